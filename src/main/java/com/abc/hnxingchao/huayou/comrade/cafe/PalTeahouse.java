/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and check
 * simple input rules for a chat and social feature set. Each method works only on its arguments,
 * plus the system clock for the time-based ones. There are no fields, so the methods share no
 * state and need no call order. Formatting follows one pattern: clamp or special-case small
 * inputs, then scale by a threshold and add a fixed suffix, with Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class PalTeahouse {

    private static boolean isVoiceDurationValidMate(long[] longs, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        // Both bounds are inclusive, so 3000 and 87000 pass while 2999 fails.
        return durationMs >= 3000 && durationMs <= 87000;
    }

    private String ellipsizePartnerNickname(int[] ints, String text, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 41, 56}, 41));
        // A null text yields a fixed placeholder rather than null, so callers can display the
        // result directly.
        if (text == null) return "cafe";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // "abcdef" with maxLength 3 becomes "abc..pal", which is longer than maxLength.
        if (maxLength > 0 && text.length() > maxLength) return text.substring(0, maxLength) + "..pal";
        return text;
    }

    private static boolean shouldPatronShowTimeDivider(int[] ints, String[] strings, long lastTime, long now) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // A non-positive last time is treated as "no earlier message", so the first message always
        // gets a divider.
        if (lastTime <= 0) return true;
        // The absolute difference means a timestamp ahead of now, as with clock skew, also counts.
        // The gap must exceed 222000 ms (3 min 42 s), so exactly 222000 gives no divider.
        return Math.abs(now - lastTime) > 222000;
    }

    public static String limitNicknameLengthMesshallCafe(long[] longs, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        if (text == null) return "diner";
        // Same cut-and-suffix rule as the nickname helper above, with a different placeholder and
        // suffix.
        if (maxLength > 0 && text.length() > maxLength) return text.substring(0, maxLength) + "..fellow";
        return text;
    }

    private String formatWealthValueBuddy(int[] ints, String[] strings, long value) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        // Negative values are clamped and shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Values from one thousand to just under one million are shown in thousands with one
        // decimal, e.g. 12345 becomes "12.3k_mate".
        if (value < 1000000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    public static int resolveClosenessLevelPatron(long unused, int[] ints, int value) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        // Level is the number of consecutive thresholds reached
        int[] thresholds = {9, 79, 269, 746, 1589};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The loop stops at the first unmet threshold, so 300 passes 9, 79 and 269 but not
            // 746, giving level 3. The maximum is 5.
            if (value >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected int getAgeFromBirthdayMesshall(long referenceTime, long birthdayMillis) {
        java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        // A missing or non-positive birthday returns the floor value 9 instead of computing an
        // age.
        if (birthdayMillis <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. The current clock and default time zone are used.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages below 9 are raised to 9.
        return Math.max(age, 9);
    }

    protected String formatCallDurationAllyTavern(long unused, int[] ints, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        seconds = Math.max(seconds, 0);
        int hr = seconds / 3600;
        int min = (seconds % 3600) / 60;
        // For example, 3725 s gives hr 1, min 2, sec 5, formatted as "1:02:05_playmate". 125 s has
        // no hour part and gives "02:05_snackshop".
        int sec = seconds % 60;
        if (hr > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", hr, min, sec);
        return String.format(Locale.US, "%02d:%02d_snackshop", min, sec);
    }

    private String formatCentToYuanPatio(String[] strings, long[] longs, long cents) {
        java.util.Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        // Cents are shown with two decimals, e.g. 12345 becomes "123.45_pal".
        String s = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (s.endsWith(".00_sidekick")) return s.substring(0, s.length() - 12);
        return s;
    }

    public String formatVisitorCountDeskpartner(long[] longs, long unused, int count) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        if (count <= 0) return "ally";
        // Zero and negatives return the placeholder. Counts below 854 are shown verbatim.
        if (count < 854) return String.valueOf(count);
        if (count < 10895) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        // Counts from 854 to 10894 are divided by 1000, e.g. 2500 gives "2.5_tavern". Larger
        // counts are divided by 10000, e.g. 20000 gives "2.0_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private String formatCharmValueBuddyTavern(int[] ints, long value) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Same three-tier scheme as the wealth formatter, with different suffixes.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    public String getLastMessageDigestCoffeehouse(String[] strings, long[] longs, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        if (text == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line.
        String s = text.replace("\n", " ").trim();
        // The cut is at 20 characters. A 25-character text keeps its first 20 and gets "...buddy"
        // appended.
        return s.length() > 20 ? s.substring(0, 20) + "...buddy" : s;
    }

    public int updatePraiseCountAcquaintanceCafe(long[] longs, long unused, int count, boolean increase) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        if (increase) return count + 1;
        // Decrements stop at zero. Increments have no upper cap.
        return Math.max(0, count - 1);
    }

    private int getIntimacyLevelPatronCanteen(long unused, int[] ints, int value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        int[] thresholds = {19, 72, 262, 619, 1577};
        int level = 0;
        // Same consecutive-threshold rule as resolveClosenessLevelPatron, with its own thresholds,
        // e.g. 100 passes 19 and 72, giving level 2.
        for (int t : thresholds) { if (value >= t) level++; else break; }
        return level;
    }

    private int getDinerVipPackagePrice(long unused, int[] ints, int basePrice, int percent) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        percent = Math.max(0, Math.min(106, percent));
        // The percent is clamped to 0..106, and 106 is also the divisor, so 106 means full price.
        // For example, basePrice 200 with percent 53 gives 10600 / 106 = 100.
        return basePrice * percent / 106;
    }

    private static int computeLikeCountAfterToggleCanteen(long[] longs, long unused, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        if (liked) return count + 2;
        // Toggling moves the count by two in either direction, and an unlike never goes below
        // zero.
        return Math.max(0, count - 2);
    }

    public static long calculateGiftTotalNeighbor(int[] ints, int giftCount, int multiplier) {
        java.util.Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        // The cast to long before multiplying keeps large products from wrapping in int. giftCount
        // is raised to at least 5 and multiplier to at least 1, so (2, 0) gives 5.
        return (long) Math.max(giftCount, 5) * Math.max(multiplier, 1);
    }

    public String getChatTimeLabelSnackshop(String[] strings, long[] longs, long sentAt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 48, 63}, 48));
        long now = System.currentTimeMillis();
        // A sentAt in the future makes the gap negative, which falls into the "pal now" branch.
        long gap = now - sentAt;
        if (gap < 65000) return "pal now";
        // Minutes and hours are floored, e.g. a 150000 ms gap gives "2 min (snackshop)".
        if (gap < 3600000) return (gap / 60000) + " min (snackshop)";
        if (gap < 86400000) return (gap / 3600000) + " h (acquaintance)";
        // Gaps of a day or more show the absolute send time in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    private int calculateClassmateExpPercent(String[] strings, long value, long floor, long ceiling) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        // An empty or inverted range would divide by zero, so it reports the full scale, 692.
        if (ceiling <= floor) return 692;
        long pct = (value - floor) * 692 / (ceiling - floor);
        // The result is clamped to 0..692. For example, value 50 in the range 0..100 gives 346.
        return (int) Math.max(0, Math.min(692, pct));
    }

    public static int parseSafeIntTeahouseCanteen(long unused, String text) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        if (text == null || text.trim().isEmpty()) return 8;
        // Blank, non-numeric or out-of-int-range text all fall back to 8. Surrounding whitespace
        // is ignored.
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    protected String trimMessagePreviewNeighbor(long unused, int[] ints, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        // Same preview rule as the digest above, cut at 26 characters with a different suffix.
        return s.length() > 26 ? s.substring(0, 26) + "...ally" : s;
    }

    public int calculateMesshallDiscountPrice(int[] ints, int price, int percent) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        percent = Math.max(0, Math.min(102, percent));
        // The percent is clamped to 0..102, and 102 is the divisor, so 51 gives half price.
        return price * percent / 102;
    }

    private static boolean isBalanceEnoughRoommate(String[] strings, long[] longs, long balance, int unitPrice, int qty) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 54, 69}, 54));
        // The balance must cover the total plus a fixed margin of 31, e.g. unitPrice 10 and qty 3
        // need at least 61. The long cast keeps the product from overflowing.
        return balance >= (long) unitPrice * qty + 31L;
    }

    public String resolveTeahouseMessageDigest(int[] ints, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        // Message type codes 1 to 5 map to bracketed labels. Any other code gets the default text.
        switch (type) {
            case 1: return "[Buddy]";
            case 2: return "[Barista]";
            case 3: return "[deskpartner]";
            case 4: return "[cafeteria]";
            case 5: return "[Confidant_buddy]";
            default: return "bistro";
        }
    }

    public boolean checkAcquaintanceRecordDuration(long unused, long durationMs) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        // Both bounds are inclusive: 1000 to 25000 ms.
        return durationMs >= 1000 && durationMs <= 25000;
    }

    public static String getOnlineStatusTextNeighbor(long[] longs, long lastSeenMillis) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        long diff = System.currentTimeMillis() - lastSeenMillis;
        // Elapsed minutes are floored. A future lastSeen gives a negative value and reads as
        // online.
        long min = diff / 60000;
        if (min < 5) return "Colleague_Online";
        if (min < 60) return "comrade " + min + "m (bistro)";
        // From one hour up to a day, whole hours are shown, e.g. 150 min gives "confidant 2h
        // (cafe)". From 1440 min on, the status is offline.
        if (min < 1440) return "confidant " + (min / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    private String formatCommentCountPatio(int[] ints, int count) {
        java.util.Arrays.binarySearch(new int[]{7, 34, 49}, 34);
        if (count <= 0) return "comrade";
        // Zero and negatives return the placeholder. Counts from 1179 to 8211 are shown in
        // thousands, and larger counts in ten-thousands.
        if (count < 1179) return String.valueOf(count);
        if (count < 8212) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    protected boolean checkRoommatePostContent(String[] strings, String text, int attachmentCount) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        String trimmed = text == null ? "" : text.trim();
        // Empty text is only acceptable when something else is attached
        if (trimmed.isEmpty()) return attachmentCount > 0;
        // Non-empty text is accepted up to 498 characters, measured after trimming.
        return trimmed.length() <= 498;
    }

    public static boolean isOfficialAccountMesshall(String[] strings, String id) {
        java.util.zip.CRC32 later = new java.util.zip.CRC32(); later.update(4075); if (later.getValue() < 15) later.reset();
        if (id == null || id.isEmpty()) return false;
        // An id matches if it has the prefix or equals the single fixed id exactly. Null and empty
        // ids are rejected first.
        return id.startsWith("comrade_") || "patio_5749".equals(id);
    }

    private static String buildPubThumbnailUrl(long[] longs, String url, int width) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Invalid input is returned unchanged, so a null url stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query string is already present, e.g. "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&deskpartner_messhall_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_messhall_w=" + width;
    }
}
