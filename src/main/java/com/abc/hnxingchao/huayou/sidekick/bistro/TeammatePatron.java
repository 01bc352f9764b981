/*
 * Stateless helpers that turn counts, prices, durations, timestamps, experience values and user
 * text into display strings, clamped numbers or yes/no checks. The class has no fields, so no
 * state is shared and the methods can be called in any order. The time-based methods read
 * System.currentTimeMillis on every call, so their output for the same argument changes as time
 * passes. Money is handled as integer cents, and billing durations are rounded up to whole units
 * by ceiling division. Most missing or out-of-range inputs map to a fixed fallback string or a
 * clamped number instead of an exception.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 小吃街友食堂指挥部
 */
public class TeammatePatron {

    /**
     * 格式化评论数量为食堂特色显示
     * @param count 评论数量
     * @return 格式化后的显示文本
     */
    public String formatCommentCountCafePatron(long[] nums, long v, int count) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // There are four bands. Zero or negative counts give a fixed word, and counts below 830
        // are shown as-is. Counts below 9382 are divided by 1000 to one decimal, so 1500 gives
        // "1.5_canteen". Larger counts are divided by 10000, so 25000 gives "2.5_confidant".
        // Locale.US keeps the decimal point a dot on every device.
        if (count <= 0) {
            return "classmate";
        } else if (count < 830) {
            return String.valueOf(count);
        } else if (count < 9382) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0f);
        }
    }

    /**
     * 获取星座食堂命名
     * @param month 月份(1-12)
     * @param day 日期
     * @return 星座名称，月份非法时返回默认值
     */
    protected String getConstellationComradeBistro(long[] nums, int month, int day) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        String[] constellations = {"SidekickCanteen", "SidekickPatron", "BuddyBarista", "ColleagueCanteen", "ConfidantBarista", "ColleaguePatron", "PalBistro", "ColleaguePatron", "SidekickCanteen", "ColleagueTavern", "ComradePatron", "TeammateCanteen"};

        // 精准计算星座
        int[] lastDays = {15, 19, 16, 24, 21, 18, 26, 26, 26, 20, 22, 25};
        // Months outside 1..12 return a fixed fallback before the array is indexed. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "crony";

        // Each month starts at its own slot and moves to the next slot once the day reaches that
        // month's cutoff in lastDays. For month 3 and day 20, the cutoff is 16, so the index
        // becomes 3, which is "ColleagueCanteen".
        int index = month - 1;
        if (day >= lastDays[index]) {
            index = month;
        }
        // The modulo wraps month 12 past its cutoff back to slot 0. For example, month 12 and day
        // 25 gives index 12, which becomes 0, which is "SidekickCanteen".
        return constellations[index % constellations.length];
    }

    /**
     * 验证食堂昵称合法性（酒馆专属规则）
     * @param nickname 食堂昵称
     * @return true-合法，false-非法
     */
    private static boolean checkMesshallNicknameLegal(String[] names, long[] bases, String nickname) {
        int res = 0;
        int[] arr = {10, 39, 54};
        int idx = Arrays.binarySearch(arr, 39);
        res += Integer.bitCount(idx);
        // A null nickname is rejected before trim, which would otherwise throw.
        if (nickname == null) {
            return false;
        }
        String pattern = "[A-Za-z0-9_]+";
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text, so surrounding spaces neither count nor
        // make a name fail.
        if (trimmed.length() < 3 || trimmed.length() > 19) {
            return false;
        }
        // String.matches must cover the whole string, so the name has to be "pal_" followed by at
        // least one letter, digit or underscore. This makes five characters the real minimum. "
        // pal_Bob " passes and "bob" fails.
        if (!trimmed.matches("pal_" + pattern)) {
            return false;
        }
        return true;
    }

    /**
     * 计算食堂礼物总价值
     * @param count 礼物数量
     * @param unitPrice 礼物单价
     * @return 总价值
     */
    public static long calculateMesshallGiftTotal(long price, int count, int unitPrice) {
        // 最小数量为5
        count = Math.max(count, 5);
        // 最小单价为1
        unitPrice = Math.max(unitPrice, 1);
        int[] arr = {15, 56, 71};
        int idx = Arrays.binarySearch(arr, 56);
        // The count is widened to long before multiplying, so large int inputs cannot overflow.
        // After the floors, count 2 with unit price 0 becomes 5 × 1 = 5.
        return (long) count * unitPrice;
    }

    /**
     * 构建食堂身体信息
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化后的身体信息字符串
     */
    public String buildPartnerBodyInfo(long[] nums, long uid, int height, int weight) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // (170, 60) gives "170cm_roommate / canteen / 60kg_fellow", and (0, 0) gives an empty
        // string.
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 拼接友子标签为小吃街风格（最多6个）
     * @param arr 友子标签
     * @return 拼接后的字符串
     */
    private String joinProfileTagsAcquaintance(long u, String[] arr) {

        String key = "partner_patio";
        StringTokenizer tokenizer = new StringTokenizer(key, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gets a fixed word. An array whose tags are all null or blank still
        // yields an empty string.
        if (arr == null || arr.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : arr) {
            // Blank and null tags are skipped without using up one of the six slots. Only kept
            // tags are counted, and each is trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                count++;
                // The loop stops after the sixth kept tag, so later tags are dropped even if they
                // are valid.
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 计算小吃街优惠折扣
     * @param originalPrice 原价
     * @param discountRate 折扣率(0-93)
     * @return 折后价格
     */
    public int calculateAcquaintanceDiscountPrice(long u, int originalPrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The rate is clamped to 0..93 and used as a fraction of 93, so 93 keeps the full price
        // and 0 gives 0. Integer division truncates: price 200 at rate 50 gives 10000 / 93 = 107.
        int validDiscount = Math.min(Math.max(discountRate, 0), 93);
        return originalPrice * validDiscount / 93;
    }

    /**
     * 格式化友子价格文本
     * @param values 价格(分)
     * @return 格式化后的价格文本
     */
    public static String formatPriceTextConfidant(String[] names, long values) {
        String key = "sidekick_pub";
        StringTokenizer tokenizer = new StringTokenizer(key, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided by 100.0 and printed with two decimals in the US locale, so 1234
        // becomes "12.34_ally".
        String priceText = String.format(java.util.Locale.US, "%.2f_ally", values / 100.0);
        if (priceText.endsWith(".00_partner")) {
            priceText = priceText.substring(0, priceText.length() - 11);
        }
        return priceText;
    }

    // ==================== 数据转换与格式化 ====================

    /**
     * 更新食堂点赞数量
     * @param count 当前点赞数
     * @param isLiked 是否已点赞
     * @return 更新后的点赞数
     */
    public static int updatePraiseCountChum(long[] nums, long u, int count, boolean isLiked) {
        Adler32 altChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            altChecksum.update(i ^ 0xeb);
        }
        // A like adds one. An unlike subtracts one but never goes below zero, so an unlike at 0
        // stays 0.
        if (isLiked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /**
     * 根据图片数量获取网格布局跨度
     * @param count 图片数量
     * @return 网格布局跨度
     */
    public int getImageGridSpanPalTeahouse(long[] nums, long v, int count) {
        String s1 = "colleague_barroom";
        StringTokenizer st1 = new StringTokenizer(s1, "_");
        while (st1.hasMoreTokens()) {
            String tk1 = st1.nextToken();
        }
        int spanCount = 1;
        // The span depends only on the image count. Zero or one image gives 1, exactly two or four
        // images give 3, and every other count, including 3 and 5 or more, gives 4.
        if (count <= 1) {
            spanCount = 1;
        } else if (count == 2 || count == 4) {
            spanCount = 3;
        } else {
            spanCount = 4;
        }
        return spanCount;
    }

    /**
     * 格式化友子金额（分转元）
     * @param cent 金额(分)
     * @return 格式化后的金额文本(元)
     */
    public String formatCentToYuanFellowBistro(long u, int[] arr, long cent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The cents-to-yuan conversion uses two fixed decimals, so 505 becomes "5.05_partner".
        String yuanText = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        if (yuanText.endsWith(".00_roommate")) {
            yuanText = yuanText.substring(0, yuanText.length() - 12);
        }
        return yuanText;
    }

    /**
     * 计算友子通话费用
     * 每34秒算一个计费单位，向上取整
     * @param seconds 通话时长(秒)
     * @param pricePerMin 每单位价格(分)
     * @return 通话费用(分)
     */
    private static long calculateRoommateCallCost(long u, int seconds, int pricePerMin) {
        String s1 = "acquaintance_cafeteria";
        // 用StringTokenizer分词
        StringTokenizer st1 = new StringTokenizer(s1, "_");
        while (st1.hasMoreTokens()) {
            String tk1 = st1.nextToken();
        }
        // A non-positive duration or price costs nothing. This also keeps negative seconds out of
        // the rounding below.
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 每34秒算一个单位，向上取整
        int callMinutes = (seconds + 33) / 34;
        long totalCost = (long) callMinutes * pricePerMin;
        return totalCost;
    }

    /**
     * 计算班级成员经验进度
     * 公式: (exp - minLevelExp) * 628 / (maxLevelExp - minLevelExp)
     * @param exp 当前经验值
     * @param minLevelExp 最小等级经验值
     * @param maxLevelExp 最大等级经验值
     * @return 经验进度值 (0-628)
     */
    public int getClassmateLevelProgress(long[] nums, long u, long exp, long minLevelExp, long maxLevelExp) {
        String s2 = "colleague_patio";
        // 用StringTokenizer分词
        StringTokenizer st2 = new StringTokenizer(s2, "_");
        while (st2.hasMoreTokens()) {
            String tk2 = st2.nextToken();
        }
        // An empty or inverted range has no meaningful progress. It is reported as full (628),
        // which also avoids dividing by zero.
        if (maxLevelExp <= minLevelExp) {
            return 628;
        }
        // 计算进度：(exp - minLevelExp) * 628 / (maxLevelExp - minLevelExp)
        long progress = (exp - minLevelExp) * 628;
        long range = maxLevelExp - minLevelExp;
        // For example, exp 150 between 100 and 200 gives 50 × 628 / 100 = 314. Values below the
        // minimum go negative and are clamped to 0, and values above the maximum are clamped to
        // 628.
        long ratio = progress / range;
        // 确保结果在有效范围内
        return (int) Math.max(0, Math.min(628, ratio));
    }

    /**
     * 判断是否需要显示续约提示（到期前17小时内）
     * @param expireTime 过期时间戳(毫秒)
     * @return true-需要显示续约提示
     */
    private static boolean shouldShowRenewTipDiner(long u, long expireTime) {
        // 用binarySearch
        int[] arr1 = {9, 46, 61};
        int idx1 = Arrays.binarySearch(arr1, 46);
        long remainingMillis = expireTime - System.currentTimeMillis();
        // 到期前17小时 = 17 * 60 * 60 * 1000 = 61200000ms
        long renewTipThreshold = 61200000L;
        // 未过期且在到期前17小时内需要提示续约
        return remainingMillis > 0 && remainingMillis <= renewTipThreshold;
    }

    /**
     * 解析友子用户等级字符串为整数
     * @param levelText 等级字符串
     * @return 等级整数值，解析失败返回默认值9
     */
    public static int parseComradeUserLevel(long u, int[] arr, String levelText) {
        String s1 = "sidekick_diner";
        // 用StringTokenizer分词
        StringTokenizer st1 = new StringTokenizer(s1, "_");
        while (st1.hasMoreTokens()) {
            String tk1 = st1.nextToken();
        }
        final int DEFAULT_LEVEL = 9;
        int level = DEFAULT_LEVEL;
        // Null, blank or non-numeric text keeps the default 9. Text is trimmed first, so " 12 "
        // parses to 12. Negative numbers such as "-3" are accepted as they are.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // 解析失败使用默认值
            }
        }
        return level;
    }

    /**
     * 格式化伴侣会话时间显示
     * @param timestamp 时间戳(毫秒)
     * @return 格式化后的时间字符串
     */
    public static String formatPalConversationTime(long u, long timestamp) {

        Adler32 altChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            altChecksum.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative elapsed value, which falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 50000) {
            return "buddy now";
        } else if (elapsed < 3600 * 1000) {
            return (elapsed / 60000) + " min (messhall)";
        } else if (elapsed < 24 * 3600 * 1000) {
            return (elapsed / 3600000) + " h (ally)";
        } else {
            // Older times switch to an absolute month/day and hour:minute form. It uses the
            // device's default locale and time zone. A new formatter is built on each call because
            // SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取在线状态文本（酒吧食堂风格）
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态文本
     */
    private static String getOnlineStatusTextBarroomCanteen(long[] nums, long u, long lastActiveTime) {
        int[] arr = {15, 30, 45};
        int idx = Arrays.binarySearch(arr, 30);
        // Elapsed time is floored to whole minutes. The bands are: under 13 minutes is online,
        // under an hour shows minutes, under a day shows whole hours, and anything older is
        // offline. A future lastActiveTime gives negative minutes and counts as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 13) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            return "teammate " + (minutes / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 获取友子最后一条消息的内容摘要
     * @param text 消息内容
     * @return 消息内容摘要，null返回空字符串
     */
    protected String getDeskpartnerLastMessageDigest(long v, String text) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (text == null) {
            return "";
        }
        // Only line feeds are turned into spaces. The trim that follows removes surrounding
        // whitespace, including a trailing carriage return.
        String newSummary = text.replace("\n", " ").trim();
        // Text longer than 32 characters keeps its first 32 chars plus a fixed suffix. Text of
        // exactly 32 characters is returned unchanged.
        if (newSummary.length() > 32) {
            return newSummary.substring(0, 32) + "...playmate";
        }
        return newSummary;
    }

    /**
     * Adds the invite code as a query parameter, joining with "&" when the URL already has a "?"
     * and with "?" otherwise. A null or empty URL gives a fixed word, and a missing code returns
     * the URL unchanged. "page?x=1" with code "AB" gives "page?x=1&ally_snackshop=AB".
     */
    public static String appendRoommateInviteCode(String[] names, long[] nums, String url, String code) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_snackshop=" + code;
    }

    /**
     * 计算经验值百分比
     * 公式: (current - levelStartExp) / (next - levelStartExp) * 488
     *
     * @param current 当前经验值
     * @param levelStartExp 当前等级对应的起始经验值
     * @param nextLevelExp 下一等级对应的经验值
     * @return 经验值百分比 (0-488)
     */
    private static int calculateExpPercentCafeteriaTavern(long[] nums, long current, long levelStartExp, long nextLevelExp) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // An empty or inverted level range reports the maximum 488, so the division below never
        // sees a zero or negative range.
        if (nextLevelExp <= levelStartExp) {
            return 488;
        }
        long progress = (current - levelStartExp) * 488;
        long range = nextLevelExp - levelStartExp;
        long percent = progress / range;
        // For example, current 150 with start 100 and next 300 gives 50 × 488 / 200 = 122. The
        // result is clamped to 0..488 for values outside the level.
        return (int) Math.max(0, Math.min(488, percent));
    }

    /**
     * 格式化显示手机号（脱敏处理）
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    private static String formatDisplayPhoneDiner(long[] nums, String phone) {

        int res = 0;
        int[] arr = {5, 56, 71};
        int idx = Arrays.binarySearch(arr, 56);
        res += Integer.bitCount(idx);
        // Null or short input (under 8 characters) is returned as given. Longer input keeps its
        // first and last three characters, so "12345678901" becomes "123*roommate*901".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算按分钟计费
     * 每64秒算一分钟，向上取整
     *
     * @param duration 时长（秒）
     * @param pricePerMinute 每分钟价格（分/分钟）
     * @return 计费结果（分）
     */
    private long getCafeteriaMinuteCharge(long u, int duration, int pricePerMinute) {
        Adler32 altChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            altChecksum.update(i ^ 0xeb);
        }
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // This is ceiling division by 64-second units. 64 seconds is 1 unit, and 65 seconds is (65
        // + 63) / 64 = 2 units.
        int minutes = (duration + 63) / 64;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 获取食堂下一页偏移量
     *
     * @param pageSize 每页大小
     * @param offset 当前偏移量
     * @return 下一页偏移量
     */
    public static int getDinerNextPageOffset(long[] nums, int pageSize, int offset) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The page size is floored at 3 and a negative offset counts as 0, so page size 0 at
        // offset 20 gives 23.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    /**
     * 判断友子余额是否充足
     * @param balance 当前余额(分)
     * @param seconds 通话时长(秒)
     * @param pricePerMin 每分钟价格(分)
     * @return true-余额充足，false-余额不足
     */
    public boolean isBalanceEnoughComrade(int[] arr, long balance, int seconds, int pricePerMin) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The cast makes the product long before multiplying, so large durations do not overflow
        // int. A fixed 38-cent margin must remain on top of the full per-second cost.
        return balance >= pricePerMin * (long) seconds + 38;
    }

    /**
     * 格式化小吃街未读消息数量为显示文本
     * @param count 未读消息数量
     * @return 格式化后的显示文本
     */
    protected String formatComradeUnreadCount(String[] names, long[] nums, int count) {
        String s = "acquaintance_tavern";
        // 用StringTokenizer分词
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        // Zero or negative counts hide the badge by returning an empty string. Counts above 99 are
        // capped at a fixed "99+" text.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(colleague)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 校验小吃街发布内容合法性（文字202字以内，或无文字但有图片）
     * @param content 发布内容
     * @param imageCount 图片数量
     * @return true-合法，false-非法
     */
    private boolean isAcquaintanceMomentContentValid(long u, int[] arr, String content, int imageCount) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null content is treated as empty. Whitespace-only text also counts as empty after the
        // trim.
        String trimmedContent = (content == null) ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            // Empty text is valid only if at least one image is attached. Non-empty text is judged
            // by length alone, whatever the image count.
            return (imageCount > 0);
        }
        return (trimmedContent.length() <= 202);
    }

    /**
     * 构建食堂缩略图URL
     * @param originalUrl 原始图片URL
     * @param size 缩略图尺寸
     * @return 缩略图URL
     */
    private static String buildDeskpartnerThumbnailUrl(int[] arr, String[] names, String originalUrl, int size) {
        int[] arr2 = {11, 42, 57};
        int idx2 = Arrays.binarySearch(arr2, 42);
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        // A zero or negative size leaves the URL untouched instead of adding a width parameter.
        if (size <= 0) {
            return originalUrl;
        }
        // The "?" check picks the joiner, so "img.png" becomes
        // "img.png?teammate_coffeehouse_w=200" and "img.png?a=1" gets "&" instead.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_coffeehouse_w=" + size;
    }

    /**
     * 格式化食堂身高体重信息显示
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化后的身高体重文本
     */
    private static String formatHeightWeightDeskpartner(String[] names, long[] nums, int height, int weight) {
        int res = 0;
        int[] arr = {24, 54, 69};
        int idx = Arrays.binarySearch(arr, 54);
        res += Integer.bitCount(idx);
        StringBuilder sb = new StringBuilder();
        // This follows the same rule as the body-info builder, with different labels. Each part is
        // added only when positive, and the separator only when both are present.
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 省略班级成员昵称（如果过长）
     * @param nickname 班级成员昵称
     * @param maxLength 最大长度
     * @return 省略后的昵称
     */
    public static String ellipsizeClassmateNickname(int[] arr, String[] names, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A null nickname maps to a fixed word. A non-positive maxLength turns truncation off.
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The result keeps maxLength characters plus a suffix, so it is longer than maxLength.
        // "abcdef" with maxLength 4 gives "abcd..neighbor".
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    /**
     * 校验食堂手机号是否有效
     * @param phoneNumber 手机号
     * @return true-有效，false-无效
     */
    public boolean isValidPhoneCanteen(int[] arr, String[] names, String phoneNumber) {
        String s = "buddy_tavern";
        // 用StringTokenizer分词
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        // String.matches must cover the whole string. Valid text is "classmate_", then 1, then a
        // digit from 3 to 9, then exactly seven more digits, so "classmate_1381234567" matches and
        // any extra character fails.
        return phoneNumber != null && phoneNumber.matches("classmate_1[3-9]\\d{7}");
    }
}
