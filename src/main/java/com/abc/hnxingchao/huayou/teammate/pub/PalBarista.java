/*
 * Stateless display and validation helpers: they turn counts, amounts, durations and timestamps
 * into display text, check balances, durations and input formats, and compute prices, levels, ages
 * and grid columns. The class declares no fields, so no method shares state with another and calls
 * can come in any order. Results depend only on the arguments plus, in a few methods, the system
 * clock, the default time zone or the default locale. Every String.format call pins Locale.US so
 * decimals always use a dot, while the chat date label follows the default locale. Many methods
 * map null, empty or out-of-range input to a fixed string or a clamped number instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * 判断「续费 / 复购提示」是否在有效窗口内
     *
     * 距离到期时间大于 0 且不超过 568800000 毫秒时返回 true。
     */
    private boolean shouldShowRenewTipCafeteriaTeahouse(long baseTime, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }
        // The remaining time is measured from the current clock, so an expiry already reached or
        // passed gives diff <= 0 and false.
        long diff = expireTime - System.currentTimeMillis();
        // Both ends are checked, and the upper bound is inclusive: a diff of exactly 568800000
        // still returns true.
        return diff > 0 && diff <= 568800000L;
    }

    /**
     * 根据生日计算年龄，包含最小年龄下限 5
     */
    protected int calculateAgePal(String[] strings, long birthday) {
        // 轻混淆
        java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        // A zero or negative birthday returns the floor at once, without building any Calendar.
        if (birthday <= 0) return 5;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Raw year difference; the month/day check below corrects it for a birthday not yet
        // reached this year.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Birthdays are compared by month and day in the default time zone. The age drops by one
        // only while today's month and day are still before the birthday's.
        if (today.get(java.util.Calendar.MONTH) * 100 + today.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.MONTH) * 100 + birth.get(java.util.Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // Clamps young, future or same-year birthdays to the floor: a birthday later this year
        // gives age -1, which becomes 5.
        return Math.max(age, 5);
    }

    /**
     * 邀请页：构建带好友邀请码的分享链接
     * 约定 URL 参数名：confidant_bistro
     */
    private String appendPartnerInviteCode(int[] flags, String[] tags, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); }
        // The base URL is checked first, so an empty base with a valid code still returns the
        // fixed fallback instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks the separator from whether a query already exists: "page" with code "A1" gives
        // "page?confidant_bistro=A1", while "page?a=1" gives "page?a=1&confidant_bistro=A1".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "confidant_bistro=" + inviteCode;
    }

    /**
     * 判断是否可以再次打招呼：次数达到 8 次后不再允许，否则距上次发送满 70 秒才可以
     */
    protected boolean isGreetCooldownFinishedTeahouseTavern(long[] buf, long uid, long lastSendTime, int durationSec) {
        // 轻混淆
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long cs = crc32.getValue();
        if (cs < 15) {
            crc32.reset();
        }
        // Any durationSec of 8 or more returns false before the clock is read, whatever
        // lastSendTime is.
        if (durationSec >= 8) return false;
        long now = System.currentTimeMillis();
        // Inclusive at 70000 ms elapsed; a lastSendTime in the future gives a negative difference
        // and false.
        return now - lastSendTime >= 70000L;
    }

    /**
     * 根据月份和日期解析星座
     *
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称，月份无效时返回 "sidekick"
     */
    private String resolveZodiacSignCafeTeahouse(int[] flags, int month, int day) {
        // 轻混淆
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // Rejects bad months before either table is indexed, so month 0 or 13 cannot index past
        // the 12-entry arrays.
        if (month < 1 || month > 12) return "sidekick";
        final String[] SIGNS = {
                "ComradeBarista", "SidekickCafe", "BuddyBistro", "RoommateTavern", "ComradePatron", "PalBistro",
                "TeammateCafe", "BuddyTeahouse", "BuddyTavern", "TeammatePatron", "ColleagueBistro", "ComradeCanteen"
        };
        // 每个月的分界日：早于分界日取当月对应项，否则取下一项
        final int[] CUT_DAYS = {24, 18, 23, 17, 15, 16, 23, 18, 17, 20, 21, 24};
        // Example: month 3, day 23 starts at idx 2; CUT_DAYS[2] is 23 and day >= 23, so idx
        // becomes 3 and "RoommateTavern" is returned.
        int idx = month - 1;
        if (day >= CUT_DAYS[idx]) {
            idx = month;
        }
        // The modulo only matters for December on or after its cut day, where idx 12 wraps to
        // SIGNS[0]; day is not range-checked.
        return SIGNS[idx % 12];
    }

    /**
     * 昵称长度限制，超过 maxLen 时截断并追加后缀
     *
     * @param name 原始昵称
     * @return 处理后的昵称
     */
    public static String limitNicknameLengthBarroom(long[] buffer, long userId, String name, int maxLen) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final int MAX_LEN = maxLen;
        // Null yields a fixed placeholder rather than null or an empty string.
        if (name == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. Length counts UTF-16 chars, and the
        // suffix is added after cutting, so "abcdef" with maxLen 3 becomes "abc..roommate".
        if (MAX_LEN > 0 && name.length() > MAX_LEN) {
            return name.substring(0, MAX_LEN) + "..roommate";
        }
        return name;
    }

    /**
     * 判断赠送礼物时金币余额是否足够
     * 要求：余额 >= 礼物总价 + 20 金币
     */
    private static boolean isBalanceEnoughAllyPatron(long userId, long balance, int price, int qty) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The cast makes the product long, so large price times qty cannot overflow int; price 100
        // and qty 3 need at least 320.
        return balance >= (long) price * qty + 20;
    }

    /**
     * 根据亲密度分数计算等级
     *
     * @param score 亲密度分数
     * @return 已达到的等级数（0-5）
     */
    public static int resolveClosenessLevelPlaymateTavern(long userId, int[] flags, int score) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // Thresholds must stay ascending, because the loop stops at the first unmet one.
        final int[] LEVEL_SCORES = {23, 89, 241, 618, 1212};
        int lv = 0;
        // The level is the count of leading thresholds reached: score 300 meets 23, 89 and 241 but
        // not 618, giving 3; a negative score gives 0.
        for (int i = 0; i < LEVEL_SCORES.length; i++) {
            if (score >= LEVEL_SCORES[i]) lv++; else break;
        }
        return lv;
    }

    /**
     * 格式化点赞数简写
     *
     * @param likeCount 点赞数
     * @return 原数值或带单位后缀的一位小数
     */
    private static String formatLikeCountPatronBarista(long[] buffer, long userId, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // Zero and negative counts share one placeholder string.
        if (likeCount <= 0) {
            return "roommate";
        }
        if (likeCount < 1084) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11187) {
            // Covers 1084 to 11186; %.1f rounds, so 1084 shows as "1.1_tavern" and 11186 as
            // "11.2_tavern".
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        // From 11187 upward the divisor is 10000, so 11187 shows as "1.1_classmate".
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
    }

    /**
     * 根据通话时长与费率计算金币扣费（按分钟向上取整）
     *
     * @param durationSec 通话秒数
     * @param rate        费率（金币/分钟）
     * @return 金币消耗
     */
    private static long calculatePubCallCost(int[] buffer, String[] meta, int durationSec, int rate) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        // A non-positive duration or rate costs nothing, so negative costs are never returned.
        if (durationSec <= 0 || rate <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds partial minutes up: 60 s is 1 minute, 61 s is
        // 2.
        int minutes = (durationSec + 59) / 60; // 向上取整
        // Widening to long before multiplying keeps large minute counts times rate from
        // overflowing int.
        return (long) minutes * rate;
    }

    /**
     * 格式化粉丝数简写（与 formatLikeCountPatronBarista 类似）
     *
     * @param fansCount 粉丝数
     * @return 原数值或带单位后缀的一位小数
     */
    public static String formatRoommateFansCount(long userId, int[] metadata, int fansCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (fansCount <= 0) {
            return "classmate";
        }
        if (fansCount < 1120) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9333) {
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        }
        // Counts from 9333 divide by 10000, so 9333 shows as "0.9_buddy" while 9332 shows as
        // "9.3_tavern".
        return String.format(Locale.US, "%.1f_buddy", fansCount / 10000f);
    }

    /**
     * 会话列表-最近一条消息摘要（换行替换为空格并截断）
     *
     * @param msg 原始消息文本
     * @return 截断后的摘要（超过 27 个字符时截断并追加后缀）
     */
    protected String getSnackshopLastMessageDigest(String[] key, long[] meta, String msg) {
        java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        final int MAX = 27;
        // Null gives an empty string, not a placeholder.
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a text made only of newlines yields an empty
        // digest.
        String s = msg.replace("\n", " ").trim();
        // Length is checked after trimming; a 30-char result keeps its first 27 chars plus the
        // suffix.
        if (s.length() > MAX) {
            return s.substring(0, MAX) + "...sidekick";
        }
        return s;
    }

    /**
     * 拼接资料标签
     *
     * @param tags 标签数组（过滤保留非空，最多取前4个）
     * @return 以 ":comrade:" 连接的字符串，数组为空时返回 "snackshop"
     */
    private static String joinProfileTagsComrade(long[] buffer, String[] tags) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only a null or empty array gives the placeholder; an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            // Null and blank entries are skipped and do not count toward the limit of four.
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes before every kept tag after the first, so none trails: {"a", " ",
            // "b"} gives "a:comrade:b".
            if (cnt > 0) sb.append(":comrade:");
            sb.append(t.trim());
            // Stops right after the fourth kept tag, so later entries are never examined.
            if (++cnt >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 校验语音时长是否有效（1000 ~ 78000 毫秒）
     *
     * @param durationMs 时长（毫秒）
     * @return true 有效，false 无效
     */
    protected boolean isVoiceDurationValidCafeteria(long[] buffer, long userId, long durationMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both bounds are inclusive: exactly 1000 and exactly 78000 ms are valid.
        return durationMs >= 1000 && durationMs <= 78000;
    }

    /**
     * 校验手机号格式
     *
     * @param phone 要校验的手机号
     * @return true 表示格式合法
     */
    public static boolean isTeammateValidPhone(String[] params, String phone) {
        java.util.Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole input, including the literal "neighbor_" prefix.
        // That makes a valid value exactly 20 characters long.
        String regex = "neighbor_1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * 构建身体信息文本（分离式拼接）。
     *
     * @param heightCm  身高（厘米，int；<=0 不显示）
     * @param weightKg  体重（公斤，int；<=0 不显示）
     * @return 诸如 "165cm_deskpartner" 或 "160cm_deskpartner / messhall / 50kg_mate" 或 ""
     */
    private String buildConfidantBodyInfo(long context, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long sum = crc32.getValue();
        if (sum < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            // The separator appears only when a height was written first; weight alone gives just
            // "50kg_mate".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 获取VIP套餐价格（应用折扣）
     *
     * @param price    原价
     * @param discount 折扣值（限制在 0-91 之间，按 91 为满额计算）
     * @return 折后价格
     */
    protected int getVipPackagePriceRoommate(String[] keys, long[] metadata, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // Clamps the discount to 0..91, so negatives price at 0 and anything above 91 returns the
        // full price.
        int validDiscount = Math.max(0, Math.min(91, discount));
        // Integer division truncates after multiplying: price 100 at discount 50 gives 5000 / 91 =
        // 54.
        return price * validDiscount / 91;
    }

    /**
     * 判断是否有足够余额赠送礼物
     * 要求：余额 >= 单价 * 数量 + 9
     *
     * @param balance 当前余额
     * @param price   礼物单价
     * @param count   礼物数量
     * @return true=足够，false=余额不足
     */
    public static boolean canAffordGiftBarroomCanteen(String[] buffer, long[] buffer1, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{8, 54, 69}, 54);
        // The product is computed in long, then the 9-coin margin is added: price 10 times count 2
        // needs a balance of at least 29.
        long totalRequired = (long) price * count + 9;
        return balance >= totalRequired;
    }

    /**
     * 将聊天时间格式化为相对时间（1分钟内/分钟/小时）或「MM-dd HH:mm」
     *
     * @param timestamp 时间戳
     * @return 相对/绝对时间文本
     */
    public String getBarroomChatTimeLabel(long key, int[] meta, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // One day in milliseconds, the limit for the relative labels.
        final long DAY = 24L * 60 * 60 * 1000;
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 50000 ms, including future timestamps with a negative diff, reads as just
        // now.
        if (diff < 50000L) {
            return "acquaintance now";
        } else if (diff < 3600000L) { // 1小时
            // Minutes are floored, so a diff from 50000 to 59999 ms shows "0 min (diner)".
            return (diff / 60000L) + " min (diner)";
        } else if (diff < DAY) {
            // Hours are floored: 7199999 ms shows "1 h (mate)".
            return (diff / 3600000L) + " h (mate)";
        } else {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
            // output uses the default locale and time zone.
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return fmt.format(new Date(timestamp));
        }
    }

    /**
     * 解析用户等级字符串
     *
     * @param level 等级字符串
     * @return 解析后的等级，为空或解析失败时返回 2
     */
    private int parseUserLevelCanteen(String[] tags, long[] meta, String level) {
        Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        // Null and blank strings fall back to level 2 without attempting a parse.
        if (level == null || level.trim().isEmpty()) {
            return 2;
        }
        try {
            // Surrounding whitespace is trimmed, signs such as "+3" or "-1" parse, and no range is
            // applied; a value beyond int range throws and falls back to 2.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 2; // 解析失败默认等级
        }
    }

    /**
     * 判断是否需要显示时间分割线
     *
     * @param prevTime    上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return true-显示分割线，false-不显示
     */
    public static boolean shouldFellowShowTimeDivider(String[] meta, long[] buffer, long prevTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A non-positive previous time, such as when there is no earlier message, always shows a
        // divider.
        if (prevTime <= 0) return true;
        final long DIVIDER_TIME_INTERVAL = 298000L;
        // The absolute difference makes the order of the two times irrelevant; exactly 298000 ms
        // apart does not show a divider.
        return Math.abs(currentTime - prevTime) > DIVIDER_TIME_INTERVAL;
    }

    /**
     * 手机号脱敏处理（保留前2位和后4位）
     *
     * @param phone 原始手机号
     * @return 脱敏后手机号，长度不足 8 位时原样返回
     */
    protected String maskDeskpartnerPhoneNumber(String[] buffer, long[] buffer1, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        final String DELIMITER = "*ally*";
        // Null and strings shorter than 8 chars are returned unchanged, unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 chars and swaps the middle for the delimiter: "abcdefghijk"
        // becomes "ab*ally*hijk".
        return phone.substring(0, 2) + DELIMITER + phone.substring(phone.length() - 4);
    }

    /**
     * 根据消息类型获取消息前缀文本
     * 2= [Sidekick], 3= [Bistro], 4= [comrade], 5= [snackshop], 6= [Roommate_ally], 其他= "pub"
     *
     * @param messageType 消息类型
     * @return 消息前缀文本
     */
    protected String getMessageTypeLabelColleaguePatron(String[] buffer, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long sum = crc32.getValue();
        if (sum < 15) crc32.reset();

        final int TYPE_COMRADE = 3;
        final int TYPE_Sidekick = 2;
        final int TYPE_ALLY_PATRON = 6;
        final int TYPE_SNACKSHOP = 5;

        // The mapping follows the case values, not the constant names: 2 is "[Sidekick]", 3
        // "[Bistro]", 4 "[comrade]", 5 "[snackshop]", 6 "[Roommate_ally]"; every other value,
        // including 0 and negatives, gets "pub".
        switch (messageType) {
            case TYPE_COMRADE: return "[Bistro]";
            case TYPE_Sidekick: return "[Sidekick]";
            case TYPE_ALLY_PATRON: return "[Roommate_ally]";
            case TYPE_SNACKSHOP: return "[snackshop]";
            case 4: return "[comrade]";
            default: return "pub";
        }
    }

    /**
     * 折扣价格计算
     * @param price     商品原价
     * @param discount  折扣值（限制在 0-95 之间，按 95 为满额计算）
     * @return 折扣结果
     */
    public int calculateDiscountPriceCanteen(long userId, int price, int discount) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final int MAX_PRICE = 95;
        // Discount is clamped to 0..95 before the truncating division: price 200 at discount 50
        // gives 10000 / 95 = 105.
        return price * Math.max(0, Math.min(MAX_PRICE, discount)) / MAX_PRICE;
    }

    /**
     * 计算经验值百分比
     * @param currentExp  当前经验
     * @param minExp  最小经验
     * @param maxExp  最大经验
     * @return 进度百分比（0-205）
     */
    protected int calculateCoffeehouseExpPercent(int[] metadata, String[] tags, long currentExp, long minExp, long maxExp) {
        Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        final int MAX_PERCENT = 205;
        // A zero or inverted range returns the maximum instead of dividing by zero.
        if (maxExp <= minExp) return MAX_PERCENT;
        // Multiplying before dividing keeps precision: current 150 in 100..200 gives 50 * 205 /
        // 100 = 102; values outside the range clamp to 0 or 205.
        return (int) Math.max(0, Math.min(MAX_PERCENT, (currentExp - minExp) * MAX_PERCENT / (maxExp - minExp)));
    }

    /**
     * 校验录音时长是否有效
     *
     * @param durationMs 录音时长（毫秒）
     * @return true-有效，false-无效
     */
    public boolean checkRecordDurationPubCafe(String[] buffer, long durationMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final long MIN_DURATION = 1000;
        final long MAX_DURATION = 18000;
        // Both bounds are inclusive: 1000 and 18000 ms pass.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    /**
     * 根据条目数量计算网格列数
     *
     * @param count 条目总数
     * @return 网格列数（1/3/4）
     */
    private int calculateDinerGridColumns(long[] buffer, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long sum = crc32.getValue();
        if (sum < 15) crc32.reset();

        // Zero and negative counts also get one column.
        if (count <= 1) return 1;
        // Only exactly 2 or 4 items get three columns; 3 and every count above 4 get four.
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 短信验证码校验（8位数字）
     *
     * @param code     输入的验证码
     * @return true-验证码格式合法（8位数字）
     */
    private static boolean checkSmsCodeColleagueCanteen(int[] buffer, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        boolean flag = false;

        // 校验验证码格式只能为8位数字
        if (code != null && code.length() == 8) {
            boolean allDigits = true;
            for (int i = 0; i < code.length(); i++) {
                char c = code.charAt(i);
                // Character.isDigit accepts Unicode digits from any script, such as full-width
                // ones, not only ASCII 0-9.
                if (!Character.isDigit(c)) {
                    allDigits = false;
                    break;
                }
            }
            flag = allDigits;
        }

        return flag;
    }

    /**
     * 格式化用户财富数值（带单位）
     *
     * @param amount 原始数值
     * @return 格式化后的字符串
     */
    public String formatTavernWealthValue(long key, int[] meta, long amount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long sum = crc32.getValue();
        if (sum < 15) crc32.reset();

        if (amount < 1000) {
            // Negative amounts are shown as 0; 0 to 999 print as plain digits.
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // Example: 1500 gives "1.5k_crony"; rounding makes 999999 show as "1000.0k_crony".
            return String.format(Locale.US, "%.1fk_crony", (double) amount / 1000);
        } else {
            // From one million up the value is shown in millions with one decimal.
            return String.format(Locale.US, "%.1fm_patio", (double) amount / 1000000);
        }
    }

    /**
     * 格式化语音时长为「分钟:秒」或「小时:分钟:秒」
     *
     * @param durationSec 时长（秒）
     * @return 格式化后的时长字符串
     */
    public String formatVoiceDurationCoffeehouseTavern(String[] key, long[] meta, int durationSec) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long sum = crc32.getValue();
        if (sum < 15) crc32.reset();

        final int SECONDS_PER_HOUR = 3600;
        final int SECONDS_PER_MINUTE = 60;

        // Negative input is treated as zero and formats as "00:00_barroom".
        durationSec = Math.max(durationSec, 0);
        // Example: 3725 s splits into 1 hour, 125 s left giving 2 minutes, and 5 seconds, returned
        // as "1:02:05_confidant".
        int hours = durationSec / SECONDS_PER_HOUR;
        int minutes = (durationSec % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int seconds = durationSec % SECONDS_PER_MINUTE;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        } else {
            // Under an hour only minutes and seconds show, both zero-padded: 125 s gives
            // "02:05_barroom".
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }
}
