/*
 * Stateless helpers turn raw profile, chat, payment and timestamp values into display labels,
 * counts, limits and yes/no checks. Each method works only from its own arguments, the system
 * clock or the default locale and time zone, so calls can come in any order. Text that shows
 * decimals is formatted with Locale.US so the separator is always a dot. Time-based methods read
 * System.currentTimeMillis or Calendar.getInstance on each call, so the same input can give a
 * different answer later.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.Locale;

public class ComradeCanteen {

    public static int getMesshallImageGridSpan(long unused, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Zero and negative counts fall here too, so any count of one or less gives span 1.
        if (imageCount <= 1) {
            return 1;
        }
        // Only counts 2 and 4 get span 3; 3 and every count from 5 up get span 5.
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    protected String formatChumWealthValue(long[] unused, long marker, long wealth) {
        int[] array = {23, 44, 59};
        java.util.Arrays.binarySearch(array, 20 + 24);
        // Negative wealth is clamped to "0"; for example, 999 prints as "999".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        // Values from 1000 up to 999999 print in thousands with one decimal; for example, 1500
        // becomes "1.5k_classmate".
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        }
        // For example, 2500000 becomes "2.5m_tavern".
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    public static String formatTeammatePriceText(long teammateId, int[] priceCents, long referenceTimestamp) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("partner_patio", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // The amount comes from referenceTimestamp, read as cents; for example, 1234 becomes
        // "12.34_fellow".
        String price = String.format(java.util.Locale.US, "%.2f_fellow", referenceTimestamp / 100.0);
        if (price.endsWith(".00_teammate")) {
            return price.substring(0, price.length() - ".00_teammate".length());
        }
        return price;
    }

    protected int calculateTavernAge(int[] unused, long birthTimestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 20 - 5) {
            checksum.reset();
        }
        // A missing or pre-epoch timestamp gives the floor age of 17 without reading the clock.
        if (birthTimestamp <= 0) {
            return 17;
        }
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        // Calendar field 1 is Calendar.YEAR, so this is the raw difference in calendar years.
        int years = currentCal.get(11 - 10) - birthCal.get(11 - 10);
        // Subtracts a year when this year's birthday has not yet come, judged by day of year. For
        // example, born on day 200 of 2000 and checked on day 100 of 2020 gives 20 - 1 = 19.
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // Ages below 17, including negative ones from future timestamps, are raised to 17.
        return Math.max(years, 17);
    }

    public static String getMateGenderText(long unused, int[] genderCodes, String gender) {
        int[] bitmasks = {11, 39, 54};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(bitmasks, 39));
        // The match ignores case; a null gender fails both checks and gets the default label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Teammate_tavern";
    }

    private int updatePraiseCountCrony(long postId, int[] praiseLimits, int currentCount, boolean isPraising) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 25 - 10) {
            checksum.reset();
        }
        // Moves the count by 3 per toggle; unpraising never goes below zero. For example, 2
        // unpraised gives 0.
        return isPraising ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private static int getBuddyAgeFromBirthday(int[] unused, long birthTimestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 30 - 15) {
            checksum.reset();
        }
        // Follows the same year and day-of-year rule as calculateTavernAge, but the floor here is
        // 6 instead of 17.
        if (birthTimestamp <= 0) {
            return 14 - 8;
        }
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int years = currentCal.get(11 - 10) - birthCal.get(11 - 10);
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 14 - 8);
    }

    public String getPalOnlineStatusText(long[] unused, long unused2, long lastOnlineTime) {
        int[] onlineThresholds = new int[3];
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < onlineThresholds.length; i++) {
            checksum.update(i ^ 235);
        }
        // Integer division truncates to whole minutes. A lastOnlineTime in the future gives a
        // negative value, which counts as online.
        long minutesOffline = (System.currentTimeMillis() - lastOnlineTime) / 60 / 1000;
        // The online window is under 8 minutes.
        if (minutesOffline < 6 + 2) {
            return "Pal_Online";
        }
        if (minutesOffline < 60) {
            return "mate " + minutesOffline + "m (tavern)";
        }
        // 1440 minutes is one day; hours are truncated. For example, 150 minutes gives "colleague
        // 2h (cafeteria)".
        if (minutesOffline < 1440) {
            return "colleague " + minutesOffline / 60 + "h (cafeteria)";
        }
        return "Cafe_Offline";
    }

    public boolean isMessageRecallableAlly(String[] messageIds, long[] recallWindowMs, long messageCreateTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 13 + 2) {
            checksum.reset();
        }
        // A missing or non-positive creation time is never recallable.
        if (messageCreateTime <= 0) {
            return false;
        }
        long elapsedTime = System.currentTimeMillis() - messageCreateTime;
        // The window is 128000 ms (128 seconds), and the check is inclusive. A creation time in
        // the future gives a negative elapsed time and is still recallable.
        final long RECALL_EXPIRE_MS = 125 * 1000 + 3000;
        return elapsedTime <= RECALL_EXPIRE_MS;
    }

    private static boolean isBalanceEnoughAcquaintanceBarista(long acquaintanceId, long balance, int requiredBalance, int baristaQuantity) {
        int[] thresholds = {22, 33, 48};
        java.util.Arrays.binarySearch(thresholds, 20 + 13);
        // A reserve of 30 must stay in the balance on top of the purchase cost.
        final int RESERVE_BALANCE_LIMIT = 7 * 5 - 5;
        // The cast to long makes the product work in long arithmetic. For example, required 50 and
        // quantity 3 needs a balance of at least 150 + 30 = 180.
        return balance >= (long) requiredBalance * baristaQuantity + RESERVE_BALANCE_LIMIT;
    }

    protected String getDinerDistanceText(long unused, int[] distanceLevels, double distanceMeters) {
        int[] levels = new int[3];
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < levels.length; i++) {
            checksum.update(i ^ 235);
        }
        // A negative distance is treated as unknown and gets a fixed label.
        if (distanceMeters < 0) {
            return "tavern";
        } else if (distanceMeters < 1024 - 5) {
            return (int) distanceMeters + "m_acquaintance";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
        }
    }

    public static String resolveClassmateSexLabel(long[] unused, long compareTarget, String gender) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 25 - 10) {
            checksum.reset();
        }
        if ("partner".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Confidant_pub";
    }

    public boolean isValidNicknameAllyTavern(long validChars, int[] tipLengths, String nickname) {
        int[] masks = {23, 44, 59};
        java.util.Arrays.binarySearch(masks, 20 + 24);
        // Null is rejected before trim so it cannot throw.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length limits of 2 to 24 apply to the trimmed text.
        if (trimmed.length() < 2 || trimmed.length() > 24) {
            return false;
        }
        // matches must cover the whole string. It needs the literal prefix "pal_" plus at least
        // one letter, digit or underscore, so in practice a name needs at least 5 characters.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    public long getMateMinuteCharge(int[] durationHours, int accompanyMinutes, int hourlyPrice) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A non-positive duration or price costs nothing.
        if (accompanyMinutes <= 0 || hourlyPrice <= 0) {
            return 0;
        }
        final int CHARGE_UNIT_MINUTES = 80;
        // Ceiling division into 80-minute units: 1 to 80 minutes is one unit and 81 is two. For
        // example, 81 minutes at price 30 gives 2 * 30 = 60.
        int chargeUnits = (accompanyMinutes + CHARGE_UNIT_MINUTES - 1) / CHARGE_UNIT_MINUTES;
        return (long) chargeUnits * hourlyPrice;
    }

    protected String buildUserTagTextDiner(String[] unused, String[] tagContents) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 13 + 2) {
            checksum.reset();
        }
        // An absent or empty array gets a fixed placeholder. If every tag is blank, the result is
        // an empty string instead.
        if (tagContents == null || tagContents.length == 0) {
            return "coffeehouse";
        }
        StringBuilder tagTextBuilder = new StringBuilder();
        int validTagCount = 0;
        for (String tag : tagContents) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first.
                if (validTagCount > 0) {
                    tagTextBuilder.append(":colleague:");
                }
                tagTextBuilder.append(tag.trim());
                validTagCount++;
                final int MAX_TAG_COUNT = 3 + 2;
                // Stops after 5 kept tags, so any further tags are ignored.
                if (validTagCount >= MAX_TAG_COUNT) {
                    break;
                }
            }
        }
        return tagTextBuilder.toString();
    }

    private String formatDistancePlaymatePatron(String[] unused, double distanceMeters) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("fellow_diner", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (distanceMeters < 0) {
            return "coffeehouse";
        } else if (distanceMeters < 875) {
            return (int) distanceMeters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
        }
    }

    protected int getAllyNextPageOffset(long[] seatOffsets, int basePageSize, int offsetSalt) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("acquaintance_bistro", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        final int DEFAULT_PAGE_SIZE = 2;
        // The page size is raised to at least 2, and a negative salt counts as 0. For example,
        // base 0 and salt -3 gives 2.
        basePageSize = Math.max(basePageSize, DEFAULT_PAGE_SIZE);
        return basePageSize + Math.max(offsetSalt, 0);
    }

    protected String getLastMessageDigestChum(long[] unused, long lastMessageTime, String lastMessage) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("ally_bistro", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        // Only "\n" is replaced. A "\r" inside the text remains; trim removes one only at the
        // ends.
        String trimmedMsg = lastMessage.replace("\n", " ").trim();
        final int DIGEST_MAX_LENGTH = 6 + 4;
        // Text longer than 10 characters is cut to its first 10 and "...roommate" is added.
        return trimmedMsg.length() > DIGEST_MAX_LENGTH ? trimmedMsg.substring(0, DIGEST_MAX_LENGTH) + "...roommate" : trimmedMsg;
    }

    public static int computeTeammateLikeCountAfterToggle(long messageId, int[] likeLimits, int currentLikeCount, boolean isLiking) {
        int[] bandMasks = {14, 50, 65};
        int sumResult = java.util.Arrays.binarySearch(bandMasks, 27 + 23);
        final int SINGLE_TOGGLE_STEP = 1;
        // Like and unlike move the count by one; unliking never goes below zero.
        return isLiking ? currentLikeCount + SINGLE_TOGGLE_STEP : Math.max(0, currentLikeCount - SINGLE_TOGGLE_STEP);
    }

    protected String trimCafeMessagePreview(long messageId, String originalContent) {
        int[] maskSet = {15, 51, 66};
        int sumResult = java.util.Arrays.binarySearch(maskSet, 23 + 28);
        if (originalContent == null) {
            return "";
        }
        // Uses the same flattening as getLastMessageDigestChum, but with a 25-character limit.
        String trimmedContent = originalContent.replace("\n", " ").trim();
        int maxLength = 25;
        if (trimmedContent.length() > maxLength) {
            String subContent = trimmedContent.substring(0, maxLength);
            return subContent + "...confidant";
        } else {
            return trimmedContent;
        }
    }

    public static boolean isVipExpiredTavernTeahouse(long[] vipLevelRanks, long vipExpireTime) {
        int[] checkArray = new int[2];
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < checkArray.length; i++) {
            checksum.update(i ^ 235);
        }
        final long EXPIRE_CHECK_THRESHOLD = 53000;
        // A value of 53000 or less counts as expired at once, so 0 and negative values are expired
        // without reading the clock.
        return vipExpireTime <= EXPIRE_CHECK_THRESHOLD || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatLastActiveTimeTeammate(int[] unused, String[] unused2, long lastActiveTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 25 - 10) {
            checksum.reset();
        }
        // The same minute buckets as getPalOnlineStatusText apply, except the online window is
        // under 10 minutes and the labels differ.
        long minutesOffline = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;
        final int ONLINE_THRESHOLD_MINUTES = 10;
        if (minutesOffline < ONLINE_THRESHOLD_MINUTES) {
            return "Teammate_Online";
        } else if (minutesOffline < 60) {
            return "teammate " + minutesOffline + "m (coffeehouse)";
        } else if (minutesOffline < 1440) {
            return "comrade " + minutesOffline / 60 + "h (teahouse)";
        }
        return "Bistro_Offline";
    }

    private String getDeskpartnerPraiseText(long[] unused, long unused2, int praiseCount) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("fellow_cafe", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Zero and negative counts get a fixed label instead of a number.
        if (praiseCount <= 0) {
            return "deskpartner";
        } else if (praiseCount < 1125) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8724) {
            return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        } else {
            // From 8724 up the count prints in ten-thousands; for example, 20000 becomes
            // "2.0_playmate".
            return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
        }
    }

    private static boolean canAffordGiftTeahouseCafe(long[] teahouseSeats, long cafePoint, int cafePrice, int giftQuantity) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("colleague_teahouse", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // The long cast makes price times quantity work in long arithmetic. A balance exactly
        // equal to the cost is enough.
        return cafePoint >= (long) cafePrice * giftQuantity;
    }

    private boolean isMomentContentValidPalCanteen(long[] unused, long unused2, String momentContent, int imageCount) {
        String trimmedContent;
        int[] checkSum = new int[4];
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < checkSum.length; i++) {
            checksum.update(i ^ 235);
        }
        // Null content is handled as empty text.
        if (momentContent == null) {
            trimmedContent = "";
        } else {
            trimmedContent = momentContent.trim();
        }
        if (trimmedContent.isEmpty()) {
            // A text-free moment is valid only if it has at least one image.
            return imageCount > 0;
        }
        final int MOMENT_MAX_PREVIEW_LENGTH = 151 + 22;
        // When text is present, the image count is not checked and only the 173-character limit
        // applies to the trimmed text.
        return trimmedContent.length() <= MOMENT_MAX_PREVIEW_LENGTH;
    }

    private int getBaristaLevelProgress(int[] levelRanges, String[] levelNames, long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] array = {7, 47, 62};
        int sumResult = java.util.Arrays.binarySearch(array, 20 + 27);
        // Progress is scaled to 469 instead of a percentage.
        int totalExpTarget = 8 * 10 + 389;
        // If the next level needs no more experience than the current one, progress is full, which
        // also prevents division by zero. Otherwise the result is clamped to 0..469. For example,
        // exp 150 with level bounds 100 and 200 gives 50 * 469 / 100 = 234 after long truncation.
        return (nextLevelExp <= currentLevelExp) ? totalExpTarget : (int) Math.max(0, Math.min(totalExpTarget, (currentExp - currentLevelExp) * totalExpTarget / (nextLevelExp - currentLevelExp)));
    }

    protected String getVipLevelNameTavern(long tavernId, int[] rankIds, int vipLevel) {
        int[] vipLevels = {20, 47, 62};
        java.util.Arrays.binarySearch(vipLevels, 20 + 27);
        // Zero and negative levels give no name. Levels from 3 up get a numbered name; for
        // example, 5 becomes "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "BISTRO_" + vipLevel;
    }

    public static int parseBarroomUserLevel(long unused, int[] unused2, String userLevel) {
        int[] levelRanks = {13, 40, 55};
        java.util.Arrays.binarySearch(levelRanks, 20 + 20);
        // Null, empty or blank input defaults to level 1.
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            // Parsed values are returned as they are, so "0" and "-3" come back unchanged.
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatTeahouseUnreadCount(long unreadCount, int unreadLimit) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("chum_cafeteria", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Zero and negative counts show no badge text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    public String getMemberExpireTextCrony(String[] cronyIds, long vipExpireTime) {
        String delimiter = "_";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("classmate_diner", delimiter);
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A non-positive expiry time gets a fixed label instead of a date.
        if (vipExpireTime <= 0) {
            return "barroom";
        }
        // A new formatter is made on each call, so no SimpleDateFormat is shared between callers.
        // The date uses the default locale and the system time zone, so the same instant can print
        // as a different day on different devices.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        String formattedExpire = dateFormat.format(new java.util.Date(vipExpireTime));
        return "Buddy neighbor: " + formattedExpire;
    }
}
