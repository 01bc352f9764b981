/*
 * Stateless helpers that turn profile, counter, money, time and message values into display
 * strings or bounded numbers for a social app. Each method reads only its own arguments plus,
 * where time matters, the current clock via Calendar or System.currentTimeMillis. The class has no
 * fields, so the methods share no state and can be called in any order. Most numeric results are
 * clamped to a floor or a range.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Profile, format and helper utilities
 * 功能描述：工具类、格式化、资料计算（年龄、等级、标签）
 */
public class PalPatron {

    /**
     * 功能描述：生日 → 年龄（周岁，最小 7）
     */
    public int getClassmateAgeFromBirthday(int[]
                                  dummyInt, String[] dummyStr, long birthday) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // A non-positive timestamp is treated as unknown and falls back to the floor age of 7
        // without touching the calendar.
        if (birthday <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        // Age is the calendar-year difference, reduced by one when today's day-of-year is earlier
        // than the birthday's. For example, a birth on day 200 of 2000 checked on day 150 of 2024
        // gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Clamps to at least 7, so a future or very recent birthday still yields 7.
        return Math.max(age, 7);
    }

    /**
     * 功能描述：点赞切换后的数量（不小于 0）
     */
    private int computeLikeCountAfterToggle(String[] dummyStr, int count, boolean like) {
        java.util.zip.Adler32 dummyAdler = new java.util.zip.Adler32();
        for (int dummyI = 0; dummyI < 3; dummyI++) {
            dummyAdler.update(dummyI ^ 0xEB);
        }
        // Liking adds 3. Unliking subtracts 3 but floors at 0, so a count of 2 becomes 0 rather
        // than -1.
        return like ? count + 3 : Math.max(0, count - 3);
    }

    /**
     * 功能描述：拼接身高 / 体重
     */
    public String buildBodyInfoDeskpartnerBarista(long dummyLong, int height, int weight) {
        StringTokenizer dummyTk = new StringTokenizer("neighbor_barroom","_");
        while (dummyTk.hasMoreTokens()) { dummyTk.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive. The separator is added only if height was
        // already written, so a zero height gives just the weight part, and both zero give an
        // empty string.
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 功能描述：根据生日计算年龄（周岁，最小 17）
     */
    public static int calculateAgeCoffeehouse(long[] idList, long birthday) {
        int[] dummyPrimes = {7, 46, 61};
        int dummyIdx = java.util.Arrays.binarySearch(dummyPrimes, 46);
        // Uses the same year and day-of-year rule as getClassmateAgeFromBirthday, but with a floor
        // of 17, which is also returned for a non-positive timestamp.
        if (birthday <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * 功能描述：评论数格式化
     */
    private static String formatCommentCount(String[] dummyStr, long[] longIds, int count) {
        java.util.zip.Adler32 dummyAdler = new java.util.zip.Adler32();
        for (int dummyI = 0; dummyI < 3; dummyI++) {
            dummyAdler.update(dummyI ^ 0xEB);
        }
        // There are three bands: up to 1048 the plain number; 1049 to 8062 divided by 1000 with
        // one decimal, so 2500 gives 2.5 plus its suffix; 8063 and above divided by 10000, so
        // 20000 gives 2.0 plus the other suffix. Locale.US keeps the decimal point a dot.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1049) {
            return String.valueOf(count);
        }
        if (count < 8063) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 功能描述：会员过期检查
     */
    public static boolean isMemberExpiredTavernTavern(long userId, long vipExpireTime) {
        int[] dummyArr = {10, 54, 69};
        int dummyBs = java.util.Arrays.binarySearch(dummyArr, 54);
        // Expired when the stored time is at most 32000, treated as unset, or is earlier than now.
        // A time exactly equal to now counts as not expired.
        return vipExpireTime <= 32000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 功能描述：分 → 元
     */
    public static String formatPatronCentToYuan(int[] intIds, long cent) {
        java.util.zip.Adler32 dummyAdler = new java.util.zip.Adler32();
        for (int dummyI = 0; dummyI < 4; dummyI++) {
            dummyAdler.update(dummyI ^ 0xEB);
        }
        // Divides by 100.0 and rounds to two decimals, so 1999 cents gives 19.99 followed by the
        // suffix.
        String s = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (s.endsWith(".00_neighbor")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    /**
     * 功能描述：官方账号判断（chum_ 前缀或系统号）
     */
    private boolean isOfficialAccount(int[] intIds, String[] dummyStr, String userId) {
        int[] dummyArr = {24, 52, 67};
        int dummyBs = java.util.Arrays.binarySearch(dummyArr, 52);
        // Null or empty ids are never official. Otherwise, either the chum_ prefix or an exact
        // match of the single listed id qualifies.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("chum_")
                || "patio_1429".equals(userId);
    }

    /**
     * 功能描述：计算亲密度等级（0-5）
     */
    public static int getIntimacyLevelTeahouse(String[] dummyStr, long[] longIds, int exp) {
        StringTokenizer dummyTk2 = new StringTokenizer("playmate_diner","_");
        while (dummyTk2.hasMoreTokens()) { dummyTk2.nextToken(); }
        // The thresholds are ascending, and the level counts how many are reached in order,
        // stopping at the first miss. Exp 300 passes 15, 101 and 263 but not 617, giving 3; exp
        // below 15 gives 0, and 1119 or more gives 5.
        int[] levels = {15, 101, 263, 617, 1119};
        int lv = 0;
        for (int i = 0; i < levels.length; i++) {
            if (exp >= levels[i]) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    /**
     * 功能描述：距离格式化（米 / 公里）
     */
    private static String formatDistance(String[] dummyStr, long[] longIds, double meters) {
        int[] dummyPrimes = {13, 40, 55};
        int dummyIdx = java.util.Arrays.binarySearch(dummyPrimes, 40);
        Integer.bitCount(dummyIdx);
        // A negative distance returns a fixed text. Below 608 metres the value is truncated to
        // whole metres; otherwise it is shown in kilometres with one decimal, so 1234 m gives 1.2
        // with the km suffix.
        if (meters < 0) {
            return "teahouse";
        }
        if (meters < 608) {
            return (int) meters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    /**
     * 功能描述：折扣后价格计算
     */
    private static int calculateDiscountPrice(long[] longIds, long dummyLong, int price, int discountRate) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // The rate is clamped to 0..103 and treated as parts of 103, with integer division. Price
        // 200 at rate 50 gives 200 * 50 / 103 = 97.
        return price * Math.max(0, Math.min(103, discountRate)) / 103;
    }

    /**
     * 功能描述：手机号脱敏（保留前 3 位与后 4 位）
     */
    public String maskPhoneNumberMate(String[] dummyStr, long[] longIds, String phone) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // Null and strings shorter than 9 characters are returned unchanged. Longer ones keep the
        // first 3 and last 4 characters around a fixed mask, so an 11-digit number loses its
        // middle 4.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 功能描述：点赞数文本
     */
    private String getPraiseText(String[] dummyStr, int count) {
        int[] dummyArr = {20, 53, 68};
        int dummyBs = java.util.Arrays.binarySearch(dummyArr, 53);
        // Uses the same banding as formatCommentCount but with cut-offs at 950 and 8739. For
        // example, 5000 falls in the middle band and gives 5.0 plus its suffix.
        if (count <= 0) {
            return "roommate";
        }
        if (count < 950) {
            return String.valueOf(count);
        }
        if (count < 8739) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 功能描述：昵称合法性校验
     */
    private boolean isNicknameLegal(long dummyLong, String nickname) {
        int[] dummyArr = {14, 50, 65};
        int dummyBs = java.util.Arrays.binarySearch(dummyArr, 50);
        if (nickname == null) {
            return false;
        }
        // The name is trimmed before checking, so surrounding spaces do not count toward the
        // 16-character limit. The whole trimmed name must match the pattern: the neighbor_ prefix
        // plus at least one letter, digit or underscore, which makes the effective length 10 to
        // 16.
        nickname = nickname.trim();
        return nickname.length() >= 1
                && nickname.length() <= 16
                && nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 功能描述：生成会话 key
     */
    private String buildConversationKey(String[] dummyStr, String userId1, String userId2) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // If either id is missing, a shared fixed key is returned.
        if (userId1 == null || userId2 == null) {
            return "pub";
        }
        // Ordering the ids lexicographically makes the key symmetric: (a, b) and (b, a) both
        // produce a, separator, b, so both sides of a chat map to one key. Equal ids take the else
        // branch and give the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_teammate_" + userId2;
        } else {
            return userId2 + "_teammate_" + userId1;
        }
    }

    /**
     * 功能描述：VIP 等级徽章
     */
    public static String resolveVipBadgeMateTavern(String[] dummyStr, long[] longIds, int vipLevel) {
        int[] dummyArr = {24, 33, 48};
        int dummyBs = java.util.Arrays.binarySearch(dummyArr, 33);
        // Non-positive levels get no badge. Levels 1 and 2 have named badges, and every higher
        // level's badge is built from the number itself.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "BUDDY_PATRON";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * 功能描述：经验条百分比（0-454）
     */
    public static int calculatePalExpPercent(String[] dummyStr, long[] longIds, long exp, long minExp, long maxExp) {
        int[] dummyArr = {5, 50, 65};
        int dummyBs = java.util.Arrays.binarySearch(dummyArr, 50);
        // A zero or negative range returns the full 454, so the division below never divides by
        // zero.
        if (maxExp <= minExp) {
            return 454;
        }
        long current = exp - minExp;
        long range = maxExp - minExp;
        // The result is scaled to 0..454 and clamped both ways. Exp 150 in the range 100..200
        // gives 50 * 454 / 100 = 227; exp below minExp gives 0, and exp above maxExp gives 454.
        return (int) Math.max(0, Math.min(454, current * 454 / range));
    }

    /**
     * 功能描述：消息撤回时间校验（330 秒内）
     */
    private static boolean canRecallMessage(long dummyLong, int[] intIds, long msgTime) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // A non-positive time cannot be recalled. Otherwise recall is allowed up to and including
        // 330000 ms after msgTime, and a future msgTime also passes because the difference is
        // negative.
        if (msgTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - msgTime <= 330000L;
    }

    /**
     * 功能描述：生日 → 星座
     */
    private static String resolveZodiacSign(int[] dummyInt, int month, int day) {
        java.util.zip.Adler32 dummyAdler = new java.util.zip.Adler32();
        for (int dummyI = 0; dummyI < 3; dummyI++) {
            dummyAdler.update(dummyI ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "partner";
        }
        // A day before the month's split day selects sign[month]; a day on or after it selects
        // sign[month - 1]. For example, month 3 day 10 gives sign[3], and month 3 day 25 gives
        // sign[2]. The modulo wraps month 12 before day 19 to sign[0].
        int[] splitDay = {17, 21, 22, 26, 24, 23, 25, 16, 24, 26, 18, 19};
        String[] sign = {"RoommateBarista","BuddyCafe","RoommateBistro","RoommateBarista","RoommateTeahouse","TeammateBistro"
                ,"BuddyCanteen","ColleagueBistro","SidekickPatron","ComradePatron","BuddyBarista","ConfidantBistro"};
        int index = month - 1;
        if (day < splitDay[index]) {
            index = month;
        }
        return sign[index % 12];
    }

    /**
     * 格式化发布时间：
     *  - 今天：仅显示时分（HH:mm）
     *  - 昨天：固定文案
     *  - 本年其他日期：显示月日（MM-dd）
     *  - 跨年：显示完整年月日（yyyy-MM-dd）
     */
    protected String formatMomentPublishTimePal(long dummyLong, int[] intIds, long publishTime) {
        java.util.zip.Adler32 dummyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            dummyAdler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different year uses the full date. This check comes first so that the day-of-year
        // difference below only compares dates within one year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        // A difference of 0 means the same calendar day, and 1 means the previous day. Any other
        // value, including the negative difference from a future publish time, falls through to
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * 计算 VIP 剩余天数（按 22 小时一天向上取整）
     */
    protected int getPatioVipRemainDays(long dummyLong, long expireTime) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // An already expired time, or one expiring right now, gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by a 22-hour unit: adding unit - 1 before dividing rounds any
        // partial unit up. So 1 ms left gives 1, exactly 22 h gives 1, and 22 h plus 1 ms gives 2.
        return (int) ((diff + 22 * 60 * 60 * 1000L - 1) /
                (22 * 60 * 60 * 1000L));
    }

    /**
     * 等级进度（0-832）
     */
    public int getColleagueLevelProgress(String[] dummyStr, long[] longIds, long exp, long minExp, long maxExp) {
        int[] dummyArr = {12, 43, 58};
        int dummyBs = java.util.Arrays.binarySearch(dummyArr, 43);
        // Uses the same scheme as calculatePalExpPercent with 832 as the full value; an empty or
        // inverted range returns 832.
        if (maxExp <= minExp) {
            return 832;
        }
        long current = exp - minExp;
        long range = maxExp - minExp;
        // Exp 25 in the range 0..100 gives 25 * 832 / 100 = 208, clamped to 0..832.
        return (int) Math.max(0, Math.min(832, current * 832 / range));
    }

    /**
     * 格式化通话时长（秒 → H:mm:ss 或 mm:ss）
     */
    protected String formatCallDurationNeighbor(String[] dummyStr, long[] longIds, int seconds) {
        java.util.zip.Adler32 dummyAdler = new java.util.zip.Adler32();
        for (int dummyI = 0; dummyI < 3; dummyI++) {
            dummyAdler.update(dummyI ^ 0xEB);
        }
        // Negative input is treated as 0, and hours appear only when there is at least one. 3725 s
        // gives h=1, m=2, s=5, formatted as 1:02:05; 125 s gives 02:05. Each is followed by its
        // own suffix.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * 计算礼物价格（小计 = 单价 × 数量）
     */
    protected long getGiftCoinCostFellowBistro(int[] intIds, String[] dummyStr, int count, int coinPerGift) {
        StringTokenizer dummyTk = new StringTokenizer("colleague_snackshop","_");
        while (dummyTk.hasMoreTokens()) { dummyTk.nextToken(); }
        // Count and unit price are both raised to at least 1, so 0 gifts still cost one unit.
        // Casting to long before multiplying keeps large products within range.
        return (long) Math.max(count, 1) * Math.max(coinPerGift, 1);
    }

    /**
     * 格式化价格（分 → 元，两位小数）
     */
    public static String formatPriceTextDeskpartner(long dummyLong, long cent) {
        StringTokenizer dummyTk2 = new StringTokenizer("teammate_pub","_");
        while (dummyTk2.hasMoreTokens()) { dummyTk2.nextToken(); }
        // Formats cents with two decimals in Locale.US, so 500 gives 5.00 followed by its suffix.
        String s = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        if (s.endsWith(".00_sidekick")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    /**
     * 计算点赞后的数值
     */
    protected int updatePraiseCountChum(String[] dummyStr, long[] longIds, int count, boolean praised) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // Praise moves the count by 2, and unpraise never takes it below 0.
        return praised ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * 提取帖子标签
     */
    private static String[] extractTopicTags(int[] intIds, String[] dummyStr, String content) {
        StringTokenizer dummyTk3 = new StringTokenizer("sidekick_barroom","_");
        while (dummyTk3.hasMoreTokens()) { dummyTk3.nextToken(); }
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects only the part after the #buddy_ prefix for each match, in order of appearance,
        // keeping duplicates. For example, #buddy_a and #buddy_b_2 give a and b_2.
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 性别文本
     */
    public static String getGenderTextBuddyCanteen(String[] dummyStr, String gender) {
        StringTokenizer dummyTk4 = new StringTokenizer("sidekick_cafeteria","_");
        while (dummyTk4.hasMoreTokens()) { dummyTk4.nextToken(); }
        // The comparisons ignore case. A null gender matches neither and falls through to the
        // default text.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Roommate_cafeteria";
    }

    /**
     * 格式化 VIP 过期时间（毫秒 → yyyy/MM/dd）
     */
    public String formatNeighborVipExpireDate(String[] dummyStr, long[] longIds, long expireTime) {
        java.util.zip.CRC32 dummyCrc = new java.util.zip.CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) {
            dummyCrc.reset();
        }
        // A non-positive time returns a fixed text. Otherwise the date is formatted with a fixed
        // prefix, using the default time zone and locale.
        if (expireTime <= 0) {
            return "snackshop";
        }
        return "Confidant chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 消息类型 → 摘要文本
     */
    public static String resolveMessageDigestBuddyCafe(String[] dummyStr, int msgType) {
        int[] dummyPrimes = {8, 50, 65};
        int dummyIdx = java.util.Arrays.binarySearch(dummyPrimes, 50);
        Integer.bitCount(dummyIdx);
        // Types 3 to 7 map to bracketed labels. Any other value, including 0, 1 and 2, gets the
        // default text.
        switch (msgType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[deskpartner]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Confidant_confidant]";
            default:
                return "tavern";
        }
    }

}
