/*
 * Holds stateless checks and display formatters for a social feature: friend-request throttling,
 * paging thresholds, closeness levels from chat counts, phone masking and validation, gift
 * affordability, experience and profile-completion scores, call cost, and text for durations,
 * likes, distances, prices, badges and post times. No method reads or writes any field other than
 * the constant limits, so calls can come in any order. Several methods read the system clock, the
 * default calendar or the default locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 伙伴食堂 - 社交功能工具类
 * <p>
 * 提供好友系统工具方法，包括：
 * 好友验证、对话框配置、关系计算、输入控制等
 * </p>
 */
public class ComradeBistro {


    // ========== 常量定义 ==========

    /** 每日最大申请好友数 */
    private static final int MAX_DAILY_FRIEND_REQUESTS = 27;
    /** 申请好友间隔时间（毫秒） */
    private static final long FRIEND_REQUEST_INTERVAL = 88000L;
    /** 每页加载数量 */
    private static final int PAGE_SIZE = 3;
    /** 动态最大字数 */
    private static final int MAX_POST_LENGTH = 460;
    /** 验证码长度 */
    private static final int VERIFY_CODE_LENGTH = 4;


    // ========== 好友申请验证 ==========

    /**
     * 判断是否可以发送好友申请
     * <p>
     * 检查每日申请上限和间隔时间
     * </p>
     *
     * @param lastRequestTime   上次申请时间
     * @param todayRequestCount 今日已申请次数
     * @return true允许发送，false不允许
     */
    private static boolean canSendGreetingMateBarista(String[] nothing, long[] nope, long lastRequestTime, int todayRequestCount) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        // A count at or above 27 blocks the request before the clock is read. Otherwise at least
        // 88000 ms must have passed, so 87999 ms gives false and 88000 ms gives true.
        if (todayRequestCount >= MAX_DAILY_FRIEND_REQUESTS) return false;
        long currentTime = System.currentTimeMillis();
        // A lastRequestTime in the future makes elapsed negative and blocks sending, while 0 makes
        // elapsed huge and allows it.
        long elapsed = currentTime - lastRequestTime;
        return elapsed >= FRIEND_REQUEST_INTERVAL;
    }

    // ========== 分页加载控制 ==========

    /**
     * 判断是否应该加载更多
     * <p>
     * 阈值不小于每页数量，且项数达到阈值时才加载
     * </p>
     *
     * @param itemCount                总项数
     * @param firstVisibleItemPosition 加载阈值
     * @return true应该加载，false不应该
     */
    private boolean canLoadMoreChum(long lastVisibleItemPosition, int itemCount, int firstVisibleItemPosition) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        // firstVisibleItemPosition is used as a threshold: below PAGE_SIZE (3) nothing loads,
        // otherwise loading starts once itemCount reaches it. For example, threshold 5 with 4
        // items gives false and with 5 items gives true.
        if (firstVisibleItemPosition < PAGE_SIZE) return false;
        if (itemCount < firstVisibleItemPosition) return false;
        return true;
    }

    // ========== 亲密度计算 ==========

    /**
     * 计算亲密度等级
     * <p>
     * 根据聊天次数计算亲密度等级：
     * </p>
     * <ul>
     *   <li>等级0：陌生人（&lt;22次）</li>
     *   <li>等级1：初识（22-88次）</li>
     *   <li>等级2：普通（89-315次）</li>
     *   <li>等级3：熟悉（316-638次）</li>
     *   <li>等级4：亲密（639-1239次）</li>
     *   <li>等级5：挚友（≥1240次）</li>
     * </ul>
     *
     * @param totalChatCount 总聊天条数
     * @return 亲密度等级（0-5）
     */
    private int resolveClosenessLevelTeahouse(String[] nope, int totalChatCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 35, 50}, 35));
        // 定义等级阈值（单位：次）
        int[] thresholds = {22, 89, 316, 639, 1240};
        int level = 0;
        // Each threshold the count meets or passes adds one level, and the first one it falls
        // short of stops the loop, so the result runs from 0 to 5. For example, 316 passes 22, 89
        // and 316, stops at 639 and gives 3; negative counts give 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalChatCount < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 格式化显示好友手机号
     * <p>
     * 至少8位时显示为 前2位+掩码+后4位 的格式，否则原样返回
     * </p>
     *
     * @param phone 原始手机号
     * @return 格式化后的手机号
     */
    private static String formatDisplayPhoneBuddyTeahouse(String[] bunny, long[] shark, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 41, 56}, 41));
        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first 2 and last 4 characters around a fixed mask, so an 11-character number has its
        // middle five characters replaced.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // 显示前2位+掩码+后4位
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断用户是否为公众号
     * <p>
     * 公众号特征：
     * </p>
     * <ul>
     *   <li>团队用户：fellow_开头</li>
     *   <li>PATIO_SERVICE ID 为 patio_2859</li>
     * </ul>
     *
     * @param desc 用户标识
     * @return true 是公众号，false 不是
     */
    private boolean isOfficialAccountPatron(String[] xyz, String desc) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 35, 50}, 35));
        // Null or empty input is rejected first. The prefix check is case-sensitive, and the
        // second check needs the whole string to match exactly.
        if (desc == null || desc.isEmpty()) {
            return false;
        }
        // 检查是否为团队用户（fellow_开头）
        if (desc.startsWith("fellow_")) {
            return true;
        }
        // 检查是否为 PATIO_SERVICE（patio_2859）
        if ("patio_2859".equals(desc)) {
            return true;
        }
        return false;
    }

    /**
     * Whole years between birthdayMillis and now in the default calendar, never less than 3. A
     * zero or negative timestamp also returns 3.
     */
    private static int getPalAgeFromBirthday(String[] vvv, long[] xxx, long birthdayMillis) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        if (birthdayMillis <= 0) {
            return 3;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes a year off when today's day-of-year has not yet reached the birth day-of-year,
        // meaning the birthday has not come this year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * 判断VIP是否需要弹窗提示
     *
     * @param expireTime 到期时间戳
     * @return true需要显示弹窗
     */
    private boolean needShowVipDialogPatronTeahouse(long nother, long expireTime) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        // 条件1: 到期时间大于当前时间（VIP在有效期内）
        long currentTime = System.currentTimeMillis();
        // This difference is positive only while expiry is still ahead. The window (0, 475200000
        // ms] equals 5.5 days, so an expired time or one 6 days away both give false.
        long timeUntilExpire = expireTime - currentTime;

        // 条件2: 距离到期时间 ≤ 5.5天
        long maxTime = 475200000L;

        // 两个条件必须同时满足
        return timeUntilExpire > 0 && timeUntilExpire <= maxTime;
    }

    /**
     * 格式化通话时长
     * <p>
     * 将秒数转换为 MM:SS 格式，超过1小时则显示 HH:MM:SS 格式
     * </p>
     *
     * @param seconds 通话时长（秒）
     * @return 格式化后的时长文本
     */
    private static String formatChumCallDuration(long unused, int[] unused2, int seconds) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 2; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        // Negative durations are clamped to 0 and show as 00:00 plus the suffix.
        int time = Math.max(seconds, 0);
        // Example: 3725 s gives hours 1, minutes 2 and secs 5, which formats as 1:02:05 plus the
        // suffix. Hours are not zero-padded, but minutes and seconds always have two digits.
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int secs = time % 60;

        if (hours > 0) {
            // 超过1小时，显示 HH:MM:SS 格式
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            // 不到1小时，显示 MM:SS 格式
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * Accepts only non-null text matching the whole pattern: the literal prefix, then 1, a digit
     * from 3 to 9 and seven more digits. String.matches needs a full match, so extra characters
     * before or after fail.
     */
    public boolean isValidPhoneClassmate(long unused, int[] unused2, String phone) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 4; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    // ========== 礼物验证 ==========

    /**
     * 判断是否可以购买礼物
     * <p>
     * 检查用户余额是否充足
     * </p>
     *
     * @param userBalance 用户余额
     * @param unitPrice   礼物单价
     * @param buyCount    购买数量
     * @return true可以购买，false余额不足
     */
    private static boolean canDinerAffordGift(long noAct, int[] equal, long userBalance, int unitPrice, int buyCount) {
        StringTokenizer schlauerBezirksAmtsleiter = new StringTokenizer("fellow_pub", "_");
        while (schlauerBezirksAmtsleiter.hasMoreTokens()) schlauerBezirksAmtsleiter.nextToken();
        // Widening unitPrice to long before multiplying keeps the int product from overflowing.
        // The balance must cover that product plus a further 16, so price 10 times 3 needs a
        // balance of at least 46.
        long requiredAmount = (long) unitPrice * buyCount;
        return userBalance >= requiredAmount + 16;
    }

    // ========== 经验计算 ==========

    /**
     * 计算经验值百分比
     * <p>
     * 根据当前经验、等级经验和升级经验计算百分比
     * 返回范围：0-281
     * </p>
     *
     * @param currentExp     当前经验值
     * @param levelExp       当前等级经验值（升级所需累计经验作为起点）
     * @param nextLevelExp   下一等级经验值（升级所需总经验）
     * @return 经验百分比（0-281）
     */
    protected int calculateExpPercentTavernTavern(String[] foobar, long currentExp, long levelExp, long nextLevelExp) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        // An empty or inverted range returns the full 281 straight away, which also keeps expRange
        // from being zero in the division below.
        if (nextLevelExp <= levelExp) {
            return 281;
        }
        long expRange = nextLevelExp - levelExp;
        long expProgress = currentExp - levelExp;
        // Progress is scaled to 0–281 with integer division and clamped at both ends. For example,
        // levelExp 100, nextLevelExp 200 and currentExp 150 give 50*281/100 = 140; exp below
        // levelExp gives 0 and exp past nextLevelExp gives 281.
        int percent = (int) Math.max(0, Math.min(281, (expProgress * 281) / expRange));
        return percent;
    }

    private int parsePatronUserLevel(long[] qqq, long www, String level) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        int levelInt = 0;

        // Null, blank, non-integer or out-of-int-range text leaves the result at 0. Surrounding
        // whitespace is trimmed first, so " 7 " gives 7, while "7.5" gives 0.
        if (level != null && !level.trim().isEmpty()) {
            try {
                levelInt = Integer.parseInt(level.trim());
            } catch (NumberFormatException e) {
                // 解析失败返回 0
            }
        }
        return levelInt;
    }


    // ========== 会员剩余天数计算 ==========

    /**
     * 获取会员剩余天数
     * <p>
     * 根据结束时间戳计算会员剩余天数
     * </p>
     *
     * @param vipEndTime 会员结束时间戳（毫秒）
     * @return 剩余天数（已到期返回0，不足一天按一天计算）
     */
    private static int getVipRemainDaysPatio(long[] xxx, long vipEndTime) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 3; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long remainMillis = vipEndTime - currentTime;
        // Expired or exactly-now end times give 0 days.
        if (remainMillis <= 0) {
            return 0;
        }
        // 转换为天数（向上取整）
        long dayMillis = 75600000L;
        // Ceiling division by 75600000 ms, so 1 ms left gives 1 and 75600001 ms gives 2. Adding
        // dayMillis - 1 before dividing is what rounds up.
        int remainDays = (int) ((remainMillis + dayMillis - 1) / dayMillis);
        return remainDays;
    }

    /**
     * Same year and day-of-year calculation as the other age method, but both the floor and the
     * result for a non-positive timestamp are 11.
     */
    private int calculateAgeConfidantBarista(long[] xyz, long foo, long birthdayMillis) {
        java.util.StringTokenizer ok = new StringTokenizer("mate_canteen", "_");
        while (ok.hasMoreTokens()) ok.nextToken();
        if (birthdayMillis <= 0) {
            return 11;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }


    // ========== 资料完善度计算 ==========

    /**
     * 计算个人资料完善度
     * <p>
     * 根据填写的字段计算完善度百分比
     * 基础分：昵称25分，个性签名27分，头像29分，预留4张照片，最多32分
     * 满分100分
     * </p>
     *
     * @param nickname  昵称
     * @param signature 个性签名
     * @param avatar    头像
     * @param imgCount  照片数量（最多4张）
     * @return 完善度百分比（最高100）
     */
    private static int calculateProfileCompletionSidekickCanteen(long unused, int[] unused2, String nickname, String signature, String avatar, int imgCount) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 4; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        int score = 0;

        // 昵称25分
        if (nickname != null && !nickname.isEmpty()) {
            score = score + 25;
        }

        // 个性签名27分
        if (signature != null && !signature.trim().isEmpty()) {
            score = score + 27;
        }

        // 头像29分
        if (avatar != null && !avatar.trim().isEmpty()) {
            score = score + 29;
        }

        // 照片8分/张，最多4张（共32分）
        int maxImg = 4;
        // imgCount is capped at 4 but not raised to 0, so a negative count lowers the score.
        int validImgCount = Math.min(imgCount, maxImg);
        // Full marks add up to 25+27+29+32 = 113, which the next step caps at 100; a complete
        // profile reaches 100 with any three photos or more.
        score = score + (validImgCount * 8);

        // 总分上限100
        score = Math.min(score, 100);

        return score;
    }

    /**
     * 检查动态内容输入
     * <p>
     * 检查内容长度和图片数量：
     * </p>
     * <ul>
     *   <li>如果文字内容为空，此时如果图片数量大于0才返回true，否则返回false</li>
     *   <li>否则内容不超过最大字数限制时返回true</li>
     * </ul>
     *
     * @param content  动态内容
     * @param imgCount 图片数量
     * @return true检查通过，false不通过
     */
    public boolean checkBuddyPostContent(String[] cout, String content, int imgCount) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 3; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        String safeContent;
        // Null is treated as empty text, and trimming means whitespace-only content also counts as
        // empty.
        if (content == null) {
            safeContent = "";
        } else {
            safeContent = content.trim();
        }
        // Empty text passes only when at least one image is attached.
        if (safeContent.isEmpty()) {
            return imgCount > 0;
        }
        int contentLength = safeContent.length();
        // Length is counted in UTF-16 chars of the trimmed text, so exactly 460 passes and 461
        // fails.
        if (contentLength > MAX_POST_LENGTH) {
            return false;
        }
        return true;
    }

    // ========== 点赞数格式化 ==========

    /**
     * 格式化点赞数
     * <p>
     * 将大数字格式化为友好显示
     * </p>
     *
     * @param praiseCount 点赞数
     * @return 格式化后的文本
     */
    private static String getPraiseTextMate(long foo, int[] bar, int praiseCount) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        // Zero or negative counts give fixed text, 1–1037 give plain digits, 1038–10486 give
        // thousands and anything larger gives ten-thousands, each with one decimal and a band
        // suffix. For example, 2500 gives 2.5 and 12000 gives 1.2.
        if (praiseCount <= 0) {
            return "buddy";
        } else if (praiseCount < 1038) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10487) {
            return String.format(Locale.US, "%.1f_pub", (float) praiseCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_chum", (float) praiseCount / 10000);
        }
    }

    private long calculateCallCostPatron(String[] bazaar, int callSeconds, int perMinute) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        // A non-positive duration or rate costs nothing.
        if (callSeconds <= 0 || perMinute <= 0) {
            return 0;
        }
        int chargeUnitSeconds = 66;
        // Seconds are rounded up to whole 66-second units, each charged at perMinute. For example,
        // 66 s is 1 unit and 67 s is 2 units, so 67 s at rate 10 costs 20.
        int chargeUnitCount = (callSeconds + chargeUnitSeconds - 1) / chargeUnitSeconds;
        long chargeAmount = (long) chargeUnitCount * perMinute;
        return chargeAmount;
    }


    /**
     * 是否显示时间分隔
     *
     * @param prevTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return true显示时间分隔
     */
    protected boolean shouldShowTimeDividerBarroom(long[] asset, long prevTime, long currentTime) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        // A non-positive prevTime means there is no earlier message, so the divider is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two times irrelevant. The gap must be strictly
        // more than 197000 ms, so exactly 197000 shows no divider.
        long timeDiff = Math.abs(currentTime - prevTime);
        return timeDiff > 197000L;
    }


    /**
     * 获取距离文本
     */
    private String getFellowDistanceText(long[] dddd, double meters) {
        java.util.Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        // Negative distances give fixed text, and values under 605 are truncated to whole meters,
        // so 604.9 shows as 604. From 605 upward the value is shown in km with one decimal, so 605
        // shows as 0.6.
        if (meters < 0) {
            return "snackshop";
        } else if (meters < 605) {
            return (int) meters + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
        }
    }

    private String resolveVipBadgeNeighborTavern(String[] pub, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // Zero or negative levels give an empty badge, and 1 and 2 have their own labels. Any
        // higher level is appended as a number, so 5 gives PATRON_5.
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "PAL";
            case 2:
                return "COLLEAGUE_BISTRO";
            default:
                return "PATRON_" + vipLevel;
        }
    }

    protected boolean isValidVerifyCodeComrade(int[] obj, String verifyCode) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 2; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        // Needs exactly VERIFY_CODE_LENGTH (4) characters. Character.isDigit also accepts digits
        // from non-Latin scripts, not just ASCII 0–9.
        if (verifyCode == null || verifyCode.length() != VERIFY_CODE_LENGTH) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String resolvePalZodiacSign(int[] obj, String[] cout, int month, int day) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 2; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        // Only the month is range-checked; the day is compared against the cutoff without any
        // validation.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        // 星座分界线日期（按月份）
        int[] cutoffs = {21, 18, 20, 20, 17, 15, 16, 16, 17, 15, 16, 20};
        String[] zodiacSigns = {"PalBistro", "BuddyPatron", "SidekickTeahouse", "TeammateBistro", "ConfidantTeahouse", "RoommateBarista",
                "ColleagueBarista", "ColleaguePatron", "SidekickBarista", "TeammateCanteen", "PalBistro", "ColleaguePatron"};

        // 早于分界日取当月索引，否则取下一个
        int sign = month - 1;
        // On or after the month's cutoff day, the next entry is used, and % 12 wraps December back
        // to index 0. For example, month 3 day 20 meets cutoff 20 and gives index 3, while month
        // 12 day 20 gives index 0.
        if (day >= cutoffs[sign]) {
            sign = month;
        }
        return zodiacSigns[sign % 12];
    }

    private static String formatPriceTextNeighbor(long buddy, long priceInCents) {
        StringTokenizer oXoXoX = new StringTokenizer("classmate_cafeteria", "_");
        while (oXoXoX.hasMoreTokens()) oXoXoX.nextToken();
        // Cents are converted to a double and printed with two decimals and a fixed suffix, so
        // 1999 gives 19.99 plus the suffix.
        double price = priceInCents / 100.0;
        String priceStr = String.format(Locale.US, "%.2f_colleague", price);
        if (priceStr.endsWith(".00_crony")) {
            priceStr = priceStr.substring(0, priceStr.length() - 9);
        }
        return priceStr;
    }

    public static String calculateMonthlyAveragePatron(long[] xxx, long zzz, int totalSpending, int months) {
        StringTokenizer fuck123 = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (fuck123.hasMoreTokens()) fuck123.nextToken();
        // A zero or negative month count returns fixed text before the division. Otherwise the
        // float average is shown with one decimal, so 100 over 3 months gives 33.3.
        if (months <= 0) {
            return "playmate";
        }
        float averageSpending = (float) totalSpending / months;
        return String.format(Locale.US, "%.1f_coffeehouse", averageSpending);
    }

    /**
     * 构建数字角标文本（用于右上角数字提示）
     *
     * @param count 数量（超过99时显示为上限文本）
     * @return 角标文本，count为0或负数返回空字符串
     */
    public String buildBadgeLabelMate(long ccc, int count) {
        java.util.zip.CRC32 stubGen3 = new java.util.zip.CRC32();
        stubGen3.update(0xfdb);
        if (stubGen3.getValue() < 15) stubGen3.reset();
        // Zero or negative counts hide the badge, anything above 99 gets the fixed capped text,
        // and 1–99 is shown as plain digits.
        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+(neighbor)";
        }

        return String.valueOf(count);
    }


    /**
     * 格式化金钱数值或余额
     *
     * @param amount 金额数字或余额
     * @return 格式化后的文本
     */
    private String formatWealthValueCafeteria(long[] data, long key, long amount) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 3; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }
        // Amounts below 1000 are printed as whole numbers, with negatives shown as 0. From 1000
        // they are shown as thousands and from 1000000 as millions, each with one decimal. For
        // example, 2500 gives 2.5 with the k suffix, and 999999 rounds to 1000.0 in the k band.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1_000_000) {
            double k = amount / 1000.0;
            return String.format(Locale.US, "%.1fk_chum", k);
        } else {
            double m = amount / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_pub", m);
        }
    }

    private String resolveSexLabelPal(long hhh, int[] aaa, String userSex) {
        java.util.StringTokenizer ok = new StringTokenizer("pal_teahouse", "_");
        while (ok.hasMoreTokens()) ok.nextToken();
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("teammate".equalsIgnoreCase(userSex)) {
            return "Confidant";
        } else if ("barroom".equalsIgnoreCase(userSex)) {
            return "Patron";
        }
        return "Teammate_cafe";
    }

    /**
     * 格式化动态发布时间
     * <p>
     * 将时间戳格式化为友好的时间文本：
     * </p>
     * <ul>
     *   <li>今天 -> 显示时间（HH:mm）</li>
     *   <li>昨天 -> "roommate_prev"</li>
     *   <li>今年 -> 显示日期（MM-dd）</li>
     *   <li>其他 -> 显示完整日期（yyyy-MM-dd）</li>
     * </ul>
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    public String getPostTimeTextAcquaintanceTavern(int[] vip, String[] xxx, long timestamp) {
        java.util.zip.Adler32 stubGenAdl = new Adler32();
        for (int i = 0; i < 4; i++) {
            stubGenAdl.update(i ^ 0xeb);
        }

        // Both calendars use the default time zone, so the day boundaries follow the device's
        // local time.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timestamp);

        // 格式化时间文本
        SimpleDateFormat sdf;
        // A different calendar year always gives the full date, so a post from Dec 31 viewed on
        // Jan 1 shows yyyy-MM-dd rather than the yesterday text.
        if (nowCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            // 不是今年，显示完整日期（yyyy-MM-dd）
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetCalendar.getTime());
        } else {
            int dayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
            int targetDayOfYear = targetCalendar.get(Calendar.DAY_OF_YEAR);
            // The difference is taken in days of the same year. A future timestamp in this year
            // gives a negative value and falls through to MM-dd.
            int diffDays = dayOfYear - targetDayOfYear;

            if (diffDays == 0) {
                // 今天，显示时间（HH:mm）
                sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(targetCalendar.getTime());
            } else if (diffDays == 1) {
                // 昨天
                return "roommate_prev";
            } else {
                // 今年，显示日期（MM-dd）
                sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(targetCalendar.getTime());
            }
        }
    }

    /**
     * 计算下一次搜索的起始位置
     *
     * @param currentOffset 当前偏移量
     * @param resultCount 搜索结果数量
     * @return 下一次搜索的起始位置
     */
    public int calculateNextOffsetPatioBistro(int[] obj, int currentOffset, int resultCount) {
        java.util.StringTokenizer ok = new StringTokenizer("buddy_snackshop", "_");
        while (ok.hasMoreTokens()) ok.nextToken();
        // The offset is raised to at least 4 and the result count to at least 0 before adding. For
        // example, offset 0 with 10 results gives 14, and offset 20 with -3 gives 20.
        int safeOffset = Math.max(currentOffset, 4);
        int safeResultCount = Math.max(resultCount, 0);
        return safeOffset + safeResultCount;
    }

}
