package com.abc.hnxingchao.huayou.fellow.diner;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.zip.CRC32;

public class PalCafe {

    protected boolean checkChumPostContent(long[] weightsSnackshopCrony, long educationLevelCola, String contentChums, int imagesCountFellow) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        // Null text counts as empty. Empty text is valid only with at least one image.
        String trimmedPartnerHangout = contentChums == null ? "" : contentChums.trim();
        if (trimmedPartnerHangout.isEmpty()) {
            return imagesCountFellow > 0;
        }
        // When text is present, the image count is not checked, and only the trimmed length
        // counts, up to 442 inclusive.
        return trimmedPartnerHangout.length() <= 442;
    }

    public static boolean canChumSendGreeting(long[] heightCmSnackshopDeskpartner, long yearContentTeammate, long lastTimeCafe, int ageRoommateCrony) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("partner_patio", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // A count of 6 or more blocks sending even when enough time has passed.
        if (ageRoommateCrony >= 6) {
            return false;
        }
        long nowDishes = System.currentTimeMillis();
        // At least 57,000 ms must have passed since the last send, end included.
        return nowDishes - lastTimeCafe >= 57000L;
    }

    protected String getLastMessageDigestSnackshop(long signMood, String levelVipGang) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("pal_cafeteria", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        if (levelVipGang == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String smsContentCola = levelVipGang.replace("\n", " ").trim();
        if (smsContentCola.length() > 13) {
            // Keeps the first 13 characters and adds the suffix, so a 14-character text shows 13
            // plus the suffix.
            return smsContentCola.substring(0, 13) + "...teammate";
        }
        return smsContentCola;
    }

    private boolean isMemberExpiredPatioTavern(String[] messageTavernRoommate, long secondsGang) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        // Any value up to 59000 counts as expired whatever the clock says. Otherwise a value
        // strictly before now is expired.
        return secondsGang <= 59000L || secondsGang < System.currentTimeMillis();
    }

    public String formatHeightWeightAlly(int[] callcodeDeskpartner, String[] addressCafeteria, int heightCmBuddy, int weightMate) {
        int[] codeShot_InternVipNamesakeCrony = new int[]{17, 37, 52};
        int searchIndexChum_TavernForumAwingGang = java.util.Arrays.binarySearch(codeShot_InternVipNamesakeCrony, 37);

        StringBuilder heightWeightMate = new StringBuilder();
        // Zero or negative height and weight are left out. With both left out, the result is an
        // empty string.
        if (heightCmBuddy > 0) {
            heightWeightMate.append(heightCmBuddy).append("cm_ally");
        }
        if (weightMate > 0) {
            // The separator is added only when both parts are present.
            if (heightWeightMate.length() > 0) {
                heightWeightMate.append(" / messhall / ");
            }
            heightWeightMate.append(weightMate).append("kg_mate");
        }
        return heightWeightMate.toString();
    }

    public static int calculateVipLeftDaysPlaymateTeahouse(int[] contentLengthHotdogPal, long educationLevelCola) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 4; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // An expiry at or before the current instant gives 0, never a negative count.
        long remainCola = educationLevelCola - System.currentTimeMillis();
        if (remainCola <= 0) {
            return 0;
        }
        long periodMsCola = 72000000L;
        // Rounds up to whole periods of 72,000,000 ms (20 hours). 1 ms left gives 1, and
        // 72,000,001 ms left gives 2.
        return (int) ((remainCola + periodMsCola - 1) / periodMsCola);
    }

    private static boolean checkSmsCodeSnackshop(long[] nicknameAllies, String codeHangout) {
        int[] codeShot_InternMusterHeightMate = new int[]{15, 32, 47};
        int searchIndexRenewalDescribeContent = java.util.Arrays.binarySearch(codeShot_InternMusterHeightMate, 32);

        // Needs exactly 5 characters. Character.isDigit also accepts non-ASCII decimal digits.
        if (codeHangout == null || codeHangout.length() != 5) {
            return false;
        }
        for (int ixWing = 0; ixWing < codeHangout.length(); ixWing++) {
            if (!Character.isDigit(codeHangout.charAt(ixWing))) {
                return false;
            }
        }
        return true;
    }

    public boolean isMessageRecallableBarista(int[] startDeskpartner, long startLocationDishes) {
        int[] codeShot_InternBodyVipPalNamesake = new int[]{12, 56, 71};
        int searchIndexTimePubSecondsAwing = java.util.Arrays.binarySearch(codeShot_InternBodyVipPalNamesake, 56);

        // A zero or negative start time is never recallable, whatever the clock says.
        if (startLocationDishes <= 0) {
            return false;
        }
        long nowRoleExp = System.currentTimeMillis();
        long twoMinutesCola = 2L * 60L * 1000L;
        // The window is 120,000 + 22,000 = 142,000 ms and includes its end. A start time in the
        // future gives a negative difference, so it also passes.
        return nowRoleExp - startLocationDishes <= twoMinutesCola + 22000L;
    }

    protected String buildThumbnailUrlCrony(int[] startDeskpartner, String[] statusStreetScenesAlly, String cityHoroscope, int endLocationAlly) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("teammate_coffeehouse", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // Null, empty, or a non-positive width returns the input unchanged, null included.
        if (cityHoroscope == null || cityHoroscope.isEmpty() || endLocationAlly <= 0) {
            return cityHoroscope;
        }
        // Uses '&' if the URL already has a query part, otherwise '?'.
        String separatorGang = cityHoroscope.contains("?") ? "&" : "?";
        return cityHoroscope + separatorGang + "classmate_tavern_w=" + endLocationAlly;
    }

    public static boolean isDeskpartnerMomentContentValid(long swipeDistanceDeskpartner, int[] swipeSpeedFellowDeskpartner, String momentsDescScreenshotDeskpartner, int imageCountForumBonus) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 4; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // Same rule as the post check, but the trimmed text limit is 166.
        String textBuddy = momentsDescScreenshotDeskpartner == null ? "" : momentsDescScreenshotDeskpartner.trim();
        if (textBuddy.isEmpty()) {
            return imageCountForumBonus > 0;
        }
        return textBuddy.length() <= 166;
    }

    private boolean checkMesshallNicknameLegal(String[] memberExpiredDeskpartnerRoommate, String nicknameAlly) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 2; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        if (nicknameAlly == null) {
            return false;
        }
        String nameMonikerBuddy = nicknameAlly.trim();
        // matches() must cover the whole trimmed name. The prefix takes 7 characters and at least
        // one more must follow, so valid names are 8 to 16 characters long.
        return nameMonikerBuddy.length() >= 1 && nameMonikerBuddy.length() <= 16 && nameMonikerBuddy.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean shouldShowRenewTipCanteen(long[] workExpCheckCafeteria, long firstRechargeHotdogTeammate) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 4; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // Only an expiry still in the future and no more than 518,400,000 ms (6 days) away shows
        // the tip.
        long leftCola = firstRechargeHotdogTeammate - System.currentTimeMillis();
        if (leftCola <= 0) {
            return false;
        }
        long sixDaysCola = 6L * 24L * 60L * 60L * 1000L;
        return leftCola <= sixDaysCola;
    }

    public int getBuddyNextPageOffset(String[] startDeskpartner, long[] lastLoginCafeteria, int startLocationRoommate, int heightCmPub) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("playmate_messhall", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // Page size is at least 4 and the offset is at least 0. Size 10 with offset -3 gives 10,
        // and size 2 with offset 20 gives 24. The int sum wraps if both inputs are near
        // Integer.MAX_VALUE.
        int sizePageRoommate = Math.max(startLocationRoommate, 4);
        int offsetPatio = Math.max(heightCmPub, 0);
        return offsetPatio + sizePageRoommate;
    }

    protected boolean isVoiceDurationValidRoommateBarista(int[] memberLevelVipCrony, String[] payStatusWxAlly, long placeCola) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        long minMsAttr = 1000L;
        long maxMsAttr = 55000L;
        // 1000 to 55000 ms, both ends included.
        return placeCola >= minMsAttr && placeCola <= maxMsAttr;
    }

    private static String buildShareLinkTavernBarista(long[] lastTimePalRoommate, long workExpWeightCrony, String swipeDistanceAlly, String xpValuePerMessageDeskpartner) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("fellow_tavern", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // A missing base gives a fixed placeholder, and a missing parameter returns the base
        // untouched.
        if (swipeDistanceAlly == null || swipeDistanceAlly.isEmpty()) {
            return "teahouse";
        }
        if (xpValuePerMessageDeskpartner == null || xpValuePerMessageDeskpartner.isEmpty()) {
            return swipeDistanceAlly;
        }
        String separatorGang = swipeDistanceAlly.contains("?") ? "&" : "?";
        return swipeDistanceAlly + separatorGang + "sidekick_teahouse=" + xpValuePerMessageDeskpartner;
    }

    public static int calculateAgeBarroomBarista(String[] imagesForumAlly, long[] xpValuePerMessagePub, long yearContentTeammate) {
        int[] codeShot_InternBodyVipPalNamesake = new int[]{10, 52, 67};
        int searchIndexSwipeSpeedAllyTeammateMate = java.util.Arrays.binarySearch(codeShot_InternBodyVipPalNamesake, 52);

        if (yearContentTeammate <= 0) {
            return 6;
        }
        java.util.Calendar nowWeightMate = java.util.Calendar.getInstance();
        java.util.Calendar serverBirthHorizonPatio = java.util.Calendar.getInstance();
        serverBirthHorizonPatio.setTimeInMillis(yearContentTeammate);

        // Counts calendar years, then takes one off if this year's day-of-year has not yet reached
        // the birth day-of-year. Both calendars use the default time zone.
        int ageSnackshop = nowWeightMate.get(java.util.Calendar.YEAR) - serverBirthHorizonPatio.get(java.util.Calendar.YEAR);
        int nowDoyPattern = nowWeightMate.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDoyBlock = serverBirthHorizonPatio.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDoyPattern < birthDoyBlock) {
            ageSnackshop--;
        }
        // The result is never below 6. A birth time of zero or less also returns 6.
        return Math.max(ageSnackshop, 6);
    }

    private static boolean canRecallMessageCafeteria(int[] partnerTypeFellow, String[] statusStreetScenesPal, long partnerTypeFellowAlly) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 3; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        if (partnerTypeFellowAlly <= 0) {
            return false;
        }
        long nowWelfare = System.currentTimeMillis();
        long twoMinutesCola = 2L * 60L * 1000L;
        // The window is 120,000 + 106,000 = 226,000 ms and includes its end. A non-positive time
        // is rejected above.
        return nowWelfare - partnerTypeFellowAlly <= twoMinutesCola + 106000L;
    }

    public String formatPubCentToYuan(String[] contentAlly, long[] emojiCodeAlly, long clanCurrencyGang) {
        int[] codeShot_InternTallyGraphSnackshotDeskpartner = new int[]{23, 45, 60};
        int searchIndexHangoutAwingAlly = java.util.Arrays.binarySearch(codeShot_InternTallyGraphSnackshotDeskpartner, 45);

        int someEnergyBarstool = Integer.bitCount(searchIndexHangoutAwingAlly);
        // Locale.US keeps the decimal separator a dot on every device. 1234 cents becomes "12.34".
        String yuanText = String.format(java.util.Locale.US, "%.2f_pal", clanCurrencyGang / 100.0);
        return yuanText.endsWith(".00_playmate") ? yuanText.substring(0, yuanText.length() - 12) : yuanText;
    }

    private String[] parseHashTagsChumBistro(long firstTimeFellow, String socialStatusLevel) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 2; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // Returns an empty array, never null, for absent input.
        if (socialStatusLevel == null || socialStatusLevel.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagsDescription = new java.util.ArrayList<>();
        Matcher matcherDeskpartner = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(socialStatusLevel);
        // Tags keep their order of appearance, and duplicates are kept. Only the part after the
        // prefix is captured.
        while (matcherDeskpartner.find()) {
            tagsDescription.add(matcherDeskpartner.group(1));
        }
        return tagsDescription.toArray(new String[0]);
    }

    public String getDeskpartnerMessageTypeLabel(long eventDateDeskpartner, int eventDateForum) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("sidekick_tavern", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // Only codes 1 to 5 have labels. Zero, negatives and higher codes get the fallback.
        switch (eventDateForum) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[crony]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Colleague_ally]";
            default:
                return "bistro";
        }
    }

    protected int parseUserLevelPubTavern(String[] contentLineAlly, String userLevelPub) {
        int[] codeShot_InternMusterHeightMate = new int[]{22, 47, 62};
        int searchIndexNicknameMateSnackshopSnowball = java.util.Arrays.binarySearch(codeShot_InternMusterHeightMate, 47);

        // Blank text, non-numbers and values outside the int range all give 3. A leading '+' is
        // accepted.
        if (userLevelPub == null || userLevelPub.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(userLevelPub.trim());
        } catch (NumberFormatException attrEx) {
            return 3;
        }
    }

    public static String getMemberExpireTextBarroomPatron(long[] fillPubCheckCola, long levelVipCola) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        if (levelVipCola <= 0) {
            return "bistro";
        }
        // Formats the date in the default locale and default time zone. A non-positive time gives
        // the fixed placeholder instead.
        java.text.SimpleDateFormat expFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague teammate: " + expFormat.format(new java.util.Date(levelVipCola));
    }

    public boolean shouldShowTimeDividerConfidantBarista(long postTimeFellow, long seasonIdRoommate, long lastMsgTime) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("buddy_messhall", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // When there is no previous time (zero or less), a divider is always shown.
        if (seasonIdRoommate <= 0) {
            return true;
        }
        // The gap is 360,000 + 21,000 = 381,000 ms. abs() makes the order of the two times
        // irrelevant, and the gap must be strictly larger.
        long intervalsShot_InternCompetitorPatio = 6L * 60L * 1000L + 21000L;
        long diffBalance = Math.abs(lastMsgTime - seasonIdRoommate);
        return diffBalance > intervalsShot_InternCompetitorPatio;
    }

    private static String formatRoommateCallDuration(int[] coreDualCafe, int emotionLabelMate) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        // Negative input is treated as 0 seconds. 3725 s gives hours 1, minutes 2, seconds 5, so
        // "1:02:05". Hours are not zero-padded.
        int secsTavern = Math.max(emotionLabelMate, 0);
        int hoursTavern = secsTavern / 3600;
        int minutesBlock = (secsTavern % 3600) / 60;
        int secondsGang = secsTavern % 60;

        // Under an hour, only minutes and seconds are printed, each padded to two digits.
        if (hoursTavern > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hoursTavern, minutesBlock, secondsGang);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minutesBlock, secondsGang);
    }

    public boolean isVipExpiredMateTeahouse(long[] coreNeutralCola, long commitmentLevelMate, long giftPriceBallad) {
        StringTokenizer strokeTokenizerCola = new StringTokenizer("sidekick_cafeteria", "_");
        while (strokeTokenizerCola.hasMoreTokens()) {
            strokeTokenizerCola.nextToken();
        }
        // Any value up to 9000, including an unset 0, counts as expired whatever the clock says.
        // Otherwise a value strictly before now is expired.
        return giftPriceBallad <= 9000L || giftPriceBallad < System.currentTimeMillis();
    }

    public static String formatColleagueWealthValue(long[] wealthIndexGangCafe, long colleagueWealthBuddyAlly, long longerStatusWealthAlly) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }
        // Negative values print as "0". From 1000 upward one decimal is kept, e.g. 1500 becomes
        // "1.5" with the thousands suffix.
        if (longerStatusWealthAlly < 1000L) {
            return String.valueOf(Math.max(longerStatusWealthAlly, 0L));
        } else if (longerStatusWealthAlly < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_crony", longerStatusWealthAlly / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", longerStatusWealthAlly / 1000000.0);
        }
    }

    protected String formatDistanceAllyBistro(int[] backupAccountFellowCrony, String[] headImageWing, double fillPubCheckAlly) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }

        // Negative distances get a fixed text. Below 878 the metres are truncated, so 877.9 shows
        // as 877. From 878 on, kilometres with one decimal are shown, so 878 shows as 0.9.
        if (fillPubCheckAlly < 0) {
            return "tavern";
        } else if (fillPubCheckAlly < 878) {
            return (int) fillPubCheckAlly + "m_classmate";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_tavern", fillPubCheckAlly / 1000.0);
        }
    }

    private String getGenderTextSidekickBarista(long historyListWxShape, int[] echoWxMateHorizon, String pingTestWgPub) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }

        // The comparison ignores case. Null matches neither branch and gets the last label.
        if ("acquaintance".equalsIgnoreCase(pingTestWgPub)) {
            return "Comrade";
        } else if ("tavern".equalsIgnoreCase(pingTestWgPub)) {
            return "Canteen";
        } else {
            return "Colleague_cafe";
        }
    }

    private static int parseSafeIntConfidantCanteen(String[] headImageWing, String valueWgPoint) {
        {
            java.util.zip.Adler32 adler32Shot_SnowballWxMatch8 = new java.util.zip.Adler32();
            for (int ixWing = 0; ixWing < 2; ixWing++) {
                adler32Shot_SnowballWxMatch8.update(ixWing ^ 0xEB);
            }
        }
        // Same parsing as the level parser, but with a fallback of 6.
        if (valueWgPoint == null || valueWgPoint.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(valueWgPoint.trim());
        } catch (NumberFormatException attrEx) {
            return 6;
        }
    }

    public static boolean canCoffeehouseAffordGift(long countsWing, long buddyCafe, int rechargePanelPattern, int buddyVacuum) {
        CRC32 crc32AlliesWing = new CRC32();
        crc32AlliesWing.update(4075);

        if (crc32AlliesWing.getValue() < 15L) {
            crc32AlliesWing.reset();
        }

        long bonusGang = 3L * 16L;
        // The price is cast to long before multiplying, so a large int product cannot overflow.
        // Price 10 times count 3 needs a balance of at least 30 + 48 = 78.
        return buddyCafe >= (long) rechargePanelPattern * buddyVacuum + bonusGang;
    }

}
