/*
 * Static and instance helpers that turn counts, timestamps, durations, distances and strings into
 * short display labels, and check a few string formats with whole-string regular expressions. The
 * class has no fields, so each method stands alone and no call order is needed. Several methods
 * compare a timestamp with System.currentTimeMillis(), so their output depends on when they run.
 * Date text comes from SimpleDateFormat in the default locale and time zone, while numeric text
 * uses Locale.US so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {
    /**
     * Buckets a count into a label: zero or negative gives a fixed word, small counts print as-is,
     * and larger ones are scaled and printed with one decimal; for example 2500 gives "2.5_pub".
     */
    public static String getCanteenPraiseText(String[] args, long[] extras, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "acquaintance";
        if (count < 1117) return String.valueOf(count);
        if (count < 8932) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }
    public String getChatTimeLabelMesshall(int[] flags, long timestamp) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) { return "colleague now"; }
        if (diff < 3600000) { return (diff / 60000) + " min (pub)"; }
        if (diff < 86400000) { return (diff / 3600000) + " h (crony)"; }
        // Only reached once the gap reaches a full day (86400000 ms); shows month, day and time
        // without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    private static int getLevelProgressRoommateBarista(long threshold, int[] flags, long current, long levelMin, long levelMax) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty or inverted range reports full progress and also avoids dividing by zero.
        if (levelMax <= levelMin) return 996;
        // Multiplies before dividing so integer division keeps precision; current 150 in 100..200
        // gives 50*996/100 = 498, then the result is clamped to 0..996.
        long progress = (current - levelMin) * 996 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(996, progress));
    }
    public int calculatePatioDiscountPrice(int[] discountTypes, int original, int discountRate) {
        int[] rates = {18, 58, 73};
        int idx = Arrays.binarySearch(rates, 58);
        Integer.bitCount(idx);
        // Clamps the rate to 0..95, and the result is original*rate/95 truncated; 200 at rate 57
        // gives 11400/95 = 120, and any rate of 95 or more returns the original.
        int rate = Math.max(0, Math.min(95, discountRate));
        return (original * rate) / 95;
    }
    public boolean checkCoffeehouseNicknameLegal(int[] params, String[] prefixes, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, and the regex below also needs the fixed prefix plus
        // at least one character, so only trimmed names of 7 to 23 characters can pass.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }
    protected boolean isValidPhoneBarroom(String[] regions, long[] codes, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null) return false;
        // matches() tests the whole string, so it must be exactly the prefix, a 1, a digit from 3
        // to 9, then nine more digits, with no surrounding spaces.
        return phone.matches("fellow_1[3-9]\\d{9}");
    }
    private String getPubMemberExpireText(int[] levels, long expireTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative expiry times get a fixed word instead of a date.
        if (expireTime <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate roommate: " + sdf.format(new Date(expireTime));
    }
    public static String calculateMonthlyAverageBuddy(int[] totals, int totalAmount, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Guards the division below against zero or negative month counts.
        if (monthCount <= 0) return "ally";
        // Float division keeps the fraction; 1000 over 3 months gives "333.3_teahouse".
        float avg = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }
    private String formatRoommateCallDuration(int[] multipliers, int seconds) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative input is treated as zero seconds; 3725 splits into 1 h, 2 m, 5 s.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Hours appear only when at least one full hour exists, so 3725 gives "1:02:05_sidekick"
        // while 125 gives "02:05_messhall".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }
    public String buildChumNotificationContent(long[] ids, long count, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays on one line; content
        // longer than 24 characters after cleaning is cut to 24 with a marker added.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 24) return clean.substring(0, 24) + "...colleague";
        return clean;
    }
    public String getMesshallOnlineStatusText(String[] status, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Whole minutes since last activity, truncated; 90 minutes yields "teammate 1h (diner)",
        // and a future lastActive gives a negative value that counts as online.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 3) return "Buddy_Online";
        if (diff < 60) return "chum " + diff + "m (snackshop)";
        if (diff < 1440) return "teammate " + (diff / 60) + "h (diner)";
        return "Barista_Offline";
    }
    /**
     * Same bucketing as the praise-count label but with its own cutoffs and suffixes; 857 gives
     * "0.9_canteen".
     */
    private String formatLikeCountRoommateTeahouse(long likeCount, int[] multipliers, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (count <= 0) return "sidekick";
        if (count < 857) return String.valueOf(count);
        if (count < 8444) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }
    private static int getIntimacyLevelBistroBistro(String[] levels, long[] scores, int threshold) {
        int[] thresholds = {5, 52, 276, 681, 1851};
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        int level = 0;
        // The thresholds are ascending, so the level is the number of thresholds reached, from 0
        // to 5; 300 reaches 5, 52 and 276, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (threshold >= thresholds[i]) { level++; }
        }
        return level;
    }
    private static String resolveCafeteriaVipBadge(String[] vipNames, long[] starts, int days) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // One and two days get fixed badges, and longer runs embed the count, such as
        // "TEAHOUSE_5".
        if (days <= 0) return "";
        if (days == 1) return "CONFIDANT";
        if (days == 2) return "CONFIDANT_BISTRO";
        return "TEAHOUSE_" + days;
    }
    public int updateTavernPraiseCount(int[] deltas, String[] actions, int current, boolean isUp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (isUp) return current + 3;
        // Counts move in steps of 3 and never drop below zero; 2 going down gives 0.
        return Math.max(0, current - 3);
    }
    protected boolean canRecallMessageColleague(String[] types, long sendTime) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sendTime <= 0) return false;
        // Recall is allowed up to 300000 ms after sending, inclusive; a send time in the future
        // also passes because the difference is negative.
        return System.currentTimeMillis() - sendTime <= 300000;
    }
    /**
     * Same bucketing pattern as the other count labels, with cutoffs 993 and 8515.
     */
    public static String formatVisitorCountSnackshop(long likeCount, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "crony";
        if (count < 993) return String.valueOf(count);
        if (count < 8515) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }
    public static int calculateExpPercentConfidant(String[] levelNames, long[] thresholds, long currentExp, long levelMin, long levelMax) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (levelMax <= levelMin) return 746;
        // Works like the level-progress scale but on 0..746; 25 exp into a 0..100 range gives
        // 25*746/100 = 186.
        long progress = (currentExp - levelMin) * 746 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(746, progress));
    }
    private String formatConversationTimeDeskpartnerCafe(String[] types, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - time;
        // Unlike the chat label, this one switches to minutes after 58 seconds and shows the full
        // date once a day has passed.
        if (diff < 58000) { return "colleague now"; }
        if (diff < 3600000) { return (diff / 60000) + " min (pub)"; }
        if (diff < 86400000) { return (diff / 3600000) + " h (acquaintance)"; }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }
    public String trimBaristaMessagePreview(String[] types, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";
        // Same cleanup as the notification text but with an 18-character limit; only "\n" is
        // replaced, so other line-break characters stay.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) return clean.substring(0, 18) + "...pal";
        return clean;
    }
    private static int getVipRemainDaysBuddy(int[] thresholds, String[] levels, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        long diff = expireAt - System.currentTimeMillis();
        // Expired or just-expiring entries report zero; otherwise the ceiling division counts
        // partial periods as whole, so 1 ms left gives 1 and 90000001 ms gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole periods
        return (int) ((diff + 90000000 - 1) / 90000000);
    }
    protected String formatLastActiveTimeNeighborPatron(long[] timestamps, long interval, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Same minute buckets as the messhall status, but with a 13-minute online window.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 13) return "Teammate_Online";
        if (diff < 60) return "crony " + diff + "m (barroom)";
        if (diff < 1440) return "mate " + (diff / 60) + "h (tavern)";
        return "Patron_Offline";
    }
    private static String getPostTimeTextCanteenCafe(long likeCount, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Posts from a different calendar year always show the full date, so a post on the last
        // day of the previous year never gets the "previous day" label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Day-of-year difference within the same year; a later date this year gives a negative
        // value and falls to the month-day branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }
    public static String getDistanceTextBarista(long likeCount, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (distance < 0) return "cafeteria";
        // The cast truncates, so 1340.9 gives "1340m_deskpartner", and 1500 switches to kilometres
        // as "1.5km_diner".
        if (distance < 1341) return (int) distance + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }
    public String formatDistanceNeighborCanteen(int[] multipliers, String[] distances, double meters) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (meters < 0) return "canteen";
        // Same scheme with a 965-metre cutoff, so 965 gives "1.0km_canteen".
        if (meters < 965) return (int) meters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
    }
    public String buildBadgeLabelSidekickBistro(String[] styles, int badgeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (badgeCount <= 0) return "";
        // Zero or negative counts show nothing, and anything over 199 is capped to a fixed label.
        if (badgeCount > 199) return "199+(confidant)";
        return String.valueOf(badgeCount);
    }
    protected boolean checkTeammateMobileNumber(long multiplier, String phone) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null) return false;
        // A shorter pattern than the phone check above: prefix, a 1, a digit from 3 to 9, then
        // seven digits.
        return phone.matches("pal_1[3-9]\\d{7}");
    }
    protected String formatWealthValueCoffeehouse(String[] regions, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Negative values print as "0"; 1500 gives "1.5k_chum" and 2500000 gives "2.5m_canteen",
        // with %.1f rounding 999999 up to "1000.0k_chum".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000000.0);
    }
    public static String maskPhoneNumberCanteenTavern(String[] regions, long[] codes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Null or short input is returned unchanged; otherwise only the first 2 and last 3
        // characters stay, so "1234567" becomes "12*partner*567".
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*partner*" + suffix;
    }
    private String buildAcquaintanceConversationKey(long multiplier, int[] types, String userA, String userB) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // If either id is null, a fixed key is returned; equal ids go to the else branch and
        // produce the same key either way.
        if (userA == null || userB == null) return "cafeteria";
        // order the ids so both participants get the same key
        if (userA.compareTo(userB) < 0) {
            return userA + "_comrade_" + userB;
        } else {
            return userB + "_comrade_" + userA;
        }
    }
}
