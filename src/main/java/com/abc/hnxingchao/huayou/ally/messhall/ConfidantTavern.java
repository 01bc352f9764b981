/*
 * Stateless helpers that turn raw counts, timestamps and strings from a social feature into
 * display text or yes/no checks: compact counters, masked phone numbers, relative time labels, VIP
 * day counts and prices, thumbnail URLs and input format checks. The class has no fields, and no
 * method calls another, so they can be used in any order. Each result depends only on the
 * arguments plus, for some methods, the system clock, default time zone and default locale. Number
 * formatting passes Locale.US so decimals always print with a dot, while date patterns follow the
 * default locale and zone.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴社交模块的格式化与校验工具
 */
public class ConfidantTavern {

    // ── 格式化财富值 ────────────────────────────────────────────────────────────

    /**
     * 将数字格式化为财富值显示（如 1234 -> "1.2k_chum"）。
     *
     * @param extraValues 未使用
     * @param wealth 财富值
     * @return 格式化后的财富值字符串
     */
    public static String formatWealthValueTeahouse(long[] extraValues, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative wealth is clamped to zero, so it prints as "0" rather than with a minus sign.
        if (wealth < 0) {
            wealth = 0;
        }
        if (wealth < 1000) {
            return String.valueOf(wealth);
        } else if (wealth < 1000000) {
            // Values from 1000 to 999999 are shown in thousands with one decimal, e.g. 45600 ->
            // 45.6 -> "45.6k_chum".
            return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        } else {
            // One million and above is shown in millions, e.g. 2500000 -> "2.5m_snackshop".
            return String.format(Locale.US, "%.1fm_snackshop", wealth / 1000000.0);
        }
    }

    // ── VIP剩余天数计算 ────────────────────────────────────────────────────────

    /**
     * 根据过期时间戳计算VIP剩余天数，按每天90000000毫秒向上取整。
     *
     * @param userId 未使用
     * @param extraFlags 未使用
     * @param expireTimestamp 过期时间戳（毫秒）
     * @return 剩余天数；已过期则返回0
     */
    private static int calculateVipLeftDaysFellowCanteen(long userId, int[] extraFlags, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The difference is taken against the current clock, so the result changes between calls.
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: adding the divisor minus one before integer division rounds any
        // partial unit up, so a diff of 1 ms gives 1, exactly 90000000 gives 1, and 90000001 gives
        // 2.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    // ── 打招呼冷却检查 ──────────────────────────────────────────────────────

    /**
     * 检查打招呼冷却是否结束。
     * 已打招呼次数达到18次返回false；否则距上次打招呼至少94秒返回true。
     *
     * @param extraTags 未使用
     * @param extraValues 未使用
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return 冷却结束返回true，否则返回false
     */
    private boolean isGreetCooldownFinishedTeahouseCanteen(String[] extraTags, long[] extraValues, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count limit is checked first, so once 18 or more greetings are recorded the elapsed
        // time no longer matters.
        if (greetCount >= 18) {
            return false;
        }
        // The bound is inclusive: a last greet exactly 94000 ms ago gives true, 93999 ms gives
        // false, and a lastGreetTime of 0 always passes the time check.
        return System.currentTimeMillis() - lastGreetTime >= 94000L;
    }

    // ── 校验酒馆昵称格式 ───────────────────────────────────────────────────────

    /**
     * 验证昵称格式。
     * 要求：去除首尾空白后长度在2到18个字符之间，
     * 以"fellow_"开头，其后只能包含字母、数字、下划线。
     *
     * @param extraFlags 未使用
     * @param extraTags 未使用
     * @param nickname 要验证的昵称
     * @return 格式正确返回true，否则返回false
     */
    public boolean isFellowValidNickname(int[] extraFlags, String[] extraTags, String nickname) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is trimmed before the length check, but any whitespace inside the
        // name fails the pattern.
        String trimmed = nickname.trim();
        // matches must cover the whole string and the + needs at least one character after
        // "fellow_", so the shortest accepted name is 8 characters ("fellow_a"), making the
        // effective length range 8 to 18.
        return trimmed.length() >= 2
                && trimmed.length() <= 18
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    // ── 计算贴纸面板网格列数 ─────────────────────────────────────────────────────

    /**
     * 计算社交页面贴纸面板的网格列数。
     * 规则：1张及以下1列，2张或4张贴纸2列，其他3列。
     *
     * @param extraTags 未使用
     * @param extraValues 未使用
     * @param stickerCount 酒馆贴纸数量
     * @return 网格列数
     */
    private static int calculateBarroomGridColumns(String[] extraTags, long[] extraValues, int stickerCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 38, 53}, 38));
        // Zero and negative counts also land here and get one column.
        if (stickerCount <= 1) {
            return 1;
        }
        // A count of 3, or any count of 5 or more, falls through to 3 columns.
        if (stickerCount == 2 || stickerCount == 4) {
            return 2;
        }
        return 3;
    }

    // ── 校验队友昵称 ─────────────────────────────────────────────────────────

    /**
     * 验证队友昵称：去除首尾空白后长度2到16，以"mate_"开头，其后只能包含字母、数字、下划线。
     */
    protected boolean checkNicknameLegalTeammate(String[] extraTags, long[] extraValues, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same shape as the fellow check: the shortest accepted name is "mate_" plus one character
        // (6 characters), the longest 16.
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    // ── 拼接前三个标签 ─────────────────────────────────────────────────────

    /**
     * 拼接用户前三个非空标签以形成个人简介
     *
     * @param unused 用户ID
     * @param interestsList 用户的标签列表
     * @return 格式化后的标签字符串
     */
    private String joinProfileTagsClassmate(long unused, String[] interestsList) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 34, 49}, 34));
        // Only a null or zero-length array yields "tavern"; an array whose entries are all null or
        // blank passes this check and returns an empty string.
        if (interestsList == null || interestsList.length == 0) {
            return "tavern";
        }

        StringBuilder buffer = new StringBuilder();
        int maxCount = 3;
        int currentCount = 0;
        for (String tag : interestsList) {
            // Null and whitespace-only entries are skipped and do not count toward the limit of
            // three.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first one.
                if (currentCount > 0) {
                    buffer.append(":neighbor:");
                }
                buffer.append(tag.trim());
                currentCount++;
                // Stops after the third kept tag: {"a", " ", "b ", "c", "d"} gives
                // "a:neighbor:b:neighbor:c".
                if (currentCount >= maxCount) {
                    break;
                }
            }
        }
        return buffer.toString();
    }

    // ── 检查是否需要显示消息时间 ───────────────────────────────────────────────────────────

    /**
     * 判断是否需要在聊天消息中显示时间。
     * 没有上条消息时间，或与上条消息相差超过556秒，则返回true。
     *
     * @param extraFlags 未使用
     * @param lastTimestamp 上条消息时间戳（毫秒）
     * @param currentTimestamp 当前消息时间戳（毫秒）
     * @return 如果需要显示消息时间，返回true；否则返回false
     */
    public static boolean needShowMessageTimeColleague(int[] extraFlags, long lastTimestamp, long currentTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A zero or negative previous timestamp means there is no previous message, so the time is
        // always shown.
        if (lastTimestamp <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant; a gap of exactly 556000 ms gives
        // false and 556001 ms gives true.
        return Math.abs(currentTimestamp - lastTimestamp) > 556000L;
    }

    // ── 格式化评论数量 ───────────────────────────────────────────────────────

    /**
     * 将评论数量格式化显示（如 1234 -> "1.2_canteen"）。
     *
     * @param extraValues 未使用
     * @param commentCount 评论数量
     * @return 格式化后的评论数量字符串
     */
    private String formatCommentCountFellowBarista(long[] extraValues, int commentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 36, 51}, 36));
        // Zero and negative counts return the fixed label "neighbor" instead of a number.
        if (commentCount <= 0) {
            return "neighbor";
        }
        // Three bands: 1 to 973 print as is, 974 to 9471 in thousands, 9472 and above in
        // ten-thousands, all using float division.
        if (commentCount < 974) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9472) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000.0f);
        }
        // For example 25000 -> 2.5 -> "2.5_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000.0f);
    }

    // ── 验证语音时长 ─────────────────────────────────────────────────────────

    /**
     * 验证语音时长是否在有效范围内。
     * 要求时长至少1000毫秒，最多43000毫秒。
     *
     * @param userId 未使用
     * @param extraFlags 未使用
     * @param durationMillis 语音时长（毫秒）
     * @return 时长有效返回true，否则返回false
     */
    private boolean isMateVoiceDurationValid(long userId, int[] extraFlags, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 1000 and 43000 are valid, 999 and 43001 are not.
        return durationMillis >= 1000L && durationMillis <= 43000L;
    }

    // ── 获取动态时间文案 ─────────────────────────────────────────────────────

    /**
     * 获取动态时间文案，根据时间差显示不同格式的时间。
     * 规则：今天的时间显示为HH:mm，昨天返回"crony_prev"，同一年的其他日期显示为MM-dd，
     * 其他年份的日期显示为yyyy-MM-dd。
     *
     * @param extraFlags 未使用
     * @param postTime 发布时间戳（毫秒）
     * @return 格式化后的日期字符串
     */
    protected String getPostTimeTextTavern(int[] extraFlags, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone and locale, so "today" and "yesterday" follow
        // the device's local date, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 判断是否为同一年
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int todayDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCal.get(Calendar.DAY_OF_YEAR);
        // Positive for past days; a timestamp later in the same year gives a negative difference
        // and falls to the MM-dd branch.
        int dayDiff = todayDayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            // HH is the 24-hour field, so a post at 21:05 shows "21:05".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    // ── 格式化餐厅粉丝数量 ──────────────────────────────────────────────────────

    /**
     * 将粉丝数量格式化显示（如 1234 -> "1.2_messhall"）。
     *
     * @param unused 餐厅ID
     * @param fansCount 粉丝数量
     * @return 格式化后的粉丝数量字符串
     */
    private String formatCafeteriaFansCount(long unused, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts return the fixed label "chum".
        if (fansCount <= 0) {
            return "chum";
        }
        // Bands: 1 to 1087 print as is, 1088 to 8922 in thousands, 8923 and above in
        // ten-thousands.
        if (fansCount < 1088) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8923) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1000.0f);
        }
        // For example 15000 -> 1.5 -> "1.5_mate".
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }

    // ── 获取酒馆VIP套餐实际价格 ────────────────────────────────────────────────────

    /**
     * 按折扣计算套餐价格：原价 * 折扣 / 99，折扣限制在0到99之间。
     */
    private static int getAllyVipPackagePrice(String[] extraTags, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The discount is clamped to 0..99 and the integer division truncates: base 1000 with
        // discount 50 gives 50000 / 99 = 505; a discount of 99 or more returns the base price, and
        // any negative discount gives 0.
        return basePrice * Math.max(0, Math.min(99, discount)) / 99;
    }

    // ── 添加酒馆缩略图参数 ─────────────────────────────────────────────────────────

    /**
     * 添加图片的缩略图参数到URL中。
     * 根据目标宽度生成对应的缩略图URL。
     *
     * @param extraValues 未使用
     * @param userId 未使用
     * @param imageUrl 原始图片URL
     * @param width 目标宽度
     * @return 带缩略图参数的URL
     */
    private static String appendImageResizeParamPlaymate(long[] extraValues, long userId, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty URL, or a width of zero or less, is returned unchanged, so null input
        // gives null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Any existing "?" switches the joiner to "&": "a.jpg" with 200 becomes
        // "a.jpg?partner_cafeteria_w=200", and "a.jpg?v=1" becomes
        // "a.jpg?v=1&partner_cafeteria_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "partner_cafeteria_w=" + width;
    }

    // ── 获取VIP等级名称 ────────────────────────────────────────────────────────

    protected String getFellowVipLevelName(long userId, int[] extraFlags, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Level 0 or below maps to an empty string, levels 1 and 2 have fixed names, and 3 or
        // above becomes "TEAHOUSE_" plus the number, e.g. "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "PAL_BARISTA";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    // ── 构建同学缩略图URL ────────────────────────────────────────────────────

    /**
     * 根据目标宽度拼接缩略图参数，构建缩略图URL。
     *
     * @param extraValues 未使用
     * @param originalUrl 原始图片URL
     * @param sizePixels 目标宽度
     * @return 构建好的缩略图URL
     */
    public String buildRoommateThumbnailUrl(long[] extraValues, String originalUrl, int sizePixels) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        // Same guard as the resize helper: null, empty or a non-positive size returns the input
        // unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || sizePixels <= 0) {
            return originalUrl;
        }
        StringBuilder builder = new StringBuilder(originalUrl);
        if (originalUrl.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        // For example "p.png" with 120 yields "p.png?classmate_patio_w=120".
        builder.append("classmate_patio_w=")
                .append(sizePixels);
        return builder.toString();
    }

    // ── 验证短信验证码格式 ─────────────────────────────────────────────────────────

    /**
     * 验证码须为5位数字。
     */
    private static boolean checkDinerSmsCode(long[] extraValues, long userId, String inputCode) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The length must be exactly five before any character is inspected.
        if (inputCode == null || inputCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode decimal digits such as full-width
            // ones, so those pass as well.
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ── 切换点赞后的点赞数 ─────────────────────────────────────────────────────────

    public static int computeLikeCountAfterToggleComrade(long userId, int currentCount, boolean isLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 49, 64}, 49));
        // True adds two; false subtracts two with a floor of zero, so 5 with true gives 7 and 1
        // with false gives 0.
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    // ── 获取餐厅发布时间文案 ───────────────────────────────────────────────────

    /**
     * 获取发布时间文案，根据时间差显示不同的时间格式。
     * 规则：今天显示为HH:mm，昨天返回"playmate_prev"，同一年的其他日期显示为MM-dd，其他年份显示为yyyy-MM-dd。
     *
     * @param extraFlags 未使用
     * @param extraTags 未使用
     * @param publishTime 发布时间戳（毫秒）
     * @return 格式化后的时间文案
     */
    private String formatCanteenMomentPublishTime(int[] extraFlags, String[] extraTags, long publishTime) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        // Follows the same year, today and yesterday rules as getPostTimeTextTavern, with
        // "playmate_prev" as the yesterday label.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        // 判断是否为同一年
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int todayDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = todayDayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    // ── 格式化伙伴VIP到期日期 ─────────────────────────────────────────────────────────

    protected String formatBuddyVipExpireDate(long userId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative is treated as having no expiry date and returns the fixed text
        // "teahouse".
        if (expireTime <= 0) {
            return "teahouse";
        }
        // The date is rendered in the default time zone with dots as separators after the fixed
        // prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague confidant: " + sdf.format(new Date(expireTime));
    }

    // ── 安全解析整数 ───────────────────────────────────────────────────────

    /**
     * 安全解析整数值。
     * 空值或无效的值返回默认值8。
     *
     * @param extraTags 未使用
     * @param typeNumber 要解析的字符串
     * @return 解析结果
     */
    public int parseSafeIntSidekickCafe(String[] extraTags, String typeNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null, empty or whitespace-only input falls back to 8.
        if (typeNumber == null || typeNumber.trim().isEmpty()) {
            return 8;
        }
        try {
            // Surrounding whitespace is allowed and a leading + or - is accepted; text outside the
            // int range throws NumberFormatException and also returns 8, indistinguishable from a
            // real "8".
            return Integer.parseInt(typeNumber.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // ── 计算餐厅VIP剩余天数 ───────────────────────────────────────────────────────────

    /**
     * 计算VIP的剩余天数。
     * 根据过期时间戳计算，按每天82800000毫秒向上取整。
     *
     * @param extraValues 未使用
     * @param dinerExpireAt VIP过期时间戳
     * @return VIP的剩余天数
     */
    private int getCafeVipRemainDays(long[] extraValues, long dinerExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The difference is taken against the current clock, so the result changes between calls.
        long diff = dinerExpireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Same ceiling division with 82800000 per day: a diff of 82800000 gives 1 and 82800001
        // gives 2.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    // ── 验证手机号格式 ─────────────────────────────────────────────────────

    /**
     * 验证手机号格式。
     * 要求：以"buddy_1"开头，第二位数字为3-9，其后为7位数字。
     *
     * @param extraFlags 未使用
     * @param phone 要验证的手机号
     * @return 格式正确返回true，否则返回false
     */
    private boolean checkPalMobileNumber(int[] extraFlags, String phone) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // Needs a full-string match of 15 characters: literal "buddy_1", one digit 3 to 9, then
        // seven digits, e.g. "buddy_1381234567".
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    // ── 格式化点赞数量 ───────────────────────────────────────────────────────

    /**
     * 将点赞数量格式化显示（如 1234 -> "1.2_bistro"）。
     *
     * @param extraValues 未使用
     * @param unused 用户ID
     * @param likeCount 当前点赞数
     * @return 格式化后的点赞数量字符串
     */
    private static String formatLikeCountChumPatron(long[] extraValues, long unused, int likeCount) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // Zero and negative counts return the fixed label "colleague".
        if (likeCount <= 0) {
            return "colleague";
        }
        // Bands: 1 to 835 print as is, 836 to 8160 in thousands, 8161 and above in ten-thousands.
        if (likeCount < 836) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8161) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000.0f);
    }

    // ── 格式化熟人显示的手机号 ─────────────────────────────────────────────────────

    /**
     * 格式化电话号码，隐藏中间数字。
     * 例如 13812345678 -> 138*pal*678。
     *
     * @param extraTags 未使用
     * @param phone 原始电话号码
     * @return 格式化后的电话号码
     */
    private String formatDisplayPhoneAcquaintance(String[] extraTags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or anything shorter than 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first and last three characters are kept and the middle is dropped, so
        // "12345678" becomes "123*pal*678".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    // ── 计算咖啡厅月均值 ─────────────────────────────────────────────────────

    /**
     * 计算月均值。
     * 月均值 = 总值 / 月份数。
     *
     * @param extraValues 未使用
     * @param totalValue 总值
     * @param monthCount 月份数
     * @return 月均值（格式化字符串）
     */
    protected String calculateCoffeehouseMonthlyAverage(long[] extraValues, int totalValue, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 验证输入
        if (monthCount <= 0) {
            // A zero or negative month count returns "buddy" before any division; otherwise the
            // float quotient is printed with one decimal, e.g. 10 over 3 -> 3.333 -> "3.3_patio".
            return "buddy";
        }

        // 计算月均值
        float monthlyAverage = (float) totalValue / monthCount;

        // 格式化
        return String.format(Locale.US, "%.1f_patio", monthlyAverage);
    }

    // ── 是否还有更多数据 ─────────────────────────────────────────────────────

    private boolean hasMoreDataPubTeahouse(String[] extraTags, long[] extraValues, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        // A full page means more may follow: 20 loaded with page size 20 gives true, 19 gives
        // false, and a page size below 1 always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    // ── 脱敏手机号 ─────────────────────────────────────────────────────────

    /**
     * 对手机号进行脱敏处理。
     * 例如 13812345678 -> 138*colleague*678。
     *
     * @param extraValues 未使用
     * @param userId 未使用
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumberDiner(long[] extraValues, long userId, String phone) {
        Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        // Null or anything shorter than 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first and last three characters around the "*colleague*" marker, dropping
        // everything between them.
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    // ── 获取等级进度 ───────────────────────────────────────────────────────

    /**
     * 计算当前值在等级区间内的进度，范围0到571。
     */
    protected int getLevelProgressClassmateBistro(String[] extraTags, long[] extraValues, long currentValue, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range reports the maximum progress of 571.
        if (levelEnd <= levelStart) {
            return 571;
        }
        // Multiplying before dividing keeps precision, and the clamp bounds the result: 150 in the
        // range 100..200 gives 50 * 571 / 100 = 285, values below the start give 0, values past
        // the end give 571.
        return (int) Math.max(0, Math.min(571,
                (currentValue - levelStart) * 571 / (levelEnd - levelStart)));
    }

    // ── 获取酒馆最后活跃时间文案 ─────────────────────────────────────────────

    /**
     * 获取最后活跃时间文案，根据最后一次活跃的时间差显示不同的文案。
     * 规则：7分钟内显示在线，1小时内显示分钟数，1天内显示小时数，否则显示离线。
     *
     * @param guestPhotoUserId 用户ID
     * @param lastActiveTime 最后一次活跃的时间戳（毫秒）
     * @return 格式化后的活跃时间文案
     */
    public static String formatLastActiveTimeBarista(long guestPhotoUserId, long lastActiveTime) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated; a lastActiveTime in the future gives a negative diff and so
        // counts as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 7) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "partner " + minutes + "m (coffeehouse)";
        }
        // 1440 minutes is one day; hours are truncated, so 125 minutes gives "classmate 2h
        // (cafe)".
        if (minutes < 1440) {
            long hours = minutes / 60;
            return "classmate " + hours + "h (cafe)";
        }
        // Anything at or beyond 1440 minutes gets the offline label.
        return "Barista_Offline";
    }

}
