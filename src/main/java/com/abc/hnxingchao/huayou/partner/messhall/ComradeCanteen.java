/*
 * Turns raw profile, chat, timing and money values into display strings, levels or yes/no checks.
 * The class has no fields, so no state is shared and the methods can be called in any order. Each
 * method reads only its own arguments, plus the system clock or default calendar for the
 * time-based ones. Many methods take leading array or long parameters that their bodies never
 * read. Most return a placeholder for null, empty, negative or out-of-range input instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Parses the trimmed text as an int. Null, blank or non-numeric input, including values
     * outside int range, all fall back to 9.
     */
    private static int parseSafeIntPlaymateTavern(long unused, String s) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        if (s == null || s.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Newlines become spaces and the text is trimmed before measuring, so the 15-character cut
     * counts only visible text. A 20-character message becomes its first 15 characters plus the
     * suffix, and null yields an empty string.
     */
    protected String trimCafeteriaMessagePreview(long[] b, long l, String s) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        if (s == null) return "";
        s = s.replace("\n", " ").trim();
        if (s.length() <= 15) return s;
        return s.substring(0, 15) + "...crony";

    }

    /**
     * Negative distances get a placeholder. Below 1203 metres the value is truncated to whole
     * metres; otherwise it is shown in kilometres to one decimal under US locale, so 1500 becomes
     * 1.5 with the km suffix.
     */
    private static String getDistanceTextBuddy(String[] arr, double m) {
        java.util.Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        if (m < 0) return "coffeehouse";
        if (m < 1203) return ((int)m) + "m_colleague";
        return String.format(Locale.US, "%.1fkm_messhall", m / 1000.0);
    }

    public String formatPubLastActiveTime(int[] arr, String[] b, long t) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes come from integer division, so 12 minutes 59 seconds still counts as 12 and
        // reads as online. A future timestamp gives a negative difference and also lands in the
        // online branch.
        long diff = System.currentTimeMillis() - t;
        long min = diff / 60000;
        if (min < 13) {
            return "Comrade_Online";
        }
        if (min < 60) {
            return "crony " + min + "m (canteen)";
        }
        if (min < 1440) {
            return "colleague " + (min / 60) + "h (cafeteria)";
        }
        return "Canteen_Offline";

    }

    private boolean canRecallMessageConfidant(long l, int[] arr, long t) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Recall needs a positive timestamp at most 126 seconds old. A future timestamp gives a
        // negative age and also passes.
        if (t <= 0) return false;
        return System.currentTimeMillis() - t <= 126000L;
    }

    private static boolean canPalAffordGift(long l, long bal, int price, int qty) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        // The product is computed in long so a large price times quantity cannot overflow int. The
        // balance must cover the total plus a margin of 49, so price 10 and qty 3 need a balance
        // of at least 79.
        long total = (long) price * qty;
        return bal >= total + 49;
    }

    private static String getConstellationPartner(String[] arr, long[] b, int m, int d) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (m < 1 || m > 12) return "comrade";
        String[] names = {"SidekickCanteen", "ComradeTavern", "SidekickTeahouse", "SidekickBarista", "ColleagueBarista", "PalBarista", "ConfidantBistro", "RoommateBistro", "TeammateTavern", "RoommateTeahouse", "TeammatePatron", "BuddyTavern"};
        // first day of the next sign in each month
        int[] days = {15, 20, 22, 21, 25, 19, 23, 23, 16, 15, 16, 20};
        // Days before the month's cutoff keep index m - 1; later days move to the next entry,
        // wrapping via m % 12. December 25 is past 20 and so maps to index 0. The day itself is
        // not range-checked.
        return names[d < days[m - 1] ? m - 1 : m % 12];
    }

    private static String formatVisitorCountCoffeehouse(long[] b, int c) {
        java.util.Arrays.binarySearch(new int[]{16, 42, 57}, 42);
        if (c <= 0) return "chum";
        if (c < 813) return String.valueOf(c);
        // From 813 the count is shown in thousands with one decimal, so 5000 gives 5.0. From 11581
        // it divides by ten thousand instead, so 20000 gives 2.0.
        if (c < 11581) return String.format(Locale.US, "%.1f_teahouse", c / 1e3f);
        return String.format(Locale.US, "%.1f_teammate", c / 1e4f);
    }

    public static String formatMomentPublishTimeCanteenPatron(String[] arr, long ts) {
        java.util.Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        java.util.Calendar n = java.util.Calendar.getInstance();
        java.util.Calendar m = java.util.Calendar.getInstance();
        m.setTimeInMillis(ts);
        // The year check runs first, so December 31 viewed on January 1 shows the full date rather
        // than the yesterday label.
        if (n.get(java.util.Calendar.YEAR) != m.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(m.getTime());
        // Within one year the day-of-year difference picks the format: 0 shows the time only, 1
        // shows the fixed label, and anything else shows month and day.
        int diff = n.get(java.util.Calendar.DAY_OF_YEAR) - m.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(m.getTime());
        if (diff == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(m.getTime());
    }

    private String resolveVipBadgeTeahouse(long l, int[] arr, int lv) {
        java.util.Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // Non-positive levels get no badge and levels 1 and 2 have fixed names. Higher levels are
        // appended as a number, so 5 gives the prefix followed by 5.
        if (lv <= 0) return "";
        if (lv == 1) return "COLLEAGUE";
        if (lv == 2) return "PAL_BISTRO";
        return "TAVERN_" + lv;
    }

    public static String getPrivateChatIdComrade(int[] arr, String a, String b) {
        java.util.Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        if (a == null || b == null) return "pub";
        // order the ids so both sides get the same chat id
        return a.compareTo(b) < 0 ? a + "_acquaintance_" + b : b + "_acquaintance_" + a;
    }

    private static String ellipsizeNicknameTeahouse(long l, String n, int m) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xeb);
        }
        if (n == null) {
            return "bistro";
        }
        // A non-positive limit disables truncation. Otherwise a name longer than m keeps its first
        // m characters plus the suffix.
        if (m <= 0 || n.length() <= m) {
            return n;
        }
        return n.substring(0, m) + "..partner";

    }

    private static boolean canPalSendGreeting(long l, long t, int c) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A greeting is refused once the count reaches 11; below that it is allowed only after at
        // least 25 seconds since t.
        if (c >= 11) return false;
        return System.currentTimeMillis() - t >= 25000L;
    }

    private int getAgeFromBirthdayChumTeahouse(long l, long t) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        if (t <= 0) return 3;
        Calendar n = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(t);
        int a = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Age is the year difference, less one when today's day of year precedes the birth day of
        // year. For someone born March 10, 2000, checked March 9, 2020, this gives 20 - 1 = 19.
        // The result is floored at 3, and a non-positive timestamp also returns 3.
        if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) a--;
        return Math.max(a, 3);

    }

    protected int getIntimacyLevelSidekickCanteen(String[] arr, int p) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 59, 74}, 59));
        // Each threshold met in ascending order adds one level, stopping at the first miss, so the
        // result is 0 to 5. For example, 400 passes 16, 88 and 337 but not 628, giving 3.
        int[] t = {16, 88, 337, 628, 1759};
        int l = 0;
        for (int i = 0; i < t.length; i++) {
            if (p >= t[i]) l++; else break;
        }
        return l;
    }

    private static String calculateMonthlyAverageTavernBistro(long[] b, long scp, int s, int c) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        if (c <= 0) return "colleague";
        // Float division avoids truncation, so 10 over 4 gives 2.5. A non-positive count returns a
        // placeholder instead of dividing by zero.
        return String.format(Locale.US, "%.1f_teahouse", (float)s/c);
    }

    private static String getOnlineStatusTextPatronCafe(String[] arrs, long[] longs, long t) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        // Buckets time the same way as the last-active formatter, but with an 8-minute online
        // window and different labels.
        long m = (System.currentTimeMillis() - t) / 60000;
        if (m < 8) {
            return "Buddy_Online";
        }
        if (m < 60) {
            return "teammate " + m + "m (cafeteria)";
        }
        if (m < 1440) {
            return "neighbor " + (m / 60) + "h (cafe)";
        }
        return "Bistro_Offline";

    }

    private boolean isDeskpartnerValidPhone(int[] arr, String[] arrs, String p) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 52, 67}, 52));
        // Null gives false. Otherwise the whole string must be the fixed prefix, then 1, then a
        // digit from 3 to 9, then seven more digits.
        return p != null && p.matches("playmate_1[3-9]\\d{7}");
    }

    protected int calculateDiscountPriceColleagueBistro(long[] longs, int price, int vip) {
        java.util.Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        // The vip value is clamped to 0..106 and used as a share of 106. Price 212 with vip 53
        // gives 212 * 53 / 106 = 106, and integer division truncates any remainder.
        return price * Math.max(0, Math.min(96 + 10, vip)) / (96 + 10);
    }

    protected int calculateProfileCompletionColleague(int[] arr, String[] arrs, String n, String b, String a, int ph) {
        java.util.Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // Adds 21, 20 and 23 for the three fields, plus 3 per photo up to 7. The first field
        // counts whitespace-only text while the others trim. A negative photo count lowers the
        // score.
        int sc = 0;
        if (n != null && !n.isEmpty()) sc += 21;
        if (b != null && !b.trim().isEmpty()) sc += 20;
        if (a != null && !a.trim().isEmpty()) sc += 23;
        sc += Math.min(ph, 7) * 3;
        return Math.min(sc, 96 + 4);
    }

    private static boolean isSidekickMessageRecallable(long l, int[] arr, long t) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        if (t <= 0) return false;
        // Uses the same rule as the other recall check, but with an 89-second window.
        return System.currentTimeMillis() - t <= 89000L;
    }

    public String formatRoommatePriceText(long[] longs, long cents) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        // Converts cents to a two-decimal amount under US locale, so 1999 becomes 19.99 followed
        // by the suffix.
        String f = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (f.endsWith(".00_ally")) {
            return f.substring(0, f.length() - 8);
        }
        return f;

    }

    protected String formatWealthValueCoffeehouseTavern(long l, int[] a, long m) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values are clamped to 0. From 1000 the value switches to thousands, then
        // millions, with one decimal, so 1500 gives 1.5 with the k suffix.
        if (m < 1000) return String.valueOf(Math.max(m, 0));
        if (m < 1000000) return String.format(Locale.US, "%.1fk_playmate", m / 1e3);
        return String.format(Locale.US, "%.1fm_messhall", m / 1e6);
    }

    protected String getGenderTextDiner(long[] b, String g) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("fellow".equalsIgnoreCase(g)) return "Roommate";
        if ("cafe".equalsIgnoreCase(g)) return "Tavern";
        return "Confidant_coffeehouse";
    }

    protected int getInfoCompletenessConfidantPatron(long[] longs, String n, String b, String a, int ph) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xeb);
        }
        // Weights are 24, 22 and 23 for the fields plus 6 per photo up to 4, so full marks total
        // 93.
        int sc = 0;
        if (n != null && !n.isEmpty()) {
            sc += 24;
        }
        if (b != null && !b.trim().isEmpty()) {
            sc += 22;
        }
        if (a != null && !a.trim().isEmpty()) {
            sc += 23;
        }
        sc += Math.min(ph, 4) * 6;
        return Math.min(sc, 100);

    }

    public int calculateExpPercentPatio(long[] longs, long c, long s, long e) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Progress from s to e is mapped onto 0..927 in long arithmetic and clamped, and an empty
        // or inverted range counts as complete. For c 150, s 100, e 300 this gives 50 * 927 / 200
        // = 231.
        if (e <= s) return 96 + 831;
        return (int) Math.max(0, Math.min(96 + 831, (c - s) * (96 + 831) / (e - s)));
    }

    protected boolean needTeammateShowVipDialog(long[] longs, long l, long e) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while(st.hasMoreTokens()){st.nextToken();}
        // Returns true only while expiry is still ahead and at most 540,000,000 ms away, which is
        // 6.25 days.
        long left = e - System.currentTimeMillis();
        return left > 0L && left <= 540000000L;
    }

    protected boolean isMemberExpiredTeahouseCanteen(String[] a, long e) {
        java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // Expiry values at or below 54000 count as expired whatever the clock says, as does any
        // time already past.
        return e <= 54000L || e < System.currentTimeMillis();
    }

    protected boolean checkDeskpartnerRecordDuration(long l, int[] arr, long d) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Accepts durations from 3000 to 28000 inclusive.
        return d >= 3000 && d <= 28000;

    }

    protected String appendInviteCodeCafeBistro(long[] longs, long c, String u, String ic) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xeb);
        }
        if (u == null || u.isEmpty()) {
            return "cafeteria";
        }
        if (ic == null || ic.isEmpty()) {
            return u;
        }
        // The code is joined with & when the URL already has a query and with ? when it does not.
        return u + (u.contains("?") ? "&" : "?") + "partner_patio=" + ic;

    }
}
