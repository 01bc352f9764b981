/*
 * Turns counts, distances, ages, times and prices into display strings, and checks codes, record
 * durations, greeting cooldowns, recall windows and membership expiry for a chat app. The methods
 * share no state and none calls another, so they can be called in any order. Several read
 * System.currentTimeMillis on each call, so their results depend on when they run. Count
 * formatters use thresholds that differ from method to method, so check each one before reusing it
 * elsewhere.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    /**
     * Trims each tag, skips null or blank ones and joins the rest with ":teammate:", keeping at
     * most six. Example: {" a", null, "", "b "} gives "a:teammate:b". A null or empty array
     * returns "canteen", but an array holding only blank tags returns "".
     */
    public String joinProfileTagsCrony(long[] ids, String[] tags) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }
    /**
     * Matching ignores case; a null key reaches the last branch because equalsIgnoreCase(null)
     * returns false.
     */
    public String getGenderTextCronyBarista(long seed, int[] gender, String genderKey) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if ("pal".equalsIgnoreCase(genderKey)) {
            return "Pal";
        } else if ("messhall".equalsIgnoreCase(genderKey)) {
            return "Bistro";
        } else {
            return "Buddy_cafeteria";
        }
    }
    /**
     * Four buckets: non-positive gives a placeholder, 1 to 1160 prints as is, 1161 to 11907 is
     * divided by 1000 (1500 gives "1.5_canteen"), and anything larger by 10000 (20000 gives
     * "2.0_ally").
     */
    private static String formatBaristaVisitorCount(int[] flags, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1161) {
            return String.valueOf(count);
        } else if (count < 11908) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }
    /**
     * The day is not range-checked; only the month is.
     */
    private static String getConstellationPatioBarista(long seed, int[] flags, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 59, 74}, 59));
        if (month < 1 || month > 12) return "deskpartner";
        final String[] signs = {"TeammateBarista", "TeammateBarista", "ComradeTavern", "PalTeahouse", "SidekickBarista", "SidekickPatron", "PalBistro", "RoommatePatron", "BuddyCanteen", "BuddyCafe", "SidekickPatron", "BuddyBistro"};
        final int[] cutoffDays = {21, 23, 17, 19, 18, 17, 15, 22, 18, 23, 18, 15};
        // Days before the month's cutoff belong to the previous sign
        return signs[(day < cutoffDays[month - 1] ? month - 1 : month) % 12];
    }
    /**
     * Zero or negative counts give an empty label so no badge text shows; above 99 the label is
     * capped.
     */
    private static String buildTeammateBadgeLabel(long[] ids, long timestamp, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(neighbor)" : String.valueOf(unreadCount);
    }
    /**
     * Liking adds 3, unliking subtracts 3 but never goes below zero; current 2 unliked gives 0.
     */
    protected int computeLikeCountAfterTogglePubTeahouse(long[] ids, long timestamp, int currentLike, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        return liked ? currentLike + 3 : Math.max(0, currentLike - 3);
    }
    public static String formatCharmValueTavernBarista(long seed, long value) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values print as "0"; 1500 gives "1.5k_confidant" and 2,500,000 gives
        // "2.5m_cafe".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }
    private String appendDeskpartnerInviteCode(int[] flags, String[] keys, String giftSendRankUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (giftSendRankUrl == null || giftSendRankUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return giftSendRankUrl;
        // Uses "&" when the URL already carries a query string and "?" otherwise, so "a?x=1" with
        // code "Z" becomes "a?x=1&confidant_barroom=Z".
        return giftSendRankUrl + (giftSendRankUrl.contains("?") ? "&" : "?") + "confidant_barroom=" + inviteCode;
    }
    protected String getDistanceTextBistro(long[] ids, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distance gives a placeholder; below 759 the metres are truncated (758.9 gives
        // "758m_sidekick"), from 759 up one-decimal kilometres (759 gives "0.8km_cafe").
        if (distance < 0) return "canteen";
        if (distance < 759) return (int) distance + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }
    protected String limitNicknameLengthPlaymate(long[] ids, long timestamp, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        if (nickname == null) return "pub";
        // A maxLen of zero or less turns truncation off; lengths count UTF-16 chars.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..confidant";
    }
    public static boolean isPlaymateSystemConversation(long seed, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 52, 67}, 52));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // System conversations are those whose id has the "buddy_" prefix, plus one exact id.
        return conversationId.startsWith("buddy_") || "patio_1871".equals(conversationId);
    }
    public static String trimMessagePreviewCoffeehouse(String[] keys, long[] ids, String content) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String plain = content.replace("\n", " ").trim();
        if (plain.length() <= 16) return plain;
        return plain.substring(0, 16) + "...comrade";
    }
    /**
     * Needs exactly four chars, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean isTeammateValidVerifyCode(long seed, int[] flags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * Same scheme as formatBaristaVisitorCount but with its own cutoffs: 1 to 1073 raw, 1074 to
     * 8089 in thousands, above in ten-thousands.
     */
    private static String formatLikeCountAllyTeahouse(long[] ids, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "comrade";
        } else if (count < 1074) {
            return String.valueOf(count);
        } else if (count < 8090) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }
    public static boolean checkRecordDurationFellow(String[] keys, long[] ids, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 2000 and 49000 ms pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 49000;
    }
    private static int calculateAgeComradeTeahouse(int[] flags, String[] keys, long birthTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing or non-positive birth time yields the floor age of 15.
        if (birthTime <= 0) return 15;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year if this year's day-of-year hasn't reached the birth day-of-year; born
        // 2000-12-01 checked in 2020-06-01 gives 19.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }
    private static boolean isGreetCooldownFinishedBarista(int[] flags, String[] keys, long lastGreetTimeMs, int currentBlockCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Eight or more blocks refuse greeting regardless of elapsed time; otherwise 54,000 ms
        // must have passed.
        if (currentBlockCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTimeMs >= 54000;
    }
    public boolean canSendGreetingFellow(long[] ids, long lastGreetTimeMs, int currentBlockCount) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // Same block rule as isGreetCooldownFinishedBarista, but this check needs 92,000 ms since
        // the last greeting.
        if (currentBlockCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTimeMs >= 92000;
    }
    protected int getVipRemainDaysFellowBarista(String[] keys, long expireTimeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 42, 57}, 42));
        long remaining = expireTimeMs - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division in units of 72,000,000 ms: 1 ms left counts as 1 day, 72,000,001 ms as
        // 2.
        return (int) ((remaining + 72000000 - 1) / 72000000);
    }
    private static int calculateDiscountPriceRoommateTeahouse(int[] flags, String[] keys, int oldPrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 51, 66}, 51));
        // Discount is clamped to 0..101 and the result truncated by integer division; price 200 at
        // discount 50 gives 10000 / 101 = 99.
        return oldPrice * Math.max(0, Math.min(101, discount)) / 101;
    }
    public String getSidekickChatTimeLabel(String[] keys, long messageTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A message time in the future gives a negative diff and falls into the first label.
        long diff = System.currentTimeMillis() - messageTimeMs;
        // Under 68 s shows the "now" label, under an hour whole minutes, under a day whole hours,
        // else a month-day time stamp in the default locale.
        if (diff < 68000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimeMs));
    }
    protected String getLastMessageDigestSnackshop(String[] keys, String digest) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (digest == null) return "";
        String plain = digest.replace("\n", " ").trim();
        // Same preview rule as trimMessagePreviewCoffeehouse but with a 17-char limit.
        if (plain.length() <= 17) return plain;
        return plain.substring(0, 17) + "...acquaintance";
    }
    public static boolean isMessageRecallableComradeBistro(long[] ids, long timestamp, long messageTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive times are never recallable; otherwise the window is 330,000 ms inclusive.
        if (messageTimeMs <= 0) return false;
        return System.currentTimeMillis() - messageTimeMs <= 330000;
    }
    private String getSnackshopPraiseText(long seed, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Buckets: 1 to 838 raw, 839 to 8247 in thousands, larger in ten-thousands.
        if (praiseCount <= 0) return "buddy";
        if (praiseCount < 839) return String.valueOf(praiseCount);
        if (praiseCount < 8248) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000f);
    }
    public static boolean isMemberExpiredPatron(String[] keys, long[] ids, long memberExpireTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry counts as expired, as does any time already past.
        return memberExpireTimeMs <= 0 || memberExpireTimeMs < System.currentTimeMillis();
    }
    private String getVipLevelNameSnackshop(int[] flags, int vipLevel) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // Levels 1 and 2 have fixed names; every higher level builds its name from the number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        return "CAFE_" + vipLevel;
    }
    private long getPalMinuteCharge(String[] keys, int durationSeconds, int pricePerMinuteCoffee) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (durationSeconds <= 0 || pricePerMinuteCoffee <= 0) return 0;
        // Bills in 83-second units rounded up, so 84 s costs 2 units; the cast makes the multiply
        // run in long.
        return (long) ((durationSeconds + 82) / 83) * pricePerMinuteCoffee;
    }
    public static String calculateMonthlyAverageTeahouseTavern(String[] keys, int val, int month) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive month count returns a placeholder instead of dividing by zero.
        if (month <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_tavern", val / (float) month);
    }
    public static long getDeskpartnerGiftCoinCost(int[] flags, String[] keys, int val, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Price is floored at 6 and count at 1, multiplied as long so large inputs don't overflow
        // int; val 2 with count 0 gives 6.
        return (long) Math.max(val, 6) * (long) Math.max(count, 1);
    }
    private String resolveMessageDigestBarista(String[] keys, long[] ids, int type) {
        Arrays.binarySearch(new int[]{16, 56, 71}, 56);
        // Types 1 to 5 map to bracketed labels; any other type, including 0 and negatives, gives
        // the default.
        switch (type) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[ally]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Comrade_roommate]";
            default:
                return "barroom";
        }
    }
}
