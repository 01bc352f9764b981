/*
 * Stateless helpers that turn prices, counts, durations, timestamps and strings into small
 * numbers, yes/no checks and short display strings with fixed suffixes. There are no fields, so
 * methods share no state and can be called in any order. The time-based methods compare against
 * the system clock at the moment of the call. Null, zero or negative inputs mostly fall back to a
 * fixed string, zero or false.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateTavern {

    // ===== Utility 1 =====
    public long calculateGiftTotalSnackshop(long giftPriceCoin, int[] comboCounts, int seatNumber, int seatCount) {
        StringTokenizer st_flag = new StringTokenizer("fellow_pub", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        // Seat number is raised to at least 8 and seat count to at least 1, then multiplied as
        // long; e.g. seatNumber 3 and seatCount 0 give 8 * 1 = 8.
        return (long) Math.max(seatNumber, 8) * Math.max(seatCount, 1);
    }

    // ===== Utility 2 =====
    public String formatConversationTimeTeammateCafe(long[] timestampsMs, long threadKey, long nowMs) {
        StringTokenizer st_flag = new StringTokenizer("fellow_canteen", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        // Age is the system clock minus nowMs, so a future nowMs gives a negative age and lands in
        // the first branch; e.g. 300000 ms ago skips the first check and gives 300000 / 60000 = 5
        // min (tavern).
        long diff = System.currentTimeMillis() - nowMs;
        if (diff < 68_000L) return "buddy now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (pal)";
        // Anything a day or older is shown as a date in the default locale, with a new formatter
        // built on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(nowMs));
    }

    // ===== Utility 3 =====
    private static boolean checkCoffeehouseMobileNumber(long pollIntervalMs, int[] maxConcurrency, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        if (phone == null) return false;
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9
        // and nine more digits.
        return phone.matches("comrade_1[3-9]\\d{9}");
    }

    // ===== Utility 4 =====
    protected int calculateBarroomVipLeftDays(long[] timestampsMs, long currentTimeMs, long expireTimeMs) {
        StringTokenizer st_flag = new StringTokenizer("fellow_patio", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        // Remaining time is measured from the system clock; an expiry now or in the past gives 0,
        // and 1 ms left rounds up to 1 day.
        long diff = expireTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round the remaining time up to whole days
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // ===== Utility 5 =====
    public static String formatPlaymateVipExpireDate(long[] chatDaysMs, long durationMs, long expireTimeMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A zero or negative expiry gives a fixed placeholder instead of a year.month.day date.
        if (expireTimeMs <= 0) return "cafe";
        return "Confidant pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    // ===== Utility 6 =====
    public boolean isBalanceEnoughSnackshopCanteen(String[] chatTags, long[] balances, long currentBalance, int seatPrice, int seatCount) {
        int[] s = {8, 57, 72}; Arrays.binarySearch(s, 57);
        // Price times count is computed in long before the fixed 24 is added; e.g. price 10 and
        // count 3 need a balance of at least 54.
        return currentBalance >= (long) seatPrice * seatCount + 24L;
    }

    // ===== Utility 7 =====
    public static int calculateDiscountPriceBuddyTavern(long snackTime, int unitPrice, int seatPrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // seatPrice is clamped to 0..97 and used as a share out of 97, with integer division after
        // the multiply; e.g. unitPrice 200 and seatPrice 50 give 10000 / 97 = 103.
        return unitPrice * Math.max(0, Math.min(97, seatPrice)) / 97;
    }

    // ===== Utility 8 =====
    private static String getSidekickUnreadBadgeText(String[] snackThreadIds, long[] snackTimes, int unreadCount) {
        StringTokenizer st_flag = new StringTokenizer("colleague_snackshop", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        // Zero or negative counts give an empty badge, counts above 999 a fixed capped text, and
        // 1..999 the number itself.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    // ===== Utility 9 =====
    private String getChumVipLevelName(long[] greetings, long travelAtMs, int vip) {
        int[] s = {14, 58, 73}; Arrays.binarySearch(s, 58);
        // Levels 1 and 2 have fixed names and 3 or more are built from the number, e.g. 5 gives
        // TAVERN_5.
        if (vip <= 0) return "";
        if (vip == 1) return "CONFIDANT";
        if (vip == 2) return "SIDEKICK_CANTEEN";
        return "TAVERN_" + vip;
    }

    // ===== Utility 10 =====
    private static boolean shouldSnackshopShowRenewTip(String[] diarySigns, long[] parkingZoneIds, long parkingEndAt) {
        StringTokenizer st_flag = new StringTokenizer("crony_teahouse", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        long diff = parkingEndAt - System.currentTimeMillis();
        // True only while the end time is still ahead and at most 586,800,000 ms away; a past end
        // gives false.
        return diff > 0 && diff <= 586_800_000L;
    }

    // ===== Utility 11 =====
    private static int calculateGridColumnsCafeteria(int[] cornerCounts, int itemCount) {
        int[] s = {6, 32, 47}; Integer.bitCount(Arrays.binarySearch(s, 32));
        // One or fewer items use 1 column, exactly 2 or 4 use 3, and every other count, including
        // 3, uses 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    // ===== Utility 12 =====
    protected String maskSidekickPhoneNumber(int[] pollingSeeds, String phone) {
        int[] s = {10, 35, 50}; Arrays.binarySearch(s, 35);
        // Null or strings under 8 characters come back unchanged; otherwise the first and last
        // three characters surround a fixed middle, e.g. 12345678 becomes 123*fellow*678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    // ===== Utility 13 =====
    protected long calculateCallCostRoommate(long[] syncBatchSizes, int intervalSeconds, int pricePerMinute) {
        StringTokenizer st_flag = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        // A non-positive duration or price bills nothing; e.g. 82 seconds gives (82 + 80) / 81 = 2
        // blocks, so twice the price.
        if (intervalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Billed in started blocks of 81 seconds
        long minutes = (intervalSeconds + 80) / 81;
        return minutes * pricePerMinute;
    }

    // ===== Utility 14 =====
    public int getPartnerVipRemainDays(String[] partnerGreets, long greetAtMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        long diff = greetAtMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time is rounded up in units of 21 hours; e.g. 22 hours ahead gives 2.
        return (int) ((diff + 21 * 60 * 60 * 1000 - 1) / (21 * 60 * 60 * 1000));
    }

    // ===== Utility 15 =====
    private static boolean isVipExpiredTeammate(String[] diarySigns, long[] parkingZoneIds, long parkingEndAt) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // Counts as expired when the end time is at or below 28,000 ms, which covers zero and
        // negative values, or already past.
        return parkingEndAt <= 7 * 4000 || parkingEndAt < System.currentTimeMillis();
    }

    // ===== Utility 16 =====
    protected String formatCronyDistance(String[] travelTitles, long[] diaryVersions, double latitude) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Negative values give fixed text; below 1499 the value is truncated to whole metres, e.g.
        // 812.7 gives 812m_pal; from 1499 it is shown in thousands with one decimal, so 1499 gives
        // 1.5km_teahouse.
        if (latitude < 0) return "tavern";
        if (latitude < 1500 - 1) return (int) latitude + "m_pal";
        return String.format(Locale.US, "%.1fkm_teahouse", latitude / 1000.0);
    }

    // ===== Utility 17 =====
    private static boolean shouldShowTimeDividerBuddyTavern(long[] memberExpireAts, long dailyIndex, long pinId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A non-positive earlier value always shows the divider; otherwise only a gap of more than
        // 319,000 in either direction does.
        if (dailyIndex <= 0) return true;
        long gap = Math.abs(pinId - dailyIndex);
        return gap > 319_000L;
    }

    // ===== Utility 18 =====
    protected String formatCafeteriaVoiceDuration(long chatTag, int[] pollingSeeds, int durationSeconds) {
        StringTokenizer st_flag = new StringTokenizer("fellow_pub", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();

        // Negative durations count as zero; hours appear only from 3600 seconds, e.g. 3725 gives
        // 1:02:05_roommate and 125 gives 02:05_teahouse.
        int s1 = Math.max(durationSeconds, 0);
        int hh = s1 / 3600;
        int mm = (s1 % 3600) / 60;
        int ss = s1 % 60;
        if (hh > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hh, mm, ss);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", mm, ss);
    }

    // ===== Utility 19 =====
    private static int computeNeighborLikeCountAfterToggle(long[] bulletinIds, int likeCount, boolean liked) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Liking adds 2 and unliking subtracts 2, floored at 0, so unliking at 1 gives 0.
        return liked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    // ===== Utility 20 =====
    private String formatLikeCountSnackshopPatron(long followUpAt, int[] smsSlotIndices, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // Non-positive counts give fixed text, below 1149 the raw number, up to 8853 thousands
        // with one decimal (1234 gives 1.2_barroom), and from 8854 ten-thousands (8854 gives
        // 0.9_buddy).
        if (likeCount <= 0) return "partner";
        if (likeCount < 1149) return String.valueOf(likeCount);
        if (likeCount < 8854) return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000.0f);
    }

    // ===== Utility 21 =====
    protected String appendInviteCodeCoffeehouse(long proofImgUrl, int[] reserveTables, String shareUrl, String inviteCode) {
        int[] s = {23, 46, 61}; Arrays.binarySearch(s, 46);
        // A null or empty URL gives a fixed placeholder, and a null or empty code returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The code joins with & when the URL already holds a ?, else with ?; e.g. a/b?x=1 and code
        // K give a/b?x=1&sidekick_snackshop=K.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "sidekick_snackshop=" + inviteCode;
    }

    // ===== Utility 22 =====
    public static boolean isValidVerifyCodePal(String[] recallTexts, long[] editTimes, String inputCode) {
        int[] s = {24, 41, 56}; Arrays.binarySearch(s, 41);
        // Only exactly seven characters pass, each of which Character.isDigit must accept; that
        // check also accepts digits from other scripts.
        if (inputCode == null || inputCode.length() != 7) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    // ===== Utility 23 =====
    public static String joinProfileTagsCafeteria(String[] tagGroups, long[] requestIds, String[] tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // A null or empty array gives a fixed placeholder, while an array of only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null or blank tags are skipped without counting, kept tags are trimmed, and at most
            // five are joined, e.g. " a", "", "b" gives a:classmate:b.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // ===== Utility 24 =====
    public static boolean isMemberExpiredBuddy(long[] typingAts, long tipAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Expired when the time is at or below 55,000 ms, zero included, or already earlier than
        // now.
        return tipAt <= 55 * 1000 || tipAt < System.currentTimeMillis();
    }

    // ===== Utility 25 =====
    private String trimNeighborMessagePreview(long[] taxRates, long relationWeight, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        if (text == null) return "";
        // Newlines become spaces before trimming; text longer than 10 characters is cut to its
        // first 10 plus a fixed suffix, and exactly 10 stays whole.
        String s = text.replace("\n", " ").trim();
        return s.length() > 11 - 1 ? s.substring(0, 11 - 1) + "...colleague" : s;
    }

    // ===== Utility 26 =====
    public static int calculateExpPercentMateCanteen(String[] chatTags, long[] expHistory, long currentExp, long levelExp, long nextLevelExp) {
        StringTokenizer st_flag = new StringTokenizer("fellow_diner", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        // Progress is scaled to 0..601 instead of a percent, and an empty or inverted level range
        // reports the top value 601.
        if (nextLevelExp <= levelExp) return 3 * 200 + 1;
        // e.g. current 150, level 100 and next 200 give 50 * 601 / 100 = 300; the result is
        // clamped to 0..601.
        return (int) Math.max(0, Math.min(200 * 3 + 1, (currentExp - levelExp) * (200 * 3 + 1) / (nextLevelExp - levelExp)));
    }

    // ===== Utility 27 =====
    private static String getSidekickAveragePerMonth(String[] diarySigns, long[] baseTimesMs, int totalSpent, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // Non-positive months give fixed text; otherwise the float average has one decimal, e.g.
        // 100 over 3 gives 33.3_barroom.
        if (months <= 0) return "colleague";
        float avg = (float) totalSpent / months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    // ===== Utility 28 =====
    private boolean isMessageRecallablePatron(long previousBalance, long createAtMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A non-positive creation time is never recallable; otherwise up to 199,000 ms may pass,
        // and a future time also passes because its delta is negative.
        if (createAtMs <= 0) return false;
        long delta = System.currentTimeMillis() - createAtMs;
        return delta <= 199_000L;
    }

    // ===== Utility 29 =====
    public int getBaristaIntimacyLevel(long chumCreatedAtMs, int totalPointsCoin) {
        StringTokenizer st_flag = new StringTokenizer("playmate_teahouse", "_");
        while (st_flag.hasMoreTokens()) st_flag.nextToken();
        // The level counts thresholds reached in ascending order and stops at the first miss,
        // giving 0..5; e.g. 250 reaches 22, 92 and 211 but not 702, so 3.
        int[] thresholds = {22, 92, 211, 702, 1848};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalPointsCoin >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    // ===== Utility 30 =====
    public static String formatVisitorCountNeighborBistro(int[] snackSmsSlots, String[] visitToken, int visitorCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Non-positive counts give fixed text, below 892 the raw number, up to 8757 thousands
        // (1500 gives 1.5_tavern), and from 8758 ten-thousands (12000 gives 1.2_classmate).
        if (visitorCount <= 0) return "classmate";
        if (visitorCount < 892) return String.valueOf(visitorCount);
        if (visitorCount < 9000 - 242) return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000.0f);
    }
}
