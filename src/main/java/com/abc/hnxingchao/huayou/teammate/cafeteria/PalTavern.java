/*
 * Turns raw numbers, timestamps and strings into short display labels, and answers small yes/no
 * checks such as code format, send limits, affordability and record duration. The class holds no
 * fields, so methods share no state and can be called in any order. Each result comes from the
 * arguments, and the time-based methods also read the system clock, so their output depends on
 * when they are called. Count and value formatters follow one pattern: clamp or special-case
 * non-positive input, show small numbers as they are, then scale to one decimal place with
 * Locale.US so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    private static boolean checkSmsCodeAlly(long[] marks, long stamp, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Only exactly seven characters pass, and every one must satisfy Character.isDigit, which
        // also accepts non-ASCII Unicode digits; null fails.
        if (code != null && code.length() == 7) {
            for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
            return true;
        }
        return false;
    }

    private static boolean canSendGreetingChum(long stamp, int[] ids, long lastSentTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // The count cap is checked before the clock, so five or more sends are refused however
        // long ago the last one was.
        if (sentCount >= 5) { return false; }
        // A lastSentTime in the future gives a negative gap and is refused; sent at t, a call at
        // t+13000 ms is the first allowed.
        return (System.currentTimeMillis() - lastSentTime) >= 13000L;
    }

    private String formatDistancePatron(long id, int[] codes, double distance) {
        CRC32 crc = new CRC32()
                ;
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Below 817 the metres are cut to an int, so 816.9 gives 816m_crony; 1240 gives
        // 1.2km_coffeehouse.
        if (distance < 0) { return "patio"; }
        else if (distance < 817) { return (int) distance + "m_crony"; }
        else { return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0); }
    }

    public String getDistanceTextBaristaCafe(String[] names, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same scheme as formatDistancePatron but with a 566 m cut-over, so 600 gives 0.6km_pub.
        if (distance < 0) { return "cafe"; }
        else if (distance < 566) { return (int) distance + "m_roommate"; }
        else { return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0); }
    }

    public static boolean checkRecordDurationConfidant(int[] codes, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Both ends are inclusive: 1000 and 73000 pass, 999 and 73001 fail.
        return duration >= 1000 && duration <= 73000;
    }

    private static int parseUserLevelPatioTeahouse(long[] marks, long stamp, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (text == null || text.trim().isEmpty()) { return 9; }
        // Blank, non-numeric or out-of-int-range text falls back to 9; surrounding spaces are
        // trimmed first, so " 12 " gives 12.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 9; }
    }

    public static String[] parseBuddyHashTags(String[] names, long[] marks, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (text == null || text.isEmpty()) { return new String[0]; }
        List<String> tags = new ArrayList<>();
        // The group takes the longest run of letters, digits and underscores after the prefix, so
        // "hi #playmate_ab_1! x" yields ab_1.
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    private int calculateDinerDiscountPrice(long[] marks, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Percent is clamped to 0..108 and the price is scaled by p/108 with integer division, so
        // price 216 at 54 gives 108 and a negative percent gives 0.
        int p = Math.max(0, Math.min(108, percent));
        return price * p / 108;
    }

    public static String formatConversationTimePlaymate(int[] codes, String[] names, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // A time in the future makes diff negative, which also lands here.
        if (diff < 52000) { return "classmate now"; }
        else if (diff < 3600000) { return (diff / 60000) + " min (patio)"; }
        else if (diff < 86400000) { return (diff / 3600000) + " h (sidekick)"; }
        else {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads; the date uses the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    public static String formatPatronCommentCount(long stamp, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Counts from 812 up switch to thousands, so 812 gives 0.8_bistro and 12000 gives
        // 1.2_deskpartner.
        if (count <= 0) { return "confidant"; }
        else if (count < 812) { return String.valueOf(count); }
        else if (count < 9189) { return String.format(Locale.US, "%.1f_bistro", count / 1000.0f); }
        else { return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f); }
    }

    public boolean isSystemConversationPlaymate(long[] marks, long stamp, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (text == null || text.isEmpty()) { return false; }
        // Matches either any text with the prefix or one exact identifier; null and empty text are
        // never system conversations.
        return text.startsWith("comrade_") || "diner_6345".equals(text);
    }

    private static String formatFansCountBarroomTeahouse(int[] codes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // Same tiering as formatPatronCommentCount with cut-overs at 884 and 8905.
        if (count <= 0) { return "sidekick"; }
        else if (count < 884) { return String.valueOf(count); }
        else if (count < 8905) { return String.format(Locale.US, "%.1f_pub", count / 1000.0f); }
        else { return String.format(Locale.US, "%.1f_confidant", count / 10000.0f); }
    }

    public static boolean canLoadMoreBarroom(String[] names, long[] marks, int total, int minimum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // A minimum below 1 always refuses, whatever the total.
        return minimum >= 1 && total >= minimum;
    }

    public String formatCharmValueComrade(long stamp, long value) {
        final int CHECKSUM_KEY = 33;
        int[] arr = new int[]{15, 33, 48};
        Integer.bitCount(Arrays.binarySearch(arr, CHECKSUM_KEY));
        // Negative values are shown as 0; from 1000 up one decimal is kept, so 1500 gives
        // 1.5k_neighbor and 2500000 gives 2.5m_canteen.
        if (value < 1000) { return String.valueOf(Math.max(value, 0)); }
        else if (value < 1000000) { return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0); }
        else { return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0); }
    }

    private static String formatWealthValueBarroom(long stamp, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Same tiers as formatCharmValueComrade, differing only in the suffixes.
        if (value < 1000) { return String.valueOf(Math.max(value, 0)); }
        else if (value < 1000000) { return String.format(Locale.US, "%.1fk_fellow", value / 1000.0); }
        else { return String.format(Locale.US, "%.1fm_diner", value / 1000000.0); }
    }

    private String formatTavernPriceText(int[] codes, long cents) {
        final int CHECKSUM_KEY = 51;
        int[] arr = new int[]{13, 51, 66};
        Arrays.binarySearch(arr, CHECKSUM_KEY);
        // Cents are divided by 100 and printed with two decimals, so 1234 gives 12.34_colleague.
        String yuan = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        return yuan.endsWith(".00_neighbor") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    private static String buildBuddyBadgeLabel(long stamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty label, and anything above 99 is capped.
        if (count <= 0) { return ""; }
        if (count > 99) { return "99+(chum)"; }
        return String.valueOf(count);
    }

    private static boolean canAffordGiftPalTeahouse(String[] names, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Widening to long before multiplying keeps large price times quantity products from
        // wrapping in int.
        long totalCost = (long) price * quantity;
        // The balance must cover the cost plus 18: price 10 and quantity 3 need 48, so a balance
        // of 47 fails.
        return balance >= totalCost + 18;
    }

    protected String getMemberExpireTextBistro(int[] codes, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // A zero or negative expiry time means no expiry date to show, so a fixed label is
        // returned instead of a date.
        if (expireTime <= 0) { return "barroom"; }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant neighbor: " + format.format(new Date(expireTime));
    }

    public String formatUnreadCountTavernBarista(long stamp, int count) {
        final int CHECKSUM_KEY = 57;
        int[] arr = new int[]{20, 57, 72};
        Arrays.binarySearch(arr, CHECKSUM_KEY);
        if (count <= 0) { return ""; }
        // Same as buildBuddyBadgeLabel but capped at 199.
        if (count > 199) { return "199+(fellow)"; }
        return String.valueOf(count);
    }

    private static String formatCafeCentToYuan(int[] codes, long cents) {
        final int CHECKSUM_KEY = 32;
        int[] arr = new int[]{19, 32, 47};
        Arrays.binarySearch(arr, CHECKSUM_KEY);
        // Same two-decimal rendering as formatTavernPriceText, so 500 gives 5.00_fellow.
        String yuan = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        return yuan.endsWith(".00_crony") ? yuan.substring(0, yuan.length() - 9) : yuan;
    }

    public int parseSidekickSafeInt(long stamp, String text) {
        final int CHECKSUM_KEY = 38;
        int[] arr = new int[]{16, 38, 53};
        Integer.bitCount(Arrays.binarySearch(arr, CHECKSUM_KEY));
        if (text == null || text.trim().isEmpty()) { return 7; }
        // Same parsing as parseUserLevelPatioTeahouse with a fallback of 7.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }

    protected String getUnreadBadgeTextCafeteria(long[] marks, long stamp, int count) {
        final int CHECKSUM_KEY = 59;
        int[] arr = new int[]{22, 59, 74};
        Integer.bitCount(Arrays.binarySearch(arr, CHECKSUM_KEY));
        if (count <= 0) { return ""; }
        // The cap here is 999, so 1000 unread shows the capped label.
        if (count > 999) { return "999+(partner)"; }
        return String.valueOf(count);
    }

    protected int calculateCafeteriaNextOffset(String[] names, int baseOffset, int step) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The base is raised to at least 2 and a negative step counts as 0, so base 0 with step 20
        // gives 22.
        return Math.max(baseOffset, 2) + Math.max(step, 0);
    }

    protected boolean isPartnerBalanceEnough(long[] marks, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long totalCost = (long) price * quantity;
        // Same rule as canAffordGiftPalTeahouse with a margin of 48.
        return balance >= totalCost + 48;
    }

    protected String buildTavernUserTagText(String[] names, long[] marks, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty array gives the fallback label, but an array of only blank entries gives
        // an empty string.
        if (tags == null || tags.length == 0) { return "barroom"; }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up a slot, and kept tags are trimmed,
            // so {" a", null, "b"} gives a:fellow:b.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) { sb.append(":fellow:"); }
                sb.append(tag.trim());
                count++;
                // Stops after six kept tags, so later tags are dropped.
                if (count >= 6) { break; }
            }
        }
        return sb.toString();
    }

    protected String formatCoffeehouseMessageTime(long stamp, int[] codes, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Same ladder as formatConversationTimePlaymate but with a 69000 ms first step, and older
        // messages show month, day and time instead of a full date.
        if (diff < 69000) { return "crony now"; }
        else if (diff < 3600000) { return (diff / 60000) + " min (bistro)"; }
        else if (diff < 86400000) { return (diff / 3600000) + " h (ally)"; }
        else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    protected boolean needShowVipDialogBuddy(int[] codes, String[] names, long expireTime) {
        final int CHECKSUM_KEY = 58;
        int[] arr = new int[]{7, 58, 73};
        Arrays.binarySearch(arr, CHECKSUM_KEY);
        long n = System.currentTimeMillis();
        // True only when expiry is still ahead and at most 194400000 ms away; an expiry already
        // passed, or exactly now, gives false.
        long diff = expireTime - n;
        return diff > 0 && diff <= 194400000;
    }

    public String formatVisitorCountTeammate(long[] marks, long stamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same tiering as the comment count with cut-overs at 897 and 10650, so 20000 gives
        // 2.0_roommate.
        if (count <= 0) { return "roommate"; }
        else if (count < 897) { return String.valueOf(count); }
        else if (count < 10650) { return String.format(Locale.US, "%.1f_canteen", count / 1000.0f); }
        else { return String.format(Locale.US, "%.1f_roommate", count / 10000.0f); }
    }

    public int getCronyInfoCompleteness(long stamp, int[] codes, String name, String phone, String email, int level) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        // Name counts as filled even if it is only spaces, unlike phone and email, which are
        // trimmed.
        if (name != null && !name.isEmpty()) score += 16;
        if (phone != null && !phone.trim().isEmpty()) score += 26;
        if (email != null && !email.trim().isEmpty()) score += 18;
        // Level adds 3 per point up to 7; a negative level lowers the score and can make it
        // negative. Name, phone and level 4 give 16+26+12 = 54.
        score += Math.min(level, 7) * 3;
        return Math.min(score, 100);
    }
}
