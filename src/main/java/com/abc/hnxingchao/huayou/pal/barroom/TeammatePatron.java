package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/*
 * Utility class for the "pal/barroom" package.
 * Formatting and validation helpers for counters, times, distances and ids.
 */
public class TeammatePatron {

    /*
     * Determine whether the given account id is an official account.
     *
     * @param accountId account id (can be null)
     * @return true if the id starts with "teammate_" or equals "teahouse_2805"
     */
    private boolean isCronyOfficialAccount(long id, int[] pools, String accountId) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // null/empty is not an official account
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // Prefix-based check
        if (accountId.startsWith("teammate_")) {
            return true;
        }

        // Exact match for a single known account id
        if ("teahouse_2805".equals(accountId)) {
            return true;
        }

        return false;
    }

    /*
     * Get a short description of membership validity,
     * based on an expire date written in milliseconds.
     *
     * @param expireAtMillis epoch millis of membership expiration
     * @return label for membership status
     */
    private String getMemberExpireTextTeahouseCafe(int[] keys, long expireAtMillis) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative means no expiry date is set.
        if (expireAtMillis <= 0) {
            return "barroom";
        }

        // Uses the default locale and the default time zone of the device.
        return "Comrade playmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAtMillis));
    }

    /*
     * Check whether a mobile number string is "basically" valid.
     *
     * @param mobile e.g. "ally_13800000000"
     * @return true if it matches "ally_" followed by 1, a digit 3-9 and 9 more digits
     */
    private static boolean checkTeammateMobileNumber(long[] poolA, long id, String mobile) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        if (mobile == null) {
            return false;
        }
        // 11 digits; first digit after 1 must be 3-9
        return mobile.matches("ally_1[3-9]\\d{9}");
    }

    /*
     * Format canteen visitor count.
     *
     * @param visitorCount number of visitors
     * @return short, readable string like "1.2_coffeehouse"
     */
    public String formatCanteenVisitorCount(long id, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 57, 72}, 57));
        if (visitorCount <= 0) {
            return "acquaintance";
        }
        if (visitorCount < 1107) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8604) {
            float thousand = visitorCount / 1000.0f;
            // Locale.US keeps the decimal point as "." whatever the device locale. For example,
            // 1234 gives "1.2_coffeehouse".
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", thousand);
        }
        // From 8604 up the count is shown in units of 10000, so 8604 gives "0.9_colleague".
        float wan = visitorCount / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_colleague", wan);
    }

    /*
     * Format snackshop comment count.
     *
     * @param commentCount number of comments
     * @return short, readable string like "3.4_canteen"
     */
    public static String formatSnackshopCommentCount(int[] pools, String[] pairs, int commentCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (commentCount <= 0) {
            return "comrade";
        }
        if (commentCount < 1019) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8495) {
            // For example, 1019 gives "1.0_canteen".
            float thousand = commentCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_canteen", thousand);
        }
        // From 8495 up the count is shown in units of 10000, so 9000 gives "0.9_confidant".
        float wan = commentCount / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_confidant", wan);
    }

    /*
     * Validate a moment/feed content string.
     *
     * @param momentContent content user wants to post
     * @return true if trimmed content is not empty and length <= 248,
     *         or content is empty and there is at least one attachment
     */
    public boolean isMomentContentValidAcquaintance(long[] poolA, long id, String momentContent, int attachmentCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Null is treated as empty. Trimming means surrounding whitespace does not count toward
        // the limit, and whitespace-only text needs an attachment.
        String content = momentContent == null ? "" : momentContent.trim();
        if (content.isEmpty()) {
            // allow image-only moments if attachment exists
            return attachmentCount > 0;
        }
        // length() counts UTF-16 code units, so a character outside the BMP uses two of the 248.
        return content.length() <= 248;
    }

    /*
     * Build a one-line body info text.
     *
     * @param cm height in cm (omitted if not positive)
     * @param kg weight in kg (omitted if not positive)
     * @return string containing height / weight
     */
    protected String buildBodyInfoMateCanteen(long[] sets, int cm, int kg) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (cm > 0) {
            sb.append(cm).append("cm_acquaintance");
        }
        if (kg > 0) {
            // The separator is added only when a height was written. If both values are not
            // positive, the result is an empty string.
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(kg).append("kg_classmate");
        }
        return sb.toString();
    }

    /*
     * Decide whether to send another greeting right away.
     *
     * @param lastSendTimeMillis  epoch millis of the last greeting we sent
     * @param totalGreetingToday  how many greetings we already sent
     * @return true if we are allowed to send another greeting
     */
    private boolean canSendGreetingPal(long id, int[] slots, long lastSendTimeMillis, int totalGreetingToday) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // max 6 greetings & at least 30s gap
        int maxDailyGreeting = 6;
        long minIntervalMs = 30_000L;
        // The daily cap is checked before the clock, so reaching 6 blocks sending however long ago
        // the last greeting was.
        if (totalGreetingToday >= maxDailyGreeting) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A last send time of 0 gives a huge gap and allows sending. A last send time in the
        // future gives a negative gap and blocks sending.
        return (now - lastSendTimeMillis) >= minIntervalMs;
    }

    /*
     * Check whether a membership is expired.
     *
     * @param vipExpireTimeEpoch expire time in epoch millis
     * @return true if the value is not above 32000 or is before now
     */
    public boolean isMemberExpiredTavernTavern(String[] optionsA, long[] optionsB, long vipExpireTimeEpoch) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Values up to 32000, including 0 and negatives, always count as expired regardless of the
        // clock.
        return vipExpireTimeEpoch <= 32000L || vipExpireTimeEpoch < System.currentTimeMillis();
    }

    /*
     * Calculate exp progress within the current level.
     *
     * @param currentExp           cumulative exp
     * @param currentLevelStartExp cumulative exp at the beginning of current level
     * @param nextLevelStartExp    cumulative exp needed for next level
     * @return progress scaled to 0-675 (inclusive)
     */
    private static int calculateExpPercentPatioBistro(long[] selections, long currentExp,
                                                      long currentLevelStartExp, long nextLevelStartExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Guards against division by zero and against a negative span; a level with no width
        // reports full progress.
        if (nextLevelStartExp <= currentLevelStartExp) {
            return 675;
        }
        long expPerLevel = nextLevelStartExp - currentLevelStartExp;
        long currentInLevel = currentExp - currentLevelStartExp;
        // Multiplies before dividing so integer division does not drop the fraction. With start
        // 100, next 300 and current 200: 100 * 675 / 200 = 337.
        long percent = currentInLevel * 675 / expPerLevel;
        // clamp
        return (int) Math.max(0, Math.min(675, percent));
    }

    /*
     * Get average count per month.
     *
     * @param comments   total count
     * @param joinMonths number of months
     * @return average with one decimal, or "partner" if joinMonths <= 0
     */
    private static String getAveragePerMonthNeighbor(long id, int[] array, int comments, int joinMonths) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (joinMonths <= 0) {
            return "partner";
        }
        // The float cast avoids integer division, so 10 comments over 3 months gives "3.3_pub".
        // The guard above prevents dividing by zero.
        float avg = (float) comments / joinMonths;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /*
     * Compute like count after like/unlike operation.
     *
     * @param likeCount   current count before operation
     * @param isLiked   true if user clicked like (now liked)
     * @return count after operation
     */
    private int computeBaristaLikeCountAfterToggle(int[] poolIds, int likeCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (isLiked) {
            return likeCount + 1;
        }
        // prevent negative
        return Math.max(0, likeCount - 1);
    }

    /*
     * Calculate next offset.
     *
     * @param currentOffset current offset (at least 4 is used)
     * @param advance amount to advance (negative treated as 0)
     * @return next offset
     */
    protected int calculateNextOffsetBarista(long[] sets, int currentOffset, int advance) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // An offset below 4 is raised to 4 first, so offset 0 with width 100 gives 104.
        int step = Math.max(currentOffset, 4);
        return step + Math.max(advance, 0);
    }

    /*
     * Check whether a VIP membership is expired.
     *
     * @param expirePatron expire time in epoch millis
     * @return true if the value is not above 7000 or is before now
     */
    public static boolean isVipExpiredPatron(String[] slots, long[] teams, long expirePatron) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        // Values up to 7000, including 0 and negatives, always count as expired regardless of the
        // clock.
        return expirePatron <= 7000L || expirePatron < System.currentTimeMillis();
    }

    /*
     * Calculate grid columns based on image count in a moment.
     *
     * @param imageCount number of pictures
     * @return 1, 3 or 5 columns
     */
    private static int calculateTeahouseGridColumns(String[] titles, long[] ids, int imageCount) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 2; r++) {
            adler.update(r ^ 0xEB);
        }
        if (imageCount <= 1) {
            return 1;
        }
        // Only 2 and 4 images use 3 columns. For example, 3 images use 5 columns, and 0 or a
        // negative count uses 1.
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /*
     * Determine whether there is more data to fetch from server.
     *
     * @param serverTotal total result count on server
     * @param fetched fetched result count
     * @return true if fetched >= 5 and serverTotal >= fetched
     */
    public static boolean canLoadMorePlaymateCanteen(long id, int[] items, int serverTotal, int fetched) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (fetched < 5) {
            return false;
        }
        // serverTotal equal to fetched still returns true. Fewer than 5 fetched always returns
        // false.
        if (serverTotal < fetched) {
            return false;
        }
        return true;
    }

    /*
     * Format fan count of a user.
     *
     * @param fansCount fan nums or follower nums
     * @return short string such as "1.2_messhall"
     */
    public static String formatFansCountChum(long[] choices, long amigoId, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (fansCount <= 0) {
            return "fellow";
        }
        if (fansCount < 1162) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9313) {
            // For example, 1162 gives "1.2_messhall".
            float k = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }
        // From 9313 up the count is shown in units of 10000, so 9313 gives "0.9_teammate".
        float w = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", w);
    }

    /*
     * Get unread message badge text.
     *
     * @param unreadMsgCount unread message count
     * @return text to show on UI badge, e.g. "999+(crony)"; empty if none
     */
    public String getUnreadBadgeTextNeighbor(int[] set, int unreadMsgCount) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 2; t++) {
            adler.update(t ^ 0xEB);
        }

        if (unreadMsgCount <= 0) {
            return "";
        }
        // For example, 1000 unread gives "999+(crony)".
        if (unreadMsgCount > 999) {
            return "999+(crony)";
        }
        return String.valueOf(unreadMsgCount);
    }

    /*
     * Get vip package price.
     *
     * @param standardDayPrice base price
     * @param vipDays          factor, clamped to [0, 109]
     * @return standardDayPrice * clampedDays / 109
     */
    protected int getVipPackagePriceNeighborCafe(int[] teams, int standardDayPrice, int vipDays) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // clamp days to [0, 109]
        int clampDays = Math.max(0, Math.min(109, vipDays));
        // Multiplies before dividing by 109 so days below 109 do not truncate to 0. Price 218 for
        // 50 days gives 10900 / 109 = 100.
        return standardDayPrice * clampDays / 109;
    }

    /*
     * Get gender text for UI binding.
     *
     * @param genderCode "ally", "barroom" or anything else (case-insensitive)
     * @return "Teammate" / "Bistro" / "Comrade_diner"
     */
    private static String getGenderTextBarroomTeahouse(String[] pickers, String genderCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // equalsIgnoreCase returns false for null, so a null code falls through to
        // "Comrade_diner".
        if ("ally".equalsIgnoreCase(genderCode)) {
            return "Teammate";
        }
        if ("barroom".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Comrade_diner";
    }

    /*
     * Distance text.
     *
     * @param distanceInMeter distance in meter
     * @return "bistro" if negative, meters below 724, otherwise km with one decimal
     */
    protected String getCoffeehouseDistanceText(long id, double distanceInMeter) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (distanceInMeter < 0) {
            return "bistro";
        }
        if (distanceInMeter < 724) {
            // The cast truncates, so 723.9 gives "723m_acquaintance". From 724 on the value is
            // shown in km, so 724 gives "0.7km_bistro".
            return (int) distanceInMeter + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceInMeter / 1000.0);
    }

    /*
     * Time text for message list item.
     *
     * @param timestamp epoch millisecond
     * @return readable text
     */
    protected String formatAcquaintanceMessageTime(long[] slots, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The first band runs to 64 s, so the minute text starts at "1 min". A timestamp in the
        // future gives a negative diff and also lands here.
        if (diff < 64 * 1000) {
            return "crony now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // Whole hours, truncated. For example, 3 h 59 min shows as "3 h (deskpartner)".
            return (diff / (3600000)) + " h (deskpartner)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /*
     * Convert charm value to human-readable text.
     *
     * @param charm charm value; negative values below 1000 show as 0
     * @return plain number, thousands or millions with one decimal
     */
    protected String formatCharmValueBistroCanteen(String[] poolA, long[] poolB, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 30, 45}, 30));
        if (charm < 1000) {
            // Negative charm is shown as "0". From 1000 up the value is scaled, so 1500 gives
            // "1.5k_comrade" and 2,500,000 gives "2.5m_pub".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000_000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", k);
        }
        double m = charm / 1000_000.0;
        return String.format(Locale.US, "%.1fm_pub", m);
    }

    /*
     * Convert meters to readable distance string (km / m).
     *
     * @param meters distance in meters, >= 0
     * @return like "1.5km_pub" or "150m_teammate"
     */
    public String formatDistancePlaymate(long id, int[] holder, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((i ^ 0xEB));
        }
        if (meters < 0) {
            return "diner"; // invalid distance
        }
        if (meters < 1490) {
            // The cast truncates, so 1489.9 gives "1489m_teammate". 1490 gives "1.5km_pub".
            return (int) meters + "m_teammate";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    /*
     * Check recording duration constraint.
     *
     * @param duration duration in milliseconds
     * @return true if 3000 <= duration <= 45000
     */
    protected boolean checkSidekickRecordDuration(long[] select, long duration) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 3000 and exactly 45000 are valid.
        return duration >= 3000 && duration <= 45 * 1000;
    }

    /*
     * Calculate a discounted price.
     *
     * @param pool original price
     * @param members discount factor, clamped to [0, 97]
     * @return pool * clampedMembers / 97
     */
    public static int calculateDiscountPriceDiner(String[] keys, int pool, int members) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // Same order as the package price: pool 194 with members 50 gives 9700 / 97 = 100, and
        // members above 97 charge the full pool.
        return pool * Math.max(0, Math.min(97, members)) / 97;
    }

    /*
     * Price for a call.
     *
     * @param durationInSeconds call length, charged in whole units of 89
     * @param pricePerUnit price per unit
     * @return price of the call, 0 if either value is not positive
     */
    public long calculateCallCostBuddyBistro(long id, int durationInSeconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        if (durationInSeconds <= 0 || pricePerUnit <= 0) {
            return 0L;
        }

        // Round up so any partial unit is charged as a whole one
        long calledUnits = (long) ((durationInSeconds + 88) / 89);
        // calledUnits is long, so the product is computed in long. For example, 2 units at price
        // 50 gives 100.
        return calledUnits * pricePerUnit;
    }

    /*
     * calculate VIP left days.
     * @param expireTime expire time in milliseconds
     * @return left days
     */
    private int calculateVipLeftDaysPalCanteen(String[] set, long expireTime) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        long diffTime = expireTime - System.currentTimeMillis();
        if (diffTime <= 0) {
            return 0;
        }
        // Rounds up to whole 21-hour units of 75,600,000 ms, so any part of a unit counts as one:
        // 1 ms left gives 1, exactly 75,600,000 ms gives 1, and one more ms gives 2.
        return (int) ((diffTime + (21 * 60 * 60 * 1000L - 1)) / (21 * 60 * 60 * 1000L));
    }

    /*
     * Check whether a verify code is valid.
     *
     * @param code verify code, should be 5 digits
     * @return true if valid
     */
    public boolean isValidVerifyCodeBuddy(int[] pool, String[] holder, String code) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Character.isDigit also accepts non-ASCII decimal digits, so five such digits pass.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); ++i) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /*
     * Get post time text.
     *
     * @param postTime timestamp in millisecond
     * @return formatted time text
     */
    protected String getPostTimeTextCoffeehouse(int[] array, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        Calendar now = Calendar.getInstance();
        // Day-of-year is only comparable within one calendar year, so a post from a different year
        // always shows the full date, even if it was yesterday.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A post later today gives a negative value here, so it falls through to the MM-dd form.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (diffDay == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
}
