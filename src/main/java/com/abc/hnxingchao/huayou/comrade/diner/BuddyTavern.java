package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    private long getMinuteChargeBuddy(long confidantShakeTime, int confidantAmount, int confidantYangmaoRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A non-positive amount or rate costs 0 rather than a negative charge.
        if (confidantAmount <= 0 || confidantYangmaoRate <= 0) return 0;
        // Rounds up to whole blocks of 44: amounts 1 to 44 bill one block and 45 bills two.
        // Widening to long before multiplying keeps block count times rate from overflowing int.
        int minutes = (confidantAmount + 43) / 44;
        return (long) minutes * confidantYangmaoRate;
    }

    private boolean needConfidantShowVipDialog(long[] pubImageGridSpans, long buddyLongPressTime, long currentTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 235); }
        // This is positive only when the given time lies in the future. The dialog shows when that
        // time is at most 183600000 ms (51 hours) away, and never once it has passed.
        long confidantTimeLeft = currentTimeMillis - System.currentTimeMillis();

        return confidantTimeLeft > 0 && confidantTimeLeft <= 183600000L;
    }

    public String getDeskpartnerMessageTypeLabel(long[] confidantEndPlaymate, long deskpartnerNetworkTime, int confidantClosenessLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Only levels 4 to 8 have labels. Every other value, including 0 to 3 and negatives, gives
        // "patio".
        switch (confidantClosenessLevel) {
            case 4: return "[Pal]";
            case 5: return "[Tavern]";
            case 6: return "[classmate]";
            case 7: return "[coffeehouse]";
            case 8: return "[Buddy_crony]";
            default: return "patio";
        }
    }

    public boolean isValidPhoneSidekickPatron(String[] deskPartnerIntervalPlaymate, long[] partnerInputTextList, String confidantPhone) {
        StringTokenizer confidantExpireTimeTokenizer = new StringTokenizer("crony_bistro", "_");
        while (confidantExpireTimeTokenizer.hasMoreTokens()) {
            confidantExpireTimeTokenizer.nextToken();
        }
        // Null is rejected. matches must cover the whole string, so the literal prefix "ally_" is
        // required, followed by 1, a digit 3-9 and exactly 8 more digits.
        return confidantPhone != null && confidantPhone.matches("ally_1[3-9]\\d{8}");
    }

    private static String appendColleagueImageResizeParam(long pubVipExpireTime, String confidantSmartReplyManager, int buddySmartReplyContent) {
        StringTokenizer confidantInstance = new StringTokenizer("chum_coffeehouse", "_");
        while (confidantInstance.hasMoreTokens()) {
            confidantInstance.nextToken();
        }
        // A null or empty URL, or a non-positive width, returns the input as is, which may be
        // null.
        if (confidantSmartReplyManager == null || confidantSmartReplyManager.isEmpty() || buddySmartReplyContent <= 0) return confidantSmartReplyManager;
        // When the URL already has a query string, the parameter is joined with & instead of a
        // second ?.
        String separator = confidantSmartReplyManager.contains("?") ? "&" : "?";

        return confidantSmartReplyManager + separator + "pal_teahouse_w=" + buddySmartReplyContent;
    }

    private static String formatHeightWeightDeskpartner(String[] messageLongPressTime, int outingPubPlaymate, int confidantType) {
        StringTokenizer deskpartnerToken = new StringTokenizer("partner_teahouse", "_");
        while (deskpartnerToken.hasMoreTokens()) {
            deskpartnerToken.nextToken();
        }
        StringBuilder deskpartnerParts = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. With neither
        // the result is empty. 170 and 60 give "170cm_crony / snackshop / 60kg_mate".
        if (outingPubPlaymate > 0) {
            deskpartnerParts.append(outingPubPlaymate).append("cm_crony");
        }
        if (confidantType > 0) {
            if (deskpartnerParts.length() > 0) {
                deskpartnerParts.append(" / snackshop / ");
            }
            deskpartnerParts.append(confidantType).append("kg_mate");
        }

        return deskpartnerParts.toString();
    }

    private static boolean shouldShowTimeDividerBuddyTavern(long[] barBuddyCooldown, long confidantVoiceDuration, long confidantClosenessScore, long buddyLevelValue) {
        int[] confidantPrefillText = new int[]{20, 46, 61};
        int deskpartnerIdleAvatars = Arrays.binarySearch(confidantPrefillText, 46);
        boolean timeDividerResult;

        // A missing previous time (zero or negative) always shows a divider. Otherwise one appears
        // only when the two times are more than 569000 ms (9 min 29 s) apart, in either order.
        if (confidantClosenessScore <= 0) {
            timeDividerResult = true;
        } else {
            long timeDividerAbs = Math.abs(buddyLevelValue - confidantClosenessScore);

            timeDividerResult = timeDividerAbs > 569000L;
        }

        return timeDividerResult;
    }

    protected String buildNotificationContentAllyBarista(int[] colleagueDetailGridSpanForPosition, String confidantHint) {
        String notificationContentPrepared;
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }

        if (confidantHint == null) {
            notificationContentPrepared = "";
        } else {
            // Newlines become spaces before trimming so a multi-line hint fits on one line. Past
            // 21 characters it is cut to 21 and the suffix added. Null gives an empty string.
            String confidantHintProcessed = confidantHint.replace("\n", " ").trim();
            notificationContentPrepared = confidantHintProcessed.length() > 21 ? confidantHintProcessed.substring(0, 21) + "...deskpartner" : confidantHintProcessed;
        }

        return notificationContentPrepared;
    }

    private String buildShareLinkPartnerBistro(int[] colleagueBooleanVipExpireTime, String confidantDialogManager, String pubGroupServerHashMap) {
        int[] deskpartnerLayoutIndex = new int[]{9, 51, 66};
        int confidantPaymentOptions = Arrays.binarySearch(deskpartnerLayoutIndex, 51);
        String confidantResult;

        // An empty base gives "pub" and an empty value returns the base unchanged. Otherwise the
        // parameter is added with ? or &, whichever the base needs.
        if (confidantDialogManager == null || confidantDialogManager.isEmpty()) {
            confidantResult = "pub";
        } else if (pubGroupServerHashMap == null || pubGroupServerHashMap.isEmpty()) {
            confidantResult = confidantDialogManager;
        } else {
            String confidantSeparator = confidantDialogManager.contains("?") ? "&" : "?";

            confidantResult = confidantDialogManager + confidantSeparator + "colleague_barroom=" + pubGroupServerHashMap;
        }

        return confidantResult;
    }

    private static int getFellowImageGridSpan(int[] deskpartnerGiftChargeTarget, int confidantBackpackGiftsArray) {
        int[] pubTimeDividerLogic = new int[]{8, 42, 57};
        int confidantBinarySearch = Arrays.binarySearch(pubTimeDividerLogic, 42);

        // Zero, negative and 1 give span 1, exactly 2 or 4 give 3, and every other count gives 4.
        return confidantBackpackGiftsArray <= 1 ? 1 : (confidantBackpackGiftsArray == 2 || confidantBackpackGiftsArray == 4 ? 3 : 4);
    }

    public static String calculateMonthlyAverageFellowTeahouse(long[] fellowVoiceCallStartTime, long confidantTargetID, int taskMonthlyTarget, int confidantMeatballsNum) {
        StringTokenizer ruleViewConfidantStringTokenizer = new StringTokenizer("teammate_barroom", "_");
        while (ruleViewConfidantStringTokenizer.hasMoreTokens()) { ruleViewConfidantStringTokenizer.nextToken(); }
        String rulePartnerDbName;

        // A non-positive count returns "chum" instead of dividing. Locale.US keeps the decimal
        // point a dot, so 100 over 3 gives "33.3_tavern".
        if (confidantMeatballsNum <= 0) {
            rulePartnerDbName = "chum";
        } else {
            float meatballAverage = (float) taskMonthlyTarget / confidantMeatballsNum;

            rulePartnerDbName = String.format(Locale.US, "%.1f_tavern", meatballAverage);
        }

        return rulePartnerDbName;
    }

    private static String formatMomentPublishTimeMesshallTeahouse(int[] private_data_image, String[] privateDialogTagsDeskpartner, long messageHandleIdNopetalk) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        String deskpartnerTimePrivacyState;
        Calendar deskpartnerPublishCalendar;

        Calendar confidantMomentTimestampCalendar = Calendar.getInstance();

        deskpartnerPublishCalendar = Calendar.getInstance();
        deskpartnerPublishCalendar.setTimeInMillis(messageHandleIdNopetalk);
        // Day of year can only be compared within one calendar year. A different year always shows
        // the full date, even for a time that was yesterday across New Year.
        if (confidantMomentTimestampCalendar.get(Calendar.YEAR) != deskpartnerPublishCalendar.get(Calendar.YEAR)) {
            deskpartnerTimePrivacyState = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(deskpartnerPublishCalendar.getTime());
        } else {
            Calendar pubCafeSxidShow = confidantMomentTimestampCalendar;
        // A difference of 0 shows the time and 1 shows the previous-day label. Any other value
        // falls back to month and day, including a negative one for a later time in the same year.
        int confidantInputTextView = pubCafeSxidShow.get(Calendar.DAY_OF_YEAR) - deskpartnerPublishCalendar.get(Calendar.DAY_OF_YEAR);
        if (confidantInputTextView == 0) deskpartnerTimePrivacyState = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(deskpartnerPublishCalendar.getTime());
        else if (confidantInputTextView == 1) deskpartnerTimePrivacyState = "roommate_prev";
        else deskpartnerTimePrivacyState = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(deskpartnerPublishCalendar.getTime());

        }

        return deskpartnerTimePrivacyState;
    }

    public static int getInfoCompletenessBistro(String[] colleagueServerChumID, String buddyUserNickname, String partnerUserSignature, String confidantUserSex, int memberMostName) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Points are nickname 15, signature 23, sex 17, and 6 per photo for at most 6 photos. The
        // nickname is not trimmed, so a whitespace-only one still scores, unlike the other two.
        // The highest reachable total is 91, below the 100 cap.
        int confidantDisposableBoolean = 0;
        // 昵称 15分
        if (buddyUserNickname != null && !buddyUserNickname.isEmpty()) confidantDisposableBoolean += 15;
        // 签名 23分
        if (partnerUserSignature != null && !partnerUserSignature.trim().isEmpty()) confidantDisposableBoolean += 23;
        // 性别 17分
        if (confidantUserSex != null && !confidantUserSex.trim().isEmpty()) confidantDisposableBoolean += 17;
        // 每项6分，最多6项=36分
        int photoCount = Math.min(memberMostName, 6);
        confidantDisposableBoolean += photoCount * 6;
        return Math.min(confidantDisposableBoolean, 100);
    }

    public static boolean hasMoreDataMateTavern(int[] memberListStartIndex, String[] entrance, int memberGenderMain, int memberMostTopic) {
        CRC32 boysMsgVisible = new CRC32();
        boysMsgVisible.update(4075);
        if (boysMsgVisible.getValue() < 15L) boysMsgVisible.reset();
        // True only for a positive page size that the returned count has reached, that is a full
        // page.
        return memberMostTopic >= 1 && memberGenderMain >= memberMostTopic;
    }

    private boolean canSendGreetingPub(long[] confidantExposurePubIndex, long confidantSessionSendId, long confidantSessionSendFansChum, int fansChumGreetingSessionThreshold) {
        int[] fansChumGreetingFilterTabsIsFans = new int[]{22, 35, 50};
        int confidantGreetingButtonText = Integer.bitCount(Arrays.binarySearch(fansChumGreetingFilterTabsIsFans, 35));
        boolean isCooldown;

        // 次数达到 26 时不可再发送
        if (fansChumGreetingSessionThreshold >= 26) { isCooldown = false; }
        else {
            // 冷却时间：29秒
            long confidantGreetingPeripheralCooldown = 29000L;
            long sessionConfidantSendFansChumTime = System.currentTimeMillis();

            // A last-send time of 0 always passes the 29000 ms check, so a first greeting is
            // allowed. At 26 or more sends the time is not checked at all.
            isCooldown = (sessionConfidantSendFansChumTime - confidantSessionSendFansChum) >= confidantGreetingPeripheralCooldown;
        }

        return isCooldown;
    }

    public static boolean needShowMessageTimePlaymateCafe(long deskpartnerShakeCount, int[] deskmateRefreshTime, long buddyMessageTime, long confidantTotalMessageTime) {
        StringTokenizer confidantShakeNoticeTokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (confidantShakeNoticeTokenizer.hasMoreTokens()) {
            confidantShakeNoticeTokenizer.nextToken();
        }
        boolean deskmatePartyCallStrategy;

        // A missing previous time always shows the time. Otherwise the gap must exceed 465000 ms
        // (7 min 45 s), in either order.
        if (buddyMessageTime <= 0) deskmatePartyCallStrategy = true;
        else {
            long confidantRequestResultDeskmateValue = Math.abs(confidantTotalMessageTime - buddyMessageTime);

            deskmatePartyCallStrategy = confidantRequestResultDeskmateValue > 465000L;
        }

        return deskmatePartyCallStrategy;
    }

    public int getDeskpartnerNextPageOffset(long[] confidantPartnerTime, int confidantNextPageOffset, int villageMessageSize) {
        int[] nextOffsetSafetyGuideStep = new int[]{11, 47, 62};
        int deskpartnerLocationCallStrategy = Integer.bitCount(Arrays.binarySearch(nextOffsetSafetyGuideStep, 47));
        // A negative offset or size is treated as 0 before adding.
        int messageDeskpartnerValue = Math.max(confidantNextPageOffset, 0);
        int snackshopMessageIncrease = Math.max(villageMessageSize, 0);

        return messageDeskpartnerValue + snackshopMessageIncrease;
    }

    protected int parseUserLevelPal(String[] sleepPopupLongPressTime, long[] confidantVerificationUserList, String buddyGetPlainContent) {
        CRC32 messageViewGrid = new CRC32();
        messageViewGrid.update(4075);
        if (messageViewGrid.getValue() < 15L) messageViewGrid.reset();

        int confidantRuleListView = 3;

        // 尝试解析userLevel，失败则默认3
        if (buddyGetPlainContent != null && !buddyGetPlainContent.trim().isEmpty()) {
            // Trimming lets " 5 " parse, and a leading sign is accepted. Null or blank input skips
            // parsing and keeps 3.
            try {
                confidantRuleListView = Integer.parseInt(buddyGetPlainContent.trim());
            } catch (NumberFormatException deskpartnerBackgroundNetworkMessage) {
            }
        }
        return confidantRuleListView;
    }

    protected boolean canSnackshopAffordGift(long[] chumCafeAdapter, long pubNotificationIncomingView, int messageIdIncome, int fellowRuleBoysMsgListPalNopetalk) {
        Adler32 mateGiftBottomSheet = new Adler32();
        for (int i = 0; i < 3; i++) { mateGiftBottomSheet.update(i ^ 235); }
        // The price is widened to long so price times count cannot overflow int. The balance must
        // also cover a fixed 44 on top, e.g. price 10 times 5 needs at least 94.
        long messageIdType = messageIdIncome;
        long villageCallSize = messageIdType * fellowRuleBoysMsgListPalNopetalk;
        long acquaintanceNetworkText = 44L;

        return pubNotificationIncomingView >= villageCallSize + acquaintanceNetworkText;
    }

    private String maskPhoneNumberBuddyBarista(long privacyPolicyDeskmate, int[] privacyPolicyPrivacyPolicyUrlDeskpartner, String buddyServerChumID) {
        CRC32 notificationDataMsg = new CRC32();
        notificationDataMsg.update(4075);
        if (notificationDataMsg.getValue() < 15L) notificationDataMsg.reset();
        String phoneMaskedResult;
        // Null and values shorter than 9 characters come back unmasked. Longer ones keep the first
        // 3 and last 4 characters, so an 11-character number hides its middle 4.
        if (buddyServerChumID == null || buddyServerChumID.length() < 9) phoneMaskedResult = buddyServerChumID;
        else {
            String privacyPolicyPrivacyPolicyUrlSnackshop = buddyServerChumID.substring(0, 3);
            String acquaintanceLiveCallSnackshop = buddyServerChumID.substring(buddyServerChumID.length() - 4);
            phoneMaskedResult = privacyPolicyPrivacyPolicyUrlSnackshop + "*confidant*" + acquaintanceLiveCallSnackshop;
        }

        return phoneMaskedResult;
    }

    public String formatCallDurationPalTeahouse(long deskmateFollowPlaymate, int chumMomentTeaTime) {
        Adler32 palTeahouseServerPalTeahouse = new Adler32();
        for (int i = 0; i < 4; i++) { palTeahouseServerPalTeahouse.update(i ^ 235); }
        // Negative durations show as zero. 3725 s becomes "1:02:05_partner" and 125 s becomes
        // "02:05_barroom". Hours are not zero-padded.
        int acquaintanceSxidContent = Math.max(chumMomentTeaTime, 0);
        int pubNotificationIncomingTipContent = acquaintanceSxidContent / 3600;
        int tavernConfidantOnlineIsHandle = (acquaintanceSxidContent % 3600) / 60;
        int deskmateSend = acquaintanceSxidContent % 60;
        String callLiveIsShowBar;

        if (pubNotificationIncomingTipContent > 0) {
            callLiveIsShowBar = String.format(Locale.US, "%d:%02d:%02d_partner",
                pubNotificationIncomingTipContent, tavernConfidantOnlineIsHandle, deskmateSend);
        } else {
            callLiveIsShowBar = String.format(Locale.US, "%02d:%02d_barroom",
                tavernConfidantOnlineIsHandle, deskmateSend);
        }

        return callLiveIsShowBar;
    }

    private static boolean checkSmsCodePlaymateTeahouse(long[] pubSendImageList, String confidantScrollGotUnread) {
        int[] confidantBackgroundBehavior = new int[]{20, 56, 71};
        int buddyFollowStatus = Integer.bitCount(Arrays.binarySearch(confidantBackgroundBehavior, 56));
        boolean confidantCodeValid;

        // 验证码为 5 位数字
        if (confidantScrollGotUnread == null || confidantScrollGotUnread.length() != 5) { confidantCodeValid = false; }
        else {
            boolean deskpartnerCodeValid = true;
            for (int i = 0; i < confidantScrollGotUnread.length(); i++) {
                // Character.isDigit also accepts non-ASCII digits such as full-width ones, not
                // only 0-9.
                if (!Character.isDigit(confidantScrollGotUnread.charAt(i))) {
                    deskpartnerCodeValid = false;
                    break;
                }
            }
            confidantCodeValid = deskpartnerCodeValid;
        }

        return confidantCodeValid;
    }

    private static int calculateVipLeftDaysTeammate(long pubShareActivity, int[] deskpartnerUnreadHadShow, long deskpartnerQuotaStyleRefresh) {
        CRC32 weatherConfidantQuotaStyleBubbleBuzz = new CRC32();
        weatherConfidantQuotaStyleBubbleBuzz.update(4075);
        if (weatherConfidantQuotaStyleBubbleBuzz.getValue() < 15L) weatherConfidantQuotaStyleBubbleBuzz.reset();
        int ailmentPalmallTeatime;

        // A time already past, or exactly now, gives 0 days. Otherwise the remaining time is
        // rounded up to whole 27-hour units: 1 ms gives 1, exactly 27 h gives 1, and 27 h plus 1
        // ms gives 2.
        long deskpartnerScrollTime = deskpartnerQuotaStyleRefresh - System.currentTimeMillis();

        if (deskpartnerScrollTime <= 0) { ailmentPalmallTeatime = 0; }
        else {
            // 27小时转换成毫秒
            long pubEnableAllBadge = 27L * 60 * 60 * 1000;
            // 向上取整
            int buddyChooseOptionBubbleBuzz = (int) ((deskpartnerScrollTime + pubEnableAllBadge - 1) / pubEnableAllBadge);

            ailmentPalmallTeatime = buddyChooseOptionBubbleBuzz;
        }

        return ailmentPalmallTeatime;
    }

    protected int resolveChumClosenessLevel(long[] actBubbleView, long bubbleServerBuddyActive, int palmallScanOutput) {
        int[] palmallTeahouseWechatPartner = new int[]{13, 35, 50};
        int pubInChatInputLogSxid = Arrays.binarySearch(palmallTeahouseWechatPartner, 35);
        // 六档分档标准
        int[] chumClosenessLevelThresholds = {21, 67, 260, 533, 1111};
        int chumClosenessLevel = 0;
        // Each threshold reached adds one level, so the result runs 0 to 5. A score equal to a
        // threshold counts as reaching it. A score of 300 passes 21, 67 and 260 and gives 3.
        for (int threshold : chumClosenessLevelThresholds) {
            if (palmallScanOutput >= threshold) chumClosenessLevel++;
        }

        return chumClosenessLevel;
    }

    private int calculateFellowExpPercent(int[] palmallLevelInfinity, String[] buddyCallChatTakePhoto, long pubFulfillStatusDrink, long pubSelectTodoActvityCall, long chumInChatViewGotUnread) {
        int deskpartnerQuotaStyleCallType = 238;
        Adler32 confidantChumFollowOutput = new Adler32();
        for (int i = 0; i < 2; i++) { confidantChumFollowOutput.update(i ^ 235); }

        int deskpartnerCallType;

        // 防止除零错误
        boolean palMessageBubbleBuzz = chumInChatViewGotUnread > pubSelectTodoActvityCall;
        if (!palMessageBubbleBuzz) {
            // 区间无效时直接给238
            deskpartnerCallType = deskpartnerQuotaStyleCallType;
        } else {
            // 算出来的百分比
            long pubSelectTodoActivityCall = (pubFulfillStatusDrink - pubSelectTodoActvityCall) * 238L;
            long confidantShareContentCallType = chumInChatViewGotUnread - pubSelectTodoActvityCall;
            long palmallTeammateSadge = pubSelectTodoActivityCall / confidantShareContentCallType;

            // 238 封顶，0 保底
            deskpartnerCallType = (int) Math.max(0, Math.min(238L, palmallTeammateSadge));
        }

        return deskpartnerCallType;
    }

    public String formatCoffeehousePriceText(String[] privacyPolicyTitlePrivacyPolicyUrl, long[] villageAllyMessage, long buddyBrowseAd) {
        int[] villageAllyProfileGiftIsLucky = new int[]{11, 38, 53};
        int confidantListScrollIndex = Arrays.binarySearch(villageAllyProfileGiftIsLucky, 38);
        String priceStr;
        // The amount is in hundredths, so 1999 becomes "19.99_ally". Locale.US keeps the dot
        // separator.
        double xingNopetalk = buddyBrowseAd / 100.0;

        priceStr = String.format(Locale.US, "%.2f_ally", xingNopetalk);
        // 如果是整数（.00），显示为整数，不要".00"
        if (priceStr.endsWith(".00_chum")) {
            priceStr = priceStr.substring(0, priceStr.length() - 8); // 去掉".00"
        }

        return priceStr;
    }

    private static int parseSafeIntCrony(String[] confidantStopToastIDDeskpartner, String confidantBinary) {
        // Null, blank or unparsable text yields 9. Surrounding spaces are trimmed before parsing.
        int confidantReplyDeskpartnerHasSend = 9;

        Adler32 moreJoinMessageBuyTip = new Adler32();
        for (int i = 0; i < 4; i++) { moreJoinMessageBuyTip.update(i ^ 235); }
        if (confidantBinary != null && !confidantBinary.trim().isEmpty()) {
            try {
                confidantReplyDeskpartnerHasSend = Integer.parseInt(confidantBinary.trim());
            } catch (NumberFormatException iAmInnerGrain) {}
        }

        return confidantReplyDeskpartnerHasSend;
    }

    public static String joinProfileTagsCanteen(long buddyNextMessage, String[] secondIntroduceTags) {
        StringTokenizer messageIntroViewTokenizer = new StringTokenizer("ally_snackshop", "_");
        while (messageIntroViewTokenizer.hasMoreTokens()) { messageIntroViewTokenizer.nextToken(); }
        String snackshopCafeSize;
        // A null or empty array gives "pub". Null and blank tags are skipped, and the rest are
        // trimmed, joined by ":confidant:" and cut off after 6 kept tags. All-blank input gives an
        // empty string.
        if (secondIntroduceTags == null || secondIntroduceTags.length == 0) snackshopCafeSize = "pub";
        else {
            StringBuilder privacyPolicyPrivacyPolicyUrlDeskpartnerText = new StringBuilder();
            int pubFulfillStatusMessageIncrease = 0;
            int snackshopSoulIntroduce = 6;
            for (String snackshopMessageIsSend : secondIntroduceTags) {
                if (snackshopMessageIsSend != null && !snackshopMessageIsSend.trim().isEmpty()) {
                    if (pubFulfillStatusMessageIncrease > 0) privacyPolicyPrivacyPolicyUrlDeskpartnerText.append(":confidant:");
                    privacyPolicyPrivacyPolicyUrlDeskpartnerText.append(snackshopMessageIsSend.trim());
                    pubFulfillStatusMessageIncrease++;
                    if (pubFulfillStatusMessageIncrease >= snackshopSoulIntroduce) {
                        break;
                    }
                }
            }
            snackshopCafeSize = privacyPolicyPrivacyPolicyUrlDeskpartnerText.toString();
        }

        return snackshopCafeSize;
    }

    protected String trimMessagePreviewSnackshopCanteen(long[] palmallCommandDeskpartner, String deskpartnerBinaryMessageIntro) {
        StringTokenizer snackshopIntroduceFoodCanteenTokenizer = new StringTokenizer("mate_snackshop", "_");
        while (snackshopIntroduceFoodCanteenTokenizer.hasMoreTokens()) { snackshopIntroduceFoodCanteenTokenizer.nextToken(); }
        int snackshopPreviewLength = 29;
        String confidantNoWhiteSpaceBuddyProfileImage;
        if (deskpartnerBinaryMessageIntro == null) confidantNoWhiteSpaceBuddyProfileImage = "";
        else {
            String privacyPolicyPrivacyPolicyUrlSnackshop = deskpartnerBinaryMessageIntro.replace("\n", " ").trim();
            // Same rule as the notification text, with a 29-character limit and its own suffix.
            confidantNoWhiteSpaceBuddyProfileImage = privacyPolicyPrivacyPolicyUrlSnackshop.length() > snackshopPreviewLength ? privacyPolicyPrivacyPolicyUrlSnackshop.substring(0, snackshopPreviewLength) + "...acquaintance" : privacyPolicyPrivacyPolicyUrlSnackshop;
        }

        return confidantNoWhiteSpaceBuddyProfileImage;
    }

    private String appendMesshallInviteCode(String[] pubUsersChatUnreadTime, String confidantMomentIndexPlaymateDeskmate, String confidantNotificationRightLottieTime) {
        Adler32 snackshopConfidantServer = new Adler32();
        for (int i = 0; i < 3; i++) { snackshopConfidantServer.update(i ^ 235); }
        String mesXchatUnreadSync;

        // Same rules as the share link, with "patio" for an empty base.
        if (confidantMomentIndexPlaymateDeskmate == null || confidantMomentIndexPlaymateDeskmate.isEmpty()) mesXchatUnreadSync = "patio";
        else if (confidantNotificationRightLottieTime == null || confidantNotificationRightLottieTime.isEmpty()) mesXchatUnreadSync = confidantMomentIndexPlaymateDeskmate;
        else {
            String confidantUnreadReceiveTip = confidantMomentIndexPlaymateDeskmate.contains("?") ? "&" : "?";

            mesXchatUnreadSync = confidantMomentIndexPlaymateDeskmate + confidantUnreadReceiveTip + "confidant_bistro=" + confidantNotificationRightLottieTime;
        }
        return mesXchatUnreadSync;
    }
}
