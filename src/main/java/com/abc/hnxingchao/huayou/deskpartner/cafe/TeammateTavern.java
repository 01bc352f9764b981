/*
 * Stateless display helpers that turn counts, prices, durations, timestamps, tag lists, URLs and
 * user ids into label strings, page offsets, grid sizes or levels. Each method reads only its
 * arguments and, for the time-based ones, the current clock with the default calendar, zone and
 * locale; the class has no fields, so calls share no state and may come in any order. Returned
 * strings often carry fixed suffixes or placeholder words, so callers comparing results must match
 * those exact texts.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    private static String getAcquaintanceVipLevelName(long[] values, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Zero or negative levels give an empty string; levels 3 and above are built from the
        // number, so level 7 gives "BISTRO_7".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "ROOMMATE_TEAHOUSE";
        return "BISTRO_" + level;
    }

    protected String appendSidekickImageResizeParam(long id, String url, int width) {
        StringTokenizer usermessageTokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (usermessageTokenizer.hasMoreTokens()) { usermessageTokenizer.nextToken(); }
        // A null, empty or non-positive width returns the URL untouched, so callers may pass null
        // through.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when the URL already has a query, so "a?x=1" with width 200 becomes
        // "a?x=1&chum_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_teahouse_w=" + width;
    }

    private boolean hasMoreDataComrade(long[] values, int count, int total) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // Below three in total the answer is false whatever the count is; from three up it is true
        // only once count has reached total.
        if (total < 3) return false;
        return count >= total;
    }

    private String buildBuddyNotificationContent(long id, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 59, 74}, 59));
        if (content == null) return "";
        String c = content.replace("\n", " ").trim();
        // Newlines become spaces before the cut, so the 30-character limit counts them; longer
        // text keeps its first 30 characters plus the suffix.
        return c.length() > 30 ? c.substring(0, 30) + "...crony" : c;
    }

    public int parseUserLevelCronyTavern(long id, int[] levels, String text) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // Null, blank or non-numeric text all fall back to 5; surrounding spaces are trimmed
        // before parsing.
        if (text == null || text.trim().isEmpty()) return 5;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 5; }
    }

    public int calculateGridColumnsSnackshop(String[] names, long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // One column for zero or one item, two for exactly two or four, and four for every other
        // count, such as 3 or 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private static String buildShareLinkCoffeehouse(long[] values, long id, String url, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x4; i++) adler.update(i ^ 0xEB);
        // A missing URL gives the fixed text "pub", while a missing value gives the URL back
        // without any parameter.
        if (url == null || url.isEmpty()) return "pub";
        if (value == null || value.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_coffeehouse=" + value;
    }

    private static String formatBuddyLikeCount(long id, int[] levels, int count) {
        StringTokenizer prefixToken = new StringTokenizer("sidekick_pub", "_");
        while (prefixToken.hasMoreTokens()) { prefixToken.nextToken(); }
        if (count <= 0) return "deskpartner";
        // Counts up to 889 are shown as plain numbers; 1500 gives "1.5_cafeteria" and 12000 gives
        // "1.2_chum", one decimal in US format.
        if (count < 890) return String.valueOf(count);
        if (count < 10491) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    public boolean canRecallMessageMateTavern(long id, int[] levels, long sent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Non-positive send times are treated as not recallable rather than compared with the
        // clock.
        if (sent <= 0) return false;
        long now = System.currentTimeMillis();
        // The sent time is in epoch milliseconds, so a message stays recallable for 221 seconds
        // after sending; a sent time in the future also passes.
        return (now - sent) <= 221000L;
    }

    public static boolean isValidPhoneCoffeehouse(long id, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x2; i++) adler.update(i ^ 0xEB);
        if (phone == null) return false;
        // matches() must cover the whole string, so only the literal prefix "pal_1", a digit from
        // 3 to 9 and then exactly eight digits are accepted.
        return phone.matches("pal_1[3-9]\\d{8}");
    }

    private static int calculateAgeBuddyTavern(long[] values, long id, long ts) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x2; i++) adler.update(i ^ 0xEB);
        // A non-positive timestamp yields the floor age of 11, the same floor applied to computed
        // ages below.
        if (ts <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(ts);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference drops by one when this year's birthday has not yet been reached by
        // day of year; born on day 200, checked on day 150, the age is one less.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    private static String buildUserTagTextCanteenCafe(long[] values, String[] tokens) {
        StringTokenizer idtoTokenizer = new StringTokenizer("roommate_bistro", "_");
        while (idtoTokenizer.hasMoreTokens()) { idtoTokenizer.nextToken(); }
        if (tokens == null || tokens.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tok : tokens) {
            if (tok == null || tok.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tok.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    protected int getAgeFromBirthdayDeskpartnerTeahouse(long id, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Same age rule as the other birthday method, but with a floor of 16 for both missing
        // timestamps and young ages.
        if (timestamp <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(timestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    private static String formatSidekickHeightWeight(long id, int[] levels, int height, int weight) {
        StringTokenizer plainToken = new StringTokenizer("sidekick_coffeehouse", "_");
        while (plainToken.hasMoreTokens()) { plainToken.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive: 170 and 60 give "170cm_buddy / pub /
        // 60kg_neighbor", only a weight gives "60kg_neighbor", and neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    public String formatFellowCallDuration(long id, int seconds) {
        Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        // Negative seconds count as zero; 3725 gives "1:02:05_sidekick" and 125 gives
        // "02:05_diner".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    public String trimMessagePreviewCronyBistro(long[] values, long id, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 50, 65}, 50));
        if (text == null) return "";
        String t = text.replace("\n", " ").trim();
        // Newlines are flattened before measuring, and text longer than 19 characters keeps its
        // first 19 plus the suffix.
        int maxLen = 19;
        if (t.length() <= maxLen) return t;
        return t.substring(0, maxLen) + "...teammate";
    }

    public static String getMessageTypeLabelFellowCafe(long id, int[] levels, int type) {
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        // Only types 3 to 7 have bracketed labels; any other type falls to the default "bistro".
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Barista]";
            case 5: return "[roommate]";
            case 6: return "[pub]";
            case 7: return "[Buddy_ally]";
            default: return "bistro";
        }
    }

    private int getDeskpartnerIntimacyLevel(int[] levels, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x2; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {12, 77, 270, 499, 1098};
        int level = 0;
        // Thresholds are ascending and counting stops at the first one not met, so a score of 300
        // passes 12, 77 and 270 for level 3, and the top level is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++; else break;
        }
        return level;
    }

    public String formatBuddyPriceText(long[] values, long id, long price) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Price is in hundredths, so 1234 becomes "12.34_crony".
        String s = String.format(Locale.US, "%.2f_crony", price / 100.0);
        if (s.endsWith(".00_ally")) return s.substring(0, s.length() - 8);
        return s;
    }

    public static int getLevelProgressPlaymate(int[] levels, String[] tags, long points, long levelStart, long nextLevel) {
        StringTokenizer ppoTokenizer = new StringTokenizer("mate_bistro", "_");
        while (ppoTokenizer.hasMoreTokens()) { ppoTokenizer.nextToken(); }
        int max = 0x202;
        // A zero or negative range returns the full value of 514 instead of dividing by it.
        if (nextLevel <= levelStart) return max;
        long progress = points - levelStart;
        long range = nextLevel - levelStart;
        // Progress is scaled to 0..514 with long math and then clamped; start 100, next 200 and
        // 150 points give 50 * 514 / 100 = 257.
        long value = (progress * max) / range;
        return (int) Math.max(0L, Math.min((long) max, value));
    }

    public String joinProfileTagsColleague(int[] levels, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // An empty array gives "messhall", but an array of only blank tags gives "" because every
        // entry is skipped.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            shown++;
            // At most four non-blank trimmed tags are joined; the other join method allows six.
            if (shown >= 4) break;
        }
        return sb.toString();
    }

    protected String getPrivateChatIdClassmatePatron(long id, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{16, 45, 60}, 45);
        if (uid1 == null || uid2 == null) return "pub";
        // Ordering the two ids makes the result independent of argument order, so "b","a" and
        // "a","b" both give "a_pal_b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_pal_" + uid2;
        }
        return uid2 + "_pal_" + uid1;
    }

    private static int getImageGridSpanCanteenCanteen(long[] values, int count) {
        StringTokenizer igsToken = new StringTokenizer("sidekick_snackshop", "_");
        while (igsToken.hasMoreTokens()) { igsToken.nextToken(); }
        // Same split as the column method above, except that other counts span three instead of
        // four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private String getRoommateGenderText(long[] values, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Comparison ignores case, and null or any other text falls to the last label.
        if ("crony".equalsIgnoreCase(gender)) return "Pal";
        if ("messhall".equalsIgnoreCase(gender)) return "Teahouse";
        return "Roommate_patio";
    }

    private static long getGiftCoinCostCafeteriaCafe(long[] values, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x2; i++) adler.update(i ^ 0xEB);
        // Widening to long before multiplying keeps large products from wrapping; negative counts
        // become 0 and prices below 1 count as 1.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    private static String resolveVipBadgeDeskpartnerTeahouse(long id, int[] levels, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Matches the other VIP name method except that level 1 maps to "TEAMMATE" here.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    public int calculateNextOffsetMesshallTavern(int[] levels, int offset, int size) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 55, 70}, 55));
        // Negative inputs are clamped to zero, so offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    public int getPatronNextPageOffset(long id, int[] levels, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x2; i++) adler.update(i ^ 0xEB);
        // Offsets below 2 are raised to 2, so offset 0 with page size 20 gives 22.
        int start = Math.max(offset, 2);
        return start + Math.max(pageSize, 0);
    }

    protected String formatConfidantMomentPublishTime(String[] tags, long[] values, long ts) {
        StringTokenizer wrapToken = new StringTokenizer("sidekick_bistro", "_");
        while (wrapToken.hasMoreTokens()) { wrapToken.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar point = Calendar.getInstance();
        point.setTimeInMillis(ts);
        // A different calendar year always gives the full date, which also covers yesterday across
        // New Year.
        if (now.get(Calendar.YEAR) != point.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(point.getTime());
        }
        // Day difference is taken within the same year: 0 shows the time, 1 gives "pal_prev", and
        // anything else, including future days, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - point.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(point.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(point.getTime());
    }

    public static String getUnreadBadgeTextPatio(String[] tags, int unread) {
        Arrays.binarySearch(new int[]{14, 45, 60}, 45);
        if (unread <= 0) return "";
        // Counts above 999 are capped to one fixed text; zero or negative counts show nothing.
        if (unread > 999) return "999+(neighbor)";
        return String.valueOf(unread);
    }
}
