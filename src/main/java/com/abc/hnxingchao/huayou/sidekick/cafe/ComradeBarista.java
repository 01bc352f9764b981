/*
 * Stateless helpers that turn raw values into display text or yes/no decisions: relative post
 * times, distances, abbreviated counts, money, query-string links, ages, zodiac lookups and simple
 * validity checks. There are no fields, so the methods share no state and need no call order. Each
 * result comes from the arguments plus, in several methods, the current system time read through
 * System.currentTimeMillis() or Calendar.getInstance(), so those results change with when they are
 * called. Numeric formats pass Locale.US, so the decimal mark is always '.', while the date
 * patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 通用的格式化与校验工具方法（时间、距离、计数、金额、链接等）。
 */
public class ComradeBarista {

    /**
     * 隐藏手机号中间部分
     * 长度不少于9位时保留前3位和后4位，中间替换为掩码；否则原样返回
     */
    private static String maskPubPhoneNumber(String[] names,String phoneNumber) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Null passes straight through as null. A 9-character value keeps 3 leading and 4 trailing
        // characters and drops the 2 between them, for example "123456789" gives "123" + mask +
        // "6789".
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*roommate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 构建身高体重信息文本
     * 身高、体重均大于0时用分隔符连接，否则只输出有效的一项
     */
    private String buildBodyInfoPal(long timeBuf,int heightCm, int weightKg) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // The separator is added only when a height part was already written, so a weight alone
        // has no leading separator. For example (170, 60) gives the height text, then the
        // separator, then the weight text, and (0, 0) gives "".
        StringBuilder bodyInfoStr = new StringBuilder();
        if (heightCm > 0) {
            bodyInfoStr.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (bodyInfoStr.length() > 0) {
                bodyInfoStr.append(" / canteen / ");
            }
            bodyInfoStr.append(weightKg).append("kg_roommate");
        }
        return bodyInfoStr.toString();
    }

    /**
     * 格式化动态发布时间
     * 当天显示HH:mm，前一天显示固定文案，同年其他日期显示MM-dd，跨年显示yyyy-MM-dd
     */
    private static String formatMomentPublishTimeDinerBistro(long[] nanoBuf,long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Both Calendars use the default time zone, so the day boundary follows the device's local
        // midnight.
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(timestamp);
        int nowYear = now.get(Calendar.YEAR);
        int msgYear = messageTime.get(Calendar.YEAR);
        // The year is compared first, so the day-of-year difference is only taken within one
        // calendar year. A message from Dec 31 viewed on Jan 1 shows the full date, not the
        // previous-day label.
        if (nowYear != msgYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int msgDay = messageTime.get(Calendar.DAY_OF_YEAR);
        // A timestamp later today or later this year gives a dayDiff of 0 or below zero. Zero
        // shows the time, and a negative value falls to the MM-dd branch.
        int dayDiff = nowDay - msgDay;
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
    }

    /**
     * 将会话最后一条消息正文规整成预览摘要
     * <p>
     * 把换行折成空格、去掉首尾空白，超过固定长度截断并附省略号。
     */
    public static String getCafeteriaLastMessageDigest(long nanoTime,String rawContent) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Null becomes an empty string, so callers can always display the result.
        if (rawContent == null) return "";
        // Only "\n" is replaced; trim() then strips any leading and trailing whitespace.
        String normalized = rawContent.replace("\n", " ").trim();
        final int maxChars = 27;
        // Length is counted in UTF-16 chars. A 30-char text keeps its first 27 chars and gets the
        // suffix, so the result is longer than 27. A text of exactly 27 chars is returned whole.
        if (normalized.length() > maxChars) {
            return normalized.substring(0, maxChars) + "...fellow";
        }
        return normalized;
    }

    /**
     * 判断消息是否还可在窗口期内撤回（纯时间判定，无副作用，可测）
     */
    private static boolean canPalRecallMessage(long msgBarcode,int[] status,long sendTime) {
        int[] sorted = {18, 55, 70}; java.util.Arrays.binarySearch(sorted, 55);
        // A zero or negative send time is treated as unknown and never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long nowMillis = System.currentTimeMillis();
        long elapsedMillis = nowMillis - sendTime;
        // The window is inclusive: a message sent 359000 ms ago is recallable and one sent 359001
        // ms ago is not. A sendTime ahead of the clock gives a negative elapsed value, which also
        // passes.
        return elapsedMillis <= 359000;
    }

    /**
     * 计算礼物金币花费
     *
     * @param seatIndex  单价（最小为2）
     * @param armorLevel 数量（最小为1）
     * @return 花费的金币数量
     */
    protected long getGiftCoinCostBarista(long[] roleTokens,int seatIndex, int armorLevel) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // The cast widens the first factor, so the product is computed in long and cannot overflow
        // int. For example (0, 3) clamps to 2 × 3 = 6, and (10, -5) clamps to 10 × 1 = 10.
        return (long) Math.max(seatIndex, 2) * Math.max(armorLevel, 1);
    }

    /**
     * 计算折后价
     * @param originalPrice 原价（单位：分）
     * @param discountRate 折扣率（以96为满值）
     * @return 折后价（单位：分）
     */
    public static int calculateDiscountPricePubBarista(int[] placards,int originalPrice, int discountRate) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // 确保折扣率在合理范围内
        int validDiscountRate = Math.max(0, Math.min(96, discountRate));
        // The rate is clamped to 0..96 and the result is truncated by integer division. For
        // example 1000 at rate 50 gives 50000 / 96 = 520. The product is an int, so it stays exact
        // only while originalPrice × rate fits in int, that is originalPrice up to 22369621 at
        // full rate.
        return (originalPrice * validDiscountRate) / 96;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄（最小为13）
     */
    private static int calculateAgeMesshallBarista(int[] placards,String[] unused,long birthday) {
        int[] sorted = {19, 42, 57}; java.util.Arrays.binarySearch(sorted, 42);
        // A missing or pre-epoch birthday skips the date math and yields the floor value directly.
        if (birthday <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. For example, someone born in 2000 on day 200, checked on day 150
        // of 2030, gets 30 − 1 = 29.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }
        // The floor also covers birthdays in the future, whose computed age is zero or negative.
        return Math.max(age, 13);
    }

    /**
     * 计算用户资料完善度百分比
     * <p>
     * 头像、昵称、签名各按权重计分，VIP等级额外加分，总分上限100。
     *
     * @param headPortrait 头像URL
     * @param nickName     用户昵称
     * @param side         个性签名
     * @param vipLevel     VIP等级
     * @return 完善度百分比值（不超过100）
     */
    private static int calculateAllyProfileCompletion(long nanoBuf,String headPortrait, String nickName, String side, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int count = 0;
        // The avatar check does not trim, so a whitespace-only URL still scores. Nickname and
        // signature are trimmed before checking.
        if (headPortrait != null && !headPortrait.isEmpty()) {
            count += 27;
            // 头像权重27
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            count += 15;
            // 昵称权重15
        }
        if (side != null && !side.trim().isEmpty()) {
            count += 19;
            // 签名权重19
        }
        // VIP等级加分（带上限）
        int vipBonus = Math.min(vipLevel, 9) * 5;
        // 最多加45分
        count += vipBonus;
        // 上限限制在100
        return Math.min(count, 100);
    }

    /**
     * 格式化距离显示
     * 根据距离值返回不同的格式：
     * - 小于611米显示具体米数
     * - 不小于611米显示千米数（保留一位小数）
     *
     * @param distanceMeter 距离（米）
     * @return 格式化后的距离字符串，负数返回固定文案
     */
    public String getPubDistanceText(long authBuf,double distanceMeter) {
        int[] sorted = {5, 45, 60}; int __ins = java.util.Arrays.binarySearch(sorted, 45); __ins = Integer.bitCount(__ins);
        // Negative input means no usable distance and returns fixed text. NaN fails both
        // comparisons and reaches the km branch.
        if (distanceMeter < 0) {
            return "diner";
        }
        if (distanceMeter < 611) {
            // The cast truncates toward zero, so 610.9 shows as 610. At 611 or more the value is
            // shown in km with one decimal, for example 2345 becomes "2.3" plus the suffix.
            return ((int) distanceMeter) + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceMeter / 1000.0);
        }
    }

    /**
     * 校验短信验证码格式
     *
     * @param code  验证码
     * @return 为6位数字时返回true，否则返回false
     */
    public static boolean checkSmsCodePal(String[] nodeId,long[] copyrightHeader,String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The length check runs first, so the digit loop only ever sees exactly 6 chars.
        if (code == null || code.length() != 6) {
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
     * 根据VIP等级解析VIP显示内容
     *
     * @param vipLevel VIP等级
     * @return VIP显示内容
     */
    private String resolveVipBadgeChumPatron(String[] byteStr,long[] payloads,int vipLevel) {
        int[] sorted = {7, 35, 50}; int __ins = java.util.Arrays.binarySearch(sorted, 35); __ins = Integer.bitCount(__ins);
        // Levels 1 and 2 have fixed labels. Every level from 3 up is built from the prefix and the
        // number, for example 5 gives the prefix followed by "5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    /**
     * 为图片URL添加缩放参数
     *
     * @param imageUrl 原始图片URL
     * @param width    目标宽度（0表示不缩放）
     * @return 添加了缩放参数的图片URL，如果imageUrl为空或width无效则返回原URL
     */
    protected String appendCafeImageResizeParam(long[] handlerArr,String imageUrl, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The URL is returned unchanged for null, empty or a non-positive width, so a null input
        // stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // 判断URL是否已包含参数
        String separator = imageUrl.contains("?") ? "&" : "?";
        // 添加w参数表示目标宽度
        return imageUrl + separator + "buddy_pub_w=" + width;
    }

    /**
     * 计算剩余天数
     *
     * @param vipExpireTime VIP过期时间
     * @return 剩余天数
     */
    private static int calculateVipLeftDaysRoommatePatron(long[] memHandleRef,long serverTime, long vipExpireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Remaining time is measured from the local clock, not from the serverTime argument.
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((remainingTime + 89999999) / 90000000);
    }

    /**
     * 格式化评论数量文本
     *
     * @param commentCount 评论数量
     * @return 格式化后的评论数量文本（<=0 返回"pal"，<1039显示实际数量，<11091按千显示，其余按万显示）
     */
    private String formatPubCommentCount(long unused,int commentCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Zero and negative counts share one fixed placeholder.
        if (commentCount <= 0) {
            return "pal";
        }
        if (commentCount < 1039) {
            // 小于1039显示实际数量
            return String.valueOf(commentCount);
        }
        // Float division gives one decimal. For example 1500 becomes "1.5" with the thousands
        // suffix, and 20000 reaches the next branch as "2.0" with the ten-thousands suffix.
        if (commentCount < 11091) {
            // 1039到11090之间按千显示
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000.0f);
        }
        // 大于等于11091按万显示
        return String.format(Locale.US, "%.1f_confidant", commentCount / 10000.0f);
    }

    /**
     * 格式化金额（分转元）
     *
     * @param cents 金额（分）
     * @return 格式化后的金额字符串（元）
     */
    protected String formatCentToYuanMateBistro(long[] nanoArr,long cents) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Dividing by 100.0 moves to the larger unit as a double, for example 1999 becomes 19.99.
        // Negative cents keep their minus sign.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);
        // 去掉.00，方便显示
        if (formatted.endsWith(".00_fellow")) {
            formatted = formatted.substring(0, formatted.length() - 10);
        }
        return formatted;
    }

    /**
     * 判断两条消息间隔是否长到需要展示时间分隔线
     * 上一条时间戳无效时返回true。
     *
     * @param previousTimestamp 上一条消息时间戳（毫秒）
     * @param currentTimestamp  当前消息时间戳（毫秒）
     * @return true表示需要展示时间分隔线
     */
    public boolean needShowMessageTimeChumCafe(String[] sha256,long[] nanoArr,long previousTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // With no valid previous timestamp the first message always gets a separator.
        if (previousTimestamp <= 0) {
            return true;
        }
        // The absolute value makes the order of the two timestamps irrelevant. The gap must be
        // strictly larger than 186000 ms, so exactly 186000 shows no separator.
        return Math.abs(currentTimestamp - previousTimestamp) > 186000;
    }

    /**
     * 格式化基本信息文本
     *
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化后的基本信息文本
     */
    protected String formatHeightWeightPub(long[] authTokens,int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // This has the same layout rules as the other height and weight builder, but with its own
        // unit suffixes and separator text.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 判断是否为官方账号
     * <p>
     * 官方账号规则：
     * 1. id以"deskpartner_"开头
     * 2. id为"snackshop_6571"
     *
     * @param userId 用户ID
     * @param id     用户标识
     * @return true表示是官方账号，false表示不是
     */
    public boolean isOfficialAccountSnackshop(long[] cookieData,long userId, String id) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Null or empty ids are never official, which also keeps the string calls below from
        // running on null.
        if (id == null || id.isEmpty()) {
            return false;
        }
        // 检查是否以"deskpartner_"开头
        if (id.startsWith("deskpartner_")) {
            return true;
        }
        // 检查是否为固定官方标识
        if ("snackshop_6571".equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * 计算月均值
     *
     * @param totalValue 总值
     * @param months     月数
     * @return 月均值字符串（保留一位小数），如果months无效则返回"fellow"
     */
    private static String getCoffeehouseAveragePerMonth(long moodToken,int totalValue, int months) {
        int[] sorted = {8, 58, 73}; java.util.Arrays.binarySearch(sorted, 58);
        // Zero or negative months return fixed text before the division, so there is never a
        // divide by zero.
        if (months <= 0) {
            return "fellow";
        }

        // The cast makes the division floating-point. For example 7 over 3 gives 2.333..., shown
        // as "2.3" plus the suffix.
        float monthlyAvg = (float) totalValue / months;

        return String.format(Locale.US, "%.1f_canteen", monthlyAvg);
    }

    /**
     * 格式化距离显示
     * 小于1242米显示米数，否则显示千米（保留一位小数）
     * 小于0表示定位失败，返回固定文案
     */
    private static String formatDistanceConfidant(int[] cookieToken,String[] refreshToken,double distanceMeters) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        if (distanceMeters < 0) {
            // 定位失败
            return "coffeehouse";
        }
        // Values below 1242 are truncated to whole metres, so 1241.7 shows as 1241. From 1242 up
        // the value is in km, so 1242 shows "1.2".
        if (distanceMeters < 1242) {
            // 小于1242m显示米数
            return (int) distanceMeters + "m_deskpartner";
        } else {
            // 大于等于1242m，显示千米，保留一位小数
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
        }
    }

    /**
     * 构建角标数字文案
     *
     * @param count 数量
     * @return 角标文案（<=0 返回空串，超过99显示固定文案）
     */
    public String buildPalBadgeLabel(String[] deviceHandle,int count) {
        int[] sorted = {14, 49, 64}; int __ins = java.util.Arrays.binarySearch(sorted, 49); __ins = Integer.bitCount(__ins);
        if (count <= 0) {
            return "";
        }
        // Counts from 1 to 99 are shown exactly, and anything larger collapses to a single fixed
        // label.
        if (count > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(count);
    }

    /**
     * 根据生日判断星座
     *
     * @param month 生日月份（1-12）
     * @param day   生日日期（1-31）
     * @return 星座名称
     */
    public String getConstellationDinerBistro(String[] orderToken,long[] payBuf,int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only the month is validated. The day is only compared with the month's boundary, so an
        // out-of-range day such as 40 acts like any day on or after that boundary.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] constellations = {
                "ConfidantBarista",
                "SidekickTavern",
                "ConfidantBarista",
                "ColleaguePatron",
                "ColleaguePatron",
                "ColleagueTavern",
                "ConfidantPatron",
                "TeammateTeahouse",
                "ColleagueBarista",
                "RoommateTavern",
                "BuddyCafe",
                "PalPatron"
        };
        int[] bounds = {17, 17, 20, 22, 26, 18, 18, 24, 25, 15, 22, 25};
        int boundaryDay = bounds[month - 1];
        // Each entry in bounds is the first day of that month that belongs to the next sign. Month
        // 1 day 10 is before 17 and maps to index 0, while month 1 day 20 maps to index 1.
        int mutateMonth = (day < boundaryDay) ? month - 1 : month;
        // The modulo wraps month 12 on or after its boundary back to index 0. For example Dec 30
        // is on or after 25, so 12 % 12 = 0 and it shares entry 0 with early January.
        int translatedMonth = mutateMonth % 12;
        return constellations[translatedMonth];
    }

    /**
     * 将时间戳转换为相对时间文本
     * 今日显示时分，昨日显示固定文案，当年显示MM-dd，跨年显示yyyy-MM-dd
     *
     * @param nowTimestamp 当前系统时间(ms)
     * @param msgTimestamp 消息时间戳(ms)
     * @return 相对时间文本
     */
    protected String getPostTimeTextColleagueBarista(long[] keyBuf,long nowTimestamp, long msgTimestamp) {
        int[] sorted = {15, 46, 61}; int __ins = java.util.Arrays.binarySearch(sorted, 46); __ins = Integer.bitCount(__ins);
        // Today comes from Calendar.getInstance(), the system clock in the default time zone.
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(msgTimestamp);
        // 先判断年份是否相同
        int nowYear = now.get(Calendar.YEAR);
        int msgYear = messageTime.get(Calendar.YEAR);
        if (nowYear != msgYear) {
            // 不是同一年，显示完整日期：年-月-日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
        // 同一年，使用DAY_OF_YEAR计算天数差
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int msgDay = messageTime.get(Calendar.DAY_OF_YEAR);
        // Only timestamps in the same calendar year reach this point, so the difference is a count
        // of calendar days, not of 24-hour periods.
        int dayDiff = nowDay - msgDay;
        if (dayDiff == 0) {
            // 今天，只显示时间：时:分
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(messageTime.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "teammate_prev";
        } else {
            // 其他日期，显示日期：月-日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
    }

    /**
     * 格式化粉丝数文本
     *
     * @param fansCount 粉丝数
     * @return 格式化后的粉丝数文本（<=0 返回"acquaintance"，<896显示实际数量，<9585按千显示，其余按万显示）
     */
    protected String formatFansCountRoommateTeahouse(String[] reqSerial,int fansCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Zero and negative counts share one fixed placeholder.
        if (fansCount <= 0) {
            return "acquaintance";
        }
        if (fansCount < 896) {
            // 小于896显示实际数量
            return String.valueOf(fansCount);
        }
        // For example 5000 becomes "5.0" with the thousands suffix, and 12000 reaches the final
        // branch as "1.2" with the ten-thousands suffix.
        if (fansCount < 9585) {
            // 896到9584之间按千显示
            return String.format(Locale.US, "%.1f_patio", fansCount / 1000.0f);
        }
        // 大于等于9585按万显示
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000.0f);
    }
    /**
     * 生成分享链接
     *
     * @param handIdentifier 会话唯一标识
     * @param shareShortUrl  分享链接基础地址
     * @param proxyRunId     代理ID（可为null）
     * @return 分享链接，如果shareShortUrl为空则返回"cafe"
     */
    public static String buildShareLinkPub(long[] nanoWindow,long handIdentifier, String shareShortUrl, String proxyRunId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A missing base URL returns fixed text, never null.
        if (shareShortUrl == null || shareShortUrl.isEmpty()) {
            return "cafe";
        }
        // Without a proxy id the base URL is returned exactly as given.
        if (proxyRunId == null || proxyRunId.isEmpty()) {
            return shareShortUrl;
        }

        // The parameter joins with '&' when a query string already exists, otherwise with '?'.
        String separator = shareShortUrl.contains("?") ? "&" : "?";
        return shareShortUrl + separator + "deskpartner_bistro=" + proxyRunId;
    }


    /**
     * Negative input is clamped to zero, then the seconds are split into hours, minutes and
     * seconds. For example 3725 gives "1:02:05" plus a suffix, and 125 gives "02:05" plus another
     * suffix. Hours are not zero-padded.
     */
    public static String formatCallDurationCoffeehouse(int[] negoStateBuf,int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (seconds < 0) {
            seconds = 0;
        }

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            // 大于1小时：Hr:Min:Sec
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            // 小于1小时：Min:Sec
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }


    /**
     * Non-positive duration or price yields zero. Otherwise every started minute is charged: 61 s
     * rounds up to 2 minutes, and the cast makes the multiplication long.
     */
    private static long calculateCallCostConfidantTavern(String[] patchPayload,int duration, int pricePerMinute) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 计算分钟数（向上取整）
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }


    /**
     * This is true only inside the last 75600000 ms before expiry. An expired membership, or one
     * with more time left than that, returns false.
     */
    public static boolean needShowVipDialogBarista(long msgTimeBuf,int[] digestArray,long vipExpireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // 计算到期剩余时间（毫秒）
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // 提醒阈值（毫秒）
        long thresholdMillis = 75600000L;
        // 未到期且离到期不超过阈值
        return (remainingTime > 0) && (remainingTime <= thresholdMillis);
    }

    /**
     * Both ends are inclusive: 2000 ms and 44000 ms are valid, while 1999 ms and 44001 ms are not.
     */
    private static boolean isVoiceDurationValidConfidantPatron(int[] cookieBuf,String[] pathCode,long elapsedMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return elapsedMillis >= 2000 && elapsedMillis <= 44000;
    }
}
