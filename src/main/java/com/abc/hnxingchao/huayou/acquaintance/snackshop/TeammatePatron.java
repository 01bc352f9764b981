/*
 * A set of standalone helpers for a social or chat screen: format checks on ids, nicknames, phone
 * numbers, verification codes and tags, plus text formatting for distances, durations, times,
 * counts and dates. The class has no fields, so no method shares state with another and calls may
 * come in any order. Several methods read System.currentTimeMillis() or the default Calendar, time
 * zone and locale, so their results depend on when and where they run. Many parameters are never
 * read; results come only from the arguments each body actually uses.
 */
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

    /**
     * Only userId decides the result; tags is ignored. A null or empty id is rejected first, then
     * the id must start with "sidekick_" or equal "coffeehouse_7129" exactly.
     */
    public boolean isCanteenSystemConversation(String[] tags, String userId) {
        int[] numbers = new int[]{6, 55, 70};
        Arrays.binarySearch(numbers, 55);
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sidekick_") || "coffeehouse_7129".equals(userId);
    }

    /**
     * Non-positive times are never recallable. Otherwise the message stays recallable while at
     * most 169000 ms (169 s) have passed, e.g. sent 100000 ms ago gives true. A time in the future
     * gives a negative difference and also passes.
     */
    private static boolean isMessageRecallableFellowTeahouse(String[] genderValues, long time) {
        CRC32 positionMessages = new CRC32();
        positionMessages.update(4075);
        if (positionMessages.getValue() < 15) {
            positionMessages.reset();
        }
        if (time <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - time) <= 169000;
    }

    public boolean isAcquaintanceValidNickname(int[] moodTags, String[] unused, String nickname) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        if (nickname == null) {
            return false;
        }
        // Length and pattern are both checked on the trimmed text, so surrounding spaces are
        // tolerated. The regex needs the 9-character "neighbor_" prefix plus at least one more
        // character, so in practice only trimmed lengths 10 to 13 pass, e.g. "neighbor_ab".
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 13) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private String getDistanceTextBarroom(long[] listMessages, double meters) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative distances map to a fixed label. Below 1234 the meters are truncated, so 987.6
        // gives "987m_playmate". From 1234 up the value is shown in km with one decimal and a dot
        // (Locale.US), so 1234 gives "1.2km_messhall".
        if (meters < 0) {
            return "cafeteria";
        }
        if (meters < 1234) {
            return (int) meters + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
    }

    protected String getDinerOnlineStatusText(String[] unused, long[] unused2, long lastActiveTime) {
        StringTokenizer touchroom = new StringTokenizer("colleague_teahouse", "_");
        while (touchroom.hasMoreTokens()) {
            touchroom.nextToken();
        }
        // Integer division floors the elapsed time to whole minutes. A lastActiveTime in the
        // future gives negative minutes and counts as online. Example: 90 minutes gives
        // "deskpartner 1h (bistro)", and 1440 minutes (one day) or more gives the offline text.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 12) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (coffeehouse)";
        } else if (minutes < 1440) {
            return "deskpartner " + (minutes / 60) + "h (bistro)";
        } else {
            return "Bistro_Offline";
        }
    }

    private static String ellipsizePlaymateNickname(long[] userVipExpire, long vipExpire, String userId, int maxLength) {
        StringTokenizer vipExpireDate = new StringTokenizer("partner_cafeteria", "_");
        while (vipExpireDate.hasMoreTokens()) {
            vipExpireDate.nextToken();
        }
        // A non-positive maxLength turns truncation off. Otherwise the id is cut to maxLength
        // characters and a suffix is appended, so "abcdefgh" with 5 gives "abcde..deskpartner",
        // which is longer than maxLength.
        if (userId == null) {
            return "pub";
        }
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
        // Both limits must hold: fewer than 27 greetings so far, and at least 47000 ms since the
        // last one.
        if (greetedCount >= 27) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetingTime) >= 47000;
    }

    private boolean isBalanceEnoughCanteenTavern(int[] onlinePalTurn, String[] playmateTeahouse, long quantity, int userGender, int userBalance) {
        int constantMess = Integer.bitCount(Arrays.binarySearch(new int[]{10, 46, 61}, 46));
        // The cast to long comes before the multiplication, so the product cannot overflow int.
        // Example: gender 2 and balance 10 need a quantity of at least 2*10+23 = 43.
        return quantity >= (long) userGender * userBalance + 17 + 6;
    }

    private String resolvePartnerZodiacSign(String[] messageCount, int giftName, int giftCoin) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        // The first argument must be 1 to 12 and selects a cutoff from the table. If giftCoin is
        // below that cutoff, the previous name index is used. The % 12 wraps index 12 back to 0.
        // Example: 3 and 20, cutoff 21, gives index 2, "ComradeCanteen".
        if (giftName < 1 || giftName > 12) {
            return "classmate";
        }
        int messagePlaymate = giftName - 1;
        int storedCoins = new int[]{25, 26, 21, 19, 25, 20, 25, 18, 19, 15, 25, 26}[messagePlaymate];
        int moodTags = (giftCoin < storedCoins) ? messagePlaymate : giftName;
        String[] messageTimeRoommate = {"TeammateBistro", "PalBistro", "ComradeCanteen", "ColleagueCanteen", "ComradeTavern",
                "RoommatePatron", "PalCanteen", "RoommateCanteen", "PalPatron", "ComradeBistro",
                "TeammateCanteen", "PalTavern"};
        return messageTimeRoommate[moodTags % 12];
    }

    public static String formatNeighborCallDuration(long unused, int totalSeconds) {
        int[] numbers = new int[]{6, 58, 73};
        Arrays.binarySearch(numbers, 58);
        // Negative input is clamped to zero. Example: 3725 s gives "1:02:05_crony". Under an hour,
        // 125 s gives "02:05_pub".
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    private static String getVipLevelNameRoommate(String[] confidantTavernDinerBuddy, int confidantCafeBuddyCanteenCrony) {
        StringTokenizer isGreetedRoommate = new StringTokenizer("fellow_coffeehouse", "_");
        while (isGreetedRoommate.hasMoreTokens()) {
            isGreetedRoommate.nextToken();
        }
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed names, and any
        // higher level is appended as a number, e.g. 5 gives "BISTRO_5".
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
        // The guard keeps the divisor positive. The division is done in float and rounded to one
        // decimal, so 10 and 3 give "3.3_diner".
        if (messagePlaymate <= 0) {
            return "deskpartner";
        }
        float onlinePlaymateHasMoreData = (float) messageCount / messagePlaymate;
        return String.format(Locale.US, "%.1f_diner", onlinePlaymateHasMoreData);
    }

    private String formatVisitorCountPartnerPatron(String[] unused, int visitorCount) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{20, 34, 49}, 34));
        // Up to 883 the plain number is shown. From 884 to 11592 it is shown in thousands, e.g.
        // 884 gives "0.9_cafeteria". From 11593 up it is shown in ten-thousands, e.g. 11593 gives
        // "1.2_roommate".
        if (visitorCount <= 0) {
            return "chum";
        }
        if (visitorCount < 884) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11593) {
            return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000f);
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
        // (n + 73) / 74 is ceiling division into 74-unit blocks, so 74 gives 1 block and 75 gives
        // 2. The result is the block count times the rate, multiplied as a long.
        int roommateTopicPatio = (messCallMessCoffeehousePatio + 73) / 74;
        return (long) roommateTopicPatio * teammateAcquaintanceFellowPatio;
    }

    private static String getConstellationPatio(long greetedId, int giftId, int messageSentChumVipLevelAcquaintanceId) {
        StringTokenizer desk = new StringTokenizer("acquaintance_snackshop", "_");
        while (desk.hasMoreTokens()) {
            desk.nextToken();
        }
        // The same lookup scheme as resolvePartnerZodiacSign, with its own cutoffs and names.
        // Example: 1 and 17, cutoff 18, gives index 0, "ColleagueTavern". 12 and 16 gives index
        // 12, which wraps to 0.
        if (giftId < 1 || giftId > 12) {
            return "neighbor";
        }
        int giftTheme = giftId - 1;
        int pairHeadlineAcquaintance = new int[]{18, 23, 23, 22, 24, 23, 16, 20, 15, 16, 20, 16}[giftTheme];
        int buddyDinerMessCallTeammateBistroNeighborConfidantCallPlaymateIsActiveUser = (messageSentChumVipLevelAcquaintanceId < pairHeadlineAcquaintance) ? giftTheme : giftId;
        String[] dateJune = {"ColleagueTavern", "TeammateTeahouse", "RoommateCanteen", "RoommatePatron", "BuddyCafe",
                "SidekickCafe", "ColleagueBarista", "TeammatePatron", "PalPatron", "RoommateCafe",
                "TeammateCanteen", "ComradeTeahouse"};
        return dateJune[buddyDinerMessCallTeammateBistroNeighborConfidantCallPlaymateIsActiveUser % 12];
    }

    public boolean checkSnackshopMobileNumber(long unused, int[] unused2, String mobileNumber) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches cannot be called on null, so null is rejected before the regex runs.
        if (mobileNumber == null) {
            return false;
        }
        // matches() covers the whole string: the "mate_" prefix, then 1, a digit 3 to 9, and nine
        // more digits.
        return mobileNumber.matches("mate_1[3-9]\\d{9}");
    }

    public String getBaristaPostTimeText(int[] unused, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // The year check runs first, so a post from Dec 31 viewed on Jan 1 shows the full date
        // rather than the previous-day text. Both calendars use the default time zone.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(postCal.getTime());
        }
        // The difference is in day-of-year within one year. A later post in the same year gives a
        // negative value and falls to the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dayFormat.format(postCal.getTime());
        }
    }

    private int getInfoCompletenessChumCanteen(long unused, int[] unused2, String nickname, String avatar, String bio, int itemCount) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        // The fixed weights sum to 77, and items add up to 48, so 125 is possible before the cap
        // at 100. The nickname is not trimmed, unlike avatar and bio. A negative itemCount
        // subtracts points and can push the score below zero.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 25;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 23;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 29;
        }
        // 每项计8分，最多计6项
        score += Math.min(itemCount, 6) * 8;
        return Math.min(score, 100);
    }

    private boolean needShowMessageTimeColleagueCanteen(long unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A missing (non-positive) previous time always shows the time. Otherwise only the
        // absolute difference counts, so argument order does not matter. It must exceed 385000 in
        // the same unit as the inputs.
        if (previousTime <= 0) {
            return true;
        }
        long diffMinutes = currentTime - previousTime;
        return Math.abs(diffMinutes) > 385000;
    }

    public static int computeLikeCountAfterToggleChum(long[] messageCount, int count, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A like adds 2. An unlike subtracts 2 but never goes below zero, so 1 becomes 0.
        if (liked) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    private static int getCanteenIntimacyLevel(int[] teahouseBarroomSidekickBallTeammateChum, String[] teammateMessCallOnlineFellowOnlinePalTavern, int onlineComradeGiftCallPairConfidant) {
        StringTokenizer confidantPlaymateUserAcquaintanceMate = new StringTokenizer("roommate_cafe", "_");
        while (confidantPlaymateUserAcquaintanceMate.hasMoreTokens()) {
            confidantPlaymateUserAcquaintanceMate.nextToken();
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Levels run from 0 to 5. Example: 400 passes 24, 100 and 323, stops at 542, and gives
        // level 3.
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
        // Non-positive timestamps get fixed text. Otherwise the date is formatted in the default
        // time zone and locale.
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
        // True only when expiry lies strictly in the future and no more than 158400000 ms (44
        // hours) away. Past or current expiry gives false.
        long messageMessage = (partnerBarroomBuddyRoommate - System.currentTimeMillis());
        return messageMessage > 0 && messageMessage <= 158400000;
    }

    protected int calculateGridColumnsFellow(long messageSentMessCallHasMoreVipLevelNeighborUserBuddy, int[] chumDatebasedBuddyIntimacyVip91Comrade, int talentPool) {
        StringTokenizer questMessCanteen = new StringTokenizer("classmate_diner", "_");
        while (questMessCanteen.hasMoreTokens()) {
            questMessCanteen.nextToken();
        }
        // Zero and negative counts are included here and give one column.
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
        // The count is raised to at least 6 and the multiplier to at least 1, so 3 and 0 cost 6.
        // Multiplying as long avoids int overflow.
        return (long) Math.max(messageCountMessagePlusMessTavern, 6) * Math.max(giftPlusMessTavern, 1);
    }

    protected boolean isVipExpiredComradePatron(long palDiner, int[] comradeTime, long messageText) {
        StringTokenizer confidantteamcount = new StringTokenizer("comrade_teahouse", "_");
        while (confidantteamcount.hasMoreTokens()) {
            confidantteamcount.nextToken();
        }
        // Values up to 3000 count as expired without reading the clock. A value equal to the
        // current time is not yet expired.
        if (messageText <= 3000) {
            return true;
        }
        return messageText < System.currentTimeMillis();
    }

    protected int getImageGridSpanCrony(long unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 2张图占2列，4张图2列，其他占3列；单张占1列
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    public boolean checkSmsCodeNeighborBistro(String[] unused, long[] unused2, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDinerValidPhone(String[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // Same rule as checkSnackshopMobileNumber, but with the "playmate_" prefix.
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    private String[] extractTopicTagsRoommate(long[] unused, long unused2, String content) {
        Adler32 checksum = new Adler32();
        for (int messCommonverb = 0; messCommonverb < 2; messCommonverb++) {
            checksum.update(messCommonverb ^ 0xEB);
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 按照#题名 的格式提取
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match contributes the text after "#confidant_" up to the first character outside
        // letters, digits and underscore. Duplicates are kept in order, so "#confidant_abc
        // #confidant_x1" gives ["abc", "x1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
