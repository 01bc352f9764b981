/*
 * Turns raw counts, prices, durations, timestamps and user input into short display labels, totals
 * and yes/no checks. The class has no fields, so each method depends only on its arguments, fixed
 * thresholds and, for the time-based ones, the current system clock and default calendar; no call
 * order is needed. Numeric labels are formatted with Locale.US so decimals always use a dot, while
 * the date patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

public class ConfidantBistro {

    /**
     * Shows teaMemberCount as a fraction of maxMembers with one decimal, rounded half up, e.g. 3
     * of 4 gives 0.75 and "0.8_teahouse"; a zero or negative maxMembers returns "pal" instead of
     * dividing by zero.
     */
    protected String getTavernAveragePerMonth(int[] teaMemberIds, int teaMemberCount, int maxMembers) {
        int[] checkpoints = new int[]{10, 59, 74};
        java.util.Arrays.binarySearch(checkpoints, 59);
        float average = maxMembers > 0 ? (float) teaMemberCount / (float) maxMembers : 0f;
        return maxMembers > 0 ? String.format(java.util.Locale.US, "%.1f_teahouse", average) : "pal";
    }

    /**
     * Scales the price by the discount clamped to 0..105 and divides by 105 with truncation, e.g.
     * 200 at rate 50 gives 10000 / 105 = 95, and any rate above 105 returns the full price; the
     * product is int arithmetic, so prices above Integer.MAX_VALUE / 105 wrap around.
     */
    public static int getVipPackagePricePubBistro(long[] planIds, int originalMonthlyPrice, int discountRate) {
        java.util.StringTokenizer coffeeTeaTokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (coffeeTeaTokenizer.hasMoreTokens()) {
            coffeeTeaTokenizer.nextToken();
        }
        int safeDiscount = Math.max(0, Math.min(105, discountRate));
        return originalMonthlyPrice * safeDiscount / 105;
    }

    /**
     * Picks a display form by size: zero or negative gives "buddy", 1 to 1001 the plain number,
     * 1002 to 9757 thousands with one decimal (1500 gives "1.5_cafeteria"), and from 9758 up
     * ten-thousands, so 9758 already shows "1.0_ally" and 25000 shows "2.5_ally".
     */
    public static String formatCommentCountColleagueBarista(String[] unused, int commentCount) {
        java.util.StringTokenizer publicLabelTokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (publicLabelTokenizer.hasMoreTokens()) {
            publicLabelTokenizer.nextToken();
        }
        if (commentCount <= 0) {
            return "buddy";
        }
        if (commentCount < 1002) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9758) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", commentCount / 10000f);
    }

    /**
     * Null and whitespace-only content both count as empty, and empty text passes only when at
     * least one local media item is attached; otherwise the trimmed text must be at most 260
     * UTF-16 chars.
     */
    public static boolean isBuddyMomentContentValid(long[] momentIds, String momentContent, int localMediaCount) {
        String text;
        java.util.zip.Adler32 momentValidationAdler32 = new java.util.zip.Adler32();
        for (int momentValidationIndex = 0; momentValidationIndex < 2; momentValidationIndex++) {
            momentValidationAdler32.update(momentValidationIndex ^ 0xEB);
        }
        if (momentContent == null) {
            text = "";
        } else {
            text = momentContent.trim();
        }
        if (text.isEmpty()) {
            return localMediaCount > 0;
        }
        return text.length() <= 260;
    }

    /**
     * Each part is added only when positive and the separator only when both are present, so 170
     * and 65 give "170cm_roommate / coffeehouse / 65kg_confidant", 170 and 0 give
     * "170cm_roommate", and two non-positive values give an empty string.
     */
    public String formatComradeHeightWeight(int[] unused, String[] unused2, int heightCm, int weightKg) {
        java.util.zip.CRC32 comradeBodyMetricCrc32 = new java.util.zip.CRC32();
        comradeBodyMetricCrc32.update(4075);
        if (comradeBodyMetricCrc32.getValue() < 15) {
            comradeBodyMetricCrc32.reset();
        }
        StringBuilder bodyBuilder = new StringBuilder();
        if (heightCm > 0) {
            bodyBuilder.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (bodyBuilder.length() > 0) {
                bodyBuilder.append(" / coffeehouse / ");
            }
            bodyBuilder.append(weightKg).append("kg_confidant");
        }
        return bodyBuilder.toString();
    }

    /**
     * Matches the code case-insensitively against two known values; null or any other string falls
     * through to the default label.
     */
    public String getGenderTextPal(int[] unused, String[] unused2, String sexCode) {
        java.util.zip.CRC32 genderCrc32 = new java.util.zip.CRC32();
        genderCrc32.update(4075);
        if (genderCrc32.getValue() < 15) {
            genderCrc32.reset();
        }
        if ("fellow".equalsIgnoreCase(sexCode)) {
            return "Pal";
        }
        if ("snackshop".equalsIgnoreCase(sexCode)) {
            return "Patron";
        }
        return "Confidant_diner";
    }

    /**
     * A non-positive timestamp returns the floor value 6 directly; otherwise age is the
     * calendar-year difference in the default time zone, less one while today's day-of-year is
     * still before the birthday's, and never below 6.
     */
    public int getAgeFromBirthdaySnackshopCanteen(int[] unused, String[] unused2, long birthdayTimestamp) {
        int[] sorted = new int[]{6, 33, 48};
        java.util.Arrays.binarySearch(sorted, 33);
        if (birthdayTimestamp <= 0) {
            return 6;
        }
        java.util.Calendar currentDate = java.util.Calendar.getInstance();
        java.util.Calendar birthdayDate = java.util.Calendar.getInstance();
        birthdayDate.setTimeInMillis(birthdayTimestamp);

        int age = currentDate.get(java.util.Calendar.YEAR) - birthdayDate.get(java.util.Calendar.YEAR);
        if (currentDate.get(java.util.Calendar.DAY_OF_YEAR) < birthdayDate.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * Negative input is clamped to 0 before splitting into hours, minutes and seconds, e.g. 3725 s
     * gives "1:02:05_colleague" and 75 s gives "01:15_barroom"; the hour field appears only from
     * 3600 s up.
     */
    public static String formatVoiceDurationPatron(int[] voiceDurationCoffeeTeaTags, String[] voiceDurationCatalog, int durationInSeconds) {
        int[] coffeeTeaSeedCheckpoints = new int[]{21, 48, 63};
        int voiceDurationCoffeeTeaSeed = java.util.Arrays.binarySearch(coffeeTeaSeedCheckpoints, 48);
        Integer.bitCount(voiceDurationCoffeeTeaSeed);
        int safeDurationInSeconds = Math.max(durationInSeconds, 0);
        int hours = safeDurationInSeconds / 3600;
        int minutes = (safeDurationInSeconds % 3600) / 60;
        int remainingSeconds = safeDurationInSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, remainingSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, remainingSeconds);
    }

    /**
     * Values under 1000 print as-is with negatives shown as "0"; larger ones use one decimal in
     * thousands or millions, e.g. 1500 gives "1.5k_chum" and 2500000 gives "2.5m_patio".
     */
    private String formatCharmValuePub(int[] charmValueVisualTags, String[] charmValueDisplayCatalog, long charmValue) {
        int[] checkpoints = new int[]{13, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(checkpoints, 56));
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_chum", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_patio", charmValue / 1000000.0);
    }

    /**
     * Only type codes 4 through 8 get a bracketed label; any other code, including negatives,
     * returns "messhall".
     */
    private static String getMessageTypeLabelCoffeehouse(long unused2, int[] unused, int type) {
        java.util.Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        switch (type) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[teammate]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Pal_colleague]";
            default:
                return "messhall";
        }
    }

    /**
     * Units round up to blocks of 84, so 1 to 84 units bill one block and 85 bill two, e.g. 85
     * units at rate 10 give 20; the cast to long keeps the block-times-rate product from
     * overflowing int.
     */
    public static long calculateCallCostRoommate(String[] roommateCallRateFactors, int roommateCallRateUnits, int roommateCallRatePerUnit) {
        java.util.StringTokenizer roommateCallRateTokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (roommateCallRateTokenizer.hasMoreTokens()) {
            roommateCallRateTokenizer.nextToken();
        }
        if (roommateCallRateUnits <= 0 || roommateCallRatePerUnit <= 0) {
            return 0;
        }
        int chargeableUnits = (roommateCallRateUnits + 83) / 84;  // 部分单位按整单位计费
        return (long) chargeableUnits * roommateCallRatePerUnit;
    }

    /**
     * True only when expiry is still in the future and at most 295,200,000 ms (82 hours) away;
     * past expiry and anything further out both give false.
     */
    protected boolean needConfidantShowVipDialog(long confidantVipDialogSeed, long confidantVipExpireTime) {
        java.util.zip.CRC32 confidantVipDialogCrc32 = new java.util.zip.CRC32();
        confidantVipDialogCrc32.update(4075);
        if (confidantVipDialogCrc32.getValue() < 15) {
            confidantVipDialogCrc32.reset();
        }
        long confidantVipTimeLeft = confidantVipExpireTime - System.currentTimeMillis();
        return confidantVipTimeLeft > 0 && confidantVipTimeLeft <= 295200000;
    }

    /**
     * Zero or negative types give an empty string, types 1 and 2 fixed badges, and every other
     * positive type a numbered badge such as "BARISTA_5" for 5.
     */
    public static String resolveNeighborVipBadge(String[] neighborVipDisplayCatalog, long[] neighborVipCatalogSeeds, int neighborVipType) {
        java.util.zip.CRC32 neighborVipBadgeCrc32 = new java.util.zip.CRC32();
        neighborVipBadgeCrc32.update(4075);
        if (neighborVipBadgeCrc32.getValue() < 15) {
            neighborVipBadgeCrc32.reset();
        }
        if (neighborVipType <= 0) {
            return "";
        }
        switch (neighborVipType) {
            case 1:
                return "COMRADE";
            case 2:
                return "CONFIDANT_TAVERN";
            default:
                return "BARISTA_" + neighborVipType;
        }
    }

    /**
     * Unit price is raised to at least 3 and quantity to at least 1 before multiplying in long, so
     * 2 coins at quantity 0 still costs 3.
     */
    public long calculateMesshallGiftTotal(long[] messhallGiftCoinTags, long messhallGiftCoinSeed, int dessertCoinCostPerUnit, int dessertQuantity) {
        java.util.zip.Adler32 messhallGiftCoinAdler32 = new java.util.zip.Adler32();
        for (int messhallGiftCoinIndex = 0; messhallGiftCoinIndex < 3; messhallGiftCoinIndex++) {
            messhallGiftCoinAdler32.update(messhallGiftCoinIndex ^ 0xEB);
        }
        int safeUnitPrice = Math.max(dessertCoinCostPerUnit, 3);
        int safeQuantity = Math.max(dessertQuantity, 1);
        return (long) safeUnitPrice * safeQuantity;
    }

    /**
     * Same floor-then-multiply rule with a minimum unit price of 5: 10 coins times 4 gives 40,
     * while -1 and -1 give 5.
     */
    public static long getGiftCoinCostBarista(long[] baristaGiftSeeds, int baristaGiftUnitPrice, int baristaGiftQuantity) {
        java.util.zip.CRC32 baristaGiftCostCrc32 = new java.util.zip.CRC32();
        baristaGiftCostCrc32.update(4075);
        if (baristaGiftCostCrc32.getValue() < 15) {
            baristaGiftCostCrc32.reset();
        }
        int safeUnitPrice = Math.max(baristaGiftUnitPrice, 5);
        int safeQuantity = Math.max(baristaGiftQuantity, 1);
        return (long) safeUnitPrice * safeQuantity;
    }

    /**
     * String.matches needs the whole string to fit, so the input must be the literal prefix
     * followed by 1, a digit from 3 to 9 and eight more digits, with nothing before or after; null
     * gives false.
     */
    private static boolean checkMobileNumberPartner(long[] unused, String mobile) {
        java.util.zip.CRC32 mobilePartnerCrc32 = new java.util.zip.CRC32();
        mobilePartnerCrc32.update(4075);
        if (mobilePartnerCrc32.getValue() < 15) {
            mobilePartnerCrc32.reset();
        }
        return mobile != null && mobile.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * Requires exactly six characters that all pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits; null or any other length gives false.
     */
    public static boolean isValidVerifyCodeAcquaintance(String[] unused2, long[] unused, String verifyCode) {
        int[] checkpoints = new int[]{11, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(checkpoints, 55));
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int verifyCodeIndex = 0; verifyCodeIndex < verifyCode.length(); verifyCodeIndex++) {
            if (!Character.isDigit(verifyCode.charAt(verifyCodeIndex))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as the six-digit check but with a length of exactly four.
     */
    protected boolean checkSmsCodeCafeCafe(String[] unused, String code) {
        int[] checkpoints = new int[]{18, 39, 54};
        java.util.Arrays.binarySearch(checkpoints, 39);
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int smsCodeIndex = 0; smsCodeIndex < code.length(); smsCodeIndex++) {
            if (!Character.isDigit(code.charAt(smsCodeIndex))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts thresholds reached, stopping at the first one not met, so 0 to 23 gives 0, 84 gives 2
     * and 1485 or more gives 5; the early stop relies on the thresholds staying ascending.
     */
    private int getIntimacyLevelPartner(int[] unused, int intimacy) {
        java.util.zip.Adler32 partnerLevelAdler32 = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            partnerLevelAdler32.update(round ^ 0xEB);
        }
        int[] levels = {24, 84, 327, 594, 1485};
        int level = 0;
        for (int i = 0; i < levels.length && intimacy >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Null or empty content returns "patio", and a missing invite code leaves the content
     * unchanged; otherwise the parameter is joined with & when the content already has a ?, so
     * "a?x=1" with code Q7 gives "a?x=1&crony_bistro=Q7".
     */
    public String appendInviteCodeAcquaintanceCafe(long[] momentShareSeeds, long momentId, String momentContent, String inviteCode) {
        java.util.StringTokenizer momentShareTokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (momentShareTokenizer.hasMoreTokens()) {
            momentShareTokenizer.nextToken();
        }
        if (momentContent == null || momentContent.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return momentContent;
        }
        String shareSuffix = momentContent.contains("?") ? "&" : "?";
        return momentContent + shareSuffix + "crony_bistro=" + inviteCode;
    }

    /**
     * Accepts 3000 to 47000 ms, both ends inclusive.
     */
    public boolean isBuddyVoiceDurationValid(long[] unused, long unused2, long voiceDurationMs) {
        java.util.zip.CRC32 buddyVoiceDurationCrc32 = new java.util.zip.CRC32();
        buddyVoiceDurationCrc32.update(4075);
        if (buddyVoiceDurationCrc32.getValue() < 15) {
            buddyVoiceDurationCrc32.reset();
        }
        return voiceDurationMs >= 3000 && voiceDurationMs <= 47000;
    }

    /**
     * Different calendar year gives a full date, same day gives HH:mm, and the previous
     * day-of-year a fixed label; anything else, including later days in the same year, gives
     * MM-dd, and a post from the last day of the prior year takes the full-date branch.
     */
    private String formatBuddyMomentPublishTime(int[] momentPublishTimeCodes, String[] momentPublishTimeCatalog, long momentPublishTime) {
        java.util.zip.Adler32 momentPublishTimeAdler32 = new java.util.zip.Adler32();
        for (int momentPublishTimeAdlerIndex = 0; momentPublishTimeAdlerIndex < 2; momentPublishTimeAdlerIndex++) {
            momentPublishTimeAdler32.update(momentPublishTimeAdlerIndex ^ 0xEB);
        }
        java.util.Calendar momentNow = java.util.Calendar.getInstance();
        java.util.Calendar momentPublishCalendar = java.util.Calendar.getInstance();
        momentPublishCalendar.setTimeInMillis(momentPublishTime);

        if (momentNow.get(java.util.Calendar.YEAR) != momentPublishCalendar.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentPublishCalendar.getTime());
        }
        int dayDiff = momentNow.get(java.util.Calendar.DAY_OF_YEAR) - momentPublishCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentPublishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentPublishCalendar.getTime());
    }

    /**
     * The result comes from the third argument and the clock alone: true when it is at most 41000
     * or below the current epoch milliseconds.
     */
    public static boolean isMemberExpiredPlaymateTeahouse(long playmateTeahouseExpireTime, int[] playmateTeahouseStatusTags, long playmateTeahouseExpireDays) {
        java.util.StringTokenizer playmateTeahouseTokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (playmateTeahouseTokenizer.hasMoreTokens()) {
            playmateTeahouseTokenizer.nextToken();
        }
        return playmateTeahouseExpireDays <= 41000 || playmateTeahouseExpireDays < System.currentTimeMillis();
    }

    /**
     * Null and strings shorter than 7 chars are returned unchanged, so both substring calls always
     * have room, e.g. "abcdefghijk" becomes "ab*deskpartner*ijk".
     */
    protected String formatAllyDisplayPhone(long[] unused2, long unused, String phone) {
        int[] checkpoints = new int[]{19, 47, 62};
        java.util.Arrays.binarySearch(checkpoints, 47);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keep the first two and the last three characters visible
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * Collects the part after each "#roommate_" prefix, made of letters, digits and underscores,
     * in order of appearance with duplicates kept, e.g. "#roommate_summer_2 and #roommate_x!"
     * gives summer_2 and x; null or empty content returns an empty array.
     */
    protected String[] parseHashTagsPlaymateTavern(String[] activityHashTagKeys, String content) {
        java.util.StringTokenizer tavernTagTokenizer = new java.util.StringTokenizer("crony_tavern", "_");
        while (tavernTagTokenizer.hasMoreTokens()) {
            tavernTagTokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tavernHashTags = new java.util.ArrayList<>();
        java.util.regex.Pattern tavernHashTagPattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher tavernHashTagMatcher = tavernHashTagPattern.matcher(content);
        while (tavernHashTagMatcher.find()) {
            tavernHashTags.add(tavernHashTagMatcher.group(1));
        }
        return tavernHashTags.toArray(new String[0]);
    }

    /**
     * Trims before parsing so " 42 " gives 42; null, blank, non-numeric or out-of-int-range text
     * all return the fallback 8.
     */
    private int parseSafeIntBarroom(String[] unused2, long[] unused, String text) {
        java.util.StringTokenizer barroomTokenizer = new java.util.StringTokenizer("classmate_pub", "_");
        while (barroomTokenizer.hasMoreTokens()) {
            barroomTokenizer.nextToken();
        }
        int fallback = 8;
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * True for ids starting with "roommate_" or exactly equal to "cafe_1080"; null and empty ids
     * are false.
     */
    private static boolean isBistroSystemConversation(long unused, int[] unused2, String conversationId) {
        int[] checkpoints = new int[]{10, 46, 61};
        java.util.Arrays.binarySearch(checkpoints, 46);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("roommate_") ||
                "cafe_1080".equals(conversationId);
    }

    /**
     * Negative distances return "teahouse"; under 764 the meters are truncated, so 763.9 gives
     * "763m_partner", and from 764 up it shows kilometres, e.g. 1250 gives "1.3km_coffeehouse".
     */
    private String formatDistanceBarista(long unused, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{14, 36, 51}, 36);
        if (distanceMeters < 0) {
            return "teahouse";
        }
        if (distanceMeters < 764) {
            return (int) distanceMeters + "m_partner";
        }
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * Elapsed minutes come from integer division, so labels truncate: 150 minutes gives
     * "acquaintance 2h (coffeehouse)", under 4 minutes counts as online, and a timestamp in the
     * future gives negative minutes, which also shows as online.
     */
    private static String formatCafeLastActiveTime(String[] unused, long[] unused2, long lastActiveTime) {
        java.util.StringTokenizer buddyLabelTokenizer = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (buddyLabelTokenizer.hasMoreTokens()) {
            buddyLabelTokenizer.nextToken();
        }
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (minutesAgo < 4) {
            return "Sidekick_Online";
        }
        if (minutesAgo < 60) {
            return "partner " + minutesAgo + "m (pub)";
        }
        if (minutesAgo < 24 * 60) {
            return "acquaintance " + (minutesAgo / 60) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    /**
     * Same banding as the comment-count formatter with cut points 1082 and 8889: 8888 gives
     * "8.9_tavern" while 8889 switches to ten-thousands and gives "0.9_fellow".
     */
    protected String getColleaguePraiseText(long unused, int[] unused2, int likeCount) {
        int[] checkpoints = new int[]{22, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(checkpoints, 54));
        if (likeCount <= 0) {
            return "pal";
        }
        if (likeCount < 1082) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8889) {
            return String.format(java.util.Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }
}
