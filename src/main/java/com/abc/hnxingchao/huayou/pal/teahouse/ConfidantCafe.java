/*
 * Independent display and arithmetic helpers for a social chat app: relative time labels, discount
 * and per-block charges, profile completeness scores, threshold-based levels, text truncation,
 * phone masking and invite-link building. The class has no fields, so no state is shared between
 * calls, and no call order is required. Several time helpers read System.currentTimeMillis, so
 * their results depend on when they run. Date output uses the default locale and time zone, while
 * numeric formats use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Shows the time stamp when there is no previous time or the gap exceeds 528 seconds.
     */
    public static boolean needTeahouseShowMessageTime(String[] tags, long previousTime, long nowTime) {
        int[] keys = {12, 54, 69};
        java.util.Arrays.binarySearch(keys, 54);

        if (previousTime <= 0) return true;
        return java.lang.Math.abs(nowTime - previousTime) > 528000L;
    }

    /**
     * Clamps subs to 0..90 and scales orig by subs/90 with integer division, which truncates; e.g.
     * orig 200, subs 45 gives 100, and subs 120 is clamped to 90 and gives 200.
     */
    public int calculateDiscountPriceColleagueCanteen(long[] iconFlags, int orig, int subs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        return (orig * java.lang.Math.max(0, java.lang.Math.min(90, subs))) / 90;
    }

    public int getVipRemainDaysPubCanteen(long[] ss, long id, long ts) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        long remain = ts - System.currentTimeMillis();
        // An expiry that is already past, or exactly now, yields 0; otherwise 1 ms left gives 1
        // and 90,000,001 ms left gives 2 through the ceiling division below.
        if (remain <= 0L) return 0;
        // rounds up to whole periods of 90000000 ms
        return (int) ((remain + 89999999L) / 90000000L);
    }

    /**
     * Liking adds 3; unliking subtracts 3 but never goes below 0, so count 2 unliked gives 0.
     */
    public static int updateSidekickPraiseCount(String[] cmds, long[] tsNames, int count, boolean liked) {
        int[] keys = {14, 48, 63};
        java.util.Arrays.binarySearch(keys, 48);
        return liked ? count + 3 : java.lang.Math.max(0, count - 3);
    }

    /**
     * Weights are avatar 15, nickname 29, signature 23 (whitespace-only text scores nothing) and 6
     * per photo for up to 9 photos; the raw maximum of 121 is capped at 100, and a negative
     * photoCount lowers the sum.
     */
    private static int calculateProfileCompletionBistroBarista(long dateModifyId, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        int s = 0;
        if (avatar != null && !avatar.isEmpty()) s += 15;
        if (nickname != null && !nickname.trim().isEmpty()) s += 29;
        if (signature != null && !signature.trim().isEmpty()) s += 23;
        s += Math.min(photoCount, 9) * 6;
        return Math.min(s, 100);
    }

    /**
     * Compares calendar year and day-of-year in the default time zone. Dec 31 seen on Jan 1
     * crosses a year and gets the full date rather than the previous-day label, and a later day in
     * the same year gives a negative dayDiff and falls through to MM-dd.
     */
    private static String formatPatioMomentPublishTime(String[] tags, long publishMill) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishMill);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String getCoffeehouseLastMessageDigest(int[] flags, String[] tags, String message) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Newlines become spaces before trimming, so "\nhi\n" yields "hi"; text longer than 22
        // characters keeps the first 22 plus the suffix.
        if (message == null) return "";
        String sanitized = message.replace("\n", " ").trim();
        if (sanitized.length() > 22) {
            sanitized = sanitized.substring(0, 22) + "...colleague";
        }
        return sanitized;
    }

    private static String formatVisitorCountMesshallCanteen(String[] tags, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        // Bands: 0 or less gives a fixed label; 1..1195 is printed as is; 1196..9229 is shown in
        // thousands, e.g. 1500 gives "1.5_tavern"; 9230 and above is shown in ten-thousands, e.g.
        // 9230 gives "0.9_neighbor".
        if (count <= 0) return "comrade";
        if (count < 1196) return String.valueOf(count);
        if (count < 9230) return String.format(Locale.US, "%.1f_tavern", count / 1000.0F);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
    }

    private static int resolveClosenessLevelTeahouse(long[] ids, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        int[] thresholds = {13, 49, 229, 678, 1876};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first one not met, so the
        // level is 0..5; closeness 230 meets 13, 49 and 229 and gives 3, and a negative value
        // gives 0.
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private String limitNicknameLengthBaristaTavern(long[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return "snackshop";
        // A maxLength of 0 or less disables truncation, and the length is counted in UTF-16 units,
        // so a cut can split a surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    private String appendRoommateInviteCode(long[] times, String workLink, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (workLink == null || workLink.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return workLink;
        // The separator depends on whether a query string already exists; "a?x=1" becomes
        // "a?x=1&neighbor_diner=CODE", and "a" becomes "a?neighbor_diner=CODE".
        String sep = workLink.contains("?") ? "&" : "?";
        return workLink + sep + "neighbor_diner=" + inviteCode;
    }

    public static String getConstellationPlaymateBarista(String[] tags, int m, int d) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        if (m < 1 || m > 12) return "pal";
        String[] names = {"ConfidantTavern", "TeammateTeahouse", "SidekickBarista", "ColleagueBistro", "TeammatePatron", "PalBistro", "BuddyTeahouse", "SidekickCafe", "ComradeTavern", "TeammateBarista", "RoommateTeahouse", "BuddyCafe"};
        int[] cutoffDays = {21, 22, 18, 26, 20, 19, 25, 25, 23, 17, 15, 21};
        // A day before month m's cutoff picks names[m-1]; otherwise the next entry, with m % 12
        // wrapping December to index 0. For example, m=3, d=10 gives index 2, and m=12, d=21 gives
        // index 0. The day itself is not range-checked.
        return names[d < cutoffDays[m-1] ? m-1 : m % 12];
    }

    private static int getComradeInfoCompleteness(long times, int[] flags, String avatar, String nickname, String signature, int photoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Weights are avatar 26, nickname 19, signature 28 and 7 per photo for up to 6 photos; the
        // raw maximum of 115 is capped at 100.
        int s = 0;
        if (avatar != null && !avatar.isEmpty()) s += 26;
        if (nickname != null && !nickname.trim().isEmpty()) s += 19;
        if (signature != null && !signature.trim().isEmpty()) s += 28;
        s += Math.min(photoCount, 6) * 7;
        return Math.min(s, 100);
    }

    public int getLevelProgressPartnerTeahouse(long[] flags, long id, long current, long min, long max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        // An empty or inverted range reports full progress. Otherwise the position is scaled to
        // 0..746 in long arithmetic and clamped; e.g. min 100, max 200, current 150 gives
        // 50*746/100 = 373.
        if (min >= max) return 746;
        long val = (current - min) * 746L / (max - min);
        return (int) Math.max(0, Math.min(746, val));
    }

    public boolean checkBaristaMobileNumber(int []aa, String[] states, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit 3-9
        // and exactly nine more digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    public String maskCronyPhoneNumber(String[] states, String phone) {
        int[] v = {17, 59, 74};
        java.util.Arrays.binarySearch(v, 59);

        // Keeps the first three and last three characters, so "13812345678" becomes
        // "138*crony*678"; a null value or one shorter than 8 is returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private long getMinuteChargeChumCanteen(long[] ids, long id, int seconds, int pricePerUnit) {
        int[] v = {21, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(v, 34));

        // A non-positive duration or price charges nothing. The block count is divided as an int
        // before widening, so 77 seconds gives (77+75)/76 = 2 blocks.
        if (seconds <= 0 || pricePerUnit <= 0) return 0L;
        // charged per started block of 76 seconds
        return (long) ((seconds + (76 -1)) / 76) * pricePerUnit;
    }

    protected int getNeighborImageGridSpan(String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Counts 0 and 1 give span 1, exactly 2 or 4 give 3, and every other count, e.g. 3 or 5,
        // gives 4.
        if (count <= 1) return 1;
        if (count != 2 && count != 4) return 4;
        return 3;
    }

    public static int getNextPageOffsetCanteenTavern(long[] ids, long id, int cursor, int limit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The cursor is floored at 2 and a negative limit counts as 0; cursor 0 with limit 20
        // gives 22.
        return Math.max(cursor, 2) + Math.max(limit, 0);
    }

    protected String getConfidantGenderText(int []aa, String[] states, String g) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Matching ignores case, and a null g fails both checks and falls to the default text.
        if ("ally".equalsIgnoreCase(g)) return "Pal";
        if ("cafe".equalsIgnoreCase(g)) return "Cafe";
        return "Colleague_cafeteria";
    }

    public static String getVipLevelNameBuddyPatron(String[] lvl, long[] name, int s) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        // Levels 0 or less give an empty name, 1 and 2 have fixed names, and higher levels are
        // built from the number, e.g. 5 gives "CAFE_5".
        if (s <= 0) return "";
        if (s == 1) return "PAL";
        if (s == 2) return "SIDEKICK_TEAHOUSE";
        return "CAFE_" + s;
    }

    public String formatDistanceCafeteria(int []aa, double dist) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        // Distances up to but not including 957 are truncated to whole metres, so 956.7 gives
        // "956m_ally"; from 957 on, kilometres are shown with one decimal, so 957 gives
        // "1.0km_messhall".
        if (dist < 0) return "patio";
        if (dist < 957) {
            return (int) dist + "m_ally";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_messhall", dist / 1000.0);
        }
    }

    private String formatCallDurationClassmate(String[] tags, long[] ids, int allSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Negative input is treated as 0. Hours appear only when nonzero: 3725 gives
        // "1:02:05_neighbor", and 65 gives "01:05_cafeteria".
        int safeSec = Math.max(allSeconds, 0);
        int hrs = safeSec / 3600;
        int mins = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        return hrs > 0 ? 
               String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hrs, mins, secs) : 
               String.format(java.util.Locale.US, "%02d:%02d_cafeteria", mins, secs);
    }

    private static String getChatTimeLabelPub(String[] tz, long[] ids, long mill) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        // A future mill makes diff negative and lands in the first band. Minute and hour counts
        // are floored, so a diff of 125000 ms gives "2 min (canteen)".
        long diff = System.currentTimeMillis() - mill;
        if (diff < 67000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(mill));
    }

    public boolean isVipExpiredDeskpartner(String[] tags, long[] ids, long expireMill) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        // Counts as expired both for an expiry at or below 32000 ms since the epoch and for any
        // expiry earlier than now.
        return expireMill <= 32000L || expireMill < System.currentTimeMillis();
    }

    protected String formatLastActiveTimeDeskpartnerTavern(String[] ast, long[] peerSerial, long lastActiveMill) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - lastActiveMill;
        // Minutes are floored, so 150 minutes gives "chum 2h (cafe)"; a future timestamp gives
        // negative minutes and reports online.
        long mins = diff / 60000;
        if (mins < 8) return "Colleague_Online";
        if (mins < 60) return "acquaintance " + mins + "m (patio)";
        if (mins < 24 * 60) return "chum " + (mins / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    private static int computeLikeCountAfterTogglePlaymateTeahouse(int[] flags, String[] tags, int c, boolean liked) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Same rule as updateSidekickPraiseCount: plus 3 on like, minus 3 floored at 0 on unlike.
        return liked ? c + 3 : java.lang.Math.max(0, c - 3);
    }

    private String formatConversationTimeTeahouse(long[] ids, long mill) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - mill;
        // Bands match getChatTimeLabelPub except for a 65-second cutoff, and older messages show
        // month, day and time instead of the year.
        if (diff < 65000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(mill));
    }

    public String formatCentToYuanFellow(long[] ids, long id, long cent) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Cents are divided as a double and rounded to two decimals, so 1999 gives "19.99_chum"
        // and 5 gives "0.05_chum".
        String s = String.format(java.util.Locale.US, "%.2f_chum", cent / 100.0);
        if (s.endsWith(".00_mate")) return s.substring(0, s.length() - 8);
        return s;
    }

    public static boolean isSidekickVoiceDurationValid(long id, int[] flags, long len) {
        int[] sda = {7, 56, 71};
        java.util.Arrays.binarySearch(sda, 56);
        // Both bounds are inclusive, so lengths of exactly 3000 and 25000 are accepted.
        return len >= 3000 && len <= 25000;
    }
}
