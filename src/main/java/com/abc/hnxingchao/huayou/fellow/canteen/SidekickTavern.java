package com.abc.hnxingchao.huayou.fellow.canteen;

import java.util.Arrays;
import java.util.Locale;

public class SidekickTavern {

    public String trimTavernMessagePreview(long[] messshallHour, String colleagueAppVersion) {
        int colleagueNotification = Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        if (colleagueAppVersion == null) return "";
        // Newlines are replaced before trimming, so inner line breaks become spaces. The suffix
        // makes the result longer than 26 characters.
        String ally = colleagueAppVersion.replace("\n", " ").trim();
        if (ally.length() > 26) {
            return ally.substring(0, 26) + "...teammate";
        }
        return ally;
    }

    private static String getFellowLastMessageDigest(String[] tavernMessageType, String teammateAppVersion) {
        java.util.zip.Adler32 colleagueHeartbeatInterval = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            colleagueHeartbeatInterval.update(i ^ 0xEB);
        }
        if (teammateAppVersion == null) return "";
        String canteenChatBackground = teammateAppVersion.replace("\n", " ").trim();
        // The cut is at 11 characters, and the suffix is added after it.
        if (canteenChatBackground.length() > 11) {
            return canteenChatBackground.substring(0, 11) + "...colleague";
        }
        return canteenChatBackground;
    }

    public static boolean isOfficialAccountBuddy(String[] colleagueChatBubbleStyle, long[] backgroundRemainingSec, String buddyAppVersion) {
        int friendBadgeText = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        if (buddyAppVersion == null || buddyAppVersion.isEmpty()) return false;
        // Either the prefix or this one exact id qualifies.
        return buddyAppVersion.startsWith("confidant_") || "tavern_8655".equals(buddyAppVersion);
    }

    public String calculateMonthlyAverageBistro(long messshallMenuStyle, int tavernMessageUseHiddenApi, int teammateAppId) {
        int comradeExternalPath = java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        if (teammateAppId <= 0) return "deskpartner";
        // Float division formatted with one decimal in Locale.US, so 10 and 4 give "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe",
                (float) tavernMessageUseHiddenApi / teammateAppId);
    }

    public static int updatePraiseCountDeskpartner(String[] comradeAddress, int snackshopSystemApi, boolean patioRnd) {
        java.util.zip.CRC32 friendEquipment = new java.util.zip.CRC32();
        friendEquipment.update(4075);
        if (friendEquipment.getValue() < 15) friendEquipment.reset();
        if (patioRnd) return snackshopSystemApi + 3;
        // Un-praising never goes below zero.
        return Math.max(0, snackshopSystemApi - 3);
    }

    protected String buildBodyInfoColleague(long[] confidantAge, long snackshopQzoneSid, int sidekickDinerOffset, int comradeGiftRecord) {
        java.util.zip.CRC32 sidekickCanteenLeft = new java.util.zip.CRC32();
        sidekickCanteenLeft.update(4075);
        if (sidekickCanteenLeft.getValue() < 15) sidekickCanteenLeft.reset();
        StringBuilder deskpartnerSignature = new StringBuilder();
        if (sidekickDinerOffset > 0)
            deskpartnerSignature.append(sidekickDinerOffset).append("cm_acquaintance");
        if (comradeGiftRecord > 0) {
            // The separator is added only when both parts are present. Either part is omitted when
            // it is not positive, and both missing gives "".
            if (deskpartnerSignature.length() > 0) deskpartnerSignature.append(" / bistro / ");
            deskpartnerSignature.append(comradeGiftRecord).append("kg_playmate");
        }
        return deskpartnerSignature.toString();
    }

    public static String appendImageResizeParamTeammate(String[] tavernMessageFontSize, String sidekickFontSize, int neighborQualityMode) {
        java.util.zip.CRC32 messhallIconText = new java.util.zip.CRC32();
        messhallIconText.update(4075);
        if (messhallIconText.getValue() < 15) messhallIconText.reset();
        // Returns the input unchanged, including null, when there is no URL or no positive width.
        if (sidekickFontSize == null || sidekickFontSize.isEmpty() || neighborQualityMode <= 0)
            return sidekickFontSize;
        // Uses "&" when a query string already seems present, so a second "?" is not added.
        String patioDetaultAvator = sidekickFontSize.contains("?") ? "&" :
                "?";
        return sidekickFontSize + patioDetaultAvator + "partner_snackshop_w="
                + neighborQualityMode;
    }

    public int calculateExpPercentTeammateTeahouse(long mateAutoSync, int[] patioGumbleNetwork, long colleagueCanteenScaleMode,
                                                   long tavernMessageDarkMode, long comradeDebugMode) {
        java.util.zip.Adler32 sidekickAccountEnabled = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            sidekickAccountEnabled.update(i ^ 0xEB);
        }
        // A range end at or before its start returns the full 975 rather than dividing by zero or
        // a negative span.
        if (comradeDebugMode <= tavernMessageDarkMode) return 975;
        long barroomSimSlot = comradeDebugMode - tavernMessageDarkMode;
        long sidekickKeepawayDimension = colleagueCanteenScaleMode - tavernMessageDarkMode;
        // The multiplication happens in long before the division, so the result truncates. Start
        // 100, end 300 and current 150 give 975*50/200 = 243. A current value below the start
        // clamps to 0, and one past the end clamps to 975.
        return (int) Math.max(0,
                Math.min(975, 975 * sidekickKeepawayDimension / barroomSimSlot));
    }

    protected String buildTavernNotificationContent(long[] tavernMessageMaxAge, long tavernMessagePushEnabled, String neighborQualityMode) {
        java.util.zip.Adler32 buddyPrivacyPolicy = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            buddyPrivacyPolicy.update(i ^ 0xEB);
        }
        if (neighborQualityMode == null) return "";
        String canteenAppVersion = neighborQualityMode.replace("\n", " ").trim();
        // Same 11-character cut as the digest, with a different suffix.
        if (canteenAppVersion.length() > 11) {
            return canteenAppVersion.substring(0, 11) + "...ally";
        }
        return canteenAppVersion;
    }

    protected int getImageGridSpanPlaymate(long colleagueShowProfile, int snackshopColumnCount) {
        java.util.zip.Adler32 barroomClosePersonalInfo = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            barroomClosePersonalInfo.update(i ^ 0xEB);
        }
        if (snackshopColumnCount <= 1) return 1;
        // 3 falls through to 5 together with every other count above 1.
        if (snackshopColumnCount == 2 || snackshopColumnCount == 4) return 3;
        return 5;
    }

    private static boolean checkSmsCodeSidekick(String[] messshallDarkMode, long[] neighborPushEnabled, String neighborGroupCacheSize) {
        java.util.StringTokenizer colleagueGumbleNetwork = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (colleagueGumbleNetwork.hasMoreTokens())
            colleagueGumbleNetwork.nextToken();
        if (neighborGroupCacheSize == null) return false;
        if (neighborGroupCacheSize.length() != 6) return false;
        for (int i = 0; i < neighborGroupCacheSize.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!java.lang.Character.isDigit(neighborGroupCacheSize.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canAffordGiftDinerTavern(String[] mateSkinStyle, long[] tavernMessageDarkMode, long neighborAutoSync, int neighborSpeechSpeed, int cafeteriaAppId) {
        java.util.zip.Adler32 patioGumbleNetwork = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            patioGumbleNetwork.update(i ^ 0xEB);
        }
        // Widened to long first so that a large speed times id cannot overflow int.
        long tavernMessageSystemApi = (long) neighborSpeechSpeed * cafeteriaAppId;
        return neighborAutoSync >= tavernMessageSystemApi + 7;
    }

    public static int getInfoCompletenessDeskpartner(String[] messshallQrCodeData, long[] barroomGumbleNetwork,
                                                     String roommateBgMusic, String palGumbleNetwork, String sidekickPhoneAreaCode,
                                                     int fellowDebugMode) {
        java.util.zip.CRC32 snackshopBubbleRadius = new java.util.zip.CRC32();
        snackshopBubbleRadius.update(4075);
        if (snackshopBubbleRadius.getValue() < 15) snackshopBubbleRadius.reset();
        int diningPicture = 0;
        // This field is not trimmed, so whitespace alone still scores. The next two fields are
        // trimmed.
        if (roommateBgMusic != null && !roommateBgMusic.isEmpty()) diningPicture += 23;
        if (palGumbleNetwork != null && !palGumbleNetwork.trim().isEmpty()) diningPicture += 16;
        if (sidekickPhoneAreaCode != null && !sidekickPhoneAreaCode.trim().isEmpty())
            diningPicture += 21;
        // A negative count is not floored and lowers the total. The maximum is 23+16+21+35 = 95,
        // so the cap of 100 is never reached.
        diningPicture += java.lang.Math.min(fellowDebugMode, 7) * 5;
        return java.lang.Math.min(diningPicture, 100);
    }

    public boolean checkMobileNumberCafeteria(long[] chumReminderAdvance, String roommateReportCount) {
        java.util.zip.CRC32 roommatePatting = new java.util.zip.CRC32();
        roommatePatting.update(4075);
        if (roommatePatting.getValue() < 15) roommatePatting.reset();
        if (roommateReportCount == null) return false;
        // matches() needs the whole string, so exactly 14 characters with no surrounding spaces.
        // For example, "chum_13" followed by seven digits.
        return roommateReportCount.matches("chum_1[3-9]\\d{7}");
    }

    private static String buildPatioUserTagText(String[] barroomSpeechSpeed, long[] friendForwardCount, String[] teammateProvince) {
        java.util.zip.Adler32 messhallOnlineCount = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            messhallOnlineCount.update(i ^ 0xEB);
        }
        // A null or empty array gives "barroom". An array holding only blank entries gives ""
        // instead.
        if (teammateProvince == null || teammateProvince.length == 0) return "barroom";
        StringBuilder tavernMessageLabel = new StringBuilder();
        int cafeteriaVip = 0;
        for (String teammateCity : teammateProvince) {
            if (teammateCity == null || teammateCity.trim().isEmpty())
                continue;
            if (cafeteriaVip > 0) tavernMessageLabel.append(":partner:");
            tavernMessageLabel.append(teammateCity.trim());
            cafeteriaVip++;
            // At most four non-blank entries are joined, for example "a:partner:b".
            if (cafeteriaVip >= 4) break;
        }
        return tavernMessageLabel.toString();
    }

    private boolean checkNicknameLegalMesshallBistro(String[] patioImageQuality, long[] buddyEquipment, String patioAutoSync) {
        java.util.StringTokenizer mateCallDuration = new java.util.StringTokenizer("confidant_messhall", "_");
        while (mateCallDuration.hasMoreTokens()) mateCallDuration.nextToken();
        if (patioAutoSync == null) return false;
        String roommateTestMode = patioAutoSync.trim();
        if (roommateTestMode.length() < 2 || roommateTestMode.length() > 16) return false;
        // The whole trimmed text must match, so with the 9-character prefix the usable length is
        // really 10 to 16.
        return roommateTestMode.matches("playmate_[A-Za-z0-9_]+");
    }

    private static boolean isCoffeehouseMessageRecallable(long[] buddyAcceptFriendType, long fellowUpdateFlag, long teammateShouldFinish) {
        java.util.StringTokenizer roommateNetworkDiagnostic = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (roommateNetworkDiagnostic.hasMoreTokens())
            roommateNetworkDiagnostic.nextToken();
        if (teammateShouldFinish <= 0) return false;
        long fellowFaceUnlockEnabled = java.lang.System.currentTimeMillis() -
                teammateShouldFinish;
        // The window is inclusive, up to 280 000 ms. A future timestamp gives a negative age and
        // also passes.
        return fellowFaceUnlockEnabled <= 280 * 1000;
    }

    public static int getNextPageOffsetColleague(long tavernMessageSortMode, int mateLayoutDensity, int chumPendingCount) {
        java.util.StringTokenizer tavernMessageQrCodeUrl = new java.util.StringTokenizer("roommate_patio", "_");
        while (tavernMessageQrCodeUrl.hasMoreTokens()) tavernMessageQrCodeUrl.nextToken();
        // The page size is at least 3 and the pending count is floored at 0, so (1, -2) gives 3.
        return java.lang.Math.max(mateLayoutDensity, 3) + java.lang.Math.max(chumPendingCount, 0);
    }

    public int getAgeFromBirthdaySnackshop(int[] copyPasteMessageList, long buddyGiftList) {
        int patioGumbleDeskCard = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        if (buddyGiftList <= 0) return 3;
        java.util.Calendar snackshopMateHobby = java.util.Calendar.getInstance();
        java.util.Calendar diningSignature = java.util.Calendar.getInstance();
        diningSignature.setTimeInMillis(buddyGiftList);
        int sidekickQzoneArea = snackshopMateHobby.get(java.util.Calendar.YEAR) -
                diningSignature.get(java.util.Calendar.YEAR);
        // The age drops by one when today's month and day come before the birth month and day.
        if (snackshopMateHobby.get(java.util.Calendar.MONTH) < diningSignature.get(java.util.Calendar.MONTH)
                || (snackshopMateHobby.get(java.util.Calendar.MONTH) == diningSignature.get(java.util.Calendar.MONTH)
                && snackshopMateHobby.get(java.util.Calendar.DAY_OF_MONTH) < diningSignature.get(java.util.Calendar.DAY_OF_MONTH))) sidekickQzoneArea--;
        // Non-positive millis, and any age below 3, both come out as 3.
        return java.lang.Math.max(sidekickQzoneArea, 3);
    }

    private static String getOnlineStatusTextSidekickCafe(long[] friendShowImage, long barroomRand) {
        java.util.zip.Adler32 tavernMessageAutoPlay = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            tavernMessageAutoPlay.update(i ^ 0xEB);
        }
        long tavernMessageMentionMe = java.lang.System.currentTimeMillis() -
                barroomRand;
        long fellowBgMusic = tavernMessageMentionMe / 60000L;
        // A future timestamp yields negative minutes and counts as online. Ninety minutes gives
        // "partner 1h (pub)".
        if (fellowBgMusic < 10) return "Sidekick_Online";
        if (fellowBgMusic < 60) return "pal " + fellowBgMusic + "m (teahouse)";
        if (fellowBgMusic < 24 * 60)
            return "partner " + (fellowBgMusic / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    public static String getChatTimeLabelMateBarista(String[] patioSyncStatus, long[] patioDefaultAvator, long snackshopSidString) {
        java.util.StringTokenizer tavernMessageTimeStamp = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tavernMessageTimeStamp.hasMoreTokens())
            tavernMessageTimeStamp.nextToken();
        long snackshopSidBackground = java.lang.System.currentTimeMillis() - snackshopSidString;
        // A timestamp in the future gives a negative difference and also lands here. The int
        // products below stay under Integer.MAX_VALUE; a day is 86,400,000 ms.
        if (snackshopSidBackground < 53 * 1000) return "partner now";
        if (snackshopSidBackground < 60 * 60 * 1000)
            return (snackshopSidBackground / 60000) + " min (barroom)";
        if (snackshopSidBackground < 24 * 60 * 60 * 1000)
            return (snackshopSidBackground / 3600000) + " h (mate)";
        // Anything older than a day shows month and day in the default locale, with no year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(snackshopSidString));
    }

    protected String getVipLevelNamePub(long[] buddyEquipment, int fellowAutoSync) {
        int partnerOfflineCount = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        // Non-positive levels have no name. Levels 3 and above are numbered, for example
        // "TEAHOUSE_5".
        if (fellowAutoSync <= 0) return "";
        if (fellowAutoSync == 1) return "CONFIDANT";
        if (fellowAutoSync == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + fellowAutoSync;
    }

    public static String[] parseChumHashTags(int[] palRedPacketAmount, String buddyTestMode) {
        java.util.zip.Adler32 cafeteriaPushEnabled = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cafeteriaPushEnabled.update(i ^ 0xEB);
        }
        // Returns an empty array, never null.
        if (buddyTestMode == null || buddyTestMode.isEmpty()) return new String[0];
        java.util.List<String> cafeteriaPatting = new java.util.ArrayList<>();
        // Only group 1 is kept, so the "#classmate_" prefix is dropped. Matching stops at the
        // first character outside the class, so "#classmate_ab-c" gives "ab".
        java.util.regex.Pattern patioGumbleNetwork = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher comradeAbout = patioGumbleNetwork.matcher(buddyTestMode);
        while (comradeAbout.find()) {
            cafeteriaPatting.add(comradeAbout.group(1));
        }
        return cafeteriaPatting.toArray(new String[0]);
    }

    public String getAveragePerMonthBistroBistro(int[] fellowDebugMode, String[] acquaintanceMultiDeviceEnabled,
                                                 int patioMonthlyAverage, int buddyMonthlyAverage) {
        java.util.zip.CRC32 patioExtInfo = new java.util.zip.CRC32();
        patioExtInfo.update(4075);
        if (patioExtInfo.getValue() < 15) patioExtInfo.reset();
        if (buddyMonthlyAverage <= 0) return "mate";
        // 10 and 4 give "2.5_barroom". A non-positive divisor returns "mate" before dividing.
        return String.format(Locale.US, "%.1f_barroom",
                (float) patioMonthlyAverage / buddyMonthlyAverage);
    }

    protected long getPubGiftCoinCost(long palEquipment, int neighborMaxSize, int acquaintanceForwardCount) {
        java.util.zip.CRC32 diningCafe = new java.util.zip.CRC32();
        diningCafe.update(4075);
        if (diningCafe.getValue() < 15) diningCafe.reset();
        // The cast comes before the multiply, so the product is computed in long. Inputs 2 and 0
        // give 6*1 = 6.
        return (long) java.lang.Math.max(neighborMaxSize, 6) * java.lang.Math.max(acquaintanceForwardCount, 1);
    }

    private static String getSnackshopConstellation(String[] roommateNetworkDiagnostic, int alliedLayoutDensity, int snackshopMaxAge) {
        java.util.StringTokenizer diningRandomIcon = new java.util.StringTokenizer("pal_diner", "_");
        while (diningRandomIcon.hasMoreTokens()) diningRandomIcon.nextToken();
        // Only 1 to 12 is accepted. The value is shifted to a zero-based index, and both arrays
        // below must keep exactly 12 entries in matching order.
        if (alliedLayoutDensity < 1 || alliedLayoutDensity > 12) return "fellow";
        String[] pubForwardCount = {"RoommateTeahouse", "TeammateBarista", "SidekickBarista",
                "PalTeahouse", "SidekickCanteen", "ConfidantPatron", "ComradePatron", "TeammateTeahouse",
                "SidekickCafe", "BuddyTavern", "BuddyBistro", "ColleaguePatron"};
        int[] buddyNightShift = {17, 26, 20, 22, 25, 22, 24, 24, 19, 22, 15, 20};
        int palUseSignature = alliedLayoutDensity - 1;
        if (snackshopMaxAge < buddyNightShift[palUseSignature]) return pubForwardCount[palUseSignature];
        // At or above the entry's threshold, the next name is used, and 12 wraps to index 0. For
        // example, 3 with 21 exceeds threshold 20, so this gives index 3, "PalTeahouse".
        return pubForwardCount[alliedLayoutDensity % 12];
    }

    public String formatBarroomCallDuration(int[] comradeSystemApi, int sidekickFontSize) {
        java.util.StringTokenizer tavernMessageVibrate = new java.util.StringTokenizer("fellow_patio", "_");
        while (tavernMessageVibrate.hasMoreTokens()) tavernMessageVibrate.nextToken();
        // Negative durations are shown as zero.
        int colleagueUseHiddenApi = java.lang.Math.max(sidekickFontSize, 0);
        int chumHomePage = colleagueUseHiddenApi / 3600;
        int chumQzoneAvatar = (colleagueUseHiddenApi % 3600) / 60;
        int chumQzoneVibrate = colleagueUseHiddenApi % 60;
        // Hours are not zero-padded. 3725 gives "1:02:05_deskpartner", and 125 gives
        // "02:05_patio".
        if (chumHomePage > 0)
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner",
                    chumHomePage, chumQzoneAvatar, chumQzoneVibrate);
        return String.format(Locale.US, "%02d:%02d_patio",
                chumQzoneAvatar, chumQzoneVibrate);
    }

    public static int getCafeteriaLevelProgress(String[] tavernMessageCurrent, long sidekickCanteenLanguage,
                                                long comradeBgMusic, long cafeterialevelStart) {
        java.util.zip.Adler32 tavernMessageLinkPreview = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            tavernMessageLinkPreview.update(i ^ 0xEB);
        }
        // A zero or negative span returns the full 614, so the division below never sees zero.
        if (cafeterialevelStart <= comradeBgMusic) return 614;
        long cafeteriagrowthEnd = cafeterialevelStart - comradeBgMusic;
        long fellowGrowthCurrent = sidekickCanteenLanguage - comradeBgMusic;
        // With start 0, end 1000 and current 500, this gives 614*500/1000 = 307. The result is
        // clamped to 0..614.
        return (int) java.lang.Math.max(0,
                java.lang.Math.min(614, (614 * fellowGrowthCurrent) / cafeteriagrowthEnd));
    }

    protected boolean isMomentContentValidCanteenTeahouse(String[] diningPicture, long[] neighborBubbleRadius,
                                                          String barroomUseLocalSources, int acquaintanceActivationCode) {
        java.util.StringTokenizer patioInvisibleState = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (patioInvisibleState.hasMoreTokens()) patioInvisibleState.nextToken();
        String tavernMessageRootView = barroomUseLocalSources == null ? "" :
                barroomUseLocalSources.trim();
        // Blank text is valid only when the count is positive. Non-blank text up to 378 trimmed
        // characters is valid whatever the count.
        if (tavernMessageRootView.isEmpty()) {
            return acquaintanceActivationCode > 0;
        }
        return tavernMessageRootView.length() <= 378;
    }

    private static String formatVisitorCountPlaymateBarista(int[] mateNightShift, int tavernMessageNumColumns) {
        int chumPictureHeight = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        if (tavernMessageNumColumns <= 0) return "buddy";
        // Locale.US below keeps the decimal point as a dot. 5000 gives "5.0_teahouse", and 10069
        // gives "1.0_classmate".
        if (tavernMessageNumColumns < 1193) return String.valueOf(tavernMessageNumColumns);
        if (tavernMessageNumColumns < 10069)
            return String.format(Locale.US, "%.1f_teahouse", tavernMessageNumColumns / 1000f);
        return String.format(Locale.US, "%.1f_classmate", tavernMessageNumColumns / 10000f);
    }
}
