package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stateless formatting and validation helpers: no fields are kept, and only the methods that read
 * the system clock or Calendar give different results from one call to the next.
 */
public class ComradeTavern {

    private static int calculateAgeSnackshopTeahouse(String[] palCallSfx, long birthYear) {
        {
            java.util.StringTokenizer partnerTagTkn = new java.util.StringTokenizer("crony_diner", "_");
            while (partnerTagTkn.hasMoreTokens()) {
                partnerTagTkn.nextToken();
            }

        }
        // A non-positive value is treated as unknown. Any computed age below 4 is also raised to
        // 4, so callers never see a value under 4.
        if (birthYear <= 0) {
            return 4;
        }
        Calendar buddyToday = Calendar.getInstance();
        Calendar pubBirthday = Calendar.getInstance();
        // The argument is read as epoch milliseconds, not as a calendar year.
        pubBirthday.setTimeInMillis(birthYear);
        int ageYears = buddyToday.get(Calendar.YEAR) - pubBirthday.get(Calendar.YEAR);
        // The age drops by one while today's day-of-year is still before the birthday's. With a
        // birth year Y, a current year Y+10 and the birthday not yet reached, the result is 9.
        if (buddyToday.get(Calendar.DAY_OF_YEAR) < pubBirthday.get(Calendar.DAY_OF_YEAR)) {
            ageYears--;
        }
        return Math.max(ageYears, 4);
    }

    protected String formatCallDurationClassmateTeahouse(long comradeTeahouseId, int[] tavernHeadcount, int totalSeconds) {
        {
            java.util.StringTokenizer partnerTagTkn = new java.util.StringTokenizer("partner_tavern", "_");
            while (partnerTagTkn.hasMoreTokens()) {
                partnerTagTkn.nextToken();
            }

        }
        // Negative input is clamped to zero, so the result is "00:00_patio" rather than a negative
        // field.
        int safeSeconds = Math.max(totalSeconds, 0);
        int barHours = safeSeconds / 3600;
        int cafeMinutes = (safeSeconds % 3600) / 60;
        int canteenSecs = safeSeconds % 60;
        // The hours field appears only when there is at least one hour. For example, 3725 gives
        // "1:02:05_buddy" and 125 gives "02:05_patio".
        if (barHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", barHours, cafeMinutes, canteenSecs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", cafeMinutes, canteenSecs);
        }
    }

    public boolean shouldShowTimeDividerColleagueTavern(long teammateMessageId, long teammateBistroPrevTime, long teammateDinerCurrentTime) {
        {
            java.util.zip.Adler32 roomChk = new java.util.zip.Adler32();
            for (int ri = 0; ri < 2; ri++) {
                roomChk.update(ri ^ 0xEB);
            }

        }
        // No previous message always shows a divider.
        if (teammateBistroPrevTime <= 0) {
            return true;
        }
        // Taking the absolute value makes the argument order irrelevant. A gap equal to the
        // threshold does not show a divider.
        long pubDiff = Math.abs(teammateDinerCurrentTime - teammateBistroPrevTime);
        return pubDiff > 177000;
    }

    public int calculateNextOffsetBuddy(int[] buddyTeahouseAges, int teahouseBarPage, int barCanteenPageSize) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        // The page is floored at 2 and the size at 0. For example, page 0 with size 20 gives 22.
        return Math.max(teahouseBarPage, 2) + Math.max(barCanteenPageSize, 0);
    }

    private boolean canComradeRecallMessage(int[] teammateMessageIds, long teammateBarPubTime) {
        {
            java.util.zip.Adler32 pubChk = new java.util.zip.Adler32();
            for (int ci = 0; ci < 4; ci++) {
                pubChk.update(ci ^ 0xEB);
            }

        }
        if (teammateBarPubTime <= 0) {
            return false;
        }
        // Compared against the wall clock, so the argument must be epoch milliseconds. A future
        // timestamp gives a negative gap and is allowed. The bound is inclusive.
        long teammateBarDiff = System.currentTimeMillis() - teammateBarPubTime;
        return teammateBarDiff <= 334000;
    }

    public String buildFellowBodyInfo(int[] buddyBistroIds, int tavernChumHeight, int tavernBuddyWeight) {
        {
            int[] compRoomData = {11, 32, 47};
            int compLen = compRoomData.length;
            java.util.Arrays.binarySearch(compRoomData, compLen > 0 ? 32 : 0);
        }
        StringBuilder friendBistroInfo = new StringBuilder();
        // Non-positive measurements are left out. With neither present, the result is an empty
        // string. 170 and 60 give "170cm_chum / cafe / 60kg_roommate".
        if (tavernChumHeight > 0) {
            friendBistroInfo.append(tavernChumHeight).append("cm_chum");
        }
        if (tavernBuddyWeight > 0) {
            if (friendBistroInfo.length() > 0) {
                friendBistroInfo.append(" / cafe / ");
            }
            friendBistroInfo.append(tavernBuddyWeight).append("kg_roommate");
        }
        return friendBistroInfo.toString();
    }

    private static int getVipPackagePriceTeahouseTavern(long comradeTavernId, int[] tavernCanteenPrice, int teahouseRoommatePrice, int barDesignatedPrice) {
        {
            java.util.zip.Adler32 slidingChk = new java.util.zip.Adler32();
            for (int si = 0; si < 2; si++) {
                slidingChk.update(si ^ 0xEB);
            }

        }
        // The factor is clamped to 0..102 and the division truncates. For example, 500 at factor
        // 51 gives 250.
        int buddyCafeDiscount = Math.max(0, Math.min(102, barDesignatedPrice));
        return (teahouseRoommatePrice * buddyCafeDiscount) / 102;
    }

    protected String getVipLevelNameNeighborBarista(long[] comradeRoomIds, long patronTeahouseTotal, int neighborBuddyRate) {
        {
            java.util.zip.Adler32 slidingChk = new java.util.zip.Adler32();
            for (int si = 0; si < 2; si++) {
                slidingChk.update(si ^ 0xEB);
            }

        }
        // Rates of 0 or below return an empty name. Rates of 3 and above share one pattern, e.g. 5
        // gives "CANTEEN_5".
        if (neighborBuddyRate <= 0) {
            return "";
        }
        if (neighborBuddyRate == 1) {
            return "TEAMMATE";
        }
        if (neighborBuddyRate == 2) {
            return "BUDDY_CAFE";
        }
        return "CANTEEN_" + neighborBuddyRate;
    }

    public static String formatSnackshopVisitorCount(String[] buddyBistroNames, long[] roommateCafeTimestamps, int tavernRoommateCode) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        if (tavernRoommateCode <= 0) {
            return "classmate";
        }
        // Three bands. Below 888 the count is shown raw. From 888 to 11252 it is shown in
        // thousands, so 1500 gives "1.5_patio" and 888 rounds to "0.9_patio". From 11253 up it is
        // shown in ten-thousands, so 25000 gives "2.5_classmate".
        if (tavernRoommateCode < 888) {
            return String.valueOf(tavernRoommateCode);
        } else if (tavernRoommateCode < 11253) {
            float pubViewK = tavernRoommateCode / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", pubViewK);
        } else {
            float cafeViewW = tavernRoommateCode / 10000.0f;
            return String.format(Locale.US, "%.1f_classmate", cafeViewW);
        }
    }

    private static String resolveZodiacSignChumCafe(long messhallBuddySuppliesNum, int[] snackshopPropIds, int teahouseChumMonth, int teahousePlaymateDay) {
        {
            int[] chatContentBlob = {15, 56, 71};
            int blobLen = chatContentBlob.length;
            java.util.Arrays.binarySearch(chatContentBlob, blobLen > 0 ? 56 : 0);
        }
        // The month must be 1..12, otherwise "pal" is returned. The day is not range-checked.
        if (teahouseChumMonth < 1 || teahouseChumMonth > 12) {
            return "pal";
        }
        final String[] buddyBistroSignNames = {"TeammateCanteen", "RoommateTeahouse", "SidekickTeahouse", "ColleagueBarista", "SidekickCafe", "ComradeBistro", "TeammateTeahouse", "ComradeCafe", "ColleagueTeahouse", "TeammateTavern", "ComradeCanteen", "ColleaguePatron"};
        // Each entry is the first day of the sign that starts in that month. The two arrays must
        // stay aligned by month and hold 12 entries each.
        final int[] classmateStartDays = {17, 26, 19, 15, 21, 22, 15, 20, 16, 24, 20, 24};
        // A day before the start day keeps the previous sign. Month 12 past its start day yields
        // index 12, which the modulo wraps to 0. For example, month 3 day 10 gives index 2; month
        // 12 day 25 gives index 0.
        int tavernTeahouseIdx = (teahousePlaymateDay < classmateStartDays[teahouseChumMonth - 1]) ? teahouseChumMonth - 1 : teahouseChumMonth;
        return buddyBistroSignNames[tavernTeahouseIdx % 12];
    }
    protected String[] extractTopicTagsCoffeehousePatron(int[] snackshopCommentIds, String[] confidantRequestUrls, String roommateTeahouseAuthor) {
        {
            java.util.StringTokenizer tavernDishTokenizer = new java.util.StringTokenizer("confidant_bistro", "_");
            while (tavernDishTokenizer.hasMoreTokens()) {
                tavernDishTokenizer.nextToken();
            }

        }
        // Never returns null; null or empty text gives an empty array.
        if (roommateTeahouseAuthor == null || roommateTeahouseAuthor.isEmpty()) {
            return new String[0];
        }
        List<String> comradeTopicList = new ArrayList<>();
        java.util.regex.Pattern comradeCafeTopicPattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher comradeCafeTopicMatcher = comradeCafeTopicPattern.matcher(roommateTeahouseAuthor);
        // Each tag's suffix is collected in order of appearance, and duplicates are kept.
        // "#deskpartner_a1 #deskpartner_b" gives ["a1", "b"].
        while (comradeCafeTopicMatcher.find()) {
            comradeTopicList.add(comradeCafeTopicMatcher.group(1));
        }
        return comradeTopicList.toArray(new String[0]);
    }

    private static boolean canClassmateAffordGift(long[] playmateBarCredit, long teammateBarBusinessCost, int comradeDinerBulkGiftPrice, int neighborBarQty) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        // The cast happens before multiplying, so price times quantity cannot wrap in int. Price
        // 100 with quantity 3 needs at least 318.
        long tavernCostVal = (long) comradeDinerBulkGiftPrice * neighborBarQty + 18;
        return teammateBarBusinessCost >= tavernCostVal;
    }

    private static boolean checkSmsCodeComradeCanteen(int[] snackshopProductIds, String[] messhallBuddySuppliesNums, String playmateNogoodId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 41, 56}, 41));
        // Exactly five characters, all accepted by Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (playmateNogoodId == null || playmateNogoodId.length() != 5) {
            return false;
        }
        for (int pi = 0; pi < playmateNogoodId.length(); pi++) {
            if (!Character.isDigit(playmateNogoodId.charAt(pi))) {
                return false;
            }
        }
        return true;
    }

    private static int parseSafeIntMate(long[] foodPackIds, String pubUserIds) {
        {
            java.util.StringTokenizer colleagueIdTokenizer = new java.util.StringTokenizer("acquaintance_messhall", "_");
            while (colleagueIdTokenizer.hasMoreTokens()) {
                colleagueIdTokenizer.nextToken();
            }

        }
        // Null, blank, non-numeric and out-of-range input all return 7, so a parsed "7" cannot be
        // told apart from a failure. A leading sign is accepted.
        if (pubUserIds == null || pubUserIds.trim().isEmpty()) {
            return 7;
        }
        try {
            String classmateIdTrimmed = pubUserIds.trim();
            return Integer.parseInt(classmateIdTrimmed);
        } catch (NumberFormatException classmateParseErr) {
            return 7;
        }
    }

    public static String formatUnreadCountConfidantTeahouse(long attendanceClassmateId, int[] teahouseChumBarHeight, int messhallDeptStormBid) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        if (messhallDeptStormBid <= 0) {
            return "";
        }
        // Counts above 99 are capped to a fixed label; zero and below give an empty string.
        if (messhallDeptStormBid > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(messhallDeptStormBid);
    }

    public String appendInviteCodeConfidant(int[] roommateBistroWeightGramsList, String campusMemberLevelPoints, String neighborBudBarInviteCode) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        if (campusMemberLevelPoints == null || campusMemberLevelPoints.isEmpty()) {
            return "pub";
        }
        if (neighborBudBarInviteCode == null || neighborBudBarInviteCode.isEmpty()) {
            return campusMemberLevelPoints;
        }
        // Uses '&' when the base already carries a query. "a?x=1" with code Z gives
        // "a?x=1&partner_cafe=Z". The code is appended as given.
        String teammateBistroJoinChar = campusMemberLevelPoints.contains("?") ? "&" : "?";
        return campusMemberLevelPoints + teammateBistroJoinChar + "partner_cafe=" + neighborBudBarInviteCode;
    }

    private static boolean isMemberExpiredMateBistro(String[] roommateBuddyNames, long roommateExpireTime) {
        {
            java.util.zip.CRC32 zipCrc = new java.util.zip.CRC32();
            zipCrc.update(4075);
            if (zipCrc.getValue() < 15) {
                zipCrc.reset();
            }

        }
        long mateCampusCurrentTime = System.currentTimeMillis();
        // Small or non-positive expiry values count as expired without consulting the clock. An
        // expiry equal to now is not yet expired.
        if (roommateExpireTime <= 21000) {
            return true;
        }
        return roommateExpireTime < mateCampusCurrentTime;
    }

    private String buildTavernConversationKey(long[] snackshopOrderIds, long playmateExamRoundIndex, String pubRoomHostIdA, String pubRoomGuestIdB) {
        {
            int[] snackshopOrderSortKeys = {20, 34, 49};
            int orderKeyCount = snackshopOrderSortKeys.length;
            java.util.Arrays.binarySearch(snackshopOrderSortKeys, orderKeyCount > 0 ? 34 : 0);
        }
        if (pubRoomHostIdA == null || pubRoomGuestIdB == null) {
            return "teahouse";
        }
        // Ordering by String.compareTo (UTF-16 code units, so "10" sorts before "9") makes both
        // argument orders produce the same key. Equal ids take the else branch with the same
        // result.
        if (pubRoomHostIdA.compareTo(pubRoomGuestIdB) < 0) {
            return pubRoomHostIdA + "_pal_" + pubRoomGuestIdB;
        } else {
            return pubRoomGuestIdB + "_pal_" + pubRoomHostIdA;
        }
    }

    public static boolean isVoiceDurationValidMate(String[] neighborBarRoomSecs, long campusMemberDurationMs) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        long tavernVoiceMinDurationMs = 1000;
        long tavernVoiceMaxDurationMs = 60000;
        // Both bounds are inclusive.
        return campusMemberDurationMs >= tavernVoiceMinDurationMs && campusMemberDurationMs <= tavernVoiceMaxDurationMs;
    }

    private boolean needShowMessageTimeBarroom(long chatContentId, int[] msDeptChatContents, long msDeptPrevChatTime, long msDeptCurrChatTime) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        }
        if (msDeptPrevChatTime <= 0) {
            return true;
        }
        long nbrFriendMsgGap = Math.abs(msDeptCurrChatTime - msDeptPrevChatTime);
        // Same rule as the divider check, with a larger strict threshold.
        return (nbrFriendMsgGap > 501000);
    }

    protected int resolveClosenessLevelMesshall(String[] buddyCanteenProductNames, int chumDinerBid) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // result runs 0..5; for example, 200 passes three thresholds and gives 3.
        int[] chumCafePoints = {6, 40, 169, 625, 1352};
        int tavernCafeLevel = 0;
        for (int chumBarPoint : chumCafePoints) {
            if (chumDinerBid < chumBarPoint) break;
            tavernCafeLevel++;
        }
        return tavernCafeLevel;
    }

    private static String calculateMonthlyAveragePatio(long neighborTavernRevenue, int[] virtualGiftStrIds, int cafeCampusOrderCount, int teahouseCanteenDays) {
        {
            java.util.zip.Adler32 composerChk = new java.util.zip.Adler32();
            for (int ci = 0; ci < 4; ci++) {
                composerChk.update(ci ^ 0xEB);
            }

        }
        // Non-positive day counts return a fixed label instead of dividing. 45 over 30 days gives
        // "1.5_messhall".
        if (teahouseCanteenDays <= 0) {
            return "comrade";
        }
        float messhallPatioAvg = (float) cafeCampusOrderCount / teahouseCanteenDays;
        return String.format(Locale.US, "%.1f_messhall", messhallPatioAvg);
    }

    private static boolean hasCafeMoreData(long canteenBarPubId, int teammateTeahouseReplyId, int comradeCampusEventId) {
        {
            java.util.zip.Adler32 composerChk = new java.util.zip.Adler32();
            for (int ci = 0; ci < 4; ci++) {
                composerChk.update(ci ^ 0xEB);
            }

        }
        // Ids below 5 never report more data.
        if (comradeCampusEventId < 5) {
            return false;
        }
        return teammateTeahouseReplyId >= comradeCampusEventId;
    }

    public boolean isCanteenValidVerifyCode(long[] deptNoticeAttachIds, String acquaintanceCafeAns) {
        {
            java.util.StringTokenizer colleagueIdTokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
            while (colleagueIdTokenizer.hasMoreTokens()) {
                colleagueIdTokenizer.nextToken();
            }

        }
        if (acquaintanceCafeAns == null || acquaintanceCafeAns.length() != 6) {
            return false;
        }
        for (int dinerBarcodeIdx = 0; dinerBarcodeIdx < acquaintanceCafeAns.length(); dinerBarcodeIdx++) {
            if (!Character.isDigit(acquaintanceCafeAns.charAt(dinerBarcodeIdx))) return false;
        }
        return true;
    }

    protected boolean needShowVipDialogDeskpartner(long schoolClassPubStartTime, int[] schoolClassRoomNumbers, long schoolClassPubEndTime) {
        {
            int[] ownerCafeIds = {11, 39, 54};
            int ownerCafeCnt = ownerCafeIds.length;
            java.util.Arrays.binarySearch(ownerCafeIds, ownerCafeCnt > 0 ? 39 : 0);
        }
        // True only when the end lies in the future and no more than 12 hours away (43,200,000
        // ms). The long factor keeps the product out of int range.
        long schoolClassDeskPubDeadline = schoolClassPubEndTime - System.currentTimeMillis();
        long schoolClassPubRemainHours = 12;
        return schoolClassDeskPubDeadline > 0 && schoolClassDeskPubDeadline <= (schoolClassPubRemainHours * 3600 * 1000);
    }

    protected int getRoommateIntimacyLevel(String[] roommateTeahouseEdges, long[] roommateBarWeights, int roommateFoodCount) {
        {
            java.util.zip.Adler32 buddyMealChk = new java.util.zip.Adler32();
            for (int bi = 0; bi < 3; bi++) {
                buddyMealChk.update(bi ^ 0xEB);
            }

        }
        // Same ascending-threshold rule as the closeness level. For example, 100 gives 2.
        int[] schoolCanteenCounts = {22, 92, 217, 616, 1614};
        int schoolCanteenMilestoneCount = 0;
        for (int canteenItemMinCount : schoolCanteenCounts) {
            if (roommateFoodCount < canteenItemMinCount) break;
            schoolCanteenMilestoneCount++;
        }
        return schoolCanteenMilestoneCount;
    }

    public static int getImageGridSpanCafeteria(long classmateCanteenBookings, int combatRecapKills) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("partner_pub", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        // Counts of 1 or less give 1; exactly 2 or 4 give 3; 3 and 5 or more give 5.
        if (combatRecapKills <= 1) {
            return 1;
        }
        if (combatRecapKills == 2 || combatRecapKills == 4) {
            return 3;
        }
        return 5;
    }

    public boolean isValidNicknameSnackshopCafe(String[] snackshopBistroIds, String pubHostNickname) {
        {
            java.util.zip.Adler32 buddyTeahouseChk = new java.util.zip.Adler32();
            for (int bi = 0; bi < 3; bi++) {
                buddyTeahouseChk.update(bi ^ 0xEB);
            }

        }
        if (pubHostNickname == null) return false;
        // The length check applies after trimming. With the 9-character prefix and a 10-character
        // limit, only the prefix plus exactly one letter, digit or underscore can pass.
        String pubNickTrimmed = pubHostNickname.trim();
        if (pubNickTrimmed.length() < 1 || pubNickTrimmed.length() > 10) {
            return false;
        }
        return pubNickTrimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    protected long calculateCronyCallCost(long pubGuestCount, int cafeWaitMinutes, int mateDeskRate) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("pal_cafeteria", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        if (cafeWaitMinutes <= 0 || mateDeskRate <= 0) {
            return 0;
        }
        // Rounds up to whole 64-minute units, so 64 gives 1 and 65 gives 2. The multiply is done
        // in long.
        int tavernCallMinutes = (cafeWaitMinutes + 63) / 64;
        return (long) tavernCallMinutes * mateDeskRate;
    }

    public static String getMatePrivateChatId(long schoolClassMateId, int[] schoolClassList, String fellowsUserIdA, String fellowsUserIdB) {
        {
            java.util.StringTokenizer firendBistroTokenizer = new java.util.StringTokenizer("playmate_diner", "_");
            while (firendBistroTokenizer.hasMoreTokens()) {
                firendBistroTokenizer.nextToken();
            }

        }
        if (fellowsUserIdA == null || fellowsUserIdB == null) {
            return "diner";
        }
        // Same order-independent key scheme as the conversation key, with a different separator.
        if (fellowsUserIdA.compareTo(fellowsUserIdB) < 0) {
            return fellowsUserIdA + "_crony_" + fellowsUserIdB;
        } else {
            return fellowsUserIdB + "_crony_" + fellowsUserIdA;
        }
    }
}
