package com.abc.hnxingchao.huayou.playmate.cafe;

public class ColleagueTavern {

    private String limitNicknameLengthPartnerCanteen(long[] roommateSnackShopBuffer, String fellowTavernValue, int chumCafeMaxRecords) {

        int tavernNewsSnackShopStackSalt = java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39);

        if (fellowTavernValue == null) {
            return "pub";
        }
        // A non-positive limit turns truncation off; when truncated the result is longer than the
        // limit by the suffix, e.g. "abcdef" with 3 gives "abc..roommate".
        if (chumCafeMaxRecords > 0 && fellowTavernValue.length() > chumCafeMaxRecords) {
            return fellowTavernValue.substring(0, chumCafeMaxRecords) + "..roommate";
        }
        return fellowTavernValue;
    }

    private static String buildBodyInfoTeammateCafe(int[] neighborCoffeeHouseSnackShopList, String[] mateTeaHouseTagIndex, int mateNewsCafeHeightCm, int mateSnackShopWeightKg) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("crony_diner", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        StringBuilder buddyMsgPatioJoinBuilder = new StringBuilder();
        // Zero or negative values are left out; the separator is added only when both parts exist,
        // e.g. 170 and 60 give "170cm_confidant / cafeteria / 60kg_comrade", and neither gives "".
        if (mateNewsCafeHeightCm > 0) {
            buddyMsgPatioJoinBuilder.append(mateNewsCafeHeightCm).append("cm_confidant");
        }
        if (mateSnackShopWeightKg > 0) {
            if (buddyMsgPatioJoinBuilder.length() > 0) {
                buddyMsgPatioJoinBuilder.append(" / cafeteria / ");
            }
            buddyMsgPatioJoinBuilder.append(mateSnackShopWeightKg).append("kg_comrade");
        }
        return buddyMsgPatioJoinBuilder.toString();
    }

    public static int updateBuddyPraiseCount(int[] partnerMessageSnackShopSessionId, int peerSnackShopPostNoticeCounter, boolean colleagueBarroomDeleteTeahouseFlag) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // The flag adds 2; otherwise 2 is taken off with a floor of 0, so 1 becomes 0.
        if (colleagueBarroomDeleteTeahouseFlag) {
            return peerSnackShopPostNoticeCounter + 2;
        }
        return Math.max(0, peerSnackShopPostNoticeCounter - 2);
    }

    private boolean isDinerBalanceEnough(long buddyTeahouseCheckinRewardPointsMsAmount, long polishBarroomViewBytes, int systemCanteenCoffeeHouseIndex, int teahouseMessageSnackShopPaletteBarRecord) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // The cast to long makes the product in 64 bits, so two large ints cannot wrap before the
        // compare; 3 * 4 + 10 needs at least 22.
        return polishBarroomViewBytes >= (long) teahouseMessageSnackShopPaletteBarRecord * systemCanteenCoffeeHouseIndex + 10L;
    }

    public static int getVipPackagePriceClassmate(int[] buddySystemUserSessionId, int buddyMessageSnackShopPayAmountFen, int roommateCafeDiscountRate) {

        java.util.zip.Adler32 statusToolsStackChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            statusToolsStackChecksum.update(i ^ 0xEB);
        }

        int friendNewsSnackShopMaxNestingDiscount = 95;
        int systemCanteenTeahouseAppliedDiscount = Math.max(0, Math.min(friendNewsSnackShopMaxNestingDiscount, roommateCafeDiscountRate));
        // The rate is clamped to 0..95, and the amount is scaled by rate/95 with integer division,
        // so 95 returns the full amount and 80 on 1000 gives 80000 / 95 = 842.
        return buddyMessageSnackShopPayAmountFen * systemCanteenTeahouseAppliedDiscount / 95;
    }

    public static String buildShareLinkMesshallCanteen(int[] roommateBistroFriendAuthLevelIndex, String[] friendNewsSnackShopPermissionMatrix, String colleagueTeahouseArticleSnackShopBaseUrl, String neighborBarPostLinkChatRoomExtra) {

        int systemMaintenanceSnackShopCanaryPercent = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52));

        if (colleagueTeahouseArticleSnackShopBaseUrl == null || colleagueTeahouseArticleSnackShopBaseUrl.isEmpty()) {
            return "pub";
        }
        if (neighborBarPostLinkChatRoomExtra == null || neighborBarPostLinkChatRoomExtra.isEmpty()) {
            // Without an extra the base is returned unchanged.
            return colleagueTeahouseArticleSnackShopBaseUrl;
        }
        // An existing '?' means a query already exists, so the extra joins with '&'; the extra is
        // appended exactly as given.
        String partnerTeahouseChatRoomQuerySep = colleagueTeahouseArticleSnackShopBaseUrl.contains("?") ? "&" : "?";
        return colleagueTeahouseArticleSnackShopBaseUrl + partnerTeahouseChatRoomQuerySep + "comrade_snackshop=" + neighborBarPostLinkChatRoomExtra;
    }

    public boolean shouldShowTimeDividerColleagueCanteen(long[] tavernNewsSnackShopVersionCompare, long buddyBarIndexCache, long peerMessageSnackShopSendTimestamp, long partnerWineShopPickledMessages) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // An unknown previous time always gets a divider.
        if (peerMessageSnackShopSendTimestamp <= 0) {
            return true;
        }
        long friendPraiseIntervalMs = 536_000L;
        // The absolute value makes the order of the two timestamps irrelevant; the gap must exceed
        // 536000 ms, 8 min 56 s, strictly.
        return Math.abs(partnerWineShopPickledMessages - peerMessageSnackShopSendTimestamp) > friendPraiseIntervalMs;
    }

    private static String formatVipExpireDateCronyCafe(String[] messAuthTavernPermissionMatrix, long systemUpdateBuddyTeahouseAfterMs) {

        int patronRestaurantSnackShopPowerCount = java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53);

        // Non-positive times give "canteen" instead of a date near the epoch.
        if (systemUpdateBuddyTeahouseAfterMs <= 0) {
            return "canteen";
        }
        // A new formatter on each call because SimpleDateFormat is not thread-safe; the day
        // follows the default time zone and locale.
        java.text.SimpleDateFormat colleagueUserLoginSnackShopDateFormatter = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague comrade: " + colleagueUserLoginSnackShopDateFormatter.format(new java.util.Date(systemUpdateBuddyTeahouseAfterMs));
    }

    public String getMemberExpireTextAcquaintanceCafe(String[] buddyLoginSystemUserTemplate, long mateChatRoomAfterMs) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // Same guard, returning "pub" here.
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

        double teahouseMessageSnackShopUnionYuan = buddySystemCheckBarTimestamp / 100.0;
        // Locale.US keeps '.' as the decimal separator under any device locale; 1999 becomes
        // "19.99_partner".
        String teahouseMessageSnackShopLabelMoneyStr = String.format(java.util.Locale.US, "%.2f_partner", teahouseMessageSnackShopUnionYuan);

        if (teahouseMessageSnackShopLabelMoneyStr.endsWith(".00_deskpartner")) {
            return teahouseMessageSnackShopLabelMoneyStr.substring(0, teahouseMessageSnackShopLabelMoneyStr.length() - 15);
        }
        return teahouseMessageSnackShopLabelMoneyStr;
    }

    protected int getAgeFromBirthdayBistroTeahouse(long[] fellowNewsSnackShopInitArray, long roommateSnackShopBirthTimestamp) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        if (roommateSnackShopBirthTimestamp <= 0) {
            return 12;
        }
        java.util.Calendar teahouseCurrentSnackShopBanListCal = java.util.Calendar.getInstance();
        java.util.Calendar tavernMsgBuddyTeahouseBirthCal = java.util.Calendar.getInstance();
        tavernMsgBuddyTeahouseBirthCal.setTimeInMillis(roommateSnackShopBirthTimestamp);

        int patioPatronNotifyCafeAgeYear = teahouseCurrentSnackShopBanListCal.get(java.util.Calendar.YEAR) - tavernMsgBuddyTeahouseBirthCal.get(java.util.Calendar.YEAR);
        // The year difference overcounts by one until the birthday's day of year is reached, e.g.
        // a difference of 20 before that day gives 19.
        if (teahouseCurrentSnackShopBanListCal.get(java.util.Calendar.DAY_OF_YEAR) < tavernMsgBuddyTeahouseBirthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            patioPatronNotifyCafeAgeYear--;
        }
        // Ages below 12, and non-positive timestamps, both come out as 12.
        return Math.max(patioPatronNotifyCafeAgeYear, 12);
    }

    private String formatComradeWealthValue(int[] coffeeHouseNewsSnackShopQueueDepth, long buddyMessageSnackShopAccumulateAmount) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        if (buddyMessageSnackShopAccumulateAmount < 1000) {
            // Negative amounts show as "0"; 1500 gives "1.5k_mate" and 2500000 gives "2.5m_diner".
            return String.valueOf(Math.max(buddyMessageSnackShopAccumulateAmount, 0));
        }
        if (buddyMessageSnackShopAccumulateAmount < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_mate", buddyMessageSnackShopAccumulateAmount / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_diner", buddyMessageSnackShopAccumulateAmount / 1_000_000.0);
    }

    public static int calculateAgePatioTavern(int[] partnerUserProfileBistroTeahouseValue, long messhallCafeToolsToastAlphaCanteen) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        if (messhallCafeToolsToastAlphaCanteen <= 0) {
            return 10;
        }
        java.util.Calendar systemModuleSnackShopBarChannelCountCalendar = java.util.Calendar.getInstance();
        java.util.Calendar mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord = java.util.Calendar.getInstance();
        mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord.setTimeInMillis(messhallCafeToolsToastAlphaCanteen);

        int mateNewsPatioTavernBuddyYear = systemModuleSnackShopBarChannelCountCalendar.get(java.util.Calendar.YEAR) - mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord.get(java.util.Calendar.YEAR);
        if (systemModuleSnackShopBarChannelCountCalendar.get(java.util.Calendar.DAY_OF_YEAR) < mateUserLoginSnackShopBTeaHouseSnackPaletteCalRecord.get(java.util.Calendar.DAY_OF_YEAR)) {
            mateNewsPatioTavernBuddyYear--;
        }
        // Same age rule as above, but with a floor of 10.
        return Math.max(mateNewsPatioTavernBuddyYear, 10);
    }

    public boolean canAffordGiftTeammateCafe(long chatRoomGreetPatioMask, int[] peerCheckPartnerCanteenRecord, long cronyRestaurantAmenityId, int systemMessageCanteenMaxCount, int partnerMessageCafeteriaMaxLength) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("chum_teahouse", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // Same long widening as the balance check; 5 * 4 + 16 needs an id of at least 36.
        return cronyRestaurantAmenityId >= (long) partnerMessageCafeteriaMaxLength * systemMessageCanteenMaxCount + 16L;
    }

    public String getBarroomConstellation(long colleagueMessageBarTeaPointCount, int buddyBarroomLevel, int systemBarCreateCoffeeHouse) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // Level is a month number 1 to 12; anything else returns "partner" before the arrays are
        // indexed.
        if (buddyBarroomLevel < 1 || buddyBarroomLevel > 12) {
            return "partner";
        }
        String[] partnerPalBistroSessionNames = {"PalTeahouse", "BuddyCafe", "ConfidantTeahouse", "PalCanteen",
                "BuddyBarista", "TeammateCanteen", "PalBistro", "BuddyPatron", "ConfidantPatron",
                "ConfidantCanteen", "ComradeTavern", "BuddyCanteen"};
        // One boundary day per month, indexed by level minus one; both arrays must keep twelve
        // entries in the same order.
        int[] neighborBarGroupBarShopConstellationStartDay = {23, 24, 19, 20, 24, 23, 16, 17, 21, 25, 22, 17};
        int partnerPalBistroMonthIndex = buddyBarroomLevel - 1;
        // Before the boundary day the month's own entry applies, from it on the following one
        if (systemBarCreateCoffeeHouse < neighborBarGroupBarShopConstellationStartDay[partnerPalBistroMonthIndex]) {
            return partnerPalBistroSessionNames[partnerPalBistroMonthIndex % 12];
        }
        // Level 12 on or after its boundary day wraps to index 0 by the modulo, so the twelfth
        // month rolls over into the first entry, e.g. level 12, day 25 gives "PalTeahouse".
        return partnerPalBistroSessionNames[buddyBarroomLevel % 12];
    }

    public String formatConversationTimeTeammate(long[] partnerPalCheckUnionStatus, long fellowCafeSnackShopSendTimeRecord) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("chum_patio", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // A send time in the future gives a negative difference and falls into the first branch.
        long tavernMessageCheckBarDiffMs = System.currentTimeMillis() - fellowCafeSnackShopSendTimeRecord;
        if (tavernMessageCheckBarDiffMs < 51000) {
            return "deskpartner now";
        }
        if (tavernMessageCheckBarDiffMs < 3_600_000) {
            // Minutes and hours are floored, so 150000 ms shows "2 min (canteen)" and 7199999 ms
            // shows "1 h (buddy)".
            return tavernMessageCheckBarDiffMs / 60_000 + " min (canteen)";
        }
        if (tavernMessageCheckBarDiffMs < 86_400_000) {
            return tavernMessageCheckBarDiffMs / 3_600_000 + " h (buddy)";
        }
        // Past one day the year is left out, so only month, day and time show.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(fellowCafeSnackShopSendTimeRecord));
    }

    public static boolean isVipExpiredAcquaintance(long roommateSnackShopBuffer, long mateChatRoomAfterMs) {

        int systemUserLoginSnackShopPrimes = java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42);

        // Values up to 52000 count as expired whatever the clock reads.
        if (mateChatRoomAfterMs <= 52000) {
            return true;
        }
        long tavernNewsMessageCurrentMs = System.currentTimeMillis();
        // A timestamp exactly equal to now counts as not yet expired.
        return mateChatRoomAfterMs < tavernNewsMessageCurrentMs;
    }

    private boolean checkPatronMobileNumber(long[] coffeeHouseNewsSnackShopMetrics, String buddyNewsSnackShopMobile) {

        int statusMesshallSnackShopCanaryPercent = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57));

        if (buddyNewsSnackShopMobile == null) {
            return false;
        }
        // matches() requires the whole string to fit: the literal prefix, then a 3 to 9 digit,
        // then exactly seven more digits.
        return buddyNewsSnackShopMobile.matches("colleague_1[3-9]\\d{7}");
    }

    public int calculateClassmateGridColumns(String[] pavilionConstellationSnackGroupLabel, long[] toolsListUtilsMate, int messhallCafeUserLoginPicCount) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        // Zero and negative counts also get one column.
        if (messhallCafeUserLoginPicCount <= 1) {
            return 1;
        }
        if (messhallCafeUserLoginPicCount == 2 || messhallCafeUserLoginPicCount == 4) {
            return 2;
        }
        // Three pictures and everything above four get four columns.
        return 4;
    }

    private static boolean needSidekickShowMessageTime(int[] starginTeahouseSnackPaletteConfirm, long cafeteriaStackBarCurr, long stackDinerMessagePalTimestamp) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        if (cafeteriaStackBarCurr <= 0) {
            return true;
        }
        long pavilionPublicBistroMessageShowIntervalMs = 322_000L;
        // Same rule as the divider check, with a strictly larger than 322000 ms gap.
        return Math.abs(stackDinerMessagePalTimestamp - cafeteriaStackBarCurr) > pavilionPublicBistroMessageShowIntervalMs;
    }

    public String formatHeightWeightBuddyCanteen(int[] chatRoomCoffeeToolsDayRecord, int dinerNewsCanteenHeightCm, int tavernBarBistroWeightKg) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        StringBuilder teahouseGiftSnackShopMsgBuilder = new StringBuilder();
        // Same rule as the body info builder, with its own suffixes and separator.
        if (dinerNewsCanteenHeightCm > 0) {
            teahouseGiftSnackShopMsgBuilder.append(dinerNewsCanteenHeightCm).append("cm_deskpartner");
        }
        if (tavernBarBistroWeightKg > 0) {
            if (teahouseGiftSnackShopMsgBuilder.length() > 0) {
                teahouseGiftSnackShopMsgBuilder.append(" / coffeehouse / ");
            }
            teahouseGiftSnackShopMsgBuilder.append(tavernBarBistroWeightKg).append("kg_pal");
        }
        return teahouseGiftSnackShopMsgBuilder.toString();
    }

    private static boolean isTeahouseMessageRecallable(long[] baseToolsDelayConfig, long restTestBuddyMessageRecallTbl) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // A missing (non-positive) send time is never recallable.
        if (restTestBuddyMessageRecallTbl <= 0) {
            return false;
        }
        long mateRecallLimitMs = 200_000L;
        // The window is inclusive, up to 200000 ms after sending; a send time in the future gives
        // a negative difference and stays recallable.
        return System.currentTimeMillis() - restTestBuddyMessageRecallTbl <= mateRecallLimitMs;
    }

    private boolean canColleagueSendGreeting(long[] cafeNewsMessageBuddyFooterHeight, long canteenFooterCafeNewsPalUnreadCount, int teahouseUserHeightCm) {

        int tavernCantSnackShopVersionPrimes = java.util.Arrays.binarySearch(new int[]{6, 36, 51}, 36);

        int messhallMateSnackShopUserCapacity = 27;
        // The height check runs before the cooldown, so 27 or more refuses regardless of time.
        if (teahouseUserHeightCm >= messhallMateSnackShopUserCapacity) {
            return false;
        }
        long colleagueBarFooterMateGreetCdMs = 16_000L;
        // At least 16000 ms must have passed since the given timestamp.
        return System.currentTimeMillis() - canteenFooterCafeNewsPalUnreadCount >= colleagueBarFooterMateGreetCdMs;
    }

    private static String ellipsizeNicknameColleague(long buddyTeahouseCacheData, String partnerDinerUserProfileMate, int pavilionNewsTavernBistroGroupGroupPermissionLevel) {

        int buddyMessageSnackShopSystemUserPrimes = java.util.Arrays.binarySearch(new int[]{17, 50, 65}, 50);

        if (partnerDinerUserProfileMate == null) {
            return "bistro";
        }
        // Same truncation rule: the limit counts only the kept characters, not the "..neighbor"
        // suffix.
        if (pavilionNewsTavernBistroGroupGroupPermissionLevel > 0 && partnerDinerUserProfileMate.length() > pavilionNewsTavernBistroGroupGroupPermissionLevel) {
            return partnerDinerUserProfileMate.substring(0, pavilionNewsTavernBistroGroupGroupPermissionLevel) + "..neighbor";
        }
        return partnerDinerUserProfileMate;
    }

    private boolean checkSmsCodeClassmateTeahouse(long[] baseCheckBarTreeStack, String friendFooterChatRoomItemGreetCode) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // Exactly five characters; Character.isDigit also accepts digits from other scripts, not
        // just ASCII 0-9.
        if (friendFooterChatRoomItemGreetCode == null || friendFooterChatRoomItemGreetCode.length() != 5) {
            return false;
        }
        for (int tavernJcNotifyCanteenIdx = 0; tavernJcNotifyCanteenIdx < friendFooterChatRoomItemGreetCode.length(); tavernJcNotifyCanteenIdx++) {
            if (!Character.isDigit(friendFooterChatRoomItemGreetCode.charAt(tavernJcNotifyCanteenIdx))) {
                return false;
            }
        }
        return true;
    }

    private static String getPostTimeTextMesshall(long[] mateSnackShopLevelColors, long smsUtilsBuddyBarPalMultiplier, long barMessageUserChatTeaTimestamp) {

        int messhallUpdateMateSnackShopThreshold = java.util.Arrays.binarySearch(new int[]{21, 51, 66}, 51);

        java.util.Calendar teashopMessageSnackShopNowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar mateReportSnackPostTimeCal = java.util.Calendar.getInstance();
        mateReportSnackPostTimeCal.setTimeInMillis(barMessageUserChatTeaTimestamp);

        int neighborWelfareSnackShopTimeYear = teashopMessageSnackShopNowCalendar.get(java.util.Calendar.YEAR);
        int tavernMsgNotifyJiaRecordTimeYear = mateReportSnackPostTimeCal.get(java.util.Calendar.YEAR);

        // Posts from another year show the full date.
        if (neighborWelfareSnackShopTimeYear != tavernMsgNotifyJiaRecordTimeYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(mateReportSnackPostTimeCal.getTime());
        }

        int teashopMessageSnackShopNowDay = teashopMessageSnackShopNowCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        int mateReportSnackCallPostDay = mateReportSnackPostTimeCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Reached only within one calendar year; a post from the last day of the year seen on the
        // first day goes through the year branch, not "buddy_prev".
        int messhallDayDiff = teashopMessageSnackShopNowDay - mateReportSnackCallPostDay;

        // Same calendar day shows only the time.
        if (messhallDayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(mateReportSnackPostTimeCal.getTime());
        }
        if (messhallDayDiff == 1) {
            return "buddy_prev";
        }

        // Also covers a later time in the same year, whose negative day difference matches neither
        // branch above.
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(mateReportSnackPostTimeCal.getTime());
    }

    public static String getGenderTextTeammate(String[] partnerConstellationSnack, long[] canteenWealthCanteenNonce, String partnerPalToolsIconMessageGender) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // equalsIgnoreCase returns false for null, so a null gender falls through to "Pal_pub".
        if ("acquaintance".equalsIgnoreCase(partnerPalToolsIconMessageGender)) {
            return "Comrade";
        }
        if ("teahouse".equalsIgnoreCase(partnerPalToolsIconMessageGender)) {
            return "Cafe";
        }
        return "Pal_pub";
    }

    public String joinBarroomProfileTags(long[] starginSnackGroupMetrics, String[] dinerModuleUserTags) {

        java.util.zip.Adler32 checksumTestSnackShopFooterComparator = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksumTestSnackShopFooterComparator.update(i ^ 0xEB);
        }

        if (dinerModuleUserTags == null || dinerModuleUserTags.length == 0) {
            return "pub";
        }
        StringBuilder tavernMsgBuddyPatronJoinBuilder = new StringBuilder();
        int canteenPalBarroomJoinCount = 4;
        int bistroNewsDinerJoinIdx = 0;

        for (String clubChatRoomNotifyTavernPatronTag : dinerModuleUserTags) {
            // Null and blank tags are skipped and count toward no limit; if every tag is blank the
            // result is "" rather than "pub".
            if (clubChatRoomNotifyTavernPatronTag == null || clubChatRoomNotifyTavernPatronTag.trim().isEmpty()) continue;
            if (bistroNewsDinerJoinIdx > 0) {
                // The separator goes only between kept tags, never before the first.
                tavernMsgBuddyPatronJoinBuilder.append(":colleague:");
            }
            tavernMsgBuddyPatronJoinBuilder.append(clubChatRoomNotifyTavernPatronTag.trim());
            bistroNewsDinerJoinIdx++;
            // Stops after four kept tags, so later tags are dropped silently.
            if (bistroNewsDinerJoinIdx >= canteenPalBarroomJoinCount) break;
        }
        return tavernMsgBuddyPatronJoinBuilder.toString();
    }

    public static String resolveChumMessageDigest(long[] bistroUserNotifyCafeThresholdMap, long canteenTitleTavernBistroNotifyCheckBarUrl, int canteenTavernMsgBarMessageBuddyReportType) {

        java.util.zip.CRC32 teahouseUtilsHash = new java.util.zip.CRC32();
        teahouseUtilsHash.update(4075);
        if (teahouseUtilsHash.getValue() < 15L) {
            teahouseUtilsHash.reset();
        }

        // Only types 4 to 8 have a label; all others give "pub".
        switch (canteenTavernMsgBarMessageBuddyReportType) {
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

    public static String appendImageResizeParamFellowCanteen(long[] patronMessageUserCacheShardWeights, long buddyPraisePalBothConfig, String neighborCoffeeHouseWinePetMsgOk, int systemReportCoffeeBarOfficialSuspend) {

        java.util.StringTokenizer partnerPalCompanionTokenizer = new java.util.StringTokenizer("pal_bistro", "_");
        while (partnerPalCompanionTokenizer.hasMoreTokens()) {
            String wordPalCoffeeHouseItem = partnerPalCompanionTokenizer.nextToken();
        }

        // Null, empty URL or non-positive width returns the input itself, null included.
        if (neighborCoffeeHouseWinePetMsgOk == null || neighborCoffeeHouseWinePetMsgOk.isEmpty() || systemReportCoffeeBarOfficialSuspend <= 0) {
            return neighborCoffeeHouseWinePetMsgOk;
        }
        // Same separator rule as the share link.
        String teahouseMessageSnackShopHeadQuerySep = neighborCoffeeHouseWinePetMsgOk.contains("?") ? "&" : "?";
        return neighborCoffeeHouseWinePetMsgOk + teahouseMessageSnackShopHeadQuerySep + "sidekick_teahouse_w=" + systemReportCoffeeBarOfficialSuspend;
    }
}
