/*
 * Turns raw numbers, timestamps and strings into display text or yes/no decisions: VIP expiry
 * checks, count abbreviations, distances, durations, prices, tags, nicknames, links and month/day
 * sign lookups. No method here reads or writes shared fields, and none calls another, so they can
 * be invoked in any order and from any thread. Each result depends only on the arguments, except
 * that several methods also read the system clock or the default locale and time zone. For those
 * methods the output changes with when and where the code runs.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TeammatePatron {

    // 计算VIP会员剩余天数（按 82800000 毫秒为一天向上取整）
    protected int getDeskpartnerVipRemainDays(long unusedId, int[] unusedFlags, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((0xeb ^ i));
        }

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 计算剩余毫秒数
        long remainingMillis = vipExpireTime - currentTime;

        // 如果已经过期，返回0
        if (remainingMillis <= 0) {
            // An expiry at or before the current instant reports 0 rather than a negative count.
            // This includes a zero or negative vipExpireTime.
            return 0;
        }

        // 计算剩余天数
        int days = (int) ((remainingMillis + 82800000 - 1) / 82800000);

        // days is the remaining time divided by 82800000 and rounded up, done by adding 82800000 -
        // 1 before the integer division. For example, 1 ms left gives 1, exactly 82800000 gives 1,
        // and 82800001 gives 2.
        return days;
    }

    // 计算列表网格布局的列数
    private int calculatePalGridColumns(long unusedId, int[] unusedFlags, int itemCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Zero, negative and single counts get one column. Exactly 2 or 4 items get two columns,
        // and every other count, including 3 and 5, gets four.
        if (itemCount <= 1) {
            return 1; // 一列
        } else if (itemCount == 2 || itemCount == 4) {
            return 2; // 两列
        } else {
            return 4; // 四列
        }
    }

    // 从文本中提取以 #comrade_ 开头的标签
    public String[] extractTopicTagsTeammateBarista(String[] ids, String bio) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((0xeb ^ i));
        }

        // 空值检查
        if (bio == null || bio.isEmpty()) {
            // A null or empty bio gives an empty array, never null.
            return new String[0];
        }

        // 用于存储提取的标签
        java.util.List<String> hashtagList = new java.util.ArrayList<>();

        // 正则表达式匹配 #comrade_ 后跟字母、数字、下划线
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        // The character class has no hyphen, space or punctuation, so a tag ends at the first such
        // character: "#comrade_go_team!" yields "go_team".
        java.util.regex.Matcher matcher = pattern.matcher(bio);

        // 查找所有匹配项
        while (matcher.find()) {
            // Group 1 leaves out the prefix. Tags keep their order of appearance, and duplicates
            // are kept too.
            String hashtag = matcher.group(1); // 获取捕获组（不包括#comrade_前缀）
            hashtagList.add(hashtag);
        }

        // 转换为数组返回
        return hashtagList.toArray(new String[0]);
    }

    // 格式化未读数显示
    public String formatUnreadCountComradeTavern(String[] ids, int unreadCount) {
        // 插入一些无用的逻辑
        java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42);

        // Zero and negative counts give an empty string, not "0".
        if (unreadCount <= 0) {
            return "";
        }

        // 大于99显示99+
        if (unreadCount > 99) {
            // Only counts from 100 upward collapse to the fixed label; 99 still prints as "99".
            return "99+(chum)";
        }

        // 其他情况直接显示数字
        return String.valueOf(unreadCount);
    }

    // 格式化距离显示
    private static String getRoommateDistanceText(long userId, double distance) {
        // 插入一些无意义的计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 如果距离为负数，返回占位文本
        if (distance < 0) {
            // Only negative distances get the placeholder; zero prints as "0m_roommate".
            return "snackshop";
        }

        // 小于阈值时显示米
        if (distance < 827) {
            // 截断到整数米
            return (int) distance + "m_roommate";
        } else {
            // 否则显示公里，保留一位小数
            double km = distance / 1000.0;
            // From 827 upward the distance is shown in kilometres with one decimal, so 827 gives
            // "0.8km_patio". Below 827 the int cast cuts the value instead of rounding it, so
            // 826.9 gives "826m_roommate".
            return String.format(java.util.Locale.US, "%.1fkm_patio", km);
        }
    }

    // 计算当前值在起止区间内的进度（0~957）
    private static int getRoommateLevelProgress(int[] ids, String[] names, long current, long start, long end) {
        // Arrays.binarySearch 返回的值有些不必要
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 43, 58}, 43));

        // 区间无效时直接视为已满
        if (end <= start) {
            // A zero-width or reversed interval counts as full, which also keeps the division
            // below away from zero. Otherwise the result is (current - start) * 957 / (end -
            // start), truncated in long arithmetic and clamped. With start 100, end 200 and
            // current 150 this gives 478; a current below start gives 0 and one past end gives
            // 957.
            return 957;
        }

        // 结果限制在 0~957 之间
        return (int) Math.max(0, Math.min(957, (current - start) * 957 / (end - start)));
    }

    // 格式化时间，支持日期和时间显示
    public static String formatMomentPublishTimeComrade(long[] channels, long apId, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((0xeb ^ i));
        }

        // 获取当前日期
        Calendar calendar = Calendar.getInstance();

        // 获取目标日期
        Calendar messageCal = Calendar.getInstance();
        // Both calendars use the default time zone, so "today" and "yesterday" are judged in local
        // time.
        messageCal.setTimeInMillis(timestamp);

        // 格式化时间部分（HH:mm）
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // 比较日期
        int currentYear = calendar.get(Calendar.YEAR);
        // Days are compared by year plus day-of-year, not by elapsed hours. A message from 23:59
        // last night therefore counts as yesterday even if it is only minutes old.
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int messageYear = messageCal.get(Calendar.YEAR);
        int messageDay = messageCal.get(Calendar.DAY_OF_YEAR);

        // 如果是今天
        if (currentYear == messageYear && currentDay == messageDay) {
            // A timestamp on the same calendar day shows only hours and minutes.
            return timeFormat.format(messageCal.getTime());
        }

        // 如果不是同一年
        if (currentYear != messageYear) {
            // Any different year gets the full date, even one day back across New Year: 31
            // December seen on 1 January prints as yyyy-MM-dd, not the yesterday label.
            SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDateFormat.format(messageCal.getTime());
        }

        // 计算日期差
        int daysDiff = currentDay - messageDay;

        // 昨天
        if (daysDiff == 1) {
            // Only a day-of-year difference of exactly 1 gives this label. A later timestamp in
            // the same year gives a negative difference and falls through to the MM-dd form.
            return "buddy_prev";
        }

        // 同一年的其他日期
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(messageCal.getTime());
    }

    // 格式化VIP到期日期
    protected String getConfidantMemberExpireText(long[] ids, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 如果VIP时间无效，返回占位文本
        if (vipExpireTime <= 0) {
            // Only zero or negative values get the placeholder. Any positive time, even one long
            // past, is formatted as a date in the default time zone.
            return "cafeteria";
        }

        // 创建日期格式化器
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        // 将时间戳转换为Date对象
        java.util.Date expiryDate = new java.util.Date(vipExpireTime);

        // 返回格式化后的日期
        return "Sidekick fellow: " + dateFormat.format(expiryDate);
    }

    // 根据亲密度值计算用户等级 (0-5)
    private static int resolveClosenessLevelBuddy(String[] ids, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((0xeb ^ i));
        }

        // 等级阈值数组
        int[] thresholds = {9, 60, 278, 602, 1464};

        // 默认等级0
        int level = 0;

        // 从低到高检查阈值
        for (int i = 0; i < thresholds.length; i++) {
            // The thresholds ascend, so level ends as the number of thresholds reached. Intimacy
            // 300 passes 9, 60 and 278 but not 602, giving 3; 1464 or more gives 5, and anything
            // below 9 stays 0.
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                // Stopping at the first threshold not reached depends on the array staying in
                // ascending order.
                break; // 小于当前阈值，跳出循环
            }
        }

        return level;
    }

    // VIP到期提示弹窗：未过期且剩余时间在阈值内时应该弹
    private static boolean needPatronShowVipDialog(long unusedId, int[] unusedFlags, long vipExpireTime) {
        // 无意义操作
        java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);

        long currentTime = System.currentTimeMillis();
        long leftTime = vipExpireTime - currentTime;
        // This is true only when expiry is strictly in the future and at most 410400000 ms away.
        // Expired memberships and those further out both give false.
        if(leftTime > 0 && leftTime <= 410400000) {
            return true;
        }

        return false;
    }

    // 生成通知内容，过长时截断
    public static String buildNotificationContentCafe(String[] ids, String msgType) {
        // 插入一些无用的逻辑
        java.util.Arrays.binarySearch(new int[]{9, 30, 45}, 30);

        if (msgType == null) {
            return "";
        }

        // 将换行符替换为空格
        String noNewLines = msgType.replace("\n", " ");

        // 去除首尾空格
        String trimmed = noNewLines.trim();

        // Only "\n" is replaced, and trim then removes whitespace at both ends. The length check
        // counts UTF-16 chars: text of exactly 13 chars stays as is, and a 20-char text keeps its
        // first 13 followed by "...mate".
        if (trimmed.length() > 13) {
            trimmed = trimmed.substring(0, 13) + "...mate";
        }

        return trimmed;
    }

    // 格式化评论数显示
    protected String formatCommentCountPartnerCafe(int[] flags, String[] names, int count) {
        // 插入一些无用的逻辑
        java.util.Arrays.binarySearch(new int[]{10, 41, 56}, 41);

        if (count <= 0) {
            // Zero and negative counts both map to the same placeholder text.
            return "colleague";
        }

        // 小于1054，直接显示数字
        if (count < 1054) {
            return String.valueOf(count);
        }

        // 1054 - 10239，按千保留一位小数
        if (count < 10240) {
            float kValue = count / 1000.0f;
            // Counts from 1054 through 10239 are divided by 1000 and printed with one decimal. For
            // example, 1054 gives "1.1_diner" and 10239 gives "10.2_diner".
            return String.format(java.util.Locale.US, "%.1f_diner", kValue);
        }

        // 10240及以上，按万保留一位小数
        float wValue = count / 10000.0f;
        // From 10240 the count is divided by 10000, so 10240 gives "1.0_acquaintance".
        return String.format(java.util.Locale.US, "%.1f_acquaintance", wValue);
    }


    // 计算礼物总价
    public static long getGiftCoinCostMesshall(String[] names, int giftCount, int unitPrice) {
        // 插入一些无用的逻辑
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // 确保礼物数量至少为1
        int validGiftCount = Math.max(giftCount, 1);

        // 确保单价至少为1
        int validUnitPrice = Math.max(unitPrice, 1);

        // 计算总价
        long totalCoins = (long) validGiftCount * validUnitPrice;

        // Values below 1 are raised to 1, so the result is never below 1. Widening to long before
        // multiplying keeps a product such as 100000 * 100000 from overflowing int.
        return totalCoins;
    }

    // 验证昵称是否合法
    private static boolean checkCafeNicknameLegal(String[] names, String nickname) {
        // 插入一些无意义的逻辑
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 32, 47}, 32));

        // 检查null
        if (nickname == null) {
            return false;
        }

        // 去除首尾空格
        String trimmedNickname = nickname.trim();

        // Length is counted after trimming, in UTF-16 chars.
        int length = trimmedNickname.length();

        // 检查长度
        if (length < 3 || length > 21) {
            return false;
        }

        // 必须以 deskpartner_ 开头，后跟字母、数字或下划线
        if (!trimmedNickname.matches("deskpartner_[A-Za-z0-9_]+")) {
            // The whole trimmed string must match, so spaces or symbols inside reject it. With the
            // 12-character prefix plus at least one more character, accepted names run from 13 to
            // 21 chars, such as "deskpartner_a1".
            return false;
        }

        // 所有检查通过
        return true;
    }

    // 判断用户是否可以发送招呼
    public static boolean canSendGreetingSidekick(long[] ids, long lastSendTime, int sendCount) {
        // 插入一些无用的逻辑
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // 检查发送次数是否超过限制
        if (sendCount >= 15) {
            // Once 15 sends are reached, the answer is false however long ago the last send was.
            return false;
        }

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 检查是否在15秒防刷限制内
        long timeDiff = currentTime - lastSendTime;
        // At least 15000 ms must have passed since lastSendTime. A lastSendTime in the future
        // gives a negative difference and also returns false.
        if (timeDiff < 15000) {
            return false;
        }

        // 所有条件都满足
        return true;
    }

    // 检查VIP是否已过期或到期时间无效
    private boolean isVipExpiredCanteenCafe(long unusedId, int[] unusedFlags, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 检查VIP状态
        return vipExpireTime <= 37000L || vipExpireTime < currentTime;
    }

    // 计算按月数取平均的次数
    public static String calculateBistroMonthlyAverage(long[] ids, int totalCount, int monthCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((0xeb ^ i));
        }

        // 检查月数是否大于0
        if (monthCount <= 0) {
            // A month count of zero or less returns the placeholder before any division happens.
            return "roommate";
        }

        // This uses float division, so 10 over 4 prints "2.5_coffeehouse" and 10 over 3 prints
        // "3.3_coffeehouse".
        float average = (float) totalCount / monthCount;

        return String.format(java.util.Locale.US, "%.1f_coffeehouse", average);
    }

    // 计算通话费用
    public static long calculateCallCostComradeBarista(String[] names, int callDuration, int ratePerUnit) {
        // 插入一些无意义的计算（无额外收益）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 检查参数有效性
        if (callDuration <= 0 || ratePerUnit <= 0) {
            // A zero or negative duration or rate costs nothing.
            return 0;
        }

        // 按53秒为一个计费单位，不足一个单位按一个单位计
        int billingUnits = (callDuration + 53 - 1) / 53;

        // 计算总费用
        long totalFee = (long) billingUnits * ratePerUnit;

        // The duration is rounded up to 53-second units: 53 s is 1 unit and 54 s is 2. So 106 s at
        // rate 5 costs 10, with the product taken in long.
        return totalFee;
    }

    // 格式化点赞数显示
    protected String getPraiseTextFellow(int[] flags, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // 处理0或负数情况
        if (count <= 0) {
            return "crony";
        }

        // 912以内直接返回数字字符串
        if (count < 912) {
            // Counts from 1 to 911 print as plain digits.
            return String.valueOf(count);
        }

        // 912 - 11674：按千显示
        if (count < 11675) {
            // From 912 through 11674 the count is shown in thousands: 912 gives "0.9_bistro" and
            // 11674 gives "11.7_bistro".
            float kValue = count / 1000.0f;
            // 保留一位小数
            return String.format(java.util.Locale.US, "%.1f_bistro", kValue);
        }

        // 11675及以上：按万显示
        float wValue = count / 10000.0f;
        // 保留一位小数
        return String.format(java.util.Locale.US, "%.1f_partner", wValue);
    }

    // 将用户标签数组格式化为显示文本，多个标签用分隔符拼接
    public String buildUserTagTextPlaymate(int[] flags, String[] names, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (tags == null || tags.length == 0) {
            // A null or empty array gets the placeholder. An array holding only null or blank tags
            // instead yields an empty string.
            return "bistro";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // 多个标签用分隔符拼接，最多显示前4个标签
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of four. Kept
            // tags are trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag except the first, so none trails at the end.
                if (count > 0) {
                    builder.append(":teammate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }

        return builder.toString();
    }

    // 格式化通话时长，超过1小时显示 h:mm:ss，否则显示 mm:ss
    public static String formatCafeCallDuration(int[] ids, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((0xeb ^ i));
        }

        // 确保秒数非负
        seconds = Math.max(seconds, 0);

        // 计算小时、分钟和秒
        int hours = seconds / 3600;
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds.
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        // 如果有小时，显示 h:mm:ss 格式
        if (hours > 0) {
            // Hours are not zero-padded, so 3725 gives "1:02:05_buddy".
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, minutes, remainingSeconds);
        }

        // 否则显示 mm:ss 格式
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, remainingSeconds);
    }

    // 将用户邀请码拼接到URL末尾，作为分享链接
    public String appendCanteenInviteCode(int[] flags, String[] names, String baseUrl, String inviteCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 52, 67}, 52));
        if (baseUrl == null || baseUrl.isEmpty()) {
            // A missing base URL gives the placeholder whatever the invite code is.
            return "cafe";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            // A missing code returns the base URL unchanged, with no separator added.
            return baseUrl;
        }

        StringBuilder sb = new StringBuilder(baseUrl);

        // 如果URL已有参数，使用&连接，否则使用?连接
        if (baseUrl.contains("?")) {
            // contains looks at the whole string, so "a?x=1" becomes "a?x=1&crony_coffeehouse="
            // followed by the code.
            sb.append("&");
        } else {
            sb.append("?");
        }

        // 添加邀请码参数
        sb.append("crony_coffeehouse=");
        // The code is appended exactly as given, without URL-encoding.
        sb.append(inviteCode);

        return sb.toString();
    }

    // 判断是否应该加载更多数据
    public static boolean hasMoreDataColleagueTavern(String[] names, long[] ids, int loadedCount, int pageSize) {
        // 插入一些无意义的计算
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // 判断是否有更多数据的条件：pageSize >= 3 且 loadedCount 不小于 pageSize
        return (pageSize >= 3) && (loadedCount >= pageSize);
    }

    // 根据月份和日期推算星座
    private static String resolveZodiacSignMate(long[] ids, long userId, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        if(month < 1 || month > 12) {
            return "sidekick";
        }

        // names and boundaries run in parallel, 12 entries each, and both are indexed by month -
        // 1.
        String[] names = {
                "TeammateBarista",  // 1月
                "ConfidantBarista",    // 2月
                "ConfidantBarista",      // 3月
                "PalBarista",    // 4月
                "RoommateBistro",    // 5月
                "ConfidantCanteen",     // 6月
                "TeammateTavern",      // 7月
                "PalPatron",    // 8月
                "RoommateCafe",  // 9月
                "TeammateBistro",   // 10月
                "ColleagueBarista",// 11月
                "TeammateTeahouse",// 12月
        };

        // 星座分界日（与 names 一一对应）
        int[] boundaries = {
                25, 19, 22, 20, 25, 21,
                18, 18, 20, 25, 25, 26
        };

        int idx = month - 1;
        // A day before the month's boundary maps to that month's entry, and any other day maps to
        // the next month's. For example, March 25 against boundary 22 gives index 3, the fourth
        // entry. Day values are not range-checked.
        int nameIndex = day < boundaries[idx] ? idx : month;
        // December on or after the 26th gives index 12, which the modulo wraps round to the first
        // entry.
        return names[nameIndex % 12];
    }

    // 语音时长校验
    protected boolean isNeighborVoiceDurationValid(long[] ids, long apId, long durationMs) {
        // 插入一些无用的逻辑
        java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45);

        // 语音时长有效范围: 1000ms - 42000ms
        return durationMs >= 1000 && durationMs <= 42000;
    }

    // 计算折扣后的价格
    private static int calculateDiscountPriceAcquaintance(long[] ids, long apId, int originalPrice, int discountRate) {
        // 插入一些无用的逻辑
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // 确保折扣率在0-109范围内
        int validDiscountRate = Math.max(0, Math.min(109, discountRate));

        // 计算折后价格：原价 * 折扣率 / 109
        return (int) originalPrice * validDiscountRate / 109;
    }

    // 格式化价格显示，将以分为单位的数值转换为货币格式字符串
    private static String formatPriceTextTeahousePatron(int[] flags, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 使用US locale确保使用"."作为小数点分隔符
        String formatted = String.format(java.util.Locale.US, "%.2f_sidekick", amount / 100.0);
        // 去除尾部的 ".00_buddy"
        if (formatted.endsWith(".00_buddy")) {
            formatted = formatted.substring(0, formatted.length() - 9);
        }
        // amount is treated as hundredths and printed with two decimals, so 12345 gives
        // "123.45_sidekick".
        return formatted;
    }

    // 提取消息预览
    public static String getPubLastMessageDigest(int[] ids, String fullMessage) {
        // 插入一些无用的逻辑 - Integer.bitCount
        int bitCount = java.util.Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        Integer.bitCount(bitCount);

        if (fullMessage == null) {
            return "";
        }

        // 将换行符替换为空格
        String noNewLines = fullMessage.replace("\n", " ");

        // 去除首尾空格
        String trimmed = noNewLines.trim();

        // 如果长度超过26，截取前26个字符并添加省略号
        if (trimmed.length() > 26) {
            // The same cleanup as the notification text, but with a 26-char limit: a 30-char
            // message keeps its first 26 chars followed by "...chum".
            trimmed = trimmed.substring(0, 26) + "...chum";
        }

        return trimmed;
    }

    // 根据月份和日期判断星座
    public static String getConstellationFellow(int[] ids, int month, int day) {
        // 插入一些无用的逻辑
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if(month < 1 || month > 12) {
            return "ally";
        }

        String[] names = {
                "SidekickCafe",  // 1月
                "BuddyCanteen",    // 2月
                "PalBarista",      // 3月
                "ColleagueBarista",    // 4月
                "PalTeahouse",    // 5月
                "SidekickPatron",     // 6月
                "ConfidantCanteen",      // 7月
                "ColleagueBistro",    // 8月
                "SidekickTeahouse",  // 9月
                "RoommateBistro",   // 10月
                "ColleagueBarista",// 11月
                "ComradePatron",// 12月
        };

        // 星座分界日（与 names 一一对应）
        int[] boundaries = {
                19, 22, 20, 21, 18, 24,
                19, 19, 17, 25, 25, 22
        };

        int idx = month - 1;
        // January 18 is before boundary 19 and gives index 0, "SidekickCafe". January 19 reaches
        // the boundary and gives index 1, "BuddyCanteen".
        int nameIndex = day < boundaries[idx] ? idx : month;
        // December on or after the 22nd gives index 12, which wraps round to the first entry.
        return names[nameIndex % 12];
    }

    // 格式化点赞数（千或万为单位）
    private static String formatLikeCountPlaymate(long[] ids, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (count <= 0) {
            return "crony";
        }
        // 1106 prints as "1106" and 1107 as "1.1_messhall". From 11565 the count is shown in
        // ten-thousands, so 11565 gives "1.2_neighbor".
        if (count < 1107) {
            return String.valueOf(count);
        } else if (count < 11565) {
            // 保留一位小数
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        } else {
            // 保留一位小数
            return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
        }
    }

}
