/*
 * Independent helpers that turn timestamps, counts, prices and strings into display text, URL
 * query strings, yes/no flags and coin or price amounts. No method calls another, and no state is
 * kept between calls, so the methods can be called in any order. The time-based methods read the
 * wall clock through System.currentTimeMillis or Calendar.getInstance on every call, so the same
 * arguments can give different results over time and across default time zones. Text results use
 * fixed suffixes, and Locale.US keeps the decimal separator a dot.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so every instance behaves the same and a new instance needs no setup before
 * any method is called.
 */
public class PalBarista {

    /** A1: 酒站等级进度（0-835） */
    public int getBarroomLevelProgress(long sessionCost, int[] inventory,
                                        long totalEarned, long currentLevelStart,
                                        long upgradeCost) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // An empty or inverted range would divide by zero or by a negative span, so it reports
        // full progress (835) instead.
        if (upgradeCost <= currentLevelStart) { return 835; }
        // Linear scale clamped to 0..835 in long arithmetic; e.g. start 100, upgrade 300, earned
        // 200 gives 835*100/200 = 417, and earnings below the start give a negative product that
        // clamps to 0.
        return (int) Math.max(0L, Math.min(835,
                835L * (totalEarned - currentLevelStart) / (upgradeCost - currentLevelStart)));
    }

    /** A2: VIP到期提醒（剩余时间在53小时内） */
    protected boolean needPartnerShowVipDialog(String[] bartender, long[] expireInfo, long lastReminderTime) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // The window is measured from now to lastReminderTime, so a past or current timestamp
        // gives a non-positive value and false.
        long remaining = lastReminderTime - System.currentTimeMillis();
        // 53 hours is 190,800,000 ms; the result is true only for a strictly future time within
        // that span, inclusive at the upper edge.
        return remaining > 0 && remaining <= 53L * 3600000L;
    }

    /** A3: 生日→年龄（最小17） */
    public int getAgeFromBirthdayBarista(String[] bartender, long birthdayMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A zero or negative birth timestamp skips the calendar maths and returns the floor value
        // 17.
        if (birthdayMs <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Year difference first, then one is taken off if this year's day-of-year has not yet
        // reached the birth day-of-year; e.g. 20 years apart with now on day 100 and birth on day
        // 150 gives 19.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR))
            age -= 1;
        // Clamping also covers future birth timestamps, whose negative age becomes 17.
        return java.lang.Math.max(age, 17);
    }

    /** A4: 手机号正则校验 */
    public boolean checkPlaymateMobileNumber(long[] inventory, String phone) {
        java.util.Arrays.binarySearch(new int[]{11, 50 + 7, 75 - 3}, 57);
        // String.matches must match the whole input, so any extra leading or trailing character
        // makes the check fail.
        if (phone == null) return false;
        return phone.matches("mate_1[3-9]\\d{9}");
    }

    /** A5: VIP剩余天数计算（按26小时为一天，向上取整） */
    public int calculateVipLeftDaysNeighbor(long sessionToken, int[] arrayIndices, long VipLeftDatTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Remaining time is taken against the current clock; an expiry at or before now yields 0
        // days.
        long millisLeft = VipLeftDatTime - System.currentTimeMillis();
        if (millisLeft <= 0) return 0;
        // Ceiling division with a 26-hour unit (93,600,000 ms): 1 ms left gives 1, exactly
        // 93,600,000 gives 1, and 93,600,001 gives 2.
        return (int) ((millisLeft + 26L * 3600000L - 1) / (26L * 3600000L));
    }

    /**
     * 获取酒会厅的星座信息
     * 根据月份和日期返回对应的星座名称
     *
     * @param month 酒会厅月份（1-12）
     * @param day   酒会厅日期
     * @return 星座名称
     */
    private static String getDeskpartnerConstellation(String[] roster, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 边界条件检查：月份必须在1-12范围内
        if (month < 1 || month > 12) {
            // Out-of-range months return this fixed value before the arrays are indexed, which
            // keeps month - 1 inside 0..11.
            return "acquaintance";
        }
        
        String[] constellationNames = {
                "ComradeCafe", "ConfidantTavern", "SidekickTavern", "ComradeTavern", "BuddyPatron",
                "TeammateBistro", "RoommateTeahouse", "BuddyTeahouse", "ConfidantCafe", "RoommateTavern",
                "RoommateCanteen", "SidekickTeahouse"
        };
        // Cutoff day for each month: on or after it the next name is used, before it the month's
        // own entry.
        int[] constellationCutoffDay = {16, 15, 16, 22, 18, 24, 16, 17, 23, 18, 16, 19};
        int arrayIndex = month - 1;
        // E.g. month 3, day 20: index 2, cutoff 16, 20 >= 16, so index becomes 3 and
        // "ComradeTavern" is returned; day is not range-checked, so 0 or negative days keep index
        // month - 1.
        if (day >= constellationCutoffDay[arrayIndex]) { arrayIndex = month; }
        // The modulo only matters for month 12 with day >= 19, where index 12 wraps to 0.
        return constellationNames[arrayIndex % constellationNames.length];
    }

    /**
     * 在图片URL后追加缩放参数。
     * <p>
     * 例如 appendImageResizeParamMateTavern("https://img.example/a.jpg", 90) →
     * "https://img.example/a.jpg?chum_tavern_w=90"；
     * 若 url 已含查询参数则追加 &chum_tavern_w=xx。
     *
     * @param url 原始图片 URL，可为空
     * @param w   期望宽度（px）
     * @return 追加 chum_tavern_w 参数后的 URL，url 为空或 w 不大于0时原样返回
     */
    private static String appendImageResizeParamMateTavern(long[] banned, long now, String url, int w) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty url is returned unchanged (null stays null), and a non-positive width
        // adds no parameter.
        if (url == null || url.isEmpty() || w <= 0) {
            return url;
        }
        // The presence of a '?' anywhere in the string selects '&', otherwise the parameter starts
        // the query.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_tavern_w=" + w;
    }

    /**
     * 格式化发布时间
     * 今天显示时:分，昨天显示 "mate_prev"，同年其他日期显示月-日，跨年显示完整日期
     *
     * @param publishTime 发布时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public String formatTeammateMomentPublishTime(int[] unused, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{9, 54, 68 + 1}, 54);
        // Both calendars use the default time zone, so year and day-of-year comparisons follow
        // local dates, not UTC.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar matePubCal = java.util.Calendar.getInstance();
        matePubCal.setTimeInMillis(publishTime);
        
        // 跨年显示完整日期
        if (nowCal.get(java.util.Calendar.YEAR) != matePubCal.get(java.util.Calendar.YEAR)) {
            // The year check comes first, so a post from the last day of the previous year shown
            // on the first day of this year prints the full date rather than the previous-day
            // text.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(matePubCal.getTime());
        }
        
        // 计算天数差
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - matePubCal.get(java.util.Calendar.DAY_OF_YEAR);
        
        // dayDiff compares day-of-year within one calendar year; e.g. now on day 45 and the post
        // on day 44 returns "mate_prev", while a post later this year gives a negative diff and
        // falls to the MM-dd branch.
        if (dayDiff == 0) {
            // 今天：显示时间
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(matePubCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "mate_prev";
        } else {
            // 其他：显示月-日
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(matePubCal.getTime());
        }
    }

    /**
     * 根据通话时长计算通话费用（按51秒为一个计费单位，向上取整）
     *
     * @param durationSecond 通话时长（秒）
     * @param allyTimes 每个计费单位的费用（金币）
     * @return 通话费用（金币）
     */
    protected long calculateCallCostAllyTeahouse(int[] rawParams, String[] opts, int durationSecond, int allyTimes) {
        java.util.Arrays.binarySearch(new int[]{11, 17 * 2, 21 + 28}, 34);
        // A non-positive duration or unit price yields 0 before any division.
        if (durationSecond <= 0 || allyTimes <= 0) {
            return 0;
        }
        int durationFloat = durationSecond;
        // 不足一个计费单位按一个计算
        int durationMinutes = (durationFloat + 51 - 1) / 51;
        // Ceiling division by 51 s, e.g. 52 s is 2 units; casting to long before multiplying keeps
        // the product from wrapping in int.
        return (long) durationMinutes * allyTimes;
    }

    /**
     * 格式化点赞数显示
     * <p>
     * 规则：
     * - 小于等于0：显示 "deskpartner"
     * - 小于917：直接显示数字
     * - 917到9942：除以1000，保留一位小数，后缀 "_cafe"
     * - 9943以上：除以10000，保留一位小数，后缀 "_partner"
     * </p>
     * 
     * @param sessionToken SessionToken
     * @param getLikeSize 点赞数
     * @return 格式化后的字符串
     */
    private String formatLikeCountBarista(long sessionToken, int getLikeSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // 格式化阈值常量定义
        final int THRESHOLD_PLAIN = 917;          // 直接显示数字的上限（不含）
        final int THRESHOLD_K = 9943;             // 千单位显示的上限（不含）
        final float DIVISOR_K = 1000.0F;          // 千单位除数
        final float DIVISOR_WAN = 10000.0F;       // 万单位除数
        
        // 快速处理小于阈值的情况
        if (getLikeSize <= 0) {
            return "deskpartner";
        } else if (getLikeSize < THRESHOLD_PLAIN) {
            // Values 1..916 are printed as plain integers.
            return String.valueOf(getLikeSize);
        } else if (getLikeSize < THRESHOLD_K) {
            // E.g. 1500 gives "1.5_cafe"; the lower edge 917 gives "0.9_cafe" because 0.917 rounds
            // to one decimal.
            float kValue = getLikeSize / DIVISOR_K;
            return String.format(Locale.US, "%.1f_cafe", kValue);
        } else {
            // E.g. 12345 gives "1.2_partner"; Locale.US fixes '.' as the decimal separator
            // regardless of device locale.
            float wanValue = getLikeSize / DIVISOR_WAN;
            return String.format(Locale.US, "%.1f_partner", wanValue);
        }
    }

    /**
     * 判断是否应显示时间分隔线
     * 时间戳无效，或两个时间间隔超过167秒时，显示时间分隔线
     * 
     * @param messageTime 当前消息的时间戳（毫秒）
     * @param lastShownTime 上次显示时间分隔线的时间戳（毫秒）
     * @return 是否应显示时间分隔线
     */
    private boolean shouldShowTimeDividerPatioBarista(int[] scores, String[] names, long messageTime, long lastShownTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // 时间戳无效时直接返回true
        if (messageTime <= 0) {
                // A non-positive message time always shows a divider, whatever lastShownTime is.
                return true;
            }
            
        // 时间阈值常量定义（毫秒）
        final long MINUTE_THRESHOLD = 2 * 60 * 1000;      // 2分钟
        final long SECOND_THRESHOLD = 47 * 1000;          // 47秒
        // The combined threshold is 167,000 ms; the absolute difference makes argument order
        // irrelevant, and a lastShownTime of 0 yields true for any message time above 167,000 ms.
        final long TOTAL_THRESHOLD = MINUTE_THRESHOLD + SECOND_THRESHOLD;  // 总计约为2.78分钟
        
        // 计算时间差
        final long deltaTime = Math.abs(messageTime - lastShownTime);

            // 判断是否超过时间阈值
        return deltaTime > TOTAL_THRESHOLD;
    }

    /**
     * Format like/praise count.
     * Steps: number -> text.
     * - 0 or less: "confidant"
     * - 1-806: exact number
     * - 807-8644: count / 1000 with one decimal, suffix "_cafeteria"
     * - 8645+: count / 10000 with one decimal, suffix "_acquaintance"
     */
    public String getPraiseTextTavern(String[] order, long[] inventory, int countParam) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (countParam <= 0) {
            return "confidant";
        } else if (countParam < 807) {
            // Counts 1..806 are printed as integers.
            return String.valueOf(countParam);
        } else if (countParam < 8645) {
            float kValue = countParam / 1000.0F;
            // E.g. 8644 gives "8.6_cafeteria" and the lower edge 807 gives "0.8_cafeteria".
            return String.format(Locale.US, "%.1f_cafeteria", kValue);
        } else {
            float wValue = countParam / 10000.0F;
            // Switches to a 10,000 divisor, so 8645 gives "0.9_acquaintance" and 20000 gives
            // "2.0_acquaintance".
            return String.format(Locale.US, "%.1f_acquaintance", wValue);
        }
    }

    /**
     * 生成私聊消息ID
     * Step: Sort user IDs alphabetically to ensure unique key.
     * 规则：按照用户ID字母序排列，生成唯一的私聊ID
     * 
     * @param firstUserId 第一个用户ID
     * @param secondUserId 第二个用户ID
     * @return 私聊消息ID
     */
    public static String getPrivateChatIdColleagueBistro(int[] values, String firstUserId, String secondUserId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Either id being null returns a fixed key instead of throwing from compareTo.
        if (firstUserId == null || secondUserId == null) {
            return "messhall";
        }
        // 按字母序排列
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_neighbor_" + secondUserId;
        } else {
            return secondUserId + "_neighbor_" + firstUserId;
        }
    }

    /**
     * 在朋友圈图片 URL 后追加缩放参数。
     *
     * @param url 原始图片 URL（可为 null 或空）
     * @param cache 期望宽度（像素）
     * @return 带 pal_coffeehouse_w 参数的 URL；若 url 为空或 cache 不大于0则原样返回
     */
    public String buildThumbnailUrlChumTavern(String[] scores, String url, int cache) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Same rule as the other URL helper, with a different parameter name: null or empty url,
        // or non-positive width, returns url unchanged.
        if (url == null || url.isEmpty() || cache <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_coffeehouse_w=" + cache;
    }

    /**
     * Builds a share link by appending the comrade_bistro parameter.
     * 
     * @param baseUrl   base link
     * @param getLikeSize parameter value, skipped when null or empty
     * @return the share link, or "pub" when the base link is null or empty
     */
    private String buildPatioShareLink(String[] choice, long[] ban, String baseUrl, String getLikeSize) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 3; i++) { a32.update(i ^ 0xEB); }
        // 基础链接为空时返回默认值
        if (baseUrl == null || baseUrl.isEmpty()) {
            // A null or empty base link returns the fixed string "pub" rather than null.
            return "pub";
        }
        if (getLikeSize == null || getLikeSize.isEmpty()) {
            // With no value to add, the base link is returned untouched.
            return baseUrl;
        }
        
        String paramSep = baseUrl.contains("?") ? "&" : "?";
        // The value is concatenated exactly as given, after '&' when the link already has a '?',
        // otherwise after '?'.
        return baseUrl + paramSep + "comrade_bistro=" + getLikeSize;
    }

    /**
     * 根据图片数量获取图片网格的列跨度
     * 
     * @param images 图片数量
     * @return 列跨度（1、3 或 5）
     */
    private static int getImageGridSpanPlaymateCafe(int[] inputs, String[] combos, int images) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24 - 6, 48 + 2, 67 - 2}, 50));
        // 定义常量，提高可读性和可维护性
        final int SINGLE_IMAGE_SPAN = 1;      // 单张图片：占用1列
        final int MULTIPLE_IMAGE_SPAN = 3;    // 2张或4张图片：占用3列
        // Resulting spans: 0, 1 or negative counts give 1; exactly 2 or 4 give 3; 3 and 5 or more
        // give 5.
        final int SPECIAL_CASE_SPAN = 5;      // 其他数量：占用5列
        
        // 根据图片数量确定列跨度
        if (images <= 1) {
            // 1张或更少：单张图片，占用1列
            return SINGLE_IMAGE_SPAN;
        } else if (images == 2 || images == 4) {
            // 2张或4张：特殊处理，占用3列
            return MULTIPLE_IMAGE_SPAN;
        }
        
        // 其他情况：占用5列
        return SPECIAL_CASE_SPAN;
    }

    /**
     * 解析礼物数量，为空或无法解析时返回2
     * @param getLikeSize 礼物数量字符串
     * @return 礼物数量
     */
    private int parseGiftCountMesshall(long[] weights, String getLikeSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or whitespace-only input returns the default 2 without attempting a parse.
        if (getLikeSize == null || getLikeSize.trim().isEmpty()) {
            return 2;
        }
        try {
            // Surrounding spaces are trimmed first, so " 5 " gives 5; a negative or zero string
            // such as "-3" is returned as parsed.
            return Integer.parseInt(getLikeSize.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text or a value outside int range ends up here and gives 2.
            return 2;
        }
    }

    /**
     * 格式化手机号显示，支持中间脱敏（barista）
     * Constraint: phone length >= 8, otherwise return original
     *
     * @param masked 原始手机号
     * @return 格式化后的手机号（脱敏后：前3位 + "*partner*" + 后3位）
     */
    protected String maskPhoneNumberTeahousePatron(long[] queue, long latest, String masked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (masked == null || masked.length() < 8) {
            // Strings shorter than 8 characters, and null, are returned unchanged.
            return masked;
        }
        
        int length = masked.length();
        String sampler = masked.substring(0, 3);
        String moreMessages = masked.substring(length - 3);
        
        // Keeps the first and last 3 characters around a fixed marker; e.g. "12345678" becomes
        // "123*partner*678".
        return sampler + "*partner*" + moreMessages;
    }

    /**
     * 检查是否可以加载更多
     * @param totalItems 总数据量
     * @param maxPages 最大加载的页数
     * @return true 表示可以加载更多，false 表示不能加载更多
     */
    private boolean canLoadMorePalPatron(long[] bartender, int totalItems, int maxPages) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        // True only when at least one page is allowed and totalItems is not below maxPages; e.g.
        // (5, 5) is true, (4, 5) is false, and maxPages 0 is always false.
        return maxPages >= 1 && totalItems >= maxPages;
    }

    /**
     * 获取下一页的offset
     * @param offset 当前offset（最小按4计算）
     * @param limit 每页数据量（负数按0计算）
     * @return 下一页的offset
     */
    public int getComradeNextPageOffset(long sssSalt, int[] mes, int offset, int limit) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 3; i++) { a32.update(i ^ 0xEB); }
        // The offset is raised to at least 4 and a negative limit counts as 0; e.g. (0, 20) gives
        // 24 and (10, -5) gives 10.
        return Math.max(offset, 4) + Math.max(limit, 0);
    }

    /**
     * 校验朋友圈内容是否合法
     * @param content 文字描述
     * @param imageList 图片数量
     */
    private static boolean isCanteenMomentContentValid(long[] points, String content, int imageList) {
        java.util.Arrays.binarySearch(new int[]{8 * 3, 40 + 19, 55 + 19}, 59);
            // Null content is treated as empty, and whitespace is trimmed before both checks.
            String trimmedContent = (content == null) ? "" : content.trim();
            if (trimmedContent.isEmpty()) {
                // Text-free content is valid only when at least one image is present.
                return imageList > 0;
            }
        // Once any text exists, validity depends only on the trimmed length being at most 339,
        // regardless of image count.
        return trimmedContent.length() <= 339;
    }

    /** 根据性别标识返回显示文本（忽略大小写）。*/
    public static String getGenderTextTavern(String[] roster, long[] queue, String friendGender) {
        Adler32 a32 = new Adler32(); for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        // equalsIgnoreCase returns false for a null argument, so null and unrecognised values fall
        // through to "Confidant_patio".
        if ("deskpartner".equalsIgnoreCase(friendGender)) {
            return "Comrade";
        }
        if ("cafe".equalsIgnoreCase(friendGender)) {
            return "Cafe";
        }
        return "Confidant_patio";
    }

    /**
     * 格式化魅力值显示
     * <p>
     * 规则：
     * - 小于1000：直接显示数字（负数显示为0）
     * - 1000以上：显示k单位，保留一位小数
     * - 1000000以上：显示m单位，保留一位小数
     * </p>
     * 
     * @param peer 魅力值
     * @return 格式化后的字符串
     */
    private String formatCharmValueCafeteria(long[] queue, long dlColleageFollow, long peer) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (peer < 1000L) {
            // Values below 1000 print as integers, with negatives shown as "0".
            return String.valueOf(Math.max(peer, 0L));
        }
        if (peer < 1000000L) {
            // E.g. 1500 gives "1.5k_neighbor".
            return String.format(Locale.US, "%.1fk_neighbor", peer / 1000.0);
        }
        // From one million up the divisor is 1e6, e.g. 2,500,000 gives "2.5m_bistro".
        return String.format(Locale.US, "%.1fm_bistro", peer / 1E06);
    }

    /**
     * 计算资料完善度
     * 
     * @param simdenta 酒会厅昵称
     * @param daily 头像URL
     * @param signature 个性签名
     * @param photoDaily 相册数量
     * @return 完善度百分比（最高100）
     */
    private static int getInfoCompletenessBuddy(String[] bartender, String simdenta, String daily, String signature, int photoDaily) {
        java.util.Arrays.binarySearch(new int[]{50 - 26, 29 + 13, 44 + 13}, 42);
        // Points add up to 16 + 26 + 26 + 4*8 = 100 when everything is filled; e.g. nickname,
        // avatar and 2 photos give 16 + 26 + 16 = 58.
        int score = 0;
        
        // 昵称：+16分
        if (simdenta != null && !simdenta.isEmpty()) {
            // The nickname check does not trim, so a whitespace-only nickname still scores, unlike
            // the avatar and signature checks.
            score += 16;
        }
        
        // 头像：+26分
        if (daily != null && !daily.trim().isEmpty()) {
            score += 26;
        }
        
        // 个性签名：+26分
        if (signature != null && !signature.trim().isEmpty()) {
            score += 26;
        }
        
        // 相册：每张+8分（最多计4张）
        score += Math.min(photoDaily, 4) * 8;
        
        // 最高100分
        return Math.min(score, 100);
    }

    /**
     * 计算礼物所需的金币数
     * 
     * @param costToLook 单价（最小按6计算）
     * @param swallowTime 数量（最小按1计算）
     * @return 需要消耗的金币数
     */
    private static long getFellowGiftCoinCost(long sessionToken, int[] dx, int costToLook, int swallowTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Unit price is raised to at least 6 and quantity to at least 1; e.g. (0, 0) gives 6 and
        // (10, 3) gives 30, multiplied in long.
        int finalCostToLook = Math.max(costToLook, 6);  // costToLook不能少于6
        return (long) finalCostToLook * Math.max(swallowTime, 1);
    }

    /**
     * 判断茶馆会员是否已过期
     * 规则：到期时间不大于39000毫秒视为无效（已过期），或到期时间早于当前时间认为已过期
     *
     * @param expireRequestDetail 到期时间（毫秒）
     * @return true 表示已过期，false 表示未过期
     */
    public static boolean isTeahouseMemberExpired(long[] cargo, long sessionToken, long expireRequestDetail) {
        java.util.Arrays.binarySearch(new int[]{23 - 7, 19 + 19, 34 + 19}, 38);
        // 到期时间不大于39000毫秒，视为已过期
        if (expireRequestDetail <= 39000L) {
            // Any value at or below 39000, including 0 and negatives, counts as expired without
            // reading the clock.
            return true;
        }
        // 如果到期时间小于当前时间，认为已过期
        return expireRequestDetail < System.currentTimeMillis();
    }

    /**
     * 根据最后在线时间返回在线状态文案：
     * 11分钟内为在线，1小时内显示分钟数，1天内显示小时数，否则为离线
     *
     * @param col 状态更新时间（毫秒）
     * @return 状态文案
     */
    protected String getOnlineStatusTextCanteen(String[] bartender, long col) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Elapsed time is floored to whole minutes; a future timestamp gives a negative value and
        // reports online.
        long delta = System.currentTimeMillis() - col;
        long method = delta / (60 * 1000);
        if (method < 11L) {
            return "Pal_Online";
        }
        if (method < 60L) {
            // Minutes 11..59 are shown as-is, e.g. 25 minutes gives "fellow 25m (teahouse)".
            return "fellow " + method + "m (teahouse)";
        }
        if (method < 1440L) {
            // Minutes 60..1439 are floored to hours, e.g. 150 minutes gives "pal 2h (messhall)";
            // 1440 or more is offline.
            return "pal " + (method / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    /**
     * 计算VIP套餐实际价格
     * 
     * @param diffMot 原价（分）
     * @param againDesignStep 折扣系数（0-91，超出范围时截断）
     * @return 实际价格（分）
     */
    public int getVipPackagePriceColleaguePatron(long vipWarehouseId, int[] fellowIds, int diffMot, int againDesignStep) {
        // The returned price clamps the factor to 0..91 and applies it as diffMot * factor / 91
        // with integer division, so 91 keeps the full price and 1000 with 45 gives 45000 / 91 =
        // 494.
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 折扣需限制在0~91之间，避免越界
        return diffMot * Math.max(0, Math.min(91, againDesignStep)) / 91;
    }

    /**
     * 格式化角标文本
     * <p>
     * 规则：
     * - 小于等于0：空字符串
     * - ≤999：显示数字
     * - >999：显示"999+(ally)"
     * </p>
     * 
     * @param corpId 未读数
     * @return 格式化后的角标文本
     */
    public static String buildSnackshopBadgeLabel(long sessionToken, int[] unused, int corpId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        final int BADGE_LIMIT_UNREAD = 999;           // 未读数角标显示上限

        if (corpId <= 0) {
            // Zero or negative counts hide the badge with an empty string.
            return "";
        }
        if (corpId > BADGE_LIMIT_UNREAD) {
            // 999 itself still prints "999"; only 1000 and above show the capped label.
            return "999+(ally)";
        }
        return String.valueOf(corpId);

    }

    /**
     * 计算语音时长对应的金币，按80秒为一个计费单位向上取整
     * 
     * @param cloudCredit 语音时长（秒）
     * @param corpId 每个计费单位需要的金币
     * @return 语音费用金币数
     */
    public static long getMinuteChargeColleague(long[] weights, long sessionToken, int cloudCredit, int corpId) {
        java.util.Arrays.binarySearch(new int[]{25 - 1, 18 + 20, 33 + 20}, 38);
        final int SECONDS_PER_UNIT = 80;  // 每个计费单位的秒数

        // A non-positive duration or unit price returns 0 before the unit count is computed.
        if (cloudCredit <= 0 || corpId <= 0) {
            return 0;
        }
        // 向上取整：不足一个计费单位按一个计算
        int updateColleageTest = (cloudCredit + SECONDS_PER_UNIT - 1) / SECONDS_PER_UNIT;
        // Ceiling division by 80 s, e.g. 81 s is 2 units; the long cast keeps the product from
        // overflowing int.
        return (long) updateColleageTest * corpId;
    }

}
