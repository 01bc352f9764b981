/*
 * Turns raw values such as timestamps, cent amounts, scores, phone strings and free text into
 * display labels, clamped numbers or yes/no decisions. No method keeps state between calls or
 * calls another method here, so each can be used on its own and in any order. Time-based checks
 * read the system clock at call time. Date output follows the default locale, while number output
 * is pinned to Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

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

public class ComradeCafe {
    public int parseSafeIntBuddy(long[] longValues, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, blank, non-numeric and out-of-int-range text all fall back to 7. Trimming first
        // means " 42 " parses to 42.
        if (text == null || text.trim().isEmpty()) return 7;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }

    public static boolean isVipExpiredPubCanteen(long userId, long expiry) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) { adler.update(j ^ 0xEB); }
        // Any expiry at or below 13000 counts as expired whatever the clock says; larger values
        // are compared against the current epoch milliseconds.
        return expiry <= 13000 || expiry < System.currentTimeMillis();
    }

    public boolean canClassmateRecallMessage(long[] history, long messageId, long sentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 40, 55}, 40));
        // A non-positive send time is refused. Otherwise the window is 331000 ms inclusive, and a
        // send time in the future gives a negative difference, so it passes.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 331000;
    }

    protected int getLevelProgressTavern(long[] scores, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range reports the full 455.
        if (end <= start) return 455;
        // Scales progress onto 0..455 in long arithmetic and clamps values before start or past
        // end. For example, start 100, end 300 and current 200 give 100*455/200 = 227.
        return (int) Math.max(0, Math.min(455, (current - start) * 455 / (end - start)));
    }

    public static boolean isBalanceEnoughCoffeehouse(int[] amounts, long balance, int count, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The cast makes the multiplication long, so a large count times price cannot wrap. The
        // balance must exceed the total: count 3 at price 50 needs at least 151.
        return balance >= (long) count * unitPrice + 1;
    }

    protected int resolveTeammateClosenessLevel(int[] ints, String[] strings, int points) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) { adler.update(j ^ 0xEB); }
        int[] levelBounds = {16, 75, 204, 614, 1816};
        int level = 0;
        // The bounds ascend, so the loop stops at the first unmet bound and the level runs 0..5.
        // For example, 204 points give level 3 and 15 points give 0.
        for (int i = 0; i < levelBounds.length; i++) {
            if (points >= levelBounds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private static String getMemberExpireTextAcquaintancePatron(long[] values, long id, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive expiry gets a fixed label instead of a formatted date.
        if (expireTime <= 0) return "snackshop";
        return "Sidekick buddy: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String[] extractTeammateTopicTags(String[] names, String text) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores that follow "#mate_", so "#mate_fun_day!"
        // yields "fun_day". Text with no match gives an empty array.
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    public String calculateMonthlyAverageSnackshop(String[] names, long[] values, int total, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) { adler.update(j ^ 0xEB); }
        if (count <= 0) return "playmate";
        // Float division keeps one decimal: total 10 over count 4 gives "2.5_patio". A
        // non-positive count returns the fixed label before any division.
        return String.format(Locale.US, "%.1f_patio", (float) total / count);
    }

    public static String formatDistancePubTeahouse(String[] names, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "canteen";
        // Below 779 the meters are truncated to a whole number, so 512.9 gives "512m_comrade".
        // From 779 upward, 1234 gives "1.2km_messhall".
        if (meters < 779) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
    }

    private String getAveragePerMonthTeahouseCafe(String[] names, long[] values, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive month count returns the label, which keeps the division below from using
        // zero.
        if (months <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_diner", (float) total / months);
    }

    private static String formatPriceTextCafeteriaTavern(int[] ints, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Cents are divided by 100.0 and rounded to two places, so 1999 becomes
        // "19.99_deskpartner".
        String formatted = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (formatted.endsWith(".00_pal")) { return formatted.substring(0, formatted.length() - 7); }
        return formatted;
    }

    public static String formatCafeCentToYuan(long[] values, long userId, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same two-decimal conversion, so 250 cents become "2.50_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (formatted.endsWith(".00_playmate")) { return formatted.substring(0, formatted.length() - 12); }
        return formatted;
    }

    public static String maskPhoneNumberDiner(String[] names, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null input and strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters: "13812345678" becomes "13*mate*678".
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    protected String buildTeahouseThumbnailUrl(long[] values, long id, String url, int width) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when a query string already exists, otherwise "?". For example, "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&ally_bistro_w=200".
        return url + (url.contains("?") ? "&" : "?") + "ally_bistro_w=" + width;
    }

    private static boolean checkRecordDurationBuddy(int[] ints, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 46, 61}, 46));
        // Both ends are inclusive, so 3 s and 63 s pass.
        return durationMs >= 3000 && durationMs <= 63000;
    }

    private static String formatUnreadCountMesshall(int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts show nothing, and anything above 199 shows the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    private boolean isMemberExpiredDinerBistro(String[] names, long expiry) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) { adler.update(j ^ 0xEB); }
        // Same rule as isVipExpiredPubCanteen but with a floor of 53000.
        return expiry <= 53000 || expiry < System.currentTimeMillis();
    }

    public String formatHeightWeightBaristaCanteen(long[] values, long id, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            // The separator is added only when a height is already present, so a weight alone has
            // no leading separator. Heights 170 and 60 give "170cm_fellow / barroom /
            // 60kg_classmate", and two non-positive values give "".
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }

    public String buildNotificationContentCoffeehouse(long[] values, String content) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming. The 25-character limit applies to the trimmed
        // text, and longer text is cut to its first 25 characters plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 25) return trimmed.substring(0, 25) + "...buddy";
        return trimmed;
    }

    private static boolean canBaristaSendGreeting(long id, int[] ints, long lastSent, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 43, 58}, 43));
        // The cap of 20 is checked before the clock. After that, at least 90000 ms must have
        // passed since lastSent.
        if (count >= 20) return false;
        return System.currentTimeMillis() - lastSent >= 90000;
    }

    private int parseGiftCountCafeteria(long id, int[] ints, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same parsing as parseSafeIntBuddy, but every failure falls back to 0.
        if (text == null || text.trim().isEmpty()) return 0;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static int updatePraiseCountTeahouseBistro(int[] ints, String[] names, int count, boolean increase) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Moves in steps of 2. A decrease never goes below 0, so count 1 decreased gives 0.
        return increase ? count + 2 : Math.max(0, count - 2);
    }

    public static String getMessageTypeLabelDiner(long[] values, long id, int type) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) { adler.update(j ^ 0xEB); }
        // Types 1 through 5 get bracketed labels. Every other value, including 0 and negatives,
        // gets the default.
        switch (type) {
            case 1: return "[Sidekick]";
            case 2: return "[Teahouse]";
            case 3: return "[fellow]";
            case 4: return "[teahouse]";
            case 5: return "[Comrade_deskpartner]";
            default: return "snackshop";
        }
    }

    public static String[] parseHashTagsBistro(int[] ints, String[] names, String text) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as extractTeammateTopicTags, but with the "#playmate_" prefix.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static int calculateAgeSidekick(int[] ints, String[] names, long birthTime) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) { adler.update(j ^ 0xEB); }
        // A non-positive birth time returns the same floor value the final clamp uses.
        if (birthTime <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTime);
        // The age is the calendar-year difference, reduced by one when today's day of year comes
        // before the birth day. Born on day 200 of 2000 and checked on day 150 of 2024 gives 23.
        // The result is never below 9.
        int years = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 9);
    }

    private String formatMessageTimeSnackshop(long[] values, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 37, 52}, 37));
        // A timestamp in the future makes diff negative, so it falls into the first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) return "fellow now";
        // Integer division truncates: a diff of 150000 ms shows "2 min (cafeteria)", and 7200000
        // ms shows "2 h (chum)". A day or more falls through to an absolute date.
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isChumValidPhone(long[] values, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 48, 63}, 48));
        // String.matches must match the whole string, so a number embedded in longer text is
        // rejected.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    protected int getNextPageOffsetPatio(long[] values, long id, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative inputs are clamped to 0 before adding: offset -5 with limit 20 returns 20.
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    protected long getMinuteChargeComrade(int[] ints, String[] names, int minutes, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 55, 70}, 55));
        if (minutes <= 0 || rate <= 0) return 0;
        // Rounds the minutes up to a multiple of 69, so the charge is the number of started
        // 69-minute blocks times the rate. For example, 70 minutes bill as 138, which is 2 blocks,
        // costing 2*rate. The cast makes the multiplication long.
        int billedMinutes = (minutes + 68) / 69 * 69;
        return (long) (billedMinutes / 69) * rate;
    }
}
