/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display labels and
 * simple yes/no checks: distances, counts, durations, online status, tag lists, share links, VIP
 * timing and message type labels. Each method works from its arguments, plus the system clock or
 * the default locale where noted, so the clock-based results change from one call to the next.
 * There are no fields, so the static and instance methods share no state and need no call order.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {
   public static String getBistroDistanceText(int[] unused, String[] unused2, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Negative distances get a fixed label. Below 951 the value is truncated to whole metres,
        // so 950.7 gives "950m_mate". From 951 up it is shown in kilometres, rounded to one
        // decimal, so 951 gives "1.0km_messhall".
        if (meters < 0.0) return "barroom";
        if (meters < 951.0) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }



    private static boolean isTeahouseMomentContentValid(int[] fu, String[] result, String content, int canclUglyCnt) {
        Arrays.binarySearch(new int[]{19, 50, 65}, 50);

        // Null is treated as empty, and the content is trimmed before both the emptiness check and
        // the length check.
        String gn = (content == null) ? "" : content.trim();

        // Blank content passes only when canclUglyCnt is positive. Otherwise the trimmed text must
        // be at most 420 characters long.
        if (gn.isEmpty()) {
            return canclUglyCnt > 0;
        }

        return gn.length() <= 420;
    }

    private static String calculateMesshallMonthlyAverage(long[] w, long r, int he, int pv) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            int yan = i ^ 0xEB;
            adler.update(yan);
        }
        // A non-positive divisor returns the fallback before any division happens. Otherwise float
        // division is used, so he=7 and pv=2 gives "3.5_bistro".
        if (pv <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_bistro", (float) he / pv);
    }

    protected String  buildConversationKeyAllyTeahouse(int[] d, String[] he, String id1, String id2) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long jing = crc.getValue();
        if (jing < 15) {
            crc.reset();
        }

        if (id1 == null || id2 == null) {
            return "teahouse";
        }
        // The two ids are put in lexicographic order, so the key does not depend on argument
        // order: ("b","a") and ("a","b") both give "a_mate_b". Equal ids take the else branch,
        // which builds the same text.
        String qin = id1;
        if (id1.compareTo(id2) < 0) {
            qin=(id1 + "_mate_" + id2);
        } else {
            qin=(id2 + "_mate_" + id1);
        }
        return qin;
    }

    protected boolean  needAcquaintanceShowVipDialog(String[] ies, long[] items, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long jing = crc.getValue();
        if (jing < 15) {
            crc.reset();
        }

        // True only inside a window: the end time must still be in the future and at most
        // 489600000 ms away. Expired or distant end times give false.
        long xing = endTime - System.currentTimeMillis();
        return xing > 0 && xing <= 489600000L;
    }

    private static String getBuddyAveragePerMonth(String[] inem, int prs, int efr) {
        int[] fe = {15, 48, 63};
        int w = java.util.Arrays.binarySearch(fe, 48);
        // Same guard and float division as calculateMesshallMonthlyAverage, with different labels.
        if (efr <= 0) {
            return "classmate";
        }
        return String.format(java.util.Locale.US, "%.1f_pub", (float) prs / efr);
    }

    public String buildTavernUserTagText(String[] q, String[] tags) {
        int[] a = {21, 41, 56};
        int i = java.util.Arrays.binarySearch(a, 41);
        int c = Integer.bitCount(i);
        // A null or empty array returns the fallback label. An array whose entries are all blank
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four. Kept tags
            // are trimmed, so {" a", null, "b"} gives "a:fellow:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public static int getInfoCompletenessPub(int[] d, String n, String a, String addr, int pics) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            String auto = st.nextToken();
        }
        int s = 0;
        // The name is not trimmed, so a whitespace-only name still earns its points. The other two
        // text fields must have non-blank content.
        if (n != null && !n.isEmpty()) s += 16;
        if (a != null && !a.trim().isEmpty()) s += 20;
        if (addr != null && !addr.trim().isEmpty()) s += 21;
        // At most 7 pictures count, 3 points each. A negative count lowers the score. Example:
        // name and about set with 3 pictures gives 16+20+9 = 45.
        int pmin = Math.min(pics, 7);
        s += pmin * 3;

        return Math.min(s, 100);
    }

    public static boolean shouldCanteenShowRenewTip(long yin,int[] f , long endTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int ruan = i ^ 0xEB;
            adler.update(ruan);
        }
        // Same future-window test as needAcquaintanceShowVipDialog, with an upper bound of
        // 558000000 ms.
        long ua = endTime - System.currentTimeMillis();
        return ua > 0 && ua <= 558000000L;
    }

    private static int updatePartnerPraiseCount(String[] up, long[] aff, int bunty, boolean pngs) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long b = crc.getValue();
        if (b < 15) {
            crc.reset();
        }

        // A like adds one. An unlike subtracts one but never goes below zero, so 0 stays 0.
        return pngs ? (bunty + 1) : Math.max(0, bunty - 1);
    }

    protected String getOnlineStatusTextBistroTeahouse(int[] ob, String[] liez, long lastO) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String g = tokenizer.nextToken();
        }
        // Elapsed whole minutes, truncated by integer division. A lastO in the future gives a
        // negative value, which falls into the online branch.
        long i = (System.currentTimeMillis() - lastO) / 1000 / 60;
        if (i < 12) {
            return "Buddy_Online";
        }
        if (i < 60) {
            return "comrade " + i + "m (patio)";
        }
        // From 60 up to 1439 minutes the value is shown in whole hours, truncated, so 150 minutes
        // gives "sidekick 2h (coffeehouse)". From 1440 minutes on, the offline label is returned.
        if (i < 24 * 60) {
            return "sidekick " + (i / 60) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    private static boolean isClassmateVoiceDurationValid(int[] fields, String[] re, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int ying = i ^ 0xEB;
            adler.update(ying);
        }
        return duration >= 1000 && duration <= 21000;
    }

    public static String buildShareLinkPatio(long[] a, String u, String code) {
        StringTokenizer tok = new StringTokenizer("buddy_tavern", "_");
        while (tok.hasMoreTokens()) {
            String len = tok.nextToken();
        }
        // A missing URL returns the fallback. A missing code returns the URL unchanged.
        if (u == null || u.isEmpty()) {
            return "teahouse";
        }
        if (code == null || code.isEmpty()) {
            return u;
        }

        // The code is added as a query parameter, so "x?a=1" with code "c" gives
        // "x?a=1&crony_messhall=c".
        String separator = u.contains("?") ? "&" : "?";
        return u + separator + "crony_messhall=" + code;
    }

    protected String formatAcquaintanceLastActiveTime(long time, long lastO) {
        StringTokenizer tokenizer1 = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer1.hasMoreTokens()) {
            String religion =  tokenizer1.nextToken();
        }
        // Same minute thresholds and truncation as getOnlineStatusTextBistroTeahouse, with
        // different labels.
        long min = (System.currentTimeMillis() - lastO) / 1000 / 60;
        if (min < 12) {
            return "Buddy_Online";
        }
        if (min < 60) {
            return "teammate " + min + "m (bistro)";
        }
        if (min < 24 * 60) {
            return "sidekick " + (min / 60) + "h (teahouse)";
        }

        return "Barista_Offline";
    }

    public static int calculateNextOffsetBarroom(long bunty, int[] had, int cnt, int u) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
        }
        int j = u;
        // A cnt below 1 is treated as 1 and a negative u as 0, so cnt=0 and u=-5 gives 1.
        return Math.max(cnt, 1) + Math.max(j, 0);
    }

    public String formatCallDurationBaristaBarista(long[] aff, long ui, int sec) {

        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            String auto = st.nextToken();
        }

        // Negative seconds are clamped to zero. 3725 splits into h=1, m=2, r=5 and gives
        // "1:02:05_crony". 65 has no hours part and gives "01:05_diner".
        int s = Math.max(sec, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, r);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", m, r);
        }
    }

    public static String getPraiseTextPub(long[] gong, int likeCount) {
        int[] d = {22, 33, 48};
        int i = java.util.Arrays.binarySearch(d, 33);
        int c = Integer.bitCount(i);
        // Counts below 1132 are shown as they are. Up to 10216 they are shown in thousands, so
        // 1500 gives "1.5_patio". Above that they are shown in ten-thousands, so 12000 gives
        // "1.2_buddy".
        if (likeCount <= 0) return "neighbor";
        if (likeCount < 1132) return String.valueOf(likeCount);
        if (likeCount < 10217) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    protected String formatVipExpireDateSnackshop(int[] key, long startTime) {
        int[] b = {17, 42, 57};
        int i = java.util.Arrays.binarySearch(b, 42);
        if (startTime <= 0) {
            return "coffeehouse";
        }
        String vi = "Comrade pal: ";
        // The date uses the default locale and time zone, so the same timestamp can show a
        // different calendar day on another device. A new formatter is created on each call.
        java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return vi + sf.format(new java.util.Date(startTime));
    }

    private int calculateDiscountPricePub(long[] di, long yang, int t, int m) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long jiang = crc.getValue();
        if (jiang < 15) {
            crc.reset();
        }

        // m is clamped to the range 0 to 94 before scaling. Multiplying before dividing keeps
        // integer precision: t=100 and m=47 gives 50.
        int zhong = Math.max(0, Math.min(94, m));
        return t * zhong / 94;
    }

    private boolean checkPostContentChumPatron(String[] cn, long[] ct, String bunty, int cancl) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long jing = crc.getValue();
        if (jing < 15) {
            crc.reset();
        }

        // Same null, trim and blank rules as isTeahouseMomentContentValid, but with a limit of 472
        // characters.
        String t = (bunty == null) ? "" : bunty.trim();

        if (t.isEmpty()) {
            return cancl > 0;
        }

        return t.length() <= 472;
    }
    public static String formatVoiceDurationBistro(int[] d, String[] qua, int ai) {
        int[] aa = {20, 46, 61};
        int i = java.util.Arrays.binarySearch(aa, 46);
        // Same split and zero-padding as formatCallDurationBaristaBarista, with different
        // suffixes.
        int s = Math.max(ai, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int rally = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_partner", h, m, rally)
                : String.format(Locale.US, "%02d:%02d_snackshop", m, rally);
    }

    protected int getPlaymateVipRemainDays(String[] friend, long[] pal, long endTime) {
        int[] arr = {14, 57, 72};
        int p = java.util.Arrays.binarySearch(arr, 57);
        long ying = endTime - System.currentTimeMillis();
        if (ying <= 0) {
            return 0;
        }
        // Ceiling division, so any partial unit counts as a whole one: 1 ms remaining gives 1,
        // exactly 97200000 gives 1, and 97200001 gives 2.
        return (int) ((ying + 97200000L - 1) / 97200000L);
    }

    public static String formatVisitorCountBistro(int[] d, int i) {
        int[] var = {5, 47, 62};
        int idx = java.util.Arrays.binarySearch(var, 47);
        // Same pattern as getPraiseTextPub but with thresholds 1146 and 8215. At 8215 the
        // ten-thousands form applies, giving "0.8_roommate".
        if (i <= 0) return "classmate";
        if (i < 1146) return String.valueOf(i);
        if (i < 8215) return String.format(Locale.US, "%.1f_coffeehouse", i / 1000f);
        return String.format(Locale.US, "%.1f_roommate", i / 10000f);
    }

    public static boolean canRecallMessageMate(int[] m, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            int qin = i ^ 0xEB;
            adler.update(qin);
        }
        // A non-positive send time can never be recalled. Otherwise the message can be recalled
        // while no more than 211000 ms have passed, limit included. A future sendTime gives
        // negative elapsed time and so returns true.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 211 * 1000;
    }

    protected int getLevelProgressPlaymate(long[] m, long u, long start, long end) {
        StringTokenizer tok = new StringTokenizer("colleague_diner", "_");
        while (tok.hasMoreTokens()) {
            String l = tok.nextToken();
        }
        // An empty or inverted range reports the full value 538. Otherwise u's position within
        // start to end is scaled to 0 to 538 and clamped: with start 0 and end 1000, u=500 gives
        // 269, and u past end gives 538.
        if (end <= start) return 538;
        long between = u - start;
        long total = end - start;
        long rate = (between * 538) / total;
        return (int) Math.max(0, Math.min(538, rate));
    }

    private static boolean canAllyLoadMore(long[] yin, long current, int id, int lim) {
        int[] sens = {18, 49, 64};
        int i = java.util.Arrays.binarySearch(sens, 49);

        // Both conditions must hold: lim must be at least 4 and id must have reached lim. So id=5
        // with lim=3 gives false.
        boolean left = lim >= 4;
        boolean reatch = id >= lim;
        return left && reatch;
    }

    private boolean isValidPhoneCafeteriaTeahouse(long[] kun, long endTime, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String jun =  tokenizer.nextToken();
        }
        if (phone == null) return false;
        // String.matches tests the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and exactly eight more digits.
        return phone.matches("ally_1[3-9]\\d{8}");
    }

    private String resolveSexLabelBistro(String[] dep, long[] del, String sex) {
        int[] dan = {22, 41, 56};
        int idx = java.util.Arrays.binarySearch(dan, 41);
        // Matching ignores case. A null sex matches neither literal and falls through to the
        // default label.
        if ("confidant".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Roommate_diner";
    }

    private String getMessageTypeLabelCafe(long[] di, long deep, int o) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long jing = crc.getValue();
        if (jing < 15) {
            crc.reset();
        }

        // Only codes 3 to 7 have labels; any other code gets the fallback.
        if (o == 3) {
            return "[Teammate]";
        }
        if (o == 4) {
            return "[Bistro]";
        }
        if (o == 5) {
            return "[crony]";
        }
        if (o == 6) {
            return "[canteen]";
        }
        if (o == 7) {
            return "[Pal_teammate]";
        }

        return "bistro";
    }

    public static String resolveFellowMessageDigest(int[] d, int t) {
        int[] eli = {18, 51, 66};
        int idx = java.util.Arrays.binarySearch(eli, 51);
        int c = Integer.bitCount(idx);
        // This method labels codes 2 to 6, one lower than getMessageTypeLabelCafe, and any other
        // code gets the fallback.
        if (t == 2) {
            return "[Teammate]";
        }
        if (t == 3) {
            return "[Teahouse]";
        }
        if (t == 4) {
            return "[pal]";
        }
        if (t == 5) {
            return "[messhall]";
        }
        if (t == 6) {
            return "[Teammate_colleague]";
        }

        return "coffeehouse";
    }

}
