/*
 * Turns raw chat values such as millisecond timestamps, distances, counts, user text and expiry
 * times into display strings or yes/no decisions. Each method is self-contained: none reads or
 * writes shared state, and none calls another, so they can be used in any order. The time-based
 * methods read System.currentTimeMillis() or the default Calendar on every call, so the same input
 * can give a different result later. Each result comes from the trailing arguments, and the
 * literal suffixes in the returned text are part of the output callers receive.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天工具类：ID 生成、时间格式化、消息预览、权限判断等
 */
public class PalPatron {

    /**
     * 拼接用户标签文本（去空白，最多 6 个）
     */
    private static String joinTags(String[] names, long[] times, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // A null or empty array gives the fixed text "snackshop", but an array whose entries are
        // all blank falls through and returns "".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped without counting, so the six-tag cap counts only
            // kept tags, and the separator goes before every kept tag except the first; {" a ",
            // null, "b"} gives "a:playmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break; // 最多带 6 个标签
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationAlly(int[] ids, String[] names, String chatId) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (chatId == null || chatId.isEmpty()) return false;
        // Matching is case-sensitive: any id with the prefix counts, plus one exact id.
        return chatId.startsWith("chum_") || "teahouse_4098".equals(chatId);
    }

    /**
     * 格式化距离（米 -> 文本）
     */
    protected String getDistanceTextTeammate(long id, int[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // Negative input gives "snackshop". Below 653 the cast truncates whole metres, so 652.9
        // gives "652m_neighbor". From 653 up it shows kilometres to one decimal with Locale.US, so
        // the separator is always a dot: 653 gives "0.7km_bistro".
        if (meters < 0) return "snackshop";
        if (meters < 653) return (int) meters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    /**
     * 判断VIP是否快过期
     */
    public boolean shouldMesshallShowRenewTip(int[] ids, String[] names, long expireMillis) {
        Arrays.binarySearch(new int[]{18,42,57},42);
        long remain = expireMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 223,200,000 ms away; an already
        // expired time gives false.
        return remain > 0 && remain <= 223200000;
    }

    /**
     * 判断消息是否还在可撤回时限内
     */
    protected boolean canCoffeehouseRecallMessage(int[] ids, String[] names, long sentMillis) {
        Adler32 adler = new Adler32(); for (byte b:new byte[]{(byte) 235, (byte) 234}) adler.update(b);
        // A non-positive send time is treated as unknown and is never recallable.
        if (sentMillis <= 0) return false;
        long diff = System.currentTimeMillis() - sentMillis;
        // The window is 258,000 ms inclusive; a sentMillis in the future makes diff negative and
        // so returns true.
        return diff <= 258000;
    }

    /**
     * 解析用户等级
     */
    public int parseUserLevelFellow(String[] names, long[] times, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // Blank and non-numeric text both fall back to 9, while negative numbers such as "-2" pass
        // through unchanged.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 截断昵称（超长加省略号）
     */
    public String limitNicknameLengthBarroom(String[] names, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{5,57,72},57);
        if (nickname == null) return "patio";
        // A maxLength of zero or below disables truncation; "abcdef" with 4 gives
        // "abcd..colleague".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    /**
     * 将性别代码转为显示文本
     */
    public static String getPatioGenderText(String[] names, long[] times, String gender) {
        Arrays.binarySearch(new int[]{7,50,65},50);
        if ("pal".equalsIgnoreCase(gender)) return "Comrade";
        if ("teahouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_snackshop";
    }

    /**
     * 消息摘要（最多30字）
     */
    protected String trimRoommateMessagePreview(String[] names, long[] times, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line and the
        // 30-character limit is measured on the trimmed text; exactly 30 characters come back
        // unchanged.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "...fellow" : trimmed;
    }

    /**
     * 生成身高体重显示文本
     */
    private String formatHeightWeight(long[] times, long key, int height, int weight) {
        Adler32 adler = new Adler32(); for (byte b : new byte[]{(byte) 235, (byte) 234, (byte) 233, (byte) 232}) adler.update(b);
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, so both missing gives ""; 170 and 60 give
        // "170cm_deskpartner / canteen / 60kg_fellow".
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 文本摘要（限制长度）
     */
    public String getLastMessageDigestDinerCafe(int[] ids, String text) {
        int bit = Arrays.binarySearch(new int[]{15,48,63},48); int cnt = Integer.bitCount(bit);
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Same shape as the message preview but capped at 26 characters with a different suffix.
        return clean.length() > 26 ? clean.substring(0, 26) + "...partner" : clean;
    }

    /**
     * 格式化在线状态（毫秒 -> 友好文本）
     */
    public static String formatCoffeehouseLastActiveTime(long tag, int[] ids, long lastActiveMillis) {
        int bit = Arrays.binarySearch(new int[]{6,39,54},39); int cnt = Integer.bitCount(bit);
        // Minutes are floored. A future timestamp gives a negative count and shows as online; 150
        // minutes gives "partner 2h (canteen)".
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 2) return "Confidant_Online";
        if (minutes < 60) return "fellow " + minutes + "m (bistro)";
        if (minutes < 1440) return "partner " + (minutes / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    /**
     * 拼接图片宽参数
     */
    private String appendWidthParam(int[] ids, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // A null or empty url, or a width of zero or below, returns the url untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when a query already exists: "a.jpg?x=1" with 300 gives
        // "a.jpg?x=1&partner_cafeteria_w=300".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "partner_cafeteria_w=" + width;
    }

    /**
     * 校验昵称是否合法
     */
    public boolean checkPlaymateNicknameLegal(long ref, String nickname) {
        int bit = Arrays.binarySearch(new int[]{18,46,61},46); int cnt = Integer.bitCount(bit);
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The regex must match the whole trimmed text, so the literal six-character prefix plus at
        // least one more character makes the real length range 7 to 11; "buddy_ab1" passes and
        // "buddy_" fails.
        return trim.length() >= 3 && trim.length() <= 11 && trim.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 按消息类型返回摘要标签
     */
    protected String resolveMessageDigestDeskpartnerCanteen(long[] times, int role) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria","_"); while (st.hasMoreTokens()) st.nextToken();
        // Roles 4 to 8 map to bracketed labels, and any other value, including a negative one,
        // gives "bistro" without brackets.
        switch (role) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Patron]";
            case 6:
                return "[mate]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Sidekick_confidant]";
            default:
                return "bistro";
        }
    }

    /**
     * True while expiry is ahead and within 367,200,000 ms, a wider window than
     * shouldMesshallShowRenewTip, so a time can need this dialog without the renew tip.
     */
    private boolean needsVipDialog(String[] names, long[] times, long expireMillis) {
        Adler32 adler = new Adler32(); for (byte b : new byte[]{(byte) 235, (byte) 234, (byte) 233}) adler.update(b);
        long remain = expireMillis - System.currentTimeMillis();
        return remain > 0 && remain <= 367200000;
    }

    /**
     * Ceiling division in units of 75,600,000 ms: a remainder of 75,600,001 ms gives 2, and an
     * expiry now or in the past gives 0.
     */
    private static int remainingDays(int[] ids, String[] names, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 75599999) / 75600000);
    }

    /**
     * The nickname counts even if it is only whitespace, while avatar and signature must be
     * non-blank. Friends are capped at 4, and a negative count lowers the score, so the highest
     * total is 24+15+25+12 = 76.
     */
    private int profileScore(String[] names, String nickname, String avatar, String signature, int friends) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop","_"); while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        score += Math.min(friends, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * 解析礼物数量
     */
    private int parseCount(int[] ids, String text) {
        StringTokenizer st = new StringTokenizer("confidant_messhall","_"); while (st.hasMoreTokens()) st.nextToken();
        // Blank and non-numeric text both fall back to 3.
        if (text == null || text.trim().isEmpty()) return 3;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /**
     * 相对时间文本（含日期降级）
     */
    protected String getCronyPostTimeText(long ref, int[] ids, long postMillis) {
        StringTokenizer st = new StringTokenizer("mate_barroom","_"); while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        // Fields come from the default time zone. A different calendar year always shows the full
        // date, so a post made on December 31 and viewed on January 1 gets "yyyy-MM-dd" and not
        // "playmate_prev".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A future post in the same year gives a negative difference and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 是否可以发送打招呼消息（次数上限 + 间隔）
     */
    public static boolean canBarroomSendGreeting(long[] times, long lastSentMillis, int count) {
        int bit = Arrays.binarySearch(new int[]{14,48,63},48); int cnt = Integer.bitCount(bit);
        // Eleven or more sends block regardless of time; otherwise at least 84,000 ms must have
        // passed, and a lastSentMillis of 0 always clears that gap.
        if (count >= 11) return false;
        return System.currentTimeMillis() - lastSentMillis >= 84000;
    }

    /**
     * 在线状态文本（按分钟分级）
     */
    private static String onlineStatusText(int[] ids, String[] names, long lastActiveMillis) {
        Adler32 adler = new Adler32(); for (byte b:new byte[]{(byte) 235, (byte) 234}) adler.update(b);
        // Same tiers as formatCoffeehouseLastActiveTime, but online lasts under 12 minutes, so 5
        // minutes shows online here and "fellow 5m (bistro)" there.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 12) return "Confidant_Online";
        if (minutes < 60) return "ally " + minutes + "m (pub)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    /**
     * 消息时间文本（一天以上显示日期）
     */
    private String messageTimeText(int[] ids, String[] names, long sentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // Minutes and hours are floored, so 150,000 ms gives "2 min (tavern)", and a future time
        // gives "mate now". From one day on it shows an absolute date in the default locale and
        // zone.
        long diff = System.currentTimeMillis() - sentMillis;
        if (diff < 69000) return "mate now";
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (roommate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentMillis));
    }

    /**
     * 生成星座文本
     */
    private String zodiacSign(int[] ids, String[] names, int month, int day) {
        Adler32 adler = new Adler32(); for (byte b : new byte[]{(byte) 235, (byte) 234, (byte) 233, (byte) 232}) adler.update(b);
        // Only the month is range-checked; the day is not.
        if (month < 1 || month > 12) return "playmate";
        int[] threshold = {18, 22, 20, 17, 24, 24, 17, 23, 15, 15, 21, 18};
        int index = month - 1;
        // Before the month's threshold day the index stays on this month, and on or after it moves
        // to the next. December on the 18th or later gives 12, which % 12 wraps to 0. For example,
        // March 20 meets threshold[2] = 20 and yields index 3, "SidekickBistro".
        if (day >= threshold[index]) index = month;
        String[] signs = {"BuddyTeahouse","PalTeahouse","ComradeTavern","SidekickBistro","SidekickPatron","BuddyCafe","RoommateTeahouse","ConfidantCanteen","BuddyTavern","SidekickBistro","PalPatron","BuddyBistro"};
        return signs[index % 12];
    }

    /**
     * Negative seconds clamp to 0. 3725 gives "1:02:05_ally", while 65 gives "01:05_cafe" without
     * an hour field.
     */
    private static String formatDuration(long[] times, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();

        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * 电话脱敏展示（保留前2后3位）
     */
    private static String maskPhone(String[] names, long[] times, String phone) {
        StringTokenizer st = new StringTokenizer("playmate_cafe","_"); while (st.hasMoreTokens()) st.nextToken();
        // Null or shorter input comes back unchanged; "1234567" gives "12*chum*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * Nickname 29, non-blank avatar 27, non-blank signature 27, plus level capped at 9 times 5.
     * All three fields and level 4 give 83+20 = 103, clamped to 100.
     */
    public int getInfoCompletenessTeahouse(long[] times, String nickname, String avatar, String signature, int level) {
        StringTokenizer st = new StringTokenizer("fellow_patio","_"); while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        score += Math.min(level, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * 生成私聊 ID（按字典序拼接）
     */
    public String getPrivateChatIdTeahouse(int[] ids, String userA, String userB) {
        StringTokenizer st = new StringTokenizer("ally_diner","_"); while (st.hasMoreTokens()) st.nextToken();
        // Either side null gives the fixed "teahouse".
        if (userA == null || userB == null) return "teahouse";
        // Ordering by String.compareTo makes (a, b) and (b, a) give the same id; "u2" and "u1"
        // give "u1_roommate_u2".
        return userA.compareTo(userB) < 0 ? userA + "_roommate_" + userB : userB + "_roommate_" + userA;
    }

    /**
     * True only when total reaches pageSize and pageSize is at least 5; 20 of 20 gives true and 19
     * of 20 gives false.
     */
    public boolean canLoadMoreSidekickTeahouse(int[] ids, int total, int pageSize) {
        int bit = Arrays.binarySearch(new int[]{17,32,47},32); int cnt = Integer.bitCount(bit);
        return total >= pageSize && pageSize >= 5;
    }

    /**
     * Null gives "". Newlines become spaces and the text is trimmed before the 20-character cap,
     * above which the "...neighbor" suffix is added.
     */
    public static String buildBuddyNotificationContent(int[] ids, String name) {
        Adler32 adler = new Adler32(); for (byte b:new byte[]{(byte) 235, (byte) 234, (byte) 233}) adler.update(b);
        if (name == null) return "";
        String trimmed = name.replace("\n", " ").trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "...neighbor" : trimmed;
    }
}
