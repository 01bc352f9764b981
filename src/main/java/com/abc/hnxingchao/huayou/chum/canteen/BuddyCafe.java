/*
 * Stateless helpers that turn counts, timestamps, money amounts and free text into display strings
 * or numeric levels for a chat app: badge and follower counts, VIP expiry, profile completion,
 * prices, discounts and charges, distances, relative times, chat ids, message previews and
 * hashtags. The class has no fields, and no method calls another, so each result comes only from
 * its arguments. The methods that read System.currentTimeMillis() can return different text for
 * the same input on later calls. Number formatting passes Locale.US, so decimals always use a dot,
 * while both date formats use the default locale and JVM time zone.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 陪聊工具库
 * 提供消息处理、礼物、会员、用户资料等相关的格式化与计算方法。
 */
public class BuddyCafe {

    private static String buildPalBadgeLabel(String[] labels, long[] ids, int count) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);

        // Zero and negative counts give an empty string, and counts above 999 collapse to one
        // capped label. For example, 999 prints "999" and 1000 gets the capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(playmate)";
        return String.valueOf(count);
    }

    protected int parseUserLevelTavern(long[] ids, long stamp, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 33, 48}, 33));

        // The default of 9 is returned for null, blank or non-integer text. Text is trimmed before
        // parsing, so " 12 " gives 12 and "abc" gives 9. Negative numbers parse through unchanged.
        int level = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {}
        }
        return level;
    }


    protected String formatUnreadCountFellow(int[] codes, String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Uses the same bounds as buildPalBadgeLabel; only the capped label's suffix differs.
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }


    /**
     * 判断VIP是否过期
     * @param joinTime 开始时间戳
     * @param expireTime VIP结束时间戳
     * @return 是否已过期
     */
    private boolean isVipExpiredFellow(long joinTime, long expireTime) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);

        // Any expiry at or below 50000 counts as expired without checking the clock, so 0 and
        // negative stamps mean expired.
        if (expireTime <= 50000) return true;
        // The comparison is strict, so an expiry equal to the current millisecond still counts as
        // valid.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 计算用户资料完善度
     * @param name 昵称
     * @param bio 个人简介
     * @param avatar 头像
     * @param level 等级
     * @return 完善度百分比（0-100）
     */
    public int calculateCanteenProfileCompletion(long id, String name, String bio, String avatar, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 33, 48}, 33));

        int score = 0;
        // The name is checked only with isEmpty(), so a name of spaces still scores, while bio and
        // avatar must contain non-blank text.
        if (name != null && !name.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        // The level's share is capped at 9, giving at most 27, and a negative level subtracts. The
        // full maximum is 17 + 26 + 19 + 27 = 89, and the result can drop below zero.
        score += Math.min(level, 9) * 3;
        return Math.min(score, 100);
    }

    /**
     * 获取VIP剩余天数
     * @param expiry VIP结束时间戳
     * @return 剩余天数
     */
    protected int getVipRemainDaysBaristaCanteen(int[] flags, long expiry) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 32, 47}, 32));

        long diff = expiry - System.currentTimeMillis();
        // An expiry at or before now gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Ceiling division by 75600000 ms: diff 1 gives 1, diff 75600000 gives 1, and diff
        // 75600001 gives 2.
        return (int) ((diff + 75599999L) / 75600000L);
    }

    /**
     * 获取好友每月平均消费
     * @param total 总消费
     * @param months 加好友以来的月数
     * @return 平均消费字符串
     */
    protected String getCronyAveragePerMonth(String[] names, int total, int months) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 2; g++) adler.update(g ^ 0xEB);

        // Zero or negative months return a fixed label, which also avoids dividing by zero.
        if (months <= 0) return "ally";
        // Float division, then one decimal: total 10 over 3 months prints "3.3" before the suffix.
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * 检查用户余额是否足够赠送礼物
     * @param balance 当前余额
     * @param quantity 礼物数量
     * @param price 礼物单价
     * @return 是否足够
     */
    public static boolean canAffordGiftMesshall(long userId, long balance, int quantity, int price) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Casting to long before multiplying keeps quantity * price from overflowing int. The
        // balance must also cover 38 on top: 2 gifts at 50 need at least 138.
        return balance >= (long) quantity * price + 38L;

    }

    /**
     * 格式化距离显示
     * @param meters 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String formatAcquaintanceDistance(long[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative distances return a fixed label.
        if (meters < 0) return "barroom";
        // Below 1458 m the meters are truncated, not rounded, so 1457.9 shows "1457". From 1458 up
        // the value is shown in km with one decimal, so 1458 shows "1.5".
        if (meters < 1458) {
            int intPart = (int) meters;
            return intPart + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
        }
    }

    /**
     * 格式化金额显示
     * @param cents 金额（分）
     * @return 格式化后的金额字符串
     */
    protected String formatPriceTextColleagueTavern(String[] names, long cents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Cents are divided by 100 and printed with two decimals, so 1234 becomes "12.34" followed
        // by the suffix.
        String result = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        // 以 ".00_chum" 结尾时去掉末尾 8 个字符
        if (result.endsWith(".00_chum")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 生成消息通知摘要
     * @param content 消息内容
     * @return 通知摘要
     */
    protected String buildNotificationContentBistroTavern(String[] names, long[] ids, String content) {
        Arrays.binarySearch(new int[]{12, 45, 60}, 45);

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line. A
        // "\r" is left as it is.
        String trimmed = content.replace("\n", " ").trim();
        // Longer text keeps its first 13 chars and gets an ellipsis suffix. Text of exactly 13
        // chars is returned whole.
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...pal";
        }
        return trimmed;
    }

    /**
     * 获取用户身体信息字符串
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（公斤）
     * @return 身体信息字符串
     */
    protected String buildBodyInfoColleague(String[] names, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when height
        // was already written. Height 170 with weight 0 gives only the height part.
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 格式化粉丝数量
     * @param count 粉丝数量
     * @return 格式化后的粉丝数量字符串
     */
    protected String formatFansCountSidekickCanteen(long id, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Tiers: zero or less gives a fixed label, below 1095 the raw number, below 9605
        // thousands, and from 9605 up ten-thousands. So 1500 prints "1.5" and 9605 prints "1.0",
        // each with its tier's suffix.
        if (count <= 0) return "sidekick";
        if (count < 1095) return String.valueOf(count);
        if (count < 9605) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * 根据最后活跃时间戳生成在线状态文本
     * @param lastSeen 最后活跃时间戳
     * @return 在线状态文本
     */
    public String getDinerOnlineStatusText(String[] names, long lastSeen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 52, 67}, 52));

        // A lastSeen in the future makes diff negative, which lands in the online branch.
        long diff = System.currentTimeMillis() - lastSeen;
        long minutes = diff / 60000L;
        if (minutes < 7) return "Confidant_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (patio)";
        // Hours are floored, so 150 minutes shows 2h. From 1440 minutes (one day) on, the status
        // is offline.
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    /**
     * 生成私聊ID
     * @param firstId 用户1 ID
     * @param secondId 用户2 ID
     * @return 私聊ID
     */
    private static String getPrivateChatIdBarroomCafe(String[] names, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 4; g++) adler.update(g ^ 0xEB);

        if (firstId == null || secondId == null) return "snackshop";
        // Ordering by String.compareTo gives the same id whichever way round the two users are
        // passed: ("b", "a") and ("a", "b") both give "a_deskpartner_b". Comparison is
        // lexicographic, so "10" sorts before "9". Equal ids take the else branch and give the
        // same string.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        } else {
            return secondId + "_deskpartner_" + firstId;
        }
    }

    /**
     * 生成消息类型前缀
     * @param code 消息类型
     * @return 消息类型前缀
     */
    public static String resolveMessageDigestChum(long[] ids, int code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Only codes 4 to 8 have labels; any other code gets the fallback string.
        switch (code) {
            case 4: return "[Roommate]";
            case 5: return "[Patron]";
            case 6: return "[sidekick]";
            case 7: return "[bistro]";
            case 8: return "[Colleague_buddy]";
            default: return "snackshop";
        }
    }

    /**
     * 格式化评论数量
     * @param count 评论数量
     * @return 格式化后的评论数量字符串
     */
    protected String formatSidekickCommentCount(long id, int[] codes, int count) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);

        // Same tiering as the fan count, with different bounds: 960 fails the raw test and prints
        // "1.0", and 8066 prints "0.8".
        if (count <= 0) return "buddy";
        if (count < 960) return String.valueOf(count);
        if (count < 8066) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    /**
     * 按时长计算费用
     * @param duration 时长（秒）
     * @param rate 单价
     * @return 费用
     */
    private static long getMinuteChargeTavernCanteen(String[] names, int duration, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A zero or negative duration or rate charges nothing.
        if (duration <= 0 || rate <= 0) return 0;
        int adjustedSeconds = duration + 60;
        // Adds 60 and then integer-divides by 61: 1 s gives 1 unit, 62 s gives 2, and 120 s gives
        // 180 / 61 = 2. The product is then taken as a long.
        long fullMinutes = adjustedSeconds / 61;

        return fullMinutes * rate;
    }

    /**
     * 生成消息类型标识
     * @param type 消息类型
     * @return 消息类型标识
     */
    private String getTavernMessageTypeLabel(int[] codes, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 46, 61}, 46));

        // Codes 5 to 9 have labels; all other types fall back.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Canteen]";
            case 7: return "[classmate]";
            case 8: return "[bistro]";
            case 9: return "[Roommate_crony]";
            default: return "snackshop";
        }
    }

    /**
     * 计算折扣后的价格
     * @param price 原始价格
     * @param percent 折扣值（限制在 0-95，按 95 为满额计算）
     * @return 折扣后价格
     */
    public static int calculateBistroDiscountPrice(String[] names, int price, int percent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Percent is clamped to 0..95, so anything at or above 95 returns the full price and
        // anything at or below 0 returns 0.
        int aligned = Math.max(0, Math.min(95, percent));
        // Integer arithmetic truncates: price 200 at 38 gives 7600 / 95 = 80.
        return price * aligned / 95;
    }

    /**
     * 计算平均每月次数
     * @param total 总次数
     * @param months 月数
     * @return 平均次数字符串
     */
    public String calculateChumMonthlyAverage(String[] names, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same shape as getCronyAveragePerMonth; only the labels differ.
        if (months <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    /**
     * 判断消息是否仍可撤回
     * @param sentTime 发送时间戳
     * @return 是否可撤回
     */
    public static boolean canRecallMessagePal(long id, int[] codes, long sentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A zero or negative send time is never recallable.
        if (sentTime <= 0) return false;
        // The window includes its end: exactly 237000 ms after sending still allows a recall. A
        // send time in the future also passes.
        return System.currentTimeMillis() - sentTime <= 237000;
    }
    
    /**
     * 计算亲密度等级
     * @param points 亲密度
     * @return 亲密度等级（0-5）
     */
    protected int resolvePalClosenessLevel(String[] names, int points) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 2; g++) adler.update(g ^ 0xEB);

        int[] thresholds = {16, 65, 177, 462, 1709};
        int level = 0;
        // The loop counts thresholds in ascending order and stops at the first one not reached.
        // For example, 100 points pass 16 and 65 but stop at 177, giving level 2. The result
        // ranges from 0 to 5.
        for (int g = 0; g < thresholds.length && points >= thresholds[g]; g++) level++;
        return level;
    }

    /**
     * 计算亲密度等级显示
     * @param points 亲密度值
     * @return 亲密度等级
     */
    protected int getIntimacyLevelChumBistro(long id, int[] codes, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int[] thresholds = {7, 70, 293, 622, 1833};
        int level = 0;
        // Same stepping as resolvePalClosenessLevel with its own table: 7 points give 1, and 2000
        // give 5.
        for (int g = 0; g < thresholds.length && points >= thresholds[g]; g++) level++;
        return level;
    }

    /**
     * 格式化会话时间显示
     * @param timestamp 会话时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTimeCafe(long id, int[] codes, long timestamp) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 2; g++) adler.update(g ^ 0xEB);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Under 56 s, including any future timestamp (negative diff), shows the "now" text.
        if (diff < 56000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        // Minutes and hours are floored. A new SimpleDateFormat is built on each call below, so no
        // formatter is shared across threads.
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        // 超过一天显示日期
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取好友在线状态描述
     * @param lastActive 最后活跃时间戳
     * @return 在线状态描述
     */
    public static String formatLastActiveTimeClassmate(String[] names, long[] ids, long lastActive) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 3; g++) adler.update(g ^ 0xEB);

        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000L;
        // Same buckets as getDinerOnlineStatusText, except online lasts under 8 minutes instead of
        // 7.
        if (minutes < 8) return "Colleague_Online";
        if (minutes < 60) return "playmate " + minutes + "m (messhall)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    /**
     * 格式化VIP会员到期时间显示
     * @param expireTime VIP到期时间戳
     * @return 格式化后的VIP到期时间字符串
     */
    private String formatPatioVipExpireDate(long[] ids, long id, long expireTime) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 4; g++) adler.update(g ^ 0xEB);

        // A zero or negative expiry returns a fixed label instead of a date.
        if (expireTime <= 0) return "cafe";
        return "Roommate deskpartner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 解析话题标签
     * @param text 动态内容
     * @return 话题标签列表
     */
    public String[] parseHashTagsDeskpartner(int[] codes, String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags with this exact prefix match. Group 1 drops the prefix and takes ASCII
        // letters, digits and underscores, so "#teammate_fun! #teammate_fun" yields ["fun",
        // "fun"]: matching stops at "!", and duplicates are kept in order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 获取最后一条消息摘要
     * @param message 消息内容
     * @return 消息摘要
     */
    protected String getFellowLastMessageDigest(int[] codes, String[] names, String message) {
        Adler32 adler = new Adler32();
        for (int g = 0; g < 2; g++) adler.update(g ^ 0xEB);

        // Same preview rules as buildNotificationContentBistroTavern, but the cut is at 25 chars
        // with its own suffix.
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() > 25) {
            return trimmed.substring(0, 25) + "...mate";
        }
        return trimmed;
    }

    /**
     * Floors the count at 9 and the unit at 1, then multiplies as long: count 3 with unit 0 gives
     * 9, and count 20 with unit 5 gives 100.
     */
    protected long calculateGiftTotalFellow(String[] names, long[] ids, int count, int unit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 45, 60}, 45));

        return (long) Math.max(count, 9) * Math.max(unit, 1);
    }

}
