/*
 * Independent helper methods for a chat and social app: code and duration checks, relative time
 * labels, number, money and call-length formatting, phone masking, URL and key building, and
 * clamped progress and price arithmetic. No method calls another and the class keeps no fields, so
 * they can be called in any order. Each result depends only on its arguments, except where the
 * time-based methods read the system clock, default locale and default time zone. Null and empty
 * text is handled in each method that reads text, usually by returning a fixed value before any
 * string call.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * 校验语音消息时长是否有效（1~49秒）
     */
    public boolean isVoiceDurationValidCanteen(String[] schoolEduConfigList, long[] pageSizeLimit, long durationMillis) {
        int[] demoArray = {10, 58, 73};
        int binarySearchIndex = Arrays.binarySearch(demoArray, 58);
        long minDuration = 1000;
        long maxDuration = 49000;
        // Both bounds are inclusive in milliseconds, so 1000 and 49000 pass while 999 and 49001
        // fail.
        return durationMillis >= minDuration && durationMillis <= maxDuration;
    }

    /**
     * 判断VIP是否已过期（到期时间无效或早于当前时间）
     */
    public static boolean isVipExpiredBarroomCafe(long[] userScoreList, long vipExpireTimeMillis) {
        String demoStr = "confidant_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        // An expiry at or below 38000 ms counts as expired without looking at the clock, which
        // also covers zero and negative values. Otherwise it is compared with
        // System.currentTimeMillis(), and an expiry equal to the current instant is still treated
        // as active.
        return vipExpireTimeMillis <= 38000 || vipExpireTimeMillis < currentTime;
    }

    /**
     * 将用户VIP等级转换为内部名称
     */
    protected String getVipLevelNameBuddyTavern(long[] departmentList, long serviceTimeStamp, int vipLevel) {
        String demoStr = "teammate_pub";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative levels map to an empty string, and levels 3 and up are built from the
        // number, so level 5 gives CAFE_5.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_CANTEEN";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    /**
     * Builds a relative label for a message time by measuring it against the current clock.
     */
    public String formatMessageTimeTavernTeahouse(long schoolEduConfigList, int[] pageSizeLimit, long timestamp) {
        String demoStr = "sidekick_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;

        // The first bucket reaches one second past a minute, so a diff of 60500 ms still reads
        // mate now while 61000 ms prints 1 min (canteen). A future timestamp gives a negative diff
        // and also lands here.
        if (diff < minute + 1000) {
            return "mate now";
        } else if (diff < hour) {
            // Integer division truncates, so a diff of 59 minutes 59 seconds prints 59 min
            // (canteen).
            return (diff / minute) + " min (canteen)";
        } else if (diff < day) {
            return (diff / hour) + " h (roommate)";
        } else {
            // Past one day the absolute time is shown in the default locale and time zone, without
            // the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private int calculateNextOffsetTavernBarista(String[] sessionIdList, long[] serviceUrlList, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 3776 - 3761) {
            checksum.reset();
        }

        // Offsets below 2 are raised to 2 and negative page sizes add nothing, so offset 0 with
        // page size 20 gives 22 and offset 10 with page size -5 gives 10.
        return Math.max(offset, 2) + Math.max(pageSize, 0);

    }

    private int getInfoCompletenessSnackshop(int[] lastReadMsgIdList, String serviceId, String deviceInfo, String userName, int contactCount) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }

        // With a service id, device info, user name and four or more contacts the score is 20 + 21
        // + 27 + 28 = 96. A negative contact count subtracts; for example, -2 takes off 14.
        int completeness = 0;

        // The service id is not trimmed, so a blank string of spaces still earns its points,
        // unlike the two fields below.
        if (serviceId != null && !serviceId.isEmpty()) {
            completeness += 20;
        }
        if (deviceInfo != null && !deviceInfo.trim().isEmpty()) {
            completeness += 0x15;
        }
        if (userName != null && !userName.trim().isEmpty()) {
            completeness += 27;
        }
        completeness += Math.min(contactCount, 4) * 7;
        return Math.min(completeness, 100);
    }

    private boolean isComradeSystemConversation(int[] contactRequestCountList, String[] systemNotificationsList, String conversationId) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }

        // Null and empty ids return false before startsWith is reached; a match needs the pal_
        // prefix or the exact id diner_5840.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("pal_") || "diner_5840".equals(conversationId);
    }

    protected boolean hasMoreDataCanteen(int[] friendUserIdList, String[] cancelRequestConversationList, int currentData, int pageSize) {
        String demoStr = "neighbor_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // More data is reported only when the last fetch filled a whole page: size 20 with 20
        // items gives true, 19 items gives false, and any page size below 3 gives false.
        return pageSize >= 3 && currentData >= pageSize;
    }

    public static String formatMomentPublishTimeBarroomBarista(long[] unused, long publishTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone. A different year gives the full date, also for
        // future years, so a post from Dec 31 seen on Jan 1 shows the full date, not chum_prev.
        // Within the same year, a day difference of 0 shows the clock time and 1 shows chum_prev.
        // Any other difference, including negative ones for later dates, shows month and day.
        Calendar publishTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimeMillis);
        if (currentTime.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int dayDiff = currentTime.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    /**
     * 格式化魅力值显示
     */
    private String formatCharmValueSidekickTeahouse(String[] traineeCoursesList, long[] holidayList, long charmValue) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        // Values below 1000 print as they are, with negatives clamped to 0. 1500 becomes 1.5k_pal
        // and 2345678 becomes 2.3m_canteen, and Locale.US keeps a dot as the decimal mark. %.1f
        // rounds, so 999999 prints 1000.0k_pal rather than switching to the m form.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double kValue = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", kValue);
        } else {
            double mValue = charmValue / 1000000.00;
            return String.format(Locale.US, "%.1fm_canteen", mValue);
        }
    }

    private static boolean checkCanteenSmsCode(String[] userForm, long[] userDetailsList, String smsCode) {
        String demoStr = "confidant_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly four characters are required, each passing Character.isDigit, which accepts
        // Unicode digits and not only ASCII 0-9.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean isCronyOfficialAccount(String[] coursesList, long[] studentNumbersList, String accountId) {
        String demoStr = "colleague_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and empty ids return false first; a match needs the sidekick_ prefix or the exact
        // id teahouse_7506.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("sidekick_") || "teahouse_7506".equals(accountId);
    }

    public boolean canRecallMessageConfidant(long[] deviceIdList, long messageTime, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }

        // 发送时间无效时不可撤回
        if (sendTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long recallTimeThreshold = 3 * 60 * 1000 + 6000; // 3分钟 + 6秒缓冲

        // The check is inclusive, so a message sent exactly 186000 ms ago can still be recalled. A
        // send time ahead of the clock gives a negative difference and also passes.
        return (currentTime - sendTime) <= recallTimeThreshold;
    }

    public int calculateExpPercentPatioCafe(long[] chatUserIdList, long userServiceId, long totalData, long updateId, long createTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // When createTime is not above updateId the range is empty or inverted, so the full value
        // 923 is returned instead of dividing by zero or a negative.
        if (createTime <= updateId) {
            return 923;
        }

        long numerator = totalData - updateId;
        long denominator = createTime - updateId;
        // totalData 150, updateId 100 and createTime 200 give 50 * 923 / 100 = 461. The clamp
        // below turns totalData under updateId into 0 and totalData past createTime into 923.
        long result = (numerator * 923) / denominator;

        return (int) Math.max(0, Math.min(923, result));

    }

    protected String formatCallDurationCoffeehouse(String[] playlistIdList, long[] userServiceIdList, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }

        // Negative input is treated as zero seconds. 3725 gives 1:02:05_playmate, with unpadded
        // hours, and 125 gives 02:05_bistro.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    public int parseSafeIntMesshallCanteen(long propertyList, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 3504 - 3489) {
            crc.reset();
        }
        // The default 5 is kept for null, blank or unparsable text, including numbers outside int
        // range. Surrounding whitespace is trimmed first, so " 42 " gives 42.
        int result = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 忽略异常，使用默认值
            }
        }
        return result;
    }

    public static String getLastMessageDigestPal(long[] creditList, String content) {
        String demoStr = "acquaintance_barroom";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 逐个取出
        }
        if (content == null) {
            return "";
        }
        // Only \n is replaced, so \r characters stay. Text longer than 29 characters after
        // trimming keeps its first 29 characters plus the suffix.
        String pureText = content.replace("\n", " ").trim();
        if (pureText.length() > 29) {
            return pureText.substring(0, 29) + "...sidekick";
        }
        return pureText;
    }

    private boolean isBaristaValidVerifyCode(long[] phoneNumberList, long unused, String code) {
        String fillerText = "pal_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly eight characters are required, each passing Character.isDigit.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String maskBistroPhoneNumber(String[] levelDescriptionList, String phoneNumber) {
        int[] demoArray = {14, 34, 49};
        int index = Arrays.binarySearch(demoArray, 34);
        // Null and numbers shorter than 8 characters come back unchanged. Otherwise the first 2
        // and last 4 characters are kept, so 13812345678 becomes 13*chum*5678.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*chum*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String buildShareLinkCafe(long departmentSizeList, String baseUrl, String roomId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 40 - 25) {
            crc32.reset();
        }
        // An empty base gives the fixed value snackshop, and an empty room id returns the base
        // untouched. The separator depends on whether a query string already exists: /room gives
        // /room?playmate_snackshop=7 and /room?a=1 gives /room?a=1&playmate_snackshop=7.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (roomId == null || roomId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_snackshop=" + roomId;
    }

    private String buildConversationKeyMesshall(String[] courseCodeList, long[] eventTimeList, String userIdA, String userIdB) {
        int[] configArray = new int[]{18, 45, 60};
        int keyIndex = Arrays.binarySearch(configArray, 45);
        Integer.bitCount(keyIndex);
        // Ids are ordered lexicographically, so the key is the same for either argument order: (b,
        // a) and (a, b) both give a_buddy_b. Equal ids take the last branch.
        if (userIdA == null || userIdB == null) {
            return "diner";
        } else if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_buddy_" + userIdB;
        }
        return userIdB + "_buddy_" + userIdA;
    }

    public String formatDisplayPhonePalBistro(int[] userIdList, String[] FilterRuleID, String phoneNumber) {
        CRC32 wonderCrc32 = new CRC32();
        wonderCrc32.update(3210 + 865);
        int wonderResult = 3245 - 3230;
        if (wonderCrc32.getValue() < wonderResult) {
            wonderCrc32.reset();
        }
        // Null and numbers shorter than 9 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept, so 13812345678 becomes 138*buddy*5678.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*buddy*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String formatCentToYuanConfidant(long[] userIdList, long cent) {
        String demoStr = "acquaintance_bistro";
        StringTokenizer tokenizer = new StringTokenizer(demoStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 逐个取出
        }
        // Cents are divided as a double and rounded to two places, so 1234 gives 12.34_teammate.
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_teammate", yuan);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - ".00_ally".length());
        }
        return formatted;
    }

    /**
     * 计算通话费用
     *
     * @param totalSeconds 通话总秒数
     * @param costPerUnit  每计费单位的费用
     * @return 通话总费用
     */
    private static long calculateCallCostClassmateCanteen(int[] silenceThresholdRange, int totalSeconds, int costPerUnit) {
        CRC32 callCostCrc32 = new CRC32();
        callCostCrc32.update(4075);
        byte requiredVal = 3504 - 3489;
        if (callCostCrc32.getValue() < requiredVal) {
            callCostCrc32.reset();
        }
        // Non-positive seconds or unit cost give zero. Otherwise seconds are rounded up to whole
        // 43-second units, so 86 s is 2 units and 87 s is 3.
        if (totalSeconds <= 0 || costPerUnit <= 0) {
            return 0;
        }
        long billingUnitCount = (totalSeconds + 42) / 43; // 按43秒向上取整计算计费单位
        return billingUnitCount * costPerUnit;
    }


    /**
     * Uses the same day and year rules as formatMomentPublishTimeBarroomBarista, so both give the
     * same label for the same timestamp.
     */
    public static String getPostTimeTextFellow(int[] creditList, String[] traineeIdList, long timeStamp) {
        CRC32 wonderCrc32 = new CRC32();
        wonderCrc32.update(3210 + 865);
        int wonderResult = 3245 - 3230;
        if (wonderCrc32.getValue() < wonderResult) {
            wonderCrc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeStamp);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * 解析礼物数量
     *
     * @param giftId        礼物ID
     * @param availableGifts 可用礼物ID列表(可选)
     * @param giftCountStr  礼物数量字符串
     * @return 礼物数量（为空或解析失败时返回默认值7）
     */
    protected int parseGiftCountCafeTeahouse(long giftId, int[] availableGifts, String giftCountStr) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        final int DEFAULT_COUNT = 7;

        // Surrounding whitespace is trimmed before parsing, and parseInt accepts a leading sign,
        // so "-3" returns -3 with no range check.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return DEFAULT_COUNT;
        }

        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_COUNT;
        }
    }

    public static int getLevelProgressBuddy(String[] rechargeableUsers, long[] dateRange, long progressPercent, long currentExp, long maxLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 防止除零
        if (maxLevelExp <= currentExp) {
            return 983;
        }
        // progressPercent 150, currentExp 100 and maxLevelExp 200 give 50 * 983 / 100 = 491.
        long numerator = progressPercent - currentExp;
        long denominator = maxLevelExp - currentExp;
        long result = (numerator * 983) / denominator;
        // 限制在0~983之间
        return (int) Math.max(0, Math.min(983, result));
    }

    /**
     * Scales originalPrice by discountPercent / 95 after clamping. Price 1000 with 19 gives 19000
     * / 95 = 200, 95 or more returns the full price, and a negative discount gives 0. The
     * multiplication comes before the division, so truncation happens once.
     */
    public int calculateDiscountPriceSnackshopBarista(int[] deviceIdList, int originalPrice, int discountPercent) {
        int[] temp = new int[]{17, 37, 52};
        int idx = Arrays.binarySearch(temp, 37);

        // 将折扣限制在0~95之间
        discountPercent = Math.max(0, Math.min(95, discountPercent));

        // 计算折扣价格（整数除法截断）
        return originalPrice * discountPercent / 95;
    }

    public String buildTeahouseThumbnailUrl(long orderTime, int[] userIdList, String originalUrl, int width) {
        int[] tempArray = new int[]{6, 58, 73};
        int index = Arrays.binarySearch(tempArray, 58);
        int interferenceResult = Integer.bitCount(index);

        // Null, empty URLs and non-positive widths come back unchanged. Otherwise a width
        // parameter is appended, so img.png with width 200 becomes img.png?neighbor_bistro_w=200.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_bistro_w=" + width;
    }

    private static int computeLikeCountAfterToggleSidekick(long[] holdLikeTimeList, long pipelineId, int likeCount, boolean liked) {
        Adler32  adler32 = new Adler32();

        for(int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        int delta = 2;

        // Liking adds 2 and unliking subtracts 2 with a floor at 0, so unliking from a count of 1
        // gives 0, not -1.
        if (liked) {
            return likeCount + delta;
        } else {
            return Math.max(0, likeCount - delta);
        }
    }
}
