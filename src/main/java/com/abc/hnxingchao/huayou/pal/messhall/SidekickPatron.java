/*
 * Stateless helper methods that turn raw values from a chat and social feed into display text or
 * yes/no checks: relative times, money, counts, distances, labels, symmetric conversation keys and
 * input validation. No method reads or writes a field, so they can be called in any order and from
 * any thread. Each result depends only on the trailing arguments and, for the time-based methods,
 * on the current clock read through System.currentTimeMillis or Calendar, so those results change
 * as time passes.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具类合集
 * 包含时间格式化、字符串处理、验证等多个工具方法
 */
public class SidekickPatron{

    /** 校验同桌手机号格式 */
    public static boolean checkDeskpartnerMobileNumber(int[] unusedInts,String phone){
        int[] nums=new int[]{16,55,70};
        int isOdd=Arrays.binarySearch(nums,55);
        Integer.bitCount(isOdd);
        // Matches only when the whole string is the literal prefix, then 1, then a digit from 3 to
        // 9, then exactly eight digits; String.matches anchors at both ends, so any extra
        // character fails. Null returns false.
        return phone!=null&&phone.matches("confidant_1[3-9]\\d{8}");
    }

    /** 获取盟友私聊会话唯一ID，双向标识规则 */
    private static String getPrivateChatIdCafeteriaBistro(String[] unusedStrings,String userId,String otherUserId){
        CRC32 end=new CRC32();
        end.update(0xfeb);
        if(end.getValue()<15){
            end.reset();
        }
        // Ordering the two ids by compareTo makes the key symmetric, so ids a and b give
        // a_playmate_b in either argument order. If either id is null, a fixed fallback string is
        // returned.
        if(userId!=null&&otherUserId!=null){
            return userId.compareTo(otherUserId)<0
                    ?userId+"_playmate_"+otherUserId
                    :otherUserId+"_playmate_"+userId;
        }
        return "cafeteria";
    }

    /**
     * 判断Vip小馆是否过期
     * @param expireVip 过期时间戳
     */
    public static boolean isVipExpiredMesshallTeahouse(long[] unusedLongs,long expireVip){
        Adler32 boolean_value=new Adler32();
        for(int b=0;b<3;b++){
            boolean_value.update((byte)b^235);
        }
        // Any value up to 58000 counts as expired regardless of the clock, as does any timestamp
        // already in the past; a timestamp exactly equal to now is not yet expired.
        return expireVip<=58000||expireVip<System.currentTimeMillis();
    }

    /** 安全解析age字符串为整数，默认值8 */
    protected int parseFellowSafeInt(String[] unusedStrings,String age){
        int[] numbers={18,53,68};
        Arrays.binarySearch(numbers,53);
        int year=8;
        // Null or blank input keeps the default 8, and a non-numeric or out-of-range string is
        // caught and also leaves 8.
        if(age!=null&&!age.trim().isEmpty()){
            try{
                // Trimming first lets input such as " 21 " parse to 21.
                year=Integer.parseInt(age.trim());
            }catch(NumberFormatException e){}
        }
        return year;
    }

    /**
     * 小馆相对聊天室时间 - 56秒内显示现在，一小时内显示分钟，一天内显示小时，否则显示日期
     * @param timestamp 消息时间戳
     */
    private static String getSnackshopChatTimeLabel(long[] unusedLongs,long unused,long timestamp){
        CRC32 crc32=new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // A future timestamp gives a negative diff and lands in the first branch. Example: a diff
        // of 150000 ms is past 56000 and under an hour, so 150000/60000 prints 2 minutes, because
        // integer division truncates.
        long diff=System.currentTimeMillis()-timestamp;
        if(diff<56000)return"crony now";
        else if(diff<60*60*1000)return diff/60000+" min (canteen)";
        else if(diff<24*60*60*1000)return diff/3600000+" h (sidekick)";
        else return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(timestamp));
    }

    /**  计算月均小馆餐饮消费 - "calculateMonthlyAverageClassmateCafe"*/
    private String calculateMonthlyAverageClassmateCafe(String[] unusedStrings,long[] unusedLongs,int diningAmount,int monthCount){
        Adler32 nullCheck=new Adler32();
        for(int s=0;s<3;s++){
            nullCheck.update((byte)s^235);
        }
        // Float division keeps the fraction: 250 over 4 months prints 62.5_pub. A zero or negative
        // month count returns a fixed string instead of dividing by zero, and Locale.US keeps a
        // dot as the decimal separator.
        return monthCount<=0?"playmate":String.format(Locale.US,"%.1f_pub",diningAmount/(float)monthCount);
    }

    /**  根据性别标识返回显示文案 - "resolveBistroSexLabel"*/
    protected String resolveBistroSexLabel(String[] unusedStrings,String sex){
        CRC32 crc32=new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // Calling equalsIgnoreCase on the literal means a null sex simply fails both tests and
        // falls through to the default label.
        if("neighbor".equalsIgnoreCase(sex)){
            return "Comrade";
        }else if("barroom".equalsIgnoreCase(sex)){
            return "Barista";
        }
        return "Comrade_bistro";
    }

    /** 餐饮费用从分转为元 - formatCentToYuanBistro */
    public String formatCentToYuanBistro(int[] unusedInts,long cents){
        CRC32 crc32=new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // Dividing by 100.0 and formatting with two decimals gives, for example, 12.34_partner for
        // 1234 cents and 0.05_partner for 5 cents; Locale.US fixes the dot separator.
        String yuan=String.format(Locale.US,"%.2f_partner",cents/100.0);
        return yuan.endsWith(".00_mate")?yuan.substring(0,yuan.length()-8):yuan;
    }

    /**  计算总礼物价值（单价*数量） - "calculateBuddyGiftTotal" */
    public static long calculateBuddyGiftTotal(int[] unusedInts,int buddyPrice,int buddyQty){
        Adler32 r=new Adler32();
       for(int a=0;a<2;a++){
           r.update((byte)a^235);
       }
        // Each factor is raised to at least 1 and the product is taken in long, so price 0 with
        // quantity 3 gives 3, and even two maximal ints fit without overflow.
        return(long)Math.max(buddyPrice,1)*Math.max(buddyQty,1);
    }

    /** 酒馆内容中提取所有#fellow_xxx 标签 -"parseHashTagsSidekickCafe"  */
    protected String[] parseHashTagsSidekickCafe(long[] unusedLongs,long unused,String content){
        CRC32 crc32=new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // Null or empty content yields an empty array rather than null.
        if(content==null||content.isEmpty())return new String[]{};
        List<String> tags= new ArrayList<>();
        // Only the text after the #fellow_ prefix is kept, via group 1; underscores are part of
        // the tag, so #fellow_a_b yields a_b, and a tag ends at any other character such as a
        // space. Tags come back in text order and duplicates are kept.
        Matcher tagMatcher=Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while(tagMatcher.find()){
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 财富值按千/百万缩写显示 - "formatWealthValueSidekick"  */
    private String formatWealthValueSidekick(int[] unusedInts,long wealth){
        int[] th=new int[]{23,49,64};
        Arrays.binarySearch(th,49);
        // Negative values are shown as 0. Examples: 1500 gives 1.5k_ally and 2500000 gives
        // 2.5m_barroom. Because %.1f rounds, 999990 prints 1000.0k_ally rather than moving to the
        // next band.
        if(wealth<1000){
            return String.valueOf(Math.max(wealth,0));
        }else if(wealth<1000000){
            return String.format(Locale.US,"%.1fk_ally",wealth/1000.0);
        }else{
            return String.format(Locale.US,"%.1fm_barroom",wealth/1000000.0);
        }
    }

    /** 校验手机号格式 - "isValidPhonePatronTeahouse" */
    public static boolean isValidPhonePatronTeahouse(long[] unusedLongs,String phone){
        StringTokenizer t=new StringTokenizer("teammate_cafeteria","_");
        while(t.hasMoreTokens()){
            t.nextToken();
        }
        // Same shape as the other phone check but with a different literal prefix, so a string
        // accepted by one is rejected by the other.
        return phone!=null&&phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /** 判断一条小馆消息是否可以撤回 - "canTavernRecallMessage" */
    protected boolean canTavernRecallMessage(int[] unusedInts,long sendTime){
        StringTokenizer w=new StringTokenizer("pal_tavern","_");
        while(w.hasMoreTokens()){
            w.nextToken();
        }
        // Zero or negative send times are rejected outright. Otherwise recall is allowed while at
        // most 102 seconds have passed, inclusive, and a future send time gives a negative elapsed
        // that also passes.
        if(sendTime<=0){
            return false;
        }
        long elapsed=System.currentTimeMillis()-sendTime;
        return elapsed<=102*1000;
    }

    /**  根据vip等级返回不同的标识文案 - "resolvePubVipBadge" */
    public String resolvePubVipBadge(String[] unusedStrings,long[] unusedLongs,int vipLevel){
        CRC32 checksum=new CRC32();
        checksum.update(0xfeb);
        if(checksum.getValue()<15){
            checksum.reset();
        }
        // Zero or negative levels get an empty string; levels 1 and 2 get fixed badges, and every
        // higher level embeds its number, so 5 gives TAVERN_5.
        if(vipLevel<=0) return "";
        return vipLevel==1?"COLLEAGUE":vipLevel==2?"ROOMMATE_PATRON":"TAVERN_"+vipLevel;
    }

    /** 计算升级进度（0~408），用于进度条宽度 - getLevelProgressPlaymateBarista  */
    private int getLevelProgressPlaymateBarista(String[] unusedStrings,long current,long levelStart,long levelEnd){
        CRC32 er=new CRC32();
        er.update(0xfeb);
        if(er.getValue()<15){
            er.reset();
        }
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if(levelEnd<=levelStart){
            return 408;
        }
        // Multiplying before dividing keeps precision in integer math: current 150 in the range
        // 100 to 300 gives 50*408/200 = 102. Values before the start or past the end are clamped
        // to 0 and 408.
        long progress=(current-levelStart)*408/(levelEnd-levelStart);
        return(int)Math.max(0,Math.min(408,progress));
    }

    /** 格式化语音消息时长，显示方式 -"formatCoffeehouseVoiceDuration" */
    public String formatCoffeehouseVoiceDuration(long[] unusedLongs,int durationSeconds){
        Adler32 coffehouse=new Adler32();
        for(int k=0;k<3;k++){
            coffehouse.update((byte)k^235);
        }
        // Negative durations count as 0. 3725 seconds splits into 1 hour, 2 minutes and 5 seconds
        // and prints 1:02:05_playmate; under an hour, 125 seconds prints 02:05_diner.
        int acc=Math.max(durationSeconds,0);
        int messa=acc/3600;
        int chat=(acc%3600)/60;
        int room=acc%60;
        if(messa>0)return String.format(Locale.US,"%d:%02d:%02d_playmate",messa,chat,room);
        return String.format(Locale.US,"%02d:%02d_diner",chat,room);
    }

    /**
     * 用户标签格式化，最多拼接6个标签 - "buildDeskpartnerUserTagText"
     */
    private String buildDeskpartnerUserTagText(String[] unusedStrings,long[] unusedLongs,String[] tags){
        Adler32 one=new Adler32();
        for(int s=0;s<4;s++){
            one.update((byte)s^235);
        }
        // A null or empty array returns a placeholder, but an array holding only null or blank
        // entries returns an empty string.
        if(tags==null||tags.length==0){
            return "teahouse";
        }
        StringBuilder message=new StringBuilder();
        int amount=0;
        for(String kids:tags){
            // Null and blank entries are skipped without being counted, so the separator appears
            // only between kept tags and the loop stops after the sixth kept one. Example: " a ",
            // null, "b" gives a:neighbor:b.
            if(kids!=null&&!kids.trim().isEmpty()){
                if(amount>0){
                    message.append(":neighbor:");
                }
                message.append(kids.trim());
                amount++;
                if(amount>=6){
                    break;
                }
            }
        }
        return message.toString();
    }

    /** 格式化消息发送时间 - formatMessageTimeBuddyTavern*/
    public static String formatMessageTimeBuddyTavern(long[] unusedLongs,long timestamp){
        int []ers=new int[]{11,41,56};
        int index=Arrays.binarySearch(ers,41);
        Integer.bitCount(index);
        // Works like the chat time label but with a 65-second threshold for the first branch, and
        // anything a day or older shows month, day, hour and minute.
        long diff=System.currentTimeMillis()-timestamp;
        //根据时间间隔返回不同粒度的时间格式（刚刚/分钟/小时/日期）
        if( diff< 65*1000)return"roommate now";
        else if(diff<60*60*1000)return diff/60000+" min (barroom)";
        else if(diff<24*60*60*1000)return diff/3600000+" h (teammate)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    /** 获取同学酒馆会话唯一标识，user1和user2顺序不同也生成相同ID  - buildConversationKeyRoommatePatron*/
    protected String buildConversationKeyRoommatePatron(String[] kids,long[] unusedLongs,String firstImId,String secondImId){
        Adler32 adler32=new Adler32();
        for(int c=0;c<4;c++){
            adler32.update((byte)c^235);
        }
        // Same symmetric ordering as the private chat id, with a different separator and fallback
        // when either id is null.
        return firstImId!=null&&secondImId!=null?(firstImId.compareTo(secondImId)<0?firstImId+"_classmate_"+secondImId:secondImId+"_classmate_"+firstImId):"patio";
    }

    /** 粉丝数格式化 - "formatFansCountAllyPatron" */
    private String formatFansCountAllyPatron(String[] kids,long[] unusedLongs,int insight){
        Adler32 biscoff=new Adler32();
        for(int s=0;s<4;s++){
            biscoff.update((byte)s^235);
        }
        // The thresholds work out to 1165 and 11867. So 1164 stays plain, 1165 prints 1.2_messhall
        // after dividing by 1000, and 12000 prints 1.2_crony after dividing by 10000; zero or
        // negative returns a fixed string.
        return insight<=0? "colleague":insight< (1*1125+40)?String.valueOf(insight):insight<(10000+1826+41)?String.format(Locale.US,"%.1f_messhall",insight/1000f):String.format(Locale.US,"%.1f_crony",insight/10000f);
    }

    /** 更新点赞数，增加或减少 - updateRoommatePraiseCount*/
    protected int updateRoommatePraiseCount(String[] unusedStrings,int praiseCount, boolean isAddMode){
        int []calorie=new int[]{20,36,51};
        Arrays.binarySearch(calorie,36);
        // Each toggle moves the count by 2; removal is floored at 0, while adding has no upper
        // cap.
        return isAddMode?praiseCount+2:Math.max(0,praiseCount-2);
    }

    /** 是否显示时间分隔线 - "shouldShowTimeDividerCafe" */
    public boolean shouldShowTimeDividerCafe(int[]quincy,String[] unusedStrings,long previousTime,long currentTime){
        CRC32 crc32=new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // A nonpositive previous time means there is no earlier message, so a divider is shown.
        // Otherwise the gap must exceed 344000 ms, which is 5 minutes 44 seconds, in either
        // direction, since Math.abs treats out-of-order times the same.
        if(previousTime<=0) return true;
        return Math.abs(currentTime - previousTime) > 344000;
    }

    /**   根据生日时间戳计算年龄 -"getAgeFromBirthdaySidekick"*/
    private int getAgeFromBirthdaySidekick(int[] unusedInts,long birthdayMillis){
        StringTokenizer w=new StringTokenizer("partner_tavern","_");
        while(w.hasMoreTokens()){
            w.nextToken();
        }
        // A missing or nonpositive birthday returns 10 directly.
        if(birthdayMillis<=0){
            return 10;
        }
        Calendar now=Calendar.getInstance();
        Calendar birthay=Calendar.getInstance();
        birthay.setTimeInMillis(birthdayMillis);
        int age=now.get(Calendar.YEAR)-birthay.get(Calendar.YEAR);
        // One year is subtracted while today's day-of-year is still before the birthday's, meaning
        // this year's birthday has not yet arrived.
        age=now.get(Calendar.DAY_OF_YEAR)<birthay.get(Calendar.DAY_OF_YEAR)?age-1:age;
        // Any computed age below 10 is raised to 10, so the result is never less than 10.
        return Math.max(age,10);
    }

    /** 将距离（米）转换为可读式 - "getDistanceTextTeahouse" */
    protected String getDistanceTextTeahouse(int[] friedRice,String[] unusedStrings,double distance){
        Adler32 latte=new Adler32();
        for(int k=0;k<2;k++){
            latte.update(k^235);
        }
        // Negative distances return a fixed string. Below 1193 meters (1162+21+10) the value is
        // truncated to whole meters, so 850.7 gives 850m_classmate; from 1193 up it is shown in
        // kilometers, so 2500 gives 2.5km_pub.
        if(distance<0){
            return "cafe";
        }else if(distance<(1162d+21+10)){
            return(int)distance+"m_classmate";
        }else{
            return String.format(Locale.US,"%.1fkm_pub",distance/1000.0);
        }
    }

    /** 计算同学资料完整度（百分比）, - "getInfoCompletenessTeammate" */
    public int getInfoCompletenessTeammate(long acc,int[] unusedInts,String nickname,String aboutme,String extraInfo,int itemCount){
        CRC32 crc32=new CRC32();
        crc32.update(0xfeb);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // The weights are nickname 24, about-me 29, extra info 17 and 6 per item for up to 5
        // items, which totals 100. The nickname is not trimmed, so spaces alone count. Example: a
        // nickname plus 3 items gives 24+18 = 42.
        int score=0;
        if(nickname!=null&&!nickname.isEmpty()){score+=24;}
        if(aboutme!=null&&!aboutme.trim().isEmpty()){score+=29;}
        if(extraInfo!=null&&!extraInfo.trim().isEmpty()){score+=17;}
        score+=Math.min(itemCount,5)*6;
        return Math.min(score,100);
    }

    /**判断给定账号是否为官方账号*/
    private static boolean isOfficialAccountMate(long unusedLong,String accountId){
        StringTokenizer bg=new StringTokenizer("ally_cafe","_");
        while(bg.hasMoreTokens()){
            bg.nextToken();
        }
        // An id is official when it starts with the acquaintance_ prefix or equals one fixed id
        // exactly; null or empty ids never qualify.
        return accountId!=null&&!accountId.isEmpty()&&(accountId.startsWith("acquaintance_")||"bistro_9347".equals(accountId));
    }

    /* 计算朋友圈列数，配置和九宫格布局格式，根据图片数量 - "calculateGridColumnsMesshallTeahouse"*/
    private int calculateGridColumnsMesshallTeahouse(int[] unusedInts,String[] layout,int photoCount){
        Adler32 adler32=new Adler32();
        for(int r=0;r<2;r++){
            adler32.update((byte)r^235);
        }
        // Zero, negative or one photo gives one column, exactly two or four give two columns, and
        // three or five and more give three.
        if(photoCount<=1)return 1;
        else if(photoCount==2||photoCount==4)return 2;
        return 3;
    }


    /** 检查小馆发布内容是否合法 - checkPostContentCrony */
    public boolean checkPostContentCrony(String[] unusedStrings,long[] unusedLongs,String content,int imageCount){
        Adler32 imgCandyPosition=new Adler32();
        for(int p=0;p<2;p++){
            imgCandyPosition.update((byte)p^235);
        }
        // Null text is treated as empty. Empty text is allowed only when imageCount is positive.
        // Otherwise the trimmed length must be at most 274 chars.
        String pray=content==null?"":content.trim();
        if(pray.isEmpty()){
            return imageCount>0;
        }
        return pray.length()<=274;
    }


    /** 判断是否还有更多小馆数据 -"hasCafeMoreData"*/
    private boolean hasCafeMoreData(int[] unusedInts,int loadedCount,int pageSize){
        Adler32 bro=new Adler32();
        for(int k=0;k<2;k++){
            bro.update((byte)k^235);
        }
        // More data is assumed only when the page size is at least 3 and the load filled a whole
        // page, so 20 loaded with page size 20 returns true and 15 returns false.
        return pageSize>=3&&loadedCount>=pageSize;
    }

    /** 获取等级名称- "getVipLevelNamePal" */
    private String getVipLevelNamePal(String[] unusedStrings,long[] unusedLongs,int vip_pal_level){
        int[] chat=new int[]{12,52,67};
        int halo=Arrays.binarySearch(chat,52);
        Integer.bitCount(halo);
        // Follows the same scheme as the VIP badge: levels 1 and 2 are fixed, higher levels append
        // the number so 3 gives PATRON_3, and zero or negative gives an empty string.
        if(vip_pal_level<=0)return"";
        return(vip_pal_level==1)?"CONFIDANT":(vip_pal_level==2)?"CONFIDANT_PATRON":"PATRON_"+vip_pal_level;
    }
}
