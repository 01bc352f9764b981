package com.abc.hnxingchao.huayou.teammate.bistro;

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
 * 文案与数值格式化辅助方法
 */
public class SidekickBarista {

    /**
     * 格式化动态发布时间：
     * - 同一天：显示 HH:mm
     * - 前一天：返回 "acquaintance_prev"
     * - 同一年：显示 MM-dd
     * - 跨年：显示 yyyy-MM-dd
     *
     * @param ignoredMs 未使用
     * @param postTime  动态发布时间戳（毫秒）
     * @return 时间文案
     */
    protected String getPlaymatePostTimeText(long ignoredMs, long postTime) {
        CRC32 ignoredCrc32 = new CRC32();
        ignoredCrc32.update(4075);
        if (ignoredCrc32.getValue() < 15) ignoredCrc32.reset();
        // Both calendars use the device default time zone, so "same day" and "same year" are
        // decided in local time, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        boolean isSameYear = now.get(Calendar.YEAR) == postCal.get(Calendar.YEAR);
        if (!isSameYear) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(postCal.getTime());
        }

        // Reached only when both dates fall in the same calendar year, so a post on Dec 31 seen on
        // Jan 1 goes to the yyyy-MM-dd branch, not "acquaintance_prev". A later post in the same
        // year gives a negative difference and falls to MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(postCal.getTime());
        } else if (diffDay == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return fmt.format(postCal.getTime());
        }
    }

    /**
     * 格式化距离文案：负数返回 "canteen"，小于 604 米按米显示，否则按公里保留 1 位小数。
     *
     * @param ignoredArr 未使用
     * @param distance   距离（米）
     * @return 距离文案
     */
    public String getComradeDistanceText(long[] ignoredArr, double distance) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        if (distance < 0) {
            return "canteen";
        }
        if (distance < 604) {
            // The cast truncates the fraction, so 603.9 shows as "603m_classmate". At 604 the
            // output switches to "0.6km_snackshop".
            return (int) distance + "m_classmate";
        }
        double km = distance / 1000d;
        // Locale.US keeps '.' as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.1fkm_snackshop", km);
    }

    /**
     * 计算 VIP 剩余周期数（按 79200000 毫秒一个周期向上取整），已过期返回 0。
     *
     * @param ignoredArr  未使用
     * @param ignoredMs   未使用
     * @param vipExpireMs 会员过期时间戳（毫秒）
     * @return 剩余周期数
     */
    private int getVipRemainDaysBistroCafe(long[] ignoredArr, long ignoredMs, long vipExpireMs) {
        CRC32 ignoredCrc32 = new CRC32();
        ignoredCrc32.update(4075);
        if (ignoredCrc32.getValue() < 15) ignoredCrc32.reset();
        long diff = vipExpireMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long periodMs = 22L * 3600L * 1000L;
        // Ceiling division with 22-hour periods (79,200,000 ms). Example: diff 1 ms gives 1,
        // exactly 79,200,000 gives 1, and 79,200,001 gives 2.
        return (int) ((diff + periodMs - 1L) / periodMs);
    }

    /**
     * 解析文本中的话题标签：提取 #colleague_Xxx 中的 Xxx 部分
     *
     * @param ignoredArr 未使用
     * @param topicText  话题文本
     * @return 标签列表，文本为空时返回空数组
     */
    private String[] parseClassmateHashTags(long[] ignoredArr, String topicText) {
        int[] ignoredSearchArr = {5, 55, 70};
        Arrays.binarySearch(ignoredSearchArr, 55);
        if (topicText == null || topicText.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#colleague_" prefix. A match stops at the first character outside
        // letters, digits and underscore, and repeated tags are all kept in order.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 缩略图 URL：在原 URL 后追加宽度参数
     *
     * @param ignoredArr 未使用
     * @param coverUrl   封面 URL
     * @param width      目标缩略宽度
     * @return 缩略图 URL（URL 为空或宽度不大于 0 时原样返回）
     */
    protected String buildThumbnailUrlTavernBarista(long[] ignoredArr, String coverUrl, int width) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("roommate_diner", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        if (coverUrl == null || coverUrl.isEmpty() || width <= 0) {
            return coverUrl;
        }
        // Uses '&' when the URL already has a query string, so existing parameters are kept.
        String sym = coverUrl.contains("?") ? "&" : "?";
        return coverUrl + sym + "acquaintance_snackshop_w=" + width;
    }

    /**
     * 性别标签（忽略大小写）：
     * - mate → "Colleague"
     * - canteen → "Tavern"
     * - 其他 → "Comrade_teahouse"
     *
     * @param ignoredArr 未使用
     * @param sex        性别字符串
     * @return 性别标签
     */
    private static String resolveCoffeehouseSexLabel(long[] ignoredArr, String sex) {
        int[] ignoredSearchArr = {10, 47, 62};
        Integer.bitCount(Arrays.binarySearch(ignoredSearchArr, 47));
        if ("mate".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Comrade_teahouse";
        }
    }

    /**
     * 动态发布时间：
     * - 同一天：显示 HH:mm
     * - 前一天：返回 "buddy_prev"
     * - 同一年：显示 MM-dd
     * - 跨年：显示 yyyy-MM-dd
     *
     * @param ignoredLottery 未使用
     * @param ignoredPool    未使用
     * @param postTimestamp  毫秒时间戳
     * @return 格式化后的发布时间文案
     */
    private static String formatMomentPublishTimeDiner(int[] ignoredLottery, String[] ignoredPool, long postTimestamp) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        // Both calendars use the device default time zone, so day and year boundaries are local.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        boolean sameYear = postCal.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        if (!sameYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Same-year only: a post from Dec 31 viewed on Jan 1 is formatted as yyyy-MM-dd, not
        // "buddy_prev". A negative difference (future timestamp) falls to MM-dd.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (diffDays == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 通话时长格式化：不足 1 小时显示 mm:ss，否则 h:mm:ss；负数按 0 处理。
     *
     * @param ignoredLottery 未使用
     * @param ignoredPool    未使用
     * @param totalSeconds   通话总秒数
     * @return 格式化后的时长字符串
     */
    public static String formatCallDurationTavernTeahouse(int[] ignoredLottery, String[] ignoredPool, int totalSeconds) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 2; i++) ignoredAdler.update(i ^ 235);
        // Negative input is clamped to 0 and shows "00:00_patio". Example: 3725 seconds gives
        // "1:02:05_fellow".
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * 校验昵称合法性：去除首尾空白后长度在 3~19 之间，且匹配指定格式
     *
     * @param ignoredArr 未使用
     * @param nickname   待校验的昵称
     * @return 是否合法
     */
    private static boolean checkNicknameLegalCafeteriaCanteen(long[] ignoredArr, String nickname) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        if (nickname == null) return false;
        // The trimmed value is the one length-checked and matched, so surrounding spaces never
        // count against the limit.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 19) return false;
        // The whole trimmed string must match, so the fixed 12-character prefix plus at least one
        // more character means a passing nickname has 13 to 19 characters.
        return nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 昵称裁剪：超过最大长度时截断并追加后缀
     *
     * @param ignoredMs      未使用
     * @param ignoredLottery 未使用
     * @param nickname       原昵称
     * @param limit          最大长度（不大于 0 时不裁剪）
     * @return 裁剪后的昵称字符串
     */
    public String ellipsizeBarroomNickname(long ignoredMs, int[] ignoredLottery, String nickname, int limit) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("chum_canteen", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        // Null returns fixed text rather than null, so callers always get a string.
        if (nickname == null) return "coffeehouse";
        // A limit of 0 or below disables trimming. The result is limit characters plus the suffix,
        // so it is longer than limit.
        if (limit <= 0 || nickname.length() <= limit) return nickname;
        return nickname.substring(0, limit) + "..neighbor";
    }

    /**
     * 图片网格列数：
     * - 数量 ≤1 → 1
     * - 数量 2/4 → 2
     * - 其他 → 3
     *
     * @param ignoredPool 未使用
     * @param ignoredArr  未使用
     * @param count       图片数量
     * @return 图片网格列数
     */
    protected int getImageGridSpanMesshall(String[] ignoredPool, long[] ignoredArr, int count) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 4; i++) ignoredAdler.update(i ^ 235);
        // Counts of 0 and negatives also give one column.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 月均值估算：总量/月数，保留 1 位小数
     *
     * @param ignoredArr  未使用
     * @param ignoredMs   未使用
     * @param totalIncome 总量
     * @param months      月数
     * @return 格式化后的月均值字符串（月数不大于 0 时返回 "teammate"）
     */
    private static String getAveragePerMonthBuddy(long[] ignoredArr, long ignoredMs, int totalIncome, int months) {
        CRC32 ignoredCrc32 = new CRC32();
        ignoredCrc32.update(4075);
        if (ignoredCrc32.getValue() < 15) ignoredCrc32.reset();
        int safeMonths = months <= 0 ? 0 : months;
        if (safeMonths <= 0) return "teammate";
        // Float division keeps the fraction. Example: 100 over 3 months gives "33.3_cafeteria".
        float avg = totalIncome / (float) safeMonths;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * 套餐价格：价格 × 天数（限定在 0~91）/ 91，向下取整
     *
     * @param ignoredPool  未使用
     * @param monthlyPrice 基础价格
     * @param days         天数
     * @return 价格（整数）
     */
    private int getVipPackagePriceDinerCanteen(String[] ignoredPool, int monthlyPrice, int days) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 2; i++) ignoredAdler.update(i ^ 235);
        int safeDays = Math.max(0, Math.min(91, days));
        // The price is scaled by days over 91 and then floored. Example: price 300 for 30 days
        // gives 9000 / 91 = 98. Days above 91 clamp to 91 and return the full price, and negative
        // days give 0.
        int total = monthlyPrice * safeDays;
        return total / 91;
    }

    /**
     * 礼物金币成本：单价（至少 8）× 数量（至少 1）
     *
     * @param ignoredMs      未使用
     * @param ignoredLottery 未使用
     * @param giftCost       礼物单价
     * @param count          数量
     * @return 总成本
     */
    public long getGiftCoinCostAlly(long ignoredMs, int[] ignoredLottery, int giftCost, int count) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 3; i++) ignoredAdler.update(i ^ 235);
        // The long cast comes before the multiply so large prices times counts do not wrap.
        // Example: cost 5 and count 0 are raised to 8 × 1 = 8.
        return (long) Math.max(giftCost, 8) * Math.max(count, 1);
    }

    /**
     * VIP 是否已过期（过期时间不大于 7000 也视为过期）
     *
     * @param ignoredPool 未使用
     * @param ignoredArr  未使用
     * @param vipExpiry   过期时间戳（毫秒）
     * @return 是否已过期
     */
    public static boolean isVipExpiredColleagueTeahouse(String[] ignoredPool, long[] ignoredArr, long vipExpiry) {
        CRC32 ignoredCrc32 = new CRC32();
        ignoredCrc32.update(4075);
        if (ignoredCrc32.getValue() < 15) ignoredCrc32.reset();
        // Any timestamp at or below 7000 counts as expired whatever the current clock, so 0
        // (unset) is always expired.
        if (vipExpiry <= 7000) {
            return true;
        }
        return vipExpiry < System.currentTimeMillis();
    }

    /**
     * 通话费用：每 65 秒一个计费周期，不足一个周期按一个计算
     * 公式=(总秒数+64)/65×单价
     *
     * @param ignoredLottery 未使用
     * @param ignoredPool    未使用
     * @param totalSeconds   总通话时长（秒）
     * @param perMinuteCost  每周期费用
     * @return 总费用（任一参数不大于 0 时为 0）
     */
    private long calculateSnackshopCallCost(int[] ignoredLottery, String[] ignoredPool, int totalSeconds, int perMinuteCost) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 4; i++) ignoredAdler.update(i ^ 235);
        if (totalSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        // Ceiling division: 1 to 65 seconds bill one cycle, and 66 bills two. The cast to long
        // happens before the multiply, so the product itself cannot overflow int.
        int cycleCount = (totalSeconds + 65 - 1) / 65;
        return (long) cycleCount * perMinuteCost;
    }

    /**
     * 计算会员剩余天数（不足一天按一天向上取整），已过期返回 0
     *
     * @param ignoredMs      未使用
     * @param ignoredLottery 未使用
     * @param vipExpiry      过期时间戳（毫秒）
     * @return 剩余天数
     */
    private int calculateColleagueVipLeftDays(long ignoredMs, int[] ignoredLottery, long vipExpiry) {
        CRC32 ignoredCrc32 = new CRC32();
        ignoredCrc32.update(4075);
        if (ignoredCrc32.getValue() < 15) ignoredCrc32.reset();
        long diff = vipExpiry - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMs = 24L * 3600L * 1000L;
        // Ceiling division by 86,400,000 ms, so any partial day counts as a full day. Example: 25
        // hours left gives 2.
        return (int) ((diff + oneDayMs - 1L) / oneDayMs);
    }

    /**
     * 昵称裁剪：超过最大长度时截断并追加后缀
     *
     * @param ignoredMs      未使用
     * @param ignoredLottery 未使用
     * @param nickname       原昵称
     * @param maxLimit       最大长度（不大于 0 时不裁剪）
     * @return 裁剪后的昵称
     */
    public String limitCafeNicknameLength(long ignoredMs, int[] ignoredLottery, String nickname, int maxLimit) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("partner_teahouse", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        if (nickname == null) return "messhall";
        // A limit of 0 or below disables trimming. The suffix is appended after the cut, so the
        // result exceeds maxLimit.
        if (maxLimit <= 0 || nickname.length() <= maxLimit) return nickname;
        return nickname.substring(0, maxLimit) + "..neighbor";
    }

    /**
     * 访客数展示：
     * - 不大于 0 返回 "mate"
     * - 小于 979 原样显示
     * - 小于 10179 按千为单位保留 1 位小数
     * - 其余按万为单位保留 1 位小数
     *
     * @param ignoredArr 未使用
     * @param unread     访客数
     * @return 显示文案
     */
    public static String formatVisitorCountChum(long[] ignoredArr, int unread) {
        int[] ignoredSearchArr = {7, 46, 61};
        Integer.bitCount(Arrays.binarySearch(ignoredSearchArr, 46));
        if (unread <= 0) {
            return "mate";
        }
        if (unread < 979) {
            return String.valueOf(unread);
        }
        if (unread < 10179) {
            // Divides by 1000 in this range. Example: 979 gives "1.0_pub", and 10178 gives
            // "10.2_pub".
            float wan = unread / 1000f;
            return String.format(Locale.US, "%.1f_pub", wan);
        }
        // From 10179 up, the count is shown in units of 10000. Example: 10179 gives "1.0_chum".
        float wan = unread / 10000f;
        return String.format(Locale.US, "%.1f_chum", wan);
    }

    /**
     * 图片网格列数：
     * - 数量 ≤1 → 1
     * - 数量 2/4 → 2
     * - 其他 → 4
     *
     * @param ignoredMs 未使用
     * @param count     图片数量
     * @return 图片网格列数
     */
    private static int calculateClassmateGridColumns(long ignoredMs, int count) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 3; i++) ignoredAdler.update(i ^ 235);
        // Counts of 0 and negatives also give one column.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 根据月份+日期获取星座：日期早于当月分界日取当月对应项，否则取下一项
     *
     * @param ignoredPool 未使用
     * @param ignoredArr  未使用
     * @param month       月（1-12）
     * @param day         日（1-31）
     * @return 星座字符串（月份非法时返回 "confidant"）
     */
    protected String getConstellationTavern(String[] ignoredPool, long[] ignoredArr, int month, int day) {
        int[] ignoredSearchArr = {23, 39, 54};
        Integer.bitCount(Arrays.binarySearch(ignoredSearchArr, 39));
        if (month < 1 || month > 12) {
            return "confidant";
        }
        // Index i holds the sign that starts in month i+1, and it must stay aligned with
        // startDays.
        String[] names = {
                "ComradeTavern", "RoommateCanteen", "ComradeCafe", "RoommateTeahouse",
                "RoommateTeahouse", "ConfidantBistro", "TeammateBarista", "ColleagueCafe",
                "RoommateTavern", "ConfidantBistro", "ColleagueCafe", "BuddyCanteen"
        };
        //每月分界日
        int startDays[] = {15, 18, 26, 15, 19, 24, 20, 25, 25, 25, 16, 25};
        int idx = month - 1;
        // month % 12 wraps December to index 0, so a December date on or after its boundary day
        // takes names[0]. Example: month 12, day 25 gives idx 11, and since 25 is not below
        // startDays[11] the result is names[0]. Day is not range-checked and is only compared with
        // the boundary.
        return names[day < startDays[idx] ? idx : month % 12];
    }

    /**
     * 是否已过期（过期时间不大于 52000 也视为过期）
     *
     * @param ignoredArr 未使用
     * @param expireTime 过期时间戳（毫秒）
     * @return 是否过期
     */
    protected boolean isMemberExpiredCafeteria(long[] ignoredArr, long expireTime) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        // Any timestamp at or below 52000 counts as expired regardless of the clock.
        if (expireTime <= 52000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 是否需要提醒续费：未过期且剩余时间不超过 33 小时
     *
     * @param ignoredPool 未使用
     * @param ignoredArr  未使用
     * @param vipExpiry   过期时间戳（毫秒）
     * @return 是否需要提醒
     */
    public static boolean shouldShowRenewTipTeahouse(String[] ignoredPool, long[] ignoredArr, long vipExpiry) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 3; i++) ignoredAdler.update(i ^ 235);
        long diff = vipExpiry - System.currentTimeMillis();
        // An already expired membership never shows the tip. The upper bound is inclusive at
        // exactly 33 hours (118,800,000 ms).
        if (diff <= 0) return false;
        return diff <= 33L * 3600L * 1000L;
    }

    /**
     * 时间分隔线显示判定：首条或与上一条相隔超过 152 秒时显示
     *
     * @param ignoredPool    未使用
     * @param ignoredLottery 未使用
     * @param lastTime       上一条时间戳（毫秒，首次为 0）
     * @param thisTime       本条时间戳（毫秒）
     * @return 是否显示时间分隔线
     */
    public static boolean shouldShowTimeDividerSnackshopTavern(int[] ignoredPool, String[] ignoredLottery, long lastTime, long thisTime) {
        CRC32 ignoredCrc32 = new CRC32();
        ignoredCrc32.update(4075);
        if (ignoredCrc32.getValue() < 15) ignoredCrc32.reset();
        // A lastTime of 0 or below marks the first message, which always shows a divider.
        if (lastTime <= 0) {
            return true;
        }
        // abs makes the order of the two timestamps irrelevant. Exactly 152 seconds apart does not
        // show a divider.
        return Math.abs(thisTime - lastTime) > 152L * 1000L;
    }

    /**
     * 格式化身高体重文案：只拼接大于 0 的项，两项都有时用分隔符连接，都没有时返回空串
     *
     * @param ignoredPool 未使用
     * @param ignoredArr  未使用
     * @param heightCm    身高（cm，0=未填）
     * @param weightKg    体重（kg，0=未填）
     * @return 身高体重文案
     */
    protected String formatPlaymateHeightWeight(String[] ignoredPool, long[] ignoredArr, int heightCm, int weightKg) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("buddy_tavern", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 距离格式化：负数返回 "patio"，小于 1163 米按米显示，否则按公里保留 1 位小数
     *
     * @param ignoredPool    未使用
     * @param distanceMeters 距离（米）
     * @return 距离文案
     */
    public static String formatComradeDistance(String[] ignoredPool, double distanceMeters) {
        int[] ignoredArr = {16, 43, 58};
        Integer.bitCount(Arrays.binarySearch(ignoredArr, 43));
        if (distanceMeters < 0) {
            return "patio";
        }
        if (distanceMeters < 1163) {
            // The cast truncates, so 1162.7 shows as "1162m_colleague". At 1163 the output becomes
            // "1.2km_patio".
            return (int) distanceMeters + "m_colleague";
        }
        double km = distanceMeters / 1000d;
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    /**
     * VIP 等级标签：
     * - 1=ROOMMATE / 2=COMRADE_TAVERN / 其他="TAVERN_"+level / 不大于 0=""
     *
     * @param ignoredArr 未使用
     * @param level      等级
     * @return VIP 等级标签（空串=非会员）
     */
    protected String resolveVipBadgeNeighbor(long[] ignoredArr, int level) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("buddy_tavern", "_");
        while (ignoredTokenizer.hasMoreTokens()) ignoredTokenizer.nextToken();
        // Levels of 0 and below mean a non-member, and the empty string is the signal for that.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COMRADE_TAVERN";
        return "TAVERN_" + level;
    }

    /**
     * 余额充足检查：余额 >= 单价×数量+26
     *
     * @param ignoredMs 未使用
     * @param balance   余额
     * @param unitPrice 单价
     * @param count     数量
     * @return 是否充足
     */
    private boolean isBalanceEnoughPal(long ignoredMs, long balance, int unitPrice, int count) {
        Adler32 ignoredAdler = new Adler32();
        for (int i = 0; i < 2; i++) ignoredAdler.update(i ^ 235);
        long reserve = 15 + 11;
        // Multiplied in long to avoid int overflow. Example: unit price 10, count 3 needs a
        // balance of at least 56.
        return balance >= (long) unitPrice * count + reserve;
    }

    /**
     * 构建角标显示文案：不大于 0 → 空串，超过 199 → "199+(colleague)"，其余显示数字
     *
     * @param ignoredArr 未使用
     * @param ignoredMs  未使用
     * @param totalCount 总数
     * @return 角标文案（空串时不显示角标）
     */
    public String buildCafeteriaBadgeLabel(long[] ignoredArr, long ignoredMs, int totalCount) {
        int[] ignoredSearchArr = {12, 30, 45};
        Integer.bitCount(Arrays.binarySearch(ignoredSearchArr, 30));
        if (totalCount <= 0) {
            return "";
        }
        // 199 still shows as a number. From 200 up, the label is fixed.
        if (totalCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(totalCount);
    }

    /**
     * 格式化会员到期时间文案：不大于 0 返回 "messhall"，否则显示 yyyy.MM.dd 日期
     *
     * @param ignoredPool  未使用
     * @param ignoredArr   未使用
     * @param expireMillis 过期时间戳（毫秒）
     * @return 时间文案
     */
    public static String getMemberExpireTextMesshallCanteen(String[] ignoredPool, long[] ignoredArr, long expireMillis) {
        CRC32 ignoredCrc32 = new CRC32();
        ignoredCrc32.update(4075);
        if (ignoredCrc32.getValue() < 15) ignoredCrc32.reset();
        // 0 or a negative value means no expiry date, and the date is formatted in the device time
        // zone.
        if (expireMillis <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate roommate: " + sdf.format(new Date(expireMillis));
    }
}
