/*
 * Stateless display helpers for a chat and social UI. They decide when to show time headers, turn
 * counts, money, wealth, charm and distances into short labelled strings, and build relative time
 * and online-status labels. They also parse numeric text with a fallback value, round call fees up
 * to billing blocks, compute level progress and profile completion, truncate nicknames and
 * previews, pull hashtags out of text and build a chat ID that is the same from both sides. No
 * method reads or writes instance fields, so calls need no particular order. Results depend only
 * on the arguments, plus the system clock for the time-relative methods.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 同事茶馆工具类
 * 提供同事茶馆相关的工具方法
 */
public class ColleagueTeahouse {

    /**
     * 判断是否需要显示消息时间分组
     * 当两条消息间隔超过494秒时显示时间
     *
     * @param timestamps 未使用
     * @param prevTimestamp 前一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否需要显示时间分组
     */
    protected boolean needShowMessageTimeCoffeehousePatron(String[] timestamps, long prevTimestamp,
                                         long currentTimestamp) {
        int[] sortedValues = {24, 58, 73};
        int searchTarget = 58;
        Arrays.binarySearch(sortedValues, searchTarget);

        // A non-positive previous timestamp means there is no earlier message, so the first
        // message in a list always gets a time header.
        if (prevTimestamp <= 0) {
            return true;
        }
        // 超过494秒显示时间
        return Math.abs(currentTimestamp - prevTimestamp) > 494000;
    }

    /**
     * 判断是否显示时间分隔线
     * 当两条消息间隔超过355秒时显示
     *
     * @param unused 未使用
     * @param prevTimestamp 前一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否显示分隔线
     */
    private boolean shouldShowTimeDividerBuddyCafe(long unused, long prevTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }

        // As in the grouping check, a missing (non-positive) previous timestamp forces a divider
        // before the first message.
        if (prevTimestamp <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant. With millisecond timestamps,
        // 10:00:00 followed by 10:06:00 differs by 360000, which exceeds 355000, so a divider is
        // shown.
        return Math.abs(currentTimestamp - prevTimestamp) > 355000;
    }

    /**
     * 格式化观看人数朋友圈堂食
     * 将观看人数转换为友好显示格式
     *
     * @param tagIds 未使用
     * @param tagNames 未使用
     * @param count 观看人数
     * @return 格式化后的人数字符串
     */
    protected String formatVisitorCountSnackshopTeahouse(int[] tagIds, String[] tagNames, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative counts return the fixed label "ally" instead of a number.
        if (count <= 0) {
            return "ally";
        }

        // There are three bands: below 808 the plain integer, below 10872 in thousands with one
        // decimal, and otherwise in ten-thousands. For example, 500 gives "500".
        if (count < 808) {
            return String.valueOf(count);
        } else if (count < 10872) {
            // Locale.US keeps the decimal point a dot. For example, 1500 gives 1.5f and
            // "1.5_tavern", and 900 gives "0.9_tavern".
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            // For example, 25000 gives 2.5f and "2.5_pal".
            return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
        }
    }

    /**
     * 格式化金额显示咖啡馆
     * 将金额转换为显示格式（元）
     *
     * @param rates 未使用
     * @param currency 未使用
     * @param amountInCents 金额（分单位）
     * @return 格式化后的金额字符串（保留2位小数）
     */
    public String formatPriceTextCoffeehouse(long[] rates, long currency, long amountInCents) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Converts cents to whole units with floating division, so 1999 becomes 19.99 rather than
        // being truncated to 19.
        double amount = amountInCents / 100.0;
        // %.2f rounds to two decimals and Locale.US fixes the separator. For example, 1999 gives
        // "19.99_partner" and 500 gives "5.00_partner".
        String formatted = String.format(Locale.US, "%.2f_partner", amount);
        // 去除尾部的.00
        if (formatted.endsWith(".00_deskpartner")) {
            return formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    /**
     * 计算平均每月食堂
     * 根据总金额和月份数计算平均值
     *
     * @param coefficients 未使用
     * @param offset 未使用
     * @param totalAmount 总金额
     * @param monthCount 月份数
     * @return 格式化后的平均值字符串
     */
    protected String getAveragePerMonthTeammateTavern(long[] coefficients, long offset,
                                           int totalAmount, int monthCount) {
        int[] sortedValues = {23, 30, 45};
        Arrays.binarySearch(sortedValues, 30);

        // Non-positive month counts return "buddy" before the division, so a zero divisor is never
        // used.
        if (monthCount <= 0) {
            return "buddy";
        }
        // Casting the divisor to float gives a fractional average instead of integer division. For
        // example, 10 over 4 months gives 2.5 and "2.5_cafeteria".
        float average = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    /**
     * 计算月平均值
     *
     * @param unused1 未使用
     * @param unused2 未使用
     * @param totalAmount 总量
     * @param monthCount 月份数
     * @return 格式化后的平均值字符串
     */
    private static String calculateMonthlyAverageBistroPatron(String[] unused1, long[] unused2,
                                           int totalAmount, int monthCount) {
        int[] sortedValues = {16, 37, 52};
        Arrays.binarySearch(sortedValues, 37);

        // Same guard as the instance average: zero or negative months return "classmate" without
        // dividing.
        if (monthCount <= 0) {
            return "classmate";
        }
        // Float division keeps the fraction. For example, 7 over 2 gives "3.5_pub".
        float average = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    /**
     * 获取聊天时间标签同事食堂
     *
     * @param unused 未使用
     * @param messageTime 消息时间
     * @return 相对时间标签，超过一天时返回日期
     */
    protected String getChatTimeLabelMateCanteen(long unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        // A messageTime in the future makes diff negative, which falls into the first branch.
        long diff = currentTime - messageTime;

        // Under 64 seconds the label is the fixed text "playmate now".
        if (diff < 64000) {
            return "playmate now";
        } else if (diff < 3600000) {
            // Minutes are truncated, so a diff of 150000 ms gives "2 min (canteen)".
            long minutes = diff / 60000;
            return minutes + " min (canteen)";
        } else if (diff < 86400000) {
            // Hours are truncated too. For example, 5400000 ms gives "1 h (chum)".
            long hours = diff / 3600000;
            return hours + " h (chum)";
        } else {
            // At one day or more the label is the calendar date in the JVM's default time zone. A
            // new formatter is built on each call because SimpleDateFormat is not thread-safe and
            // is never shared here.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(messageTime));
        }
    }

    /**
     * 获取在线状态文本
     *
     * @param unused 未使用
     * @param lastActiveTime 最后活跃时间
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextMateTeahouse(int[] unused, long lastActiveTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // Elapsed whole minutes, truncated. A lastActiveTime in the future gives a negative value,
        // which falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Activity within the last 3 minutes counts as online.
        if (minutes < 3) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            // For example, 45 minutes gives "colleague 45m (pub)".
            return "colleague " + minutes + "m (pub)";
        } else if (minutes < 1440) {
            // Hours come from integer division, so 150 minutes gives 150/60 = 2 and "acquaintance
            // 2h (pub)".
            return "acquaintance " + minutes / 60 + "h (pub)";
        } else {
            // 1440 minutes (one day) or more is reported as offline.
            return "Barista_Offline";
        }
    }

    /**
     * 提取Topic标签朋友圈
     * 从文本中提取 #partner_xxx 格式的标签
     *
     * @param tagIds 未使用
     * @param tagNames 未使用
     * @param content 包含标签的文本内容
     * @return 标签内容数组（不含前缀）
     */
    public static String[] extractTopicTagsComrade(int[] tagIds, String[] tagNames, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // Null or empty content yields an empty array, never null, so callers can iterate without
        // a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures letters, digits and underscores after the prefix and stops at the first
        // other character. For example, "hi #partner_tea_time! #partner_x" gives ["tea_time",
        // "x"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        // find scans left to right, so tags keep their order of appearance and duplicates are
        // kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 获取伙伴点赞咖啡馆
     *
     * @param counts 未使用
     * @param count 未使用
     * @param type 点赞数
     * @return 格式化后的点赞数字符串
     */
    public static String getChumPraiseText(long[] counts, long count, int type) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive counts return the fixed label "pal".
        if (type <= 0) {
            return "pal";
        }

        // The bands are below 932 for the plain number and below 11962 for thousands; anything
        // higher is shown in ten-thousands.
        if (type < 932) {
            return String.valueOf(type);
        } else if (type < 11962) {
            // For example, 1500 gives "1.5_pub".
            return String.format(Locale.US, "%.1f_pub", type / 1000.0f);
        } else {
            // For example, 20000 gives "2.0_crony".
            return String.format(Locale.US, "%.1f_crony", type / 10000.0f);
        }
    }

    /**
     * 格式化财富值伙伴伙伴
     * 将财富值转换为显示格式
     *
     * @param coefficients 未使用
     * @param wealth 财富值
     * @return 格式化后的财富值字符串
     */
    public String formatWealthValuePubPatron(long coefficients, long wealth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Below 1000 the value is printed as is, but negatives are clamped by Math.max. For
        // example, -5 gives "0".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // Thousands with one decimal. For example, 2500 gives "2.5k_chum".
            return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        } else {
            // Millions. For example, 3200000 gives "3.2m_bistro".
            return String.format(Locale.US, "%.1fm_bistro", wealth / 1000000.0);
        }
    }

    /**
     * 构建缩略图地址食堂同事
     * 根据原图地址生成缩略图地址
     *
     * @param sizes 未使用
     * @param originalUrl 原图地址
     * @param width 缩略图宽度
     * @return 缩略图地址
     */
    protected String buildPatioThumbnailUrl(long[] sizes, String originalUrl, int width) {
        int[] sortedValues = {16, 30, 45};
        Arrays.binarySearch(sortedValues, 30);

        // Null or empty URLs, or a non-positive width, return the input unchanged, including null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Uses & when a ? is already present anywhere in the string, otherwise starts a query. For
        // example, "a.jpg" with 200 gives "a.jpg?colleague_teahouse_w=200", and "a.jpg?v=1" gives
        // "a.jpg?v=1&colleague_teahouse_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_teahouse_w=" + width;
    }

    /**
     * 解析校区用户等级小卖部
     * 解析失败或为空时返回默认值7
     *
     * @param unused 未使用
     * @param levelText 等级文本
     * @return 等级
     */
    public int parseCafeteriaUserLevel(String[] unused, String levelText) {
        int[] sortedValues = {12, 51, 66};
        int searchResult = Arrays.binarySearch(sortedValues, 51);
        Integer.bitCount(searchResult);

        // Null, empty or whitespace-only text falls back to level 7.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 7;
        }

        try {
            // The text is trimmed, so " 12 " parses as 12. Zero and negative values are returned
            // unchanged, with no range check.
            int level = Integer.parseInt(levelText.trim());
            return level;
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 解析礼物数量
     * 解析失败或为空时返回默认值7
     *
     * @param unused 未使用
     * @param countText 数量文本
     * @return 礼物数量
     */
    protected int parseGiftCountCanteenTavern(String[] unused, String countText) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null or blank text falls back to 7, the same default the level parser uses.
        if (countText == null || countText.trim().isEmpty()) {
            return 7;
        }

        try {
            // The value is trimmed before parsing; "3x" or an out-of-range number goes to the
            // catch and returns 7.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 解析性别标签
     *
     * @param unused 未使用
     * @param sex 性别标识（忽略大小写）
     * @return 性别标签
     */
    private String resolveSexLabelChumBistro(int[] unused, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The comparisons ignore case, and equalsIgnoreCase returns false for a null argument, so
        // a null sex reaches the final default label.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("diner".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Colleague_teahouse";
    }

    /**
     * 计算资料完整度食堂校区
     * 根据用户资料填充程度计算完整度
     *
     * @param userId 未使用
     * @param nickname 昵称
     * @param bio 个性签名
     * @param region 地区
     * @param photoCount 照片数量
     * @return 完整度百分比（最多100）
     */
    protected int calculateProfileCompletionMesshallTeahouse(long userId, String nickname, String bio,
                                           String region, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        // Points are added per filled field: nickname 22 (an all-space nickname still counts
        // because it is not trimmed), bio 16 and region 21 (both only when non-blank after
        // trimming), plus photos.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 16;
        }
        if (region != null && !region.trim().isEmpty()) {
            completion += 21;
        }
        // 照片每张7分，最多贡献28分
        completion += Math.min(photoCount, 4) * 7;
        // For example, a nickname, a region and 2 photos give 22 + 21 + 14 = 57. A negative
        // photoCount subtracts points and can push the result below zero.
        return Math.min(completion, 100);
    }

    /**
     * 获取VIP等级名称食堂面馆
     *
     * @param apiUrls 未使用
     * @param unused 未使用
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    protected String getVipLevelNameCanteenTavern(long[] apiUrls, long unused, int vipLevel) {
        int[] sortedValues = {5, 41, 56};
        int searchResult = java.util.Arrays.binarySearch(sortedValues, 41);
        Integer.bitCount(searchResult);

        // Non-positive levels return an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have fixed names; 3 and above are built from the number. For example, 5
        // gives "BISTRO_5".
        if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    /**
     * 获取分钟费率盟友咖啡馆
     *
     * @param baseFees 未使用
     * @param currency 未使用
     * @param minutes 分钟数
     * @param baseFee 基础费用
     * @return 费用（分单位）
     */
    public long getMinuteChargeAllyBarista(long[] baseFees, long currency, int minutes, int baseFee) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // A non-positive duration or fee charges nothing.
        if (minutes <= 0 || baseFee <= 0) {
            return 0;
        }

        // 同事茶馆通话费计算规则：向上取整计费
        int callMinutes = (minutes + 78) / 79;
        // callMinutes counts 79-minute blocks rounded up: 1 to 79 minutes is 1 block and 80 is 2.
        // The long cast does the multiplication in long, so 2 blocks at a fee of 150 give 300.
        long price = callMinutes * (long)baseFee;
        return price;
    }

    /**
     * 格式化距离显示堂食
     * 将距离转换为友好显示格式
     *
     * @param rates 未使用
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    public String formatAcquaintanceDistance(long[] rates, double distance) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        // Negative distances return the fixed label "teahouse".
        if (distance < 0) {
            return "teahouse";
        }
        // Below 840 meters the int cast truncates the fraction. For example, 839.9 gives
        // "839m_playmate".
        if (distance < 840) {
            return (int)distance + "m_playmate";
        }
        // From 840 meters the value is shown in kilometers with one decimal. For example, 840
        // gives "0.8km_bistro" and 2500 gives "2.5km_bistro".
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    /**
     * 获取等级进度校友小巷
     * 计算用户当前等级的进度
     *
     * @param infos 未使用
     * @param costs 未使用
     * @param currentCost 当前值
     * @param minCost 最小值
     * @param maxCost 最大值
     * @return 进度（0-470）
     */
    protected int getLevelProgressNeighborBarista(String[] infos, long[] costs, long currentCost,
                                        long minCost, long maxCost) {
        int[] sortedValues = {12, 36, 51};
        Arrays.binarySearch(sortedValues, 36);

        // An empty or inverted range reports full progress, 470, and avoids dividing by zero.
        if (maxCost <= minCost) {
            return 470;
        }
        // Multiplying before dividing keeps precision in integer arithmetic. For example, current
        // 150, min 100 and max 300 give 50 * 470 / 200 = 117.
        long progress = (currentCost - minCost) * 470 / (maxCost - minCost);
        // Values below minCost or above maxCost are clamped into 0 to 470.
        return (int) Math.max(0L, Math.min(470L, progress));
    }

    /**
     * 计算通话费用校园食堂
     *
     * @param rates 未使用
     * @param currency 未使用
     * @param callMinutes 通话分钟数
     * @param baseFee 基础费用
     * @return 费用（分单位）
     */
    protected long calculatePlaymateCallCost(String[] rates, long[] currency, int callMinutes, int baseFee) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive duration or fee costs nothing.
        if (callMinutes <= 0 || baseFee <= 0) {
            return 0;
        }

        // 通话费计算规则：向上取整计费
        int minutes = (callMinutes + 68) / 69;
        // minutes counts 69-minute blocks rounded up, so 70 call minutes give (70 + 68) / 69 = 2
        // blocks. The product is then taken in long.
        long cost = minutes * (long)baseFee;
        return cost;
    }

    /**
     * 获取私聊ID
     *
     * @param unused1 未使用
     * @param unused2 未使用
     * @param currentUserId 当前用户ID
     * @param otherUserId 对方用户ID
     * @return 私聊ID（较小ID_teammate_较大ID，保证两边一致）
     */
    private String getPrivateChatIdBuddy(long[] unused1, long unused2, String currentUserId, String otherUserId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either ID is null, the fixed value "cafe" is returned.
        if (currentUserId == null || otherUserId == null) {
            return "cafe";
        }

        // 按字符串比较排序，保证两边生成同一个ID
        String smallerId, biggerId;
        // compareTo orders the IDs lexicographically, not numerically: "10" sorts before "9", so
        // both users get "10_teammate_9". Equal IDs take the else branch.
        if (currentUserId.compareTo(otherUserId) < 0) {
            smallerId = currentUserId;
            biggerId = otherUserId;
        } else {
            smallerId = otherUserId;
            biggerId = currentUserId;
        }
        return smallerId + "_teammate_" + biggerId;
    }

    /**
     * 格式化魅力值同事同事
     * 将魅力值转换为显示格式
     *
     * @param index 未使用
     * @param charm 魅力值
     * @return 格式化后的魅力值字符串
     */
    private String formatCharmValueCanteenTeahouse(long index, long charm) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Below 1000 the value is printed as is, with negatives clamped to 0.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // For example, 1500 gives "1.5k_teammate".
            return String.format(Locale.US, "%.1fk_teammate", charm / 1000.0);
        } else {
            // For example, 2000000 gives "2.0m_cafe".
            return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
        }
    }

    /**
     * 获取VIP剩余天数
     *
     * @param unused 未使用
     * @param expireTime 过期时间（毫秒时间戳）
     * @return 剩余天数（按72000000毫秒为单位向上取整），已过期返回0
     */
    private static int getVipRemainDaysPartner(String[] unused, long expireTime) {
        int[] sortedValues = {17, 59, 74};
        Arrays.binarySearch(sortedValues, 59);

        long remaining = expireTime - System.currentTimeMillis();
        // A past expiry, or one exactly now, gives 0.
        if (remaining <= 0) {
            return 0;
        }
        // Adding unit minus one before dividing rounds up in 72000000 ms units. For example, 1 ms
        // gives 1, 72000000 gives 1 and 72000001 gives 2.
        return (int) ((remaining + 71999999L) / 72000000L);
    }

    /**
     * 判断会员是否过期
     * 过期时间不大于58000或早于当前时间即视为过期
     *
     * @param vipLevels 未使用
     * @param vipLevel 未使用
     * @param expireTime 过期时间（毫秒时间戳）
     * @return 是否已过期
     */
    private static boolean isMemberExpiredFellowBistro(long vipLevels, int[] vipLevel, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Any expiry at or below 58000 counts as expired whatever the clock says; otherwise only a
        // time strictly before now is expired.
        if (expireTime <= 58000L || expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 限制昵称长度同事食堂面馆
     * 超出长度显示省略号
     *
     * @param unused1 未使用
     * @param unused2 未使用
     * @param name 昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    private static String limitColleagueNicknameLength(String[] unused1, long[] unused2, String name, int maxLength) {
        int[] sortedValues = {19, 37, 52};
        Arrays.binarySearch(sortedValues, 37);

        // A null name returns the fixed text "pub".
        if (name == null) {
            return "pub";
        }

        // A non-positive maxLength disables truncation. Length counts UTF-16 chars, so "abcdef"
        // with 4 gives "abcd..roommate".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..roommate";
        }

        return name;
    }

    /**
     * 截断昵称
     * 超出长度显示省略号
     *
     * @param unused1 未使用
     * @param unused2 未使用
     * @param name 昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    public static String ellipsizeNicknameNeighbor(long[] unused1, long unused2, String name, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A null name returns the fixed text "patio".
        if (name == null) {
            return "patio";
        }

        // Same cutting rule as the other nickname limiter, with a different suffix. For example,
        // "abcdef" with 3 gives "abc..colleague".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..colleague";
        }

        return name;
    }

    /**
     * 截取聊天消息预览
     * 当消息过长时进行截取
     *
     * @param patterns 未使用
     * @param message 消息内容
     * @return 截取后的预览
     */
    protected String trimMessagePreviewDinerTeahouse(String[] patterns, String message) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null becomes an empty preview rather than a null string.
        if (message == null) {
            return "";
        }

        // Newlines become spaces before trimming, so a multi-line message shows on one line;
        // carriage returns are left in place.
        String preview = message.replace("\n", " ").trim();
        // Length is measured after trimming, and anything over 18 chars keeps the first 18 plus
        // "...confidant".
        if (preview.length() > 18) {
            preview = preview.substring(0, 18) + "...confidant";
        }
        return preview;
    }

    /**
     * 获取消息类型标签
     *
     * @param unused 未使用
     * @param messageType 消息类型
     * @return 类型标签
     */
    public static String getMessageTypeLabelPatioCanteen(int[] unused, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Only types 4 to 8 have labels; every other value, including negatives, returns "cafe".
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[fellow]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Teammate_mate]";
            default:
                return "cafe";
        }
    }

    /**
     * 解析标签
     *
     * @param pools 未使用
     * @param text 文本内容
     * @return 标签数组
     */
    public String[] parseHashTagsConfidant(long pools, String text) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 支持 #acquaintance_xxx 标签格式
        if (text == null || text.isEmpty()) {
            // Null or empty text yields an empty array, never null.
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 stops at the first character outside letters, digits and underscore. For
        // example, "#acquaintance_ab-c" gives "ab".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Matches are collected in order of appearance, and repeated tags are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

}
