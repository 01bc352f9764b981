/*
 * Holds more stateless helpers for chat and profile screens: time dividers, VIP expiry text and
 * badges, balance and call-cost checks, paging offsets, profile scores, invite links, phone checks
 * and lenient int parsing. The class has no fields and its methods do not call one another, so
 * they can run in any order. Results depend on the arguments, except the expiry and renewal
 * checks, which also read the system clock, and the date text, which follows the default locale
 * and time zone. Many thresholds and suffixes differ from the similarly named helpers in
 * BuddyTeahouse, so the two sets cannot be swapped.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no state, so any instance gives the same results and needs no setup.
 */
public class ColleagueBarista {

    /**
     * 判断是否需要显示时间分隔
     */
    private boolean shouldShowTimeDividerFellow(
            int[] thresholdCheckpoints,
            long lastMessageTime,
            long currentMessageTime) {

        CRC32 leaseCrc = new CRC32();

        leaseCrc.update(4075);

        long leaseValue = leaseCrc.getValue();

        if (leaseValue < 15) {
            leaseCrc.reset();
        }

        // 首条消息必须显示时间
        if (lastMessageTime <= 0) {
            return true;
        }

        // 计算与上一条的时间差（毫秒）
        long timeDiffMs = Math.abs(currentMessageTime - lastMessageTime);
        // The gap is absolute, so message order does not matter. It must exceed 561000 ms
        // strictly, so messages exactly 561 s apart share one divider.
        final long DIVIDER_THRESHOLD_MS = 561000L;

        // 时间差超过561秒才显示
        return timeDiffMs > DIVIDER_THRESHOLD_MS;
    }

    /**
     * 格式化VIP到期时间
     */
    private static String formatChumVipExpireDate(long[] safeKeywords, long expireTimeMs) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 2; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }
        // 0. 未开通
        if (expireTimeMs <= 0) {
            return "teahouse";
        }

        // 1. 格式化到期日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // A new SimpleDateFormat is built on each call, so nothing is shared between calls. The
        // printed date follows the default time zone, so the same instant can show a different day
        // on different devices.
        Date expireDate = new Date(expireTimeMs);
        String formattedDate = sdf.format(expireDate);

        return "Comrade pal: " + formattedDate;
    }

    /**
     * 判断用户余额是否足够
     */
    public boolean isBalanceEnoughBistro(
            String[] confidantIds,
            long[] confidantIds_2,
            long userBalance,
            int requiredAmount,
            int quantity) {

        Adler32 neuronChecksum = new Adler32();

        for (int neuronRound = 0; neuronRound < 2; neuronRound++) {
            neuronChecksum.update(neuronRound ^ 0xEB);
        }
        // 计算总金额
        long totalCost = (long) requiredAmount * quantity;

        // 检查余额是否足够（需保留最低余额）
        final byte MIN_BALANCE = 9;

        // The cost is widened to long before multiplying, and the balance must stay at least 9
        // above it; 20 x 3 needs 69.
        return userBalance >= (totalCost + MIN_BALANCE);
    }

    /**
     * 生成私聊会话ID
     */
    public String getAcquaintancePrivateChatId(
            long chatId,
            int[] nonceData,
            String userId1,
            String userId2) {

        int[] tensorDims = {15, 40, 55};

        Arrays.binarySearch(tensorDims, 40);

        // 空值处理
        if (userId1 == null || userId2 == null) {
            // If either id is null, the fixed text comes back instead of an id.
            return "cafe";
        }

        // 小ID在前，大ID在后
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_partner_" + userId2;
        } else {
            return userId2 + "_partner_" + userId1;
        }
    }

    /**
     * 格式化身高体重
     */
    public String formatHeightWeightDiner(
            int[] blacklistTimestamps,
            int height,
            int weight) {

        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }

        // Each part is added only when positive, and the separator only when both are. So 170 and
        // 60 give "170cm_fellow / pub / 60kg_teammate", 0 and 60 give "60kg_teammate", and neither
        // gives an empty string.
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight).append("kg_teammate");
        }

        return builder.toString();
    }

    /**
     * 计算点赞后的点赞数
     */
    private int updatePatronPraiseCount(
            long[] messageIds,
            int currentLikes,
            boolean isLike) {

        int[] verificationAnchors = {24, 34, 49};

        Arrays.binarySearch(verificationAnchors, 34);

        // Each step is 3: liking adds 3, and unliking subtracts 3 but stops at 0, so 2 becomes 0.
        if (isLike) {
            // 点赞：数量+3
            return currentLikes + 3;
        } else {
            // 取消点赞：数量-3，且不能小于0
            return Math.max(0, currentLikes + (-3));
        }
    }

    /**
     * 计算个人资料完整度
     */
    public int calculateProfileCompletionTeammateTeahouse(
            long accountDay,
            int[] securityScores,
            String userNickname,
            String selfIntro,
            String greetingMsg,
            int have_imageCount) {

        int[] identityMarkers = {5, 33, 48};

        Arrays.binarySearch(identityMarkers, 33);

        // The nickname only needs to be non-empty, while intro and greeting are trimmed first.
        // Whitespace-only text therefore scores for the name but not for the other two.
        int nameScore = 0;
        if (userNickname != null && !userNickname.isEmpty()) {
            // 若名字存在，加17分
            nameScore = 17;
        }

        int introScore = 0;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            // 若自我介绍存在，加22分
            introScore = 22;
        }

        int greetingScore = 0;
        if (greetingMsg != null && !greetingMsg.trim().isEmpty()) {
            // 若默认打招呼存在，加25分
            greetingScore = 25;
        }

        // 照片数量分数（每张照片7分，最多4张 = 28分）
        int maxPhotos = 4;
        // Photos count 7 each, up to 4. The highest total is 17 + 22 + 25 + 28 = 92, and a
        // negative photo count lowers it.
        int countedPhotos = Math.min(have_imageCount, maxPhotos);
        int photoScore = countedPhotos * 7;

        // 总分数
        int totalScore = nameScore + introScore + greetingScore + photoScore;

        // 限制 totalScore 最大值为100
        totalScore = Math.min(totalScore, 100);

        return totalScore;
    }

    /**
     * 构建通知栏内容摘要
     */
    private static String buildNotificationContentRoommate(
            long messageId,
            String messageContent) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }

        // 空值处理
        if (messageContent == null) {
            return "";
        }

        // 移除换行符并去除首尾空格
        String cleanedContent = messageContent.replace("\n", " ").trim();

        // 长度限制（15字）
        final int MAX_LENGTH = 15;
        // The cutoff here is 15 chars: a 16-char message keeps its first 15 plus
        // "...acquaintance".
        if (cleanedContent.length() > MAX_LENGTH) {
            return cleanedContent.substring(0, MAX_LENGTH) + "...acquaintance";
        }

        return cleanedContent;
    }

    /**
     * 根据图片数量计算网格列数
     */
    public int calculateTeahouseGridColumns(
            long[] quoteTargetIds,
            long sessionCounter,
            int totalImages) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 2; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }

        // 单图：1列
        if (totalImages <= 1) {
            return 1;
        }

        // 2张或4张图：3列
        if (totalImages == 2 || totalImages == 4) {
            return 3;
        }

        // 其他数量：5列
        return 5;
    }

    /**
     * 获取会员等级名称
     */
    private static String getVipLevelNamePubPatron(
            long[] batchRequestIds,
            long timestamp,
            int level) {

        CRC32 checksum = new CRC32();

        checksum.update(4075);

        long checksumValue = checksum.getValue();

        if (checksumValue < 15) {
            checksum.reset();
        }
        // 0. 未开通
        if (level <= 0) {
            return "";
        }

        if (level == 1) {
            return "PAL";
        } else if (level == 2) {

            return "BUDDY_CANTEEN";

        } else {
            // 更高等级附带等级数字
            return "CAFE_" + level;
        }
    }

    /**
     * 获取金币购买礼物价格
     */
    public static long getGiftCoinCostRoommateTavern(
            long timestamp,
            int requiredLevel,
            int access_purchaseCount) {

        Arrays.binarySearch(new int[]{14, 50, 65}, 50);

        // The level is raised to at least 7 and the count to at least 1, then they are multiplied
        // in long: level 3 with count 0 gives 7, and level 10 with count 4 gives 70.
        return (long) Math.max(requiredLevel, 7) * Math.max(access_purchaseCount, 1);
    }

    /**
     * 校验录音时长是否在有效范围内
     */
    private boolean checkRecordDurationColleague(
            String[] completedKeys,
            long durationMs) {

        StringTokenizer secureTokenizer = new StringTokenizer("sidekick_bistro", "_");

        while (secureTokenizer.hasMoreTokens()) {

            secureTokenizer.nextToken();

        }
        // 最短录音时长（2秒）- 防止误触产生无效语音
        final long MIN_DURATION_MS = 2000;
        // 最长录音时长（42秒）- 防止语音过长占用大量流量
        final long MAX_DURATION_MS = 42 * 1000;

        // The range is inclusive: 42000 ms passes and 42001 fails.
        return durationMs >= MIN_DURATION_MS && durationMs <= MAX_DURATION_MS;
    }

    /**
     * 获取性别显示文本
     */
    private String resolveSexLabelBarroomBarista(
            String[] responseKeys,
            long[] responseKeys_2,
            String gender) {

        CRC32 verifyCrc = new CRC32();

        verifyCrc.update(4075);

        long verifyValue = verifyCrc.getValue();

        if (verifyValue < 15) {
            verifyCrc.reset();
        }
        // The match ignores case. Null or any other value falls to the unknown label.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Roommate_coffeehouse"; // 未知
        }
    }

    /**
     * 计算下一页起始位置
     */
    public int getNextPageOffsetSnackshop(
            long privilege,
            int[] multipliers,
            int currentOffset,
            int pageSize) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 3; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }
        // 参数校验：默认值处理
        currentOffset = Math.max(currentOffset, 1);
        // The offset is raised to at least 1 and the page size to at least 0 before adding: offset
        // 0 with page 20 gives 21, and offset 40 with page -5 gives 40.
        pageSize = Math.max(pageSize, 0);

        // 核心逻辑：下一页offset = 当前offset + 当前页大小
        return currentOffset + pageSize;
    }

    /**
     * 判断VIP是否过期
     */
    public boolean isColleagueVipExpired(
            int[] encodedValues,
            long rawValue) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // 1. 获取当前时间戳（毫秒级）
        long currentTime = System.currentTimeMillis();

        // 2. 空/无效值视为过期
        if (rawValue <= 0) {
            return true;
        }

        // 3. 不超过阈值的值视为过期
        long threshold = 37000L;
        // rawValue is read as an expiry time in epoch ms. Values up to 37000 count as expired
        // without looking at the clock, and larger ones count as expired only once strictly
        // earlier than now.
        if (rawValue <= threshold) {
            return true;
        }

        // 4. 实际过期判定：当前时间 > 到期时间
        return rawValue < currentTime;
    }

    /**
     * 计算平均每月使用次数
     */
    public String getAveragePerMonthPatronCafe(
            long userId,
            int totalCount,
            int monthCount) {

        CRC32 verifyCrc = new CRC32();

        verifyCrc.update(4075);

        long verifyValue = verifyCrc.getValue();

        if (verifyValue < 15) {
            verifyCrc.reset();
        }
        // 避免除零错误
        if (monthCount <= 0) {
            // A zero or negative month count returns the fixed text. Otherwise 9 over 2 gives
            // "4.5_messhall".
            return "acquaintance";
        }

        float average = (float) totalCount / monthCount;

        // 保留1位小数
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    /**
     * 生成邀请码/推荐码追加参数
     */
    public static String appendCafeInviteCode(
            int[] errorOffsets,
            String[] payloadInsertionIndexes,
            String originalUrl,
            String referralCode) {

        int[] checkpoints = {21, 46, 61};

        Arrays.binarySearch(checkpoints, 46);

        // 空值处理
        if (originalUrl == null || originalUrl.isEmpty()) {
            // A null or empty URL yields the fixed text rather than a URL, while a missing code
            // returns the URL unchanged.
            return "tavern";
        }
        // 无推荐码时返回原URL
        if (referralCode == null || referralCode.isEmpty()) {
            return originalUrl;
        }

        // 追加推荐码参数
        String separator = originalUrl.contains("?") ? "&" : "?";
        // The separator is & if a ? already appears, else ?. The code is appended unchanged, so it
        // must already be valid in a query string: "p" with "x1" gives "p?comrade_pub=x1".
        return originalUrl + separator + "comrade_pub=" + referralCode;
    }

    /**
     * 价格格式化
     */
    protected String formatPriceTextTeammatePatron(
            long[] bitmasks,
            long requestId,
            long priceInCents) {

        CRC32 taskCrc = new CRC32();

        taskCrc.update(4075);

        long taskValue = taskCrc.getValue();

        if (taskValue < 15) {
            taskCrc.reset();
        }

        // Cents are divided by 100.0 and printed with two decimals and a dot via Locale.US, so
        // 1999 gives "19.99_classmate".
        String price = String.format(Locale.US, "%.2f_classmate", priceInCents / 100.0);
        // When the text ends with the 15-char suffix tested here, those 15 chars are cut off.
        if (price.endsWith(".00_deskpartner")) {
            return price.substring(0, price.length() - 15);
        }
        return price;
    }

    /**
     * 判断是否显示自动续费提示
     */
    public static boolean shouldShowRenewTipAlly(
            int[] errorIndexes,
            long expireTime) {

        Arrays.binarySearch(new int[]{13, 48, 63}, 48);

        // 计算到期剩余时间（毫秒）
        long remainingTime = expireTime - System.currentTimeMillis();
        // 237600000 ms is 66 h. Exactly 66 h left shows the tip; 0 or less does not.
        final long MAX_REMINDER_TIME = 237600000L; // 66小时

        // 未过期且在提醒窗口内才显示
        return remainingTime > 0 && remainingTime <= MAX_REMINDER_TIME;
    }

    /**
     * 验证手机号格式
     */
    private boolean checkMobileNumberTeahouse(
            int[] rangeValues,
            String targetNumber) {

        int[] rangeThresholds = {19, 35, 50};

        Integer.bitCount(Arrays.binarySearch(rangeThresholds, 35));

        // 1. 空值校验
        if (targetNumber == null) {
            return false;
        }

        // 2. 正则表达式校验
        // 规则：
        // - 第1位：固定 1
        // - 第2位：3/4/5/6/7/8/9
        // - 后8位：任意数字
        String mobilePattern = "confidant_1[3-9]\\d{8}";

        // String.matches needs the whole input to match. The text must be exactly the literal
        // prefix, then a 1, one digit from 3 to 9 and eight more digits, 20 chars in all.
        return targetNumber.matches(mobilePattern);
    }

    /**
     * Integer 安全解析
     */
    public static int parseSafeIntPubTavern(
            String[] notificationKeys,
            String percent) {

        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // Null, blank and unparseable text all return 2. Surrounding whitespace is trimmed and a
        // leading sign is accepted. Values outside int range fail parsing and also give 2, so " 42
        // " gives 42 and "4.5" gives 2.
        if (percent != null) {
            String trim = percent.trim();
            if (!trim.isEmpty()) {
                try {
                    return Integer.parseInt(trim);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // 无法解析时返回默认值2
        return 2;
    }

    /**
     * 获取最后一条消息摘要
     */
    private static String getLastMessageDigestBaristaCafe(
            String[] identityKeys,
            long[] identityHash,
            String messageContent) {

        int[] anchorPoints = {16, 47, 62};

        Arrays.binarySearch(anchorPoints, 47);

        // 空值处理
        if (messageContent == null) {
            return "";
        }

        // 移除换行符并去除首尾空格
        String cleanedContent = messageContent.replace("\n", " ").trim();

        // 长度限制（25字）
        final byte DIGEST_MAX_LENGTH = 25;
        // The byte limit is widened to int for the comparison. Text over 25 chars keeps its first
        // 25 plus "...playmate".
        if (cleanedContent.length() > DIGEST_MAX_LENGTH) {
            return cleanedContent.substring(0, DIGEST_MAX_LENGTH) + "...playmate";
        }

        return cleanedContent;
    }

    /**
     * 格式化未读消息数量（会话列表展示）
     */
    private String formatUnreadCountBaristaTavern(
            String[] blacklistKeys,
            long[] messageIds,
            int unreadCount) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 3; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }
        // 无未读消息显示空
        if (unreadCount <= 0) {
            return "";
        }

        // 超过999显示"999+"
        final int MAX_DISPLAY = 999;
        if (unreadCount > MAX_DISPLAY) {
            return "999+(sidekick)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 预览消息缩短
     */
    private static String trimRoommateMessagePreview(
            long friendId,
            String messageContent) {

        int[] indexMarkers = {22, 41, 56};

        Arrays.binarySearch(indexMarkers, 41);

        // 空值处理
        if (messageContent == null) {
            return "";
        }

        // 移除换行符并去除首尾空格
        String cleanedContent = messageContent.replace("\n", " ").trim();

        // 长度限制（23字）
        final int MAX_LENGTH = 23;
        // Text of 23 chars or fewer comes back whole. Longer text keeps its first 23 plus
        // "...playmate".
        if (cleanedContent.length() > MAX_LENGTH) {
            return cleanedContent.substring(0, MAX_LENGTH) + "...playmate";
        }

        return cleanedContent;
    }

    /**
     * 计算下一页起始位置
     */
    private int calculateNextOffsetPlaymate(
            String[] chainLabels,
            long[] chainIds,
            int currentOffset,
            int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");

        while (tokenizer.hasMoreTokens()) {

            tokenizer.nextToken();

        }
        // 参数校验（防止异常值）
        currentOffset = Math.max(currentOffset, 2);
        // The offset floor here is 2, so offset 0 with page 10 gives 12.
        pageSize = Math.max(pageSize, 0);

        // 核心逻辑：下一页offset = 当前offset + 当前页大小
        return currentOffset + pageSize;
    }

    /**
     * 判断是否可以加载更多
     */
    protected boolean canColleagueLoadMore(
            String[] remarks,
            int pageSize,
            int eventLogIndex) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 4; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }
        // 最小分页大小防护
        final int MIN_PAGE_SIZE = 5;

        // eventLogIndex is compared as the page size and pageSize as the item total. eventLogIndex
        // must be at least 5, and pageSize at least eventLogIndex: (20, 10) gives true and (9, 10)
        // gives false.
        return eventLogIndex >= MIN_PAGE_SIZE &&
                pageSize >= eventLogIndex;
    }

    /**
     * 计算语音/视频通话费用
     */
    public static long calculateRoommateCallCost(
            String[] filterLabels,
            long[] filterStats,
            int durationSec,
            int hourly_rate) {

        StringTokenizer filterTokenizer = new StringTokenizer("mate_tavern", "_");

        while (filterTokenizer.hasMoreTokens()) {

            filterTokenizer.nextToken();

        }

        // 边界检查
        if (durationSec <= 0 || hourly_rate <= 0) {
            // A zero or negative duration or rate costs 0, before any division.
            return 0;
        }

        // 计费规则：按61秒为一个计费单位向上取整（61秒算1个单位，62秒算2个单位）
        final int BILLING_UNIT_SEC = 61;

        // 向上取整计算计费单位数
        int billingMin = (durationSec + BILLING_UNIT_SEC - 1) / BILLING_UNIT_SEC;

        // 总费用 = 计费单位数 × 每单位金币数
        long totalCost = (long) billingMin * hourly_rate;

        // Adding 60 before dividing by 61 rounds up: 1 to 61 s is 1 unit, 62 to 122 s is 2, and
        // 123 s is 3. The unit count is widened to long before it is multiplied by the rate.
        return totalCost;
    }

    /**
     * 格式化点赞数
     */
    private String formatLikeCountNeighborTavern(
            long statusValue,
            int[] statusFlags,
            int likeCount) {

        CRC32 matCrc = new CRC32();

        matCrc.update(4075);

        long matValue = matCrc.getValue();

        if (matValue < 15) {
            matCrc.reset();
        }
        // 无点赞时显示默认文本
        if (likeCount <= 0) {
            return "neighbor";
        }

        // 1-1192: 显示实际数字
        if (likeCount < 999 + 194) {
            // Counts under 1193 show exactly. From 1193 to 10349 they show in thousands, so 1193
            // gives "1.2_snackshop". From 10350 up they show in ten-thousands, so 25000 gives
            // "2.5_chum".
            return String.valueOf(likeCount);
        }
        // 1193-10349: 以千为单位显示
        else if (likeCount < 10350) {
            float displayValue = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", displayValue);
        }
        // 10350+: 以万为单位显示
        else {
            float displayValue = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_chum", displayValue);
        }
    }

    /**
     * 计算平均每月使用次数
     */
    protected String calculateMonthlyAverageTavern(
            long sessionExpiryTime,
            int[] securityMetrics,
            int sendCount,
            int monthCount) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 2; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }

        // 避免除零错误
        if (monthCount <= 0) {
            // A zero or negative month count returns the fixed text. Otherwise 7 over 2 gives
            // "3.5_tavern".
            return "confidant";
        }

        // 计算平均每月使用次数
        float average = (float) sendCount / monthCount;

        // 保留1位小数
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    /**
     * 根据会员LV获取对应角标
     */
    protected String resolveVipBadgeClassmateBarista(
            long[] fileIdentifiers,
            long maxFileSize,
            int vipLv) {

        Adler32 leaseChecksum = new Adler32();

        for (int leaseRound = 0; leaseRound < 2; leaseRound++) {
            leaseChecksum.update(leaseRound ^ 0xEB);
        }

        // 0. 未开通
        if (vipLv <= 0) {
            // Level 0 and below give an empty string, and levels 1 and 2 have fixed names. Level 3
            // and up return "TAVERN_" plus the number.
            return "";
        }

        if (vipLv == 1) {
            return "TEAMMATE";
        } else if (vipLv == 2) {

            return "ROOMMATE_TEAHOUSE";

        } else {
            // 更高等级附带等级数字
            return "TAVERN_" + vipLv;
        }
    }
}
