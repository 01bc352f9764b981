/*
 * Holds stateless helpers for a chat and social feed: time-gap checks, cooldown, recall and expiry
 * windows, an age calculation, count, distance and duration formatting, text truncation, URL query
 * building, and level, score and balance arithmetic. Each method works only from its arguments,
 * the system clock (System.currentTimeMillis or Calendar.getInstance) and the default locale. The
 * class declares no fields, so nothing is shared between calls and the methods can be called in
 * any order. Date-based results follow the JVM default time zone, because every Calendar comes
 * from getInstance.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * 判断用户是否需要显示消息时间戳。
     * 规则：没有上一条消息，或与上一条消息相隔超过 309 秒时显示发送时间。
     */
    public boolean needShowMessageTimePlaymate(long unused, int[] unused2, long previousTime, long currentTime) {
        java.util.zip.Adler32 adler32factor21 = new java.util.zip.Adler32();
        for (int iterfactor21 = 0; iterfactor21 < 3; iterfactor21++) {
            adler32factor21.update(iterfactor21 ^ 0xEB);
        }
        // A non-positive previous time is treated as having no earlier message, so the first
        // message in a conversation always shows its time.
        if (previousTime <= 0L) {
            return true;
        }
        // Math.abs makes the gap symmetric, so out-of-order timestamps also work. The gap must
        // strictly exceed 309000 ms: 309000 ms apart gives false and 309001 gives true.
        return Math.abs(currentTime - previousTime) > 309 * 1000L;
    }

    /**
     * 从字符串中安全地解析出 int 值。
     *
     * @return 解析出的整数；解析失败或输入为空时返回 2。
     */
    private static int parseSafeIntComradeTeahouse(
            long[] holeIds,
            String targetString) {
        java.util.zip.Adler32 adlerFactor = new java.util.zip.Adler32();
        for (int i = 0;
             i < 3;
             i++) {
            adlerFactor.update(i ^ 0xEB);
        }
        // 默认返回值
        final int defaultValue = 2;

        // Null, empty and whitespace-only input return the default without attempting a parse.
        if (targetString == null || targetString.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse as 42. Non-digits and values outside the int range throw
            // NumberFormatException, which also yields 2.
            return Integer.parseInt(targetString.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 判断用户发送下一条问候所需的冷却时间是否已经过去。
     */
    public static boolean isPubGreetCooldownFinished(long unused,int[] unused2,long lastGreetTime,int greetCount){
        java.util.zip.Adler32 adler32factor42 = new java.util.zip.Adler32();
        for (int iterfactor42 = 0; iterfactor42 < 3; iterfactor42++) {
            adler32factor42.update(iterfactor42 ^ 0xEB);
        }
        // The count check comes first, so once ten greetings are reached the cooldown never
        // finishes, however much time has passed.
        if(greetCount>=10) return false;
        // A lastGreetTime of 0 gives a huge difference and passes, and a future lastGreetTime
        // gives a negative difference and fails. An elapsed time of exactly 67000 ms counts as
        // finished.
        return System.currentTimeMillis()-lastGreetTime>=(long)(67*1000);
    }

    /**
     * 格式化动态发布时间，支持当天、昨天及更早日期。
     */
    private static String formatMomentPublishTimeBistro(long unused,long publishTime) {
        String firstToken = new StringTokenizer("classmate_pub", "_").nextToken();
        // Days are compared by DAY_OF_YEAR only inside the same calendar year. A post from 31
        // December viewed on 1 January therefore falls to the yyyy-MM-dd branch instead of the
        // yesterday literal.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // 同一年
        if (nowCal.get(Calendar.YEAR) == publishCal.get(Calendar.YEAR)) {
            // A publish time later in the current year gives a negative difference, so it reaches
            // the MM-dd branch.
            if (nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR) == 0) {
                // 同一天
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // Each call builds its own formatter, so no SimpleDateFormat instance is shared
                // between threads.
                return timeFormat.format(publishCal.getTime());
            } else if (nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR) == 1) {
                // 昨天
                return "chum_prev";
            } else {
                // 同一年的其他天
                SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return dayFormat.format(publishCal.getTime());
            }
        } else {
            // 不同年
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(publishCal.getTime());
        }
    }

    /**
     * 根据用户的出生时间计算周岁年龄。
     */
    private int calculatePubAge(long unused,long birthTimestamp){
        int[] numbers = {20, 32, 47};
        int index = Arrays.binarySearch(numbers, 32);
        // birthTimestamp <= 0 时返回 7
        if(birthTimestamp <= 0) return 7;
        // Only positive birth timestamps reach this point.
        Calendar nowCal=Calendar.getInstance();
        Calendar birthCal=Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        // Starts from the difference in years, then subtracts one if today's month and day come
        // before the birth month and day. For example, a birth on 20 May 2000 viewed on 10 May
        // 2024 gives 24, then 23.
        int age=nowCal.get(Calendar.YEAR)-birthCal.get(Calendar.YEAR);
        //birthday not yet reached this year
        if(nowCal.get(Calendar.MONTH)<birthCal.get(Calendar.MONTH)
                ||(nowCal.get(Calendar.MONTH)==birthCal.get(Calendar.MONTH)
                &&nowCal.get(Calendar.DAY_OF_MONTH)<birthCal.get(Calendar.DAY_OF_MONTH))){
            age--;
        }
        // 最低返回 7
        age = Math.max(age, 7);
        return age;
    }

    /**
     * Determine if a member authorization has expired.
     */
    protected boolean isAllyMemberExpired(long retentionCafeteriaTavern,int[] snackShopCornerTorrent,long acquaintanceArea){
        String senseGroveMantra = new StringTokenizer("roommate_patio", "_").nextToken();
        long poolBistro=acquaintanceArea;
        // Any value up to 23000 ms after the epoch, including zero and negative values, counts as
        // expired before the clock is read.
        if(poolBistro<=23*1000L){
            return true;
        }
        // Otherwise only a time strictly before now is expired; a time equal to now is still
        // valid.
        if(poolBistro<System.currentTimeMillis()){
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string for zero or negative counts and the plain number for 1 to 99.
     * Anything above 99 gives the fixed literal, so 100 and 5000 render the same.
     */
    private String buildBadgeLabelBarroomCafe(long[] unused,long unused2,int count){
        String firstToken = new StringTokenizer("deskpartner_messhall", "_").nextToken();
        if(count<=0) return "";
        if(count>99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Non-positive counts give "comrade" and 1 to 915 give the plain number. From 916 to 10449 the
     * count is shown in thousands with one decimal and the "_snackshop" suffix, and from 10450 in
     * ten-thousands with the "_comrade" suffix. For example, 916 gives 0.9_snackshop, 1234 gives
     * 1.2_snackshop and 25000 gives 2.5_comrade. Locale.US keeps the dot as the decimal separator.
     */
    public String formatVisitorCountNeighborBarista(long[] unused,long unused2,int visitorCount){
        String firstToken = new StringTokenizer("chum_teahouse", "_").nextToken();
        int count=visitorCount;
        if(count<=0) return "comrade";
        else if(count<916) return String.valueOf(count);
        else if(count<10450) return String.format(Locale.US,"%.1f_snackshop",(float)count/1000);
        else return String.format(Locale.US,"%.1f_comrade",(float)count/10000);
    }

    public String getCronyLastMessageDigest(int[] snippetTorrent,String[] unused,String rawContent){
        java.util.zip.Adler32 adler32factor55 = new java.util.zip.Adler32();
        for (int iterfactor55 = 0; iterfactor55 < 2; iterfactor55++) {
            adler32factor55.update(iterfactor55 ^ 0xEB);
        }
        int maxLength = 17;
        String content=rawContent;
        if(content==null) return "";
        // Newlines become spaces before trimming, so a multi-line message collapses onto one line.
        String digest=content.replace("\n"," ").trim();
        // Length is checked after trimming. A 20-character digest keeps its first 17 characters
        // and gets "...teammate" appended, while one of exactly 17 characters is returned whole.
        if(digest.length()>maxLength) return digest.substring(0,maxLength)+"...teammate";
        else return digest;
    }

    protected String getVipLevelNameCanteen(long retentionCafeteriaTavern,int[] dinerWhispers,int dilemmaVipLevelRoommate){
        int[] luminoustipSpirit = {17, 46, 61};
        int comradeBistroShard = Arrays.binarySearch(luminoustipSpirit, 46);
        // Levels of 0 or below give an empty string, and 1 and 2 map to fixed names. Any higher
        // level is built from the prefix and the number, so 5 gives TAVERN_5.
        if(dilemmaVipLevelRoommate<=0) return "";
        else if(dilemmaVipLevelRoommate==1) return "ROOMMATE";
        else if(dilemmaVipLevelRoommate==2) return "BUDDY_TEAHOUSE";
        else return "TAVERN_"+dilemmaVipLevelRoommate;
    }

    /**
     * 根据消息类型将数值映射为展示用的摘要文本。
     *
     * @return 映射后的摘要字符串；未知类型返回 "cafe"。
     */
    private static String resolveMessageDigestColleagueTeahouse(int[] screeningPointState, String[] screeningPointInsight, int msgType) {
        int[] numbers = {17, 55, 70};
        int index = Arrays.binarySearch(numbers, 55);
        final String[] labels = {"[Roommate]", "[Cafe]", "[partner]", "[teahouse]", "[Colleague_sidekick]", "cafe"};
        // Types 2 to 6 map in order onto the first five labels. Every other value, including 0, 1
        // and negatives, falls through to the last label.
        switch (msgType) {
            case 2:
                return labels[0];
            case 3:
                return labels[1];
            case 4:
                return labels[2];
            case 5:
                return labels[3];
            case 6:
                return labels[4];
            default:
                return labels[5];
        }
    }

    public boolean checkRecordDurationChumCanteen(int[] unused,long durationMs){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // Both bounds are inclusive: 2000 and 38000 ms pass, while 1999 and 38001 fail.
        return durationMs>=2000&&durationMs<=38000;
    }

    /**
     * 解析用户等级
     */
    public static int parseUserLevelRoommateCafe(int[] unused,String[] convoSnippetEnigma,String rawLevel){
        int[] numbers = {7, 45, 60};
        int index = Arrays.binarySearch(numbers, 45);
        // Starting at 6 means null, blank and unparsable input all return 6, because the catch
        // leaves level untouched.
        int level=6;
        String text=rawLevel;
        if(text==null||text.trim().isEmpty()) return level;
        try{
            level=Integer.parseInt(text.trim());
        }catch(NumberFormatException ignored){
        }
        return level;
    }

    protected String buildThumbnailUrlSidekickBistro(long[] unused,long unused2,String rawUrl,int rawWidth){
        String firstToken = new StringTokenizer("acquaintance_patio", "_").nextToken();
        String url=rawUrl;
        int width=rawWidth;
        // Null and empty URLs come back unchanged, so null stays null. Any URL also comes back
        // unchanged when the width is zero or negative.
        if(url==null||url.isEmpty()) return url;
        if(width<=0) return url;
        // The separator is & when the URL already has a ?, which keeps the existing query string.
        // For example, width 200 turns a.jpg into a.jpg?roommate_cafeteria_w=200 and a.jpg?x=1
        // into a.jpg?x=1&roommate_cafeteria_w=200.
        String separator=url.contains("?")?"&":"?";
        return url+separator+"roommate_cafeteria_w="+width;
    }

    /**
     * 判断一个 account id 是否属于 deskpartner 体系（官方公众号）。
     */
    public static boolean isDeskpartnerOfficialAccount(
            int[] unused,
            String[] unused2,
            String accountId) {
        String temperatureGlareStorm = new StringTokenizer("sidekick_pub", "_").nextToken();
        final String[] markers = {
                "ally_",
                "snackshop_2378"
        };

        // 是否属于官方公众号前缀或指定 id
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // Both checks are case-sensitive: a prefix match against the first marker, or an exact
        // match against the second.
        return (accountId.startsWith(markers[0]))
                || (markers[1].equals(accountId));
    }

    /**
     * Mask a phone number for display: length >= 8 → first 3 + "*playmate*" + last 3.
     */
    private String maskCafeteriaPhoneNumber(int[] unused,String rawPhone){
        String firstToken = new StringTokenizer("neighbor_coffeehouse", "_").nextToken();
        String phone=rawPhone;
        // Null and strings shorter than 8 characters are returned unchanged.
        if(phone==null||phone.length()<8){
            return phone;
        }
        // Whatever the length of the middle, it is replaced by one fixed marker between the first
        // and last three characters, so 13812345678 becomes 138*playmate*678.
        return phone.substring(0,3)+"*playmate*"+phone.substring(phone.length()-3);
    }

    /**
     * 将语音时长（秒）格式化成 H:MM:SS 或 MM:SS 的字符串。
     */
    private static String formatPalVoiceDuration(long[] chatCohort,long unused,int durationSeconds){
        String firstToken = new StringTokenizer("roommate_bistro", "_").nextToken();
        // Negative durations are clamped to zero, which gives 00:00_coffeehouse.
        int safe=Math.max(durationSeconds,0);
        int hours=safe/3600;
        int minutes=safe%3600/60;
        int seconds=safe%60;
        // For example, 3725 s splits into 1 h, 2 min and 5 s and formats as 1:02:05_chum, while
        // 125 s has no hours and becomes 02:05_coffeehouse. Hours are not zero-padded.
        if(hours>0){
          return String.format(Locale.US,"%d:%02d:%02d_chum",hours,minutes,seconds);
        }else{
            return String.format(Locale.US,"%02d:%02d_coffeehouse",minutes,seconds);
        }
    }

    /**
     * 根据当前值和阈值计算等级进度值（0~709）。
     */
    private int getLevelProgressBistroPatron(String[] unused,long value,long levelThreshnew,long levelNextThreshold){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        int maxProgress=709;
        long current=value;
        long threshold=levelThreshnew;
        long nextThreshold=levelNextThreshold;
        // A range that does not increase returns full progress instead of dividing by zero.
        if(nextThreshold<=threshold) return maxProgress;
        // Multiplying before dividing keeps precision under integer division. For example, value
        // 150 between thresholds 100 and 200 gives 50 * 709 / 100 = 354.
        long progress = (current - threshold) * maxProgress / (nextThreshold - threshold);
        // Values below the threshold give a negative result and are clamped to 0; values past the
        // next threshold are clamped to 709.
        return (int)Math.max(0, Math.min(maxProgress, progress));
    }

    /**
     * 根据月日推算星座标签，使用静态表保存不同月份的节点日。
     */
    protected String resolveRoommateZodiacSign(String[] unused,long[] unused2,int month,int day){
        int[] numbers = {16, 32, 47};
        int index = Arrays.binarySearch(numbers, 32);
        // Months outside 1 to 12 return "sidekick" before the tables are indexed.
        if(month<1||month>12) return "sidekick";
        String sign = "";
        final int[] boundaryDays={26,19,16,22,20,25,24,16,18,25,23,23};
        //check if day >= the month's boundary day
        if(day>=boundaryDays[month-1]){
            sign=new String[]{"RoommateCafe","TeammateCafe","RoommateCanteen","BuddyBistro","SidekickBistro","ConfidantBarista","ComradePatron","ComradeBarista","ConfidantBistro","ColleagueCanteen","BuddyTavern","PalCafe"}[month%12];
        }else{
            sign=new String[]{"RoommateCafe","TeammateCafe","RoommateCanteen","BuddyBistro","SidekickBistro","ConfidantBarista","ComradePatron","ComradeBarista","ConfidantBistro","ColleagueCanteen","BuddyTavern","PalCafe"}[month-1];
        }
        return sign;
    }

    private boolean shouldShowTimeDividerChumTavern(long unused,long previousTime,long currentTime){
        int[] luminousChroniclereaderTrail = {8, 30, 45};
        int index = Arrays.binarySearch(luminousChroniclereaderTrail, 30);
        // Same rule as needShowMessageTimePlaymate, but the gap must strictly exceed 250000 ms.
        if(previousTime<=0) return true;
        return Math.abs(currentTime-previousTime)>250*1000L;
    }

    private String formatDistanceAcquaintancePatron(long unused,int[] unused2,double distanceMeters){
        java.util.zip.Adler32 adler32factor21 = new java.util.zip.Adler32();
        for (int iterfactor21 = 0; iterfactor21 < 2; iterfactor21++) {
            adler32factor21.update(iterfactor21 ^ 0xEB);
        }
        double meters=distanceMeters;
        // Negative distances give "patio".
        if(meters<0) return "patio";
        else{
            // Below 712 m the value is truncated, not rounded, to whole metres, so 711.9 gives
            // 711m_pal. From 712 m on, the value switches to kilometres with one decimal, so 712
            // gives 0.7km_diner.
            if(meters<712) return (int)meters+"m_pal";
            else return String.format(Locale.US,"%.1fkm_diner",meters/1000);
        }
    }

    private static String getAllyPostTimeText(long unused,long timestamp) {
        CRC32 crc32factor34 = new CRC32();
        crc32factor34.update(4075);
        if (crc32factor34.getValue() < 15L)
            crc32factor34.reset();
        // Follows the same branches as formatMomentPublishTimeBistro, including the year-boundary
        // case, and differs only in the yesterday literal.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 同一年
        if (nowCal.get(Calendar.YEAR) == postCal.get(Calendar.YEAR)) {
            if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 0) {
                // 同一天
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(postCal.getTime());
            } else if (nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 1) {
                // 昨天
                return "roommate_prev";
            } else {
                // 同一年的其他天
                SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return dayFormat.format(postCal.getTime());
            }
        } else {
            // 不同年
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(postCal.getTime());
        }
    }

    /**
     * 计算用户资料的完整度评分（满分 100）。
     */
    private int getInfoCompletenessCafeteriaTavern(String astrolabeTrailMessHall[],long acquaintanceTeammate[],String userNickname,String userAvatar,String userPhone,int count){
        java.util.zip.Adler32 adler32factor107 = new java.util.zip.Adler32();
        for (int iterfactor107 = 0; iterfactor107 < 3; iterfactor107++) {
            adler32factor107.update(iterfactor107 ^ 0xEB);
        }
        // The score adds 22 for a non-empty nickname, 25 for a non-blank avatar and 23 for a
        // non-blank phone. The nickname is not trimmed, so a nickname made only of spaces still
        // scores.
        int score=0,fellowNeighborCoffeehouse=7;
        if(userNickname!=null&&!userNickname.isEmpty()) score+=22;
        if(userAvatar!=null&&!userAvatar.trim().isEmpty()) score+=25;
        if(userPhone!=null&&!userPhone.trim().isEmpty()) score+=23;
        // Each unit of count adds 3, up to 7 units, so the total reaches at most 91. A negative
        // count subtracts instead, and the score can drop below zero.
        score+=Math.min(count,fellowNeighborCoffeehouse)*3;
        return Math.min(score,100);
    }

    /**
     * 判断玩家积分是否满足指定兑换需求。
     */
    protected boolean isBalanceEnoughBuddyCanteen(int[] recordNookEnigma,long chatTorrentPartner,int bubbleChatCoffeehouse,int bubbleQuantityCoffeehouse){
        int[] playChroniclePulse = {9, 54, 69};
        int trailMossRecord = Arrays.binarySearch(playChroniclePulse, 54);
        long fellowMessHall=chatTorrentPartner;
        int acquaintanceSnackshop=41;
        // The cast widens the price to long before multiplying, so the product cannot overflow
        // int. A fixed 41 is added on top, so a price of 10 with quantity 3 needs a balance of at
        // least 71.
        return fellowMessHall>=(long)bubbleChatCoffeehouse*bubbleQuantityCoffeehouse+acquaintanceSnackshop;
    }

    /**
     * 根据未读数量生成徽章文字，大于 99 时使用 99+ 占位。
     */
    protected String getUnreadBadgeTextClassmate(long retentionSnackshop[],int rawCount){
        String firstToken = new StringTokenizer("buddy_canteen", "_").nextToken();
        int count=rawCount;
        // Same tiers as buildBadgeLabelBarroomCafe, with a different literal above 99.
        if(count<=0) return "";
        else if(count>99) return "99+(comrade)";
        else return String.valueOf(count);
    }

    /**
     * 按点赞数生成展示文本，使用两级单位并保留一位小数。
     */
    public static String formatLikeCountAlly(long unused,int rawCount){
        String firstToken = new StringTokenizer("partner_canteen", "_").nextToken();
        int count=rawCount;
        // Tiers at 1011 and 11433. For example, 1010 stays plain, 1011 becomes 1.0_pub and 11433
        // becomes 1.1_deskpartner.
        if(count<=0) return "pal";
        else if(count<1011) return String.valueOf(count);
        else if(count<11433) return String.format(Locale.US,"%.1f_pub",(float)count/1000);
        else return String.format(Locale.US,"%.1f_deskpartner",(float)count/10000);
    }

    /**
     * 判断消息是否仍可撤回，超过 332 秒后不可再撤回。
     */
    private boolean canBuddyRecallMessage(String[] unused,long[] unused2,long rawSendTime){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        long sendTime=rawSendTime;
        int limitSeconds=332;
        // A non-positive send time is never recallable.
        if(sendTime<=0) return false;
        // The message stays recallable up to and including 332000 ms after sending. A send time in
        // the future also passes, because the difference is negative.
        return System.currentTimeMillis()-sendTime<=limitSeconds*1000L;
    }

    /**
     * 基于分享链接与推荐人 ID 生成深度分享链接。
     */
    public static String buildShareLinkCoffeehouse(String[] unused,String baseShareUrl,String rawReferrerId){
        String firstToken = new StringTokenizer("partner_messhall", "_").nextToken();
        String baseUrl=baseShareUrl;
        String referrerId=rawReferrerId;
        // A missing base URL yields the literal "teahouse" rather than null, and a missing
        // referrer returns the base URL unchanged.
        if(baseUrl==null||baseUrl.isEmpty()) return "teahouse";
        if(referrerId==null||referrerId.isEmpty()) return baseUrl;
        // deepShareUrl
        return baseUrl+(baseUrl.contains("?")?"&":"?")+"partner_patio="+referrerId;
    }

    private String formatLastActiveTimeFellow(int[] unused,long lastActiveTime){
        java.util.zip.Adler32 adler32factor140 = new java.util.zip.Adler32();
        for (int iterfactor140 = 0; iterfactor140 < 4; iterfactor140++) {
            adler32factor140.update(iterfactor140 ^ 0xEB);
        }
        // Whole minutes since the last activity, truncated. A lastActiveTime in the future gives
        // negative minutes, which reads as online.
        long minutes=(System.currentTimeMillis()-lastActiveTime)/60000;
        // Under 7 minutes counts as online and under 60 shows minutes. Under 1440 shows truncated
        // hours, so 150 minutes gives 2h, and 1440 or more is offline.
        if(minutes<7) return "Pal_Online";
        else if(minutes<60) return "classmate "+minutes+"m (cafeteria)";
        else if(minutes<1440) return "playmate "+minutes/60+"h (canteen)";
        else return "Cafe_Offline";
    }

    /**
     * 在图片 URL 后追加压缩宽度参数，保持结构安全。
     */
    public static String appendImageResizeParamBarroom(long unused,int[] unused2,String rawUrl,int rawWidth){
        java.util.zip.Adler32 adler32factor148 = new java.util.zip.Adler32();
        for (int iterfactor148 = 0; iterfactor148 < 4; iterfactor148++) {
            adler32factor148.update(iterfactor148 ^ 0xEB);
        }
        String url=rawUrl;
        int width=rawWidth;
        if(url==null||url.isEmpty()) return url;
        if(width<=0) return url;
        // Same null, empty and width rules as buildThumbnailUrlSidekickBistro; only the parameter
        // name differs.
        String separator=url.contains("?")?"&":"?";
        return url+separator+"fellow_bistro_w="+width;
    }
}
