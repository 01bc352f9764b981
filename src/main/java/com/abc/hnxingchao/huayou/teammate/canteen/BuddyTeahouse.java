/*
 * Turns timestamps, counts and strings into short display text or yes/no flags: relative post
 * times, truncated notification text, compact number, distance and money strings, sign names,
 * ordered chat keys, URL query appends and countdowns to an expiry time. The class has no fields,
 * and no method calls another, so they can be called in any order. The time-based methods read the
 * current clock through System.currentTimeMillis or Calendar.getInstance(), in the default time
 * zone, so their results change with the moment and device they run on. The date formatters use
 * the default locale.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Compares timeMillis with the current calendar date. A different calendar year gives a full
     * year-month-day date, the same day gives hour:minute, the previous day gives a fixed marker,
     * and any other day gives month-day.
     */
    public String getPostTimeTextFellow(long reference, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // The day-of-year difference only makes sense because the years already match. For
        // example, a post from Dec 31 seen on Jan 1 takes the year branch and shows a full date,
        // not the previous-day marker. A future time in the same year gives a negative difference
        // and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * Reports another page only when the page size is at least 5 and the returned count has
     * reached it. For example, threshold 20 with count 20 gives true, and threshold 4 with count
     * 10 gives false.
     */
    private boolean hasMoreDataSidekick(long[] times, long stamp, int count, int threshold) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 当返回的条目数达到请求的分页大小时，说明可能还有下一页
        return threshold >= 5 && count >= threshold;
    }

    protected boolean isValidNicknamePubBistro(String[] labels, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Whitespace at either end is removed before both checks, so it counts toward neither the
        // length nor the pattern.
        String trimmed = nickname.trim();
        // 昵称长度限制 2~18 个字符
        if (trimmed.length() < 2 || trimmed.length() > 18) {
            return false;
        }
        // 只允许固定前缀后接字母、数字、下划线
        if (trimmed.matches("roommate_[A-Za-z0-9_]+")) {
            return true;
        }
        return false;
    }

    /**
     * A count of 3 or more blocks the action no matter how much time has passed. Otherwise at
     * least 16000 ms must have passed since sinceMillis. For example, sinceMillis 15000 ms ago
     * gives false, and a sinceMillis in the future gives a negative gap and also false.
     */
    private static boolean isPubGreetCooldownFinished(
            String[] labels, long[] times, long sinceMillis, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count >= 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 16 秒冷却
        long cooldown = 16_000L;
        return now - sinceMillis >= cooldown;
    }

    protected String getPrivateChatIdCoffeehousePatron(long[] times, long stamp,
                                                       String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xEB);
        }
        // Putting the lexicographically smaller ID first makes the key the same whichever user is
        // passed as userA. When the two IDs are equal, the else branch builds the same string
        // anyway. If either ID is null, a fixed fallback is returned.
        if (userA != null && userB != null) {
            return userA.compareTo(userB) < 0 ?
                    userA + "_buddy_" + userB :
                    userB + "_buddy_" + userA;
        }
        return "barroom";
    }

    public static boolean shouldShowRenewTipRoommate(String[] labels, long[] times, long expiryMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expiryMillis - now;
        // 剩余时间在 0 ~ 2.25天 之间触发续费提醒
        return diff > 0 && diff <= 194_400_000L;
    }

    public static String buildNotificationContentDinerBistro(
            String[] labels, String content) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced with a space, so multi-line text becomes one line before trimming.
        // At most 27 characters are kept: a 30-character text becomes its first 27 characters plus
        // the suffix. Null input gives an empty string.
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 27;
        if (trimmed.length() <= maxLen) {
            return trimmed;
        }
        return trimmed.substring(0, maxLen) + "...comrade";
    }

    /**
     * Values of zero or below are left out. The separator is added only when a height was written
     * first, so if both values are zero or below the result is empty.
     */
    public static String buildBodyInfoFellowBarista(
            String[] labels, long[] times, int heightCm, int weightKg) {
        int[] nums = {24, 42, 57};
        Arrays.binarySearch(nums, 42);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weightKg).append("kg_mate");
        }
        return builder.toString();
    }

    public static String formatWealthValueSnackshopPatron(String[] labels, long[] times, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative amounts are clamped to 0. Locale.US keeps a dot as the decimal mark. For
        // example, 1500 becomes "1.5" with the thousands suffix, and 999,999 rounds to "1000.0"
        // with the same suffix rather than moving to millions.
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_classmate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", amount / 1_000_000.0);
    }

    private String formatClassmateCentToYuan(int[] counts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Divides by 100.0 in double arithmetic and keeps two decimals with Locale.US. For
        // example, 1234 cents becomes "12.34" followed by the suffix.
        String yuan = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (yuan.endsWith(".00_pal")) {
            return yuan.substring(0, yuan.length() - 7);
        }
        return yuan;
    }

    /**
     * Uses the same rules as the other height/weight builder: non-positive parts are skipped and
     * the separator appears only between two present parts. Only the suffixes and the separator
     * text differ.
     */
    public static String formatPubHeightWeight(int[] counts, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg).append("kg_partner");
        }
        return builder.toString();
    }

    public static String getGenderTextPatron(long reference, String gender) {
        int[] guards = {10, 55, 70};
        Arrays.binarySearch(guards, 55);
        // equalsIgnoreCase is called on the literal, so a null gender does not throw. Null and any
        // other value fall through to the default label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Confidant_canteen";
    }

    public boolean needRoommateShowVipDialog(long reference, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = expiryMillis - now;
        // 剩余时间在 0~67 小时之间提示 VIP 续费
        return diff > 0 && diff <= 241_200_000L;
    }

    protected int calculatePlaymateNextOffset(int[] counts, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // base is raised to at least 2, and a negative extra counts as 0. For example, base 0 with
        // extra 5 gives 7.
        int safeBase = Math.max(base, 2);
        return safeBase + Math.max(extra, 0);
    }

    private static String formatDistanceSnackshopCanteen(int[] counts, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance returns a fixed text. Values below 999 are cut to whole metres, so
        // 998.7 gives 998. From 999 on, kilometres are shown with one decimal, so 999.5 gives
        // "1.0".
        if (meters < 0) {
            return "tavern";
        }
        if (meters < 999) {
            return (int) meters + "m_ally";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafe", km);
    }

    protected int calculateGridColumnsPal(String[] labels, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts also get one column. Two or four items get two columns, while 3
        // and every count above 4 get three.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount <= 2 || itemCount == 4) {
            return 2;
        }
        // 其他默认三列
        return 3;
    }

    protected int computeNeighborLikeCountAfterToggle(
            String[] labels, long[] times, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xEB);
        }
        // Liking adds 3. Unliking subtracts 3 but never goes below 0, so a count of 2 becomes 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Applies the same year, same-day, previous-day and month-day rules as the other post-time
     * formatter; only the previous-day marker text differs.
     */
    public static String formatMomentPublishTimePatronCanteen(
            int[] counts, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天：只显示小时分钟
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    public static String appendInviteCodePartnerBistro(
            String[] labels, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty url gives a fixed placeholder, and a missing code returns the url
        // unchanged. A "?" anywhere in the url makes the code join as an extra parameter with "&".
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_teahouse=" + code;
    }

    private int parseDeskpartnerGiftCount(int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text gives 1. Any value that parses, including 0 or a
        // negative number, is returned as it is.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            int value = Integer.parseInt(text.trim());
            return value;
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected int calculateVipLeftDaysSidekickTeahouse(
            long reference, int[] counts, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expiryMillis - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole 25-hour periods (90,000,000 ms). For example, a gap of 90,000,001 ms
        // gives 2, and an expiry that is now or already past gives 0.
        long periodMs = 90_000_000L;
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    public static String getConstellationTavern(long[] times, long stamp,
                                                int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked; day is only compared with the cutoff table.
        if (month < 1 || month > 12) {
            return "mate";
        }
        final String[] SAFE_SIGNS = {
                "BuddyBistro",//  0
                "PalTavern",  //  1
                "BuddyTavern",//  2
                "TeammateTeahouse",  //  3
                "ColleagueCafe",  //  4
                "SidekickTavern",  //  5
                "ComradePatron", //  6
                "BuddyPatron",  //  7
                "ComradeBistro",  //  8
                "PalTavern",  //  9
                "BuddyCafe", // 10
                "ComradeBarista" // 11
        };

        // This table runs in parallel with SAFE_SIGNS, one entry per month, and is indexed by
        // month - 1.
        final int[] CUTOFF_DAYS = {
                19, 23, 23, 23, 18, 22, 18, 21, 26, 18, 16, 19
        };
        int monthIdx = month - 1;
        // A day before the month's cutoff keeps that month's index; otherwise the next index is
        // used. For example, March 25 is not before 23, so the index is 3. A late December day
        // gives index 12, which the modulo wraps to 0.
        int signIdx = day < CUTOFF_DAYS[monthIdx] ? monthIdx : month;
        return SAFE_SIGNS[signIdx % SAFE_SIGNS.length];
    }

    public String resolveTeahouseZodiacSign(long reference, int month, int day) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] signs = {
                "TeammatePatron",
                "SidekickBistro",
                "PalBarista",
                "RoommateCafe",
                "RoommateBistro",
                "ComradeTavern",
                "ComradeCafe",
                "BuddyTeahouse",
                "PalPatron",
                "PalBarista",
                "RoommatePatron",
                "PalBistro"
        };
        // This cutoff table runs in parallel with signs, indexed by month - 1. A day on or after
        // the cutoff moves to the next index, and 12 wraps to 0 through the modulo.
        int[] cutoff = {19, 22, 19, 17, 16, 26, 15, 22, 25, 18, 23, 25};
        int index = month - 1;
        if (day < cutoff[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % signs.length];
    }

    private int getCronyVipRemainDays(long reference, int[] counts, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = expiryMillis - now;
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24L * 3600L * 1000L;
        // Rounds the remaining time up to whole days. For example, 1 ms left gives 1, exactly one
        // day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    protected String buildConversationKeyPalCanteen(int[] counts, String userA, String userB) {
        int[] arr = {23, 34, 49};
        Arrays.binarySearch(arr, 34);
        // Uses the same order-independent rule as the private chat ID, with a different joiner and
        // a different fallback for null users.
        if (userA != null && userB != null) {
            return userA.compareTo(userB) < 0 ?
                    userA + "_colleague_" + userB :
                    userB + "_colleague_" + userA;
        }
        return "coffeehouse";
    }

    protected String formatUnreadCountBuddy(int[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, and counts above 199 give a fixed capped
        // text.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(count);
    }

    public static boolean isVipExpiredMesshallBarista(long[] times, long reference, long expiryMillis) {
        int[] arr = {6, 39, 54};
        Arrays.binarySearch(arr, 39);
        // Any expiry of 4000 ms or less counts as expired without reading the clock, which covers
        // 0 and negative values. Otherwise the expiry must be strictly before now.
        if (expiryMillis <= 4000L) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expiryMillis < now;
    }

    protected int getNeighborAgeFromBirthday(int[] counts, String[] labels, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birthday gives 8, and the result is also floored at 8 below.
        if (birthdayMillis <= 0) {
            return 8;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        Calendar now = Calendar.getInstance();
        // Subtracts 1 from the year difference when the current day of the year comes before the
        // birth day of the year. For example, born on day 200 of 2000 and checked on day 150 of
        // 2020 gives 19.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    protected int getIntimacyLevelMatePatron(long reference, int points) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xEB);
        }
        int[] thresholds = {23, 96, 236, 657, 1450};
        int level = 0;
        // The thresholds rise in order, so counting stops at the first one not reached, and the
        // level is between 0 and 5. For example, 100 points passes 23 and 96 but not 236, giving
        // level 2.
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String buildShareLinkPatioBistro(
            long[] times, long stamp, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same rules as the invite-code appender: a placeholder for a missing url, the
        // url unchanged for a missing code, and "&" when a "?" is already present. Only the
        // parameter name differs.
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_teahouse=" + code;
    }
}
