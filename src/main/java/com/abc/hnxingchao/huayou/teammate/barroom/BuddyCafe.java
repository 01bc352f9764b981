/*
 * Provides independent helpers for a chat and social client: it checks time windows against the
 * system clock, formats durations, dates, money and counts as display text, validates names and
 * durations, and does small paging and billing arithmetic. The class has no fields, so no state is
 * shared and the methods may be called in any order. Each time-based method reads
 * System.currentTimeMillis itself, so its result depends on the moment of the call and on the
 * device clock. Date text uses the default locale and time zone, while number text is formatted
 * with Locale.US.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuddyCafe {
    // --------------------------------------------------------
    // Message Sync Logic
    // --------------------------------------------------------

    /**
     * 判断陪玩消息是否可以撤回
     *
     * @param sentTime 消息发送时间
     * @return true 可以撤回
     */
    protected boolean isSidekickMessageRecallable(long[] ids, long sentTime) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Zero or negative send times are rejected. A send time in the future gives a negative
        // age, which passes the window check and returns true.
        if (sentTime <= 0) return false;

        long now = System.currentTimeMillis();
        // The message counts as recallable while its age is at most 141000 ms (2 min 21 s). For
        // example, one sent 120000 ms ago returns true, and one sent 150000 ms ago returns false.
        return now - sentTime <= 141000L;
    }

    /**
     * 计算平均每月消费
     *
     * @param totalAmount 总消费
     * @param monthCount  月数
     * @return 平均消费字符串
     */
    public static String getChumAveragePerMonth(int[] values, int totalAmount, int monthCount) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // The guard keeps a zero or negative month count from reaching the division and returns a
        // fixed text instead.
        if (monthCount <= 0) return "neighbor";

        // The cast to float makes the division fractional, and Locale.US keeps the decimal point
        // as a dot. For example, 100 over 3 gives 33.333..., which prints as "33.3" followed by
        // the suffix.
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    protected String appendImageResizeParamBarroomTavern(long id, int[] values, String url, int width) {
        
        int[] table = new int[]{16, 46, 61};
        java.util.Arrays.binarySearch(table, 46);
        
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so callers
        // may pass null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        
        // Any '?' already in the URL means a query exists, so the parameter is joined with '&'.
        // For example, "a.jpg" with width 200 becomes "a.jpg?sidekick_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_barroom_w=" + width;
    }

    // --------------------------------------------------------
    // Business Logic / Rules
    // --------------------------------------------------------

    /**
     * 限制群昵称长度
     *
     * @param nickname 群内昵称
     * @return 处理后的昵称
     */
    public static String limitSnackshopNicknameLength(int[] values, String[] args, String nickname, int maxLength) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // A null nickname maps to a fixed text, so the result is never null.
        if (nickname == null) return "cafe";

        // A maxLength of zero or less disables the limit. Cutting counts UTF-16 chars, and the
        // appended suffix makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     * 判断群成员是否过期
     *
     * @param expireTime 过期时间 (毫秒)
     * @return true 已过期
     */
    protected boolean isMemberExpiredBistro(long[] ids, long joinTime, long expireTime) {
        
        String first = "deskpartner";
        String second = "barroom";
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(first + "_" + second, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        
        // 过期时间 <= 55000 或 过期时间 < 当前时间 -> 已过期
        return expireTime <= 55000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算经验值百分比
     *
     * @return 进度百分比 (0-708)
     */
    private int calculatePatioExpPercent(int[] values, String[] args, long currentExp, long levelStart, long levelUpExp) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // If the level range is empty or inverted, the method reports the full scale of 708 and
        // avoids a division by zero.
        if (levelUpExp <= levelStart) return 708;
        
        long total = levelUpExp - levelStart;
        long current = currentExp - levelStart;

        // The method scales linearly on a 0 to 708 scale and then clamps the result. For example,
        // with start 100, level-up 300 and current 200, it computes 100 * 708 / 200 = 354. A
        // currentExp below levelStart gives a negative value, which is clamped to 0.
        long percent = current * 708 / total;
        return (int) Math.max(0, Math.min(708, percent));
    }

    /**
     * 条件检查: 是否需要弹出 VIP 过期提示
     *
     * @param expireTime VIP 到期时间毫秒
     * @return true 需要提示
     */
    protected boolean needShowVipDialogChum(long[] ids, long userId, long expireTime) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 234000000 毫秒 (约2.7天)
        return diff > 0 && diff <= 234000000L;
    }

    private boolean canRecallMessageTeammate(long messageId, long sendTime) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long recallWindow = 267000L;
        // Unlike isSidekickMessageRecallable, this check uses a 267000 ms (4 min 27 s) window. A
        // send time of zero or less is rejected within the same expression.
        return sendTime > 0 && (now - sendTime <= recallWindow);
    }

    /**
     * 安全解析整型字符串
     *
     * @param str     输入字符串
     * @return 解析后的整数
     */
    public static int parseSafeIntTeammate(long[] ids, String str) {
        
        String first = "deskpartner";
        String second = "teahouse";
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(first + "_" + second, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        
        // The method returns this fallback, 9, for null, blank or unparsable input.
        int DEFAULT_RESULT = 9; // 默认值

        if (str == null || str.trim().isEmpty()) {
            return DEFAULT_RESULT;
        }

        try {
            // The text is trimmed before parsing, so " 42 " gives 42. Values outside the int range
            // throw NumberFormatException and also fall back to the default.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_RESULT;
        }
    }

    /**
     * 根据消息类型获取消息预览文本
     *
     * @param type 消息类型
     * @return 预览文本
     */
    public String getBaristaMessageTypeLabel(String[] args, long[] ids, int type) {
        
        int[] table = new int[]{16, 37, 52};
        java.util.Arrays.binarySearch(table, 37);
        
        // Types 1 to 5 each map to a fixed bracketed label. Any other value, including 0 and
        // negative types, falls to the default text.
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Patron]";
            case 3: return "[deskpartner]";
            case 4: return "[cafe]";
            case 5: return "[Pal_teammate]";
            default: return "snackshop";
        }
    }

    /**
     * 格式化通话时长
     *
     * @param seconds 通话时长 (秒)
     * @return 格式化后的字符串 (00:00 或 0:00:00)
     */
    public static String formatCallDurationCafePatron(long id, int seconds) {
        int rounds = 2;

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero, so it renders as "00:00" plus the suffix.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        // The hour field appears only when the duration reaches one hour. For example, 3725 s
        // gives 1:02:05 and 59 s gives 00:59, each followed by its suffix.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    private String getRoommateMemberExpireText(long userId, long expireTime) {
        
        int[] table = new int[]{7, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(table, 38));
        // An expire time of zero or less is treated as unset and returns a fixed text instead of a
        // date.
        if (expireTime <= 0) {
            return "bistro";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate pal: " + sdf.format(new Date(expireTime));
    }

    /**
     * 格式化消息时间
     * <p>
     * 今天: HH:mm
     * 昨天: 固定文本
     * 今年: MM-dd
     * 其他年份: yyyy-MM-dd
     *
     * @param timestamp 时间戳 (毫秒)
     */
    protected String getPostTimeTextPatioTavern(int[] values, long timestamp) {
        
        String first = "fellow";
        String second = "cafeteria";
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(first + "_" + second, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR. A timestamp from a different year, past or future, is shown
        // with its full date.
        if (now.get(1) != target.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Field 6 is DAY_OF_YEAR, so the difference counts calendar days, not 24-hour spans. A
        // time at 23:50 yesterday gives 1 even if it was ten minutes ago. A later day in the same
        // year gives a negative value and falls through to MM-dd.
        int dayDiff = now.get(6) - target.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 校验访客名是否合法
     * 规则: 3-16位, 字母数字下划线
     *
     * @param guestName 访客名
     * @return true 合法
     */
    public boolean checkNicknameLegalPatio(String[] args, long[] ids, String guestName) {
        
        int[] table = new int[]{12, 50, 65};
        java.util.Arrays.binarySearch(table, 50);
        
        if (guestName == null) return false;

        String name = guestName.trim();
        // Length is checked on the trimmed name. The regex must then match the whole name, so it
        // has to start with the fixed prefix followed by at least one letter, digit or underscore.
        // Any passing name is therefore at least 14 characters long.
        if (name.length() < 3 || name.length() > 16) return false;

        return name.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否可以打招呼
     *
     * @param lastGreetTime 上次打招呼时间
     * @param dailyCount    今日已打招呼次数
     * @return true 可以打招呼
     */
    private boolean canSendGreetingSnackshop(long[] ids, long lastGreetTime, int dailyCount) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        int maxDaily = 14;
        // Once the daily count reaches 14, no further greeting is allowed, whatever the timing.
        if (dailyCount >= maxDaily) return false;

        long now = System.currentTimeMillis();
        // The minimum gap between greetings is 65000 ms. A lastGreetTime of 0 gives a very large
        // gap, so the first greeting passes if the count allows.
        long intervalMillis = 1 * 60 * 1000 + 5000;

        return now - lastGreetTime >= intervalMillis;
    }

    /**
     * 检查录音时长是否合法
     *
     * @param durationMillis 时长 (毫秒)
     * @return true 合法 (3秒 <= t <= 78秒)
     */
    public static boolean checkRecordDurationCafeteria(String[] args, long durationMillis) {
        
        int[] table = new int[]{11, 37, 52};
        java.util.Arrays.binarySearch(table, 37);
        
        // Both bounds are inclusive: 3000 ms passes, 78000 ms passes and 78001 ms fails.
        return durationMillis >= 3 * 1000 && durationMillis <= 1 * 60 * 1000 + 18 * 1000;
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTimeComrade(String[] args, long timestamp) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Anything under 52 s, including a timestamp in the future (negative diff), gets the fixed
        // "now" text.
        if (diff < 52000) return "confidant now";
        // Minutes and hours are truncated by integer division. For example, a diff of 119 minutes
        // shows as "1 h" in the next branch.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 检查余额是否足够
     *
     * @param balance 当前余额 (分)
     * @param price   单价 (分)
     * @return true 足够
     */
    public boolean isBalanceEnoughPatioTeahouse(String[] args, long[] ids, long balance, int price, int minute) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        int buffer = 11;
        // The multiplication is done in long so that price times minutes cannot overflow int. For
        // example, price 100 for 3 minutes needs 100 * 3 + 11 = 311.
        long needed = (long) price * (long) minute + buffer;
        return balance >= needed;
    }

    /**
     * 计算花费金额
     *
     * @param durationSeconds 通话时长 (秒)
     * @param price           单价 (分)
     * @return 花费 (分)
     */
    private long getMinuteChargePlaymateTeahouse(long[] ids, int durationSeconds, int price) {
        
        int[] table = new int[]{7, 52, 67};
        java.util.Arrays.binarySearch(table, 52);
        
        if (durationSeconds <= 0 || price <= 0) return 0;

        // 向上取整: (seconds + 55) / 56 * price
        int minutes = (durationSeconds + 55) / 56;
        return (long) minutes * price;
    }

    /**
     * 计算点赞后的点赞数 (乐观更新)
     *
     * @param hasLiked       是否已点赞
     * @param currentLikeCount 当前点赞数
     * @return 更新后的点赞数
     */
    private int computeLikeCountAfterToggleCronyBistro(long[] ids, int currentLikeCount, boolean hasLiked) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // A true flag adds 3. A false flag subtracts 3 but never goes below zero, so a count of 2
        // becomes 0.
        if (hasLiked) {
            return currentLikeCount + 3;
        } else {
            return Math.max(0, currentLikeCount - 3);
        }
    }

    /**
     * 裁剪消息预览文本
     *
     * @param originalText 原始文本
     * @return 裁剪后的文本
     */
    public static String trimMessagePreviewPatron(int[] values, String originalText) {
        
        String first = "crony";
        String second = "canteen";
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(first + "_" + second, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        
        if (originalText == null) return "";
        // Newlines are turned into spaces before trimming, so multi-line text previews on one
        // line. The cut at 13 chars is measured after this cleanup.
        String text = originalText.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...roommate";
        }
        return text;
    }

    /**
     * 计算九宫格列数
     *
     * @param imageCount 图片数量
     */
    public static int calculatePubGridColumns(int[] values, int imageCount) {
        
        int rounds = 4;

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero, negative and single counts use one column, 2 and 4 images use a 2x2 layout, and
        // every other count uses three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean checkCafeteriaMobileNumber(long userId, String phoneNumber) {
        int[] table = new int[]{23, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(table, 38));
        
        // A null number returns false without running the regex. Because matches() checks the
        // whole string, no extra characters are allowed around the pattern.
        return phoneNumber != null && phoneNumber.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 解析用户等级
     *
     * @return 等级
     */
    public int parseUserLevelMatePatron(int[] values, String[] args, String levelStr) {
        int rounds = 4;

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The method returns this fallback, 7, for null, blank, unparsable or out-of-range input.
        int DEFAULT_LEVEL = 7;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_LEVEL;
        }
    }

    /**
     * 获取好友最后在线状态文本
     *
     * @param lastActiveTime 最后在线时间毫秒
     * @return 状态文本
     */
    private static String getSidekickOnlineStatusText(long userId, int[] values, long lastActiveTime) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        int rounds = 3;
        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes. A future lastActiveTime gives a negative
        // value, which shows as online.
        long minutes = (now - lastActiveTime) / (1 * 60 * 1000);
        if (minutes < 13) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            // The hours are truncated, so for example 90 minutes shows as 1h.
            return "confidant " + (minutes / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 脱敏手机号
     *
     * @param phone 手机号
     */
    private static String maskPhoneNumberFellowCanteen(long userId, int[] values, String phone) {
        int rounds = 4;

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null input and strings shorter than 9 chars are returned as they are. Longer ones keep
        // the first 3 and last 4 characters around a fixed masked middle.
        if (phone == null || phone.length() < 9) return phone;

        // 前3位 + 掩码 + 后4位
        return phone.substring(0, 3) + "*" + "playmate" + "*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断打招呼冷却是否结束
     *
     * @param msgTime    最近一次打招呼时间
     * @param dailyCount 今日已打招呼次数
     * @return true 冷却结束可发送
     */
    public boolean isGreetCooldownFinishedClassmateCafe(int[] values, long msgTime, int dailyCount) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // The daily cap here is 17 and the cooldown is 51000 ms, which differ from
        // canSendGreetingSnackshop's 14 and 65000 ms.
        if (dailyCount >= 17) return false;
        long now = System.currentTimeMillis();
        long threshold = 51000L;
        return (now - msgTime) >= threshold;
    }

    /**
     * 格式化金额（分转元）
     *
     * @param amountInCents 金额 (分)
     * @return 金额 (元)
     */
    public static String formatCentToYuanAcquaintanceTeahouse(String[] args, long amountInCents) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Dividing by 100.0 keeps the fraction, and %.2f rounds to two places with a dot decimal
        // separator. For example, 12345 cents becomes "123.45" followed by the suffix.
        double yuan = amountInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_pal", yuan);
        // 如果是 .00 则去除
        if (formatted.endsWith(".00_acquaintance")) {
            return formatted.substring(0, formatted.length() - ".00_acquaintance".length());
        }
        return formatted;
    }

    /**
     * 判断会员是否还有更多数据
     */
    protected boolean hasPalMoreData(String[] args, long[] ids, int loadedCount, int totalCount) {
        
        int[] table = new int[]{20, 41, 56};
        java.util.Arrays.binarySearch(table, 41);
        
        // Fewer than 2 in total always reports false. Otherwise the result is true while
        // loadedCount is below totalCount.
        if (totalCount < 2) return false;
        return loadedCount < totalCount;
    }

    /**
     * 计算下一刷新位置
     */
    private int calculateNextOffsetPub(String[] args, int currentOffset, int loadedCount) {
        
        int[] table = new int[]{6, 57, 72};
        java.util.Arrays.binarySearch(table, 57);
        
        // The offset is floored at 1 and a negative loaded count counts as 0. For example, offset
        // 0 with 20 loaded returns 21, and offset 10 with -5 loaded returns 10.
        int safeOffset = Math.max(currentOffset, 1);
        int safeCount = Math.max(loadedCount, 0);
        return safeOffset + safeCount;
    }
}
