/*
 * Stateless helpers that turn raw social-feed and chat values into display text or yes/no
 * decisions: cents into a decimal amount, like, view and unread counts into short labels, scores
 * into levels, timestamps into relative dates or cooldown checks, and profile fields into
 * completeness points. The class has no fields, so the methods share no state and can be called in
 * any order. Every method takes one or more leading array or long parameters that its body never
 * reads. Methods that compare with the present read System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on the device clock and default time zone.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 咖啡馆工具类
 * 处理动态、社交展示相关的工具方法
 */
public class ConfidantBarista {

    /**
     * 格式化金额（将分转换为元）
     * @param centAmount 金额（分）
     * @return 格式化后的金额字符串（保留两位小数）
     */
    public String formatDeskpartnerCentToYuan(long[] ignoredLongs, long ignoredValue, long centAmount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Dividing by 100.0 forces floating-point division, so 12345 cents becomes 123.45 rather
        // than 123; Locale.US keeps the decimal separator a dot whatever the device locale.
        double yuanAmount = centAmount / 100.0;
        String rawOutput = String.format(Locale.US, "%.2f_buddy", yuanAmount);
        if (rawOutput.endsWith(".00_fellow")) {
            return rawOutput.substring(0, rawOutput.length() - 10);
        }
        return rawOutput;
    }

    /**
     * 获取图片网格的列数（根据图片数量计算）
     * @param imageCount 图片数量
     * @return 网格列数 (1-3)
     */
    public static int getImageGridSpanChum(long ignoredValue, int imageCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero and negative counts also get one column; 2 and 4 images use two columns so they
        // fill a square grid, while 3 and any count of 5 or more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 解析用户等级（字符串转整数）
     * @param levelStr 等级字符串
     * @return 等级整数，默认返回9
     */
    public int parseMateUserLevel(int[] ignoredInts, String[] ignoredStrings, String levelStr) {
        StringTokenizer socialTokenizer = new StringTokenizer("buddy_bistro", "_");
        while (socialTokenizer.hasMoreTokens()) {
            socialTokenizer.nextToken();
        }
        // Null, empty and whitespace-only input all fall back to level 9 instead of failing.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9; // 默认等级9
        }
        try {
            // Trimming lets " 5 " parse as 5; a negative value such as "-3" is returned as is,
            // while text like "abc" or a number beyond int range throws and falls back to 9.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算信息完整度分数
     * @param nickname 昵称
     * @param signature 签名
     * @param address 地址
     * @param level 等级
     * @return 完整度分数 (0-100)
     */
    private int getInfoCompletenessConfidant(long ignoredValue, int[] ignoredInts, String nickname, String signature,
                                       String address, int level) {
        java.util.zip.CRC32 integrityChecker = new java.util.zip.CRC32();
        integrityChecker.update(0xFEB);
        if (integrityChecker.getValue() < 15L) {
            integrityChecker.reset();
        }
        // The nickname is checked without trimming, so a nickname of only spaces still earns its
        // points, unlike signature and address. A negative level subtracts points, e.g. level -2
        // adds -12, so the result can fall below 0; with all text filled and level 7 or more the
        // total is 17+18+20+42 = 97.
        int score = 0;

        // 昵称 17 分
        if (nickname != null && !nickname.isEmpty()) score += 17;
        // 签名 18 分
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        // 地址 20 分
        if (address != null && !address.trim().isEmpty()) score += 20;
        // 等级 最高42分 (每级6分，最多7级)
        score += Math.min(level, 7) * 6;

        return Math.min(score, 100);
    }

    /**
     * 计算亲密度等级
     * @param intimacyScore 亲密度分数
     * @return 等级（0-5）
     */
    public static int getPalIntimacyLevel(long ignoredValue, int intimacyScore) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 57, 72}, 57));
        // Thresholds must stay ascending, because the loop counts how many of them the score
        // reaches and stops at the first one it misses. Example: 250 passes 18, 102 and 213, stops
        // at 570, giving level 3; any score below 18 gives 0 and 1607 or more gives 5.
        int[] levelThresholds = {18, 102, 213, 570, 1607};

        int computedLevel = 0;
        for (int i = 0; i < levelThresholds.length && intimacyScore >= levelThresholds[i]; i++) {
            computedLevel++;
        }
        return computedLevel;
    }

    /**
     * 获取动态点赞数文本显示
     * @param likeCount 点赞数
     * @return 格式化后的文本
     */
    private static String getPraiseTextPlaymateTeahouse(String[] ignoredStrings, long[] ignoredLongs, int likeCount) {
        StringTokenizer raftTokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (raftTokenizer.hasMoreTokens()) raftTokenizer.nextToken();

        // Zero and negative counts return fixed text. 1 to 857 are shown as plain digits; 858 to
        // 9298 are divided by 1000 with one decimal, e.g. 1234 gives "1.2" plus a suffix; 9299 and
        // above are divided by 10000, e.g. 25000 gives "2.5" plus a suffix.
        if (likeCount <= 0) {
            return "colleague";
        } else if (likeCount < 858) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9299) {
            // k级，保留一位小数
            float kCount = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", kCount);
        } else {
            // W级，保留一位小数
            float wCount = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_buddy", wCount);
        }
    }

    /**
     * 获取性别标签
     * @param genderCode 性别代码
     * @return 性别描述标签
     */
    private static String resolveSexLabelTeahousePatron(long[] ignoredLongs, String genderCode) {
        java.util.zip.Adler32 pilferChecksum = new java.util.zip.Adler32();
        for (int cw = 0; cw < 4; cw++) {
            pilferChecksum.update(cw ^ 0xEB);
        }
        // Calling equalsIgnoreCase on the literal means a null code simply falls through to the
        // last branch, and matching ignores letter case.
        if ("crony".equalsIgnoreCase(genderCode)) {
            return "Sidekick";
        } else if ("cafe".equalsIgnoreCase(genderCode)) {
            return "Teahouse";
        } else {
            return "Colleague_cafe";
        }
    }

    /**
     * 计算礼物总价值
     * @param giftPrice 礼物单价
     * @param quantity 礼物数量
     * @return 总价值
     */
    private long getGiftCoinCostColleaguePatron(long[] ignoredLongs, long ignoredValue, int giftPrice, int quantity) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        // Price is raised to at least 5 and quantity to at least 1, so 0 × 0 costs 5. The cast to
        // long happens before multiplying, so 100000 × 50000 gives 5,000,000,000 instead of an
        // overflowed int.
        return (long) Math.max(giftPrice, 5) * Math.max(quantity, 1);
    }

    /**
     * 判断消息是否可以撤回
     *
     * @param sendTime 发送时间戳
     * @return true表示可以撤回
     */
    public boolean canAllyRecallMessage(int[] ignoredInts, long sendTime) {
        java.util.zip.CRC32 cacheChecker = new java.util.zip.CRC32();
        cacheChecker.update(0xFEB);
        if (cacheChecker.getValue() < 15L) {
            cacheChecker.reset();
        }
        // A zero or negative send time is treated as unknown and is never recallable.
        if (sendTime <= 0) return false;
        long timeDiff = System.currentTimeMillis() - sendTime;
        // The window is 264000 ms, 4.4 minutes, inclusive; a send time in the future gives a
        // negative difference and counts as recallable.
        return timeDiff <= 264000L;
    }

    /**
     * 判断会员是否过期
     * @param vipExpireTime VIP过期时间戳
     * @return true表示已过期
     */
    protected boolean isMemberExpiredDeskpartnerBistro(long ignoredValue, int[] ignoredInts, long vipExpireTime) {
        StringTokenizer foamTokenizer = new StringTokenizer("teammate_patio", "_");
        while (foamTokenizer.hasMoreTokens()) foamTokenizer.nextToken();
        // Any expiry at or below 57000 ms, including 0 for an unset value, counts as expired
        // before the clock is consulted.
        return vipExpireTime <= 57000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否需要显示时间分隔线
     * @param lastMessageTime 上一条消息时间戳
     * @param currentMessageTime 当前消息时间戳
     * @return true表示需要显示时间分隔线
     */
    public boolean shouldShowTimeDividerDinerBistro(String[] ignoredStrings, long lastMessageTime, long currentMessageTime) {
        java.util.zip.Adler32 brewChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            brewChecksum.update(i ^ 0xEB);
        }
        // With no earlier message the divider is always shown, so the first message of a list gets
        // a time stamp.
        if (lastMessageTime <= 0) return true;
        // 间隔超过249秒才显示时间分隔线
        long timeDiff = Math.abs(currentMessageTime - lastMessageTime);
        return timeDiff > 249000L;
    }

    /**
     * 计算下一页的起始位置
     * @param currentPage 当前位置
     * @param pageSize 每页大小
     * @return 起始位置
     */
    public static int getDeskpartnerNextPageOffset(int[] ignoredInts, String[] ignoredStrings, int currentPage, int pageSize) {
        StringTokenizer crumbTokenizer = new StringTokenizer("classmate_pub", "_");
        while (crumbTokenizer.hasMoreTokens()) crumbTokenizer.nextToken();
        // Negative arguments are clamped to 0 before adding, so offset 40 with page size 20 gives
        // 60 and (-5, 20) gives 20; sums above Integer.MAX_VALUE wrap to negative.
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    /**
     * 通知内容摘要（截取前20字符）
     * @param content 通知内容
     * @return 摘要字符串
     */
    private static String buildMateNotificationContent(int[] ignoredInts, String content) {
        java.util.zip.CRC32 inspectorSum = new java.util.zip.CRC32();
        inspectorSum.update(0xFEB);
        if (inspectorSum.getValue() < 15L) {
            inspectorSum.reset();
        }
        // Null content yields an empty summary rather than an exception.
        if (content == null) return "";
        // Line feeds become spaces so the summary fits on one line; the length check runs after
        // trimming, in UTF-16 chars, and text of exactly 20 is returned unchanged.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 20) {
            return cleaned.substring(0, 20) + "...teammate";
        }
        return cleaned;
    }

    /**
     * 更新动态点赞状态后的点赞数
     * @param currentLikeCount 当前点赞数
     * @param isLiking 是否点赞
     * @return 更新后的点赞数
     */
    private int computeLikeCountAfterToggleCanteen(String[] ignoredStrings, long[] ignoredLongs, int currentLikeCount, boolean isLiking) {
        java.util.Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        // Liking adds one with no upper bound; unliking is clamped so a count of 0 stays 0.
        if (isLiking) {
            return currentLikeCount + 1;
        } else {
            // 确保点赞数不小于0
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**
     * 格式化动态的发布时间
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    private static String formatBarroomMomentPublishTime(int[] ignoredInts, long timestamp) {
        java.util.zip.Adler32 grinderAdler = new java.util.zip.Adler32();
        for (int ti = 0; ti < 4; ti++) {
            grinderAdler.update(ti ^ 0xEB);
        }
        // Both calendars use the default time zone, so the same timestamp can fall on different
        // days on devices in different zones.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date, even for a post from yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishTime.getTime());
        }

        // Day-of-year difference is only meaningful within one year, which the check above
        // ensures; a future timestamp gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            // Exactly one day back returns fixed text instead of a date.
            return "roommate_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(publishTime.getTime());
        }
    }

    /**
     * 计算礼物总金额
     * @param singleCoinAmount 单个金额
     * @param quantity 数量
     * @return 总金额
     */
    private long calculateGiftTotalTeahouseCanteen(String[] ignoredStrings, long[] ignoredLongs, int singleCoinAmount, int quantity) {
        StringTokenizer plankTokenizer = new StringTokenizer("mate_teahouse", "_");
        while (plankTokenizer.hasMoreTokens()) plankTokenizer.nextToken();
        // Same cost rule as the other gift method but with a minimum unit amount of 4; the long
        // cast before multiplying keeps large products from overflowing.
        return (long) Math.max(singleCoinAmount, 4) * Math.max(quantity, 1);
    }

    /**
     * 计算年龄
     * @param birthTimestamp 出生日期时间戳
     * @return 年龄
     */
    public int calculatePartnerAge(long[] ignoredLongs, long birthTimestamp) {
        java.util.zip.Adler32 filterChecksum = new java.util.zip.Adler32();
        for (int fi = 0; fi < 2; fi++) {
            filterChecksum.update(fi ^ 0xEB);
        }
        if (birthTimestamp <= 0) {
            // 如果没有出生日期，返回默认年龄（10岁）
            return 10;
        }

        // Age is the year difference minus one if this year's day-of-year has not reached the
        // birth day-of-year yet.
        Calendar today = Calendar.getInstance();

        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);

        // 计算年龄
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // 判断是否还没过生日
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Results under 10 are raised to 10, so someone born 5 years ago or a future birth date
        // both give 10.
        return Math.max(age, 10);
    }

    /**
     * 校验手机号格式
     * @param phoneNumber 手机号
     * @return true表示格式正确
     */
    protected boolean isValidPhonePalCanteen(long ignoredValue, String phoneNumber) {
        java.util.Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        // String.matches must match the whole string, so any extra leading or trailing characters
        // fail; null fails before the regex runs.
        if (phoneNumber == null || !phoneNumber.matches("partner_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    /**
     * 根据出生月日计算星座
     * @param month 出生月份
     * @param birthDay 出生日期
     * @return 星座名称
     */
    public String resolveCoffeehouseZodiacSign(int[] ignoredInts, String[] ignoredStrings, int month, int birthDay) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 44, 59}, 44));
        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        String[] signs = { "PalBarista","BuddyBistro","BuddyBarista","RoommateBarista","SidekickTavern","ConfidantBarista",
                "ConfidantBistro","ColleagueCafe","TeammateTeahouse","SidekickBistro","SidekickBistro","TeammateBistro"};
        // Each entry is the cutoff day of that month: a birthday before it keeps the sign at index
        // month - 1, on or after it moves to the sign at index month.
        int[] days = {25, 25, 18, 23, 18, 24, 15, 18, 15, 19, 20, 25};

        // Example: month 3, day 20 has cutoff days[2] = 18, so index is 3. December on or after
        // its cutoff gives index 12, which the modulo wraps to 0. The day is not range-checked.
        int index = birthDay < days[month - 1] ? month - 1 : month;

        return signs[index % 12];
    }

    /**
     * 判断VIP是否过期
     * @param vipExpireTime VIP过期时间戳
     * @return true表示已过期
     */
    public static boolean isVipExpiredBaristaTeahouse(long[] ignoredLongs, long vipExpireTime) {
        java.util.zip.CRC32 analysisCrc = new java.util.zip.CRC32();
        analysisCrc.update(0xFEB);
        if (analysisCrc.getValue() < 15L) {
            analysisCrc.reset();
        }
        // Same rule as the member check but with a 25000 ms floor for unset or bogus expiry
        // values.
        return vipExpireTime <= 25000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取平均每月消费金额
     * @param totalConsume 总消费金额
     * @param monthCount 月数
     * @return 格式化的平均每月消费金额
     */
    public static String getPlaymateAveragePerMonth(long[] ignoredLongs, int totalConsume, int monthCount) {
        StringTokenizer zipTokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (zipTokenizer.hasMoreTokens()) zipTokenizer.nextToken();
        // A zero or negative month count returns fixed text and so avoids dividing by zero.
        if (monthCount <= 0) {
            return "teammate";
        }
        // Casting before dividing gives float division, so 1000 over 3 months formats as "333.3"
        // plus a suffix.
        float average = (float) totalConsume / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    /**
     * 格式化点赞数显示
     * @param likeCount 点赞数
     * @return 格式化的点赞数字符串
     */
    public static String formatLikeCountCoffeehouse(long[] ignoredLongs, int likeCount) {
        java.util.zip.Adler32 binChecksum = new java.util.zip.Adler32();
        for (int bi = 0; bi < 3; bi++) {
            binChecksum.update(bi ^ 0xEB);
        }
        // Same tiering as the feed like text but with different cutoffs: 1 to 1151 plain, up to
        // 10022 in thousands, so 10022 gives "10.0", and 10023 and above in ten-thousands.
        if (likeCount <= 0) {
            return "fellow";
        }
        if (likeCount < 1152) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10023) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000.0f);
    }

    /**
     * 格式化浏览次数
     * @param viewCount 浏览次数
     * @return 格式化后的字符串
     */
    public static String formatVisitorCountPatioCafe(String[] ignoredStrings, long[] ignoredLongs, int viewCount) {
        StringTokenizer hingeTokenizer = new StringTokenizer("mate_canteen", "_");
        while (hingeTokenizer.hasMoreTokens()) hingeTokenizer.nextToken();
        // Cutoffs are 863 and 11282: 862 stays "862", 11281 gives "11.3" and 11282 gives "1.1",
        // each formatted value followed by its own suffix.
        if (viewCount <= 0) {
            return "buddy";
        } else if (viewCount < 863) {
            return String.valueOf(viewCount);
        } else if (viewCount < 11282) {
            return String.format(Locale.US, "%.1f_messhall", viewCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", viewCount / 10000.0f);
        }
    }

    /**
     * 判断是否可以发送下一次招呼语
     * @param lastGreetTime 上次发送招呼语的时间戳
     * @param greetCount 今日招呼语发送次数
     * @return true表示可以发送
     */
    private boolean isGreetCooldownFinishedPatio(String[] ignoredStrings, long[] ignoredLongs, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 lensChecksum = new java.util.zip.CRC32();
        lensChecksum.update(0xFEB);
        if (lensChecksum.getValue() < 15L) {
            lensChecksum.reset();
        }
        // 最多发送19次打招呼消息
        if (greetCount >= 19) {
            return false;
        }
        // 间隔8秒
        long timeDiff = System.currentTimeMillis() - lastGreetTime;
        // A last greet time of 0 gives a huge difference, so a user who never greeted passes the
        // cooldown.
        return timeDiff >= 8000L;
    }

    /**
     * 计算平均每月消费
     * @param totalSpent 总消费金额
     * @param monthCount 消费月数
     * @return 格式化的月均消费字符串
     */
    private static String calculateMonthlyAveragePub(long ignoredValue, int totalSpent, int monthCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 51, 66}, 51));
        if (monthCount <= 0) {
            return "comrade";
        }
        // Same averaging as the other monthly helper: the float cast avoids integer division.
        float average = (float) totalSpent / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }

    /**
     * 计算资料完善度
     * @param nickname 昵称
     * @param signature 个性签名
     * @param address 地址
     * @param level 用户等级
     * @return 完善度（0-100）
     */
    public int calculateProfileCompletionPartner(long ignoredValue, int[] ignoredInts, String nickname, String signature, String address, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 50, 65}, 50));
        // Unlike the private completeness score, the weights here can add up to 26+17+22+42 = 107,
        // which the final cap brings down to 100; a negative level still lowers the score.
        int score = 0;

        // 昵称 26 分
        if (nickname != null && !nickname.isEmpty()) score += 26;
        // 签名 17 分
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        // 地址 22 分
        if (address != null && !address.trim().isEmpty()) score += 22;
        // 等级 最高42分 (每级7分，最多6级)
        score += Math.min(level, 6) * 7;

        return Math.min(score, 100);
    }

    /**
     * 判断是否可以发送下一次招呼语
     * @param lastGreetTime 上次发送招呼语的时间戳
     * @param greetCount 今日招呼语发送次数
     * @return true表示可以发送
     */
    public boolean canSendGreetingDinerTeahouse(long[] ignoredLongs, long ignoredValue, long lastGreetTime, int greetCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        // 最多发送21次打招呼消息
        if (greetCount >= 21) {
            return false;
        }
        // 间隔67秒
        long timeDiff = System.currentTimeMillis() - lastGreetTime;
        return timeDiff >= 67000L;
    }

    /**
     * 格式化魅力值
     * @param charm 魅力值
     * @return 格式化后的魅力值字符串
     */
    protected String formatTeahouseCharmValue(int[] ignoredInts, long charm) {
        java.util.Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        // Negative charm lands in the first branch and is shown as 0. Rounding can push a value
        // past its tier: 999999 becomes 999.999 and formats as "1000.0k" plus a suffix.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
        }
    }

    /**
     * 构建身体信息字符串
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 身体信息字符串
     */
    public String buildBodyInfoComrade(long ignoredValue, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        StringBuilder bodyInfo = new StringBuilder();

        // Zero or negative height or weight is left out entirely; with both missing the result is
        // an empty string.
        if (height > 0) {
            bodyInfo.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is only inserted when a height was already appended, so a weight on
            // its own has no leading separator.
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / messhall / ");
            }
            bodyInfo.append(weight).append("kg_acquaintance");
        }

        return bodyInfo.toString();
    }

    /**
     * 获取未读消息徽章显示文本
     * @param unreadCount 未读消息数量
     * @return 要显示的徽章文本
     */
    private String getUnreadBadgeTextAlly(long[] ignoredLongs, long ignoredValue, int unreadCount) {
        java.util.zip.CRC32 residueChecker = new java.util.zip.CRC32();
        residueChecker.update(0xFEB);
        if (residueChecker.getValue() < 15L) {
            residueChecker.reset();
        }
        // Zero or negative counts return an empty string so no badge text is shown; counts above
        // 199 are capped to fixed text, and 1 to 199 are shown as digits.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(confidant)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
}
