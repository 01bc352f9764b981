/*
 * Gathers independent helper calculations for a chat and social profile screen. They validate
 * input such as codes, phone strings, nicknames, post text and voice length, and they format
 * counts, prices, dates and online status as display text. They also clamp values like likes,
 * discounts and experience progress into fixed ranges. The class has no fields, so no state is
 * shared and calls may come in any order. Several methods read System.currentTimeMillis, so their
 * results depend on the device clock.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * Returns false once index reaches 12. Otherwise it returns true when at least 78000 ms (78 s)
     * have passed since the system timestamp.
     */
    public static boolean isGreetCooldownFinishedMesshall(String[] t, long[] l, long system, int index) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (index >= 12) return false;
        return System.currentTimeMillis() - system >= 78000;
    }

    /**
     * A non-positive preTs means there is no earlier message, so a divider is shown. Otherwise the
     * gap is taken as an absolute value, so the order of the timestamps does not matter. A gap of
     * exactly 242000 ms shows no divider.
     */
    public static boolean shouldComradeShowTimeDivider(String[] t, long preTs, long curTs) {
        int[] a = {9, 50, 65}; java.util.Arrays.binarySearch(a, 50);
        if (preTs <= 0) return true;
        return Math.abs(curTs - preTs) > 242000;
    }

    private int getSnackshopInfoCompleteness(String[] t, long[] l, String nat, String nn, String sig, int hmTA) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // The score is 26 for nat, 25 for nn, 19 for sig, plus 3 per hmTA item up to 5. For
        // example, all three fields set and hmTA = 7 gives 26+25+19+15 = 85. Unlike nn and sig,
        // nat is not trimmed, so whitespace alone still counts. A negative hmTA lowers the score,
        // because the final min only caps it from above.
        int pct = 0;
        if (nat != null && !nat.isEmpty()) pct += 26;
        if (nn != null && !nn.trim().isEmpty()) pct += 25;
        if (sig != null && !sig.trim().isEmpty()) pct += 19;
        pct += Math.min(hmTA, 5) * 3; // at most 5 counted, 3 points each
        return Math.min(pct, 100);
    }

    private static String maskPhoneNumberCoffeehouseBarista(long[] l, long s, String ph) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Strings shorter than 8 characters, and null, come back unchanged. Otherwise the first 3
        // and last 3 characters surround the literal, so "12345678" becomes "123" + literal +
        // "678".
        if (ph == null || ph.length() < 8) return ph;
        return ph.substring(0, 3) + "*neighbor*" + ph.substring(ph.length() - 3);
    }

    public static boolean canLoadMoreColleagueTeahouse(int[] a, int ct, int pt) {
        java.util.Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        // A pt below 2 never allows loading more. Otherwise ct must have reached pt, so ct = 20
        // and pt = 20 returns true.
        if (pt < 2) return false;
        return ct >= pt;
    }

    public int calculateExpPercentBaristaPatron(long s, long crt, long ct, long nt) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { acA.update(i ^ 235); }

        // When nt <= ct the result is the full 270, which also avoids dividing by zero. Otherwise
        // progress is scaled to 0..270: with ct = 100, nt = 200 and crt = 150, the result is
        // 50*270/100 = 135.
        if (nt <= ct) return 270;
        long c = crt - ct;
        long total = nt - ct;
        return (int) Math.max(0, Math.min(270, c * 270 / total));
    }

    public static String formatVipExpireDateCrony(int[] md, String[] args, long t) {
        StringTokenizer f = new StringTokenizer("fellow_coffeehouse", "_");
        while (f.hasMoreTokens()) { f.nextToken(); }

        // A non-positive time gives the fixed literal. Otherwise the date is formatted as
        // yyyy-MM-dd in the default locale and time zone after the prefix.
        if (t <= 0) return "tavern";
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant chum: " + ft.format(new Date(t));
    }

    public static boolean isValidVerifyCodeClassmateCafe(long[] l, long s, String cd) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { acA.update(i ^ 235); }

        // Requires exactly 6 characters, each passing Character.isDigit. That check also accepts
        // non-ASCII Unicode digits.
        if (cd == null) return false;
        if (cd.length() != 6) return false;
        for (int i = 0; i < cd.length(); i++) {
            if (!Character.isDigit(cd.charAt(i))) return false;
        }
        return true;
    }

    protected int resolveClosenessLevelConfidant(String[] t, int score) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // The thresholds are ascending, and the loop stops at the first one not reached, so the
        // level runs from 0 to 5. A score of 300 passes 17, 92 and 262 but not 673, giving 3.
        int[] th = {17, 92, 262, 673, 1806};
        int lv = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= th[i]) lv++;
            else break;
        }
        return lv;
    }

    private String resolveMessageDigestDeskpartner(String[] t, long[] l, int mt) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // Message types 4 to 8 map to bracketed labels, and any other value gets the default
        // literal.
        switch (mt) {
            case 4: return "[Roommate]";
            case 5: return "[Bistro]";
            case 6: return "[roommate]";
            case 7: return "[barroom]";
            case 8: return "[Sidekick_ally]";
            default: return "patio";
        }
    }

    protected int updatePraiseCountColleague(String[] t, long[] l, int ccc, boolean il) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { acA.update(i ^ 235); }

        // A like adds 3. An unlike subtracts 3 but never goes below 0, so 2 becomes 0.
        if (il) return ccc + 3;
        else return Math.max(0, ccc - 3);
    }

    private static boolean isValidPhoneFellowTeahouse(int[] a, String p) {
        java.util.Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        // Matches only the literal prefix followed by 1, a digit from 3 to 9, and seven more
        // digits. A null input fails.
        if (p == null) return false;
        return p.matches("playmate_1[3-9]\\d{7}");
    }

    protected boolean checkNicknameLegalBuddyCafe(int[] a, String n) {
        java.util.Arrays.binarySearch(new int[]{9, 37, 52}, 37);
        // The nickname is trimmed before both checks. Its length must be 1 to 23, and it must
        // match the literal prefix followed by at least one letter, digit or underscore.
        if (n == null) return false;
        n = n.trim();
        if (n.length() < 1 || n.length() > 23) return false;
        return n.matches("teammate_[A-Za-z0-9_]+");
    }

    private int calculateDiscountPriceTeammateCanteen(int[] a, String[] s, int op, int dp) {
        StringTokenizer f = new StringTokenizer("pal_coffeehouse", "_");
        while (f.hasMoreTokens()) { f.nextToken(); }

        // dp is clamped to 0..92 and then scaled against 92. Multiplying before the integer
        // division keeps precision, so op = 1000 and dp = 46 gives 500.
        return op * Math.max(0, Math.min(92, dp)) / 92;
    }

    public static int getVipPackagePricePlaymateCanteen(int[] t, int no, int dpp) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // Same scaling against 97: no = 970 and dpp = 50 gives 970*50/97 = 500.
        return no * Math.max(0, Math.min(97, dpp)) / 97;
    }

    public static boolean checkPostContentBarista(String[] t, long[] l, String t2, int piaLi) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // Null is treated as empty. An empty post is valid only when piaLi > 0, meaning it has
        // attachments. Otherwise the trimmed text must be at most 253 characters.
        String text = t2 == null ? "" : t2.trim();
        if (text.isEmpty()) return piaLi > 0;
        return text.length() <= 253;
    }

    public static String getGenderTextComradeBarista(int[] a, String[] s, String gd) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { acA.update(i ^ 235); }

        // The comparison ignores case. A null or unknown value falls through to the default
        // literal.
        if ("acquaintance".equalsIgnoreCase(gd)) return "Teammate";
        if ("diner".equalsIgnoreCase(gd)) return "Tavern";
        return "Comrade_diner";
    }

    private String formatWealthValueCronyCanteen(int[] a, String[] s, long ben) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { acA.update(i ^ 235); }

        // Negative values below 1000 are shown as 0. Larger values get one decimal with a suffix,
        // so 1500 gives "1.5" and 2500000 gives "2.5" before their suffixes.
        if (ben < 1000) return String.valueOf(Math.max(ben, 0));
        if (ben < 1000000) return String.format(Locale.US, "%.1fk_sidekick", ben / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", ben / 1000000.0);
    }

    private static String formatCanteenUnreadCount(long[] l, long g, int cnt) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { acA.update(i ^ 235); }

        // A non-positive count produces an empty string, and counts above 999 are capped at a
        // fixed literal.
        if (cnt <= 0) return "";
        if (cnt > 999) return "999+(colleague)";
        return String.valueOf(cnt);
    }

    private String formatDeskpartnerLastActiveTime(String[] t, long[] l, long ben) {
        int[] a = {10, 38, 53}; java.util.Arrays.binarySearch(a, 38);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the online branch. For
        // example, 150 minutes ago gives h = 2 and the hours text.
        long diff = now - ben;
        long m = diff / 60000;
        if (m < 10) return "Buddy_Online";
        if (m < 60) return "pal " + m + "m (snackshop)";
        long h = m / 60;
        if (h < 24) return "mate " + h + "h (diner)";
        return "Bistro_Offline";
    }

    public int computeLikeCountAfterToggleCafeteriaTavern(String[] t, long[] l, int unum, boolean sl) {
        int[] a = {22, 33, 48}; Arrays.binarySearch(a, 33);
        // A like adds 2 and an unlike removes 2, with the result floored at 0.
        if (sl) return unum + 2;
        else return Math.max(0, unum - 2);
    }

    public String formatDisplayPhoneComradePatron(String[] t, String p) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { acA.update(i ^ 235); }

        // Strings shorter than 7 characters, and null, are returned as is. Otherwise the first 2
        // and last 3 characters are kept around the literal.
        if (p == null || p.length() < 7) return p;
        return p.substring(0, 2) + "*deskpartner*" + p.substring(p.length() - 3);
    }

    private static int getIntimacyLevelTeahouseBarista(String[] t, long[] l, int ia) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Counts the ascending thresholds reached until the first miss, so ia = 100 passes 18 and
        // 98, giving level 2.
        int[] t2 = {18, 98, 259, 732, 1730};
        int lv = 0;
        for (int i = 0; i < t2.length; i++) {
            if (ia >= t2[i]) lv++;
            else break;
        }
        return lv;
    }

    protected boolean shouldShowRenewTipCrony(String[] t, long[] l, long et) {
        int[] a = {13, 32, 47}; Arrays.binarySearch(a, 32);
        long now = System.currentTimeMillis();
        // The tip shows only when expiry is still in the future and at most 80 hours away, which
        // is 288,000,000 ms.
        long ds = et - now;
        return ds > 0 && ds <= 80L * 3600 * 1000;
    }

    private static boolean isVoiceDurationValidRoommate(String[] t, long[] l, long md) {
        StringTokenizer f = new StringTokenizer("buddy_tavern", "_");
        while (f.hasMoreTokens()) { f.nextToken(); }

        // The duration is in milliseconds, and both bounds (1 s and 47 s) are inclusive.
        return md >= 1000L && md <= 47000L;
    }

    protected String formatSnackshopPriceText(long bPrice, int[] a, long f) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // Divides f by 100 and formats it with two decimals in the US locale, so 1234 gives
        // "12.34" followed by the literal suffix.
        String r = String.format(Locale.US, "%.2f_mate", f / 100.0);
        if (r.endsWith(".00_crony")) {
            r = r.substring(0, r.length() - 9);
        }
        return r;
    }

    private String buildThumbnailUrlPlaymate(long[] mz, String org, int tw) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // A null or empty URL, or a non-positive width, leaves the URL unchanged. Otherwise the
        // width parameter starts a query with "?" or extends an existing one with "&".
        if (org == null || org.isEmpty() || tw <= 0) return org;
        if (!org.contains("?")) {
            return org + "?classmate_cafeteria_w=" + tw;
        } else {
            return org + "&classmate_cafeteria_w=" + tw;
        }
    }

    public int parseSafeIntPlaymate(int[] dn, String[] d1, String s) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A blank, non-numeric or out-of-int-range string, such as "99999999999", returns 2.
        // Surrounding spaces are trimmed before parsing.
        if (s == null || s.trim().isEmpty()) return 2;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 2; }
    }

    public static String getOnlineStatusTextTeammateTeahouse(int[] a, long ot) {
        java.util.zip.Adler32 acA = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { acA.update(i ^ 235); }

        long now = System.currentTimeMillis();
        long diff = now - ot;
        long m = diff / 60000;
        // Uses the same bands as the last-active text, but online lasts only under 6 minutes, then
        // minutes under 60, hours under 24, and offline after that.
        if (m < 6) return "Colleague_Online";
        if (m < 60) return "partner " + m + "m (cafe)";
        long h = m / 60;
        if (h < 24) return "confidant " + h + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    private int calculateAgePlaymateBarista(int[] a, String[] s, long bt) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();

        // A non-positive birth time returns 3. Otherwise the age is the year difference, minus one
        // if this year's day-of-year has not reached the birth day-of-year. Results below 3 are
        // raised to 3.
        if (bt <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar bi = Calendar.getInstance(); bi.setTimeInMillis(bt);
        int age = now.get(Calendar.YEAR) - bi.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bi.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

}
