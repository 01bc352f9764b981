/*
 * Stateless helpers for a chat and social client: they turn timestamps, counts and scores into
 * display strings, check nicknames, phone numbers and numeric codes, derive paging offsets, costs
 * and levels, and build order-independent conversation keys from two user ids. The class has no
 * fields, so nothing is shared between calls and they can run in any order. The time-based methods
 * read the system clock on each call, so the same arguments can give different text later. Many
 * methods answer null, empty or out-of-range input with a fixed fallback string or default rather
 * than an exception.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /**
     * Elapsed time is compared against rising thresholds. Integer division truncates, so a diff of
     * 150000 ms gives "2 min (bistro)". A future epochMs makes diff negative, which lands in the
     * first branch.
     */
    public String getChatTimeLabelTeammate(long[] reservedStamps, long epochMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        long now = System.currentTimeMillis();
        long diff = now - epochMs;
        if (diff < 62*1000L) return "fellow now";
        if (diff < 60*60*1000L) return (diff/60000L) + " min (bistro)";
        if (diff < 24*60*60*1000L) return (diff/3600000L) + " h (teammate)";
        // Past a day the relative form gives way to an absolute date in the default locale and
        // time zone, without a year. A new formatter is built on each call.
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(epochMs));
    }

    /**
     * Item counts of 1 or less, including negatives, give 1. Exactly 2 or 4 give 3, and every
     * other count, such as 3 or 5, gives 5.
     */
    private static int calculateGridColumnsComradePatron(String[] reservedLabels, int itemCount) {
        StringTokenizer presentationStringTokenizer = new StringTokenizer("comrade_patio", "_");
        while (presentationStringTokenizer.hasMoreTokens()) {
            presentationStringTokenizer.nextToken();
        }
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    /**
     * Small counts print as-is. From 969 up to 10043 the value is shown in thousands, so 1500
     * becomes "1.5_cafe" and 10000 becomes "10.0_cafe". Above that it is shown in ten-thousands,
     * so 25000 becomes "2.5_mate". Locale.US keeps the decimal point as a dot.
     */
    protected String formatVisitorCountCronyTavern(long reservedStamp, int visitorCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        if (visitorCount <= 0) return "crony";
        if (visitorCount < 969) return String.valueOf(visitorCount);
        if (visitorCount < 10044) return String.format(Locale.US, "%.1f_cafe", visitorCount/1000f);
        return String.format(Locale.US, "%.1f_mate", visitorCount/10000f);
    }

    /**
     * Both inputs are floored at 1, so price 0 with quantity 5 costs 5. The cast to long comes
     * before the multiply, which keeps large products such as 100000 × 100000 from wrapping in
     * int.
     */
    public long getGiftCoinCostMesshall(long reservedStamp, int[] reservedFlags, int unitPrice, int quantity) {
        java.util.zip.Adler32 methodLevelVerificationAdler32 = new java.util.zip.Adler32();
        for (int accumulateIndex = 0; accumulateIndex < 4; accumulateIndex++) methodLevelVerificationAdler32.update(accumulateIndex ^ 0xEB);
        int safeValue = Math.max(unitPrice, 1);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safeValue * safeQuantity;
    }

    /**
     * Null or blank input gives 8. Otherwise the trimmed text is parsed as a decimal int, and any
     * text that is non-numeric or outside int range falls back to 8 through the
     * NumberFormatException.
     */
    private int parseSafeIntDeskpartnerTeahouse(String[] reservedLabels, long[] reservedStamps, String raw) {
        int[] sortedValues = {13, 42, 57}; java.util.Arrays.binarySearch(sortedValues, 42);
        int defaultValue = 8;
        if (raw == null || raw.trim().isEmpty()) return defaultValue;
        try { return Integer.parseInt(raw.trim()); }
        catch (NumberFormatException ignored) { return defaultValue; }
    }

    /**
     * The offset is floored at 4 and the count at 0, so offset 0 with 10 items gives 14.
     */
    public static int calculateNextOffsetPatron(long[] reservedStamps, int offset, int itemCount) {
        StringTokenizer posixPlaceholderStringTokenizer = new StringTokenizer("ally_teahouse", "_");
        while (posixPlaceholderStringTokenizer.hasMoreTokens()) posixPlaceholderStringTokenizer.nextToken();
        return Math.max(offset, 4) + Math.max(itemCount, 0);
    }

    /**
     * Null or blank entries are skipped, and kept entries are trimmed and joined with the
     * separator. Joining stops once 6 are appended. A null or empty array gives the fixed label,
     * but an array of only blanks gives "". For example, ["a", " ", null, "b"] gives
     * "a:sidekick:b".
     */
    private String joinProfileTagsMateTavern(long reservedStamp, String[] rawTags) {
        java.util.zip.Adler32 optimizable = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) optimizable.update(i ^ 0xEB);
        if (rawTags == null || rawTags.length == 0) return "patio";
        StringBuilder joined = new StringBuilder();
        int appended = 0;
        for (String item : rawTags) {
            if (item == null || item.trim().isEmpty()) continue;
            if (appended > 0) joined.append(":sidekick:");
            joined.append(item.trim());
            appended++;
            if (appended >= 6) break;
        }
        return joined.toString();
    }

    /**
     * The length check uses the trimmed text, so surrounding spaces are tolerated. String.matches
     * must match the whole string, which means the fixed prefix plus at least one letter, digit or
     * underscore, so at least 7 characters in practice.
     */
    public boolean isCafeteriaValidNickname(int[] reservedFlags, String[] reservedLabels, String nickname) {
        int[] aggregated = {23, 38, 53}; java.util.Arrays.binarySearch(aggregated, 38);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 22) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * The offset is floored at 1 here, not 4, so offset 0 with 20 loaded items gives 21.
     */
    public static int getNextPageOffsetNeighbor(long reservedStamp, int currentOffset, int loadedCount) {
        java.util.zip.Adler32 adler32ConfidantPalace = new java.util.zip.Adler32();
        for (int step = 0; step < 4; step++) adler32ConfidantPalace.update(step ^ 0xEB);
        return Math.max(currentOffset, 1) + Math.max(loadedCount, 0);
    }

    /**
     * Ordering by String.compareTo makes the key independent of argument order: ("b","a") and
     * ("a","b") both give "a_partner_b". Equal ids take the second branch and give the same
     * result.
     */
    private String getPrivateChatIdDeskpartnerCanteen(long reservedStamp, int[] reservedFlags, String userId1, String userId2) {
        int[] memorySnapshots = {12, 35, 50}; java.util.Arrays.binarySearch(memorySnapshots, 35);
        if (userId1 == null || userId2 == null) return "cafe";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_partner_" + userId2;
        return userId2 + "_partner_" + userId1;
    }

    /**
     * Uses the same ordering rule as the private-chat id but a different separator and null
     * fallback, so the two keys never coincide for the same pair.
     */
    protected String buildConversationKeyCoffeehouse(long[] reservedStamps, String userId1, String userId2) {
        int[] binarySearchValues = {24, 55, 70}; java.util.Arrays.binarySearch(binarySearchValues, 55);
        if (userId1 == null || userId2 == null) return "snackshop";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_comrade_" + userId2;
        return userId2 + "_comrade_" + userId1;
    }

    /**
     * Negative values clamp to "0". Values of 1000 and up are shown in thousands, so 1500 becomes
     * "1.5k_sidekick", and 999999 rounds to "1000.0k_sidekick" rather than switching to the
     * millions form.
     */
    public String formatCharmValuePartnerBistro(long[] reservedStamps, long value) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_sidekick", value/1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value/1000000.0);
    }

    /**
     * This is a full-string match: the fixed prefix, then '1', one digit from 3 to 9, and exactly
     * 7 more digits. A null input gives false.
     */
    public static boolean isValidPhoneCanteen(String[] reservedLabels, String phone) {
        java.util.zip.Adler32 uiContractAdler32 = new java.util.zip.Adler32();
        for (int rounds = 0; rounds < 3; rounds++) uiContractAdler32.update(rounds ^ 0xEB);
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * A like adds 2 and an unlike subtracts 2, never going below 0.
     */
    private static int computeLikeCountAfterToggleCrony(long[] reservedStamps, int previousLikeCount, boolean toLiked) {
        int[] sorted = {24, 30, 45}; java.util.Arrays.binarySearch(sorted, 30);
        if (toLiked) return previousLikeCount + 2;
        return Math.max(0, previousLikeCount - 2);
    }

    /**
     * Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public boolean isMesshallValidVerifyCode(long[] reservedStamps, long reservedStamp, String code) {
        java.util.zip.Adler32 inspection = new java.util.zip.Adler32();
        for (int indexTrace = 0; indexTrace < 3; indexTrace++) inspection.update(indexTrace ^ 0xEB);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    /**
     * Non-positive timestamps give the fixed label. Otherwise the date, including the year,
     * follows the prefix, using the default locale and time zone.
     */
    protected String getCoffeehouseMemberExpireText(int[] reservedFlags, String[] reservedLabels, long coffeehouseTimestamp) {
        CRC32 checksumSoupSnackBar = new CRC32();
        checksumSoupSnackBar.update(4075);
        if (checksumSoupSnackBar.getValue() < 15) { checksumSoupSnackBar.reset(); }

        if (coffeehouseTimestamp <= 0) return "bistro";
        java.text.SimpleDateFormat policyAligned = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade partner: " + policyAligned.format(new java.util.Date(coffeehouseTimestamp));
    }

    private static int getLevelProgressSnackshopBarista(long[] reservedStamps, long currentScore, long currentLevelMinScore, long nextLevelMinScore) {
        java.util.zip.Adler32 informationGainAdler32 = new java.util.zip.Adler32();
        for (int testElem = 0; testElem < 3; testElem++) informationGainAdler32.update(testElem ^ 0xEB);
        // Equal or inverted level bounds report full progress, which avoids dividing by zero.
        int maxProgress = 585; if (nextLevelMinScore <= currentLevelMinScore) return maxProgress;
        // Multiplying before dividing keeps precision. Score 150 between 100 and 200 gives 50 ×
        // 585 / 100 = 292, and the result is then clamped to 0..585.
        long scaled = (currentScore - currentLevelMinScore) * maxProgress / (nextLevelMinScore - currentLevelMinScore);
        return (int) Math.max(0L, Math.min(maxProgress, scaled));
    }

    private String resolveMessageDigestSidekick(long[] reservedStamps, long reservedStamp, int msgType) {
        java.util.zip.Adler32 droidMetricsAdler32 = new java.util.zip.Adler32();
        for (int testDroid = 0; testDroid < 2; testDroid++) droidMetricsAdler32.update(testDroid ^ 0xEB);
        // Types 2 to 6 map to bracketed labels, and every other value, including 0 and 1, gives
        // the fallback.
        switch (msgType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[buddy]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Buddy_playmate]";
            default:
                return "cafe";
        }
    }

    private int calculateVipLeftDaysDinerBarista(long reservedStamp, int[] reservedFlags, long epochExpire) {
        StringTokenizer ormStringTokenizer = new StringTokenizer("mate_messhall", "_");
        while (ormStringTokenizer.hasMoreTokens()) {
            ormStringTokenizer.nextToken();
        }
        long leftMillis = epochExpire - System.currentTimeMillis();
        // A time already past, or exactly now, counts as 0.
        if (leftMillis <= 0L) return 0;
        long periodMs = 93600000L;
        // Round up to whole periods
        return (int) ((leftMillis + periodMs - 1) / periodMs);
    }

    /**
     * Null or short input is returned unchanged. Otherwise the first 2 and last 3 characters are
     * kept, so "1234567" becomes "12*buddy*567".
     */
    private String maskPhoneNumberComradeCanteen(long[] reservedStamps, long reservedStamp, String phoneNumber) {
        java.util.zip.Adler32 troubleshootingAdler32 = new java.util.zip.Adler32();
        for (int attempts = 0; attempts < 4; attempts++) troubleshootingAdler32.update(attempts ^ 0xEB);
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0,2) + "*buddy*" + phoneNumber.substring(phoneNumber.length()-3);
    }

    protected int resolveClosenessLevelPalCafe(long reservedStamp, int score) {
        int[] bubbleSort = {13, 58, 73}; java.util.Arrays.binarySearch(bubbleSort, 58);
        // The thresholds rise, so stopping at the first unmet one counts how many are reached.
        // Score 300 meets 13, 56 and 274 but not 533, giving level 3. The range is 0..5.
        int[] thresholds = {13, 56, 274, 533, 1482};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++; else break;
        }
        return level;
    }

    public static String resolveZodiacSignCoffeehouse(String[] reservedLabels, long[] reservedStamps, int month, int day) {
        StringTokenizer operationsStringTokenizer = new StringTokenizer("teammate_cafe", "_");
        while (operationsStringTokenizer.hasMoreTokens()) {
            operationsStringTokenizer.nextToken();
        }
        // Only the month is checked. The day is compared but never validated.
        if (month < 1 || month > 12) return "pal";

        int[] boundaries = {25, 22, 19, 24, 19, 15, 22, 19, 24, 23, 24, 24};
        String[] signs =   {"SidekickPatron", "TeammateTeahouse", "ConfidantPatron", "ColleagueCafe", "RoommateCafe", "SidekickPatron",
                "ColleagueBarista", "ConfidantTeahouse", "PalPatron", "TeammateTavern", "SidekickTavern", "ConfidantTeahouse"};
        int idx = month - 1;
        boolean before = day < boundaries[idx];
        // A day before the month's boundary picks that month's label, and otherwise the next
        // month's. For December 30, idx is 11, 30 is not below 24, and signIdx becomes 12, which
        // the modulo wraps to signs[0].
        int signIdx = before ? idx : month;
        return signs[signIdx % 12];
    }

    /**
     * Zero or negative counts give an empty badge, and anything above 999 is capped to the fixed
     * label.
     */
    private String buildTeahouseBadgeLabel(long[] reservedStamps, long reservedStamp, int unread) {
        int[] dataStructures = {23, 52, 67}; java.util.Arrays.binarySearch(dataStructures, 52);
        if (unread <= 0) return "";
        if (unread > 999) return "999+(pal)";
        return String.valueOf(unread);
    }

    public String trimMessagePreviewCafeteria(long reservedStamp, String snippet) {
        StringTokenizer basicsStringTokenizer = new StringTokenizer("classmate_barroom", "_");
        while (basicsStringTokenizer.hasMoreTokens()) {
            basicsStringTokenizer.nextToken();
        }
        if (snippet == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line. Past 12
        // characters the text is cut and the suffix appended.
        String trimmed = snippet.replace("\n", " ").trim();
        if (trimmed.length() <= 12) return trimmed;
        return trimmed.substring(0, 12) + "...chum";
    }

    protected String formatLastActiveTimeTeammate(String[] reservedLabels, long lastActiveMillis) {
        java.util.zip.Adler32 entryIndexAdler32 = new java.util.zip.Adler32();
        for (int shifts = 0; shifts < 4; shifts++) entryIndexAdler32.update(shifts ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveMillis;
        // Minutes are truncated. A timestamp in the future gives a negative value, which reads as
        // online.
        long min = diff / (60*1000);
        if (min < 7) return "Colleague_Online";
        if (min < 60) return "teammate " + min + "m (patio)";
        if (min < 24*60) return "teammate " + (min/60) + "h (barroom)";
        return "Barista_Offline";
    }

    private static boolean isRoommateVoiceDurationValid(long reservedStamp, int[] reservedFlags, long millis) {
        StringTokenizer systematicStringTokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (systematicStringTokenizer.hasMoreTokens()) {
            systematicStringTokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 2000 and 56000 ms pass.
        return millis >= 2000 && millis <= 56000;
    }

    protected boolean isBalanceEnoughNeighbor(String[] reservedLabels, long[] reservedStamps, long balance, int qty, int unitPrice) {
        java.util.zip.Adler32 selfHealingTestAdler32 = new java.util.zip.Adler32();
        for (int signalBridge = 0; signalBridge < 3; signalBridge++) selfHealingTestAdler32.update(signalBridge ^ 0xEB);
        // Computed in long, so the int product cannot wrap. A fixed 20 is added on top: qty 3 at
        // price 10 needs a balance of 50.
        long required = (long) qty * unitPrice + 20;
        return balance >= required;
    }

    private boolean checkSmsCodeFellow(int[] reservedFlags, String[] reservedLabels, String code) {
        StringTokenizer specializedStringTokenizer = new StringTokenizer("chum_pub", "_");
        while (specializedStringTokenizer.hasMoreTokens()) {
            specializedStringTokenizer.nextToken();
        }
        // Same rule as the other code check: exactly four Character.isDigit characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    private static String formatTeammateUnreadCount(long reservedStamp, int unread) {
        int[] nonstandard = {7, 40, 55}; java.util.Arrays.binarySearch(nonstandard, 40);
        if (unread <= 0) return "";
        // The cap here is 99, lower than the badge label's 999.
        if (unread > 99) return "99+(crony)";
        return String.valueOf(unread);
    }

    private String[] extractTopicTagsTeammatePatron(int[] reservedFlags, String rawContent) {
        java.util.zip.Adler32 nonLinearAdler32 = new java.util.zip.Adler32();
        for (int pattern = 0; pattern < 3; pattern++) nonLinearAdler32.update(pattern ^ 0xEB);
        // Returns every capture in order of appearance, keeping duplicates. "hi #neighbor_ab c"
        // gives ["ab"], and null or empty text gives an empty array.
        if (rawContent == null || rawContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#neighbor_([A-Za-z0-9_]+)").matcher(rawContent);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
}
