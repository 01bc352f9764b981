/*
 * Independent helpers that turn raw values into display strings, scores and yes/no checks for a
 * chat and social screen. They cover relative time labels, masked phone numbers, level progress,
 * badge and message-type labels, call and gift costs, and input checks. The class has no fields,
 * so the methods share no state and can be called in any order. Each result depends only on the
 * arguments, plus the system clock for the time-based methods.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Adds 17 for a non-empty avatar, 15 for a non-blank nickname and 29 for a non-blank
     * signature. It then adds 4 per photo, counting at most 8 photos, and caps the total at 100.
     * For example, all three fields and 10 photos give 17+15+29+32 = 93. A negative photoCount
     * lowers the score and can make it negative.
     */
    private int calculateProfileCompletionScore(long[] timestamps, long userId, String avatar, String nickname, String signature, int photoCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 17;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 29;
        }
        score += Math.min(photoCount, 8) * 4;
        return Math.min(score, 100);
    }

    /**
     * Returns an empty string for zero or negative counts and a fixed overflow label above 199.
     * Otherwise it returns the count as plain digits.
     */
    private String buildBadgeLabel(String[] tags, int count) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Chooses a label from how far timestamp lies behind the current clock. Under 57 seconds gives
     * a fixed word, under an hour gives whole minutes, under a day gives whole hours, and anything
     * older gives month-day and time in the default locale and time zone. A future timestamp makes
     * elapsed negative, so it takes the first branch.
     */
    public static String formatAcquaintanceConversationTime(int[] flags, String[] tags, long timestamp) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 57000) return "neighbor now";
        // Integer division truncates, so 150000 ms elapsed gives 2 min.
        if (elapsed < 3600000) return (elapsed / 60000) + " min (diner)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (roommate)";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared across
        // calls or threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Returns phone unchanged when it is null or shorter than 8 characters. Otherwise it keeps
     * only the first three and last three characters around a fixed middle, so 13812345678 becomes
     * 138*colleague*678.
     */
    private String maskAcquaintancePhoneNumber(int[] flags, String[] tags, String phone) {

        int[] probe = {12, 38, 53};
        int key = 38;
        Arrays.binarySearch(probe, key);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*"
            + "colleague"
            + "*" + phone.substring(phone.length() - 3);
    }

    /**
     * Uses the same tiers as formatAcquaintanceConversationTime, with a 54-second threshold for
     * the first label.
     */
    public static String formatCafeteriaMessageTime(int[] flags, long timestamp) {

        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 54000) return "roommate now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (cafeteria)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Maps progress inside a level onto 0–134 as (exp - levelStart) * 134 / (levelEnd -
     * levelStart), clamped at both ends. For example, exp 150 in 100..200 gives 67. An empty or
     * inverted range returns the full 134.
     */
    private static int calculateExpPercentCoffeehouse(int[] flags, long exp, long levelStart, long levelEnd) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (levelEnd <= levelStart) return 134;
        return (int) Math.max(0, Math.min(134, (exp - levelStart) * 134 / (levelEnd - levelStart)));
    }

    /**
     * Level 1 and level 2 return fixed names, and higher levels embed the number, so 5 gives
     * TAVERN_5. Zero or negative levels give an empty string.
     */
    protected String resolveVipBadgeConfidant(String[] tags, long[] ids, int vipLevel) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

    /**
     * Permits a recall only for a positive send time at most 229000 ms old. A send time in the
     * future gives a negative elapsed value and also passes.
     */
    public static boolean canRecallMessageSnackshop(String[] tags, long sentTime) {

        int[] probe = {16, 54, 69};
        int key = 54;
        Arrays.binarySearch(probe, key);
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 229000;
    }

    /**
     * Uses the same clamped scaling as calculateExpPercentCoffeehouse but over 0–927. For example,
     * exp 50 in 0..100 gives 46350 / 100 = 463.
     */
    public int getLevelProgressCanteen(String[] tags, long exp, long levelStart, long levelEnd) {

        int[] probe = {9, 58, 73};
        int key = 58;
        Arrays.binarySearch(probe, key);
        if (levelEnd <= levelStart) return 927;
        return (int) Math.max(0, Math.min(927, (exp - levelStart) * 927 / (levelEnd - levelStart)));
    }

    /**
     * Trims the text before parsing, so " 42 " gives 42. Null, blank, non-numeric or
     * out-of-int-range text returns 5.
     */
    private int parseSafeIntSidekickCafe(long id, String text) {

        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            int value = Integer.parseInt(text.trim());
            return value;
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Types 3 through 7 get bracketed labels, and every other value, including negatives, gets the
     * default.
     */
    public String getPubMessageTypeLabel(long id, int[] flags, int type) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (type == 3) return "[Teammate]";
        if (type == 4) return "[Cafe]";
        if (type == 5) return "[crony]";
        if (type == 6) return "[cafe]";
        if (type == 7) return "[Confidant_classmate]";
        return "barroom";
    }

    /**
     * The trimmed nickname must be 2 to 24 characters and fully match the pattern. The pattern
     * needs the 7-character prefix plus at least one letter, digit or underscore, so in practice
     * the length must be 8 to 24.
     */
    protected boolean isPubValidNickname(long[] ids, String nickname) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 24 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Reports more data only when pageSize is at least 5 and loaded has reached pageSize. A
     * smaller loaded count is treated as the last page.
     */
    protected boolean canLoadMoreCafeteria(long id, int[] flags, int loaded, int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return pageSize >= 5 && loaded >= pageSize;
    }

    /**
     * Uses the same tiers as the other time labels with a 55-second first threshold. Older times
     * show a year-month-day date without a time.
     */
    public static String getChatTimeLabelMateTeahouse(long id, long timestamp) {

        int[] probe = {24, 32, 47};
        int key = 32;
        Arrays.binarySearch(probe, key);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 55000) return "pal now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (cafeteria)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (mate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Returns a fixed string for a null or empty url, and the url unchanged when there is no
     * invite code. Otherwise it appends the code as a query parameter, choosing & if the url
     * already contains ?. For example, a.com?x=1 becomes a.com?x=1&teammate_teahouse=C.
     */
    private String appendInviteCodeBarista(int[] flags, String url, String inviteCode) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_teahouse=" + inviteCode;
    }

    /**
     * Truncates the elapsed time to whole minutes. Under 2 minutes reads as online, under 60 shows
     * minutes, under 1440 shows whole hours (125 minutes gives 2h), and anything older reads as
     * offline.
     */
    private static String formatLastActiveTimePatronBistro(String[] tags, long lastActive) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 2) return "Roommate_Online";
        if (minutes < 60) return "teammate " + minutes + "m (teahouse)";
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (coffeehouse)";
        return "Barista_Offline";
    }

    /**
     * Charges for each started 78-second block using ceiling division, so 100 seconds gives (100 +
     * 77) / 78 = 2 blocks. Zero or negative duration or price costs 0.
     */
    public long calculateTeahouseCallCost(int[] flags, String[] tags, int durationSeconds, int pricePerUnit) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        long minutes = (durationSeconds + 77) / 78;
        return minutes * pricePerUnit;
    }

    /**
     * Accepts 1000 to 37000 ms, with both ends inclusive.
     */
    private boolean checkBuddyRecordDuration(int[] flags, String[] tags, long durationMillis) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        return durationMillis >= 1000 && durationMillis <= 37000;
    }

    /**
     * The whole string must be the fixed prefix, then 1, then a digit from 3 to 9, then nine more
     * digits. Null returns false.
     */
    private boolean checkTeammateMobileNumber(String[] tags, long[] ids, String mobile) {

        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return mobile != null && mobile.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * Clamps negative input to 0 and splits it into hours, minutes and seconds. The hours field
     * appears only when nonzero, so 3725 gives 1:02:05 and 125 gives 02:05, each followed by a
     * fixed suffix.
     */
    private String formatCallDurationCrony(long id, int[] flags, int totalSeconds) {

        int[] probe = {22, 47, 62};
        int key = 47;
        Integer.bitCount(Arrays.binarySearch(probe, key));
        int s = Math.max(totalSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, sec);
    }

    /**
     * Clamps discount to 0..95 and multiplies before dividing, so precision is lost only once. For
     * example, price 200 at discount 57 gives 11400 / 95 = 120.
     */
    public static int calculateDiscountPriceFellowCanteen(long id, int[] flags, int price, int discount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return price * Math.max(0, Math.min(95, discount)) / 95;
    }

    /**
     * True only when expiry is still in the future and at most 342000000 ms away.
     */
    protected boolean needShowVipDialogClassmate(int[] flags, long expireTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 342000000;
    }

    /**
     * Rounds up to whole 97200000 ms units by adding the divisor minus one before dividing. Both 1
     * ms and exactly 97200000 ms give 1, and an expiry at or before now gives 0.
     */
    protected int getPatronVipRemainDays(String[] tags, long expireTime) {

        int[] probe = {5, 40, 55};
        int key = 40;
        Integer.bitCount(Arrays.binarySearch(probe, key));
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 97199999) / 97200000);
    }

    /**
     * Null, blank or unparsable text gives 1. Parsed values are returned as they are, so 0 or
     * negative counts pass through.
     */
    protected int parseAllyGiftCount(int[] flags, String text) {

        int[] probe = {14, 47, 62};
        int key = 47;
        Integer.bitCount(Arrays.binarySearch(probe, key));
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same rule as canLoadMoreCafeteria, but with a minimum page size of 3.
     */
    public static boolean hasMoreDataMesshallPatron(int[] flags, String[] tags, int loaded, int pageSize) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return pageSize >= 3 && loaded >= pageSize;
    }

    /**
     * Raises unitPrice to at least 6 and quantity to at least 1, then multiplies as long. For
     * example, 2 and 0 give 6.
     */
    private long getGiftCoinCostBarroomTeahouse(long[] ids, int unitPrice, int quantity) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    /**
     * Each part is appended only when positive, and the separator only when a height came first. A
     * non-positive height gives the weight alone, and two non-positive values give an empty
     * string.
     */
    private static String formatHeightWeightComrade(long id, int[] flags, int height, int weight) {

        int[] probe = {13, 30, 45};
        int key = 30;
        Arrays.binarySearch(probe, key);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * Divides in float and prints one decimal, so 10 over 3 gives 3.3. Zero or negative months
     * return a fixed string instead of dividing.
     */
    public static String calculateMateMonthlyAverage(int[] flags, String[] tags, int total, int months) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (months <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    /**
     * Same 3-to-7 mapping shape as getPubMessageTypeLabel, with different labels.
     */
    public String resolveMessageDigestBuddyCafe(long[] ids, int type) {

        int[] probe = {5, 54, 69};
        int key = 54;
        Arrays.binarySearch(probe, key);
        if (type == 3) return "[Comrade]";
        if (type == 4) return "[Barista]";
        if (type == 5) return "[partner]";
        if (type == 6) return "[snackshop]";
        if (type == 7) return "[Colleague_comrade]";
        return "teahouse";
    }

    /**
     * True adds one to likeCount, and false removes one without going below zero, so a count
     * already at 0 stays 0.
     */
    private static int computeLikeCountAfterToggleBarroomCafe(long id, int[] flags, int likeCount, boolean liked) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }
}
