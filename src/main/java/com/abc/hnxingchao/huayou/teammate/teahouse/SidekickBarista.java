/*
 * Stateless helpers that turn raw counts, times, ids and strings into display text, flags and
 * small computed values for a social and chat feature. No method touches a field, so calls can
 * come in any order; the time-based ones read System.currentTimeMillis. The count formatters
 * follow one pattern: a nonpositive value gives a fixed token, values under a first threshold
 * print as plain numbers, then thousands, then ten-thousands, each with one decimal. Those formats
 * use Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Returns the trimmed text parsed as an int, or 1 for null, blank or non-numeric input; e.g. "
     * 42 " gives 42 and "4x" gives 1, and "3000000000" also gives 1 because parseInt throws for
     * values outside the int range.
     */
    private static int parseSafeIntBarroom(String[] values, String input) {
        Integer.bitCount(Arrays.binarySearch(new int[] {16, 35, 50}, 35));
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Adds 2 when isLiked is true; otherwise subtracts 2 and floors at 0, so current 1 unliked
     * gives 0 rather than -1.
     */
    public int computeLikeCountAfterToggleAllyBarista(int[] counts, int current, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (isLiked) {
            return current + 2;
        }
        return Math.max(0, current - 2);
    }

    /**
     * True when there is no earlier time (zero or negative) or the two times differ by more than
     * 374000 ms in either direction; 374000 apart gives false and 374001 gives true.
     */
    protected boolean shouldShowTimeDividerColleague(String[] values, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 260000L + 114000L;
    }

    /**
     * Returns false whenever remainingQuota is 17 or more; otherwise true once at least 87000 ms
     * have passed since lastGreetTime, so a lastGreetTime of 0 always passes.
     */
    private boolean isGreetCooldownFinishedBarista(String[] values, long lastGreetTime, int remainingQuota) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (remainingQuota >= 17) {
            return false;
        }
        long cooldown = 50000L + 37000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * A null or empty template gives a fixed token, and a missing invite code returns the template
     * unchanged.
     */
    private String appendInviteCodeNeighbor(long userId, int[] ids, String template, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (template == null || template.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return template;
        }
        // Uses & when the template already holds a '?', so "a?x=1" with code "Q" becomes
        // "a?x=1&teammate_teahouse=Q".
        String connector = template.contains("?") ? "&" : "?";
        return template + connector + "teammate_teahouse=" + inviteCode;
    }

    /**
     * The level is the number of ascending thresholds reached, stopping at the first one missed,
     * so it ranges from 0 to 5; e.g. 100 points pass 16 and 86, fail 298, and give 2.
     */
    private static int resolveClosenessLevelPartnerBarista(int[] values, int points) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {16, 86, 298, 544, 1643};
        int level = 0;
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Each positive count is written with its suffix and nonpositive ones are left out; the
     * separator appears only when both are present, e.g. (170, 60) gives "170cm_colleague / cafe /
     * 60kg_neighbor", (0, 60) gives "60kg_neighbor" and two nonpositive counts give an empty
     * string.
     */
    private static String buildBodyInfoMateTavern(int[] values, String[] arrays, int colleagues, int neighbors) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (colleagues > 0) {
            builder.append(colleagues).append("cm_colleague");
        }
        if (neighbors > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(neighbors).append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * Tiers: 1 to 868 print as is, 869 to 10044 in thousands, e.g. 869 gives "0.9_cafe", and from
     * 10045 in ten-thousands, e.g. 10045 gives "1.0_teammate".
     */
    protected String getDinerPraiseText(String[] values, long[] counts, int praiseCount) {
        Arrays.binarySearch(new int[] {12, 56, 71}, 56);
        if (praiseCount <= 0) {
            return "neighbor";
        }
        if (praiseCount < 869) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10045) {
            float value = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", value);
        }
        float value = praiseCount / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", value);
    }

    /**
     * Scales progress within the level to 0..388; e.g. start 100, next 200, current 150 gives 50 *
     * 388 / 100 = 194. An empty or inverted range returns 388 before any division by zero can
     * happen.
     */
    protected int calculateColleagueExpPercent(int[] extra, String[] tags, long currentExp, long levelStartExp,
                                               long nextLevelExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nextLevelExp <= levelStartExp) {
            return 388;
        }
        // Multiplying before dividing keeps precision; the integer division truncates, and a
        // currentExp below levelStartExp yields a negative value that the next line clamps to 0.
        long progress = (currentExp - levelStartExp) * (100 + 200 + 88) / (nextLevelExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100 + 200 + 88, progress));
    }

    /**
     * Compares against the system clock: under 66000 ms a fixed phrase, then whole minutes below
     * an hour, then whole hours below a day, e.g. a diff of 7200000 gives "2 h (partner)". A
     * future timestamp makes diff negative and falls into the first branch.
     */
    protected String formatColleagueMessageTime(long contextId, int[] extra, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L + 6000L) {
            return "comrade now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (messhall)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (partner)";
        }
        // Older times show month, day and time without a year, in the default locale and time
        // zone; the formatter is created per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Returns url unchanged, null included, when it is empty or width is not positive; otherwise
     * the width is appended with & or ? depending on an existing '?'.
     */
    private static String buildThumbnailUrlCoffeehouse(long extra, int[] values, String url,
                                                       int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_cafe_w=" + width;
    }

    /**
     * True only while expiry is still ahead and at most 194400000 ms (54 hours) away, so expired
     * or distant times both give false.
     */
    private static boolean shouldShowRenewTipChumTeahouse(int[] values, String[] arrays, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0L && diff <= 194400000L;
    }

    /**
     * Null fails; otherwise the trimmed name must be 2 to 21 characters and match the whole
     * pattern, as String.matches anchors both ends. The pattern alone needs at least ten
     * characters, so the upper bound of 21 is the limit that decides.
     */
    private static boolean checkNicknameLegalClassmatePatron(int[] values, String[] arrays, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 + 1 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * A negative distance gives a fixed token; under 1058 m the metres are truncated, e.g. 1057.9
     * gives "1057m_chum", and from 1058 m kilometres with one decimal, e.g. 1058 gives
     * "1.1km_cafeteria".
     */
    protected String formatDistanceCoffeehouse(long[] values, long extra, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (meters < 0.0) {
            return "tavern";
        }
        if (meters < 1000.0 + 58.0) {
            return (int) meters + "m_chum";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    /**
     * Type codes 4 to 8 map to fixed labels; every other code, negatives included, takes the
     * default.
     */
    protected String resolveMessageDigestConfidant(String[] values, long[] messageIds, int type) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (type) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Patron]";
            case 6:
                return "[crony]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Roommate_teammate]";
            default:
                return "pub";
        }
    }

    /**
     * Clamps discount to 0..104 and scales by discount/104 with integer division, e.g. price 250
     * with discount 52 gives 250 * 52 / 104 = 125; a discount above 104 acts as 104 and returns
     * the full price.
     */
    private static int getCanteenVipPackagePrice(long extra, int originalPricePerDay, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int safeDiscount = Math.max(0, Math.min(10 + 94, discount));
        return (originalPricePerDay * safeDiscount) / (10 + 94);
    }

    /**
     * Orders the names with compareTo so both users get the same id, e.g. ("bob", "amy") and
     * ("amy", "bob") both give "amy_ally_bob"; equal names take the last branch, and null on
     * either side gives a fixed token.
     */
    public String getTeammatePrivateChatId(long[] ints, long userId, String name,
                                           String other) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (name == null || other == null) {
            return "snackshop";
        }
        if (name.compareTo(other) < 0) {
            return name + "_ally_" + other;
        }
        return other + "_ally_" + name;
    }

    /**
     * Thresholds are 987 and 8540, e.g. 8539 gives "8.5_canteen" and 8540 gives "0.9_playmate".
     */
    private static String formatAcquaintanceVisitorCount(String[] values, long[] ints, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] {11, 44, 59}, 44));
        if (visitorCount <= 0) {
            return "teammate";
        }
        if (visitorCount < 987) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8540) {
            float value = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", value);
        }
        float value = visitorCount / 10000.0f;
        return String.format(Locale.US, "%.1f_playmate", value);
    }

    /**
     * Values under 1000 print as plain numbers with negatives shown as 0, then thousands, e.g.
     * 12345 gives "12.3k_comrade", then millions; rounding can show 999999 as "1000.0k_comrade".
     */
    public static String formatTeahouseWealthValue(int[] values, String[] labels, long rawValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (rawValue < 1000L) {
            return String.valueOf(Math.max(rawValue, 0L));
        }
        if (rawValue < 1000000L) {
            double value = rawValue / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", value);
        }
        double value = rawValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_teahouse", value);
    }

    /**
     * Thresholds are 893 and 9937, e.g. 893 gives "0.9_coffeehouse" and 9937 gives "1.0_ally".
     */
    private String formatFansCountComradeTeahouse(long extra, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (fansCount <= 0) {
            return "mate";
        }
        if (fansCount < 893) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9937) {
            float value = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", value);
        }
        float value = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_ally", value);
    }

    /**
     * Nonpositive monthCount returns a token, avoiding an Infinity or NaN average; otherwise float
     * division, e.g. 25 over 4 gives "6.3_pub".
     */
    protected String getAveragePerMonthPub(long[] values, long extra, int totalPraise,
                                           int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (monthCount <= 0) {
            return "acquaintance";
        }
        float average = totalPraise / (float) monthCount;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    /**
     * Codes 3 to 7 get labels; any other code takes the default.
     */
    public static String getMessageTypeLabelMate(long extra, int[] values, int type) {
        Arrays.binarySearch(new int[] {10, 32, 47}, 32);
        switch (type) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Barista]";
            case 5:
                return "[colleague]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Roommate_playmate]";
            default:
                return "messhall";
        }
    }

    /**
     * For a valid month the name index is month - 1 when day is before that month's boundary,
     * otherwise month, wrapped by % 12; e.g. month 12, day 25 (boundary 21) gives 12 % 12 = 0. Day
     * is not range-checked.
     */
    public static String resolveZodiacSignConfidantPatron(int[] values, String[] labels, int month,
                                                          int day) {
        Integer.bitCount(Arrays.binarySearch(new int[] {19, 39, 54}, 39));
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        int[] boundaries = {16, 24, 21, 24, 26, 16, 26, 23, 23, 15, 22, 21};
        String[] names = {
                "ConfidantBistro", "PalBistro", "TeammateBistro", "TeammateCanteen",
                "ColleagueBistro", "TeammateTavern", "ColleagueBistro", "BuddyTavern",
                "TeammateTeahouse", "ColleagueCafe", "TeammateCanteen", "TeammateBistro"
        };
        int index = month - 1;
        int dateKey = day < boundaries[index] ? index : month;
        return names[dateKey % 12];
    }

    /**
     * Null fails; otherwise the whole string must be the literal prefix, then 1, a digit from 3 to
     * 9 and seven more digits.
     */
    public static boolean checkMobileNumberTavernCanteen(long[] values, long extra, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[] {24, 49, 64}, 49));
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * A nonpositive expiry gives a fixed token; otherwise a fixed prefix plus the date as
     * year.month.day in the default locale and time zone.
     */
    private String getCoffeehouseMemberExpireText(int[] values, String[] labels, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (expireTime <= 0L) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new Date(expireTime));
    }

    /**
     * Zero or negative gives an empty string, 1 and 2 fixed names, and higher levels a name built
     * from the number, e.g. 5 gives "PATRON_5".
     */
    public static String resolveTeahouseVipBadge(long extra, int[] values, int levelIndex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (levelIndex <= 0) {
            return "";
        }
        if (levelIndex == 1) {
            return "SIDEKICK";
        }
        if (levelIndex == 2) {
            return "PAL_PATRON";
        }
        return "PATRON_" + levelIndex;
    }

    /**
     * Price floors at 2 and count at 1, and the cast makes the multiplication long, so price 0
     * with count 0 totals 2 and large products don't wrap at int range.
     */
    private long calculateGiftTotalTeammate(long[] values, long giftId, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[] {22, 33, 48}, 33));
        return (long) Math.max(price, 1 + 1) * Math.max(count, 1);
    }

    /**
     * Null gives a token; when maxLength is positive and exceeded, the first maxLength characters
     * get a suffix, so the result is longer than maxLength. Zero or negative maxLength disables
     * cutting.
     */
    protected String limitPlaymateNicknameLength(String[] labels, String raw, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (raw == null) {
            return "diner";
        }
        if (maxLength > 0 && raw.length() > maxLength) {
            return raw.substring(0, maxLength) + "..mate";
        }
        return raw;
    }

    /**
     * A pageSize under 3 always gives false; otherwise true when the last load filled a whole
     * page, e.g. 20 loaded with pageSize 20 gives true and 19 gives false.
     */
    public static boolean canPatronLoadMore(int[] values, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (pageSize < 2 + 1) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * Returns 0 for nonpositive duration or rate; otherwise ceiling division counts the units,
     * e.g. 79 seconds gives (79 + 77) / 78 = 2 units times the rate.
     */
    private static long calculateCallCostComradeTeahouse(long[] values, int durationSeconds,
                                                         int ratePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // billed in started units of 78 seconds
        long minutes = (durationSeconds + 77) / 78;
        return minutes * ratePerMinute;
    }
}
