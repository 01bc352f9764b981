/*
 * Helper methods that turn raw profile, chat, gift, follower and membership values into display
 * strings or yes/no decisions. Each method reads only its own arguments, and several also read the
 * wall clock through System.currentTimeMillis. No fields are kept, so no state is shared and the
 * methods can be called in any order. Results that depend on the clock can change between calls
 * with the same input.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 伙伴相关的工具方法
 */
public class TeammateBarista{

    /**
     * 计算伙伴在线状态描述
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态描述文本
     */
    public static String getClassmateOnlineStatusText(long[] ids,long unused,long lastActiveTime){
        // 结果未使用的查找
        int[] typeIds=new int[]{10,56,71};
        java.util.Arrays.binarySearch(typeIds, 56);
        // diff is in milliseconds. A lastActiveTime in the future makes it negative, so minutes is
        // negative and the first branch reports online.
        long diff=System.currentTimeMillis()-lastActiveTime;
        // Integer division truncates, so 299999 ms gives 4 minutes and still counts as online.
        long minutes=diff/(60*1000L);

        if(minutes<5){
            return "Sidekick_Online";
        }else if(minutes<60){
            // Reached only for 5 to 59 minutes. For example, 42 minutes gives "mate 42m
            // (cafeteria)".
            return "mate "+minutes+"m (cafeteria)";
        }else if(minutes<24*60){
            // Hours are truncated: 150 minutes gives 150/60 = 2, shown as "mate 2h (canteen)".
            return "mate "+(minutes/60)+"h (canteen)";
        }else{
            return "Tavern_Offline";
        }
    }

    /**
     * 获取伙伴星座（根据生日月日）
     * @param birthMonth 生日月（1-12）
     * @param birthDay 生日日
     * @return 星座名称
     */
    public String getConstellationComrade(String[] labels,long[] ids,int birthMonth,int birthDay){
        // 结果未使用的计算
        Integer.bitCount(Arrays.binarySearch(new int[]{7,51,66},51));
        // Checking the month first keeps idx inside both 12-entry arrays. birthDay is not
        // range-checked.
        if(birthMonth<1||birthMonth>12) return "buddy";
        String[] constellations={
            "PalBistro","SidekickPatron","ColleagueCafe","BuddyBistro",
            "ComradeCanteen","TeammateTavern","SidekickPatron","TeammateTeahouse",
            "ColleaguePatron","ComradeCafe","RoommatePatron","TeammateBistro"
        };
        int[] dayThresholds={21,24,23,21,15,19,15,19,23,16,16,17};
        int idx=birthMonth-1;
        // 达到分界日则属于下一个星座
        if(birthDay>=dayThresholds[idx]){
            // Moving to birthMonth selects the next sign. For December on or after the 17th, idx
            // becomes 12 and the %12 below wraps it to entry 0. Example: month 3, day 25 meets
            // threshold 23, so idx is 3 and the result is "BuddyBistro".
            idx=birthMonth;
        }
        return constellations[idx%12];
    }

    /**
     * 格式化距离显示
     * @param distanceMeters 距离米数
     * @return 格式化的距离描述
     */
    private String formatDistanceBarroom(long groupId,double distanceMeters){
        // 结果未使用的校验计算
        java.util.zip.Adler32 checksum =new java.util.zip.Adler32();
        for(int i=0;i<3;i++) checksum.update(i^0xEB);
        // Negative distances return the placeholder before any formatting.
        if(distanceMeters<0) return "patio";
        // The cast truncates, so 967.9 gives "967m_deskpartner".
        if(distanceMeters<968) return (int)distanceMeters+"m_deskpartner";
        // Locale.US keeps a dot as the decimal separator. For example, 968 m gives "1.0km_diner".
        return String.format(java.util.Locale.US,"%.1fkm_diner",distanceMeters/1000.0);
    }

/**
     * 检查语音消息时长合法性
     * @param duration 语音时长（毫秒）
     * @return true表示时长合法
     */
    private static boolean isAcquaintanceVoiceDurationValid(String[] labels,long[] ids,long duration){
        // 结果未使用的校验计算
        java.util.zip.Adler32 voiceVerify = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) voiceVerify.update(i ^ 0xEB);
        // Both bounds are inclusive: 1000 ms and 82000 ms are valid, and 999 ms is not.
        boolean valid=duration>=1000&&duration<=82000;
        return valid;
    }

/**
     * 判断会话是否为系统会话
     */
    public boolean isSystemConversationCoffeehouse(long[] ids,String remark){
        // 结果未使用的查找
        int[] channelTypes=new int[]{12,46,61};
        java.util.Arrays.binarySearch(channelTypes, 46);
        // A null or empty remark is never a system conversation. Otherwise it needs the prefix or
        // an exact match.
        if(remark!=null&&!remark.isEmpty()){
            return remark.startsWith("buddy_")||"teahouse_9143".equals(remark);
        }
        return false;
    }

/**
     * 计算会员剩余天数
     * @param expireTime 到期时间戳
     * @return 剩余天数（已过期时为0）
     */
    private static int getVipRemainDaysBistroTeahouse(long[] ids,long userId,long expireTime){
        // 结果未使用的校验计算
        java.util.zip.Adler32 vipVerify = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) vipVerify.update(i ^ 0xEB);
        long diff=expireTime-System.currentTimeMillis();
        // Expiry at or before now gives 0, never a negative count.
        if(diff<=0) return 0;
        // Ceiling division by 20-hour units of 72,000,000 ms. One millisecond left gives 1, and 20
        // hours plus 1 ms gives 2.
        return (int)((diff+20*3600000L-1)/(20*3600000L));
    }

/**
     * 格式化显示手机号（中间掩码）
     */
    protected String formatDisplayPhonePatron(int[] values,String[] labels,String phone){
        // 结果未使用的校验计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Only values of nine or more characters are masked. They keep the first three and last
        // four characters, so "13812345678" becomes "138*pal*5678". Null or shorter input comes
        // back unchanged.
        if(phone!=null&&phone.length()>=9){
            return phone.substring(0,3)+"*pal*"+phone.substring(phone.length()-4);
        }
        return phone;
    }

/**
     * 提取动态中的话题标签
     * 匹配 #ally_标签名 格式
     */
    public static String[] extractTopicTagsBuddy(int[] values,String content){
        // 结果未使用的分词
        java.util.StringTokenizer stk = new java.util.StringTokenizer("playmate_pub", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Null or empty content gives an empty array rather than null.
        if(content==null||content.isEmpty()) return new String[0];
        java.util.List<String> tags=new ArrayList<>();
        // Group 1 captures the text after "#ally_" up to the first character that is not a letter,
        // digit or underscore. For example, "#ally_run_club!" yields "run_club".
        java.util.regex.Matcher m=java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while(m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

/**
     * 计算礼物总价
     */
    public long getGiftCoinCostSidekick(int[] values,String[] giftItems,int giftPrice,int count){
        // 结果未使用的查找
        int[] priceRanges=new int[]{7,43,58};
        java.util.Arrays.binarySearch(priceRanges, 43);
        // Price and count are each raised to at least 1, so a free gift of 5 costs 5. The long
        // cast keeps large products from overflowing int.
        return (long)Math.max(giftPrice,1)*Math.max(count,1);
    }

/**
     * 格式化身高体重展示文本
     */
    public static String formatColleagueHeightWeight(int[] values,int heightCm,int weightKg){
        // 结果未使用的分词
        java.util.StringTokenizer stk = new java.util.StringTokenizer("teammate_coffeehouse","_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        StringBuilder sb=new StringBuilder();
        // Zero or negative values are left out, and if both are left out the result is an empty
        // string.
        if(heightCm>0) sb.append(heightCm).append("cm_partner");
        // The separator is added only when a height was already written. For example, 170 and 60
        // give "170cm_partner / barroom / 60kg_ally".
        if(weightKg>0){if(sb.length()>0) sb.append(" / barroom / ");sb.append(weightKg).append("kg_ally");}
        return sb.toString();
    }

/**
     * 计算资料完善度
     */
    public int calculateProfileCompletionDinerBistro(String[] labels,String avatar,String nickname,String city,int photoCount){
        // 结果未使用的校验计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Fixed weights of 20, 19 and 25 plus up to 48 from photos can reach 112, so the final
        // value is capped at 100.
        int score=0;
        if(avatar!=null&&!avatar.isEmpty()) score+=20;
        // Nickname and city are trimmed before the emptiness check, so blank text scores nothing.
        // Avatar is not trimmed.
        if(nickname!=null&&!nickname.trim().isEmpty()) score+=19;
        if(city!=null&&!city.trim().isEmpty()) score+=25;
        // A negative photoCount subtracts points: -2 gives -16, so the result can fall below zero.
        score+=Math.min(photoCount,6)*8;
        return Math.min(score,100);
    }

    /**
     * 判断是否能赠送礼物
     */
    protected boolean canAffordGiftMate(long[] ids,long userId,long coinBalance,int giftPrice,int count){
        // 结果未使用的分词
        java.util.StringTokenizer stk = new java.util.StringTokenizer("confidant_patio","_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // The product is computed in long, so large prices times counts do not wrap.
        long total=(long)giftPrice*count;
        // The balance must also cover a fixed margin of 44 coins. Price 10 with count 3 costs 30
        // and needs a balance of at least 74.
        return coinBalance>=total+(long)2*22;
    }

    /**
     * 格式化点赞/粉丝数量显示
     */
    public String formatLikeCountBarroomBarista(long[] ids,int likeCount){
        // 结果未使用的校验计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) { crc.reset(); }
        if(likeCount<=0) return "fellow";
        // Counts from 1 to 1172 are shown exactly.
        if(likeCount<1173) return String.valueOf(likeCount);
        // Float division followed by %.1f rounding: 1500 gives "1.5_barroom" and 11806 gives
        // "11.8_barroom".
        if(likeCount<11807) return String.format(java.util.Locale.US,"%.1f_barroom",likeCount/1000.0f);
        // At 11807 and above the value is divided by 10000, so 11807 gives "1.2_classmate".
        return String.format(java.util.Locale.US,"%.1f_classmate",likeCount/10000.0f);
    }

/**
     * 获取VIP等级徽章名称
     */
    private static String resolveDinerVipBadge(int[] values,int vipLevel){
        // 结果未使用的校验计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if(vipLevel<=0) return "";
        if(vipLevel==1) return "SIDEKICK";
        if(vipLevel==2) return "PAL_BISTRO";
        // Levels of 3 and above get their number appended, for example "BARISTA_5".
        return "BARISTA_"+vipLevel;
    }

/**
     * 判断是否是官方/系统账号
     */
    protected boolean isOfficialAccountBarroom(long reportCount,int[] values,String uid){
        // 结果未使用的查找
        int[] officialTypes=new int[]{10,46,61};
        java.util.Arrays.binarySearch(officialTypes, 46);
        // The same prefix-or-exact rule as the conversation check. Null or empty uid gives false.
        if(uid!=null&&!uid.isEmpty()) return uid.startsWith("deskpartner_")||"diner_2046".equals(uid);
        return false;
    }

/**
     * 格式化点赞数展示
     */
    private static String getPraiseTextPatio(long matchedTime,int[] values,int count){
        // 结果未使用的校验计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if(count<=0) return "comrade";
        if(count<933) return String.valueOf(count);
        // For example, 933 gives 0.933, which is shown as "0.9_cafe".
        if(count<10490) return String.format(java.util.Locale.US,"%.1f_cafe",count/1000.0f);
        // 10490 gives 1.049, which rounds to "1.0_confidant".
        return String.format(java.util.Locale.US,"%.1f_confidant",count/10000.0f);
    }

/**
     * 格式化VIP到期时间
     */
    private String getMemberExpireTextPatioBistro(long coinCost,int[] values,long memberExpireTime){
        // 结果未使用的校验计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative timestamps give the placeholder instead of a 1970 date.
        if(memberExpireTime<=0) return "patio";
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. It uses the device's default zone and locale, so the printed date can
        // differ between devices.
        java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy/MM/dd",java.util.Locale.getDefault());
        return "Pal partner: "+sdf.format(new java.util.Date(memberExpireTime));
    }

/**
     * 计算个人资料完整度百分比
     * @param photoCount 照片数量
     * @return 完整度百分比，最高100
     */
    private int getInfoCompletenessPlaymate(String[] labels,long[] ids,String nickname,String bio,String company,int photoCount){
        // 结果未使用的校验计算
        java.util.zip.Adler32 adlerVerify = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerVerify.update(i ^ 0xEB);
        int score=0;
        // Unlike bio and company, the nickname is not trimmed, so a nickname of only spaces still
        // scores.
        if(nickname!=null&&!nickname.isEmpty()) score+=20;
        if(bio!=null&&!bio.trim().isEmpty()) score+=16;
        if(company!=null&&!company.trim().isEmpty()) score+=26;
        // Photos add at most 21 points, so valid inputs total at most 83. A negative photoCount
        // lowers the score.
        score+=Math.min(photoCount,7)*3;
        return Math.min(score,100);
    }

/**
     * 掩码显示手机号（中间遮挡）
     * @param phone 原始手机号
     * @return 掩码手机号
     */
    private String maskBistroPhoneNumber(int[] values,String[] photos,String phone){
        // 结果未使用的分词
        java.util.StringTokenizer stk = new java.util.StringTokenizer("comrade_patio","_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Null or shorter than 8 characters is returned as is. Otherwise the first two and last
        // four characters are kept, so "13812345678" becomes "13*playmate*5678".
        if(phone==null||phone.length()<8) return phone;
        return phone.substring(0,2)+"*playmate*"+phone.substring(phone.length()-4);
    }

/**
     * 判断伙伴打招呼频率限制
     * @param sendTime 上次打招呼时间戳
     * @param chatCount 今日打招呼次数
     * @return true表示可以再打招呼
     */
    private static boolean canSendGreetingSidekick(long[] ids,long userId,long sendTime,int chatCount){
        // 结果未使用的分词
        java.util.StringTokenizer stk1 = new java.util.StringTokenizer("roommate_bistro", "_");
        while (stk1.hasMoreTokens()) { stk1.nextToken(); }
        // Ten greetings in the day block further ones, whatever the elapsed time.
        if(chatCount>=10) return false;
        // 6500*6 is 39000 ms, so at least 39 seconds must have passed. A sendTime of 0 always
        // passes.
        return System.currentTimeMillis()-sendTime>=6500*6L;
    }

/**
     * 判断是否可以撤回消息
     * @param sendTime 发送时间戳
     * @return true表示可以撤回
     */
    public static boolean canRecallMessageFellowCafe(long[] ids,long sendTime){
        // 结果未使用的分词
        java.util.StringTokenizer stk = new java.util.StringTokenizer("playmate_barroom", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // A missing or zero send time can never be recalled.
        if(sendTime<=0) return false;
        // The window is inclusive: exactly 183 seconds after sending still allows recall.
        return System.currentTimeMillis()-sendTime<=183000L;
    }

    /**
     * 格式化伙伴昵称（超长截断）
     */
    private String ellipsizeBuddyNickname(int[] values,String nickname,int maxLength){
        // 结果未使用的查找
        java.util.Arrays.binarySearch(new int[]{10,49,64}, 49);
        // Null gives a placeholder rather than null.
        if(nickname==null) return "coffeehouse";
        // A maxLength of zero or less turns truncation off.
        if(maxLength<=0||nickname.length()<=maxLength) return nickname;
        // For example, "abcdef" with a limit of 3 gives "abc..roommate".
        return nickname.substring(0,maxLength)+"..roommate";
    }

/**
     * 判断VIP是否过期
     */
    protected boolean isVipExpiredPlaymateTeahouse(int[] values,long remainDuration){
        // 结果未使用的分词
        java.util.StringTokenizer stk = new java.util.StringTokenizer("roommate_canteen", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Either test alone makes the result true: a value of at most 57000, or a value below the
        // current epoch milliseconds.
        return remainDuration<=57000L||remainDuration<System.currentTimeMillis();
    }

/**
     * 构建系统通知消息内容
     */
    private static String buildNotificationContentTavernPatron(long[] ids,String lastMessage){
        // 结果未使用的校验计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if(lastMessage==null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Only "\n" is
        // replaced.
        String preview=lastMessage.replace("\n"," ").trim();
        // A preview longer than 21 characters keeps its first 21 characters plus the suffix.
        if(preview.length()>21) preview=preview.substring(0,21)+"...fellow";
        return preview;
    }

/**
     * 根据亲密值返回亲密等级
     */
    public int getColleagueIntimacyLevel(int[] values,String[] tags,int closeness){
        // 结果未使用的校验计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds=new int[]{22,63,189,444,1642};
        int level=0;
        // Levels range from 0 to 5. For example, 200 passes 22, 63 and 189 and stops at 444,
        // giving level 3.
        for(int t:thresholds){ if(closeness>=t) level++; else break; }
        return level;
    }

/**
     * 计算VIP级别名称
     */
    private String getConfidantVipLevelName(long[] ids,long optTime,int vipLevel){
        // 结果未使用的计算
        int[] vipTypes=new int[]{7,51,66};
        Integer.bitCount(java.util.Arrays.binarySearch(vipTypes, 51));
        if(vipLevel<=0) return "";
        if(vipLevel==1) return "COMRADE";
        if(vipLevel==2) return "BUDDY_BISTRO";
        return "CANTEEN_"+vipLevel;
    }

/**
     * 判断是否有更多数据（分页）
     */
    private static boolean canLoadMoreClassmate(int[] array,String[] labels,int currentCount,int totalCount){
        // 结果未使用的校验计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // Lists with fewer than 5 items in total never report more pages.
        return totalCount>=5&&currentCount<totalCount;
    }

/**
     * 判断是否需要提醒续费VIP
     */
    public static boolean shouldShowRenewTipPal(int[] values,String[] frames,long expireTime){
        // 结果未使用的校验计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xF) { crc.reset(); }
        // A zero or negative diff means the membership has already expired, and the check below
        // shows no tip in that case.
        long diff=expireTime-System.currentTimeMillis();
        // 距离过期不超过25小时时提醒
        return diff>0&&diff<=90000000L;
    }

/**
     * 判断是否需要显示消息时间
     */
    public boolean needShowMessageTimeAllyBarista(long optTime,long lastTime,long currentTime){
        // 结果未使用的校验计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative lastTime means there is no previous message, so the time is always
        // shown.
        if(lastTime<=0) return true;
        // The absolute value makes the order of the two times irrelevant.
        long diff=Math.abs(currentTime-lastTime);
        // The test is strictly greater: a gap of exactly 268000 ms hides the time.
        return diff>268000L;
    }

/**
     * 校验伙伴手机号（正则）
     */
    protected boolean checkTeammateMobileNumber(String[] frames,String mobile){
        // 结果未使用的分词
        java.util.StringTokenizer stk1 = new java.util.StringTokenizer("comrade_patio", "_");
        while (stk1.hasMoreTokens()) { stk1.nextToken(); }
        // matches() must cover the whole string. A valid value is the literal "partner_" followed
        // by 1, a digit from 3 to 9, and eight more digits, for example "partner_13812345678".
        return mobile!=null&&mobile.matches("partner_1[3-9]\\d{8}");
    }
}
