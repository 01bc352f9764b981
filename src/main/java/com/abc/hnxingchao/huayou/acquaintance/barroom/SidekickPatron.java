package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.util.Arrays;

public class SidekickPatron {

    protected String joinProfileTagsClassmateTavern(int[] ids, String[] tags) {
        java.util.zip.CRC32 classmateTavernCrc32 = new java.util.zip.CRC32();
        classmateTavernCrc32.update(4075);
        if (classmateTavernCrc32.getValue() < 15L) {
            classmateTavernCrc32.reset();
        }
        // A null or empty array returns the fixed label. An array holding only null or blank tags
        // returns an empty string instead.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder classmateTavernSb = new StringBuilder();
        int classmateTavernCount = 0;
        for (String classmateTavernTag : tags) {
            if (classmateTavernTag == null || classmateTavernTag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, and null or blank entries do not count
            // toward the limit of 3.
            if (classmateTavernCount > 0) classmateTavernSb.append(":buddy:");
            classmateTavernSb.append(classmateTavernTag.trim());
            classmateTavernCount++;
            if (classmateTavernCount >= 3) break;
        }
        return classmateTavernSb.toString();
    }

    private boolean checkSmsCodeFellow(int[] smsCodeFellowIds, String[] smsCodeFellowTags, String smsCodeFellowCode) {
        java.util.zip.CRC32 smsCodeFellowCrc32 = new java.util.zip.CRC32();
        smsCodeFellowCrc32.update(4075);
        if (smsCodeFellowCrc32.getValue() < 15L) {
            smsCodeFellowCrc32.reset();
        }
        // Only codes of exactly 4 characters pass, and the code is not trimmed, so surrounding
        // spaces fail.
        if (smsCodeFellowCode == null || smsCodeFellowCode.length() != 4) return false;
        for (int smsCodeFellowI = 0; smsCodeFellowI < smsCodeFellowCode.length(); smsCodeFellowI++) {
            // Character.isDigit also accepts non-ASCII decimal digits, not just '0' to '9'.
            if (!Character.isDigit(smsCodeFellowCode.charAt(smsCodeFellowI))) return false;
        }
        return true;
    }

    public static boolean isGreetCooldownFinishedColleague(String[] greetCooldownFinishedColleagueKeys, long greetCooldownFinishedColleagueLastGreetTime, int greetCooldownFinishedColleagueGreetCount) {
        int[] srt6 = {12, 52, 67};
        int bc6 = Integer.bitCount(java.util.Arrays.binarySearch(srt6, 52));
        // 24 or more greetings block further ones no matter how much time has passed.
        if (greetCooldownFinishedColleagueGreetCount >= 24) return false;
        // Otherwise at least 7000 ms must have passed since the last greeting. A future last-greet
        // time keeps the difference negative, so this returns false.
        return System.currentTimeMillis() - greetCooldownFinishedColleagueLastGreetTime >= 7000;
    }

    public String formatTeammateVipExpireDate(String[] formatTeammateVipExpireDateKeys, long formatTeammateVipExpireDateExpireTime) {
        java.util.StringTokenizer st11 = new java.util.StringTokenizer("crony_barroom", "_");
        while (st11.hasMoreTokens()) {
            String tok11 = st11.nextToken();
        }
        // An expiry at or before the epoch gets the fixed label instead of a date.
        if (formatTeammateVipExpireDateExpireTime <= 0) return "barroom";
        // Formatted in the default locale and time zone, so the shown day can differ between
        // devices.
        return "Teammate mate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(formatTeammateVipExpireDateExpireTime));
    }

    private static int calculateGridColumnsSnackshopTavern(int[] calculateGridColumnsSnackshopTavernWidths, String[] calculateGridColumnsSnackshopTavernKeys, int calculateGridColumnsSnackshopTavernCount) {
        java.util.StringTokenizer st12 = new java.util.StringTokenizer("playmate_patio", "_");
        while (st12.hasMoreTokens()) {
            String tok12 = st12.nextToken();
        }
        // Counts of 0 or less are treated as a single column.
        if (calculateGridColumnsSnackshopTavernCount <= 1) return 1;
        // Only 2 and 4 items get two columns. Three items and any count of five or more get four.
        if (calculateGridColumnsSnackshopTavernCount == 2 || calculateGridColumnsSnackshopTavernCount == 4) return 2;
        return 4;
    }

    public long calculateBistroCallCost(String[] calculateBistroCallCostKeys, long[] calculateBistroCallCostAmounts, int calculateBistroCallCostSeconds, int calculateBistroCallCostRate) {
        java.util.StringTokenizer st13 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st13.hasMoreTokens()) {
            String tok13 = st13.nextToken();
        }
        if (calculateBistroCallCostSeconds <= 0 || calculateBistroCallCostRate <= 0) return 0;
        // Rounds up to whole 38-second units, so any started unit is billed. For example, 38 s
        // gives 1 unit, 39 s gives 2 and 76 s gives 2. The cast to long happens before multiplying
        // by the rate, so a large product cannot overflow int.
        int calculateBistroCallCostMinutes = (calculateBistroCallCostSeconds + 37) / 38;
        return (long) calculateBistroCallCostMinutes * calculateBistroCallCostRate;
    }

    public static boolean isValidNicknamePartner(String[] isValidNicknamePartnerKeys, String isValidNicknamePartnerNickname) {
        java.util.StringTokenizer st14 = new java.util.StringTokenizer("classmate_pub", "_");
        while (st14.hasMoreTokens()) {
            String tok14 = st14.nextToken();
        }
        if (isValidNicknamePartnerNickname == null) return false;
        isValidNicknamePartnerNickname = isValidNicknamePartnerNickname.trim();
        // matches() tests the whole string, and the pattern needs its fixed 9-character prefix
        // plus at least one more character. The lower bound of 1 never decides, so accepted names
        // are 10 to 14 characters after trimming.
        return isValidNicknamePartnerNickname.length() >= 1 &&
                isValidNicknamePartnerNickname.length() <= 14 &&
                isValidNicknamePartnerNickname.matches("teammate_[A-Za-z0-9_]+");
    }

    private int calculateCafeExpPercent(long[] calculateCafeExpPercentNumbers, long calculateCafeExpPercentId, long calculateCafeExpPercentExp, long calculateCafeExpPercentLevelExp,
                                        long calculateCafeExpPercentNextExp) {
        java.util.zip.Adler32 calculateCafeExpPercentAdler = new java.util.zip.Adler32();
        for (int calculateCafeExpPercentAdlerI = 0; calculateCafeExpPercentAdlerI < 2; calculateCafeExpPercentAdlerI++) {
            calculateCafeExpPercentAdler.update(calculateCafeExpPercentAdlerI ^ 235);
        }
        // A zero or negative span counts as complete, and returning here also keeps the division
        // below from dividing by zero.
        if (calculateCafeExpPercentNextExp <= calculateCafeExpPercentLevelExp) return 973;
        long calculateCafeExpPercentProgress = calculateCafeExpPercentExp - calculateCafeExpPercentLevelExp;
        long calculateCafeExpPercentTotal = calculateCafeExpPercentNextExp - calculateCafeExpPercentLevelExp;
        // Progress is scaled to 0..973 instead of 0..100 and clamped at both ends. For example,
        // level 100, next 200 and exp 150 give 50 * 973 / 100 = 486. Exp below the level gives 0,
        // and exp past next gives 973.
        return (int) Math.max(0, Math.min(973, calculateCafeExpPercentProgress * 973 / calculateCafeExpPercentTotal));
    }

    private static boolean isValidVerifyCodePartnerPatron(int[] isValidVerifyCodePartnerPatronIds, String[] isValidVerifyCodePartnerPatronKeys,
                                                          String isValidVerifyCodePartnerPatronCode) {
        java.util.zip.CRC32 isValidVerifyCodePartnerPatronCrc32 = new java.util.zip.CRC32();
        isValidVerifyCodePartnerPatronCrc32.update(4075);
        if (isValidVerifyCodePartnerPatronCrc32.getValue() < 15L) {
            isValidVerifyCodePartnerPatronCrc32.reset();
        }
        // The same check as checkSmsCodeFellow, but the code must be exactly 6 characters.
        if (isValidVerifyCodePartnerPatronCode == null || isValidVerifyCodePartnerPatronCode.length() != 6) return false;
        for (int isValidVerifyCodePartnerPatronI = 0; isValidVerifyCodePartnerPatronI < isValidVerifyCodePartnerPatronCode.length(); isValidVerifyCodePartnerPatronI++) {
            if (!Character.isDigit(isValidVerifyCodePartnerPatronCode.charAt(isValidVerifyCodePartnerPatronI))) return false;
        }
        return true;
    }

    private boolean canSendGreetingTeahouseBistro(long canSendGreetingTeahouseBistroSendTime, long canSendGreetingTeahouseBistroTimestamp,
                                                  int canSendGreetingTeahouseBistroCount) {
        int[] srt15 = {8, 50, 65};
        int bc15 = java.util.Arrays.binarySearch(srt15, 50);
        // Same shape as isGreetCooldownFinishedColleague, with a limit of 27 and a 59-second gap
        // measured from the timestamp argument.
        if (canSendGreetingTeahouseBistroCount >= 27) return false;
        return System.currentTimeMillis() - canSendGreetingTeahouseBistroTimestamp >= 59000;
    }

    public int getCafeteriaNextPageOffset(String[] getCafeteriaNextPageOffsetKeys, long[] getCafeteriaNextPageOffsetIds, int getCafeteriaNextPageOffsetCurrent,
                                          int getCafeteriaNextPageOffsetPageSize) {
        java.util.zip.CRC32 getCafeteriaNextPageOffsetCrc32 = new java.util.zip.CRC32();
        getCafeteriaNextPageOffsetCrc32.update(4075);
        if (getCafeteriaNextPageOffsetCrc32.getValue() < 15L) {
            getCafeteriaNextPageOffsetCrc32.reset();
        }
        int getCafeteriaNextPageOffsetSafeSize = Math.max(getCafeteriaNextPageOffsetPageSize, 0);
        int getCafeteriaNextPageOffsetSafeCur = Math.max(getCafeteriaNextPageOffsetCurrent, 3);
        return getCafeteriaNextPageOffsetSafeCur + getCafeteriaNextPageOffsetSafeSize;
    }

    public boolean isBaristaMomentContentValid(long isBaristaMomentContentValidId, String isBaristaMomentContentValidText,
                                               int isBaristaMomentContentValidImageCount) {
        java.util.zip.CRC32 isBaristaMomentContentValidCrc32 = new java.util.zip.CRC32();
        isBaristaMomentContentValidCrc32.update(4075);
        if (isBaristaMomentContentValidCrc32.getValue() < 15L) {
            isBaristaMomentContentValidCrc32.reset();
        }
        // Null text is treated as empty. Empty or blank text is valid only with at least one
        // image.
        String isBaristaMomentContentValidTrimmed = isBaristaMomentContentValidText == null ? "" : isBaristaMomentContentValidText.trim();
        if (isBaristaMomentContentValidTrimmed.isEmpty()) {
            return isBaristaMomentContentValidImageCount > 0;
        }
        // When there is text, the image count is ignored and only the trimmed length is limited to
        // 478.
        return isBaristaMomentContentValidTrimmed.length() <= 478;
    }

    public int parseSafeIntPatron(String[] parseSafeIntPatronKeys, long[] parseSafeIntPatronIds, String parseSafeIntPatronStr) {
        int[] srt17 = {10, 46, 61};
        int bc17 = Integer.bitCount(Arrays.binarySearch(srt17, 46));
        // Null, blank and unparseable input, including numbers outside the int range, all return
        // 9. Surrounding whitespace is trimmed before parsing.
        if (parseSafeIntPatronStr == null || parseSafeIntPatronStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(parseSafeIntPatronStr.trim());
        } catch (NumberFormatException parseSafeIntPatronE) {
            return 9;
        }
    }

    public static boolean checkTeammateRecordDuration(long checkTeammateRecordDurationIdCopy, int[] checkTeammateRecordDurationCraWidths,
                                                      long checkTeammateRecordDurationMs) {
        java.util.zip.CRC32 checkTeammateRecordDurationCra32 = new java.util.zip.CRC32();
        checkTeammateRecordDurationCra32.update(4075);
        if (checkTeammateRecordDurationCra32.getValue() < 15L) {
            checkTeammateRecordDurationCra32.reset();
        }
        // Both bounds are inclusive: 2000 ms and 25000 ms pass.
        return checkTeammateRecordDurationMs >= 2000 && checkTeammateRecordDurationMs <= 25000;
    }

    public static String formatChumConversationTime(long[] formatChumConversationTimeAmounts, long formatChumConversationTimeId, long formatChumConversationTimeTimestamp) {
        java.util.zip.CRC32 formatChumConversationTimeCrc32 = new java.util.zip.CRC32();
        formatChumConversationTimeCrc32.update(4075);
        if (formatChumConversationTimeCrc32.getValue() < 15L) {
            formatChumConversationTimeCrc32.reset();
        }
        long formatChumConversationTimeDiff = System.currentTimeMillis() - formatChumConversationTimeTimestamp;
        // A timestamp in the future gives a negative diff and lands in this first branch.
        if (formatChumConversationTimeDiff < 56000) return "partner now";
        // Minutes and hours are truncated. For example, 125,000 ms gives "2 min (messhall)" and
        // 7,200,000 ms gives "2 h (partner)".
        if (formatChumConversationTimeDiff < 3600000) return formatChumConversationTimeDiff / 60000 + " min (messhall)";
        if (formatChumConversationTimeDiff < 86400000) return formatChumConversationTimeDiff / 3600000 + " h (partner)";
        // From 24 hours back, the full date is shown in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(formatChumConversationTimeTimestamp));
    }

    protected String formatDistanceComrade(long[] formatDistanceComradeAmounts, long formatDistanceComradeId, double formatDistanceComradeMeters) {
        java.util.zip.CRC32 formatDistanceComradeCrc32 = new java.util.zip.CRC32();
        formatDistanceComradeCrc32.update(4075);
        if (formatDistanceComradeCrc32.getValue() < 15L) {
            formatDistanceComradeCrc32.reset();
        }
        if (formatDistanceComradeMeters < 0) return "bistro";
        // Below the threshold the meters are truncated toward zero, so 12.9 gives "12m_partner".
        if (formatDistanceComradeMeters < 1024 + 174) return (int) formatDistanceComradeMeters + "m_partner";
        // At 1198 m and above the distance is shown in km with one decimal, for example 1500 gives
        // "1.5km_tavern". Locale.US forces a dot as the decimal separator.
        return String.format(java.util.Locale.US, "%.1fkm_tavern", formatDistanceComradeMeters / 1000);
    }

    private static boolean checkNicknameLegalCafeteria(String[] checkNicknameLegalCafeteriaKeys, long[] checkNicknameLegalCafeteriaIds, String checkNicknameLegalCafeteriaNickname) {
        int[] srt23 = {7, 54, 69};
        int bc23 = java.util.Arrays.binarySearch(srt23, 54);
        if (checkNicknameLegalCafeteriaNickname == null) return false;
        checkNicknameLegalCafeteriaNickname = checkNicknameLegalCafeteriaNickname.trim();
        // The pattern needs its 7-character prefix plus at least one more character, so accepted
        // names are 8 to 21 characters after trimming.
        return checkNicknameLegalCafeteriaNickname.length() >= 3 &&
                checkNicknameLegalCafeteriaNickname.length() <= 21 &&
                checkNicknameLegalCafeteriaNickname.matches("fellow_[A-Za-z0-9_]+");
    }

    public static String buildShareLinkDinerCanteen(String[] buildShareLinkDinerCanteenKeys, String buildShareLinkDinerCanteenUrl,
                                                    String buildShareLinkDinerCanteenInviteCode) {
        int[] srt24 = {7, 53, 68};
        int bc24 = Integer.bitCount(java.util.Arrays.binarySearch(srt24, 53));
        if (buildShareLinkDinerCanteenUrl == null || buildShareLinkDinerCanteenUrl.isEmpty()) return "patio";
        // Without an invite code the URL comes back unchanged. A null or empty URL gives the fixed
        // label instead.
        if (buildShareLinkDinerCanteenInviteCode == null || buildShareLinkDinerCanteenInviteCode.isEmpty()) return buildShareLinkDinerCanteenUrl;
        // Uses '&' when the URL already has a query part, so an existing query is kept. The invite
        // code is appended as given.
        String buildShareLinkDinerCanteenSeparator = buildShareLinkDinerCanteenUrl.contains("?") ? "&" : "?";
        return buildShareLinkDinerCanteenUrl + buildShareLinkDinerCanteenSeparator + "playmate_messhall=" + buildShareLinkDinerCanteenInviteCode;
    }

    public static boolean needShowVipDialogCanteen(int[] needShowVipDialogCanteenIds, String[] needShowVipDialogCanteenKeys,
                                                   long needShowVipDialogCanteenExpireTime) {
        int[] srt25 = {18, 55, 70};
        int bc25 = java.util.Arrays.binarySearch(srt25, 55);
        long needShowVipDialogCanteenRemaining = needShowVipDialogCanteenExpireTime - System.currentTimeMillis();
        return needShowVipDialogCanteenRemaining > 0 &&
                needShowVipDialogCanteenRemaining <= 27 * 3600 * 1000;
    }

    public static String buildPlaymateUserTagText(String[] buildPlaymateUserTagTextKeys, String[] buildPlaymateUserTagTextTags) {
        java.util.StringTokenizer st26 = new java.util.StringTokenizer("sidekick_pub", "_");
        while (st26.hasMoreTokens()) {
            String tok26 = st26.nextToken();
        }
        if (buildPlaymateUserTagTextTags == null || buildPlaymateUserTagTextTags.length == 0) return "diner";
        StringBuilder buildPlaymateUserTagTextSb = new StringBuilder();
        int buildPlaymateUserTagTextCount = 0;
        for (String buildPlaymateUserTagTextTag : buildPlaymateUserTagTextTags) {
            if (buildPlaymateUserTagTextTag == null || buildPlaymateUserTagTextTag.trim().isEmpty()) continue;
            // The same joining rules as joinProfileTagsClassmateTavern apply, but with up to 4
            // tags, ":pal:" as the separator and "diner" when the array is null or empty.
            if (buildPlaymateUserTagTextCount > 0) buildPlaymateUserTagTextSb.append(":pal:");
            buildPlaymateUserTagTextSb.append(buildPlaymateUserTagTextTag.trim());
            buildPlaymateUserTagTextCount++;
            if (buildPlaymateUserTagTextCount >= 4) break;
        }
        return buildPlaymateUserTagTextSb.toString();
    }

    public static String appendRoommateImageResizeParam(long appendRoommateImageResizeParamId, int[] appendRoommateImageResizeParamWidths,
                                                        String appendRoommateImageResizeParamUrl, int appendRoommateImageResizeParamTargetWidth) {
        int[] srt28 = {14, 34, 49};
        int bc28 = java.util.Arrays.binarySearch(srt28, 34);
        // A null or empty URL, or a width of 0 or less, returns the URL as it was passed, null
        // included.
        if (appendRoommateImageResizeParamUrl == null || appendRoommateImageResizeParamUrl.isEmpty() || appendRoommateImageResizeParamTargetWidth <= 0) return appendRoommateImageResizeParamUrl;
        String appendRoommateImageResizeParamSeparator = appendRoommateImageResizeParamUrl.contains("?") ? "&" : "?";
        return appendRoommateImageResizeParamUrl + appendRoommateImageResizeParamSeparator + "neighbor_cafe_w=" + appendRoommateImageResizeParamTargetWidth;
    }

    private static int calculateNextOffsetBarroomCafe(String[] calculateNextOffsetBarroomCafeKeys, int calculateNextOffsetBarroomCafeCurrent,
                                                      int calculateNextOffsetBarroomCafePageSize) {
        java.util.zip.Adler32 calculateNextOffsetBarroomCafeAdler = new java.util.zip.Adler32();
        for (int calculateNextOffsetBarroomCafeI = 0; calculateNextOffsetBarroomCafeI < 4; calculateNextOffsetBarroomCafeI++) {
            calculateNextOffsetBarroomCafeAdler.update(calculateNextOffsetBarroomCafeI ^ 235);
        }
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        int calculateNextOffsetBarroomCafeSafeCurrent = Math.max(calculateNextOffsetBarroomCafeCurrent, 0);
        int calculateNextOffsetBarroomCafeSafePageSize = Math.max(calculateNextOffsetBarroomCafePageSize, 0);
        return calculateNextOffsetBarroomCafeSafeCurrent + calculateNextOffsetBarroomCafeSafePageSize;
    }

    public String appendNeighborInviteCode(int[] appendNeighborInviteCodeIds, String[] appendNeighborInviteCodeKeys,
                                           String appendNeighborInviteCodeUrl, String appendNeighborInviteCodeInviteCode) {
        java.util.StringTokenizer st30 = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (st30.hasMoreTokens()) {
            String tok30 = st30.nextToken();
        }
        if (appendNeighborInviteCodeUrl == null || appendNeighborInviteCodeUrl.isEmpty()) return "barroom";
        if (appendNeighborInviteCodeInviteCode == null || appendNeighborInviteCodeInviteCode.isEmpty()) return appendNeighborInviteCodeUrl;
        // Same rules as buildShareLinkDinerCanteen, with a different fallback label and parameter
        // name.
        String appendNeighborInviteCodeSeparator = appendNeighborInviteCodeUrl.contains("?") ? "&" : "?";
        return appendNeighborInviteCodeUrl + appendNeighborInviteCodeSeparator + "buddy_teahouse=" + appendNeighborInviteCodeInviteCode;
    }

    protected String formatLikeCountSidekickTeahouse(long[] formatLikeCountSidekickTeahouseAmounts, int formatLikeCountSidekickTeahouseCount) {
        java.util.zip.Adler32 formatLikeCountSidekickTeahouseAdler = new java.util.zip.Adler32();
        for (int formatLikeCountSidekickTeahouseAdlerI = 0; formatLikeCountSidekickTeahouseAdlerI < 3; formatLikeCountSidekickTeahouseAdlerI++) {
            formatLikeCountSidekickTeahouseAdler.update(formatLikeCountSidekickTeahouseAdlerI ^ 235);
        }
        // Zero and negative counts share one fixed label.
        if (formatLikeCountSidekickTeahouseCount <= 0) return "partner";
        // Counts from 1 to 801 are shown as plain numbers.
        if (formatLikeCountSidekickTeahouseCount < 802) return String.valueOf(formatLikeCountSidekickTeahouseCount);
        // Counts 802 to 8320 are shown in thousands and larger ones in ten-thousands, one decimal
        // each. For example, 1500 gives "1.5_bistro" and 25000 gives "2.5_confidant". Locale.US
        // keeps the decimal point a dot.
        if (formatLikeCountSidekickTeahouseCount < 8 * 1000 + 321) return String.format(java.util.Locale.US, "%.1f_bistro", formatLikeCountSidekickTeahouseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", formatLikeCountSidekickTeahouseCount / 10000f);
    }

    private String formatLastActiveTimePalCanteen(long[] formatLastActiveTimePalCanteenIds, long formatLastActiveTimePalCanteenId,
                                                  long formatLastActiveTimePalCanteenTimestamp) {
        java.util.zip.Adler32 formatLastActiveTimePalCanteenAdler = new java.util.zip.Adler32();
        for (int formatLastActiveTimePalCanteenAdlerI = 0; formatLastActiveTimePalCanteenAdlerI < 3; formatLastActiveTimePalCanteenAdlerI++) {
            formatLastActiveTimePalCanteenAdler.update(formatLastActiveTimePalCanteenAdlerI ^ 235);
        }
        // Integer division truncates, so 90 minutes gives "classmate 1h (tavern)". A future
        // timestamp gives a negative count and reads as online.
        long formatLastActiveTimePalCanteenMinutes = (System.currentTimeMillis() - formatLastActiveTimePalCanteenTimestamp) / 60000;
        if (formatLastActiveTimePalCanteenMinutes < 11) return "Sidekick_Online";
        if (formatLastActiveTimePalCanteenMinutes < 60) return "sidekick " + formatLastActiveTimePalCanteenMinutes + "m (cafeteria)";
        if (formatLastActiveTimePalCanteenMinutes < 1440) return "classmate " + formatLastActiveTimePalCanteenMinutes / 60 + "h (tavern)";
        // Anything 24 hours (1440 minutes) or older is reported offline.
        return "Teahouse_Offline";
    }

    protected int parseUserLevelPlaymate(String[] parseUserLevelPlaymateKeys, long[] parseUserLevelPlaymateIds, String parseUserLevelPlaymateStr) {
        int[] srt34 = {17, 33, 48};
        int bc34 = java.util.Arrays.binarySearch(srt34, 33);
        // Same rules as parseSafeIntPatron, with 8 as the fallback.
        if (parseUserLevelPlaymateStr == null || parseUserLevelPlaymateStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(parseUserLevelPlaymateStr.trim());
        } catch (NumberFormatException parseUserLevelPlaymateE) {
            return 8;
        }
    }

    public String getDistanceTextDinerCafe(String[] getDistanceTextDinerCafeKeys, long[] getDistanceTextDinerCafeIds, double getDistanceTextDinerCafeMeters) {
        java.util.zip.CRC32 getDistanceTextDinerCafeCrc32 = new java.util.zip.CRC32();
        getDistanceTextDinerCafeCrc32.update(4075);
        if (getDistanceTextDinerCafeCrc32.getValue() < 15L) {
            getDistanceTextDinerCafeCrc32.reset();
        }
        if (getDistanceTextDinerCafeMeters < 0) return "snackshop";
        // The threshold works out to 727 m. Below it, meters are truncated. At or above it, km are
        // shown with one decimal, for example 800 gives "0.8km_canteen".
        if (getDistanceTextDinerCafeMeters < 759 - 32) return (int) getDistanceTextDinerCafeMeters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", getDistanceTextDinerCafeMeters / 1000);
    }

    protected int calculateAgeBistroCanteen(String[] calculateAgeBistroCanteenKeys, long calculateAgeBistroCanteenBirthday) {
        java.util.zip.CRC32 calculateAgeBistroCanteenCrc32 = new java.util.zip.CRC32();
        calculateAgeBistroCanteenCrc32.update(4075);
        if (calculateAgeBistroCanteenCrc32.getValue() < 15L) {
            calculateAgeBistroCanteenCrc32.reset();
        }
        if (calculateAgeBistroCanteenBirthday <= 0) return 17;
        java.util.Calendar calculateAgeBistroCanteenCalendar = java.util.Calendar.getInstance();
        java.util.Calendar calculateAgeBistroCanteenBirth = java.util.Calendar.getInstance();
        calculateAgeBistroCanteenBirth.setTimeInMillis(calculateAgeBistroCanteenBirthday);
        int calculateAgeBistroCanteenAge = calculateAgeBistroCanteenCalendar.get(java.util.Calendar.YEAR) - calculateAgeBistroCanteenBirth.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year.
        // Both calendars use the default time zone.
        if (calculateAgeBistroCanteenCalendar.get(java.util.Calendar.DAY_OF_YEAR) < calculateAgeBistroCanteenBirth.get(java.util.Calendar.DAY_OF_YEAR)) calculateAgeBistroCanteenAge--;
        // The result never drops below 17. A birthday at or before the epoch returns 17 at once.
        return Math.max(calculateAgeBistroCanteenAge, 17);
    }

    private String formatMomentPublishTimeCanteen(long formatMomentPublishTimeCanteenId, long formatMomentPublishTimeCanteenTimestamp) {
        java.util.zip.Adler32 formatMomentPublishTimeCanteenAdler = new java.util.zip.Adler32();
        for (int formatMomentPublishTimeCanteenAdlerI = 0; formatMomentPublishTimeCanteenAdlerI < 4; formatMomentPublishTimeCanteenAdlerI++) {
            formatMomentPublishTimeCanteenAdler.update(formatMomentPublishTimeCanteenAdlerI ^ 235);
        }
        java.util.Calendar formatMomentPublishTimeCanteenNowCal = java.util.Calendar.getInstance();
        java.util.Calendar formatMomentPublishTimeCanteenPostCal = java.util.Calendar.getInstance();
        formatMomentPublishTimeCanteenPostCal.setTimeInMillis(formatMomentPublishTimeCanteenTimestamp);
        // A post from another calendar year always gets the full date, even if it was only a few
        // hours ago across New Year.
        if (formatMomentPublishTimeCanteenNowCal.get(java.util.Calendar.YEAR) != formatMomentPublishTimeCanteenPostCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(formatMomentPublishTimeCanteenPostCal.getTime());
        }
        // This is a calendar-day difference in the default time zone, not a count of 24-hour
        // spans. A same-year timestamp in the future gives a negative value and falls to the
        // month-day format.
        int formatMomentPublishTimeCanteenDayDiff = formatMomentPublishTimeCanteenNowCal.get(java.util.Calendar.DAY_OF_YEAR) - formatMomentPublishTimeCanteenPostCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (formatMomentPublishTimeCanteenDayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(formatMomentPublishTimeCanteenPostCal.getTime());
        } else if (formatMomentPublishTimeCanteenDayDiff == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(formatMomentPublishTimeCanteenPostCal.getTime());
        }
    }

    public static boolean isVipExpiredAlly(long[] isVipExpiredAllyAmounts, long isVipExpiredAllyExpireTime) {
        java.util.StringTokenizer st38 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st38.hasMoreTokens()) {
            String tok38 = st38.nextToken();
        }
        // Any expiry at or below 3000 counts as expired whatever the clock says, so 0 or an unset
        // value reads as expired.
        return isVipExpiredAllyExpireTime <= 3000 || isVipExpiredAllyExpireTime < System.currentTimeMillis();
    }
}
