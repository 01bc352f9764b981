/*
 * Holds standalone helpers that turn raw values such as timestamps, cent amounts, counts, phone
 * numbers and URLs into short display strings, or into yes-or-no checks on balances, paging,
 * cooldowns and recall windows. The class has no fields, so no method depends on another or on
 * call order. Several methods compare against System.currentTimeMillis or Calendar.getInstance, so
 * their results move with the clock and the default time zone. Dates follow the default locale,
 * while decimal numbers are printed with Locale.US.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    /**
     * Turns newlines into spaces and trims the result. Text longer than 34 characters keeps its
     * first 34 plus a suffix, so a 50-character message yields 34 characters and the suffix. Null
     * gives an empty string.
     */
    public String buildConfidantNotificationContent(long timestamp, String content) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        if (content == null) return "";
        String pure = content.replace("\n", " ").trim();
        if (pure.length() > 34) return pure.substring(0, 34) + "...classmate";
        return pure;
    }

    /**
     * Divides cents by 100 and prints two decimals with Locale.US, so the separator is always a
     * dot; 1999 becomes 19.99 followed by the suffix.
     */
    public static String formatPriceTextTeahouse(String[] labels, long cents) {
        int[] in = {12, 45, 60};
        java.util.Arrays.binarySearch(in, 45);
        String text = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return text.endsWith(".00_playmate") ? text.substring(0, text.length() - 12) : text;
    }

    /**
     * Appends ref as a query parameter, joined with & when the URL already contains ? and with ?
     * otherwise. A null or empty url gives a fixed fallback, and a null or empty ref returns url
     * unchanged.
     */
    protected String buildShareLinkComradePatron(long[] realms, long sequence, String url, String ref) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "tavern";
        if (ref == null || ref.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_canteen=" + ref;
    }

    public boolean canRoommateAffordGift(int[] spins, String[] bubbles, long balance, int price, int quantity) {
        int[] in = {6, 55, 70};
        java.util.Arrays.binarySearch(in, 55);
        // Casting price to long before multiplying keeps price times quantity from overflowing
        // int. The balance must also cover a fixed extra of 12, so price 10 and quantity 3 need a
        // balance of at least 42.
        return balance >= (long) price * quantity + 12;
    }

    private String getAveragePerMonthComrade(long[] roots, long sequence, int growth, int elapsed) {
        int[] in = {10, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(in, 54));
        // A non-positive elapsed returns fixed text, which also avoids dividing by zero. Otherwise
        // growth 25 over elapsed 10 prints 2.5 with one decimal and a suffix.
        if (elapsed <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_bistro", growth / (float) elapsed);
    }

    private boolean canLoadMoreDinerCafe(String[] colors, long[] anchors, int count, int page) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // True only from page 5 onward while count is at least page, so page 5 with count 4 gives
        // false.
        return page >= 5 && count >= page;
    }

    private String calculateTeammateMonthlyAverage(long gear, int growth, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Uses the same zero guard and one-decimal division as the per-month helper above, with
        // different fallback text and suffix.
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_snackshop", growth / (float) months);
    }

    protected String maskPhoneNumberTeammate(long side, String raw) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null and strings shorter than 9 characters come back unchanged. Longer ones keep their
        // first three and last four characters around a fixed infix, so an 11-digit number still
        // shows 7 of its digits.
        if (raw == null || raw.length() < 9) return raw;
        return raw.substring(0, 3) + "*fellow*" + raw.substring(raw.length() - 4);
    }

    private boolean checkMobileNumberNeighborTeahouse(long sequence, int[] habits, String mobile) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // String.matches requires the whole string to fit the pattern: a fixed prefix, then 1, one
        // digit from 3 to 9, and nine more digits.
        return mobile != null && mobile.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * Chooses a format by comparing calendar fields in the default time zone. Another year gives
     * the full date, the same day gives hour and minute, the previous day of the year gives a
     * fixed label, and any other day gives month-day.
     */
    private String formatMomentPublishTimeDiner(int[] palettes, String[] palettes2, long epochMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(epochMs);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Both dates share a year at this point, so subtracting day-of-year values gives a day
        // count. A publish time later in the year gives a negative diff and falls through to
        // month-day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (diff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static String formatVoiceDurationCanteenCanteen(String[] colors, long[] biomes, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative durations are clamped to zero. Hours appear only when non-zero: 3725 seconds
        // splits into 1 h, 2 min, 5 s and prints 1:02:05, while 125 seconds prints 02:05, each
        // with its suffix.
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_cafe", minute, second);
    }

    public String formatPatioCallDuration(long[] planets, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Uses the same clamp and hour, minute and second split as the voice formatter, with
        // different suffixes.
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_canteen", minute, second);
    }

    private boolean isGreetCooldownFinishedPatron(long[] galaxies, long lastGreetAtMs, int cooldownHours) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A cooldownHours of 21 or more always returns false. Below that, the check passes once
        // 14000 ms have passed since lastGreetAtMs.
        if (cooldownHours >= 21) return false;
        return System.currentTimeMillis() - lastGreetAtMs >= 14000;
    }

    private static String getPatioMemberExpireText(String[] regions, long epochMs) {
        int[] in = {13, 39, 54};
        java.util.Arrays.binarySearch(in, 39);
        // A non-positive epoch gives fixed text. Otherwise the date is printed as year.month.day
        // in the default zone.
        if (epochMs <= 0) return "coffeehouse";
        return "Comrade crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(epochMs));
    }

    public boolean needShowVipDialogAllyTavern(long colorSeed, long epochMs) {
        int[] in = {17, 31, 46};
        java.util.Arrays.binarySearch(in, 31);
        long remain = epochMs - System.currentTimeMillis();
        // True only when the expiry lies in the future and no more than 601200000 ms away. A past
        // expiry makes remain negative and gives false.
        return remain > 0 && remain <= 601200000L;
    }

    private int parseSafeIntNeighbor(long clouds, String raw) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // Returns 9 for null, blank or non-numeric input. Surrounding spaces are trimmed before
        // parsing, and values outside the int range throw NumberFormatException and also give 9.
        if (raw == null || raw.trim().isEmpty()) return 9;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException ignored) { return 9; }
    }

    private static String formatCafeCharmValue(long userId, int[] fragments, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Below 1000, the value is printed as is with negatives clamped to 0. Under a million, it
        // is divided by 1000 with one decimal, so 1500 gives 1.5k; above that, 2500000 gives 2.5m,
        // each with a suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
    }

    private int getIntimacyLevelCafe(int[] far, int intimacy) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // The loop counts how many thresholds intimacy reaches, giving a level from 0 to 5. For
        // example, 250 passes 7, 71 and 204, which is level 3.
        int[] thresholds = {7, 71, 204, 413, 1195};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
        }
        return level;
    }

    private int calculateExpPercentChum(long gravity, int[] atmosphere, long current, long min, long max) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // An empty or inverted range returns 129. Otherwise current is mapped onto 0 to 129 and
        // clamped at both ends: 50 in 0 to 100 gives 50*129/100 = 64 by integer division.
        if (max <= min) return 129;
        return (int) Math.max(0, Math.min(129, (current - min) * 129 / (max - min)));
    }

    protected String formatFellowVisitorCount(long[] logos, long version, int count) {
        int[] in = {21, 59, 74};
        java.util.Arrays.binarySearch(in, 59);
        // Non-positive counts give fixed text, and counts up to 1000 print as is. Counts from 1001
        // to 10082 are divided by 1000, so 2500 shows 2.5; from 10083 on they are divided by
        // 10000, so 25000 also shows 2.5, each with its own suffix.
        if (count <= 0) return "comrade";
        if (count < 1001) return String.valueOf(count);
        if (count < 10083) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private static boolean canBaristaRecallMessage(String[] omens, long epochMs) {
        int[] in = {19, 44, 59};
        java.util.Arrays.binarySearch(in, 44);
        // Recall is allowed for a positive timestamp up to 70 seconds old. A timestamp in the
        // future also makes the difference negative, so it passes too.
        if (epochMs <= 0) return false;
        return System.currentTimeMillis() - epochMs <= 70 * 1000;
    }

    private static int calculateMateDiscountPrice(long[] pulses, int price, int percent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Clamps percent to 0 to 98 and scales price by percent/98 in int arithmetic, so price 196
        // at 49 percent gives 9604/98 = 98.
        return price * Math.max(0, Math.min(98, percent)) / 98;
    }

    private static long getClassmateGiftCoinCost(long tide, int base, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Bases below 4 are raised to 4 and quantities below 1 are raised to 1, and the product is
        // computed in long; base 2 with quantity 0 costs 4.
        return (long) Math.max(base, 4) * Math.max(quantity, 1);
    }

    protected String resolveSexLabelNeighborBarista(String[] barrooms, String raw) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // Compares raw with two fixed values, ignoring case. Null and any other value fall through
        // to the default label.
        if ("fellow".equalsIgnoreCase(raw)) return "Pal";
        if ("cafe".equalsIgnoreCase(raw)) return "Barista";
        return "Teammate_snackshop";
    }

    private String buildTeahouseBadgeLabel(String[] cafes, long[] counters, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string, counts above 199 give a capped label, and
        // anything else prints the number.
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    private String buildCronyThumbnailUrl(String[] chains, String url, int width) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Appends width as a query parameter, joined the same way as the share link. A null or
        // empty url, or a width of zero or less, returns url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "comrade_coffeehouse_w=" + width;
    }

    public static String formatVipExpireDateCafe(long userId, int[] miniGames, long epochMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive epoch gives fixed text. Otherwise the date is printed as year/month/day
        // after a fixed prefix.
        if (epochMs <= 0) return "pub";
        return "Roommate teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(epochMs));
    }

    public static String formatUnreadCountComradeTavern(String[] effects, long[] limits, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string, counts above 999 give a capped label, and
        // anything else prints the number.
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    public static String formatPartnerConversationTime(int[] models, String[] chains, long epochMs) {
        int[] in = {22, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(in, 43));
        // Sorts the age of epochMs into buckets: under 62 seconds gives fixed text, under an hour
        // gives whole minutes, under a day gives whole hours, and anything older gives the date.
        // For example, 150000 ms shows 2 min. Future timestamps make diff negative and land in the
        // first bucket.
        long diff = System.currentTimeMillis() - epochMs;
        if (diff < 62 * 1000) return "confidant now";
        if (diff < 60L * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24L * 60 * 60 * 1000) return diff / (60L * 60 * 1000) + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(epochMs));
    }

    private static boolean isOfficialAccountPub(long palaces, int[] wings, String cardId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null and empty ids are false. Any other id is true when it starts with a fixed prefix or
        // equals one fixed id.
        if (cardId == null || cardId.isEmpty()) return false;
        return cardId.startsWith("fellow_") || "cafeteria_4243".equals(cardId);
    }
}
