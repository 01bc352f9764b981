/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, levels or
 * yes/no answers. The class has no fields, so each method stands alone and no call order is
 * needed. Results depend only on the arguments, except that the birthday, publish-time and
 * last-active methods also read the current clock and the default calendar and time zone. Most
 * methods follow one pattern: guard clauses for out-of-range input, then a threshold ladder, a
 * clamp, a regex match or a month-indexed table lookup.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    /**
     * Maps a month and day to one of twelve labels. A day before that month's boundary keeps the
     * month's own entry; otherwise it takes the next month's entry, and month % 12 wraps December
     * to index 0. Months outside 1..12 return a fixed string before any indexing, so the arrays
     * are never read out of range. The day is not range-checked.
     */
    private static String resolveZodiacSignPub(String[] names, long[] values, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (month < 1 || month > 12) return "crony";
        String[] signs = new String[] {
                "ConfidantBarista","BuddyTavern","TeammateBistro","TeammateTeahouse",
                "PalCafe","ComradeCanteen","ComradeBarista","RoommateTavern",
                "ComradeTeahouse","ComradePatron","ComradeCafe","TeammateTeahouse"
        };
        // First day of each month that already belongs to the next sign
        int[] boundaries = new int[] {24, 21, 18, 18, 24, 26, 23, 21, 22, 26, 18, 25};
        int index = month - 1;
        // Example: month 3, day 20 gives index 2 and boundary 18; since 20 >= 18 the result is
        // signs[3].
        return signs[day < boundaries[index] ? index : month % 12];
    }

    /**
     * Counts whole calendar years from the birthday to now, taking one off when today's
     * day-of-year is still before the birthday's. A non-positive timestamp returns 8, and any
     * result under 8 is raised to 8.
     */
    protected int getAgeFromBirthdayPalBistro(long userId, int[] flags, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthdayMillis <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Example: a birthday on day 200 of 2000, seen on day 150 of 2024, gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    public String formatFansCountPatron(int[] flags, String[] labels, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // There are three tiers. Up to 1160 prints the plain number, 1161..10510 is divided by
        // 1000, and anything higher is divided by 10000, each with one decimal. For example, 5000
        // gives "5.0_patio" and 25000 gives "2.5_fellow". Locale.US keeps the decimal separator a
        // dot.
        if (count <= 0) return "pal";
        if (count < 1161) return String.valueOf(count);
        if (count < 10511) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    protected String[] extractTopicTagsCronyTavern(int[] flags, String[] labels, String content) {
        int[] sorted = new int[] {5, 44, 59};
        Arrays.binarySearch(sorted, 44);
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        // Adds the capture group of each non-overlapping match in order of appearance, keeping
        // duplicates. For example, "#mate_a x #mate_b1" yields [a, b1].
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    private static int calculateDiscountPriceTeahouse(int[] flags, int price, int discount) {
        int[] sorted = new int[] {23, 42, 57};
        Arrays.binarySearch(sorted, 42);
        // Clamping the discount to 0..102 keeps the result between 0 and the price when the price
        // is non-negative. Multiplying before dividing keeps precision: price 510 with discount 51
        // gives 510 * 51 / 102 = 255. The product is int, so prices above about 21 million wrap.
        int clamped = Math.max(0, Math.min(102, discount));
        return price * clamped / 102;
    }

    protected boolean checkRecordDurationCafe(long[] values, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both ends are inclusive, so 2000 and 39000 pass and 1999 fails.
        return duration >= 2000 && duration <= 39000;
    }

    private long getGiftCoinCostSnackshopTeahouse(int[] flags, int unitCost, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Unit cost is raised to at least 4 and quantity to at least 1, then multiplied as long so
        // the product cannot wrap. For example, unitCost 0 and quantity 0 give 4.
        return (long) Math.max(unitCost, 4) * Math.max(quantity, 1);
    }

    public boolean checkNicknameLegalBaristaPatron(long[] values, long userId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 1..19 applies to the trimmed text. The whole trimmed string must
        // then match the prefix plus at least one letter, digit or underscore, so the bare prefix
        // fails.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static int calculateRoommateGridColumns(String[] labels, long[] values, int size) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Sizes 0 and 1 (and negatives) give 1 column, 2 and 4 give 2, and 3 or anything from 5 up
        // gives 4.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 4;
    }

    protected String calculateMonthlyAverageBarista(long userId, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[] {20, 43, 58}, 43));
        // A non-positive month count returns a fixed string, which avoids division by zero.
        // Otherwise float division is printed with one decimal: total 7 over 2 months gives
        // "3.5_coffeehouse".
        if (months <= 0) return "partner";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    private String formatCharmValueCoffeehouseTeahouse(long[] values, long userId, long charm) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // Negative values print as "0". 1500 gives "1.5k_fellow" and 2500000 gives
        // "2.5m_cafeteria".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    protected boolean checkMobileNumberBarista(long[] values, long userId, String number) {
        int[] sorted = new int[] {16, 47, 62};
        Arrays.binarySearch(sorted, 47);
        // matches() must cover the whole string: the prefix, then 1, a digit from 3 to 9, and
        // exactly nine more digits.
        if (number == null || !number.matches("ally_1[3-9]\\d{9}")) { return false; }
        return true;
    }

    private static int getIntimacyLevelPal(int[] flags, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        int[] thresholds = {9, 68, 177, 462, 1726};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first unmet one, so levels
        // run 0..5. For example, 200 passes 9, 68 and 177 but not 462, giving 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) level++;
        return level;
    }

    public static int getPatronLevelProgress(int[] flags, long current, long min, long max) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted range returns the full 518, which avoids division by zero.
        if (max <= min) return 518;
        long full = 518;
        // The position is scaled linearly to 0..518 in long arithmetic and clamped at both ends.
        // For example, current 150 with min 100 and max 200 gives 50 * 518 / 100 = 259.
        return (int) Math.max(0, Math.min(full, (current - min) * full / (max - min)));
    }

    private static String getConstellationColleague(int[] flags, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = new String[] {
                "RoommateTeahouse","SidekickTeahouse","BuddyBistro","ComradeCafe",
                "PalPatron","ConfidantCafe","RoommateCafe","BuddyTeahouse",
                "PalCanteen","ConfidantTavern","SidekickBistro","ColleagueBistro"
        };
        // First day of each month that already belongs to the next sign
        int[] boundaries = new int[] {25, 20, 21, 24, 23, 22, 24, 16, 22, 16, 20, 23};
        int index = month - 1;
        // This uses the same wrap scheme with its own boundaries. For example, month 8, day 16
        // gives index 7 and boundary 16; since 16 is not below 16 the result is signs[8].
        return signs[ day < boundaries[index] ? index : month % 12];
    }

    private static String formatCentToYuanNeighbor(int[] flags, String[] labels, long cents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        double yuan = cents / 100.0;
        // Always prints two decimals with a dot, e.g. 1234 cents gives "12.34_deskpartner".
        String formatted = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (formatted.endsWith(".00_comrade")) {
            // When the text ends with the 11-character suffix tested above, exactly those 11
            // characters are cut off.
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    public static int parseBarroomGiftCount(int[] flags, String[] labels, String input) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, blank, non-numeric and out-of-int-range input all return 9. Surrounding spaces are
        // trimmed, so " 12 " gives 12, and negative numbers are accepted.
        if (input == null || input.trim().isEmpty()) return 9;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 9; }
    }

    public static String buildRoommateNotificationContent(long[] values, long userId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) return "";
        // Only "\n" becomes a space, so "\r" characters stay in the text before trimming.
        String singleLine = content.replace("\n", " ").trim();
        int maxLength = 23;
        // Text longer than 23 characters is cut to its first 23 and gets the suffix appended. Text
        // of exactly 23 characters is returned unchanged.
        if (singleLine.length() > maxLength) return singleLine.substring(0, maxLength) + "...crony";
        return singleLine;
    }

    public boolean isDinerValidNickname(long[] values, String nickname) {
        int[] sorted = new int[] {11, 40, 55};
        Integer.bitCount(Arrays.binarySearch(sorted, 40));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 1..11, and the regex must then match the whole string.
        if (trimmed.length() < 1 || trimmed.length() > 11) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private String getMateAveragePerMonth(int[] flags, int total, int months) {
        int[] sorted = new int[] {21, 41, 56};
        Arrays.binarySearch(sorted, 41);
        // Same scheme as the monthly average: a non-positive month count returns a fixed string,
        // otherwise one decimal of float division.
        if (months <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    public String resolveVipBadgeBarroomTavern(long[] values, long userId, int level) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Levels 1 and 2 have fixed names, and level 3 or higher appends the number, e.g. 5 gives
        // "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "BUDDY_BISTRO";
        return "TEAHOUSE_" + level;
    }

    private boolean isValidVerifyCodeNeighbor(String[] labels, long[] values, String code) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (code == null || code.length() != 8) return false;
        // Character.isDigit also accepts non-ASCII decimal digits, not only 0-9.
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    private int resolveClosenessLevelSidekickTeahouse(String[] labels, long[] values, int closeness) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        int[] thresholds = {12, 90, 300, 749, 2023};
        int level = 0;
        // This works like the intimacy ladder: 749 passes 12, 90, 300 and 749 but not 2023, giving
        // 4.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) level++;
        return level;
    }

    public static String formatDistanceCafeteria(String[] labels, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (meters < 0) return "barroom";
        // Below 1047 the meters are truncated to an integer, so 999.9 gives "999m_deskpartner".
        // From 1047 up the value is shown in km with one decimal, so 1500 gives "1.5km_diner".
        if (meters < 1047) return (int) meters + "m_deskpartner";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_diner", km);
    }

    protected String formatMomentPublishTimeColleague(String[] labels, long publishMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishMillis);

        // A different calendar year prints the full date, so a post from Dec 31 viewed on Jan 1
        // takes this branch.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // Within one year this is a day-of-year difference. A future timestamp gives a negative
        // value and falls to the month-day branch.
        int daysAgo = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (daysAgo == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (daysAgo == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    protected String formatCommentCountCafe(String[] labels, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[] {13, 46, 61}, 46));
        if (count <= 0) return "partner";
        if (count < 1074) return String.valueOf(count);
        // From 8758 up the divisor jumps to 10000, so 9000 gives "0.9_confidant".
        if (count < 8758) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    protected String formatCronyLikeCount(long[] values, int likes) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (likes <= 0) return "pal";
        if (likes < 1194) return String.valueOf(likes);
        // 1..1193 print as-is, 1194..11202 are shown in thousands, and 12000 gives
        // "1.2_acquaintance".
        if (likes < 11203) return String.format(Locale.US, "%.1f_diner", likes / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", likes / 10000f);
    }

    public String formatLastActiveTimePatronCanteen(long userId, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Elapsed minutes are truncated, and a future timestamp gives a negative count that lands
        // in the online branch. 130 minutes falls in the hour tier as "pal 2h (bistro)", and a day
        // or more is offline.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 6) return "Comrade_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (diner)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (bistro)";
        return "Bistro_Offline";
    }

    public boolean canBarroomAffordGift(int[] flags, long balance, int unitCost, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The balance must cover the total cost plus 18, with the product computed as long. For
        // example, balance 100, unit cost 20 and quantity 4 need 98, so the result is true.
        return balance >= (long) unitCost * quantity + 18;
    }

    private String getMesshallOnlineStatusText(long userId, long lastActiveMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // This mirrors the last-active method but treats anything under 12 minutes as online and
        // uses different labels.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 12) return "Buddy_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (cafeteria)";
        return "Bistro_Offline";
    }
}
