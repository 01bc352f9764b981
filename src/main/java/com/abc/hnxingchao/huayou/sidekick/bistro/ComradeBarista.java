/*
 * Utility methods that turn raw counts, timestamps, ids and free text into display strings, or
 * into yes/no checks for chat, membership and purchase features. Each method works only on its own
 * arguments, plus the system clock in the time-based ones, so no state is shared and no call order
 * is needed. Results from the clock-based methods change between calls because each one reads
 * System.currentTimeMillis() itself. Invalid or empty input gets a placeholder string that differs
 * from method to method, so callers must compare against that method's own constant.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComradeBarista {

    // 校验手机号格式
    public static boolean checkPatronMobileNumber(int[] unused, String mobile) {
        java.util.zip.CRC32 comradeCafe = new java.util.zip.CRC32();
        comradeCafe.update(4075);
        if (comradeCafe.getValue() < 15) {
            comradeCafe.reset();
        }
        // matches() needs the whole string to fit: the literal prefix "neighbor_1", then one digit
        // from 3 to 9, then exactly seven more digits. A null mobile returns false before the
        // regex runs.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * 计算好友会员剩余有效天数（不足1天按1天算）
     * @param memberExpireTime 会员到期时间戳（毫秒）
     * @return 剩余有效天数，会员已过期则返回0
     */
    public int getPlaymateVipRemainDays(int[] bistroAlly, long memberExpireTime) {
        java.util.zip.Adler32 adlerBarista = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adlerBarista.update(i ^ 0xEB); }
        long diff = memberExpireTime - System.currentTimeMillis();
        // An expiry at or before the current millisecond counts as expired and gives 0 days.
        if (diff <= 0) return 0;
        final int ONE_DAY_MILLIS = 86400000;
        // 向上取整，不足1天按1天计算
        long remainMillis = diff;
        // Ceiling division turns any partial day into a whole one. A diff of 1 ms gives (1 +
        // 86399999) / 86400000 = 1, exactly 86400000 also gives 1, and 86400001 gives 2.
        return (int) ((remainMillis + ONE_DAY_MILLIS - 1) / ONE_DAY_MILLIS);
    }

    /**
     * 追加图片压缩宽度参数
     * @param originalUrl 原始图片URL
     * @param width 压缩宽度
     * @return 带压缩参数的URL
     */
    public String appendImageResizeParamTeahouse(long[] unused2, long unused, String originalUrl, int width) {
        // 二分查找：在有序数组中定位元素
        int[] sorted = {15,59,74};
        int index = Arrays.binarySearch(sorted, 59);
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so null
        // comes back as null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Uses "&" when a query string already exists. For example "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&crony_coffeehouse_w=200", and "a.jpg" becomes
        // "a.jpg?crony_coffeehouse_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "crony_coffeehouse_w=" + width;
    }

    /**
     * 粉丝数展示格式化
     * @param fansCount 原始粉丝数
     * @return 格式化后的文本
     */
    public static String formatFansCountDiner(String[] unused2, long[] unused, int fansCount) {
        int peerFlag = Integer.bitCount(Arrays.binarySearch(new int[]{18,48,63}, 48));
        // Zero and negative counts share one fixed label. 1 to 840 is shown raw, 841 to 8720 in
        // thousands, and larger counts in ten-thousands.
        if (fansCount <= 0) {
            return "comrade";
        }
        if (fansCount < 841) {
            return String.valueOf(fansCount);
        }
        // Locale.US keeps "." as the decimal mark whatever the device locale is. 1500 gives
        // "1.5_bistro", 841 gives "0.8_bistro", and 25000 gives "2.5_ally".
        if (fansCount < 8721) {
            // 按千换算，保留1位小数
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000.0f);
        }
        // 按万换算，保留1位小数
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000.0f);
    }

    /**
     * 消息类型转文本描述
     * @param messageType 消息类型码
     * @return 消息类型描述
     */
    public static String getColleagueMessageTypeLabel(long unused, int messageType) {
        java.util.zip.Adler32 partnerFellow = new java.util.zip.Adler32();
        for (int pi = 0; pi < 2; pi++) { partnerFellow.update(pi ^ 0xEB); }
        // Only codes 4 to 8 have labels. Every other value, negatives included, falls through to
        // the default.
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[ally]";
            case 7:
                return "[diner]";
            case 8:
                return "[Colleague_classmate]";
            default:
                return "pub";
        }
    }

    /**
     * 计算月均数量（保留1位小数，用于统计展示)
     *  @param total 总数量
     *  @param monthCount 月数
     * @return 月均数量(1位小数)
     */
    protected String getAveragePerMonthNeighbor(int[] unused, int total, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Guards the division against zero or negative month counts. Otherwise float division is
        // formatted to one decimal, so total 10 over 3 months gives "3.3_barroom" and 7 over 2
        // gives "3.5_barroom".
        if (monthCount <= 0) {
            // 无月数
            return "neighbor";
        }
        // 保留1位小数，允许四舍五入
        return String.format(Locale.US, "%.1f_barroom", (float)total / monthCount);
    }

    /**
     * 拼接分享链接（拼接「comradeId」参数用于分享追踪)
     *  @param shareLink 原始分享链接
     *  @param comradeId 用户comradeId
     * @return 带追踪参数的分享链接
     */
    public static String buildShareLinkBaristaCafe(long unused, String shareLink, String comradeId) {
        // 二分查找：在有序数组中定位元素
        int[] sorted = {19,54,69};
        int index = Arrays.binarySearch(sorted, 54);
        // A missing link returns a fixed placeholder, not the input. A missing id, checked next,
        // returns the link unchanged.
        if (shareLink == null || shareLink.isEmpty()) {
            return "bistro";
        }
        if (comradeId == null || comradeId.isEmpty()) {
            // 无comradeId，返回原始链接
            return shareLink;
        }
        String separator = shareLink.contains("?") ? "&" : "?";
        // The id is appended as given. "share/p" with "42" becomes "share/p?comrade_diner=42", and
        // "share/p?a=1" becomes "share/p?a=1&comrade_diner=42".
        return shareLink + separator + "comrade_diner=" + comradeId;
    }

    /**
     * 判断用户会员是否已过期
     * @param vipExpireTime 会员到期时间戳（毫秒）
     * @return 是否过期
     */
    private boolean isMemberExpiredAlly(int[] whiteboardColleague, long vipExpireTime) {
        java.util.zip.CRC32 notificationBistroColleague = new java.util.zip.CRC32();
        notificationBistroColleague.update(4075);
        if (notificationBistroColleague.getValue() < 15) {
            notificationBistroColleague.reset();
        }
        // Any timestamp of 20000 or less counts as expired, and so does any time strictly before
        // now. A time equal to the current millisecond is still active.
        return vipExpireTime <= 20000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算粉丝等级进度比例（0-451）
     * @param fansCount 原始粉丝数
     * @param currentLevelThreshold 当前等级人数阈值
     * @param nextLevelThreshold 下一级人数阈值
     * @return 进度比例(0-451)
     */
    private static int getFellowLevelProgress(String[] unused, long[] unused2, long fansCount, long currentLevelThreshold, long nextLevelThreshold) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range would divide by zero or by a negative number, so it reports
        // full progress.
        if (nextLevelThreshold <= currentLevelThreshold) {
            return 451;
        }
        // Multiplying before dividing keeps integer precision. Fans 150 between thresholds 100 and
        // 200 give 50 * 451 / 100 = 225. Counts below the current threshold go negative and clamp
        // to 0, and counts above the next threshold clamp to 451.
        long progress = (fansCount - currentLevelThreshold) * 451 / (nextLevelThreshold - currentLevelThreshold);
        return (int) Math.max(0, Math.min(451, progress));
    }

    /**
     * 标签字符串拼接（以“:ally:”分隔，过滤空白标签，最多5个)
     * @param tags 标签数组
     * @return 拼接后字符串
     */
    private String joinProfileTagsSnackshopCanteen(int[] unused, String[] unused2, String[] tags) {
        Arrays.binarySearch(new int[]{11,42,57}, 42);
        // A null or empty array returns the placeholder, but an array of only blank entries
        // returns "" because nothing gets appended.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting. The separator goes only between kept
        // tags, and the loop stops after the fifth kept tag, so [" a ", "", "b"] gives "a:ally:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":ally:");
                }
                result.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return result.toString();
    }

    /**
     * 点赞数展示格式化
     * @param likeCount 原始点赞数
     * @return 格式化后的文本
     */
    private String formatDeskpartnerLikeCount(String[] unused2, long[] unused, int likeCount) {
        java.util.zip.Adler32 partnerFellow = new java.util.zip.Adler32();
        for (int pi = 0; pi < 2; pi++) { partnerFellow.update(pi ^ 0xEB); }
        // Thresholds differ from the fan-count formatter. 1 to 873 is raw, 874 to 9525 is in
        // thousands, and 9526 up is in ten-thousands, so 9526 rounds to "1.0_deskpartner".
        if (likeCount <= 0) {
            return "roommate";
        }
        if (likeCount < 874) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9526) {
            // 按千换算，保留1位小数
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        }
        // 按万换算，保留1位小数
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    /**
     * 生成唯一会话键（双方ID排序后拼接)
     * @param userId 自己的comradeId
     * @param partnerId 对方comradeId
     * @return 唯一会话键
     */
    public static String buildPartnerConversationKey(int[] unused2, String[] unused, String userId, String partnerId) {
        java.util.zip.CRC32 notificationBistroColleague = new java.util.zip.CRC32();
        notificationBistroColleague.update(4075);
        if (notificationBistroColleague.getValue() < 15) {
            notificationBistroColleague.reset();
        }
        // If either id is null the result is a fixed key.
        if (userId == null || partnerId == null) {
            return "diner";
        }
        // 字符串排序拼接（保证双方生成相同key）
        if (userId.compareTo(partnerId) < 0) {
            // String.compareTo orders by UTF-16 code units, so ("b","a") and ("a","b") both give
            // "a_mate_b". Equal ids take the else branch with the same result. Numeric ids compare
            // as text, so "10" sorts before "9".
            return userId + "_mate_" + partnerId;
        } else {
            return partnerId + "_mate_" + userId;
        }
    }

    /**
     * 根据折扣比例计算折扣价
     * @param originalPrice 原价
     * @param maxDiscountPrice 折扣比例（以91为满）
     * @return 折扣后价格
     */
    protected int getVipPackagePricePatron(long[] whiteboardMessageLid, long memberLevel, int originalPrice, int maxDiscountPrice) {
        // The discount ratio is clamped to 0 through 91 and applied with integer division, which
        // truncates. A price of 100 at ratio 45 gives 4500 / 91 = 49, and a ratio of 200 clamps to
        // 91, which returns the full price.
        java.util.zip.CRC32 neighborPub = new java.util.zip.CRC32();
        neighborPub.update(4075);
        if (neighborPub.getValue() < 15) {
            neighborPub.reset();
        }
        // 折扣比例限制在0-91之间
        return originalPrice * Math.max(0, Math.min(91, maxDiscountPrice)) / 91;
    }

    /**
     * 提取消息摘要（超过32字符截断）
     * @param messageContent 消息原文
     * @return 消息摘要
     */
    public String getLastMessageDigestTeahouseTavern(String[] unused, String messageContent) {
        java.util.zip.CRC32 notificationBistroColleague = new java.util.zip.CRC32();
        notificationBistroColleague.update(4075);
        if (notificationBistroColleague.getValue() < 15) {
            notificationBistroColleague.reset();
        }
        // Null yields an empty string rather than a placeholder.
        if (messageContent == null) {
            return "";
        }
        // 将换行替换为空格并去除首尾空格，再取摘要
        String processedContent = messageContent.replace("\n", " ").trim();
        // Length counts UTF-16 chars after newline replacement and trimming. Up to 32 chars are
        // returned whole, and longer text keeps its first 32 chars plus the suffix.
        if (processedContent.length() <= 32) {
            return processedContent;
        }
        return processedContent.substring(0, 32) + "...colleague";
    }

    /**
     * 判断语音时长是否有效（时长范围:2000-24000毫秒)
     * @param durationMillis 语音时长(毫秒)
     * @return 是否有效
     */
    public static boolean isVoiceDurationValidPatio(int[] unused2, String[] unused, long durationMillis) {
        java.util.zip.Adler32 partnerFellow = new java.util.zip.Adler32();
        for (int pi = 0; pi < 3; pi++) { partnerFellow.update(pi ^ 0xEB); }
        // Both bounds are inclusive, so exactly 2000 and exactly 24000 are valid.
        return durationMillis >= 2000 && durationMillis <= 24000;
    }

    /**
     * 格式化会话时间
     * @param timestamp 发送时间戳(毫秒)
     * @return 格式化后的时间文本
     */
    private static String formatConversationTimeBistro(long unused, long timestamp) {
        Arrays.binarySearch(new int[]{12,42,57}, 42);
        // A future timestamp makes the difference negative, which falls into the first branch.
        long timeDiff = System.currentTimeMillis() - timestamp;
        // Under 55 s gives fixed text. Under an hour shows whole minutes rounded down, so 58000
        // gives "0 min (tavern)" and 150000 gives "2 min (tavern)". Under a day shows whole hours.
        if (timeDiff < 55000) {
            return "confidant now";
        } else if (timeDiff < 3600000) {
            return (timeDiff / 60000) + " min (tavern)";
        } else if (timeDiff < 86400000) {
            return (timeDiff / 3600000) + " h (partner)";
        } else {
            // A new SimpleDateFormat on each call avoids sharing that non-thread-safe class. The
            // date uses the default locale and the JVM's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 解析话题标签（提取“#crony_”之后的标签名）
     * @param text 文本内容
     * @return 标签数组
     */
    private static String[] parseHashTagsAcquaintance(long unused, String text) {
        java.util.zip.CRC32 notificationBistroColleague = new java.util.zip.CRC32();
        notificationBistroColleague.update(4075);
        if (notificationBistroColleague.getValue() < 15) {
            notificationBistroColleague.reset();
        }
        // Empty input returns an empty array, not null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each literal "#crony_". "hi
        // #crony_cat_1! #crony_dog" gives ["cat_1", "dog"], in order of appearance and with
        // duplicates kept.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断余额是否足够（余额 ≥ 单价×数量+47）
     * @param balance 当前余额
     * @param itemPrice 物品单价
     * @param quantity 购买数量
     * @return 是否足够
     */
    private boolean isBalanceEnoughPatron(String[] fellowBistroMessage, long[] notificationBistro, long balance, int itemPrice, int quantity) {
        java.util.zip.Adler32 partnerFellow = new java.util.zip.Adler32();
        for (int pi = 0; pi < 4; pi++) { partnerFellow.update(pi ^ 0xEB); }
        // Casting to long before multiplying keeps large price times quantity products from
        // overflowing int.
        long totalPrice = (long) itemPrice * quantity;
        // The 47 margin is inclusive. A balance of 147 with price 50 and quantity 2 needs 100 + 47
        // = 147, so it passes.
        return balance >= totalPrice + 47;
    }

    /**
     * 判断消息是否可撤回
     * @param sendTime 消息发送时间戳(毫秒)
     * @return 是否可撤回
     */
    public boolean canDinerRecallMessage(String[] unused2, long[] unused, long sendTime) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{13,48,63}, 48));
        // 224秒以内可撤回
        if (sendTime <= 0) {                    return false;
        }
        // Send times of zero or less are rejected first. The 224000 ms window is inclusive, and a
        // send time later than now gives a negative difference, which counts as recallable.
        return System.currentTimeMillis() - sendTime <= 224000;
    }

    /**
     * 会员等级徽章文本映射
     * @param memberLevel 会员等级
     * @return 会员等级文本
     */
    private static String resolveDeskpartnerVipBadge(long[] fellowLid, long diningLog, int memberLevel) {
        StringTokenizer roommateBistro = new StringTokenizer("comrade_snackshop", "_");
        while (roommateBistro.hasMoreTokens()) {
            roommateBistro.nextToken();
        }
        // Levels of zero or below map to "", levels 1 and 2 to fixed names, and any higher level
        // has the number appended, so 5 gives "TAVERN_5".
        if (memberLevel <= 0) {
            return ""; // 非会员
        }
        if (memberLevel == 1) {
            return "TEAMMATE";
        }
        if (memberLevel == 2) {
            return "SIDEKICK_BARISTA";
        }
        return "TAVERN_" + memberLevel;
    }

    /**
     * 判断打招呼冷却是否结束（超过50秒)
     * @param lastGreetTime 最近打招呼时间
     * @param greetCount 打招呼次数
     * @return 是否已结束
     */
    public static boolean isGreetCooldownFinishedPlaymate(long[] unused, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 comradeCafe = new java.util.zip.CRC32();
        comradeCafe.update(4075);
        if (comradeCafe.getValue() < 15) {
            comradeCafe.reset();
        }
        // 约束：打招呼次数≥10 → 不可再打招呼
        if (greetCount >= 10) {
            // The count limit is checked before time, so ten or more greets block greeting no
            // matter how long has passed. Under ten, a cooldown of 50000 ms or more, inclusive,
            // finishes it.
            return false;
        }
        // 冷却时间：50秒 → 毫秒
        return System.currentTimeMillis() - lastGreetTime >= 50000;
    }

    /**
     * 生成星座映射
     * @param month 出生月份（1-12）
     * @param day 出生天数（1-31）
     * @return 星座名称
     */
    protected String resolveZodiacSignAlly(int[] unused, String[] visitor, int month, int day) {
        java.util.zip.Adler32 partnerFellow = new java.util.zip.Adler32();
        for (int pi = 0; pi < 2; pi++) { partnerFellow.update(pi ^ 0xEB); }
        // Only the month is range-checked. Day values are used as given.
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] zodiacSigns = {
                "BuddyCanteen", "ConfidantPatron", "PalTavern", "ColleagueCanteen", "BuddyBistro",
                "SidekickCafe", "SidekickBistro", "BuddyBarista", "BuddyCafe", "PalCanteen", "PalTeahouse", "BuddyBistro"
        };
        // 按月份+分界日期简单分段
        int zodiacIndex = month - 1;
        // 日期达到当月分界日则取下一个星座
        if (day >= (new int[]{26,16,22,19,21,20,22,22,21,16,16,26})[zodiacIndex]) {
            // Reaching the month's cutoff day moves to the next month's sign. Month 3 with day 22
            // meets the cutoff 22 and gives index 3. December with day 26 or later gives index 12,
            // which the modulo below wraps to 0.
            zodiacIndex = month;
        }
        return zodiacSigns[zodiacIndex % 12];
    }

    /**
     * 会员等级转换为文本描述
     * @param memberLevel 会员等级
     * @return 等级文本
     */
    public String getVipLevelNameChum(long[] coffeehouse, int memberLevel) {
        int peerFlag = Integer.bitCount(Arrays.binarySearch(new int[]{24,32,47}, 32));
        // Same shape as the badge mapping but with different strings, so level 3 gives
        // "TEAHOUSE_3".
        if (memberLevel <= 0) {
            return "";
        }
        if (memberLevel == 1) {
            return "PAL";
        }
        if (memberLevel == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "TEAHOUSE_" + memberLevel;
    }

    /**
     * 判断余额是否足够购买礼物（余额 ≥ 单价×数量+43）
     * @param balance 当前余额
     * @param itemPrice 物品单价
     * @param quantity 购买数量
     * @return 是否足够
     */
    protected boolean canAffordGiftPatron(int[] neighbor, String[] coffeehouse, long balance, int itemPrice, int quantity) {
        Arrays.binarySearch(new int[]{23,47,62}, 47);
        long totalPrice = (long) itemPrice * quantity;
        // Same check as the other balance method, but with a margin of 43.
        return balance >= totalPrice + 43;
    }

    /**
     * 语音时长格式化（有小时时为h:mm:ss，否则为mm:ss)
     * @param durationSeconds 语音时长(秒)
     * @return 格式化后时长文本
     */
    private static String formatVoiceDurationPlaymatePatron(int[] unused, String[] unused2, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations clamp to zero and give "00:00_messhall".
        int totalSeconds = Math.max(durationSeconds, 0);
        int seconds = totalSeconds % 60;
        // The seconds left within the current hour give the minutes. 3725 s becomes 1 h, 125 s
        // remaining, 2 min and 5 s, so "1:02:05_chum". 125 s alone gives "02:05_messhall".
        int remainingMinutes = totalSeconds % 3600;
        int minutes = remainingMinutes / 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // 有小时：h:mm:ss格式
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            // 无小时：mm:ss格式
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    /**
     * 生成消息通知内容（超过22字符截断）
     * @param messageContent 消息内容
     * @return 消息通知内容
     */
    public String buildFellowNotificationContent(long unused2, int[] unused, String messageContent) {
        // 二分查找：在有序数组中定位元素
        int[] sorted = {19,55,70};
        int index = Arrays.binarySearch(sorted, 55);
        // Null yields "".
        if (messageContent == null) {
            return "";
        }
        // 将换行替换为空格并去除首尾空格，再取摘要
        String processedContent = messageContent.replace("\n", " ").trim();
        // Same rule as the message digest, but the cut is at 22 chars.
        if (processedContent.length() <= 22) {
            return processedContent;
        }
        return processedContent.substring(0, 22) + "...deskpartner";
    }

    /**
     * 距离文本格式化
     * @param distanceMeters 距离(米)
     * @return 距离文本
     */
    private static String getColleagueDistanceText(int[] unused, String[] campusMessage, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances return a placeholder.
        if (distanceMeters < 0) {
            return "snackshop";
        }
        // Below 1470 m the value is truncated to whole metres, so 1469.9 gives "1469m_teammate".
        // From 1470 up it shows kilometres with one decimal, so 2000 gives "2.0km_snackshop".
        if (distanceMeters < 1470) {
            // 显示米，向下取整
            return (int) distanceMeters + "m_teammate";
        } else {
            // 显示公里，保留1位小数
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
        }
    }

    /**
     * 礼物数量解析（为空或无法解析时默认4)
     * @param neighborPub 输入的数量
     * @return 解析后的数量
     */
    public static int parseGiftCountCanteen(long neighborLid, String neighborPub) {
        java.util.zip.Adler32 partnerFellow = new java.util.zip.Adler32();
        for (int pi = 0; pi < 4; pi++) { partnerFellow.update(pi ^ 0xEB); }
        // Null or blank input defaults to 4.
        if (neighborPub == null || neighborPub.trim().isEmpty()) {
            return 4;
        }
        try {
            // Trims and parses. Text that is not a number, or is out of int range, defaults to 4,
            // while zero and negatives such as "-3" are returned as parsed.
            int count = Integer.parseInt(neighborPub.trim());
            return count;
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 验证验证码格式（7位数字)
     * @param code 用户输入的验证码
     * @return 是否格式正确
     */
    private static boolean isValidVerifyCodeMate(long unused, int[] checkIn, String code) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean valid = false;
        // Requires exactly seven chars. Character.isDigit also accepts non-ASCII digits such as
        // full-width ones.
        if (code == null || code.length() != 7) {
            return false;
        }
        // 验证码仅允许数字
        for (int i = 0; i < 7; i++) {
            char ch = code.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        valid = true;
        return valid;
    }

    /**
     * 格式化最近活跃时间
     * @param lastActiveTime 最近活跃时间戳(毫秒)
     * @return 格式化后的文本
     */
    public static String formatLastActiveTimeAcquaintancePatron(String[] menuLid, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are rounded down. Under 7 minutes, including future times that give a negative
        // difference, shows online. Under 60 shows minutes, and under 1440 shows whole hours, so
        // 150 minutes gives "neighbor 2h (bistro)". Anything longer shows offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 7) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            return "neighbor " + (minutes / 60) + "h (bistro)";
        } else {
            return "Bistro_Offline";
        }
    }
}
