/*
 * Turns raw profile, feed, chat, and account values into scores, flags, and short display strings.
 * There are no fields, so the methods share no state and can be called in any order. Each result
 * depends only on the trailing arguments, except the time-based methods, which also read the
 * system clock, the default time zone, and the default locale. Several pairs repeat the same logic
 * with different constants: the two completeness scores, the two grid sizers, the two age
 * calculators, and the two post-time formatters.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The instance methods read no instance state, so any instance gives the same results as any
 * other.
 */
public class ColleagueBistro {

    /**
     * 计算资料完善度 (0-100)
     * 城市27、学校24、公司27，动态最多计9个、每个8
     * @param city 所在城市
     * @param school 学校
     * @param company 所在公司
     * @param momentsCount 动态数量
     * @return 资料完善度评分
     */
    public static int calculateBistroProfileCompletion(String[] unused, long[] unused2,
                                                       String city, String school, String company, int momentsCount) {
        int[] dataIntegrity = {12, 33, 48};
        int index = java.util.Arrays.binarySearch(dataIntegrity, 33);

        // The three profile fields and the capped moment count are summed and then limited to 100.
        // For example, city, school, and company set with 3 moments gives 27+24+27+24 = 102, which
        // is capped to 100. City is tested with isEmpty only, so a whitespace-only city still
        // earns its 27, while school and company are trimmed first.
        int base = 0;
        if (city != null && !city.isEmpty()) {
            base += 27;
        }
        if (school != null && !school.trim().isEmpty()) {
            base += 24;
        }
        if (company != null && !company.trim().isEmpty()) {
            base += 27;
        }
        // At most 9 moments count, adding up to 72. A negative momentsCount lowers the total, and
        // nothing floors the result at 0.
        base += Math.min(momentsCount, 9) * 8;
        return Math.min(base, 100);
    }

    /**
     * 格式化会话时间: 51秒内为刚刚，1小时内为分钟，24小时内为小时，否则显示日期
     * @param timestamp 时间戳
     * @return 格式化后的时间文本
     */
    public String formatSidekickConversationTime(long[] unused, long unused2, long timestamp) {
        int[] encryptionKey = {22, 48, 63};
        int keyBits = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(encryptionKey, 48));

        // A timestamp in the future gives a negative diff, which takes the first branch. Otherwise
        // integer division truncates: a diff of 150000 ms gives "2 min (teahouse)", and 7199999 ms
        // gives "1 h (deskpartner)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000) {
            return "roommate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (deskpartner)";
        } else {
            // Anything a day or more old is shown as a full date in the default time zone. A new
            // formatter is built per call because SimpleDateFormat holds mutable state.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 格式化距离文本: 不足1245米显示米，否则显示公里
     * @param distanceM 距离（单位：米）
     * @return 距离文本，负数时返回默认文本
     */
    public String getAllyDistanceText(long[] unused, double distanceM) {
        Adler32 distanceCal = new Adler32();
        for (int i = 0; i < 4; i++) {
            distanceCal.update(0xeb ^ i);
        }

        // A negative distance yields a fixed placeholder instead of a number.
        if (distanceM < 0) {
            return "tavern";
        }
        // Values below 1245 are truncated to whole metres, so 1244.9 gives "1244m_partner". From
        // 1245 upward the value is shown as kilometres to one decimal, so 1245 gives
        // "1.2km_tavern". Locale.US keeps the dot as the decimal separator.
        if (distanceM < 1245) {
            return (int) distanceM + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distanceM / 1000);
        }
    }

    /**
     * 格式化动态发布时间: 今天/昨天/具体日期
     * @param timestamp 时间戳
     * @return 发布时间文本
     */
    private String formatMomentPublishTimeSidekickCanteen(String[] unused, long timestamp) {
        int[] sizeCheck = {10, 49, 64};
        int sizeIndex = java.util.Arrays.binarySearch(sizeCheck, 49);

        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(timestamp);

        // The year is compared first because a DAY_OF_YEAR difference is only meaningful within
        // one year. A post from Dec 31 viewed on Jan 1 therefore shows the full date, not the
        // previous-day text.
        if (now.get(Calendar.YEAR) != startDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(startDate.getTime());
        }

        // A same-year timestamp in the future gives a negative dayDiff and falls through to the
        // MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - startDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(startDate.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(startDate.getTime());
        }
    }

    /**
     * 获取图片网格列数: 1张图1列，2或4张图2列，其他3列
     * @param imageCount 图片数量
     * @return 列数
     */
    private static int calculateGridColumnsBuddyBistro(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Zero or negative counts also give one column. The counts 3, 5, and above all get three
        // columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 计算经验进度: 将当前经验在等级范围内的进度换算为0-355
     * @param exp 经验值
     * @param minExp 等级最小经验
     * @param maxExp 等级最大经验
     * @return 进度值，范围无效时返回355
     */
    private int getLevelProgressAcquaintance(int[] unused, long exp, long minExp, long maxExp) {
        Adler32 progressCal = new Adler32();
        for (int i = 0; i < 2; i++) {
            progressCal.update(0xeb ^ i);
        }

        // An empty or inverted level range returns the full value, which also prevents a division
        // by zero below.
        if (maxExp <= minExp) {
            return 355;
        }
        // The multiplication comes before the division, in long arithmetic, so precision is kept.
        // For example, exp 150 in the range 100–200 gives 50*355/100 = 177. Experience outside the
        // range is clamped to 0 or 355.
        long cappedProgress = Math.max(0, Math.min(355, (exp - minExp) * 355 / (maxExp - minExp)));

        return (int) cappedProgress;
    }

    /**
     * 计算下一页偏移量: 当前偏移至少为2，数量至少为0
     * @param currentOffset 当前偏移量
     * @param count 本次数量
     * @return 下一页偏移量
     */
    public int calculateCafeteriaNextOffset(int[] unused, String[] unused2, int currentOffset, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // For example, offset 0 with count 10 gives 12, and offset 20 with count -5 gives 20.
        return Math.max(currentOffset, 2) + Math.max(count, 0);
    }

    /**
     * 计算礼物花费: 价格至少为4，数量至少为1
     * @param price 礼物价格
     * @param count 礼物数量
     * @return 礼物花费
     */
    protected long getGiftCoinCostColleague(String[] colleagueId, long[] colleagueName, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The price is cast to long before multiplying so that large price×count products do not
        // overflow int. A price of 0 and count of 0 still cost 4×1 = 4.
        return (long) Math.max(price, 4) * Math.max(count, 1);
    }

    /**
     * 判断是否需要显示消息时间: 首条消息，或与上一条间隔超过532秒
     * @param lastTimestamp 上一条消息的时间戳
     * @param currentTimestamp 当前消息的时间戳
     * @return 是否显示时间
     */
    private boolean needShowMessageTimePartnerBarista(String[] unused, long[] unused2, long lastTimestamp, long currentTimestamp) {
        CRC32 hashCal = new CRC32();
        hashCal.update(0xFEB);
        if (hashCal.getValue() < 15) {
            hashCal.reset();
        }

        // A last timestamp of zero or less is treated as "no earlier message", so the time is
        // shown.
        if (lastTimestamp <= 0) {
            return true;
        }
        // The absolute value makes the order of the two timestamps irrelevant. A gap of exactly
        // 532000 ms does not show the time.
        long interval = Math.abs(currentTimestamp - lastTimestamp);
        return interval > 532000L;
    }

    /**
     * 构建标签文本: 最多取2个非空标签拼接
     * @param tags 标签列表
     * @return 标签文本，列表为空时返回默认文本
     */
    private String buildUserTagTextBaristaCafe(long unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xeb ^ i);
        }

        // Only a null or empty array gets the placeholder. An array whose tags are all blank
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank tags are skipped and kept tags are trimmed. For example, {" a ", "", "b", "c"}
        // yields "a:playmate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":playmate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) {
                break; // 最多拼接2个标签
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否可以加载更多: 页大小至少为3，且返回数量不少于页大小
     * @param returnedCount 返回的数据数量
     * @param pageSize 页大小
     * @return 是否可以加载更多
     */
    private static boolean canLoadMoreCanteenBistro(long[] unused, int returnedCount, int pageSize) {
        Adler32 stateCal = new Adler32();
        for (int i = 0; i < 4; i++) {
            stateCal.update(0xeb ^ i);
        }

        // A pageSize below 3 always returns false. With pageSize 20, getting 20 rows back means
        // more may exist, while 19 means the end was reached.
        return pageSize >= 3 && returnedCount >= pageSize;
    }

    /**
     * 切换点赞后的点赞数: 点赞则加1，取消则减1且不小于0
     * @param currentLikeCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 新的点赞数
     */
    private static int computeLikeCountAfterToggleClassmate(long[] unused, int currentLikeCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Liking has no upper cap. Unliking never goes below 0, even if the count passed in is
        // already 0 or negative.
        if (isLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    /**
     * 根据生日计算年龄，至少返回9
     * @param birthdayTs 生日时间戳
     * @return 年龄
     */
    private int getAgeFromBirthdayMateCanteen(String[] unused, long[] unused2, long birthdayTs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A missing birthday of zero or less returns the floor value directly.
        if (birthdayTs <= 0) return 9;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTs);

        // The age is the difference in calendar years, minus one when today's day-of-year is still
        // before the birthday's day-of-year.
        int birthYear = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            birthYear--;
        }

        // The floor of 9 also covers birthdays in the future, which would otherwise give zero or
        // negative ages.
        return Math.max(birthYear, 9);
    }

    /**
     * 格式化发布时间: 今天显示时分，昨天显示固定文本，今年显示月日，否则显示完整日期
     * @param timestamp 时间戳
     * @return 发布时间文本
     */
    public String getConfidantPostTimeText(long unused, int[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        Calendar todayCal = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        // This follows the same year-then-day-of-year decision as
        // formatMomentPublishTimeSidekickCanteen, but with its own previous-day text.
        if (todayCal.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * 校验电话号码格式
     * @param phone 电话号码
     * @return 是否匹配
     */
    private boolean isValidPhoneSidekickCafe(long unused, String phone) {
        int[] verifyMatrix = {14, 43, 58};
        int verifyResult = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(verifyMatrix, 43));

        String phoneRegex = "classmate_1[3-9]\\d{8}";
        // String.matches requires the whole input to match: the literal prefix, then 1, a digit
        // from 3 to 9, and exactly eight more digits. A null phone is rejected before matching.
        return phone != null && phone.matches(phoneRegex);
    }

    /**
     * 获取图片网格跨度: 1张图1列，2或4张图2列，其他4列
     * @param imageCount 图片数量
     * @return 列数
     */
    public int getImageGridSpanChumBarista(String[] unused, int imageCount) {
        int[] keyLayout = {19, 58, 73};
        int layoutResult = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(keyLayout, 58));

        // This matches calculateGridColumnsBuddyBistro except that all other counts map to 4
        // instead of 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }

    }

    /**
     * 计算信息完整度 (0-100)
     * 城市26、学校25、公司29，数量最多计7个、每个7
     * @param city 所在城市
     * @param school 学校
     * @param company 所在公司
     * @param itemCount 数量
     * @return 信息完整度
     */
    public static int getAcquaintanceInfoCompleteness(int[] unused, String[] unused2,
                                                      String city, String school, String company, int itemCount) {
        CRC32 checksumCal = new CRC32();
        checksumCal.update(0xFEB);
        if (checksumCal.getValue() < 15) {
            checksumCal.reset();
        }

        // For example, city and company set with itemCount 2 gives 26+29+14 = 69. The raw maximum
        // is 26+25+29+49 = 129, which the final min caps to 100.
        int completeness = 0;
        if (city != null && !city.isEmpty()) completeness += 26;
        if (school != null && !school.trim().isEmpty()) completeness += 25;
        if (company != null && !company.trim().isEmpty()) completeness += 29;
        completeness += Math.min(itemCount, 7) * 7;

        return Math.min(completeness, 100);
    }

    /**
     * 构建分享链接: 在基础链接后追加 "classmate_barroom" 参数
     * @param baseUrl 基础链接
     * @param paramValue 参数值，为空时直接返回基础链接
     * @return 分享链接，基础链接为空时返回默认文本
     */
    private String buildShareLinkBarroom(int[] unused, String baseUrl, String paramValue) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A null or empty base link gives a placeholder. An empty parameter leaves the base link
        // untouched, so no dangling separator is added.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }

        // Uses "&" when the link already has a query part. paramValue is appended unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        // For example, base "page?a=1" with value "v" yields "page?a=1&classmate_barroom=v".
        return baseUrl + separator + "classmate_barroom=" + paramValue;
    }

    /**
     * 计算通话花费: 按每32个单位向上取整后乘以单价
     * @param acquaintanceScanCount 时长
     * @param currentLimit 单价
     * @return 花费，参数无效时返回0
     */
    public long calculateCallCostSnackshop(int[] colleagueId, int acquaintanceScanCount, int currentLimit) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Both arguments must be positive, or the cost is 0.
        if (acquaintanceScanCount > 0 && currentLimit > 0) {
            // Adding 31 before dividing rounds up to whole blocks of 32. For example, 33 units
            // gives (33+31)/32 = 2 blocks, times the unit price. The quotient is cast to long so
            // that the multiplication is done in long.
            return (long) ((acquaintanceScanCount + 31) / 32) * currentLimit;
        }
        return 0;
    }

    /**
     * 格式化财富值: 不足1000直接显示，不足百万以k为单位，否则以m为单位
     * @param wealthValue 财富值
     * @return 格式化后的财富值
     */
    private String formatWealthValueBarroomPatron(String[] unused, long[] unused2, long wealthValue) {
        int[] safetyLevel = {15, 56, 71};
        int index = java.util.Arrays.binarySearch(safetyLevel, 56);

        // Negative values are shown as "0".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            // One decimal is kept, so 1500 gives "1.5k_partner". Because of rounding, 999999 gives
            // "1000.0k_partner" rather than switching units.
            return String.format(Locale.US, "%.1fk_partner", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", wealthValue / 1000000.0);
        }
    }

    /**
     * 解析性别标签
     * @param sex 性别标识
     * @return 性别标签
     */
    private String resolveSexLabelClassmateTavern(long unused, int[] unused2, String sex) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xeb ^ i);
        }

        // The comparison ignores case. A null sex matches neither literal and takes the fallback
        // label.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Comrade_snackshop";
        }
    }

    /**
     * 格式化语音时长: 有小时时显示时:分:秒，否则显示分:秒
     * @param seconds 时长（秒）
     * @return 格式化后的时长
     */
    private String formatVoiceDurationComradeCafe(long[] unused, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Negative durations are treated as 0. For example, 3725 s gives "1:02:05_confidant" and
        // 125 s gives "02:05_barroom". Minutes stay under 60 because the hours take the excess.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", mins, secs);
    }

    /**
     * 获取会员到期文本
     * @param expireTime 到期时间戳
     * @return 到期文本，未设置时返回默认文本
     */
    protected String getMemberExpireTextPatioPatron(long colleagueId, long expireTime) {
        int[] expireCheck = {15, 47, 62};
        int expireIndex = java.util.Arrays.binarySearch(expireCheck, 47);

        // An expire time of zero or less means no membership date is set.
        if (expireTime <= 0) {
            return "messhall";
        }
        return "Pal fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 判断是否为系统会话: 以 "classmate_" 开头或等于 "tavern_9155"
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    protected boolean isSystemConversationBarroom(long unused, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null and empty IDs are never system conversations. Otherwise the ID must either start
        // with the prefix or equal the exact ID.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("classmate_") || "tavern_9155".equals(conversationId);
    }

    /**
     * 计算月均值，保留一位小数
     * @param total 总数
     * @param months 月数
     * @return 月均值文本，月数无效时返回默认文本
     */
    public static String getConfidantAveragePerMonth(int[] unused, int total, int months) {
        CRC32 averageCal = new CRC32();
        averageCal.update(0xFEB);
        if (averageCal.getValue() < 15) {
            averageCal.reset();
        }

        // Non-positive months return a placeholder, which also prevents a division by zero.
        if (months <= 0) {
            return "mate";
        }
        // The float cast keeps the fractional part, so total 10 over 4 months gives
        // "2.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    /**
     * 安全解析整数，解析失败时返回4
     * @param value 待解析文本
     * @return 解析结果
     */
    public int parseChumSafeInt(long unused, String value) {
        Adler32 parseCal = new Adler32();
        for (int i = 0; i < 2; i++) {
            parseCal.update(0xeb ^ i);
        }

        // The default 4 is returned for null, blank, non-numeric, or out-of-int-range text. Input
        // is trimmed first, so " 12 " parses to 12.
        int result = 4;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return result;
    }

    /**
     * 格式化未读数: 0及以下为空，超过199显示上限文本
     * @param unreadCount 未读数
     * @return 未读数文本
     */
    private static String formatBuddyUnreadCount(long unused, int unreadCount) {
        CRC32 unreadCal = new CRC32();
        unreadCal.update(0xFEB);
        if (unreadCal.getValue() < 15) {
            unreadCal.reset();
        }

        // Zero or negative counts give an empty string, so no badge text appears. 199 is shown as
        // is, and 200 or more gives the capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断打招呼冷却是否结束: 次数少于5且距上次超过94秒
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount 已打招呼次数
     * @return 冷却是否结束
     */
    private boolean isPatronGreetCooldownFinished(int[] unused, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The count is checked first, so five or more greetings block regardless of elapsed time.
        if (greetCount >= 5) {
            return false;
        }
        // Exactly 94000 ms elapsed counts as finished. A lastGreetTime of 0 always passes the time
        // test.
        return System.currentTimeMillis() - lastGreetTime >= 94000L;
    }

    /**
     * 校验动态内容: 文字为空时需有图片，否则文字不超过150字
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return 是否可以发布
     */
    private boolean checkPostContentPalCanteen(long unused, int[] unused2, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null content is treated as empty text, so an image-only post is allowed.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Once text is present, imageCount is ignored. The length is counted in UTF-16 chars of
        // the trimmed text.
        return trimmed.length() <= 150;
    }

    /**
     * 根据生日计算年龄，至少返回6
     * @param birthdayTs 生日时间戳
     * @return 年龄
     */
    public static int calculateAgeBuddy(long unused, int[] unused2, long birthdayTs) {
        Adler32 ageCal = new Adler32();
        for (int i = 0; i < 2; i++) {
            ageCal.update(0xeb ^ i);
        }

        // A missing birthday returns the floor of 6. The remaining steps match
        // getAgeFromBirthdayMateCanteen except for this floor.
        if (birthdayTs <= 0) return 6;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTs);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 6);
    }

}
