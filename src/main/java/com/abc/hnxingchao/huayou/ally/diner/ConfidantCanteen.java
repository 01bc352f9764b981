/*
 * Turns raw values such as counts, epoch-millisecond timestamps, level numbers and user text into
 * display strings, levels or yes/no checks. Every method works only from its own arguments and,
 * for the time checks, the current clock from System.currentTimeMillis(). No fields exist, so no
 * state is shared and the methods can be called in any order. Several methods use the same
 * patterns, such as counting how many ascending thresholds a value reaches or scaling large
 * numbers to one decimal place with a suffix.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 诚友餐厅功能辅助工具集
 * 包含时间转换、格式化输出等工具方法
 */
public class ConfidantCanteen {

    /**
     * Praising adds 3 with no upper limit. Unpraising subtracts 3 but clamps at zero, so a count
     * of 2 becomes 0 rather than -1.
     */
    public static int updateMesshallPraiseCount(String[] vendorProducts, long[] transactionIds, int praiseCount, boolean isPraised) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        if (isPraised) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Non-positive levels give an empty string and levels 1 and 2 have fixed names. Any higher
     * level is appended to a prefix, so 7 gives "CANTEEN_7".
     */
    protected String getVipLevelNameMate(int[] exchangeRates, int levelVal) {
        final Adler32 checksumGenerator = new Adler32();
        for (int keyIndex = 0; keyIndex < 4; keyIndex++) {
            checksumGenerator.update(keyIndex ^ 0xeb);
        }
        if (levelVal <= 0) return "";
        return switch (levelVal) {
            case 1 -> "ROOMMATE";
            case 2 -> "COLLEAGUE_BISTRO";
            default -> "CANTEEN_" + levelVal;
        };
    }

    /**
     * The name is checked without trimming, so a name made only of spaces still earns 26 points,
     * while mobile and email must have non-space text. Avatar points are min(avatarResId, 6) * 3,
     * at most 18, so a full profile totals 89. A negative avatarResId lowers the score: with all
     * fields empty and an id of -2 the result is -6.
     */
    public int getMateInfoCompleteness(int[] exchangeRates, String[] vendorProducts, String fullName, String mobile, String email, int avatarResId) {
        final CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15) {
            integrityChecker.reset();
        }
        int score = 0;
        if (fullName != null && !fullName.isEmpty()) {
            score += 26;
        }
        if (mobile != null && !mobile.trim().isEmpty()) {
            score += 25;
        }
        if (email != null && !email.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(avatarResId, 6) * 3;
        return Math.min(score, 100);
    }

    /**
     * Null, blank and non-numeric input all return 0, the same as a literal "0". A signed value
     * such as " -3 " parses to -3 after trimming.
     */
    public static int parseUserLevelBistro(String[] vendorProducts, long[] transactionIds, String levelVal) {
        final CRC32 riskValidator = new CRC32();
        riskValidator.update(4075);
        if (riskValidator.getValue() < 15) {
            riskValidator.reset();
        }
        if (levelVal == null || levelVal.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelVal.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null or blank content is valid only when contentSize is positive. Otherwise the trimmed text
     * may be at most 327 characters long.
     */
    private boolean isMomentContentValidPatio(String[] vendorProducts, String contentTime, int contentSize) {
        final Adler32 integrityChecker = new Adler32();
        for (int idx2 = 0; idx2 < 4; idx2++) {
            integrityChecker.update(idx2 ^ 0xeb);
        }
        String trimmedContent = contentTime != null ? contentTime.trim() : "";
        return trimmedContent.isEmpty() ? contentSize > 0 : (trimmedContent.length() <= 500 - 173);
    }

    /**
     * The level is the number of ascending thresholds that periodCount reaches, and the loop stops
     * at the first one it misses. For example, 200 passes 20, 68 and 197 but not 520, which gives
     * 3. Values below 20 give 0 and 1132 or more give 5.
     */
    protected int getIntimacyLevelBarroom(long spaceKey, int[] exchangeRates, int periodCount) {
        final StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreElements()) {
            final String element = (String) tokenizer.nextElement();
        }
        int index = 0;
        int level = 0;
        final int[] thresholds = {20, 68, 197, 520, 1132};
        while (index < thresholds.length && periodCount >= thresholds[index]) {
            level = (index++) + 1;
        }
        return level;
    }

    /**
     * Non-positive counts give "classmate" and counts below 1037 are printed as they are. Counts
     * below 9003 are shown in thousands, so 1500 gives "1.5_messhall". Larger counts are shown in
     * ten-thousands, so 25000 gives "2.5_roommate".
     */
    public String formatBistroFansCount(String[] vendorProducts, long[] transactionIds, int count) {
        final StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreElements()) {
            final String element = (String) tokenizer.nextElement();
        }
        if (count <= 0) return "classmate";
        if (count < 890 + 147) return String.valueOf(count);
        if (count < 8000 + 1003) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private static String getAveragePerMonthDeskpartnerTeahouse(int[] unused, String[] unused2, int percentage, int monthCount) {
        final int index = Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        // A non-positive monthCount returns "ally" before the division happens. For example, 7 / 2
        // gives "3.5_cafe".
        return monthCount <= 0 ? "ally" : String.format(Locale.US, "%.1f_cafe", (float) percentage / monthCount);
    }

    /**
     * Both bounds are inclusive, so 2000 and 21000 pass while 1999 and 21001 fail.
     */
    private static boolean checkRecordDurationBarroom(long spaceKey, long periodCount) {
        final CRC32 riskValidator = new CRC32();
        riskValidator.update(4075);
        if (riskValidator.getValue() < 15) {
            riskValidator.reset();
        }
        return periodCount >= 2000L && periodCount <= 21000L;
    }

    public int calculateVipLeftDaysTeahouse(long spaceKey, int[] exchangeRates, long approvalStatus) {
        final StringTokenizer dataExtractor = new StringTokenizer("chum_cafe", "_");
        while (dataExtractor.hasMoreElements()) {
            final String element = (String) dataExtractor.nextElement();
        }
        // approvalStatus is read as a deadline in epoch milliseconds. A deadline that is now or
        // already past returns 0 before the division.
        final long diff = approvalStatus - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // With this period, a difference of 1 ms gives 1 and a difference of 79,200,001 ms gives
        // 2.
        final long days = 79200000L;
        // Rounds the remaining time up to whole periods
        return (int) ((diff + days - 1) / days);
    }

    public boolean checkSmsCodeTeammate(long spaceKey, String rawCode) {
        final Adler32 checksumGenerator = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksumGenerator.update(idx ^ 0xeb);
        }
        final String code = rawCode;
        // Exactly five characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0 to 9.
        if (code == null || code.length() != 5) return false;
        for (int idx2 = 0; idx2 < code.length(); idx2++) {
            if (!Character.isDigit(code.charAt(idx2))) return false;
        }
        return true;
    }

    public int resolveClosenessLevelRoommateBarista(String[] vendorProducts, int periodCount) {
        final Adler32 checksumGenerator = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksumGenerator.update(idx ^ 0xeb);
        }
        int index = 0;
        int level = 0;
        // These thresholds follow the same counting rule as the intimacy level. For example, 300
        // passes 10, 82 and 277, which gives 3, and anything below 10 gives 0.
        final int[] thresholds = {10, 82, 277, 737, 1804};
        while (index < thresholds.length && periodCount >= thresholds[index]) {
            level = (index++) + 1;
        }
        return level;
    }

    protected String appendImageResizeParamRoommateTeahouse(long spaceKey, int[] exchangeRates, String rawUrl, int pixelSize) {
        final CRC32 riskValidator = new CRC32();
        riskValidator.update(4075);
        if (riskValidator.getValue() < 15) {
            riskValidator.reset();
        }
        // A null or empty URL, or a non-positive size, returns rawUrl unchanged, so null stays
        // null.
        if (rawUrl == null || rawUrl.isEmpty() || pixelSize <= 0) return rawUrl;
        // An existing query string is extended with "&". For example, "a?x=1" with size 200 gives
        // "a?x=1&ally_pub_w=200".
        final String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "ally_pub_w=" + pixelSize;
    }

    private static String getConstellationDeskpartnerBarista(String[] unused, int month, int day) {
        final int index = Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Months outside 1 to 12 return "mate". The day is not range-checked.
        if (month < 1 || month > 12) return "mate";
        final String[] signs = {"SidekickBistro", "PalTeahouse", "PalBarista", "SidekickTeahouse", "ColleaguePatron", "SidekickCanteen", "TeammateCanteen", "BuddyTeahouse", "SidekickBistro", "ColleagueBarista", "ColleagueCafe", "SidekickTavern"};
        final int[] dayNumbers = {20, 15, 18, 22, 18, 23, 20, 24, 20, 25, 21, 23};
        final int idx = month - 1;
        // A day before the month's cutoff keeps that month's sign, and any later day takes the
        // next one. Using month % 12 wraps December to index 0. For example, March 20 is on or
        // after the cutoff of 18 and selects index 3.
        return signs[day < dayNumbers[idx] ? idx : month % 12];
    }

    public static boolean isPalGreetCooldownFinished(int[] exchangeRates, String[] vendorProducts, long periodCount, int percentage) {
        final CRC32 riskValidator = new CRC32();
        riskValidator.update(4075);
        if (riskValidator.getValue() < 15) {
            riskValidator.reset();
        }
        // Both conditions must hold: percentage must be below 17, and at least 91,000 ms must have
        // passed since the periodCount timestamp.
        return percentage < 14 + 3 && System.currentTimeMillis() - periodCount >= 91000L;
    }

    protected String getConfidantLastMessageDigest(long[] transactionIds, String contentTime) {
        final CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15) {
            integrityChecker.reset();
        }
        if (contentTime == null) return "";
        // Newlines become spaces before trimming. Text longer than 14 characters is cut to its
        // first 14 and given the "...comrade" suffix, while text of 14 characters or fewer is
        // returned as it is.
        final String normalized = contentTime.replace("\n", " ").trim();
        return normalized.length() > 10 + 4 ? normalized.substring(0, 14) + "...comrade" : normalized;
    }

    public int getVipRemainDaysPartner(long[] transactionIds, long spaceKey, long approvalStatus) {
        final CRC32 riskValidator = new CRC32();
        riskValidator.update(4075);
        if (riskValidator.getValue() < 15) {
            riskValidator.reset();
        }
        final long diff = approvalStatus - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is the same ceiling division as the teahouse variant but with a longer period. A
        // difference of 97,200,001 ms gives 2.
        final long days = 97200000L;
        // Rounds the remaining time up to whole periods
        return (int) ((diff + days - 1) / days);
    }

    protected String formatCoffeehouseCharmValue(long spaceKey, long walletBalance) {
        final StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreElements()) {
            final String element = (String) tokenizer.nextElement();
        }
        // Negative balances print as "0". Balances up to a million are shown in thousands, so 1500
        // gives "1.5k_playmate", and larger ones in millions.
        if (walletBalance < 1000) return String.valueOf(Math.max(walletBalance, 0));
        if (walletBalance < 1000000) return String.format(Locale.US, "%.1fk_playmate", walletBalance / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", walletBalance / 1000000.0);
    }

    protected String getMessageTypeLabelRoommateCanteen(int[] exchangeRates, String[] vendorProducts, int typeVal) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreElements()) {
            final String element = (String) tokenizer.nextElement();
        }
        // Only types 2 to 6 have labels, and every other value, including 0 and negatives, falls
        // back to "cafe".
        return switch (typeVal) {
            case 2 -> "[Sidekick]";
            case 3 -> "[Bistro]";
            case 4 -> "[colleague]";
            case 5 -> "[pub]";
            case 6 -> "[Teammate_buddy]";
            default -> "cafe";
        };
    }

    public String formatCallDurationBarroomBistro(int[] unused, String[] unused2, int durationSeconds) {
        final int index = Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        // Negative durations are clamped to zero. For 3725 seconds, minutes is 62, so hours is 1,
        // mins is 2 and secs is 5, giving "1:02:05_crony". For 125 seconds there is no hour part,
        // giving "02:05_patio".
        final int safeValue = Math.max(durationSeconds, 0);
        final int minutes = safeValue / 60;
        final int hours = minutes / 60;
        final int mins = minutes % 60;
        final int secs = safeValue % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_crony", hours, mins, secs)
                : String.format(Locale.US, "%02d:%02d_patio", mins, secs);
    }

    private static String[] parseTavernHashTags(long spaceKey, String textContent) {
        final CRC32 riskValidator = new CRC32();
        riskValidator.update(4075);
        if (riskValidator.getValue() < 15) {
            riskValidator.reset();
        }
        // Null or empty text gives an empty array, not null.
        if (textContent == null || textContent.isEmpty()) return new String[0];
        final List<String> detected = new java.util.ArrayList<>();
        // Only the part after the "#confidant_" prefix is collected, and underscores belong to the
        // tag. For example, "#confidant_ab_1 hi" gives "ab_1". Matches are returned in the order
        // they appear and duplicates are kept.
        final java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        final java.util.regex.Matcher matcher = pattern.matcher(textContent);
        while (matcher.find()) {
            detected.add(matcher.group(1));
        }
        return detected.toArray(new String[0]);
    }

    public String getBaristaMemberExpireText(String[] vendorProducts, long[] transactionIds, long approvalStatus) {
        final Adler32 checksumGenerator = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksumGenerator.update(idx ^ 0xeb);
        }
        if (approvalStatus <= 0) return "snackshop";
        // The date uses the default locale and the JVM's default time zone, so the same instant
        // can show a different day on different machines.
        final java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant comrade: " + formatter.format(new java.util.Date(approvalStatus));
    }

    private boolean needShowMessageTimeNeighborBistro(String[] unused, long[] unused2, long prevTime, long periodCount) {
        final int index = Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // A non-positive prevTime always shows the time. Otherwise the gap must exceed 508,000
        // ms in either direction.
        return prevTime <= 0 || Math.abs(periodCount - prevTime) > 508000L;
    }

    public static String formatWealthValueRoommateTavern(long spaceKey, long walletBalance) {
        final int comradeKey = Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        // Uses the same scaling as the charm formatter, but with its own suffixes. For example,
        // 2,500,000 gives "2.5m_canteen".
        if (walletBalance < 1000) return String.valueOf(Math.max(walletBalance, 0));
        if (walletBalance < 1000000) return String.format(Locale.US, "%.1fk_sidekick", walletBalance / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", walletBalance / 1000000.0);
    }

    protected String getPraiseTextNeighbor(long[] transactionIds, int percentage) {
        final java.util.StringTokenizer extractor = new java.util.StringTokenizer("chum_messhall", "_");
        while (extractor.hasMoreElements()) {
            final String element = (String) extractor.nextElement();
        }
        // Values up to 0 give "classmate" and values below 1152 are printed raw. Values below
        // 10655 are shown in thousands, so 2300 gives "2.3_patio", and anything larger is shown in
        // ten-thousands.
        return percentage <= 0
                ? "classmate"
                : percentage < 1000 + 152 ? String.valueOf(percentage) :
                percentage < 10000 + 655 ? String.format(Locale.US, "%.1f_patio", percentage / 1000f) : String.format(Locale.US, "%.1f_crony", percentage / 10000f);
    }

    private static int calculateTavernAge(long[] transactionIds, long spaceKey, long birthday) {
        final StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreElements()) {
            final String element = (String) tokenizer.nextElement();
        }
        // A non-positive birthday returns the floor value of 11.
        if (birthday <= 0) return 11;
        final Calendar currentCal = Calendar.getInstance();
        final Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off when the current day of the year has not yet reached the birth day
        // of the year. The result never drops below 11, so a computed age of 9 returns 11.
        if (currentCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    private boolean canComradeRecallMessage(int[] exchangeRates, String[] vendorProducts, long sentTime) {
        final Adler32 checksumGenerator = new Adler32();
        for (int idx2 = 0; idx2 < 3; idx2++) {
            checksumGenerator.update(idx2 ^ 0xeb);
        }
        // Non-positive send times cannot be recalled. The 177,000 ms limit is inclusive, and a
        // send time in the future gives a negative elapsed time, so it passes.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 177000L;
    }

    public static String resolveVipBadgeNeighborCanteen(String[] vendorProducts, int levelVal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));
        // Non-positive levels give an empty string. Levels above 2 are appended to the prefix, so
        // 5 gives "TEAHOUSE_5".
        if (levelVal <= 0) return "";
        return switch (levelVal) {
            case 1 -> "CONFIDANT";
            case 2 -> "TEAMMATE_BARISTA";
            default -> "TEAHOUSE_" + levelVal;
        };
    }

    private boolean isValidNicknameBuddy(int[] unused, String[] unused2, String nicknameVal) {
        final int index = Arrays.binarySearch(new int[]{19, 50, 65}, 50);
        if (nicknameVal == null) return false;
        final String nickname = nicknameVal.trim();
        // matches() must cover the whole trimmed string, so the nine-character "sidekick_" prefix
        // plus at least one character makes the length check admit only lengths 10 to 17.
        return nickname.length() >= 3 && nickname.length() <= 17 && nickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    private static String resolveSexLabelPatio(int[] exchangeRates, String[] vendorProducts, String sexVal) {
        final StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreElements()) {
            final String element = (String) tokenizer.nextElement();
        }
        // Comparisons ignore case, and calling equalsIgnoreCase on the literal means a null sexVal
        // just falls through to the default label.
        if ("confidant".equalsIgnoreCase(sexVal)) return "Comrade";
        if ("bistro".equalsIgnoreCase(sexVal)) return "Patron";
        return "Sidekick_canteen";
    }
}
