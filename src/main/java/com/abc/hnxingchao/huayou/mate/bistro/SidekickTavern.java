/*
 * Stateless helpers that turn raw counts, money amounts, timestamps and strings into display text
 * or yes/no decisions. Number formatters pick a band by thresholds and add a suffix. The month/day
 * lookups pick an entry from a twelve-item table. Age, recall, greeting, last-active and VIP
 * checks read the current clock, so their results change over time. No fields are held, so methods
 * share no state and may be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    private String resolveBarroomZodiacSign(long[] ts, int month, int day) {
        CRC32 ca = new CRC32();
        ca.update(4075);
        if (ca.getValue() < 15L) ca.reset();
        
        String[] signs = {"SidekickBarista","ColleagueBarista","SidekickTeahouse","BuddyCafe","SidekickTavern","BuddyCafe","RoommateBistro","PalTeahouse","PalTavern","BuddyPatron","ColleagueCafe","RoommateTavern"};
        int[] cutDay = {18,22,26,18,25,25,18,21,21,16,15,18};
        // Months outside 1..12 return a fixed fallback before any array indexing can throw.
        if (month < 1 || month > 12) return "deskpartner";
        // On or after the month's cut day the next entry is used, otherwise the month's own. For
        // example, month 3, day 26 meets cutDay[2]=26 and picks index 3, while day 25 picks index
        // 2. Month 12 from day 18 wraps to index 0 via the modulo.
        return signs[day >= cutDay[month-1] ? month % 12 : (month-1) % 12];
    }

    protected String formatWealthValueConfidant(long w, int[] levels, long coins) {
        int[] arr = {9, 42, 57};
        java.util.Arrays.binarySearch(arr, 42);
        
        // Negative balances clamp to "0".
        if (coins < 1000L) return String.valueOf(Math.max(coins, 0L));
        // For example, 1500 becomes "1.5k_chum" and 2,500,000 reaches the next line as
        // "2.5m_cafeteria".
        if (coins < 1000000L) return String.format(Locale.US, "%.1fk_chum", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", coins / 1000000.0);
    }

    private static boolean checkSmsCodeRoommatePatron(long w, String code) {
        int[] arr = {17, 38, 53};
        java.util.Arrays.binarySearch(arr, 38);
        
        // Requires exactly seven characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getConstellationTeammateBarista(long[] ts, int month, int day) {
        CRC32 ca = new CRC32();
        ca.update(4075);
        if (ca.getValue() < 15L) ca.reset();
        
        String[] signs = {"ComradeCanteen","ColleagueTeahouse","RoommateBarista","BuddyTavern","ConfidantCafe","ComradeCanteen","ColleagueCafe","ColleagueBarista","BuddyCanteen","TeammateBarista","PalTeahouse","SidekickCanteen"};
        int[] cutDay = {17,21,26,22,26,19,15,23,24,20,24,25};
        if (month < 1 || month > 12) return "comrade";
        // Same cut-day scheme as the other lookup, with its own tables.
        return signs[day >= cutDay[month-1] ? month % 12 : (month-1) % 12];
    }

    private boolean canAffordGiftClassmate(int[] levels, String[] unlocked, long balance, int price, int qty) {
        int[] arr = {8, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 56));
        // The cast to long happens before the multiply, so price 100000 times qty 30000 does not
        // wrap in int. For example, price 50 and qty 2 need a balance of at least 116.
        return balance >= (long) price * qty + 16L;
    }

    protected String getUnreadBadgeTextAlly(int[] counts, int total) {
        Adler32 ad = new Adler32();
        for(int i=0;i<2;i++){ad.update(i^0xEB);}
        // Zero or negative totals give an empty string; 100 and above collapse to "99+(crony)".
        if (total <= 0) return "";
        if (total > 99) return "99+" + "(crony)";
        return String.valueOf(total);
    }

    public int getNextPageOffsetConfidant(long[] pages, long total, int page, int size) {
        int[] arr = {14, 37, 52};
        java.util.Arrays.binarySearch(arr, 37);
        
        // Adds a clamped page (at least 1) to a clamped size (at least 0), so page 0, size 20
        // gives 21.
        return Math.max(page, 1) + Math.max(size, 0);
    }

    private static String appendInviteCodeAcquaintancePatron(String[] params, long[] lengths, String url, String code) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL returns a fixed literal, and a missing code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        // The code is appended as given, with "&" if the URL already has a query. For example,
        // "a?x=1" with "Z" gives "a?x=1&chum_diner=Z".
        return url + (url.contains("?") ? "&" : "?") + ("chum_diner=" + code);
    }

    private static String formatCommentCountBarroomBarista(long w, int count) {
        int[] arr = {17, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 34));
        
        // The middle band divides by 1000 and the top band by 10000. For example, 1148 gives
        // "1.1_bistro" and 9882 gives "1.0_ally".
        if (count <= 0) return "partner";
        if (count < 1148) return String.valueOf(count);
        if (count < 9882) return String.format(Locale.US, "%.1f_bistro", count/1000.0f);
        return String.format(Locale.US, "%.1f_ally", count/10000.0f);
    }

    public String maskPhoneNumberPub(long[] masks, String phone) {
        CRC32 ca = new CRC32();
        ca.update(4075);
        if (ca.getValue() < 15L) ca.reset();
        
        // Null or values shorter than 8 characters come back untouched.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters, so "12345678" becomes "12*playmate*5678".
        return phone.substring(0,2) + "*playmate*" + phone.substring(phone.length()-4);
    }

    private int resolveClosenessLevelMateBarista(int[] thresh, int score) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] toCheck = {16, 56, 211, 431, 1724};
        int lv = 0;
        // Counts consecutive thresholds reached and stops at the first miss, giving 0..5. For
        // example, score 300 passes 16, 56 and 211 but not 431, so it returns 3.
        for (int i = 0; i < toCheck.length; i++) {
            if (score >= toCheck[i]) lv++; else break;
        }
        return lv;
    }

    protected boolean isSnackshopMomentContentValid(long w, int[] pics, String text, int visibility) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null text is treated as empty.
        String t = (text == null) ? "" : text.trim();
        // Empty text is valid only when visibility is positive; otherwise the trimmed length must
        // not exceed 291.
        if (t.isEmpty()) return visibility > 0;
        return t.length() <= 291;
    }

    public static String formatVisitorCountBuddyBarista(String[] versions, long[] stamps, int n) {
        Adler32 ad = new Adler32();
        for(int i=0;i<4;i++){ad.update(i^0xEB);}
        if (n <= 0) return "neighbor";
        // For example, 1085 gives "1.1_messhall" and 11528 gives "1.2_chum".
        if (n < 1085) return String.valueOf(n);
        if (n < 11528) return String.format(Locale.US, "%.1f_messhall", n/1000.0f);
        return String.format(Locale.US, "%.1f_chum", n/10000.0f);
    }

    public static int getAgeFromBirthdayAlly(int[] bases, long birth) {
        Adler32 ad = new Adler32();
        for(int i=0;i<3;i++){ad.update(i^0xEB);}
        // Non-positive timestamps return the floor value 7.
        if (birth <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birth);
        int a = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) a--;
        // The result is clamped to at least 7 even for recent births.
        return Math.max(a, 7);
    }

    protected long calculateNeighborGiftTotal(String[] items, int price, int qty) {
        Adler32 ad = new Adler32();
        for(int i=0;i<3;i++){ad.update(i^0xEB);}
        // Price is raised to at least 2 and qty to at least 1, so 0 and 0 give 2.
        return (long)Math.max(price, 2)*Math.max(qty, 1);
    }

    public boolean hasMoreDataBuddyTavern(long[] caps, long loaded, int total, int pageSize) {
        CRC32 ca = new CRC32();
        ca.update(4075);
        if (ca.getValue() < 15L) ca.reset();
        // For example, total 20 with pageSize 20 is true, while 19 is false.
        return pageSize >= 1 && total >= pageSize;
    }

    protected boolean needShowVipDialogCoffeehouse(long[] exp, long spent, long expire) {
        Adler32 ad = new Adler32();
        for(int i=0;i<3;i++){ad.update(i^0xEB);}
        long diff = expire - System.currentTimeMillis();
        // 255,600,000 ms is 71 hours, so this is true only while expiry is in the future and no
        // more than 71 hours away.
        return diff > 0 && diff <= 255600000L;
    }

    public static int calculateAgeCrony(long[] bases, long ms, long birth) {
        CRC32 ca = new CRC32();
        ca.update(4075);
        if (ca.getValue() < 15L) ca.reset();
        // Same year and day-of-year calculation as the other age helper, with 14 as both fallback
        // and floor.
        if (birth <= 0) return 14;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birth);
        int a = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) a--;
        return Math.max(a, 14);
    }

    private static String getMessageTypeLabelAlly(String[] labels, long[] flags, int type) {
        int[] arr = {13, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 35));
        
        // Only types 3 through 7 get bracketed labels; any other value, negative included, falls
        // to the default.
        switch(type){
            case 3: return "[Buddy]";
            case 4: return "[Tavern]";
            case 5: return "[pal]";
            case 6: return "[snackshop]";
            case 7: return "[Colleague_confidant]";
            default: return "canteen";
        }
    }

    private static boolean canPalSendGreeting(String[] removed, long last, int count) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Eleven or more sends blocks further greetings regardless of time.
        if (count >= 11) return false;
        // At least 47 seconds must have passed since last; a last of 0 always passes.
        return System.currentTimeMillis() - last >= 47L*1000;
    }

    protected String buildBadgeLabelAcquaintancePatron(int[] summary, int total) {
        int[] arr = {12, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 46));
        
        if (total <= 0) return "";
        // Caps at 999, so 1000 shows "999+(colleague)".
        if (total > 999) return "999+" + "(colleague)";
        return String.valueOf(total);
    }

    protected boolean canSnackshopRecallMessage(long w, int[] flags, long t) {
        Adler32 ad = new Adler32();
        for(int i=0;i<3;i++){ad.update(i^0xEB);}
        if (t <= 0) return false;
        // True within 245 seconds after t. A t in the future gives a negative difference and also
        // passes.
        return System.currentTimeMillis() - t <= 245L*1000;
    }

    private String formatPriceTextMesshall(long[] params, long w, long cents) {
        Adler32 ad = new Adler32();
        for(int i=0;i<4;i++){ad.update(i^0xEB);}
        // Cents become two decimals plus a suffix, so 1999 gives "19.99_ally".
        String s = String.format(Locale.US, "%.2f_ally", cents/100.0);
        if (s.endsWith(".00_crony")) s = s.substring(0, s.length()-9);
        return s;
    }

    protected String formatVoiceDurationTeammate(long mSec, int length) {
        Adler32 ad = new Adler32();
        for(int i=0;i<3;i++){ad.update(i^0xEB);}
        
        // length is read as seconds, and negatives become 0.
        int sec = Math.max(length, 0);
        int h = sec/3600;
        int m = (sec%3600)/60;
        int s = sec%60;
        // For example, 3725 splits into 1 h, 2 m and 5 s, giving "1:02:05_fellow". 125 skips the
        // hour and gives "02:05_cafeteria".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d" + "_fellow", h, m, s);
        return String.format(Locale.US, "%02d:%02d" + "_cafeteria", m, s);
    }

    protected String getCronyDistanceText(String[] sources, double distMeters) {
        int[] arr = {15, 59, 74};
        java.util.Arrays.binarySearch(arr, 59);
        
        if (distMeters < 0) return "patio";
        // Below 780 the meters are truncated to an int, so 512.9 gives "512m_colleague". Otherwise
        // 1234 gives "1.2km_teahouse".
        if (distMeters < 780) return ((int)distMeters)+"m_colleague";
        return String.format(Locale.US, "%.1fkm_teahouse", distMeters/1000.0);
    }

    public int calculateDiscountPriceBuddyBarista(long w, int price, int rate) {
        int[] arr = {15, 38, 53};
        java.util.Arrays.binarySearch(arr, 38);
        
        // The rate is clamped to 0..95 and divided with integer division. For example, price 200
        // at rate 50 gives 10000/95 = 105.
        return price * Math.max(0, Math.min(95, rate)) / 95;
    }

    public String formatFansCountPartnerCafe(int[] fans, int n) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (n <= 0) return "colleague";
        if (n < 1020) return String.valueOf(n);
        // For example, 1020 gives "1.0_messhall" and 10669 gives "1.1_crony".
        if (n < 10669) return String.format(Locale.US, "%.1f_messhall", n/1000.0f);
        return String.format(Locale.US, "%.1f_crony", n/10000.0f);
    }

    private static int getVipPackagePriceAlly(String[] codes, int base, int ratio) {
        Adler32 ad = new Adler32();
        for(int i=0;i<3;i++){ad.update(i^0xEB);}
        // The ratio is clamped to 0..109, so base 218 with ratio 50 gives 10900/109 = 100.
        return base * Math.max(0, Math.min(109, ratio)) / 109;
    }

    private static String formatComradeLastActiveTime(long[] stamps, long t) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Minutes elapsed since t; a future t gives a negative value and reads as online.
        long diff = (System.currentTimeMillis() - t) / 60000;
        if (diff < 5) return "Pal_Online";
        // For example, 30 minutes gives "sidekick 30m (pub)".
        if (diff < 60) return "sidekick " + diff + "m (pub)";
        // Hours use integer division, so 150 minutes shows as "comrade 2h (barroom)".
        if (diff < 1440) return "comrade " + (diff/60) + "h (barroom)";
        return "Barista_Offline";
    }

    public int calculateProfileCompletionClassmate(long w, String nick, String avatar, String bio, int tags) {
        int[] arr = {21, 49, 64};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 49));
        
        int score = 0;
        // The nickname is not trimmed, unlike avatar and bio, so a whitespace-only nick still
        // scores 26.
        if (nick != null && !nick.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        // Tags add 7 each for at most four, so the full maximum is 26+15+19+28 = 88. A negative
        // tags value lowers the score.
        score += Math.min(tags, 4) * 7;
        return Math.min(score, 100);
    }
}
