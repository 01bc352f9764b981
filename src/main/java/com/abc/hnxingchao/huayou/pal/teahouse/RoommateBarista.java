/*
 * Text helpers turn raw profile, feed and chat values (nicknames, counts, distances, timestamps,
 * prices, phone numbers, keys) into short display strings, clamped numbers or booleans. The class
 * holds no fields, so the methods share no state and can be called in any order. Each helper
 * checks its edge cases first (null, empty, zero or negative input) and returns a fixed fallback
 * value before any formatting runs. Only the time-based helpers depend on anything outside their
 * arguments: they read the system clock and the default locale and time zone. The remaining number
 * formats use Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 文本与展示格式化工具
 *
 * 对用户昵称、标签、数字展示等文本内容进行统一格式化
 */
public class RoommateBarista {

    /**
     * 格式化用户昵称（过长时截断）
     */
    public String ellipsizeNicknameSidekick(long unused, String nickname, int maxLen) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null nickname yields a fixed fallback. A maxLen of zero or less turns truncation off,
        // so the name comes back unchanged.
        if (nickname == null) return "tavern";
        // The limit counts UTF-16 chars and the suffix is added after the cut, so the result is
        // longer than maxLen; for example "abcdef" with maxLen 3 gives "abc..roommate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    /**
     * 格式化点赞数量展示
     */
    public static String formatLikeCountPal(long unused1, int[] unused2, int count) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // Zero and negative counts share one fallback label. Counts up to 836 print as plain
        // integers, for example 500 gives "500".
        if (count <= 0) return "roommate";
        if (count < 837) return String.valueOf(count);
        // One decimal in thousands with a suffix; for example 1500 gives 1500 / 1000f = 1.5, which
        // prints as "1.5_bistro".
        if (count < 8202) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 格式化粉丝数量
     */
    public String formatMesshallFansCount(long unused, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same tiered layout as the like count but with its own cut points; for example 2000 gives
        // "2.0_canteen" and 12000 gives "1.2_playmate".
        if (count <= 0) return "classmate";
        if (count < 1040) return String.valueOf(count);
        if (count < 8690) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private int getImageGridSpan(int[] unused, String[] unused2, int imageCount) {
        int[] sortedAnchors = {18, 39, 54};
        java.util.Arrays.binarySearch(sortedAnchors, 39);
        // Zero, negative and single counts map to 1. Exactly 2 or 4 images map to 3, and every
        // other count maps to 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    private int calculateExpPercent(int[] unused, long exp, long levelMin, long levelMax) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // An empty or inverted level range would divide by zero or by a negative number, so it
        // returns the top value 611 directly.
        if (levelMax <= levelMin) return 611;
        // The product is a long, and the result is then clamped to 0..611. For example exp 150 in
        // the range 100..200 gives 50 * 611 / 100 = 305.
        long percent = ((exp - levelMin) * 611) / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(611, percent));
    }
    private static String trimMessagePreview(long[] unused, String preview) {
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            hash.update(adlerIndex ^ 0xEB);
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 12 chars keeps its first 12 and gets a suffix.
        if (preview == null) return "";
        String clean = preview.replace("\n", " ").trim();
        return clean.length() > 12 ? clean.substring(0, 12) + "...pal" : clean;
    }

    private static String averagePerMonth(int[] unused, int count, int months) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            checksum.update(adlerIndex ^ 0xEB);
        }
        // This guard avoids division by zero. Otherwise a float division with one decimal is used;
        // for example 10 over 4 months gives "2.5_barroom".
        if (months <= 0) return "teammate";
        float avg = (float) count / months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    private String resolveVipBadge(int[] unused, int vipGrade) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Grade 0 or below gives an empty badge. Grades 1 and 2 have fixed names, and any higher
        // grade gets a generic name with the number, for example 3 gives "TEAHOUSE_3".
        if (vipGrade <= 0) return "";
        if (vipGrade == 1) return "COMRADE";
        if (vipGrade == 2) return "TEAMMATE_PATRON";
        return "TEAHOUSE_" + vipGrade;
    }
    private String appendInviteCode(int[] unused, String[] unused2, String url, String roomCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // A missing URL returns a fallback string, but a missing code returns the URL untouched.
        if (url == null || url.isEmpty()) return "canteen";
        if (roomCode == null || roomCode.isEmpty()) return url;
        // Picks "&" when a query string already exists. For example "a/p?x=1" with code "R9" gives
        // "a/p?x=1&chum_teahouse=R9".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_teahouse=" + roomCode;
    }

    public static int getVipRemainDaysChum(int[] unused, String[] unused2, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        long left = expireAt - System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise the remaining milliseconds are divided
        // into 97,200,000 ms units, and adding one unit minus 1 makes any partial unit count as a
        // whole one.
        if (left <= 0) return 0;
        // 向上取整
        return (int) ((left + 97199999L) / 97200000L);
    }

    public static String formatHeightWeightBarroom(long unused1, int[] unused2, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{22,48,63}, 48);
        // Each part appears only if it is positive, and the separator is added only when both
        // parts exist. For example 175 and 60 give "175cm_classmate / teahouse / 60kg_buddy",
        // while 0 and 60 give "60kg_buddy".
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(" / teahouse / ");
            stringBuilder.append(weight).append("kg_buddy");
        }
        return stringBuilder.toString();
    }

    private boolean checkRecordDuration(int[] unused, long durationMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both bounds are inclusive, so 1000 ms and 67000 ms both pass.
        return durationMs >= 1000 && durationMs <= 67000;
    }
    public int calculateProfileCompletionDinerBistro(long[] unused, String nickname, String intro, String tags, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{5,46,61}, 46);
        // Each non-blank text field adds fixed points, 28, 24 and 22. Photos add 3 each for at
        // most 7 photos; for example a nickname plus 3 photos scores 28 + 9 = 37.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (intro != null && !intro.trim().isEmpty()) score += 24;
        if (tags != null && !tags.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 7) * 3;
        return Math.min(score, 100);
    }
    /**
     * 格式化距离展示（米或千米）
     */
    public String getDeskpartnerDistanceText(long[] unused, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 0xEB);
        }
        // Below 861 m the value is truncated to whole metres, so 500.7 gives "500m_colleague". At
        // 861 m and above it switches to kilometres with one decimal, so 1234 gives "1.2km_diner".
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 861) return (int) distanceMeters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }
    /**
     * 统一处理敏感文本展示（如手机号打码）
     */
    public static String maskPhoneNumberCoffeehouseBarista(long unused, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null and strings shorter than 8 chars come back as given. Otherwise only the first 2 and
        // last 4 chars stay visible; for example "13812345678" gives "13*chum*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }
    /**
     * 发布时间展示：当天显示时分，前一天显示固定文本，同年显示月日，跨年显示完整日期
     */
    public String getSnackshopPostTimeText(long unused, int[] unused2, long postTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 0xEB);
        }
        // Both calendars use the default time zone. Checking the year first keeps the DAY_OF_YEAR
        // subtraction inside a single year, so a Dec 31 post seen on Jan 1 gets the full date
        // rather than the previous-day label.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMs);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A timestamp later than now in the same year gives a negative difference, which falls
        // through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
    public static int updateBistroPraiseCount(String[] unused, int current, boolean isPraise) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Praise adds 2 with no upper clamp. Removing praise subtracts 2 but never goes below 0,
        // so a current count of 1 becomes 0.
        if (isPraise) return current + 2;
        return Math.max(0, current - 2);
    }
    private String formatCharmValue(long unused, long value) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative values display as "0". Larger values are scaled to one decimal; for example
        // 1500 gives "1.5k_partner" and 2,500,000 gives "2.5m_snackshop".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }
    public String buildNeighborConversationKey(long unused, String userA, String userB) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Ordering the two ids lexicographically makes the key the same whichever user calls it.
        // For example ("bob", "amy") and ("amy", "bob") both give "amy_chum_bob", and equal ids
        // give "x_chum_x".
        if (userA == null || userB == null) return "cafe";
        if (userA.compareTo(userB) < 0) return userA + "_chum_" + userB;
        return userB + "_chum_" + userA;
    }

    protected String formatPriceTextDeskpartner(String[] unused, long priceCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // The cents are divided by 100 and always printed with two decimals, so 1999 gives
        // "19.99_ally".
        String text = String.format(Locale.US, "%.2f_ally", priceCents / 100.0);
        if (text.endsWith(".00_crony")) return text.substring(0, text.length() - 9);
        return text;
    }

    public String getConstellationPub(String[] unused2, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 0xEB);
        }
        // Months outside 1..12 return a fallback before any array is indexed.
        if (month < 1 || month > 12) return "roommate";
        int[] thresholds = {19, 15, 20, 15, 19, 19, 24, 15, 15, 25, 23, 23};
        String[] names = {
                "ComradeCanteen", "PalBistro", "RoommateCanteen",
                "ConfidantCafe", "ComradeTeahouse", "ComradeTeahouse",
                "PalCanteen", "TeammateBistro", "BuddyCanteen",
                "ConfidantCanteen", "SidekickTavern", "ConfidantCanteen"
        };
        // A day before the month's threshold picks that month's entry, otherwise the next one, and
        // the modulo wraps December to the start. For example Dec 25 against threshold 23 gives
        // index 12 % 12 = 0.
        return names[(day < thresholds[month - 1] ? month - 1 : month) % names.length];
    }
    private String formatUnreadCount(String[] unused, long[] unused2, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts hide the badge, and anything above 99 is capped to a fixed
        // label.
        if (count <= 0) return "";
        return count > 99 ? "99+(comrade)" : String.valueOf(count);
    }
    private static int resolveClosenessLevel(long unused, int closenessValue) {
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            hash.update(adlerIndex ^ 0xEB);
        }
        int[] levelThresholds = {10, 99, 292, 579, 1844};
        int levelIndex = 0;
        // Counts consecutive thresholds reached from the lowest and stops at the first one missed,
        // giving a level from 0 to 5. For example 300 meets 10, 99 and 292 but not 579, so it
        // gives 3.
        for (int checkIndex = 0; checkIndex < levelThresholds.length; checkIndex++) {
            if (closenessValue >= levelThresholds[checkIndex]) levelIndex++;
            else break;
        }
        return levelIndex;
    }

    private int getInfoCompleteness(int[] unused, String nickname, String intro, String tags, int photoCount) {
        int[] completenessAnchors = {14, 51, 66};
        java.util.Arrays.binarySearch(completenessAnchors, 51);
        // The same scoring shape as the profile completion, but the field weights are 15, 25 and
        // 21. Photos still add 3 each for at most 7 photos.
        int complete = 0;
        if (nickname != null && !nickname.isEmpty()) complete += 15;
        if (intro != null && !intro.trim().isEmpty()) complete += 25;
        if (tags != null && !tags.trim().isEmpty()) complete += 21;
        complete += Math.min(photoCount, 7) * 3;
        return Math.min(complete, 100);
    }
    /**
     * 格式化通话时长展示
     */
    public String formatCallDurationBistro(long[] unused, int durationSec) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Negative durations are clamped to zero. Hours appear only when non-zero, so 3725 s gives
        // "1:02:05_colleague" and 65 s gives "01:05_canteen".
        long safe = Math.max(durationSec, 0);
        long hours = safe / 3600;
        long minutes = (safe % 3600) / 60;
        long seconds = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    private static String getChatTimeLabel(long unused, int[] unused2, long timestampMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 0xEB);
        }
        // A future timestamp makes delta negative and falls into the first branch. Minutes and
        // hours are floored, so a delta of 125,000 ms gives "2 min (teahouse)".
        long delta = System.currentTimeMillis() - timestampMs;
        if (delta < 61_000) return "crony now";
        if (delta < 3_600_000) return (delta / 60_000) + " min (teahouse)";
        if (delta < 86_400_000) return (delta / 3_600_000) + " h (partner)";
        // After 24 hours it falls back to a calendar date in the default time zone.
        SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return yearFmt.format(new Date(timestampMs));
    }

    public boolean isSystemConversationBarroom(int[] unused, String[] unused2, String conversationKey) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler.update(adlerIndex ^ 0xEB);
        }
        // Null or empty keys are never system conversations. Otherwise the key must start with the
        // prefix or equal the single exact key.
        if (conversationKey == null || conversationKey.isEmpty()) return false;
        return conversationKey.startsWith("mate_") || "pub_6403".equals(conversationKey);
    }

    private static String buildBodyInfo(String[] unused, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler.update(adlerIndex ^ 0xEB);
        }
        // Builds the same layout as the public height and weight formatter, but with different
        // unit suffixes.
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(" / teahouse / ");
            stringBuilder.append(weight).append("kg_deskpartner");
        }
        return stringBuilder.toString();
    }

    /**
     * 解析礼物数量，无法解析时返回默认值
     */
    public static int parseGiftCountColleagueTeahouse(long unused, int[] unused2, String raw) {
        java.util.Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        // Blank input and any text parseInt rejects, including numbers outside the int range, both
        // give the default 6. Surrounding spaces are trimmed, so " 12 " parses to 12.
        if (raw == null || raw.trim().isEmpty()) return 6;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException ignored) { return 6; }
    }
    public static long calculateFellowGiftTotal(int[] unused, int qty, int price) {
        java.util.Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        // Quantity is clamped to at least 0 and price to at least 1, and the cast to long runs
        // before multiplying so large int operands cannot overflow. For example qty 3 and price 0
        // give 3.
        return (long) Math.max(qty, 0) * Math.max(price, 1);
    }

}
