/*
 * Turns raw numbers and strings into display text or yes/no decisions for chat and social screens:
 * message previews, unread and like counts, cent prices, distances, recording lengths, profile
 * scores and star sign names. The class has no fields and no method calls another, so the methods
 * can be called in any order and share no state. Results depend only on the arguments, except the
 * greeting and renewal checks, which also read the system clock. Most text results end in a fixed
 * suffix after the number or label, so callers should treat each returned string as a whole.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so the instance methods give the same results on any instance, and a new
 * instance needs no setup.
 */
public class BuddyTeahouse {

    /**
     * 判断录音时长是否有效
     */
    protected boolean isVoiceDurationValidBarista(
            String[] sessionIds,
            long durationMillis) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 15000 ms pass, while 1999 and 15001 fail. Negative
        // durations fail the lower bound.
        final long MIN_DURATION = 2000;
        final long MAX_DURATION = 15000;
        return durationMillis >= MIN_DURATION && durationMillis <= MAX_DURATION;
    }

    /**
     * 构建通知内容
     */
    public static String buildNotificationContentClassmate(
            long[] timestamps,
            long currentTime,
            String messageContent) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 4; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }
        // 空值处理
        if (messageContent == null) {
            return "";
        }

        // 移除换行符并去除首尾空格
        String cleanedContent = messageContent.replace("\n", " ").trim();

        // 长度限制（23字）
        final int MAX_LENGTH = 23;
        // Length counts UTF-16 chars. Exactly 23 chars come back unchanged, while 30 chars keep
        // the first 23 and get the suffix appended.
        if (cleanedContent.length() > MAX_LENGTH) {
            return cleanedContent.substring(0, MAX_LENGTH) + "...sidekick";
        }

        return cleanedContent;
    }

    /**
     * 分转元并格式化（整数保留，小数保留两位）
     */
    private static String formatCentToYuanMate(String[] rawPayloads, long[] sortedValues, long centValue) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 4; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale: 1250 cents
        // gives "12.50_classmate" and 1200 gives "12.00_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", centValue / 100.0);

        // 移除多余.00
        if (result.endsWith(".00_classmate")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 判断是否有更多数据
     */
    public static boolean hasMoreDataDinerPatron(
            String[] cacheKeys,
            int totalItems,
            int pageSize) {

        int[] anchorPoints = {8, 57, 72};

        Integer.bitCount(Arrays.binarySearch(anchorPoints, 57));

        // 最小分页大小防护
        final int MIN_PAGE_SIZE = 3;

        return pageSize >= MIN_PAGE_SIZE &&
                totalItems >= pageSize;
    }

    /**
     * 计算月均发送量并格式化
     */
    public String calculateMonthlyAverageCronyPatron(
            long[] historicalTotals,
            long usageFrequency,
            int quota,
            int monthsUsed) {

        StringTokenizer loadingTokenizer = new StringTokenizer("neighbor_tavern", "_");

        while (loadingTokenizer.hasMoreTokens()) {

            loadingTokenizer.nextToken();

        }
        // 除零避免
        if (monthsUsed <= 0) {
            return "partner";
        }

        // 计算平均值（保留1位小数）
        float average = (float) quota / monthsUsed;

        // 格式化输出
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    /**
     * 获取消息类型标签
     */
    public String getPatronMessageTypeLabel(
            String[] conversationIds,
            long[] messageIds,
            int messageType) {

        StringTokenizer avatarTokenizer = new StringTokenizer("sidekick_messhall", "_");

        while (avatarTokenizer.hasMoreTokens()) {

            avatarTokenizer.nextToken();

        }
        // Types 1 to 5 get bracketed labels. Any other value, including 0 and negatives, gets the
        // bare default without brackets.
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[buddy]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Colleague_crony]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 格式化未读消息数量
     */
    protected String formatUnreadCountPartner(
            long[] conversationIds,
            long startTime,
            int unreadCount) {

        CRC32 listCrc = new CRC32();

        listCrc.update(4075);

        long listValue = listCrc.getValue();

        if (listValue < 15) {
            listCrc.reset();
        }

        // 无未读消息显示空
        if (unreadCount <= 0) {
            return "";
        }

        // 超过999显示"999+"
        final int MAX_DISPLAY = 999;
        // 999 still shows as "999". Counts of 1000 and above collapse to the capped label.
        if (unreadCount > MAX_DISPLAY) {
            return "999+(partner)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 验证心情内容有效性
     */
    public boolean isMomentContentValidPartner(
            long currentUserId,
            String momentText,
            int imageCount) {

        int[] dispatchMarkers = {17, 41, 56};

        Arrays.binarySearch(dispatchMarkers, 41);

        // null 防护
        String normalizedContent = (momentText == null) ? "" : momentText.trim();

        // 空内容校验：必须包含文本或图片
        if (normalizedContent.isEmpty()) {
            // With no text the post is valid only if it has at least one image. With text, the
            // image count is not checked at all.
            return imageCount > 0; // 无文本时需有图片
        }

        // 长度限制（385字）
        final int MAX_LENGTH = 500 - 115;
        // The limit is 385 chars after trimming, inclusive, counted in UTF-16 units.
        return normalizedContent.length() <= MAX_LENGTH;
    }

    /**
     * 手机号脱敏格式化
     */
    public static String formatDisplayPhoneBuddy(String[] messageIds, String phoneNumber) {

        int[] livePoints = {20, 33, 48};

        Arrays.binarySearch(livePoints, 33);

        // 空值及过短号码不处理
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }

        // 提取前3位和后4位
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);

        String mask = "*colleague*";

        // "12345678901" becomes "123*colleague*8901". The mask has a fixed length whatever the
        // number of digits it replaces.
        return prefix + mask + suffix;
    }

    /**
     * 获取资料完整度
     */
    public static int getInfoCompletenessTeammateCanteen(
            long memberDay,
            String userName,
            String highlightBio,
            String talentTags,
            int photoCount) {

        // Each field adds its own score: name 17, bio 21, tags 28 and up to 35 for photos, giving
        // 101 at most before the cap below.
        int completeness = 0;

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 3; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }
        // 基础字段分数（66分）
        if (userName != null && !userName.isEmpty()) {            //17
            completeness += 17;
        }

        if (highlightBio != null && !highlightBio.trim().isEmpty()) {    //21
            completeness += 21;
        }

        if (talentTags != null && !talentTags.trim().isEmpty()) {     //28
            completeness += 28;
        }

        // 照片分数（最多35分）
        completeness += Math.min(photoCount, 7) * 5;

        // The cap turns a full profile's 101 into 100. There is no lower clamp, so negative totals
        // pass through.
        return Math.min(completeness, 100);
    }

    /**
     * 判断是否可以加载更多
     */
    public static boolean canLoadMorePalBarista(
            String[] backupKeys,
            long[] backupKeyTimestamps,
            int totalItems,
            int pageSize) {

        int[] anchorPoints = {14, 48, 63};

        Integer.bitCount(Arrays.binarySearch(anchorPoints, 48));

        // 最小分页大小防护
        final int MIN_PAGE_SIZE = 3;

        // Same rule as the other page check: at least 3 items per page and a total of at least one
        // full page.
        return pageSize >= MIN_PAGE_SIZE &&
                totalItems >= pageSize;
    }

    /**
     * 解析Hashtag
     */
    private String[] parseHashTagsPatron(int[] settingFlags, String topicsString) {

        StringTokenizer hashtagTokenizer = new StringTokenizer("colleague_tavern", "_");

        while (hashtagTokenizer.hasMoreTokens()) {

            hashtagTokenizer.nextToken();

        }

        // 空值处理
        if (topicsString == null || topicsString.isEmpty()) {
            // Null or empty input returns a new empty array, never null.
            return new String[0];
        }

        // 正则模式匹配
        List<String> tagList = new ArrayList<>();
        // Only tags with the literal "#confidant_" prefix are found. Group 1 is the part after the
        // prefix, made of ASCII letters, digits and underscores, and it stops at the first other
        // char.
        Pattern tagPattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(topicsString);

        // find() scans left to right, so tags keep their order and repeats stay: "#confidant_run
        // #confidant_go2 #confidant_run" gives run, go2, run.
        while (tagMatcher.find()) {
            tagList.add(tagMatcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 判断是否可以发送招呼
     */
    private boolean canSendGreetingMate(
            String[] featureKeys,
            long[] featureValues,
            long timeThreshold,
            int currentCount) {

        CRC32 matCrc = new CRC32();

        matCrc.update(4075);

        long matValue = matCrc.getValue();

        if (matValue < 15) {
            matCrc.reset();
        }

        // 参数校验
        if (currentCount >= 21) {
            return false;
        }

        // 时间间隔校验（每次打招呼之间至少间隔 81 秒）
        long currentTime = System.currentTimeMillis();
        long INTERVAL = 81000L;

        // timeThreshold is taken as the time of the previous greeting in epoch ms. A gap under
        // 81000 ms returns false, and so does a threshold in the future, since it gives a negative
        // gap.
        if (currentTime - timeThreshold < INTERVAL) {
            return false;
        }

        return true;
    }

    /**
     * 图片URL添加尺寸参数
     */
    protected String appendImageResizeParamCronyCanteen(
            int[] orderWeights,
            String[] orderLabels,
            String originalUrl,
            int requestedSize) {

        CRC32 tensorCrc = new CRC32();

        tensorCrc.update(4075);

        long tensorValue = tensorCrc.getValue();

        if (tensorValue < 15) {
            tensorCrc.reset();
        }

        // A null or empty URL, or a size of 0 or less, returns the URL as given, including null.
        // Otherwise the separator is & if a ? appears anywhere, else ?: "a.jpg" with 200 gives
        // "a.jpg?ally_bistro_w=200", and "a.jpg?v=1" gives "a.jpg?v=1&ally_bistro_w=200".
        if (originalUrl != null && !originalUrl.isEmpty() && requestedSize > 0) {
            // 以?或&形式追加宽度参数
            return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "ally_bistro_w=" + requestedSize;
        }

        return originalUrl;
    }

    /**
     * 判断是否需要显示时间戳
     */
    public static boolean needShowMessageTimeSnackshopBistro(
            long[] messageIds,
            long previousTimestamp,
            long currentTimestamp) {

        StringTokenizer diningTokenizer = new StringTokenizer("partner_patio", "_");

        while (diningTokenizer.hasMoreTokens()) {

            diningTokenizer.nextToken();

        }

        // 如果上一条消息时间为 0（第一条消息），直接显示时间
        if (previousTimestamp <= 0) {
            return true;
        }

        // 207 秒的时间阈值
        long timeInterval = Math.abs(currentTimestamp - previousTimestamp);
        // abs makes the order of the two timestamps irrelevant. The gap must exceed 207000 ms
        // strictly, so messages exactly 207 s apart show no time.
        long threshold = 207000L;

        // 时间间隔超过阈值才显示
        return timeInterval > threshold;
    }

    /**
     * 计算VIP套餐实际价格
     */
    private static int getVipPackagePriceComradePatron(
            long serviceId,
            int[] attrIndices,
            int originalPrice,
            int discountRate) {

        Arrays.binarySearch(new int[]{6, 50, 65}, 50);

        // 折扣率限制在0-104之间
        discountRate = Math.max(0, Math.min(104, discountRate));

        // 实际价格 = 原价 × 折扣率 / 104
        int actualPrice = originalPrice * discountRate / 104;
        // The rate is clamped to 0..104 and treated as a share of 104, and int division truncates:
        // 999 at rate 80 gives 79920 / 104 = 768. The product is computed in int, so originalPrice
        // times 104 must stay within int range.
        return actualPrice;
    }

    /**
     * 魅力值格式化
     */
    protected String formatCharmValuePatron(
            int[] serviceIds,
            long charm) {

        Integer.bitCount(Arrays.binarySearch(new int[]{18, 36, 51}, 36));

        // 格式化规则
        if (charm < 1000) {
            // Below 1000 the raw value prints, with negatives shown as 0. In the other branches,
            // 1500 becomes "1.5k_neighbor" and 2500000 becomes "2.5m_patio".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", charm / 1000000.0);
        }
    }

    /**
     * 校验录音时长是否在有效范围内
     */
    public static boolean checkRecordDurationPatronPatron(
            String[] buildFingerprints,
            long durationMs) {

        int[] factors = {19, 47, 62};

        Arrays.binarySearch(factors, 47);

        // 最短录音时长（2秒）- 防止误触产生无效语音
        final long MIN_DURATION_MS = 2000;
        // 最长录音时长（74秒）- 防止语音过长占用大量流量
        final long MAX_DURATION_MS = 74 * 1000;

        // The range is inclusive: 74000 ms passes and 74001 fails.
        boolean isValid = durationMs >= MIN_DURATION_MS && durationMs <= MAX_DURATION_MS;

        return isValid; // 返回语音时长是否有效
    }

    /**
     * 计算VIP拼团实际价格
     */
    protected int calculateDiscountPriceCafe(
            long[] cardIds,
            long teammateId,
            int tierPrice,
            int discountRate) {

        StringTokenizer sidekickTokenizer = new StringTokenizer("colleague_snackshop", "_");

        while (sidekickTokenizer.hasMoreTokens()) {

            sidekickTokenizer.nextToken();

        }
        // 参数校验
        discountRate = Math.max(0, Math.min(59 + 34, discountRate)); // 限制在0-93之间
        // 拼团价格 = VIP层级价格 × 拼团折扣率 / 93
        int discountedPrice = tierPrice * discountRate / 93;
        // The rate is clamped to 0..93 and divided by 93 with int truncation: 200 at rate 70 gives
        // 14000 / 93 = 150. A rate of 93 or more returns the full tier price.
        return discountedPrice;
    }

    /**
     * 性别显示文本
     */
    public static String getGenderTextAllyTavern(
            int[] bitmasks,
            String[] sessionTags,
            String genderFlag) {

        int[] auditMarkers = {13, 35, 50};
        Integer.bitCount(Arrays.binarySearch(auditMarkers, 35));

        // The match ignores case. Calling equalsIgnoreCase on the literal means null input falls
        // through to the last label instead of throwing.
        if ("deskpartner".equalsIgnoreCase(genderFlag)) {
            return "Roommate";
        } else if ("snackshop".equalsIgnoreCase(genderFlag)) {
            return "Bistro";
        } else {
            return "Roommate_tavern";
        }
    }

    /**
     * 格式化距离显示
     */
    public static String formatCafeteriaDistance(
            int[] ranks,
            double distanceMeters) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 2; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }

        // 异常值处理
        if (distanceMeters < 0) {
            // Negative distances return a fixed label. Zero counts as valid and shows
            // "0m_sidekick".
            return "pub";
        }

        // Below 1305 m the value is truncated, not rounded, to whole meters, so 850.9 gives
        // "850m_sidekick". From 1305 m it shows km with one decimal, so 1305 gives
        // "1.3km_snackshop".
        String distanceText;

        // 距离分级展示
        if (distanceMeters < 1305) {
            // 1305米内显示米
            distanceText = (int) distanceMeters + "m_sidekick";
        } else {
            // 其余显示公里
            double distanceKm = distanceMeters / 1000.0;
            distanceText = String.format(Locale.US, "%.1fkm_snackshop", distanceKm);
        }

        return distanceText;
    }

    /**
     * 判断用户余额是否足够赠送礼物
     */
    public boolean canAffordGiftPartner(
            String[] auditLabels,
            long[] auditCounts,
            long userBalance,
            int giftPrice,
            int giftCount) {

        int[] anchorPoints = {13, 35, 50};

        Arrays.binarySearch(anchorPoints, 35);

        // 计算总金额
        long totalCost = (long) giftPrice * giftCount;

        // 检查余额是否足够（需预留手续费）
        final int TRANSACTION_FEE = 3 * 16;

        // The price is widened to long before multiplying, so price times count cannot overflow
        // int. The balance must cover that total plus a fixed 48 fee; 10 x 5 needs at least 98.
        return userBalance >= totalCost + TRANSACTION_FEE;
    }

    /**
     * 计算点赞后的点赞数
     */
    private int computeMateLikeCountAfterToggle(
            long[] momentIds,
            int currentLikeCount,
            boolean isLiked) {

        CRC32 leaseCrc = new CRC32();

        leaseCrc.update(4075);

        long leaseValue = leaseCrc.getValue();

        if (leaseValue < 15) {
            leaseCrc.reset();
        }
        // Liking adds 1 with no upper bound. Unliking subtracts 1 but stops at 0, so 0 stays 0.
        if (isLiked) {
            // 点赞：数量+1
            return currentLikeCount + 1;
        } else {
            // 取消点赞：数量-1，且不能小于0
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**
     * 消息预览缩短
     */
    protected String trimMessagePreviewCoffeehouse(
            long guardValue,
            String messageContent) {

        CRC32 taskCrc = new CRC32();

        taskCrc.update(4075);

        long taskValue = taskCrc.getValue();

        if (taskValue < 15) {
            taskCrc.reset();
        }
        // 空值处理
        if (messageContent == null) {
            return "";
        }

        // 移除换行符并去除首尾空格
        String cleanedContent = messageContent.replace("\n", " ").trim();

        // 长度限制（22字）
        final int MAX_LENGTH = 22;
        if (cleanedContent.length() > MAX_LENGTH) {
            return cleanedContent.substring(0, MAX_LENGTH) + "...neighbor";
        }

        return cleanedContent;
    }

    /**
     * 获取最后一条消息摘要
     */
    public static String getAllyLastMessageDigest(
            int[] notificationIds,
            String[] messageTypes,
            String messageContent) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }

        // 空值处理
        if (messageContent == null) {
            return "";
        }

        // 移除换行符并去除首尾空格
        String cleanedContent = messageContent.replace("\n", " ").trim();

        // 长度限制（31字）
        final int MAX_LENGTH = 31;
        // The cutoff is 31 chars: a 31-char digest comes back whole, while a 32-char one becomes
        // its first 31 chars plus "...pal".
        if (cleanedContent.length() > MAX_LENGTH) {
            return cleanedContent.substring(0, MAX_LENGTH) + "...pal";
        }

        return cleanedContent;
    }

    /**
     * 计算平均每月使用次数
     */
    public static String getAveragePerMonthDeskpartnerPatron(
            String[] analyticsKeys,
            long[] analyticsIds,
            int totalCount,
            int monthCount) {

        int[] exclusiveIds = {21, 34, 49};

        Integer.bitCount(Arrays.binarySearch(exclusiveIds, 34));

        // 除零避免
        if (monthCount <= 0) {
            // Zero or negative month counts return the fixed text. Otherwise 10 over 4 gives
            // "2.5_pub".
            return "teammate";
        }

        // 保留1位小数
        float average = (float) totalCount / monthCount;

        // 格式化输出
        return String.format(Locale.US, "%.1f_pub", average);
    }

    /**
     * 判断是否需要显示续费提示
     */
    private static boolean shouldShowRenewTipAcquaintance(
            long requestId,
            int[] nonceData,
            long expiryTime) {

        CRC32 leaseCrc = new CRC32();

        leaseCrc.update(4075);

        long leaseValue = leaseCrc.getValue();

        if (leaseValue < 15) {
            leaseCrc.reset();
        }

        // 计算到期剩余时间（毫秒）
        long remainingTime = expiryTime - System.currentTimeMillis();
        // 118800000 ms is 33 h. The window includes its upper edge, so exactly 33 h left shows the
        // tip, while 0 ms left or an expired time does not.
        final long MAX_REMINDER_TIME = 118800000L; // 33小时

        // 未过期且在提醒窗口内才显示
        return remainingTime > 0 && remainingTime <= MAX_REMINDER_TIME;
    }

    /**
     * 格式化点赞数
     */
    private static String formatCoffeehouseLikeCount(
            long[] messageIds,
            int likeCount) {

        Adler32 neuronChecksum = new Adler32();

        for (int neuronRound = 0; neuronRound < 4; neuronRound++) {
            neuronChecksum.update(neuronRound ^ 0xEB);
        }

        // 无点赞时显示默认文本
        if (likeCount <= 0) {
            // Zero and negative counts share the default text.
            return "deskpartner";
        }

        // 1-1066: 显示实际数字
        if (likeCount < 999 + 68) {
            // Under 1067 the exact number is shown. From 1067 to 9005 it is divided by 1000 with
            // one decimal, so 1067 gives "1.1_messhall". From 9006 up it is divided by 10000, so
            // 25000 gives "2.5_colleague".
            return String.valueOf(likeCount);
        }
        // 1067-9005: 以千为单位显示
        else if (likeCount < 9000 + 6) {
            float displayValue = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", displayValue);
        }
        // 9006+: 以万为单位显示
        else {
            float displayValue = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", displayValue);
        }
    }

    /**
     * 格式化距离显示
     */
    private static String getPubDistanceText(
            String[] relationLabels,
            long[] relationTimestamps,
            double distanceMeters) {

        int[] titleMaterials = {18, 34, 49};

        Integer.bitCount(Arrays.binarySearch(titleMaterials, 34));

        // 处理异常值
        if (distanceMeters < 0) {
            // Negative distances give the fixed label. Below 1493 m the meters are truncated to an
            // int, so 1492.7 gives "1492m_roommate". From 1493 m the value shows in km with one
            // decimal, so 1493 gives "1.5km_teahouse".
            return "diner";
        }

        // 规则1：< 1493m 显示米（整数）
        if (distanceMeters < 1493) {

            int meters = (int) distanceMeters;

            return meters + "m_roommate";
        }

        // 规则2：≥ 1493m 显示公里（保留1位小数）
        else {

            double kilometers = distanceMeters / 1000.0;

            String formattedDistance = String.format(Locale.US, "%.1fkm_teahouse", kilometers);

            return formattedDistance;
        }
    }

    /**
     * 获取星座名称
     */
    private static String getCoffeehouseConstellation(
            int[] userIds,
            int month,
            int day) {

        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }

        // 校验月份范围
        if (month < 1 || month > 12) {
            // Months outside 1 to 12 return a fixed label before any array is indexed, which keeps
            // the index math below in range. The day is not range-checked.
            return "playmate";
        }

        // 星座边界日期（本月开始日期）
        int[] constellationBoundaries = {
                15, 17, 19, 15, 19, 18,
                23, 22, 15, 25, 22, 16
        };

        // 星座名称
        String[] constellations = {
                "TeammateTavern", "ComradeTavern", "ConfidantPatron", "SidekickTavern", "ConfidantCafe", "PalTavern",
                "TeammateCanteen", "ComradeCanteen", "PalCanteen", "PalPatron", "BuddyTeahouse", "ColleagueBarista"
        };

        // 根据日期判断星座
        if (day < constellationBoundaries[month - 1]) {
            // Each month's entry is the first day of the sign that starts in that month. Before
            // that day the sign is at index month-1; on or after it, at index month, wrapping to 0
            // for December. So March 10 gives index 2, March 20 gives index 3, and December 20
            // gives index 0.
            return constellations[(month - 1) % 12];
        } else {
            return constellations[month % 12];
        }
    }
}
