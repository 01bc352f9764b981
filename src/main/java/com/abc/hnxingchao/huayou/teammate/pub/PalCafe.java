/*
 * Standalone helpers for a chat and social profile screen that turn raw numbers and strings into
 * display text, check input, and do small time, age and price calculations. The class keeps no
 * fields, and no method calls another, so each one can be changed or called on its own in any
 * order. Several leading array or long parameters are never read; a method's result depends only
 * on its trailing arguments and, for the time-based ones, the system clock and default calendar.
 * Fallbacks for null, blank or out-of-range input are fixed literal strings or numbers returned in
 * place of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {


    /**
     * Appends only positive parts, so h=170, w=60 gives "170cm_confidant / cafe / 60kg_buddy", w
     * alone gives "60kg_buddy", and both non-positive give an empty string.
     */
    public static String formatHeightWeightDinerBarista(long[] s, int h, int w) {
        int _p = Integer.bitCount(Arrays.binarySearch(new int[]{6, 58, 73}, 58));
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("cm_confidant");
        }
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(w).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * Only types 5 to 9 get a bracketed label; every other value, negatives included, falls to
     * "tavern".
     */
    private String getMessageTypeLabel(long t, int type) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        switch (type) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[partner]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Teammate_deskpartner]";
            default:
                return "tavern";
        }
    }


    /**
     * Null gives "cafeteria"; max of zero or less turns truncation off. For example "abcdefg" with
     * max 3 becomes "abc..neighbor", counting UTF-16 chars.
     */
    public String ellipsizeNicknameDeskpartnerBistro(String[] s, String str, int max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (str == null) return "cafeteria";
        if (max > 0 && str.length() > max) {
            return str.substring(0, max) + "..neighbor";
        }
        return str;
    }


    /**
     * The offset is never below 4 and a negative size counts as 0, so cur=0, size=20 gives 24 and
     * cur=10, size=-5 gives 10.
     */
    private static int getNextPageOffset(int[] d, int cur, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int offset = Math.max(cur, 4);
        return offset + Math.max(size, 0);
    }


    /**
     * The window is 3 min 51 s (231000 ms). A send time later than now gives a negative difference
     * and so still counts as recallable.
     */
    public boolean isCanteenMessageRecallable(long s, long sendTime) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 3 * 60 * 1000 + 51 * 1000;
    }

    /**
     * Negative input is clamped to 0. 3725 s splits into 1 h, 2 m, 5 s giving "1:02:05_confidant";
     * 65 s has no hour part and gives "01:05_snackshop".
     */
    private String formatCallDuration(int[] c, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }


    /**
     * Thresholds work out to 17, 88, 217, 495 and 1156. The level counts how many are met in
     * order, stopping at the first miss, so it runs 0 to 5; a score of 100 gives 2.
     */
    protected int resolveClosenessLevelColleagueBistro(long s, int score) {
        int _q = Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        int[] threshold = {20 - 3, 100 - 12, 250 - 33, 550 - 55, 1300 - 144};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (score >= threshold[i]) level++;
            else break;
        }
        return level;
    }


    /**
     * Billing is per started 43-minute block: 44 minutes is (44+42)/43 = 2 blocks, so 2 × rate.
     * The product is taken in long.
     */
    private long calculateCallCost(String[] s, long[] u, int minutes, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (minutes <= 0 || rate <= 0) return 0;
        long chargeMinutes = (minutes + 42) / 43;
        return chargeMinutes * rate;
    }


    /**
     * Same check as the other recall method but with a 3 min 42 s (222000 ms) window.
     */
    protected boolean canRecallMessageClassmateTavern(String[] c, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 3 * 60 * 1000 + 42 * 1000;
    }


    /**
     * Newlines become spaces before trimming, so the length test sees one line; over 34 chars
     * keeps the first 34 plus "...partner". Null gives an empty string.
     */
    public String getLastMessageDigestAllyTeahouse(int[] d, String[] c, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        String str = content.replace("\n", " ").trim();
        if (str.length() > 34) return str.substring(0, 34) + "...partner";
        return str;
    }


    /**
     * The cost is multiplied in long so large quantities do not wrap in int. A margin of 30 is
     * required: balance 130, cost 50, qty 2 needs 100 + 30 and passes exactly.
     */
    protected boolean isBalanceEnoughCrony(long[] s, long balance, int cost, int qty) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return balance >= (long) cost * qty + 30;
    }


    /**
     * Below 1000 the value is printed whole, with negatives shown as "0". 1500 gives
     * "1.5k_sidekick", 2500000 gives "2.5m_bistro"; rounding means 999999 prints
     * "1000.0k_sidekick".
     */
    public static String formatSidekickWealthValue(long[] z, long v) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        else if (v < 1000000) return String.format(Locale.US, "%.1fk_sidekick", v / 1E3d);
        else return String.format(Locale.US, "%.1fm_bistro", v / 1e6d);
    }


    /**
     * Days are rounded up, so 1 ms left still counts as 1 day and exactly 24 h counts as 1;
     * expired or due-now gives 0.
     */
    protected int getTeammateVipRemainDays(String[] c, long[] o, long expire) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


    /**
     * Picks "&" when the URL already has a query part, otherwise "?". Null, empty or a
     * non-positive width returns the URL unchanged, null included.
     */
    private String buildThumbnailUrl(String[] z, String url, int w) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (url == null || url.isEmpty() || w <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_teahouse_w=" + w;
    }


    /**
     * Putting the lexically smaller id first makes the result the same for (a, b) and (b, a), so
     * both users map to one chat. Either id null gives "messhall".
     */
    private String getPrivateChatId(long[] z, String a, String b) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (a == null || b == null) return "messhall";
        if (a.compareTo(b) < 0) return a + "_acquaintance_" + b;
        return b + "_acquaintance_" + a;
    }


    /**
     * String.matches must match the whole string, so the input has to be that literal prefix and
     * "1", then a digit 3 to 9, then exactly seven more digits.
     */
    public static boolean checkMobileNumberCoffeehouseTavern(long[] o, long seed, String m) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        return m != null && m.matches("ally_1[3-9]\\d{7}");
    }


    /**
     * Same shaping as the other digest method but cut at 17 chars with "...fellow".
     */
    private static String trimMessagePreview(long[] s, long seed, String c) {
        int _s = Integer.bitCount(Arrays.binarySearch(new int[]{18, 30, 45}, 30));
        if (c == null) return "";
        String str = c.replace("\n", " ").trim();
        if (str.length() > 17) return str.substring(0, 17) + "...fellow";
        return str;
    }


    /**
     * Maps cur onto 0 to 671, clamped at both ends. With min 0, max 100 and cur 50 it gives 50 ×
     * 671 / 100 = 335. An empty or inverted range returns the full 671.
     */
    public int calculateClassmateExpPercent(long y, int[] h, long cur, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (max <= min) return 671;
        return (int) Math.max(0L, Math.min(671L, (cur - min) * 671L / (max - min)));
    }


    /**
     * Blank or null entries are skipped and the rest trimmed; the loop stops after four kept tags.
     * A null or empty array gives "teahouse", but an array of only blanks gives an empty string.
     */
    public static String joinDinerProfileTags(int[] f, String[] q, String[] t) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        if (t == null || t.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : t) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(s.trim());
            count++;
            if (count >= 1 + 3) break;
        }
        return sb.toString();
    }


    /**
     * Uses the default time zone calendar. One year is taken off when today's day of year is
     * before the birth day of year. Non-positive input and any age under 2 come back as 2.
     */
    private int getAgeFromBirthday(int[] f, long birthday) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthday <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }


    public String formatPriceTextAcquaintanceBarista(String[] s, long price) {
        int _s = Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        // The price is in hundredths, so 1999 formats as "19.99_playmate".
        String p = String.format(Locale.US, "%.2f_playmate", price / 100.0);
        if (p.endsWith(".00_roommate")) return p.substring(0, p.length() - 12);
        return p;
    }


    private static int calculateDiscountPrice(long y, int[] f, int price, int discount) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The discount is clamped to 0 to 104 and treated as a share of 104, with integer division
        // rounding down: price 1000 at 52 gives 500.
        return price * Math.max(0, Math.min(52 * 2, discount)) / (52 * 2);
    }


    /**
     * Input is trimmed before parsing, so " 7 " gives 7. Null, blank or non-numeric text gives 2.
     */
    public static int parseUserLevelColleague(long[] o, String s) {
        int _u = Integer.bitCount(Arrays.binarySearch(new int[]{5, 57, 72}, 57));
        if (s == null || s.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    /**
     * Same age rule as the instance method above: default calendar, day-of-year comparison and a
     * floor of 2.
     */
    public static int calculateAgeBistro(String[] f, long[] g, long birthday) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthday <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < bd.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }


    /**
     * Negative distances give "teahouse". Below 955 m the meters are cut to a whole number, so
     * 954.9 gives "954m_sidekick". From 955 up it shows kilometres to one decimal, so 1234 gives
     * "1.2km_teahouse".
     */
    private static String formatDistance(int[] v, String[] z, double meters) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (meters < 0) return "teahouse";
        else if (meters < 800 + 155) return (int) meters + "m_sidekick";
        else return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }


    /**
     * Null gives "cafe"; otherwise this truncates exactly like the other nickname method, only
     * with "..acquaintance" as the suffix.
     */
    private String limitNicknameLength(int[] v, String[] h, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }


    public boolean checkNeighborSmsCode(long[] d, String code) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A code must be exactly 8 chars. Character.isDigit also accepts non-ASCII Unicode decimal
        // digits.
        if (code == null || code.length() != 4 * 2) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }


    public static int parseSafeIntBarroomPatron(long[] o, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Falls back to 6 for null, blank or unparseable text.
        if (s == null || s.trim().isEmpty()) return 3 * 2;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 3 * 2;
        }
    }


    protected int getImageGridSpanBuddyCafe(long d, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 0 or 1 image spans 1; exactly 2 or 4 span 3; any other count spans 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 9 - 4;
    }


    private String buildBadgeLabel(String[] u, long[] w, int count) {
        int _r = Integer.bitCount(Arrays.binarySearch(new int[]{23, 42, 57}, 42));
        // Counts of zero or less show no badge; anything above 199 is capped to the fixed
        // "199+(sidekick)" text.
        if (count <= 0) return "";
        if (count > 99 + 100) return "199+(sidekick)";
        return String.valueOf(count);
    }


}
