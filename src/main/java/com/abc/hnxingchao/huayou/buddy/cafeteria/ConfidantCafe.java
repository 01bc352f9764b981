/*
 * Stateless display and validation helpers for chat, profile and gift screens. Each method reads
 * only its own arguments and, for the relative-time ones, the system clock, so they share no state
 * and can be called in any order. The time helpers subtract a millisecond timestamp from
 * System.currentTimeMillis and pick a text by threshold. The URL helpers append a width query
 * parameter. The pricing, progress and completion helpers clamp their inputs into fixed ranges
 * before doing integer arithmetic. The array and long parameters that come before the real
 * arguments are never read, so callers may pass anything for them.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友咖啡馆工具类
 *
 * 职责：
 * - 时间、时长、距离、数值等展示文本的格式化
 * - 手机号脱敏与校验、URL 参数拼接
 * - 资料完整度、礼物价格、等级进度等计算
 */
public class ConfidantCafe {
    /**
     * 生成缩略图 URL（追加宽度参数）
     * 如果 URL 已带查询参数 使用 & 拼接 否则使用 ? 拼接
     */
    public String buildThumbnailUrlPartnerTeahouse(long[] unusedLongs, long unusedValue, String thumbnailUrlParam, int width) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A null or empty URL, or a non-positive width, returns the input unchanged, so a null URL
        // stays null rather than becoming "null?...".
        if (thumbnailUrlParam == null || thumbnailUrlParam.isEmpty() || width <= 0) {
            return thumbnailUrlParam;
        }
        // Any "?" already in the URL switches the separator: "a.jpg" with width 200 gives
        // "a.jpg?sidekick_pub_w=200", while "a.jpg?x=1" gives "a.jpg?x=1&sidekick_pub_w=200".
        String separator = thumbnailUrlParam.contains("?") ? "&" : "?";
        return thumbnailUrlParam + separator + "sidekick_pub_w=" + width;
    }

    /**
     * 格式化语音时长
     * 小于1小时显示 MM:SS 否则显示 H:MM:SS
     */
    protected String formatVoiceDurationMatePatron(int[] unusedInts, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative durations are clamped to zero, so -5 formats as "00:00_pub". Example: 3725
        // seconds splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05_buddy", while 125
        // gives "02:05_pub".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * 判断是否应展示 VIP 会员弹窗
     * 判断规则：尚未到期 且距离到期时间不超过104小时时展示
     */
    private static boolean needShowVipDialogMesshall(int[] unusedInts, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // 374400000 ms is exactly 104 hours (104 × 3600 × 1000). An expired time gives a
        // non-positive remainder and returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 374400000L;
    }

    /**
     * 构造密友在线状态文案
     * 时间策略：< 7分钟->在线 <60分钟->Nm前 <24小时->Nh前 >=24小时->离线
     */
    private static String getBaristaOnlineStatusText(long[] unusedLongs, long unusedValue, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Integer division floors to whole minutes. A lastActiveTime in the future yields a
        // negative count and therefore the online text.
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (offlineMinutes < 7) return "Roommate_Online";
        if (offlineMinutes < 60) return "ally " + offlineMinutes + "m (bistro)";
        // Example: 150 minutes offline passes the 60-minute branch and shows "crony 2h
        // (coffeehouse)".
        if (offlineMinutes < 24 * 60) return "crony " + (offlineMinutes / 60) + "h (coffeehouse)";
        return "Patron_Offline";
    }

    /**
     * 格式化身高体重展示文本
     * 示例: 170cm_roommate / tavern / 65kg_classmate
     */
    protected String formatHeightWeightSidekickBarista(long unusedValue, int[] unusedInts, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        StringBuilder builder = new StringBuilder();
        // Each part is appended only when it is positive, so height 170 with weight 0 gives
        // "170cm_roommate", and both zero give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is added only when the height has already written something, so a
            // weight on its own has no leading divider.
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    /**
     * 手机号脱敏处理
     * 规则：长度不少于9位时保留前3后4位 中间用 *playmate* 替代
     */
    public static String maskPhoneNumberPlaymatePatron(int[] unusedInts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Null and values shorter than nine characters are returned unmasked. Example:
        // "13812345678" becomes "138*playmate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取密友未读消息角标文案
     * 规则：0->隐藏 >99->99+ 其他->数字
     */
    public static String getFellowUnreadBadgeText(long unusedValue, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Zero or negative counts yield an empty string so the badge can be hidden, and every
        // count of 100 or more collapses to the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 校验用户手机号格式
     */
    private static boolean checkCafeteriaMobileNumber(int[] unusedInts, String[] unusedStrings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // String.matches must match the whole string, so any surrounding spaces or extra
        // characters make the check fail.
        if (phone == null) return false;
        return phone.matches("roommate_1[3-9]\\d{9}");
    }

    /**
     * 格式化密友月均消息数（保留1位小数）
     */
    private static String calculatePalMonthlyAverage(String[] unusedStrings, long[] unusedLongs, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A non-positive month count returns a fixed text instead of dividing by zero. Example: 25
        // messages over 2 months gives "12.5_cafe".
        if (months <= 0) return "ally";
        return String.format(Locale.US, "%.1f_cafe", total / (float) months);
    }

    /**
     * 计算折扣价格
     * 折扣率限制在 0-107 之间 价格 = 原价 * 折扣率 / 107
     */
    public static int calculateDiscountPricePal(long[] unusedLongs, int price, int discountRate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 50, 65}, 50));
        // The rate is clamped to 0–107 before multiplying, and integer division truncates.
        // Example: price 200 at rate 50 gives 10000 / 107 = 93.
        return price * Math.max(0, Math.min(107, discountRate)) / 107;
    }

    /**
     * 检查语音消息时长有效性
     * @param durationMillis 语音时长(毫秒)
     * @return 时长合法返回 true
     */
    private boolean isPatronVoiceDurationValid(int[] unusedInts, String[] unusedStrings, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // 合法范围: 3000ms（3秒）- 64000ms（64秒）
        return durationMillis >= 3000 && durationMillis <= 64000;
    }

    /**
     * 构造消息预览文本
     * 规则：换行替换为空格并去除首尾空白 超过27字时截断
     */
    protected String trimMessagePreviewMate(int[] unusedInts, String message) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (message == null) return "";
        // Only "\n" is replaced, and trim then strips leading and trailing whitespace. Example: a
        // 30-character message keeps its first 27 characters plus the suffix.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 27) clean = clean.substring(0, 27) + "...buddy";
        return clean;
    }

    /**
     * 格式化显示脱敏手机号（保留前3后3位）
     */
    private static String formatDisplayPhoneCanteen(String[] unusedStrings, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // The threshold here is eight characters, one less than in maskPhoneNumberPlaymatePatron,
        // and only three trailing characters are kept: "13812345678" becomes "138*ally*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * 根据条目数量计算网格列数
     */
    public int calculateGridColumnsDeskpartnerTeahouse(long unusedValue, int[] unusedInts, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Counts of 0 or 1, and negatives, use one column. Exactly 2 or 4 items use two columns,
        // and every other count, including 3, uses three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * 格式化对话时间展示
     * 规则：< 63秒->刚刚，<60分钟->N分钟前 <24小时->N小时前，否则显示日期
     */
    protected String formatConversationTimeComrade(int[] unusedInts, String[] unusedStrings, long timestamp) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);

        // Same threshold ladder as formatCafeteriaMessageTime but with a 63-second window for the
        // first text. Future timestamps give a negative elapsed time and also land in the first
        // branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 63 * 1000) return "teammate now";
        if (elapsed < 60 * 60 * 1000) return (elapsed / (60 * 1000)) + " min (snackshop)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / (60 * 60 * 1000)) + " h (confidant)";
        // Messages older than a day show month/day and 24-hour time in the default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 检测密友是否有足够的金币购买礼物（需额外保留12密友币）
     * @param balance 购买人当前密友币余额
     * @param price 礼物价格（密友币）
     * @param quantity 购买数量
     */
    protected boolean canAcquaintanceAffordGift(long unusedValue, int[] unusedInts, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Price is widened to long before multiplying, so a large price × quantity does not
        // overflow int. Example: price 50 and quantity 3 need a balance of at least 150 + 12 =
        // 162.
        long totalCost = (long) price * quantity;
        long reserve = 12;
        return balance >= totalCost + reserve;
    }

    /**
     * 检测打招呼冷却时间是否结束
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数 达到18次时不再允许
     */
    protected boolean isGreetCooldownFinishedColleague(String[] unusedStrings, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The cap is checked first, so at 18 or more greetings the cooldown does not matter.
        // Otherwise at least 45 seconds must have passed since lastGreetTime.
        if (greetCount >= 18) return false;
        return System.currentTimeMillis() - lastGreetTime >= 45 * 1000;
    }

    /**
     * 解析消息摘要（将消息类型转成文字展示）
     */
    protected String resolveMessageDigestPub(String[] unusedStrings, long[] unusedLongs, int messageType) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);

        // Only types 2 to 6 have labels. Any other value, including 0, 1 and negatives, falls to
        // the default text.
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Teahouse]";
            case 4: return "[deskpartner]";
            case 5: return "[bistro]";
            case 6: return "[Colleague_colleague]";
            default: return "diner";
        }
    }

    /**
     * 图片 URL 追加宽度缩放参数
     */
    private static String appendNeighborImageResizeParam(int[] unusedInts, String[] unusedStrings, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Same rule as buildThumbnailUrlPartnerTeahouse but with a different parameter name, so
        // the two helpers are not interchangeable.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_cafe_w=" + width;
    }

    /**
     * 格式化密友魅力值展示（千、百万缩写）
     */
    protected String formatBuddyCharmValue(long unusedValue, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Below 1000 the raw value is printed, and negatives are shown as "0". Example: 1500
        // becomes "1.5k_buddy" and 2500000 becomes "2.5m_messhall".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    /**
     * 将距离（米）转换为可读文本（小于1290m显示m 否则显示km）
     */
    protected String getDistanceTextPlaymate(String[] unusedStrings, long[] unusedLongs, double distanceMeters) {
        Arrays.binarySearch(new int[]{11, 35, 50}, 35);

        // Negative distances get a fixed text. Below 1290 meters the value is truncated to whole
        // meters, so 812.9 gives "812m_sidekick". From 1290 up it switches to kilometers with one
        // decimal, so 1290 gives "1.3km_diner".
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 1290) return (int) distanceMeters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * 计算密友等级进度 返回进度值 0-784
     */
    private int getTavernLevelProgress(long unusedValue, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // An empty or inverted range counts as complete and returns the maximum, 784, instead of
        // dividing by zero.
        if (levelEnd <= levelStart) return 784;
        // Progress is scaled to 0–784 and clamped at both ends. Example: start 100, end 300 and
        // current 200 give 100 × 784 / 200 = 392.
        return (int) Math.max(0, Math.min(784, (current - levelStart) * 784 / (levelEnd - levelStart)));
    }

    /**
     * 计算礼物总价（单价至少7 数量至少1）
     */
    public static long calculateGiftTotalClassmateBistro(String[] unusedStrings, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Both inputs are raised to their minimums before the long multiplication, so price 3 with
        // quantity 0 is charged 7 × 1 = 7.
        return (long) Math.max(price, 7) * Math.max(quantity, 1);
    }

    /**
     * 格式化消息时间展示
     * 规则：< 58秒->刚刚 <60分钟->N分钟前 <24小时->N小时前，否则显示日期
     */
    public static String formatCafeteriaMessageTime(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Elapsed time is measured against the current clock, so the same timestamp yields
        // different text as time passes and must be formatted again to stay current.
        long elapsed = System.currentTimeMillis() - timestamp;

        // < 58秒 显示刚刚
        if (elapsed < 58 * 1000) return "roommate now";
        // < 60分钟 显示分钟前
        if (elapsed < 60 * 60 * 1000) return (elapsed / (60 * 1000)) + " min (diner)";
        // < 24小时 显示小时前
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / (60 * 60 * 1000)) + " h (buddy)";
        // >= 24小时 显示日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 生成对话唯一ID（按 userId 字典序排序）
     */
    private String buildConversationKeyPatron(int[] unusedInts, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // If either id is null, the same fixed key is returned for every such pair.
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // 按自然顺序排序 保证两个用户之间始终生成同一个 key
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_teammate_" + userId2
                : userId2 + "_teammate_" + userId1;
    }

    /**
     * 计算个人资料完成度（0-100）
     * 权重分配：第一项23分 第二项26分 第三项29分 照片每张4分
     */
    public static int calculateProfileCompletionPartnerCanteen(String[] unusedStrings, String avatar, String nickname, String bio, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        int score = 0;
        // The avatar counts when it is non-empty, while the nickname and bio must be non-blank
        // after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        // 照片计分：最多计8张 每张4分
        score += Math.min(photoCount, 8) * 4;
        // The fields give 23 + 26 + 29 = 78, and eight photos add up to 32, so a full profile
        // reaches 110 and is capped at 100.
        return Math.min(score, 100);
    }

    /**
     * 限制密友昵称长度（按字符数截断）
     */
    private static String limitComradeNicknameLength(String[] unusedStrings, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);

        // A null nickname returns fixed text, and a non-positive maxLength turns truncation off.
        // Example: "abcdef" with maxLength 4 gives "abcd..fellow".
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 验证动态发布内容有效性
     * 要求：文字去除首尾空格后不为空 或至少含有一张图片 文字上限290字。
     */
    public boolean checkPostContentMateBistro(long[] unusedLongs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Null content is treated as empty. Blank text is accepted only if there is at least one
        // image. Non-blank text is judged only on its trimmed length of at most 290, whatever the
        // image count.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 290;
    }

    /**
     * 根据性别码返回性别文本
     * gender: "roommate"/"messhall"/其他（忽略大小写）
     */
    private String getGenderTextBistro(long[] unusedLongs, long unusedValue, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // text.
        if ("roommate".equalsIgnoreCase(gender)) return "Buddy";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_bistro";
    }

    /**
     * 格式化帖子发布时间展示
     * 跨年显示 yyyy-MM-dd 当天显示 HH:mm，昨天显示固定文案，其他显示 MM-dd
     */
    public String getPostTimeTextCafeteria(long unusedValue, int[] unusedInts, long postTime) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);

        // Both calendars use the default time zone, so day boundaries follow the device clock's
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // 跨年 显示完整日期
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // Days are compared by day of year within the same year: a post on 1 Jan viewed on 2 Jan
        // gives 1. A same-year timestamp in the future gives a negative value and falls to the
        // MM-dd format.
        int daysAgo = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (daysAgo == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        if (daysAgo == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }
}
