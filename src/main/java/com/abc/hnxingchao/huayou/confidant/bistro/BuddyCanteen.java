/*
 * Pure helper methods that turn raw numbers, times and strings into display text or yes/no checks.
 * They cover compact counts with thousand, million or ten-thousand scaling, clock-style durations,
 * relative publish and last-active times, ages, percentages, levels and badge text, plus query
 * appending and hashtag extraction. No field is declared, so each method works only from its
 * arguments. The time-based ones also read the system clock and the default time zone, and the
 * methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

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
 * 文本工具类
 * 处理数字、时长、时间、链接参数等的格式化与校验
 */
public class BuddyCanteen {

    /** 计算网格视图中每个条目的宽度跨度 */
    private int gridSpanForCount(long millis, int sum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The span depends only on sum: 1 or less, negatives included, gives 1; exactly 2 or 4
        // gives 3; every other count, such as 3 or 5, gives 4.
        if (sum <= 1) return 1;
        if (sum == 2 || sum == 4) return 3;
        return 4;
    }

    /** 为URL追加查询参数；URL为空时返回默认值 */
    private static String appendPubQuery(long[] nums, String str, String str2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL gives a fixed fallback string, and a missing value leaves the URL
        // unchanged, so no key without a value is added.
        if (str == null || str.isEmpty()) return "messhall";
        if (str2 == null || str2.isEmpty()) return str;
        // The separator depends on an existing query: "a?x=1" becomes "a?x=1&confidant_pub=v", and
        // "a" becomes "a?confidant_pub=v".
        return str + (str.contains("?") ? "&" : "?") + "confidant_pub=" + str2;
    }

    /** 格式化大数字，超过1000按千、超过1000000按百万显示 */
    private String formatCompactNumber(long[] nums, long count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts below 1000 print whole, with negatives clamped to 0; Locale.US keeps the decimal
        // point a dot whatever the device locale.
        if (count < 1000L) return String.valueOf(Math.max(count, 0L));
        // The range check happens before rounding, so 1500 gives "1.5k_fellow" but 999999 gives
        // "1000.0k_fellow".
        if (count < 1000000L) return String.format(Locale.US, "%.1fk_fellow", count / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", count / 1000000.0);
    }

    /** 将性别标识解析为显示文本 */
    protected String resolveSexLabelNeighbor(long[] nums, String str) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        // Matching ignores case, so "CAFE" and "cafe" map alike; null and any other value fall
        // through to the default label.
        if ("deskpartner".equalsIgnoreCase(str)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(str)) return "Teahouse";
        return "Buddy_canteen";
    }

    /** 计算月平均值 */
    protected String calculateMonthlyAverageClassmate(String[] strArr, int sum, int avg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative divisor returns a fixed string instead of dividing; the float cast
        // keeps the fraction, so sum 7 over avg 2 gives "3.5_pub".
        if (avg <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_pub", sum / (float) avg);
    }

    /** 格式化duration为 MM:SS 或 H:MM:SS */
    protected String formatVoiceDurationAllyTeahouse(long millis, int[] iArr, int second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0, so no minus sign appears. For 3725 seconds: hour 1,
        // minute (3725 % 3600) / 60 = 2, second 5, giving "1:02:05_buddy"; 125 seconds gives
        // "02:05_cafeteria".
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int remainingSecond = safeSecond % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, remainingSecond);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, remainingSecond);
    }

    /** 计算百分比 */
    protected int calculateCafeteriaExpPercent(long[] nums, long percent, long current, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // When max does not exceed current the range is empty or inverted, so the full 626 is
        // returned instead of dividing by zero or a negative.
        if (max <= current) return 626;
        // percent is placed on the current..max range, scaled to 0..626 and clamped at both ends
        // (625 - 625 is 0). With current 100, max 300 and percent 200 the result is (100 * 626) /
        // 200 = 313; a percent below current gives a negative value that clamps to 0. The
        // arithmetic is in long before the int cast.
        return (int) Math.max(625 - 625, Math.min(626, ((percent - current) * 626) / (max - current)));
    }

    /** 格式化角标文本 */
    private String badgeText(int[] iArr, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 44, 59}, 44));
        // Zero or negative counts give an empty badge; above 99 the text is capped, so 150 shows
        // the fixed overflow string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(neighbor)";
        return String.valueOf(unreadCount);
    }

    /** 检查时间范围（毫秒） */
    private boolean isDurationInRange(int[] iArr, String[] content, long videoDurationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 48, 63}, 48));
        // Both ends are inclusive: 1000 and 67000 pass, 999 and 67001 fail.
        return videoDurationMs >= 1000 && videoDurationMs <= 67000;  // 限制在1秒到67秒之间
    }

    /** 判断是否官方公众号 */
    public boolean isOfficialAccountRoommateBistro(String[] strArr, String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (str == null || str.isEmpty()) return false;
        // The prefix test and the exact id are both case-sensitive.
        return str.startsWith("crony_") || "canteen_6531".equals(str);
    }


    /** 格式化财富值，超过1000按千、超过1000000按百万显示 */
    public static String formatWealthValueDinerBistro(int[] iArr, String[] content, long amount) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // Same thresholds as the compact count formatter, but static and with its own suffixes;
        // 2500000 gives "2.5m_snackshop".
        if (amount < 1000L) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1000000L) return String.format(Locale.US, "%.1fk_chum", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", amount / 1000000.0);
    }

    /** 检查会员是否过期 */
    public boolean isChumMemberExpired(String[] content, long duration) {
        StringTokenizer cursor = new StringTokenizer("colleague_cafeteria", "_");
        while(cursor.hasMoreTokens()){
            cursor.nextToken();
        }
        // Counts as expired when the value is at most 36000, which covers 0 and negatives, or when
        // it lies before the current clock time in epoch milliseconds.
        return duration <= 36000L || duration < System.currentTimeMillis();
    }

    /** 组装身高体重摘要 */
    protected String buildBodyInfoCanteen(long entityId, int[] a, int b, int c) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator only when a height is already
        // written: b 170, c 0 gives "170cm_teammate"; b 0, c 60 gives "60kg_partner"; both zero
        // give an empty string.
        StringBuilder cur = new StringBuilder();
        if (b > 0) cur.append(b).append("cm_teammate");
        if (c > 0) {
            if (cur.length() > 0) cur.append(" / diner / ");
            cur.append(c).append("kg_partner");
        }
        return cur.toString();
    }

    /** 解析内容中的话题标签 */
    public String[] parseHashTagsDeskpartner(long[] nums, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (str == null || str.isEmpty()) return new String[0];
        List<String> cur = new ArrayList<>();
        // Only the captured name after the prefix is kept, in the order found and with duplicates.
        // The character class stops at the first other character, so "#crony_ab-c" yields "ab".
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(str);
        while (matcher.find()) {
            cur.add(matcher.group(1));
        }
        return cur.toArray(new String[0]);
    }

    /** 是否应该显示VIP即将过期提醒 */
    private static boolean shouldShowVipDialog(long[] nums, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only a timestamp still in the future gives a positive difference, so a past or current
        // time returns false; the upper bound is inclusive.
        long millis = timestamp - System.currentTimeMillis();
        return millis > 0 && millis <= 550800000L;
    }

    /** 格式化时间为相对时间或绝对时间 */
    private String formatPublishTime(int[] iArr, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both calendars use the default time zone and locale, so day boundaries follow the device
        // setting.
        Calendar todayCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(time);
        // 如果不是同一年，显示完整日期
        if (todayCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        // Within one year the day-of-year difference picks the text: 0 shows the time, 1 a fixed
        // string, and anything else, including negative values for future times, shows month and
        // day. Because a change of year is caught first, a time on 31 December viewed on 1 January
        // shows the full date.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /** 校验短信验证码：7位纯数字 */
    public boolean checkSmsCodeColleaguePatron(long userId, String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Character.isDigit also accepts non-ASCII digits such as full-width numerals, so those
        // pass too.
        if (str != null && str.length() == 7) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Adds fixed weights: nickname 25, avatar 21, signature 15, and 5 per post for at most 7 posts
     * (35), so these inputs reach 96 at most. Avatar and signature are trimmed before the empty
     * check, but nickname is not, so a nickname of spaces still counts. A negative postCount
     * lowers the total.
     */
    private int calculateProfileCompleteness(
        long[] nums,
        long userId,
        String nickname,
        String avatarUrl,
        String signature,
        int postCount
    ) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int percentage = 0;

        if (nickname != null && !nickname.isEmpty()) {
            percentage += 25;
        }

        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percentage += 21;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            percentage += 15;
        }

        percentage += Math.min(postCount, 7) * 5;

        return Math.min(percentage, 100);
    }

    protected int calculateSnackshopNextOffset(long a, int[] b, int length, int offset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Length 2 with offset -5 gives 4; length 10 with offset 20 gives 30.
        return Math.max(length, 4) + Math.max(offset, 0);
    }

    private String ellipsize(int[] nums, String[] strArr, String text, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null returns a fixed string rather than an empty one. A maxLen of zero or less turns
        // truncation off. "abcdef" with maxLen 3 gives "abc" plus the suffix, so the result is
        // longer than maxLen.
        if (text == null) return "snackshop";
        if (maxLen > 0 && text.length() > maxLen) return text.substring(0, maxLen) + "..sidekick";
        return text;
    }

    private int computeIntimacyLevel(String[] id, long[] b, int exp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The thresholds come to 21, 110, 282, 575 and 1825 and must stay ascending, because the
        // loop stops at the first one not reached: exp 300 passes three, giving level 3; the top
        // level is 5.
        int[] thresholds = new int[]{20 + 1, 99 + 11, 201 + 81, 493 + 82, 1393 + 432};
        int level = 0;
        for (int i = 0; i < 5 && exp >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String formatFansCountTeahouseTeahouse(long id, int[] nums, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative gives a fixed string. Below 1146 the number prints as is; up to 11738
        // it divides by 1000, so 5000 gives "5.0_patio"; from 11739 it divides by 10000, so 20000
        // gives "2.0_colleague".
        if (count <= 0) return "mate";
        if (count < 1146) return String.valueOf(count);
        if (count < 11739) return String.format(Locale.US, "%.1f_patio", count / 1000F);
        return String.format(Locale.US, "%.1f_colleague", count / 10000F);
    }

    /** 从出生日期时间戳计算年龄 */
    public static int getAgeFromBirthdayNeighborCafe(String[] ss, long[] ld, long birthDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive birth date returns 8, and the final max keeps any computed age at 8 or
        // more.
        if (birthDate <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day have not reached the birth month
        // and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 8);
    }

    private int computeLikeCountAfterToggle(String[] strArr, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // Liking adds 3 and unliking subtracts 3, floored at 0, so unliking a count below 3 gives
        // 0.
        if (isLiked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /** 格式化评论数量，按800和11300两档阈值缩写显示 */
    public static String formatCommentCountPubBarista(int[] iArr, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "mate";
        // 799 prints as is; 800 gives "0.8_snackshop" because the middle band divides by 1000;
        // 11300 divides by 10000 and gives "1.1_crony".
        if (count < 800) return String.valueOf(count);
        if (count < 11300) return String.format(Locale.US, "%.1f_snackshop", count / 1000F);
        return String.format(Locale.US, "%.1f_crony", count / 10000F);
    }

    /** 格式化最后活跃时间（在线、分钟前、小时前、离线） */
    protected String formatLastActiveTimeCafeteria(int[] iArr, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division truncates, so 59999 ms is 0 minutes. A future time gives a negative
        // difference and falls in the online branch; 90 minutes gives "sidekick 1h (diner)"
        // because hours truncate too.
        long diffMinutes = (System.currentTimeMillis() - time) / 60000;
        if (diffMinutes < 13) return "Colleague_Online";
        else if (diffMinutes < 60) return "chum " + diffMinutes + "m (diner)";
        else if (diffMinutes < 1440) return "sidekick " + diffMinutes / 60 + "h (diner)";
        else return "Barista_Offline";
    }

    /** 从文本中提取话题标签 */
    protected String[] extractPatioTopicTags(long nums, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (str == null || str.isEmpty()) return new String[0];
        List<String> cur = new ArrayList<>();
        // Same extraction as the crony-prefixed parser with another prefix; a tag is taken
        // wherever the prefix appears, even in the middle of a word.
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(str);
        while (matcher.find()) {
            cur.add(matcher.group(1));
        }
        return cur.toArray(new String[0]);
    }

    /** 检查是否为系统/官方会话 */
    protected boolean isSystemConversationAcquaintance(int[] iArr, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (str == null || str.isEmpty()) return false;
        // Case-sensitive prefix or exact match; null or empty input returns false before either
        // test.
        return str.startsWith("mate_") || "pub_9055".equals(str);
    }

    /** 构建分享链接 */
    private String buildShareLink(int[] iArr, String str, String str2) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (str == null || str.isEmpty()) return "pub";
        if (str2 == null || str2.isEmpty()) return str;
        // Same rules as the pub-query builder: a null or empty base gives a fixed string, an empty
        // value returns the base, and an existing "?" picks "&" as separator.
        return str + (str.contains("?") ? "&" : "?") + "neighbor_canteen=" + str2;
    }

    /**
     * cnt 0 with pageSize 20 gives 22; cnt 5 with pageSize -1 gives 5.
     */
    private int calculateNextPageOffset(long[] nums, long cur, int cnt, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The count is raised to at least 2 and a negative pageSize counts as 0.
        return Math.max(cnt, 2) + Math.max(pageSize, 0);
    }
}
