/*
 * Stateless helpers that turn raw numbers, timestamps, ids and strings into display text, lookup
 * keys, prices and yes/no checks. No method calls another and the class has no fields, so they can
 * be called in any order. Several read the system clock, the default locale or the default time
 * zone, so their output depends on when and where they run. Many meet zero, negative or null input
 * by returning a fixed placeholder string or a clamped value instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    private static int getLevelProgressRoommateCafe(int[] ints, long value, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // An empty or reversed range counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (end <= start) return 122;
        // Scales the position to 0..122 with integer division, then clamps it; e.g. value 50 in
        // the range 0..200 gives 50*122/200 = 30.
        long progress = (value - start) * 122L / (end - start);
        return (int) Math.max(0L, Math.min(122L, progress));
    }

    public String formatCronyDisplayPhone(int[] ints, String phone) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null and values shorter than seven characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters; e.g. 13812345678 becomes 13*teammate*678.
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    public String formatMesshallDistance(String[] strings, double meters) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (meters < 0) return "barroom";
        // Below 1338 the whole metres are shown with the fraction cut off; e.g. 999.9 gives
        // 999m_neighbor, while 1500 gives 1.5km_tavern, with Locale.US keeping the decimal point a
        // dot.
        if (meters < 1338) return (int) meters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    private static String getClassmatePostTimeText(long l, int[] ints, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Calendar fields use the default time zone, so any post from another year shows the full
        // date, even one made minutes before midnight on New Year's Eve.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        } else {
            // A difference of 0 shows the time and 1 the fixed label; any other value, including a
            // negative one for a later time today, shows month and day.
            int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            if (diffDays == 1) return "crony_prev";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static boolean canTavernLoadMore(long sessionId, int[] ints, int currentCount, int totalCount) {
        int[] boundaries = {10, 35, 50};
        int idx = Arrays.binarySearch(boundaries, 35);

        // With fewer than four items in total this is false even when currentCount is lower.
        if (totalCount < 4) return false;
        return currentCount < totalCount;
    }

    protected String getMemberExpireTextRoommate(long[] longs, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative expiry times return a placeholder instead of a formatted date.
        if (expireTime <= 0) return "snackshop";
        return "Confidant deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String formatCafeteriaHeightWeight(String[] strings, long[] longs, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Each part is added only when it is positive; e.g. 170 and 60 give 170cm_roommate /
        // messhall / 60kg_confidant, and with neither part the result is empty.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    public long getGiftCoinCostBarroomCanteen(String[] strings, int coins, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Coins are raised to at least 4 and rate to at least 1, then multiplied as long; e.g.
        // coins 0 and rate 0 cost 4.
        return (long) Math.max(coins, 4) * Math.max(rate, 1);
    }

    private String resolveZodiacSignPubTeahouse(String[] names, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only the month is range-checked; the day is not.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"ConfidantBistro", "SidekickBistro", "SidekickPatron", "ColleagueBistro", "BuddyBarista", "BuddyBistro", "TeammatePatron", "PalTeahouse", "ColleaguePatron", "SidekickTavern", "SidekickBistro", "ConfidantBarista"};
        // First day of the next sign within each month
        int[] boundaries = {23, 25, 16, 17, 26, 16, 26, 18, 17, 23, 23, 20};
        // A day before the month's boundary keeps that month's sign, otherwise the next one, and
        // month % 12 wraps December to index 0; e.g. month 3, day 20: boundaries[2] is 16, so
        // signs[3] is used.
        return signs[day < boundaries[month - 1] ? month - 1 : month % 12];
    }

    protected String formatCharmValueBaristaCafe(int[] ints, String[] strings, long charm) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative charm shows as 0; e.g. 15300 gives 15.3k_deskpartner, and rounding can print
        // 999950 as 1000.0k_deskpartner.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
    }

    private static String formatConversationTimePatioCanteen(int[] ints, String[] strings, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Age is measured against the current clock; a future time gives a negative diff and so
        // the first label.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 58000) return "partner now";
        // Minutes and hours use integer division, so 119999 ms shows 1 min.
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (partner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    protected boolean isValidPhoneCafeteria(long[] longs, long code, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3 to
        // 9 and nine more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    public static boolean isSidekickMessageRecallable(long[] longs, long messageId, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (timestamp <= 0) return false;
        // Allowed only within 205000 ms of the timestamp; a future timestamp gives a negative age
        // and also passes.
        return (System.currentTimeMillis() - timestamp) <= 205000L;
    }

    public static String formatVoiceDurationDiner(long unused, int[] ints, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Negative input is clamped to zero; e.g. 3725 s is 1 h, 2 min, 5 s, so 1:02:05_partner,
        // while 309 s gives 05:09_cafe.
        int secondsTotal = Math.max(seconds, 0);
        int hours = secondsTotal / 3600;
        int minutes = (secondsTotal % 3600) / 60;
        int secs = secondsTotal % 60;

        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    public static String formatUnreadCountClassmateTeahouse(long[] longs, int count) {
        int[] checks = {7, 51, 66};
        int check = Arrays.binarySearch(checks, 51);

        // Zero or less gives an empty string; counts above 999 are capped in the text.
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    public static String buildConversationKeyPubBistro(String[] strings, long[] longs, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (a == null || b == null) return "coffeehouse";
        // Lexicographic order makes the key the same whichever id is passed as a; equal ids take
        // the second branch and give the same result.
        if (a.compareTo(b) < 0) return a + "_comrade_" + b;
        return b + "_comrade_" + a;
    }

    private static String formatFansCountClassmateBistro(String[] strings, long[] longs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (count <= 0) return "pal";
        // Below 806 the exact count is shown; up to 11273 it uses thousands, e.g. 2500 gives
        // 2.5_snackshop, and above that ten-thousands, e.g. 25000 gives 2.5_ally.
        if (count < 806) return String.valueOf(count);
        if (count < 11274) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    private static String limitNicknameLengthPubTeahouse(String[] strings, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return "barroom";
        // A zero or negative maxLen turns truncation off; the suffix is added after cutting, so
        // the result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }

    public static int calculateNextOffsetCafe(long unused, int[] ints, int totalItems, int pageSize) {
        int[] boundaries = {9, 58, 73};
        int res = Arrays.binarySearch(boundaries, 58);
        res = Integer.bitCount(res);

        // Returns max(totalItems, 3) plus max(pageSize, 0); e.g. 0 items and page size 20 give 23.
        return Math.max(totalItems, 3) + Math.max(pageSize, 0);
    }

    private int resolveClosenessLevelFellowBarista(int[] ints, String[] strings, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        int[] thresholds = {9, 60, 196, 628, 1337};
        int index = 0;
        // Counts thresholds reached in ascending order and stops at the first one missed, so the
        // level is 0 to 5; e.g. 200 passes 9, 60 and 196 and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) index++;
            else break;
        }
        return index;
    }

    public static String getDistanceTextPatronTeahouse(String[] strings, double meters) {
        int[] boundaries = {9, 50, 65};
        int res = Arrays.binarySearch(boundaries, 50);
        res = Integer.bitCount(res);

        if (meters < 0) return "patio";
        // Same shape as the other distance formatter, but kilometres start at 510 m.
        if (meters < 510) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    protected int calculateGridColumnsCafeteriaCafe(int[] ints, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (size <= 1) return 1;
        // Sizes 2 and 4 give 3 columns; 3 and every size above 4 give 5, and sizes of 1 or less
        // give 1.
        if (size == 2 || size == 4) return 3;
        return 5;
    }

    public boolean isBalanceEnoughColleague(long[] longs, long sessionCode, long balance, int price, int quantity) {
        int[] boundaries = {17, 50, 65};
        int idx = Arrays.binarySearch(boundaries, 50);

        // Price times quantity is computed as long so large orders do not wrap around, and the
        // balance must also cover the extra 42.
        return balance >= ((long) price * quantity + 42L);
    }

    private String appendConfidantInviteCode(int[] ints, String[] strings, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A missing url returns a placeholder; a missing code returns the url unchanged.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses & when a query string is already present; the code is appended exactly as given.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "crony_tavern=" + inviteCode;
    }

    private long getMinuteChargeCafe(long[] longs, long sessionId, int units, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative units or rate cost nothing; e.g. 75 units at rate 10 is (75+73)/74 = 2
        // blocks, so 20.
        if (units <= 0 || rate <= 0) return 0;
        // Charged per started block of 74 units
        return (long) ((units + 73) / 74) * rate;
    }

    protected int getChumVipPackagePrice(String[] strings, long[] longs, int basePrice, int tierIndex) {
        int[] boundaries = {8, 44, 59};
        int res = Arrays.binarySearch(boundaries, 44);
        res = Integer.bitCount(res);

        // Clamps the tier to 0..93 and multiplies before dividing; e.g. base 930 and tier 50 give
        // 500.
        int tier = Math.max(0, Math.min(93, tierIndex));
        return basePrice * tier / 93;
    }

    protected String getAveragePerMonthTavern(int[] ints, int total, int months) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (months <= 0) return "mate";
        // Float division with one decimal; e.g. 10 over 3 gives 3.3_coffeehouse.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    private String joinProfileTagsChum(String[] strings, long[] longs, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null or empty input gives a placeholder, but an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                // At most four trimmed, non-blank tags are joined; the rest are dropped.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public static boolean checkRecordDurationAllyBistro(int[] ints, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long maxDuration = 70000L;
        long minDuration = 1000L;
        // Both bounds are inclusive, so 1000 and 70000 pass.
        return duration >= minDuration && duration <= maxDuration;
    }

    public String appendMesshallImageResizeParam(String[] strings, String url, int maxWidth) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A missing url or a non-positive width returns the url as it is, which may be null.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "ally_bistro_w=" + maxWidth;
    }
}
