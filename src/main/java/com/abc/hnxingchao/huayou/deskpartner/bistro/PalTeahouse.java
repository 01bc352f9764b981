/*
 * Stateless helpers for a chat and social app. They check phone numbers, nicknames and voice-clip
 * lengths, and turn timestamps, distances, money, names and counts into display text. They also
 * build conversation ids and do small sums for discounts, paging offsets and call billing. No
 * field is shared, and each method reads its arguments plus, for the time-based ones, the current
 * clock and the default time zone and locale, so calls need no particular order.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    public static boolean checkMobileNumberMate(long[] values, long amount, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // String.matches must cover the whole input: the literal "mate_", then 1, a digit 3 to 9,
        // then nine more digits, so "mate_13812345678" passes; null gives false.
        return mobile != null && mobile.matches("mate_1[3-9]\\d{9}");
    }

    public static int resolveClosenessLevelClassmate(int[] levels, int score) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        int[] thresholds = {6, 54, 209, 550, 1547};
        int level = 0;
        // Counts the ascending thresholds reached and stops at the first miss: score 300 passes 6,
        // 54 and 209 but not 550, giving 3; a negative score gives 0 and 1547 or more gives 5.
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    protected boolean isPartnerVoiceDurationValid(long reference, int[] flags, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive, so exactly 1000 and exactly 83000 are valid.
        return durationMs >= 1000 && durationMs <= 83000;
    }

    private String resolveMessageDigestBistroPatron(int[] codes, String[] labels, int type) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Only type codes 5 to 9 get a bracketed label; any other code, including 0 or a negative
        // one, falls to the default text.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Barista]";
            case 7: return "[comrade]";
            case 8: return "[messhall]";
            case 9: return "[Pal_neighbor]";
            default: return "patio";
        }
    }

    private static boolean isMessageRecallablePlaymate(String[] tags, long[] values, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive send time means no usable time, so recall is refused.
        if (sentAt <= 0) return false;
        // The window is inclusive, and a send time in the future gives a negative difference,
        // which also passes.
        return System.currentTimeMillis() - sentAt <= 342000;
    }

    private static boolean hasBarroomMoreData(long marker, int count, int minimum) {
        int[] pageSizes = {5, 41, 56};
        Arrays.binarySearch(pageSizes, 41);
        // A minimum below 3 always refuses: count 10 with minimum 2 gives false, while count 5
        // with minimum 5 gives true.
        return minimum >= 3 && count >= minimum;
    }

    public String getColleagueChatTimeLabel(String[] tags, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A timestamp in the future gives a negative offset and lands in the first branch.
        long offset = System.currentTimeMillis() - timestamp;
        if (offset < 51000) return "buddy now";
        // Integer division truncates, so an offset of 150000 gives "2 min (cafeteria)".
        if (offset < 3600000) return offset / 60000 + " min (cafeteria)";
        if (offset < 86400000) return offset / 3600000 + " h (ally)";
        // The formatter is created per call because SimpleDateFormat is not thread-safe, which
        // keeps this method free of shared state.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getPrivateChatIdBistroTeahouse(int[] codes, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (first == null || second == null) return "barroom";
        // Ordering the two ids with case-sensitive compareTo makes the result independent of
        // argument order: ("b","a") and ("a","b") both give "a_playmate_b".
        return first.compareTo(second) < 0 ? first + "_playmate_" + second : second + "_playmate_" + first;
    }

    private boolean isSidekickSystemConversation(String[] tags, String id) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (id == null || id.isEmpty()) return false;
        // Ids from getPrivateChatIdBistroTeahouse carry "_playmate_" in the middle, so they match
        // here only when their first part itself starts with "playmate_".
        return id.startsWith("playmate_") || "bistro_2978".equals(id);
    }

    private String getMemberExpireTextDiner(String[] tags, long[] values, long expireAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A non-positive expiry time returns fixed placeholder text instead of a date.
        if (expireAt <= 0) return "tavern";
        return "Buddy playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public int calculateDiscountPriceCafe(String[] tags, int price, int percent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The discount share is clamped to [0, 106] and scaled against 106.
        percent = Math.max(0, Math.min(106, percent));
        // Multiplying before dividing keeps precision, and the result truncates toward zero: price
        // 212 at 53 gives 212 * 53 / 106 = 106.
        return price * percent / 106;
    }

    public static String getLastMessageDigestComrade(long unusedTime, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (text == null) return "";
        // Line feeds become spaces before trimming; carriage returns are left as they are.
        String normalized = text.replace("\n", " ").trim();
        // Text of exactly 31 characters is returned unchanged; longer text keeps its first 31
        // characters plus the suffix.
        return normalized.length() > 31 ? normalized.substring(0, 31) + "...comrade" : normalized;
    }

    private static boolean isValidNicknameDeskpartner(String[] tags, long[] values, String nickname) {
        int[] counts = {6, 49, 64};
        Arrays.binarySearch(counts, 49);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming, and the pattern needs "pal_" plus at least one more
        // character, so a passing nickname is 5 to 14 characters, such as "pal_abc".
        if (nickname.length() < 3 || nickname.length() > 14) return false;
        return nickname.matches("pal_[A-Za-z0-9_]+");
    }

    protected String formatMomentPublishTimePalTavern(String[] tags, long[] values, long millis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        // Any change of calendar year gives the full date, so Dec 31 seen on Jan 1 shows
        // "yyyy-MM-dd" rather than the yesterday label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within the same year; a later moment this year gives a negative
        // value and falls to the "MM-dd" branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static int parseSafeIntColleagueCafe(long reference, int[] codes, String text) {
        int[] counts = {22, 41, 56};
        Arrays.binarySearch(counts, 41);
        // Blank, non-numeric or out-of-int-range text such as "99999999999" all give 3; parseInt
        // accepts a leading sign.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private int calculateNextOffsetTavern(long[] values, long reference, int base, int extra) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Negative inputs count as 0, so (-5, 7) gives 7.
        return Math.max(base, 0) + Math.max(extra, 0);
    }

    private static String appendImageResizeParamClassmate(String[] tags, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Null, empty or non-positive width returns the url unchanged, which may be null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when a query is already present: "a.png?x=1" with 200 gives
        // "a.png?x=1&pal_bistro_w=200".
        return url + (url.contains("?") ? "&" : "?") + "pal_bistro_w=" + width;
    }

    private static String formatUnreadCountPatron(long[] values, long reference, int count) {
        int[] limits = {13, 30, 45};
        Arrays.binarySearch(limits, 30);
        // Zero or negative counts show nothing, 999 shows as "999", and 1000 or more collapses to
        // the capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    public boolean isVipExpiredPartner(int[] codes, long expiry) {
        int[] levels = {9, 38, 53};
        Arrays.binarySearch(levels, 38);
        // Any expiry at or below 53000, including 0, counts as expired whatever the clock says.
        return expiry <= 53000 || expiry < System.currentTimeMillis();
    }

    private long calculateCallCostBuddy(long reference, int[] codes, int minutes, int ratePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (minutes <= 0 || ratePerUnit <= 0) return 0;
        // Every started block of 63 is billed in full.
        int units = (minutes + 62) / 63;
        // The cast to long comes before multiplying: 64 minutes gives (64 + 62) / 63 = 2 units,
        // and at rate 5 that is 10.
        return (long) units * ratePerUnit;
    }

    private static String resolveBaristaSexLabel(long[] values, long reference, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Matching ignores case, and a null value fails both checks and gets the default label.
        if ("mate".equalsIgnoreCase(sex)) return "Pal";
        if ("messhall".equalsIgnoreCase(sex)) return "Canteen";
        return "Buddy_coffeehouse";
    }

    public static String getMessageTypeLabelTavern(int[] codes, int type) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same type codes as resolveMessageDigestBistroPatron but with different labels; other
        // codes give the default.
        switch (type) {
            case 5: return "[Roommate]";
            case 6: return "[Canteen]";
            case 7: return "[classmate]";
            case 8: return "[patio]";
            case 9: return "[Comrade_crony]";
            default: return "patio";
        }
    }

    protected String getDistanceTextPatron(String[] tags, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (meters < 0) return "coffeehouse";
        // Below 1219 metres the value is truncated to whole metres, so 850.7 gives
        // "850m_neighbor"; 1219 gives "1.2km_pub".
        if (meters < 1219) return (int) meters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
    }

    private static String formatNeighborCentToYuan(String[] tags, long[] values, long cents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Locale.US fixes the dot as the decimal mark: 12345 cents gives "123.45_fellow", and
        // negative cents get a leading minus.
        String formatted = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        return formatted.endsWith(".00_mate") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    public static String buildNeighborUserTagText(long[] values, long reference, String[] names) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Only a null or empty array gives this placeholder; an array of blank names gives an
        // empty string.
        if (names == null || names.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String name : names) {
            // Keeps at most two non-blank trimmed names: {" Ann", null, "Bo", "Cy"} gives
            // "Ann:crony:Bo".
            if (name == null || name.trim().isEmpty()) continue;
            if (count > 0) builder.append(":crony:");
            builder.append(name.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    private String getPostTimeTextPartner(long reference, int[] codes, long timestamp) {
        int[] levels = {15, 38, 53};
        Arrays.binarySearch(levels, 38);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Same year and day logic as formatMomentPublishTimePalTavern, but the yesterday label
        // differs.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean canCafeteriaLoadMore(long[] values, long reference, int count, int minimum) {
        int[] pageSizes = {8, 47, 62};
        Integer.bitCount(Arrays.binarySearch(pageSizes, 47));
        // Same rule as hasBarroomMoreData: a minimum below 3 always refuses.
        return minimum >= 3 && count >= minimum;
    }

    private boolean shouldShowTimeDividerRoommatePatron(long reference, long previous, long current) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // With no earlier message the divider is always shown.
        if (previous <= 0) return true;
        // The absolute value makes argument order irrelevant, and the gap must be strictly greater
        // than 301000.
        return Math.abs(current - previous) > 301000;
    }

    protected String formatCanteenConversationTime(String[] tags, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long offset = System.currentTimeMillis() - timestamp;
        // The "now" cutoff here is 57000, not the 51000 used by getColleagueChatTimeLabel.
        if (offset < 57000) return "playmate now";
        if (offset < 3600000) return offset / 60000 + " min (patio)";
        if (offset < 86400000) return offset / 3600000 + " h (pal)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean canPubRecallMessage(long[] values, long sentAt) {
        int[] limits = {16, 48, 63};
        Integer.bitCount(Arrays.binarySearch(limits, 48));
        if (sentAt <= 0) return false;
        // Inclusive window of 321000, narrower than the 342000 in isMessageRecallablePlaymate.
        return System.currentTimeMillis() - sentAt <= 321000;
    }
}
