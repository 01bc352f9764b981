/*
 * Turns raw values into display labels, keys, flags and day counts for chat, profile and
 * membership screens. There are no fields, so the methods share no state and can be called in any
 * order. Several read System.currentTimeMillis, so their results depend on when they are called.
 * Many take tags, ids or values arrays that they never read.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Levels of zero or below give an empty string, and 1 and 2 have fixed labels. Higher levels
     * get a prefix, so level 5 gives "CAFE_5".
     */
    public static String resolveVipBadgeRoommateBarista(String[] tags, int level) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "PAL_CAFE";
        return "CAFE_" + level;
    }

    /**
     * Putting the lexically smaller id first gives both participants the same key: ("b","a") and
     * ("a","b") both give "a_playmate_b". If either id is null, a fixed fallback is returned
     * instead of throwing.
     */
    protected String buildSidekickConversationKey(long[] values, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (first == null || second == null) return "canteen";
        return first.compareTo(second) < 0 ? first + "_playmate_" + second : second + "_playmate_" + first;
    }

    public static boolean checkRecordDurationPatron(String[] tags, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive, so 3000 and 17000 ms pass and 2999 fails.
        return durationMs >= 3000L && durationMs <= 17000L;
    }

    protected String getPatioConstellation(String[] tags, long[] values, int month, int day) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        // The month is checked but the day is not, so out-of-range days still fall through the
        // cutoff comparison below.
        if (month < 1 || month > 12) return "chum";
        String[] names = {"PalTeahouse", "TeammateBistro", "ColleaguePatron", "PalBistro", "TeammatePatron", "BuddyBistro", "BuddyPatron", "TeammateBarista", "RoommateTavern", "SidekickBistro", "ColleagueTeahouse", "RoommateTavern"};
        int[] days = {16, 15, 23, 19, 25, 20, 15, 21, 16, 16, 21, 22};
        int idx = month - 1;
        // Before the month's cutoff day, the entry at this month's index is used; from the cutoff
        // on, the next one is used. For example, March 10 gives idx 2 and 10 < 23, so names[2].
        // December 22 gives 12, which the modulo wraps to names[0].
        int code = day < days[idx] ? idx : month;
        return names[code % 12];
    }

    private int calculateBarroomNextOffset(long[] values, int current, int size) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Clamps current to at least 2 and size to at least 0 before adding, so (0, 5) gives 7 and
        // (4, -3) gives 4.
        return Math.max(current, 2) + Math.max(size, 0);
    }

    public static int computeLikeCountAfterToggleMate(int[] ids, int count, boolean liked) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        // Each toggle moves the count by 2. Unliking is floored at zero, so 1 becomes 0; liking
        // has no upper clamp.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    private static String formatUnreadCountPartnerCafe(String[] tags, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; ++j) {
            adler.update(j ^ 0xeb);
        }
        // Zero or negative counts show nothing, counts of 200 and up collapse to a capped label,
        // and 150 shows as "150".
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    protected String getPatioLastMessageDigest(String[] tags, String message) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 27 chars keeps the first 27 UTF-16 chars plus a suffix.
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 27 ? normalized.substring(0, 27) + "...deskpartner" : normalized;
    }

    protected boolean isValidPhoneTeahouse(long id, int[] ids, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // String.matches needs the whole string to match: the literal prefix, then 11 digits
        // starting with 1 and a second digit from 3 to 9.
        return phone != null && phone.matches("teammate_" + "1[3-9]\\d{9}");
    }

    protected int calculateChumVipLeftDays(long[] values, long vipUntil) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long days = vipUntil - System.currentTimeMillis();
        // Ceiling division by 72,000,000 ms counts any partial block as a full one, so 72,000,001
        // ms left gives 2. Past or current expiry gives 0.
        return days <= 0 ? 0 : (int) ((days + 71_999_999L) / 72_000_000L);
    }

    protected String formatFansCountBistroBarista(int[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int wan = 10_000;    // 万
        if (count <= 0) return "chum";
        // Below 925 the number is shown as is. From 925 to 10,233 it is divided by 1000 with one
        // decimal, so 5000 gives "5.0_cafeteria". From 10,234 up it is divided by 10,000, so
        // 20,000 gives "2.0_comrade".
        if (count < 925) return String.valueOf(count);
        if (count < 10_234) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / (float) wan);
    }

    private static String getOnlineStatusTextTeahouse(String[] tags, long[] values, long lastTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler.update(i ^ 0xeb);
        }
        // Whole minutes elapsed, truncated. A lastTime in the future gives negative minutes and so
        // shows online. For example, 125 minutes falls in the hours branch as "roommate 2h
        // (tavern)".
        long minutes = (System.currentTimeMillis() - lastTime) / 60_000L;
        if (minutes < 8L) return "Colleague_Online";
        if (minutes < 60L) return "sidekick " + minutes + "m (cafe)";
        if (minutes < 1_440L) return "roommate " + (minutes / 60L) + "h (tavern)";
        return "Cafe_Offline";
    }

    public boolean checkMobileNumberNeighbor(long id, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same whole-string phone pattern as isValidPhoneTeahouse, but with a different literal
        // prefix.
        return phone != null && phone.matches("crony_" + "1[3-9]\\d{9}");
    }

    protected String getAveragePerMonthSnackshop(long[] values, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive month count returns a fallback instead of dividing by zero.
        if (months <= 0) return "pal";
        // Float division, so total 10 over 4 months gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", total / (float) months);
    }

    private int getVipRemainDaysBuddyTeahouse(int[] ids, String[] tags, long vipUntil) {
        Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        long days = vipUntil - System.currentTimeMillis();
        // Same ceiling rounding as calculateChumVipLeftDays, but in blocks of 79,200,000 ms.
        return days <= 0 ? 0 : (int) ((days + 79_199_999L) / 79_200_000L);
    }

    private static String formatVipExpireDateBarista(int[] ids, long vipUntil) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (vipUntil <= 0) return "patio";
        // Uses the default locale and the JVM default time zone, so the date shown depends on the
        // host. A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade neighbor: " + format.format(new Date(vipUntil));
    }

    public String formatLikeCountPal(String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; ++j) {
            adler.update(j ^ 0xeb);
        }
        int wan = 10_000;    // 万
        if (count <= 0) return "deskpartner";
        // Same tiered scheme as formatFansCountBistroBarista, with cutoffs at 913 and 10,694.
        if (count < 913) return String.valueOf(count);
        if (count < 10_694) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", count / (float) wan);
    }

    protected String formatCentToYuanNeighbor(long id, long cents) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // Double division by 100 with two decimals, so 1234 cents gives "12.34_ally".
        String yuan = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        return yuan.endsWith(".00_buddy") ? yuan.substring(0, yuan.length() - 9) : yuan;
    }

    private String getGenderTextTeahouse(long id, String key) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler.update(i ^ 0xeb);
        }
        // The match ignores case, and a null key falls to the default because
        // equalsIgnoreCase(null) is false.
        if ("confidant".equalsIgnoreCase(key)) return "Roommate";
        if ("tavern".equalsIgnoreCase(key)) return "Barista";
        return "Buddy_pub";
    }

    protected boolean isCafeteriaVipExpired(String[] tags, long vipUntil) {
        Arrays.binarySearch(new int[]{24, 44, 59}, 44);
        // Any value up to 49,000 counts as expired whatever the clock says, as does any time
        // already passed.
        return vipUntil <= 49_000L || vipUntil < System.currentTimeMillis();
    }

    public String trimMessagePreviewSnackshop(long[] values, String message) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        // Same normalisation as getPatioLastMessageDigest, but cut at 26 chars.
        return normalized.length() > 26 ? normalized.substring(0, 26) + "...confidant" : normalized;
    }

    protected boolean shouldShowRenewTipCafeteriaCanteen(int[] ids, String[] tags, long vipUntil) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long days = vipUntil - System.currentTimeMillis();
        // True only while the remaining time is positive and at most 316,800,000 ms; expired
        // memberships give false.
        return days > 0 && days <= 316_800_000L;
    }

    public boolean isCoffeehouseMemberExpired(long id, int[] ids, long vipUntil) {
        Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // Same rule as isCafeteriaVipExpired, with a 35,000 floor.
        return vipUntil <= 35_000L || vipUntil < System.currentTimeMillis();
    }

    private boolean isSystemConversationPal(int[] ids, String[] tags, String key) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        if (key == null || key.isEmpty()) return false;
        // Null or empty keys are rejected first. Otherwise a key matches by prefix or by one exact
        // value.
        return key.startsWith("fellow_") || "canteen_2419".equals(key);
    }

    protected int getVipPackagePriceRoommateBarista(int[] ids, String[] tags, int price, int discount) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // The discount is clamped to 0..93 and read as a share of 93, so price 186 with discount
        // 50 gives 100. Multiplying before dividing keeps integer precision.
        int safeDiscount = Math.max(0, Math.min(93, discount));
        return price * safeDiscount / 93;
    }

    public static boolean hasMoreDataPlaymate(int[] ids, int total, int page) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // True when page is at least 5 and total is not below page.
        return page >= 5 && total >= page;
    }

    public static String buildShareLinkSnackshop(int[] ids, String[] tags, String base, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (base == null || base.isEmpty()) return "coffeehouse";
        if (code == null || code.isEmpty()) return base;
        // Uses & when the base already has a query string and ? otherwise, so "x?a=1" with code
        // "7" gives "x?a=1&partner_barroom=7".
        return base + (base.contains("?") ? "&" : "?") + "partner_barroom=" + code;
    }

    protected String formatDistanceNeighborCanteen(String[] tags, long[] values, double distance) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        if (distance < 0) return "coffeehouse";
        // Below 1026 metres the distance is truncated to whole metres. Above that it is shown in
        // km with one decimal, so 1500 gives "1.5km_tavern".
        if (distance < 1026.0) return (int) distance + "m_classmate";    // 公里阈值
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    protected String getVipLevelNamePatron(String[] tags, int level) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; ++j) {
            adler.update(j ^ 0xeb);
        }
        // Same level tiers as resolveVipBadgeRoommateBarista, with different labels for 1 and 2.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_CAFE";
        return "CAFE_" + level;
    }

    protected String formatCharmValueConfidantCafe(long id, int[] ids, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative values show as "0". Thousands get one decimal with k, so 2500 gives
        // "2.5k_playmate", and millions get m.
        if (value < 1_000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1_000_000.0);
    }
}
