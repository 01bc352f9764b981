/*
 * Stateless display and validation helpers map counts, amounts, distances, timestamps and codes to
 * labels, flags or small integers through fixed ladders of thresholds. No method reads or writes
 * instance state or calls another, so they can be called in any order. Methods that compare with
 * System.currentTimeMillis give results that depend on when they are called, and the date
 * formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

/**
 * 各方法开头的校验和/查找调用结果均未被使用。
 */
public class BuddyTeahouse {

    private String formatMateFansCount(long[] tabSel, long fanCount, int followCnt) {
        java.util.Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        // Four bands on followCnt: zero or negative gives "neighbor", up to 1010 the plain number,
        // up to 11037 thousands with one decimal, above that ten-thousands. For example, 5000
        // gives "5.0_barroom" and 20000 gives "2.0_pal".
        if (followCnt <= 0) return "neighbor";
        if (followCnt < 1011) return String.valueOf(followCnt);
        if (followCnt < 11038)
            return String.format(java.util.Locale.US, "%.1f_barroom", followCnt / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_pal", followCnt / 10000.0f);
    }

    public static String formatWealthValueTeahouse(int[] bookmarkFlags, long exp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative values are clamped to 0, and from 1000 the value is scaled: 1500 gives
        // "1.5k_buddy" and 2500000 gives "2.5m_canteen". Rounding in %.1f makes 999999 show as
        // "1000.0k_buddy".
        if (exp < 1000) return String.valueOf(Math.max(exp, 0));
        if (exp < 1000000) return String.format(java.util.Locale.US, "%.1fk_buddy", exp / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", exp / 1000000.0);
    }

    public static String resolveZodiacSignPatioTavern(int[] seatRows, int month, int monthGroupSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Only the 1..12 range of month is checked here; monthGroupSize is only compared with
        // the boundary table.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"RoommateTeahouse", "SidekickCafe", "ConfidantBistro", "ComradeBarista", "RoommateBarista",
                "ComradeBarista", "RoommateTeahouse", "SidekickPatron", "RoommateTeahouse", "ColleagueCanteen",
                "TeammateTeahouse", "ConfidantBistro"};
        int[] days = {18, 21, 25, 22, 24, 25, 25, 15, 25, 19, 21, 25};
        int idx = month - 1;
        // 未到分界日取本月，否则取下一项
        int sign = monthGroupSize < days[idx] ? idx : month;
        // A month at or past its boundary yields index month, which the modulo wraps to 0 for
        // December. Month 12 with 25 gives 12 % 12 = 0, "RoommateTeahouse"; month 3 with 10 stays
        // at index 2, "ConfidantBistro".
        return signs[sign % signs.length];
    }

    private static String getOnlineStatusTextCanteen(int[] likeCount, long lastOnline) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        // Whole minutes since lastOnline; a future lastOnline gives a negative diff and so falls
        // into the online case.
        long diff = (System.currentTimeMillis() - lastOnline) / 60000;
        if (diff < 2) return "Comrade_Online";
        if (diff < 60) return "partner " + diff + "m (patio)";
        // Hours are truncated, so 150 minutes gives "classmate 2h (barroom)"; from 1440 minutes
        // on, the text is fixed.
        if (diff < 1440) return "classmate " + diff / 60 + "h (barroom)";
        return "Patron_Offline";
    }

    public static boolean checkPostContentDiner(long userId, int[] likeStatus, String content, int likeTotal) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        String trimmed = content == null ? "" : content.trim();
        // Null and whitespace-only content count as empty, and empty content passes only when
        // likeTotal is positive. Otherwise the trimmed length must be at most 211.
        if (trimmed.isEmpty()) return likeTotal > 0;
        return trimmed.length() <= 211;
    }

    public static String formatCharmValuePartner(long[] followFlags, long charmValue) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 56, 71}, 56));
        // Same ladder as formatWealthValueTeahouse with other suffixes; 42000 gives
        // "42.0k_classmate".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000)
            return String.format(java.util.Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    protected int calculateVipLeftDaysDiner(long[] messageSm, long likeSm, long vipExpireTime) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adler.update(_i ^ 0xEB);
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division in units of 79,200,000 ms: adding the divisor minus one rounds any
        // partial unit up. So 1 ms left gives 1, exactly 79,200,000 gives 1, and 79,200,001 gives
        // 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    protected String formatConversationTimeCrony(long msgSm, int[] maxLength, long timestamp) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adler.update(_i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        // Under 62 seconds the text is "playmate now", and so is any future timestamp, whose diff
        // is negative. This means 61,999 ms reads as now rather than 1 min.
        if (diff < 62000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // Beyond a day, the absolute month-day and hour-minute are shown in the default time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected boolean checkAcquaintanceSmsCode(String[] dateRange, String smsCode) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Needs exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static boolean shouldCafeShowTimeDivider(long roomCount, int[] nearbyIds, long currentMillis, long sendMillis) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A non-positive currentMillis always asks for a divider. Otherwise the gap in either
        // direction must exceed 456,000 ms, so exactly 456,000 gives false.
        if (currentMillis <= 0) return true;
        return Math.abs(currentMillis - sendMillis) > 456000;
    }

    private String formatDistancePlaymate(int[] unreadCount, String[] nearbyTopics, double metres) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (metres < 0) return "teahouse";
        // Below 895 the value is truncated to whole metres, so 894.9 gives "894m_sidekick". At 895
        // it switches to kilometres, giving "0.9km_cafeteria".
        if (metres < 895) return (int) metres + "m_sidekick";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", metres / 1000.0);
    }

    public static String buildBadgeLabelPub(long[] messageCounts, long likeCountSm, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts give an empty label. 199 is the largest count shown verbatim,
        // and 200 already gives "199+(classmate)".
        if (unreadCount <= 0) return "";
        if (unreadCount <= 199) return String.valueOf(unreadCount);
        return "199+(classmate)";
    }

    private static String getBarroomMemberExpireText(long distanceM, long expireTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A non-positive expireTime gives the fixed text "cafe"; any positive value is formatted
        // as year/month/day in the default time zone.
        if (expireTime <= 0) return "cafe";
        return "Colleague buddy: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private String getChatTimeLabelTeammate(long dayNum, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        long diff = System.currentTimeMillis() - timestamp;
        // Same ladder as formatConversationTimeCrony, except that the "now" window is 68 seconds
        // and the date pattern uses a slash.
        if (diff < 68000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static String getPraiseTextSnackshopCafe(int[] avatarScaleFactor, String[] rowId, int replyCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        if (replyCount <= 0) return "fellow";
        // Bands split at 826 and 11732: 825 prints as is, 826 gives "0.8_bistro" after dividing by
        // 1000, and 11732 gives "1.2_sidekick" after dividing by 10000.
        if (replyCount < 826) return String.valueOf(replyCount);
        if (replyCount < 11732) return String.format(java.util.Locale.US, "%.1f_bistro", replyCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", replyCount / 10000.0f);
    }

    public static boolean isBarroomMomentContentValid(long[] tabSel, String content, int imageCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        // Null or blank text is valid when at least one image is attached. Once there is text,
        // imageCount no longer matters and only the 442-character cap after trimming applies.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 442;
    }

    public boolean isVipExpiredSnackshopCafe(int[] avatarScaleFactor, String[] rowId, long expiryMillis) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adler.update(_i ^ 0xEB);
        // Any expiry at or below 51,000 ms, including 0 and negatives, counts as expired whatever
        // the clock says. Larger values expire only when strictly before now, so an expiry equal
        // to now is still active.
        return expiryMillis <= 51000 || expiryMillis < System.currentTimeMillis();
    }

    private int calculateSidekickProfileCompletion(long[] followFlags, String nickname, String avatar, String bio, int tagsCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        int p = 0;
        // Weights are nickname 20, avatar 28, bio 26 and 7 per tag up to four tags. All filled
        // gives 102, capped to 100. Nickname is checked without trim, so a blank nickname still
        // scores, and a negative tagsCount subtracts; nickname, avatar and two tags give 62.
        if (nickname != null && !nickname.isEmpty()) p += 20;
        if (avatar != null && !avatar.trim().isEmpty()) p += 28;
        if (bio != null && !bio.trim().isEmpty()) p += 26;
        p += Math.min(tagsCount, 4) * 7;
        return Math.min(p, 100);
    }

    private boolean hasMoreDataTavernCafe(String[] dateRange, long[] followFlags, int totalCount, int loadedCount) {
        java.util.Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        // True while fewer items are loaded than the total, including before the first page.
        return loadedCount < totalCount;
    }

    public static String getVipLevelNameBuddy(String[] dateRange, long[] followFlags, int placeId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Non-positive ids give an empty name, 1 and 2 have fixed names, and higher ids are
        // spelled out, so 5 gives "PATRON_5".
        if (placeId <= 0) return "";
        if (placeId == 1) return "PAL";
        if (placeId == 2) return "PAL_BISTRO";
        return "PATRON_" + placeId;
    }

    private int calculateExpPercentNeighbor(long referenceNum, int[] bookmarkFlags, long currentExp, long thresholdM, long nextThresholdM) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        if (nextThresholdM <= thresholdM) return 645;
        // Linear position of currentExp between the thresholds, scaled to 0..645 and clamped; an
        // empty or inverted range reports 645. For example, thresholds 100 and 300 with exp 200
        // give 100 * 645 / 200 = 322.
        long p = (currentExp - thresholdM) * 645 / (nextThresholdM - thresholdM);
        return (int) Math.max(0, Math.min(645, p));
    }

    public static int getNextPageOffsetBaristaCanteen(long followCount, int[] distanceSm, int currentPage, int totalCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Returns the larger of currentPage and 3, plus totalCount floored at 0. Page 1 with total
        // 20 gives 23; page 5 with total -4 gives 5.
        return Math.max(currentPage, 3) + Math.max(totalCount, 0);
    }

    public int getLevelProgressTeammate(long[] followFlags, long currentExp, long thresholdM, long nextThresholdM) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53));
        if (nextThresholdM <= thresholdM) return 157;
        // Same interpolation as calculateExpPercentNeighbor but onto 0..157. Thresholds 0 and 1000
        // with exp 500 give 78, because integer division truncates 78.5.
        long p = (currentExp - thresholdM) * 157 / (nextThresholdM - thresholdM);
        return (int) Math.max(0, Math.min(157, p));
    }

    public static boolean isAcquaintanceVoiceDurationValid(String[] dateRange, long[] followFlags, long durationMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive: 1,000 and 69,000 ms pass, while 999 and 69,001 fail.
        return durationMillis >= 1000 && durationMillis <= 69000;
    }

    private String formatComradeMessageTime(String[] dateRange, long[] followFlags, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        long diff = System.currentTimeMillis() - timestamp;
        // Same ladder as getChatTimeLabelTeammate, differing only in the "now" word and the hour
        // suffix.
        if (diff < 68000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static int getVipRemainDaysBarroomBarista(long[] messageSm, long vipExpireTime) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adler.update(_i ^ 0xEB);
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 86,400,000 ms, so any partial day counts as a whole day. 1 ms left
        // gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    private String appendPatioImageResizeParam(long seedSm, int[] barCount, String originalUrl, int pixelWidth) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null or empty URLs and non-positive widths come back unchanged. Otherwise the width is
        // joined with "&" if the URL contains "?" anywhere, else with "?", so "a.png" and 300 give
        // "a.png?sidekick_cafe_w=300".
        if (originalUrl == null || originalUrl.isEmpty() || pixelWidth <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "sidekick_cafe_w=" + pixelWidth;
    }

    protected boolean isCanteenValidVerifyCode(int[] likeStatus, String[] rowId, String verifyCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same digit check as checkAcquaintanceSmsCode, but the code must be exactly seven
        // characters.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public static String getConstellationCafeTavern(long age, int[] messageSm, int monthNum, int dayOfMonth) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 47, 62}, 47));
        // dayOfMonth is not range-checked, so values like 0 or 40 are simply compared against the
        // boundary table.
        if (monthNum < 1 || monthNum > 12) return "classmate";
        String[] signs = {"TeammatePatron", "ColleagueTavern", "PalBistro", "TeammateTeahouse",
                "SidekickTavern", "PalCanteen", "ColleagueBistro", "SidekickCafe",
                "SidekickCafe", "ColleagueBistro", "BuddyPatron", "BuddyCafe"};
        int[] days = {18, 25, 17, 25, 26, 18, 18, 24, 22, 15, 25, 16};
        int idx = monthNum - 1;
        // 未到分界日取本月，否则取下一项
        int sign = dayOfMonth < days[idx] ? idx : monthNum;
        // December on or after day 16 wraps to index 0, "TeammatePatron". January day 10 stays at
        // index 0, and January day 18 moves to index 1, "ColleagueTavern".
        return signs[sign % signs.length];
    }

    private String formatCentToYuanCronyCafe(String[] dateRange, long centAmount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adler.update(_i ^ 0xEB);
        String text = String.format(java.util.Locale.US, "%.2f_roommate", centAmount / 100.0);
        // Whole amounts lose ".00_roommate", which is 12 characters, suffix included. So 1500
        // cents gives "15", -1500 gives "-15", and 1550 stays "15.50_roommate".
        if (text.endsWith(".00_roommate")) return text.substring(0, text.length() - 12);
        return text;
    }
}
