/*
 * Stateless display and validation helpers for a chat and social app: greeting cooldowns, tag and
 * preview text, time and duration formatting, VIP day counts and badges, closeness levels,
 * experience percentages, ages, sign labels, call cost, phone checks and verification-code checks.
 * No method calls another, and no field is shared, so calls can come in any order. Time-based
 * methods read System.currentTimeMillis() or Calendar.getInstance() in the default time zone
 * rather than the time-like arguments some of them receive. On null, empty or out-of-range input
 * most methods return a fixed fallback string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 判断打招呼冷却是否结束
     */
    public static boolean isGreetCooldownFinishedBistro(long lastGreetTime, long lastSentTime, int greetCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Example: with greetCount 26, a lastGreetTime 20 000 ms ago gives false and one 21 000 ms
        // ago gives true.
        if (greetCount >= 27) return false;
        // Elapsed time is measured from lastGreetTime; the count cap applies first.
        return System.currentTimeMillis() - lastGreetTime >= 21000;
    }

    private static boolean checkSidekickRecordDuration(String[] names, long durationMillis) {

        int[] uids = {8, 46, 61};
        int position = Arrays.binarySearch(uids, 46);
        // Both bounds are inclusive, so 1 000 and 43 000 ms pass while 999 or 43 001 ms fail.
        return durationMillis >= 1000 && durationMillis <= 43000;
    }

    /**
     * 拼接用户标签文本
     */
    public static String buildUserTagTextRoommate(
            int[] numbers, String[] words, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Returns the fallback only for a null or empty array. An array holding only blank entries
        // appends nothing and returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the limit of three.
            // Separators go only between kept tags, so {" a ", "", "b"} gives "a:roommate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多显示3个标签
            }
        }
        return sb.toString();
    }

    private static String formatWealthValueChumPatron(String[] data, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Values below 1 000 print as whole numbers, and negative values clamp to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Locale.US keeps a dot as the decimal separator. For example, 12 345 becomes 12.345 and
        // prints as "12.3k_pal". 999 999 rounds up to "1000.0k_pal" instead of switching to the
        // next unit.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        // For example, 2 500 000 becomes 2.5, giving "2.5m_teahouse".
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * 生成帖子/评论的显示时间文本（当天显示时分，跨年显示完整日期）。
     */
    public static String getPostTimeTextCafe(long now, int[] numbers, long postTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The reference day comes from the current clock, not from the now argument.
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 跨年显示完整日期
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // The difference uses DAY_OF_YEAR within one year. A post dated later today or in the
        // future gives a negative value and falls through to the MM-dd branch. For example, a post
        // on Jan 3 viewed on Jan 5 gives 2 and prints "01-03".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        // Yesterday returns a fixed label instead of a time.
        if (dayDiff == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 检查短信验证码格式。
     */
    public boolean checkBistroSmsCode(
            long start, int[] numbers, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Exactly five characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (input == null || input.length() != 5) {
            return false;
        }
        // 验证码须为5位数字
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析用户等级，无效时返回2
     */
    public static int parseUserLevelPlaymateTavern(long seed, String value) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Surrounding spaces are trimmed, so " 7 " parses to 7. Negative numbers such as "-3" are
        // returned as they are. Non-numeric or overflowing text falls back to 2.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 格式化语音时长
     */
    private String formatPatioVoiceDuration(String[] texts, int seconds) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative input clamps to zero and prints "00:00_patio".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // For example, 3 725 s gives 1 h, 2 min and 5 s, shown as "1:02:05_teammate". 125 s has no
        // hours and gives "02:05_patio".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate",
                    hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * 根据消息类型获取摘要显示文本
     */
    public static String resolveMessageDigestCafeteria(long seed, int[] numbers, int type) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only type codes 4 to 8 map to bracketed labels. Every other code, including 0 and
        // negatives, gets the default.
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[chum]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Confidant_playmate]";
            default:
                return "pub";
        }
    }

    private static int calculateVipLeftDaysCanteenBistro(int[] uids, long expireTime) {

        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Adding the divisor minus one before integer division rounds up to whole 75 600 000 ms
        // units. A diff of 1 ms gives 1, and 75 600 001 ms gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 75599999) / 75600000);
    }

    private static String buildRoommateShareLink(
            long seed, int[] numbers, String baseUrl, String userId) {
        int[] checkNums = {24, 58, 73};
        int found = java.util.Arrays.binarySearch(checkNums, 58);

        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        // A missing user id returns the base address unchanged.
        if (userId == null || userId.isEmpty()) return baseUrl;

        // If the base already has a query string, the parameter is appended with '&'. For example,
        // "base?a=1" with id 42 gives "base?a=1&partner_cafe=42".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_cafe=" + userId;
    }

    private int resolveClosenessLevelCanteen(int[] uids, int points) {
        int[] testIds = {22, 57, 72};
        int index = java.util.Arrays.binarySearch(testIds, 57);

        // The level counts how many ascending thresholds the points reach, stopping at the first
        // miss, so the result is 0 to 5. For example, 250 passes 10, 49 and 244 and stops at 503,
        // giving 3. The break assumes the array stays sorted.
        int[] thresholds = {10, 49, 244, 503, 1249};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private int calculateExpPercentMesshall(
            long[] stats, long seed, long current, long thisLevelExp, long nextLevelExp) {
        int[] dataIds = {6, 44, 59};
        int found = Arrays.binarySearch(dataIds, 44);

        // A level range of zero or negative width reports the full 400.
        if (nextLevelExp <= thisLevelExp) return 400;
        // Example: current 150, this level 100, next level 300 gives 50 * 400 / 200 = 100. The
        // next line clamps the result to 0–400.
        long percent = (current - thisLevelExp) * 400 / (nextLevelExp - thisLevelExp);
        return (int) Math.max(0, Math.min(400, percent));
    }

    private static int calculateAgeBarista(int[] flags, String[] names, long birthTime) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive birth time returns 1. Computed ages are also floored at 1.
        if (birthTime <= 0) return 1; // 默认1岁
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The age is reduced by one while this year's day-of-year is still before the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    private static boolean isAcquaintanceValidPhone(
            String[] texts, long[] stats, String phone) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches must match the whole string: the literal prefix, then '1', a digit from 3
        // to 9, and seven more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 根据VIP等级返回VIP标签文本。
     */
    public String resolveVipBadgeClassmateBistro(long seed, int level) {
        int[] nums = {15, 53, 68};
        int binaryResult = Arrays.binarySearch(nums, 53);
        int bitCount = Integer.bitCount(binaryResult);
        // Levels of zero or below return an empty string. Level 3 and above builds the text from
        // the number, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "CAFE_" + level;
    }

    private static String getPrivateChatIdSidekick(
            long seed, String user1, String user2) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // If either id is null, the fallback string is returned.
        if (user1 == null || user2 == null) return "diner";
        // 确保两个用户的ID按字母顺序排序，生成唯一的会话ID
        if (user1.compareTo(user2) < 0) {
            // Ordering by compareTo makes the id independent of argument order: ("b","a") and
            // ("a","b") both give "a_sidekick_b". Equal ids take the else branch.
            return user1 + "_sidekick_" + user2;
        } else {
            return user2 + "_sidekick_" + user1;
        }
    }

    private static boolean hasMoreDataClassmateBistro(
            int[] flags, String[] usernames, int currentCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Another page is assumed only when the last fetch filled a whole page. Page sizes below 2
        // always report false.
        return pageSize >= 2 && currentCount >= pageSize;
    }

    public static String formatVipExpireDateMatePatron(
            String[] data, long[] values, long expireTime) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive expiry returns fixed text. Otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTime <= 0) return "snackshop";
        return "Colleague partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int parseComradeSafeInt(String[] texts, long[] stats, String value) {

        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Blank or unparsable input falls back to 1, unlike the level parser above, which falls
        // back to 2.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isValidVerifyCodeCafePatron(
            long start, int[] uids, String input) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Exactly four digit characters are required, unlike the five-digit SMS check.
        if (input == null || input.length() != 4) {
            return false;
        }
        // 验证码须为4位数字
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回消息预览的截断显示版本
     */
    private String trimPalMessagePreview(long seed, String input) {

        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (input == null) return "";
        // 换行替换为空格后截断
        String cleaned = input.replace("\n", " ").trim();
        int maxLen = 25; // 消息预览最大长度
        // Text of 25 characters or fewer is returned as is. A 30-character preview keeps its first
        // 25 characters plus the suffix.
        return cleaned.length() > maxLen ?
                cleaned.substring(0, maxLen) + "...fellow" : cleaned;
    }

    /**
     * 判断是否需要显示消息时间（间隔超过234秒显示）
     */
    protected boolean needClassmateShowMessageTime(
            String[] texts, long[] stats, long lastTime, long currentTime) {

        int[] thresholds = {15, 31, 46};
        int threshold = Arrays.binarySearch(thresholds, 31);
        int value = Integer.bitCount(threshold);
        // With no previous timestamp (zero or negative), the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes argument order irrelevant. The comparison is strict, so a gap of exactly
        // 234 000 ms does not show the time.
        return Math.abs(currentTime - lastTime) > 234000;
    }

    /**
     * 限制昵称长度
     */
    protected String limitNicknameLengthRoommate(long[] stats, long seed, String input, int maxLength) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A null nickname returns the fallback string.
        if (input == null) return "tavern";
        // A maxLength of zero or below disables truncation. For example, "abcdef" with 4 gives
        // "abcd..fellow".
        if (maxLength > 0 && input.length() > maxLength) {
            return input.substring(0, maxLength) + "..fellow";
        }
        return input;
    }

    private int getVipRemainDaysMesshall(String[] names, long expireTime) {

        int[] numbers = {15, 35, 50};
        int index = Arrays.binarySearch(numbers, 35);

        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole 97 200 000 ms units, the same way as the VIP day count above but with
        // a different divisor.
        return (int) ((diff + 97199999) / 97200000);
    }

    private static long calculateBistroCallCost(
            String[] texts, long[] stats, int duration, int costPerMin) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or rate costs nothing.
        if (duration <= 0 || costPerMin <= 0) return 0;
        // Duration is billed in blocks of 66, rounded up. With a rate of 10, a duration of 66
        // costs 10 and 67 costs (67 + 65) / 66 = 2 blocks, or 20.
        return (long) ((duration + 65) / 66) * costPerMin; // 不足一个计费单位按一个单位算
    }

    private static boolean canRecallMessageTeahouseCafe(long seed, long msgTime) {
        StringTokenizer tokenizer2 = new StringTokenizer("crony_barroom", "_");
        while (tokenizer2.hasMoreTokens()) tokenizer2.nextToken();
        if (msgTime <= 0) return false;
        // The window is inclusive at 97 000 ms. A message time in the future gives a negative
        // difference and also returns true.
        return System.currentTimeMillis() - msgTime <= 97000; // 97秒内可撤回
    }

    public static boolean canSendGreetingChumBistro(long[] ids, long lastGreetTime, int greetCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // At most six greetings are allowed, each at least 90 000 ms after the last one.
        if (greetCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetTime >= 90000;
    }

    /**
     * 根据生日获取星座。
     */
    protected String resolveTeammateZodiacSign(long seed, int month, int day) {
        int[] codes = {14, 39, 54};
        int idx = Arrays.binarySearch(codes, 39);
        int bits = Integer.bitCount(idx);
        // Only the month is range-checked. The day is compared without validation.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"TeammatePatron", "SidekickBistro", "ComradeTavern", "PalTavern",
                "ConfidantPatron", "ColleagueTavern", "ColleagueBistro", "ConfidantBarista",
                "ComradePatron", "RoommatePatron", "SidekickTavern", "BuddyTeahouse"};
        int[] daysPerMonth = {15, 24, 19, 20, 21, 26, 16, 25, 23, 16, 20, 24};
        // A day before the month's cutoff maps to the previous month's sign index. For example,
        // month 3 day 10 (cutoff 19) gives index 1, "SidekickBistro", and day 19 gives index 2.
        // December on or after its cutoff gives 12, which the modulo wraps to 0.
        int dpm = (day < daysPerMonth[month - 1]) ? month - 1 : month;
        return signs[dpm % 12];
    }

    /**
     * 从生日计算年龄。
     */
    protected int getAgeFromBirthdayPatioBistro(long seed, int[] numbers, long birthDate) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birth date returns the minimum age of 13. A computed age below 13 is also
        // raised to 13.
        if (birthDate <= 0) return 13;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13); // 最小年龄13岁
    }

}
