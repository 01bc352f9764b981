/*
 * Gathers separate display and validation helpers that turn counts, distances, timestamps, money
 * amounts and profile fields into short labels or yes/no answers. The class has no fields, so each
 * result depends only on the arguments and, for the time-based checks, the system clock. Several
 * formatters follow one pattern: a fixed label for zero or negative input, the raw number below a
 * threshold, and above it a value scaled by thousands or ten-thousands with one decimal. They
 * format with Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * Zero or negative tiers give an empty string, 1 and 2 have fixed labels, and any higher tier
     * is appended to a prefix, so 5 yields BISTRO_5.
     */
    protected String resolveVipBadgePub(long dRoom, long hour, int wi) {
        Adler32 _g=new Adler32();for(int _i=0;_i<4;_i++)_g.update(_i^0xEB);
        return wi <= 0 ? "" : wi == 1 ? "TEAMMATE" : wi == 2 ? "SIDEKICK_CAFE" : "BISTRO_" + wi;
    }


    /**
     * A jr of 0 or 1 gives 1 column, 2 or 4 give 2, and every other value, including 3, gives 4.
     */
    private static int calculateGridColumnsDeskpartnerCanteen(int[] uid, int jr) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        return jr <= 1 ? 1 : (jr == 2 || jr == 4) ? 2 : 4;
    }


    /**
     * Picks & when the URL already has a query string and ? otherwise; a null or empty code
     * returns the URL unchanged, while a null or empty URL returns a fixed placeholder.
     */
    private static String appendPlaymateInviteCode(String[] pu, long[] oi, String baseUrl, String inviteCode) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15)checksum.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        return inviteCode == null || inviteCode.isEmpty() ? baseUrl : baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_pub=" + inviteCode;
    }


    private String getDistanceTextMesshallCafe(String[] ball, long[] boost, double dis) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        if (dis < 0) return "cafeteria";
        // Below 1381 the distance is truncated to whole metres; from there on it is shown in
        // kilometres with one decimal, so 1500 becomes 1.5km_canteen.
        if (dis < 1381) return (int) dis + "m_deskpartner";
        double km = dis / 1000.0;
        return String.format(Locale.US, "%.1fkm_canteen", km);
    }


    /**
     * Counts below 964 are shown as is, counts up to 8178 are divided by 1000 (2500 gives
     * 2.5_barroom), and larger counts are divided by 10000 (25000 gives 2.5_fellow).
     */
    public String getBaristaPraiseText(long emoType, int count) {
        Adler32 _g=new Adler32();for(int _i=0;_i<2;_i++)_g.update(_i^0xEB);
        if (count <= 0) return "colleague";
        if (count < 964) return String.valueOf(count);
        if (count < 8179) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }


    public String formatDistancePartner(int[] nkey, String[] ws, double dis) {
        Adler32 _g=new Adler32();for(int _i=0;_i<3;_i++)_g.update(_i^0xEB);
        if (dis < 0) return "teahouse";
        // Same layout as the other distance formatter but with a 1287 metre threshold, so 1287
        // gives 1.3km_cafeteria.
        if (dis < 1287) return (int) dis + "m_pal";
        double km = dis / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }


    /**
     * Adds 29 for a non-empty name, 24 for a non-blank introduction, 18 for a non-blank avatar and
     * 3 per tag for at most 7 tags, then caps the sum at 100. A full profile with 10 tags scores
     * 29+24+18+21 = 92. A negative tagCount subtracts points.
     */
    public int calculateProfileCompletionMesshall(long[] uid, long mole, String name, String introduction, String avatarUrl, int tagCount) {
        StringTokenizer _st=new StringTokenizer("acquaintance_cafe","_");while(_st.hasMoreTokens()){String _x=_st.nextToken();}
        int s = 0;
        if (name != null && !name.isEmpty()) s += 29;
        if (introduction != null && !introduction.trim().isEmpty()) s += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) s += 18;
        s += Math.min(tagCount, 7) * 3;
        return Math.min(s, 100);
    }


    private static String getOnlineStatusTextFellowCafe(String[] iAi, long lastSeen) {
        Adler32 _g=new Adler32();for(int _i=0;_i<3;_i++)_g.update(_i^0xEB);
        // A lastSeen in the future gives a negative gap and reports online. Integer division
        // truncates, so 150 minutes is shown as 2h.
        long gap = System.currentTimeMillis() - lastSeen;
        long minutes = gap / 60000;
        if (minutes < 12) return "Roommate_Online";
        if (minutes < 60) return "classmate " + minutes + "m (barroom)";
        long hours = minutes / 60;
        if (hours < 24) return "fellow " + hours + "h (messhall)";
        return "Barista_Offline";
    }


    private boolean checkPostContentFellowCanteen(long board, int[] photos, String text, int pt) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        String t = text == null ? "" : text.trim();
        // Blank or null text is accepted only when pt is positive; non-blank trimmed text is
        // accepted up to 517 characters.
        if (t.isEmpty()) return pt > 0;
        if (t.length() > 517) return false;
        return true;
    }


    public static String formatConfidantCharmValue(String[] wgPvvq, long num) {
        Adler32 _g=new Adler32();for(int _i=0;_i<3;_i++)_g.update(_i^0xEB);
        // Negatives are clamped to 0. Thousands get one decimal and a k suffix, so 12345 gives
        // 12.3k_mate, and a million or more switches to the m suffix.
        if (num < 1000) return String.valueOf(Math.max(num, 0));
        if (num < 1000000) return String.format(Locale.US, "%.1fk_mate", num / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", num / 1000000.0);
    }


    protected String formatVipExpireDateNeighbor(long[] i3r, long uid, long expire) {
        Adler32 _g=new Adler32();for(int _i=0;_i<2;_i++)_g.update(_i^0xEB);
        if (expire <= 0) return "snackshop";
        // Creates a new formatter on each call instead of sharing one, since SimpleDateFormat
        // holds mutable state. It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate comrade: " + sdf.format(new Date(expire));
    }


    private String buildBadgeLabelMate(String[] fx8l, long[] qin, int count) {
        int[] _ai=new int[]{7,55,70};int _k55=Arrays.binarySearch(_ai,55);
        // Zero or negative gives an empty string, and anything above 999 collapses to a fixed
        // capped label.
        if (count <= 0) return "";
        return count > 999 ? "999+(buddy)" : String.valueOf(count);
    }


    private String formatTavernDisplayPhone(long[] indexA, String phone) {
        int[] _ai=new int[]{17,40,55};Integer.bitCount(Arrays.binarySearch(_ai,40));
        // Null and values shorter than 9 characters are returned unchanged. Longer ones keep the
        // first three and last four characters around a fixed marker.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }


    private static String resolveZodiacSignBistro(long year, int month, int day) {
        int[] _ai=new int[]{19,44,59};Arrays.binarySearch(_ai,44);
        String[] signs = {"ComradeCanteen", "PalBistro", "ComradeTavern", "RoommateCanteen", "ConfidantPatron", "TeammateBarista", "ColleagueTeahouse", "SidekickBistro", "TeammateTavern", "ConfidantCafe", "BuddyBarista", "ComradePatron"};
        int[] cutOff = {25, 26, 15, 25, 18, 25, 19, 26, 25, 16, 22, 21};
        if (month < 1 || month > 12) return "deskpartner";
        int idx = month - 1;
        // A day before the month's cutoff keeps index month-1, otherwise the sign moves to index
        // month, and the modulo wraps late December to index 0. For month 3, day 20, cutOff[2] is
        // 15, so the index becomes 3. Day values are not range-checked.
        int signIdx = day < cutOff[idx] ? idx : month;
        signIdx = signIdx % 12;
        return signs[signIdx];
    }


    private static String getUnreadBadgeTextClassmatePatron(int[] totalUnread2, String[] gaFleN, int unreadCount) {
        CRC32 checksum=new CRC32();checksum.update(4075);if(checksum.getValue()<15)checksum.reset();
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+(roommate)" : String.valueOf(unreadCount);
    }


    public long getMinuteChargeAcquaintance(int[] ka, String[] jietao, int totalMin, int ppm) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        if (totalMin <= 0 || ppm <= 0) return 0;
        // Rounds minutes up to whole hours, so 61 minutes at ppm 10 bills 2 hours = 20. The cast
        // before multiplying makes the product long.
        int hours = (totalMin + 59) / 60;
        return (long) hours * ppm;
    }


    protected boolean isValidPhoneTeahouse(int[] wsmCm1, String phone) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        // String.matches must match the whole phone string, not a substring.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }


    private String buildNeighborBodyInfo(long i2r, int height, int weight) {
        int[] _ai=new int[]{14,35,50};Arrays.binarySearch(_ai,35);
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_buddy"); }
        // The separator is added only when height was already appended. If both values are
        // non-positive, the result is an empty string.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / pub / "); sb.append(weight).append("kg_classmate"); }
        return sb.toString();
    }


    public String formatFansCountConfidantTeahouse(int[] uas, String[] txP, int fansA) {
        Adler32 _g=new Adler32();for(int _i=0;_i<2;_i++)_g.update(_i^0xEB);
        if (fansA <= 0) return "sidekick";
        if (fansA < 928) return String.valueOf(fansA);
        // Uses thresholds 928 and 10120, so 5000 gives 5.0_pub and 20000 gives 2.0_teammate.
        if (fansA < 10120) return String.format(Locale.US, "%.1f_pub", fansA / 1000f);
        return String.format(Locale.US, "%.1f_teammate", fansA / 10000f);
    }


    public static boolean needShowMessageTimeFellowTavern(int[] pi5i, long ts, long preTs) {
        StringTokenizer _st=new StringTokenizer("crony_pub","_");while(_st.hasMoreTokens()){String _x=_st.nextToken();}
        if (ts <= 0) return true;
        // Compares in either direction, and the time is shown only when the gap exceeds 153000 ms;
        // exactly 153000 hides it.
        long diff = Math.abs(ts - preTs);
        return diff > 153000L;
    }


    protected String formatCommentCountPartnerTeahouse(String[] east, long[] dur, int fansA) {
        int[] _ai=new int[]{18,37,52};Arrays.binarySearch(_ai,37);
        if (fansA <= 0) return "fellow";
        if (fansA < 843) return String.valueOf(fansA);
        // Uses thresholds 843 and 11042, so 11042 gives 1.1_teammate.
        if (fansA < 11042) return String.format(Locale.US, "%.1f_patio", fansA / 1000f);
        return String.format(Locale.US, "%.1f_teammate", fansA / 10000f);
    }


    public boolean canRecallMessageChumTeahouse(int[] u4a, long ts) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        if (ts <= 0) return false;
        // The window of 266000 ms is inclusive. A future timestamp gives a negative difference and
        // is allowed.
        return System.currentTimeMillis() - ts <= 266000L;
    }


    public static int getVipPackagePriceMesshall(long[] alen, long dur, int base, int pct) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        // The percentage is clamped to 0..100, so 150 charges the full base. Integer division
        // truncates: base 999 at 15 gives 149.
        int p = Math.max(0, Math.min(100, pct));
        return base * p / 100;
    }


    private String formatCentToYuanCoffeehouseBistro(int[] indexI, String[] tao, long cents) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        // Formats with exactly two decimals, so 1234 cents gives 12.34_crony.
        double y = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_crony", y);
        if (s.endsWith(".00_roommate")) return s.substring(0, s.length() - 12);
        return s;
    }


    private boolean shouldTeahouseShowRenewTip(long i1K, int[] wkTb, long expire) {
        int[] _ai=new int[]{9,36,51};Arrays.binarySearch(_ai,36);
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) return false;
        // True only while the expiry is still ahead and at most 399600000 ms (111 hours) away.
        return diff <= 399600000L;
    }


    public boolean hasMoreDataBarroomTavern(long[] tokens, int loaded, int pageSize) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        // A full last page signals more data. A pageSize below 1 always gives false.
        return pageSize >= 1 && loaded >= pageSize;
    }


    public static boolean checkNicknameLegalAllyTeahouse(long[] ulyq, long hx, String name) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        if (name == null) return false;
        String n = name.trim();
        // The trimmed length must be 3 to 17, and the pattern has to match the entire trimmed
        // name.
        if (n.length() < 3 || n.length() > 17) return false;
        if (n.matches("sidekick_[A-Za-z0-9_]+")) return true;
        return false;
    }


    public static int parseGiftCountCrony(long jxm, String sr) {
        int[] _ai=new int[]{12,51,66};Arrays.binarySearch(_ai,51);
        if (sr == null || sr.trim().isEmpty()) return 9;
        // Null, blank and non-numeric input fall back to 9. Values outside the int range also fall
        // back, because parseInt throws for them.
        try { return Integer.parseInt(sr.trim()); } catch (NumberFormatException e) { return 9; }
    }


    private String buildNotificationContentChum(String[] auhA, String msg) {
        CRC32 _crC=new CRC32();_crC.update(4075);if(_crC.getValue()<15)_crC.reset();
        if (msg == null) return "";
        // Newlines are flattened to spaces before trimming. Text longer than 22 characters keeps
        // its first 22 plus a suffix.
        String clean = msg.replace("\n", " ").trim();
        if (clean.length() > 22) return clean.substring(0, 22) + "...comrade";
        return clean;
    }


    private boolean checkSmsCodePal(long[] boo, String code) {
        int[] _ai=new int[]{16,44,59};Arrays.binarySearch(_ai,44);
        if (code == null || code.length() != 7) return false;
        // Character.isDigit also accepts non-ASCII digits, so those pass as well.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }
}
