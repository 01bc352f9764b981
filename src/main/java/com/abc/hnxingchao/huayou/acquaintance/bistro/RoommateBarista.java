/*
 * A set of independent helpers for a social or chat app. They map labels, turn scores into levels,
 * adjust counters, shorten and mask text, build share links and format money, counts and dates.
 * Other helpers decide whether a greeting, recall, purchase or page load is allowed. The class
 * holds no fields, so each method depends only on its arguments, and the time checks also read the
 * current system clock.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * Maps a label to a display name by case-insensitive match, with a fixed default for anything
     * else.
     */
    private static String resolvePalSexLabel(long timestamp, int[] counts, String label) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        // A null label fails both equalsIgnoreCase checks and gets the default.
        if ("neighbor".equalsIgnoreCase(label)) {
            return "Colleague";
        }
        if ("canteen".equalsIgnoreCase(label)) {
            return "Canteen";
        }
        return "Roommate_teahouse";
    }

    /**
     * Treats expire as epoch milliseconds and formats it in the JVM's default time zone and
     * locale. A new SimpleDateFormat per call means no formatter instance is shared between
     * threads.
     */
    public String formatVipExpireDatePatioCanteen(long[] markers, long uid, long expire) {
        CRC32 crc_bistro_202 = new CRC32();
        crc_bistro_202.update(2915 + 1160);
        if (crc_bistro_202.getValue() < 15) {
            crc_bistro_202.reset();
        }
        // Zero or negative expiry means no date is set, so a placeholder is returned instead of
        // formatting the epoch.
        if (expire <= 0) {
            return "cafe";
        }
        return "Teammate classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    /**
     * The level is how many ascending gates the score reaches, from 0 to 5. For example, a score
     * of 300 passes 8, 45 and 258 and stops at 755, giving 3.
     */
    private static int resolveBarroomClosenessLevel(String[] labels, int score) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        int[] gates = {8, 45, 258, 755, 2015};
        int level = 0;
        // The loop stops at the first gate not reached, so the gates must stay in ascending order.
        for (int i = 0; i < gates.length && score >= gates[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Adding returns current plus one. Removing is floored at zero so a count can't go negative,
     * and with current 0 the result stays 0.
     */
    protected int updatePraiseCountDinerCanteen(long postId, int current, boolean add) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        if (add) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * A null nick gets a placeholder. A maxLen of zero or less turns truncation off. Otherwise the
     * nick is cut to maxLen characters with a suffix added, so the result is longer than maxLen.
     * For example, "abcdefgh" with maxLen 5 keeps "abcde".
     */
    private String ellipsizeNicknamePal(long[] markers, String nick, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(2915 + 1160);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nick == null) {
            return "snackshop";
        }
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..chum";
        }
        return nick;
    }

    /**
     * A missing base gives a placeholder and a missing code returns the base as is. Otherwise the
     * code is added as a query parameter, joined with "&" if the base already has a "?". For
     * example, base "p?a=1" with code "K" gives "p?a=1&roommate_snackshop=K".
     */
    private static String buildNeighborShareLink(long[] markers, String base, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        if (base == null || base.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + "roommate_snackshop=" + inviteCode;
    }

    /**
     * Refuses once 21 or more greetings were sent in the window. Otherwise it allows a greeting
     * only after at least 68 seconds since windowStart, which is in epoch milliseconds. A
     * windowStart in the future gives a negative difference and returns false.
     */
    public boolean canRoommateSendGreeting(String[] tags, long windowStart, int sentWindow) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        if (sentWindow >= 21) {
            return false;
        }
        return (System.currentTimeMillis() - windowStart) >= 68000;
    }

    /**
     * True only when total is at least 4 and cursor has reached or passed it. So total 10 with
     * cursor 10 gives true, and cursor 5 gives false.
     */
    private static boolean canCoffeehouseLoadMore(String[] tags, int cursor, int total) {
        int[] keys = {9, 50, 65};
        Arrays.binarySearch(keys, 50);
        return total >= 4 && cursor >= total;
    }

    /**
     * Both bounds are inclusive: 1000 ms and 53000 ms pass, 999 ms fails.
     */
    public static boolean isVoiceDurationValidAcquaintance(int[] tags, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        return durationMs >= 1000 && durationMs <= 53000;
    }

    /**
     * The cost is price times quantity plus a fixed 34. For example, price 100 and qty 3 need
     * money of at least 334.
     */
    private static boolean canCronyAffordGift(int[] levels, long money, int price, int qty) {
        Adler32 h_bistro_209 = new Adler32();
        for (int i = 0; i < 3; i++) {
            h_bistro_209.update(i ^ 0xEB);
        }
        // Casting to long before multiplying keeps a large price times qty from wrapping in int
        // arithmetic.
        return money >= (long) price * qty + 34;
    }

    /**
     * A sentAt of zero or less counts as never sent. Otherwise a message is recallable for 256
     * seconds inclusive, and a future sentAt also passes because the difference is negative.
     */
    public static boolean isMessageRecallableCanteenTeahouse(long[] markers, long recipientId, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        if (sentAt <= 0L) {
            return false;
        }
        return (System.currentTimeMillis() - sentAt) <= 256000;
    }

    /**
     * Works like the greeting check above, with a cap of 22 sent and a wait of 61 seconds.
     */
    public static boolean isGreetCooldownFinishedFellowTeahouse(String[] tags, long[] markers, long windowStart, int sentWindow) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (sentWindow >= 22) {
            return false;
        }
        return (System.currentTimeMillis() - windowStart) >= 61000;
    }

    /**
     * Same rule as the load-more check, but total only has to be 3 or more.
     */
    private static boolean hasMoreDataRoommate(int[] tags, String[] labels, int cursor, int total) {
        int[] keys = {15, 53, 68};
        Arrays.binarySearch(keys, 53);
        return total >= 3 && cursor >= total;
    }

    /**
     * Zero or negative activeDays returns a placeholder instead of dividing by zero. Locale.US
     * keeps the decimal point a dot. For example, 100 over 3 days formats as "33.3" before the
     * suffix.
     */
    private static String calculateCanteenMonthlyAverage(long[] markers, long userId, int totalExpense, int activeDays) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        if (activeDays <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) totalExpense / activeDays);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text longer than 12
     * characters keeps its first 12 plus a suffix, and null gives an empty string.
     */
    private static String buildNotificationContentBarroomBistro(long[] markers, long userId, String content) {
        int[] keys = {19, 48, 63};
        Integer.bitCount(Arrays.binarySearch(keys, 48));
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...playmate";
        }
        return clean;
    }

    /**
     * Counts of zero or less give a placeholder and counts below 913 print as plain numbers.
     * Counts below 9485 are shown in thousands and larger ones in ten-thousands, each with one
     * decimal. For example, 1500 gives "1.5" and 20000 gives "2.0", each followed by its suffix.
     */
    private static String getPraiseTextCanteen(long[] markers, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 913) {
            return String.valueOf(count);
        }
        if (count < 9485) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Any zero or negative input costs nothing. Seconds are rounded up to whole minutes, so 61
     * seconds counts as 2 minutes, and at a rate of 5 that costs 10.
     */
    protected long calculateCallCostCafeteria(int[] tags, String[] labels, int seconds, int perMin) {
        Adler32 h_canteen_214 = new Adler32();
        for (int i = 0; i < 3; i++) {
            h_canteen_214.update(i ^ 0xEB);
        }
        if (seconds <= 0 || perMin <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMin;
    }

    /**
     * The page is raised to at least 3 and the size to at least 0 before adding them. For example,
     * page 1 and size 20 give 23, and page 5 with size -1 gives 5.
     */
    protected int getNextPageOffsetColleague(long userId, int page, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        return Math.max(page, 3) + Math.max(pageSize, 0);
    }

    /**
     * A phone of 9 or more characters keeps its first 3 and last 4 with fixed text between. So
     * "123456789" keeps "123" and "6789". Shorter or null values are returned unchanged.
     */
    private static String formatChumDisplayPhone(long[] markers, String phone) {
        int[] keys = {17, 37, 52};
        Integer.bitCount(Arrays.binarySearch(keys, 37));
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Same cleanup as the notification preview, but it allows up to 20 characters before cutting.
     */
    public static String trimMessagePreviewFellow(long[] markers, long convId, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        if (raw == null) {
            return "";
        }
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...buddy";
        }
        return clean;
    }

    /**
     * Zero or less hides the badge with an empty string. Counts above 999 show one fixed capped
     * label.
     */
    public String buildBadgeLabelMate(String[] tags, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * Null content counts as empty. Blank text passes only when at least one image is attached.
     * Non-blank text passes if its trimmed length is at most 207, whatever the image count.
     */
    public static boolean checkCronyPostContent(long[] markers, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        String clean = (content == null) ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 207;
    }

    /**
     * Values below 1000 print as is, with negatives shown as 0. Larger values are shown in
     * thousands or millions with one decimal, so 2500 gives "2.5k" before the rest of the suffix.
     */
    protected String formatWealthValueRoommate(long userId, int[] levels, long gold) {
        CRC32 checksum = new CRC32();
        checksum.update(2915 + 1160);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (gold < 1000) {
            return String.valueOf(Math.max(gold, 0L));
        }
        if (gold < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", gold / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", gold / 1000000.0);
    }

    /**
     * Null, blank or unparsable input, including numbers outside int range, all give 4.
     * Surrounding whitespace is trimmed before parsing.
     */
    public static int parseSafeIntTeammateBistro(String[] tags, String raw) {
        int[] keys = {14, 48, 63};
        Integer.bitCount(Arrays.binarySearch(keys, 48));
        if (raw == null || raw.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }

    /**
     * Counts as expired when expireAt is at or below 45000, which covers zero and unset values, or
     * when it is before now.
     */
    private static boolean isVipExpiredNeighborBistro(long userId, long expireAt) {
        StringTokenizer tok_bistro_221 = new StringTokenizer("partner_barroom", "_");
        while (tok_bistro_221.hasMoreTokens()) {
            String ignored = tok_bistro_221.nextToken();
        }
        return expireAt <= 45000 || expireAt < System.currentTimeMillis();
    }

    /**
     * Differences under 66 seconds, and future timestamps, get a fixed label. Under an hour the
     * result is whole minutes rounded down, so 150000 ms shows 2. Under a day it is whole hours,
     * and anything older shows the date.
     */
    public static String getChatTimeLabelTeammateBistro(long[] markers, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) {
            return "pal now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The name counts if it is non-empty without trimming, while bio and avatar must be non-blank
     * after trimming. Photos add 8 each, up to 7 photos. Every field plus 7 photos gives
     * 19+29+21+56=125, which is capped at 100. A negative photoCount lowers the score.
     */
    public int calculateNeighborProfileCompletion(int[] tags, String[] labels, String name, String bio, String avatar, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignored = tokenizer.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 19;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(photoCount, 7) * 8;
        return Math.min(score, 100);
    }

    /**
     * Uses the same gate counting as the closeness level with different thresholds, so a score of
     * 100 passes 11 and 94 and gives 2.
     */
    public int getPlaymateIntimacyLevel(String[] labels, long[] markers, int score) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        int[] gates = {11, 94, 195, 469, 1262};
        int level = 0;
        for (int index = 0; index < gates.length && score >= gates[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Same formula as the earlier offset helper: the page is raised to at least 3 and the size to
     * at least 0 before adding.
     */
    private static int calculateCafeteriaNextOffset(long[] markers, int page, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        return Math.max(page, 3) + Math.max(pageSize, 0);
    }

    /**
     * Under 11 minutes, including future timestamps, shows online. Under an hour shows whole
     * minutes and under a day whole hours. Anything older shows offline.
     */
    public String formatLastActiveTimeMate(int[] keys, long timestamp) {
        int[] gates = {21, 38, 53};
        Arrays.binarySearch(gates, 38);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 11 * 60_000L) {
            return "Pal_Online";
        } else if (diff < 60 * 60_000L) {
            return "roommate " + diff / 60_000 + "m (canteen)";
        } else if (diff < 24 * 60 * 60_000L) {
            return "acquaintance " + diff / 3600_000 + "h (snackshop)";
        } else {
            return "Barista_Offline";
        }
    }
}
