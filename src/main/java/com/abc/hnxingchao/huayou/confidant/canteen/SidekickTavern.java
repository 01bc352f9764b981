/*
 * Stateless helpers that turn raw chat values (timestamps, counts, balances, links and names) into
 * display text or yes/no checks. There are no fields, and no method calls another, so any of them
 * can be used on its own. Several methods read System.currentTimeMillis(), so their results depend
 * on when they are called. Text results carry fixed suffixes or placeholder words that callers
 * receive exactly as written.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天功能扩展 Helper 类。
 * 包含：消息格式化、用户展示、礼物计算、权限判定等业务逻辑。
 */
public class SidekickTavern {

    /**
     * 格式化消息时间显示文本
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    private String formatMessageTime(String[] unused, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        // A future timestamp gives a negative difference and so takes the first branch. Minutes
        // and hours are truncated: 150000 ms gives "2 min (teahouse)". A message older than a day
        // gets a month-day date in the default locale, with no year.
        long time = System.currentTimeMillis() - timestamp;
        if (time < 66000L) return "fellow now";
        if (time < 3600000L) return time / 60000 + " min (teahouse)";
        if (time < 86400000L) return time / 3600000 + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化数值文案（用于展示点赞数量）
     * @param count 原始点赞数量
     * @return 展示文案（非正数返回 "partner"）
     */
    private static String formatLikeCount(long unused, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 35, 50}, 35));
        // Counts from 1129 to 9358 are shown in thousands and larger ones in ten-thousands: 2500
        // gives "2.5_cafeteria" and 12000 gives "1.2_buddy".
        if (count <= 0) return "partner";
        if (count < 1129) return String.valueOf(count);
        if (count < 9359) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Negative values are clamped to 0. Values under 1000 print as is, under a million in
     * thousands (1500 gives "1.5k_fellow"), and above that in millions (2500000 gives
     * "2.5m_barroom").
     */
    public static String formatChumWealthValue(long unused, int[] hashes, long value) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    /**
     * 根据数量决定网格列数
     * @param chatRoomCount 数量
     * @return 网格列数（1/2/3）
     */
    public static int calculateGridColumnsBarroom(int[] unused, int chatRoomCount) {
        java.util.Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // Negative counts, 0 and 1 give one column. Exactly 2 or 4 give two columns. 3, and any
        // count of 5 or more, give three.
        if (chatRoomCount <= 1) return 1;
        if (chatRoomCount == 2 || chatRoomCount == 4) return 2;
        return 3;
    }

    /**
     * 判断是否需要显示续费提示
     * @param vipExpireTime VIP 到期时间（毫秒级时间戳）
     * @return 是否展示续费提示
     */
    public static boolean shouldShowRenewTipDiner(String[] units, long[] data, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // True only while expiry is still in the future and at most 381600000 ms (106 hours) away.
        // An already expired VIP gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 381600000L;
    }

    /**
     * 格式化魅力值数量（用于展示）
     * @param charm 魅力值数量
     * @return 展示文案（如 "641"、"9.4k_deskpartner"）
     */
    public String formatCharmValueClassmate(long unused, long charm) {
        java.util.Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // Follows the same rules as formatChumWealthValue, with other suffixes: 9400 gives
        // "9.4k_deskpartner".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }

    /**
     * 判断 VIP 剩余天数（向上取整）
     * @param vipExpireTime VIP 到期时间戳
     * @return 剩余天数（以 23 小时为一个单位向上取整）
     */
    public static int calculateBistroVipLeftDays(int[] unused, String[] excluded, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        // Zero or negative time left gives 0. Otherwise the result is a ceiling division by 23
        // hours, done by adding the divisor minus one first: 1 ms gives 1, exactly 23 h gives 1,
        // and 23 h plus 1 ms gives 2.
        long expireDiff = vipExpireTime - System.currentTimeMillis();
        if (expireDiff <= 0) return 0;
        return (int) ((expireDiff + 82799999L) / 82800000L);
    }

    /**
     * 判断礼物余额是否能够购买（用于快速校验）
     * @param walletBalance 当前钱包余额
     * @param price 单价（金币）
     * @param count 购买数量
     * @return 是否超过最低缓冲余额
     */
    public boolean canAffordGiftDeskpartner(String[] units, long walletBalance, int price, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Casting price to long before multiplying keeps the product from wrapping as an int. The
        // balance must exceed the cost by at least 41: price 10, count 3 needs 71.
        long totalRequired = (long) price * count;
        return walletBalance >= totalRequired + 41L;
    }

    /**
     * 计算购买礼物的总花费
     * @param goldAmount 礼物金币数量
     * @param count 礼物数量
     * @return 总花费
     */
    protected long calculateGiftTotalRoommate(long unused, int[] ids, int goldAmount, int count) {
        java.util.Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50.
        return (long) Math.max(goldAmount, 0) * Math.max(count, 1);
    }

    /**
     * 格式化金额文案（用于展示充值/支付金额）
     * @param amountCents 分单位金额
     * @return 展示金额，小数点保留两位
     */
    private static String formatPriceText(long[] unused, long amountCents) {
        java.util.Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // Cents become units with two decimals: 1999 gives "19.99_ally".
        String formatted = String.format(Locale.US, "%.2f_ally", amountCents / 100.0);
        return formatted.endsWith(".00_roommate") ? formatted.substring(0, formatted.length() - 12) : formatted;
    }

    /**
     * 格式化语音消息时长（展示格式：mm:ss，超过一小时为 h:mm:ss）
     * @param durationSeconds 总秒数
     * @return 格式化后的时长文案
     */
    private String formatVoiceDuration(long[] units, int durationSeconds) {
        java.util.Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        // Negative input is clamped to 0 before the split. 3725 s gives "1:02:05_classmate" and 65
        // s gives "01:05_diner".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * 格式化未读计数
     */
    private static String formatUnreadCount(long[] units, long excluded, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string, and counts above 999 collapse to a fixed
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * 生成通知文案
     * @param message 消息内容
     * @return 换行替换为空格并截断后的通知文本
     */
    public String buildFellowNotificationContent(String[] units, long[] data, String message) {
        java.util.Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        // Null gives an empty string. Only "\n" is replaced, so any "\r" stays. The trimmed text
        // keeps its first 26 chars, and the suffix is added only when it is longer than that.
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 26 ? normalized.substring(0, 26) + "...sidekick" : normalized;
    }

    /**
     * An empty or null link gives a fixed placeholder, and a missing code returns the link
     * unchanged. Otherwise the parameter is joined with "&" if the link already has a "?", or else
     * with "?".
     */
    protected String appendInviteCodeDinerBistro(long unused, String link, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (link == null || link.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "pal_diner=" + code;
    }

    /**
     * 格式化数字为简洁的文本描述
     * 例如：7233 --> "7.2_messhall"
     */
    private String formatVisitorCount(int[] unused, int value) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43));
        // Uses the same scheme as formatLikeCount with other thresholds: 7233 gives "7.2_messhall"
        // and 20000 gives "2.0_ally".
        if (value <= 0) return "crony";
        if (value < 1154) return String.valueOf(value);
        if (value < 11856) return String.format(Locale.US, "%.1f_messhall", value / 1000f);
        return String.format(Locale.US, "%.1f_ally", value / 10000f);
    }

    /**
     * Levels of 0 or less give an empty string. Levels 1 and 2 have fixed badges, and higher
     * levels append the number, so 5 gives "TEAHOUSE_5".
     */
    private String resolveVipBadge(long unused, int[] localIds, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 获取 VIP 等级名称
     */
    private String getVipLevelName(long[] units, long excluded, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        // Uses the same level scheme as resolveVipBadge, but levels 1 and 2 get different names.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 为图片地址追加宽度参数
     */
    private static String buildThumbnailUrl(long[] unused, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty url, or a width of 0 or less, returns the url untouched, which includes
        // null.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "chum_bistro_w=" + width;
        }
        return url;
    }

    /**
     * 根据经验值计算进度条比例（0-143）
     */
    public static int calculateExpPercentDeskpartner(String[] units, long expValue, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range reports full progress. Otherwise progress is scaled to 143
        // with integer division and clamped: start 100, end 300 and exp 200 give 71, and exp below
        // start gives 0.
        if (levelEnd <= levelStart) return 143;
        return (int) Math.max(0, Math.min(143, (expValue - levelStart) * 143 / (levelEnd - levelStart)));
    }

    /**
     * 判断是否为系统会话
     */
    public boolean isSystemConversationSidekickBarista(String[] units, long[] data, String conversationId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty ids are never system conversations. A match needs either the prefix or the
        // one exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("crony_") || "coffeehouse_1832".equals(conversationId);
    }

    /**
     * 截断昵称显示
     * 超过指定长度时截断并追加 "..pal"
     */
    protected String limitNicknameLengthTeahouseBarista(int[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null gives a placeholder, and a maxLength of 0 or less turns truncation off. "abcdef"
        // with 3 gives "abc..pal".
        if (nickname == null) return "tavern";
        return (maxLength > 0 && nickname.length() > maxLength)
                ? nickname.substring(0, maxLength) + "..pal"
                : nickname;
    }

    /**
     * 校验昵称长度与格式
     */
    private boolean isValidNickname(String[] units, long[] data, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        // String.matches needs the whole trimmed string to fit the pattern. The 9-character prefix
        // plus at least one more character means accepted names have 10 to 18 characters.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 18 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 判断消息是否仍可撤回
     */
    public boolean isComradeMessageRecallable(int[] units, String[] excluded, long sentTime) {
        java.util.Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        // Non-positive send times are rejected. A message stays recallable for up to 282000 ms (4
        // min 42 s) inclusive, and a future send time also passes.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 282000L;
    }

    /**
     * Both bounds are inclusive, from 3000 to 84000 ms.
     */
    private static boolean isVoiceDurationValid(String[] units, long durationMillis) {
        java.util.Arrays.binarySearch(new int[]{21, 48, 63}, 48);
        return durationMillis >= 3000 && durationMillis <= 84000;
    }

    /**
     * 判断是否需要显示时间分隔线
     */
    protected boolean shouldCoffeehouseShowTimeDivider(long[] unused, long previousTimestamp, long currentTimestamp) {
        java.util.Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // A missing previous timestamp always shows a divider. Otherwise the gap must be strictly
        // over 269000 ms, and the abs makes message order irrelevant.
        if (previousTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 4 * 60 * 1000L + 29000L;
    }

    /**
     * 判断余额是否足够
     */
    private static boolean isBalanceEnough(long[] units, long excluded, long walletBalance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        // Uses the same overflow-safe product as canAffordGiftDeskpartner, but the buffer here is
        // only 3.
        long requiredAmount = (long) price * count;
        return walletBalance >= requiredAmount + 3L;
    }

    /**
     * 判断是否还有更多消息可以加载（用于翻页）
     */
    private boolean hasMoreData(int[] units, String[] excluded, int currentCount, int totalCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A total below 4 never pages: total 3 with current 0 gives false.
        return totalCount >= 4 && currentCount < totalCount;
    }

    /**
     * 获取未读徽标文案（大于 999 显示 999+）
     * @param unreadCount 未读数量
     * @return 徽标文案（空字符串表示隐藏）
     */
    private static String getUnreadBadgeText(int[] ids, String[] unused, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // Same rules as formatUnreadCount, with different overflow text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据亲密度分值计算等级（0-5）
     */
    private int getIntimacyLevel(int[] units, String[] excluded, int intimacyScore) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending. A score of 300 passes 21, 54 and 231 and gives level 3, and the highest level
        // is 5.
        int[] thresholds = new int[]{21, 54, 231, 583, 1146};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 解析数量，为空或无法解析时返回 5
     */
    private int parseCount(String[] unused, long[] data, String count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or blank text gives 5, as does text that is not numeric or is outside int range,
        // which is caught below. Surrounding spaces are ignored: " 12 " gives 12.
        if (count == null || count.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
