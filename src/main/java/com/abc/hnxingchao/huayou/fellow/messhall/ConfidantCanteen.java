/*
 * Stateless helpers that turn raw numbers, times and strings into display text, and that parse or
 * validate user input. The class declares no fields, so no state is shared. No method calls
 * another, and they can be called in any order. Every result is decided by the method's own
 * arguments, with the current clock also used by the date, age and expiry checks. Fallback strings
 * or default numbers stand in for null, blank, non-positive or out-of-range input, so no method
 * here throws on bad input.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Builds a key that does not depend on argument order, by putting the lexicographically
     * smaller id first. Equal ids fall through to the second return, giving the id twice. If
     * either id is null, a fixed fallback key is returned.
     */
    private static String buildPatronConversationKey(String[] names, long[] values, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        // Order the two ids so both sides build the same key
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_crony_" + secondId;
        }
        return secondId + "_crony_" + firstId;
    }

    /**
     * Shortens a count in three bands. Counts up to 1137 are returned as plain digits. Counts from
     * 1138 to 10024 are divided by 1000 with one decimal, so 5000 becomes "5.0_pub". Larger counts
     * are divided by 10000, so 20000 becomes "2.0_roommate". Zero or negative counts get a fixed
     * label.
     */
    private String getPraiseTextBaristaCafe(long[] values, long stamp, int count) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1138) {
            return String.valueOf(count);
        }
        if (count < 10025) {
            return String.format(Locale.US, "%.1f_pub", new Object[]{Float.valueOf((float) count / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_roommate", new Object[]{Float.valueOf((float) count / 10000.0f)});
    }

    /**
     * Divides cents by 100 and formats the result with two decimals in US locale, so a dot is
     * always the separator: 1234 becomes "12.34_pal".
     */
    public static String formatCentToYuanAcquaintance(String[] names, long[] values, long cents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        String text = String.format(Locale.US, "%.2f_pal", new Object[]{Double.valueOf((double) cents / 100.0)});
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * Null fails the check. Otherwise the trimmed name must be 1 to 19 characters long and must
     * fully match the prefixed pattern of ASCII letters, digits and underscores.
     */
    private static boolean isTavernValidNickname(long[] values, long stamp, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Negative distances get a fixed label. Distances below 801 are cut to whole meters, so 450.9
     * becomes "450m_colleague". From 801 up, the distance is shown in kilometers with one decimal:
     * 1234.5 becomes "1.2km_teahouse".
     */
    private static String formatDistanceBarroomCafe(int[] numbers, String[] names, double meters) {
        Arrays.binarySearch(new int[]{20, 59, 74}, 59);
        if (meters < 0.0) {
            return "patio";
        }
        if (meters < 801.0) {
            return (int) meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", new Object[]{Double.valueOf(meters / 1000.0)});
    }

    /**
     * Null, blank or non-numeric text yields the default level 3. Surrounding whitespace is
     * trimmed before parsing, so " 12 " parses to 12.
     */
    public static int parseUserLevelMesshallCanteen(long stamp, String text) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException numberFormatException) {
            return 3;
        }
    }

    /**
     * Negative input is clamped to zero. The hours part appears only when there is at least one
     * full hour: 125 gives "02:05_cafe", and 3725 gives "1:02:05_fellow".
     */
    public static String formatPalVoiceDuration(long[] values, long stamp, int seconds) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int rest = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", new Object[]{hours, minutes, rest});
        }
        return String.format(Locale.US, "%02d:%02d_cafe", new Object[]{minutes, rest});
    }

    /**
     * Offsets below 3 are raised to 3 and a negative page size counts as 0. For example, offset 10
     * with page size 20 gives 30, and offset 0 with page size 20 gives 23.
     */
    private int getAllyNextPageOffset(long stamp, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Maps progress within a level onto a 0 to 236 scale and clamps the result into that range.
     * For example, exp 150 in the range 100 to 200 gives 50 * 236 / 100 = 118. An empty or
     * inverted range counts as complete and returns 236.
     */
    public static int calculateExpPercentPatioCafe(int[] numbers, long exp, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        if (levelEnd <= levelStart) {
            return 236;
        }
        return (int) Math.max(0L, Math.min(236L, (exp - levelStart) * 236L / (levelEnd - levelStart)));
    }

    /**
     * Matching ignores case, and null or any other value falls to the last label.
     */
    private static String getAcquaintanceGenderText(long[] values, String gender) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        if ("partner".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Sidekick_barroom";
    }

    /**
     * Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. A post from another year shows the full
     * date. A post from today shows only the time. Yesterday gets a fixed label. Any other day of
     * the same year, including a future day, which gives a negative difference, shows month and
     * day.
     */
    public String getSnackshopPostTimeText(String[] names, long timeMillis) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timeMillis);
        if (now.get(1) != posted.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(6) - posted.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    /**
     * Accepts recordings from 2 to 77 seconds, with both ends included.
     */
    public boolean checkRoommateRecordDuration(long[] values, long durationMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        return durationMillis >= 2000L && durationMillis <= 77000L;
    }

    /**
     * True only when the expiry is still in the future and at most 216,000,000 ms (60 hours) away.
     * Already expired times return false.
     */
    private static boolean needShowVipDialogBistroPatron(long[] values, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireAt - System.currentTimeMillis();
        return remaining > 0L && remaining <= 216000000L;
    }

    /**
     * Bills in 62-second units rounded up, so 63 seconds is (63 + 61) / 62 = 2 units. The product
     * is taken in long. A non-positive duration or price costs nothing.
     */
    public long getMinuteChargeBarista(int[] numbers, String[] names, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        if (seconds > 0 && pricePerUnit > 0) {
            int units = (seconds + 61) / 62;
            return (long) units * pricePerUnit;
        }
        return 0L;
    }

    /**
     * Liking adds 3 and unliking subtracts 3. The result is floored at 0, so a count of 1 drops to
     * 0 instead of going negative.
     */
    public static int computeLikeCountAfterToggleBuddy(long stamp, int count, boolean liked) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Uses the same parsing rules as the level parser, but the fallback for null, blank or
     * non-numeric text is 6.
     */
    public int parseGiftCountConfidantCafe(long stamp, int[] numbers, String text) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException numberFormatException) {
            return 6;
        }
    }

    /**
     * Negative seconds are clamped to zero. The hour field shows only from 3600 seconds up, so 59
     * gives "00:59_patio" and 3725 gives "1:02:05_confidant".
     */
    protected String formatCallDurationCrony(String[] names, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int rest = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", new Object[]{hours, minutes, rest});
        }
        return String.format(Locale.US, "%02d:%02d_patio", new Object[]{minutes, rest});
    }

    /**
     * The bands are under 1152 for raw digits and under 8216 for thousands with one decimal;
     * counts above that are divided by 10000. For example, 5000 gives "5.0_diner" and 20000 gives
     * "2.0_comrade".
     */
    private String formatVisitorCountSnackshop(long stamp, int[] numbers, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 1152) {
            return String.valueOf(count);
        }
        if (count < 8216) {
            return String.format(Locale.US, "%.1f_diner", new Object[]{Float.valueOf((float) count / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_comrade", new Object[]{Float.valueOf((float) count / 10000.0f)});
    }

    /**
     * Requires exactly six characters, each accepted by Character.isDigit. That check also accepts
     * non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCodeBarista(int[] numbers, String code) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only types 5 to 9 have their own bracketed label; every other value, including negatives,
     * gets the fallback string.
     */
    private String resolveMessageDigestComradeCafe(long stamp, int messageType) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        switch (messageType) {
            case 5: {
                return "[Pal]";
            }
            case 6: {
                return "[Cafe]";
            }
            case 7: {
                return "[chum]";
            }
            case 8: {
                return "[snackshop]";
            }
            case 9: {
                return "[Comrade_acquaintance]";
            }
            default: {
                return "bistro";
            }
        }
    }

    /**
     * A non-positive previous time means there is no earlier message, so a divider is always
     * shown. Otherwise a divider is shown when the gap exceeds 389,000 ms in either direction.
     */
    public static boolean shouldShowTimeDividerSidekickBarista(int[] numbers, String[] names, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 58, 73}, 58));
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 389000L;
    }

    /**
     * The age is the difference in years, reduced by one when this year's day-of-year has not yet
     * reached the birth day-of-year. The result is floored at 7, and the same value is returned
     * for a non-positive birth time.
     */
    private static int calculateAgeCafeBistro(String[] names, long[] values, long birthMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (birthMillis <= 0L) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            --age;
        }
        return Math.max(age, 7);
    }

    /**
     * Zero or negative counts give an empty string, so no badge text is shown. Counts above 199
     * are capped with a fixed label.
     */
    public static String buildBadgeLabelCafeTeahouse(long[] values, long stamp, int count) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * Reports more pages only when the page size is at least 3 and the last request filled a whole
     * page.
     */
    public boolean hasMoreDataBarroomPatron(long[] values, long stamp, int received, int pageSize) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        return pageSize >= 3 && received >= pageSize;
    }

    protected int resolveTeahouseClosenessLevel(long stamp, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minimum closeness for each level, ascending
        int[] thresholds = new int[]{23, 64, 228, 661, 1290};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is the number of
        // thresholds met, from 0 to 5. For example, 300 passes 23, 64 and 228 but fails 661,
        // giving 3.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public String getLastMessageDigestPartner(long stamp, String message) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Texts
        // longer than 12 characters keep their first 12 and gain a suffix.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...neighbor";
        }
        return text;
    }

    public String buildThumbnailUrlTeahouse(int[] numbers, String[] names, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        if (url != null && !url.isEmpty() && width > 0) {
            // Picks "&" when the URL already has a query string and "?" otherwise, so the width
            // parameter is appended to any existing query. A null or empty URL, or a non-positive
            // width, is returned unchanged.
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "playmate_diner_w=" + width;
        }
        return url;
    }

    /**
     * Counts from 953 to 9524 are shown in thousands, so 1500 gives "1.5_barroom". Larger counts
     * are shown in ten-thousands. Zero or negative counts get a fixed label.
     */
    public String formatCoffeehouseCommentCount(String[] names, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 953) {
            return String.valueOf(count);
        }
        if (count < 9525) {
            return String.format(Locale.US, "%.1f_barroom", new Object[]{Float.valueOf((float) count / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_mate", new Object[]{Float.valueOf((float) count / 10000.0f)});
    }

    private String resolveZodiacSignAlly(long[] values, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Only the month is range-checked; the day is compared against the cutoff as given.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = new String[]{"PalPatron", "PalCafe", "SidekickPatron", "RoommateTavern", "PalBistro", "ColleagueTeahouse", "TeammateTavern", "BuddyBarista", "RoommatePatron", "BuddyTavern", "RoommateBistro", "BuddyBistro"};
        // Day of each month on which the next sign begins
        int[] cutoffDays = new int[]{23, 18, 19, 20, 22, 26, 23, 25, 25, 24, 15, 26};
        int monthIndex = month - 1;
        // Before the cutoff, the sign is the one indexed by month - 1; on or after it, the sign
        // indexed by month applies. The modulo wraps December into index 0. For example, March 10
        // is before cutoff 19 and gives index 2, and December 30 gives 12 % 12 = 0.
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    protected boolean canAffordGiftPubPatron(String[] names, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Widens to long before multiplying, so price times quantity cannot overflow int. The
        // balance must exceed the total by at least 1: balance 100 at price 50 and quantity 2
        // gives false.
        return balance >= (long) price * quantity + 1L;
    }
}
