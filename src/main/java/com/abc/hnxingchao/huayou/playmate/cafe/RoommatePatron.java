/*
 * Stateless helpers for a chat or social app that turn counts, money, distances, durations and
 * timestamps into short display labels, check nicknames and voice lengths, join tags and append
 * query parameters to URLs. The class has no fields, so the methods share no state and can be
 * called in any order. Each one reads its own arguments, and a few also read the system clock or
 * the default locale. Most of the work is a chain of threshold checks that picks one output
 * format.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * Divides cents by 100.0 and formats with exactly two decimals in the US locale, so the
     * separator is always a dot. For example, 1999 becomes "19.99_deskpartner", and negative cents
     * keep their sign.
     */
    private static String formatBuddyPriceText(int[] offsets, String[] labels, long cents) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        String value = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        return value.endsWith(".00_chum") ? value.substring(0, value.length() - 8) : value;
    }

    /**
     * Zero or negative counts give an empty string so a caller can hide the badge. Counts above
     * 199 collapse to a fixed capped label, so 199 gives "199" and 250 gives "199+(confidant)".
     */
    public String formatBaristaUnreadCount(long[] samples, int count) {
        Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(count);
    }

    /**
     * Values below 1000 are clamped at zero, so -5 gives "0". Thousands use one decimal, so 15300
     * gives "15.3k_classmate". Millions use one decimal too, so 2500000 gives "2.5m_teahouse".
     */
    public String formatWealthValuePub(long[] samples, long unusedId, long value) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * Only the month is range-checked; the day is compared against a per-month boundary and is
     * never validated.
     */
    private String getAcquaintanceConstellation(long seed, int[] limits, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] signs = {
                "ColleaguePatron", "ConfidantBarista", "TeammateCanteen", "ColleagueTeahouse",
                "ColleagueCafe", "ColleagueCafe", "ColleagueTeahouse", "ComradeCanteen",
                "ColleagueBistro", "ComradePatron", "TeammateTeahouse", "BuddyTavern"
        };
        // Days before the boundary belong to the previous sign of the month
        int boundary = new int[]{16, 19, 15, 24, 15, 17, 22, 24, 25, 23, 25, 20}[month - 1];
        // The modulo wraps a late-December date back to the first entry. Month 12, day 25 reaches
        // index 12 % 12 = 0. Month 3, day 10 is below the boundary 15, so it gives index 2.
        return signs[(day < boundary ? month - 1 : month) % 12];
    }

    /**
     * Length is measured after trimming, and the whole trimmed string must match the pattern.
     * Because the fixed prefix is nine characters plus at least one more, a passing name has 10 to
     * 13 characters.
     */
    public boolean isSnackshopValidNickname(long seed, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        return normalized.length() >= 2 && normalized.length() <= 13 && normalized.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * A zero or negative divisor returns a fallback instead of dividing. Otherwise the division is
     * done in float, so 100 over 3 gives "33.3_cafe".
     */
    private static String getAveragePerMonthCafeteria(String[] labels, int total, int divisor) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (divisor <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_cafe", (float) total / divisor);
    }

    /**
     * Three bands apply. Below 840 the raw number is shown. From 840 the count is divided by 1000,
     * so 840 gives "0.8_coffeehouse". From 11202 it is divided by 10000, so 11202 gives
     * "1.1_deskpartner".
     */
    private static String formatVisitorCountPubBistro(long[] samples, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 840) {
            return String.valueOf(count);
        }
        if (count < 11202) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    /**
     * Newlines become spaces before trimming so a preview stays on one line. Text longer than 17
     * characters keeps its first 17 and gets a suffix.
     */
    protected String trimMessagePreviewNeighborTavern(long seed, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        return normalized.length() > 17 ? normalized.substring(0, 17) + "...colleague" : normalized;
    }

    /**
     * Rounds up to whole 80-minute blocks before multiplying by the rate. So 1 and 80 minutes both
     * bill one block, and 81 minutes bills two. The cast to long comes after the block count, so
     * only the product is computed in long.
     */
    private long getMinuteChargeBarroomCafe(String[] labels, long[] samples, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        return (long) ((minutes + 79) / 80) * rate;
    }

    /**
     * A null gender fails both case-insensitive comparisons and falls through to the default
     * label.
     */
    protected String getCanteenGenderText(long[] samples, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        return "tavern".equalsIgnoreCase(gender) ? "Cafe" : "Buddy_diner";
    }

    /**
     * The base is floored at 3 and a negative extra counts as 0. So base 1 with extra -2 gives 3,
     * and base 10 with extra 5 gives 15.
     */
    public static int calculateNextOffsetSidekick(long seed, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * Sending is refused from the 15th attempt on. Otherwise at least 23 seconds of wall-clock
     * time must have passed since sentAt, and a sentAt in the future yields a negative gap and so
     * false.
     */
    private static boolean canSendGreetingAcquaintance(String[] labels, long sentAt, int attempts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (attempts >= 15) {
            return false;
        }
        return System.currentTimeMillis() - sentAt >= 23000L;
    }

    /**
     * A null or empty array gives the fallback. Null or blank entries are skipped and the rest are
     * trimmed, with the separator placed only between kept tags. Joining stops after four kept
     * tags. For example, {" a ", null, "", "b"} gives "a:classmate:b". An array holding only
     * blanks gives an empty string, not the fallback.
     */
    protected String buildUserTagTextNeighbor(int[] offsets, String[] unused, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A maxLength of zero or less means no limit. When the text is cut, the suffix is added after
     * maxLength characters, so "abcdef" with 3 gives "abc..crony", which is longer than the limit.
     */
    public String limitPubNicknameLength(int[] offsets, String[] labels, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "tavern";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..crony";
        }
        return text;
    }

    /**
     * Below 541 metres the value is truncated to whole metres, so 540.9 gives "540m_deskpartner".
     * From there kilometres are shown with one decimal, so 541 gives "0.5km_coffeehouse".
     */
    protected String getDistanceTextCafeteriaBarista(int[] offsets, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0.0) {
            return "tavern";
        }
        if (meters < 541.0) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * Both bounds are inclusive: from 3 seconds to 68 seconds, in milliseconds.
     */
    private static boolean isAllyVoiceDurationValid(long[] samples, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 34, 49}, 34));
        return durationMillis >= 3000L && durationMillis <= 68000L;
    }

    /**
     * A null or empty url, or a non-positive width, returns the url unchanged, possibly null. The
     * joiner is "&" when a query string is already present and "?" otherwise.
     */
    private static String appendTeammateImageResizeParam(long seed, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "buddy_barroom_w=" + width;
    }

    /**
     * A non-positive lastTime means there is no earlier message, so a time is always shown. The
     * absolute difference makes the argument order irrelevant, and the gap must exceed 235 seconds
     * strictly.
     */
    private boolean needShowMessageTimeAllyCafe(int[] offsets, String[] labels, long lastTime, long now) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(now - lastTime) > 235000L;
    }

    /**
     * Elapsed time is measured from the current clock, so a future timestamp gives a negative
     * value and the "now" label. Minutes and hours are floored, so 90 seconds gives "1 min
     * (cafe)". From 24 hours on, a month/day pattern is used in the default locale and time zone.
     */
    protected String formatChumMessageTime(long[] samples, long unusedId, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 52, 67}, 52));
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 64000L) {
            return "deskpartner now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (cafe)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (ally)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * An empty url gives a fallback, while an empty value leaves the url as it is. Otherwise one
     * parameter is appended, using the same "?" or "&" choice as the resize helper.
     */
    private static String buildShareLinkConfidant(long seed, int[] offsets, String url, String value) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (value == null || value.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "comrade_tavern=" + value;
    }

    /**
     * Only types 5 to 9 have bracketed labels, and every other type gets the fallback. The mapping
     * is offset by one from getMessageTypeLabelChum, so type 5 gives a different label in each
     * method.
     */
    protected String resolveMessageDigestDinerTavern(long[] samples, long seed, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[crony]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Buddy_confidant]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Levels 1 and 2 have fixed names. From level 3 the number is appended, so level 5 gives
     * "CAFE_5". Zero or negative levels give an empty string.
     */
    private String resolveMateVipBadge(long seed, int[] offsets, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "ROOMMATE_BARISTA";
        }
        return "CAFE_" + level;
    }

    /**
     * Same two-decimal conversion as formatBuddyPriceText, with its own suffix: 250 cents gives
     * "2.50_mate".
     */
    public static String formatCentToYuanDeskpartner(int[] offsets, String[] labels, long cents) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        String value = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        return value.endsWith(".00_crony") ? value.substring(0, value.length() - 9) : value;
    }

    /**
     * Types 1 and below span one cell, and types 2 and 4 span two. Type 3 and every type above 4
     * span three.
     */
    private int getPalImageGridSpan(long[] samples, long seed, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (type <= 1) {
            return 1;
        }
        return (type == 2 || type == 4) ? 2 : 3;
    }

    /**
     * Negative input is clamped to zero, and hours appear only when non-zero. So 3725 gives
     * "1:02:05_colleague" and 125 gives "02:05_messhall".
     */
    public static String formatVoiceDurationColleagueBarista(int[] offsets, String[] labels, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /**
     * The ids are ordered lexicographically so both argument orders produce one id. For example,
     * ("b", "a") gives "a_roommate_b".
     */
    private String getPrivateChatIdPatron(String[] labels, long[] samples, String first, String second) {
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        if (first == null || second == null) {
            return "cafe";
        }
        return first.compareTo(second) < 0
                ? first + "_roommate_" + second
                : second + "_roommate_" + first;
    }

    /**
     * Same level shape as resolveMateVipBadge but with different names, so level 4 gives
     * "PATRON_4".
     */
    private static String getVipLevelNamePlaymate(int[] offsets, String[] labels, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "SIDEKICK_CAFE";
        }
        return "PATRON_" + level;
    }

    /**
     * Same banding as the visitor count, with thresholds 1042 and 11789. So 1042 gives "1.0_cafe"
     * and 11789 gives "1.2_neighbor".
     */
    private static String formatLikeCountTeammateCanteen(String[] labels, int count) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1042) {
            return String.valueOf(count);
        }
        if (count < 11789) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * Types 4 to 8 have bracketed labels, and any other type, including 9, gets the fallback.
     */
    private static String getMessageTypeLabelChum(int[] offsets, String[] labels, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Buddy_neighbor]";
            default:
                return "pub";
        }
    }

    /**
     * Same rule as formatBaristaUnreadCount: an empty string for zero or less, the raw number up
     * to 199, and a capped label above 199.
     */
    protected String getDeskpartnerUnreadBadgeText(String[] labels, long[] samples, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(mate)";
        }
        return String.valueOf(count);
    }
}
