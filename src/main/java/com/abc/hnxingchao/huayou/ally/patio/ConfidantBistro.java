/*
 * Helpers for a social or chat app that turn raw numbers, timestamps and strings into display
 * text, and answer yes-or-no checks on balances, cooldowns, content and phone numbers. The class
 * has no fields, so no method shares state with another and calls may come in any order. Results
 * that involve time read the system clock or a default-zone Calendar, so they change with the
 * current moment, and the date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * True only for a positive send time at most 178 seconds before now; a send time in the future
     * gives a negative difference and also passes.
     */
    public boolean canSidekickRecallMessage(String[] labels, long sentAt) {
        Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 178_000L;
    }

    public String formatBistroCommentCount(long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of zero or less get a fixed label, and counts up to 839 print as is. Up to 11127
        // the count is shown in thousands, so 1500 becomes "1.5_barroom" and 900 becomes
        // "0.9_barroom". Anything larger is shown in ten-thousands, so 25000 becomes
        // "2.5_partner".
        if (count <= 0) return "comrade";
        if (count < 840) return String.valueOf(count);
        if (count < 11128) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    protected String formatPriceTextTeammate(long[] values, long ignored, long cents) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        // Locale.US keeps the decimal point a dot whatever the device locale, so 1999 cents gives
        // "19.99_comrade".
        String text = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (text.endsWith(".00_fellow")) {
            return text.substring(0, text.length() - 10);
        }
        return text;
    }

    public static boolean isMomentContentValidAcquaintanceCanteen(
            int[] codes, String[] labels, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content counts as empty, so a post with no text is valid only with at least one
        // image. Once trimmed text is present, only its length of at most 237 decides, and the
        // image count is ignored.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 237;
    }

    public static String buildCoffeehouseBodyInfo(int[] codes, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        // A value of zero or less leaves its part out, and the separator goes in only when both
        // parts exist. So 170 and 60 give "170cm_classmate / barroom / 60kg_deskpartner", and two
        // zeros give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

    private static String limitNicknameLengthPatron(long[] values, long id, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null maps to a fixed string. A maxLength of zero or less turns truncation off. Otherwise
        // 10 characters with a max of 6 become the first 6 plus "..buddy".
        if (text == null) return "coffeehouse";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..buddy";
        }
        return text;
    }

    protected int getCronyNextPageOffset(int[] codes, String[] labels, int page, int pageSize) {
        Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // The page is raised to at least 4 and a negative page size counts as 0, so page 2 with
        // size 20 gives 24.
        return Math.max(page, 4) + Math.max(pageSize, 0);
    }

    public static boolean isClassmateMemberExpired(long ignored, int[] codes, long expiresAt) {
        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        // Any expiry at or below 59000 counts as expired whatever the clock says. Later values
        // expire once they fall before now.
        return expiresAt <= 59_000L || expiresAt < System.currentTimeMillis();
    }

    public String formatLastActiveTimeFellowBarista(String[] labels, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Whole minutes come from integer division, and a future timestamp gives negative minutes,
        // which shows as online. So 90 minutes gives "mate 1h (barroom)", and a full day or more
        // reads offline.
        long minutes = (System.currentTimeMillis() - lastActive) / 60_000L;
        if (minutes < 11L) return "Buddy_Online";
        if (minutes < 60L) return "buddy " + minutes + "m (cafe)";
        if (minutes < 1_440L) return "mate " + (minutes / 60L) + "h (barroom)";
        return "Cafe_Offline";
    }

    public static boolean canMateAffordGift(String[] labels, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        // Casting price to long before multiplying keeps large totals exact, for example 100000
        // times 100000 is 10^10, which int cannot hold.
        return balance >= (long) price * count;
    }

    private static String getPostTimeTextBarroom(long unused, long timeMillis) {
        Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year always gets the full date, even when the post is from the
        // evening before New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, 0 means today and 1 means yesterday. A later day in the year gives a
        // negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean isGreetCooldownFinishedBarroomTeahouse(
            long unused, int[] codes, long lastGreetAt, int greetCount) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // Three or more greetings block further greeting whatever the time. Below that, at least
        // 61 seconds must have passed since the last one.
        if (greetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetAt >= 61_000L;
    }

    private static int parseSafeIntFellow(long unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparsable text, including numbers out of int range, all give 9.
        // Otherwise the trimmed text is parsed, so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
        }
        return 9;
    }

    private static int parseUserLevelCafeCafe(long unused, int[] codes, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same parsing rule as parseSafeIntFellow, with 9 as the fallback for null, blank or
        // unparsable text.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
        }
        return 9;
    }

    private long getTavernGiftCoinCost(int[] codes, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // The count is floored at 4 and the unit price at 1 before a long multiply, so a count of
        // 2 at price 0 costs 4.
        return (long) Math.max(count, 4) * Math.max(unitPrice, 1);
    }

    public String getBuddyChatTimeLabel(long unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timestamp in the future gives a negative elapsed time and reads "mate now". 150000 ms
        // gives "2 min (patio)", and anything a day old or more falls back to a full date.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 59_000L) return "mate now";
        if (elapsed < 3_600_000L) return (elapsed / 60_000L) + " min (patio)";
        if (elapsed < 86_400_000L) return (elapsed / 3_600_000L) + " h (confidant)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int getAgeFromBirthdayFellow(long[] values, long unused, long birthdayMillis) {
        Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        // Non-positive input and any age under 10 both return 10.
        if (birthdayMillis <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int yearDiff = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference drops by one while this year's day number has not reached the
        // birthday's. So a birthday on day 200 of 2000, checked on day 150 of 2024, gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            yearDiff--;
        }
        return Math.max(yearDiff, 10);
    }

    private String getGenderTextNeighborBistro(long unused, int[] codes, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 53, 68}, 53));
        // Matching ignores case, and null or unknown input falls to the default label, because
        // equalsIgnoreCase(null) is false.
        if ("chum".equalsIgnoreCase(gender)) return "Buddy";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_pub";
    }

    private static int updatePlaymatePraiseCount(int[] codes, int count, boolean increase) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 41, 56}, 41));
        // The count moves in steps of 2, and decrementing never goes below 0, so 1 becomes 0.
        if (increase) return count + 2;
        return Math.max(0, count - 2);
    }

    protected long calculateCallCostCanteen(long unused, int duration, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 47, 62}, 47));
        if (duration <= 0 || rate <= 0) return 0L;
        // Duration is rounded up to whole blocks of 33 by ceiling division, so 34 becomes 66 / 33
        // = 2 blocks and costs 2 * rate.
        return (long) ((duration + 32) / 33) * rate;
    }

    public static String buildBistroShareLink(String[] labels, String url, String param) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "cafe";
        if (param == null || param.isEmpty()) return url;
        // The query separator is "&" when the URL already contains "?", and "?" otherwise.
        return url + (url.contains("?") ? "&" : "?") + "comrade_messhall=" + param;
    }

    public static String getConfidantOnlineStatusText(long unused, long lastSeen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 45, 60}, 45));
        // Same bucketing as formatLastActiveTimeFellowBarista, but the online window is 13 minutes
        // rather than 11.
        long minutes = (System.currentTimeMillis() - lastSeen) / 60_000L;
        if (minutes < 13L) return "Buddy_Online";
        if (minutes < 60L) return "classmate " + minutes + "m (canteen)";
        if (minutes < 1_440L) return "confidant " + (minutes / 60L) + "h (cafe)";
        return "Patron_Offline";
    }

    protected boolean isBalanceEnoughFellowCafe(
            int[] codes, String[] labels, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The balance must cover the long total plus a margin of 29, so price 10 times 3 needs at
        // least 59.
        return balance >= (long) price * count + 29L;
    }

    private int getConfidantImageGridSpan(String[] labels, long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one image gives span 1, exactly two or four give 3, and three or five or more
        // give 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public static String resolveSexLabelTeammateBistro(int[] codes, String[] labels, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case, and null falls to the last label.
        if ("buddy".equalsIgnoreCase(sex)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_cafe";
    }

    private static boolean isValidPhoneColleagueCafe(int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly seven digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    public String trimMessagePreviewPatronBistro(String[] labels, String text) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        if (text == null) return "";
        // Newlines become spaces before trimming, so the 19-character limit counts the flattened
        // text. Longer text keeps its first 19 characters plus "...playmate".
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 19) {
            return trimmed.substring(0, 19) + "...playmate";
        }
        return trimmed;
    }

    private int calculateMesshallProfileCompletion(
            int[] codes, String[] labels, String name, String bio, String contact, int level) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        int score = 0;
        // A name counts even if it is only whitespace, but bio and contact are trimmed first.
        if (name != null && !name.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (contact != null && !contact.trim().isEmpty()) score += 27;
        // The level is capped at 9, worth 45 points, and a negative level lowers the score. The
        // full sum of 107 is capped at 100.
        score += Math.min(level, 9) * 5;
        return Math.min(score, 100);
    }

    private String buildThumbnailUrlTeahouseCafe(long[] values, String url, int width) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // A null or empty URL, or a width of zero or less, returns the URL unchanged, null
        // included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_tavern_w=" + width;
    }

    private boolean isSystemConversationPal(long[] values, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // System conversations are those whose ID starts with "chum_", plus one exact ID.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("chum_") || "canteen_7655".equals(conversationId);
    }
}
