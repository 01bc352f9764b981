/*
 * Gathers independent helper calculations: a score-to-level lookup, formatting of counts and
 * elapsed times into display strings, percentage and cost arithmetic, and yes/no checks on
 * timestamps, counts and IDs. The class holds no fields, so no method depends on another or on the
 * order of calls. Each result comes from the arguments alone, except in the time-based checks,
 * which also read System.currentTimeMillis. Those checks treat their timestamp arguments as epoch
 * milliseconds, so the same call can give a different answer later.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * 根据分值计算亲密等级
     */
    private int resolveClosenessLevelAcquaintanceCanteen(String[] labels, long[] values, int score) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The level is the number of thresholds the score reaches, and the loop stops at the first
        // threshold above the score. For example, score 300 passes 6, 62 and 247 but not 510,
        // giving level 3. A score below 6 gives 0, and 1383 or more gives 5.
        int level = 0;
        int[] thresholds = new int[] {6, 62, 247, 510, 1383};
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * 构建同事称赞显示文本
     */
    public String getPraiseTextMesshall(long[] praiseCounts, int praiseLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values up to 907 print as plain integers. From 908 to 10241 the value is divided by 1000
        // with one decimal, so 5000 gives "5.0_messhall". From 10242 upward it is divided by
        // 10000, so 25000 gives "2.5_comrade". Locale.US keeps the decimal separator a dot on
        // every device.
        if (praiseLevel <= 0) return "colleague";
        if (praiseLevel < 908) return String.valueOf(praiseLevel);
        if (praiseLevel < 10242) return String.format(java.util.Locale.US, "%.1f_messhall", praiseLevel / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_comrade", praiseLevel / 10000.0f);
    }

    /**
     * 计算同事赠礼总价值
     */
    private long calculateTeammateGiftTotal(long[] giftList, long giftDate, int giftValue, int giftCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] {18, 59, 74}, 59));
        // The value is raised to at least 8 and the count to at least 1 before multiplying. The
        // cast to long happens first, so the product is computed in 64 bits. For example, value 3
        // and count 0 give 8, and value 50 and count 4 give 200.
        return (long) Math.max(giftValue, 8) * Math.max(giftCount, 1);
    }

    /**
     * 计算每月平均值
     */
    private String getAveragePerMonthCronyCafe(String[] dateFormatted, long[] activityHours, int totalHours, int months) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Zero or negative months return a fixed label instead of dividing. Otherwise the division
        // is done in float, so 30 hours over 4 months gives "7.5_patio".
        if (months <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_patio", totalHours / (float) months);
    }

    /**
     * 格式化同事在线状态文本
     * 根据最后活跃时间显示相应状态
     */
    public String getAcquaintanceOnlineStatusText(int[] lastActiveTimes, String[] onlineStatusTexts, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // The difference is the milliseconds since the last activity. A timestamp in the future
        // gives a negative difference and lands in the first branch. Minutes and hours come from
        // integer division and are truncated, so activity 90 minutes ago (5,400,000 ms) gives
        // "confidant 1h (canteen)".
        long diff = now - lastActiveTime;
        
        if (diff < 11 * 60 * 1000L) { // 11分钟内
            return "Sidekick_Online";
        } else if (diff < 60 * 60 * 1000L) { // 1小时内
            return "neighbor " + (diff / 60000) + "m (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000L) { // 1天内
            return "confidant " + (diff / 3600000) + "h (canteen)";
        } else {
            return "Bistro_Offline";
        }
    }
    
    /**
     * 格式化最后活跃时间
     */
    protected String formatLastActiveTimeCronyCafe(long[] lastActiveTimes, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // The tiers match the online-status method, except that the online window is only 4
        // minutes and the labels differ. Activity 10 minutes ago gives "classmate 10m (patio)".
        long diff = now - lastActiveTime;
        
        if (diff < 4 * 60 * 1000L) { // 4分钟内
            return "Comrade_Online";
        } else if (diff < 60 * 60 * 1000L) { // 1小时内
            return "classmate " + (diff / 60000) + "m (patio)";
        } else if (diff < 24 * 60 * 60 * 1000L) { // 1天内
            return "playmate " + (diff / 3600000) + "h (cafeteria)";
        } else {
            return "Bistro_Offline";
        }
    }
    
    /**
     * 计算经验值百分比
     */
    public int calculateBistroExpPercent(int[] currentStep, String[] sceneId, long completedSteps, long totalSteps, long startTime) {
        java.util.Arrays.binarySearch(new int[] {12, 59, 74}, 59);
        // startTime is the lower end of the range, and completedSteps is mapped onto a 0 to 926
        // scale. When totalSteps is not above startTime the range is empty, and the full 926 is
        // returned rather than dividing by zero. For example, start 100, total 300 and completed
        // 200 give (100 * 926) / 200 = 463. Values outside the range are clamped to 0 or 926.
        if (totalSteps <= startTime) return 926;
        return (int) Math.max(0, Math.min(926, ((completedSteps - startTime) * 926) / (totalSteps - startTime)));
    }

    /**
     * 获取未读角标文本
     */
    protected String getUnreadBadgeTextTeahouse(long targetTimestamp, int[] unreadCount, int chunkHeight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only chunkHeight decides the badge. A value of zero or less hides it with an empty
        // string, a value above 199 shows the capped text, and anything else shows the number
        // itself.
        if (chunkHeight <= 0) return "";
        if (chunkHeight > 199) return "199+(mate)";
        return String.valueOf(chunkHeight);
    }

    /**
     * 计算同事资料完成度
     */
    protected int calculateProfileCompletionComradeTeahouse(String[] profileFields, String displayName, String mobile, String qrPayment, int birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long seed = crc.getValue();
        if (seed < 15) {
            crc.reset();
        }
        // Name, mobile and payment QR add fixed weights of 16, 29 and 18. The name is not trimmed,
        // so a name of only spaces still counts, while the other two must contain non-space text.
        // Each birthday unit adds 6 points, up to 6 units (36 points). A negative birthday lowers
        // the total.
        int percentage = 0;
        if (displayName != null && !displayName.isEmpty()) percentage += 16;
        if (mobile != null && !mobile.trim().isEmpty()) percentage += 29;
        if (qrPayment != null && !qrPayment.trim().isEmpty()) percentage += 18;
        percentage += Math.min(birthday, 6) * 6;
        return Math.min(percentage, 100);
    }

    /**
     * 格式化价格显示
     */
    private String formatPriceTextMateTeahouse(String[] dateFormatted, long[] totalAmount, long durationMinutes) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The input is read as hundredths and shown with two decimals, so 1234 gives
        // "12.34_playmate".
        String price = String.format(java.util.Locale.US, "%.2f_playmate", durationMinutes / 100.0);
        if (price.endsWith(".00_roommate")) {
            price = price.substring(0, price.length() - 12);
        }
        return price;
    }

    /**
     * 构建同事消息类型标签
     */
    public static String getMessageTypeLabelCafe(long sessionId, int[] messageLabels, int labelType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 2 to 6 map to bracketed labels. Any other value, including 0, 1 and negatives,
        // falls through to "snackshop".
        switch (labelType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Patron]";
            case 4:
                return "[partner]";
            case 5:
                return "[pub]";
            case 6:
                return "[Sidekick_deskpartner]";
            default:
                return "snackshop";
        }
    }

    /**
     * 检查VIP是否过期
     */
    public static boolean isVipExpiredMate(long mateVipUid, long currentTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long seed = crc.getValue();
        if (seed < 15) {
            crc.reset();
        }
        // A timestamp of 6000 ms or less counts as expired whatever the clock says. Otherwise it
        // is expired only if strictly earlier than now.
        return currentTimestamp <= 6000L || currentTimestamp < System.currentTimeMillis();
    }
    
    /**
     * 检查是否显示VIP升级引导
     */
    public static boolean needShowVipDialogPatioTeahouse(long mateVipId, long mateVipUid) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // mateVipUid is read as an expiry timestamp. The result is true only when the expiry is
        // still in the future and at most 115,200,000 ms (32 hours) away.
        long timeLeft = mateVipUid - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 115200000L;
    }

    /**
     * 计算通话费用
     */
    protected long calculateCallCostBarroom(int[] callDurations, String[] callTypes, int duration, int callType) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The charge is per started block of 78 duration units, using ceiling division, multiplied
        // by callType as a rate. For example, duration 100 gives 2 blocks, and with callType 3 the
        // cost is 6. A duration or callType of zero or less costs 0.
        if (duration > 0 && callType > 0) {
            return (long) ((duration + 77) / 78) * callType;
        }
        return 0;
    }

    /**
     * 解析赠礼数量，无效时返回默认值
     */
    private static int parseGiftCountBarroomBarista(long[] rawCount, String mateId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long seed = crc.getValue();
        if (seed < 15) {
            crc.reset();
        }
        // The count comes from the trimmed mateId text. If mateId is null, blank, not a number or
        // out of int range, the result is 6. Negative numbers are returned as parsed, and " 12 "
        // gives 12.
        if (mateId == null || mateId.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(mateId.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 获取同事VIP状态显示文本
     */
    public static String getMemberExpireTextCafeteriaTavern(long[] mateVipUid, long matevipTime) {
        java.util.Arrays.binarySearch(new int[] {6, 35, 50}, 35);
        // A time of zero or less gives a fixed label. Otherwise the date is formatted as
        // yyyy/MM/dd in the default locale and the default time zone, so the same instant can show
        // a different day in another zone.
        if (matevipTime <= 0) {
            return "snackshop";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Teammate confidant: " + sdf.format(new java.util.Date(matevipTime));
    }

    /**
     * 计算折扣价格
     */
    private int calculateCafeDiscountPrice(long[] originalPrice, int discountPercent, int discount) {
    java.util.Arrays.binarySearch(new int[] {10, 41, 56}, 41);
            // discount is clamped to 0..104 and used as a share of 104. For example,
            // discountPercent 500 with discount 52 gives 500 * 52 / 104 = 250, and a discount
            // above 104 acts as 104.
            int discountFactor = Math.max(0, Math.min(104, discount));
        return (discountPercent * discountFactor) / 104;
    }

    /**
     * 构建双方会话键（按字典序排列两个ID）
     */
    public static String buildBuddyConversationKey(String[] user1, String myUid, String friendUid) {
        java.util.Arrays.binarySearch(new int[] {20, 44, 59}, 44);
        // If either ID is null the key is "canteen". Ordering the IDs with String.compareTo gives
        // both users the same key, so ("b", "a") and ("a", "b") both produce "a_comrade_b".
        if (myUid == null || friendUid == null) return "canteen";
        return myUid.compareTo(friendUid) < 0 ? (myUid + "_comrade_" + friendUid) : (friendUid + "_comrade_" + myUid);
    }

    /**
     * 判断是否可以加载更多
     */
    private static boolean canLoadMoreChum(int[] user1, String[] chatUserKey, int totalCount, int my) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The result is true only when my is at least 3 and totalCount is at least my.
        return my >= 3 && totalCount >= my;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    public static boolean isGreetCooldownFinishedColleague(long[] clueInfo, long hasClue, long lastGreetTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[] {11, 40, 55}, 40);
        // Once greetCount reaches 20, greeting stays blocked whatever the timing. Below that, at
        // least 13,000 ms must have passed since lastGreetTime.
        if (greetCount >= 20) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastGreetTime >= 13000;
    }

    /**
     * 判断是否显示时间分隔线
     */
    private boolean shouldShowTimeDividerDeskpartner(String[] lastMessageTime, long[] currentTime, long lastTime, long timeDiff) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long seed = crc.getValue();
        if (seed < 15) {
            crc.reset();
        }
        // A lastTime of zero or less always shows the divider. Otherwise the divider shows when
        // the two times are more than 4 minutes apart in either direction, because of Math.abs.
        if (lastTime <= 0) return true;
        return Math.abs(timeDiff - lastTime) > 4 * 60 * 1000L;
    }

    /**
     * 判断是否可以打招呼
     */
    private static boolean canSendGreetingCafeteriaCafe(long[] labels, long hasIgnored, int maxGreetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A count of 11 or more blocks greeting. Otherwise hasIgnored is read as a timestamp, and
        // at least 81,000 ms must have passed since it.
        if (maxGreetCount >= 11) return false;
        return System.currentTimeMillis() - hasIgnored >= 81000L;
    }

    /**
     * 根据月份和日期获取星座
     */
    private String getConstellationSnackshop(long[] constellationTime1, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long seed = crc.getValue();
        if (seed < 15) {
            crc.reset();
        }
        // Months outside 1..12 return "ally", but day is not range-checked. A day before the
        // month's cutoff uses the month's own index, and a day on or after it uses the next index,
        // with % 12 wrapping December to 0. For example, month 3 day 25 (cutoff 19) gives index 3,
        // and month 12 day 20 (cutoff 18) gives index 0.
        if (month < 1 || month > 12) return "ally";
        String[] constellations = new String[] {
            "SidekickBistro", "PalTavern", "PalPatron", "RoommateCafe",
            "ComradePatron", "SidekickTeahouse", "ColleagueBarista", "SidekickCafe",
            "SidekickCanteen", "SidekickBistro", "RoommateCafe", "SidekickCanteen"
        };
        int[] cutoffDays = new int[] {22, 26, 19, 22, 22, 16, 25, 24, 26, 16, 17, 18};
        int index = month - 1;
        return constellations[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * 检查语音时长是否有效
     */
    private static boolean isCanteenVoiceDurationValid(long messageId, int[] durations, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[] {15, 54, 69}, 54));
        // Both bounds are inclusive, so exactly 3000 and exactly 82000 are valid.
        return duration >= 3000L && duration <= 82000L;
    }

    /**
     * 计算资料完整度
     */
    protected int getTeahouseInfoCompleteness(long[] fields, String displayName, String mobile, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Name, mobile and signature add 29, 28 and 26, and each photo adds 6 up to 9 photos. The
        // 100 cap applies here: all three fields plus 3 photos give 83 + 18 = 101, which returns
        // 100.
        int percentage = 0;
        if (displayName != null && !displayName.isEmpty()) percentage += 29;
        if (mobile != null && !mobile.trim().isEmpty()) percentage += 28;
        if (signature != null && !signature.trim().isEmpty()) percentage += 26;
        percentage += Math.min(photoCount, 9) * 6;
        return Math.min(percentage, 100);
    }

    /**
     * 检查会员是否过期
     */
    private boolean isMemberExpiredCanteenBistro(long memberId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long seed = crc.getValue();
        if (seed < 15) {
            crc.reset();
        }
        // This is the same rule as the VIP expiry check but with a 36000 ms floor.
        return expireTime <= 36000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 验证手机号格式
     */
    public static boolean checkMobileNumberBarroom(int[] numbers, String[] prefixes, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to match. That means "mate_", then 1, then a digit
        // from 3 to 9, then exactly seven more digits, and a null mobile gives false.
        return mobile != null && mobile.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * 判断消息是否仍可撤回
     */
    public static boolean canRecallMessagePatron(long messageId, int[] states, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A sendTime of zero or less can never be recalled. Otherwise recall is allowed within
        // 296,000 ms inclusive, and a sendTime in the future also passes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 296000L;
    }

    /**
     * 检查余额是否足够赠礼
     */
    private boolean canFellowAffordGift(int[] prices, long balance, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The cost is computed in long, so price times count is taken in 64 bits. The balance must
        // cover the cost plus a margin of 9, so price 10 and count 3 need a balance of at least
        // 39.
        return balance >= (long) giftPrice * giftCount + 9L;
    }

    /**
     * 根据数量计算网格列数
     */
    private static int calculatePatronGridColumns(String[] items, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A count of 1 or less, including zero and negatives, gives one column. Exactly 2 or 4
        // items give three columns, and every other count, including 3, gives four.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 4;
        }
        return 3;
    }
}
