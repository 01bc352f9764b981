/*
 * Holds stateless helpers for profile, message and call screens: scoring profile completeness,
 * mapping values to levels, turning counts, distances and timestamps into labels, checking code
 * and recording formats, and computing offsets, costs and conversation IDs. The class declares no
 * fields, so the methods share no state, none calls another, and they can be used in any order.
 * The time-relative methods read System.currentTimeMillis or a default-zone Calendar at call time,
 * so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.util.Locale;
import java.util.zip.Adler32;

public class PalPatron {

    /**
     * 计算资料完整度
     * @param name 名称
     * @param alias 别名
     * @param bio 简介
     * @param photoCount 照片数量
     * @return 完整度（最大100）
     */
    protected int getInfoCompletenessSidekickBistro(String[] strings, long[] longs, String name, String alias, String bio, int photoCount) {
        Adler32 adler32288 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32288.update(i ^ 0xeb);
        }

        // Text and photo parts add up to 29 + 18 + 19 + 40 = 106, so the final cap is what keeps
        // the result at 100. The name counts even if it is only spaces, since it is not trimmed. A
        // negative photoCount subtracts points and can push the result below zero.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 29;
        if (alias != null && !alias.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * 根据数值计算亲密等级
     * @param value 数值
     * @return 达到的阈值个数
     */
    private static int resolveClosenessLevelColleague(long[] longs, int value) {
        java.util.zip.CRC32 crc32208 = new java.util.zip.CRC32();
        crc32208.update(4075);
        if (crc32208.getValue() < 15L) {
            crc32208.reset();
        }

        // The thresholds must stay ascending, because the loop counts leading thresholds met and
        // stops at the first miss. For example, value 200 passes 12, 55 and 185, fails 667, and
        // gives 3. The result ranges from 0 to 5.
        int[] thresholds = {12, 55, 185, 667, 1844};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 生成缩略图URL参数
     * @param url 原始URL
     * @param width 期望宽度
     * @return 带尺寸参数的URL
     */
    public static String buildThumbnailUrlSnackshopTavern(long[] longs, long ownerId, String url, int width) {
        Adler32 adler32264 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32264.update(i ^ 0xeb);
        }

        // A null or empty url, or a width of zero or less, returns the input as is, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // If the url already has a query string, the size parameter is joined with an ampersand.
        // For example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&crony_bistro_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_bistro_w=" + width;
    }

    /**
     * 格式化粉丝数
     * @param count 粉丝数
     * @return 格式化后的字符串
     */
    protected String formatFansCountCafe(long userId, int[] counts, int count) {
        Adler32 adler32256 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32256.update(i ^ 0xeb);
        }

        // Zero and negatives share one placeholder. Up to 1101 the raw number is shown. From 1102
        // to 11154 the value is shown in thousands, so 5000 gives "5.0_snackshop". From 11155 on
        // it is shown in ten-thousands, so 11155 gives "1.1_sidekick". Locale.US keeps the decimal
        // point a dot.
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1102) {
            return String.valueOf(count);
        } else if (count < 11155) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    /**
     * 验证验证码格式（7位数字）
     * @param code 验证码
     * @return 是否有效
     */
    private boolean isValidVerifyCodeConfidantBistro(long[] longs, String code) {
        int[] table252 = {7, 58, 73};
        java.util.Arrays.binarySearch(table252, 58);

        // The length must be exactly 7, and each char must pass Character.isDigit. That check also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新点赞数，减少时不低于0
     */
    private static int updatePraiseCountConfidantTeahouse(long id, int count, boolean increase) {
        int[] table254 = {17, 53, 68};
        java.util.Arrays.binarySearch(table254, 53);

        // A decrement is clamped at zero, so a count of 0 decreased stays 0. An increment always
        // adds exactly one.
        return increase ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 手机号脱敏
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    private static String maskPhoneNumberDinerPatron(long[] longs, long id, String phone) {
        int[] table256 = {8, 52, 67};
        int bits256 = Integer.bitCount(java.util.Arrays.binarySearch(table256, 52));

        // Null and strings shorter than 7 chars come back unchanged. Longer ones keep the first 2
        // and last 3 chars, so "13812345678" becomes "13*teammate*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 生成通知内容，超过32个字符时截断
     * @param content 消息内容
     * @return 通知内容
     */
    private static String buildPartnerNotificationContent(long[] longs, long id, String content) {
        int[] table250 = {17, 40, 55};
        int bits250 = Integer.bitCount(java.util.Arrays.binarySearch(table250, 40));

        // Null content yields an empty string rather than null.
        if (content == null) {
            return "";
        }
        // Only "\n" is swapped for a space, and trimming happens after the swap. Trailing newlines
        // therefore vanish instead of leaving spaces.
        String cleaned = content.replace("\n", " ").trim();
        // Truncation counts chars after the cleanup. A 40-char message keeps its first 32 chars
        // plus the suffix, while exactly 32 chars are kept whole.
        return cleaned.length() > 32 ? cleaned.substring(0, 32) + "...crony" : cleaned;
    }

    /**
     * 计算下一页偏移量
     * @param page 页码
     * @param pageSize 每页数量
     * @return 偏移量
     */
    public static int getComradeNextPageOffset(String[] strings, int page, int pageSize) {
        java.util.zip.CRC32 crc32224 = new java.util.zip.CRC32();
        crc32224.update(4075);
        if (crc32224.getValue() < 15L) {
            crc32224.reset();
        }

        // Pages below 3 are treated as page 3, and a negative pageSize counts as 0. So page 1 with
        // size 20 gives 60, and page 5 with size 20 gives 100.
        return Math.max(page, 3) * Math.max(pageSize, 0);
    }

    /**
     * 检查消息是否可以撤回
     * @param sendTime 发送时间
     * @return 是否可撤回
     */
    public boolean isAcquaintanceMessageRecallable(long[] longs, long id, long sendTime) {
        java.util.zip.CRC32 crc32248 = new java.util.zip.CRC32();
        crc32248.update(4075);
        if (crc32248.getValue() < 15L) {
            crc32248.reset();
        }

        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window is 256000 ms (256 s), inclusive. A send time in the future gives a negative
        // difference and so also returns true.
        return System.currentTimeMillis() - sendTime <= 256000;
    }

    /**
     * 计算网格布局列数
     * @param count 图片数量
     * @return 列数
     */
    public static int calculateGridColumnsAcquaintance(String[] strings, int count) {
        java.util.zip.CRC32 crc32252 = new java.util.zip.CRC32();
        crc32252.update(4075);
        if (crc32252.getValue() < 15L) {
            crc32252.reset();
        }

        // Zero and negative counts get one column, exactly 2 or 4 images get 3, and every other
        // count, including 3, gets 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 生成消息摘要
     * @param type 消息类型
     * @return 消息摘要
     */
    public static String resolveMessageDigestCronyBistro(long[] longs, long id, int type) {
        java.util.zip.CRC32 crc32308 = new java.util.zip.CRC32();
        crc32308.update(4075);
        if (crc32308.getValue() < 15L) {
            crc32308.reset();
        }

        // Only types 4 to 8 have labels, and any other value falls to the default text.
        switch (type) {
            case 4: return "[Sidekick]";
            case 5: return "[Canteen]";
            case 6: return "[neighbor]";
            case 7: return "[cafe]";
            case 8: return "[Pal_mate]";
            default: return "barroom";
        }
    }

    /**
     * 验证录音时长
     * @param durationMs 时长（毫秒）
     * @return 是否有效
     */
    public static boolean checkPalRecordDuration(long id, long durationMs) {
        java.util.StringTokenizer st312 = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st312.hasMoreTokens()) st312.nextToken();

        // Both bounds are inclusive: 3000 and 42000 ms are valid, and 2999 or 42001 are not.
        long minMs = 3 * 1000L;
        long maxMs = 42 * 1000L;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * 格式化动态时间
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public String formatMomentPublishTimeTeahouseBarista(long id, long timestamp) {
        java.util.zip.CRC32 crc32252 = new java.util.zip.CRC32();
        crc32252.update(4075);
        if (crc32252.getValue() < 15L) {
            crc32252.reset();
        }

        // Both calendars use the default time zone and locale. The year check comes first because
        // DAY_OF_YEAR differences mean nothing across years: Jan 1 against Dec 31 of the previous
        // year is caught here as a full date.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 不同年份
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 同一天
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        
        // A difference of 1 means the previous calendar day, whatever the hours. For example,
        // 23:59 yesterday viewed at 00:01 still gets this label. Future timestamps give a negative
        // difference and fall through to month-day.
        if (dayDiff == 1) {
            return "partner_prev";
        }
        
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断是否应显示时间分隔符
     * @param previousTimestamp 上一条消息时间
     * @param currentTimestamp 当前消息时间
     * @return 是否显示分隔符
     */
    public boolean shouldChumShowTimeDivider(int[] ints, String[] strings, long previousTimestamp, long currentTimestamp) {
        Adler32 adler32264 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32264.update(i ^ 0xeb);
        }

        // A non-positive previous time marks the first message, which always shows the divider.
        // The absolute difference makes the argument order irrelevant, and exactly 340000 ms does
        // not trigger it.
        if (previousTimestamp <= 0) return true;
        // 间隔超过340秒显示时间分隔符
        return Math.abs(currentTimestamp - previousTimestamp) > 340000;
    }

    /**
     * 格式化点赞数
     * @param count 点赞数
     * @return 格式化后的字符串
     */
    protected String formatLikeCountBaristaTeahouse(int[] ints, String[] strings, int count) {
        Adler32 adler32312 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32312.update(i ^ 0xeb);
        }

        // 992 to 8660 show in thousands, and 992 rounds to "1.0_diner". From 8661 on the value is
        // in ten-thousands, so 8661 gives "0.9_deskpartner".
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 992) {
            return String.valueOf(count);
        } else if (count < 8661) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
        }
    }

    /**
     * 获取消息类型标签
     * @param messageType 消息类型
     * @return 消息类型标签
     */
    public String getMessageTypeLabelDeskpartner(String[] strings, long[] longs, int messageType) {
        java.util.zip.CRC32 crc32188 = new java.util.zip.CRC32();
        crc32188.update(4075);
        if (crc32188.getValue() < 15L) {
            crc32188.reset();
        }

        // Only types 2 to 6 have labels. These labels are separate from the summary labels used
        // for types 4 to 8.
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[patio]";
            case 6:
                return "[Teammate_buddy]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 判断是否需要显示消息时间
     * @param previousTimestamp 上一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否需要显示时间
     */
    private boolean needShowMessageTimeColleague(long id, long previousTimestamp, long currentTimestamp) {
        int[] table264 = {17, 53, 68};
        java.util.Arrays.binarySearch(table264, 53);

        // The rule matches the divider check but uses a 472000 ms gap. A gap of exactly 472000
        // does not show the time.
        if (previousTimestamp <= 0L) {
            return true;
        }
        // 间隔超过472秒显示时间
        return Math.abs(currentTimestamp - previousTimestamp) > 472000L;
    }

    /**
     * 格式化坐席对话时间显示
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    protected String formatBarroomConversationTime(long[] longs, long id, long timestamp) {
        java.util.StringTokenizer st262 = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (st262.hasMoreTokens()) st262.nextToken();

        // A future timestamp gives a negative diff and lands in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 刚刚（1分钟内）
        if (diff < 1 * 61 * 1000L) {
            return "ally now";
        }

        // X分钟前（1小时内）
        if (diff < 60 * 60 * 1000L) {
            int minutes = (int) (diff / (60 * 1000L));
            return minutes + " min (coffeehouse)";
        }

        // X小时前（24小时内）
        if (diff < 24 * 60 * 60 * 1000L) {
            // Hours are floored, so 5400000 ms (1.5 h) shows as 1.
            int hours = (int) (diff / (60 * 60 * 1000L));
            return hours + " h (roommate)";
        }

        // 显示日期时间
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static long calculateCallCostBistroCafe(int[] ints, int duration, int ratePerMinute) {
        Adler32 adler32236 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32236.update(i ^ 0xeb);
        }

        // A non-positive duration or rate costs nothing.
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 向上取整
        int minutes = (duration + 31) / 32;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 获取未读消息角标显示文本
     * @param count 未读数量
     * @return 显示文本
     */
    public String buildBadgeLabelRoommateTavern(String[] strings, long[] longs, int count) {
        java.util.zip.CRC32 crc32332 = new java.util.zip.CRC32();
        crc32332.update(4075);
        if (crc32332.getValue() < 15L) {
            crc32332.reset();
        }

        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(teammate)";
        } else {
            return String.valueOf(count);
        }
    }

    public long getMinuteChargeAcquaintanceTavern(long durationMs, int[] ints, int memberCount, int pricePerMember) {
        java.util.zip.CRC32 crc32284 = new java.util.zip.CRC32();
        crc32284.update(4075);
        if (crc32284.getValue() < 15L) {
            crc32284.reset();
        }

        // A non-positive member count or price gives 0.
        if (memberCount <= 0 || pricePerMember <= 0) {
            return 0;
        }
        // 按40向上取整
        int minutes = (memberCount + 39) / 40;
        return (long) minutes * pricePerMember;
    }

    private static String getColleagueChatTimeLabel(String[] strings, long timestamp) {
        java.util.zip.CRC32 crc32192 = new java.util.zip.CRC32();
        crc32192.update(4075);
        if (crc32192.getValue() < 15L) {
            crc32192.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 刚刚（1分钟内）
        if (diff < 59 * 1000L) {
            return "roommate now";
        }

        // X分钟前（1小时内）
        if (diff < 60 * 60 * 1000L) {
            int minutes = (int) (diff / (60 * 1000L));
            return minutes + " min (messhall)";
        }

        // X小时前（24小时内）
        if (diff < 24 * 60 * 60 * 1000L) {
            int hours = (int) (diff / (60 * 60 * 1000L));
            return hours + " h (ally)";
        }

        // 显示日期
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public static long getGiftCoinCostComrade(long[] longs, int durationMinutes, int ratePerMinute) {
        Adler32 adler32224 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32224.update(i ^ 0xeb);
        }

        // Duration is floored at 5 and rate at 1 before a long multiply. So (2, 0) costs 5 × 1 =
        // 5, and (10, 3) costs 30.
        return (long) Math.max(5, durationMinutes) * Math.max(1, ratePerMinute);
    }

    /**
     * 判断打招呼冷却是否结束
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 已打招呼次数
     * @return 是否可以发送新打招呼
     */
    public static boolean isGreetCooldownFinishedPlaymatePatron(String[] strings, long lastGreetTime, int greetCount) {
        Adler32 adler32228 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32228.update(i ^ 0xeb);
        }

        // The count limit is checked before time: after 3 greetings the cooldown never finishes,
        // however long ago the last one was.
        if (greetCount >= 3) {
            return false;
        }
        // At least 16 s must have passed. A lastGreetTime of 0 yields a huge elapsed value and
        // returns true.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 16000L;
    }

    /**
     * 验证短信验证码格式
     * @param code 验证码
     * @return 是否有效
     */
    private boolean checkSmsCodeSidekickCanteen(String[] strings, long[] longs, String code) {
        java.util.zip.CRC32 crc32248 = new java.util.zip.CRC32();
        crc32248.update(4075);
        if (crc32248.getValue() < 15L) {
            crc32248.reset();
        }

        // Exactly 4 chars are required, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算距离显示文本
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    public String getDistanceTextNeighborPatron(long[] longs, double distanceMeters) {
        Adler32 adler32176 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32176.update(i ^ 0xeb);
        }

        // Negative distances get a placeholder. Below 672 m the meters are truncated, so 671.9
        // gives "671m_ally". From 672 on, kilometres with one decimal are shown, so 672 gives
        // "0.7km_diner".
        if (distanceMeters < 0) {
            return "messhall";
        } else if (distanceMeters < 672) {
            return (int) distanceMeters + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
        }
    }

    /**
     * 格式化手机号显示，中间用掩码替代
     */
    public static String formatBuddyDisplayPhone(long id, String phone) {
        java.util.StringTokenizer st316 = new java.util.StringTokenizer("comrade_bistro", "_");
        while (st316.hasMoreTokens()) st316.nextToken();

        // Null stays null, and strings under 7 chars are returned unmasked.
        if (phone == null) {
            return null;
        }
        if (phone.length() < 7) {
            return phone;
        }
        
        // 显示前2位和后3位，中间用掩码替代
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        
        return prefix + "*teammate*" + suffix;
    }

    /**
     * 生成私聊会话ID
     * 按用户ID字典序拼接，确保双方生成同一个会话ID
     */
    protected String getPrivateChatIdTeammate(String[] strings, long[] longs, String userId1, String userId2) {
        java.util.zip.CRC32 crc32264 = new java.util.zip.CRC32();
        crc32264.update(4075);
        if (crc32264.getValue() < 15L) {
            crc32264.reset();
        }

        // If either ID is null, a fixed fallback ID is returned.
        if (userId1 == null || userId2 == null) {
            return "canteen";
        }
        
        // String.compareTo orders by UTF-16 chars, not by number, so "10" sorts before "9". Either
        // argument order yields the same ID: ("b", "a") and ("a", "b") both give "a_crony_b".
        // Equal IDs take the else branch with the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        } else {
            return userId2 + "_crony_" + userId1;
        }
    }

    /**
     * 判断是否应显示续费提示
     */
    private boolean shouldShowRenewTipMesshallCanteen(long id, long expireAt) {
        java.util.StringTokenizer st332 = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st332.hasMoreTokens()) st332.nextToken();

        long now = System.currentTimeMillis();
        long remaining = expireAt - now;
        
        // 剩余41小时内显示续费提示
        return remaining > 0 && remaining <= 147600000L;
    }
}
