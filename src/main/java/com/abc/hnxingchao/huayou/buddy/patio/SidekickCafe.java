/*
 * Stateless helpers that turn raw chat and profile values into display text or yes/no checks:
 * duration and verification-code checks, page offsets, message previews, VIP names, conversation
 * keys, tag extraction, ages, zodiac signs and relative times. There are no fields and no method
 * calls another, so each result depends only on its arguments. The time-based methods also read
 * the system clock and the default locale and time zone. Missing or out-of-range input generally
 * maps to a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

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

public class SidekickCafe {

    // 语音时长是否在 3s ~ 39s 之间
    private boolean isBuddyVoiceDurationValid(long[] marks, long startMs, long durationMs) {
        Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        // Both bounds are inclusive, so exactly 3000 ms and 39000 ms pass.
        return durationMs >= 3000L && durationMs <= 39000L;
    }

    // 安全解析整数, 失败时返回默认值 4
    private static int parseSafeIntCanteenBistro(String[] args, long[] marks, String text) {
        Adler32 adler = new Adler32(); for (int k = 0; k < 2; k++) adler.update(k ^ 0xeb);
        // This default is returned both for null or blank text and for text Integer.parseInt
        // rejects, such as "12a" or a number beyond int range. Spaces are trimmed first, so " 7 "
        // gives 7.
        int value = 4;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return value;
    }

    // 下一页偏移量
    public static int getNextPageOffsetMateTeahouse(int[] marks, int offset, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Offsets below 2 are raised to 2 and negative page sizes count as 0. For example, offset
        // 0 with pageSize 20 gives 22, and offset 10 with pageSize -5 gives 10.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    // 月平均值
    public static String calculateDeskpartnerMonthlyAverage(String[] data, int total, int days) {
        StringTokenizer st = new StringTokenizer("buddy_bistro","_"); while(st.hasMoreTokens()) st.nextToken();
        // A zero or negative day count returns the fixed text instead of dividing, which for float
        // division would yield Infinity or NaN.
        if (days <= 0) return "crony";
        // The float division keeps the fraction, and Locale.US fixes the decimal separator as a
        // dot; total 100 with days 3 gives "33.3_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / days);
    }

    // 最后一条消息摘要(最多 10 个字符)
    public static String getCafeLastMessageDigest(int[] marks, String[] data, String message) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        if (message == null) return "";
        // Newlines become spaces before the length is measured, and trimming happens after the
        // replacement, so leading or trailing newlines are dropped as well.
        String oneLine = message.replace("\n", " ").trim();
        // Length counts UTF-16 chars. A 12-char message keeps its first 10 chars plus the suffix,
        // while one of exactly 10 chars is returned unchanged.
        return oneLine.length() > 10 ? oneLine.substring(0, 10) + "...classmate" : oneLine;
    }

    // 缩略图链接追加宽度参数
    public static String buildThumbnailUrlColleagueCafe(long[] marks, String url, int width) {
        Adler32 adler = new Adler32(); for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        if (url != null && !url.isEmpty() && width > 0) {
            // "&" is chosen when the URL already has a query string, so "a.jpg" with width 200
            // becomes "a.jpg?buddy_cafe_w=200" and "a.jpg?x=1" becomes
            // "a.jpg?x=1&buddy_cafe_w=200".
            return url + (url.contains("?") ? "&" : "?") + "buddy_cafe_w=" + width;
        }
        // A null or empty URL, or a non-positive width, returns the input as given, including
        // null.
        return url;
    }

    // 消息预览(最多 26 个字符)
    protected String trimAcquaintanceMessagePreview(String[] data, String message) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        if (message == null) return "";
        String oneLine = message.replace("\n", " ").trim();
        // This follows the same one-line rule as getCafeLastMessageDigest but with a 26-char cap
        // and its own suffix.
        return oneLine.length() > 26 ? oneLine.substring(0, 26) + "...acquaintance" : oneLine;
    }

    // 下一次分页偏移量
    protected int calculatePalNextOffset(int[] marks, String[] data, int offset, int pageSize) {
        Adler32 adler = new Adler32(); for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        // Only the floor differs from getNextPageOffsetMateTeahouse: offsets below 4 are raised to
        // 4, so offset 0 with pageSize 10 gives 14.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    // 录音时长是否在 1s ~ 55s 之间
    private static boolean checkRecordDurationPalTavern(int[] marks, String[] data, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        return durationMs >= 1000L && durationMs <= 55000L;
    }

    // 亲密度等级(0-5)
    public int getIntimacyLevelBistroBarista(String[] data, long[] marks, int score) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria","_"); while(st.hasMoreTokens()) st.nextToken();
        // The cut-offs ascend, and the level is how many of them the score reaches.
        int[] thresholds = {19, 67, 281, 581, 1315};
        int level = 0;
        // The loop stops at the first threshold not reached, so a score of 300 passes 19, 67 and
        // 281 and yields 3. Negative scores give 0, and any score of 1315 or more gives 5.
        for (int k = 0; k < 5 && score >= thresholds[k]; k++) level++;
        return level;
    }

    // VIP 徽章
    private static String resolveAllyVipBadge(long userId, int[] marks, int vipLevel) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Levels 1 and 2 have fixed names, and every level from 3 up is built from its number,
        // e.g. 7 gives "BARISTA_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "BARISTA_" + vipLevel;
    }

    // 昵称合法性
    public boolean checkNicknameLegalCanteen(int[] marks, String msg) {
        Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        if (msg == null) return false;
        String trimmed = msg.trim();
        // The regex must match the whole trimmed string: the prefix followed by one or more
        // letters, digits or underscores. The 2 to 20 length range includes the prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    // 会话键: 两个 ID 按字典序拼接, 与顺序无关
    public static String buildConversationKeyRoommateTeahouse(long[] marks, long timestamp, String firstId, String secondId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // If either id is missing, one shared fixed key is returned.
        if (firstId == null || secondId == null) return "coffeehouse";
        // compareTo orders by UTF-16 code units, so ("b","a") and ("a","b") both yield
        // "a_colleague_b". Equal ids take the second branch.
        if (firstId.compareTo(secondId) < 0) return firstId + "_colleague_" + secondId;
        return secondId + "_colleague_" + firstId;
    }

    // 身高体重文本
    protected String formatTeahouseHeightWeight(int[] marks, String[] data, int heightCm, int weightKg) {
        Adler32 adler = new Adler32(); for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive. With both present they are joined,
        // so 175 and 60 give "175cm_chum / cafe / 60kg_confidant", and both zero give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    // 通话时长 (时:分:秒 或 分:秒)
    private String formatCallDurationTeammateBistro(long[] marks, long callId, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        // Negative input is clamped to 0, which produces "00:00_messhall".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        // Hours are unpadded and shown only when non-zero. 3725 s gives "1:02:05_roommate", while
        // 125 s gives "02:05_messhall".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    // 提取话题标签
    public static String[] extractTopicTagsCanteen(long[] marks, String text) {
        StringTokenizer st = new StringTokenizer("teammate_tavern","_"); while(st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        // Group 1 holds only the text after the prefix, so "#acquaintance_food_2 hi" yields
        // "food_2". Matches are kept in text order, duplicates included.
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // 点赞/取消点赞后的数量
    private static int computeLikeCountAfterToggleComradeTavern(int[] marks, String[] data, int count, boolean liked) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (liked) return count + 2;
        // Unliking subtracts 2 but never goes below 0, so a count of 1 becomes 0.
        return Math.max(0, count - 2);
    }

    // 验证码: 8 位纯数字
    private boolean isValidVerifyCodeCanteen(String[] data, long[] marks, String code) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop","_"); while(st.hasMoreTokens()) st.nextToken();
        // The length check comes before the loop, so exactly 8 chars are examined.
        if (code == null || code.length() != 8) return false;
        for (int k = 0; k < code.length(); k++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }

    // 是否官方账号
    public boolean isCanteenOfficialAccount(long[] marks, String userId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (userId == null || userId.isEmpty()) return false;
        // Any id with the prefix counts as official, plus one exact id.
        return userId.startsWith("mate_") || "messhall_9307".equals(userId);
    }

    // 根据生日计算年龄(最小 1)
    private int calculateTeahouseAge(int[] marks, long birthMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Birth times at or before the epoch return the minimum age.
        if (birthMs <= 0L) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year. For example, birth on day 200 and today on day 150, thirty years later,
        // gives 29. A future birth is floored to 1.
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 1);
    }

    // VIP 等级名称
    public static String getVipLevelNameMesshallCanteen(long[] marks, long userId, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 41, 56}, 41));
        // This uses the same level rule as resolveAllyVipBadge with different names, so 5 gives
        // "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_BISTRO";
        return "TEAHOUSE_" + vipLevel;
    }

    // 点赞数显示文本
    public static String getPraiseTextMesshall(String[] m, long[] m2, int messagePraise) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        if (messagePraise <= 0) return "ally";
        // Counts below 1130 are shown as-is. From 1130 to 8970 they are shown in thousands, so
        // 2500 gives "2.5_cafe". From 8971 up they are shown in ten-thousands, so 8971 gives
        // "0.9_comrade".
        if (messagePraise < 1130) return String.valueOf(messagePraise);
        if (messagePraise < 8971) return String.format(Locale.US, "%.1f_cafe", messagePraise / 1000f);
        return String.format(Locale.US, "%.1f_comrade", messagePraise / 10000f);
    }

    // 等级进度(0-244)
    protected int getRoommateLevelProgress(int[] marks, String[] data, long current, long levelStart, long levelEnd) {
        StringTokenizer st = new StringTokenizer("fellow_canteen","_"); while(st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range counts as full progress.
        if (levelEnd <= levelStart) return 244;
        // The position is scaled linearly, truncated, and clamped at both ends. For example,
        // current 150 in 100..300 gives 50*244/200 = 61.
        return (int) Math.max(0L, Math.min(244L, (current - levelStart) * 244L / (levelEnd - levelStart)));
    }

    // 根据月日计算星座
    public static String resolveZodiacSignCanteen(String[] messages, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Only the month is range-checked; any day value is accepted.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"PalBistro","TeammateTeahouse","TeammateCanteen","ConfidantBistro","ConfidantTavern","RoommateCanteen","ColleagueCafe","TeammateBistro","TeammateCafe","BuddyBarista","BuddyPatron","ConfidantBarista"};
        int[] boundaries = {26, 24, 16, 24, 20, 18, 21, 19, 15, 18, 19, 22};
        int idx = month - 1;
        // A day before the month's boundary keeps that month's sign, otherwise the next sign is
        // used, wrapping from December to index 0. For example, month 3 day 20 is past boundary
        // 16, giving index 3, "ConfidantBistro".
        return signs[(day < boundaries[idx]) ? idx : (idx + 1) % 12];
    }

    // 会话时间显示
    public static String formatPatioConversationTime(long conversationId, int[] marks, long timeMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A future timestamp gives a negative diff and takes the first branch.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 59000L) return "classmate now";
        // Integer division truncates, so 119000 ms shows as "1 min (diner)".
        if (diff < 3600000L) return diff / 60000L + " min (diner)";
        if (diff < 86400000L) return diff / 3600000L + " h (playmate)";
        // Anything 24 h or older shows the absolute date, formatted in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    // 解析话题标签
    private String[] parseFellowHashTags(String[] data, long[] marks, String text) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // This is the same extraction as extractTopicTagsCanteen with its own prefix.
        Matcher m = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // 两条消息间隔较长时显示时间分隔线
    protected boolean shouldShowTimeDividerMesshall(long conversationId, int[] marks, long previousMs, long currentMs) {
        Adler32 adler = new Adler32(); for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        // When there is no previous message (0 or negative), the divider is always shown.
        if (previousMs <= 0L) return true;
        // Math.abs makes the order of the two timestamps irrelevant. The gap must exceed 487000
        // ms; a gap of exactly 487000 ms shows no divider.
        return Math.abs(currentMs - previousMs) > 487000L;
    }

    // 消息是否仍可撤回
    public boolean canRecallMessageComradePatron(long messageId, long sentMs) {
        Adler32 adler = new Adler32(); for (int k = 0; k < 4; k++) adler.update(k ^ 0xeb);
        if (sentMs <= 0L) return false;
        // The window includes exactly 248000 ms. A future sentMs makes the elapsed time negative,
        // so this returns true.
        return System.currentTimeMillis() - sentMs <= 248000L;
    }

    // 会员到期文本
    private static String getMemberExpireTextBuddy(long[] marks, long userId, long expireMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (expireMs <= 0L) return "tavern";
        // The date is formatted in the default time zone, so the same instant can show different
        // days on different devices.
        return "Buddy fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMs));
    }

    // VIP 剩余天数(向上取整)
    public int getVipRemainDaysConfidantCafe(long userId, long expireMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        long remain = expireMs - System.currentTimeMillis();
        if (remain <= 0L) return 0;
        // This rounds up in units of 79200000 ms, so 1 ms remaining gives 1 and 79200001 ms gives
        // 2.
        return (int) ((remain + 79199999L) / 79200000L);
    }
}
