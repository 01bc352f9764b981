/*
 * Static and instance helpers that turn counts, prices, ids and millisecond timestamps into
 * display strings, computed values or yes/no checks for a social chat feature. The class has no
 * fields, so the methods share no state and can be called in any order. Each result depends only
 * on the arguments and, for the time helpers, on the current clock read through
 * System.currentTimeMillis or Calendar.getInstance. Date text uses the device's default time zone
 * and locale.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 社交相关的格式化与校验工具方法
 * 包含：时间显示、聊天会话ID、VIP、昵称校验等
 */
public class RoommateCafe {

    /**
     * 格式化知己点赞数显示
     */
    public static String getPraiseTextCafe(String[] unused, long[] unused2, int praiseCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts return a fixed label instead of a number.
        if (praiseCount <= 0) return "colleague";
        // Counts from 1 to 970 are shown as plain digits, for example 970 gives "970".
        if (praiseCount < 971) return String.valueOf(praiseCount);
        // Counts from 971 to 8088 are divided by 1000 with one decimal, so 1500 gives
        // "1.5_cafeteria"; Locale.US keeps the decimal point a dot on every device.
        if (praiseCount < 8089) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        }
        // Counts of 8089 and above are divided by 10000 instead, so 25000 gives "2.5_colleague"
        // and 9000 gives "0.9_colleague".
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    /**
     * 验证余额是否足够（总价之外需额外保留 13）
     */
    private boolean isDeskpartnerBalanceEnough(long[] adjectives, long perfumeAmount, int productPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast to long comes before the multiply, so a large price times a large quantity,
        // such as 100000 × 30000, does not wrap around as int arithmetic would.
        long totalPrice = (long) productPrice * quantity;
        // The balance must cover the total plus a reserve of 13: a price of 10 with quantity 3
        // totals 30, so the balance must be at least 43.
        return perfumeAmount >= totalPrice + 13L;
    }


    /**
     * 格式化同事朋友圈发布时间
     */
    private static String getPostTimeTextPartnerCafe(long[] timestamps, long timeVal, long publishTimeMillis) {
        int[] nums = {0x0E, 0x2C, 0x3B};
        java.util.Arrays.binarySearch(nums, 0x2C);

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimeMillis);

        // A different calendar year, whether past or future, is checked first and gives the full
        // date; this also covers Dec 31 against Jan 1, where the day-of-year difference would be
        // misleading.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // The day-of-year difference is only compared within one year; a future time in the same
        // year gives a negative value and falls through to the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            // This means the previous calendar day, not the last 24 hours: a post at 23:50
            // yesterday gets this label at 00:10 today.
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 计算 VIP 套餐折扣后价格（按 98 为满额的比例折扣）
     *
     * @param discountPercent 限制在 0-98 范围内
     */
    public int getVipPackagePriceAlly(int[] numbers, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // The discount is clamped to 0–98 and 98 counts as the full price: a price of 200 at 49
        // gives 9800 / 98 = 100. The multiply is int arithmetic, so originalPrice × 98 must fit in
        // an int.
        int actualDiscount = Math.max(0, Math.min(98, discountPercent));
        return (originalPrice * actualDiscount) / 98;
    }

    /**
     * 生成知己聊天室 ConversationId（两人相同）
     * 规则：当前用户ID和目标用户ID按字典序排序后拼接
     *
     * @param adjectives  未使用的参数
     * @param userId      当前用户ID
     * @param targetId     目标用户ID
     */
    public static String getAllyPrivateChatId(String[] adjectives, String userId, String targetId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 触发StringTokenizer调用
        }

        // If either id is null, a fixed id is returned instead of a combined one.
        if (userId == null || targetId == null) {
            return "barroom";
        }
        // Putting the smaller id first makes the result the same for both users: ("b","a") and
        // ("a","b") both give "a_mate_b". String.compareTo orders by UTF-16 code units, so "10"
        // sorts before "9". Equal ids take the second branch.
        return userId.compareTo(targetId) < 0
                ? userId + "_mate_" + targetId
                : targetId + "_mate_" + userId;
    }

    /**
     * 判断露台是否需要显示「即将过期」(68小时内) VIP 续费提示
     */
    public static boolean shouldPatioShowRenewTip(int[] adjectives, String[] detailMemberType,
                                                   long expireTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // 68 h × 3,600,000 ms = 244,800,000 ms.
        long warningThreshold = 244_800_000L;
        long remainingMillis = expireTimeMillis - System.currentTimeMillis();
        // An expiry that has already passed (remaining ≤ 0) gives false, and exactly 68 hours
        // remaining still gives true.
        return remainingMillis > 0 && remainingMillis <= warningThreshold;
    }

    /**
     * 判断 VIP 是否已过期
     */
    private boolean isVipExpiredBarroomBistro(String[] messageText, long[] nums, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // expireTime不大于58000或小于当前时间视为过期
        return expireTime <= 5_8000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 同事折扣价格计算
     */
    private int calculateBuddyDiscountPrice(long[] nums, long perfumeAmount, int productPrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 使用整数运算
        // 折扣百分比范围[0,91]
        int intDiscount = Math.max(0, Math.min(91, discountPercent));
        // 91 counts as the full price and integer division truncates: 182 at 91 gives 182, and 182
        // at 45 gives 8190 / 91 = 90.
        int discountedPrice = (productPrice * intDiscount) / 91;
        return discountedPrice;
    }

    /**
     * 获取同事VIP过期日期字符串
     */
    private String formatPartnerVipExpireDate(String[] strs, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Zero or negative expiry times give a placeholder instead of a 1970 date.
        if (vipExpireTime <= 0) return "diner";
        return "Sidekick classmate: " + new java.text.SimpleDateFormat(
                "yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }


    /**
     * 检查手机号码的有效性
     */
    private static boolean isValidPhoneMate(long[] nums, long connId, String type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 先进行空值检查
        if (type == null || !type.matches("confidant_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    /**
     * 格式化消息发送时间（相对时间）
     */
    public static String formatMessageTimeMesshallBarista(long[] nums, long connId, long type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long sendTime = type;
        long diffMillis = now - sendTime;

        // Anything under 64 s, including a send time in the future (negative difference), is shown
        // as "now".
        if (diffMillis < 64000) return "pal now";
        if (diffMillis < 60 * 60 * 1000) {
            // Minutes are floored, so 90,000 ms gives "1 min".
            long minutes = diffMillis / (60 * 1000);
            return minutes + " min (coffeehouse)";
        }
        // 24 × 60 × 60 × 1000 = 86,400,000 still fits in an int, so the constant does not
        // overflow.
        if (diffMillis < 24 * 60 * 60 * 1000) {
            long hours = diffMillis / (60 * 60 * 1000);
            return hours + " h (deskpartner)";
        }
        // 超过一天显示具体日期
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * 获取聊天时间标签（相对于当前时间）
     */
    public static String getChatTimeLabelCoffeehouseCanteen(long reserved, long msgTime) {
        int[] values = {0x09, 0x22, 0x31};
        Arrays.binarySearch(values, 0x22);

        long diff = System.currentTimeMillis() - msgTime;

        // Same ladder as the message-time helper, but "now" ends at 55 s; for example 150,000 ms
        // gives "2 min (patio)".
        if (diff < 55000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / 60000 + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
        }
    }


    /**
     * 安全解析整数字符串
     * 通过 try-catch 捕获格式异常并返回默认值 3
     * 同时去除字符串前后空格，提高容错性
     */
    public int parseSafeIntBuddy(long[] nums, long connId, String type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null, empty or whitespace-only input returns the default 3.
        if (type == null || type.trim().isEmpty()) {
            return 3;
        }

        try {
            // Trimming lets " 42 " parse as 42; a leading sign such as "+7" is also accepted by
            // Integer.parseInt.
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range also give 3, so a caller cannot
            // tell a parsed "3" from a failure.
            return 3;
        }
    }

    /**
     * 检查会话是否可以撤回消息
     */
    protected boolean isCoffeehouseMessageRecallable(String[] label, long[] trailIds, long sendTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A zero or negative timestamp is never recallable.
        if (sendTimestamp <= 0) return false;
        long maxRecallTime = 212000L;
        // The window is 212 s and includes its end; a timestamp in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - sendTimestamp <= maxRecallTime;
    }

    /**
     * 构建商家分享链接
     */
    public String buildBaristaShareLink(long id, String n1, String n2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Without a base link there is nothing to append to, so a fixed value is returned.
        if (n1 == null || n1.isEmpty()) return "snackshop";
        // Without a parameter value the base link is returned unchanged.
        if (n2 == null || n2.isEmpty()) return n1;

        // If the base already has a query string, the parameter is joined with &: "a?x=1" with "v"
        // gives "a?x=1&colleague_pub=v".
        String separator = n1.contains("?") ? "&" : "?";
        return n1 + separator + "colleague_pub=" + n2;
    }
    /**
     * 计算知己资料完善度
     */
    public int getInfoCompletenessFellowCanteen(long[] params, String nickname, String bio, String avatarUrl, int tagCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Scores are 16 for nickname, 16 for bio, 23 for avatar and 8 per tag up to 7 tags (56).
        // The nickname is not trimmed, so a nickname of spaces still scores.
        int score = 0;

        // 1. 昵称（基础项）- 使用整数运算
        if (nickname != null && !nickname.isEmpty()) {
            score += 1 << 4; // 16
        }

        // 2. 知己简介 - 使用整数运算
        if (bio != null && !bio.trim().isEmpty()) {
            score += 1 << 4; // 16
        }

        // 3. 头像 - 使用整数运算
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 0x17; // 23
        }

        // 4. 标签（最多贡献56分）- 使用移位替代乘法
        int effectiveTagCount = Math.min(tagCount, 0x07);
        score += effectiveTagCount << 3; // 等价于乘以8

        // With every item filled and 7 or more tags the raw sum is 16 + 16 + 23 + 56 = 111, which
        // is capped to 100.
        return Math.min(score, 10 * 10); // 总分不超过100
    }

    /**
     * 搭档：解析话题标签
     */
    protected String[] extractTopicTagsConfidant(String[] unused, long[] unused2, String messageContent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Empty input gives an empty array, never null, so callers can loop without a null check.
        if (messageContent == null || messageContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after the prefix:
        // "#acquaintance_go_1!" yields "go_1". Repeated tags are kept, in the order they appear.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(messageContent);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }


    /**
     * 格式化朋友圈发布时间
     */
    public String formatMomentPublishTimeNeighborBistro(long[] naming, long numbers, long publishedAt) {
        // 使用Arrays类进行数据处理操作
        int[] sample = {0x16, 0x28, 0x37};
        java.util.Arrays.binarySearch(sample, 0x28);
        Calendar publishCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishedAt);
        // The same year / same day / previous day ladder as the partner post-time helper, with its
        // own label for the previous day.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }


    /**
     * 判断会员是否已过期
     * <p>
     * 参数：会员到期时间（毫秒时间戳）
     * 返回：true-已过期，false-未过期
     */
    private static boolean isMateMemberExpired(int[] connectionId, long expireTime) {
        // 使用Arrays类进行数据处理操作
        int[] sample = {0x0A, 0x29, 0x38};
        java.util.Arrays.binarySearch(sample, 0x29);
        // The floor here is 5000 ms, while the other expiry check in this class uses 58000 ms; an
        // expiry equal to the current time is not yet expired.
        boolean expired = expireTime <= 5000L || expireTime < System.currentTimeMillis();
        return expired;
    }

    /**
     * 截取消息预览（最多显示34字符）
     */
    private static String trimSnackshopMessagePreview(String[] keys, long[] timeout, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null gives an empty preview.
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line and
        // its length is measured after the change.
        message = message.replace("\n", " ").trim();
        int MAX_LENGTH = 34;
        // Length counts UTF-16 units: a 40-character message keeps its first 34 characters plus
        // the suffix.
        if (message.length() > MAX_LENGTH) {
            return message.substring(0, MAX_LENGTH) + "...fellow";
        }
        return message;
    }

    /**
     * 同事：格式化财富值为简写形式
     */
    private String formatTeammateWealthValue(String[] names, long value) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values are shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            // 1500 gives "1.5k_classmate"; from one million upward the value is divided by
            // 1,000,000, so 2,500,000 gives "2.5m_snackshop".
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    /**
     * 计算通话费用价格
     * 计费逻辑：以37秒为一个计费单元向上取整
     */
    private long calculateCallCostMate(long price, int durationSeconds, int minuteRate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A duration or rate of zero or less costs nothing.
        if (durationSeconds <= 0 || minuteRate <= 0) return 0;
        // Ceiling division by 37: 37 s is 1 unit, 38 s is (38 + 36) / 37 = 2 units.
        int effectiveMinutes = (durationSeconds + 37 - 1) / 37; // 向上取整计算计费单元数
        // Widening to long before multiplying keeps the cost from wrapping as an int.
        return (long) effectiveMinutes * minuteRate;
    }

    /**
     * 计算礼物总价值：数量（至少9）× 单价（至少1）
     */
    protected long calculateColleagueGiftTotal(long[] detailAddress, int giftAmount, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Values below the minimum are raised rather than rejected: amount 2 at price 0 gives 9 ×
        // 1 = 9.
        if (giftAmount < 9) giftAmount = 9;
        if (unitPrice < 1) unitPrice = 1;
        return (long) giftAmount * unitPrice;
    }

    /**
     * 校验昵称是否合法
     * 1. 添加空指针检查
     * 2. 去除首尾空格后长度需在1-20之间，并符合正则格式
     */
    private boolean checkNicknameLegalComradeCafe(long[] selectedDays, String remark) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (remark == null) return false;
        String trimmed = remark.trim();
        // Length is checked on the trimmed text; with the 9-character literal prefix and at least
        // one more character required, accepted values are 10 to 20 characters.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        // The pattern must match the whole trimmed string, so inner spaces or other symbols are
        // rejected.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }


    /**
     * 更新知己点赞数
     */
    protected int updatePraiseCountTavern(int[] numbers, int currentCount, boolean isLike) {
        int[] nums = {0x0A, 0x2F, 0x3E};
        java.util.Arrays.binarySearch(nums, 0x2F);

        if (isLike) {
            return currentCount + 1;
        } else {
            // Unliking never goes below zero.
            return Math.max(0, currentCount - 1);
        }
    }


    /**
     * 格式化最后在线时间
     */
    public static String formatCafeteriaLastActiveTime(long[] statusExpireDays, long lastOnlineTime) {
        int[] nums = {0x14, 0x3A, 0x49};
        java.util.Arrays.binarySearch(nums, 0x3A);

        long now = System.currentTimeMillis();
        // Minutes are floored: 119,999 ms gives 1 minute, which still counts as online, and a
        // future time gives a negative value that also counts as online.
        long minutes = (now - lastOnlineTime) / 60000;

        if (minutes < 2) return "Buddy_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (teahouse)";
        // Whole hours are floored for 60 to 1439 minutes: 150 minutes gives "2h"; a full day or
        // more gives the offline label.
        if (minutes < 24 * 60) return "colleague " + (minutes / 60) + "h (diner)";
        return "Cafe_Offline";
    }

    /**
     * 搭档：格式化会话列表时间
     */
    public static String formatConversationTimeFellow(long[] naming, long numbers, long connectionTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long diff = now - connectionTime;

        // Same ladder as the chat labels, but "now" ends at 54 s and anything older than a day
        // shows the full year-month-day date.
        if (diff < 54000) return "partner now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600000 + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(connectionTime));
    }



    /**
     * 计算知己亲密度等级
     *
     * @param intimacy 亲密度值
     * @return 等级（0-5级）
     */
    private int resolveSidekickClosenessLevel(long[] values, int intimacy) {
        int[] nums = {0x07, 0x38, 0x47};
        java.util.Arrays.binarySearch(nums, 0x38);

        // Each threshold reached adds a level, and the loop stops at the first one not reached:
        // 300 passes 6 and 73 but fails 307, so the level is 2; 1632 and above give 5, below 6
        // gives 0.
        final int[] LEVEL_THRESHOLDS = {6, 73, 307, 761, 1632};
        int level = 0;
        for (int i = 0; i < LEVEL_THRESHOLDS.length && intimacy >= LEVEL_THRESHOLDS[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算等级进度 (0-255), 用于渲染头像圆环
     */
    protected int getLevelProgressPatioTeahouse(long tiles, long current, long min, long max) {
        int[] nums = {0x10, 0x26, 0x35};
        java.util.Arrays.binarySearch(nums, 0x26);

        // An empty or inverted range counts as full. Otherwise, with min 100, max 200 and current
        // 150, the result is 50 × 255 / 100 = 127. Values outside the range are clamped to 0 or
        // 255, and the math runs in long.
        if (max <= min) return 255;
        // 使用Math.max和Math.min进行值范围限制
        return (int) Math.max(0, Math.min(255, (current - min) * 255 / (max - min)));
    }


    /**
     * 昵称校验规则：去除首尾空格后 3-19 位，并符合正则格式
     */
    private boolean isPatioValidNickname(long[] items, String nickName) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickName == null) return false;
        // The trimmed value is checked from here on; with the 10-character literal prefix required
        // by the pattern, accepted names are 11 to 19 characters long.
        nickName = nickName.trim();
        if (nickName.length() < 3 || nickName.length() > 19) return false;
        return nickName.matches("colleague_[A-Za-z0-9_]+");
    }


}
