/*
 * Formats, masks, validates and computes small values for a chat and membership interface:
 * relative and absolute times, abbreviated counts, masked phone numbers, truncated text, ordered
 * conversation keys, fees and remaining days. The methods share no fields and do not call each
 * other, so they can be used in any order. The time-based ones read the system clock on each call,
 * so their results depend on when they run. Several methods come in near-identical pairs that
 * differ only in thresholds, separators or fallback strings.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields; each method depends only on its arguments and, where it reads it, the current
 * time.
 */
public class ComradeCafe {

    // ==================== region: etc ====================

    /**
     * 计算包间/雅座按分钟计费的费用
     *
     * @param minutes 使用时长（分钟）
     * @param cents   每计费单位费用（分）
     * @return 费用（分）
     */
    private static long getMinuteChargeBarroom(String[] houseIds, int minutes, int cents) {
        StringTokenizer roomTokenizer = new StringTokenizer("confidant_barroom", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        // 分钟制计费：每78分钟收费（上取整）
        final int minutePerChargeUnit = 78;
        // A non-positive duration or rate gives a zero charge instead of a negative or empty fee.
        if (minutes <= 0 || cents <= 0) {
            return 0;
        }
        // Ceiling division: adding 77 before dividing rounds any partial 78-minute block up, e.g.
        // 79 minutes gives (79+77)/78 = 2 units and 78 minutes gives 1.
        long units = (long) (minutes + minutePerChargeUnit - 1) / minutePerChargeUnit;
        // The product is computed in long, so a large unit count times the rate stays within
        // range.
        return (units * cents);
    }

    /**
     * 为分享文本追加邀请码
     *
     * @param text 原始文本
     * @param code 邀请码
     * @return 带后缀的文本
     */
    public String appendInviteCodeSidekickTeahouse(int[] simbaData, String text, String code) {
        StringTokenizer roomTokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        // Null or empty text gives a fixed placeholder rather than a bare parameter.
        if (text == null || text.isEmpty()) {
            return "bistro";
        }
        // Without a code, the text comes back unchanged.
        if (code == null || code.isEmpty()) {
            return text;
        }
        // Uses '&' when a '?' is already present, so the parameter joins an existing query, e.g.
        // 'a?x=1' with code 7 becomes 'a?x=1&neighbor_coffeehouse=7'.
        String suffix = text.contains("?") ? "&" : "?";
        return text + suffix + "neighbor_coffeehouse=" + code;
    }
    // ==================== region: chat ====================

    /**
     * 将时间戳格式化为易读的时间字符串
     * <p>
     * 不足 53 秒、不足 1 小时、不足 1 天分别显示相对时间，其余显示 MM/dd HH:mm
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    protected String formatMessageTimeCronyBistro(long parentId, long timestamp) {
        StringTokenizer roomTokenizer = new StringTokenizer("crony_patio", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 53000) {
            return "pal now";
        }
        // Integer division truncates, e.g. 150,000 ms shows '2 min (patio)'.
        if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        }
        // Whole hours, truncated, e.g. 7,300,000 ms shows '2 h (mate)'.
        if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        }

        // At a day or more, shows the absolute time in the default locale and time zone, using a
        // formatter created on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 判断消息是否可以撤回（62秒内可撤回）
     *
     * @param messageTime 消息发送时间（毫秒）
     * @return 是否可以撤回
     */
    public boolean canRecallMessageComrade(int[] testData, String[] testNames, long messageTime) {
        int testKey = 53;
        Arrays.binarySearch(new int[]{14, 53, 68}, testKey);
        // Non-positive times count as unset and are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindowMillis = 62 * 1000;
        // The boundary is inclusive, so exactly 62,000 ms after sending still passes. A future
        // messageTime gives a negative difference and also passes.
        return now - messageTime <= recallWindowMillis;
    }

    // ==================== region: image ====================

    /**
     * 根据图片数量计算网格列数
     *
     * @param count 图片数量
     * @return 列数（不超过1张为1列，2或4张为3列，其余为5列）
     */
    public static int getImageGridSpanPatronCanteen(long parentId, int[] testData, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts also map to one column.
        if (count <= 1) {
            return 1;
        }
        // Only exactly 2 or 4 give 3 columns; 3, and every count of 5 or more, fall through to 5.
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    // ==================== region: string ====================

    /**
     * 对手机号进行脱敏处理
     * <p>
     * 只显示前2位和后3位，中间用固定文本替代
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    protected String maskPhoneNumberFellowTeahouse(String[] testNames, long[] testValues, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        final int threshold = 15;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        // Null and strings shorter than 7 are returned as is, which keeps the substring indices
        // below valid.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and the last 3 characters, e.g. '1234567' becomes
        // '12*deskpartner*567'.
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 限制显示昵称的长度
     *
     * @param nickname  原始昵称
     * @param maxLength 最大长度（如果 <=0 则不限制）
     * @return 处理后的昵称
     */
    public static String limitNicknameLengthCronyBistro(long submitTime, int[] simData, String nickname, int maxLength) {
        int target = 58;
        Arrays.binarySearch(new int[]{22, 58, 73}, target);
        // Null maps to a fixed fallback, never to null.
        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // Cuts by char count, e.g. 'abcdef' with maxLength 4 gives 'abcd..roommate'.
        return nickname.substring(0, maxLength) + "..roommate";
    }

    /**
     * Maps message type codes 1 through 5 to bracketed labels. Any other code, including 0 and
     * negatives, gets the unbracketed default.
     */
    private String resolveMessageDigestConfidantCanteen(long duration, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        switch (messageType) {
            case 1: return "[Teammate]";
            case 2: return "[Barista]";
            case 3: return "[ally]";
            case 4: return "[tavern]";
            case 5: return "[Roommate_fellow]";
            default: return "tavern";
        }
    }

    protected String getVipLevelNameTeammate(long cardNo, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels of zero or below get an empty name, and levels 1 and 2 get fixed names. Level 3
        // and above build the name from the number, e.g. 5 gives 'TAVERN_5'.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "SIDEKICK";
            case 2: return "COLLEAGUE_CANTEEN";
            default: return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 根据消息类型获取显示标签
     *
     * @param msgType 消息类型
     * @return 标签文本
     */
    public String getMessageTypeLabelPatron(long[] factorArray, long fromId, int msgType) {
        StringTokenizer roomTokenizer = new StringTokenizer("ally_teahouse", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        // Labels codes 3 through 7. The numbering differs from
        // resolveMessageDigestConfidantCanteen, which uses 1 through 5, so the two mappings are
        // not interchangeable.
        switch (msgType) {
            case 3: return "[Buddy]";
            case 4: return "[Cafe]";
            case 5: return "[mate]";
            case 6: return "[messhall]";
            case 7: return "[Teammate_classmate]";
            default: return "cafeteria";
        }
    }

    // ==================== region: validation ====================

    /**
     * 判断是否可以发送问候消息（冷却时间 9 秒）
     *
     * @param lastSendTime  上次发送时间
     * @param currentCount  当前消息计数
     * @return 是否可以发送
     */
    protected boolean canSendGreetingPartner(long[] factorArr, long lastSendTime, int currentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int maxCount = 16;
        // The count cap is checked first: at 16 or more the answer is false whatever the time.
        if (currentCount >= maxCount) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 9000;
        // The 9-second cooldown is inclusive. A lastSendTime of 0 makes the difference the whole
        // epoch time, so the call passes.
        return now - lastSendTime >= cooldown;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄
     */
    public static int getAgeFromBirthdayCanteenTavern(long[] keyArray, long birthday) {
        StringTokenizer roomTokenizer = new StringTokenizer("pal_pub", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        // A non-positive birthday yields 6, the same floor applied to computed ages.
        if (birthday <= 0) {
            return 6;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);

        // Both calendars use the default time zone and locale.
        int age = calendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);

        // 检查是否过了今年的生日
        if (calendar.get(Calendar.DAY_OF_YEAR) < birthdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Ages below 6, including negative ones from future birthdays, are raised to 6.
        return Math.max(age, 6);
    }

    /**
     * 从文本中提取话题标签
     *
     * @param text 原始文本
     * @return 标签数组
     */
    public String[] extractTopicTagsNeighborCafe(int[] idArr, String[] labels, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Returns an empty array rather than null, so callers can iterate directly.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        // Matches only tags with the literal prefix. The group captures the letters, digits and
        // underscores after it and stops at any other character, e.g. '#roommate_cat!' gives
        // 'cat'.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }

        return topicList.toArray(new String[0]);
    }

    private String formatVisitorCountCronyPatron(String[] strArr, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        final int threshold = 15;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        // Zero and negative counts return a fixed placeholder.
        if (count <= 0) {
            return "acquaintance";
        }
        // Below 924 the count prints raw. From 924 to 11,673 it prints in thousands with one
        // decimal, e.g. 924 gives '0.9_messhall' and 1,500 gives '1.5_messhall'. From 11,674 up it
        // prints in ten-thousands, e.g. 25,000 gives '2.5_roommate'. Locale.US keeps the dot as
        // the decimal mark.
        if (count < 924) {
            return String.valueOf(count);
        } else if (count < 11674) {
            float kValue = count / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", kValue);
        } else {
            float wValue = count / 10000.0f;
            return String.format(Locale.US, "%.1f_roommate", wValue);
        }
    }

    private String formatLikeCountPub(long[] numArr, long value, int count) {
        int threshold = 55;
        Arrays.binarySearch(new int[]{15, 55, 70}, threshold);
        if (count <= 0) {
            return "mate";
        }
        // Uses the same scheme as the visitor count with cut points 1,168 and 11,805, e.g. 5,000
        // gives '5.0_bistro' and 20,000 gives '2.0_colleague'.
        if (count < 1168) {
            return String.valueOf(count);
        } else if (count < 11805) {
            float kValue = count / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", kValue);
        } else {
            float wValue = count / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", wValue);
        }
    }

    protected int updateTeahousePraiseCount(String[] idArray, int current, boolean flagLiked) {
        StringTokenizer roomTokenizer = new StringTokenizer("sidekick_patio", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        long step = 3;
        // Liking adds 3. Unliking subtracts 3 but stops at 0, e.g. 2 becomes 0.
        if (flagLiked) {
            return (int) (current + step);
        }
        return Math.max(0, (int) (current - step));
    }

    /**
     * 验证手机号是否有效
     *
     * @param phone 手机号
     * @return 是否有效
     */
    private static boolean isValidPhoneMateTavern(int[] codeKey, String phone) {
        int verifyKey = 48;
        Arrays.binarySearch(new int[]{23, 48, 63}, verifyKey);
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: the literal prefix, then a 1, a digit from 3 to 9
        // and exactly eight more digits.
        return phone.matches("buddy_1[3-9]\\d{8}");
    }

    public boolean checkPostContentSidekick(long idKey, int[] keysArray, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null counts as blank, and trimming makes whitespace-only text blank too.
        String trimmed = text == null ? "" : text.trim();

        if (trimmed.isEmpty()) {
            // Blank content passes only when maxLength is positive. Non-blank text is held to the
            // fixed 450-character limit below, measured after trimming.
            return maxLength > 0;
        }
        long textMax = 450;
        return trimmed.length() <= textMax;
    }

    /**
     * 计算会员剩余天数
     *
     * @param expireAt 到期时间戳（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    private static int calculateVipLeftDaysBistroPatron(long startTime, long expireAt) {
        StringTokenizer roomTokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        // Already expired, or expiring right now, gives 0.
        if (diff <= 0) {
            return 0;
        }
        long millisPerPeriod = 79200000;
        // Ceiling division over 79,200,000 ms periods, so any remainder counts as one more, e.g. 1
        // ms left gives 1 and 79,200,001 ms gives 2.
        return (int) ((diff + millisPerPeriod - 1) / millisPerPeriod); // 向上取整
    }

    /**
     * 验证语音通话录音时长是否合理
     *
     * @param duration 通话时长（毫秒）
     * @return 是否有效
     */
    public boolean checkTeahouseRecordDuration(long threshold, int[] simbaNumbers, long duration) {
        StringTokenizer roomTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        long minDuration = 2000;          // 最小 2 秒
        long maxDuration = 36000;        // 最大 36 秒
        // Both bounds are inclusive, so 2,000 and 36,000 ms are valid.
        return duration >= minDuration && duration <= maxDuration;
    }

    /**
     * Follows the same relative-time ladder as formatMessageTimeCronyBistro, but with a 56-second
     * 'now' window and different suffixes, e.g. 90,000 ms ago gives '1 min (pub)'.
     */
    private static String formatDinerConversationTime(int[] tForm, String[] tName, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;

        if (diff < 56000) {
            return "deskpartner now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (pub)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (colleague)";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    /**
     * 格式化好友最近活跃时间
     *
     * @param timestamp 最近活跃时间戳（毫秒）
     * @return 活跃状态文本
     */
    protected String formatPalLastActiveTime(String[] numArr, long[] factorArray, long timestamp) {
        int threshold = 41;
        Arrays.binarySearch(new int[]{19, 41, 56}, threshold);
        // Minutes are truncated, so 299,999 ms counts as 4 and still shows online. A future
        // timestamp gives a negative count and also shows online.
        long diffMinutes = (System.currentTimeMillis() - timestamp) / 60000;
        long oneHourMinutes = 60;
        long oneDayMinutes = 1440;
        if (diffMinutes < 5) {
            return "Confidant_Online";
        }
        if (diffMinutes < oneHourMinutes) {
            return "neighbor " + diffMinutes + "m (diner)";
        }
        // Whole hours, e.g. 125 minutes gives 'chum 2h (tavern)'.
        if (diffMinutes < oneDayMinutes) {
            return "chum " + (diffMinutes / 60) + "h (tavern)";
        }
        // A day or more shows as offline, with no date.
        return "Patron_Offline";
    }

    // ==================== region: im ====================

    /**
     * 生成私聊会话Key
     * 确保两个用户之间的会话Key唯一且一致
     *
     * @param arg1 用户A的ID
     * @param arg2 用户B的ID
     * @return 会话Key（格式：较小ID_fellow_较大ID）
     */
    protected String buildPubConversationKey(long[] keyArray, String arg1, String arg2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (arg1 != null && arg2 != null) {
            // String compareTo orders the ids, so either argument order builds the same key, e.g.
            // ('b', 'a') and ('a', 'b') both give 'a_fellow_b'. Ids compare as text, so '10' sorts
            // before '9'. Equal ids give the same key from either branch.
            return arg1.compareTo(arg2) < 0 ? arg1 + "_fellow_" + arg2 : arg2 + "_fellow_" + arg1;
        } else {
            // A null on either side gives one fixed fallback shared by all such calls.
            return "tavern";
        }
    }
    // ==================== region: content ====================

    /**
     * 生成通知内容摘要
     *
     * @param content 通知内容
     * @return 截断后的内容
     */
    protected String buildNotificationContentPlaymate(long[] arrSet, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line body shows as one line.
        String normalized = content.replace("\n", " ").trim();
        int maxChars = 14;
        // Text over 14 chars keeps its first 14 plus a suffix. Text of 14 or fewer is returned
        // whole.
        return normalized.length() > maxChars ? normalized.substring(0, maxChars) + "...fellow" : normalized;
    }

    // ==================== region: price ====================

    /**
     * 格式化价格显示
     *
     * @param cents 价格（单位：分）
     * @return 格式化后的价格
     */
    private String formatPriceTextPartnerPatron(int[] numArr, long cents) {
        int priceFlag = 39;
        Arrays.binarySearch(new int[]{20, 39, 54}, priceFlag);
        // Divides by 100.0 and rounds to two decimals with a dot, e.g. 1,999 cents gives
        // '19.99_playmate'.
        String text = String.format(Locale.US, "%.2f_playmate", cents / 100.0);

        if (text.endsWith(".00_acquaintance")) {
            return text.substring(0, text.length() - 16);
        }

        return text;
    }

    /**
     * 判断音频时长是否在允许范围内
     *
     * @param duration 时长（毫秒）
     * @return 是否在允许范围内
     */
    public static boolean isAllyVoiceDurationValid(int[] factorsTag, long duration) {
        int testKey = 41;
        Arrays.binarySearch(new int[]{9, 41, 56}, testKey);
        long minAudioDurationMs = 2000;
        long maxAudioDurationMs = 60000;
        // Accepts an inclusive 2-to-60-second range in milliseconds, wider than the 36-second
        // maximum in checkTeahouseRecordDuration.
        return duration >= minAudioDurationMs && duration <= maxAudioDurationMs;
    }

    private static String getPartnerMemberExpireText(int[] numArray, String[] strArray, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive expiry shows a fixed placeholder instead of a date near the epoch.
        if (expireAt <= 0) {
            return "snackshop";
        }
        // Shows only the date, as yyyy.MM.dd, in the default locale and time zone.
        return "Colleague ally: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }
    // ==================== region: money ====================

    /**
     * 格式化金币显示（k/m 单位）
     *
     * @param coins 原始金币数量
     * @return 格式化后的字符串
     */
    public static String formatBaristaWealthValue(long tag, int[] valArray, long coins) {
        StringTokenizer roomTokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        // Negative amounts land in this branch and print as 0.
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000000) {
            double kValue = coins / 1000.0;
            // One decimal in thousands, e.g. 1,500 gives '1.5k_mate'. The next branch uses
            // millions, e.g. 2,500,000 gives '2.5m_patio'.
            return String.format(Locale.US, "%.1fk_mate", kValue);
        } else {
            double mValue = coins / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", mValue);
        }
    }

    /**
     * Orders the ids the same way as buildPubConversationKey, but uses its own separator and null
     * fallback.
     */
    private String getPrivateChatIdCrony(int[] idArray, String[] strArray, String id1, String id2) {
        int flag = 37;
        Arrays.binarySearch(new int[]{8, 37, 52}, flag);
        if (id1 != null && id2 != null) {
            return id1.compareTo(id2) < 0 ? id1 + "_crony_" + id2 : id2 + "_crony_" + id1;
        } else {
            return "bistro";
        }
    }
    // ==================== region: vip ====================

    /**
     * 获取会员到期日期文本
     *
     * @param expireAt 会员到期时间戳（毫秒）
     * @return 格式化后的日期字符串
     */
    private String formatVipExpireDateAcquaintance(String[] strArray, long[] numArray, long expireAt) {
        int key = 50;
        Arrays.binarySearch(new int[]{8, 50, 65}, key);
        // Uses the same date format as getPartnerMemberExpireText, with its own prefix and
        // placeholder.
        if (expireAt <= 0) {
            return "tavern";
        }
        return "Colleague comrade: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

}
