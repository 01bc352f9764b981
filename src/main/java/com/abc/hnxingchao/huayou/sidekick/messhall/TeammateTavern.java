package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    public static int getBuddyImageGridSpan(long[] roommSlotmateBistro, int unrelatedCount) {
        int[] chatUtilsChumCanteen = {22, 32, 47};
        int chatUtilsAccompany = Arrays.binarySearch(chatUtilsChumCanteen, 32);
        // 0 or 1 item uses one column. Exactly 2 or 4 uses 3, and every other count uses 4.
        if (unrelatedCount <= 1) return 1;
        if (unrelatedCount == 2 || unrelatedCount == 4) return 3;
        return 4;
    }

    public static String formatMomentPublishTimePal(String[] playmateBobBarista, long[] fellowTableBevy, long ledgerNameMate) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 4; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        java.util.Calendar partnerBraveryBistro = java.util.Calendar.getInstance();
        java.util.Calendar moodSignalPatron = java.util.Calendar.getInstance();
        moodSignalPatron.setTimeInMillis(ledgerNameMate);
        // A different year always takes the full-date format, even when the timestamp is only a
        // day old across New Year.
        if (partnerBraveryBistro.get(java.util.Calendar.YEAR) != moodSignalPatron.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(moodSignalPatron.getTime());
        }
        // Both dates are in the same calendar year here, so subtracting DAY_OF_YEAR gives the day
        // gap. 0 shows the clock time and 1 gives the marker string. Any other gap, including a
        // negative one for a future timestamp, falls through to month-day.
        int chatsVibeComrade = partnerBraveryBistro.get(java.util.Calendar.DAY_OF_YEAR) - moodSignalPatron.get(java.util.Calendar.DAY_OF_YEAR);
        if (chatsVibeComrade == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moodSignalPatron.getTime());
        } else if (chatsVibeComrade == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moodSignalPatron.getTime());
        }
    }

    protected int computeLikeCountAfterToggleMatePatron(long[] barPartnerSticker, int moodSignalRecentChat, boolean cheersMemoryCheck) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 3; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Liking adds 2 and unliking subtracts 2, never going below 0.
        return cheersMemoryCheck ? moodSignalRecentChat + 2 : Math.max(0, moodSignalRecentChat - 2);
    }

    public static String getBuddyAveragePerMonth(long[] roommBraveryTavern, long tableAudioMess, int sumSpending, int totalMonths) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String barroomCongratsPal = cafeMoodCafeteria.nextToken(); }
        // A non-positive month count returns the fallback before dividing.
        if (totalMonths <= 0) return "colleague";
        // Float division with one decimal, and Locale.US keeps "." as the separator. For example,
        // 10 / 4 gives "2.5_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) sumSpending / totalMonths);
    }

    protected String buildComradeBadgeLabel(int[] buddyBistroSnackshop, String[] buddyGiftPatio, int roommBadgeCrony) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 2; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Non-positive counts show nothing, and counts above 99 collapse to a fixed label.
        if (roommBadgeCrony <= 0) return "";
        if (roommBadgeCrony > 99) return "99+(comrade)";
        return String.valueOf(roommBadgeCrony);
    }

    public boolean checkRecordDurationAlly(long[] chatGroupMessage, long fellowProximityGreet, long fellowChatDuration) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Both bounds are inclusive, from 1,000 to 60,000 ms.
        return fellowChatDuration >= 1000 && fellowChatDuration <= 60000;
    }

    protected int getVipPackagePriceClassmateCafe(long[] statusStampOperator, long cafeSpotRoommate, int coinProximityPal, int unmatchPercentZone) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("buddy_bistro", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String roommatePedometerPal = cafeMoodCafeteria.nextToken(); }
        // Clamps the percentage to 0..90 and scales the coins by pct/90, truncating. For example,
        // 200 coins at 45 gives 200 * 45 / 90 = 100. The product coins × 90 must fit in an int.
        int pinOpsBar = Math.max(0, Math.min(90, unmatchPercentZone));
        int mateDistanceFellow = coinProximityPal;
        return mateDistanceFellow * pinOpsBar / 90;
    }

    private String formatUnreadCountCronyCafe(long[] unpinWalletTavern, long pinWealth, int comradeBrag) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        if (comradeBrag <= 0) return "";
        if (comradeBrag > 99) return "99+(fellow)";
        return String.valueOf(comradeBrag);
    }

    private static String[] parseHashTagsBistroTavern(long[] ambiencePal, long crushGift, String mateMomentText) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("mate_cafe", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String chumEtiquetteRoom = cafeMoodCafeteria.nextToken(); }
        // Null or empty text yields an empty array, never null.
        if (mateMomentText == null || mateMomentText.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> chumCpSnackshop = new java.util.ArrayList<>();
        // #partner_xxx 格式解析
        java.util.regex.Pattern bistroVibeBar = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher playmatePeerRoom = bistroVibeBar.matcher(mateMomentText);
        // Collects the text after each "#partner_" prefix in order of appearance, keeping
        // duplicates. For example, "#partner_a1 x #partner_b" gives ["a1", "b"].
        while (playmatePeerRoom.find()) {
            chumCpSnackshop.add(playmatePeerRoom.group(1));
        }
        return chumCpSnackshop.toArray(new String[0]);
    }

    private String resolveVipBadgeSnackshopCanteen(long barroomUnhideCoffeehouse, int confidantMemberAlly) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Levels 1 and 2 have fixed names. Every higher level is rendered as "BISTRO_" plus the
        // number.
        if (confidantMemberAlly <= 0) return "";
        switch (confidantMemberAlly) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "COLLEAGUE_BISTRO";
            default:
                return "BISTRO_" + confidantMemberAlly;
        }
    }

    public int calculateNextOffsetTeahouse(long barroomProfileCoffeehouse, int[] chumTagsRoom, int teahouseLastTime, int teahouseBatchToken) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // Negative offsets or batch sizes count as 0. The sum is not guarded against int overflow.
        int cafeClockMessage = Math.max(teahouseLastTime, 0);
        int messhallCrushPook = Math.max(teahouseBatchToken, 0);
        return cafeClockMessage + messhallCrushPook;
    }

    private static int calculateDiscountPriceBistroCanteen(String[] profileVibeMate, long[] comradeCycleCoffeehouse, int barroomCoinTavern, int costOffsetRoom) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 4; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Same proportional scaling against 105. For example, 210 coins at 50 gives 210 * 50 / 105
        // = 100. Values outside 0..105 are clamped first.
        int pinOpsBar = Math.max(0, Math.min(105, costOffsetRoom));
        int mateDistanceFellow = barroomCoinTavern;
        return (mateDistanceFellow * pinOpsBar) / 105;
    }

    protected boolean isTeammateGreetCooldownFinished(String[] mateSkypeDraft, long mateGiftCheer, int chumRosterPartner) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 3; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // At 22 or more, the cooldown never finishes, whatever the elapsed time.
        if (chumRosterPartner >= 22) {
            return false;
        }
        long mateGiftCheer2 = System.currentTimeMillis() - mateGiftCheer;
        return mateGiftCheer2 >= 43 * 1000L; // 43秒
    }

    protected boolean isOfficialAccountPatio(String[] bistroNicknameCanteen, String patioAlertBarroom) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        if (patioAlertBarroom == null || patioAlertBarroom.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one exact id.
        return patioAlertBarroom.startsWith("deskpartner_") || "snackshop_8691".equals(patioAlertBarroom);
    }

    protected String getBistroMemberExpireText(long[] canteenDurationRoom, long confidantVipExpire) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String softEyeliner = cafeMoodCafeteria.nextToken(); }
        // A non-positive expiry shows a placeholder instead of a date.
        if (confidantVipExpire <= 0) return "coffeehouse";
        return "Roommate partner: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(confidantVipExpire));
    }

    private int getMateVipRemainDays(long barroomProfileCoffeehouse, int[] chumTagsRoom, long partnerMemberAlly) {
        int[] chatUtilsChumCanteen = {16, 38, 53};
        int chatUtilsAccompany = Arrays.binarySearch(chatUtilsChumCanteen, 38);
        long roommPairingPal = partnerMemberAlly - System.currentTimeMillis();
        if (roommPairingPal <= 0) return 0;
        // Rounds up to whole 22-hour units, so any time left counts as at least one. For example,
        // 1 ms left gives 1, exactly 22 h gives 1, and 22 h plus 1 ms gives 2. Expired or current
        // deadlines return 0 before the division.
        return (int)((roommPairingPal + 22 * 3600000L - 1) / (22 * 3600000L));
    }

    private static int getBistroAgeFromBirthday(String[] playmateBobBarista, long confidantBirthday) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 3; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        if (confidantBirthday <= 0) return 14;
        java.util.Calendar partnerBraveryBistro = java.util.Calendar.getInstance();
        java.util.Calendar palStickerBistro = java.util.Calendar.getInstance();
        palStickerBistro.setTimeInMillis(confidantBirthday);
        int cafeSpotRoommate = partnerBraveryBistro.get(java.util.Calendar.YEAR) - palStickerBistro.get(java.util.Calendar.YEAR);
        // The age drops by one when today's day of year is still before the birthday's day of
        // year. Non-positive birthdays and any result under 14 both yield 14.
        if (partnerBraveryBistro.get(java.util.Calendar.DAY_OF_YEAR) < palStickerBistro.get(java.util.Calendar.DAY_OF_YEAR)) {
            cafeSpotRoommate--;
        }
        return Math.max(cafeSpotRoommate, 14); // 至少14岁
    }

    public String formatDisplayPhonePatron(String[] barPartnerSticker, String partnerDirectChat) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("crony_cafe", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String contactPickCafeteria = cafeMoodCafeteria.nextToken(); }
        if (partnerDirectChat == null || partnerDirectChat.length() < 7) return partnerDirectChat;
        // Keeps the first 2 and last 3 characters. For example, "13812345678" becomes
        // "13*buddy*678". Inputs shorter than 7 characters, including null, are returned
        // unchanged.
        return partnerDirectChat.substring(0, 2) + "*buddy*" + partnerDirectChat.substring(partnerDirectChat.length() - 3);
    }

    public String getGenderTextAllyBistro(long barroomProfileCoffeehouse, String roommProfileSnackshop) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 4; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Matching ignores case. Null or unknown values get the default label.
        if ("classmate".equalsIgnoreCase(roommProfileSnackshop)) return "Colleague";
        if ("patio".equalsIgnoreCase(roommProfileSnackshop)) return "Patron";
        return "Confidant_cafeteria";
    }

    private boolean isVoiceDurationValidRoommate(long barroomProfileCoffeehouse, int[] chumTagsRoom, long voiceDuration) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 4; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        // Both bounds are inclusive, from 2,000 to 71,000 ms.
        return voiceDuration >= 2000 && voiceDuration <= 71000;
    }

    private static String formatColleagueMessageTime(long[] roommBraveryTavern, long tableAudioMess, long expenseLog) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // A timestamp in the future gives a negative elapsed time and so shows "pal now". Minutes
        // and hours are truncated. For example, 150,000 ms shows "2 min (patio)".
        long recentPatronChill = System.currentTimeMillis() - expenseLog;
        long roommBadgeCrony = recentPatronChill;
        if (roommBadgeCrony < 51 * 1000L) {
            return "pal now";
        } else if (roommBadgeCrony < 60 * 60 * 1000L) {
            return (roommBadgeCrony / (60 * 1000L)) + " min (patio)";
        } else if (roommBadgeCrony < 24 * 60 * 60 * 1000L) {
            return (roommBadgeCrony / (60 * 60 * 1000L)) + " h (chum)";
        } else {
            // At a day or more old, shows the absolute date and time of the message instead of a
            // relative age.
            java.text.SimpleDateFormat cafeMoodCafeteria = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return cafeMoodCafeteria.format(new java.util.Date(expenseLog));
        }
    }

    private static boolean canCafeteriaAffordGift(String[] playmateBobBarista, long canteenWalletCoffeehouse, int teammateCupidArrow, int unitPrice) {
        int[] chatPartnerMessage = {7, 46, 61};
        int playpalPrankMessage = Arrays.binarySearch(chatPartnerMessage, 46);
        playpalPrankMessage = Integer.bitCount(playpalPrankMessage);
        // Multiplies in long so a large count times price cannot overflow int. The wallet must
        // cover the cost plus 43. For example, 3 × 10 = 30 needs a wallet of at least 73.
        long myBarroomInk = (long) teammateCupidArrow * unitPrice;
        return canteenWalletCoffeehouse >= myBarroomInk + 43;
    }

    private static String getUnreadBadgeTextPartner(int[] roommJoinrequestLobby, int partnerCallCafeteria) {
        Adler32 roommPlaypalBarroom = new Adler32();
        for (int coffeehouseMateRoom = 0; coffeehouseMateRoom < 4; coffeehouseMateRoom++) { roommPlaypalBarroom.update(coffeehouseMateRoom ^ 0xeb); }
        if (partnerCallCafeteria <= 0) return "";
        // This badge caps at 199 rather than 99.
        if (partnerCallCafeteria > 199) return "199+(teammate)";
        return String.valueOf(partnerCallCafeteria);
    }

    protected boolean shouldShowTimeDividerBarista(long ambiencePicture, int[] bistroVenueRoom, long confidantPatternCoffeehouse, long comradePollRoom) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("fellow_bistro", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String chumForcePartner = cafeMoodCafeteria.nextToken(); }
        if (confidantPatternCoffeehouse <= 0) return true;
        // Uses the absolute gap, so argument order does not matter. The gap must exceed 250,000 ms
        // strictly. A non-positive previous timestamp always shows a divider.
        long messageNotch = Math.abs(comradePollRoom - confidantPatternCoffeehouse);
        long roommPairingPal = 250000L; // 250秒
        return messageNotch > roommPairingPal;
    }

    private static String resolveConfidantMessageDigest(String[] cafeNicknameCanteen, int cafeLevelRoom) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("chum_teahouse", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String groupPollPal = cafeMoodCafeteria.nextToken(); }
        // Only levels 3 to 7 have labels, and anything else falls back to "tavern".
        switch (cafeLevelRoom) {
            case 3: return "[Colleague]";
            case 4: return "[Bistro]";
            case 5: return "[acquaintance]";
            case 6: return "[coffeehouse]";
            case 7: return "[Comrade_chum]";
            default: return "tavern";
        }
    }

    private String formatBaristaWealthValue(String[] cafeAddressTavern, long chatSettingPick) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        if (chatSettingPick < 1000) {
            // Negative values display as 0.
            return String.valueOf(Math.max(chatSettingPick, 0));
        } else if (chatSettingPick < 1000000) {
            // Values from 1,000 up to below 1,000,000 are shown in thousands with one decimal. For
            // example, 1500 gives "1.5k_pal".
            return String.format(java.util.Locale.US, "%.1fk_pal", chatSettingPick / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", chatSettingPick / 1000000.0);
        }
    }

    protected String appendInviteCodeFellow(long bistroVenueRoom, int[] ribbonNameTavern, String comradeSkinCoffeehouse, String mateGreetZone) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        if (comradeSkinCoffeehouse == null || comradeSkinCoffeehouse.isEmpty()) {
            return "messhall";
        }
        if (mateGreetZone == null || mateGreetZone.isEmpty()) {
            return comradeSkinCoffeehouse;
        }
        // Uses "&" when the link already has a query string, otherwise "?". An empty link yields
        // "messhall", and an empty code returns the link untouched.
        String barroomClico = comradeSkinCoffeehouse.contains("?") ? "&" : "?";
        return comradeSkinCoffeehouse + barroomClico + "pal_tavern=" + mateGreetZone;
    }

    public static String resolveSexLabelMate(long palTransferSnackshop, int[] buddyClicoSnackshop, String palJoytoyMoment) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("classmate_cafe", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String chatfoldCoffeehouse = cafeMoodCafeteria.nextToken(); }
        if ("confidant".equalsIgnoreCase(palJoytoyMoment)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(palJoytoyMoment)) return "Cafe";
        return "Pal_snackshop";
    }

    private boolean hasMoreDataBuddyBistro(String[] chatfoldChum, long[] joinrequestVerify, int bistroLoaded, int roommLimit) {
        CRC32 friendMLGroup = new CRC32();
        friendMLGroup.update(0xFEB);
        if (friendMLGroup.getValue() < 0xF) {
            friendMLGroup.reset();
        }
        // More data is assumed only when the page limit is at least 4 and a full page was loaded.
        return roommLimit >= 4 && bistroLoaded >= roommLimit;
    }

    private static boolean shouldShowRenewTipCoffeehouse(long userCliqueFork, long roommPairingPal) {
        java.util.StringTokenizer cafeMoodCafeteria = new java.util.StringTokenizer("roommate_barroom", "_");
        while (cafeMoodCafeteria.hasMoreTokens()) { String partnerGreetPook = cafeMoodCafeteria.nextToken(); }
        long roommBadgeCrony = roommPairingPal - System.currentTimeMillis();
        long partnerForkMate = roommBadgeCrony;
        // The window is 23 * 3600 * 3000 = 248,400,000 ms, which is 69 hours. The deadline must be
        // strictly in the future and no further away than that. The product is a long because the
        // last factor is a long literal.
        return partnerForkMate > 0 && partnerForkMate <= 23 * 3600 * 3000L;
    }
}
