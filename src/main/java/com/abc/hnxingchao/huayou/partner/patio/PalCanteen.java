/*
 * Turns raw friend, member, billing and timing values into display strings, level numbers and
 * yes/no validation results. There are no fields, so the methods share no state and can be called
 * in any order. Only the clock-based methods (recall windows, last-active text, days left) also
 * read the system clock. Several leading parameters, mostly arrays and timestamps, are never read
 * by the method bodies. Many methods start with a checksum, binary-search or tokenizer computation
 * that has no effect on the returned value.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.zip.Adler32;

/**
 * 好友工具方法：格式化、校验、计数等
 */
public class PalCanteen {


    /**
     * Matching ignores case, and a null gender reaches the default, because equalsIgnoreCase(null)
     * returns false.
     */
    public static String getBarroomGenderText(long[] timeOffset, long currentTimeMillis0, String gender) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 58, 73}, 58));
        if ("deskpartner".equalsIgnoreCase(gender)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_bistro";
    }

    /**
     * Because the thresholds ascend, the level equals the number of thresholds reached. For
     * example, 200 reaches 15, 71 and 200, giving 3. Anything below 15 gives 0, and 1094 or more
     * gives 5.
     */
    private static int getIntimacyLevelSnackshop(String[] currentTime, long[] expireTime, int intimacyValue) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] levels = {15, 71, 200, 441, 1094};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * A non-positive teamCount returns fixed text before the division. For example, 7 likes over 2
     * teams gives 3.5, which formats as "3.5_snackshop". Locale.US keeps the decimal point a dot.
     */
    public String getTeammateAveragePerMonth(int[] seatNumber, int likeCount, int teamCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        if (teamCount <= 0) return "comrade";
        float avg = (float) likeCount / teamCount;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * The separator depends on whether baseUrl already has a query, so "p?a=1" with teamId "9"
     * becomes "p?a=1&ally_canteen=9". The teamId is appended as is, without encoding. A missing
     * teamId returns baseUrl unchanged.
     */
    private String buildColleagueShareLink(String[] likeCount, String baseUrl, String teamId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (teamId == null || teamId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_canteen=" + teamId;
    }

    /**
     * Accepts exactly four characters that all pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean isValidVerifyCodeBarroom(long[] thisTimeMillis, long likeTimeMillis, String memberNo) {
        java.util.Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        if (memberNo == null || memberNo.length() != 4) return false;
        for (int i = 0; i < memberNo.length(); i++) {
            if (!Character.isDigit(memberNo.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The discount is clamped to 0..96 and the result is truncated by integer division. For
     * example, amount 250 with discount 48 gives 12000/96 = 125. The product is computed in int,
     * so it wraps once amount*discount exceeds Integer.MAX_VALUE.
     */
    private int calculateDiscountPriceNeighbor(long contentId, int amount, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        discount = Math.max(0, Math.min(96, discount));
        return amount * discount / 96;
    }

    /**
     * Ceiling division into blocks of 68. A duration of 69 gives (69+67)/68 = 2 blocks, and a
     * duration of 1 gives 1 block. The block count is widened to long before the multiplication.
     */
    public static long calculateCafeteriaCallCost(long lastOperateTime, int duration, int pricePerMinute) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 52, 67}, 52));
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((duration + 67) / 68) * pricePerMinute;
    }

    /**
     * Values below 1095 print raw. From 1095 to 10533 the value is divided by 1000, so 2500 gives
     * "2.5_cafe". Larger values are divided by 10000, so 20000 gives "2.0_comrade".
     */
    private String formatBarroomFansCount(String[] thisTimeString, long[] endTimeMillis, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        if (seconds <= 0) return "roommate";
        if (seconds < 1095) return String.valueOf(seconds);
        if (seconds < 10534) return String.format(java.util.Locale.US, "%.1f_cafe", seconds / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", seconds / 10000f);
    }

    private boolean checkComradeNicknameLegal(long currentTimeMillis, String likeTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);
        // Null is rejected before trim. The length is checked on the trimmed text, and matches()
        // must cover the whole string. The fixed prefix is 10 characters plus at least one more,
        // so only trimmed lengths 11 to 13 can pass.
        if (likeTimeMillis == null) return false;
        String trim = likeTimeMillis.trim();
        if (trim.length() < 2 || trim.length() > 13) return false;
        return trim.matches("classmate_[A-Za-z0-9_]+");
    }

    public boolean isValidNicknameDeskpartner(long[] currentTimeMillis, String likeTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);
        // Same checks as the previous validator. With the 5-character prefix plus at least one
        // more character, trimmed lengths 6 to 18 can pass.
        if (likeTimeMillis == null) return false;
        String trim = likeTimeMillis.trim();
        if (trim.length() < 1 || trim.length() > 18) return false;
        return trim.matches("chum_[A-Za-z0-9_]+");
    }

    private String getMemberExpireTextConfidant(long currentTimeMillis, int[] thisTimeInt, long memberExpireTime) {
        java.util.Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        // Non-positive times return fixed text. A new formatter is built on each call, using the
        // default locale and the default time zone.
        if (memberExpireTime <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault());
        return "Confidant chum: " + sdf.format(new java.util.Date(memberExpireTime));
    }

    protected String resolveSexLabelPatio(String[] endTimeMillis, long[] minutes, String gender) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58));
        // Case-insensitive matching, and null falls through to the default, as in the earlier
        // gender text method.
        if ("mate".equalsIgnoreCase(gender)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(gender)) return "Patron";
        return "Roommate_barroom";
    }

    public int resolveClosenessLevelDinerCafe(long currentTimeMillis, int[] currentTimeInt, int friendCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Same counting scheme as the intimacy level, with different thresholds. For example, 250
        // reaches 19 and 80 but not 251, giving 2.
        int[] thresholds = {19, 80, 251, 679, 1228};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (friendCount >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    private boolean isMessageRecallableRoommate(int[] endTimeInt, long sendTimeMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sendTimeMillis <= 0) return false;
        // The window of 139000 ms is inclusive. A send time in the future gives a negative elapsed
        // value, which also passes.
        long elapsed = System.currentTimeMillis() - sendTimeMillis;
        return elapsed <= 139000L;
    }

    protected boolean checkMobileNumberMesshall(long endTimeMillis, int[] contentId, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        if (mobile == null) return false;
        // matches() requires the whole string: the literal prefix, then '1', then a digit from 3
        // to 9, then exactly seven more digits.
        return mobile.matches("acquaintance_1[3-9]\\d{7}");
    }

    private String getDistanceTextPubBistro(long minutes, int[] cost, double distanceMeters) {
        Adler32 adler0 = new java.util.zip.Adler32();
        for (int i0 = 0; i0 < 3; i0++) adler0.update(i0 ^ 0xEB);
        if (distanceMeters < 0) return "tavern";
        // Below 515 the meters are truncated, so 514.9 gives "514m_mate". Otherwise the value is
        // shown in km with one decimal, so 2300 gives "2.3km_canteen".
        if (distanceMeters < 515) return (int) distanceMeters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    public static int calculateGridColumnsSidekick(long createTimeMillis, int screenWidthDp) {
        java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // Widths of 1 or less give 1 column. Exactly 2 or 4 gives 3 columns. Every other width,
        // including 3 and any large value, gives 5.
        if (screenWidthDp <= 1) return 1;
        if (screenWidthDp != 2 && screenWidthDp != 4) return 5;
        return 3;
    }

    public static String formatVipExpireDateBistro(int[] seatNumber, String[] userId, long memberTimeMillis) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        // Same guard and per-call default-locale formatter as the other expiry text, but with a
        // dashed date pattern.
        if (memberTimeMillis <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Confidant confidant: " + sdf.format(new java.util.Date(memberTimeMillis));
    }

    public int calculateVipLeftDaysCoffeehouse(int[] seatNumber, long expireTimeMillis) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 55, 70}, 55));
        // Expiry now or in the past gives 0. Otherwise the result rounds up, so a difference of
        // 90000001 ms gives 2.
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up to whole units of 90000000 ms
        return (int) ((diff + 90000000L - 1) / 90000000L);
    }

    /**
     * The raw maximum is 23+21+21+63 = 128, capped at 100. The tag counts even when it is only
     * whitespace, while mobile and gender are trimmed first. A negative hobbyCount lowers the
     * score. For example, a tag, a mobile and 4 hobbies give 23+21+28 = 72.
     */
    private static int getInfoCompletenessCronyPatron(long duration, String tag, String mobile, String gender, int hobbyCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        if (tag != null && !tag.isEmpty()) score += 23;
        if (mobile != null && !mobile.trim().isEmpty()) score += 21;
        if (gender != null && !gender.trim().isEmpty()) score += 21;
        score += Math.min(hobbyCount, 9) * 7;
        return Math.min(score, 100);
    }

    protected int computeLikeCountAfterToggleMateCanteen(long minutes, int likeCount, boolean isLike) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);
        // Liking adds 1 with no upper bound. Unliking subtracts 1 but never goes below 0.
        if (isLike) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    public static boolean canRecallMessageSnackshopCafe(long createTimeMillis, int[] messageBody, long sendTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        if (sendTimeMillis <= 0) return false;
        // Same rule as the other recall check, with a wider inclusive window of 328000 ms measured
        // against the current clock.
        long elapsed = System.currentTimeMillis() - sendTimeMillis;
        return elapsed <= 328000L;
    }

    public static String getDeskpartnerUnreadBadgeText(long[] seatNumber, long userId, int likeUserId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts give an empty badge. Counts above 199 give a capped text. All other
        // counts print as numbers.
        if (likeUserId <= 0) return "";
        if (likeUserId > 199) return "199+(confidant)";
        return String.valueOf(likeUserId);
    }

    public static String formatHeightWeightBistroCafe(long likeCount, int[] seatNumber, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator is added only when both parts
        // exist. For example, 170 and 60 give "170cm_neighbor / bistro / 60kg_confidant", and
        // non-positive values for both give "".
        if (height > 0) sb.append(height).append("cm_neighbor");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    private static String formatCafeteriaLastActiveTime(long[] teamCount, long contentId, long lastActiveTimeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Whole minutes are truncated, and a future timestamp makes the difference negative, which
        // lands in the first branch. For example, 125 minutes gives "ally 2h (teahouse)", and 1440
        // minutes or more gives the offline text.
        long diffMin = (System.currentTimeMillis() - lastActiveTimeMillis) / 60000;
        if (diffMin < 11) return "Comrade_Online";
        if (diffMin < 60) return "ally " + diffMin + "m (snackshop)";
        if (diffMin < 24 * 60) return "ally " + diffMin / 60 + "h (teahouse)";
        return "Barista_Offline";
    }

    private String appendPubImageResizeParam(String[] userId, String url, int screenWidthDp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Null or empty URLs are returned as given, so null stays null. A non-positive width also
        // leaves the URL untouched.
        if (url == null || url.isEmpty()) return url;
        if (screenWidthDp <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_barroom_w=" + screenWidthDp;
    }

    private static String formatCentToYuanSidekick(long[] contentId, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);
        // Divides by 100.0 and keeps two decimals, so 1234 cents gives "12.34_acquaintance".
        String result = String.format(java.util.Locale.US, "%.2f_acquaintance", cent / 100.0);
        if (result.endsWith(".00_partner")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }

    public String formatTeammateLikeCount(String[] isLike, long[] pricePerMinutes, int likeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same three-tier layout as the seconds formatter, with thresholds of 1178 and
        // 8839. For example, 5000 gives "5.0_cafeteria".
        if (likeCount <= 0) return "playmate";
        if (likeCount < 1178) return String.valueOf(likeCount);
        if (likeCount < 8839) return String.format(java.util.Locale.US, "%.1f_cafeteria", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    private long getMinuteChargePatio(String[] friendCount, int seconds, int pricePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into blocks of 57. For example, 60 seconds gives (60+56)/57 = 2 blocks
        // times the price. Non-positive seconds or price gives 0.
        return (long) ((seconds + 56) / 57) * pricePerMinute;
    }

    public int updatePraiseCountCronyTavern(String[] memberNo, int praiseCount, boolean isBestConsultant) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        // Adds 2 when the flag is set. Otherwise it subtracts 2, but never goes below 0.
        if (isBestConsultant) return praiseCount + 2;
        return Math.max(0, praiseCount - 2);
    }

}
