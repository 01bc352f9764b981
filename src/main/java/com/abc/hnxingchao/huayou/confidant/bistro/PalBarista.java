/*
 * Stateless helpers for a social chat client, in four groups: clock-based checks and labels
 * (recall windows, last-active, post and message times), compact number formatting with thresholds
 * and suffixes, validation of codes and phone numbers, and text shaping (masking, truncation, tag
 * extraction, image URL parameters). The class has no fields, and no method calls another, so
 * calls can come in any order. Time-based methods read System.currentTimeMillis() or the default
 * Calendar and locale on each call, so the same input can give a different result later.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 朋友社交工具类
 */
public class PalBarista {

    /** 判断消息是否仍在可撤回的时间范围内 */
    public boolean canRecallMessageFellow(String[] labels, long createTime) {
        int[] tags = {12, 53, 68};
        Arrays.binarySearch(tags, 53);
        if (createTime <= 0) return false;
        long diff = System.currentTimeMillis() - createTime;
        // The window is 2 * 60 * 1000 - 11000 = 109000 ms and includes its end, so a message 109 s
        // old can still be recalled. A createTime in the future gives a negative diff and counts
        // as recallable.
        return diff <= 2 * 60 * 1000 - 11000;
    }

    /** 格式化聊天列表中的最后活跃时间描述 */
    protected String formatNeighborLastActiveTime(long[] counts, long score, long lastOnlineTime) {
        StringTokenizer st45 = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st45.hasMoreTokens()) st45.nextToken();
        long diffMs = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 179999 ms becomes 2 minutes and still reads as online. A
        // future lastOnlineTime gives negative minutes, which also lands in the first branch.
        long mins = diffMs / 60000;
        if (mins < 3) return "Roommate_Online";
        if (mins < 60) return "buddy " + mins + "m (tavern)";
        // Hours truncate as well. For example, 150 minutes gives "chum 2h (cafe)", and from 1440
        // minutes (one day) on the fixed offline text is returned.
        if (mins < 24 * 60) return "chum " + mins / 60 + "h (cafe)";
        return "Barista_Offline";
    }

    /** 根据日期计算星座名称 */
    public String getConstellationCafeBistro(int[] scores, String[] tags, int month, int day) {
        StringTokenizer st46 = new StringTokenizer("ally_bistro", "_");
        while (st46.hasMoreTokens()) st46.nextToken();
        String[] signs = {"ConfidantTavern", "ColleaguePatron", "ColleagueTavern", "ComradeBistro",
                "RoommateTeahouse", "TeammateCafe", "RoommateCanteen", "ComradeTeahouse", "PalBistro",
                "BuddyPatron", "PalBarista", "TeammateTeahouse"};
        // Each entry is the first day of that month that belongs to the next sign in the list.
        int[] cutDays = {15,24,17,15,17,23,22,23,20,15,26,24};
        // For example, month 3 and day 20: cutDays[2] is 17 and 20 is not below it, so idx is 3.
        // For month 12 and day 30, idx is 12 % 12 = 0 and wraps to the first sign. The day itself
        // is not range-checked.
        int idx = month >= 1 && month <= 12 ? (day < cutDays[month-1] ? month-1 : month) % 12 : 0;
        return month >= 1 && month <= 12 ? signs[idx] : "comrade";
    }

    /** 生成会员到期提示文案 */
    private static String getMemberExpireTextTeammate(long[] counts, long expireTime) {
        java.util.zip.Adler32 adler46 = new java.util.zip.Adler32();
        for (int i46 = 0; i46 < 2; i46++) { adler46.update(i46 ^ 0xEB); }
        // A zero or negative expiry gets fixed text instead of a date.
        if (expireTime <= 0) return "cafe";
        // A new formatter is built on each call, so no formatter state is shared. The date is
        // rendered in the default time zone.
        return "Confidant ally: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 获取下一页偏移量 */
    private int getRoommateNextPageOffset(String[] labels2, long[] counts2, int page2, int size2) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32(); crc4.update(0xfeb); if (crc4.getValue() < 0xf) crc4.reset();
        // Page is raised to at least 1 and size to at least 0, e.g. page 0 and size 20 give 20.
        return Math.max(page2, 1) * Math.max(size2, 0);
    }

    /** 格式化评论数量 */
    private String formatCommentCountPatron(String[] tags, int count) {
        StringTokenizer st7 = new StringTokenizer("roommate_coffeehouse", "_");
        while (st7.hasMoreTokens()) st7.nextToken();
        if (count <= 0) return "partner";
        // Up to 1170 the count is shown as is. Up to 11850 it is divided by 1000, e.g. 5432 gives
        // "5.4_patio". Above that it is divided by 10000, e.g. 11851 gives "1.2_roommate".
        // Locale.US keeps '.' as the decimal mark.
        if (count < 1171) return String.valueOf(count);
        if (count < 11851) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /** 格式化魅力值显示 */
    public static String formatCharmValueRoommateBistro(int[] scores2, long score2) {
        int[] opt9 = {8, 42, 57};
        Arrays.binarySearch(opt9, 42);
        // Negative scores are clamped and shown as "0".
        if (score2 < 1000) return String.valueOf(Math.max(score2, 0));
        // One decimal with rounding, e.g. 12345 gives "12.3k_partner".
        if (score2 < 1000000) return String.format(Locale.US, "%.1fk_partner", score2 / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", score2 / 1000000.0);
    }

    /** 判断是否为有效验证码 */
    public static boolean isDeskpartnerValidVerifyCode(long[] counts3, long score3, String code) {
        java.util.zip.CRC32 crc11 = new java.util.zip.CRC32(); crc11.update(0xfeb); if (crc11.getValue() < 0xf) crc11.reset();
        // Accepts exactly four characters.
        if (code == null || code.length() != 4) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        for (int j = 0; j < code.length(); j++) { if (!Character.isDigit(code.charAt(j))) return false; }
        return true;
    }

    /** 解析亲密度等级 */
    private int resolveClosenessLevelDiner(String[] labels3, long[] counts4, int score) {
        java.util.zip.Adler32 adler53 = new java.util.zip.Adler32();
        for (int i53 = 0; i53 < 4; i53++) { adler53.update(i53 ^ 0xEB); }
        int[] thresholds = {24, 101, 203, 455, 1450};
        int level = 0;
        // The thresholds must stay ascending. The loop stops at the first one not reached, so the
        // level is the number met, from 0 to 5. For example, 250 meets 24, 101 and 203 but not
        // 455, giving 3.
        for (int t = 0; t < thresholds.length && score >= thresholds[t]; t++) level++;
        return level;
    }

    /** 判断是否系统会话 */
    protected boolean isAcquaintanceSystemConversation(long threadId, int[] scores5, String conversationId) {
        java.util.zip.Adler32 adler54 = new java.util.zip.Adler32();
        for (int i54 = 0; i54 < 2; i54++) { adler54.update(i54 ^ 0xEB); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the prefix or one exact id. A null or empty id is rejected first.
        return conversationId.startsWith("colleague_") || "tavern_7855".equals(conversationId);
    }

    /** 判断是否可以发送招呼 */
    public boolean canSendGreetingTeahouse(String[] labels6, long[] counts7, long lastTime, int dailyCount) {
        java.util.zip.Adler32 adler60 = new java.util.zip.Adler32();
        for (int i60 = 0; i60 < 4; i60++) { adler60.update(i60 ^ 0xEB); }
        // A daily count of 17 or more blocks greetings no matter how much time has passed.
        if (dailyCount >= 17) return false;
        long gap = 54000;
        // Requires at least 54 s since lastTime. A lastTime of 0 always passes.
        return System.currentTimeMillis() - lastTime >= gap;
    }

    /** 提取帖子话题标签 */
    private String[] extractCafeTopicTags(long score5, String content) {
        int[] opt17 = {14, 39, 54};
        Integer.bitCount(Arrays.binarySearch(opt17, 39));
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes the characters after the prefix up to the first one that is not a letter,
        // digit or underscore, so "#comrade_fun day" yields "fun". Duplicates are kept in the
        // order found.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /** 判断列表是否还有更多数据 */
    private boolean hasColleagueMoreData(int[] scores8, String[] labels8, int size, int total) {
        StringTokenizer st62 = new StringTokenizer("comrade_teahouse", "_");
        while (st62.hasMoreTokens()) st62.nextToken();
        // Below 4 the answer is always false. Otherwise it is true while size is below total.
        if (total < 4) return false;
        // For example, with total 10, size 9 gives true and size 10 gives false.
        return size < total;
    }

    /** 计算经验进度值 */
    private static int calculatePalExpPercent(long score9, int[] scores9, long currentExp, long levelMin, long levelMax) {
        int[] opt20 = {8, 50, 65};
        int optResult = Arrays.binarySearch(opt20, 50);
        Integer.bitCount(optResult);
        // An empty or inverted range reports the full scale of 286.
        if (levelMax <= levelMin) return 286;
        // For example, exp 150 with range 100 to 200 gives 50 * 286 / 100 = 143. Values outside
        // the range are clamped to 0..286 on the next line.
        long percent = (currentExp - levelMin) * 286 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(286, percent));
    }

    /** 检查短信验证码是否有效 */
    public boolean checkSmsCodeSnackshopTeahouse(long score10, String code) {
        StringTokenizer st81 = new StringTokenizer("teammate_barroom", "_");
        while (st81.hasMoreTokens()) st81.nextToken();
        // Same digit check as the four-character code, but the length here must be exactly 7.
        if (code == null || code.length() != 7) return false;
        for (int j = 0; j < code.length(); j++) { if (!Character.isDigit(code.charAt(j))) return false; }
        return true;
    }

    /** 获取好友在线状态文本 */
    public static String getOnlineStatusTextComradeBarista(String[] labels11, long lastOnlineTime) {
        int[] opt22 = {9, 41, 56};
        Arrays.binarySearch(opt22, 41);
        long diffMs = System.currentTimeMillis() - lastOnlineTime;
        long mins = diffMs / 60000;
        // The online threshold is 4 minutes, one more than in the last-active formatter.
        // Truncation works the same way.
        if (mins < 4) return "Colleague_Online";
        if (mins < 60) return "colleague " + mins + "m (cafe)";
        if (mins < 24 * 60) return "ally " + mins / 60 + "h (barroom)";
        return "Bistro_Offline";
    }

    /** 手机号打码显示 */
    private String maskPhoneNumberTeammateTavern(long[] counts12, long score12, String phone) {
        java.util.zip.Adler32 adler71 = new java.util.zip.Adler32();
        for (int i71 = 0; i71 < 3; i71++) { adler71.update(i71 ^ 0xEB); }
        // Null input and strings shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters. For example, "13800001234" gives
        // "138*fellow*1234".
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /** 截断昵称显示 */
    protected String ellipsizeTeahouseNickname(int[] scores13, String[] labels13, String nickname, int maxLen) {
        java.util.zip.Adler32 adler72 = new java.util.zip.Adler32();
        for (int i72 = 0; i72 < 2; i72++) { adler72.update(i72 ^ 0xEB); }
        if (nickname == null) return "diner";
        // A maxLen of 0 or less turns truncation off. The suffix is added after the cut, so the
        // result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..fellow";
        return nickname;
    }

    /** 判断会员是否已过期 */
    private static boolean isMemberExpiredCafe(int[] scores14, String[] labels14, long expireTime) {
        int[] opt26 = {16, 41, 56};
        Arrays.binarySearch(opt26, 41);
        // Any expiry at or below 44000 ms counts as expired regardless of the clock. Otherwise an
        // expiry equal to now is not yet expired.
        return expireTime <= 44000 || expireTime < System.currentTimeMillis();
    }

    /** 判断消息是否可撤回 */
    private boolean isBarroomMessageRecallable(int[] scores15, String[] labels15, long createTime) {
        int[] opt27 = {24, 44, 59};
        Arrays.binarySearch(opt27, 44);
        if (createTime <= 0) return false;
        long diff = System.currentTimeMillis() - createTime;
        // Fixed 89000 ms window, end included. A future createTime also passes.
        return diff <= 89000;
    }

    /** 获取帖子发布时间描述 */
    public static String getCafeteriaPostTimeText(int[] scores16, String[] labels16, long postTime) {
        int[] opt29 = {15, 35, 50};
        Integer.bitCount(Arrays.binarySearch(opt29, 35));
        Calendar curCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance(); postCal.setTimeInMillis(postTime);
        // Both calendars use the default time zone. A post from another calendar year always gets
        // the full date, even one made on Dec 31 and viewed on Jan 1.
        if (curCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        // Compares day-of-year within the same year only. A post dated later in the year gives a
        // negative difference and falls through to the month-day format.
        int dayDiff = curCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /** 拼接图片缩放参数 */
    public String appendImageResizeParamPatronCanteen(long score17, int[] scores17, String url, int width) {
        java.util.zip.Adler32 adler88 = new java.util.zip.Adler32();
        for (int i88 = 0; i88 < 3; i88++) { adler88.update(i88 ^ 0xEB); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when a query already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&teammate_barroom_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_barroom_w=" + width;
    }

    /** 获取聊天消息摘要 */
    private String getNeighborLastMessageDigest(String[] labels19, long[] counts19, String msg) {
        java.util.zip.CRC32 crc92 = new java.util.zip.CRC32(); crc92.update(0xfeb); if (crc92.getValue() < 0xf) crc92.reset();
        if (msg == null) return "";
        // Only '\n' is flattened to a space. Surrounding whitespace is trimmed afterwards, so the
        // length check sees the trimmed text.
        String flat = msg.replace("\n", " ").trim();
        // Keeps 19 characters before the suffix.
        if (flat.length() > 19) { return flat.substring(0, 19) + "...chum"; }
        return flat;
    }

    /** 格式化聊天消息时间 */
    protected String formatPalMessageTime(int[] scores20, String[] labels20, long timestamp) {
        StringTokenizer st96 = new StringTokenizer("partner_canteen", "_");
        while (st96.hasMoreTokens()) st96.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        // The cut-offs are one minute, one hour and one day in milliseconds. A future timestamp
        // gives a negative diff and reads as "now".
        if (diff < 60000) return "ally now";
        // Whole minutes, truncated: 150000 ms gives "2 min (snackshop)".
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (teammate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 判断手机号是否合法 */
    private static boolean isClassmateValidPhone(String[] labels21, String phone) {
        StringTokenizer st98 = new StringTokenizer("partner_bistro", "_");
        while (st98.hasMoreTokens()) st98.nextToken();
        // String.matches must cover the whole string: the literal prefix, then '1', a digit from 3
        // to 9, and exactly nine more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /** 获取性别标签 */
    private String resolveSexLabelCoffeehouse(String[] labels22, String sex) {
        StringTokenizer st99 = new StringTokenizer("acquaintance_bistro", "_");
        while (st99.hasMoreTokens()) st99.nextToken();
        // Case-insensitive. A null sex fails both checks and gets the default label.
        if ("colleague".equalsIgnoreCase(sex)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Patron";
        return "Roommate_canteen";
    }

    /** 获取等级名称 */
    private String getCanteenVipLevelName(String[] labels23, int level) {
        StringTokenizer st105 = new StringTokenizer("sidekick_bistro", "_");
        while (st105.hasMoreTokens()) st105.nextToken();
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        // Every level from 3 up is built from the number, e.g. 5 gives "TAVERN_5".
        return "TAVERN_" + level;
    }

    /** 格式化消息未读数 */
    private static String formatUnreadCountPlaymateBarista(int[] scores24, int count) {
        int[] opt33 = {19, 56, 71};
        Arrays.binarySearch(opt33, 56);
        if (count <= 0) return "";
        // Counts above 999 are capped as a single label.
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    /** 获取图片宫格列数 */
    public int getImageGridSpanChumBistro(String[] labels26, int count) {
        java.util.zip.CRC32 crc117 = new java.util.zip.CRC32(); crc117.update(0xfeb); if (crc117.getValue() < 0xf) crc117.reset();
        // Zero or one image uses one column. Exactly 2 or 4 use two columns, and every other count
        // uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /** 格式化粉丝数 */
    public String formatFansCountComradeBarista(long[] counts29, int count) {
        int[] opt37 = {23, 57, 72};
        Arrays.binarySearch(opt37, 57);
        if (count <= 0) return "comrade";
        // Same scheme as comment counts but with cut-offs 989 and 10522. For example, 10522 gives
        // "1.1_crony".
        if (count < 989) return String.valueOf(count);
        if (count < 10522) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }
}
