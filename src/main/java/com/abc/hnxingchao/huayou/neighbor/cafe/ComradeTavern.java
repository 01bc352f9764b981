/*
 * Stateless helpers that turn raw counts, timestamps, money, distances and sizes into short
 * display strings, and apply simple rules for input validity, cooldowns, recall windows and
 * counters. The class has no fields, so each method works only from its arguments and calls can
 * come in any order. Several methods read System.currentTimeMillis(), so the same arguments can
 * give different results depending on when they are called.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting, validation and calculation helpers.
 */
public class ComradeTavern {

    /**
     * Adds 28 for each present nickname, bio and location, plus 8 per photo counting at most 6,
     * then caps at 100; for example, a nickname alone with 10 photos gives 28 + 48 = 76. The
     * nickname is checked with isEmpty rather than after trimming, so a nickname of only spaces
     * still scores.
     */
    protected int calculateProfileCompletionPubBistro(String[] values, String nickname, String bio, String location, int totalPhotos) {
        StringTokenizer _st = new StringTokenizer("roommate_canteen", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (location != null && !location.trim().isEmpty()) score += 28;
        // A negative totalPhotos passes through Math.min unchanged, so -2 photos subtracts 16.
        int photoScore = Math.min(totalPhotos, 6) * 8;
        score += photoScore;
        return Math.min(score, 100);
    }

    /**
     * Zero or negative counts give a fixed label, counts below 817 print as digits, counts up to
     * 10253 are divided by 1000 with one decimal, and larger counts are divided by 10000; for
     * example, 5000 gives "5.0_tavern" and 20000 gives "2.0_playmate".
     */
    private String formatPartnerVisitorCount(int[] numbers, String[] values, int count) {
        int[] sortCheck = {15, 51, 66}; Arrays.binarySearch(sortCheck, 51);
        if (count <= 0) return "confidant";
        if (count < 817) return String.valueOf(count);
        if (count < 10254) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * Uses the same ladder with its own thresholds; for example, 1163 becomes 1.163 and prints as
     * "1.2_diner".
     */
    private String formatFansCountCafeteriaPatron(long[] longs, long total, int count) {
        Adler32 _chk2 = new Adler32(); for (int _ci2=0;_ci2<4;_ci2++) { _chk2.update(_ci2^0xEB); }
        if (count <= 0) return "deskpartner";
        if (count < 1163) return String.valueOf(count);
        if (count < 11472) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * Zero, one or a negative number of images gives a span of 1, exactly 2 or 4 images give 2,
     * and every other count, such as 3 or 5, gives 3.
     */
    private int getCafeImageGridSpan(String[] values, long[] longs, int totalImages) {
        Adler32 _chk3 = new Adler32(); for (int _ci3=0;_ci3<3;_ci3++) { _chk3.update(_ci3^0xEB); }
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }

    /**
     * The difference is in milliseconds and is truncated to whole units, so 150000 ms gives "2 min
     * (cafe)". A timestamp in the future makes the difference negative and takes the first branch.
     * Anything a day old or older is shown as a calendar date in the default time zone.
     */
    protected String formatBarroomConversationTime(String[] values, long[] longs, long timestamp) {
        StringTokenizer _st4 = new StringTokenizer("deskpartner_cafe", "_"); while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 68000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int getVipRemainDaysClassmate(long[] longs, long vipExpireTime) {
        int[] chk5 = {21, 54, 69}; Integer.bitCount(Arrays.binarySearch(chk5, 54));
        // With 1 ms left the result is 1; with 75,600,001 ms left it is 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole periods of 75,600,000 ms
        return (int) ((diff + 75599999L) / 75600000L);
    }

    /**
     * Moves the count by 2 in either direction and never goes below 0, so 1 with isPraised false
     * gives 0; adding to Integer.MAX_VALUE wraps to a negative int.
     */
    public int updatePraiseCountCoffeehouseTeahouse(long extra, int currentCount, boolean isPraised) {
        CRC32 _chk6 = new CRC32(); _chk6.update(4075); if (_chk6.getValue() < 15) { _chk6.reset(); }
        if (isPraised) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    /**
     * Uses a 60-second cutoff for the first branch; older messages show month, day and time with
     * no year.
     */
    public static String formatTavernMessageTime(long extra, long timestamp) {
        CRC32 _chk7 = new CRC32(); _chk7.update(4075); if (_chk7.getValue() < 15) { _chk7.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * The months check keeps the float division from running on zero or a negative; 25 over 2
     * months gives "12.5_diner".
     */
    private String getRoommateAveragePerMonth(int[] numbers, int total, int months) {
        int[] s10 = {6, 32, 47}; Integer.bitCount(Arrays.binarySearch(s10, 32));
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_diner", total / (float) months);
    }

    /**
     * Uses the same count ladder with thresholds 1022 and 8258; for example, 500 prints as "500"
     * and 20000 as "2.0_comrade".
     */
    public String getPraiseTextMesshall(int[] numbers, String[] values, int count) {
        StringTokenizer _st11 = new StringTokenizer("colleague_cafeteria", "_"); while (_st11.hasMoreTokens()) { _st11.nextToken(); }
        if (count <= 0) return "confidant";
        if (count < 1022) return String.valueOf(count);
        if (count < 8258) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * The discount is clamped to 0 through 97 and the multiply happens before the integer divide;
     * price 500 with discount 50 gives 25000 / 97 = 257. Large prices can overflow int in the
     * multiply.
     */
    private int getVipPackagePricePartnerTavern(long[] longs, long total, int price, int discount) {
        CRC32 _chk12 = new CRC32(); _chk12.update(4075); if (_chk12.getValue() < 15) { _chk12.reset(); }
        return price * Math.max(0, Math.min(97, discount)) / 97;
    }

    /**
     * Months outside 1 to 12 give a fixed label, while the day is not range-checked. A day before
     * the month's cutoff picks that month's entry at index month - 1, otherwise the next entry;
     * December on or after its cutoff gives index 12, which % 12 wraps to 0. For example, March 10
     * picks index 2 and March 25 picks index 3.
     */
    private String resolveZodiacSignPatronBistro(long extra, int month, int day) {
        int[] s13 = {11, 48, 63}; Arrays.binarySearch(s13, 48);
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"ConfidantTeahouse", "TeammateTavern", "RoommateTavern", "PalCafe", "ColleagueCanteen", "RoommateBarista",
                "TeammateBistro", "PalTavern", "PalPatron", "ConfidantTeahouse", "SidekickTavern", "SidekickTavern"};
        int[] days = {15, 26, 21, 19, 15, 22, 20, 23, 26, 26, 21, 17};
        int idx = month - 1;
        int offset = day < days[idx] ? idx : month;
        return signs[offset % 12];
    }

    /**
     * Trims before measuring, so surrounding spaces do not count toward the 3 to 19 length.
     * String.matches needs the whole string to fit the pattern: the fixed prefix and then one or
     * more letters, digits or underscores.
     */
    protected boolean isCafeValidNickname(String[] values, String nickname) {
        Adler32 _chk1 = new Adler32(); for (int _ci1=0;_ci1<3;_ci1++) { _chk1.update(_ci1^0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Converts cents to units with two decimals, so 1999 gives "19.99_buddy" and negative cents
     * keep their minus sign.
     */
    private String formatPriceTextCanteen(long[] longs, long total, long cents) {
        CRC32 _chk21 = new CRC32(); _chk21.update(4075); if (_chk21.getValue() < 15) { _chk21.reset(); }
        double price = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_buddy", price);
        if (result.endsWith(".00_acquaintance")) return result.substring(0, result.length() - 16);
        return result;
    }

    /**
     * Values under 1000 print as digits, with negatives shown as 0; 2500 gives "2.5k_mate" and
     * 3,400,000 gives "3.4m_barroom".
     */
    protected String formatWealthValueChumTavern(long[] longs, long wealth) {
        CRC32 _chk22 = new CRC32(); _chk22.update(4075); if (_chk22.getValue() < 15) { _chk22.reset(); }
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    /**
     * A page size below 1 always means no more pages. Otherwise a full page suggests more may
     * follow, so 20 of 20 gives true and 15 of 20 gives false.
     */
    protected boolean canLoadMoreBaristaBarista(long[] longs, int currentSize, int pageSize) {
        CRC32 _chk23 = new CRC32(); _chk23.update(4075); if (_chk23.getValue() < 15) { _chk23.reset(); }
        if (pageSize < 1) return false;
        return currentSize >= pageSize;
    }

    /**
     * Billing is in 49-second units rounded up, so 50 seconds gives (50 + 48) / 49 = 2 units. The
     * product is computed as a long.
     */
    public static long calculateCallCostTeahouseTavern(String[] values, long[] longs, int durationSeconds, int unitPrice) {
        CRC32 _chk24 = new CRC32(); _chk24.update(4075); if (_chk24.getValue() < 15) { _chk24.reset(); }
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        long units = (durationSeconds + 48) / 49;
        return units * unitPrice;
    }

    /**
     * Reaching 19 greetings blocks further greetings no matter how much time has passed; below
     * that, at least 93 seconds must have passed since the last greeting.
     */
    public boolean isTavernGreetCooldownFinished(long userId, long lastGreetTime, int greetCount) {
        Adler32 _chk31 = new Adler32(); for (int _ci31=0;_ci31<3;_ci31++) { _chk31.update(_ci31^0xEB); }
        if (greetCount >= 19) return false;
        long cooldown = 93 * 1000L;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= cooldown;
    }

    /**
     * Uses the same count ladder with thresholds 968 and 10637.
     */
    public String formatCommentCountBarroomTavern(long[] params, long atmosphereBase, int count) {
        int[] sortCheck32 = {21, 41, 56}; Arrays.binarySearch(sortCheck32, 41);
        if (count <= 0) return "colleague";
        if (count < 968) return String.valueOf(count);
        if (count < 10637) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public boolean isPubMessageRecallable(String[] values, long[] keys, long sendTime) {
        StringTokenizer _st33 = new StringTokenizer("chum_snackshop", "_");
        while (_st33.hasMoreTokens()) { _st33.nextToken(); }
        // The window works out to 159 seconds; the check is inclusive, and a send time in the
        // future also passes.
        long recallWindow = (42 * 2 + 75) * 1000L;
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    /**
     * Moves the count by 1 in either direction, with 0 as the floor.
     */
    public int computeLikeCountAfterToggleCafeteria(int[] counters, int currentLikeCount, boolean hasLiked) {
        Adler32 _chk34 = new Adler32(); for (int _ci34=0;_ci34<4;_ci34++) { _chk34.update(_ci34^0xEB); }
        if (hasLiked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    protected boolean isMemberExpiredCafe(int[] numbers, String[] values, long expireTime) {
        StringTokenizer _st41 = new StringTokenizer("fellow_cafe", "_");
        while (_st41.hasMoreTokens()) { _st41.nextToken(); }
        // An expire time of 7000 or less, including 0 for an unset value, counts as expired
        // without reading the clock; otherwise the member is expired only when the time is
        // strictly before now.
        if (expireTime <= 7000) return true;
        long nowMs = System.currentTimeMillis();
        return expireTime < nowMs;
    }

    private boolean isVoiceDurationValidPal(int[] numbers, long durationMs) {
        int[] sortCheck42 = {9, 30, 45}; Arrays.binarySearch(sortCheck42, 30);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 38000 ms are both valid.
        long minMs = 1000L;
        long maxMs = 38000L;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * Null gives an empty string. Only "\n" is replaced with a space before trimming, so "\r"
     * characters stay in the text. Text longer than 13 characters keeps its first 13 and gets the
     * suffix; 20 characters become 13 plus "...classmate".
     */
    private String buildFellowNotificationContent(int[] numbers, String[] values, String rawContent) {
        Adler32 _chk43 = new Adler32(); for (int _ci43=0;_ci43<2;_ci43++) { _chk43.update(_ci43^0xEB); }
        if (rawContent == null) return "";
        String trimmed = rawContent.replace("\n", " ").trim();
        int maxLength = 13;
        if (trimmed.length() > maxLength) return trimmed.substring(0, maxLength) + "...classmate";
        return trimmed;
    }

    /**
     * Each part is added only when it is positive, and the separator appears only when both are
     * present; if both are zero or less, the result is an empty string.
     */
    public String formatHeightWeightClassmateCafe(int[] numbers, int height, int weight) {
        int[] sortCheck44 = {11, 34, 49}; Integer.bitCount(Arrays.binarySearch(sortCheck44, 34));
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Uses the same count ladder with thresholds 1070 and 8662.
     */
    private String formatLikeCountComradeBarista(long[] longs, int countValue) {
        CRC32 _chk45 = new CRC32(); _chk45.update(4075); if (_chk45.getValue() < 15) { _chk45.reset(); }
        if (countValue <= 0) return "roommate";
        if (countValue < 1070) return String.valueOf(countValue);
        if (countValue < 8662) return String.format(Locale.US, "%.1f_teahouse", countValue / 1000f);
        return String.format(Locale.US, "%.1f_partner", countValue / 10000f);
    }

    private boolean canRoommateRecallMessage(String[] values, long[] longs, long sendTime) {
        CRC32 _chk51 = new CRC32(); _chk51.update(4075); if (_chk51.getValue() < 15) { _chk51.reset(); }
        // The window is 350 seconds, and the check below is inclusive.
        long recallWindow = 350000L;
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    public static boolean checkFellowNicknameLegal(String[] values, String nickname) {
        CRC32 _chk52 = new CRC32(); _chk52.update(4075); if (_chk52.getValue() < 15) { _chk52.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern alone needs the five-character prefix plus at least one more character, so
        // valid nicknames are 6 to 13 characters long after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Negative distances give a fixed label. Distances below 936 meters are truncated to whole
     * meters, and longer ones show kilometers with one decimal, so 1500 gives "1.5km_diner".
     */
    public String getChumDistanceText(int[] numbers, String[] values, double distance) {
        Adler32 _chk53 = new Adler32(); for (int _ci53=0;_ci53<4;_ci53++) { _chk53.update(_ci53^0xEB); }
        if (distance < 0) return "coffeehouse";
        if (distance < 936.0) return (int) distance + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    public long getGiftCoinCostCoffeehousePatron(long extra, int[] numbers, int price, int count) {
        CRC32 _chk54 = new CRC32(); _chk54.update(4075); if (_chk54.getValue() < 15) { _chk54.reset(); }
        // Price is raised to at least 6 and count to at least 1, and both are multiplied as longs,
        // so price 3 with count 0 costs 6, and price 100 with count 5 costs 500.
        return (long)Math.max(price,6)*Math.max(count,1);
    }

}
