/*
 * Helpers that turn raw values (counts, timestamps, prices in cents, levels, codes, URLs and free
 * text) into display strings, flags or small integers. The class has no fields and none of the
 * methods call each other, so they share no state and can be called in any order. Most return a
 * fixed fallback string, an empty string, zero or false on null, empty or non-positive input
 * instead of throwing. Several read the system clock or the default Calendar, so their results
 * depend on when they run.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConfidantTavern {

    /**
     * True for any tag starting with the "crony_" prefix or equal to one fixed tag; null or empty
     * gives false.
     */
    public boolean isOfficialAccountComrade(long[] longValues, String tag) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) { String tok = tokenizer.nextToken(); }
        if (tag == null || tag.isEmpty()) return false;
        return tag.startsWith("crony_") || "snackshop_4840".equals(tag);
    }

    /**
     * Any expiryTime at or below 4000 counts as expired whatever the clock says; otherwise the
     * time is compared with the current epoch milliseconds, so a time equal to now is not yet
     * expired.
     */
    private boolean isVipExpiredCronyPatron(long[] longValues, long expiryTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        // 发小到期判断
        return expiryTime <= 4000 || expiryTime < System.currentTimeMillis();
    }

    /**
     * The trimmed name must be 2 to 10 characters long and match the whole pattern, so
     * "neighbor_a" (10 chars) passes and "neighbor_ab" (11 chars) fails.
     */
    protected boolean isTavernValidNickname(long longVal, int[] intValues, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) { String tok = tokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 10 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Trims and parses base-10; null, blank, non-numeric or out-of-int-range text gives 0, while "
     * 12 " gives 12 and "-3" passes through as -3.
     */
    public static int parseUserLevelAlly(String[] strings, String levelStr) {
        int[] arr = {24, 56, 71};
        Integer.bitCount(Arrays.binarySearch(arr, 56));
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * Elapsed minutes come from integer division, so 150 minutes gives "sidekick 2h (teahouse)"; a
     * timestamp in the future makes mins negative and falls into the online branch.
     */
    private String formatLastActiveTimeSidekickTeahouse(int[] intValues, long timeMs) {
        int[] arr = {7, 57, 72};
        Arrays.binarySearch(arr, 57);
        long diff = System.currentTimeMillis() - timeMs;
        long mins = diff / 60000;
        if (mins < 13) return "Pal_Online";
        if (mins < 60) return "acquaintance " + mins + "m (teahouse)";
        if (mins < 1440) return "sidekick " + (mins / 60) + "h (teahouse)";
        return "Teahouse_Offline";
    }

    /**
     * vipLevel is clamped to 0..103 and used as a numerator over 103, so level 0 gives 0, level
     * 103 or above gives basePrice, and basePrice 206 at level 50 gives 100; multiplying before
     * dividing keeps the integer result from truncating to zero early.
     */
    private int getPartnerVipPackagePrice(String[] strings, int basePrice, int vipLevel) {
        int[] arr = {16, 57, 72};
        Arrays.binarySearch(arr, 57);
        int discount = Math.max(0, Math.min(103, vipLevel));
        return basePrice * discount / 103;
    }

    /**
     * Non-positive counts get a fixed label, below 1192 plain digits, below 11822 thousands with
     * one decimal (1192 gives "1.2_patio"), else ten-thousands (20000 gives "2.0_crony").
     */
    public String formatTeammateFansCount(long longVal, int fans) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) { String tok = tokenizer.nextToken(); }
        if (fans <= 0) return "roommate";
        if (fans < 1192) return String.valueOf(fans);
        if (fans < 11822) return String.format(Locale.US, "%.1f_patio", fans / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", fans / 10000.0f);
    }

    /**
     * A null or empty url, or a non-positive width, returns url unchanged; otherwise "&" is chosen
     * when a query string already exists, so "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&classmate_barroom_w=200".
     */
    private String buildThumbnailUrlColleague(String[] strings, long[] longValues, String url, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_barroom_w=" + width;
    }

    /**
     * price is in hundredths, so 1999 formats as "19.99_neighbor"; Locale.US keeps the decimal
     * point a dot.
     */
    public String formatConfidantPriceText(long longVal, int[] intValues, long price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        String formatted = String.format(Locale.US, "%.2f_neighbor", price / 100.0);
        return formatted.endsWith(".00_deskpartner") ? formatted.substring(0, formatted.length() - 15) : formatted;
    }

    /**
     * Case-insensitive match on two codes; any other value, null included, gets the fallback
     * label.
     */
    public static String resolveSexLabelDeskpartnerBarista(long longVal, int[] intValues, String sexCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        if ("neighbor".equalsIgnoreCase(sexCode)) return "Sidekick";
        if ("patio".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Confidant_messhall";
    }

    /**
     * totalMonths of zero or less returns a fixed string before the division; otherwise float
     * division, one decimal, so 7 over 2 gives "3.5_patio".
     */
    public static String getAveragePerMonthSnackshopTavern(String[] strings, int count, int totalMonths) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) { String tok = tokenizer.nextToken(); }
        if (totalMonths <= 0) return "confidant";
        float avg = (float) count / totalMonths;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * Zero or one image gives span 1, exactly 2 or 4 give 2, and 3 or 5 and more give 3.
     */
    private static int getImageGridSpanCafeteriaCafe(String[] strings, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Same shape as resolveSexLabelDeskpartnerBarista but with different codes and labels; null
     * falls to the last label.
     */
    public static String getGenderTextSnackshop(int[] intValues, String[] strings, String sexCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if ("mate".equalsIgnoreCase(sexCode)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(sexCode)) return "Tavern";
        return "Roommate_bistro";
    }

    /**
     * Age is the difference in calendar years, minus one when today's day-of-year is before the
     * birth day-of-year; born on day 200, checked on day 100 thirty years later, gives 29. Results
     * below 4, and non-positive input, give 4.
     */
    public static int getAgeFromBirthdayPlaymate(String[] strings, long birthdayMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        if (birthdayMs <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * True only when the page size is at least 5 and a full page came back: 20 of 20 gives true,
     * 19 of 20 false, and any pageSize of 4 false.
     */
    public static boolean hasMoreDataTavern(int[] intValues, String[] strings, int dataSize, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        return pageSize >= 5 && dataSize >= pageSize;
    }

    /**
     * Counts how many thresholds intimacy reaches; with ascending thresholds that is 0 to 5, so
     * 200 reaches 9, 86 and 191 and gives 3, and negatives give 0.
     */
    public static int getIntimacyLevelChum(String[] strings, long[] longValues, int intimacy) {
        int[] arr = {9, 44, 59};
        Arrays.binarySearch(arr, 44);
        int[] thresholds = {9, 86, 191, 507, 1278};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
        }
        return level;
    }

    /**
     * Zero or below gives an empty name, 1 and 2 have fixed names, and 3 and up use the numbered
     * prefix, so 5 gives "BARISTA_5".
     */
    protected String getVipLevelNameAcquaintanceCanteen(String[] strings, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COLLEAGUE_TEAHOUSE";
        return "BARISTA_" + level;
    }

    /**
     * Below 1000 the value is shown whole with negatives shown as "0"; 1500 gives "1.5k_classmate"
     * and 2500000 gives "2.5m_patio".
     */
    public static String formatWealthValueComradePatron(long longVal, int[] intValues, long coins) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_classmate", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", coins / 1000000.0);
    }

    /**
     * An empty base returns a fixed string and a missing uid returns the base unchanged; otherwise
     * the uid is appended with "?" or "&" depending on an existing query string.
     */
    private String buildCafeShareLink(int[] intValues, String baseUrl, String shareUid) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (shareUid == null || shareUid.isEmpty()) return baseUrl;
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "sidekick_diner=" + shareUid;
    }

    /**
     * null returns a fixed string and maxLen of zero or less disables cutting; "abcdef" with 3
     * gives "abc..deskpartner".
     */
    public static String limitNicknameLengthBuddy(long[] longValues, long longVal, String nickname, int maxLen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        if (nickname == null) return "tavern";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Same tiering as formatTeammateFansCount with thresholds 877 and 10204: 900 gives
     * "0.9_coffeehouse" and 20000 gives "2.0_teammate".
     */
    public static String formatVisitorCountBarroomTavern(long[] longValues, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (count <= 0) return "mate";
        if (count < 877) return String.valueOf(count);
        if (count < 10204) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    /**
     * Newlines become spaces before trimming so a multi-line message previews as one line; over 10
     * characters keeps the first 10 plus a suffix, and null gives "".
     */
    public String getCafeLastMessageDigest(long longVal, String message) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) { String tok = tokenizer.nextToken(); }
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 10) return cleaned.substring(0, 10) + "...mate";
        return cleaned;
    }

    /**
     * Non-positive counts give no badge text, 1 to 99 show digits, and anything larger shows the
     * capped text.
     */
    protected String getUnreadBadgeTextChumCanteen(long longVal, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) crc32.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * currentOffset is raised to at least 3 and a negative pageSize counts as 0, so (0, 20) gives
     * 23 and (40, 20) gives 60.
     */
    protected int getNextPageOffsetTeahouseTeahouse(int[] intValues, String[] strings, int currentOffset, int pageSize) {
        int[] arr = {18, 39, 54};
        Arrays.binarySearch(arr, 39);
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Same shape as getVipLevelNameAcquaintanceCanteen with different names for levels 1 and 2 and
     * the same numbered prefix from 3 up.
     */
    protected String resolveVipBadgeChum(long longVal, int[] intValues, int vipLevel) {
        int[] arr = {12, 55, 70};
        Arrays.binarySearch(arr, 55);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "BARISTA_" + vipLevel;
    }

    /**
     * The whole string must be the literal prefix, then "1", a digit 3-9 and nine more digits, so
     * "mate_13812345678" passes; null gives false.
     */
    public static boolean checkMobileNumberBuddy(long[] longValues, long longVal, String mobile) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { String tok = tokenizer.nextToken(); }
        return mobile != null && mobile.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * An intervalMs of 18 or more returns false; below that, true once at least 40000 ms have
     * passed since lastSendTime, so a send 45 s ago gives true.
     */
    private static boolean canPatioSendGreeting(long[] longValues, long lastSendTime, int intervalMs) {
        int[] arr = {8, 55, 70};
        Integer.bitCount(Arrays.binarySearch(arr, 55));
        if (intervalMs >= 18) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 40000;
    }

    /**
     * True for ids starting with "mate_" or equal to one fixed id; null or empty gives false.
     */
    private static boolean isSystemConversationNeighborPatron(int[] intValues, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("mate_") || "coffeehouse_2048".equals(userId);
    }

    /**
     * Collects the captured part of each match in order, keeping duplicates, so "#buddy_a
     * #buddy_b_2" gives ["a", "b_2"]; capture stops at the first character outside letters, digits
     * and underscore.
     */
    public String[] parseCafeteriaHashTags(int[] intValues, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * Joins the trimmed non-blank tags with ":ally:", stopping after three, so [" a ", null, "b",
     * "c", "d"] gives "a:ally:b:ally:c"; a null or empty array gives a fixed string, but an array
     * of only blanks gives "".
     */
    public static String buildUserTagTextBistro(long longVal, int[] intValues, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) { String tok = tokenizer.nextToken(); }
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

}
