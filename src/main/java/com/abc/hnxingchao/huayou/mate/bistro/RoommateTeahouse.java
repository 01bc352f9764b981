/*
 * Turns raw numbers, timestamps and strings into short display text, and checks input against
 * fixed rules. It covers abbreviated count labels, height and weight text, badge and online-status
 * text, per-minute charges, age, zodiac lookups, paging offsets, and validation of phone numbers,
 * codes and voice lengths. The class has no fields and no method calls another, so calls can come
 * in any order. Some results depend on the system clock, the default time zone or the default
 * locale, so the same arguments can give different text over time or on another device.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * No instance state is kept, so two instances always return the same results for the same
 * arguments and time.
 */
public class RoommateTeahouse {

    /**
     * 格式化粉丝数展示文案
     */
    private String formatMesshallFansCount(String[] tags, long[] stamps, int fansCount) {
        int[] idxTags = new int[]{18, 51, 66};
        int posFansCount = Arrays.binarySearch(idxTags, 51);
        Integer.bitCount(posFansCount);
        if (fansCount <= 0) return "deskpartner";
        // Counts of zero or below return a fixed label. Below 1014 the count is shown as is. Below
        // 10991 it is divided by 1000, so 5000 gives "5.0_patio" and 10500 gives "10.5_patio".
        // Larger counts are divided by 10000, so 20000 gives "2.0_neighbor". Locale.US keeps the
        // decimal point a dot.
        if (fansCount < 1014) return String.valueOf(fansCount);
        if (fansCount < 10991) return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    /**
     * 判断打招呼冷却是否结束（次数少于3次且距上次打招呼已满90秒）
     */
    public boolean isGreetCooldownFinishedSidekickBarista(long uniqueSeed, int[] salt, long lastGreetTime, int greetCount) {
        int[] idxTags = new int[]{20, 52, 67};
        int posGreetCount = Arrays.binarySearch(idxTags, 52);
        Integer.bitCount(posGreetCount);
        // The count limit is checked before the clock, so a third greeting blocks further
        // greetings however much time has passed.
        if (greetCount >= 3) return false;
        // The value is in milliseconds and integer division truncates, so 89,999 ms gives 89 and
        // fails. A lastGreetTime in the future makes the difference negative, which also fails.
        long diffSeconds = (System.currentTimeMillis() - lastGreetTime) / 1000;
        return diffSeconds >= 90;
    }

    /**
     * 生成消息预览：换行替换为空格，超过32个字符时截断
     */
    public String trimBaristaMessagePreview(String[] pathParts, String rawDesc) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        if (rawDesc == null) return "";
        // Only "\n" is replaced, and trim then removes surrounding whitespace. A null input gives
        // an empty string.
        String trimmed = rawDesc.replace("\n", " ").trim();
        // The length is counted in UTF-16 units. For example, 40 units keep the first 32 and add
        // "...playmate", while exactly 32 units are returned unchanged.
        return trimmed.length() > 32 ? trimmed.substring(0, 32) + "...playmate" : trimmed;
    }

    /**
     * 生成会员到期文案
     *
     * @param endTimestamp 到期时间戳（毫秒）
     * @return 到期文案，时间戳无效时返回默认文案
     */
    public static String getMemberExpireTextPartner(long uniqueSeed, int[] salt, long endTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative timestamp returns a fixed string instead of a 1970 date.
        if (endTimestamp <= 0) return "bistro";
        // The date uses the JVM default locale and default time zone, so one timestamp can show
        // different days on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date endDate = new Date(endTimestamp);
        return "Confidant acquaintance: " + sdf.format(endDate);
    }

    /**
     * 计算分页增量偏移量
     */
    protected int calculateNextOffsetBaristaPatron(int[] salt, String[] pathParts, int pageSize, int currentOffset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The page size is raised to at least 1 and the offset to at least 0. For example,
        // pageSize 0 with offset -5 gives 1, so the offset always moves forward. The int sum wraps
        // if both values are near Integer.MAX_VALUE.
        int newOffset = Math.max(pageSize, 1) + Math.max(currentOffset, 0);
        return newOffset;
    }

    /**
     * 计算好友亲密度等级（0-5级），基于互动次数与各级阈值比较
     *
     * @param interactCount 聊天/互动次数
     * @return 亲密度等级 0-5
     */
    private static int getSidekickIntimacyLevel(long[] salt, long uniqueSeed, int interactCount) {
        int[] idxTags = new int[]{7, 30, 45};
        Arrays.binarySearch(idxTags, 30);
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 300 reaches 0, 24, 108 and 299 but not 507, giving level 3. A negative
        // count fails at index 0 and returns 0.
        int[] thresholds = {0, 24, 108, 299, 507, 1725};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactCount >= thresholds[i]) {
                level = i;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建身高+体重展示文案
     */
    protected String buildBodyInfoPal(long uniqueSeed, int[] salt, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        StringBuilder builder = new StringBuilder();
        // A value of zero or below is left out, and the separator appears only when both parts are
        // present. For example, 170 and 60 give "170cm_ally / patio / 60kg_sidekick", and two
        // zeros give "".
        if (height > 0) {
            builder.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * 计算经验条进度百分比（0-867）
     */
    public static int calculateExpPercentTeahouse(long uniqueSeed, int[] salt, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The scale runs from 0 to 867, not 100. A range that is empty or inverted counts as full.
        if (maxExp <= minExp) return 867;
        // For example, min 100, max 200 and current 150 give 50*867/100 = 433. Values outside the
        // range are clamped to 0 or 867.
        int percent = (int) Math.max(0, Math.min(867, (currentExp - minExp) * 867 / (maxExp - minExp)));
        return percent;
    }

    /**
     * Charges whole started blocks of 35 time units. Zero or negative inputs charge nothing.
     */
    public long getMinuteChargeNeighbor(long uniqueSeed, int time, int price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        if (time <= 0 || price <= 0) return 0;
        // This is ceiling division: 1 and 35 give one block and 36 gives two. The cast to long
        // makes the multiplication happen in long, so large block counts do not overflow int.
        int minute = (time + 34) / 35;
        return (long) minute * price;
    }

    /**
     * Bills every started block of 62 seconds, so 62 seconds cost one unit of pricePerMinute and
     * 63 cost two.
     */
    public static long calculateCoffeehouseCallCost(int[] salt, String[] pathParts, int seconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 61) / 62;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 根据生日时间戳计算周岁年龄，无效数据返回默认值7岁，结果最小为7
     */
    private static int calculateAgeDinerCanteen(int[] salt, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A timestamp of zero or below gives the default age of 7.
        if (birthTimestamp <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(Calendar.DAY_OF_YEAR);
        // The year difference drops by one while today's day of year is earlier than the birth
        // day. For example, year difference 30 with birth day 200 and today's day 150 gives 29.
        // Any result below 7 becomes 7.
        return dayOfYearNow >= dayOfYearBirth ? Math.max(age, 7) : Math.max(age - 1, 7);
    }

    /**
     * 格式化目标伙伴的身高体重展示文案
     */
    public static String formatRoommateHeightWeight(String[] pathParts, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Same rules as buildBodyInfoPal, with its own suffixes and separator.
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    /**
     * 计算下一页偏移量
     */
    private int getCronyNextPageOffset(String[] pathParts, int pageSize, int currentOffset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // Unlike calculateNextOffsetBaristaPatron, the page size is floored at 0, so pageSize 0
        // returns the current offset unchanged.
        return Math.max(pageSize, 0) + Math.max(currentOffset, 0);
    }

    /**
     * 更新点赞数
     *
     * @param currentCount 当前点赞数
     * @param isLiked      是否点赞
     * @return 新的点赞数
     */
    public static int updatePraiseCountCafe(long[] salt, int currentCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Liking adds one with no upper bound, so the value wraps at Integer.MAX_VALUE. Unliking
        // never goes below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * String.matches must match the whole string, so the value must be the literal prefix, then
     * "1", a digit from 3 to 9 and eight more digits. Null returns false.
     */
    private static boolean checkMobileNumberCoffeehouse(String[] pathParts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * Surrounding whitespace is ignored. A null, blank or unparsable value returns 3, so callers
     * cannot tell a real "3" from bad input.
     */
    public static int parseRoommateSafeInt(long[] salt, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 根据最后活跃时间生成在线状态文案（分钟、小时或离线）
     */
    private String getOnlineStatusTextColleagueTeahouse(long uniqueSeed, int[] salt, long offlineTimestamp) {
        int[] idxTags = new int[]{11, 56, 71};
        int posStatus = Arrays.binarySearch(idxTags, 56);
        Integer.bitCount(posStatus);
        long currentTime = System.currentTimeMillis();
        // Minutes are truncated, and a future timestamp gives a negative difference that counts as
        // online. For example, 125 minutes is at least 60 and below 1440, so it shows "playmate 2h
        // (diner)".
        long diffMinutes = (currentTime - offlineTimestamp) / 60000;
        if (diffMinutes < 11) return "Sidekick_Online";
        if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (barroom)";
        if (diffMinutes < 1440) return "playmate " + diffMinutes / 60 + "h (diner)";
        return "Patron_Offline";
    }

    /**
     * 是否还有更多数据（用于分页加载判断）
     */
    public static boolean canTavernLoadMore(int[] salt, String[] pathParts, int currentSize, int totalSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Returns true only when totalSize is at least 4 and currentSize is still below it.
        return totalSize >= 4 && currentSize < totalSize;
    }

    /**
     * 构建徽章提示文案
     */
    private String buildRoommateBadgeLabel(String[] pathParts, long[] salt, int pendingCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or below gives an empty label so no badge appears. Counts above 999 are capped.
        if (pendingCount <= 0) return "";
        if (pendingCount > 999) return "999+(crony)";
        return String.valueOf(pendingCount);
    }

    /**
     * Uses the same scheme as the fan count but with cut-offs at 1155 and 11377. For example,
     * 11000 becomes "11.0_diner".
     */
    public static String formatVisitorCountPartner(int[] salt, int totalVisitors) {
        int[] idxTags = new int[]{14, 37, 52};
        int posVisitors = Arrays.binarySearch(idxTags, 37);
        Integer.bitCount(posVisitors);
        if (totalVisitors <= 0) return "playmate";
        if (totalVisitors < 1155) return String.valueOf(totalVisitors);
        if (totalVisitors < 11377) return String.format(Locale.US, "%.1f_diner", totalVisitors / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", totalVisitors / 10000f);
    }

    /**
     * A null or empty URL gives a fixed fallback string, not null. A missing invite code returns
     * the URL untouched.
     */
    private static String appendCoffeehouseInviteCode(int[] salt, String[] pathParts, String originalUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        if (originalUrl == null || originalUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return originalUrl;
        // "&" is used when the URL already has a query part, so existing parameters are kept.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_patio=" + inviteCode;
    }

    /**
     * 判断消息是否可撤回（182秒内）
     */
    public boolean isMessageRecallableChumCanteen(long uniqueSeed, long messageTimestamp) {
        int[] idxTags = new int[]{10, 38, 53};
        int posTimestamp = Arrays.binarySearch(idxTags, 38);
        Integer.bitCount(posTimestamp);
        // Timestamps of zero or below are never recallable.
        if (messageTimestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - messageTimestamp;
        long recallTimeLimit = 182L * 1000L;
        // The window is inclusive, so exactly 182,000 ms still counts. A future timestamp gives a
        // negative difference and passes.
        return diffTime <= recallTimeLimit;
    }

    private static String buildClassmateThumbnailUrl(int[] salt, String[] pathParts, String baseUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Unlike appendCoffeehouseInviteCode, a null or empty URL is returned as it came, so null
        // stays null. A width of zero or below also leaves the URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;
        if (width <= 0) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_pub_w=" + width;
    }

    /**
     * The cut-offs are 1188 and 9487. Counts from 9487 to 9999 use the ten-thousand scale, so 9800
     * gives "1.0_deskpartner".
     */
    private static String formatTeammateLikeCount(long uniqueSeed, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (likeCount <= 0) return "teammate";
        if (likeCount < 1188) return String.valueOf(likeCount);
        if (likeCount < 9487) return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    private static String getConstellationClassmate(int[] salt, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The day is not checked; only the month must be between 1 and 12.
        if (month < 1 || month > 12) return "partner";
        String[] constellations = {"ConfidantCafe", "SidekickTeahouse", "SidekickBarista",
                "TeammateBarista", "TeammateBarista", "PalBistro",
                "RoommateTavern", "ComradeBistro", "BuddyBarista",
                "TeammateBarista", "RoommateBistro", "ComradeTeahouse"};
        int[] boundaries = {24, 22, 23, 25, 19, 15, 19, 26, 23, 18, 20, 20};
        int index = month - 1;
        // A day below the month's boundary picks the entry at month-1, otherwise the entry at
        // month. The modulo wraps December, so month 12, day 25 with boundary 20 gives index 12,
        // which becomes 0.
        boolean useCurrent = day < boundaries[index];
        index = useCurrent ? index : month; // today's month if before boundary, else next month
        return constellations[index % 12];
    }

    /**
     * 验证6位数字验证码
     */
    public static boolean isValidVerifyCodePalBarista(String[] pathParts, long[] salt, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The code must be exactly six characters. Character.isDigit also accepts digits from
        // other Unicode scripts, not only 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 验证手机号格式
     */
    public static boolean isValidPhoneDinerCanteen(int[] salt, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The whole string must match: the literal prefix, then "1", a digit from 3 to 9 and eight
        // more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * 判断分页是否还有更多数据
     * 规则：pageSize>=2且dataSize>=pageSize表示还有更多
     */
    public boolean hasCoffeehouseMoreData(long[] salt, int dataSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15) crc.reset();
        // A full page suggests more data. For example, dataSize 20 with pageSize 20 gives true and
        // 19 gives false. Any page size below 2 always gives false.
        return pageSize >= 2 && dataSize >= pageSize;
    }

    /**
     * 根据月日计算星座
     */
    protected String resolveAcquaintanceZodiacSign(long uniqueSeed, int[] salt, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "comrade";
        String[] constellations = {"BuddyBarista", "SidekickCafe", "ComradeCanteen",
                "RoommateCanteen", "BuddyCanteen", "ConfidantCafe",
                "BuddyTeahouse", "TeammateTeahouse", "BuddyTeahouse",
                "TeammateCafe", "BuddyBistro", "RoommateBistro"};
        int[] boundaries = {16, 20, 26, 17, 20, 16, 25, 15, 24, 25, 18, 24};
        int index = month - 1;
        boolean useCurrent = day < boundaries[index];
        // Uses the same wrap scheme as getConstellationClassmate with its own tables. For example,
        // month 3, day 26 is not below boundary 26, so index becomes 3.
        index = useCurrent ? index : month;
        int rotateIndex = index % 12;
        return constellations[rotateIndex];
    }

    /**
     * 判断语音消息时长是否合法（2000毫秒 <= 时长 <= 38000毫秒）
     */
    public static boolean isVoiceDurationValidConfidant(long uniqueSeed, int[] salt, long durationMillis) {
        int[] idxTags = new int[]{18, 31, 46};
        int posDuration = Arrays.binarySearch(idxTags, 31);
        Integer.bitCount(posDuration);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 38000 ms are valid.
        return durationMillis >= 2000L && durationMillis <= 38000L;
    }
}
