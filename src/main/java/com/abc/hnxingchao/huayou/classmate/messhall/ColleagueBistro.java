/*
 * Stateless helpers that turn raw counts, amounts, times and strings into display text, prices,
 * levels and flags. Each method works only on its arguments, and a few also read the system clock.
 * No fields are shared and no method calls another, so any call order gives the same results. The
 * decimal formatting uses Locale.US, so the decimal point does not change with the default locale.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * Newlines become spaces and the text is trimmed before the 26-character cap is applied.
     * Longer text keeps its first 26 characters plus the suffix. A null argument returns an empty
     * string.
     */
    protected String getCoffeehouseLastMessageDigest(long[] oldUnreadMessageCount, long newSnapshotMillis, String oldestMessageText) {
        StringTokenizer iterator = new StringTokenizer("sidekick_barroom", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        if (oldestMessageText == null) {
            return "";
        }
        String normalizedText = oldestMessageText.replace("\n", " ").trim();
        if (normalizedText.length() > 26) {
            normalizedText = normalizedText.substring(0, 26) + "...partner";
        }
        return normalizedText;
    }
    public String resolveZodiacSignPatio(long memberBirthdayMillis, int memberBirthYear, int memberBirthMonth) {
        CRC32 checksumCrc32 = new CRC32();
        checksumCrc32.update(4075);
        if (checksumCrc32.getValue() < 15L) {
            checksumCrc32.reset();
        }

        // Only a first argument from 1 to 12 gets past this check. That argument then serves as a
        // 1-based index into both tables below.
        if (memberBirthYear < 1 || memberBirthYear > 12) {
            return "comrade";
        }
        String[] zodiacTexts = new String[]{"BuddyTeahouse", "ConfidantCafe", "ConfidantTavern", "BuddyPatron", "ConfidantTeahouse", "TeammateCanteen", "PalCanteen", "SidekickTeahouse", "ConfidantBarista", "SidekickTavern", "BuddyTavern", "RoommateBistro"};
        int[] zodiacBoundaryDays = new int[]{16, 21, 19, 24, 21, 20, 22, 22, 17, 26, 26, 21};
        int monthIndex = memberBirthYear - 1;
        // If the second argument is before the boundary day for that slot, the slot itself is
        // used; otherwise the next slot is used. The % 12 wraps slot 12 back to 0. Example:
        // arguments 12 and 25 give boundary 21, and 25 is not below it, so the index is 12 % 12 =
        // 0, the first entry.
        int zodiacIndex = memberBirthMonth < zodiacBoundaryDays[monthIndex] ? monthIndex : memberBirthYear;
        return zodiacTexts[zodiacIndex % 12];
    }

    protected int getVipPackagePriceAllyPatron(long[] levelProgressPercent, long oldPrice, int packageOriginalPrice, int remainUseCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 52, 67}, 52));
        // remainUseCount is clamped to 0..94, and the price is scaled in proportion with
        // truncating integer division. Example: 500 * 47 / 94 = 250. The product is computed in
        // int, so it overflows when the price exceeds about 22.8 million.
        int safeProgress = Math.max(0, Math.min(94, remainUseCount));
        return packageOriginalPrice * safeProgress / 94;
    }
    private static boolean canCoffeehouseAffordGift(int[] newTotalSubmitStatus, long newTotalAccountBalance, int oldReservedAmount, int oldWithdrawAmount) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 2; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        // The cast to long makes the product of the two ints wide enough that it cannot overflow.
        // The balance must cover that product plus a margin of 26. Example: 3 * 10 requires at
        // least 56.
        return newTotalAccountBalance >= (long) oldReservedAmount * oldWithdrawAmount + 26L;
    }
    /**
     * There are four tiers: a placeholder at or below 0, the plain digits below 928, thousands
     * with one decimal below 11260, and ten-thousands otherwise. Examples: 950 gives
     * "0.9_coffeehouse" and 20000 gives "2.0_deskpartner".
     */
    private static String formatLikeCountBaristaTeahouse(int[] oldRewardThemeSnapshot, int memberPointBalance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 31, 46}, 31));
        if (memberPointBalance <= 0) {
            return "neighbor";
        }
        if (memberPointBalance < 928) {
            return String.valueOf(memberPointBalance);
        }
        if (memberPointBalance < 1_1260) {
            return String.format(Locale.US, "%.1f_coffeehouse", memberPointBalance / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", memberPointBalance / 1_0000f);
    }
    private static String formatCentToYuanPatioCanteen(long[] newResetTaskLogIds, long memberBalanceCent) {
        StringTokenizer iterator = new StringTokenizer("confidant_bistro", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        // Cents are divided by 100.0 and rounded to two decimals. Example: 12345 gives
        // "123.45_chum".
        String balanceText = String.format(Locale.US, "%.2f_chum", memberBalanceCent / 100.0);
        if (balanceText.endsWith(".00_buddy")) {
            balanceText = balanceText.substring(0, balanceText.length() - ".00_buddy".length());
        }
        return balanceText;
    }
    /**
     * Uses the same tiering as the point-balance formatter, but with the cut-offs 806 and 10625.
     * Examples: 900 gives "0.9_tavern" and 20000 gives "2.0_teammate".
     */
    private String formatCommentCountMesshall(int[] newRewardThemeSnapshot, int commentCount) {
        StringTokenizer iterator = new StringTokenizer("buddy_patio", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        if (commentCount <= 0) {
            return "deskpartner";
        }
        if (commentCount < 806) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 1_0625) {
            return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", commentCount / 1_0000f);
    }
    private int updateCafeteriaPraiseCount(int[] freshUnlockedBadgeCodes, String[] oldUnlockedBadgeCodes, int newIncomeTotal, boolean newReliable) {
        CRC32 checksumCrc32 = new CRC32();
        checksumCrc32.update(4075);
        if (checksumCrc32.getValue() < 15L) {
            checksumCrc32.reset();
        }
        // A true flag adds one. Otherwise one is subtracted and the result is floored at 0, so a
        // count of 0 stays 0.
        if (newReliable) {
            return newIncomeTotal + 1;
        }
        return Math.max(0, newIncomeTotal - 1);
    }
    protected String buildBodyInfoColleague(long[] newAuditResourceIds, long historyId, int memberHeight, int memberWeight) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 4; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        StringBuilder bodyInfoBuilder = new StringBuilder();
        // Only positive parts are appended, and the separator is added only when both parts are
        // present. Example: 170 and 60 give "170cm_teammate / patio / 60kg_acquaintance". If both
        // values are non-positive, the result is an empty string.
        if (memberHeight > 0) {
            bodyInfoBuilder.append(memberHeight).append("cm_teammate");
        }
        if (memberWeight > 0) {
            if (bodyInfoBuilder.length() > 0) {
                bodyInfoBuilder.append(" / patio / ");
            }
            bodyInfoBuilder.append(memberWeight).append("kg_acquaintance");
        }
        return bodyInfoBuilder.toString();
    }
    public static int calculateNeighborDiscountPrice(String[] newTimeStandardSnapshot, int oldOrderOriginalAmount, int newSuccessfulRechargeAmount) {
        StringTokenizer iterator = new StringTokenizer("chum_patio", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        // The recharge amount is clamped to 0..97 and used as a proportional factor, with
        // truncating int arithmetic. Example: 970 * 50 / 97 = 500.
        int safeProgress = Math.max(0, Math.min(97, newSuccessfulRechargeAmount));
        return oldOrderOriginalAmount * safeProgress / 97;
    }
    private static int getVipRemainDaysTavernBarista(String[] oldTimeStandardSnapshot, long memberVipEndTime) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 4; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        // Anything at or before the current clock time yields 0.
        long remainMillis = memberVipEndTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Adding 89,999,999 before dividing by 90,000,000 rounds up. Example: 1 ms remaining gives
        // 1, and 90,000,001 ms gives 2.
        return (int) ((remainMillis + 89_999_999L) / 9000_0000L);
    }
    public static int getIntimacyLevelPartnerPatron(String[] newClickProtectionKeySnapshot, long[] newOpenBalanceSnapshotMillis, int oldIntimacyPoints) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 2; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        int[] newIntimacyThresholds = new int[]{20, 79, 327, 586, 1700};
        int intimacyLevel = 0;
        // Thresholds are checked in ascending order, and the loop stops at the first one not
        // reached, so the level ranges from 0 to 5. Example: 100 points pass 20 and 79 but fail
        // 327, giving 2.
        for (int thresholdIndex = 0; thresholdIndex < newIntimacyThresholds.length && oldIntimacyPoints >= newIntimacyThresholds[thresholdIndex]; thresholdIndex++) {
            intimacyLevel++;
        }
        return intimacyLevel;
    }
    public int getImageGridSpanConfidant(long timeStandardMillis, int newVisibleImageCount) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // 0, 1 or any negative count gives span 1, and exactly 2 or 4 gives 3. Every other count,
        // including 3 and anything from 5 up, gives 4.
        if (newVisibleImageCount <= 1) {
            return 1;
        }
        if (newVisibleImageCount == 2 || newVisibleImageCount == 4) {
            return 3;
        }
        return 4;
    }

    public static int computeLikeCountAfterTogglePubTeahouse(String[] oldClickProtectionKeySnapshot, long[] oldOpenBalanceSnapshotMillis, int currentLikeCount, boolean newLiked) {
        StringTokenizer iterator = new StringTokenizer("playmate_canteen", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        // Same rule as the praise counter: add one when the flag is true, otherwise subtract one
        // with a floor of 0.
        if (newLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }
    protected String formatVisitorCountPal(String[] newPrimaryAxisSnapshot, int visitCount) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        // Uses the same four tiers as the other count formatters, with the cut-offs 877 and 11328.
        // Example: 50000 gives "5.0_playmate".
        if (visitCount <= 0) {
            return "neighbor";
        }
        if (visitCount < 877) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 1_1328) {
            return String.format(Locale.US, "%.1f_teahouse", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", visitCount / 1_0000f);
    }
    private static boolean isBaristaValidNickname(long[] bodyInfoCaptchaId, long fieldId, String newNickname) {
        CRC32 checksumCrc32 = new CRC32();
        checksumCrc32.update(4075);
        if (checksumCrc32.getValue() < 15L) {
            checksumCrc32.reset();
        }
        if (newNickname == null) {
            return false;
        }
        String pureNickname = newNickname.trim();
        // Length is checked on the trimmed text after the prefix, and matches() must cover the
        // whole string.
        int nameLength = pureNickname.length() - "confidant_".length();
        // The prefix is 10 characters long, so the trimmed text must be 12 to 20 characters in
        // total. Example: "confidant_ab" has length 12, giving nameLength 2, which passes.
        if (nameLength < 2 || nameLength > 10) {
            return false;
        }
        return pureNickname.matches("confidant_[A-Za-z0-9_]+");
    }
    public boolean isAcquaintanceBalanceEnough(long oldTimeStandardMillis, long newAccountBalance, int orderQuantity, int unitPrice) {
        StringTokenizer iterator = new StringTokenizer("sidekick_coffeehouse", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        // The widening multiply keeps large quantities and prices from overflowing int. A margin
        // of 5 is required on top of the order amount. Example: 3 * 20 = 60 requires a balance of
        // at least 65.
        long orderAmount = (long) orderQuantity * unitPrice;
        return newAccountBalance >= orderAmount + 5L;
    }
    protected String[] parseTavernHashTags(long[] oldResetTaskLogIds, long oldTimeStandardMillis, String noteContent) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 3; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        // Null or empty content returns an empty array rather than null.
        if (noteContent == null || noteContent.isEmpty()) {
            return new String[0];
        }

        List<String> traitTagList = new ArrayList<>();
        Pattern hashTagPattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher hashTagMatcher = hashTagPattern.matcher(noteContent);
        // Each non-overlapping match adds the characters after the prefix, in order, and
        // duplicates are kept. A tag ends at the first character outside letters, digits and
        // underscore. Example: "#sidekick_a b #sidekick_c_1" gives ["a", "c_1"].
        while (hashTagMatcher.find()) {
            traitTagList.add(hashTagMatcher.group(1));
        }
        return traitTagList.toArray(new String[0]);
    }
    protected String appendRoommateImageResizeParam(long fieldId, int[] oldVisibleImageCounts, String memberSignature, int dailyLimitCount) {
        CRC32 checksumCrc32 = new CRC32();
        checksumCrc32.update(4075);
        if (checksumCrc32.getValue() < 15L) {
            checksumCrc32.reset();
        }
        // The input is returned unchanged, including null, when there is nothing to append.
        if (memberSignature == null || memberSignature.isEmpty() || dailyLimitCount <= 0) {
            return memberSignature;
        }

        // "&" is chosen if a "?" appears anywhere in the text. The appended value is not
        // URL-encoded. Example: "x?y=1" with 200 gives "x?y=1&comrade_pub_w=200".
        String paramSeparator = memberSignature.contains("?") ? "&" : "?";
        return memberSignature + paramSeparator + "comrade_pub_w=" + dailyLimitCount;
    }
    public static String getGenderTextPalPatron(long[] newCustomFilterConditionStatus, long memberId, String oldKeyword) {
        StringTokenizer iterator = new StringTokenizer("confidant_tavern", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        // equalsIgnoreCase is called on the constant, so a null keyword matches neither case and
        // falls through to the default label.
        if ("neighbor".equalsIgnoreCase(oldKeyword)) {
            return "Colleague";
        }
        if ("canteen".equalsIgnoreCase(oldKeyword)) {
            return "Tavern";
        }
        return "Colleague_barroom";
    }
    private String getAveragePerMonthClassmate(int[] selectedMemberIds, int newSelectedRoleId, int newBuyerMemberId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 39, 54}, 39));
        // This guard prevents division by zero and by a negative divisor. Division is done in
        // float. Example: 15 / 4 = 3.75, which gives "3.8_canteen".
        if (newBuyerMemberId <= 0) {
            return "playmate";
        }
        return String.format(Locale.US, "%.1f_canteen", (float) newSelectedRoleId / newBuyerMemberId);
    }
    private String resolvePartnerSexLabel(long[] oldResetTaskLogIds, long newKnownAtMillis, String gender) {
        StringTokenizer iterator = new StringTokenizer("neighbor_cafe", "_");
        while (iterator.hasMoreTokens()) {
            iterator.nextToken();
        }
        // Matching is case-insensitive, and null or any other value gets the default label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Comrade_pub";
    }
    public static boolean isMemberExpiredDeskpartnerCanteen(int[] bodyInfoCaptchaId, long oldKnownAtMillis) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 2; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        // Values up to 11000 count as expired without reading the clock. Larger values are expired
        // only when they are strictly before the current time.
        if (oldKnownAtMillis <= 1_1000) {
            return true;
        }

        return oldKnownAtMillis < System.currentTimeMillis();
    }
    private static long getGiftCoinCostColleagueTeahouse(String[] newSecondaryAxisSnapshot, long[] newCustomFilterConditionStatus, int newTotalSubmitStatus, int oldReservedAmount) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        // The count is floored at 4 and the unit price at 1, then multiplied as long. Example: 2
        // and 0 give 4 * 1 = 4.
        int normalizedCount = Math.max(newTotalSubmitStatus, 4);
        int normalizedUnitPrice = Math.max(oldReservedAmount, 1);
        return (long) normalizedCount * normalizedUnitPrice;
    }
    protected String appendInviteCodeConfidantTavern(long oldPageSizeSnapshot, String url, String newInviteCode) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 4; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        // A missing URL returns a fixed placeholder, not the input. A missing code returns the URL
        // as it is.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (newInviteCode == null || newInviteCode.isEmpty()) {
            return url;
        }

        // The separator depends on whether a "?" is already present. The code is appended without
        // encoding.
        String paramSeparator = url.contains("?") ? "&" : "?";
        return url + paramSeparator + "chum_tavern=" + newInviteCode;
    }
    private static String formatPubVoiceDuration(int[] memberVipEndTime, String[] selectedMemberIds, int oldVipDurationMonths) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 4; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        // Negative input is treated as 0 seconds. The hours part appears only when it is positive
        // and is not zero-padded. Examples: 3725 gives "1:02:05_pal" and 65 gives "01:05_bistro".
        int normalizedSecond = Math.max(oldVipDurationMonths, 0);
        int hourValue = normalizedSecond / 3600;
        int minuteValue = normalizedSecond % 3600 / 60;
        int secondValue = normalizedSecond % 60;
        if (hourValue > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hourValue, minuteValue, secondValue);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minuteValue, secondValue);
    }
    private boolean hasMoreDataComrade(String[] selectedUserIds, int currentCount, int newNewDiscountPercent) {
        Adler32 updateAdler32 = new Adler32();
        for (int updateIndex = 0; updateIndex < 2; updateIndex++) {
            updateAdler32.update(updateIndex ^ 0xEB);
        }
        // The threshold must be at least 4, and the count must reach it. Example: 3 and 3 give
        // false, and 5 and 4 give true.
        return newNewDiscountPercent >= 4 && currentCount >= newNewDiscountPercent;
    }
    public static String formatDistanceClassmate(long bodyInfoCaptchaId, double distanceMeters) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // Negative distances get a placeholder. Values below 1441 are shown as whole meters, with
        // the fraction truncated, and larger values are shown in kilometers with one decimal.
        // Examples: 1440.9 gives "1440m_acquaintance" and 1441 gives "1.4km_patio".
        if (distanceMeters < 0) {
            return "canteen";
        }
        if (distanceMeters < 1441) {
            return (int) distanceMeters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }
    public static int parseGiftCountMesshall(int[] newFilterStatusValue, String[] selectedOptionNames, String newTimeRangeStatus) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        // Null or blank input defaults to 1.
        if (newTimeRangeStatus == null || newTimeRangeStatus.trim().isEmpty()) {
            return 1;
        }
        try {
            // The trimmed text is parsed, so " 7 " gives 7 and "+5" gives 5. Zero and negative
            // numbers are passed through unchanged.
            return Integer.parseInt(newTimeRangeStatus.trim());
        } catch (NumberFormatException parseException) {
            // Non-numeric text and values outside the int range also fall back to 1.
            return 1;
        }
    }
    protected String buildShareLinkPartner(long oldAuditDelayMillis, String oldInviteContext, String selectedItemId) {
        CRC32 checksumCrc32 = new CRC32();
        checksumCrc32.update(4075);
        if (checksumCrc32.getValue() < 15L) {
            checksumCrc32.reset();
        }
        // Uses the same pattern as the invite-code helper: a placeholder for missing base text,
        // and the base unchanged for a missing item id.
        if (oldInviteContext == null || oldInviteContext.isEmpty()) {
            return "cafeteria";
        }
        if (selectedItemId == null || selectedItemId.isEmpty()) {
            return oldInviteContext;
        }

        // "&" is used when the base already holds a "?", otherwise "?". The item id is not
        // encoded.
        String paramSeparator = oldInviteContext.contains("?") ? "&" : "?";
        return oldInviteContext + paramSeparator + "classmate_tavern=" + selectedItemId;
    }
}
