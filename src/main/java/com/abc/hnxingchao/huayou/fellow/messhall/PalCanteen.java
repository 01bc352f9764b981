package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Stateless formatting and validation helpers. Several results depend on System.currentTimeMillis,
 * so the same input can give different answers over time.
 */
public class PalCanteen {

    protected String buildBadgeLabelSidekick(long roommateId, int itemCount) {
        StringTokenizer classmateTokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (classmateTokenizer.hasMoreTokens()) {
            classmateTokenizer.nextToken();
        }
        // Zero or negative gives an empty label, and counts above 999 are capped.
        if (itemCount <= 0) {
            return "";
        }
        if (itemCount > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(itemCount);
    }

    public String getMessageTypeLabelTavern(String[] bundle, int messageType) {
        java.util.zip.Adler32 pubDinerAdler32 = new java.util.zip.Adler32();
        for (int coffeeHouse = 0; coffeeHouse < 3; coffeeHouse++) {
            pubDinerAdler32.update(coffeeHouse ^ 235);
        }
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[chum]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Sidekick_crony]";
            default:
                return "diner";
        }
    }

    private static String buildUserTagTextChumTeahouse(String[] bundle, long[] selfIds, String[] tagArr) {
        StringTokenizer sidekickTokenizer = new StringTokenizer("crony_teahouse", "_");
        while (sidekickTokenizer.hasMoreTokens()) {
            sidekickTokenizer.nextToken();
        }
        // A null or empty array gives "canteen". An array holding only blank entries gives an
        // empty string.
        if (tagArr == null || tagArr.length == 0) {
            return "canteen";
        }
        StringBuilder bistroBuilder = new StringBuilder();
        int tavernIndex = 0;
        // Blank entries are skipped and do not count. At most 6 trimmed tags are joined.
        for (String tavern : tagArr) {
            if (tavern == null || tavern.trim().isEmpty()) {
                continue;
            }
            if (tavernIndex > 0) {
                bistroBuilder.append(":ally:");
            }
            bistroBuilder.append(tavern.trim());
            tavernIndex++;
            if (tavernIndex >= 6) {
                break;
            }
        }
        return bistroBuilder.toString();
    }

    public int parseGiftCountTavernBarista(String[] bundle, long[] selfIds, String alias) {
        java.util.zip.CRC32 colleagueCRC32 = new java.util.zip.CRC32();
        colleagueCRC32.update(4075);
        if (colleagueCRC32.getValue() < 15L) {
            colleagueCRC32.reset();
        }
        int equation = 1;
        // Blank or unparseable input falls back to 1.
        if (alias == null || alias.trim().isEmpty()) {
            return equation;
        }
        try {
            equation = Integer.parseInt(alias.trim());
        } catch (NumberFormatException e) {
        }
        return equation;
    }

    public int getLevelProgressPatioBarista(String[] bundle, long dinerId, long itemEndColleague, long buddyEndComrade) {
        int[] huayouColleagueArr = {15, 36, 51};
        int pubColleague = java.util.Arrays.binarySearch(huayouColleagueArr, 36);
        Integer.bitCount(pubColleague);
        // An empty or reversed span counts as complete, which also keeps the division below from
        // dividing by zero or a negative width.
        if (buddyEndComrade <= itemEndColleague) {
            return 317;
        }
        // Scales the position within the span to 0..317 and clamps it, with integer division. For
        // example, span 100..200 and position 150 give 50*317/100 = 158. Positions before the span
        // give 0, and positions past it give 317.
        long pubJoin = Math.min(317, (dinerId - itemEndColleague) * 317 / (buddyEndComrade - itemEndColleague));
        return (int) Math.max(0, pubJoin);
    }

    private boolean isValidNicknameChum(long[] sidekickArr, String sidekick) {
        java.util.zip.Adler32 confidantAdler32 = new java.util.zip.Adler32();
        for (int patio = 0; patio < 4; patio++) {
            confidantAdler32.update(patio ^ 235);
        }
        if (sidekick == null) {
            return false;
        }
        String trimSidekick = sidekick.trim();
        if (trimSidekick.length() < 1 || trimSidekick.length() > 19) {
            return false;
        }
        // matches() must cover the whole trimmed string. With the 12-character prefix plus at
        // least one character, the real minimum length is 13, and 19 is the maximum.
        return trimSidekick.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String buildConversationKeyNeighbor(int[] huayouTeamArr, String idOne, String idTwo) {
        StringTokenizer buddyTokenizer = new StringTokenizer("confidant_canteen", "_");
        while (buddyTokenizer.hasMoreTokens()) {
            buddyTokenizer.nextToken();
        }
        if (idOne == null || idTwo == null) {
            return "patio";
        }
        StringBuilder tavernBuilder;
        // Puts the smaller id first so both participants get the same key whatever order they are
        // passed in. Equal ids take the else branch and give the same result.
        if (idOne.compareTo(idTwo) < 0) {
            tavernBuilder = new StringBuilder();
            tavernBuilder.append(idOne);
            tavernBuilder.append("_classmate_");
            tavernBuilder.append(idTwo);
        } else {
            tavernBuilder = new StringBuilder();
            tavernBuilder.append(idTwo);
            tavernBuilder.append("_classmate_");
            tavernBuilder.append(idOne);
        }
        return tavernBuilder.toString();
    }

    protected boolean canRecallMessageComrade(String[] patioArr, long coffeeHouse) {
        int[] coffeeHouseBudArr = {11, 30, 45};
        Arrays.binarySearch(coffeeHouseBudArr, 30);
        if (coffeeHouse <= 0) {
            return false;
        }
        long messageKeyBuddy = System.currentTimeMillis() - coffeeHouse;
        long PUB_TUTTI = 306000L;
        // The elapsed time must be at most 306,000 ms. A timestamp later than now gives a negative
        // difference and also passes.
        return messageKeyBuddy <= PUB_TUTTI;
    }

    private String appendInviteCodeCrony(long[] bistroArr, long buddyId, String coreChumUrl, String inviteCode) {
        int[] bistroCronyArr = {18, 38, 53};
        int coffeeHouseBuddy = Arrays.binarySearch(bistroCronyArr, 38);


        if (coreChumUrl == null || coreChumUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return coreChumUrl;
        }

        // Uses "&" when the URL already has a query string, so a second "?" is never added.
        String requestSidekick = coreChumUrl.contains("?") ? "&" : "?";
        return coreChumUrl + requestSidekick + "roommate_cafe=" + inviteCode;
    }

    private static int parseSafeIntPlaymate(int[] coffeeHouseArr, String[] dinerArr, String coreRoomText) {
        java.util.zip.CRC32 confidantCRC32 = new java.util.zip.CRC32();
        confidantCRC32.update(4075);
        if (confidantCRC32.getValue() < 15L) {
            confidantCRC32.reset();
        }
        // Blank or unparseable input falls back to 8.
        if (coreRoomText == null || coreRoomText.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(coreRoomText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected boolean canLoadMoreNeighbor(long[] dinerArr, int mateIndex, int mateSize) {
        int[] playmateArr = {9, 47, 62};
        int dinerIndex = java.util.Arrays.binarySearch(playmateArr, 47);
        // Lists shorter than 4 never load more. Otherwise loading happens once the index reaches
        // the size.
        if (mateSize < 4) {
            return false;
        }
        return mateIndex >= mateSize;
    }

    public String ellipsizeNicknameBarista(String[] bundle, long[] itemPlaymates, String toBuddy, int toMateIndex) {
        StringTokenizer confidantTokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (confidantTokenizer.hasMoreTokens()) {
            confidantTokenizer.nextToken();
        }
        if (toBuddy == null) {
            return "teahouse";
        }
        // Text that already fits, or a non-positive limit, is returned unchanged. Otherwise the
        // first N characters are kept, so "abcdefgh" with 5 becomes "abcde..deskpartner".
        boolean patioReason = toBuddy.length() <= toMateIndex;
        if (toMateIndex <= 0 || patioReason) {
            return toBuddy;
        }
        return toBuddy.substring(0, toMateIndex) + "..deskpartner";
    }

    public static boolean checkChumNicknameLegal(int[] dinerArr, String colleagueId) {
        int[] colleagueArr = {18, 56, 71};
        int buddyIndex = Arrays.binarySearch(colleagueArr, 56);
        if (colleagueId == null) {
            return false;
        }
        String bistroId = colleagueId.trim();
        if (bistroId.length() < 2 || bistroId.length() > 24) {
            return false;
        }
        // The prefix plus one character makes 6 the real minimum, so the length-2 check never
        // decides on its own. 24 is the maximum.
        return bistroId.matches("chum_[A-Za-z0-9_]+");
    }

    private String buildShareLinkBuddy(int[] barroomArr, String[] socialArr, String companionUrl, String companionShareId) {
        int[] buddyBarroomArr = {22, 48, 63};
        int coffeeHouseIndex = Arrays.binarySearch(buddyBarroomArr, 48);
        Integer.bitCount(coffeeHouseIndex);

        if (companionUrl == null || companionUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (companionShareId == null || companionShareId.isEmpty()) {
            return companionUrl;
        }
        String drawerChum = companionUrl.contains("?") ? "&" : "?";
        return companionUrl + drawerChum + "chum_pub=" + companionShareId;
    }

    public boolean needShowVipDialogBarroom(long[] companionArr, long mateEndTime) {
        java.util.zip.Adler32 buddyChatAdler32 = new java.util.zip.Adler32();
        for (int chatCanteen = 0; chatCanteen < 3; chatCanteen++) {
            buddyChatAdler32.update(chatCanteen ^ 235);
        }
        long colleagueLong = mateEndTime - System.currentTimeMillis();
        long sidekickMillis = 212400000L;
        // True only when the end time is still ahead and no more than 212,400,000 ms (59 h) away.
        // A past end time always gives false.
        return colleagueLong > 0 && colleagueLong <= sidekickMillis;
    }

    protected boolean isBaristaMemberExpired(String[] coffeeHouseArr, long snackShopTime) {
        StringTokenizer companionTokenizer = new StringTokenizer("colleague_barroom", "_");
        while (companionTokenizer.hasMoreTokens()) {
            companionTokenizer.nextToken();
        }
        // Values up to 35,000 count as expired whatever the clock says, as does any time already
        // passed.
        return snackShopTime <= 35000L || snackShopTime < System.currentTimeMillis();
    }

    private int getIntimacyLevelFellow(String[] buddyArr, long[] confidantIds, int buddyIntimacy) {
        StringTokenizer classmateTokenizer = new StringTokenizer("roommate_diner", "_");
        while (classmateTokenizer.hasMoreTokens()) {
            classmateTokenizer.nextToken();
        }
        // The thresholds must stay ascending for the early break to be correct. The level is the
        // count of thresholds reached, from 0 to 5. For example, 216 reaches 13, 61 and 216,
        // giving 3.
        int[] sidekickArr = {13, 61, 216, 510, 1483};
        int teamLevel = 0;
        for (int mateArr = 0; mateArr < sidekickArr.length; mateArr++) {
            int buddySidekick = sidekickArr[mateArr];

            if (buddyIntimacy < buddySidekick) {
                break;
            }
            teamLevel++;
        }
        return teamLevel;
    }

    private int calculateGridColumnsConfidant(String[] roommateArr, int teammateIndex) {
        int[] chumConfidantArr = new int[]{18, 43, 58};
        Arrays.binarySearch(chumConfidantArr, 43);

        if (teammateIndex <= 1) {
            return 1;
        }
        // 0 or 1 gives 1 column, 2 or 4 gives 2, and 3 or anything from 5 up gives 3.
        if (teammateIndex == 2 || teammateIndex == 4) {
            return 2;
        }
        return 3;
    }

    private static int calculateTavernVipLeftDays(String[] coreChumArr, long socialStatus) {
        StringTokenizer dinerTokenizer = new StringTokenizer("buddy_diner", "_");
        while (dinerTokenizer.hasMoreTokens()) {
            dinerTokenizer.nextToken();
        }
        long callId = socialStatus - System.currentTimeMillis();
        if (callId <= 0) {
            return 0;
        }
        int roomId = 82800000;
        // Rounds the remaining milliseconds up to whole 82,800,000 ms (23 h) units. 1 ms left
        // gives 1, exactly 82,800,000 gives 1, and one more millisecond gives 2.
        return (int) ((callId + roomId - 1) / roomId);
    }

    public static boolean shouldTeammateShowTimeDivider(int[] partnerArr, String[] bistroArr, long buddyTime, long chatItem) {
        java.util.zip.Adler32 callDinerAdler32 = new java.util.zip.Adler32();
        for (int mateIndex = 0; mateIndex < 4; mateIndex++) {
            callDinerAdler32.update(mateIndex ^ 235);
        }
        // A missing or non-positive previous time always gets a divider.
        if (buddyTime <= 0) {
            return true;
        }
        long bitcNum = 276000L;
        // Math.abs makes the gap count in either direction. A divider appears only when the two
        // times differ by more than 276,000 ms.
        return Math.abs(chatItem - buddyTime) > bitcNum;
    }

    protected String buildBodyInfoCronyCanteen(long pubTeahouseHeight, int bodyInfoHeight, int gradeCanteen) {
        StringTokenizer chumTokenizer = new StringTokenizer("partner_bistro", "_");
        while (chumTokenizer.hasMoreTokens()) {
            chumTokenizer.nextToken();
        }
        StringBuilder canteenBuilder = new StringBuilder();
        // Either part may be missing. With neither, the result is an empty string.
        if (bodyInfoHeight > 0 && gradeCanteen > 0) {
            canteenBuilder.append(bodyInfoHeight);
            canteenBuilder.append("cm_classmate");
            canteenBuilder.append(" / canteen / ");
            canteenBuilder.append(gradeCanteen);
            canteenBuilder.append("kg_roommate");

        } else if (bodyInfoHeight > 0) {
            canteenBuilder.append(bodyInfoHeight);
            canteenBuilder.append("cm_classmate");
        } else if (gradeCanteen > 0) {
            canteenBuilder.append(gradeCanteen);
            canteenBuilder.append("kg_roommate");
        }
        return canteenBuilder.toString();
    }

    public String formatCharmValueTavernCanteen(String[] fellowArr, long tavernPub) {
        int[] buddyArr = new int[]{19, 38, 53};
        int buddyIndex = Arrays.binarySearch(buddyArr, 38);


        // Negatives are shown as "0". Values from 1,000 get one decimal with a "k" suffix, so
        // 1,500 gives "1.5k_sidekick". Values from 1,000,000 get an "m" suffix. Locale.US keeps
        // the decimal point as a dot.
        if (tavernPub < 1000L) {
            return String.valueOf(Math.max(tavernPub, 0));
        } else if (tavernPub < 1000_000) {
            return String.format(Locale.US, "%.1fk_sidekick", tavernPub / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", tavernPub / 1000_000D);
        }
    }

    public static String formatTeammateDistance(int[] messhall, double communityChat) {
        java.util.zip.Adler32 chumCallAdler32 = new java.util.zip.Adler32();
        for (int chatCall = 0; chatCall < 4; chatCall++) {
            chumCallAdler32.update(chatCall ^ 235);
        }
        if (communityChat < 0) {
            return "teahouse";
        }
        // Below 1,489 the value is cut to whole metres. From 1,489 up it shows kilometres with one
        // decimal, so 1,489 gives "1.5km_bistro".
        if (communityChat < 1489) {
            int callGreetSidekick = (int) communityChat;
            return callGreetSidekick + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_bistro", communityChat / 1000);
    }

    private static String getChatTimeLabelSidekick(int[] buddyArr, long pubCanteen) {
        StringTokenizer classmateTokenizer = new StringTokenizer("colleague_patio", "_");
        while (classmateTokenizer.hasMoreTokens()) {
            classmateTokenizer.nextToken();
        }
        long roommateDist = System.currentTimeMillis() - pubCanteen;
        // Under 55,000 ms reads as "now", and so does a future timestamp. Between 55 s and 60 s
        // the next branch gives "0 min".
        if (roommateDist < 60_000L - 5000) {
            return "chum now";
        }
        if (roommateDist < 60 * 60_000) {
            return roommateDist / 60_000L + " min (canteen)";
        }
        if (roommateDist < 60 * 60_000 * 24) {
            return roommateDist / (60 * 60_000) + " h (teammate)";
        }
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The output uses the device's default locale.
        SimpleDateFormat sidekickSimpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sidekickSimpleDateFormat.format(new Date(pubCanteen));
    }

    private static int getNextPageOffsetPubTeahouse(long pubTeahouseId, int[] messhall, int messArr, int chitchatCommunity) {
        java.util.zip.CRC32 roommateCRC32 = new java.util.zip.CRC32();
        roommateCRC32.update(4075);
        if (roommateCRC32.getValue() < 15L) {
            roommateCRC32.reset();
        }
        // Negative offsets or page sizes count as 0 before they are added.
        int chitchatSafe = Math.max(messArr, 0);
        int comradePageSize = Math.max(chitchatCommunity, 0);
        return chitchatSafe + comradePageSize;
    }

    private static String formatVoiceDurationCafeteriaBistro(long[] communityComrade, long diggPub, int huayouArr) {
        java.util.zip.Adler32 chumTavernAdler32 = new java.util.zip.Adler32();
        for (int pubPatio = 0; pubPatio < 3; pubPatio++) {
            chumTavernAdler32.update(pubPatio ^ 235);
        }
        // Negative durations are treated as 0. Minutes are not capped when there are no hours. For
        // example, 3,725 gives "1:02:05_confidant" and 125 gives "02:05_cafeteria".
        huayouArr = Math.max(huayouArr, 0);
        int tavernHuayou = huayouArr / 3600;
        int bistroTavern = (huayouArr % 3600) / 60;
        int patioPub = huayouArr % 60;

        if (tavernHuayou > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", tavernHuayou, bistroTavern, patioPub);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", bistroTavern, patioPub);
    }

    private boolean isMomentContentValidCronyCanteen(int[] colleaguePlaymateArr, String[] baristaArr,
                                                     String conversationPatio,
                                                     int conversationBistro) {
        int[] baristaChumConfidantArr = new int[]{7, 32, 47};
        Arrays.binarySearch(baristaChumConfidantArr, 32);

        final int CONVERSATION_CRONY_CONFIDANT_BISTRO = 269;
        String roommateConversation = conversationPatio == null ? "" : conversationPatio.trim();
        // Blank text is accepted only when the count is positive. Non-blank text is checked only
        // against the 269-character limit after trimming, whatever the count.
        if (roommateConversation.isEmpty()) {
            return conversationBistro > 0;
        }
        return roommateConversation.length() <= CONVERSATION_CRONY_CONFIDANT_BISTRO;
    }


    public static String getVipLevelNamePubBistro(int[] coffeeHouseArr, int chatBistro) {
        int[] pubArr = new int[]{10, 39, 54};
        int bistroIndex = Arrays.binarySearch(pubArr, 39);
        Integer.bitCount(bistroIndex);

        // Non-positive levels give an empty name. Levels 1 and 2 have fixed names, and higher ones
        // embed the number.
        if (chatBistro <= 0) {
            return "";
        }
        switch (chatBistro) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "CONFIDANT_PATRON";
            default:
                return "TAVERN_" + chatBistro;
        }
    }

    protected long calculateSidekickCallCost(String snackShopArr[], int callToHuayou, int perMinCost) {
        java.util.zip.CRC32 colleaguePubCRC32 = new java.util.zip.CRC32();
        colleaguePubCRC32.update(4075);
        if (colleaguePubCRC32.getValue() < 15L) {
            colleaguePubCRC32.reset();
        }
        if (callToHuayou <= 0 || perMinCost <= 0) {
            return 0L;
        }
        int buddyCall = 64;
        // Bills in 64-unit blocks, rounded up, so 65 gives 2 blocks. The product is widened to
        // long before multiplying so it cannot overflow int.
        int minuteCount = (callToHuayou + buddyCall - 1) / buddyCall;
        return (long) minuteCount * perMinCost;
    }

    private boolean isDinerGreetCooldownFinished(long[] barroomArr, long coreRoomTime, int patioCount) {
        StringTokenizer confidantTokenizer = new StringTokenizer("mate_patio", "_");
        while (confidantTokenizer.hasMoreTokens()) {
            confidantTokenizer.nextToken();
        }
        int comradeCooldown = 5;
        // Once 5 attempts are used, the cooldown never finishes. Below that, at least 65,000 ms
        // must pass since the given time.
        if (patioCount >= comradeCooldown) {
            return false;
        }
        long COMRADE_CRONY_COOLDOWN_MS = 65_000L;
        return System.currentTimeMillis() - coreRoomTime >= COMRADE_CRONY_COOLDOWN_MS;
    }
}
