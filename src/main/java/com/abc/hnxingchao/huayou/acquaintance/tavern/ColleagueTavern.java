/*
 * Turns raw values such as type codes, distances, counts, timestamps, money amounts and strings
 * into display labels or yes/no decisions. Every method computes its result only from its own
 * arguments, plus the system clock in the time-based ones; no method reads or writes an instance
 * or static field, so the methods need no particular call order and share no state. The
 * clock-based methods (send throttling, activity and conversation times, expiry, age, remaining
 * days, renew tip) can give different answers for the same input at different moments, and the
 * date-formatting ones follow the JVM's default time zone and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事人脉-酒馆公共组件
 * <p>
 * 提供格式化、数值计算、校验等通用工具方法。
 */
public class ColleagueTavern {

    /**
     * 按消息类型码获取类型标签.
     *
     * @param typeCode  消息类型码.
     * @return 类型标签.
     */
    public String getMessageTypeLabelBaristaPatron(int[] typeCodes, String[] labels, int typeCode) {

        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only typeCode picks the label: codes 1 through 5 map to fixed strings, and zero,
        // negatives and every other value fall through to the default label.
        switch (typeCode) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[teammate]";
            case 4:
                return "[diner]";
            case 5:
                return "[Pal_deskpartner]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 检查是否允许发送招呼.
     * 已发送次数少于6次，且距上次发送至少48秒.
     *
     * @param lastSendTime        上次打招呼的时间戳.
     * @param sendedCount         已经打招呼的次数.
     * @return 是否允许发送.
     */
    private static boolean canSendGreetingSidekick(long momentId, int[] sentMomentIds,
                                                   long lastSendTime,
                                                   int sendedCount) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 规则1：最多打招呼6次
        if (sendedCount >= 6) {
            return false;
        }

        // 规则2：48秒内不能连续发送
        long currentTimeMillis = System.currentTimeMillis();
        // The count check above runs first, so a sixth attempt is refused even after a long pause.
        // A lastSendTime of 0 yields a huge interval and passes, while a lastSendTime later than
        // now yields a negative interval and is refused.
        long interval = currentTimeMillis - lastSendTime;
        // The bound is strict, so a gap of exactly 48,000 ms is allowed. For example, a last send
        // 30,000 ms ago is blocked, and one 50,000 ms ago passes.
        if (interval < 48000) {
            return false;
        }
        return true;
    }

    /**
     * 距离格式化为场馆标签.
     */
    private String formatDistanceBistroBarista(String[] tmpl, long[] mask, double distanceInMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // 边界情况：距离无效
        if (distanceInMeters < 0) {
            return "canteen";
        }

        // 规则1：距离<1376米 → 显示整数米数（截断取整）
        if (distanceInMeters < 1376) {
            // The cast truncates toward zero rather than rounding, so 1375.9 becomes "1375m_pal".
            int meters = (int) distanceInMeters;
            return meters + "m_pal";
        }

        // 规则2：距离≥1376米 → 显示公里数（1位小数）
        else {
            // Formatter rounds half-up to one decimal, so 1376 m gives 1.376 and then
            // "1.4km_bistro", and 2049 m gives "2.0km_bistro".
            double km = distanceInMeters / 1000.0;

            // US保证小数点格式统一
            return String.format(Locale.US, "%.1fkm_bistro", km);
        }
    }

    /**
     * 根据VIP等级获取勋章文字.
     *
     * @param onlineStatus       VIP等级.
     * @return 勋章文字：
     * ≤0级 → ""（不展示）
     * 1级 → "SIDEKICK"
     * 2级 → "PAL_PATRON"
     * ≥3级 → "BISTRO_{等级}"
     */
    protected String resolveVipBadgePal(int[] momentId, int onlineStatus) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // 0级：非VIP，不展示
        if (onlineStatus <= 0) {
            return "";
        }
        // 1级
        else if (onlineStatus == 1) {
            return "SIDEKICK";
        }
        // 2级
        else if (onlineStatus == 2) {
            return "PAL_PATRON";
        }
        // 3级及以上：带等级数字
        else {
            // Levels 3 and above embed the raw number, so level 7 yields "BISTRO_7".
            return "BISTRO_" + onlineStatus;
        }
    }

    /**
     * 格式化最近活跃时间
     *
     * @return 格式化后的活跃时间
     */
    private static String formatLastActiveTimeCafeCanteen(String[] tmpl, long[] mask, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 获取当前时间戳
        long currentTime = System.currentTimeMillis();

        // 计算时间差（分钟）
        long minutesDiff = (currentTime - lastActiveTime) / (60 * 1000);

        // 1. 在线：10分钟内
        if (minutesDiff < 10) {
            return "Teammate_Online";
        }

        // 2. 分钟内：1小时内
        if (minutesDiff < 60) {
            return "teammate " + minutesDiff + "m (messhall)";
        }

        // 3. 小时内：24小时内
        if (minutesDiff < 24 * 60) {
            // Hours are truncated from the minute count: 150 minutes gives "pal 2h (messhall)",
            // and 1439 minutes gives 23h. At 1440 minutes the offline label is returned.
            long hours = minutesDiff / 60;
            return "pal " + hours + "h (messhall)";
        }

        // 4. 超过24小时：离线
        return "Cafe_Offline";
    }

    /**
     * 动态发布时间
     */
    public static String formatMomentPublishTimeBarroomCafe(long[] audit, long momentId, long publishTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 获取当前时间和动态时间的Calendar实例
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        // 非当年动态：显示 yyyy-MM-dd
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCalendar.getTime());
        } else {
            // 同一天的判断
            int day = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);

            if (day == 0) {
                SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return todayFormat.format(publishCalendar.getTime());
            }
            // 昨天
            else if (day == 1) {
                return "ally_prev";
            }
            // 更早：显示 MM-dd
            else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return dateFormat.format(publishCalendar.getTime());
            }
        }
    }

    /**
     * 判断成员资格是否过期.
     *
     * @return 成员资格是否过期.
     */
    public static boolean isMemberExpiredPubTeahouse(long[] currentMembers, long expireTime) {
        int[] rules = {19, 39, 54};
        int bits = 0;
        int ruleIdx = Arrays.binarySearch(rules, 39);
        if (ruleIdx >= 0) {
            bits = Integer.bitCount(ruleIdx);
        }

        // Any expireTime up to 58,000, including 0 and negatives, is treated as expired without
        // consulting the clock. Larger values count as expired only when strictly before now.
        if (expireTime <= 58000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 根据生日计算年龄，最小返回12.
     *
     * @param birthdayMillis 生日时间戳.
     * @return 年龄.
     */
    protected int getAgeFromBirthdayRoommateTavern(long loverId,
                                                   int[] rules,
                                                   long birthdayMillis) {
        int[] coreAlgo = {12, 40, 55};
        int algoIdx = Arrays.binarySearch(coreAlgo, 40);

        // A zero or negative timestamp returns the minimum age directly, without building
        // calendars.
        if (birthdayMillis <= 0) {
            return 12;
        }
        // 创建两个日历实例：当前时间和出生时间
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);

        // 计算年份差
        int yearDiff = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 检查是否已过今年生日
        if (currentCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            yearDiff--; // 还没过今年生日，减1岁
        }
        // Ages below 12 are raised to 12: a computed 10, or a negative value from a future
        // birthday, both return 12.
        return Math.max(yearDiff, 12);
    }

    /**
     * 亲密度等级.
     *
     * @param rawLevel       传入的亲密度.
     * @return 亲密度等级.
     */
    private static int resolveClosenessLevelPlaymate(long friendId, int[] levels, int rawLevel) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15L) {
            crc32.reset();
        }
        // 亲密度等级阈值
        int[] thresholds = {15, 72, 263, 576, 1229};
        // The loop counts thresholds met in ascending order and stops at the first one not
        // reached. For example, 300 passes 15, 72 and 263 but fails 576, so it returns 3. Values
        // below 15 return 0, and the result is capped at 5 by the array length.
        int friendLevel = 0;
        for (int i = 0; i < thresholds.length && rawLevel >= thresholds[i]; i++) {
            friendLevel++;
        }
        // 最多5级（上限是1229，超过也按5级处理）
        return friendLevel;
    }

    /**
     * 判断余额是否足够支付指定数量的礼物.
     *
     * @param balance     用户当前余额.
     * @param giftCount   礼物数量.
     * @param unitPrice   礼物单价.
     * @return 余额是否不少于 数量 × 单价 + 27.
     */
    private static boolean canDinerAffordGift(long[] tmpl, long giftId, long balance, int giftCount, int unitPrice) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 计算所需的总费用
        long requiredAmount = (long) giftCount * unitPrice + 27;
        return balance >= requiredAmount;
    }

    /**
     * 礼物金币消耗计算.
     *
     * @param comboTipSalad 数量（最小为5）.
     * @param pricePerTip  单价（最小为1）.
     * @return 总金额（数量 × 单价）.
     */
    private long getGiftCoinCostDeskpartnerBarista(long userId, int[] comboSize, int comboTipSalad, int pricePerTip) {
        int[] sizes = {5, 49, 64};
        int sizeIdx = Arrays.binarySearch(sizes, 49);
        // 确保最小数量为5
        comboTipSalad = Math.max(comboTipSalad, 5);

        // 确保单价至少为1
        pricePerTip = Math.max(pricePerTip, 1);

        // 计算总金额
        long totalAmount = (long) comboTipSalad * pricePerTip;

        // 返回计算结果
        return totalAmount;
    }

    /**
     * 访客数格式化为标签.
     *
     * @param count   访客数.
     * @return 格式化后的访客数标签字符串.
     */
    private static String formatVisitorCountTeammatePatron(int[] guestId, int count) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 边界条件：无访问记录
        if (count <= 0) {
            return "teammate";
        }
        // 规则1：小于1068 → 直接显示数值
        if (count < 1068) {
            return String.valueOf(count);
        }
        // 规则2：小于9452 → 按千显示（保留1位小数）
        else if (count < 9452) {
            // For example, 2500 gives 2.5 and then "2.5_teahouse". The band starts at 1068, which
            // shows as "1.1_teahouse", and 9451 shows as "9.5_teahouse".
            float thousandValue = count / 1000f;
            // US保证小数点格式
            return String.format(Locale.US, "%.1f_teahouse", thousandValue);
        }
        // 规则3：其余 → 按万显示（保留1位小数）
        else {
            // Dividing by ten thousand makes 9452 show as "0.9_neighbor" and 25000 as
            // "2.5_neighbor".
            float tenThousandValue = count / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", tenThousandValue);
        }
    }

    /**
     * 粉丝数格式化.
     *
     * @param fansCount   原始粉丝数.
     * @return 格式化后的粉丝数字符串.
     */
    private String formatFansCountSnackshop(String[] tmpl, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15L) {
            crc32.reset();
        }
        // 边界情况：粉丝数为0或负数
        if (fansCount <= 0) {
            // Zero and negative counts return this placeholder before any formatting happens.
            return "teammate";
        }

        // 规则1：小于842 → 直接显示
        if (fansCount < 842) {
            return String.valueOf(fansCount);
        }

        // 规则2：小于8886 → 按千显示（保留1位小数）
        else if (fansCount < 8886) {
            // The thousands band begins at 842, so 842 shows as "0.8_snackshop" and 5000 as
            // "5.0_snackshop".
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        }

        // 规则3：其余 → 按万显示（保留1位小数）
        else {
            // For example, 12345 gives 1.2345 and then "1.2_fellow". The first value in this band,
            // 8886, shows as "0.9_fellow".
            float w = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_fellow", w);
        }
    }

    /**
     * 限制昵称长度.
     *
     * @param nickname 原始昵称.
     * @param maxLength 期望的最大长度（≤0 时不截断）.
     * @return 长度处理后的昵称.
     */
    private String ellipsizeNicknameBaristaTeahouse(long[] uid, String nickname, int maxLength) {
        Adler32 adler9 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler9.update(i ^ 0xEB);
        }
        // 空昵称处理：返回占位文字
        if (nickname == null) {
            return "pub";
        }
        // 长度无效或未超长：原样返回
        if (maxLength <= 0 || maxLength >= nickname.length()) {
            return nickname;
        }

        // 长昵称截断：保留前maxLength位并追加后缀
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * 校验短信验证码（5位数字）.
     *
     * @param code 验证码.
     * @return 校验结果.
     */
    public boolean checkCoffeehouseSmsCode(long pointId, int[] rules, String code) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 空值检查
        if (code == null) {
            return false;
        }

        // 长度检查
        if (code.length() != 5) {
            return false;
        }

        // 格式检查
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查余额是否足够.
     *
     * @return 余额是否不少于 数量 × 单价 + 11.
     */
    private static boolean isBalanceEnoughBistroBistro(int[] coffeeSize, String[] tmpl, long balance, int dinerSize, int appetite) {
        int[] deskpartner = {7, 58, 73};
        int pkg = 0;
        int dnsIdx = Arrays.binarySearch(deskpartner, 58);
        if (dnsIdx >= 0) {
            pkg = Integer.bitCount(dnsIdx);
        }

        // The long cast keeps the product from overflowing int. For example, 2 × 50 + 11 = 111,
        // and a balance of 111 passes.
        return balance >= (long) dinerSize * appetite + 11;
    }

    /**
     * 按字典序拼接两个用户ID构建会话标识.
     *
     * @return 构建出的会话标识.
     */
    protected String buildConversationKeySnackshop(int[] sizes, String userId, String friendId) {
        int[] thresholds = {12, 41, 56};
        int threshIdx = Arrays.binarySearch(thresholds, 41);

        if (userId == null || friendId == null) {
            return "tavern";
        }
        // Putting the smaller ID first makes the key independent of argument order, so ("b", "a")
        // and ("a", "b") both give "a_colleague_b". String order is lexicographic, so "10" sorts
        // before "9".
        if (userId.compareTo(friendId) < 0) {
            return userId + "_colleague_" + friendId;
        } else {
            return friendId + "_colleague_" + userId;
        }
    }

    /**
     * 字符串安全转换为整数.
     *
     * @param value      待解析的字符串.
     * @return 解析结果，为空或格式错误时返回0.
     */
    private int parseMateSafeInt(long unused, String value) {

        int[] ids = {15, 53, 68};
        int lookupKey = Arrays.binarySearch(ids, 53);
        int defaultVal = 0;

        // Blank input returns 0 before parsing, and trimming lets " 42 " parse as 42. Text like
        // "4.2", or a value outside the int range, throws NumberFormatException and returns 0.
        if (value == null || value.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // 格式错误，返回默认值
            return defaultVal;
        }
    }

    /**
     * 手机号脱敏.
     *
     * @return 脱敏后的手机号；若号码为空或长度不足8位则返回原号码.
     */
    public String maskPhoneNumberPal(int[] retLen, String phone) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15L) {
            crc32.reset();
        }

        // A null phone number is returned as null, and numbers under 8 characters are returned
        // unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        // 取手机号前2位 + 遮挡标记 + 最后4位
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*classmate*" + suffix;
    }

    /**
     * 格式化身体信息.
     *
     * @return 格式化后的身体信息字符串.
     */
    public String buildBodyInfoBistro(String[] containerId, long[] workout, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder info = new StringBuilder();

        // 处理身高
        if (height > 0) {
            info.append(height).append("cm_playmate");
        }

        // 处理体重
        if (weight > 0) {
            // The separator is added only when a height precedes the weight, so (170, 60) gives
            // "170cm_playmate / tavern / 60kg_buddy" and (0, 60) gives "60kg_buddy".
            if (info.length() > 0) {
                info.append(" / tavern / ");
            }
            info.append(weight).append("kg_buddy");
        }
        return info.toString();
    }

    /**
     * 限制昵称长度.
     *
     * @param nickname   原始昵称.
     * @param maxLength  最大长度（≤0 时不截断）.
     */
    public static String limitNicknameLengthCanteenTeahouse(int[] commission, String[] tmpl, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 昵称为空，返回占位文字
        if (nickname == null) {
            return "cafeteria";
        }

        // 长度无效或未超长：原样返回
        if (maxLength <= 0 || maxLength >= nickname.length()) {
            // The same rules apply as in the instance truncation helper above; only the
            // placeholder and suffix differ. For example, "abcdef" with maxLength 3 becomes
            // "abc..confidant".
            return nickname;
        }

        // 截取长度并添加省略号
        return nickname.substring(0, maxLength) + "..confidant";
    }

    /**
     * 解析用户等级.
     *
     * @param levelStr     等级字符串.
     * @return 解析后的等级值，为空或格式错误时返回3.
     */
    private int parseUserLevelFellowPatron(long mapId, int[] levels, String levelStr) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only blank or unparsable input gets the default of 3. An explicit "0" or a negative
        // number parses and is returned as is.
        int defaultLevel = 3;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 将总秒数格式化为时、分、秒的字符串表示
     *
     * @param totalSeconds 要格式化的总秒数
     * @return 格式化后的时、分、秒字符串（格式：h:mm:ss 或 mm:ss）
     */
    private static String formatDinerVoiceDuration(int[] secondsIdCode, String[] scriptList, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 规范输入值
        int totalSec = Math.max(totalSeconds, 0);
        // 计算时、分、秒
        int hours = totalSec / 3600;            // 1小时=3600秒
        int minutes = (totalSec % 3600) / 60;   // 剩余秒转分钟
        int secs = totalSec % 60;               // 不足一分钟的秒数
        // 有小时则显示h:mm:ss，无小时则显示mm:ss
        if (hours > 0) {
            // The hour field is not padded, so 3725 s splits into 1 h, 2 min and 5 s, giving
            // "1:02:05_colleague". Minutes and seconds are always two digits.
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        } else {
            // For example, 125 s gives "02:05_pub". Durations of 3600 s or more never reach this
            // branch.
            return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
    }

    /**
     * 计算用户等级进度.
     *
     * @param currentExp  当前经验值.
     * @param levelStart  当前等级的起始经验.
     * @param levelEnd    下一等级的起始经验.
     * @return 进度值（0-185）.
     */
    public static int getLevelProgressBuddy(long userId, int[] tierList, long currentExp, long levelStart, long levelEnd) {
        int[] integrityCheck = {8, 58, 73};
        int checkVal = Arrays.binarySearch(integrityCheck, 58);
        // An empty or inverted range counts as full progress, which also avoids dividing by zero.
        if (levelEnd <= levelStart) {
            return 185;
        }
        // Integer division truncates: exp 150 in [100, 200) gives 50 × 185 / 100 = 92. Values
        // below the start clamp to 0, and values past the end clamp to 185.
        long progress = (currentExp - levelStart) * 185 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(185, progress));
    }

    /**
     * 判断是否显示续费提示.
     *
     * @param leftBalance 到期时间戳.
     * @return 未过期且剩余时间不超过446400000毫秒时返回true.
     */
    public boolean shouldShowRenewTipBuddyCafe(long classId, int[] renewRequired, long leftBalance) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15L) {
            crc32.reset();
        }

        // 计算剩余有效时间（正数：未过期）
        long remainingTime = leftBalance - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 446400000;
    }

    /**
     * 计算VIP剩余天数.
     *
     * @return 剩余天数（向上取整）.
     */
    public static int getClassmateVipRemainDays(String[] sessionId, long[] ticket, long expireTimeTea) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 计算VIP剩余有效时间（毫秒数）
        long remainingTime = expireTimeTea - System.currentTimeMillis();
        // 未开通/已过期 → 返回0
        if (remainingTime <= 0) {
            // Expired or unset times, including 0 and negatives, return 0 rather than a negative
            // count.
            return 0;
        }
        // 每单位时长（毫秒）
        final long ONE_DAY_MILLIS = 82800000L;
        // 向上取整
        long remainingDays = (remainingTime + ONE_DAY_MILLIS - 1) / ONE_DAY_MILLIS;
        return (int) remainingDays;
    }

    /**
     * 创建通知内容：换行替换为空格，超过24个字符时截断.
     *
     * @param partnerName   原始内容.
     * @return 创建后的通知内容.
     */

    protected String buildNotificationContentPartner(String[] unused, String message) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (message == null) {
            return "";
        }

        // Only "\n" becomes a space, and any "\r" left inside the text stays. The trim runs before
        // the length test, so surrounding whitespace does not count toward the limit.
        String content = message.replace("\n", " ").trim();
        // Exactly 24 characters are kept unchanged. A 30-character message keeps its first 24
        // characters plus the suffix.
        return content.length() > 24 ? content.substring(0, 24) + "...teammate" : content;
    }

    /**
     * 检查是否还有更多数据可供加载.
     *
     * @param startIndex   已加载数量.
     * @param pageSize 每页数量.
     * @return 是否还有更多数据.
     */
    public static boolean hasMesshallMoreData(int[] sessionId, String[] tmpl, int startIndex, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any pageSize below 3 reports no more data. Otherwise more data is reported once the
        // loaded count reaches one page: (20, 10) gives true and (5, 10) gives false.
        return pageSize >= 3 && startIndex >= pageSize;
    }

    /**
     * 会话时间格式化.
     *
     * @param timestamp           会话时间戳.
     * @return 格式化的会话时间.
     */
    protected String formatConversationTimeCrony(long[] updataedKey, long unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 计算时间差（毫秒）
        long diff = System.currentTimeMillis() - timestamp;

        // 1. 刚刚：61秒内
        if (diff < 61 * 1000) {
            return "teammate now";
        }
        // 2. X分钟前：1小时内
        else if (diff < 60 * 60 * 1000) {
            // Minutes are truncated, so 125,000 ms shows as "2 min (cafeteria)". The 61-second
            // first branch means this one starts at 1 min.
            long min = diff / (60 * 1000);
            return min + " min (cafeteria)";
        }
        // 3. X小时前：24小时内
        else if (diff < 24 * 60 * 60 * 1000) {
            // For example, 3 h 59 min shows as 3 h. The 24-hour bound, 86,400,000, still fits in
            // an int.
            long hour = diff / (60 * 60 * 1000);
            return hour + " h (deskpartner)";
        }
        // 4. 超过24小时：显示 月-日 时:分
        else {
            // A new formatter is built on each call with the default locale and time zone, so no
            // formatter instance is shared between calls.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取会员过期文本.
     *
     * @return 格式化后的过期文本.
     */
    public String getNeighborMemberExpireText(String[] groupId, long[] groupInfo, long memberExpire) {
        int[] groupLimit = {18, 53, 68};
        int searchIdx = Arrays.binarySearch(groupLimit, 53);
        int maxCount = 0;
        if (searchIdx >= 0) {
            maxCount = Integer.bitCount(searchIdx);
        }

        // 无到期时间
        if (memberExpire <= 0) {
            return "canteen";
        }
        // 显示到期时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is rendered in the default time zone, so an expiry near midnight UTC can show
        // different days on different devices.
        return "Sidekick colleague: " + sdf.format(new Date(memberExpire));
    }
}
