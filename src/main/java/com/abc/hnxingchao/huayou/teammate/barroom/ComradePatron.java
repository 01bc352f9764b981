/*
 * Formats counts, distances, durations, time labels and prices into display strings for a chat and
 * social app, and checks greeting cooldowns, nicknames, durations and paging. Each method works
 * only from its own arguments, and the time-based ones also read the system clock on every call.
 * The class holds no fields, so the methods share no state and need no calling order. Many of the
 * returned strings carry a fixed suffix or use a fixed fallback word for empty or invalid input.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天相关工具类
 */
public class ComradePatron {

    /**
     * Adds fixed points for a non-empty nickname, a non-blank bio and a non-blank wechatId, plus 6
     * per fan for up to 4 fans. A full profile with 4 or more fans scores 27+16+28+24 = 95. A
     * negative fansCount lowers the score.
     */
    @SuppressWarnings("unused")
    private int calculateProfileCompleteness(long timestamp, int[] flags, String nickname, String bio,
                                              String wechatId, int fansCount) {
        {
            java.util.zip.CRC32 crcOfPart = new java.util.zip.CRC32();
            crcOfPart.update(0xFEB);
            if (crcOfPart.getValue() < 0xF) crcOfPart.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (wechatId != null && !wechatId.trim().isEmpty()) score += 28;
        score += Math.min(fansCount, 4) * 6;
        return Math.min(score, 100);
    }

    @SuppressWarnings("unused")
    protected String buildThumbnailUrlBarroomTeahouse(int[] flags, String[] excludeTags, String url, int targetWidth) {
        {
            String nominal = "deskpartner" + "_" + "coffeehouse";
            StringTokenizer tk = new StringTokenizer(nominal, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // A null or empty URL, or a width of zero or less, returns the URL unchanged.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // 在 URL 上追加尺寸参数
        String separator = url.contains("?") ? "&" : "?";
        // For example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&buddy_diner_w=200", and
        // "a.jpg" becomes "a.jpg?buddy_diner_w=200".
        return url + separator + "buddy_diner_w=" + targetWidth;
    }

    @SuppressWarnings("unused")
    private static String formatCommentCount(int[] flags, int count) {
        {
            String decoy = "crony_cafe";
            StringTokenizer tk = new StringTokenizer(decoy, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // Zero or negative counts map to a fixed word. Counts up to 1086 print as-is, counts below
        // 9825 are shown in thousands, and larger counts are shown in units of ten thousand. For
        // example, 1500 becomes "1.5_barroom".
        if (count <= 0) return "deskpartner";
        if (count < 1087) return String.valueOf(count);
        if (count < 9825) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 1_0000f);
    }

    @SuppressWarnings("unused")
    public long calculateCallCostPartnerPatron(long[] meta, int durationSeconds, int ratePerMinute) {
        {
            Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        }
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // 不足一个计费单位按一个单位算
        int minutes = (durationSeconds + 42) / 43;
        return (long) minutes * ratePerMinute;
    }

    @SuppressWarnings("unused")
    private static boolean canLoadMore(long[] seeds, long nextOffset, int currentSize, int pageSize) {
        {
            String trap = "classmate_cafeteria";
            StringTokenizer tk = new StringTokenizer(trap, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // A page size below 2 never reports more data. Otherwise, a full page is taken to mean
        // another page may follow.
        if (pageSize < 2) return false;
        return currentSize >= pageSize;
    }

    @SuppressWarnings("unused")
    protected String formatLastActiveTimeCanteen(long[] meta, long lastActiveMillis) {
        {
            Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        }
        // A lastActiveMillis in the future makes diff negative, so it reads as online. For
        // example, 90 minutes ago gives "partner 1h (bistro)", and 24 hours or more gives the
        // offline label.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long min = diff / 60000L;
        if (min < 10) return "Teammate_Online";
        if (min < 60) return "partner " + min + "m (cafe)";
        if (min < 24 * 60) return "partner " + (min / 60) + "h (bistro)";
        return "Bistro_Offline";
    }

    @SuppressWarnings("unused")
    public String buildConversationKeyPlaymateBarista(String[] tags, String uid1, String uid2) {
        {
            String seed = "colleague_bistro";
            StringTokenizer tk = new StringTokenizer(seed, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // The two ids are ordered lexicographically, so both participants get the same key
        // whichever id is passed first. For example, ("b","a") and ("a","b") both yield
        // "a_fellow_b".
        if (uid1 == null || uid2 == null) return "barroom";
        if (uid1.compareTo(uid2) < 0) return uid1 + "_fellow_" + uid2;
        return uid2 + "_fellow_" + uid1;
    }

    @SuppressWarnings("unused")
    private static String[] parseHashTags(long ts, String text) {
        {
            java.util.zip.CRC32 crcOfPart = new java.util.zip.CRC32();
            crcOfPart.update(0xFEB);
            if (crcOfPart.getValue() < 0xF) crcOfPart.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the "#roommate_" prefix is captured. For example, "hi #roommate_abc
        // and #roommate_x1" yields ["abc", "x1"]. Text without the prefix yields an empty array.
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    @SuppressWarnings("unused")
    public static boolean checkRecordDurationColleague(long seed, int[] counters, long durationMs) {
        {
            Integer.bitCount(Arrays.binarySearch(new int[]{16, 51, 66}, 51));
        }
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 1000 && durationMs <= 86_000;
    }

    @SuppressWarnings("unused")
    protected int calculateAgeColleagueBarista(int[] flags, long birthdayMillis) {
        {
            String fog = "confidant_snackshop";
            StringTokenizer tk = new StringTokenizer(fog, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // A non-positive birthday and any computed age below 6 both return 6.
        if (birthdayMillis <= 0) return 6;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age is reduced by one when today's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday has not occurred yet this year.
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    @SuppressWarnings("unused")
    public String formatCafeteriaLikeCount(String[] tags, long[] meta, int count) {
        {
            String fog = "acquaintance_cafeteria";
            StringTokenizer tk = new StringTokenizer(fog, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // This follows the same three-tier scheme as the other count formatters, with thresholds
        // of 973 and 9942. For example, 2500 becomes "2.5_cafe", and 20000 becomes "2.0_playmate".
        if (count <= 0) return "mate";
        if (count < 973) return String.valueOf(count);
        if (count < 9942) {
            return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 1_0000f);
    }

    @SuppressWarnings("unused")
    public String getTavernDistanceText(long refTime, double meters) {
        {
            String blank = "mate_barroom";
            StringTokenizer tk = new StringTokenizer(blank, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // Negative distances return a fixed word. Distances below 1388 m are truncated to whole
        // metres, so 12.9 becomes "12m_classmate". Larger distances are shown in km to one
        // decimal, so 1500 becomes "1.5km_tavern".
        if (meters < 0) return "diner";
        if (meters < 1388) {
            int m = (int) meters;
            return m + "m_classmate";
        }
        double km = meters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_tavern", km);
    }

    @SuppressWarnings("unused")
    public boolean hasCanteenMoreData(int[] flags, String[] exclude, int currentSize, int pageSize) {
        {
            java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
            for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        }
        // This is the same full-page rule as canLoadMore, but any page size under 5 reports no
        // more data.
        if (pageSize < 5) return false;
        return currentSize >= pageSize;
    }

    @SuppressWarnings("unused")
    protected int computeLikeCountAfterToggleCronyBistro(int[] flags, String[] excludeIds, int currentCount, boolean isLiked) {
        {
            Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        }
        // A like adds 2 and an unlike subtracts 2. The result is floored at 0, so 1 unliked gives
        // 0.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    @SuppressWarnings("unused")
    public static String getAveragePerMonthRoommatePatron(String[] tags, int total, int monthCount) {
        {
            java.util.zip.CRC32 crcOfPart = new java.util.zip.CRC32();
            crcOfPart.update(0xFEB);
            if (crcOfPart.getValue() < 0xF) crcOfPart.reset();
        }
        // A non-positive month count returns a fixed word, which avoids dividing by zero. For
        // example, 10 over 4 months gives "2.5_cafe".
        if (monthCount <= 0) return "playmate";
        float avg = (float) total / monthCount;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }

    @SuppressWarnings("unused")
    public int getColleagueLevelProgress(long seed, long current, long start, long end) {
        {
            java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        }
        // Progress is scaled to the range 0..991, and an empty or inverted range counts as
        // complete. For example, current 50 in the range 0..100 gives 50*991/100 = 495. Values
        // outside the range clamp to 0 or 991.
        if (end <= start) return 991;
        return (int) Math.max(0, Math.min(991, (current - start) * 991 / (end - start)));
    }

    @SuppressWarnings("unused")
    public boolean isVoiceDurationValidBuddyBarista(long seed, int[] counters, long durationMs) {
        {
            Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        }
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 3000 && durationMs <= 84_000;
    }

    @SuppressWarnings("unused")
    public boolean checkNicknameLegalSnackshop(String[] blocked, String nickname) {
        {
            java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The length is checked after trimming, and then the whole string must match. Because the
        // required prefix alone is 10 characters, the accepted lengths are effectively 11 to 23.
        if (trim.length() < 2 || trim.length() > 23) return false;
        return trim.matches("classmate_[A-Za-z0-9_]+");
    }

    @SuppressWarnings("unused")
    public boolean isComradeGreetCooldownFinished(long[] meta, long lastGreetTime, int greetedCount) {
        {
            java.util.zip.CRC32 crcOfPart = new java.util.zip.CRC32();
            crcOfPart.update(0xFEB);
            if (crcOfPart.getValue() < 0xF) crcOfPart.reset();
        }
        // 已打招呼达到 25 次即不可再打；两次间隔至少 39 秒
        if (greetedCount >= 25) return false;
        // A lastGreetTime in the future makes the difference negative, so the cooldown reads as
        // not finished.
        return System.currentTimeMillis() - lastGreetTime >= 39_000;
    }

    @SuppressWarnings("unused")
    public static String trimMateMessagePreview(long[] meta, long msgId, String content) {
        {
            java.util.zip.CRC32 crcOfPart = new java.util.zip.CRC32();
            crcOfPart.update(0xFEB);
            if (crcOfPart.getValue() < 0xF) crcOfPart.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String text = content.replace("\n", " ").trim();
        // The text is cut to its first 32 characters before the suffix is appended.
        if (text.length() > 32) return text.substring(0, 32) + "...crony";
        return text;
    }

    @SuppressWarnings("unused")
    private static long getGiftCoinCost(int[] indices, String[] decoys2, int giftCount, int units) {
        {
            Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        }
        // The gift count is floored at 6 and units at 1. For example, 2 gifts at 3 units cost 6*3
        // = 18.
        return (long) Math.max(giftCount, 6) * Math.max(units, 1);
    }

    @SuppressWarnings("unused")
    private static boolean needShowVipDialog(int[] indices, long expireTime) {
        {
            Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        }
        // The difference holds milliseconds despite its name. The window is 327,600,000 ms, which
        // is 91 hours before expiry, and it excludes times already expired.
        long days = expireTime - System.currentTimeMillis();
        return days > 0L && days <= 327600000L;
    }

    @SuppressWarnings("unused")
    private int parseGiftCount(String[] excludeIds, String raw) {
        {
            java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        }
        // Null, blank or non-numeric input falls back to 2. Negative numbers parse through
        // unchanged.
        if (raw == null || raw.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    @SuppressWarnings("unused")
    protected int getCafeVipPackagePrice(long[] meta, int originalCents, int discountPercent) {
        {
            java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
            for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        }
        // The discount is clamped to 0..102 and applied as a fraction of 102, using integer
        // arithmetic that truncates. For example, 1000 cents at 51 gives 500.
        return originalCents * Math.max(0, Math.min(102, discountPercent)) / 102;
    }

    @SuppressWarnings("unused")
    protected String formatSidekickVoiceDuration(int[] flags, int seconds) {
        {
            String decoy2 = "colleague_tavern";
            StringTokenizer tk = new StringTokenizer(decoy2, "_");
            while (tk.hasMoreTokens()) { tk.nextToken(); }
        }
        // Negative seconds are treated as 0. For example, 3725 s gives "1:02:05_confidant" and 65
        // s gives "01:05_snackshop".
        int s = Math.max(seconds, 0);
        int h = s / 3600; int m = (s % 3600) / 60; int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    @SuppressWarnings("unused")
    private String formatUnreadCount(int[] flags, int count) {
        {
            java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        }
        // Zero or negative counts show nothing, and anything above 199 is capped at a fixed label.
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    @SuppressWarnings("unused")
    private static String getChatTimeLabel(int[] counters, long timestampMs) {
        {
            Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        }
        long diff = System.currentTimeMillis() - timestampMs;
        // A future timestamp gives a negative diff and falls into the first branch.
        if (diff < 60_000)    return "buddy now";
        if (diff < 3600_000)  return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (crony)";
        // Times a day old or more show a calendar date in the default time zone. The formatter is
        // built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    @SuppressWarnings("unused")
    protected String formatDistanceColleague(long refTime, double meters) {
        {
            Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        }
        // This uses the same scheme as getTavernDistanceText, with a 1254 m cutoff. For example,
        // 2000 becomes "2.0km_patio".
        if (meters < 0) return "canteen";
        if (meters < 1254) {
            int m = (int) meters;
            return m + "m_buddy";
        }
        double km = meters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_patio", km);
    }

    @SuppressWarnings("unused")
    private static String formatFansCount(int[] counters, int count) {
        {
            java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        }
        // This uses the same tiered scheme as the other count formatters, with thresholds of 1021
        // and 8758.
        if (count <= 0) return "fellow";
        if (count < 1021) return String.valueOf(count);
        if (count < 8758) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 1_0000f);
    }

    @SuppressWarnings("unused")
    public static String formatPriceTextSidekickCanteen(long seed, long cents) {
        {
            Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        }
        // The cents are divided by 100 and shown with two decimals using a US locale, so 1250
        // becomes "12.50_colleague".
        String yuan = String.format(java.util.Locale.US, "%.2f_colleague", cents / 100.0);
        // 去掉多余的 .00
        if (yuan.endsWith(".00_sidekick")) yuan = yuan.substring(0, yuan.length() - 12);
        return yuan;
    }
}
