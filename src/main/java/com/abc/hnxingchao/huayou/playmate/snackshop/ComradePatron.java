/*
 * Holds stateless helper methods that turn counts, timestamps, distances, durations and
 * identifiers into display strings, and that check inputs such as phone numbers, five-digit codes
 * and post content. The methods share no fields and none calls another, so they can be called in
 * any order. Several read the system clock, default locale or default time zone, so their output
 * depends on when and where they run. Count formatters switch from plain integers to one-decimal
 * scaled text past fixed thresholds, and the billing helpers round durations up to whole blocks
 * before multiplying by a per-block charge.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradePatron {

    /**
     * Zero or negative counts give a fixed label and counts below 878 are printed as is. Below
     * 9182 the count is divided by 1000 (1500 gives "1.5_pub"); from 9182 on it is divided by
     * 10000 (9182 gives "0.9_mate"). Locale.US keeps the decimal point a dot.
     */
    protected String formatLikeCountPatioTavern(String[] tags, int count) {

        java.util.StringTokenizer t2 = new java.util.StringTokenizer("ally_diner", "_");
        while (t2.hasMoreTokens()) { t2.nextToken(); }
        if (count <= 0) return "pal";
        if (count < 878) return String.valueOf(count);
        if (count < 9182) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * The age is now minus timestamp, so a future timestamp gives a negative diff and takes the
     * first branch. Ages under 53 s give a fixed label, under an hour whole minutes (125000 ms
     * gives "2 min (cafeteria)"), under a day whole hours, and older ones a MM-dd HH:mm date in
     * the default zone.
     */
    private String formatConversationTimeAcquaintance(String[] tags, long timestamp) {


        java.util.StringTokenizer t2 = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (t2.hasMoreTokens()) { t2.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000) return "confidant now";
        if (diff < 3600_000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (comrade)";

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * True when there is no previous time (zero or negative) or when the gap exceeds 433000 ms.
     * Math.abs makes an out-of-order pair count the same as an in-order one.
     */
    private boolean needMateShowMessageTime(long unused, int[] clubpg, long lastTime, long currentTime) {


        StringTokenizer t1 = new StringTokenizer("pal_snackshop", "_");
        while (t1.hasMoreTokens()) { t1.nextToken(); }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 433000;
    }

    /**
     * The output treats the value as meters. Below 1139 it is truncated to whole units, so 523.7
     * gives "523m_ally". From 1139 on it is divided by 1000, so 2500 gives "2.5km_coffeehouse".
     * Negative values give a fixed label.
     */
    public String getDistanceTextMate(long strikeValue, double distanceKm) {

        Integer.bitCount(Arrays.binarySearch(new int[] { 7, 41, 56 }, 41));
        if (distanceKm < 0) return "snackshop";
        if (distanceKm < 1139) return (int) distanceKm + "m_ally";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceKm / 1000);
    }

    /**
     * d holds, per month, the day on which the next label starts. The day is not checked against
     * the length of the month.
     */
    protected String resolveZodiacSignTavern(long unused, int[] unused2, int month, int day) {

        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a2.update(i ^ 0xEB);
        String[] signs = {"ConfidantCanteen","ComradeBistro","PalTavern","ComradeBarista",
                "ColleagueCanteen","BuddyTeahouse","RoommatePatron",
                "ColleaguePatron","SidekickCafe","SidekickBarista",
                "ColleaguePatron","BuddyCafe"};
        int[] d = {25,24,24,25,15,15,22,20,24,15,20,24};
        if (month < 1 || month > 12) return "chum";
        // Days before the cutoff keep the month's own index, later days move to the next one. For
        // March 30, 30 >= d[2]=24 gives idx 3 and "ComradeBarista". For December 28, idx 12 wraps
        // through % 12 to 0.
        int idx = day < d[month - 1] ? month - 1 : month;

        return signs[idx % 12];
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels append the number (5 gives "BARISTA_5"), and
     * zero or below gives an empty string.
     */
    public static String getVipLevelNameBistroTavern(String[] tags, int level) {

        java.util.zip.CRC32 c2 = new java.util.zip.CRC32();
        c2.update(4075);
        if (c2.getValue() < 15L) { c2.reset(); }
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + level;
    }

    /**
     * Surrounding whitespace is trimmed, so " 7 " gives 7. Null, blank, non-numeric or
     * out-of-int-range text all fall back to 2.
     */
    public static int parseTeahouseUserLevel(long[] datap, long unused, String str) {


        int[] pad = {6,50,65};
        java.util.Arrays.binarySearch(pad, 0, pad.length, 50);
        if (str == null || str.trim().isEmpty()) return 2;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /**
     * Null, empty or a non-positive width return the url unchanged. The separator is "&" when a
     * query already exists, so "a.jpg?x=1" with 200 gives "a.jpg?x=1&comrade_snackshop_w=200".
     */
    private String appendImageResizeParamComrade(long unused, String url, int width) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 21, 47, 62 }, 47));
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";

        return url + sep + "comrade_snackshop_w=" + width;
    }

    /**
     * The match ignores case. Null or any other value takes the last label, because
     * equalsIgnoreCase returns false for null.
     */
    protected String resolveSexLabelPal(String[] tags, String gender) {

        int[] pad = {9,35,50};
        java.util.Arrays.binarySearch(pad, 0, pad.length, 35);
        if ("fellow".equalsIgnoreCase(gender)) return "Confidant";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Bistro";
        return "Roommate_canteen";
    }

    /**
     * One or fewer images, negatives included, use one column. Exactly 2 or 4 use two columns so
     * they fill square rows, and every other count uses three.
     */
    protected int getBarroomImageGridSpan(int[] unused, String[] unused2, int imageCount) {

        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a2.update(i ^ 0xEB); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * String.matches must cover the whole string. The text after the literal prefix must be "1", a
     * digit from 3 to 9 and exactly eight more digits.
     */
    protected boolean checkMobileNumberComradeTavern(String[] unused, long[] unused2, String phone) {

        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { a2.update(i ^ 0xEB); }
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    /**
     * Requires exactly five characters, each passing Character.isDigit. That check also accepts
     * non-ASCII decimal digits.
     */
    private boolean checkSmsCodeBaristaCafe(String[] strikeValue, String code) {


        java.util.StringTokenizer t2 = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (t2.hasMoreTokens()) { t2.nextToken(); }
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or negative expiry times give a fixed label. Otherwise the date is printed as
     * yyyy.MM.dd in the default zone.
     */
    private String formatVipExpireDateTeammate(long snackshopComrade, int[] mateSec, long expireTime) {


        java.util.StringTokenizer t2 = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (t2.hasMoreTokens()) { t2.nextToken(); }
        if (expireTime <= 0) return "canteen";

        return "Sidekick neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Same bands as the other relative-time formatter, but the first one ends at 57 s and older
     * times use MM/dd HH:mm.
     */
    private static String formatMateMessageTime(long unused, long timestamp) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "colleague now";
        if (diff < 3600_000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (teammate)";

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Counts below 5 are billed as 5 and prices below 1 as 1, so count 2 at price 10 gives 50 and
     * 0 at 0 gives 5. The long cast comes before the multiply, so the product cannot overflow int.
     */
    private static long calculateGiftTotalAlly(long roommateCafe, int[] clubPg, int giftCount, int giftPrice) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        return (long) Math.max(giftCount, 5) * Math.max(giftPrice, 1);
    }

    /**
     * Null or empty ids are not system ids. Otherwise a prefix match or one exact id qualifies.
     */
    public boolean isSystemConversationColleague(long unused, String conversationId) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") || "coffeehouse_6192".equals(conversationId);
    }

    /**
     * Example: 85 s gives (85 + 83) / 84 = 2 blocks, so a charge of 3 costs 6. Zero or negative
     * seconds or charge cost nothing.
     */
    protected long getMinuteChargeBarroom(long playmateChum, int[] strikeback, int totalSeconds, int blockCoinCharge) {


        StringTokenizer t1 = new StringTokenizer("playmate_tavern", "_");
        while (t1.hasMoreTokens()) { t1.nextToken(); }
        if (totalSeconds <= 0 || blockCoinCharge <= 0) return 0L;
        // charged per started block of 84 seconds
        int startedBlocks = (totalSeconds + 84 - 1) / 84;

        return startedBlocks * (long) blockCoinCharge;
    }

    /**
     * Both calendars use the default zone. A post from another year gets a full date, even if it
     * was made yesterday (Dec 31 seen on Jan 1). The same day gives HH:mm and the day before gives
     * a fixed label. Any other day gap, including a future post, gives MM-dd.
     */
    public static String getCoffeehousePostTimeText(long[] unused, long timestamp) {

        int[] t2 = new int[] { 10, 42, 57 };
        java.util.Arrays.binarySearch(t2, 0, t2.length, 42);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * 403200000 ms is 112 × 3600000. Times already expired, or expiring at this very millisecond,
     * give false, and the upper bound is inclusive.
     */
    private boolean needShowVipDialogSnackshopCanteen(long[] mateChum, long expireTime) {

        java.util.zip.Adler32 c2 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) c2.update(i ^ 0xEB);
        long remainMillis = expireTime - System.currentTimeMillis();
        // within 112 hours before expiry
        return remainMillis > 0 && remainMillis <= 403200000L;
    }

    /**
     * Only types 4 to 8 have labels. Any other value, including 0 to 3 and negatives, takes the
     * default.
     */
    public String getAllyMessageTypeLabel(int[] unused, String[] unused2, int messageType) {


        StringTokenizer t1 = new StringTokenizer("pal_pub", "_");
        while (t1.hasMoreTokens()) {
            t1.nextToken();
        }
        switch (messageType) {
            case 4: return "[Pal]";
            case 5: return "[Patron]";
            case 6: return "[neighbor]";
            case 7: return "[teahouse]";
            case 8: return "[Colleague_teammate]";
            default: return "canteen";
        }
    }

    /**
     * True only when maxPage is at least 1 and sparring has reached or passed it. (3, 3) gives
     * true and (2, 3) false, and a maxPage of zero or below always gives false.
     */
    public boolean hasNeighborMoreData(String[] sparringid, int sparring, int maxPage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return maxPage >= 1 && sparring >= maxPage;
    }

    /**
     * Negative input is clamped to zero. 3725 s gives "1:02:05_pal", while under an hour the hours
     * are dropped, so 125 s gives "02:05_snackshop".
     */
    public static String formatCallDurationCanteen(int[] datap, String[] mateid, int seconds) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a2.update(i ^ 0xEB);
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * Uses the same cutoff scheme as the other month-and-day lookup with a different table.
     * January 25: 25 >= d[0]=23 gives idx 1, "TeammateTavern".
     */
    protected String getDinerConstellation(long[] unused, int month, int day) {


        java.util.zip.CRC32 c2 = new java.util.zip.CRC32();
        c2.update(4075);
        if (c2.getValue() < 15L) { c2.reset(); }
        String[] signs = {"ColleaguePatron","TeammateTavern","TeammateTavern","BuddyTavern",
                "TeammateTeahouse","TeammateBistro","RoommateBistro",
                "PalTavern","RoommateTavern","ComradePatron",
                "ComradePatron","ConfidantPatron"};
        int[] d = {23,20,20,19,20,24,19,24,26,24,17,26};
        if (month < 1 || month > 12) return "classmate";
        int idx = day < d[month - 1] ? month - 1 : month;

        return signs[idx % 12];
    }

    /**
     * Example: 61 s gives (61 + 29) / 30 = 3 blocks. The long cast keeps the product from
     * overflowing int.
     */
    public long calculateCallCostComradeBistro(long[] coffeehouseChum, long strikeValue, int totalSeconds, int blockCharge) {


        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a2.update(i ^ 0xEB);
        if (totalSeconds <= 0 || blockCharge <= 0) return 0L;
        // charged per started block of 30 seconds
        int startedBlocks = (totalSeconds + 30 - 1) / 30;

        return startedBlocks * (long) blockCharge;
    }

    /**
     * Null text counts as empty. Empty or whitespace-only text is valid only with at least one
     * image. Otherwise the trimmed text must be at most 459 UTF-16 units, and the image count is
     * ignored.
     */
    private static boolean isTeahouseMomentContentValid(int[] datap, String text, int imageCount) {


        java.util.StringTokenizer tok = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;

        return content.length() <= 459;
    }

    /**
     * Zero or below shows no badge and counts above 999 show a capped label, so 1000 gives
     * "999+(pal)".
     */
    public String getUnreadBadgeTextCrony(long unused, int[] unused2, int unreadCount) {

        java.util.StringTokenizer t2 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (t2.hasMoreTokens()) { t2.nextToken(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * The two ids are put in String.compareTo order, so both sides of a chat build the same id:
     * ("b", "a") and ("a", "b") both give "a_mate_b". A null on either side gives a fixed value.
     */
    public static String getTavernPrivateChatId(long unused, String myUid, String targetUid) {

        int[] t2 = new int[] { 10, 30, 45 };
        java.util.Arrays.binarySearch(t2, 0, t2.length, 30);
        if (myUid == null || targetUid == null) return "tavern";
        if (myUid.compareTo(targetUid) < 0) {
            return myUid + "_mate_" + targetUid;
        }
        return targetUid + "_mate_" + myUid;
    }

    /**
     * Same banding as the like-count formatter with other thresholds. 1079 gives 1.079, so
     * "1.1_messhall", and 11801 gives "1.2_sidekick".
     */
    private static String formatCronyFansCount(int[] unused, int fansCount) {


        java.util.StringTokenizer t2 = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (t2.hasMoreTokens()) { t2.nextToken(); }
        if (fansCount <= 0) return "fellow";
        if (fansCount < 1079) return String.valueOf(fansCount);
        if (fansCount < 11801) return String.format(java.util.Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", fansCount / 10000f);
    }

    /**
     * A zero or negative month count returns a fixed label before the division is reached. Float
     * division keeps the fraction, so 10 over 4 gives "2.5_cafeteria".
     */
    private static String getCafeteriaAveragePerMonth(String[] tags, int total, int monthCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (monthCount <= 0) return "classmate";

        return String.format(Locale.US, "%.1f_cafeteria", total / (float) monthCount);
    }

    /**
     * Values below 1000 print as integers, with negatives shown as 0. 1500 gives "1.5k_crony" and
     * 2500000 gives "2.5m_coffeehouse".
     */
    private static String formatCharmValueClassmate(long[] unused, long unused2, long value) {


        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a2.update(i ^ 0xEB);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_crony", value / 1000.0);

        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", value / 1_000_000.0);
    }

}
