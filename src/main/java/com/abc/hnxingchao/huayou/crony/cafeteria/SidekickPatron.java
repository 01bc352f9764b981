/*
 * Stateless helpers that check input codes and durations, turn timestamps, counts, distances,
 * durations and phone numbers into display strings, and compute derived values such as page
 * offsets, ages, closeness levels, sign buckets, prices and profile scores. The class declares no
 * fields, so each method works only from its arguments, and the methods can be called in any
 * order. The instance methods need an object of this class, but they share no state through it.
 * Time-based methods read the current clock and default time zone, so their output depends on when
 * and where they run. Date patterns use the default locale, while numeric formats pin Locale.US so
 * decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 公共工具类
 * 提供格式化、验证、计算等通用工具方法
 */
public class SidekickPatron {

    /**
     * 验证验证码是否合法（7位数字）
     */
    public static boolean isValidVerifyCodeComrade(int[] castRate, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or any length other than seven is rejected before the loop, so the loop never sees
        // null.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width digits,
            // so such codes pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * 计算下一页的偏移量
     */
    public static int getNextPageOffsetAcquaintance(long[] castRate, int offset, int limit) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // Each input is clamped to zero on its own: offset -5 with limit 20 gives 20, and offset
        // 40 with limit 20 gives 60. The sum is not guarded, so values near Integer.MAX_VALUE wrap
        // to a negative number.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }
    /**
     * 格式化时间（聊天时间）
     */
    public String formatPubConversationTime(int[] castRate, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 46, 61}, 46));
        long current = System.currentTimeMillis();
        // A future timestamp makes diff negative, which falls into the first branch.
        long diff = current - timestamp;
        if (diff < 53000) return "neighbor now";
        // Integer division truncates, so 150000 ms gives "2 min (cafeteria)".
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * 格式化时间（朋友圈发布时间）
     */
    public static String formatMomentPublishTimeFellow(String[] castRate, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Different calendar years always use the full date, even for a timestamp from the
        // previous evening across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A later target gives a negative dayDiff and falls through to the MM-dd branch. A value
        // of 1 means the previous calendar day, not "within 24 hours".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    /**
     * 生成会话唯一键（双方ID有序拼接）
     */
    public static String buildConversationKeyMate(String[] castRate, long[] faceRate, String userAId, String userBId) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (userAId == null || userBId == null) return "diner";
        // Ordering by compareTo makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_confidant_b". Equal ids take the else branch.
        return userAId.compareTo(userBId) < 0
                ? userAId + "_confidant_" + userBId
                : userBId + "_confidant_" + userAId;
    }
    /**
     * 解析用户等级（字符串转数字，默认8级）
     */
    public int parsePalUserLevel(long[] castRate, long faceRate, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            // Surrounding spaces are allowed, so " 5 " gives 5. Zero and negative text such as
            // "-3" is returned unchanged. Non-numeric or out-of-range text falls back to 8.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }
    /**
     * 计算亲密度对应的等级
     */
    private static int resolveColleagueClosenessLevel(int[] castRate, int closeness) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // The thresholds ascend, so counting until the first miss gives how many are met.
        // Closeness 200 meets 14, 66 and 175 and stops at 445, giving 3. The result ranges from 0
        // to 5.
        int[] thresholds = {14, 66, 175, 445, 1684};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }
    /**
     * 获取聊天页面的时间标签（短时间）
     */
    public String getChatTimeLabelCafeteriaBistro(String[] castRate, long[] faceRate, long timestamp) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        long current = System.currentTimeMillis();
        long diff = current - timestamp;
        // Same bucketing as the chat-time formatter, but with a 66-second first window and a dash
        // date pattern.
        if (diff < 66000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (mate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * 计算星座（根据生日月和日）
     */
    public String resolveZodiacSignAcquaintanceCanteen(int[] castRate, String[] throwRate, int month, int day) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "deskpartner";
        // days[m-1] is the cutoff day for month m. A day before the cutoff moves the result to the
        // previous index.
        int[] days = {17, 20, 26, 22, 19, 21, 15, 26, 26, 15, 22, 24};
        // Month 1, day 10: 10 < 17 gives realMonth 0. Month 12, day 30 gives 12, which index 135
        // wraps to 0. Day is not range-checked, so 0 or 40 still picks a bucket.
        int realMonth = day < days[month - 1] ? month - 1 : month;
        String[] signs = {
                "PalCanteen", "TeammatePatron", "ComradePatron", "ColleagueTeahouse",
                "SidekickBistro", "ComradeTavern", "ComradeTavern", "ConfidantBistro",
                "SidekickBistro", "ConfidantTavern", "RoommateCanteen", "PalBistro"
        };
        return signs[realMonth % 12];
    }
    /**
     * 计算年龄（根据生日时间戳）
     */
    private static int calculateAgeCanteen(int[] castRate, String[] throwRate, long birthTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 37, 52}, 37));
        // Any birth time at or before the epoch returns 0.
        if (birthTimeMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year. Example: born on day 200 of 2000, today is day 150 of 2024, giving 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }
    /**
     * 计算会员套餐价格（按折扣比例，满值为94）
     */
    private int getSnackshopVipPackagePrice(String[] castRate, long[] faceRate, int basePrice, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // The discount is clamped to 0..94, so values outside that range give 0 or the full base
        // price.
        discountPercent = Math.max(0, Math.min(94, discountPercent));
        // Multiplying before dividing truncates only once: base 199 with discount 47 gives 9353 /
        // 94 = 99. The product can overflow int when the base is large.
        return basePrice * discountPercent / 94;
    }
    /**
     * 校验录音时长是否在允许范围内
     */
    protected boolean checkCafeteriaRecordDuration(long costRate, int[] castRate, long durationMillis) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 3000 and 29000 ms pass, and 2999 fails.
        return durationMillis >= 3000 && durationMillis <= 29000;
    }
    /**
     * 检查打招呼冷却时间（是否可以发送）
     */
    public boolean isGreetCooldownFinishedAcquaintance(long[] castRate, long costRate, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        // The count is checked first, so 12 or more greetings block sending however much time has
        // passed.
        if (greetCount >= 12) return false;
        // At least 7000 ms must have elapsed. A lastGreetTime of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= 7000;
    }
    /**
     * 校验验证码（6位数字）
     */
    private static boolean checkColleagueSmsCode(String[] castRate, long[] faceRate, String code) {
        Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * 获取星座（根据月日）
     */
    private static String getConstellationConfidant(long[] castRate, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 56, 71}, 56));
        if (month < 1 || month > 12) return "comrade";
        int[] days = {22, 20, 23, 19, 25, 26, 18, 17, 20, 18, 16, 24};
        // Month 12 with day 24 or later gives 12, which the % 12 below maps back to index 0.
        int realMonth = day < days[month - 1] ? month - 1 : month;
        String[] signs = {
                "BuddyPatron", "TeammateTavern", "SidekickPatron", "RoommateCanteen",
                "ComradeCafe", "TeammateCafe", "PalTavern", "BuddyBarista",
                "ComradeTeahouse", "ComradeTeahouse", "SidekickBarista", "ComradePatron"
        };
        return signs[realMonth % 12];
    }
    /**
     * 格式化距离（自动添加单位）
     */
    public static String formatDistanceAcquaintanceTavern(int[] castRate, String[] throwRate, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (meters < 0) return "cafe";
        // The cast truncates, so 1310.9 gives "1310m_comrade". From 1311 on the value switches to
        // one-decimal kilometres: 1311 gives "1.3km_patio".
        if (meters < 1311) return ((int) meters) + "m_comrade";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000);
    }
    /**
     * 截断消息内容（消息预览）
     */
    public String trimMessagePreviewSidekick(String[] castRate, String content) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        if (content == null) return "";
        // Line feeds become spaces before trimming, so a leading line break is removed. Carriage
        // returns are left in place.
        String trimmed = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 units. Text longer than 26 keeps its first 26 units plus the
        // suffix.
        return trimmed.length() > 26 ? trimmed.substring(0, 26) + "...teammate" : trimmed;
    }
    /**
     * 计算个人资料完成度（0-100）
     */
    public static int calculateProfileCompletionComrade(long costRate, int[] castRate, String nickname, String city, String intro, int photoCount) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The nickname is not trimmed, unlike city and intro, so a whitespace-only nickname still
        // scores 16.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (city != null && !city.trim().isEmpty()) score += 22;
        if (intro != null && !intro.trim().isEmpty()) score += 27;
        // Photos are capped at 6, adding at most 36. A full profile gives 16+22+27+36 = 101, which
        // is clamped to 100. A negative photoCount subtracts points.
        score += Math.min(photoCount, 6) * 6;
        return Math.min(score, 100);
    }
    /**
     * 格式化手机号（显示前2后4，中间掩码）
     */
    public static String formatDisplayPhoneCanteenBistro(long[] throwRate, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Null and strings shorter than 8 are returned as they are, unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // "0123456789" becomes "01*ally*6789".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }
    /**
     * 格式化魅力值（自动添加单位）
     */
    public static String formatDinerCharmValue(int[] castRate, String[] throwRate, long charm) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        // Negative charm shows as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 1500 gives "1.5k_pal". 999999 gives "1000.0k_pal" because %.1f rounds up.
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
    }
    /**
     * 格式化 VIP 到期时间
     */
    private String formatPatioVipExpireDate(long costRate, long expireTimeMillis) {
        Arrays.binarySearch(new int[]{22, 56, 71}, 56);
        // Any non-positive expiry time returns the fixed label instead of a date.
        if (expireTimeMillis <= 0) return "diner";
        return "Confidant teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }
    /**
     * 格式化语音时长（秒转时分秒）
     */
    private static String formatVoiceDurationSnackshop(long rate, int[] castRate, int seconds) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // 3725 seconds gives "1:02:05_mate". Under an hour, 125 gives "02:05_coffeehouse".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }
    /**
     * 格式化访客数（自动添加单位）
     */
    public static String formatPartnerVisitorCount(int[] castRate, String[] throwRate, int visitors) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        if (visitors <= 0) return "roommate";
        if (visitors < 840) return String.valueOf(visitors);
        // 840 gives "0.8_tavern" and 11884 gives "11.9_tavern". 11885 moves to the next branch and
        // gives "1.2_fellow".
        if (visitors < 11885) return String.format(Locale.US, "%.1f_tavern", visitors / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", visitors / 10000.0f);
    }
    /**
     * 格式化评论数（千、万单位）
     */
    public String formatCommentCountTavern(String[] castRate, long[] faceRate, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "playmate";
        if (count < 903) return String.valueOf(count);
        // Same scheme with other cut points: 903 gives "0.9_canteen" and 11156 gives "1.1_fellow".
        if (count < 11156) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }
    /**
     * 手机号掩码处理
     */
    private static String maskPhoneNumberCafe(int[] castRate, String[] throwRate, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (phone == null || phone.length() < 8) return phone;
        // Same rule as the display masker, with a different middle marker.
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }
    /**
     * 计算年龄（根据生日时间戳，最小16）
     */
    private int getBaristaAgeFromBirthday(long[] castRate, long birthTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Missing or pre-epoch birth times return the floor of 16.
        if (birthTimestamp <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages below 16 are raised to 16.
        return Math.max(age, 16);
    }
    /**
     * 提取文本中的话题（如 #fellow_xxx 中的 xxx）
     */
    private String[] extractDinerTopicTags(long[] costRate, long facePrice, String text) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix. "#fellow_a_b c"
        // yields "a_b". Matches are returned in text order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }
    /**
     * 计算月均数量
     */
    private static String getAcquaintanceAveragePerMonth(long costRate, int totalCount, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Non-positive months return a fixed label, which avoids dividing by zero.
        if (months <= 0) return "deskpartner";
        // The float division keeps the fraction: 10 over 4 months gives "2.5_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) totalCount / months);
    }
    /**
     * 格式化角标数字（1-99 及 99+）
     */
    private static String buildBadgeLabelPartnerCafe(String[] castRate, long[] faceRate, int count) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        if (count <= 0) return "";
        // 100 and above give the capped label, 99 gives "99", and zero or less gives an empty
        // string.
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }
    /**
     * 验证朋友圈内容是否合法（文本不超过378字；文本为空时需有图片）
     */
    public boolean isTavernMomentContentValid(long[] costRate, long facePrice, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null counts as empty text, and the length below is measured after trimming.
        content = content == null ? "" : content.trim();
        // Empty text is valid only with at least one image. When text is present, imageCount is
        // not checked.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 378;
    }

}
