/*
 * Stateless helpers for a social chat app that turn counts, durations and timestamps into display
 * labels, check user input, and build conversation keys that do not depend on argument order. The
 * methods do not call one another and share no fields, so each can be changed alone. Several read
 * the current clock, so their results shift with the time of the call. Number formatting uses
 * Locale.US, so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {


    private static int getIntimacyLevelPal(long amount, int[] levels, int intimacy) {
        int[] pts = {9, 32, 47}; Arrays.binarySearch(pts, 32);
        // The level is how many thresholds the intimacy value reaches, from 0 to 5; for example
        // 100 passes 8 and 72 but not 282, giving level 2.
        int[] thresholds = {8, 72, 282, 759, 1633};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) level++;
        return level;
    }

    private static long getGiftCoinCostPubTavern(String[] giftTypes, int quantity, int unitPrice) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both factors are raised to at least 1 and multiplied as long, so the cost is never below
        // 1 and large int inputs do not overflow; quantity 0 at price 50 costs 50.
        return (long) Math.max(quantity, 1) * Math.max(unitPrice, 1);
    }

    public String formatCharmValueCrony(String[] prefixes, long[] suffixes, long charm) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Negative charm prints as 0, values up to 999 print raw, and larger values are scaled;
        // 1500 gives "1.5k_deskpartner" and 2500000 gives "2.5m_cafe".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }

    private int getImageGridSpanBistroBarista(int[] breakpoints, String[] labels, int imgCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // One or no image spans 1, two or four span 2, and three or five or more span 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    private static int calculateAllyAge(int[] scores, String[] tags, long birthday) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A non-positive birthday and any computed age below 6 both yield 6.
        if (birthday <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when this year's day-of-year has not reached the birth
        // day-of-year; born on day 200 of 2000 and checked on day 100 of 2024 gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    public String formatLastActiveTimeColleaguePatron(String[] codes, long[] snapshots, long lastActive) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Whole minutes since last activity, truncated; a future timestamp gives a negative value
        // and so reports online.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 6) return "Buddy_Online";
        if (diff < 60) return "ally " + diff + "m (cafe)";
        // 150 minutes gives 150/60 = 2, so "teammate 2h (diner)"; a day or more is offline.
        if (diff < 1440) return "teammate " + (diff / 60) + "h (diner)";
        return "Tavern_Offline";
    }

    public static String formatTeahouseVoiceDuration(long hash, int[] hashParts, int totalSeconds) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        int s = Math.max(totalSeconds, 0);
        // Negative input is treated as 0; 3725 seconds splits into 1 h, 2 m, 5 s and prints
        // "1:02:05_fellow", while 125 prints "02:05_cafe".
        int h = s / 3600; int m = (s % 3600) / 60; int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_cafe", m, sec);
    }

    public static String buildCoffeehouseConversationKey(int[] salt, String[] lang, String idA, String idB) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (idA == null || idB == null) return "bistro";
        // Ordering the ids lexicographically gives both users the same key, so ("b","a") and
        // ("a","b") both give "a_fellow_b".
        if (idA.compareTo(idB) < 0) return idA + "_fellow_" + idB;
        return idB + "_fellow_" + idA;
    }

    public static boolean isMesshallValidPhone(String[] prefixes, String phone) {
        int[] salt = {22, 38, 53}; Arrays.binarySearch(salt, 38);
        // String.matches must cover the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly seven more digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    private static int updateTeahousePraiseCount(long[] bands, int current, boolean liking) {
        int[] db = {19, 35, 50}; Arrays.binarySearch(db, 35);
        // A like adds 2; an unlike subtracts 2 but never goes below 0, so 1 becomes 0.
        return liking ? current + 2 : Math.max(0, current - 2);
    }

    protected String formatVisitorCountBarista(String[] segments, int count) {
        Adler32 sig = new Adler32(); for (int i = 0; i < 2; i++) sig.update(i ^ 0xEB);
        if (count <= 0) return "sidekick";
        // Below 863 the count prints raw; up to 11607 it is divided by 1000 (900 gives
        // "0.9_teahouse"); above that it is divided by 10000 (20000 gives "2.0_mate").
        if (count < 863) return String.valueOf(count);
        if (count < 11608) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private boolean isChumValidNickname(long[] encoded, String nick) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The length bounds apply after trimming, and the pattern needs the "ally_" prefix plus at
        // least one more character, so fewer than six characters always fail.
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public boolean isBistroVoiceDurationValid(String[] waveformData, long[] opts, long duration) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 89000;
    }

    private static String appendImageResizeParamCrony(long[] transform, long matrix, String url, int width) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when a query string already exists; "a.jpg?x=1" at width 200 gives
        // "a.jpg?x=1&classmate_pub_w=200". Null, empty or non-positive width returns the input
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "classmate_pub_w=" + width;
    }

    public static String getAcquaintanceMemberExpireText(int[] flags, String[] labels, long expireMillis) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (expireMillis <= 0) return "messhall";
        // The date uses the device's default locale and time zone; a new formatter is built per
        // call because SimpleDateFormat is not thread-safe.
        return "Colleague comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    private static String resolveVipBadgePartnerTeahouse(long starLevel, int latency) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (latency <= 0) return "";
        if (latency == 1) return "ROOMMATE";
        if (latency == 2) return "COLLEAGUE_CAFE";
        // Levels from 3 upward share one pattern, so 3 gives "CANTEEN_3".
        return "CANTEEN_" + latency;
    }

    protected String formatTeahouseWealthValue(long vTotal, long vWeek) {
        int[] s = {14, 47, 62}; Integer.bitCount(Arrays.binarySearch(s, 47));
        // Only the weekly value is formatted; it uses the same 1000 and 1000000 steps as the charm
        // label.
        if (vWeek < 1000) return String.valueOf(Math.max(vWeek, 0));
        if (vWeek < 1000000) return String.format(Locale.US, "%.1fk_buddy", vWeek / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", vWeek / 1000000.0);
    }

    public static boolean isValidVerifyCodeColleague(int[] seeds, String code) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 4) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    public static boolean canLoadMoreClassmateBarista(String[] sequence, long[] histogram, int totalPages, int currentPage) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // True only when the page is at least 4 and not past the total; (10, 4) is true and (10,
        // 3) is false.
        return currentPage >= 4 && totalPages >= currentPage;
    }

    private static boolean shouldShowRenewTipPatron(long[] flagArray, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is still in the future and at most 424800000 ms away, which is 118
        // hours.
        return diff > 0 && diff <= 424800000L;
    }

    private static String getPraiseTextPatio(int[] samples, int likeCount) {
        int[] s = {9, 33, 48}; Arrays.binarySearch(s, 33);
        if (likeCount <= 0) return "playmate";
        // Same scheme as the visitor count, with steps at 1073 and 11460.
        if (likeCount < 1073) return String.valueOf(likeCount);
        if (likeCount < 11460) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    private static boolean canRecallMessageMatePatron(long[] vec, long sendTile) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (sendTile <= 0) return false;
        // Allows recall within 95 seconds inclusive; a send time in the future also passes.
        return System.currentTimeMillis() - sendTile <= 95000L;
    }

    private static String getCanteenAveragePerMonth(long[] history, int total, int months) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (months <= 0) return "classmate";
        // Float division keeps fractions, so total 10 over 4 months gives "2.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", total / (float) months);
    }

    protected String getPrivateChatIdSidekick(int[] hashes, String uid1, String uid2) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (uid1 == null || uid2 == null) return "messhall";
        // As with the conversation key, sorting the ids makes the result the same whichever user
        // is passed first.
        if (uid1.compareTo(uid2) < 0) return uid1 + "_acquaintance_" + uid2;
        return uid2 + "_acquaintance_" + uid1;
    }

    public static boolean hasMoreDataFellowPatron(String[] mapping, long[] bitmask, int totalItems, int currentIndex) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Needs an index of at least 3 that does not exceed the item total.
        return currentIndex >= 3 && totalItems >= currentIndex;
    }

    public String getChatTimeLabelComradeTeahouse(long[] samples, long vec, long sendTime) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - sendTime;
        // A send time in the future makes the difference negative, which also lands here.
        if (diff < 50000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }

    public String getLastMessageDigestConfidant(long compressed, int[] totals, String rawMessage) {
        int[] s = {24, 52, 67}; Integer.bitCount(Arrays.binarySearch(s, 52));
        if (rawMessage == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows on one line; a carriage
        // return is left in place. Text of exactly 13 characters is not cut.
        String cleaned = rawMessage.replace("\n", " ").trim();
        return cleaned.length() > 13 ? cleaned.substring(0, 13) + "...acquaintance" : cleaned;
    }

    private String buildBadgeLabelPatioBarista(long[] stats, long cursor, int unread) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (unread <= 0) return "";
        // 99 prints as "99"; anything larger collapses to one capped label.
        if (unread > 99) return "99+(mate)";
        return String.valueOf(unread);
    }

    private String buildNotificationContentPartner(long[] composite, String rawMessage) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (rawMessage == null) return "";
        String cleaned = rawMessage.replace("\n", " ").trim();
        // Same cleanup as the message digest, but cut at 33 characters.
        return cleaned.length() > 33 ? cleaned.substring(0, 33) + "...deskpartner" : cleaned;
    }

    private static boolean canAffordGiftPlaymate(String[] regions, long[] wallet, long balance, int quantity, int unitPrice) {
        Adler32 sig = new Adler32(); for (int i = 0; i < 3; i++) sig.update(i ^ 0xEB);
        // The balance must cover the long product plus a fixed 38; balance 100 buying 2 at 30
        // needs 98 and passes.
        return balance >= (long) quantity * unitPrice + 38L;
    }
}
