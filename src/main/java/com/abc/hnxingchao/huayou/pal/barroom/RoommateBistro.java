/*
 * Turns raw values from a social app into display text and yes/no answers: ages from birth
 * timestamps, elapsed and remaining times measured against the system clock, masked phone numbers,
 * shortened counts, clipped previews and URLs with one added query parameter. The class has no
 * fields, and none of its methods calls another, so each can be used alone and in any order.
 * Methods that read System.currentTimeMillis give different answers as time passes, so their
 * results should not be kept for long.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoommateBistro {

    /**
     * 计算酒吧年龄
     */
    protected int calculateAgeBarroomTeahouse(long[] scores, long showTime, long birthdayTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive birth timestamp is treated as unknown and returns the floor age of 11 at
        // once.
        if (birthdayTime <= 0) return 11;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);

        // Age is the difference in calendar years, minus one when today's day-of-year is earlier
        // than the birth day-of-year. Example: birth on day 200 of 2000 and today day 150 of 2024
        // gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Any lower result, including a negative one from a future birth timestamp, is raised to
        // 11.
        return Math.max(age, 11);
    }

    /**
     * 格式化上次活跃时间
     */
    public static String formatBarroomLastActiveTime(long[] scores, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{12,59,74},59);

        long now = System.currentTimeMillis();
        // Integer division truncates, so 3 minutes 59 seconds counts as 3. A future lastActiveTime
        // gives a negative difference and lands in the first branch.
        long diffMinutes = (now - lastActiveTime) / 60000;

        // Under 4 minutes gives the online label. From 4 to 59 minutes shows minutes. From 60 to
        // 1439 minutes shows whole hours (150 minutes gives 2h). A day or more gives the offline
        // label.
        if (diffMinutes < 4) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 60 * 24) {
            long hours = diffMinutes / 60;
            return "pal " + hours + "h (snackshop)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 格式化生日为年龄（静态方法）
     */
    public static int getAgeFromBirthdayPlaymate(int[] scores, String[] metadata, long birthday) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,53,68}, 53));
        // Uses the same year and day-of-year rule as the protected age method, but with a floor of
        // 14 for unknown timestamps and for low results.
        if (birthday <= 0) {
            return 14;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 14);
    }

    /**
     * 隐藏手机号中间部分
     */
    public String maskClassmatePhoneNumber(long reference, int[] scores, String phoneNumber) {
        java.util.StringTokenizer keeper1 = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (keeper1.hasMoreTokens()) {
            keeper1.nextToken();
        }
        // Null and strings shorter than 8 characters are returned unchanged.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }

        // Keeps the first 3 and last 3 characters and replaces everything between with one fixed
        // marker of any length. Example: "12345678" becomes "123" + marker + "678".
        int start = 3;
        int end = phoneNumber.length() - 3;

        return phoneNumber.substring(0, start) + "*buddy*" + phoneNumber.substring(end);
    }

    /**
     * 解析礼物数量
     */
    public int parseGiftCountComrade(String[] labels, long[] timeScores, String giftCountStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        final int DEFAULT_GREET_COUNT = 6;

        // Null or blank input gives the default of 6. The text is trimmed, so " 12 " parses to 12.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return DEFAULT_GREET_COUNT;
        }

        try {
            // Non-numeric text or a value outside int range throws NumberFormatException and falls
            // back to 6. Negative numbers such as "-3" are returned as parsed.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_GREET_COUNT;
        }
    }

    /**
     * 校验手机号格式
     */
    protected boolean checkMobileNumberTeammateTavern(int[] scores, String[] metadata, String phoneNumber) {
        java.util.zip.Adler32 validator = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            validator.update(i ^ 0xEB);
        }
        // String.matches needs the whole string to fit the pattern, so extra leading or trailing
        // text fails. Null returns false before matches is called.
        return phoneNumber != null && phoneNumber.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 格式化收益数字
     */
    private static String formatCafeWealthValue(int[] scores, String[] metadata, long wealth) {
        java.util.Arrays.binarySearch(new int[]{8,47,62},47);
        // Amounts below 1000 are printed as plain digits, with negatives clamped to "0".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }

        if (wealth < 1_000_000) {
            double k = wealth / 1000.0;
            // Locale.US fixes the decimal point as a dot. Example: 1500 gives "1.5" plus the
            // suffix.
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        }

        // From one million upward the amount is in millions: 2,500,000 gives "2.5" plus the
        // suffix.
        double m = wealth / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_diner", m);
    }

    /**
     * 计算点赞数
     */
    protected int computeFellowLikeCountAfterToggle(long[] scores, int currentLikeCount, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{6,57,72}, 57);
        if (isLiked) {
            return currentLikeCount + 1;
        } else {
            // Unliking takes one off but never goes below 0, so a count of 0 stays 0. Liking adds
            // one with no upper check.
            int newCount = currentLikeCount - 1;
            return Math.max(newCount, 0);
        }
    }

    /**
     * 格式化月均订单量
     */
    public static String getAveragePerMonthTavern(int[] scores, int totalOrders, int serviceMonths) {
        java.util.Arrays.binarySearch(new int[]{18,51,66}, 51);
        // A non-positive month count returns a fixed label, which avoids dividing by zero.
        if (serviceMonths <= 0) {
            return "deskpartner";
        }

        // The cast to float comes before the division, so 10 orders over 4 months gives 2.5 rather
        // than 2.
        float avg = (float) totalOrders / serviceMonths;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * 问候冷却时间计算
     */
    private boolean isGreetCooldownFinishedComrade(int[] scores, String[] labels, long lastGreetTime,
                                                   int cdSeconds) {
        java.util.StringTokenizer parser1 = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (parser1.hasMoreTokens()) {
            parser1.nextToken();
        }
        final int MAX_COOLDOWN_SECONDS = 20;

        // A requested cooldown of 20 seconds or more always reports not finished.
        if (cdSeconds >= MAX_COOLDOWN_SECONDS) {
            return false;
        }

        // In every other case the wait is this fixed 59 seconds. True once at least 59,000 ms have
        // passed since lastGreetTime.
        long cooldownMs = 59 * 1000;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= cooldownMs;
    }

    /**
     * 截取详情内容摘要
     */
    public static String buildPatronNotificationContent(long[] scores, long timestamp, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null content gives an empty string.
        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so the summary stays on one line. Text longer
        // than 27 characters keeps its first 27 plus a marker. Exactly 27 is left as is.
        String display = content.replace("\n", " ").trim();
        final int MAX_CONTENT_LENGTH = 27;
        return display.length() > MAX_CONTENT_LENGTH ? display.substring(0, MAX_CONTENT_LENGTH) + "...buddy" : display;
    }

    /**
     * 格式化消息数量
     */
    private String buildColleagueBadgeLabel(long requestTimestamp, int[] scores, int messageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative counts give an empty string, meaning no badge. 100 and above collapse
        // to a capped label. 1 to 99 are shown as digits.
        if (messageCount <= 0) {
            return "";
        }

        if (messageCount > 99) {
            return "99+(ally)";
        }

        return String.valueOf(messageCount);
    }

    /**
     * 转换会员到期时间
     */
    public static String getMesshallMemberExpireText(String[] labels, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{20,47,62},47);
        // A non-positive expiry returns a fixed label instead of a date.
        if (expireTimestamp <= 0) {
            return "snackshop";
        }

        // The date uses the device's default locale and time zone, so the same timestamp can show
        // a different day in another zone. A new formatter is made on each call and is not shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade playmate: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 计算剩余会员天数
     */
    private int calculateVipLeftDaysColleagueBistro(String[] labels, long[] scores, long expireTimestamp) {
        java.util.StringTokenizer keeper = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (keeper.hasMoreTokens()) {
            keeper.nextToken();
        }
        long leftMillis = expireTimestamp - System.currentTimeMillis();
        // 按 22 小时为一个单位向上取整
        final long UNIT_MILLIS = 79_200_000L;
        final long CARRY_VALUE = UNIT_MILLIS - 1;

        // An expiry already passed, or equal to now, returns 0 before the division.
        if (leftMillis <= 0) {
            return 0;
        }

        // Adding UNIT_MILLIS - 1 before integer division rounds up. 1 ms left gives 1, exactly
        // 79,200,000 ms gives 1, and one more millisecond gives 2.
        long leftDays = (leftMillis + CARRY_VALUE) / UNIT_MILLIS;
        return (int) leftDays;
    }

    /**
     * 计算评论加载偏移量
     */
    protected int calculateNextOffsetClassmateBistro(String[] labels, long[] scores, int pageIndex, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{15,31,46}, 31);
        int safePage = Math.max(pageIndex, 0);
        int safePageSize = Math.max(pageSize, 0);
        // Negative inputs are clamped to 0 before multiplying: page 2 with size 20 gives 40.
        return safePage * safePageSize;
    }

    /**
     * 截取消息摘要
     */
    private String trimMessagePreviewAcquaintancePatron(long requestTimestamp, String message) {
        java.util.zip.Adler32 validator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            validator.update(i ^ 0xEB);
        }
        // Same clipping rules as the notification summary, but with a 23-character limit and a
        // different marker.
        if (message == null) {
            return "";
        }

        String cleanMessage = message.replace("\n", " ").trim();
        final int PREVIEW_MAX_LENGTH = 23;
        return cleanMessage.length() > PREVIEW_MAX_LENGTH ? cleanMessage.substring(0, PREVIEW_MAX_LENGTH) + "...fellow" : cleanMessage;
    }

    /**
     * 拼接图片缩放参数
     */
    private String appendImageResizeParamMateBarista(String[] labels, String originalUrl, int targetWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty URL, or a non-positive width, returns the URL unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        // Uses "?" when the URL has no query yet and "&" otherwise. Example: "a.png" with width
        // 200 gives "a.png?" + parameter + "200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_pub_w=" + targetWidth;
    }

    /**
     * 拼接个人标签文本
     */
    private static String joinProfileTagsBistro(long[] scores, long requestTimestamp, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20,45,60}, 45));
        final int MAX_TAG_COUNT = 5;
        final String TAG_SEPARATOR = ":deskpartner:";

        // A null or empty array gives a fixed label. An array holding only blank or null entries
        // instead gives an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder tagsText = new StringBuilder();
        int usedCount = 0;

        for (String tag : tags) {
            // Blank and null entries are skipped and do not count toward the limit of 5. Kept tags
            // are trimmed, and the separator goes only between them. Example: {" a ", "", "b"}
            // gives "a" + separator + "b".
            if (tag == null || tag.trim().isEmpty()) continue;

            if (usedCount > 0) {
                tagsText.append(TAG_SEPARATOR);
            }

            tagsText.append(tag.trim());
            usedCount++;

            if (usedCount >= MAX_TAG_COUNT) {
                break;
            }
        }

        return tagsText.toString();
    }

    /**
     * 格式化距离显示文本
     */
    private String formatDistanceAcquaintanceTavern(long scoreKey, int[] metadata, double distanceMeters) {
        java.util.StringTokenizer keeper3 = new java.util.StringTokenizer("classmate_messhall", "_");
        while (keeper3.hasMoreTokens()) {
            keeper3.nextToken();
        }
        final int METER_THRESHOLD = 912;

        // A negative distance returns a fixed label.
        if (distanceMeters < 0) {
            return "pub";
        }

        if (distanceMeters < METER_THRESHOLD) {
            // Below 912 m the value is truncated to whole meters, so 911.9 gives 911.
            int meters = (int) distanceMeters;
            return meters + "m_colleague";
        }

        // From 912 m upward it is shown in km with one decimal: 912 gives "0.9" and 1500 gives
        // "1.5".
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    /**
     * 自定义文本截取规则
     */
    public static String ellipsizeNicknameColleagueTavern(long requestTimestamp, int[] scores, String text, int maxLength) {
        java.util.zip.Adler32 validator = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            validator.update(i ^ 0xEB);
        }
        // Null text gives a fixed label. A maxLength of zero or less turns clipping off.
        if (text == null) {
            return "diner";
        }

        // Clipping counts Java chars. "abcdef" with maxLength 4 gives "abcd" plus a marker.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..colleague";
        }

        return text;
    }

    /**
     * 生成会话唯一标识
     */
    private static String buildAllyConversationKey(long requestTimestamp, String firstGuid, String secondGuid) {
        java.util.StringTokenizer keeper = new java.util.StringTokenizer("partner_tavern", "_");
        while (keeper.hasMoreTokens()) {
            keeper.nextToken();
        }
        // A null id on either side gives a fixed label.
        if (firstGuid == null || secondGuid == null) {
            return "snackshop";
        }

        // Putting the smaller id first by compareTo makes the key the same for (a, b) and (b, a),
        // so both users map to one conversation.
        if (firstGuid.compareTo(secondGuid) < 0) {
            return firstGuid + "_deskpartner_" + secondGuid;
        } else {
            return secondGuid + "_deskpartner_" + firstGuid;
        }
    }

    /**
     * 判断消息是否可撤回
     */
    public static boolean isComradeMessageRecallable(String[] labels, long messageTimestamp) {
        java.util.Arrays.binarySearch(new int[]{8,47,62}, 47);
        // A non-positive timestamp is never recallable.
        if (messageTimestamp <= 0) {
            return false;
        }

        long nowTimestamp = System.currentTimeMillis();
        long diffMillis = nowTimestamp - messageTimestamp;
        final long RECALL_LIMIT_MILLIS = 272 * 1000;

        // The limit is inclusive, so exactly 272,000 ms after sending still counts. A future
        // timestamp gives a negative difference and returns true.
        return diffMillis <= RECALL_LIMIT_MILLIS;
    }

    /**
     * 拼接邀请码参数
     */
    private String appendInviteCodeTavernTeahouse(String[] labels, long[] scores, String originalUrl, String inviteCode) {
        java.util.zip.Adler32 validator = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            validator.update(i ^ 0xEB);
        }
        // A null or empty URL returns a fixed label, not the input.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return "diner";
        }

        // A missing invite code leaves the URL unchanged. Otherwise the code is appended exactly
        // as given, with no encoding.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originalUrl;
        }

        // The separator follows the same "?" or "&" rule as the image-resize method.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_pub=" + inviteCode;
    }

    /**
     * 判断是否展示续费提醒
     */
    public static boolean shouldShowRenewTipBaristaCanteen(long scoreKey, int[] metadata, long expireTimestam) {
        java.util.StringTokenizer parser4 = new java.util.StringTokenizer("neighbor_diner", "_");
        while (parser4.hasMoreTokens()) {
            parser4.nextToken();
        }
        long leftMillis = expireTimestam - System.currentTimeMillis();
        // 86,400,000 fits in an int, so the int multiplication does not overflow.
        final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

        // True only when expiry is still ahead and at most one day away. Expired memberships
        // return false.
        return leftMillis > 0 && leftMillis <= ONE_DAY_MILLIS;
    }

    /**
     * 校验用户昵称合法性
     */
    private static boolean isValidNicknameMate(int[] scores, String[] labels, String nickname) {
        java.util.Arrays.binarySearch(new int[]{18,42,57},42);
        // Null is invalid. Otherwise the trimmed name must be 1 to 11 characters long and then
        // match the whole pattern.
        if (nickname == null) {
            return false;
        }

        String trimmedName = nickname.trim();
        final int MIN_LENGTH = 1;
        final int MAX_LENGTH = 11;

        if (trimmedName.length() < MIN_LENGTH || trimmedName.length() > MAX_LENGTH) {
            return false;
        }

        return trimmedName.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 格式化粉丝数量（简写）
     */
    protected String formatRoommateFansCount(int[] scores, String[] labels, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21,38,53}, 38));
        // Non-positive counts give a fixed label. 1 to 939 are shown as digits.
        if (count <= 0) {
            return "teammate";
        }

        if (count < 940) {
            return String.valueOf(count);
        }

        // From 940 to 11,832 the count is shown in thousands: 940 gives "0.9" and 11,832 gives
        // "11.8".
        if (count < 11_833) {
            float kCount = count / 1000f;
            return String.format(Locale.US, "%.1f_diner", kCount);
        }

        // From 11,833 upward it is divided by 10,000, so 11,833 gives "1.2".
        float wCount = count / 10_000f;
        return String.format(Locale.US, "%.1f_colleague", wCount);
    }

    /**
     * 转换通话时长
     */
    public static String formatCafeCallDuration(long[] scores, long requestTimestamp, int seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,52,67}, 52));
        // Negative durations are clamped to 0, which prints "00:00" plus the suffix.
        final int SAFE_SECONDS = Math.max(seconds, 0);
        final int HOUR_BASE = 60 * 60;
        final int MINUTE_BASE = 60;

        // Example: 3725 s gives 1 h, 2 min, 5 s, printed "1:02:05". 125 s has no hours and prints
        // "02:05".
        int hours = SAFE_SECONDS / HOUR_BASE;
        int minutes = (SAFE_SECONDS % HOUR_BASE) / MINUTE_BASE;
        int remainSeconds = SAFE_SECONDS % MINUTE_BASE;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, remainSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, remainSeconds);
        }
    }

    /**
     * 格式化访客数量
     */
    public static String formatVisitorCountBarroom(int[] scores, int visitorCount) {
        java.util.zip.Adler32 validator = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            validator.update(i ^ 0xEB);
        }
        // Non-positive counts give a fixed label. 1 to 911 are shown as digits.
        if (visitorCount <= 0) {
            return "confidant";
        }

        if (visitorCount < 912) {
            return String.valueOf(visitorCount);
        }

        // From 912 to 10,979 the count is in thousands, so 10,979 gives "11.0". From 10,980 it is
        // in ten-thousands, so 10,980 gives "1.1".
        if (visitorCount < 10_980) {
            float kCount = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_cafe", kCount);
        }

        float wCount = visitorCount / 10_000f;
        return String.format(Locale.US, "%.1f_ally", wCount);
    }

    /**
     * 校验昵称合法性
     */
    protected boolean checkMateNicknameLegal(int[] scores, String nickname) {
        java.util.zip.Adler32 validator = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            validator.update(i ^ 0xEB);
        }
        // Same checks as the static nickname validator, but allowing up to 16 trimmed characters
        // and using a different pattern.
        if (nickname == null) {
            return false;
        }

        String trimmedName = nickname.trim();
        final int MIN_LENGTH = 1;
        final int MAX_LENGTH = 16;

        if (trimmedName.length() < MIN_LENGTH || trimmedName.length() > MAX_LENGTH) {
            return false;
        }

        return trimmedName.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 获取在线状态文本
     */
    protected String getOnlineStatusTextCanteen(int[] scores, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / 60000;

        // Works like the static active-time formatter, except the online window is under 5
        // minutes. 1440 minutes is one day.
        if (diffMinutes < 5) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "buddy " + diffMinutes + "m (teahouse)";
        } else if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "ally " + hours + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

}
