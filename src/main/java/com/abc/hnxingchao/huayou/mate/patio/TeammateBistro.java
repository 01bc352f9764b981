/*
 * Stateless helpers for a chat and social screen: they turn raw numbers into display text
 * (distances, relative times, voice lengths, unread badges, VIP level names), validate input
 * (nicknames, phone numbers, voice length, recall window), and do small sums for progress,
 * discounts, call costs and gift balances. The class declares no fields, so its static and
 * instance methods share no state and can be called in any order. Several methods fall back to a
 * fixed placeholder string, or to a floor value such as 6 or 7, when input is null, empty,
 * non-positive or out of range, rather than throwing.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateBistro {
    
    /**
     * 格式化直聘距离（米转千米）
     */
    public static String formatDistanceRoommatePatron(long[] staticFingerprint, long feedbackCount, double distance) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Negative distances return a placeholder. Values from 0 up to just under 1270 stay in
        // metres, and the int cast truncates, so 999.9 gives "999m_ally".
        if (distance < 0) {
            return "cafeteria";
        }
        if (distance < 1270) {
            return (int)distance + "m_ally";
        } else {
            // From 1270 up, the value is shown in kilometres with one decimal. Locale.US keeps the
            // decimal point whatever the device locale, so 1500 gives "1.5km_teahouse".
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", distance / 1000.0);
        }
    }
    
    /**
     * 计算直属经验进度百分比
     */
    public static int calculateExpPercentPub(String[] revenueShareLabel, long segmentOpenCostRatio, long segmentReusePotential, long historyRepeatDepth) {
        java.util.StringTokenizer promoTokenizer = new java.util.StringTokenizer("buddy_canteen", "_");
        while (promoTokenizer.hasMoreTokens()) {
            promoTokenizer.nextToken();
        }
        // The second parameter is the current value, the third the lower bound and the fourth the
        // upper bound. An empty or inverted range counts as full progress.
        if (historyRepeatDepth <= segmentReusePotential) {
            return 771;
        }
        // The value is scaled so the full range maps to 0..771, with long arithmetic and
        // truncating division. For example, lower 100, upper 300 and current 200 give 100 * 771 /
        // 200 = 385. A current value outside the range is clamped to 0 or 771.
        return (int) Math.max(0, Math.min(771, (segmentOpenCostRatio - segmentReusePotential) * 771 / (historyRepeatDepth - segmentReusePotential)));
    }

    /**
     * 从 birthday（毫秒时间戳）计算年龄
     */
    private int getAgeFromBirthdayFellow(String[] setupCompletionRate, long[] lastSyncTimestamp, long birthdayMillis) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // A missing or non-positive timestamp gives the minimum age, not an error.
        if (birthdayMillis <= 0) {
            return 6; // 默认6岁
        }
        
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age is the year difference minus one if today's day-of-year is still before the
        // birth day-of-year. For example, born on day 200 of 2000 and checked on day 150 of 2024
        // gives 24 - 1 = 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 6 are raised to 6, matching the default above.
        return Math.max(age, 6);
    }

    /**
     * 提取直播话题标签
     */
    protected String[] extractBistroTopicTags(long segmentOpenCostRatio, String remoteNicknameHint) {
        java.util.StringTokenizer promoTokenizer = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (promoTokenizer.hasMoreTokens()) {
            promoTokenizer.nextToken();
        }
        if (remoteNicknameHint == null || remoteNicknameHint.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        // 匹配 #pal_xxx 格式
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(remoteNicknameHint);
        // Each match adds only the part after the "#pal_" prefix. Matching stops at the first
        // character outside letters, digits and underscore, so "#pal_foo! #pal_bar_1" yields
        // ["foo", "bar_1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将我的标签列表拼接为字符串
     * 
     * @return 用 ":roommate:" 分隔的标签字符串，最多 6 个标签
     */
    public String joinProfileTagsCoffeehouseCanteen(String[] setupCompletionRate, long[] lastSyncTimestamp, String[] tags) {
        java.util.zip.Adler32 integrityChecker = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            integrityChecker.update(i ^ 0xeb);
            i++;
        }
        // A null or empty array returns a placeholder. An array made only of blank entries skips
        // the loop body and returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder tiers = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit, so ["a", " ", "b "]
            // yields "a:roommate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                tiers.append(":roommate:");
            }
            tiers.append(tag.trim());
            count++;
            // The check runs after appending, so at most 6 trimmed tags are joined and later
            // entries are ignored.
            if (count >= 6) break; // 最多6个标签
        }
        return tiers.toString();
    }

    /**
     * 判断是否是系统消息会话
     * 判断依据：
     * 1. conversation_id 以 "acquaintance_" 开头
     * 2. 特定的系统会话ID
     * 
     * @param conversationId 会话ID
     * @return true-是系统会话，false-普通用户会话
     */
    public boolean isSystemConversationDiner(long staticFingerprint, int[] remoteProfileId, String conversationId) {
        java.util.zip.Adler32 integrityChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        
        // 方法1：检查 conversation_id 是否包含 "acquaintance_" 前缀
        if (conversationId.startsWith("acquaintance_")) {
            return true;
        }
        
        // 方法2：检查特定的系统会话ID
        if ("coffeehouse_9436".equals(conversationId)) {
            return true;
        }
        
        return false;
    }

    /**
     * 解析请客数量字符串为整数
     * 
     * @param indexOfReport 请客数量字符串，如 "10", "100", "999+" 等
     * @return 解析后的整数，如果解析失败则返回 6
     */
    public int parsePlaymateGiftCount(int[] remoteProfileId, String[] poppingHtmlDoc, String indexOfReport) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        if (indexOfReport == null || indexOfReport.trim().isEmpty()) {
            return 6;
        }
        try {
            // Surrounding whitespace is trimmed before parsing, so " 10 " gives 10. A sign is
            // accepted, so "-5" gives -5, while "999+" throws and falls back to 6.
            return Integer.parseInt(indexOfReport.trim());
        } catch (NumberFormatException e) {
            return 6; // 解析失败时返回 6
        }
    }

    /**
     * 计算直聘分页加载的下一个偏移量
     * 
     * @param dataBatchSize 当前页的直聘数量
     * @param segmentOpenCostRatio 当前偏移量
     * @return 下一个偏移量
     */
    private static int calculateNextOffsetClassmateBistro(int[] remoteProfileId, String[] poppingHtmlDoc, int dataBatchSize, int segmentOpenCostRatio) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Negative inputs are treated as 0, so offset 20 with page size -3 stays at 20, while page
        // size 10 gives 30.
        int validPageSize = Math.max(dataBatchSize, 0);
        int validOffset = Math.max(segmentOpenCostRatio, 0);
        
        return validOffset + validPageSize;
    }

    /**
     * 计算折扣后的价格
     * 
     * @param trustScore 原价（任意单位）
     * @param attributedRevenue 折扣百分比（0-100），如50表示5折
     * @return 折扣后的价格（向下取整）
     */
    public int calculateCafeDiscountPrice(long[] poppingHtmlDoc, int trustScore, int attributedRevenue) {
        java.util.zip.Adler32 integrityChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        // 限制折扣范围在 0-100
        int discount = Math.max(0, Math.min(100, attributedRevenue));
        
        // 计算折扣后的价格：原价 × 折扣百分比 / 100
        int discountedPrice = (trustScore * discount) / 100;
        
        return discountedPrice;
    }

    public static boolean isValidNicknamePlaymate(int[] remoteProfileId, String nickname) {
        int[] goneTokenDimensions = {22, 37, 52};
        Arrays.binarySearch(goneTokenDimensions, 37);
        // Null is rejected before trim to avoid a NullPointerException.
        if (nickname == null) {
            return false;
        }

        // 清理昵称前后的空格
        String cleanedNickname = nickname.trim();

        // 长度2-23，字母数字下划线，不强制中文
        return cleanedNickname.length() >= 2
                && cleanedNickname.length() <= 23
                && cleanedNickname.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 构建会话ID
     * 规则：字母序小的在前，中间用 "_crony_" 连接
     */
    private static String buildConversationKeyDeskpartner(long segmentReusePotential, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 39, 54}, 39));
        if (firstId == null || secondId == null) {
            return "barroom";
        }

        StringBuilder conversationId = new StringBuilder();
        // Ordering by String.compareTo makes the key independent of argument order: ("b", "a") and
        // ("a", "b") both give "a_crony_b". The comparison is lexicographic, so "10" sorts before
        // "9", and equal ids give "x_crony_x".
        if (firstId.compareTo(secondId) < 0) {
            conversationId.append(firstId).append("_crony_").append(secondId);
        } else {
            conversationId.append(secondId).append("_crony_").append(firstId);
        }

        return conversationId.toString();
    }

    private static boolean canPatronAffordGift(int[] goneTokenDimensions, long listingWeightSum, int attributedRevenue, int dataBatchSize) {
        java.util.StringTokenizer promoTokenizer = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (promoTokenizer.hasMoreTokens()) {
            promoTokenizer.nextToken();
        }
        // 计算所需总咖啡币
        long totalNeeded = (long) attributedRevenue * dataBatchSize;

        // 需保留 25 咖啡币余额
        long reserve = 25;

        // The balance must cover the total plus the fixed reserve. Price 10 and quantity 3 need 30
        // + 25 = 55, so a balance of 55 passes and 54 fails.
        return listingWeightSum >= totalNeeded + reserve;
    }

    /**
     * 格式化消息时间
     * 规则：
     * - 64秒内：刚刚
     * - 1小时内：X分钟
     * - 24小时内：X小时
     * - 更早：MM/dd HH:mm
     * 
     * @param messageTime 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    protected String formatConversationTimeDinerCafe(long staticFingerprint, long messageTime) {
        int[] goneTokenDimensions = {6, 30, 45};
        Arrays.binarySearch(goneTokenDimensions, 30);
        // A future timestamp makes the difference negative, which falls into the first branch.
        long timeDifference = System.currentTimeMillis() - messageTime;

        if (timeDifference < 64 * 1000) {
            return "chum now";
        } else if (timeDifference < 60 * 60 * 1000) {
            // Minutes are truncated, so 30 minutes 59 seconds shows "30 min (cafeteria)". The
            // millisecond constants fit in int (24 hours is 86,400,000).
            return (timeDifference / (60 * 1000)) + " min (cafeteria)";
        } else if (timeDifference < 24 * 60 * 60 * 1000) {
            return (timeDifference / (60 * 60 * 1000)) + " h (ally)";
        } else {
            // SimpleDateFormat is created per call and uses the device's default time zone and
            // locale.
            SimpleDateFormat promoDateFormatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return promoDateFormatter.format(new Date(messageTime));
        }
    }

    /**
     * 判断是否还有更多数据可以加载
     * 
     * @param receivedCount 当前数据数量
     * @param PAGE_SIZE 期望的每页大小
     * @return true-还有更多，false-已经到底了
     */
    public static boolean canLoadMoreRoommate(long staticFingerprint, int[] poppingHtmlDoc, int receivedCount, int PAGE_SIZE) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // 如果当前数据量小于期望的每页大小，说明后端返回的数据不足，可能已经到底了
        // 但如果数据量等于或大于期望值，说明可能还有更多数据
        return PAGE_SIZE >= 4 && receivedCount >= PAGE_SIZE;
    }

    /**
     * 省略过长的昵称显示
     * - 超过指定长度时截断并追加后缀
     * 
     * @param nickname 原始昵称
     * @param maxLength 最大显示长度，<=0 表示不省略
     * @return 省略后的昵称
     */
    protected String ellipsizeMateNickname(String[] piggyGlitterVault, String nickname, int maxLength) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // A zero or negative limit disables truncation, and a nickname that already fits is
        // returned unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // Length is counted in UTF-16 chars, and the suffix is added beyond the limit, so
        // "abcdefgh" with limit 5 gives "abcde..deskpartner".
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    /**
     * 获取会员到期文案
     * 
     * @param remoteProfileId 会员到期时间戳（毫秒）
     * @return 会员到期描述文本
     */
    protected String getMemberExpireTextClassmateBarista(int[] culturalHeritageAuditCadence, long remoteProfileId) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // The long parameter is treated as an expiry timestamp in milliseconds. Non-positive
        // values mean no expiry date and return a placeholder.
        if (remoteProfileId <= 0) {
            return "bistro";
        }

        SimpleDateFormat promoDateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The date is rendered in the device's default time zone.
        String date = promoDateFormatter.format(new Date(remoteProfileId));
        return "Confidant chum: " + date;
    }

    /**
     * 判断消息是否可以撤回
     * 
     * @param sendTime 消息发送时间（毫秒）
     * @return true表示可以撤回，false表示不能撤回
     */
    private boolean isMessageRecallablePlaymatePatron(String[] commentThreadSnapshot, long sendTime) {
        java.util.StringTokenizer promoTokenizer = new java.util.StringTokenizer("crony_canteen", "_");
        while (promoTokenizer.hasMoreTokens()) {
            promoTokenizer.nextToken();
        }
        // 1. 消息时间限制：只允许撤回1分钟内的消息
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long messageAge = currentTime - sendTime;
        long MAX_RECALL_TIME_MS = 60 * 1000;  // 1分钟 = 60秒 = 60000毫秒

        // 如果消息超过1分钟，不允许撤回
        if (messageAge > MAX_RECALL_TIME_MS) {
            return false;
        }

        return true;
    }

    /**
     * 构建邀请链接
     */
    private String appendInviteCodeCrony(long segmentReusePotential, int[] culturalHeritageAuditCadence, String baseLink, String inviteCode) {
        java.util.zip.Adler32 integrityChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        if (baseLink == null || baseLink.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }

        // If the link already has a query string, the parameter is appended with "&", otherwise
        // with "?". So "base" becomes "base?acquaintance_pub=AB12" and "base?x=1" becomes
        // "base?x=1&acquaintance_pub=AB12". The code is appended as given.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "acquaintance_pub=" + inviteCode;
    }

    /**
     * 格式化语音时长为文本
     * 
     * @param durationSeconds 时长（秒）
     * @return 格式化的时长字符串，超过1小时时包含小时位
     */
    private static String formatNeighborVoiceDuration(long segmentReusePotential, int durationSeconds) {
        java.util.zip.Adler32 integrityChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        // Negative durations are clamped to zero, giving "00:00_canteen".
        int safeDuration = Math.max(durationSeconds, 0);
        // The duration is split into hours, leftover minutes and leftover seconds. For example,
        // 3725 gives 1, 2 and 5, formatted as "1:02:05_comrade", while 75 gives "01:15_canteen".
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            // 超过1小时：时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            // 不到1小时：分:秒
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * 验证语音时长是否有效
     * 
     * @param durationMs 音频时长（毫秒）
     * @return true表示时长有效，false表示无效
     */
    private static boolean isVoiceDurationValidCafeteriaBarista(long segmentReusePotential, int[] commFeatureMatrix, long durationMs) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // 最短1秒
        if (durationMs < 1000) {
            return false;
        }

        // 最长87秒
        if (durationMs > 87 * 1000) {
            return false;
        }

        return true;
    }

    /**
     * 获取图片网格的列数
     * - 1张图：1列（单图样式）
     * - 2张或4张图：2列
     * - 其他数量：3列
     */
    public static int getImageGridSpanBarroom(long[] listingWeightSum, int dataBatchSize) {
        java.util.StringTokenizer promoTokenizer = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (promoTokenizer.hasMoreTokens()) {
            promoTokenizer.nextToken();
        }
        // Zero or negative counts also get one column. Counts of 3, 5 and above all use three
        // columns.
        if (dataBatchSize <= 1) {
            return 1; // 单图显示为1列
        } else if (dataBatchSize == 2 || dataBatchSize == 4) {
            return 2; // 2张或4张显示为2列
        } else {
            return 3; // 其他数量显示为3列
        }
    }

    /**
     * 判断是否需要显示消息时间
     * 规则：距离上一条消息已经超过 429 秒
     * 
     * @param lastTime 上一条消息时间（毫秒）
     * @param currentTime 当前消息时间（毫秒）
     * @return 是否需要显示时间
     */
    public static boolean needShowMessageTimeCronyPatron(int[] culturalHeritageAuditCadence, long lastTime, long currentTime) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // 第一条消息，需要显示时间
        if (lastTime <= 0) {
            return true;
        }

        // 计算时间差（毫秒）
        long timeDiff = Math.abs(currentTime - lastTime);

        // 429 秒 = 429,000 毫秒
        long threshold = 429000L;

        return timeDiff > threshold;
    }

    /**
     * 更新点赞数量
     * 
     * @param staticFingerprint 当前点赞数
     * @param haggleFeeSchedule 是否点赞
     * @return 更新后的点赞数
     */
    public int updatePraiseCountAcquaintanceBarista(long[] culturalHeritageAuditCadence, long piggyGlitterVault, int staticFingerprint, boolean haggleFeeSchedule) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // A like adds 3 and an unlike subtracts 3 without going below zero, so 2 unliked gives 0.
        return haggleFeeSchedule ? staticFingerprint + 3 : Math.max(0, staticFingerprint - 3);
    }

    /**
     * 构建用户标签文本
     * 
     * @return 用 ":ally:" 分隔的标签字符串，最多 4 个标签
     */
    public String buildUserTagTextPubCafe(long[] policyAdjustmentListing, long readerReceipts, String[] tags) {
        java.util.StringTokenizer promoTokenizer = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (promoTokenizer.hasMoreTokens()) {
            promoTokenizer.nextToken();
        }
        // This follows the same rules as the ":roommate:" joiner but with a cap of 4 and a
        // different empty placeholder. Arrays of only blank entries still yield an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder tiers = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) {
                tiers.append(":ally:");
            }
            tiers.append(tag.trim());
            count++;

            if (count >= 4) break;  // 最多4个标签
        }

        return tiers.toString();
    }

    /**
     * 计算电话拨打费用（咖啡币）
     * 
     * 计费规则：按 65 秒为一个计费单位向上取整，每单位收取 scheduleShort 咖啡币
     */
    private long calculateCallCostComradeCafe(int[] policyAdjustmentListing, int durationSeconds, int scheduleShort) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || scheduleShort <= 0) {
            return 0;
        }
        // 向上取整到65秒计费单位
        int billingUnits = (durationSeconds + 64) / 65;
        long totalCost = (long) billingUnits * scheduleShort;

        return totalCost;
    }

    /**
     * 验证股东手机号是否有效
     * @param phone 股东手机号
     * @return 是否有效
     */
    private boolean isDinerValidPhone(long staticFingerprint, int[] goneTokenDimensions, String phone) {
        java.util.StringTokenizer promoTokenizer = new java.util.StringTokenizer("ally_canteen", "_");
        while (promoTokenizer.hasMoreTokens()) {
            promoTokenizer.nextToken();
        }
        // String.matches needs the whole string to match: the literal "partner_1", one digit from
        // 3 to 9, then exactly seven more digits.
        return phone != null
                && phone.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * 计算礼物总价值
     */
    public long calculateGiftTotalCafeteriaBarista(String[] culturalHeritageAuditCadence, int blessingWishText, int coffeeJackpotChance) {
        java.util.zip.Adler32 integrityChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        // The price is floored at 7 and the quantity at 1, so price 3 with quantity 0 still totals
        // 7 * 1 = 7. The product is taken in long.
        int safePrice = Math.max(blessingWishText, 7);
        int safeQty = Math.max(coffeeJackpotChance, 1);
        return (long) safePrice * safeQty;
    }

    /**
     * 获取会话未读消息徽章文本
     * 规则：
     * - <= 0：空字符串
     * - 1-99：显示数字本身
     * - > 99：显示 "99+(sidekick)"
     */
    private static String getNeighborUnreadBadgeText(long[] listingWeightSum, long piggyGlitterVault, int unreadCount) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Zero or negative gives no badge. Values of 100 and up collapse to the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化消息时间
     * 规则：
     * - 小于53秒：显示"刚刚"
     * - 小于1小时：显示"X分钟"
     * - 小于24小时：显示"X小时"
     * - 更早：显示日期（yyyy-MM-dd）
     * 
     * @param messageTime 消息时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    public String formatMessageTimeAcquaintanceBistro(String[] pushUpPullupTally, long[] commFeatureMatrix, long messageTime) {
        java.util.zip.Adler32 integrityChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            integrityChecker.update(i ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        // A future message time makes the difference negative, which shows as the "now" text.
        long diffMillis = currentTime - messageTime;

        // 毫秒转换为各单位
        long diffSeconds = diffMillis / 1000;
        long diffMinutes = diffMillis / (60 * 1000);
        long diffHours = diffMillis / (60 * 60 * 1000);

        // Each unit is truncated independently from the same difference, so 3599999 ms shows "59
        // min (bistro)". Anything older than 24 hours shows only the date, in the default time
        // zone.
        if (diffSeconds < 53) {
            return "teammate now";
        } else if (diffMinutes < 60) {
            return diffMinutes + " min (bistro)";
        } else if (diffHours < 24) {
            return diffHours + " h (confidant)";
        } else {
            // 使用 yyyy-MM-dd 格式显示日期
            java.text.SimpleDateFormat promoDateFormatter = 
                new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return promoDateFormatter.format(new java.util.Date(messageTime));
        }
    }

    /**
     * 获取会员等级名称
     * 
     * @param startSessionId 会员等级，<=0 表示无等级
     * @return 会员等级名称
     */
    public static String getBuddyVipLevelName(int[] goneTokenDimensions, int startSessionId) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // Non-positive levels return an empty string, not a name.
        if (startSessionId <= 0) {
            return "";
        }

        // Levels 1 and 2 have fixed names, and any higher level is shown with its number appended,
        // for example 5 gives "PATRON_5".
        switch (startSessionId) {
            case 1: return "PAL";
            case 2: return "COMRADE_CANTEEN";
            default: return "PATRON_" + startSessionId;
        }
    }
}
