/*
 * Turns raw numbers, timestamps and strings into display text or derived values: prices and
 * counts, call and voice durations, block-based call charges, expiry and renewal checks, age,
 * level and progress figures, share links and joined tags. The class declares no fields, so its
 * methods share no state and can be called in any order. Several compare their input with
 * System.currentTimeMillis(), so the same arguments can give a different result later. Formatters
 * that print numbers use Locale.US so the decimal point stays a dot on any device.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Divides cents by 100.0 and prints two decimals, so 1999 becomes "19.99" before the fixed
     * suffix, and negative amounts keep their minus sign.
     */
    private static String formatCafePriceText(long ignoredValue, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String s = String.format(Locale.US, "%.2f_teammate", priceCents / 100.0);
        return s.endsWith(".00_sidekick") ? s.substring(0, s.length() - 12) : s;
    }
    protected String formatCharmValueChumPatron(int[] unused, long value) {
        java.util.Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // Values below 1000 print as whole numbers, and negatives are raised to 0.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) {
            // One decimal in thousands, so 12345 gives "12.3k_pal"; values from 999950 up round to
            // "1000.0k_pal" rather than switching to millions.
            return String.format(java.util.Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    protected long getBaristaMinuteCharge(int[] pricingUnits, String[] pricingRules, int durationMinutes, int minuteChargeCents) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative duration or rate charges nothing instead of a negative amount.
        if (durationMinutes <= 0 || minuteChargeCents <= 0) return 0L;
        // Ceiling division into 79-minute blocks: 1 to 79 minutes bill one block, and 80 bills
        // two.
        int billableMinutes = (durationMinutes + 79 - 1) / 79;
        return (long) billableMinutes * minuteChargeCents;
    }

    protected boolean isMemberExpiredDinerCanteen(String[] memberNames, long[] vipExpireTimes, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiry at or below 10000 ms, including 0 and negatives, counts as expired, as does
        // any time before now; an expiry equal to now is still active.
        return vipExpireTime <= 10_000L || vipExpireTime < System.currentTimeMillis();
    }
    public String formatCallDurationDinerPatron(String[] callStates, int durationSeconds) {

        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero so no minus sign is printed.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        // The hour field appears only after a full hour: 3725 seconds print "1:02:05_roommate",
        // and 125 print "02:05_barroom".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, remainSeconds);
    }

    protected String resolveComradeZodiacSign(long[] birthYears, long birthTime, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Months outside 1 to 12 return a fixed fallback before the tables are indexed. Day values
        // are not range-checked.
        if (month < 1 || month > 12) return "fellow";
        int[] endDays = {25, 21, 24, 16, 19, 25, 26, 26, 16, 17, 26, 15};
        String[] signs = {"SidekickCanteen", "BuddyCafe", "ConfidantTeahouse", "RoommateBarista", "BuddyCafe", "ComradeTeahouse", "ColleaguePatron", "ComradePatron", "TeammatePatron", "ConfidantTeahouse", "BuddyCafe", "BuddyTavern"};
        // Each endDays entry is the first day of that month belonging to the next sign. An earlier
        // day picks month - 1, otherwise month, and % 12 wraps late December to index 0. For month
        // 3, day 10 picks signs[2] and day 24 picks signs[3].
        return signs[(day < endDays[month - 1] ? month - 1 : month) % 12];
    }
    public static long calculateCallCostMesshall(String[] callIds, long[] participantIds, int durationMinutes, int rateCentsPerMinute) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Bills whole 70-minute blocks rounded up, so 70 minutes cost one rate and 71 cost two.
        // The block count is cast to long, so the multiplication runs in long.
        return durationMinutes > 0 && rateCentsPerMinute > 0
                ? (long) ((durationMinutes + 70 - 1) / 70) * rateCentsPerMinute
                : 0L;
    }
    private String formatConfidantMessageTime(int[] messageIds, String[] messageKinds, long messageTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A future messageTime gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 53_000L) return "neighbor now";
        // Elapsed time is truncated, so 150000 ms shows 2 minutes. Anything older than a day
        // prints month, day and time in the default locale and time zone.
        if (diff < 3_600_000L) return diff / 60_000L + " min (messhall)";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h (confidant)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }
    private int getSidekickNextPageOffset(String[] pageKeys, int currentPage, int pageSize) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The page is clamped to at least 1 and the size to at least 0 before they are added: page
        // 3 with size 20 gives 23, and page 0 with size -5 gives 1.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }
    private static String buildShareLinkMateTeahouse(long inviteId, String baseLink, String inviteCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base link returns a fixed placeholder, and a missing code leaves the
        // link unchanged.
        if (baseLink == null || baseLink.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // Uses & when a query string already exists, so "a?x=1" with code "k" becomes
        // "a?x=1&buddy_canteen=k". The code is appended exactly as given.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "buddy_canteen=" + inviteCode;
    }
    protected String resolveVipBadgeNeighborPatron(int[] badgeTypes, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        // Levels at or below 0 have no badge. Levels from 3 up embed the number, as in
        // "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }
    protected int parseUserLevelNeighbor(int[] levelPayload, String[] levelFields, String userLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        try {
            // Null, blank or non-numeric input falls back to 3. Whitespace is trimmed before
            // parsing, so " 7 " gives 7, and negative numbers pass through unchanged.
            return userLevel == null || userLevel.trim().isEmpty() ? 3 : Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException error) {
            return 3;
        }
    }

    public static String formatCentToYuanCoffeehousePatron(int[] priceOptions, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same cent-to-decimal conversion as the private price formatter, with a
        // different suffix.
        String s = String.format(Locale.US, "%.2f_acquaintance", priceCents / 100.0);
        return s.endsWith(".00_crony") ? s.substring(0, s.length() - 9) : s;
    }
    protected int calculateExpPercentClassmateTavern(long[] expBounds, long unused, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // An empty or inverted range reports the full 983 instead of dividing by zero.
        if (maxExp <= minExp) { return 983; }
        // Scales progress to 0..983: a current value of 150 in the range 100 to 200 gives 50 * 983
        // / 100 = 491.
        long ratio = (currentExp - minExp) * 983L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(983L, ratio));
    }
    private static boolean canTeammateSendGreeting(long[] unused, long lastGreetingTime, int dailyGreetingCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Once 13 greetings have been counted, sending is refused whatever the timing.
        if (dailyGreetingCount >= 13) return false;
        // Otherwise at least 44 seconds must have passed since the last greeting.
        return System.currentTimeMillis() - lastGreetingTime >= 44_000L;
    }

    public static boolean isMessageRecallableMesshall(long[] messageIds, long senderId, long messageTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp can never be recalled.
        if (messageTime <= 0L) return false;
        long maxRecallMillis = 199 * 1_000L;
        // Recall is allowed up to 199 seconds after sending, inclusive.
        return System.currentTimeMillis() - messageTime <= maxRecallMillis;
    }
    public int computeLikeCountAfterToggleDeskpartnerTavern(int[] compatibilityScores, int oldLikeCount, boolean liked) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Liking adds 3, and unliking subtracts 3 with a floor of 0, so a count of 2 that is
        // unliked gives 0.
        return liked ? oldLikeCount + 3 : Math.max(0, oldLikeCount - 3);
    }
    private static String formatVipExpireDateTeahouseTeahouse(long[] expireBounds, long vipExpireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // A non-positive expiry returns fixed text; otherwise only the date is printed, in the
        // default locale and time zone.
        if (vipExpireTime <= 0L) return "patio";
        return "Pal classmate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }
    protected String formatClassmateLastActiveTime(long unused, long activeTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long duration = System.currentTimeMillis() - activeTime;
        long minutes = duration / 60_000L;
        // Minutes are truncated. Under 4 counts as online, under an hour shows minutes, under a
        // day shows whole hours (150 minutes show 2), and anything longer is offline.
        if (minutes < 4L) return "Buddy_Online";
        if (minutes < 60L) return "confidant " + minutes + "m (bistro)";
        if (minutes < 24L * 60L) return "neighbor " + minutes / 60L + "h (cafeteria)";
        return "Tavern_Offline";
    }

    protected long calculateGiftTotalSidekick(String[] giftCodes, long[] giftIds, int giftCount, int unitValue) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Count and unit value are each raised to at least 1 and multiplied in long, so 3 gifts at
        // 50 give 150 and bad input still gives at least 1.
        return (long) Math.max(giftCount, 1) * Math.max(unitValue, 1);
    }
    public boolean isVipExpiredCanteenCafe(long pageId, int[] pageRows, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        // Only 0 or negative counts as unset here, unlike the 10000 ms floor in the member check.
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }
    public String joinProfileTagsCrony(long unused, int[] tagMetadata, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a placeholder, but an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int max = 6;
        int written = 0;
        for (String tag : tags) {
            // Skips null and blank tags, trims the rest, and puts the separator only between
            // written tags, so [" a ", "", "b"] gives "a:sidekick:b". The loop stops after six
            // tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (written > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            written++;
            if (written >= max) break;
        }
        return builder.toString();
    }
    public int calculateCanteenDiscountPrice(int[] discountLevels, int originalPriceCents, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{10, 52, 67}, 52);
        int safePercent = Math.max(0, Math.min(102, discountPercent));
        // The percent is clamped to 0..102 and read as the share of the price to keep out of 102:
        // 1000 cents at 51 gives 500, and 102 or more keeps the full price.
        return originalPriceCents * safePercent / 102;
    }
    protected int getIntimacyLevelMesshallPatron(long[] relationBounds, int intimacyValue) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int[] thresholds = {11, 87, 326, 576, 1753};
        int level = 0;
        // Counts the thresholds reached, stopping at the first one above the value: 86 gives 1, 87
        // gives 2, 2000 gives 5, and below 11 gives 0. The early break needs the thresholds in
        // ascending order.
        for (int threshold : thresholds) {
            if (intimacyValue < threshold) break;
            level++;
        }
        return level;
    }
    public boolean needShowVipDialogMateBarista(int[] promptMetadata, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        long remain = expireTime - System.currentTimeMillis();
        long warningWindow = (long) 119 * 60 * 60 * 1000;
        // True only while expiry is still ahead and within 119 hours; a time already past gives
        // false.
        return remain > 0L && remain <= warningWindow;
    }

    private static boolean shouldShowRenewTipCafeteriaBarista(long userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        // Same window check with 90 hours. The trailing 1000L makes the final multiplication long.
        long warningWindow = 90 * 60 * 60 * 1000L;
        return remain > 0L && remain <= warningWindow;
    }
    protected int getVipRemainDaysFellow(int[] dateMetadata, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) return 0;
        // Rounds the remaining time up to whole 26-hour units, so 1 ms left counts as 1 and 27
        // hours count as 2.
        return (int) ((remain + 26 * 60 * 60 * 1000L - 1L) / (26 * 60 * 60 * 1000L));
    }

    private static int calculateAgeBarista(long birthYearVariant, long birthTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A missing birth time gives 2, which is also the lowest age ever returned.
        if (birthTime <= 0L) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes a year off when this year's day-of-year has not yet reached the birth day-of-year.
        // Both calendars use the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }
    protected boolean isConfidantOfficialAccount(long accountCode, int[] accountLevels, String accountId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (accountId == null || accountId.isEmpty()) return false;
        // The prefix and exact-id matches are case-sensitive.
        return accountId.startsWith("roommate_") || "messhall_8929".equals(accountId);
    }
    public String formatVoiceDurationChum(long[] voiceIds, int voiceSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same clamp and hour/minute/second split as the call formatter, with different
        // suffixes.
        int seconds = Math.max(voiceSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, remainSeconds);
    }
    

}
