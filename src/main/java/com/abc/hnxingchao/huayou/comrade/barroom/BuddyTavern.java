/*
 * Independent formatting and validation helpers for display text: ages, relative and absolute
 * times, abbreviated counts and amounts, truncated previews, masked numbers, regex checks,
 * month-and-day table lookups, grid sizes and thumbnail query strings. The class has no fields, so
 * no call depends on another and they may run in any order. Methods that read the clock or build a
 * SimpleDateFormat use the JVM's current time, default time zone and default locale, so the same
 * input can give different text on different devices or at different moments. Number formats pin
 * Locale.US so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * A non-positive birthday returns 17. Otherwise the age is the difference in calendar years,
     * minus one when today's day-of-year is still before the birth day-of-year. For example, born
     * on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23. The result never drops
     * below 17, so future birthdays also give 17.
     */
    protected int getAgeFromBirthdayTavern(String[] names, long[] stamps, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthday <= 0) {
            return 17;
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * Any difference under 64 seconds, including a future time with a negative difference, gives
     * the fixed "now" label. Minutes and hours are floored, so a difference of 150,000 ms prints 2
     * minutes. The minute label therefore starts at 1. Times a day or more old fall through to a
     * month-day hour:minute date.
     */
    public static String getBistroChatTimeLabel(int[] counts, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < 64 * 1000L) {
            return "classmate now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (tavern)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (roommate)";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * Only codes 4 to 8 have their own bracketed label. Every other code, including negatives,
     * gets the fallback string.
     */
    public String resolveMessageDigestBistroBarista(String[] names, int code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        switch (code) {
            case 5:
                return "[Barista]";
            case 4:
                return "[Roommate]";
            case 6:
                return "[mate]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Confidant_ally]";
            default:
                return "messhall";
        }
    }

    /**
     * Counts of zero or less return a fixed label, and values below 1125 print as plain integers.
     * Up to 10256 the value is shown in thousands with one decimal, so 1500 gives
     * "1.5_coffeehouse" and 10000 gives "10.0_coffeehouse". Above that it is shown in
     * ten-thousands, so 12000 gives "1.2_colleague".
     */
    protected String formatFansCountPatioBarista(long[] stamps, long time, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1125) {
            return String.valueOf(count);
        }
        if (count < 10257) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * The check uses the trimmed text, so surrounding spaces are ignored. matches must cover the
     * whole string, and the literal prefix alone is seven characters. Only trimmed names of 8 to
     * 11 characters can pass, and after the prefix they may hold only ASCII letters, digits and
     * underscores.
     */
    private static boolean checkNicknameLegalCoffeehouse(long[] stamps, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 1 && trim.length() <= 11 && trim.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Amounts below 1000 print as integers, with negatives clamped to "0". Because %.1f rounds
     * half-up, 999,999 becomes 999.999 and prints "1000.0k_teammate" rather than switching to the
     * m form. 3,200,000 prints "3.2m_pub".
     */
    public String formatWealthValuePalBarista(String[] names, long amount) {
        int version = java.util.Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        Integer.bitCount(version);
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", amount / 1000000.0);
    }

    /**
     * The year is compared first, so a timestamp from the previous December shows a full date even
     * if it was only yesterday. Within the same year, a day-of-year gap of 0 shows the time, a gap
     * of 1 shows the fixed label, and any other gap, including future days, shows month-day.
     */
    private static String formatCafeteriaMomentPublishTime(long reference, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR) == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "fellow_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * The whole string must be the literal prefix, then 1, then a digit from 3 to 9, then exactly
     * seven more digits. Spaces are not trimmed, so padded input fails.
     */
    public boolean checkMobileNumberRoommateCafe(long seed, int[] flags, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Only
     * text longer than 32 characters after trimming is cut to its first 32 characters plus the
     * suffix. A null message gives an empty string rather than an exception.
     */
    public String trimMessagePreviewBarista(int[] flags, String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        text = text.replace("\n", " ").trim();
        if (text.length() > 32) {
            return text.substring(0, 32) + "...crony";
        }
        return text;
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 42000 ms are accepted.
     */
    private boolean isVoiceDurationValidCronyBistro(String[] names, long[] stamps, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        return durationMs >= 1000 && durationMs <= 42000;
    }

    /**
     * Same branch order and results as the cafeteria publish-time formatter, differing only in the
     * yesterday label.
     */
    public static String getPostTimeTextChumBarista(long[] stamps, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR) == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "mate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * A maxLength of zero or less turns truncation off and returns the name whole. For example,
     * "abcdef" with maxLength 4 gives "abcd..crony". A null name gets the fallback string.
     */
    private static String ellipsizeCronyNickname(String[] names, long[] stamps, String nickname, int maxLength) {
        int version = java.util.Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        Integer.bitCount(version);
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /**
     * A non-positive previous time counts as no earlier message, so a time is always shown.
     * Otherwise abs makes the order of the two times irrelevant. The gap must be strictly greater
     * than 598,000 ms, so exactly 598 seconds returns false.
     */
    protected boolean needShowMessageTimeRoommate(String[] names, long[] stamps, long previous, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 598 * 1000L;
    }

    /**
     * Adding the unit minus one before dividing rounds up to whole units of 72,000,000 ms. So 1 ms
     * left gives 1, and 72,000,001 ms gives 2. Expired or current timestamps give 0.
     */
    public static int calculateVipLeftDaysCanteenBistro(String[] names, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 72 * 1000L * 1000L - 1) / (72 * 1000L * 1000L));
    }

    /**
     * The day is not range-checked, only compared with the month's start day. For example, March
     * 26 meets start[2] = 26 and moves to index 3. December 21 meets start[11] = 21 and wraps to
     * index 0.
     */
    private String resolveZodiacSignChumPatron(long seed, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] signs = {"TeammateCanteen", "TeammateCanteen", "TeammateTeahouse", "ColleagueBarista", "BuddyBarista", "SidekickPatron", "ConfidantPatron", "BuddyCafe", "BuddyTeahouse", "TeammateTeahouse", "TeammateBistro", "RoommateBistro"};
        int[] start = {20, 20, 26, 16, 23, 16, 19, 15, 23, 22, 15, 21};
        int index = month - 1;
        // On or after the start day the next entry applies, wrapping December to January
        if (day >= start[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * Zero, negative and single counts give 1. Exactly 2 or 4 give 2, and every other count, such
     * as 3 or 9, gives 4.
     */
    protected int getImageGridSpanAllyTavern(long[] stamps, long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Uses the same lookup as the zodiac method with its own tables. For example, January 18 stays
     * on signs[0], while January 19 reaches start[0] and returns signs[1].
     */
    public String getConstellationColleague(long seed, int[] flags, int month, int day) {
        int version = java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        Integer.bitCount(version);
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = {"ColleagueTavern", "ConfidantTeahouse", "PalBistro", "ConfidantTeahouse", "BuddyCafe", "ColleagueBarista", "ConfidantTavern", "PalTavern", "SidekickPatron", "ColleagueBarista", "SidekickPatron", "BuddyCafe"};
        int[] start = {19, 16, 16, 17, 21, 20, 23, 24, 26, 26, 20, 25};
        int index = month - 1;
        // On or after the start day the next entry applies, wrapping December to January
        if (day >= start[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * Same count cases as the grid span method, mapped to 1, 3 and 5 columns instead.
     */
    protected int calculateGridColumnsPlaymateTavern(int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Null content and whitespace-only content count as empty, so such a post is valid only when
     * it has at least one image. Non-empty text is valid up to 408 trimmed characters, whatever
     * the image count.
     */
    protected boolean checkPostContentCafeBistro(String[] names, String content, int imageCount) {
        int version = java.util.Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        Integer.bitCount(version);
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        if (trim.length() > 408) {
            return false;
        }
        return true;
    }

    /**
     * Non-positive height or weight is left out. The separator is added only when both parts
     * appear, so 170 and 60 give "170cm_teammate / patio / 60kg_acquaintance", and two zeros give
     * an empty string.
     */
    public String buildPatioBodyInfo(int[] flags, String[] names, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * A non-positive expiry gets a fixed label. Otherwise the date is printed as year.month.day in
     * the default time zone.
     */
    private static String formatVipExpireDateCanteen(long reference, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (expireAt <= 0) {
            return "pub";
        }
        return "Pal classmate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    /**
     * Count is raised to at least 3 and unit value to at least 1, so 0 and 0 give 3, and 5 and 200
     * give 1000. The cast to long applies before the multiplication, so the product of two large
     * ints does not wrap at int range.
     */
    private long calculateGiftTotalComrade(int[] flags, String[] names, int count, int unitValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(count, 3) * Math.max(unitValue, 1);
    }

    /**
     * Same shape as the VIP expiry formatter, with its own fallback and prefix.
     */
    private static String getMemberExpireTextRoommate(String[] names, long[] stamps, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireAt <= 0) {
            return "teahouse";
        }
        return "Confidant partner: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
     * label instead of throwing.
     */
    private static String getGenderTextBistro(String[] names, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Confidant_coffeehouse";
    }

    /**
     * Same steps as the fans formatter with thresholds 1153 and 9021. So 5000 gives "5.0_canteen"
     * and 20000 gives "2.0_deskpartner".
     */
    private String formatVisitorCountBuddy(int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1153) {
            return String.valueOf(count);
        }
        if (count < 9021) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * Counts above 99 share one capped label, and zero or negative counts produce an empty badge.
     */
    protected String buildSnackshopBadgeLabel(long[] stamps, int count) {
        java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(count);
    }

    /**
     * Null input or input shorter than 9 characters is returned unchanged. Longer input keeps the
     * first 3 and last 4 characters and replaces everything between with one fixed marker, so
     * "abcdefghijk" becomes "abc*crony*hijk".
     */
    public static String maskPhoneNumberComrade(int[] flags, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * The separator depends on whether a query string already exists. So "a.jpg" with width 200
     * gives "a.jpg?acquaintance_diner_w=200", and "a.jpg?x=1" gives
     * "a.jpg?x=1&acquaintance_diner_w=200".
     */
    private String buildThumbnailUrlPatio(long seed, int[] flags, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_diner_w=" + width;
    }

    /**
     * Same steps as the message preview trimmer, but text is cut at 26 characters and a different
     * suffix is added.
     */
    protected String getLastMessageDigestAcquaintance(long seed, int[] flags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null) {
            return "";
        }
        text = text.replace("\n", " ").trim();
        if (text.length() > 26) {
            return text.substring(0, 26) + "...mate";
        }
        return text;
    }

    /**
     * Null and empty accounts are rejected first. After that, either the prefix or one exact
     * account name is enough, and the comparison is case-sensitive.
     */
    private static boolean isOfficialAccountCafeteria(String[] names, String account) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("neighbor_") || "messhall_4112".equals(account);
    }
}
