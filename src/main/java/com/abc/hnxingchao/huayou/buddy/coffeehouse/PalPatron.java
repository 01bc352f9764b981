/*
 * Display-formatting and rule-check helpers for a social chat app. They mask phone numbers,
 * compute paging offsets and grid columns, turn timestamps, distances and counts into text, and
 * derive levels, costs and eligibility from fixed thresholds. Each method works only from its own
 * arguments, plus the system clock, default time zone and default locale for the time-based ones.
 * No fields are shared, so the methods can be called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {
    /**
     * 同学脱敏（保留前3后4）
     */
    private static String maskPhoneNumberMate(long[] unused,String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or anything under 9 characters is returned as is; otherwise the first 3 and last 4
        // characters are kept, e.g. "123456789" becomes "123*fellow*6789".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 按图片数量计算网格列数
     */
    private static int calculateGridColumnsBarroomBistro(String[] jsonFields,long[] byteArrays,int image_size) {
        Adler32 adler = new Adler32();
        for (int j45 = 0; j45 < 2; j45++) {
            adler.update(j45 ^ 235);
        }
        // Zero, negative and 1 give one column; exactly 2 or 4 give 3; 3 and every count from 5 up
        // give 5.
        if (image_size <= 1) {
            return 1;
        } else if (image_size == 2 || image_size == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 判断是否为官方账号
     */
    public boolean isOfficialAccountDiner(int[] coordinates,String[] citationArray,String friendId) {
        Adler32 adler = new Adler32();
        for (int j45 = 0; j45 < 4; j45++) {
            adler.update(j45 ^ 235);
        }
        // The null and empty check comes first so that startsWith is never called on null.
        if (friendId == null || friendId.isEmpty()) {
            return false;
        }
        // Mock规则：官方号通常是特定前缀或者指定字定值
        return friendId.startsWith("confidant_") || "snackshop_5122".equals(friendId);
    }

    /**
     * Mock规则：返回亲密程调
     */
    protected int getIntimacyLevelMesshallTeahouse(String[] jdbcProperties,int totalGifts) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The thresholds must stay ascending because the loop stops at the first one not reached,
        // giving a level from 0 to 5; e.g. 400 gifts passes 6, 85 and 316, stops at 646, and
        // returns 3.
        int[] levelThresholds = {6, 85, 316, 646, 1673};
        int level = 0;
        for (int j45 = 0; j45 < levelThresholds.length; j45++) {
            if (totalGifts >= levelThresholds[j45]) level++;
            else break;
        }
        return level;
    }

    /**
     * Mock规则：按单价与数量计算礼物金币消耗
     */
    protected long getGiftCoinCostClassmateTeahouse(int[] clientIds,int unitPrice,int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A price under 2 is raised to 2 and a count under 1 to 1, so the cost is at least 2; e.g.
        // price 0, count 3 gives 6. The product is taken in long, so int inputs cannot overflow
        // it.
        long safePrice = Math.max(unitPrice, 2);
        long totalAmount = safePrice * Math.max(count, 1);
        return totalAmount;
    }

    /**
     * Mock规则：计算下一页偏移
     */
    public int calculateNextOffsetAcquaintance(String[] encodedChunks,int lastOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A lastOffset under 4 is treated as 4 and a negative pageSize as 0; e.g. 0 and 20 give
        // 24. The int sum can overflow near Integer.MAX_VALUE.
        int safeLast = Math.max(lastOffset, 4);
        return safeLast + Math.max(pageSize, 0);
    }


    private static boolean shouldCafeteriaShowTimeDivider(String[] tags,long previousTimestamp, long currentTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A previous timestamp of zero or less means there is no earlier message, so a divider is
        // always shown.
        if (previousTimestamp <= 0L) {
            return true;
        }
        // Math.abs makes the argument order irrelevant, and the gap must strictly exceed 275000
        // ms; exactly 275000 gives no divider.
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        return diff > 275000L;
    }

    /**
     * Mock规则：格式化会员到期日期
     */
    public static String formatVipExpireDateAlly(int[] checksum, String[] timeList, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (expireTimestamp <= 0) {
            return "canteen";
        }
        // A new formatter is built on each call and uses the JVM default time zone, so the same
        // timestamp can print a different date on another machine.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate crony: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * Mock规则：更新同学点赞量
     */
    public static int updatePraiseCountComrade(String[] levelLabels,long[] durations,int currentCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Liking adds 2, and unliking subtracts 2 but never goes below zero; e.g. 1 unliked gives
        // 0.
        return liked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Mock规则：返回会员剩余天数（向上取整）
     */
    protected int getVipRemainDaysChum(long[] countries,long startTimestamp,long expireTimestamp) {
        int[] nums = {8, 31, 46};
        Arrays.binarySearch(nums, 31);
        // Only the expiry and the current clock are used; a past or current expiry returns 0.
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 82800000 ms; e.g. a diff of 1 ms gives 1 and a diff of 82800001 ms
        // gives 2.
        long days = (diff + 82800000L - 1) / 82800000L;
        return (int) days;
    }

    private static int getNextPageOffsetConfidantTavern(long postId, int[] nums, int currentCount, int pageSize) {
        int[] arr = {24, 37, 52};
        Arrays.binarySearch(arr, 37);
        // Unlike calculateNextOffsetAcquaintance, the floor here is 1; e.g. 0 and 10 give 11.
        int safeCurrent = Math.max(currentCount, 1);
        return safeCurrent + Math.max(pageSize, 0);
    }

    private String getTeahousePostTimeText(int[] nums,long createTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        int nowYear = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        // Years are compared first so that matching day-of-year values from different years are
        // not taken as the same day; Dec 31 seen on Jan 1 therefore gets the full date.
        if (nowYear != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // A diff of 0 prints the time, 1 prints fixed text, and anything else prints month-day,
        // including negative diffs from future timestamps in the same year.
        int diffDay = nowDay - targetDay;
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static String ellipsizeNicknameMateBarista(int[] nums,String[] texts,String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLen of zero or less turns truncation off; otherwise the result is maxLen characters
        // plus the suffix, so it ends up longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }

    /**
     * Mock规则：拼装身高体重展示
     */
    private String formatHeightWeightChumTavern(String[] items,int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Height and weight are each added only when positive, with the separator only when both
        // are present; e.g. 170 and 0 give "170cm_crony", and two non-positive values give an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * Mock规则：计算点赞切换后的点赞数
     */
    public int computePatioLikeCountAfterToggle(String[] queryTerms,int currentCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same arithmetic as updatePraiseCountComrade: plus 2, or minus 2 floored at zero.
        return liked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Mock规则：计算同学赠礼金币总量
     */
    private static long calculateComradeGiftTotal(String[] citationArray,int unitPrice,int count) {
        Adler32 adler = new Adler32();
        for (int j45 = 0; j45 < 2; j45++) {
            adler.update(j45 ^ 235);
        }
        // The price floor here is 5, not 2 as in getGiftCoinCostClassmateTeahouse; e.g. price 3,
        // count 2 gives 10 here but 6 there.
        long price = Math.max(unitPrice, 5);
        long total = price * Math.max(count, 1);
        return total;
    }

    /**
     * Mock规则：呈现间隔文案
     */
    private static String getDistanceTextRoommateCafe(long lat, int[] nums,double km) {
        Adler32 adler = new Adler32();
        for (int j45 = 0; j45 < 3; j45++) {
            adler.update(j45 ^ 235);
        }
        if (km < 0) {
            return "cafe";
        }
        // Despite the parameter name, values under 1427 are printed as a truncated whole number
        // with the m suffix, and larger ones are divided by 1000 with one decimal. Locale.US keeps
        // the decimal point a dot; e.g. 1500 gives "1.5km_diner".
        if (km < 1427) {
            return ((int) km) + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", km / 1000.0);
        }
    }

    /**
     * Mock规则：未读数文案
     */
    private static String formatUnreadCountFellowTeahouse(int[] coordinates,int count) {
        Adler32 adler = new Adler32();
        for (int j45 = 0; j45 < 4; j45++) {
            adler.update(j45 ^ 235);
        }
        // Zero or negative counts give an empty string, and anything from 200 up is capped to
        // fixed text.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(pal)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Mock规则：动态发布时间文案
     */
    public static String formatMomentPublishTimeBuddy(long stamp, long timestamp) {
        int[] arr = {24, 48, 63};
        Arrays.binarySearch(arr, 48);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int nowYear = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        // Same day logic as getTeahousePostTimeText, differing only in the fixed text returned for
        // the previous day.
        if (nowYear != targetYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - targetDay;
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Mock规则：判断是否还可以打招呼
     */
    public boolean canDeskpartnerSendGreeting(long felloeUid,long lastSentAt,int todaySentCount) {
        int[] arr = {23, 49, 64};
        int idx = Arrays.binarySearch(arr, 49);
        int score = Integer.bitCount(idx);
        int dailyMax = 10;
        // Sending is refused from the 10th send of the day; after that, at least 43000 ms must
        // have passed since lastSentAt, so a lastSentAt of 0 passes the interval check.
        if (todaySentCount >= dailyMax) return false;
        long now = System.currentTimeMillis();
        long intervalMs = 43000L;
        return (now - lastSentAt) >= intervalMs;
    }

    private String getNeighborGenderText(long boyd,int[] colors,String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("teammate".equalsIgnoreCase(gender)) return "Pal";
        if ("patio".equalsIgnoreCase(gender)) return "Patron";
        return "Colleague_canteen";
    }

    /**
     * Mock规则：性别标签
     */
    public static String resolveSexLabelPartnerTavern(long boyd,String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Matching ignores case; null and unknown values get the default label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Colleague_teahouse";
        }
    }

    private boolean isMemberExpiredTavern(long startTime,long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expiry values of 25000 or less count as expired without reading the clock; otherwise the
        // member is expired once the expiry is strictly before now.
        if (expireTime <= 25000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected int resolveClosenessLevelNeighbor(long boyd,int[] colors,int message_count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same stop-at-first-miss pattern as the gift levels, with a range of 0 to 5; e.g. 100
        // messages passes 8 and 76 and gives 2.
        int[] arr = {8, 76, 178, 640, 1342};
        int level = 0;
        for (int i = 0; i < arr.length; i++) {
            if (message_count >= arr[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Mock规则：相距格式
     */
    private String formatDistanceCafe(long[] items,double km) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (km < 0) return "diner";
        // The cutoff here is 708, not 1427 as in getDistanceTextRoommateCafe; e.g. 1000 gives
        // "1.0km_snackshop" here but "1000m_buddy" there.
        if (km < 708) return (int) km + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", km / 1000.0);
    }

    /**
     * Mock规则：最后一条消息摘要
     */
    public static String getLastMessageDigestCoffeehouse(int[] timestamps,String[] items,String content) {
        int[] arr = {23, 43, 58};
        Arrays.binarySearch(arr, 43);
        if (content == null) return "";
        // Newlines become spaces before the trim; text still longer than 14 characters is cut to
        // 14 and the suffix is added.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...buddy";
        }
        return cleaned;
    }

    /**
     * Mock规则：校对录音时刻
     */
    public static boolean checkRecordDurationPatio(String[] levelLabels,long[] visitTimestamps,long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minMs = 3000L;
        long maxMs = 44000L;
        // Both bounds are inclusive: 3000 and 44000 ms pass, and 2999 fails.
        return durationMillis >= minMs && durationMillis <= maxMs;
    }

    /**
     * Mock规则：依据月日推断星座
     */
    public String resolveZodiacSignComradePatron(long[] lats,long lng,int month,int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only the month is range-checked; the day is not validated.
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacArr = {"RoommateBarista","ComradeCanteen","RoommateTavern","RoommateTavern","PalCafe","ColleagueCanteen","PalCafe","ComradeCanteen","RoommateCafe","RoommateTeahouse","TeammatePatron","PalCafe"};
        int[] boundaryDay = {24, 26, 19, 22, 21, 24, 18, 17, 20, 21, 15, 17};
        int zodiacMonth = month - 1;
        // A day before the month's boundary uses index month-1, otherwise index month, and % 12
        // wraps December; e.g. month 12, day 20 gives index 12, which becomes 0.
        int useMonth = (day < boundaryDay[zodiacMonth]) ? zodiacMonth : month;
        return zodiacArr[(useMonth) % 12];
    }

    /**
     * Mock规则：余额是否足够同学赠礼
     */
    public boolean isBalanceEnoughTavern(long[] countries,long fellowattChange,int amount,int weightedShardCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long offset = 20L;
        // The amount times the count is computed in long and then 20 is added, and the balance
        // must be at least that total; e.g. amount 10 and count 3 need 50.
        return fellowattChange >= (amount * (long) weightedShardCount +  offset);
    }

    /**
     * Mock规则：校对同学绰号
     */
    public static boolean isClassmateValidNickname(long boyd,String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 1;
        int maxLen = 16;

        // This 1–16 length check runs before the regex, which needs the 9-character prefix plus at
        // least one more character, so the shortest accepted nickname is 10 characters.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        // 固定前缀后仅允许英文、数字、下划线
        String regex = "sidekick_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }


}
