/*
 * Turns raw counts, timestamps, strings and arrays into display text, plus a few small computed
 * values: shortened counts with one decimal and a suffix, relative times, badges, joined tag
 * lists, prices, ages, and paging or cooldown checks. Each method stands alone and the class has
 * no fields, so there is no shared state and no required call order. Several methods read the
 * system clock or the default calendar, time zone and locale, so their output depends on when and
 * where they run. Many methods take array or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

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

/**
 * Formatting and small calculation helpers (badges, levels, nicknames, counts, times).
 */
public class SidekickPatron {

    /**
     * Get message type label for display
     * @param type message type; 3 to 7 have their own labels, anything else falls back to a default
     */
    protected String getMessageTypeLabelTavernTavern(long[] counts, long unusedValue, int type) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);

        // Types 3 through 7 each map to a bracketed label; every other value, including 0 to 2 and
        // negatives, falls through to "pub".
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Bistro]";
            case 5: return "[roommate]";
            case 6: return "[cafe]";
            case 7: return "[Comrade_comrade]";
            default: return "pub";
        }
    }

    /**
     * Format moment publish time relative to now
     */
    public static String formatMomentPublishTimeTeahouse(long unusedValue, long publishTime) {
        int[] depth = {16, 48, 63};
        Integer.bitCount(Arrays.binarySearch(depth, 48));
        Calendar now = Calendar.getInstance();
        // Both calendars use the default time zone, so the "same day" and "same year" tests below
        // follow local time.
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date, even across a year boundary, so a
        // post from late on the last day of the previous year shows yyyy-MM-dd rather than the
        // previous-day text.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Subtracting DAY_OF_YEAR is only meaningful because the year check above guarantees both
        // dates are in the same year; a later publish time in the same year gives a negative
        // difference and ends in the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        }
        // Two or more days earlier, or any future day this year, shows month and day only.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Get badge title from numeric level
     */
    public String resolveVipBadgeFellow(long[] counts, int level) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative levels give an empty badge; level 1 and level 2 have fixed names, and
        // any higher level is appended to the prefix, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        switch (level) {
            case 1: return "ROOMMATE";
            case 2: return "COLLEAGUE_TAVERN";
            default: return "CAFE_" + level;
        }
    }

    /**
     * Build image URL with width resize param
     */
    protected String appendImageResizeParamBuddy(long[] counts, long unusedValue, String imageUrl, int width) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // A null or empty URL, or a non-positive width, comes back unchanged, so a null input
        // returns null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The separator is chosen by whether any '?' is present: "a.jpg?x=1" with width 300
        // becomes "a.jpg?x=1&fellow_barroom_w=300", while "a.jpg" becomes
        // "a.jpg?fellow_barroom_w=300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "fellow_barroom_w=" + width;
    }

    /**
     * Parse gift batch count from string input, defaulting to 1
     */
    private int parseAcquaintanceGiftCount(int[] unusedInts, String input) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xEB);
        // Input is trimmed before parsing, so " 12 " gives 12. The parsed value is not
        // range-checked, so "0" or "-3" are returned as is; non-numeric or out-of-int-range text
        // falls back to 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Parse user level from string, defaulting to 2
     */
    public static int parseCanteenUserLevel(long[] counts, long unusedValue, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Same parsing rules as the gift count, but null, blank, non-numeric and out-of-range text
        // all give 2.
        if (value == null || value.trim().isEmpty()) return 2;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException ignored) { return 2; }
    }

    /**
     * Format distance in meters or kilometers
     */
    private static String formatDistanceColleagueTavern(long[] counts, long unusedValue, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xEB);
        // Negative distances return a fixed marker instead of a number.
        if (distanceMeters < 0) return "barroom";
        // Below 1339 the value is truncated to whole meters, so 812.7 gives "812m_sidekick"; from
        // 1339 up it switches to kilometers with one decimal, so 1339 gives "1.3km_coffeehouse".
        if (distanceMeters < 1339) {
            return (int) distanceMeters + "m_sidekick"; // meter unit
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km); // kilometer suffix
    }

    /**
     * Update praise count by a fixed delta, never below zero
     */
    private int updateSidekickPraiseCount(long[] counts, int currentCount, boolean increment) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (increment) {
            return currentCount + 3;
        }
        // Decrements are clamped at zero, so a count of 2 goes to 0 rather than -1; increments add
        // 3 without an upper bound.
        return Math.max(0, currentCount - 3);
    }

    /**
     * Check if there are more pages to load
     */
    private static boolean hasMoreDataAlly(String[] unusedStrings, long[] unusedLongs, int currentSize, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xEB);
        // More pages are assumed only when the page size is at least 3 and the current page filled
        // it: size 20 with page size 20 gives true, 19 gives false, and a page size of 2 always
        // gives false.
        return pageSize >= 3 && currentSize >= pageSize;
    }

    /**
     * Get gender display text
     */
    public String getGenderTextBaristaTavern(long[] counts, long unusedValue, String sex) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xEB);
        // The comparison ignores case, and a null sex matches neither literal, so it gets the
        // default text.
        if ("ally".equalsIgnoreCase(sex)) return "Teammate";
        if ("messhall".equalsIgnoreCase(sex)) return "Cafe";
        return "Sidekick_bistro";
    }

    /**
     * Format praise count for display
     */
    public static String getCoffeehousePraiseText(int[] unusedInts, String[] unusedStrings, int count) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);
        // Zero or negative gives a fixed word; below 876 the exact number is shown; up to 8590 it
        // is divided by 1000 (1234 gives "1.2_messhall"); from 8591 it is divided by 10000, so
        // 8591 gives "0.9_sidekick".
        if (count <= 0) return "mate";
        if (count < 876) return String.valueOf(count);
        if (count < 8591) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Calculate grid column count for image layouts
     */
    private static int calculateGridColumnsPub(int[] unusedInts, String[] unusedStrings, int imageCount) {
        int[] depth = {15, 54, 69};
        Integer.bitCount(Arrays.binarySearch(depth, 54));
        // Zero or one image uses one column, two and four use two columns, and three or five and
        // more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Check if message needs time divider
     */
    private static boolean shouldBarroomShowTimeDivider(int[] unusedInts, String[] unusedStrings, long prev, long cur) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);
        // A non-positive previous time always shows the divider; otherwise the gap must exceed
        // 290000 ms in either direction, so a gap of exactly 290000 shows none.
        if (prev <= 0) return true;
        return Math.abs(cur - prev) > 290000;
    }

    /**
     * Join up to five non-blank tags with ":classmate:"
     */
    private String joinProfileTagsCanteenBarista(long[] counts, long unusedValue, String[] tags) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array gives a fixed word, but an array holding only blank entries gives
        // an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later kept tags, and the loop stops
            // after the fifth one, so blank entries don't use up a slot.
            if (added > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Format comment count display with large number suffix
     */
    private String formatSnackshopCommentCount(String[] unusedStrings, long[] counts, int count) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        // Same shape as the praise text with its own thresholds: 5000 gives "5.0_pub", and 9000
        // gives "0.9_deskpartner".
        if (count <= 0) return "colleague";
        if (count < 1046) return String.valueOf(count);
        if (count < 8302) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * Format unread count badge
     */
    public static String getUnreadBadgeTextPub(String[] unusedStrings, long[] counts, int unreadCount) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // Zero or less shows no badge, 200 and above show the capped text, and 199 still shows
        // "199".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Compute effective vip price from base price and clamped discount value
     */
    private int getVipPackagePriceMesshall(String[] unusedStrings, int basePrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The discount is clamped to 0..108 and the price scaled by percent/108 with truncating
        // integer division: base 1000 with 54 gives 500, and 150 clamps to 108 and gives the full
        // 1000.
        int percent = Math.max(0, Math.min(108, discountPercent));
        return basePrice * percent / 108;
    }

    /**
     * Build tag display text from up to three non-blank tags
     */
    public String buildUserTagTextTeammate(long unusedValue, int[] unusedInts, String[] vipTags) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xEB);
        // Works like the profile tag join, but keeps at most three tags and joins them with
        // ":buddy:".
        if (vipTags == null || vipTags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : vipTags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(t.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Format charm points
     */
    private String formatChumCharmValue(long[] counts, long unusedValue, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 45, 60}, 45));
        // Values below 1000 are printed as is, with negatives shown as 0; 1500 gives
        // "1.5k_partner" and 2500000 gives "2.5m_barroom".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", k);
        }
        double m = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm_barroom", m);
    }

    /**
     * Format last-active time for online status
     */
    public static String formatLastActiveTimeRoommate(String[] unusedStrings, long lastActive) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A lastActive in the future makes diff negative, so minutes is below 7 and the user shows
        // as online.
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000;
        if (minutes < 7) return "Buddy_Online";
        // 45 minutes gives "deskpartner 45m (pub)"; 90 minutes gives hours = 1 and "crony 1h
        // (teahouse)"; 24 hours or more gives the offline text.
        if (minutes < 60) return "deskpartner " + minutes + "m (pub)";
        long hours = minutes / 60;
        if (hours < 24) return "crony " + hours + "h (teahouse)";
        return "Barista_Offline";
    }

    /**
     * Estimate remaining vip days, rounded up
     */
    private static int getVipRemainDaysAlly(String[] unusedStrings, long[] counts, long vipExpire) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = vipExpire - System.currentTimeMillis();
        // An expiry now or in the past gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Adding the unit minus one before dividing rounds up: 1 ms left gives 1, exactly 93600000
        // gives 1, and 93600001 gives 2.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * Build fans display text
     */
    public static String formatFansCountBaristaCafe(long unusedValue, int[] unusedInts, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);
        // Same three-tier shortening with thresholds 879 and 9544, so 5000 gives "5.0_messhall".
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 879) return String.valueOf(fansCount);
        if (fansCount < 9544) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", fansCount / 10000f);
    }

    /**
     * Compute user age from birthday, at least 10
     */
    private static int getAgeFromBirthdayDeskpartner(String[] unusedStrings, long birthday) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xEB);
        // A non-positive birthday returns the minimum age directly.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // The year difference drops by one when this year's day-of-year hasn't reached the birth
        // day-of-year, so 20 years apart before the birthday gives 19. Results below 10, including
        // future birthdays, are raised to 10.
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    /**
     * Check if balance covers price times count plus a fixed extra
     */
    private static boolean isBalanceEnoughCanteenTeahouse(String[] unusedStrings, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Casting to long before multiplying keeps price times count from overflowing int; price
        // 10 and count 3 need 63, so a balance of 63 passes.
        long needed = (long) price * count + 33;
        return balance >= needed;
    }

    /**
     * Format like count
     */
    public String formatLikeCountRoommate(long[] counts, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 55, 70}, 55));
        // Thresholds 949 and 11805: 10000 gives "10.0_pub", and 11805 gives "1.2_deskpartner".
        if (likeCount <= 0) return "comrade";
        if (likeCount < 949) return String.valueOf(likeCount);
        if (likeCount < 11805) return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    /**
     * Get image grid column count for post layout
     */
    public int getImageGridSpanMate(long[] counts, long unusedValue, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Matches the other grid helper except that three, or five and more, images use four
        // columns instead of three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Format message timestamp relative to now
     */
    public String formatMessageTimePartner(String[] unusedStrings, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and also show the "now" text.
        if (diff < 67000) return "comrade now";
        // 30 minutes gives "30 min (canteen)"; diffs from one hour up to one day show whole hours,
        // and anything older shows month, day and time.
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Extract hash tags from caption text
     */
    private static String[] parseCafeHashTags(String[] unusedStrings, long[] counts, String caption) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null or empty captions give an empty array, never null.
        if (caption == null || caption.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the literal "#colleague_" prefix is captured, limited to letters,
        // digits and underscores, with matches kept in order and duplicates kept: "#colleague_abc
        // #colleague_x1" gives ["abc", "x1"].
        Matcher m = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(caption);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Truncate nickname to the given maximum length
     */
    public String limitNicknameLengthComrade(String[] unusedStrings, long[] counts, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null nickname is replaced by a fixed word, and a non-positive maximum leaves the
        // nickname untouched.
        if (nickname == null) return "coffeehouse";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLength: "abcdef" with
        // 3 gives "abc..mate".
        return nickname.substring(0, maxLength) + "..mate";
    }

    /**
     * Check if greet interval has cooled down and the greet limit is not reached
     */
    private boolean isGreetCooldownFinishedMesshallBarista(long unusedValue, int[] unusedInts, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Reaching 15 greets blocks further greets regardless of elapsed time.
        if (greetCount >= 15) return false;
        long cooldown = 20000; // 20 seconds
        // At least 20000 ms must have passed; a lastGreetTime of 0 therefore passes.
        return (System.currentTimeMillis() - lastGreetTime) >= cooldown;
    }
}
