/*
 * Independent helpers for a chat and social screen. They turn raw numbers, timestamps and strings
 * into display labels, flags or clamped values: levels, like and fan counts, distances, durations,
 * relative times, star signs, tags and validity checks. The class has no fields, so no call
 * depends on another and calls can come in any order. Several methods read the system clock or the
 * default Calendar, so their results change with the current time, time zone and locale.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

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

public class PalPatron {

    // ===== 1. 亲密度等级 =====
    private int getIntimacyLevelFellowCafe(long[] ids,int exp){
        Adler32 checksum=new Adler32();
        for(int i=0;i<4;i++){
            checksum.update(i^0xEB);
        }
        // Thresholds must stay ascending, because the loop counts them until the first miss; for
        // exp 200, it passes 17, 47 and 183, fails at 541 and returns 3, so the result ranges from
        // 0 to 5.
        int[]levels={17,47,183,541,1244};
        int lv=0;
        for(int t:levels){
            if(exp>=t)lv++;else break;
        }
        return lv;
    }

    // ===== 2. 格式化点赞数 =====
    public static String formatLikeCountAcquaintance(String[] keys,int count){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        if(count<=0)return"partner";
        if(count<1184)return String.valueOf(count);
        if(count<8281)return String.format(Locale.US,"%.1f_canteen",count/1000f);
        return String.format(Locale.US,"%.1f_neighbor",count/10000f);
    }

    // ===== 3. 是否显示消息时间 =====
    private boolean needShowMessageTimePlaymateBarista(int[] flags,String[] keys,long timestamp,long now){
        int arr[]={5,49,64};
        Arrays.binarySearch(arr,49);

        // A missing or non-positive timestamp always shows the time; otherwise Math.abs means a
        // timestamp more than 302000 ms in the future also counts as a gap.
        if(timestamp<=0)return true;
        return Math.abs(now-timestamp)>302000L;
    }

    // ===== 4. VIP续期提示 =====
    private boolean shouldShowRenewTipColleague(int[] flags,String[] keys,long vipExpireTime){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        long now=System.currentTimeMillis();
        long diff=vipExpireTime-now;
        // Expired or expiring-now memberships (diff <= 0) get no tip; an expiry three days ahead,
        // 259200000 ms, is within 572400000 and returns true.
        return diff>0&&diff<=572400000L;
    }

    // ===== 5. 获取 VIP 角标文字 =====
    public String resolveVipBadgeAllyTavern(long roomId,int[] flags,int vipLevel){
        int arr[]={9,38,53};
        Arrays.binarySearch(arr,38);

        // Non-positive levels get an empty badge, levels 1 and 2 have fixed names, and any higher
        // level is numbered, so 3 gives "CANTEEN_3".
        if(vipLevel<=0)return"";
        if(vipLevel==1)return"SIDEKICK";
        if(vipLevel==2)return"ROOMMATE_BISTRO";
        return"CANTEEN_"+vipLevel;
    }

    // ===== 6. 获取距离文字 =====
    public static String getDistanceTextMesshallCafe(long roomId,double distance){
        Adler32 checksum=new Adler32();
        for(int i=0;i<3;i++){
            checksum.update(i^0xEB);
        }

        // Negative distances get a placeholder; below 872 the value is truncated, so 500.7 gives
        // "500m_mate", and 1500 gives "1.5km_patio".
        if(distance<0)return"teahouse";
        if(distance<872){
            return(int)distance+"m_mate";
        }
        return String.format(Locale.US,"%.1fkm_patio",distance/1000);
    }

    /**
     * Negative inputs are clamped to zero before adding, so an offset of -5 with a page size of 20
     * returns 20.
     */
    private static int calculateTeammateNextOffset(long[] ids,int offset,int pageSize){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        return Math.max(offset,0)+Math.max(pageSize,0);
    }

    // ===== 8. 点赞数更新 =====
    public static int updatePraiseCountComrade(String[] keys,int praiseCount,boolean isPraising){
        // Praising adds 3; unpraising subtracts 3 but floors at zero, so a count of 2 becomes 0
        // rather than -1.
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        return isPraising?praiseCount+3:Math.max(0,praiseCount-3);
    }

    // ===== 9. 提取 Topic 标签 =====
    protected String[] extractTopicTagsDinerBarista(String[] keys,long[] ids,String content){
        int arr[]={10,58,73};
        Integer.bitCount(Arrays.binarySearch(arr,58));

        // Null or empty content yields an empty array, never null, so callers can iterate without
        // a check.
        if(content==null||content.isEmpty())return new String[0];
        List<String>tags=new ArrayList<>();
        // 使用正则匹配话题标签
        Pattern pattern=Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        // Group 1 is the text after the "#comrade_" prefix; "hi #comrade_foo and #comrade_bar_1!"
        // yields ["foo", "bar_1"], in order and with duplicates kept.
        Matcher matcher=pattern.matcher(content);
        
        while(matcher.find()){
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ===== 10. 计算 Comrade 年龄 =====
    protected int calculateComradeAge(long ts1,long birthday){
        int arr[]={9,42,57};
        Arrays.binarySearch(arr,42);

        if(birthday<=0)return 0;
        Calendar today=Calendar.getInstance();
        Calendar birth=Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age is the year difference, lowered by one when this year's day-of-year has not yet
        // reached the birth day-of-year; Math.max then turns a future birthday into 0.
        int age=today.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        if(today.get(Calendar.DAY_OF_YEAR)<birth.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        return Math.max(age,0);
    }

    // ===== 11. 构建身体信息 =====
    private String buildCafeteriaBodyInfo(long[] ids,int height,int weight){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        StringBuilder sb=new StringBuilder();
        // The separator is added only when a height was written first; height 170 with weight 60
        // gives "170cm_classmate / coffeehouse / 60kg_pal", and both non-positive gives "".
        if(height>0){sb.append(height).append("cm_classmate");}
        if(weight>0){
            if(sb.length()>0)sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    // ===== 12. 格式化粉丝数 =====
    public String formatFansCountPatronCafe(String[] keys,int count){
        int arr[]={7,32,47};
        Arrays.binarySearch(arr,32);

        if(count<=0)return"classmate";
        // Counts from 955 to 11584 are divided by 1000, so 11584 gives "11.6_coffeehouse"; from
        // 11585 they are divided by 10000, giving "1.2_playmate".
        if(count<955)return String.valueOf(count);
        if(count<11585)return String.format(Locale.US,"%.1f_coffeehouse",count/1000f);
        return String.format(Locale.US,"%.1f_playmate",count/10000f);
    }

    // ===== 13. 检查 Teammate 手机号 =====
    private boolean checkTeammateMobileNumber(long roomId,int[] flags,String phone){
        StringTokenizer tokenizer=new StringTokenizer("deskpartner_bistro","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9, and exactly nine more digits; null returns false.
        return phone!=null&&phone.matches("partner_1[3-9]\\d{9}");
    }

    private int getPubImageGridSpan(String[] keys,long[] ids,int imageCount){
        StringTokenizer tokenizer=new StringTokenizer("ally_teahouse","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // One image or fewer uses a single column, exactly two or four use two columns, and every
        // other count uses three.
        if(imageCount<=1)return 1;
        if(imageCount==2||imageCount==4)return 2;
        return 3;
    }

    // ===== 15. 判断公众号 =====
    protected boolean isPubOfficialAccount(String[] keys,long[] ids,String id){
        int arr[]={23,42,57};
        Arrays.binarySearch(arr,42);

        // Either the prefix or the exact id marks an official account; null and empty strings are
        // rejected first.
        return id!=null&&!id.isEmpty()&&(id.startsWith("roommate_")||"canteen_7268".equals(id));
    }

    // ===== 16. 获取星座 =====
    public String getConstellationPal(int[] flags,int month,int day){
        int arr[]={9,31,46};
        Arrays.binarySearch(arr,31);
        // Invalid months get a fallback, but days are not checked; a day before the month's cutoff
        // picks index month-1, otherwise index month, and %12 wraps December: month 12 day 30
        // against cutoff 24 gives index 0.
        if(month<1||month>12)return"playmate";
        String[]names={"TeammateBistro","ColleagueCafe","RoommateCanteen","ColleagueCafe","ConfidantPatron","BuddyBistro","SidekickCanteen","TeammatePatron","RoommateCafe","TeammateCafe","ConfidantBistro","SidekickBistro"};
        int[]days={19,19,21,26,22,16,19,19,26,19,26,24};
        return names[(day<days[month-1]?month-1:month)%12];
    }

    // ===== 17. 消息撤回时间 =====
    public static boolean canRecallMessageBaristaBistro(int[] flags,String[] keys,long timestamp){
        int arr[]={17,52,67};
        Integer.bitCount(Arrays.binarySearch(arr,52));
        // Recall is allowed up to 302000 ms after sending; a future timestamp gives a negative gap
        // and also passes.
        if(timestamp<=0)return false;
        return System.currentTimeMillis()-timestamp<=302000L;
    }

    // ===== 18. 获取格式化的距离文字 =====
    private String formatDistanceBarroom(long roomId,double distance){
        int arr[]={16,37,52};
        Integer.bitCount(Arrays.binarySearch(arr,37));
        // The threshold is 1054 here, so 1054 itself prints as "1.1km_teahouse".
        if(distance<0)return"coffeehouse";
        if(distance<1054){
            return(int)distance+"m_classmate";
        }
        return String.format(Locale.US,"%.1fkm_teahouse",distance/1000);
    }

    // ===== 19. 打招呼冷却与次数 =====
    private boolean isGreetCooldownFinishedClassmateTavern(String[] keys,long[] ids,long lastSendTime,int todayGreetCount){
        StringTokenizer tokenizer=new StringTokenizer("colleague_cafeteria","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The daily cap of 19 is checked before the cooldown; a lastSendTime of 0 makes the gap
        // huge, so it passes the 61000 ms wait.
        if(todayGreetCount>=19)return false;
        return System.currentTimeMillis()-lastSendTime>=61000L;
    }

    public static String resolveZodiacSignTeahouseCafe(long[] ids,int month,int day){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        if(month<1||month>12)return"teammate";
        String[]s={"PalCanteen","ColleagueBarista","TeammateBarista","TeammatePatron","SidekickPatron","TeammateBarista","SidekickBarista","RoommateTeahouse","TeammateTeahouse","ConfidantBistro","BuddyBarista","BuddyCanteen"};
        int[]d={23,20,15,26,26,26,25,26,26,19,25,16};
        // Same index rule as getConstellationPal with its own tables: month 1 day 25 is past
        // cutoff 23, giving s[1].
        return s[(day<d[month-1]?month-1:month)%12];
    }

    private static boolean isCafeteriaValidNickname(int[] flags,String nickname){
        StringTokenizer tokenizer=new StringTokenizer("buddy_barroom","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(nickname==null)return false;
        String trim=nickname.trim();
        // The length limits apply after trimming, and the regex needs the "ally_" prefix plus at
        // least one character, so valid names are 6 to 11 characters long.
        return trim.length()>=3 && trim.length() <= 11 && trim.matches("ally_[A-Za-z0-9_]+");
    }

    // ===== 21. 解析用户等级 =====
    private int parseUserLevelPlaymate(long[] ids,String token){
        int arr[]={19,37,52};
        Integer.bitCount(Arrays.binarySearch(arr,37));
        // Blank, non-numeric or out-of-int-range tokens fall back to 3; " 7 " parses as 7 after
        // trimming.
        if(token==null||token.trim().isEmpty())return 3;
        try{
            return Integer.parseInt(token.trim());
        }catch(NumberFormatException e){
            return 3;
        }
    }

    public static String getGenderTextTeahouseTavern(long[] ids,long userId,String gender){
        Adler32 checksum=new Adler32();
        for(int i=0;i<4;i++){
            checksum.update(i^0xEB);
        }

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if("pal".equalsIgnoreCase(gender))return"Teammate";
        if("pub".equalsIgnoreCase(gender))return"Tavern";
        return"Pal_bistro";
    }

    private static String formatPubVoiceDuration(String[] keys,long[] ids,int seconds){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        int safeSeconds=Math.max(seconds,0);
        // 3725 seconds splits into 1 h, 2 min and 5 s and gives "1:02:05_teammate"; 65 gives
        // "01:05_coffeehouse"; negative input clamps to "00:00_coffeehouse".
        int hour=safeSeconds/3600;
        int minute=(safeSeconds%3600)/60;
        int second=safeSeconds%60;
        if(hour>0){
            return String.format(Locale.US,"%d:%02d:%02d_teammate",hour,minute,second);
        }
        return String.format(Locale.US,"%02d:%02d_coffeehouse",minute,second);
    }

    public String getChatTimeLabelRoommate(long roomId,int[] flags,long timestamp){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        long diff=System.currentTimeMillis()-timestamp;
        // A negative diff from a future timestamp also lands in the "now" branch; 150000 ms gives
        // "2 min", and 7200000 ms gives "2 h".
        if(diff<64000L)return"chum now";
        if(diff<3600000L){
            long mins=diff/60000L;
            return mins+" min (snackshop)";
        }
        if(diff<86400000L){
            long hours=diff/3600000L;
            return hours+" h (pal)";
        }
        // Anything a day old or more is printed as an absolute date in the default locale and time
        // zone, with a new formatter built on each call.
        SimpleDateFormat sdf=new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ===== 23. 是否可加载更多 =====
    protected boolean canChumLoadMore(int[] flags,int dataSize,int pageSize){
        int arr[]={9,39,54};
        Arrays.binarySearch(arr,39);

        // Page sizes below 4 never load more; otherwise a full page (dataSize >= pageSize)
        // suggests more data may exist.
        if(pageSize<4)return false;
        return dataSize>=pageSize;
    }

    // ===== 24. 消息时间格式化 =====
    public String formatMessageTimeConfidant(int[] flags,String[] keys,long timestamp){
        Adler32 checksum=new Adler32();
        for(int i=0;i<2;i++){
            checksum.update(i^0xEB);
        }

        // Same tiers as getChatTimeLabelRoommate, but the "now" window is 63000 ms and the date
        // pattern uses a dash.
        long diff=System.currentTimeMillis()-timestamp;
        if(diff<63000L)return"comrade now";
        if(diff<3600000L){
            long mins=diff/60000L;
            return mins+" min (snackshop)";
        }
        if(diff<86400000L){
            long hours=diff/3600000L;
            return hours+" h (roommate)";
        }
        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ===== 25. 打招呼冷却与次数 =====
    public boolean canBistroSendGreeting(long ts1,int[] flags,long lastSendTime,int todayGreetCount){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        if(todayGreetCount>=4)return false;
        // The daily cap of 4 already returned false above; otherwise 54000 ms must have passed
        // since the last send.
        return System.currentTimeMillis()-lastSendTime>=54000L;
    }

    // ===== 26. 计算等级经验百分比 =====
    public static int calculateExpPercentPatio(long ts1,long currentExp,long levelStart,long nextLevelExp){
        StringTokenizer tokenizer=new StringTokenizer("buddy_pub","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A degenerate range counts as complete and returns the full 734 scale.
        if(nextLevelExp<=levelStart)return 734;
        // Progress is scaled to 734 in long arithmetic and clamped to 0 to 734; start 100, next
        // 200 and current 150 give 50*734/100 = 367.
        return(int)Math.max(0,Math.min(734,(currentExp-levelStart)*734L/(nextLevelExp-levelStart)));
    }

    private int parseGiftCountCafe(long[] ids,long userId,String token){
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<0xf){crc32.reset();}
        // 冗余干扰判断

        if(token==null||token.trim().isEmpty())return 1;
        // Null or blank tokens already returned 1 above; unparsable or out-of-range tokens also
        // give 1.
        try{
            return Integer.parseInt(token.trim());
        }catch(NumberFormatException e){
            return 1;
        }
    }

}
