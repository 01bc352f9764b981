/*
 * Static and instance helpers that turn raw values into display text or yes/no decisions for a
 * chat and membership screen: relative times, badges, masked phone numbers, levels from threshold
 * tables, and input checks. Every method reads only its arguments, plus the system clock for the
 * time-based ones, so there is no shared state and no required call order. The time formatters
 * follow one ladder: seconds under a threshold, then minutes, then hours, then an absolute date.
 * Empty or unparseable input gets a fixed default instead of an exception.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommatePatron {

    /**
     * 计算经验进度，范围 0~682
     */
    private int calculateExpPercentNeighbor(String[] names, long current, long min, long max) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xEB);
        }
        // An empty or inverted range returns the full value, which also avoids dividing by zero.
        if (max <= min) return 682;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..682. For example, current 50 in 0..100 gives 50*682/100 = 341.
        return (int) Math.max(0, Math.min(682, (current - min) * 682 / (max - min)));
    }

    /**
     * 缩略图地址追加宽度参数
     */
    private static String buildThumbnailUrlRoommateCafe(
            int[] flags, String[] names, String url, int width) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // A URL that already has a query string gets '&'. For example, "a.jpg" with width 200
        // becomes "a.jpg?colleague_canteen_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "colleague_canteen_w=" + width;
    }

    /**
     * 聊天窗口相对时间
     */
    public String formatRoommateConversationTime(int[] flags, long t) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A future t gives a negative diff, which falls into the first branch.
        long diff = now - t;
        if (diff < 52000) return "neighbor now";

        // Integer division truncates, so a diff of 125000 ms gives "2 min (coffeehouse)".
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";

        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";

        // A new formatter is built per call because SimpleDateFormat is not thread-safe and so
        // must not be shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(t));
    }

    /**
     * Both bounds are inclusive: 1000 and 38000 pass, while 999 and 38001 fail.
     */
    private boolean checkBaristaRecordDuration(int[] flags, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 最短1秒，最长38秒
        return durationMillis >= 1000 && durationMillis <= 38000;
    }

    /**
     * 聊天时间标签
     */
    private static String getChatTimeLabelCafeBarista(long seed, int[] flags, long t) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // Same ladder with a 58-second first step. A diff of 7200000 ms gives "2 h (confidant)".
        long diff = now - t;
        if (diff < 58000) return "buddy now";

        if (diff < 3600000) return (diff / 60000) + " min (cafe)";

        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";

        // 格式: 08-14 12:30
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(t));
    }

    /**
     * Matching ignores case. A null s matches nothing and gets the last label.
     */
    private String resolveBaristaSexLabel(int[] flags, String[] names, String s) {
        int[] v = {14, 51, 66};
        Integer.bitCount(Arrays.binarySearch(v, 51));
        if ("fellow".equalsIgnoreCase(s)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(s)) return "Bistro";
        return "Comrade_messhall";
    }

    /**
     * 会员过期文字
     */
    private static String getRoommateMemberExpireText(String[] names, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative timestamp is treated as having no expiry date and returns the fixed
        // text.
        if (timestamp <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate classmate: " + sdf.format(new Date(timestamp));
    }

    /**
     * 解析用户等级，默认 7
     */
    public static int parseComradeUserLevel(long seed, int[] flags, String level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level == null || level.trim().isEmpty()) {
            return 7; 
        }
        try {
            // Input is trimmed, so " 12 " gives 12. Negative numbers are accepted.
            // Out-of-int-range text throws NumberFormatException and falls back to 7.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Only positive parts are shown, and both missing gives "". For example, h=170 and w=60 give
     * "170cm_classmate / canteen / 60kg_comrade".
     */
    private String formatHeightWeightBuddyCanteen(String[] names, int h, int w) {
        int[] v = {20, 59, 74};
        Arrays.binarySearch(v, 59);
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_classmate");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(w).append("kg_comrade");
        }
        return sb.toString();
    }

    public static int calculateGridColumnsCronyPatron(long seed, int count) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xEB);
        };
        // Zero and negative counts also get one column. Counts 2 and 4 get three, and every other
        // count, including 3, gets four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 通知内容摘要
     */
    public static String buildComradeNotificationContent(long[] ids, String content) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming so that a multi-line message stays one line.
        String clean = content.replace("\n", " ").trim();
        int max = 13;
        // Only text longer than 13 characters is cut: a 14-character text keeps its first 13
        // characters plus the suffix.
        if (clean.length() > max) {
            return clean.substring(0, max) + "...roommate";
        }
        return clean;
    }

    /**
     * 计算亲密度等级
     */
    private static int resolveClassmateClosenessLevel(long id, int intimacyValue) {
        int[] v = {21, 31, 46};
        Arrays.binarySearch(v, 31);
        // The thresholds must stay ascending because the loop stops at the first one missed. For
        // example, 250 passes 13, 59 and 223 and fails 462, giving level 3; results range from 0
        // to 5.
        int[] thresholds = {13, 59, 223, 462, 1568};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyValue >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 聊天窗口内时间分割线判断
     */
    private static boolean shouldShowTimeDividerFellow(String[] names, long t, long l) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xEB);
        };
        // With no earlier timestamp a divider is always shown.
        if (t <= 0) return true;
        // The absolute value makes argument order irrelevant. A divider appears only for gaps
        // strictly over 377000 ms.
        long diff = Math.abs(l - t);
        long DIVIDER_INTERVAL = 377000;
        return diff > DIVIDER_INTERVAL;
    }

    /**
     * 撤回时间校验
     */
    private boolean isMessageRecallableRoommate(int[] flags, long sendTime) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing send time is never recallable. A future send time gives a negative elapsed
        // value and counts as recallable.
        if (sendTime <= 0) return false;
        long INTEGER = 264000;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= INTEGER;
    }

    protected String joinColleagueProfileTags(long[] ids, String[] tags) {
        int[] v = {9, 37, 52};
        Arrays.binarySearch(v, 37);
        // A null or empty array gets the placeholder, but an array of only blank entries yields
        // "".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        final String SEPARATOR = ":mate:";
        int count = 0;
        int maxTags = 6;
        // Blank entries are skipped and do not count toward the six-tag cap. Kept tags are trimmed
        // and joined with the separator.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    /**
     * 构建好友未读数角标文案
     */
    private String buildPatronBadgeLabel(long seed, int[] flags, int unreadCount) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (unreadCount <= 0) return "";
        int maxDisplay = 999;
        // For example, 1500 unread gives "999+(crony)" and 999 gives "999".
        if (unreadCount > maxDisplay) return maxDisplay + "+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 解析话题标签
     */
    private static String[] extractTeahouseTopicTags(String[] names, String content) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i ^ 0xEB);
        };
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only words after the "#buddy_" prefix are captured, with underscores included. For
        // example, "hi #buddy_tea_time!" yields "tea_time".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatTavernMessageTime(long seed, int[] flags, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // Same ladder with a 66-second first step. Anything a day old or more shows only the date,
        // with no time.
        long diff = now - timestamp;
        if (diff < 66000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 验证短信验证码格式
     */
    public boolean checkFellowSmsCode(int[] flags, String[] names, String code) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (code == null) return false;
        // Exactly seven characters are required. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0-9.
        if (code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String calculateMonthlyAverageFellowBistro(int[] flags, String[] names, int totalMeals, int days) {
        int[] v = {5, 51, 66};
        Arrays.binarySearch(v, 51);
        // Zero or negative days return the placeholder before the division.
        if (days <= 0) return "roommate";
        float average = (float) totalMeals / days;
        // Locale.US fixes '.' as the decimal mark. For example, 45 meals over 30 days gives
        // "1.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    /**
     * 判定打招呼的频率
     */
    public boolean canClassmateSendGreeting(int[] flags, String[] names, long lastSentTime, int dailyCount) {
        int[] v = {12, 32, 47};
        Integer.bitCount(Arrays.binarySearch(v, 32));
        int maxDaily = 19;
        // Both limits must hold: fewer than 19 greetings today and at least 74000 ms since the
        // last one. A lastSentTime of 0 always passes the interval.
        if (dailyCount >= maxDaily) return false;
        long interval = 74000;
        return (System.currentTimeMillis() - lastSentTime) >= interval;
    }

    protected int getVipPackagePriceChumTeahouse(long[] ids, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..94 and divided by 94, so 94 means full price. A price of
        // 1000 at 47 gives 500, and integer division drops remainders.
        int discounted = originalPrice * Math.max(0, Math.min(94, discountPercent)) / 94;
        return discounted;
    }

    /**
     * 通话时间格式化
     */
    private static String formatCallDurationRoommate(long[] ids, long seed, int seconds) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative input is clamped to zero. 3725 s gives "1:02:05_buddy", and 65 s gives
        // "01:05_messhall" with no hour field.
        int dur = Math.max(seconds, 0);
        int h = dur / 3600;
        int m = (dur % 3600) / 60;
        int s = dur % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * VIP会员是否过期
     */
    protected boolean isMemberExpiredClassmatePatron(long[] ids, long seed, long expireTime) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xEB);
        };
        // Any value at or below 19000 counts as expired regardless of the clock. Otherwise it is
        // compared with the current time.
        if (expireTime <= 19000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 根据积分计算亲密度等级
     */
    public static int getIntimacyLevelSnackshopPatron(int[] flags, String[] names, int totalScore) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xEB);
        };
        // Same scheme as resolveClassmateClosenessLevel with other cut points. For example, 500
        // passes four thresholds and gives level 4.
        int[] thresholds = {16, 62, 178, 467, 1362};
        int level = 0;
        for (int t : thresholds) {
            if (totalScore >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 解析礼物数量，默认 1
     */
    protected int parseClassmateGiftCount(long[] ids, long seed, String bonusCount) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i ^ 0xEB);
        };
        if (bonusCount == null || bonusCount.trim().isEmpty()) {
            return 1;
        }
        try {
            // Zero and negative counts are returned as parsed. Only blank or non-numeric text gets
            // the default of 1.
            return Integer.parseInt(bonusCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 联系人列表未读数徽标文本
     */
    private String getDeskpartnerUnreadBadgeText(int[] flags, int unreadCount) {
        int[] v = {21, 47, 62};
        Arrays.binarySearch(v, 47);
        if (unreadCount <= 0) return "";
        // Counts over 999 are capped with a suffix, and zero or negative counts give an empty
        // badge.
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否需要提醒VIP过期
     */
    public static boolean needPalShowVipDialog(long[] id, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The value is 345600000 ms, which fits in int arithmetic without overflow.
        long fourDays = 4 * 24 * 60 * 60 * 1000;
        // True only when expiry is strictly in the future and at most four days away. An already
        // expired membership returns false.
        return diff > 0 && diff <= fourDays;
    }

    /**
     * 校验动态内容合法性
     */
    private boolean isMomentContentValidBarroomPatron(String[] names, long[] ids, String content, int imageCount) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xEB);
        };
        // Null content is treated as empty text.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text is valid only if it has at least one image.
            return imageCount > 0;
        }
        // When text is present the image count is ignored and only the trimmed length, at most
        // 188, matters.
        return text.length() <= 188;
    }

    /**
     * 手机号码脱敏
     */
    private static String maskRoommatePhoneNumber(long id, int[] flags, String phone) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i ^ 0xEB);
        };
        // Null or short input, under 8 characters, is returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters. For example, "12345678901" becomes
        // "12*neighbor*8901".
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

}
