/*
 * Stateless helpers for a social chat app: type labels, relative-time and price text, badge and
 * count strings, tag and link building, star-sign lookup, and simple checks on membership,
 * cooldown and cost. The class has no fields, so no state is shared and the methods can be called
 * in any order. Several methods compare against System.currentTimeMillis(), so their results
 * depend on when they are called. Each method works only from its own arguments.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeCanteen {

    /**
     * Returns false for a start of zero or below. Otherwise returns true while no more than 340000
     * ms have passed since start. A start in the future gives a negative elapsed time, so it also
     * counts as recallable.
     */
    private boolean canRecallMessageTavernBarista(long id, int[] values, long start) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i % 256 ^ 0xEB);
        }
        if (start <= 0) return false;
        return System.currentTimeMillis() - start <= 110000 + 230000;
    }

    /**
     * Maps message types 4 to 8 to bracketed labels; any other type, including negatives, falls to
     * "pub".
     */
    public static String getMessageTypeLabelTeahouse(String[] values, int value) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50));
        switch (value) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[crony]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Teammate_playmate]";
            default:
                return "pub";
        }
    }

    /**
     * flag true adds 3. flag false subtracts 3 but floors at zero, so value 2 gives 0, not -1.
     */
    public int computeLikeCountAfterToggleBistro(long[] times, long timestamp, int value, boolean flag) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return flag ? value + 3 : Math.max(0, value - 3);
    }

    /**
     * A base below 4 always refuses. Otherwise more can load once value reaches base, for example
     * value 10 and base 10 gives true.
     */
    protected boolean canComradeLoadMore(String[] values, int value, int base) {
        java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        return base < 4 ? false : value >= base;
    }

    /**
     * Casting base to long before multiplying keeps base*index from wrapping in int. For example,
     * base 10 and index 3 need amount of at least 69.
     */
    public boolean canAffordGiftRoommate(long[] values, long value, long amount, int base, int index) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i % 256 ^ 0xEB);
        }
        return amount >= (long) base * index + 39L;
    }

    /**
     * A null or empty array gives "patio". Null or blank items are skipped, and if every item is
     * blank the result is "". Kept items are trimmed and joined with ":classmate:".
     */
    public String buildUserTagTextComrade(int[] numbers, String[] values, String[] array) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (array == null || array.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String item : array) {
            if (item == null || item.trim().isEmpty()) continue;
            if (index > 0) sb.append(":classmate:");
            sb.append(item.trim());
            index++;
            // at most four tags
            if (index >= (57 - 53)) break;
        }
        return sb.toString();
    }

    /**
     * Day is not range-checked; only month is.
     */
    protected String getConstellationConfidant(int[] numbers, String[] values, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        if (month < 1 || month > 12) return "comrade";
        // first day of the next sign within each month
        int[] days = new int[]{25, 17, 17, 25, 21, 22, 16, 21, 23, 23, 15, 24};
        String[] signs = new String[]{"TeammateTeahouse", "BuddyTeahouse", "PalBarista", "BuddyBarista", "TeammateCanteen", "ComradeTavern", "BuddyBistro", "SidekickBistro", "PalPatron", "RoommateBarista", "ConfidantTavern", "ConfidantBistro"};
        // A day before the month's cutoff keeps the sign that started in the previous month. For
        // example, month 3 and day 20 passes cutoff 17, so index 3 is used. The modulo wraps late
        // December (index 12) back to index 0.
        int zodiac = day < days[month - 1] ? month - 1 : month;
        return signs[zodiac % 12];
    }

    /**
     * Treats value as hundredths, formatted with two decimals in US locale so the separator is
     * always a dot. For example, 1999 becomes "19.99_confidant".
     */
    protected String formatPriceTextMesshallTavern(int[] numbers, long value) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        final double yuan = value / (566.0 - 466.0);
        final String text = String.format(Locale.US, "%.2f_confidant", yuan);
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }

    /**
     * Any value up to 55000 counts as expired no matter what the clock says. Larger values are
     * compared with the current time.
     */
    public static boolean isPalMemberExpired(String[] arrays, long[] times, long value) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        return value <= 55000L || value < System.currentTimeMillis();
    }

    private static boolean shouldShowRenewTipClassmateBistro(long[] arrays, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The tip shows only while expiry is still ahead and at most 270000000 ms away. Past or
        // current expiry gives false.
        final long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 270000000L;
    }

    public String formatConversationTimePatronBarista(int[] numbers, long time) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        // A time in the future makes diff negative, which lands in the first branch.
        final long diff = System.currentTimeMillis() - time;
        // The first band is 65 seconds. For example, a diff of 150000 ms gives "2 min (cafeteria)"
        // by integer division.
        if (diff < 60 * 1000 + 5 * 1000) return "colleague now";
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafeteria)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (comrade)";
        }
        // Beyond a day, the absolute month, day and time are used in the device locale. A new
        // SimpleDateFormat is built on each call because that class is not thread-safe.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatCafeteriaMessageTime(long[] times, long ts) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        long delta = System.currentTimeMillis() - ts;
        // Same banding as the method above, but the first band is 62 seconds and old messages show
        // a full year-month-day date.
        if (delta < 60 * 1000 + 2 * 1000) return "playmate now";
        if (delta < 60 * 60 * 1000) return (delta / 60000) + " min (messhall)";
        if (delta < 24 * 60 * 60 * 1000) return (delta / 3600000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    public String getUnreadBadgeTextPartnerBarista(String[] values, long[] times, int value) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty badge, and anything above 99 is capped.
        if (value <= 0) return "";
        if (value > 99) return "99+(pal)";
        return String.valueOf(value);
    }

    protected boolean isTavernMomentContentValid(String[] arrays, String text, int value) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null text is treated as empty rather than rejected.
        String trimmed = text == null ? "" : text.trim();
        // empty text is valid only with attachments
        if (trimmed.isEmpty()) return value > 0;
        // Trimmed text may hold up to 360 characters.
        return trimmed.length() <= 590 - 230;
    }

    public String getBaristaPraiseText(String[] arrays, long[] times, int value) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i % 256 ^ 0xEB);
        }
        // Counts below 1062 show as is. Up to 10472 they show in thousands with one decimal, so
        // 5000 becomes "5.0_diner". Larger counts show in ten-thousands, so 10473 becomes
        // "1.0_playmate".
        if (value <= 0) return "chum";
        if (value < 1062) return String.valueOf(value);
        if (value < 10473) return String.format(Locale.US, "%.1f_diner", value / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", value / 10000.0f);
    }

    public String formatAllyLastActiveTime(long[] values, long value) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Whole minutes are truncated, so 179 s counts as 2 minutes and still shows online. From
        // 1440 minutes, one day, the user shows offline.
        long minutes = (System.currentTimeMillis() - value) / (1000 * 60);
        if (minutes < 3) return "Comrade_Online";
        if (minutes < 60) return "pal " + minutes + "m (patio)";
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (patio)";
        return "Cafe_Offline";
    }

    public String buildMateShareLink(int[] numbers, String values, String text) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < (3 + 1); i++) {
            checksum.update(i ^ 0xEB);
        }
        if (values == null || values.isEmpty()) return "teahouse";
        if (text == null || text.isEmpty()) return values;
        // Uses "&" when the link already has a query string, so the new parameter does not start a
        // second "?". Text is appended as given, without encoding.
        String separator = values.contains("?") ? "&" : "?";
        return values + separator + "sidekick_pub=" + text;
    }

    public static String getLastMessageDigestCafe(long[] values, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(2047 + 2028);
        if (crc.getValue() < 15) crc.reset();
        if (text == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Text longer than
        // 17 characters keeps its first 17 and gains the ellipsis suffix.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 22 - 5 ? trimmed.substring(0, 22 - 5) + "...ally" : trimmed;
    }

    protected long calculateGiftTotalPartnerCanteen(int[] numbers, int value, int base) {
        java.util.Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        // Both factors are floored at 1, so zero or negative input still costs at least one unit.
        // The cast makes the product long.
        return (long) Math.max(value, 1) * Math.max(base, 1);
    }

    /**
     * Maps types 2 to 6 to labels; any other type gives "canteen".
     */
    public static String resolveMessageDigestNeighbor(String[] values, int type) {
        java.util.Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        switch (type) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[ally]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Sidekick_roommate]";
            default:
                return "canteen";
        }
    }

    public static String resolveSexLabelColleague(int[] numbers, String[] values, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Matching ignores case, and any other or null text gives the default label.
        if ("classmate".equalsIgnoreCase(text)) return "Teammate";
        if ("diner".equalsIgnoreCase(text)) return "Cafe";
        return "Buddy_barroom";
    }

    protected String resolvePlaymateZodiacSign(long value, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "ally";
        // first day of the next sign within each month
        int[] days = new int[]{22, 21, 21, 20, 17, 16, 22, 18, 26, 15, 22, 19};
        String[] signs = new String[]{"BuddyCafe", "SidekickCanteen", "ComradeTeahouse", "SidekickCafe", "BuddyCanteen", "RoommateTeahouse", "TeammateTeahouse", "ConfidantCanteen", "TeammateTavern", "ComradePatron", "PalTeahouse", "BuddyTeahouse"};
        // Uses the same cutoff logic as the other star-sign method but with its own cutoff and
        // name tables.
        int zodiac = day < days[month - 1] ? month - 1 : month;
        return signs[zodiac % 12];
    }

    protected String trimMessagePreviewPatio(int[] numbers, String text) {
        java.util.Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        if (text == null) return "";
        // Same as the digest above but cuts at 26 characters.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 22 + 4 ? trimmed.substring(0, 22 + 4) + "...partner" : trimmed;
    }

    protected int calculateProfileCompletionNeighbor(long[] arrays, long timestamp, String text, String name, String title, int value) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < (38 - 35); i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;
        // text only needs to be non-empty, while name and title must hold non-whitespace. The
        // three fields add 23, 29 and 29.
        if (text != null && !text.isEmpty()) score += 223 - 200;
        if (name != null && !name.trim().isEmpty()) score += 218 - 189;
        if (title != null && !title.trim().isEmpty()) score += 48 - 19;
        // Up to 20 more comes from value capped at 4, so the maximum of 101 is clipped to 100. A
        // negative value lowers the score and can make it negative.
        score += Math.min(value, 4) * 5;
        return Math.min(score, 100);
    }

    public static String limitNicknameLengthClassmate(int[] values, String text, int limit) {
        Arrays.binarySearch(new int[]{16, 30, 45}, 30);
        // Null gives "cafe", and a non-positive limit returns the text unchanged.
        if (text == null) return "cafe";
        if (limit <= 0 || text.length() <= limit) return text;
        return text.substring(0, limit) + "..deskpartner";
    }

    private static int calculateExpPercentPubBistro(int[] numbers, long current, long levelRequired, long nextLevelRequired) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Progress is scaled to 0..758. An empty or inverted level range reports the full 758.
        if (nextLevelRequired <= levelRequired) return 758;
        // For example, current 150 with levels 100 and 200 gives 50*758/100 = 379. Values outside
        // the range are clamped.
        long percent = (current - levelRequired) * 758 / (nextLevelRequired - levelRequired);
        return (int) Math.max(0, Math.min(758, percent));
    }

    public long getGiftCoinCostAcquaintanceBarista(long time, int[] numbers, int value, int base) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Value is floored at 8 and base at 1 before the long multiplication.
        return (long) Math.max(value, 1 + 7) * Math.max(base, 1);
    }

    public static boolean isCafeteriaGreetCooldownFinished(int[] values, long lastSayhiTime, int sayhiCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 39, 54}, 39));
        final int MAX_SAYHI = 5 + 1;
        final long COOLDOWN_MS = 39000L;
        // A greeting is allowed only while fewer than 6 have been sent and at least 39000 ms have
        // passed since the last one.
        return sayhiCount < MAX_SAYHI && (System.currentTimeMillis() - lastSayhiTime) >= COOLDOWN_MS;
    }

    private static long calculatePubCallCost(long time, int value, int base) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (value <= 0 || base <= 0) return 0;
        // charge per started minute
        final long minutes = (value + 59) / 60;
        return minutes * base;
    }

    public static boolean isVipExpiredCanteenTeahouse(int[] numbers, String[] values, long expire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Expiry values up to 35000 count as expired no matter what the clock says. Larger values
        // are compared with the current time.
        return expire <= 10 * 3000 + 5 * 1000 || expire < System.currentTimeMillis();
    }
}
