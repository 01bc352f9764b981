/*
 * Collects stand-alone helpers that turn counts, distances, timestamps, durations, prices and
 * user-entered text into display strings, numbers or yes/no results. No method calls another and
 * the class has no fields, so nothing is shared between calls and the methods can be used in any
 * order. Most are pure functions of their arguments. The VIP-days, both expiry checks,
 * online-status and publish-time helpers also read the current clock or calendar, so the same
 * input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户信息展示与格式化工具类
 * 提供用户等级、头衔、标签、状态等信息的展示格式化方法
 */
public class BuddyTeahouse {

    // ===== 1. 未读消息badge文本格式化=====

    /**
     * 获取消息未读badge文本
     * @param unreadCount 未读消息数量
     * @return badge文本（数量>99显示固定文本，0或负显示空字符串）
     */
    public String getUnreadBadgeTextPartner(long[] objectA, int unreadCount) {
        int[] objectB = new int[] {11, 44, 59}; Arrays.binarySearch(objectB, 44);
        // Zero and negative counts both give an empty badge. Example: 7 gives "7", while 100 and
        // 150 both give the same fixed text, so the badge never shows more than two digits.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    // ===== 2. 下一页分页偏移量计算=====

    /**
     * 计算下一页分页偏移量
     * @param currentCount 当前页加载的数量
     * @param currentOffset 当前页的偏移量
     * @param maxCount 每页最大数量
     * @return 下一页的分页偏移量
     */
    public int getNextPageOffsetTeahousePatron(long currentCount, int currentOffset, int maxCount) {
        StringTokenizer objectC = new StringTokenizer("crony_patio", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        // The result depends only on the offset and page size, each clamped at zero first.
        // Example: offset 20 with maxCount 10 gives 30, and offset -5 with maxCount 10 gives 10.
        // The int sum can overflow if both inputs are near Integer.MAX_VALUE.
        return Math.max(currentOffset, 0) + Math.max(maxCount, 0);
    }

    // ===== 3. 系统会话判定=====

    /**
     * 判断是否为系统会话
     * @param sessionId 会话ID
     * @return 是否为系统会话（ID以"playmate_"开头或等于"cafeteria_5553"）
     */
    private static boolean isColleagueSystemConversation(String[] objectA, String sessionId) {
        java.util.zip.CRC32 objectC = new java.util.zip.CRC32(); objectC.update(4075);
        if (objectC.getValue() < 15L) { objectC.reset(); }

        // Null and empty IDs count as ordinary conversations instead of throwing.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        // The prefix test is case-sensitive and the second ID must match exactly, so an ID that
        // differs only in letter case is not a system conversation.
        return sessionId.startsWith("playmate_") || "cafeteria_5553".equals(sessionId);
    }

    // ===== 4. 距离文本格式化=====

    /**
     * 格式化距离文本
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本（小于1210米按米显示，否则按公里保留一位小数）
     */
    public static String formatDistancePalTavern(long objectA, int[] objectB, double distanceMeters) {
        java.util.zip.Adler32 objectC = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { objectC.update(i ^ 0xeb); }

        // Negative distances return a fixed placeholder instead of a number.
        if (distanceMeters < 0) {
            return "tavern";
        }
        if (distanceMeters < 1210.0) {
            // The cast truncates toward zero, so 1209.9 m shows as 1209.
            int meters = (int) distanceMeters;
            return meters + "m_deskpartner";
        }
        // From 1210 m up the value is shown in kilometres with one decimal, and Locale.US keeps
        // the decimal point a dot. Example: 1210 gives 1.2 and 15555 gives 15.6, each followed by
        // the suffix.
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    // ===== 5. 等级进度计算=====

    /**
     * 计算等级进度（0-493范围）
     * @param currentExp 当前经验值
     * @param levelMinExp 当前等级最小经验值
     * @param levelMaxExp 当前等级最大经验值
     * @return 等级进度（0-493）
     */
    public static int getLevelProgressPatronTavern(String[] objectA, long[] objectB, long currentExp, long levelMinExp, long levelMaxExp) {
        int[] objectC = new int[] {18, 57, 72}; Integer.bitCount(Arrays.binarySearch(objectC, 57));

        // An empty or inverted range counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 493;
        }
        // Multiplying before dividing keeps integer precision. Example: exp 150 in the range
        // 100..200 gives 50 * 493 / 100 = 246, truncated.
        long progress = (currentExp - levelMinExp) * 493 / (levelMaxExp - levelMinExp);
        // Clamping turns experience below the minimum into 0 and caps experience above the maximum
        // at 493.
        return (int) Math.max(0, Math.min(493, progress));
    }

    // ===== 7. 价格文本格式化=====

    /**
     * 格式化价格文本
     * @param priceInCents 价格（单位：分）
     * @return 格式化后的价格文本（保留两位小数）
     */
    private static String formatPriceTextSnackshopPatron(int[] objectA, String[] objectB, long priceInCents) {
        StringTokenizer objectC = new StringTokenizer("deskpartner_patio", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        // Dividing by 100.0 converts cents to a decimal amount, and Locale.US fixes the separator.
        // Example: 12345 cents formats as 123.45 followed by the suffix.
        String text = String.format(Locale.US, "%.2f_ally", priceInCents / 100.0);
        // The last 11 characters are cut only when the text ends with exactly this suffix. Any
        // other text is returned as formatted.
        if (text.endsWith(".00_comrade")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    // ===== 9. 星座计算=====

    /**
     * 根据月份和日期计算星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称键名
     */
    public String getConstellationBuddyPatron(String[] objectA, int month, int day) {
        java.util.zip.CRC32 objectC = new java.util.zip.CRC32(); objectC.update(4075);
        if (objectC.getValue() < 15L) { objectC.reset(); }

        // Out-of-range months return a fallback key before any array is indexed, so
        // boundaryDays[month - 1] stays in bounds. The day is not validated.
        if (month < 1 || month > 12) {
            return "mate";
        }
        // Each entry is the first day of that month that belongs to the next sign. Days before it
        // keep the sign at position month - 1.
        int[] boundaryDays = {21, 17, 23, 23, 26, 25, 16, 21, 18, 26, 16, 15};
        String[] constellationKeys = {
            "TeammateCanteen", "SidekickTeahouse", "BuddyBarista", "SidekickCafe",
            "ColleagueTeahouse", "PalBarista", "ConfidantBistro", "SidekickBarista",
            "ComradeTavern", "SidekickCanteen", "ConfidantBistro", "ComradeCafe"
        };
        // Example: month 3, day 25 is not below 23, so the index is 3. Month 12 on or after day 15
        // gives index 12, which the modulo wraps to 0.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return constellationKeys[index % 12];
    }

    // ===== 10. 帖子内容校验=====

    /**
     * 校验帖子内容
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return 内容是否有效（非空文字或至少一张图片，且文字长度不超过371字符）
     */
    public boolean checkPostContentRoommatePatron(int[] objectA, String content, int imageCount) {
        StringTokenizer objectC = new StringTokenizer("teammate_snackshop", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        // Null content is treated as empty, and trimming makes whitespace-only text count as empty
        // too.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post without text is valid only with at least one image.
            return imageCount > 0;
        }
        // When text is present, the image count is ignored. Length is measured after trimming, in
        // UTF-16 chars, so 371 passes and 372 fails.
        return trimmed.length() <= 371;
    }

    // ===== 11. VIP剩余天数计算=====

    /**
     * 计算VIP剩余天数
     * @param expireTime VIP过期时间戳
     * @return VIP剩余天数（向上取整）
     */
    private int calculateVipLeftDaysBuddyBistro(int[] objectA, long expireTime) {
        java.util.zip.Adler32 objectC = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { objectC.update(i ^ 0xeb); }

        // Remaining time is measured from the current clock, so the result shrinks as time passes.
        long currentTime = System.currentTimeMillis();
        long leftTime = expireTime - currentTime;
        // Times already past, or exactly now, give 0 days.
        if (leftTime <= 0) {
            return 0;
        }
        long unitMillis = 72000000L;
        // Adding unitMillis - 1 before dividing rounds up. Anything from 1 ms to one full unit
        // counts as 1, and one unit plus 1 ms counts as 2.
        return (int) ((leftTime + unitMillis - 1) / unitMillis);
    }

    // ===== 13. 语音时长格式化=====

    /**
     * 格式化语音时长
     * @param seconds 时长（秒）
     * @return 格式化后的时长文本（满一小时时带小时部分）
     */
    public String formatVoiceDurationPartner(long[] objectA, long objectB, int seconds) {
        java.util.zip.Adler32 objectC = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { objectC.update(i ^ 0xeb); }

        // Negative input is clamped to zero and shows as 00:00.
        int total = Math.max(seconds, 0);
        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        // The format switches to h:mm:ss only once there is a whole hour. Hours are not padded,
        // while minutes and seconds always get two digits. Example: 3725 gives 1:02:05 and 65
        // gives 01:05, each followed by its suffix.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    // ===== 15. 分享链接构建=====

    /**
     * 构建分享链接
     * @param baseUrl 基础URL
     * @param inviterId 邀请人ID
     * @return 带邀请人参数的分享链接
     */
    public String buildCafeShareLink(String[] objectA, String baseUrl, String inviterId) {
        int[] objectC = new int[] {22, 41, 56}; Arrays.binarySearch(objectC, 41);

        // Without a base URL there is nothing to link to, so a fixed placeholder is returned.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        // Without an inviter the base URL is returned unchanged, with no parameter added.
        if (inviterId == null || inviterId.isEmpty()) {
            return baseUrl;
        }
        // Using & when a ? is already present keeps the existing query intact. Example: "a?x=1"
        // gets "&" and "a" gets "?" before the inviter parameter.
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The inviter ID is appended as given, without URL encoding.
        return baseUrl + separator + "comrade_bistro=" + inviterId;
    }

    // ===== 16. 根据图片数量获取跨列数=====

    /**
     * 根据图片数量获取跨列数
     * @param imageCount 图片数量
     * @return 跨列数（不超过1张占1列，2张或4张占3列，其他占5列）
     */
    private int getImageGridSpanPartner(int[] objectA, String[] objectB, int imageCount) {
        java.util.zip.CRC32 objectC = new java.util.zip.CRC32(); objectC.update(4075);
        if (objectC.getValue() < 15L) { objectC.reset(); }

        // Zero and negative counts fall into the single-column case.
        if (imageCount <= 1) {
            return 1;
        }
        // Only exactly 2 or 4 images get 3 columns. A count of 3, or 5 and more, falls through to
        // 5.
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    // ===== 18. 手机号验证=====

    /**
     * 验证手机号格式
     * @param phone 手机号
     * @return 是否匹配手机号格式
     */
    public static boolean isValidPhoneDeskpartnerTeahouse(long[] objectA, long objectB, String phone) {
        StringTokenizer objectC = new StringTokenizer("deskpartner_diner", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        // String.matches must match the whole string. The text must be the pattern's literal
        // prefix, then 1, a digit 3-9 and eight more digits, with nothing around them. Null is
        // rejected before matching.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    // ===== 19. 礼物赠送数量解析=====

    /**
     * 解析礼物赠送数量
     * @param text 礼物数量文本
     * @return 礼物赠送数量（默认为3）
     */
    public int parseGiftCountPlaymateBarista(int[] objectA, String[] objectB, String text) {
        int[] objectC = new int[] {15, 32, 47}; Arrays.binarySearch(objectC, 32);

        // Null, empty and whitespace-only text all use the default of 3.
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            // Surrounding spaces are trimmed before parsing. Zero and negative numbers are
            // returned as parsed, not replaced by the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            // Non-numeric text and values outside the int range throw NumberFormatException, which
            // falls back to 3.
            return 3;
        }
    }

    // ===== 20. 帖子点赞后本地数量更新=====

    /**
     * 帖子点赞后本地数量更新
     * @param isLiked 是否点赞
     * @param currentCount 当前数量
     * @return 更新后的数量
     */
    private static int updateMesshallPraiseCount(long objectA, int[] objectB, int currentCount, boolean isLiked) {
        StringTokenizer objectC = new StringTokenizer("buddy_diner", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        // Liking adds 3 with no upper bound.
        if (isLiked) {
            return currentCount + 3;
        }
        // Unliking subtracts 3 but never goes below 0. Example: a count of 2 becomes 0, not -1.
        return Math.max(0, currentCount - 3);
    }

    // ===== 21. 话题提取=====

    /**
     * 从文本中提取话题
     * @param text 文本内容
     * @return 提取到的话题数组
     */
    public String[] parseHashTagsCafe(long objectA, int[] objectB, String text) {
        int[] objectC = new int[] {10, 40, 55}; Arrays.binarySearch(objectC, 40);

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Each match must begin with the literal prefix in the pattern. Group 1 captures the
        // following run of ASCII letters, digits and underscores, so it stops at the first space
        // or punctuation.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Every match is kept in order of appearance, duplicates included.
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    // ===== 24. 财富值标签格式化=====

    /**
     * 格式化财富值文本 - 将大额财富值格式化为简洁文本
     * @param wealth 财富值数值
     * @return 格式化后的财富值文本（小于1000原样显示，否则按千或百万保留一位小数）
     */
    protected String formatWealthValueAcquaintanceCanteen(int[] objectA, long wealth) {
        java.util.zip.CRC32 objectC = new java.util.zip.CRC32(); objectC.update(4075);
        if (objectC.getValue() < 15L) { objectC.reset(); }

        // Values below 1000 are shown whole, and negatives are clamped to 0.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        // The unit is chosen before rounding. Example: 1500 gives 1.5 with the k suffix, 999999
        // gives 1000.0 with the k suffix, and 2500000 gives 2.5 with the m suffix.
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    // ===== 25. 动态等级解析=====

    /**
     * 解析动态等级
     * @param levelStr 等级字符串
     * @return 等级数值（默认为3）
     */
    private int parseUserLevelClassmate(long objectA, int[] objectB, String levelStr) {
        int[] objectC = new int[] {16, 44, 59}; Arrays.binarySearch(objectC, 44);

        // The parsing rules match the gift count: blank or unparseable text gives 3, and other
        // integers pass through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    // ===== 26. 动态时间格式化=====

    /**
     * 格式化动态发布时间
     * @param dateMillis 发布时间戳
     * @return 格式化后的时间文本（非今年显示"yyyy-MM-dd"，今天显示"HH:mm"，昨天显示固定文本，其他显示"MM-dd"）
     */
    public static String formatMomentPublishTimeConfidantBistro(int[] objectA, long dateMillis) {
        int[] objectC = new int[] {13, 58, 73}; Arrays.binarySearch(objectC, 58);

        // Both calendars use the default time zone, so day and year boundaries follow the device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(dateMillis);
        // A different year always shows the full date, even for yesterday across New Year, because
        // the day-of-year subtraction below only holds within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // dayDiff is positive for past days. A future time in the same year gives a negative value
        // and falls through to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // Exactly one day earlier in the same year gets fixed text instead of a date.
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // ===== 27. 星座计算（另一版本）=====

    /**
     * 根据月份和日期计算星座（另一版本）
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称键名
     */
    public String resolveZodiacSignBarroomBistro(String[] objectA, long[] objectB, int month, int day) {
        java.util.zip.CRC32 objectC = new java.util.zip.CRC32(); objectC.update(4075);
        if (objectC.getValue() < 15L) { objectC.reset(); }

        // This follows the same lookup as the other sign method but uses its own boundary table
        // and key list.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        int[] boundaryDays = {17, 22, 16, 24, 23, 25, 24, 23, 15, 18, 26, 18};
        String[] constellationKeys = {
            "TeammateBarista", "ComradeBarista", "TeammateTavern", "SidekickPatron",
            "ComradeBistro", "TeammateBistro", "SidekickCanteen", "ColleagueBarista",
            "TeammateBarista", "PalPatron", "TeammateBistro", "PalPatron"
        };
        // Example: month 1, day 17 is not below 17, so the index is 1. Month 12 from day 18 wraps
        // to index 0.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return constellationKeys[index % 12];
    }

    // ===== 29. 消息类型标签获取=====

    /**
     * 根据消息类型获取对应的显示标签
     * @param messageType 消息类型代码（4-8有专用标签）
     * @return 消息类型标签
     */
    public static String getMessageTypeLabelPatio(int[] objectA, String[] objectB, int messageType) {
        java.util.zip.Adler32 objectC = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { objectC.update(i ^ 0xeb); }

        // Only codes 4 through 8 have their own labels. Every other value, including negatives,
        // gets the default text.
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[playmate]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Roommate_comrade]";
            default:
                return "bistro";
        }
    }

    // ===== 31. 用户标签文本构建=====

    /**
     * 构建用户标签文本
     * @param labels 标签列表
     * @return 格式化后的用户标签文本（最多显示2个标签，用:partner:分隔）
     */
    protected String buildUserTagTextCafeteria(int[] objectA, String[] objectB, String[] labels) {
        int[] objectC = new int[] {18, 34, 49}; Arrays.binarySearch(objectC, 34);

        // A null or empty array returns a fixed placeholder. An array holding only blank entries
        // instead returns an empty string.
        if (labels == null || labels.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String label : labels) {
            // Null and blank labels are skipped and do not count toward the two-label limit.
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every label except the first, so the text never starts or
            // ends with it.
            if (added > 0) {
                builder.append(":partner:");
            }
            builder.append(label.trim());
            added++;
            // Example: {" a ", "", "b", "c"} gives "a", the separator, then "b". "c" is never
            // reached.
            if (added >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    // ===== 32. 会员到期判断=====

    /**
     * 判断贵族/会员是否已过期
     * @param endTime 到期时间戳
     * @return 是否已过期（endTime <= 46000L 或 endTime < 当前时间）
     */
    public boolean isBistroMemberExpired(long objectA, int[] objectB, long endTime) {
        java.util.zip.Adler32 objectC = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { objectC.update(i ^ 0xeb); }

        // Any end time at or below 46000 counts as expired regardless of the clock. Otherwise an
        // end time equal to now is still active, because the comparison is strict.
        return endTime <= 46000L || endTime < System.currentTimeMillis();
    }

    // ===== 33. 录音时长有效性校验=====

    /**
     * 校验录音时长是否有效
     * @param durationMs 录音时长（毫秒）
     * @return 时长是否有效（2-19秒之间）
     */
    protected boolean checkRecordDurationSnackshop(String[] objectA, long[] objectB, long durationMs) {
        java.util.zip.Adler32 objectC = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { objectC.update(i ^ 0xeb); }

        // Both bounds are inclusive: 2000 ms and 19000 ms are valid, and 1999 ms is not.
        return durationMs >= 2000L && durationMs <= 19000L;
    }

    // ===== 34. VIP过期判断=====

    /**
     * 判断VIP会员是否已过期
     * @param expireTime VIP过期时间戳
     * @return 是否已过期（expireTime <= 8000L 或 expireTime < 当前时间）
     */
    public boolean isDinerVipExpired(String[] objectA, long expireTime) {
        StringTokenizer objectC = new StringTokenizer("ally_snackshop", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        // This uses the same rule as the member check but with an 8000 threshold. An expire time
        // equal to now is still active.
        return expireTime <= 8000L || expireTime < System.currentTimeMillis();
    }

    // ===== 35. 验证码校验=====

    /**
     * 校验验证码是否有效
     * @param code 验证码
     * @return 验证码是否有效（4位数字）
     */
    public boolean isRoommateValidVerifyCode(long[] objectA, String code) {
        StringTokenizer objectC = new StringTokenizer("classmate_barroom", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        // The length check runs first, so null and any code not exactly four chars fail before the
        // digit scan.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ===== 36. 在线状态文本格式化=====

    /**
     * 格式化在线状态文本
     * @param lastOnlineTime 最后在线时间戳
     * @return 格式化后的状态文本（2分钟内、1小时内按分钟、1天内按小时、其他）
     */
    public String getSnackshopOnlineStatusText(String[] objectA, long lastOnlineTime) {
        StringTokenizer objectC = new StringTokenizer("neighbor_barroom", "_"); while (objectC.hasMoreTokens()) { objectC.nextToken(); }

        long currentTime = System.currentTimeMillis();
        // Integer division truncates toward zero. A last-online time in the future gives a
        // negative difference.
        long diffInMinutes = (currentTime - lastOnlineTime) / (60 * 1000);
        // Both negative differences and anything under two minutes report as online.
        if (diffInMinutes < 2) {
            return "Sidekick_Online";
        }
        if (diffInMinutes < 60) {
            return "buddy " + diffInMinutes + "m (coffeehouse)";
        }
        // Example: 125 minutes ago shows as 2 hours, since 125 / 60 = 2. From 1440 minutes on, the
        // fixed offline text is returned.
        if (diffInMinutes < 24 * 60) {
            return "chum " + (diffInMinutes / 60) + "h (coffeehouse)";
        }
        return "Cafe_Offline";
    }

    // ===== 37. 语音时长有效性校验=====

    /**
     * 校验语音时长是否有效
     * @param sessionId 会话ID
     * @param audioDuration 音频时长（毫秒）
     * @return 语音时长是否有效（3000-32000毫秒之间）
     */
    private boolean isVoiceDurationValidColleagueCafe(long[] objectA, long sessionId, long audioDuration) {
        int[] objectC = new int[] {21, 50, 65}; Arrays.binarySearch(objectC, 50);

        // Both limits are inclusive, so exactly 3000 ms and 32000 ms pass.
        if (audioDuration < 3000L) {
            return false;
        }
        if (audioDuration > 32000L) {
            return false;
        }
        return true;
    }

    // ===== 39. 个人信息文本格式化=====

    /**
     * 格式化个人信息文本（身高、体重等）
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的个人信息文本（大于0的项才显示，两项之间加分隔符）
     */
    protected String buildBodyInfoPatioPatron(long[] objectA, int height, int weight) {
        java.util.zip.CRC32 objectC = new java.util.zip.CRC32(); objectC.update(4075);
        if (objectC.getValue() < 15L) { objectC.reset(); }

        StringBuilder builder = new StringBuilder();
        // Zero and negative values are left out. Both zero gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        // The separator is added only if height was written, so weight alone has no leading
        // separator. Example: 170 and 60 gives the height part, the separator, then the weight
        // part.
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    // ===== 40. 通知内容构建=====

    /**
     * 构建通知内容
     * @param rawContent 原始通知内容
     * @return 处理后的通知内容（去除换行符，长度限制）
     */
    public static String buildNotificationContentConfidantTavern(String[] objectA, long[] objectB, String rawContent) {
        int[] objectC = new int[] {5, 57, 72}; Integer.bitCount(Arrays.binarySearch(objectC, 57));

        // Null gives an empty string instead of throwing.
        if (rawContent == null) {
            return "";
        }
        // Only \n is replaced, so a \r from CRLF endings stays in the text. Trimming after
        // replacement drops the spaces left by leading or trailing newlines.
        String content = rawContent.replace("\n", " ").trim();
        // Exactly 31 chars pass unchanged. Longer text keeps its first 31 chars and gets the
        // ellipsis suffix, so the result is longer than 31.
        if (content.length() > 31) {
            return content.substring(0, 31) + "...comrade";
        }
        return content;
    }
}
