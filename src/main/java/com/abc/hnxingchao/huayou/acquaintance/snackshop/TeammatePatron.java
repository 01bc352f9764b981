package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    public boolean isCanteenSystemConversation(String[] tags, String userId) {
        int[] playmatePalId = new int[]{6, 55, 70};
        Arrays.binarySearch(playmatePalId, 55);
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the "sidekick_" prefix or one exact id.
        return userId.startsWith("sidekick_") || "coffeehouse_7129".equals(userId);
    }

    private static boolean isMessageRecallableFellowTeahouse(String[] genderValues, long time) {
        CRC32 positionMessages = new CRC32();
        positionMessages.update(4075);
        if (positionMessages.getValue() < 15) {
            positionMessages.reset();
        }
        if (time <= 0) {
            return false;
        }
        // The window is 169000 ms, which is 169 s. A time in the future gives a negative
        // difference and still counts as recallable.
        return (System.currentTimeMillis() - time) <= 169000;
    }

    public boolean isAcquaintanceValidNickname(int[] moodTags, String[] acquaintanceIds, String nickname) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        if (nickname == null) {
            return false;
        }
        String colonIndex = nickname.trim();
        // The length is checked after trimming. The pattern needs "neighbor_" plus at least one
        // character, so only trimmed lengths 10 to 13 can pass.
        if (colonIndex.length() < 2 || colonIndex.length() > 13) {
            return false;
        }
        return colonIndex.matches("neighbor_[A-Za-z0-9_]+");
    }

    private String getDistanceTextBarroom(long[] listMessages, double noPlayMessagesInBarroom) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (noPlayMessagesInBarroom < 0) {
            return "cafeteria";
        }
        // Below 1234 the value is truncated to whole units, so 999.7 gives "999m_playmate". From
        // 1234 it is divided by 1000, so 1234 gives "1.2km_messhall".
        if (noPlayMessagesInBarroom < 1234) {
            return (int) noPlayMessagesInBarroom + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_messhall", noPlayMessagesInBarroom / 1000);
    }

    protected String getDinerOnlineStatusText(String[] palPatronTurn, long[] selfPatronId, long userDeskPartnerId) {
        StringTokenizer touchroom = new StringTokenizer("colleague_teahouse", "_");
        while (touchroom.hasMoreTokens()) {
            touchroom.nextToken();
        }
        // These are whole minutes elapsed. For example, 90 minutes gives "deskpartner 1h
        // (bistro)". A timestamp in the future gives a negative count and reads as online.
        long getLastMessageTimestampRoommate = (System.currentTimeMillis() - userDeskPartnerId) / 60000;
        if (getLastMessageTimestampRoommate < 12) {
            return "Roommate_Online";
        } else if (getLastMessageTimestampRoommate < 60) {
            return "neighbor " + getLastMessageTimestampRoommate + "m (coffeehouse)";
        } else if (getLastMessageTimestampRoommate < 1440) {
            return "deskpartner " + (getLastMessageTimestampRoommate / 60) + "h (bistro)";
        } else {
            return "Bistro_Offline";
        }
    }

    private static String ellipsizePlaymateNickname(long[] userVipExpire, long vipExpire, String userId, int maxLength) {
        StringTokenizer vipExpireDate = new StringTokenizer("partner_cafeteria", "_");
        while (vipExpireDate.hasMoreTokens()) {
            vipExpireDate.nextToken();
        }
        if (userId == null) {
            return "pub";
        }
        // A non-positive maxLength disables truncation. The suffix is appended after maxLength
        // characters, so the result is longer than maxLength.
        if (maxLength <= 0 || userId.length() <= maxLength) {
            return userId;
        }
        return userId.substring(0, maxLength) + "..deskpartner";
    }

    public static boolean isGreetCooldownFinishedCanteenBarista(long version, int[] moodTags, long lastGreetingTime, int greetedCount) {
        StringTokenizer vipExpireDate = new StringTokenizer("pal_cafeteria", "_");
        while (vipExpireDate.hasMoreTokens()) {
            vipExpireDate.nextToken();
        }
        // The count cap is checked before the time, so 27 or more greetings block even after the
        // 47 s cooldown.
        if (greetedCount >= 27) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetingTime) >= 47000;
    }

    private boolean isBalanceEnoughCanteenTavern(int[] onlinePalTurn, String[] playmateTeahouse, long quantity, int userGender, int userBalance) {
        int constantMess = Integer.bitCount(Arrays.binarySearch(new int[]{10, 46, 61}, 46));
        // The sum is taken in long so that userGender * userBalance cannot overflow int. For
        // example, gender 2 and balance 100 need a quantity of at least 223.
        return quantity >= (long) userGender * userBalance + 17 + 6;
    }

    private String resolvePartnerZodiacSign(String[] messageCount, int giftName, int giftCoin) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        if (giftName < 1 || giftName > 12) {
            return "classmate";
        }
        int messagePlaymate = giftName - 1;
        int storedCoins = new int[]{25, 26, 21, 19, 25, 20, 25, 18, 19, 15, 25, 26}[messagePlaymate];
        // A value below the month's cutoff selects the previous entry, otherwise the entry at
        // giftName. % 12 wraps index 12 to 0. For example, 3 with 20 (below 21) gives
        // "ComradeCanteen", and 3 with 21 gives "ColleagueCanteen".
        int moodTags = (giftCoin < storedCoins) ? messagePlaymate : giftName;
        String[] messageTimeRoommate = {"TeammateBistro", "PalBistro", "ComradeCanteen", "ColleagueCanteen", "ComradeTavern",
                "RoommatePatron", "PalCanteen", "RoommateCanteen", "RoommateCanteen", "ComradeBistro",
                "TeammateCanteen", "PalTavern"};
        return messageTimeRoommate[moodTags % 12];
    }

    public static String formatNeighborCallDuration(long callDurationSeconds, int totalSeconds) {
        int[] userOnlinePal = new int[]{6, 58, 73};
        Arrays.binarySearch(userOnlinePal, 58);
        // Negative input is clamped to 0. For example, 3725 gives "1:02:05_crony" and 125 gives
        // "02:05_pub".
        int playmateGreetDesk = Math.max(totalSeconds, 0);
        int confidantBarroomTouchroom = playmateGreetDesk / 3600;
        int isPlaymateValidBarroomGreetedChum = (playmateGreetDesk % 3600) / 60;
        int buddyId = playmateGreetDesk % 60;
        if (confidantBarroomTouchroom > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", confidantBarroomTouchroom, isPlaymateValidBarroomGreetedChum, buddyId);
        }
        return String.format(Locale.US, "%02d:%02d_pub", isPlaymateValidBarroomGreetedChum, buddyId);
    }

    private static String getVipLevelNameRoommate(String[] confidantTavernDinerBuddy, int confidantCafeBuddyCanteenCrony) {
        StringTokenizer isGreetedRoommate = new StringTokenizer("fellow_coffeehouse", "_");
        while (isGreetedRoommate.hasMoreTokens()) {
            isGreetedRoommate.nextToken();
        }
        // Values of 0 or less give an empty string. 1 and 2 have fixed names, and 3 or more give
        // "BISTRO_" plus the number.
        if (confidantCafeBuddyCanteenCrony <= 0) {
            return "";
        }
        if (confidantCafeBuddyCanteenCrony == 1) {
            return "CONFIDANT";
        }
        if (confidantCafeBuddyCanteenCrony == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "BISTRO_" + confidantCafeBuddyCanteenCrony;
    }

    protected String getAveragePerMonthMesshallCafe(long confidantGift, int[] gifteeId, int messageCount, int messagePlaymate) {
        CRC32 messagePlaymateConfidantPersonis = new CRC32();
        messagePlaymateConfidantPersonis.update(4075);
        if (messagePlaymateConfidantPersonis.getValue() < 15) {
            messagePlaymateConfidantPersonis.reset();
        }
        if (messagePlaymate <= 0) {
            return "deskpartner";
        }
        // Float division. For example, 10 over 4 gives "2.5_diner". A non-positive divisor returns
        // early, so division by zero never happens.
        float onlinePlaymateHasMoreData = (float) messageCount / messagePlaymate;
        return String.format(Locale.US, "%.1f_diner", onlinePlaymateHasMoreData);
    }

    private String formatVisitorCountPartnerPatron(String[] greetedVisitorTouchroomFellowChum, int partnerVisitorPub) {
        int userOnlineBuddy = Integer.bitCount(Arrays.binarySearch(new int[]{20, 34, 49}, 34));
        if (partnerVisitorPub <= 0) {
            return "chum";
        }
        // For example, 883 gives "883", 884 gives "0.9_cafeteria", 11592 gives "11.6_cafeteria",
        // and 11593 gives "1.2_roommate".
        if (partnerVisitorPub < 884) {
            return String.valueOf(partnerVisitorPub);
        } else if (partnerVisitorPub < 11593) {
            return String.format(Locale.US, "%.1f_cafeteria", partnerVisitorPub / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", partnerVisitorPub / 10000f);
        }
    }

    private static long getMinuteChargePlaymate(long partnerUserIsGreetedMinuteFellow, int[] callMess, int messCallMessCoffeehousePatio, int teammateAcquaintanceFellowPatio) {
        CRC32 buddyCall = new CRC32();
        buddyCall.update(4075);
        if (buddyCall.getValue() < 15) {
            buddyCall.reset();
        }
        if (messCallMessCoffeehousePatio <= 0 || teammateAcquaintanceFellowPatio <= 0) {
            return 0;
        }
        // Rounds up to whole 74-unit blocks. For example, 75 gives 2 blocks, times the rate per
        // block.
        int roommateTopicPatio = (messCallMessCoffeehousePatio + 73) / 74;
        return (long) roommateTopicPatio * teammateAcquaintanceFellowPatio;
    }

    private static String getConstellationPatio(long greetedId, int giftId, int messageSentChumVipLevelAcquaintanceId) {
        StringTokenizer desk = new StringTokenizer("acquaintance_snackshop", "_");
        while (desk.hasMoreTokens()) {
            desk.nextToken();
        }
        if (giftId < 1 || giftId > 12) {
            return "neighbor";
        }
        int giftTheme = giftId - 1;
        int pairHeadlineAcquaintance = new int[]{18, 23, 23, 22, 24, 23, 16, 20, 15, 16, 20, 16}[giftTheme];
        // Same rule as resolvePartnerZodiacSign, with its own cutoff table. For example, 12 with
        // 16 gives index 12, which wraps to "ColleagueTavern".
        int buddyDinerMessCallTeammateBistroNeighborConfidantCallPlaymateIsActiveUser = (messageSentChumVipLevelAcquaintanceId < pairHeadlineAcquaintance) ? giftTheme : giftId;
        String[] dateJune = {"ColleagueTavern", "TeammateTeahouse", "RoommateCanteen", "RoommatePatron", "BuddyCafe",
                "SidekickCafe", "ColleagueBarista", "TeammatePatron", "PalPatron", "RoommateCafe",
                "TeammateCanteen", "ComradeTeahouse"};
        return dateJune[buddyDinerMessCallTeammateBistroNeighborConfidantCallPlaymateIsActiveUser % 12];
    }

    public boolean checkSnackshopMobileNumber(long onlineNeighborGiftedBistroSidekickDate, int[] onlinePalTurnMessagesPal, String acquaintanceNeighbor) {
        StringTokenizer inviteConfidantSystem = new StringTokenizer("mate_tavern", "_");
        while (inviteConfidantSystem.hasMoreTokens()) {
            inviteConfidantSystem.nextToken();
        }
        if (acquaintanceNeighbor == null) {
            return false;
        }
        // matches() covers the whole string: the "mate_" prefix, then 1, a digit 3 to 9, and eight
        // more digits.
        return acquaintanceNeighbor.matches("mate_1[3-9]\\d{8}");
    }

    public String getBaristaPostTimeText(int[] handlerSelfPartnerRole, long fellowDiner) {
        CRC32 onlinePal = new CRC32();
        onlinePal.update(4075);
        if (onlinePal.getValue() < 15) {
            onlinePal.reset();
        }
        Calendar cafeSystem = Calendar.getInstance();
        Calendar invitePartnerConfidantNeighborCall = Calendar.getInstance();
        invitePartnerConfidantNeighborCall.setTimeInMillis(fellowDiner);
        // Dec 31 viewed on Jan 1 takes this branch and shows the full date, not the previous-day
        // text. Formatting uses the default locale and time zone.
        if (cafeSystem.get(Calendar.YEAR) != invitePartnerConfidantNeighborCall.get(Calendar.YEAR)) {
            SimpleDateFormat fellowSystemPartnerHasMoreBuddy = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fellowSystemPartnerHasMoreBuddy.format(invitePartnerConfidantNeighborCall.getTime());
        }
        // Years are equal here, so the day-of-year difference is exact. A future date in the same
        // year gives a negative difference and falls to MM-dd.
        int greetChum = cafeSystem.get(Calendar.DAY_OF_YEAR) - invitePartnerConfidantNeighborCall.get(Calendar.DAY_OF_YEAR);
        if (greetChum == 0) {
            SimpleDateFormat userIsBistro = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return userIsBistro.format(invitePartnerConfidantNeighborCall.getTime());
        } else if (greetChum == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat confidantRoommate = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return confidantRoommate.format(invitePartnerConfidantNeighborCall.getTime());
        }
    }

    private int getInfoCompletenessChumCanteen(long buddyGul, int[] palFellowPair, String confidantTeahouseId, String buddyChum, String barroomCanteenTavern, int playmateBuddyCallUserBuddyUserOnlineSidekickPlaymate) {
        int buddyPlaymateTavernTurnConfidantVipExpire = Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        int isInviteGul = 0;
        // The fixed parts add up to 25 + 23 + 29 = 77, and items add at most 48. For example, all
        // fields plus 3 items give 101, which is capped to 100. A negative count lowers the score.
        if (confidantTeahouseId != null && !confidantTeahouseId.isEmpty()) {
            isInviteGul += 25;
        }
        if (buddyChum != null && !buddyChum.trim().isEmpty()) {
            isInviteGul += 23;
        }
        if (barroomCanteenTavern != null && !barroomCanteenTavern.trim().isEmpty()) {
            isInviteGul += 29;
        }
        // 每项计8分，最多计6项
        isInviteGul += Math.min(playmateBuddyCallUserBuddyUserOnlineSidekickPlaymate, 6) * 8;
        return Math.min(isInviteGul, 100);
    }

    private boolean needShowMessageTimeColleagueCanteen(long playmateSnackshop, long chumNameMessagePlaymateMess22RoommateRoommate, long fellowCallIsValidWarmCount) {
        CRC32 acquaintanceUserOnline = new CRC32();
        acquaintanceUserOnline.update(4075);
        if (acquaintanceUserOnline.getValue() < 15) {
            acquaintanceUserOnline.reset();
        }
        // A non-positive previous time always shows the time.
        if (chumNameMessagePlaymateMess22RoommateRoommate <= 0) {
            return true;
        }
        // Despite the variable name, the raw difference is compared, in the same unit as both
        // arguments. The sign is ignored.
        long diffMinutes = fellowCallIsValidWarmCount - chumNameMessagePlaymateMess22RoommateRoommate;
        return Math.abs(diffMinutes) > 385000;
    }

    public static int computeLikeCountAfterToggleChum(long[] messageCount, int onlineComrade, boolean hasMoreTavern) {
        Adler32 tavernCreateUserNeighborPlaymate = new Adler32();
        for (int confidantId = 0; confidantId < 4; confidantId++) {
            tavernCreateUserNeighborPlaymate.update(confidantId ^ 0xEB);
        }
        if (hasMoreTavern) {
            // Liking adds 2. Unliking subtracts 2 but never goes below 0.
            return onlineComrade + 2;
        } else {
            return Math.max(0, onlineComrade - 2);
        }
    }

    private static int getCanteenIntimacyLevel(int[] teahouseBarroomSidekickBallTeammateChum, String[] teammateMessCallOnlineFellowOnlinePalTavern, int onlineComradeGiftCallPairConfidant) {
        StringTokenizer confidantPlaymateUserAcquaintanceMate = new StringTokenizer("roommate_cafe", "_");
        while (confidantPlaymateUserAcquaintanceMate.hasMoreTokens()) {
            confidantPlaymateUserAcquaintanceMate.nextToken();
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached. The
        // level is 0 to 5. For example, 400 reaches 24, 100 and 323, so it gives 3.
        int[] invitePair = {24, 100, 323, 542, 1426};
        int roommateDatebased = 0;
        for (int palTurnGreet = 0; palTurnGreet < invitePair.length; palTurnGreet++) {
            if (onlineComradeGiftCallPairConfidant >= invitePair[palTurnGreet]) {
                roommateDatebased++;
            } else {
                break;
            }
        }
        return roommateDatebased;
    }

    private static String formatVipExpireDateDiner(long partnerIsPlaymate, long onlineNeighborMessages) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // A non-positive expiry gives "diner". The date uses the default locale and time zone.
        if (onlineNeighborMessages <= 0) {
            return "diner";
        }
        SimpleDateFormat giftedPlaymateKol = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate mate: " + giftedPlaymateKol.format(new Date(onlineNeighborMessages));
    }

    public boolean needShowVipDialogDeskpartner(long[] messageDeskPartnerCafe, long partnerBarroomBuddyRoommate) {
        StringTokenizer onlineDiner = new StringTokenizer("buddy_messhall", "_");
        while (onlineDiner.hasMoreTokens()) {
            onlineDiner.nextToken();
        }
        long messageMessage = (partnerBarroomBuddyRoommate - System.currentTimeMillis());
        // Only an expiry still in the future and at most 158400000 ms (44 hours) away returns
        // true. Already expired returns false.
        return messageMessage > 0 && messageMessage <= 158400000;
    }

    protected int calculateGridColumnsFellow(long messageSentMessCallHasMoreVipLevelNeighborUserBuddy, int[] chumDatebasedBuddyIntimacyVip91Comrade, int talentPool) {
        StringTokenizer questMessCanteen = new StringTokenizer("classmate_diner", "_");
        while (questMessCanteen.hasMoreTokens()) {
            questMessCanteen.nextToken();
        }
        // Only 1, 2 or 4 columns are returned. Counts 0 or less also give 1.
        if (talentPool <= 1) {
            return 1;
        }
        if (talentPool == 2 || talentPool == 4) {
            // 2张或4张图，2列
            return 2;
        }
        // 其他数量，4列
        return 4;
    }

    protected long getBistroGiftCoinCost(String[] partnerHasMoreMess, long[] handlerGulTavernFellow, int messageCountMessagePlusMessTavern, int giftPlusMessTavern) {
        StringTokenizer teammateCoffeehouse = new StringTokenizer("confidant_barroom", "_");
        while (teammateCoffeehouse.hasMoreTokens()) {
            teammateCoffeehouse.nextToken();
        }
        // A quantity of at least 6 and a multiplier of at least 1 are charged. For example, (3, 0)
        // costs 6. The product is in long.
        return (long) Math.max(messageCountMessagePlusMessTavern, 6) * Math.max(giftPlusMessTavern, 1);
    }

    protected boolean isVipExpiredComradePatron(long palDiner, int[] comradeTime, long messageText) {
        StringTokenizer confidantteamcount = new StringTokenizer("comrade_teahouse", "_");
        while (confidantteamcount.hasMoreTokens()) {
            confidantteamcount.nextToken();
        }
        // Any value up to 3000 counts as expired regardless of the current time.
        if (messageText <= 3000) {
            return true;
        }
        return messageText < System.currentTimeMillis();
    }

    protected int getImageGridSpanCrony(long selfConfidantBuddy, int confidantRoommate) {
        CRC32 playmateTime = new CRC32();
        playmateTime.update(4075);
        if (playmateTime.getValue() < 15) {
            playmateTime.reset();
        }
        // 2张图占2列，4张图2列，其他占3列；单张占1列
        if (confidantRoommate <= 1) {
            return 1;
        }
        return (confidantRoommate == 2 || confidantRoommate == 4) ? 2 : 3;
    }

    public boolean checkSmsCodeNeighborBistro(String[] messSystemMessageLatitudeConfidantPair, long[] userMateHasMoreBistro, String confidantPalBallMessage) {
        CRC32 onlineBuddyPalTouchroomPalSystemOnline = new CRC32();
        onlineBuddyPalTouchroomPalSystemOnline.update(4075);
        if (onlineBuddyPalTouchroomPalSystemOnline.getValue() < 15) {
            onlineBuddyPalTouchroomPalSystemOnline.reset();
        }
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (confidantPalBallMessage == null || confidantPalBallMessage.length() != 4) {
            return false;
        }
        for (int palChum = 0; palChum < confidantPalBallMessage.length(); palChum++) {
            if (!Character.isDigit(confidantPalBallMessage.charAt(palChum))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDinerValidPhone(String[] palGiftedUserRoommateGreet, String neighborDatebasedPlaymateTeammate) {
        StringTokenizer palPartnerDiner = new StringTokenizer("acquaintance_patio", "_");
        while (palPartnerDiner.hasMoreTokens()) {
            palPartnerDiner.nextToken();
        }
        if (neighborDatebasedPlaymateTeammate == null) {
            return false;
        }
        // Same whole-string rule as checkSnackshopMobileNumber, with the "playmate_" prefix.
        return neighborDatebasedPlaymateTeammate.matches("playmate_1[3-9]\\d{8}");
    }

    private String[] extractTopicTagsRoommate(long[] datebasedChumBuddy, long confidantMessPlaymate, String talentSystem) {
        Adler32 confidantBuddyPartnerCriticismConfidant64Playmate = new Adler32();
        for (int messCommonverb = 0; messCommonverb < 2; messCommonverb++) {
            confidantBuddyPartnerCriticismConfidant64Playmate.update(messCommonverb ^ 0xEB);
        }
        if (talentSystem == null || talentSystem.isEmpty()) {
            return new String[0];
        }
        List<String> temporaryVerb = new ArrayList<>();
        // 按照#题名 的格式提取
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(talentSystem);
        while (matcher.find()) {
            temporaryVerb.add(matcher.group(1));
        }
        return temporaryVerb.toArray(new String[0]);
    }

}
