/*
 * Turns raw counts, durations and timestamps into display strings, checks user input such as post
 * text, codes and nicknames, and works out small numbers such as ages, grid spans, call costs and
 * remaining days. The methods share no fields: each reads its own arguments and, for the
 * time-based ones, the system clock or a default Calendar. They can be called in any order, but
 * any result that depends on the current time can change between calls.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * The float cast keeps the fraction and Locale.US fixes the decimal point, so total 7 over 2
     * days gives "3.5_teahouse". Zero or negative days return a fixed marker instead of dividing
     * by zero.
     */
    public static String calculateSidekickMonthlyAverage(long[] values, long seed, int total, int days) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (days <= 0) {
            return "sidekick";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) total / days);
    }

    /**
     * Content is trimmed first and null counts as empty. Empty text passes only with at least one
     * image, so "   " with 0 images is false; otherwise at most 154 trimmed characters are
     * allowed.
     */
    public static boolean isMomentContentValidMate(String[] tags, long[] values, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 154;
    }

    /**
     * Joins at most five trimmed names with ":fellow:". Null or blank entries are skipped and do
     * not count toward the five. If every entry is blank the result is an empty string; the fixed
     * fallback applies only to a null or empty array.
     */
    private String buildUserTagTextBarroomCanteen(String[] tags, String[] names) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (names == null || names.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String name : names) {
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":fellow:");
            }
            builder.append(name.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Zero or negative gives an empty string, so no badge text is shown. Counts of 200 and above
     * collapse into one capped label.
     */
    protected String formatUnreadCountBarroom(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        return count > 199 ? "199+(playmate)" : String.valueOf(count);
    }

    /**
     * Subtracts the calendar years (field 1, YEAR), then takes one off if today's day-of-year
     * (field 6) is before the birth day-of-year. For example, born on day 200 and today is day 150
     * thirty years later gives 29. The result is never below 4, and a non-positive birthMillis
     * also returns 4.
     */
    private int calculateTeammateAge(long id, int[] flags, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthMillis <= 0L) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int years = today.get(1) - birthday.get(1);
        if (today.get(6) < birthday.get(6)) {
            years--;
        }
        return Math.max(years, 4);
    }

    /**
     * Requires exactly five characters that each pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean isValidVerifyCodeFellow(long[] values, long seed, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 38, 53}, 38));
        if (code == null || code.length() != 5) {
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
     * Negative seconds are clamped to 0. The hour field appears only when at least one hour is
     * present: 3725 gives "1:02:05_crony" and 125 gives "02:05_diner".
     */
    public static String formatCallDurationBarroom(int[] flags, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    /**
     * Same cut-offs as formatUnreadCountBarroom: empty for zero or negative, a capped label above
     * 199.
     */
    protected String buildBadgeLabelPatron(long id, int[] flags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 59, 74}, 59));
        if (count <= 0) {
            return "";
        }
        return count > 199 ? "199+(deskpartner)" : String.valueOf(count);
    }

    /**
     * Line feeds become spaces before trimming; carriage returns are left in place. Text longer
     * than 24 characters is cut to its first 24 and a suffix is appended.
     */
    private static String trimMessagePreviewPatron(long id, int[] flags, String text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String compact = text.replace("\n", " ").trim();
        return compact.length() > 24 ? compact.substring(0, 24) + "...classmate" : compact;
    }

    /**
     * Putting the smaller string first makes the key the same whichever order the two ids arrive
     * in: ("b","a") and ("a","b") both give "a_confidant_b". If either id is null, a fixed key is
     * returned.
     */
    public String buildMateConversationKey(String[] tags, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (first == null || second == null) {
            return "bistro";
        }
        return first.compareTo(second) < 0
                ? first + "_confidant_" + second
                : second + "_confidant_" + first;
    }

    /**
     * Sorts the age of the timestamp into buckets. Under 67 s gives fixed text, under an hour
     * gives whole minutes (150000 ms becomes "2 min (bistro)"), and under a day gives whole hours.
     * Anything older shows month/day and time in the default locale. A future timestamp makes diff
     * negative, so it lands in the first bucket.
     */
    private String formatConversationTimeTeahouseCafe(long id, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000L) {
            return "partner now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (bistro)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (comrade)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same rule as isMomentContentValidMate, but with a 254-character limit on the trimmed text.
     */
    public static boolean checkPostContentBuddy(String[] tags, long[] values, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 254;
    }

    /**
     * Count 0 or 1 gives span 1, counts 2 and 4 give 3, and every other count, including 3, gives
     * 4.
     */
    protected int getImageGridSpanAlly(String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) {
            return 1;
        }
        return (count == 2 || count == 4) ? 3 : 4;
    }

    /**
     * Returns true when there is no earlier time. Otherwise it needs a gap of more than 272 s;
     * because of the absolute value, a gap in either direction counts.
     */
    public static boolean needDinerShowMessageTime(long id, int[] flags, long lastTime, long now) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(now - lastTime) > 272000L;
    }

    /**
     * Counts below 1158 are shown as they are. Up to 10339 they are shown in thousands (2500 gives
     * "2.5_cafe"), and above that in ten-thousands (12000 gives "1.2_partner").
     */
    private String formatLikeCountPub(String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1158) {
            return String.valueOf(count);
        }
        if (count < 10340) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * The rate is clamped to 0..108 and then used as a fraction of 108, with integer division
     * truncating: price 200 at rate 54 gives 100. The product is computed in int arithmetic before
     * the division.
     */
    protected int getVipPackagePricePatronTavern(long[] values, int price, int rate) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        return price * Math.max(0, Math.min(108, rate)) / 108;
    }

    /**
     * Rounds the duration up to whole 36-second units, so 36 gives 1 and 37 gives 2. The cast to
     * long makes units times unitPrice a long multiplication.
     */
    public static long calculateCoffeehouseCallCost(String[] tags, int duration, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        int units = (duration + 35) / 36;
        return (long) units * unitPrice;
    }

    /**
     * Same clamping and layout as formatCallDurationBarroom, with different suffixes.
     */
    public static String formatDeskpartnerVoiceDuration(long id, int[] flags, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * Refused once 17 greetings have been sent; otherwise at least 52 s must have passed since
     * lastSent. A lastSent of 0 passes the time check.
     */
    public boolean canSendGreetingPal(String[] tags, long lastSent, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentCount >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastSent >= 52000L;
    }

    /**
     * Cut-offs at 898 and 10464. For example, 5000 gives "5.0_snackshop" and 20000 gives
     * "2.0_comrade".
     */
    public String getCanteenPraiseText(long id, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 898) {
            return String.valueOf(count);
        }
        if (count < 10464) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * At most 8 prior greets are allowed, and 62 s must have passed since the last one.
     */
    public boolean isGreetCooldownFinishedAcquaintanceBarista(int[] flags, long lastGreetTime, int count) {
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        if (count >= 9) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 62000L;
    }

    /**
     * A different calendar year gives the full date. Otherwise the day-of-year difference picks
     * "HH:mm" for today, a fixed marker for yesterday, and "MM-dd" for anything else. A post from
     * the last day of the previous year therefore shows the full date, and a later day in the same
     * year gets "MM-dd".
     */
    public static String getFellowPostTimeText(int[] flags, String[] tags, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Both bounds are inclusive: exactly 2000 ms and exactly 59000 ms pass.
     */
    protected boolean checkRecordDurationDinerBarista(long id, int[] flags, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return durationMillis >= 2000L && durationMillis <= 59000L;
    }

    /**
     * Divides the remaining time into blocks of 93,600,000 ms and rounds up, so even 1 ms left
     * counts as 1. An expiry time already reached gives 0.
     */
    protected int getVipRemainDaysFellow(long[] values, long id, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    /**
     * Matches either any account that starts with the prefix or the one exact account string.
     */
    private boolean isOfficialAccountComrade(long[] values, long id, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return account != null && !account.isEmpty()
                && (account.startsWith("neighbor_") || "diner_5223".equals(account));
    }

    /**
     * Cut-offs at 1019 and 10931, with the same one-decimal formatting as the other count
     * formatters.
     */
    protected String formatCommentCountTavern(int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1019) {
            return String.valueOf(count);
        }
        if (count < 10931) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * Same digit check as isValidVerifyCodeFellow, but for exactly seven characters.
     */
    private static boolean checkSmsCodeCafe(long id, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 7) {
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
     * matches() must cover the whole trimmed string: the prefix, then one or more ASCII letters,
     * digits or underscores. Since the prefix is already 8 characters, accepted names are in
     * practice 9 to 21 characters long.
     */
    public static boolean checkNicknameLegalPalCafe(String[] tags, long[] values, String nickname) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * A minimum below 1 always gives false; otherwise total must reach the minimum.
     */
    private static boolean canLoadMoreConfidant(long id, int[] flags, int total, int minimum) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        return minimum >= 1 && total >= minimum;
    }

    /**
     * The two known values are compared without regard to case. Null or any other value falls
     * through to the default label.
     */
    protected String getGenderTextConfidant(long id, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Roommate_snackshop";
    }
}
