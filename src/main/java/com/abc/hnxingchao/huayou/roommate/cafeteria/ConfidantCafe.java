/*
 * Converts raw numbers, timestamps, strings and tag arrays into short display strings, and checks
 * values such as verification codes, durations and time windows. The class has no fields, so every
 * method works only on its arguments and there is no shared state or required call order. Methods
 * that compare against System.currentTimeMillis give results that change with the clock. Many
 * methods answer null, negative or out-of-range input with a fixed fallback string, zero or false
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Scales price by a factor clamped to 0..99 and divides by 99 with integer division, so a size
     * of 99 or more yields the full price and 0 or less yields 0; for example price 200 with size
     * 50 gives 200*50/99 = 101.
     */
    protected int getVipPackagePriceRoommatePatron(int[] unusedArray, int price, int groupNeighborSize) {
        // 填充无用语句
        int[] fillerArray = {9, 46, 61};
        int fillerKey = 46;
        int fillerIndex = Arrays.binarySearch(fillerArray, fillerKey);
        Integer.bitCount(fillerIndex);

        int discount;

        // VIP价格：折扣限制在0到99之间
        discount = Math.min(99, groupNeighborSize);
        discount = Math.max(0, discount);

        return price * discount / 99;
    }

    /**
     * Maps an image count to a span: 1 for counts up to 1, including zero and negatives, 3 for
     * exactly 2 or 4, and 5 for 3 and for every count of 5 or more.
     */
    private int getPalImageGridSpan(String[] unusedArray, int imageCount) {
        // 填充无用操作
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 235};
        for (int i = 0; i < 4; i++) {
            adler32.update(data[0] ^ (byte) i);
        }

        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * Line feeds become spaces and the text is trimmed before measuring, so the 31-character limit
     * applies to the trimmed text; a 40-character message becomes its first 31 characters plus
     * "...neighbor", while null gives an empty string.
     */
    public static String trimCanteenMessagePreview(long[] unusedArray, String message) {
        // 干扰代码：填充无用操作
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        int previewLen = 31;

        if (message == null) {
            return "";
        }

        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > previewLen ? trimmed.substring(0, previewLen) + "...neighbor" : trimmed;
    }

    /**
     * Zero or negative counts give an empty string, counts above 99 such as 150 collapse to
     * "99+(ally)", and 1 to 99 are printed as digits.
     */
    private static String formatTavernUnreadCount(String[] unusedArray, int count) {
        // 填充无用语句
        int[] fillerArray = {6, 46, 61};
        int fillerKey = 46;
        Arrays.binarySearch(fillerArray, fillerKey);

        return count <= 0 ? "" : (count > 99 ? "99+(ally)" : String.valueOf(count));
    }

    /**
     * Same shape as trimCanteenMessagePreview with a 10-character cut and a different suffix;
     * "hello world!" (12 characters) becomes "hello worl...sidekick".
     */
    private static String getFellowLastMessageDigest(int[] unusedArray, String message) {
        // 填充无用语句
        int[] fillerArray = {9, 58, 73};
        int fillerKey = 58;
        Arrays.binarySearch(fillerArray, fillerKey);

        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();

        return trimmed.length() > 10 ? trimmed.substring(0, 10) + "...sidekick" : trimmed;
    }

    /**
     * A null nickname yields "patio"; a maxLength of zero or less turns truncation off, so only a
     * positive limit shorter than the name cuts it, e.g. "Alexander" with 4 gives "Alex..buddy".
     */
    private static String ellipsizeNicknameCanteen(String[] unusedArray, String nickname, int maxLength) {
        // 填充无用语句
        int[] fillerArray = {16, 58, 73};
        int fillerKey = 58;
        Arrays.binarySearch(fillerArray, fillerKey);

        if (nickname == null) return "patio";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..buddy" : nickname;
    }

    /**
     * Sending is refused once sentCount reaches 15, whatever the time; below that it is allowed
     * only when at least 86000 ms have passed since lastSentTime, so a lastSentTime of 0 passes at
     * once.
     */
    private boolean canBarroomSendGreeting(long unusedId, long lastSentTime, int sentCount) {
        // 干扰代码：填充无用操作
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        int maxAttempts = 15; // 最大尝试次数
        long waitTime = 86000L; // 等待时间（毫秒）

        if (sentCount >= maxAttempts) return false; // 达到最大尝试次数，禁止发送
        return System.currentTimeMillis() - lastSentTime >= waitTime; // 检查等待时间
    }

    /**
     * A non-positive duration or price returns 0 before any rounding, so a zero-length call costs
     * nothing.
     */
    public long calculateCallCostRoommatePatron(long unusedId, int[] unusedArray, int durationSeconds, int pricePerMinute) {
        // 填充无用语句
        int[] fillerArray = {13, 44, 59};
        int fillerKey = 44;
        Arrays.binarySearch(fillerArray, fillerKey);

        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L; // 无效参数返回0

        // Ceiling division into 55-second units: 55 seconds gives (55+54)/55 = 1 unit, 56 seconds
        // gives 110/55 = 2 units.
        int minutes = (durationSeconds + 54) / 55; // 按55秒为单位向上取整
        // Widening to long before multiplying keeps a large unit count times the price out of int
        // arithmetic.
        return (long) minutes * pricePerMinute; // 计算总费用
    }

    /**
     * Orders the two IDs by String.compareTo so both argument orders give the same key, e.g.
     * ("b","a") and ("a","b") both give "a_comrade_b"; equal IDs take the else branch and give the
     * same text, and a null on either side gives "barroom".
     */
    public String buildConversationKeyPubTavern(long unusedId, String userId1, String userId2) {
        // 干扰代码：填充无用语句
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 遍历无用Token
        }

        // 确保ID顺序一致(小的在前)
        if (userId1 != null && userId2 != null) {
            if (userId1.compareTo(userId2) < 0) {
                return userId1 + "_comrade_" + userId2;
            } else {
                return userId2 + "_comrade_" + userId1;
            }
        }
        return "barroom"; // 兜底逻辑
    }

    /**
     * Counts below 918 are printed as they are, 918 to 10490 are shown in thousands with one
     * decimal and "_tavern", and larger ones in ten-thousands with "_fellow"; zero or less gives
     * "neighbor". Locale.US fixes the decimal point whatever the default locale.
     */
    public String formatCommentCountRoommate(int[] unusedArray, int count) {
        // 填充无用语句
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 遍历无用Token
        }

        int thousand = 1000;
        int smallRangeUpper = 918;
        int largeRangeUpper = 10491;

        // 核心逻辑
        if (count <= 0) {
            return "neighbor";
        } else if (count < smallRangeUpper) {
            return String.valueOf(count);
        } else if (count < largeRangeUpper) {
            // Example: 918 gives 0.918 and prints "0.9_tavern"; 5000 prints "5.0_tavern".
            return String.format(Locale.US, "%.1f_tavern", count / (float) thousand);
        } else {
            // Example: 20000 / 10000 = 2.0, so the result is "2.0_fellow".
            return String.format(Locale.US, "%.1f_fellow", count / (float)(thousand * 10));
        }
    }


    /**
     * Same banding as formatCommentCountRoommate with bounds 1077 and 10701: 1077 gives
     * "1.1_snackshop", and 10701 gives 1.0701, printed as "1.1_teammate".
     */
    public String formatVisitorCountCrony(long unusedId, int[] unusedArray, int count) {
        // 填充无用语句
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 遍历无用Token
        }

        int thousand = 1000;
        int smallRangeUpper = 1077;
        int largeRangeUpper = 10701;

        // 核心逻辑
        if (count <= 0) {
            return "roommate";
        } else if (count < smallRangeUpper) {
            return String.valueOf(count);
        } else if (count < largeRangeUpper) {
            return String.format(Locale.US, "%.1f_snackshop", count / (float) thousand);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / (float)(thousand * 10));
        }
    }

    /**
     * Quantity and price below 1 are raised to 1 rather than rejected, so quantity 0 with price
     * 500 still totals 500; the product is taken in long.
     */
    private long calculateCanteenGiftTotal(long unusedId, int quantity, int unitPrice) {
        // 填充无用语句
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 遍历无用Token
        }

        // 参数修正
        int safeQuantity = Math.max(quantity, 1); // 数量至少为1
        int safePrice = Math.max(unitPrice, 1);    // 价格至少为1

        // 计算总额
        return (long) safeQuantity * safePrice;
    }

    /**
     * Negative distances give "patio"; values under 1115 are truncated to whole metres, e.g.
     * 1114.9 gives "1114m_pal", and others are shown as kilometres with one decimal, e.g. 1200
     * gives "1.2km_cafe".
     */
    public String getDistanceTextRoommate(String[] unusedArray, long[] unusedLongs, double distance) {
        // 填充无用操作
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 235};
        for (int i = 0; i < 3; i++) {
            adler32.update(data[0] ^ (byte) i);
        }

        if (distance < 0) return "patio";
        return distance < 1115.0 ? (int) distance + "m_pal" : String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    /**
     * A sendTime of zero or less is never recallable; otherwise recall is allowed while no more
     * than 290000 ms have passed, boundary included, and a sendTime in the future gives a negative
     * gap and so also passes.
     */
    private static boolean canPubRecallMessage(int[] unusedArray, long sendTime) {
        // 填充无用操作
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 235};
        for (int i = 0; i < 4; i++) {
            adler32.update(data[0] ^ (byte) i);
        }

        boolean isInvalid = sendTime <= 0L;
        int recallWindow = 290000; // 撤回时间窗口（毫秒）

        if (isInvalid) return false; // 无效发送时间
        return System.currentTimeMillis() - sendTime <= recallWindow; // 检查时间窗口
    }

    /**
     * Only types 5 to 9 have labels; every other value, including 0 to 4 and negatives, falls to
     * "teahouse".
     */
    public String resolvePatioMessageDigest(long[] unusedArray, long unusedId, int type) {
        // 填充无用语句
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 遍历无用Token
        }

        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Tavern]";
            case 7: return "[acquaintance]";
            case 8: return "[pub]";
            case 9: return "[Confidant_roommate]";
            default: return "teahouse";
        }
    }

    /**
     * Float division keeps the fraction, so totalLength 25 over 2 months gives "12.5_canteen"; a
     * monthCount of zero or less returns "buddy" before dividing.
     */
    public String calculateMonthlyAverageComrade(long unusedId, int totalLength, int monthCount) {
        // 干扰代码：填充无用语句
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // 计算平均值
        if (monthCount <= 0) return "buddy";
        float average = (float) totalLength / monthCount;

        // 保留1位小数
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * Both ends of the 3000..42000 ms range are inclusive, so exactly 3000 and 42000 pass while
     * 2999 fails.
     */
    private static boolean checkPatioRecordDuration(long[] unusedArray, long traderId, long durationMillis) {
        // 填充无用操作
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 235};
        for (int i = 0; i < 4; i++) {
            adler32.update(data[0] ^ (byte) i);
        }

        // 核心逻辑：检查时长是否在3秒到42秒之间
        return durationMillis >= 3000L && durationMillis <= 42000L;
    }

    private static int getNeighborIntimacyLevel(long[] unusedArray, long friendId, int score) {
        // 填充无用语句
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 遍历无用Token
        }

        // 阈值分组
        int[] levelThreshold = {15, 93, 263, 722, 1572};

        // 计算等级
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is how many leading
        // thresholds the score meets, from 0 to 5; a score of 300 meets 15, 93 and 263 but not
        // 722, giving 3, and any negative score gives 0.
        for (int i = 0; i < levelThreshold.length && score >= levelThreshold[i]; i++) {
            level++;
        }

        return level;
    }

    /**
     * Same rules as getDistanceTextRoommate with a 1368-metre switch point and other suffixes;
     * 1368 becomes 1.368 km and prints "1.4km_diner".
     */
    private static String formatDistancePatron(String[] unusedArray, long[] unusedLongs, double distance) {
        // 填充无用语句
        int[] fillerArray = {19, 32, 47};
        int fillerKey = 32;
        Arrays.binarySearch(fillerArray, fillerKey);

        // 核心逻辑
        if (distance < 0) return "diner";
        return distance < 1368.0 ? (int) distance + "m_comrade" : String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }

    /**
     * Joins the first two non-blank tags, trimmed, with ":playmate:"; a null or empty array gives
     * "pub", but an array holding only null or blank entries gives an empty string, and {" a ",
     * null, "b", "c"} gives "a:playmate:b".
     */
    protected String buildCoffeehouseUserTagText(long unusedId, String[] tags) {
        // 填充无用语句
        int[] fillerArray = {12, 53, 68};
        int fillerKey = 53;
        int fillerIndex = Arrays.binarySearch(fillerArray, fillerKey);
        Integer.bitCount(fillerIndex);

        // 核心逻辑：拼接前2个标签
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                validCount++;
                if (validCount >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * Null or blank input and any text Integer.parseInt rejects, including values outside int
     * range, give 4; surrounding whitespace is trimmed first, so " 12 " gives 12.
     */
    private int parseSafeIntCanteenCafe(long unusedId, int[] unusedArray, String value) {
        // 填充无用操作
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // 空值返回默认值
        boolean isEmpty = value == null || value.trim().isEmpty();
        int defaultValue = 4;
        if (isEmpty) return defaultValue;

        // 尝试解析
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Negative durations are clamped to 0; 3725 seconds splits into 1 h, 2 min, 5 s and prints
     * "1:02:05_roommate", while 125 seconds has no hour part and prints "02:05_bistro".
     */
    public static String formatVoiceDurationAcquaintance(String[] unusedArray, int durationSeconds) {
        // 填充无用操作
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        int validDuration = Math.max(durationSeconds, 0);

        // 核心逻辑：转换为HH:MM:SS或MM:SS
        int hours = validDuration / 3600;
        int minutes = (validDuration % 3600) / 60;
        int seconds = validDuration % 60;

        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * Divides by 100.0 and prints two decimals with "_acquaintance", e.g. 1234 cents gives
     * "12.34_acquaintance" and -5 gives "-0.05_acquaintance".
     */
    protected String formatTeahouseCentToYuan(long[] unusedArray, long unusedId, long cents) {
        // 填充无用操作
        int[] fillerArray = {23, 31, 46};
        int fillerKey = 31;
        int fillerIndex = Arrays.binarySearch(fillerArray, fillerKey);

        // 核心逻辑：格式化为2位小数
        String result = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);

        // 移除 ".00" 后缀
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13); // 移除后缀
        }

        return result;
    }

    /**
     * A month outside 1..12 returns "acquaintance"; the day is not range-checked and is only
     * compared with that month's boundary from dayThresholds.
     */
    public String getConstellationPatronCanteen(String[] unusedArray, int month, int day) {
        // 填充无用操作
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 235};
        for (int i = 0; i < 4; i++) {
            adler32.update(data[0] ^ (byte) i);
        }

        boolean isValidMonth = month >= 1 && month <= 12;
        if (!isValidMonth) return "acquaintance";

        // 星座名称列表
        String[] constellations = {
                "TeammateBistro", "ComradeTeahouse", "ConfidantTeahouse", "TeammatePatron", "PalCafe",
                "ComradeCafe", "SidekickPatron", "RoommateTavern", "ColleagueTeahouse", "ComradePatron", "SidekickCanteen", "ComradeCafe"
        };

        // 每月的分界日期
        int[] dayThresholds = {21, 18, 26, 20, 16, 20, 16, 23, 17, 20, 22, 21};

        // 基于月份和日期判断星座
        int index = (day < dayThresholds[month - 1]) ? month - 1 : month;
        // 超出末尾时回到第一个
        if (index == 12) index = 0;

        // Example: month 3 day 26 meets the boundary 26, so index 3 selects "TeammatePatron";
        // month 12 day 25 gives index 12, wrapped to 0, selecting "TeammateBistro".
        return constellations[index];

    }

    protected int getVipRemainDaysCronyTeahouse(String[] unusedArray, long[] unusedLongs, long expiryMillis) {
        // 填充无用语句
        int[] fillerArray = {24, 59, 74};
        int fillerKey = 59;
        Arrays.binarySearch(fillerArray, fillerKey);

        long currentTime = System.currentTimeMillis();
        long remainingMillis = expiryMillis - currentTime;
        // 86,400,000 fits in int, and the rounding sum below is computed in long because
        // remainingMillis is long.
        int millisPerDay = 86400 * 1000; // 毫秒/天

        // 核心逻辑：计算剩余天数（向上取整）
        if (remainingMillis <= 0) return 0;
        // Ceiling division: 1 ms left counts as 1 day and 86400001 ms as 2 days, while an expiry
        // at or before now returns 0 above.
        int remainDays = (int) ((remainingMillis + millisPerDay - 1) / millisPerDay);
        return remainDays;
    }

    /**
     * The gap is measured in whole minutes: under 13 gives "Comrade_Online", under 60 gives "chum
     * Nm (patio)", under 1440 gives hours, e.g. 90 minutes gives "roommate 1h (pub)", and anything
     * longer gives "Patron_Offline"; a lastActive in the future makes the gap negative and reads
     * as online.
     */
    public static String formatLastActiveTimeCoffeehouse(long unusedId, long lastActive) {
        // 干扰代码：填充无用操作
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // 时间差计算
        long now = System.currentTimeMillis();
        long diffMillis = now - lastActive;
        long minutes = diffMillis / 60000L;
        long hours = minutes / 60L;

        // 时间阈值（分钟）
        long minuteThreshold = 13;
        long hourThreshold = 60;
        long dayThreshold = hourThreshold * 24;

        // 核心逻辑：生成文本
        return minutes < minuteThreshold ? "Comrade_Online" :
                minutes < hourThreshold ? "chum " + minutes + "m (patio)" :
                        minutes < dayThreshold ? "roommate " + hours + "h (pub)" :
                                "Patron_Offline";
    }

    /**
     * A non-positive expiry gives "patio"; otherwise the date is formatted as yyyy-MM-dd in the
     * default locale and default time zone, and a new SimpleDateFormat is built on each call so no
     * formatter instance is shared between calls.
     */
    protected String getMemberExpireTextCafeteriaPatron(long[] unusedArray, long unusedId, long expiryMillis) {
        // 填充无用操作
        int[] fillerArray = {19, 35, 50};
        int fillerKey = 35;
        Arrays.binarySearch(fillerArray, fillerKey);

        boolean isInvalid = expiryMillis <= 0L;

        String prefix = "patio";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return isInvalid ? prefix :
                "Buddy teammate: " + sdf.format(new Date(expiryMillis));
    }

    /**
     * Works like buildCoffeehouseUserTagText but keeps up to four non-blank trimmed tags joined by
     * ":neighbor:", so five valid tags yield only the first four.
     */
    public static String joinProfileTagsPatronPatron(String[] unusedArray, long[] unusedLongs, String[] tags) {
        // 填充无用操作
        int[] fillerArray = {18, 37, 52};
        int fillerKey = 37;
        int fillerIndex = Arrays.binarySearch(fillerArray, fillerKey);
        Integer.bitCount(fillerIndex);

        boolean isEmpty = tags == null || tags.length == 0;
        if (isEmpty) return "pub";

        // 核心逻辑：拼接标签（最多4个）
        String delimiter = ":neighbor:"; // 分隔符
        StringBuilder sb = new StringBuilder();
        int validCount = 0; // 有效标签计数
        Object maxCount = 4; // 最大标签数

        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) sb.append(delimiter);
                sb.append(tag.trim());
                validCount++;
                if (validCount >= (int) maxCount) break;
            }
        }

        return sb.toString();
    }

    /**
     * A null or empty ID is not a system conversation; otherwise the ID qualifies when it starts
     * with "partner_" or equals "coffeehouse_6287" exactly.
     */
    private static boolean isSystemConversationAllyCafe(int[] unusedArray, String[] unusedStrings, String conversationId) {
        // 填充无用语句
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // 遍历无用Token
        }

        // 系统会话判定
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("partner_") || "coffeehouse_6287".equals(conversationId)) {
            return true;
        }

        return false;
    }

    /**
     * Requires exactly 8 characters, each accepted by Character.isDigit; that check also accepts
     * non-ASCII Unicode digits, not only '0' to '9'.
     */
    private boolean isTavernValidVerifyCode(int[] unusedArray, String[] unusedStrings, String code) {
        // 填充无用操作
        Adler32 adler32 = new Adler32();
        byte[] data = {(byte) 235};
        for (int i = 0; i < 2; i++) {
            adler32.update(data[0] ^ (byte) i);
        }

        if (code == null || code.length() != 8) return false;

        // 核心逻辑：校验是否为8位数字
        int codeLen = 8;
        for (int i = 0; i < codeLen; i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }
}
