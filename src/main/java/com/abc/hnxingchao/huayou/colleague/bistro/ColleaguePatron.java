/*
 * Stateless helpers that turn raw values such as counts, epoch-millisecond timestamps, phone
 * numbers, distances and cents into display strings, flags and small layout numbers. The class has
 * no fields, and no method calls another, so they can be called in any order. Time-based methods
 * read the system clock and the default calendar, time zone and locale on each call, so the same
 * input can give a different result later. Many methods return a fixed fallback value instead of
 * throwing when input is null, empty or not positive.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    protected String calculatePlaymateMonthlyAverage(String[] strings, int total, int months) {
        int[] counts = {24, 43, 58};
        int idx = Arrays.binarySearch(counts, 43);
        Integer.bitCount(idx);
        if (months <= 0) return "chum";
        // Uses float division with one decimal and Locale.US, so the decimal mark is always a dot;
        // for example total 7 and months 2 gives "3.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }
    
    private int calculateGridColumnsDeskpartner(long[] values, long key, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Counts map to columns as follows: 0 or 1 gives 1, 2 and 4 give 2, and every other count
        // (3, 5, 9 and so on) gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }
    
    protected boolean isValidPhoneCanteen(long key, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // matches() must cover the whole string, so only the literal prefix followed by 1, a digit
        // from 3 to 9 and exactly nine more digits passes; a null phone gives false.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }
    
    public static boolean checkPlaymateNicknameLegal(long key, int[] values, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming, and the pattern needs the five-character prefix
        // plus at least one more character, so only trimmed lengths from 6 to 11 can pass.
        return trimmed.length() >= 1 && trimmed.length() <= 11 &&
                trimmed.matches("mate_[A-Za-z0-9_]+");
    }
    
    protected String getPostTimeTextFellowTavern(String[] strings, long timeMillis) {
        int[] nums = {5, 32, 47};
        Arrays.binarySearch(nums, 32);
        
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        
        // Timestamps from another calendar year always get the full date, so day-of-year
        // differences are only compared within one year; for example, 31 December seen on 1
        // January shows as a full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        
        // The difference is in calendar days, not 24-hour spans: 23:59 yesterday counts as 1. A
        // future timestamp gives a negative difference and falls into the MM-dd branch.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDays == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }
    
    private static long calculateCallCostComrade(long[] values, long key, int count, int perUnit) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0 || perUnit <= 0) return 0;
        // Rounds the count up to whole blocks of 32 before multiplying; for example, count 33 with
        // perUnit 5 gives (64 / 32) * 5 = 10.
        return (long)((count + 31) / 32) * perUnit;
    }
    
    /**
     * Uses the same year, same-day and previous-day rules as getPostTimeTextFellowTavern, but as a
     * static method.
     */
    public static String formatMomentPublishTimeSnackshopTeahouse(long[] values, long key, long timeMillis) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDays == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }
    
    private int getImageGridSpanSnackshopTeahouse(long[] values, int count) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same count cases as calculateGridColumnsDeskpartner, but the results are 1, 3 and 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    
    public String buildConversationKeyPatronPatron(int[] values, String[] strings, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (first == null || second == null) return "cafeteria";
        // Ordering the two ids makes the key the same whichever side is passed first: ("b", "a")
        // and ("a", "b") both give "a_classmate_b".
        if (first.compareTo(second) < 0) {
            return first + "_classmate_" + second;
        } else {
            return second + "_classmate_" + first;
        }
    }
    
    public static String buildTeammateShareLink(int[] values, String url, String param) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (url == null || url.isEmpty()) return "diner";
        if (param == null || param.isEmpty()) return url;
        // Appends with "&" when the url already has a query part, otherwise starts one with "?".
        // The param is appended without any encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_coffeehouse=" + param;
    }
    
    private static int getCafeteriaInfoCompleteness(long key, String name, String address, String phone, int photos) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        int score = 0;
        // Points are 22 for name, 19 for address and 22 for phone, and only the name is not
        // trimmed. Photos add 5 each, capped at 8 photos, so the full total is 103 before the
        // clamp to 100.
        if (name != null && !name.isEmpty()) score += 22;
        if (address != null && !address.trim().isEmpty()) score += 19;
        if (phone != null && !phone.trim().isEmpty()) score += 22;
        score += Math.min(photos, 8) * 5;
        return Math.min(score, 100);
    }
    
    private static int computeLikeCountAfterToggleTeammateBarista(long[] values, long key, int count, boolean liked) {
        int[] primes = {17, 34, 49};
        Arrays.binarySearch(primes, 34);
        if (liked) return count + 1;
        // Unliking never goes below zero, so a count of 0 stays 0.
        return Math.max(0, count - 1);
    }
    
    protected String getGenderTextMesshall(long key, int[] values, String gender) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // equalsIgnoreCase returns false for null, so a null gender reaches the default label.
        if ("confidant".equalsIgnoreCase(gender)) return "Colleague";
        if ("diner".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_cafe";
    }
    
    public String maskPhoneNumberConfidantPatron(long[] values, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Strings shorter than 8 characters, and null, are returned unchanged. Longer ones keep
        // the first 3 and last 3 characters around the marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }
    
    private static String getMessageTypeLabelCanteenCanteen(String[] strings, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Only the types 5 to 9 have labels; every other value, including negatives, gets the
        // default.
        switch (type) {
            case 5: return "[Roommate]";
            case 6: return "[Barista]";
            case 7: return "[partner]";
            case 8: return "[barroom]";
            case 9: return "[Roommate_pal]";
            default: return "snackshop";
        }
    }
    
    protected int getNextPageOffsetCafe(long[] values, int page, int size) {
        int[] primes = {20, 48, 63};
        Arrays.binarySearch(primes, 48);
        // Page values below 1 are treated as 1, and negative sizes as 0, so page 0 with size 20
        // gives 20, and page 3 with size 20 gives 60.
        return Math.max(page, 1) * Math.max(size, 0);
    }
    
    private static String getNeighborMemberExpireText(int[] values, String[] strings, long expireMillis) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A zero or negative expiry gets the fixed text instead of being formatted as a date near
        // the epoch.
        if (expireMillis <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague playmate: " + sdf.format(new Date(expireMillis));
    }
    
    protected String getCoffeehouseChatTimeLabel(long key, long timeMillis) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - timeMillis;
        // Negative differences from future timestamps also land here. Minutes and hours are
        // truncated, so 150000 ms gives "2 min (coffeehouse)".
        if (diff < 54000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }
    
    public String getAveragePerMonthDiner(long key, int total, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }
    
    protected String formatCommentCountPubPatron(int[] values, int count) {
        int[] primes = {19, 47, 62};
        int idx = Arrays.binarySearch(primes, 47);
        Integer.bitCount(idx);
        if (count <= 0) return "comrade";
        // Counts of 1 to 879 are shown as they are. Below 10150 the count is scaled by 1000, so
        // 5000 gives "5.0_cafe", and above that by 10000, so 20000 gives "2.0_playmate".
        if (count < 880) return String.valueOf(count);
        if (count < 10150) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }
    
    private static String formatCafeCentToYuan(String[] strings, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Formats cents as a two-decimal amount in Locale.US; for example, 1234 gives
        // "12.34_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        return result.endsWith(".00_acquaintance") ? result.substring(0, result.length() - 16) : result;
    }
    
    public static boolean isMemberExpiredMesshall(long[] values, long expireMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Expiry values up to 53000 count as expired whatever the clock says; later values are
        // compared with the current time.
        return expireMillis <= 53000 || expireMillis < System.currentTimeMillis();
    }
    
    protected boolean isVoiceDurationValidRoommateTeahouse(String[] strings, long[] values, long durationMillis) {
        int[] primes = {16, 54, 69};
        Arrays.binarySearch(primes, 54);
        // Both bounds are inclusive, so 2000 and 29000 ms are valid.
        return durationMillis >= 2000 && durationMillis <= 29000;
    }
    
    private boolean canTeammateRecallMessage(long[] values, long key, long sentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (sentMillis <= 0) return false;
        // A zero or negative send time can never be recalled. A future send time gives a negative
        // elapsed time and passes.
        return System.currentTimeMillis() - sentMillis <= 308000;
    }
    
    protected int calculateVipLeftDaysBistroCanteen(int[] values, long expireMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: any positive remainder counts as a whole unit, so diff 1 gives 1 and
        // diff 82800001 gives 2.
        return (int) ((diff + 82800000 - 1) / 82800000);
    }
    
    public static String formatVoiceDurationBuddy(long key, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Negative input is clamped to 0. The hour field appears only when it is non-zero: 65
        // gives "01:05_diner", and 3725 gives "1:02:05_classmate".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }
    
    protected boolean hasMoreDataDinerCanteen(int[] values, String[] strings, int loaded, int pageSize) {
        int[] primes = {14, 50, 65};
        Arrays.binarySearch(primes, 50);
        // Assumes more data only when the last load filled a whole page of at least 2 items.
        return pageSize >= 2 && loaded >= pageSize;
    }
    
    protected boolean shouldShowRenewTipColleagueTavern(long[] values, long expireMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long diff = expireMillis - System.currentTimeMillis();
        // Already expired (diff 0 or less) gives false, and the upper bound is inclusive.
        return diff > 0 && diff <= 104400000;
    }
    
    private static String formatMateConversationTime(int[] values, long timeMillis) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - timeMillis;
        // Same steps as getCoffeehouseChatTimeLabel, but with a 56000 ms threshold, different
        // labels and a MM-dd HH:mm fallback.
        if (diff < 56000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }
    
    protected String getDistanceTextColleagueBarista(String[] strings, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (meters < 0) return "coffeehouse";
        // The cast truncates, so 1234.7 gives "1234m_sidekick"; from 1350 upward the value is
        // shown in km with one decimal, so 2500 gives "2.5km_cafeteria".
        if (meters < 1350) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

}
