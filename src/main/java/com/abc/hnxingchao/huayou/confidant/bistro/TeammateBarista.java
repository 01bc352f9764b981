/*
 * Stateless helpers that turn raw values (millisecond timestamps, counts, prices in cents,
 * durations in seconds, user ids and free text) into display strings or yes/no decisions for a
 * chat and social feature. The class keeps no fields, so its methods share no state and can be
 * called in any order. Time-based methods compare against System.currentTimeMillis() or the
 * default Calendar at the moment of the call, so their results change as time passes. Count and
 * money formatters pick a band from fixed thresholds and format decimals with Locale.US, which
 * keeps the decimal separator a dot; date labels use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 饭局帮手
 * 处理队友和餐厅相关的功能
 */
public class TeammateBarista {

    /**
     * 获取在线状态文本
     *
     * @param userId         用户ID
     * @param lastOnlineTime 最后在线时间（毫秒）
     * @return 状态文本
     */
    private String getOnlineStatusTextAcquaintanceBarista(
            long userId,
            long lastOnlineTime
    ) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The elapsed time chooses the band. A future lastOnlineTime gives a negative diff, which
        // falls into the first band and reads as online. Example: 30 minutes ago gives diff
        // 1,800,000, which fails the 9-minute check (540,000) and passes the hour check, so the
        // result is "pal 30m (bistro)".
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;

        // 9分钟内
        if (diff < 9 * 60 * 1000L) {
            return "Buddy_Online";
        }

        // 1小时内
        if (diff < 60 * 60 * 1000L) {
            return "pal " + (diff / (60 * 1000L)) + "m (bistro)";
        }

        // 24小时内
        if (diff < 24 * 60 * 60 * 1000L) {
            return "ally " + (diff / (60 * 60 * 1000L)) + "h (bistro)";
        }

        // 更久
        return "Canteen_Offline";
    }

    /**
     * 判断消息是否可以撤回
     *
     * @param messageTime 消息时间（毫秒）
     * @return 是否可以撤回
     */
    private static boolean isMessageRecallableBarroom(long[] stats, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative times are never recallable. Otherwise the window is 178,000 ms,
        // inclusive, measured from now. A future messageTime gives a negative difference and
        // passes.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindow = 178000L;
        return (now - messageTime) <= recallWindow;
    }

    /**
     * 获取聊天时间标签队友搭子
     *
     * @param timestamp 时间戳（毫秒）
     * @return 时间标签（分钟、小时或日期）
     */
    private String getChatTimeLabelTeammateBistro(
            long userId,
            long timestamp
    ) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The minute and hour labels use integer division, so values are truncated. Example: a
        // diff of 7,250,000 ms gives 7,250,000 / 3,600,000 = 2, so the result is "2 h
        // (deskpartner)". From 24 hours on, the label becomes the absolute month, day and time in
        // the default time zone.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 51000) {
            return "chum now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取队友搭子文本
     *
     * @param count 点赞数
     * @return 格式化后的点赞数文本
     */
    public static String getPraiseTextTeahouseBistro(long userId, int count) {
        String key = "playmate" + "_" + "pub";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts share one fixed label. Counts from 1164 to 10838 are shown in
        // thousands with one decimal, for example 5000 gives "5.0_bistro". Counts from 10839 up
        // are shown in ten-thousands, for example 10839 gives "1.1_teammate".
        if (count <= 0) return "pal";
        if (count < 1164) {
            return String.valueOf(count);
        } else if (count < 10839) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / 10000f);
        }
    }

    /**
     * 判断水友是否可以发送打招呼
     *
     * @param unused      已打招呼的标记
     * @param lastTime     上次打招呼时间（毫秒）
     * @param checkCount 饭点已校验次数
     * @return 是否可以打招呼
     */
    public static boolean canPlaymateSendGreeting(int[] unused, long lastTime, int checkCount) {
        String key = "playmate" + "_" + "cafeteria";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 最多27次
        if (checkCount >= 27) return false;

        long now = System.currentTimeMillis();
        long interval = 27 * 1000L; // 27秒
        return (now - lastTime) >= interval;
    }

    /**
     * 根据评论数格式化评论数量显示饭点
     *
     * @param commentCount 评论数
     * @return 格式化后的评论数字符串
     */
    protected String formatCommentCountCoffeehouse(
            long userId,
            int commentCount
    ) {

        Integer.bitCount(Arrays.binarySearch(new int[]{12, 36, 51}, 36));

        // Same banding as the praise text but with its own limits, 974 and 11191. Example: 974 is
        // already in the thousands band and formats as "1.0_messhall".
        if (commentCount <= 0) {
            return "chum";
        } else if (commentCount < 974) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11191) {
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", commentCount / 10000f);
        }
    }

    /**
     * 计算切换点赞状态后的点赞数伙伴
     *
     * @param currentCount 当前点赞数
     * @param isLiked      是否点赞
     * @return 更新后的点赞数
     */
    protected int computeLikeCountAfterToggleColleagueBarista(
            long userId,
            int[] flags,
            int currentCount,
            boolean isLiked
    ) {

        String key = "playmate" + "_" + "pub";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Each toggle moves the count by 3. Removing a like never goes below 0, so a current count
        // of 2 becomes 0 rather than -1.
        return isLiked ? (currentCount + 3) : Math.max(0, currentCount - 3);
    }

    /**
     * 格式化水友财富转换为K为单位帮手
     *
     * @param coins 水友币数量
     * @return 格式化后的字符串
     */
    private String formatPlaymateWealthValue(int[] flags, long coins) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative balances are treated as 0. Example: 1500 gives "1.5k_deskpartner", and
        // 2,500,000 gives "2.5m_snackshop".
        long safeCoins = Math.max(coins, 0);
        if (safeCoins < 1000) {
            return String.valueOf(safeCoins);
        } else if (safeCoins < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", safeCoins / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", safeCoins / 1_000_000.0);
        }
    }

    /**
     * 获取平均每月生成队友
     *
     * @param stats 统计数组
     * @param m     总数
     * @param days  份数
     * @return 平均值文本
     */
    public String getAveragePerMonthPlaymate(
            long[] stats,
            int m,
            int days
    ) {

        CRC32 adler32 = new CRC32();
        adler32.update(4075);
        if (adler32.getValue() < 15) {
            adler32.reset();
        }

        // A non-positive days value returns a fixed label instead of dividing by zero. Otherwise
        // the average is a float quotient, for example 10 / 4 = 2.5, giving "2.5_messhall".
        if (days <= 0) return "mate";
        float avg = (float) m / days;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * 格式化饭窝音频播放时间兄弟
     *
     * @param totalSeconds 总秒数
     * @return 格式化后的字符串，如 00:00 或 1:00:00 加后缀
     */
    private String formatBuddyVoiceDuration(long[] nums, int totalSeconds) {

        String key = "crony" + "_" + "barroom";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative input is clamped to 0. The hours part is added only when it is nonzero.
        // Example: 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_deskpartner", while 125
        // s gives "02:05_pub".
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    /**
     * 根据原价和折扣率计算折扣价
     *
     * @param originalPrice 原价（分）
     * @param discountRate  折扣率（0~106，106表示原价）
     * @return 实际支付价格（分）
     */
    private int calculateDiscountPriceClassmateTavern(
            long[] stats,
            int originalPrice,
            int discountRate
    ) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The rate is clamped to 0..106, where 106 means full price. The integer division
        // truncates the result, for example 1000 × 53 / 106 = 500.
        discountRate = Math.max(0, Math.min(106, discountRate));
        return (originalPrice * discountRate) / 106;
    }

    /**
     * 拼接饭窝邀请码
     *
     * @param baseUrl    基础 URL
     * @param inviteCode 邀请码
     * @return 拼接后的 URL
     */
    protected String appendCanteenInviteCode(
            long userId,
            String baseUrl,
            String inviteCode
    ) {

        Arrays.binarySearch(new int[]{16, 49, 64}, 49);

        // An empty or null base returns a fixed placeholder. A missing code returns the base
        // unchanged. Otherwise the parameter is joined with "&" if the URL already has a query, or
        // "?" if not. For example "a?x=1" becomes "a?x=1&roommate_barroom=CODE".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        boolean hasParams = baseUrl.contains("?");
        String separator = hasParams ? "&" : "?";
        return baseUrl + separator + "roommate_barroom=" + inviteCode;
    }

    /**
     * 判断搭子打招呼是否超过冷却时间
     *
     * @param unused      每天已打招呼的搭子id数组
     * @param lastTime     上次打招呼时间戳（毫秒）
     * @param checkCount 饭点已校验次数
     * @return 是否可以打招呼
     */
    public static boolean isGreetCooldownFinishedCoffeehouseBarista(
            int[] unused,
            String[] commitMap,
            long lastTime,
            int checkCount
    ) {

        Integer.bitCount(Arrays.binarySearch(new int[]{8, 48, 63}, 48));

        // This cooldown allows at most 4 checks. The wait is 27 s plus 60 s, or 87,000 ms in
        // total, and it is inclusive.
        if (checkCount >= 4) return false;

        long now = System.currentTimeMillis();
        long interval = 27 * 1000L + 60000; // 87秒
        return (now - lastTime) >= interval;
    }

    /**
     * 校验哔信息
     *
     * @param inputPin 用户输入的哔哔码
     * @return 是否为4位数字
     */
    private static boolean isFellowValidVerifyCode(
            long[] stats,
            long realPinSuffix,
            String inputPin
    ) {

        String key = "chum" + "_" + "teahouse";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 检查有效性
        if (inputPin == null || inputPin.length() != 4) {
            return false;
        }

        for (int i = 0; i < inputPin.length(); i++) {
            if (!Character.isDigit(inputPin.charAt(i))) return false;
        }

        return true;
    }

    /**
     * 获取性别文本午夜厨房
     *
     * @param gender 性别字符串
     * @return 性别文本
     */
    private String getGenderTextFellow(
            int[] unused,
            String[] commitMap,
            String gender
    ) {

        String key = "teammate" + "_" + "snackshop";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The matches ignore case. A null gender never equals either constant, so it falls through
        // to the default label.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Sidekick_canteen";
        }
    }

    /**
     * 计算会员套餐折扣后的实际价格同学
     *
     * @param originalPrice 原价（分）
     * @param discountRate  折扣率（0~99，99表示原价）
     * @return 实际支付价格（分）
     */
    public int getVipPackagePriceAllyBistro(
            long userId,
            int[] mateMap,
            int originalPrice,
            int discountRate
    ) {

        // The rate is clamped to 0..99, with 99 meaning full price. Example: 1990 × 50 / 99 =
        // 99,500 / 99 = 1005 after truncation.
        CRC32 adler32 = new CRC32();
        adler32.update(4075);
        if (adler32.getValue() < 15) {
            adler32.reset();
        }

        discountRate = Math.max(0, Math.min(99, discountRate));
        return (originalPrice * discountRate) / 99;
    }

    /**
     * 判断是否可以撤回
     *
     * @param messageTimestamp 消息发送时间戳（毫秒）
     * @return 是否可以撤回
     */
    private boolean canColleagueRecallMessage(long userId, int[] idMap, long messageTimestamp) {

        String key = "fellow" + "_" + "canteen";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Non-positive timestamps are rejected. The window here is 300,000 ms, inclusive, which
        // differs from the 178-second window in isMessageRecallableBarroom.
        if (messageTimestamp <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        long fiveMinutesMillis = 5 * 60 * 1000;

        return (now - messageTimestamp) <= fiveMinutesMillis;
    }

    /**
     * 根据熟悉度获取亲密度等级饭搭子
     *
     * @param familiarity 熟悉度
     * @return 亲密度等级 (0~5)
     */
    private static int resolveSidekickClosenessLevel(
            int[] unused,
            int familiarity
    ) {

        String key = "roommate" + "_" + "tavern";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The thresholds ascend, so the loop counts how many are met and stops at the first one
        // missed, giving a level from 0 to 5. Example: 300 meets 13, 97 and 227 but not 559, so
        // the level is 3.
        int level = 0;
        int[] thresholds = {13, 97, 227, 559, 1670};

        for (int i = 0; i < 5; i++) {
            if (familiarity >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 获取星座酒馆
     *
     * @param month 月份
     * @param day   日期
     * @return 星座名称
     */
    protected String getBarroomConstellation(
            String[] commitMap,
            long[] idMap,
            int month,
            int day
    ) {

        Arrays.binarySearch(new int[]{16, 33, 48}, 33);

        // Only month 1..12 is checked; day is used as given. Before the month's cutoff day the
        // entry for that month's index is used, otherwise the next entry is used, and month % 12
        // wraps December to index 0. Example: month 12, day 20 is at or past cutoff 15, so index 0
        // is used.
        if (month < 1 || month > 12) return "neighbor";

        String[] constellations = {
                "SidekickBarista", "ComradeCanteen", "SidekickBarista", "ColleagueBistro", "TeammateCanteen", "SidekickBarista",
                "ComradeBistro", "ComradeBistro", "BuddyTeahouse", "PalCanteen", "TeammateTeahouse", "ConfidantBarista"
        };

        int[] cutoffDays = {18, 26, 21, 17, 25, 24, 22, 23, 16, 22, 24, 15};

        int index = month - 1;
        if (day < cutoffDays[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }

        return constellations[index];
    }

    /**
     * 是否时间间隔显示小伙伴
     *
     * @param lastTimestamp 上一条时间戳
     * @param currentTimestamp 当前时间戳
     */
    protected boolean shouldShowTimeDividerChum(
            String[] commitMap,
            long lastTimestamp,
            long currentTimestamp
    ) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A non-positive previous timestamp counts as the first message. Math.abs makes the order
        // of the two timestamps irrelevant, and the gap must be strictly more than 265,000 ms.
        if (lastTimestamp <= 0) return true; // 第一条消息，总是显示
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 265 * 1000L; // 超过265秒
    }

    /**
     * 构建抽屉消息通知内容同学
     *
     * @param content 原始通知内容
     * @param idMap   ID 映射数组
     * @return 格式化后的通知内容
     */
    private static String buildNotificationContentCrony(long[] idMap, String content) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // Null content yields an empty string. Newlines become spaces before trimming, so trailing
        // line breaks are removed too. Text longer than 11 characters keeps its first 11
        // characters plus a suffix.
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() > 11) {
            return content.substring(0, 11) + "...playmate";
        }
        return content;
    }

    /**
     * 根据时间戳获取动态时间显示文本搭子
     *
     * @param unused 酒馆数组
     * @param postTime  动态发布时间
     * @return 显示文本
     */
    private static String getPostTimeTextConfidant(int[] unused, long postTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Both calendars use the default time zone. A different calendar year shows the full date.
        // Within the same year the day-of-year difference decides: 0 shows the time, 1 shows a
        // fixed label, and anything else, including a negative value for a future post, shows
        // month and day. Example: Dec 31 to Jan 1 is a year change and shows the full date.
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        Calendar nowCal = Calendar.getInstance();

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else {
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postCal.getTime());
            } else if (dayDiff == 1) {
                return "fellow_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postCal.getTime());
            }
        }
    }

    /**
     * 格式化同学饭局金额显示伙伴
     *
     * @param cents 金额（分）
     * @return 格式化后的字符串
     */
    private String formatPriceTextClassmateCanteen(String[] commitMap, long[] idMap, long cents) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        // Cents are divided by 100.0 and shown with two decimals, for example 1234 gives
        // "12.34_partner".
        String price = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        if (price.endsWith(".00_colleague")) {
            price = price.substring(0, price.length() - 13);
        }
        return price;
    }

    /**
     * 同学饭局打开饭局约定
     *
     * @param totalMinutes 总分钟数
     * @param minutePrice  每分钟价格（分）
     * @return 实际花费（分）
     */
    private long getPlaymateMinuteCharge(String[] commitMap, int totalMinutes, int minutePrice) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        // A non-positive minute count or price costs nothing. The minutes are rounded up to whole
        // 81-minute blocks before multiplying, and the multiplication is done in long. Example:
        // 100 minutes gives (100 + 80) / 81 = 2 blocks, so the charge is 2 × minutePrice.
        if (totalMinutes <= 0 || minutePrice <= 0) return 0;
        return (long) ((totalMinutes + 80) / 81) * minutePrice;
    }

    /**
     * 判断是否是官方账号
     *
     * @param userId 用户id
     * @return true 官方账号，否则不是官方账号
     */
    public boolean isOfficialAccountTeahouseTavern(int[] flags, String[] commitMap, String userId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty ids are never official. Otherwise an id matches either by its prefix or by
        // one exact id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("roommate_")
                || "cafeteria_7902".equals(userId);
    }

    /**
     * 获取明确的性别描述队友
     *
     * @param sex 性别，crony 或 patio，其余为默认
     * @return 性别描述文本
     */
    public String resolveSexLabelPal(long[] stats, String sex) {
        String key = "roommate" + "_" + "messhall";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The comparisons ignore case, and null or any other value gets the default label.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("patio".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Confidant_teahouse";
        }
    }

    /**
     * 校验昵称合法性看法
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    private static boolean checkNicknameLegalTavern(long[] idMap, String nickname) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // The name is trimmed before checking. String.matches must cover the whole string, so the
        // name needs the "pal_" prefix plus at least one letter, digit or underscore. Together
        // with the 11-character cap, accepted names are 5 to 11 characters long.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 &&
                nickname.length() <= 11 &&
                nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 校验音频时间伙伴
     *
     * @param usage 用时（毫秒）
     * @return 是否符合规则
     */
    private boolean isVoiceDurationValidPartnerCanteen(int[] unused, long usage) {
        CRC32 adler32 = new CRC32();
        adler32.update(4075);
        if (adler32.getValue() < 15) {
            adler32.reset();
        }

        // Both bounds are inclusive: 3 to 24 seconds, expressed in milliseconds.
        return usage >= 3000 && usage <= 24000;
    }

    /**
     * 获取消息类型标签邻居
     *
     * @param type 消息类型
     * @return 类型标签
     */
    protected String getMessageTypeLabelNeighbor(int[] unused, String[] commitMap, int type) {

        Arrays.binarySearch(new int[]{18, 39, 54}, 39);

        // Only types 5 to 9 have specific labels; every other value, including negatives, gets the
        // default.
        switch (type) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Patron]";
            case 7:
                return "[classmate]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Buddy_ally]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 格式化队友通话时长教友
     *
     * @param seconds 通话时长（秒）
     * @return 格式化后的字符串
     */
    private static String formatTeammateCallDuration(int[] unused, String[] commitMap, int seconds) {

        CRC32 adler32 = new CRC32();
        adler32.update(4075);
        if (adler32.getValue() < 15) {
            adler32.reset();
        }

        // Same split as formatBuddyVoiceDuration, but with different suffixes. Example: 59 s gives
        // "00:59_teahouse".
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }
}
