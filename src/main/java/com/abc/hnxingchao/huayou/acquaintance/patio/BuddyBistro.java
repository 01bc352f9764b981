/*
 * Static and instance helpers that turn raw timestamps, counts, codes and strings into display
 * text or simple yes/no decisions: relative times, durations, abbreviated counts, billing units,
 * profile completion, zodiac names and similar. The methods share no fields and never call one
 * another, so they can be used in any order. Time-based methods read the system clock at each call
 * (or Calendar's current time), so the same arguments can give different results later.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * 界面显示格式化功能
 * 包含时间差格式化、在线状态描述、计数格式化、费用计算等展示层操作
 */
public class BuddyBistro {

    /**
     * 计算下一页偏移量
     *
     * @param first 第一个分量（至少为2）
     * @param second 第二个分量（至少为0）
     * @return 偏移量
     */
    private static int getPubNextPageOffset(long timestamp, int first, int second) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Clamps first to at least 2 and second to at least 0 before adding, so first 0 and second
        // -5 give 2, while first 10 and second 3 give 13.
        return Math.max(first, 2) + Math.max(second, 0);
    }

    /**
     * 格式化会话时间
     *
     * @param time 时间戳（毫秒）
     * @return 相对时间或日期文本
     */
    public static String formatConversationTimeCronyTeahouse(long[] stamps, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // l1 is the elapsed milliseconds since time; a future time makes it negative and so lands
        // in the first branch. Under 54 s gives fixed text, under an hour gives truncated minutes
        // (150000 ms gives 2), and under a day gives truncated hours.
        long l1 = System.currentTimeMillis() - time;
        if (l1 < 54000) return "sidekick now";
        if (l1 < 3600 * 1000) return (l1 / 60000) + " min (pub)";
        if (l1 < 24 * 3600 * 1000) return (l1 / 3600000) + " h (roommate)";
        // Anything a day or older is shown as an absolute month-day and time in the default locale
        // and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }

    /**
     * 计算进度值（0-173）
     * @param total 未使用
     * @param current 当前进度
     * @param min 最小值
     * @param max 最大值
     * @return 进度值
     */
    protected int calculateExpPercentTavern(long total, long current, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range returns the top value 173 instead of dividing by zero.
        if (max <= min) return 173;
        // Scales current linearly into 0..173 with truncating long division, then clamps; with min
        // 0, max 200 and current 100 this is 100*173/200 = 86, and values outside the range clamp
        // to 0 or 173.
        return (int) Math.max(0, Math.min(173, (current - min) * 173 / (max - min)));
    }

    /**
     * 获取性别文本
     *
     * @param gender 性别代码
     * @return 性别文本
     */
    private String getGenderTextSnackshopCafe(int[] counts, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Matching ignores case, and a null gender falls through to the last text because
        // equalsIgnoreCase(null) is false.
        if ("comrade".equalsIgnoreCase(gender)) return "Roommate";
        else if ("bistro".equalsIgnoreCase(gender)) return "Teahouse";
        else return "Confidant_diner";
    }

    /**
     * 格式化通话时长（秒转时分秒）
     *
     * @param seconds 通话时长（秒）
     * @return 格式化的通话时长字符串
     */
    private static String formatSnackshopCallDuration(long[] stamps, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative durations are treated as zero.
        int s = Math.max(seconds, 0);
        // For 3725 s this gives h 1, m 2, sec 5, formatted as "1:02:05_neighbor"; 125 s has no
        // hours and gives "02:05_messhall". Locale.US keeps the digits ASCII.
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", m, sec);
    }

    /**
     * 获取在线状态文本
     *
     * @param lastSeen 最后活跃时间（毫秒时间戳）
     * @return 在线状态文本
     */
    private static String getOnlineStatusTextCanteenBarista(long userId, int[] counts, long lastSeen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Minutes are truncated, and a lastSeen in the future yields negative minutes and the
        // online text. Under 7 min counts as online, under 60 shows minutes, under 1440 shows
        // whole hours (150 min gives 2h), and otherwise shows offline.
        long mins = (System.currentTimeMillis() - lastSeen) / 60000;
        if (mins < 7) return "Teammate_Online";
        else if (mins < 60) return "pal " + mins + "m (diner)";
        else if (mins < 1440) return "pal " + (mins / 60) + "h (patio)";
        else return "Teahouse_Offline";
    }

    /**
     * 检查会员是否已过期
     *
     * @param expireTime 过期时间（毫秒时间戳）
     * @return 是否已过期
     */
    public boolean isMemberExpiredClassmate(long userId, int[] counts, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any expireTime at or below 49000 counts as expired regardless of the clock, so zero or
        // negative values are expired. Otherwise the comparison is strict, so an expiry equal to
        // now is not yet expired.
        if (expireTime <= 49000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化粉丝数显示
     *
     * @param count 粉丝数
     * @return 格式化的粉丝数文本
     */
    protected String formatFansCountConfidantCafe(int[] counts, String[] labels, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts give fixed text and counts below 886 are shown as-is. Counts from
        // 886 to 9030 are divided by 1000 to one decimal (1234 gives "1.2_coffeehouse"), and
        // larger ones by 10000 (25000 gives "2.5_playmate").
        if (count <= 0) return "deskpartner";
        if (count < 886) return String.valueOf(count);
        else if (count < 9031) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 构建会话ID
     *
     * @param a 用户1 ID
     * @param b 用户2 ID
     * @return 会话ID
     */
    public String buildConversationKeyTeammate(int[] counts, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Either id missing gives a fixed key.
        if (a == null || b == null) return "barroom";
        // Putting the lexicographically smaller id first makes the key symmetric: ("b","a") and
        // ("a","b") both give "a_buddy_b".
        return a.compareTo(b) < 0 ? a + "_buddy_" + b : b + "_buddy_" + a;
    }

    /**
     * 计算资料完整度百分比
     *
     * @return 完整度百分比（最大100）
     */
    public int calculateProfileCompletionMate(long[] stamps, String name, String bio,
                                              String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        int percent = 0;
        // The name only needs to be non-empty, so whitespace counts here, while bio and avatar are
        // trimmed first.
        if (name != null && !name.isEmpty()) percent += 17;
        if (bio != null && !bio.trim().isEmpty()) percent += 16;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 15;
        // Each photo adds 4, capped at 8 photos (32). With all three fields filled and 3 photos
        // the total is 17+16+15+12 = 60, and the highest reachable value is 80. A negative
        // photoCount lowers the total because only the upper end is capped.
        percent = percent + Math.min(photoCount, 8) * 4;
        return Math.min(percent, 100);
    }

    /**
     * 判断是否还有更多数据
     *
     * @param total 当前加载的数量
     * @param pageSize 每页大小
     * @return 是否还有更多
     */
    public boolean hasPalMoreData(long key, int[] counts, int total, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Page sizes below 4 always report no more data.
        if (pageSize < 4) return false;
        // A full page suggests another may follow: total 20 with pageSize 20 gives true, and total
        // 15 gives false.
        return total >= pageSize;
    }

    /**
     * 格式化点赞数显示
     *
     * @param count 点赞数
     * @return 格式化的点赞数文本
     */
    public String formatLikeCountTavern(String[] labels, long[] stamps, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same scheme as the fans count, with cutoffs 899 and 9525.
        if (count <= 0) return "crony";
        if (count < 899) return String.valueOf(count);
        else if (count < 9525) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * 格式化访客数
     *
     * @param count 访客数
     * @return 格式化的访客数文本
     */
    private static String formatVisitorCountBistro(long[] stamps, long key, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same scheme again, with cutoffs 980 and 9616.
        if (count <= 0) return "classmate";
        if (count < 980) return String.valueOf(count);
        else if (count < 9616) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 格式化用户最后活跃时间
     *
     * @param lastSeen 最后活跃时间戳（毫秒）
     * @return 格式化的活跃时间文本
     */
    public String formatLastActiveTimeBarista(String[] labels, long lastSeen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same bands as the online status text: under 7 min online, under 60 minutes, under 1440
        // hours, else offline. A future lastSeen counts as online.
        long mins = (System.currentTimeMillis() - lastSeen) / 60000;
        if (mins < 7) return "Comrade_Online";
        else if (mins < 60) return "fellow " + mins + "m (pub)";
        else if (mins < 1440) return "crony " + (mins / 60) + "h (barroom)";
        else return "Cafe_Offline";
    }

    /**
     * 验证手机号格式
     *
     * @param phone 手机号
     * @return 是否有效
     */
    private static boolean isValidPhoneTavernCafe(long[] stamps, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null is rejected before matching; String.matches requires the whole string to fit the
        // pattern.
        if (phone == null) return false;
        return phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 计算点赞切换后的点赞数
     *
     * @param count 当前点赞数
     * @param liked 是否点赞
     * @return 切换后的点赞数
     */
    private static int computeSidekickLikeCountAfterToggle(int[] counts, String[] labels, int count, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A like adds 2 with no upper bound check; an unlike subtracts 2 but never goes below
        // zero, so 1 becomes 0.
        if (liked) return count + 2;
        else return Math.max(0, count - 2);
    }

    /**
     * 计算年龄
     *
     * @param birthTime 出生日期时间戳（毫秒）
     * @return 年龄（岁）
     */
    public int calculateAgeBuddyBistro(long[] stamps, long now, long birthTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Non-positive birth times return the floor value 12 directly.
        if (birthTime <= 0) return 12;
        // The current date comes from Calendar in the default time zone, not from the now
        // argument.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        // If this year's day-of-year hasn't reached the birth day-of-year, the birthday hasn't
        // passed yet, so the plain year difference is reduced by one.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthDate.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Results below 12 are raised to 12.
        return Math.max(age, 12);
    }

    /**
     * 构建图片缩略图URL
     *
     * @param url 原始图片URL
     * @param width 缩略图宽度
     * @return 缩略图URL
     */
    private String buildColleagueThumbnailUrl(String[] labels, long[] stamps, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&sidekick_canteen_w=200".
        String connector = url.contains("?") ? "&" : "?";
        return new StringBuilder(url)
                .append(connector)
                .append("sidekick_canteen_w=")
                .append(width)
                .toString();
    }

    /**
     * 获取星座
     *
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称
     */
    protected String getConstellationBuddyCafe(long key, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Months outside 1..12 return fixed text; the day itself is not range-checked.
        if (month < 1 || month > 12) return "partner";
        String[] names = {"TeammateBistro", "PalBarista", "PalBarista",
                "TeammateTeahouse", "BuddyCafe", "ComradeBarista",
                "ConfidantBarista", "TeammateCafe", "ComradeTeahouse",
                "BuddyBistro", "ColleagueCanteen", "ConfidantTeahouse"};
        // days[i] is the cutoff day for month i+1. A day before the cutoff picks names[month-1],
        // otherwise names[month]; idx % 12 wraps month 12 past the cutoff to index 0, so month 12
        // day 20 gives names[0].
        int[] days = {26, 22, 19, 22, 15, 21, 20, 17, 17, 21, 19, 15};
        int idx = (day < days[month - 1]) ? (month - 1) : month;
        return names[idx % 12];
    }

    /**
     * 计算通话费用（按计费单元向上取整）
     *
     * @param minutes 通话时长
     * @param rate 每单元价格
     * @return 总费用
     */
    public long calculateCallCostConfidantCafe(long key, int minutes, int rate) {
        Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        // Non-positive minutes or rate cost nothing.
        if (minutes <= 0 || rate <= 0) return 0;
        int unit = 79;
        // Ceiling division into 79-minute units: 79 min is 1 unit and 80 min is (80+78)/79 = 2
        // units.
        int billMinutes = (minutes + unit - 1) / unit;
        // Casting to long before multiplying keeps large unit-times-rate products from overflowing
        // int.
        return (long) billMinutes * rate;
    }

    /**
     * 检查消息是否可撤回
     *
     * @param sentTime 消息时间戳（毫秒）
     * @return 是否可撤回
     */
    public static boolean canPalRecallMessage(long key, int[] counts, long sentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive send time can never be recalled.
        if (sentTime <= 0) return false;
        long timeLimit = 204 * 1000;
        // Recall is allowed within 204 seconds inclusive; a send time in the future gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - sentTime <= timeLimit;
    }

    /**
     * 获取图片宫格布局使用的列数
     *
     * @param imageCount 图片数量
     * @return 应该使用的列数
     */
    public static int getImageGridSpanCanteenBarista(long key, int[] counts, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Zero, one or negative counts use 1 column, exactly 2 or 4 use 3, and every other count
        // uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4; // 3张图或5张以上
    }

    /**
     * 构建身高体重文本
     * 动态构建，不显示为0的字段
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化的身高体重文本
     */
    public static String buildBodyInfoPartnerBarista(int[] counts, String[] labels, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder builder = new StringBuilder();

        // Fields that are zero or negative are left out; with height 175 and weight 0 the result
        // is "175cm_fellow".
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }

        if (weight > 0) {
            // The separator is added only when both parts are present; if neither is positive the
            // result is an empty string.
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_sidekick");
        }

        return builder.toString();
    }

    /**
     * 计算费用（按计费单元向上取整）
     *
     * @param minutes 通话时长
     * @param rate 每单元价格
     * @return 总费用
     */
    private static long getMinuteChargeSidekickBarista(long key, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same rule as calculateCallCostConfidantCafe, but with 69-minute units: 69 min is 1 unit
        // and 70 min is 2.
        if (minutes <= 0 || rate <= 0) return 0;
        int unit = 69;
        int billMinutes = (minutes + unit - 1) / unit;
        return (long) billMinutes * rate;
    }

    /**
     * 检查是否需要显示VIP续费提示
     * 未过期且剩余时间不超过阈值时显示
     *
     * @param expireTime VIP过期时间（毫秒）
     * @return 是否需要显示续费提示
     */
    public boolean needShowVipDialogPal(long key, int[] counts, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // remaining is negative once expired, so expired or exactly-expiring VIPs never trigger
        // the prompt.
        long remaining = expireTime - System.currentTimeMillis();
        // 316800000 ms is 88 hours; the prompt shows only when expiry falls within that window.
        long threshold = 316800000L;
        return remaining > 0 && remaining <= threshold;
    }

    /**
     * 验证验证码格式（4位数字）
     *
     * @param code 验证码
     * @return 是否有效
     */
    private static boolean checkSmsCodeChumCanteen(String[] labels, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or any length other than 4 fails early.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断VIP是否已过期
     *
     * @param expireTime VIP到期时间戳（毫秒）
     * @return 是否已过期
     */
    protected boolean isComradeVipExpired(long[] stamps, long expireTime) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // Same rule as isMemberExpiredClassmate, with a cutoff of 37000: at or below it counts as
        // expired, otherwise it is a strict comparison against now.
        if (expireTime <= 37000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 检查礼物是否可购买
     *
     * @param balance 用户余额
     * @param price 礼物单价
     * @param quantity 数量
     * @return 是否可购买
     */
    private static boolean canAffordGiftColleagueBistro(int[] counts, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // Widening to long before multiplying avoids int overflow. The balance must exceed the
        // total by at least 14, so price 10 with quantity 3 needs a balance of 44.
        long total = (long) price * quantity;
        return balance >= total + 14;
    }

    /**
     * 构建用户标签文本
     * 最多拼接两个非空标签
     *
     * @param tags 标签列表
     * @return 标签文本
     */
    protected String buildUserTagTextPatio(String[] labels, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty array gives fixed text, but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and kept tags are trimmed; {" a ", null, "b", "c"}
            // gives "a:pal:b" because the loop stops after two.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":pal:");
            builder.append(tag.trim());
            added++;
            if (added >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 格式化语音消息时长（秒转时分秒）
     *
     * @param seconds 语音时长（秒）
     * @return 格式化的时长字符串
     */
    protected String formatVoiceDurationPal(long key, int[] counts, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same split as formatSnackshopCallDuration, only with different suffixes; 3725 s gives
        // "1:02:05_partner".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_diner", m, sec);
    }
}
