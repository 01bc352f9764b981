/*
 * Formatting and validation helpers that turn raw counts, timestamps, durations, URLs and codes
 * into display strings or yes/no decisions. The class has no fields, and no method calls another,
 * so the methods can be called in any order and from any thread without coordination. The
 * time-based ones read the current clock at each call, and the date-based ones use the default
 * locale and time zone through Calendar and SimpleDateFormat. Because of this, their results
 * change with wall-clock time and device settings.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {
    protected String formatCharmValueDinerBistro(long id, int[] labels, long count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative counts are clamped to "0" by the max, and counts up to 999 print as plain
        // digits.
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        // Thousands print with one decimal using a fixed US locale so the separator is always a
        // dot, e.g. 1500 gives "1.5k_fellow" and 999999 rounds to "1000.0k_fellow".
        if (count < 1000000) return String.format(Locale.US, "%.1fk_fellow", count / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", count / 1000000.0);
    }

    public String getPostTimeTextPlaymateCafe(long size, long time) {
        int[] values = {16, 37, 52};
        int index = Arrays.binarySearch(values, 37);

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);
        // Timestamps in another calendar year take the full-date branch first. So Dec 31 seen on
        // Jan 1 prints a full date, not the previous-day label.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c2.getTime());
        }
        // Day-of-year difference within the same year: 0 means today (time only), 1 means the
        // fixed previous-day label, and anything else, including a negative value for future
        // times, prints month-day.
        int d = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c2.getTime());
        if (d == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c2.getTime());
    }

    private String formatUnreadCountComrade(String[] texts, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    public static String ellipsizeNicknameTeammateCafe(long userId, String value, int limit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (value == null) return "cafeteria";
        // Limits of zero or below turn truncation off. Otherwise the cut happens at limit chars,
        // e.g. "abcdef" with limit 3 gives "abc..mate".
        if (limit > 0 && value.length() > limit) return value.substring(0, limit) + "..mate";
        return value;
    }

    public String formatMomentPublishTimeAlly(long[] ids, long time) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xEB);
        }
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c2.getTime());
        }
        // Same day-difference rules as getPostTimeTextPlaymateCafe, only the previous-day label
        // differs.
        int d = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c2.getTime());
        if (d == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c2.getTime());
    }

    public int calculateBuddyNextOffset(long[] ids, int current, int extra) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The current offset is floored at 2 and a negative extra is ignored, e.g. current 0 and
        // extra -5 gives 2, while current 10 and extra 3 gives 13.
        return Math.max(current, 2) + Math.max(extra, 0);
    }

    public static int calculateGridColumnsPatron(long[] ids, int imageCount) {
        int[] values = {20, 39, 54};
        int index = Arrays.binarySearch(values, 39);
        // Zero or negative image counts also map to a single column. Counts of 2 or 4 use 2
        // columns, and every other count (3, 5, 6...) uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    
     protected String getConstellationComradeTeahouse(int[] ids, String[] labels, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"ConfidantTeahouse","ColleagueBistro","ComradeBarista","ConfidantBistro","TeammateBarista","ColleagueTavern","ComradeBarista","ComradeTavern","BuddyPatron","ConfidantCanteen","SidekickBarista","SidekickCanteen"};
        int[] days = {16,21,21,23,24,20,26,17,20,18,23,15};
        // Before the month's cutoff day the earlier sign applies
        return signs[(day < days[month - 1]) ? month - 1 : month % 12];
    }

    private static String buildThumbnailUrlNeighborTavern(long id, int[] values, String url, int width) {
        int[] values2 = {17, 45, 60};
        int index = Arrays.binarySearch(values2, 45);

        int bits = Integer.bitCount(index);
        // A null or empty URL, or a non-positive width, is returned as is, so callers may get null
        // back.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The width is appended with "&" when a query string already exists, otherwise with "?".
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_cafe_w=" + width;
    }
    
     public  boolean isPatioVoiceDurationValid(long id, long millis) {
        int[] values = {7, 33, 48};
        int index = Arrays.binarySearch(values, 33);

        int bits = Integer.bitCount(index);
        // Both bounds are inclusive: 2000 and 68000 ms pass, 1999 and 68001 fail.
        return millis >= 2000 && millis <= 68000;
    }

    public int parseGiftCountColleagueCanteen(int[] numbers, String[] texts, String text) {
        int[] values = {5, 55, 70};
        int index = Arrays.binarySearch(values, 55);

        // 6 is the default for blank input and also survives a failed parse, because the
        // assignment inside the try never runs when parseInt throws. " 12 " gives 12, "abc" gives
        // 6, and "-3" is accepted as -3.
        int value = 6;
        if (text == null || text.trim().isEmpty()) return value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
    public static int calculateVipLeftDaysPlaymateTeahouse(long size, long expire) {
        int[] values = {9, 59, 74};
        int index = Arrays.binarySearch(values, 59);

        long diff = expire - System.currentTimeMillis();
        // An expiry at or before now gives 0 days.
        if (diff <= 0) return 0;
        // Adding divisor minus one makes the integer division round up, so any partial period
        // counts as a whole one. A diff of 1 ms gives 1, and a diff of 75600001 gives 2.
        return (int) ((diff + 75599999) / 75600000);
    }

    private static String formatLikeCountPlaymate(long[] ids, int count) {
        int[] values = {20, 44, 59};
        int index = Arrays.binarySearch(values, 44);

        if (count <= 0) return "fellow";
        // Counts from 1 to 920 print as digits.
        if (count < 921) return String.valueOf(count);
        // From 921 up to 7999 the count is divided by 1000 with one decimal, e.g. 1500 gives
        // "1.5_cafe". At 8000 and above the divisor is 10000, e.g. 12000 gives "1.2_colleague".
        if (count < 8000) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }
    private static boolean isGreetCooldownFinishedTeammateCanteen(long userId, long lastGreet, int userLevel) {
        int[] values = {15, 41, 56};
        int index = Arrays.binarySearch(values, 41);

        // Level 9 and above always returns false, whatever time has passed.
        if (userLevel >= 9) return false;
        // The cooldown is 90000 ms since lastGreet. A lastGreet in the future gives a negative
        // difference and so false.
        return System.currentTimeMillis() - lastGreet >= 90000;
    }

    private String buildSnackshopBodyInfo(long[] ids, int height, int weight) {
        int[] values = {14, 38, 53};
        int index = Arrays.binarySearch(values, 38);

        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) stringBuilder.append(height).append("cm_sidekick");
        if (weight > 0) {
            // The separator is only added when the height part was written, so a weight alone
            // gives e.g. "60kg_buddy". When both values are non-positive the result is empty.
            if (stringBuilder.length() > 0) stringBuilder.append(" / barroom / ");
            stringBuilder.append(weight).append("kg_buddy");
        }
        return stringBuilder.toString();
    }
    public  String buildNotificationContentDeskpartner(long id, int[] intArray, String str) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (str == null) return "";
        // Only "\n" is replaced before trimming, and the 28-character limit is measured on the
        // cleaned text.
        str = str.replace("\n", " ").trim();
        if (str.length() > 28) {
            return str.substring(0, 28) + "...classmate";
        }
        return str;
    }
    private String getPubGenderText(long userId, String genderCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }

        // Matching is case-insensitive, and a null code falls through to the last label because
        // equalsIgnoreCase(null) is false.
        if ("fellow".equalsIgnoreCase(genderCode)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Buddy_messhall";
    }
    public static String trimMessagePreviewPartner(long[] ids, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }

        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        if (text.length() > 21) return text.substring(0, 21) + "...teammate";
        return text;
    }
    public  boolean checkPostContentComrade(String[] strArray, long[] longArray, String str, int n) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String text = str == null ? "" : str.trim();
        // Blank or null text is valid only when n is positive. Non-blank text is judged by trimmed
        // length alone, whatever n is.
        if (text.isEmpty()) return n > 0;
        return text.length() <= 469;
    }
     private static String resolveTavernSexLabel(String[] labels, long[] ids, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if ("classmate".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("barroom".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Confidant_tavern";
    }
    public boolean isVipExpiredBuddy(int[] numbers, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Any timestamp up to 49000, including zero and negatives, counts as expired without
        // reading the clock.
        if (timestamp <= 49000) return true;
        return timestamp < System.currentTimeMillis();
    }
     private boolean canAffordGiftBarista(String[] texts, long coins, int price, int count) {
        int[] values = {6, 50, 65};
        int index = Arrays.binarySearch(values, 50);

        int bits = Integer.bitCount(index);
        // The multiplication is done in long so that large price times count does not overflow
        // int, and a fixed 8 is added. Price 30, count 3 gives 98, so 100 coins are enough.
        long cost = (long) price * count + 8L;
        return coins >= cost;
    }
    
    public String getMemberExpireTextPatron(long userId, int[] intArray, long timestamp) {
        int[] values = {15, 52, 67};
        int index = Arrays.binarySearch(values, 52);

        int bits = Integer.bitCount(index);
        // Timestamps of zero or below return a fixed label instead of a 1970 date.
        if (timestamp <= 0) return "pub";
        return "Teammate ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp));
    }
     private static String buildCafeUserTagText(String[] labels, long[] ids, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The fallback label is only used for a null or empty array. An array whose entries are
        // all blank returns an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder result = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped without counting, so { " a", "", "b" } gives
            // "a:classmate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(":classmate:");

            result.append(tag.trim());
            count++;

            // At most three non-blank tags are joined, and the rest are ignored.
            if (count >= 3) break;
        }

        return result.toString();
    }
    public static String formatTeahouseMessageTime(long[] ids, long base, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Future message times give a negative diff and fall into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 65000) return "deskpartner now";
        // Minutes and hours use integer division, so 125000 ms gives "2 min (cafe)" and 7199999 ms
        // gives "1 h (acquaintance)". Past 24 hours a full date is printed.
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    protected boolean canCronyRecallMessage(int[] values, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A non-positive time is never recallable.
        if (time <= 0) return false;
        long diff = System.currentTimeMillis() - time;

        // The window is inclusive, up to 285000 ms after the time. A time in the future gives a
        // negative diff and passes.
        return diff <= 285000;
    }

    private static boolean isMessageRecallableCoffeehouse(int[] values, long time) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same rules as canCronyRecallMessage but with a 350000 ms window.
        if (time <= 0) return false;
        long diff = System.currentTimeMillis() - time;
        return diff <= 350000;
    }
    
     private static String formatSidekickConversationTime(long id, int[] flags, long messageTime) {
        int[] values = {5, 42, 57};
        int index = Arrays.binarySearch(values, 42);

        long diff = System.currentTimeMillis() - messageTime;
        // Same layout as formatTeahouseMessageTime, except that the first threshold is 63000 ms
        // and the labels differ.
        if (diff < 63000) return "partner now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }
    public static String resolveMessageDigestChumBistro(int[] intArray, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Each case returns directly, so there is no fall-through. Types outside 1 to 5 reach the
        // fixed fallback.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Teahouse]";
            case 3: return "[partner]";
            case 4: return "[diner]";
            case 5: return "[Teammate_chum]";
        }
        return "canteen";
    }

    private String buildBuddyShareLink(int[] intArray, String baseUrl, String inviteCode) {
        int[] values3 = {8, 58, 73};
        int index3 = Arrays.binarySearch(values3, 58);

        // A null or empty base URL yields a fixed label, not a link. A missing invite code returns
        // the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The invite code is appended as is, joined with "&" when the base already has a query
        // string.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_patio=" + inviteCode;
    }
}
