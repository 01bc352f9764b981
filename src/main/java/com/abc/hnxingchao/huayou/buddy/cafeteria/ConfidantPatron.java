/*
 * Groups independent helpers for pricing, counting, time, text and link formatting, list paging
 * and grid layout, and input checks, each computing its result only from its arguments and, for
 * some, the current clock. The class has no fields and no method calls another, so the methods
 * share no state and can be called in any order. Several methods clamp their inputs or fall back
 * to fixed values and labels rather than throwing: a negative duration becomes zero, a null text
 * becomes empty, and an unparsable number becomes a default.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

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
 * 工具类
 */
public class ConfidantPatron {

    /**
     * 计算下一个偏移量（负数按0计）
     */
    private int calculateChumNextOffset(int[] messageIds, int currentId, int sessionId) {
        String cacheKey = "pal_pub";
        StringTokenizer stringTokenizer = new StringTokenizer(cacheKey, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both ids are clamped to at least 0 before adding, so currentId -5 with sessionId 10
        // gives 10. A sum above Integer.MAX_VALUE wraps to a negative int.
        int safeId = Math.max(currentId, 0);
        return safeId + Math.max(sessionId, 0);
    }

    /**
     * 余额是否足够送礼（余额需不少于总价加4）
     */
    protected boolean canAffordGiftAllyBarista(int[] message2, long conversationId, int giftUnitPrice, int giftCount) {
        String restKey = "chum_snackshop";
        StringTokenizer stringTokenizer = new StringTokenizer(restKey, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The cast to long happens before multiplying, so 100000 × 100000 gives 10000000000
        // instead of overflowing int.
        long cost = (long) giftUnitPrice * giftCount;
        // conversationId is compared as the balance, and the result is true only when it covers
        // the cost plus 4. For example, a price of 10 with a count of 3 costs 30, so the balance
        // must be at least 34.
        return conversationId >= cost + 4;
    }

    /**
     * 计算礼物总价（数量至少5，单价至少1）
     */
    private long calculateClassmateGiftTotal(long createTime, int[] liveId, int giftCount, int giftUnitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Both inputs are raised to their floors before multiplying, so a count of 2 at a price of
        // 0 is billed as 5 × 1 = 5.
        int safeCount = Math.max(giftCount, 5);
        int safePrice = Math.max(giftUnitPrice, 1);
        long total = (long) safeCount * safePrice;
        return total;
    }

    /**
     * 解析话题标签
     */
    public static String[] parseTeahouseHashTags(long createTime, String content) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();

        // The group captures letters, digits and underscores after the literal prefix and stops at
        // the first other character, so "#chum_abc def" yields "abc".
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // find() scans left to right without overlap; duplicates are kept in the order they
        // appear.
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }

    /**
     * 统一计费方法
     */
    private static long getMinuteChargeRoommateCafe(String[] channelIds, long[] createTimes, int totalDuration, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A zero or negative duration or price costs nothing.
        if (totalDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 以38为一个计费单位，向上取整
        int minutes = (totalDuration + 37) / 38;
        // Adding 37 before dividing by 38 rounds up. A duration of 39 gives (39+37)/38 = 2 units,
        // so the cost is 2 × pricePerMinute, and a duration of 38 gives exactly 1 unit.
        long cost = (long) minutes * pricePerMinute;
        return cost;
    }

    /**
     * 统一分页方法
     */
    public static int getNextPageOffsetColleagueTavern(long timestamp, int[] userList, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The offset is never below 3 and a negative page size counts as 0, so an offset of 0 with
        // a page size of 20 returns 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 统一计数格式
     */
    protected String formatCommentCountBarroomTavern(int[] liveId, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts return a fixed label instead of a number.
        if (count <= 0) return "classmate";
        // Counts from 1 to 833 are shown as plain digits.
        if (count < 834) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal separator. For example, 2000 becomes "2.0_tavern"
        // and 834 becomes "0.8_tavern".
        if (count < 9575) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        // At 9575 and above the count is divided by 10000, so 25000 becomes "2.5_chum" and 9575
        // rounds to "1.0_chum".
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * 统一分页hasMore方法
     * @param contents
     * @param timestamps
     * @param total
     * @param pageSize
     * @return
     */
    private static boolean hasMoreDataBistroBistro(String[] contents, long[] timestamps, int total, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A page size below 4 reports no more data whatever the total is.
        if (pageSize < 4) {
            return false;
        }
        // The comparison is inclusive, so a total of 20 with a page size of 20 returns true.
        return total >= pageSize;
    }

    /**
     * 摘要生成标准方法
     */
    protected String getLastMessageDigestPartnerBarista(int[] liveId, String[] channelIds, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so multi-line text collapses into one line;
        // other whitespace characters are left as they are.
        content = content.replace("\n", " ").trim();
        // Length counts UTF-16 chars. A 30-char text keeps its first 23 chars, and the suffix is
        // appended after them.
        if (content.length() > 23) {
            content = content.substring(0, 23) + "...colleague";
        }
        return content;
    }

    /**
     * 通用时长格式化
     * 支持：分:秒、时:分:秒 自动切换
     */
    private static String formatCallDurationFellowPatron(String[] streamIds, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is shown as zero seconds.
        int duration = Math.max(totalSeconds, 0);

        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, which gives
        // "1:02:05_fellow".
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hour, minute, second);
        } else {
            // Below one hour the minute is always under 60, so 125 seconds gives "02:05_patio".
            return String.format(Locale.US, "%02d:%02d_patio", minute, second);
        }
    }

    /**
     * 手机号合法性校验
     */
    protected boolean isValidPhoneBarista(int[] messageIds, String[] startKeys, String phone) {
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        // matches() must cover the whole string: the fixed prefix, then 1, a digit from 3 to 9,
        // and exactly eight more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * 邀请码拼接到页面链接
     */
    private String appendInviteCodeMate(String[] sessionTokens, long[] tmpLimits, String pageUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A missing URL returns a fixed string instead of building a link.
        if (pageUrl == null || pageUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return pageUrl;

        // "?" starts the query, or "&" extends an existing one. For example, "a?x=1" with code "c"
        // becomes "a?x=1&pal_canteen=c".
        String split = pageUrl.contains("?") ? "&" : "?";
        return pageUrl + split + "pal_canteen=" + inviteCode;
    }

    /**
     * 身材信息拼接
     * @param entityId
     * @param height 身高
     * @param weight 体重
     */
    public String buildTeahouseBodyInfo(long[] conversationId, long entityId, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are
        // present. So 170 and 60 give "170cm_confidant / teahouse / 60kg_classmate", and 0 and 0
        // give "".
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 从动态内容中解析话题标签
     */
    private static String[] extractTopicTagsCrony(int[] videoPlayTimes, String[] switchKeys, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty content gives an empty array.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();
        // Only tags with this prefix are captured; the captured text stops at the first character
        // that is not a letter, digit or underscore, and repeats are kept in order.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }

    /**
     * 按数量计算网格列数：不超过1为1列，2或4为2列，其余为4列
     * @param totalItemCount
     * @param seasonId
     * @param position
     * @return
     */
    public int calculateGridColumnsColleagueTavern(long totalItemCount, int[] seasonId, int position) {
        String key = "chum_cafe";
        StringTokenizer stringTokenizer = new StringTokenizer(key, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only position decides the column count; for example, 3 gives 4 columns and 4 gives 2.
        if (position <= 1) {
            return 1;
        }
        if (position != 2 && position != 4) {
            return 4;
        }
        return 2;
    }

    /**
     * 是否可以发送问候
     */
    private static boolean canSendGreetingAcquaintanceCafe(long[] conversationId, long roomMemberCount, int joinTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A joinTime of 16 or more always blocks the greeting.
        if (joinTime >= 16) return false;

        long now = System.currentTimeMillis();
        // roomMemberCount is read as a millisecond timestamp, so the result is true once at least
        // 75 seconds have passed since it.
        return now - roomMemberCount >= 75000;
    }

    /**
     * 语音聊天计费
     */
    private long calculateCafeCallCost(String[] pictureUrls, long[] prices, int callDuration, int pricePerMinute) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative duration or price costs nothing.
        if (callDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 以86为一个计费单位，向上取整
        int minutes = (callDuration + 85) / 86;
        // A call of 87 gives (87+85)/86 = 2 billing units, and 86 gives 1.
        long cost = (long) minutes * pricePerMinute;
        return cost;
    }

    /**
     * 是否在撤回时间范围内
     */
    protected boolean canBistroRecallMessage(int[] series, long sendTime) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        // A zero or negative send time can never be recalled.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive, up to 296000 ms. A send time in the future gives a negative
        // difference and so returns true.
        return (now - sendTime) <= 296000L;
    }

    /**
     * 计算VIP剩余天数
     * @param createTime
     * @param expireTime
     * @return
     */
    public static int calculateVipLeftDaysChum(long[] conversationId, long createTime, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An expiry already past, or exactly now, returns 0 days.
        long left = expireTime - System.currentTimeMillis();

        if (left <= 0) return 0;

        long day = 79200000L;

        // The count rounds up by units of 79200000 ms, so 1 ms left counts as 1 unit and 79200001
        // ms counts as 2.
        return (int) ((left + day - 1) / day);
    }

    /**
     * 判断是否为系统会话
     */
    private static boolean isBaristaSystemConversation(long[] conversationId, long createTime, String id) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty ids never count as system conversations.
        if (id == null || id.isEmpty()) return false;
        // An id matches either by its prefix or by one exact value.
        return id.startsWith("buddy_") || "diner_4001".equals(id);
    }

    /**
     * 图片数量自适应列数：
     * 不超过1张 = 1列
     * 2或4张 = 3列
     * 其余 = 5列
     */
    private static int getBuddyImageGridSpan(int[] messageIds, String[] tokens, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 58, 73}, 58));
        int spanCount;
        // For example, 3 images get 5 columns and 4 images get 3.
        if (imageCount <= 1) {
            spanCount = 1;
        } else if (imageCount == 2 || imageCount == 4) {
            spanCount = 3;
        } else {
            spanCount = 5;
        }
        return spanCount;
    }

    /**
     * 生日计算年龄
     */
    private static int calculateDinerAge(int[] messageIds, long birthdayTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A missing or non-positive timestamp returns the floor age of 7 without reading the
        // clock.
        if (birthdayTimestamp <= 0) return 7;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);

        // Both calendars use the default time zone. The year difference is reduced by one when
        // today's day-of-year is still before the birth day-of-year, so a difference of 10 becomes
        // 9.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 当年生日未到，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7); // 限制最小年龄7岁
    }

    /**
     * 动态发布校验
     */
    public static boolean checkNeighborPostContent(long messageId, String content, int mediaCount) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // Null and whitespace-only content both count as empty.
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0; // 内容为空，必须有媒体
        }
        // 超过 191 字不允许发布
        return safeContent.length() <= 191;
    }

    /**
     * VIP套餐折扣价格计算
     * @param streamId
     * @param originPrice
     * @param discount
     * @return
     */
    public static int getVipPackagePricePalTavern(String[] streamId, int originPrice, int discount) {
        // The discount is clamped to 0..95 and the price is scaled by discount/95 with integer
        // truncation. For example, 100 at 57 gives 60, 95 returns the original price, and 0 gives
        // 0.
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        // 安全校验：0 <= 折扣 <= 95
        discount = Math.max(0, Math.min(95, discount));
        // 计算公式：原价 × 折扣 ÷ 95
        return (originPrice * discount) / 95;
    }

    /**
     * 发布时间文本
     * @param postTime
     * @return
     */
    public static String getTeammatePostTimeText(int[] messageIds, String[] tokens, long postTime) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // Both calendars use the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // A post from a different calendar year shows its full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Days are compared by day-of-year within the same year. A post later than now gives a
        // negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            // Exactly one day earlier returns a fixed label instead of a time.
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 距离格式化
     * @param conversationId
     * @param distance
     * @return
     */
    private String formatCanteenDistance(long[] conversationId, double distance) {
        String cacheKey = "playmate_barroom";
        StringTokenizer stringTokenizer = new StringTokenizer(cacheKey, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A negative distance returns a fixed label.
        if (distance < 0) return "diner";
        // Below 1046 the value is truncated to whole metres, so 999.9 gives "999m_confidant".
        if (distance < 1046) return (int) distance + "m_confidant";
        // From 1046 up, the value is shown in kilometres with one decimal, so 2500 gives
        // "2.5km_diner" and 1046 gives "1.0km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 安全解析 String → int
     */
    private int parseSafeIntPlaymate(String[] streamId, long[] createTime, String str) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        // Null or blank input falls back to 2. Callers cannot tell this fallback from a real "2".
        if (str == null || str.trim().isEmpty()) {
            return 2; // 默认值
        }
        try {
            // Surrounding spaces are trimmed first. Values outside the int range or containing
            // non-digits throw NumberFormatException and also return 2.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 2; // 解析失败返回默认值
        }
    }

    /**
     * 手机号脱敏
     */
    private static String maskBarroomPhoneNumber(int[] startKey, String phoneNumber) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or strings shorter than 8 chars are returned unchanged, so null stays null.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Only the first 3 and last 3 chars are kept, and the middle is replaced by fixed text
        // whatever its length, so "13812345678" becomes "138*classmate*678".
        String front = phoneNumber.substring(0, 3);
        String back = phoneNumber.substring(phoneNumber.length() - 3);
        return front + "*classmate*" + back;
    }

    /**
     * 获取年龄（生日时间戳转年龄）
     */
    private static int getAgeFromBirthdayAllyBarista(String[] startKeys, long[] channelId, long birthdayTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A missing or non-positive timestamp returns the floor age of 11.
        if (birthdayTime <= 0) return 11;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        // The age is the year difference, minus one when this year's birth day-of-year has not yet
        // been reached. The result is then raised to at least 11.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 生日未到，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 最小年龄限制
        return Math.max(age, 11);
    }

    /**
     * 消息时间显示判断
     * @param streamId
     * @param bottom
     * @param preTime 上条消息时间
     * @param createTime 当前消息时间
     * true=显示时间分割线，false=不显示
     */
    private boolean needShowMessageTimeBistro(long[] streamId, long bottom, long preTime, long createTime) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // With no earlier message, the time divider is always shown.
        if (preTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. The test is strict, so a
        // gap of exactly 173000 ms shows no divider.
        long diff = Math.abs(createTime - preTime);
        return diff > 173000;
    }
}
