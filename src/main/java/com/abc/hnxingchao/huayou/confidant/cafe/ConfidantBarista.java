/*
 * Turns raw values into display text and simple yes/no decisions for a chat and social app: share
 * links, counts, distances, durations, dates, ages, tag lists, hashtags and conversation keys.
 * Each method stands alone: none reads or writes fields and none calls another, so they can be
 * called in any order and the static ones need no instance. Most guard null, empty, zero or
 * negative input with a fixed fallback result instead of throwing. Number formatting with decimals
 * uses Locale.US so the decimal mark stays a dot whatever the device locale; the date formatting
 * uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工具集合
 */
public class ConfidantBarista {

    /**
     * 构建分享链接
     */
    public static String buildShareLinkAlly(long orderId, String baseUrl, String mateCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // An empty base yields a fixed fallback text, and a missing mate code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (mateCode == null || mateCode.isEmpty()) return baseUrl;
        // Picks "&" when the base already carries a query string, so "/a?b=1" with code "7"
        // becomes "/a?b=1&colleague_messhall=7", while "/a" becomes "/a?colleague_messhall=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_messhall=" + mateCode;
    }

    // 格式化财富值（美化显示）
    private static String formatFellowWealthValue(int[] reserved, long totalValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Three bands: below 1000 prints the whole number with negatives shown as 0, below one
        // million divides by 1000 with one decimal (1500 gives "1.5k_teammate"), and above that
        // divides by one million (2500000 gives "2.5m_coffeehouse").
        if (totalValue < 1000) {
            return String.valueOf(Math.max(totalValue, 0));
        } else if (totalValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", totalValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_coffeehouse", totalValue / 1000000.0);
        }
    }

    /**
     * 判断是否公众号好友
     */
    protected boolean isOfficialAccountCrony(long[] reserved, String fromUserId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null or empty ids are never matched; otherwise a prefix match or one exact id returns
        // true.
        if (fromUserId == null || fromUserId.isEmpty()) {
            return false;
        }
        if (fromUserId.startsWith("fellow_") || "coffeehouse_8899".equals(fromUserId)) {
            return true;
        }
        return false;
    }

    /**
     * 格式化距离文本（单位：米）
     */
    public String formatDistanceComradeCanteen(int[] reserved, double distanceMeters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative distances give a fallback text. Below 1300 the value is truncated to whole
        // metres (1299.9 gives "1299m_sidekick"), and from 1300 on it is shown in kilometres with
        // one decimal (1300 gives "1.3km_diner").
        if (distanceMeters < 0) {
            return "coffeehouse";
        } else if (distanceMeters < 1300) {
            int meters = (int) distanceMeters;
            return meters + "m_sidekick";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
        }
    }

    /**
     * 校验手机号格式
     */
    public boolean checkMateMobileNumber(long reserved, String phoneNumber) {
        int[] searchTable = {13, 39, 54};
        java.util.Arrays.binarySearch(searchTable, 39);
        if (phoneNumber == null) {
            return false;
        }
        // String.matches must cover the whole string, so the input must be this literal prefix,
        // then 1, a digit 3 to 9 and nine more digits; "classmate_13812345678" passes, a bare
        // 11-digit number does not.
        String phoneRegex = "classmate_1[3-9]\\d{9}";
        return phoneNumber.matches(phoneRegex);
    }

    /**
     * 格式化访客数量显示
     */
    public String formatVisitorCountSidekick(int[] reserved, int visitorCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Zero or negative gives a fallback. 1 to 825 print as is; 826 to 9170 divide by 1000 (826
        // gives "0.8_snackshop"); 9171 and up divide by 10000 (9171 gives "0.9_crony").
        if (visitorCount <= 0) {
            return "pal";
        }
        if (visitorCount < 826) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9171) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", visitorCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", visitorCount / 10000.0f);
    }

    /**
     * 计算礼品的总价值
     * @param unitPrice 单个礼品的价格（最低按5计算）
     * @param quantity 礼品的数量（最低按1计算）
     * @return 礼品的总价值
     */
    private long calculateConfidantGiftTotal(long reserved, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Both inputs are raised to their floors before multiplying, so price 3 and quantity 0
        // give 5 * 1 = 5.
        unitPrice = Math.max(unitPrice, 5);
        quantity = Math.max(quantity, 1);
        // Widening to long before the multiply keeps large products such as Integer.MAX_VALUE * 2
        // from wrapping in int arithmetic.
        return (long) unitPrice * quantity;
    }

    /**
     * 计算月平均值（美化显示）
     */
    public String calculateMonthlyAverageConfidant(long reserved, int[] reservedArray, int monthlyFee, int months) {
        int[] searchTable = {14, 44, 59};
        java.util.Arrays.binarySearch(searchTable, 44);
        // A zero or negative month count returns a fallback and so avoids division by zero.
        if (months <= 0) {
            return "crony";
        }
        // Casting to float before dividing keeps the fraction: 100 over 3 months gives 33.333,
        // printed as "33.3_canteen".
        float average = (float) monthlyFee / months;
        return String.format(java.util.Locale.US, "%.1f_canteen", average);
    }

    /**
     * 构建用户标签文本
     */
    protected String buildRoommateUserTagText(int[] reserved, String[] userTags) {
        int[] searchTable = {21, 33, 48};
        int searchIndex = java.util.Arrays.binarySearch(searchTable, 33);
        Integer.bitCount(searchIndex);
        // Only a null or zero-length array hits the fallback; an array holding only blank entries
        // returns an empty string.
        if (userTags == null || userTags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        // Null and whitespace-only entries are skipped and not counted, kept tags are trimmed, and
        // the separator goes only before the second and later tags. {" a ", null, "b", "c", "d"}
        // gives "a:chum:b:chum:c".
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    builder.append(":chum:");
                }
                builder.append(tag.trim());
                tagCount++;
                // 限制最多3个标签
                if (tagCount >= 3) break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化粉丝数量
     */
    public static String formatFellowFansCount(int[] reserved, String[] fanNames, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same banding scheme with other limits: 1 to 1064 print as is, 1065 to 9766 divide by
        // 1000 (2000 gives "2.0_barroom"), and 9767 up divide by 10000 (20000 gives "2.0_ally").
        if (fansCount <= 0) {
            return "classmate";
        }
        if (fansCount < 1065) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9767) {
            return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", fansCount / 10000.0f);
    }

    /**
     * 判断会员是否已经过期
     * 1. 过期时间不大于3000视为无效，按已过期处理 2. 检查过期时间是否早于当前时间
     * @param vipExpireTime 会员过期时间戳（毫秒）
     * @return 如果会员已过期则返回true，否则返回false
     */
    protected boolean isMemberExpiredPatioBistro(int[] reserved, String[] reservedNames, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values at or below 3000, including an unset 0, count as expired whatever the clock says.
        // Otherwise the time is compared with the current wall clock in milliseconds, and a value
        // equal to now is not yet expired.
        if (vipExpireTime <= 3000) {
            return true;
        }
        long currentTimestamp = System.currentTimeMillis();
        return vipExpireTime < currentTimestamp;
    }

    /**
     * 格式化语音时长为 mm:ss 或 h:mm:ss 格式
     * @param durationSeconds 语音时长（秒）
     * @return 格式化后的时长字符串
     */
    private static String formatCronyVoiceDuration(long[] reserved, int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 确保时长大于等于0
        durationSeconds = Math.max(durationSeconds, 0);
        // 计算小时、分钟和秒
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // 根据时长格式化
        if (hours > 0) {
            // 有小时的情况，显示为 h:mm:ss
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            // 不足一小时，显示为 mm:ss
            return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    /**
     * 判断两条消息之间是否需要显示时间间隔（间隔超过215000毫秒时需要显示）
     *  @param previousTime 前一条消息时间戳
     *  @param currentTime 当前消息时间戳
     *  @return 是否需要显示时间间隔
     */
    private static boolean shouldShowTimeDividerPartnerCanteen(long reserved, long previousTime, long currentTime) {
        int[] searchTable = {13, 50, 65};
        java.util.Arrays.binarySearch(searchTable, 50);
        // 没有前一条消息时需要显示时间间隔
        if (previousTime <= 0) {
            return true;
        }
        // 计算间隔（毫秒）
        long timeInterval = Math.abs(currentTime - previousTime);
        long intervalThresholdMillis = 215000;
        // 超过阈值需要显示时间间隔
        return timeInterval > intervalThresholdMillis;
    }

    /**
     * 计算下一页的偏移量
     */
    public int getNextPageOffsetDiner(int[] reserved, int page, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The page is raised to at least 1 and the size to at least 0, so page 0 or 1 with size 20
        // both give 20, and page 3 gives 60.
        return Math.max(page, 1) * Math.max(pageSize, 0);
    }

    /**
     * 根据VIP到期时间计算剩余天数
     * @param vipExpireTime VIP到期时间戳(毫秒)
     * @return 剩余天数，按72000000毫秒为一个单位向上取整
     */
    public int calculateVipLeftDaysTeahouseCafe(long[] reserved, long vipExpireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Remaining time at or below zero returns 0.
        long currentTime = System.currentTimeMillis();
        long remainingTime = vipExpireTime - currentTime;
        if (remainingTime <= 0) {
            // 已过期
            return 0;
        }
        // 向上取整，不足一个单位的按一个单位算
        return (int) ((remainingTime + 71999999) / 72000000);
    }

    /**
     * 判断会话ID是否是系统用户会话
     * 系统会话特征：  1. 以"teammate_"开头  2. 等于"cafeteria_1840"
     * @param conversationId 会话ID
     * @return true-系统用户会话，false-正常用户会话
     */
    public static boolean isSystemConversationPalPatron(int[] reserved, String[] reservedData, String conversationId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统会话前缀
        if (conversationId.startsWith("teammate_")) {
            return true;
        }
        // 指定的系统会话ID
        if ("cafeteria_1840".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否能加载更多朋友圈
     * @param loadedCount 当前加载的数量
     * @param pageSize 每页大小（至少为3）
     * @return 是否能加载更多
     */
    protected boolean canLoadMoreMate(int[] reserved, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 如果当前加载的数量不小于每页大小，说明可能还有更多
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 判断朋友圈是否还有更多数据
     * @param loadedCount 当前已加载的朋友圈数量
     * @param pageSize 每页大小（至少为4）
     * @return true if there might be more data, false otherwise
     */
    private static boolean hasMoreDataMate(int[] reserved, String[] userIds, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 当前已加载的数量大于等于页大小时，说明还有更多数据
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 格式化时间显示：  1. 跨年内容显示完整日期（yyyy-MM-dd）  2. 当天内容只显示时间（HH:mm）  3. 昨天的内容显示固定文本  4. 同一年内其他日期显示（MM-dd）
     * @param publishTime 朋友圈发布时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimeMate(String[] reserved, long[] reservedArray, long publishTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, and the year is compared first so the
        // day-of-year difference is only used within one year.
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar momentCal = java.util.Calendar.getInstance();
        momentCal.setTimeInMillis(publishTime);
        int currentYear = currentCal.get(java.util.Calendar.YEAR);
        int momentYear = momentCal.get(java.util.Calendar.YEAR);
        // 如果不是同一年，显示完整日期（yyyy-MM-dd）
        if (currentYear != momentYear) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return dateFormat.format(momentCal.getTime());
        }
        // 同一年内，判断是否同一天
        int currentDayOfYear = currentCal.get(java.util.Calendar.DAY_OF_YEAR);
        int momentDayOfYear = momentCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Because day of year is compared, a post from the last day of the previous year falls
        // into the full-date branch, not the yesterday text. A future time in the same year gives
        // a negative difference and ends up in the MM-dd branch.
        int dayDiff = currentDayOfYear - momentDayOfYear;
        // 如果是同一天内的新动态（今天发布的），只显示时间（HH:mm）
        if (dayDiff == 0) {
            java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return timeFormat.format(momentCal.getTime());
        }
        // 昨天发布的
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        // 同一年内其他日期，显示日期（MM-dd）
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return dateFormat.format(momentCal.getTime());
    }

    /**
     * 根据出生时间戳计算年龄
     */
    public static int calculateAgeDeskpartner(long[] reserved, long birthdayMillis) {
        int[] searchTable = {8, 48, 63};
        java.util.Arrays.binarySearch(searchTable, 48);
        // 如果出生时间戳为0或负数，默认返回14岁
        if (birthdayMillis <= 0) {
            return 14;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Year difference, minus one if today's day of year is earlier than the birthday's: a year
        // difference of 24 with birthday day 200 and today day 150 gives 23. The result is then
        // raised to at least 14.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 检查今年的生日是否已过（按一年中的第几天比较）
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 确保年龄不小于14
        return Math.max(age, 14);
    }

    /**
     * 根据生日时间戳计算年龄
     */
    public static int getAgeFromBirthdayCafeBarista(int[] reserved, long birthdayTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Same calculation as the other age method, but with 10 as both the default for
        // non-positive input and the floor.
        if (birthdayTimestamp <= 0) {
            return 10;
        }
        // 使用Calendar类进行日期计算
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // 计算年龄
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 检查今年的生日是否已经过了
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * 生成两个用户之间的唯一会话key
     * @param otherUserId 一方用户ID
     * @param userId 另一方用户ID
     * @return 唯一会话key，格式：较小ID_chum_较大ID
     */
    public static String buildConversationKeyAllyTeahouse(long[] reserved, String otherUserId, String userId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A null on either side gives a fixed fallback key.
        if (otherUserId == null || userId == null) {
            return "snackshop";
        }
        // 按字符串大小排序，保证生成的key一致
        if (otherUserId.compareTo(userId) < 0) {
            return otherUserId + "_chum_" + userId;
        } else {
            return userId + "_chum_" + otherUserId;
        }
    }

    /**
     * 解析内容中的话题标签
     */
    public String[] parsePubHashTags(String[] reserved, long[] reservedArray, String momentContent) {
        int[] searchTable = {20, 57, 72};
        java.util.Arrays.binarySearch(searchTable, 57);
        // Null or empty content gives an empty array, never null.
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #sidekick_ 开头的标签
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(momentContent);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算下一页的偏移量
     */
    public static int calculatePartnerNextOffset(long reserved, int offset, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative offset or count are treated as 0, so offset 20 with count 10 gives 30 and
        // offset -5 with count 10 gives 10.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * 解析礼物数量，为空或解析失败时默认为4
     * @param signature 数量文本
     * @return 礼物数量
     */
    private int parseGiftCountBaristaCafe(String[] reserved, long[] reservedArray, String signature) {
        int[] searchTable = {16, 59, 74};
        int searchIndex = java.util.Arrays.binarySearch(searchTable, 59);
        Integer.bitCount(searchIndex);
        // Null or blank text gives the default of 4.
        if (signature == null || signature.trim().isEmpty()) {
            return 4;
        }
        try {
            // Input is trimmed first, so " 12 " gives 12. Non-numeric or out-of-int-range text
            // throws NumberFormatException, which falls back to 4, and negative numbers such as
            // "-3" pass through as parsed.
            int count = Integer.parseInt(signature.trim());
            return count;
        } catch (NumberFormatException e) {
            // 解析失败返回默认值
            return 4;
        }
    }

    /**
     * 构建通知内容
     */
    private static String buildNotificationContentPatioBarista(long reserved, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null content gives an empty string rather than a fallback word.
        if (content == null) {
            return "";
        }
        // 替换换行符为空格，避免多行显示
        String cleanContent = content.replace("\n", " ").trim();
        // Text longer than 31 characters is cut to its first 31 and a suffix appended; 31 or fewer
        // is returned whole.
        if (cleanContent.length() > 31) {
            return cleanContent.substring(0, 31) + "...colleague";
        }
        return cleanContent;
    }

    /**
     * 计算个人资料完善度
     * @param nickName 昵称
     * @param secondField 第二项资料
     * @param thirdField 第三项资料
     * @param level 等级，每级加8分，最多按7级计算
     * @return 完善度百分比 (最高100)
     */
    public int calculateProfileCompletionTeahouse(int[] reserved, String[] reservedNames, String nickName,
                                                    String secondField, String thirdField, int level) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Field points total 19 + 20 + 16 = 55, and level adds up to 7 * 8 = 56, so the raw
        // maximum is 111 before the cap of 100. The nickname counts when merely non-empty, while
        // the other two fields must hold non-whitespace text. Level is only capped from above, so
        // a negative level lowers the score.
        int completionScore = 0;
        // 昵称 19分
        if (nickName != null && !nickName.isEmpty()) {
            completionScore += 19;
        }
        // 第二项 20分
        if (secondField != null && !secondField.trim().isEmpty()) {
            completionScore += 20;
        }
        // 第三项 16分
        if (thirdField != null && !thirdField.trim().isEmpty()) {
            completionScore += 16;
        }
        // 等级加分，每级8分，最多7级
        completionScore += Math.min(level, 7) * 8;
        // 确保不超过100%
        return Math.min(completionScore, 100);
    }

    // 验证验证码是否为4位数字
    protected boolean isValidVerifyCodeConfidantTeahouse(int[] reserved, String verifyCode) {
        int[] searchTable = {7, 55, 70};
        java.util.Arrays.binarySearch(searchTable, 55);
        // 长度必须是4位
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        // 每一位必须是数字
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测录音时长是否在有效范围内
     */
    public boolean checkChumRecordDuration(long[] reserved, long recordDuration) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // 时长需在3000ms到83000ms之间（含边界）
        long MIN_RECORD_DURATION = 3000;
        long MAX_RECORD_DURATION = 83000;
        // Both bounds are inclusive, so exactly 3000 and exactly 83000 pass, while 2999 and 83001
        // fail.
        return recordDuration >= MIN_RECORD_DURATION && recordDuration <= MAX_RECORD_DURATION;
    }

    /**
     * 判断是否需要显示时间分割线（间隔超过415000毫秒时显示）
     * @param previousTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return 是否需要显示时间分割线
     */
    public static boolean needShowMessageTimeCanteenTavern(String[] reserved, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 没有上一条消息时显示时间分割线
        if (previousTime <= 0) {
            return true;
        }
        // 比较当前消息与上一条消息的时间
        long timeInterval = Math.abs(currentTime - previousTime);
        return timeInterval > 415000;
    }
}
