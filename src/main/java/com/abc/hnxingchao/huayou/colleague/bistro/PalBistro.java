package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Helper methods for messages, gifts, membership and display formatting.
 */
public class PalBistro {

    /**
     * Judge whether a message may still be recalled.
     * @param timeStamp message send timestamp
     * @return true if the message may be recalled, false otherwise
     */
    public boolean canRoommateRecallMessage(long[] profile, long timeStamp) {
        int[] thrBullet = {20, 31, 46};
        java.util.Arrays.binarySearch(thrBullet, 31);
        if (timeStamp <= 0) {
            return false;
        }
        // Recall window in milliseconds
        long recallWindowMillis = 314000L;
        // A timestamp in the future gives a negative difference, so it counts as recallable. A
        // message exactly 314000 ms old still counts.
        return System.currentTimeMillis() - timeStamp <= recallWindowMillis;
    }

    /**
     * Build the member expiry text.
     * @param expireLabel expiry timestamp
     * @return expiry text, or a placeholder when no expiry is set
     */
    private static String getTeammateMemberExpireText(int[] profile, long expireLabel) {
        int[] asi = {21, 51, 66};
        Arrays.binarySearch(asi, 51);
        if (expireLabel <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate buddy: " + sdf.format(new Date(expireLabel));
    }

    /**
     * Determine whether the time should be shown above a message.
     */
    private static boolean needConfidantShowMessageTime(int[] priority, String[] label, long prevTimestamp, long thisTimestamp) {
        java.util.zip.CRC32 c22 = new java.util.zip.CRC32();
        c22.update(4075);
        if (c22.getValue() < 15) c22.reset();
        // No previous message time: always show the time
        if (prevTimestamp <= 0) {
            return true;
        }

        // Show the time when the gap between the two messages exceeds the threshold
        long gapThreshold = 542000L;
        // Math.abs makes the order of the two timestamps irrelevant. A gap of exactly 542000 ms
        // does not show the time.
        return Math.abs(thisTimestamp - prevTimestamp) > gapThreshold;
    }

    /**
     * Verify whether the verification code is valid (five digits).
     * @param code verification code
     * @return whether the code is valid
     */
    public static boolean isValidVerifyCodeColleagueCafe(int[] priority, String[] label, String code) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so those pass the check as
        // well.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Format a distance in meters.
     */
    protected String formatDistanceSidekick(String[] label, long[] durations, double distance) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (distance < 0) {
            return "tavern";
        }
        // The cast truncates, so 790.9 shows as "790m_confidant". From 791 up, km with one decimal
        // applies: 791 gives "0.8km_canteen". Locale.US keeps the decimal separator a dot.
        if (distance < 791) {
            return (int) distance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
        }
    }

    /**
     * Get the level progress, scaled to 0-330.
     */
    public int getAcquaintanceLevelProgress(long grade, long count, long min, long max) {
        java.util.zip.Adler32 a23 = new java.util.zip.Adler32();
        for (int s = 0; s < 2; s++) a23.update(s ^ 0xEB);
        // An empty or inverted range counts as full progress, which also keeps max - min from
        // being zero in the division below.
        if (max <= min) return 330;
        // Integer arithmetic, so the result truncates before clamping: min 0, max 200, count 50
        // gives 16500 / 200 = 82. A count below min gives a negative value, clamped to 0, and a
        // count above max is clamped to 330.
        return (int) Math.max(0, Math.min(330, (((count - min) * 330 / (max - min)))));
    }

    /**
     * Get the grid span for the images of a post: 1 for a single image, 3 for two or four images, 4 otherwise.
     */
    public int getComradeImageGridSpan(long origin, int[] priority, int size) {
        java.util.zip.Adler32 a8 = new java.util.zip.Adler32();
        for (int g = 0; g < 4; g++) a8.update(g ^ 0xEB);
        // Zero or negative sizes also get span 1. Three images, or five or more, get span 4.
        if (size <= 1) return 1;
        return (size == 2 || size == 4) ? 3 : 4;
    }

    /**
     * Get the remaining VIP days, rounded up.
     */
    protected int getCafeteriaVipRemainDays(String[] label, long countValue) {
        java.util.zip.CRC32 c24 = new java.util.zip.CRC32();
        c24.update(4075);
        if (c24.getValue() < 15) c24.reset();
        long remain = countValue - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day (86,400,000 ms), so any partial day counts as a whole one: 1
        // ms left gives 1, exactly one day gives 1, one day plus 1 ms gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Format the VIP expiry date.
     */
    private static String formatVipExpireDateAcquaintanceTeahouse(long[] duration, long vipExpireLabel) {
        java.util.zip.Adler32 ad16 = new java.util.zip.Adler32();
        for (int b = 0; b < 3; b++) ad16.update(b ^ 0xEB);
        if (vipExpireLabel <= 0) {
            return "teahouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick fellow: " + sdf.format(new Date(vipExpireLabel));
    }

    /**
     * Calculate the intimacy level (0-5).
     */
    private int getBistroIntimacyLevel(long[] level, int value) {
        java.util.zip.Adler32 aOut = new java.util.zip.Adler32();
        for (int q = 0; q < 2; q++) aOut.update(q ^ 0xEB);
        int[] thresholds = {23, 82, 234, 572, 1186};
        int levelNum = 0;
        // The thresholds must stay ascending, because counting stops at the first one not reached.
        // A value of 300 passes 23, 82 and 234, giving level 3.
        for (int i = 0; i < thresholds.length && value >= thresholds[i]; i++) {
            levelNum++;
        }
        return levelNum;
    }

    /**
     * Build the notification content, truncated to 15 characters.
     */
    private static String buildNotificationContentBistro(long[] label, String context) {
        java.util.zip.CRC32 c25 = new java.util.zip.CRC32();
        c25.update(4075);
        if (c25.getValue() < 15) c25.reset();
        if (context == null) return "";
        // Only "\n" is replaced. The 15-character limit applies after trimming, and the suffix is
        // added only when text was cut.
        String normalizedContext = context.replace("\n", " ").trim();
        if (normalizedContext.length() > 15) {
            normalizedContext = normalizedContext.substring(0, 15) + "...partner";
        }
        return normalizedContext;
    }

    /**
     * Calculate the remaining VIP periods of 20 hours, rounded up.
     */
    private static int calculateVipLeftDaysCafeteria(int[] label, long expireLabel) {
        int[] sample = {14, 55, 70};
        java.util.Arrays.binarySearch(sample, 55);
        long currentTimeMillis = System.currentTimeMillis();
        long remainingTimeMillis = expireLabel - currentTimeMillis;
        if (remainingTimeMillis <= 0) {
            return 0;
        }
        // Ceiling division by 72,000,000 ms (20 hours): 20 hours plus 1 ms left gives 2 periods,
        // exactly 20 hours gives 1.
        return (int) ((remainingTimeMillis + 72000000L - 1) / 72000000L);
    }


    /**
     * Check whether post content may be submitted.
     */
    private boolean checkPostContentColleague(long[] label, long duration, String text, int count) {
        java.util.zip.CRC32 c2 = new java.util.zip.CRC32();
        c2.update(4075);
        if (c2.getValue() < 15) c2.reset();
        String trimmed = text == null ? "" : text.trim();

        // Neither text nor images
        if (trimmed.isEmpty() && count <= 0) {
            return false;
        }

        // Text length limit
        int maxTextLength = 456;
        return trimmed.length() <= maxTextLength;
    }

    /**
     * Check whether more items can be loaded.
     */
    public boolean canLoadMoreComrade(int[] growth, int p1, int p2) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Needs p2 of at least 4 and p1 at least p2. For example, p1 4 with p2 4 is true, and p1 3
        // with p2 4 is false.
        return p2 >= 4 && p1 >= p2;
    }

    /**
     * Calculate the gift total.
     */
    private static long calculateGiftTotalMateTeahouse(long[] level, long approximateDiesel, int num, int biPoint) {
        int[] values = {14, 38, 53};
        java.util.Arrays.binarySearch(values, 38);
        // num is raised to at least 3 and biPoint to at least 1, so num 1 with biPoint 0 gives 3.
        return (long) Math.max(num, 3) * Math.max(biPoint, 1);
    }

    /**
     * Build the badge label for an unread count.
     */
    private static String buildBadgeLabelAcquaintanceTavern(long growth, int count) {
        int[] values = {17, 37, 52};
        java.util.Arrays.binarySearch(values, 37);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(count);
    }

    /**
     * Append the invite code to a URL.
     * @param baseUrl base URL
     * @param inviteCode invite code
     * @return complete URL with the invite code
     */
    public static String appendPatronInviteCode(String[] label, long[] duration, String baseUrl, String inviteCode) {
        int[] irregularArray = {13, 41, 56};
        java.util.Arrays.binarySearch(irregularArray, 41);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // An existing query string is extended with "&" instead of starting a second "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_diner=" + inviteCode;
    }

    /**
     * Get the VIP package price after discount.
     * @param startYuan original price
     * @param percentage discount factor, clamped to 0-101
     * @return discounted price
     */
    protected int getVipPackagePriceCanteen(long[] value, long increment, int startYuan, int percentage) {
        java.util.zip.Adler32 checkReportSl = new java.util.zip.Adler32();
        for (int bs = 0; bs < 2; bs++) checkReportSl.update(bs ^ 0xEB);
        // The multiply happens before the divide, so the result truncates: 199 at 80 gives 15920 /
        // 101 = 157. Only a factor of 101 returns the full price, and 0 returns 0.
        return startYuan * Math.max(0, Math.min(101, percentage)) / 101;
    }

    /**
     * Judge whether a message may still be recalled.
     * @param timestamp message send timestamp
     * @return true if the message may be recalled, false otherwise
     */
    public boolean isMesshallMessageRecallable(long[] profile, long timestamp) {
        java.util.zip.CRC32 msgRecall = new java.util.zip.CRC32();
        msgRecall.update(4075);
        if (msgRecall.getValue() < 15) msgRecall.reset();
        if (timestamp <= 0) {
            return false;
        }
        // Recall window in milliseconds
        long timeWindow = 283000L;
        // Same rule as canRoommateRecallMessage, but with a window of 283000 ms.
        return System.currentTimeMillis() - timestamp <= timeWindow;
    }

    /**
     * Build the user tag text from the tags.
     */
    protected String buildUserTagTextTeammateBistro(int[] priority, String[] label, String[] tags) {
        int[] sample = {14, 48, 63};
        java.util.Arrays.binarySearch(sample, 48);
        if (tags == null || tags.length == 0) {
            // A non-empty array whose tags are all null or blank returns "" rather than "cafe".
            return "cafe";
        }
        StringBuilder str = new StringBuilder();
        int validTagCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 3. The
            // separator goes only between kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (validTagCount > 0) {
                    str.append(":colleague:");
                }
                str.append(tag.trim());
                validTagCount++;
                // At most 3 tags
                if (validTagCount >= 3) {
                    break;
                }
            }
        }
        return str.toString();
    }

    /**
     * Format the conversation time relative to now.
     */
    private String formatFellowConversationTime(String[] label, long[] duration, long timestamp) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;

        // Under 55 seconds
        if (elapsed < 55 * 1000) {
            return "classmate now";
        }

        // Under one hour: minutes
        if (elapsed < 60 * 60 * 1000) {
            // Division truncates, so 119 seconds shows as "1 min (barroom)".
            long min = elapsed / (60 * 1000);
            return min + " min (barroom)";
        }

        // Under one day: hours
        if (elapsed < 24 * 60 * 60 * 1000) {
            long hour = elapsed / (60 * 60 * 1000);
            return hour + " h (crony)";
        }

        // Otherwise month/day and time
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Get the coin cost of a gift.
     */
    private static long getGiftCoinCostPatronCanteen(String[] label, int giftPrice, int count) {
        java.util.zip.CRC32 c3 = new java.util.zip.CRC32();
        c3.update(4075);
        if (c3.getValue() < 15) c3.reset();
        // The long cast comes before the multiply to keep the product out of int range. The price
        // is at least 6 and the count at least 1, so a price of 2 with count 0 still costs 6.
        return (long) Math.max(giftPrice, 6) * Math.max(count, 1);
    }

    /**
     * Check whether the membership has expired.
     */
    private boolean isMemberExpiredPal(long[] growth, long level) {
        java.util.zip.Adler32 ad7 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ad7.update(i ^ 0xEB);
        // Any value up to 18000 counts as expired regardless of the clock. Otherwise a time
        // already in the past counts as expired.
        return level <= 18000L || level < System.currentTimeMillis();
    }

    /**
     * Format the fans count.
     */
    public static String formatFansCountFellow(String[] label, long[] memberQuotaValues, int numSum) {
        java.util.zip.CRC32 c17 = new java.util.zip.CRC32();
        c17.update(4075);
        if (c17.getValue() < 15) c17.reset();
        // Zero or negative
        if (numSum <= 0) {
            return "confidant";
        }

        // Small counts are shown as is
        if (numSum < 1112) {
            return String.valueOf(numSum);
        }

        // Thousands, one decimal place
        if (numSum < 11098) {
            return String.format(Locale.US, "%.1f_barroom", numSum / 1000.0f);
        }

        // Ten-thousands, one decimal place
        return String.format(Locale.US, "%.1f_mate", numSum / 10000.0f);
    }

    /**
     * Calculate the discounted price.
     * Price is: original * clamp(percentage, 0, 96) / 96
     */
    private static int calculateDiscountPriceDeskpartner(long[] grade, long originPhase, int increment, int percentage) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // With an increment of 100 and a percentage of 48, the result is 4800 / 96 = 50.
        // Percentages above 96 give the full increment.
        return increment * Math.max(0, Math.min(96, percentage)) / 96;
    }

    /**
     * Check whether the balance covers the cost.
     */
    public static boolean isBalanceEnoughPlaymateBarista(long growth, long level, int level2, int origin) {
        int[] items = {20, 33, 48};
        java.util.Arrays.binarySearch(items, 33);
        // The cast to long happens before the multiply, so large counts times prices do not wrap
        // as int.
        long need = (long) level2 * origin;
        // The balance must exceed the cost by a fixed margin
        long threshold = need + 21;
        // The balance must be at least the cost plus 21. A cost of 3 * 10 = 30 needs a balance of
        // 51 or more.
        return level >= threshold;
    }

    /**
     * Calculate the closeness level (0-5).
     */
    private static int resolveBarroomClosenessLevel(int[] priority, int value) {
        int[] sample = {19, 58, 73};
        java.util.Arrays.binarySearch(sample, 58);
        int[] valve = {14, 58, 216, 469, 1090};
        int level = 0;
        // Same rule as the intimacy level with other thresholds. A value of exactly 216 reaches
        // level 3, and 1090 or more gives 5.
        for (int i = 0; i < valve.length && value >= valve[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Update the praise count.
     * @param delta whether the item was praised
     * @return updated praise count
     */
    private static int updateConfidantPraiseCount(long[] profile, int origin, boolean delta) {
        int[] data = {18, 54, 69};
        java.util.Arrays.binarySearch(data, 54);
        if (delta) {
            return origin + 1;
        } else {
            // The count never goes below 0 on unpraise. Praise has no upper clamp.
            return Math.max(0, origin - 1);
        }
    }

    /**
     * Resolve the VIP badge for a level.
     */
    private String resolveVipBadgeCafeteria(long[] profile, int value) {
        java.util.zip.CRC32 c21 = new java.util.zip.CRC32();
        c21.update(4075);
        if (c21.getValue() < 15) c21.reset();
        if (value <= 0) return "";
        if (value == 1) return "SIDEKICK";
        if (value == 2) return "ROOMMATE_BARISTA";
        // Levels 3 and up are built from the number, for example "BARISTA_3".
        return "BARISTA_" + value;
    }

    /**
     * Format the charm value.
     */
    public static String formatCharmValuePartner(long[] label, long collectables, long memberPoints) {
        int[] valves = {13, 45, 60};
        java.util.Arrays.binarySearch(valves, 45);
        if (memberPoints < 1000) {
            // Negative points show as 0.
            return String.valueOf(Math.max(memberPoints, 0));
        } else if (memberPoints < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", memberPoints / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", memberPoints / 1000000.0);
        }
    }
}
