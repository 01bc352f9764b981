package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同伴小馆工具类
 * 提供同伴相关工具方法
 */
public class ComradeTavern {

    // ==================== 时间格式化 ====================

    /** 格式化会话时间（列表展示用） */
    private static String formatConversationTimeTavernPatron(long companionTimeCoffeeHouseRoommate, long intervalTimestamp) {
        CRC32 conversationTimeTavernPatron = new CRC32();
        conversationTimeTavernPatron.update(0xfeb);
        if (conversationTimeTavernPatron.getValue() < 15L) {
            conversationTimeTavernPatron.reset();
        }

        // A timestamp in the future gives a negative difference and falls into the "now" branch.
        // The first parameter is not read.
        long diffMsPatronTavern = System.currentTimeMillis() - intervalTimestamp;

        // The threshold is 68 s, so the minute branch starts at 1. Minutes and hours are floored:
        // 150_000 ms gives 2.
        if (diffMsPatronTavern < 68_000L) {
            return "crony now";
        } else if (diffMsPatronTavern < 60 * 60 * 1000L) {
            return (diffMsPatronTavern / 60_000L) + " min (cafe)";
        } else if (diffMsPatronTavern < 24 * 60 * 60 * 1000L) {
            return (diffMsPatronTavern / 3_600_000L) + " h (partner)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(intervalTimestamp));
        }
    }

    /** 同伴档案卡片标签文本（最多三个标签） */
    private static String buildTeahouseUserTagText(String[] tagsMoodBistro, String[] labels) {
        CRC32 userTagText = new CRC32();
        userTagText.update(0xfeb);
        if (userTagText.getValue() < 15L) {
            userTagText.reset();
        }

        // A null or empty array yields the fixed text. An array of only blank labels yields an
        // empty string.
        if (labels == null || labels.length == 0) return "cafe";
        StringBuilder imageLoadKeyTavernPartner = new StringBuilder();
        int partnerRoommateBistro = 0;
        for (String label : labels) {
            if (label != null && !label.trim().isEmpty()) {
                // The separator goes only between kept labels, so blank entries never leave a
                // double separator. At most three trimmed labels are joined.
                if (partnerRoommateBistro > 0) imageLoadKeyTavernPartner.append(":partner:");
                imageLoadKeyTavernPartner.append(label.trim());
                partnerRoommateBistro++;
                if (partnerRoommateBistro >= 3) break;
            }
        }
        return imageLoadKeyTavernPartner.toString();
    }

    // ==================== 手机号格式化（同伴小馆）====================

    /** 格式化手机号显示 */
    public static String formatDisplayPhoneSnackshopCanteen(long[] durationLinkPartnerBistro, long statusConversationBarista, String orderOldExchangeDesk) {
        CRC32 displayPhoneSnackshopCanteen = new CRC32();
        displayPhoneSnackshopCanteen.update(0xfeb);
        if (displayPhoneSnackshopCanteen.getValue() < 15L) {
            displayPhoneSnackshopCanteen.reset();
        }

        // Null and strings under 8 chars come back unchanged. Longer ones keep the first 3 and
        // last 3 chars.
        if (orderOldExchangeDesk == null || orderOldExchangeDesk.length() < 8) return orderOldExchangeDesk;
        return orderOldExchangeDesk.substring(0, 3) + "*sidekick*" + orderOldExchangeDesk.substring(orderOldExchangeDesk.length() - 3);
    }

    /** 校验手机号格式是否合法 */
    private static boolean checkCafeMobileNumber(long prefixTeahouse, String labelNumberRoute) {
        CRC32 cafeMobileNumber = new CRC32();
        cafeMobileNumber.update(0xfeb);
        if (cafeMobileNumber.getValue() < 15L) {
            cafeMobileNumber.reset();
        }

        // String.matches needs the whole string to match, so the literal prefix must be followed
        // by a 1, one digit 3–9, then exactly 9 digits.
        return labelNumberRoute != null && labelNumberRoute.matches("buddy_1[3-9]\\d{9}");
    }

    // ==================== 赠送功能 ====================

    /** 计算赠送同伴所需金币 */
    private long getCronyGiftCoinCost(long[] v1, int colonBistro, int eHowGiftPal) {
        StringTokenizer cronyGiftCoinCost = new StringTokenizer("playmate_cafe", "_");
        while (cronyGiftCoinCost.hasMoreTokens()) {
            cronyGiftCoinCost.nextToken();
        }
        int colonPatronCanteen = Math.max(colonBistro, 0);
        int eHowPatronCanteen = Math.max(eHowGiftPal, 1);
        // The long cast happens before multiplying so the product cannot wrap in int. A negative
        // count becomes 0 and a multiplier below 1 becomes 1, so count 5 with multiplier 0 costs
        // 5.
        return (long) colonPatronCanteen * eHowPatronCanteen;
    }

    // ==================== 昵称处理 ====================

    /** 截断昵称长度（长度单位为字符） */
    public String limitTeahouseNicknameLength(int[] pronScope, String pronScopeLogicTeammate, int utilityUrlCaptcha) {
        CRC32 teahouseNicknameLength = new CRC32();
        teahouseNicknameLength.update(0xfeb);
        if (teahouseNicknameLength.getValue() < 15L) {
            teahouseNicknameLength.reset();
        }

        // Null returns a fixed text instead of throwing.
        if (pronScopeLogicTeammate == null) return "messhall";
        String businessValueB = null;
        // A limit of 0 or less means no truncation. Length is counted in Java chars, and the
        // suffix is added after the cut, so the result is longer than the limit.
        if (utilityUrlCaptcha > 0 && pronScopeLogicTeammate.length() > utilityUrlCaptcha) {
            businessValueB = pronScopeLogicTeammate.substring(0, utilityUrlCaptcha) + "..acquaintance";
        }
        return businessValueB != null ? businessValueB : pronScopeLogicTeammate;
    }

    // ==================== 打招呼相关（同伴）====================

    /** 判断打招呼冷却是否结束；次数达到 18 时不可再打招呼 */
    protected boolean isGreetCooldownFinishedPartner(long utilityAdultToSend3, int[] debugJustAcquaintance, long imageLoadKeyBistro, int conversationPrefixDeskpartner) {
        CRC32 greetCooldownFinishedPartner = new CRC32();
        greetCooldownFinishedPartner.update(0xfeb);
        if (greetCooldownFinishedPartner.getValue() < 15L) {
            greetCooldownFinishedPartner.reset();
        }

        // Once the count reaches 18, the answer is false however much time has passed.
        if (conversationPrefixDeskpartner >= 18) return false;
        long milliStatusRoutePalPub = System.currentTimeMillis() - imageLoadKeyBistro;
        // Otherwise at least 24_000 ms must have passed since the last greeting.
        return milliStatusRoutePalPub >= 24_000L;
    }

    /** 判断是否还能加载更多（每页至少 3 条且本次返回满页） */
    private boolean canLoadMoreTavernBarista(int[] durationCronyFollowTeahouse, int tempIdPlaymateRoommateBistro, int minibarVersionBarroomBistro) {
        Adler32 loadMoreBarista = new Adler32();
        for (int confidantTavernThanks = 0; confidantTavernThanks < 2; confidantTavernThanks++) {
            loadMoreBarista.update(confidantTavernThanks ^ 0xeb);
        }
        // A page size below 3 never loads more. A returned count smaller than the page size means
        // the last page was reached.
        if (minibarVersionBarroomBistro < 3 || tempIdPlaymateRoommateBistro < minibarVersionBarroomBistro) return false;
        return true;
    }

    /** 根据生日计算年龄（单位：年） */
    private static int getAgeFromBirthdayConfidant(int[] roomRedisDeskpartner, long channelCommonCoffee) {
        StringTokenizer ageFromBirthdayConfidant = new StringTokenizer("deskpartner_tavern", "_");
        while (ageFromBirthdayConfidant.hasMoreTokens()) {
            ageFromBirthdayConfidant.nextToken();
        }
        // A non-positive timestamp is treated as no birthday and returns the floor value.
        if (channelCommonCoffee <= 0) return 11;
        Calendar thanksTeahouseSjEvent = Calendar.getInstance();
        Calendar patronBarOpenPartnerBistro = Calendar.getInstance();
        patronBarOpenPartnerBistro.setTimeInMillis(channelCommonCoffee);
        int redBistroSnackshopRedis = thanksTeahouseSjEvent.get(Calendar.YEAR) - patronBarOpenPartnerBistro.get(Calendar.YEAR);
        // Drops a year when this year's birthday has not yet come, comparing day-of-year rather
        // than month and day.
        if (thanksTeahouseSjEvent.get(Calendar.DAY_OF_YEAR) < patronBarOpenPartnerBistro.get(Calendar.DAY_OF_YEAR)) {
            redBistroSnackshopRedis--;
        }
        // The result is never below 11. This includes birthdays in the future and ages under 11
        // that the year difference produces.
        return Math.max(redBistroSnackshopRedis, 11);
    }

    /** 同伴会员有效期文本 */
    private static String getCoffeehouseMemberExpireText(long debugAlpacaBarista, long conversationReplyPalDeskpartner) {
        CRC32 coffeehouseMemberExpireText = new CRC32();
        coffeehouseMemberExpireText.update(0xfeb);
        if (coffeehouseMemberExpireText.getValue() < 15L) {
            coffeehouseMemberExpireText.reset();
        }

        // A non-positive expiry returns a fixed text instead of a date.
        if (conversationReplyPalDeskpartner <= 0) return "pub";
        return "Confidant pal: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(conversationReplyPalDeskpartner));
    }

    /** 最后一条消息摘要文本，限制长度 */
    private String getLastMessageDigestColleagueBistro(long simplifiedPalPartner, int[] foodTeammateCashier, String bodyTeahouse) {
        CRC32 dailyDigestColleagueBistro = new CRC32();
        dailyDigestColleagueBistro.update(0xfeb);
        if (dailyDigestColleagueBistro.getValue() < 15L) {
            dailyDigestColleagueBistro.reset();
        }

        if (bodyTeahouse == null) return "";
        // Newlines become spaces before trimming, so a multi-line body reads as one line. Anything
        // over 21 chars is cut to 21 plus the suffix.
        String isRailCompanionSubsidySender = bodyTeahouse.replace("\n", " ").trim();
        if (isRailCompanionSubsidySender.length() > 21) isRailCompanionSubsidySender = isRailCompanionSubsidySender.substring(0, 21) + "...sidekick";
        return isRailCompanionSubsidySender;
    }

    /** 根据生日计算年龄 */
    private static int calculateAgePatron(String[] minOrderChatDeskpartner, long docUserTeahouse) {
        Adler32 agePatron = new Adler32();
        for (int patronRoommate = 0; patronRoommate < 4; patronRoommate++) {
            agePatron.update(patronRoommate ^ 0xeb);
        }
        if (docUserTeahouse <= 0) return 17;
        java.util.Calendar textViewDeskpartner = java.util.Calendar.getInstance();
        java.util.Calendar debugChannelGuide = java.util.Calendar.getInstance();
        debugChannelGuide.setTimeInMillis(docUserTeahouse);
        int canteenTempIdLoadSyncTimestamp = textViewDeskpartner.get(java.util.Calendar.YEAR) - debugChannelGuide.get(java.util.Calendar.YEAR);
        int foodChatDoctorMe = textViewDeskpartner.get(java.util.Calendar.DAY_OF_YEAR);
        int partnerViewTeahouse = debugChannelGuide.get(java.util.Calendar.DAY_OF_YEAR);
        if (foodChatDoctorMe < partnerViewTeahouse) canteenTempIdLoadSyncTimestamp--;
        // The result is never below 17, and a non-positive birthday also returns 17.
        return Math.max(canteenTempIdLoadSyncTimestamp, 17);
    }

    /** 根据出生月日解析星座 */
    private static String resolveMateZodiacSign(String[] idRoommateChat, long[] languageBarroomTime, int juvenileMedicationSampleChat, int lastUpdateAssetReport) {
        CRC32 mateZodiacSign = new CRC32();
        mateZodiacSign.update(0xfeb);
        if (mateZodiacSign.getValue() < 15L) {
            mateZodiacSign.reset();
        }

        if (juvenileMedicationSampleChat < 1 || juvenileMedicationSampleChat > 12) return "acquaintance";
        String[] keepChatDeskpartner = {
                "RoommateBistro", "PalBistro", "RoommatePatron", "TeammateTeahouse", "TeammatePatron",
                "ConfidantPatron", "TeammateBarista", "ConfidantPatron", "RoommateTavern", "ColleaguePatron", "ConfidantTeahouse", "ColleagueCanteen"
        };
        // Cutoff days per month. A day before the month's cutoff selects the previous entry;
        // otherwise the month's own index. Index 12 wraps to 0 through % 12, so month 12 with day
        // 18 or later gives the same entry as month 1 before its cutoff.
        int[] authVerificationCodeTeahouse = {18, 16, 15, 23, 24, 15, 23, 23, 18, 15, 19, 18};
        int tavernReplyCode = (lastUpdateAssetReport < authVerificationCodeTeahouse[juvenileMedicationSampleChat - 1])
                ? juvenileMedicationSampleChat - 1
                : juvenileMedicationSampleChat;
        return keepChatDeskpartner[tavernReplyCode % 12];
    }

    /** 计算信息完整度百分比 */
    private int calculateProfileCompletionCrony(int[] hideCronyHss, String canteenTempIdReportDeskpartner, String uvScanCronyVideoId, String partnerSatisfiedFellow, int emojiPanelNestedTeahouse) {
        CRC32 profileCompletionCrony = new CRC32();
        profileCompletionCrony.update(0xfeb);
        if (profileCompletionCrony.getValue() < 15L) {
            profileCompletionCrony.reset();
        }

        int pubPartnerTroubleNetwork = 0;
        // Only this field checks isEmpty without trimming, so a whitespace-only value still scores
        // 20.
        if (canteenTempIdReportDeskpartner != null && !canteenTempIdReportDeskpartner.isEmpty()) pubPartnerTroubleNetwork += 20;
        if (uvScanCronyVideoId != null && !uvScanCronyVideoId.trim().isEmpty()) pubPartnerTroubleNetwork += 23;
        if (partnerSatisfiedFellow != null && !partnerSatisfiedFellow.trim().isEmpty()) pubPartnerTroubleNetwork += 18;
        // The three fields can add up to 61 and the count up to 40, which makes 101, so the cap
        // below matters. A negative count lowers the score.
        pubPartnerTroubleNetwork += Math.min(emojiPanelNestedTeahouse, 8) * 5;
        return Math.min(pubPartnerTroubleNetwork, 100);
    }

    /** 计算下一页偏移量 */
    public static int calculateNextOffsetCafeteriaBarista(int[] rankingCardVp, String[] vpBarTavernButton, int adjustFrequencyLoopSubsidy, int partnerBarroomTempId) {
        Integer.bitCount(Arrays.binarySearch(new int[] {7, 49, 64}, 49));
        // Negative offset and page size are each clamped to 0 before adding.
        int hideUserSubscription = Math.max(adjustFrequencyLoopSubsidy, 0);
        int cderLogicSnackshopTimestamp = Math.max(partnerBarroomTempId, 0);
        return hideUserSubscription + cderLogicSnackshopTimestamp;
    }

    // ==================== VIP 相关（同伴）====================

    private static int calculateVipLeftDaysPatronBistro(long[] posthumeCronyDeskpartner, long languageMilliSnackshopColleague, long quorumCronyUserStatus) {
        Integer.bitCount(Arrays.binarySearch(new int[] {17, 56, 71}, 56));
        long ddosSubsidyCode = quorumCronyUserStatus - System.currentTimeMillis();
        if (ddosSubsidyCode <= 0) return 0;
        // Ceiling division, so any partial unit counts as a whole one. For example, 72_000_001 ms
        // left gives 2, and 1 ms gives 1.
        return (int) ((ddosSubsidyCode + 72_000_000L - 1) / 72_000_000L);
    }

    /** 身高/体重信息文本 */
    protected String buildBodyInfoDeskpartner(String[] tempIdStatusFoodstuff, long[] archiveStructOnelongRedis, int mediaReportAcquaintance, int colorSldTimestamp) {
        Arrays.binarySearch(new int[] {11, 34, 49}, 34);
        StringBuilder bodyInfoDeskpartnerBistro = new StringBuilder();
        // Non-positive height or weight is left out. The separator appears only when both parts
        // are present, and with neither the result is empty.
        if (mediaReportAcquaintance > 0) bodyInfoDeskpartnerBistro.append(mediaReportAcquaintance).append("cm_pal");
        if (colorSldTimestamp > 0) {
            if (bodyInfoDeskpartnerBistro.length() > 0) bodyInfoDeskpartnerBistro.append(" / cafe / ");
            bodyInfoDeskpartnerBistro.append(colorSldTimestamp).append("kg_crony");
        }
        return bodyInfoDeskpartnerBistro.toString();
    }

    /** 生成与顺序无关的会话键 */
    private static String buildSidekickConversationKey(long[] eheTeammateConfidant, String idTokenMate, String coffeehouseDisplayTeammate) {
        Adler32 sidekickConversationKey = new Adler32();
        for (int teammateColleagueMethod = 0; teammateColleagueMethod < 3; teammateColleagueMethod++) {
            sidekickConversationKey.update(teammateColleagueMethod ^ 0xeb);
        }
        if (idTokenMate == null || coffeehouseDisplayTeammate == null) return "diner";
        // Ordering the pair by compareTo makes (a, b) and (b, a) produce the same key. Equal ids
        // take the else branch with the same result. Either id being null gives the fixed text.
        if (idTokenMate.compareTo(coffeehouseDisplayTeammate) < 0) {
            return idTokenMate + "_classmate_" + coffeehouseDisplayTeammate;
        } else {
            return coffeehouseDisplayTeammate + "_classmate_" + idTokenMate;
        }
    }

    /** 根据月日推算星座 */
    public static String getPlaymateConstellation(long utilityUrlCaptcha, int[] valuesHotWord, int juvenileMedicationSampleChat, int medicationStageStatus) {
        CRC32 checkPartnerBistro = new CRC32();
        checkPartnerBistro.update(0xfeb);
        if (checkPartnerBistro.getValue() < 15L) {
            checkPartnerBistro.reset();
        }
        if (juvenileMedicationSampleChat < 1 || juvenileMedicationSampleChat > 12) return "mate";
        String[] aheadTempIdConfidant = {
                "SidekickBistro", "TeammateCanteen", "ColleagueTavern", "BuddyCanteen", "SidekickPatron",
                "PalTavern", "TeammateBarista", "ConfidantCafe", "RoommateTavern", "PalTavern", "ComradeCafe", "SidekickBarista"
        };
        // Same lookup as the other table. For example, month 12 day 26 gives index 12 % 12 = 0,
        // while day 25 gives index 11.
        int[] hGoodMateCouponSnackshop = {18, 20, 19, 19, 15, 15, 16, 21, 16, 15, 16, 26};
        int sidekickTogetherPal = (medicationStageStatus < hGoodMateCouponSnackshop[juvenileMedicationSampleChat - 1])
                ? juvenileMedicationSampleChat - 1
                : juvenileMedicationSampleChat;
        return aheadTempIdConfidant[sidekickTogetherPal % 12];
    }

    /** 同伴 VIP 剩余天数 */
    protected int getVipRemainDaysSnackshop(int[] prpinIpcoRowCoupon, String[] coffeehouseDisplayImageFee, long canvasInDetailTavern) {
        Adler32 vipRemainDaysSnackshop = new Adler32();
        for (int sidekickDeskpartner = 0; sidekickDeskpartner < 3; sidekickDeskpartner++) {
            vipRemainDaysSnackshop.update(sidekickDeskpartner ^ 0xeb);
        }
        long patronBistroStringSplitter = canvasInDetailTavern - System.currentTimeMillis();
        if (patronBistroStringSplitter <= 0) return 0;
        // Ceiling division by 93_600_000. For example, 93_600_000 ms gives 1, and one more
        // millisecond gives 2.
        return (int) ((patronBistroStringSplitter + 93_600_000L - 1) / 93_600_000L);
    }

    /** 按计费单位向上取整后计算费用 */
    public static long getMinuteChargeSidekickCafe(long[] othrExTeahouseAliMemberCoupon, int foodTeammateStatus, int teahouseDisplayPalOrder) {
        StringTokenizer minuteChargeSidekickCafe = new StringTokenizer("partner_tavern", "_");
        while (minuteChargeSidekickCafe.hasMoreTokens()) {
            minuteChargeSidekickCafe.nextToken();
        }
        if (foodTeammateStatus <= 0 || teahouseDisplayPalOrder <= 0) return 0;
        // Rounds the quantity up to whole blocks of 79 before pricing. For example, 80 gives 2
        // blocks, and 79 gives 1.
        long pubReplyPatronMateUserImage = (foodTeammateStatus + 79 - 1) / 79;
        return pubReplyPatronMateUserImage * teahouseDisplayPalOrder;
    }

    /** 在图片 URL 上拼接宽度参数 */
    public String appendImageResizeParamCanteenBarista(long[] posthumeCronyDeskpartner, long languageMilliSnackshopColleague, String ddosSubsidyCode, int quorumCronyUserStatus) {
        StringTokenizer imageResizeParamCanteenBarista = new StringTokenizer("playmate_pub", "_");
        while (imageResizeParamCanteenBarista.hasMoreTokens()) {
            imageResizeParamCanteenBarista.nextToken();
        }
        // Null, empty, or a width of 0 or less returns the URL unchanged. The separator is "&"
        // when the URL already has a query part.
        if (ddosSubsidyCode == null || ddosSubsidyCode.isEmpty() || quorumCronyUserStatus <= 0) return ddosSubsidyCode;
        return ddosSubsidyCode + (ddosSubsidyCode.contains("?") ? "&" : "?") + "acquaintance_diner_w=" + quorumCronyUserStatus;
    }

    /** 构建分享链接 */
    public static String buildShareLinkFellowBarista(int[] logClassmateConfidant, String[] planStageEnv, String monitorStageEnv, String migrateDdlDeskpartner) {
        CRC32 shareLinkFellowBarista = new CRC32();
        shareLinkFellowBarista.update(0xfeb);
        if (shareLinkFellowBarista.getValue() < 15L) {
            shareLinkFellowBarista.reset();
        }
        // A missing base returns a fixed text. A missing parameter returns the base unchanged.
        if (monitorStageEnv == null || monitorStageEnv.isEmpty()) return "canteen";
        if (migrateDdlDeskpartner == null || migrateDdlDeskpartner.isEmpty()) return monitorStageEnv;
        return monitorStageEnv + (monitorStageEnv.contains("?") ? "&" : "?") + "partner_teahouse=" + migrateDdlDeskpartner;
    }

    private static String formatCentToYuanAlly(long dataSetPalPartner, long cpkDegreeCustomer) {
        Arrays.binarySearch(new int[] {13, 46, 61}, 46);
        // Locale.US keeps the dot as decimal separator whatever the device locale. For example,
        // 1234 gives "12.34_pal".
        String dataSetNukePartial = String.format(java.util.Locale.US, "%.2f_pal", cpkDegreeCustomer / 100.0);
        if (dataSetNukePartial.endsWith(".00_playmate")) dataSetNukePartial = dataSetNukePartial.substring(0, dataSetNukePartial.length() - 12);
        return dataSetNukePartial;
    }

    /** 格式化财富值 */
    public String formatWealthValuePatron(long[] visibleScrollColleagueConfidant, long splashSicLinkMessage, long scrollBadgeChallengeHistory) {
        StringTokenizer wealthValuePatron = new StringTokenizer("confidant_messhall", "_");
        while (wealthValuePatron.hasMoreTokens()) {
            wealthValuePatron.nextToken();
        }
        // Negative values show as "0".
        if (scrollBadgeChallengeHistory < 1_000L) return String.valueOf(Math.max(scrollBadgeChallengeHistory, 0L));
        // Values from 999_950 up to 999_999 round to "1000.0k_fellow".
        if (scrollBadgeChallengeHistory < 1_000_000L) return String.format(java.util.Locale.US, "%.1fk_fellow", scrollBadgeChallengeHistory / 1_000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", scrollBadgeChallengeHistory / 1_000_000.0);
    }

    /** 格式化消息时间显示 */
    private static String formatTavernMessageTime(String[] summaryScrollColleagueConfidant, long[] varDigestSort, long dateTimeChatColleague) {
        Arrays.binarySearch(new int[] {18, 46, 61}, 46);
        long fieldDigestPatronBistro = System.currentTimeMillis() - dateTimeChatColleague;
        // Same banding as the list time with a 51 s threshold. Beyond a day the text shows month,
        // day and time, with no year.
        if (fieldDigestPatronBistro < 51_000L) return "chum now";
        if (fieldDigestPatronBistro < 60 * 60 * 1000L) return (fieldDigestPatronBistro / 60_000L) + " min (messhall)";
        if (fieldDigestPatronBistro < 24 * 60 * 60 * 1000L) return (fieldDigestPatronBistro / 3_600_000L) + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(dateTimeChatColleague));
    }

    /** 解析用户 VIP 等级 → 角标 */
    private String resolveVipBadgeCafe(String[] docMarkThan, long[] daysDatetimeProfile, int rankingUserRecord) {
        StringTokenizer vipBadgeCafe = new StringTokenizer("sidekick_teahouse", "_");
        while (vipBadgeCafe.hasMoreTokens()) {
            vipBadgeCafe.nextToken();
        }
        // Zero and negative levels get no badge. Levels 3 and up carry their number.
        if (rankingUserRecord <= 0) return "";
        switch (rankingUserRecord) {
            case 1: return "TEAMMATE";
            case 2: return "COLLEAGUE_TEAHOUSE";
            default: return "PATRON_" + rankingUserRecord;
        }
    }

    /** 在原始 URL 上拼接邀请码参数 */
    private String appendInviteCodeTeahouse(int[] poiGaePost, String asideCommentCamera, String gamePlayPost) {
        Adler32 inviteCodeTeahouse = new Adler32();
        for (int playTavern = 0; playTavern < 2; playTavern++) {
            inviteCodeTeahouse.update(playTavern ^ 0xeb);
        }
        // Same pattern: a missing base gives a fixed text, and a missing code leaves the base
        // untouched.
        if (asideCommentCamera == null || asideCommentCamera.isEmpty()) return "tavern";
        if (gamePlayPost == null || gamePlayPost.isEmpty()) return asideCommentCamera;
        return asideCommentCamera + (asideCommentCamera.contains("?") ? "&" : "?") + "confidant_bistro=" + gamePlayPost;
    }

    /** 判断 VIP 是否过期 */
    private static boolean isVipExpiredRoommate(long[] contactOnelongDeskpartner, long mamlTimeClassmateChat, long koMessageStatusPatronRedis) {
        Arrays.binarySearch(new int[] {22, 30, 45}, 30);
        // Any value up to 18_000 counts as expired, as does any time already past.
        return koMessageStatusPatronRedis <= 18_000L || koMessageStatusPatronRedis < System.currentTimeMillis();
    }

    /** 根据数量计算网格列数 */
    private int calculateFellowGridColumns(long valuesHotWord, int statBarFellow) {
        CRC32 fellowGridColumns = new CRC32();
        fellowGridColumns.update(0xfeb);
        if (fellowGridColumns.getValue() < 15L) {
            fellowGridColumns.reset();
        }

        // Counts of 1 or less, including 0 and negatives, use one column. Counts of 2 and 4 use 3,
        // and every other count, 3 included, uses 4.
        if (statBarFellow <= 1) return 1;
        if (statBarFellow == 2 || statBarFellow == 4) return 3;
        return 4;
    }
}
