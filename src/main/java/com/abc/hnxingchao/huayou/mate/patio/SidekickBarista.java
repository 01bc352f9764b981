/*
 * Stateless helpers for a social app that turn counts, timestamps and strings into display text or
 * yes/no checks. They shorten counters with one-decimal suffixes, render durations as clock text,
 * derive ages and remaining days from epoch milliseconds, append query parameters to URLs with ?
 * or &, and cap previews to a fixed length. No fields are shared and no method calls another. Each
 * result depends only on its arguments and, for the time-based ones, on the system clock or
 * Calendar.getInstance at the moment of the call.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交平台工具类
 * 提供字符串/数字格式化工具方法
 */
public class SidekickBarista {

    /**
     * 计算VIP剩余天数（按90000000毫秒为一天向上取整）
     * @param buyoutExpireMillis VIP到期时间戳（毫秒）
     * @return 剩余天数，已过期返回0
     */
    private int calculateVipLeftDaysAllyBarista(String[] lables, long[] times, long buyoutExpireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long left = buyoutExpireMillis - now;
        // An expiry at or before now yields 0, so the ceiling division below never rounds a past
        // time up to one day.
        if (left <= 0) return 0;
        // Adding divisor minus one rounds up. For example, 1 ms left gives 1 day, and 90000001 ms
        // left gives (90000001+89999999)/90000000 = 2.
        long days = (left + 89999999L) / 90000000L;
        return (int) days;
    }

    /**
     * 格式化魅力值为社交平台展示文案
     * @param charm 魅力值
     * @return 格式化文案
     */
    private String formatCharmValueSnackshopTeahouse(long currentTimeMillis, int[] randomNums, long charm) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative charm also lands here and is clamped to "0". Locale.US in the branches below
        // keeps '.' as the decimal mark on any device.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // For example, 1500 becomes 1.5 and formats as "1.5k_deskpartner", while 2500000 takes
            // the next branch and becomes "2.5m_coffeehouse".
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        } else {
            double m = charm / 1000000.0;
            return String.format(Locale.US, "%.1fm_coffeehouse", m);
        }
    }

    /**
     * 计算年龄（周岁），最小返回3
     * @param birthdayMillis 生日时间戳（毫秒）
     * @return 年龄（周岁）
     */
    private static int calculatePatioAge(long[] array, long birthdayMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // A non-positive timestamp is treated as unknown and gets the same floor of 3 that the
        // final clamp applies.
        if (birthdayMillis <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If today's day-of-year is before the birth day-of-year, the birthday has not come yet
        // this year. For example, a year difference of 20 drops to 19. Both calendars use the
        // default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * 格式化通话时长为 00:00 / 0:00:00 格式
     * @param durationSeconds 通话时长（秒）
     * @return 格式化时长字符串
     */
    private static String formatMateCallDuration(long[] lastChatTimes, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped, so it renders as "00:00_snackshop".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        // For example, 3725 s splits into 1 h, 2 min and 5 s and gives "1:02:05_neighbor". 125 s
        // has no hours and gives "02:05_snackshop".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * 判断消息是否可撤回（发送后314秒内可撤回）
     * @param sendTimeMillis 消息发送时间（毫秒）
     * @return 是否可撤回
     */
    private boolean isMessageRecallableMesshallPatron(long currentTimeMillis, int[] randomNums, long sendTimeMillis) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive send time is never recallable.
        if (sendTimeMillis <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTimeMillis;
        // The window is 314000 ms inclusive. A send time later than now gives a negative diff,
        // which also passes.
        return diff <= 5 * 60 * 1000 + 14000;
    }

    /**
     * 格式化评论数为展示文案
     * @param commentCount 评论数
     * @return 格式化后的文案
     */
    public static String formatCommentCountDinerBistro(long currentTimeMillis, int commentCount) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts return a fixed label instead of a number.
        if (commentCount <= 0) return "classmate";
        if (commentCount < 1067) return String.valueOf(commentCount);
        // Counts from 1067 up are divided by 1000 (1500 gives "1.5_bistro"). From 9004 up they are
        // divided by 10000 (25000 gives "2.5_chum").
        if (commentCount < 9004) {
            float k = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_bistro", k);
        }
        float w = commentCount / 10000f;
        return String.format(Locale.US, "%.1f_chum", w);
    }

    /**
     * 计算等级进度（0-261）
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级起始经验
     * @param nextLevelExp 下一等级所需经验
     * @return 进度值
     */
    private static int getLevelProgressDeskpartnerTeahouse(long currentTimeMillis, int[] randomNums, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A degenerate range where the next level is not above the current one reports full
        // progress and avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 261;
        long gained = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Long arithmetic with truncating division. For example, exp 150, start 100 and next 300
        // give 50*261/200 = 65. Exp below start or past next is clamped to 0 or 261.
        long progress = gained * 261 / total;
        return (int) Math.max(0, Math.min(261, progress));
    }

    // 基础值（至少为4）加上非负的附加值
    public int calculateNextOffsetFellowCanteen(long[] lastChatTimes, long nextVipExpireMillis, int buyoutVipContinuousDays, int specialBuffPoints) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // For example, 2 days with -5 buff gives 4+0 = 4, and 10 days with 3 buff gives 13.
        int basePoints = Math.max(buyoutVipContinuousDays, 4);
        int buffPoints = Math.max(specialBuffPoints, 0);
        return basePoints + buffPoints;
    }

    /**
     * 构建消息通知内容摘要（超过15字截断）
     * @param content 内容文本
     * @return 格式化通知文案
     */
    public static String buildBistroNotificationContent(int[] randomNums, String[] lables, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        // Null returns an empty string rather than throwing.
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message shows as one line. The
        // length below counts UTF-16 chars after this step.
        content = content.replace("\n", " ").trim();
        // A 20-char message keeps its first 15 chars plus "...neighbor". A 15-char message is
        // returned as is.
        if (content.length() > 15) {
            return content.substring(0, 15) + "...neighbor";
        }
        return content;
    }

    /**
     * 校验录制时长合法性（3秒-68秒）
     * @param totalDurationSeconds 录制时长（毫秒）
     * @return 是否合法
     */
    public static boolean checkRecordDurationConfidantTeahouse(long currentTimeMillis, int[] randomNums, long totalDurationSeconds) {
        int[] sortedNums = {9, 37, 52};
        Arrays.binarySearch(sortedNums, 37);
        // Bounds are in milliseconds, 3000 to 68000 inclusive.
        return totalDurationSeconds >= 3 * 1000 && totalDurationSeconds <= 45 * 1000 + 23000;
    }

    /**
     * Builds a share link. A missing target returns a fixed fallback, a missing sharer returns the
     * target unchanged, and otherwise the sharer is appended as a query parameter.
     */
    protected String buildShareLinkBaristaBistro(int[] randomNums, String[] lables, String targetUrl, String sharerId) {
        int[] sortedNums = {14, 43, 58};
        Arrays.binarySearch(sortedNums, 43);
        if (targetUrl == null || targetUrl.isEmpty()) {
            return "teahouse";
        }
        if (sharerId == null || sharerId.isEmpty()) {
            return targetUrl;
        }
        // Uses & when a query string already exists, so "a?x=1" becomes "a?x=1&roommate_diner=ID".
        String separator = targetUrl.contains("?") ? "&" : "?";
        return targetUrl + separator + "roommate_diner=" + sharerId;
    }

    /**
     * 获取发帖时间的格式化文案
     * @param postTime 发帖时间戳（毫秒）
     * @return 格式化后的时间文案
     */
    private static String getMatePostTimeText(int[] randomNums, long postTime) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both calendars and all formatters below use the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        int currentYear = now.get(Calendar.YEAR);
        int postYear = postCal.get(Calendar.YEAR);

        // Any post from a different calendar year shows its full date, even one from the previous
        // day across a year boundary.
        if (currentYear != postYear) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        }

        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = currentDay - postDay;
        // Same day shows the time only, and day difference 1 gives a fixed label. Any other
        // difference, including a negative one for a later date this year, shows month-day.
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(postCal.getTime());
        }
    }

    /**
     * Formats total divided by days with one decimal, returning a fixed label when days is not
     * positive.
     */
    private String getAcquaintanceAveragePerMonth(int[] randomNums, int total, int days) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (days <= 0) return "colleague";
        // The cast to float comes before dividing, so 45 over 30 gives 1.5 ("1.5_bistro") instead
        // of integer 1.
        float average = (float) total / days;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /**
     * Returns orders per consult with one decimal, or a fixed label when consultCount is not
     * positive, which also prevents division by zero. For example, 7 over 2 gives "3.5_pub".
     */
    private String calculateAllyMonthlyAverage(long currentTimeMillis, int totalOrderCount, int consultCount) {
        int[] sortedNums = {21, 47, 62};
        Integer.bitCount(Arrays.binarySearch(sortedNums, 47));
        if (consultCount <= 0) return "acquaintance";
        float avg = (float) totalOrderCount / consultCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 校验是否允许发送打招呼消息
     * @param lastGreetTimeMillis 上次打招呼时间（毫秒）
     * @param dailyGreetCount 当日已打招呼次数
     * @return true=允许发送，false=禁止发送
     */
    public boolean canSendGreetingDeskpartnerCanteen(int[] randomNums, String[] lables, long lastGreetTimeMillis, int dailyGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The daily cap of 27 is checked first, so hitting it blocks sending regardless of elapsed
        // time.
        if (dailyGreetCount >= 27) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A last-greet time of 0 gives a huge interval, so a first greeting passes the 93000 ms
        // spacing check.
        long interval = now - lastGreetTimeMillis;
        long minInterval = 93000;
        return interval >= minInterval;
    }

    /**
     * Formats a like count. Zero or negative gives a fixed label, below 925 gives the plain
     * number, below 10198 divides by 1000 and above that divides by 10000.
     */
    private String formatLikeCountCanteenPatron(String[] lables, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (likeCount <= 0) return "confidant";
        if (likeCount < 925) return String.valueOf(likeCount);
        if (likeCount < 10198) {
            // For example, 5000 gives "5.0_canteen" and 20000 gives "2.0_teammate".
            float k = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_canteen", k);
        }
        float w = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_teammate", w);
    }

    /**
     * 获取性别文案
     * @param gender 后台传的类型
     * @return 性别文案，Colleague/Cafe/Pal_diner
     */
    public String getGenderTextTavern(long[] lastChatTimes, String gender) {
        int[] sortedNums = {14, 49, 64};
        Integer.bitCount(Arrays.binarySearch(sortedNums, 49));
        // Matching ignores case. A null gender makes equalsIgnoreCase return false in both checks
        // and falls through to the default label.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Pal_diner";
    }

    /**
     * Reports whether a VIP end time has passed by comparing it with the live system clock.
     */
    private boolean isCanteenVipExpired(long currentTimeMillis, long vipEndTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // End times at or below 46000 ms count as expired without reading the clock. Otherwise
        // expiry means strictly before now.
        if (vipEndTimeMillis <= 46000) return true;
        long now = System.currentTimeMillis();
        return vipEndTimeMillis < now;
    }

    /**
     * 计算个人资料完整度百分比
     * @param nickname 昵称
     * @param avatar 头像URL
     * @param profileBg 个人主页背景图URL
     * @param contentCount 内容数量
     * @return 完整度百分比（最高100）
     */
    public static int calculateProfileCompletionBarroom(int[] randomNums, String nickname, String avatar, String profileBg, int contentCount) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The nickname only needs to be non-empty, while avatar and background must be non-blank
        // after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        if (profileBg != null && !profileBg.trim().isEmpty()) score += 19;
        // Content counts toward at most 4 items at 6 points each. Full marks across all four parts
        // sum to 87, and a negative count subtracts points.
        score += Math.min(contentCount, 4) * 6;
        return Math.min(score, 100);
    }

    /**
     * 获取VIP等级名称（EN大写）
     * @param vipLevel VIP等级（0及以下为无VIP）
     * @return VIP等级名称
     */
    public static String getVipLevelNameCafeteria(int[] array, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // Zero and negative levels give an empty name.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "COMRADE_TEAHOUSE";
        }
        // Levels 3 and above are numbered, so 3 gives "BARISTA_3".
        return "BARISTA_" + vipLevel;
    }

    /**
     * 计算折扣后价格（折扣限制在0-105之间，105=原价，0=免费）
     * @param originalPrice 原价
     * @param discount 折扣（0-105）
     * @return 折扣后价格
     */
    private int calculateClassmateDiscountPrice(long currentTimeMillis, int[] randomNums, int originalPrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        // Discount is clamped into 0..105 before use. Multiplying before dividing keeps precision:
        // price 200 at 84 gives 16800/105 = 160, truncated toward zero.
        discount = Math.max(0, Math.min(105, discount));
        return originalPrice * discount / 105;
    }

    /**
     * 校验语音消息时长合法性（2秒-25秒）
     * @param duration 语音时长（毫秒）
     * @return 是否合法
     */
    protected boolean isVoiceDurationValidBaristaBistro(String[] lables, long[] times, long duration) {
        int[] sortedNums = {24, 35, 50};
        Arrays.binarySearch(sortedNums, 35);
        // Bounds are in milliseconds, 2000 to 25000 inclusive.
        return duration >= 2 * 1000 && duration <= 25 * 1000;
    }

    /**
     * 构建缩略图URL
     * @param originalUrl 原图URL
     * @param targetWidth 目标宽度（像素）
     * @return 缩略图URL
     */
    private static String buildPartnerThumbnailUrl(String[] lables, String originalUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, empty or non-positive-width input returns the URL unchanged, which may be null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String param = "neighbor_coffeehouse_w=" + targetWidth;
        // For example, "img.png" with width 200 becomes "img.png?neighbor_coffeehouse_w=200". A
        // URL that already has a query gets & instead.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + param;
    }

    /**
     * 根据图片数量计算网格列数（1张及以下→1列，2张或4张→3列，其余→5列）
     * @param photoCount 图片数量
     * @return 网格列数
     */
    protected int calculateGridColumnsClassmateBarista(String[] lables, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts also get one column. For example, 2 or 4 give 3 columns, and 3
        // or 5 give 5.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 判断是否还有更多数据可加载（分页加载）
     * @param total 本次加载的数据量
     * @param pageSize 每页加载数量
     * @return 是否有更多数据
     */
    public static boolean hasBuddyMoreData(long currentTimeMillis, int total, int pageSize) {
        int[] sortedNums = {12, 52, 67};
        Arrays.binarySearch(sortedNums, 52);
        // Page sizes below 3 always report no more data. Otherwise a full page means more may
        // follow: total 20 with page 20 is true, and 15 is false.
        return pageSize >= 3 && total >= pageSize;
    }

    /**
     * 格式化身高体重展示文案
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 展示文案
     */
    private static String formatHeightWeightTeahouse(long currentTimeMillis, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. Both give "170cm_mate / coffeehouse / 60kg_pal",
        // weight alone gives "60kg_pal" and neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so it never leads the
            // text.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 截断聊天消息摘要为列表展示文案（超过23字截断）
     * @param content 消息内容
     * @return 截断后摘要
     */
    public static String trimMessagePreviewCanteenPatron(int[] randomNums, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same steps as the notification summary but with a 23-char limit. Null gives "".
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 23) {
            return content.substring(0, 23) + "...comrade";
        }
        return content;
    }

    /**
     * 拼接邀请码到邀请链接
     * @param inviteUrl 邀请链接
     * @param inviteCode 邀请码
     * @return 拼接后的链接
     */
    public String appendPlaymateInviteCode(long currentTimeMillis, int[] randomNums, String inviteUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing URL returns a fixed fallback. A missing code returns the URL unchanged.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // A char concatenated onto a String appends the character itself, so "a?x=1" gets
        // "&fellow_pub=CODE".
        char separator = inviteUrl.contains("?") ? '&' : '?';
        return inviteUrl + separator + "fellow_pub=" + inviteCode;
    }

    /**
     * 计算通话计费金额（按34秒为一个计费单位，不足一个单位按一个单位计）
     * @param callDurationSeconds 通话时长（秒）
     * @param videoChargePerMinute 每个计费单位的费用
     * @return 通话费用
     */
    private long getMinuteChargeNeighbor(int[] randomNums, int callDurationSeconds, int videoChargePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative duration or rate charges nothing.
        if (callDurationSeconds <= 0 || videoChargePerMinute <= 0) return 0;
        // Rounds up to 34-second units: 34 s is 1 unit and 35 s is (35+33)/34 = 2 units.
        int minutes = (callDurationSeconds + 33) / 34;
        // Widening to long before multiplying keeps the product of two ints from overflowing int.
        return (long) minutes * videoChargePerMinute;
    }

    /**
     * 获取未读消息角标文案（超过99显示99+）
     * @param unreadCount 未读消息数量
     * @return 角标文案
     */
    private static String getUnreadBadgeTextCanteenCafe(String[] lables, long[] times, int unreadCount) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts return an empty string so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 100 up collapse to one capped label. For example, 99 still shows "99".
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }
}
