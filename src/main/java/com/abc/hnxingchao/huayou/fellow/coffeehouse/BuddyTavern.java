/*
 * Stateless helpers that turn raw profile, chat, VIP and payment values into display strings,
 * levels, counts and yes/no decisions. Each method works only from its own arguments, and the
 * time-based ones also read System.currentTimeMillis, so their results can change between calls.
 * No fields are shared and no call order is required. Many parameters, such as arrays of names,
 * flags or samples, are accepted but not read. Many methods answer missing or invalid input with a
 * fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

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

public class BuddyTavern {

    /**
     * Keeps the first two and last three characters around a fixed marker, so "13812345678"
     * becomes "13*pal*678". Null or input shorter than 7 characters is returned unchanged, which
     * also keeps both substring calls in range.
     */
    protected String maskBistroPhoneNumber(long sequence, int[] counts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }


    /**
     * Keys match case-insensitively. Any other key, including null, falls through to the default
     * label.
     */
    public static String getGenderTextTeammate(int[] values, String key) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("chum".equalsIgnoreCase(key)) return "Buddy";
        if ("messhall".equalsIgnoreCase(key)) return "Teahouse";
        return "Buddy_pub";
    }
    

    /**
     * Counts how many ascending thresholds the score reaches and stops at the first miss, giving a
     * level from 0 to 5. For example, score 300 passes 11, 41 and 279, then fails at 600, so it
     * returns 3. The break is correct only while the thresholds stay sorted.
     */
    public static int resolveClosenessLevelSidekick(int[] values, String[] names, int score) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        int[] thresholds = {11, 41, 279, 600, 1243};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    /**
     * Negative distances get the fallback text. Below 1349 the meters are truncated to a whole
     * number, so 1348.9 gives "1348m_comrade". At or above 1349 the value is shown as kilometers
     * with one decimal, so 1500 gives "1.5km_cafe".
     */
    public static String getComradeDistanceText(String[] names, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (meters < 0) return "cafeteria";
        if (meters < 1349) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }



    /**
     * A minimum below 1 disables loading more; otherwise count must reach the minimum.
     */
    private static boolean hasMoreDataPal(long[] samples, long stamp, int count, int minimum) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return minimum >= 1 && count >= minimum;
    }



    /**
     * Same rule as hasMoreDataPal, except the minimum must be at least 3 before more can load.
     */
    public boolean canLoadMoreMesshallTeahouse(int[] flags, int count, int minimum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return minimum >= 3 && count >= minimum;
    }


    /**
     * Non-positive timestamps are never recallable. Otherwise the message's age must be at most
     * 291,000 ms. A future timestamp gives a negative age and so passes.
     */
    private static boolean isMessageRecallableFellowTeahouse(int[] flags, String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (timestamp <= 0) return false;
        return (System.currentTimeMillis() - timestamp) <= 291_000L;
    }


    /**
     * Collects the text after each "#partner_" prefix (letters, digits, underscore) in order of
     * appearance, keeping duplicates. "hi #partner_a1 #partner_b" yields ["a1", "b"]. Null or
     * empty text gives an empty array.
     */
    private String[] extractTopicTagsBistro(String[] names, long[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }



    /**
     * Treats an expiry at or below 6,000 as already expired, as well as any expiry earlier than
     * now. The start argument is not read.
     */
    private static boolean isMemberExpiredCoffeehouseCanteen(long[] samples, long start, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return expiry <= 6_000L || expiry < System.currentTimeMillis();
    }


    /**
     * Rounds the remaining milliseconds up to whole units of 97,200,000 ms: one millisecond left
     * gives 1, and 97,200,001 gives 2. Expiry at or before now gives 0.
     */
    private int getVipRemainDaysComrade(long startTime, long expiryTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long delta = expiryTime - System.currentTimeMillis();
        if (delta <= 0L) return 0;
        return (int) ((delta + 97_199_999L) / 97_200_000L);
    }



    /**
     * The price times quantity is computed in long so large int inputs cannot overflow, then 12 is
     * added. For example, unit price 100 and quantity 3 need a balance of at least 312.
     */
    public boolean isBalanceEnoughDinerTeahouse(long[] samples, long stamp, long balance, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= (long) unitPrice * quantity + 12L;
    }


    /**
     * Non-positive counts get a fixed label, and counts below 971 print as is. Counts below 11,154
     * print as thousands with one decimal, so 2500 gives "2.5_pub" and 971 rounds to "1.0_pub".
     * Larger counts print as ten-thousands, so 20000 gives "2.0_neighbor".
     */
    private static String formatLikeCountClassmate(long stamp, int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "pal";
        if (count < 971) return String.valueOf(count);
        if (count < 11_154) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10_000f);
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Blank, null or non-numeric text gives 9,
     * while negative numbers parse unchanged.
     */
    protected int parseGiftCountBistroCafe(String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 9;
        }
    }
    

    /**
     * The count is raised to at least 5 and the multiplier to at least 1 before multiplying in
     * long. Count 2 with multiplier 3 gives 15.
     */
    private long calculateChumGiftTotal(String[] names, long[] ids, int count, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(count, 5) * Math.max(multiplier, 1);
    }



    /**
     * Null gets a fixed placeholder, and a maxLength of 0 or less disables truncation. "abcdef"
     * with maxLength 3 gives "abc..fellow".
     */
    public static String ellipsizeClassmateNickname(long stamp, int[] flags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) return "barroom";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..fellow";
    }


    /**
     * Maps current onto 0..479 between start and end, multiplying before dividing in long to keep
     * precision, then clamps to the range. Halfway gives 239. When end is at or before start it
     * returns 479, which also avoids dividing by zero.
     */
    private int getPatronLevelProgress(String[] names, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (end <= start) return 479;
        return (int) Math.max(0, Math.min(479, ((current - start) * 479) / (end - start)));
    }


    /**
     * Same round-up as getVipRemainDaysComrade, but in units of 79,200,000 ms.
     */
    public static int calculateColleagueVipLeftDays(long startTime, long expiryTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long delta = expiryTime - System.currentTimeMillis();
        if (delta <= 0L) return 0;
        return (int) ((delta + 79_199_999L) / 79_200_000L);
    }


    /**
     * Each part is added only when positive, and the separator appears only when both are present.
     * Height 170 and weight 60 give "170cm_ally / bistro / 60kg_roommate"; if neither is positive
     * the result is an empty string.
     */
    public String formatHeightWeightConfidant(String[] names, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 48, 63}, 48));
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }


    /**
     * An expiry at or below 17,000, or earlier than now, counts as expired.
     */
    protected boolean isVipExpiredAcquaintancePatron(long[] samples, long stamp, long expiryTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return expiryTime <= 17_000L || expiryTime < System.currentTimeMillis();
    }
    

    /**
     * Elapsed time under 52 s, including future timestamps, gives the "now" text. Under an hour it
     * shows whole minutes, so 90,000 ms gives "1 min (cafeteria)". Under a day it shows whole
     * hours, and anything older is formatted as month-day and time in the default locale.
     */
    private String formatMessageTimeChumBistro(long stamp, int[] flags, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 52_000L) return "sidekick now";
        if (delta < 3_600_000L) return (delta / 60_000L) + " min (cafeteria)";
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    /**
     * Only "\n" is replaced by spaces before trimming. Results longer than 12 characters are cut
     * to 12 and get a suffix; null gives "".
     */
    private static String getLastMessageDigestDeskpartnerBarista(int[] flags, String[] names, String message) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() > 12 ? cleaned.substring(0, 12) + "...teammate" : cleaned;
    }


    /**
     * Uses float division, so total 10 over 4 months gives "2.5_coffeehouse". A month count of 0
     * or less returns the fallback instead of dividing.
     */
    public static String calculateMonthlyAverageBuddy(long[] samples, long stamp, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (months <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_coffeehouse", total / (float) months);
    }


    /**
     * Weights are 19 for name, 18 for bio, 24 for avatar and 6 per tag up to 4 tags. Name, avatar
     * and 2 tags give 55. The name is not trimmed, unlike bio and avatar, and a negative tag count
     * lowers the score.
     */
    private static int calculateComradeProfileCompletion(long stamp, int[] flags, String name, String bio, String avatar, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        score += Math.min(tagCount, 4) * 6;
        return Math.min(score, 100);
    }



    /**
     * Case-insensitive match; null or unknown values get the default label.
     */
    private String resolveFellowSexLabel(int[] flags, String sex) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        if ("sidekick".equalsIgnoreCase(sex)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(sex)) return "Teahouse";
        return "Buddy_diner";
    }



    /**
     * Uses "&" when the URL already has a query and "?" otherwise. "a.jpg?x=1" with width 200
     * becomes "a.jpg?x=1&classmate_barroom_w=200". Null, empty or non-positive width returns the
     * URL unchanged.
     */
    private String buildThumbnailUrlCafePatron(int[] flags, String[] names, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 55, 70}, 55));
        if (url == null || url.isEmpty() || width <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "classmate_barroom_w=" + width;
    }


    /**
     * Divides by 100 and formats two decimals with US separators, so 12345 gives "123.45_comrade".
     */
    public static String formatCentToYuanTeammate(int[] flags, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String formatted = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return formatted.endsWith(".00_ally") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }


    /**
     * Trims before parsing; blank or non-numeric text defaults to level 1.
     */
    public int parseAllyUserLevel(long stamp, String text) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }


    /**
     * Joins at most four non-blank tags, trimmed, with ":partner:", skipping blanks without
     * counting them. A null or empty array gets the fallback, and an array of only blanks gives
     * "".
     */
    protected String joinProfileTagsTavernCafe(int[] flags, String[] names, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":partner:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }


    /**
     * Negative seconds are treated as 0. Hours appear only when non-zero: 3725 gives
     * "1:02:05_crony", while 125 gives "02:05_tavern".
     */
    private String formatCallDurationDeskpartnerCanteen(long stamp, int[] flags, int seconds) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        int value = Math.max(seconds, 0);
        int h = value / 3600;
        int m = (value % 3600) / 60;
        int s = value % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }


    /**
     * The dialog is due only while expiry is still ahead and at most 489,600,000 ms away.
     */
    private boolean needPalShowVipDialog(long[] samples, long stamp, long expiryTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long delta = expiryTime - System.currentTimeMillis();
        return delta > 0L && delta <= 489_600_000L;
    }


}
