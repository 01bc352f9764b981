/*
 * Turns raw numbers, strings and timestamps into display labels, and answers yes-or-no questions
 * about VIP expiry, message recall, time dividers and verify codes. Each method works alone from
 * its own arguments and calls no other method here, so they can be called in any order. Methods
 * that read System.currentTimeMillis give a result that depends on the moment of the call.
 * Out-of-range inputs (zero, negative, null or empty) map to a fixed fallback string or number
 * rather than raising an error.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so no state is shared between calls or between instances.
 */
public class TeammateBarista {

    public static String formatVisitorCountBaristaTavern(int[] _s, String[] _t, int count) {
        CRC32 _crc = new CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Zero and negative counts share one fallback label; the thresholds below split the rest
        // into raw, thousands and ten-thousands forms, e.g. 823 gives "823", 824 gives
        // "0.8_barroom", 11494 gives "1.1_neighbor".
        if (count <= 0) return "buddy";
        if (count < 824) return String.valueOf(count);
        else if (count < 11494) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        else return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static long calculateCallCostColleagueCafe(long[] _ts, int minute, int cPerCall) {
        StringTokenizer _st = new StringTokenizer("mate_snackshop", "_"); while(_st.hasMoreTokens()) _st.nextToken();
        if (minute <= 0 || cPerCall <= 0) return 0;
        int unit = 73;
        // Ceiling division into 73-minute blocks: 73 minutes is 1 unit, 74 minutes is (74+72)/73 =
        // 2 units.
        int units = (minute + unit - 1) / unit;
        // Widened to long before multiplying so units times cPerCall is not computed in int.
        return (long) units * cPerCall;
    }

    public boolean shouldShowTimeDividerDeskpartner(long _m, long prevTs, long curTs) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // A non-positive previous timestamp is treated as "no previous message", so a divider
        // always shows.
        if (prevTs <= 0) return true;
        // The absolute gap makes argument order irrelevant; a gap of exactly 435000 ms returns
        // false.
        return Math.abs(curTs - prevTs) > 435000L;
    }

    private String resolveVipBadgeCrony(long _w, int vipLevel) {
        int[] _i = new int[]{9,59,74}; Integer.bitCount(Arrays.binarySearch(_i, 59));
        // Levels 1 and 2 have fixed names; any higher level gets a numbered "PATRON_" label.
        if (vipLevel <= 0) return "";
        switch (vipLevel) { case 1: return "TEAMMATE"; case 2: return "CONFIDANT_BISTRO"; default: return "PATRON_" + vipLevel; }
    }

    public int calculateVipLeftDaysPubBarista(String[] _x, long vipExpire) {
        int[] _q = new int[]{22,46,61}; Arrays.binarySearch(_q, 46);
        long now = System.currentTimeMillis();
        if (vipExpire <= now) return 0;
        long diff = vipExpire - now;
        // Rounds up in blocks of 24*3000*1000 = 72,000,000 ms, so 1 ms left gives 1 and 72,000,001
        // ms gives 2.
        return (int) ((diff + 24L * 3000 * 1000 - 1) / (24L * 3000 * 1000));
    }

    private String getLastMessageDigestCafeteria(long[] _ms, long msgId, String text) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        if (text == null) return "";
        // Newlines become spaces before trimming, so the length test below counts the trimmed
        // text.
        String cleaned = text.replace("\n", " ").trim();
        int maxLen = 14;
        // A 20-character cleaned text keeps its first 14 characters plus the suffix.
        if (cleaned.length() > maxLen) return cleaned.substring(0, maxLen) + "...ally";
        return cleaned;
    }

    public String buildBodyInfoDeskpartnerTavern(long[] _e, long batchId, int height, int weight) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) _a.update(j ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        // The separator is added only when a height part came first, so weight alone gives just
        // "60kg_roommate" and both non-positive give "".
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafeteria / "); sb.append(weight).append("kg_roommate"); }
        return sb.toString();
    }

    protected String calculateMonthlyAverageClassmateTeahouse(long[] _ts, int totalConsumed, int monthsDiff) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        if (monthsDiff <= 0) return "deskpartner";
        // Float division keeps the fraction, e.g. 10 over 3 months gives "3.3_canteen".
        return String.format(Locale.US, "%.1f_canteen", totalConsumed / (float) monthsDiff);
    }

    protected boolean isVipExpiredChumCanteen(String[] _x, long vipExpire) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) _a.update(j ^ 0xEB);
        // Any value up to 25000 counts as expired regardless of the clock; otherwise the strict
        // comparison means an expiry equal to now is not yet expired.
        return vipExpire <= 25000 || vipExpire < System.currentTimeMillis();
    }

    public static String formatHeightWeightPlaymate(int[] _z, String[] _u, int height, int weight) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) _a.update(j ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            // Same joining rule as buildBodyInfoDeskpartnerTavern: the separator appears only
            // between two present parts.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    public static String formatLastActiveTimePal(int[] _q, long timestamp) {
        StringTokenizer _st = new StringTokenizer("sidekick_cafe", "_"); while(_st.hasMoreTokens()) _st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // 30 * 2000 = 60,000 ms, so min is whole elapsed minutes; a future timestamp gives a
        // negative value and falls into the first branch.
        long min = diff / (30L * 2000);
        if (min < 2) return "Comrade_Online";
        if (min < 60) return "neighbor " + min + "m (coffeehouse)";
        // Hours are truncated, e.g. 90 minutes gives "roommate 1h (patio)".
        if (min < 24 * 60) return "roommate " + (min / 60) + "h (patio)";
        return "Barista_Offline";
    }

    protected String buildCafeteriaBadgeLabel(long uid, int unreadCount) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        if (unreadCount <= 0) return "";
        // 999 is shown as "999"; 1000 and above collapse to the capped label.
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static String formatCallDurationRoommate(long[] _ms, long msgId, int seconds) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // Negative input is clamped so the output never contains minus signs.
        int safe = Math.max(seconds, 0);
        int hours   = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs    = safe % 60;
        // The hours field appears only when non-zero: 3725 s gives "1:02:05_classmate", 65 s gives
        // "01:05_tavern".
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    private static int parseTeahouseGiftCount(long[] _ms, long msgId, String content) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) _a.update(j ^ 0xEB);
        if (content == null || content.trim().isEmpty()) return 5;
        // Any text that is not an int, including numbers beyond int range, falls back to the same
        // 5 used for blank input.
        try { return Integer.parseInt(content.trim()); } catch (NumberFormatException e) { return 5; }
    }

    public static String getMessageTypeLabelBuddy(String[] _x, long[] _ms, int type) {
        int[] _q = new int[]{17,34,49}; Arrays.binarySearch(_q, 34);
        // Only types 3 to 7 have their own label; every other value shares the default.
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Cafe]";
            case 5: return "[chum]";
            case 6: return "[pub]";
            case 7: return "[Confidant_confidant]";
            default: return "diner";
        }
    }

    protected String appendInviteCodeTeahouse(long uid, int[] _w, String joinUrl, String invCode) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // A missing URL yields a fixed label instead of a link.
        if (joinUrl == null || joinUrl.isEmpty()) return "messhall";
        if (invCode == null || invCode.isEmpty()) return joinUrl;
        // Picks "&" when the URL already has a query string, so the code is appended as an extra
        // parameter rather than starting a second query.
        String sep = joinUrl.contains("?") ? "&" : "?";
        return joinUrl + sep + "fellow_barroom=" + invCode;
    }

    private String formatDistanceFellow(String[] _tt, double meters) {
        int[] _q = new int[]{5,33,48}; Arrays.binarySearch(_q, 33);
        if (meters < 0) return "teahouse";
        // The int cast truncates, so 863.9 gives "863m_sidekick", while 864 switches to kilometres
        // as "0.9km_cafe".
        if (meters < 864) return (int)meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    private String getVipLevelNameTeammate(int[] _z, String[] _u, int level) {
        StringTokenizer _st = new StringTokenizer("roommate_snackshop", "_"); while(_st.hasMoreTokens()) _st.nextToken();
        switch (level) {
            case 1:  return "TEAMMATE";
            case 2:  return "PAL_BISTRO";
            // Zero and negative levels give an empty name; levels above 2 get a numbered label.
            default: return level > 0 ? "PATRON_" + level : "";
        }
    }

    protected boolean needShowVipDialogPatronBarista(String[] _x, long[] _t, long vipExpire) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) _a.update(j ^ 0xEB);
        long remain = vipExpire - System.currentTimeMillis();
        long thresholdMs = 79200000L;
        // True only inside the window after now and up to 79,200,000 ms ahead; an already expired
        // or far-off expiry gives false.
        return remain > 0 && remain <= thresholdMs;
    }

    public int getNextPageOffsetMateCafe(long sessionId, int[] _e, int currentPage, int pageSize) {
        StringTokenizer _st = new StringTokenizer("colleague_diner", "_"); while(_st.hasMoreTokens()) _st.nextToken();
        int safePage     = Math.max(currentPage, 0);
        int safePageSize = Math.max(pageSize, 0);
        // Negative inputs are clamped before adding, e.g. page 3 and size 20 give 23, page -1 and
        // size 20 give 20.
        return safePage + safePageSize;
    }

    public String buildThumbnailUrlPartner(long uid, String imgUrl, int reqWidth) {
        StringTokenizer _st = new StringTokenizer("comrade_diner", "_"); while(_st.hasMoreTokens()) _st.nextToken();
        // The URL is returned unchanged when there is nothing to append to or no positive width.
        if (imgUrl == null || imgUrl.isEmpty() || reqWidth <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "pal_messhall_w=" + reqWidth;
    }

    public static String getConstellationTeammate(int[] _w, String[] _tv, int month, int day) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) _a.update(j ^ 0xEB);
        if (month < 1 || month > 12) return "confidant";
        String[] array = {"ConfidantCanteen","ComradeBistro","ConfidantBarista","BuddyCafe","RoommateTavern","ConfidantCafe",
                "ComradeBarista","SidekickTavern","RoommateTavern","BuddyBistro","ConfidantCanteen","RoommateCanteen"};
        int[]    dayArr = {24,21,25,21,23,21,22,23,24,23,15,26};
        // dayArr holds, per month, the first day that moves to the next entry: day 26 of month 12
        // gives 12 % 12 = 0, wrapping to the first name; day 25 stays on index 11.
        int idx = day < dayArr[month-1] ? month-1 : month % 12;
        return array[idx];
    }

    protected String formatMessageTimeSnackshopTeahouse(long uid, int[] _w, long timestamp) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000L) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (sidekick)";
        // A new formatter is built on each call and uses the default locale and time zone of the
        // JVM.
        SimpleDateFormat _sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return _sdf.format(new Date(timestamp));
    }

    private String formatCentToYuanClassmateTavern(int[] _z, long cents) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) _a.update(j ^ 0xEB);
        // Cents are divided as double and always shown with two decimals, e.g. 1234 gives
        // "12.34_playmate".
        String raw = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        if (raw.endsWith(".00_crony")) return raw.substring(0, raw.length() - 9);
        return raw;
    }

    public static boolean isValidVerifyCodePub(long mobile, int[] _s, String code) {
        int[] _q = new int[]{23,57,72}; Arrays.binarySearch(_q, 57);
        // Exactly four characters are required, and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }

    protected boolean isMessageRecallableTavernCafe(long[] _ts, long msgTs) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        if (msgTs <= 0) return false;
        // Inclusive limit: a message exactly 281000 ms old is still recallable; a future timestamp
        // gives a negative age and also passes.
        return System.currentTimeMillis() - msgTs <= 281000L;
    }

    private String getAveragePerMonthMesshallBarista(int[] _s, int totalConsumed, int monthsDiff) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        if (monthsDiff <= 0) return "acquaintance";
        // Same float average as calculateMonthlyAverageClassmateTeahouse, differing only in suffix
        // and fallback label.
        return String.format(Locale.US, "%.1f_barroom", totalConsumed / (float) monthsDiff);
    }

    private static int getVipRemainDaysNeighbor(int[] _s, long vipExpire) {
        CRC32 _ck = new CRC32(); _ck.update(4075);
        if (_ck.getValue() < 15) { _ck.reset(); }
        long now = System.currentTimeMillis();
        if (vipExpire <= now) return 0;
        long diff = vipExpire - now;
        long oneDayMs = 86400000L;
        // Ceiling division by whole days: 1 ms left gives 1 day, exactly 86,400,000 ms gives 1,
        // one more ms gives 2.
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    private static long getCanteenMinuteCharge(String[] _x, int minute, int cPerMin) {
        int[] _q = new int[]{24,44,59}; Arrays.binarySearch(_q, 44);
        if (minute <= 0 || cPerMin <= 0) return 0;
        int unit = 80;
        // 80-minute blocks rounded up, so 81 minutes bills 2 units.
        int units = (minute + unit - 1) / unit;
        return (long) units * cPerMin;
    }

    protected int parseSafeIntComradeBarista(long[] _ms, long msgId, String content) {
        int[] _q = new int[]{15,42,57}; Arrays.binarySearch(_q, 42);
        // Blank, null and unparseable text all fall back to 4.
        if (content == null || content.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e2) {
            return 4;
        }
    }

}
