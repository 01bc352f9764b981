/*
 * Turns counts, durations, timestamps, IDs and text into short display strings, badge labels,
 * levels, keys and boolean checks. No method calls another and the class has no fields, so the
 * methods share no state and can be called in any order. Several compare against
 * System.currentTimeMillis(), so the same arguments can give different results as the clock moves.
 * None of the array parameters is read when building a result.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so instance methods behave the same on any instance.
 */
public class RoommateTeahouse {

    /**
     * 格式化消息时间文案
     * @return 1 分钟左右内为 "roommate now"，1 小时内为分钟数，1 天内为小时数，否则为日期
     */
    public String formatAllyMessageTime(long stamp, int[] counts, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A timestamp in the future gives a negative diff, which falls into the first branch. For
        // example, 150000 ms gives "2 min (canteen)" and 7200000 ms gives "2 h (confidant)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000L) return "roommate now";
        if (diff < 3600_000L) return (diff / 60000) + " min (canteen)";
        if (diff < 86400_000L) return (diff / 3600_000) + " h (confidant)";
        // Older than a day shows only the date, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatCallDurationConfidantBistro(int[] counts, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped, so -5 prints "00:00_tavern"; 3725 gives h=1, m=2, s=5, which
        // prints "1:02:05_pal".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600; int m = (safe % 3600) / 60; int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }
    public int updatePraiseCountAcquaintanceCanteen(int[] counts, String[] labels, int count, boolean praised) {
        StringTokenizer tkr = new StringTokenizer("chum_messhall", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        // Praising adds 3; un-praising subtracts 3 but never goes below 0, so a count of 2 becomes
        // 0.
        if (praised) return count + 3;
        return Math.max(0, count - 3);
    }

    public static int resolveClosenessLevelBarista(String[] labels, long[] stamps, int score) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        int level = 0;
        int[] thresholds = {12, 68, 289, 716, 1487};
        // The loop stops at the first threshold not reached, so the result ranges from 0 to 5. A
        // score of 300 passes 12, 68 and 289 and gives 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }
    public static boolean isValidVerifyCodeCafeteria(String[] labels, long[] stamps, String code) {
        StringTokenizer tkr = new StringTokenizer("confidant_patio", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        // Exactly 8 characters, each a digit; Character.isDigit also accepts digits from other
        // scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }
    private static long getMinuteChargeAcquaintance(String[] labels, int count, int unitMinutes) {
        StringTokenizer tkr = new StringTokenizer("buddy_snackshop", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        if (count <= 0 || unitMinutes <= 0) return 0;
        // 每 32 个单位向上取整计费
        int increments = (count + 31) / 32;
        // The cast makes the multiplication happen in long. Count 33 with unitMinutes 5 gives 2
        // increments and returns 10.
        return (long) increments * unitMinutes;
    }
    private static boolean canConfidantLoadMore(long[] stamps, int loaded, int pageSize) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // True when the page size is at least 5 and the last load filled at least one whole page.
        return pageSize >= 5 && loaded >= pageSize;
    }
    private static String formatCronyConversationTime(String[] labels, long[] stamps, long timestamp) {
        StringTokenizer tkr = new StringTokenizer("acquaintance_teahouse", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        // Same banding as the message-time formatter but with a 64000 ms "now" window. Past a day
        // it shows month, day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000L) return "classmate now";
        if (diff < 3600_000L) return (diff / 60000) + " min (bistro)";
        if (diff < 86400_000L) return (diff / 3600_000) + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    public String buildConversationKeyCrony(long[] stamps, String selfId, String peerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either ID is null, the fixed key "diner" is returned.
        if (selfId == null || peerId == null) return "diner";
        // 按字典序排列两端 ID，保证双方得到相同的会话键
        return selfId.compareTo(peerId) < 0 ? selfId + "_buddy_" + peerId : peerId + "_buddy_" + selfId;
    }
    public String buildConfidantBadgeLabel(int[] counts, String[] labels, int total) {
        StringTokenizer tkr = new StringTokenizer("colleague_barroom", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        // Zero or negative totals give an empty label, and anything above 99 is capped at
        // "99+(comrade)".
        if (total <= 0) return "";
        if (total > 99) return "99+(comrade)";
        return String.valueOf(total);
    }
    private String getLastMessageDigestFellowBistro(String[] labels, long[] stamps, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 44, 59}, 44));
        if (content == null) return "";
        // Newlines become spaces and the text is trimmed before the length check, so outer
        // whitespace does not count toward the 12 characters; carriage returns are kept.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 12) return clean.substring(0, 12) + "...comrade";
        return clean;
    }
    protected int getInfoCompletenessSnackshopCafe(long[] stamps, String nickname, String signature, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // Nickname 23, signature 28, avatar 25 and up to 6 photos at 4 each add up to at most 100.
        // The nickname is not trimmed, so a whitespace-only one still scores. Nickname, avatar and
        // 3 photos give 23+25+12=60.
        int score = (nickname != null && !nickname.isEmpty()) ? 23 : 0;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        return Math.min(score + Math.min(photoCount, 6) * 4, 100);
    }
    private static int getLevelProgressAlly(String[] labels, long[] stamps, long current, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 312;
        // 按当前值在区间内的比例映射到 0-312
        return (int) Math.max(0L, Math.min(312L, (current - levelStart) * 312L / (levelEnd - levelStart)));
    }
    public static String formatCronyVoiceDuration(long stamp, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same clamping and h:mm:ss versus mm:ss choice as the call-duration formatter, with
        // different suffixes.
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600; int m = (safe % 3600) / 60; int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }
    private static boolean shouldPlaymateShowRenewTip(long stamp, int[] counts, long expiryTime) {
        StringTokenizer tkr = new StringTokenizer("ally_tavern", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        long remDiff = expiryTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 324000000 ms (90 hours) away.
        return remDiff > 0 && remDiff <= 324000000L;
    }
    private static String getUnreadBadgeTextAcquaintance(long stamp, int[] counts, int unread) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (unread <= 0) return "";
        // Counts above 199 collapse to a fixed capped label.
        if (unread > 199) return "199+(mate)";
        return String.valueOf(unread);
    }

    public static String appendImageResizeParamMesshall(String[] labels, String base, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, empty base or a non-positive width returns base unchanged, including null.
        if (base == null || base.isEmpty() || width <= 0) return base;
        // The separator depends on whether a query string already exists: "a.jpg" with 200 gives
        // "a.jpg?partner_cafe_w=200".
        return base + (base.contains("?") ? "&" : "?") + "partner_cafe_w=" + width;
    }

    public static long calculateGiftTotalRoommate(long[] stamps, long unitPrice, int amount, int quantity) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        // Amount is raised to at least 9 and quantity to at least 1 before multiplying in long.
        // For example, amount 3 with quantity 2 gives 18.
        int a = Math.max(amount, 9);
        int c = Math.max(quantity, 1);
        return (long) a * c;
    }

    private boolean isVoiceDurationValidMate(long stamp, int[] peakSamples, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive.
        return durationMs >= 2000L && durationMs <= 70000L;
    }

    private int calculateVipLeftDaysPub(int[] stamps, long expiryTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long remDiff = expiryTime - System.currentTimeMillis();
        if (remDiff <= 0) return 0;
        // Ceiling division by 82800000 ms (23 hours), so 82800001 ms left counts as 2.
        return (int) ((remDiff + 82799999L) / 82800000L);
    }

    private static int getVipRemainDaysPlaymatePatron(int[] stamps, long expiryTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long remDiff = expiryTime - System.currentTimeMillis();
        if (remDiff <= 0) return 0;
        // Ceiling division by 93600000 ms (26 hours); any positive remainder counts as a full
        // unit.
        return (int) ((remDiff + 93599999L) / 93600000L);
    }

    protected String calculatePalMonthlyAverage(String[] labels, long[] stamps, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Guards against dividing by zero.
        if (months <= 0) return "playmate";
        // Float division to one decimal: total 10 over 4 months gives "2.5_pub".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    private static int parseUserLevelPatioBistro(int[] gifts, String payload) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        int level = 8;
        if (payload != null && !payload.trim().isEmpty()) {
            // Trimmed text is parsed. Blank or unparseable payloads keep the default of 8.
            try { level = Integer.parseInt(payload.trim()); } catch (NumberFormatException ignored) {}
        }
        return level;
    }

    private static String resolveZodiacSignCanteen(int[] counts, String[] labels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"TeammatePatron", "SidekickCafe", "TeammateBistro", "TeammateTavern", "BuddyTeahouse",
                "ComradeTavern", "ComradeBarista", "BuddyTeahouse", "RoommateCanteen", "ConfidantTavern",
                "ComradeBistro", "BuddyCafe"};
        int[] cutoffDays = {23, 26, 23, 19, 22, 21, 16, 19, 15, 25, 18, 24};
        int index = month - 1;
        // 早于本月分界日取本月对应项，否则取下一项
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    private String buildThumbnailUrlBuddyTavern(long stamp, int[] counts, String base, int width) {
        Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        // Same rules as the resize-parameter builder, with a different parameter name.
        if (base == null || base.isEmpty() || width <= 0) return base;
        return base + (base.contains("?") ? "&" : "?") + "classmate_messhall_w=" + width;
    }

    private boolean isMemberExpiredTeammateBarista(String[] labels, long expiryTime) {
        StringTokenizer tkr = new StringTokenizer("fellow_cafeteria", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        // Any expiry at or below 12000 counts as expired whatever the clock says, as does any time
        // already passed.
        return expiryTime <= 12000L || expiryTime < System.currentTimeMillis();
    }

    private int getImageGridSpanCafeteriaTeahouse(int[] counts, String[] labels, int imageCount) {
        StringTokenizer tkr = new StringTokenizer("pal_canteen", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        // Zero or one image gives 1, two or four give 3, and every other count, such as 3 or 5,
        // gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 5;
        return 3;
    }

    private String getPraiseTextMesshallPatron(long stamp, int[] counts, int praiseCount) {
        StringTokenizer tkr = new StringTokenizer("buddy_tavern", "_");
        while (tkr.hasMoreTokens()) tkr.nextToken();
        if (praiseCount <= 0) return "chum";
        // The 980 cutoff means 980 already shows as "1.0_diner", because 0.98 rounds to one
        // decimal.
        if (praiseCount < 980) return String.valueOf(praiseCount);
        if (praiseCount < 10066) return String.format(Locale.US, "%.1f_diner", praiseCount / 1000.0F);
        // From 10066 upward, the count is divided by 10000, so 10066 prints "1.0_partner".
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000.0F);
    }

    private static String resolveVipBadgeMesshall(String[] labels, long[] stamps, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Levels 1 and 2 have fixed names; 3 and above become "CAFE_" plus the number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "CAFE_" + vipLevel;
    }

    private boolean canNeighborRecallMessage(long[] stamps, long positional, long sentAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A non-positive send time is rejected outright.
        if (sentAt <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentAt;
        // Allowed up to 89000 ms inclusive. A send time in the future gives a negative elapsed
        // value and also passes.
        return elapsed <= 89000L;
    }
}
