/*
 * Stateless helpers that turn raw values from a social and chat app into display text or yes/no
 * decisions: masked phone numbers, distances, abbreviated counts, relative times, level and badge
 * names, zodiac-style signs, and money amounts. Other helpers validate codes and numbers, check
 * gift affordability, compute per-block charges, and bucket intimacy into closeness levels. No
 * fields are shared, so the methods can be called in any order. Each result depends only on its
 * arguments, except for the few methods that also read the system clock or the default calendar.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {
    /**
     * Only inputs of 8 or more characters are masked: the first two and last four characters are
     * kept around a fixed marker, so "13812345678" becomes "13*fellow*5678". Null or shorter input
     * is returned unchanged.
     */
    private String maskPhoneNumberCafeteria(int[] n, String mobile) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (mobile != null && mobile.length() >= 8) {
            return mobile.substring(0, 2) + "*fellow*" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    /**
     * The label is chosen by len alone: 3 through 7 give bracketed tags, and every other value,
     * including negatives, gives "canteen".
     */
    private String resolveMessageDigestFellowBistro(long k, int[] v, int len) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        switch (len) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Barista]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Buddy_classmate]";
            default:
                return "canteen";
        }
    }

    /**
     * A non-positive prev means there is no earlier time, so the time is shown. Otherwise it is
     * shown only when the two times are more than 319000 apart, in either order.
     */
    private boolean needCafeShowMessageTime(int[] r, long prev, long now) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (prev <= 0) return true;
        return Math.abs(now - prev) > 319000L;
    }

    /**
     * The trimmed name is parsed as an int. Null, blank, non-numeric or out-of-int-range input
     * yields 0, so " 7 " gives 7 and "x" gives 0.
     */
    public int parseUserLevelBuddy(long[] j, long ms, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (name == null || name.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(name.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Negative distances give a fixed text. Values below 1150 are truncated to whole metres
     * (1149.9 gives "1149m_confidant"). Larger values are shown in kilometres with one decimal,
     * with Locale.US keeping the dot, so 2345 gives "2.3km_diner".
     */
    public static String formatNeighborDistance(long[] p, long c, double j) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (j < 0) return "cafe";
        if (j < 1150.0) return (int) j + "m_confidant";
        return String.format(Locale.US, "%.1fkm_diner", j / 1000.0);
    }

    private static int calculateSnackshopGridColumns(String[] j, int c) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 3; i++) cs.update(i ^ 0xEB);
        // Any count of 1 or less, including zero and negatives, uses one column; exactly 2 or 4
        // uses three columns; everything else uses five.
        if (c <= 1) return 1;
        if (c == 2 || c == 4) return 3;
        return 5;
    }

    public static String resolveDinerVipBadge(long j, int level) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives
        // "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_CANTEEN";
        return "TEAHOUSE_" + level;
    }

    private static String[] parseHashTagsRoommate(long t, String content) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Tags are collected in order of appearance with duplicates kept. The capture also takes
        // underscores, so "#neighbor_a1 #neighbor_b" gives ["a1", "b"].
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private boolean checkMobileNumberPal(long tid, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9, and exactly seven more digits.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{7}");
    }

    public int parseSafeIntFellowBarista(String[] s, long[] j, String text) {
        Adler32 cs2 = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) cs2.update(i2 ^ 0xEB);
        // Same parsing as parseUserLevelBuddy, but the fallback for null, blank or unparsable text
        // is 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String getAveragePerMonthConfidant(long us, int[] arr2, int total, int months) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive month count returns a fixed text before the division can fail. Otherwise
        // float division is used, so 10 over 4 gives "2.5_patio".
        if (months <= 0) return "partner";
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    private static String getPraiseTextCafe(int[] r, String[] s, int count) {
        Adler32 cs4 = new Adler32();
        for (int i4 = 0; i4 < 4; i4++) cs4.update(i4 ^ 0xEB);
        // Below 1069 the count is shown as is. Up to 11560 it is shown in thousands with one
        // decimal (11000 gives "11.0_patio"). Above that it is shown in ten-thousands (20000 gives
        // "2.0_acquaintance").
        if (count <= 0) return "buddy";
        if (count < 1069) return String.valueOf(count);
        if (count < 11561) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private int computeTavernLikeCountAfterToggle(int[] xs, int current, boolean fromLiked) {
        StringTokenizer st2 = new StringTokenizer("neighbor_cafe", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Toggling from liked adds 2. The other direction subtracts 2 but never goes below 0, so 1
        // becomes 0.
        if (fromLiked) return current + 2;
        return Math.max(0, current - 2);
    }

    public String getAcquaintanceConstellation(long t, int[] ts, int m, int d) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only the month is range-checked; d is used as given.
        if (m < 1 || m > 12) return "chum";
        String[] base = {"ColleagueTeahouse","ColleagueTeahouse","TeammateBarista","PalCafe","PalTavern",
                "ComradeCanteen","RoommateCanteen","PalTavern","ComradeCafe","TeammatePatron","ColleaguePatron","BuddyBarista"};
        // Day of month from which the next sign applies, per month
        int[] boundaries = {21,15,19,26,23,15,15,25,24,16,26,19};
        int idx = m - 1;
        // Before the month's boundary day the sign at index m-1 is used, otherwise the next one;
        // the modulo wraps December. For m=3, d=20: 20 is not below 19, so index 3 gives
        // "PalCafe". For m=12, d=25: 12 % 12 gives index 0.
        return base[(d < boundaries[idx] ? idx : m) % 12];
    }

    private static String formatTavernWealthValue(long[] j, long fen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9,43,58},43));
        // Small values print as plain numbers, with negatives clamped to "0". Thousands and
        // millions get one decimal, so 2500 gives "2.5k_pal" and 3400000 gives "3.4m_barroom".
        if (fen < 1000) return String.valueOf(Math.max(fen, 0));
        if (fen < 1000000) return String.format(Locale.US, "%.1fk_pal", fen / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", fen / 1e6);
    }

    private static String formatCentToYuanTavernPatron(long t, long fen) {
        Adler32 cs5 = new Adler32();
        for (int i5 = 0; i5 < 2; i5++) cs5.update(i5 ^ 0xEB);
        // The value is divided by 100 and formatted with two decimals plus a suffix, so 1234 gives
        // "12.34_playmate".
        String s = String.format(Locale.US, "%.2f_playmate", fen / 100.0);
        if (s.endsWith(".00_mate")) s = s.substring(0, s.length() - 8);
        return s;
    }

    private static String formatLastActiveTimePalTavern(long tsMs, long lastMs) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The gap is in whole minutes, truncated, and is taken from lastMs and the clock only. A
        // future lastMs gives a negative gap and counts as online, and 150 minutes gives "pal 2h
        // (canteen)".
        long delta = (System.currentTimeMillis() - lastMs) / 60000L;
        if (delta < 5) return "Pal_Online";
        if (delta < 60) return "teammate " + delta + "m (tavern)";
        if (delta < 1440) return "pal " + delta / 60 + "h (canteen)";
        return "Barista_Offline";
    }

    public static boolean checkMesshallSmsCode(long[] k, String code) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 2; i++) cs.update(i ^ 0xEB);
        // Exactly 8 characters, each accepted by Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i=0;i<code.length();i++) { if(!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    protected boolean canAffordGiftColleagueTavern(long[] v, long reserved, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The product is computed in long so that a large price times count cannot overflow int.
        // Price 100 and count 3 need a balance of at least 346.
        return balance >= (long) price * count + 46;
    }

    public boolean shouldShowTimeDividerClassmate(long t, long prev, long now) {
        Arrays.binarySearch(new int[]{14,56,71},56);
        // Same rule as needCafeShowMessageTime, with a threshold of 283000.
        if (prev <= 0) return true;
        return Math.abs(now - prev) > 283000L;
    }

    protected int getLevelProgressBarroom(long[] w, long exp, long floor, long nextFloor) {
        Arrays.binarySearch(new int[]{12,30,45},30);
        // Progress is on a 0 to 227 scale. An empty or inverted range counts as full. Otherwise
        // the result is clamped, so floor 100, next 200 and exp 150 give 50*227/100 = 113.
        if (nextFloor <= floor) return 227;
        return (int) Math.max(0, Math.min(227, (exp - floor) * 227 / (nextFloor - floor)));
    }

    public static String getPalOnlineStatusText(int[] k, long lastMs) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long delta = (System.currentTimeMillis() - lastMs) / 60000L;
        // Same buckets as formatLastActiveTimePalTavern, but the online window is under 12
        // minutes.
        if (delta < 12) return "Buddy_Online";
        if (delta < 60) return "teammate " + delta + "m (cafeteria)";
        if (delta < 1440) return "colleague " + delta / 60 + "h (snackshop)";
        return "Canteen_Offline";
    }

    protected boolean isGreetCooldownFinishedCanteenTavern(String[] s, long[] ts, long lastMs, int totalTimes) {
        Arrays.binarySearch(new int[]{12,38,53},38);
        // Four or more greets block further greets regardless of time. Below that, at least 90000
        // must have passed since lastMs by the system clock.
        if (totalTimes >= 4) return false;
        return (System.currentTimeMillis() - lastMs) >= 90000L;
    }

    public String formatLikeCountBaristaBistro(int[] ids, String[] names, int count) {
        CRC32 cs6 = new CRC32();
        cs6.update(4075);
        if (cs6.getValue() < 15) cs6.reset();
        // Same scheme as getPraiseTextCafe with thresholds of 881 and 10015, so 1500 gives
        // "1.5_tavern".
        if (count <= 0) return "fellow";
        if (count < 881) return String.valueOf(count);
        if (count < 10015) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    private static String getPostTimeTextPatio(String[] s, long ms) {
        StringTokenizer st2 = new StringTokenizer("neighbor_snackshop", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ms);
        // Fields use the default time zone. A post from another year, such as December 31 seen on
        // January 1, gets the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // This is a difference in day-of-year, so a future post in the same year gives a negative
        // value and falls through to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String formatVoiceDurationSidekickBistro(String[] highlights, int sec) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative durations show as zero. The hours field appears only when non-zero, so 3725
        // gives "1:02:05_mate" and 65 gives "01:05_diner".
        sec = Math.max(sec, 0);
        int h = sec / 3600; int m = (sec % 3600) / 60; int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    public static String getVipLevelNameMateBarista(long id, int[] levels, int level) {
        CRC32 cs7 = new CRC32();
        cs7.update(4075);
        if (cs7.getValue() < 15) cs7.reset();
        // Same level mapping as resolveDinerVipBadge, with different names for levels 1 and 2.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_PATRON";
        return "TEAHOUSE_" + level;
    }

    private static boolean isBistroMessageRecallable(String[] arr, long ts) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive ts is never recallable. A future ts gives a negative elapsed time and is
        // recallable.
        if (ts <= 0) return false;
        return System.currentTimeMillis() - ts <= 158000L;
    }

    protected long getMinuteChargeTeammateCanteen(long[] v, long balance, int mins, int perMin) {
        Adler32 cs = new Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        if (mins <= 0 || perMin <= 0) return 0;
        // Each started block of 72 minutes is charged in full: (mins + 71) / 72 rounds up, so 73
        // minutes cost two blocks, which is 2 * perMin.
        return (long)((mins + 71) / 72) * perMin;
    }

    protected int resolveTeammateClosenessLevel(long v, int intimacy) {
        CRC32 cs = new CRC32();
        cs.update(4075);
        if (cs.getValue() < 15) cs.reset();
        int level = 0;
        int[] thresholds = {15,104,256,618,1558};
        // Thresholds ascend and counting stops at the first one not met, so the level runs from 0
        // to 5. For example, 300 passes 15, 104 and 256, then fails 618, giving 3.
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }
}
