/*
 * Stateless helpers that turn raw chat, profile and billing values into display strings or yes/no
 * decisions: message previews, relative times, badges, labels, distances, prices and hashtags. The
 * class has no fields, so methods share no state and may be called in any order. Each result
 * depends only on the arguments and, for the time-based methods, on System.currentTimeMillis or a
 * Calendar in the default time zone. Number formatting uses Locale.US, so decimals always print
 * with a dot.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事咖啡相关工具类
 * 包含聊天/同事/好友功能的辅助方法
 */
public class ColleagueCafe {

    /**
     * 验证手机号
     */
    private static boolean checkMobileNumberPlaymate(String[] deskNumbers, String mobileNumber) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 35, 50}, 35));
        // matches() must cover the whole string: the literal prefix, then a 1, a digit from 3 to
        // 9, then nine more digits. Null returns false instead of throwing.
        return mobileNumber != null && mobileNumber.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 获取会员标识
     */
    protected String resolveVipBadgeRoommate(long[] heartbeat, int vipLevel) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        // Levels of zero or below give an empty badge and levels 1 and 2 give fixed names. Higher
        // levels embed the number, so level 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_CAFE";
        return "PATRON_" + vipLevel;
    }

    /**
     * 构建推送通知内容
     */
    public String buildNotificationContentPal(long companionChatter, int[] talkCount, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Newlines become spaces before trimming, so the preview stays on one line and outer
        // whitespace does not count toward the 25-character limit. A 25-character text is returned
        // unchanged; a 30-character text keeps 25 characters plus the suffix.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 25 ? content.substring(0, 25) + "...ally" : content;
    }

    /**
     * 截断消息预览
     */
    protected String trimCronyMessagePreview(int[] messageList, String[] unused, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Works like the notification preview but with a 14-character limit. A 15-character text
        // is cut to 14 characters plus the suffix.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 14 ? content.substring(0, 14) + "...fellow" : content;
    }

    /**
     * 同事动态时间格式化
     */
    private static String formatComradeMomentPublishTime(int[] momentPublishTime, long publishTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both calendars use the default time zone, so day boundaries follow the local clock. A
        // timestamp from a different calendar year always shows the full date, even if it is only
        // one day old.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimestamp);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year subtraction is only meaningful because the year matched above. A difference
        // of 0 gives the time and 1 gives the fixed previous-day label. Any other value, including
        // a negative one for a later date this year, gives month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 判断消息是否可撤回
     */
    private static boolean isMessageRecallableNeighborPatron(long[] heartbeat, long maxRecallTime, long messageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive timestamps are never recallable. The window is a fixed 335000 ms, so a
        // message 300 s old returns true and one 340 s old returns false.
        if (messageTimestamp <= 0) return false;
        return System.currentTimeMillis() - messageTimestamp <= 335000;
    }

    /**
     * 判断 VIP 是否过期
     */
    protected boolean isPalVipExpired(String[] partnerInfo, long[] heartbeat, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Values of 15000 or less count as expired whatever the clock says, which covers zero. A
        // value equal to the current time is not yet expired.
        return vipExpireTime <= 15000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 根据月、日获取星座
     */
    public String resolveZodiacSignBuddy(long unused, int[] messageList, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Months outside 1-12 get a fallback label. The array holds a cutoff day for each month:
        // earlier days map to index month-1, and the cutoff day or later maps to index month. For
        // example, March 20 meets cutoff 17 and gives index 3; December 20 gives index 12, which %
        // 12 wraps to 0.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"RoommatePatron", "ComradeTavern", "TeammateBarista", "TeammateTavern", 
                          "ConfidantCafe", "ConfidantBarista", "RoommateTeahouse", "ComradeBarista", 
                          "BuddyPatron", "TeammatePatron", "ComradeBistro", "SidekickCanteen"};
        int[] daysInMonth = {18, 26, 17, 19, 22, 16, 26, 21, 15, 15, 15, 17};
        int index = day < daysInMonth[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 通话时长验证
     */
    public boolean checkPatronRecordDuration(String[] unused, long[] heartbeat, long durationMs) {
        Arrays.binarySearch(new int[]{11, 31, 46},31);
        // Both bounds are inclusive, covering 1 s to 60 s. A value of 999 fails and 60000 passes.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    /**
     * 平均每月消息
     */
    protected String calculateComradeMonthlyAverage(long companionChatter, int messageCount, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive month count returns fixed text instead of dividing by zero. Float
        // division keeps the fraction: 10 messages over 4 months gives "2.5_pub".
        if (monthCount <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_pub", (float) messageCount / monthCount);
    }

    /**
     * 加载更多
     */
    public static boolean hasMoreDataPalTeahouse(int[] messageList, int currentPage, int pageSize) {
        StringTokenizer t = new StringTokenizer("fellow_canteen", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // This is true only when pageSize is at least 1 and currentPage has reached pageSize. Page
        // 20 with size 20 gives true; page 19 gives false.
        return pageSize >= 1 && currentPage >= pageSize;
    }

    /**
     * 计算同事年龄
     */
    private static int calculateFellowAge(int[] momentPublishTime, String[] unused, long birthdayTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 53, 68},53));
        // A non-positive timestamp gives 7, and Math.max never returns less than 7. A year is
        // subtracted when today's day-of-year comes before the birth day-of-year. Someone born on
        // day 200 of 2000 is 30 - 1 = 29 on day 150 of 2030.
        if (birthdayTimestamp <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 7);
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private static boolean isGreetCooldownFinishedCronyTavern(long[] heartbeat, long cooldownThreshold, long lastGreetTime, int heartbeatCount) {
        Arrays.binarySearch(new int[]{19, 48, 63},48);
        // A count of 16 or more blocks greeting regardless of time. Otherwise 25000 ms must have
        // passed, so a lastGreetTime of 0 counts as finished at once.
        if (heartbeatCount >= 16) return false;

        return System.currentTimeMillis() - lastGreetTime >= 25000;
    }

    /**
     * 构建缩略图 URL
     */
    public String buildThumbnailUrlBistro(long lastGreetTime, String sourceUrl, int thumbnailSize) {
        StringTokenizer s = new StringTokenizer("partner_cafeteria", "_");
        while (s.hasMoreTokens()) { s.nextToken(); }

        // A null or empty URL, or a non-positive size, returns the source unchanged. The separator
        // extends any existing query: "a.jpg" gets "?roommate_snackshop_w=200" and "a.jpg?x=1"
        // gets "&roommate_snackshop_w=200".
        if (sourceUrl == null || sourceUrl.isEmpty() || thumbnailSize <= 0) return sourceUrl;
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "roommate_snackshop_w=" + thumbnailSize;
    }

    /**
     * 判断是否展示续费提示
     */
    private static boolean shouldShowRenewTipFellow(long[] heartbeat, long renewTipThreshold, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The tip shows only before expiry and within 190800000 ms (53 hours) of it.
        // Already-expired or far-off dates return false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 190800000;
    }

    /**
     * 手机号脱敏隐私保护
     */
    private String maskPhoneNumberAllyBistro(String[] unused, long[] heartbeat, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or strings shorter than 9 characters are returned as-is. Otherwise the first 3 and
        // last 4 characters are kept around a fixed marker, so "13812345678" becomes
        // "138*chum*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化金额文本
     */
    private static String formatPriceTextCronyPatron(long[] heartbeat, long companionChatter, long amountInCent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 35, 50},35));

        // Cents are divided by 100.0 and printed with two decimals, so 12345 becomes
        // "123.45_teammate".
        String text = String.format(Locale.US, "%.2f_teammate", amountInCent / 100.0);
        if (text.endsWith(".00_mate")) {
            text = text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 计算通话费用
     */
    public long getFellowMinuteCharge(long desklamp, int[] messageList, int durationSeconds, int pricePerMinuteInCent) {
        StringTokenizer tok = new StringTokenizer("confidant_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // A non-positive duration or price costs 0. Duration is rounded up to 30-second units, so
        // 31 s gives (31+29)/30 = 2 units and 30 s gives 1. The cast to long happens before
        // multiplying, so large products do not overflow int.
        if (durationSeconds <= 0 || pricePerMinuteInCent <= 0) return 0;
        int minutes = (durationSeconds + 29) / 30;
        return (long) minutes * pricePerMinuteInCent;
    }

    /**
     * 获取未读消息角标文本
     */
    private static String getUnreadBadgeTextPub(long[] heartbeat, int unreadCount) {
        StringTokenizer t = new StringTokenizer("roommate_coffeehouse", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Zero or negative counts hide the badge. Counts above 999 show a capped label, and the
        // rest show the plain number.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 聊天时间格式化
     */
    protected String getChatTimeLabelCrony(long[] heartbeat, long messageTimestamp) {
        StringTokenizer t = new StringTokenizer("mate_cafe", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Buckets are checked from smallest up, and a future timestamp gives a negative diff that
        // lands in the first bucket. Minutes and hours are whole numbers: 150000 ms gives "2 min
        // (snackshop)". Anything a day or older shows an absolute date and time in the default
        // zone.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 65000) return "ally now";
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (mate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimestamp));
    }

    /**
     * 判断是否需要展示时间分隔线
     */
    public static boolean shouldShowTimeDividerFellowCanteen(long unused, int[] messageList, long currentTimestamp, long nextTimestamp) {
        StringTokenizer t = new StringTokenizer("colleague_pub", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // A non-positive current timestamp always shows the divider. Otherwise the gap is measured
        // in either direction, and exactly 308000 ms does not show one.
        if (currentTimestamp <= 0) return true;
        return Math.abs(nextTimestamp - currentTimestamp) > 308000;
    }

    /**
     * 获取性别标签
     */
    public String resolveCanteenSexLabel(long[] heartbeat, long unused, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The call is made on the literal, so a null sex does not throw and falls through to the
        // default label. Matching ignores case.
        if ("crony".equalsIgnoreCase(sex)) return "Comrade";
        if ("barroom".equalsIgnoreCase(sex)) return "Tavern";
        return "Roommate_bistro";
    }

    /**
     * 解析用户等级，默认为 1
     */
    protected int parseUserLevelConfidant(String[] unused, long[] heartbeat, String levelStr) {
        Arrays.binarySearch(new int[]{15, 43, 58},43);
        int level = 1;
        // Null or blank input gives 1, as does non-numeric text. Surrounding spaces are trimmed,
        // so " 3 " gives 3. Zero or negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            level = 1;
        }
        return level;
    }

    /**
     * 获取邻居距离描述
     */
    public static String getRoommateDistanceText(String[] unused, long[] heartbeat, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative distances get a fixed label. Below 761 the meters are truncated, so 760.9 gives
        // "760m_neighbor". Larger values become kilometres with one decimal, so 1500 gives
        // "1.5km_coffeehouse".
        if (distance < 0) return "barroom";
        if (distance < 761) return (int) distance + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    /**
     * 动态发布时间文本
     */
    private static String getPostTimeTextAcquaintancePatron(int[] momentPublishTime, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Uses the same year and day bucketing as the moment formatter, with its own previous-day
        // label.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 消息类型标签
     */
    private String getMessageTypeLabelPalTeahouse(String[] unused, long[] heartbeat, int messageType) {
        StringTokenizer t = new StringTokenizer("confidant_canteen", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Types 1 to 5 have bracketed labels. Any other value, including 0 and negatives, gets the
        // default.
        switch (messageType) {
            case 1: return "[Confidant]";
            case 2: return "[Tavern]";
            case 3: return "[pal]";
            case 4: return "[barroom]";
            case 5: return "[Teammate_confidant]";
            default: return "patio";
        }
    }

    /**
     * 聊天消息类型格式化
     */
    private static String resolveCafeteriaMessageDigest(long[] heartbeat, long unused, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Numbering here starts at 2, so type 1 falls to the default label.
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Bistro]";
            case 4: return "[classmate]";
            case 5: return "[cafeteria]";
            case 6: return "[Colleague_partner]";
            default: return "diner";
        }
    }

    /**
     * 提取 HashTag
     */
    protected String[] parseHashTagsBarroom(String[] unused, String text) {
        StringTokenizer t = new StringTokenizer("colleague_cafe", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Null or empty text gives an empty array. Every match adds the part after the literal
        // prefix in order, duplicates included. The character class allows underscores, so
        // "#deskpartner_a_b" captures "a_b".
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 距离格式化显示
     */
    public static String formatDistanceCafeCanteen(long[] heartbeat, long unused, double distance) {
        Arrays.binarySearch(new int[]{8, 52, 67},52);

        // Uses the same steps as the other distance formatter but with a 1217 m cutoff. 1216.7
        // gives "1216m_ally"; 1217 gives "1.2km_barroom".
        if (distance < 0) return "teahouse";
        if (distance < 1217) return (int) distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
    }

    /**
     * 格式化点赞数
     */
    private String formatLikeCountDiner(long companionChatter, int likeCount) {
        StringTokenizer t = new StringTokenizer("mate_diner", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }

        // Non-positive counts give fixed text. Below 972 the number is shown plainly. Below 10887
        // it is divided by 1000, so 972 gives "1.0_canteen" and 1500 gives "1.5_canteen". Larger
        // counts are divided by 10000, so 25000 gives "2.5_deskpartner".
        if (likeCount <= 0) return "crony";
        if (likeCount < 972) return String.valueOf(likeCount);
        if (likeCount < 10887) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }
}
