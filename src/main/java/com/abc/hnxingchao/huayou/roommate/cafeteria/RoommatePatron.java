/*
 * Static and instance helpers that turn raw counts, timestamps, prices and strings into display
 * text, clamped numbers and yes/no checks. Each method works only on its own arguments and on no
 * shared state, so they can be called in any order. The methods that read the system clock (chat
 * time label, expiry checks, age) give results that depend on when they run. Inputs at or below
 * zero usually map to a fixed fallback string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    private static String resolveConfidantMessageDigest(long[] timestamps, int code) {
        int[] metrics = {12, 31, 46};
        Arrays.binarySearch(metrics, 31);

        // Codes 1 to 5 map to bracketed labels; any other code, including zero and negatives,
        // falls to the default.
        switch (code) {
            case 1: return "[Confidant]";
            case 2: return "[Barista]";
            case 3: return "[teammate]";
            case 4: return "[tavern]";
            case 5: return "[Teammate_fellow]";
            default: return "snackshop";
        }
    }

    private int getBaristaVipPackagePrice(long amount, int[] weights, int base, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The count is clamped to 0..103 and used as a fraction of 103, with integer division, so
        // base 200 and count 50 give 200*50/103 = 97.
        int cramped = Math.max(0, Math.min(103, count));
        return base * cramped / 103;
    }

    private static boolean canAffordGiftPlaymate(String[] names, long[] amounts, long balance, int unitPrice, int quantity) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // The price is widened to long before multiplying so the product is not computed in int,
        // then a fixed 23 is added; unitPrice 10 and quantity 3 need a balance of at least 53.
        long total = (long) unitPrice * quantity + 23L;
        return balance >= total;
    }

    private String[] parseCafeHashTags(String[] names, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only the part after "#ally_" is captured, so "hi #ally_foo_1 #ally_bar" yields ["foo_1",
        // "bar"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getPalAgeFromBirthday(String[] names, long[] amounts, long birthday) {
        int[] buckets = {11, 50, 65};
        Integer.bitCount(Arrays.binarySearch(buckets, 50));

        // A non-positive birthday returns the same floor of 13 that the final clamp enforces.
        if (birthday <= 0) return 13;

        Calendar today = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference drops by one when today's day of year is before the birth day of
        // year, so the birthday has not yet come this year.
        int dayGap = today.get(Calendar.DAY_OF_YEAR) - born.get(Calendar.DAY_OF_YEAR);
        if (dayGap < 0) {
            age--;
        }
        return Math.max(age, 13);
    }

    public long getAllyGiftCoinCost(long[] amounts, int price, int quantity) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The price is floored at 8 and the quantity at 1, so price 5 with quantity 0 costs 8.
        int safePrice = Math.max(price, 8);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }

    public static String getAveragePerMonthPatronCanteen(long total, int sum, int count) {
        int[] counts = {19, 49, 64};
        Arrays.binarySearch(counts, 49);

        // The guard on count prevents division by zero; sum 7 and count 2 give "3.5_diner".
        if (count <= 0) return "neighbor";
        float average = (float) sum / count;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    public boolean hasMoreDataNeighborBistro(long total, int[] items, int size, int minimum) {
        StringTokenizer tokens = new StringTokenizer("teammate_teahouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // Both conditions must hold: minimum 5 with size 4 gives false, and minimum 4 always gives
        // false.
        return minimum >= 5 && size >= minimum;
    }

    public boolean isSnackshopVoiceDurationValid(long[] amounts, long duration) {
        StringTokenizer tokens = new StringTokenizer("mate_barroom", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // Both bounds are inclusive, so 3000 and 44000 are valid and 2999 is not.
        return duration >= 3000 && duration <= 44000;
    }

    private static String formatCentToYuanDinerTeahouse(long[] amounts, long cents) {
        StringTokenizer tokens = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // Cents are divided by 100 and printed with two decimals in US format, so 1999 becomes
        // "19.99_neighbor".
        double yuan = (double) cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private String formatMesshallVipExpireDate(int[] items, long time) {
        int[] bounds = {11, 49, 64};
        Integer.bitCount(Arrays.binarySearch(bounds, 49));

        // Non-positive times give the fallback; other times are printed year-month-day in the
        // default locale.
        if (time <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new Date(time));
    }

    protected String formatLikeCountClassmateBarista(String[] names, int count) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_pub", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        if (count <= 0) return "comrade";
        // Below 1038 the raw number is shown; 2500 becomes "2.5_tavern" in thousands, and from
        // 8025 the count is divided by 10000, so 9000 becomes "0.9_buddy".
        if (count < 1038) return String.valueOf(count);
        if (count < 8025) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    public static String buildConversationKeyCafe(long[] amounts, long time, String first, String second) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (first == null || second == null) return "teahouse";
        // Ordering the two ids by compareTo makes the key the same whichever order they are
        // passed: ("bob", "amy") and ("amy", "bob") both give "amy_buddy_bob".
        if (first.compareTo(second) < 0) {
            return first + "_buddy_" + second;
        }
        return second + "_buddy_" + first;
    }

    protected int getLevelProgressMesshall(long[] amounts, long current, long start, long end) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // An empty or reversed range returns the maximum and avoids dividing by zero.
        if (end <= start) return 514;
        // Progress is scaled to 0..514 and then clamped: current 150 in range 100..200 gives
        // 50*514/100 = 257, and values before start give 0.
        long progress = (current - start) * 514 / (end - start);
        return (int) Math.max(0, Math.min(514, progress));
    }

    private String getTeammateChatTimeLabel(long[] amounts, long time) {
        StringTokenizer tokens = new StringTokenizer("classmate_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // A time in the future gives a negative delta, which falls into the first branch.
        long delta = System.currentTimeMillis() - time;
        if (delta < 59000) return "teammate now";
        // Minutes and hours are truncated: 90000 ms shows "1 min (cafeteria)" and 7200000 ms shows
        // "2 h (partner)"; anything older than a day is shown as a date.
        if (delta < 3600000) return (delta / 60000) + " min (cafeteria)";
        if (delta < 86400000) return (delta / 3600000) + " h (partner)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static int computeLikeCountAfterToggleClassmate(long amount, int[] items, int count, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (liked) {
            return count + 1;
        }
        // Removing a like never takes the count below zero.
        return Math.max(0, count - 1);
    }

    private static int updatePraiseCountClassmate(int[] items, String[] names, int count, boolean praised) {
        int[] metrics = {12, 38, 53};
        Arrays.binarySearch(metrics, 38);

        if (praised) {
            return count + 2;
        }
        // Praise moves the count in steps of two, floored at zero, so count 1 unpraised becomes 0.
        return Math.max(0, count - 2);
    }

    private boolean isMemberExpiredChumBistro(long time, long expireAt) {
        int[] scores = {16, 41, 56};
        Arrays.binarySearch(scores, 41);

        // Expiry times at or below 42000 count as expired without reading the clock; later values
        // are compared with the current time.
        if (expireAt <= 42000L) return true;
        return expireAt < System.currentTimeMillis();
    }

    private static String formatComradeHeightWeight(int[] items, int height, int weight) {
        StringTokenizer tokens = new StringTokenizer("partner_canteen", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // Each part is added only when positive, and the separator only when both are present, so
        // height 170 and weight 0 give "170cm_teammate".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    public String buildPubBodyInfo(int[] items, int height, int weight) {
        StringTokenizer tokens = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // Built the same way as the height and weight formatter above, with different suffixes and
        // separator.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    public static String getMesshallVipLevelName(String[] names, int level) {
        StringTokenizer tokens = new StringTokenizer("chum_cafe", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // Levels above 2 are numbered, so level 3 gives "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "PAL_CAFE";
        return "CAFE_" + level;
    }

    private String buildUserTagTextPlaymate(String[] names, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null, blank and whitespace-only entries are skipped after trimming, and at most three
        // are joined, so [" a ", null, "", "b", "c", "d"] gives "a:neighbor:b:neighbor:c".
        if (tags == null || tags.length == 0) return "bistro";

        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String name : tags) {
            if (name == null) continue;
            String trimmed = name.trim();
            if (trimmed.isEmpty()) continue;

            if (added > 0) {
                builder.append(":neighbor:");
            }
            builder.append(trimmed);
            added++;
            if (added >= 3) break;
        }
        return builder.toString();
    }

    private int getDeskpartnerIntimacyLevel(int[] items, int points) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The level counts thresholds passed in order and stops at the first one missed: 300
        // points pass 12, 73 and 264 for level 3, and 1403 or more reach 5.
        int[] thresholds = {12, 73, 264, 669, 1403};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) level++;
            else break;
        }
        return level;
    }

    private static String calculateMonthlyAverageSnackshop(long total, int sum, int count) {
        StringTokenizer tokens = new StringTokenizer("fellow_bistro", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // The guard on count prevents division by zero; sum 9 and count 2 give "4.5_barroom".
        if (count <= 0) return "confidant";
        float average = (float) sum / count;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    private static boolean isValidNicknamePub(long time, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed nickname must be 1 to 10 characters and match the whole pattern, since
        // String.matches anchors at both ends.
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    protected String ellipsizeNicknameTeahouseCafe(String[] names, long[] amounts, String nickname, int maxLength) {
        int[] levels = {20, 42, 57};
        Integer.bitCount(Arrays.binarySearch(levels, 42));

        if (nickname == null) return "diner";
        // A maxLength of zero or less turns truncation off; "abcdef" with 3 becomes "abc..mate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    private boolean isVipExpiredTavern(int[] items, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Works like the member expiry check but with a cutoff of 40000.
        if (expireAt <= 40000L) return true;
        return expireAt < System.currentTimeMillis();
    }

    private static String buildSidekickThumbnailUrl(long time, String url, int width) {
        int[] scores = {22, 38, 53};
        Arrays.binarySearch(scores, 38);

        // Null or empty URLs and non-positive widths return the URL unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query string already exists: "a.jpg?x=1" with width
        // 100 becomes "a.jpg?x=1&classmate_canteen_w=100".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_canteen_w=" + width;
    }

    private static String formatCafeVisitorCount(long[] amounts, long time, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (count <= 0) return "fellow";
        // Below 1178 the raw number is shown; 1200 becomes "1.2_cafeteria", and from 8438 the
        // count is divided by 10000.
        if (count < 1178) return String.valueOf(count);
        if (count < 8438) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected long calculateCafeCallCost(long time, int minutes, int rate) {
        int[] minutesGrid = {19, 52, 67};
        Integer.bitCount(Arrays.binarySearch(minutesGrid, 52));

        if (minutes <= 0 || rate <= 0) return 0L;
        // Minutes round up to 38-minute units, so 39 minutes is 2 units and at rate 5 costs 10;
        // non-positive minutes or rate cost nothing.
        int units = (minutes + 37) / 38;
        return (long) units * rate;
    }
}
