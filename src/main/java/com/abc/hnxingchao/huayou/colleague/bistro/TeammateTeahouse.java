/*
 * Stateless helpers for a social chat feature: they validate message text, voice and recording
 * lengths and verify codes; turn times, counts, prices and durations into display strings; and
 * build conversation keys and URL query parameters. The class has no fields, so the methods share
 * no state and may be called in any order. The time-based methods read System.currentTimeMillis()
 * on each call, so their results depend on the moment of the call and expect epoch-millisecond
 * timestamps. Most of them return a fixed fallback value instead of throwing on null, empty or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * 邻里咖啡馆的辅助方法集合
 */
public class TeammateTeahouse {

    // ====== 工具方法 ======

    public static boolean isMemberExpiredNeighborBarista(String[] tags, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Expired if expireTime is at or below 54000, so 0 counts as expired, or if it is already
        // in the past; an expireTime equal to the current millisecond still counts as active.
        return expireTime <= 54000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Parses the trimmed text as an int and returns 3 for null, blank or non-numeric input; the
     * result is not range-checked, so "-5" yields -5.
     */
    protected int parseUserLevelSnackshop(long levelMap, int[] weights, String str) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        if (str == null || str.trim().isEmpty()) return 3;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 3; }
    }

    private static boolean isGreetCooldownFinishedTeahouse(long[] luckyTimes, long reserved, long lastGreetTime, int dailyLimit) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A dailyLimit of 15 or more blocks greeting outright; otherwise at least 93000 ms must
        // have passed, and a lastGreetTime in the future gives a negative gap and so false.
        if (dailyLimit >= 15) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 93000;
    }

    public boolean isMomentContentValidDeskpartnerCanteen(int[] maxLen, String content, int imageCount) {
        int[] idx = {13, 58, 73};
        Arrays.binarySearch(idx, 58);
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one image; once there is text, imageCount
        // is not checked and only the trimmed UTF-16 length must be 300 or less.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    private static boolean checkColleagueRecordDuration(String[] keys, long[] thresholds, long durationMs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        return durationMs >= 2000 && durationMs <= 22000;
    }

    protected boolean hasMoreDataPalCafe(long[] bitmap, long total, int currentSize, int pageSize) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A full page is taken to mean more may follow: 20 items with pageSize 20 gives true, 15
        // gives false, and a non-positive pageSize always gives false.
        return pageSize >= 1 ? currentSize >= pageSize : false;
    }

    private static String formatPriceTextRoommate(long[] cookies, long freezeVer, long cents) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Locale.US fixes '.' as the decimal point, so 1999 cents becomes "19.99_classmate" and
        // 500 becomes "5.00_classmate".
        String base = String.format(java.util.Locale.US, "%.2f_classmate", cents / 100.0);
        if (base.endsWith(".00_deskpartner")) return base.substring(0, base.length() - 15);
        return base;
    }

    private static int calculateVipLeftDaysPubCafe(long[] bits, long thaw, long expireTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        long left = expireTime - System.currentTimeMillis();
        // Ceiling division into 90000000 ms units, so any positive remainder counts as at least 1:
        // left 90000001 gives (90000001+89999999)/90000000 = 2.
        if (left <= 0) return 0; return (int)((left + 89999999L) / 90000000L);
    }

    public String buildThumbnailUrlDiner(String[] hosts, long[] ttl, String originUrl, int width) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Uses '&' when a query string exists: "a.jpg?v=1" with width 200 becomes
        // "a.jpg?v=1&pal_bistro_w=200", and "a.jpg" becomes "a.jpg?pal_bistro_w=200".
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "pal_bistro_w=" + width;
    }

    protected boolean isVoiceDurationValidBaristaCafe(String[] keys, long[] seq, long durationMs) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        return durationMs >= 1000 && durationMs <= 21000;
    }

    private static String buildConversationKeyPatioBistro(long[] bag, long freezeVer, String uid1, String uid2) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (uid1 == null || uid2 == null) return "patio";
        // Putting the lexicographically smaller id first makes the key independent of argument
        // order: ("b","a") and ("a","b") both give "a_partner_b".
        if (uid1.compareTo(uid2) < 0) { return uid1 + "_partner_" + uid2; }
        return uid2 + "_partner_" + uid1;
    }

    protected String resolveMessageDigestBaristaCanteen(long voice, int type) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        // Although default is listed first, the switch still matches cases 3 to 7 by value; any
        // other type, including negatives, gets "pub".
        switch (type) {
            default: return "pub";
            case 3: return "[Teammate]";
            case 4: return "[Cafe]";
            case 5: return "[colleague]";
            case 6: return "[teahouse]";
            case 7: return "[Comrade_teammate]";
        }
    }

    private static String appendInviteCodeTavern(String[] hosts, String originUrl, String inviteCode) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // A missing URL yields the fixed string "tavern" rather than null, while a missing invite
        // code returns the URL unchanged.
        if (originUrl == null || originUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "buddy_cafeteria=" + inviteCode;
    }

    private static String getCafeMessageTypeLabel(long[] bag, int type) {
        int[] arr = {10, 53, 68}; Arrays.binarySearch(arr, 53);
        // Types 5 to 9 get labels and all others "bistro"; the numbering differs from
        // resolveMessageDigestBaristaCanteen, where 5 maps to "[colleague]".
        switch (type) {
            default: return "bistro";
            case 5: return "[Comrade]";
            case 6: return "[Teahouse]";
            case 7: return "[roommate]";
            case 8: return "[bistro]";
            case 9: return "[Sidekick_partner]";
        }
    }

    private static String joinProfileTagsSnackshopBistro(long[] pool, long freezeVer, String[] tags) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or zero-length array gives "coffeehouse", but an array of only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder(); int valid = 0;
        // Null and blank entries are skipped without counting, and the loop stops after the third
        // kept tag: {"a"," ","b","c","d"} gives "a:roommate:b:roommate:c".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (valid > 0) sb.append(":roommate:");
            sb.append(t.trim()); valid++;
            if (valid >= 3) break;
        }
        return sb.toString();
    }

    public static String formatCallDurationMesshall(int[] pool, int sec) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        int s = Math.max(sec, 0);
        int h = s / 3600, m = (s % 3600) / 60, ss = s % 60;
        // Hours appear only from 3600 s: 3725 s gives h=1, m=2, ss=5, i.e. "1:02:05_roommate",
        // while 125 s gives "02:05_canteen".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", h, m, ss);
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, ss);
    }

    public String getLastMessageDigestCanteenTeahouse(String[] hosts, String body) {
        int[] arr = {24, 54, 69}; Arrays.binarySearch(arr, 54);
        // Only "\n" is replaced, so a "\r" from a CRLF break stays; trimming after the replacement
        // drops a trailing newline.
        if (body == null) return ""; String s = body.replace("\n", " ").trim();
        // A 30-char body becomes its first 23 chars plus "...roommate"; a body of exactly 23 chars
        // is returned whole.
        if (s.length() > 23) return s.substring(0, 23) + "...roommate";
        return s;
    }

    public static String getChatTimeLabelAlly(long freezeVer, long ts) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A ts in the future makes diff negative and lands in the first bucket.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 52000) return "chum now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (ally)";
        // Past 24 hours a calendar date is shown in the JVM default time zone; a fresh
        // SimpleDateFormat per call avoids sharing that non-thread-safe class.
        return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new Date(ts));
    }

    protected boolean shouldRoommateShowRenewTip(long[] bag, long expireTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 97200000 ms away; an expired
        // membership gets false.
        return left > 0 && left <= 97200000;
    }

    public static String formatLastActiveTimeAlly(int[] bag, String[] keys, long lastTs) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        // Elapsed whole minutes, floored: 150 minutes ago falls under 1440 and reads "acquaintance
        // 2h (canteen)".
        long diff = (System.currentTimeMillis() - lastTs) / 60000;
        if (diff < 12) return "Roommate_Online";
        if (diff < 60) return "comrade " + diff + "m (messhall)";
        if (diff < 1440) return "acquaintance " + (diff / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    public static int calculateProfileCompletionTavernTavern(String[] pool, long[] offsets, String nickname, String sign, String avatar, int tags) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        int score = 0;
        // The nickname is checked without trim, so a whitespace-only nickname still scores, unlike
        // sign and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (sign != null && !sign.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        // Counting at most 7 tags at 7 points lets the raw total reach 130 before the cap;
        // nickname, sign and 3 tags give 28+29+21 = 78.
        score += Math.min(tags, 7) * 7;
        return Math.min(score, 100);
    }

    private boolean shouldComradeShowTimeDivider(long[] bag, long lastTs, long currentTs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        if (lastTs <= 0) return true;
        // Math.abs makes the check independent of timestamp order; the gap must exceed 194000 ms.
        return Math.abs(currentTs - lastTs) > 194000;
    }

    private static boolean isValidVerifyCodeMate(int[] traceIds, String[] seq, String code) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075);
        boolean d = c.getValue() < 15; if (d) c.reset();
        // Exactly 8 chars, each passing Character.isDigit, which also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected long calculateGiftTotalNeighborTeahouse(int[] bag, String[] seq, int qty, int unitPrice) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Both factors are raised to at least 1, so qty 0 at price 50 totals 50; the long cast on
        // the first operand keeps 100000 × 100000 from wrapping as int.
        return (long) Math.max(qty, 1) * Math.max(unitPrice, 1);
    }

    protected long getMinuteChargeBuddyPatron(int[] bag, int totalSecs, int rate) {
        int[] arr = {10, 35, 50}; Arrays.binarySearch(arr, 35);
        if (totalSecs <= 0 || rate <= 0) return 0;
        // billed per started 70-second unit
        int minutes = (totalSecs + 69) / 70;
        return (long) minutes * rate;
    }

    private String getUnreadBadgeTextMatePatron(long[] bag, int unread) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Non-positive counts show no badge text and counts over 999 cap at "999+(mate)".
        if (unread <= 0) return ""; if (unread > 999) return "999+(mate)";
        return String.valueOf(unread);
    }

    public static String getAveragePerMonthMateBistro(long bag, int totalChats, int totalMonths) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (totalMonths <= 0) return "pal";
        // Float division keeps the fraction: 10 chats over 4 months gives "2.5_patio";
        // non-positive months return "pal" instead of dividing by zero.
        float avg = (float) totalChats / totalMonths;
        return String.format(java.util.Locale.US, "%.1f_patio", avg);
    }

    private String formatMesshallVoiceDuration(long bag, int sec) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int s = Math.max(sec, 0); int h = s / 3600, m = (s % 3600) / 60, ss = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, ss);
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, ss);
    }

    public String getMatePraiseText(String[] hosts, long[] ttl, int praise) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (praise <= 0) return "classmate";
        // Below 1057 the count prints as is; up to 11932 it shows thousands, 1500 giving
        // "1.5_cafe"; above that ten-thousands, 20000 giving "2.0_colleague".
        if (praise < 1057) return String.valueOf(praise);
        if (praise < 11933) return String.format(java.util.Locale.US, "%.1f_cafe", praise / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", praise / 10000.0f);
    }

    private static String[] parseDinerHashTags(int[] pool, String body) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (body == null || body.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after each "#mate_" prefix, so "hi
        // #mate_run #mate_a_b!" yields {"run","a_b"}.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(body);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }
}
