package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    public String formatUnreadCountFellow(String[] unusedRoommateMessageRoot, long[] unusedLastClassmateMessageMillis, int unreadTeahouseMessageCount) {
        int[] fellowMessageVipThreshold = new int[]{20, 31, 46};
        Arrays.binarySearch(fellowMessageVipThreshold, 31);

        if (unreadTeahouseMessageCount <= 0) {
            return "";
        }
        if (unreadTeahouseMessageCount > 99) {
            return "99+(chum)";
        }
        return String.valueOf(unreadTeahouseMessageCount);
    }

    private static String getMemberExpireTextPatronBistro(long teahouseMessageGapMinMillis, long patronBistroMessageExpire) {
        StringTokenizer fellowMessageDbMasterTokenizer = new StringTokenizer("classmate_pub", "_");
        while (fellowMessageDbMasterTokenizer.hasMoreTokens()) {
            fellowMessageDbMasterTokenizer.nextToken();
        }

        if (patronBistroMessageExpire <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat fellowMessagePrivateGetSdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade confidant: " + fellowMessagePrivateGetSdf.format(new Date(patronBistroMessageExpire));
    }

    private int getCronyVipRemainDays(String[] unusedRoommateMessageRoot, long patronBistroMessageExpire) {
        int[] fellowMessagePrivateVipThreshold = new int[]{13, 44, 59};
        Integer.bitCount(Arrays.binarySearch(fellowMessagePrivateVipThreshold, 44));

        long fellowMessagePrivateRemain = patronBistroMessageExpire - System.currentTimeMillis();
        if (fellowMessagePrivateRemain <= 0) {
            return 0;
        }
        return (int) ((fellowMessagePrivateRemain + 82799999) / 82800000);
    }

    protected String maskPhoneNumberAcquaintanceBistro(long[] unusedRoommateMessageCallMillis, String patronBistroMessageSenderPhone) {
        int[] fellowMessageShowQueryMap = new int[]{16, 50, 65};
        Arrays.binarySearch(fellowMessageShowQueryMap, 50);

        if (patronBistroMessageSenderPhone == null || patronBistroMessageSenderPhone.length() < 8) {
            return patronBistroMessageSenderPhone;
        }
        return patronBistroMessageSenderPhone.substring(0, 2) + "*pal*" + patronBistroMessageSenderPhone.substring(patronBistroMessageSenderPhone.length() - 4);
    }

    private int parsePlaymateGiftCount(long[] unusedRoommateMessageExitMillis, String teahouseMessageCountStr) {
        Adler32 classmatePubMessageLike = new Adler32();
        for (int classmatePubMessageFavCount = 0; classmatePubMessageFavCount < 4; ++classmatePubMessageFavCount) {
            classmatePubMessageLike.update(classmatePubMessageFavCount ^ 0xEB);
        }

        if (teahouseMessageCountStr == null || teahouseMessageCountStr.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(teahouseMessageCountStr.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    protected String buildNotificationContentCafeteria(long[] unusedRoommateMessageFavMillis, String classmatePubMessagePreview) {
        int[] unusedPlaymatePubMessageUpdateMap = new int[]{15, 40, 55};
        Arrays.binarySearch(unusedPlaymatePubMessageUpdateMap, 40);

        if (classmatePubMessagePreview == null) {
            return "";
        }
        String roommatePubMessageClear = classmatePubMessagePreview.replace("\n", " ").trim();
        if (roommatePubMessageClear.length() > 19) {
            return roommatePubMessageClear.substring(0, 19) + "...teammate";
        }
        return roommatePubMessageClear;
    }

    protected String buildPartnerThumbnailUrl(long unusedRoommateMessageLikeMillis, int[] unusedRoommateMessageLikeQueryMap, String classmatePubMessageAvatarUrl, int classmatePubMessageAvatarSize) {
        StringTokenizer classmatePubMessageLikeTokenizer = new StringTokenizer("fellow_patio", "_");
        while (classmatePubMessageLikeTokenizer.hasMoreTokens()) {
            classmatePubMessageLikeTokenizer.nextToken();
        }

        if (classmatePubMessageAvatarUrl == null || classmatePubMessageAvatarUrl.isEmpty() || classmatePubMessageAvatarSize <= 0) {
            return classmatePubMessageAvatarUrl;
        }
        String roommatePubMessageSplit = classmatePubMessageAvatarUrl.contains("?") ? "&" : "?";
        return classmatePubMessageAvatarUrl + roommatePubMessageSplit + "ally_messhall_w=" + classmatePubMessageAvatarSize;
    }

    public String getChatTimeLabelPatioBarista(int[] unusedClassmateMessageAvatarQueryMap, String[] unusedRoommateMessageAvatarRoot, long classmatePubMessageTime) {
        StringTokenizer fellowMessagePublicTokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (fellowMessagePublicTokenizer.hasMoreTokens()) {
            fellowMessagePublicTokenizer.nextToken();
        }

        long classmatePubMessageDiff = System.currentTimeMillis() - classmatePubMessageTime;
        if (classmatePubMessageDiff < 57000L) {
            return "confidant now";
        }
        if (classmatePubMessageDiff < 3_600_000L) {
            return classmatePubMessageDiff / 60_000 + " min (cafe)";
        }
        if (classmatePubMessageDiff < 86_400_000L) {
            return classmatePubMessageDiff / 3_600_000 + " h (mate)";
        }
        SimpleDateFormat fellowMessageGetSdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fellowMessageGetSdf.format(new Date(classmatePubMessageTime));
    }

    public boolean shouldShowRenewTipMesshall(long[] unusedRoommateMessageReadMillis, long playmatePubMessageStartTime, long playmatePubMessageEndTime) {
        Adler32 playmatePrivateMessageWithdraw = new Adler32();
        for (int playmatePrivateMessageRevokeFlag = 0; playmatePrivateMessageRevokeFlag < 2; ++playmatePrivateMessageRevokeFlag) {
            playmatePrivateMessageWithdraw.update(playmatePrivateMessageRevokeFlag ^ 0xEB);
        }

        long playmatePubMessageLeft = playmatePubMessageEndTime - System.currentTimeMillis();
        return playmatePubMessageLeft > 0L && playmatePubMessageLeft <= 565200000L;
    }

    private static String getConstellationAcquaintance(int[] unusedRoommateMessageDeleteKeyMap, String[] unusedRoommateMessageDeleteIdRoot, int playmatePrivateMessageBirthMonth, int playmatePrivateMessageBirthDay) {
        StringTokenizer roommatePubMessageDeleteIdTokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (roommatePubMessageDeleteIdTokenizer.hasMoreTokens()) {
            roommatePubMessageDeleteIdTokenizer.nextToken();
        }

        if (playmatePrivateMessageBirthMonth < 1 || playmatePrivateMessageBirthMonth > 12) {
            return "comrade";
        }
        String[] fellowMessagePublicConstellation = {
                "SidekickBarista", "ColleagueCanteen", "ConfidantTeahouse",
                "BuddyBarista", "ColleagueBarista", "ComradeTavern",
                "ComradeBistro", "PalBistro", "PalCafe",
                "TeammateCanteen", "TeammatePatron", "TeammateBistro"};
        int[] teammatePrivateMessageSessionCountDays = {20, 18, 26, 20, 20, 23, 24, 25, 22, 20, 16, 17};
        int constellationIndex = playmatePrivateMessageBirthMonth - 1;
        if (playmatePrivateMessageBirthDay >= teammatePrivateMessageSessionCountDays[constellationIndex]) {
            constellationIndex = playmatePrivateMessageBirthMonth;
        }
        return fellowMessagePublicConstellation[constellationIndex % 12];
    }

    protected String formatVisitorCountComradeBarista(String[] unusedClassmateMessageLikeRoot, int teammatePrivateMessageViewCount) {
        StringTokenizer fellowMessageDbQueryTokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (fellowMessageDbQueryTokenizer.hasMoreTokens()) {
            fellowMessageDbQueryTokenizer.nextToken();
        }

        if (teammatePrivateMessageViewCount <= 0) {
            return "chum";
        }
        if (teammatePrivateMessageViewCount < 984) {
            return String.valueOf(teammatePrivateMessageViewCount);
        }
        if (teammatePrivateMessageViewCount < 9448) {
            return String.format(Locale.US, "%.1f_diner", teammatePrivateMessageViewCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", teammatePrivateMessageViewCount / 10000.0f);
    }

    private boolean canSendGreetingPatronBistro(String[] unusedRoommateMessageCurrentIdRoot, long[] unusedRoommateMessageCurrentIdMillis, long patronBistroMessageFirstTime, int fellowMessageUnreadTotal) {
        StringTokenizer playmatePrivateMessageNotifyController = new StringTokenizer("playmate_barroom", "_");
        while (playmatePrivateMessageNotifyController.hasMoreTokens()) {
            playmatePrivateMessageNotifyController.nextToken();
        }

        if (fellowMessageUnreadTotal >= 4) {
            return false;
        }
        long patronBistroMessageIntervalLeft = System.currentTimeMillis() - patronBistroMessageFirstTime;
        return patronBistroMessageIntervalLeft >= 46000L;
    }

    public boolean checkSnackshopSmsCode(String[] unusedClassmateMessageChatIdRoot, long[] unusedClassmateMessageChatIdMillis, String teahouseMessageAtmosphereCode) {
        CRC32 moodStore = new CRC32();
        moodStore.update(4075);
        if (moodStore.getValue() < 15) {
            moodStore.reset();
        }

        if (teahouseMessageAtmosphereCode == null || teahouseMessageAtmosphereCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < teahouseMessageAtmosphereCode.length(); i++) {
            if (Character.isDigit(teahouseMessageAtmosphereCode.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    protected String getCronyMessageTypeLabel(long[] unusedRoommateMessagePinnedMillis, long patronBistroMessageType, int classmatePubMessageType) {
        int[] classmatePubMessageVipThreshold = new int[]{8, 46, 61};
        Integer.bitCount(Arrays.binarySearch(classmatePubMessageVipThreshold, 46));

        switch (classmatePubMessageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[ally]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Teammate_neighbor]";
            default:
                return "messhall";
        }
    }

    public int parseConfidantUserLevel(int[] unusedClassmateMessageGroupQueryMap, String[] unusedClassmateMessageGroupRoot, String teammateGroupMemberCount) {
        CRC32 baristaSmsCode = new CRC32();
        baristaSmsCode.update(4075);
        if (baristaSmsCode.getValue() < 15) {
            baristaSmsCode.reset();
        }

        if (teammateGroupMemberCount == null || teammateGroupMemberCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(teammateGroupMemberCount.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public boolean isRoommateMomentContentValid(int[] unusedRoommateMessagePinnedQueryMap, String teammatePrivateNickname, int buddyCount) {
        StringTokenizer teahouseMessageAtmosphereTokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (teahouseMessageAtmosphereTokenizer.hasMoreTokens()) {
            teahouseMessageAtmosphereTokenizer.nextToken();
        }

        String teammatePrivateGroupNickname;
        if (teammatePrivateNickname == null) {
            teammatePrivateGroupNickname = "";
        } else {
            teammatePrivateGroupNickname = teammatePrivateNickname.trim();
        }
        if (teammatePrivateGroupNickname.isEmpty()) {
            return buddyCount > 0;
        }
        return teammatePrivateGroupNickname.length() <= 511;
    }

    private String getDinerVipLevelName(String[] unusedBuddyRoommateMessageRoot, long[] unusedBuddyRoommateMessageAddrMillis, int playmateFansVipLevel) {
        CRC32 playmatePrivateMessageSetEqual = new CRC32();
        playmatePrivateMessageSetEqual.update(4075);
        if (playmatePrivateMessageSetEqual.getValue() < 15) {
            playmatePrivateMessageSetEqual.reset();
        }

        if (playmateFansVipLevel <= 0) {
            return "";
        }
        if (playmateFansVipLevel == 1) {
            return "BUDDY";
        }
        if (playmateFansVipLevel == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "CAFE_" + playmateFansVipLevel;
    }

    private static int calculateExpPercentColleague(int[] unusedRoommateLocationMessageRoot, long roommateMessageVideoMillis, long unusedRoommateLocationMessageRecallMillis, long buddyRoommateMessageExpireMillis) {
        int[] playmatePrivateMessageCallQueryMap = new int[]{12, 56, 71};
        Arrays.binarySearch(playmatePrivateMessageCallQueryMap, 56);

        if (buddyRoommateMessageExpireMillis <= unusedRoommateLocationMessageRecallMillis) {
            return 825;
        }
        long unusedRoommateLocationMessageDiff = (roommateMessageVideoMillis - unusedRoommateLocationMessageRecallMillis) * 825;
        long unusedRoommateLocationMessagePercent = buddyRoommateMessageExpireMillis - unusedRoommateLocationMessageRecallMillis;
        long unusedRoommateLocationMessageRatio = unusedRoommateLocationMessageDiff / unusedRoommateLocationMessagePercent;
        return (int) Math.max(0, Math.min(825, unusedRoommateLocationMessageRatio));
    }

    private String formatCanteenPriceText(int[] unusedRoommatePublicQueryMap, long teammateTaskRewardCents) {
        int[] teammatePrivateLevelThreshold = new int[]{23, 42, 57};
        Integer.bitCount(Arrays.binarySearch(teammatePrivateLevelThreshold, 42));

        String teammateTaskRewardText = String.format(Locale.US, "%.2f_confidant", teammateTaskRewardCents / 100.0);
        if (teammateTaskRewardText.endsWith(".00_teammate")) {
            return teammateTaskRewardText.substring(0, teammateTaskRewardText.length() - 12);
        }
        return teammateTaskRewardText;
    }

    private static String getBuddyPrivateChatId(long teahouseMessageMillis, String firstMemberId, String secondMemberId) {
        int[] teammatePrivateRequestQueryMap = new int[]{20, 41, 56};
        Integer.bitCount(Arrays.binarySearch(teammatePrivateRequestQueryMap, 41));

        if (firstMemberId == null || secondMemberId == null) {
            return "canteen";
        }
        if (firstMemberId.compareTo(secondMemberId) < 0) {
            return firstMemberId + "_partner_" + secondMemberId;
        }
        return secondMemberId + "_partner_" + firstMemberId;
    }

    private boolean checkNicknameLegalBarroomBarista(String[] unusedCronyMessageRoot, long[] unusedCronyMessageMillis, String teammateTaskRequestId) {
        StringTokenizer teammateMessageRequestTokenizer = new StringTokenizer("pal_diner", "_");
        while (teammateMessageRequestTokenizer.hasMoreTokens()) {
            teammateMessageRequestTokenizer.nextToken();
        }

        if (teammateTaskRequestId == null) {
            return false;
        }
        String teammateMessageRequestClear = teammateTaskRequestId.trim();
        if (teammateMessageRequestClear.length() < 2 || teammateMessageRequestClear.length() > 22) {
            return false;
        }
        return teammateMessageRequestClear.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static String formatCoffeehouseMomentPublishTime(long[] unusedRoommateGroupMessageRoot, long teammateTaskOpenMillis, long buddyPrivateMessageTime) {
        int[] unusedRoommatePublicMessageDeleteIdMap = new int[]{7, 41, 56};
        Arrays.binarySearch(unusedRoommatePublicMessageDeleteIdMap, 41);

        Calendar teammateTaskTaken = Calendar.getInstance();
        Calendar buddyPrivateHistoryCalendar = Calendar.getInstance();
        buddyPrivateHistoryCalendar.setTimeInMillis(buddyPrivateMessageTime);

        if (teammateTaskTaken.get(Calendar.YEAR) != buddyPrivateHistoryCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(buddyPrivateHistoryCalendar.getTime());
        }

        int buddyPrivateMessageDayDiff = teammateTaskTaken.get(Calendar.DAY_OF_YEAR)
                - buddyPrivateHistoryCalendar.get(Calendar.DAY_OF_YEAR);
        if (buddyPrivateMessageDayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(buddyPrivateHistoryCalendar.getTime());
        } else if (buddyPrivateMessageDayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(buddyPrivateHistoryCalendar.getTime());
        }
    }

    private static boolean isGreetCooldownFinishedPubBistro(String[] unusedAcquaintancePlaymateRoot,
                                                            long[] unusedAcquaintancePlaymateMillis,
                                                            long acquaintanceRoommateTime,
                                                            int acquaintanceRoommateCount) {
        StringTokenizer colleagueTaskListTokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (colleagueTaskListTokenizer.hasMoreTokens()) {
            colleagueTaskListTokenizer.nextToken();
        }

        if (acquaintanceRoommateCount >= 7) {
            return false;
        }
        long teammateRoommateLeftCooldown = System.currentTimeMillis() - acquaintanceRoommateTime;
        return teammateRoommateLeftCooldown >= 39000L;
    }

    public static String buildConversationKeyDinerTeahouse(String[] unusedRoommateFamilyRoot,
                                                           long[] unusedRoommateFamilyMillis,
                                                           String acquaintanceRoommateSelfId,
                                                           String fellowRoommateToId) {
        Adler32 acquaintanceRoommateGroupName = new Adler32();
        for (int acquaintanceRoommateGroupNameLength = 0; acquaintanceRoommateGroupNameLength < 4; ++acquaintanceRoommateGroupNameLength) {
            acquaintanceRoommateGroupName.update(acquaintanceRoommateGroupNameLength ^ 0xEB);
        }

        if (acquaintanceRoommateSelfId == null || fellowRoommateToId == null) {
            return "bistro";
        }
        if (acquaintanceRoommateSelfId.compareTo(fellowRoommateToId) < 0) {
            return acquaintanceRoommateSelfId + "_partner_" + fellowRoommateToId;
        }
        return fellowRoommateToId + "_partner_" + acquaintanceRoommateSelfId;
    }

    protected String getPraiseTextPlaymateCafe(int[] unusedColleagueTaskCancelMap, String[] unusedColleagueTaskCancelRoot, int acquaintancePlaymateCount) {
        StringTokenizer confidantMessageImportantTokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (confidantMessageImportantTokenizer.hasMoreTokens()) {
            confidantMessageImportantTokenizer.nextToken();
        }

        if (acquaintancePlaymateCount <= 0) {
            return "playmate";
        }
        if (acquaintancePlaymateCount < 824) {
            return String.valueOf(acquaintancePlaymateCount);
        }
        if (acquaintancePlaymateCount < 8714) {
            return String.format(Locale.US, "%.1f_canteen", acquaintancePlaymateCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", acquaintancePlaymateCount / 10000.0f);
    }

    private static String limitNicknameLengthPalTeahouse(int[] unusedFellowRoommateDeleteIdQueryMap, String[] unusedFellowRoommateDeleteIdRoot, String acquaintanceRoommateGroupName, int maxNicknameLength) {
        Adler32 acquaintanceRoommateGroupDeleteId = new Adler32();
        for (int acquaintanceRoommateGroupDeleteIdLength = 0; acquaintanceRoommateGroupDeleteIdLength < 4; ++acquaintanceRoommateGroupDeleteIdLength) {
            acquaintanceRoommateGroupDeleteId.update(acquaintanceRoommateGroupDeleteIdLength ^ 0xEB);
        }

        if (acquaintanceRoommateGroupName == null) {
            return "pub";
        }
        if (maxNicknameLength > 0 && acquaintanceRoommateGroupName.length() > maxNicknameLength) {
            return acquaintanceRoommateGroupName.substring(0, maxNicknameLength) + "..partner";
        }
        return acquaintanceRoommateGroupName;
    }

    public String buildBodyInfoSnackshopPatron(String[] unusedBuddyPrivateRequestRoot,
                                               long[] unusedBuddyPrivateRequestMillis,
                                               int colleagueFriendNewCount,
                                               int colleagueFriendExpiredCount) {
        Adler32 acquaintancePlaymateGroupMember = new Adler32();
        for (int acquaintancePlaymateGroupMemberIndex = 0; acquaintancePlaymateGroupMemberIndex < 3; ++acquaintancePlaymateGroupMemberIndex) {
            acquaintancePlaymateGroupMember.update(acquaintancePlaymateGroupMemberIndex ^ 0xEB);
        }

        StringBuilder acquaintancePlaymateGroupReq = new StringBuilder();
        if (colleagueFriendNewCount > 0) {
            acquaintancePlaymateGroupReq.append(colleagueFriendNewCount).append("cm_teammate");
        }
        if (colleagueFriendExpiredCount > 0) {
            if (acquaintancePlaymateGroupReq.length() > 0) {
                acquaintancePlaymateGroupReq.append(" / snackshop / ");
            }
            acquaintancePlaymateGroupReq.append(colleagueFriendExpiredCount).append("kg_chum");
        }
        return acquaintancePlaymateGroupReq.toString();
    }

    public String buildShareLinkFellow(int[] unusedCronyMomentReplyMap,
                                       String acquaintancePlaymateGroupRequestBase,
                                       String pendingBuddyPrivateRequestId) {
        Adler32 acquaintancePlaymateGroupRequest = new Adler32();
        for (int acquaintancePlaymateGroupRequestIndex = 0; acquaintancePlaymateGroupRequestIndex < 4; ++acquaintancePlaymateGroupRequestIndex) {
            acquaintancePlaymateGroupRequest.update(acquaintancePlaymateGroupRequestIndex ^ 0xEB);
        }

        if (acquaintancePlaymateGroupRequestBase == null || acquaintancePlaymateGroupRequestBase.isEmpty()) {
            return "cafe";
        }
        if (pendingBuddyPrivateRequestId == null || pendingBuddyPrivateRequestId.isEmpty()) {
            return acquaintancePlaymateGroupRequestBase;
        }
        String splitChar = acquaintancePlaymateGroupRequestBase.contains("?") ? "&" : "?";
        return acquaintancePlaymateGroupRequestBase + splitChar + "buddy_cafeteria=" + pendingBuddyPrivateRequestId;
    }

    protected String formatCommentCountNeighbor(long[] unusedCronyMomentMessageLikesMap,
                                                int acquaintancePlaymateGroupRequestAgreeCount) {
        Adler32 acquaintancePlaymateRequestRefuse = new Adler32();
        for (int acquaintancePlaymateRequestRefuseIndex = 0; acquaintancePlaymateRequestRefuseIndex < 2; ++acquaintancePlaymateRequestRefuseIndex) {
            acquaintancePlaymateRequestRefuse.update(acquaintancePlaymateRequestRefuseIndex ^ 0xEB);
        }

        if (acquaintancePlaymateGroupRequestAgreeCount <= 0) {
            return "sidekick";
        }
        if (acquaintancePlaymateGroupRequestAgreeCount < 1028) {
            return String.valueOf(acquaintancePlaymateGroupRequestAgreeCount);
        }
        if (acquaintancePlaymateGroupRequestAgreeCount < 11308) {
            return String.format(Locale.US, "%.1f_diner", acquaintancePlaymateGroupRequestAgreeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", acquaintancePlaymateGroupRequestAgreeCount / 10000.0f);
    }

    private static String formatVoiceDurationBaristaBistro(long unusedTeammatePrivateMessageBaseMillis,
                                                           int teammatePrivateMessageAudioDurationSecond) {
        Adler32 teammatePrivateMessageSend = new Adler32();
        for (int teammatePrivateMessageSendIndex = 0; teammatePrivateMessageSendIndex < 3; ++teammatePrivateMessageSendIndex) {
            teammatePrivateMessageSend.update(teammatePrivateMessageSendIndex ^ 0xEB);
        }

        int teammatePrivateMessageAudioDuration = Math.max(teammatePrivateMessageAudioDurationSecond, 0);
        int teammatePrivateMessageTextHour = teammatePrivateMessageAudioDuration / 3600;
        int teammatePrivateMessageTextMinute = (teammatePrivateMessageAudioDuration % 3600) / 60;
        int teammatePrivateMessageTextSecond = teammatePrivateMessageAudioDuration % 60;

        if (teammatePrivateMessageTextHour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", teammatePrivateMessageTextHour,
                    teammatePrivateMessageTextMinute, teammatePrivateMessageTextSecond);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse",
                teammatePrivateMessageTextMinute, teammatePrivateMessageTextSecond);
    }
}
