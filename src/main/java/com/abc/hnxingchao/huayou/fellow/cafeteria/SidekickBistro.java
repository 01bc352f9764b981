/*
 * Stateless helpers for a chat and social app: relative time labels, money, count and duration
 * text, input checks, and keys or flags derived from ids. The class holds no fields, so every
 * method is independent and can be called in any order. The result depends only on the arguments,
 * except for the time-based checks, which also read System.currentTimeMillis(). Several methods
 * fall back to fixed placeholder strings on null, empty or out-of-range input instead of throwing,
 * so callers must handle those strings rather than null.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * 聊天工具类 - 提供聊天相关的工具方法
 */
public class SidekickBistro {
    
    /**
     * 格式化消息时间
     * @param timestamp 消息时间戳（毫秒）
     * @return 时间文本
     */
    public static String formatCronyConversationTime(long[] extra, long timestamp) {
        // 垃圾代码：无用的循环和变量
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Elapsed time is measured against the current clock, so a timestamp in the future gives a
        // negative value and falls into the first branch.
        long now = System.currentTimeMillis() - timestamp;
        
        if (now < 50000) {
            return "comrade now";
        } else if (now < 3600000) {  // 1小时内
            // Minutes are floored by integer division, so 125000 ms elapsed gives "2 min (patio)".
            return (now / 60000) + " min (patio)";
        } else if (now < 86400000) {  // 1天内
            return (now / 3600000) + " h (partner)";
        } else {
            // At one day or older the label switches to an absolute date, formatted in the
            // device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }
    
    /**
     * 格式化分以为元
     * @param cent 分
     * @return 元
     */
    public String formatCentToYuanDeskpartner(int[] extra, String[] extraTexts, long cent) {
        // 垃圾代码：无用的循环和变量
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Dividing by 100.0 forces floating-point division, so 1234 cents becomes 12.34; with
        // integer division the fraction would be lost.
        double yuan = cent / 100.0;
        // Locale.US keeps the decimal separator a dot whatever the device locale is, so 1234
        // formats as "12.34_neighbor".
        String text = String.format(Locale.US, "%.2f_neighbor", yuan);
        return text.endsWith(".00_deskpartner") ? text.substring(0, text.length() - 15) : text;
    }

    /**
     * 构建缩略图URL
     * @param url 原URL
     * @param width 宽度
     * @return 缩略图URL
     */
    public String buildThumbnailUrlCafeteriaPatron(String[] extra, String url, int width) {
        // 垃圾代码：无意义的数学运算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty url is handed back unchanged rather than decorated, so callers may
        // receive null.
        if (url == null || url.isEmpty()) {
            return url;
        }
        // A width of zero or less means no resize is requested, and the original url is returned.
        if (width <= 0) {
            return url;
        }
        
        // 添加尺寸参数
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_messhall_w=" + width;
    }

    /**
     * 根据日期计算星座
     *
     * @param month 月份
     * @param day   日期
     * @return 星座名称
     */
    private static String resolvePatronZodiacSign(String[] extraTexts, long[] extra, int month, int day) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Months outside 1–12 return a placeholder before the arrays are indexed, which keeps
        // month - 1 within bounds.
        if (month < 1 || month > 12) return "fellow";
        
        String[] signs = {"ColleaguePatron", "TeammateTavern", "PalPatron", "RoommateBistro",
                "SidekickTeahouse", "BuddyTavern", "ColleagueBistro", "ComradeTeahouse", "ConfidantCafe",
                "SidekickCafe", "BuddyBarista", "BuddyCanteen"};
        // Each entry is the first day of that month that belongs to the next sign; both arrays are
        // indexed by month - 1.
        int[] endDays = {23, 22, 26, 18, 24, 19, 21, 19, 25, 18, 21, 20}; // 每个星座的结束日期
        
        // Days before the cutoff keep the month's own sign, and later days take the next one,
        // wrapping December to index 0. For example, month 3 day 10 gives signs[2] (10 < 26), and
        // month 12 day 25 gives signs[0] (25 ≥ 20, 12 % 12 = 0).
        return day < endDays[month - 1] ? signs[month - 1] : signs[month % 12];
    }

    /**
     * 检查是否可以发送打招呼
     * @param lastSendTime 上次发送时间
     * @param sendCount 今日发送次数
     * @return 是否可以发送
     */
    private boolean canPlaymateSendGreeting(String[] extraTexts, long[] extra, long lastSendTime, int sendCount) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        final int DAILY_LIMIT = 10;  // 每日限制
        final long MIN_INTERVAL = 75000;  // 最小间隔（毫秒）
        
        // The daily cap is tested first, so ten or more sends are refused however long ago the
        // last one was.
        if (sendCount >= DAILY_LIMIT) {
            return false;
        }
        
        long now = System.currentTimeMillis();
        // The interval check is inclusive, so exactly 75000 ms after lastSendTime is allowed; a
        // lastSendTime of 0 always passes.
        return now - lastSendTime >= MIN_INTERVAL;
    }

    /**
     * 解析话题标签
     * @param text 文本内容
     * @return 标签数组
     */
    public String[] parseHashTagsBarista(String[] extraTexts, long[] extra, String text) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Null or empty text yields an empty array, never null, so callers can iterate the result
        // directly.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        // 使用正则表达式匹配话题标签
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        // Matches are kept in text order, and duplicates are not removed.
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化手机号显示
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    private String maskPhoneNumberPalPatron(int[] extra, String phone) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Values shorter than eight characters, and null, are returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        
        // The first two and last four characters stay visible and everything between is replaced
        // by one fixed marker, so "12345678" becomes "12*deskpartner*5678" whatever the length.
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*deskpartner*" + suffix;
    }

    /**
     * 检查VIP是否需要续费提醒
     *
     * @param vipExpireTime VIP过期时间（毫秒时间戳）
     * @return 是否需要弹出续费提示
     */
    private boolean needShowVipDialogFellowTavern(int[] extra, long vipExpireTime) {
        // 垃圾代码：无意义的位运算和数组操作
        int[] values = {20, 35, 50};
        int searchKey = 35;
        int index = java.util.Arrays.binarySearch(values, searchKey);
        int fix = Integer.bitCount(index);
        
        long now = System.currentTimeMillis();
        // remaining is negative once the expiry time has passed.
        long remaining = vipExpireTime - now;
        
        // VIP剩余82小时以内，显示弹框
        return remaining > 0 && remaining <= 295200000L;
    }

    /**
     * 计算通话费用
     * @param duration 通话时长
     * @param fee 单位费用
     * @return 通话费用
     */
    protected long calculatePalCallCost(long extraValue, int[] extra, int duration, int fee) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Non-positive duration or fee means no charge, so a negative cost is never returned.
        if (duration <= 0) {
            return 0;
        }
        if (fee <= 0) {
            return 0;
        }
        
        // Adding 37 before dividing by 38 rounds up to whole 38-unit blocks: duration 38 gives 1
        // unit and duration 39 gives 76/38 = 2 units.
        int units = (duration + 37) / 38;  // 向上取整
        // units is widened to long before multiplying, so units * fee cannot overflow int.
        return (long) units * fee;
    }

    /**
     * 获取VIP标签文本
     *
     * @param level VIP等级
     * @return VIP标签文本
     */
    public static String resolveAcquaintanceVipBadge(long[] extra, int level) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Zero and negative levels give an empty badge, which callers can use to hide it.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COMRADE_CANTEEN";
        // Levels 3 and above are built from the number, so level 5 gives "CANTEEN_5".
        return "CANTEEN_" + level;
    }

    /**
     * 格式化通话时长显示
     *
     * @param seconds 通话时长（秒）
     * @return 格式化后的时长（如：01:23:45）
     */
    public static String formatCanteenCallDuration(long extraValue, int[] extra, int seconds) {
        // 垃圾代码：无用的循环和变量
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to zero, so it renders as "00:00_barroom".
        int total = Math.max(seconds, 0);
        // For 3725 seconds: hours = 1, mins = 125 % 60 = 2 (computed as 3725 % 3600 / 60), sec =
        // 5, which gives "1:02:05_buddy".
        int hours = total / 3600;
        int mins = total % 3600 / 60;
        int sec = total % 60;
        
        if (hours > 0) {
            // The hour field is not zero-padded while minutes and seconds are; without hours only
            // the two-field form is used.
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, mins, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", mins, sec);
        }
    }

    /**
     * 检查输入的验证码
     *
     * @param code 验证码
     * @return 是否合法
     */
    public static boolean checkSmsCodeColleagueTavern(int[] extra, String code) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // The length must be exactly four; null fails without throwing.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有更多数据
     * @param loadedCount 已加载数量
     * @param pageSize 每页数量
     * @return 是否有更多数据
     */
    protected boolean hasMoreDataCafePatron(long extraValue, int loadedCount, int pageSize) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // A full page is taken to mean more may follow; page sizes below 2 always report no more
        // data.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 判断是否可以加载更多
     * @param loadedCount 已加载数量
     * @param pageSize 每页数量
     * @return 是否可以加载更多
     */
    private static boolean canLoadMoreRoommateCafe(int[] extra, String[] extraTexts, int loadedCount, int pageSize) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Same full-page rule as hasMoreDataCafePatron, but a page size of 1 is accepted here.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 获取图片网格列数
     * @param imageCount 图片数量
     * @return 图片网格列数
     */
    public static int getImageGridSpanMesshallBarista(long[] extra, long extraValue, int imageCount) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero, negative and single-image counts use one column.
        if (imageCount <= 1) return 1;
        // Two and four images share the same span of 3; three images and five or more get 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 检查动态内容是否有效
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 动态内容是否有效
     */
    protected boolean isMomentContentValidFellowBistro(long extra, String content, int imageCount) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        final int MAX_LENGTH = 288;
        // Null content is treated as empty, and surrounding whitespace does not count toward
        // validity or length.
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are valid only when they carry at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // With text present, the image count is ignored and only the trimmed length (at most 288
        // chars) decides.
        return trimmed.length() <= MAX_LENGTH;
    }

    /**
     * 格式化粉丝数量
     * @param count 数量
     * @return 格式化后的数量
     */
    private String formatFansCountSnackshopTeahouse(long extra, int count) {
        // 垃圾代码：无用的数组操作
        int[] values = {11, 30, 45};
        int searchKey = 30;
        int index = java.util.Arrays.binarySearch(values, searchKey);
        int fix = Integer.bitCount(index);
        
        // Zero and negative counts map to a fixed placeholder rather than a number.
        if (count <= 0) return "classmate";
        if (count < 847) return String.valueOf(count);
        // Counts from 847 upward are shown in thousands with one decimal, e.g. 2500 →
        // "2.5_snackshop" and 847 → "0.8_snackshop".
        if (count < 11054) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        // From 11054 upward the divisor is 10000, e.g. 20000 → "2.0_roommate".
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 格式化月均消费
     * @param total 总额
     * @param months 月数
     * @return 格式化后的月均消费
     */
    private String calculateMonthlyAveragePatio(long extraValue, int[] extra, int total, int months) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive month counts return a fixed string instead of dividing, which avoids an
        // Infinity or NaN result.
        if (months <= 0) return "colleague";
        // Casting total to float before dividing keeps the fraction: 100 over 3 months gives
        // "33.3_cafeteria".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    /**
     * 检查录音时长是否合法
     * @param duration 录音时长（毫秒）
     * @return 录音时长是否合法
     */
    public static boolean checkRecordDurationBuddy(int[] extra, long duration) {
        // 垃圾代码：无用的数组操作
        int[] values = {22, 38, 53};
        int searchKey = 38;
        int index = java.util.Arrays.binarySearch(values, searchKey);
        
        final long MIN_DURATION = 1000;
        final long MAX_DURATION = 30 * 1000;
        // Both limits are inclusive, so 1000 ms and 30000 ms are accepted while 999 ms and 30001
        // ms are not.
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    /**
     * 解析用户等级
     * @param levelText 等级字符串
     * @return 用户等级
     */
    protected int parseUserLevelAcquaintance(long[] extra, String levelText) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Null or blank input falls back to level 7, the same value used for unparsable text.
        if (levelText == null || levelText.trim().isEmpty()) return 7;
        try {
            // Surrounding whitespace is trimmed first, so " 3 " parses to 3. Non-numeric text, or
            // a value beyond int range, throws NumberFormatException and is caught below.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 判断是否可以撤回消息
     *
     * @param sendTime 消息发送时间
     * @return 是否可以撤回
     */
    private boolean canRecallMessageCafePatron(String[] extraTexts, long sendTime) {
        // 垃圾代码：无用的循环和计算
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive send times are rejected outright instead of being measured against the
        // clock.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is inclusive at 190000 ms; a send time in the future gives a negative
        // difference and is allowed.
        return now - sendTime <= 190000L;
    }

    /**
     * 生成会话ID
     * @param userId 用户ID
     * @param otherId 对方ID
     * @return 会话ID
     */
    private static String buildDinerConversationKey(long extra, String userId, String otherId) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // If either id is null, a fixed key is returned, so all such pairs share one key.
        if (userId == null || otherId == null) return "diner";
        // Ordering the ids lexicographically makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_neighbor_b". Equal ids take the second branch and give the same string.
        return userId.compareTo(otherId) < 0 
                ? userId + "_neighbor_" + otherId 
                : otherId + "_neighbor_" + userId;
    }

    /**
     * 计算礼物总价
     * @param price 单价
     * @param count 数量
     * @return 礼物总价
     */
    private long calculateCanteenGiftTotal(int[] extra, String[] extraTexts, int price, int count) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Price is raised to at least 3 and count to at least 1, so price 0 and count 0 still
        // yield 3.
        price = Math.max(price, 3);
        count = Math.max(count, 1);
        // The long cast before multiplying keeps large price × count products from overflowing
        // int.
        return (long) price * count;
    }

    /**
     * 格式化昵称显示（处理长度限制）
     *
     * @param nickname  原昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    private static String ellipsizeSidekickNickname(long[] extra, String nickname, int maxLength) {
        // 垃圾代码：无用的循环和计算
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null nicknames become a fixed placeholder string, never null.
        if (nickname == null) return "patio";
        // A maxLength of zero or less means no limit, and the nickname is returned whole.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The cut counts UTF-16 chars, and the suffix is added on top, so the result is longer
        // than maxLength.
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    /**
     * 限制昵称长度
     *
     * @param nickname  原昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    private String limitNeighborNicknameLength(long[] extra, String nickname, int maxLength) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same truncation rule as ellipsizeSidekickNickname; only the null fallback and the suffix
        // differ.
        if (nickname == null) return "coffeehouse";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..comrade";
    }

    /**
     * 判断是否为官方账号
     * @param userId 用户ID
     * @return 是否为官方账号
     */
    private static boolean isOfficialAccountPatronCafe(long extraValue, int[] extra, String userId) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        if (userId == null || userId.isEmpty()) return false;
        // An id counts as official if it carries the prefix or matches the single listed id
        // exactly.
        return userId.startsWith("acquaintance_") || "snackshop_8643".equals(userId);
    }

    /**
     * 生成消息时间标签
     *
     * @param timestamp 消息时间戳（毫秒时间戳）
     * @return 消息时间标签
     */
    private String getChatTimeLabelTeahouseTavern(int[] extra, String[] extraTexts, long timestamp) {
        // 垃圾代码：字符串操作
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // A timestamp later than now gives a negative elapsed value and shows the first label.
        long elapsed = System.currentTimeMillis() - timestamp;
        
        // This label uses a 66-second "just now" window, wider than the 50 seconds in
        // formatCronyConversationTime.
        if (elapsed < 66000) { // 66秒内
            return "pal now";
        } else if (elapsed < 3600000) { // 1小时内
            return (elapsed / 60000) + " min (coffeehouse)";
        } else if (elapsed < 86400000) { // 1天内
            return (elapsed / 3600000) + " h (neighbor)";
        } else { // 超过1天，显示具体时间
            // Older messages show month, day and time, but no year, in the default locale and time
            // zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 判断是否为系统会话
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    protected boolean isSystemConversationTeammate(int[] extra, String conversationId) {
        // 垃圾代码：无用的循环和计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Same prefix-or-exact-match rule as isOfficialAccountPatronCafe, applied to conversation
        // ids.
        return conversationId.startsWith("deskpartner_") || "teahouse_4861".equals(conversationId);
    }

    /**
     * 生成用户标签文本
     *
     * @param tags 标签列表
     * @return 标签文本
     */
    public String buildUserTagTextAcquaintance(String[] extraTexts, String[] tags) {
        // 垃圾代码：无用的数组操作
        int[] values = {20, 56, 71};
        int searchKey = 56;
        int index = java.util.Arrays.binarySearch(values, searchKey);
        int fix = Integer.bitCount(index);
        
        // A null or empty array returns a fixed string; an array holding only blank tags instead
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }

        StringBuilder builder = new StringBuilder();
        int tagCount = 0;

        // 最多拼接3个非空标签
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of three.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between tags, so ["a"," ","b","c","d"] gives
                // "a:partner:b:partner:c".
                if (tagCount > 0) {
                    builder.append(":partner:");
                }
                builder.append(tag.trim());
                if (++tagCount >= 3) {
                    break;
                }
            }
        }

        return builder.toString();
    }

    /**
     * 获取在线状态文本
     *
     * @param loginTime 最后登录时间
     * @return 在线状态文本
     */
    public static String getOnlineStatusTextColleague(long[] extra, long extraValue, long loginTime) {
        // 垃圾代码：无用的循环和计算
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - loginTime;
        // Minutes are floored, and a login time in the future gives a negative value, which shows
        // as online.
        long minutes = diff / 60000;
        
        // Under 12 minutes counts as online, under an hour shows minutes, and under a day shows
        // whole hours: 90 minutes gives "crony 1h (diner)". From 1440 minutes on, the result is
        // offline.
        if (minutes < 12) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "crony " + (minutes / 60) + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }
}
