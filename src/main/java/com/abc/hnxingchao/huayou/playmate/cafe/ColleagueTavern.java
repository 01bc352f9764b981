/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text and simple
 * yes/no checks, covering nicknames, body stats, praise counts, prices in fen, balances, share and
 * image links, chat time dividers, relative and absolute dates, ages, a month-and-day sign lookup,
 * recall and greeting limits, tag joining and message digests. The class declares no fields, so no
 * method reads or changes shared state and the methods can be called in any order. Time-based
 * methods read the current clock and default time zone on each call, so their results change as
 * time passes.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

public class ColleagueTavern {

    /**
     * A null nickname gets a fixed placeholder. Truncation happens only when maxLength is
     * positive, so zero or a negative value keeps the full text. The suffix is added after the
     * cut, so "abcdef" with maxLength 3 becomes "abc" plus the suffix and ends up longer than
     * maxLength.
     */
    private String limitNicknameLengthPartnerCanteen(long[] unused, String nickname, int maxLength) {

        int index = java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39);

        if (nickname == null) {
            return "pub";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    private static String buildBodyInfoTeammateCafe(int[] unused, String[] unused2, int heightCm, int weightKg) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("crony_diner", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String token = partnerPalCompanionTokenizer.nextToken();
        }

        // Each part is appended only when its value is positive, and the separator goes in only
        // when a height is already present. For example, 170 and 60 give "170cm_confidant /
        // cafeteria / 60kg_comrade", 0 and 60 give just "60kg_comrade", and 0 and 0 give an empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    public static int updateBuddyPraiseCount(int[] unused, int praiseCount, boolean liked) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // A like adds 2, and an unlike subtracts 2 but never goes below 0, so 1 unliked becomes 0
        // rather than -1. The addition is plain int arithmetic and wraps past Integer.MAX_VALUE.
        if (liked) {
            return praiseCount + 2;
        }
        return Math.max(0, praiseCount - 2);
    }

    private boolean isDinerBalanceEnough(long buddyTeahouseCheckinRewardPointsMsAmount, long polishBarroomViewBytes, int systemCanteenCoffeeHouseIndex, int teahouseMessageSnackShopPaletteBarRecord) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // The product is widened to long before multiplying, so large int counts cannot overflow.
        // With 3 and 100 the threshold is 3*100+10 = 310, so a balance of 310 passes and 309
        // fails.
        return polishBarroomViewBytes >= (long) teahouseMessageSnackShopPaletteBarRecord * systemCanteenCoffeeHouseIndex + 10L;
    }

    public static int getVipPackagePriceClassmate(int[] buddySystemUserSessionId, int buddyMessageSnackShopPayAmountFen, int roommateCafeDiscountRate) {

        java.util.zip.Adler32 statusToolsStackChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            statusToolsStackChecksum.update(i ^ 0xEB);
        }

        int friendNewsSnackShopMaxNestingDiscount = 95;
        // The rate is clamped to 0..95 before use. Any rate of 95 or more returns the full amount,
        // and a negative rate returns 0.
        int systemCanteenTeahouseAppliedDiscount = Math.max(0, Math.min(friendNewsSnackShopMaxNestingDiscount, roommateCafeDiscountRate));
        // Integer division truncates. For example, 1000 fen at rate 50 gives 50000/95 = 526, not
        // 526.3.
        return buddyMessageSnackShopPayAmountFen * systemCanteenTeahouseAppliedDiscount / 95;
    }

    public static String buildShareLinkMesshallCanteen(int[] unused, String[] unused2, String baseUrl, String extra) {

        int bits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52));

        // A null or empty base returns a placeholder instead of a link. A missing extra returns
        // the base untouched, so no dangling separator is added.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (extra == null || extra.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the parameter is joined with "&", otherwise with
        // "?". So "a?b=1" with "z" becomes "a?b=1&comrade_snackshop=z".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_snackshop=" + extra;
    }

    public boolean shouldShowTimeDividerColleagueCanteen(long[] unused, long unused2, long previousTime, long currentTime) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        long gapMs = 536_000L;
        // The absolute value makes the order of the two times irrelevant. The comparison is
        // strict, so prev 1,000,000 and current 1,536,000 (gap exactly 536,000) give false, while
        // 1,536,001 gives true.
        return Math.abs(currentTime - previousTime) > gapMs;
    }

    private static String formatVipExpireDateCronyCafe(String[] messAuthTavernPermissionMatrix, long systemUpdateBuddyTeahouseAfterMs) {

        int patronRestaurantSnackShopPowerCount = java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53);

        // Zero or negative expiry times return a placeholder instead of a 1970-era date.
        if (systemUpdateBuddyTeahouseAfterMs <= 0) {
            return "canteen";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. It uses the default locale and time zone, so the printed day can
        // differ between devices.
        java.text.SimpleDateFormat colleagueUserLoginSnackShopDateFormatter = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague comrade: " + colleagueUserLoginSnackShopDateFormatter.format(new java.util.Date(systemUpdateBuddyTeahouseAfterMs));
    }

    public String getMemberExpireTextAcquaintanceCafe(String[] buddyLoginSystemUserTemplate, long mateChatRoomAfterMs) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        if (mateChatRoomAfterMs <= 0) {
            return "pub";
        }
        java.text.SimpleDateFormat msgNeighborSendSnackShopDateFormatter = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Confidant sidekick: " + msgNeighborSendSnackShopDateFormatter.format(new java.util.Date(mateChatRoomAfterMs));
    }

    private static String formatPriceTextPal(int[] canteenMessageBuddyPayAmountFen, String[] msgRestaurantDigest, long buddySystemCheckBarTimestamp) {

        java.util.zip.Adler32 statusToolsStackChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            statusToolsStackChecksum.update(i ^ 0xEB);
        }

        // The amount is treated as hundredths and shifted two places. Locale.US forces a period as
        // the decimal mark whatever the device locale, so 1999 formats as "19.99_partner".
        double teahouseMessageSnackShopUnionYuan = buddySystemCheckBarTimestamp / 100.0;
        String teahouseMessageSnackShopLabelMoneyStr = String.format(java.util.Locale.US, "%.2f_partner", teahouseMessageSnackShopUnionYuan);

        if (teahouseMessageSnackShopLabelMoneyStr.endsWith(".00_deskpartner")) {
            return teahouseMessageSnackShopLabelMoneyStr.substring(0, teahouseMessageSnackShopLabelMoneyStr.length() - 15);
        }
        return teahouseMessageSnackShopLabelMoneyStr;
    }

    protected int getAgeFromBirthdayBistroTeahouse(long[] unused, long birthMillis) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // Non-positive birth times return the floor value of 12 directly.
        if (birthMillis <= 0) {
            return 12;
        }
        java.util.Calendar teahouseCurrentSnackShopBanListCal = java.util.Calendar.getInstance();
        java.util.Calendar tavernMsgBuddyTeahouseBirthCal = java.util.Calendar.getInstance();
        tavernMsgBuddyTeahouseBirthCal.setTimeInMillis(birthMillis);

        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. For example, born on day 200 of 2000 and checked on day 100 of
        // 2024 gives 24-1 = 23.
        int age = teahouseCurrentSnackShopBanListCal.get(java.util.Calendar.YEAR) - tavernMsgBuddyTeahouseBirthCal.get(java.util.Calendar.YEAR);
        if (teahouseCurrentSnackShopBanListCal.get(java.util.Calendar.DAY_OF_YEAR) < tavernMsgBuddyTeahouseBirthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor also covers birth dates in the future, which would otherwise give zero or
        // negative ages.
        return Math.max(age, 12);
    }

    private String formatComradeWealthValue(int[] coffeeHouseNewsSnackShopQueueDepth, long buddyMessageSnackShopAccumulateAmount) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // Values under 1000 print as whole numbers, with negatives shown as 0. From 1000 up they
        // get one decimal and a suffix: 2,500 gives "2.5k_mate" and 3,200,000 gives "3.2m_diner".
        // Locale.US keeps the decimal point a period.
        if (buddyMessageSnackShopAccumulateAmount < 1000) {
            return String.valueOf(Math.max(buddyMessageSnackShopAccumulateAmount, 0));
        }
        if (buddyMessageSnackShopAccumulateAmount < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_mate", buddyMessageSnackShopAccumulateAmount / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_diner", buddyMessageSnackShopAccumulateAmount / 1_000_000.0);
    }

    public static int calculateAgePatioTavern(int[] unused, long birthMillis) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // Same age rule as the instance method above, except that the floor and the fallback for
        // non-positive input are 10 instead of 12.
        if (birthMillis <= 0) {
            return 10;
        }
        java.util.Calendar systemModuleSnackShopBarChannelCountCalendar = java.util.Calendar.getInstance();
        java.util.Calendar mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord = java.util.Calendar.getInstance();
        mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord.setTimeInMillis(birthMillis);

        int age = systemModuleSnackShopBarChannelCountCalendar.get(java.util.Calendar.YEAR) - mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord.get(java.util.Calendar.YEAR);
        if (systemModuleSnackShopBarChannelCountCalendar.get(java.util.Calendar.DAY_OF_YEAR) < mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    public boolean canAffordGiftTeammateCafe(long chatRoomGreetPatioMask, int[] peerCheckPartnerCanteenRecord, long cronyRestaurantAmenityId, int systemMessageCanteenMaxCount, int partnerMessageCafeteriaMaxLength) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("chum_teahouse", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // The multiplication is done in long to avoid int overflow. With 20 and 5 the required
        // amount is 5*20+16 = 116, and the check is inclusive.
        return cronyRestaurantAmenityId >= (long) partnerMessageCafeteriaMaxLength * systemMessageCanteenMaxCount + 16L;
    }

    public String getBarroomConstellation(long unused, int month, int day) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // Only the month is range-checked. The day is used as given, so an out-of-range day simply
        // falls on one side of the boundary.
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] signs = {"PalTeahouse", "BuddyCafe", "ConfidantTeahouse", "PalCanteen",
                "BuddyBarista", "TeammateCanteen", "PalBistro", "BuddyPatron", "ConfidantPatron",
                "ConfidantCanteen", "ComradeTavern", "BuddyCanteen"};
        int[] boundaries = {23, 24, 19, 20, 24, 23, 16, 17, 21, 25, 22, 17};
        int index = month - 1;
        // Before the boundary day the month's own entry applies, from it on the following one
        if (day < boundaries[index]) {
            return signs[index % 12];
        }
        return signs[month % 12];
    }

    public String formatConversationTimeTeammate(long[] unused, long sendTime) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("chum_patio", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String token = partnerPalCompanionTokenizer.nextToken();
        }

        // A send time in the future makes the elapsed time negative, which falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - sendTime;
        if (elapsed < 51000) {
            return "deskpartner now";
        }
        if (elapsed < 3_600_000) {
            // Integer division truncates, so 150,000 ms shows as 2 minutes and 7,100,000 ms shows
            // as 1 hour.
            return elapsed / 60_000 + " min (canteen)";
        }
        if (elapsed < 86_400_000) {
            return elapsed / 3_600_000 + " h (buddy)";
        }
        // Once a day or more has passed, an absolute month-day and time is shown, in the default
        // time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(sendTime));
    }

    public static boolean isVipExpiredAcquaintance(long roommateSnackShopBuffer, long mateChatRoomAfterMs) {

        int systemUserLoginSnackShopPrimes = java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42);

        // Expiry values up to 52000, including zero and negatives, count as already expired
        // without reading the clock. Larger values are expired once they are strictly earlier than
        // now.
        if (mateChatRoomAfterMs <= 52000) {
            return true;
        }
        long tavernNewsMessageCurrentMs = System.currentTimeMillis();
        return mateChatRoomAfterMs < tavernNewsMessageCurrentMs;
    }

    private boolean checkPatronMobileNumber(long[] unused, String mobile) {

        int bits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57));

        if (mobile == null) {
            return false;
        }
        // String.matches must match the whole input, so the text has to be exactly the literal
        // prefix, then 1, then a digit from 3 to 9, then seven more digits, with nothing before or
        // after.
        return mobile.matches("colleague_1[3-9]\\d{7}");
    }

    public int calculateClassmateGridColumns(String[] unused, long[] unused2, int imageCount) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // Zero and negative counts also get a single column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // Any count other than 0 or fewer, 1, 2 and 4 gets four columns. For example, 3 images
        // give 4 columns.
        return 4;
    }

    private static boolean needSidekickShowMessageTime(int[] unused, long previousTime, long currentTime) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String token = partnerPalCompanionTokenizer.nextToken();
        }

        // Same rule as the instance divider check, but the gap must be more than 322,000 ms.
        if (previousTime <= 0) {
            return true;
        }
        long gapMs = 322_000L;
        return Math.abs(currentTime - previousTime) > gapMs;
    }

    public String formatHeightWeightBuddyCanteen(int[] unused, int heightCm, int weightKg) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // Builds the same height/weight string as the body info helper, with different labels and
        // separator. An empty string means neither value was positive.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    private static boolean isTeahouseMessageRecallable(long[] unused, long sendTime) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String token = partnerPalCompanionTokenizer.nextToken();
        }

        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long limitMs = 200_000L;
        // The window includes its end point: exactly 200,000 ms after sending still counts. A send
        // time in the future gives a negative difference and is accepted.
        return System.currentTimeMillis() - sendTime <= limitMs;
    }

    private boolean canColleagueSendGreeting(long[] unused, long lastGreetTime, int greetCount) {

        int index = java.util.Arrays.binarySearch(new int[]{6, 36, 51}, 36);

        int maxGreets = 27;
        // The count limit is checked first, so at 27 greetings the cooldown does not matter.
        if (greetCount >= maxGreets) {
            return false;
        }
        long cooldownMs = 16_000L;
        // A lastGreetTime of 0 makes the difference equal to the current epoch time, so the
        // cooldown passes at once.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    private static String ellipsizeNicknameColleague(long unused, String nickname, int maxLength) {

        int index = java.util.Arrays.binarySearch(new int[]{17, 50, 65}, 50);

        // Same truncation rule as limitNicknameLengthPartnerCanteen, with a different placeholder
        // and suffix.
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    private boolean checkSmsCodeClassmateTeahouse(long[] unused, String code) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String token = partnerPalCompanionTokenizer.nextToken();
        }

        // The code must be exactly five characters long. Character.isDigit also accepts digits
        // from other Unicode scripts, not only 0 to 9.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getPostTimeTextMesshall(long[] unused, long unused2, long postTime) {

        int index = java.util.Arrays.binarySearch(new int[]{21, 51, 66}, 51);

        java.util.Calendar teashopMessageSnackShopNowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar mateReportSnackPostTimeCal = java.util.Calendar.getInstance();
        mateReportSnackPostTimeCal.setTimeInMillis(postTime);

        int currentYear = teashopMessageSnackShopNowCalendar.get(java.util.Calendar.YEAR);
        int postYear = mateReportSnackPostTimeCal.get(java.util.Calendar.YEAR);

        // A different calendar year always gives the full date. So a post on December 31 viewed on
        // January 1 shows the full date, not the previous-day label.
        if (currentYear != postYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(mateReportSnackPostTimeCal.getTime());
        }

        int today = teashopMessageSnackShopNowCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = mateReportSnackPostTimeCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Within the same year, a post dated later in the year than today gives a negative
        // difference and falls through to the month-day format.
        int dayDiff = today - postDay;

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(mateReportSnackPostTimeCal.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }

        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(mateReportSnackPostTimeCal.getTime());
    }

    public static String getGenderTextTeammate(String[] unused, long[] unused2, String gender) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // equalsIgnoreCase matches any letter case and returns false for null, so a null gender
        // gets the fallback text.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Pal_pub";
    }

    public String joinBarroomProfileTags(long[] unused, String[] tags) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // Only a null or empty array gets the placeholder. An array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int maxTags = 4;
        int count = 0;

        // Blank and null entries are skipped without counting. Kept entries are trimmed and
        // joined, and the loop stops after four, so ["a", " ", "b "] gives "a:colleague:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":colleague:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return builder.toString();
    }

    public static String resolveChumMessageDigest(long[] unused, long unused2, int messageType) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // Only types 4 through 8 have their own bracketed label, and every other value, including
        // negatives, gets the fallback text.
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[patio]";
            case 8:
                return "[Comrade_neighbor]";
            default:
                return "pub";
        }
    }

    public static String appendImageResizeParamFellowCanteen(long[] unused, long unused2, String url, int width) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("pal_bistro", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String token = partnerPalCompanionTokenizer.nextToken();
        }

        // Invalid input returns the url unchanged, which can be null, rather than a placeholder.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The width parameter is added with "&" when a query string already exists. For example,
        // "img.jpg?x=1" with width 200 becomes "img.jpg?x=1&sidekick_teahouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_teahouse_w=" + width;
    }
}
