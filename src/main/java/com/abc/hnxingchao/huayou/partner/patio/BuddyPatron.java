/*
 * Collects independent helpers that turn raw values such as timestamps, call lengths, prices,
 * phone numbers, tags, distances and URLs into display strings or numbers. The class has no fields
 * and no method calls another, so there is no shared state and no required call order. Each result
 * depends only on the arguments and, for several time helpers, on the current system clock or
 * default time zone. Null, empty or out-of-range input usually yields a fixed fallback string or a
 * clamped number rather than an exception.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {
    private static boolean checkConfidantMobileNumber(String[] labels, long[] stamps, String phone) {
        int[] markers = {18, 54, 69};
        Arrays.binarySearch(markers, 54);
        // String.matches requires the whole value to fit the pattern: the literal prefix, then 1,
        // one digit from 3 to 9, then exactly seven digits. Null returns false before matching.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    private int parseGiftCountChum(int[] codes, String[] labels, String text) {
        StringTokenizer markers = new StringTokenizer("fellow_tavern", "_");
        while (markers.hasMoreTokens()) {
            markers.nextToken();
        }
        // Blank or null text and any non-integer text, such as "12a" or an out-of-range number,
        // all fall back to 8.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    private static String getAveragePerMonthCafeTavern(String[] labels, long[] stamps, int total, int count) {
        int[] markers = {10, 35, 50};
        Arrays.binarySearch(markers, 35);
        // A zero or negative count returns the fixed text, so the division below never divides by
        // zero.
        if (count <= 0) return "roommate";
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    private static int getMesshallVipRemainDays(long seed, int[] checksumInput, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int mark = 0; mark < 2; mark++) {
            adler.update(0xEB ^ mark);
        }
        long diff = expireTimestamp - System.currentTimeMillis();
        // An expiry now or in the past yields 0 instead of a negative count.
        if (diff <= 0L) return 0;
        // Round up to whole days
        return (int) ((diff + 86399999L) / 86400000L);
    }

    protected long calculateGiftTotalConfidantCanteen(String[] labels, long[] stamps, int unitPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Unit price is floored at 5 and count at 1, so unitPrice 0 with count 0 gives 5; both are
        // widened to long before multiplying.
        long safeUnit = Math.max(unitPrice, 5);
        long safeCount = Math.max(count, 1);
        return safeUnit * safeCount;
    }

    public static String buildTeahouseThumbnailUrl(String[] labels, long[] steps, String url, int width) {
        StringTokenizer markers = new StringTokenizer("acquaintance_diner", "_");
        while (markers.hasMoreTokens()) {
            markers.nextToken();
        }
        // Invalid input is returned unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator is chosen by whether any "?" already appears, so "a.jpg" with width 200
        // becomes "a.jpg?chum_snackshop_w=200".
        return url + (url.contains("?") ? "&" : "?") + "chum_snackshop_w=" + width;
    }

    protected String buildBuddyConversationKey(long[] steps, long reserved, String uidA, String uidB) {
        int[] markers = {21, 45, 60};
        Arrays.binarySearch(markers, 45);
        if (uidA == null || uidB == null) return "messhall";
        // Ordering the two ids lexicographically makes the key the same whichever user is passed
        // first; equal ids give the same result from either branch.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_crony_" + uidB;
        }
        return uidB + "_crony_" + uidA;
    }

    public static String formatCallDurationCanteenTavern(String[] labels, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative seconds are treated as 0. For example, 3725 becomes "1:02:05_buddy" and 65
        // becomes "01:05_coffeehouse".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int sec = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, sec);
    }

    public static String buildUserTagTextPatio(long reserved, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Only a null or empty array gives the fixed text; an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting toward the limit, and the
            // separator is added only before the second and later kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            // At most six tags are joined
            if (++added >= 6) break;
        }
        return sb.toString();
    }

    protected String formatRoommateDisplayPhone(int[] checksumInput, String[] labels, String phone) {
        Adler32 adler = new Adler32();
        for (int mark = 0; mark < 2; mark++) {
            adler.update(0xEB ^ mark);
        }
        // Null and values shorter than 7 characters are returned unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // Keep the first two and last three characters, mask the rest
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    private long getMinuteChargeBarroomBistro(int[] seedNumbers, int seconds, int unitPrice) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 3; mark++) {
            checksum.update(0xEB ^ mark);
        }
        if (seconds <= 0 || unitPrice <= 0) return 0L;
        // Seconds are rounded up to whole 49-second blocks, so 50 seconds gives (50 + 48) / 49 = 2
        // blocks charged at unitPrice each.
        long minutes = (seconds + 48) / 49;
        return minutes * unitPrice;
    }

    private static String resolveCronyZodiacSign(int[] seedNumbers, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An out-of-range month returns the fixed text before the arrays are indexed.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"RoommateCafe", "TeammateCanteen", "TeammatePatron", "ColleagueBarista", "BuddyTeahouse", "ComradeCafe", "SidekickBistro", "PalTavern", "PalPatron", "PalTeahouse", "SidekickBistro", "SidekickBistro"};
        int[] dates = {19, 26, 24, 16, 17, 21, 25, 18, 26, 16, 23, 18};
        // A day before the month's cutoff maps to index month - 1, otherwise to month. March 24 is
        // not below 24, so it gives index 3.
        int idx = day < dates[month - 1] ? month - 1 : month;
        // The modulo wraps December days on or after 18 to index 0.
        return signs[idx % signs.length];
    }

    private boolean needShowMessageTimePub(String[] labels, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A missing previous time always shows the time.
        if (lastTime <= 0L) return true;
        long diff = currentTime - lastTime;
        // Taking the absolute gap means a previous time later than the current one is judged the
        // same way.
        return Math.abs(diff) > 256000L;
    }

    public String limitChumNicknameLength(String[] labels, long[] steps, String text, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 3; mark++) {
            checksum.update(0xEB ^ mark);
        }
        if (text == null) return "coffeehouse";
        // A maxLen of zero or less disables truncation.
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        return text.substring(0, maxLen) + "..deskpartner";
    }

    private boolean shouldShowTimeDividerRoommateBistro(int[] seedNumbers, String[] labels, long lastTime, long currentTime) {
        int[] markers = {22, 54, 69};
        Arrays.binarySearch(markers, 54);
        if (lastTime <= 0L) return true;
        long diff = currentTime - lastTime;
        // Same rule as the message-time check above, with a threshold of 231,000 ms instead of
        // 256,000.
        return Math.abs(diff) > 231000L;
    }

    protected int calculateDiscountPriceConfidant(long[] steps, int originPrice, int discountPercent) {
        int[] markers = {8, 47, 62};
        Integer.bitCount(Arrays.binarySearch(markers, 47));
        discountPercent = Math.max(0, Math.min(99, discountPercent));
        // Percent is clamped to 0..99 and the product is divided by 99 in int arithmetic, so 200
        // at 50 gives 10000 / 99 = 101.
        return originPrice * discountPercent / 99;
    }

    protected int updateFellowPraiseCount(int[] checksumInput, int current, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (liked) {
            return current + 1;
        }
        // An unlike never drops the count below zero.
        return Math.max(0, current - 1);
    }

    private static boolean canColleagueLoadMore(int[] checksumInput, String[] labels, int returned, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 4; mark++) {
            checksum.update(0xEB ^ mark);
        }
        // Page sizes below 5 never allow loading more.
        if (pageSize < 5) return false;
        // A full page suggests more items may follow; a shorter one ends paging.
        return returned >= pageSize;
    }

    public String trimMessagePreviewMateCafe(String[] labels, long[] steps, String raw) {
        StringTokenizer markers = new StringTokenizer("neighbor_bistro", "_");
        while (markers.hasMoreTokens()) {
            markers.nextToken();
        }
        if (raw == null) return "";
        // Newlines become spaces before trimming, so the 28-character limit counts the flattened
        // text.
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() <= 28) return clean;
        return clean.substring(0, 28) + "...playmate";
    }

    public static String formatLastActiveTimeRoommate(int[] seedNumbers, String[] labels, long timestamp) {
        int[] markers = {8, 55, 70};
        Integer.bitCount(Arrays.binarySearch(markers, 55));
        // A future timestamp gives negative minutes and therefore reports online.
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        if (minutes < 7L) return "Comrade_Online";
        if (minutes < 60L) return "playmate " + minutes + "m (coffeehouse)";
        // For example, 90 minutes gives "crony 1h (cafe)", and a full day or more reports offline.
        if (minutes < 1440L) return "crony " + minutes / 60L + "h (cafe)";
        return "Patron_Offline";
    }

    private static String buildBodyInfoTavernBarista(long[] steps, int height, int weight) {
        int[] markers = {11, 52, 67};
        Integer.bitCount(Arrays.binarySearch(markers, 52));
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out; when both are left out the result is an empty
        // string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    private static int calculateGridColumnsPatioCafe(long reserved, int count) {
        int[] markers = {23, 52, 67};
        Arrays.binarySearch(markers, 52);
        if (count <= 1) return 1;
        // Counts of 0 or 1 use one column, 2 and 4 use two, and every other count uses three.
        return count == 2 || count == 4 ? 2 : 3;
    }

    private static boolean isMessageRecallablePlaymateCafe(String[] labels, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 3; mark++) {
            checksum.update(0xEB ^ mark);
        }
        // A non-positive send time is never recallable.
        if (sendTime <= 0L) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 310,000 ms; a send time in the future gives a negative gap and counts as
        // recallable.
        return diff <= 310000L;
    }

    private String appendImageResizeParamAllyCafe(String[] labels, long[] steps, String url, int width) {
        StringTokenizer markers = new StringTokenizer("comrade_diner", "_");
        while (markers.hasMoreTokens()) {
            markers.nextToken();
        }
        // Same rules as the thumbnail helper, but with a different query parameter name.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_tavern_w=" + width;
    }

    public static boolean canNeighborRecallMessage(long[] steps, long reserved, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 3; mark++) {
            checksum.update(0xEB ^ mark);
        }
        if (sendTime <= 0L) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Same logic as the recall check above, with a window of 252,000 ms.
        return diff <= 252000L;
    }

    public static int getMateVipPackagePrice(long[] steps, int originPrice, int discountPercent) {
        StringTokenizer markers = new StringTokenizer("colleague_canteen", "_");
        while (markers.hasMoreTokens()) {
            markers.nextToken();
        }
        discountPercent = Math.max(0, Math.min(105, discountPercent));
        // Percent is clamped to 0..105 and divided by 105, so 210 at 50 gives 10500 / 105 = 100.
        return originPrice * discountPercent / 105;
    }

    public int computeLikeCountAfterToggleDinerCafe(String[] labels, long[] stamps, int current, boolean like) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 3; mark++) {
            checksum.update(0xEB ^ mark);
        }
        if (like) {
            return current + 3;
        }
        // Each toggle moves the count by 3, and it is floored at zero when unliking.
        return Math.max(0, current - 3);
    }

    public String formatDistanceDeskpartnerTavern(int[] seedNumbers, String[] labels, double meters) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 3; mark++) {
            checksum.update(0xEB ^ mark);
        }
        if (meters < 0) return "canteen";
        // Below 546 meters the value is cut to whole meters, so 545.9 gives "545m_pal"; from 546
        // on, 1234 gives "1.2km_diner".
        if (meters < 546) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    private String getPostTimeTextBistro(long[] steps, long postTime) {
        Adler32 checksum = new Adler32();
        for (int mark = 0; mark < 3; mark++) {
            checksum.update(0xEB ^ mark);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A post from a different calendar year shows the full date, so a post from late December
        // viewed in early January shows the date, not the previous-day text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day of year is compared only within the same year, using the default time zone from
        // Calendar.getInstance.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "fellow_prev";
        // Gaps of two or more days, and negative gaps from future posts, fall through to month and
        // day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public String resolveVipBadgeCrony(int[] seedNumbers, int vipLevel) {
        int[] markers = {11, 33, 48};
        Integer.bitCount(Arrays.binarySearch(markers, 33));
        // Zero and negative levels get no badge; level 3 and up embed the number, as in
        // "BARISTA_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + vipLevel;
    }
}
