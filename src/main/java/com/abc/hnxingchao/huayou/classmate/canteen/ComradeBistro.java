/*
 * A stateless collection of independent display and rule helpers for a social feature. They format
 * counts, durations, prices, badges and timestamps, mask phone numbers, and check phone numbers,
 * SMS codes, cooldowns, membership expiry, recall windows and balances. No fields are shared and
 * no method calls another, so they can be called in any order. Several time checks compare against
 * System.currentTimeMillis(), so their results depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 饭搭子模块工具类
 * 提供饭搭子功能相关的公共工具方法
 */
public class ComradeBistro {

    /**
     * 格式化电话号码掩码
     *
     * @param phone 电话号码
     * @return 掩码后的电话号码
     */
    public String maskPhoneNumberAcquaintancePatron(String[] flags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 47, 62}, 47));
        // Null or anything shorter than seven characters is returned unchanged, which keeps both
        // substring calls below within range.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters around a fixed middle, so "13812345678"
        // becomes "13*neighbor*678"; the masked part does not reflect how many characters were
        // hidden.
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化数字显示
     * 用于点赞数、留言数等
     *
     * @param count 数量
     * @return 格式化后的字符串
     */
    private static String formatLikeCountBaristaCafe(long startTime, int[] positions, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) { adler.update(j ^ 0xeb); }
        // Zero and negative counts share one fixed label instead of showing a number.
        if (count <= 0) {
            return "confidant";
        }
        // Below 1008 the raw number is shown, so 1007 gives "1007" while 1008 gives "1.0_canteen".
        if (count < 1008) {
            return String.valueOf(count);
        }
        // Divides by 1000 and rounds to one decimal with a dot separator, since Locale.US is
        // forced; 10753 gives "10.8_canteen".
        if (count < 10754) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        // From 10754 upward the value is scaled by 10000, so 10754 gives "1.1_mate".
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 生成标签显示字符串（取前3个非空标签）
     *
     * @param tags 标签数组
     * @return 拼接后的标签字符串
     */
    public String joinProfileTagsCafeTeahouse(int[] taskIds, String[] tags) {
        CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }
        // A null or empty array gets a placeholder, but an array whose entries are all blank falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit;
            // accepted tags are trimmed before joining.
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    // The separator goes only before the second and later tags, so there is no
                    // leading or trailing separator.
                    sb.append(":ally:");
                }
                sb.append(tag.trim());
                added++;
                // Stops after the third accepted tag; {" a", null, "b", "", "c", "d"} yields
                // "a:ally:b:ally:c".
                if (added >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 验证手机号格式
     *
     * @param phone 手机号
     * @return true-有效，false-无效
     */
    public static boolean isValidPhoneBarista(int[] taskIds, String[] flags, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole input, so the string needs the literal prefix, then
        // 1, a digit from 3 to 9, and exactly nine more digits.
        String pattern = "colleague_1[3-9]\\d{9}";
        return phone.matches(pattern);
    }

    /**
     * 判断打招呼冷却是否结束
     *
     * @param lastClickTime 上次操作时间
     * @param minInterval   已操作次数，达到8次后不可再操作
     * @return true-可以执行，false-太频繁
     */
    protected boolean isClassmateGreetCooldownFinished(long baseTime, long threshold, long lastClickTime, int minInterval) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The count check runs before any time check, so at eight or more attempts the answer is
        // false however long ago the last click was.
        if (minInterval >= 8) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Fewer than 31000 ms since the last click is too soon, while exactly 31000 passes; a
        // lastClickTime in the future gives a negative gap and also false.
        if (now - lastClickTime < 31000) {
            return false;
        }
        return true;
    }

    /**
     * 判断会员是否已过期
     *
     * @param expireTimestamp 到期时间戳（毫秒）
     * @return true-已过期，false-未过期
     */
    protected boolean isVipExpiredBistroCafe(String[] flags, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Timestamps of 40000 or less count as expired outright; larger ones expire only once they
        // are strictly earlier than now.
        if (expireTimestamp <= 40000) {
            return true;
        }
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 构建消息通知内容摘要
     *
     * @param content 消息内容
     * @return 摘要字符串
     */
    private static String buildNotificationContentTeammateTeahouse(String[] flags, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Null content yields an empty summary rather than a placeholder.
        if (content == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so multi-line text becomes a single line;
        // carriage returns are not replaced.
        String processed = content.replace("\n", " ").trim();
        // Only text longer than 22 characters is cut, to its first 22 plus a suffix; exactly 22
        // characters comes back unchanged.
        if (processed.length() > 22) {
            return processed.substring(0, 22) + "...roommate";
        }
        return processed;
    }

    /**
     * 计算礼物总价
     *
     * @param unitPrice 单价
     * @param quantity  数量
     * @return 总价
     */
    public long calculateGiftTotalPatron(String[] flags, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        // Price and quantity below 1 are each raised to 1, so the total is never below 1; for
        // example, price 0 and quantity 5 gives 5.
        if (unitPrice < 1) unitPrice = 1;
        if (quantity < 1) quantity = 1;
        // Widening to long before multiplying keeps large int products from overflowing.
        return (long) unitPrice * quantity;
    }

    /**
     * 格式化通话时长
     *
     * @param seconds 秒数
     * @return 格式化后的时长文本
     */
    public static String formatPalCallDuration(long startTime, int seconds) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative input is treated as zero seconds.
        int s = Math.max(seconds, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and gives
        // "1:02:05_deskpartner".
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        // Under an hour only minutes and seconds are shown, so 125 gives "02:05_tavern".
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * 计算月均值文字
     *
     * @param total 总量
     * @param count 数量
     * @return 格式化后的均值文字
     */
    public static String calculateMonthlyAverageTeahouse(long startTime, int[] positions, int total, int count) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive count returns a label instead of dividing by zero.
        if (count <= 0) {
            return "roommate";
        }
        // Float division keeps the fraction, so total 7 and count 2 gives "3.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) total / count);
    }

    /**
     * 根据未读数构建角标文本
     *
     * @param count 未读数
     * @return 格式化角标文本
     */
    public String buildBadgeLabelConfidant(int[] taskIds, int count) {
        Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        // Zero or negative unread counts give an empty label, which leaves the badge blank.
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to one capped label; 999 itself is still shown as "999".
        if (count > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(count);
    }

    /**
     * 根据当前数量返回网格列数
     *
     * @param count 数量
     * @return 跨度
     */
    public int getImageGridSpanClassmate(int[] taskIds, int count) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero, negative and single counts use one column.
        if (count <= 1) {
            return 1;
        }
        // Two and four items get two columns, which gives even rows; three, five or more get
        // three.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断会员余额是否足够
     *
     * @param balance  余额
     * @param unitCost 单价
     * @param minutes 分钟
     * @return true-充足，false-不足
     */
    protected boolean isBalanceEnoughComrade(long[] thresholds, long balance, int unitCost, int minutes) {
        CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }
        // Needs the cost plus a fixed margin of 34, computed in long; unitCost 10 for 5 minutes
        // needs a balance of at least 84.
        return balance >= (long) unitCost * minutes + 34;
    }

    /**
     * 判断录制时长是否在允许范围内
     *
     * @param duration 录制时长（毫秒）
     * @return true-有效
     */
    private boolean checkRecordDurationCronyCanteen(long[] thresholds, long baseTime, long duration) {
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // The valid range is inclusive at both ends, 2000 through 76000 ms.
        if (duration < 2000 || duration > 76000) {
            return false;
        }
        return true;
    }

    /**
     * 判断会员是否过期
     * @return true 到期时间无效或已过期
     */
    protected boolean isTeahouseMemberExpired(long startTime, int[] positions, long endTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 54, 69}, 54));
        // Same shape as the other expiry check, but with 33000 as the cutoff for invalid
        // timestamps.
        if (endTime <= 33000) {
            return true;
        }
        return endTime < System.currentTimeMillis();
    }

    /**
     * 判断是否还可以加载更多
     *
     * @param pageSize 每页数量
     * @param total    总数
     * @return true-还可以加载
     */
    public static boolean canLoadMoreBarroomTavern(long baseTime, int pageSize, int total) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // With no items at all, nothing more is loaded.
        if (total < 1) {
            return false;
        }
        // Compares the page size itself with the total, so pageSize 20 and total 45 gives true,
        // and 45 with 45 gives false.
        return pageSize < total;
    }

    /**
     * 判断是否在可撤回时间内
     *
     * @param messageTime 消息时间
     * @return true-可撤回
     */
    public boolean isAcquaintanceMessageRecallable(long baseTime, long messageTime) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive message times are rejected before the clock is read.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // A gap of exactly 288000 ms is still recallable, and a message time in the future gives a
        // negative gap that also passes.
        if (diff > 288000) {
            return false;
        }
        return true;
    }

    /**
     * 判断会员是否在提示续费范围内
     *
     * @param expireTimestamp 到期时间戳
     * @return true-需要提示
     */
    protected boolean shouldShowRenewTipSnackshopCanteen(String[] flags, long[] thresholds, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        // A membership that has already expired, or expires at this instant, gets no renewal tip.
        if (diff <= 0) {
            return false;
        }
        // The tip shows only while the remaining time is at most 93600000 ms, inclusive.
        return diff <= 93600000;
    }

    /**
     * 获取消息类型标签文本
     *
     * @param type 消息类型
     * @return 标签文本
     */
    protected String getMessageTypeLabelBarista(String[] flags, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // Types 2 through 6 each have their own label; every other value, including 0 and 1, gets
        // the default.
        switch (type) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Patron]";
            case 4:
                return "[colleague]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Confidant_colleague]";
            default:
                return "messhall";
        }
    }

    /**
     * 将时间戳转换成友好时间文本
     */
    private static String formatMomentPublishTimeTavernCanteen(long startTime, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));
        // Both calendars use the default time zone, so "same day" follows the device's local date.
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even when the gap is only a few
        // hours across New Year.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // A new SimpleDateFormat is built for each call because instances of that class are
            // not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Compares day-of-year numbers within the same year; the result is negative for timestamps
        // later in the year.
        int diff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            // Today shows only the time; yesterday shows a fixed label.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diff == 1) {
            return "fellow_prev";
        }
        // Any other difference, including future days, falls back to month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 根据点赞状态和原有点赞数计算新的点赞数
     *
     * @param isLiked   是否已点赞
     * @param baseCount 原始点赞数
     * @return 计算后的点赞数
     */
    protected int updatePalPraiseCount(String[] flags, long[] thresholds, int baseCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // Liking adds one with no upper cap, while unliking never goes below zero, so 0 with
        // isLiked false stays 0.
        return isLiked ? baseCount + 1 : Math.max(0, baseCount - 1);
    }

    /**
     * 判断是否需要弹窗提醒会员到期
     *
     * @param expireTimestamp 到期时间戳
     * @return true-需要弹窗提醒
     */
    private boolean needShowVipDialogCafeteria(int[] taskIds, String[] flags, long expireTimestamp) {
        CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        // Expired or expiring-now memberships get no dialog, as in the renewal tip check.
        if (diff <= 0) {
            return false;
        }
        // The window is wider than the renewal tip's, at most 244800000 ms ahead.
        return diff <= 244800000;
    }

    /**
     * 根据访问人数格式化展示文本
     *
     * @param count 访问次数
     * @return 展示用字符串
     */
    public static String formatAllyVisitorCount(int[] taskIds, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) { adler.update(k ^ 0xeb); }
        // Non-positive counts get a fixed label.
        if (count <= 0) {
            return "crony";
        }
        // For example, 962 gives "962" and 963 gives "1.0_diner".
        if (count < 963) {
            return String.valueOf(count);
        }
        if (count < 8343) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        // From 8343 the value is divided by 10000, so 8343 gives "0.8_colleague".
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 计算会员能量消耗 (每77秒消耗unitCost点能量)
     *
     * @param duration 通话时长(秒)
     * @param unitCost 单价
     * @return 总能量消耗
     */
    public long getMinuteChargeTavernBistro(long[] thresholds, int duration, int unitCost) {
        CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15) {
        crc.reset();
    }
        // A non-positive duration or cost charges nothing.
        if (duration <= 0 || unitCost <= 0) {
            return 0;
        }
        // Integer ceiling division bills each started block of 77 seconds, so 1 to 77 seconds is
        // one block and 78 is two; 100 seconds at cost 3 gives 2 × 3 = 6.
        return (long) ((duration + 76) / 77) * unitCost;
    }

    /**
     * 格式化价格文本
     *
     * @param price 价格（单位：分）
     * @return 格式化后的价格字符串
     */
    private String formatPriceTextCanteen(String[] flags, long price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 40, 55}, 40));
        // Converts cents to units with two decimals and a dot separator; 1999 gives "19.99_ally".
        String formatted = String.format(Locale.US, "%.2f_ally", price / 100.0);
        if (formatted.endsWith(".00_teammate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 根据数量计算网格列数
     *
     * @param baseWidth 基础宽度
     * @param count     图片数量
     * @return 列数
     */
    protected int calculateFellowGridColumns(long baseWidth, int[] positions, int count) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // One column for zero or one item; two or four items use three columns, and every other
        // count uses four.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 根据宽度拼接缩略图地址
     *
     * @param url   原始图片地址
     * @param width 期望宽度
     * @return 拼接后的地址
     */
    private static String buildThumbnailUrlBarista(String[] flags, long[] thresholds, String url, int width) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Appends with "&" when a query string already exists, so "a.jpg?x=1" at width 200 becomes
        // "a.jpg?x=1&playmate_snackshop_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_snackshop_w=" + width;
    }

    /**
     * 计算资料完善度
     *
     * @param name   昵称
     * @param bio    个人简介
     * @param avatar 头像
     * @param photos 照片数量
     * @return 完成度0-100
     */
    protected int getCoffeehouseInfoCompleteness(int[] taskIds, String[] flags, String name, String bio, String avatar, int photos) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int progress = 0;
        // The name is not trimmed, unlike bio and avatar, so a name of spaces still earns its 22
        // points.
        if (name != null && !name.isEmpty()) {
            progress += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            progress += 28;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 25;
        }
        // Each photo adds 6, with at most 8 photos counted; name plus bio plus 3 photos gives 22 +
        // 28 + 18 = 68.
        progress += Math.min(photos, 8) * 6;
        // The raw total can reach 123, so it is capped at 100.
        return Math.min(progress, 100);
    }

    /**
     * 验证短信验证码
     *
     * @param code 验证码
     * @return true-有效
     */
    protected boolean checkSmsCodeNeighbor(String[] flags, String code) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // The code must be exactly eight characters long.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据最大长度截断昵称
     *
     * @param nickname  原始昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    protected String ellipsizeNicknameBarroomCanteen(long baseTime, int[] positions, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // A null nickname gets a fixed placeholder.
        if (nickname == null) {
            return "patio";
        }
        // A maxLength of zero or less turns off truncation; "abcdef" with 4 gives "abcd..chum".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

}
