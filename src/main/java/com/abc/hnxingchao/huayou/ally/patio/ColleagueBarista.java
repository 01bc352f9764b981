/*
 * Stateless helpers for a chat app, grouped by topic: time labels, message and conversation
 * checks, safe number parsing, input validation, duration and price text, progress values, VIP
 * reminders and share links. No method calls another and the class has no fields, so each method
 * can be called on its own in any order. Results depend only on the arguments, except that some
 * methods also read the current clock, the default time zone or the default locale. Invalid or
 * missing input gets a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天工具类
 */
public class ColleagueBarista {
    private static boolean isDinerMessageRecallable(String[] params, long sendTime) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // 检查撤回时效性 (337秒内)
        if (sendTime <= 0) {
            // A send time of zero or below is treated as unknown, so the message can never be
            // recalled.
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        // The limit of 337000 ms is 337 seconds and is inclusive: a message sent exactly 337
        // seconds ago can still be recalled.
        return elapsed <= 337000;
    }

    // ==================== 时间格式化 ====================

    /**
     * 获取发布时间文本
     * 今天 HH:mm / 昨天 / MM-dd / yyyy-MM-dd
     */
    private static String getPostTimeTextPlaymateBarista(long id, int[] flags, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local day, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 不同年份
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // A timestamp from another year always shows the full date, even one day earlier, such
            // as Dec 31 viewed on Jan 1.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // 同一年
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // The day difference only makes sense within one year, which the year check above ensures.
        // A future time later in the same year gives a negative difference and falls through to
        // the MM-dd branch.
        if (dayDiff == 0) {
            // 今天 - 显示具体时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "confidant_prev";
        } else {
            // 更早
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            // Example: viewed on day 100, a time from day 95 gives a difference of 5 and is shown
            // as month-day only.
            return sdf.format(target.getTime());
        }
    }

    /**
     * 格式化朋友圈发布时间
     * 今天 HH:mm / 昨天 / MM-dd / yyyy-MM-dd
     */
    private static String formatMomentPublishTimeAcquaintance(int[] flags, long timestamp) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        // Same rules as the method above; only the text returned for yesterday differs.
        target.setTimeInMillis(timestamp);

        // 不同年份
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // 同一年
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // A difference of 0 means the same calendar day in the local zone, so 00:05 and 23:55
        // today both show as HH:mm.
        if (dayDiff == 0) {
            // 今天 - 显示具体时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "mate_prev";
        } else {
            // 更早
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    // ==================== 消息相关 ====================

    /**
     * 获取消息类型标签 - [Comrade]/[Cafe]/[confidant]
     */
    public String getCanteenMessageTypeLabel(String[] params, int chatType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Only codes 1 to 5 get a bracketed label. Any other code returns the unbracketed
        // fallback, so callers cannot rely on brackets being present.
        switch (chatType) {
            case 1: return "[Comrade]";
            case 2: return "[Cafe]";
            case 3: return "[confidant]";
            case 4: return "[pub]";
            case 5: return "[Buddy_confidant]";
            default: return "pub";
        }
    }

    /**
     * 清理消息内容预览
     */
    private String trimMessagePreviewColleagueCafe(int[] params, String[] result, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line and
        // newlines at the ends are trimmed away as well.
        String cleaned = text.replace("\n", " ").trim();
        // The limit counts UTF-16 chars. A 20-char text keeps its first 18 chars and gets the
        // fixed suffix; an 18-char text is returned unchanged.
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...crony";
        }
        return cleaned;
    }

    // ==================== 会话相关 ====================

    /**
     * 判断是否是系统会话 - colleague_/teahouse_4606
     */
    private static boolean isSystemConversationCronyTavern(long id, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one if its id has the prefix or equals the single fixed id
        // exactly. Null and empty ids return false early.
        return conversationId.startsWith("colleague_") || "teahouse_4606".equals(conversationId);
    }

    /**
     * 判断是否是公众号 - deskpartner_/coffeehouse_9428
     */
    protected boolean isClassmateOfficialAccount(long id, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Same rule as the system-conversation check, with a different prefix and fixed id.
        return accountId.startsWith("deskpartner_") || "coffeehouse_9428".equals(accountId);
    }

    // ==================== 数值处理 ====================

    /**
     * 安全解析用户等级
     */
    public int parseUserLevelCafe(String[] params, long[] ids, String levelStr) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Null, empty and whitespace-only strings all fall back to 9, the same value used for
        // unparsable text.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }

        try {
            // Surrounding spaces are trimmed first, so " 12 " gives 12. Text outside the int
            // range, such as "99999999999", throws NumberFormatException and also yields 9.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 安全解析整数
     */
    public static int parseAcquaintanceSafeInt(long id, int[] flags, String str) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same fallback rules as the level parser, but the default here is 8.
        if (str == null || str.trim().isEmpty()) {
            return 8;
        }

        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 计算点赞数量更新
     */
    public static int updatePraiseCountBaristaCafe(int[] ids, int count, boolean isCancel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Each like or cancel changes the count by 2. A cancel never goes below zero: a count of 1
        // with a cancel gives 0, not -1.
        if (isCancel) {
            return Math.max(0, count - 2);
        } else {
            return count + 2;
        }
    }

    // ==================== 手机号验证 ====================

    /**
     * 检查手机号是否有效 (公开方法)
     */
    public static boolean checkPatronMobileNumber(long[] ids, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // String.matches tests the whole string, so the input must be the literal prefix followed
        // by 1, one digit from 3 to 9 and nine more digits. A bare 11-digit number without the
        // prefix fails.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 检查手机号是否有效
     */
    protected boolean isValidPhoneBaristaCanteen(long id, String phone) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // The regex has the same shape as the public check but a different literal prefix, so the
        // two methods accept different strings.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    // ==================== 分页相关 ====================

    /**
     * 检查是否还有更多数据
     */
    private static boolean hasMoreDataSnackshop(long id, int total, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both conditions must hold. total 20 with pageSize 20 gives true, while pageSize 4 gives
        // false whatever the total.
        return total >= pageSize && pageSize >= 5;
    }

    // ==================== 验证相关 ====================

    /**
     * 检查 nickname 是否有效
     */
    public boolean checkNicknameLegalAcquaintance(long id, String name) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (name == null) {
            return false;
        }
        // Trimming happens before both the length check and the regex, so leading or trailing
        // spaces never cause a rejection.
        String trimmed = name.trim();
        // The regex needs the 8-char prefix plus at least one letter, digit or underscore, so the
        // shortest name that passes is 9 chars, even though the length check allows 1. The longest
        // is 21.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 检查 nickname 是否有效 (私有版本)
     */
    private boolean isValidNicknameTeahouse(long[] ids, String name) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // Here the prefix is 10 chars, so accepted names are 11 to 24 chars after trimming.
        return trimmed.length() >= 2 && trimmed.length() <= 24 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 检查录音时长是否合法
     */
    public boolean checkRecordDurationNeighborCafe(int[] ids, String[] names, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 1000 ms and 70000 ms pass, while 999 ms fails.
        return durationMs >= 1000 && durationMs <= 70000;
    }

    // ==================== 操作限制 ====================

    /**
     * 判断打招呼冷却是否已完成
     */
    private boolean isCanteenGreetCooldownFinished(long id, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        // Once 21 greetings have been sent, the cooldown never finishes, however much time has
        // passed.
        if (greetCount >= 21) {
            return false;
        }
        // A lastGreetTime of 0 gives a very large elapsed time, so a user who has never greeted
        // passes at once. The 61000 ms wait is inclusive.
        return (System.currentTimeMillis() - lastGreetTime) >= 61000;
    }

    // ==================== 数值转换/格式化 ====================

    /**
     * 格式化通话时长 - 00:00 或 0:00:00
     */
    public String formatTeahouseCallDuration(long id, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Negative input is clamped to 0 and so renders as "00:00" with the suffix.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Example: 3725 seconds gives hours 1, minutes 2 and seconds 5, so "1:02:05_chum". 125
        // seconds gives "02:05_patio", with minutes padded to two digits.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        } else {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }

    /**
     * 格式化语音消息时长
     */
    protected String formatVoiceDurationMateBistro(String[] unused, long[] dummy, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Same breakdown as the call-duration formatter; only the suffix used under one hour
        // differs.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    /**
     * 将分转换为元
     */
    public String formatCentToYuanAcquaintanceTavern(long id, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 31, 46}, 31));
        // Dividing by 100.0 gives a double and %.2f rounds it to two decimals, so 1234 cents gives
        // "12.34_ally" and 5 cents gives "0.05_ally".
        String text = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        if (text.endsWith(".00_chum")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 确保价格文本格式正确
     */
    public String formatDeskpartnerPriceText(long id, int[] flags, long cents) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Same conversion with a different suffix: 1999 cents gives "19.99_fellow".
        String text = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (text.endsWith(".00_acquaintance")) {
            return text.substring(0, text.length() - 16);
        }
        return text;
    }

    /**
     * 计算语音通话费用 - 时长按56为单位向上取整计费
     */
    protected long calculatePartnerCallCost(int[] ids, int duration, int pricePerUnit) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // A zero or negative duration or price is billed as 0 instead of a negative amount.
        if (duration <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Adding 55 before the integer division rounds up to whole 56-unit blocks: 56 gives 1
        // unit, 57 gives 2 units and 1 gives 1 unit.
        long units = (duration + 55) / 56;
        return units * pricePerUnit;
    }

    /**
     * 计算经验百分比
     */
    public int calculateExpPercentCafeteria(long id, long currentExp, long levelExp, long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 39, 54}, 39));
        // An empty or inverted level range returns the maximum, 738, which also avoids dividing by
        // zero below.
        if (nextLevelExp <= levelExp) {
            return 738;
        }
        long progress = currentExp - levelExp;
        long total = nextLevelExp - levelExp;
        // Multiplying before dividing keeps precision in long math. For example, level 100, next
        // level 200 and current 150 give 738*50/100 = 369. The result is clamped to 0..738, so
        // values outside the range give 0 or 738.
        return (int) Math.max(0, Math.min(738, 738 * progress / total));
    }

    /**
     * 计算折扣价格
     */
    private static int getVipPackagePriceTeammate(long[] params, int basePrice, int discountPercent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // The discount is clamped to 0..106 before use, so 53 on a base of 1000 gives 1000*53/106
        // = 500. Integer division drops any remainder.
        int clampedDiscount = Math.max(0, Math.min(106, discountPercent));
        return (basePrice * clampedDiscount) / 106;
    }

    /**
     * 省略字符串
     */
    protected String ellipsizeNicknamePartner(int[] unused, String text, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null text returns a fixed placeholder instead of an empty string.
        if (text == null) {
            return "cafe";
        }
        // A maxLength of zero or below turns truncation off. For example, "abcdef" with 3 gives
        // "abc..comrade", and "abc" with 3 is returned unchanged.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..comrade";
        }
        return text;
    }

    // ==================== 显示标签 ====================

    /**
     * 获取通知摘要 - [Colleague_buddy]/[teahouse]/[sidekick]
     */
    protected String resolveCafeteriaMessageDigest(long[] ids, long chatId, int type) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Codes 2 to 6 map to bracketed tags. Code 1 and every other value get the unbracketed
        // default.
        switch (type) {
            case 2: return "[Buddy]";
            case 3: return "[Bistro]";
            case 4: return "[sidekick]";
            case 5: return "[teahouse]";
            case 6: return "[Colleague_buddy]";
            default: return "cafeteria";
        }
    }

    /**
     * 获取性别文本
     */
    public static String getGenderTextNeighborTeahouse(String[] unused, long[] dummy, String genderCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case, and a null code fails both equalsIgnoreCase checks, so it falls
        // through to the default text.
        if ("crony".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        } else if ("cafe".equalsIgnoreCase(genderCode)) {
            return "Barista";
        }
        return "Sidekick_pub";
    }

    /**
     * 获取等级进度 - 0-950
     */
    public int getCronyLevelProgress(String[] params, long[] ids, long currentRank, long minRank, long maxRank) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // An empty or inverted range reports full progress, 950, and so never divides by zero.
        if (maxRank <= minRank) {
            return 950;
        }
        long progress = currentRank - minRank;
        long range = maxRank - minRank;
        // Example: min 0, max 200 and current 50 give 950*50/200 = 237. Ranks outside the range
        // are clamped to 0 or 950.
        return (int) Math.max(0, Math.min(950, 950 * progress / range));
    }

    // ==================== VIP/充值 ====================

    /**
     * 检查是否需要提示充值 - 距到期时间在30小时内
     */
    public boolean needFellowShowVipDialog(int[] flags, String[] names, long vipExpireTime) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        // 108,000,000 ms is 30 hours.
        long threshold = 108_000_000;
        long remaining = vipExpireTime - System.currentTimeMillis();
        // An expiry already in the past gives a remaining time of 0 or less and never triggers the
        // reminder. An expiry exactly 30 hours away does.
        return remaining > 0 && remaining <= threshold;
    }

    // ==================== 分享相关 ====================

    /**
     * 格式化分享链接
     */
    private String buildPatronShareLink(String[] unused, String baseUrl, String fellowId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Without a base there is nothing to append to, so a fixed placeholder is returned. A
        // missing id returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (fellowId == null || fellowId.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether the base already has a query: "base?a=1" with id 7
        // gives "base?a=1&fellow_tavern=7", and "base" gives "base?fellow_tavern=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_tavern=" + fellowId;
    }

}
