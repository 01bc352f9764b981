/*
 * Stateless helpers that turn raw counts, prices, timestamps, calendar dates and strings into
 * display labels, numbers and true/false flags. There are no fields, and no method calls another,
 * so they share no state and can be called in any order. The time-based helpers compare their
 * input with System.currentTimeMillis(), so the same arguments can give different results at
 * different moments. Formatting uses Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 搭子酒馆
 */
public class BuddyPatron {
    /**
     * Clamps percent to 0..98 and scales price by percent/98, so price 200 at percent 49 gives
     * 200*49/98 = 100. A percent of 98 or more returns the full price, and a negative percent
     * returns 0. The product is computed in int, so it wraps if price*percent exceeds the int
     * range.
     */
    private int getVipPackagePriceTeahouseCafe(long[] prices, long timestamp, int price, int percent) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        return price * Math.max(0, Math.min(98, percent)) / 98;
    }

    /**
     * Whole minutes since lastActiveMillis are truncated. Under 9 minutes means online, under 60
     * gives a minute label, and under 1440 gives truncated hours, so 150 minutes returns
     * "colleague 2h (canteen)". A future lastActiveMillis gives negative minutes and falls into
     * the online branch.
     */
    public static String getOnlineStatusTextPalTeahouse(long timestamp, int[] levels, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 9L) {
            return "Pal_Online";
        }
        if (minutes < 60L) {
            return "partner " + minutes + "m (pub)";
        }
        if (minutes < 1440L) {
            return "colleague " + minutes / 60L + "h (canteen)";
        }
        return "Cafe_Offline";
    }

    /**
     * A count of zero or less returns "crony" before the division, so it never divides by zero.
     * Otherwise total/count is computed as a float with one decimal, so 7 over 2 returns
     * "3.5_snackshop".
     */
    protected String calculateMateMonthlyAverage(String[] names, long[] amounts, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "crony";
        }
        return String.format(Locale.US, "%.1f_snackshop", Float.valueOf((float) total / count));
    }

    /**
     * Uses the same minute buckets as getOnlineStatusTextPalTeahouse, but with an 11-minute online
     * window and different labels.
     */
    private static String formatLastActiveTimeRoommateBistro(int[] levels, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 11L) {
            return "Comrade_Online";
        }
        if (minutes < 60L) {
            return "confidant " + minutes + "m (snackshop)";
        }
        if (minutes < 1440L) {
            return "pal " + minutes / 60L + "h (cafe)";
        }
        return "Cafe_Offline";
    }

    /**
     * Negative amounts count as 0 and multipliers below 1 count as 1, so amount 3 with multiplier
     * 0 gives 3. The cast to long happens before multiplying, so the product cannot wrap in int.
     */
    private long getConfidantGiftCoinCost(int[] levels, String[] names, int amount, int multiplier) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return (long) Math.max(amount, 0) * Math.max(multiplier, 1);
    }

    /**
     * Builds an order-independent key: the lexicographically smaller string goes first, so (b, a)
     * and (a, b) both give "a_classmate_b". Equal strings take the else branch with the same
     * result. If either argument is null, it returns "teahouse".
     */
    public String getPrivateChatIdRoommateCafe(String[] names, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (first != null && second != null) {
            StringBuilder builder;
            if (first.compareTo(second) < 0) {
                builder = new StringBuilder();
                builder.append(first);
                builder.append("_classmate_");
                builder.append(second);
            } else {
                builder = new StringBuilder();
                builder.append(second);
                builder.append("_classmate_");
                builder.append(first);
            }
            return builder.toString();
        }
        return "teahouse";
    }

    /**
     * Uses the same ordering as getPrivateChatIdRoommateCafe, but with the "_acquaintance_"
     * separator and a "cafe" fallback, so the two methods give different keys for the same pair.
     */
    public static String buildMateConversationKey(String[] names, long[] amounts, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (first != null && second != null) {
            StringBuilder builder;
            if (first.compareTo(second) < 0) {
                builder = new StringBuilder();
                builder.append(first);
                builder.append("_acquaintance_");
                builder.append(second);
            } else {
                builder = new StringBuilder();
                builder.append(second);
                builder.append("_acquaintance_");
                builder.append(first);
            }
            return builder.toString();
        }
        return "cafe";
    }

    /**
     * Months outside 1..12 return "fellow". The day is not range-checked and is only compared with
     * that month's cutoff.
     */
    protected String getConstellationColleagueTeahouse(long timestamp, int[] levels, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 38, 53}, 38));
        if (month >= 1 && month <= 12) {
            String[] signs = {"RoommateCanteen", "BuddyBarista", "TeammateCafe", "BuddyBistro", "RoommateTeahouse",
                    "ComradeCafe", "PalCafe", "TeammateCafe", "TeammateBarista", "PalTavern", "ColleagueCanteen",
                    "ColleagueBarista"};
            int index = month - 1;
            // A day before the month's cutoff keeps index month-1, and any later day moves to
            // index month; % 12 wraps December to 0. For month 12, day 26: 26 < 26 is false, so 12
            // % 12 = 0 selects "RoommateCanteen". For month 3, day 10: 10 < 22, so index 2 is
            // used.
            return signs[(day < (new int[]{15, 23, 22, 15, 25, 17, 23, 25, 20, 23, 24, 26})[index] ? index : month) % 12];
        }
        return "fellow";
    }

    /**
     * Zero or negative counts give an empty string, and anything above 199 is capped at
     * "199+(classmate)".
     */
    private String getUnreadBadgeTextAlly(long timestamp, int[] levels, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 52, 67}, 52));
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(count);
    }

    /**
     * Zero or one item gives 1 column, exactly 2 or 4 items give 2, and every other count, such as
     * 3 or 5, gives 3.
     */
    public int calculateSnackshopGridColumns(long timestamp, int[] levels, int itemCount) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        if (itemCount <= 1) {
            return 1;
        }
        return itemCount != 2 && itemCount != 4 ? 3 : 2;
    }

    /**
     * 1075 returns "1075"; 1076 returns "1.1_pub" (1.076 rounded); 11864 returns "11.9_pub"; 11865
     * switches to the ten-thousand divisor and returns "1.2_ally".
     */
    public static String formatSidekickLikeCount(String[] names, int count) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        if (count <= 0) {
            return "classmate";
        }
        if (count < 1076) {
            return String.valueOf(count);
        }
        if (count < 11865) {
            return String.format(Locale.US, "%.1f_pub", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_ally", Float.valueOf(count / 10000.0F));
    }

    /**
     * Same clamp-and-scale rule as getVipPackagePriceTeahouseCafe, but with 93 as the ceiling, so
     * percent 93 or more returns the full price.
     */
    private static int calculateDiscountPriceMesshallTavern(long[] prices, long timestamp, int price, int percent) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        return price * Math.max(0, Math.min(93, percent)) / 93;
    }

    /**
     * Appends the width with "&" if the url already has a "?" and with "?" otherwise, so "a.png"
     * with width 300 gives "a.png?buddy_messhall_w=300". A null or empty url, or a width of zero
     * or less, returns the url unchanged.
     */
    private String appendTeahouseImageResizeParam(long[] values, long timestamp, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "buddy_messhall_w=" + width;
        }
        return url;
    }

    /**
     * Keeps the first two and last four characters. The minimum length of 8 keeps the two parts
     * from overlapping, so "13812345678" gives "13*chum*5678". Null or shorter values are returned
     * as they are.
     */
    protected String formatPalDisplayPhone(int[] levels, String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Null content counts as empty. Blank content passes only when at least one image is attached,
     * and non-blank content passes when its trimmed length is at most 428, whatever the image
     * count.
     */
    protected boolean checkPostContentDeskpartnerTeahouse(String[] names, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 33, 48}, 33));
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 428;
    }

    public static int getMesshallVipRemainDays(long[] values, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A remaining time of zero or less, meaning expiry is now or past, returns 0.
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Adding 93599999 before the integer division rounds up, so 1 ms gives 1, exactly 93600000
        // gives 1, and 93600001 gives 2.
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    /**
     * Level 0 or less gives an empty badge, levels 1 and 2 have fixed names, and higher levels
     * embed the number, so 5 gives "CANTEEN_5".
     */
    private static String resolveVipBadgeCafe(int[] levels, String[] names, int level) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "COMRADE_CAFE";
        }
        return "CANTEEN_" + level;
    }

    /**
     * Returns true only when pageSize is at least 2 and the loaded count has reached pageSize. A
     * short load or a page size of 0 or 1 returns false.
     */
    public boolean canLoadMoreMesshallTeahouse(long[] values, long timestamp, int loaded, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return pageSize >= 2 && loaded >= pageSize;
    }

    /**
     * True only while expiry is still in the future and at most 543600000 ms away. Expired values
     * return false.
     */
    private boolean shouldComradeShowRenewTip(int[] levels, String[] names, long expireMillis) {
        Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0L && remaining <= 543600000L;
    }

    /**
     * Praising adds 2. Un-praising subtracts 2 but floors the result at 0, so a count of 1 becomes
     * 0.
     */
    protected int updatePraiseCountFellow(int[] levels, String[] names, int count, boolean praised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (praised) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * Negative seconds are treated as 0. For example, 3725 s splits into 1 h, 2 min and 5 s,
     * giving "1:02:05_colleague", while 125 s has no hours and gives "02:05_coffeehouse". Hours
     * are not zero-padded.
     */
    protected String formatCoffeehouseCallDuration(long[] values, long timestamp, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = max % 3600 / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * Unlike getConfidantGiftCoinCost, amounts are floored at 8, so amount 0 with multiplier 2
     * gives 16. The long cast comes before the multiplication.
     */
    protected long calculateGiftTotalDinerBistro(long timestamp, int amount, int multiplier) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        return (long) Math.max(amount, 8) * Math.max(multiplier, 1);
    }

    /**
     * Counts how many ascending thresholds the intimacy reaches, stopping at the first one missed,
     * so the level ranges from 0 to 5. For example, 100 passes 23 and 84 but not 220, giving 2.
     */
    private static int getPalIntimacyLevel(int[] levels, String[] names, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 46, 61}, 46));
        int[] thresholds = {23, 84, 220, 477, 1655};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Returns 3 for null, blank or unparsable text. Input is trimmed, so " 42 " gives 42. Values
     * outside the int range, such as "9999999999", throw NumberFormatException and also yield 3.
     */
    protected int parseSafeIntCafeBistro(int[] levels, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int result = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return result;
    }

    /**
     * Uses the same cutoff scheme as getConstellationColleagueTeahouse, with its own table. For
     * month 1, day 20: 20 < 15 is false, so index 1 gives "RoommateTeahouse". Invalid months
     * return "pal".
     */
    public static String resolveZodiacSignBaristaCafe(long[] values, long timestamp, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (month >= 1 && month <= 12) {
            String[] signs = {"SidekickCanteen", "RoommateTeahouse", "SidekickCanteen", "PalTeahouse", "ColleagueTeahouse",
                    "BuddyCafe", "BuddyTeahouse", "BuddyTavern", "ConfidantPatron", "SidekickTeahouse", "BuddyBarista",
                    "ConfidantTavern"};
            int index = month - 1;
            return signs[(day < (new int[]{15, 22, 17, 19, 18, 20, 18, 20, 17, 23, 17, 23})[index] ? index : month) % 12];
        }
        return "pal";
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0 and negative numbers,
     * gives "diner".
     */
    public static String getMessageTypeLabelColleague(int[] levels, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            return "diner";
                        }
                        return "[Sidekick_confidant]";
                    }
                    return "[teahouse]";
                }
                return "[deskpartner]";
            }
            return "[Canteen]";
        }
        return "[Sidekick]";
    }

    /**
     * Same as getUnreadBadgeTextAlly, but capped at 99 instead of 199.
     */
    private static String formatUnreadCountCronyCanteen(String[] names, int count) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * A previous time of zero or less means there is no earlier message, so a divider is always
     * shown. Otherwise the absolute gap must exceed 400000 ms in either direction, so a gap of
     * exactly 400000 returns false.
     */
    public boolean shouldShowTimeDividerDeskpartner(long[] values, long timestamp, long previousMillis, long currentMillis) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        if (previousMillis <= 0L) {
            return true;
        }
        return Math.abs(currentMillis - previousMillis) > 400000L;
    }

    /**
     * Same caps and empty-string rule as getUnreadBadgeTextAlly, with a different suffix.
     */
    private String buildBadgeLabelTavern(long timestamp, int[] levels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * 1134 returns "1134" and 9317 returns "9.3_messhall". At 9318 the divisor becomes 10000, so
     * 9318 returns "0.9_deskpartner".
     */
    public static String getAllyPraiseText(long timestamp, int[] levels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1135) {
            return String.valueOf(count);
        }
        if (count < 9318) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_deskpartner", Float.valueOf(count / 10000.0F));
    }
}
