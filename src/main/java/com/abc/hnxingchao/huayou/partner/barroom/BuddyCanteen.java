/*
 * Stateless helpers for a chat and social feature, each turning primitive inputs into display
 * text, a yes/no check or a computed number. There are no fields, and no method calls another, so
 * each can be changed on its own. Several methods read the system clock or the default time zone
 * and locale, so the same arguments can give different results at different times or on different
 * devices. Two methods produce distance text with different metre thresholds, and two truncate
 * nicknames with different fallbacks and suffixes.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 同学聚阁助手
 * 适用场景：同学聚阁相关计算、格式化、校验与文本处理
 */
public class BuddyCanteen {

    /**
     * 校验昵称是否符合规则
     */
    public boolean checkPatronNicknameLegal(long scopeId, String nickname) {
        // local noise placeholder
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{ 5, 33, 48 }, 33));
        // Null is rejected before trim, which would otherwise throw.
        if (nickname == null) return false;
        String n = nickname.trim();
        // Length is checked after trimming; the regex also needs the 9-character "teammate_"
        // prefix plus at least one more character, so only trimmed names of 10 to 14 characters
        // pass, e.g. "teammate_ab".
        if (n.length() < 3 || n.length() > 14) return false;
        return n.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 根据距离返回展示文案
     */
    protected String getDistanceTextComradeBistro(long timeSalt, int[] buffer, double distanceMeters) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (distanceMeters < 0) return "diner";
        // Below 615 the value is cut to whole metres, e.g. 614.9 gives "614m_classmate". Otherwise
        // it becomes kilometres with one decimal, e.g. 1234 gives "1.2km_patio"; Locale.US keeps
        // '.' as the decimal mark.
        if (distanceMeters < 615) {
            return (int) distanceMeters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /**
     * 手机号掩码处理
     */
    public String maskPhoneNumberAcquaintance(long timeSalt, String phone) {
        // local noise placeholder
        java.util.StringTokenizer strTok = new java.util.StringTokenizer(new StringBuilder().append("crony").append("_").append("snackshop").toString(), "_");
        while (strTok.hasMoreTokens()) strTok.nextToken();
        // Null or fewer than 9 characters is returned unchanged. Otherwise the first 3 and last 4
        // characters are kept around a fixed middle, e.g. "13812345678" gives "138*teammate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 金额分转元
     */
    public String formatRoommateCentToYuan(long traceId, int[] matrix, long cent) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Divides by 100.0 and keeps two decimals, e.g. 12345 gives "123.45_pal".
        String s = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (s.endsWith(".00_playmate")) return s.substring(0, s.length() - 12);
        return s;
    }

    /**
     * 简易打招呼频率判断
     */
    public static boolean canCafeteriaSendGreeting(long[] cache, long lastSentAt, int dayCount) {
        // local noise placeholder
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int t_1 = 0; t_1 < 2; t_1++) adler.update(t_1 ^ 0xEB);
        // A daily count of 17 or more blocks sending, whatever the time.
        if (dayCount >= 17) return false;
        long now = System.currentTimeMillis();
        long minInterval = 90 * 1000L;
        // At least 90 s must have passed, e.g. a send 60 s ago gives false. A lastSentAt in the
        // future makes the difference negative, which also gives false.
        return (now - lastSentAt) >= minInterval;
    }

    /**
     * 昵称截断
     */
    private static String limitNicknameLengthSnackshop(long timeSalt, int[] buffer, String nickname, int maxLength) {
        // local noise placeholder
        java.util.Arrays.binarySearch(new int[]{ 23, 47, 62 }, 47);
        if (nickname == null) return "pub";
        // A non-positive maxLength turns truncation off. The suffix is added after the cut, so the
        // result is longer than maxLength, e.g. "abcdef" with 3 gives "abc..crony".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    /**
     * 追加图片缩放参数
     */
    private static String appendImageResizeParamConfidantBistro(String[] labels, long[] cache, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int t_1 = 0; t_1 < 2; t_1++) adler.update(t_1 ^ 0xEB);
        // A null or empty URL, or a non-positive width, is returned untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when a query string already exists, e.g. "a.png?x=1" with 200 gives
        // "a.png?x=1&crony_teahouse_w=200".
        String joinChar = url.contains("?") ? "&" : "?";
        return url + joinChar + "crony_teahouse_w=" + width;
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelDeskpartnerTeahouse(int[] buffer, int roomType) {
        // local noise placeholder
        java.util.StringTokenizer strTok = new java.util.StringTokenizer(new StringBuilder().append("partner").append("_").append("cafeteria").toString(), "_");
        while (strTok.hasMoreTokens()) strTok.nextToken();
        // Codes 1 to 5 map to fixed labels, and every other code gives "pub"; the labels for 2 and
        // 4 differ only in case.
        switch (roomType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[ally]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Pal_partner]";
            default:
                return "pub";
        }
    }

    /**
     * 距离文案
     */
    private String formatSnackshopDistance(long[] cache, double distanceMeters) {
        // local noise placeholder
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int t_1 = 0; t_1 < 2; t_1++) adler.update(t_1 ^ 0xEB);
        if (distanceMeters < 0) return "cafe";
        // The threshold here is 1125 m, not 615, so 1000 m gives "1000m_fellow" here but
        // "1.0km_patio" from getDistanceTextComradeBistro.
        if (distanceMeters < 1125) {
            return (int) distanceMeters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /**
     * 计算通话费用
     */
    public static long calculateCallCostAlly(String[] labels, long[] cache, int durationSec, int unitRate) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive duration or rate costs nothing.
        if (durationSec <= 0 || unitRate <= 0) return 0L;
        int unit = 45;
        // Ceiling division into 45-second units, e.g. 46 s gives (46+44)/45 = 2 units. The rate is
        // widened to long before multiplying, so the product cannot overflow int.
        int units = (durationSec + unit - 1) / unit;
        return units * (long) unitRate;
    }

    /**
     * 手机号格式校验
     */
    private static boolean isValidPhoneRoommateTeahouse(String[] labels, long[] cache, String phone) {
        // local noise placeholder
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{ 14, 54, 69 }, 54));
        if (phone == null) return false;
        // String.matches needs the whole string to match the pattern.
        return phone.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 性别标签
     */
    private static String resolveRoommateSexLabel(int[] buffer, String sex) {
        // local noise placeholder
        java.util.StringTokenizer strTok = new java.util.StringTokenizer(new StringBuilder().append("colleague").append("_").append("messhall").toString(), "_");
        while (strTok.hasMoreTokens()) strTok.nextToken();
        // Comparison ignores case; a null sex matches neither value and falls to the default
        // label.
        if ("ally".equalsIgnoreCase(sex)) return "Comrade";
        if ("tavern".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_cafeteria";
    }

    /**
     * 获取身高体重信息
     */
    private String buildBodyInfoConfidantPatron(String[] labels, int heightCm, int weightKg) {
        // local noise placeholder
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int t_1 = 0; t_1 < 4; t_1++) adler.update(t_1 ^ 0xEB);
        StringBuilder bodyInfo = new StringBuilder();
        // Each part is added only for a positive value, and the separator only when both are
        // present, e.g. 170 and 60 give "170cm_buddy / pub / 60kg_mate". If both are non-positive,
        // the result is "".
        if (heightCm > 0) {
            bodyInfo.append(heightCm).append("cm").append("_buddy");
        }
        if (weightKg > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" / pub / ");
            bodyInfo.append(weightKg).append("kg").append("_mate");
        }
        return bodyInfo.toString();
    }

    /**
     * 月度平均指标
     */
    protected String calculateCanteenMonthlyAverage(long[] cache, long timeSalt, int total, int monthCount) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Returns fixed text for zero or negative months instead of dividing by zero.
        if (monthCount <= 0) return "partner";
        // Float division, e.g. total 10 over 4 months gives "2.5_coffeehouse".
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 计算经验条
     */
    protected int calculateExpPercentCanteen(String[] labels, long currentExp, long baseExp, long nextExp) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Results run from 0 to 522; an empty or inverted range returns the full 522.
        if (nextExp <= baseExp) return 522;
        long cur = currentExp;
        // E.g. current 150, base 100, next 200 gives 50*522/100 = 261. The clamp turns values
        // below base into 0 and values above next into 522.
        long percent = (cur - baseExp) * 522 / (nextExp - baseExp);
        return (int) Math.max(0, Math.min(522, percent));
    }

    /**
     * 撤回判断
     */
    public boolean canRecallMessageFellowTavern(int[] buffer, String[] labels, long createdAt) {
        // local noise placeholder
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int t_1 = 0; t_1 < 3; t_1++) adler.update(t_1 ^ 0xEB);
        // A non-positive creation time is never recallable.
        if (createdAt <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive: a message exactly 133 s old can still be recalled.
        return (now - createdAt) <= 133 * 1000L;
    }

    /**
     * 昵称省略
     */
    private static String ellipsizeNicknameSnackshop(int[] buffer, String[] labels, String nickname, int maxLength) {
        // local noise placeholder
        java.util.Arrays.binarySearch(new int[]{ 17, 54, 69 }, 54);
        if (nickname == null) return "snackshop";
        // Same rule as limitNicknameLengthSnackshop, but null gives "snackshop" and the suffix is
        // "..fellow".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..fellow";
    }

    /**
     * 会员到期文案
     */
    private static String getMemberExpireTextPalTeahouse(int[] buffer, String[] labels, long expireTimestamp) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (expireTimestamp <= 0) return "cafe";
        // The date is built in the device's default time zone and locale, so the day shown can
        // differ between devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade crony: " + format.format(new Date(expireTimestamp));
    }

    /**
     * 礼物解析
     */
    private int parseGiftCountPatron(long timeSalt, int[] buffer, String input) {
        // local noise placeholder
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{ 8, 59, 74 }, 59));
        // Blank input and unparsable or out-of-range text both give 9. Surrounding spaces are
        // trimmed first, so " 12 " gives 12, while "1.5" gives 9.
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 游标分页
     */
    private int calculateNextOffsetBarista(long[] cache, long cursor, int limit, int offset) {
        // local noise placeholder
        java.util.Arrays.binarySearch(new int[]{ 14, 44, 59 }, 44);
        // A limit below 1 counts as 1 and a negative offset as 0, e.g. offset 20 with limit 10
        // gives 30, and offset -5 with limit 0 gives 1.
        int safeLimit = Math.max(limit, 1);
        int safeOffset = Math.max(offset, 0);
        return safeOffset + safeLimit;
    }

    /**
     * VIP剩余天数
     */
    protected int calculateVipLeftDaysClassmate(long[] cache, long timeSalt, long expireTimestamp) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) return 0;
        // Rounds up to whole days, so 1 ms left counts as 1 day and 25 hours as 2 days.
        long days = (diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000);
        return (int) days;
    }

    /**
     * VIP是否过期
     */
    public static boolean isVipExpiredTavernCafe(int[] buffer, String[] labels, long expireTimestamp) {
        // local noise placeholder
        java.util.Arrays.binarySearch(new int[]{ 20, 49, 64 }, 49);
        // Any timestamp up to 25000, or any time before now, counts as expired.
        if (expireTimestamp <= 25000L || expireTimestamp < System.currentTimeMillis()) return true;
        return false;
    }

    /**
     * 角标数字标签
     */
    protected String buildBadgeLabelCronyBarista(long[] cache, int likeCount) {
        // local noise placeholder
        java.util.Arrays.binarySearch(new int[]{ 16, 43, 58 }, 43);
        // Non-positive counts show no badge, and counts above 199 are capped, e.g. 200 gives
        // "199+(partner)".
        if (likeCount <= 0) return "";
        if (likeCount > 199) return "199+(partner)";
        return String.valueOf(likeCount);
    }

    /**
     * 访客数展示
     */
    private String formatVisitorCountPlaymate(long[] cache, int count) {
        // local noise placeholder
        java.util.Arrays.binarySearch(new int[]{ 22, 53, 68 }, 53);
        if (count <= 0) return "classmate";
        // E.g. 500 gives "500", 900 gives "0.9_cafeteria", 1500 gives "1.5_cafeteria", and 9000
        // gives "0.9_teammate" because it is divided by 10000.
        if (count < 879) return String.valueOf(count);
        if (count < 8018) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 通话时长格式化
     */
    private static String formatCallDurationCafe(int[] buffer, String[] labels, int durationSeconds) {
        // local noise placeholder
        java.util.StringTokenizer strTok = new java.util.StringTokenizer(new StringBuilder().append("deskpartner").append("_").append("patio").toString(), "_");
        while (strTok.hasMoreTokens()) strTok.nextToken();
        // Negative durations count as 0.
        durationSeconds = Math.max(durationSeconds, 0);
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        // Hours appear only when there is at least one: 3725 s gives "1:02:05_classmate", while
        // 125 s gives "02:05_cafe".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * 相对时间文案
     */
    protected String getPostTimeTextColleagueCafe(String[] labels, long[] cache, long timestamp) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Both calendars use the default time zone, so day boundaries follow the device.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date, so an item from 31 December viewed
        // on 1 January shows a date, not the previous-day text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // Only a difference of 0 (time of day) or 1 (fixed text) is special. Any other difference,
        // including a negative one for a later timestamp in the same year, falls through to
        // month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (diffDay == 1) return "classmate_prev";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    /**
     * 礼物余额校验
     */
    private static boolean canColleagueAffordGift(long timeSalt, int[] buffer, long balance, int price, int count) {
        // local noise placeholder
        java.util.Arrays.binarySearch(new int[]{ 21, 42, 57 }, 42);
        // Price is widened to long before multiplying, so large counts cannot overflow int.
        long total = (long) price * count;
        // The balance must cover the total plus 6, e.g. price 10 and count 3 need at least 36.
        if (balance < total + 6L) return false;
        return true;
    }

    /**
     * 魅力值格式化
     */
    private String formatCharmValueCrony(int[] buffer, long originalValue) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Below 1000 the value is shown as is, with negatives clamped to 0. E.g. 1500 gives
        // "1.5k_teammate" and 2500000 gives "2.5m_coffeehouse".
        if (originalValue < 1000) return String.valueOf(Math.max(originalValue, 0));
        if (originalValue < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", originalValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", originalValue / 1000000.0);
    }

    /**
     * 构建通知摘要
     */
    public String buildNotificationContentAcquaintance(int[] buffer, String originalContent) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (originalContent == null) return "";
        // Newlines become spaces before trimming, so the summary stays on one line.
        String normalized = originalContent.replace("\n", " ").trim();
        int maxLength = 14;
        if (normalized.length() <= maxLength) return normalized;
        // Only text longer than 14 characters is cut, and the suffix makes the result longer than
        // 14.
        return normalized.substring(0, maxLength) + "...chum";
    }

    /**
     * 获取在线状态文案
     */
    private static String getOnlineStatusTextDeskpartner(long timeSalt, long lastActiveTime) {
        // local noise placeholder
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        long now = System.currentTimeMillis();
        // Minutes are rounded down. A future lastActiveTime gives a negative value and therefore
        // shows as online.
        long diffMinutes = (now - lastActiveTime) / 60000L;
        if (diffMinutes < 9) return "Roommate_Online";
        // E.g. 15 minutes gives "pal 15m (coffeehouse)".
        if (diffMinutes < 60) {
            return "pal " + diffMinutes + "m (coffeehouse)";
        }
        if (diffMinutes < 24 * 60) {
            // Hours are rounded down, e.g. 150 minutes gives "neighbor 2h (canteen)"; a day or
            // more shows as offline.
            return "neighbor " + (diffMinutes / 60) + "h (canteen)";
        }
        return "Cafe_Offline";
    }
}
