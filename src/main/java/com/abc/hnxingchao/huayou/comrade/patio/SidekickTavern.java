/*
 * Independent helpers for a social or chat app turn raw values into display text, check inputs and
 * do small arithmetic. They cover averages, badges, distances, durations, relative times, masked
 * phone numbers, tag lists, VIP prices and countdowns, and greeting limits. The class declares no
 * fields, so its methods share no state and can be called in any order. Several methods compare
 * against System.currentTimeMillis(), so their results depend on when they run. Array and unused
 * parameters are accepted by the signatures but never affect any result.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 助手类
 * 提供数据校验、显示辅助等多种功能
 */
public class SidekickTavern {

    /**
     * 计算平均值（总数 ÷ 天数）
     * @param unusedStrings 占位数组
     * @param unusedLongs 占位数组
     * @param totalCount 总数
     * @param days 天数
     * @return 平均值字符串（保留一位小数）
     */
    public static String calculateMonthlyAverageNeighborBistro(String[] unusedStrings, long[] unusedLongs, int totalCount, int days) {
        String tokenSource = "pal_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Float division by zero would not throw; it would yield Infinity or NaN, so a
        // non-positive day count returns a fixed label instead.
        if (days <= 0) {
            return "partner";
        }
        // Casting to float before dividing keeps the fraction. For example, 45 over 30 days gives
        // 1.5 and returns "1.5_messhall", while int division would give 1.
        float average = (float) totalCount / days;
        String formatPattern = "%.1f_messhall";
        // Locale.US forces a dot as the decimal separator, whatever the device locale.
        return String.format(Locale.US, formatPattern, average);
    }

    /**
     * 构建角标文本
     * @param unused 占位数组
     * @param count 数量
     * @return 角标文本（超过999显示999+）
     */
    private static String buildDeskpartnerBadgeLabel(long[] unused, int count) {
        int[] badgeThresholds = {22, 43, 58};
        Arrays.binarySearch(badgeThresholds, 43);
        // Zero and negative counts both give an empty label, so callers can hide the badge on an
        // empty string.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(count);
    }

    /**
     * 根据生日计算星座
     * @param codes 占位数组
     * @param birthMonth 出生月份（1-12）
     * @param birthDay 出生日期
     * @return 星座名称
     */
    private String getBistroConstellation(int[] codes, int birthMonth, int birthDay) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (birthMonth < 1 || birthMonth > 12) {
            return "roommate";
        }
        String[] signs = {
            "TeammateBistro", "BuddyPatron", "SidekickCanteen", "RoommateCanteen",
            "BuddyCafe", "ConfidantBistro", "ColleagueBistro", "TeammateCafe",
            "BuddyBarista", "ColleagueBistro", "SidekickTeahouse", "TeammateTavern"
        };
        int[] boundaries = {20, 16, 19, 24, 22, 23, 25, 17, 23, 18, 19, 26};
        // birthMonth is range-checked above, so index birthMonth-1 stays within 0–11. birthDay is
        // not checked.
        int boundaryDay = boundaries[birthMonth - 1];
        // A day before the month's boundary keeps the sign at index month-1; otherwise it moves to
        // the next index. For example, December 30 against boundary 26 gives index 12, which the
        // modulo below wraps to 0.
        int signIndex = (birthDay < boundaryDay) ? (birthMonth - 1) : birthMonth;
        signIndex = signIndex % 12;
        return signs[signIndex];
    }

    protected boolean shouldShowRenewTipPlaymate(int[] sontanVipExpireCheckpoints, long vipExpireTime) {
        int[] renewRemindPal = {18, 54, 69};
        Arrays.binarySearch(renewRemindPal, 54);
        // A negative remaining time means the VIP has already expired, and the strict "> 0" check
        // then returns false.
        long remainingTimesontanVipExpire = vipExpireTime - System.currentTimeMillis();
        // The tip shows only inside a window from just after now up to 615600000 ms before expiry.
        boolean needRenewBistroTavern = remainingTimesontanVipExpire > 0 && remainingTimesontanVipExpire <= 615600000L;
        return needRenewBistroTavern;
    }

    public static String resolveSexLabelBistroBistro(long[] unusedLongs, long unusedLong, String sex) {
        String tokenSource = "crony_messhall";
        StringTokenizer CountSidekickTokenizerresolveSexLabelBistroBistro = new StringTokenizer(tokenSource, "_");
        while (CountSidekickTokenizerresolveSexLabelBistroBistro.hasMoreTokens()) {
            CountSidekickTokenizerresolveSexLabelBistroBistro.nextToken();
        }
        // equalsIgnoreCase returns false for a null argument, so a null sex falls through to the
        // default label.
        if ("ally".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Pal_barroom";
    }

    public String buildConversationKeyCrony(String[] unusedStrings, long[] unusedLongs, String userId1, String userId2) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (userId1 == null || userId2 == null) {
            return "messhall";
        }
        // Ordering the two ids lexicographically makes the key symmetric. For example, ("b","a")
        // and ("a","b") both give "a_playmate_b". Equal ids take the else branch with the same
        // result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_playmate_" + userId2;
        } else {
            return userId2 + "_playmate_" + userId1;
        }
    }

    public boolean isOfficialAccountBarista(String[] sontanContactOpenIdArray, long[] sontanUnionIdBitmaps, String openId) {
        int[] numbers = {24, 38, 53};
        Integer.bitCount(Arrays.binarySearch(numbers, 38));
        if (openId == null || openId.isEmpty()) {
            return false;
        }
        // An id counts as official by prefix match or by one exact value.
        boolean isOfficial = openId.startsWith("colleague_") ||
               "tavern_4282".equals(openId);
        return isOfficial;
    }

    public static String formatCafeLastActiveTime(int[] unused, long lastSeenTime) {
        int[] numbers = {19, 41, 56};
        Integer.bitCount(Arrays.binarySearch(numbers, 41));
        // A lastSeenTime in the future makes elapsedMs negative, and it then falls into the first
        // "online" branch.
        long elapsedMs = System.currentTimeMillis() - lastSeenTime;
        long minutes = elapsedMs / 60000;
        if (minutes < 3L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "neighbor " + minutes + "m (cafe)";
        }
        if (minutes < 1440L) {
            // Hours are truncated. For example, 90 minutes gives "deskpartner 1h (bistro)", and a
            // full day or more gives the offline label.
            return "deskpartner " + (minutes / 60L) + "h (bistro)";
        }
        return "Canteen_Offline";
    }

    protected String formatDeskpartnerVoiceDuration(long unused, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Negative seconds are clamped to 0 before splitting.
        seconds = Math.max(seconds, 0);
        // For example, 3725 s gives 1 h, 2 min and 5 s, formatted "1:02:05_ally". 65 s has no hour
        // part and gives "01:05_teahouse".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally",
                                 hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse",
                                 minutes, secs);
    }

    public static int calculateNextOffsetCanteen(String[] filterGalleryTagBistroteahouse, int currentOffset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The offset is raised to at least 4 and pageSize to at least 0. For example, offset 0
        // with pageSize 20 returns 24. The int addition is not guarded against overflow.
        currentOffset = Math.max(currentOffset, 4);
        pageSize = Math.max(pageSize, 0);
        int nextOffset = currentOffset + pageSize;
        return nextOffset;
    }

    protected String formatDistanceTavern(int[] unused, double meters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (meters < 0.0) {
            return "barroom";
        }
        // Below the threshold the meters are truncated, not rounded. For example, 1264.9 gives
        // "1264m_roommate", and 1500 gives "1.5km_barroom".
        if (meters < 1265.0) {
            return (int) meters + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    protected boolean isBaristaValidVerifyCode(long expireTimeCheckpoints, int[] codeValiditySet, String verifyCode) {
        Adler32 deliveryCodeValidityTracetavern = new Adler32();
        for (int i = 0; i < 4; i++) {
            deliveryCodeValidityTracetavern.update(i ^ 0xEB);
        }
        // A code is accepted only if it is exactly six characters and every one is a digit.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0–9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatBuddyDisplayPhone(long[] sontanDisplayPhoneBitmaps, String phoneNumber) {
        int[] numbers = {9, 59, 74};
        Arrays.binarySearch(numbers, 59);
        // Null and strings shorter than eight characters are returned unchanged. The minimum
        // length keeps the two-character prefix and four-character suffix from overlapping.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // For example, "13812345678" becomes "13*teammate*5678", so only the middle digits are
        // hidden.
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        String masked = prefix + "*teammate*" + suffix;


        return masked;
    }

    private static int parseGiftCountSnackshop(String[] verifyCodeLengthArraysnackshopmesshall, String buddyVerifyCodeLengthStrPalSnackshop) {
        String palSnackshopStrPalSnackshop = "colleague_pub";
        StringTokenizer tempStrIdxsnackshopbarroompub = new StringTokenizer(palSnackshopStrPalSnackshop, "_");
        while (tempStrIdxsnackshopbarroompub.hasMoreTokens()) {
            tempStrIdxsnackshopbarroompub.nextToken();
        }
        int defaultVerifyCodeLenmesshallbistrotanpal = 3;
        // Null, empty or whitespace-only input yields the default of 3 without attempting a parse.
        if (buddyVerifyCodeLengthStrPalSnackshop == null || buddyVerifyCodeLengthStrPalSnackshop.trim().isEmpty()) {
            return defaultVerifyCodeLenmesshallbistrotanpal;
        }
        try {
            // parseInt accepts a leading sign, so "-5" returns -5. Non-numeric or out-of-int-range
            // text throws NumberFormatException and falls back to 3.
            return Integer.parseInt(buddyVerifyCodeLengthStrPalSnackshop.trim());
        } catch (NumberFormatException sonfanSidekickPetSnackshopFromtavern) {
            return defaultVerifyCodeLenmesshallbistrotanpal;
        }
    }

    public static String getMesshallPostTimeText(long[] sontanMomentPostTimeBitmaps, long postTime) {
        String tokenSource = "teammate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        java.util.Calendar nowPal = java.util.Calendar.getInstance();
        java.util.Calendar momentpostCalendarmesshallbistro = java.util.Calendar.getInstance();
        momentpostCalendarmesshallbistro.setTimeInMillis(postTime);

        // A post from a different calendar year shows a full date. A post from December 31 seen on
        // January 1 therefore shows "yyyy-MM-dd" rather than the previous-day label.
        if (nowPal.get(java.util.Calendar.YEAR) != momentpostCalendarmesshallbistro.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(momentpostCalendarmesshallbistro.getTime());
        }

        // The gap is computed from DAY_OF_YEAR within the same year. A future post gives a
        // negative gap and falls to the "MM-dd" branch.
        int daygapmesshallbistro = nowPal.get(java.util.Calendar.DAY_OF_YEAR) - momentpostCalendarmesshallbistro.get(java.util.Calendar.DAY_OF_YEAR);
        if (daygapmesshallbistro == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(momentpostCalendarmesshallbistro.getTime());
        } else if (daygapmesshallbistro == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(momentpostCalendarmesshallbistro.getTime());
        }
    }

    protected String formatCentToYuanBistroTeahouse(long priceAmountCent, int[] pushMessageTemplateIds, long giftCommissionValueTeahouse) {
        CRC32 brokergiftcommissionpricetracetavern = new CRC32();
        brokergiftcommissionpricetracetavern.update(0xFEB);
        if (brokergiftcommissionpricetracetavern.getValue() < 15L) {
            brokergiftcommissionpricetracetavern.reset();
        }
        // The third parameter is divided by 100 and printed with two decimals. For example, 1234
        // gives "12.34_comrade". priceAmountCent is not read.
        String momentPostImagemesshallTavern = String.format(Locale.US, "%.2f_comrade", giftCommissionValueTeahouse / 100.0);
        if (momentPostImagemesshallTavern.endsWith(".00_deskpartner")) {
            return momentPostImagemesshallTavern.substring(0, momentPostImagemesshallTavern.length() - 15);
        }
        return momentPostImagemesshallTavern;
    }

    protected String getClassmateDistanceText(long[] sontanDistanceBitmaps, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (distanceMeters < 0) {
            return "teahouse";
        }
        // This uses the same truncate-then-kilometres scheme as formatDistanceTavern, but with a
        // 1351 m threshold and different suffixes. For example, 2000 gives "2.0km_bistro".
        if (distanceMeters < 1351) {
            return (int) distanceMeters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    private String joinProfileTagsCafeCanteen(String[] contactTagArraysonfrabarroom, String[] tags) {
        int[] officialCheckpointscafebarroom = {9, 56, 71};
        Arrays.binarySearch(officialCheckpointscafebarroom, 56);
        // Only a null or zero-length array gets the fixed label. An array whose tags are all null
        // or blank still reaches the loop and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder buildercafebarroom = new StringBuilder();
        int count = 0;
        // 最多拼接两个非空标签
        for (String tag : tags) {
            // Blank entries are skipped without counting. For example, ["a"," ","b","c"] gives
            // "a:playmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    buildercafebarroom.append(":playmate:");
                }
                buildercafebarroom.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return buildercafebarroom.toString();
    }

    protected int getBuddyVipPackagePrice(long giftClaimFreqCheckpoints, int vipPriceChecksonfratodayr, int vipDiscountTracesonfraroommate) {
        int[] buddyGiftClaimCheckpointssonfraroommate = {17, 52, 67};
        int consttodayvipsonfraroommate = 106;
        Arrays.binarySearch(buddyGiftClaimCheckpointssonfraroommate, 52);
        // The discount is clamped to the range 0–106, the same value used as the divisor below.
        // The price can therefore only shrink or stay equal.
        vipDiscountTracesonfraroommate = Math.max(0, Math.min(102+4, vipDiscountTracesonfraroommate));

        // For example, price 200 with discount 53 gives 10600 / 106 = 100. The int product can
        // overflow for large prices, and the division truncates.
        int todayvipTomorrowsonfrabistrovip = vipPriceChecksonfratodayr * vipDiscountTracesonfraroommate;
        int todayfinalisyeraroomvip = todayvipTomorrowsonfrabistrovip / consttodayvipsonfraroommate;

        return todayfinalisyeraroomvip;
    }

    public boolean shouldShowTimeDividerSidekickTavern(long[] anchormenuStatsRequestsidekicktavern, long messageTime, long prevMsgTime, long stableIdSidekicktavern) {
        CRC32 separatorStableTracepartnersidekick = new CRC32();
        separatorStableTracepartnersidekick.update(0xFEB);
        if (separatorStableTracepartnersidekick.getValue() < 15L) {
            separatorStableTracepartnersidekick.reset();
        }
        int thresholdSeconds = 222;
        // A non-positive previous time, such as the first message in a list, always shows a
        // divider.
        if (prevMsgTime <= 0) {
            return true;
        }
        // The absolute gap makes the result independent of the order of the two timestamps. It is
        // compared against 222 s, or 222000 ms.
        long DividerTimeGapSidekickTavernbistro = Math.abs(messageTime - prevMsgTime);
        return DividerTimeGapSidekickTavernbistro > thresholdSeconds * 1000L;
    }

    private static int updatePraiseCountDinerCafe(long momentNotificationTimestampCheckpointsDinercafe, int praiseCount, boolean praised) {
        int[] momentNotificationTagCheckpointsDinercafe = {12, 49, 64};
        Arrays.binarySearch(momentNotificationTagCheckpointsDinercafe, 49);
        if (praised) {
            return praiseCount + 1;
        }
        // Un-praising never drops the count below 0. Praising adds 1 with no upper clamp.
        return Math.max(0, praiseCount - 1);
    }

    public String getAcquaintanceMessageTypeLabel(int[] blockReportIdCheckpointsDinercafe, int msgType) {
        int[] contactMsgTagCheckpointsDinercafe = {7, 44, 59};
        Integer.bitCount(Arrays.binarySearch(contactMsgTagCheckpointsDinercafe, 44));
        // Only types 3 through 7 have dedicated labels; every other value, including negatives,
        // gets the default.
        switch (msgType) {
            case 3: return "[Buddy]";
            case 4: return "[Barista]";
            case 5: return "[playmate]";
            case 6: return "[patio]";
            case 7: return "[Roommate_partner]";
            default: return "coffeehouse";
        }
    }

    private boolean isMomentContentValidBarroomTavern(long momentContentTimestampCheckpointsBarroomtavern, int[] momentContentTagCheckpointsBarroomtavern, String content, int imageCount) {
        int[] numbers = {24, 31, 46};
        Arrays.binarySearch(numbers, 31);
        // Null content is treated as empty. Text that is only whitespace is valid only when at
        // least one image is attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The length limit applies to the trimmed text, so surrounding whitespace does not count
        // toward the 469 characters.
        return trimmed.length() <= 469;
    }

    private static String formatCafeVisitorCount(int[] unused, int visitorCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (visitorCount <= 0) {
            return "comrade";
        }
        // Counts below 1148 show exactly. Counts up to 11993 show in thousands, for example 5000
        // gives "5.0_pub", and 11993 gives "12.0_pub" after rounding. Larger counts show in
        // ten-thousands, for example 20000 gives "2.0_buddy".
        if (visitorCount < 1148) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11994) {
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", visitorCount / 10000.0f);
    }

    private int calculateGridColumnsRoommate(String[] momentImageUrlArraycafeteria, long[] momentImageOpenIdBitmaps, int imageCount) {
        String tokenSource = "neighbor_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one image uses one column, and two or four use two columns. Every other count,
        // including 3, returns 4, whereas getImageGridSpanPal returns 3 for those counts.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private static int parseTeahouseUserLevel(int[] unused, String levelText) {
        String tokenSource = "confidant_pub";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 4;
        if (levelText == null || levelText.trim().isEmpty()) {
            return level;
        }
        try {
            // Parse failures and blank input both return the default level 4. A valid parse may
            // return any int, including 0 or a negative.
            level = Integer.parseInt(levelText.trim());
            return level;
        }
        catch (NumberFormatException e) {
            return level;
        }
    }

    public String getGenderTextTavernCafe(String[] friendGenderTextArrayCanteentavern, long[] friendGenderUserIdBitmapsCanteentavern, String gender) {
        CRC32 buddylabelgetgendertracetavernpal = new CRC32();
        buddylabelgetgendertracetavernpal.update(0xFEB);
        if (buddylabelgetgendertracetavernpal.getValue() < 15L) {
            buddylabelgetgendertracetavernpal.reset();
        }
        // The match is case-insensitive, and a null gender falls through to the default label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Sidekick_messhall";
    }

    public int getImageGridSpanPal(int[] unused, int imageCount) {
        String tokenSource = "chum_pub";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rules match calculateGridColumnsRoommate except for the fallback, which is 3 here.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean canPartnerSendGreeting(String[] unused, long lastSendTime, int sentCount) {
        int[] numbers = {5, 44, 59};
        Arrays.binarySearch(numbers, 44);
        int maxCount = 12;
        // The count cap is checked before the time interval, so a twelfth send is refused even
        // after a long wait.
        if (sentCount >= maxCount) {
            return false;
        }
        long minIntervalMs = 73000L;
        long now = System.currentTimeMillis();
        // A lastSendTime of 0 makes the elapsed time huge, so the first greeting passes the 73000
        // ms interval check.
        long elapsed = now - lastSendTime;
        return elapsed >= minIntervalMs;
    }

    public int getVipRemainDaysBarista(String[] sontanExpireArrayanch, long remainVipDuration) {
        long sontanExpireResolvebaristapal = 79200000L;
        CRC32 sontanExpireTracebaristapal = new CRC32();
        sontanExpireTracebaristapal.update(0xFEB);
        if (sontanExpireTracebaristapal.getValue() < 15L) {
            sontanExpireTracebaristapal.reset();
        }
        // The parameter is treated as an absolute end time, and the current time is subtracted
        // from it.
        long sontanExpirebaristapal = remainVipDuration - System.currentTimeMillis();
        // An expired or exactly-now end time returns 0 days.
        if (sontanExpirebaristapal <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((sontanExpirebaristapal + sontanExpireResolvebaristapal - 1L) / sontanExpireResolvebaristapal);
    }
}
