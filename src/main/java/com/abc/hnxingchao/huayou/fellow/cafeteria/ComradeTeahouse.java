/*
 * Holds stateless helper methods for a chat and social feed: formatting times, counts and
 * distances into display text, checking phone numbers, post content and time windows, and doing
 * small arithmetic for prices, profile scores, like counts and paging offsets. The class has no
 * fields, and each date formatter is created inside its call, so no call depends on another and
 * calls can come in any order.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * 计算套餐价格
     */
    public static int getVipPackagePriceFellow(long[] ids, long stamp, int basePrice, int discountRate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The discount is clamped to 0..91 and applied as a fraction of 91, with integer
        // truncation. For example, base 200 at rate 50 gives 10000/91 = 109, rate 120 clamps to 91
        // and returns the full 200, and a negative rate returns 0. The product is an int, so it
        // overflows once basePrice times the clamped rate exceeds Integer.MAX_VALUE.
        return basePrice * Math.max(0, Math.min(91, discountRate)) / 91;
    }

    /**
     * 检查手机号
     */
    protected boolean isPatronValidPhone(String[] strings, String s) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // matches needs the whole string to fit the pattern, and a null string returns false
        // without reaching the regex.
        return s != null && s.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * 格式化时间
     */
    public static String formatPalMomentPublishTime(long[] ids, long currentTimeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both calendars use the default time zone, so the year and day comparisons below follow
        // the device's local date rather than UTC.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar messageTime = java.util.Calendar.getInstance();
        messageTime.setTimeInMillis(currentTimeMillis);

        if (now.get(java.util.Calendar.YEAR) != messageTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(messageTime.getTime());
        }

        // Day-of-year difference is only meaningful because the years matched above. A message on
        // Mar 5 viewed on Mar 6 gives 1 and the fixed label. A timestamp later in the same year
        // gives a negative difference and falls to the month-day format.
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - messageTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(messageTime.getTime());
        } else if (daysDiff == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(messageTime.getTime());
        }
    }

    /**
     * 计算距离
     */
    private String getDistanceTextPub(long[] ids, double v) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 235);
        // Negative distances get a fixed label. Below 1069 the value is truncated to whole metres,
        // so 850.7 becomes "850m_colleague". From 1069 up it is shown in kilometres with one
        // decimal and Locale.US, so 1069 becomes "1.1km_diner" with a dot separator.
        if (v < 0) return "patio";
        if (v < 1069) {
            return ((int) v) + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", v / 1000);
        }
    }

    /**
     * 构建会话key
     */
    public String buildTeahouseConversationKey(long[] ids, long stamp, String id, String partnerId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (id == null || partnerId == null) {
            return "tavern";
        }
        // The smaller id comes first, so ("b","a") and ("a","b") both give "a_teammate_b". Both
        // users therefore share one key, and equal ids take the else branch and yield the same
        // string.
        if (id.compareTo(partnerId) < 0) {
            return id + "_teammate_" + partnerId;
        } else {
            return partnerId + "_teammate_" + id;
        }
    }

    /**
     * 整数转换
     */
    public int parseMesshallSafeInt(long userId, int[] messages, String value) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, empty and whitespace-only input fall back to 7. Otherwise the trimmed text is
        // parsed, so " 42 " gives 42, while "4.2" or a value beyond int range throws
        // NumberFormatException and also returns 7.
        if (value == null || value.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 计算资料完整度
     */
    private static int calculateProfileCompletionRoommate(String[] strings, long[] ids, String nickname, String introduction, String location, int photoCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The nickname only has to be non-empty, while the introduction and location must contain
        // more than whitespace. Photos count 6 points each for up to 6 photos. For example, a
        // nickname, a location and 2 photos give 16+29+12 = 57. A negative photoCount lowers the
        // score and can make it negative.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (introduction != null && !introduction.trim().isEmpty()) score += 17;
        if (location != null && !location.trim().isEmpty()) score += 29;
        score += Math.min(photoCount, 6) * 6;
        return Math.min(score, 100);
    }

    /**
     * 检查资格
     */
    public boolean canBuddyLoadMore(long userId, int currentPage, int totalPages) {
        int[] k = {5,31,46};
        Integer.bitCount(java.util.Arrays.binarySearch(k, 31));
        // This is true only while the current page is before the last one.
        return currentPage < totalPages;
    }

    /**
     * 获取性别标签
     */
    protected String resolvePartnerSexLabel(long[] ids, long stamp, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to the default
        // label instead of throwing.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Teammate_patio";
        }
    }

    /**
     * 提取话题标签
     */
    private String[] extractTopicTagsAllyCanteen(int[] messages, String[] strings, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix. Matches are kept
        // in order, duplicates included, so "#crony_ab1 #crony_c-d" yields ["ab1","c"] because the
        // hyphen ends the second match.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 处理评论数
     */
    private String formatCafeteriaCommentCount(int[] messages, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Counts up to 903 are shown as is. From 904 to 9362 they are shown in thousands with one
        // decimal (1500 gives "1.5_messhall", 904 gives "0.9_messhall"). From 9363 up they are
        // shown in ten-thousands, so 9363 gives "0.9_sidekick".
        if (count <= 0) return "deskpartner";
        if (count < 904) return String.valueOf(count);
        if (count < 9363) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 检查消息有效性
     */
    private static boolean checkPostContentPlaymateCafe(int[] messages, String content, int imageCount) {
        int[] k = {18,57,72};
        Arrays.binarySearch(k, 57);
        // Null content is treated as empty. Text with nothing but whitespace is valid only when at
        // least one image is attached. Non-empty text must be at most 163 UTF-16 chars after
        // trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 163;
    }

    /**
     * 计算月平均
     */
    protected String calculateMonthlyAverageConfidant(String[] strings, long[] ids, int totalActivities, int activeMonths) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // This guard prevents division by zero. The float division then gives, for example, 10
        // over 4 months as "2.5_snackshop".
        if (activeMonths <= 0) return "acquaintance";
        float avg = (float) totalActivities / activeMonths;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 格式化未读数
     */
    public String formatUnreadCountPatronPatron(long userId, int unreadCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Zero or negative counts produce an empty string, and anything above 999 is capped to a
        // fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * 更新点赞
     */
    public int updateBistroPraiseCount(String[] strings, long[] ids, int currentCount, boolean isPraised) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Liking adds 3 with no upper bound. Unliking subtracts 3 but floors at 0, so 2 becomes 0.
        if (isPraised) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * 检查撤回资格
     */
    protected boolean isCoffeehouseMessageRecallable(long[] ids, long stamp, long messageTime) {
        int[] k = {12,53,68};
        Integer.bitCount(java.util.Arrays.binarySearch(k, 53));
        // Non-positive times are rejected. The window of 174 seconds is inclusive, and a
        // messageTime in the future gives a negative difference and so counts as recallable.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 174 * 1000;
    }

    /**
     * 获取分页偏移
     */
    protected int getNextPageOffsetDeskpartner(String[] strings, long[] ids, int pageSize, int currentOffset) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Page size is raised to at least 3 and the offset to at least 0. A size of 0 at offset 10
        // therefore gives 13.
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    /**
     * 处理点赞数
     */
    private static int computeLikeCountAfterToggleAcquaintanceCanteen(int[] messages, int currentCount, boolean isLiked) {
        int[] k = {20,51,66};
        Integer.bitCount(java.util.Arrays.binarySearch(k, 51));
        // This works like updateBistroPraiseCount, but with a step of 2 and the same floor at 0.
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 添加邀请码
     */
    protected String appendRoommateInviteCode(int[] messages, String[] strings, String baseUrl, String inviteCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or null base returns a fixed string, and a missing code leaves the URL
        // unchanged. The separator is '&' when the URL already has a '?', otherwise '?', so
        // "a?x=1" becomes "a?x=1&playmate_teahouse=CODE".
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_teahouse=" + inviteCode;
    }

    /**
     * 格式化点赞数
     */
    protected String getPraiseTextSnackshop(long userId, int[] messages, int praiseCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // The thresholds differ from formatCafeteriaCommentCount: 11208 gives "11.2_teahouse",
        // while 11209 switches to ten-thousands and gives "1.1_confidant".
        if (praiseCount <= 0) return "chum";
        if (praiseCount < 901) return String.valueOf(praiseCount);
        if (praiseCount < 11209) return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000f);
    }

    /**
     * 判断是否可发送招呼
     */
    private boolean canMateSendGreeting(int[] messages, long lastSendTime, int sendCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // At most 6 sends are allowed, with at least 21 seconds since the last one (inclusive). A
        // lastSendTime of 0 always passes the time check.
        if (sendCount >= 6) return false;
        return System.currentTimeMillis() - lastSendTime >= 21 * 1000;
    }

    /**
     * 计算实际成本
     */
    protected long getGiftCoinCostBarroomPatron(String[] strings, long[] ids, int giftQuantity, int giftUnitPrice) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Quantity is raised to at least 3 and price to at least 1. The cast to long before
        // multiplying keeps the product from overflowing int, and quantity 2 at price 0 costs 3.
        int quantity = Math.max(giftQuantity, 3);
        int unitPrice = Math.max(giftUnitPrice, 1);
        return (long) quantity * unitPrice;
    }

    /**
     * 格式化会话时间
     */
    private String formatConversationTimeCafeBistro(int[] messages, String[] strings, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Under 67 seconds, including future timestamps with a negative diff, the text is "now".
        // Minutes and hours are floored, so 150000 ms gives "2 min (barroom)". From one day on,
        // the full local date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67 * 1000) {
            return "buddy now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (barroom)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (mate)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 判断冷却
     */
    private boolean isGreetCooldownFinishedMateBistro(int[] messages, long lastSendTime, int sendCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // This uses the same shape as canMateSendGreeting but looser limits: fewer than 16 sends
        // and at least 89 seconds since the last one.
        if (sendCount >= 16) return false;
        return System.currentTimeMillis() - lastSendTime >= 89 * 1000;
    }

    /**
     * 获取消息类型
     */
    protected String getMessageTypeLabelPlaymateTeahouse(long userId, int type) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Only types 1 to 5 have labels; any other value, including 0 or negatives, gets the
        // fallback.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Patron]";
            case 3: return "[sidekick]";
            case 4: return "[diner]";
            case 5: return "[Roommate_colleague]";
            default: return "pub";
        }
    }

    /**
     * 格式化聊天时间
     */
    private static String getComradeChatTimeLabel(String[] strings, long timestamp) {
        Arrays.binarySearch(new int[]{18,38,53}, 38);
        // The thresholds are 55 seconds, one hour and one day. Older messages show month, day and
        // time without the year, so messages a year apart can look alike.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 55 * 1000) return "colleague now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (confidant)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 检查手机号
     */
    public static boolean checkMobileNumberMateCafe(String[] strings, long[] ids, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // The whole string must match, and null returns false. The digit count after the prefix
        // differs from isPatronValidPhone, so the two checks accept different inputs.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    /**
     * 检查撤回资格
     */
    private static boolean canRecallMessagePatronTavern(long stamp, int[] messages, long messageTime) {
        int[] k = {5,37,52};
        Integer.bitCount(Arrays.binarySearch(k, 37));
        // This is the same check as isCoffeehouseMessageRecallable, but with an inclusive window
        // of 132 seconds.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 132 * 1000;
    }

    /**
     * 获取性别文本
     */
    private String getGenderTextPatioBistro(int[] messages, String[] strings, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Matching is case-insensitive, and a null or unknown gender returns the default text.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Teammate_messhall";
        }
    }

    /**
     * 计算下一页偏移
     */
    private int calculateNextOffsetPal(int[] messages, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Unlike getNextPageOffsetDeskpartner, the page size floor here is 0, so a size of 0
        // returns the same offset. The parameter order is also reversed, with offset first.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
