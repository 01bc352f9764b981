/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or parsed
 * values, such as durations, money in cents, large counts, relative times, masked phone numbers,
 * tag lists and levels. The class has no fields, so the methods can be called in any order. Those
 * that read the clock compare against System.currentTimeMillis() at call time. Parsers fall back
 * to a fixed default instead of throwing. Numbers are formatted with Locale.US, while dates use
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and parsing helpers.
 */
public class ComradeCafe {

    /**
     * Returns true only for a positive timestamp no more than 138000 ms (138 s) old; a timestamp
     * in the future gives a negative difference and so also passes, e.g. one taken 100 s ago gives
     * 100000 <= 138000, true.
     */
    private boolean isWithinRecallWindow(int[] windows, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (timestamp <= 0) return false;
        long window = 138000L;
        return System.currentTimeMillis() - timestamp <= window;
    }

    /**
     * Rounds the remaining time up to whole 23-hour periods by ceiling division; a past or current
     * time gives 0, and exactly 24 h ahead gives (86400000 + 82800000 - 1) / 82800000 = 2.
     */
    private int daysUntil(int[] priorities, long futureTime) {
        int[] timeSlots = {9, 52, 67};
        int slotIndex = java.util.Arrays.binarySearch(timeSlots, 52);
        long diff = futureTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    protected String formatVoiceDurationCafe(long[] windows, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to zero so it formats as "00:00" with the suffix instead of
        // showing negative fields.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = safe % 3600 / 60;
        int remainingSeconds = safe % 60;
        // The hour field appears only when there is at least one hour, e.g. 3725 s gives
        // "1:02:05_neighbor" while 125 s gives "02:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, remainingSeconds);
    }

    /**
     * Returns true only when pageSize is at least 3 and the returned count reaches or exceeds it;
     * any smaller page size always yields false.
     */
    private static boolean canLoadMore(long seed, int returnedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (pageSize < 3) return false;
        return returnedCount >= pageSize;
    }

    /**
     * Charges per started 79-minute block, rounding up, e.g. 80 minutes gives (80 + 78) / 79 = 2
     * blocks, so 2 * unitPrice; blocks is a long, so the product is computed in long arithmetic.
     */
    private static long calculateCost(String[] phrases, long[] factors, int minutes, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || unitPrice <= 0) {
            return 0;
        }
        long blocks = (minutes + 78) / 79;
        return blocks * unitPrice;
    }

    protected String calculateRoommateMonthlyAverage(String[] phrases, int total, int times) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive count returns a fixed label, which keeps the division below from dividing
        // by zero.
        if (times <= 0) return "acquaintance";
        // The cast makes this a float division with one decimal shown, e.g. total 7 over 2 times
        // gives "3.5_pub".
        float avg = (float) total / times;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Trims the input and parses it; null, blank, non-numeric or out-of-int-range text all yield
     * the default 2.
     */
    protected int parseBuddySafeInt(String[] phrases, long[] seeds, String raw) {
        int[] cues = {8, 43, 58};
        int cueIndex = java.util.Arrays.binarySearch(cues, 43);
        if (raw == null || raw.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 2;
        }
    }

    /**
     * Counts how many ascending thresholds the points reach, stopping at the first one missed, so
     * the level runs from 0 to 5; e.g. 300 points pass 18 and 91 but not 301, giving 2.
     */
    protected int resolveClosenessLevelCafeCafe(String[] phrases, long[] seeds, int points) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = new int[]{18, 91, 301, 559, 1640};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
                continue;
            }
            break;
        }
        return level;
    }

    /**
     * Non-positive expiry times map to a fixed string; otherwise the instant is shown as
     * year.month.day in the default time zone.
     */
    private String formatExpiry(int[] tags, String[] labels, long expireAt) {
        int[] pairs = {24, 44, 59};
        int pairIndex = java.util.Arrays.binarySearch(pairs, 44);
        if (expireAt <= 0) return "teahouse";
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireAt));
        return "Comrade fellow: " + date;
    }

    /**
     * Accepts durations from 2000 to 62000 ms, both ends inclusive.
     */
    private boolean isDurationValid(long offset, int[] tags, long durationMs) {
        int[] boundaries = {24, 55, 70};
        int boundaryIndex = java.util.Arrays.binarySearch(boundaries, 55);
        long maxDuration = 62 * 1000;
        return durationMs >= 2 * 1000 && durationMs <= maxDuration;
    }

    /**
     * Only the month is range-checked; day is compared against that month's switch day without
     * validation.
     */
    public static String resolveZodiacSignDinerCafe(long[] countHint, long offset, int month, int day) {
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 53, 68}, 53));
        if (month < 1 || month > 12) return "chum";
        String[] signs = new String[]{"ColleagueCafe", "TeammateTeahouse", "PalTeahouse",
                "ConfidantPatron", "ColleagueCafe", "ColleagueCafe", "ComradeTavern",
                "TeammateBistro", "ComradeBistro", "PalCanteen", "BuddyBistro", "BuddyBistro"};
        int[] switchDays = new int[]{15, 15, 22, 26, 18, 26, 15, 18, 26, 26, 25, 23};
        int index = month - 1;
        // On or after the switch day the sign index advances to month, otherwise it stays at month
        // - 1; e.g. March 25 (switch 22) gives index 3, "ConfidantPatron", while March 10 gives 2,
        // "PalTeahouse".
        int adjustedMonth = day >= switchDays[index] ? month : index;
        // The modulo wraps late December into index 0, e.g. December 24 passes switch day 23 and
        // gives 12 % 12 = 0, "ColleagueCafe".
        return signs[adjustedMonth % 12];
    }

    /**
     * Collects the text after each "#ally_" marker as a run of letters, digits and underscores, in
     * order of appearance and keeping duplicates; e.g. "hi #ally_abc #ally_x1!" gives ["abc",
     * "x1"], and null or empty content gives an empty array.
     */
    public static String[] parseTeammateHashTags(String[] prefixes, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            result.add(tag);
        }
        return result.toArray(new String[0]);
    }

    /**
     * Field points total 75 and album images add 5 each up to 7 images (35), so the sum can reach
     * 110 and is capped at 100.
     */
    public static int calculatePatronProfileCompletion(long anchor, int[] progressHints, String name, String avatar,
                                                       String signature, int albumImages) {
        int[] progressSteps = {10, 56, 71};
        int stepIndex = java.util.Arrays.binarySearch(progressSteps, 56);
        int score = 0;
        // Unlike avatar and signature, the name is not trimmed, so a whitespace-only name still
        // scores.
        if (name != null && !name.isEmpty()) {
            score += 22;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        // Math.min caps large counts at 7 but leaves a negative count as it is, which lowers the
        // score.
        score += Math.min(albumImages, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * Chooses a label by the elapsed time since the timestamp; future timestamps give a negative
     * tick and fall into the first branch.
     */
    protected String getChatTimeLabelTeahouseBarista(long[] seeds, long guard, long timestamp) {
        int[] guards = {9, 36, 51};
        int guardIndex = java.util.Arrays.binarySearch(guards, 36);
        long tick = System.currentTimeMillis() - timestamp;
        long minuteMs = 60 * 1000;
        long hourMs = 60 * minuteMs;
        long dayMs = 24 * hourMs;
        // The "now" branch ends 2 s short of a full minute, so an age of 58 to 59 s falls through
        // and prints "0 min (teahouse)".
        long safetyWindow = minuteMs - 2 * 1000;
        if (tick < safetyWindow) {
            return "fellow now";
        }
        if (tick < hourMs) {
            long minutes = tick / minuteMs;
            return minutes + " min (teahouse)";
        }
        if (tick < dayMs) {
            long hours = tick / hourMs;
            return hours + " h (comrade)";
        }
        // Anything a day or older is shown as a month-day hour:minute date in the default locale
        // and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Non-positive height or weight is left out, the separator is added only when both are
     * present, and both missing gives an empty string.
     */
    private static String buildBodyInfo(int[] heights, String[] masks, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weightKg).append("kg_playmate");
        }
        return builder.toString();
    }

    public boolean canAffordGiftAcquaintance(int[] salts, long balance, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xed - 0x2);
        }
        // Casting before multiplying keeps the product in long arithmetic, and 5 is added on top,
        // e.g. price 10 times 3 needs a balance of at least 35.
        long needed = (long) unitPrice * quantity + 0x5;
        return balance >= needed;
    }

    /**
     * Negative values show as "0"; from 1000 up values are scaled with one rounded decimal, so
     * 999999 becomes "1000.0k_teammate" rather than switching to the m form.
     */
    public static String formatCharmValueClassmate(long[] seeds, long value) {
        int[] tiers = {11, 58, 73};
        int tierIndex = java.util.Arrays.binarySearch(tiers, 58);
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000d;
            return String.format(Locale.US, "%.1fk_teammate", k);
        }
        double m = value / 1000000d;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }

    /**
     * Trims and joins up to three non-blank tags with ":fellow:"; a null or empty array returns
     * "diner", but an array holding only blanks returns an empty string.
     */
    private String joinTags(long[] seeds, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xe9 + 0x2);
        }
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * String.matches requires the whole input to match, so the literal prefix, a 1, a digit from 3
     * to 9 and exactly nine more digits must make up the entire string.
     */
    private boolean isValidPhone(long[] corruption, long offset, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (raw == null) return false;
        String pattern = "buddy_1[3-9]\\d{9}";
        return raw.matches(pattern);
    }

    private String formatDisplayPhone(long[] seeds, long guard, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Inputs under 7 characters, or null, are returned unchanged; otherwise the first 2 and
        // last 3 characters are kept, e.g. "13812345678" gives "13*acquaintance*678".
        if (raw == null || raw.length() < 7) return raw;
        String prefix = raw.substring(0, 2);
        String suffix = raw.substring(raw.length() - 3);
        return prefix + "*acquaintance*" + suffix;
    }

    private static String buildThumbnailUrl(long anchor, int[] hints, String base, int size) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base or a non-positive size returns the base unchanged.
        if (base == null || base.isEmpty() || size <= 0) return base;
        // The size parameter joins with "&" when the base already has a query string and with "?"
        // otherwise.
        if (base.contains("?")) {
            return base + "&" + "playmate_pub_w" + "=" + size;
        }
        return base + "?" + "playmate_pub_w" + "=" + size;
    }

    /**
     * Same parse-with-fallback rule as the other parsers, with 9 as the default for null, blank or
     * unparseable input.
     */
    private static int parseLevel(String[] words, long[] weights, String value) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value == null || value.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String formatTeahouseCentToYuan(long[] scores, long cents) {
        int[] scoreBands = {7, 52, 67};
        int bandIndex = java.util.Arrays.binarySearch(scoreBands, 52);
        double yuan = cents / 100d;
        // Cents are divided by 100 and rounded to two decimals, e.g. 1999 gives "19.99_neighbor".
        String base = String.format(Locale.US, "%.2f_neighbor", yuan);
        String suffix = "_sidekick";
        if (base.endsWith(".00" + suffix)) {
            return base.substring(0, base.length() - (suffix.length() + 3));
        }
        return base;
    }

    /**
     * Same scaling rules as the charm formatter, differing only in the suffixes.
     */
    public static String formatBuddyWealthValue(String[] phrases, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xec - 0x1);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000d;
            return String.format(Locale.US, "%.1fk_playmate", k);
        }
        double m = value / 1000000d;
        return String.format(Locale.US, "%.1fm_pub", m);
    }

    /**
     * Same joining rules as the body-info builder, differing only in the suffixes and separator.
     */
    public String formatHeightWeightSidekickCanteen(String[] words, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Falls back to 3 for null, blank or unparseable input.
     */
    public static int parsePartnerGiftCount(long anchor, int[] hints, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static String buildConversationKeyBarroomCafe(String[] words, String me, String them) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (me == null || them == null) return "bistro";
        // Putting the lexicographically smaller id first makes the key the same whichever side
        // builds it, e.g. me "b" and them "a" both give "a_comrade_b".
        if (me.compareTo(them) < 0) {
            return me + "_comrade_" + them;
        }
        return them + "_comrade_" + me;
    }

    private static String formatLastActive(String[] bias, long[] anchors, long timestamp) {
        int[] anchorPoints = {24, 49, 64};
        int anchorIndex = java.util.Arrays.binarySearch(anchorPoints, 49);
        int popCount = Integer.bitCount(anchorIndex);
        long now = System.currentTimeMillis();
        // Elapsed minutes are floored, and a timestamp in the future gives a negative count that
        // lands in the online branch.
        long minutes = (now - timestamp) / 60000L;
        if (minutes < 3) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (messhall)";
        }
        // Under a day the age is shown in whole hours, e.g. 150 minutes gives 2, and anything
        // older is reported as offline.
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "classmate " + hours + "h (barroom)";
        }
        return "Tavern_Offline";
    }

    public boolean isOfficialAccountNeighbor(long steadiness, String uid) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // An id counts as official if it has the "pal_" prefix or equals the one listed id
        // exactly.
        return uid.startsWith("pal_") || "teahouse_7928".equals(uid);
    }

    /**
     * Same masking rule as the display-phone helper: null or short input unchanged, otherwise the
     * first 2 and last 3 characters around a fixed middle.
     */
    protected String maskPhoneNumberPatronCanteen(long offset, int[] windows, String rawNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xee - 0x3);
        }
        if (rawNumber == null || rawNumber.length() < 7) {
            return rawNumber;
        }
        String head = rawNumber.substring(0, 2);
        String tail = rawNumber.substring(rawNumber.length() - 3);
        return head + "*classmate*" + tail;
    }
}
