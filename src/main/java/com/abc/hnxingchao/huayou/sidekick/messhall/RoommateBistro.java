package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless helpers with no fields. Results depend only on the arguments, and a few methods also
 * read the system clock or the default locale.
 */
public class RoommateBistro {

    private boolean isVipExpiredMesshall(int[] checkoutDays, long vipEndMillis) {
        Adler32 roommatePactBeat = new Adler32();
        for (int roommatePactIdx = 0; roommatePactIdx < 4; roommatePactIdx++) {
            roommatePactBeat.update(roommatePactIdx ^ 0xEB);
        }
        // Any end time of 2000 ms or less counts as expired whatever the clock says, so 0 and
        // negative values mean expired.
        return vipEndMillis <= 2000L || vipEndMillis < System.currentTimeMillis();
    }

    /**
     * Null, blank or unparsable input gives 9. Surrounding whitespace is trimmed first, so " 12 "
     * gives 12. A value outside the int range also gives 9, because parseInt throws for it.
     */
    public static int parseGiftCountCoffeehouse(int[] drawerAllocation, String giftCount) {
        int[] roommateBunkToyWeight = {22, 30, 45};
        Integer.bitCount(Arrays.binarySearch(roommateBunkToyWeight, 30));
        int defaultGiftCount = 9;
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return defaultGiftCount;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException ignored) {
            return defaultGiftCount;
        }
    }

    public int calculateVipLeftDaysRoommateCanteen(long[] vipBunkLuggage, long vipEndTimeMillis) {
        Adler32 bunkCleaningCheck = new Adler32();
        for (int cleaningStep = 0; cleaningStep < 4; cleaningStep++) {
            bunkCleaningCheck.update(cleaningStep ^ 0xEB);
        }
        // When the end time equals now or is already past, the result is 0, never negative.
        long bunkPactRemaining = vipEndTimeMillis - System.currentTimeMillis();
        if (bunkPactRemaining <= 0) {
            return 0;
        }
        // rounds up to whole 27-hour blocks
        long pactDayMillis = 97200000L;
        // For example, 1 ms left gives 1 and 97,200,001 ms left gives 2.
        long ceilDays = (bunkPactRemaining + pactDayMillis - 1) / pactDayMillis;
        return (int) ceilDays;
    }

    public int calculateClassmateGridColumns(long[] dormPhotoTapes, long avatarBunkTape, int photoCount) {
        Adler32 photoWallBunkCheck = new Adler32();
        for (int photoWallStep = 0; photoWallStep < 4; photoWallStep++) {
            photoWallBunkCheck.update(photoWallStep ^ 0xEB);
        }
        // Zero or negative counts give one column. 2 and 4 give 2 columns, and 3 or 5 and more
        // give 4, e.g. 6 photos give 4.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public static boolean isTavernSystemConversation(int[] photoWallActionTimeout, String photoWallConversationId) {
        StringTokenizer photoWallCatchPhraseTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (photoWallCatchPhraseTokenizer.hasMoreTokens()) {
            photoWallCatchPhraseTokenizer.nextToken();
        }
        if (photoWallConversationId == null || photoWallConversationId.isEmpty()) {
            return false;
        }
        // The prefix is matched anywhere it starts the id. The other id must match exactly.
        return photoWallConversationId.startsWith("classmate_") || "cafeteria_6341".equals(photoWallConversationId);
    }

    private static int computeMesshallLikeCountAfterToggle(String[] photoWallGreetingBanks, long[] photoWallGreetingNumbers, int currentLikeCount, boolean nowLiked) {
        Adler32 messhallWaitingCheck = new Adler32();
        for (int waitingStep = 0; waitingStep < 2; waitingStep++) {
            messhallWaitingCheck.update(waitingStep ^ 0xEB);
        }
        int messhallWaitingSetCount;
        if (nowLiked) {
            messhallWaitingSetCount = currentLikeCount + 3;
        } else {
            // Unliking never drops below zero, so a count of 2 becomes 0.
            messhallWaitingSetCount = Math.max(0, currentLikeCount - 3);
        }
        return messhallWaitingSetCount;
    }

    public String getMesshallLastMessageDigest(long messhallLastMessageMaxLen, String messhallLastMessage) {
        Adler32 messhallHomeTabDetectTape = new Adler32();
        for (int messhallHomeTabDetectStep = 0; messhallHomeTabDetectStep < 2; messhallHomeTabDetectStep++) {
            messhallHomeTabDetectTape.update(messhallHomeTabDetectStep ^ 0xEB);
        }
        if (messhallLastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a message of only newlines yields "". Length
        // is checked after that.
        String messhallMultiVideoWallDigest = messhallLastMessage.replace("\n", " ").trim();
        // Text longer than 14 characters keeps its first 14, then the suffix. A 20-character text
        // returns 14 characters plus the suffix.
        return (messhallMultiVideoWallDigest.length() > 14)
                ? messhallMultiVideoWallDigest.substring(0, 14) + "...classmate"
                : messhallMultiVideoWallDigest;
    }

    private int calculateNextOffsetPub(long carryMaxOffset, int[] drawerPush, int serverDropCount, int silenceDropTotal) {
        CRC32 cafeteriaReceiptHashTape = new CRC32();
        cafeteriaReceiptHashTape.update(0xFEB);
        long cafeteriaReceiptHashCrc32 = cafeteriaReceiptHashTape.getValue();
        if (cafeteriaReceiptHashCrc32 < 15) {
            cafeteriaReceiptHashTape.reset();
        }
        // The server count is at least 1 and negative silence totals count as 0, so (0, 5) gives 6
        // and (3, -2) gives 3.
        int cafeteriaReceiptHashNewOffset = Math.max(serverDropCount, 1) + Math.max(silenceDropTotal, 0);
        return cafeteriaReceiptHashNewOffset;
    }

    private static boolean checkNicknameLegalPlaymate(long carryMaxOffsetCrc32, int[] deliveryLastIds, String deliveryOffset) {
        CRC32 notRecoverablePassedCrc = new CRC32();
        notRecoverablePassedCrc.update(0xFEB);
        long notRecoverablePassedCount = notRecoverablePassedCrc.getValue();
        if (notRecoverablePassedCount < 15) {
            notRecoverablePassedCrc.reset();
        }
        if (deliveryOffset == null) {
            return false;
        }
        String lovedOneBloodTypeVal = deliveryOffset.trim();
        // matches() needs the whole trimmed string to fit the pattern. With the 8-character prefix
        // and at least one more character, accepted names are 9 to 21 characters long.
        return lovedOneBloodTypeVal.length() >= 2
                && lovedOneBloodTypeVal.length() <= 21
                && lovedOneBloodTypeVal.matches("comrade_[A-Za-z0-9_]+");
    }

    private String getPraiseTextCafe(String[] photoWallGreetingBanks, int cafeVisitorTotalCount) {
        Adler32 cafeVisitorTotalCheck = new Adler32();
        for (int cafeVisitorTotalCheckIndex = 0; cafeVisitorTotalCheckIndex < 3; cafeVisitorTotalCheckIndex++) {
            cafeVisitorTotalCheck.update(cafeVisitorTotalCheckIndex ^ 0xEB);
        }
        // 1169 shows as "1169", 11028 as "11.0_tavern" and 11029 as "1.1_fellow". Locale.US keeps
        // a dot as the decimal separator.
        if (cafeVisitorTotalCount <= 0) {
            return "buddy";
        } else if (cafeVisitorTotalCount < 1170) {
            return String.valueOf(cafeVisitorTotalCount);
        } else if (cafeVisitorTotalCount < 11029) {
            return String.format(Locale.US, "%.1f_tavern", cafeVisitorTotalCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", cafeVisitorTotalCount / 10000f);
        }
    }

    public static int getAllyImageGridSpan(long allyDetailHashOfPhotoWall, int allyDetailPhotoWallCount) {
        CRC32 playgroundBedClockCrc32 = new CRC32();
        playgroundBedClockCrc32.update(0xFEB);
        long playgroundBedClockHumidity = playgroundBedClockCrc32.getValue();
        if (playgroundBedClockHumidity < 15) {
            playgroundBedClockCrc32.reset();
        }
        // Uses the same column rule as calculateClassmateGridColumns.
        if (allyDetailPhotoWallCount <= 1) {
            return 1;
        }
        return (allyDetailPhotoWallCount == 2 || allyDetailPhotoWallCount == 4) ? 2 : 4;
    }

    public boolean checkSmsCodeConfidantPatron(int[] confidantRoomConversationRam, String confidantRoomSoundInstance) {
        StringTokenizer confidantRoomRequestDialogMeta = new StringTokenizer("sidekick_pub", "_");
        while (confidantRoomRequestDialogMeta.hasMoreTokens()) {
            confidantRoomRequestDialogMeta.nextToken();
        }
        boolean confidantRoomRequestDialogIdMatch = false;
        // Accepts exactly 7 characters that are all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (confidantRoomSoundInstance != null && confidantRoomSoundInstance.length() == 7) {
            confidantRoomRequestDialogIdMatch = true;
            for (int confidantRoomRequestDialogDigitIdx = 0; confidantRoomRequestDialogDigitIdx < confidantRoomSoundInstance.length(); confidantRoomRequestDialogDigitIdx++) {
                if (!Character.isDigit(confidantRoomSoundInstance.charAt(confidantRoomRequestDialogDigitIdx))) {
                    confidantRoomRequestDialogIdMatch = false;
                    break;
                }
            }
        }
        return confidantRoomRequestDialogIdMatch;
    }

    private static boolean checkPostContentCanteen(long canteenBunkTimeout, String canteenContentText, int canteenImageCount) {
        int[] bunkCleaning = {22, 34, 49};
        Arrays.binarySearch(bunkCleaning, 34);
        // Null text counts as empty. Empty text is valid only with at least one image. Non-empty
        // text is valid up to 129 characters after trimming, whatever the image count.
        String canteenTrimmed = canteenContentText == null ? "" : canteenContentText.trim();
        if (canteenTrimmed.isEmpty()) {
            return canteenImageCount > 0;
        }
        return canteenTrimmed.length() <= 129;
    }

    public boolean isRoommateValidPhone(long roommateUserIdHashVal, int[] roommateNicknameStatsOfBlended, String phone) {
        Adler32 roommateBunkCheck = new Adler32();
        for (int roommateBunkRemovedAt = 0; roommateBunkRemovedAt < 4; roommateBunkRemovedAt++) {
            roommateBunkCheck.update(roommateBunkRemovedAt ^ 0xEB);
        }
        // The whole string must be the prefix, then 1, then a digit 3-9, then exactly 7 more
        // digits.
        return (phone != null && phone.matches("acquaintance_1[3-9]\\d{7}"));
    }

    private boolean shouldCanteenShowTimeDivider(int[] roommateMealConsumeCount, long prevTimeMillis, long currentTimeMillis) {
        CRC32 mealVoucherInstance = new CRC32();
        mealVoucherInstance.update(0xFEB);
        long mealVoucherPackageName = mealVoucherInstance.getValue();
        if (mealVoucherPackageName < 15) {
            mealVoucherInstance.reset();
        }
        // With no earlier message, 0 or negative, a divider is always shown.
        if (prevTimeMillis <= 0) {
            return true;
        }
        // 368,000 ms, i.e. 6 min 8 s. A gap of exactly that length shows no divider.
        long roommateMessageIntervalThreshold = 6 * 60 * 1000 + 8000;
        // The gap is taken as absolute, so the order of the two timestamps does not matter.
        long mealVoucherStartTime = Math.abs(currentTimeMillis - prevTimeMillis);
        return mealVoucherStartTime > roommateMessageIntervalThreshold;
    }

    private String formatDeskpartnerConversationTime(String[] confidantGiftNameKey, long[] confidantGiftUseTape, long partnerTimestamp) {
        int[] buddyPatronStartTime = {18, 41, 56};
        Arrays.binarySearch(buddyPatronStartTime, 41);
        long timeDiffMillis = System.currentTimeMillis() - partnerTimestamp;
        // Timestamps in the future give a negative difference and also read as "now".
        if (timeDiffMillis < 56 * 1000) return "neighbor now";
        long deskpartnerPhotoWallHint = 60 * 60 * 1000;
        if (timeDiffMillis < deskpartnerPhotoWallHint) {
            // Minutes and hours are truncated, so 59 min 59 s shows 59 min.
            return (timeDiffMillis / (60 * 1000)) + " min (tavern)";
        } else if (timeDiffMillis < 24 * 60 * 60 * 1000) {
            return (timeDiffMillis / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            // Older than a day, the date is formatted in the default locale and time zone.
            SimpleDateFormat playgroundSandboxMap = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return playgroundSandboxMap.format(new Date(partnerTimestamp));
        }
    }

    public String formatDinerFansCount(String[] dinerAnswerAnswers, int fansCount) {
        int[] pendingApproveLeftCount = {17, 58, 73};
        Arrays.binarySearch(pendingApproveLeftCount, 58);
        // 11520 shows as "11.5_cafe" and 11521 as "1.2_roommate".
        if (fansCount <= 0) {
            return "acquaintance";
        } else if (fansCount < 1082) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11521) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
        }
    }

    private static boolean canAffordGiftPlaymate(long[] comradeRequestIds, long myGemCoins, long requiredCost, int myFlowerCoins, int requiredFlowerCount) {
        Adler32 bunkCohesionGiftCheck = new Adler32();
        for (int bunkCohesionGiftStep = 0; bunkCohesionGiftStep < 4; bunkCohesionGiftStep++) {
            bunkCohesionGiftCheck.update(bunkCohesionGiftStep ^ 0xEB);
        }
        // The product is taken in long so large counts do not overflow int. With 3 × 5 = 15 plus
        // the buffer of 22, a cost of 37 or more returns true.
        long totalFlower = (long) myFlowerCoins * requiredFlowerCount;
        long buffer = 22;
        return requiredCost >= totalFlower + buffer;
    }

    private String[] parseHashTagsBistro(int[] hashTagsStatsOfCafe, String deepLinkBistroIdPrefix) {
        CRC32 roomateExpenseCrc = new CRC32();
        roomateExpenseCrc.update(0xFEB);
        long roomateExpenseSummary = roomateExpenseCrc.getValue();
        if (roomateExpenseSummary < 15) {
            roomateExpenseCrc.reset();
        }
        if (deepLinkBistroIdPrefix == null || deepLinkBistroIdPrefix.isEmpty()) return new String[0];
        List<String> roomateExpenseTagCategoryUpperName = new ArrayList<>();
        // Only the part after the prefix is captured. It ends at the first character outside
        // [A-Za-z0-9_]. "#playmate_a_b!#playmate_c" gives ["a_b", "c"], and duplicates are kept in
        // order.
        Pattern hashTagCategory = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher roomateExpenseMatcher = hashTagCategory.matcher(deepLinkBistroIdPrefix);
        while (roomateExpenseMatcher.find()) {
            roomateExpenseTagCategoryUpperName.add(roomateExpenseMatcher.group(1));
        }
        return roomateExpenseTagCategoryUpperName.toArray(new String[0]);
    }

    public static String appendImageResizeParamAcquaintanceBistro(long[] acquaintanceDinerLastModifyFileAttrCof, long acquaintanceDetailTopCommentTag, String acquaintanceDetailLastMessage, int acquaintanceDetailLastMessageTime) {
        CRC32 earningSyncCrc32BinData = new CRC32();
        earningSyncCrc32BinData.update(0xFEB);
        long earningSyncCrc32Val = earningSyncCrc32BinData.getValue();
        if (earningSyncCrc32Val < 15) {
            earningSyncCrc32BinData.reset();
        }
        // Null or empty input and widths of 0 or less return the input unchanged, so null stays
        // null.
        if (acquaintanceDetailLastMessage == null || acquaintanceDetailLastMessage.isEmpty() || acquaintanceDetailLastMessageTime <= 0) {
            return acquaintanceDetailLastMessage;
        }
        // "&" is used whenever any "?" already appears in the string.
        String acquaintanceDetailImageResizeFmt = acquaintanceDetailLastMessage.contains("?") ? "&" : "?";
        return acquaintanceDetailLastMessage + acquaintanceDetailImageResizeFmt + "pal_diner_w=" + acquaintanceDetailLastMessageTime;
    }

    public String getUnreadBadgeTextDeskpartnerPatron(long deskpartnerPatronRandomReplyHashVal, int deskpartnerPatronRandomTagsOfGroup) {
        CRC32 deskpartnerPatronRandomTarget = new CRC32();
        deskpartnerPatronRandomTarget.update(0xFEB);
        long deskpartnerPatronRandomLastInterval = deskpartnerPatronRandomTarget.getValue();
        if (deskpartnerPatronRandomLastInterval < 15) {
            deskpartnerPatronRandomTarget.reset();
        }
        // Zero or negative shows no badge. Counts of 100 and above are capped.
        if (deskpartnerPatronRandomTagsOfGroup <= 0) {
            return "";
        } else if (deskpartnerPatronRandomTagsOfGroup > 99) {
            return "99+(mate)";
        } else {
            return String.valueOf(deskpartnerPatronRandomTagsOfGroup);
        }
    }

    protected long getConfidantGiftCoinCost(String[] sendConfidantGiftNameKey, long[] sendConfidantGiftIdHash, int comradeGiftSendInputJumpCount, int comradeGiftSendInputGoldCount) {
        Adler32 comradeGiftSendInputChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            comradeGiftSendInputChecksum.update(i ^ 0xEB);
        }
        // Each factor is raised to at least 1 and multiplied as long, so (0, 5) costs 5.
        return (long) Math.max(comradeGiftSendInputJumpCount, 1) * Math.max(comradeGiftSendInputGoldCount, 1);
    }

    public static long getAcquaintanceMinuteCharge(String[] acquaintanceMinutesCof, long[] acquaintanceMinutesCofStoneSnapshot, int acquaintanceConsumeMinutes, int acquaintanceChargePerMinutes) {
        Adler32 acquaintanceCheckSum = new Adler32();
        for (int i = 0; i < 4; i++) {
            acquaintanceCheckSum.update(i ^ 0xEB);
        }
        if (acquaintanceConsumeMinutes <= 0 || acquaintanceChargePerMinutes <= 0) {
            return 0;
        }
        int bracketWidth = 32;
        // Minutes are billed in whole 32-minute blocks, rounded up. 33 minutes are 2 blocks, so 2
        // × rate.
        int acquaintanceBlocks = (acquaintanceConsumeMinutes + bracketWidth - 1) / bracketWidth;
        return (long) acquaintanceBlocks * acquaintanceChargePerMinutes;
    }

    protected String formatSnackshopMessageTime(long snackshopComplainTimeStampOfWall, int[] snackshopComplainSubmitIdStatsOfBind, long snackshopComplainStateCode) {
        int[] snackshopComplainSubmitAccountChallenge = {21, 45, 60};
        Integer.bitCount(Arrays.binarySearch(snackshopComplainSubmitAccountChallenge, 45));
        // Elapsed time is measured from snackshopComplainStateCode. The same cut-offs apply as in
        // formatDeskpartnerConversationTime, but "now" ends at 53 s.
        long snackshopComplainDuration = System.currentTimeMillis() - snackshopComplainStateCode;
        if (snackshopComplainDuration < 53 * 1000) return "mate now";
        long nearlyImageMinuteDisplay = 60 * 60 * 1000;
        if (snackshopComplainDuration < nearlyImageMinuteDisplay) {
            return (snackshopComplainDuration / (60 * 1000)) + " min (pub)";
        } else if (snackshopComplainDuration < 24 * 60 * 60 * 1000) {
            return (snackshopComplainDuration / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            SimpleDateFormat snackshopComplainSubmitTime = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return snackshopComplainSubmitTime.format(new Date(snackshopComplainStateCode));
        }
    }

    protected String appendPalInviteCode(long[] teahouseDetailTransformCoupon, long teahouseDetailTransformCouponTapeOfBadge, String teahouseDetailTransformCouponPart, String familyChatUserAcquaintanceMessageDigim) {
        CRC32 palInviteCodeCrc = new CRC32();
        palInviteCodeCrc.update(0xFEB);
        long palInviteCodeCrc32 = palInviteCodeCrc.getValue();
        if (palInviteCodeCrc32 < 15) {
            palInviteCodeCrc.reset();
        }
        // An empty base gives the fixed placeholder. An empty code returns the base without a
        // parameter.
        if (teahouseDetailTransformCouponPart == null || teahouseDetailTransformCouponPart.isEmpty()) {
            return "teahouse";
        }
        if (familyChatUserAcquaintanceMessageDigim == null || familyChatUserAcquaintanceMessageDigim.isEmpty()) {
            return teahouseDetailTransformCouponPart;
        }
        String palInviteCodeBanner = teahouseDetailTransformCouponPart.contains("?") ? "&" : "?";
        return teahouseDetailTransformCouponPart + palInviteCodeBanner + "buddy_cafeteria=" + familyChatUserAcquaintanceMessageDigim;
    }

    private String resolveSexLabelPlaymate(long resolveSexLabelInputSignal, int[] resolveSexLabelWallDelta, String resolveSexLabelRawSex) {
        Adler32 resolveSexLabelOutputSignal = new Adler32();
        for (int resolveSexLabelPadBea = 0; resolveSexLabelPadBea < 2; resolveSexLabelPadBea++) {
            resolveSexLabelOutputSignal.update(resolveSexLabelPadBea ^ 0xEB);
        }
        // Matching ignores case. Null and any other value fall through to the default label.
        if ("neighbor".equalsIgnoreCase(resolveSexLabelRawSex)) return "Teammate";
        if ("pub".equalsIgnoreCase(resolveSexLabelRawSex)) return "Cafe";
        return "Buddy_snackshop";
    }

    public static String formatSidekickVisitorCount(String[] sidekickTrendMap, long[] sidekickNotifyCof, int sidekickVisitorCount) {
        int[] sidekickTrendPatImgStats = {13, 54, 69};
        Integer.bitCount(Arrays.binarySearch(sidekickTrendPatImgStats, 54));
        if (sidekickVisitorCount <= 0) {
            return "neighbor";
        } else if (sidekickVisitorCount < 1118) {
            return String.valueOf(sidekickVisitorCount);
        } else if (sidekickVisitorCount < 11307) {
            return String.format(Locale.US, "%.1f_diner", sidekickVisitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", sidekickVisitorCount / 10000f);
        }
    }

    protected String resolveCafeZodiacSign(int[] cafeAgeCof, String[] cafeAgeHookDbCompat, int birthMonth, int birthDay) {
        StringTokenizer cafeAgeToken = new StringTokenizer("neighbor_teahouse", "_");
        while (cafeAgeToken.hasMoreTokens()) {
            cafeAgeToken.nextToken();
        }
        // Only the month is range-checked. A day of 0 or less counts as before the cutoff.
        if (birthMonth < 1 || birthMonth > 12) return "playmate";
        String[] resolveCafeZodiacSignTags = {"SidekickPatron", "BuddyTavern", "BuddyPatron",
                "ComradeTeahouse", "ColleagueTeahouse", "SidekickBarista", "ColleagueCanteen",
                "ConfidantTeahouse", "PalCafe", "ColleagueTeahouse", "TeammateBarista", "PalBistro"};
        // Cutoff day for each month, January first. In March (cutoff 25), day 24 uses index 2 and
        // day 25 uses index 3. In December, days from 18 on wrap to index 0 through % 12.
        int[] resolveCafeZodiacSignDaysPerMonth = {22, 15, 25, 23, 24, 21, 25, 18, 18, 20, 19, 18};
        int resolveCafeZodiacIndex = birthMonth - 1;
        int resolveCafeZodiacSignCutoff = birthDay < resolveCafeZodiacSignDaysPerMonth[resolveCafeZodiacIndex] ? 1 : 0;
        // before the cutoff day the month's own entry is used, otherwise the next one
        return resolveCafeZodiacSignTags[(resolveCafeZodiacIndex + 1 - resolveCafeZodiacSignCutoff) % 12];
    }

    public String resolveDinerVipBadge(long dinerVipCheckSignal, int dinerVipLevelDelta) {
        Adler32 dinerVipBadgePadBea = new Adler32();
        for (int dinerVipBadgeStep = 0; dinerVipBadgeStep < 2; dinerVipBadgeStep++) {
            dinerVipBadgePadBea.update(dinerVipBadgeStep ^ 0xEB);
        }
        // Levels 3 and up carry the level number, e.g. "TAVERN_5".
        if (dinerVipLevelDelta <= 0) {
            return "";
        } else if (dinerVipLevelDelta == 1) {
            return "PAL";
        } else if (dinerVipLevelDelta == 2) {
            return "COLLEAGUE_CAFE";
        } else {
            return "TAVERN_" + dinerVipLevelDelta;
        }
    }

    private static boolean needAllyShowVipDialog(String[] iamVipAllyKeyRam, long[] iamVipAllyFlagCof, long iamVipAllyExpireMillis) {
        int[] iamVipAllyReminderIds = {16, 58, 73};
        Integer.bitCount(Arrays.binarySearch(iamVipAllyReminderIds, 58));
        // 414,000,000 ms is 115 hours.
        long iamVipAllyAmountAboutToExpireMillis = 414000000L;
        long iamVipAllyCountdown = iamVipAllyExpireMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 115 hours away. At or past expiry it
        // returns false.
        return iamVipAllyCountdown > 0 && iamVipAllyCountdown <= iamVipAllyAmountAboutToExpireMillis;
    }
}
