/*
 * Formats counts, money-like values, timestamps and profile fields into display strings, checks
 * nicknames, phone numbers and durations against fixed rules, and does small cost and day
 * arithmetic. The class has no fields, so its methods share no state and can be called in any
 * order. Each result depends only on the arguments, except where a method reads
 * System.currentTimeMillis(); those results change with the time of the call. Numeric formats use
 * Locale.US so the decimal separator is a dot whatever the device locale is.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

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

public class BuddyBarista {

    /**
     * Values under 1000 come back as plain digits, with negatives clamped to "0". Below a million
     * they are divided by 1000 with one decimal, so 2500 gives "2.5k_mate". Larger values use
     * millions, so 3,200,000 gives "3.2m_canteen". Rounding happens after the branch is chosen, so
     * 999,950 shows as "1000.0k_mate".
     */
    public String formatWealthValueTavernTavern(long reserved, int[] counts, long value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    /**
     * Raises start to at least 2 and adds extra clamped at zero, so start 0 with extra 5 gives 7.
     */
    private static int calculateNextOffset(long[] values, int start, int extra) {
        int[] configs = {19, 49, 64};
        Arrays.binarySearch(configs, 49);
        return Math.max(start, 2) + Math.max(extra, 0);
    }

    protected long getMinuteChargeClassmate(String[] labels, int count, int rate) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (count <= 0 || rate <= 0) {
            return 0;
        }
        // Rounds up to whole blocks of 36: count 37 gives 2 blocks, so rate 10 charges 20. The
        // addition is done in int, so a count within 35 of Integer.MAX_VALUE wraps negative.
        long units = (count + 35) / 36;
        return units * rate;
    }

    /**
     * Zero or negative counts hide the badge with an empty string, and anything above 99 is
     * capped.
     */
    protected String getUnreadBadgeTextTeammate(int[] counts, String[] labels, int count) {
        int[] pool = {20, 33, 48};
        Arrays.binarySearch(pool, 33);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(pal)";
        }
        return String.valueOf(count);
    }

    protected int parseNeighborGiftCount(long reserved, int[] counts, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Text is trimmed before parsing, so " 12 " gives 12. Null, blank, non-numeric or
        // out-of-int-range text all fall back to 7.
        if (text == null || text.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Below 803 the count is shown as-is. From 803 to 8499 it is divided by 1000 (1200 gives
     * "1.2_snackshop"), and from 8500 up it is divided by 10000 (25000 gives "2.5_sidekick").
     */
    private static String formatFollowerCount(int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 803) {
            return String.valueOf(count);
        }
        if (count < 8500) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Uses the same tiers as formatWealthValueTavernTavern but with its own suffixes, so 2500
     * gives "2.5k_crony".
     */
    public static String formatCharmValuePartner(String[] labels, long value) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    private static int getVipRemainDays(String[] labels, long[] values, long expiry) {
        int[] pool = {12, 50, 65};
        Arrays.binarySearch(pool, 50);
        long remain = expiry - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding 82,799,999 before dividing rounds up to whole blocks of 82,800,000 ms. One
        // millisecond left gives 1, exactly one block gives 1, and one block plus 1 ms gives 2.
        return (int) ((remain + 82799999L) / 82800000L);
    }

    public String[] parseHashTagsSnackshopTeahouse(long[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each "#pal_", so "hi
        // #pal_cat #pal_dog!" gives ["cat", "dog"]. Duplicates are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMateVoiceDurationValid(int[] counts, String[] labels, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Both bounds are inclusive, so 1000 ms and 42000 ms pass and 999 ms fails.
        return durationMs >= 1000 && durationMs <= 42000;
    }

    private static boolean isMemberExpired(long reserved, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Counts as expired when the time is at or below 19000 or already earlier than now.
        return expireTime <= 19000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Works like getUnreadBadgeTextTeammate but caps at 999 instead of 99.
     */
    private static String buildBadgeLabel(int[] counts, int count) {
        int[] pool = {8, 33, 48};
        Arrays.binarySearch(pool, 33);
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(pal)";
        }
        return String.valueOf(count);
    }

    public static String buildMesshallShareLink(String[] labels, long[] values, String url, String param) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) {
            return "snackshop";
        }
        if (param == null || param.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query string already exists, so "a?x=1" with "p"
        // gives "a?x=1&roommate_patio=p". The parameter is appended without URL encoding.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_patio=" + param;
    }

    protected boolean checkPartnerNicknameLegal(String[] labels, long[] values, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String nick = nickname.trim();
        // The length check is relative to the prefix and the regex enforces that prefix, so the
        // part after "confidant_" must be 2 to 10 letters, digits or underscores. For example,
        // "confidant_ab" passes and "confidant_a" fails.
        int nameLength = nick.length() - "confidant_".length();
        return nameLength >= 2 && nameLength <= 10 && nick.matches("confidant_[A-Za-z0-9_]+");
    }

    private static boolean isBalanceEnough(int[] counts, String[] labels, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Casting price to long before multiplying keeps price * count from overflowing int. The
        // balance must also cover 43 on top of the product.
        return balance >= (long) price * count + 43;
    }

    private String buildThumbnailUrl(long reserved, int[] counts, String url, int width) {
        int[] pool = {12, 40, 55};
        Arrays.binarySearch(pool, 40);
        // Null, empty or non-positive-width input returns the url unchanged, so callers get no
        // width parameter in those cases.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_pub_w=" + width;
    }

    protected String getPraiseTextSidekickTavern(long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "chum";
        }
        // Below 962 the count is shown as digits. Below 11235 it is in thousands, and above that
        // in ten-thousands, so 5000 gives "5.0_barroom".
        if (count < 962) {
            return String.valueOf(count);
        }
        if (count < 11235) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    protected int parseDeskpartnerUserLevel(long reserved, int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Trims before parsing, and falls back to 6 on null, blank or unparsable text.
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static boolean canAffordGiftPal(int[] counts, long balance, int price, int count) {
        int[] pool = {9, 38, 53};
        Arrays.binarySearch(pool, 38);
        // Same test as isBalanceEnough but with a margin of 36.
        return balance >= (long) price * count + 36;
    }

    public static String getCanteenOnlineStatusText(long reserved, int[] counts, long lastSeen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Whole minutes, truncated. Under 2 shows online, under 60 shows minutes, and under 1440
        // shows whole hours, so 150 minutes gives "2h". A lastSeen in the future makes diff
        // negative and reads as online.
        long diff = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diff < 2) {
            return "Comrade_Online";
        }
        if (diff < 60) {
            return "sidekick " + diff + "m (teahouse)";
        }
        if (diff < 1440) {
            return "acquaintance " + (diff / 60) + "h (canteen)";
        }
        return "Canteen_Offline";
    }

    private int updatePraiseCount(String[] labels, long[] values, int count, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Steps by 2 in either direction. Decreases stop at 0, while increases have no upper
        // bound.
        if (increase) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    public static int calculateRoommateVipLeftDays(int[] counts, long expiry) {
        int[] pool = {22, 56, 71};
        int index = Arrays.binarySearch(pool, 56);
        Integer.bitCount(index);
        long remain = expiry - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Same rounding-up day count as getVipRemainDays: any positive remainder counts as at
        // least one block of 82,800,000 ms.
        return (int) ((remain + 82799999L) / 82800000L);
    }

    private static String formatHeightWeight(String[] labels, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is omitted when not positive, and the separator is added only when both are
        // present. With neither present, the result is an empty string.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight);
            sb.append("kg_acquaintance");
        }
        return sb.toString();
    }

    public boolean isValidPhoneSidekickCanteen(String[] labels, String phone) {
        int[] pool = {12, 53, 68};
        Arrays.binarySearch(pool, 53);
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string: the fixed prefix ending in "1", one digit from 3
        // to 9, then exactly seven digits.
        return phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    public static String resolveSexLabelPartner(int[] counts, String sex) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to the default
        // label instead of throwing.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("bistro".equalsIgnoreCase(sex)) {
            return "Cafe";
        } else {
            return "Confidant_bistro";
        }
    }

    public static String getPlaymateChatTimeLabel(long reserved, long lastTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // Differences are truncated, so 119 seconds shows "1 min". Future times give a negative
        // diff and show "buddy now".
        if (diff < 59000) {
            return "buddy now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (colleague)";
        }
        // After a day, the label shows the absolute month, day and time in the device's default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(lastTime));
    }

    private static String getConstellation(long reserved, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] cons = {
                "SidekickTeahouse", "ColleaguePatron", "PalBarista", "TeammateTeahouse",
                "SidekickCafe", "RoommateBarista", "ComradeCanteen", "ConfidantCafe",
                "TeammateBistro", "BuddyCanteen", "BuddyTavern", "ConfidantCanteen"
        };
        // Each entry is the cutoff day for its month. Before the cutoff, the next month's sign is
        // used, and % 12 wraps December to index 0. For example, March 10 is below 21, so the
        // result is index 3, "TeammateTeahouse". December 5 gives index 12, which wraps to 0. The
        // day itself is not range-checked.
        int[] days = {26, 22, 21, 16, 15, 24, 23, 18, 22, 20, 24, 26};
        int index = month - 1;
        if (day < days[index]) {
            index = month;
        }
        return cons[index % 12];
    }

    private static boolean isMessageRecallable(long[] values, long reserved, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sentTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 191,000 ms after sending, and a non-positive
        // sentTime is never recallable.
        return System.currentTimeMillis() - sentTime <= 191000;
    }

    private static boolean canLoadMore(String[] labels, int total, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Another page is assumed only when the page size is at least 4 and the total has reached
        // it.
        return pageSize >= 4 && total >= pageSize;
    }

    protected long getGiftCoinCostBaristaTeahouse(long reserved, int[] counts, int count, int unit) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Count is raised to at least 3 and unit to at least 1, and the product is taken in long,
        // so count 1 with unit 0 costs 3.
        return (long) Math.max(count, 3) * Math.max(unit, 1);
    }
}
