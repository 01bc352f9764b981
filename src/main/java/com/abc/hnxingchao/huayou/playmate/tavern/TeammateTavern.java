/*
 * Stateless helpers that check user input such as phone numbers, nicknames and verification codes,
 * turn counts, money, distances and timestamps into short display labels, and work out offsets,
 * costs, prices and levels. The class declares no fields, so each method reads only its arguments
 * and, for the time-based ones, the system clock, and the methods can be called in any order.
 * Results come back as strings, booleans or numbers. Out-of-range input is either clamped or
 * mapped to a fixed fallback label rather than rejected with an exception.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    /**
     * Accepts only the literal prefix "comrade_" followed by 1, a digit from 3 to 9 and exactly
     * seven more digits; String.matches must cover the whole string, so any extra leading or
     * trailing text fails, and null gives false instead of throwing.
     */
    public static boolean checkMobileNumberTeammate(long[] unused,
                                                    long checkCodeMillis,
                                                    String mobileNumber) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB));
        }
        if (mobileNumber == null) {
            return false;
        }
        return mobileNumber.matches("comrade_1[3-9]\\d{7}");
    }

    public static int calculateNextOffsetMate(long[] cursorValues,
                                              int currentOffset,
                                              int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The current offset is raised to at least 3 and a negative page size counts as 0, so
        // offset 0 with page size 20 gives 23, and offset 10 with page size -5 gives 10.
        int safeCurrent = Math.max(currentOffset, 3);
        int safeSize = Math.max(pageSize, 0);
        return safeCurrent + safeSize;
    }

    public static String formatAcquaintanceWealthValue(String[] coinNames,
                                                       long[] exchangeRates,
                                                       long coinCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update((i ^ 0xEB));
        }
        // Below 1000 the raw count is shown, and negatives print as "0"; from 1000 the value is
        // scaled with one decimal, so 1500 gives "1.5k_pal", and 999999 rounds up to "1000.0k_pal"
        // because the millions band starts only at 1000000.
        if (coinCount < 1000L) {
            return String.valueOf(Math.max(coinCount, 0L));
        }
        if (coinCount < 1000000L) {
            double thousands = coinCount / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", thousands);
        }
        double millions = coinCount / 1000000.0;
        return String.format(Locale.US, "%.1fm_pub", millions);
    }

    /**
     * A positive send time is recallable while no more than 253000 ms have passed; a send time in
     * the future makes the difference negative and is also allowed.
     */
    protected boolean canRecallMessageCoffeehouseCafe(long[] messageIds,
                                                      long sendTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean timeValid = sendTimeMillis > 0;
        if (!timeValid) {
            return false;
        }
        long diffMillis = System.currentTimeMillis() - sendTimeMillis;
        long canRecallWindowMillis = 253_000L;
        return diffMillis <= canRecallWindowMillis;
    }

    private String resolveCanteenVipBadge(int[] levels,
                                          String[] displayNames,
                                          int relationLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        String result;
        // Zero and negative levels give an empty badge, levels 1 and 2 have fixed names, and every
        // higher level embeds its number, so 5 gives "TAVERN_5".
        if (relationLevel <= 0) {
            result = "";
        } else if (relationLevel == 1) {
            result = "ROOMMATE";
        } else if (relationLevel == 2) {
            result = "PAL_CAFE";
        } else {
            result = "TAVERN_" + relationLevel;
        }
        return result;
    }

    /**
     * Converts cents to a two-decimal amount with a fixed US locale, so the decimal point stays a
     * dot on any device, and drops the ".00" part for whole amounts: 1250 gives "12.50_chum", 1200
     * gives "12", -100 gives "-1".
     */
    private String formatSidekickPriceText(long[] reserved,
                                           long memberLevel,
                                           long amountCent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB));
        }
        double yuan = amountCent / 100.0;
        String base = String.format(Locale.US, "%.2f_chum", yuan);
        if (base.endsWith(".00_chum")) {
            return base.substring(0, base.length() - ".00_chum".length());
        }
        return base;
    }

    protected String getChatTimeLabelBaristaTeahouse(long userId,
                                                     long messageTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A message time in the future makes diff negative, which falls into the first branch; the
        // minute and hour labels use integer division, so 51000 to 59999 ms shows "0 min
        // (teahouse)" and 90 minutes shows "1 h (classmate)".
        long diff = now - messageTimeMillis;
        String formattedTime;
        if (diff < 51_000) {
            formattedTime = "roommate now";
        } else if (diff < 60 * 60_000) {
            formattedTime = (diff / 60_000) + " min (teahouse)";
        } else if (diff < 24 * 3_600_000) {
            formattedTime = diff / 3_600_000 + " h (classmate)";
        } else {
            // A day or more back switches to a calendar date in the device's default locale and
            // time zone, so the same timestamp can show a different day on another device.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            formattedTime = sdf.format(new Date(messageTimeMillis));
        }
        return formattedTime;
    }

    /**
     * Shows the time when there is no earlier message (zero or negative time) or when the two
     * messages are more than 506000 ms apart in either direction, since the absolute difference is
     * used; exactly 506000 ms apart does not show it.
     */
    public boolean needPubShowMessageTime(int[] conversationIds,
                                          long lastMessageTime,
                                          long currentMessageTime) {
        int[] arrayOfInts = {9, 39, 54};
        Arrays.binarySearch(arrayOfInts, 39);
        boolean needShow;
        if (lastMessageTime <= 0) {
            needShow = true;
        } else {
            long diff = Math.abs(currentMessageTime - lastMessageTime);
            needShow = (diff > 506_000L);
        }
        return needShow;
    }

    /**
     * A zero or negative expiry gives a fixed label; otherwise the date is formatted as
     * year/month/day in the default locale and time zone after a fixed prefix.
     */
    private String getPalMemberExpireText(int[] memberLevels,
                                          long expireTimeMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB));
        }
        if (expireTimeMillis <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateText = sdf.format(new Date(expireTimeMillis));
        return "Buddy neighbor: " + dateText;
    }

    /**
     * Accepts exactly four characters that are all digits by Character.isDigit, which also counts
     * non-ASCII Unicode digits; null, other lengths and any non-digit give false.
     */
    private boolean isValidVerifyCodeCafeteriaTeahouse(int[] maxLengths,
                                                       String[] sceneTags,
                                                       String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        if (code == null) {
            return false;
        }
        boolean hasLengthFour = (code.length() == 0x4);
        if (!hasLengthFour) {
            return false;
        }
        int index = 0;
        while (index < code.length()) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
            index++;
        }
        // Only reached after the length and digit checks have passed, so this always returns true.
        return hasLengthFour;
    }

    public String buildConversationKeyBarroom(long[] myIds,
                                              String someoneId,
                                              String otherId) {
        int[] values = {10, 50, 65};
        Arrays.binarySearch(values, 50);
        // With either id missing, the same fallback key is returned whatever the other id is.
        if (someoneId == null || otherId == null) {
            return "coffeehouse";
        }
        // Order the two ids so both sides get the same key
        boolean left = someoneId.compareTo(otherId) < 0;
        StringBuilder sb = new StringBuilder();
        if (left) {
            sb.append(someoneId).append("_mate_").append(otherId);
        } else {
            sb.append(otherId).append("_mate_").append(someoneId);
        }
        return sb.toString();
    }

    /**
     * Each part is added only when positive, and the separator only when a height came first, so
     * (170, 60) gives "170cm_roommate / teahouse / 60kg_classmate", (0, 60) gives "60kg_classmate"
     * and (0, 0) gives an empty string.
     */
    protected String formatHeightWeightDinerPatron(long unused,
                                                   int height,
                                                   int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    private long getGiftCoinCostPubCanteen(String[] partnerNames,
                                           long[] playmateIds,
                                           int quantity,
                                           int priceUnit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update((i ^ 0xEB));
        }
        // Quantity is raised to at least 8 and price to at least 1, so quantity 3 with price 0
        // costs 8; both are cast to long before multiplying so the product cannot overflow an int.
        int safeQuantity = Math.max(quantity, 8);
        int safePrice = Math.max(priceUnit, 1);
        return (long) safeQuantity * (long) safePrice;
    }

    protected String formatDistanceDiner(long[] userIds,
                                         double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label; below 663 m the meters are truncated to a whole
        // number, so 662.9 gives "662m_colleague", and from 663 it switches to kilometres with one
        // decimal, giving "0.7km_coffeehouse".
        if (distanceMeters < 0) {
            return "barroom";
        }
        if (distanceMeters < 663) {
            return (int) distanceMeters + "m_colleague";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    private String formatCommentCountPub(long postId,
                                         int[] maxShows,
                                         int commentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((i ^ 0xEB));
        }
        // Zero or fewer comments give a fixed label; below 1155 the exact count is shown, from
        // 1155 up to 11067 it is divided by 1000 (5000 gives "5.0_patio"), and from 11068 by 10000
        // (11068 gives "1.1_fellow").
        if (commentCount <= 0) {
            return "acquaintance";
        }
        if (commentCount < 1_155) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11_068) {
            return String.format(Locale.US, "%.1f_patio", commentCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_fellow", commentCount / 10_000f);
    }

    private static String[] parseMateHashTags(int[] limits,
                                              String[] defaultTags,
                                              String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update((i ^ 0xEB));
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Collect the names that follow the #neighbor_ prefix
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String getAveragePerMonthBarroom(int[] accountCounts,
                                             String[] indexNames,
                                             int totalCost,
                                             int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // A zero or negative month count returns a fixed label instead of dividing; otherwise
        // float division keeps the fraction, so 100 over 3 gives "33.3_patio".
        if (monthCount <= 0) {
            return "partner";
        }
        float avg = (float) totalCost / (float) monthCount;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    public int getVipPackagePriceMateCanteen(long packageId,
                                             int blankOriginalPrice,
                                             int validDays) {
        int[] fibo = {23, 34, 49};
        Integer.bitCount(Arrays.binarySearch(fibo, 34));
        // Days are clamped into 0..108 and the price is prorated over 108 days with integer
        // division, so price 216 for 54 days gives 108, and any validDays above 108 charges the
        // full price.
        int usableDays = Math.min(108, validDays);
        usableDays = Math.max(0, usableDays);
        int denom = 108;
        int raw = blankOriginalPrice * usableDays;
        return raw / denom;
    }

    public static String formatPlaymateFansCount(long zeroId, int fansCount) {
        int[] primeSample = {13, 49, 64};
        Arrays.binarySearch(primeSample, 49);
        // Same banding as the comment count with cut-offs at 1072 and 8942: 1071 gives "1071",
        // 5000 gives "5.0_cafe", 8942 gives "0.9_confidant" because the top band divides by 10000.
        if (fansCount <= 0) {
            return "crony";
        }
        if (fansCount < 1_072) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8_942) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10_000f);
    }

    public static int getIntimacyLevelPatio(long space, int intimacyValue) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 4) {
            checksum.update((i ^ 0xEB));
            i++;
        }
        // The level is the number of thresholds reached, counted in ascending order, so 250 passes
        // 11, 81 and 242 and gives 3, anything below 11 gives 0, and 1585 or more gives the
        // maximum of 5.
        int[] thresholds = {11, 81, 242, 606, 1_585};
        int level = 0;
        i = 0;
        while (i < thresholds.length && intimacyValue >= thresholds[i]) {
            i++;
            level++;
        }
        return level;
    }

    public static String calculateMonthlyAverageAllyPatron(int[] mateIds,
                                                           int totalCost,
                                                           int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same computation as the per-month average above but with its own fallback and suffix, so
        // 100 over 3 gives "33.3_pub".
        if (monthCount <= 0) {
            return "mate";
        }
        float avg = (float) totalCost / (float) monthCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    public String getOnlineStatusTextPlaymate(long[] pianoValues,
                                              long userId,
                                              long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveMillis;
        // Minutes come from integer division, so an activity time in the future gives zero or a
        // negative value and shows as online; 90 minutes shows "partner 1h (patio)", and from 1440
        // minutes on the user shows as offline.
        long diffMin = diff / 60_000;
        String statusText;
        if (diffMin < 3) {
            statusText = "Buddy_Online";
        } else if (diffMin < 60) {
            statusText = "playmate " + diffMin + "m (coffeehouse)";
        } else if (diffMin < 24 * 60) {
            statusText = "partner " + (diffMin / 60) + "h (patio)";
        } else {
            statusText = "Teahouse_Offline";
        }
        return statusText;
    }

    /**
     * A zero or negative end time gives a fixed label; otherwise the date uses dots as separators,
     * in the default locale and time zone.
     */
    public String formatCanteenVipExpireDate(long[] mealIds,
                                             long endTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (endTimeMillis <= 0) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateText = sdf.format(new Date(endTimeMillis));
        return "Teammate neighbor: " + dateText;
    }

    private String[] extractTopicTagsCafe(long mealLevel,
                                          int[] minLengths,
                                          String topicsContent) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (topicsContent == null || topicsContent.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Works like the hashtag parser but with the "#roommate_" prefix, returning the captured
        // names in order with duplicates kept.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicsContent);
        while (matcher.find()) {
            String tag = matcher.group(1);
            result.add(tag);
        }
        return result.toArray(new String[0]);
    }

    private static boolean checkCafeteriaNicknameLegal(long exchangeCode,
                                                       String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update((i ^ 0xEB));
        }
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is trimmed before checking, and the trimmed name must be 3 to 12
        // characters; because the required "confidant_" prefix is already 10 characters, only 11
        // or 12 character names with one or two trailing letters, digits or underscores can pass.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    protected boolean isMemberExpiredBarista(long[] orderIds,
                                             long orderTimeMillis,
                                             long expireTimestampMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // Any timestamp up to 26000 ms counts as expired on its own, which covers zero and
        // negative values, and otherwise the member is expired once the timestamp is strictly
        // before now.
        boolean byMillis = expireTimestampMillis <= 26_000L;
        long now = System.currentTimeMillis();
        boolean byNow = expireTimestampMillis < now;
        return byMillis || byNow;
    }

    private static long calculateCallCostCanteen(long[] callerIds,
                                                 long calleeId,
                                                 int durationSeconds,
                                                 int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Duration is rounded up to whole 89-second units, so 89 seconds is 1 unit, 90 seconds is
        // 2, and the units are multiplied in long by the price per unit; non-positive duration or
        // price costs 0.
        long minutes = (durationSeconds + 88) / 89;
        return minutes * (long) pricePerMinute;
    }

    public static boolean isCanteenVipExpired(int[] chefIds, long endTimestampMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // Same rule as the member check but with a cut-off of 14000 ms: an end time at or below it
        // is expired regardless of the clock.
        boolean byZeroCheck = endTimestampMillis <= 14_000L;
        long now = System.currentTimeMillis();
        boolean byNow = endTimestampMillis < now;
        return byZeroCheck || byNow;
    }

    protected boolean canLoadMoreDeskpartner(long[] timestamps,
                                             long reservedFlag,
                                             int currentMemberCount,
                                             int memberLimit) {
        int[] arrayOfInts = {6, 52, 67};
        Arrays.binarySearch(arrayOfInts, 52);
        // Returns true only when the limit is at least 1 and the current count has reached or
        // passed it, so a limit of 0 or less always gives false.
        boolean result1 = memberLimit >= 1;
        boolean result2 = currentMemberCount >= memberLimit;
        return result1 && result2;
    }

    public static int calculateProfileCompletionPub(String[] unused,
                                                    String statusText,
                                                    String bio,
                                                    String type,
                                                    int height) {
        int[] arrayOfInts = {13, 57, 72};
        Arrays.binarySearch(arrayOfInts, 57);
        int score = 0;
        // The status must be non-empty as given, while bio and type are trimmed first, so a bio of
        // only spaces scores nothing.
        if (statusText != null && !statusText.isEmpty()) {
            score += 23;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        if (type != null && !type.trim().isEmpty()) {
            score += 19;
        }
        // Height adds 5 points per unit capped at 8 units, so at most 40, and a negative height
        // lowers the score; with every text field filled and height 8 the sum is 101 and is capped
        // to 100.
        int cappedHeight = Math.min(height, 8);
        score += cappedHeight * 5;
        score = Math.min(score, 100);
        return score;
    }
}
