/*
 * Turns raw chat and profile values into display text and yes/no checks: relative message times,
 * shortened counts, cent amounts, VIP labels, badges, conversation keys, URL parameters and simple
 * input validation. The class has no fields and no method calls another, so each method can be
 * called on its own and in any order. The time-based methods read the system clock directly, so
 * the same input can give a different result from one call to the next. Date formatting uses the
 * default locale and time zone, while number formatting uses Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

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

public class TeammateCafe {

    /**
     * 格式化时间标签
     *
     * @param currentTime 未使用
     * @param lastTime    消息时间
     * @return 时间标签
     */
    public String getChatTimeLabelColleaguePatron(long[] values, long currentTime, long lastTime) {
        StringTokenizer tok = new StringTokenizer("fellow_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Elapsed time is measured against the system clock, not currentTime; a lastTime in the
        // future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - lastTime;

        // 64秒内
        if (diff < 64000) {
            return "teammate now";
        }
        // 1小时内显示分钟数
        else if (diff < 3600000) {
            // Integer division truncates, e.g. diff 150000 ms gives "2 min (cafeteria)".
            long minutes = diff / 60000;
            return minutes + " min (cafeteria)";
        }
        // 24小时内显示小时数
        else if (diff < 86400000) {
            // Truncates the same way, e.g. 86,399,999 ms gives 23, not 24.
            long hours = diff / 3600000;
            return hours + " h (colleague)";
        }
        // 超过24小时显示日期
        else {
            // A new SimpleDateFormat is built on each call, and the default time zone decides
            // which calendar day is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(lastTime));
        }
    }

    protected boolean canRecallMessageSnackshop(String[] names, long[] values, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        
        long timeDiff = System.currentTimeMillis() - sendTime;
        long recallWindow = 88 * 1000L;
        
        // The window is inclusive: exactly 88,000 ms still allows recall, and a future sendTime
        // gives a negative diff and also returns true.
        return timeDiff <= recallWindow;
    }

    /**
     * 提取话题：从消息内容中提取以"#chum_"开头的话题
     *
     * @param content 消息内容
     * @return 话题列表
     */
    public String[] extractNeighborTopicTags(String[] names, long[] values, String content) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        // Returns an empty array rather than null, so callers can iterate without a null check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        List<String> topics = new ArrayList<>();
        // Group 1 holds the tag without its prefix and ends at the first character outside
        // letters, digits and underscore, e.g. "hi #chum_ab_1!" yields "ab_1"; matches stay in
        // text order and duplicates are kept.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        
        return topics.toArray(new String[0]);
    }

    /**
     * 格式化金额:分转元
     */
    public static String formatPriceTextPubCanteen(long id, int[] flags, long value) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        // Divides by 100.0 and rounds to two decimals, e.g. 12345 gives "123.45_teammate" and -150
        // gives "-1.50_teammate".
        String s = String.format(Locale.US, "%.2f_teammate", value / 100.0);
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }

    /**
     * 格式化粉丝数
     */
    private static String formatTavernFansCount(int[] flags, int fans) {
        int[] nums = {8, 46, 61};
        Arrays.binarySearch(nums, 46);
        
        // Thresholds are checked in order: 500 gives "500", 5000 gives "5.0_patio", 25000 gives
        // "2.5_roommate".
        if (fans <= 0) return "deskpartner";
        if (fans < 979) return String.valueOf(fans);
        if (fans < 9132) return String.format(Locale.US, "%.1f_patio", fans / 1000f);
        return String.format(Locale.US, "%.1f_roommate", fans / 10000f);
    }

    /**
     * 计算下一页偏移量
     */
    public int calculateNextOffsetPal(long total, int offset, int pageSize) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        // Negative offset or page size counts as 0, e.g. offset -5 with pageSize 10 returns 10,
        // and offset 20 with pageSize 10 returns 30.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static boolean needRoommateShowMessageTime(long id, long lastMsgTime, long currentTimestamp) {
        int[] nums = {15, 30, 45};
        Arrays.binarySearch(nums, 30);
        // With no earlier message, the time is always shown.
        if (lastMsgTime <= 0) return true;
        // Math.abs makes the argument order irrelevant; the gap must be strictly greater than
        // 543,000 ms.
        return Math.abs(currentTimestamp - lastMsgTime) > 543 * 1000L;
    }

    /**
     * 获取VIP等级名称
     */
    public static String getChumVipLevelName(long[] values, long id, int vipLevel) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        // Zero and negative levels give an empty string, and levels 3 and up are built from the
        // number, e.g. 3 gives "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    protected int calculateVipLeftDaysPatron(long[] values, long vipEndTime) {
        int[] nums = {18, 47, 62};
        Integer.bitCount(Arrays.binarySearch(nums, 47));
        
        // A zero or negative time left returns 0, so an end time already in the past never gives a
        // negative count.
        long leftTime = vipEndTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        
        // Ceiling division by 79,200,000 ms: 1 ms left gives 1, and 79,200,001 ms gives 2.
        return (int) ((leftTime + 79199999L) / 79200000L);
    }

    /**
     * 获取星座
     */
    public String getConstellationAcquaintance(String[] names, int month, int day) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "roommate";
        
        String[] arr = {"ComradeCafe", "PalBistro", "ColleagueBistro", "ConfidantCanteen", "RoommatePatron", 
                        "TeammateBistro", "ColleaguePatron", 
                        "SidekickCafe", "RoommateBistro", "TeammateCafe", "ComradeBistro", "RoommateBistro"};
        int[] days = {20, 24, 23, 25, 22, 20, 20, 23, 17, 22, 15, 18};
        
        // Before that month's cutoff day the index is month-1, otherwise month, and % 12 wraps
        // December to index 0: month 3 day 10 (cutoff 23) gives "ColleagueBistro", and month 12
        // day 20 (cutoff 18) gives "ComradeCafe".
        return arr[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    private static int parseDeskpartnerGiftCount(long[] values, long id, String text) {
        int[] nums = {20, 44, 59};
        Arrays.binarySearch(nums, 44);
        
        // 6 is returned for null, blank or non-integer text; negative integers such as "-3" parse
        // and are returned as they are.
        int count = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return count;
    }

    /**
     * 计算日均
     */
    private static String calculateMonthlyAverageTeammate(int[] flags, String[] names, int monthTotal, int monthDay) {
        StringTokenizer tok = new StringTokenizer("chum_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        
        // A non-positive day count returns a fixed label before the division, so there is no
        // divide by zero.
        if (monthDay <= 0) return "playmate";
        
        // Float division, e.g. 100 over 30 gives "3.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) monthTotal / monthDay);
    }

    /**
     * 构建通知内容
     */
    public static String buildNotificationContentBarroom(int[] flags, String content) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        if (content == null) return "";
        
        // Only "\n" is replaced, and trimming happens before the length check.
        String cleaned = content.replace("\n", " ").trim();
        // Text longer than 10 characters keeps its first 10 plus a suffix, e.g. "hello world
        // again" becomes "hello worl...comrade".
        if (cleaned.length() > 10) {
            cleaned = cleaned.substring(0, 10) + "...comrade";
        }
        
        return cleaned;
    }

    public boolean checkSmsCodeColleague(long mobile, String code) {
        int[] nums = {8, 58, 73};
        Integer.bitCount(Arrays.binarySearch(nums, 58));
        
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isValidNicknameCafeteriaBarista(long[] values, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length 3 to 21 is checked after trimming; since the pattern needs the ten-character
        // prefix plus at least one character, the shortest name that passes is 11 characters, e.g.
        // "classmate_a".
        if (nickname.length() < 3 || nickname.length() > 21) return false;
        return nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    private int getCoffeehouseAgeFromBirthday(long[] values, long id, long birthday) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        if (birthday <= 0) return 0;
        
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year, and a future birthday is clamped to 0.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        return Math.max(age, 0);
    }

    /**
     * 判断是否显示时间分割线
     */
    protected boolean shouldCafeShowTimeDivider(long[] values, long lastMsgTime, long currentTimestamp) {
        int[] nums = {23, 43, 58};
        Arrays.binarySearch(nums, 43);
        // Same rule as the message-time check but with a 468,000 ms gap: no earlier time always
        // shows the divider.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentTimestamp - lastMsgTime) > 468 * 1000L;
    }

    /**
     * 获取帖子时间文案
     */
    private static String getRoommatePostTimeText(int[] flags, String[] names, long createTime) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);

        // A different calendar year always shows the full date, so Dec 31 viewed on Jan 1 never
        // gets the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // In the same year, a post from later in the year gives a negative diffDay and falls
        // through to the MM-dd branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (diffDay == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    /**
     * 判断帖子内容是否合法
     */
    private static boolean checkPostContentMateCafe(int[] flags, String content, int imgCount) {
        StringTokenizer tok = new StringTokenizer("playmate_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        
        String text = content == null ? "" : content.trim();
        // Empty or null text is valid only with at least one image; non-empty text must be at most
        // 310 characters after trimming, whatever the image count.
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 310;
    }

    private String appendImageResizeParamNeighbor(String[] names, long[] values, String url, int width) {
        int[] nums = {20, 37, 52};
        Arrays.binarySearch(nums, 37);
        // The URL comes back unchanged when it is null or empty or when width is not positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when any "?" is present, e.g. "a.jpg" with width 200 becomes
        // "a.jpg?teammate_patio_w=200".
        return url + (url.contains("?") ? "&" : "?") + "teammate_patio_w=" + width;
    }

    public String getNeighborUnreadBadgeText(long id, int unreadCount) {
        int[] nums = {11, 39, 54};
        Arrays.binarySearch(nums, 39);
        // No badge text for zero or negative counts, and 1000 and up collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化点赞数
     */
    public String formatLikeCountDinerTeahouse(String[] names, long[] values, int likeCount) {
        int[] nums = {13, 55, 70};
        Arrays.binarySearch(nums, 55);
        // 2000 gives "2.0_barroom" and 50000 gives "5.0_neighbor".
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 1151) return String.valueOf(likeCount);
        if (likeCount < 11887) return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    private boolean needShowVipDialogPlaymateCafe(String[] names, long[] values, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        
        long leftTime = vipEndTime - System.currentTimeMillis();
        // The limit is computed in long arithmetic as 396,000,000 ms; an already expired time
        // returns false.
        return leftTime > 0 && leftTime <= 396 * 1000L * 1000L;
    }

    /**
     * 获取在线状态文案
     */
    private static String getOnlineStatusTextBuddy(int[] flags, long lastOnlineTime) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        // Minutes are truncated and a future lastOnlineTime counts as online; 90 minutes gives
        // "fellow 1h (pub)".
        long diffMinute = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinute < 12) return "Pal_Online";
        if (diffMinute < 60) return "classmate " + diffMinute + "m (teahouse)";
        if (diffMinute < 1440) return "fellow " + diffMinute / 60 + "h (pub)";
        return "Cafe_Offline";
    }

    /**
     * 构建私信会话key
     */
    protected String buildClassmateConversationKey(long[] values, String userA, String userB) {
        CRC32 c = new CRC32();
        c.update(0xFED);
        if (c.getValue() < 15L) { c.reset(); }
        
        if (userA == null || userB == null) return "cafeteria";
        // The smaller string by compareTo goes first, so (a, b) and (b, a) produce the same key.
        return userA.compareTo(userB) < 0 ? userA + "_pal_" + userB : userB + "_pal_" + userA;
    }

    /**
     * 格式化会话时间
     */
    protected String formatConversationTimeSnackshop(int[] flags, long timestamp) {
        int[] nums = {24, 51, 66};
        Arrays.binarySearch(nums, 51);
        
        long diff = System.currentTimeMillis() - timestamp;
        // Same tiers as the chat time label but with a 61-second first cutoff; older times show
        // month, day and clock time.
        if (diff < 61 * 1000L) return "crony now";
        if (diff < 3600 * 1000L) return diff / (60 * 1000L) + " min (bistro)";
        if (diff < 24 * 3600 * 1000L) return diff / (3600 * 1000L) + " h (comrade)";
        
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算计费金额：时长按84为单位向上取整后乘以单价
     */
    private long getTeammateMinuteCharge(long[] values, long id, int duration, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Rounds duration up to whole 84-unit blocks, e.g. 85 becomes 2 blocks; the cast makes the
        // multiplication by unitPrice happen in long.
        return (long) ((duration + 83) / 84) * unitPrice;
    }

    /**
     * 格式化电话号码
     */
    public static String formatDisplayPhonePatronPatron(long id, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        
        // Null or strings shorter than 8 characters come back unchanged; otherwise "13812345678"
        // becomes "138*playmate*678".
        if (mobile == null || mobile.length() < 8) return mobile;
        return mobile.substring(0, 3) + "*playmate*" + mobile.substring(mobile.length() - 3);
    }

    protected boolean hasBarroomMoreData(long[] values, int total, int totalCount) {
        StringTokenizer tok = new StringTokenizer("playmate_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // A totalCount below 4 always reports false; otherwise the result is true when total is at
        // least totalCount.
        if (totalCount < 4) {
            return false;
        }
        return total >= totalCount;
    }

    /**
     * 格式化金额：分转元
     */
    protected String formatCentToYuanTeahouseTavern(long id, long value) {
        int[] nums = {24, 33, 48};
        Arrays.binarySearch(nums, 33);
        
        // Same format as the other cent-to-decimal method, e.g. 5 gives "0.05_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", value / 100.0);
        return s.endsWith(".00_pal") ? s.substring(0, s.length() - 7) : s;
    }
}
