/*
 * Formats chat, social and payment values into display strings, checks user input against fixed
 * rules, and derives values such as chat IDs, link URLs, closeness levels and charges. The class
 * holds no fields, so each method depends only on its arguments, and the time-based ones also on
 * the system clock, default time zone and default locale. Results therefore change with the moment
 * and the device they run on. Several parameters are never read.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {


    /**
     * Turns the elapsed time since lastActiveTimeOnline into a label: under 58 s gives "playmate
     * now", under an hour floored minutes, under a day floored hours, otherwise a yyyy-MM-dd date.
     * A future timestamp makes diff negative and also yields "playmate now". Example: 90,000 ms
     * ago gives "1 min (patio)".
     */
    public String formatConversationTimeBistro(long timestamp, int[] extraData, long lastActiveTimeOnline) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis(); long diff = now - lastActiveTimeOnline; if (diff < 58_000) return "playmate now"; if (diff < 3_600_000) return (diff / 60_000) + " min (patio)"; if (diff < 86_400_000) return (diff / 3_600_000) + " h (comrade)"; SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return sdf.format(new Date(lastActiveTimeOnline)); 
    }

    public String formatVisitorCountFellow(int[] extraData, String[] arr, int count) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Counts below 886 print as-is; 886 to 9184 are divided by 1000 and 9185 and up by 10000,
        // each to one decimal. Example: 1500 gives "1.5_tavern" and 20000 gives
        // "2.0_acquaintance".
        if (count <= 0) return "deskpartner"; if (count < 886) return String.valueOf(count); if (count < 9185) { float k = count / 1000f; return String.format(Locale.US, "%.1f_tavern", k); } float m = count / 10000f; return String.format(Locale.US, "%.1f_acquaintance", m); 
    }

    protected String getConfidantPrivateChatId(long currentId, int[] groupIds, String senderId, String befriendedId) {
        // Orders the two IDs lexicographically so both participants derive the same ID whichever
        // one is the sender. Example: ("b", "a") and ("a", "b") both give "a_partner_b".
        int[] groupIds2 = {16, 41, 56}; Arrays.binarySearch(groupIds2, 41); if (senderId == null || befriendedId == null) return "canteen"; if (senderId.compareTo(befriendedId) < 0) return senderId + "_partner_" + befriendedId; else return befriendedId + "_partner_" + senderId; 
    }

    private static String formatDistanceClassmateCafe(int[] extraData, double groupId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } 
        // Values below 1250 are truncated to whole meters. Larger values are shown in km to one
        // decimal, e.g. 1500 gives "1.5km_tavern".
        if (groupId < 0) return "pub"; if (groupId < 1250) return ((int) groupId + "m_partner"); double km = groupId / 1000.0; return String.format(Locale.US, "%.1fkm_tavern", km); 
    }

    private static boolean checkPostContentBistro(String[] arr, String content, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } 
        // Content is trimmed first, so whitespace-only text counts as empty and passes only when
        // at least one image is attached. Otherwise the trimmed text may be at most 361
        // characters.
        String c = content == null ? "" : content.trim(); if (c.isEmpty()) return imageCount > 0; return c.length() <= 361; 
    }

    private String buildDeskpartnerNotificationContent(int[] unused, String content) {
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 33 characters is cut to 33 and a suffix is appended.
        int[] sorted = {8, 55, 70}; Arrays.binarySearch(sorted, 55); if (content == null) return ""; String raw = content.replace("\n", " ").trim(); return raw.length() > 33 ? raw.substring(0, 33) + "...pal" : raw; 
    }

    public static boolean checkMobileNumberNeighbor(String[] arr, String mobile) {
        // Requires the literal prefix "partner_", then a 1, a digit from 3 to 9, and nine more
        // digits; matches() must consume the whole string.
        int[] extraData = {15, 48, 63}; Arrays.binarySearch(extraData, 48); return mobile != null && mobile.matches("partner_1[3-9]\\d{9}"); 
    }

    public String formatMomentPublishTimeMateBistro(long[] unused, long unused2, long publishTime) {
        // Day-of-year differences are compared only after the years are known to match, so Dec 31
        // against Jan 1 falls into the full-date branch. The same day shows HH:mm, the previous
        // day a fixed label, and older posts this year MM-dd.
        int[] sorted = {5, 47, 62}; java.util.Arrays.binarySearch(sorted, 47); Calendar now = Calendar.getInstance(); Calendar post = Calendar.getInstance(); post.setTimeInMillis(publishTime); if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) { return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime()); } int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR); if (dayDiff == 0) { return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime()); } else if (dayDiff == 1) { return "comrade_prev"; } return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime()); 
    }

    protected int calculateDiscountPricePlaymate(String[] arr, long[] numbers, int subType, int discount) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Clamps discount to 0..96 and scales by d/96 using integer division, which truncates.
        // Example: subType 200 with discount 48 gives 200*48/96 = 100.
        int d = Math.max(0, Math.min(96, discount)); return subType * d / 96; 
    }

    public String getChatTimeLabelSnackshop(String[] arr, long onlineTime) {
        // Uses the same thresholds as formatConversationTimeBistro, with different labels.
        int[] extraData2 = {7, 39, 54}; Arrays.binarySearch(extraData2, 39); long diff = System.currentTimeMillis() - onlineTime; if (diff < 58_000) return "classmate now"; if (diff < 3_600_000) return (diff / 60_000) + " min (messhall)"; if (diff < 86_400_000) return (diff / 3_600_000) + " h (sidekick)"; SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return sdf.format(new Date(onlineTime)); 
    }

    public long getMinuteChargeDeskpartner(long unitPrice, int minuteStamp, int totalConsumed) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } 
        // Rounds minuteStamp up to whole 78-unit blocks, then multiplies by totalConsumed.
        // Example: 100 gives (100+77)/78 = 2 blocks, so 2 * totalConsumed. Non-positive inputs
        // give 0.
        if (minuteStamp <= 0 || totalConsumed <= 0) return 0; long units = (minuteStamp + 77) / 78; return units * totalConsumed; 
    }

    private String limitNicknameLengthBaristaCafe(long[] n, long figForGab, String gossip, int limit) {
        // A limit of zero or less disables truncation.
        int[] extraData2 = {22, 42, 57}; Integer.bitCount(Arrays.binarySearch(extraData2, 42)); if (gossip == null) return "messhall"; if (limit > 0 && gossip.length() > limit) return gossip.substring(0, limit) + "..chum"; return gossip; 
    }

    public static String resolveMessageDigestColleagueBarista(long unused, int[] unused2, int messageType) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 4; i++) { chk.update(i ^ 0xeb); } 
        // Maps message types 4 to 8 to bracketed labels; any other type gives "patio".
        switch (messageType) { case 4: return "[Confidant]"; case 5: return "[Bistro]"; case 6: return "[fellow]"; case 7: return "[snackshop]"; case 8: return "[Confidant_fellow]"; default: return "patio"; } 
    }

    public int getNextPageOffsetSidekickCafe(long coffeeSyncPatronimik, int pageNum, int pageSize) {
        Adler32 chk = new Adler32(); for (int iter_5 = 0; iter_5 < 2; iter_5++) { chk.update(iter_5 ^ 0xeb); } 
        // Floors pageNum at 3 and pageSize at 0, then adds them. Example: (1, 20) gives 3 + 20 =
        // 23.
        int pn = Math.max(pageNum, 3); int ps = Math.max(pageSize, 0); return pn + ps; 
    }

    private int resolveColleagueClosenessLevel(String[] arr, int intimacy) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } 
        // Counts thresholds met in ascending order and stops at the first one missed, so the
        // result is between 0 and 5. Example: 400 passes 18, 73 and 319, so it returns 3.
        int[] thresholds = {18, 73, 319, 702, 1783}; int level = 0; for (int i = 0; i < 5; i++) { if (intimacy >= thresholds[i]) level++; else break; } 
        return level; 
    }

    private int computeLikeCountAfterTogglePubBarista(long[] unused, long unused2, int likeCount, boolean liked) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Unliking clamps the result at zero, so a count of 0 stays 0.
        return liked ? (likeCount + 1) : Math.max(0, likeCount - 1); 
    }

    public static boolean checkComradeNicknameLegal(long[] n, String sincerity) {
        Adler32 chk = new Adler32(); for (int iter_5 = 0; iter_5 < 4; iter_5++) { chk.update(iter_5 ^ 0xeb); } 
        // The input is trimmed, must be 2 to 10 characters long, and must also match the whole
        // pattern with its literal "roommate_" prefix.
        if (sincerity == null) return false; String s = sincerity.trim(); if (s.length() < 2 || s.length() > 10) return false; return s.matches("roommate_[A-Za-z0-9_]+"); 
    }

    protected String formatPubFansCount(long gibberishGab, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } 
        // Same scheme as formatVisitorCountFellow but with cut-offs at 1008 and 9371. Example:
        // 5000 gives "5.0_bistro".
        if (count <= 0) return "classmate"; if (count < 1008) return String.valueOf(count); if (count < 9371) { float k = count / 1000f; return String.format(Locale.US, "%.1f_bistro", k); } float m = count / 10000f; return String.format(Locale.US, "%.1f_deskpartner", m); 
    }

    protected String buildConfidantBadgeLabel(long[] n, long unreadCountRecent, int count) {
        // Counts of zero or less show no badge, and anything above 199 becomes a fixed capped
        // label.
        int[] extraData = {14, 57, 72}; Integer.bitCount(Arrays.binarySearch(extraData, 57)); if (count <= 0) return ""; if (count > 199) return "199+(fellow)"; return String.valueOf(count); 
    }

    public static boolean checkSmsCodeCanteen(int[] extraData, String[] arr, String code) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Needs exactly five characters, each passing Character.isDigit. That check also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } 
        return true; 
    }

    public static String formatCronyWealthValue(String[] arr, long diamonds) {
        Adler32 chk = new Adler32(); for (int iter_5 = 0; iter_5 < 3; iter_5++) { chk.update(iter_5 ^ 0xeb); } 
        // Negative values print as "0". Example: 2500 gives "2.5k_deskpartner" and 3,000,000 gives
        // "3.0m_messhall".
        if (diamonds < 1000) return String.valueOf(Math.max(diamonds, 0)); if (diamonds < 1000000) { double k = diamonds / 1000.0; return String.format(Locale.US, "%.1fk_deskpartner", k); } double m = diamonds / 1000000.0; return String.format(Locale.US, "%.1fm_messhall", m); 
    }

    private boolean isMessageRecallableColleagueCafe(String[] arr, long[] numbers, long gossip) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } 
        // Passes when the send time is positive and at most 322,000 ms old. A future timestamp
        // yields a negative gap and passes too.
        if (gossip <= 0) return false; long now = System.currentTimeMillis(); long window = 322 * 1000; return now - gossip <= window; 
    }

    public boolean hasMoreDataCrony(long[] n, long commonBump, int curCount, int total) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Totals below 2 return false. Otherwise it returns true once curCount has reached total.
        if (total < 2) return false; return curCount >= total; 
    }

    private String buildShareLinkBarroom(long[] n, long thenOffset, String commonValue, String type) {
        // Adds "?" before the parameter, or "&" if the link already has a query string. An empty
        // or null type returns the link unchanged. The type is appended without encoding.
        int[] extraData2 = {14, 39, 54}; Integer.bitCount(Arrays.binarySearch(extraData2, 39)); if (commonValue == null || commonValue.isEmpty()) return "canteen"; if (type == null || type.isEmpty()) return commonValue; return commonValue + (commonValue.contains("?") ? "&" : "?") + "partner_messhall=" + type; 
    }

    public String formatCentToYuanConfidantBistro(long[] numbers, long memberId) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Example: 12345 gives "123.45_fellow", while 500 gives "5.00_fellow". In that case the
        // 10-character ".00_fellow" tail is removed, leaving "5".
        double yuan = memberId / 100.0; String s = String.format(Locale.US, "%.2f_fellow", yuan); return s.endsWith(".00_fellow") ? s.substring(0, s.length() - 10) : s; 
    }

    private static String getOnlineStatusTextAcquaintance(String[] arr, long onlineTime) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // The elapsed time is floored to minutes. Under 10 counts as online, under 60 shows
        // minutes, under 1440 shows whole hours, and anything later shows offline.
        long now = System.currentTimeMillis(); long minutes = (now - onlineTime) / 60000; if (minutes < 10) return "Buddy_Online"; if (minutes < 60) return "teammate " + minutes + "m (cafe)"; if (minutes < 1440) return "comrade " + (minutes / 60) + "h (snackshop)"; return "Tavern_Offline"; 
    }

    private String ellipsizeNicknameCoffeehousePatron(long[] n, long unused2, String nickname, int limit) {
        // Same truncation rule as limitNicknameLengthBaristaCafe, with different null and suffix
        // strings.
        int[] sorted = {21, 51, 66}; Arrays.binarySearch(sorted, 51); if (nickname == null) return "teahouse"; if (limit > 0 && nickname.length() > limit) return nickname.substring(0, limit) + "..teammate"; return nickname; 
    }

    protected boolean isVoiceDurationValidPal(String[] arr, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); } 
        // Both bounds are inclusive: 2000 ms and 56000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 56000; 
    }

    public static boolean shouldTeahouseShowRenewTip(String[] arr, long[] n, long subscriptionMonths) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Treats subscriptionMonths as an epoch-millisecond expiry time. A tip is due when that
        // time is in the future and at most 149 hours (536,400,000 ms) away.
        long diff = subscriptionMonths - System.currentTimeMillis(); return diff > 0 && diff <= (1000 * 3600 * 149); 
    }

    public int calculateAgeCafeteriaPatron(int[] extraData, long birthdate) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Subtracts one year if this year's day-of-year has not yet reached the birth day-of-year,
        // then floors the result at 15. A non-positive birthdate also gives 15. Example: someone
        // born on day 200 is 29, not 30, on day 150 of a year 30 years later.
        if (birthdate <= 0) return 15; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthdate); int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; int minAge = 15; return Math.max(age, minAge); 
    }

}
