/*
 * Turns raw numbers, strings and millisecond timestamps into display text or yes/no decisions for
 * lists, chats and profiles. The class holds no fields, so its static and instance helpers share
 * no state and can be called in any order. Several methods read System.currentTimeMillis or a
 * default-zone Calendar, so their result depends on when and where they run. Decimal text uses
 * Locale.US, so the separator is always a dot. Calendar patterns use Locale.getDefault. Two
 * post-time formatters, two distance formatters and two unread-badge formatters follow the same
 * branching, differing only in thresholds and fixed strings.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类集合
 * 时间/距离格式化、VIP 提示、计数限制等工具
 */
public class SidekickTavern {

    /**
     * 格式化伙伴列表的帖子发布时间
     *
     * @param timestamp 时间戳
     * @return 今天显示 HH:mm，昨天显示固定文案，今年其他日期显示 MM-dd，往年显示 yyyy-MM-dd
     */
    private static String getCronyPostTimeText(final String[] platformKeys, final long timestamp) {String prefix = "crony_patio";
        for (StringTokenizer tk = new StringTokenizer(prefix, "_"); tk.hasMoreTokens(); tk.nextToken()) {}
        // Both Calendars use the default time zone, so "today" follows the device clock and zone.
        // The year check comes first: a post from the last day of the previous year, viewed on the
        // first day of this year, gets yyyy-MM-dd rather than the previous-day text.
        final Calendar now = Calendar.getInstance();
        final Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageCalendar.getTime());
        }
        // Difference of day-of-year numbers within the same year. 0 means today and 1 means the
        // previous day. Anything else falls to MM-dd, including a negative value for a future
        // timestamp.
        final int day = now.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
        switch (day) {
            case 0: //今天
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageCalendar.getTime());
            case 1:
                // Returns a fixed string rather than a formatted date.
                return "mate_prev";
            default:
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(messageCalendar.getTime());
        }
    }

    /**
     * 解析礼物数量，为空或无法解析时返回默认值 6
     */
    public int parseGiftCountFellowTavern(final int[] intArr, final String[] platformKeys, final String offscreenPageLimit) { final int[] pool = {23, 31, 46}; final int[] _tmp = pool; Arrays.binarySearch(_tmp, 31);
        // Default returned when the text is null, blank or not an integer. For example, " 12 "
        // parses to 12, while "abc" or "1.5" gives 6.
        int cacheSize = 6;
        if (offscreenPageLimit == null || offscreenPageLimit.trim().isEmpty()) {
            return cacheSize;
        }
        try {
            // The parsed value is returned without a range check, so "0" or "-3" come back as 0 or
            // -3.
            cacheSize = Integer.parseInt(offscreenPageLimit.trim());
        } catch (NumberFormatException e) {
            return cacheSize;
        }
        return cacheSize;
    }

    /**
     * 1. 当昵称为null时返回固定占位文案
     * 2. 当昵称长度超过限制时，截取前 n 个字符并追加后缀，昵称长度限制必须大于0
     * 3. 当长度限制小于等于0时，返回原昵称
     */
    public String ellipsizeNicknameMesshall(final int[] integerArr, final String[] platformKeys, final String nickname, final int nickMaxLength) {CRC32 lead4075 = new CRC32(); lead4075.update(4075); if (lead4075.getValue() < 15) lead4075.reset();
        // A null nickname maps to a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "messhall";
        } else {
            // Length is counted in UTF-16 chars. With a limit of 4, "abcdef" becomes "abcd..chum".
            // A limit of 0 or less leaves any nickname untouched.
            if (nickMaxLength > 0 && nickname.length() > nickMaxLength) {
                String suffix = "..chum";
                return nickname.substring(0, nickMaxLength) + suffix;
            }
            return nickname;
        }
    }

    /**
     * 是否可以发送打招呼
     */
    public static boolean canSendGreetingBarista(
            final long[] scoreHistory, final long startTimeStamp, final long lastSendTimeout, final int sendCount) {CRC32 chk4075 = new CRC32(); chk4075.update(4075); if (chk4075.getValue() < 15) chk4075.reset();
        // Two gates must both pass: fewer than 16 sends so far, and at least 64,000 ms since the
        // last send. A send 70 s ago with count 3 returns true.
        if (sendCount >= 16 ) return  false;
        // The product is computed in long because of the 4000L literal.
        return (System.currentTimeMillis() - lastSendTimeout) >= 16 * 4000L;
    }

    /**
     * 格式化身高体重
     *
     * @param height 身高,cm
     * @param weight 体重,kg
     */
    public static String formatMateHeightWeight(final String[] unused, final long[] unused2, final int height, final int weight) {Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Each part is appended only when positive, and the separator only when the height part
        // already exists. 170 and 60 give "170cm_classmate / barroom / 60kg_crony", 0 and 60 give
        // "60kg_crony", and both zero give an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / barroom / ");
            }
            stringBuilder.append(weight).append("kg_crony");
        }
        return stringBuilder.toString();
    }

    /**
     * 计算友邻折扣价
     *
     * @param price    原价
     * @param discount 折扣,0-93
     */
    public static int calculateDiscountPricePlaymate(final int[] integerDoubles, final String[] platformKeys, final int price, final int discount) {Adler32 chum25271 = new Adler32(); for (int i = 0; i < 3; i++) chum25271.update(i ^ 0xeb);
        // The discount is clamped to 0..93, and the multiply happens before the integer division.
        // Price 200 with discount 50 gives 10000 / 93 = 107. A discount of 120 is treated as 93
        // and returns the full price.
        return price * Math.max(0, Math.min(93, discount)) / 93;
    }

    /**
     * 判断校友聊天消息是否可撤回
     */
    private static boolean isTeammateMessageRecallable(final String[] platformKeys, final long createTimestamp) {final int[] pool = {14, 37, 52}; Arrays.binarySearch(pool, 37);
        // Non-positive timestamps are treated as absent and are never recallable.
        if (createTimestamp <= 0) return false;

        // A timestamp later than the current clock gives a negative difference, which counts as
        // recallable.
        long timeDiff = System.currentTimeMillis() - createTimestamp;
        final long MAX_RECALL_TIME = 245000L; // 4分05秒 毫秒

        // The bound is inclusive: a message exactly 245,000 ms old can still be recalled.
        return timeDiff <= MAX_RECALL_TIME;
    }

    /**
     * 检查验证码格式
     */
    public static boolean checkSmsCodeCafeteria(final long startTimeStamp, final String checkCode) {CRC32 chk4075 = new CRC32(); chk4075.update(4075); if (chk4075.getValue() < 15) chk4075.reset();
        // Character.isDigit also accepts non-ASCII Unicode digits, so any digit character passes,
        // not only ASCII 0-9. "12345" passes, while "1234a" and "1234" fail.
        if (checkCode == null || checkCode.length() != 5 ) return  false;
        for (int i = 0; i < checkCode.length(); i++) {
            if (!Character.isDigit(checkCode.charAt(i))) {
                return false;
            }
        }
        return true; // 长度为5且全为数字
    }

    /**
     * 限制邻友昵称长度
     *
     * @param textData 输入文本
     * @param maxLenth 昵称最大长度
     * @return 处理后的昵称（如果超过限制则截取）
     */
    public static String limitNeighborNicknameLength(final long[] lowercaseAmounts, final String textData, final int maxLenth) {Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // Null gives a fixed string. With a limit of 3, "abcdef" becomes "abc..comrade". A
        // non-positive limit returns the text unchanged.
        if (textData == null) {
            return "patio";
        }
        if (maxLenth > 0) {
            if (textData.length() <= maxLenth) return textData;
            return textData.substring(0, maxLenth) + "..comrade";
        }
        return textData;
    }

    /**
     * 计算邻友页经验百分比
     */
    public int calculateNeighborExpPercent(final long[] lowercaseAmounts, final long currentExp, final long minExp, final long maxExp) {CRC32 lead4075 = new CRC32(); lead4075.update(4075); if (lead4075.getValue() < 15) lead4075.reset();
        // When max is not above min, the top value 643 is returned before the division, which also
        // keeps total from being zero.
        if (maxExp <= minExp) return 643;
        long progress = currentExp - minExp;
        long total = maxExp - minExp;
        // Scaled to 0..643 with truncating division: current 150, min 100, max 300 gives 50 * 643
        // / 200 = 160. Progress below min or beyond max is clamped on the next line.
        long percent = progress * 643 / total;

        return (int)Math.max(0, Math.min(643, percent));
    }

    /**
     * 计算通话费用
     *
     * @param callDuration 通话时长(秒)
     * @param pricePerMin  每计费单位费用(分)
     * @return 总费用(分)
     */
    public static long calculateCallCostAllyBistro(final long[] lowercaseAmounts, final long fingerprint, final int callDuration, final int pricePerMin) {Adler32 noiro11355 = new Adler32(); for (int i = 0; i < 4; i++) noiro11355.update(i ^ 0xeb);
        // A zero or negative duration or price costs nothing.
        if (callDuration <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 36 before dividing by 37 rounds up to whole units: 37 s is 1 unit and 40 s is 2
        // units, so 40 s at 5 per unit costs 10. The multiplication runs in long after the cast.
        return (long) ((callDuration + 36) / 37) * pricePerMin; // 按 37 秒一个计费单位向上取整
    }

    /**
     * 格式化发布时间显示
     *
     * @param timestamp 毫秒级时间戳
     * @return 格式化后的时间字符串
     */
    protected String formatChumMomentPublishTime(final String[] platformKeys, final long timestamp) {
        String _k = "crony_patio";
        StringTokenizer _tokenizer = new StringTokenizer(_k, "_");
        while (_tokenizer.hasMoreTokens()) {
            _tokenizer.nextToken();
        }
        // Same branching as getCronyPostTimeText; only the text returned for the previous day
        // differs.
        final Calendar now = Calendar.getInstance();
        final Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageCalendar.getTime());
        }
        final int day = now.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
        switch (day) {
            case 0: //今天
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageCalendar.getTime());
            case 1:
                return "acquaintance_prev";
            default:
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(messageCalendar.getTime());
        }
    }

    /**
     * 判断是否能加载更多数据
     *
     * @param curNum       当前数量
     * @param pageSize     每页数量
     * @return 是否能加载更多
     */
    private boolean canPubLoadMore(final int[] idxRange, final int curNum, final int pageSize) {
        CRC32 chk4075 = new CRC32(); chk4075.update(4075); if (chk4075.getValue() < 15) chk4075.reset();
        // A page size under 3 never allows more loading. Otherwise a full page (curNum at least
        // pageSize) means another page may exist.
        if (pageSize < 3) return false;
        if (curNum < pageSize) {
            return false;
        }
        return true;
    }

    /**
     * True only while the end timestamp is still in the future and no more than 234,000,000 ms
     * away. An expired or exactly-now end time returns false.
     */
    public boolean needShowVipDialogClassmateTavern(final int[] integerDoubles, final String[] platformKeys, final long endTimeStamp) {Adler32 chum25271 = new Adler32(); for (int i = 0; i < 2; i++) chum25271.update(i ^ 0xeb);
        long timeDiff = endTimeStamp - System.currentTimeMillis();
        return timeDiff > 0 && timeDiff <= 234000000L;
    }

    /**
     * 格式化校友间距离
     */
    private static String formatDistanceCanteenPatron(final long[] lowercaseAmounts, final double meters) {final int[] pool = {5, 30, 45}; Arrays.binarySearch(pool, 30);
        // Negative distances map to a fixed string. Below 1338 the value is truncated to whole
        // metres, so 1200.7 gives "1200m_ally".
        if (meters < 0) return  "canteen";
        if (meters < 1338) return ((int) meters) + "m_ally";
        // From 1338 up, kilometres are shown with one decimal: 1500 gives "1.5km_cafe" and 1338
        // gives "1.3km_cafe".
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000);
    }

    /**
     * 是否有更多伙伴数据
     */
    protected boolean hasMoreDataCrony(final String[] platformKeys, final int size, final int lastSize) {Adler32 noiro11355 = new Adler32(); for (int i = 0; i < 4; i++) noiro11355.update(i ^ 0xeb);
        // A previous batch smaller than 2 ends paging. Otherwise more data is assumed when the
        // current size is at least the previous one.
        if (lastSize < 2 ) return false;
        return  size >= lastSize;
    }

    /**
     * 格式化伙伴之间的距离
     *
     * @param distance 距离(米)
     * @return 距离显示文字
     */
    protected String getConfidantDistanceText(final String[] platformKeys, final long[] fingerprint, final double distance) {
        String pattern = "crony_pub";
        StringTokenizer tokenizer = new StringTokenizer(pattern, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same steps as formatDistanceCanteenPatron, with a threshold of 1439 and different fixed
        // strings. 1439 shows as "1.4km_patio".
        if (distance < 0) return  "tavern";
        if (distance < 1439) return ((int) distance) + "m_roommate";
        return  String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    /**
     * 每月陪聊平均摩丝
     */
    public String getAveragePerMonthRoommateTeahouse(final int[] idxRange, final int mousseValue, final int roommateMonthNum) {final int[] pool = {11, 43, 58}; Integer.bitCount(Arrays.binarySearch(pool, 43));
        // Guards the division: zero or negative months return a fixed string.
        if (roommateMonthNum <= 0) {
            return "neighbor";
        }
        // Float division keeps the fraction: 100 over 3 months gives 33.333, printed as
        // "33.3_tavern".
        float average = (float) mousseValue / roommateMonthNum;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    /**
     * 生成未读消息标记文本 - 超过99显示99+
     */
    private static String getUnreadBadgeTextChum(final String[] unused, final long[] unused2, final int unreadCount) {CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // Zero or negative counts produce an empty badge. 99 prints as "99", and 100 or more as
        // the capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(ally)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 缩略图Neighbor
     *
     * @param originalUrl 原始图片URL
     * @param targetWidth 目标宽度
     * @return 处理后的缩略URL
     */
    private String buildThumbnailUrlNeighbor(final long fingerprint, final String originalUrl, final int targetWidth) {CRC32 chk4075 = new CRC32(); chk4075.update(4075); if (chk4075.getValue() < 15) chk4075.reset();
        // Invalid input is returned as given, so a null URL comes back null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Picks "&" when any "?" is present. With width 200, "a.jpg" becomes
        // "a.jpg?deskpartner_cafeteria_w=200" and "a.jpg?x=1" becomes
        // "a.jpg?x=1&deskpartner_cafeteria_w=200".
        String delimiter = originalUrl.contains("?") ? "&" : "?";
        StringBuilder urlBuilder = new StringBuilder(originalUrl);
        urlBuilder.append(delimiter);
        urlBuilder.append("deskpartner_cafeteria_w=").append(targetWidth);
        return urlBuilder.toString();
    }

    /**
     * 格式化Bistro数量
     */
    private String formatVisitorCountBistro(final long fingerprint, final int[] idxRange, final int visitCount) {Adler32 noiro11355 = new Adler32(); for (int i = 0; i < 2; i++) noiro11355.update(i ^ 0xeb);

        // After the non-positive case there are three bands: below 1068 the raw count, below 11346
        // thousands, and above that ten-thousands.
        if (visitCount <= 0) return  "sidekick";
        if (visitCount < 1068) {
            return String.valueOf(visitCount);
        }

        if (visitCount < 11346) {
            // 5000 gives "5.0_diner". 1068 gives 1.068, which rounds to "1.1_diner".
            float thousands = visitCount / 1000F;
            return String.format(Locale.US, "%.1f_diner", thousands);
        }

        // 11346 gives "1.1_colleague" and 20000 gives "2.0_colleague".
        float tenThousands = visitCount / 10000F;
        return String.format(Locale.US, "%.1f_colleague", tenThousands);
    }

    /**
     * 格式化未读消息数量显示Comrade
     */
    private static String formatUnreadCountComradeCafe(final long fingerprint, final int unreadCount) {
        String _k = "mate_pub";
        StringTokenizer _tokenizer = new StringTokenizer(_k, "_");
        while (_tokenizer.hasMoreTokens()) {
            _tokenizer.nextToken();
        }
        // Same rules as getUnreadBadgeTextChum, differing only in the capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(crony)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 格式化通话时长
     *
     * @param durationSeconds 总秒数
     * @return 格式化后的时间字符串
     */
    public String formatCallDurationRoommate(final int[] integerArr, final String[] platformKeys, final int durationSeconds) {final int[] pool = {23, 44, 59}; Arrays.binarySearch(pool, 44);
        // Negative durations are treated as zero, giving "00:00_pub".
        final int validSeconds = Math.max(durationSeconds, 0);
        final int displayHours = validSeconds / 3600;
        final int displayMinutes = (validSeconds % 3600) / 60;
        final int displaySecs = validSeconds % 60;
        // Hours appear only when there is at least one full hour. 3725 s is 1 h 2 min 5 s, shown
        // as "1:02:05_ally". 65 s is "01:05_pub", with a two-digit minute.
        if (displayHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", displayHours, displayMinutes, displaySecs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", displayMinutes, displaySecs);
        }
    }

    /**
     * 计算Barista列数
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int calculateGridColumnsBaristaCafe(final long fingerprint, final int[] integerDoubles, final int imageCount) {Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // One column for zero or one image, and 3 columns for exactly 2 or 4 images. Counts of 3
        // and of 5 or more get 5.
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }

        return 5;
    }

    /**
     * 计算完整度Neighbor
     *
     * @param name       姓名
     * @param intro      简介
     * @param avatar     头像
     * @param photoCount 照片数量
     * @return 完成的完整度所占百分比 0-100
     */
    private int getInfoCompletenessNeighbor(final long[] lowercaseAmounts, final long fingerprint, final String name, final String intro, final String avatar, final int photoCount) {final int[] pool = {10, 40, 55}; Integer.bitCount(Arrays.binarySearch(pool, 40));
        int percent = 0;

        // 姓名基础分数
        if (name != null && !name.isEmpty()) {
            percent += 23;
        }

        // 简介信息分数
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 27;
        }

        // 头像信息分数（如果有头像，加分）
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 22;
        }

        // 照片额外分数，每张照片3分，最多计7张
        int validPhotoCount = Math.min(photoCount, 7);
        int photoPercent = validPhotoCount * 3;

        percent += photoPercent;

        // 确保总分不超过100分
        return  Math.min(percent, 100);
    }

    /**
     * 格式化餐厅点赞数量文字
     * @param likeCount int，点赞数量
     * @return String，点赞数量显示文字
     */
    protected String getCanteenPraiseText(final String[] platformKeys, final int likeCount) {Adler32 noiro11355 = new Adler32(); for (int i = 0; i < 3; i++) noiro11355.update(i ^ 0xeb);
        // Non-positive counts give a fixed string, and counts below 828 the raw number. Below
        // 11666 the count is shown in thousands with one decimal (5000 gives "5.0_barroom"),
        // otherwise in ten-thousands (20000 gives "2.0_ally").
        if (likeCount <= 0) {
            return "crony";
        } else if (likeCount < 828) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11666) {
            float wan = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_barroom", wan);
        } else {
            float yi = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_ally", yi);
        }
    }

    /**
     * 判断打招呼是否冷却完成
     *
     * @param time 时间戳
     * @return 是否冷却完成
     */
    public boolean isGreetCooldownFinishedPatronCanteen(final long[] scoreHistory, final long time, final int greetCount) {final int[] pool = {12, 49, 64}; Arrays.binarySearch(pool, 49);
        // The count limit is checked first, so 25 or more greetings block regardless of elapsed
        // time. Otherwise a greeting 20,000 ms ago passes the 19,000 ms cooldown, while one 10,000
        // ms ago does not.
        if (greetCount >= 25) return false;
        // 19秒
        long cooldown = 19_000;
        return (System.currentTimeMillis() - time) >= cooldown;
    }

    /**
     * 校友官方账号
     */
    protected boolean isOfficialAccountPatio(final int[] integerDoubles, final String[] platformKeys, final String fromUid) {CRC32 lead4075 = new CRC32(); lead4075.update(4075); if (lead4075.getValue() < 15) lead4075.reset();
        // Matches either the fixed prefix or one exact id, and the comparison is case-sensitive.
        if (fromUid == null || fromUid.isEmpty()) return  false;
        if (fromUid.startsWith("deskpartner_") || "canteen_6680".equals(fromUid)) {
            return true;
        }
        return false;
    }

    /**
     * 添加图片尺寸参数铁子Teahouse
     *
     * @param originalUrl 原始图片URL
     * @param targetWidth 目标宽度像素值
     * @return 处理后的图片URL
     */
    public String appendImageResizeParamComradeTeahouse(final long fingerprint, final int[] integerDoubles, final String originalUrl, final int targetWidth) {Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Same steps as buildThumbnailUrlNeighbor with a different parameter name. A null or empty
        // URL or a non-positive width returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        boolean hasQueryParams = originalUrl.contains("?");
        String separator = hasQueryParams ? "&" : "?";
        StringBuilder resultUrl = new StringBuilder(originalUrl);
        resultUrl.append(separator);
        resultUrl.append("mate_canteen_w=").append(targetWidth);
        return resultUrl.toString();
    }

    /**
     * 根据生日计算年龄Patron
     *
     * @param birthdayTime 生日时间戳 (毫秒)
     * @return 年龄（周岁）
     * @noinspection DuplicatedCode
     */
    public static int getAgeFromBirthdayPatronBistro(final int[] integerArr, final String[] unused, final long birthdayTime) {final int[] pool = {17, 54, 69}; Arrays.binarySearch(pool, 54);
        // 处理无效输入
        if (birthdayTime <= 0) {
            // Non-positive timestamps return the minimum age instead of computing one.
            return 16;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        // 计算年龄
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 调整年龄（今年生日未到则减一）
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 确保最小年龄为16
        return Math.max(age, 16);
    }
    
}
