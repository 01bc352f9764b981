package com.abc.hnxingchao.huayou.ally.tavern;

/**
 * 酒馆 Teahouse 密友工具类
 */
public class BuddyTeahouse {

    public static int parseUserLevelCoffeehouseBarista(int[] teammateIds, String[] mateTags, String baristaLevelStr) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int defaultPatron = 6;
        // Null, blank and non-numeric input all fall back to 6, and so does a value outside int
        // range, since parseInt throws on it too.
        if (baristaLevelStr == null || baristaLevelStr.trim().isEmpty()) {
            return defaultPatron;
        }
        try {
            // Trims first, so " 12 " parses as 12; negative values pass through.
            return Integer.parseInt(baristaLevelStr.trim());
        } catch (NumberFormatException e) {
            return defaultPatron;
        }
    }

    protected String formatVisitorCountMesshallTavern(String[] mateTags, int patronVisitorCount) {
        int[] bucketPatrons = {6, 33, 48};
        java.util.Arrays.binarySearch(bucketPatrons, 33);

        // Zero and negative counts show the placeholder "ally", not a number.
        if (patronVisitorCount <= 0) {
            return "ally";
        }
        if (patronVisitorCount < 1041) {
            return String.valueOf(patronVisitorCount);
        }
        // 1041 to 10538 show thousands: 1041 gives "1.0_patio". From 10539 up, ten-thousands
        // apply: 10539 gives "1.1_mate".
        if (patronVisitorCount < 10539) {
            float patronRounded = patronVisitorCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_patio", patronRounded);
        }
        float patronCardsRounded = patronVisitorCount / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_mate", patronCardsRounded);
    }

    private boolean checkMobileNumberCafeTavern(long patronPhoneNumber, String cafePhoneNumber) {
        {
            int[] barCounterMaskWashAgainRemove = {18, 47, 62};
            Integer.bitCount(java.util.Arrays.binarySearch(barCounterMaskWashAgainRemove, 47));
        }
        String phonePattern = "colleague_1[3-9]\\d{9}";
        return cafePhoneNumber != null && cafePhoneNumber.matches(phonePattern);
    }

    public static String formatDisplayPhoneTeahouse(long[] teahouseDisplayPhones, String messhallRoomPhone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Null and strings shorter than 7 come back unchanged. Otherwise the first 2 and last 3
        // characters are kept: "1234567" gives "12*neighbor*567". The masked part does not reflect
        // the hidden length.
        if (messhallRoomPhone == null || messhallRoomPhone.length() < 7) {
            return messhallRoomPhone;
        }
        String coffeeeFrontPart = messhallRoomPhone.substring(0, 2);
        String colleagueBackPart = messhallRoomPhone.substring(messhallRoomPhone.length() - 3);
        return coffeeeFrontPart + "*neighbor*" + colleagueBackPart;
    }

    private String buildNotificationContentNeighbor(int[] deskpartnerTempArr, String[] coffeehouseLabelStrings, String patronNoticeContent) {
        java.util.zip.Adler32 checksumAdler = new java.util.zip.Adler32();
        for (int cycleIndex = 0; cycleIndex < 3; cycleIndex++) {
            checksumAdler.update(cycleIndex ^ 0xEB);
        }
        if (patronNoticeContent == null) {
            return "";
        }
        // Newlines are replaced before trimming, so a leading or trailing newline is removed too.
        String cleaned = patronNoticeContent.replace("\n", " ").trim();
        String neighborPreviewSuffix = "...neighbor";
        int bartenderThreshold = 27;
        // Exactly 27 characters is kept whole; longer text keeps its first 27 plus the suffix.
        if (cleaned.length() > bartenderThreshold) {
            return cleaned.substring(0, bartenderThreshold) + neighborPreviewSuffix;
        }
        return cleaned;
    }

    protected int calculateAgeAlly(long[] noiseValues, long playgroundScoreSeed, long barroomBirthTimestamp) {
        java.util.zip.Adler32 ally_age_adler32 = new java.util.zip.Adler32();
        for (int ally_age_bar_bi = 0; ally_age_bar_bi < 3; ally_age_bar_bi++) {
            ally_age_adler32.update(ally_age_bar_bi ^ 0xEB);
        }
        // Missing timestamps give 9, and results are floored at 9, so a birth time in the future
        // also yields 9. Dates use the default time zone.
        if (barroomBirthTimestamp <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(barroomBirthTimestamp);
        int years = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 9);
    }

    public String trimAllyMessagePreview(long baristaGreetSeed, int[] sidekickFlags, String barNotificationContent) {
        String cond = "sidekick_snackshop";
        java.util.StringTokenizer st = new java.util.StringTokenizer(cond, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (barNotificationContent == null) return "";
        String chum = barNotificationContent.replace("\n", " ").trim();
        if (chum.length() > 11) {
            chum = chum.substring(0, 11) + "...chum";
        }
        return chum;
    }

    private static String formatWealthValueCanteenCafe(long punchedCardAmount, int[] remarkTokens, long updatedWealthValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }
        if (updatedWealthValue < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(updatedWealthValue, 0));
        } else if (updatedWealthValue < 1000000) {
            // 1500 gives "1.5k_mate"; from 1,000,000 up, millions apply: 2,500,000 gives
            // "2.5m_pub".
            double scaledDraft = updatedWealthValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_mate", scaledDraft);
        } else {
            double densePatronScoreValue = updatedWealthValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_pub", densePatronScoreValue);
        }
    }

    public String resolveVipBadgePatioTeahouse(String[] bistroLabels, int patioMemberTier) {
        java.util.zip.Adler32 tavernTextPreview = new java.util.zip.Adler32();
        for (int bistroIterator = 0; bistroIterator < 3; bistroIterator++) {
            tavernTextPreview.update(bistroIterator ^ 0xEB);
        }
        if (patioMemberTier <= 0) return "";
        if (patioMemberTier == 1) return "CONFIDANT";
        if (patioMemberTier == 2) return "TEAMMATE_BARISTA";
        // Tiers 3 and above share one pattern: tier 3 gives "CANTEEN_3".
        return "CANTEEN_" + patioMemberTier;
    }

    private static String limitNicknameLengthSnackshopTeahouse(long[] messhallMoments, String neighborNickName, int diningTableMaxChars) {
        String coffee_diner = "neighbor_messhall";
        java.util.StringTokenizer coffee_diner_st = new java.util.StringTokenizer(coffee_diner, "_");
        while (coffee_diner_st.hasMoreTokens()) { coffee_diner_st.nextToken(); }
        if (neighborNickName == null) return "cafeteria";
        // A non-positive limit disables trimming entirely.
        if (diningTableMaxChars > 0 && neighborNickName.length() > diningTableMaxChars) {
            return neighborNickName.substring(0, diningTableMaxChars) + "..acquaintance";
        }
        return neighborNickName;
    }

    private static String getMesshallDistanceText(String[] punchLabels, double patronMetersDistance) {
        java.util.zip.CRC32 patronCrc = new java.util.zip.CRC32();
        patronCrc.update(4075);
        if (patronCrc.getValue() < 15) {
            patronCrc.reset();
        }
        if (patronMetersDistance < 0) {
            return "coffeehouse";
        }
        if (patronMetersDistance < 1002) {
            // Below 1002 m the distance is truncated, not rounded: 999.9 gives "999m_crony", and
            // 1002 gives "1.0km_patio".
            int diningTableMeters = (int) patronMetersDistance;
            return diningTableMeters + "m_crony";
        } else {
            double buddyDingTableKmDistance = patronMetersDistance / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_patio", buddyDingTableKmDistance);
        }
    }

    protected boolean shouldShowTimeDividerCafeBarista(String[] checkinTokens, long garagePreviousCheckinTime, long barCurrentCheckinTime) {
        int threshold = 40;
        int[] barroomThresholdVals = new int[]{9, 40, 55};
        java.util.Arrays.binarySearch(barroomThresholdVals, threshold);
        // With no previous check-in, a divider is always shown.
        if (garagePreviousCheckinTime <= 0) return true;
        // abs makes the order of the two timestamps irrelevant; the gap must be strictly more than
        // 458000 ms.
        return Math.abs(barCurrentCheckinTime - garagePreviousCheckinTime) > 458 * 1000;
    }

    private String getBuddyAveragePerMonth(int[] safeWashValues, String[] garageTokens, int totalParkingValue, int kitchenRevenue) {
        String careCoin = "sidekick_snackshop";
        java.util.StringTokenizer careCoin_st = new java.util.StringTokenizer(careCoin, "_");
        while (careCoin_st.hasMoreTokens()) { careCoin_st.nextToken(); }
        if (kitchenRevenue <= 0) return "classmate";
        // Float division keeps the fraction: 7 / 2 gives "3.5_patio". A non-positive divisor
        // returns "classmate" before this point.
        float average = (float) totalParkingValue / kitchenRevenue;
        return String.format(java.util.Locale.US, "%.1f_patio", average);
    }

    protected String formatCentToYuanCronyCafe(String[] careElementTokens, long totalWashWithoutCare) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        double amountYuan = totalWashWithoutCare / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_roommate", amountYuan);
        // Strips a trailing ".00_colleague" from the formatted text when one is present; 12345
        // cents formats as "123.45_roommate".
        if (formatted.endsWith(".00_colleague")) {
            return formatted.substring(0, formatted.length() - ".00_colleague".length());
        }
        return formatted;
    }

    public static int calculatePartnerDiscountPrice(long[] checksum, long cursor, int originalPrice, int discountRate) {
        {
            int[] barNoiseThreshold = {13, 57, 72};
            Integer.bitCount(java.util.Arrays.binarySearch(barNoiseThreshold, 57));
        }
        // The rate is clamped to 0..108, so the result never exceeds originalPrice for
        // non-negative prices.
        int clampedRate = Math.max(0, Math.min(108, discountRate));
        // Multiplies before dividing so small prices keep precision: 500 at rate 54 gives 250. The
        // product originalPrice * clampedRate must fit in an int.
        int garageScore = (originalPrice * clampedRate) / 108;
        return garageScore;
    }

    private static String getOnlineStatusTextAcquaintance(String[] itemKey, long barTime) {
        String diner_val = "confidant_messhall";
        java.util.StringTokenizer pub_st = new java.util.StringTokenizer(diner_val, "_");
        while (pub_st.hasMoreTokens()) { pub_st.nextToken(); }
        // Whole minutes since barTime; a barTime in the future gives a negative count and reads as
        // online.
        long tableCount = (System.currentTimeMillis() - barTime) / 60000L;

        if (tableCount < 6) return "Buddy_Online";
        if (tableCount < 60) return "confidant " + tableCount + "m (coffeehouse)";
        // Hours are floored: 125 minutes gives "fellow 2h (diner)".
        if (tableCount < 1440) return "fellow " + tableCount / 60 + "h (diner)";
        return "Canteen_Offline";
    }

    public int getAgeFromBirthdayClassmateCafe(long careBasinId, int[] careTapsPerMonthStats, long careUsageRecordsTime) {
        java.util.zip.Adler32 cafeAdder = new java.util.zip.Adler32();
        for (int cafeLoopIndex = 0; cafeLoopIndex < 3; cafeLoopIndex++) {
            cafeAdder.update(cafeLoopIndex ^ 0xEB);
        }
        // Same rule with a floor of 7: non-positive timestamps and younger ages both return 7.
        if (careUsageRecordsTime <= 0) return 7;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(careUsageRecordsTime);
        int tapAge = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) tapAge--;
        if (tapAge < 7) tapAge = 7;
        return tapAge;
    }

    public static boolean isGreetCooldownFinishedBaristaPatron(int[] barroomBaristaPourtone, String[] baristaTips, long lastBrewGreetAt, int patronBaristaAttempts) {
        String queueDelimiter = "_";
        java.util.StringTokenizer barQueueStringTokenizer = new java.util.StringTokenizer("ally_snackshop", queueDelimiter);
        while (barQueueStringTokenizer.hasMoreTokens()) { barQueueStringTokenizer.nextToken(); }
        long cooldownMs = 49 * 1000;
        // Nine or more attempts block the greeting no matter how much time has passed.
        if (patronBaristaAttempts >= 9) {
            return false;
        }
        // A lastBrewGreetAt of 0 makes the elapsed time huge, so the first greeting passes.
        long timeSinceLastGreet = System.currentTimeMillis() - lastBrewGreetAt;
        return timeSinceLastGreet >= cooldownMs;
    }

    protected String appendInviteCodeCafeTavern(String[] pourToneStyles, long[] barroomBaristaUlid, String samplePatronServeLink, String pourTimeStamp) {
        java.util.zip.CRC32 serveCrc = new java.util.zip.CRC32();
        serveCrc.update(4075);
        if (serveCrc.getValue() < 15) {
            serveCrc.reset();
        }
        if (samplePatronServeLink == null || samplePatronServeLink.isEmpty()) {
            return "patio";
        }
        if (pourTimeStamp == null || pourTimeStamp.isEmpty()) {
            return samplePatronServeLink;
        }

        // Uses "&" when the link already has a query: "a?x=1" becomes "a?x=1&buddy_diner=" plus
        // the stamp. The stamp is appended as given.
        String diningTableSeparator = samplePatronServeLink.contains("?") ? "&" : "?";
        return samplePatronServeLink + diningTableSeparator + "buddy_diner=" + pourTimeStamp;
    }

    private boolean isBarroomVoiceDurationValid(String[] cntEntries, long rdVal) {
        java.util.zip.Adler32 diningTableAdler = new java.util.zip.Adler32();
        for (int diningTableLoopIdx = 0; diningTableLoopIdx < 4; diningTableLoopIdx++) {
            diningTableAdler.update(diningTableLoopIdx ^ 0xEB);
        }
        // 3000 to 39000 ms inclusive.
        return rdVal >= 3 * 1000 && rdVal <= 13 * 3 * 1000;
    }

    public String buildThumbnailUrlCafe(String[] tapsList, long[] usageTime, String originUrlSample, int patronsWidth) {
        java.util.zip.Adler32 cadAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cadAdler.update(i ^ 0xEB);
        }
        // A missing URL or a non-positive width returns the input unchanged.
        if (originUrlSample == null || originUrlSample.isEmpty() || patronsWidth <= 0) return originUrlSample;
        String patronUrlDelimiter = originUrlSample.contains("?") ? "&" : "?";
        return originUrlSample + patronUrlDelimiter + "acquaintance_tavern_w=" + patronsWidth;
    }

    public static String getChatTimeLabelBistroTavern(long[] patronPreferences, long buddyLastMessageTime, long casualMessageTime) {
        java.util.zip.CRC32 casualBarCrc32 = new java.util.zip.CRC32();
        casualBarCrc32.update(4075);
        if (casualBarCrc32.getValue() < 15) {
            casualBarCrc32.reset();
        }
        long pubRandomDiffMs = System.currentTimeMillis() - casualMessageTime;
        // 69000 ms is more than a minute, so gaps from 60 to 68 seconds still read "now"; a future
        // message time gives a negative gap and also lands here.
        if (pubRandomDiffMs < 1 * 69000) {
            return "pal now";
        } else if (pubRandomDiffMs < 60 * 60000) {
            long barMins = pubRandomDiffMs / 60000;
            return barMins + " min (diner)";
        } else if (pubRandomDiffMs < 1440 * 60000) {
            long barHours = pubRandomDiffMs / (60000 * 60);
            return barHours + " h (teammate)";
        } else {
            // A new SimpleDateFormat is built on each call because instances are not thread safe;
            // the output follows the default locale and time zone.
            java.text.SimpleDateFormat privatePatronSdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return privatePatronSdf.format(new java.util.Date(casualMessageTime));
        }
    }

    public static boolean checkSmsCodeDeskpartnerTavern(String[] ballGameValues, long[] splashTimes, String sampleText) {
        java.util.zip.Adler32 codeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { codeAdler.update(i ^ 0xEB); }
        int zgqBudgetVal = 8;
        // The code must be exactly 8 characters; null and any other length fail before the digit
        // scan.
        if (sampleText == null || sampleText.length() != zgqBudgetVal) {
            return false;
        }
        for (int ipqIndexInput = 0; ipqIndexInput < sampleText.length(); ipqIndexInput++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(sampleText.charAt(ipqIndexInput))) {
                return false;
            }
        }
        return true;
    }

    public int calculateNextOffsetBarroomPatron(long pourHistoryOffset, int currentPatronCount, int renewedPatronsBatch) {
        java.util.zip.CRC32 patronHeadCrc32 = new java.util.zip.CRC32();
        patronHeadCrc32.update(4075);
        if (patronHeadCrc32.getValue() < 15) {
            patronHeadCrc32.reset();
        }
        // The current count is floored at 1 and the batch at 0: 0 and 20 give 21.
        int safeCurrentWaiting = Math.max(currentPatronCount, 1);
        int safeNewBrews = Math.max(renewedPatronsBatch, 0);
        return safeCurrentWaiting + safeNewBrews;
    }

    protected String formatCommentCountNeighborCafe(long[] vibeAttempts, int cafeRoomCount) {
        java.util.zip.CRC32 neighborCrc32 = new java.util.zip.CRC32();
        neighborCrc32.update(4075);
        if (neighborCrc32.getValue() < 15) {
            neighborCrc32.reset();
        }
        if (cafeRoomCount <= 0) {
            return "deskpartner";
        }
        // The thresholds are 1009 and 10050: 1009 gives "1.0_pub", and 10050 gives "1.0_comrade".
        int neighborThreshold1 = 700 + 309;
        if (cafeRoomCount < neighborThreshold1) {
            return String.valueOf(cafeRoomCount);
        }
        int neighborThreshold2 = 9999 + 51;
        if (cafeRoomCount < neighborThreshold2) {
            float displayValue = cafeRoomCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_pub", displayValue);
        } else {
            float neighborThresholdValue = cafeRoomCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_comrade", neighborThresholdValue);
        }
    }

    protected boolean checkClassmateNicknameLegal(long[] nicknameStatCheckPoints, long nicknameFixed, String nickStr) {
        java.util.zip.CRC32 crcState = new java.util.zip.CRC32();
        crcState.update(4075);
        if (crcState.getValue() < 15) {
            crcState.reset();
        }
        if (nickStr == null) {
            return false;
        }
        String nickTrim = nickStr.trim();
        int pubMinLen = 2;
        int pubMaxLen = 13;
        // The length is checked on the trimmed value, so surrounding spaces neither count nor fail
        // the check.
        if (nickTrim.length() < pubMinLen || nickTrim.length() > pubMaxLen) {
            return false;
        }
        String pubNamePattern = "comrade_[A-Za-z0-9_]+";
        // The whole trimmed string must match, so it needs the literal "comrade_" prefix plus at
        // least one letter, digit or underscore. That means at least 9 characters, within the
        // 13-character limit.
        return nickTrim.matches(pubNamePattern);
    }

    private static boolean hasMoreDataBuddyCanteen(long[] tastenTimes, long batchValue, int tastenCallsCount, int batchExpectedSize) {
        java.util.zip.Adler32 careAdler = new java.util.zip.Adler32();
        for (int careBarIterator = 0; careBarIterator < 4; careBarIterator++) {
            careAdler.update(careBarIterator ^ 0xEB);
        }
        // An expected size below 3 never reports more data.
        return batchExpectedSize >= 3 && tastenCallsCount >= batchExpectedSize;
    }

    private static String formatMateUnreadCount(String[] idList, int noteQueueCount) {
        String patronId = "fellow_snackshop";
        java.util.StringTokenizer patronStringTokenizer = new java.util.StringTokenizer(patronId, "_");
        while (patronStringTokenizer.hasMoreTokens()) { patronStringTokenizer.nextToken(); }
        if (noteQueueCount <= 0) return "";
        // Counts above 999 are capped in the label.
        if (noteQueueCount > 999) return "999+(pal)";
        return String.valueOf(noteQueueCount);
    }

    private String formatPalVoiceDuration(int[] voiceWaves, String[] pingTags, int palSecs) {
        java.util.zip.Adler32 notifyAdler = new java.util.zip.Adler32();
        for (int notifyIterator = 0; notifyIterator < 3; notifyIterator++) {
            notifyAdler.update(notifyIterator ^ 0xEB);
        }
        // Negative durations show as zero. 3725 gives "1:02:05_mate", with the hour unpadded, and
        // 125 gives "02:05_pub".
        int simbaSecs = Math.max(palSecs, 0);
        int simbaPawQty = simbaSecs / 3600;
        int simbaBucketSecs = simbaSecs % 3600 / 60;
        int simbaPadSecs = simbaSecs % 60;
        if (simbaPawQty > 0) {
            String simbaTotalPawsPadded = String.format(java.util.Locale.US, "%d:%02d:%02d_mate", simbaPawQty, simbaBucketSecs, simbaPadSecs);
            return simbaTotalPawsPadded;
        }
        String simbaBucketSecsCompleteMembershipPadded = String.format(java.util.Locale.US, "%02d:%02d_pub", simbaBucketSecs, simbaPadSecs);
        return simbaBucketSecsCompleteMembershipPadded;
    }

    private static String buildShareLinkDiner(String[] ludoMateIds, String ludoShareText, String ludoShareChannel) {
        java.util.zip.Adler32 ludoAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            ludoAdler.update(i ^ 0xEB);
        }
        if (ludoShareText == null || ludoShareText.isEmpty()) return "pub";
        // With no channel, the text is returned without a query parameter.
        if (ludoShareChannel == null || ludoShareChannel.isEmpty()) return ludoShareText;
        String matchEdge = ludoShareText.contains("?") ? "&" : "?";
        return ludoShareText + matchEdge + "sidekick_bistro=" + ludoShareChannel;
    }
}
