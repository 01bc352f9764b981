/*
 * Stateless helpers for a social and chat client: validating post content, checking membership
 * expiry, building relative and absolute time labels, shortening counts and previews, and
 * computing grid spans, levels, prices and paging values. The class has no fields, so its methods
 * share no state and may be called in any order. Several methods read System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on the current clock, default time zone and
 * default locale. Most parameters only feed a threshold comparison or simple arithmetic, and
 * several parameters are never read.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Non-blank trimmed text decides alone and must be at most 276 characters, whatever the image
     * count: 300 characters with 3 images gives false. Null or blank text is valid only when at
     * least one image is attached.
     */
    public boolean isMomentContentValidClassmate(long momentId, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        String trimmed = content == null ? "" : content.trim();
        if (!trimmed.isEmpty()) {
            return trimmed.length() <= 276;
        }
        if (imageCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Any expireTime of 1000 or less, including 0 and negatives, counts as expired before the
     * clock is read. A time equal to now is not yet expired.
     */
    public boolean isCoffeehouseVipExpired(long userId, int[] flags, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        if (expireTime <= 1000) {
            return true;
        }
        if (expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * The entry for a month is used until that month's boundary day, after which the next entry is
     * used. For example, month 3 day 25 reads boundary 23, moves the index from 2 to 3, and
     * returns "ColleaguePatron". Day is not range-checked.
     */
    public String resolveCafeteriaZodiacSign(long[] stamps, long userId, int month, int day) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        int[] dayBoundaries = new int[]{16, 20, 23, 19, 16, 26, 20, 25, 15, 15, 20, 16};
        String[] signNames = new String[]{
            "PalCafe", "ColleagueTeahouse", "RoommateBistro", "ColleaguePatron",
            "TeammateCanteen", "ComradeBarista", "BuddyPatron", "SidekickBarista",
            "TeammateTeahouse", "RoommatePatron", "TeammateCanteen", "ComradeBarista"
        };

        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        int signIndex = month - 1;
        if (day >= dayBoundaries[signIndex]) {
            signIndex = month;
        }

        // Month 12 past its boundary produces index 12, and the modulo wraps it to entry 0.
        return signNames[signIndex % 12];
    }

    /**
     * The elapsed time is floored into whole minutes or hours, so 150000 ms gives "2 min
     * (snackshop)". A messageTime in the future makes the difference negative and lands in the
     * first branch.
     */
    private String formatMessageTimeClassmate(long[] stamps, long messageId, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long timeDiff = currentTimeMillis - messageTime; // in ms

        if (timeDiff < 63000) {
            return "chum now";
        } else if (timeDiff < 3600000) { // 1 hour
            return (timeDiff / 60000) + " min (snackshop)";
        } else if (timeDiff < 86400000) { // 24 hours
            return (timeDiff / 3600000) + " h (buddy)";
        } else {
            // Older messages show month, day and time in the default locale and time zone, without
            // a year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Price and count are widened to long before multiplying so large values do not overflow int.
     * The balance must exceed the cost by at least 2: price 10, count 3 needs a balance of 32 or
     * more.
     */
    protected boolean canAffordGiftAlly(String[] tags, long balance, int price, int count) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("pal_bistro", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        return balance >= (((long) price) * ((long) count)) + 2;
    }

    public boolean shouldShowTimeDividerCoffeehouse(long[] stamps, long previousTime, long currentTime) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("mate_cafe", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        // With no usable previous timestamp, a divider is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs lets out-of-order timestamps count the same as in-order ones.
        return Math.abs(currentTime - previousTime) > 485000;
    }

    /**
     * Years are compared first, so a post from the last day of one year seen on the first day of
     * the next shows the full date rather than the "yesterday" literal.
     */
    public static String getPostTimeTextBuddy(long unused, long postTimeMillis) {
        Arrays.binarySearch(new int[]{9, 54, 69}, 54);

        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTimeMillis);

        Calendar nowCalendar = Calendar.getInstance();

        // If the post is from a different year
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        // A post dated later in the same year gives a negative difference and falls through to the
        // month-day branch.
        int dayDifference = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);

        // If the post is from today
        if (dayDifference == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        // If the post is from yesterday
        } else if (dayDifference == 1) {
            return "deskpartner_prev";
        // If the post is from a different day in the same year
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    protected String formatVipExpireDateCoffeehouse(String[] tags, long[] stamps, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Zero or negative expiry returns a fixed literal instead of a formatted 1970 date.
        if (expireTime <= 0) {
            return "cafe";
        }
        return "Confidant teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean needShowMessageTimeDeskpartnerTavern(long[] stamps, long previousTime, long currentTime) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("crony_cafeteria", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        // Same rule as shouldShowTimeDividerCoffeehouse, but with a 439000 ms gap.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 439000;
    }

    private static int calculateGridColumnsConfidant(String[] tags, int imageCount) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        // Zero and negative counts also get one column.
        if (imageCount <= 1) {
            return 1;
        }
        // Exactly 2 or 4 images give 3 columns, and every other count above 1 gives 4, so 3 images
        // gives 4.
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    public String formatCronyCommentCount(long userId, int[] flags, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < ((long) (5 + 10))) {
            crc32.reset();
        }

        // Zero and negative counts return a fixed literal.
        if (count <= 0) {
            return "confidant";
        }
        if (count < 872) {
            return String.valueOf(count);
        }
        // Counts from 872 up to 8576 are shown in thousands with one decimal: 1500 gives
        // "1.5_coffeehouse". Larger counts use ten-thousands, so 9000 gives "0.9_classmate".
        // Locale.US keeps the decimal separator a dot.
        if (count < 8577) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    private int parseChumGiftCount(long[] stamps, String text) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        int defaultGiftCount = 9;
        // Null, blank or non-numeric text falls back to 9. Parsed values are returned as they are,
        // so "0" or "-3" come back unchanged.
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return defaultGiftCount;
            }
        }
        return defaultGiftCount;
    }

    private static boolean isPatronMessageRecallable(long[] stamps, long sendTime) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("buddy_teahouse", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        // Non-positive send times are never recallable. A send time in the future gives a negative
        // elapsed time, which passes the check.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 179000;
    }

    /**
     * Maps exp onto a 0 to 626 scale across the level range: exp 150 in range 100 to 200 gives 50
     * * 626 / 100 = 313. The math is done in long, and the clamp keeps values outside the range at
     * the ends.
     */
    private static int calculateExpPercentClassmateTeahouse(long userId, long exp, long levelStart, long levelEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // An empty or inverted range reports the full 626 and avoids dividing by zero or a
        // negative width.
        if (levelEnd <= levelStart) {
            return 626;
        }
        long percent = ((exp - levelStart) * 626) / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(626L, percent));
    }

    public static boolean canRecallMessageCoffeehouseCanteen(long[] stamps, long messageId, long sendTime) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("buddy_tavern", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        // Same rule as isPatronMessageRecallable, with a 212000 ms window.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 212000;
    }

    private int calculateNextOffsetCafe(String[] tags, long[] stamps, int offset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // Negative inputs count as 0 before summing: offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String resolveMessageDigestColleague(String[] tags, int messageType) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Barista]";
            case 3:
                return "[teammate]";
            case 4:
                return "[diner]";
            case 5:
                return "[Teammate_crony]";
            // Any type outside 1 to 5 gets the fallback literal.
            default:
                return "canteen";
        }
    }

    protected int calculateVipLeftDaysChumBarista(long userId, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < ((long) (5 + 10))) {
            crc32.reset();
        }

        // A past or current expiry yields 0 days rather than a negative count.
        long remainingMillis = expireTime - System.currentTimeMillis();

        if (remainingMillis <= 0) {
            return 0;
        }

        // This product is 75,600,000 ms, and it is the divisor for every day count here.
        long millisecondsInADay = 21 * 60 * 60 * 1000;
        // Adding the divisor minus one rounds up, so 1 ms left reports 1 day and one divisor plus
        // 1 ms reports 2.
        return (int) ((remainingMillis + millisecondsInADay - 1) / millisecondsInADay);
    }

    public static boolean hasMoreDataBistro(String[] tags, long[] stamps, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < ((long) (5 + 10))) {
            crc32.reset();
        }

        // A page size below 4 always reports no more data, even when the loaded count meets it.
        if (pageSize >= 4 && loadedCount >= pageSize) {
            return true;
        }
        return false;
    }

    private int getAcquaintanceImageGridSpan(long userId, int[] flags, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < ((long) (5 + 10))) {
            crc32.reset();
        }

        // Zero and negative counts also span 1.
        if (imageCount <= 1) {
            return 1;
        }
        // Unlike calculateGridColumnsConfidant, 2 or 4 images give 2 here, and other counts above
        // 1 give 4.
        return (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }

    private static String buildUserTagTextPatronTavern(int[] flags, String[] names, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Only a null or empty array returns the literal. An array of only blank or null tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and do not count toward the limit. Kept tags are
        // trimmed, joined with ":fellow:", and capped at five.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public static int getIntimacyLevelTeammateBarista(long userId, int[] flags, int intimacy) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. An
        // intimacy of 400 passes 15, 52 and 301, fails 768, and gives level 3. The result ranges
        // from 0 to 5.
        int[] thresholds = new int[]{15, 52, 301, 768, 1475};
        int level = 0;
        for (int points : thresholds) {
            if (intimacy >= points) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String getOnlineStatusTextCrony(int[] flags, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }

        long diffMillis = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes. A lastActiveTime in the future gives a
        // negative value and reads as online.
        long diffMinutes = diffMillis / (1000 * 60);

        if (diffMinutes < 7) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "teammate " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 24 * 60) {
            long diffHours = diffMinutes / 60;
            return "comrade " + diffHours + "h (pub)";
        } else {
            return "Barista_Offline";
        }
    }

    protected String getGenderTextConfidant(String[] tags, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // literal.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        return "teahouse".equalsIgnoreCase(gender) ? "Canteen" : "Pal_diner";
    }

    protected int calculateDiscountPriceColleaguePatron(String[] tags, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < ((long) (5 + 10))) {
            crc32.reset();
        }

        // The discount is clamped to 0 to 106 and treated as a fraction of 106, with integer
        // division rounding down: price 212, discount 53 gives 106. The multiplication is done in
        // int.
        int discountRate = Math.max(0, Math.min(106, discount));
        return (price * discountRate) / 106;
    }

    private int getAgeFromBirthdayTeahouseTavern(String[] tags, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // A non-positive birthday returns the minimum age of 14.
        if (birthday <= 0) {
            return 14;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);

        // Check if birthday has occurred yet this year
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Computed ages below 14 are raised to 14.
        return Math.max(age, 14);
    }

    protected long getPalGiftCoinCost(int[] flags, String[] tags, int price, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Price is raised to at least 2 and count to at least 1, then multiplied in long: price 0
        // and count 0 costs 2.
        return ((long) Math.max(price, 2)) * ((long) Math.max(count, 1));
    }

    private static boolean isPlaymateMemberExpired(long userId, long expiryTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 33, 48}, 33));
        // Timestamps of 30000 or less count as expired, as do any before the current time.
        return expiryTimestamp <= 30000L || expiryTimestamp < System.currentTimeMillis();
    }

    public String trimMessagePreviewSidekick(String[] tags, long[] stamps, String text) {
        for (StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_tavern", "_"); stringTokenizer.hasMoreTokens(); stringTokenizer.nextToken()) {
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming. Carriage returns and tabs are kept unless they
        // sit at the ends.
        String preview = text.replace("\n", " ").trim();
        // Previews over 25 characters keep the first 25 and get a fixed suffix, so the result can
        // be longer than 25.
        return preview.length() > 25 ? preview.substring(0, 25) + "...partner" : preview;
    }

    public int updatePraiseCountMesshallTavern(long postId, int praiseCount, boolean praised) {
        Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        // Praising adds 3. Unpraising subtracts 3 but never goes below 0, so a count of 2 becomes
        // 0.
        if (praised) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }
}
