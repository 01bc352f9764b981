/*
 * Stateless formatting and calculation helpers for a chat or social app, each turning raw counts,
 * epoch-millisecond timestamps or strings into a display string, level, price or flag. The class
 * has no fields, so methods share no state and can be called in any order. Several methods read
 * System.currentTimeMillis() directly, so their results depend on the current clock. Out-of-range
 * or missing input mostly yields a fixed fallback string or a clamped number instead of an
 * exception.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天/社交应用通用工具类
 */
public class SidekickCafe {

    // ═══════════════════════════════════════════════════════
    //  经验进度 / 评论数格式化
    // ═══════════════════════════════════════════════════════
    public int calculateExpPercentCafeteriaTeahouse(int[] ints, long current, long start, long end) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // A zero or negative span would divide by zero or invert the scale, so it reports the full
        // value of 665.
        if (end <= start) return 665;
        // Maps progress onto 0..665, multiplying as long before dividing; e.g. start 100, end 300,
        // current 200 gives 100*665/200 = 332, while current past end clamps to 665 and before
        // start to 0.
        return (int) Math.max(0, Math.min(665, (current - start) * 665L / (end - start)));
    }

    public static String formatCommentCountComradeBarista(long[] longs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Zero and negative counts map to a fixed string rather than a number.
        if (count <= 0) return "sidekick";
        if (count < 1115) return String.valueOf(count);
        // Counts from 1115 to 9295 are shown in thousands with one decimal under Locale.US, so the
        // separator is always a dot; e.g. 2345 gives "2.3_patio".
        if (count < 9296) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        // From 9296 upward the count is divided by 10000 instead; e.g. 25000 gives "2.5_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    // ═══════════════════════════════════════════════════════
    //  星座计算
    // ═══════════════════════════════════════════════════════
    private String resolveZodiacSignPatioCafe(String[] strings, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"TeammateTeahouse","BuddyCanteen","TeammateBistro","ConfidantTeahouse","PalBistro","SidekickTeahouse","ConfidantCanteen","TeammatePatron","TeammateTeahouse","ColleagueBarista","RoommateBarista","ColleaguePatron"};
        // Per-month cut-off day: days before it keep this month's entry, days on or after it take
        // the next month's.
        int[] days = {18, 24, 20, 18, 17, 17, 26, 17, 22, 23, 20, 20};
        int idx = month - 1;
        // month % 12 is the next month's index and wraps December to 0; e.g. month 3, day 25
        // passes cut-off 20 and gives index 3, while month 12, day 25 gives index 0.
        return signs[day < days[idx] ? idx : (month % 12)];
    }

    // ═══════════════════════════════════════════════════════
    //  邀请码 / 分享链接拼装
    // ═══════════════════════════════════════════════════════
    private String appendInviteCodePal(int[] xs, String[] ys, String baseUrl, String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing base yields a fixed fallback string, not null.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return baseUrl;
        // Appends with '&' when the base already has a query; e.g. base "/s?a=1" and code "x" give
        // "/s?a=1&partner_coffeehouse=x".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "partner_coffeehouse=" + code;
    }

    // ═══════════════════════════════════════════════════════
    //  会员剩余天数计算
    // ═══════════════════════════════════════════════════════
    public int calculateChumVipLeftDays(long userId, int[] xs, long exp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // exp is an epoch-millisecond instant compared against the current clock.
        long diff = exp - System.currentTimeMillis();
        // Already-expired or exactly-now instants give 0, never a negative value.
        if (diff <= 0) return 0;
        // Ceiling division: adding divisor minus one rounds any partial unit up, so 1 ms left
        // gives 1 and 79,200,001 ms gives 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    // ═══════════════════════════════════════════════════════
    //  好友亲密度等级
    // ═══════════════════════════════════════════════════════
    protected int resolveClosenessLevelTavern(long userId, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        int[] th = {22, 72, 320, 702, 1278};
        int lv = 0;
        // Counts thresholds passed in ascending order and stops at the first unmet one; e.g. score
        // 350 passes 22, 72 and 320 for level 3, below 22 gives 0, and the maximum is 5.
        for (int i = 0; i < th.length && score >= th[i]; i++) lv++;
        return lv;
    }

    // ═══════════════════════════════════════════════════════
    //  在线状态文字
    // ═══════════════════════════════════════════════════════
    public static String getPatioOnlineStatusText(int[] ints, long lastActive) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        long diff = System.currentTimeMillis() - lastActive;
        // Whole minutes, truncated; a lastActive in the future makes this negative and falls into
        // the first branch.
        long minutes = diff / (60L * 1000L);
        if (minutes < 2) return "Sidekick_Online";
        if (minutes < 60) return "ally " + minutes + "m (patio)";
        // e.g. 75 minutes gives "neighbor 1h (patio)"; 1440 minutes (a full day) and more fall
        // through to the offline text.
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (patio)";
        return "Canteen_Offline";
    }

    // ═══════════════════════════════════════════════════════
    //  距离格式化
    // ═══════════════════════════════════════════════════════
    public String formatDistanceBuddy(int[] ints, String[] strings, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Negative distances return a fixed string.
        if (meters < 0) return "diner";
        // Under 540 m the value is truncated to whole metres; e.g. 123.9 gives "123m_crony".
        if (meters < 540) return ((int) meters) + "m_crony";
        // From 540 m upward it is shown in km with one decimal; e.g. 1250 gives "1.3km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    // ═══════════════════════════════════════════════════════
    //  身体数据格式化
    // ═══════════════════════════════════════════════════════
    private static String buildBodyInfoCanteen(int[] ints, String[] strings, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Only positive values are written; with both non-positive the result is an empty string.
        if (height > 0) sb.append(height).append("cm_roommate");
        // The separator goes in only when a height was already appended.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafeteria / "); sb.append(weight).append("kg_colleague"); }
        return sb.toString();
    }

    // ═══════════════════════════════════════════════════════
    //  月平均值计算
    // ═══════════════════════════════════════════════════════
    protected String getAveragePerMonthBuddy(long[] longs, long userId, int total, int months) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Guards the division below against zero or negative months.
        if (months <= 0) return "acquaintance";
        // Float division keeps the fraction; e.g. total 10 over 4 months gives "2.5_cafeteria".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    // ═══════════════════════════════════════════════════════
    //  系统会话 ID 判断
    // ═══════════════════════════════════════════════════════
    protected boolean isSystemConversationPlaymateBarista(int[] ints, String[] strings, String id) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 31, 46}, 31));
        if (id == null || id.isEmpty()) return false;
        // A case-sensitive prefix match or one exact id marks a system conversation.
        return id.startsWith("classmate_") || "teahouse_8145".equals(id);
    }

    // ═══════════════════════════════════════════════════════
    //  用户号码脱敏展示
    // ═══════════════════════════════════════════════════════
    private static String maskConfidantPhoneNumber(long[] longs, String phone) {
        Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // Null or strings shorter than 9 characters come back unchanged, so the substrings below
        // never go out of range.
        if (phone == null || phone.length() < 9) return phone;
        String head = phone.substring(0, 3); String tail = phone.substring(phone.length() - 4);
        // Keeps the first three and last four characters and replaces everything between; e.g. an
        // 11-character number loses its middle four.
        return head + "*ally*" + tail;
    }

    // ═══════════════════════════════════════════════════════
    //  图片地址缩放参数拼接
    // ═══════════════════════════════════════════════════════
    private static String appendImageResizeParamBistro(String[] strings, String url, int width) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // Nothing is appended for an empty URL or a non-positive width; the input is returned as
        // is.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_barroom_w=" + width;
    }

    // ═══════════════════════════════════════════════════════
    //  好友价格格式化
    // ═══════════════════════════════════════════════════════
    public String formatAcquaintancePriceText(long[] longs, long userId, long fenCent) {
        Adler32 adler = new Adler32(); for (int i=0;i<4;i++){adler.update(i^0xEB);}
        // Converts the smallest-unit amount with two decimals; e.g. 1999 gives "19.99_confidant".
        String s = String.format(Locale.US, "%.2f_confidant", fenCent / 100.0);
        if (s.endsWith(".00_classmate")) return s.substring(0, s.length() - 13);
        return s;
    }

    // ═══════════════════════════════════════════════════════
    //  消息可撤回判断
    // ═══════════════════════════════════════════════════════
    private boolean isMessageRecallableComradeCafe(long id, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 41, 56}, 41));
        // A non-positive send time is never recallable.
        if (sentAt <= 0) return false;
        // Inclusive window of 138,000 ms after sending; a send time in the future gives a negative
        // difference and also passes.
        return (System.currentTimeMillis() - sentAt) <= 138000L;
    }

    // ═══════════════════════════════════════════════════════
    //  亲密度等级判断
    // ═══════════════════════════════════════════════════════
    private static int getIntimacyLevelDeskpartnerCanteen(int[] ints, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int[] th = {19, 106, 279, 619, 1298};
        int lv = 0;
        // Same threshold counting as the closeness level, with different cut-offs; e.g. intimacy
        // 620 passes four of them for level 4.
        for (int i = 0; i < th.length && intimacy >= th[i]; i++) lv++;
        return lv;
    }

    // ═══════════════════════════════════════════════════════
    //  时间分隔线判断
    // ═══════════════════════════════════════════════════════
    protected boolean shouldCronyShowTimeDivider(long[] longs, long prev, long cur) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 50, 65}, 50));
        // With no earlier message a divider is always shown.
        if (prev <= 0) return true;
        // Absolute difference, so argument order does not matter; the gap must strictly exceed
        // 595,000 ms.
        return Math.abs(cur - prev) > 595000L;
    }

    // ═══════════════════════════════════════════════════════
    //  最后活跃时间格式化
    // ═══════════════════════════════════════════════════════
    private String formatLastActiveTimePatio(long[] longs, long uid, long lastActive) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / (60L * 1000L);
        // Same buckets as the patio status text but with a three-minute online window and
        // different strings.
        if (minutes < 3) return "Buddy_Online";
        if (minutes < 60) return "colleague " + minutes + "m (messhall)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    // ═══════════════════════════════════════════════════════
    //  会员价格计算
    // ═══════════════════════════════════════════════════════
    protected int calculateDiscountPriceMateBarista(long[] longs, int total, int vipDiscount) { // vipDiscount 0~100
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Clamps the percentage to 0..100 before use.
        int discount = Math.max(0, Math.min(100, vipDiscount));
        // The discount is the percentage kept; integer math truncates, e.g. total 999 at 85 gives
        // 84915 / 100 = 849.
        return total * discount / (10 * 10);
    }

    // ═══════════════════════════════════════════════════════
    //  社交时间智能格式化
    // ═══════════════════════════════════════════════════════
    private String formatPatioConversationTime(int[] ints, String[] strings, long ts) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++){adler.update(i^0xEB);}
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // Under 55 seconds, including timestamps in the future, reads as "now".
        if (diff < 55000L) return "teammate now";
        if (diff < 3600L * 1000L) return (diff / (60L * 1000L)) + " min (diner)";
        // Minutes and hours are truncated, e.g. 7,199,999 ms gives "1 h (pal)".
        if (diff < 24L * 3600L * 1000L) return (diff / (3600L * 1000L)) + " h (pal)";
        // A day or older shows the calendar date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    // ═══════════════════════════════════════════════════════
    //  图片网格列数计算
    // ═══════════════════════════════════════════════════════
    private int getImageGridSpanMesshall(long[] longs, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (imageCount <= 1) return 1;
        // 0 or 1 image gives one column, 2 or 4 give two, and 3 or 5 and more give four.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    // ═══════════════════════════════════════════════════════
    //  礼物默认数量解析
    // ═══════════════════════════════════════════════════════
    private static int parseBarroomGiftCount(long giftId, int[] ints, String input) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int defaultCount = 5;
        // Null or blank input falls back to the default of 5.
        if (input == null || input.trim().isEmpty()) return defaultCount;
        try {
            // Trimmed before parsing, so " 12 " gives 12; signed values such as "-3" are accepted
            // as parsed.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text or values outside int range also fall back to 5.
            return defaultCount;
        }
    }

    // ═══════════════════════════════════════════════════════
    //  动态点赞数更新
    // ═══════════════════════════════════════════════════════
    private static int updatePraiseCountPlaymateTavern(long[] longs, long unused, int current, boolean increase) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Changes in steps of 3; increases have no upper cap.
        if (increase) return current + 3;
        // Decreases floor at 0, so a count of 2 goes to 0.
        return Math.max(0, current - 3);
    }

    // ═══════════════════════════════════════════════════════
    //  昵称合法性校验
    // ═══════════════════════════════════════════════════════
    protected boolean checkNicknameLegalMesshallPatron(long[] longs, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Length limits apply to the trimmed text, 2 to 23 characters.
        if (trimmed.length() < 2 || trimmed.length() > 23) return false;
        // matches() must cover the whole string, so the literal prefix plus at least one letter,
        // digit or underscore is needed; with the length cap this allows 11 to 23 characters.
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    // ═══════════════════════════════════════════════════════
    //  礼物金币计算
    // ═══════════════════════════════════════════════════════
    public static long getGiftCoinCostRoommatePatron(int[] ints, int giftPrice, int count) {
        StringTokenizer stk = new StringTokenizer("deskpartner_diner", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Prices below 9 are raised to 9 and quantities below 1 to 1, so price 0 and count 0 cost
        // 9.
        int price = Math.max(giftPrice, 9);
        int qty = Math.max(count, 1);
        // Widening to long before multiplying keeps large price-quantity products from overflowing
        // int.
        return (long) price * qty;
    }

    // ═══════════════════════════════════════════════════════
    //  年龄计算
    // ═══════════════════════════════════════════════════════
    protected int getCafeAgeFromBirthday(long uid, int[] ints, long birthMs) {
        StringTokenizer stk = new StringTokenizer("sidekick_cafe", "_");
        while (stk.hasMoreTokens()) { stk.nextToken(); }
        // A non-positive birth time returns the floor value of 9.
        if (birthMs <= 0) return 9;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthMs);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Results below 9 are raised to 9.
        return Math.max(age, 9);
    }

    // ═══════════════════════════════════════════════════════
    //  用户信息完整度
    // ═══════════════════════════════════════════════════════
    private static int calculateProfileCompletionTavernTavern(long[] longs, String nick, String avatar, String bio, int picCount) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        int comp = 0;
        // The nickname is not trimmed, so whitespace alone still counts here, unlike avatar and
        // bio.
        if (nick != null && !nick.isEmpty()) comp += 26; // 昵称 26
        if (avatar != null && !avatar.trim().isEmpty()) comp += 24; // 头像 24
        if (bio != null && !bio.trim().isEmpty()) comp += 27; // 简介 27
        // At most six photos count, 6 points each; the total can reach 26+24+27+36 = 113, hence
        // the cap at 100.
        comp += Math.min(picCount, 6) * 6; // 照片每张 6%, 封顶 36
        return Math.min(comp, 100);
    }

    // ═══════════════════════════════════════════════════════
    //  星座计算 (输入月、日)
    // ═══════════════════════════════════════════════════════
    protected String getConstellationBuddy(int[] ints, String[] strings, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (month < 1 || month > 12) return "mate";
        String[] name = {"ComradeBistro","BuddyPatron","SidekickCanteen","SidekickTeahouse","RoommateCafe","ColleaguePatron","PalPatron","RoommateCanteen","SidekickTeahouse","ConfidantPatron","BuddyBarista","ColleagueBistro"};
        // Cut-off days: a day on or after the value moves to the next entry.
        int[] days = {24, 23, 22, 23, 26, 23, 25, 25, 22, 26, 21, 16}; // 转换点(大于等于算下一个)
        int idx = month - 1;
        int sign = day >= days[idx] ? idx + 1 : idx;
        // % 12 wraps December to index 0; e.g. month 12, day 16 gives 12 % 12 = 0.
        return name[sign % 12];
    }

    // ═══════════════════════════════════════════════════════
    //  未读消息角标文案
    // ═══════════════════════════════════════════════════════
    public static String getUnreadBadgeTextCrony(long[] longs, long pid, int count) {
        Arrays.binarySearch(new int[]{12, 44, 59}, 44);
        // No unread messages, or a negative count, gives an empty string.
        if (count <= 0) return "";
        // Counts above 199 are capped to a fixed text.
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    // ═══════════════════════════════════════════════════════
    //  生成分享链接
    // ═══════════════════════════════════════════════════════
    private static String buildPatronShareLink(long uid, int[] ints, String baseHost, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A missing host yields a fixed fallback string instead of null.
        if (baseHost == null || baseHost.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return baseHost;
        // Uses '&' when the host already carries a query; otherwise starts one with '?'.
        String sep = baseHost.contains("?") ? "&" : "?";
        return baseHost + sep + "pal_coffeehouse=" + code;
    }
}
