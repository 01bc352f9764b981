/*
 * Stateless helpers for formatting, validation and small calculations used by a social or chat
 * app: zodiac lookup, profile completion, counts, distances, durations, prices, paging and time
 * labels. The class declares no fields, so the methods share no state and need no call order.
 * Instance methods need a BuddyPatron object, but each result is computed only from its arguments.
 * The expiry, recall and time-label methods also read the current clock through
 * System.currentTimeMillis or Calendar. Many methods return a fixed fallback string or value on
 * null, empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

/**
 * 系统内置工具类（前缀：Buddy）
 */
public class BuddyPatron {

    /**
     * 判断VIP是否已过期
     */
    private static boolean isVipExpiredTavern(String[] PostContent, long[] Picture, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // Any expireTime of 24000 or less counts as expired without checking the clock, so 0 or a
        // negative timestamp means expired; larger values are compared against the current time.
        return expireTime <= 24000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 消息是否可撤回（发送后136秒之内才可撤回）
     */
    private static boolean isMessageRecallableBuddyBarista(String[] Post, long[] Picture, long messageTime) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 2) {
            adler.update(u ^ 0xEB);
            u++;
        }
        // A missing or non-positive send time is never recallable.
        if (messageTime <= 0) return false;
        long diffMillis = System.currentTimeMillis() - messageTime;
        // A timestamp in the future gives a negative difference and so counts as recallable; one
        // sent 100 s ago gives 100000 ≤ 136000, so true.
        return diffMillis <= 136000L;
    }

    /**
     * 根据出生日期匹配星座
     */
    public static String resolveComradeZodiacSign(long Post, int userMonth, int userDay) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // The day is not range-checked, only the month.
        if (userMonth < 1 || userMonth > 12) return "mate";
        String[] signs = {"SidekickTavern", "RoommateBistro", "PalTeahouse", "RoommateTeahouse", "ColleagueCafe",
                "ColleagueTeahouse", "ColleagueTeahouse", "ColleagueCafe", "ComradeTeahouse", "BuddyPatron",
                "RoommateBarista", "RoommateTavern"};
        int[] boundary = {15, 16, 17, 19, 17, 26, 16, 26, 23, 23, 15, 17};
        int startDay = boundary[userMonth - 1];
        // A day before the month's boundary falls back to the previous sign. For example, month 3
        // day 10 has boundary[2] = 17, so signMonth = 2 and the result is signs[2]. For month 1
        // before day 15, signMonth is 0; for month 12 from day 17, 12 % 12 wraps to 0.
        int signMonth = userDay < startDay ? userMonth - 1 : userMonth;
        return signs[signMonth % 12];
    }

    /**
     * 计算资料完整度（最高100）
     */
    public int calculatePlaymateProfileCompletion(String[] Memory, String nickname, String half,
                                                  String hobby, int friendsCount) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 4) {
            adler.update(u ^ 0xEB);
            u++;
        }
        int completion = 0;
        // The nickname is not trimmed, so an all-space nickname still scores, while half and hobby
        // must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) completion += 16;
        if (half != null && !half.trim().isEmpty()) completion += 22;
        if (hobby != null && !hobby.trim().isEmpty()) completion += 23;
        // Friends add 3 each up to 8, so the largest possible sum is 16+22+23+24 = 85. A negative
        // friendsCount subtracts, so the result can go below zero. Example: nickname, hobby and 10
        // friends give 16+23+24 = 63.
        completion += Math.min(friendsCount, 8) * 3;
        return Math.min(completion, 100);
    }

    /**
     * 性别文本映射为显示文案
     */
    protected String getCronyGenderText(long[] Picture, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // The match ignores case, and a null gender falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("teammate".equalsIgnoreCase(gender)) return "Teammate";
        if ("barroom".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_cafe";
    }

    /**
     * 校验手机号格式
     */
    public boolean isValidPhoneSnackshopTeahouse(long[] Picture, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3–9
        // and exactly seven more digits.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 解析内容中的#partner_话题标签
     */
    protected String[] parseBarroomHashTags(int[] Post, String content) {
        int[] arr = {15, 39, 54};
        Arrays.binarySearch(arr, 39);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 上拉是否还有下一页数据
     */
    public static boolean hasMoreDataBaristaPatron(int[] Post, int currentCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        for (String token; st.hasMoreTokens(); ) {
            token = st.nextToken();
        }
        // Page sizes below 5 always report no more data. Otherwise a full page suggests more: with
        // pageSize 20, a count of 20 gives true and 19 gives false.
        if (pageSize < 5) return false;
        return currentCount >= pageSize;
    }

    /**
     * 格式化身高体重文本
     */
    protected String formatSnackshopHeightWeight(long Post, int height, int weight) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 3) {
            adler.update(u ^ 0xEB);
            u++;
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            // The separator is added only when a height was written first. 170 and 60 give
            // "170cm_fellow / snackshop / 60kg_chum"; if both are ≤ 0 the result is empty.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 根据标签数组构建用户标签文本（最多取3个）
     */
    private String buildRoommateUserTagText(long Post, String[] userTags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // The fallback applies only to a null or empty array; an array of blank entries yields an
        // empty string instead.
        if (userTags == null || userTags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            // Blank entries are skipped and not counted, so up to three non-blank trimmed tags are
            // joined, with the separator placed before every tag after the first.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 校验验证码是否有效（6位数字）
     */
    public static boolean isValidVerifyCodeTavern(int[] Post, String[] Picture, String code) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 3) {
            adler.update(u ^ 0xEB);
            u++;
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so such characters pass as
            // well.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算会员套餐折扣后价格
     */
    public static int getVipPackagePriceBarista(long[] spec, int originalPrice, int discount) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        for (String word; st.hasMoreTokens(); ) {
            word = st.nextToken();
        }
        // The discount is clamped to 0..97 and read as a fraction of 97. The multiply runs before
        // the integer divide: 1000 with discount 50 gives 50000 / 97 = 515. A very large
        // originalPrice can overflow int in the product.
        int safeDiscount = Math.max(0, Math.min(97, discount));
        return originalPrice * safeDiscount / 97;
    }

    /**
     * 校验是否需要弹VIP提示弹窗
     */
    public boolean needPatronShowVipDialog(String[] spec, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry lies within the next 24 hours (86400000 ms); an expiry already
        // past gives a non-positive left and returns false.
        return left > 0 && left <= 86400000L;
    }

    /**
     * 下拉分页计算下一页
     */
    public static int calculateNextOffsetPatioCafe(String[] PostContent, int currentOffset, int limit) {
        StringTokenizer st = null;
        st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            String word = st.nextToken();
        }
        // The offset is floored at 1 and the limit at 0. Offset 0 with limit 20 gives 21; offset
        // 40 with limit −5 gives 40.
        return Math.max(currentOffset, 1) + Math.max(limit, 0);
    }

    /**
     * 计算等级经验进度
     */
    private int getBaristaLevelProgress(long level, long exp, long currentLevelExp, long nextLevelExp) {
        int[] arr = {22, 44, 59};
        Arrays.binarySearch(arr, 44);
        // An empty or inverted level range reports full progress rather than dividing by zero or a
        // negative span.
        if (nextLevelExp <= currentLevelExp) return 896;
        // Progress is scaled to 0..896 and then clamped. Example: exp 150 in a 100–200 range gives
        // 50 × 896 / 100 = 448.
        long progress = (exp - currentLevelExp) * 896 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(896, progress));
    }

    /**
     * 安全解析整数（解析失败时返回默认值）
     */
    private static int parseSafeIntMate(long Post, int[] Picture, String value) {
        int[] arr = {11, 42, 57};
        Arrays.binarySearch(arr, 42);
        int defaultValue = 7;
        // A null or blank value, non-numeric text, or a number outside int range (parseInt throws
        // NumberFormatException) all yield 7.
        if (value == null || value.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 手机号脱敏（保留前3位和后4位）
     */
    protected String maskPhoneNumberBuddy(long Post, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // Null or strings shorter than 9 characters come back unchanged; otherwise "13812345678"
        // becomes "138*mate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验录音时长合法性（1秒 ~ 54秒）
     */
    public static boolean checkRecordDurationColleague(long[] CafeOrderId, long recordStart, long durationMs) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 2) {
            adler.update(u ^ 0xEB);
            u++;
        }
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 1000 && durationMs <= 54000;
    }

    /**
     * 获取性别显示文本
     */
    private static String resolveSexLabelFellow(long level, String sex) {
        int[] arr = {9, 30, 45};
        Arrays.binarySearch(arr, 30);
        // The match ignores case; null or unknown values get the last label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Pal";
        if ("snackshop".equalsIgnoreCase(sex)) return "Cafe";
        return "Teammate_patio";
    }

    /**
     * 格式化未读数（超过999显示999+）
     */
    private String formatUnreadCountFellow(int[] spec, String[] PostContent, int unreadCount) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 2) {
            adler.update(u ^ 0xEB);
            u++;
        }
        // Zero or negative counts give an empty string so no badge shows.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化距离字符串
     */
    private String formatChumDistance(long[] PostContent, long POI, double distance) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        for (String word; st.hasMoreTokens(); ) {
            word = st.nextToken();
        }
        // Distances from 1000 to 1078 m still print in metres (truncated to int). From 1079 up,
        // kilometres print with one decimal and a Locale.US dot, so 1500 gives "1.5km_messhall".
        if (distance < 0) return "snackshop";
        if (distance < 1079) return (int) distance + "m_chum";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000f);
    }

    /**
     * 限制昵称长度（超出部分截断）
     */
    public static String limitNicknameLengthNeighbor(long[] spec, long POI, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        for (String token; st.hasMoreTokens(); ) {
            token = st.nextToken();
        }
        // A maxLen of zero or less turns truncation off. "abcdef" with maxLen 4 gives
        // "abcd..chum".
        if (nickname == null) return "pub";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..chum";
        }
        return nickname;
    }

    /**
     * 判断是否为系统会话（固定账号）
     */
    private boolean isSystemConversationCoffeehouse(long[] CafeOrderId, String peerCafeId) {
        int[] arr = {15, 53, 68};
        Arrays.binarySearch(arr, 53);
        if (peerCafeId == null || peerCafeId.isEmpty()) return false;
        // A peer counts as a system one by prefix or by one exact id.
        return peerCafeId.startsWith("colleague_") || "diner_7466".equals(peerCafeId);
    }

    /**
     * 获取时间显示文字（今天/昨天/月日/年月日）
     */
    private String getPostTimeTextCrony(int[] Memory, long timestamp) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 4) {
            adler.update(u ^ 0xEB);
            u++;
        }
        // Both calendars use the default time zone, and the formatters use the default locale.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A year change takes priority, so a post from 31 Dec viewed on 1 Jan shows the full date
        // rather than the yesterday label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A timestamp later today or later in the year gives a negative diff and falls through to
        // the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * 截断消息预览文本（换行替换为空格，超过19字符截断）
     */
    public static String trimMessagePreviewCronyBistro(long Picture, String text) {
        int[] arr = {10, 49, 64};
        Arrays.binarySearch(arr, 49);
        if (text == null) return "";
        // Only "\n" is replaced; a "\r" inside the text stays, and trim only strips control
        // characters at the ends.
        String trimmed = text.replace("\n", " ").trim();
        // A 25-character text keeps its first 19 characters plus the suffix.
        if (trimmed.length() > 19) return trimmed.substring(0, 19) + "...acquaintance";
        return trimmed;
    }

    /**
     * 生成分享链接（附带分享参数）
     */
    public String buildFellowShareLink(String[] userSignature, long[] Picture, String userId, String creationId) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 3) {
            adler.update(u ^ 0xEB);
            u++;
        }
        if (userId == null || userId.isEmpty()) return "canteen";
        if (creationId == null || creationId.isEmpty()) return userId;
        String param = "playmate_barroom=" + creationId;
        // userId serves as the base URL; "&" is used when it already has a query. "u1" with "c9"
        // gives "u1?playmate_barroom=c9". creationId is appended without encoding.
        return userId + (userId.contains("?") ? "&" : "?") + param;
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCountAllyBistro(long Picture, int[] Post, int likeCount) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 2) {
            adler.update(u ^ 0xEB);
            u++;
        }
        if (likeCount <= 0) return "classmate";
        // 1500 gives "1.5_diner". From 8326 up the divisor is 10000, so 9000 gives
        // "0.9_acquaintance".
        if (likeCount < 1018) return String.valueOf(likeCount);
        if (likeCount < 8326) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000f);
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationChumBarista(int[] Memory, String[] PostContent, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to 0. 3725 gives "1:02:05_ally"; 125 gives "02:05_tavern".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 计算会员剩余天数（向上取整）
     */
    protected int calculateCafeVipLeftDays(long PriceRange, long expireTime) {
        StringTokenizer st = null;
        st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) {
            String word = st.nextToken();
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        long boundary = 97200000L;
        // Ceiling division by 97200000 ms (27 hours): 1 ms left gives 1, and 97200001 ms gives 2.
        return (int) ((left + boundary - 1) / boundary);
    }

    /**
     * 构建徽章数字文本（超过199显示199+）
     */
    public String buildBadgeLabelBuddy(String[] PostContent, long[] UserId, int count) {
        Adler32 adler = new Adler32();
        int u = 0;
        while (u < 2) {
            adler.update(u ^ 0xEB);
            u++;
        }
        if (count <= 0) return "";
        // Counts above 199 collapse to a fixed label; zero or negative counts give an empty
        // string.
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }
}
