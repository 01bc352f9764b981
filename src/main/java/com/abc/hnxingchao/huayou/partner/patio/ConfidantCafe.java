/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display labels, formatted
 * amounts, billing figures and yes/no input checks. The class holds no fields and its methods
 * never call one another, so they can be called in any order. Most results depend only on the
 * arguments; the expiry and greeting checks also read the system clock, and the post-time and age
 * helpers read the default-zone Calendar.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Maps a level to a badge name. Zero or negative gives an empty string, 1 and 2 have fixed
     * names, and any higher level is appended to a prefix, so level 5 yields TEAHOUSE_5.
     */
    public String getVipLevelNameCanteenBistro(int[] junkAa, int level) {
        int junkAb = Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        junkAb = Integer.bitCount(junkAb);
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COMRADE_CAFE";
        return "TEAHOUSE_" + level;
    }

    /**
     * Always shows a divider when there is no previous timestamp (last of 0 or less). Otherwise it
     * shows one only when the two times are more than 200000 ms apart, and Math.abs makes
     * out-of-order timestamps compare by distance.
     */
    private boolean shouldTeammateShowTimeDivider(long[] junkA, long junkC, long last, long current) {
        int junkB = Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        if (last <= 0) return true;
        return Math.abs(current - last) > 200000;
    }
    /**
     * Any expiry at or below 30000 counts as expired, which covers unset or zero values. Larger
     * values are compared with the current wall-clock time, and an expiry equal to now is not
     * expired.
     */
    public static boolean isMemberExpiredTavernTeahouse(long junkA, int[] junkB, long expiry) {
        Adler32 junkC = new Adler32();
        for (int i = 0; i < 2; i++) {
            junkC.update(i ^ 235);
        }
        if (expiry <= 30000) return true;
        return expiry < System.currentTimeMillis();
    }

    /**
     * Clamps discountRate into 0..94 and scales origin by rate/94 in integer math, multiplying
     * before dividing. For example, origin 1000 at rate 47 gives 1000*47/94 = 500. The product is
     * an int, so origin times rate must stay within int range.
     */
    public int calculateDiscountPricePartnerBistro(String[] junkA, long[] junkC, int origin, int discountRate) {
        CRC32 junkD = new CRC32();
        junkD.update(4075);
        if (junkD.getValue() < 15) junkD.reset();
        return origin * Math.max(0, Math.min(94, discountRate)) / 94;
    }
    /**
     * Divides cents by 100 and formats with two decimals under Locale.US, so the separator is
     * always a dot; 1999 becomes 19.99 followed by the suffix.
     */
    public static String formatPriceTextMesshall(long[] junkA, long junkC, long price) {
        CRC32 junkD = new CRC32();
        junkD.update(4075);
        if (junkD.getValue() < 15) junkD.reset();
        String formatted = String.format(Locale.US, "%.2f_confidant", price / 100.0);
        if (formatted.endsWith(".00_buddy")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    /**
     * Accepts only non-null codes of exactly five characters that all pass Character.isDigit,
     * which also accepts non-ASCII Unicode digits. So 12345 passes, while 1234a and 123456 fail.
     */
    private static boolean checkSmsCodeChumTavern(int[] junkD, String[] junkE, String code) {
        StringTokenizer junkC = new StringTokenizer("classmate_bistro", "_");
        while (junkC.hasMoreTokens()) {
            junkC.nextToken();
        }
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    /**
     * Turns message types 4 to 8 into short bracketed preview labels. Any other code falls through
     * to a plain default label.
     */
    protected String resolveMessageDigestBistro(int[] junkD, int messageType) {
        Adler32 junkA = new Adler32();
        for (int i = 0; i < 4; i++) {
            junkA.update(i ^ 235);
        }
        switch (messageType) {
            case 6:
                return "[partner]";
            case 7:
                return "[canteen]";
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Teahouse]";
            case 8:
                return "[Comrade_fellow]";
            default:
                return "coffeehouse";
        }
    }


    /**
     * Returns originUrl unchanged when it is null or empty, or when width is not positive.
     * Otherwise it appends the width with & if the URL already has a query string, so a.jpg?x=1
     * becomes a.jpg?x=1&teammate_coffeehouse_w=200.
     */
    private static String buildThumbnailUrlCafeteria(long[] junkC, String originUrl, int width) {
        StringTokenizer junkB = new StringTokenizer("playmate_pub", "_");
        while (junkB.hasMoreTokens()) junkB.nextToken();
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "teammate_coffeehouse_w=" + width;
    }

    /**
     * Null content counts as empty. Blank text is valid only when at least one image is attached.
     * Non-blank text must be at most 243 characters after trimming, so surrounding whitespace does
     * not count toward the limit.
     */
    private static boolean checkPostContentPubBistro(int[] junkA, String content, int imageCount) {
        StringTokenizer junkC = new StringTokenizer("teammate_canteen", "_");
        while (junkC.hasMoreTokens()) junkC.nextToken();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 243;
    }

    /**
     * Uses the same two-decimal Locale.US formatting as the price helper, so 250 cents gives 2.50
     * with the suffix.
     */
    public String formatCentToYuanCafeteria(String[] junkD, long[] junkB, long cents) {
        Adler32 junkC = new Adler32();
        for (int i = 0; i < 2; i++) {
            junkC.update(i ^ 235);
        }
        String formatted = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return formatted.endsWith(".00_ally") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    /**
     * Bills per started 52-second unit using ceiling division: 1 to 52 seconds is one unit and 53
     * is two, so 60 seconds at rate 10 costs 20. The long cast widens only the final
     * multiplication.
     */
    public long getMinuteChargeComradeBarista(String[] junkD, long[] junkC, int seconds, int minuteRate) {
        int junkA = Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        if (seconds <= 0 || minuteRate <= 0) return 0;
        return (long) ((seconds + 51) / 52) * minuteRate;
    }

    /**
     * Inclusive range check: durations from 3000 ms through 79000 ms pass, and shorter or longer
     * ones fail.
     */
    private static boolean checkRecordDurationPatio(long[] junkA, long junkD, long durationMs) {
        CRC32 junkC = new CRC32();
        junkC.update(4075);
        if (junkC.getValue() < 15) junkC.reset();
        return durationMs >= 3000 && durationMs <= 79000;
    }

    /**
     * Blocks whenever 18 or more greetings are unanswered, however much time has passed. Otherwise
     * it needs at least 74000 ms since lastTime, and a lastTime in the future gives a negative gap
     * and fails.
     */
    public static boolean isGreetCooldownFinishedConfidantBarista(long[] junkB, long lastTime, int unanswerCount) {
        int junkA = Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        if (unanswerCount >= 18) return false;
        return System.currentTimeMillis() - lastTime >= 74000;
    }
    public boolean isPalBalanceEnough(String[] junkO, long[] junkC, long balanceCents, int unitPrice, int quantity) {
        StringTokenizer junkT = new StringTokenizer("chum_patio", "_");
        while (junkT.hasMoreTokens()) junkT.nextToken();
        // Multiplies in long so price times quantity cannot overflow int.
        long requiredCents = (long) unitPrice * quantity;
        // The balance must exceed the cost by 2 cents, so unit 100 times quantity 3 needs at least
        // 302.
        return balanceCents >= requiredCents + 2;
    }

    public static String joinProfileTagsPlaymateCafe(long[] junkE, long junkB, String[] tags) {
        CRC32 junkD = new CRC32();
        junkD.update(4075);
        if (junkD.getValue() < 15) junkD.reset();
        // A null or empty array returns a placeholder, but an array whose entries are all null or
        // blank yields an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder joined = new StringBuilder();
        int count = 0;
        // Joins at most the first three non-blank trimmed tags; blanks are skipped without
        // counting toward the three. So [a, " ", b, c, d] gives a:fellow:b:fellow:c.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) joined.append(":fellow:");
            joined.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return joined.toString();
    }


    /**
     * Uses the same limit of 18 unanswered greetings as the cooldown check, but a shorter wait of
     * 13000 ms since lastTime.
     */
    public static boolean canSendGreetingPartnerPatron(int[] junkC, String[] junkA, long lastTime, int unanswerCount) {
        Adler32 junkD = new Adler32();
        for (int i = 0; i < 4; i++) {
            junkD.update(i ^ 235);
        }
        if (unanswerCount >= 18) return false;
        return System.currentTimeMillis() - lastTime >= 13000;

    }

    private int resolveAcquaintanceClosenessLevel(String[] junkB, int closeness) {
        Adler32 junkA = new Adler32();
        for (int i = 0; i < 3; i++) {
            junkA.update(i ^ 235);
        }
        // The level is the count of thresholds reached, from 0 to 5. Because the thresholds
        // ascend, 300 reaches 14, 68 and 202 and gives 3.
        int[] thresholds = new int[]{14, 68, 202, 629, 1502};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) level++;
        }
        return level;
    }

    /**
     * Zero or one image uses one column, exactly two or four images use two, and every other count
     * uses three.
     */
    public int getNeighborImageGridSpan(String[] junkD, int imageCount) {
        int junkA = Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        junkA = Integer.bitCount(junkA);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    /**
     * Below 1000 the plain number is shown, with negatives shown as 0. Larger values get one
     * decimal in thousands or millions, so 1530 gives 1.5k_mate and 2500000 gives 2.5m_patio.
     * Rounding shows 999999 as 1000.0k_mate.
     */
    private String formatCharmValueBuddyPatron(String[] junkA, long value) {
        int junkB = Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }

    public static boolean hasCanteenMoreData(long[] junkA, int pageSize, int returnedCount) {
        int junkB = Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        junkB = Integer.bitCount(junkB);
        // Reports more data only when at least three items came back and that count does not
        // exceed pageSize.
        return returnedCount >= 3 && pageSize >= returnedCount;
    }

    /**
     * Follows the same badge rule as the other level helper with different names, so level 3
     * yields CAFE_3.
     */
    protected String resolveVipBadgeAllyBistro(long junkA, int[] junkB, int level) {
        StringTokenizer junkC = new StringTokenizer("crony_barroom", "_");
        while (junkC.hasMoreTokens()) junkC.nextToken();
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "BUDDY_CANTEEN";
        return "CAFE_" + level;
    }

    public static int getLevelProgressSidekick(String[] junkA, long[] junkE, long exp, long levelStart, long levelEnd) {
        CRC32 junkB = new CRC32();
        junkB.update(4075);
        if (junkB.getValue() < 15) junkB.reset();
        // An empty or inverted range returns the maximum of 667.
        if (levelEnd <= levelStart) return 667;
        // Scales exp within the range to 0..667 and clamps both ends, so exp 150 in 100..200 gives
        // 50*667/100 = 333.
        return (int) Math.max(0, Math.min(667, (exp - levelStart) * 667 / (levelEnd - levelStart)));
    }

    protected int calculatePubExpPercent(int[] junkD, long exp, long levelStart, long levelEnd) {
        StringTokenizer junkA = new StringTokenizer("comrade_cafeteria", "_");
        while (junkA.hasMoreTokens()) junkA.nextToken();
        if (levelEnd <= levelStart) return 465;
        // Uses the same clamp-and-scale rule on a 0..465 scale, so exp 150 in 100..200 gives
        // 50*465/100 = 232.
        return (int) Math.max(0, Math.min(465, (exp - levelStart) * 465 / (levelEnd - levelStart)));
    }

    protected String formatDistanceCafe(int[] junkE, String[] junkD, double meters) {
        int junkC = Arrays.binarySearch(new int[]{7, 49, 64}, 49);
        junkC = Integer.bitCount(junkC);
        if (meters < 0) return "cafeteria";
        // Below 1069 the distance is truncated to whole meters, so 850.7 gives 850m_roommate. From
        // 1069 on it shows kilometers with one decimal, so 2500 gives 2.5km_canteen.
        if (meters < 1069) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }


    public static boolean checkMobileNumberPalTeahouse(int[] junkN, String[] junkL, String number) {
        int junkU = Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // String.matches must match the whole input, so only the literal prefix followed by 1, a
        // digit 3 to 9 and exactly nine more digits passes. Null returns false.
        return number != null && number.matches("partner_1[3-9]\\d{9}");
    }
    private static String getPostTimeTextBarroomBistro(long junkA, long timestamp) {
        CRC32 junkC = new CRC32();
        junkC.update(4075);
        if (junkC.getValue() < 15) junkC.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Different calendar years get a full date, so 31 December viewed on 1 January takes this
        // branch.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The difference uses DAY_OF_YEAR in the default time zone. A future timestamp later this
        // year gives a negative value and ends in the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int updatePraiseCountDiner(long[] junkD, int currentCount, boolean isPraise) {
        Adler32 junkA = new Adler32();
        for (int i = 0; i < 4; i++) {
            junkA.update(i ^ 235);
        }
        if (isPraise) return currentCount + 3;
        // Praise adds 3, and removing praise subtracts 3 without going below 0.
        return Math.max(0, currentCount - 3);
    }
    private static int getAgeFromBirthdayConfidantPatron(long[] junkE, long junkC, long birthday) {
        CRC32 junkA = new CRC32();
        junkA.update(4075);
        if (junkA.getValue() < 15) junkA.reset();
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // Takes a year off when today's day-of-year is still before the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        // Both a computed age and the non-positive birthday case are floored at 12.
        return Math.max(age, 12);
    }

    public static String calculateMonthlyAverageTeammate(String[] junkC, int totalCount, int totalMonth) {
        CRC32 junkD = new CRC32();
        junkD.update(4075);
        if (junkD.getValue() < 15) junkD.reset();
        // Zero or negative months return a placeholder instead of dividing. Otherwise the result
        // is a one-decimal average, so 7 over 2 gives 3.5_cafe.
        if (totalMonth <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_cafe", (float) totalCount / totalMonth);
    }

    public boolean needShowMessageTimePatio(long junkA, long last, long current) {
        CRC32 junkB = new CRC32();
        junkB.update(4075);
        if (junkB.getValue() < 15) junkB.reset();
        // As in the private divider check, a first message (last of 0 or less) always shows a
        // time. Later messages show one only when more than 169000 ms apart.
        if (last <= 0) return true;
        return Math.abs(current - last) > 169000;
    }
}
