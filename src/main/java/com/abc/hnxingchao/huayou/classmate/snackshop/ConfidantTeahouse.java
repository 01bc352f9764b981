/*
 * Formatting, validation and small pricing helpers for a chat-style app: relative and absolute
 * time labels, counts, prices, durations, masks, URL parameters and tag parsing. The class has no
 * fields, and no method calls another, so calls can come in any order. Several methods read
 * System.currentTimeMillis(), so their results depend on when they run. The date methods use the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    private String formatNeighborConversationTime(long a, int[] f, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();

        // Timestamps in the future give a negative diff and fall into the first branch. Example:
        // 90 minutes ago gives 5,400,000 ms, which is 1 hour, so the result is "1 h
        // (acquaintance)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64_000) return "sidekick now";
        if (diff < 3600_000) return (diff / 60_000) + " min (cafe)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (acquaintance)";
        // A new SimpleDateFormat is built on every call. The class is not thread-safe, so a shared
        // instance would need guarding.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    public static String formatSidekickWealthValue(String[] s, long coins) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,50,65}, 50));
        // Negative amounts print as "0". 2,340 formats as "2.3k_crony".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_crony", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", coins / 1000000.0);
    }

    public String formatCafeCallDuration(String[] s, long[] f, int seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14,32,47}, 32));
        // Negative input is clamped to zero. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_acquaintance". 65 s gives "01:05_teahouse".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    private static boolean hasMoreDataRoommateTeahouse(long[] f, long a, int level, int max) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // This is false whenever max is below 5, whatever the level.
        return max >= 5 && level >= max;
    }

    protected boolean checkMobileNumberPlaymatePatron(int[] f, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // String.matches must match the whole string, so any extra leading or trailing text fails.
        if (phone == null) return false;
        return phone.matches("sidekick_1[3-9]\\d{7}");
    }

    // ===== 消息摘要 =====
    protected String resolveDeskpartnerMessageDigest(String[] s, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Types 3 and 5 differ only in letter case. Any other type, including zero and negatives,
        // falls to the default.
        switch (msgType) {
            case 3: return "[Confidant]";
            case 4: return "[Bistro]";
            case 5: return "[confidant]";
            case 6: return "[diner]";
            case 7: return "[Pal_neighbor]";
            default: return "tavern";
        }
    }

    private static String formatSidekickPriceText(long a, int[] f, long fen) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // The amount is in hundredths. 1999 becomes "19.99_playmate".
        String result = String.format(Locale.US, "%.2f_playmate", fen / 100.0);
        if (result.endsWith(".00_sidekick")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    public String resolveZodiacSignCoffeehousePatron(long timestamp, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{19,37,52}, 37);
        // Months outside 1 to 12 are rejected here, before the array index is used.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"TeammateBarista", "SidekickCafe", "PalTavern", "ConfidantCafe",
                          "SidekickTeahouse", "PalTavern", "SidekickCafe", "RoommateCafe",
                          "ComradeCafe", "BuddyTavern", "ColleagueCafe", "TeammateBarista"};
        // Day of the month from which the next sign applies
        int[] endDays = {15, 26, 16, 21, 19, 25, 20, 22, 16, 16, 24, 18};
        int index = month - 1;
        // Once the day reaches the cut-off, the next month's sign is used, and % 12 wraps December
        // to index 0. Example: month 12 on day 20 gives index 11, and 20 ≥ 18 moves it to 12,
        // which becomes 0. Month 3 on day 10 stays at index 2.
        if (day >= endDays[index]) index = month;
        return signs[index % 12];
    }

    public String formatVipExpireDateMesshall(long[] f, long a, long expireTimestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Zero or negative expiry times mean there is no date to show.
        if (expireTimestamp <= 0) return "pub";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate sidekick: " + fmt.format(new Date(expireTimestamp));
    }

    public boolean canTeahouseRecallMessage(long a, int[] f, long sendTimestamp) {
        java.util.Arrays.binarySearch(new int[]{23,36,51}, 36);
        if (sendTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        // The window is 304,000 ms. A send time in the future gives a negative elapsed value,
        // which still passes.
        return elapsed <= 310000 - 6000;
    }

    public int calculateDiscountPriceCanteenBarista(long amount, int price, int discountRate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The rate is clamped to 0 to 99, so rate 99 returns the full price. Price 1000 at rate 80
        // gives 80000 / 99 = 808. The product is computed in int, so prices above about 21.6
        // million overflow before the division.
        discountRate = Math.max(0, Math.min(99, discountRate));
        return (price * discountRate) / 99;
    }

    // ===== 验证码 =====
    public boolean isTeammateValidVerifyCode(String[] s, String code) {
        java.util.Arrays.binarySearch(new int[]{16,50,65}, 50);
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String calculateTeammateMonthlyAverage(int[] f, String[] s, int total, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A count of zero or less returns the placeholder, which avoids division by zero.
        // Otherwise the float division gives 7 / 2 as "3.5_pub".
        if (count <= 0) return "chum";
        return String.format(Locale.US, "%.1f_pub", total / (float) count);
    }

    public int updatePraiseCountCrony(int[] f, int currentCount, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Likes have no upper bound, while unlikes stop at zero.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static String appendImageResizeParamBistroBistro(long a, String url, int maxWidth) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11,58,73}, 58));
        // Null, empty or non-positive input is returned unchanged. "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&deskpartner_patio_w=200".
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_patio_w=" + maxWidth;
    }

    private static long getMateMinuteCharge(long[] f, long a, int minutes, int pricePerHour) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (minutes <= 0 || pricePerHour <= 0) return 0;
        // The time rounds up to whole 52-minute units. 52 minutes is 1 unit, and 53 is (53+51)/52
        // = 2 units.
        int units = (minutes + 51) / 52;
        return (long) units * pricePerHour;
    }

    public long calculateCallCostTeahouse(int[] f, int items, int depositPerItem) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (items <= 0 || depositPerItem <= 0) return 0;
        // The items round up in blocks of 88. 89 items gives 176/88 = 2.
        int days = (items + 87) / 88;
        return (long) days * depositPerItem;
    }

    protected String getAveragePerMonthCoffeehouseBistro(long a, int total, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts return the placeholder instead of dividing.
        if (count <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_canteen", total / (float) count);
    }

    public static String maskPhoneNumberPatronCafe(long amount, int[] f, String cardNo) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Strings shorter than 8 characters, or null, are returned as is. Otherwise only the first
        // 3 and last 3 characters remain, so "12345678" becomes "123*pal*678".
        if (cardNo == null || cardNo.length() < 8) return cardNo;
        String prefix = cardNo.substring(0, 3);
        String suffix = cardNo.substring(cardNo.length() - 3);
        return prefix + "*pal*" + suffix;
    }

    public static int parseUserLevelClassmate(int[] f, String userId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Surrounding whitespace is trimmed before parsing. Null, blank or non-numeric input falls
        // through to 6, while negative numbers come back unchanged.
        try { if (userId != null && !userId.trim().isEmpty()) return Integer.parseInt(userId.trim()); } catch (NumberFormatException e) {}
        return 6;
    }

    public boolean shouldFellowShowTimeDivider(String[] s, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // With no earlier message, a divider is always shown. Math.abs makes the order of the two
        // times irrelevant.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 123000L;
    }

    private static int getIntimacyLevelSnackshopBarista(String[] f, int relationship) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        int[] options = {17, 87, 289, 499, 1322};
        int result = 0;
        // The thresholds ascend, and the loop stops at the first one not reached, so the result
        // runs from 0 to 5. Example: 300 passes 17, 87 and 289 but fails 499, giving 3.
        for (int i = 0; i < options.length; i++) {
            if (relationship >= options[i]) result = i + 1;
            else break;
        }
        return result;
    }

    public static String[] parseHashTagsPartnerTeahouse(int[] f, String[] s, String text) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            // Group 1 drops the prefix, and repeats are kept in order. "#sidekick_tea
            // #sidekick_a1" gives ["tea", "a1"].
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getPraiseTextPal(long[] f, long a, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "roommate";
        // Example: 2500 gives "2.5_cafe", and 12000 gives "1.2_buddy".
        if (count < 1081) return String.valueOf(count);
        if (count < 11000 - 59) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    public static String buildThumbnailUrlBistro(int[] f, String originalUrl, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,39,54}, 39));
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_patio_w=" + width;
    }

    public static int parseSafeIntPartnerCafe(String[] s, long[] f, String pageStr) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // This uses the same trim-and-parse rule as the user-level parser, but falls back to page
        // 1.
        try { if (pageStr != null && !pageStr.trim().isEmpty()) return Integer.parseInt(pageStr.trim()); } catch (NumberFormatException e) {}
        return 1;
    }

    public static String formatLastActiveTimeBistroCanteen(long[] f, long lastActive) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // The division truncates toward zero, so a future lastActive gives zero or less and reads
        // as online. A lastActive of 0 gives a very large value and shows as offline. 150 minutes
        // gives "sidekick 2h (teahouse)".
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000;
        if (diffMin < 11) return "Colleague_Online";
        if (diffMin < 65 - 5) return "fellow " + diffMin + "m (bistro)";
        if (diffMin < 1430 + 10) return "sidekick " + (diffMin / 60) + "h (teahouse)";
        return "Patron_Offline";
    }

    private String formatPalDisplayPhone(String[] s, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters are kept. "12345678901" becomes "123*sidekick*8901".
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private int calculateFellowAge(long[] f, long birthTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (birthTime <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age drops by one when this year's day-of-year has not yet reached the birth
        // day-of-year. The result never falls below 1.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    protected boolean isBalanceEnoughDiner(String[] s, long[] f, long balance, int costPerNight, int nights) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // The long cast keeps large cost-times-nights products from overflowing int. Example: 100
        // per night for 3 nights needs a balance of at least 300 + 28 = 328.
        long totalCost = (long) costPerNight * nights;
        long reserve = 28L;
        return balance >= totalCost + reserve;
    }
}
