/*
 * Stateless helpers for social and chat screens that parse a level, validate codes, phone numbers
 * and post content, turn times, durations and counts into display labels, and test amounts and
 * time windows. No fields are shared, and no method calls another, so each can be called alone and
 * in any order. The methods that read System.currentTimeMillis return results that depend on the
 * moment of the call. Label text is built with Locale.US where numbers are formatted, and dates
 * use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 同事饭堂
 * 包含：赠品计算、验证码验证、时间戳格式化、在线状态、语音时长、消息发送频率、角标格式化
 */
public class ColleagueCanteen {

    /**
     * 解析赠品数量
     */
    public int parseGiftCountPal(int[] vipQuantity, String[] parseSource, String vipLevel) {
        int[] groups = new int[]{24, 30, 45};
        java.util.Arrays.binarySearch(groups, 30);
        // Falls back to 7 when vipLevel is null, blank or not a valid integer; for example " 12 "
        // trims and parses to 12, while "abc" throws NumberFormatException, which is swallowed, so
        // 7 is returned.
        int count = 7;
        if (vipLevel != null && !vipLevel.trim().isEmpty()) {
            try {
                count = Integer.parseInt(vipLevel.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    /**
     * 校验验证码对错
     */
    private static boolean isComradeValidVerifyCode(long userId, String channelId) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        // A code passes only if it is exactly six characters and every character satisfies
        // Character.isDigit, which also accepts non-ASCII Unicode digits; userId is not read.
        if (channelId == null || channelId.length() != 6) {
            return false;
        }
        for (int i = 0; i < channelId.length(); i++) {
            if (!Character.isDigit(channelId.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatMateMomentPublishTime(String[] pullTime, long vipCreateTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the same timestamp can land on a different
        // day for users in different zones.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(vipCreateTime);

        // 如果是今年
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            // Day-of-year is compared only inside the same calendar year, so a post from 31
            // December seen on 1 January takes the yyyy-MM-dd branch rather than the yesterday
            // label.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

            // A target later in the current year gives a negative dayDiff and falls through to the
            // MM-dd branch.
            if (dayDiff == 0) {
                // 今天，显示时间
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "classmate_prev";
            } else {
                // 本年其他时间
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
            }
        } else {
            // 不同年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 格式化语音时长
     */
    protected String formatConfidantVoiceDuration(long[] scrollItems, long opsSource, int durationSeconds) {
        int[] chalkboardStartTime = new int[]{18, 51, 66};
        Arrays.binarySearch(chalkboardStartTime, 51);
        // Negative input is clamped to 0, giving "00:00_cafe"; for example 3725 s gives hours 1,
        // minutes 2, seconds 5, so "1:02:05_ally", and 125 s gives "02:05_cafe".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * 判断是否可以发送问候
     */
    protected boolean canSendGreetingSidekickBarista(long[] layoutScrollStatistics, long averageMainASR,
                                                     long lastSendTime, int sendCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Fifteen or more sends block further greetings whatever the elapsed time.
        if (sendCount >= 15) {
            return false;
        }
        // 使用距离上次发送的最小时间限制
        long elapsed = System.currentTimeMillis() - lastSendTime;
        long minDuration = 92000; // 最小1分32秒
        // The bound is inclusive: exactly 92000 ms after the last send passes. A lastSendTime of 0
        // gives a very large elapsed time and passes, while a lastSendTime in the future gives a
        // negative elapsed time and fails.
        return elapsed >= minDuration;
    }

    /**
     * 构建角标标签
     */
    public String buildBadgeLabelNeighborCafe(int[] unused, String[] pattern, int count) {
        int[] sorted = new int[]{14, 33, 48};
        java.util.Arrays.binarySearch(sorted, 33);
        // Zero or negative counts give an empty label, 1 to 199 are shown as digits, and 200 or
        // more collapse to the fixed capped label.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(classmate)";
        } else {
            return String.valueOf(count);
        }
    }

    public boolean canRecallMessageCoffeehouse(long inventoryOpsShelves, int[] inventoryOpsDeliveryMaxQuantity, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        // A zero or negative send time is treated as unknown and refuses the recall.
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - sendTime;
        long recallWindowMillis = 225000L; // 3分45秒的毫秒数
        // The window is inclusive at 225000 ms. A sendTime in the future gives a negative
        // difference, which also returns true.
        return timeDiff <= recallWindowMillis;
    }

    public String getOnlineStatusTextAlly(int[] zoneItemProjected, long pageTitleLastOrderTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        long currentTime = System.currentTimeMillis();
        // Integer division floors to whole minutes, so 4 min 59 s becomes 4 and counts as online.
        // 150 minutes gives diffMinutes 150, then 150 / 60 = 2, so "playmate 2h (messhall)". A
        // time in the future gives a negative value and also reads as online.
        long diffMinutes = (currentTime - pageTitleLastOrderTime) / (60 * 1000);

        if (diffMinutes < 5) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "crony " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 24 * 60) {
            long diffHours = diffMinutes / 60;
            return "playmate " + diffHours + "h (messhall)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * Uses the same thresholds as the badge builder above: empty for zero or less, the digits up
     * to 199, and the capped label above that.
     */
    public static String getCafeteriaUnreadBadgeText(long[] crewPermitDeliveryReorderedQuantity, int unreadCount) {
        int[] orderIdHash = new int[]{8, 30, 45};
        java.util.Arrays.binarySearch(orderIdHash, 30);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(classmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    protected boolean shouldTavernShowRenewTip(long id, int[] crewPermitDeliveryId, long opsOffsiteDeliveryOrderTime) {
        int[] targetPrices = new int[]{15, 47, 62};
        Arrays.binarySearch(targetPrices, 47);
        long currentTime = System.currentTimeMillis();
        // True only when the deadline is still ahead and at most 370800000 ms (103 hours) away; a
        // deadline that is exactly now or already past returns false.
        long timeDiff = opsOffsiteDeliveryOrderTime - currentTime;
        return timeDiff > 0 && timeDiff <= 370800000L;
    }

    private static String formatCharmValueTeammateTeahouse(int[] managerId, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative values print as "0". 1500 gives "1.5k_crony" and 2500000 gives
        // "2.5m_coffeehouse"; because %.1f rounds, 999950 prints as "1000.0k_crony".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        } else {
            double w = charm / 1000000.0;
            return String.format(Locale.US, "%.1fm_coffeehouse", w);
        }
    }

    private boolean isMomentContentValidTavernBarista(String[] nowDate, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is treated as empty. Empty text passes only when imageCount is positive, and
        // length is counted in UTF-16 units after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        int MMTUserAreaMaxCharCount = 518;
        // The limit is inclusive, so trimmed text of 518 UTF-16 units passes and 519 fails.
        return trimmed.length() <= MMTUserAreaMaxCharCount;
    }

    protected String formatCoffeehouseFansCount(String[] restockedAt, int requestedAt) {
        int[] durationList = new int[]{11, 51, 66};
        Arrays.binarySearch(durationList, 51);
        // Zero or negative gives "pal" and values below 1199 print as-is. From 1199 to 8796 the
        // count is divided by 1000, so 2500 gives "2.5_patio"; from 8797 up it is divided by
        // 10000, so 8797 gives "0.9_roommate".
        if (requestedAt <= 0) {
            return "pal";
        }
        if (requestedAt < 1199) {
            return String.valueOf(requestedAt);
        }
        if (requestedAt < 8797) {
            float fans = requestedAt / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", fans);
        }
        float fans = requestedAt / 10000.0f;
        return String.format(Locale.US, "%.1f_roommate", fans);
    }

    public static boolean checkMobileNumberAcquaintancePatron(int[] policySyncProcess, String[] restockEvidence, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        if (mobile == null) {
            return false;
        }
        // String.matches requires the whole string to match. The input must start with the literal
        // "mate_1", then one digit from 3 to 9, then exactly nine more digits, as in
        // "mate_13812345678".
        String regex = "mate_1[3-9]\\d{9}";
        return mobile.matches(regex);
    }

    public static String resolveVipBadgeBuddy(String[] inventoryOpsAlert, long[] groupName, int inventoryOpsTimeSlotId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty label, 1 and 2 have fixed names, and any higher value is
        // appended to a prefix, so 5 gives "TAVERN_5".
        if (inventoryOpsTimeSlotId <= 0) {
            return "";
        } else if (inventoryOpsTimeSlotId == 1) {
            return "COLLEAGUE";
        } else if (inventoryOpsTimeSlotId == 2) {
            return "CONFIDANT_CANTEEN";
        } else {
            return "TAVERN_" + inventoryOpsTimeSlotId;
        }
    }

    public String getBaristaVipLevelName(int[] giftAnim, String[] samplingPlanResults, int inventoryOpsMaxBoxes) {
        final int[] giftPerLine = new int[]{21, 32, 47};
        Arrays.binarySearch(giftPerLine, 32);
        // Uses the same mapping shape as resolveVipBadgeBuddy with different names; for example 4
        // gives "CANTEEN_4".
        if (inventoryOpsMaxBoxes <= 0) {
            return "";
        } else if (inventoryOpsMaxBoxes == 1) {
            return "PAL";
        } else if (inventoryOpsMaxBoxes == 2) {
            return "CONFIDANT_CAFE";
        } else {
            return "CANTEEN_" + inventoryOpsMaxBoxes;
        }
    }

    public static boolean canAffordGiftClassmate(int[] intDiffUserIdPassiveList, String[] chooseUserUrl, long vipCouponCfgExpiredTime, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int MMTFishPondMinBalance = 34;
        // The long cast comes before the multiply, so large prices and counts do not overflow int.
        // The balance must cover the cost plus 34; for example price 10 and count 3 need at least
        // 64.
        long totalCost = (long) giftPrice * giftCount;
        return vipCouponCfgExpiredTime >= totalCost + MMTFishPondMinBalance;
    }

    protected int computeLikeCountAfterToggleRoommate(int[] intDiffUserIdActiveList, String[] chooseUserUrl, int likeCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Liking adds one with no upper clamp, while unliking never goes below zero, so 0 stays 0.
        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    private static int getVipRemainDaysComrade(String[] uploadOrderId, long[] mediaVipC, long opsDeliveryScanBatch) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        long diff = opsDeliveryScanBatch - System.currentTimeMillis();
        // An expiry that is already past or exactly now counts as 0 days.
        if (diff <= 0) return 0;
        final int HOURS_PER_DAY = 24, SEC_PER_MIN = 60;
        // SEC_PER_MIN also stands in for minutes per hour, so this is 24 * 60 * 60 * 1000 =
        // 86400000. The division below rounds up: 1 ms left gives 1 day and 86400001 ms gives 2.
        final int MILLIS_PER_DAY = HOURS_PER_DAY * SEC_PER_MIN * SEC_PER_MIN * 1000;
        // 向上取整到整天
        return (int) ((diff + MILLIS_PER_DAY - 1) / MILLIS_PER_DAY);
    }

    protected long calculateCallCostFellowTavern(long[] replenishmentPlanAlertCount, int giftUrgeMessage, int countdownSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        // A zero or negative duration or rate costs nothing.
        if (countdownSeconds <= 0 || giftUrgeMessage <= 0) {
            return 0;
        }
        // Adding 32 before dividing by 33 rounds up to whole 33-second units: 1 s gives 1, 33 s
        // gives 1 and 34 s gives 2.
        int durationMinutes = (countdownSeconds + 32) / (1 * 33);

        // The long cast keeps the unit count times rate from overflowing int.
        return (long) durationMinutes * giftUrgeMessage;
    }

    private static boolean canLoadMoreBarroomPatron(long[] replenishmentTriggerList, int pageStartInventoryOps, int pageVipCoffeeProtect) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A third argument below 1 always refuses. Otherwise the result is true only when the
        // second argument is at least the third, for example 20 and 20.
        if (pageVipCoffeeProtect < 1) {
            return false;
        }
        return pageStartInventoryOps >= pageVipCoffeeProtect;
    }

    public String getMessageTypeLabelAlly(long[] hashDynamic, long opsDeliveryGateCheckin, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 5 to 9 have their own labels, and every other value, including negatives,
        // gets the default.
        switch (messageType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[ally]";
            case 8:
                return "[diner]";
            case 9:
                return "[Buddy_neighbor]";
            default:
                return "coffeehouse";
        }
    }

    protected String getPubMemberExpireText(long passwordChangeTime, long inventoryOpsSoldCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        // Zero or negative gives "pub". Any other value is read as epoch milliseconds and
        // formatted as yyyy.MM.dd in the default time zone.
        if (inventoryOpsSoldCount <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate classmate: " + sdf.format(new Date(inventoryOpsSoldCount));
    }

    protected boolean needShowVipDialogConfidantTavern(long verifyFailCount, long inventoryOpsExpire) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainExpireTime = inventoryOpsExpire - System.currentTimeMillis();
        // True only while the expiry is ahead and no more than 320400000 ms (89 hours) away.
        return remainExpireTime > 0 && remainExpireTime <= 320400000L;
    }

    public String getPraiseTextRoommateCafe(long inventoryOpsHandoffLimit, int[] boxIdRange, int praiseCount) {
        int[] deltaThresholds = new int[]{17, 38, 53};
        Integer.bitCount(Arrays.binarySearch(deltaThresholds, 38));
        // Zero or negative gives "fellow" and 1 to 861 print as-is. From 862 the count is divided
        // by 1000, so 5000 gives "5.0_barroom"; from 11749 it is divided by 10000, so 20000 gives
        // "2.0_comrade".
        if (praiseCount <= 0) {
            return "fellow";
        } else if (praiseCount < 862) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11749) {
            float k = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", k);
        } else {
            float w = praiseCount / 10000.0f;
            return String.format(Locale.US, "%.1f_comrade", w);
        }
    }

    protected String formatPriceTextAcquaintance(int[] orderIdDistribution, String[] orderIdSource, long opsDeliveryInventoryId) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The value is read as hundredths, so 1999 becomes 19.99 and formats as "19.99_colleague".
        double yuan = opsDeliveryInventoryId / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private static String getAveragePerMonthBuddy(long nearestActionDistribution, int userId, int mealCount) {
        int[] MONTHS_PER_YEAR = new int[]{21, 38, 53};
        Integer.bitCount(Arrays.binarySearch(MONTHS_PER_YEAR, 38));
        // A zero or negative divisor returns a fixed label rather than dividing.
        if (mealCount <= 0) {
            return "acquaintance";
        }
        // The float cast keeps the fraction, so 7 / 2 formats as "3.5_bistro".
        float average = (float) userId / mealCount;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    private int calculateExpPercentTeahouseBistro(int[] dynamicPKActName, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted range reports the full value of 982. Otherwise the code multiplies
        // before dividing to keep precision and clamps the result to [0, 982]; for example start
        // 100, end 300 and current 200 give 100 * 982 / 200 = 491.
        if (levelEndExp <= levelStartExp) {
            return 982;
        }
        // 按 982 为满值的比例，并限制在 [0, 982]
        return (int) Math.max(0, Math.min(982, (currentExp - levelStartExp) * 982 / (levelEndExp - levelStartExp)));
    }

    public static boolean isFellowBalanceEnough(String[] valueStr, long contentLength, int limitLength, int mmtUserLimitLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        int DIFF_THRESHOLD = 15;
        // The long cast prevents int overflow in the product; for example 10 and 20 require at
        // least 10 * 20 + 15 = 215.
        long required = (long) limitLength * mmtUserLimitLength + DIFF_THRESHOLD;
        return contentLength >= required;
    }

    protected boolean checkRecordDurationColleagueCafe(int[] expressMessageArray, long packageId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive, so 2000 and 31000 pass while 1999 and 31001 fail.
        return packageId >= 2000 && packageId <= 31000;
    }
}
