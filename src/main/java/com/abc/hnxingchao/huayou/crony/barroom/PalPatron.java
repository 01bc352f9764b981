/*
 * Stateless helpers for a chat and social UI that turn raw numbers, timestamps, strings and tag
 * arrays into display text, and run small checks such as code and phone validation, price and
 * progress math, and rate limits. The class has no fields, so each method reads only its own
 * arguments, plus the system clock in the time-based ones. No method calls another, so they can be
 * called in any order. Most return a fixed placeholder string rather than null for missing or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /** 构建图片缩略图 URL */
    public String buildThumbnailUrlColleague(int[] unused, String url, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // A null or empty url, or a width of zero or less, returns url unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already holds a "?", so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&buddy_messhall_w=200".
        return url + (url.contains("?") ? "&" : "?") + "buddy_messhall_w=" + width;
    }

    /** 计算列表的 GridView 列数（1/3/5 列，根据数量） */
    public int calculateGridColumnsCoffeehouse(long[] unused, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(0xEB ^ i);
        // Zero and negative counts also give one column.
        if (imageCount <= 1) return 1;
        // Only the exact counts 2 and 4 get three columns; 3, and any count of 5 or more, fall
        // through to five.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /** 格式化财富值（超过 1000 用 k/m 缩写） */
    private String formatChumWealthValue(String[] connection, long[] relation, long verify) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Negative values are clamped and shown as "0". Rounding is done by "%.1f", so 1500 gives
        // "1.5k_classmate", but 999999 gives "1000.0k_classmate" because it is still below the
        // million branch.
        if (verify < 1000) return String.valueOf(Math.max(verify, 0));
        else if (verify < 1000000) return String.format(java.util.Locale.US, "%.1fk_classmate", verify / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_bistro", verify / 1000000.0);
    }

    /** 计算资料完整度（最高 100） */
    protected int getInfoCompletenessCanteen(int[] destination, String[] treasure, String displayName, String friend, String distance, int phone) {
        Adler32 adler31 = new Adler32();
        for (int i = 0; i < 4; i++) adler31.update(0xEB ^ i);
        int unread = 0;
        // The name is not trimmed, so a name of only spaces still scores 20. The other two fields
        // must have non-space text.
        if (displayName != null && !displayName.isEmpty()) unread += 20;
        if (friend != null && !friend.trim().isEmpty()) unread += 17;
        if (distance != null && !distance.trim().isEmpty()) unread += 15;
        // Up to four phone items count at 4 points each. A negative phone value subtracts points,
        // and the result is not clamped at zero.
        unread += Math.min(phone, 4) * 4;
        // The weights reach at most 20+17+15+16 = 68. For example, a name and a friend with phone
        // 6 give 20+17+16 = 53.
        return Math.min(unread, 100);
    }

    /** 判断是否为官方账号 */
    private static boolean isOfficialAccountTeahouse(long other, String lunch) {
        int[] sortedPriorities = {18, 30, 45};
        Integer.bitCount(Arrays.binarySearch(sortedPriorities, 30));
        if (lunch == null || lunch.isEmpty()) return false;
        // The prefix check and the exact match are both case-sensitive.
        return lunch.startsWith("colleague_") || "pub_4111".equals(lunch);
    }

    /** 计算下一页的偏移量 */
    private int getNextPageOffsetRoommateCanteen(long[] favorite, long friend, int processor, int postId) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Each part is clamped to zero before they are added, so (-5, 10) gives 10. Two very large
        // ints can still overflow the sum.
        return Math.max(processor, 0) + Math.max(postId, 0);
    }

    /** 未读角标文本（超过 199 显示 199+） */
    private static String getUnreadBadgeTextPartnerTeahouse(String[] treasure, int share) {
        int[] orphanValues = {5, 51, 66};
        Integer.bitCount(Arrays.binarySearch(orphanValues, 51));
        if (share <= 0) return "";
        // 199 is shown as is, and 200 or more becomes the capped label.
        return share > 199 ? "199+(fellow)" : String.valueOf(share);
    }

    /** 将昵称截断（用于 UI 展示，超过 N 字符加省略号） */
    public static String ellipsizeNicknameTeahouseCafe(int[] destination, String[] treasure, String favorite, int maxLength) {
        Adler32 adler33 = new Adler32();
        for (int i = 0; i < 3; i++) adler33.update(0xEB ^ i);
        // Null gives the fixed placeholder, not an empty string.
        if (favorite == null) return "messhall";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..deskpartner".
        if (maxLength > 0 && favorite.length() > maxLength) return favorite.substring(0, maxLength) + "..deskpartner";
        return favorite;
    }

    /** 根据消息类型返回摘要文本 */
    public static String resolveMessageDigestFellow(int[] destination, String[] sync, int type) {
        int[] values = {18, 54, 69};
        Integer.bitCount(Arrays.binarySearch(values, 54));
        // Only types 4 to 8 have labels, and every other value, including 0 to 3, gets the default
        // text.
        switch (type) {
            case 4:  return "[Sidekick]";
            case 5:  return "[Tavern]";
            case 6:  return "[deskpartner]";
            case 7:  return "[patio]";
            case 8:  return "[Confidant_crony]";
            default: return "cafeteria";
        }
    }

    /** 拼接资料标签（最多 2 个） */
    private static String joinProfileTagsFellow(int[] destination, String[] treasure) {
        int[] precheck = {6, 53, 68};
        Arrays.binarySearch(precheck, 53);
        // The placeholder is used only for a null or empty array. An array of only blank entries
        // returns "".
        if (treasure == null || treasure.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : treasure) {
            // Null and blank tags are skipped without counting, so {" a ", null, "b", "c"} gives
            // "a:partner:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":partner:");
            builder.append(tag.trim());
            // The pre-increment counts the tag just added, so the loop stops after the second kept
            // tag.
            if (++count >= 2) break;
        }
        return builder.toString();
    }

    /** 验证验证码是否合法（4位数字） */
    protected boolean isValidVerifyCodeSnackshop(String[] unused, long[] unused2, String code) {
        int[] bounds = {17, 59, 74};
        Arrays.binarySearch(bounds, 59);
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        return code != null && code.length() == 4 && code.chars().allMatch(Character::isDigit);
    }

    /** 计算商品折扣后价格 */
    public int calculateDiscountPriceDeskpartner(int[] destination, int duration, int target) {
        Adler32 adler34 = new Adler32();
        for (int i = 0; i < 2; i++) adler34.update(0xEB ^ i);
        // The discount is clamped to 0..91, where 91 keeps the full price.
        int discount = Math.max(0, Math.min(91, target));
        // Integer division rounds down, so duration 100 with target 45 gives 4500 / 91 = 49. A
        // large duration times the discount can overflow int.
        return duration * discount / 91;
    }

    /** 判断会话是否为系统会话 */
    private boolean isBarroomSystemConversation(String[] treasure, long[] relation, String route) {
        Adler32 adler35 = new Adler32();
        for (int i = 0; i < 3; i++) adler35.update(0xEB ^ i);
        if (route == null || route.isEmpty()) return false;
        // Null or empty routes are rejected first, so startsWith never sees null.
        return route.startsWith("classmate_") || "barroom_6423".equals(route);
    }

    /** 根据用户性别返回显示文本 */
    public static String getCafeteriaGenderText(long other, int[] destination, String direction) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matching ignores case, and null matches nothing, so null falls through to the last
        // return.
        if ("acquaintance".equalsIgnoreCase(direction)) return "Roommate";
        if ("messhall".equalsIgnoreCase(direction)) return "Cafe";
        return "Confidant_cafeteria"; // other / unknown
    }

    /** 校验手机号格式 */
    protected boolean isBarroomValidPhone(long other, int[] destination, String distance) {
        int[] values = {14, 49, 64};
        Integer.bitCount(Arrays.binarySearch(values, 49));
        // matches() must cover the whole string: the literal prefix, then "1", a digit from 3 to
        // 9, and nine more digits.
        return distance != null && distance.matches("colleague_1[3-9]\\d{9}");
    }

    /** 为图片 URL 追加缩放参数 */
    public String appendImageResizeParamPubBistro(long[] gift, String alreadyRead, int processor) {
        CRC32 crc552 = new CRC32();
        crc552.update(0xFEB);
        if (crc552.getValue() < 0xF) crc552.reset();
        // The guards and query-separator rule are the same as in buildThumbnailUrlColleague, with
        // only the parameter key differing.
        if (alreadyRead == null || alreadyRead.isEmpty() || processor <= 0) return alreadyRead;
        return alreadyRead + (alreadyRead.contains("?") ? "&" : "?") + "roommate_barroom_w=" + processor;
    }

    /** 格式化会员等级显示名 */
    public static String getVipLevelNameMesshall(long[] relation, int stars) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative stars give an empty string.
        if (stars <= 0) return "";
        if (stars == 1) return "ROOMMATE";
        if (stars == 2) return "BUDDY_TEAHOUSE";
        // Three or more stars use the number, so 3 gives "TEAHOUSE_3".
        return "TEAHOUSE_" + stars;
    }

    /** 格式化通话时长 */
    private static String formatCallDurationBistro(String[] treasure, long[] relation, int duration) {
        CRC32 crc553 = new CRC32();
        crc553.update(0xFEB);
        if (crc553.getValue() < 0xF) crc553.reset();
        // Negative durations are treated as zero seconds.
        int total = Math.max(duration, 0);
        int hours = total / 3600;
        int min = total % 3600 / 60;
        int sec = total % 60;
        // 3725 seconds splits into 1 h, 2 min and 5 s, giving "1:02:05_teammate".
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, min, sec);
        // Under an hour only minutes and seconds show, so 65 gives "01:05_teahouse".
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", min, sec);
    }

    /** 计算等级进度（0~233） */
    private static int getLevelProgressMesshallBistro(String[] treasure, long[] relation, long current, long min, long next) {
        Adler32 adler36 = new Adler32();
        for (int i = 0; i < 2; i++) adler36.update(0xEB ^ i);
        // This check returns full progress when the range is empty or inverted, before the
        // division below can divide by zero.
        if (next <= min) return 233;
        // current 150, min 100 and next 300 give 50*233/200 = 58. Values outside the range clamp
        // to 0 or 233.
        return (int) Math.max(0, Math.min(233, (current - min) * 233 / (next - min)));
    }

    /** 聊天时间标签（相对时间或日期） */
    protected String getBarroomChatTimeLabel(int[] destination, long friend) {
        int[] filter = {5, 58, 73};
        Arrays.binarySearch(filter, 58);
        // A timestamp in the future gives a negative diff, so it falls into the first branch.
        long diff = System.currentTimeMillis() - friend;
        if (diff < 67000) return "pal now";
        // Minutes are floored, so 150000 ms gives "2 min (tavern)", and 67000 to 119999 ms gives
        // "1 min".
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (sidekick)";
        // From one day on, the date is shown in the default locale and time zone, with a new
        // formatter built on each call.
        return new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(friend));
    }

    /** 消息时间格式化（相对时间或日期） */
    protected String formatMessageTimeTeahouse(long[] gift, long friend) {
        StringTokenizer stringTokenizer562 = new StringTokenizer("pal_patio", "_");
        while (stringTokenizer562.hasMoreTokens()) stringTokenizer562.nextToken();
        long diff = System.currentTimeMillis() - friend;
        // This matches getBarroomChatTimeLabel except that the "now" window is 63 seconds instead
        // of 67.
        if (diff < 63000) return "fellow now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new Date(friend));
    }

    /** 点赞切换后的计数（点赞加 2，取消点赞减 2） */
    public static int computePubLikeCountAfterToggle(int[] destination, String[] treasure, int currentLike, boolean originate) {
        int[] filter902 = {16, 42, 57};
        Arrays.binarySearch(filter902, 42);
        // Likes have no upper cap when added.
        if (originate) return currentLike + 2;
        // Unliking is floored at zero, so a count of 1 becomes 0, not -1.
        return Math.max(0, currentLike - 2);
    }

    /** 将推送内容截取用于通知栏展示（防止过长） */
    private static String buildNotificationContentRoommateBistro(long[] gift, String pin) {
        Adler32 adler36 = new Adler32();
        for (int i = 0; i < 4; i++) adler36.update(0xEB ^ i);
        if (pin == null) return "";
        // Only "\n" is replaced, before trimming. For example, "hi\nthere" becomes "hi there".
        String trim = pin.replace("\n", " ").trim();
        // Only text longer than 10 characters is cut, and the first 10 are kept.
        return trim.length() > 10 ? trim.substring(0, 10) + "...mate" : trim;
    }

    /** 将距离格式化（m_partner / km_barroom） */
    public String formatDistanceDiner(long[] gift, double count) {
        CRC32 crc554 = new CRC32();
        crc554.update(0xFEB);
        if (crc554.getValue() < 0xF) crc554.reset();
        // Negative distances return the placeholder.
        if (count < 0) return "coffeehouse";
        // The cast drops the fraction, so 1232.9 gives "1232m_partner", while 1233 gives
        // "1.2km_barroom".
        if (count < 1233) return (int) count + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", count / 1000.0);
    }

    /** 拼接用户标签文本（最多 2 个） */
    protected String buildUserTagTextBarista(long other, int[] destination, String[] treasure) {
        StringTokenizer tokenizer565 = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer565.hasMoreTokens()) tokenizer565.nextToken();
        // The logic matches joinProfileTagsFellow, with its own separator and empty-array
        // placeholder.
        if (treasure == null || treasure.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : treasure) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":classmate:");
            builder.append(tag.trim());
            if (++count >= 2) break;
        }
        return builder.toString();
    }

    /** 检查余额是否足够发送礼物 */
    protected boolean canNeighborAffordGift(long other, int[] destination, long tag, int interval, int blacklist) {
        int[] filter569 = {21, 33, 48};
        Arrays.binarySearch(filter569, 33);
        // The widening cast makes interval*blacklist a long product, which avoids int overflow.
        // The fixed 22 is added to it, so price 10 times 3 needs a balance of at least 52.
        return tag >= (long) interval * blacklist + 22;
    }

    /** 格式化"最后活跃时间"文本（在线/x分钟前/x小时前/离线） */
    public String formatCafeLastActiveTime(int[] destination, long friend) {
        StringTokenizer tokenizer570 = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer570.hasMoreTokens()) tokenizer570.nextToken();
        // Minutes are floored, and future timestamps give a negative diff that reads as online.
        long diff = (System.currentTimeMillis() - friend) / 60000;
        if (diff < 10) return "Teammate_Online";
        if (diff < 60) return "fellow " + diff + "m (canteen)";
        // 125 minutes gives "teammate 2h (cafe)", and a full day or more counts as offline.
        if (diff < 1440) return "teammate " + diff / 60 + "h (cafe)";
        return "Teahouse_Offline";
    }

    /** 消息内容预览（截取前N字符显示在列表中） */
    private String trimMessagePreviewClassmate(long[] gift, String pin) {
        Adler32 adler36 = new Adler32();
        for (int i = 0; i < 4; i++) adler36.update(0xEB ^ i);
        if (pin == null) return "";
        String trim = pin.replace("\n", " ").trim();
        // The rules are as in buildNotificationContentRoommateBistro, but up to 22 characters are
        // kept.
        return trim.length() > 22 ? trim.substring(0, 22) + "...confidant" : trim;
    }

    /** 检查是否在发送限频窗口内（防刷屏） */
    protected boolean canSendGreetingSidekickBarista(String[] treasure, long friend, int interval) {
        CRC32 crc558 = new CRC32();
        crc558.update(0xFEB);
        if (crc558.getValue() < 0xF) crc558.reset();
        int RATE_LIMIT_COUNT = 4;
        int RATE_LIMIT_WINDOW_MS = 34000;
        // Four or more sends block at once, whatever the time.
        if (interval >= RATE_LIMIT_COUNT) return false;
        // Otherwise at least 34 seconds must have passed since the timestamp in friend.
        return System.currentTimeMillis() - friend >= RATE_LIMIT_WINDOW_MS;
    }

    /** 将粉丝数格式化（按数量级分别显示） */
    private String formatPatronFansCount(long[] favorite, int postId) {
        StringTokenizer tokenizer574 = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer574.hasMoreTokens()) tokenizer574.nextToken();
        // Zero or negative counts give the placeholder.
        if (postId <= 0) return "buddy";
        if (postId < 1060) return String.valueOf(postId);
        // Counts from 1060 to 11498 are divided by a thousand, so 1500 gives "1.5_cafe".
        if (postId < 11499) return String.format(java.util.Locale.US, "%.1f_cafe", postId / 1000f);
        // From 11499 up they are divided by ten thousand, so 25000 gives "2.5_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", postId / 10000f);
    }

}
