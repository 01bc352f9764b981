/*
 * Stateless helper routines that turn raw counts, prices, timestamps and text into clamped numbers
 * or display strings. The class has no fields, so the methods share no state and can be called in
 * any order. Each method reads only its own parameters. Some also read the current clock, through
 * System.currentTimeMillis or Calendar.getInstance, so their results change over time. Several
 * methods fall back to a fixed string or number instead of throwing on null, empty, negative or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PalTavern {

    /**
     * Maps an item count to a span: 0 or 1 gives 1, exactly 2 or 4 gives 2, and every other count
     * (3, 5 and up) gives 4.
     */
    public static int getAcquaintanceImageGridSpan(long[] values, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * Applies a floor of 9 to the unit price and a floor of 1 to the quantity before multiplying
     * in long. For example, unitPrice 4 and quantity 0 give 9 * 1 = 9.
     */
    public static long getGiftCoinCostCanteenCafe(long[] values, long seed, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long price = unitPrice > 9 ? unitPrice : 9;
        return price * (quantity > 1 ? quantity : 1);
    }

    /**
     * Trims the input, then requires a length of 2 to 10 and a match of the whole string against
     * the pattern. The fixed prefix is nine characters and the pattern needs at least one more, so
     * with the cap only exactly ten-character strings such as playmate_a pass.
     */
    public static boolean isValidNicknamePatronPatron(long seed, String nickname) {
        int[] arr = {13, 36, 51};
        Integer.bitCount(Arrays.binarySearch(arr, 36));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2) return false;
        if (trimmed.length() > 10) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * The cast to long happens before the multiply, so a large unitPrice * quantity does not wrap
     * in int. For example, price 10 and quantity 3 need 35, so a balance of 34 fails.
     */
    public static boolean isCafeteriaBalanceEnough(int[] levels, String[] tags,
            long balance, int unitPrice, int quantity) {
        String s = "classmate_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long needed = (long) unitPrice * quantity + 5L;
        return balance >= needed;
    }

    /**
     * Uses float division with one decimal in the US locale, so the decimal separator is always a
     * dot. For example, total 10 over 4 months gives "2.5_snackshop". A non-positive month count
     * returns the fixed fallback and never divides.
     */
    private String calculateMonthlyAverageTavernBarista(long seed, int[] levels,
            int total, int months) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (months <= 0) return "fellow";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * Falls back to 1 for null, blank or non-numeric text. Parsed zero or negative values are
     * returned as they are.
     */
    public int parseSnackshopGiftCount(String[] tags, long[] values, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /**
     * A past or current expiry gives 0. Otherwise the period count rounds up, so diff 1 gives (1 +
     * 82799999) / 82800000 = 1, and diff 82800001 gives 2.
     */
    public int calculateRoommateVipLeftDays(long[] values, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 82800000L;
        // Rounds up to whole periods
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Below 1105 the meters are truncated to an int, so 1104.9 gives "1104m_pal". From 1105 upward
     * the value is shown in km with one decimal, so 1105 gives "1.1km_tavern".
     */
    public String getDistanceTextClassmate(long seed, double meters) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("classmate_messhall", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (meters < 0) return "teahouse";
        if (meters < 1105) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /**
     * Picks & when the base already has a query part and ? otherwise. The data is appended
     * unchanged. A missing base returns the fixed fallback, and missing data returns the base
     * alone.
     */
    public String buildShareLinkSnackshopCanteen(String[] tags, long[] values, String baseUrl, String deepLinkData) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (deepLinkData == null || deepLinkData.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_canteen=" + deepLinkData;
    }

    /**
     * Counts how many thresholds the score reaches, giving a result from 0 to 5. The loop stops at
     * the first unmet threshold, so the array must stay ascending. For example, score 300 passes
     * 7, 69 and 205 but not 584, giving 3.
     */
    private int resolveClosenessLevelAcquaintance(int[] levels, String[] tags, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {7, 69, 205, 584, 1668};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * Unliking never drops below 0. Liking adds 1 with no upper bound.
     */
    private static int updateSnackshopPraiseCount(long seed, int[] levels, int count, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * Same averaging as calculateMonthlyAverageTavernBarista, only with a different suffix. For
     * example, 7 over 2 months gives "3.5_tavern".
     */
    public static String getAveragePerMonthMate(long[] values, long seed, int total, int months) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (months <= 0) return "fellow";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * A non-positive previous time always shows the time label. Otherwise the absolute gap must
     * exceed 361000 ms, so the order of the two times does not matter.
     */
    public static boolean needShowMessageTimePartner(int[] levels, String[] tags, long prevTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        return diff > 361000L;
    }

    /**
     * Another year gives a full date. On the same day it gives hours and minutes, and on the day
     * before it gives the fixed label. Any other dayDiff, including negative values for later
     * dates within the year, falls through to month-day. All formats use the default locale and
     * time zone.
     */
    public String formatMomentPublishTimeAllyCafe(int[] levels, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        boolean thisYear = now.get(Calendar.YEAR) == cal.get(Calendar.YEAR);

        if (!thisYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /**
     * Zero or negative gives empty text. 1 to 99 gives the number itself, and anything above 99 is
     * capped to a fixed label.
     */
    private static String getUnreadBadgeTextCanteen(int[] levels, String[] tags, int count) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    /**
     * A maxLen of zero or below disables truncation. For example, "abcdef" with maxLen 3 gives
     * "abc..colleague".
     */
    public static String limitColleagueNicknameLength(int[] levels, String nickname, int maxLen) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (nickname == null) return "canteen";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..colleague";
    }

    /**
     * Divides the cents by 100 and formats two decimals in the US locale. For example, 1234 gives
     * "12.34_neighbor" and 500 gives "5.00_neighbor".
     */
    protected String formatPriceTextAcquaintance(int[] levels, long cents) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        double price = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_neighbor", price);
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * Months outside 1 to 12 return the fallback. The day is only compared against the month's
     * cutoff and is not range-checked.
     */
    private static String getConstellationDiner(long seed, int[] levels, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (month < 1 || month > 12) return "comrade";

        String[] signs = {"SidekickTavern","SidekickTeahouse","ConfidantPatron","ConfidantCanteen",
                           "BuddyCanteen","ConfidantCanteen","SidekickBistro","ConfidantCanteen",
                           "ConfidantCafe","ComradePatron","RoommateTavern","RoommateTavern"};
        int[] warmth = {19,26,21,24,20,19,16,25,17,19,24,17};
        int idx = month - 1;

        // On or after the cutoff day the next entry applies
        if (day >= warmth[idx]) idx = month;

        return signs[idx % 12];
    }

    /**
     * Negative offset or size are each treated as 0 before adding. For example, offset -5 with
     * size 20 gives 20.
     */
    private int getNextPageOffsetPartnerTavern(int[] levels, int offset, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /**
     * Only flags 3 to 7 have labels. Every other value, including 1 and 2, returns the default.
     */
    public static String resolvePatioMessageDigest(long seed, int typeFlag) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        switch (typeFlag) {
            case 3: return "[Sidekick]";
            case 4: return "[Barista]";
            case 5: return "[fellow]";
            case 6: return "[diner]";
            case 7: return "[Comrade_acquaintance]";
            default: return "barroom";
        }
    }

    /**
     * Non-positive expiry returns the fallback. The date uses the default locale and time zone.
     */
    private String formatVipExpireDateChumTavern(long seed, long expireMillis) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("roommate_patio", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (expireMillis <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague chum: " + sdf.format(new Date(expireMillis));
    }

    /**
     * Floors the price at 3 and the quantity at 1, multiplying in long. For example, price 0 and
     * quantity 5 give 15.
     */
    protected long calculateGiftTotalSnackshopTavern(int[] levels, int price, int quantity) {
        int[] arr = {17, 55, 70};
        Integer.bitCount(Arrays.binarySearch(arr, 55));
        long total = (long) Math.max(price, 3) * Math.max(quantity, 1);
        return total;
    }

    /**
     * Any diff under 57000 ms, including a negative one from a future timestamp, returns the fixed
     * label. Under an hour it gives whole minutes, and under a day whole hours, both truncated.
     * For example, 150000 ms gives "2 min (teahouse)". Older times get month, day and time.
     */
    private String getChatTimeLabelDeskpartnerCafe(String[] tags, long[] values, long timestamp) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("neighbor_pub", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 57000) return "deskpartner now";
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Same structure as formatVipExpireDateChumTavern, but with dot-separated dates and a
     * different prefix.
     */
    public static String getMemberExpireTextDeskpartner(long seed, int[] levels, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (expireMillis <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade crony: " + sdf.format(new Date(expireMillis));
    }

    /**
     * Only types 1 to 5 are labeled. Cases 1 and 3 differ only in letter case.
     */
    private static String getConfidantMessageTypeLabel(String[] tags, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        switch (type) {
            case 1: return "[Confidant]";
            case 2: return "[Cafe]";
            case 3: return "[confidant]";
            case 4: return "[teahouse]";
            case 5: return "[Sidekick_confidant]";
            default: return "canteen";
        }
    }

    /**
     * Below 1197 the count is printed as is. From 1197 to 9506 it is divided by 1000, so 1500
     * gives "1.5_pub". From 9507 upward it is divided by 10000, so 12000 gives "1.2_crony".
     * Non-positive counts return a fixed word.
     */
    public static String formatCommentCountAlly(int[] levels, String[] tags, int count) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("mate_canteen", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (count <= 0) return "teammate";
        if (count < 1197) return String.valueOf(count);
        if (count < 9507) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Collects the word after each marker in order of appearance, keeping duplicates. For example,
     * "#colleague_ab x #colleague_cd" gives ["ab", "cd"]. Null or empty content gives an empty
     * array, not null.
     */
    private String[] extractTopicTagsDiner(long seed, int[] levels, String content) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Non-positive values are left out. The separator is added only when both parts are present,
     * and if neither is present the result is empty.
     */
    private String buildBodyInfoBarista(String[] tags, int heightCm, int weightKg) {
        java.util.StringTokenizer stz = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (stz.hasMoreTokens()) { stz.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Scales exp into 0 to 751 and clamps it. For example, exp 150 with min 100 and max 200 gives
     * 50 * 751 / 100 = 375. A max at or below min returns 751 and skips the division.
     */
    public static int getLevelProgressPatio(String[] tags, long[] values, long exp, long min, long max) {
        int[] arr = {24, 52, 67};
        Arrays.binarySearch(arr, 52);
        if (max <= min) return 751;
        long progress = (exp - min) * 751 / (max - min);
        return (int) Math.max(0, Math.min(751, progress));
    }

    /**
     * Subtracts one year when today's day-of-year is still before the birth day-of-year. The
     * result has a floor of 6, which also covers non-positive input and future birthdays.
     */
    protected int getAgeFromBirthdayComrade(long[] values, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (birthdayMillis <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

}
