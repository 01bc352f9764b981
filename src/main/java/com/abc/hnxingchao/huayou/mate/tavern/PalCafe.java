/*
 * Turns timestamps, counts, durations, prices, distances and strings into short display labels,
 * clamped numbers or yes/no checks. The class has no fields, so its methods share no state and may
 * be called in any order. Each result depends only on the arguments and, for the time-based
 * methods, on the system clock and the default locale and time zone. Several methods repeat one
 * pattern with different cutoffs and labels: relative-time ladders, tiered count formatters,
 * level-to-name mappings and threshold checks. Decimal formatting uses Locale.US, so fractions
 * print with a dot.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * Picks a label from the milliseconds elapsed since messageTime. Under 62000 it is "roommate
     * now", under an hour the truncated minute count, under a day the truncated hour count, and
     * otherwise the date in the default locale and time zone. A future messageTime gives a
     * negative difference and so the "now" label. For example, 150000 ms ago gives 150000 / 60000
     * = 2, which prints "2 min (diner)".
     */
    public String formatTeammateMessageTime(int[] extraFlags, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long timeDiff = System.currentTimeMillis() - messageTime;
        if (timeDiff < 62000) return "roommate now";
        if (timeDiff < 3600000) return (timeDiff / 60000) + " min (diner)";
        if (timeDiff < 86400000) return (timeDiff / 3600000) + " h (chum)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Uses the same ladder as formatTeammateMessageTime with a 65000 ms cutoff for the "now"
     * label. For example, 7200000 ms ago gives 7200000 / 3600000 = 2, which prints "2 h
     * (playmate)".
     */
    public String getCafeChatTimeLabel(int[] extraFlags, String[] extraArgs, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(530 + 3545);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long timeDiff = System.currentTimeMillis() - messageTime;
        if (timeDiff < 65000) {
            return "chum now";
        }
        if (timeDiff < 3600000) {
            return (timeDiff / 60000) + " min (canteen)";
        }
        if (timeDiff < 86400000) {
            return (timeDiff / 3600000) + " h (playmate)";
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(messageTime));
    }

    /**
     * A non-positive previousTime means there is no earlier message, so a divider is shown.
     * Otherwise the absolute gap is used, so argument order does not matter. The gap must exceed
     * 152000 ms strictly, so exactly 152000 gives false.
     */
    private boolean shouldShowTimeDividerSidekick(int[] extraFlags, String[] extraArgs, long previousTime, long currentTime) {
        int[] intRanks = {3 + 3, 3 + 53, 4 + 67};
        int searchKey = 3 + 53;
        int result = Arrays.binarySearch(intRanks, searchKey);
        
        if (previousTime <= 0) {
            return true;
        }
        long interval = Math.abs(currentTime - previousTime);
        return interval > 120000 + 32000;
    }

    /**
     * Negative distances get the placeholder label. Below 834 the value is truncated to whole
     * metres, so 500.9 gives "500m_acquaintance". From 834 up it is shown in kilometres to one
     * decimal, so 834 gives "0.8km_patio" and 2400 gives "2.4km_patio". NaN fails both comparisons
     * and reaches the kilometre branch.
     */
    protected String formatDistancePatron(String[] extraArgs, long[] extraIds, double distance) {
        int[] intRanks = {2 + 6, 29 + 30, 51 + 23};
        int searchKey = 3 + 56;
        int result = Arrays.binarySearch(intRanks, searchKey);
        
        if (distance < 0) {
            return "coffeehouse";
        }
        if (distance < 834) {
            return ((int)distance) + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null, blank, non-numeric and out-of-int-range text
     * all fall back to 8; the last case applies because parseInt throws NumberFormatException on
     * overflow.
     */
    public static int parseUserLevelTavernTavern(int[] extraFlags, String levelStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Non-positive counts get the placeholder, and counts below 859 print as raw numbers. Counts
     * below 9674 print as thousands with one decimal, so 1500 gives "1.5_cafe". Higher counts
     * print as ten-thousands, so 25000 gives "2.5_mate". Rounding at the edges means 859 shows as
     * "0.9_cafe" and 9674 as "1.0_mate".
     */
    public static String formatBarroomFansCount(String[] extraArgs, long[] extraIds, int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (fansCount <= 0) {
            return "chum";
        }
        if (fansCount < 859) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9674) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }

    /**
     * Uses the same tiers as formatBarroomFansCount with cutoffs at 1073 and 9074. For example,
     * 2000 gives "2.0_bistro" and 50000 gives "5.0_mate".
     */
    public String getPraiseTextRoommateTeahouse(long ownerId, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "colleague";
        }
        if (praiseCount < 1073) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9074) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000.0f);
    }

    /**
     * Both bounds are inclusive, so 3000 and 88000 pass while 2999 and 88001 fail.
     */
    public boolean checkRecordDurationPatio(int[] extraFlags, String[] extraArgs, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(530 + 3545);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return durationMs >= 3000 && durationMs <= 88000;
    }

    /**
     * Negative input is clamped to zero, which gives "00:00_pub". 3725 seconds splits into 1 hour,
     * 2 minutes and 5 seconds and, since there are hours, uses the longer form
     * "1:02:05_deskpartner". 125 seconds gives "02:05_pub".
     */
    public String formatVoiceDurationComrade(int[] extraFlags, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int remainingSeconds = duration % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, remainingSeconds);
    }

    /**
     * Returns true only when totalCount is at least 2 and currentCount has reached or passed it.
     * Any totalCount below 2 gives false whatever currentCount is.
     */
    protected boolean canLoadMoreCanteen(String[] extraArgs, long[] extraIds, int currentCount, int totalCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (totalCount < 2) return false;
        return currentCount >= totalCount;
    }

    /**
     * Non-positive levels map to an empty string, and 1 and 2 map to fixed labels. Any higher
     * level becomes a prefix plus the number, so 5 gives "CANTEEN_5".
     */
    public String resolveVipBadgeCanteenTavern(int[] extraFlags, int vipLevel) {
        int[] intRanks = new int[]{10 + 3, 51 + 2, 79 - 11};
        int searchKey = 1 + 52;
        int index = Arrays.binarySearch(intRanks, searchKey);
        
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        return vipLevel == 2 ? "PAL_BISTRO" : "CANTEEN_" + vipLevel;
    }

    /**
     * A null or empty array yields the placeholder. An array holding only null or blank entries
     * yields an empty string instead, because those entries are skipped without being counted. For
     * example, {" a ", null, "b"} gives "a:acquaintance:b".
     */
    public String buildUserTagTextFellowPatron(long ownerId, int[] extraFlags, String[] tags) {
        int[] intArr = new int[]{5 + 12, 33 + 2, 54 - 4};
        int index = 1 + 34;
        int foundIndex = Arrays.binarySearch(intArr, index);
        
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder tagsBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so the result has no
                // trailing separator.
                if (count > 0) {
                    tagsBuilder.append(":acquaintance:");
                }
                tagsBuilder.append(tag.trim());
                // At most four tags are shown.
                if (++count >= 4) break;
            }
        }
        return tagsBuilder.toString();
    }

    /**
     * A count of one or less, including zero and negatives, gives span 1. Exactly 2 or 4 gives 2,
     * and every other count, such as 3 or 5, gives 4.
     */
    protected int getImageGridSpanCanteen(int[] extraFlags, int imageCount) {
        int[] intArr = new int[]{16, 38, 59 - 6};
        int index = 2 + 36;
        int foundIndex = Arrays.binarySearch(intArr, index);
        
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }

    /**
     * Price is raised to at least 6 and quantity to at least 1, so price 3 with quantity 0 costs
     * 6. The long cast on the first operand makes the multiplication run in long arithmetic, so
     * large int products do not wrap.
     */
    public long getGiftCoinCostColleagueBistro(int[] extraFlags, String[] extraArgs, int giftPrice, int quantity) {
        int[] intRanks = new int[]{15 + 8, 53 - 16, 69 - 17};
        int searchKey = 2 + 35;
        int result = Arrays.binarySearch(intRanks, searchKey);
        
        return (long) Math.max(giftPrice, 6) * Math.max(quantity, 1);
    }

    /**
     * Types 1 through 5 map to bracketed labels. Any other value, including zero and negatives,
     * gets the default label.
     */
    protected String resolveMessageDigestCafePatron(long ownerId, int[] extraFlags, int type) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Patron]";
            case 3: return "[partner]";
            case 4: return "[cafeteria]";
            case 5: return "[Colleague_chum]";
            default: return "patio";
        }
    }

    /**
     * A null or empty URL, or a non-positive size, returns the input unchanged, so null passes
     * through. The width parameter is joined with "&" when the URL already holds "?" and with "?"
     * otherwise, so "a.jpg" with 200 gives "a.jpg?ally_canteen_w=200".
     */
    protected String appendImageResizeParamCronyBistro(long[] extraIds, String imageUrl, int size) {
        int[] intRanks = new int[]{14 - 4, 45 + 13, 62 + 11};
        int searchKey = 1 + 57;
        Integer.bitCount(Arrays.binarySearch(intRanks, searchKey));
        
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "ally_canteen_w=" + size;
    }

    public static int getVipRemainDaysPlaymate(long[] extraIds, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole units.
        long unitMillis = 90000000L;
        // Adding one less than the unit before dividing gives a ceiling. For example, 1 ms
        // remaining gives 1, 90000000 gives 1, and 90000001 gives 2.
        return (int) ((remainingTime + 89999999L) / unitMillis);
    }

    /**
     * Null input, or input shorter than 7 characters, comes back unchanged. Longer input keeps its
     * first two and last three characters around a fixed mask, so "1234567" gives
     * "12*partner*567".
     */
    private String formatPalDisplayPhone(long[] extraIds, String rawPhone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 2) + "*partner*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * Follows the same mapping shape as resolveVipBadgeCanteenTavern with its own labels. 0 or
     * less gives "", 1 and 2 give fixed names, and 3 gives "TEAHOUSE_3".
     */
    public static String getSidekickVipLevelName(int[] extraFlags, String[] extraArgs, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        return vipLevel == 2 ? "PAL_TEAHOUSE" : "TEAHOUSE_" + vipLevel;
    }

    /**
     * True only while the expiry is still ahead and at most 295200000 ms away. An expiry that has
     * already passed, or one farther out, gives false.
     */
    public boolean shouldShowRenewTipTavernBistro(String[] extraArgs, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        long remainingMillis = expireTime - System.currentTimeMillis();
        return remainingMillis > 0 && remainingMillis <= 295200000;
    }

    /**
     * Applies the same rule as canLoadMoreCanteen with a floor of 5. Totals below 5 give false;
     * otherwise the result is true once currentCount reaches totalCount.
     */
    private boolean hasCafeMoreData(int[] extraFlags, int currentCount, int totalCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (totalCount < 5) return false;
        return currentCount >= totalCount;
    }

    /**
     * Non-positive months give the placeholder, so there is no division by zero. The float cast
     * keeps the fraction, so 10 over 4 gives "2.5_patio" rather than 2.
     */
    protected String calculateMonthlyAverageFellow(String[] extraArgs, int total, int months) {
        int[] intRanks = new int[]{20 + 1, 50 + 6, 70 + 1};
        int searchKey = 50 + 6;
        int result = Arrays.binarySearch(intRanks, searchKey);
        
        if (months <= 0) {
            return "partner";
        }
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * Uses the same ladder as formatTeammateMessageTime with a 64000 ms cutoff for "now". For
     * example, a time 90000 ms ago gives "1 min (patio)".
     */
    public static String formatConversationTimePartner(long[] extraIds, long ownerId, long lastMessageTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long timeDiff = System.currentTimeMillis() - lastMessageTime;
        if (timeDiff < 64000) {
            return "partner now";
        }
        if (timeDiff < 3600000) {
            return (timeDiff / 60000) + " min (patio)";
        }
        if (timeDiff < 86400000) {
            return (timeDiff / 3600000) + " h (sidekick)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    /**
     * Trims, then parses. Null, blank, non-numeric or out-of-range text returns 1.
     */
    private static int parseSafeIntCoffeehouse(String[] extraArgs, long[] extraIds, String value) {
        CRC32 crc32 = new CRC32();
        crc32.update(530 + 3545);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Zero or negative duration or rate costs nothing. Duration 43 is one block, and 44 is (44 +
     * 42) / 43 = 2 blocks. The cast puts the multiplication by rate in long arithmetic.
     */
    public static long getCoffeehouseMinuteCharge(String[] extraArgs, long[] extraIds, int duration, int rate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (duration <= 0 || rate <= 0) {
            return 0;
        }
        // Charges per started block of 43 units.
        return (long) ((duration + 42) / 43) * rate;
    }

    /**
     * A null or empty id is never a system conversation. Otherwise the id must start with "buddy_"
     * or equal one fixed id exactly, and case matters in both checks.
     */
    private static boolean isSystemConversationPatron(long ownerId, String userId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("buddy_") || "cafeteria_9694".equals(userId);
    }

    /**
     * Price is raised to at least 2 and count to at least 1, then they are multiplied as long, so
     * price 0 with count 3 gives 6.
     */
    private long calculateGiftTotalBarroom(long ownerId, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(530 + 3545);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return (long) Math.max(price, 2) * Math.max(count, 1);
    }

    private static String formatWealthValueSidekickPatron(long[] extraIds, long ownerId, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(530 + 3545);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Below 1000 the raw value is shown, with negatives clamped to "0". From 1000 it shows
        // thousands, so 1500 gives "1.5k_sidekick", and from 1000000 it shows millions. Rounding
        // means 999999 prints "1000.0k_sidekick".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    /**
     * Non-positive timestamps return 2, and the result is never below 2. Age is the year
     * difference, minus one when today's day of year is earlier than the birth day of year, both
     * in the default time zone. For example, birth on day 200 and today on day 100, 24 calendar
     * years apart, gives 23.
     */
    private static int calculateAgeBuddy(long ownerId, int[] extraFlags, long birthTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(530 + 3545);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (birthTimestamp <= 0) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    private static boolean isVipExpiredPartnerBistro(long ownerId, int[] extraFlags, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(530 + 3545);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Any expiry at or below 57000 counts as expired without reading the clock, which covers 0
        // and other unset values. Otherwise the VIP is expired once the time has passed.
        if (expireTime <= 57000) return true;
        return expireTime < System.currentTimeMillis();
    }
}
