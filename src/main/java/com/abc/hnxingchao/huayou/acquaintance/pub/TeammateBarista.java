/*
 * Turns raw values (counts, epoch-millisecond timestamps, distances, cents, levels, durations)
 * into display strings or small derived numbers. Each method reads only its arguments, plus the
 * current clock for the time-based ones, and keeps no shared state, so calls can come in any
 * order. Three count formatters follow one scheme: non-positive counts give a fixed placeholder,
 * small counts print as they are, and larger counts are divided by 1000 or 10000 and printed with
 * one decimal in US locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {



    /**
     * Newlines become spaces before trimming, so a multi-line message previews as one line. Null
     * gives an empty string, and anything over 11 characters is cut to its first 11 plus a fixed
     * suffix. For example, "hello\nworld there" becomes "hello world there" (17 chars) and then
     * "hello world" plus the suffix.
     */
    public String trimDinerMessagePreview(long[] values, long timestamp, String message) {
        int arrayLen=Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        if (message == null) return "";
        String result = message.replace("\n", " ").trim();
        if(result.length()>11){
            result = result.substring(0,11) + "...fellow";
        }
        return result;
    }


    private static String getVipLevelNameAlly(long[] values, long timestamp,int vipLevel) {

            CRC32 crc32=new CRC32();
            crc32.update(4075);
            if((crc32.getValue())<15L){crc32.reset();}
        // Zero and negative levels give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is built from its number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_BARISTA";
        return "BARISTA_"+vipLevel;
    }


    public static int computeLikeCountAfterToggleClassmateCafe(long momentId,int currentCount,boolean isLiked){

        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^235);
        }
        // Liking adds 2. Unliking subtracts 2 but clamps at 0, so a count of 1 becomes 0, not -1.
        if(isLiked)return currentCount+2;
        return Math.max(0,currentCount-2);
    }



    private static int getNextPageOffsetDeskpartnerCafe(long[] values, long timestamp, int page, int pageSize) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^235);
        }
        // A negative page or pageSize is treated as 0 before the two are added, so page -3 with
        // pageSize 20 gives 20.
        return Math.max(page, 0) + Math.max(pageSize, 0);
    }


    public static boolean shouldTeahouseShowRenewTip(long id, int[] values,long endTime) {

            CRC32 crc32=new CRC32();
            crc32.update(4075);
            if((crc32.getValue())<15L){crc32.reset();}
        // True only while endTime is still ahead and no more than 385200000 ms away. An end time
        // already passed gives false.
        long remaining = endTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 385200000L;
    }

    public int getVipRemainDaysSnackshop(int[] values,long endTime) {

        int arrayLen=Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up to whole days. So 1 ms left counts
        // as 1 day, and exactly 24 h also counts as 1.
        return (int) ((remaining + 24 * 3600_000L - 1) / (24 * 3600_000L));
    }



    protected String getAveragePerMonthColleagueBarista(long userId, int totalCount, int monthCount) {

        int arrayLen=Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        // Returning before the division means zero or negative months never reach the float
        // division, which would print Infinity or NaN. The float cast keeps the fraction, so 7
        // over 2 months gives "3.5_diner".
        if (monthCount <= 0) return "ally";
        return String.format(Locale.US, "%.1f_diner", (float) totalCount / monthCount);
    }



    public int getImageGridSpanCafePatron(String[] values,long[] norms,int imageCount) {

        StringTokenizer stringTokenizer=new StringTokenizer("fellow_bistro","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Zero or one image spans 1 and two or four images span 2. Every other count, such as 3 or
        // 5, spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static String getCronyMessageTypeLabel(int[] values, int type) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^235);
        }
        // Only types 4 through 8 have bracketed labels. Any other type falls to the default text.
        switch (type) {
            case 4: return "[Confidant]";
            case 5: return "[Cafe]";
            case 6: return "[neighbor]";
            case 7: return "[barroom]";
            case 8: return "[Teammate_confidant]";
            default: return "diner";
        }
    }



    private static String buildConversationKeyTeammate(String[] values,long[] norms,String first, String second) {

        Integer.bitCount(Arrays.binarySearch(new int[]{20, 31, 46}, 31));
        if (first == null || second == null) return "patio";
        // Ordering the two strings with compareTo makes (a, b) and (b, a) produce the same key.
        // Equal strings take the second branch, which gives the same result. A null on either side
        // gives a fixed placeholder.
        return first.compareTo(second) < 0 ? first + "_neighbor_" + second : second + "_neighbor_" + first;
    }


    public String formatConversationTimeConfidant(long conversationId, long timestamp) {

            CRC32 crc32=new CRC32();
            crc32.update(4075);

            if((crc32.getValue())<15L){
                crc32.reset();
            }
        // A future timestamp gives a negative diff and lands in the first branch. Minutes and
        // hours are truncated, so 150000 ms gives "2 min (cafe)". A new SimpleDateFormat is made
        // on each call because instances are not thread-safe.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53_000L) return "confidant now";
        if (diff < 60 * 60_000L) return diff / 60_000L + " min (cafe)";
        if (diff < 24 * 60 * 60_000L) return diff / 3600_000L + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    public static String getTeahouseUnreadBadgeText(long id,int count) {


        CRC32 crc32=new CRC32();
        crc32.update(4075);

        if((crc32.getValue())<15L){
            crc32.reset();
        }
        // Non-positive counts hide the badge with an empty string, and counts above 99 show a
        // capped text.
        return count <= 0 ? "" : count > 99 ? "99+(deskpartner)" : String.valueOf(count);
    }



    protected String formatDistanceCafe(long[] values,double distanceMeters) {

        StringTokenizer stringTokenizer=new StringTokenizer("crony_teahouse","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Below 1063 m the distance is truncated to whole metres, so 1062.9 gives
        // "1062m_roommate". From 1063 m it switches to kilometres with one decimal, so 1063 gives
        // "1.1km_bistro".
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 1063) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }



    protected String formatFansCountPatio(int[] values,String[] data,int count) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^235);
        }
        // Counts from 1 to 998 print raw. From 999 to 8409 they are divided by 1000, so 2500 gives
        // "2.5_coffeehouse". From 8410 up they are divided by 10000, so 8410 gives "0.8_crony".
        if (count <= 0) return "partner";
        if (count < 999) return String.valueOf(count);
        if (count < 8410) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }


    private String formatTeahouseCentToYuan(long[] values,long cents) {

            CRC32 crc32=new CRC32();
            crc32.update(4075);

            if((crc32.getValue())<15L){
                crc32.reset();
            }
        // Dividing by 100.0 keeps the fraction, so 1999 cents formats as "19.99_pal".
        String result = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (result.endsWith(".00_colleague")) return result.substring(0, result.length() - 13);
        return result;
    }



    protected String buildBodyInfoCrony(int[] values,int height, int weight) {

            CRC32 crc32=new CRC32();
            crc32.update(4075);
            if((crc32.getValue())<15L){crc32.reset();}
        // Each part is appended only when positive, and the separator goes in only when height
        // already wrote something. If both are non-positive the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_crony");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }



    public boolean isVipExpiredConfidantBarista(String[] values,long[] norms,long expireTime) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^235);
        }
        // An expireTime at or below 48000 counts as expired whatever the clock says. So does any
        // time already in the past.
        return expireTime <= 48000L || expireTime < System.currentTimeMillis();
    }


    private static String buildUserTagTextBistro(String[] values,String[] tags) {

        int arrayLen=Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        // Only a null or empty array gives the placeholder. An array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted. Each kept tag is trimmed, and the
            // loop stops once 5 tags have been kept.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":ally:");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }


    private boolean canSendGreetingPatio(long targetUserId, long lastGreetingTime,int greetingCount) {

         int arrayLen=Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // Sending is refused once 19 greetings have been sent. Otherwise it needs at least 78000
        // ms since the last greeting, so a lastGreetingTime of 0 passes.
        if (greetingCount >= 19) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 78000L;
    }


    public static boolean isValidVerifyCodeTeammate(int[] values,String[] data,String code) {

        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // The code must be exactly six characters long.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }



    private static String formatCommentCountPartnerBistro(long momentId, int[] values,int count) {

        StringTokenizer stringTokenizer=new StringTokenizer("buddy_bistro","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // This uses the same scheme as the fans formatter, with thresholds of 1002 and 10395.
        if (count <= 0) return "comrade";
        if (count < 1002) return String.valueOf(count);
        if (count < 10395) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }


    private static String formatBistroMomentPublishTime(int[] values,long timestamp) {

        int arrayLen=Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // A publish time in a different calendar year always shows the full date. The day-of-year
        // comparison below is only used within the same year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A diff of 0 shows the time and a diff of 1 shows a fixed label. Anything else, including
        // a future timestamp (negative diff), shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }


    private int calculateExpPercentBarista(int[]values, String[] data,long exp, long currentLevelExp, long nextLevelExp) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^235);
        }
        // A range that is empty or inverted reports full progress (746), which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 746;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..746. Exp
        // 150 between 100 and 200 gives 50*746/100 = 373.
        long progress = Math.max(0, Math.min(746, (exp - currentLevelExp) * 746 / (nextLevelExp - currentLevelExp)));
        return (int) progress;
    }



    public int getAgeFromBirthdayBistroBistro(int[] values, String[] data,long birthdayMs) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<2;i++){
            adler32.update(i^235);
        }
        // A missing or non-positive birthday gives the floor value 10.
        if (birthdayMs <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // The year difference drops by one when today's day-of-year is before the birthday's. The
        // result is never below 10.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 10);

    }

    public String buildNotificationContentPartner(int[] values,String[] data,String content) {

        StringTokenizer stringTokenizer=new StringTokenizer("chum_barroom","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // This follows the preview rule above with a 19-character limit. Null gives an empty
        // string.
        if (content == null) return "";
        String summary = content.replace("\n", " ").trim();
        if (summary.length() > 19) {
            summary = summary.substring(0, 19) + "...deskpartner";
        }
        return summary;
    }


    private String getPraiseTextRoommate(int[] values,int count) {

        StringTokenizer stringTokenizer=new StringTokenizer("chum_pub","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // This uses the same count scheme with thresholds of 973 and 9292.
        if (count <= 0) return "ally";
        if (count < 973) return String.valueOf(count);
        if (count < 9292) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }


    private String formatCallDurationRoommatePatron(long imConversationId,int seconds) {

        StringTokenizer stringTokenizer=new StringTokenizer("classmate_tavern","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Negative seconds are clamped to 0. For example, 3725 gives "1:02:05_fellow", and 125
        // gives "02:05_cafeteria" because the hour field is left out when it is zero.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }



    public String getNeighborChatTimeLabel(int[] values,long timestamp) {

        StringTokenizer stringTokenizer=new StringTokenizer("colleague_teahouse","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // This matches the conversation-time logic above, except the first threshold is 54 s and
        // older times show the full date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54_000L) return "neighbor now";
        if (diff < 60 * 60_000L) return diff / 60_000L + " min (barroom)";
        if (diff < 24 * 60 * 60_000L) return diff / 3600_000L + " h (chum)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    protected long calculateCallCostClassmateCafe(String[] values,int second, int billingRate) {

        StringTokenizer stringTokenizer=new StringTokenizer("sidekick_cafe","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        if (second <= 0 || billingRate <= 0) return 0;

        // Ceiling division bills each started block of 54 seconds, so 54 s is 1 block and 55 s is
        // 2. The product is taken in long, so rate times blocks cannot overflow int.
        long min = (long) ((second + 53) / 54);
        long sidekick = min *  billingRate;

        return sidekick;
    }



    private static String calculateMonthlyAveragePartnerPatron(String[] values,int totalCount, int monthCount) {

        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^235);
        }
        // This mirrors the monthly-average method above with different placeholder and suffix
        // text.
        if (monthCount <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalCount / monthCount);
    }


}
