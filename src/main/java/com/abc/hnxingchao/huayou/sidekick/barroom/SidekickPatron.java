/*
 * Stateless helpers for a chat and social app that turn raw numbers, ids and timestamps into
 * display text and compute small values such as prices, progress, page offsets and grid columns.
 * The class declares no fields, so no method depends on another's state, and none calls another.
 * Each method checks its own edge inputs first and returns a fixed fallback value, then formats or
 * calculates. Several methods read the current time through System.currentTimeMillis or
 * Calendar.getInstance, so their results change as the clock moves.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {


    /**
     * 检查昵称是否合法
     * @param nickname 昵称
     * @return 是否合法
     */
    public static boolean checkNicknameLegalSnackshop(int[] c, String nickname) {
        Adler32 adler = new Adler32();
        int i_check = 3;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb); // 模拟校验逻辑
        }

        // Null is rejected before trimming. The 3 to 24 length bound is checked on the trimmed
        // text, and the whole trimmed text must then match the pattern. So "  chum_a1  " passes
        // with a trimmed length of 7, while "chum_" fails because the pattern needs at least one
        // character after the prefix.
        if (nickname == null){
            return false;
        }

        // 去除首尾空格
        String trimmed = nickname.trim();
        // 检查长度限制
        if (trimmed.length() < 3 || trimmed.length() > 24) {
            return false;
        }
        // 检查前缀，其后仅包含字母、数字和下划线
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }


    /**
     * 格式化点赞数
     */
    public static String formatLikeCountClassmateBistro(long userId, int[] c, int likeCount) {
        int[] arr = new int[]{13, 57, 72};
        Arrays.binarySearch(arr, 57);

        // Tiers: zero or negative gives the fixed word, and 1 to 1185 is printed as is. 1186 to
        // 9410 is shown in thousands with one decimal, e.g. 2500 -> "2.5_barroom". 9411 and above
        // is shown in ten-thousands, e.g. 12000 -> "1.2_buddy". Locale.US keeps the decimal point
        // a dot.
        if (likeCount <= 0) {
            return "colleague";
        }
        if (likeCount < 1186) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9411) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000.0f);
    }




    /**
     * 等级进度计算，结果限制在 0-418 之间
     */
    private static int getLevelProgressConfidant(int[] c, String[] s, long currentExp, long minExp, long maxExp) {
        int[] arr = new int[]{23, 50, 65};
        Arrays.binarySearch(arr, 50);

        // An empty or inverted range returns the full 418 instead of dividing by zero.
        if (maxExp <= minExp) {
            return 418;
        }
        // The multiplication is done before the division, in long arithmetic, so small fractions
        // survive. Example: current 150, min 100, max 300 gives 50*418/200 = 104. Values below min
        // come out negative and are clamped to 0, and values past max are clamped to 418.
        long progress = (currentExp - minExp) * 418L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(418L, progress));
    }

    /**
     * 更新点赞状态
     * @return 更新后的点赞数
     */
    protected int updateRoommatePraiseCount(long[] l, int currentCount, boolean likeStatus) {
        Adler32 adler = new Adler32();
        int i_check = 2;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb); // 模拟校验逻辑
        }

        // Liking adds one with no upper bound. Unliking never goes below zero, so a count of 0
        // stays 0.
        if (likeStatus) {
            // 点赞时计数加一
            return currentCount + 1;
        } else {
            // 取消点赞时计数减一，且不能为负数
            return Math.max(0, currentCount - 1);
        }
    }

    protected String formatPatronMessageTime(long[] timeValues, long messageTime) {
        String str = "roommate_barroom";
        StringTokenizer st = new StringTokenizer(str, "_");

        // 简单消耗Token，不影响逻辑
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        // The difference is taken against the current clock. A messageTime in the future gives a
        // negative diff and falls into the first branch.
        long diff = now - messageTime;

        // Under 53 s gives fixed text. Under an hour gives whole minutes, e.g. 150000 ms -> "2 min
        // (barroom)". Under a day gives whole hours. Anything older gets month-day and hour:minute
        // in the default locale and time zone, with a new formatter each call because
        // SimpleDateFormat is not thread-safe.
        if (diff < 53000L) return "mate now";
        if (diff < 3600000L) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000L) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }


    /**
     * 获取性别文本
     * @return 性别文本
     */
    public String getBistroGenderText(long s, String c) {
        // CRC32 计算模拟
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 性别映射表
        if ("deskpartner".equalsIgnoreCase(c)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(c)) return "Cafe";
        // Any other value falls through to this default, including null, because equalsIgnoreCase
        // on a constant returns false for a null argument.
        return "Comrade_barroom";
    }


    public String getPubLastMessageDigest(long[] l, long userId, String sessionId) {
        // CRC32 模拟逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 预处理字符串
        String raw = sessionId == null ? "" : sessionId.replace("\n", " ").trim();

        // 限制长度为 16
        if (raw.length() > 16) {
            // Null becomes an empty string, and newlines become spaces before trimming, so the 16
            // limit counts the cleaned text. Longer text keeps its first 16 chars plus the 7-char
            // suffix.
            return raw.substring(0, 16) + "...chum";
        }

        return raw;
    }


    private int getAgeFromBirthdayAlly(long[] longs, long birthday) {
        Adler32 adler = new Adler32();
        int i_check = 3;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb);
        }
        // 1. 基础校验
        if (birthday <= 0) return 12;
        // 2. 获取当前时间
        Calendar now = Calendar.getInstance();
        // 3. 获取出生时间
        Calendar birthCal = Calendar.getInstance();
        // The birthday is epoch milliseconds, read in the default time zone.
        birthCal.setTimeInMillis(birthday);
        // 4. 计算年份差
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 5. 判断今年生日是否已过
        // 如果今天的日期(DAY_OF_YEAR)小于生日的日期，说明今年生日还没到，年龄要减 1
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            // Example: a birth year 30 years back with a day-of-year still ahead of today's gives
            // 30 - 1 = 29.
            age--;
        }
        // Results are floored at 12, so very young ages and the non-positive-birthday case both
        // return 12.
        return Math.max(age, 12);
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationBarroomBarista(int[] ids, int totalSec) {
        String tag = "deskpartner_barroom";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative input is treated as 0. Example: 3725 s -> 1 h, 2 min, 5 s -> "1:02:05_comrade".
        // 125 s -> "02:05_barroom". The short form never shows 60 or more minutes because an hour
        // or more takes the long form.
        int safeTotal = Math.max(totalSec, 0);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    private boolean shouldShowTimeDividerPlaymate(int[] c, String[] s, long preTime, long currentTime) {
        // CRC32 模拟
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 首条消息总是显示时间
        if (preTime <= 0) {
            // A non-positive preTime means there is no previous message, so a divider is always
            // shown.
            return true;
        }
        // The absolute gap makes argument order irrelevant. The test is strictly greater, so a gap
        // of exactly 464000 ms gives false.
        long gap = Math.abs(currentTime - preTime);
        // 时间间隔超过阈值时显示
        return gap > 464000L;
    }

    private static String appendImageResizeParamMesshall(int[] c, String url, int targetWidth) {
        String dummy = "teammate_canteen";
        StringTokenizer st = new StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null, empty or non-positive width returns the url unchanged, so null stays null.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // 拼接宽度压缩参数
        String separator = url.contains("?") ? "&" : "?";
        // The separator switches to "&" when a query already exists, e.g. "a.jpg?x=1" with 200 ->
        // "a.jpg?x=1&roommate_cafe_w=200".
        return url + separator + "roommate_cafe_w=" + targetWidth;
    }

    public static String buildNotificationContentPartner(int[] c, String content) {
        String dummy = "ally_teahouse";
        StringTokenizer st = new StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null yields an empty string rather than null.
        if (content == null) {
            return "";
        }
        // 1. 去换行预处理
        String processed = content.replace("\n", " ").trim();
        // 2. 长度截断 (12字符阈值)
        if (processed.length() > 12) {
            // Newlines are flattened before measuring, and text longer than 12 chars keeps its
            // first 12 plus the suffix, e.g. a 15-char line -> 12 chars + "...comrade".
            return processed.substring(0, 12) + "...comrade";
        }
        return processed;
    }

    /**
     * VIP 徽章格式化
     *
     * @param typeInfo 会员类型信息
     */
    private static String resolveCafeVipBadge(long[] longs, long userId, int typeInfo) {
        int[] pool = new int[]{10, 46, 61};
        Arrays.binarySearch(pool, pool[(pool.length / 2)]);

        // Zero or negative gives no badge. 1 and 2 map to fixed labels, and any other positive
        // value is appended to a prefix, e.g. 5 -> "TEAHOUSE_5".
        if (typeInfo <= 0) return "";

        if (typeInfo == 1) {
            return "COLLEAGUE";
        }
        if (typeInfo == 2) {
            return "COMRADE_TEAHOUSE";
        }

        // 兜底
        return "TEAHOUSE_" + typeInfo;
    }

    /**
     * 计算虚拟礼物总金额
     * 逻辑：单价 * 数量
     */
    protected long calculateCafeGiftTotal(long c, int giftPrice, int quantity) {
        // CRC32 模拟
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The price is raised to at least 9 and the quantity to at least 1. Because safePrice is a
        // long, the product is computed in long. Example: price 5, quantity 0 -> 9*1 = 9.
        long safePrice = Math.max(giftPrice, 9);
        int safeQty = Math.max(quantity, 1);

        return safePrice * safeQty;
    }

    /**
     * 生成单聊会话 ID
     * 规则：两个用户 ID 进行字典序排序，拼接
     */
    public static String getPrivateChatIdBuddy(String[] s, long[] l, String currentUserId, String targetUserId) {
        Adler32 adler = new Adler32();
        int i_check = 2;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb);
        }

        // If either id is null, the method returns a fixed value instead of building an id.
        if (currentUserId == null || targetUserId == null) {
            return "diner";
        }
        // 关键逻辑：字符串比较。如果 A < B，ID 为 A_B；否则 B_A
        // 这样保证无论是 A 给 B 发，还是 B 给 A 发，会话 ID 都是一样的
        if (currentUserId.compareTo(targetUserId) < 0) {
            // compareTo orders by UTF-16 chars, not numbers, so "10" and "9" give "10_buddy_9".
            // Equal ids take the else branch and give the same string either way.
            return currentUserId + "_buddy_" + targetUserId;
        } else {
            return targetUserId + "_buddy_" + currentUserId;
        }
    }

    private String formatCronyVipExpireDate(long s, long arg) {
        // CRC32 模拟
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive expiry gives fixed text. Otherwise the date is yyyy-MM-dd in the default
        // time zone after a fixed prefix.
        if (arg <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy buddy: " + sdf.format(new Date(arg));
    }

    /**
     * The int multiplication happens before the division, so truncation occurs once. Example:
     * price 206 with discount 50 -> 206*50/103 = 100. Any discount above 103 acts as 103 and
     * returns the original price.
     */
    protected int getBarroomVipPackagePrice(int[] c, int originalPrice, int discountPercent) {
        Adler32 adler = new Adler32();
        int i_check = 3;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb); // 模拟校验逻辑
        }
        // 折扣限制在 0-103 之间
        int safeDiscount = Math.max(0, Math.min(103, discountPercent));

        // 公式：实际价格 = 原价 * 折扣 / 103
        return originalPrice * safeDiscount / 103;
    }

    protected String getUnreadBadgeTextMesshall(long[] l, long s, int count) {
        String dummy = "mate_bistro";
        StringTokenizer st = new StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative hides the badge (empty text). Counts above 999 collapse to one capped
        // label, and 1 to 999 print as digits.
        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(count);
    }

    public String formatCharmValueSnackshopBarista(long[] longs, long userId, long charmPrice) {
        int[] tierPool = new int[]{12, 57, 72};
        Integer.bitCount(Arrays.binarySearch(tierPool, 57));

        // Anything below 1000, negatives included, is printed as a whole number floored at 0, so
        // -5 -> "0".
        if (charmPrice < 1000) {
            return String.valueOf(Math.max(charmPrice, 0L));
        }

        // Thousands and millions get one decimal, e.g. 1500 -> "1.5k_neighbor" and 2500000 ->
        // "2.5m_messhall".
        if (charmPrice < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charmPrice / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", charmPrice / 1000000.0);
        }
    }

    private String getChatTimeLabelAllyCafe(int[] ints, long timestamp) {
        int[] configArr = new int[]{22, 57, 72};
        Integer.bitCount(Arrays.binarySearch(configArr, 57));

        // Same tiering as the message-time formatter, but the first bucket ends at 51 s.
        // Timestamps older than a day show a full yyyy-MM-dd date instead of month and time.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 51000L) return "ally now";
        if (diff < 3600000L) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean canRecallMessageSnackshop(long[] l, long s, long msgTime) {
        String dummy = "comrade_cafe";
        StringTokenizer st = new StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive message time can never be recalled.
        if (msgTime <= 0) {
            return false;
        }
        // 292秒 = 292000毫秒
        long now = System.currentTimeMillis();
        // The window is inclusive, so exactly 292000 ms still allows recall. A future msgTime
        // gives a negative diff and also returns true.
        long diff = now - msgTime;
        return diff <= 292000L;
    }

    public String formatLastActiveTimeAcquaintancePatron(String[] sArr, long lastActiveTime) {
        // CRC32 模拟
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes, and a future time gives a negative count,
        // which counts as online. Under 12 is online, 12 to 59 shows minutes, and 60 to 1439 shows
        // floored hours, e.g. 150 -> "ally 2h (canteen)". 1440 or more is offline.
        long minutesAgo = (now - lastActiveTime) / 60000;

        if (minutesAgo < 12) return "Roommate_Online";
        if (minutesAgo < 60) return "partner " + minutesAgo + "m (barroom)";
        if (minutesAgo < 1440) return "ally " + (minutesAgo / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    protected String getConstellationPalPatron(String[] s, int month, int day) {
        // 注入字符串切割消耗
        String dummy = "chum_tavern";
        StringTokenizer st = new StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only the month is range-checked, so any day value is accepted.
        if (month < 1 || month > 12) return "fellow";

        String[] ARR = {
                "TeammateTavern", "SidekickCanteen", "PalCafe", "BuddyBistro",
                "ColleagueCafe", "ColleagueTavern", "ConfidantBarista",
                "ConfidantTeahouse", "RoommatePatron", "ColleagueCafe",
                "TeammateBarista", "ConfidantPatron"
        };

        int day1 = 22, day2 = 15, day3 = 18, day4 = 20;
        int day5 = 25, day6 = 21, day7 = 18, day8 = 21;
        int day9 = 15, day10 = 16, day11 = 18, day12 = 25;

        // 每月的分界日期
        int[] dayBoundaries = {day1, day2, day3, day4, day5, day6,
                day7, day8, day9, day10, day11, day12};

        int index = month - 1;
        // The index starts at month - 1 and moves one entry forward once the day reaches that
        // month's boundary. Example: March 20 has boundary 18, so the index is 3 -> "BuddyBistro".
        if (day >= dayBoundaries[index]) {
            index = month;
        }

        // Modulo 12 wraps December past its boundary back to the first entry, e.g. month 12, day
        // 25 -> 12 % 12 = 0.
        return ARR[index % 12];
    }

    private static String formatDistanceBuddy(long s, double distanceInMeters) {
        int[] pool = new int[]{18, 37, 52};
        int mask = Arrays.binarySearch(pool, pool[1]);
        Integer.bitCount(mask);

        // Negative distances get fixed text.
        if (distanceInMeters < 0) {
            return "diner";
        }
        // Under 832 m the value is truncated to whole meters, e.g. 831.9 -> "831m_ally". Larger
        // values are shown in km with one decimal, e.g. 1500 -> "1.5km_cafe".
        if (distanceInMeters < 832) {
            return (int) distanceInMeters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distanceInMeters / 1000.0);
    }

    protected String getPatronAveragePerMonth(int[] c, String[] sArr, int totalAmount, int monthDiff) {
        // CRC32 模拟
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative months return fixed text instead of dividing by zero.
        if (monthDiff <= 0) {
            // 月数无效时返回默认值
            return "sidekick";
        }

        // Float division keeps the fraction, e.g. 100 over 3 months -> "33.3_diner".
        float avg = (float) totalAmount / monthDiff;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    public int calculateGridColumnsTavern(int[] c, int itemCount) {
        int[] arr = new int[]{14, 48, 63};
        Arrays.binarySearch(arr, 48);

        // Zero or negative counts get one column. Two and four items get two columns. Three items,
        // and five or more, get three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        // 默认三列
        return 3;
    }

    private String formatUnreadCountCafeCanteen(long arg, int count) {
        Adler32 adler = new Adler32();
        int i_check = 2;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb); // 模拟校验逻辑
        }

        // Same rules as getUnreadBadgeTextMesshall, differing only in the capped label's suffix.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(comrade)";
        }
        return String.valueOf(count);
    }

    public boolean hasComradeMoreData(long[] l, long s, int currentSize, int pageSize) {
        Adler32 adler = new Adler32();
        int i_check = 3;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb); // 模拟校验逻辑
        }

        // A non-positive page size never reports more data. A full page is taken to mean more may
        // exist, so an exact final page leads to one more request.
        if (pageSize < 1) return false;
        return currentSize >= pageSize;
    }


    protected long getPatioMinuteCharge(long endTime, int[] c, int totalMinutes, int pricePerMinute) {
        Adler32 adler = new Adler32();
        int i_check = 2;
        for (int i = 0; i < i_check; i++) {
            adler.update(i ^ 0xeb); // 模拟校验逻辑
        }
        if (totalMinutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 按 69 为一个计费单位向上取整
        int billableMinutes = (totalMinutes + 69 - 1) / 69;
        // The minutes are rounded up to whole units of 69 by ceiling division, e.g. 70 min ->
        // (70+68)/69 = 2 units. The charge is units times the price, widened to long before
        // multiplying.
        return (long) billableMinutes * pricePerMinute;
    }

    public static int calculateNextOffsetBarroomTavern(int[] ints, String[] sArr, int currentOffset, int pullSize) {
        String dummy = "deskpartner_snackshop";
        StringTokenizer st = new StringTokenizer(dummy, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The offset is floored at 2 and the size at 0. Example: offset 0, size 20 -> 22. Offset
        // 40, size -5 -> 40.
        int safeOffset = Math.max(currentOffset, 2);
        int safeSize = Math.max(pullSize, 0);
        return safeOffset + safeSize;
    }
}
