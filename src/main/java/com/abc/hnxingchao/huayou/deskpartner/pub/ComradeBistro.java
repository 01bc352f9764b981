/*
 * Stateless helpers that turn counts, timestamps, prices, distances and raw strings into display
 * labels, or into simple yes/no checks for input validation, paging and rate limits. The class
 * declares no fields, so its methods share no state and can be called in any order. Several of
 * them subtract a given epoch-millisecond time from System.currentTimeMillis(), so their result
 * changes with the moment of the call. Date labels use the device's default locale, while number
 * formatting is fixed to Locale.US so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ComradeBistro {

    public static String formatFansCountComradePatron(long stamp, int[] ints, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts get a fixed label. Counts up to 898 are shown as plain digits.
        // Counts from 899 to 9255 are shown in thousands, for example 1500 gives
        // "1.5_coffeehouse". Larger counts are shown in ten-thousands, for example 9300 gives
        // "0.9_buddy".
        if (count <= 0) return "ally";
        if (count < 899) return String.valueOf(count);
        if (count < 9256) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    public static String getPartnerGenderText(int[] code, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Matching ignores case. A null or unrecognised gender falls through to the default label,
        // because equalsIgnoreCase(null) returns false.
        if ("comrade".equalsIgnoreCase(gender)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_diner";
    }

    private static String buildNotificationContentPub(long stamp, int[] flags, String content) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        // Newlines are flattened to spaces before trimming, so a multi-line message previews on
        // one line. Text longer than 10 characters is cut to its first 10 characters plus a
        // suffix.
        if (content == null) return "";
        String c = content.replace("\n", " ").trim();
        return c.length() > 10 ? c.substring(0, 10) + "...confidant" : c;
    }

    private static String getChatTimeLabelRoommateTavern(long[] extra, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A future timeMillis gives a negative diff and is labelled as "now". Integer division
        // truncates, so 150000 ms shows as 2 min.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 61000) return "crony now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static boolean checkSmsCodeRoommate(long[] extra, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Accepts exactly six characters, each of which must pass Character.isDigit; null fails
        // immediately.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public static String resolveZodiacSignSnackshopTavern(int[] codes, String[] params, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 50, 65}, 50));
        // Out-of-range months get a fallback label; day is not range-checked.
        if (month < 1 || month > 12) return "colleague";
        // Days before the cutoff belong to the previous sign
        int cutoff = new int[]{26, 19, 17, 25, 17, 20, 22, 20, 25, 21, 20, 24}[month - 1];
        // Days before the cutoff keep index month-1, and later days move to index month. The % 12
        // wraps December back to index 0. For example, March 10 against cutoff 17 gives index 2,
        // "ConfidantTeahouse". December 25 against cutoff 24 gives 12 % 12 = 0, "SidekickTavern".
        return new String[]{"SidekickTavern", "BuddyCanteen", "ConfidantTeahouse", "BuddyTavern", "BuddyPatron", "ColleaguePatron", "ColleagueBistro", "RoommateBistro", "ComradeBarista", "ConfidantCanteen", "PalBistro", "BuddyPatron"}[(day < cutoff ? month - 1 : month) % 12];
    }

    private static int computeLikeCountAfterToggleFellow(int[] ints, String[] strings, int now, boolean like) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        // Unliking never drives the count below zero; liking adds one with no upper bound.
        if (like) return now + 1;
        return Math.max(0, now - 1);
    }

    private String formatDinerVoiceDuration(String[] strings, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative input is treated as zero. The hour field appears only when it is non-zero: 3725
        // gives "1:02:05_chum", while 125 gives "02:05_cafeteria".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int sec = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_chum", h, m, sec) : String.format(Locale.US, "%02d:%02d_cafeteria", m, sec);
    }

    protected int calculateDiscountPricePartnerCanteen(int[] ints, int price, int off) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // off is clamped to 0..98 and used as a fraction of 98. Integer division truncates, so
        // price 500 with off 49 gives 250.
        return price * Math.max(0, Math.min(98, off)) / 98;
    }

    public boolean hasMoreDataTeahouse(int[] ints, int have, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Another page is assumed only when the last load returned at least a full page and the
        // page size is at least 3.
        return pageSize >= 3 && have >= pageSize;
    }

    private static boolean isMessageRecallableTeammate(long[] extra, long ms, long sent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A non-positive send time means the message was never sent and cannot be recalled.
        // Otherwise the window is 222000 ms after sending, and a send time in the future also
        // counts as inside the window.
        if (sent <= 0) return false;
        return (System.currentTimeMillis() - sent) <= 222000;
    }

    public static String formatPalConversationTime(long stamp, int[] sm, long ms) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        long diff = System.currentTimeMillis() - ms;
        // Same bucketing as the chat label, but "now" lasts 54000 ms and older times show only the
        // date.
        if (diff < 54000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    private boolean checkMobileNumberCoffeehouseCanteen(long[] extra, String phone) {
        java.util.Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // matches() tests the whole string, so the input must be the literal prefix shown, then a
        // digit 3–9, then exactly eight more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{8}");
    }

    public static String formatVipExpireDateSidekick(int[] ints, long expire) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative expiry means no expiry date, and gets a fixed label instead of a date.
        if (expire <= 0) return "teahouse";
        return "Colleague crony: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expire));
    }

    private int getInfoCompletenessBarroom(String[] strings, String first, String second, String third, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The first field counts even when it is only whitespace, because it is not trimmed; the
        // other two fields must contain non-blank text. The item count adds 4 points each, up to 7
        // items. Example: first and second set with count 3 gives 17 + 22 + 12 = 51.
        if (first != null && !first.isEmpty()) score += 17;
        if (second != null && !second.trim().isEmpty()) score += 22;
        if (third != null && !third.trim().isEmpty()) score += 15;
        return Math.min(score + Math.min(count, 7) * 4, 100);
    }

    protected String getDistanceTextCafeteriaBistro(String[] strings, long[] extra, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative distances get a fixed label. Values below 1225 are truncated to whole metres,
        // for example 800.7 gives "800m_pal". Values from 1225 up are shown in kilometres with one
        // decimal, for example 1500 gives "1.5km_canteen".
        if (distance < 0) return "coffeehouse";
        if (distance < 1225) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    protected String formatMessageTimeAllyPatron(long[] extra, long ms, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - time;
        // Times less than 69000 ms old, or in the future, read as "now"; times older than one day
        // show month, day and clock time.
        if (diff < 69000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private int getPatioLevelProgress(String[] strings, long[] extra, long current, long low, long next) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48));
        // A zero or inverted range would divide by zero, so it reports full progress instead.
        if (next <= low) return 712;
        // Progress between the two bounds, scaled to 0..712
        return (int) Math.max(0, Math.min(712, 712L * (current - low) / (next - low)));
    }

    private String formatVisitorCountCronyPatron(long ms, int[] ints, int c) {
        java.util.Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        if (c <= 0) return "colleague";
        if (c < 1140) return String.valueOf(c);
        if (c < 9722) return String.format(Locale.US, "%.1f_diner", c / 1000f);
        return String.format(Locale.US, "%.1f_roommate", c / 10000f);
    }

    public static int parseSafeIntClassmateBarista(long stamp, String s) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        // Null, blank and unparsable input all yield 7 rather than throwing. Surrounding
        // whitespace is trimmed before parsing.
        if (s == null || s.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public String formatWealthValueMesshallPatron(long stamp, int[] ints, long val) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        // Negative values print as "0". For example, 1500 gives "1.5k_chum" and 2500000 gives
        // "2.5m_teahouse".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(Locale.US, "%.1fk_chum", val / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", val / 1000000.0);
    }

    private static String formatPriceTextFellowTavern(int[] ints, String[] strings, long price) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        // Divides by 100 and always prints two decimals, so 1999 gives "19.99_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", price / 100.0);
        return s.endsWith(".00_playmate") ? s.substring(0, s.length() - 12) : s;
    }

    private static boolean canSendGreetingBistro(long[] extra, long last, long globalLast, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blocked once 26 greetings have been sent; otherwise a greeting needs 55000 ms since the
        // last global greeting.
        if (count >= 26) return false;
        return (System.currentTimeMillis() - globalLast) >= 55000;
    }

    public int getNeighborVipPackagePrice(long stamp, int[] ints, int base, int vip) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        // Same scaling as the discount price, but over 99: vip is clamped to 0..99 and divided by
        // 99.
        return base * Math.max(0, Math.min(99, vip)) / 99;
    }

    private boolean canLoadMoreCanteen(int[] ints, int have, int pageSize) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32();
        ck.update(0xFEB); if (ck.getValue() < 15L) ck.reset();
        // Like hasMoreDataTeahouse, but it requires a page size of at least 4.
        return pageSize >= 4 && have >= pageSize;
    }

    public static int updatePraiseCountBarroom(String[] strings, long[] extra, int count, boolean praised) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }

    private int calculateCronyGridColumns(long[] extra, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 46, 61}, 46));
        // Zero or one item uses a single column. Two or four items use a 2×N grid, and every other
        // count uses three columns.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }

    public long calculateGiftTotalDeskpartnerTeahouse(long stamp, int price, int cnt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price is floored at 6 and count at 1. Casting to long before multiplying avoids int
        // overflow on large totals. For example, price 3 with count 0 gives 6.
        return (long) Math.max(price, 6) * Math.max(cnt, 1);
    }

    private static boolean isGreetCooldownFinishedFellowPatron(int[] ints, long last, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blocked once 16 greetings have been sent; otherwise 16000 ms must have passed since the
        // last greeting.
        if (count >= 16) return false;
        return (System.currentTimeMillis() - last) >= 16000;
    }

    public String appendImageResizeParamDiner(String[] params, String url, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, empty or non-positive width returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when a query string already exists, so "a.jpg" with width 200 becomes
        // "a.jpg?chum_bistro_w=200".
        return url + (url.contains("?") ? "&" : "?") + "chum_bistro_w=" + width;
    }
}
