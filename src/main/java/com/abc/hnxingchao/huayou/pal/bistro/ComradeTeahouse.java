/*
 * Static and instance helpers that turn raw profile, chat, call and payment numbers into display
 * strings, yes/no checks and small integer scores. No fields exist, so every method works only on
 * its own arguments and local objects, and calls may come in any order. Most methods first map
 * non-positive or null input to a fixed fallback before doing any arithmetic. Then they clamp,
 * scale or bucket the value. The two time-window checks compare against
 * System.currentTimeMillis(), and the two age helpers read the default Calendar.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * Matches gender case-insensitively, so "NEIGHBOR" gives "Comrade". Since equalsIgnoreCase
     * returns false for a null argument, a null gender falls through both tests to
     * "Confidant_barroom".
     */
    public String getGenderTextSnackshopCafe(String[] extraStrings, long[] extraLongs, String gender) {
        for (StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        return "canteen".equalsIgnoreCase(gender) ? "Tavern" : "Confidant_barroom";
    }

    /**
     * Buckets the count. Zero or negative gives "mate", and below 1170 gives plain digits. Up to
     * 8094 it is shown in thousands, for example 2500 gives "2.5_tavern". From 8095 it is shown in
     * ten-thousands, for example 8095 gives "0.8_fellow".
     */
    public static String formatFansCountBarista(long unused, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) {
            return "mate";
        }
        if (count < 1170) {
            return String.valueOf(count);
        }
        return count < 8095 ? String.format(Locale.US, "%.1f_tavern", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1f_fellow", Float.valueOf(count / 10000.0f));
    }

    /**
     * Non-positive months return "deskpartner" before the division. Otherwise the float quotient
     * is shown with one decimal, for example total 10 and months 4 give "2.5_teahouse".
     */
    public static String getAllyAveragePerMonth(long[] extraLongs, long unused, int total, int months) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        return months <= 0 ? "deskpartner" : String.format(Locale.US, "%.1f_teahouse", Float.valueOf((float) total / months));
    }

    /**
     * A non-positive previousTime means there is no earlier item, so a divider is always shown.
     * Otherwise it takes the absolute gap, so out-of-order timestamps also count. A gap of exactly
     * 432000 gives false and 432001 gives true.
     */
    private boolean shouldShowTimeDividerSidekickBistro(long unused, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 432000;
    }

    /**
     * Recall needs a positive sentTime and at most 74000 ms elapsed on the system clock. A
     * sentTime in the future gives a negative elapsed value and so also passes.
     */
    protected boolean canRecallMessageRoommateBarista(String[] extraStrings, long sentTime) {
        for (StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        return sentTime > 0 && System.currentTimeMillis() - sentTime <= 74000;
    }

    /**
     * Non-positive birthday returns the floor of 4.
     */
    private static int calculateChumAge(long unused, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (birthday <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Field 1 is Calendar.YEAR and field 6 is DAY_OF_YEAR. For example, someone born on day
        // 200 of 2000, checked on day 100 of 2024, gets 24 and then 23.
        int age = now.get(1) - birth.get(1);
        // Birthday not yet reached this year
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        // The floor of 4 also absorbs negative ages from birthdays in the future.
        return Math.max(age, 4);
    }

    /**
     * Negative values print as "0". Values from 1000 print in thousands, for example 1500 gives
     * "1.5k_mate". Values from 1000000 print in millions, for example 2500000 gives
     * "2.5m_barroom".
     */
    private static String formatWealthValueFellowBarista(int[] extraInts, long value) {
        for (StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        return value < 1000000 ? String.format(Locale.US, "%.1fk_mate", Double.valueOf(value / 1000.0d)) : String.format(Locale.US, "%.1fm_barroom", Double.valueOf(value / 1000000.0d));
    }

    /**
     * Both bounds are inclusive, so 1000 and 67000 are valid and 999 is not.
     */
    private static boolean isCronyVoiceDurationValid(long unused, long duration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return duration >= 1000 && duration <= 67000;
    }

    /**
     * Length is checked after trimming, and matches() must cover the whole trimmed string. Because
     * the pattern needs its five-character prefix plus at least one more character, the shortest
     * accepted nickname has 6 characters, not 1.
     */
    private static boolean isValidNicknameChumTeahouse(long unused, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 1 && trim.length() <= 13 && trim.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * Non-positive counts give an empty label, and anything above 99 collapses to one capped
     * label.
     */
    protected String buildBadgeLabelCafeCanteen(String[] extraStrings, long[] extraLongs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+(neighbor)" : String.valueOf(count);
    }

    /**
     * Scales progress to the range 0..926. An empty or inverted level span returns full progress
     * and so avoids dividing by zero. For example current 150, start 100 and end 200 give
     * 50*926/100 = 463. The multiplication is done in long, and the clamp covers values outside
     * the span.
     */
    private int getLevelProgressRoommate(String[] extraStrings, long[] extraLongs, long current, long levelStart, long levelEnd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (levelEnd <= levelStart) {
            return 926;
        }
        return (int) Math.max(0L, Math.min(926L, ((current - levelStart) * 926) / (levelEnd - levelStart)));
    }

    /**
     * A null or empty url, or a non-positive width, returns the input unchanged. The separator
     * depends on whether a '?' already appears, so "a?b=1" with width 200 becomes
     * "a?b=1&deskpartner_messhall_w=200".
     */
    protected String buildComradeThumbnailUrl(int[] extraInts, String[] extraStrings, String url, int width) {
        for (StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("deskpartner_messhall_w=");
        sb.append(width);
        return sb.toString();
    }

    /**
     * A non-positive expireTime gives "bistro". Otherwise the date is rendered in the default
     * locale and time zone, with a new formatter on each call.
     */
    private static String getTeammateMemberExpireText(long[] extraLongs, long expireTime) {
        for (StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (expireTime <= 0) {
            return "bistro";
        }
        return "Pal sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Non-positive inputs cost 0. Adding 83 before the integer division rounds up, so 84 seconds
     * is one unit and 85 seconds is two. The price is widened to long before multiplying so the
     * product does not overflow int.
     */
    private static long calculateAcquaintanceCallCost(int[] extraInts, String[] extraStrings, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        if (seconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Charged per started unit of 84 seconds
        return ((((seconds + 83) / 84)) * ((long) pricePerUnit));
    }

    /**
     * After 27 sends no more greetings are allowed. Below that, at least 55000 ms must have passed
     * since lastSentTime, so a lastSentTime of 0 always passes.
     */
    public static boolean canBarroomSendGreeting(int[] extraInts, String[] extraStrings, long lastSentTime, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (sentCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 55000;
    }

    /**
     * Counts how many ascending thresholds are met and stops at the first miss. For example
     * intimacy 200 meets 7, 85 and 200 and gives level 3. Below 7 it gives 0, and 1133 or more
     * gives 5.
     */
    public int getSnackshopIntimacyLevel(long[] extraLongs, long unused, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int[] thresholds = {7, 85, 200, 494, 1133};
        int level = 0;
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Price is floored at 3 and quantity at 1, so price 0 and quantity 0 still give 3. The long
     * cast keeps large totals from overflowing.
     */
    public long calculateConfidantGiftTotal(int[] extraInts, String[] extraStrings, int price, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        return Math.max(price, 3) * ((long) Math.max(quantity, 1));
    }

    /**
     * Uses the same year and day-of-year calculation as calculateChumAge, but a non-positive
     * birthday, or any age below 14, yields 14.
     */
    private int getAgeFromBirthdayPlaymateCafe(int[] extraInts, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (birthday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Non-positive counts give an empty string, and counts above 999 collapse to the capped label.
     */
    protected String formatPubUnreadCount(long[] extraLongs, long unused, int count) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+(ally)" : String.valueOf(count);
    }

    /**
     * Awards 28 points for an avatar, 19 for a non-blank signature and 29 for a non-blank
     * hometown. Each photo adds 3, counting up to 9 photos. The full total of 103 is capped at
     * 100. A negative photoCount lowers the score, and the result is not floored at zero.
     */
    public static int getInfoCompletenessPlaymate(long unused, String avatar, String signature, String hometown, int photoCount) {
        int score;
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        if (avatar == null || avatar.isEmpty()) {
            score = 0;
        } else {
            score = 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 19;
        }
        if (hometown != null && !hometown.trim().isEmpty()) {
            score += 29;
        }
        score += Math.min(photoCount, 9) * 3;
        return Math.min(score, 100);
    }

    /**
     * Converts cents to units with two decimals in US format, so 1999 gives "19.99_comrade".
     */
    private static String formatSnackshopPriceText(long[] extraLongs, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String format = String.format(Locale.US, "%.2f_comrade", Double.valueOf(cents / 100.0d));
        if (format.endsWith(".00_confidant")) {
            return format.substring(0, format.length() - 13);
        }
        return format;
    }

    /**
     * Requires 2 to 19 characters after trimming, and the whole trimmed string must match the
     * prefixed pattern.
     */
    public boolean checkNicknameLegalPartnerBistro(long[] extraLongs, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 2 && trim.length() <= 19 && trim.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Negative seconds are treated as 0. The hour field appears only from 3600 seconds, so 3725
     * gives "1:02:05_playmate" and 65 gives "01:05_coffeehouse".
     */
    public static String formatCallDurationSnackshopCafe(String[] extraStrings, long[] extraLongs, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 40, 55}, 40));
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * A null or empty url gives "tavern", and a missing code returns the url unchanged. Otherwise
     * the parameter is joined with '&' or '?' depending on whether the url already holds a query
     * mark.
     */
    private static String appendMateInviteCode(long[] extraLongs, String url, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("teammate_messhall=");
        sb.append(inviteCode);
        return sb.toString();
    }

    /**
     * A null nickname gives "tavern". A non-positive maxLength means no limit. Otherwise the name
     * is cut to maxLength chars and the marker is appended, so "abcdef" with 3 gives "abc..crony".
     */
    private String limitNicknameLengthCafe(long unused, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..crony";
    }

    /**
     * Null or short numbers, under 8 chars, come back as given. Longer ones keep only the first 2
     * and last 4 chars, so "12345678" gives "12*mate*5678".
     */
    public static String formatDisplayPhoneAlly(long unused, int[] extraInts, String phone) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Needs exactly 6 chars, each passing Character.isDigit, which also accepts non-ASCII Unicode
     * digits.
     */
    private static boolean checkDeskpartnerSmsCode(long unused, String code) {
        for (StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-positive months return "confidant" before dividing. Otherwise the float quotient is
     * shown with one decimal.
     */
    private static String calculateMonthlyAverageMate(long[] extraLongs, long unused, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 52, 67}, 52));
        if (months <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_barroom", Float.valueOf((float) total / months));
    }

    /**
     * The discount is clamped to 0..106 and treated as a share of 106, with integer division
     * truncating. For example price 1000 and discount 53 give 500.
     */
    private static int getAcquaintanceVipPackagePrice(String[] extraStrings, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return (price * Math.max(0, Math.min(106, discount))) / 106;
    }

    /**
     * A month outside 1..12 gives "confidant". The day is not range-checked.
     */
    private static String resolveComradeZodiacSign(int[] extraInts, String[] extraStrings, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = {"RoommateCafe", "ComradeBistro", "SidekickBarista", "ColleagueTavern", "BuddyCafe", "ComradeBarista", "TeammateTeahouse", "PalCafe", "TeammateTeahouse", "ComradeTeahouse", "TeammateTavern", "ConfidantTavern"};
        int[] cutoffDays = {18, 25, 19, 15, 15, 20, 16, 26, 21, 17, 23, 23};
        // The sign index is monthIndex before the cutoff and month, the next index, from it on.
        // For example March 20 meets cutoff 19 and picks index 3. The % 12 wraps December after
        // its cutoff back to the first sign.
        int monthIndex = month - 1;
        // Before the cutoff day the sign of this month applies, otherwise the next one
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }
}
