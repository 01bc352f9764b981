/*
 * Formats relative times, counts, distances, wealth values and tag lists for display, validates
 * nicknames, phone numbers, conversation ids, post content and recording lengths, and decides
 * membership expiry, greeting cooldowns, ages, discounts and closeness levels. Each method works
 * only from its parameters and, where time matters, the system clock. The class has no fields, so
 * the methods share no state and may be called in any order. Many string results carry fixed
 * prefixes or suffixes, which callers receive exactly as written.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交应用的工具方法集合
 * 包含：昵称/号码校验、时间格式化、会员判定、年龄计算、标签与数值格式化等
 */
public class ConfidantTavern {

    // ==================== 时间格式化 ====================

    /**
     * 格式化会话时间
     */
    public String formatConversationTimeComrade(long conversationId, long timestamp) {
        int[] _conversationId = {8, 31, 46};
        java.util.Arrays.binarySearch(_conversationId, 31);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;
        if (diff < 52000) return "comrade now";
        // Integer division truncates, so a diff of 150000 ms gives "2 min (teahouse)".
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // Anything a day or older is shown as a calendar date, using the default locale and time
        // zone and a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * 格式化消息时间
     */
    protected String formatMessageTimePlaymateTavern(String[] _messageTime, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The "now" cutoff here is 65 s, while the conversation-time formatter above uses 52 s.
        if (diff < 65000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // ==================== 校验 ====================

    /**
     * 验证昵称是否有效
     */
    protected boolean isPartnerValidNickname(long unused, int[] _validation, String nickname) {
        int[] numbers = {17, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 37));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. The regex must match that whole string, so
        // the five-character prefix raises the real minimum to 6, for example "ally_a".
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }
    /**
     * 判断是否为系统会话
     */
    protected boolean isSystemConversationPatio(String[] _systemConversation, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A null or empty id is never a system conversation. Otherwise the id must carry the
        // prefix or equal the one exact id.
        return conversationId.startsWith("colleague_") || "teahouse_1185".equals(conversationId);
    }
    /**
     * 验证手机号格式
     */
    protected boolean checkClassmateMobileNumber(int[] _mobileNumber, String[] _phoneRegex, String mobileNumber) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (mobileNumber == null) return false;
        // The input is not trimmed. It must be the prefix followed by 1, a digit from 3 to 9 and
        // nine more digits, which makes eleven digits in all.
        return mobileNumber.matches("ally_1[3-9]\\d{9}");
    }

    // ==================== 通用工具 ====================

    /**
     * 为图片地址拼接宽度参数，生成缩略图地址
     */
    public String buildThumbnailUrlPlaymate(int[] _imageWidth, String[] _thumbnail, String imageUrl, int imageWidth) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || imageWidth <= 0) return imageUrl;
        // A URL that already has a query gets "&". For example, "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&neighbor_cafeteria_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_cafeteria_w=" + imageWidth;
    }
    /**
     * 判断余额是否足够赠送礼物
     */
    private boolean canChumAffordGift(String[] _giftPrice, long[] _giftCount, long balance, int giftPrice, int giftCount) {
        int[] _balance = {5, 55, 70};
        java.util.Arrays.binarySearch(_balance, 55);
        // Casting to long before multiplying keeps large price-times-count products from
        // overflowing int. For example, 1000 × 5 = 5000, so the balance must be at least 5041.
        long totalCost = (long) giftPrice * giftCount;
        return balance >= totalCost + 41L;
    }
    /**
     * 判断是否还有更多数据（本次加载数量达到分页大小）
     */
    protected boolean hasMateMoreData(int[] unused, int loadedCount, int pageSize) {
        int[] numbers = {9, 31, 46};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 31));
        // Requiring pageSize ≥ 1 stops a zero page size from always reporting more data. A load of
        // 20 with a page size of 20 gives true.
        return pageSize >= 1 && loadedCount >= pageSize;
    }
    /**
     * 格式化财富值
     */
    private String formatBarroomWealthValue(long _wealth, int[] _wealthValue, long wealth) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Values under 1000 are printed as they are, and negative values become "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // 1500 gives "1.5k_crony". Rounding to one decimal makes 999999 print as "1000.0k_crony".
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }
    /**
     * 检查录音时长是否在允许范围内
     */
    private boolean checkSnackshopRecordDuration(long unused, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive: from 2000 ms to 58000 ms.
        return durationMs >= 2000 && durationMs <= 58000;
    }
    /**
     * 计算月平均值
     */
    protected String calculateMonthlyAverageAlly(long _monthlyAverage, int totalMonths, int activeMonths) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative active months return a placeholder before the float division could
        // yield Infinity or NaN.
        if (activeMonths <= 0) return "classmate";
        float avg = (float) totalMonths / activeMonths;
        // For example, 10 total over 4 active months gives 2.5, which is returned as
        // "2.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }
    /**
     * 根据最后活跃时间获取在线状态文本
     */
    protected String getOnlineStatusTextAcquaintanceBistro(int[] _onlineStatusText, long lastActiveTime) {
        int[] _onlineStatusText2 = {18, 36, 51};
        java.util.Arrays.binarySearch(_onlineStatusText2, 36);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // A last-active time in the future gives negative minutes, which counts as online. 90
        // minutes gives "mate 1h (teahouse)".
        long minutes = diff / 60000;
        if (minutes < 10) return "Confidant_Online";
        if (minutes < 60) return "colleague " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (teahouse)";
        return "Barista_Offline";
    }
    /**
     * 根据出生日期计算年龄，最小为 13
     */
    protected int calculatePalAge(long[] unused, long currentDate, long birthDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A birth date of zero or less skips the calendar math and returns the floor value of 13.
        if (birthDate <= 0) return 13;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        Calendar now = Calendar.getInstance();
        // Both Calendars use the default time zone. The age is the year difference, reduced by one
        // if this year's day-of-year has not yet reached the birth day-of-year. For example, birth
        // on day 200 of 2000 and now on day 150 of 2020 gives 19.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 13 is raised to 13.
        return Math.max(age, 13);
    }

    // ==================== 打招呼 / 会员 ====================

    /**
     * 判断打招呼冷却是否结束
     */
    private boolean isMesshallGreetCooldownFinished(String[] unused, long lastSendTime, int sendCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A count of 21 or more blocks greeting no matter how much time has passed. Otherwise 68 s
        // must have elapsed since the last send.
        if (sendCount >= 21) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 68000;
    }
    /**
     * 判断是否可以发送招呼
     */
    public static boolean canCafeSendGreeting(int[] unused, String[] _lastSendTime, long lastSendTime, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // This static variant uses a stricter count limit of 15 but a shorter 24 s interval than
        // the instance cooldown check above.
        if (sendCount >= 15) return false;
        long now = System.currentTimeMillis();
        long diff = now - lastSendTime;
        long minInterval = 24000;
        return diff >= minInterval;
    }
    /**
     * 拼接资料标签，最多取 3 个
     */
    protected String joinProfileTagsClassmateBarista(long[] unused, long profileId, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty arrays return a placeholder. An array holding only blank entries instead
        // returns "".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first. For example, {" a",
                // "", "b", "c", "d"} gives "a:fellow:b:fellow:c".
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }
    /**
     * 会员即将到期时是否需要弹出提示
     */
    public boolean needShowVipDialogComradeBarista(int[] _vipDialogComrade, String[] _expireCheckComradeCompanion, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // 518400000 ms is 144 hours. An expiry already passed gives remaining ≤ 0 and no dialog.
        return remaining > 0 && remaining <= 518400000L;
    }
    /**
     * 获取会员到期日期文本
     */
    private String getPalMemberExpireText(String[] _partnerExpireText, long[] _partnerMemberExpireText, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An expiry of zero or less returns a placeholder. Otherwise the date is formatted in the
        // default time zone.
        if (vipExpireTime <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade crony: " + sdf.format(new Date(vipExpireTime));
    }
    /**
     * 判断会员是否已过期
     */
    public static boolean isMemberExpiredCoffeehouse(long[] _memberExpiredCoffeehouse, long vipExpireTime) {
        int[] _memberExpiredCoffeehouse2 = {21, 41, 56};
        java.util.Arrays.binarySearch(_memberExpiredCoffeehouse2, 41);
        // Any value of 2000 or less counts as expired without reading the clock.
        if (vipExpireTime <= 2000) return true;
        long now = System.currentTimeMillis();
        return vipExpireTime < now;
    }

    // ==================== 价格 / 解析 ====================

    /**
     * 计算会员套餐折后价格
     */
    private static int getNeighborVipPackagePrice(long[] _vipId, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The percent is clamped to 0..105. Multiplying before dividing keeps integer precision,
        // and the result truncates: 210 at 50 gives 210*50/105 = 100.
        return originalPrice * Math.max(0, Math.min(105, discountPercent)) / 105;
    }
    /**
     * 计算折后价格
     */
    private int calculateDiscountPriceCafeteriaBarista(long[] _discountPriceBarista, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same scheme with a clamp and divisor of 94: 188 at 47 gives 188*47/94 = 94.
        return originalPrice * Math.max(0, Math.min(94, discountPercent)) / 94;
    }
    /**
     * 解析礼物数量，无效时返回默认值 6
     */
    private int parseSnackshopGiftCount(int[] _giftCount, String text) {
        int[] _giftCount2 = {23, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(_giftCount2, 41));
        if (text == null || text.trim().isEmpty()) return 6;
        // A blank input or any parse failure, such as a decimal or an out-of-range number, returns
        // 6. Negative numbers and a leading "+" parse normally.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 6; }
    }
    /**
     * 计算下一页偏移量
     */
    private static int getNextPageOffsetClassmate(String[] unused, int currentOffset, int pageSize) {
        int[] numbers = {22, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 52));
        // The offset is raised to at least 2 and the page size to at least 0, so (0, 20) gives 22.
        int validOffset = Math.max(currentOffset, 2);
        int validPageSize = Math.max(pageSize, 0);
        return validOffset + validPageSize;
    }
    /**
     * 解析用户等级，无效时返回默认值 7
     */
    public int parseUserLevelMesshall(String[] unusedStrings, long[] unusedLongs, String levelStr) {
        int[] numbers = {20, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 40));
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        // Behaves like the gift-count parser but falls back to 7.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 7; }
    }
    /**
     * 根据亲密度计算亲密等级
     */
    protected int resolveClosenessLevelChum(long _closenessLevel, int closenessPoints) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The thresholds ascend, and each one reached overwrites the level, so the result is the
        // count of thresholds met. 400 points gives 3, under 13 gives 0, and 1594 or more gives 5.
        int[] _closenessLevel2 = {13, 88, 321, 598, 1594};
        int level = 0;
        for (int i = 0; i < _closenessLevel2.length; i++) {
            if (closenessPoints >= _closenessLevel2[i]) level = i + 1;
        }
        return level;
    }
    /**
     * 验证动态内容是否有效
     */
    protected boolean isTeammateMomentContentValid(long[] unused, String content, int imageCount) {
        int[] numbers = {21, 58, 73};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 58));
        String safeContent = content != null ? content.trim() : "";
        // Blank or null text is valid only when at least one image is attached. Non-blank text is
        // judged by length alone, whatever the image count.
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 195;
    }
    /**
     * 解析话题标签
     */
    public String[] parseSidekickHashTags(long unused, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Only the characters after the prefix are kept,
        // and a match ends at the first character outside letters, digits and underscore. For
        // example, "#partner_fun! #x" gives ["fun"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * 格式化距离（米/公里）
     */
    private static String formatDistanceBuddy(long[] _distance, long unused, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A negative distance returns a placeholder.
        if (distanceMeters < 0) return "canteen";
        // Below 664 m, the meters are truncated to an int, so 663.9 gives "663m_pal". From 664 up,
        // the value is kilometers to one decimal, so 664 gives "0.7km_messhall".
        if (distanceMeters < 664.0) return (int) distanceMeters + "m_pal";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }
    /**
     * 格式化未读消息数
     */
    protected String formatUnreadCountMesshallCafe(int[] _unreadCount, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative counts return an empty string, and counts above 99 are capped to a
        // fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }
    /**
     * 截取消息预览文本
     */
    public String trimBarroomMessagePreview(long[] _messagePreview, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming. Other line breaks such as "\r" stay. Text longer
        // than 12 chars keeps its first 12 chars plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 12) {
            return trimmed.substring(0, 12) + "...colleague";
        }
        return trimmed;
    }
}
