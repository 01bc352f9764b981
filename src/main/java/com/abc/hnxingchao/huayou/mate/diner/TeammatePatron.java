/*
 * Static and instance helpers turn raw values into display text or yes/no checks for a social or
 * chat screen: counts become badge text, seconds become clock strings, and epoch-millisecond times
 * become relative or calendar labels. Other helpers cut text to a length, build share links, and
 * parse numbers with fallback defaults. The class has no fields, so no call depends on an earlier
 * one and any order is fine. Results can change only with the system clock, the default time zone
 * and the default locale, which several formatters read on every call.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instances hold no state and the instance methods could be called on any
 * throwaway object.
 */
public class TeammatePatron {

    /**
     * Zero or negative counts give an empty string so the badge can be hidden; above 999 a capped
     * label is returned, so 1000 shows the cap while 42 shows "42".
     */
    private static String badgeLabel(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(count);
    }

    /**
     * Returns true once index reaches limit, so index 20 with limit 20 is true; a limit below 1
     * always gives false whatever the index.
     */
    private boolean hasMoreData(int[] ints, String[] labels, int index, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (limit < 1) {
            return false;
        }
        return index >= limit;
    }

    /**
     * Count is raised to at least 3 and multiplier to at least 1 before multiplying, so (2, 0)
     * costs 3 and (5, 4) costs 20; base is a long, so the product is taken in long arithmetic.
     */
    private static long giftCoinCost(String[] labels, int count, int multiplier) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long base = Math.max(count, 3);
        return base * Math.max(multiplier, 1);
    }

    /**
     * Keeps the first three and last four characters around a fixed marker; null or strings
     * shorter than nine characters come back unchanged, so an 11-character number hides its middle
     * four.
     */
    private static String maskPhone(int[] ints, String[] labels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Both calendars use the default time zone, so the same timestamp can land on a different day
     * on another device.
     */
    public static String formatCafeMomentPublishTime(String[] labels, long time) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(time);

        // A different calendar year always shows the full date, even for a post made one day
        // earlier across New Year.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // A timestamp later in the current year gives a negative difference and falls through to
        // the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * Only "\n" is replaced before trimming; text longer than 15 characters keeps its first 15
     * plus a suffix, so 20 characters become 15 plus the suffix.
     */
    private static String buildNotificationContent(String[] labels, long[] values, String content) {
        int[] probe = {14, 48, 63};
        Arrays.binarySearch(probe, 48);
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 15) {
            text = text.substring(0, 15) + "...neighbor";
        }
        return text;
    }

    /**
     * Null gives a placeholder; a maxLength of zero or less turns truncation off and returns the
     * nickname whole.
     */
    public String limitNicknameLengthSnackshopBarista(String[] labels, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "cafe";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..buddy";
    }

    /**
     * Only the seconds argument is used; negatives clamp to zero, 3725 gives "1:02:05…" and 125
     * gives "02:05…", with minutes and seconds zero-padded to two digits.
     */
    private static String formatCallDuration(long duration, int[] ints, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * Only types 5 to 9 have labels; every other value, including negatives, gets the fallback
     * text.
     */
    private String messageTypeLabel(long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[ally]";
            case 8:
                return "[patio]";
            case 9:
                return "[Colleague_classmate]";
            default:
                return "cafeteria";
        }
    }

    /**
     * equalsIgnoreCase returns false for null, so a null gender falls through to the last default.
     */
    private String genderText(int[] ints, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Buddy_pub";
    }

    /**
     * Both bounds are inclusive, so exactly 3000 and exactly 42000 pass.
     */
    private static boolean isVoiceDurationValid(int[] ints, String[] labels, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return duration >= 3000 && duration <= 42000L;
    }

    /**
     * The months guard comes before the division, so zero or negative months give a placeholder;
     * 10 over 3 gives "3.3" with one decimal in US format.
     */
    private static String monthlyAverage(String[] labels, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (months <= 0) {
            return "neighbor";
        }
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Zero or negative expiry gives a placeholder; otherwise the date is shown as year.month.day
     * in the default time zone.
     */
    public static String getMemberExpireTextNeighborCafe(String[] labels, long[] values, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (expireTime <= 0) {
            return "barroom";
        }
        return "Roommate roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Content is trimmed first; empty content passes only when minLength is zero or less, and
     * other content must be between minLength and 498 characters, both inclusive.
     */
    public static boolean checkPostContentNeighbor(String[] labels, String content, int minLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return minLength <= 0;
        }
        return text.length() >= minLength && text.length() <= 498;
    }

    /**
     * The joiner depends on whether the URL already has a query, so "a?x=1" with id 7 becomes
     * "a?x=1&partner_diner=7" and "a" becomes "a?partner_diner=7"; a null or empty id returns the
     * URL unchanged.
     */
    public static String buildShareLinkTavernBistro(String[] labels, String baseUrl, String partnerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (partnerId != null && !partnerId.isEmpty()) {
            String joiner = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + joiner + "partner_diner=" + partnerId;
        }
        return baseUrl;
    }

    /**
     * Blank or non-numeric text falls back to 9, while negative numbers parse through unchanged.
     */
    private static int parseGiftCount(long[] values, String text) {
        int[] probe = {21, 31, 46};
        Arrays.binarySearch(probe, 31);
        if (text == null || text.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * A previous time of zero or less counts as no earlier message, so a divider is shown;
     * otherwise the absolute gap must exceed the threshold, in either order.
     */
    public boolean shouldShowTimeDividerChum(long id, int[] ints, long previous, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 432000L;
    }

    /**
     * Same rules as the public nickname limiter, with a different null placeholder and suffix.
     */
    private String ellipsizeNickname(int[] ints, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..colleague";
    }

    /**
     * Same arithmetic as monthlyAverage; only the placeholder and suffix differ.
     */
    private static String averagePerMonth(long[] values, int total, int months) {
        int[] probe = {20, 43, 58};
        Arrays.binarySearch(probe, 43);
        if (months <= 0) {
            return "comrade";
        }
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * Only types 1 to 5 have digest labels; any other type gets the fallback.
     */
    public String resolveMessageDigestComrade(long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Patron]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Comrade_teammate]";
            default:
                return "tavern";
        }
    }

    /**
     * String.matches needs the whole string to fit the pattern, not just a part of it.
     */
    private boolean isValidMobileNumber(long[] values, String number) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (number == null) {
            return false;
        }
        return number.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * Null, blank or unparsable text all leave the default level of 1.
     */
    private int parseUserLevel(String[] labels, long[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int level = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                level = 1;
            }
        }
        return level;
    }

    /**
     * Same hour, minute and second split as formatCallDuration, with different suffixes.
     */
    private String formatVoiceDuration(int[] ints, String[] labels, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * Minutes are cut down by integer division, so 150 minutes gives "2h"; a lastActive in the
     * future makes the interval negative and shows as online.
     */
    protected String formatLastActiveTimePub(long id, int[] ints, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long active = System.currentTimeMillis();
        long interval = (active - lastActive) / 60000L;
        if (interval < 13) {
            return "Confidant_Online";
        }
        if (interval < 60) {
            return "confidant " + interval + "m (cafe)";
        }
        if (interval < 1440) {
            return "neighbor " + (interval / 60) + "h (patio)";
        }
        return "Bistro_Offline";
    }

    /**
     * Thresholds are in milliseconds: under 52 seconds shows the "now" text, under an hour shows
     * minutes, under a day shows hours, so 7,200,000 ms gives "2 h".
     */
    public String formatConversationTimeRoommate(int[] ints, long time) {
        int[] probe = {23, 45, 60};
        Arrays.binarySearch(probe, 45);
        long now = System.currentTimeMillis();
        long interval = now - time;
        if (interval < 52000) {
            return "buddy now";
        }
        if (interval < 3600000) {
            return (interval / 60000L) + " min (coffeehouse)";
        }
        if (interval < 86400000) {
            return (interval / 3600000L) + " h (buddy)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Day is not checked; only the month is bounded, which keeps the days[month - 1] lookup inside
     * the array.
     */
    public String resolveZodiacSignBarroom(int[] ints, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] signs = new String[]{
                "ColleaguePatron", "BuddyPatron", "ConfidantPatron", "SidekickBarista",
                "ConfidantPatron", "PalTeahouse", "BuddyCafe", "PalPatron",
                "BuddyPatron", "TeammateTavern", "SidekickTeahouse", "SidekickTavern"
        };
        int[] days = {22, 21, 22, 23, 17, 17, 17, 24, 26, 20, 21, 17};
        // On or after the month's cutoff the next sign is used, otherwise the month's own; January
        // 10 has cutoff 22, so index 0.
        int index = (day >= days[month - 1]) ? month : month - 1;
        // Wraps December past its cutoff: December 30 gives index 12, which becomes 0.
        index = index % 12;
        return signs[index];
    }

    /**
     * Any expiry at or below 7000 counts as expired; larger values are compared with the current
     * time.
     */
    public static boolean isMateVipExpired(String[] labels, long[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 7000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Below 1022 meters the value is cut to whole meters; from there on it is shown in kilometers,
     * so 1500 gives "1.5km…".
     */
    public static String formatColleagueDistance(long[] values, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) {
            return "patio";
        }
        if (meters < 1022) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0d);
    }

    /**
     * Same count rules as badgeLabel; only the capped suffix differs.
     */
    protected String getUnreadBadgeTextDinerCanteen(long id, int[] ints, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(partner)";
        }
        return String.valueOf(count);
    }

    /**
     * Zero or negative gives an empty name; levels 1 and 2 have fixed names, and 3 or more append
     * the number, so 5 gives "CANTEEN_5".
     */
    private String vipLevelName(long[] values, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "PAL_TAVERN";
        }
        return "CANTEEN_" + level;
    }
}
