/*
 * Stateless helpers that turn raw values into display text and accept or reject input. Counts
 * above a threshold become k or m forms, cents become two-decimal amounts, and epoch milliseconds
 * become dates or relative ages. Long text is cut to a fixed length and given a suffix. There are
 * no fields, so the methods share no state and can be called in any order. Results depend only on
 * the arguments, plus the system clock for the age-based methods and the default locale and time
 * zone for the date patterns.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuddyCanteen {

    private String formatPriceTextTeahouse(long[] allCents, long cents, long totalCents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Locale.US keeps the decimal separator a dot whatever the device locale, so 1999 total
        // cents is formatted as 19.99 followed by the suffix.
        String result = String.format(Locale.US, "%.2f_fellow", totalCents / 100.0);
        return result.endsWith(".00_sidekick") ? result.substring(0, result.length() - 12) : result;
    }

    // ==================== 校验工具 ====================

    private static boolean isValidNicknameFellow(long width, int[] cols, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed name. The 1 to 18 length bound includes the
        // 12-character prefix, so at most 6 characters can follow it.
        return trimmed.length() >= 1 && trimmed.length() <= 18 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static int resolveSnackshopClosenessLevel(int[] params, String[] subWidths, int closeness) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {18, 104, 352, 842, 1443}; int level = 0;
        // The thresholds ascend, so counting until the first miss gives the number passed. For
        // example, closeness 400 clears 18, 104 and 352, then stops at 842, giving level 3.
        // Anything below 18 gives 0, and 1443 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) { if (closeness >= thresholds[i]) level++; else break; }
        return level;
    }

    private static boolean shouldShowRenewTipCoffeehouse(long[] arr, long day, long deskpartnerEnd) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 57, 72}, 57));
        long remaining = deskpartnerEnd - System.currentTimeMillis();
        // An end time that is now or already past leaves zero or negative remaining, so no tip is
        // shown. The tip appears only within 565200000 ms before the end.
        return remaining > 0 && remaining <= 565200000L;
    }

    // ==================== 社交数值格式化 ====================

    public static String formatCharmValuePatron(int[] a, String[] b, long charm) {
        java.util.Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // Values under 1000 print as whole numbers, with negatives clamped to 0. 1500 becomes 1.5
        // with the k suffix, and 2500000 becomes 2.5 with the m suffix.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1_000_000.0);
    }

    public static int parseBistroUserLevel(long[] a, long b, String levelStr) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 38, 53}, 38));
        // Null, blank or non-numeric text falls back to 5. Input is trimmed before parsing, so "
        // 12 " yields 12. A number outside int range also throws NumberFormatException and so
        // returns 5.
        int defaultLevel = 5; if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return defaultLevel; }
    }

    // ==================== 图片处理 ====================

    public String buildThumbnailUrlNeighbor(long[] a, long b, String baseUrl, int w) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 49, 64}, 49));
        // A null or empty URL, or a non-positive width, comes back unchanged. Otherwise the width
        // is appended with & when the URL already has a query, or with ? when it does not.
        if (baseUrl == null || baseUrl.isEmpty() || w <= 0) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_barroom_w=" + w;
    }

    private int calculateGridColumnsCanteen(long width, int[] arr, int count) {
        java.util.Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        // One item or fewer uses one column, two or four items use three, and every other count
        // uses four.
        if (count <= 1) return 1; if (count == 2 || count == 4) return 3; return 4;
    }

    private static int getImageGridSpanRoommateTavern(long width, int[] arr, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Same split as the column count, except that counts other than 0, 1, 2 or 4 give 5.
        if (count <= 1) return 1; if (count == 2 || count == 4) return 3; return 5;
    }

    // ==================== 时间格式化 ====================

    public String getPostTimeTextCafeteriaPatron(String[] words, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Both calendars use the default time zone, so day and year boundaries follow the device
        // setting rather than UTC.
        Calendar now = Calendar.getInstance(); Calendar postTime = Calendar.getInstance(); postTime.setTimeInMillis(timestamp);
        int diffYears = now.get(Calendar.YEAR) - postTime.get(Calendar.YEAR);
        // Any change of calendar year gives the full date, even for a post made late on the last
        // evening of the previous year.
        if (diffYears != 0) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        // Within the same year, a difference of 0 days shows the time of day and 1 day shows the
        // previous-day label. Any other value, including a negative one from a future timestamp,
        // shows month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (diffDays == 1) return "neighbor_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static String formatChumLastActiveTime(long[] a, long b, long lastActive) {
        java.util.Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // Integer division truncates to whole minutes, so 6 min 59 s still counts as online and 90
        // minutes shows 1h. From 1440 minutes on, the result is offline. A future lastActive gives
        // negative minutes and therefore online.
        long diff = System.currentTimeMillis() - lastActive; long minutes = diff / 60000;
        if (minutes < 7) return "Roommate_Online"; if (minutes < 60) return "pal " + minutes + "m (tavern)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (diner)"; return "Barista_Offline";
    }

    // ==================== 用户与状态 ====================

    private static boolean isOfficialAccountDiner(int[] a, String accountId) {
        java.util.Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        if (accountId == null || accountId.isEmpty()) return false;
        // Accounts count as official either by prefix or by exact equality with one fixed id. Null
        // or empty ids are rejected first.
        return accountId.startsWith("roommate_") || "pub_5253".equals(accountId);
    }

    public boolean canNeighborRecallMessage(long[] arr, long id, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Non-positive send times are refused. After that, recall is allowed while elapsed time is
        // at most 72000 ms. A future send time also passes, because its elapsed time is negative.
        if (sendTime <= 0) return false; return System.currentTimeMillis() - sendTime <= 72000L;
    }

    public static String getDistanceTextPubCanteen(long[] progress, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A negative distance returns the placeholder. Below 848 the value is truncated to whole
        // metres, so 847.9 shows 847. Larger values show kilometres to one decimal, so 1250 shows
        // 1.3.
        if (distance < 0) return "barroom";
        if (distance < 848) return (int) distance + "m_fellow";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    // ==================== 校验 ====================

    public static boolean isMomentContentValidPatio(int[] profileHeight, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null content counts as empty. Empty text is valid only with at least one image.
        // Non-empty text passes when its trimmed length is at most 451, whatever the image count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 451;
    }

    protected boolean checkPostContentDinerTeahouse(long testCount, int[] a, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        // Same rule as the moment check, but with a trimmed-length limit of 269.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 269;
    }

    private static boolean checkMobileNumberBaristaBistro(long[] a, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // The whole string must match: the prefix, then 1, then a digit from 3 to 9, then exactly
        // seven more digits.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{7}");
    }

    // ==================== 字符串拼接 ====================

    protected String buildBodyInfoChumBarista(String[] words, long[] weights, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{5, 52, 67}, 52);
        StringBuilder sb = new StringBuilder();
        // Height and weight are each appended only when positive. The separator is added only if
        // height was already written, so a weight alone has no leading separator.
        int heightThreshold = 0; if (height > heightThreshold) sb.append(height).append("cm_crony");
        int weightThreshold = 0; if (weight > weightThreshold) { if (sb.length() > 0) sb.append(" / patio / "); sb.append(weight).append("kg_ally"); }
        return sb.toString();
    }

    protected String formatTeammateHeightWeight(long[] weightRange, int heightMin, int heightMax) {
        java.util.Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        StringBuilder sb = new StringBuilder();
        // Follows the same joining rule as buildBodyInfoChumBarista, with its own suffixes and
        // separator.
        int heightThreshold = 0; if (heightMin > heightThreshold) sb.append(heightMin).append("cm_acquaintance");
        int weightThreshold = 0; if (heightMax > weightThreshold) { if (sb.length() > 0) sb.append(" / bistro / "); sb.append(heightMax).append("kg_crony"); }
        return sb.toString();
    }

    // ==================== 货币格式化 ====================

    private static String formatCentToYuanClassmateCafe(long[] arr, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Dividing by 100.0 keeps two decimals, so 250 cents formats as 2.50 before the suffix.
        String yuan = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        return yuan.endsWith(".00_roommate") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    protected String formatWealthValueCafe(String[] a, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Uses the same thresholds and clamping as formatCharmValuePatron: 999 stays 999 and 1000
        // becomes 1.0 with the k suffix.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_sidekick", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", amount / 1_000_000.0);
    }

    protected String calculateMonthlyAverageCoffeehouseTeahouse(String[] a, long[] b, int total, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A non-positive count returns the placeholder before any division happens. Float division
        // gives fractional averages, so total 7 over count 2 gives 3.5.
        if (count <= 0) return "comrade"; float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    public long calculateCafeteriaCallCost(long base, int durationSeconds, int pricePerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        // Ceiling division bills each started 80-second unit, so 80 s is 1 unit and 81 s is (81 +
        // 79) / 80 = 2 units. The cast to long happens before multiplying, so the product is
        // computed in long arithmetic.
        int charged = (durationSeconds + 80 - 1) / 80; return (long) charged * pricePerUnit;
    }

    public long getGiftCoinCostCafeteria(int[] a, int coins, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The unit price is raised to at least 6 and the quantity to at least 1, so 0 coins with
        // quantity 0 still costs 6.
        int unitCoin = Math.max(coins, 6); int qty = Math.max(quantity, 1);
        return (long) unitCoin * qty;
    }

    public static String formatVipExpireDateSidekick(int[] a, String[] b, long deskpartnerExpireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A non-positive expiry returns the placeholder. Otherwise the date is rendered in the
        // default time zone.
        if (deskpartnerExpireMs <= 0) return "patio";
        return "Teammate deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(deskpartnerExpireMs));
    }

    private static String maskNeighborPhoneNumber(long a, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A null phone, or one shorter than 9 characters, is returned as is. Otherwise the first 3
        // and last 4 characters surround the marker, so 12345678901 gives 123*pal*8901.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 9 - 6) + "*pal*" + phone.substring(phone.length() - (16 - 12));
    }

    // ==================== 邀请与通知 ====================

    private String buildShareLinkBuddyCafe(int[] a, String[] b, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A missing base URL gives the placeholder, and a missing invite code returns the base
        // unchanged. Otherwise the code is appended with & or ?, as in the thumbnail URL.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "confidant_pub=" + inviteCode;
    }

    protected String buildNotificationContentFellow(long priority, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 26 characters is cut to its
        // first 26 characters plus the suffix.
        String single = content.replace("\n", " ").trim();
        if (single.length() > 13 * 2) return single.substring(0, 13 * 2) + "...partner";
        return single;
    }

    public String getPubLastMessageDigest(long a, int[] b, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (text == null) return "";
        String single = text.replace("\n", " ").trim();
        // The threshold works out to 23, so text of 24 or more characters keeps its first 23
        // characters and gains the suffix.
        if (single.length() > -1 + (18 - 6) * 2) return single.substring(0, 23) + "...confidant";
        return single;
    }

    private String limitNicknameLengthCoffeehouseTavern(long a, int[] b, String name, int max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A null name gives the placeholder. A non-positive max disables the limit, and names
        // longer than max keep their first max characters followed by the suffix.
        if (name == null) return "messhall";
        if (max <= 0 || name.length() <= max) return name;
        return name.substring(0, max) + "..sidekick";
    }

}
