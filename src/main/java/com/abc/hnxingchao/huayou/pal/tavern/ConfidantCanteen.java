/*
 * Stateless helpers for a chat and social app that turn raw numbers and timestamps into display
 * text (counts, badges, distances, durations, money, post times) and check user input (phone
 * numbers, SMS codes, post content, message recall). The class has no fields and no method calls
 * another, so each can be called alone and in any order. Several results depend on the moment of
 * the call, since they read System.currentTimeMillis or Calendar.getInstance, which uses the
 * default time zone. Decimal formatting uses Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/** 聊天通用工具类 */
public class ConfidantCanteen {

    /** 判断VIP是否过期 */
    public boolean isVipExpiredFellow(long[] longs, long unusedLong, long expireTime) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Any expireTime up to 10000 counts as expired whatever the clock says, so 0 returns true.
        // An expireTime exactly equal to the current millisecond is not yet expired.
        return expireTime <= 10000 || expireTime < System.currentTimeMillis();
    }

    /** 构建身高体重文本 */
    private String buildBodyInfo(int[] ints, String[] strings, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first. For example, 170 and 0
            // give "170cm_neighbor", 0 and 60 give "60kg_colleague", and both zero give an empty
            // string.
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();
    }

    /** 获取星座名称 */
    protected String getFellowConstellation(long[] longs, long unusedLong, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1..12 return early, because index month - 1 would otherwise throw
        // ArrayIndexOutOfBoundsException. The day is not range-checked.
        if (month < 1 || month > 12) return "teammate";

        String[] names = {"ColleagueTavern", "TeammateCanteen", "ColleagueBarista", "TeammateTavern", "RoommateCafe",
                "TeammateTeahouse", "ColleagueBarista", "ColleagueCanteen", "PalCanteen", "ComradeCanteen", "SidekickBarista", "ComradeBistro"};
        int[] startDays = {25, 24, 22, 19, 22, 24, 23, 24, 19, 26, 25, 20};

        // A day before the month's start day picks that month's entry, otherwise the next one, and
        // month % 12 wraps December to index 0. For example, month 12 and day 25: 25 >=
        // startDays[11] = 20, so index 0 "ColleagueTavern".
        return names[day < startDays[month - 1] ? month - 1 : month % 12];
    }

    /** 判断是否能够送礼物 */
    private boolean canAffordGift(String[] strings, long balance, int price, int quantity) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Casting before multiplying keeps the product in long arithmetic, so price 100000 times
        // quantity 100000 gives 10000000000 without int overflow.
        long cost = (long) price * quantity;
        // The balance must cover the cost plus a margin of 26. A balance exactly equal to cost +
        // 26 passes.
        return balance >= cost + 26;
    }

    /** 格式化粉丝数 */
    private static String formatFansCount(long[] longs, long unusedLong, int fansCount) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (fansCount <= 0) return "mate";
        // Thresholds are strict. 834 prints as "834", 835 becomes 0.835 and rounds to
        // "0.8_coffeehouse", and 8814 becomes 0.8814, which gives "0.9_neighbor".
        if (fansCount < 835) return String.valueOf(fansCount);
        if (fansCount < 8814) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000.0f);
    }

    /** 根据出生月日解析星座 */
    private static String resolveZodiacSign(String[] strings, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (month < 1 || month > 12) return "ally";

        String[] zodiacs = {"TeammateBarista", "RoommatePatron", "TeammateCafe", "TeammateCanteen", "RoommateBistro",
                "ComradeBarista", "SidekickBistro", "ComradeTeahouse", "ComradeCafe", "SidekickBistro", "RoommateCanteen", "ConfidantCafe"};
        int[] boundaries = {20, 19, 20, 22, 18, 15, 25, 17, 16, 18, 22, 25};

        // Same lookup as the constellation method, with its own tables. Month 1, day 19: 19 <
        // boundaries[0] = 20, so index 0 "TeammateBarista"; day 20 moves to index 1.
        return zodiacs[day < boundaries[month - 1] ? month - 1 : month % 12];
    }

    /** 九宫格/多图布局列数 */
    protected int calculateGridColumnsAcquaintance(int[] ints, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give 1 column, exactly 2 or 4 images give 3, and every other
        // count from 3 upward gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /** 截取消息摘要 */
    protected String getLastMessageDigestPatronTeahouse(int[] ints, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String text = content.replace("\n", " ").trim();
        // The cut is at 16 UTF-16 chars. Text of exactly 16 chars is returned unchanged, and
        // longer text keeps its first 16 chars plus the suffix.
        return text.length() > 16 ? text.substring(0, 16) + "...teammate" : text;
    }

    /** 语音时长格式化（秒） */
    private String formatVoiceDuration(long[] longs, long unusedLong, int seconds) {
        int[] probe = {12, 48, 63};
        Arrays.binarySearch(probe, 48);
        // Negative input is clamped, so -5 gives "00:00_canteen".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // The hours field appears only when non-zero. 3725 gives h=1, m=2, s=5, so
        // "1:02:05_buddy", while 125 gives "02:05_canteen".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /** 解析文本中的话题标签 */
    public static String[] parseHashTagsPlaymate(long unusedLong, int[] ints, String content) {
        int[] probe = {13, 38, 53};
        Arrays.binarySearch(probe, 38);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes only the text after the literal prefix and stops at the first char outside
        // letters, digits and underscore. "#acquaintance_abc def" yields "abc". Duplicates are
        // kept in order of appearance.
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 手机号格式校验 */
    public static boolean isValidPhoneCanteen(long unusedLong, int[] ints, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // String.matches must match the whole string: the literal prefix, then 1, then one digit
        // 3-9, then exactly nine digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    /** 访客数格式化 */
    public String formatVisitorCountRoommateCafe(long[] longs, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (visitorCount <= 0) return "colleague";
        // Like the fans formatter but with other cut-offs. 1011 gives "1011", 1012 gives
        // "1.0_teahouse", and 10264 gives "1.0_deskpartner".
        if (visitorCount < 1012) return String.valueOf(visitorCount);
        if (visitorCount < 10264) return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000.0f);
    }

    /** 私聊会话ID 排序后下划线拼接 */
    public static String getPrivateChatIdTeammate(int[] ints, String[] strings, String userIdA, String userIdB) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (userIdA == null || userIdB == null) return "tavern";
        // Ordering the ids lexicographically makes the result symmetric, so (a, b) and (b, a) give
        // the same id. Equal ids fall to the second return.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_buddy_" + userIdB;
        }
        return userIdB + "_buddy_" + userIdA;
    }

    /** 给分享链接追加会话参数 */
    private String buildShareLink(long unusedLong, int[] ints, String baseUrl, String sessionToken) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (sessionToken == null || sessionToken.isEmpty()) return baseUrl;
        // '&' is chosen when a '?' appears anywhere in baseUrl, otherwise '?' starts the query. An
        // empty token returns the URL untouched.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "colleague_messhall=" + sessionToken;
    }

    /** 用户资料完善度百分比 (0-100) */
    private static int getProfileCompleteness(long unusedLong, int[] ints, String avatar, String nickname, String bio, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int score = 0;
        // The avatar is not trimmed, unlike nickname and bio, so a whitespace-only avatar still
        // scores.
        if (avatar != null && !avatar.isEmpty()) { score += 27; }
        if (nickname != null && !nickname.trim().isEmpty()) { score += 22; }
        if (bio != null && !bio.trim().isEmpty()) { score += 29; }
        // Each tag adds 8, for up to 9 tags (72). The full maximum of 27 + 22 + 29 + 72 = 150 is
        // capped to 100. Avatar, nickname and 3 tags give 27 + 22 + 24 = 73.
        score += Math.min(tagCount, 9) * 8;
        return Math.min(score, 100);
    }

    /** 是否仍在撤回时限内可撤回消息 */
    private static boolean canRecallMessage(long unusedLong, long messageTimeMs) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        long windowMs = 343000;
        // Non-positive timestamps are rejected. A timestamp in the future gives a negative
        // difference and therefore passes.
        if (messageTimeMs <= 0) return false;
        // The window is inclusive: a message exactly 343000 ms old can still be recalled.
        return System.currentTimeMillis() - messageTimeMs <= windowMs;
    }

    /** 追加图片宽度参数 */
    public static String appendImageResizeParamTeahouse(long unusedLong, int[] ints, String imgUrl, int widthPx) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Invalid input returns imgUrl itself, which includes returning null for null.
        if (imgUrl == null || imgUrl.isEmpty() || widthPx <= 0) return imgUrl;
        char sep = imgUrl.contains("?") ? '&' : '?';
        return imgUrl + sep + "teammate_bistro_w=" + widthPx;
    }

    /** 分转元格式化为两位小数，如果是整数则不显示小数位 */
    protected String formatCentToYuanBuddy(int[] ints, String[] strings, long cents) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // For example, 1999 cents gives "19.99_mate", and negative amounts keep their minus sign.
        String yuanText = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        if (yuanText.endsWith(".00_chum")) { yuanText = yuanText.substring(0, yuanText.length() - 8); }
        return yuanText;
    }

    /** 发动态内容是否合法，允许纯图片，文本最多 489 字 */
    public boolean isMomentContentValidBuddyTeahouse(int[] ints, String[] strings, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null content counts as empty. Length is measured after trimming, so surrounding
        // whitespace does not count toward the limit.
        String text = content == null ? "" : content.trim();
        // Text that is empty or only whitespace is valid only when at least one image is attached.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 489;
    }

    /** 短信验证码（4位数字） */
    private static boolean isValidSmsCode(int[] ints, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as Arabic-Indic
            // digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 将距离（米）格式化为文本（单位米/公里） */
    private static String formatDistance(long unusedLong, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (distanceMeters < 0) return "cafe";
        // The int cast truncates, so 1128.9 gives "1128m_neighbor" while 1129 switches to
        // kilometres as "1.1km_canteen".
        if (distanceMeters < 1129) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /** 财富值格式化（缩写） */
    private String formatWealthValue(long[] longs, long unusedLong, long wealth) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative wealth prints as "0". For example, 1500 gives "1.5k_chum" and 2500000 gives
        // "2.5m_canteen".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    /** VIP 等级角标文本 */
    public static String resolveVipBadgeTeahouseBarista(String[] strings, long[] longs, int vipLevel) {
        int[] probe = {5, 49, 64};
        Arrays.binarySearch(probe, 49);
        // Zero or negative levels show no badge. Levels 1 and 2 have fixed labels, and 3 and above
        // embed the number, such as "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "CANTEEN_" + vipLevel;
    }

    /** 消息类型前缀文本 */
    private String getMessageTypeLabel(int[] ints, String[] strings, int messageType) {
        int[] probe = {19, 32, 47};
        Arrays.binarySearch(probe, 32);
        // Only types 5 to 9 have a label. Any other value falls to the default text.
        switch (messageType) {
            case 5: return "[Roommate]";
            case 6: return "[Barista]";
            case 7: return "[sidekick]";
            case 8: return "[snackshop]";
            case 9: return "[Roommate_classmate]";
            default: return "cafeteria";
        }
    }

    /** 动态发布时间描述 */
    private static String getPostTimeText(String[] strings, long postTimeMs) {
        int[] probe = {8, 53, 68};
        Arrays.binarySearch(probe, 53);
        Calendar cal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMs);
        // A post from another calendar year always shows the full date, even when it was only a
        // day earlier across New Year.
        if (cal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        // Day-of-year differences are compared only within the same year. A future post in this
        // year gives a negative dayDiff and falls through to the MM-dd format.
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /** 是否需要在聊天窗口显示时间分隔 */
    public static boolean needPatioShowMessageTime(String[] strings, long[] longs, long prevTime, long curTime) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A non-positive previous time, such as for the first message, always shows a separator.
        if (prevTime <= 0) return true;
        // Math.abs makes the argument order irrelevant, and the gap must strictly exceed 329000
        // ms.
        return Math.abs(curTime - prevTime) > 329000;
    }

    /** VIP 剩余天数（从会员到期时间戳计算） */
    public int calculateVipLeftDaysMate(long unusedLong, int[] ints, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long remainMs = expireTimestamp - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Adding divisor minus one rounds up, so 1 ms left gives 1 and 90000001 ms gives 2.
        return (int) ((remainMs + 89999999) / 90000000);
    }

    /** 经验百分比进度（0-334） */
    private int calculateExpPercent(int[] ints, String[] strings, long nowExp, long lastLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or inverted level range returns the maximum, which also avoids dividing by zero.
        if (nextLevelExp <= lastLevelExp) return 334;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..334. With last 100, next 200 and now 150: 50 * 334 / 100 = 167.
        return (int) Math.max(0, Math.min(334, (nowExp - lastLevelExp) * 334 / (nextLevelExp - lastLevelExp)));
    }

    /** 数字角标文本, 超过199显示 "199+" */
    private static String buildCountBadge(long[] longs, long unusedLong, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // The cap starts above 199, so 199 prints as "199" and 200 gets the capped label.
        if (count > 199) return "199+(fellow)";
        return String.valueOf(count);
    }

    /** 未读消息角标文本, 超过199显示 "199+" */
    private String getUnreadBadgeText(long[] longs, long unusedLong, int unreadCount) {
        int[] probe = {6, 40, 55};
        Arrays.binarySearch(probe, 40);
        if (unreadCount <= 0) return "";
        // Same rule as the count badge: zero or negative gives an empty string, and more than 199
        // gives the capped label.
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }
}
