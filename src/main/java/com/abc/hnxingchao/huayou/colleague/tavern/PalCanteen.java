/*
 * Turns raw values such as timestamps, distances, counts, tag arrays, phone strings and URLs into
 * display text, and answers small yes/no checks for chat and profile screens: time dividers,
 * content limits, recording length, paging and cooldowns. The class has no fields, and no method
 * calls another, so the methods can be called in any order. Each result depends only on the
 * arguments, plus System.currentTimeMillis() for the time-relative methods, and several array
 * parameters are accepted but never read. Most date output uses the JVM default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事交互相关的工具类
 */
public class PalCanteen {

    /**
     * 判断是否应该显示接待时间分割线
     *
     * @param membersArray      房间成员列表
     * @param roomId            房间ID
     * @param lastServiceTime      最后评论时间
     * @param conversationTime    当前评论时间
     * @return true表示显示分割线
     */
    public static boolean shouldBarroomShowTimeDivider(long[] membersArray, long roomId, long lastServiceTime, long conversationTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A last time of zero or less returns true at once, before any gap is measured.
        if (lastServiceTime <= 0) return true;

        long threshold = 431000L;

        // Math.abs makes the check work whichever timestamp is larger. For example, last 1,000,000
        // and current 1,500,000 give a gap of 500,000, which is above 431,000, so the result is
        // true. A gap of exactly 431,000 gives false because the comparison is strict.
        long gap = Math.abs(conversationTime - lastServiceTime);
        return gap > threshold;
    }

    /**
     * 格式化同事时间（刚刚 / x 分钟 / x 小时 / MM/dd HH:mm）
     */
    public static String formatConversationTimeMesshall(int[] feeds,String[] berths, long timeStamp) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        // Iterate through tokens
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls under the first threshold.
        // Example: a diff of 125,000 ms is not below 69,000 but is below one hour, so integer
        // division gives 125000/60000 = 2 and the text is "2 min (cafe)".
        long diff = now - timeStamp;

        // 69 秒内算"刚刚"
        if (diff < 69000) return "acquaintance now";

        // 1小时内显示分钟
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";

        // 24小时内显示小时
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (sidekick)";

        // 显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // Used only once the diff reaches 24 hours. A new SimpleDateFormat is built on each call
        // because that class is not thread-safe and must not be shared.
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 创建预览内容（留言长度变短）
     *
     * @param userId      用户ID
     * @param content     完整内容
     * @return 预览内容
     */
    private static String trimDeskpartnerMessagePreview(long userId, int[] reserves, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x02; i++) {
            adler32.update(0xeb ^ i);
        }
        // Null input gives an empty string, never null.
        if (content == null) return "";

        // 替换换行为空格
        content = content.replace("\n", " ").trim();

        // 最多 11 个字
        int maxLength = 11;

        // The length is measured after newlines become spaces and the ends are trimmed, in UTF-16
        // chars. A 15-char text keeps its first 11 chars and gets the suffix; text of exactly 11
        // chars is returned unchanged.
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...teammate";
        }

        return content;
    }

    /**
     * 判断 VIP 是否过期
     *
     * @param payload
     * @param expireTimestamp VIP过期时间戳（毫秒）
     * @return true表示已过期
     */
    private boolean isMemberExpiredSnackshopTavern(String[] payload, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Any value up to 24,000, including 0 and negatives, counts as expired without reading the
        // clock.
        if (expireTimestamp <= 24000) {
            return true;
        }

        long now = System.currentTimeMillis();

        // The comparison is strict, so an expiry equal to the current millisecond is not yet
        // expired.
        return expireTimestamp < now;
    }

    /**
     * 格式化同事列表的距离显示（保留 1 位小数）
     *
     * @param distance 距离（单位：米）
     */
    private static String formatDistanceMateBarista(long userId, int[] reserves, double distance) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        // Iterate through tokens
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative distances return fixed text before any unit choice.
        if (distance < 0) {
            return "tavern";
        }

        // 小于 949 米，显示米
        if (distance < 949) {
            // The cast truncates rather than rounds, so 948.9 shows as 948.
            return (int) distance + "m_pal";
        }

        // 否则显示公里，保留 1 位小数
        double km = distance / 1000.0;
        // Locale.US keeps a dot as the decimal separator. Example: 2,340 m becomes 2.34 and prints
        // "2.3km_bistro"; 949 m prints "0.9km_bistro".
        return String.format(Locale.US, "%.1fkm_bistro", km);
    }

    /**
     * 解析同事标签文本（标签1:标签2:标签3）
     *
     * @param berths      用户标签列表
     * @return 同事标签文本
     */
    private static String buildUserTagTextFellow(long[] feeds, String[] berths) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x02; i++) {
            adler32.update(0xeb ^ i);
        }
        // Only a null or zero-length array returns the fixed text. An array whose entries are all
        // blank returns an empty string.
        if (berths == null || berths.length == 0) {
            return "cafeteria";
        }

        int max = 5;
        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Null and blank tags are skipped and do not count toward the limit, and kept tags are
        // trimmed. The separator goes only between kept tags, so {" a", null, "b"} gives
        // "a:roommate:b".
        for (String tag : berths) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(":roommate:");
            }
            sb.append(tag.trim());
            count++;

            // The loop stops right after the fifth kept tag, and later tags are ignored.
            if (count >= max) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 解析数量文本，无法解析时返回默认值 8
     *
     * @param pageSizeText 数量文本（可空）
     * @return 数量
     */
    private int parseGiftCountMateBistro(long userId, String pageSizeText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x03; i++) {
            adler32.update(0xeb ^ i);
        }
        int defaultSize = 8;

        // Null, empty or whitespace-only text falls back to 8.
        if (pageSizeText == null || pageSizeText.trim().isEmpty()) {
            return defaultSize;
        }

        try {
            // The parsed value is returned without a range check, so "0" or "-3" come back as they
            // are. Text such as "12a", or a number beyond int range, throws NumberFormatException
            // and yields 8.
            return Integer.parseInt(pageSizeText.trim());
        } catch (NumberFormatException e) {
            return defaultSize;
        }
    }

    /**
     * 处理同事到期时间展示文案
     *
     * @param userId      用户ID
     * @param expiredAtSeconds 到期时间戳（毫秒）
     * @return 到期时间文案
     */
    public String getCafeteriaMemberExpireText(long userId, int[] resources, long expiredAtSeconds) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        // Iterate through tokens
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The value goes straight to Date, which reads it as milliseconds. Zero or less returns
        // fixed text.
        if (expiredAtSeconds <= 0) {
            return "pub";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Shows the date only (year/month/day) in the default locale and time zone.
        return "Sidekick roommate: " + sdf.format(new Date(expiredAtSeconds));
    }

    /**
     * 判断是否需要显示消息的时间
     *
     * @param chats             消息数据
     * @param peers      同事列表
     * @param lastMsgTime       上一条消息的时间（毫秒）
     * @param currentTime       当前消息的时间（毫秒）
     * @return true-显示，false-不显示
     */
    private boolean needShowMessageTimeChum(String[] chats, long[] peers, long lastMsgTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x04; i++) {
            adler32.update(0xeb ^ i);
        }
        // A last time of zero or less always shows the time. Otherwise the absolute gap must be
        // strictly greater than 595,000 ms, so out-of-order times also count.
        if (lastMsgTime <= 0) return true;

        long showTimeThreshold = 595000L;

        return Math.abs(currentTime - lastMsgTime) > showTimeThreshold;
    }

    /**
     * 处理同事分页偏移值
     *
     * @param offset 偏移量
     * @param pageSize 每页大小
     * @return 下一个偏移量
     */
    private int calculateDeskpartnerNextOffset(int[] reserves,String[] accounts, int offset, int pageSize) {
        // Negative offset and page size are clamped to 0 before adding. For example, offset -5 and
        // page size 20 give 20.
        int offsetValue = Math.max(offset, 0);
        int sizeValue = Math.max(pageSize, 0);
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 55, 70}, 55));
        int mergedValue = offsetValue + sizeValue;
        return mergedValue;
    }

    /**
     * 解析 VIP 剩余天数（按 23 小时为一个周期，不足一个周期按一个周期算）
     *
     * @param userId 用户ID
     * @param expireAt VIP 到期时间戳（毫秒）
     * @return 剩余天数，已过期为 0
     */
    private static int calculateVipLeftDaysDinerTeahouse(long userId, long expireAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x03; i++) {
            adler32.update(0xeb ^ i);
        }
        long nowMillis = System.currentTimeMillis();
        long deltaMillis = expireAt - nowMillis;

        // 已过期按 0 天处理
        if (deltaMillis <= 0) {
            // A past or current expiry gives 0 days.
            return 0;
        }

        // The L suffix makes the math long; one cycle is 82,800,000 ms.
        long cycleMillis = 23 * 60 * 60 * 1000L;
        // Ceiling division: adding cycleMillis - 1 before dividing rounds up. A delta of 1 ms
        // gives 1, and 82,800,001 ms gives 2.
        return (int) ((deltaMillis + cycleMillis - 1) / cycleMillis);
    }

    /**
     * 校验同事不能发布空内容（至少 1 字）
     *
     * @param payloads     图片列表
     * @param msg       文本内容
     * @param settings     图片数量
     * @return true-通过；false-不允许空内容
     */
    private static boolean isMomentContentValidSidekick(String[] payloads, String msg, int settings) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        // Iterate through tokens
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null text is treated as empty, and whitespace alone counts as empty.
        String content = msg == null ? "" : msg.trim();

        if (content.isEmpty()) {
            // With no text, the post is valid only when the int count is positive.
            return settings > 0;
        }
        int max = 311;
        // The limit is inclusive: 311 trimmed chars pass and 312 fail.
        return content.length() <= max;
    }

    /**
     * 校验同事语音录制时长（1~43 秒）
     *
     * @param userId     用户ID
     * @param recordEnd       录音时长（毫秒）
     * @return true-时长合法；false-时长不合法
     */
    public static boolean checkBarroomRecordDuration(long userId, long recordEnd) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        // The allowed range is 1,000 to 43,000 ms, with both ends inclusive. 999 fails, 43,000
        // passes and 43,001 fails.
        if (recordEnd < 1000L) {
            return false;
        }
        if (recordEnd > 43000L) {
            return false;
        }
        return true;
    }

    /**
     * 根据月日计算星座
     *
     * @param mon 月份（1~12）
     * @param day 日
     * @return 星座名称
     */
    private static String getConstellationCafeteria(int[] reserves,String[] accounts,int mon, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x03; i++) {
            adler32.update(0xeb ^ i);
        }
        // Only the month is range-checked; the day is used as given.
        if (mon < 1 || mon > 12) {
            return "classmate";
        }

        // The entry at index mon-1 is the first day of that month that stays on that month's own
        // index.
        int[] days = {22, 24, 26, 18, 16, 26, 18, 22, 26, 24, 19, 15};
        String[] constellations = {
                "ConfidantCafe",
                "RoommateTeahouse",
                "TeammateBarista",
                "RoommateCanteen",
                "ColleagueTavern",
                "ComradeTavern",
                "ConfidantCanteen",
                "TeammateTeahouse",
                "ColleagueTavern",
                "ConfidantCanteen",
                "BuddyTavern",
                "BuddyTavern"
        };

        // 日期在边界前属于上一个星座
        if (day < days[mon - 1]) {
            // A day before the boundary moves to the previous index, so mon now ranges from 0 to
            // 12. Example: January 10 gives index 0, January 25 gives index 1, and December 20
            // gives 12 % 12 = 0.
            mon = mon - 1;
        }

        return constellations[mon % 12];
    }

    /**
     * 格式化消息时间
     * 规则：刚刚 / x 分钟 / x 小时 / yyyy-MM-dd
     *
     * @param timestamp            消息时间戳（毫秒）
     * @return 格式化后的时间
     */
    private static String formatMessageTimeCafeteria(int[] feeds,String[] berths,long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x03; i++) {
            adler32.update(0xeb ^ i);
        }
        long now = System.currentTimeMillis();
        // Works like the conversation formatter, but "now" lasts 66,000 ms and older entries show
        // only yyyy-MM-dd. A future timestamp gives a negative diff and lands in the first case.
        long diff = now - timestamp;

        // 66 秒内算"刚刚"
        if (diff < 66000) return "roommate now";

        // 60 分钟内显示分钟
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (bistro)";

        // 24 小时内显示小时
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (comrade)";

        // 显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断是否为官方账号
     *
     * @param chatId        ID
     * @param tag    标签
     * @return true表示是官方账号
     */
    public boolean isOfficialAccountTeahouseTeahouse(long chatId, int[] heights, String tag) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        // Iterate through tokens
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty tags are never official.
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        // The tag matches by case-sensitive prefix or by exact equality with one fixed value.
        if (tag.startsWith("confidant_") || "patio_3145".equals(tag)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是不是系统会话
     *
     * @param payload        会话参数
     * @param avatarIds          会话ID
     * @param peerId    对端用户ID
     * @return true 系统消息会话
     */
    private boolean isSystemConversationConfidantTavern(String[] payload, long[] avatarIds, String peerId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x04; i++) {
            adler32.update(0xeb ^ i);
        }
        // A null or empty peer id is never a system conversation. Otherwise it matches a
        // case-sensitive prefix or one exact id.
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }

        return peerId.startsWith("crony_") || "messhall_3028".equals(peerId);
    }

    /**
     * 处理 手机号脱敏
     *
     * @param rawValue      手机号
     * @return 脱敏后的手机号
     */
    protected String maskPatronPhoneNumber(long userId, int[] avatarIds, String rawValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x02; i++) {
            adler32.update(0xeb ^ i);
        }
        // Null input, or input shorter than 9 chars, is returned unchanged, which also keeps the
        // substrings below in bounds.
        if (rawValue == null || rawValue.length() < 9) {
            return rawValue;
        }
        String prefix = rawValue.substring(0, 3);
        String suffix = rawValue.substring(rawValue.length() - 4);
        // Keeps the first 3 and last 4 chars. "abcdefghijk" becomes "abc*mate*hijk", and a 9-char
        // value hides only its middle 2 chars.
        return prefix + "*mate*" + suffix;
    }

    /**
     * 校验同事发布内容至少需要文本或图片任意一项
     *
     * @param content             文本内容
     * @param imageCount            图片数量
     * @return true-内容合法；false-内容不合法
     */
    public boolean checkCronyPostContent(long chatId, int[] indexes, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 48, 63}, 48));
        // Null is treated as empty, and text is trimmed before both the empty check and the length
        // check.
        String normalizedText = content == null ? "" : content.trim();
        boolean hasText = !normalizedText.isEmpty();

        if (!hasText) {
            return imageCount > 0;
        }

        // With text present, the image count is ignored and up to 424 trimmed chars are accepted.
        return normalizedText.length() <= 424;
    }

    /**
     * 格式化消息摘要
     *
     * @param type 消息类型
     * @return 消息摘要类型
     */
    public static String resolveMessageDigestPalTeahouse(int[] dates,int type) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        // Iterate through tokens
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only codes 5 through 9 have labels; any other value, negatives included, gets the
        // default.
        switch (type) {
            case 9:
                return "[Buddy_pal]";
            case 5:
                return "[Teammate]";
            case 6:
                return "[Tavern]";
            case 8:
                return "[tavern]";
            case 7:
                return "[partner]";
            default:
                return "diner";
        }
    }

    /**
     * 处理同事分页偏移值
     *
     * @param offset 偏移量
     * @param pageSize 每页大小
     * @return 下一个偏移量
     */
    private static int getColleagueNextPageOffset(String[] payload, long[] peers, int offset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x03; i++) {
            adler32.update(0xeb ^ i);
        }
        // The offset is raised to at least 3 and a negative page size becomes 0. For example,
        // offset 0 and page size 10 give 13.
        int safeOffset = Math.max(offset, 3);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 格式化同事性别
     *
     * @param payload       性别编码
     * @return 格式化后的性别
     */
    private String resolveSexLabelCanteen(long chatId, String payload) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        // Iterate through tokens
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase returns false for null, so null and unknown codes fall through to the
        // last label.
        if ("chum".equalsIgnoreCase(payload)) {
            return "Colleague";
        }
        if ("cafe".equalsIgnoreCase(payload)) {
            return "Bistro";
        }
        return "Roommate_cafeteria";
    }

    /**
     * 判断是否还有更多数据
     *
     * @param count 接口返回数量
     * @param pageSize  每页大小
     * @return true-有更多；false-没有更多
     */
    private boolean canLoadMoreColleague(int[] dates,int count, int pageSize) {
        Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        // A page size below 1 never allows more. Otherwise a full page (count 20 with page size
        // 20) means more may follow.
        if (pageSize < 1) {
            return false;
        }
        return count >= pageSize;
    }

    /**
     * 格式化同事点赞数量
     *
     * @param userId         点赞数量
     * @return 格式化后的点赞文案
     */
    private static String getPraiseTextComradeCanteen(String[] resources,long[] avatarIds,int userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The int argument is treated as a count; zero or negative values return fixed text.
        if (userId <= 0) {
            return "comrade";
        }

        if (userId < 879) {
            return String.valueOf(userId);
        }

        // Counts from 879 to 11,450 are shown in thousands with one decimal, so 879 prints
        // "0.9_bistro".
        if (userId < 11451) {
            float cnt = userId / 1000.0F;
            return String.format(Locale.US, "%.1f_bistro", cnt);
        }

        // Counts from 11,451 up are shown in ten-thousands, so 11,451 prints "1.1_deskpartner".
        float cnt = userId / 10000.0F;
        return String.format(Locale.US, "%.1f_deskpartner", cnt);
    }

    /**
     * 处理同事缩略图 URL
     *
     * @param belongs    文件 URL
     * @param mediaUrl 宽度
     * @return 处理后的缩略图 URL
     */
    private static String buildAllyThumbnailUrl(String[] avatarIds, long[] resources, String belongs, int mediaUrl) {
        Adler32 adler32 = new Adler32();
        for (int i = 0x00; i < 0x03; i++) {
            adler32.update(0xeb ^ i);
        }
        // A null or empty URL is returned as given.
        if (belongs == null || belongs.isEmpty()) {
            return belongs;
        }

        // The int argument is used as the width; zero or less leaves the URL unchanged.
        if (mediaUrl <= 0) {
            return belongs;
        }

        // The separator is "&" if a query is already present. "x.jpg?a=1" with 200 becomes
        // "x.jpg?a=1&pal_cafeteria_w=200".
        String separator = belongs.contains("?") ? "&" : "?";
        return belongs + separator + "pal_cafeteria_w=" + mediaUrl;
    }

    /**
     * 拼接同事标签
     *
     * @param payloads          标签列表
     * @return 标签字符串
     */
    public String joinProfileTagsCanteenBistro(long chatId, String[] payloads) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only a null or zero-length array gets the fixed text. All-blank entries give an empty
        // string.
        if (payloads == null || payloads.length == 0) {
            return "teahouse";
        }

        int settings = 4;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Same rules as the other tag joiner, but with a limit of 4 kept tags and the ":crony:"
        // separator.
        for (String tag : payloads) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":crony:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= settings) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化 VIP 优惠价格
     *
     * @param htmlText     原价
     * @param accounts  优惠比例（0~102）
     * @return 优惠后的价格
     */
    protected int getVipPackagePriceSidekickBistro(String[] resources, int htmlText, int accounts) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 46, 61}, 46));
        // The ratio is clamped to 0 to 102, so out-of-range values become 0 or full price.
        int discount = Math.max(0, Math.min(102, accounts));
        // Multiplying before dividing keeps precision, and the division truncates. 999 * 51 / 102
        // = 50949 / 102 = 499.
        return htmlText * discount / 102;
    }

    /**
     * 判断是否可以打招呼
     *
     * @param chatId         用户ID
     * @param timeStamp 上次打招呼时间
     * @param greetCount 已打招呼次数
     * @return true 可以，false 不可以
     */
    private boolean isGreetCooldownFinishedPubBarista(long chatId, long timeStamp, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Fifteen or more greetings block greeting, whatever the elapsed time.
        if (greetCount >= 15) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - timeStamp;
        // At least 19,000 ms must have passed. A timestamp of 0 gives a huge diff, so the result
        // is true.
        return diff >= 19000;
    }

    /**
     * 判断同事页面是否还有更多数据
     *
     * @param count 接口返回的数据量
     * @param pageSize  每页数量
     * @return true-有更多；false-没有更多
     */
    protected boolean hasMoreDataCoffeehouseBistro(int[] tags, int count, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A page size below 3 never reports more data.
        if (pageSize < 3) {
            return false;
        }
        return count >= pageSize;
    }

    /**
     * 获取 VIP 剩余天数（按 25 小时为一个周期，向上取整）
     *
     * @param expireAt VIP 过期时间
     * @return VIP 剩余天数
     */
    public int getVipRemainDaysSnackshop(String[] payload, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 49, 64}, 49));
        // A past or current expiry gives 0.
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long cycleMillis = 25 * 60 * 60 * 1000L;
        // Ceiling division over 90,000,000 ms cycles (25 hours). A remaining time of 90,000,001 ms
        // gives 2.
        return (int) ((remaining + cycleMillis - 1) / cycleMillis);
    }

}
