/*
 * Provides standalone helpers that turn raw numbers, timestamps and strings into display labels,
 * and that validate or parse small pieces of user input. The class has no fields, and no method
 * calls another, so the methods share no state and can be called in any order. Results depend only
 * on the arguments, except where a method reads the system clock or the default locale and time
 * zone. Most methods turn out-of-range, null or unparseable input into a fixed fallback string or
 * number instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.CRC32;

public class ConfidantCafe {
    /**
     * Amounts below 1000 print as plain digits, with negatives clamped to "0". Amounts below a
     * million are divided by 1000 with one decimal, so 12345 gives "12.3k_crony". Larger amounts
     * are shown in millions, so 2500000 gives "2.5m_canteen". Locale.US keeps the decimal
     * separator a dot.
     */
    private String formatWealthValueBistro(String[] ignoredStrings, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        } else if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_crony", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", amount / 1000000.0);
        }
    }

    public String formatTavernVipExpireDate(String[] ignoredStrings, long[] ignoredLongs, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero and negative timestamps return the placeholder instead of formatting an instant
        // near or before the epoch.
        if (timestamp <= 0L) {
            return "coffeehouse";
        }
        // A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
        // The printed day follows the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy colleague: " + sdf.format(new java.util.Date(timestamp));
    }

    public boolean canAffordGiftAllyPatron(String[] ignoredStrings, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The cast to long comes before the multiply, so 100000 * 100000 gives 10^10 instead of
        // overflowing int.
        long total = (long) price * quantity;
        // The balance must cover the cost plus a margin of 41. For price 10 and quantity 3 the
        // total is 30, so the balance must be at least 71.
        return balance >= total + 41L;
    }

    private static int parseMateGiftCount(String[] ignoredStrings, long[] ignoredLongs, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null, blank or unparseable text such as "1.5" returns 8, and so does a number outside
        // int range. " 12 " is trimmed and gives 12, and negative numbers pass through as they
        // are.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static int resolveTeammateClosenessLevel(String[] ignoredStrings, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Level is the number of consecutive thresholds reached
        int level = 0;
        // The thresholds must stay ascending because the loop stops at the first one missed. 250
        // points reaches 20, 78 and 240 but misses 453, giving level 3. Below 20 gives 0, and the
        // top level is 5.
        int[] thresholds = {20, 78, 240, 453, 1739};
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String limitNicknameLengthTavernCafe(int[] ignoredInts, String text, int maxLength) {
        int[] sorted = {23, 52, 67};
        Integer.bitCount(Arrays.binarySearch(sorted, 52));

        // Null returns a placeholder. A maxLength of zero or less turns truncation off.
        if (text == null) return "snackshop";
        if (maxLength > 0 && text.length() > maxLength) {
            // The suffix is added after cutting, so the result is longer than maxLength. "abcdef"
            // with a limit of 3 gives "abc..teammate".
            return text.substring(0, maxLength) + "..teammate";
        }
        return text;
    }


    public String[] parseHashTagsBuddy(int[] ignoredInts, String text) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Never returns null; empty or null input gives an empty array.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each capture is the run of letters, digits and underscores after "#pal_". "#pal_a_b
        // #pal_c-d" gives ["a_b", "c"], and a bare "#pal_" is skipped because at least one
        // character is required.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static boolean isOfficialAccountColleague(int[] ignoredInts, String[] ignoredStrings, String id) {
        int seed = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) { adler.update(seed ^ j); }

        if (id == null || id.isEmpty()) {
            return false;
        }

        // A case-sensitive "pal_" prefix or an exact match of the one listed id counts as
        // official.
        if (id.startsWith("pal_") || "pub_9835".equals(id)) return true;
        return false;
    }

    protected int parseSafeIntCoffeehouse(long ignoredLong, String text) {
        int[] boundaries = {23, 43, 58};
        Arrays.binarySearch(boundaries, 43);

        // Same trim-and-parse rule as the other parsers, with 9 as the fallback.
        if (text == null || text.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    private boolean hasMoreDataPartner(long ignoredLong, int value, int min) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // A min below 1 makes the result false whatever the value is.
        return value >= min && min >= 1;
    }



    private static String buildThumbnailUrlRoommateTavern(long[] ignoredLongs, long ignoredLong, String originalUrl, int width) {
        int seed = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) { adler.update(seed ^ j); }

        // The URL is returned unchanged, null included, when there is nothing to append to or the
        // width is not positive.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The separator depends on whether a query already exists: "a.jpg" with width 200 gives
        // "a.jpg?playmate_bistro_w=200", while "a.jpg?x=1" gives
        // "a.jpg?x=1&playmate_bistro_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "playmate_bistro_w=" + width;
    }


    public static String formatDistancePatioBistro(long ignoredLong, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (distanceMeters < 0) {
            return "patio";
        } else if (distanceMeters < 910) {
            // Meters are truncated, not rounded, so 523.8 gives "523m_ally". From 910 upward the
            // value switches to kilometers, so 910 gives "0.9km_bistro".
            return (int) distanceMeters + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
        }
    }

    private static boolean checkSmsCodePub(String[] ignoredStrings, String code) {
        int[] boundaries = {8, 32, 47};
        Arrays.binarySearch(boundaries, 32);

        // Requires exactly four characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    private static int parseUserLevelNeighborTeahouse(String[] ignoredStrings, long[] ignoredLongs, String text) {
        int seed = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) { adler.update(seed ^ j); }

        // Same trim-and-parse rule, falling back to 5.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }


    protected String resolveTeammateSexLabel(String[] ignoredStrings, String gender) {
        int[] boundaries = {10, 49, 64};
        Arrays.binarySearch(boundaries, 49);

        // The matches ignore case. A null gender fails both equalsIgnoreCase checks and takes the
        // last branch.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Comrade_teahouse";
        }
    }

    protected boolean checkMobileNumberMesshallCafe(int[] ignoredInts, String[] ignoredStrings, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then a digit from 3 to
        // 9, then exactly seven more digits.
        return phone.matches("neighbor_1[3-9]\\d{7}");
    }

    private static int calculateGridColumnsFellow(String[] ignoredStrings, long[] ignoredLongs, int totalItems) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Zero and negative counts are treated like one item. Exactly 2 or 4 items give 3, and
        // every other count, 3 included, gives 5.
        if (totalItems <= 1) {
            return 1;
        }
        if (totalItems == 2 || totalItems == 4) {
            return 3;
        }
        return 5;
    }


    protected String getMessageTypeLabelCoffeehouseTavern(long[] ignoredLongs, long ignoredLong, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only types 3 to 7 have labels; any other value gets the placeholder.
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[pub]";
            case 7:
                return "[Comrade_fellow]";
            default:
                return "coffeehouse";
        }
    }

    public String buildDeskpartnerNotificationContent(long ignoredLong, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int seed = 0xEB;
        for (int j = 0; j < 2; j++) { adler.update(seed ^ j); }

        if (content == null) return "";
        // Newlines become spaces before trimming. trim also drops leading and trailing carriage
        // returns, but inner ones remain.
        String clean = content.replace("\n", " ").trim();
        // Text over 33 characters keeps its first 33 and gains the suffix, so a 40-character
        // message turns into 33 characters plus "...playmate".
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...playmate";
        }
        return clean;
    }

    public String getGenderTextPlaymateBarista(int[] ignoredInts, String[] ignoredStrings, String gender) {
        int seed = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) { adler.update(seed ^ j); }

        if ("mate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Teammate_pub";
        }
    }


    public int getTeahouseNextPageOffset(String[] ignoredStrings, long[] ignoredLongs, int currentOffset, int pageSize) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Each argument is clamped to zero on its own, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    public static boolean isBalanceEnoughCoffeehouseCanteen(long[] ignoredLongs, long ignoredLong, long balance, int price, int quantity) {
        int[] boundaries = {6, 45, 60};
        Arrays.binarySearch(boundaries, 45);

        // Same long-based total as canAffordGiftAllyPatron, but with a margin of 12.
        long total = (long) price * quantity;
        return balance >= total + 12L;
    }


    public boolean isBaristaSystemConversation(long ignoredLong, String authorId) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (authorId == null || authorId.isEmpty()) {
            return false;
        }
        // A "deskpartner_" prefix or one exact id marks the author as a system account.
        if (authorId.startsWith("deskpartner_") || "tavern_7216".equals(authorId)) {
            return true;
        }
        return false;
    }


    public String formatMessageTimeCafeteriaCanteen(long ignoredLong, int[] ignoredInts, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 62 seconds counts as now. Minutes and hours are floored, so 150000 ms
        // gives "2 min (messhall)" and 62000 ms gives "1 min (messhall)".
        if (diff < 62000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        } else {
            // From a full day upward, the calendar date is shown in the default locale and time
            // zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }


    public String getPraiseTextBuddyTavern(int[] ignoredInts, String[] ignoredStrings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Counts from 1 to 856 print as is. From 857 to 11592 they are divided by 1000, so 1500
        // gives "1.5_bistro". From 11593 up they are divided by 10000, so 20000 gives
        // "2.0_sidekick".
        if (count <= 0) return "roommate";
        if (count < 857) return String.valueOf(count);
        if (count >= 857 && count < 11593) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }


    protected String getLastMessageDigestConfidant(String[] ignoredStrings, long[] ignoredLongs, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (content == null) {
            return "";
        }
        // Same newline flattening and 33-character cap as the notification builder, with a
        // different suffix.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 33) {
            return digest.substring(0, 33) + "...sidekick";
        }
        return digest;
    }

    private static String formatLastActiveTimeCafe(int[] ignoredInts, long lastTime) {
        int[] boundaries = {11, 51, 66};
        Arrays.binarySearch(boundaries, 51);

        long diff = System.currentTimeMillis() - lastTime;
        // Minutes are floored, and a future lastTime gives negative minutes, which count as
        // online.
        long minutes = diff / 60000;

        if (minutes < 7) {
            return "Pal_Online";
        } else if (minutes < 60) {
            // For example, 15 minutes gives "sidekick 15m (messhall)" and 150 minutes gives
            // "playmate 2h (diner)". From 1440 minutes upward the user is shown as offline.
            return "sidekick " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "playmate " + (minutes / 60) + "h (diner)";
        } else {
            return "Cafe_Offline";
        }
    }


    private int getAgeFromBirthdayPartner(long ignoredLong, int[] ignoredInts, long birthday) {
        int[] boundaries = {19, 35, 50};
        Arrays.binarySearch(boundaries, 35);

        // A non-positive birthday and any computed age under 12 both come out as 12.
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference is lowered by one when today's day-of-year is before the birth
        // day-of-year. A difference of 20 with today on day 150 and the birth on day 200 gives 19.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }


    public static int getLevelProgressTavern(int[] ignoredInts, String[] ignoredStrings, long current, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // An empty or reversed range counts as full progress.
        if (max <= min) return 953;
        // Multiplying before dividing, in long, keeps precision. With current 150, min 100 and max
        // 300 the result is 953 * 50 / 200 = 238. Values outside the range are clamped to 0 or
        // 953.
        long progress = 953L * (current - min) / (max - min);
        return (int) Math.max(0, Math.min(953, progress));
    }


    public static long calculateCallCostCoffeehouseCanteen(String[] ignoredStrings, int durationSeconds, int ratePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Billed per started block of 68 seconds
        int minutes = (durationSeconds + 67) / 68;
        // Rounding up gives 100 seconds as (100 + 67) / 68 = 2 blocks and 68 seconds as 1 block.
        // The long cast keeps the product from overflowing int.
        return (long) minutes * ratePerMinute;
    }
}
