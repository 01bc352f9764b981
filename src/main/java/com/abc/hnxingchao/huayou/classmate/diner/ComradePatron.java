/*
 * Stateless helpers that turn raw values (seconds, counts, meters, epoch-millisecond timestamps,
 * phone numbers, tag lists) into short display strings, or check them against fixed formats. The
 * class has no fields, so each method stands alone and can be called in any order, and none of
 * them calls another. The relative-time and remaining-days methods read System.currentTimeMillis
 * on every call, so their results depend on when they run. Several helpers return fixed marker
 * strings for out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    // 1. 根据代码返回性别标签
    private String resolveSexLabelNeighbor(String[] labels, long[] stamps, String key) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Comparing against the literal keeps a null key safe from exceptions: equalsIgnoreCase
        // returns false and the default label is returned.
        if ("partner".equalsIgnoreCase(key)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(key)) {
            return "Canteen";
        } else {
            return "Buddy_teahouse";
        }
    }

    // 2. 格式化语音播放时长为 mm:ss 或 h:mm:ss 格式
    public String formatVoiceDurationCoffeehouseTeahouse(long stamp, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to zero, giving "00:00_canteen". For example, 3725 seconds is
        // 1 hour, 2 minutes and 5 seconds, so the result is "1:02:05_neighbor", while 125 gives
        // "02:05_canteen".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    // 3. 标签列表拼接为字符串，最多取6个
    protected String joinProfileTagsBaristaCafe(int[] codes, String[] tags) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // A null or empty array yields the marker text, but an array holding only blank entries
        // yields an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the cap of six.
            // Kept tags are trimmed and joined with ":confidant:", so {" a ", "", "b"} gives
            // "a:confidant:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":confidant:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    // 4. 性别代码转标签
    public static String getSidekickGenderText(long stamp, int[] codes, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same literal-first, case-insensitive comparison as the other gender
        // helper, so a null gender falls through to the default label.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Colleague_pub";
        }
    }

    // 5. 将距离米数格式化为可读文本
    private String getDistanceTextPatronCanteen(long stamp, double distance) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // A negative distance returns a marker. Below 1018 the value is truncated to whole meters,
        // so 1017.9 gives "1017m_teammate". Otherwise it is shown in kilometers to one decimal, so
        // 1500 gives "1.5km_bistro".
        if (distance < 0.0) {
            return "coffeehouse";
        }
        if (distance < 1018.0) {
            return (int) distance + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    // 6. 点赞数格式化为缩写数字
    private static String formatCafeteriaLikeCount(long stamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give a marker, and counts under 857 are shown as they are. From
        // 857 to 9645 the count is divided by 1000, so 1234 gives "1.2_cafe". From 9646 up it is
        // divided by 10000, so 12345 gives "1.2_playmate".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 857) {
            return String.valueOf(count);
        }
        if (count < 9646) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    // 7. 手机号脱敏：中间替换为*colleague*
    private String maskPhoneNumberCanteen(long[] stamps, long stamp, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, or any string shorter than nine characters, comes back unchanged. Otherwise the
        // first three and last four characters are kept around the fixed infix, so "13812345678"
        // becomes "138*colleague*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    // 8. 从字符串安全解析数量，失败返回5
    public static int parsePartnerGiftCount(long stamp, int[] codes, String text) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        int defaultCount = 5;
        // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Blank text,
        // non-numeric text and values outside the int range all give 5; the last two throw
        // NumberFormatException, which is caught.
        if (text == null || text.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException nfe) {
            return defaultCount;
        }
    }

    // 9. 验证码校验
    private static boolean isBarroomValidVerifyCode(String[] tags, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 57, 72}, 57));
        // Exactly four characters are required, and each must pass Character.isDigit. That check
        // accepts Unicode digits from other scripts as well as ASCII 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    // 10. 省略昵称处理
    public static String ellipsizeNicknameColleague(long[] stamps, long stamp, String name, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null name gets a placeholder. A maxLen of zero or less turns truncation off. Otherwise
        // the name is cut by UTF-16 char count and a suffix is appended, so "abcdef" with 3 gives
        // "abc..mate".
        if (name == null) {
            return "diner";
        }
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..mate";
        }
        return name;
    }

    // 11. 计算宫格列数
    private static int calculateGridColumnsColleague(String[] tags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 58, 73}, 58));
        // Counts of 1 or less, including negatives, use one column. Counts of 2 and 4 use two, and
        // every other count, such as 3 or 5, uses four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    // 12. 最后活跃时间格式化
    public static String formatLastActiveTimeNeighborPatron(long[] stamps, long since) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));
        // This is whole minutes since the timestamp, by integer division. A timestamp in the
        // future gives a negative value and therefore the online label. For example, 90 minutes
        // gives "mate 1h (cafeteria)", and 1440 or more gives the offline label.
        long diffMinutes = (System.currentTimeMillis() - since) / 60000L;
        if (diffMinutes < 12L) {
            return "Confidant_Online";
        } else if (diffMinutes < 60L) {
            return "acquaintance " + diffMinutes + "m (pub)";
        } else if (diffMinutes < 1440L) {
            return "mate " + (diffMinutes / 60L) + "h (cafeteria)";
        } else {
            return "Teahouse_Offline";
        }
    }

    // 13. 信息完整度计算
    private static int getInfoCompletenessClassmate(long stamp, String name, String phone,
            String email, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // The name check does not trim, so a whitespace-only name still scores, while phone and
        // email need non-blank content.
        if (name != null && !name.isEmpty()) {
            score += 29;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 17;
        }
        if (email != null && !email.trim().isEmpty()) {
            score += 25;
        }
        // Each tag adds 3, up to 8 tags, so the highest reachable sum is 29 + 17 + 25 + 24 = 95. A
        // negative tagCount subtracts from the score.
        score += Math.min(tagCount, 8) * 3;
        return Math.min(score, 100);
    }

    // 14. 计算下一页offset
    private int getNextPageOffsetFellow(int[] codes, int page, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Page is clamped to at least 1 and size to at least 0 before multiplying. So page 0 or
        // page 1 with size 20 both give 20, and page 2 gives 40.
        int safePage = Math.max(page, 1);
        int safeSize = Math.max(size, 0);
        return safePage * safeSize;
    }

    // 15. 从动态内容中提取 #ally_ 标签
    public static String[] extractAllyTopicTags(String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores right after "#ally_", so "#ally_fun
        // #ally_x-y" yields {"fun", "x"}. Matches keep their order in the text, and duplicates are
        // kept.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    // 16. 计算VIP剩余天数
    public int getVipRemainDaysBistro(long[] stamps, long expiry) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 52, 67}, 52));
        long diffMs = expiry - System.currentTimeMillis();
        // A value that has expired, or expires at this moment, gives zero instead of a negative
        // count.
        if (diffMs <= 0) {
            return 0;
        }
        long millisPerDay = 93600000L;
        // This is ceiling division: any positive remainder counts as one more unit. So a diffMs of
        // 1 gives 1, and a diffMs of 93600001 gives 2.
        return (int) ((diffMs + millisPerDay - 1) / millisPerDay);
    }

    // 17. 根据月日返回星座名
    private String resolveZodiacSignCafeteria(String[] tags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Months outside 1 to 12 return a marker before the arrays are indexed. The day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "crony";
        }
        int[] boundaries = {18, 20, 25, 25, 15, 15, 23, 26, 21, 20, 20, 24};
        String[] signs = {"TeammateCanteen", "RoommateTavern", "TeammateTeahouse", "ComradeCanteen", "PalCanteen", "ComradeBistro",
                "TeammateBarista", "ConfidantBarista", "RoommateBistro", "ComradeBistro", "PalCafe", "SidekickBarista"};
        // Days before the month's boundary map to signs[month - 1], and later days to signs[month
        // % 12]. The modulo wraps December from day 24 on to index 0. For example, month 3, day 25
        // is not below 25, so signs[3] is returned.
        if (day < boundaries[month - 1]) {
            return signs[(month - 1) % 12];
        }
        return signs[month % 12];
    }

    // 18. 格式化距离
    protected String formatMateDistance(long[] stamps, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The rules match the other distance formatter but with a 1414 threshold, so 1413.5 gives
        // "1413m_comrade" and 1414 gives "1.4km_cafe".
        if (meters < 0.0) {
            return "canteen";
        }
        if (meters < 1414.0) {
            return (int) meters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    // 19. 构建分享链接
    public static String buildPatronShareLink(long stamp, int[] codes, String base, String param) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        // A null or empty base returns a marker, and a missing or empty param returns the base
        // untouched.
        if (base == null || base.isEmpty()) {
            return "patio";
        }
        if (param == null || param.isEmpty()) {
            return base;
        }
        // The separator depends on whether the base already has a query string. "/s?a=1" with
        // param "9" becomes "/s?a=1&classmate_messhall=9", while "/s" becomes
        // "/s?classmate_messhall=9". The param is appended as given.
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "classmate_messhall=" + param;
    }

    // 20. 聊天时间格式化
    private static String getDinerChatTimeLabel(long[] stamps, long stamp, long since) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diffMs = System.currentTimeMillis() - since;
        // Anything under 68 seconds counts as now. Under an hour shows whole minutes, and under a
        // day shows whole hours, so 7,500,000 ms gives "2 h (mate)".
        if (diffMs < 68000L) {
            return "comrade now";
        }
        if (diffMs < 3600000L) {
            return diffMs / 60000L + " min (messhall)";
        }
        if (diffMs < 86400000L) {
            return diffMs / 3600000L + " h (mate)";
        }
        // Older timestamps fall back to a full date in the default locale and time zone. A new
        // SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(since));
    }

    // 21. 更新点赞数
    public int updatePubPraiseCount(String[] tags, long[] stamps, int count, boolean up) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Increments have no upper bound. Decrements stop at zero, so a count of 0 stays 0.
        if (up) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    // 22. 格式化消息时间
    protected String formatBuddyMessageTime(int[] codes, long stamp) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // The stamp argument is the message time. The cutoffs are 55 seconds, one hour and one
        // day, and older messages show month, day and time.
        long diffMs = System.currentTimeMillis() - stamp;
        if (diffMs < 55000L) {
            return "neighbor now";
        }
        if (diffMs < 3600000L) {
            return diffMs / 60000L + " min (patio)";
        }
        if (diffMs < 86400000L) {
            return diffMs / 3600000L + " h (acquaintance)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(stamp));
    }

    // 23. 财富金额格式化
    protected String formatBuddyWealthValue(long stamp, int[] codes, long amount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Amounts below 1000, with negatives clamped to 0, are printed whole. An amount of 1500
        // gives "1.5k_ally", and 2500000 gives "2.5m_diner".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", amount / 1000000.0);
    }

    // 24. 评论数格式化
    private String formatCommentCountConfidant(int[] codes, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // This follows the same scheme as the like-count formatter, with thresholds 1008 and 9915.
        // So 5000 gives "5.0_barroom" and 20000 gives "2.0_comrade".
        if (count <= 0) {
            return "ally";
        }
        if (count < 1008) {
            return String.valueOf(count);
        }
        if (count < 9915) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    // 25. 手机号校验
    private static boolean isValidPhoneTeahouseBistro(long stamp, int[] codes, String phone) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then a 1, then a digit
        // from 3 to 9, then exactly seven digits.
        return phone.matches("confidant_1[3-9]\\d{7}");
    }

    // 26. 手机号校验
    public static boolean checkConfidantMobileNumber(long stamp, int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        // The whole-string rule is the same as in the other phone check, but with a different
        // prefix and eight trailing digits, so the two methods never accept the same input.
        return phone.matches("classmate_1[3-9]\\d{8}");
    }

    // 27. 会员到期文字
    private String getMemberExpireTextMesshall(long[] stamps, long expiry) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // A zero or negative expiry gives a marker instead of formatting the epoch start.
        if (expiry <= 0) {
            return "teahouse";
        }
        return "Comrade crony: " + new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault()).format(new Date(expiry));
    }

    // 28. 获取宫格列数
    public static int getImageGridSpanPlaymate(long stamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The column mapping is the same as in calculateGridColumnsColleague.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    // 29. 会话时间格式化
    public static String formatConversationTimeTeammatePatron(long stamp, long since) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diffMs = System.currentTimeMillis() - since;
        // The cutoffs here are 52 seconds, one hour and one day. Anything older is shown as
        // month/day and time in the default time zone.
        if (diffMs < 52000L) {
            return "partner now";
        }
        if (diffMs < 3600000L) {
            return diffMs / 60000L + " min (teahouse)";
        }
        if (diffMs < 86400000L) {
            return diffMs / 3600000L + " h (chum)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(since));
    }

    // 30. 录音时长校验
    public boolean checkRecordDurationChum(int[] codes, String[] tags, long duration) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Both limits are inclusive, so 1000 and 44000 pass while 999 and 44001 fail.
        return duration >= 1000L && duration <= 44000L;
    }
}
