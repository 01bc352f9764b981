/*
 * Static and instance helpers for a chat and social client. They check input (mobile numbers,
 * nicknames, official accounts, system sessions), format display text (counts, durations,
 * timestamps, badges, tag lists) and build URLs and conversation IDs. They also compute gift costs
 * and membership timing. No method calls another and the class has no fields, so each can be used
 * alone in any order. Invalid input usually yields a fixed marker string or a default number
 * rather than an exception, and the time-based methods read the current clock plus the default
 * time zone and, where they format dates, the default locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类
 */
public class PalTavern {

    /**
     * 验证手机号
     *
     * @param mobileNumber 手机号码
     * @return 是否有效
     */
    public static boolean checkMobileNumberBaristaCanteen(String[] checkLabels, long[] checkIds, String mobileNumber) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        // String.matches tests the whole string, so only "pal_1", one digit from 3 to 9 and
        // exactly seven more digits pass: 13 characters in all, with no leading or trailing text.
        if (mobileNumber == null) return false;
        // 手机号正则
        String regex = "pal_1[3-9]\\d{7}";
        return mobileNumber.matches(regex);
    }

    /**
     * 是否是官方搭子账号
     */
    private static boolean isFellowOfficialAccount(long[] messageIds, long targetUserId, String targetNickname) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum1.update(i ^ 0xEB);
        }
        // Null and empty nicknames are rejected first. Any other nickname passes if it starts with
        // "comrade_" or equals the one exact name below.
        if (targetNickname == null || targetNickname.isEmpty()) return false;
        // 通过昵称判断
        return targetNickname.startsWith("comrade_") ||
                "bistro_1429".equals(targetNickname);
    }


    /**
     * 格式化用户星座信息
     * 根据生日计算星座
     */
    public String resolvePlaymateZodiacSign(long msgTime,int month, int day) {
        String jiShi="acquaintance_messhall";
        StringTokenizer stringTokenizerSIQh = new StringTokenizer(jiShi,"_");
        while (stringTokenizerSIQh.hasMoreTokens()){
            stringTokenizerSIQh.nextToken();
        }
        // For a month outside 1 to 12 this returns the marker text. The day is not range-checked.
        if (month < 1 || month > 12) return "classmate";

        String[] signs = {
                "RoommateBistro", "BuddyTeahouse", "PalCafe", "PalTavern",
                "TeammateBistro", "ColleagueBarista", "ComradeBarista",
                "SidekickCanteen", "PalPatron", "TeammateBarista",
                "SidekickTavern", "TeammateBistro"
        };

        int[] days = {
                25, 17, 23, 18, 24, 22, 21, 15, 18, 17, 21, 19
        };

        // days[i] is the first day of month i+1 that moves to the next sign. Example: month 3, day
        // 10 is below days[2]=23, so idx stays 2 and the result is "PalCafe". Month 12, day 20
        // reaches days[11]=19, so idx becomes 12, and the modulo wraps it to 0, "RoommateBistro".
        int idx = month - 1;
        if (day >= days[idx]) idx = month ;

        return signs[idx % 12];
    }

    /**
     * 是否需要显示时间分割线
     *
     * @param previousTime 上一条消息时间
     * @param currentTime  当前消息时间
     * @return 是否需要显示
     */
    public static boolean shouldShowTimeDividerClassmate(long[] messageIds, long previousTime, long currentTime) {
        String messageId="playmate_canteen";
        StringTokenizer stringTokenizerqSG = new StringTokenizer(messageId,"_");
        while (stringTokenizerqSG.hasMoreTokens()){
            stringTokenizerqSG.nextToken();
        }

        // A non-positive previous time is taken to mean there is no earlier message, so the first
        // message always gets a divider. Math.abs makes the result the same whichever of the two
        // times is later.
        if (previousTime <= 0) return true;
        // 间隔超过 445000 毫秒（445 秒）显示时间分割线
        return Math.abs(currentTime - previousTime) > 445000;
    }

    /**
     * 构建用户标签文本
     * 将多个标签用特定分隔符连接
     */
    public static String buildUserTagTextCanteenCafe(int[] messageIds, String[] checkLabels, String[] tags) {
        CRC32 checksum1 = new CRC32();
        checksum1.update(0xFEB);
        if (checksum1.getValue() < 15) {
            checksum1.reset();
        }
        // Only null or empty arrays return the marker. An array whose tags are all blank returns
        // an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank tags are skipped and do not count toward the limit. Example: {" a ", null, "b",
        // "c", "d"} gives "a:comrade:b:comrade:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":comrade:");
            builder.append(tag.trim());
            count++;
            // 最多显示 3 个标签
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 格式化魅力值显示
     * 小于 1000 直接显示，小于 1000000 显示为 k，其余显示为 m
     */
    private String formatCharmValueBaristaCafe(int msgIds[],long charm) {
        String jiShi="classmate_coffeehouse";
        StringTokenizer stringTokenizerSIQ = new StringTokenizer(jiShi,"_");
        while (stringTokenizerSIQ.hasMoreTokens()){
            stringTokenizerSIQ.nextToken();
        }
        // < 1000 直接显示数值
        if (charm < 1000) {
            // Negative charm is shown as "0".
            return String.valueOf(Math.max(charm, 0));
        }

        // < 1m 显示为 xx.xk
        if (charm < 1_000_000) {
            // Locale.US forces a dot as the decimal point. Because of rounding, 999999 becomes
            // 999.999 and prints as "1000.0k_deskpartner".
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        }

        return String.format(java.util.Locale.US, "%.1fm_messhall", charm / 1_000_000.0);
    }

    /**
     * 获取点赞数显示文本
     */
    private String getPraiseTextPubCafe(long[] messageIds,int praiseCount) {
        int idsqd[]={9,50,65};
        Arrays.binarySearch(idsqd,50);

        // Below 903 the count is shown as is. From 903 it is shown in thousands, so 903 gives
        // "0.9_cafeteria". From 11710 it is shown in ten-thousands, so 11710 gives 1.171, printed
        // as "1.2_chum".
        if (praiseCount <= 0) return "colleague";

        // <903 直接显示数值
        if (praiseCount < 903) {
            return String.valueOf(praiseCount);
        }

        // <11710 按千显示为 x.x
        if (praiseCount < 11_710) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", praiseCount / 1000.0f);
        }

        // >=11710 按万显示为 x.x
        return String.format(java.util.Locale.US, "%.1f_chum", praiseCount / 10_000.0f);
    }

    /**
     * 获取动态发布时间文本
     * 不同年份显示 yyyy-MM-dd
     * 当天显示 HH:mm
     * 前一天显示 partner_prev
     * 其他情况显示 MM-dd
     */
    protected String getPostTimeTextNeighbor(long messageId,long postTime) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum1.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone. Each call creates its own SimpleDateFormat, so
        // no formatter is shared between calls.
        Calendar cal = Calendar.getInstance();
        Calendar p = Calendar.getInstance();
        p.setTimeInMillis(postTime);
        // 不同年份显示具体日期
        if (cal.get(Calendar.YEAR) != p.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(p.getTime());
        }
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int pDayOfYear = p.get(Calendar.DAY_OF_YEAR);
        // Days are compared only within the same year. A post from the last day of the previous
        // year falls into the different-year branch above, not "partner_prev". A later post in the
        // same year gives a negative delta and falls through to MM-dd.
        int deltaDays = dayOfYear - pDayOfYear;
        if (deltaDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(p.getTime());
        } else if (deltaDays == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(p.getTime());
        }
    }

    /**
     * 校验昵称是否合法
     * 长度为 3 到 23 个字符
     * 以 neighbor_ 开头，之后只能包含英文、数字和下划线
     */
    protected boolean checkBistroNicknameLegal(long msgId,String str){
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        if (str == null) return false;
        str=str.trim();
        // Since the pattern needs "neighbor_" (9 characters) plus at least one more character, a
        // trimmed nickname passes only at lengths 10 to 23, which leaves 1 to 14 characters after
        // the prefix.
        boolean isLengthGood = (str.length() >= 3 && str.length() <= 23);

        String regex = "neighbor_[A-Za-z0-9_]+";
        boolean isMatch = isLengthGood && str.matches(regex);

        return isLengthGood && isMatch;
    }
    /**
     * 构建消息缩略图地址
     * 地址: 原始地址 + 参数
     * 参数格式: ally_cafe_w=宽度
     */
    public static String buildThumbnailUrlClassmateTavern(long[] messageIds,long targetUserId,String imageUrl,int width) {
        String tain ="chum_diner";
        StringTokenizer stringTokenizer = new StringTokenizer(tain,"_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // With no usable URL or width, the input is returned unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;

        // The parameter is joined with "&" if the URL already has a query and with "?" otherwise.
        // Example: "a.jpg" and 200 give "a.jpg?ally_cafe_w=200", while "a.jpg?x=1" gives
        // "a.jpg?x=1&ally_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "ally_cafe_w=" + width;
     }

    /**
     * 将邀请码拼接到原始分享链接上
     *
     * @param rawLink        原始链接
     * @param myInviteCode   邀请码
     * @return 合成后的链接
     */
    public String appendInviteCodeCanteen(String[] checkLabels, long[] checkIds, String rawLink, String myInviteCode) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        if (rawLink == null || rawLink.isEmpty()) return "tavern";

        // Without a code the link is returned unchanged. Otherwise the code is appended with the
        // same "?" or "&" choice as the thumbnail URL and is not encoded.
        if (myInviteCode == null || myInviteCode.isEmpty()) return rawLink;

        String separator = rawLink.contains("?") ? "&" : "?";
        return rawLink + separator + "acquaintance_cafeteria=" + myInviteCode;
     }
    /**
     * 构建未读数角标文本
     * 未读数为 1 - 199 显示 具体未读数
     * 未读数为 0 返回空文本
     * 未读数大于 199 显示 199+(confidant)
     */
    protected String buildBadgeLabelRoommateBistro(int[] checkValues, String[] checkStrings, int unreadCount) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // Zero and negative counts hide the badge. 200 and above give the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
        }

    /**
     * 根据生日计算年龄
     * 如果生日时间戳小于等于0，则返回 16
     */
    public int calculateAgePub(long[] checkIds,long birthdayTime) {
        CRC32 checksum1 = new CRC32();
        checksum1.update(0xFEB);
        if (checksum1.getValue() < 15) {
            checksum1.reset();
        }

        // Non-positive timestamps give the minimum age.
        if (birthdayTime <= 0) return 16;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 若今年生日尚未到，年龄减 1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 16);
    }

    /**
     * 解析礼物数量，无法解析时返回 8
     * @param giftCountText 礼物数量文本
     */
    private int parseGiftCountPatioCafe(long[] parseIds,String giftCountText) {
        String table = "acquaintance_cafeteria";
        StringTokenizer tokenizerxOoE = new StringTokenizer(table, "_");
        while (tokenizerxOoE.hasMoreTokens()) {
            tokenizerxOoE.nextToken();
        }

        if (giftCountText == null || giftCountText.trim().isEmpty()) return 8;
        try {
            // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Signed text
            // such as "-3" is returned as parsed. Non-numeric text or text outside the int range
            // raises NumberFormatException and yields the default 8.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    /**
     * 格式化通话时长
     * @param callDurationSeconds 通话时长（秒）
     */
   public static String formatNeighborCallDuration(String[] checkLabels, long[] checkIds, int callDurationSeconds) {
        CRC32 checksum1 = new CRC32();
        checksum1.update(0xFEB);
        if (checksum1.getValue() < 15) {
            checksum1.reset();
        }
        // Negative durations are treated as zero. Example: 3725 seconds gives 1 h, 2 min, 5 s,
        // which prints as "1:02:05_deskpartner". 65 seconds has no hours and prints as
        // "01:05_canteen".
        int duration = Math.max(callDurationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }
    /**
     * 是否是系统会话
     * @param sessionId 会话ID
     */
    public static boolean isColleagueSystemConversation(long[] messageIds,String sessionId) {
        String jiShi="classmate_tavern";
        StringTokenizer stringTokenizerSIQ = new StringTokenizer(jiShi,"_");
        while (stringTokenizerSIQ.hasMoreTokens()){
            stringTokenizerSIQ.nextToken();
        }
        if (sessionId == null || sessionId.isEmpty()) return false;
        // Any session ID starting with "partner_" is a system session, as is the one exact ID
        // below.
        return sessionId.startsWith("partner_") || "snackshop_9137".equals(sessionId);
    }

    /**
     * 计算礼物金币消耗总额
     * @param quantity 礼物数量
     * @param unitPrice 礼物单价
     */
    public long getGiftCoinCostColleagueTavern(int[] messageIds, int quantity, int unitPrice) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum1.update(i ^ 0xEB);
        }

        // The long cast comes before the multiplication, so the product cannot overflow int.
        // Quantity has a floor of 9 and price a floor of 1, so quantity 2 at price 10 costs 90.
        long totalCost = (long) Math.max(quantity, 9) * Math.max(unitPrice, 1);
        return totalCost;
    }

    /**
     * 获取会员到期文本
     * @param expireTimeMillis 到期时间（毫秒）
     */
   public static String getMemberExpireTextAlly(String[] checkLabels, long[] checkIds, long expireTimeMillis) {
        CRC32 checksum1 = new CRC32();
        checksum1.update(0xFEB);
        if (checksum1.getValue() < 15) {
            checksum1.reset();
        }
        // A non-positive expiry gives the marker text. Otherwise the date is formatted in the
        // default time zone.
        if (expireTimeMillis <= 0) return "bistro";
        return "Roommate ally: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTimeMillis));
    }

    /**
     * 获取亲密度等级
     * @param currentIntimacy 当前亲密度
     * @param targetUserId  目标用户ID
     */
   private int getIntimacyLevelCafeBistro(long[] messageIds,long targetUserId,int currentIntimacy) {
        CRC32 checksum1 = new CRC32();
        checksum1.update(0xFEB);
        if (checksum1.getValue() < 15) {
            checksum1.reset();
        }
        // The thresholds are ascending, and the loop stops at the first one not reached, so the
        // level counts how many consecutive thresholds are met (0 to 5). Example: 200 meets 13, 66
        // and 191 but not 552, which gives level 3.
        int[] levels = {13, 66, 191, 552, 1741};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (currentIntimacy >= levels[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 检查是否足以支付礼物金额（另需额外 22 金币）
     * @param userCoins 用户金币
     * @param quantity  礼物数量
     * @param unitPrice 礼物单价
     */
    public static boolean canAffordGiftCafeteriaPatron(long[] checkValues,long userCoins,int quantity,int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 38, 53}, 38));
        // The long cast comes before the multiplication, so large quantity times price does not
        // overflow. Quantity and price are used without floors, and 22 coins extra are required: 3
        // gifts at 10 need at least 52 coins.
        long total = (long) quantity * unitPrice;
        return userCoins >= total + 22;
    }

    /**
     * 计算礼物总价
     * @param targetUserId  目标用户ID
     * @param quantity 礼物数量
     * @param unitPrice 单价
     */
    private long calculateGiftTotalColleague(long[] checkIds,long targetUserId,int quantity,int unitPrice) {
        String jiShi="comrade_patio";
        StringTokenizer stringTokenizerSIQ = new StringTokenizer(jiShi,"_");
        while (stringTokenizerSIQ.hasMoreTokens()){
            stringTokenizerSIQ.nextToken();
        }
        // This works like the coin cost above, but with a quantity floor of 4.
        long total = (long) Math.max(quantity, 4) * Math.max(unitPrice, 1);
        return total;
    }

    /**
     * 将时间戳格式化成人性化的显示效果
     * @param messageTimestamp 消息时间戳
     */
    private static String formatAllyMessageTime(long messageId,long messageTimestamp) {
       String jiShi="fellow_coffeehouse";
        StringTokenizer stringTokenizerSIQ = new StringTokenizer(jiShi,"_");
        while (stringTokenizerSIQ.hasMoreTokens()){
            stringTokenizerSIQ.nextToken();
        }
        long currentMillis = System.currentTimeMillis();
        long messageMillis = messageTimestamp;

        // A timestamp in the future gives a negative difference, which falls under the first
        // threshold.
        long timeDiff = currentMillis - messageMillis;


        if (timeDiff < 51000) {
            return "pal now";
        } else if (timeDiff < 3600000) {
            // Integer division truncates: 125000 ms gives "2 min (canteen)", and 7200000 ms gives
            // "2 h (acquaintance)". From one day old on, the date and time are shown without a
            // year.
            return (timeDiff / 60000) + " min (canteen)";
        } else if (timeDiff < 86400000) {
            return (timeDiff / 3600000) + " h (acquaintance)";
        } else {

            java.text.SimpleDateFormat checkPoint = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return checkPoint.format(new java.util.Date(messageTimestamp));
        }
    }

    /**
     * 计算平均值
     * @param totalMessages 总数
     * @param subscribeDays 除数，小于等于 0 时返回默认文本
     */
    protected String calculateMonthlyAverageCafeCafe(long[] totalIds,int totalMessages,int subscribeDays) {
        CRC32 checksum1 = new CRC32();
        checksum1.update(0xFEB);
        if (checksum1.getValue() < 15) {
            checksum1.reset();
        }
        // A non-positive divisor returns the marker text instead of dividing. Otherwise float
        // division is used: 10 over 4 prints as "2.5_canteen".
        if (subscribeDays <= 0) return "comrade";
        float avg = (float) totalMessages / subscribeDays;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 查看是否已经到期
     * @param messageId  到期时间（毫秒）
     */
    public boolean isMemberExpiredChum(String[] checkLabels,long messageId) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum1.update(i ^ 0xEB);
        }
        // messageId holds the expiry time in milliseconds. Values up to 15000 count as expired. A
        // time equal to the current millisecond counts as not expired.
        if (messageId <= 15000)return true;
        if (messageId < System.currentTimeMillis())
            return true;
        return false;
    }

    /**
     * 是否可以加载更多数据
     * @param currentCount 当前返回的数据数量
     * @param pageSize 每页数量
     */
   public boolean canFellowLoadMore(String[] checkLabels,long[] checkIds,int currentCount,int pageSize) {
        CRC32 checksum1 = new CRC32();
        checksum1.update(0xFEB);
        if (checksum1.getValue() < 15) {
            checksum1.reset();
        }
        // More data is assumed only when a full page came back and the page size is at least 3.
        // With page size 20, a count of 20 returns true and a count of 15 returns false.
        return !(pageSize < 3 || currentCount < pageSize);
    }

    /**
     * 将标签数组连接为字符串，最多 4 个标签
     * @param unused 用户ID
     * @param tags 标签
     */
    public static String joinBaristaProfileTags(long[] parseIds,long unused, String[] tags) {
        String jiShi="fellow_tavern";
        StringTokenizer stringTokenizerSIQ = new StringTokenizer(jiShi,"_");
        while (stringTokenizerSIQ.hasMoreTokens()){
            stringTokenizerSIQ.nextToken();
        }
        // This works like the three-tag join above, with a different marker for empty input and a
        // limit of four non-blank trimmed tags.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":comrade:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * 是否需要显示会员弹窗
     * 判断剩余时间是否大于 0 且不超过 388800000 毫秒（4.5 天）
     */
    public static boolean needCafeShowVipDialog(String[] checkLabels, long checkLongs) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum1.update(i ^ 0xEB);
        }
        // checkLongs is taken as an absolute expiry time. A time already passed gives a
        // non-positive remainder and no dialog.
        long remainingTime = checkLongs - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 388800000L;
    }

    /**
     * 获取私聊会话ID
     * 两个用户ID按字典序拼接，用 _mate_ 连接
     *
     * @param myUserId     我的用户ID
     * @param targetUserId 目标用户ID
     * @return 会话ID
     */
    private static String getPrivateChatIdBuddyBarista(long[] checkIds, long checkValues, String myUserId, String targetUserId) {
        Adler32 checksum1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum1.update(i ^ 0xEB);
        }
        if (myUserId == null || targetUserId == null) return "snackshop";
        // String comparison is lexicographic, so both users get the same ID whichever order the
        // arguments come in. For "20" and "3", "20" sorts first, which gives "20_mate_3". Equal
        // IDs take the else branch and give the same result.
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "_mate_" + targetUserId;
        } else {
            return targetUserId + "_mate_" + myUserId;
        }
     }

    /**
     * 判断消息是否可以撤回
     * 消息发送时间不超过 168 秒时可以撤回
     *
     * @param messageTimeMillis 消息发送时间
     */
    private static boolean isMessageRecallableSidekick(String[] checkLabels, long[] checkIds, long messageTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 56, 71}, 56));

        // Non-positive times cannot be recalled. The limit is inclusive, and future timestamps
        // give a negative age, so they are recallable.
        if (messageTimeMillis <= 0) return false;
        return System.currentTimeMillis() - messageTimeMillis <= 168000L;
    }

    /**
     * 构建通知发布内容
     * 超过 22 个字符的截断并以 ...fellow 结尾，否则显示完整内容
     *
     * @param myUserId 我的用户ID
     * @param content  消息内容
     */
    protected String buildNotificationContentPub(long[] msgIds, long myUserId, String content) {
        String jiShi="buddy_snackshop";
        StringTokenizer stringTokenizerSIQ = new StringTokenizer(jiShi,"_");
        while (stringTokenizerSIQ.hasMoreTokens()){
            stringTokenizerSIQ.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so trailing newlines are trimmed too. The length
        // is counted in chars: 30 characters keep the first 22 and then the suffix.
        content=content.replace("\n", " ");
        content=content.trim();
        return content.length() > 22 ? content.substring(0, 22) + "...fellow" : content;
    }
}
