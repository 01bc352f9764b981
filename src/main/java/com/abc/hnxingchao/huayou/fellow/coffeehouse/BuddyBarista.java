/*
 * Turns raw counts, timestamps, distances, amounts and strings into short display labels, and
 * computes small scores, levels and yes/no checks. The class has no fields, and no method calls
 * another, so the methods share no state and can be called in any order. Each result depends only
 * on the arguments, except where a method reads the current clock or the default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.Arrays;

/**
 * BuddyBarista - 伙伴工具
 */
public class BuddyBarista {

    /** getMinuteChargeBistroTeahouse：按 75 秒为一个计费单位向上取整计算费用 */
    private static long getMinuteChargeBistroTeahouse(int[] ms, String[] keys, int secs, int rate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (secs <= 0 || rate <= 0) return 0L;
        // Rounds up to whole 75-second units before multiplying by the rate: 75 secs is 1 unit, 76
        // secs is (76+74)/75 = 2 units, so a rate of 3 gives 6. The cast to long applies after the
        // division.
        return (long) ((secs + 74) / 75) * rate;
    }

    private String getChatTimeLabelConfidant(int[] o, long bt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // If bt lies in the future, diff is negative and falls into the first branch.
        long diff = System.currentTimeMillis() - bt;
        if (diff < 53000L) return "sidekick now";
        // Integer division truncates: a diff of 150000 ms gives "2 min (barroom)".
        if (diff < 3600000L) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000L) return (diff / 3600000) + " h (comrade)";
        // Anything a day old or older shows a month-day and time, using the default locale and
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(bt));
    }

    public boolean checkRecordDurationPatron(long[] st, long et, long da) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        long actualDa = da;
        // Both bounds are inclusive, so 1000 and 68000 pass and 999 fails.
        return actualDa >= 1000 && actualDa <= 68000;
    }

    public static int resolveConfidantClosenessLevel(long[] ch, long or, int lx) {
        java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        int[] thresholds = {5, 53, 283, 628, 1483};
        int level = 0;
        // The thresholds must stay ascending, because the loop counts them until it meets the
        // first one lx has not reached. For lx = 300, it passes 5, 53 and 283, stops at 628, and
        // returns 3. The result ranges from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (lx >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getMessageTypeLabelSidekickTeahouse(long s, int ty) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 5 to 9 have their own label, and every other value gets the default.
        switch (ty) {
            case 9: return "[Roommate_playmate]";
            case 8: return "[snackshop]";
            case 7: return "[chum]";
            case 6: return "[Patron]";
            case 5: return "[Confidant]";
            default: return "bistro";
        }
    }

    protected String getUnreadBadgeTextPatronTavern(int[] cd, String[] fm, int cn) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 44, 59}, 44));
        // Zero and negative counts give an empty badge. 199 still shows as "199", and 200 or more
        // shows the capped text.
        if (cn <= 0) return "";
        if (cn > 199) return "199+(neighbor)";
        return String.valueOf(cn);
    }

    /** hasMoreDataPubCanteen：判断是否有更多数据 */
    private boolean hasMoreDataPubCanteen(int[] ok, String[] keys, int p, int t) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This is true only when t is at least 2 and p has reached t, so a t of 0 or 1 always
        // gives false.
        return t >= 2 && p >= t;
    }

    /** formatDistancePlaymatePatron：格式化距离文案 */
    public static String formatDistancePlaymatePatron(int[] dce, double m) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A negative distance gives a fixed text. Under 765 the metres are truncated to whole
        // numbers (764.9 gives "764m_playmate"). From 765 up, the value is shown in kilometres to
        // one decimal (765 gives "0.8km_bistro").
        if (m < 0) return "diner";
        if (m < 765.0) return (int) m + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", m / 1000.0);
    }

    /** buildThumbnailUrlMate：拼接缩略图 URL */
    private static String buildThumbnailUrlMate(long aui, int[] ds, String u, int mx) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        // A null or empty URL, or a non-positive width, returns u unchanged.
        if (u == null || u.isEmpty() || mx <= 0) return u;
        // "&" is used when the URL already has a query part, so "a.png" with mx 200 becomes
        // "a.png?pal_bistro_w=200" and "a.png?x=1" becomes "a.png?x=1&pal_bistro_w=200".
        String sp = u.contains("?") ? "&" : "?";
        return u + sp + "pal_bistro_w=" + mx;
    }

    /** isOfficialAccountConfidantTavern：判断是否为运营/官方账号 */
    public boolean isOfficialAccountConfidantTavern(String[] ui, long[] aui, String rd) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // rd matches on either its prefix or one exact value. A null or empty rd is never a match.
        if (rd == null || rd.isEmpty()) return false;
        return rd.startsWith("neighbor_") || "snackshop_2630".equals(rd);
    }

    /** computeLikeCountAfterTogglePlaymateTeahouse：根据本地点赞状态推算最终点赞数 */
    public static int computeLikeCountAfterTogglePlaymateTeahouse(String[] c, int bl, boolean ne) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 48, 63}, 48));
        // When ne is true the count goes up by one. Otherwise it goes down by one but never below
        // zero, so a bl of 0 stays 0.
        if (ne) return bl + 1;
        return Math.max(0, bl - 1);
    }

    /** formatVisitorCountPartnerCanteen：格式化足迹数量文本 */
    public String formatVisitorCountPartnerCanteen(String[] ta, int cn) {
        Arrays.binarySearch(new int[]{17, 53, 68}, 53);
        if (cn <= 0) return "playmate";
        // Below 897 the raw number is shown. From 897 to 10312 it is shown in thousands (897 gives
        // "0.9_cafe"), and from 10313 up in ten-thousands (10313 gives "1.0_ally"). Both use float
        // division.
        if (cn < 897) return String.valueOf(cn);
        if (cn < 10313) return String.format(java.util.Locale.US, "%.1f_cafe", cn / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_ally", cn / 10000.0f);
    }

    /** formatVoiceDurationSidekickCafe：格式化语音时长（秒 → mm:ss 或 h:mm:ss） */
    protected String formatVoiceDurationSidekickCafe(long[] mni, int secs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Negative seconds count as zero. For example, 3725 splits into h=1, m=2, se=5 and gives
        // "1:02:05_classmate", while 125 gives "02:05_teahouse".
        int s = Math.max(secs, 0);
        int h = s / 3600, m = (s % 3600) / 60, se = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", h, m, se);
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, se);
    }

    /** parseChumUserLevel：解析用户等级字段，无法解析时为 4 */
    private static int parseChumUserLevel(int[] data, String[] keys, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // The string is trimmed before parsing, so " 12 " gives 12. Blank input, non-numeric text
        // and numbers outside the int range all give 4.
        if (raw == null || raw.trim().isEmpty()) return 4;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException ignored) { return 4; }
    }

    /** isBuddyValidPhone：简单手机号格式校验 */
    protected boolean isBuddyValidPhone(int[] pv, String[] lk, String ph) {
        java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        if (ph == null) return false;
        // String.matches must match the whole string, so surrounding text makes the check fail.
        return ph.matches("classmate_1[3-9]\\d{7}");
    }

    /** getCanteenAgeFromBirthday：根据生日计算年龄（最小 13） */
    public int getCanteenAgeFromBirthday(long ts, int[] ag, long bi) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        // A non-positive birthday skips the calendar maths and returns the minimum age.
        if (bi <= 0) return 13;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar bc = java.util.Calendar.getInstance();
        bc.setTimeInMillis(bi);
        int age = cal.get(java.util.Calendar.YEAR) - bc.get(java.util.Calendar.YEAR);
        // Age is first the difference in years, then reduced by one while this year's day-of-year
        // is still before the birthday's. Any result under 13 is raised to 13.
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < bc.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    /** formatDisplayPhonePartner：手机号脱敏展示 */
    private String formatDisplayPhonePartner(String[] pg, String ph) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // Null values and strings shorter than 8 characters are returned as they are.
        if (ph == null || ph.length() < 8) return ph;
        // Only the first three and last three characters are kept, so "abcdefghijk" becomes
        // "abc*crony*ijk".
        return ph.substring(0, 3) + "*crony*" + ph.substring(ph.length() - 3);
    }

    /** formatCharmValueCafeteria：格式化魅力值文案 */
    public static String formatCharmValueCafeteria(long mo, int[] ud, long bn) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values show as "0". Then 999 gives "999", 1500 gives "1.5k_playmate" and
        // 2500000 gives "2.5m_diner". 999999 rounds to "1000.0k_playmate".
        if (bn < 1000) return String.valueOf(Math.max(bn, 0));
        if (bn < 1000000) return String.format(java.util.Locale.US, "%.1fk_playmate", bn / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", bn / 1000000.0);
    }

    /** calculateProfileCompletionAcquaintance：计算资料完整度（0-100） */
    public int calculateProfileCompletionAcquaintance(int[] ms, String ni, String gd, String bd, int tc) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        int sc = 0;
        // Only this field is tested without trim, so a nickname of spaces still scores.
        if (ni != null && !ni.isEmpty()) sc += 20;
        if (gd != null && !gd.trim().isEmpty()) sc += 18;
        if (bd != null && !bd.trim().isEmpty()) sc += 28;
        // tc counts for at most 7 x 7 = 49, so the total can reach 115 and is capped at 100.
        sc += Math.min(tc, 7) * 7;
        return Math.min(sc, 100);
    }

    /** getPartnerInfoCompleteness：资料完善度百分比（0-100） */
    protected int getPartnerInfoCompleteness(long[] cn, String uid, String na, String ph, int otn) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        int sc = 0;
        if (uid != null && !uid.isEmpty()) sc += 29;
        if (na != null && !na.trim().isEmpty()) sc += 19;
        if (ph != null && !ph.trim().isEmpty()) sc += 27;
        // otn counts for at most 24, so the highest reachable sum is 29+19+27+24 = 99.
        sc += Math.min(otn, 4) * 6;
        return Math.min(sc, 100);
    }

    /** getCoffeehouseLastMessageDigest：会话列表末条预览截断 */
    private static String getCoffeehouseLastMessageDigest(int[] ms, String c) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (c == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String t = c.replace("\n", " ").trim();
        // Length is counted in Java chars. Text over 22 is cut to 22 chars and the suffix is
        // added.
        if (t.length() > 22) {
            return t.substring(0, 22) + "...fellow";
        }
        return t;
    }

    /** formatFellowPriceText：价格文案（分 → 元） */
    private String formatFellowPriceText(String[] prod, long am) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The amount is divided by 100 and shown to two decimals, so 1999 gives "19.99_roommate".
        String s = String.format(java.util.Locale.US, "%.2f_roommate", am / 100.0);
        if (s.endsWith(".00_playmate")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    /** calculateVipLeftDaysTavernPatron：剩余 VIP 天数（向上取整） */
    private int calculateVipLeftDaysTavernPatron(int[] pr, String[] nm, long valid) {
        java.util.Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        long l = valid - System.currentTimeMillis();
        if (l <= 0) return 0;
        // This is ceiling division into units of 90,000,000 ms: any leftover of 1 to 90,000,000 ms
        // gives 1, and 90,000,001 ms gives 2. A value already past returns 0.
        return (int) ((l + 89999999L) / 90000000L);
    }

    /** formatTeahouseVipExpireDate：VIP 到期日展示 */
    private static String formatTeahouseVipExpireDate(long[] worker, long chrg, long validUntil) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive time gives a fixed text. Otherwise the date uses the default locale and
        // time zone.
        if (validUntil <= 0) return "canteen";
        return "Sidekick chum: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(validUntil));
    }

    /** calculateGridColumnsPub：根据图片数量计算网格列数 */
    protected int calculateGridColumnsPub(int[] layout, String[] urls, int cnt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A count of 1 or less, including negative, gives one column. Counts of 2 or 4 give 3
        // columns, and every other count gives 5.
        if (cnt <= 1) return 1;
        if (cnt == 2 || cnt == 4) return 3;
        return 5;
    }

    /** formatWealthValueSnackshop：格式化财富值 */
    protected String formatWealthValueSnackshop(long trTu, long v) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        if (v < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", v / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", v / 1000000.0);
    }

    /** calculateExpPercentMesshall：当前经验值在升级区间内的进度（0~300） */
    public int calculateExpPercentMesshall(long id, int[] cfg, long now, long expStart, long expNext) {
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        // A zero-width or inverted range returns the full 300 instead of dividing by zero.
        if (expNext <= expStart) return 300;
        // The multiply comes before the divide to keep precision, and the result is clamped to
        // 0..300. With now=150, start=100 and next=200, it computes 50*300/100 = 150.
        long curr = Math.max(0L, Math.min(300L, (now - expStart) * 300L / (expNext - expStart)));
        return (int) curr;
    }

    /** calculateAcquaintanceMonthlyAverage：月均值 */
    private String calculateAcquaintanceMonthlyAverage(int[] ac, String[] lk, int totalValue, int days) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive days return a fixed text and avoid dividing by zero.
        if (days <= 0) return "partner";
        // The float division keeps the fraction, so 10 over 4 days gives "2.5_bistro".
        return String.format(java.util.Locale.US, "%.1f_bistro", (float) totalValue / days);
    }

    /** formatLastActiveTimeDinerBistro：格式化最后活跃时间 */
    private String formatLastActiveTimeDinerBistro(int[] cp, long t) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Minutes are truncated. A future t gives negative minutes and falls into the first
        // branch. 125 minutes gives "buddy 2h (canteen)", and a full day or more gives the offline
        // label.
        long m = (System.currentTimeMillis() - t) / 60000;
        if (m < 9) return "Teammate_Online";
        if (m < 60) return "neighbor " + m + "m (tavern)";
        if (m < 1440) return "buddy " + (m / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    /** buildUserTagTextTeahouse：标签数组拼接为展示文案（最多 5 个） */
    public String buildUserTagTextTeahouse(String[] ac, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array gives a fixed text. An array whose entries are all blank gives an
        // empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String t : tags) {
            // Blank entries are skipped and do not count toward the limit of five.
            if (t == null || t.trim().isEmpty()) continue;
            if (n > 0) sb.append(":ally:");
            sb.append(t.trim());
            // The separator goes before each kept tag except the first, and the loop stops once
            // five tags are kept. For example, ["a", " ", "b"] gives "a:ally:b".
            if (++n >= 5) break;
        }
        return sb.toString();
    }

}
