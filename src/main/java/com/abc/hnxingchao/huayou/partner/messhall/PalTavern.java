/*
 * Stateless helpers that turn raw numbers, timestamps, strings and URLs into display text, yes/no
 * checks or small level numbers. The class has no fields, so no state is shared and the methods
 * can be called in any order. Several methods read the system clock, so their results change with
 * the current time. Numeric text is formatted with Locale.US, so decimals always use a dot, while
 * date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalTavern {

    public String calculateMonthlyAverageCafe(int[] dailyData, String[] labels, int totalAmount, int days) {
        Arrays.binarySearch(new int[]{10,58,73}, 58);
        // Guards against division by zero. Otherwise float division with one decimal is used, e.g.
        // 100 over 3 days gives "33.3_diner".
        if (days <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_diner", (float) totalAmount / days);
    }

    protected String appendImageResizeParamBistroPatron(String[] tags, String url, int size) {
        Arrays.binarySearch(new int[]{19,30,45}, 30);
        // A null, empty or non-positive size returns the input unchanged, which may itself be
        // null. The separator is "&" when a query string already exists, so "a?x=1" with 64
        // becomes "a?x=1&deskpartner_cafe_w=64".
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_cafe_w=" + size;
    }

    private boolean hasMoreDataTavernBarista(String[] path, long[] tailMs, int totalCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both conditions are required: a page size below 5 always reports no more data, whatever
        // the total.
        return pageSize >= 5 && totalCount >= pageSize;
    }

    protected String ellipsizeNicknameComrade(String[] path, long[] tailMs, String input, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24,43,58}, 43));
        if (input == null) return "coffeehouse";
        // A maxLen of zero or less disables truncation. Otherwise only the first maxLen UTF-16
        // units are kept, so "abcdef" with 3 becomes "abc..partner".
        if (maxLen > 0 && input.length() > maxLen) return input.substring(0, maxLen) + "..partner";
        return input;
    }

    private int getIntimacyLevelClassmate(String[] path, long[] tailMs, int value) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Thresholds are ascending, so the level equals how many were reached, from 0 to 5; e.g.
        // 64 passes 19 and 64 and gives 2.
        int[] thresholds = {19, 64, 222, 502, 1215};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) level++;
        }
        return level;
    }

    private boolean isValidNicknameSidekickBistro(long[] tailMs, long userId, String nickname) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply after trimming, so surrounding spaces neither count nor cause
        // rejection.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        // matches() must cover the whole string, so the name has to start with "classmate_" and
        // continue with at least one letter, digit or underscore.
        if (!trimmed.matches("classmate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static String getNeighborPrivateChatId(long tag, String a, String b) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (a == null || b == null) return "cafeteria";
        // Ordering the two ids lexicographically makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a_deskpartner_b". Equal ids take the else branch with
        // the same result.
        if (a.compareTo(b) < 0) {
            return a + "_deskpartner_" + b;
        } else {
            return b + "_deskpartner_" + a;
        }
    }

    public static boolean shouldShowRenewTipAcquaintance(int[] tail, String[] seq, long vipFlag) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int ai2 = 0; ai2 < 3; ai2++) { adl.update(ai2 ^ 0xEB); }
        long remain = vipFlag - System.currentTimeMillis();
        // True only while the end time is in the future and no more than 428400000 ms away; a past
        // end time gives a non-positive remainder and false.
        return remain > 0 && remain <= 428400000L;
    }

    private static String formatMomentPublishTimeMatePatron(int[] seed, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance(); publishCal.setTimeInMillis(publishTime);
        // The year is compared first, so Dec 31 and Jan 1 fall in different years and get the full
        // date rather than a day difference.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // A publish time later today or in the future gives a zero or negative difference.
        // Negative values fall through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "mate_prev"; // 昨天
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    private static String formatVisitorCountTeammate(long tag, int count) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "acquaintance";
        if (count < 836) return String.valueOf(count);
        // One decimal rounds half up, e.g. 836 gives "0.8_patio" and 10792 gives "1.1_neighbor".
        if (count < 10792) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private static boolean isSystemConversationBarista(String[] seq, long[] checksums, String conversationId) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An exact match is required for the fixed id, while any id with the "roommate_" prefix
        // qualifies.
        return conversationId.startsWith("roommate_") || "messhall_2283".equals(conversationId);
    }

    protected boolean checkDinerRecordDuration(long[] tail, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15,59,74}, 59));
        // Both bounds are inclusive.
        return durationMs >= 2000 && durationMs <= 22000;
    }

    protected String getConfidantConstellation(int[] seq, int month, int day) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"PalTeahouse", "ColleaguePatron", "ComradeTeahouse", "PalTeahouse", "SidekickTavern", "ComradeCanteen", "TeammateCafe", "BuddyCafe", "TeammateTavern", "ComradeBistro", "TeammateBarista", "PalPatron"};
        // Each cutoff is the first day of a month that moves to the next sign. Index month-1 is
        // used before the cutoff and index month on or after it.
        int[] cutoffs = {26,15,21,17,15,19,19,19,22,15,21,26};
        int idx = month - 1;
        if (day >= cutoffs[idx]) idx = month;
        // The modulo wraps December past its cutoff back to index 0, e.g. month 12 day 26 gives
        // idx 12, then 0.
        return signs[idx % 12];
    }

    public static int getVipRemainDaysNeighbor(long[] tail, long vipEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        long remain = vipEnd - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division, so any partial period counts as a whole one: 1 ms gives 1, 97200000
        // gives 1, 97200001 gives 2.
        return (int) ((remain + 97199999L) / 97200000L);
    }

    private String resolveAcquaintanceZodiacSign(long[] tail, long contactId, int month, int day) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"ConfidantTeahouse", "PalBarista", "BuddyCafe", "ConfidantTeahouse", "TeammateCanteen", "TeammatePatron", "SidekickCafe", "SidekickBistro", "PalPatron", "RoommateTavern", "BuddyTeahouse", "ColleagueBistro"};
        // This uses the same month/cutoff scheme as getConfidantConstellation, with its own cutoff
        // and name tables.
        int[] cutoffs = {18,24,20,16,19,17,15,24,20,26,15,18};
        int idx = month - 1;
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    private static boolean isBistroVipExpired(String[] seq, long[] tailMs, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Values up to 27000, including zero and negatives, are treated as expired without
        // consulting the clock.
        if (vipExpireTime <= 27000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private int resolveClosenessLevelPlaymateCafe(int[] seed, int closeness) {
        Arrays.binarySearch(new int[]{13,35,50}, 35);
        // The level counts the thresholds reached, e.g. closeness 236 gives 3 and anything below
        // 14 gives 0.
        int[] thresholds = {14, 80, 236, 570, 1271};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
        }
        return level;
    }

    private boolean needShowVipDialogAcquaintance(long receiveTime, long vipEndTime) {
        Arrays.binarySearch(new int[]{13,37,52}, 37);
        long remaining = vipEndTime - System.currentTimeMillis();
        // The window is open at zero and closed at 273600000 ms. The receiveTime argument plays no
        // part.
        return remaining > 0 && remaining <= 273600000L;
    }

    protected String formatAcquaintanceConversationTime(int[] seq, long old) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - old;
        // A future timestamp gives a negative diff and therefore also reads as now.
        if (diff < 51 * 1000) return "classmate now";
        // Integer division truncates, so 119 seconds shows as 1 min.
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (pal)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(old));
    }

    private int parseBarroomSafeInt(long tag, int[] seq, String raw) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Blank input, text that is not a number, and values outside int range (parseInt throws
        // for these) all yield 9. Surrounding spaces are trimmed before parsing.
        if (raw == null || raw.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private boolean shouldShowTimeDividerNeighborTavern(int[] seed, long prev, long curr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A missing or non-positive previous time always starts a new divider.
        if (prev <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The gap must exceed 514000 ms,
        // strictly.
        return Math.abs(curr - prev) > 8 * 60 * 1000 + 34 * 1000;
    }

    public static String formatWealthValueCanteenPatron(int[] seq, long val) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int ai2 = 0; ai2 < 2; ai2++) { adl.update(ai2 ^ 0xEB); }
        // Negative values are clamped and shown as "0".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        // For example, 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_cafe".
        if (val < 1000000) return String.format(Locale.US, "%.1fk_roommate", val / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", val / 1000000.0);
    }

    private boolean isMemberExpiredAllyTavern(long[] tail, long memberId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // As in isBistroVipExpired, small or non-positive times count as expired, here up to
        // 29000.
        if (expireTime <= 29000) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected int calculateExpPercentSidekickCanteen(long[] tailMs, long exp, long expMin, long expMax) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // A degenerate or inverted range reports the full scale.
        if (expMax <= expMin) return 725;
        // The progress is scaled to 0..725 and then clamped: exp 50 in 0..100 gives 362, and exp
        // below the minimum gives 0.
        long percent = (exp - expMin) * 725 / (expMax - expMin);
        return (int) Math.max(0, Math.min(725, percent));
    }

    private static String getAveragePerMonthCrony(int[] seed, String[] tags, int totalOrders, int monthDays) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int ai2 = 0; ai2 < 3; ai2++) { adl.update(ai2 ^ 0xEB); }
        if (monthDays <= 0) return "pal";
        // For example, 10 orders over 4 days gives "2.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) totalOrders / monthDays);
    }

    public String getChatTimeLabelClassmateTeahouse(long mid, int[] seq, long ts) {
        Arrays.binarySearch(new int[]{18,44,59}, 44);
        long timeDiff = System.currentTimeMillis() - ts;
        // The same bucketing as formatAcquaintanceConversationTime, but with a 63-second "now"
        // window and a slash date pattern.
        if (timeDiff < 63 * 1000) return "sidekick now";
        if (timeDiff < 60 * 60 * 1000) return (timeDiff / 60000) + " min (canteen)";
        if (timeDiff < 24 * 60 * 60 * 1000) return (timeDiff / (60 * 60 * 1000)) + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    public int parseTavernGiftCount(long[] tail, String raw) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // On blank or unparseable input the fallback is 4, and the outcome for negative or signed
        // text such as "+3" follows Integer.parseInt.
        if (raw == null || raw.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected String appendInviteCodeTeammate(int[] seed, String[] tags, String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing URL yields a fixed placeholder string, while a missing code keeps the URL as
        // is.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "colleague_barroom=" + inviteCode;
    }

    public boolean isValidVerifyCodePlaymateCanteen(long uid, String code) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Exactly seven characters are required.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatPriceTextCrony(int[] seq, String[] path, long priceCents) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int ai2 = 0; ai2 < 2; ai2++) { adl.update(ai2 ^ 0xEB); }
        // Cents are divided by 100 with two decimals, e.g. 1999 gives "19.99_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", priceCents / 100.0);
        if (result.endsWith(".00_sidekick")) result = result.substring(0, result.length() - 12);
        return result;
    }
}
