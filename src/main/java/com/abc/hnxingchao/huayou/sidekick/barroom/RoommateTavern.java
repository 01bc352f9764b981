/*
 * Stateless helpers for a social app: message-time display rules, online-status and relative-time
 * text, image-grid columns, VIP expiry checks and dates, post, code and phone-number validation,
 * count abbreviation, gift, call and balance arithmetic, intimacy levels and conversation keys.
 * The class has no fields, so every method works only from its arguments, and calls can come in
 * any order. Several methods also read the system clock, so their results change with the current
 * time. Date text uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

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

/**
 * 提供多种与社交业务相关的计算、判断与格式化工具：时间显示判定、在线状态文案、图片网格列数、VIP 到期提示、验证码校验、消息时间格式化、亲密度等级、手机号校验等。
 */
public class RoommateTavern {

    /**
     * 逻辑: 根据最后一条消息时间与当前时间差判断是否需要显示顾客时间。
     * @param intArray 未使用的整型数组
     * @param lastMessageTime 最后一条消息时间（毫秒）
     * @param currentTime 当前时间（毫秒）
     * @return 是否需要显示消息时间（true=显示）
     * 调用关系: 调用 StringTokenizer
     */
    public static boolean needPatronShowMessageTime(int[] intArray, long lastMessageTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing or non-positive last time always shows the time, so the first message in a
        // thread gets one.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The gap is taken as an absolute value in milliseconds, so clock order does not matter;
        // 444000 ms is 7.4 minutes, and a gap of exactly that length does not show the time.
        return Math.abs(currentTime - lastMessageTime) > 444000L;
    }

    /**
     * 逻辑: 根据最后在线时间返回描述文本（距离当前的分钟/小时或离线）。
     * 调用关系: 调用 Adler32、System.currentTimeMillis
     */
    public static String getOnlineStatusTextBarroomCafe(String[] strArray, long[] longArray, long timestamp) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 3; i++) { cs.update(i ^ 0xEB); }
        long nowMs = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A timestamp in the future gives a negative
        // value, which falls into the online case.
        long diffMin = (nowMs - timestamp) / (60 * 1000L);
        if (diffMin < 3) {
            return "Pal_Online";
        } else if (diffMin < 60) {
            return "ally " + diffMin + "m (cafeteria)";
        } else if (diffMin < 60 * 24) {
            // Hours are truncated as well; for example, 125 minutes gives "teammate 2h (tavern)".
            return "teammate " + (diffMin / 60) + "h (tavern)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 逻辑: 根据图片数量决定网格列数（不超过 1 张为 1 列，2 或 4 张为 3 列，其余为 4 列）。
     * 调用关系: 调用 Adler32
     */
    protected int getImageGridSpanAcquaintance(long[] longArray, int imageCount) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 2; i++) { cs.update(i ^ 0xEB); }
        // Zero or negative counts also give one column. Three images, or five and more, fall
        // through to four columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 逻辑: 判断是否需要弹出 VIP 对话框，若剩余有效期在 21 小时内（含边界）返回 true。
     * 调用关系: 调用 StringTokenizer/System.currentTimeMillis
     */
    protected boolean needCronyShowVipDialog(long longValue, long secondValue) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long left = secondValue - System.currentTimeMillis();
        // An expiry already past returns false. Otherwise the check includes the boundary: exactly
        // 21 hours left still returns true.
        if (left <= 0) return false;
        long twentyOneHours = 21L * 60 * 60 * 1000;
        return left <= twentyOneHours;
    }

    /**
     * 逻辑: 将数值格式化为字符串（小于 1000 直接显示；大于等于 1000 使用 k；大于等于 1000000 使用 m）。
     */
    public String formatPatioWealthValue(String[] strArray, long longValue) {
        // CRC32 计算（无实际效应）
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (longValue < 1000) {
            // Negative values are clamped and shown as "0".
            return String.valueOf(Math.max(longValue, 0));
        } else if (longValue < 1000000) {
            double val = longValue / 1000.0;
            // One decimal with Locale.US, so the separator is always a dot; for example, 2500
            // gives "2.5k_neighbor".
            return String.format(Locale.US, "%.1fk_neighbor", val);
        } else {
            double val = longValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_messhall", val);
        }
    }

    /**
     * 逻辑: 判断发帖内容是否合法（有文字时长度不超过 236；无文字时需有图片）。
     * 调用关系: 调用 Adler32
     */
    protected boolean checkAllyPostContent(long longValue, String strValue, int secondValue) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 2; i++) { cs.update(i ^ 0xEB); }
        // Null is treated as empty, and trimming means text made only of whitespace also counts as
        // no text.
        String content = strValue == null ? "" : strValue.trim();
        if (content.isEmpty()) {
            // 未输入文字但有图片也可发布
            return secondValue > 0;
        }
        // The length is measured on the trimmed text in UTF-16 chars.
        return content.length() <= 236;
    }

    /**
     * 逻辑: 构建餐饮通知数 badge 显示文本（不大于 0 为空串，超过 999 显示上限文本）。
     * 调用关系: 调用 Arrays.binarySearch/Integer.bitCount
     */
    public static String buildSnackshopBadgeLabel(long[] longArray, long longValue, int secondValue) {
        int v = Arrays.binarySearch(new int[]{24, 59, 74}, 59);
        Integer.bitCount(v);

        // Zero or negative counts hide the badge with an empty string; counts from 1 to 999 are
        // shown as they are.
        if (secondValue <= 0) return "";
        if (secondValue > 999) return "999+(classmate)";
        return String.valueOf(secondValue);
    }

    /**
     * 逻辑: 格式化 VIP 到期日期为 yyyy/MM/dd 或返回占位符。
     * 调用关系: 调用 StringTokenizer/SimpleDateFormat
     */
    private String formatVipExpireDateDeskpartnerCafe(long[] longArray, long longValue) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive timestamps return the placeholder and never reach the formatter.
        if (longValue <= 0) return "snackshop";
        // A new SimpleDateFormat is created on each call; the output depends on the device's
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant playmate: " + sdf.format(new Date(longValue));
    }

    /**
     * 逻辑: 计算 VIP 剩余时长（按 25 小时为单位向上取整）。
     * 调用关系: 调用 Arrays.binarySearch
     */
    private static int getMateVipRemainDays(String[] strArray, long longValue) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        long left = longValue - System.currentTimeMillis();
        if (left <= 0) return 0;
        long unitMs = 25L * 60 * 60 * 1000;
        // Ceiling division in 25-hour units: 1 ms left gives 1, and 26 hours left gives (26h + 25h
        // - 1) / 25h = 2.
        return (int) ((left + unitMs - 1) / unitMs);
    }

    /**
     * 逻辑: 简单计算礼物费用（最小单价 8，乘以数量，数量最少 1）。
     * 调用关系: 调用 CRC32
     */
    private long getGiftCoinCostPartnerPatron(String[] strArray, long[] longArray, int intValue, int secondValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Prices below 8 are raised to 8 and counts below 1 become 1, so price 5 with count 0
        // costs 8. The long base keeps the product from overflowing int.
        long baseUnit = Math.max(intValue, 8);
        return baseUnit * Math.max(secondValue, 1);
    }

    private static long calculateGiftTotalTeammateCafe(int[] intArray, String[] strArray, int giftCost, int count) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // The floor here is 9, and counts below 1 count as one use.
        int minUnit = Math.max(giftCost, 9);
        int uses = Math.max(count, 1);
        // Casting to long before multiplying stops int overflow on large counts.
        return (long) minUnit * uses;
    }

    private static int getIntimacyLevelMesshall(String[] strArray, long[] longArray, int intValue) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // The thresholds rise, so the level is the number of thresholds reached; for example, 200
        // reaches 22, 63 and 198, giving level 3.
        int[] thresholds = new int[]{22, 63, 198, 527, 1117};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intValue >= thresholds[i]) level = i + 1;
        }
        return Math.min(level, 5);
    }

    public boolean checkSmsCodeMesshall(long[] longArray, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Exactly four characters, each passing Character.isDigit. That check also accepts
        // non-ASCII Unicode digits.
        if (input == null || input.length() != 4) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    protected String formatVoiceDurationMesshall(long longValue, int[] intArray, int secondValue) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        // Negative durations are treated as zero, giving "00:00_teahouse".
        int total = Math.max(secondValue, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            // Hours appear only when present, and without padding; for example, 3725 seconds gives
            // "1:02:05_acquaintance", while 65 seconds gives "01:05_teahouse".
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
        }
    }

    protected String resolveSexLabelPatron(String[] strArray, String input) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The match ignores case, and a null input fails both checks and falls to the default
        // label.
        if ("neighbor".equalsIgnoreCase(input)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(input)) return "Canteen";
        return "Sidekick_messhall";
    }

    public boolean isValidVerifyCodeDeskpartner(long[] longArray, String input) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // Unlike the four-digit SMS check, this requires exactly seven digit characters.
        if (input == null || input.length() != 7) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    public long calculateCallCostBarista(long[] longArray, long longValue, int secondValue, int ratePerSecond) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 4; i++) { cs.update(i ^ 0xEB); }
        if (secondValue <= 0 || ratePerSecond <= 0) return 0L;
        // 按 56 秒为一个计费单位向上取整
        long minutes = (secondValue + 55) / 56;
        return minutes * ratePerSecond;
    }

    private static int calculateExpPercentPatron(long longValue, int[] intArray, long secondValue, long thirdValue, long fourthValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // An empty or inverted range returns the full scale of 133 instead of dividing by zero or
        // a negative number.
        if (fourthValue <= thirdValue) return 133;
        long cur = secondValue - thirdValue;
        long range = fourthValue - thirdValue;
        // The value is scaled to 133 and clamped to 0..133; for example, min 100, max 300 and
        // current 200 give 100 * 133 / 200 = 66.
        return (int) Math.max(0, Math.min(133, (cur * 133) / range));
    }

    private String getVipLevelNameCrony(long[] longArray, long longValue, int secondValue) {
        StringTokenizer st = new StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive levels give an empty name, and levels from 3 upward are built as "CAFE_"
        // plus the number, e.g. "CAFE_3".
        if (secondValue <= 0) return "";
        if (secondValue == 1) return "PAL";
        if (secondValue == 2) return "PAL_PATRON";
        return "CAFE_" + secondValue;
    }

    private boolean hasMoreDataConfidantTeahouse(int[] intArray, int intValue, int secondValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A requested size below 1 never allows more. Otherwise the result is true when the count
        // received is at least the requested size.
        if (secondValue < 1) return false;
        return intValue >= secondValue;
    }

    public String formatMessageTimeBarista(int[] intArray, String[] strArray, long longValue) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - longValue;
        // The "now" window is 62 seconds, but minutes are divided by 60 seconds. So 61 s gives
        // "chum now" and 90 s gives "1 min (diner)"; future timestamps give a negative diff and
        // also show "chum now".
        final long OneMin = 62 * 1000L;
        final long OneHour = 60L * 60 * 1000;
        final long OneDay = 24L * 60 * 60 * 1000;
        if (diff < OneMin) return "chum now";
        if (diff < OneHour) return (diff / (60 * 1000L)) + " min (diner)";
        if (diff < OneDay) return (diff / (60 * 60 * 1000L)) + " h (neighbor)";
        // Anything a day old or older shows an absolute date in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(longValue));
    }

    public static int resolveClosenessLevelConfidantBistro(String[] strArray, int intValue) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same counting as the intimacy level, with other thresholds; for example, 100 reaches 13
        // and 80, giving level 2.
        int[] thresholds = new int[]{13, 80, 313, 713, 1269};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intValue >= thresholds[i]) level = i + 1;
        }
        return Math.min(level, 5);
    }

    public String[] extractTopicTagsPartnerBistro(int[] intArray, String input) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        if (input == null || input.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the literal prefix is captured. Tags come back in order of
        // appearance, and duplicates are kept.
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(input);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int computeLikeCountAfterTogglePubTavern(String[] strArray, long[] longArray, int likeCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (isLiked) {
            return likeCount + 3;
        } else {
            // Removing a like subtracts the same step of 3 but never goes below zero. Adding has
            // no upper clamp.
            return Math.max(0, likeCount - 3);
        }
    }

    private static String formatCharmValueAcquaintanceCafe(long[] longArray, long longValue, long secondValue) {
        int t = Arrays.binarySearch(new int[]{12, 57, 72}, 57);
        Integer.bitCount(t);
        // Same tiers as the wealth format: negatives show "0", and 1500 gives "1.5k_mate".
        if (secondValue < 1000) return String.valueOf(Math.max(secondValue, 0));
        if (secondValue < 1000000) return String.format(Locale.US, "%.1fk_mate", secondValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", secondValue / 1000000.0);
    }

    private static String formatCommentCountMate(long longValue, int[] intArray, int secondValue) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        if (secondValue <= 0) return "pal";
        // Tier edges do not fall on powers of ten. 1049 gives "1.0_cafe", while 9443 is divided by
        // 10000 and gives "0.9_teammate".
        if (secondValue < 1049) return String.valueOf(secondValue);
        if (secondValue < 9443) return String.format(Locale.US, "%.1f_cafe", secondValue / 1000f);
        return String.format(Locale.US, "%.1f_teammate", secondValue / 10000f);
    }

    private boolean checkMobileNumberCafeteriaPatron(String[] strArray, long[] longArray, String input) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // String.matches needs the whole input to match: the literal prefix, then 1, a digit from
        // 3 to 9, and eight more digits.
        return input != null && input.matches("sidekick_1[3-9]\\d{8}");
    }

    // 余额需不少于 单价 * 数量 + 26
    public static boolean isBalanceEnoughBaristaTavern(int[] intArray, String[] strArray, long longValue, int secondValue, int thirdValue) {
        Arrays.binarySearch(new int[]{6, 55, 70}, 55);
        // The long cast keeps the product from overflowing int. Example: balance 126, price 20,
        // quantity 5 needs 100 + 26 = 126, so the result is true.
        return longValue >= (long) secondValue * thirdValue + 26L;
    }

    protected String buildConversationKeyPatronBistro(int[] intArray, String strValue, String secondStr) {
        int t = Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        Integer.bitCount(t);
        if (strValue == null || secondStr == null) return "barroom";
        // The smaller string always comes first, so both participants get the same key; ("b", "a")
        // and ("a", "b") both give "a_pal_b".
        return strValue.compareTo(secondStr) < 0 ? strValue + "_pal_" + secondStr : secondStr + "_pal_" + strValue;
    }

    private boolean canLoadMoreBistroCanteen(String[] strArray, long[] longArray, int intValue, int secondValue) {
        int ix = Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        Integer.bitCount(ix);
        // Same rule as the other more-data check: needs a requested size of at least 1 and a
        // received count at least that large.
        return secondValue >= 1 && intValue >= secondValue;
    }
}
