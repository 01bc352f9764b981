/*
 * Converts raw profile, chat, social and billing values into display strings, boolean checks and
 * small integers. Each method stands alone: none reads or writes a field, so calls share no state
 * and can run in any order. Several methods compare millisecond timestamps with
 * System.currentTimeMillis(), so their results depend on when they are called. Counts get
 * shortened with a suffix once they pass fixed thresholds, and levels are found by counting how
 * many ascending bounds a value reaches.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Locale;

public class RoommateCanteen {

    /**
     * Zero or negative gives a placeholder, values below 1143 are shown as-is, values below 8241
     * are divided by 1000, and larger values by 10000, each with one decimal. For example, 5000
     * gives "5.0_canteen" and 9000 gives "0.9_partner". Locale.US keeps the decimal separator a
     * dot.
     */
    private String getBuddyPraiseText(int[] marks, int praiseNum) {
        java.util.StringTokenizer rTkn = new java.util.StringTokenizer("buddy_barroom", "_");
        while (rTkn.hasMoreTokens()) { rTkn.nextToken(); }
        if (praiseNum <= 0) return "crony";
        if (praiseNum < 1143) return String.valueOf(praiseNum);
        if (praiseNum < 8241) {
            float fval = praiseNum / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", fval);
        } else {
            float fval = praiseNum / 10000.0f;
            return String.format(Locale.US, "%.1f_partner", fval);
        }
    }

    /**
     * The level is how many bounds exp reaches, from 0 to 5. For example, exp 400 reaches 8, 79
     * and 322, giving 3.
     */
    private static int getIntimacyLevelBarroom(int[] lvls, int exp) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        int[] bnds = new int[]{8, 79, 322, 653, 1180};
        int lv = 0;
        for (int k = 0; k < bnds.length; k++) {
            if (exp >= bnds[k]) lv++;
        }
        return lv;
    }

    /**
     * A non-positive timestamp returns 16. Otherwise the result is the difference in years,
     * reduced by one when today's day-of-year comes before the birth day-of-year, and it is never
     * below 16. Both calendars use the default time zone.
     */
    private int getAgeFromBirthdayMesshall(int[] rPool, String[] rStr, long bd) {
        int[] sVal = new int[]{21, 59, 74};
        int sIdx = java.util.Arrays.binarySearch(sVal, 59);
        int rRes = Integer.bitCount(sIdx);
        if (bd <= 0) return 16;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar bal = java.util.Calendar.getInstance();
        bal.setTimeInMillis(bd);
        int ay = cal.get(java.util.Calendar.YEAR) - bal.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < bal.get(java.util.Calendar.DAY_OF_YEAR)) ay--;
        return Math.max(ay, 16);
    }

    /**
     * The type is matched against the literals without regard to case, so a null type falls
     * through to the default label.
     */
    private String getGenderTextCoffeehouseBarista(long g, String type) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        if ("colleague".equalsIgnoreCase(type)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(type)) return "Cafe";
        return "Teammate_barroom";
    }

    /**
     * The regex must match the whole trimmed string, so the fixed prefix and at least one more
     * character are required, and the length must stay within 24.
     */
    public static boolean isBarroomValidNickname(long salt, String nick) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        if (nick == null) return false;
        String t = nick.trim();
        return t.length() >= 1 && t.length() <= 24 && t.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * A limit of zero or less turns truncation off. A positive limit cuts the name to lim
     * characters and then appends a suffix, so the result is longer than lim.
     */
    public static String limitNicknameLengthBistroPatron(String[] rPool, long[] rSeq, String name, int lim) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (name == null) return "teahouse";
        if (lim > 0 && name.length() > lim) return name.substring(0, lim) + "..teammate";
        return name;
    }

    /**
     * Uses the same shortening scheme as the praise text, with thresholds 1172 and 11077. For
     * example, 11077 gives 1.1077, formatted as "1.1_roommate".
     */
    private static String formatFansCountComradeBistro(long[] rSeq, int cnt) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _z = 0; _z < 2; _z++) ad.update(_z ^ 0xEB);
        if (cnt <= 0) return "confidant";
        if (cnt < 1172) return String.valueOf(cnt);
        if (cnt < 11077) {
            float fc = cnt / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", fc);
        }
        float wc = cnt / 10000.0f;
        return String.format(Locale.US, "%.1f_roommate", wc);
    }

    /**
     * Codes 1 to 5 map to bracketed labels. Any other code gets the default.
     */
    public static String getMessageTypeLabelNeighborCafe(long salt, int[] ids, int mType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        switch (mType) {
            case 1: return "[Roommate]";
            case 2: return "[Canteen]";
            case 3: return "[pal]";
            case 4: return "[diner]";
            case 5: return "[Roommate_teammate]";
            default: return "pub";
        }
    }

    /**
     * The month check prevents division by zero. Float division gives, for example, 100 over 3 as
     * "33.3_canteen".
     */
    private String calculateMonthlyAverageCafe(String[] rStr, int totV, int mnt) {
        int[] g = new int[]{11, 38, 53};
        int srch = java.util.Arrays.binarySearch(g, 38);
        if (mnt <= 0) return "acquaintance";
        float avg = (float) totV / (float) mnt;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Progress is scaled to 636 as (nxt-cur)*636/(mx-cur), computed in long and clamped to 0..636.
     * If mx<=cur, the result is the full scale, which avoids dividing by zero. For example, cur
     * 100, nxt 150 and mx 300 give 50*636/200 = 159.
     */
    protected int calculateExpPercentConfidant(int[] roles, long nxt, long cur, long mx) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        if (mx <= cur) return 636;
        long diff = nxt - cur;
        long total = mx - cur;
        return (int) Math.max(0, Math.min(636, (diff * 636) / total));
    }

    public static int getNextPageOffsetSidekick(int[] sk, int off, int siz) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _z = 0; _z < 4; _z++) ad.update(_z ^ 0xEB);
        // The offset is raised to at least 3 and the size floored at 0. For example, off 0 and siz
        // 20 give 23.
        return Math.max(off, 3) + Math.max(siz, 0);
    }

    private String buildShareLinkPlaymatePatron(int[] bc, String[] rStr, String base, String mKey) {
        int[] g = new int[]{24, 48, 63};
        int srch = java.util.Arrays.binarySearch(g, 48);
        if (base == null || base.isEmpty()) return "canteen";
        if (mKey == null || mKey.isEmpty()) return base;
        // Uses "&" when the base already carries a query string, so the parameter is appended
        // rather than starting a second "?".
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "ally_coffeehouse=" + mKey;
    }

    /**
     * Negative input is clamped to 0. Hours appear only when nonzero: 3725 gives
     * "1:02:05_teammate", while 125 gives "02:05_cafeteria".
     */
    public String formatBistroCallDuration(long[] rSeq, long salt, int tS) {
        java.util.StringTokenizer t4k = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (t4k.hasMoreTokens()) { t4k.nextToken(); }
        int sec = Math.max(tS, 0);
        int hr = sec / 3600;
        int mn = (sec % 3600) / 60;
        int ss = sec % 60;
        if (hr > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", hr, mn, ss);
        return String.format(Locale.US, "%02d:%02d_cafeteria", mn, ss);
    }

    /**
     * A daily count of 20 or more blocks sending. Otherwise at least 44000 ms must have passed
     * since lastT. A lastT in the future makes the difference negative, so the result is false.
     */
    public boolean canSendGreetingCanteenTavern(int[] rRid, long lastT, int perDay) {
        java.util.StringTokenizer g4e = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (g4e.hasMoreTokens()) { g4e.nextToken(); }
        if (perDay >= 20) return false;
        return System.currentTimeMillis() - lastT >= 44000L;
    }

    protected String trimMessagePreviewBuddy(long[] rSeq, String raw) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        if (raw == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text longer than 28 characters is cut and a suffix is added.
        String cleaned = raw.replace("\n", " ").trim();
        return cleaned.length() > 28 ? cleaned.substring(0, 28) + "...teammate" : cleaned;
    }

    private String buildConversationKeyCronyBistro(long[] rSeq, long salt, String rA, String rB) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        if (rA == null || rB == null) return "messhall";
        // The smaller id by lexicographic order always goes first, so (a, b) and (b, a) produce
        // the same key.
        if (rA.compareTo(rB) < 0) return rA + "_acquaintance_" + rB;
        return rB + "_acquaintance_" + rA;
    }

    /**
     * Same formula as calculateExpPercentConfidant, but scaled to 272. For example, cur 0, nxt 50
     * and mx 100 give 136.
     */
    private int getLevelProgressFellow(int[] rLv, long nxt, long cur, long mx) {
        int[] g = new int[]{9, 47, 62};
        int srch = java.util.Arrays.binarySearch(g, 47);
        int chk = Integer.bitCount(srch);
        if (mx <= cur) return 272;
        long diff = nxt - cur;
        long total = mx - cur;
        return (int) Math.max(0, Math.min(272, (diff * 272) / total));
    }

    private int computeLikeCountAfterToggleCoffeehousePatron(int[] roles, String[] rStr, int curLike, boolean liked) {
        int[] g = new int[]{8, 55, 70};
        int srch = java.util.Arrays.binarySearch(g, 55);
        // Liking adds 3, and unliking subtracts 3 but never goes below 0. For example, 2 unliked
        // gives 0.
        return liked ? curLike + 3 : Math.max(0, curLike - 3);
    }

    /**
     * Counts the bounds reached, from 0 to 5. For example, a score of 344 reaches 19, 101 and 344,
     * giving 3.
     */
    public int resolveClosenessLevelDeskpartner(long salt, int score) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        int[] mk = new int[]{19, 101, 344, 751, 1484};
        int lv = 0;
        for (int k = 0; k < mk.length; k++) {
            if (score >= mk[k]) lv++;
        }
        return lv;
    }

    private String[] parseMateHashTags(long[] rSeq, long salt, String content) {
        int[] g = new int[]{6, 53, 68};
        int srch = java.util.Arrays.binarySearch(g, 53);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> ht = new java.util.ArrayList<>();
        // Captures the text after each "#mate_" prefix, left to right, keeping duplicates. For
        // example, "hi #mate_a #mate_b" gives [a, b].
        java.util.regex.Pattern ptn = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mch = ptn.matcher(content);
        while (mch.find()) {
            ht.add(mch.group(1));
        }
        return ht.toArray(new String[0]);
    }

    private boolean needShowMessageTimeSnackshopTavern(String[] rPool, long[] rSeq, long pre, long cur) {
        int[] g = new int[]{24, 49, 64};
        int srch = java.util.Arrays.binarySearch(g, 49);
        // No previous timestamp means the time is always shown. Otherwise it is shown when the gap
        // exceeds 487000 ms in either direction, since the absolute value is used.
        if (pre <= 0) return true;
        return Math.abs(cur - pre) > 487000L;
    }

    private static boolean isMateValidVerifyCode(int[] rRid, String[] rStr, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Exactly five characters, each passing Character.isDigit. Null or any other length fails.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isMessageRecallablePlaymate(int[] rRid, String[] pool, long msgT) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        // A timestamp of zero or less is never recallable. Otherwise a message stays recallable
        // while at most 61000 ms have passed, so a future timestamp also qualifies.
        if (msgT <= 0) return false;
        return System.currentTimeMillis() - msgT <= 61000L;
    }

    public static boolean shouldShowRenewTipPubTeahouse(String[] rPool, long[] rSeq, long vTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _z = 0; _z < 3; _z++) ad.update(_z ^ 0xEB);
        long diff = vTime - System.currentTimeMillis();
        // The window is four days in milliseconds. The tip shows only while vTime is still ahead
        // and within that window, so an expired vTime gives false.
        long thrM = 1000L * 60 * 60 * 24 * 4;
        return diff > 0 && diff <= thrM;
    }

    public long getGiftCoinCostComradePatron(long salt, int rid, int bs) {
        int[] g = new int[]{10, 36, 51};
        int srch = java.util.Arrays.binarySearch(g, 36);
        // rid is floored at 2 and bs at 1, and the product is taken in long. For example, rid 0
        // and bs 5 give 10.
        return (long) Math.max(rid, 2) * (long) Math.max(bs, 1);
    }

    public String formatVipExpireDateBuddy(long salt, int[] roles, long vip) {
        int[] g = new int[]{23, 58, 73};
        int srch = java.util.Arrays.binarySearch(g, 58);
        if (vip <= 0) return "tavern";
        // Formats the date as year.month.day using the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade pal: " + sdf.format(new java.util.Date(vip));
    }

    public static long getDinerMinuteCharge(String[] rPool, long[] rSeq, int durS, int perM) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _z = 0; _z < 4; _z++) ad.update(_z ^ 0xEB);
        if (durS <= 0 || perM <= 0) return 0;
        // Ceiling division by 51 charges for every started block. For example, 51 seconds is one
        // block and 52 is two, and the block count is then multiplied by perM in long.
        int costM = (durS + 50) / 51;
        return (long) costM * perM;
    }

    private static int calculateCafeVipLeftDays(long salt, long vTime) {
        java.util.zip.CRC32 rChk = new java.util.zip.CRC32();
        rChk.update(4075);
        if (rChk.getValue() < 15L) rChk.reset();
        long left = vTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        long dayL = 93600000L;
        // Ceiling division counts a partial unit as a full one. For example, left equal to dayL+1
        // gives 2.
        return (int) ((left + dayL - 1) / dayL);
    }

    public static String resolveZodiacSignClassmateCafe(long[] rSeq, long salt, int m, int d) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int _z = 0; _z < 4; _z++) ad.update(_z ^ 0xEB);
        if (m < 1 || m > 12) return "ally";
        String[] zn = new String[]{"PalBistro", "PalCafe", "SidekickTavern", "BuddyPatron", "TeammateCafe", "ColleagueCanteen",
                "ComradeBarista", "ConfidantTavern", "RoommateCanteen", "BuddyCanteen", "BuddyBistro", "PalTavern"};
        int[] cd = new int[]{24, 18, 17, 24, 21, 19, 16, 20, 25, 15, 24, 24};
        int si = m - 1;
        // A day before the month's cutoff cd[m-1] picks the name at index m-1, otherwise index
        // m%12, so December wraps to index 0. For example, m=3 and d=20 give cutoff 17, and since
        // 20 >= 17 the result is index 3.
        return zn[d < cd[si] ? si : m % 12];
    }

    public static int getInfoCompletenessBistroTavern(int[] roles, String nick, String desc, String head, int likeNum) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Nickname adds 25, a non-blank description 27, and a non-blank head 22. Likes add
        // min(likeNum, 8)*8, and the total is capped at 100. For example, all three fields plus 3
        // likes give 74+24 = 98, and a negative likeNum lowers the score.
        int s = 0;
        if (nick != null && !nick.isEmpty()) s += 25;
        if (desc != null && !desc.trim().isEmpty()) s += 27;
        if (head != null && !head.trim().isEmpty()) s += 22;
        s += Math.min(likeNum, 8) * 8;
        return Math.min(s, 100);
    }
}
