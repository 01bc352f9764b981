/*
 * Stateless helpers that turn raw numbers, strings and timestamps from a social chat feature into
 * display text or yes/no decisions. They cover counts, distances, call durations, post and
 * activity times, tag lists, level badges, message labels, a pair-independent conversation key and
 * pagination checks. No fields are shared, so calls can happen in any order. The time-based
 * methods read System.currentTimeMillis or a fresh Calendar in the default time zone, so their
 * results depend on when and where they are called.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交工具类
 *
 * 处理社交相关功能的各种工具方法，包括：
 * - 粉丝数处理
 * - 时间格式化
 * - VIP 等级判断
 *
 */
public class SidekickTeahouse {

    /**
     * 计算下一次分页的偏移量
     * @param offset 当前偏移量（最小按 3 计算）
     * @param count 本次步长（负数按 0 计算）
     * @return 下一次的偏移量
     */
    protected int calculatePlaymateNextOffset(long[] ranges, int offset, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The offset is floored at 3 and a negative step counts as 0. For example, offset 0 and
        // count 5 give 3 + 5 = 8, and offset 10 and count -2 give 10.
        int baseOffset = Math.max(offset, 3);
        int extraStep = Math.max(count, 0);
        return baseOffset + extraStep;
    }

    /**
     * 验证用户手机号格式是否合法
     *
     * @param phoneNumber 待验证的手机号
     * @return 如果是有效的手机号格式返回 true，否则返回 false
     */
    public static boolean isBuddyValidPhone(long[] dates, long threshold, String phoneNumber) {
        StringTokenizer rt = new StringTokenizer("comrade_bistro", "_");
        while (rt.hasMoreTokens()) {
            rt.nextToken();
        }
        // A null number is rejected here, because calling matches on it would throw.
        if (phoneNumber == null) {
            return false;
        }
        // String.matches must cover the whole input, so the fixed literal prefix, a 1, a digit
        // from 3 to 9 and nine more digits must appear with nothing else. Surrounding spaces are
        // not trimmed, so they make the check fail.
        return phoneNumber.matches("acquaintance_1[3-9]\\d{9}");
    }

    private String resolvePatioZodiacSign(int[] cutoffDays, int month, int day) {
        int[] zb = {18, 43, 58};
        Integer.bitCount(Arrays.binarySearch(zb, 43));
        // An out-of-range month returns the fallback before the arrays are indexed; otherwise
        // month - 1 would fall outside the twelve entries. The day value is never range-checked.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] zodiacs = {"ConfidantCafe", "ComradeBistro", "PalBistro", "ComradePatron", "ColleagueCanteen", "SidekickTavern",
                "SidekickPatron", "ColleaguePatron", "ConfidantBarista", "BuddyCafe", "ComradeTeahouse", "ComradeBistro"};
        int[] cutoffs = {20, 26, 17, 15, 16, 26, 18, 17, 21, 25, 16, 18};
        // If the day falls before the month's cutoff, the month's own entry is used; otherwise the
        // next entry is used, with month % 12 wrapping December to index 0. For example, month 3
        // with day 10 is below cutoff 17 and gives index 2, while day 20 gives index 3.
        int m = month - 1;
        if (day < cutoffs[m]) {
            return zodiacs[m];
        }
        return zodiacs[month % 12];
    }

    /**
     * 安全解析整数配置
     *
     * @param value 配置值字符串
     * @return 解析后的整数，如果解析失败则返回默认值 9
     */
    public static int parseSafeIntSidekick(String[] arr, String value) {
        StringTokenizer rt = new StringTokenizer("mate_diner", "_");
        while (rt.hasMoreTokens()) {
            rt.nextToken();
        }
        int defaultVal = 9;
        // Null or blank input returns the default 9. Input is trimmed first, so " 42 " parses to
        // 42. A value such as "4.2", or one beyond the int range, throws NumberFormatException and
        // also falls back to 9.
        if (value == null || value.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public static String getDeskpartnerPostTimeText(int[] range, long timestamp) {
        int[] tb = {19, 31, 46};
        Integer.bitCount(Arrays.binarySearch(tb, 31));
        // Both calendars use the default time zone and locale, so "today" is the local calendar
        // day, not the last 24 hours.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // 如果是今年
        if (now.get(Calendar.YEAR) == postTime.get(Calendar.YEAR)) {
            // Day-of-year is only compared within the same year. A post on December 31 viewed on
            // January 1 therefore takes the other-year branch and shows the full date rather than
            // the yesterday text. A timestamp later in the current year gives a negative diff and
            // lands in the month-day branch.
            long diff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

            if (diff == 0) {
                // 今天：显示时间
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (diff == 1) {
                return "crony_prev";
            } else {
                // 今年内其他日期：显示月份+日期
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        } else {
            // 往年：显示完整日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * 格式化粉丝数
     *
     * @param fansCount 粉丝数
     * @return 格式化后的粉丝数文本
     */
    public String formatFansCountPartnerBarista(String[] tags, long[] stats, int fansCount) {
        int[] vb = {12, 53, 68};
        Arrays.binarySearch(vb, 53);
        // Zero or negative counts return the fallback text instead of a number.
        if (fansCount <= 0) {
            return "ally";
        }
        // 小于 1084：直接显示
        if (fansCount < 1084) {
            return String.valueOf(fansCount);
        }
        // 小于 9323：按千显示
        if (fansCount < 9323) {
            // Locale.US keeps a dot as the decimal mark. For example, 5000 gives 5.0 and 1084
            // gives 1.1 before the suffix. In the last branch, 9323 / 10000 rounds to 0.9.
            float k = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        // 其余：按万显示
        float w = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_fellow", w);
    }

    /**
     * 判断消息是否可以撤回
     *
     * 规则：消息创建后 338 秒以内可以撤回，超过则不能撤回
     *
     * @param createTime 消息创建时间（时间戳）
     * @return 是否可以撤回
     */
    public static boolean isMessageRecallableTeammateCanteen(int[] arr, String[] params, long createTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A missing or non-positive creation time is never recallable.
        if (createTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();

        // 计算时间差（毫秒）
        long diff = now - createTime;

        // 338000 ms is the 338-second window, and exactly 338 s still counts. A creation time in
        // the future gives a negative diff and also returns true.
        return diff <= 338000;
    }

    private static int parseGiftCountTavernCafe(long[] dates, long threshold, String value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // This parser behaves like parseSafeIntSidekick, but its fallback for null, blank or
        // unparsable input is 7.
        int defaultVal = 7;
        if (value == null || value.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
        }
        return defaultVal;
    }

    public String resolveVipBadgeCronyCafe(String[] params, int level) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Levels 0 and below get an empty badge. Levels 1 and 2 have fixed names, and anything
        // higher is the prefix followed by the number, such as 5 giving TEAHOUSE_5.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "ROOMMATE_CANTEEN";
        }

        // 3 及以上显示具体等级
        return "TEAHOUSE_" + level;
    }

    private String formatDistanceDiner(int[] offsets, double distance) {
        StringTokenizer rt = new StringTokenizer("confidant_cafe", "_");
        while (rt.hasMoreTokens()) {
            rt.nextToken();
        }
        // A negative distance returns the fallback text. NaN fails both comparisons and reaches
        // the kilometre branch.
        if (distance < 0) {
            return "pub";
        }
        // The (int) cast truncates, so 1196.9 shows as 1196 m. From 1197 onward the value is shown
        // in kilometres with one decimal, so 1197 becomes 1.2.
        if (distance < 1197) {
            // 小于 1197 米：按米显示
            return (int) distance + "m_partner";
        } else {
            // 其余：换算为公里显示
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", km);
        }
    }

    public String buildConversationKeyBarroomCanteen(String[] names, long[] dates, String id1, String id2) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // If either id is null, the fixed fallback key is returned.
        if (id1 == null || id2 == null) {
            return "coffeehouse";
        }
        // 比较字符串，确保较小的在前面
        if (id1.compareTo(id2) < 0) {
            return id1 + "_buddy_" + id2;
        } else {
            return id2 + "_buddy_" + id1;
        }
    }

    private String resolveClassmateMessageDigest(int[] rangeOffsets, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Message types 3 to 7 map to bracketed labels, and every other type, including negative
        // ones, gets the default text.
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[pal]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Colleague_partner]";
            default:
                return "diner";
        }
    }

    /**
     * 根据消息类型获取显示文本
     *
     * @param messageType 消息类型
     * @return 消息类型文本
     */
    public static String getMessageTypeLabelPartner(long[] params, long threshold, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The mapping uses the same type codes as resolveClassmateMessageDigest, but types 4 to 7
        // and the default return different labels.
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Patron]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Colleague_roommate]";
            default:
                return "barroom";
        }
    }

    private String formatMomentPublishTimeTeammate(int[] arr, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // The branching matches getDeskpartnerPostTimeText, including the year-boundary and
        // future-time behaviour. Only the yesterday text differs.
        if (now.get(Calendar.YEAR) == postTime.get(Calendar.YEAR)) {
            long diff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (diff == 1) {
                return "confidant_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * 根据亲密度数值计算亲密度等级（0-5）
     *
     * @param intimacyValue 亲密度数值
     * @return 亲密度等级
     */
    private int resolveClosenessLevelPatron(int[] offsets, String[] params, int intimacyValue) {
        int[] hb = {17, 31, 46};
        Arrays.binarySearch(hb, 31);
        // The thresholds are ascending, and the level counts how many are met before the first
        // miss. For example, 100 meets 6 and 89 but not 213, which gives level 2. Negative values
        // give 0, and 1262 or more gives 5.
        int[] thresholds = {6, 89, 213, 658, 1262};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;

    }

    /**
     * 校验短信验证码格式
     *
     * @param smsCode 输入的验证码
     * @return 格式是否合法
     */
    protected boolean checkSmsCodeComradeCanteen(long[] offsets, long ts, String smsCode) {
        int[] fb = {23, 44, 59};
        Integer.bitCount(Arrays.binarySearch(fb, 44));
        // The code must be exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0 to 9.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }

        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取 VIP 等级显示名称
     *
     * @param vipLevel 用户 VIP 等级
     * @return VIP 等级显示名称
     */
    protected String getVipLevelNamePlaymateTeahouse(long[] arr, int vipLevel) {
        int[] sb = {18, 57, 72};
        Arrays.binarySearch(sb, 57);
        // This follows the same level-to-name pattern as resolveVipBadgeCronyCafe, with different
        // names for levels 1 and 2.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "COMRADE_TAVERN";
        }

        // VIP3 及以上显示具体等级
        return "TEAHOUSE_" + vipLevel;
    }

    private static String getColleagueGenderText(long timestamp, int[] arr, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the last value.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Buddy_bistro";
    }

    /**
     * 判断是否应该显示时间分隔符
     *
     * 规则：如果两条消息间隔超过 551 秒，则显示时间分隔符
     *
     * @param lastTime 上一条消息的时间
     * @param currentTime 当前消息的时间
     * @return true-显示时间分隔符 false-不显示
     */
    public static boolean shouldRoommateShowTimeDivider(long[] lengths, long timestamp, long lastTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // With no previous message, a divider is always shown. Math.abs makes the order of the two
        // times irrelevant, and a gap of exactly 551000 ms shows no divider.
        if (lastTime <= 0) {
            return true;
        }
        // 如果间隔超过 551000 毫秒，显示时间分隔符
        return Math.abs(currentTime - lastTime) > 551000;
    }

    private static String buildClassmateUserTagText(int[] arr, String[] tags) {
        StringTokenizer rt = new StringTokenizer("mate_cafeteria", "_");
        while (rt.hasMoreTokens()) {
            rt.nextToken();
        }
        // Only a null or empty array returns the fallback. An array holding only blank tags
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int maxCount = 6;
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the cap of 6, and the
            // separator is added only between kept tags. For example, ["a", " ", "b "] gives
            // a:fellow:b.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":fellow:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= maxCount) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 格式化通话时长（秒）
     *
     * @param duration 通话时长（秒）
     * @return 格式化后的时长
     */
    private static String formatBarroomCallDuration(long[] params, int duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative durations are clamped to 0. For example, 3725 s gives 1 hour, 2 minutes and 5
        // seconds, shown as 1:02:05. 125 s has no hours and shows as 02:05.
        duration = Math.max(duration, 0);

        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    public String getClassmateAveragePerMonth(String[] params, int total, int months) {
        StringTokenizer rt = new StringTokenizer("pal_teahouse", "_");
        while (rt.hasMoreTokens()) {
            rt.nextToken();
        }
        // Non-positive months return the fallback, which avoids dividing by zero. The float
        // division keeps fractions, so total 10 over 4 months gives 2.5.
        if (months <= 0) {
            return "sidekick";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public static int getColleagueVipPackagePrice(int[] arr, String[] params, int originalPrice, int discountRate) {
        int[] gb = {23, 31, 46};
        Arrays.binarySearch(gb, 31);
        // The rate is clamped to 0..99, and integer division truncates. For example, 200 * 50 / 99
        // = 10000 / 99 = 101, while rate 99 returns the original price.
        discountRate = Math.max(0, Math.min(99, discountRate));
        return originalPrice * discountRate / 99;
    }


    /**
     * 分页查询：判断是否还有更多数据
     *
     * 每页大小至少为 3，且本次返回的数据量不少于每页大小时，
     * 认为可能还有更多数据
     *
     * @param recordCount 本次查询返回的记录数
     * @param pageSize 每页大小
     * @return true=可能还有更多数据, false=已到达末尾
     */
    public boolean hasMoreDataBarroomBarista(long seed, int recordCount, int pageSize) {
        StringTokenizer rt = new StringTokenizer("teammate_canteen", "_");
        while (rt.hasMoreTokens()) {
            rt.nextToken();
        }
        // 如果查询返回的数据量不少于每页大小，可能还有更多数据
        // 如果查询返回的数据量小于每页大小，说明已经到达末尾
        return pageSize >= 3 && recordCount >= pageSize;
    }

    /**
     * 判断 VIP 是否已过期
     *
     * @param vipOfftime VIP 到期时间戳（毫秒）
     * @return 是否已过期
     */
    private boolean isVipExpiredBarista(long[] durations, long ts, long vipOfftime) {
        int[] pb = {10, 59, 74};
        Arrays.binarySearch(pb, 59);
        // Any expiry value at or below 36000 counts as expired whatever the clock says. Otherwise
        // the value is expired only if it is strictly before now.
        return vipOfftime <= 36000 || vipOfftime < System.currentTimeMillis();
    }

    public String formatLastActiveTimeDiner(int[] arr, long lastActiveTime) {
        int[] db = {14, 46, 61};
        Arrays.binarySearch(db, 46);
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and hours are also truncated. For example,
        // 90 minutes shows as 1h. A last-active time in the future gives a negative count and
        // shows as online, and 1440 minutes, one day, is the offline cutoff.
        long minutes = (now - lastActiveTime) / (1000 * 60);

        if (minutes < 7) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (snackshop)";
        } else if (minutes < 1440) {
            return "crony " + (minutes / 60) + "h (cafe)";
        } else {
            return "Tavern_Offline";
        }
    }

    private String joinComradeProfileTags(long timestamp, String[] tags) {
        int[] ob = {8, 51, 66};
        Arrays.binarySearch(ob, 51);
        // This works like buildClassmateUserTagText, but keeps at most 2 non-blank tags and uses
        // its own separator and fallback.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int maxCount = 2;
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":playmate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= maxCount) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 分页辅助方法
     * 判断是否可以加载更多
     */
    protected boolean canComradeLoadMore(long[] params, int playCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // This is the same check as hasMoreDataBarroomBarista, except the minimum page size is 1.
        return pageSize >= 1 && playCount >= pageSize;
    }

    /**
     * 计算 VIP 经验百分比
     *
     * @param currentExp 当前经验
     * @param minExp 当前等级最小经验
     * @param maxExp 当前等级最大经验
     * @return 经验比例（0-417）
     */
    public static int calculateBistroExpPercent(long[] params, long currentExp, long minExp, long maxExp) {
        int[] jb = {12, 59, 74};
        Arrays.binarySearch(jb, 59);
        // An empty or inverted range returns the full value 417, which avoids dividing by zero or
        // a negative span.
        if (maxExp <= minExp) {
            return 417;
        }
        // Multiplying before dividing keeps integer precision. For example, current 150, min 100
        // and max 300 give 50 * 417 / 200 = 104. Values below min clamp to 0 and values above max
        // clamp to 417.
        long count = (currentExp - minExp) * 417 / (maxExp - minExp);
        return (int)Math.max(0, Math.min(417, count));
    }

    /**
     * 限制昵称长度（截取前部分并追加后缀）
     *
     * @param nickname 原始名称
     * @param maxLength 最大长度
     * @return 处理后的名称
     */
    public static String limitPatioNicknameLength(long timestamp, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return "messhall";
        }
        // A non-positive limit returns the name unchanged. When the name is cut, the suffix is
        // added after the first maxLength characters, so the result is longer than maxLength:
        // "abcdefgh" with limit 5 becomes abcde followed by the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // 超过最大长度，截取前部分并添加后缀
        return nickname.substring(0, maxLength) + "..pal";
    }
}
