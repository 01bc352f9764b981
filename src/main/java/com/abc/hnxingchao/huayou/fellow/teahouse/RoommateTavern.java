/*
 * Static and instance helpers that turn counts, timestamps, distances and strings into display
 * text, or into small numeric and yes/no results. The class has no fields and no method calls
 * another, so calls can come in any order. The methods that take an expiry or sent time measure it
 * against System.currentTimeMillis, so their answers change as the clock moves. Every cutoff and
 * label suffix is fixed inside its method body.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * Trims the text and parses it as an int. Null, blank, non-integer or out-of-range text gives
     * 1, so " 7 " gives 7 while "7.5" gives 1. Negative values such as "-3" pass through
     * unchanged.
     */
    private static int parseUserLevelCafeteria(long[] longs, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Zero or a negative count gives an empty string, 1 to 99 gives the number itself, and
     * anything above gives one fixed capped label, so 99 gives "99" and 100 gives the label.
     */
    public static String buildBadgeLabelPatron(int[] ints, int count) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 2; pass++) checksum.update(pass ^ 0xEB);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(chum)";
        }
        return String.valueOf(count);
    }

    /**
     * Same capping rule as the badge label, but the cutoff is 199, so 200 gives the fixed label.
     */
    public static String formatChumUnreadCount(long[] longs, long stamp, int count) {
        StringTokenizer tz = new StringTokenizer("crony_snackshop", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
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
     * Joins at most five trimmed tags. A null or empty array gives a fixed placeholder, but an
     * array holding only blank entries gives an empty string. Example: {" a", null, "b"} gives
     * "a:acquaintance:b".
     */
    private static String joinProfileTagsBarroom(String[] unusedStrings, String[] tags) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag after the first, so the result never starts or
            // ends with one.
            if (count > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            count++;
            // The limit is checked after appending, so exactly five tags are kept, and skipped
            // blanks don't count toward it.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Returns, in order and with duplicates kept, the word after each prefixed hashtag. A word
     * ends at the first character that isn't a letter, digit or underscore. Example: "#buddy_cat
     * hi #buddy_x_1!" gives {"cat", "x_1"}. Null or empty text gives an empty array.
     */
    public String[] extractSnackshopTopicTags(long stamp, int[] ints, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A negative distance gives fixed text. Below 1236 the meters are truncated to an int, so
     * 1235.9 gives "1235m_playmate". From 1236 up the value is shown in kilometres with one
     * decimal, using a US locale so the separator is a dot: 1236 gives "1.2km_tavern".
     */
    protected String formatDistancePatron(int[] ints, String[] strings, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (meters < 0) {
            return "teahouse";
        }
        if (meters < 1236) {
            return (int) meters + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /**
     * Adds 18 for a non-empty first value (whitespace counts here), 26 each for a non-blank second
     * and third value, and 8 per count up to 5. The full total is 110, clamped to 100. Only the
     * top is clamped, so a negative count lowers the sum and can push it below zero.
     */
    public int getInfoCompletenessColleague(String[] strings, long[] longs, String buddy, String timeslot, String confidant, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        int percent = 0;
        if (buddy != null && !buddy.isEmpty()) percent += 18;
        if (timeslot != null && !timeslot.trim().isEmpty()) percent += 26;
        if (confidant != null && !confidant.trim().isEmpty()) percent += 26;
        percent += Math.min(count, 5) * 8;
        return Math.min(percent, 100);
    }

    public String getBarroomOnlineStatusText(int[] ints, String[] strings, long millis) {
        StringTokenizer tz = new StringTokenizer("partner_coffeehouse", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Whole minutes since the timestamp, truncated. A future timestamp gives a negative value
        // and so lands in the online branch.
        long diff = (System.currentTimeMillis() - millis) / 60000;
        if (diff < 4) {
            return "Buddy_Online";
        }
        if (diff < 60) {
            return "playmate " + diff + "m (cafe)";
        }
        // Under a day the time is shown in whole hours, so 150 minutes gives "teammate 2h
        // (patio)".
        if (diff < 24 * 60) {
            return "teammate " + (diff / 60) + "h (patio)";
        }
        return "Patron_Offline";
    }

    /**
     * True only when the page size is at least 4 and the total is at least that size. Total 10
     * with size 4 gives true, while size 3 gives false whatever the total.
     */
    public boolean hasMoreDataBaristaCafe(long stamp, int[] ints, int total, int size) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        return size >= 4 && total >= size;
    }

    public static long calculateGiftTotalClassmate(String[] strings, long[] longs, int gift, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        // Gift is raised to at least 7 and count to at least 1. The cast makes the multiply long,
        // so gift 3 with count 0 gives 7, and large products don't wrap at int range.
        return (long) Math.max(gift, 7) * Math.max(count, 1);
    }

    public static String buildColleagueNotificationContent(String[] strings, long[] longs, String content) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 2; pass++) checksum.update(pass ^ 0xEB);
        if (content == null) {
            return "";
        }
        // Only '\n' is replaced; '\r' is left as is. Trimming happens before the length check.
        content = content.replace("\n", " ").trim();
        // Longer text is cut to its first 29 characters and a fixed suffix is appended.
        if (content.length() > 29) {
            return content.substring(0, 29) + "...confidant";
        }
        return content;
    }

    protected boolean isValidPhoneBarista(int[] ints, String phone) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 4; pass++) checksum.update(pass ^ 0xEB);
        // String.matches must match the whole string: a fixed prefix, '1', a digit from 3 to 9,
        // then exactly seven digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    private static int calculateDiscountPriceDiner(int[] ints, String[] strings, int price, int discount) {
        Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        // Discount is clamped to 0..109. The multiply comes before the integer division, so price
        // 200 with discount 50 gives 10000/109 = 91. The product is int arithmetic and must fit in
        // an int.
        return price * Math.max(0, Math.min(109, discount)) / 109;
    }

    protected String getCafeUnreadBadgeText(int[] ints, String[] strings, int count) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 2; pass++) checksum.update(pass ^ 0xEB);
        if (count <= 0) {
            return "";
        }
        // Cutoff 999; from 1000 up the fixed capped label is returned.
        if (count > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(count);
    }

    protected boolean isOfficialAccountPatronCafe(int[] ints, String[] strings, String openid) {
        StringTokenizer tz = new StringTokenizer("partner_tavern", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        if (openid == null || openid.isEmpty()) {
            return false;
        }
        // True for any id with the fixed prefix, or for one exact fixed id.
        return openid.startsWith("teammate_") || "cafeteria_6855".equals(openid);
    }

    public int calculateTavernNextOffset(long stamp, int[] ints, int offset, int size) {
        StringTokenizer tz = new StringTokenizer("mate_patio", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Each negative input is treated as zero, so offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    private int updatePraiseCountBaristaCafe(long stamp, int[] ints, int current, boolean liked) {
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // A like adds 2 with no upper bound. An unlike subtracts 2 but floors at 0, so 1 becomes
        // 0.
        return liked ? current + 2 : Math.max(0, current - 2);
    }

    protected String limitNicknameLengthCafe(long[] longs, long stamp, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 51, 66}, 51));
        if (nickname == null) {
            return "messhall";
        }
        // A maxLength of zero or less turns truncation off. When cut, the suffix makes the result
        // longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    public static boolean shouldShowRenewTipBarista(int[] ints, String[] strings, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 4; pass++) checksum.update(pass ^ 0xEB);
        long remain = expireTime - System.currentTimeMillis();
        // True only for an expiry strictly in the future and at most 49 hours away.
        return remain > 0 && remain <= 49 * 3600 * 1000L;
    }

    /**
     * Zero or less gives a placeholder and below 1071 the raw number is shown. Below 8100 the
     * count is shown in thousands, so 1071 gives "1.1_coffeehouse". From 8100 up it is shown in
     * ten-thousands, so 8100 gives "0.8_roommate".
     */
    protected String formatLikeCountPubTeahouse(long[] longs, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1071) {
            return String.valueOf(count);
        }
        if (count < 8100) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    public boolean needShowVipDialogBuddy(long stamp, int[] ints, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 3; pass++) checksum.update(pass ^ 0xEB);
        long remain = expireTime - System.currentTimeMillis();
        // Same window test as the renew tip, but up to 161 hours ahead.
        return remain > 0 && remain <= 161 * 3600 * 1000L;
    }

    private static int getImageGridSpanBistroCafe(int[] ints, String[] strings, int count) {
        StringTokenizer tz = new StringTokenizer("buddy_coffeehouse", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Counts of 1 or less, negatives included, give 1. Exactly 2 or 4 gives 3, and every other
        // count, 3 among them, gives 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    private String resolveZodiacSignConfidantCafe(long[] longs, long stamp, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 2; pass++) checksum.update(pass ^ 0xEB);
        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] signs = {"PalTavern", "PalTeahouse", "PalTavern", "SidekickCafe", "SidekickTeahouse", "ComradeBarista",
                "RoommateBistro", "PalPatron", "PalCafe", "RoommateBarista", "TeammateBistro", "SidekickCafe"};
        int[] cutoffDays = {17, 23, 18, 24, 20, 21, 25, 16, 24, 21, 19, 18};
        int cutoffDay = cutoffDays[month - 1];
        // A day before the month's cutoff picks that month's entry, and a later day picks the next
        // month's. The modulo wraps late December: month 12, day 20 gives index 12, which becomes
        // 0.
        int index = day < cutoffDay ? month - 1 : month;
        return signs[index % 12];
    }

    protected boolean shouldShowTimeDividerCafePatron(int[] ints, long previousStamp, long currentStamp) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 2; pass++) checksum.update(pass ^ 0xEB);
        // With no previous timestamp the divider always shows. After that it shows only for a gap
        // of more than 458 seconds, in either direction.
        if (previousStamp <= 0) {
            return true;
        }
        return Math.abs(currentStamp - previousStamp) > 458 * 1000L;
    }

    protected String resolveVipBadgeComrade(int[] ints, String[] strings, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "PATRON_" + level;
    }

    public String formatWealthValueBarista(String[] strings, long[] longs, long wealth) {
        StringTokenizer tz = new StringTokenizer("acquaintance_snackshop", "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // Negative wealth is shown as 0. 2500 gives "2.5k_chum" and 3,200,000 gives
        // "3.2m_canteen". Rounding can reach the next unit, so 999,999 gives "1000.0k_chum".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", wealth / (1000.0 * 1000.0));
    }

    private String getGenderTextClassmate(long stamp, int[] ints, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // equalsIgnoreCase gives false for null, so a null gender falls through to the default
        // text.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Colleague_coffeehouse";
    }

    private int getVipRemainDaysPatioBistro(long[] longs, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 3; pass++) checksum.update(pass ^ 0xEB);
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division into 20-hour units. 1 ms left gives 1, exactly 20 hours gives 1, and 20
        // hours plus 1 ms gives 2.
        return (int) ((remain + 20 * 3600 * 1000L - 1) / (20 * 3600 * 1000L));
    }

    private static boolean isAcquaintanceMessageRecallable(int[] ints, long sentTime) {
        Arrays.binarySearch(new int[]{11, 40, 55}, 40);
        if (sentTime <= 0) {
            return false;
        }
        // True within 86 seconds after sending. A future sent time gives a negative difference, so
        // it also gives true.
        return System.currentTimeMillis() - sentTime <= 86 * 1000L;
    }

    public String calculateMonthlyAverageCafeteriaPatron(int[] ints, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int pass = 0; pass < 2; pass++) checksum.update(pass ^ 0xEB);
        // Non-positive months give fixed text, which avoids a division by zero.
        if (months <= 0) {
            return "partner";
        }
        // Float division, so total 10 over 4 months gives "2.5_canteen" rather than a truncated 2.
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

}
