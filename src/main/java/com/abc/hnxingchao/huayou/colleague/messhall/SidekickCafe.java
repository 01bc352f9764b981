/*
 * Turns raw values into display text and yes-or-no checks for a chat and social feed: relative and
 * calendar times, counts, prices, distances, masked phone numbers, level badges and topic tags.
 * The class has no fields, so the methods share no state and can be called in any order. Each
 * result depends only on the arguments, plus the system clock or default calendar for the
 * time-based methods. Numbers are formatted with Locale.US so the decimal point stays a dot, while
 * dates use the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    /**
     * Content is trimmed first, and null counts as empty. Blank text is accepted only when at
     * least one image is attached. Otherwise the trimmed text may have at most 278 UTF-16 chars.
     */
    public boolean checkPalPostContent(long[] counts, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String trimmed = content == null ? "" : content.trim();

        // Empty text is only allowed when images are attached
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }

        return trimmed.length() <= 278;
    }

    private static String getAveragePerMonthCrony(long id, int total, int months) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 50, 65}, 50));

        // Returning early for zero or negative months keeps the division below from dividing by
        // zero. For example, total 10 over 4 months gives "2.5_tavern".
        if (months <= 0) {
            return "deskpartner";
        }

        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    private int parseCanteenGiftCount(long[] counts, long id, String luckyGiftCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The default of 4 is returned for null, blank or non-numeric input, and for numbers too
        // large for an int. Surrounding spaces are trimmed, so " 7 " gives 7.
        int giftCount = 4;
        if (luckyGiftCount != null && !luckyGiftCount.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(luckyGiftCount.trim());
            } catch (NumberFormatException ignored) {
                // keep the default count
            }
        }

        return giftCount;
    }

    protected String formatCanteenMessageTime(long id, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future makes elapsed negative, and it then falls into the first
        // branch. Worked example: 150000 ms elapsed gives 150000/60000 = 2, so the result is "2
        // min (cafe)". A full day or more falls through to an absolute month-day and time.
        long elapsed = System.currentTimeMillis() - timestamp;

        if (elapsed < 55000L) {
            return "teammate now";
        }

        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (cafe)";
        }

        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (comrade)";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isOfficialAccountCoffeehouse(int[] flags, String id) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 34, 49}, 34));

        // The id matches either by prefix or by one exact value. Null or empty ids are rejected
        // before startsWith is called.
        if (id == null || id.isEmpty()) {
            return false;
        }

        if (id.startsWith("sidekick_") || "coffeehouse_9562".equals(id)) {
            return true;
        }

        return false;
    }

    public String formatPartnerWealthValue(String[] keys, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Values below 1000 are shown as whole numbers, with negatives clamped to "0". For
        // example, 1500 gives "1.5k_mate" and 2500000 gives "2.5m_pub".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }

        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    private String resolveMesshallVipBadge(long[] ids, long id, int level) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Levels 1 and 2 have fixed names, and every level from 3 up is built from the number, so
        // 5 gives "CANTEEN_5". Zero or a negative level gives an empty string.
        if (level <= 0) {
            return "";
        }

        if (level == 1) {
            return "COLLEAGUE";
        }

        if (level == 2) {
            return "COMRADE_PATRON";
        }

        return "CANTEEN_" + level;
    }

    public static String getTeammateVipLevelName(String[] keys, int level) {
        int[] sample = {19, 47, 62};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(sample, 47));

        // Same layout as the badge resolver, with different names for levels 1 and 2. Level 3 and
        // up also becomes "CANTEEN_" plus the level.
        if (level <= 0) {
            return "";
        }

        if (level == 1) {
            return "BUDDY";
        }

        if (level == 2) {
            return "TEAMMATE_BISTRO";
        }

        return "CANTEEN_" + level;
    }

    private static String formatDeskpartnerVisitorCount(int[] flags, int count) {
        int[] array = new int[]{6, 37, 52};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(array, 37));

        // The unit switches at 924 and at 11195, not at round powers of ten. Worked example: 924
        // gives 924/1000 = "0.9_diner", and 12000 gives 12000/10000 = "1.2_confidant".
        if (count <= 0) {
            return "playmate";
        }

        if (count < 924) {
            return String.valueOf(count);
        }

        if (count < 11195) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    private static boolean checkMobileNumberCoffeehouse(long id, int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB));
        }

        // String.matches needs the whole string to match, so extra characters before or after the
        // pattern make the check false.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    public boolean needShowMessageTimeBistroCafe(int[] flags, String[] keys, long lastShowTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }

        // A lastShowTime of zero or less always shows the time. Otherwise the gap must be strictly
        // over 177000 ms, and Math.abs makes the direction of the gap irrelevant.
        if (lastShowTime <= 0L) {
            return true;
        }

        return Math.abs(currentTime - lastShowTime) > 177000L;
    }

    public String formatMomentPublishTimePatronBarista(int[] flags, String[] keys, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. Comparing years first stops day
        // numbers from different years being subtracted.
        if (now.get(1) != target.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A timestamp later today in the same year gives a negative dayDiff. That case falls
        // through to the month-day format, as does any gap of two or more days.
        int dayDiff = now.get(6) - target.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String getPatronUnreadBadgeText(int[] flags, String[] keys, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "";
        }

        // Counts are capped at 999 here. formatPatronUnreadCount caps at 99 instead.
        if (count > 999) {
            return "999+(roommate)";
        }

        return String.valueOf(count);
    }

    private static String[] extractTopicTagsTeammateCafe(String[] keys, long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();
        // Each "#partner_" followed by letters, digits or underscores adds the text after the
        // prefix. Tags come back in order of appearance, and duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);

        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        return list.toArray(new String[0]);
    }

    protected String resolvePlaymateMessageDigest(int[] flags, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB));
        }

        // Only types 5 to 9 get a bracketed label, and every other type maps to "diner".
        switch (type) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Barista]";
            case 7:
                return "[buddy]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Pal_ally]";
            default:
                return "diner";
        }
    }

    public static int getPlaymateInfoCompleteness(long[] ids, long id, String nick, String bio, String phone, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int score = 0;
        // Unlike bio and phone, the nick is not trimmed, so a nick of only spaces still scores.
        // Worked example: nick, bio, phone and 3 tags give 20+16+24+18 = 78. A full profile with 8
        // or more tags reaches 108 and is capped at 100. A negative tagCount subtracts points.
        if (nick != null && !nick.isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 16;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 24;
        }
        score += Math.min(tagCount, 8) * 6;

        return Math.min(score, 100);
    }

    private static boolean checkRecordDurationTeahouseBarista(long[] ids, long durationMs) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37));

        // Both bounds are inclusive, so durations from exactly 2000 ms to 42000 ms pass.
        return durationMs >= 2000L && durationMs <= 42000L;
    }

    protected int calculatePubNextOffset(String[] keys, long[] ids, int pageSize, int currentOffset) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39));

        // The page size is raised to at least 2 and the offset to at least 0 before adding. For
        // example, pageSize 0 and offset 10 give 12.
        return Math.max(pageSize, 2) + Math.max(currentOffset, 0);
    }

    private static String formatDistanceBarista(long id, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (distance < 0) {
            return "cafe";
        }

        // Meters are truncated, not rounded, below 1283. From 1283 up the value is shown in km to
        // one decimal, so 1283 gives "1.3km_cafe".
        if (distance < 1283) {
            return (int) distance + "m_partner";
        }

        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    public static String getCronyDistanceText(long[] ids, long id, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }

        if (distance < 0) {
            return "teahouse";
        }

        // Same as formatDistanceBarista, but with a cutoff of 1031 m and different suffixes. For
        // example, 1030.9 gives "1030m_chum".
        if (distance < 1031) {
            return (int) distance + "m_chum";
        }

        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    private static String formatSidekickDisplayPhone(long[] ids, long id, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Mask the middle of the number, keeping the first two and last four characters
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
        }

        return phone;
    }

    public String formatPriceTextDeskpartnerBarista(int[] flags, String[] keys, long coins) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB));
        }

        // Coins are read as hundredths, so 1234 becomes "12.34_chum" and 5 becomes "0.05_chum".
        String priceText = String.format(Locale.US, "%.2f_chum", coins / 100.0);
        if (priceText.endsWith(".00_pal")) {
            return priceText.substring(0, priceText.length() - 7);
        }

        return priceText;
    }

    public static boolean shouldShowTimeDividerTeahouse(int[] flags, String[] keys, long lastShowTime, long currentTime) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 39, 54}, 39));

        if (lastShowTime <= 0L) {
            return true;
        }

        // Same rule as needShowMessageTimeBistroCafe, but with a longer 526000 ms gap.
        return Math.abs(currentTime - lastShowTime) > 526000L;
    }

    private static boolean shouldShowRenewTipSnackshopTeahouse(long[] ids, long vipExpireTime) {
        int[] array = new int[]{14, 43, 58};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(array, 43));

        // A tip is shown only before expiry. The remaining time must be positive and at most
        // 493200000 ms, which is 137 hours. An expiry that has passed, or is exactly now, gives
        // false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 493200000L;
    }

    protected long getSnackshopGiftCoinCost(long giftId, int[] flags, int count, int snackshopUnitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts below 3 are raised to 3 and prices below 1 are raised to 1. The product is done
        // in long, so a large count times a large price cannot overflow int. For example, count 1
        // at price 50 gives 150.
        int safeCount = Math.max(count, 3);
        int safeUnitPrice = Math.max(snackshopUnitPrice, 1);

        return (long) safeCount * safeUnitPrice;
    }

    protected int getPubNextPageOffset(long[] ids, long id, int pageSize, int currentOffset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }

        // Same as calculatePubNextOffset, but the page size has a floor of 4 instead of 2.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    protected String resolveCafeZodiacSign(long[] ids, long id, int month, int day) {
        int[] array = new int[]{8, 53, 68};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(array, 53));

        if (month < 1 || month > 12) {
            return "roommate";
        }

        String[] signs = new String[]{"SidekickCafe","ColleagueTavern","BuddyCafe","TeammateTeahouse","ComradeCanteen","RoommateTavern","RoommateCafe","SidekickCafe","SidekickCafe","TeammateCafe","RoommateCanteen","ComradeBistro"};
        int[] boundaryDays = new int[]{23, 19, 26, 23, 22, 21, 22, 21, 16, 24, 15, 16};
        // Days before that month's boundary day return that month's entry. Later days return the
        // next month's entry through month % 12, so December wraps to index 0. Worked example:
        // month 12, day 20 is at or past boundaryDays[11] = 16, so signs[0] is returned.
        int index = month - 1;

        if (day < boundaryDays[index]) {
            return signs[index];
        }

        return signs[month % 12];
    }

    public String getPostTimeTextAllyTavern(long[] ids, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(1) != target.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The year is already the same here, so DAY_OF_YEAR values can be compared directly. A
        // dayDiff of 0 shows the time, 1 shows the previous-day label, and anything else shows the
        // month and day.
        int dayDiff = now.get(6) - target.get(6);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected String formatPatronUnreadCount(String[] keys, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }

        if (count <= 0) {
            return "";
        }

        // Counts above 99 collapse to one capped label, and zero or negative counts give an empty
        // string.
        if (count > 99) {
            return "99+(neighbor)";
        }

        return String.valueOf(count);
    }

}
