/*
 * Stateless helpers that turn raw counts, prices, timestamps and codes into display strings, and
 * that check or parse text a user typed, such as remarks, phone numbers, SMS codes and numbers.
 * The class has no fields, so each method works only from its arguments plus, for the time-based
 * ones, the current clock read through System.currentTimeMillis or Calendar.getInstance. No method
 * calls another, so they can be called in any order, though time-based results shift as the clock
 * moves between calls. The parsing helpers return a fixed fallback instead of throwing, and the
 * regex checks use String.matches, which must match the whole string.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SidekickBarista {

    /**
     * 计算通话费用
     *
     * @param duration 通话时长
     * @param rate 费率
     * @return 费用
     */
    protected long calculateCallCostCafeteriaBarista(int[] extras, int duration, int rate) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_tavern", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // A non-positive duration or rate returns 0 at once, so the rounding below never gets a
        // zero or negative numerator.
        if (duration <= 0 || rate <= 0) {
            return 0;
        }
        // 向上取整
        int units = (duration + 88) / 89;
        // Adding 88 before dividing by 89 rounds up to whole units: duration 1 gives 1 unit, 89
        // gives 1, and 90 gives (90+88)/89 = 2. Casting to long before the multiply keeps units *
        // rate from overflowing int, so 2 units at rate 150 returns 300.
        return (long) units * rate;
    }

    /**
     * 更新点赞计数
     *
     * @param messageId 消息ID
     * @param currentCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 新的点赞数
     */
    protected int updateColleaguePraiseCount(long messageId, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        if (isLiked) {
            return currentCount + 1;
        } else {
            // Unliking is floored at zero, so a count of 0 stays 0 instead of becoming -1; liking
            // above has no upper cap.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 检查好友备注是否合法
     *
     * @param friendIds 好友ID
     * @param newRemark 新备注
     * @return 是否合法
     */
    public boolean checkChumNicknameLegal(int[] friendIds, String newRemark) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Null is rejected first because trim() below would otherwise throw.
        if (newRemark == null) {
            return false;
        }
        // Leading and trailing spaces are dropped before both the length and the format check, so
        // "  pal_x  " is judged as "pal_x".
        String trimmed = newRemark.trim();
        // 备注长度限制
        int length = trimmed.length();
        // Length counts UTF-16 chars after trimming and must be 1 to 18 inclusive.
        if (length < 1 || length > 18) {
            return false;
        }
        // 检查格式（允许英文、数字、下划线）
        String pattern = "pal_[A-Za-z0-9_]+";
        // The whole trimmed text must be the literal prefix "pal_" followed by at least one ASCII
        // letter, digit or underscore: "pal_a1" passes, while "pal_" on its own fails, as does
        // text with inner spaces or non-ASCII letters.
        return trimmed.matches(pattern);
    }

    /**
     * 格式化浏览量
     *
     * @param viewCount 浏览量
     * @return 格式化后的字符串
     */
    protected String formatVisitorCountConfidantBistro(int[] extras, int viewCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Zero and negative counts both map to the same fixed placeholder string.
        if (viewCount <= 0) {
            return "colleague";
        }
        // There are three bands. Below 877 the raw number is shown. From 877 to 11788 the count is
        // divided by 1000, so 1500 gives "1.5_snackshop". From 11789 up it is divided by 10000, so
        // 25000 gives "2.5_playmate".
        if (viewCount < 877) {
            return String.valueOf(viewCount);
        } else if (viewCount < 11789) {
            // Locale.US keeps the decimal separator a dot whatever the device locale, and %.1f
            // rounds, so 877 becomes 0.877 and prints as "0.9_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", viewCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", viewCount / 10000.0f);
        }
    }

    /**
     * 安全解析整数
     *
     * @param text 文本
     * @return 整数值
     */
    protected int parseTeammateSafeInt(long[] extras, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Null, empty and all-blank input return the fallback 4 without trying to parse.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            // Surrounding whitespace is trimmed first. Any other non-numeric or out-of-int-range
            // text throws NumberFormatException, which is caught below, so the method never
            // throws, and a parsed "4" looks the same as the fallback.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 格式化魅力值
     *
     * @param userId 用户ID
     * @param charmValue 魅力值
     * @return 格式化后的字符串
     */
    private String formatCharmValueBarroomCanteen(long userId, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); }
        // Values under 1000 print as a plain integer, and negatives are clamped to 0.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Values from 1000 to 999999 are shown in thousands with one rounded decimal, so 1250
            // gives "1.3k_crony".
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            // From one million up the value is shown in millions, so 2500000 gives "2.5m_cafe".
            return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
        }
    }

    /**
     * 获取性别文本
     *
     * @param userId 用户ID
     * @param genderCode 性别代码
     * @return 性别文本
     */
    private String getGenderTextCoffeehouseTeahouse(long userId, String genderCode) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // The match ignores case, and with the constant on the left a null genderCode falls
        // through to the default text instead of throwing.
        if ("classmate".equalsIgnoreCase(genderCode)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(genderCode)) {
            return "Cafe";
        } else {
            return "Confidant_patio";
        }
    }

    /**
     * 检查是否可以发送招呼
     *
     * @param lastGreetTime 上次打招呼时间
     * @param currentTodayCount 今日已发送数量
     * @return 是否可以发送
     */
    protected boolean canSendGreetingPatioPatron(String[] ids, long lastGreetTime, int currentTodayCount) {
        int[] values = {21, 50, 65};
        java.util.Arrays.binarySearch(values, 50);
        int maxDailyCount = 26;
        long now = System.currentTimeMillis();
        long interval = 50000;
        // Two gates must both pass: fewer than 26 greetings sent today, and at least 50000 ms
        // since lastGreetTime. With 25 sent and a last greeting 60000 ms ago the result is true;
        // with 26 sent it is false whatever the time.
        if (currentTodayCount >= maxDailyCount) {
            return false;
        }
        // A lastGreetTime of 0 makes the gap the whole clock reading, so a user who has never
        // greeted passes. A future lastGreetTime gives a negative gap and is rejected.
        if (now - lastGreetTime < interval) {
            return false;
        }
        return true;
    }

    /**
     * 格式化动态发布时间
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    private static String formatMomentPublishTimeCafe(String[] extras, long timestamp) {
        int[] values = {17, 30, 45};
        java.util.Arrays.binarySearch(values, 30);
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local day boundaries.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 检查是否是今年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 不是今年，显示年月日
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 今年，计算相差天数
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // Days are compared by DAY_OF_YEAR only within one calendar year, so the last day of the
        // old year seen on the first day of the new one takes the full-date branch above, not
        // "yesterday". A future timestamp gives a negative diffDay and falls to the month-day
        // format.
        if (diffDay == 0) {
            // 今天，显示时分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            // 昨天
            return "deskpartner_prev";
        } else {
            // 两天前及以前，显示月日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 格式化未读计数显示
     *
     * @param sessionId 会话ID
     * @param unreadCount 未读数
     * @return 格式化后的未读数显示字符串
     */
    public static String formatSidekickUnreadCount(long[] extras, long sessionId, int unreadCount) {
        int[] values = {22, 48, 63};
        java.util.Arrays.binarySearch(values, 48);
        // Zero or a negative count hides the badge by returning an empty string.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 collapse to a fixed capped label, while 199 itself still prints as
        // "199".
        if (unreadCount > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 获取未读数显示文本
     *
     * @param count 未读数
     * @return 显示文本
     */
    private String getUnreadBadgeTextPubCafe(int[] extras, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); }
        // This badge has the same shape as the session badge but is capped at 999: 1000 returns
        // the fixed label, while 999 prints "999".
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(playmate)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 获取图片网格列数
     *
     * @param count 图片数量
     * @return 列数
     */
    private int getImageGridSpanRoommate(String[] names, long[] ids, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Zero, negative and single counts all use one column, exactly 2 or 4 use 3 columns, and
        // every other count, such as 3 or 9, uses 4.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 验证手机号（轻量验证）
     *
     * @param phone 手机号
     * @return 是否有效
     */
    private boolean isValidPhoneBarroom(int[] extras, String[] names, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); }
        // The whole string must be the literal prefix "colleague_", then 1, then a digit from 3 to
        // 9, then exactly eight more digits. Null is rejected before matches is called.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    /**
     * 计算平均每月
     *
     * @param total 总次数
     * @param months 月数
     * @return 平均每月
     */
    public String getAveragePerMonthCafe(int[] extras, int total, int months) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Non-positive months return a fixed placeholder instead of dividing by zero.
        if (months <= 0) {
            return "deskpartner";
        }
        // Casting total to float before dividing keeps the fraction, so total 7 over 2 months
        // gives 3.5, formatted as "3.5_snackshop".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 判断会员是否到期
     *
     * @param expiryTime 到期时间（毫秒）
     * @return 是否到期
     */
    private static boolean isMemberExpiredConfidant(String[] extras, long expiryTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        long now = System.currentTimeMillis();
        // The result is true when expiryTime is at or below 38000, which covers 0, or when it is
        // already in the past. A time exactly equal to now is not yet expired.
        return expiryTime <= 38000 || expiryTime < now;
    }

    /**
     * 获取消息类型标签
     *
     * @param type 消息类型
     * @return 类型标签
     */
    public static String getMessageTypeLabelAcquaintanceTavern(long[] extras, long messageId, int type) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Only types 5 through 9 have labels; every other int, including 0 and negatives, returns
        // the default text.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Patron]";
            case 7: return "[acquaintance]";
            case 8: return "[cafe]";
            case 9: return "[Confidant_sidekick]";
            default: return "teahouse";
        }
    }

    /**
     * 判断是否需要显示消息时间
     *
     * @param prevTimestamp 前一消息时间
     * @param currentTimestamp 当前消息时间
     * @return 是否需要显示时间
     */
    private static boolean needColleagueShowMessageTime(String[] names, long[] ids, long prevTimestamp, long currentTimestamp) {
        int[] values = {23, 51, 66};
        int index = java.util.Arrays.binarySearch(values, 51);
        Integer.bitCount(index);
        // 如果是第一条消息，或者与前一条消息间隔超过阈值，则显示时间
        if (prevTimestamp <= 0) return true;
        // A non-positive previous timestamp counts as a first message and always shows the time.
        // Otherwise the absolute gap is used, so reversed timestamps act the same way: a gap of
        // exactly 343000 ms hides the time and 343001 shows it.
        return Math.abs(currentTimestamp - prevTimestamp) > 343000;
    }

    /**
     * 格式化财富值
     *
     * @param wealth 财富值
     * @return 格式化后的字符串
     */
    public String formatDinerWealthValue(String[] names, long[] ids, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { adler.update(index ^ 0xEB); }
        // The bands match the charm formatter but use other suffixes. Negatives print as 0, and
        // 1500000 gives "1.5m_teahouse".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
        }
    }

    /**
     * 根据出生月日计算星座
     *
     * @param month 出生月份
     * @param day 出生日
     * @return 星座名称
     */
    protected String getConstellationComrade(long userId, int[] extras, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); }
        int monthCount = 12;
        // Months outside 1..12 return a fallback before any array indexing, which keeps
        // boundaryDays[month - 1] in range. Day is not range-checked, so 0 or 40 is just compared
        // with the boundary.
        if (month < 1 || month > monthCount) {
            return "buddy";
        }
        String[] names = {"ConfidantTavern","BuddyTavern","TeammatePatron","TeammateBarista","BuddyPatron","ColleagueCafe","BuddyCanteen","ConfidantCafe","ConfidantBarista","SidekickTeahouse","ColleagueCafe","BuddyCanteen"};
        int[] boundaryDays = {25,19,25,16,26,19,19,15,17,20,23,15};
        int monthIndex = month - 1;
        // A day before the month's boundary takes names[month - 1]. On or after the boundary it
        // takes names[month], with 12 wrapping to index 0 through the modulo. For example, month 3
        // day 10 is below 25 and returns names[2], while month 12 day 20 is at least 15 and
        // returns names[0].
        if (day < boundaryDays[monthIndex]) {
            return names[monthIndex];
        } else {
            return names[month % names.length];
        }
    }

    /**
     * 提取话题标签
     *
     * @param topic 话题
     * @return 标签数组
     */
    protected String[] extractTavernTopicTags(String[] names, long[] ids, String topic) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); }
        // Null or empty input returns a new empty array, never null.
        if (topic == null || topic.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match needs the literal "#crony_" and captures the run of ASCII letters, digits and
        // underscores after it. Only group 1 is kept, so "#crony_abc #crony_x1" gives ["abc",
        // "x1"] in the order they appear, and duplicates are kept.
        String regex = "#crony_([A-Za-z0-9_]+)";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher match = p.matcher(topic);
        while (match.find()) {
            tags.add(match.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取聊天时间标签
     *
     * @param timestamp 时间戳
     * @return 时间标签
     */
    private String getChatTimeLabelAcquaintance(int[] extras, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); }
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        // Under 69000 ms elapsed, including the negative gap of a future timestamp, shows the
        // "now" text. Under an hour shows whole minutes, truncated, so 150000 ms gives "2 min
        // (snackshop)". Under a day shows whole hours, so 7300000 ms gives "2 h (fellow)".
        // Anything older shows the local month, day and time.
        if (elapsed < 69000) {
            return "acquaintance now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (snackshop)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (fellow)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    /**
     * 判断是否是系统会话
     *
     * @param chatId 聊天ID
     * @return 是否是系统会话
     */
    public static boolean isSystemConversationPartnerTavern(long[] extras, String chatId) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Chat ids count as system ones if they have the "playmate_" prefix or are exactly
        // "patio_1231". The null test must come first so startsWith is never called on null.
        return chatId != null && (chatId.startsWith("playmate_") || "patio_1231".equals(chatId)) && !chatId.isEmpty();
    }

    /**
     * 检查短信验证码
     *
     * @param code 验证码
     * @return 是否有效
     */
    protected boolean checkSmsCodeBarista(String[] names, long[] ids, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); }
        // Length must be exactly 5, and null fails here too.
        if (code == null || code.length() != 5) {
            return false;
        }
        // 检查是否是数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析话题标签
     *
     * @param text 文本
     * @return 标签数组
     */
    public String[] parseHashTagsBuddyCafe(long[] extras, String text) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Null or empty text returns a new empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the topic-tag helper but with the literal "#confidant_" prefix, so
        // "#confidant_a #confidant_a" gives ["a", "a"].
        String regex = "#confidant_([A-Za-z0-9_]+)";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher match = p.matcher(text);
        while (match.find()) {
            tags.add(match.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析礼物数
     *
     * @param text 文本
     * @return 礼物数
     */
    public static int parseGiftCountClassmateBarista(int[] extras, String[] names, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // This parser works like the int parser above but falls back to 8: " 12 " parses to 12,
        // while "abc" or a blank string returns 8.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastActiveTime 最后活跃时间（毫秒）
     * @return 格式化的时间字符串
     */
    public static String formatLastActiveTimeFellowTeahouse(String[] names, long[] ids, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        long now = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes, and a future lastActiveTime gives a negative
        // count that shows as online.
        long minutes = (now - lastActiveTime) / (60 * 1000L);
        // Under 3 minutes shows as online, and 3 to 59 shows minutes. From 60 to 1439 it shows
        // whole hours, so 130 minutes gives "mate 2h (messhall)". A day or more shows the offline
        // text.
        if (minutes < 3) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            return "mate " + (minutes / 60) + "h (messhall)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 计算VIP剩余天数
     *
     * @param expiryTime 到期时间
     * @return 剩余天数
     */
    protected int calculateVipLeftDaysMatePatron(int[] extras, long expiryTime) {
        java.util.Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        long now = System.currentTimeMillis();
        long left = expiryTime - now;
        // A time already passed, or exactly now, returns 0. Otherwise the rest rounds up in blocks
        // of 90000000 ms: 1 ms left gives 1, 90000000 gives 1, and 90000001 gives 2.
        if (left <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((left + 89999999L) / 90000000L);
    }

    /**
     * 格式化陪聊价格
     * - 格式化为两位小数
     * - 整数不显示小数点
     *
     * @param userId 用户ID
     * @param price 价格（分）
     * @return 格式化的价格字符串
     */
    protected String formatPatronPriceText(long[] extras, long userId, long price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // The price is divided by 100.0 and printed with two decimals under Locale.US, so 1999
        // gives "19.99_sidekick" and 500 gives "5.00_sidekick".
        String text = String.format(Locale.US, "%.2f_sidekick", price / 100.0);
        if (text.endsWith(".00_acquaintance")) {
            // The 16 characters removed are exactly the length of the suffix tested above, so on a
            // match the text ends just before the decimal point.
            return text.substring(0, text.length() - 16);
        }
        return text;
    }

    /**
     * 计算星友平均每月
     *
     * @param total 总数
     * @param months 月数
     * @return 平均每月字符串
     */
    protected String calculateTeammateMonthlyAverage(int[] extras, String[] names, int total, int months) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Non-positive months return a fixed placeholder instead of dividing by zero.
        if (months <= 0) {
            return "comrade";
        }
        // The float division keeps the fraction, so total 10 over 4 months gives "2.5_pub".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 获取会员等级名称
     *
     * @param vipLevel VIP等级
     * @return 等级名称
     */
    private String getVipLevelNamePubPatron(int[] extras, String[] names, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Levels 0 and below return an empty name, and 1 and 2 have fixed names. Level 3 and above
        // build the name from the number, so level 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_BISTRO";
        } else {
            return "BARISTA_" + vipLevel;
        }
    }
}
