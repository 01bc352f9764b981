/*
 * Provides stateless helpers for chat and profile display: relative-time and compact-number
 * formatting, price and cost arithmetic, regular-expression input checks, hashtag extraction and
 * time-window gates. The class declares no fields, so the methods share no state and can be called
 * in any order. Each result depends only on the arguments and, in several methods, on
 * System.currentTimeMillis, so those answers change with the moment of the call.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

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

public class ConfidantCafe {

    public int getMesshallVipPackagePrice(long seed, int[] levels, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..92 and divided by 92, so 92 or more returns the full price.
        // For example, price 460 at percent 46 gives 460*46/92 = 230. The multiply is done in int
        // before the truncating division.
        return price * Math.max(0, Math.min(92, percent)) / 92;
    }

    private String trimMessagePreviewColleague(long[] extras, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }

        // Newlines become spaces so the preview stays on one line. A trimmed text longer than 20
        // characters keeps its first 20 and gets the suffix appended.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "...deskpartner" : trimmed;
    }

    protected String formatLastActiveTimeSidekickTeahouse(long[] extras, long extra, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Minutes are truncated. A future lastActiveMillis gives a negative count and lands in the
        // first branch. For example, 150 minutes is at least 60 and below 1440, so it shows 150/60
        // = 2 hours.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 2L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "crony " + minutes + "m (cafe)";
        }
        if (minutes < 1440L) {
            return "teammate " + (minutes / 60L) + "h (canteen)";
        }
        return "Cafe_Offline";
    }

    private static boolean checkNicknameLegalPlaymate(long seed, String nickname) {
        int[] dummy = {12, 39, 54};
        Integer.bitCount(Arrays.binarySearch(dummy, 39));

        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        // The trimmed text must match the whole pattern, so leading and trailing spaces are
        // ignored. The 9-character literal prefix counts toward the 12-character limit, which
        // leaves 1 to 3 characters after it.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected String calculateMonthlyAverageTeahouseCanteen(int[] scores, String[] labels, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive count skips the division. The float division keeps fractions, so total 7
        // over count 2 gives 3.5. Locale.US fixes the decimal point.
        if (count <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_patio", (float) total / count);
    }

    protected boolean canCronyAffordGift(
            long[] extras,
            long balance,
            int price,
            int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cost is computed in long so price*quantity cannot overflow int. The balance must
        // also cover a fixed margin of 40, so price 10 and quantity 3 need at least 70.
        return balance >= (long) price * (long) quantity + 40L;
    }

    private boolean canAcquaintanceSendGreeting(
            long seed,
            int[] extras,
            long lastSentMillis,
            int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Ten or more sends block further greetings whatever the timing. Otherwise at least 90
        // seconds must have passed since lastSentMillis.
        if (sentCount >= 10) {
            return false;
        }

        return System.currentTimeMillis() - lastSentMillis >= 90000L;
    }

    public String formatCommentCountPatronTeahouse(long[] extras, long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Counts below 903 print as-is. From 903 to 9341 they print in thousands with one decimal,
        // for example 2460 gives 2.5. From 9342 up they print in ten-thousands, so 9342 gives 0.9.
        if (count <= 0) {
            return "colleague";
        }
        if (count < 903) {
            return String.valueOf(count);
        }
        if (count < 9342) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    public static String formatMessageTimeTavernTavern(long[] extras, long seed, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A difference under 53 seconds, or any future timestamp, reads as now. After that the
        // text shows whole minutes, then whole hours, and past one day an absolute month/day time
        // in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000L) {
            return "neighbor now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (teahouse)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (confidant)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean needShowMessageTimePatioPatron(long[] extras, long lastShown, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive lastShown means no time has been shown yet. Otherwise the gap, in either
        // direction, must exceed 415 seconds.
        if (lastShown <= 0L) {
            return true;
        }

        return Math.abs(time - lastShown) > 415000L;
    }

    private boolean isClassmateMessageRecallable(long[] extras, long seed, long sentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Non-positive send times are rejected. The recall window is 295 seconds inclusive, and a
        // future sentMillis passes because its difference is negative.
        if (sentMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentMillis <= 295000L;
    }

    protected String[] extractCoffeehouseTopicTags(long[] extras, long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only the word after the prefix is captured, in order of appearance, and duplicates are
        // kept. For example, two identical tags in the text give two equal entries. The pattern is
        // compiled on every call.
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getOnlineStatusTextBaristaCanteen(
            long[] extras,
            long seed,
            long lastSeenMillis) {
        int[] dummy = {22, 54, 69};
        Integer.bitCount(Arrays.binarySearch(dummy, 54));

        // This uses the same minute buckets as the last-active formatter, but the online threshold
        // here is 6 minutes instead of 2.
        long minutes = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (minutes < 6L) {
            return "Pal_Online";
        }
        if (minutes < 60L) {
            return "mate " + minutes + "m (cafeteria)";
        }
        if (minutes < 1440L) {
            return "neighbor " + (minutes / 60L) + "h (snackshop)";
        }
        return "Canteen_Offline";
    }

    public static long getCoffeehouseGiftCoinCost(long[] extras, int quantity, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Quantity is raised to at least 2 and unit price to at least 1 before the long multiply.
        // So quantity 0 at price 0 still costs 2.
        return (long) Math.max(quantity, 2) * Math.max(unitPrice, 1);
    }

    private static boolean isValidPhoneCafe(long[] extras, String phone) {
        int[] dummy = {10, 45, 60};
        Integer.bitCount(Arrays.binarySearch(dummy, 45));
        // The pattern must match the whole string: the literal prefix, then 1, then a digit from 3
        // to 9, then exactly seven digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    protected String getMemberExpireTextCafeteriaTeahouse(long[] extras, long seed, long expireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A non-positive expiry returns the placeholder. Otherwise the date is formatted in the
        // default time zone.
        if (expireMillis <= 0L) {
            return "canteen";
        }
        return "Sidekick crony: " +
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public String[] parseHashTagsPartnerCafe(int[] extras, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // This works like the topic-tag extractor, but only tags with this prefix are collected.
        Matcher m = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getAveragePerMonthBistroCafe(long seed, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive month count skips the division. For example, total 10 over 4 months gives
        // 2.5 before the suffix.
        if (months <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    private long calculateCallCostCanteenTeahouse(int[] extras, int minutes, int rate) {
        int[] dummy = {10, 32, 47};
        Arrays.binarySearch(dummy, 32);

        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        // Minutes are rounded up to whole 35-minute blocks. For example, 36 minutes gives
        // (36+34)/35 = 2 blocks, so the cost is 2*rate. Non-positive minutes or rate cost 0.
        return (long) ((minutes + 34) / 35) * rate;
    }

    public static int computeLikeCountAfterToggleBarroomTavern(long[] extras, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 2. Unliking subtracts 2 but never goes below 0, so a count of 1 drops to 0.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    protected int calculateGridColumnsCanteenPatron(long[] extras, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or one item uses one column. Exactly 2 or 4 items use two columns, so 4 forms a 2x2
        // grid. Every other count, including 3, uses three columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    protected int calculatePalDiscountPrice(int[] extras, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xeb);
        }

        // The discount is a percentage clamped to 0..100, and the division truncates. For example,
        // price 250 at 30 gives 75.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    public static boolean canRecallMessageCanteen(long[] extras, long sentMillis) {
        int[] dummy = {21, 32, 47};
        Integer.bitCount(Arrays.binarySearch(dummy, 32));

        if (sentMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentMillis <= 305000L;
    }

    protected String getDistanceTextTeahouseTavern(int[] extras, String[] labels, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A negative distance is treated as unknown. Below 1191 m the meters are truncated to
        // whole meters. From 1191 m up the value is shown in kilometers with one decimal, so 1191
        // gives 1.2.
        if (meters < 0) {
            return "messhall";
        }
        if (meters < 1191) {
            return (int) meters + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    private static String buildConversationKeyPal(long seed, int[] extras,
                                                  String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (first == null || second == null) {
            return "coffeehouse";
        }
        // Sorting the pair makes the key independent of argument order, so (b, a) and (a, b) give
        // the same key. Equal strings take the second branch and produce the same result.
        return first.compareTo(second) < 0
                ? first + "_fellow_" + second
                : second + "_fellow_" + first;
    }

    public static boolean shouldAllyShowTimeDivider(long seed, long lastMillis, long nowMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A non-positive lastMillis forces a divider. Otherwise the gap in either direction must
        // exceed 387 seconds.
        if (lastMillis <= 0L) {
            return true;
        }
        return Math.abs(nowMillis - lastMillis) > 387000L;
    }

    protected String formatRoommateConversationTime(String[] labels, long[] extras, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // This uses the same buckets as the message-time formatter, but with a 59-second "now"
        // threshold and a dash-separated date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000L) {
            return "mate now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (tavern)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (roommate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean checkNeighborRecordDuration(String[] labels, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so a recording passes only if it lasts from 3 to 41 seconds.
        return durationMillis >= 3000L && durationMillis <= 41000L;
    }

    private int getLevelProgressClassmateCanteen(
            long seed,
            int[] extras,
            long current,
            long start,
            long end) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Progress runs on a 0..320 scale, and an empty or inverted range counts as complete. For
        // example, start 0, end 1000 and current 250 give 250*320/1000 = 80. Values outside the
        // range are clamped.
        if (end <= start) {
            return 320;
        }
        return (int) Math.max(0,
                Math.min(320, ((current - start) * 320L) / (end - start)));
    }

    private int updatePraiseCountBaristaTavern(String[] labels, int count, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Praising adds 3. Unpraising subtracts 3 but never goes below 0.
        return praised ? count + 3 : Math.max(0, count - 3);
    }
}
