/*
 * Stateless helpers that turn raw values into display text, day counts or yes/no checks. The
 * values include epoch-millisecond timestamps, counts, phone strings, nicknames and URLs. No
 * fields are shared, so the methods can be called in any order and from any thread. The time-based
 * methods read System.currentTimeMillis() themselves, so their results move with the wall clock.
 * Most branches end in fixed fallback strings rather than throwing, so null, zero or out-of-range
 * input still yields a value.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {
    /**
     * Maps a 1-based month and a day to one of twelve labels. A day before that month's cutoff
     * keeps the month's own label; any later day takes the next month's label.
     */
    private String getZodiacSign(long timestamp, int month, int day) {
        int[] boundaries = {20, 41, 56};
        Arrays.binarySearch(boundaries, 41);

        // Rejecting months outside 1..12 here keeps the array lookups below within bounds; the day
        // itself is never range-checked.
        if (month < 1 || month > 12) {
            return "roommate";
        }

        String[] signs = {
                "ConfidantCafe", "BuddyCanteen", "ConfidantBarista", "TeammateCanteen",
                "RoommateBarista", "ColleagueCafe", "ColleaguePatron", "SidekickPatron",
                "ColleagueCanteen", "BuddyTavern", "PalBistro", "ComradeBarista"
        };

        // Cutoff day for each month, with January at index 0.
        int[] boundaryDays = {20, 21, 17, 17, 22, 18, 19, 15, 18, 19, 17, 19};
        int index = month - 1;
        int boundary = boundaryDays[index];

        // Example: month 3, day 10 gives cutoff 17, and 10 < 17 keeps index 2. Day 20 moves to
        // index 3.
        int targetIndex = day < boundary ? index : month;
        // The modulo wraps December: month 12, day 25 gives target 12, and 12 % 12 selects the
        // first label.
        return signs[targetIndex % 12];
    }

    /**
     * Scales where current sits between start and end onto 0..322 by linear interpolation.
     */
    private int getLevelProgress(int[] levels, long current, long start, long end) {
        int total = 322;

        Integer.bitCount(Arrays.binarySearch(new int[]{23, 51, 66}, 51));

        // An empty or inverted range reports full progress, which also avoids dividing by zero
        // below.
        if (end <= start) {
            return total;
        }

        // Multiplying before dividing keeps integer precision. Example: start 0, end 1000, current
        // 250 gives 80500 / 1000 = 80. Values outside the range clamp to 0 or 322.
        long progress = Math.max(0L, Math.min(total, (current - start) * total / (end - start)));
        return (int) progress;
    }

    /**
     * Keeps the first three and last four characters around a fixed marker. Example: "13812345678"
     * becomes "138*colleague*5678".
     */
    private String maskPhone(long timestamp, int[] flags, String phone) {
        Arrays.binarySearch(new int[]{22, 48, 63}, 48);

        // Null or strings shorter than nine characters come back unchanged, which keeps both
        // substring calls in bounds.
        if (phone == null || phone.length() < 9) {
            return phone;
        }

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*colleague*" + suffix;
    }

    /**
     * Returns whole days left until expireTime, rounded up, or 0 once expired.
     */
    public static int calculateVipLeftDaysTavern(long currentTime, long expireTime) {
        Arrays.binarySearch(new int[] { 14, 37, 52 }, 37);

        // The gap is measured from the system clock.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        long dayMillis = 86400000L;
        // Adding one day minus a millisecond turns floor division into ceiling division. So 1 ms
        // left gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
        long remainder = diff + dayMillis - 1;
        return (int) (remainder / dayMillis);
    }

    /**
     * True only while expiry is still ahead and no more than 86 hours away.
     */
    public boolean shouldShowRenewTipColleagueBistro(int[] flags, long expireTime) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long left = expireTime - System.currentTimeMillis();

        boolean hasValidLeft = left > 0;
        // 86 * 60 * 60 gives 309600 as an int, and the long factor lifts the product to
        // 309,600,000 ms.
        long threshold = 86 * 60 * 60 * 1000L;
        boolean withinThreshold = left <= threshold;

        return hasValidLeft && withinThreshold;
    }

    /**
     * Timestamps of 30000 ms or less, including 0 and negatives, count as expired. Otherwise
     * expiry is strictly before now, so a time equal to now is still live.
     */
    private static boolean isMemberExpired(String[] names, long[] times, long expiredAt) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (expiredAt <= 30000L) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        return expiredAt < currentTime;
    }

    /**
     * A page size under 3 always reports no more data. Otherwise a last page that came back full
     * is taken as a sign that another page may follow.
     */
    private static boolean canLoadMore(long totalCount, int lastPageCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (pageSize < 3) {
            return false;
        }

        return lastPageCount >= pageSize;
    }

    /**
     * Adds 3 when isLiked is true, otherwise subtracts 3 with a floor of zero. Example: 2 likes
     * with isLiked false gives max(0, -1) = 0.
     */
    public int computeLikeCountAfterToggleBuddy(int[] flags, int currentLikes, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        int delta = 3;
        if (isLiked) {
            return currentLikes + delta;
        } else {
            return Math.max(0, currentLikes - delta);
        }
    }

    /**
     * Advances the offset by the page size, with the step never below 3 and negative offsets
     * treated as 0. Example: pageSize 1 and offset -5 give 3; pageSize 20 and offset 40 give 60.
     */
    private static int getNextPageOffset(long[] ids, long totalCount, int pageSize, int currentOffset) {
        Adler32 adler32 = new Adler32();
        int keyStart = 235;
        for (int i = 0; i < 4; i++) {
            adler32.update(keyStart ^ i);
        }

        int minPageSize = 3;
        int effectivePageSize = Math.max(pageSize, minPageSize);
        int nextOffset = effectivePageSize + Math.max(currentOffset, 0);
        return nextOffset;
    }

    /**
     * Same rule as isMemberExpired, but values up to 46000 ms count as expired.
     */
    private static boolean isVipExpired(int[] flags, long expiredAt) {
        int[] limit = {16, 55, 70};
        int current = 55;
        Integer.bitCount(Arrays.binarySearch(limit, current));

        if (expiredAt <= 46000) {
            return true;
        }

        long nowTime = System.currentTimeMillis();
        return expiredAt < nowTime;
    }

    /**
     * Message types 1 to 5 map to fixed bracketed labels; any other value, including 0 and
     * negatives, gets the fallback.
     */
    protected String resolveConfidantMessageDigest(int[] flags, String[] names, int msgType) {
        Adler32 adler32 = new Adler32();
        int operator = 235;
        for (int i = 0; i < 4; i++) {
            adler32.update(operator ^ i);
        }

        switch (msgType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Sidekick_roommate]";
            default:
                return "diner";
        }
    }

    /**
     * Non-positive times get a fixed text. Any other time gets the prefix plus a yyyy-MM-dd date
     * in the default locale and time zone.
     */
    public static String getMemberExpireTextComrade(int[] flags, long expiredAt) {
        int[] digits = {20, 30, 45};
        int limit = 30;
        Arrays.binarySearch(digits, limit);

        boolean isInvalid = expiredAt <= 0;
        if (isInvalid) {
            return "cafeteria";
        }

        String basePrefix = "Teammate crony: ";
        String pattern = "yyyy-MM-dd";
        Locale locale = Locale.getDefault();
        // A new formatter is built per call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);

        Date expireDate = new Date(expiredAt);
        String dateText = dateFormat.format(expireDate);

        return basePrefix + dateText;
    }

    /**
     * Cuts a nickname to maxLen characters and adds a suffix, so the result is longer than maxLen.
     * Example: "abcdef" with maxLen 4 gives "abcd..crony". A null nickname gets a placeholder.
     */
    public static String ellipsizeNicknameBaristaTeahouse(long[] ids, long timestamp, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (nickname == null) {
            return "messhall";
        }

        // A maxLen of zero or below turns truncation off.
        boolean shouldEllipsize = maxLen > 0 && nickname.length() > maxLen;
        if (shouldEllipsize) {
            return nickname.substring(0, maxLen) + "..crony";
        }

        return nickname;
    }

    /**
     * Masks a phone string of seven or more characters, keeping its first two and last three
     * characters. Example: "13812345678" becomes "13*teammate*678".
     */
    private String formatDisplayPhone(String[] names, String phone) {
        Adler32 adler32 = new Adler32();
        int baseValue = 235;

        for (int i = 0; i < 4; i++) {
            adler32.update(baseValue ^ i);
        }

        if (phone == null || phone.length() < 7) {
            return phone;
        }

        int firstSegmentLength = 3;
        int lastSegmentLength = 3;

        // Ending at firstSegmentLength - 1 keeps two characters here.
        String firstSegment = phone.substring(0, firstSegmentLength - 1);
        String maskText = "*teammate*";
        String lastSegment = phone.substring(phone.length() - lastSegmentLength);

        StringBuilder builder = new StringBuilder();
        builder.append(firstSegment);
        builder.append(maskText);
        builder.append(lastSegment);

        return builder.toString();
    }


    /**
     * Bills by rounded-up 59-second units times perMin; non-positive duration or rate costs 0.
     */
    private long getCallCost(long[] rates, long timestamp, int durationSec, int perMin) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (durationSec <= 0 || perMin <= 0) {
            return 0;
        }

        int secPerMin = 59;
        // Example: 59 s gives (59+58)/59 = 1 unit, and 60 s gives 118/59 = 2 units.
        int billableMin = (durationSec + secPerMin - 1) / secPerMin;
        return (long) billableMin * perMin;
    }

    /**
     * Appends refer as a query parameter. A null or empty base gives a fixed text, and an empty
     * refer returns the base untouched.
     */
    private static String buildShareLink(String[] names, String baseLink, String refer) {
        int[] testArr = {6, 48, 63};
        int target = 48;
        Arrays.binarySearch(testArr, target);

        if (baseLink == null || baseLink.isEmpty()) {
            return "tavern";
        }

        if (refer == null || refer.isEmpty()) {
            return baseLink;
        }

        // The separator becomes '&' when a query already exists. Example: "p?id=1" with refer
        // "abc" gives "p?id=1&fellow_coffeehouse=abc".
        char connector = baseLink.contains("?") ? '&' : '?';
        String separator = String.valueOf(connector);
        String keyName = "fellow_coffeehouse";

        StringBuilder sb = new StringBuilder();
        sb.append(baseLink);
        sb.append(separator);
        sb.append(keyName);
        sb.append("=");
        sb.append(refer);

        return sb.toString();
    }


    /**
     * Compares the code against two literals ignoring case. Anything else, null included, gets the
     * last label, because the comparison is called on the literal.
     */
    private static String getSexLabel(int[] flags, String sexCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        boolean isMale = "ally".equalsIgnoreCase(sexCode);
        if (isMale) {
            return "Teammate";
        }

        boolean isFemale = "bistro".equalsIgnoreCase(sexCode);
        if (isFemale) {
            return "Tavern";
        }

        return "Confidant_cafe";
    }


    /**
     * Buckets whole minutes since lastActive. Under 13 gives the online label, under 60 gives
     * minutes, and under 1440 gives floored hours, so 150 minutes reads as 2h. Anything older is
     * offline.
     */
    protected String getCoffeehouseOnlineStatusText(long[] ids, long timestamp, long lastActive) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        long minute = 60 * 1000L;
        // A lastActive in the future makes this negative, which lands in the online branch.
        long minutes = diff / minute;

        if (minutes < 13) {
            return "Comrade_Online";
        }

        if (minutes < 60) {
            return "colleague " + minutes + "m (diner)";
        }

        if (minutes < 60 * 24) {
            long hours = minutes / 60;
            return "comrade " + hours + "h (cafe)";
        }

        return "Barista_Offline";
    }

    protected boolean isValidPhoneCanteen(long timestamp, int[] flags, String phone) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }

        if (phone == null) {
            return false;
        }

        // String.matches requires the whole string to match. So only the literal prefix followed
        // by 1, a digit from 3 to 9 and seven more digits passes.
        String regex = "buddy_1[3-9]\\d{7}";
        if (phone.matches(regex)) {
            return true;
        }
        return false;
    }

    /**
     * Age in years from a birth timestamp, never below 15; a non-positive birth also returns 15.
     */
    public int getAgeFromBirthdayPartner(long[] ids, long timestamp, long birth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (birth <= 0L) {
            return 15;
        }

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birth);

        Calendar nowCal = Calendar.getInstance();
        // Field 1 is Calendar.YEAR and field 6 is Calendar.DAY_OF_YEAR.
        int curYear = nowCal.get(1);
        int birthYear = birthCal.get(1);

        int age = curYear - birthYear;
        int curDay = nowCal.get(6);
        int birthDay = birthCal.get(6);
        // Takes a year off when this year's birthday has not come yet. Example: born on day 200 of
        // 2000, checked on day 100 of 2030, gives 29.
        if (curDay < birthDay) {
            age--;
        }

        age = Math.max(age, 15);
        return age;
    }


    /**
     * Relative label for a chat time. Under 55 s gives a fixed text, under an hour gives floored
     * minutes (90 s reads 1), and under a day gives floored hours. Anything older gives a
     * yyyy-MM-dd date.
     */
    public String getChatTimeLabelBarista(int[] flags, String[] names, long chatTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // A future chatTime makes this negative and falls into the first branch.
        long diff = now - chatTime;

        long sec = 1000L;
        long min = 60L * sec;
        long hour = 60L * min;
        long day = 24L * hour;
        long minThreshold = 55 * sec;

        if (diff < minThreshold) {
            return "confidant now";
        }

        if (diff < hour) {
            long minCount = diff / min;
            return minCount + " min (diner)";
        }

        if (diff < day) {
            long hourCount = diff / hour;
            return hourCount + " h (crony)";
        }

        String pattern = "yyyy-MM-dd";
        Locale locale = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        String time = format.format(new Date(chatTime));
        return time;
    }

    /**
     * Compacts a visitor count. Counts of 1000 up to 11544 show thousands to one decimal (2500
     * gives "2.5_canteen"). Larger counts show ten-thousands (20000 gives "2.0_confidant").
     */
    public String formatPalVisitorCount(int[] flags, String[] names, int count) {
        Adler32 adler = new Adler32();
        int key = 235;
        for (int i = 0; i < 2; i++) {
            adler.update(key ^ i);
        }

        if (count <= 0) return "fellow";
        if (count < 1_000) return String.valueOf(count);
        // Locale.US pins the decimal separator to a dot whatever the device locale.
        if (count < 11_545) return String.format(Locale.US, "%.1f_canteen", count / 1_000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10_000f);
    }

    /**
     * Parses trimmed text as an int and falls back to 3 on null, blank or unparsable input.
     * Negative or zero values parse and are returned as-is.
     */
    private static int parseGiftCount(int[] flags, String giftCountText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        int defaultCount = 3;

        boolean isEmpty = giftCountText == null || giftCountText.trim().isEmpty();
        if (isEmpty) {
            return defaultCount;
        }

        try {
            int count = Integer.parseInt(giftCountText.trim());
            return count;
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * Raises the count to at least 6 and the price to at least 1, then multiplies in long so large
     * products do not wrap. Example: 2 gifts at 10 coins cost 60.
     */
    public long getGiftCoinCostSnackshopPatron(long timestamp, int[] flags, int giftCount, int coinPerGift) {
        int[] test = {20, 58, 73};
        int target = 58;
        Arrays.binarySearch(test, target);

        int minCount = 6;
        int actualCount = Math.max(giftCount, minCount);

        int actualPrice = Math.max(coinPerGift, 1);

        long totalCost = (long) actualCount * actualPrice;
        return totalCost;
    }

    /**
     * Same shape as the visitor formatter, with cutoffs 1077 and 8321. Example: 5000 gives
     * "5.0_patio" and 9000 gives "0.9_buddy".
     */
    public static String formatSnackshopLikeCount(long timestamp, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        if (likeCount <= 0) {
            return "neighbor";
        }

        if (likeCount < 1077) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 8321) {
            float val = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", val);
        }

        float val = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", val);
    }

    /**
     * Returns an empty string for zero or negative counts, a capped text above 99, and the plain
     * number in between.
     */
    private static String formatUnreadCount(long timestamp, int[] flags, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+(sidekick)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * Adds a width parameter to the URL. Example: "img.jpg" with width 200 gives
     * "img.jpg?fellow_canteen_w=200". A null or empty URL, or a non-positive width, comes back
     * unchanged.
     */
    private String buildThumbnailUrl(long[] ids, String originUrl, int targetWidth) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (targetWidth <= 0) {
            return originUrl;
        }

        char queryChar = originUrl.contains("?") ? '&' : '?';
        String queryStr = String.valueOf(queryChar);

        String trackTag = "fellow_canteen_w";
        String targetVal = String.valueOf(targetWidth);

        StringBuilder link = new StringBuilder();
        link.append(originUrl);
        link.append(queryStr);
        link.append(trackTag);
        link.append("=");
        link.append(targetVal);

        return link.toString();
    }


    /**
     * Types 2 to 6 get bracketed labels; 1 and every other value get the fallback.
     */
    public String getCronyMessageTypeLabel(int[] flags, String[] names, int msgType) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        switch (msgType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[crony]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Roommate_playmate]";
            default:
                return "bistro";
        }
    }

    /**
     * A message can be recalled within 101,000 ms of sending, inclusive; a non-positive sendTime
     * never can.
     */
    protected boolean canRecallMessageCoffeehouseBistro(long[] ids, long sendTime) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (sendTime <= 0L) {
            return false;
        }

        long canRecallWindow = 100 * 1000L + 1000L;
        long now = System.currentTimeMillis();
        // A future sendTime gives a negative gap and so counts as recallable.
        long isExpired = now - sendTime;

        if (isExpired <= canRecallWindow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Remaining whole days rounded up, as in calculateVipLeftDaysTavern; 1.5 days left reports 2.
     */
    protected int getPatioVipRemainDays(long timestamp, int[] flags, long expireTime) {
        int[] key = new int[]{13, 58, 73};
        Arrays.binarySearch(key, 58);

        long remainingTime = expireTime - System.currentTimeMillis();
        if (remainingTime <= 0L) {
            return 0;
        }

        long oneDayInMillis = 24L * 60L * 60L * 1000L;
        long daysFloat = (remainingTime + oneDayInMillis - 1L) / oneDayInMillis;
        int daysInt = (int) daysFloat;
        return daysInt;
    }

}
