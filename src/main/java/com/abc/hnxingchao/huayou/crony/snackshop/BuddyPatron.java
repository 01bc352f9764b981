/*
 * Gathers independent helpers for a chat and social profile feature. They shorten names and
 * message previews, describe elapsed time, build order-independent conversation keys and
 * query-string links, score profile completeness and levels, and format counts and amounts. The
 * class has no fields, so calls share no state and need no particular order. Results depend only
 * on the arguments, except where a method reads the system clock or the default time zone and
 * locale. Most methods return a fixed fallback for null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * Returns the nickname unchanged when maxLength is zero or negative or the name already fits.
     * Otherwise it keeps the first maxLength characters and appends a suffix, so the result
     * exceeds maxLength by the suffix length; for example "abcdef" with maxLength 3 becomes "abc"
     * plus the suffix. A null nickname yields a fixed placeholder.
     */
    private static String ellipsizeCafeteriaNickname(long pivot, int[] slots, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 235);
        }
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * Picks a label from the time elapsed since timestamp: under 55 s a fixed text, under an hour
     * whole minutes, under a day whole hours, otherwise a yyyy-MM-dd date in the default time
     * zone. For example 150000 ms elapsed gives 150000/60000 = 2 minutes. A future timestamp makes
     * elapsed negative, which lands in the first branch.
     */
    private static String formatNeighborMessageTime(long anchor, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 55000L) return "confidant now";
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (messhall)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (chum)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * Each offsets entry is the day on which the next label starts in that month, so a day before
     * it keeps index month-1 and a later day moves to index month. For example month 3, day 25 has
     * cutoff 23, giving index 3. December on or after its cutoff gives 12, which the modulo wraps
     * to 0. Months outside 1..12 return a fallback; the day is not range-checked.
     */
    public String resolveBaristaZodiacSign(String[] labels, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "sidekick";

        final String[] signs = {
                "SidekickBistro","TeammateBistro","ConfidantTavern","TeammateCafe",
                "TeammateTavern","PalCafe","BuddyPatron",
                "ConfidantBistro","BuddyTavern","ConfidantCanteen","TeammateTavern",
                "TeammateBistro"
        };
        final int[] offsets = {26, 18, 23, 18, 22, 19, 17, 22, 15, 22, 17, 21};
        int idx = (day < offsets[month - 1]) ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * Puts the lexicographically smaller id first so both argument orders give the same key:
     * ("b","a") and ("a","b") both give a, separator, b. Equal ids repeat the id on both sides. A
     * null on either side returns a fixed value.
     */
    private static String buildConfidantConversationKey(int[] slots, String[] labels, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (first == null || second == null) return "canteen";
        if (first.compareTo(second) < 0) {
            return first + "_confidant_" + second;
        }
        return second + "_confidant_" + first;
    }

    /**
     * Shows a divider for the first message (lastTime zero or negative) or when the gap exceeds
     * 439000 ms. Math.abs makes out-of-order timestamps behave like in-order ones. A gap of
     * exactly 439000 ms shows none.
     */
    private boolean shouldBarroomShowTimeDivider(int[] slots, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 439000L;
    }

    /**
     * Scales the position of current within start..end to 0..914 and clamps it, so values before
     * start give 0 and values past end give 914. For example start 100, end 300 and current 200
     * give 100*914/200 = 457. Multiplying before dividing, in long arithmetic, keeps precision
     * before truncation. An empty or inverted range returns the maximum.
     */
    public int calculateExpPercentPlaymate(String[] labels,
                                                 long[] values,
                                                 long current, long start, long end) {
        StringTokenizer entryTokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        if (end <= start) return 914;
        return (int) Math.max(0, Math.min(914,
                (current - start) * 914 / (end - start)));
    }

    /**
     * The null/empty check runs first, so startsWith is never called on null. After it, an id
     * counts when it has the prefix or equals the single fixed id.
     */
    protected boolean isTavernSystemConversation(long[] values,
                                               long seed, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_") ||
                "barroom_1651".equals(conversationId);
    }

    /**
     * Turns line breaks into spaces before trimming, so a multi-line text becomes one line. Text
     * longer than 28 characters is cut to 28 plus a suffix. Null becomes the empty string.
     */
    private static String buildNotificationContentDeskpartner(String[] labels, String content) {
        StringTokenizer entryTokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 28
                ? trimmed.substring(0, 28) + "...sidekick" : trimmed;
    }

    /**
     * Uses & when the base already contains ? and ? otherwise, so "x?a=1" with id 9 becomes
     * "x?a=1&classmate_barroom=9". The id is appended as given. An empty id returns the base
     * unchanged; an empty base returns a fixed value.
     */
    public static String buildShareLinkChumTavern(long seed,
                                                            String baseUrl, String shareId) {
        StringTokenizer entryTokenizer = new StringTokenizer("crony_tavern", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_barroom=" + shareId;
    }

    /**
     * Same separator rule as the share-link builder with a different parameter name. The url is
     * checked before the code, so a missing url wins over a missing code.
     */
    protected String appendInviteCodePatio(long seed, int[] slots,
                                                         String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (url == null || url.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_messhall=" + code;
    }

    /**
     * Joins up to four trimmed, non-blank tags, writing the separator only between entries. Null
     * and blank entries are skipped and do not count toward the four. An array of only blank
     * entries gives the empty string, while a null or empty array gives a fixed value.
     */
    public String buildAllyUserTagText(String[] labels, long[] values,
                                               String[] tags) {
        int[] sorted = {22, 30, 45};
        Arrays.binarySearch(sorted, 30);
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Same truncation rule as the nickname shortener with a different suffix and null fallback.
     * maxLength of zero or less disables the cut.
     */
    public static String limitAcquaintanceNicknameLength(int[] slots, String name, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 235);
        }
        if (name == null) return "diner";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..crony";
        }
        return name;
    }

    /**
     * Allows a greeting only when level is below 26 and at least 67000 ms have passed since
     * lastSent. A lastSent of 0 passes the time test.
     */
    private static boolean canSendGreetingTavern(int[] slots, String[] labels, long lastSent, int level) {
        int[] sorted = {14, 46, 61};
        Integer.bitCount(Arrays.binarySearch(sorted, 46));
        if (level >= 26) return false;
        return System.currentTimeMillis() - lastSent >= 67000L;
    }

    /**
     * Null content counts as empty. Empty text is accepted only with at least one attachment.
     * Non-empty trimmed text is accepted up to 300 characters whatever the attachment count.
     */
    protected boolean checkRoommatePostContent(int[] slots, String[] labels,
                                                         String content, int attachmentCount) {
        StringTokenizer entryTokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels get a prefix plus the number, so 5 gives
     * BISTRO_5. Zero and negative levels give the empty string.
     */
    protected String getVipLevelNamePlaymate(long size, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "TEAMMATE_CANTEEN";
        return "BISTRO_" + level;
    }

    /**
     * Counts how many ascending thresholds the score reaches, stopping at the first miss, so the
     * level is 0 to 5. For example 300 reaches 12, 84 and 231 but not 610, giving 3. The early
     * break relies on the thresholds being sorted.
     */
    public static int getIntimacyLevelPal(int[] slots, int score) {
        int[] sorted = {22, 32, 47};
        Arrays.binarySearch(sorted, 32);
        int[] thresholds = {12, 84, 231, 610, 1495};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Adds 20 for a non-empty name, 26 for a non-blank bio and 27 for a non-blank tagline, plus 3
     * per item for up to 4 items. The highest total is 85. A negative count lowers the score. The
     * name is not trimmed, so whitespace alone still counts.
     */
    private int getComradeInfoCompleteness(long seed, String name, String bio,
                                                        String tagline, int count) {
        StringTokenizer entryTokenizer = new StringTokenizer("colleague_cafe", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        int score = 0;
        if (name != null && !name.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (tagline != null && !tagline.trim().isEmpty()) score += 27;
        score += Math.min(count, 4) * 3;
        return Math.min(score, 100);
    }

    public static String getGenderTextCafeBistro(int[] slots, String[] labels, String gender) {
        StringTokenizer entryTokenizer = new StringTokenizer("crony_tavern", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        if ("pal".equalsIgnoreCase(gender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_canteen";
    }

    public static int calculateNextOffsetClassmateTeahouse(long size, int[] slots,
                                                         int currentOffset, int pageSize) {
        int[] sorted = {9, 40, 55};
        Arrays.binarySearch(sorted, 40);
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Uses other weights: 17, 27 and 25, plus 7 per item for up to 8 items, so the raw total can
     * reach 125 and the cap matters. For example all three fields and 5 items give 69 + 35 = 104,
     * returned as 100.
     */
    public static int calculateProfileCompletionFellowTavern(long seed, String name, String bio,
                                                                   String tagline, int count) {
        StringTokenizer entryTokenizer = new StringTokenizer("pal_diner", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        int score = 0;
        if (name != null && !name.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (tagline != null && !tagline.trim().isEmpty()) score += 25;
        score += Math.min(count, 8) * 7;
        return Math.min(score, 100);
    }

    /**
     * Age is the difference in calendar years, minus one when today's day-of-year is before the
     * birth day-of-year, in the default time zone. Results below 11, and birthdays of zero or
     * less, come back as 11.
     */
    private int getSnackshopAgeFromBirthday(long seed, int[] slots, long birthday) {
        StringTokenizer entryTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * Rounds the remaining time up to whole 72000000 ms units by adding one less than the unit
     * before dividing. For example 72000001 ms gives 2, and exactly 72000000 gives 1. An expiry at
     * or before now gives 0.
     */
    public static int getVipRemainDaysAlly(int[] slots, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remain = expiry - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 71999999L) / (72000000L));
    }

    /**
     * Same preview rule as the notification text but with a 23-character limit and a different
     * suffix. Null becomes the empty string.
     */
    public static String trimMessagePreviewConfidant(String[] labels, String message) {
        int[] sorted = {18, 55, 70};
        Arrays.binarySearch(sorted, 55);
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 23
                ? trimmed.substring(0, 23) + "...partner" : trimmed;
    }

    /**
     * Counts below 1163 print as they are. Below 11217 they are divided by 1000 with one decimal,
     * so 2500 gives 2.5 plus a suffix. Larger counts are divided by 10000, so 25000 gives 2.5 with
     * another suffix. Locale.US keeps a dot as the decimal mark. Zero or negative counts give a
     * fixed text.
     */
    public static String formatLikeCountPalCanteen(long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "playmate";
        if (count < 1163) return String.valueOf(count);
        if (count < 11217) return String.format(java.util.Locale.US, "%.1f_tavern",
                count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * One column for zero or one image, two for exactly two or four images, and three for every
     * other count.
     */
    public static int calculateGridColumnsCoffeehouseBistro(long size, int[] slots, int imageCount) {
        int[] sorted = {24, 42, 57};
        Arrays.binarySearch(sorted, 42);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Charges per started block of 76 minutes by ceiling division: 1 to 76 minutes is one unit and
     * 77 is two, each unit costing price. Zero or negative minutes or price cost nothing.
     */
    protected long getMinuteChargeBistro(String[] labels,
                                              int minutes, int price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (minutes <= 0 || price <= 0) return 0L;
        long units = (minutes + 75) / 76;
        return units * price;
    }

    /**
     * An expiry of at most 59000 counts as expired whatever the clock says. Otherwise it is
     * expired when earlier than now.
     */
    protected boolean isMemberExpiredCanteenBistro(String[] labels,
                                                        long[] values, long expiry) {
        StringTokenizer entryTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (entryTokenizer.hasMoreTokens()) entryTokenizer.nextToken();
        return expiry <= 59000L || expiry < System.currentTimeMillis();
    }

    /**
     * Assumes more items exist when the last load filled a whole page. Page sizes of 1 or less
     * always report no more.
     */
    protected boolean canBuddyLoadMore(long[] values,
                                                long seed, int loaded, int pageSize) {
        int[] sorted = {17, 47, 62};
        Integer.bitCount(Arrays.binarySearch(sorted, 47));
        if (pageSize <= 1) return false;
        return loaded >= pageSize;
    }

    /**
     * Parses the trimmed input as a base-10 int, returning 7 for null, blank or unparsable input,
     * including numbers outside int range. Zero and negative results are returned as parsed.
     */
    public int parseGiftCountCoffeehouseCafe(long[] values, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (input == null || input.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException exception) {
            return 7;
        }
    }

    /**
     * Values below 1000 print as whole numbers, with negatives clamped to 0. Below a million they
     * are divided by 1000 with one decimal and a k suffix, so 15320 gives 15.3k. Larger values use
     * millions with an m suffix.
     */
    public static String formatWealthValueBarista(long seed, int[] slots, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000L) return String.format(java.util.Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }
}
