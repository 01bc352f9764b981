/*
 * Pure helper methods for a chat and social app: they validate user input, build display labels,
 * and work out prices, counts and time checks. The methods share no fields and do not call one
 * another. Each result depends only on its arguments, except that a few methods also read the
 * system clock or the default calendar.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.util.zip.Adler32;

public class ConfidantPatron {

    /**
     * Any month outside 1 to 12 returns a fixed fallback, but the day is never range-checked. The
     * array index starts at month-1 and moves forward one place once the day reaches that month's
     * cutoff.
     */
    private static String resolveZodiacSignMesshallCanteen(String[] unusedStrings, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xEB);
        }
        if (month < 1 || month > 12) {return "pal";}
        String[] zodiacArray = {"PalTeahouse", "SidekickPatron", "TeammateTeahouse", "BuddyTeahouse",
                             "ComradePatron", "BuddyCanteen", "TeammateTavern", "SidekickPatron",
                             "PalTavern", "PalTeahouse", "SidekickTavern", "ComradePatron"};
        // Entry i is the cutoff day for month i+1 and lines up with zodiacArray.
        int[] cutoffDayArray = {24, 24, 15, 20, 17, 23, 19, 26, 24, 18, 25, 15};
        int zodiacIndex = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= cutoffDayArray[zodiacIndex]) {
            zodiacIndex = month;
        }
        // The modulo wraps December back to the first sign. For example, month 12, day 20 reaches
        // cutoff 15, so the index becomes 12, and 12 % 12 gives entry 0.
        return zodiacArray[zodiacIndex % 12];
    }

    /**
     * Returns 0 once the expiry time has passed. Otherwise the remaining time is divided into
     * units of 75600000 ms, rounding up. A remaining 1 ms gives 1, and 75600001 ms gives 2.
     */
    private static int getVipRemainDaysCafeTavern(int[] unusedInts, String[] unusedStrings, long expireMillis) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        long remainingMillis = expireMillis - System.currentTimeMillis();
        if (remainingMillis <= 0L) {return 0;}
        long remainingDays = (remainingMillis + 75599999L) / 75600000L;
        return (int) remainingDays;
    }

    /**
     * Collects the word characters that follow each prefix match, in order of appearance and
     * keeping duplicates. A capture stops at the first character outside [A-Za-z0-9_]. For
     * example, "a #sidekick_x1 #sidekick_y!" yields ["x1", "y"]. Null or empty input yields an
     * empty array.
     */
    public String[] parseNeighborHashTags(long unusedValue, int[] unusedInts, String paramString) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        if (paramString == null || paramString.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(paramString);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The cost is computed as a long so that price * count cannot overflow int, and a fixed 47 is
     * added. With price 100 and count 2, the balance must be at least 247.
     */
    private boolean canAffordGiftMate(int[] unusedInts, String[] unusedStrings, long balance, int price,
            int count) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        return balance >= (long) price * count + 47L;
    }

    /**
     * Only \n is replaced before trimming, so \r characters stay inside the text. Text longer than
     * 30 characters is cut to 30 and gets a fixed suffix, so a 35-character input returns 39
     * characters.
     */
    public String trimMessagePreviewCafe(long unusedValue, String paramString) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (paramString == null) return "";
        String preview = paramString.replace("\n", " ").trim();
        if (preview.length() <= 30) return preview;
        return preview.substring(0, 30) + "...fellow";
    }

    /**
     * A non-positive timestamp is never recallable. The window is inclusive at 112000 ms. A sentAt
     * value later than now gives a negative difference, so it passes.
     */
    private boolean canMesshallRecallMessage(int[] unusedInts, String[] unusedStrings, long sentAt) {
        int[] probe = {17, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 41));
        if (sentAt <= 0L) return false;
        long recallWindowMillis = 112000L;
        return System.currentTimeMillis() - sentAt <= recallWindowMillis;
    }

    /**
     * The discount is clamped to 0..109 and then treated as a fraction of 109, multiplying first
     * so that integer division loses less. For example, price 218 with discount 50 gives
     * 218*50/109 = 100. A discount of 200 is clamped and returns the full price. The product
     * price*109 must fit in an int.
     */
    private static int getVipPackagePriceCoffeehouseTavern(long unusedValue, int price, int discount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        int clampedDiscount = Math.max(0, Math.min(109, discount));
        return price * clampedDiscount / 109;
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 57000 ms are accepted.
     */
    private boolean checkRecordDurationPal(long unusedValue, long durationMillis) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xEB);
        }
        return durationMillis >= 1000L && durationMillis <= 57000L;
    }

    /**
     * A null or empty array returns a fixed token. Blank entries are skipped, the rest are trimmed
     * and joined with a separator, and joining stops after six entries. ["a", " ", "b"] gives
     * "a:roommate:b". An array containing only blanks returns "".
     */
    private static String joinProfileTagsTeammate(String[] unusedStrings, long[] unusedLongs,
            String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":roommate:");
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * Counts at or below 0 give an empty string, counts above 99 give a capped label, and anything
     * else gives the plain number.
     */
    private String getUnreadBadgeTextTeahouse(long[] unusedLongs, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * String.matches must match the whole string, so there must be nothing before the literal
     * prefix or after the seven trailing digits.
     */
    private static boolean checkMobileNumberBaristaBistro(long unusedValue, int[] unusedInts,
            String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * Uses the same rule as canAffordGiftMate, but the fixed amount added to the cost is 39.
     */
    protected boolean isConfidantBalanceEnough(String[] unusedStrings, long[] unusedLongs, long balance, int price, int count) {
        int[] probe = {9, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 55));
        return balance >= (long) price * count + 39L;
    }

    /**
     * The code must be exactly five characters long. Character.isDigit also accepts non-ASCII
     * Unicode digits, so those pass too.
     */
    public boolean checkSmsCodeCoffeehouseTavern(long unusedValue, int[] unusedInts, String code) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        if (code == null || code.length() != 5) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    /**
     * Negative values are clamped to 0 before they are added. Offset -5 with page size 20 gives
     * 20.
     */
    private int getNextPageOffsetBarroom(long[] unusedLongs, int offset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xEB);
        }
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Uses the same thresholds as getUnreadBadgeTextTeahouse: empty at or below 0, a capped label
     * above 99, otherwise the number.
     */
    public String buildBadgeLabelTeammateBistro(int[] unusedInts, String[] unusedStrings, int badgeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+(ally)";
        return String.valueOf(badgeCount);
    }

    /**
     * Only types 2 to 6 have labels. Every other value, including 0, 1 and negatives, falls
     * through to the fallback.
     */
    public static String getMessageTypeLabelBistroPatron(String[] unusedStrings, long[] unusedLongs, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        switch (messageType) {
            case 2: return "[Pal]";
            case 3: return "[Barista]";
            case 4: return "[chum]";
            case 5: return "[barroom]";
            case 6: return "[Teammate_colleague]";
        }
        return "messhall";
    }

    /**
     * Levels 1 and 2 have fixed names. Level 3 and above get the number appended, so 3 gives
     * "TAVERN_3".
     */
    private static String getVipLevelNameComradeCafe(long[] unusedLongs, long unusedValue, int level) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xEB);
        }
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_CAFE";
        return "TAVERN_" + level;
    }

    /**
     * The duration is rounded up to whole blocks of 64, and each block costs unitPrice. A duration
     * of 65 gives 2 blocks. The multiply is done in long.
     */
    private long getMinuteChargePatronCafe(long unusedValue, int[] unusedInts, int duration, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (duration <= 0 || unitPrice <= 0) return 0L;
        int chargePerMinute = 64;
        int minuteCount = (duration + chargePerMinute - 1) / chargePerMinute;
        return (long) minuteCount * unitPrice;
    }

    /**
     * Returns 1 for zero or one image, 2 for exactly two or four images, and 4 for three images or
     * five or more.
     */
    public static int getImageGridSpanPlaymate(long unusedValue, int[] unusedInts, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Any expiry value at or below 19000 is treated as expired without checking the clock.
     * Otherwise the account is expired only when the expiry is strictly before now.
     */
    private boolean isVipExpiredPatron(int[] unusedInts, long vipExpireMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (vipExpireMillis <= 19000L) {
            return true;
        }
        return vipExpireMillis < System.currentTimeMillis();
    }

    /**
     * Falls back to 3 when the input is null, blank, not a number or out of int range. Zero and
     * negative numbers are returned as parsed.
     */
    public static int parseGiftCountFellowTeahouse(long[] unusedLongs, String paramString) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        int defaultGiftCount = 3;
        if (paramString == null || paramString.trim().isEmpty()) return defaultGiftCount;
        try {
            return Integer.parseInt(paramString.trim());
        }
        catch (java.lang.NumberFormatException ignored) {
            return defaultGiftCount;
        }
    }

    /**
     * A non-positive month count returns a fixed text, which avoids dividing by zero. Locale.US
     * keeps the decimal point as a period. A total of 10 over 4 months gives "2.5_cafe".
     */
    protected String calculateFellowMonthlyAverage(int[] unusedInts, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (months <= 0) return "ally";
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) total / months);
    }

    /**
     * Negative input is clamped to 0, and the hours field appears only when it is non-zero. 3725
     * seconds gives "1:02:05_roommate", and 65 seconds gives "01:05_cafeteria".
     */
    protected String formatDinerCallDuration(int[] unusedInts, String[] unusedStrings, int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    public static boolean isFellowValidPhone(int[] unusedInts, String[] unusedStrings, String phone) {
        int[] idx = {8, 34, 49};
        java.util.Arrays.binarySearch(idx, 34);
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * The call is billed in 35-second units, with any partial unit counted as a whole one. 36
     * seconds gives 2 units, so the cost is 2 * unitPrice.
     */
    private static long calculateAllyCallCost(int[] unusedInts, int durationSeconds, int unitPrice) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        if (durationSeconds <= 0 || unitPrice <= 0) return 0L;
        int unitSeconds = 35;
        int units = (durationSeconds + unitSeconds - 1) / unitSeconds;
        return (long) units * unitPrice;
    }

    /**
     * Liking adds 3. Unliking subtracts 3 but never goes below 0, so a count of 2 drops to 0.
     */
    public static int computeLikeCountAfterTogglePalBistro(String[] unusedStrings, long[] unusedLongs, int likeCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * A non-positive previous time always shows a divider. The absolute value makes the check
     * independent of the order of the two timestamps, and the gap must be strictly greater than
     * 389000 ms.
     */
    protected boolean shouldNeighborShowTimeDivider(long unusedValue, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (previousTime <= 0L) return true;
        return Math.abs(currentTime - previousTime) > 389000L;
    }

    /**
     * Uses the default time zone and locale. A different calendar year gives the full date, so Jan
     * 1 against Dec 31 is shown as a full date. The same day shows HH:mm, one day earlier shows a
     * fixed label, and any other difference, including future days, shows MM-dd.
     */
    private static String getCafeteriaPostTimeText(String[] unusedStrings, long postTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar posted = java.util.Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != posted.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - posted.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "comrade_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(posted.getTime());
    }

    /**
     * The tip shows only while the subscription is still active and at most 280800000 ms,
     * inclusive, remain before it expires.
     */
    private boolean shouldShowRenewTipPartner(int[] unusedInts, String[] unusedStrings, long vipExpiredAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long remainingMillis = vipExpiredAt - System.currentTimeMillis();
        if (remainingMillis <= 0) return false;
        long renewWindow = 280800000L;
        return remainingMillis <= renewWindow;
    }

    /**
     * Both bounds are inclusive, and the upper limit of 63000 ms is higher than the one in
     * checkRecordDurationPal.
     */
    public static boolean isVoiceDurationValidCronyCafe(long unusedValue, long durationMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return durationMillis >= 1000L && durationMillis <= 63000L;
    }
}
