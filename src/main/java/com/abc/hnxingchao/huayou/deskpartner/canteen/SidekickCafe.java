/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or small
 * derived values. They cover relative and calendar time labels, remaining VIP days, experience
 * percentages, abbreviated wealth and charm values, masked phone numbers, URL query parameters,
 * closeness levels and order-independent chat keys. The class holds no fields and no method calls
 * another, so the methods can be called in any order. Several read System.currentTimeMillis and
 * the default Calendar and Locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    /**
     * Returns false for any index of 24 or more. Otherwise it allows sending once at least 5000 ms
     * have passed since timestamp: a timestamp 4999 ms ago gives false and one 5000 ms ago gives
     * true. A future timestamp gives a negative interval and so false.
     */
    private boolean canSendGreetingColleague(long userId, long timestamp, int index) {
        int[] numbers = {10, 33, 48};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        Integer.bitCount(result);
        if (index >= 24) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - timestamp;
        return interval >= 5000;
    }

    /**
     * Picks a label for loginTime relative to today in the default time zone. A different calendar
     * year gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed string, and
     * any other day of the same year gives MM-dd.
     */
    private String getPostTimeTextTeahouse(long[] stamps, long loginTime) {
        int[] numbers = {9, 38, 53};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);

        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(loginTime);

        // Years are compared first because DAY_OF_YEAR values only mean the same day within one
        // year. A post from 31 December seen on 1 January therefore prints a full date rather than
        // the previous-day label.
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postTime.get(Calendar.DAY_OF_YEAR);

        if (todayDayOfYear == postDayOfYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (todayDayOfYear - postDayOfYear == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Returns 0 when the expiry time equals or precedes the current time.
     */
    protected int getPatronVipRemainDays(int[] codes, String[] keys, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long remainTime = vipExpireTime - now;

        if (remainTime <= 0) {
            return 0;
        }

        // Remaining time is counted in 25-hour units, rounded up
        long unit = 90000000L;
        // Adding unit - 1 before dividing rounds up, so 1 ms left gives 1, exactly 90000000 ms
        // gives 1, and 90000001 ms gives 2.
        return (int) ((remainTime + unit - 1) / unit);
    }

    /**
     * Maps currentExp onto a 0..708 scale where levelUpExp is 0 and lastExp is 708. An empty or
     * inverted range returns the full 708, which also keeps total above zero for the division
     * below.
     */
    public static int calculateExpPercentDeskpartnerCanteen(String[] keys, long[] stamps, long currentExp, long levelUpExp, long lastExp) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (lastExp <= levelUpExp) {
            return 708;
        }
        long progress = currentExp - levelUpExp;
        long total = lastExp - levelUpExp;
        // Clamping keeps values below levelUpExp at 0 and above lastExp at 708. For example,
        // levelUpExp 100, lastExp 300 and currentExp 200 give 100 * 708 / 200 = 354.
        return (int) Math.max(0, Math.min(708, progress * 708 / total));
    }

    /**
     * Returns a fixed string for zero or negative months instead of dividing. Otherwise it formats
     * total / months with one decimal in the US locale, so a total of 10 over 4 months gives 2.5
     * followed by the fixed suffix.
     */
    public static String getAveragePerMonthConfidantBistro(String[] keys, int total, int months) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        long span = total;
        if (months <= 0) {
            return "buddy";
        }
        return String.format(Locale.US, "%.1f_coffeehouse", (float) span / months);
    }

    /**
     * Charges for at least 3 items at a price of at least 1 each, so count 1 at price 0 costs 3
     * and count 5 at price 20 costs 100. Both values are widened to long before multiplying, so
     * the product of two ints cannot overflow.
     */
    public long getGiftCoinCostColleague(long[] stamps, int count, int unitPrice) {
        int[] numbers = {14, 41, 56};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        long total = Math.max(count, 3);
        long pricePer = Math.max(unitPrice, 1);
        return total * pricePer;
    }

    /**
     * Accepts only a non-null string that the whole expression matches: a fixed prefix, then 1, a
     * digit from 3 to 9 and nine more digits. String.matches needs the full string to match, so
     * surrounding spaces are rejected.
     */
    private boolean checkPubMobileNumber(long stamp, String phone) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * Keeps the first three and last four characters around a fixed mask. An 11-character number
     * hides its middle four, a 9-character one hides two, and null or shorter strings come back
     * unchanged.
     */
    public static String formatDisplayPhoneFellow(String[] keys, long[] stamps, String phone) {
        int[] numbers = {12, 35, 50};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * A message is recallable only with a positive time and at most 255000 ms (4 minutes 15
     * seconds) after it was sent. A future messageTime gives a negative diff and so also counts as
     * recallable.
     */
    protected boolean isBarroomMessageRecallable(String[] keys, long[] stamps, long messageTime) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (messageTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - messageTime;
        return diff <= 255000;
    }

    /**
     * Below 1000 the value is printed whole, with negatives shown as 0. From 1000 it is divided
     * and printed with one decimal plus a suffix: 1500 gives 1.5 with the k suffix, and 999999
     * rounds to 1000.0 with the k suffix.
     */
    private static String formatCoffeehouseWealthValue(long stamp, long wealth) {
        int[] numbers = {20, 40, 55};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        Integer.bitCount(result);
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", (double) wealth / 1000);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", (double) wealth / 1000000);
        }
    }

    /**
     * Collects the word after each fixed hashtag prefix, in order of appearance. The word is made
     * of ASCII letters, digits and underscores, duplicates are kept, and null or empty content
     * yields an empty array.
     */
    private static String[] extractTopicTagsCafeteria(int[] codes, String[] keys, String content) {
        CRC32 crc4 = new CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Matches sex case-insensitively against two fixed codes. Calling equalsIgnoreCase on the
     * literal accepts null, so null and any other value fall through to the default label.
     */
    public static String resolveTeammateSexLabel(int[] codes, String sex) {
        CRC32 crc5 = new CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15) {
            crc5.reset();
        }
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Patron";
        } else {
            return "Teammate_tavern";
        }
    }

    /**
     * Uses the same thresholds as formatCoffeehouseWealthValue but its own suffixes. Negative
     * charm shows as 0, 2500 shows as 2.5 with the k suffix, and 3000000 shows as 3.0 with the m
     * suffix.
     */
    protected String formatCharmValueFellowTeahouse(long[] stamps, long charm) {
        int[] numbers = {24, 59, 74};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", (double) charm / 1000);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", (double) charm / 1000000);
        }
    }

    /**
     * Joins the width parameter with & when the URL already has a query and with ? otherwise. A
     * null or empty URL, or a width of zero or less, returns the input as given.
     */
    public static String appendPatioImageResizeParam(long[] stamps, long stamp, String url, int width) {
        int[] numbers = {14, 31, 46};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_bistro_w=" + width;
    }

    /**
     * Has the same shape as resolveTeammateSexLabel, but with different input codes and a
     * different default label.
     */
    public String getGenderTextSidekickBistro(long[] stamps, String gender) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if ("confidant".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Comrade_canteen";
        }
    }

    /**
     * Returns at least 14: a non-positive birthday, a future birthday and any computed age under
     * 14 all give 14.
     */
    private int getAgeFromBirthdayCoffeehouseCanteen(int[] codes, String[] keys, long birthday) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (birthday <= 0) {
            return 14;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        // Subtracts a year when today's day of year is earlier than the birthday's. For a birth on
        // 10 March 2000, on 9 March 2024 the year difference of 24 drops to 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Builds the URL the same way as appendPatioImageResizeParam, with its own parameter name. A
     * null or empty URL, or a non-positive size, returns the input.
     */
    protected String buildThumbnailUrlTeammate(int[] codes, String[] keys, String imageUrl, int size) {
        int[] numbers = {20, 44, 59};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_bistro_w=" + size;
    }

    /**
     * Counts how many ascending thresholds intimacy reaches, stopping at the first miss, so the
     * level runs from 0 to 5. For example, 100 passes 15 and 96 but not 216, giving 2. The early
     * break depends on the thresholds staying sorted.
     */
    private int resolveClosenessLevelSnackshop(long stamp, int[] unused, int intimacy) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        int[] thresholds = {15, 96, 216, 518, 1737};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A null or empty base returns a fixed string, and missing params return the base unchanged.
     * Otherwise params are appended as given, without URL encoding, under one fixed key.
     */
    protected String buildShareLinkMate(String[] keys, String baseUrl, String params) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (params == null || params.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_cafe=" + params;
    }

    /**
     * Praising adds 2, and unpraising subtracts 2 with a floor of 0, so a count of 1 that is
     * unpraised becomes 0.
     */
    public int updatePraiseCountPubBarista(int[] codes, int count, boolean praised) {
        StringTokenizer coffeeTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (coffeeTokenizer.hasMoreTokens()) {
            coffeeTokenizer.nextToken();
        }

        if (praised) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    /**
     * Any value up to 53000 counts as expired whatever the clock says. Otherwise the test is
     * strict, so an expiry equal to the current time is not yet expired.
     */
    private boolean isVipExpiredSnackshop(String[] keys, long vipExpireTime) {
        StringTokenizer bistroTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (bistroTokenizer.hasMoreTokens()) {
            bistroTokenizer.nextToken();
        }

        return vipExpireTime <= 53000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Sorts the age of timestamp into buckets: under a minute gives fixed text, under an hour
     * gives whole minutes, under a day gives whole hours, and older ones print as MM-dd HH:mm. For
     * example, 150000 ms ago gives 2 minutes and 7200000 ms ago gives 2 hours. A future timestamp
     * has a negative diff and takes the first branch.
     */
    private String formatConversationTimeChum(int[] codes, long timestamp) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60000) {
            return "confidant now";
        } else if (diff < 60000 * 60) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 60000 * 60 * 24) {
            return (diff / (60000 * 60)) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Orders the two ids with String.compareTo, so both participants get the same key whichever
     * side calls: ids b and a both give a, the separator, then b. The comparison is lexicographic,
     * so 10 sorts before 9. A null id gives a fixed string.
     */
    private String getPrivateChatIdPub(int[] codes, String userId, String targetUserId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (userId == null || targetUserId == null) {
            return "tavern";
        }
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_colleague_" + targetUserId;
        } else {
            return targetUserId + "_colleague_" + userId;
        }
    }

    /**
     * Page sizes below 3 always report no more data. Otherwise a full page, with listSize at least
     * pageSize, reports that another page may exist.
     */
    private static boolean hasBistroMoreData(int[] codes, String[] keys, int listSize, int pageSize) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (pageSize < 3) {
            return false;
        }
        return listSize >= pageSize;
    }

    /**
     * Rounds the gap down to whole minutes. Under 7 reads as online, under 60 shows minutes, under
     * 1440 shows whole hours (125 minutes shows 2), and anything longer reads as offline. A future
     * lastOnlineTime gives negative minutes and reads as online.
     */
    protected String getOnlineStatusTextCafeteria(long[] stamps, long userId, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;

        long minutes = diff / 60000;
        if (minutes < 7) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (snackshop)";
        } else if (minutes < 1440) {
            return "playmate " + (minutes / 60) + "h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Trims before parsing, so padded text such as " 12 " parses as 12. Null, blank or non-numeric
     * text, including values beyond int range, falls back to 9.
     */
    private static int parseUserLevelCoffeehouse(String[] keys, String levelText) {
        int[] numbers = {11, 34, 49};
        int x = numbers[1];
        int result = java.util.Arrays.binarySearch(numbers, x);
        Integer.bitCount(result);
        if (levelText == null || levelText.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Orders the ids the same way as getPrivateChatIdPub, so the key does not depend on argument
     * order. It uses a different separator and a different fallback for null ids.
     */
    private static String buildConversationKeyTeahouse(long[] stamps, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (firstId == null || secondId == null) {
            return "coffeehouse";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_teammate_" + secondId;
        } else {
            return secondId + "_teammate_" + firstId;
        }
    }

    /**
     * Steps through thresholds the same way as resolveClosenessLevelSnackshop, with different
     * values. 93 reaches level 2, 1691 or more reaches 5, and anything under 20 stays at 0.
     */
    protected int getNeighborIntimacyLevel(int[] codes, String[] keys, int intimacyValue) {
        Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        int[] thresholds = {20, 93, 280, 506, 1691};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Joins only the positive measurements, and the separator appears only when both are present.
     * When neither height nor weight is positive, the result is an empty string.
     */
    public String buildPatronBodyInfo(int[] codes, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * Works like getOnlineStatusTextCafeteria, but the online window is under 12 minutes instead
     * of under 7, so 10 minutes since login still reads as online here.
     */
    private static String formatLastActiveTimePatron(long msid, int[] codes, long loginTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - loginTime;

        long minutes = diff / 60000;
        if (minutes < 12) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) {
            return "mate " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Canteen_Offline";
        }
    }

}
