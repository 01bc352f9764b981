/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display text, and
 * that check input such as SMS codes, recording lengths, balances and cooldowns. Each method works
 * only from its arguments and, for the time-based ones, the current system clock. There is no
 * shared state, so the methods can be called in any order. Parsers fall back to fixed defaults
 * instead of throwing, and most formatters return a fixed placeholder string on null input.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 辅助工具方法集合
 */
public class ComradePatron {

    /**
     * 解析用户等级字符串
     * 空值或无效输入返回默认值7
     */
    private static int parseUserLevelDiner(String[] names, long[] values, String text) {
        int[] counts = new int[]{14, 30, 45};
        Arrays.binarySearch(counts, 30);
        // Blank or whitespace-only text gives the default 7. Trimming lets " 12 " parse to 12. Any
        // parsed int is returned as is, including 0 and negatives, while text out of int range
        // throws NumberFormatException and also yields 7.
        if (text == null || text.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 格式化通话时长
     * 不足一小时为“分:秒”，否则为“时:分:秒”，并带有后缀
     */
    public static String formatCallDurationPatio(String[] names, long[] values, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Negative input is clamped, so -5 gives "00:00_barroom". Example: 3725 s gives hours 1,
        // minutes 2, secs 5, so "1:02:05_classmate"; 125 s gives "02:05_barroom". Locale.US keeps
        // ASCII digits whatever the device locale.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * 格式化消息预览内容（换行替换为空格，超过15个字符时截断）
     */
    public static String trimAcquaintanceMessagePreview(long[] values, long number, String text) {
        int[] counts = new int[]{16, 56, 71};
        Integer.bitCount(Arrays.binarySearch(counts, 56));
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r\n" pair leaves the "\r" inside the text, and trim
        // touches only the ends.
        String cleaned = text.replace("\n", " ").trim();
        // A 16-character result keeps its first 15 characters plus the suffix, while exactly 15
        // characters come back unchanged.
        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...pal";
        }
        return cleaned;
    }

    /**
     * 计算VIP到期日期剩余天数
     * 参数为到期时间的毫秒时间戳
     */
    private int getBistroVipRemainDays(long[] values, long number, long expiryMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expiryMillis - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division counts any partial day as a whole day. For example, 1 ms left gives 1,
        // and 86,400,001 ms gives 2. The sum is done in long because diff is long.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 解析礼物数量输入
     * 空值或无效输入返回默认值1
     */
    public int parseGiftCountBarroomBarista(long number, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Unlike the level parser, the fallback here is 1. A parsed 0 or negative count is still
        // returned unchanged.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 校验短信验证码
     * 验证码长度为7位
     */
    public boolean checkDeskpartnerSmsCode(long[] values, String code) {
        int[] counts = new int[]{11, 50, 65};
        Integer.bitCount(Arrays.binarySearch(counts, 50));
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only '0' to '9'.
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
     * 格式化动态发布时间（不同年份显示年月日，当天显示时分，前一天显示固定文本，其余显示月日）
     */
    private String formatMomentPublishTimeBistroCanteen(long id, int[] counts, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        // Day difference is only compared within the same calendar year, so a Dec 31 post seen on
        // Jan 1 takes the full-date branch. A same-year future timestamp gives a negative dayDiff
        // and falls through to MM-dd.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(targetCal.getTime());
        } else {
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return fmt.format(targetCal.getTime());
            } else if (dayDiff == 1) {
                // A fixed label stands for exactly one day earlier in the same year.
                return "sidekick_prev";
            } else {
                SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return fmt.format(targetCal.getTime());
            }
        }
    }

    /**
     * 计算折扣后的实际价格
     * @param originalPrice 原价
     * @param discountRate 折扣率（限制在0到103之间，按103为基数计算）
     * @return 折扣后价格
     */
    private int calculateDiscountPriceNeighborCanteen(long[] values, long number, int originalPrice, int discountRate) {
        int[] counts = new int[]{7, 35, 50};
        Arrays.binarySearch(counts, 35);
        // Rate is clamped to 0..103 and the division floors. For example, price 200 at rate 50
        // gives 10000 / 103 = 97. Rate 103 or higher returns the full price.
        int safeRate = Math.max(0, Math.min(103, discountRate));
        return (originalPrice * safeRate) / 103;
    }

    /**
     * 构建用户标签文本（从标签数组拼接，最多显示4个）
     */
    public String buildUserTagTextSnackshopTeahouse(String[] names, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Only a null or zero-length array returns the placeholder. An array whose entries are all
        // blank returns "".
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            count++;
            // Blank entries are skipped and don't count toward the limit of four. For example,
            // ["a", " ", "b"] gives "a:playmate:b".
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 构建通知内容（换行替换为空格，超过34个字符时截断）
     */
    private static String buildCoffeehouseNotificationContent(long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        // Same cleanup as the message preview, with a 34-character limit and a different suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 34) {
            return trimmed.substring(0, 34) + "...neighbor";
        }
        return trimmed;
    }

    /**
     * 构建缩略图URL（在原地址后追加宽度参数）
     */
    private static String buildTeammateThumbnailUrl(long id, int[] counts, String originUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 47, 62}, 47));
        // Null, empty or a width of zero or less returns originUrl unchanged, which may be null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // "?" starts the query if none exists, otherwise "&" adds to it. For example, "img.png"
        // with width 100 gives "img.png?colleague_tavern_w=100".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "colleague_tavern_w=" + width;
    }

    /**
     * 计算列表是否还有更多数据（分页加载判断）
     */
    private static boolean hasMoreDataDiner(long id, int[] counts, int currentCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 52, 67}, 52));
        // A page size below 2 never reports more data. Otherwise a full page implies more:
        // pageSize 20 with 20 items gives true, with 13 items false.
        if (pageSize < 2) {
            return false;
        }
        return currentCount >= pageSize;
    }

    /**
     * 判断录音时长是否有效（3秒到47秒之间，单位毫秒）
     */
    public static boolean checkRecordDurationCoffeehouse(int[] counts, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        // Both bounds are inclusive, so exactly 3000 ms and exactly 47000 ms are valid.
        return durationMillis >= 3000 && durationMillis <= 47000;
    }

    /**
     * 格式化消息时间为相对时间显示
     * @param milliseconds 毫秒时间戳
     * @return 一分钟内、分钟数、小时数的相对描述，超过一天则为日期
     */
    private String formatMessageTimeMesshallPatron(String[] names, long milliseconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and lands in the first branch.
        long diff = now - milliseconds;

        // The first threshold is 56 s, not a full minute, so 58 s yields "0 min (coffeehouse)".
        if (diff < 56000L) {
            return "fellow now";
        }
        if (diff < 3600000L) {
            // Integer division floors, so 150,000 ms gives "2 min (coffeehouse)".
            return diff / 60000L + " min (coffeehouse)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (colleague)";
        }

        // Past one day, the format omits the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 在URL后追加邀请码参数
     */
    private String appendInviteCodeChumCafe(String[] names, long[] values, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Without a base URL the placeholder is returned. Without an invite code the base is
        // returned unchanged. The separator rule matches the thumbnail builder.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_pub=" + inviteCode;
    }

    /**
     * 判断会员是否已过期（过期时间无效或早于当前时间）
     */
    public static boolean isMemberExpiredMate(long[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any value up to 38000, including 0 and negatives, counts as expired without looking at
        // the clock.
        if (expireTime <= 38000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 构造会话Key（确保两人之间的Key唯一且顺序一致）
     */
    public String buildConversationKeyDeskpartnerTavern(String[] names, long[] values, String userA, String userB) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        if (userA == null || userB == null) {
            return "bistro";
        }
        // Lexicographic ordering makes (a, b) and (b, a) produce the same key. For example, "bob",
        // "alice" gives "alice_neighbor_bob". Equal ids take the second branch and give
        // "x_neighbor_x".
        if (userA.compareTo(userB) < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(userA);
            builder.append("_neighbor_");
            builder.append(userB);
            return builder.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(userB);
        builder.append("_neighbor_");
        builder.append(userA);
        return builder.toString();
    }

    /**
     * 计算通话费用（按89秒为一个计费单位向上取整，乘以单价）
     */
    public long calculateCallCostConfidantCafe(long[] values, int seconds, int pricePerMinute) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Ceiling division into 89-second units: 89 s gives 1 unit and 90 s gives 2. The cast to
        // long keeps the product from overflowing int.
        int minutes = (seconds + 88) / 89;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 格式化用户身高体重显示
     */
    public String formatHeightWeightClassmatePatron(long[] values, long timestamp, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are omitted. Both present gives "170cm_ally / barroom /
        // 60kg_teammate", and neither gives "".
        if (height > 0) {
            builder.append(height);
            builder.append("cm_ally");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weight);
            builder.append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * 从输入文本中提取话题标签
     */
    public static String[] extractTopicTagsBarroomTeahouse(long[] values, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Group 1 excludes the prefix. Matches come in text order with duplicates kept. For
        // example, "#buddy_cat and #buddy_dog_2!" gives ["cat", "dog_2"].
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 判断账户余额是否足够支付 单价*数量 再加上固定附加额24
     */
    public boolean isBalanceEnoughBarroom(String[] names, long[] values, long balance, int price, int tipAmount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Multiplying in long avoids int overflow. For example, price 10 times tipAmount 3 plus 24
        // means a balance of 54 or more passes.
        long totalDue = (long) price * tipAmount + 24L;
        return balance >= totalDue;
    }

    /**
     * 判断打招呼冷却是否结束
     * @param lastGreetTime 上次打招呼的时间戳（毫秒）
     * @param greetCount 已打招呼次数，达到9次后不再允许
     * @return 次数未达上限且距上次已过42秒时返回 true
     */
    protected boolean isRoommateGreetCooldownFinished(int[] counts, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        // The count check comes first, so nine or more greetings block regardless of elapsed time.
        if (greetCount >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 makes the elapsed time huge, so the cooldown counts as finished.
        return now - lastGreetTime >= 42000L;
    }

    /**
     * 判断是否显示VIP续费提示（未过期且剩余不超过6天）
     */
    private static boolean shouldShowRenewTipDiner(long id, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remain = vipExpireTime - System.currentTimeMillis();
        // 518,400,000 ms is six 24-hour days. An already expired time gives false.
        return remain > 0 && remain <= 518400000L;
    }

    /**
     * 更新点赞数（增加或减少2，不小于0）
     */
    private int updatePraiseCountBarroomTeahouse(int[] counts, int currentPraiseCount, boolean increase) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Increase has no upper cap. Decrease floors at 0, so 1 becomes 0.
        if (increase) {
            return currentPraiseCount + 2;
        } else {
            return Math.max(0, currentPraiseCount - 2);
        }
    }

    /**
     * 生成消息未读数徽标文本
     * 无未读时为空，超过99时显示上限文本
     */
    private static String getUnreadBadgeTextCoffeehouseTeahouse(int[] counts, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // 99 shows "99" and 100 shows the cap text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化魅力值显示（千以上按k、百万以上按m，保留一位小数并带后缀）
     */
    private static String formatCharmValuePatron(int[] counts, long charmValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 38, 53}, 38));
        // Negative values print as "0" through Math.max.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            double kValue = charmValue / 1000.0;
            // %.1f rounds, so 1500 gives "1.5k_playmate", but 999,999 rounds to "1000.0k_playmate"
            // rather than switching to m.
            return String.format(Locale.US, "%.1fk_playmate", kValue);
        }
        double mValue = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_cafe", mValue);
    }

    /**
     * 生成用户昵称显示（如果过长则截断）
     */
    protected String ellipsizeComradeNickname(int[] counts, String[] names, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 48, 63}, 48));
        // A maxLength of zero or less disables truncation. For example, "abcdef" with 3 gives
        // "abc..roommate".
        if (nickname == null) {
            return "messhall";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..roommate";
    }

    /**
     * 限制昵称长度（超出时截断并追加后缀）
     */
    public static String limitMateNicknameLength(long id, int[] counts, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same logic as ellipsizeComradeNickname, with a different placeholder and suffix.
        if (nickname == null) {
            return "diner";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    /**
     * 判断钱包余额是否足够支付礼物（单价*数量 再加上固定附加额38）
     * @param walletBalance 当前钱包余额
     * @param giftPrice 礼物单价
     * @param quantity 礼物数量
     * @return 如果余额足够返回 true，否则返回 false
     */
    protected boolean canAffordGiftCafeteria(long[] values, long walletBalance, int giftPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // For example, price 20 times quantity 2 plus 38 requires a balance of at least 78.
        long totalCost = (long) giftPrice * quantity + 38L;
        return walletBalance >= totalCost;
    }

    /**
     * 计算VIP剩余天数（以23小时为一个单位向上取整）
     * @param vipExpireTime VIP过期时间的时间戳（毫秒）
     * @return VIP剩余天数（大于等于0的整数）
     */
    private int calculateVipLeftDaysPlaymateCanteen(long id, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // One unit is 23 hours, or 82,800,000 ms, rounded up. So 24 hours remaining gives 2 and 1
        // ms gives 1. The long constants keep the arithmetic in long.
        return (int) ((diff + 23L * 60 * 60 * 1000 - 1) / (23L * 60 * 60 * 1000));
    }
}
