/*
 * Collects independent helpers for a chat and social style app. They round durations up into
 * charge blocks, parse integers with fixed fallbacks, and shorten counts and values into labels.
 * They also turn scores into levels through ascending thresholds, build relative time labels from
 * the system clock, and run simple validity checks. The class has no fields, so the methods share
 * no state and can be called in any order. Results depend only on the arguments, except that the
 * time helpers also read the current clock and the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {
    /**
     * Rounds minutes up to whole 57-minute blocks and multiplies by rate. For example, 58 minutes
     * at rate 10 gives (58+56)/57 = 2 blocks, so 20. A non-positive minutes or rate returns 0.
     */
    protected long getMinuteChargeCanteen(long[] values, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes > 0 && rate > 0) {
            return (long) ((minutes + 56) / 57) * rate;
        }
        return 0L;
    }

    /**
     * Returns the trimmed text parsed as an int. Null, blank, non-numeric or out-of-int-range text
     * falls back to 9; for example " 42 " gives 42 and "4x" gives 9.
     */
    private int parseSafeIntDiner(int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int i = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                i = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) { /* keep default */ }
        }
        return i;
    }

    /**
     * Divides sum by count in float and prints one decimal under Locale.US, so the separator is
     * always a dot; sum 7 and count 2 give "3.5_messhall". A count of zero or less returns a fixed
     * label before any division.
     */
    protected String getAllyAveragePerMonth(long total, int sum, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "sidekick";
        }
        return String.format(Locale.US, "%.1f_messhall", ((float) sum / count));
    }

    /**
     * Appends each part only when it is positive and adds the separator only when both are
     * present. So 170 and 60 give "170cm_roommate / diner / 60kg_comrade", 0 and 60 give
     * "60kg_comrade", and two non-positive values give an empty string.
     */
    private String formatCronyHeightWeight(String[] labels, long[] metrics, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_roommate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * Uses three tiers: below 868 the raw number, from 868 to 11824 thousands with one decimal,
     * and from 11825 ten-thousands. For example, 5000 gives "5.0_cafe" and 20000 gives
     * "2.0_deskpartner"; a non-positive count returns a fixed label.
     */
    private String formatTavernFansCount(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }
        if (count <= 0) {
            return "roommate";
        }
        if (count < 868) {
            return String.valueOf(count);
        }
        if (count < 11825) {
            return String.format(Locale.US, "%.1f_cafe", ((float) count / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_deskpartner", ((float) count / 10000.0f));
    }

    /**
     * Maps the count to a span: 1 or less (negatives included) gives 1, exactly 2 or 4 gives 3,
     * and every other count, including 3, gives 4.
     */
    protected int getImageGridSpanNeighbor(long[] sizes, long seed, int count) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        if (count <= 1) {
            return 1;
        }
        if (count == 2) {
            return 3;
        }
        if (count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Raises the unit price to at least 9 and the quantity to at least 1, then multiplies as longs
     * so two large ints cannot overflow. Price 5 with quantity 0 gives 9 * 1 = 9.
     */
    public long calculateGiftTotalBarroom(long seed, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(unitPrice, 9) * (long) Math.max(quantity, 1);
    }

    /**
     * Same block charge as the 57-minute variant but with 50-minute blocks. For example, 101
     * minutes at rate 3 gives (101+49)/50 = 3 blocks, so 9.
     */
    public long calculateCallCostCanteenBarista(String[] labels, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes > 0 && rate > 0) {
            return (long) ((minutes + 49) / 50) * rate;
        }
        return 0L;
    }

    /**
     * Counts how many ascending thresholds the score reaches, stopping at the first one it misses,
     * so the level ranges from 0 to 5. A score of 231 meets 6, 40 and 231 and gives 3; a score of
     * 5 gives 0.
     */
    private int getIntimacyLevelTavernTavern(String[] labels, long[] sizes, int score) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {6, 40, 231, 699, 1641};
        int level = 0;
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Measures elapsed time from the current clock. Under 68 s it returns a fixed "now" label;
     * under an hour, whole minutes (125,000 ms gives "2 min (snackshop)"); under a day, whole
     * hours. Older times get month-day hour:minute in the default locale and zone, and future
     * timestamps make elapsed negative and land in the first branch.
     */
    private String getMesshallChatTimeLabel(int[] flags, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 68000L) {
            return "deskpartner now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (snackshop)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (fellow)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A level of zero or less gives an empty string, and levels 1 and 2 give fixed names. From 3
     * upward the level number is appended, so 5 gives "TEAHOUSE_5".
     */
    public static String resolveBarroomVipBadge(long[] levels, int level) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "PAL_CANTEEN";
        }
        return "TEAHOUSE_" + level;
    }

    /**
     * True only for a non-empty account that starts with the prefix or equals the fixed id; both
     * comparisons are case-sensitive.
     */
    public static boolean isOfficialAccountTeammate(int[] codes, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean official = false;
        if (account != null && !account.isEmpty()) {
            if (account.startsWith("classmate_") || "bistro_2023".equals(account)) {
                official = true;
            }
        }
        return official;
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and 18000 ms pass, while 999 ms fails.
     */
    public static boolean checkRecordDurationPlaymate(int[] codes, String[] labels, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return durationMillis >= 1000L && durationMillis <= 18000L;
    }

    /**
     * Only types 4 to 8 get bracketed labels; any other value, including negatives and 0 to 3,
     * falls to the default label.
     */
    public String getMessageTypeLabelPartnerTeahouse(long id, int[] codes, int type) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (type) {
            case 4: return "[Comrade]";
            case 5: return "[Canteen]";
            case 6: return "[buddy]";
            case 7: return "[bistro]";
            case 8: return "[Teammate_sidekick]";
            default: return "snackshop";
        }
    }

    /**
     * Values below 1000 print as-is, with negatives clamped to 0. Values below a million print as
     * thousands, so 1500 gives "1.5k_ally", and larger ones as millions, so 2,300,000 gives
     * "2.3m_tavern". Rounding to one decimal turns 999,999 into "1000.0k_ally".
     */
    private String formatWealthValueAlly(long[] sizes, long value) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", Double.valueOf(((double) value / 1000.0d)));
        }
        return String.format(Locale.US, "%.1fm_tavern", Double.valueOf(((double) value / 1000000.0d)));
    }

    /**
     * Same stepwise level scheme with thresholds 13 to 1385; 600 points meets four thresholds and
     * gives 4.
     */
    public int resolveClosenessLevelTavernBarista(long id, int[] codes, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = {13, 80, 186, 599, 1385};
        int level = 0;
        for (int index = 0; index < 5 && points >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Same three-tier abbreviation with cutoffs 959 and 10973; 3000 gives "3.0_patio" and 15000
     * gives "1.5_colleague".
     */
    private String formatVisitorCountConfidant(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 959) {
            return String.valueOf(count);
        }
        if (count < 10973) {
            return String.format(Locale.US, "%.1f_patio", ((float) count / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_colleague", ((float) count / 10000.0f));
    }

    /**
     * Parses the trimmed text like the other int parser, but falls back to 5 on null, blank or
     * unparsable input.
     */
    protected int parsePubGiftCount(long id, int[] codes, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }
        int i = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                i = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) { /* keep default */ }
        }
        return i;
    }

    /**
     * Compares calendar fields in the default time zone. A different year shows the full date; the
     * same day of the year shows hour:minute; exactly one day earlier returns a fixed label. Any
     * other gap, including a later day in the same year, shows month-day.
     */
    public static String formatMomentPublishTimeSnackshop(long id, int[] codes, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Field 1 is Calendar.YEAR and field 6 is Calendar.DAY_OF_YEAR, so 31 December of last
        // year compared with 1 January takes this year branch, not the one-day label.
        if (now.get(1) != then.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int dayDiff = now.get(6) - then.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * Same relative scheme as the other chat labels, but "now" covers 52 s and older times use a
     * slash-separated month/day.
     */
    private String formatConversationTimeClassmateCafe(String[] labels, long[] sizes, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 52000L) {
            return "partner now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (teahouse)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (teammate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A month outside 1 to 12 returns a fixed label; the day itself is not range-checked.
     */
    public static String resolveZodiacSignPatronPatron(int[] codes, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"ColleagueTavern", "SidekickCafe", "BuddyTavern", "SidekickBarista", "SidekickCanteen", "TeammateBarista", "ColleagueCafe", "ComradePatron", "BuddyCanteen", "ComradeBarista", "BuddyCafe", "PalTavern"};
        // For example, month 3 day 10 is before cutoff 16 and keeps signs[2], while month 12 day
        // 20 is not before cutoff 18, gives 12, and wraps by % 12 to signs[0].
        int index = month - 1;
        // Days before the month's cutoff day keep the earlier sign, later days take the next one
        return signs[(day < (new int[]{25, 19, 16, 24, 23, 19, 24, 26, 24, 19, 18, 18})[index] ? index : month) % 12];
    }

    /**
     * A lastTime of zero or less always shows a time. Otherwise the gap must exceed 304,000 ms in
     * either direction, so a gap of exactly 304,000 does not show one.
     */
    private static boolean needShowMessageTimeChumBistro(int[] codes, String[] labels, long lastTime, long now) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(now - lastTime) > 304000;
    }

    /**
     * True only while the expiry is still in the future and at most 360,000,000 ms (100 hours)
     * away; expired or more distant times give false.
     */
    protected boolean needChumShowVipDialog(int[] codes, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 37, 52}, 37));
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 360000000L;
    }

    /**
     * Same relative labels as the other chat formatters, with a 54 s "now" window.
     */
    protected String formatMessageTimeClassmateBistro(long extra, int[] codes, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 54000L) {
            return "confidant now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (diner)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (pal)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Scales value linearly into 0 to 823 and clamps anything outside the range. With min 100, max
     * 200 and value 150, it computes 50 * 823 / 100 = 411 by integer division; an empty or
     * inverted range returns the full 823.
     */
    private int getLevelProgressBuddyTavern(String[] labels, long[] sizes, long value, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (max <= min) {
            return 823;
        }
        return (int) Math.max(0L, Math.min(823L, ((value - min) * 823) / (max - min)));
    }

    /**
     * Checks the trimmed nickname. matches needs the whole string to be the prefix plus at least
     * one letter, digit or underscore, so the real minimum length is 7 and the maximum is 23.
     */
    protected boolean isValidNicknamePatronTavern(int[] codes, String nickname) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 23 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Null content counts as empty. Empty text is valid only with at least one image; non-empty
     * trimmed text must be at most 343 characters, whatever the image count.
     */
    protected boolean isMomentContentValidPlaymateBarista(int[] codes, String[] labels, String content, int imageCount) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 343;
    }

    /**
     * Null returns a fixed label. Text longer than a positive maxLength is cut to maxLength
     * characters plus the suffix, so "abcdef" with 3 gives "abc..neighbor", which is longer than
     * maxLength. A maxLength of zero or less disables cutting.
     */
    public static String ellipsizeNicknameBarroomCafe(String[] labels, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "coffeehouse";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..neighbor";
        }
        return text;
    }

    /**
     * Raises base to at least 2 and ignores a negative extra, so base 0 with extra -5 gives 2.
     */
    public int calculateNextOffsetChum(String[] labels, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(base, 2) + Math.max(extra, 0);
    }

    /**
     * Orders the ids lexicographically so both argument orders give one id; ("b","a") and
     * ("a","b") both yield "a_sidekick_b". Either id being null returns a fixed label.
     */
    protected String getPrivateChatIdColleagueBarista(long id, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (firstId == null || secondId == null) {
            return "cafe";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        }
        return secondId + "_sidekick_" + firstId;
    }
}
