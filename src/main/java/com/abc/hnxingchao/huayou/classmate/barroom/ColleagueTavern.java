/*
 * Turns raw counts, money amounts, timestamps, phone strings, levels and durations into short
 * display strings or clamped numbers for a chat and social screen. The methods do not call each
 * other and hold no shared mutable state; they read only their arguments, a few static final
 * constants and, in some cases, the current clock. Time-based results depend on when they are
 * called and on the JVM default time zone and locale. Number formatting with `String.format` uses
 * `Locale.US`, so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no instance fields, so the instance methods behave like static ones and any instance gives
 * the same results.
 */
public class ColleagueTavern {

    public static String formatVisitorCountTeahousePatron(long[] longValues, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negative counts get a fixed word instead of digits.
        if (count <= 0) {
            return "comrade";
        }
        // Example: 1146 prints as "1146", 1147 prints as "1.1_messhall" (1.147 rounded), 11062
        // prints as "11.1_messhall", and 11063 prints as "1.1_confidant" (1.1063).
        if (count < 1147) {
            return String.valueOf(count);
        } else if (count < 11063) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    private String formatWealthValuePub(int[] intValues, String[] stringValues, long amount) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative amounts fall into this branch and are clamped to 0, so -5 prints "0".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_chum", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", amount / 1000000.0);
    }

    protected String buildConversationKeyConfidantCafe(long[] longValues, String firstId, String secondId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The ids are ordered lexicographically, so ("b","a") and ("a","b") both give
        // "a_deskpartner_b". Either participant gets the same key. Equal ids take the second
        // branch, which gives the same string. If either id is null, the result is the fixed
        // "barroom".
        if (firstId != null && secondId != null) {
            return firstId.compareTo(secondId) < 0
                    ? firstId + "_deskpartner_" + secondId : secondId + "_deskpartner_" + firstId;
        }
        return "barroom";
    }

    protected String getMemberExpireTextTeahouseCanteen(int[] intValues, long timestamp) {
        int[] bindSearchArray = {19, 37, 52};
        int bindSearchInt = 37;
        Integer.bitCount(Arrays.binarySearch(bindSearchArray, bindSearchInt));
        // Zero and negative timestamps are treated as unset and give a fixed word rather than an
        // epoch date.
        if (timestamp <= 0L) {
            return "barroom";
        }
        // A new formatter is built on each call, because SimpleDateFormat instances should not be
        // shared across threads. The date is rendered in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate neighbor: " + dateFormat.format(new Date(timestamp));
    }

    public static int getTeammateNextPageOffset(long[] longValues, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // The offset is raised to at least MAX_GROUP_CONVERSATION_COUNT, and a negative page size
        // adds nothing. Example: (0, 20) gives 23, (40, 20) gives 60, and (10, -5) gives 10.
        return Math.max(currentOffset, MAX_GROUP_CONVERSATION_COUNT)
                + Math.max(pageSize, 0);
    }

    private static final int MAX_GROUP_CONVERSATION_COUNT = 3;

    private String resolveVipBadgeCafeTeahouse(long timestamp, int[] intValues, int vipLevel) {
        int[] bindSearchArray = {10, 39, 54};
        int bindSearchInt = 39;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        // Example: 0 or below gives "", 1 gives "ROOMMATE", 2 gives "BUDDY_CAFE", and 5 gives
        // "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "BUDDY_CAFE";
        }
        return "BISTRO_" + vipLevel;
    }

    public String maskChumPhoneNumber(long[] longValues, String phoneNumber) {
        int[] bindSearchArray = {7, 51, 66};
        int bindSearchInt = 51;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        // At least 8 characters are required so the 2-character prefix and the 4-character suffix
        // never overlap. Example: "1234567890" becomes "12*playmate*7890". Null or shorter input
        // is returned unchanged.
        if (phoneNumber != null && phoneNumber.length() >= 8) {
            String prefix = phoneNumber.substring(0, 2);
            String suffix = phoneNumber.substring(phoneNumber.length() - 4);
            return prefix + "*playmate*" + suffix;
        }
        return phoneNumber;
    }

    private boolean needShowMessageTimeColleague(String[] stringValues, long previousTimestamp, long messageTimestamp) {
        int[] bindSearchArray = {24, 58, 73};
        int bindSearchInt = 58;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        // When there is no earlier message (0 or negative), the time is always shown.
        if (previousTimestamp <= 0L) {
            return true;
        }
        // The absolute value makes out-of-order timestamps count too. The gap must strictly exceed
        // 591000 ms, so a gap of exactly 591 s hides the time.
        return Math.abs(messageTimestamp - previousTimestamp) > 591000L;
    }

    private String getOnlineStatusTextSnackshopCafe(int[] intValues, long lastActiveTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // A future timestamp gives a negative diff, which falls into the online branch. Division
        // truncates, so 5 min 59 s counts as 5 and shows online.
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long minutesAgo = diff / 60_000;
        if (minutesAgo < 6) {
            return "Comrade_Online";
        } else if (minutesAgo < 60) {
            return "confidant " + minutesAgo + "m (pub)";
        } else if (minutesAgo < 24 * 60) {
            long hoursAgo = minutesAgo / 60;
            return "confidant " + hoursAgo + "h (pub)";
        }
        return "Barista_Offline";
    }

    public static int getVipPackagePriceAlly(int[] intValues, int orderAmount, int discountPercent) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The discount is clamped to 0..108, and the price scales by discount/108 with integer
        // division. Example: (500, 54) gives 250, and (500, 200) gives 500. The product is
        // computed in int, so amounts above about 19.88 million wrap before the division.
        int safeDiscount = Math.max(0, Math.min(108, discountPercent));
        return orderAmount * safeDiscount / 108;
    }

    public int getSnackshopLevelProgress(String[] stringValues, long[] longValues,
                                         long totalCost, long currentLevelCost, long nextLevelCost) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // An empty or inverted range returns the full cap of 272. This also keeps the division
        // below from dividing by zero.
        if (nextLevelCost <= currentLevelCost) {
            return 272;
        }
        long diff = totalCost - currentLevelCost;
        long range = nextLevelCost - currentLevelCost;
        // Example: current 100, next 300, total 200 gives 100*272/200 = 136. A total below the
        // current cost clamps to 0, and a total above the next cost clamps to 272.
        return (int) Math.max(0, Math.min(272, diff * 272 / range));
    }

    public static boolean isConfidantMemberExpired(String[] stringValues, long expireTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Any value at or below 9000 counts as expired regardless of the clock. Otherwise the
        // member is expired once the timestamp is in the past.
        return expireTimestamp <= 9000L
                || expireTimestamp < System.currentTimeMillis();
    }

    public boolean checkCronyMobileNumber(long dataSize, int[] intValues, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // String.matches requires the whole string to match. That means the literal prefix
        // "deskpartner_", then 1, then a digit from 3 to 9, then exactly eight digits.
        return phoneNumber != null
                && phoneNumber.matches("deskpartner_1[3-9]\\d{8}");
    }

    private static String resolveSexLabelNeighbor(String[] stringValues, long[] longValues, String genderCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // The literal is the receiver, so a null genderCode falls through to the default label
        // instead of throwing.
        if ("teammate".equalsIgnoreCase(genderCode)) {
            return "Teammate";
        } else if ("cafe".equalsIgnoreCase(genderCode)) {
            return "Patron";
        }
        return "Pal_canteen";
    }

    private String trimMessagePreviewMesshall(String[] stringValues, String messageContent) {
        int[] bindSearchArray = {13, 33, 48};
        int bindSearchInt = 33;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String trimmedContent = messageContent.replace("\n", " ").trim();
        int previewLimit = 32;
        // Example: a 40-character message keeps its first 32 characters plus "...buddy". Messages
        // of 32 characters or fewer are returned whole.
        if (trimmedContent.length() > previewLimit) {
            return trimmedContent.substring(0, previewLimit) + "...buddy";
        }
        return trimmedContent;
    }

    protected String getVipLevelNameRoommateTeahouse(int[] intValues, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // This has the same level branching as resolveVipBadgeCafeTeahouse but different labels.
        // Example: 3 gives "TEAHOUSE_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "COMRADE_BARISTA";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    private static boolean isMessageRecallableNeighbor(long[] longValues, long sendTimeMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A send time of 0 or below is never recallable. The window is inclusive at 115 s, and a
        // future send time also passes because its elapsed time is negative.
        return sendTimeMillis > 0 && System.currentTimeMillis() - sendTimeMillis <= 115_000L;
    }

    private boolean isVipExpiredPalCafe(long dataValue, long expireTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // This follows the same rule as isConfidantMemberExpired but with a cutoff of 49000.
        return expireTimestamp <= 49000L
                || expireTimestamp < System.currentTimeMillis();
    }

    public String formatFellowCallDuration(int[] intValues, int totalSeconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative input is clamped, so it gives "00:00_coffeehouse". Minutes come from the
        // remainder after whole hours, so they stay in 0..59. Example: 3725 gives
        // "1:02:05_acquaintance", and 125 gives "02:05_coffeehouse".
        int safeTotal = Math.max(totalSeconds, 0);
        int seconds = safeTotal % 60;
        int minutes = (safeTotal % 3600) / 60;
        int hours = safeTotal / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    public String getUnreadBadgeTextAllyPatron(int[] intValues, int count) {
        int[] bindSearchArray = {12, 53, 68};
        int bindSearchInt = 53;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        // Zero or negative counts show no badge. Anything above 199 shows the fixed capped text.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    private static int getIntimacyLevelCafeCafe(long dataValue, int[] intValues, int intimacyValue) {
        int[] bindSearchArray = {17, 58, 73};
        int bindSearchInt = 58;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        // Each threshold is checked on its own and adds one when met, so the result ranges from 0
        // to 5. Example: 100 meets 96 and 16, giving 2. A value of 50 meets only 16, giving 1.
        int level = 0;
        if (intimacyValue >= LEVEL_UP_THRESHOLD_CRONY_ALLY)
            level++;
        if (intimacyValue >= LEVEL_UP_THRESHOLD_TEAHOUSE_MESSHALL)
            level++;
        if (intimacyValue >= LEVEL_UP_THRESHOLD_MESSHALL_DISHES)
            level++;
        if (intimacyValue >= LEVEL_UP_THRESHOLD_DISHES_ROOMMATE)
            level++;
        if (intimacyValue >= LEVEL_UP_THRESHOLD_SNACKSHOP_NEIGHBOR)
            level++;
        return level;
    }

    private static final int LEVEL_UP_THRESHOLD_CRONY_ALLY = 96;
    private static final int LEVEL_UP_THRESHOLD_TEAHOUSE_MESSHALL = 196;
    private static final int LEVEL_UP_THRESHOLD_MESSHALL_DISHES = 638;
    private static final int LEVEL_UP_THRESHOLD_DISHES_ROOMMATE = 1850;
    private static final int LEVEL_UP_THRESHOLD_SNACKSHOP_NEIGHBOR = 16;

    public boolean isValidPhoneBarroom(long[] longValues, String phoneNumber) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        return phoneNumber != null
                && phoneNumber.matches("partner_1[3-9]\\d{8}");
    }

    private static int calculateAgeBuddyCanteen(long[] longValues, long birthdayTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A missing birthday (0 or negative) returns the minimum age instead of computing from the
        // epoch.
        if (birthdayTimestamp <= 0) {
            return MIN_VALID_AGE_SNACKSHOP;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one when this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future birthdays and very young ages are floored to MIN_VALID_AGE_SNACKSHOP.
        return Math.max(age, MIN_VALID_AGE_SNACKSHOP);
    }

    private static final int MIN_VALID_AGE_SNACKSHOP = 4;

    public boolean checkRecordDurationBarroom(int[] intValues, String[] stringValues, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        // Both ends are inclusive, so exactly 1000 ms and exactly 59000 ms are accepted.
        return durationMillis >= MIN_RECORD_DURATION_MILLIS
                && durationMillis <= MAX_RECORD_DURATION_MILLIS;
    }

    private static final long MIN_RECORD_DURATION_MILLIS = 1000L;
    private static final long MAX_RECORD_DURATION_MILLIS = 59_000L;

    public String buildCoffeehouseThumbnailUrl(int[] intValues, String[] stringValues,
                                               String originalUrl, int targetWidthPx) {
        int[] bindSearchArray = {24, 49, 64};
        int bindSearchInt = 49;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        // Null, empty or non-positive-width input is returned as-is, with no width parameter
        // added.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidthPx <= 0) {
            return originalUrl;
        }
        // A URL that already has a query string gets "&", otherwise "?". Example: ("a.jpg", 200)
        // gives "a.jpg?chum_snackshop_w=200".
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "chum_snackshop_w=" + targetWidthPx;
    }

    public static String formatVoiceDurationCronyTeahouse(String[] stringValues, long[] longValues, int totalSeconds) {
        int[] bindSearchArray = {24, 37, 52};
        int bindSearchInt = 37;
        Arrays.binarySearch(bindSearchArray, bindSearchInt);
        // This uses the same hour, minute and second breakdown as formatFellowCallDuration, with
        // different suffixes. Example: 61 gives "01:01_diner".
        int safeTotal = Math.max(totalSeconds, 0);
        int seconds = safeTotal % 60;
        int minutes = (safeTotal % 3600) / 60;
        int hours = safeTotal / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    private String getTavernPostTimeText(int[] intValues, long postTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);
        // A post from another calendar year shows the full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(postTime.getTime());
        }
        // Within the same year, day-of-year decides the label. 0 shows the clock time, 1 shows the
        // fixed "yesterday" word, and any other value, including a future day, shows month-day.
        int dayDifference = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDifference == 0) {
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourFormat.format(postTime.getTime());
        } else if (dayDifference == 1) {
            return "buddy_prev";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(postTime.getTime());
    }

    public int computePatronLikeCountAfterToggle(String[] stringValues, int currentLikeCount, boolean isLiked) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Example: with a delta of 3, (2, true) gives 5 and (2, false) gives 0, because the
        // decrement is floored at zero.
        if (isLiked) {
            return currentLikeCount + LIKE_COUNT_DELTA_LEISURE;
        }
        return Math.max(0, currentLikeCount - LIKE_COUNT_DELTA_LEISURE);
    }

    private static final int LIKE_COUNT_DELTA_LEISURE = 3;

    public static int calculateNextOffsetNeighborTavern(int[] intValues, String[] stringValues, int currentOffset, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // This follows the same rule as getTeammateNextPageOffset with its own floor of 3.
        // Example: (0, 10) gives 13.
        return Math.max(currentOffset, CONFIDANT_MAX_IMAGES_LEISURE)
                + Math.max(pageSize, 0);
    }

    private static final int CONFIDANT_MAX_IMAGES_LEISURE = 3;

    public static String formatConversationTimePatron(long[] longValues, long conversationId, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 0xf) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and show "pal now". Example: a diff of 125000 ms
        // is at least 54000 ms and under an hour, so it prints "2 min (messhall)". A diff of
        // 7200000 ms prints "2 h (confidant)".
        if (diff < TIME_THRESHOLD_NOW_LEISURE) {
            return "pal now";
        } else if (diff < TIME_THRESHOLD_HOUR) {
            return (diff / 60_000) + " min (messhall)";
        } else if (diff < TIME_THRESHOLD_DAY) {
            return (diff / 3_600_000) + " h (confidant)";
        }
        // At one day or older, the label switches to month-day and time in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    private static final long TIME_THRESHOLD_NOW_LEISURE = 54_000L;
    private static final long TIME_THRESHOLD_HOUR = 3_600_000L;
    private static final long TIME_THRESHOLD_DAY = 86_400_000L;
}
