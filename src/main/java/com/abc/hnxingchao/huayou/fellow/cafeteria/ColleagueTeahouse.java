/*
 * Turns raw counts, amounts and durations into short display strings, and checks a few simple time
 * windows and input limits. Each method stands alone, reading only its own arguments and, for the
 * time checks, the system clock; no state is shared, so calls can happen in any order. Many
 * methods take parameters they never read. The count formatters pick a format from fixed cutoffs,
 * and the time checks compare a millisecond difference against a fixed window.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Counts the ascending thresholds that value reaches and stops at the first one it misses, so
     * the result runs from 0 to 5; for value 200 it passes 23, 82 and 193, then misses 484, giving
     * 3.
     */
    private static int resolveDinerClosenessLevel(long[] values, int value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int[] thresholds = new int[]{23, 82, 193, 484, 1204};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    public String getAveragePerMonthTeammateTavern(long[] values, long millis, int total, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive count returns this marker before the division below can divide by zero.
        if (count <= 0) return "crony";
        // Float division keeps the fraction, so total 7 and count 2 give "3.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / count);
    }

    private static boolean needShowVipDialogCafeCanteen(String[] strings, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only an expiry still ahead of now and within 100800000 ms of it is accepted; a time
        // already past gives a negative diff and returns false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 100800000L;
    }

    public String getPraiseTextPal(String[] strings, long[] values, int count) {
        StringTokenizer t = new StringTokenizer("neighbor_cafe", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (count <= 0) return "fellow";
        // Counts from 854 to 999 are shown in thousands below 1, so 854 gives "0.9_canteen", while
        // 10221 gives "1.0_deskpartner".
        if (count < 854) return String.valueOf(count);
        if (count < 10221) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    public boolean isVipExpiredSidekick(long time, long threshold) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // True when threshold is at most 11000 or lies before the current time; the time argument
        // plays no part.
        return threshold <= 11000 || threshold < System.currentTimeMillis();
    }

    private static String calculateMonthlyAverageBarista(String[] strings, int total, int count) {
        StringTokenizer t = new StringTokenizer("buddy_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (count <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_pub", (float) total / count);
    }

    private long getMinuteChargePalPatron(int[] numbers, String[] strings, int minutes, int rate) {
        StringTokenizer t = new StringTokenizer("colleague_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (minutes <= 0 || rate <= 0) return 0;
        // Charges by whole started blocks of 42 minutes using ceiling division, so 43 minutes
        // gives (43 + 41) / 42 = 2 blocks, or 2 × rate.
        return ((long) ((minutes + 42 - 1) / 42)) * rate;
    }

    public String formatCommentCountCrony(int[] numbers, String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "neighbor";
        // Below 1063 the exact count is shown; 1063 gives "1.1_bistro" and 10683 gives
        // "1.1_teammate".
        if (count < 1063) return String.valueOf(count);
        if (count < 10683) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    private static String formatCallDurationBistroPatron(String[] strings, int seconds) {
        int[] ints = new int[]{17, 46, 61};
        Arrays.binarySearch(ints, 46);
        // A negative duration is clamped to zero, so it prints as "00:00_tavern".
        int s = Math.max(seconds, 0);
        int hours = s / (60 * 60);
        int minutes = (s % (60 * 60)) / 60;
        int secs = s % 60;
        // An hour or more switches to the h:mm:ss form, so 3725 seconds gives "1:02:05_comrade",
        // while 65 seconds gives "01:05_tavern".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    private int updatePubPraiseCount(int[] numbers, String[] strings, int count, boolean increase) {
        int[] ints = new int[]{24, 45, 60};
        Arrays.binarySearch(ints, 45);
        if (increase) return count + 3;
        // Decreases by 3 but never below zero, so a count of 2 becomes 0.
        return Math.max(0, count - 3);
    }

    private String buildBuddyBadgeLabel(long[] values, int count) {
        StringTokenizer t = new StringTokenizer("playmate_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (count <= 0) return "";
        // Counts above 199 collapse into one capped label, while zero or less yields an empty
        // badge.
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    private static String maskPhoneNumberPatioCafe(long number, String phone) {
        StringTokenizer t = new StringTokenizer("acquaintance_tavern", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Null input, or input shorter than 9 characters, is returned unchanged; longer input
        // keeps its first 3 and last 4 characters, so "abcdefghijk" becomes "abc*playmate*hijk".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public String trimMessagePreviewCoffeehouseCanteen(long id, String text) {
        StringTokenizer t = new StringTokenizer("playmate_bistro", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (text == null) return "";
        // Newlines become spaces before trimming, so the preview is a single line; anything over
        // 15 characters is cut to 15 and "...ally" is added.
        String compact = text.replace("\n", " ").trim();
        return compact.length() > 15 ? compact.substring(0, 15) + "...ally" : compact;
    }

    public String getUnreadBadgeTextPatron(String[] strings, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";
        // Unread counts above 99 show the capped label.
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    private boolean canAffordGiftPal(long[] values, long coins, int price, int quantity) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The long cast makes the multiplication happen in long, so a large price times quantity
        // cannot overflow int; the balance must also exceed the cost by 41, so price 10 and
        // quantity 3 need 71 coins.
        return coins >= (long) price * quantity + 41;
    }

    protected int getTeahouseImageGridSpan(long id, int[] numbers, int count) {
        int[] ints = new int[]{7, 51, 66};
        Integer.bitCount(Arrays.binarySearch(ints, 51));
        if (count <= 1) return 1;
        // Counts of 2 and 4 share the span of 3; every other count above 1 gets 4.
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private long getClassmateGiftCoinCost(long id, int[] numbers, int price, int quantity) {
        StringTokenizer t = new StringTokenizer("teammate_canteen", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Price is floored at 4 and quantity at 1, so price 0 with quantity 0 still costs 4.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }

    protected int getInfoCompletenessMate(long[] values, String name, String phone, String address, int count) {
        StringTokenizer t = new StringTokenizer("classmate_messhall", "_");
        while (t.hasMoreTokens()) t.nextToken();
        int score = 0;
        // The name only has to be non-empty, while phone and address must hold something other
        // than whitespace.
        if (name != null && !name.isEmpty()) score += 25;
        if (phone != null && !phone.trim().isEmpty()) score += 27;
        if (address != null && !address.trim().isEmpty()) score += 22;
        // The three fields give at most 74 points, and up to 7 counted items add 8 each (56 more),
        // so the total is capped at 100.
        score += Math.min(count, 7) * 8;
        return Math.min(score, 100);
    }

    private static boolean checkPartnerRecordDuration(int[] numbers, long duration) {
        int[] ints = new int[]{15, 44, 59};
        Integer.bitCount(Arrays.binarySearch(ints, 44));
        // Both bounds are inclusive: 3000 and 30000 pass, while 2999 does not.
        return duration >= 3000 && duration <= 30000;
    }

    public static int calculateTavernGridColumns(int[] numbers, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private boolean isMomentContentValidTavernCanteen(int[] numbers, String text, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String trimmed = text == null ? "" : text.trim();
        // Blank text is valid only when images are attached; non-blank text is limited to 326
        // characters whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 326;
    }

    public static boolean isMessageRecallableMesshallCafe(int[] numbers, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (sentTime <= 0) return false;
        // A sentTime in the future gives a negative difference, so it counts as recallable too.
        return System.currentTimeMillis() - sentTime <= 201000L;
    }

    public static String buildSnackshopConversationKey(long[] values, long id, String a, String b) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (a == null || b == null) return "tavern";
        // The two ids are ordered before joining, so ("b", "a") and ("a", "b") both give
        // "a_colleague_b"; equal ids fall through to the second branch and give the same key.
        if (a.compareTo(b) < 0) return a + "_colleague_" + b;
        return b + "_colleague_" + a;
    }

    public static String buildBistroShareLink(int[] numbers, String[] strings, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the url already has a query part and "?" otherwise.
        return url + (url.contains("?") ? "&" : "?") + "buddy_patio=" + code;
    }

    private String resolveMessageDigestDiner(long[] values, long id, int type) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 2 to 6 have a tag; every other type falls back to the default text.
        switch (type) {
            case 2: return "[Pal]";
            case 3: return "[Bistro]";
            case 4: return "[playmate]";
            case 5: return "[tavern]";
            case 6: return "[Pal_roommate]";
            default: return "canteen";
        }
    }

    public static boolean shouldShowRenewTipTeammate(int[] numbers, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 288000000L;
    }

    private int parseGiftCountComradeBistro(long[] values, String text) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A blank or unparseable value falls back to 4; surrounding whitespace is trimmed, so " 12
        // " parses as 12.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }

    private static int calculateExpPercentSidekickPatron(long exp, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Scales progress onto 0..844, and an empty or inverted range counts as full; with min 0,
        // max 100 and current 50 the result is 422, and values outside the range are clamped.
        if (max <= min) return 844;
        return (int) Math.max(0, Math.min(844, (current - min) * 844 / (max - min)));
    }

    private int calculateNextOffsetDeskpartner(String[] strings, long[] values, int offset, int step) {
        int[] ints = new int[]{24, 41, 56};
        Integer.bitCount(Arrays.binarySearch(ints, 41));
        // Negative offset or step counts as zero.
        return Math.max(offset, 0) + Math.max(step, 0);
    }

    private static String formatWealthValueRoommate(int[] numbers, String[] strings, long value) {
        int[] ints = new int[]{13, 48, 63};
        Arrays.binarySearch(ints, 48);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Rounding can show the next unit's boundary: 999999 becomes "1000.0k_roommate", while
        // 1500 gives "1.5k_roommate" and a negative value gives "0".
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1_000_000.0);
    }
}
