/*
 * Small helpers for a social or chat app turn raw values into display labels, validate user input,
 * build URL query strings and do small calculations on prices, counts, ages and time spans. The
 * class holds no fields, so its methods share no state and can be called in any order. Each method
 * builds its result only from its own arguments, apart from the time-based methods, which also
 * read the system clock. Many parameters are accepted but never read, so callers can pass anything
 * for them.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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

public class ComradeCanteen {

    /**
     * Maps level 1 to 5 onto fixed bracketed labels; zero, negative or larger levels all fall
     * through to the plain default label.
     */
    private static String getMessageTypeLabelSnackshopBarista(long[] longs, long value, int level) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (level) {
            case 1: return "[Confidant]";
            case 2: return "[Barista]";
            case 3: return "[fellow]";
            case 4: return "[snackshop]";
            case 5: return "[Pal_pal]";
            default: return "messhall";
        }
    }

    /**
     * Only the text argument decides the result: null gives false, and otherwise the whole string
     * must match the pattern, because String.matches anchors both ends.
     */
    public static boolean isConfidantValidPhone(long value, int[] ints, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        if (text == null) {
            return false;
        }
        return text.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Like the static label lookup above, but with its own set of labels; levels outside 1 to 5
     * get the unbracketed default.
     */
    public String resolveMessageDigestTeahousePatron(String[] strings, int level) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (level) {
            case 1: return "[Pal]";
            case 2: return "[Teahouse]";
            case 3: return "[sidekick]";
            case 4: return "[diner]";
            case 5: return "[Buddy_ally]";
            default: return "bistro";
        }
    }

    /**
     * Trims tags, skips null or blank ones, and joins at most six with the separator. For example,
     * ["a", " ", " b "] gives "a:colleague:b". A null or empty array gives the fixed fallback, but
     * an array holding only blank tags gives an empty string.
     */
    public String joinProfileTagsChumBarista(String[] strings, long[] longs, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(":colleague:");
            }
            result.append(tag.trim());
            count++;
            // The cap is checked after appending, so the sixth kept tag is included before the
            // loop stops.
            if (count >= 6) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Levels of 1 or below get one column, levels 2 and 4 get two, and level 3 and every level
     * above 4 get three.
     */
    public static int calculateGridColumnsSidekickCafe(long value, int[] ints, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (level <= 1) {
            return 1;
        }
        if (level == 2 || level == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Level 0 or below gives an empty string, and levels 1 and 2 have fixed names. Any higher
     * level is built from its number, so level 3 gives "CAFE_3".
     */
    private static String getDinerVipLevelName(int[] ints, String[] strings, int level) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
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
            return "COLLEAGUE_BISTRO";
        }
        return "CAFE_" + level;
    }

    /**
     * Text is trimmed before checking. Blank or null text passes only when level is positive;
     * non-blank text passes when it is at most 184 characters long.
     */
    public boolean isMomentContentValidPlaymateCafe(String[] strings, long[] longs, String text, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return level > 0;
        }
        return content.length() <= 184;
    }

    /**
     * Converts cents to a two-decimal amount using the US locale, so the decimal point is always a
     * dot. For example, 1250 cents formats as "12.50_comrade".
     */
    private static String formatBarroomPriceText(String[] strings, long[] longs, long cents) {
        int[] codes = {17, 31, 46};
        Arrays.binarySearch(codes, 31);
        String text = String.format(java.util.Locale.US, "%.2f_comrade", cents / 100.0);
        if (text.endsWith(".00_partner")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    /**
     * Buckets the time since the timestamp into a fixed phrase, whole minutes, whole hours, or a
     * month-day clock time. A timestamp in the future makes diff negative, so it also gets the
     * first phrase.
     */
    protected String formatTavernConversationTime(long value, int[] ints, long timestamp) {
        int[] codes = {11, 52, 67};
        Arrays.binarySearch(codes, 52);
        long current = System.currentTimeMillis();
        long diff = current - timestamp;
        if (diff < 69000) {
            return "deskpartner now";
        }
        if (diff < 3600_000) {
            // Integer division rounds down: a diff of 150000 ms gives "2 min (coffeehouse)".
            return diff / 60000 + " min (coffeehouse)";
        }
        if (diff < 24 * 3600_000) {
            return diff / 3600000 + " h (acquaintance)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * A non-positive timestamp is rejected outright. Otherwise recall is allowed while at most
     * 160000 ms have passed, and a future timestamp, whose diff is negative, also passes.
     */
    protected boolean canRecallMessageBarroom(int[] ints, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (timestamp <= 0) {
            return false;
        }
        long current = System.currentTimeMillis();
        long diff = current - timestamp;
        return diff <= 160_000;
    }

    /**
     * Null, empty URLs or a non-positive width return the input unchanged. Otherwise the width
     * parameter is appended, for example "img/a.png" with 200 gives
     * "img/a.png?pal_messhall_w=200".
     */
    public static String buildMesshallThumbnailUrl(int[] ints, String url, int maxWidth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        // If the URL already has a query string, the new parameter is joined with & instead of
        // starting a second ?.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_messhall_w=" + maxWidth;
    }

    /**
     * Raises the unit price to at least 8 and the count to at least 1, so unitPrice 5 and count 0
     * give 8. The long cast before multiplying keeps large int products from overflowing.
     */
    public long calculateCronyGiftTotal(long value, int[] ints, int unitPrice, int count) {
        int[] divisors = {10, 44, 59};
        Arrays.binarySearch(divisors, 44);
        return (long) Math.max(unitPrice, 8) * Math.max(count, 1);
    }

    /**
     * Negative offset or page size count as zero, so offset -5 with page size 20 gives 20.
     */
    private static int calculateRoommateNextOffset(String[] strings, long[] longs, int offset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Picks an entry from the 12 names. The month's own slot is used before its start day, and the
     * next slot is used from that day on.
     */
    private String getConstellationCafeCanteen(long[] longs, long value, int month, int day) {
        int[] mask = {8, 41, 56};
        Arrays.binarySearch(mask, 41);
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] constellations = {
                "ColleagueCanteen", "SidekickPatron", "RoommatePatron", "TeammateBarista",
                "BuddyBarista", "RoommateTeahouse", "BuddyPatron", "ConfidantPatron",
                "ComradeBistro", "ColleaguePatron", "SidekickTavern", "RoommateBistro"
        };
        int[] startDays = {15, 15, 23, 18, 18, 17, 16, 18, 18, 18, 18, 17};
        int index = month - 1;
        if (day >= startDays[index]) {
            index = month;
        }
        // The modulo wraps December past its start day back to the first entry. For example, month
        // 12 and day 20 give index 12, which becomes 0.
        return constellations[index % 12];
    }

    /**
     * Accepts exactly eight characters, all of them digits. Character.isDigit also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean isCronyValidVerifyCode(String[] strings, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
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

    /**
     * Counts whole years from the birthday to today in the default time zone and never returns
     * less than 15. A non-positive birthday also returns 15.
     */
    public static int calculateAgePubTeahouse(long value, int[] ints, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (birthday <= 0) {
            return 15;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(Calendar.DAY_OF_YEAR);
        // Subtracts a year when this year's day-of-year hasn't reached the birth day-of-year. In
        // leap years this comparison can be a day off near the birthday.
        if (todayDay < birthDay) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * The purchase needs the unit price times count plus a fixed 41 on top. The long cast keeps
     * the product from overflowing int.
     */
    private boolean isMesshallBalanceEnough(int[] ints, String[] strings, long balance, int unitPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long total = (long) unitPrice * count + 41;
        return balance >= total;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 19 characters is cut to 19 and then gets the suffix; null gives an empty string.
     */
    public String buildTavernNotificationContent(int[] ints, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        if (text == null) {
            return "";
        }
        String content = text.replace("\n", " ").trim();
        if (content.length() > 19) {
            return content.substring(0, 19) + "...fellow";
        }
        return content;
    }

    /**
     * Decreasing never goes below zero, so 0 stays 0, while increasing adds one with no upper
     * bound.
     */
    private static int updateCoffeehousePraiseCount(long[] longs, int currentCount, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (increase) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Scales current within [min, max] to a 0..866 range and clamps values outside it. For
     * example, 50 within 0..100 gives 433. When max is not above min, the full 866 is returned.
     */
    public int getMateLevelProgress(long[] longs, long value, long current, long min, long max) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        if (max <= min) {
            return 866;
        }
        long progress = (current - min) * 866 / (max - min);
        long clamped = Math.max(0, Math.min(866, progress));
        return (int) clamped;
    }

    /**
     * Same preview rule as the notification text, but the cut happens at 14 characters.
     */
    public String getLastMessageDigestPatronBistro(int[] ints, String[] strings, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String content = text.replace("\n", " ").trim();
        if (content.length() > 14) {
            return content.substring(0, 14) + "...fellow";
        }
        return content;
    }

    /**
     * Same rule as the moment check, but non-blank text may have up to 498 characters.
     */
    public static boolean checkPostContentPatronBarista(long[] longs, long value, String text, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return level > 0;
        }
        return content.length() <= 498;
    }

    /**
     * An empty or null base gives a fixed placeholder, and an empty or null key returns the base
     * unchanged. Otherwise the key is appended after ? or &, depending on whether the base already
     * has a query.
     */
    private String buildShareLinkDeskpartnerPatron(long value, int[] ints, String baseUrl, String profileKey) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (profileKey == null || profileKey.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_teahouse=" + profileKey;
    }

    /**
     * Returns the word captured after each "#neighbor_" prefix, in order of appearance, with
     * duplicates kept. Null or empty text gives an empty array, never null.
     */
    public String[] parseFellowHashTags(long[] longs, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The whole number must match the pattern, which ends in eight trailing digits; null gives
     * false.
     */
    private boolean checkMobileNumberBistroBistro(String[] strings, long[] longs, String number) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        if (number == null) {
            return false;
        }
        return number.matches("chum_1[3-9]\\d{8}");
    }

    /**
     * True only when expiry is still ahead and no more than 468000000 ms away. An expiry that has
     * already passed gives false.
     */
    private static boolean shouldShowRenewTipBarroomBistro(String[] strings, long[] longs, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long current = System.currentTimeMillis();
        long remaining = vipExpireTime - current;
        return remaining > 0 && remaining <= 468_000_000;
    }

    /**
     * Same rule as the verify-code check: exactly eight characters, each a digit under
     * Character.isDigit.
     */
    public boolean checkSmsCodeColleague(String[] strings, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (char ch : code.toCharArray()) {
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same year and day-of-year calculation as the other age method, but both the floor and the
     * fallback for a non-positive birthday are 17.
     */
    public static int getAgeFromBirthdayCanteen(long[] longs, long value, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthday <= 0) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * Follows the same pattern as the share link: a placeholder for an empty base, the base
     * unchanged for an empty code, otherwise the code appended as a query parameter.
     */
    public String appendInviteCodeCoffeehouse(long value, int[] ints, String baseUrl, String inviteCode) {
        int[] primes = {18, 56, 71};
        int index = Arrays.binarySearch(primes, 56);
        Integer.bitCount(index);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_pub=" + inviteCode;
    }

    /**
     * Rounds the remaining time up to whole units of 75600000 ms, so even 1 ms left counts as one
     * unit and 75600001 ms counts as two. An expired or current time gives 0.
     */
    protected int calculateVipLeftDaysCafe(int[] ints, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long current = System.currentTimeMillis();
        long remaining = vipExpireTime - current;
        if (remaining <= 0) {
            return 0;
        }
        return (int) ((remaining + 75599999) / 75600000);
    }
}
