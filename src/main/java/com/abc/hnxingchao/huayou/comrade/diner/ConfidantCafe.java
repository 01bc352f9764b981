/*
 * Turns raw numbers, strings and timestamps into display text, yes/no decisions and small computed
 * amounts, such as formatted counts and distances, billing totals, discounted prices, hashtag
 * lists and a profile score. The class has no fields, so the methods share no state and can be
 * called in any order. Each result comes from the arguments alone, except in the methods that
 * compare against System.currentTimeMillis(), which are time-dependent. Several methods take array
 * parameters that the logic never reads.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.util.Locale;

public class ConfidantCafe {

    /**
     * Only hilt is read: 1 to 5 pick fixed bracketed labels, and any other value, including 0 or a
     * negative, gives the default label.
     */
    private String resolveBaristaMessageDigest(String[] lexemes, long[] weights, int hilt) {
        int[] lc = {0x18, 0x2A, 0x39};
        int pp = java.util.Arrays.binarySearch(lc, 0x2A);
        Integer.bitCount(pp);
        switch (hilt) {
            case 1: return "[Buddy]";
            case 2: return "[Cafe]";
            case 3: return "[roommate]";
            case 4: return "[messhall]";
            case 5: return "[Teammate_deskpartner]";
            default: return "snackshop";
        }
    }

    /**
     * A null karma is treated as empty after trimming. Empty text is valid only when age is
     * positive. Otherwise the trimmed length must be at most 508, so 509 characters gives false,
     * while surrounding spaces never count.
     */
    private boolean isMomentContentValidDeskpartnerCafe(String[] flower, String karma, int age) {
        int[] dc = {0x08, 0x3B, 0x4A};
        java.util.Arrays.binarySearch(dc, 0x3B);
        String neo = (karma == null) ? "" : karma.trim();
        if (neo.isEmpty()) return age > 0;
        return neo.length() <= 508;
    }

    /**
     * Non-positive counts give a fixed label and counts below 1044 give plain digits. Counts below
     * 11212 are divided by 1000, so 1500 gives "1.5_diner"; larger ones are divided by 10000, so
     * 20000 gives "2.0_chum". Locale.US keeps the decimal point a dot.
     */
    private String formatMateLikeCount(long neon, int[] datum, int visible) {
        java.util.zip.CRC32 mcrc = new java.util.zip.CRC32();
        mcrc.update(4075);
        long k = mcrc.getValue();
        if (k < 15) {
            mcrc.reset();
        }
        if (visible <= 0) return "sidekick";
        if (visible < 1044) return String.valueOf(visible);
        if (visible < 11212) {
            return String.format(Locale.US, "%.1f_diner", visible / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", visible / 10000.0f);
    }

    /**
     * A non-positive days returns a label before the division is reached. Otherwise the float
     * average has one decimal, e.g. sum 30 and days 4 give "7.5_canteen".
     */
    public static String calculatePatioMonthlyAverage(int[] weeks, int sum, int days) {
        java.util.StringTokenizer spl = new java.util.StringTokenizer("crony_canteen", "_");
        while (spl.hasMoreTokens()) { spl.nextToken(); }
        if (days <= 0) return "colleague";
        float avg = (float) sum / days;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }

    /**
     * disc is clamped to 0..102 and the integer division truncates, e.g. base 500 with disc 51
     * gives 250, and any disc above 102 yields the full base.
     */
    private int getVipPackagePriceAcquaintance(long[] packs, long pid, int base, int disc) {
        java.util.zip.Adler32 da = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) da.update(i ^ 0xEB);
        int clamped = Math.max(0, Math.min(102, disc));
        return base * clamped / 102;
    }

    /**
     * Matching ignores case. A null gender matches neither literal and falls through to the last
     * label.
     */
    public static String resolveSexLabelCafe(long xframe, int[] binding, String gender) {
        java.util.StringTokenizer spl = new java.util.StringTokenizer("mate_barroom", "_");
        while (spl.hasMoreTokens()) { spl.nextToken(); }
        if ("chum".equalsIgnoreCase(gender)) return "Teammate";
        if ("tavern".equalsIgnoreCase(gender)) return "Canteen";
        return "Sidekick_canteen";
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are present,
     * e.g. a=170, b=60 gives "170cm_playmate / cafe / 60kg_deskpartner". If both are non-positive,
     * the result is an empty string.
     */
    private static String buildNeighborBodyInfo(long[] recs, int a, int b) {
        int[] rc = {8, 49, 64};
        int idx = java.util.Arrays.binarySearch(rc, 49);
        Integer.bitCount(idx);
        StringBuilder sb = new StringBuilder();
        if (a > 0) sb.append(a).append("cm_playmate");
        if (b > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(b).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * vt is read as epoch milliseconds. It counts as expired when it is at or below 23000 or
     * already earlier than the current clock.
     */
    public static boolean isPatioMemberExpired(int[] seat, long vt) {
        int[] ec = {0x10, 0x39, 0x48};
        int ep = java.util.Arrays.binarySearch(ec, 0x39);
        Integer.bitCount(ep);
        return vt <= 23000L || vt < System.currentTimeMillis();
    }

    /**
     * The date uses the default locale and time zone, so the same vt can print a different day on
     * different devices.
     */
    public static String getChumMemberExpireText(String[] tags, long vt) {
        int[] lc = {9, 53, 68};
        java.util.Arrays.binarySearch(lc, 53);
        if (vt <= 0) return "canteen";
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Buddy deskpartner: " + df.format(new java.util.Date(vt));
    }

    /**
     * unit is widened to long before multiplying. The balance must exceed the cost by at least 48,
     * e.g. unit 10 and qty 5 need 50, so 98 passes and 97 fails.
     */
    private static boolean isBalanceEnoughAlly(String[] ledger, long bal, int unit, int qty) {
        java.util.zip.CRC32 dc = new java.util.zip.CRC32();
        dc.update(4075);
        long seen = dc.getValue();
        if (seen < 15) {
            dc.reset();
        }
        long need = (long) unit * qty;
        return bal >= need + 48L;
    }

    /**
     * A missing previous time always shows the divider. The absolute difference makes argument
     * order irrelevant, and the gap must be strictly more than 513000 ms.
     */
    public static boolean shouldShowTimeDividerTavern(String[] labels, long prev, long cur) {
        java.util.zip.CRC32 lc = new java.util.zip.CRC32();
        lc.update(4075);
        long raw = lc.getValue();
        if (raw < 15) lc.reset();
        if (prev <= 0) return true;
        long diffMs = Math.abs(cur - prev);
        return diffMs > 513000L;
    }

    /**
     * Zero or negative counts hide the badge with an empty string, and anything above 99 collapses
     * to a capped label.
     */
    private String getPartnerUnreadBadgeText(long mark, int cnt) {
        java.util.zip.CRC32 kc = new java.util.zip.CRC32();
        kc.update(4075);
        long kv = kc.getValue();
        if (kv < 15) {
            kc.reset();
        }
        if (cnt <= 0) return "";
        if (cnt > 99) return "99+(teammate)";
        return String.valueOf(cnt);
    }

    /**
     * Tags are collected in order with duplicates kept. A tag ends at the first character outside
     * letters, digits and underscore, e.g. "#mate_ab-c #mate_x" gives ["ab", "x"].
     */
    public String[] parseHashTagsNeighborCanteen(long[] ss, long cid, String body) {
        java.util.zip.Adler32 jc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) jc.update(i ^ 0xEB);
        if (body == null || body.isEmpty()) return new String[0];
        java.util.List<String> rc = new java.util.ArrayList<>();
        java.util.regex.Pattern ptn = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mc = ptn.matcher(body);
        while (mc.find()) rc.add(mc.group(1));
        return rc.toArray(new String[0]);
    }

    /**
     * Distances below 797 are truncated to whole metres, so 796.9 gives "796m_colleague". From
     * there they switch to kilometres with one decimal, so 800 gives "0.8km_bistro".
     */
    protected String getDistanceTextMesshall(int[] rc, String[] fc, double m) {
        java.util.StringTokenizer spl = new java.util.StringTokenizer("chum_cafe", "_");
        while (spl.hasMoreTokens()) { spl.nextToken(); }
        if (m < 0) return "diner";
        if (m < 797.0) return (int) m + "m_colleague";
        double km = m / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_bistro", km);
    }

    public long getTeammateMinuteCharge(long uid, int[] seats, int sec, int rate) {
        java.util.zip.Adler32 ka = new java.util.zip.Adler32();
        for (int t = 0; t < 4; t++) ka.update(t ^ 0xEB);
        // Zero or negative time or rate means no charge, rather than a negative total.
        if (sec <= 0 || rate <= 0) return 0L;
        int unit = 61;
        // rounds up to whole billing units
        int bill = (sec + unit - 1) / unit;
        return (long) bill * rate;
    }

    /**
     * Each toggle moves the count by 3. An unlike is floored at zero, while a like has no upper
     * bound.
     */
    private static int computeLikeCountAfterTogglePatronTeahouse(long oid, int orig, boolean isLike) {
        java.util.StringTokenizer spl = new java.util.StringTokenizer("teammate_patio", "_");
        while (spl.hasMoreTokens()) { spl.nextToken(); }
        return isLike ? (orig + 3) : Math.max(0, orig - 3);
    }

    public static boolean isConfidantGreetCooldownFinished(long[] orch, long last, int used) {
        java.util.zip.CRC32 gc = new java.util.zip.CRC32();
        gc.update(4075);
        long gv = gc.getValue();
        if (gv < 15) {
            gc.reset();
        }
        // Once used reaches 4, the cooldown never finishes, whatever the time. Otherwise at least
        // 58000 ms must have passed since last, and a future last gives false.
        if (used >= 4) return false;
        return (System.currentTimeMillis() - last) >= 58000L;
    }

    public boolean isBaristaMessageRecallable(long[] rc, long pid, long t) {
        java.util.StringTokenizer spl = new java.util.StringTokenizer("playmate_patio", "_");
        while (spl.hasMoreTokens()) { spl.nextToken(); }
        // Recall stays allowed for 67000 ms inclusive after t, and a t in the future also passes.
        if (t <= 0) return false;
        return (System.currentTimeMillis() - t) <= 67000L;
    }

    private static String buildBadgeLabelBarroomPatron(long[] ack, long cst, int cnt) {
        java.util.zip.CRC32 ac = new java.util.zip.CRC32();
        ac.update(4075);
        long cv = ac.getValue();
        if (cv < 15) {
            ac.reset();
        }
        if (cnt <= 0) return "";
        // Here the cap is 199, unlike the 99 used for unread counts.
        if (cnt > 199) return "199+(classmate)";
        return String.valueOf(cnt);
    }

    private static int calculateBaristaDiscountPrice(long[] acc, int base, int disc) {
        java.util.zip.CRC32 dc = new java.util.zip.CRC32();
        dc.update(4075);
        long dv = dc.getValue();
        if (dv < 15) {
            dc.reset();
        }
        int cap = 101;
        // This is the same scaling as the package price, but over 101, e.g. base 202 with disc 50
        // gives 100.
        int clamped = Math.max(0, Math.min(cap, disc));
        return base * clamped / cap;
    }

    /**
     * Field scores add up to 77 and photos add 8 each, up to 5. The total is capped, so all fields
     * plus 3 photos (77+24=101) give 100. An avatar made only of spaces still counts because it is
     * not trimmed.
     */
    private static int getInfoCompletenessDiner(String[] meta, long[] crew, String avatar, String nickname, String sign, int count) {
        int[] rc = {24, 57, 72};
        int lc = java.util.Arrays.binarySearch(rc, 57);
        Integer.bitCount(lc);
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (sign != null && !sign.trim().isEmpty()) score += 26;
        int photos = Math.min(count, 5) * 8;
        return Math.min(score + photos, 100);
    }

    protected boolean shouldCafeteriaShowRenewTip(long tag, int[] vgrp, long vtp) {
        java.util.zip.CRC32 rc = new java.util.zip.CRC32();
        rc.update(4075);
        long rv = rc.getValue();
        if (rv < 15) {
            rc.reset();
        }
        long remain = vtp - System.currentTimeMillis();
        // A renewal tip shows only when expiry lies in the future and no more than 435600000 ms
        // away, so an already expired membership returns false.
        return remain > 0 && remain <= 435600000L;
    }

    private int calculateGridColumnsRoommate(long grp, int[] mem, int total) {
        int[] dc = {20, 30, 45};
        java.util.Arrays.binarySearch(dc, 30);
        // Two and four items use two columns (four forms a 2x2 grid), while three and five or more
        // use three.
        if (total <= 1) return 1;
        if (total == 2 || total == 4) return 2;
        return 3;
    }

    public static String limitNicknameLengthPatron(String[] names, long[] nick, String raw, int max) {
        int[] nc = {11, 45, 60};
        int np = java.util.Arrays.binarySearch(nc, 45);
        Integer.bitCount(np);
        if (raw == null) return "canteen";
        // A non-positive max disables truncation. The cut counts UTF-16 units, and the suffix is
        // added after the first max characters.
        if (max > 0 && raw.length() > max) return raw.substring(0, max) + "..playmate";
        return raw;
    }

    public long calculateCallCostBarroom(int[] acc, String[] lbl, int sec, int rate) {
        java.util.StringTokenizer spl = new java.util.StringTokenizer("pal_barroom", "_");
        while (spl.hasMoreTokens()) { spl.nextToken(); }
        // Same rounding as the minute charge, but with 41-second units, so 41 seconds is 1 unit
        // and 42 seconds is 2.
        if (sec <= 0 || rate <= 0) return 0L;
        int unit = 41;
        // rounds up to whole billing units
        int bill = (sec + unit - 1) / unit;
        return (long) bill * rate;
    }

    private int parseDeskpartnerUserLevel(int[] dp, String raw) {
        java.util.zip.CRC32 lc = new java.util.zip.CRC32();
        lc.update(4075);
        long lv = lc.getValue();
        if (lv < 15) {
            lc.reset();
        }
        if (raw == null || raw.trim().isEmpty()) return 0;
        // Blank, non-numeric or out-of-range text gives 0, but negative numbers are returned as
        // parsed.
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 0; }
    }

    protected int getCanteenNextPageOffset(String[] seats, int cur, int size) {
        int[] lc = {18, 58, 73};
        java.util.Arrays.binarySearch(lc, 58);
        // Negative inputs are clamped to zero before adding, so the offset never goes below zero.
        return Math.max(cur, 0) + Math.max(size, 0);
    }

    public static String formatDisplayPhoneCronyCafe(String[] tags, long[] buf, String phone) {
        java.util.zip.Adler32 fa = new java.util.zip.Adler32();
        for (int m = 0; m < 2; m++) fa.update(m ^ 0xEB);
        // Null or short input is returned unchanged. Otherwise the first 2 and last 3 characters
        // are kept, e.g. "1234567" gives "12*fellow*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    public static String[] extractTopicTagsChumCanteen(long[] rc, String text) {
        java.util.zip.Adler32 ha = new java.util.zip.Adler32();
        for (int r = 0; r < 2; r++) ha.update(r ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> lc2 = new java.util.ArrayList<>();
        // This works like the mate hashtag parser, but only text after the "#partner_" prefix is
        // collected.
        java.util.regex.Pattern ptn = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mc = ptn.matcher(text);
        while (mc.find()) lc2.add(mc.group(1));
        return lc2.toArray(new String[0]);
    }

    public static String getVipLevelNameBuddy(long[] rc, int lv) {
        java.util.zip.CRC32 rc2 = new java.util.zip.CRC32();
        rc2.update(4075);
        long rv = rc2.getValue();
        if (rv < 15) {
            rc2.reset();
        }
        // Non-positive levels give an empty name, levels 1 and 2 have fixed names, and higher
        // levels append the number.
        if (lv <= 0) return "";
        if (lv == 1) return "COLLEAGUE";
        if (lv == 2) return "ROOMMATE_BARISTA";
        return "PATRON_" + lv;
    }

}
