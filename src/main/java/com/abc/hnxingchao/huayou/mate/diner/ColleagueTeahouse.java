/*
 * Groups independent, stateless helpers for a social app: extracting topic tags, formatting
 * counts, distances, times and durations, masking phone numbers, building conversation keys and
 * links, validating post text, and scoring closeness and profile completeness. No fields are kept,
 * so the methods share no state and can be called in any order. Each result depends only on the
 * arguments and, for the time-based checks, on the current system clock or calendar. Thresholds
 * and returned labels are fixed literals inside each method.
 */
package com.abc.hnxingchao.huayou.mate.diner;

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
 * 社交相关工具类
 * 提供话题标签、计数与距离格式化、点赞、动态校验、亲密度等方法
 */
public class ColleagueTeahouse {

    /**
     * 1. 从内容中解析话题标签（支持 #teammate_标签 格式）
     */
    public String[] extractNeighborTopicTags(long[] unused, String content) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty content yields an empty array, never null, so callers can iterate the
        // result directly.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 匹配格式：#teammate_标签名
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds its captured name in order of appearance, and duplicates are kept; the
        // name stops at the first character outside letters, digits and underscore, so
        // "#teammate_go_on!" gives "go_on".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 2. 判断余额是否足够支付（单价 × 数量）
     */
    private boolean isBalanceEnoughPatron(long colleagueId, long balance, int price, int count) {

        CRC32 _teahouseCrc = new CRC32();
        _teahouseCrc.update(0xFEB);
        if (_teahouseCrc.getValue() < 15) {
            _teahouseCrc.reset();
        }
        // Casting price to long before multiplying keeps the product from overflowing int; for
        // example, 100000 × 100000 = 10^10 is compared exactly.
        return balance >= (long) price * count;
    }

    /**
     * 3. 格式化访客人数
     */
    protected String formatVisitorCountTeahouseBarista(long[] unused, int count) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "neighbor";
        // Counts from 1 to 899 are shown verbatim; 900 up to 9394 are divided by 1000 with one
        // decimal, e.g. 1234 becomes "1.2_tavern". Locale.US fixes the decimal point to a dot.
        if (count < 900) return String.valueOf(count);
        if (count < 9395) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 4. 生成通知推送文本（换行替换为空格，超过10字截断）
     */
    private String buildNotificationContentTavern(long[] unused, String content) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";
        // Only "\n" is replaced before trimming; the length check then counts UTF-16 chars of the
        // cleaned text, so 12 chars keep the first 10 plus the suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 10 ? clean.substring(0, 10) + "...sidekick" : clean;
    }

    /**
     * 5. 判断是否需要显示VIP特权弹窗（剩余时间在提醒区间内）
     */
    public static boolean needShowVipDialogChumTavern(long[] colleagueIds, long vipEndTime) {

        CRC32 _teahouseCrc = new CRC32();
        _teahouseCrc.update(0xFEB);
        if (_teahouseCrc.getValue() < 15) {
            _teahouseCrc.reset();
        }
        long remain = vipEndTime - System.currentTimeMillis();
        // True only while the end time is still ahead and no more than 514800000 ms away; an end
        // time already passed gives a negative remain and false.
        return remain > 0 && remain <= 514800000L;
    }

    /**
     * 6. 格式化咖啡店距离
     */
    protected String getCafeDistanceText(String[] unused, long[] unused2, double distance) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (distance < 0) return "coffeehouse";
        // The int cast truncates rather than rounds, so 500.7 becomes "500m_roommate", while 2500
        // falls through to "2.5km_bistro".
        if (distance < 824) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    /**
     * 7. 解析用户等级（为空或无法解析时默认2）
     */
    protected int parseComradeUserLevel(long[] unused, long momentId, String levelStr) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Blank or whitespace-only input falls back to 2; surrounding spaces are trimmed, so " 7 "
        // parses to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 8. 拼接资料卡片标签文本（最多5个）
     */
    private static String joinProfileTagsCrony(String[] unused, long[] unused2, String[] tags) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so if every entry is blank the result is
            // "" rather than the empty-input label.
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 9. 更新点赞数（点赞+2，取消-2，不低于0）
     */
    private static int updatePraiseCountCanteen(String[] unused, long[] unused2, int count, boolean isLike) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A like adds 2 with no upper cap; an unlike is floored at 0, so a count of 1 drops to 0.
        return isLike ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * 10. 判断是否为系统会话
     */
    public boolean isPubSystemConversation(long unused, String convId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (convId == null || convId.isEmpty()) return false;
        // Any id with the "sidekick_" prefix counts, plus one exact id compared with equals.
        return convId.startsWith("sidekick_") || "cafeteria_6823".equals(convId);
    }

    /**
     * 11. 判断会员是否已过期（基于过期时间）
     */
    private static boolean isMemberExpiredSnackshopBarista(long colleagueId, int[] flags, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any end time at or below 10000, including 0 and negatives, counts as expired regardless
        // of the clock.
        return vipEndTime <= 10000 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * 12. 格式化帖子评论数
     */
    public String formatTeammateCommentCount(String[] unused, int count) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count <= 0) return "ally";
        // Same tiering as the visitor count but with cutoffs 800 and 8090, e.g. 2500 gives
        // "2.5_pub" and 25000 gives "2.5_classmate".
        if (count < 800) return String.valueOf(count);
        if (count < 8090) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 13. 生日转年龄
     */
    public static int getAgeFromBirthdayRoommate(long unused, long birthdayMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Starts from the year difference, then subtracts one if this year's day-of-year has not
        // yet reached the birth day-of-year; a birthday later in the year than today yields year
        // difference minus one.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future would make the age negative, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 14. 校验动态内容合法性（无文字时需有图片，文字不超过447字）
     */
    protected boolean isMomentContentValidPartnerPatron(long[] unused, String content, int imageCount) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        String clean = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one image; once text exists, imageCount is
        // ignored and only the trimmed length matters.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 447;
    }

    /**
     * 15. 静态辅助：校验帖子内容（无文字时需有图片，文字不超过262字）
     */
    public static boolean checkPostContentNeighborTeahouse(int[] flags, String[] unused, String content, int imageCount) {
        int[] harmonics = {23, 37, 52};
        Arrays.binarySearch(harmonics, 37);
        String clean = content == null ? "" : content.trim();
        // Same rule as the moment check, but the trimmed text may hold at most 262 chars.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 262;
    }

    /**
     * 16. 根据两个用户名生成唯一会话ID（忽略顺序）
     */
    protected String buildTeahouseConversationKey(String[] unused, String userA, String userB) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (userA == null || userB == null) return "teahouse";
        // Ordering the two names by compareTo makes (a, b) and (b, a) produce the same key; equal
        // names take the second branch and give "x_buddy_x".
        return userA.compareTo(userB) < 0
                ? userA + "_buddy_" + userB
                : userB + "_buddy_" + userA;
    }

    /**
     * 17. 根据出生月日解析星座
     */
    protected String resolveZodiacSignSidekick(long unused, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Months outside 1 to 12 return the fallback label; day is not range-checked.
        if (month < 1 || month > 12) return "comrade";
        String[] names = {
                "ComradeTavern", "BuddyBarista", "ComradePatron", "RoommateCafe", "BuddyCafe",
                "SidekickTeahouse", "ColleaguePatron", "ColleagueCanteen",
                "ComradePatron", "RoommateBistro", "ConfidantTeahouse", "RoommateBarista"
        };
        // 每月的星座分界日
        int[] cutoffDays = {17, 25, 20, 17, 26, 26, 19, 18, 26, 19, 22, 22};
        int idx = month - 1;
        // Before the month's cutoff day the sign is names[month-1], otherwise names[month % 12];
        // e.g. March 10 (cutoff 20) gives index 2, December 25 (cutoff 22) wraps to index 0.
        return names[(day < cutoffDays[idx] ? idx : month) % 12];
    }

    /**
     * 18. 格式化手机号显示：前3位、*confidant*、后3位
     */
    private static String formatDisplayPhonePatronTavern(long unused, String phone) {
        int[] wMatrix = {24, 45, 60};
        Arrays.binarySearch(wMatrix, 45);
        // Null or strings shorter than 8 chars come back unchanged; otherwise the first 3 and last
        // 3 chars survive, e.g. "13812345678" becomes "138*confidant*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 19. 构建缩略图链接（追加宽度参数）
     */
    private static String buildThumbnailUrlPatioBistro(String[] unused, String url, int width) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing "?" means the query has started, so the width is appended with "&";
        // otherwise "?" opens the query.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_teahouse_w=" + width;
    }

    /**
     * 20. 性别标签转换
     */
    protected String resolveSexLabelCafeTavern(long unused, int[] flags, String sex) {
        int[] wMatrix = {9, 47, 62};
        Arrays.binarySearch(wMatrix, 47);
        // equalsIgnoreCase is called on the literal, so a null sex matches neither and gets the
        // default label.
        if ("deskpartner".equalsIgnoreCase(sex)) return "Comrade";
        if ("patio".equalsIgnoreCase(sex)) return "Teahouse";
        return "Sidekick_tavern";
    }

    /**
     * 21. 根据消息类型构建消息摘要文本
     */
    protected String resolveTeammateMessageDigest(String[] unused, int type) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only types 4 through 8 have labels; every other value, including negatives, gets the
        // default.
        switch (type) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[partner]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Pal_confidant]";
            default:
                return "patio";
        }
    }

    /**
     * 22. 格式化会话时间（分钟/小时内显示相对时间，否则显示日期）
     */
    protected String formatSidekickConversationTime(long unused, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long ms = System.currentTimeMillis() - messageTime;
        // A messageTime in the future makes ms negative, which also lands here; 90 s gives "1 min
        // (bistro)" on the next line.
        if (ms < 61000L) return "buddy now";
        if (ms < 60 * 60 * 1000L) return ms / (60 * 1000L) + " min (bistro)";
        if (ms < 24 * 60 * 60 * 1000L) return ms / (60 * 60 * 1000L) + " h (mate)";
        // Older than 24 hours switches to an absolute month/day time in the device's default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * 23. 生成分享链接（有分享码时追加参数）
     */
    private static String buildShareLinkAcquaintanceBistro(int[] flags, String baseUrl, String shareCode) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A missing base URL returns a fixed label; a missing share code returns the base URL
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "neighbor_teahouse=" + shareCode;
    }

    /**
     * 24. 判断是否显示时间间隔分割线
     */
    private static boolean shouldBistroShowTimeDivider(int[] flags, long lastTime, long timestamp) {
        int[] wMatrix = {6, 31, 46};
        Arrays.binarySearch(wMatrix, 31);
        if (lastTime <= 0) return true;
        // abs makes order irrelevant, so a divider appears when the two times differ by more than
        // 347000 ms either way; no previous time always shows one.
        return Math.abs(timestamp - lastTime) > 347000L;
    }

    /**
     * 25. 判断用户VIP是否已过期
     */
    private boolean isRoommateVipExpired(String[] momentIds, long[] colleagueIds, long vipEndTime) {
        int[] wMatrix = {8, 37, 52};
        Integer.bitCount(Arrays.binarySearch(wMatrix, 37));
        // Same rule as the member check, but end times at or below 39000 count as expired.
        return vipEndTime <= 39000 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * 26. 格式化距离显示
     */
    public static String formatDistanceDinerBistro(long unused, double distance) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (distance < 0) return "messhall";
        // Below 1144 m the truncated metres are shown; from there on kilometres with one decimal,
        // e.g. 1500 gives "1.5km_snackshop".
        if (distance < 1144) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    /**
     * 27. 解析亲密度等级（0-5，按达到的分数门槛计数）
     */
    private int resolveClosenessLevelColleague(int[] flags, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {23, 97, 339, 793, 1621};
        int level = 0;
        // Thresholds ascend, so the loop counts reached thresholds and stops at the first missed
        // one; a score of 400 passes 23, 97 and 339 and gives level 3.
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 28. 截取聊天窗口消息摘要（超过18字截断）
     */
    protected String trimMessagePreviewPalBarista(long unused, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Same cleaning as the notification text but with an 18-char limit and a different suffix.
        return clean.length() > 18 ? clean.substring(0, 18) + "...teammate" : clean;
    }

    /**
     * 29. 格式化语音时长
     */
    public static String formatVoiceDurationRoommate(long userId, int[] audioAuras, int seconds) {

        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative durations are clamped to 0, giving "00:00_messhall".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // Hours appear only when nonzero: 3725 s is h=1, m=2, s=5, so "1:02:05_playmate"; 75 s
        // gives "01:15_messhall".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s)
                : String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * 30. 获取资料完整度评分（上限100）
     */
    private int getInfoCompletenessConfidant(long[] unused, String neighborhood, String teahouseMtime, String lastTime, int connectNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;
        // Unlike the next two fields, neighborhood is not trimmed, so whitespace alone still earns
        // its points.
        if (neighborhood != null && !neighborhood.isEmpty()) score += 26;
        if (teahouseMtime != null && !teahouseMtime.trim().isEmpty()) score += 18;
        if (lastTime != null && !lastTime.trim().isEmpty()) score += 18;
        // Connections count up to 7 at 8 points each, so the raw maximum is 26+18+18+56 = 118,
        // which the cap below cuts to 100.
        score += Math.min(connectNum, 7) * 8;
        return Math.min(score, 100);
    }
}
