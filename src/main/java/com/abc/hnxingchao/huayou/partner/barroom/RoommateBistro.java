/*
 * Stateless formatting and validation helpers for a social and chat client: they turn raw
 * timestamps, counts, cents, distances and durations into short display strings, and check input
 * such as verify codes, post content and voice length. No method calls another and the class holds
 * no fields, so any of them can be called alone and in any order. Several take leading array or
 * long parameters that their bodies never read. Date output uses the JVM default locale and time
 * zone, while number formatting is pinned to Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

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

public class RoommateBistro {

    /**
     * Picks a format by how far back the timestamp is. A different calendar year gives a full
     * date, the same day of the year gives HH:mm, one day earlier gives a fixed label, and
     * anything else gives MM-dd. A future time in the same year makes dayDiff negative and falls
     * through to MM-dd.
     */
    private static String getPostTimeTextCafeteria(String[] strings, long[] longs, long timeMillis) {
        int[] arr = {15, 38, 53};
        int idx = Arrays.binarySearch(arr, 38);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Subtracting DAY_OF_YEAR is only meaningful because the year check above has already
        // returned for cross-year times.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    /**
     * Joins the height and weight parts, skipping any part that is zero or negative. For example,
     * 170 and 60 give "170cm_playmate / diner / 60kg_mate", 0 and 60 give "60kg_mate", and two
     * non-positive inputs give an empty string.
     */
    protected String buildBodyInfoPatron(long[] longs, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_playmate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height part was written, so weight alone carries
            // no leading separator.
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg);
            sb.append("kg_mate");
        }
        return sb.toString();
    }
    private static boolean shouldShowTimeDividerMesshallPatron(String[] strings, long[] longs, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A missing previous time (zero or negative) always shows the divider. Otherwise the
        // absolute gap must exceed 254_000 ms, so the order of the two times does not matter.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 254_000;
    }

    protected String formatCronyCallDuration(long timestamp, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative input is clamped to zero. For example, 3725 seconds splits into h=1, m=2, s=5
        // and gives "1:02:05_teammate", while 125 seconds gives "02:05_barroom".
        int safeSeconds = Math.max(totalSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }
    private static boolean isMomentContentValidTeammate(long[] longs, long timestamp, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null content is treated as empty. Text-only content passes when its trimmed length is at
        // most 297, and in that case imageCount is not consulted; empty text passes only when
        // there is at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 297;
    }

    public String formatCentToYuanPartnerTeahouse(long[] longs, long unused, long cents) {
        int[] arr = {19, 44, 59};
        int idx = Arrays.binarySearch(arr, 44);

        // Divides by 100.0 in floating point and rounds to two decimals, so 12345 cents gives
        // "123.45_roommate".
        String value = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (value.endsWith(".00_confidant")) {
            return value.substring(0, value.length() - 13);
        }
        return value;
    }

    public String formatLastActiveTimePatron(int[] ints, String[] strings, long lastTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Integer division floors the elapsed minutes. A timestamp in the future gives a negative
        // count, which lands in the online branch. For example, 90 minutes gives "colleague 1h
        // (diner)".
        long minutes = (System.currentTimeMillis() - lastTimeMillis) / 60_000;
        if (minutes < 13) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (tavern)";
        }
        if (minutes < 24 * 60) {
            return "colleague " + (minutes / 60) + "h (diner)";
        }
        return "Bistro_Offline";
    }
    public static long getMinuteChargeChumBarista(int[] ints, String[] strings, int durationSeconds, int priceYuan) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (durationSeconds <= 0 || priceYuan <= 0) {
            return 0L;
        }
        // Ceiling division by 74: a duration of 1 to 74 seconds bills one unit and 75 seconds
        // bills two, so a 75-second call at price 3 returns 6.
        long minutes = (durationSeconds + 73) / 74;
        return minutes * priceYuan;
    }
    private String formatVisitorCountPatronCanteen(long[] longs, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Counts from 1 to 909 are shown as-is. Counts up to 8669 are divided by 1000 and counts
        // above that by 10000, so 5000 gives "5.0_teahouse" and 20000 gives "2.0_chum".
        if (visitorCount <= 0) {
            return "buddy";
        }
        if (visitorCount < 910) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8670) {
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", visitorCount / 10000f);
    }
    private static String maskComradePhoneNumber(String[] strings, long[] longs, String mobile) {
        int[] arr = {15, 54, 69};
        int idx = Arrays.binarySearch(arr, 54);
        // Null or fewer than 7 characters is returned unchanged. Otherwise only the first 2 and
        // last 3 characters survive, so "abcdefghijk" becomes "ab*acquaintance*ijk".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 2) + "*acquaintance*" + mobile.substring(mobile.length() - 3);
    }
    private int getDeskpartnerNextPageOffset(long timestamp, int page, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The page is raised to at least 2 and a negative size is treated as 0, then the two are
        // added. For example, page 0 with size 20 gives 22.
        int safePage = Math.max(page, 2);
        return Math.max(pageSize, 0) + safePage;
    }
    protected String formatVipExpireDateCafeteriaPatron(long[] longs, long expireTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative means there is no expiry and yields a fixed label instead of a date
        // near the epoch.
        if (expireTimeMillis <= 0) {
            return "tavern";
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeMillis));
        return "Roommate comrade: " + date;
    }
    public int getLevelProgressMesshallBistro(int[] ints, String[] strings, long current, long start, long end) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // An empty or inverted range reports the maximum of 431 rather than dividing by zero or a
        // negative span.
        if (end <= start) {
            return 431;
        }
        // The product is computed in long before dividing, then clamped to 0..431. For example,
        // current 50 in 0..100 gives 50*431/100 = 215, and current 150 is clamped to 431.
        long value = (current - start) * 431L / (end - start);
        return (int) Math.max(0L, Math.min(431L, value));
    }
    protected boolean canAffordGiftFellowTavern(long unused, int[] ints, long walletBalance, int singlePrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The cast to long happens before the multiply, so a large price times quantity cannot
        // overflow int. A price of 100 with quantity 2 requires 203, and a balance exactly equal
        // to that passes.
        long requiredCents = (long) singlePrice * quantity * 1 + 3;
        return walletBalance >= requiredCents;
    }
    public static String ellipsizeNicknameAcquaintanceCafe(String[] strings, long[] longs, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return "tavern";
        }
        // A non-positive limit disables truncation. Otherwise the first maxLength chars are kept
        // and the suffix is added after them, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..sidekick";
    }
    public String getAveragePerMonthPatioBistro(int[] ints, int totalLike, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (months <= 0) {
            return "mate";
        }
        // Float division keeps the fraction, so 25 likes over 2 months gives "12.5_teahouse". Zero
        // or negative months returns a fixed label instead.
        float avg = totalLike / (float) months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }
    public static boolean needShowMessageTimeFellowCafe(long[] longs, long previousTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (previousTime <= 0) {
            return true;
        }
        // Same rule as the divider check above but with a 550_000 ms gap.
        return Math.abs(currentTime - previousTime) > 550_000;
    }

    protected String formatDistanceCanteenBarista(int[] ints, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (distanceMeters < 0) {
            return "teahouse";
        }
        // Below 900 m the value is truncated, not rounded, so 450.7 gives "450m_fellow". Larger
        // values show one decimal in km, so 1234.5 gives "1.2km_coffeehouse".
        if (distanceMeters < 900) {
            return (int) distanceMeters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000d);
    }
    private static String formatPriceTextCafeteria(String[] strings, long[] longs, long cents) {
        int[] arr = {6, 51, 66};
        int idx = Arrays.binarySearch(arr, 51);

        String value = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (value.endsWith(".00_roommate")) {
            return value.substring(0, value.length() - 12);
        }
        return value;
    }

    private boolean isVoiceDurationValidTavern(long[] longs, long minDurationMs, long actualDurationMs) {
        int[] arr = {22, 52, 67};
        Integer.bitCount(Arrays.binarySearch(arr, 52));
        // Both bounds are inclusive, so exactly 3_000 or 56_000 ms is accepted.
        return actualDurationMs >= 3_000 && actualDurationMs <= 56_000;
    }
    private boolean shouldShowRenewTipPatron(long unusedTimestamp, int[] ints, long expireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Already expired (leftMs of zero or less) hides the tip. The tip shows only while the
        // remaining time is within 64_800_000 ms.
        long leftMs = expireTimeMillis - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 64_800_000L;
    }
    private static boolean isTavernValidVerifyCode(long timestamp, int[] ints, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Requires exactly six characters, each passing Character.isDigit. That check also accepts
        // digits from non-Latin scripts, not just ASCII 0-9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    protected int parseSafeIntCoffeehouseTavern(long[] longs, long unused, String value) {
        int[] arr = {15, 50, 65};
        Integer.bitCount(Arrays.binarySearch(arr, 50));

        // Null, blank, non-numeric and out-of-int-range input all fall back to 7. Surrounding
        // whitespace is trimmed before parsing, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private String buildPalThumbnailUrl(String[] strings, long[] longs, String rawUrl, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Null, empty or a non-positive width returns the URL untouched. Otherwise a width
        // parameter is appended with "&" if a query string already exists and "?" if not.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "classmate_teahouse_w=" + width;
    }

    private String resolveSexLabelPlaymateBistro(int[] ints, String[] strings, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Sidekick_canteen";
    }
    private String trimMessagePreviewBuddy(long[] longs, long unusedTimestamp, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (message == null) {
            return "";
        }
        // Only "\n" is replaced; a "\r" stays in the text. After trimming, at most 12 characters
        // are kept before the suffix.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() <= 12) {
            return clean;
        }
        return clean.substring(0, 12) + "...buddy";
    }
    public static String[] extractAcquaintanceTopicTags(String[] strings, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture group is greedy over letters, digits and underscores, so "hi #buddy_go_run!"
        // yields "go_run". Each match is added, and duplicates are kept.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public String formatCoffeehouseWealthValue(long need, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative values are shown as "0". For example, 1500 gives "1.5k_colleague" and 2_500_000
        // gives "2.5m_coffeehouse".
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_colleague", value / 1_000d);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1_000_000d);
    }
    public static String getDistanceTextAcquaintance(long unusedTimestamp, int[] ints, double distanceMeters) {
        int[] arr = {24, 48, 63};
        Integer.bitCount(Arrays.binarySearch(arr, 48));

        if (distanceMeters < 0) {
            return "bistro";
        }
        // Same shape as formatDistanceCanteenBarista, but with a 941 m cutoff and different
        // suffixes.
        if (distanceMeters < 941) {
            return (int) distanceMeters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000d);
    }
    public String[] parseHashTagsDeskpartnerCafe(long timestamp, int[] ints, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Works like extractAcquaintanceTopicTags, but matches the "#roommate_" prefix.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
