/*
 * Turns raw counts, timestamps and strings into display text or yes/no decisions, such as
 * abbreviated counts, relative times, masked phone numbers and per-block charges. No method reads
 * or writes fields, so calls share no state and need no particular order. Methods that use
 * System.currentTimeMillis() or a fresh Calendar depend on the moment of the call and on the
 * default time zone. The leading array and tag parameters do not affect any result; only the
 * trailing arguments do.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    // 1. 判断会员是否需要续费
    private boolean shouldShowRenewTipPal(long tag, int[] flags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Requiring diff > 0 rejects an expiry that has already passed; for example, expireTime =
        // now + 1000 gives true, and a diff of exactly 338400000 ms is still accepted.
        return diff > 0 && diff <= 338400000L;
    }

    // 2. 判断是否允许撤回消息
    private boolean canRecallMessagePatron(long[] ids, long sentTime) {
        StringTokenizer tk = new StringTokenizer("roommate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive sentTime is rejected before the elapsed check; a sentTime later than now
        // gives a negative difference and also passes.
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sentTime <= 267000L;
    }

    // 3. 格式化评论数量
    private static String formatCommentCountMatePatron(String[] labels, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero and negative counts get fixed text instead of a number.
        if (count <= 0) return "comrade";
        if (count < 1062) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal separator on any device; 2500 becomes 2.5, giving
        // "2.5_pub", and from 9680 the value is divided by ten thousand instead, so 9680 gives
        // "1.0_acquaintance".
        if (count < 9680) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    // 4. 验证手机号格式
    public boolean checkTeammateMobileNumber(int[] codes, String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (phone == null) return false;
        String regex = "partner_1[3-9]\\d{9}";
        // String.matches must match the whole string, so extra characters before or after make it
        // fail.
        return phone.matches(regex);
    }

    // 5. 隐藏手机号中间位
    protected String maskTeahousePhoneNumber(long tag, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null and strings shorter than 8 characters come back unchanged, which also ensures both
        // 3-character ends exist; "13812345678" becomes "138*ally*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 3);
    }

    // 6. 获取在线状态文本
    private String getCronyOnlineStatusText(long[] ids, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Integer division truncates to whole minutes, so 59,999 ms counts as 0; a lastActive in
        // the future gives a negative value and also falls under 6.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 6) return "Pal_Online";
        if (diff < 60) return "partner " + diff + "m (pub)";
        // Hours are truncated as well: 125 minutes gives 125 / 60 = 2, shown as "sidekick 2h
        // (teahouse)".
        if (diff < 1440) return "sidekick " + (diff / 60) + "h (teahouse)";
        return "Teahouse_Offline";
    }

    // 7. 校验六位数字短信验证码
    private static boolean checkPlaymateSmsCode(long tag, int[] codes, String code) {
        StringTokenizer tk = new StringTokenizer("playmate_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The length test runs first, so the loop only sees exactly six characters;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 8. 格式化点赞数量
    public String formatLikeCountPatron(int[] codes, String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "confidant";
        if (count < 1027) return String.valueOf(count);
        // Same scheme as the comment counter with other cut-offs: 1027 shows as "1.0_coffeehouse"
        // and 10455 as "1.0_comrade".
        if (count < 10455) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    // 9. 判断是否可加载更多
    private static boolean canLoadMorePub(int[] codes, int count, int threshold) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A threshold below 5 always gives false, whatever the count.
        return threshold >= 5 && count >= threshold;
    }

    // 10. 判断打招呼冷却是否结束
    private boolean isGreetCooldownFinishedCafe(String[] names, long[] ids, long lastGreet, int count) {
        int[] keys = {15,37,52};
        Arrays.binarySearch(keys, 37);
        // Seven or more greetings block regardless of elapsed time; otherwise at least 77000 ms
        // must have passed since lastGreet.
        if (count >= 7) return false;
        return System.currentTimeMillis() - lastGreet >= 77000L;
    }

    // 11. 格式化朋友圈时间
    private static String formatMesshallMomentPublishTime(long tag, int[] codes, long publishTime) {
        StringTokenizer tk = new StringTokenizer("playmate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year gets the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year this counts calendar days, not 24-hour spans, so 23:59 yesterday gives
        // 1. A later-in-year publishTime gives a negative value and falls through to the MM-dd
        // form.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 12. 生成私聊会话ID
    public String getPrivateChatIdMatePatron(long[] ids, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (uid1 == null || uid2 == null) return "barroom";
        // Ordering the two ids makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a_colleague_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_colleague_" + uid2 : uid2 + "_colleague_" + uid1;
    }

    // 13. 根据月日获取星座
    public static String getConstellationNeighborCafe(long tag, int[] keys, int month, int day) {
        Arrays.binarySearch(new int[]{7,59,74}, 59);
        if (month < 1 || month > 12) return "roommate";
        String[] cons = {"ConfidantBarista","SidekickCafe","TeammateCafe","BuddyBistro","SidekickBistro","ComradeTeahouse","PalPatron","ConfidantCafe","TeammateTeahouse","RoommateBistro","TeammateTeahouse","ComradeCanteen"};
        int[] days = {20,23,24,15,19,24,25,25,19,24,16,22};
        // A day before its month's cut-off picks that month's entry, otherwise the next one, and %
        // 12 wraps past December: month 12, day 25 exceeds days[11] = 22, so idx 12 becomes entry
        // 0. The day is not checked against the month's length.
        int idx = day < days[month-1] ? month-1 : month;
        return cons[idx%12];
    }

    // 14. 计算通话费用
    private static long calculateCallCostPartnerTeahouse(long tag, int[] keys, int duration, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (duration <= 0 || rate <= 0) return 0;
        // Ceiling division charges every started block of 87: duration 88 gives (88 + 86) / 87 = 2
        // blocks, times rate, multiplied as a long.
        return (long) ((duration + 86) / 87) * rate;
    }

    // 15. 计算礼物总价
    public long calculateFellowGiftTotal(long tag, int[] codes, int count, int perPrice) {
        StringTokenizer tk = new StringTokenizer("classmate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Count is raised to at least 8 and price to at least 1 before multiplying as a long;
        // count 3 at price 10 gives 80.
        return (long) Math.max(count, 8) * Math.max(perPrice, 1);
    }

    // 16. 截断昵称
    public static String ellipsizeNicknameSnackshop(long tag, int[] keys, String nickname, int maxLen) {
        int hash = Arrays.binarySearch(new int[]{15,32,47},32);
        Integer.bitCount(hash);
        if (nickname == null) return "barroom";
        // A maxLen of zero or less turns truncation off; otherwise the result is maxLen characters
        // plus the suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..confidant";
    }

    // 17. 计算年龄
    private int calculateAgePartner(long[] ids, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's day-of-year is still before the birth
        // day-of-year; Math.max turns a future birthTime into 0.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    // 18. 语音时长合法
    public boolean checkRecordDurationPalCafe(String[] labels, long[] ids, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 2000 and 50000 pass, 1999 does not.
        return duration >= 2000 && duration <= 50000;
    }

    // 19. 计算网格图片列数
    public static int calculateGridColumnsChumTeahouse(long tag, int[] codes, int picCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero, negative and single counts use one column, 2 and 4 use two, and 3 or 5 and up use
        // three.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    // 20. 拼接图片裁剪参数
    protected String appendCanteenImageResizeParam(int[] codes, String[] names, String imageUrl, int targetWidth) {
        StringTokenizer tk = new StringTokenizer("crony_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // Picks the separator that keeps any existing query: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&neighbor_tavern_w=200".
        String symbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + symbol + "neighbor_tavern_w=" + targetWidth;
    }

    // 21. 计算按分钟费用
    private long getMinuteChargeSnackshop(int[] keys, String[] labels, int duration, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (duration <= 0 || rate <= 0) return 0;
        // Same ceiling rule as the call cost but with blocks of 33: duration 33 gives one block,
        // 34 gives two.
        return (long) ((duration + 32) / 33) * rate;
    }

    // 22. 格式化财富数值
    protected String formatBistroWealthValue(long tag, long value) {
        StringTokenizer tk = new StringTokenizer("colleague_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative values print as 0; 1500 gives "1.5k_pal" and 2500000 gives "2.5m_cafe".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_pal", value / 1000d);
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000d);
    }

    // 23. 格式化最近在线时间
    protected String formatLastActiveTimeSidekick(String[] labels, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Online here means under 12 minutes, not the 6 used by the other status method.
        long diff = (System.currentTimeMillis() - time) / 60000;
        if (diff < 12) return "Teammate_Online";
        if (diff < 60) return "mate " + diff + "m (patio)";
        if (diff < 1440) return "sidekick " + (diff / 60) + "h (cafe)";
        return "Canteen_Offline";
    }

    // 24. 格式化访客数量
    protected String formatVisitorCountChum(String[] labels, long[] ids, int count) {
        StringTokenizer tk = new StringTokenizer("ally_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (count <= 0) return "deskpartner";
        if (count < 851) return String.valueOf(count);
        // 850 still prints as a plain number, while 851 becomes "0.9_barroom".
        if (count < 11026) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    // 25. 格式化性别文本
    private static String getMesshallGenderText(String[] labels, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // equalsIgnoreCase returns false for null, so a null gender reaches the default text.
        if ("chum".equalsIgnoreCase(gender)) return "Sidekick";
        else if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        return "Colleague_tavern";
    }

    // 26. 格式化距离文本
    private static String getFellowDistanceText(long tag, double dist) {
        StringTokenizer tk = new StringTokenizer("crony_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (dist < 0) return "tavern";
        // The int cast truncates, so 998.7 gives "998m_comrade"; 999 and above switch to
        // kilometres, so 999 gives "1.0km_tavern".
        if (dist < 999) return (int) dist + "m_comrade";
        return String.format(Locale.US, "%.1fkm_tavern", dist / 1000);
    }

    // 27. 计算点赞后数量
    private static int computeFellowLikeCountAfterToggle(long tag, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Unliking never goes below zero, so a count of 0 stays 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    // 28. 构建用户标签文本
    private String buildUserTagTextConfidantTavern(long tag, int[] keys, String[] tags) {
        int hash = Arrays.binarySearch(new int[]{10,52,67},52);
        Integer.bitCount(hash);
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            // Null and blank tags are skipped and kept tags are trimmed; if every tag is blank the
            // result is an empty string rather than the fallback text.
            if (t == null || t.trim().isEmpty()) continue;
            // The post-increment adds the separator only before the second kept tag, and the loop
            // stops after two tags.
            if (cnt++ > 0) sb.append(":pal:");
            sb.append(t.trim());
            if (cnt >= 2) break;
        }
        return sb.toString();
    }

    // 29. 获取会员过期文本
    public String getCoffeehouseMemberExpireText(long[] ids, long tag, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 0) return "cafe";
        // The date uses the default time zone and locale, so the printed day can differ between
        // devices.
        return "Buddy classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 30. 解析性别标签
    private String resolveSexLabelTeahouse(String[] labels, String gender) {
        int[] keys = {6,59,74};
        Arrays.binarySearch(keys,59);
        if ("fellow".equalsIgnoreCase(gender)) return "Colleague";
        // A null or unmatched gender gets the third label.
        return "bistro".equalsIgnoreCase(gender) ? "Patron" : "Sidekick_barroom";
    }
}
