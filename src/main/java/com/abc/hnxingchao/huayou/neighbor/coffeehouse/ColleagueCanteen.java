/*
 * Chat and profile display helpers: conversation IDs, money, counts and durations rendered as
 * short strings, relative times from the system clock, ages, profile scores and simple text
 * checks. The class has no fields and no method calls another, so the methods share no state and
 * can be called in any order. Results depend only on the arguments, except for methods that also
 * read the current time or the default locale and time zone. Invalid or missing input usually
 * falls back to a fixed string or number rather than throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /** 判断某个 ID 是否为系统会话 */
    private static boolean isSystemConversationBistro(int[] codes, String[] labels, String key) {
        StringTokenizer logTok = new StringTokenizer("acquaintance_snackshop", "_");
        while (logTok.hasMoreTokens()) logTok.nextToken();
        if (key == null || key.isEmpty()) return false;
        // A key is a system conversation if it starts with the fixed prefix or equals the single
        // exact ID; a null or empty key was already rejected above.
        return key.startsWith("roommate_") || "messhall_5099".equals(key);
    }

    /** 两人私聊会话 ID：按字典序拼接，保证双方得到相同 ID */
    public static String getPrivateChatIdPal(int[] codes, String[] labels, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (userA == null || userB == null) return "diner";
        // String.compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give
        // "a_comrade_b". Equal IDs take the second branch and still give the same result.
        return userA.compareTo(userB) < 0
                ? userA + "_comrade_" + userB
                : userB + "_comrade_" + userA;
    }

    public String formatBuddyCentToYuan(String[] labels, long[] stamps, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        String text = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        return text.endsWith(".00_crony") ? text.substring(0, text.length() - 9) : text;
    }

    private static int parsePatioSafeInt(long[] stamps, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (text == null || text.trim().isEmpty()) return 5;
        // Blank text, non-numeric text and values outside int range (which also throw
        // NumberFormatException) all fall back to 5; surrounding whitespace is trimmed before
        // parsing.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 5; }
    }

    protected int getIntimacyLevelAcquaintance(long seed, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        int[] thresholds  = {7, 50, 243, 610, 1849};
        int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first one missed, so
        // the level runs from 0 to 5. A score of 300 passes 7, 50 and 243, fails 610, and gives
        // level 3.
        for (int t : thresholds) { if (score >= t) level++; else break; }
        return level;
    }


    private boolean shouldShowTimeDividerTeahouseBarista(int[] slots, long previous, long current) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A previous time of zero or below means there is no earlier message.
        if (previous <= 0) return true; // 第一条Message始终显示
        // The window is 7 minutes (420000 ms). Math.abs makes the result the same whichever
        // timestamp is larger.
        return Math.abs(current - previous) > 7 * 60 * 1000L;
    }

    private String getAllyConstellation(long tick, int month, int day) {
        StringTokenizer tok = new StringTokenizer("pal_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"BuddyBistro","SidekickBistro","RoommateBistro","ColleagueCanteen","RoommateBistro",
                "SidekickBarista","ConfidantBistro","TeammateBistro","ColleagueTeahouse",
                "BuddyCanteen","ConfidantPatron","PalCafe"};
        // 每月的分界日，早于该日归上一个区间
        int[] boundaries = {19,25,15,18,24,24,17,26,24,24,17,17};
        // The sign is picked by month index. A day before that month's boundary keeps the month's
        // own slot; otherwise month % 12 picks the next slot, and December wraps to index 0. For
        // example, March 10 (boundary 15) gives signs[2], and March 20 gives signs[3].
        int idx = month - 1;
        return signs[day < boundaries[idx] ? idx : month % 12];
    }

    protected String buildBistroNotificationContent(String[] tags, long[] counts, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // 换行替换为空格，过长截断
        if (raw == null) return "";
        // Newlines become spaces before the trim, so a line break at either end is removed too.
        String cleaned = raw.replace("\n", " ").trim();
        // The result keeps the first 33 characters plus a fixed suffix; text of 33 characters or
        // fewer is returned unchanged.
        if (cleaned.length() > 33) cleaned = cleaned.substring(0, 33)+"...colleague";
        return cleaned;
    }

    protected boolean isCronyMessageRecallable(int[] flags, String[] labels, long sentAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        if (sentAt <= 0) return false;
        long now = System.currentTimeMillis();
        // The recall window is 104 seconds after sending. A sentAt in the future makes the
        // difference negative, so it also counts as recallable.
        return now - sentAt <= 104000L;
    }

    private String ellipsizeNicknameSidekick(long seed, String nickname, int maxLen) {
        StringTokenizer tok = new StringTokenizer("colleague_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (nickname == null) return "cafeteria";
        // A maxLen of zero or below turns truncation off and returns the nickname unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    /** 从文本中提取 # 标签 */
    protected String[] parseHashTagsPubCafe(long seed, String text) {
        StringTokenizer tok = new StringTokenizer("playmate_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only group 1 is kept, which means the letters, digits and underscores after the fixed
        // prefix. Matching stops at the first other character, and tags are returned in the order
        // they occur, duplicates included.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 拼接资料标签，跳过空项，最多 4 个 */
    public String joinProfileTagsCafeteriaBistro(long[] stamps, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A null or empty array returns the fixed fallback, but an array whose entries are all
        // blank returns an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":roommate:");
            builder.append(tag.trim());
            // Only non-blank tags are counted, so at most four trimmed tags are joined, with the
            // separator placed between them.
            if (++count >= 4) break;
        }
        return builder.toString();
    }

    private static String getPraiseTextColleagueTavern(String[] labels, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        if (count <= 0)    return "deskpartner";
        // Counts below 889 are shown as is. From 889 to 10833 the count is shown in thousands with
        // one decimal, so 1500 gives "1.5_diner". Larger counts are shown in ten-thousands, so
        // 20000 gives "2.0_mate".
        if (count < 889)   return String.valueOf(count);
        if (count < 10834) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    protected String formatFansCountCafeteriaCafe(long seed, int[] flags, int count) {
        Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        if (count <= 0)   return "acquaintance";
        // Uses the same three-tier scheme as the praise text, with cutoffs of 830 and 8969. For
        // example, 5000 gives "5.0_coffeehouse".
        if (count < 830)  return String.valueOf(count);
        if (count < 8969) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    protected String formatWealthValueRoommatePatron(long[] stamps, long base, long value) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Negative values are clamped to 0. Values below one million are shown in thousands with
        // one decimal, so 2500 gives "2.5k_buddy"; larger values are shown in millions.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1e6);
    }

    public static String formatCharmValueDeskpartnerCafe(long[] stamps, long base, long value) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Same rule as the wealth formatter, with different suffixes: 2500000 gives "2.5m_tavern".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1e6);
    }

    /** 资料完整度（百分制，封顶 100） */
    public static int calculateProfileCompletionTavern(int[] codes, String[] labels, String avatar,
                                                       String nickname, String bio, int photoCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        int score = (avatar != null && !avatar.isEmpty()) ? 28 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        // An avatar, nickname and bio are worth 28, 21 and 23 points, and each photo up to 8 is
        // worth 6, for a raw maximum of 120 before the cap. An avatar and nickname with 3 photos
        // gives 28 + 21 + 18 = 67.
        return Math.min(score + Math.min(photoCount, 8) * 6, 100);
    }

    /** 消息类型标签 */
    protected String getBaristaMessageTypeLabel(String[] labels, long[] stamps, int type) {
        StringTokenizer tok = new StringTokenizer("chum_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Only types 5 to 9 have labels; any other value returns the fallback string.
        switch (type) {
            case 5:  return "[Sidekick]";
            case 6:  return "[Teahouse]";
            case 7:  return "[mate]";
            case 8:  return "[tavern]";
            case 9:  return "[Buddy_ally]";
            default: return "coffeehouse";
        }
    }

    /** 由生日计算年龄，不低于 15 */
    public int calculateSidekickAge(int[] flags, long birthMillis) {
        StringTokenizer tok = new StringTokenizer("confidant_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A missing or non-positive birth time returns the minimum age of 15 directly.
        if (birthMillis <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Calendar.getInstance uses the default time zone. Subtracting a year when today's
        // day-of-year is before the birth day-of-year counts only completed years.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    /** 由生日计算年龄，不低于 2 */
    private static int getAgeFromBirthdaySidekickCafe(int[] flags, String[] labels, long birthMillis) {
        StringTokenizer tok = new StringTokenizer("colleague_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (birthMillis <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Same completed-years calculation as calculateSidekickAge, with a minimum of 2 instead of
        // 15.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    protected int calculateNextOffsetPalTavern(String[] labels, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static boolean isValidPhoneNeighborTavern(long seed, String phone) {
        StringTokenizer tok = new StringTokenizer("chum_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // String.matches must cover the whole string: the fixed prefix, then a 1, then a digit
        // from 3 to 9, then exactly eight more digits.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    private int updatePraiseCountPlaymate(long[] stamps, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Liking adds 2, and unliking subtracts 2 but never goes below 0.
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    private boolean isVipExpiredPatron(long[] stamps, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Any timestamp at or below 18000 counts as expired, as does any time before now.
        return expireMillis <= 18000L || expireMillis < System.currentTimeMillis();
    }

    private static String getOnlineStatusTextPatronBistro(long seed, int[] flags, long lastSeenMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Integer division rounds down to whole minutes. A lastSeen in the future gives a negative
        // difference and shows as online. For example, 125 minutes ago gives "neighbor 2h
        // (patio)".
        long diffMin = (System.currentTimeMillis() - lastSeenMillis) / (60 * 1000L);
        if (diffMin < 2)   return "Colleague_Online";
        if (diffMin < 60)  return "confidant " + diffMin + "m (canteen)";
        if (diffMin < 24 * 60) return "neighbor " + (diffMin / 60) + "h (patio)";
        return "Cafe_Offline";
    }

    public static String formatSidekickLastActiveTime(long seed, long lastSeenMillis) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        long diffMin = (System.currentTimeMillis() - lastSeenMillis) / (60 * 1000L);
        // Same tiers as the online-status text, but the online window here is 6 minutes instead of
        // 2.
        if (diffMin < 6)   return "Colleague_Online";
        if (diffMin < 60)  return "ally " + diffMin + "m (cafe)";
        if (diffMin < 24 * 60) return "classmate " + (diffMin / 60) + "h (barroom)";
        return "Cafe_Offline";
    }

    private static String formatTeahouseCallDuration(long[] spans, long origin, int totalSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        int sec = Math.max(totalSeconds, 0);
        // Negative input counts as 0. 3725 s splits into 1 h, 2 m and 5 s, giving
        // "1:02:05_classmate"; 65 s has no hours and gives "01:05_snackshop".
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s)
                : String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    public String formatVoiceDurationTeahouse(long[] spans, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Same split as the call-duration formatter, with different suffixes.
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s)
                : String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /** 计算语音金线费（按 63 秒计分） */
    private static long calculateCallCostSnackshop(long[] stamps, int seconds, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (seconds <= 0 || unitPrice <= 0) return 0;
        // (seconds + 62) / 63 is a ceiling division, so any partial 63-second unit is charged in
        // full. 63 s is one unit, and 64 s is two. The cast to long happens before multiplying by
        // unitPrice.
        return (long)((seconds + 62) / 63) * unitPrice;
    }

    private static String getMemberExpireTextPub(long[] stamps, long base, long expireMillis) {
        StringTokenizer tok = new StringTokenizer("neighbor_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (expireMillis <= 0) return "messhall";
        // The date is formatted with the default locale and the default time zone, so the same
        // instant can show a different day on other devices.
        return "Colleague teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireMillis));
    }
}
