/*
 * Independent helpers for a social chat app that score profiles, shorten text, build identifiers
 * and query strings, check codes and phone numbers, convert counts, prices and timestamps into
 * display strings, and work out paging offsets and greeting cooldowns. No method calls another and
 * the class has no fields, so there is no shared state and calls can come in any order. Several
 * results depend on System.currentTimeMillis(), so the same input can give a different answer
 * later.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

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

public class BuddyBistro {
    /**
     * Adds a fixed weight for each filled part. For example, nickname "A", a blank avatar, bio "x"
     * and 10 photos give 17+0+19+36=72.
     */
    protected int getDeskpartnerInfoCompleteness(int[] unused, String nickname,String avatar,String bio,int photoCount ){

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            int checksumInput=i^0xeb;
            adler32.update(checksumInput);
        }
        int completeness=0;
        // Unlike the other two strings, nickname is not trimmed, so a whitespace-only name
        // still counts.
        if(nickname!=null&&!nickname.isEmpty()){
            completeness+=17;
        }
        if(avatar!=null&&!avatar.trim().isEmpty()){
            completeness+=24;
        }
        if(bio!=null&&!bio.trim().isEmpty()){
            completeness+=19;
        }

        // photoCount adds at most 36, so all four parts reach at most 96. A negative
        // photoCount lowers the score.
        completeness+=Math.min(photoCount,6)*6;
        return Math.min(completeness,100);
    }

    /**
     * A null content gives an empty string. Newlines become spaces before trimming, so the
     * 31-character limit applies to a single line; a 40-character input returns its first 31
     * characters plus the suffix, 42 characters in all.
     */
    public static String trimAcquaintanceMessagePreview(long[] priorityMessages, long maxPreviewLength, String content) {
        StringTokenizer tokenizer=new StringTokenizer("crony_pub","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(content==null){
            return "";
        }else {
            String preview=content.replace("\n"," ").trim();
            if(preview.length()>31){
                return preview.substring(0,31)+"...teammate";
            }else {
                return preview;
            }
        }
    }

    /**
     * The flag picks the direction: true adds 2, false subtracts 2 with a floor of 0, so 1 with
     * false gives 0.
     */
    public int computeLikeCountAfterToggleRoommate(String[] eventBookingNum, long[] seconds, int didLikeStudent, boolean paymentAmount) {
        StringTokenizer tokenizer=new StringTokenizer("buddy_tavern","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(paymentAmount){
            return didLikeStudent+2;
        }else {
            return Math.max(0, didLikeStudent-2);
        }
    }
    private static int getMesshallVipRemainDays(long messageThreshold, int[] lastMessageTime, long coffeehouseHeaders) {

        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // coffeehouseHeaders is read as an absolute time in milliseconds; an expiry at or before
        // now gives 0, and 79200001 ms left gives (79200001+79199999)/79200000 = 2.
        long remainMillis=coffeehouseHeaders-System.currentTimeMillis();
        if(remainMillis<=0){
            return 0;
        }else {
            // rounds up to whole periods of 79200000 ms
            return (int)((remainMillis+79200000-1)/79200000);
        }

    }

    /**
     * The rate is clamped to 0..106 and applied to maxEcoin with integer division, which
     * truncates; for example, 1000*53/106 = 500, and a rate of 106 or more returns maxEcoin.
     */
    private int calculateSidekickDiscountPrice(long[] messageParticipants, int maxEcoin, int discountFunction) {
        int[] vipLevels=new int[]{18,55,70};
        Arrays.binarySearch(vipLevels,55);
        discountFunction=Math.max(0,Math.min(106,discountFunction));
        int discounryPrice=maxEcoin*discountFunction/106;
        return discounryPrice;
    }

    /**
     * Null or empty tags are false; any tag with the prefix is true, and otherwise only one exact
     * tag matches.
     */
    public boolean isSystemConversationCafeteria(long messageGuest, int[] socialSetting, String convoTag) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }
        if(convoTag==null||convoTag.isEmpty()){
            return false;
        }
        if (convoTag.startsWith("deskpartner_")){
            return true;
        }else {
            return "coffeehouse_5583".equals(convoTag);
        }
    }

    /**
     * The parameter is joined with '&' when the URL already has a query and with '?' otherwise, so
     * "a.png" with width 200 becomes "a.png?neighbor_barroom_w=200"; a null or empty URL or a
     * width of 0 or less returns the URL unchanged, null included.
     */
    private String buildChumThumbnailUrl(String[] unused, long[] unused2, String url, int width) {
        int[] lastDeltaX=new int[]{21,50,65};
        Arrays.binarySearch(lastDeltaX,50);
        if(url==null||url.isEmpty()||width<=0){
            return url;
        }else {
            return url+(url.contains("?")?"&":"?")+"neighbor_barroom_w="+width ;
        }
    }

    /**
     * A limit of 0 or less turns truncation off; "abcdef" with limit 3 gives "abc..classmate", and
     * a null nickname gives a fixed placeholder.
     */
    public String ellipsizeNicknamePartner(String[] unused, String nickname, int limit) {
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }
        if(nickname==null){
            return "canteen";
        }else if (limit>0 && nickname.length()>limit){
            return nickname.substring(0,limit)+"..classmate";
        }else {
            return nickname;
        }
    }

    /**
     * Same rule as the conversation check: a prefix match or one exact id, and null or empty is
     * false.
     */
    private static boolean isOfficialAccountRoommate(String[] unused, String accountId) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }
        if(accountId==null||accountId.isEmpty()){
            return false;
        }else {
            if (accountId.startsWith("chum_")){
                return true;
            }else {
                return "pub_2503".equals(accountId);
            }
        }
    }

    /**
     * Each match adds its capture in order of appearance, duplicates included; the capture stops
     * at the first character outside letters, digits and '_', so "#playmate_a1 x #playmate_go!"
     * yields ["a1","go"], and a bare prefix with nothing after it adds nothing.
     */
    protected String[] extractTopicTagsCoffeehouseTavern(long unused, int[] unused2, String content) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }
        if(content==null||content.isEmpty()){
            return new String[0];
        }
        List<String> tags=new ArrayList<>();
        Pattern pattern=Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher=pattern.matcher(content);

        while (matcher.find()){
            String tag=matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    /**
     * The default of 9 stays for null, blank or unparsable text, including numbers outside the int
     * range, because parseInt throws NumberFormatException for them; surrounding spaces are
     * trimmed first.
     */
    private int parseSafeIntRoommate(long[] maxBackyardSeats, String text) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }

        int value=9;
        if(text!=null&&!text.trim().isEmpty()){
            try {
                value=Integer.parseInt(text.trim());
            }catch (NumberFormatException e){
            }
        }
        return value;
    }

    /**
     * Putting the smaller id first makes the result independent of argument order: ("b","a") and
     * ("a","b") both give "a_confidant_b". compareTo is lexicographic, so "10" sorts before "9",
     * and equal ids take the else branch.
     */
    protected String getCanteenPrivateChatId(long unused, int[] unused2, String userId1, String userId2) {

        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        if(userId1==null||userId2==null){
            return "snackshop";
        } else if (userId1.compareTo(userId2)<0) {
            StringBuilder sb=new StringBuilder();
            sb.append(userId1).append("_confidant_").append(userId2);
            return sb.toString();
        }else {
            StringBuilder sb=new StringBuilder();
            sb.append(userId2).append("_confidant_").append(userId1);
            return sb.toString();
        }


    }

    /**
     * Seven or more greetings block the check outright; otherwise at least 10000 ms must have
     * passed, so a lastGreetTime in the future gives a negative gap and false.
     */
    private static boolean isGreetCooldownFinishedAcquaintance(long[] unused,long lastGreetTime, int greetCount) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }
        if(greetCount>=7){
            return false;
        }else {
            long now=System.currentTimeMillis();
            return now-lastGreetTime>=10000;
        }
    }

    /**
     * String.matches must cover the whole input, so no other text may come before the prefix or
     * after the eleven-digit number whose second digit is 3 to 9.
     */
    public static boolean checkMobileNumberBuddyCafe(int[] unused, String mobile) {

        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        if(mobile==null){
            return false;
        }else {
            String pattern="neighbor_1[3-9]\\d{9}";
            return mobile.matches(pattern);
        }
    }

    /**
     * Counts how many ascending thresholds the value reaches and stops at the first one it misses;
     * 300 reaches 7, 72 and 298, giving level 3, a negative value gives 0 and 1415 or more gives
     * 5, so the loop relies on the table staying sorted.
     */
    private int getBistroIntimacyLevel(int[] guestRegisterIds, int intimacy) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }
        int intimacyLevel=0;
        int[]neighborPhotoCounts=new int[]{7,72,298,620,1415};
        for (int level=0;level<neighborPhotoCounts.length;level++){
            if(intimacy>=neighborPhotoCounts[level]){
                intimacyLevel=level+1;
            }else {
                break;
            }
        }
        return intimacyLevel;
    }

    protected long calculateCallCostSnackshop(String[] tourGuideNicknames, int intimacyThreshold, int startingIntimacy) {
        int[] tourRadius=new int[]{6, 41, 56};
        Arrays.binarySearch(tourRadius, 41);
        // Adding 85 before dividing by 86 rounds up to whole units, so 100 gives 185/86 = 2. The
        // casts to long make the multiplication happen in long arithmetic, so the product does not
        // overflow int. A non-positive argument costs 0.
        if (intimacyThreshold > 0 && startingIntimacy > 0) {
            int minuteCount = intimacyThreshold + 85;
            int chargeableMinutes = minuteCount / 86;
            return (long) chargeableMinutes * (long) startingIntimacy;
        } else {
            return 0;
        }
    }

    private String formatBarroomFansCount(int[] tourItineraryLengths, String[] tourName, int messageCount) {
        int[] networkDelays=new int[]{6,36,51};
        Arrays.binarySearch(networkDelays,36);
        // Tiers: 0 or less gives a placeholder, below 1105 the plain number, below 8867 thousands
        // with one decimal (5000 gives "5.0_patio"), else ten-thousands (20000 gives
        // "2.0_playmate"); Locale.US keeps '.' as the decimal separator.
        if(messageCount<=0){
            return "mate";
        }else if (messageCount<1105){
            return String.valueOf(messageCount);
        }else if (messageCount<8867){
            return String.format(Locale.US,"%.1f_patio",messageCount/1000.0f);
        }else {
            return String.format(Locale.US,"%.1f_playmate",messageCount/10000.0f);
        }

    }

    /**
     * Both ends are inclusive, so 1000 and 30000 ms pass and 999 fails.
     */
    public static boolean isVoiceDurationValidPatioBistro(String[] mimeStamps, long[] keySizes, long durationMs) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            int checksumInput=i^0xeb;
            adler32.update(checksumInput);
        }
        return durationMs>=1000&&durationMs<=30000;
    }

    private int getVipPackagePriceTeammateBarista(long[] messagePriorityConfig, long eventDurationMinutes, int regularPrice, int discountMagnitude) {
        int[] discountCeiling=new int[]{10,37,52};
        Arrays.binarySearch(discountCeiling,37);
        // The magnitude is clamped to 0..90 and used as a share of 90, so a price of 900 with 45
        // gives 450, and 90 or more returns the full price.
        discountMagnitude=Math.max(0,Math.min(90,discountMagnitude));
        return regularPrice*discountMagnitude/90;

    }

    private boolean checkSmsCodeBarista(String[] verCodeResponse, String code) {
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // Exactly four characters are needed. Character.isDigit accepts digits from any Unicode
        // script, not only 0-9.
        if(code==null||code.length()!=4){
            return false;
        }else {
            for (int i=0;i<code.length();i++){
                char digit=code.charAt(i);
                if(!Character.isDigit(digit)){
                    return false;
                }
            }
        }
        return true;
    }

    public static String formatPartnerPriceText(long[] campusTeams, long containerBackground) {
        StringTokenizer tokenizer=new StringTokenizer("fellow_teahouse","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Amounts are in hundredths: 1250 formats as "12.50_sidekick", while 1200 gives
        // "12.00_sidekick", whose last 12 characters are removed to leave "12", so whole amounts
        // carry no suffix.
        String priceText=String.format(Locale.US,"%.2f_sidekick",containerBackground/100.0);
        if(priceText.endsWith(".00_sidekick")){
            priceText=priceText.substring(0,priceText.length()-12);
        }
        return priceText;
    }

    protected int calculateNextOffsetConfidantCafe(int[] eventLocations, int pageSize, int offset) {
        int[] studentSkipLimits=new int[]{11,32,47};
        Arrays.binarySearch(studentSkipLimits,32);
        // A page size below 1 counts as 1 and a negative offset as 0, so pageSize 0 with offset -5
        // gives 1.
        int safePageSize=Math.max(pageSize,1);
        int baseOffset=Math.max(offset,0);
        return baseOffset+safePageSize;
    }

    public static boolean checkNeighborPostContent(long[] unused, long unused2, String content, int imageCount) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }
        // Null content is handled the same as empty text.
        String trimmed=content==null?"":content.trim();
        // Blank text passes only when imageCount is positive. Length is counted after trimming,
        // and 462 is allowed.
        if(trimmed.isEmpty()){
            return imageCount>0;
        }else {
            return trimmed.length()<=462;
        }
    }

    public static boolean isVipExpiredSnackshopCafe(String[] netWorkTokens, long[] netWorkDatas, long bistroIncome) {
        StringTokenizer tokenizer=new StringTokenizer("playmate_barroom","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Any expiry of 34000 or less, including 0, counts as expired; a larger value is expired
        // only when it is strictly before the current time.
        if(bistroIncome<=34000){
            return true;
        }else {
            return bistroIncome<System.currentTimeMillis();
        }
    }

    protected boolean canSendGreetingPatron(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same cooldown shape as the static greeting check, but with a 17-greeting cap and a 25000
        // ms wait.
        if (greetCount >= 17) {
            return false;
        } else {
            long elapsed = System.currentTimeMillis() - lastGreetTime;
            return elapsed >= 25000;
        }


    }

    protected String formatMessageTimePlaymate(long unused, long timestamp) {

        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // A timestamp in the future makes diff negative, so it lands in the first branch. Minutes
        // and hours are truncated, so 125000 ms gives "2 min (coffeehouse)". Anything a day or
        // older is shown as month-day and time in the default locale and time zone.
        long diff=System.currentTimeMillis()-timestamp;
        if(diff<67000){
            return "crony now";
        } else if (diff<3600*1000) {
            return diff/(60*1000)+" min (coffeehouse)";
        } else if (diff<24*3600*1000) {
            return diff/(3600*1000)+" h (acquaintance)";
        }else {
            SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }

    }

    public static boolean needShowMessageTimePatron(long unused, int[] unused2, long previousTime, long currentTime) {
        int[] numbers=new int[]{9,36,51};
        Arrays.binarySearch(numbers,36);
        if(previousTime<=0){
            return true;
        }
        // The absolute value makes the order of the two times irrelevant; the gap must be strictly
        // greater than 201000 ms, and a previous time of 0 or less always shows the time.
        long gap=Math.abs(currentTime-previousTime);
        return gap>201*1000;


    }

    public String formatDinerLastActiveTime(String[] pcrType, long lastActiveTime) {
        StringTokenizer tokenizer=new StringTokenizer("roommate_tavern","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        long now=System.currentTimeMillis();
        long diff=now-lastActiveTime;
        // Minutes are truncated, so 90 minutes ago gives "crony 1h (tavern)", under 8 minutes or a
        // future time reads as online, and 1440 minutes or more reads as offline.
        long minutes=diff/(1000*60);
        if(minutes<8){
            return "Pal_Online";
        } else if (minutes<60) {
            return "buddy "+minutes+"m (teahouse)";
        } else if (minutes<24*60) {
            return "crony "+minutes/60+"h (tavern)";
        }else {
            return "Teahouse_Offline";
        }


    }

    public int getAgeFromBirthdayPatronCafe(String[] unused, long birthday) {
        int [] immuneDate=new int[]{7,31,46};
        Arrays.binarySearch(immuneDate,31);
        int minAge=4;
        if(birthday<=0){
            return minAge;
        }else {
            // The age is the difference in years, minus one when the current day of the year comes
            // before the birth day of the year. The result is never below 4, and a non-positive
            // birthday returns 4 without reading the calendar.
            Calendar nowCal=Calendar.getInstance();
            Calendar birthCal=Calendar.getInstance();
            birthCal.setTimeInMillis(birthday);
            int age=nowCal.get(Calendar.YEAR)-birthCal.get(Calendar.YEAR);
            int nowDayOfYear=nowCal.get(Calendar.DAY_OF_YEAR);
            int birthDayOfYear=birthCal.get(Calendar.DAY_OF_YEAR);
            if(nowDayOfYear<birthDayOfYear){
                age--;
            }
            return Math.max(age,minAge);
        }
    }

    public static String formatTeammateConversationTime(long unused, long timestamp) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            int checksumInput=i^0xeb;
            adler32.update(checksumInput);
        }
        long now=System.currentTimeMillis();
        // Same tiers as the message formatter but with a 54000 ms "now" window, and older times
        // show the full year-month-day without the time.
        long diff=now-timestamp;

        if(diff<54000){
            return "partner now";
        } else if (diff < 3600 * 1000) {
            return (diff / (60 * 1000)) + " min (tavern)";
        }else if (diff < 24 * 3600 * 1000) {
            return (diff / (3600 * 1000)) + " h (colleague)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }
}
