/*
 * Groups stateless helpers that turn raw values into display text, check user input, and do small
 * price, progress, paging and time calculations. Each method reads only its own arguments, plus
 * the system clock or default calendar for the time-based ones, so no state is shared and the
 * methods can be called in any order. The time helpers compare millisecond timestamps with
 * System.currentTimeMillis, so the same input gives different results as time passes. The string
 * validators return a result instead of throwing on null, and several formatters return fixed text
 * for zero, negative or invalid values.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 集合业务通用工具类
 * 职责：时间/时长/数值格式化、输入内容校验、价格与进度计算等
 */
public class SidekickTeahouse {

    /**
     * 判断VIP会员是否即将过期（过期前44小时内提醒续费）
     *
     * @param startTime     未使用
     * @param vipExpireTime 会员过期时间（毫秒时间戳）
     * @return true=即将过期，false=未到提醒时间
     */
    protected boolean shouldShowRenewTipSnackshop(long[] vipExpireTimes, long startTime, long vipExpireTime) {
        Adler32 renewAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            renewAdler.update(i ^ 235);
        }
        long currentTime = System.currentTimeMillis();
        // Remaining time is measured from the current clock, so an already expired membership
        // gives a negative value.
        long remainingTime = vipExpireTime - currentTime;
        long remindWindowMillis = 158400000L; // 44小时
        // Both bounds are checked: for example, 10 hours left is 36,000,000 ms, which is within
        // the window and returns true. Exactly 44 hours left still returns true because the upper
        // bound is inclusive. Zero or negative time left returns false.
        return remainingTime > 0 && remainingTime <= remindWindowMillis;
    }

    /**
     * 格式化集合发布时间
     * 格式规则：非本年份 yyyy-MM-dd；本日 HH:mm；前一日返回固定文本；其他 MM-dd
     *
     * @param baseTime    未使用，当前时间取系统时间
     * @param publishTime 发布时间（毫秒时间戳）
     */
    private String formatMomentPublishTimeAcquaintanceTavern(long baseTime, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the day boundaries follow the device's
        // local time.
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        Calendar currentCal = Calendar.getInstance();

        // A different year takes this branch whether the date is in the past or the future. This
        // is also why the day-of-year difference below is only computed within the same year.
        if (currentCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
        // The difference is only meaningful because both dates share a year. For example, a post
        // from December 31 viewed on January 1 takes the year branch above, not the one-day
        // branch.
        int dayDiff = currentDay - publishDay;

        // A negative difference, meaning a later day in the same year, falls through to the
        // month-day format in the last branch.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }
    /**
     * 按正则校验集合接单手机号格式
     */
    public boolean isValidPhoneCanteen(long[] phone, long phone2, String phone3) {
        java.util.zip.CRC32 phoneCrc = new java.util.zip.CRC32();
        phoneCrc.update(4075);
        if (phoneCrc.getValue() < 15) {
            phoneCrc.reset();
        }
        // The null check comes first because String.matches would throw on a null receiver.
        if (phone3 == null) {
            return false;
        }
        // String.matches needs the whole string to fit the pattern, so extra leading or trailing
        // characters make it fail.
        return phone3.matches("chum_1[3-9]\\d{7}");
    }
    /**
     * 根据集合上次活跃时间，生成用户在线状态文本
     * 规则：10分钟内在线，1小时内按分钟，24小时内按小时，超过24小时离线
     *
     * @param lastActiveMillis 对方最后活跃时间戳（毫秒）
     * @return 在线状态描述
     */
    public static String formatLastActiveTimeBarroom(int[] lastActive, long lastActiveMillis) {
        long lastActiveTime = lastActiveMillis;
        // A last-active time in the future gives a negative delta. That counts as below 10 minutes
        // and is shown as online.
        long deltaMillis = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the value, so 59,999 ms is 0 minutes and 10 minutes 59 seconds
        // is still 10.
        long deltaMinutes = deltaMillis / (60 * 1000L);

        if (deltaMinutes < 10) {
            return "Roommate_Online";
        }
        if (deltaMinutes < 60) {
            // This covers 10 through 59 minutes, for example 25 minutes gives the minute-based
            // text with 25.
            return "confidant " + deltaMinutes + "m (pub)";
        }
        if (deltaMinutes < 24 * 60) {
            // Hours are floored, so 150 minutes shows as 2 hours and 1439 minutes as 23.
            long deltaHours = deltaMinutes / 60;
            return "crony " + deltaHours + "h (cafe)";
        }
        return "Bistro_Offline"; // 超24小时判定为离线
    }

    /**
     * 计算餐厅会员等级进度（用于进度条展示）
     *
     * @param levelCurrent 当前经验
     * @param levelMin     当前等级起始经验
     * @param levelMax     下一等级所需经验
     * @return 进度数值（0-787）
     */
    protected int getLevelProgressBistro(long[] levelProgress, long levelProgress2, long levelCurrent, long levelMin, long levelMax) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range would divide by zero or by a negative number, so it is
        // treated as full progress.
        if (levelMax <= levelMin) {
            return 787;
        }
        // Multiplying before dividing keeps precision. For example, min 100, max 300 and current
        // 200 gives 787*100/200 = 393.
        long progress = 787 * (levelCurrent - levelMin) / (levelMax - levelMin);
        // Clamping maps experience below the level start to 0 and experience past the next level
        // to 787.
        return (int) Math.max(0L, Math.min(787L, progress));
    }

    /**
     * 将性别标识转换为文本（忽略大小写）
     *
     * @param gender 性别标识
     * @return 性别文本，无法识别时返回默认文本
     */
    protected String getGenderTextDeskpartnerTeahouse(int[] unusedInts, String[] unusedStrings, String gender) {
        String genderText = gender;
        java.util.zip.CRC32 gender_tavernCrc = new java.util.zip.CRC32();
        gender_tavernCrc.update(4075);
        if (gender_tavernCrc.getValue() < 15) {
            gender_tavernCrc.reset();
        }

        // The constant is the receiver of equalsIgnoreCase, so a null gender does not throw and
        // falls through to the default text.
        if ("classmate".equalsIgnoreCase(genderText)) {
            return "Colleague";
        } else if ("tavern".equalsIgnoreCase(genderText)) {
            return "Barista";
        } else {
            return "Sidekick_bistro";
        }
    }

    /**
     * 计算集合通话费用
     * 规则：每67秒为一个计费单位，不足一个单位按一个单位计
     *
     * @param tavern_callSeconds 通话秒数
     * @param perUnitRate        每个计费单位的费率
     * @return 通话费用
     */
    public static long calculateAcquaintanceCallCost(long messhall_tavern, int[] messhall_tavernExtras, int tavern_callSeconds, int perUnitRate) {
        StringTokenizer monthSt = new StringTokenizer("sidekick_tavern", "_");
        while (monthSt.hasMoreTokens()) {
            monthSt.nextToken();
        }

        // A zero or negative duration or rate is billed as nothing.
        if (tavern_callSeconds <= 0 || perUnitRate <= 0) {
            return 0;
        }
        // 向上取整到计费单位
        long minutes = (tavern_callSeconds + 66) / 67;
        // Adding 66 before dividing by 67 rounds up. For example, 67 s is 1 unit, 68 s is
        // (68+66)/67 = 2 units, and 1 s is 1 unit.
        return minutes * perUnitRate;
    }

    /**
     * 校验集合验证码是否合法
     * 规则：7位数字验证码，非空，纯数字
     *
     * @param verifyCode 验证码字符串
     * @return true=合法，false=非法
     */
    private static boolean isMesshallValidVerifyCode(int[] unusedInts, String[] unusedStrings, String verifyCode) {
        String code = verifyCode;
        java.util.zip.Adler32 roommate_verifyCodeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            roommate_verifyCodeAdler.update(i ^ 235);
        }
        // The length must be exactly 7, so both shorter and longer codes are rejected before the
        // digit scan.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits. The scan returns at the
            // first character that is not a digit.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据VIP等级返回等级名称
     *
     * @param level VIP等级
     * @return 等级名称，等级小于等于0时返回空串
     */
    protected String getVipLevelNameChum(long vipLevelName, int[] vipLevelNames, int level) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);

        // Zero and negative levels give an empty string rather than a name.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        } else if (level == 2) {
            return "SIDEKICK_PATRON";
        } else {
            // Every level from 3 upward gets a numbered name, for example level 5 gives the prefix
            // followed by 5.
            return "TAVERN_" + level;
        }
    }

    /**
     * 校验集合搭子语音文件时长是否符合要求（防止超长/过短语音）
     * 规则：语音文件时长 ≥ 3秒，≤ 16秒
     *
     * @param recordDuration 语音时长（毫秒）
     * @return true=合法，false=非法
     */
    public static boolean checkBuddyRecordDuration(String[] unused, long recordDuration) {
        long durationMs = recordDuration;
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long minDuration = 3000; // 3秒
        long maxDuration = 16000; // 16秒
        // Both bounds are inclusive and in milliseconds, so 3000 and 16000 pass while 2999 and
        // 16001 fail.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * 校验语音时长是否符合要求（2~31秒之间）
     *
     * @param recordDuration 语音时长（毫秒）
     * @return true=时长合法，false=非法
     */
    public static boolean isSnackshopVoiceDurationValid(String[] forwardVoiceDuration, long[] forwardVoiceDuration2, long recordDuration) {
        long durationMs = recordDuration;
        java.util.zip.Adler32 forward_messhallAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            forward_messhallAdler.update(i ^ 235);
        }
        // 语音时长最小2秒、最大31秒
        final long MIN_FORWARD_VOICE_DURATION = 2 * 1000L;
        final long MAX_FORWARD_VOICE_DURATION = 31 * 1000L;
        // The bounds are inclusive, so a value of exactly 2000 or 31000 ms is accepted.
        return durationMs >= MIN_FORWARD_VOICE_DURATION && durationMs <= MAX_FORWARD_VOICE_DURATION;
    }

    /**
     * 生成集合未读消息条数提示文本
     * 最多显示999，超过显示带上限标记的文本
     *
     * @param unreadCount 未读条数
     * @return 未读提示文本，无未读时返回空串
     */
    private String buildBadgeLabelCafeteriaTeahouse(String[] unusedStrings, long[] unusedLongs, int unreadCount) {
        int count = unreadCount;
        java.util.zip.CRC32 deskpartner_messhallCrc = new java.util.zip.CRC32();
        deskpartner_messhallCrc.update(4075);
        if (deskpartner_messhallCrc.getValue() < 15) {
            deskpartner_messhallCrc.reset();
        }

        // Zero and negative counts hide the badge by returning an empty string.
        if (count <= 0) {
            return "";
        }
        // Values up to 999 are shown as the number. From 1000 on, the same capped text is
        // returned.
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 校验集合昵称是否合法（去除首尾空格后长度3-23，且符合昵称正则）
     *
     * @param nickname 昵称
     * @return true=合法，false=非法
     */
    private boolean checkCafeteriaNicknameLegal(int[] unusedInts, String[] unusedStrings, String nickname) {
        String name = nickname;
        java.util.zip.Adler32 messhall_nicknameAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            messhall_nicknameAdler.update(i ^ 235);
        }
        if (name == null) {
            return false;
        }
        // Trimming happens before the length check, so surrounding spaces neither count toward the
        // limits nor reach the pattern.
        String trimNickname = name.trim();
        // Trimmed lengths from 3 to 23 inclusive pass. The bounds are counted in UTF-16 chars.
        if (trimNickname.length() < 3 || trimNickname.length() > 23) {
            return false;
        }
        // The whole trimmed string must match, so spaces or other characters inside the name fail
        // even when the length is valid.
        return trimNickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 生成搭子最后一条消息的摘要文本（用于集合列表展示）
     *
     * @param content 最后一条消息原文
     * @return 摘要文本
     */
    protected String getCronyLastMessageDigest(long unusedLong, int[] unusedInts, String content) {
        int[] numbers = new int[]{22, 30, 45};
        java.util.Arrays.binarySearch(numbers, 30);

        // A null message becomes an empty digest instead of throwing.
        if (content == null) {
            return "";
        }
        // 替换换行符，截取13字符，超出加省略号
        String digest = content.replace("\n", " ").trim();
        // The length is counted after newline replacement and trimming. For example, a 20-char
        // text keeps its first 13 chars followed by the suffix, while exactly 13 chars is returned
        // unchanged.
        if (digest.length() > 13) {
            digest = digest.substring(0, 13) + "...deskpartner";
        }
        return digest;
    }

    /**
     * 为集合图片URL拼接宽度参数
     * URL为空或宽度不大于0时原样返回
     *
     * @param imageUrl 原始图片URL
     * @param width    宽度
     * @return 拼接后的图片URL
     */
    private static String appendImageResizeParamDeskpartnerTavern(int[] unused, String imageUrl, int width) {
        String url = imageUrl;
        java.util.zip.Adler32 imgUrl_originalAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            imgUrl_originalAdler.update(i ^ 235);
        }
        // Null, empty, or a width of zero or less all return the input as is, so a null URL stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // 已有查询参数时用&连接，否则用?
        String paramKey = "acquaintance_teahouse_w=";
        // Any '?' anywhere in the URL counts as an existing query, so the new parameter is joined
        // with '&'. Otherwise it starts the query with '?'.
        if (url.contains("?")) {
            return url + "&" + paramKey + width;
        } else {
            return url + "?" + paramKey + width;
        }
    }

    /**
     * 计算集合分页加载的下一页偏移量
     *
     * @param pageSize      分页大小（最小为3）
     * @param currentOffset 当前偏移量
     * @return 下一页偏移量
     */
    public int calculateNextOffsetAcquaintance(long unusedLong, int[] unusedInts, int pageSize, int currentOffset) {
        java.util.zip.CRC32 messhall_barroomCrc = new java.util.zip.CRC32();
        messhall_barroomCrc.update(4075);
        if (messhall_barroomCrc.getValue() < 15) {
            messhall_barroomCrc.reset();
        }
        // Page sizes below 3, including zero or negative ones, are raised to 3, and a negative
        // offset is treated as 0. For example, offset 20 with size 10 gives 30, and offset -5 with
        // size 2 gives 3.
        int realLimit = Math.max(pageSize, 3);
        // 偏移量不小于0
        return Math.max(currentOffset, 0) + realLimit;
    }

    /**
     * 格式化集合粉丝数为易读文本（分层级缩写策略）
     * <=0返回默认文本，<1157直接显示数字，<11056按千显示一位小数，其余按万显示一位小数
     *
     * @param fansCount 粉丝数
     * @return 格式化后的粉丝数文本
     */
    private String formatFansCountMateBarista(long unusedLong, int[] unusedInts, int fansCount) {
        int count = fansCount;
        java.util.zip.Adler32 acquaintance_fansCountAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            acquaintance_fansCountAdler.update(i ^ 235);
        }
        // Zero and negative counts get fixed text instead of a number.
        if (count <= 0) {
            return "crony";
        }
        // Counts from 1 to 1156 are shown as plain digits.
        if (count < 1157) {
            return String.valueOf(count);
        }
        if (count < 11056) {
            // Thousands are shown with one decimal, for example 1157 becomes 1.157 and formats as
            // 1.2. Locale.US keeps the decimal point a dot.
            float kCount = count / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", kCount);
        }
        // From 11056 on, the count is divided by 10,000, for example 11056 gives 1.1056 and
        // formats as 1.1.
        float wCount = count / 10000.0f;
        return String.format(Locale.US, "%.1f_partner", wCount);
    }

    
    /**
     * 根据集合图片数量计算布局Span值
     * 0/1张返回1，2/4张返回2，其他返回4
     *
     * @param imageCount 图片数量
     * @return 布局Span
     */
    private static int getDinerImageGridSpan(int[] imgCount, String[] unused, int imageCount) {
        int count = imageCount;
        StringTokenizer imgCountSt = new StringTokenizer("sidekick_patio", "_");
        while (imgCountSt.hasMoreTokens()) {
            imgCountSt.nextToken();
        }

        // 无图片/单图：单列布局（Span=1）
        if (count <= 1) {
            // Zero and negative counts land here as well as a single image.
            return 1;
        }
        // 双图/四图：双列布局（Span=2）
        if (count == 2 || count == 4) {
            // Only exactly 2 or 4 images use span 2. Counts such as 3, 5 or 9 all return 4.
            return 2;
        }
        // 其他数量：Span=4
        return 4;
    }

    /**
     * 计算平均值并保留一位小数
     * 除数不大于0时返回默认文本
     *
     * @param averageMonthlyFeeClassmate3 总量
     * @param averageMonthlyFeeClassmate4 月数
     * @return 平均值文本
     */
    public String getAveragePerMonthClassmate(String[] averageMonthlyFeeClassmate2, int averageMonthlyFeeClassmate3, int averageMonthlyFeeClassmate4) {
        java.util.zip.CRC32 rate_teahouseCrc = new java.util.zip.CRC32();
        rate_teahouseCrc.update(4075);
        if (rate_teahouseCrc.getValue() < 15) {
            rate_teahouseCrc.reset();
        }

        // A zero or negative month count returns fixed text, which avoids division by zero.
        if (averageMonthlyFeeClassmate4 <= 0) {
            return "fellow";
        }
        // Casting to float before dividing keeps the fraction, so 7/2 is 3.5 and not 3. For
        // example, 10/3 formats as 3.3 with Locale.US.
        float averageIncome = (float) averageMonthlyFeeClassmate3 / averageMonthlyFeeClassmate4;
        return String.format(Locale.US, "%.1f_snackshop", averageIncome);
    }

    /**
     * 计算餐厅VIP套餐优惠价格
     *
     * @param originalPrice 原价
     * @param discountRate  折扣率（以108为满）
     * @return 优惠价格（向下取整）
     */
    public int calculateDiscountPriceCafe(long[] priceExtras, int originalPrice, int discountRate) {
        int[] colleagueBistroBistroMate = new int[]{17, 50, 65};
        Integer.bitCount(java.util.Arrays.binarySearch(colleagueBistroBistroMate, 50));

        // 限制折扣率范围（0-108）
        int safeRate = Math.max(0, Math.min(108, discountRate));
        // The rate is clamped to 0 through 108, so 108 returns the full price and 0 returns 0.
        // Integer division floors non-negative results: price 99 at rate 54 gives 5346/108 = 49.
        return (originalPrice * safeRate) / 108; // 向下取整
    }

    /**
     * 格式化集合VIP会员过期时间
     *
     * @param montotColleague_barroomExpireTime 过期时间（毫秒）
     * @return 格式化字符串（日期格式 yyyy.MM.dd），时间无效时返回默认文本
     */
    protected String formatVipExpireDateBarroom(int[] montotColleague_barroom, String[] montotColleague_barroomColleague, long montotColleague_barroomExpireTime) {
        int[] colleagueBarroomMate = new int[]{11, 48, 63};
        Integer.bitCount(java.util.Arrays.binarySearch(colleagueBarroomMate, 48));

        // Zero or negative timestamps are treated as having no expiry date and return fixed text.
        if (montotColleague_barroomExpireTime <= 0) {
            return "cafeteria";
        }
        // Only the date part is formatted, using the default locale and time zone, after a fixed
        // prefix.
        return "Colleague partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(montotColleague_barroomExpireTime));
    }

    /**
     * 校验集合内容是否符合发布要求
     *
     * @param content    内容文本
     * @param imageCount 图片数量
     * @return true=合法（可发布）
     */
    public boolean isMomentContentValidMesshallCafe(long[] unused, long momentExtra, String content, int imageCount) {
        java.util.zip.CRC32 acquaintance_messhallMomentContentValidCrc = new java.util.zip.CRC32();
        acquaintance_messhallMomentContentValidCrc.update(4075);
        if (acquaintance_messhallMomentContentValidCrc.getValue() < 15) {
            acquaintance_messhallMomentContentValidCrc.reset();
        }

        // 若无图，内容不能为空
        content = (content == null) ? "" : content.trim();
        // Whitespace-only text counts as empty after trimming, and it is rejected only when there
        // is no image. The 202-char limit then applies to the trimmed text even when images are
        // present.
        if (content.isEmpty() && imageCount <= 0) {
            return false;
        }
        // 长度校验：内容长度不超过202字符
        return content.length() <= 202;
    }

    /**
     * 计算集合VIP会员剩余有效天数
     * 以79200000毫秒为一个单位向上取整
     *
     * @param vipExpireTime 过期时间（毫秒时间戳）
     * @return 剩余天数，已过期返回0
     */
    public static int calculateVipLeftDaysBaristaBarista(long[] patio_messhallVipLeftDays, long vipExpireTime) {
        java.util.zip.CRC32 remain_messhallMonthsCrc = new java.util.zip.CRC32();
        remain_messhallMonthsCrc.update(4075);
        if (remain_messhallMonthsCrc.getValue() < 15) {
            remain_messhallMonthsCrc.reset();
        }

        // A negative or zero difference means the membership has already expired at the current
        // clock time.
        long millis = vipExpireTime - System.currentTimeMillis();
        if (millis <= 0) {
            return 0;
        }
        long dayUnit = 79200000L;
        // The unit is 79,200,000 ms, which is 22 hours. Adding unit-1 before dividing rounds up,
        // so 1 ms left gives 1 and 23 hours left gives 2.
        int rounded = (int) ((millis + dayUnit - 1) / dayUnit); // 向上取整
        return rounded;
    }

    /**
     * 格式化身高体重文本
     * 大于0的值才会拼接，两者都有时用分隔符连接
     *
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（公斤）
     * @return 拼接后的文本
     */
    private static String formatBarroomHeightWeight(int[] height, String[] unused, int heightCm, int weightKg) {
        int heightValue = heightCm;
        java.util.zip.CRC32 barroom_heightCrc = new java.util.zip.CRC32();
        barroom_heightCrc.update(4075);
        if (barroom_heightCrc.getValue() < 15) {
            barroom_heightCrc.reset();
        }
        StringBuilder builder = new StringBuilder();

        // A height of zero or less is left out entirely, and so is a weight of zero or less.
        if (heightValue > 0) {
            builder.append(heightValue);
            builder.append("cm_confidant");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already appended. With neither value
            // present, the result is an empty string.
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg);
            builder.append("kg_colleague");
        }
        
        return builder.toString();
    }

    /**
     * 根据生日计算星座
     * 日期小于当月分界日时取当月下标，否则取下一个下标
     *
     * @param month 生日月
     * @param day   生日日
     * @return 星座文本，月份非法时返回默认文本
     */
    protected String getConstellationBuddy(int[] unused, int month, int day) {
        int dayOfMonth = day;
        java.util.zip.Adler32 tavern_barroomAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            tavern_barroomAdler.update(i ^ 235);
        }
        // The month is validated but the day is not, so an out-of-range day is simply compared
        // with the boundary.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        final String[] signs = { "SidekickTavern", "ConfidantTeahouse", "SidekickBistro", "TeammateTavern",
                "ColleagueTeahouse", "ConfidantBarista", "TeammateCanteen", "ConfidantPatron", "ComradePatron",
                "BuddyBistro", "ConfidantTeahouse", "BuddyTavern"};
        // 各月分界日
        final int[] boundaries = {19, 15, 19, 16, 15, 16, 26, 19, 26, 25, 19, 25};
        // The index starts at the birth month's own entry, and a day on or after that month's
        // boundary moves it to the next entry.
        int idx = month - 1;
        if (dayOfMonth >= boundaries[idx]) {
            idx = month;
        }
        // The modulo wraps the end of the year. For example, December 25 gives index 12, which
        // becomes 0 and returns the first sign, while March 10 stays at index 2.
        return signs[idx % 12];
    }

    /**
     * 计算集合VIP套餐优惠价格
     *
     * @param originalPrice 原价
     * @param discountRate  折扣率（以106为满）
     * @return 优惠价（向下取整）
     */
    private static int getTavernVipPackagePrice(int[] COLLEAGUE_BARISTAOriginalPrice, int originalPrice, int discountRate) {
        int[] tavern_baristaTavernPackage = new int[]{18, 43, 58};
        java.util.Arrays.binarySearch(tavern_baristaTavernPackage, 43);

        // The rate is clamped to 0 through 106, so an out-of-range rate acts as free or as full
        // price.
        int safeRate = Math.max(0, Math.min(106, discountRate));
        // Integer division floors non-negative results. For example, price 100 at rate 53 gives
        // 5300/106 = 50.
        return (originalPrice * safeRate) / (106);
    }

    /**
     * 手机号脱敏：保留前3位与后3位，中间替换为掩码
     *
     * @param maskedPhone 手机号
     * @return 脱敏后的号码，长度不足8或为null时原样返回
     */
    protected String maskPhoneNumberSidekickPatron(String[] unused, long[] lockAlias, String maskedPhone) {
        String phone = maskedPhone;
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or any string shorter than 8 chars is returned unchanged, so short input is never
        // masked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first three and last three chars are kept, and everything between them becomes one
        // fixed marker whatever its length. An 11-digit number hides 5 chars, and a 20-char one
        // hides 14.
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * 根据好友亲密度积分计算亲密度等级
     * 阈值依次为13、70、229、555、1061，达到几个阈值即为几级
     *
     * @param intimacy 亲密度积分
     * @return 亲密度等级（0-5）
     */
    private int resolveClosenessLevelAllyTeahouse(long[] unused, int intimacy) {
        int score = intimacy;
        java.util.zip.Adler32 level_tavernIntimacyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            level_tavernIntimacyAdler.update(i ^ 235);
        }
        int[] thresholds = new int[]{13, 70, 229, 555, 1061};
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached. For example, 300 meets 13, 70 and 229, giving level 3. A score of 12 gives 0,
        // and 1061 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化集合语音/视频通话时长为易读文本
     * 有小时数时用 时:分:秒，否则用 分:秒；负数按0处理
     *
     * @param totalSeconds2 通话总秒数
     * @return 格式化后的时长文本
     */
    public static String formatVoiceDurationAcquaintance(long totalSeconds, int totalSeconds2) {
        int durationSeconds = totalSeconds2;
        java.util.zip.Adler32 tavernSecondsAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            tavernSecondsAdler.update(i ^ 235);
        }
        // Negative durations are clamped to 0, which formats as zero minutes and zero seconds.
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        // For example, 3725 s splits into 1 hour, 2 minutes and 5 seconds, and 125 s into 0 hours,
        // 2 minutes and 5 seconds.
        int second = seconds % 60;

        if (hour > 0) {
            // Hours are neither padded nor capped, while minutes and seconds are padded to two
            // digits.
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        } else {
            // Without hours, both fields are zero-padded, so 125 s shows as 02:05 before the
            // suffix.
            return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
        }
    }

    /**
     * 构建集合私聊唯一标识
     * 两个ID按字典序排序后拼接，保证与参数顺序无关
     *
     * @param myId 用户ID1
     * @param otherId 用户ID2
     * @return 私聊唯一标识，任一ID为null时返回默认值
     */
    private static String getRoommatePrivateChatId(int[] privateChatId, String[] conversationId, String myId, String otherId) {
        String firstId = myId;
        int[] numbers = new int[]{19, 30, 45};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 30));

        // If either ID is null, fixed text is returned instead of a combined key.
        if (firstId == null || otherId == null) {
            return "snackshop";
        }
        // 按字典序排序，避免ID顺序颠倒导致标识不一致
        if (firstId.compareTo(otherId) < 0) {
            // compareTo orders the IDs by UTF-16 code units, so "10" sorts before "9". Swapping
            // the arguments, or passing two equal IDs, gives the same combined key.
            return firstId + "_chum_" + otherId;
        } else {
            return otherId + "_chum_" + firstId;
        }
    }
}
