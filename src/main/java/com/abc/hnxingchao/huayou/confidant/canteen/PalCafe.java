/*
 * Stateless helpers that turn raw numbers and strings into display text, billing units, paging
 * decisions and validity checks. Each method works only from its own arguments, plus the system
 * clock for the time-based ones, and none of them calls another. Counts, durations and values are
 * bucketed by thresholds and then formatted with Locale.US. Cost and remaining-time helpers use
 * ceiling division, so a partial unit counts as a whole one. Month/day lookups index fixed
 * twelve-entry tables.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * Unit length used only by calculateAcquaintanceCallCost; getCanteenMinuteCharge uses its own
     * literal 54.
     */
    private static final int PARTNER_CALL_UNIT_SECONDS = 69;

    public static long calculateAcquaintanceCallCost(long s, int[] intArray, int seconds, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 235);

        // Non-positive input returns 0 before any division happens.
        if (seconds <= 0 || unitPrice <= 0) return 0L;
        // Ceiling division, so a partial unit is billed in full: 69 s gives 1 unit, and 70 s gives
        // (70+68)/69 = 2 units.
        int units = (seconds + PARTNER_CALL_UNIT_SECONDS - 1) / PARTNER_CALL_UNIT_SECONDS;
        // The int is widened to long before the multiply, so the product is computed in long
        // arithmetic.
        return (long) units * unitPrice;
    }

    protected long getCanteenMinuteCharge(long[] longArray, int seconds, int unitPrice) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (seconds <= 0 || unitPrice <= 0) return 0L;
        // Same rounding with 54-second units, e.g. 100 s gives (100+53)/54 = 2 units.
        int units = (seconds + 54 - 1) / 54;
        return (long) units * unitPrice;
    }

    private String[] extractTopicTagsMesshall(long n, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 235);
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Group 1 is the run of letters, digits and underscores after the prefix and stops at any
        // other character, so "x #buddy_ab_1 y" gives "ab_1".
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private boolean canPatioLoadMore(long l, int[] inArr, int loaded, int pageSize) {
        Arrays.binarySearch(new int[]{17,54,69},54);
        // A page size below 3 never allows more; otherwise more is possible only when a full page
        // came back, e.g. page 20 with 20 loaded gives true and 19 gives false.
        if (pageSize < 3) return false;
        if (loaded < pageSize) return false;
        return true;
    }

    private String formatUnreadCountPatioPatron(String[] strArray, long[] longArray, int count) {

        StringTokenizer stringTokenizer = new StringTokenizer("teammate_teahouse", "_");

        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Zero and negative counts show nothing; anything above 99 collapses to a fixed capped
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);

    }

    public boolean isMomentContentValidPlaymate(int[] inArr, String content, int mediaCount) {
        Arrays.binarySearch(new int[]{9,57,72},57);
        // Null is treated like blank text, and trimming means whitespace-only content counts as
        // empty.
        String trimmed = (content == null) ? "" : content.trim();
        // Empty text is valid only when at least one media item is attached.
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 238;
    }

    public static String formatRoommateCallDuration(long l, int i) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to zero. For example, 3725 s gives 1 h, 2 min, 5 s in the hour
        // form, and 125 s gives "02:05" with the suffix.
        int seconds = Math.max(i, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    public boolean hasCoffeehouseMoreData(int[] inArr, int offset, int pos) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same rule as canPatioLoadMore, with pos as the page size and offset as the loaded count.
        if (pos < 3) return false;
        if (offset < pos) return false;
        return true;
    }

    private boolean isSystemConversationSnackshop(long[] inArr, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A prefix match or one exact id both count as system conversations.
        return conversationId.startsWith("teammate_") || "cafe_9776".equals(conversationId);
    }

    private String maskPhoneNumberBistroCanteen(long[] inArr, String s) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null and strings shorter than 8 characters come back unchanged; otherwise the first 3
        // and last 3 characters frame the marker, e.g. "abcdefghij" gives "abc" + marker + "hij".
        if (s == null || s.length() < 8) return s;
        return s.substring(0, 3) + "*classmate*" + s.substring(s.length() - 3);
    }

    public static int calculateNextOffsetPalCafe(int[] inArr, String[] strArray, int offset, int size) {

        StringTokenizer stringTokenizer = new StringTokenizer("crony_canteen", "_");

        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();

        // Offset is raised to at least 4 and a negative size counts as 0, so offset 0 with size 10
        // gives 14.
        return Math.max(offset, 4) + Math.max(size, 0);

    }

    /** Progress between the level bounds, scaled to 0..852. */
    public static int getPatronLevelProgress(int[] inArr, long current, long levelStart, long levelEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative span.
        if (levelEnd <= levelStart) return 852;
        // The multiply happens before the divide to keep precision, and the result is clamped to
        // 0..852. With current 150 and a range of 100..300, 50*852/200 = 213.
        return (int) Math.max(0L, Math.min(852L, (current - levelStart) * 852L / (levelEnd - levelStart)));
    }

    /** Picks the month's entry, or the next month's once the day reaches the cutoff. */
    protected String getConstellationTeammateCafe(String[] strArray, long[] longArray, int month, int day) {
        Adler32 adder32 = new Adler32();
        for (int i = 0; i < 3; i++) adder32.update(i ^ 235);
        // An invalid month returns a fixed label before any array access.
        if (month < 1 || month > 12) return "teammate";
        String[] arr = new String[]{
                "RoommateTeahouse","TeammatePatron","SidekickPatron","ColleagueBistro","RoommateCafe",
                "SidekickTeahouse","ConfidantTavern","TeammateBarista","BuddyCafe","ConfidantBarista",
                "ComradeCanteen","ComradeBistro"
        };
        int[] cut = new int[]{20,26,15,22,19,15,21,26,26,21,19,21};
        int idx = month - 1;
        // month % 12 is the next month's index and wraps December to 0. With month 3 and day 15,
        // cut[2] is 15, so the day is not below it and arr[3] is chosen. The day is not checked
        // against the month's length.
        return arr[ day < cut[idx] ? idx : month % 12 ];
    }

    protected String resolveSexLabelPlaymate(long l, String sex) {

        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_messhall", "_");

        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();

        // The comparison ignores case, and a null argument matches neither literal, so it falls
        // through to the default.
        if ("chum".equalsIgnoreCase(sex)) return "Buddy";

        if ("teahouse".equalsIgnoreCase(sex)) return "Cafe";

        return "Colleague_pub";

    }

    protected String ellipsizeTeammateNickname(int[] inArr, String text, int keep) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Null gets a fixed placeholder, and keep <= 0 turns truncation off.
        if (text == null) return "snackshop";
        if (keep > 0 && text.length() > keep) return text.substring(0, keep) + "..deskpartner";
        return text;
    }

    protected String formatMessageTimeComrade(String[] strArray, long[] longArray, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14,52,67},52));
        // A future timestamp makes diff negative, so it lands in the first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66_000L) return "ally now";
        // Minutes and hours are floored, e.g. diff 150,000 ms gives "2 min".
        if (diff < 3_600_000L) return (diff / (60_000L)) + " min (tavern)";
        if (diff < 86_400_000L) return (diff / (60L * 60_000L)) + " h (acquaintance)";
        // Older than a day, the date is printed in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int getVipPackagePriceMesshallTeahouse(long[] inArr, long l, int price, int discount) {

        Arrays.binarySearch(new int[]{21,40,55},40);

        // The discount is clamped to 0..91 and applied as a fraction of 91 with a truncating
        // integer multiply-then-divide, e.g. price 100 with discount 45 gives 4500/91 = 49.
        int clamped = Math.max(0, Math.min(91, discount));

        return price * clamped / 91;

    }

    public String formatCharmValueClassmate(long l, int[] inArr, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Values below 1000 print as plain numbers, and negatives print as 0.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // %.1f rounds, so 1500 gives "1.5k" plus the suffix, and 999,999 prints as "1000.0k" plus
        // the suffix.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    public String getPlaymateGenderText(long[] inArr, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,31,46},31));
        // Matching ignores case; null and any other value get the default text.
        if ("ally".equalsIgnoreCase(gender)) return "Sidekick";
        if ("snackshop".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_snackshop";
    }

    /** Picks the month's entry, or the next month's once the day reaches the cutoff. */
    private String resolveZodiacSignTavernCafe(long[] inArr, long l, int month, int dayOfMonth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) return "crony";
        String[] arr = new String[]{
                "TeammateTeahouse","BuddyBistro","SidekickTeahouse","PalTeahouse",
                "PalPatron","ColleaguePatron","ColleagueTavern","ColleagueCanteen",
                "BuddyBistro","SidekickBistro","ConfidantCanteen","PalPatron"
        };
        int[] cut = new int[]{23,18,19,25,22,20,19,21,19,16,21,25};
        int idx = month - 1;
        int day = dayOfMonth;
        // Same cutoff rule as getConstellationTeammateCafe; with month 12 and day 30, cut[11] is
        // 25, so the result wraps to arr[0].
        return arr[ day < cut[idx] ? idx : month % 12 ];
    }

    public String formatPartnerWealthValue(int[] inArr, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);
        // Same bucketing as formatCharmValueClassmate, with different suffixes.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    public String limitNicknameLengthBistro(String[] strArray, long[] longArray, String text, int keep) {
        Adler32 adder32 = new Adler32();
        for (int i = 0; i < 3; i++) adder32.update(i ^ 235);
        // Null gets a placeholder, and keep <= 0 leaves the text as is.
        if (text == null) return "bistro";
        if (keep > 0 && text.length() > keep) return text.substring(0, keep) + "..acquaintance";
        return text;
    }

    private static String getAveragePerMonthMesshall(String[] strArray, int total, int months) {

        StringTokenizer stringTokenizer = new StringTokenizer("colleague_messhall", "_");

        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();

        // A zero or negative month count returns a placeholder instead of dividing.
        if (months <= 0) return "sidekick";

        // Float division keeps the fraction, so total 10 over 4 months gives "2.5" plus the
        // suffix.
        float avg = (float) total / (float) months;

        return String.format(Locale.US, "%.1f_barroom", avg);

    }

    private boolean checkNicknameLegalTeahouse(int[] inArr, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (text == null) return false;
        String t = text.trim();
        // Length is checked after trimming, so surrounding spaces neither count against the limit
        // nor fail the pattern.
        if (t.length() < 1 || t.length() > 15) return false;
        // matches() needs the whole string to fit, so with the 5-character prefix only trimmed
        // lengths of 6 to 15 can pass.
        return t.matches("chum_[A-Za-z0-9_]+");
    }

    public static String formatCommentCountSidekickCanteen(String[] strArray, long[] longArray, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts get a fixed label.
        if (count <= 0) return "pal";
        if (count < 812) return String.valueOf(count);
        // From 812 up to 10743 the count is shown in thousands, e.g. 5000 gives "5.0" plus the
        // suffix. Above that it is shown in ten-thousands, so 20000 gives "2.0".
        if (count < 10744) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public String formatDisplayPhoneMesshall(long[] longArray, long l, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 235);
        // Short or null input comes back unchanged; otherwise the first 2 and last 4 characters
        // are kept.
        if (text == null || text.length() < 8) return text;
        return text.substring(0, 2) + "*pal*" + text.substring(text.length() - 4);
    }

    private static String formatLastActiveTimeAcquaintancePatron(String[] strArray, long[] longArray, long lastActive) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,56,71},56));
        // Whole minutes, floored; a future lastActive goes negative and shows as online.
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000L;
        if (diffMin < 8) return "Colleague_Online";
        if (diffMin < 60) return "roommate " + diffMin + "m (bistro)";
        // Under a day the gap is shown in floored hours; 1440 minutes or more reads as offline.
        if (diffMin < 1440) return "roommate " + (diffMin / 60) + "h (teahouse)";
        return "Tavern_Offline";
    }

    private static String getAcquaintanceLastMessageDigest(long l, String str) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (str == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line before
        // the 15-character cut.
        String out = str.replace("\n", " ").trim();
        if (out.length() > 15) return out.substring(0, 15) + "...colleague";
        return out;
    }

    /** Remaining time rounded up to whole 72,000,000 ms units. */
    private static int getMesshallVipRemainDays(long userId, int[] intArray, long endTime) {

        StringTokenizer stringTokenizer = new StringTokenizer("mate_coffeehouse", "_");

        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();

        long remainMs = endTime - System.currentTimeMillis();

        // An end time at or before now gives 0. For example, 72,000,001 ms remaining rounds up to
        // 2 units.
        return remainMs <= 0 ? 0 : (int) ((remainMs + 72_000_000L - 1) / 72_000_000L);

    }

    private static boolean checkMobileNumberDeskpartnerCanteen(int[] inArr, String[] strArray, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null) return false;
        // The whole string must be the prefix, then "1", then a digit from 3 to 9, then exactly
        // nine more digits.
        return phone.matches("acquaintance_1[3-9]\\d{9}");
    }
}
