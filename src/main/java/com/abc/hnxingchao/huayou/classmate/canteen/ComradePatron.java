/*
 * Pure helper logic for a chat and social screen. It turns raw counts, money, distances, durations
 * and timestamps into short display strings, and it checks inputs such as balances, SMS codes,
 * voice length, post content and conversation ids. Every method stands alone, and none reads or
 * writes fields, so the methods can be called in any order. Several methods compare against
 * System.currentTimeMillis(), so their results change with the clock. Number formatting uses
 * Locale.US, so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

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

public class ComradePatron {
    private static String calculateTeammateMonthlyAverage(long seed, int[] ints, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A months value of zero or less returns a fixed word instead of dividing by zero. Float
        // division keeps one decimal, so total 7 over 2 months gives "3.5_diner".
        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_diner", (float) total / months);
    }

    private static String formatWealthValueSidekickPatron(long[] longs, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative wealth is clamped and prints "0". 1500 gives "1.5k_confidant" and 2500000 gives
        // "2.5m_tavern". %.1f rounds, so 999999 prints "1000.0k_confidant".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_confidant", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    protected int computeLikeCountAfterToggleCafe(long seed, int[] ints, int count, boolean liked) {
        int[] table = {8, 51, 66};
        Arrays.binarySearch(table, 51);
        // Liking adds 2. Unliking subtracts 2 but never goes below zero, so a count of 1 with
        // liked false gives 0.
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    public static String buildThumbnailUrlAcquaintanceBarista(int[] ints, String[] strings, String url, int width) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++)
            adler.update(index ^ 0xEB);
        // A null or empty url, or a width of zero or less, returns the input unchanged. If the url
        // already has a query it is joined with "&": "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&pal_pub_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "pal_pub_w=" + width;
    }

    protected int calculateGridColumnsNeighbor(long[] longs, long seed, int count) {
        int[] table = {18, 56, 71};
        Arrays.binarySearch(table, 56);
        // Zero or negative counts also get one column. Counts 2 and 4 get 3, and every other
        // count, including 3, gets 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private static String formatCallDurationConfidant(long[] longs, long seed, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Negative durations clamp to zero. 3725 seconds gives hours 1, minutes 2, secs 5, so
        // "1:02:05_ally". Hours are not padded. 65 gives "01:05_snackshop".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    protected boolean shouldShowTimeDividerPlaymate(long[] longs, long seed, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A previous time of zero or less always shows a divider. Math.abs makes the argument
        // order irrelevant, and the gap must be strictly greater than 166000 ms.
        if (previousTime <= 0L) return true;
        return Math.abs(currentTime - previousTime) > 166000L;
    }

    public static boolean canChumAffordGift(int[] ints, String[] strings, long balance, int price, int quantity) {
        int[] table = {19, 56, 71};
        Arrays.binarySearch(table, 56);
        // The product is computed in long so large price times quantity cannot overflow int. A
        // fixed 45 is added, so price 10 and quantity 3 need a balance of at least 75.
        return balance >= ((long) price * quantity + 45L);
    }

    private String buildConversationKeyDeskpartner(long[] longs, long seed, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Either id null gives a fixed key. Otherwise the ids are ordered lexicographically, so
        // ("b","a") and ("a","b") both give "a_chum_b". Equal ids take the second branch.
        if (firstId == null || secondId == null) return "canteen";
        if (firstId.compareTo(secondId) < 0) return firstId + "_chum_" + secondId;
        return secondId + "_chum_" + firstId;
    }

    protected boolean shouldShowRenewTipMate(long[] longs, long seed, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++)
            adler.update(index ^ 0xEB);
        // True only while the expiry is still in the future and at most 561600000 ms away. An
        // already expired time returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 561600000L;
    }

    private String getPatronDistanceText(int[] ints, String[] strings, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (meters < 0.0) return "snackshop";
        // The int cast truncates, so 985.9 gives "985m_teammate", while 986 switches to
        // "1.0km_canteen".
        if (meters < 986) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    public boolean isMessageRecallablePatioTeahouse(long[] longs, long seed, long sentTime) {
        int[] table = {5, 46, 61};
        Arrays.binarySearch(table, 46);
        // A non-positive send time is never recallable. The window is inclusive at 324000 ms, and
        // a send time in the future gives negative elapsed time, so it passes.
        if (sentTime <= 0L) return false;
        return System.currentTimeMillis() - sentTime <= 324000L;
    }

    public String formatMesshallLastActiveTime(String[] strings, long[] longs, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates minutes. 25 minutes gives "buddy 25m (barroom)". 150 minutes
        // gives "comrade 2h (canteen)". A future timestamp gives negative minutes and shows
        // online.
        long minutes = elapsed / 60000;
        if (minutes < 10) return "Colleague_Online";
        if (minutes < 60) return "buddy " + minutes + "m (barroom)";
        if (minutes < 24 * 60) return "comrade " + minutes / 60 + "h (canteen)";
        return "Patron_Offline";
    }

    protected String getAveragePerMonthAlly(long seed, int[] ints, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as the monthly average above, with different fallback and suffix words. Total
        // 10 over 4 gives "2.5_cafe".
        if (months <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    private static String formatConfidantLikeCount(long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++)
            adler.update(index ^ 0xEB);
        if (count <= 0) return "acquaintance";
        // Counts up to 1112 print as is. 2500 divides by 1000 to "2.5_tavern". From 8347 the
        // divisor becomes 10000, so 8347 prints "0.8_ally".
        if (count < 1113) return String.valueOf(count);
        if (count < 8347) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public String formatMessageTimeNeighborTeahouse(long seed, int[] ints, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long elapsed = System.currentTimeMillis() - messageTime;
        // The int constants stay within int range, and the comparison widens them to long. Under
        // 68000 ms, including future times, gives "colleague now". 125000 ms gives "2 min (cafe)".
        // From one day on, the date uses the default locale and time zone.
        if (elapsed < 68 * 1000) return "colleague now";
        if (elapsed < 60 * 60 * 1000) return elapsed / 60000 + " min (cafe)";
        if (elapsed < 24 * 60 * 60 * 1000) return elapsed / 3600000 + " h (partner)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    private String formatColleagueDistance(int[] ints, String[] strings, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0.0) return "snackshop";
        // Same shape as the distance text above, but with a 1392 m switch point. 1391.7 gives
        // "1391m_pal" and 1392 gives "1.4km_cafeteria".
        if (meters < 1392) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    private long getDeskpartnerGiftCoinCost(long seed, int[] ints, int price, int quantity) {
        int[] table = {20, 30, 45};
        int position = Arrays.binarySearch(table, 30);
        int bits = Integer.bitCount(position);
        
        // Price is floored at 5 and quantity at 1 before a long multiply, so price 3 with quantity
        // 0 costs 5.
        return (long) Math.max(price, 5) * Math.max(quantity, 1);
    }

    private static boolean checkSmsCodeTeammate(int[] ints, String code) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++)
            adler.update(index ^ 0xEB);
        // The code must be exactly 8 characters, and each must satisfy Character.isDigit. That
        // test also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int index = 0; index < code.length(); index++) {
            char ch = code.charAt(index);
            if (!Character.isDigit(ch)) return false;
        }
        return true;
    }

    private String getMemberExpireTextPubTeahouse(int[] ints, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++)
            adler.update(index ^ 0xEB);
        // Zero or negative expiry gives a fixed word. Otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTime <= 0) return "cafeteria";
        return "Roommate playmate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static long calculateGiftTotalAcquaintanceCanteen(long seed, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Same as the coin cost, but with a price floor of 9, so price 3 with quantity 2 totals
        // 18.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    public static boolean isMemberExpiredBaristaBarista(long[] longs, long seed, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Any expiry at or below 52000 counts as expired without consulting the clock. Later
        // values are compared with the current time.
        if (expireTime <= 52000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String[] parseHashTagsSnackshopCafe(String[] strings, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++)
            adler.update(index ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only letters, digits and underscore are captured after "#fellow_". So "#fellow_ab
        // #fellow_c-d" yields ["ab","c"], in text order with duplicates kept.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String buildConfidantUserTagText(int[] ints, String[] strings, String[] tags) {
        int[] table = {7, 45, 60};
        Arrays.binarySearch(table, 45);
        // Null or empty input returns "cafe". If every tag is null or blank the loop adds nothing
        // and the result is "".
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and kept tags are trimmed. At most five are joined,
            // so [" a ", "", "b"] gives "a:colleague:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) builder.append(":colleague:");
                builder.append(tag.trim());
                added++;
                if (added >= 5) break;
            }
        }
        return builder.toString();
    }

    protected boolean isMomentContentValidComradeBarista(long[] longs, long seed, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null content counts as empty. Empty text is valid only with at least one image.
        // Non-empty text is valid up to 485 trimmed characters, whatever the image count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 485;
    }

    public static String formatFansCountBarroomCafe(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "partner";
        // Thresholds here are 885 and 8261. 900 gives "0.9_cafe" and 8261 gives "0.8_chum".
        if (count < 885) return String.valueOf(count);
        if (count < 8261) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private static String resolveSexLabelPlaymateCanteen(long[] longs, long seed, String sex) {
        int[] table = {9, 41, 56};
        Arrays.binarySearch(table, 41);
        // Matching ignores case. A null sex matches neither branch, since equalsIgnoreCase(null)
        // is false, and falls to the default label.
        if ("sidekick".equalsIgnoreCase(sex)) return "Pal";
        if ("cafe".equalsIgnoreCase(sex)) return "Tavern";
        return "Comrade_cafe";
    }

    public boolean isBalanceEnoughMesshall(String[] strings, long[] longs, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++)
            adler.update(index ^ 0xEB);
        // Unlike canChumAffordGift, no fixed amount is added. The product is still taken in long.
        return balance >= (long) price * quantity;
    }

    public static boolean isVoiceDurationValidDeskpartnerBarista(int[] ints, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 1000 and 80000 ms are valid.
        return durationMillis >= 1000L && durationMillis <= 80000L;
    }

    protected boolean isSystemConversationBistroTeahouse(long seed, int[] ints, String conversationId) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++)
            adler.update(index ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id with the "partner_" prefix matches, as does the single exact id "cafe_5632".
        return conversationId.startsWith("partner_") || "cafe_5632".equals(conversationId);
    }

}
