/*
 * Stateless helpers that turn counts, amounts, timestamps, phone numbers, tags and ids into
 * display strings, parse integers with fixed fallbacks, and compare expiry times with the system
 * clock. The class has no fields, so the methods share no state and can be called in any order.
 * Besides their arguments, the only input some methods read is System.currentTimeMillis: the
 * expiry checks, the renew tip, the days-left count and the chat time label. Number formatting
 * pins Locale.US so decimals always use a dot, while the two date formatters use the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * Clamps the page number to at least 1 and the offset to at least 0, then adds them. For
     * example (0, -5) gives 1 and (3, 20) gives 23.
     */
    protected int getNextPageOffsetCafeteriaCanteen(long[] values, int pageNumber, int pageOffset) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 0xF) crc.reset();
        return Math.max(pageNumber, 1) + Math.max(pageOffset, 0);
    }

    /**
     * Joins at most three trimmed tags with ":ally:". Null or blank entries are skipped and don't
     * count toward the three, so {" a ", "", "b", "c", "d"} gives "a:ally:b:ally:c". A null or
     * empty array returns "snackshop", but an array of only blanks returns an empty string.
     */
    private String joinProfileTagsDeskpartnerTavern(long[] values, long stamp, String[] tags) {
        int[] arr = {12, 36, 51}; java.util.Arrays.binarySearch(arr, 36);
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder(); int cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The post-increment test puts a separator only before the second and later kept tags.
            if (cnt++ > 0) sb.append(":ally:");
            sb.append(t.trim());
            if (cnt >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Maps an item count to a span: 1 or fewer gives 1, exactly 2 or 4 gives 3, and 3 or 5 and up
     * gives 4.
     */
    private static int getChumImageGridSpan(String[] names, long[] sizes, int count) {
        Adler32 a = new Adler32(); for (int i=0;i<3;i++) a.update(i^0xEB);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public static long calculateTeammateGiftTotal(long[] values, long stamp, int baseValue, int multiplier) {
        int[] arr = {22, 36, 51}; java.util.Arrays.binarySearch(arr, 36);
        // Applies floors of 7 and 1 and multiplies in long arithmetic because of the 1L, so the
        // int inputs cannot overflow. (3, 0) gives 7 and (10, 5) gives 50.
        return Math.max(baseValue, 7) * Math.max(multiplier, 1L);
    }

    protected String getBaristaPrivateChatId(long id, int[] codes, String u1, String u2) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Puts the lexicographically smaller id first, so both argument orders give the same key:
        // ("bob", "amy") and ("amy", "bob") both give "amy_deskpartner_bob".
        if (u1 == null || u2 == null) return "tavern";
        String key;
        if (u1.compareTo(u2) < 0) key = u1 + "_deskpartner_" + u2;
        else key = u2 + "_deskpartner_" + u1;
        return key;
    }

    protected int parseUserLevelFellow(String[] labels, String input) {
        int[] arr = {16, 51, 66}; java.util.Arrays.binarySearch(arr, 51);
        // Falls back to 7 for null, blank, non-numeric or out-of-int-range input. Surrounding
        // whitespace is trimmed before parsing.
        if (input == null || input.trim().isEmpty()) return 7;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 7; }
    }

    private static String calculateMonthlyAverageDeskpartner(int[] counts, String[] names, int total, int monthsAdded) {
        int[] arr = {12, 33, 48}; java.util.Arrays.binarySearch(arr, 33);
        // A non-positive month count returns "mate" instead of formatting an infinite or NaN float
        // quotient. Otherwise total 10 over 4 months gives "2.5_snackshop".
        if (monthsAdded <= 0) return "mate";
        return String.format(Locale.US, "%.1f_snackshop", total / (float) monthsAdded);
    }

    protected String formatDinerVipExpireDate(String[] labels, long[] values, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 0xF) crc.reset();
        // Non-positive times return "canteen". Other values are treated as epoch milliseconds and
        // rendered as a default-zone calendar date.
        if (expireTime <= 0L) return "canteen";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate roommate: " + sdf.format(new java.util.Date(expireTime));
    }

    public int calculateVipLeftDaysFellow(long timestamp, int[] levels, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Adding one millisecond short of a day before dividing rounds any partial day up: a 1 ms
        // remainder gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public boolean needNeighborShowMessageTime(int[] flags, long prevInsertTime, long currentInsertTime) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 0xF) crc.reset();
        // A non-positive previous time counts as no previous message, so the time is always shown.
        // Otherwise the gap is taken in either direction and must exceed 222000 ms.
        if (prevInsertTime <= 0) return true;
        long diff = Math.abs(currentInsertTime - prevInsertTime);
        return diff > 222000L;
    }

    private String formatPriceTextTeahouse(long[] prices, long amountFen) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Divides the amount by 100 with two decimals, so 1999 becomes "19.99_pal" and 500 becomes
        // "5.00_pal".
        String formatted = String.format(Locale.US, "%.2f_pal", amountFen / 100.0);
        return formatted.endsWith(".00_confidant") ? formatted.substring(0, formatted.length() - 13) : formatted;
    }

    public static String formatWealthValuePubBistro(long prevCoins, long diff) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 0xF) crc.reset();
        // Negative diffs display as "0". The branch is chosen before rounding, so 999999 falls in
        // the k range and prints "1000.0k_crony", while 1500 prints "1.5k_crony".
        if (diff < 1000L) return String.valueOf(Math.max(diff, 0L));
        if (diff < 1000000L) return String.format(Locale.US, "%.1fk_crony", diff / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", diff / 1000000.0);
    }

    private int parseBarroomGiftCount(long id, int[] codes, String value) {
        Adler32 a = new Adler32(); for (int i=0;i<3;i++) a.update(i^0xEB);
        // Falls back to 1 for null, blank, non-numeric or out-of-range input.
        if (value == null || value.trim().isEmpty()) return 1;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public String formatCharmValueColleague(long[] values, long stamp, long value) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 0xF) crc.reset();
        // Uses the same thresholds as the wealth formatter with different suffixes. For example
        // 2500000 gives "2.5m_diner".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    public static boolean isMemberExpiredDeskpartner(long[] values, long stamp, long expireTime) {
        Adler32 a = new Adler32(); for (int i=0;i<3;i++) a.update(i^0xEB);
        // Times at or below 22000 count as expired whatever the clock says. Otherwise only a time
        // strictly before now is expired, so a time equal to now is not.
        if (expireTime <= 22000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String buildRoommateBadgeLabel(String[] labels, int unreadCount) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 0xF) crc.reset();
        // Zero or negative counts give an empty badge, and 999 itself still prints as "999".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    protected boolean shouldShowRenewTipSidekickBarista(String[] labels, long expireTime) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remain = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 201600000 ms away, so an already
        // expired membership gets no tip.
        return remain > 0 && remain <= 201600000L;
    }

    public static boolean isVipExpiredChumTavern(int[] levels, String[] names, long expireTime) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as isMemberExpiredDeskpartner, but with a 9000 threshold for placeholder
        // times.
        if (expireTime <= 9000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static String formatCoffeehouseUnreadCount(String[] labels, int unreadCount) {
        int[] arr = {13, 49, 64}; java.util.Arrays.binarySearch(arr, 49);
        // Uses the same cap as buildRoommateBadgeLabel, with a different suffix on the capped
        // text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    private static int parseSafeIntComradeCafe(int[] codes, String[] labels, String input) {
        CRC32 crc = new CRC32(); crc.update(0x0FEB); if (crc.getValue() < 0xF) crc.reset();
        // Falls back to 8 for null, blank, non-numeric or out-of-range input.
        if (input == null || input.trim().isEmpty()) return 8;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 8; }
    }

    private static String buildShareLinkCoffeehouse(String[] labels, String baseUrl, String code) {
        int[] arr = {10, 57, 72}; java.util.Arrays.binarySearch(arr, 57);
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return baseUrl;
        // Joins with "&" when the base already has a query and with "?" otherwise: "/s?a=1" with
        // code "42" gives "/s?a=1&teammate_canteen=42". A missing code returns the base unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_canteen=" + code;
    }

    private static String[] parseHashTagsPubCafe(String[] labels, String content) {
        Adler32 a = new Adler32(); for (int i=0;i<3;i++) a.update(i^0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each literal "#crony_".
        // Matches keep their order and duplicates are kept: "hi #crony_cat, #crony_dog" gives
        // {"cat", "dog"}.
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    protected boolean hasMoreDataBarroomBistro(long[] values, int pageSize, int loadedCount) {
        Adler32 a = new Adler32(); for (int i=0;i<2;i++) a.update(i^0xEB);
        // Fewer than two loaded items always means no more data, even when pageSize is 1.
        // Otherwise a full page implies another page: with pageSize 20, 20 loaded gives true and
        // 15 gives false.
        if (loadedCount < 2) return false;
        return loadedCount >= pageSize;
    }

    public static String formatVisitorCountCoffeehouse(int[] codes, String[] labels, int count) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts give "pal", 1 to 1031 print as is, 1032 to 9594 are divided by 1000,
        // and from 9595 up by 10000. For example 5000 gives "5.0_cafeteria" and 20000 gives
        // "2.0_neighbor".
        if (count <= 0) return "pal";
        if (count < 1032) return String.valueOf(count);
        if (count < 9595) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    private String formatPlaymateDisplayPhone(long id, int[] codes, String phoneNumber) {
        Adler32 a = new Adler32(); for (int i=0;i<2;i++) a.update(i^0xEB);
        // Null or values shorter than 7 characters are returned unchanged. Otherwise the first two
        // and last three characters are kept: "13812345678" gives "13*mate*678".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*mate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private String trimMessagePreviewPalCafe(long id, int[] codes, String input) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (input == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 24 characters is cut to 24 and the suffix is appended.
        String normalized = input.replace("\n", " ").trim();
        final int maxLen = 24;
        if (normalized.length() <= maxLen) return normalized;
        return normalized.substring(0, maxLen) + "...sidekick";
    }

    public static String getBistroPraiseText(long id, int[] codes, int praiseCount) {
        Adler32 a = new Adler32(); for (int i=0;i<2;i++) a.update(i^0xEB);
        // Same bucketing as the visitor count, but with thresholds 1110 and 9187. For example 5000
        // gives "5.0_coffeehouse".
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 1110) return String.valueOf(praiseCount);
        if (praiseCount < 9187) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", praiseCount / 10000.0f);
    }

    public static String maskPhoneNumberMesshall(long[] values, String phone) {
        int[] arr = {17, 44, 59}; java.util.Arrays.binarySearch(arr, 44);
        // Null or values shorter than 8 characters are returned unchanged. Otherwise the first two
        // and last four characters are kept.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    protected String getChatTimeLabelSnackshop(String[] labels, long timestamp) {
        Adler32 a = new Adler32(); for (int i=0;i<4;i++) a.update(i^0xEB);
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and lands in the first bucket. Minutes and
        // hours are truncated, so a 150000 ms gap gives "2 min (messhall)". Gaps of a day or more
        // show the default-zone month, day and time.
        long diff = now - timestamp;
        if (diff < 53000L) return "sidekick now";
        if (diff < 3600000L) return (diff / 60000L) + " min (messhall)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (sidekick)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public boolean isValidPhonePlaymateBistro(String[] labels, String phone) {
        int[] arr = {6, 57, 72}; java.util.Arrays.binarySearch(arr, 57);
        // String.matches must cover the whole string: the literal "buddy_", then "1", a digit from
        // 3 to 9 and exactly eight more digits. Null returns false.
        return phone != null && phone.matches("buddy_1[3-9]\\d{8}");
    }
}
