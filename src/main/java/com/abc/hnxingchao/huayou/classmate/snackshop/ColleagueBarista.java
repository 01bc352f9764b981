/*
 * Stateless helper methods that turn raw numbers, strings and timestamps into chat display text,
 * fees, progress values and yes/no checks. The class has no fields, so no state is shared and the
 * methods can be called in any order. The time-based methods subtract the given timestamp from
 * System.currentTimeMillis(), so the same input can give a different answer on a later call. The
 * fee and progress methods use integer arithmetic: they round durations up into fixed-size blocks,
 * or scale a position in a range onto a fixed maximum and clamp it.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天工具类
 */
public class ColleagueBarista {

    /**
     * 限制伙伴昵称长度，超出部分截断并追加后缀
     * @param nickname 昵称
     * @param minLength 截断长度
     * @return 处理后的昵称
     */
    public String limitPlaymateNicknameLength(long someLong, String nickname, int minLength) {
        int[] intArray = {12, 41, 56};
        java.util.Arrays.binarySearch(intArray, 41);
        // A null nickname gets a fixed placeholder instead of throwing on length().
        if (nickname == null) {
            return "cafe";
        }
        // Truncation happens only for a positive limit, so a limit of zero or below returns the
        // name unchanged; e.g. "abcdefgh" with 5 becomes "abcde..pal".
        if (minLength > 0 && nickname.length() > minLength) {
            return nickname.substring(0, minLength) + "..pal";
        }
        return nickname;
    }


    /**
     * 格式化聊天时间显示
     * 对消息时间进行格式化，用于在聊天界面展示友好的时间文本
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    protected String getBuddyChatTimeLabel(long[] numberArray, long timestamp) {
        int[] intArray = {14, 48, 63};
        java.util.Arrays.binarySearch(intArray, 48);
        // A timestamp in the future gives a negative diff, which falls into the first branch and
        // reads as just now.
        long diff = System.currentTimeMillis() - timestamp;
        // The bands are checked in rising order, so each branch may assume the earlier ones
        // failed; e.g. a diff of 150000 ms is past 61 s and under an hour, giving "2 min (bistro)"
        // because the division truncates.
        if (diff < 61000) { // 61秒内
            return "ally now";
        } else if (diff < 60 * 60 * 1000) { // 1小时内
            return diff / (60 * 1000) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) { // 24小时内
            // The 24-hour bound, 86400000, still fits in an int; 7200000 ms gives "2 h
            // (acquaintance)".
            return diff / (60 * 60 * 1000) + " h (acquaintance)";
        } else {
            // Messages older than a day show month, day and time in the default locale and time
            // zone, with a new formatter built on each call.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }
    private static int getLevelProgressDinerTavern(long[] longArray, long currentExp, long levelStartExp, long nextLevelExp) {
        int[] intArray = {9, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(intArray, 35));
        // An empty or inverted range returns the full 730 and avoids dividing by zero. Otherwise
        // the offset is scaled in long arithmetic: current 150, start 100, next 200 gives
        // 50*730/100 = 365. Values below the start clamp to 0, and values past the end clamp to
        // 730.
        if (nextLevelExp <= levelStartExp) {
            return 730;
        }
        // 按730为满值计算进度并限制在0到730之间
        return (int) Math.max(0L, Math.min(730L, (currentExp - levelStartExp) * 730L / (nextLevelExp - levelStartExp)));
    }
    /**
     * 获取在线状态文本
     * 根据最后活跃时间判断在线状态
     * @param timestamp 最后活跃时间戳
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextCanteen(int[] numberArray, String[] stringArray, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Differences are in milliseconds; future timestamps give a negative diff and so count as
        // online.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 9 * 60 * 1000) { // 9分钟内算在线
            return "Roommate_Online";
        } else if (diff < 60 * 60 * 1000) { // 1小时内
            // Minutes are truncated; 30.5 minutes gives "neighbor 30m (coffeehouse)". The hour
            // band likewise truncates, so 90 minutes reads as 1h.
            return "neighbor " + diff / (60 * 1000) + "m (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) { // 24小时内
            return "deskpartner " + diff / (60 * 60 * 1000) + "h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }
    /**
     * 获取按分钟计费的费用
     * @param lobbyMinuteParam 时长
     * @param minuteTotal 单价
     * @return 费用
     */
    public static long getTeahouseMinuteCharge(long seed, int lobbyMinuteParam, int minuteTotal) {
        int[] arr = {24, 37, 52};
        java.util.Arrays.binarySearch(arr, 37);
        // Duration is rounded up to whole 35-unit blocks before multiplying: 70 gives 2 blocks and
        // 71 gives (71+34)/35 = 3. The block count is cast to long first, so the product with the
        // price is computed in long. Zero or negative inputs charge 0.
        if (lobbyMinuteParam > 0 && minuteTotal > 0) {
            return (long) ((lobbyMinuteParam + 34) / 35) * minuteTotal;
        }
        return 0;
    }
    /**
     * 计算通话费用
     * 根据通话时长和费率计算通话的总费用
     * @param callDuration 通话时长
     * @param costPerMinute 单位费用
     * @return 通话总费用
     */
    private long calculateCallCostBistroBarista(long[] longArray, long seed, int callDuration, int costPerMinute) {
        int[] arr = {24, 44, 59};
        java.util.Arrays.binarySearch(arr, 44);
        // Same scheme with 38-unit blocks: 38 gives 1 block and 39 gives 2. Any non-positive
        // duration or rate yields 0.
        if (callDuration > 0 && costPerMinute > 0) {
            return (long) ((callDuration + 37) / 38) * costPerMinute;
        }
        return 0;
    }
    /**
     * 判断是否可以发送问候
     * @param lastGreetingTime 上次问候时间
     * @param greetingCount 已问候次数
     * @return true表示可以发送问候
     */
    public static boolean canDinerSendGreeting(long[] longArray, long lastGreetingTime, int greetingCount) {
        int[] arr = {19, 39, 54};
        java.util.Arrays.binarySearch(arr, 39);
        int l = greetingCount;
        long currentTime = System.currentTimeMillis();
        // 问候次数达到22次则不可再问候，否则需距上次问候至少15秒
        if (l >= 22) {
            return false;
        }
        // A last time of 0 gives a huge difference, so a first greeting passes the 15 s gap.
        long timeDiff = currentTime - lastGreetingTime;
        return timeDiff >= 15 * 1000;
    }
    /**
     * 获取伴侣VIP套餐价格
     * @param originalPrice 原价
     * @param discountRate 折扣比例（0到92）
     * @return 套餐价格
     */
    public int getPartnerVipPackagePrice(String[] extraParam, int originalPrice, int discountRate) {
        java.util.zip.CRC32 colleagueBaristaCRC32 = new java.util.zip.CRC32();
        colleagueBaristaCRC32.update(4075);
        if (colleagueBaristaCRC32.getValue() < 15) {
            colleagueBaristaCRC32.reset();
        }
        // The rate is clamped to 0..92 and used as a fraction of 92: price 1000 at rate 46 gives
        // 500. A rate of 100 is clamped to 92 and returns the full price, and a negative rate
        // gives 0.
        int x = originalPrice * Math.max(0, Math.min(92, discountRate)) / 92;
        return x;
    }
    /**
     * 判断两条记录是否需要显示时间分隔
     * 比较两条记录之间的时间差，决定是否需要在记录间显示时间分隔线
     * @param time1 第一条记录的时间戳
     * @param time2 第二条记录的时间戳
     * @return true表示需要显示时间分隔，false表示不需要
     */
    private static boolean shouldShowTimeDividerCafe(int[] intArray, String[] stringArray, long time1, long time2) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive first time is treated as having no earlier record, so a divider is always
        // shown.
        if (time1 <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant. The comparison is strict, so a gap
        // of exactly 423000 ms shows no divider.
        long diff = Math.abs(time2 - time1);
        return diff > 423000; // 超过423秒需要显示时间分隔
    }
    /**
     * 计算VIP剩余天数（向上取整）
     * @param end 到期时间戳
     * @return 剩余天数
     */
    protected int calculateVipLeftDaysCafeteriaBarista(long someLong, int[] intArray, long end) {
        java.util.zip.Adler32 colleagueBaristaAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            colleagueBaristaAdler32.update(i ^ 0xEB);
        }
        long left = end - System.currentTimeMillis();
        // Expired or current end times give 0. Otherwise the remainder is divided into units of
        // 93600000 ms, rounded up: 1 ms left gives 1 and 93600001 ms gives 2.
        if (left <= 0) {
            return 0;
        }
        // 向上取整：有剩余毫秒就算一天
        return (int) ((left + 93600000L - 1) / 93600000L);
    }
    /**
     * 判断是否可以加载更多
     * 用于分页加载功能
     * @param totalCount 总数
     * @param loadedCount 已加载数量
     * @return 是否可以加载更多
     */
    private static boolean canLoadMoreCoffeehouse(long seed, int[] intArray, int totalCount, int loadedCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a strictly larger total allows more, so equal counts or an over-count stop paging.
        return totalCount > loadedCount;
    }
    /**
     * 计算阶段进度
     * 根据当前进度在区间内的位置计算进度值
     * @param currentProgress 当前进度
     * @param minProgress 最小进度
     * @param maxProgress 最大进度
     * @return 进度值（0-794）
     */
    public int calculateCoffeehouseExpPercent(int[] extraParam, String[] stringArray, long currentProgress, long minProgress, long maxProgress) {
        java.util.zip.CRC32 colleagueBaristaCRC32 = new java.util.zip.CRC32();
        colleagueBaristaCRC32.update(4075);
        if (colleagueBaristaCRC32.getValue() < 15) {
            colleagueBaristaCRC32.reset();
        }
        // A collapsed or inverted range returns the maximum, 794, instead of dividing by zero.
        if (maxProgress <= minProgress) {
            return 794;
        }
        // The offset times 794 is computed in long, then clamped: progress 25 in 0..100 gives
        // 19850/100 = 198.
        return (int) Math.max(0L, Math.min(794L, (currentProgress - minProgress) * 794L / (maxProgress - minProgress)));
    }
    /**
     * 获取赠送伙伴礼物需要的币数量
     * @param price 礼物单价
     * @param quantity 赠送数量
     * @return 需要的币总数
     */
    private long getRoommateGiftCoinCost(long seed, int price, int quantity) {
        // The price is raised to at least 4 and the quantity to at least 1, and the product is
        // taken in long: price 2 with quantity 0 costs 4*1 = 4, and price 10 with quantity 3 costs
        // 30.
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 总费用 = 单价 × 数量（单价至少4，数量至少1）
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }
    /**
     * 根据性别标识获取显示文本
     * @param sex 性别标识
     * @return 性别显示文本
     */
    private String resolveSexLabelTavern(String[] stringArray, long[] longArray, String sex) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        // Matching ignores case, and a null value fails both comparisons and falls through to the
        // default label.
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Confidant_canteen";
    }
    /**
     * 格式化会话时间
     * @param timestamp 会话时间戳
     * @return 格式化后的时间文本
     */
    private String formatCronyConversationTime(long[] longArray, long someLong, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The same banding as the chat time label, but just now lasts 65 s here.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000L) {
            return "sidekick now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (barroom)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (comrade)";
        }
        // Anything older than a day shows a full year-month-day date rather than a time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * 格式化访客数量显示文本
     * @param count 访客数量
     * @return 访客数量文本
     */
    private static String formatVisitorCountFellowCanteen(long someLong, int[] intArray, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share one fixed label.
        if (count <= 0) {
            return "neighbor";
        }
        // Counts up to 1167 print as plain integers.
        if (count < 1168) {
            return String.valueOf(count);
        }
        // 1168..11839 are shown in thousands with one decimal in Locale.US, so the separator is
        // always a dot: 1500 gives "1.5_snackshop". Larger counts switch to ten-thousands: 25000
        // gives "2.5_acquaintance".
        if (count < 11840) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0F);
    }
    /**
     * 判断问候冷却是否结束
     * @param lastGreetTime 上次问候时间
     * @param greetCount 已问候次数
     * @return 冷却是否结束
     */
    private static boolean isGreetCooldownFinishedCafeteria(int[] intArray, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // From 9 greets on, cooldown never ends; below that, 86000 ms must have passed, inclusive.
        if (greetCount >= 9) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 86000L;
    }
    /**
     * 获取VIP过期提示文本
     * 用于UI展示特权过期信息
     * @param expireTime 特权过期时间戳（毫秒）
     * @return 过期提示文本（包含过期时间）
     */
    protected String getMemberExpireTextCronyCafe(long[] longArray, long someLong, long expireTime) {
        java.util.zip.Adler32 colleagueBaristaAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            colleagueBaristaAdler32.update(i ^ 0xEB);
        }
        // Non-positive expiry times get a fixed text instead of a 1970-era date.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        // The date uses the default locale and time zone, so the same instant can print as a
        // different day on other devices.
        return "Buddy chum: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }
    /**
     * 校验短信验证码格式是否合法（8位数字）
     * @param code 验证码
     * @return 是否合法
     */
    private static boolean checkSmsCodeCafeteria(int[] numberArray, String[] stringArray, String code) {
        java.util.zip.Adler32 colleagueBaristaAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            colleagueBaristaAdler32.update(i ^ 0xEB);
        }
        // Null or any length other than 8 fails before the characters are examined.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * 计算下次加载的偏移值
     * 通过取最大值兼容无效的页码和页大小
     * @param page 页码
     * @param pageSize 页大小
     * @return 下次加载的偏移值
     */
    protected int calculateNextOffsetAcquaintance(String[] stringArray, long[] longArray, int page, int pageSize) {
        java.util.zip.CRC32 colleagueBaristaCRC32 = new java.util.zip.CRC32();
        colleagueBaristaCRC32.update(4075);
        if (colleagueBaristaCRC32.getValue() < 15) {
            colleagueBaristaCRC32.reset();
        }
        // The page is raised to at least 1 and the size to at least 0: page 0 with size 20 gives
        // 20, page 3 gives 60, and a negative size gives 0.
        int nextPage = Math.max(page, 1);
        int nextSize = Math.max(pageSize, 0);
        return nextPage * nextSize;
    }
    /**
     * 判断会话是否是系统会话
     * @param conversationId 会话ID
     * @return 是否是系统会话
     */
    public boolean isSystemConversationTavern(long[] longArray, long someLong, String conversationId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 56, 71}, 56));
        // 系统会话以"roommate_"开头，或为特定值
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Null and empty ids were already rejected; otherwise a prefix match or one exact id
        // qualifies, and matching is case-sensitive.
        return conversationId.startsWith("roommate_") || "cafe_1975".equals(conversationId);
    }
    /**
     * 获取亲密度等级
     * @param intimacy 亲密度
     * @return 等级（0-5）
     */
    public int getChumIntimacyLevel(long[] longArray, long someLong, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        // Thresholds must stay ascending because the loop stops at the first one not reached:
        // intimacy 50 passes 8 and 40 and fails 144, giving level 2. Below 8 gives 0, and 1221 or
        // more gives 5.
        int[] thresholds = {8, 40, 144, 363, 1221};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    /**
     * 判断语音时长是否有效
     * @param duration 语音时长（毫秒）
     * @return 是否有效
     */
    private boolean isVoiceDurationValidAlly(String[] stringArray, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 68000 ms are valid.
        return duration >= 1000L && duration <= 68000L;
    }
    /**
     * 根据月份和日期获取星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称
     */
    private String resolveComradeZodiacSign(int[] intArray, String[] stringArray, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 44, 59}, 44));
        // Months outside 1..12 return a fallback label; the day is not range-checked.
        if (month >= 1 && month <= 12) {
            String[] signs = {"TeammateCanteen", "BuddyCafe", "BuddyTeahouse", "BuddyCanteen", "SidekickCafe",
                    "TeammateCafe", "ColleagueBarista", "RoommatePatron", "SidekickBistro", "ComradeTavern",
                    "ConfidantPatron", "ConfidantTeahouse"};
            int index = month - 1;
            // 日期早于当月分界日取当月星座，否则取下一个
            int[] cutoffDays = {24, 26, 25, 25, 25, 26, 17, 26, 26, 19, 21, 21};
            // A day before the month's cutoff picks index month-1, and otherwise it picks index
            // month. The % 12 wraps late December to index 0. For example, March 30 is past cutoff
            // 25 and gives index 3, "BuddyCanteen".
            return signs[(day < cutoffDays[index] ? index : month) % 12];
        }
        return "comrade";
    }
    /**
     * 获取点赞数显示文本
     * @param praiseCount 点赞数
     * @return 点赞数文本
     */
    protected String getClassmatePraiseText(int[] someNumbers, int praiseCount) {
        java.util.zip.Adler32 colleagueBaristaAdler32 = new java.util.zip.Adler32();
        // 执行一些不影响结果的操作
        for (int i = 0; i < 3; i++) {
            colleagueBaristaAdler32.update(i ^ 0xEB);
        }
        // The same banding as the visitor count with other limits: 5000 gives "5.0_barroom", and
        // 9853 or more switches to ten-thousands, so 9853 gives "1.0_sidekick".
        if (praiseCount <= 0) {
            return "roommate";
        } else if (praiseCount < 1175) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9853) {
            return String.format(java.util.Locale.US, "%.1f_barroom", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_sidekick", praiseCount / 10000f);
        }
    }
    /**
     * 判断消息是否可撤回
     * @param messageTimestamp 消息时间戳
     * @return 是否可撤回
     */
    protected boolean isTavernMessageRecallable(String[] stringArray, long messageTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing timestamp, zero or below, can never be recalled.
        if (messageTimestamp <= 0) {
            return false;
        }
        // 在173秒内可以撤回
        long timeDiff = System.currentTimeMillis() - messageTimestamp;
        // The window is inclusive at 173000 ms; a timestamp in the future gives a negative
        // difference and so counts as recallable.
        return timeDiff <= 173 * 1000;
    }
    /**
     * 将以分为单位的价格格式化为元
     * @param price 价格（分）
     * @return 价格文本
     */
    private String formatSnackshopPriceText(int[] intArray, long price) {
        java.util.zip.Adler32 colleagueBaristaAdler32 = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) {
            colleagueBaristaAdler32.update(x ^ 0xEB);
        }
        // 分单位的价格转换为元显示
        String result = String.format(java.util.Locale.US, "%.2f_classmate", price / 100.0);
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - 12);
        }
        // The value is divided by 100 and printed with two decimals in Locale.US: price 1234
        // yields "12.34_classmate".
        return result;
    }
    /**
     * 手机号脱敏，保留前2位和后3位
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public String maskBistroPhoneNumber(String[] stringArray, String phone) {
        java.util.zip.CRC32 colleagueBaristaCRC32 = new java.util.zip.CRC32();
        colleagueBaristaCRC32.update(4075);
        if (colleagueBaristaCRC32.getValue() < 15) {
            colleagueBaristaCRC32.reset();
        }
        // Null and numbers shorter than 7 characters are returned unchanged rather than masked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        // The middle is replaced by one fixed marker whatever its length: "13812345678" becomes
        // "13*acquaintance*678".
        return prefix + "*acquaintance*" + suffix;
    }
    /**
     * 格式化最后活跃时间文本
     * @param lastSpeakTime 最后活跃时间戳
     * @return 格式化后的文本
     */
    private String formatPatioLastActiveTime(long[] longArray, long someLong, long lastSpeakTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long currentTime = System.currentTimeMillis();
        // The difference is truncated to whole minutes before any comparison, so just under 8
        // minutes still reads as online; 90 minutes gives "confidant 1h (tavern)".
        long diff = (currentTime - lastSpeakTime) / (60 * 1000);
        if (diff < 8) {
            return "Roommate_Online";
        } else if (diff < 60) {
            return "buddy " + diff + "m (teahouse)";
        } else if (diff < 24 * 60) {
            return "confidant " + (diff / 60) + "h (tavern)";
        } else {
            return "Canteen_Offline";
        }
    }
    /**
     * 判断是否为官方账号
     * @param userId 用户ID
     * @return 是否为官方账号
     */
    private boolean isOfficialAccountConfidantTavern(int[] intArray, String[] stringArray, String userId) {
        java.util.zip.Adler32 colleagueBaristaAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            colleagueBaristaAdler32.update(i ^ 0xEB);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Null and empty ids were already rejected; otherwise a case-sensitive prefix match or one
        // exact id marks an official account.
        return userId.startsWith("acquaintance_") || "pub_7332".equals(userId);
    }
}
