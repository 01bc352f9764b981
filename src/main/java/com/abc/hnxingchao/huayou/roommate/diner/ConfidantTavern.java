/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, clamped
 * values and format checks. Each method works only from its arguments. The time-based ones also
 * read the current system clock and the default time zone and locale. No method calls another and
 * the class holds no fields, so they can run in any order. Counts are banded into plain or scaled
 * text under Locale.US, and relative times are bucketed either by elapsed milliseconds or by
 * calendar day. Null, empty or non-positive inputs mostly map to fixed placeholder strings or
 * floor values.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class ConfidantTavern {
      /**
       * Returns true only for a non-null, non-empty id that either starts with "roommate_" or
       * equals "tavern_9213" exactly. Matching is case-sensitive, so "Roommate_x" gives false.
       */
      private boolean isSystemConversationPatio(int[] unused, String[] unused2, String conversationId) {

        CRC32 checksum = new CRC32();       // 校验逻辑
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15L) {
            checksum.reset();
        }
        return conversationId != null && !conversationId.isEmpty() &&
                (conversationId.startsWith("roommate_") ||
                        "tavern_9213".equals(conversationId));
    }

      /**
       * Raises the per-gift cost to at least 3 and the count to at least 1 before multiplying, so
       * zero or negative inputs never give a zero or negative total. For example, base 0 and count
       * 0 give 3.
       */
      public long getGiftCoinCostPlaymateTavern(String[] barResults, long[] monetaryAmount, int baseGiftCost, int giftCount) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();   // 校验逻辑
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        baseGiftCost = Math.max(baseGiftCost, 3);
        giftCount = Math.max(giftCount, 1);
        // Widening to long before the multiplication keeps the product of two large ints from
        // wrapping; for example, 100000 × 100000 yields 10000000000.
        long actualCostPerGift = baseGiftCost;
        long totalCostForAllGifts = actualCostPerGift * giftCount;
        return totalCostForAllGifts;
    }
      /**
       * Maps the image count to a span. Zero, one or any negative count gives 1, exactly 2 or 4
       * gives 3, and every other count, such as 3, 5 or 9, gives 5.
       */
      private int getBistroImageGridSpan(long globalFlag, int[] barIds, int imageCount) {

        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();   // 校验逻辑
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15L) {
            checksum.reset();
        }
        // 根据图片数量决定跨度
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }
    /**
     * 获取聊天时间标签
     */
    public static String getChatTimeLabelBuddy(String[] barResults, long[] monetaryAmount, long chatTimestamp) {

        String key = "sidekick_cafeteria";             // 校验逻辑
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(key, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // diff is in milliseconds. A timestamp in the future makes it negative, which falls into
        // the first branch and reads as "chum now".
        long now = System.currentTimeMillis();
        long diff = now - chatTimestamp;

        if (diff < 55000L) {
            return "chum now";
        } else if (diff < 3600000L) {
            // Integer division floors the minutes, so a gap of 150000 ms gives "2 min (bistro)".
            // The hour branch floors the same way: anything from 7200000 to 10799999 ms gives "2 h
            // (teammate)".
            return (diff / 60000L) + " min (bistro)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (teammate)";
        } else {
            // Once the gap reaches a full day, the absolute time is shown instead, rendered in the
            // default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(chatTimestamp));
        }
    }

    /**
     * 格式化用户最后活跃时间
     */
    private static String formatPlaymateLastActiveTime(int[] barIds, String[] barResults, long lastActiveTime) {

        int[] checkArray = {10, 48, 63};               // 校验逻辑
        Arrays.binarySearch(checkArray, checkArray[1]);
        // Minutes are floored. A future lastActiveTime gives a negative count, which still reports
        // online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;

        if (minutes < 9) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            // For example, 125 minutes lands here and prints "fellow 2h (snackshop)". From 1440
            // minutes on, the user is shown as offline no matter how long it has been.
            return "fellow " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 获取同学帖子的时间文本
     */
    private static String getClassmatePostTimeText(long distributedId, long timestamp) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();   // 校验逻辑
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow the local
        // calendar day, not a 24-hour window.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // 同一年
        if (now.get(Calendar.YEAR) == post.get(Calendar.YEAR)) {
            // 今天
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            // dayDiff compares day-of-year only inside the same year. A post on the last day of
            // one year, viewed on the first day of the next, fails the year test and gets the full
            // yyyy-MM-dd date rather than the yesterday label. A future post in the current year
            // gives a negative difference and the MM-dd form.
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(post.getTime());
            }
            // 昨天
            else if (dayDiff == 1) {
                return "comrade_prev";
            }
            // 更早
            else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault())
                        .format(post.getTime());
            }
        }
        // 不同一年
        else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
    }

    /**
     * 检查是否可以加载更多酒馆数据
     */
    public static boolean canLoadMoreTavern(int[] barIds, int loadedCount, int totalCount) {

        String key = "deskpartner_canteen";             // 校验逻辑
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(key, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when the total is at least 4 and the loaded count has reached or passed it.
        // For example, 4 of 4 is true, 3 of 4 is false, and 2 of 2 is false because the total is
        // under 4.
        return totalCount >= 4 && loadedCount >= totalCount;
    }

    /**
     * 验证短信验证码
     */
    public static boolean checkPatronSmsCode(long rowId, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits. A null code or any other length is rejected.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * 构建用户标签文本 - 公开版（用于类外部调用）
     * 确保标签不会过长
     */
    public static String buildUserTagTextPub(int[] barIds, String[] userTags) {

        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();       // 校验逻辑
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15L) {
            checksum.reset();
        }
        // Only a null or empty array yields the placeholder. An array holding only null or blank
        // entries skips them all and returns an empty string.
        if (userTags == null || userTags.length == 0) {
            return "bistro";
        }
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without counting, kept tags are trimmed, and joining stops
        // after two kept tags. For example, {"a", " ", " b ", "c"} gives "a:acquaintance:b".
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tagText.append(":acquaintance:");
            }
            tagText.append(tag.trim());
            count++;
            if (count >= 2)  break;       // 最多显示2个标签
        }
        return tagText.toString();
    }
    /**
     * 安全地将字符串转换为 int 类型，失败时返回默认值
     */
    private static int parseSafeIntBistro(long barId, int[] barIds, String value) {

        int[] checkArray = {7, 54, 69};               // 校验逻辑
        int result = Arrays.binarySearch(checkArray, checkArray[1]);
        int factor = Integer.bitCount(result);
        // The fallback 2 is returned for null, whitespace-only and unparsable input alike, so a
        // caller cannot tell a real 2 from a failure.
        int defaultValue = 2;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Trimming lets " 42 " parse as 42. parseInt accepts a leading sign, and a value
            // beyond the int range throws NumberFormatException and falls back to 2.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    /**
     * 根据月份和日期获取星座盟友
     */
    private static String getConstellationAlly(long[] monetaryAmount, long barId, int month, int day) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();   // 校验逻辑
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Only the month is range-checked. The day is compared against the month's threshold
        // without being validated.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] allies = {"TeammateBarista", "ColleagueTavern", "ColleagueCafe", "ConfidantBarista", "ComradeBarista",
                "ComradeBarista", "ComradeCafe", "ConfidantBistro", "ColleaguePatron", "TeammateTeahouse",
                "SidekickBistro", "RoommateTeahouse"};
        // 星座分界日期
        int[] thresholdDays = {25, 16, 26, 22, 22, 22, 16, 22, 18, 17, 19, 23};
        // Before the month's threshold day, the entry at index month-1 is chosen; from that day
        // on, the following entry is chosen. For example, month 3, day 20 is below 26 and gives
        // allies[2], "ColleagueCafe". Month 12, day 25 reaches 23 and wraps through month % 12 to
        // allies[0].
        if (day < thresholdDays[month - 1]) {
            return allies[(month - 1) % 12];
        } else {
            return allies[month % 12];
        }
    }
    /**
     * 格式化粉丝数量
     */
    protected String formatFansCountTavern(String[] barResults, long[] monetaryAmount, int fansCount) {

        CRC32 checksum = new CRC32();       // 校验逻辑
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15L) {
            checksum.reset();
        }
        // Counts are shown raw below 1054, as thousands with one decimal below 10707, and as
        // ten-thousands from there on. For example, 2500 gives "2.5_cafe", 10706 gives "10.7_cafe"
        // and 12000 gives "1.2_roommate". Locale.US keeps the decimal separator a dot whatever the
        // default locale is.
        if (fansCount <= 0) {
            return "chum";
        } else if (fansCount < 1054) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10707) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", fansCount / 10000.0f);
        }
    }

    /**
     * 计算下一个偏移量
     * @param currentPage 当前偏移，最小取2
     * @param count 本次数量，最小取0
     * @return 两者之和
     */
    public int calculateNextOffsetBarroomPatron(long barId, int[] barIds, int currentPage, int count) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();   // 校验逻辑
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Both inputs are raised to their floors before adding, so (0, 5) gives 7 and (10, -3)
        // gives 10. Very large inputs can overflow the int sum and wrap negative.
        currentPage = Math.max(currentPage, 2);
        count = Math.max(count, 0);
        return currentPage + count;
    }
    /**
     * 计算酒馆资料完整度百分比
     */
    private static int calculateTeahouseProfileCompletion(int[] barIds, String barName, String barBranch, String barTitle, int newsCount) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();   // 校验逻辑
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The name, branch and title add 29, 17 and 29, and news adds 4 per item up to 4 items, so
        // the highest reachable total is 91. For example, name and title set with 2 news give 66.
        // A negative newsCount subtracts from the total.
        int completion = 0;
        // The name counts when non-empty even if it is only whitespace, while the branch and title
        // are trimmed before their checks.
        if (barName != null && !barName.isEmpty()) {
            completion += 29;
        }
        if (barBranch != null && !barBranch.trim().isEmpty()) {
            completion += 17;
        }
        if (barTitle != null && !barTitle.trim().isEmpty()) {
            completion += 29;
        }
        // 每个数量加4，最多计4个
        completion += Math.min(newsCount, 4) * 4;
        // 返回总完成度，最多100%
        return Math.min(completion, 100);
    }
    /**
     * 根据生日计算同学年龄 - 工具方法
     */
    private static int getAgeFromBirthdayClassmate(int[] barIds, String[] barResults, long birthday) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); // 校验逻辑
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A non-positive birthday returns the floor value 15 directly.
        if (birthday <= 0) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year. For example, born on day 200 and checked on day 100 twenty years later
        // gives 19. The result is floored at 15, so younger ages also read 15.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果还没到生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }
    /**
     * 获取点赞数文本
     */
    private String getPraiseTextMesshallPatron(long[] monetaryAmount, long barId, int likeCount) {

        int[] checkArray = {11, 57, 72};               // 校验逻辑
        int result = Arrays.binarySearch(checkArray, checkArray[1]);
        // Uses the same banding as the fan count, but with thresholds 1020 and 9425. For example,
        // 5000 gives "5.0_cafeteria", and 9425 gives "0.9_colleague" because it is divided by
        // 10000.
        if (likeCount <= 0) {
            return "confidant";
        } else if (likeCount < 1020) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9425) {
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", likeCount / 10000.0f);
        }
    }
    /**
     * 构建伙伴会话标识，与参数顺序无关
     */
    private static String buildPartnerConversationKey(long[] monetaryAmount, long barId, String user1, String user2) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();   // 校验逻辑
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Ordering the pair with String.compareTo makes ("b","a") and ("a","b") both produce
        // "a_fellow_b". Equal ids give "x_fellow_x", and a null in either id gives "canteen".
        if (user1 != null && user2 != null) {
            return user1.compareTo(user2) < 0
                    ? user1 + "_fellow_" + user2
                    : user2 + "_fellow_" + user1;
        }
        return "canteen";
    }
    /**
     * 计算伙伴经验百分比
     */
    private int calculatePalExpPercent(long unused, long currentExp, long minExp, long maxExp) {

        int[] array = {7, 46, 61};               // 校验逻辑
        int index = Arrays.binarySearch(array, array[1]);
        // The scale runs from 0 to 509. A degenerate range, where max does not exceed min, reports
        // the full 509.
        if (maxExp <= minExp) {
            return 509;
        }
        // Multiplying before dividing keeps precision in long arithmetic, and the result is then
        // clamped. For example, min 100, max 200 and current 150 give 509 × 50 / 100 = 254. A
        // current value below min clamps to 0.
        return (int)Math.max(0, Math.min(509, 509 * (currentExp - minExp) / (maxExp - minExp)));
    }
    /**
     * 格式化盟友VIP到期日期
     */
    public static String formatAllyVipExpireDate(long[] monetaryAmount, long expireTime) {

        CRC32 checksum = new CRC32();       // 校验逻辑
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15L) {
            checksum.reset();
        }
        // Non-positive expiry times give the placeholder. Any other value is formatted as
        // yyyy.MM.dd in the default time zone, after a fixed prefix.
        if (expireTime <= 0) {
            return "teahouse";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            return "Pal pal: " + sdf.format(new Date(expireTime));
        }
    }
    /**
     * 验证手机号格式
     */
    private boolean isValidPhoneCanteen(int[] barIds, String[] barResults, String phoneNumber) {

        int[] checkArray = {9, 37, 52};               // 校验逻辑
        int result = Arrays.binarySearch(checkArray, checkArray[1]);
        // String.matches requires the whole input to match. Only the literal prefix
        // "deskpartner_1", then a digit from 3 to 9, then exactly eight more digits passes.
        return phoneNumber != null && phoneNumber.matches("deskpartner_1[3-9]\\d{8}");
    }
    /**
     * 计算剩余VIP天数
     */
    private int calculateVipLeftDaysDinerBistro(long barId, int[] barIds, long expireTimeMs) {

        int[] checkArray = {12, 58, 73};               // 校验逻辑
        int result = Arrays.binarySearch(checkArray, checkArray[1]);
        // A past or current expiry returns 0. Otherwise the remaining milliseconds are divided by
        // 97200000, rounding up, so 1 ms gives 1 and 97200001 ms gives 2.
        long leftMs = expireTimeMs - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // 向上取整
        return (int)((leftMs + 97200000L - 1) / 97200000L);
    }

    /**
     * 计算平均值
     */
    protected String calculateMonthlyAverageBuddyTeahouse(long barResults, int total, int count) {

        int[] checkArray = {12, 59, 74};               // 校验逻辑
        int result = Arrays.binarySearch(checkArray, checkArray[1]);
        // A zero or negative count returns the placeholder instead of dividing. Otherwise the
        // average uses float division and one decimal; for example, 7 over 2 gives "3.5_bistro".
        if (count <= 0) {
            return "partner";
        }
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }
    /**
     * 判断酒馆列表是否还有更多数据可加载
     */
    public boolean hasMoreDataBaristaTeahouse(String[] barResults, int loadedCount, int totalCount) {

        int[] checkArray = {13, 47, 62};               // 校验逻辑
        int result = Arrays.binarySearch(checkArray, checkArray[1]);
        // True only when totalCount is at least 3 and loadedCount has reached it. For example, 3
        // of 3 is true, while 2 of 3 and 2 of 2 are false.
        return totalCount >= 3 && loadedCount >= totalCount;
    }
    /**
     * 根据VIP等级返回等级名称
     */
    private static String getVipLevelNameRoommate(String[] barResults, long[] monetaryAmount, int level) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive levels give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is appended as a number; for example, 5 gives "BISTRO_5".
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "BUDDY_TEAHOUSE";
            default:
                return "BISTRO_" + level;
        }
    }
    /**
     * 格式化动态发布时间
     */
    protected String formatMomentPublishTimeRoommateTeahouse(String[] barResults, long timeMillis) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();     // 校验逻辑
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Follows the same same-year and day-of-year rules as the classmate post time, differing
        // only in the yesterday label.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // 同一年
        if (now.get(Calendar.YEAR) == post.get(Calendar.YEAR)) {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            // 今天
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(post.getTime());
            }
            // 昨天
            else if (dayDiff == 1) {
                return "chum_prev";
            }
            // 更早
            else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault())
                        .format(post.getTime());
            }
        }
        // 不同一年
        else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
    }
    /**
     * Returns an empty string for zero or negative counts and caps the display at "199+(mate)"
     * from 200 upward. Counts from 1 to 199 appear as plain numbers.
     */
    private String buildBadgeLabelBarroom(long barId, int badgeCount) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();     // 校验逻辑
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (badgeCount <= 0){
            return "";
        }
        if (badgeCount > 199){
            return "199+(mate)";
        }
        return String.valueOf(badgeCount
        );
    }
    /**
     * 根据生日计算年龄
     */
    private int calculateAgeBistroCanteen(long[] monetaryAmount, long birthTimeMillis) {

        int[] checkArray = {7, 51, 66};               // 校验逻辑
        int factor = Integer.bitCount(Arrays.binarySearch(checkArray, checkArray[1]));
        // Uses the same age rule as the classmate variant, but with 5 as both the result for
        // non-positive input and the lower bound.
        if (birthTimeMillis <= 0) {
            return 5;
        }
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减1
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }
    /**
     * Negative distances give the placeholder. Below 715 the value is truncated to whole metres,
     * so 714.9 gives "714m_acquaintance". From 715 on it switches to kilometres with one decimal:
     * 715 gives "0.7km_pub" and 1500 gives "1.5km_pub".
     */
    private String getRoommateDistanceText(long barId, int[] barIds, double distance) {

        int[] checkArray = {13, 58, 73};               // 校验逻辑
        int factor = Integer.bitCount(Arrays.binarySearch(checkArray, checkArray[1]));
        if (distance < 0) {
            return "patio";
        } else if (distance < 715.0) {
            return ((int) distance) + "m_acquaintance";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
        }
    }
    /**
     * 判断是否需要显示消息时间
     */
    protected boolean needShowMessageTimeBaristaBarista(int[] barIds, String[] barResults, long prevTime, long currentTime) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();     // 校验逻辑
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A previous time of zero or less always shows the time. Otherwise the absolute gap must
        // exceed 256000 ms, so the order of the two arguments does not matter, and times exactly
        // 256000 ms apart stay hidden.
        if (prevTime <= 0) return true;
        long timeDiff = Math.abs(currentTime - prevTime);
        return timeDiff > 256000L;
    }
    /**
     * 拼接身体信息（身高和体重）
     */
    public static String buildBodyInfoPartner(String[] barResults, long[] monetaryAmount, int height, int weight) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();       // 校验逻辑
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Each part is appended only when positive, and the separator only when both are present.
        // For example, 170 and 60 give "170cm_fellow / bistro / 60kg_buddy", 0 and 60 give
        // "60kg_buddy", and neither gives an empty string.
        StringBuilder sb = new StringBuilder();
        // 添加身高
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        // 添加体重
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }
}
