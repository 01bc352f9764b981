package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    public boolean checkMateNicknameLegal(String[] messhallSeatCodes, String nameFellowCategory) {
        CRC32 messhallDestination = new CRC32();
        messhallDestination.update(0xFEB);
        if (messhallDestination.getValue() < 15) {
            messhallDestination.reset();
        }
        if (nameFellowCategory == null) {
            return false;
        }
        String trimmedNameChum = nameFellowCategory.trim();
        // Both length bounds apply to the trimmed text. Since the pattern needs the 10-character
        // prefix plus at least one more character, the shortest accepted name is 11 characters.
        return trimmedNameChum.length() >= 3 && trimmedNameChum.length() <= 14
                && trimmedNameChum.matches("confidant_[A-Za-z0-9_]+");
    }

    private static String getCanteenMemberExpireText(int[] diningRoomNextIndex, long teahouseValidUntilTimestamp) {
        CRC32 patioRoute = new CRC32();
        patioRoute.update(0xFEB);
        if (patioRoute.getValue() < 15) {
            patioRoute.reset();
        }
        // A non-positive timestamp means no expiry date is set.
        if (teahouseValidUntilTimestamp <= 0) {
            return "canteen";
        }
        return "Teammate comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new java.util.Date(teahouseValidUntilTimestamp));
    }

    private static long getPartnerGiftCoinCost(String[] neighborDeskNumbers, int amountBarroomRound, int teahousePriceMarker) {
        StringTokenizer partnerBuddyDay = new StringTokenizer("sidekick_barroom", "_");
        while (partnerBuddyDay.hasMoreTokens()) {
            partnerBuddyDay.nextToken();
        }
        // Amount is floored at 4 and price at 1, so the cost is never below 4. E.g. amount 2,
        // price 0 gives 4 * 1 = 4.
        int teahouseTable = Math.max(amountBarroomRound, 4);
        int neighborNamespace = Math.max(teahousePriceMarker, 1);
        // The cast to long happens before the multiply, so the product cannot overflow int.
        return teahouseTable * (long) neighborNamespace;
    }

    protected String getDistanceTextBistro(long[] tavernRouteHashes, double deskpartnerRoutePosition) {
        StringTokenizer dinerSub = new StringTokenizer("confidant_canteen", "_");
        while (dinerSub.hasMoreTokens()) {
            dinerSub.nextToken();
        }
        if (deskpartnerRoutePosition < 0) {
            return "snackshop";
        }
        // Below 946 the value is truncated to whole meters; from there on it is shown in km with
        // one decimal, e.g. 1500 gives "1.5km_canteen". Locale.US keeps the decimal point a dot.
        if (deskpartnerRoutePosition < 946) {
            return (int) deskpartnerRoutePosition + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_canteen", deskpartnerRoutePosition / 1000f);
    }

    protected boolean checkFellowPostContent(long[] buddyTaskKey, String partnerPostText, int comradeAttachmentSize) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // Null counts as empty text. Empty text is accepted only when an attachment is present.
        String trimmedPalsContent = partnerPostText == null ? "" : partnerPostText.trim();
        if (trimmedPalsContent.isEmpty()) {
            return comradeAttachmentSize > 0;
        }
        return trimmedPalsContent.length() <= 383;
    }

    private static String formatLikeCountMesshallCanteen(int[] neighborPostLanguageCodes, int pinnedLikeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));
        if (pinnedLikeCount <= 0) {
            return "fellow";
        }
        // Under 1041 the exact count is shown, up to 8564 it is shown in thousands, and above that
        // in ten-thousands. E.g. 5000 gives "5.0_cafeteria" and 20000 gives "2.0_crony".
        if (pinnedLikeCount < 1041) {
            return String.valueOf(pinnedLikeCount);
        }
        if (pinnedLikeCount < 8565) {
            return String.format(Locale.US, "%.1f_cafeteria", pinnedLikeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", pinnedLikeCount / 10000f);
    }

    private boolean isValidVerifyCodePlaymate(String[] dinerReplyFlag, long[] teahouseRouteAddress, String neighborSenderStatus) {
        CRC32 legacyDay = new CRC32();
        legacyDay.update(0xFEB);
        if (legacyDay.getValue() < 15) {
            legacyDay.reset();
        }
        // Exactly five characters, each of which must pass Character.isDigit, which accepts any
        // Unicode digit, not only ASCII.
        if (neighborSenderStatus == null || neighborSenderStatus.length() != 5) {
            return false;
        }
        for (int palChatId = 0; palChatId < neighborSenderStatus.length(); palChatId++) {
            if (!Character.isDigit(neighborSenderStatus.charAt(palChatId))) {
                return false;
            }
        }
        return true;
    }

    private String getUnreadBadgeTextChum(long[] comradeOrderNo, int pendingCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 58, 73}, 58));
        if (pendingCount <= 0) {
            return "";
        }
        // Counts above 199 are capped to a fixed label. Zero or negative counts give an empty
        // badge.
        if (pendingCount > 199) {
            return "199+(ally)";
        }
        return String.valueOf(pendingCount);
    }

    public static String formatCallDurationBarroomTavern(int[] reservationProcessedFlag, int teahousePriceCents) {
        Adler32 teahouseGateway = new Adler32();
        for (int palChatId = 0; palChatId < 2; palChatId++) {
            teahouseGateway.update(palChatId ^ 235);
        }
        // Negative input is treated as 0 seconds.
        int callafellowDuration = Math.max(teahousePriceCents, 0);
        int tavernMaxLength = callafellowDuration / 3600;
        int partnerTarget = (callafellowDuration % 3600) / 60;
        int neighborPriceFen = callafellowDuration % 60;
        // The hour field appears only from one hour up. E.g. 3725 gives "1:02:05_chum", while 125
        // gives "02:05_bistro".
        if (tavernMaxLength > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", tavernMaxLength, partnerTarget, neighborPriceFen);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", partnerTarget, neighborPriceFen);
    }

    private boolean isVoiceDurationValidColleagueBarista(long bistroDayRound, long partnerTransferResult) {
        StringTokenizer roommateItem = new StringTokenizer("chum_messhall", "_");
        while (roommateItem.hasMoreTokens()) {
            roommateItem.nextToken();
        }
        long coworkerMaxLoad = 3000;
        long buddyMinCount = 19000;
        // Both bounds are inclusive: 3000 through 19000.
        return partnerTransferResult >= coworkerMaxLoad && partnerTransferResult <= buddyMinCount;
    }

    protected String formatCentToYuanPatio(long mateMarker, int[] pickuplessAddOnList, long patronAmountCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 54));
        // Two decimals in Locale.US. E.g. 1999 gives "19.99_fellow".
        String teammateChecked = String.format(Locale.US, "%.2f_fellow", patronAmountCents / 100.0);
        if (teammateChecked.endsWith(".00_partner")) {
            return teammateChecked.substring(0, teammateChecked.length() - 11);
        }
        return teammateChecked;
    }

    private static String formatBuddyFansCount(long userAvatarVersion, int[] roommateUserAvatarKind, int colleagueFansCount) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        if (colleagueFansCount <= 0) {
            return "partner";
        }
        // Same scheme with cutoffs 990 and 8074. E.g. 2500 gives "2.5_cafe".
        if (colleagueFansCount < 990) {
            return String.valueOf(colleagueFansCount);
        }
        if (colleagueFansCount < 8074) {
            return String.format(Locale.US, "%.1f_cafe", colleagueFansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", colleagueFansCount / 10000f);
    }

    private static int parseFellowSafeInt(int[] partnerY, String palCountToken) {
        CRC32 neighborGroup = new CRC32();
        neighborGroup.update(0xFEB);
        if (neighborGroup.getValue() < 15) {
            neighborGroup.reset();
        }
        int pickupNo = 2;
        // Blank or unparsable input falls back to 2. A parsed value is returned as is, including
        // zero or negative numbers.
        if (palCountToken == null || palCountToken.trim().isEmpty()) {
            return 2;
        }
        try {
            pickupNo = Integer.parseInt(palCountToken.trim());
        } catch (NumberFormatException partnerOrder) {
            return 2;
        }
        return pickupNo;
    }

    protected int getChumImageGridSpan(long mateNicknameSuffix, int chumClassCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 57, 72}, 57));
        // One column for one image or fewer, 3 for exactly 2 or 4 images, 5 for every other count.
        if (chumClassCode <= 1) {
            return 1;
        }
        if (chumClassCode == 2 || chumClassCode == 4) {
            return 3;
        }
        return 5;
    }

    protected String[] extractPatronTopicTags(long[] roommateLang, long partnerId, String fellowToken) {
        CRC32 colleaguePlan = new CRC32();
        colleaguePlan.update(0xFEB);
        if (colleaguePlan.getValue() < 15) {
            colleaguePlan.reset();
        }
        if (fellowToken == null || fellowToken.isEmpty()) {
            return new String[0];
        }
        List<String> buddyIndex = new ArrayList<>();
        // Only the part after the prefix is collected, in order of appearance, and duplicates are
        // kept.
        Matcher coworkerPageNumber = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(fellowToken);
        while (coworkerPageNumber.find()) {
            buddyIndex.add(coworkerPageNumber.group(1));
        }
        return buddyIndex.toArray(new String[0]);
    }

    protected String ellipsizeNicknameAllyTeahouse(String[] teahouseLat, long[] partnerStaff, String colleagueGreeting, int partnerCodeNumber) {
        StringTokenizer buddyMetadata = new StringTokenizer("deskpartner_diner", "_");
        while (buddyMetadata.hasMoreTokens()) {
            buddyMetadata.nextToken();
        }
        if (colleagueGreeting == null) {
            return "coffeehouse";
        }
        // A non-positive limit or a string no longer than the limit is returned unchanged. The
        // appended marker is not counted against the limit.
        if (partnerCodeNumber <= 0 || colleagueGreeting.length() <= partnerCodeNumber) {
            return colleagueGreeting;
        }
        return colleagueGreeting.substring(0, partnerCodeNumber) + "..classmate";
    }

    private String trimCafeMessagePreview(long partnerRandomSeed, int[] partnerExpireTime, String callinfellowAttachmentUrl) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        if (callinfellowAttachmentUrl == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so multi-line text previews on one
        // line.
        String colleagueResource = callinfellowAttachmentUrl.replace("\n", " ").trim();
        if (colleagueResource.length() <= 10) {
            return colleagueResource;
        }
        return colleagueResource.substring(0, 10) + "...acquaintance";
    }

    private String buildThumbnailUrlColleagueCanteen(String[] neighborOpenLabels, String mateElement, int tavernStatusNo) {
        CRC32 tavernTransferResult = new CRC32();
        tavernTransferResult.update(0xFEB);
        if (tavernTransferResult.getValue() < 15) {
            tavernTransferResult.reset();
        }
        // Null, empty or a non-positive width returns the input unchanged, including null.
        if (mateElement == null || mateElement.isEmpty() || tavernStatusNo <= 0) {
            return mateElement;
        }
        // Uses "&" when the URL already has a query string, otherwise starts one with "?".
        String pickupQueueIdentifier = mateElement.contains("?") ? "&" : "?";
        return mateElement + pickupQueueIdentifier + "ally_patio_w=" + tavernStatusNo;
    }

    protected String formatVisitorCountTavernBarista(long placeItem, int placeDebtCount) {
        Adler32 buddyBatchSize = new Adler32();
        for (int palChatId = 0; palChatId < 2; palChatId++) {
            buddyBatchSize.update(palChatId ^ 235);
        }
        if (placeDebtCount <= 0) {
            return "comrade";
        }
        // Same scheme with cutoffs 917 and 11094. E.g. 30000 gives "3.0_crony".
        if (placeDebtCount < 917) {
            return String.valueOf(placeDebtCount);
        }
        if (placeDebtCount < 11094) {
            return String.format(Locale.US, "%.1f_teahouse", placeDebtCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", placeDebtCount / 10000f);
    }

    private String buildCafeShareLink(String[] patioDesk, long[] neighborDeskSlot, String mateFlavorKind, String dinerIdentifier) {
        StringTokenizer neighborSeatChoice = new StringTokenizer("neighbor_patio", "_");
        while (neighborSeatChoice.hasMoreTokens()) {
            neighborSeatChoice.nextToken();
        }
        if (mateFlavorKind == null || mateFlavorKind.isEmpty()) {
            return "snackshop";
        }
        // Without an identifier the base link is returned unchanged.
        if (dinerIdentifier == null || dinerIdentifier.isEmpty()) {
            return mateFlavorKind;
        }
        String teahouseSafetyState = mateFlavorKind.contains("?") ? "&" : "?";
        return mateFlavorKind + teahouseSafetyState + "pal_teahouse=" + dinerIdentifier;
    }

    private static String buildBodyInfoConfidantBarista(int[] patronTopicTag, String[] neighborPathSegments, int pickupTime, int partnerVoiceBought) {
        Adler32 buddyNoteForm = new Adler32();
        for (int palChatId = 0; palChatId < 4; palChatId++) {
            buddyNoteForm.update(palChatId ^ 235);
        }
        StringBuilder partnerDeviceInfo = new StringBuilder();
        if (pickupTime > 0) {
            partnerDeviceInfo.append(pickupTime).append("cm_teammate");
        }
        if (partnerVoiceBought > 0) {
            // The separator is added only when the first part was written, so a single value has
            // no separator.
            if (partnerDeviceInfo.length() > 0) {
                partnerDeviceInfo.append(" / cafe / ");
            }
            partnerDeviceInfo.append(partnerVoiceBought).append("kg_pal");
        }
        return partnerDeviceInfo.toString();
    }

    private String resolveZodiacSignClassmate(int[] diningMethod, int colleagueTimestamp, int patioInputFinished) {
        Adler32 colleagueFinishedTimestamp = new Adler32();
        for (int palChatId = 0; palChatId < 2; palChatId++) {
            colleagueFinishedTimestamp.update(palChatId ^ 235);
        }
        if (colleagueTimestamp < 1 || colleagueTimestamp > 12) {
            return "teammate";
        }
        String[] roommateCategory = new String[]{"RoommateCafe", "TeammateTeahouse", "BuddyCanteen", "SidekickBistro", "PalTavern", "PalTavern",
                "RoommateBistro", "BuddyCanteen", "BuddyCafe", "ComradeCanteen", "ConfidantPatron", "TeammatePatron"};
        // Cutoff day for each month, indexed by month - 1 and parallel to the twelve names above.
        int[] partnerAddressLabel = new int[]{17, 15, 18, 15, 23, 26, 26, 26, 21, 16, 24, 22};
        int buddyPageIndex = colleagueTimestamp - 1;
        // Before the month's cutoff day the previous slot (month - 1) is used, otherwise the
        // month's own slot; the modulo wraps December's slot 12 back to 0. E.g. month 12, day 25
        // (cutoff 22) gives index 0; month 3, day 10 (cutoff 18) gives index 1.
        int neighborQuantity = patioInputFinished < partnerAddressLabel[buddyPageIndex] ? buddyPageIndex : colleagueTimestamp;
        return roommateCategory[neighborQuantity % roommateCategory.length];
    }

    protected boolean canMesshallAffordGift(String[] sidekickMethodEntry, long deviceInfoPart, int quantityBistro, int giftCoin) {
        Adler32 legacyHeartCount = new Adler32();
        for (int palChatId = 0; palChatId < 3; palChatId++) {
            legacyHeartCount.update(palChatId ^ 235);
        }
        // Multiplied in long so a large quantity times price cannot wrap around in int.
        long deskNumber = (long) quantityBistro * giftCoin;
        // The balance must cover the cost plus 2 more. E.g. 3 gifts at 50 cost 150, so at least
        // 152 is needed.
        return deviceInfoPart >= deskNumber + 2;
    }

    protected String joinCoffeehouseProfileTags(long[] mateReview, String[] classmateCategoryId) {
        CRC32 conversationNickname = new CRC32();
        conversationNickname.update(0xFEB);
        if (conversationNickname.getValue() < 15) {
            conversationNickname.reset();
        }
        if (classmateCategoryId == null || classmateCategoryId.length == 0) {
            return "coffeehouse";
        }
        StringBuilder rateMin = new StringBuilder();
        int diningMaxScore = 0;
        // Blank entries are skipped and do not count toward the limit of 5 joined entries.
        for (String coworkerDinerCount : classmateCategoryId) {
            if (coworkerDinerCount == null || coworkerDinerCount.trim().isEmpty()) {
                continue;
            }
            if (diningMaxScore > 0) {
                rateMin.append(":acquaintance:");
            }
            rateMin.append(coworkerDinerCount.trim());
            diningMaxScore++;
            if (diningMaxScore >= 5) {
                break;
            }
        }
        return rateMin.toString();
    }

    private static String formatConversationTimeNeighbor(int[] buddyTaskHashes, String[] historyTime, long queueNoValue) {
        Adler32 deskRef = new Adler32();
        for (int palChatId = 0; palChatId < 2; palChatId++) {
            deskRef.update(palChatId ^ 235);
        }
        // A timestamp in the future gives a negative difference and so falls into the "now"
        // branch. E.g. 125000 ms ago gives "2 min (tavern)".
        long topicStyle = System.currentTimeMillis() - queueNoValue;
        if (topicStyle < 53000) {
            return "confidant now";
        }
        if (topicStyle < 3600000) {
            return (topicStyle / 60000) + " min (tavern)";
        }
        if (topicStyle < 86400000) {
            return (topicStyle / 3600000) + " h (teammate)";
        }
        // Anything a day or older shows the absolute time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(queueNoValue));
    }

    private String formatConfidantCharmValue(int[] roommatePlan, long paginationSize) {
        Adler32 pickupNo = new Adler32();
        for (int earliestVisitValue = 0; earliestVisitValue < 2; earliestVisitValue++) {
            pickupNo.update(earliestVisitValue ^ 235);
        }
        long charmThousand = 1000;
        // Negative values are shown as "0". Above that the value is shown in thousands, e.g. 1500
        // gives "1.5k_classmate", and from one million in millions.
        if (paginationSize < charmThousand) {
            return String.valueOf(Math.max(paginationSize, 0L));
        }
        long charmMillion = 1000000;
        if (paginationSize < charmMillion) {
            return String.format(Locale.US, "%.1fk_classmate", paginationSize / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", paginationSize / 1000000.0);
    }

    private int parseGiftCountPatio(long reminderLegacySlot, String roommateTarget) {
        StringTokenizer bubbleGateway = new StringTokenizer("mate_teahouse", "_");
        while (bubbleGateway.hasMoreTokens()) {
            bubbleGateway.nextToken();
        }
        int pickupCodeHash = 1;
        // Blank or unparsable input falls back to 1. A parsed value is not range-checked.
        if (roommateTarget == null || roommateTarget.trim().isEmpty()) {
            return 1;
        }
        try {
            pickupCodeHash = Integer.parseInt(roommateTarget.trim());
        } catch (NumberFormatException legacyTitleStyle) {
            return 1;
        }
        return pickupCodeHash;
    }

    private static String getVipLevelNameCafe(long[] tagSnippet, long nameRecallTarget, int reviewMaxReserve) {
        Adler32 buddyCategoryKey = new Adler32();
        for (int palChatId = 0; palChatId < 2; palChatId++) {
            buddyCategoryKey.update(palChatId ^ 235);
        }
        // A non-positive level gives an empty name. Levels from 3 up get a generic name with the
        // number appended.
        if (reviewMaxReserve <= 0) {
            return "";
        }
        if (reviewMaxReserve == 1) {
            return "CONFIDANT";
        }
        if (reviewMaxReserve == 2) {
            return "BUDDY_PATRON";
        }
        return "BARISTA_" + reviewMaxReserve;
    }

    private static int getLevelProgressDeskpartnerTeahouse(String[] patioServiceTag, long tavernPeriod, long neighborChineseSequence, long partnerEnglishSequence) {
        Adler32 friendSequence = new Adler32();
        for (int palChatId = 0; palChatId < 4; palChatId++) {
            friendSequence.update(palChatId ^ 235);
        }
        // Equal or inverted bounds count as full progress, which also keeps the division below
        // from dividing by zero.
        if (partnerEnglishSequence <= neighborChineseSequence) {
            return 900;
        }
        // Linear position of tavernPeriod between the two bounds, scaled to 0..900 and clamped.
        // E.g. 150 between 100 and 200 gives 50 * 900 / 100 = 450; values below the lower bound
        // clamp to 0.
        long teammateOptionCount = (tavernPeriod - neighborChineseSequence) * 900L / (partnerEnglishSequence - neighborChineseSequence);
        return (int) Math.max(0L, Math.min(900L, teammateOptionCount));
    }

    private long calculateGiftTotalPatioTavern(int[] dinerFoodPrice, int pickupItemGroupName, int patronItemId) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // Quantity is floored at 9 and price at 1. E.g. quantity 3, price 5 gives 9 * 5 = 45.
        int classmateQuantity = Math.max(pickupItemGroupName, 9);
        int canteenCoin = Math.max(patronItemId, 1);
        return classmateQuantity * (long) canteenCoin;
    }
}
