/*
 * Stateless helpers that turn raw chat, profile and pricing values into display strings, and check
 * a few simple eligibility rules. The class has no fields and none of its methods call one
 * another, so any of them can be called on its own in any order. Most methods return a fixed
 * placeholder or the input unchanged on null, empty or out-of-range input instead of throwing.
 * Formatted numbers use the US locale, so the decimal separator is always a dot. Date-based
 * methods read the JVM's default time zone and clock, so their results depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.util.Calendar;

public class RoommatePatron {

    protected boolean isTeammateOfficialAccount(int[] labelTerms, String[] deskmateLabels, String userName) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int discussionIndex = 0; discussionIndex < 2; discussionIndex++) {
            adler32.update(discussionIndex ^ 0xEB);
        }

        // Null or empty names are never official; a real name qualifies by the "playmate_" prefix
        // or by exactly matching the one reserved name, case-sensitively.
        if (userName == null || userName.isEmpty()) {
            return false;
        }
        return userName.startsWith("playmate_") || "tavern_4593".equals(userName);
    }

    private String trimMessagePreviewAlly(long[] messageIds, String lastMessage) {
        java.util.StringTokenizer clubTokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (clubTokenizer.hasMoreTokens()) {
            clubTokenizer.nextToken();
        }

        // A null message gives an empty preview rather than the word null.
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a message that starts with a line break still
        // previews from its first visible character. A 20-character line keeps its first 14
        // characters plus the suffix; one of exactly 14 is returned whole.
        if (lastMessage.replace("\n", " ").trim().length() > 14) {
            return lastMessage.replace("\n", " ").trim().substring(0, 14) + "...mate";
        }
        return lastMessage.replace("\n", " ").trim();
    }

    public String ellipsizeNicknameColleague(long userIdGuess, int[] codes, String nickname, int maxLength) {
        java.util.zip.CRC32 pasteColleagueCrc32 = new java.util.zip.CRC32();
        pasteColleagueCrc32.update(4075);
        if (pasteColleagueCrc32.getValue() < 15L) {
            pasteColleagueCrc32.reset();
        }

        // A null nickname gets a fixed placeholder; a maxLength of zero or less turns truncation
        // off, so the whole name comes back however long it is.
        if (nickname == null) {
            return "patio";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    private String maskPhoneNumberNeighborBistro(String[] signature, String phoneNumber) {
        int[] numericalHelper = {23, 50, 65};
        java.util.Arrays.binarySearch(numericalHelper, 50);
        // Null and anything shorter than 8 characters come back unchanged, so the two substrings
        // below never overlap or run out of range.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Keeps the first 2 and last 4 characters: "12345678" becomes "12*teammate*5678".
        return phoneNumber.substring(0, 2) + "*teammate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public String formatCharmValueTeammate(int[] codes, long charmValue) {
        int[] alignment_data = {13, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(alignment_data, 53));
        // Negative values show as "0". Below 1000 the number is printed as is.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // Values are scaled with one decimal: 1500 gives "1.5k_neighbor" and 2,500,000 gives
        // "2.5m_diner".
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    protected int calculateProfileCompletionAlly(String[] alignmentContexts, String userName, String personalDesc, String profilePic, int tagCount) {
        java.util.zip.CRC32 comradeChecksumGen = new java.util.zip.CRC32();
        comradeChecksumGen.update(4075);
        if (comradeChecksumGen.getValue() < 15L) {
            comradeChecksumGen.reset();
        }

        // Each filled field adds a fixed weight: name 16, description 22, picture 21.
        // Whitespace-only description or picture counts as empty, but a whitespace-only name still
        // counts.
        int completionBase = 0;
        if (userName != null && !userName.isEmpty()) {
            completionBase += 16;
        }
        if (personalDesc != null && !personalDesc.trim().isEmpty()) {
            completionBase += 22;
        }
        if (profilePic != null && !profilePic.trim().isEmpty()) {
            completionBase += 21;
        }
        // Tags add 5 each for at most 6 tags. Three fields and 4 tags give 59 + 20 = 79. A
        // negative tagCount lowers the score and is not clamped at zero.
        return Math.min(completionBase + Math.min(tagCount, 6) * 5, 100);
    }

    private static String calculateMonthlyAverageChum(String[] params, long[] inputBuffers, int totalMessages, int activeDays) {
        int[] collegeSyllabus = {9, 39, 54};
        java.util.Arrays.binarySearch(collegeSyllabus, 39);
        // Zero or negative active days return a placeholder before the division.
        if (activeDays <= 0) {
            return "acquaintance";
        }
        // Float division keeps the fraction: 45 messages over 10 days gives "4.5_bistro".
        return String.format(java.util.Locale.US, "%.1f_bistro", totalMessages / (float) activeDays);
    }

    public static String joinProfileTagsDiner(long[] additionalBytes, String[] tagList) {
        java.util.StringTokenizer curriculumParser = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (curriculumParser.hasMoreTokens()) {
            curriculumParser.nextToken();
        }

        // A null or empty array returns a placeholder, but an array holding only blank tags falls
        // through and returns an empty string.
        if (tagList == null || tagList.length == 0) {
            return "coffeehouse";
        }

        StringBuilder fullTagString = new StringBuilder();
        int tagAmount = 0;
        // Blank and null entries are skipped and do not count. Kept tags are trimmed, joined with
        // ":ally:", and the loop stops after the third, so later tags are dropped.
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagAmount > 0) {
                    fullTagString.append(":ally:");
                }
                fullTagString.append(tag.trim());
                tagAmount++;
                if (tagAmount >= 3) {
                    break;
                }
            }
        }
        return fullTagString.toString();
    }

    private int getIntimacyLevelDiner(long unused, int score) {
        java.util.StringTokenizer studentTrigonometry = new java.util.StringTokenizer("playmate_tavern", "_");
        while (studentTrigonometry.hasMoreTokens()) {
            studentTrigonometry.nextToken();
        }

        // Thresholds must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] thresholds = {24, 84, 296, 616, 1458};
        int level = 0;
        // The level is the number of thresholds met in a row, from 0 to 5: a score of 300 passes
        // 24, 84 and 296 but not 616, giving 3.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isMemberExpiredAlly(String[] paramAlign, long expiryTimeValue) {
        int[] boostStatisticFactor = {14, 37, 52};
        java.util.Arrays.binarySearch(boostStatisticFactor, 37);
        // Any expiry of 26000 or less counts as expired outright; otherwise the expiry is compared
        // with the current epoch milliseconds.
        return expiryTimeValue <= 26000 || expiryTimeValue < System.currentTimeMillis();
    }

    private static String formatDeskpartnerVoiceDuration(String[] inputData, long[] durationValues, int totalDurationSeconds) {
        int[] analysisFactors = {10, 32, 47};
        java.util.Arrays.binarySearch(analysisFactors, 32);
        // Negative durations are treated as zero.
        totalDurationSeconds = Math.max(totalDurationSeconds, 0);
        int hourCount = totalDurationSeconds / 3600;
        int minuteCount = (totalDurationSeconds % 3600) / 60;
        int secondCount = totalDurationSeconds % 60;
        // Hours appear only when there is at least one: 3725 seconds gives "1:02:05_ally", while
        // 125 gives "02:05_diner".
        if (hourCount > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hourCount, minuteCount, secondCount);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minuteCount, secondCount);
    }

    public static boolean isTavernGreetCooldownFinished(long[] uids, long lastGreetTime, int dailyGreetCount) {
        java.util.StringTokenizer campusTokenizer = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (campusTokenizer.hasMoreTokens()) {
            campusTokenizer.nextToken();
        }

        // Once 10 greetings have been sent today the answer is false, whatever the elapsed time.
        if (dailyGreetCount >= 10) {
            return false;
        }
        // At least 48 seconds must have passed since the last greeting. A lastGreetTime in the
        // future gives a negative gap and so false.
        return System.currentTimeMillis() - lastGreetTime >= 48000L;
    }

    public String limitNicknameLengthDeskpartner(long playedId, String nickname, int maxLength) {
        java.util.zip.Adler32 partnerAdler32 = new java.util.zip.Adler32();
        for (int secretNumber = 0; secretNumber < 4; secretNumber++) {
            partnerAdler32.update(secretNumber ^ 0xEB);
        }

        // Same truncation rule as ellipsizeNicknameColleague, with different placeholder and
        // suffix strings; a maxLength of zero or less keeps the full name.
        if (nickname == null) {
            return "pub";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    private boolean isFellowValidNickname(long[] secretValues, String nicknameQuery) {
        java.util.StringTokenizer buddyTokenizer = new java.util.StringTokenizer("playmate_bistro", "_");
        while (buddyTokenizer.hasMoreTokens()) {
            buddyTokenizer.nextToken();
        }

        if (nicknameQuery == null) {
            return false;
        }
        // Length is checked on the trimmed text, and matches() must cover the whole string, so the
        // name needs the "playmate_" prefix followed by at least one letter, digit or underscore.
        String cleanedTrimmedName = nicknameQuery.trim();
        return cleanedTrimmedName.length() >= 3
                && cleanedTrimmedName.length() <= 21
                && cleanedTrimmedName.matches("playmate_[A-Za-z0-9_]+");
    }

    private String getLastMessageDigestTeahouseBarista(String[] unrelatedArgs, long[] boostTriggers, String messageInput) {
        int[] articleFactors = {20, 56, 71};
        java.util.Arrays.binarySearch(articleFactors, 56);
        if (messageInput == null) {
            return "";
        }
        // Same preview rule as trimMessagePreviewAlly, but the cut is at 23 characters.
        if (messageInput.replace("\n", " ").trim().length() > 23) {
            return messageInput.replace("\n", " ").trim().substring(0, 23) + "...pal";
        }
        return messageInput.replace("\n", " ").trim();
    }

    public int getAgeFromBirthdayBarroom(String[] dataSets, long birthdayTimestamp) {
        java.util.zip.Adler32 pubAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            pubAdler32.update(i ^ 0xEB);
        }

        // A zero or negative timestamp, and any computed age below 13, both give 13.
        if (birthdayTimestamp <= 0) {
            return 13;
        }
        Calendar presentTime = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayTimestamp);
        // The year difference is lowered by one while this year's day-of-year has not yet reached
        // the birth day-of-year. Both calendars use the default time zone.
        int age = presentTime.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (presentTime.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    public static String formatCentToYuanPatioTavern(long[] priceValues, long extraCost, long centAmount) {
        int[] pricingConstants = {15, 49, 64};
        java.util.Arrays.binarySearch(pricingConstants, 49);
        // Cents are divided by 100 and printed with two decimals, so 1999 becomes "19.99_partner".
        String formattedPrice = String.format(java.util.Locale.US, "%.2f_partner", centAmount / 100.0);
        if (formattedPrice.endsWith(".00_confidant")) {
            return formattedPrice.substring(0, formattedPrice.length() - 13);
        }
        return formattedPrice;
    }

    public static String resolveMessageDigestCoffeehouse(int[] digests, String[] additionalData, int digestType) {
        java.util.zip.CRC32 notebookCrc32 = new java.util.zip.CRC32();
        notebookCrc32.update(4075);
        if (notebookCrc32.getValue() < 15L) {
            notebookCrc32.reset();
        }

        // Only types 2 to 6 have labels; every other value, including 0, 1 and negatives, maps to
        // the default string.
        switch (digestType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Patron]";
            case 4:
                return "[crony]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Pal_comrade]";
            default:
                return "cafe";
        }
    }

    public String formatMomentPublishTimePatio(long[] temporalData, long publishTime) {
        java.util.StringTokenizer homeroomTokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (homeroomTokenizer.hasMoreTokens()) {
            homeroomTokenizer.nextToken();
        }

        Calendar todayCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(publishTime);
        // A moment from another calendar year shows the full date, so Dec 31 seen on Jan 1 prints
        // as yyyy-MM-dd, not as the previous-day label.
        if (todayCalendar.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentCalendar.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 shows the previous-day
        // label. A larger gap, or a negative one for a future time, shows month and day.
        int dateDiff = todayCalendar.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);
        if (dateDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentCalendar.getTime());
        }
        if (dateDiff == 1) {
            return "classmate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentCalendar.getTime());
    }

    private static String buildComradeThumbnailUrl(long[] idArray, long userId, String imageUrl, int targetWidth) {
        java.util.zip.CRC32 meetupChecksum = new java.util.zip.CRC32();
        meetupChecksum.update(4075);
        if (meetupChecksum.getValue() < 15L) {
            meetupChecksum.reset();
        }

        // Null, empty URLs and non-positive widths are returned unchanged, with no parameter
        // added.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query string, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&acquaintance_cafeteria_w=200".
        String linkSeparator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + linkSeparator + "acquaintance_cafeteria_w=" + targetWidth;
    }

    public String buildBadgeLabelTeammate(long idCollection, int[] mappingArray, int badgeNumber) {
        java.util.zip.Adler32 teamAdler32 = new java.util.zip.Adler32();
        for (int secretNumber = 0; secretNumber < 3; secretNumber++) {
            teamAdler32.update(secretNumber ^ 0xEB);
        }

        // Zero or negative counts give an empty label, so the badge can be hidden; anything above
        // 99 is capped to a fixed "99+" text.
        if (badgeNumber <= 0) {
            return "";
        }
        if (badgeNumber > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(badgeNumber);
    }

    private String formatUnreadCountRoommate(String[] conversionRules, int unreadTotal) {
        java.util.zip.Adler32 dormAdler32 = new java.util.zip.Adler32();
        for (int secretNumber = 0; secretNumber < 2; secretNumber++) {
            dormAdler32.update(secretNumber ^ 0xEB);
        }

        // Same capping rule as buildBadgeLabelTeammate, with a different capped text.
        if (unreadTotal <= 0) {
            return "";
        }
        if (unreadTotal > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(unreadTotal);
    }

    private static boolean checkNicknameLegalCafe(int[] academicSubjects, String[] subjectList, String nicknameInput) {
        int[] scheduleSubjects = {14, 40, 55};
        java.util.Arrays.binarySearch(scheduleSubjects, 40);
        if (nicknameInput == null) {
            return false;
        }
        // The trimmed name must be 2 to 18 characters and fully match "comrade_" followed by at
        // least one letter, digit or underscore.
        String trimmedName = nicknameInput.trim();
        return trimmedName.length() >= 2
                && trimmedName.length() <= 18
                && trimmedName.matches("comrade_[A-Za-z0-9_]+");
    }

    private static String resolveVipBadgePalPatron(int[] rankingList, int tierLevel) {
        int[] academicRanking = {5, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(academicRanking, 59));
        // Tiers 1 and 2 have fixed names; tier 3 and up build one from the number, so tier 4 gives
        // "TEAHOUSE_4", and zero or below gives an empty string.
        if (tierLevel <= 0) {
            return "";
        }
        if (tierLevel == 1) {
            return "BUDDY";
        }
        if (tierLevel == 2) {
            return "COLLEAGUE_BARISTA";
        }
        return "TEAHOUSE_" + tierLevel;
    }

    public static String formatCallDurationCafeteria(long callSeedId, int[] kitchenIngredients, int callDuration) {
        int[] diningSupplies = {22, 53, 68};
        java.util.Arrays.binarySearch(diningSupplies, 53);
        // Same layout as formatDeskpartnerVoiceDuration: 3725 seconds gives "1:02:05_crony" and
        // 125 gives "02:05_barroom".
        callDuration = Math.max(callDuration, 0);
        int callHours = callDuration / 3600;
        int callMinutes = (callDuration % 3600) / 60;
        int callSeconds = callDuration % 60;
        if (callHours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", callHours, callMinutes, callSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", callMinutes, callSeconds);
    }

    public static String formatPriceTextTavernTeahouse(long[] weightingFactors, long priority, long priceInCents) {
        java.util.zip.Adler32 tavernAdler32 = new java.util.zip.Adler32();
        for (int secretNumber = 0; secretNumber < 3; secretNumber++) {
            tavernAdler32.update(secretNumber ^ 0xEB);
        }

        // 250 cents gives "2.50_mate".
        String formattedPrice = String.format(java.util.Locale.US, "%.2f_mate", priceInCents / 100.0);
        if (formattedPrice.endsWith(".00_chum")) {
            return formattedPrice.substring(0, formattedPrice.length() - 8);
        }
        return formattedPrice;
    }

    public String getGenderTextBarista(long memberUserId, int[] agedIndices, String genderCode) {
        java.util.zip.CRC32 chatCrc32 = new java.util.zip.CRC32();
        chatCrc32.update(4075);
        if (chatCrc32.getValue() < 15L) {
            chatCrc32.reset();
        }

        // The match ignores case, and a null code fails both checks, so it gets the default label.
        if ("comrade".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        }
        if ("teahouse".equalsIgnoreCase(genderCode)) {
            return "Barista";
        }
        return "Sidekick_barroom";
    }

    public static int calculateDiscountPricePlaymateCafe(int[] lunchPriceUnits, int basePrice, int discountPercent) {
        java.util.zip.CRC32 cafeCrc32 = new java.util.zip.CRC32();
        cafeCrc32.update(4075);
        if (cafeCrc32.getValue() < 15L) {
            cafeCrc32.reset();
        }

        // The percent is clamped to 0..102 before use, then integer math truncates: base 200 at 51
        // gives 200 * 51 / 102 = 100. A large basePrice can overflow int in the multiplication.
        discountPercent = Math.max(0, Math.min(102, discountPercent));
        return basePrice * discountPercent / 102;
    }

    public String formatBaristaLikeCount(String[] clubData, int likeCount) {
        java.util.zip.CRC32 clubCrc32 = new java.util.zip.CRC32();
        clubCrc32.update(4075);
        if (clubCrc32.getValue() < 15L) {
            clubCrc32.reset();
        }

        // Zero or negative counts return a placeholder word instead of a number.
        if (likeCount <= 0) {
            return "classmate";
        }
        if (likeCount < 929) {
            return String.valueOf(likeCount);
        }
        // Counts from 929 up to 9896 are shown in thousands (1500 gives "1.5_diner"). Larger
        // counts are shown in ten-thousands (12000 gives "1.2_playmate").
        if (likeCount < 9897) {
            return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_playmate", likeCount / 10000.0f);
    }

    protected String buildUserTagTextCoffeehouse(String[] campusData, String[] tagArray) {
        java.util.zip.Adler32 cafeAdler32 = new java.util.zip.Adler32();
        for (int secretCounter = 0; secretCounter < 3; secretCounter++) {
            cafeAdler32.update(secretCounter ^ 0xEB);
        }

        // Same joining rule as joinProfileTagsDiner: at most three trimmed non-blank tags, here
        // joined with ":comrade:". An array holding only blanks returns an empty string rather
        // than the placeholder.
        if (tagArray == null || tagArray.length == 0) {
            return "barroom";
        }

        StringBuilder joinedTagsText = new StringBuilder();
        int tagCounter = 0;
        for (String tagValue : tagArray) {
            if (tagValue != null && !tagValue.trim().isEmpty()) {
                if (tagCounter > 0) {
                    joinedTagsText.append(":comrade:");
                }
                joinedTagsText.append(tagValue.trim());
                tagCounter++;
                if (tagCounter >= 3) {
                    break;
                }
            }
        }
        return joinedTagsText.toString();
    }
}
