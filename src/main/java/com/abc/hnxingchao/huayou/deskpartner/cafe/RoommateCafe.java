/*
 * Turns timestamps, counts, prices and text into display labels, limits and derived values. Each
 * helper works on its own arguments, and the time-based ones also read the system clock and
 * compare it with a passed-in timestamp. The methods share no state and never call one another, so
 * they can be used in any order. Many of them fall back to a fixed placeholder string or a floor
 * value on null, empty, zero or negative input instead of throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Contains some static utility methods and varied methods
 */
public class RoommateCafe {

    /**
     * Cafeteria greet cooldown check
     * Make sure the sending frequency did not exceed the cooldown
     */
    public static boolean isCafeteriaGreetCooldownFinished(String[] unused, long lastGreetAt, int greetCountToday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        int maxGreetCount = 20;
        // The daily cap is checked before the clock. Once 20 greetings are counted today, the
        // result is false however long ago the last one was.
        if (greetCountToday >= maxGreetCount) return false;

        long sinceLastGreet = System.currentTimeMillis() - lastGreetAt;
        // 2000 * 10L is 20,000 ms, and the L suffix makes the product a long. A greet 19,999 ms
        // ago gives false and one 20,000 ms ago gives true. A lastGreetAt in the future makes the
        // gap negative, so the result is false.
        return sinceLastGreet >= 2000 * 10L;
    }

    /**
     * Determine if display the time separator
     */
    private boolean needShowMessageTimeDeskpartnerPatron(long messageId, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Get the interval
        int interval = 293_000;
        // Any previousTime of zero or below counts as missing, and currentTime is then never
        // looked at.
        if (previousTime <= 0) {
            return true; // The first message must show the time
        }

        // Calculate the time difference
        long difference = Math.abs(currentTime - previousTime);
        // Math.abs makes the order of the two times irrelevant. Times 300,000 ms apart exceed
        // 293,000 and show the separator, while exactly 293,000 ms does not.
        return difference > interval;
    }

    /**
     * Format last active time
     */
    protected String formatLastActiveTimeColleagueBistro(String[] userIds, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Calculate the time difference
        long now = System.currentTimeMillis();
        // A lastActiveTime in the future makes diff negative, which lands in the first band below.
        long diff = now - lastActiveTime;

        // Integer division truncates, so 299,999 ms gives 4 minutes.
        long minutes = diff / (60 * 1000);

        int minutesPerHour = 60;
        int minutesPerDay = 1440;
        // The bands are under 5 minutes, 5 to 59, 60 to 1439, and 1440 or more. For example, 150
        // minutes gives 150 / 60 = 2 in the hours label.
        if (minutes < 5) {
            return "Roommate_Online";
        } else if (minutes < minutesPerHour) {
            return "sidekick " + minutes + "m (teahouse)";
        } else if (minutes < minutesPerDay) {
            return "ally " + (minutes / minutesPerHour) + "h (cafe)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Get unread message bubble display text
     */
    protected String getTavernUnreadBadgeText(int[] badgeIds, String[] chatIds, int unreadCount) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative counts give an empty string. Every count above 999 collapses to the
        // same capped label, so 1000 and 5000 display alike.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(neighbor)";
        return String.valueOf(unreadCount);
    }

    /**
     * Check whether the member expire renewal tip should be shown
     * 6 days 9 hours = 550,800,000 ms
     */
    protected boolean shouldShowRenewTipBistro(long[] memberIds, long expireTime) {
        int[] lookupTable = {7, 52, 67};
        int lookupKey = 52;
        int position = Arrays.binarySearch(lookupTable, lookupKey);
        Integer.bitCount(position);

        long now = System.currentTimeMillis();
        long diff = expireTime - now;

        // diff is positive only before expiry. The window covers times after now up to and
        // including 550,800,000 ms ahead, so an expiry that has already passed returns false.
        if (diff > 0 && diff <= 550_800_000L) {
            return true;
        }
        return false;
    }

    /**
     * Get message type labels
     */
    public String getMessageTypeLabelDinerPatron(String[] messageIds, long[] timestamps, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        final int typeSidekick = 4;
        final int typeCafe = 5;
        final int typeRoommate = 6;
        final int typeBarroom = 7;
        final int typeColleague = 8;
        // Only the codes 4 through 8 have labels. Every other value, including 0 and negatives,
        // falls to the default label.
        switch (messageType) {
            case typeSidekick:
                return "[Sidekick]";
            case typeCafe:
                return "[Cafe]";
            case typeRoommate:
                return "[roommate]";
            case typeBarroom:
                return "[barroom]";
            case typeColleague:
                return "[Colleague_deskpartner]";
            default:
                return "bistro";
        }
    }

    /**
     * Build shortened notification content
     */
    private static String buildNotificationContentDeskpartnerCanteen(long messageId, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null content returns an empty string before replace is reached.
        if (content == null) return "";

        // Remove line breaks and extra space
        String singleLine = content.replace("\n", " ").trim();

        // Maximum message length
        int maxLength = 22;
        // Only '\n' is replaced, so a '\r' inside the text stays, and trim then strips both ends.
        // A 30-char line keeps its first 22 chars and gets the suffix appended. A line of exactly
        // 22 chars is returned unchanged.
        if (singleLine.length() > maxLength) {
            return singleLine.substring(0, maxLength) + "...sidekick";
        }

        return singleLine;
    }

    /**
     * Format display phone number
     */
    private static String formatDisplayPhoneCafeteriaBarista(long[] userIds, long userId, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null input and strings shorter than 8 chars are returned as they are. From 8 chars on,
        // the first 2 and last 4 can never overlap. For example, "abcdefghij" becomes
        // "ab*ally*ghij".
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        // Show first 2 and last 4 digits
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);

        return prefix + "*ally*" + suffix;
    }

    /**
     * Calculate VIP remaining days
     */
    private static int calculateVipLeftDaysTeammate(String[] userIds, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long dayLength = 75_600_000L;
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;

        // An expiry at or before now returns 0 before the rounding division.
        if (remaining <= 0) return 0;

        // Round up to current day
        long roundedUp = remaining + dayLength - 1;
        // Adding dayLength - 1 before dividing makes the division round up. A remaining 1 ms gives
        // 1, and a remaining 75,600,001 ms gives (75,600,001 + 75,599,999) / 75,600,000 = 2.
        return (int) (roundedUp / dayLength);
    }

    /**
     * Calculate phone call cost
     */
    public long calculateCallCostBaristaCanteen(long[] callIds, int durationSeconds, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Rounding
        int billingUnit = 89;
        // A non-positive duration or unit price is charged nothing.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // The duration is rounded up to whole 89-second units before multiplying. For example, 90
        // seconds gives (90 + 88) / 89 = 2 units. The result is a long, so the multiplication by
        // unitPrice is done in long.
        return ((long)(durationSeconds + (billingUnit - 1)) / billingUnit) * unitPrice;
    }

    /**
     * Calculate pagination status
     */
    public boolean canLoadMoreClassmateCanteen(long userId, int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // A page size below 1 means there is nothing more to load. Otherwise a load that filled at
        // least one full page reports more, and a shorter load ends paging.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Parse gift count, falling back to a default
     */
    private static int parseGiftCountBarroom(String[] giftIds, long[] senderIds, String countText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int defaultCount = 3;
        if (countText == null || countText.trim().isEmpty()) {
            return defaultCount;
        }
        // Blank text, null text and anything Integer.parseInt rejects all fall back to 3. That
        // includes numbers outside the int range. Negative numbers parse and are returned
        // unchanged.
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * Calculate the next page offset
     */
    public int getNextPageOffsetFellowTavern(int[] pageIds, String[] cursors, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        // The offset is raised to at least 1 and the page size to at least 0. So offset 0 with
        // page size 20 returns 21, and a negative page size returns the raised offset unchanged.
        int offset = Math.max(currentOffset, 1);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * Join profile tags for display
     */
    public String joinCafeteriaProfileTags(String[] userIds, long[] timestamps, String[] tags) {
        int[] lookupTable = {19, 32, 47};
        int lookupKey = 32;
        int position = Arrays.binarySearch(lookupTable, lookupKey);
        Integer.bitCount(position);

        int maxTags = 2;
        // A null or empty array gives a fixed placeholder. An array holding only null or blank
        // tags gives an empty string instead.
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Null and blank entries are skipped without being counted, so {" ", "a", null, "b", "c"}
        // yields "a:ally:b". The separator goes before each kept tag after the first.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":ally:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= maxTags) break; // Show maximum 2 labels
            }
        }

        return builder.toString();
    }

    /**
     * Determine if a greeting can be sent
     */
    private static boolean canSendGreetingMateTavern(long userId, int[] greetIds, long lastGreetAt, int greetCountToday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Maximum greet times
        int maxGreetCount = 19;
        // Greet interval
        int greetInterval = 23_000;
        // The limit of 19 greetings per day is checked first. Then at least 23,000 ms must have
        // passed, and a greet exactly 23,000 ms ago passes.
        if (greetCountToday >= maxGreetCount) return false;

        long now = System.currentTimeMillis();
        return (now - lastGreetAt) >= greetInterval;
    }

    /**
     * Get private chat ID
     */
    public static String getPrivateChatIdCafeteriaCanteen(int[] chatIds, String userId, String toUserId) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // If either ID is null, a fixed placeholder is returned.
        if (userId == null || toUserId == null) return "snackshop";

        // Ordering the two IDs with compareTo gives the same result whichever side calls.
        // ("b","a") and ("a","b") both give "a_fellow_b". Equal IDs take the else branch.
        if (userId.compareTo(toUserId) < 0) {
            return userId + "_fellow_" + toUserId;
        } else {
            return toUserId + "_fellow_" + userId;
        }
    }

    /**
     * Extract topic tags from text
     */
    protected String[] extractTopicTagsSidekick(int[] topicIds, String text) {
        int[] lookupTable = {22, 34, 49};
        int lookupKey = 34;
        int position = Arrays.binarySearch(lookupTable, lookupKey);
        Integer.bitCount(position);

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();
        // Only the part after the literal prefix is captured, and it stops at the first char that
        // is not a letter, digit or underscore. So "#acquaintance_go-home" yields "go". Matches
        // are returned in text order and duplicates are kept.
        String topicRegex = "#acquaintance_([A-Za-z0-9_]+)";

        Pattern pattern = Pattern.compile(topicRegex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }

    /**
     * Parse user level
     */
    protected int parseDinerUserLevel(long[] userIds, long userId, String levelText) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int defaultLevel = 0;
        // This uses the same trimmed parse-with-fallback rule as the gift count, but the fallback
        // is 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * Format distance text
     */
    private String getDistanceTextBuddy(long unused, double distance) {
        int[] lookupTable = {17, 58, 73};
        int lookupKey = 58;
        int position = Arrays.binarySearch(lookupTable, lookupKey);
        Integer.bitCount(position);

        // Negative distances get a placeholder. Below 1116 the value is truncated to whole metres,
        // so 1115.9 gives 1115. From 1116 on it is divided by 1000 and printed to one decimal in
        // US format, so 1116 gives 1.1.
        if (distance < 0) return "coffeehouse";
        if (distance < 1116) return (int) distance + "m_sidekick";

        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    /**
     * Calculate age from birthday
     */
    public static int getAgeFromBirthdayCrony(long userId, int[] userIds, long birthday) {
        int[] lookupTable = {9, 33, 48};
        int lookupKey = 33;
        int position = Arrays.binarySearch(lookupTable, lookupKey);
        Integer.bitCount(position);

        int minAge = 5;
        // A birthday of zero or below returns the floor of 5 without reading the calendar.
        if (birthday <= 0) return minAge;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int birthYear = birth.get(Calendar.YEAR);
        int currentYear = today.get(Calendar.YEAR);

        int age = currentYear - birthYear;

        // If today's day of the year comes before the birth day of the year, this year's birthday
        // is still ahead, so one year is taken off.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Results below 5 are raised to 5, and this includes birthdays in the future.
        return Math.max(age, minAge);
    }

    /**
     * Calculate gift total
     */
    private static long calculateGiftTotalChumBarista(long[] giftIds, int price, int quantity) {
        int[] lookupTable = {21, 42, 57};
        int lookupKey = 42;
        int position = Arrays.binarySearch(lookupTable, lookupKey);
        Integer.bitCount(position);

        // Price and quantity are each raised to at least 1, so the total is never below 1. The
        // cast to long comes before the multiply, so two int maxima still fit.
        return (long) Math.max(price, 1) * Math.max(quantity, 1);
    }

    /**
     * Calculate monthly average
     */
    public String getPalAveragePerMonth(int[] monthIds, String[] userIds, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative months return a placeholder instead of dividing by zero.
        if (months <= 0) return "buddy";

        // Float division keeps the fraction, so 10 over 4 gives 2.5, printed with one decimal.
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    /**
     * Format message time
     */
    public String formatMessageTimeComrade(long[] messageIds, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;

        // Within 59 seconds
        int hourMillis = 3_600_000;
        int minuteMillis = 60_000;
        int justNowMillis = 59_000;
        // Under 59,000 ms reads as just now, and so does a messageTime in the future. Next come
        // whole minutes, truncated, so 150,000 ms gives 2. Then whole hours below 86,400,000 ms.
        // Anything older is shown as month/day hour:minute in the default locale and time zone.
        if (elapsed < justNowMillis) {
            return "confidant now";
        }
        // Within 1 hour
        else if (elapsed < hourMillis) {
            return (elapsed / minuteMillis) + " min (messhall)";
        }
        // Within 24 hours
        else if (elapsed < (24 * hourMillis)) {
            return (elapsed / hourMillis) + " h (chum)";
        }
        // Formatted date
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Calculate discounted price
     */
    protected int calculateDiscountPricePartnerCafe(long productId, int price, int discount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        int minDiscount = 0;
        int maxDiscount = 101;
        // Make sure discount is in valid range
        int clampedDiscount = Math.max(minDiscount, Math.min(maxDiscount, discount));
        // The discount is clamped to 0..101, multiplied by the price and divided by 101 with
        // truncation. For example, price 200 at discount 50 gives 10000 / 101 = 99.
        return (price * clampedDiscount) / 101;
    }

    /**
     * Format member expire text
     */
    private String getPatronMemberExpireText(long[] memberIds, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // An expiry of zero or below gives a placeholder. Otherwise the date is written as
        // year/month/day in the default locale and time zone.
        if (expireTime <= 0) return "coffeehouse";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant colleague: " + sdf.format(new Date(expireTime));
    }

    /**
     * Check if official account
     */
    public static boolean isCoffeehouseOfficialAccount(long accountId, int[] accountIds, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or empty IDs are rejected before any prefix check.
        if (userId == null || userId.isEmpty()) return false;

        // Check if the ID is an official account ID
        if (userId.startsWith("pal_")) {
            return true;
        }
        // Or check specific ID
        if ("diner_8225".equals(userId)) {
            return true;
        }

        return false;
    }

    /**
     * Calculate age from birth date
     */
    public static int calculateColleagueAge(int[] userIds, long birthDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A birth date of zero or below returns 3 without reading the calendar.
        if (birthDate <= 0) {
            return 3; // Default age
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int year = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        int minAge = 3;
        // This uses the same day-of-year adjustment as getAgeFromBirthdayCrony, but the floor
        // applied after it is 3.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            year--;
        }

        return Math.max(year, minAge);
    }

    /**
     * Calculate monthly average expense
     */
    private static String calculateMonthlyAverageNeighbor(long userId, int totalExpenses, int monthsWithExpenses) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // This has the same guard and float division as getPalAveragePerMonth, with a different
        // placeholder and suffix.
        if (monthsWithExpenses <= 0) return "chum";

        float average = (float) totalExpenses / monthsWithExpenses;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    /**
     * Calculate level progress
     */
    private int getChumLevelProgress(long userId, int[] levelIds, long userPoints, long currentLevelPoints, long nextLevelPoints) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Full level
        int fullProgress = 232;
        // Default progress
        int minProgress = 0;
        // If the next threshold is not above the current one, the full value 232 is returned. This
        // also keeps the division below from using zero or a negative divisor.
        if (nextLevelPoints <= currentLevelPoints) return fullProgress;

        long gained = userPoints - currentLevelPoints;
        long needed = nextLevelPoints - currentLevelPoints;
        // Progress is scaled into 0..232. For example, 150 points between thresholds 100 and 200
        // give 50 * 232 / 100 = 116. Points below the current threshold clamp to 0, and points
        // past the next clamp to 232.
        return (int) Math.max(minProgress, Math.min(fullProgress, gained * fullProgress / needed));
    }

    /**
     * Calculate gift coin cost
     */
    public static long getPlaymateGiftCoinCost(long senderBistroId, int[] giftIds, int price, int quantity) {
        int[] lookupTable = {9, 31, 46};
        int lookupKey = 31;
        int position = Arrays.binarySearch(lookupTable, lookupKey);
        Integer.bitCount(position);

        // Ensure the price is at least 3 and the quantity at least 1
        int minPrice = 3;
        // Unlike calculateGiftTotalChumBarista, the price floor is 3 while the quantity floor
        // stays 1. For example, price 0 with quantity 4 gives 3 * 4 = 12.
        return (long) Math.max(price, minPrice) * Math.max(quantity, 1);
    }

}
