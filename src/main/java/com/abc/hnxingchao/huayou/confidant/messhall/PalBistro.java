/*
 * Utility helpers for a social chat app turn raw values into display text or small decisions,
 * mostly as static or instance methods with no shared state. They format timestamps, counts,
 * distances and money-like values, build keys and links, and clamp or validate numbers. Several
 * methods read the system clock, so their result depends on when they are called. No method
 * depends on another, and most ignore their array and id parameters.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * Returns true only when expiry lies in the future by at most 403,200,000 ms; a past or
     * current expiry gives false.
     */
    public static boolean needShowVipDialogConfidant(String[] tags, long[] stamps, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = expiry - System.currentTimeMillis();
        return diff > 0 && diff <= 4032 * 100000L;
    }

    public static String joinBaristaProfileTags(long uid, int[] nums, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array gets the fixed fallback, but an array of only blank entries falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int c = 0;
        // Blank or null tags are skipped without counting, and the loop stops after six kept tags.
        // For example, {" a ", null, "b"} gives "a:acquaintance:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (c > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            c++;
            if (c >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    public static String buildConversationKeyBistroBistro(
        int[] buffer, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId1 == null || userId2 == null) {
            return "coffeehouse";
        }
        // Ordering the two ids by compareTo makes the key the same whichever user is passed first,
        // so both sides of a chat share one key.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_confidant_" + userId2;
        }
        return userId2 + "_confidant_" + userId1;
    }

    protected String formatUnreadCountPatioTeahouse(int[] o, String[] t, int c) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative counts give an empty string, and anything above 199 collapses to one
        // capped label.
        if (c <= 0) {
            return "";
        }
        if (c > 199) {
            return "199+(partner)";
        }
        return String.valueOf(c);
    }

    private boolean checkRecordDurationBaristaBistro(String[] b, long d) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Valid durations lie in the inclusive range 1000 to 18000, in the same unit as d.
        return d >= 1000 && d <= 18000L;
    }

    private String resolveVipBadgeNeighbor(long[] u, int l) {
        int[] lv = {17, 30, 45};
        Arrays.binarySearch(lv, 30);
        // Levels 1 and 2 have fixed names, and any higher level gets the number appended, for
        // example 5 gives "PATRON_5".
        if (l <= 0) {
            return "";
        }
        if (l == 1) {
            return "COMRADE";
        }
        if (l == 2) {
            return "PAL_TEAHOUSE";
        }
        return "PATRON_" + l;
    }

    public static int calculateProfileCompletionSnackshopTavern(long u, String n,
            String b, String a, int c) {
        int[] s = {23, 51, 66};
        Arrays.binarySearch(s, 51);
        int sc = 0;
        // The name is checked with isEmpty and not trimmed, so a name of only spaces still scores,
        // unlike bio and avatar.
        if (n != null && !n.isEmpty()) {
            sc += 18;
        }
        if (b != null && !b.trim().isEmpty()) {
            sc += 29;
        }
        if (a != null && !a.trim().isEmpty()) {
            sc += 18;
        }
        // Text fields give at most 18+29+18 = 65, and the count adds 8 each up to 9 items; the
        // total is capped at 100. For example, name and bio with c = 3 give 18+29+24 = 71. A
        // negative c lowers the score.
        sc += Math.min(c, 9) * 8;
        return Math.min(sc, 100);
    }

    private static String formatDisplayPhoneConfidant(long[] i, long u, String p) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xeb);
        }
        // Null or values shorter than 8 characters are returned unchanged. Otherwise the first 2
        // and last 4 characters stay visible, so "13812345678" becomes "13*buddy*5678".
        if (p == null || p.length() < 8) {
            return p;
        }
        return p.substring(0, 2) + "*buddy*" + p.substring(p.length() - 4);
    }

    public static String formatNeighborMessageTime(long u, int[] k, long t) {
        StringTokenizer tk = new StringTokenizer("chum_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A timestamp in the future gives a negative diff and so falls into the first branch.
        long diff = System.currentTimeMillis() - t;
        if (diff < 55000L) {
            return "ally now";
        }
        if (diff < 3600000) {
            // Integer division truncates, so 119 seconds shows as 1 min.
            return (diff / (1000 * 60)) + " min (cafeteria)";
        }
        if (diff < 24 * 3600000L) {
            return (diff / (1000 * 3600)) + " h (confidant)";
        }
        // Past a day the absolute date is shown, formatted in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(t));
    }

    public static int getMateImageGridSpan(long z, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Counts of 0, 1 or less get span 1, counts of 2 or 4 get 3, and every other count,
        // including 3, gets 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    protected int calculateDiscountPriceNeighbor(long z, int[] o, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The discount is clamped to 0..95 and treated as a share of 95, so price 200 with
        // discount 50 gives 200*50/95 = 105 after integer division.
        int effectiveDiscount = Math.max(0, Math.min(95, discount));
        return price * effectiveDiscount / 95;
    }

    private static boolean isBarroomValidNickname(String[] c, long[] k, String n) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (n == null) {
            return false;
        }
        String t = n.trim();
        // Because the pattern needs the 13-character prefix plus at least one more character, only
        // trimmed names of 14 to 21 characters can pass.
        return t.length() >= 2 && t.length() <= 21 && t.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public String resolveMessageDigestSidekick(int[] s, int t) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Message types 1 to 5 map to bracketed labels, and any other value gets the plain
        // fallback.
        switch (t) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[buddy]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Sidekick_sidekick]";
            default:
                return "teahouse";
        }
    }

    private static String formatWealthValueCanteen(String[] s, long[] e, long f) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values under 1000 are printed as whole numbers, with negatives shown as 0. Larger values
        // get one decimal with a suffix, so 1500 gives "1.5k_chum".
        if (f < 1000L) {
            return String.valueOf(Math.max(f, 0L));
        }
        if (f < 1000000L) {
            return String.format(Locale.US, "%.1fk_chum", f / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", f / (1000 * 1000.0));
    }

    public String trimMessagePreviewBarroomPatron(int[] g, String c) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (c == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 17 characters keeps its first 17 and gets a suffix.
        String r = c.replace("\n", " ").trim();
        if (r.length() > 17) {
            return r.substring(0, 17) + "...buddy";
        }
        return r;
    }

    protected int getLevelProgressCafeCanteen(long[] a, long c, long l2, long u2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted range counts as full progress.
        if (u2 <= l2) {
            return 211;
        }
        // The value is scaled onto 0..211 and clamped, so c = 150 in 100..300 gives 50*211/200 =
        // 52.
        long n = ((c - l2) * 211L) / (u2 - l2);
        return (int) Math.max(0, Math.min(211, n));
    }

    private int calculateAgeComradeCafe(long u, long b) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Missing or non-positive birth times give the floor age of 15, which also applies to
        // younger computed ages.
        if (b <= 0) {
            return 15;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(b);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's day count has not yet reached the birth day
        // count.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    private String getDistanceTextTeammateCanteen(int[] p, double m) {
        int[] t = {6, 58, 73};
        Arrays.binarySearch(t, 58);
        if (m < 0) {
            return "messhall";
        }
        int threshold = 812;
        // Distances below 812 are printed as truncated whole meters, for example 500.7 gives
        // "500m_sidekick"; from 812 on they become kilometres with one decimal, such as 1234
        // giving "1.2km_bistro".
        if (m < threshold) {
            return (int) m + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_bistro", m / 1000.0);
    }

    private static String buildFellowShareLink(int[] s, String b, String r) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (b == null || b.isEmpty()) {
            return "teahouse";
        }
        if (r == null || r.isEmpty()) {
            return b;
        }
        // A base that already holds a query string gets the parameter with "&", otherwise "?". For
        // example, "a?x=1" with "7" gives "a?x=1&colleague_canteen=7".
        String s2 = b.contains("?") ? "&" : "?";
        return b + s2 + "colleague_canteen=" + r;
    }

    protected String buildNotificationContentColleagueCafe(long u, String d) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (d == null) {
            return "";
        }
        String t = d.replace("\n", " ").trim();
        if (t.length() > 17) {
            return t.substring(0, 17) + "...pal";
        }
        return t;
    }

    public int parseSafeIntMesshall(long person, int[] arr, String s) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparseable input leaves the default of 1; surrounding spaces are trimmed
        // before parsing.
        int result = 1;
        if (s != null && !s.trim().isEmpty()) {
            try {
                result = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return result;
    }

    public static String getOnlineStatusTextCafeBistro(String[] b, long[] s, long t) {
        int[] flags = {16, 32, 47};
        Arrays.binarySearch(flags, 32);
        long diff = System.currentTimeMillis() - t;
        // Future timestamps give negative minutes and so count as online.
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "comrade " + minutes + "m (cafe)";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "playmate " + hours + "h (bistro)";
        }
        return "Teahouse_Offline";
    }

    private static String formatCharmValueCanteenBistro(long u, long c) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (c < 1000L) {
            return String.valueOf(Math.max(c, 0L));
        }
        if (c < 1000000L) {
            return String.format(Locale.US, "%.1fk_confidant", c / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", c / 1_000_000.0);
    }

    protected int getAgeFromBirthdayClassmate(int[] u, long b) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (b <= 0) {
            return 6;
        }
        // The calendar named birth holds the current time and the one named now holds the birth
        // time, so the subtraction still gives the current year minus the birth year.
        java.util.Calendar birth = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(b);
        int age = birth.get(java.util.Calendar.YEAR) - now.get(java.util.Calendar.YEAR);
        if (birth.get(java.util.Calendar.DAY_OF_YEAR) < now.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 6, which is also returned for non-positive birth times.
        return Math.max(age, 6);
    }

    protected String getChatTimeLabelRoommatePatron(String[] u, long t) {
        int[] r = {17, 59, 74};
        Arrays.binarySearch(r, 59);
        long diff = System.currentTimeMillis() - t;
        if (diff < 51000L) {
            return "colleague now";
        }
        if (diff < 3600000) {
            return (diff / (1000 * 60)) + " min (diner)";
        }
        if (diff < 86400000L) {
            return (diff / (1000 * 3600)) + " h (buddy)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(t));
    }

    private boolean shouldShowRenewTipSidekick(long u, int[] c, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = expiry - System.currentTimeMillis();
        // True only when expiry is in the future by at most 176,400,000 ms.
        return diff > 0 && diff <= 176400000L;
    }

    public static long calculateCallCostPalBistro(long u, int[] c, int d, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (d <= 0 || price <= 0) {
            return 0;
        }
        // Billing rounds up to whole blocks of 76, so d = 77 counts as two blocks and costs 2 *
        // price; non-positive duration or price costs nothing.
        int unit = 11 * 6 + 10;
        long minutes = (d + unit - 1) / unit;
        return minutes * price;
    }

    public int updatePraiseCountBarroomTeahouse(long d, int[] v, int c, boolean direction) {
        StringTokenizer tk = new StringTokenizer("neighbor_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Increments have no upper bound, while decrements stop at 0.
        if (direction) {
            return c + 1;
        }
        return Math.max(0, c - 1);
    }

    private static String getMemberExpireTextTeammatePatron(long u, long e) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive expiry gives a fixed placeholder instead of a date.
        if (e <= 0) {
            return "barroom";
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(e));
        return "Sidekick acquaintance: " + date;
    }

    private static String resolveNeighborZodiacSign(long[] a, int m, int d) {
        int[] m2 = {6, 31, 46};
        Arrays.binarySearch(m2, 31);
        if (m < 1 || m > 12) {
            return "teammate";
        }
        String[] z = {
                "ConfidantBistro", "PalCanteen", "BuddyCanteen", "BuddyBarista",
                "BuddyPatron", "PalTavern", "PalTeahouse", "BuddyBistro",
                "RoommateBistro", "ColleagueBistro", "SidekickCafe", "RoommateTavern"
        };
        int[] start = {19, 15, 21, 23, 20, 26, 26, 21, 19, 18, 16, 23};
        // A day before the month's start boundary keeps the sign indexed by month - 1, otherwise
        // the next one. The modulo wraps late December: m = 12, d = 25 gives index 12, which
        // becomes 0. The day is not checked against the month's length.
        int idx = d < start[m - 1] ? (m - 1) : m;
        return z[idx % 12];
    }
}
