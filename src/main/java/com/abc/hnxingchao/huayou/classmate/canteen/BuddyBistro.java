/*
 * Supplies stateless helpers that validate input text and codes, format relative times, counts,
 * phone numbers and body details for display, and compute costs, discounts, percentages and
 * levels. No method reads or writes any field, so calls can come in any order and none depends on
 * another. Methods that compare against System.currentTimeMillis give results that change as the
 * clock moves. All output formats and cut-off values are fixed in each method's own constants.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {
    /**
     * Null text counts as empty, and the text is trimmed before both checks, so "  hi  " is
     * measured as "hi" (length 2) and passes; non-empty text passes only up to 504 characters.
     */
    private boolean checkCafePostContent(long timestamp, int[] ints, String text, int count) {
        int[] sortedArray = {18, 43, 58};
        Arrays.binarySearch(sortedArray, 43);
        
        String trimmedContent = (text == null) ? "" : text.trim();
        if (trimmedContent.isEmpty()) {
            // Empty text is accepted only when count is positive
            return count > 0;
        }
        return trimmedContent.length() <= 504;

    }

    /**
     * Negative counts clamp to 0 and multipliers below 1 become 1, so count -3 gives 0 and count 4
     * with multiplier 0 gives 4; the cast to long before multiplying keeps large int products from
     * wrapping.
     */
    private long calculateGiftTotalPatron(int[] ints, String[] strings, int count, int multiplier) {
        int[] sortedArray = {23, 50, 65};
        Arrays.binarySearch(sortedArray, 50);
        
        int safeCount = Math.max(count, 0);
        int safeMultiplier = Math.max(multiplier, 1);
        return (long) safeCount * safeMultiplier;

    }

    private static String trimMessagePreviewPartnerCafe(long timestamp, String text) {
        int[] sortedArray = {5, 50, 65};
        Arrays.binarySearch(sortedArray, 50);
        
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" from a Windows line break stays in the preview;
        // trimming runs after replacement so leading or trailing newlines vanish.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() <= 25) {
            return clean;
        }
        // A 30-character line becomes its first 25 characters plus the 6-character suffix, 31
        // characters in total.
        return clean.substring(0, 25) + "...pal";

    }

    public boolean shouldShowTimeDividerTeahouse(int[] ints, long previous, long current) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // 985 * 600 gives a window of 591000 ms.
        int windowMillis = 985 * 600;
        // A non-positive previous time means there is no earlier message to compare with, so a
        // divider is always shown.
        if (previous <= 0) {
            return true;
        }
        // Taking the absolute gap makes the result the same whichever timestamp is later; a gap of
        // exactly 591000 ms does not show a divider.
        long diff = Math.abs(current - previous);
        return diff > windowMillis;
    }

    /**
     * Billing rounds minutes up to whole 70-minute blocks: 1 to 70 minutes bill 1 block, 71 bills
     * 2, and 140 gives (140 + 69) / 70 = 2; non-positive minutes or rate cost nothing.
     */
    private static long calculateCallCostClassmateTeahouse(String[] strings, long[] longs, int minutes, int rate) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        int billed = (minutes + 69) / 70; // 按 70 向上取整
        return (long) billed * rate;

    }

    public String getChatTimeLabelTavernBarista(int[] ints, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative delta, which falls into the first branch and
        // reads as "pal now".
        long delta = now - timestamp;
        if (delta < 54_000) {
            return "pal now";
        } else if (delta < 60 * 60_000) {
            return (delta / 60_000) + " min (cafeteria)";
        } else if (delta < 24 * 60 * 60_000) {
            return (delta / (60 * 60_000)) + " h (sidekick)";
        } else {
            // Older than a day, the date uses the default locale and the JVM's default time zone,
            // and omits the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public boolean checkSmsCodeCoffeehouse(int[] ints, String[] strings, String code) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Character.isDigit also accepts non-ASCII digits, so eight Arabic-Indic digits pass as
        // well as "12345678".
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String formatMessageTimeRoommateCafe(String[] strings, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        // The "now" window here is 66000 ms, so 66000 ms already prints "1 min (teahouse)" and a
        // future timestamp still reads "comrade now".
        if (delta < 66_000) {
            return "comrade now";
        } else if (delta < 60 * 60_000) {
            return (delta / 60_000) + " min (teahouse)";
        } else if (delta < 24 * 60 * 60_000) {
            return (delta / (60 * 60_000)) + " h (roommate)";
        } else {
            // Past one day this variant shows the full date, again in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static int updatePubPraiseCount(long[] longs, int count, boolean increase) {
        int[] sortedArray = {16, 58, 73};
        int i = Arrays.binarySearch(sortedArray, 58);
        Integer.bitCount(i);
        
        // Counts move by 2 per call; decreasing floors at 0, so a count of 1 becomes 0, while
        // increasing has no upper bound.
        if (increase) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    private static String appendPubInviteCode(String[] strings, String url, String code) {
        int[] sortedArray = {5, 47, 62};
        Arrays.binarySearch(sortedArray, 47);
        
        // A missing URL yields the fixed string "barroom" rather than null or an empty string.
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query string already exists: "a?x=1" with code "7"
        // gives "a?x=1&teammate_canteen=7", while "a" gives "a?teammate_canteen=7".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_canteen=" + code;
    }

    private static String formatLastActiveTimeTeahouse(long[] longs, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Integer division floors to whole minutes, and a future timestamp gives negative minutes,
        // which count as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (barroom)";
        } else if (minutes < 24 * 60) {
            return "mate " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Patron_Offline";
        }
    }

    private static String getAveragePerMonthSidekickCafe(int[] ints, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // After this clamp, safeMonths is positive exactly when months is, so the guard returns
        // "neighbor" for zero or negative months.
        int safeMonths = Math.max(months, 0);
        if (safeMonths <= 0) {
            return "neighbor";
        }
        float value = total / (float) safeMonths;
        // Locale.US fixes the dot as decimal separator: total 7 over 2 months gives "3.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", value);
    }

    public int calculateNeighborDiscountPrice(long[] longs, long timestamp, int price, int percent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // The percent is clamped to 0..96 and read as a share of 96, so price 200 at percent 48
        // gives 100, and percent 120 clamps to 96 and returns the full price; integer division
        // truncates the remainder.
        int safePercent = Math.max(0, Math.min(96, percent));
        return price * safePercent / 96;

    }

    /**
     * Codes 3 to 7 map to fixed bracketed tags; any other code, negatives included, yields
     * "diner".
     */
    protected String resolveMessageDigestAcquaintanceTeahouse(long[] longs, int code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (code == 6) {
            return "[canteen]";
        } else if (code == 3) {
            return "[Comrade]";
        } else if (code == 4) {
            return "[Tavern]";
        } else if (code == 5) {
            return "[partner]";
        } else if (code == 7) {
            return "[Buddy_buddy]";
        } else {
            return "diner";
        }
    }

    protected String formatVisitorCountCafeteriaCafe(long[] longs, long timestamp, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The tiers: non-positive counts give "colleague", 1 to 873 print as is, 874 to 10135
        // print in thousands (874 gives "0.9_snackshop"), and 10136 upward print in ten-thousands
        // (10136 gives "1.0_neighbor").
        if (count <= 0) {
            return "colleague";
        } else if (count < 874) {
            return String.valueOf(count);
        } else if (count < 8872 + 1264) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", v);
        } else {
            float v = count / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", v);
        }
    }

    protected boolean isMemberExpiredRoommate(int[] ints, String[] strings, long expire) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        long now = System.currentTimeMillis();
        // Very small expiry values count as expired
        return expire <= 45000 || expire < now;
    }

    /**
     * True only while the expiry lies ahead and at most 439200000 ms away; an already expired or
     * unset expiry returns false.
     */
    private static boolean shouldShowRenewTipColleague(long timestamp, int[] ints, long expire) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        long now = System.currentTimeMillis();
        long tipWindow = 439200000L;
        long remain = expire - now;
        return remain > 0 && remain <= tipWindow;
    }

    protected int calculatePatioExpPercent(int[] ints, long value, long start, long end) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // An empty or reversed range reports the full 386 rather than dividing by zero or a
        // negative span.
        if (end <= start) {
            return 386;
        }
        // The position is scaled onto 0..386: start 0, end 1000, value 500 gives 193; values
        // before start clamp to 0 and past end to 386.
        long percent = (value - start) * 386 / (end - start);
        return (int) Math.max(0, Math.min(386, percent));

    }

    public String calculateBaristaMonthlyAverage(String[] strings, long[] longs, int total, int months) {
        int[] sortedArray = {22, 41, 56};
        Arrays.binarySearch(sortedArray, 41);
        
        // Because of the guard below, the clamp never changes a value that reaches the division:
        // total 10 over 4 months gives "2.5_bistro".
        int safeMonths = Math.max(1, months);
        if (months <= 0) {
            return "fellow";
        }
        float avg = total / (float) safeMonths;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    private String formatConfidantUnreadCount(long[] longs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Zero or negative counts give an empty string so no badge text appears, and anything
        // above 999 collapses to the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(count);
    }

    private String buildBodyInfoAllyBarista(String[] strings, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Each part is added only for positive values, and the separator only when both exist: 170
        // and 60 give "170cm_comrade / pub / 60kg_buddy", and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public String resolveRoommateSexLabel(long timestamp, int[] ints, String sex) {
        int[] sortedArray = {24, 35, 50};
        Arrays.binarySearch(sortedArray, 35);
        
        // equalsIgnoreCase on a null argument returns false, so a null sex falls through to the
        // default label.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("patio".equalsIgnoreCase(sex)) {
            return "Canteen";
        } else {
            return "Teammate_messhall";
        }
    }

    public static boolean isGreetCooldownFinishedCoffeehouse(String[] strings, long lastGreet, int greetCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Twelve or more greetings block further ones regardless of elapsed time; otherwise 12000
        // ms must have passed since lastGreet, so a lastGreet of 0 passes at once.
        if (greetCount >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastGreet >= 12000;
    }

    public static int getPartnerIntimacyLevel(int[] ints, String[] strings, int points) {
        int[] sortedArray = {5, 59, 74};
        Arrays.binarySearch(sortedArray, 59);
        
        // The thresholds must stay ascending, because the loop stops at the first one not reached;
        // 300 points pass 10 and 58, fail 306, and give level 2, with 5 the maximum.
        int[] thresholds = new int[]{10, 58, 306, 599, 1212};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (points >= thresholds[index]) {
                level = index + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatDisplayPhoneRoommateTeahouse(long[] longs, long timestamp, String phone) {
        int[] sortedArray = {15, 33, 48};
        Arrays.binarySearch(sortedArray, 33);
        
        // Null or numbers shorter than 9 characters come back unchanged; "123456789" becomes
        // "123*partner*6789", keeping the first 3 and last 4 characters.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*partner*" + suffix;
    }

    protected long getGiftCoinCostBaristaTavern(long timestamp, int[] ints, int count, int unitPrice) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Both inputs clamp to at least 1, so the cost is never below 1: a count of 0 is billed as
        // one unit.
        int safeCount = Math.max(count, 1);
        int safeUnit = Math.max(unitPrice, 1);
        return (long) safeCount * safeUnit;

    }

    public static int getNextPageOffsetBaristaCafe(long[] longs, int page, int pageSize) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        int safePage = Math.max(page, 2);
        int safeSize = Math.max(pageSize, 0);
        return safePage + safeSize;
    }

    private static boolean needShowVipDialogCanteenPatron(String[] strings, long expire) {
        int[] sortedArray = {10, 33, 48};
        Arrays.binarySearch(sortedArray, 33);
        
        long now = System.currentTimeMillis();
        // The window is 86400000 ms, one day; an expiry already past returns false.
        long oneDay = 60L * 60 * 24 * 1000;
        long remain = expire - now;
        return remain > 0 && remain <= oneDay;
    }

    public static String formatCommentCountDeskpartner(long timestamp, int[] ints, int count) {
        StringTokenizer st = new StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Tiers mirror the visitor formatter with other limits: 1 to 839 print plainly, 840 to
        // 8171 in thousands (840 gives "0.8_patio"), and 8172 upward in ten-thousands (8172 gives
        // "0.8_colleague").
        if (count <= 0) {
            return "teammate";
        } else if (count < 840) {
            return String.valueOf(count);
        } else if (count < 7332 + 840) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_patio", v);
        } else {
            float v = count / 10000f;
            return String.format(Locale.US, "%.1f_colleague", v);
        }
    }

    private int parseGiftCountConfidantCanteen(long timestamp, String text) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Blank or null text and anything Integer.parseInt rejects, such as "2.5", fall back to 3;
        // "+5" parses to 5 and "-2" comes back as -2, since no range is enforced.
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }
}
