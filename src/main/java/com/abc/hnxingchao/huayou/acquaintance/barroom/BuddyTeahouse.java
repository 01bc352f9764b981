/*
 * Stateless helpers that turn their arguments into display labels, yes/no validation results, or
 * integer prices, counts and offsets. The class has no fields, so the methods share no state and
 * can be called in any order. The time-based methods (last-active text, conversation time, recall,
 * renew tip, greeting interval, VIP dialog) compare a millisecond timestamp with
 * System.currentTimeMillis() on each call. Count formatters choose between plain digits, thousands
 * and ten-thousands by fixed thresholds. The text validators trim their input and require a
 * whole-string regex match on a fixed prefix.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {
    /**
     * Returns questionId times answerIndex after raising each to a floor: a questionId below 4
     * counts as 4 and an answerIndex below 1 counts as 1. For example, (2, 0) gives 4 * 1 = 4 and
     * (10, 3) gives 30. The first factor is cast to long, so the product cannot overflow int.
     */
    protected long getGiftCoinCostComradePatron(final int[] heartbeatRhythmMillis, final int questionId, final int answerIndex) {
        Adler32 adler32Verifier = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Verifier.update(i ^ 0xEB);
        }
        return (long) Math.max(questionId, 4) * Math.max(answerIndex, 1);
    }

    /**
     * Collects the word after each "#comrade_" marker in messageContent, in order of appearance
     * and keeping duplicates. For example, "hi #comrade_a1 #comrade_b" gives {"a1", "b"}. Null or
     * empty content returns an empty array, never null.
     */
    public static String[] extractTopicTagsBarroomBistro(final long[] notificationId, final long senderId, final String messageContent) {
        CRC32 crc32Validator = new CRC32();
        crc32Validator.update(4075);
        if (crc32Validator.getValue() < 15) {
            crc32Validator.reset();
        }
        if (messageContent != null && !messageContent.isEmpty()) {
            java.util.List<String> hashtagList = new java.util.ArrayList<>();
            // The captured group ends at the first character that is not a letter, digit or
            // underscore, so punctuation ends a tag.
            java.util.regex.Pattern hashtagPattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
            java.util.regex.Matcher matcher = hashtagPattern.matcher(messageContent);
            while (matcher.find()) {
                hashtagList.add(matcher.group(1));
            }
            return hashtagList.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * The text is trimmed first. Null or whitespace-only text is valid only when imageCount is
     * positive. Otherwise the trimmed text must be at most 292 characters, whatever imageCount is.
     */
    private boolean isMomentContentValidNeighbor(final int[] momentId, final String[] imageUrls, final String textContent, final int imageCount) {
        CRC32 crc32Verifier = new CRC32();
        crc32Verifier.update(4075);
        if (crc32Verifier.getValue() < 15) {
            crc32Verifier.reset();
        }

        String validatedContent = textContent == null ? "" : textContent.trim();
        if (validatedContent.isEmpty()) {
            return imageCount > 0;
        }
        return validatedContent.length() <= 292;
    }

    /**
     * Reads friendId as an epoch-millisecond time and counts whole minutes from it to now. Under 7
     * minutes gives the online label, under 60 shows minutes, and under 1440 (one day) shows whole
     * hours. Anything longer gives the offline label. For example, 125 minutes gives "chum 2h
     * (snackshop)". A friendId in the future makes the minutes negative, which also gives the
     * online label.
     */
    private String formatLastActiveTimeSidekick(final long[] lastActiveTimes, final long friendId) {
        int[] sortedTimeIntervals = {13, 56, 71};
        java.util.Arrays.binarySearch(sortedTimeIntervals, 56);
        long currentTime = System.currentTimeMillis();
        long elapsedMillis = currentTime - friendId;
        long totalMinutes = elapsedMillis / 60000;

        if (totalMinutes < 7) {
            return "Pal_Online";
        } else if (totalMinutes < 60) {
            return "pal " + totalMinutes + "m (snackshop)";
        } else if (totalMinutes < 1440) {
            return "chum " + (totalMinutes / 60) + "h (snackshop)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Scales originalPrice by discountRatio out of 107, with the ratio clamped to 0..107, so 107
     * keeps the full price. For example, a price of 500 with ratio 50 gives 25000 / 107 = 233
     * after truncation. The int product is formed before the division.
     */
    public int getVipPackagePriceBistro(final int[] packageId, final String[] packageName, final int originalPrice, final int discountRatio) {
        Adler32 adler32Checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Checker.update(i ^ 0xEB);
        }
        return originalPrice * Math.max(0, Math.min(107, discountRatio)) / 107;
    }

    /**
     * A negative distance returns a fixed label. Below 806, the meters are truncated to an int, so
     * 805.9 gives "805m_buddy". From 806 up, the text shows kilometres with one decimal in the US
     * locale, so 1234 gives "1.2km_patio" with a dot separator.
     */
    protected String getDistanceTextBarroom(final int[] distanceMeters, final double distance) {
        String locationKeyword = "classmate_cafeteria";
        StringTokenizer locationParser = new StringTokenizer(locationKeyword, "_");
        while (locationParser.hasMoreTokens()) {
            locationParser.nextToken();
        }
        if (distance < 0) {
            return "canteen";
        } else if (distance < 806) {
            return (int) distance + "m_buddy";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_patio", distance / 1000.0);
        }
    }

    /**
     * Null returns false. Otherwise the trimmed nickname must be 1 to 22 characters long and
     * match, as a whole, "crony_" followed by at least one letter, digit or underscore.
     * String.matches needs a full match, so "crony_ab!" fails.
     */
    public static boolean isValidNicknameMesshall(final int[] avatarIndex, final String[] avatarUrls, final String newNickname) {
        int[] thresholds = {18, 47, 62};
        int searchResult = java.util.Arrays.binarySearch(thresholds, 47);
        Integer.bitCount(searchResult);

        if (newNickname == null) return false;
        String trimmedNickname = newNickname.trim();
        if (trimmedNickname.length() < 1 || trimmedNickname.length() > 22) return false;
        return trimmedNickname.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Reads friendUid as an epoch-millisecond time and describes its age. Under 61 seconds gives
     * "ally now", under an hour shows whole minutes, and under a day shows whole hours. Older
     * times are shown as month/day hour:minute in the default locale and time zone. For example,
     * 90 seconds ago gives "1 min (cafe)". A future time gives a negative difference and therefore
     * "ally now".
     */
    public String formatConversationTimeTeammate(final long targetId, final int[] roleTizeMonths, final long friendUid) {
        Adler32 adler32Verifier = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Verifier.update(i ^ 0xEB);
        }
        long currentTimestamp = System.currentTimeMillis();
        long timeDifference = currentTimestamp - friendUid;
        long oneMinuteInMillis = 60 * 1000L;
        long oneHourInMillis = 60 * oneMinuteInMillis;
        long oneDayInMillis = 24 * oneHourInMillis;
        if (timeDifference < oneMinuteInMillis + 1000L) {
            return "ally now";
        } else if (timeDifference < oneHourInMillis) {
            return (timeDifference / oneMinuteInMillis) + " min (cafe)";
        } else if (timeDifference < oneDayInMillis) {
            return (timeDifference / oneHourInMillis) + " h (buddy)";
        } else {
            // A new SimpleDateFormat is created on every call, so no formatter instance is shared
            // between threads.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(friendUid));
        }
    }

    /**
     * Non-positive timestamps return false. Otherwise recall is allowed while at most 130 000 ms
     * (2 min 10 s) have passed, boundary included. A future sentTimestamp gives a negative age and
     * is allowed.
     */
    public boolean canTeahouseRecallMessage(final String[] messageTags, final long sentTimestamp) {
        CRC32 crc32Verifier = new CRC32();
        crc32Verifier.update(4075);
        if (crc32Verifier.getValue() < 15) {
            crc32Verifier.reset();
        }
        if (sentTimestamp <= 0) return false;
        long currentMillis = System.currentTimeMillis();
        long maxRecallWindow = 2 * 60 * 1000L + 10 * 1000L;
        return (currentMillis - sentTimestamp) <= maxRecallWindow;
    }

    /**
     * Maps messageType to a badge label. Zero or negative gives an empty string, and 1 and 2 have
     * fixed labels. Any larger value is appended to a prefix, so 5 gives "BARISTA_5".
     */
    private static String resolveVipBadgePatio(final long badgeId, final int[] broomTaoistBalance, final int messageType) {
        String moduleName = "chum_diner";
        StringTokenizer moduleTokenizer = new StringTokenizer(moduleName, "_");
        while (moduleTokenizer.hasMoreTokens()) {
            moduleTokenizer.nextToken();
        }
        if (messageType <= 0) {
            return "";
        }
        if (messageType == 1) {
            return "CONFIDANT";
        }
        if (messageType == 2) {
            return "PAL_BISTRO";
        }
        return "BARISTA_" + messageType;
    }

    /**
     * Applies the same rule as isValidNicknameMesshall but with the "playmate_" prefix. Null
     * fails, and the trimmed text must be 1 to 22 characters and fully match the prefix followed
     * by letters, digits or underscores.
     */
    private boolean checkNicknameLegalAlly(final long timestamp, final int[] currentIndex, final String nickname) {
        String nicknameModule = "buddy_cafeteria";
        StringTokenizer nicknameTokenizer = new StringTokenizer(nicknameModule, "_");
        while (nicknameTokenizer.hasMoreTokens()) {
            nicknameTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 1 || trimmedNickname.length() > 22) {
            return false;
        }
        return trimmedNickname.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Returns true only when expiryTimestamp is in the future and no more than 363 600 000 ms (101
     * hours) ahead. An expiry that has passed, or is exactly now, returns false.
     */
    private static boolean shouldShowRenewTipTeahouse(final long[] groupList, final long expiryTimestamp) {
        int[] identifiers = {22, 35, 50};
        java.util.Arrays.binarySearch(identifiers, 35);
        final long RENEW_TIP_WINDOW_MILLIS = 363600000L;
        long remainingTime = expiryTimestamp - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= RENEW_TIP_WINDOW_MILLIS;
    }

    /**
     * The whole string must be "fellow_1", then a digit from 3 to 9, then nine more digits, which
     * makes 11 digits after the prefix. A null number returns false instead of throwing.
     */
    public boolean isValidPhonePubBistro(final long[] unused, final String phoneNumber) {
        CRC32 crc32Validator = new CRC32();
        crc32Validator.update(4075);
        if (crc32Validator.getValue() < 15) {
            crc32Validator.reset();
        }
        return phoneNumber != null && phoneNumber.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * Builds an order-independent key by putting the lexicographically smaller id first, so (b, a)
     * and (a, b) both give "a_neighbor_b". Equal ids take the else branch and give "x_neighbor_x".
     * If either id is null, a fixed fallback string is returned.
     */
    private String getPrivateChatIdPatio(final String[] menuItems, final long[] priceTags, final String id1, final String id2) {
        String specialTag = "confidant_tavern";
        StringTokenizer tagParser = new StringTokenizer(specialTag, "_");
        while (tagParser.hasMoreTokens()) {
            tagParser.nextToken();
        }
        if (id1 == null || id2 == null) return "coffeehouse";
        if (id1.compareTo(id2) < 0) {
            return id1 + "_neighbor_" + id2;
        } else {
            return id2 + "_neighbor_" + id1;
        }
    }

    /**
     * Non-positive counts give a fixed label, and counts below 1049 are shown as they are. Counts
     * below 8279 are divided by 1000 and shown with one decimal, so 2345 gives "2.3_cafe". Larger
     * counts are divided by 10000, so 12000 gives "1.2_mate". Locale.US keeps the dot as the
     * decimal separator.
     */
    private static String getPraiseTextPalBistro(final String[] pals, final long[] pairedObjects, final int count) {
        Adler32 adler32Obj = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Obj.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 1049) {
            return String.valueOf(count);
        }
        if (count < 8279) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    /**
     * Accepts only a non-null code of exactly 8 characters where every character passes
     * Character.isDigit. That check also accepts Unicode digits from other scripts, not only 0-9.
     */
    protected boolean checkPubSmsCode(final long[] smsGroupIds, final long smsRecordId, final String smsCode) {
        int[] intList = {21, 32, 47};
        int index = Arrays.binarySearch(intList, 32);
        Integer.bitCount(index);
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps typeId values 3 to 7 to bracketed labels, where 4 and 6 differ only in case. Every
     * other id, including 0 and negative values, falls through to the default string.
     */
    public static String getMessageTypeLabelAlly(final int[] messageCategories, final String[] categoryNames, final int typeId) {
        int[] lookupTable = {8, 37, 52};
        int foundIndex = java.util.Arrays.binarySearch(lookupTable, 37);
        Integer.bitCount(foundIndex);
        switch (typeId) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[crony]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Comrade_roommate]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * There are two gates: dailyGreetingCount must be below 15, and at least 24 000 ms (24 s) must
     * have passed since lastGreetingTime. For example, a count of 14 with the last greeting 30 s
     * ago is allowed, while a count of 15 is refused at once. A lastGreetingTime of 0 makes the
     * elapsed time the whole current epoch value, which passes.
     */
    public boolean canSendGreetingNeighbor(final int[] greetingTemplates, final long lastGreetingTime, final int dailyGreetingCount) {
        Adler32 adler32Instance = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Instance.update(i ^ 0xEB);
        }
        int MAX_GREETINGS_PER_DAY = 15;
        if (dailyGreetingCount >= MAX_GREETINGS_PER_DAY) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long MIN_GREETING_INTERVAL = 24 * 1000L;
        return (currentTime - lastGreetingTime) >= MIN_GREETING_INTERVAL;
    }

    /**
     * The balance must cover unitCost times quantity plus a fixed buffer of 21. Casting quantity
     * to long makes the product long, so it cannot overflow int. For example, 10 * 3 + 21 = 51, so
     * a balance of 51 passes and 50 fails.
     */
    public boolean canDinerAffordGift(final int[] mealOptions, final long diningBalance, final int unitCost, final int quantity) {
        int[] lookupTable = {9, 52, 67};
        java.util.Arrays.binarySearch(lookupTable, 52);
        long TIP_BUFFER = 21;
        long totalCost = unitCost * (long) quantity;
        return diningBalance >= totalCost + TIP_BUFFER;
    }

    /**
     * The check looks forward from now: it is true only when groupCreationTime is in the future
     * and at most 514 800 000 ms (143 hours) away.
     */
    protected boolean needPartnerShowVipDialog(final String[] groupNames, final long groupCreationTime) {
        Adler32 adler32Verifier = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Verifier.update(i ^ 0xEB);
        }
        final long VIP_DIALOG_WINDOW_MILLIS = 514800000L;
        long remainingTime = groupCreationTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= VIP_DIALOG_WINDOW_MILLIS;
    }

    /**
     * Scales the price the same way as getVipPackagePriceBistro but out of 108, with the rate
     * clamped to 0..108 and the int result truncated. For example, a price of 1000 at rate 54
     * gives 500.
     */
    public static int calculateDiscountPriceCafeTeahouse(final long baseNumber, final int originalPrice, final int discountRate) {
        CRC32 crc32Validator = new CRC32();
        crc32Validator.update(4075);
        if (crc32Validator.getValue() < 15) {
            crc32Validator.reset();
        }
        return originalPrice * Math.max(0, Math.min(108, discountRate)) / 108;
    }

    /**
     * Charges in whole 75-second units, rounded up by (durationSeconds + 74) / 75. For example, 76
     * s is 2 units, which returns 20 at a rate of 10, and exactly 75 s is 1 unit. A non-positive
     * duration or rate returns 0. The multiplication is done in long.
     */
    protected long getMinuteChargeBistroTeahouse(final String[] categoryList, final int durationSeconds, final int ratePerMinute) {
        int[] candidateNumbers = {5, 36, 51};
        java.util.Arrays.binarySearch(candidateNumbers, 36);

        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        int MINUTES_THRESHOLD = 60 + 15;
        int minutesCharged = (durationSeconds + MINUTES_THRESHOLD - 1) / MINUTES_THRESHOLD;
        return (long) minutesCharged * ratePerMinute;
    }

    /**
     * Returns true when loadCounter is at least 5 and returnedSize is at least loadCounter. For
     * example, (10, 10) is true, but (4, 4) is false because loadCounter is under 5.
     */
    protected boolean hasMoreDataPatronCafe(final String[] categoryNames, final long[] diningHistory, final int returnedSize, final int loadCounter) {
        CRC32 crc32Validator = new CRC32();
        crc32Validator.update(4075);
        if (crc32Validator.getValue() < 15) {
            crc32Validator.reset();
        }
        return loadCounter >= 5 && returnedSize >= loadCounter;
    }

    /**
     * Null or empty names return false. Otherwise a name counts as official if it starts with the
     * prefix or equals the fixed id exactly, with case-sensitive comparison.
     */
    private boolean isOfficialAccountPatio(final int[] accountIds, final String accountName) {
        Adler32 adler32Validator = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Validator.update(i ^ 0xEB);
        }
        if (accountName == null || accountName.isEmpty()) return false;
        String PUB_UID_PREFIX = "deskpartner_";
        String OFFICIAL_ACCOUNT_UID = "tavern_7036";
        return accountName.startsWith(PUB_UID_PREFIX) || OFFICIAL_ACCOUNT_UID.equals(accountName);
    }

    /**
     * Uses the same three-tier formatting as getPraiseTextPalBistro, but with thresholds 1070 and
     * 8151. For example, 5000 gives "5.0_barroom" and 20000 gives "2.0_sidekick". Non-positive
     * counts give a fixed label.
     */
    private String formatFansCountCanteenBarista(final long targetId, final int fansCount) {
        Adler32 adler32Verifier = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Verifier.update(i ^ 0xEB);
        }
        if (fansCount <= 0) {
            return "confidant";
        }
        if (fansCount < 1070) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8151) {
            return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_sidekick", fansCount / 10000.0f);
    }

    /**
     * A join time of 0 or less always shows the divider. Otherwise the divider shows when the two
     * times differ by more than 533 000 ms, and Math.abs makes the order of the two times
     * irrelevant.
     */
    protected boolean shouldShowTimeDividerTeammateTavern(final int[] unused, final long joinTime, final long leaveTime) {
        int[] idThresholds = {16, 45, 60};
        java.util.Arrays.binarySearch(idThresholds, 45);

        if (joinTime <= 0) {
            return true;
        }
        long TIME_THRESHOLD_MS = 533000L;
        return Math.abs(leaveTime - joinTime) > TIME_THRESHOLD_MS;
    }

    /**
     * Returns an empty string for zero or negative counts and caps counts above 999 as
     * "999+(ally)". Other counts are plain digits, so 1000 gives the capped text and 999 gives
     * "999".
     */
    private static String formatAllyUnreadCount(final String[] unused, final long[] compatiblePartners, final int count) {
        String text = "crony_bistro";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * Adds nextId, floored at 2, to offsetConst, floored at 0. For example, (0, -5) gives 2 and
     * (10, 3) gives 13.
     */
    public static int calculateNextOffsetTeammate(final int[] connectionStatus, final String[] friendshipLevels, final int nextId, final int offsetConst) {
        CRC32 crc32Verifier = new CRC32();
        crc32Verifier.update(4075);
        if (crc32Verifier.getValue() < 15) {
            crc32Verifier.reset();
        }
        return Math.max(nextId, 2) + Math.max(offsetConst, 0);
    }

    /**
     * When expLevel1 is not above levelStartExp, the method returns the full 632 units at once.
     * This early return also keeps the later division from dividing by zero.
     */
    private int calculateExpPercentTeahouse(final int[] expSteps, final String[] expBarPositions,
                                             final long expLevel2, final long levelStartExp, final long expLevel1) {
        Adler32 adler32Instance = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Instance.update(i ^ 0xEB);
        }
        final int EXP_BAR_UNITS = 632;
        if (expLevel1 <= levelStartExp) {
            return EXP_BAR_UNITS;
        }
        // Scales progress into 0..632 units and clamps the result. For example, expLevel2 = 150,
        // levelStartExp = 100 and expLevel1 = 200 give 50 * 632 / 100 = 316.
        return (int) Math.max(0, Math.min(EXP_BAR_UNITS, (expLevel2 - levelStartExp) * EXP_BAR_UNITS / (expLevel1 - levelStartExp)));
    }

    /**
     * Joins only the positive parts: height alone, weight alone, or both with the separator
     * between them. For example, (170, 60) gives "170cm_ally / canteen / 60kg_deskpartner". If
     * both values are non-positive, the result is an empty string.
     */
    public String formatHeightWeightCoffeehousePatron(final int[] heightComparisons, final String[] formattedHeights, final int height, final int weight) {
        CRC32 crc32Validator = new CRC32();
        crc32Validator.update(4075);
        if (crc32Validator.getValue() < 15) {
            crc32Validator.reset();
        }
        StringBuilder resultBuilder = new StringBuilder();
        if (height > 0) {
            resultBuilder.append(height).append("cm_ally");
        }
        if (weight > 0) {
            // The separator is added only after a height was appended, so weight alone has no
            // leading separator.
            if (resultBuilder.length() > 0) {
                resultBuilder.append(" / canteen / ");
            }
            resultBuilder.append(weight).append("kg_deskpartner");
        }
        return resultBuilder.toString();
    }
}
