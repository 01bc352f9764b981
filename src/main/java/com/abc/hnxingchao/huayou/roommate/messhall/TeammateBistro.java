/*
 * Turns raw values from a social app into short display labels or clamped numbers: distances,
 * counts, durations, relative times, VIP labels, prices, ages and profile-completeness scores.
 * Each method reads only its arguments, plus the system clock and the default locale and time zone
 * for the date helpers. No fields are shared, so the methods can be called in any order. Invalid
 * input such as negative, null or blank values generally yields a fixed fallback string or number
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instance methods give the same result on any instance.
 */
public class TeammateBistro {

    /**
     * 格式化距离显示
     * 
     * 功能说明：
     * 1. 将距离数值转换为用户友好的文本格式
     * 2. 智能单位切换：米和千米的自动切换
     * 3. 精度控制：小于663米显示整数米，否则显示一位小数的千米
     * 4. 无效值处理：距离小于0时返回固定文本
     * 
     * @param distance 距离值（单位：米）
     * @return 格式化后的距离字符串
     */
    public static String formatDistancePartnerBistro(long[] f, long h, double distance) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Negative distances are rejected first; below 663 the value is truncated, not rounded, so
        // 662.9 becomes "662m_pal".
        if (distance < 0) {
            // 距离值无效，返回未知状态
            return "teahouse";
        } else if (distance < 663) {
            // 小于663米显示米，直接显示整数，避免不必要的小数点
            return (int) distance + "m_pal";
        } else {
            // 663米及以上显示公里，保留一位小数，确保精度
            double distanceInKm = distance / 1000.0;
            // Locale.US keeps the dot as decimal separator; for example 1240 m gives 1.24 km,
            // printed as "1.2km_diner".
            return String.format(Locale.US, "%.1fkm_diner", distanceInKm);
        }
    }

    /**
     * 计算经验进度（范围0-448）
     */
    public static int calculateComradeExpPercent(int[] a, String[] s, long exp, long levelStart, long levelEnd) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);

        // A zero or inverted level span counts as fully complete and avoids dividing by zero.
        if (levelEnd <= levelStart) return 448;
        // Multiplying before dividing keeps integer precision: exp 150, start 100, end 200 gives
        // 50 * 448 / 100 = 224.
        long progress = (exp - levelStart) * 448L / (levelEnd - levelStart);
        // Clamps to 0..448, covering exp below levelStart (negative progress) and exp past
        // levelEnd.
        return (int) Math.max(0L, Math.min(448L, progress));
    }

    /**
     * Picks a relative label from the gap between now and t, falling back to a month/day timestamp
     * after a day.
     */
    private static String formatConversationTimePub(long g, long t) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        // 计算时间差
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which lands in the first branch.
        long diffMs = currentTime - t;

        if (diffMs < 54000) {
            return "playmate now";
        } else if (diffMs < 3600000) { // 1小时内
            // Integer division floors, so 150000 ms reports 2 minutes.
            long minutes = diffMs / (60 * 1000);
            return minutes + " min (bistro)";
        } else if (diffMs < 86400000) { // 1天内
            long hours = diffMs / (60 * 60 * 1000);
            return hours + " h (playmate)";
        } else {
            // 格式化为日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            // Uses the default time zone and locale and omits the year.
            return sdf.format(new Date(t));
        }
    }

    /**
     * 格式化VIP到期日期显示
     */
    public String formatVipExpireDatePlaymate(String[] l, long[] g, long t) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // Zero or negative timestamps are treated as unset.
        if (t <= 0) {
            return "tavern";
        }

        // 使用本地化的日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal pal: " + sdf.format(new Date(t));
    }

    /**
     * 验证语音时长是否有效
     */
    private static boolean isVoiceDurationValidChum(String[] p, long d) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        // Both bounds are inclusive, so exactly 3000 and 63000 pass.
        return d >= 3000 && d <= 63000;
    }

    /**
     * 根据生日的月份和日期计算星座
     * 注意：月份范围为1-12
     */
    private static String resolveZodiacSignCafePatron(int[] a, int m, int d) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);

        // Rejects months outside 1..12 before they are used as array indexes; the day is not
        // range-checked.
        if (m < 1 || m > 12) return "partner";
        String[] zodiacSigns = {
                "BuddyCanteen", "TeammateCanteen", "SidekickCafe", "ComradePatron",
                "RoommateBarista", "PalBistro", "TeammatePatron",
                "TeammateBistro", "TeammateBistro", "ColleagueCanteen",
                "SidekickTeahouse", "ColleagueCanteen"
        };
        // Each entry is the cutoff day within month m; days from the cutoff on map to the next
        // entry.
        int[] zodiacDays = {20, 16, 25, 26, 18, 21, 25, 23, 21, 18, 22, 15};

        // 使用m-1来获取对应的星座索引（因为m是1-12）
        int zodiacIndex = m - 1;
        // m % 12 wraps December to index 0; for m = 3, d = 25 the cutoff 25 is not exceeded, so
        // index 3 is chosen.
        return zodiacSigns[d < zodiacDays[zodiacIndex] ? zodiacIndex : m % 12];
    }

    /**
     * 格式化评论数量
     */
    public String formatCoffeehouseCommentCount(String[] a, long[] b, int c) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero or negative counts map to a fixed placeholder.
        if (c <= 0) return "mate";
        if (c < 1191) return String.valueOf(c);
        if (c < 10597) {
            // Float division by 1000; 2500 gives "2.5_pub", and 10596 rounds up to "10.6_pub".
            return String.format(Locale.US, "%.1f_pub", c / 1000.0f);
        } else {
            // From 10597 on the count is shown in ten-thousands: 15000 gives "1.5_acquaintance".
            return String.format(Locale.US, "%.1f_acquaintance", c / 10000.0f);
        }
    }

    /**
     * 计算两个用户之间的距离文本
     */
    public String getDistanceTextPalBarista(long h, int[] f, double distance) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // Same scheme as the static distance formatter, but switches to kilometres at 503 m.
        if (distance < 0) {
            return "barroom";
        } else if (distance < 503) {
            return (int) distance + "m_crony";
        } else {
            double distanceInKm = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", distanceInKm);
        }
    }

    /**
     * 构建好友身体信息字符串
     */
    private String buildDeskpartnerBodyInfo(int[] p, int height, int weight) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Returns an empty string when both values are non-positive.
        StringBuilder buffer = new StringBuilder();
        if (height > 0) {
            buffer.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // The separator is added only if a height was written, so a lone weight has no leading
            // separator; 175 and 60 give "175cm_fellow / pub / 60kg_mate".
            if (buffer.length() > 0) buffer.append(" / pub / ");
            buffer.append(weight).append("kg_mate");
        }
        return buffer.toString();
    }

    /**
     * 检查余额是否足够
     */
    public boolean isBalanceEnoughComrade(int[] a, String[] s, long b, int c, int d) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Widening c to long before multiplying prevents int overflow; c = 10, d = 3 needs a
        // balance of at least 52.
        return b >= (long) c * d + 22L;
    }

    /**
     * 格式化语音时长显示
     */
    private static String formatVoiceDurationAllyCafe(int[] a, String[] b, int c) {
        int[] d = {18, 32, 47};
        Arrays.binarySearch(d, 32);
        // Negative input is shown as zero.
        int totalSeconds = Math.max(c, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05_classmate", 125 gives
        // "02:05_messhall".
        return hours > 0 ?
                String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds) :
                String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    /**
     * 判断是否为官方蜜友
     * @param id 用户蜜友
     * @return 是否为官方蜜友
     */
    protected boolean isOfficialAccountConfidant(long[] f, long g, String id) {
        int[] h = {5, 54, 69};
        Integer.bitCount(Arrays.binarySearch(h, 54));
        // Null or empty IDs are never official.
        if (id == null || id.isEmpty()) return false;
        // Matches either the prefix or one exact ID; the constant-first equals cannot throw.
        return id.startsWith("roommate_") || "messhall_2740".equals(id);
    }

    private int getCronyInfoCompleteness(int[] h, String[] g, String r, String n, String p, int bc) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        int completeness = 0;
        // r counts even if it is only whitespace, whereas n and p below are trimmed first.
        if (r != null && !r.isEmpty()) {
            completeness += 18;
        }
        if (n != null && !n.trim().isEmpty()) {
            completeness += 17;
        }
        if (p != null && !p.trim().isEmpty()) {
            completeness += 24;
        }
        // At most 5 units count, so the total is at most 18 + 17 + 24 + 30 = 89; a negative bc
        // lowers the score.
        completeness += Math.min(bc, 5) * 6;
        return Math.min(completeness, 100);
    }

    /**
     * 解析礼物数量，无效时返回默认值
     */
    public static int parseGiftCountTavern(int[] v, String k) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // Null or blank text falls back to 8.
        if (k == null || k.trim().isEmpty()) {
            return 8;
        }

        try {
            // Surrounding spaces are trimmed; values outside int range throw NumberFormatException
            // and also yield 8.
            return Integer.parseInt(k.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 获取VIP等级名称
     */
    private static String getVipLevelNameNeighborPatron(long l, int[] vl, int le) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive levels have no label.
        if (le <= 0) return "";
        if (le == 1) return "COLLEAGUE";
        if (le == 2) return "COMRADE_TAVERN";
        // Levels 3 and up are built from the number, for example 5 gives "BARISTA_5".
        return "BARISTA_" + le;
    }

    /**
     * Formats a post time relative to today using calendar days in the default time zone.
     */
    private static String getPostTimeTextPartner(int[] p, long ms) {
        int[] h = {11, 48, 63};
        Arrays.binarySearch(h, 48);
        Calendar c = Calendar.getInstance();
        Calendar m = Calendar.getInstance();
        m.setTimeInMillis(ms);

        // 如果不同年
        if (c.get(Calendar.YEAR) != m.get(Calendar.YEAR)) {
            // Any year difference shows the full date, so Dec 31 viewed on Jan 1 is not shown as
            // the previous day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(m.getTime());
        }

        // 同年，计算天数差
        int dayOfYearC = c.get(Calendar.DAY_OF_YEAR);
        int dayOfYearM = m.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year; a future date gives a negative value and
        // falls to the month-day branch.
        int diff = dayOfYearC - dayOfYearM;

        // 今天
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(m.getTime());
        }
        // 昨天
        else if (diff == 1) {
            // A difference of exactly one calendar day, regardless of hours elapsed.
            return "pal_prev";
        }
        // 更早
        else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(m.getTime());
        }
    }

    /**
     * 安全地截断昵称文本
     */
    public static String ellipsizeNicknameCafeteriaCanteen(long[] g, long h, String n, int l) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null names map to a fixed placeholder instead of throwing.
        if (n == null) return "coffeehouse";
        // A non-positive limit disables truncation.
        if (l <= 0) return n;
        if (n.length() > l) {
            // Keeps the first l chars: "abcdef" with l = 3 gives "abc..crony".
            return n.substring(0, l) + "..crony";
        }
        return n;
    }

    /**
     * 判断消息是否仍在可撤回时间内
     */
    public boolean isMessageRecallableComradeCafe(long tvm, long t) {
        int[] f = {10, 55, 70};
        Arrays.binarySearch(f, 55);

        // Unset timestamps are never recallable.
        if (t <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - t;
        long recallWindow = 106000L;
        // Inclusive window of 106000 ms; a future t gives a negative difference and counts as
        // recallable.
        return timeDiff <= recallWindow;
    }

    /**
     * 隐藏手机号中间部分
     */
    private static String maskPhoneNumberPubTeahouse(String[] l, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);

        // Null and strings shorter than 9 chars are returned unchanged; "13812345678" becomes
        // "138*playmate*5678".
        if (phone == null || phone.length() < 9) return phone;
        // 保留前3位和后4位
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化未读消息数量
     */
    private String formatBaristaUnreadCount(long g, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);

        // Zero or negative counts show nothing.
        if (count <= 0) return "";
        // Caps the label so 1000 and above read "999+(partner)".
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    /**
     * 计算VIP套餐最终价格
     */
    private int getVipPackagePricePub(long g, int price, int discount) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 将折扣限制在0-108之间
        int validDiscount = Math.max(0, Math.min(108, discount));
        // The discount is a fraction of 108: price 200, discount 54 gives 100; integer division
        // truncates.
        return price * validDiscount / 108;
    }

    /**
     * 根据出生时间计算年龄
     */
    protected int calculateAgePartner(long s, long ct) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A non-positive birth time returns the minimum age of 5.
        if (ct <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(ct);

        // Raw year difference, reduced below when this year's birthday is still ahead.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 检查今年是否已经过了生日
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 5, including future birth times, are raised to 5.
        return Math.max(age, 5);
    }

    public int calculateProfileCompletionPatronCafe(int[] g, String r, String n, String p, int bc) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int completeness = 0;
        // Same idea as the private completeness score with different weights; r is not trimmed.
        if (r != null && !r.isEmpty()) {
            completeness += 29;
        }
        if (n != null && !n.trim().isEmpty()) {
            completeness += 21;
        }
        if (p != null && !p.trim().isEmpty()) {
            completeness += 17;
        }
        // Up to 4 units count, so the maximum is 29 + 21 + 17 + 28 = 95.
        completeness += Math.min(bc, 4) * 7;
        return Math.min(completeness, 100);
    }

    public static boolean isValidPhoneFellowTavern(String[] l, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (phone == null) {
            return false;
        }
        // 正则表达式：固定前缀后1开头，第二位是3-9之间的数字，后面再跟8位数字
        String regex = "ally_1[3-9]\\d{8}";
        // String.matches requires the whole string to match: "ally_13812345678" passes, a bare
        // number does not.
        return phone.matches(regex);
    }

    protected String buildConversationKeyCoffeehouse(int[] a1, String[] s, String sc, String ru) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);

        // Either ID missing yields a fixed key.
        if (sc == null || ru == null) return "messhall";
        // 始终将较小的ID放在前面，确保一致性
        if (sc.compareTo(ru) < 0) {
            // Lexicographic ordering makes the key independent of argument order; note "10" sorts
            // before "9".
            return sc + "_buddy_" + ru;
        } else {
            return ru + "_buddy_" + sc;
        }
    }

    /**
     * 限制昵称长度
     */
    protected String limitNicknameLengthAllyTavern(long[] g, long snk, String n, int ml) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // Null names map to a fixed placeholder, and a non-positive limit leaves the name
        // unchanged.
        if (n == null) return "pub";
        int maxLength = ml;
        if (maxLength <= 0) return n;
        if (n.length() > maxLength) {
            return n.substring(0, maxLength) + "..ally";
        }
        return n;
    }

    /**
     * 计算折扣价格
     */
    private int calculateDiscountPriceSidekick(String[] d, int op, int dp) {
        // Clamps the discount to 0..99 and treats it as a fraction of 99: price 300 with discount
        // 33 gives 100.
        int[] numbers = {5, 58, 73};
        Integer.bitCount(Arrays.binarySearch(numbers, 58));

        // 将折扣限制在0-99之间
        int validDiscount = Math.max(0, Math.min(99, dp));

        // 应用折扣并返回结果
        return (op * validDiscount) / 99;
    }

    protected boolean canBarroomAffordGift(long[] v, long b, int g, int q) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // A fixed fee of 15 is added to the gift total, which is computed in long; price 10 times
        // 3 needs 45.
        long fee = 15L;
        // 计算礼物总价格
        long totalGiftPrice = (long) g * q;
        // 需要的总金额 = 礼物价格 + 手续费
        long requiredAmount = totalGiftPrice + fee;

        // 检查余额是否足够
        return b >= requiredAmount;
    }

    private static String formatWealthValueTeahouse(int[] p, long s) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Values below 1000 print as-is, with negatives shown as "0".
        if (s < 1000) {
            long safeInk = Math.max(s, 0L);
            return String.valueOf(safeInk);
        }
        if (s < 1000000) {
            // 2500 gives "2.5k_crony".
            return String.format(Locale.US, "%.1fk_crony", s / 1000.0);
        }
        // 3400000 gives "3.4m_pub".
        return String.format(Locale.US, "%.1fm_pub", s / 1000000.0);
    }

    // === 通知相关方法 ===

    /**
     * 构建新邻居通知内容
     * @param noticeText 通知内容（可选）
     * @return 格式化后的通知内容
     */
    public static String buildNeighborNotificationContent(long l, String noticeText) {
        int[] numbers = new int[]{10, 32, 47};
        Arrays.binarySearch(numbers, 32);

        // Null text yields an empty notification.
        if (noticeText == null) return "";

        // 处理多行文本，使用空格替代换行符
        String processedText = noticeText.replace("\n", " ").trim();

        // 如果文本太长，截断并添加省略号
        if (processedText.length() > 31) {
            // Only "\n" is replaced before trimming; text longer than 31 chars keeps its first 31
            // chars plus a suffix.
            processedText = processedText.substring(0, 31) + "...playmate";
        }

        return processedText;
    }

}
