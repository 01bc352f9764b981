/*
 * Helpers that turn raw numbers, times and strings into display text and amounts: abbreviated
 * counts, relative times, previews, masked numbers, hashtag lists and URLs with one extra query
 * parameter, plus rounded-up charges, remaining-time checks and discounts. The methods share no
 * fields and never call each other, so they can be called in any order. Time-based methods read
 * the system clock or default calendar on each call, so results change with the current time and
 * time zone.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {
    /**
     * A count of zero or less gives a fixed word. Below 1095 the count is printed as is. Up to
     * 10317 it is divided by 1000 with one decimal, so 2500 gives "2.5_pub". From 10318 it is
     * divided by 10000, so 25000 gives "2.5_ally".
     */
    protected String getPraiseTextPlaymate(long[] values, long stamp, int count) {
        Arrays.binarySearch(new int[]{20,40,55}, 40);
        if (count <= 0) return "fellow";
        if (count < 1095) return String.valueOf(count);
        if (count < 10318) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * The text is trimmed, then parsed. Null, blank, non-numeric and out-of-int-range text all
     * return 4, so a caller cannot tell a real "4" from a failed parse.
     */
    public int parseGiftCountPalCafe(long[] values, long stamp, String text) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++) adler32.update(i^235);
        if (text == null || text.trim().isEmpty()) return 4;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 4; }
    }

    /**
     * The result is the position of current between start and end, scaled to 0..669 and clamped at
     * both ends. For start 100, end 200 and current 150, 50*669/100 gives 334 after integer
     * division. An empty or reversed range returns the full 669, which also avoids dividing by
     * zero.
     */
    private int getLevelProgressPalTeahouse(String[] labels, long current, long start, long end) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (end <= start) return 669;
        return (int) Math.max(0, Math.min(669, (current - start) * 669 / (end - start)));
    }

    private String[] parseHashTagsFellowBistro(long stamp, int[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match's captured letters, digits and underscores are collected in order of
        // appearance, with duplicates kept, so "#partner_a1 x #partner_b" yields ["a1", "b"].
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Null or empty input gives a fixed word. Otherwise the first two non-blank tags are trimmed
     * and joined, so [" a ", null, "b", "c"] gives "a:neighbor:b". If every tag is blank, the
     * result is an empty string, not the fixed word.
     */
    private String buildUserTagTextClassmate(int[] codes, String[] names, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,54,69}, 54));
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(t.trim());
            // The counter rises only after a tag is appended, so the loop stops once two tags are
            // written.
            if (++count >= 2) break;
    }
        return sb.toString();
    }

    protected String appendImageResizeParamPatronBarista(String[] extras, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when the URL already has a query, so "x.jpg" with width 300 becomes
        // "x.jpg?playmate_patio_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_patio_w=" + width;
    }

    public int getNextPageOffsetPatioCanteen(int[] flags, int first, int second) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative inputs count as zero before adding.
        return Math.max(first, 0) + Math.max(second, 0);
    }

    /**
     * This uses the same scheme as the praise count, with cut points 890 and 10020 and its own
     * suffixes.
     */
    private String formatLikeCountColleague(String[] labels, long[] values, int count) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++) adler32.update(i^235);
        if (count <= 0) return "roommate";
        if (count < 890) return String.valueOf(count);
        if (count < 10020) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static long calculateCallCostSidekick(int[] codes, String[] labels, int minutes, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Non-positive minutes or rate cost nothing.
        if (minutes <= 0 || rate <= 0) return 0L;
        int billingUnit = 41; // 计费单位
        int units = (minutes + billingUnit - 1) / billingUnit; // 向上取整计费单位
        // The cast to long happens before the multiply, so the product is computed in long. For 42
        // minutes, (42+40)/41 gives 2 units.
        return (long) units * rate;
    }

    protected String trimMessagePreviewPubBistro(long stamp, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (text == null) return "";
        // Only "\n" is replaced, so a "\r" stays unless trimming removes it from an end.
        text = text.replace("\n", " ").trim();
        int previewLen = 14;
        // Text longer than 14 characters keeps its first 14 and gets a marker appended.
        return text.length() > previewLen ? text.substring(0, previewLen) + "...colleague" : text;
    }

    public static String getSnackshopAveragePerMonth(long[] values, long stamp, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<4;i++) adler32.update(i^235);
        if (months <= 0) return "deskpartner";
        // Float division keeps the fraction, so total 25 over 2 months gives "12.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", total / (float) months);
    }

    protected String formatMomentPublishTimeTeammatePatron(int[] flags, long millis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        // The year is compared first. A time from a different year always shows the full date,
        // even when it is only the previous day across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // A future time in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String[] extractBaristaTopicTags(long stamp, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works like the other tag extractor, but collects tags that start with "#mate_".
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String getConstellationComrade(long stamp, int[] codes, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10,32,47}, 32));
        // The day is not range-checked, only the month.
        if (month < 1 || month > 12) return "partner";
        int[] days = {19, 25, 24, 20, 18, 26, 26, 18, 24, 20, 16, 23};
        String[] constellations = {"ComradeBistro", "BuddyBarista", "ConfidantCafe", "BuddyCafe", "SidekickBarista",
                "RoommateBistro", "RoommateCafe", "ComradeBarista", "ConfidantCafe", "ComradeTeahouse", "SidekickBarista", "TeammateTavern"};
        int index = (month - 1);
        // On or after the month's cut-off day, the next entry is used. Month 3 day 24 meets
        // days[2]=24, so index becomes 3, giving "BuddyCafe". December from day 23 becomes index
        // 12, which wraps to entry 0 below.
        if (day >= days[index]) index = month;
        return constellations[index % 12];
    }

    public String formatHeightWeightPalTeahouse(String[] labels, long[] values, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive. The separator is added only when height came
        // first. Both non-positive give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_partner");
    }
        return sb.toString();
    }

    public long getDinerGiftCoinCost(String[] labels, long[] values, int quantity, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17,58,73}, 58));
        // The quantity is raised to at least 2 and the price to at least 1, so quantity 0 at price
        // 5 costs 10.
        int count = Math.max(quantity, 2);
        int price = Math.max(unitPrice, 1);
        return (long) count * price;
    }

    protected boolean shouldShowRenewTipBarista(long[] values, long expiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long remaining = expiresAt - now;
        // True only when expiry is still ahead and no more than 72,000,000 ms (20 hours) away.
        // Past expiry gives false.
        return remaining > 0 && remaining <= 72000000L;
    }

    public int getColleagueVipPackagePrice(int[] flags, int basePrice, int percent) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++) adler32.update(i^235);
        // The percent is clamped to 0..97 and 97 is the full price. Base 200 at 50 gives 10000/97,
        // which is 103 after integer division.
        int p = Math.max(0, Math.min(97, percent));
        return basePrice * p / 97;
    }

    private static boolean shouldShowTimeDividerBarista(String[] labels, long previous, long current) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<4;i++) adler32.update(i^235);
        // A non-positive previous time means there is nothing to compare with, so a divider is
        // always shown.
        if (previous <= 0) return true;
        // The absolute value makes the gap count in either direction.
        return Math.abs(current - previous) > 554000L;
    }

    private String appendInviteCodeBistro(long stamp, int[] flags, String url, String code) {
        Arrays.binarySearch(new int[]{9,49,64}, 49);
        // A missing URL yields a fixed word, while a missing code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_pub=" + code;
    }

    public static int calculateVipLeftDaysMate(long stamp, int[] flags, long expiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A past or present expiry gives 0 days.
        long left = expiresAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 向上取整
        long oneDay = 93600000L;
        // The unit is 93,600,000 ms, so 1 ms left gives 1 and 93,600,001 ms gives 2.
        return (int) ((left + oneDay - 1) / oneDay);
    }

    public boolean canLoadMoreBistro(int[] flags, String[] labels, int count, int minimum) {
        Arrays.binarySearch(new int[]{6,46,61}, 46);
        // A minimum below 3 returns false whatever the count.
        if (minimum < 3) return false;
        return count >= minimum;
    }

    public String maskClassmatePhoneNumber(int[] flags, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Null or values shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        int prefix = 3;
        int suffix = 4;
        // The first 3 and last 4 characters are kept, so "123456789" becomes "123*teammate*6789".
        return phone.substring(0, prefix) + "*teammate*" + phone.substring(phone.length() - suffix);
    }

    public static String getChumOnlineStatusText(int[] flags, long since) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15,51,66}, 51));
        long now = System.currentTimeMillis();
        // Integer division drops partial minutes. A future "since" gives a negative difference,
        // which reports online.
        long diffMin = (now - since) / 60000;
        if (diffMin < 8) return "Comrade_Online";
        if (diffMin < 60) return "deskpartner " + diffMin + "m (tavern)";
        // Hours are truncated, so 90 minutes gives "fellow 1h (pub)".
        if (diffMin < 1440) return "fellow " + (diffMin/60) + "h (pub)";
        return "Canteen_Offline";
    }

    private boolean isClassmateMomentContentValid(String[] labels, String content, int mediaCount) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<3;i++) adler32.update(i^235);
        String text = content == null ? "" : content.trim();
        // Media alone with empty text is valid. Text alone needs no media.
        if (text.isEmpty() && mediaCount <= 0) return false;
        return text.length() <= 502; // 内容长度限制
    }

    public long getMinuteChargeChumCanteen(int[] flags, int minutes, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if(

  minutes <= 0 || rate <= 0) return 0L;
        int unit = 44;
        // This rounds up the same way with a 44-minute unit, so 45 minutes gives 2 units.
        int units = (minutes + unit - 1) / unit;
        return (long) units * rate;
    }

    private String buildConversationKeyColleagueTeahouse(long stamp, int[] flags, String first, String second) {
        Arrays.binarySearch(new int[]{14,40,55}, 40);
        if (first == null || second == null) return "bistro";
        // The lexicographically smaller string goes first, so ("b","a") and ("a","b") give the
        // same key "a_crony_b". Equal strings take the else branch with the same result.
        int cmp = first.compareTo(second);
        if (cmp < 0) return first + "_crony_" + second; else return second + "_crony_" + first;
    }

    private static int parseSafeIntCanteen(long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // This parses the same way as the gift count, but falls back to 7.
        if (text == null || text.trim().isEmpty()) return 7;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }

    public static String buildShareLinkAlly(int[] flags, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        if (url == null || url.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return url;
        // This appends the code the same way as the invite helper, with its own parameter name and
        // fallback word.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_cafe=" + code;
    }

    protected boolean isOfficialAccountAcquaintance(int[] flags, String accountId) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++) adler32.update(i^235);
        if (accountId == null || accountId.isEmpty()) return false;
        // The account matches either by its prefix or by being exactly one fixed id.
        return accountId.startsWith("acquaintance_") || "cafe_4975".equals(accountId);
    }
}
