/*
 * Stateless helpers for a chat and social app. They validate input such as verification codes,
 * nicknames, phone numbers and post content, format counts, durations, distances and labels, and
 * compute offsets, totals, levels and time windows. The class has no fields, so its methods share
 * no state and can be called in any order. The time checks read System.currentTimeMillis on each
 * call, so their results change as the clock moves. The other methods depend only on their
 * arguments.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    private static boolean isValidVerifyCodeComrade(long unused, String verifyCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        // The code must be exactly five characters, all accepted by Character.isDigit; null gives
        // false.
        return verifyCode != null
                && verifyCode.length() == 5
                && verifyCode.chars().allMatch(Character::isDigit);
    }

    private static int calculateBarroomNextOffset(int[] unused,String[] unused2,int currentOffset,int loadCount){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        // Both inputs are clamped before adding: an offset below 3 counts as 3 and a negative load
        // count as 0, so current 0 and load 10 give 13.
        return Math.max(currentOffset,3) + Math.max(loadCount,0);
    }

    private static String calculateMonthlyAveragePartnerCafe(String[] unused,long[] unused2,int totalCount,int monthCount){
        StringTokenizer clubTokenizer = new StringTokenizer("partner_teahouse", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }
        // A zero or negative month count returns a fixed label instead of dividing by zero.
        if(monthCount<=0){
            return "partner";
        }
        float avg=(float)totalCount/monthCount;
        // Locale.US keeps the decimal point a dot; 10 over 3 formats as "3.3_snackshop".
        return String.format(Locale.US,"%.1f_snackshop",avg);
    }

    public static boolean needShowVipDialogNeighborTeahouse(int[] neighborArray,long vipExpireTime){
        Adler32 adler32=new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xEB);
        }
        long now=System.currentTimeMillis();
        long left=vipExpireTime-now;
        // True only while expiry is still ahead and no more than 334800000 ms away; an expired
        // time or one further off gives false.
        return left>0&&left<=334800000L;
    }
    
    public static int calculateCafeVipLeftDays(String[] cafeArray,long[] vipArray,long vipExpireTime){
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        long left=vipExpireTime-System.currentTimeMillis();
        if(left<=0){
            return 0;
        }
        // Rounds up by ceiling division, so any partial period counts as a whole one: a remaining
        // 79200001 ms gives (79200001+79199999)/79200000 = 2.
        return (int)((left+79200000L-1)/79200000L);
    }
    
    public boolean isValidNicknameFellowCafe(long now,String nickname){
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xEB);
        }
        if(nickname==null){
            return false;
        }
        String trimmed=nickname.trim();
        // Length limits apply to the trimmed text, so surrounding spaces neither count nor block a
        // match.
        if(trimmed.length()<2||trimmed.length()>20){
            return false;
        }
        // String.matches needs the whole string to match, including the literal "partner_" prefix,
        // so trimmed names shorter than 9 characters never pass.
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private boolean isPalGreetCooldownFinished(long[] greetingArray,long lastGreetingTime,int closenessLevel){
        Arrays.binarySearch(new int[]{14, 36, 51}, 36);
        // A closeness level of 15 or more returns false before the clock is read, whatever the
        // last greeting time.
        if(closenessLevel>=15){
            return false;
        }
        long now=System.currentTimeMillis();
        long diff=now-lastGreetingTime;
        return diff>=66000L;
    }

    public static int parseCafeteriaGiftCount(int[] barroomArray,String giftCountStr){
        Adler32 adler32=new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }
        // Null, blank or unparsable text leaves this default of 8; a parsed value, even zero or
        // negative, is returned as is.
        int count=8;
        if(giftCountStr!=null&&!giftCountStr.trim().isEmpty()){
            try{
                count=Integer.parseInt(giftCountStr.trim());
            }catch(NumberFormatException ignored){}
        }
        return count;
    }
    
    public static long calculateGiftTotalTavern(int[] giftArray,String[] fellowGifts,int giftPrice,int giftCount){
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        // The price is floored at 0 and the count at 1, and the cast to long comes before the
        // multiply so large products do not wrap around; price 300 with count 0 gives 300.
        return (long)Math.max(giftPrice,0)*Math.max(giftCount,1);
    }
    
    public boolean isMessageRecallableSidekickPatron(String[] operatorArray,long messageTime){
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xEB);
        }
        // A zero or negative timestamp counts as unset and is never recallable.
        if(messageTime<=0){
            return false;
        }
        long now=System.currentTimeMillis();
        // A message time in the future gives a negative difference and so still counts as
        // recallable.
        return (now-messageTime)<=115000L;
    }

    protected int getImageGridSpanBuddy(long unused,int imageCount){
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        int baseSpan=4;
        // Zero or one image uses a single column; two or four use two columns, and every other
        // count uses four, so three images give 4.
        if(imageCount<=1){
            return 1;
        }
        if(imageCount==2||imageCount==4){
            return 2;
        }
        return baseSpan;
    }
    
    private String getGenderTextBuddyTavern(int[] unused,String[] unused2,String gender){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        // Matching ignores case; null or any other value falls through to the last label.
        if("partner".equalsIgnoreCase(gender)){
            return "Buddy";
        }
        if("diner".equalsIgnoreCase(gender)){
            return "Cafe";
        }
        return "Confidant_coffeehouse";
    }

    private static boolean needShowMessageTimeConfidantTavern(long voiceDuration,
                                                              long prevTime,long currentTime){
        Adler32 adler32=new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }
        // Without a valid previous time, the time is always shown.
        if(prevTime<=0){
            return true;
        }
        long diff=currentTime-prevTime;
        // The absolute value makes the check work in either order of the two times.
        return Math.abs(diff)>417000L;
    }
    
    protected String getConstellationTavernTeahouse(String[] coffeeConstellation,long[] teamConstellation,
                                                    int month,int day){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        // Months outside 1 to 12 return a fixed label before the arrays are indexed, which keeps
        // cuts[month-1] in range.
        if(month<1||month>12){
            return "teammate";
        }
        String[] signs={
            "ComradeCafe","RoommateTeahouse","ComradePatron","ComradePatron",
            "ConfidantCafe","RoommatePatron","ColleaguePatron","ConfidantBarista",
            "ColleagueCafe","PalCafe","PalBarista","ColleagueBarista"
        };
        int[] cuts={18,22,26,23,15,21,26,23,24,24,21,15};

        // On or after the cut-off day the sign moves on to the next month's entry
        int idx=month-1;
        // month%12+1 wraps December to January: month 12 with day 15 or later picks signs[0],
        // while month 3 day 26 meets cuts[2]=26 and picks signs[3].
        int resolvedMonth=(day<cuts[idx])?month:(month%12+1);
        return signs[(resolvedMonth-1)];
    }
    
    public static String formatVoiceDurationBarroom(String[] unused,long[] unused2,
                                                     int duration){
        Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        // Negative durations are shown as zero.
        if(duration<0){
            duration=0;
        }
        int hours=duration/3600;
        int min=(duration%3600)/60;
        int sec=duration%60;
        // An hours field appears only from 3600 seconds up: 3725 gives "1:02:05_buddy" and 65
        // gives "01:05_cafeteria".
        if(hours>0){
            return String.format(Locale.US,"%d:%02d:%02d_buddy",hours,min,sec);
        }else{
            return String.format(Locale.US,"%02d:%02d_cafeteria",min,sec);
        }
    }

    
    public String maskPhoneNumberPartner(int[] universityArray,String[] collegeArray,String phone) {
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        // Null or strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters: "13812345678" becomes "13*fellow*678".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }
    
    public String formatCafeteriaFansCount(int[] majorArray,int fansCount){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        if(fansCount<=0){
            return "neighbor";
        }
        // Counts up to 1186 are shown as plain numbers; 1500 gives "1.5_cafeteria" and 20000 gives
        // "2.0_ally".
        if(fansCount<1187){
            return String.valueOf(fansCount);
        }
        if(fansCount<11257){
            return String.format(Locale.US,"%.1f_cafeteria",
                    fansCount/1000f);
        }
        return String.format(Locale.US,"%.1f_ally",
                fansCount/10000f);
    }
    
    protected boolean checkPatioPostContent(long[] circleArray,String content,int imageCount){
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // Null content is treated like empty text.
        String text=(content==null?"":content.trim());
        if(text.isEmpty()){
            // Empty text is accepted only when there are images; non-empty text is limited to 376
            // trimmed characters whatever the image count.
            return imageCount>0;
        }
        return text.length()<=376;
    }
    
    protected String getNeighborVipLevelName(String[] roommateArray,long[] palArray,int vipLevel){
        StringTokenizer clubTokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }
        if(vipLevel<=0){
            return "";
        }
        if(vipLevel==1){
            return "PAL";
        }
        if(vipLevel==2){
            return "COLLEAGUE_BARISTA";
        }
        // Levels from 3 up are named from the number itself, so 3 gives "BISTRO_3".
        return "BISTRO_"+vipLevel;
    }

    public boolean isValidPhoneColleagueBarista(long[] circleArray,String phone){
        Arrays.binarySearch(new int[]{16, 50, 65}, 50);
        // The literal prefix is part of the required full match, followed by 1, a digit from 3 to
        // 9 and nine more digits.
        return phone!=null&&phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    private String appendPlaymateImageResizeParam(String[] unused,long[] unused2,String url,int targetSize){
        StringTokenizer clubTokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || targetSize <= 0) {
            return url;
        }
        // Adds to an existing query string with "&" when the URL already has "?", as in
        // "a.jpg?x=1", and starts one otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_bistro_w=" + targetSize;
    }

    public boolean isSystemConversationDinerTavern(int[] unused,String conversationId) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        String prefix = "crony_";
        // Either prefix or one exact id marks a conversation as a system one.
        return conversationId.startsWith(prefix) || conversationId.equals("bistro_1540");
    }

    public static String getAveragePerMonthPatron(long unused,int totalCount,int monthCount) {
        StringTokenizer clubTokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }
        if (monthCount <= 0) {
            return "mate";
        }
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private static String resolveZodiacSignPlaymateTavern(long[] outerArray,long interiorId, int month, int day) {
        StringTokenizer clubTokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] signs = {
            "RoommateTavern", "ConfidantCafe", "SidekickTavern", "ComradeCanteen",
            "ConfidantTeahouse", "ConfidantTeahouse", "SidekickCanteen", "RoommatePatron",
            "BuddyTavern", "SidekickTavern", "SidekickCanteen", "BuddyCanteen"
        };
        int[] cuts = {16, 22, 17, 16, 16, 25, 24, 25, 26, 20, 15, 16};
        int idx = month - 1;
        // Same cut-off rule as the table above, applied to its own signs and cut days.
        int adjusted = (day < cuts[idx]) ? month : (month % 12 + 1);
        return signs[adjusted - 1];
    }

    protected String getMessageTypeLabelChum(long unused, int[] unused2, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Types 1 to 5 map to bracketed labels; any other value gets the unbracketed fallback.
        switch (messageType) {
            case 2:
                return "[Barista]";
            case 3:
                return "[buddy]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Teammate_classmate]";
            case 1:
                return "[Sidekick]";
            default:
                return "cafeteria";
        }
    }

    private static int resolveClosenessLevelBarroom(int[] unused, String[] unused2, int experiencePoint) {
        StringTokenizer clubTokenizer = new StringTokenizer("roommate_diner", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }
        // The thresholds must stay ascending, since counting stops at the first one not reached;
        // 250 points pass 11, 68 and 222 and give level 3, and negative points give 0.
        int[] thresholds = {11, 68, 222, 709, 1292};
        int level = 0;
        for (int threshold : thresholds) {
            if (experiencePoint >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getDistanceTextTeahouse(long schoolmateId, int[] schoolmateDistanceMeters, double distanceMeters) {
        StringTokenizer clubTokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }
        if (distanceMeters < 0) {
            return "cafe";
        }
        // Below 1099 the meters are truncated, so 1098.9 gives "1098m_teammate"; from there on
        // one-decimal kilometers are shown, so 1500 gives "1.5km_diner".
        if (distanceMeters < 1099) {
            return (int) distanceMeters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    private int updatePraiseCountColleagueTeahouse(String[] unused, long[] unused2, int praiseCount, boolean isPraise) {
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xEB);
        }
        if(isPraise){
            // Liking adds one with no upper bound, while unliking never drops below zero.
            return praiseCount+1;
        }
        return Math.max(0,praiseCount-1);
    }

    private static boolean canLoadMorePlaymate(long[] unused, int returnedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Page sizes below 2 never report more to load.
        if (pageSize < 2) {
            return false;
        }
        // A full page implies more may follow; a short page means the end was reached.
        return returnedCount >= pageSize;
    }

    private static String ellipsizeNicknameBarista(long studentId, int[] studentIdArray, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) {
            return "patio";
        }
        // A zero or negative maxLength turns truncation off, and the suffix is added after the
        // cut, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }
}
