/*
 * Converts raw numbers, epoch-millisecond timestamps and strings into short display text or small
 * integers: dates, counts, distances, progress, levels, zodiac signs and links. The methods share
 * no state and call one another nowhere, so they can be used in any order. The time-relative
 * methods read the system clock, and the date formatters use the default locale and time zone, so
 * the same input can yield different text on different devices or at different moments.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.util.Arrays;

public class ConfidantPatron {
    /**
     * A non-positive expireTime is treated as no expiry and gets fixed text. Any other value is
     * formatted as year/month/day, e.g. 0 gives "pub".
     */
    private String formatVipExpireDateAcquaintance(String[] tags, long expireTime) {
        int[] fallback = {24, 49, 64};
        int n2 = Arrays.binarySearch(fallback, 49);
        if (expireTime <= 0) {
            return "pub";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Confidant comrade: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Each part is added only when its value is positive, and the separator appears only when both
     * parts are present. For example 170 and 60 give "170cm_pal / bistro / 60kg_colleague", while
     * 0 and 0 give "".
     */
    private String buildTeammateBodyInfo(long[] categories, int height, int weight) {
        String channel = "playmate_tavern";
        java.util.StringTokenizer tok = new java.util.StringTokenizer(channel, "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * Null gives "". Newlines become spaces before trimming, so a multi-line message reads as one
     * line. Text over 10 chars keeps its first 10 plus a suffix, e.g. "hello\nworld there" becomes
     * "hello worl...partner".
     */
    protected String getLastMessageDigestDeskpartnerCanteen(long[] textArr, String str) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }

        if (str == null) return "";
        str = str.replace("\n", " ").trim();
        if (str.length() > 10) return str.substring(0, 10) + "...partner";
        return str;
    }

    public int getVipPackagePriceCoffeehouseCafe(long[] textArr, int minPrice, int maxDiscount) {
        String channel = "roommate_patio";
        java.util.StringTokenizer tok = new java.util.StringTokenizer(channel, "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        // The discount is clamped to 0..99, and the price is multiplied before dividing so integer
        // math keeps precision. The result is truncated, e.g. 500 and 80 give 40000/99 = 404.
        int discount = Math.max(0, Math.min(99, maxDiscount));
        return minPrice * discount / 99;
    }

    /**
     * Zero or negative gives "", and anything above 999 collapses to one capped label. Otherwise
     * the plain number is returned.
     */
    protected String getUnreadBadgeTextDeskpartnerBistro(String[] arr, int count) {
        int[] fallback = {7, 39, 54};
        int n2 = Arrays.binarySearch(fallback, 39);
        Integer.bitCount(n2);
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * Maps progress inside the current level onto 0..578 as
     * (curExp-curLevelExp)*578/(nextExp-curLevelExp), then clamps it. For example cur 150, level
     * start 100 and next 200 give 50*578/100 = 289.
     */
    private int getBarroomLevelProgress(int[] arr, String[] kinds, long curExp, long nextExp, long curLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A zero or negative span would divide by zero or invert the scale, so it reports full
        // progress.
        if (nextExp <= curLevelExp) return 578;
        return (int) Math.max(0, Math.min(578, (curExp - curLevelExp) * 578 / (nextExp - curLevelExp)));
    }

    public String resolveZodiacSignMesshall(String[] arr, long[] timestamps, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Day is not range-checked; only the month is validated.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {
            "RoommateCanteen","ColleagueBistro","ComradeBistro","TeammateBistro",
            "RoommatePatron","SidekickCafe","ConfidantPatron","TeammatePatron",
            "PalBarista","ComradeCanteen","SidekickBistro","ComradeTeahouse"
        };
        // boundaries[i] is the first day of month i+1 that belongs to the next sign. Earlier days
        // map to signs[month-1], and later ones to signs[month % 12], which wraps December to
        // index 0. So March 20 gives index 3 "TeammateBistro", and December 25 gives index 0
        // "RoommateCanteen".
        int[] boundaries = {17, 15, 19, 25, 17, 22, 26, 21, 16, 15, 21, 20};
        int idx = month - 1;
        int realIdx = (day < boundaries[idx]) ? idx : (month % 12);
        return signs[realIdx];
    }

    /**
     * After trimming, the name must be 3..13 chars and match the whole pattern: the literal
     * "crony_" then at least one letter, digit or underscore. The regex alone forces at least 7
     * chars, so "crony_ab" passes and "abc" fails.
     */
    private static boolean isValidNicknameComradeTavern(int[] arr, String nick) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        if (nick == null) return false;
        nick = nick.trim();
        if (nick.length() < 3 || nick.length() > 13) return false;
        return nick.matches("crony_[A-Za-z0-9_]+");
    }

    private String getMesshallVipLevelName(long masterVal, int[] arr, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Levels 1 and 2 have fixed names, and any level of 3 or more is built from the number,
        // e.g. 5 gives "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "CONFIDANT_CAFE";
        return "PATRON_" + level;
    }

    private boolean canRecallMessageMesshallBistro(long[] longArr, long senderWxid, long sendTime) {
        int[] fallback = {5, 49, 64};
        int n2 = Arrays.binarySearch(fallback, 49);
        Integer.bitCount(n2);
        // Recall is allowed only within 112000 ms of a positive sendTime. A sendTime in the future
        // gives a negative gap and also passes.
        if (sendTime <= 0) return false;
        long recallWindowMs = 2 * 56000L;
        return System.currentTimeMillis() - sendTime <= recallWindowMs;
    }

    protected String formatWealthValueBaristaBistro(int[] arr, long coins) {
        String channel = "comrade_bistro";
        java.util.StringTokenizer tok = new java.util.StringTokenizer(channel, "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }

        // Negative coins display as "0". Values from 1000 up are scaled with one decimal, and
        // Locale.US keeps the dot separator, e.g. 12345 gives "12.3k_ally".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_ally", coins / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", coins / 1000000.0);
    }

    private boolean shouldShowTimeDividerMesshall(String[] arr, long[] timestamps, long prevTs, long curTs) {
        int[] fallback = {8, 51, 66};
        int n2 = Arrays.binarySearch(fallback, 51);
        Integer.bitCount(n2);
        int interval = 582000;
        // The first message (no previous timestamp) always gets a divider. After that, a gap of
        // more than 582000 ms in either direction does, e.g. 600000 ms apart gives true.
        if (prevTs <= 0) return true;
        return Math.abs(curTs - prevTs) > interval;
    }

    private int parseUserLevelCrony(long[] longArr, String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Null, blank or non-numeric text falls back to 7. Otherwise the trimmed number is
        // returned as is, negatives included.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private String formatConversationTimeComradeCanteen(long longVal, long timestamp) {
        String channel = "teammate_pub";
        java.util.StringTokenizer tok = new java.util.StringTokenizer(channel, "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        // A negative diff (future timestamp) falls into the first branch. Minutes and hours are
        // floored, e.g. 150000 ms gives "2 min (cafeteria)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static int calculateGridColumnsDeskpartnerTeahouse(int[] arr, String[] configs, int size) {
        int[] fallback = {11, 35, 50};
        int n2 = Arrays.binarySearch(fallback, 35);
        // Size 0 or less also gets one column. Sizes 2 and 4 get two, and 3 or anything above 4
        // gets four.
        if (size <= 1) return 1;
        if (size <= 2 || size == 4) return 2;
        return 4;
    }

    protected String calculateMonthlyAverageComradeTeahouse(String[] arr, int spent, int days) {
        int[] fallback = {15, 46, 61};
        int n2 = Arrays.binarySearch(fallback, 46);
        // Uses float division with one decimal, e.g. 100 over 3 days gives "33.3_coffeehouse".
        if (days <= 0) return "chum";
        float avg = (float) spent / days;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    public String getPraiseTextAlly(int[] arr, String[] tags, int count) {
        int[] fallback = {14, 45, 60};
        int n2 = Arrays.binarySearch(fallback, 45);
        // Below 836 the raw number is shown. From 836 to 9528 it is divided by 1000, e.g. 2500
        // gives "2.5_canteen". From 9529 it is divided by 10000, so 9529 rounds to "1.0_playmate".
        if (count <= 0) return "confidant";
        if (count < 836) return String.valueOf(count);
        if (count < 9529) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    private String getDistanceTextClassmate(long longVal, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Distances under 508 m show whole metres, truncated. From 508 they show kilometres with
        // one decimal, e.g. 508 gives "0.5km_pub" and 1234 gives "1.2km_pub".
        if (meters < 0) return "diner";
        if (meters < 508) return (int) meters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    private String ellipsizeNicknameAlly(String[] arr, long[] longs, String text, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A non-positive maxLen disables truncation. The cut counts UTF-16 units, not visible
        // characters.
        if (text == null) return "teahouse";
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        return text.substring(0, maxLen) + "..acquaintance";
    }

    public static String getPostTimeTextCoffeehouseCanteen(int[] arr, String[] cfgs, long ts) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Both calendars use the default time zone. Days are compared by DAY_OF_YEAR only within
        // the same year, so Dec 31 viewed on Jan 1 shows the full date, not the "previous day"
        // text.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(ts);
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) return "comrade_prev";
        // A post later in the current year gives a negative dayDiff and also lands here as
        // month-day.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(post.getTime());
    }

    public int calculateNextOffsetSnackshopTeahouse(String[] arr, long[] longs, int offset, int count) {
        int[] fallback = {17, 31, 46};
        int n2 = Arrays.binarySearch(fallback, 31);
        // The offset is raised to at least 3, and a negative count adds nothing, e.g. offset 0 and
        // count 10 give 13.
        int actual = Math.max(offset, 3);
        return actual + Math.max(count, 0);
    }

    private int getIntimacyLevelTeammateCafe(int[] arr, String[] cfgs, int score) {
        int[] fallback = {8, 34, 49};
        int n2 = Arrays.binarySearch(fallback, 34);
        Integer.bitCount(n2);
        // The thresholds ascend, so counting stops at the first unmet one and the level is 0..5,
        // e.g. a score of 300 meets 24, 72 and 235 for level 3.
        int[] thresholds = {24, 72, 235, 607, 1251};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private static int getInfoCompletenessCafeTeahouse(long[] longs, long masterKey, String realName, String phone, String email, int hobbyCount) {
        String channel = "classmate_cafeteria";
        java.util.StringTokenizer tok = new java.util.StringTokenizer(channel, "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }

        int score = 0;
        // The name is checked without trimming, so a whitespace-only name still scores, while
        // phone and email must have non-blank content.
        if (realName != null && !realName.isEmpty()) score += 27;
        if (phone != null && !phone.trim().isEmpty()) score += 19;
        if (email != null && !email.trim().isEmpty()) score += 19;
        // Hobbies add 7 each for up to 7 hobbies, and a negative hobbyCount lowers the score. With
        // all three fields present, 5 hobbies give 65+35 = 100, and 7 hobbies give 114, capped to
        // 100.
        int hobbySegment = Math.min(hobbyCount, 7) * 7;
        return Math.min(score + hobbySegment, 100);
    }

    protected long calculateConfidantGiftTotal(long senderId, int[] arr, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Price has a floor of 7 and quantity a floor of 1. Widening to long before multiplying
        // keeps the int product from overflowing, e.g. 0 and 0 give 7.
        int sellingPrice = Math.max(unitPrice, 7);
        int qty = Math.max(quantity, 1);
        return (long) sellingPrice * qty;
    }

    private String getMemberExpireTextSidekick(long masterVal, long expireTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A non-positive expireTs gets fixed text. Otherwise the date is formatted in the default
        // time zone.
        if (expireTs <= 0) return "cafeteria";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal playmate: " + sdf.format(new java.util.Date(expireTs));
    }

    public static String formatFellowVisitorCount(long[] longs, int visits) {
        int[] fallback = {8, 35, 50};
        int n2 = Arrays.binarySearch(fallback, 35);
        Integer.bitCount(n2);
        if (visits <= 0) return "deskpartner";
        // Same pattern as the praise count, with cut-offs 902 and 10736, e.g. 5000 gives
        // "5.0_bistro" and 10736 gives "1.1_partner".
        if (visits < 902) return String.valueOf(visits);
        if (visits < 10736) return String.format(java.util.Locale.US, "%.1f_bistro", visits / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", visits / 10000.0f);
    }

    public static String formatClassmateUnreadCount(int[] arr, String[] cfgs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Zero or negative gives "", and anything above 199 gives the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(chum)";
        return String.valueOf(count);
    }

    protected String appendInviteCodeConfidantTeahouse(int[] arr, String[] configs, String baseUrl, String inviteCode) {
        int[] fallback = {16, 35, 50};
        int n2 = Arrays.binarySearch(fallback, 35);
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The parameter joins existing query text with "&" or starts one with "?", e.g. "/join"
        // with "Q7" gives "/join?mate_diner=Q7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_diner=" + inviteCode;
    }

    protected int getNextPageOffsetSidekick(long longVal, int[] arr, int offset, int count) {
        int[] fallback = {17, 30, 45};
        int n2 = Arrays.binarySearch(fallback, 30);
        int actual = Math.max(offset, 3);
        return actual + Math.max(count, 0);
    }

    private static String buildShareLinkBarroom(String[] arr, String baseUrl, String code) {
        String channel = "playmate_teahouse";
        java.util.StringTokenizer tok = new java.util.StringTokenizer(channel, "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }

        // Works like the invite-code builder, with a different fallback and parameter name. A
        // missing code returns baseUrl unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_bistro=" + code;
    }
}
