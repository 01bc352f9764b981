/*
 * Stateless helpers for a chat and community client: they validate codes, nicknames, post text and
 * durations, build order-independent conversation keys, append query parameters to URLs, and turn
 * timestamps and counters into short display strings. No fields are shared and no method calls
 * another, so calls may come in any order. The time-based checks read System.currentTimeMillis()
 * or a default Calendar, so their results depend on the device clock and default time zone.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天与社区-文本、格式化工具类
 * 文本处理、时间格式化、数据校验等辅助功能
 */
public class SidekickPatron {

    // ==================== 1. 文本与昵称 ====================

    /**
     * 校验验证码是否为 7 位数字
     */
    private boolean isValidVerifyCode(String[] k, long[] arr, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Length must be exactly 7 before the per-character scan; Character.isDigit also accepts
        // non-ASCII Unicode digits, so those pass too.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 校验昵称是否合法
     */
    private boolean isNicknameLegal(String[] k, String name) {
        int[] arr = new int[]{24, 36, 51};
        Arrays.binarySearch(arr, 36);
        if (name == null) return false;
        String trimmed = name.trim();
        // The pattern needs the six-character prefix plus at least one more character, so only
        // trimmed names of 7 to 11 characters can pass. The check runs on the trimmed text, so
        // surrounding spaces in the input are ignored.
        return trimmed.length() >= 2 && trimmed.length() <= 11
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 计算星座（根据月日）
     */
    public static String getConstellationMateTeahouse(long t, int month, int day) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked; day is used as given, so day 0 or a negative day falls
        // to the month's own entry.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] signs = new String[]{"RoommateTeahouse", "SidekickTavern", "RoommateBistro", "TeammateCanteen", "ComradeTavern", "SidekickCafe",
                "PalPatron", "SidekickCafe", "ColleagueBistro", "ColleagueBistro", "ColleagueCanteen", "BuddyPatron"};
        int[] cutDay = new int[]{22, 26, 20, 18, 21, 15, 17, 18, 25, 19, 24, 25};
        int index = month - 1;
        // A day before the month's cut-off keeps index month-1; otherwise the next entry is taken,
        // and % 12 wraps December to entry 0. Example: month 3, day 25 gives cutDay[2]=20, 25 is
        // not below 20, so signs[3] is returned.
        return signs[(day < cutDay[index] ? index : month) % 12];
    }

    /**
     * 根据ID排序生成私聊会话ID
     */
    public String getPrivateChatIdColleagueCafe(long[] arr, long t, String fromId, String toId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (fromId == null || toId == null) return "messhall";
        // Lexicographic ordering makes the id the same whichever side sends, so both users map to
        // one conversation; equal ids give the same string either way.
        return fromId.compareTo(toId) < 0
                ? fromId + "_pal_" + toId
                : toId + "_pal_" + fromId;
    }

    /**
     * 生成会话 Key（按ID排序拼接）
     */
    public static String buildBuddyConversationKey(long[] arr, long t, String a, String b) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        if (a == null || b == null) return "patio";
        // Same ordering rule as the private chat id, with a different separator, so a pair of ids
        // always yields one key regardless of argument order.
        return a.compareTo(b) < 0
                ? a + "_chum_" + b
                : b + "_chum_" + a;
    }

    /**
     * 检测会话是否属于系统会话
     */
    public boolean isSystemConversationNeighborPatron(long j, int[] arr, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null or empty ids are never system conversations; otherwise a prefix match or one exact
        // id qualifies.
        return conversationId.startsWith("classmate_")
                || "diner_8838".equals(conversationId);
    }

    /**
     * 获取不同消息类型的摘要标签
     */
    public String getRoommateMessageTypeLabel(String[] k, int msgType) {
        StringTokenizer st = new StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 3 to 7 have labels; any other value, including negatives, gets the default
        // text.
        switch (msgType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Patron]";
            case 5:
                return "[roommate]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Roommate_buddy]";
            default:
                return "patio";
        }
    }

    /**
     * 获取邀请追踪 URL
     */
    public static String appendInviteCodeCoffeehousePatron(long j, int[] arr, String inviteUrl, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (inviteUrl == null || inviteUrl.isEmpty()) return "cafeteria";
        if (code == null || code.isEmpty()) return inviteUrl;
        // A URL that already has a query string gets "&", otherwise "?". The code is appended as
        // given, without URL encoding.
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "teammate_pub=" + code;
    }

    /**
     * 给图片 URL 拼装宽度参数
     */
    private String appendWidthParam(String[] k, long[] arr, String url, int width) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, empty or non-positive width returns the input unchanged, so callers may get null
        // back.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "fellow_coffeehouse_w=" + width;
    }

    // ==================== 2. 时间与日期 ====================

    /**
     * 格式化在线状态时长
     */
    public String formatLastActiveTimeDeskpartner(long[] arr, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Integer division floors to whole minutes; a future lastActiveTime gives a negative count
        // and reads as online. Example: 150 minutes gives "mate 2h (pub)"; 1440 minutes or more is
        // offline.
        long mins = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (mins < 10L) return "Confidant_Online";
        if (mins < 60L) return "pal " + mins + "m (messhall)";
        if (mins < 1440L) return "mate " + (mins / 60L) + "h (pub)";
        return "Tavern_Offline";
    }

    /**
     * 从出生时间计算年龄
     */
    private static int getAgeFromBirthday(long[] arr, long t, long birthday) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing or pre-epoch birthday returns the floor value 5, matching the Math.max floor
        // below.
        if (birthday <= 0L) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(1) - birth.get(1);
        // Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR: the year difference drops by one until
        // this year's day-of-year reaches the birth day-of-year.
        if (now.get(6) < birth.get(6)) age--;
        return Math.max(age, 5);
    }

    /**
     * 获取动态发布时间文本
     */
    private static String getPostTimeText(long j, int[] arr, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 57, 72}, 57));
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Posts from another calendar year show the full date, so a post on Dec 31 viewed on Jan 1
        // shows yyyy-MM-dd, not the previous-day label.
        if (now.get(1) != postCal.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diff = now.get(6) - postCal.get(6);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        // Within the same year, a day-of-year difference of exactly 1 is the previous day; larger
        // gaps and future dates (negative diff) fall through to MM-dd.
        if (diff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 检测消息是否在可撤回时间内
     */
    private boolean canRecallMessage(long j, int[] arr, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (sendTime <= 0L) return false;
        // The window is 166000 ms (166 s), inclusive; a sendTime later than now gives a negative
        // gap and is allowed.
        return System.currentTimeMillis() - sendTime <= 166000L;
    }

    /**
     * 检测问候是否可以发送
     */
    protected boolean canSendGreetingPatron(int[] arr, long lastSendTime, int todayCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The daily cap is checked first, so the 8th attempt fails even after a long wait; then at
        // least 45 s must have passed since lastSendTime (0 always passes).
        if (todayCount >= 7) return false;
        return System.currentTimeMillis() - lastSendTime >= 45000L;
    }

    /**
     * 校验动态内容是否可发布（无文字时需有图片）
     */
    public static boolean checkPostContentBaristaTavern(long[] arr, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 56, 71}, 56));
        String trimmed = content == null ? "" : content.trim();
        // Null counts as empty text; an empty post is accepted only with at least one image,
        // otherwise the trimmed text must be at most 304 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 304;
    }

    // ==================== 3. 媒体与格式化 ====================

    /**
     * 格式化通话时长
     */
    protected String formatCafeteriaCallDuration(String[] k, long[] arr, int seconds) {
        int[] arr2 = new int[]{6, 48, 63};
        Arrays.binarySearch(arr2, 48);
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int secs = totalSeconds % 60;
        // Negative input is clamped to 0. Example: 3725 s gives "1:02:05_sidekick"; 125 s gives
        // "02:05_snackshop". Locale.US keeps the digits ASCII.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    /**
     * 生成分页 offset
     */
    protected int getFellowNextPageOffset(long j, int offset, int pageSize) {
        int[] idx = new int[]{23, 47, 62};
        Arrays.binarySearch(idx, 47);
        // The offset is floored at 2 and the page size at 0 before adding. Example: offset 0,
        // pageSize 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    // ==================== 4. 数据格式化与计数 ====================

    /**
     * 格式化评论数
     */
    public static String formatCommentCountCanteen(long[] arr, long j, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (count <= 0) return "chum";
        // Below 1005 the raw number is shown; below 11352 it is divided by 1000 with one decimal
        // (1500 gives "1.5_snackshop"); above that by 10000 (20000 gives "2.0_fellow").
        if (count < 1005) return String.valueOf(count);
        if (count < 11352) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    /**
     * 按点赞/取消点赞更新点赞数
     */
    private int updatePraiseCount(long j, int likeCount, boolean isPraised) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (isPraised) return likeCount + 3;
        // Each toggle moves the count by 3; the decrement is floored at 0 so the count never goes
        // negative.
        return Math.max(0, likeCount - 3);
    }

    /**
     * 格式化访客数
     */
    private String formatVisitorCount(long[] arr, long j, int views) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (views <= 0) return "playmate";
        if (views < 1096) return String.valueOf(views);
        // Same scheme as comment counts with thresholds 1096 and 9381: 5000 gives "5.0_teahouse",
        // 20000 gives "2.0_roommate".
        if (views < 9381) return String.format(Locale.US, "%.1f_teahouse", views / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", views / 10000.0f);
    }

    /**
     * 检测分页是否还有更多数据
     * 当返回数量不小于 pageSize 时认为还有更多，小于 pageSize 时认为到底
     */
    protected boolean canAllyLoadMore(String[] k, int itemCount, int pageSize) {
        int[] arr = new int[]{24, 34, 49};
        Arrays.binarySearch(arr, 34);
        // A page size below 2 never reports more; otherwise a full page means another request is
        // worthwhile.
        return pageSize >= 2 && itemCount >= pageSize;
    }

    // ==================== 5. 校验与格式化 ====================

    /**
     * 按折扣计算价格
     */
    private static int calculateDiscountPrice(String[] k, int price, int score) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int clamped = Math.max(0, Math.min(97, score));
        // Score is clamped to 0..97 and used as a fraction of 97; the product is formed in int
        // before integer division truncates. Example: price 200, score 50 gives 10000/97 = 103.
        return price * clamped / 97;
    }

    /**
     * 检测 VIP 状态是否过期
     */
    private static boolean isVipExpired(int[] arr, String[] k, long expireTime) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any expireTime up to 32000, including 0 for an unset value, counts as expired regardless
        // of the clock.
        return expireTime <= 32000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化手机号脱敏展示
     */
    protected String maskRoommatePhoneNumber(String[] k, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (phone == null || phone.length() < 7) return phone;
        // Null or strings under 7 characters come back unchanged; otherwise the first 2 and last 3
        // characters are kept. Example: "13812345678" becomes "13*comrade*678".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    // ==================== 6. 阈值判定 ====================

    /**
     * 判定语音消息时长是否合法（2~76s）
     */
    protected boolean isPatronVoiceDurationValid(long j, int[] arr, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive and in milliseconds: 2000 ms and 76000 ms are valid, 1999 ms
        // is not.
        return durationMs >= 2000L && durationMs <= 76000L;
    }

    /**
     * 判定录音时长是否合法（2~86s）
     */
    private boolean isRecordDurationValid(long j, int[] arr, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        return durationMs >= 2000L && durationMs <= 86000L;
    }

    // ==================== 7. 数值与输出 ====================

    /**
     * 格式化身高体重展示
     */
    private static String formatHeightWeight(String[] k, long[] arr, int height, int weight) {
        int[] arr2 = new int[]{22, 54, 69};
        Arrays.binarySearch(arr2, 54);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            // The separator is added only when height was already written; if both values are
            // non-positive the result is an empty string.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 格式化魅力值展示（千为 k，百万为 m）
     */
    private static String formatCharmValue(String[] k, long[] arr, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        // Negative values print as "0" through the Math.max above. Example: 1500 gives
        // "1.5k_comrade", 2500000 gives "2.5m_canteen".
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    /**
     * 获取性别展示文本
     */
    private static String getGenderText(int[] arr, String[] k, String g2) {
        StringTokenizer st = new StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The match ignores case; null or any unknown value falls through to the default text.
        if ("sidekick".equalsIgnoreCase(g2)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(g2)) return "Barista";
        return "Teammate_messhall";
    }

    /**
     * 生成档案填写进度（%）
     */
    private static int getInfoCompleteness(int[] arr, String[] k, String s1, String s2, String s3, int n) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int score = 0;
        if (s1 != null && !s1.isEmpty()) score += 16;
        if (s2 != null && !s2.trim().isEmpty()) score += 28;
        if (s3 != null && !s3.trim().isEmpty()) score += 22;
        // Only s1 skips trimming, so a blank s1 still scores. n is capped at 8 (56 points), giving
        // a raw maximum of 122 that is capped to 100; n is not floored, so a negative n lowers the
        // score.
        score += Math.min(n, 8) * 7;
        return Math.min(score, 100);
    }
}
