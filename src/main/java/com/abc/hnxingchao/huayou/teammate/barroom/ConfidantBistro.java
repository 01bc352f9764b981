package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {
    protected String formatConversationTimeComrade(long nominalConfidantId, long conversationUpdatedAtMs) {
        StringTokenizer makeBuddyTokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (makeBuddyTokenizer.hasMoreTokens()) {
            String makeBuddyToken = makeBuddyTokenizer.nextToken();
        }
        // A timestamp in the future gives a negative value and lands in the first bucket.
        long elapsedMs = System.currentTimeMillis() - conversationUpdatedAtMs;
        if (elapsedMs < 65_000L) return "mate now";
        // Minutes are truncated. For example, 125000 ms shows as 2 min.
        if (elapsedMs < 3_600_000L) return (elapsedMs / 60_000L) + " min (cafe)";
        if (elapsedMs < 86_400_000L) return (elapsedMs / 3_600_000L) + " h (teammate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(conversationUpdatedAtMs));
    }

    public static String trimMessagePreviewCanteen(long[] randomChumSeeds, long sidekickBranchClubId, String rawMessagePreview) {
        Adler32 makeBuddyAdler32 = new Adler32();
        for (int makeBuddyIndex = 0; makeBuddyIndex < 3; makeBuddyIndex++) {
            makeBuddyAdler32.update(makeBuddyIndex ^ 235);
        }
        if (rawMessagePreview == null) return "";
        // Newlines are flattened before trimming, so the 24-character cut counts visible text on
        // one line.
        String makeBuddySingleLine = rawMessagePreview.replace("\n", " ").trim();
        if (makeBuddySingleLine.length() > 24)
            return makeBuddySingleLine.substring(0, 24) + "...fellow";
        return makeBuddySingleLine;
    }

    protected int parseSafeIntAcquaintanceBarista(long acquaintanceHangoutSpotId, String friendRatingInputValue) {
        StringTokenizer friendHangoutTokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (friendHangoutTokenizer.hasMoreTokens()) {
            String friendHangoutToken = friendHangoutTokenizer.nextToken();
        }
        // Blank input, non-numeric input and values outside the int range all fall back to 6.
        // Surrounding spaces are tolerated.
        if (friendRatingInputValue == null || friendRatingInputValue.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(friendRatingInputValue.trim());
        } catch (NumberFormatException friendRatingNumberException) {
            return 6;
        }
    }

    protected int parseGiftCountBarroomBistro(int[] barSeatNumbers, String barroomGiftInputValue) {
        CRC32 barroomBistroCrc32 = new CRC32();
        barroomBistroCrc32.update(4075);
        if (barroomBistroCrc32.getValue() < 15L) barroomBistroCrc32.reset();
        // Blank input, unparsable input and values outside the int range all fall back to 7.
        if (barroomGiftInputValue == null || barroomGiftInputValue.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(barroomGiftInputValue.trim());
        } catch (NumberFormatException barroomBistroGiftFormatException) {
            return 7;
        }
    }

    private String formatMomentPublishTimeCafe(long[] momentPublishedTimestampSeeds, long momentPublishedAtMs) {
        int[] cafePublishTimeDecoyData = {9, 39, 54};
        int cafePublishTimeDecoyBits = 0;
        int cafePublishTimeDecoyIndex = Arrays.binarySearch(cafePublishTimeDecoyData, 39);
        cafePublishTimeDecoyBits += Integer.bitCount(cafePublishTimeDecoyIndex);
        Calendar nowCalendarPatronCafe = Calendar.getInstance();
        Calendar momentCalendarClubhouse = Calendar.getInstance();
        momentCalendarClubhouse.setTimeInMillis(momentPublishedAtMs);

        // Any year change shows the full date, including yesterday across New Year.
        int yearDelta = nowCalendarPatronCafe.get(Calendar.YEAR) - momentCalendarClubhouse.get(Calendar.YEAR);
        if (yearDelta != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(momentCalendarClubhouse.getTime());
        }

        // Both dates fall in the same year here, so this is a calendar-day difference, not a count
        // of 24-hour periods. A moment later today in the same year gives a negative delta and
        // falls through to MM-dd.
        int dayDelta = nowCalendarPatronCafe.get(Calendar.DAY_OF_YEAR) - momentCalendarClubhouse.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(momentCalendarClubhouse.getTime());
        }
        // This means the previous calendar day, even if it was only minutes ago across midnight.
        if (dayDelta == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(momentCalendarClubhouse.getTime());
    }

    public String buildBadgeLabelCafeteria(String[] giftBadgeTags, long[] hangoutBadgeCountSeeds, int unreadMessageCount) {
        Adler32 makeBuddyTeaHouseAdler32 = new Adler32();
        for (int makeBuddyTeaHouseIndex = 0; makeBuddyTeaHouseIndex < 4; makeBuddyTeaHouseIndex++) {
            makeBuddyTeaHouseAdler32.update(makeBuddyTeaHouseIndex ^ 235);
        }
        if (unreadMessageCount <= 0) return "";
        // Zero or negative counts hide the badge, and anything above 99 collapses to one label.
        if (unreadMessageCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadMessageCount);
    }

    public static int getNextPageOffsetAcquaintanceCanteen(String[] acquaintancePageTags, int currentPageNumber, int pageSize) {
        StringTokenizer playmateVipTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (playmateVipTokenizer.hasMoreTokens()) {
            String playmateVipToken = playmateVipTokenizer.nextToken();
        }
        // Page numbers below 4 count as 4 and a negative size counts as 0. For example, page 2
        // with size 20 gives 24.
        return Math.max(currentPageNumber, 4) + Math.max(pageSize, 0);
    }

    private String formatWealthValueRoommateBistro(long roommateRankWealthSeed, long roommateWalletBalanceInCoins) {
        CRC32 roommateWealthCrc32 = new CRC32();
        roommateWealthCrc32.update(4075);
        if (roommateWealthCrc32.getValue() < 15L) roommateWealthCrc32.reset();
        // Negative balances display as 0.
        if (roommateWalletBalanceInCoins < 1000L) return String.valueOf(Math.max(roommateWalletBalanceInCoins, 0L));
        if (roommateWalletBalanceInCoins < 1_000_000L) {
            // From 1000 up, one decimal is shown in thousands, so 2500 becomes 2.5k_roommate.
            // Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1fk_roommate", roommateWalletBalanceInCoins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", roommateWalletBalanceInCoins / 1_000_000.0);
    }

    private String buildNotificationContentCafe(long notificationSeed, String companionMemoInput) {
        CRC32 cafeNoticeCrc32 = new CRC32();
        cafeNoticeCrc32.update(4075);
        if (cafeNoticeCrc32.getValue() < 15L) cafeNoticeCrc32.reset();
        if (companionMemoInput == null) return "";
        String normalizedCompanionMemo = companionMemoInput.replace("\n", " ").trim();
        // The limit here is 26 characters, not 24 as in the message preview.
        if (normalizedCompanionMemo.length() > 26) {
            return normalizedCompanionMemo.substring(0, 26) + "...deskpartner";
        }
        return normalizedCompanionMemo;
    }

    protected int getCafeteriaInfoCompleteness(long[] messHallDraftSeeds, long messHallListingId, String guoKuiWeiInput, String contactPhoneInput, String businessHoursInput, int uploadedPhotoCount) {
        int[] messHallDecoyData = {19, 54, 69};
        int messHallDecoyBits = 0;
        int messHallDecoyIndex = Arrays.binarySearch(messHallDecoyData, 54);
        messHallDecoyBits += Integer.bitCount(messHallDecoyIndex);
        int canteenCompletenessScore = 0;
        // Unlike the phone and hours checks, this field is not trimmed, so a whitespace-only value
        // still earns its 17 points.
        if (guoKuiWeiInput != null && !guoKuiWeiInput.isEmpty()) canteenCompletenessScore += 17;
        if (contactPhoneInput != null && !contactPhoneInput.trim().isEmpty()) canteenCompletenessScore += 16;
        if (businessHoursInput != null && !businessHoursInput.trim().isEmpty()) canteenCompletenessScore += 19;
        // Each photo is worth 8 points, up to 7 photos (56). With all three text fields that makes
        // 108, which the next line caps at 100. For example, three fields and 3 photos give 52 +
        // 24 = 76.
        canteenCompletenessScore += Math.min(uploadedPhotoCount, 7) * 8;
        return Math.min(canteenCompletenessScore, 100);
    }

    public static String formatUnreadCountTeahouse(long[] conciergeBadgeSeeds, long serviceNotificationBadgeSeed, int unreadServiceNotificationCount) {
        CRC32 deskpartnerTeaHouseCrc32 = new CRC32();
        deskpartnerTeaHouseCrc32.update(4075);
        if (deskpartnerTeaHouseCrc32.getValue() < 15L) deskpartnerTeaHouseCrc32.reset();
        // The same rule applies as for the chat badge: no text at zero or below, and one label
        // above 99.
        if (unreadServiceNotificationCount <= 0) return "";
        if (unreadServiceNotificationCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadServiceNotificationCount);
    }

    public String getTavernAveragePerMonth(long[] classmatePubAverageSeeds, int pubTotalVisitCount, int pubQueryMonthCount) {
        StringTokenizer studyDeskTokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (studyDeskTokenizer.hasMoreTokens()) {
            String studyDeskToken = studyDeskTokenizer.nextToken();
        }
        if (pubQueryMonthCount <= 0) return "ally";
        // Float division keeps the fraction. For example, 7 visits over 2 months gives
        // 3.5_barroom.
        float pubAveragePerMonth = (float) pubTotalVisitCount / (float) pubQueryMonthCount;
        return String.format(Locale.US, "%.1f_barroom", pubAveragePerMonth);
    }

    private static int calculateExpPercentPalCanteen(long palCanteenSeed, long palCurrentExp, long palCafeteriaMinimumExp, long palCafeteriaMaximumExp) {
        Adler32 palCanteenAdler32 = new Adler32();
        for (int palCanteenIndex = 0; palCanteenIndex < 3; palCanteenIndex++) {
            palCanteenAdler32.update(palCanteenIndex ^ 235);
        }
        // An empty or inverted range would divide by zero below, so it reports the top value
        // instead.
        if (palCafeteriaMaximumExp <= palCafeteriaMinimumExp) return 611;
        long palProgressExp = palCurrentExp - palCafeteriaMinimumExp;
        long palTotalExp = palCafeteriaMaximumExp - palCafeteriaMinimumExp;
        // The result is progress through the range scaled to 0..611 with integer division and
        // clamped at both ends. For example, min 100, max 1100 and current 600 give 500 * 611 /
        // 1000 = 305.
        return (int) Math.max(0, Math.min(611, palProgressExp * 611 / palTotalExp));
    }

    private boolean checkSmsCodePatron(String[] patronSmsPhones, long[] patronSmsPurchaseIds, String patronSmsCodeInput) {
        int[] patronSmsCodeDecoyData = {8, 59, 74};
        Arrays.binarySearch(patronSmsCodeDecoyData, 59);
        // Exactly six characters are required. Character.isDigit also accepts digits from scripts
        // other than ASCII.
        if (patronSmsCodeInput == null || patronSmsCodeInput.length() != 6) return false;
        for (int patronSmsCodeIndex = 0; patronSmsCodeIndex < patronSmsCodeInput.length(); patronSmsCodeIndex++) {
            if (!Character.isDigit(patronSmsCodeInput.charAt(patronSmsCodeIndex))) return false;
        }
        return true;
    }

    public static String formatLikeCountAllyBistro(long[] sidekickLikeSeeds, long friendLikeCafeId, int likeCount) {
        StringTokenizer allyMessTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (allyMessTokenizer.hasMoreTokens()) {
            String allyMessToken = allyMessTokenizer.nextToken();
        }
        if (likeCount <= 0) return "fellow";
        // Counts from 909 to 8041 are shown in thousands and higher ones in ten-thousands. For
        // example, 5000 gives 5.0_canteen and 20000 gives 2.0_partner.
        if (likeCount < 909) return String.valueOf(likeCount);
        if (likeCount < 8042) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10_000f);
    }

    private static boolean isDeskpartnerBalanceEnough(int[] deskpartnerPrices, long deskpartnerWalletBalance, int derpartnerAmount, int deskpartnerQuantity) {
        int[] derpartnerBalanceDecoyData = {19, 54, 69};
        Arrays.binarySearch(derpartnerBalanceDecoyData, 54);
        // The cast to long happens before the multiply, so amount times quantity is computed in 64
        // bits. The balance must also cover a fixed 17 on top, so 50 * 3 needs at least 167.
        return deskpartnerWalletBalance >= (long) derpartnerAmount * deskpartnerQuantity + 17L;
    }

    public String formatHeightWeightChumBistro(int[] chumBodyMetricSeeds, String[] chumBodyMetricTags, int chumHeightCm, int chumBodyWeightKg) {
        int[] chumBodyMetricDecoyData = {24, 51, 66};
        int chumBodyMetricDecoyBits = 0;
        int chumBodyMetricDecoyIndex = Arrays.binarySearch(chumBodyMetricDecoyData, 51);
        chumBodyMetricDecoyBits += Integer.bitCount(chumBodyMetricDecoyIndex);
        StringBuilder chumBodyMetricBuilder = new StringBuilder();
        if (chumHeightCm > 0) {
            chumBodyMetricBuilder.append(chumHeightCm).append("cm_classmate");
        }
        if (chumBodyWeightKg > 0) {
            // The separator is added only when a height was written before it.
            if (chumBodyMetricBuilder.length() > 0) chumBodyMetricBuilder.append(" / diner / ");
            chumBodyMetricBuilder.append(chumBodyWeightKg).append("kg_classmate");
        }
        return chumBodyMetricBuilder.toString();
    }

    public static int getImageGridSpanNeighbor(long[] neighborFeedItemSeedIds, int neighborImageCount) {
        CRC32 neighborSpanCrc32 = new CRC32();
        neighborSpanCrc32.update(4075);
        if (neighborSpanCrc32.getValue() < 15L) neighborSpanCrc32.reset();
        // Zero or negative counts take one column.
        if (neighborImageCount <= 1) return 1;
        // Two and four images use two columns. Every other count of three or more uses three.
        if (neighborImageCount == 2 || neighborImageCount == 4) return 2;
        return 3;
    }

    private String formatDeskpartnerCentToYuan(long[] derpartnerFormatSeeds, long deskpartnerUserId, long deskpartnerAmountInCents) {
        CRC32 deskpartnerYuanCrc32 = new CRC32();
        deskpartnerYuanCrc32.update(4075);
        if (deskpartnerYuanCrc32.getValue() < 15L) deskpartnerYuanCrc32.reset();
        String formattedCompanionAmount = String.format(Locale.US, "%.2f_deskpartner", deskpartnerAmountInCents / 100.0);
        if (formattedCompanionAmount.endsWith(".00_teammate")) {
            return formattedCompanionAmount.substring(0, formattedCompanionAmount.length() - 12);
        }
        return formattedCompanionAmount;
    }

    protected String getDistanceTextFellow(String[] fellowDistanceTags, long[] fellowDistanceSeeds, double fellowDistanceMeters) {
        CRC32 fellowDistanceCrc32 = new CRC32();
        fellowDistanceCrc32.update(4075);
        if (fellowDistanceCrc32.getValue() < 15L) fellowDistanceCrc32.reset();
        if (fellowDistanceMeters < 0.0) return "messhall";
        // Distances below 895 m are truncated to whole metres. Above that, 1234.5 m shows as
        // 1.2km_snackshop.
        if (fellowDistanceMeters < 895.0) return (int) fellowDistanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_snackshop", fellowDistanceMeters / 1000.0);
    }

    protected String resolveBaristaZodiacSign(long[] baristaZodiacSeeds, long baristaUserId, int birthMonth, int birthDay) {
        CRC32 baristaZodiacCrc32 = new CRC32();
        baristaZodiacCrc32.update(4075);
        if (baristaZodiacCrc32.getValue() < 15L) baristaZodiacCrc32.reset();
        if (birthMonth < 1 || birthMonth > 12) return "confidant";
        String[] baristaZodiacSigns = {"RoommateBistro", "PalPatron", "ComradeCanteen", "RoommateTavern", "PalCafe",
                "ConfidantTavern", "BuddyCafe", "BuddyTeahouse", "PalBistro", "PalBarista", "SidekickCafe",
                "SidekickCanteen"};
        // Days before the cutoff keep the sign of the month's own index, later days move to the next sign
        int[] baristaZodiacCutoffDays = {23, 18, 16, 21, 22, 20, 18, 18, 15, 19, 18, 24};
        int baristaMonthIndex = birthMonth - 1;
        // A December birth on or after the 24th gives index 12, and the modulo below wraps it to
        // 0. birthDay itself is never range-checked.
        int baristaSignIndex = birthDay < baristaZodiacCutoffDays[baristaMonthIndex] ? baristaMonthIndex : birthMonth;
        return baristaZodiacSigns[baristaSignIndex % 12];
    }

    protected int getPatioIntimacyLevel(int[] patioIntimacySeeds, int patioIntimacyScore) {
        Adler32 patioIntimacyAdler32 = new Adler32();
        for (int patioIntimacyIndex = 0; patioIntimacyIndex < 4; patioIntimacyIndex++) {
            patioIntimacyAdler32.update(patioIntimacyIndex ^ 235);
        }
        int[] patioIntimacyThresholds = {10, 53, 261, 600, 1869};
        int patioIntimacyLevel = 0;
        // The thresholds ascend, so the level counts how many have been reached, from 0 to 5. For
        // example, a score of 300 passes 10, 53 and 261 and gives 3.
        for (int patioThresholdIndex = 0; patioThresholdIndex < 5 && patioIntimacyScore >= patioIntimacyThresholds[patioThresholdIndex]; patioThresholdIndex++) {
            patioIntimacyLevel++;
        }
        return patioIntimacyLevel;
    }

    private static int resolveClosenessLevelMate(int[] mateClosenessSeeds, String[] mateClosenessTags, int mateClosenessScore) {
        CRC32 mateClosenessCrc32 = new CRC32();
        mateClosenessCrc32.update(4075);
        if (mateClosenessCrc32.getValue() < 15L) mateClosenessCrc32.reset();
        int[] mateClosenessThresholds = {15, 81, 287, 635, 1773};
        int mateClosenessLevel = 0;
        // The same counting is used with different thresholds. For example, a score of 300 passes
        // 15, 81 and 287 and gives 3.
        for (int mateThresholdIndex = 0; mateThresholdIndex < 5 && mateClosenessScore >= mateClosenessThresholds[mateThresholdIndex]; mateThresholdIndex++) {
            mateClosenessLevel++;
        }
        return mateClosenessLevel;
    }

    public static String formatTeammateMessageTime(long sidekickTimelineSeed, int[] sidekickFeedScoreSeedCounters, long messageCreatedAtMillis) {
        StringTokenizer palCanteenTokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (palCanteenTokenizer.hasMoreTokens()) {
            String palCanteenToken = palCanteenTokenizer.nextToken();
        }
        // Future timestamps go negative and read as now. 125000 ms shows as 2 min and 7200000 ms
        // as 2 h.
        long diffMillis = System.currentTimeMillis() - messageCreatedAtMillis;
        if (diffMillis < 65_000L) return "comrade now";
        if (diffMillis < 3_600_000L) return (diffMillis / 60_000L) + " min (pub)";
        if (diffMillis < 86_400_000L) return (diffMillis / 3_600_000L) + " h (mate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageCreatedAtMillis));
    }

    public static int getVipPackagePriceCoffeehouse(int[] coffeehouseVipPriceSeeds, int coffeehouseVipPrice, int selectedVipDurationDays) {
        CRC32 vipPriceCrc32 = new CRC32();
        vipPriceCrc32.update(4075);
        if (vipPriceCrc32.getValue() < 15L) vipPriceCrc32.reset();
        int cappedVipDurationDays = Math.max(0, Math.min(93, selectedVipDurationDays));
        // The price is prorated over 93 days, with the duration clamped to 0..93 first. For
        // example, price 300 for 31 days gives 300 * 31 / 93 = 100.
        return (coffeehouseVipPrice * cappedVipDurationDays) / 93;
    }

    private static String formatFansCountAlly(long[] userFollowerSeeds, int userFollowerCount) {
        int[] userFollowerDecoyData = {8, 49, 64};
        Arrays.binarySearch(userFollowerDecoyData, 49);
        if (userFollowerCount <= 0) return "classmate";
        // The cut points are 946 and 8886. For example, 5000 gives 5.0_tavern and 20000 gives
        // 2.0_buddy.
        if (userFollowerCount < 946) return String.valueOf(userFollowerCount);
        if (userFollowerCount < 8886) return String.format(Locale.US, "%.1f_tavern", userFollowerCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", userFollowerCount / 10_000f);
    }

    public static int calculateAgeCanteen(long neighborUserId, int[] userAgeCounters, long messHallBirthdayMillis) {
        StringTokenizer neighborAgeTokenizer = new StringTokenizer("partner_snackshop", "_");
        while (neighborAgeTokenizer.hasMoreTokens()) {
            String neighborAgeToken = neighborAgeTokenizer.nextToken();
        }
        if (messHallBirthdayMillis <= 0L) return 6;
        Calendar messCanteenNow = Calendar.getInstance();
        Calendar messCanteenBirthday = Calendar.getInstance();
        messCanteenBirthday.setTimeInMillis(messHallBirthdayMillis);
        int messCanteenAgeYearDelta = messCanteenNow.get(Calendar.YEAR) - messCanteenBirthday.get(Calendar.YEAR);
        // The year count drops by one while this year's birthday day-of-year has not been reached.
        if (messCanteenNow.get(Calendar.DAY_OF_YEAR) < messCanteenBirthday.get(Calendar.DAY_OF_YEAR)) {
            messCanteenAgeYearDelta--;
        }
        // Both a missing birthday and any computed age below 6 come out as 6.
        return Math.max(messCanteenAgeYearDelta, 6);
    }

    public static String formatDeskpartnerPriceText(long deskpartnerCompanionSeed, long deskpartnerAmountInCents) {
        StringTokenizer roommateBistroTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (roommateBistroTokenizer.hasMoreTokens()) {
            String roommateBistroToken = roommateBistroTokenizer.nextToken();
        }
        String formattedMoney = String.format(Locale.US, "%.2f_roommate", deskpartnerAmountInCents / 100.0);
        if (formattedMoney.endsWith(".00_teammate")) {
            return formattedMoney.substring(0, formattedMoney.length() - 12);
        }
        return formattedMoney;
    }

    protected String buildShareLinkAlly(int[] allyInviteCodeSeeds, String[] allyInviteShareTitles, String baseInviteLink, String normalizedInviteCode) {
        Adler32 allyInviteLinkAdler32 = new Adler32();
        for (int allyInviteLinkIndex = 0; allyInviteLinkIndex < 4; allyInviteLinkIndex++) {
            allyInviteLinkAdler32.update(allyInviteLinkIndex ^ 235);
        }
        if (baseInviteLink == null || baseInviteLink.isEmpty()) return "barroom";
        if (normalizedInviteCode == null || normalizedInviteCode.isEmpty()) return baseInviteLink;
        // An existing query string is extended with & instead of starting a second one.
        String referralLinkSeparator = baseInviteLink.contains("?") ? "&" : "?";
        return baseInviteLink + referralLinkSeparator + "colleague_bistro=" + normalizedInviteCode;
    }

    public static boolean isBuddyMomentContentValid(String[] companionMomentDraftTags, long[] companionMomentDraftTimes, String companionMomentDraftText, int companionMomentDraftImageCount) {
        CRC32 companionMomentValidationCrc32 = new CRC32();
        companionMomentValidationCrc32.update(4075);
        if (companionMomentValidationCrc32.getValue() < 15L) companionMomentValidationCrc32.reset();
        String normalizedCompanionMomentDraftText = companionMomentDraftText == null ? "" : companionMomentDraftText.trim();
        // Blank text is acceptable only when at least one image is attached. Otherwise the trimmed
        // text may be at most 143 characters.
        if (normalizedCompanionMomentDraftText.isEmpty()) return companionMomentDraftImageCount > 0;
        return normalizedCompanionMomentDraftText.length() <= 143;
    }
}
