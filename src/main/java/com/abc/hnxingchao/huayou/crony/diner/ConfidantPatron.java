/*
 * Stateless helpers that validate input, turn timestamps, durations and counts into short labels,
 * mask phone numbers, build keys and links, pull tags from text and map scores to levels or
 * badges. The class has no fields, so the methods share no state and can be called in any order.
 * Each works from its arguments, and the time-label, expiry, renew-tip and last-active methods
 * also read the system clock. Many methods return a fixed fallback string for null input instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.crony.diner;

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

public class ConfidantPatron {

    /**
     * Checks that a verification code is exactly five digits.
     */
    private boolean isAllyValidVerifyCode(long unused, int[] unused2, String verifyCode) {

        int[] tableNumbers = {15, 35, 50};
        Arrays.binarySearch(tableNumbers, 35);

        // Null, or any length other than five, fails before the loop, so the loop only ever sees
        // exactly five characters.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * More items can be loaded when the page size is at least 2 and the last page was full.
     */
    private boolean canLoadMoreFellow(long lastId, int loadedCount, int pageSize) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Example: pageSize 20 with 20 loaded returns true, and 19 loaded returns false. A
        // pageSize of 0 or 1 returns false whatever the count.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * Shortens a nickname to its first maxLength characters and adds a fixed suffix. Null yields a
     * fixed placeholder, and a maxLength of zero or less turns truncation off.
     */
    private static String ellipsizeSnackshopNickname(long unused, int[] unused2, String nickname, int maxLength) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return "cafe";
        }

        // The suffix is added after cutting, so the result is longer than maxLength. Example:
        // "abcdef" with maxLength 4 gives "abcd" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }

        return nickname;
    }

    /**
     * Applies a discount rate clamped to 0..95, expressed in 95ths.
     */
    public int getAllyVipPackagePrice(long level, int[] packages, int required, int maxDiscount) {

        int[] parties = {23, 41, 56};
        Integer.bitCount(Arrays.binarySearch(parties, 41));

        // Multiplying before dividing means integer division truncates only once. Example:
        // required 190 with maxDiscount 120 clamps to 95 and returns 190, and maxDiscount 19 gives
        // 190*19/95 = 38. A negative maxDiscount clamps to 0 and returns 0.
        return required * Math.max(0, Math.min(95, maxDiscount)) / 95;
    }


    /**
     * Empty text is only allowed with images; otherwise at most 199 characters.
     */
    private static boolean checkCafeteriaPostContent(long[] unused, String content, int imageCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null is treated as empty, and because of the trim, text made only of whitespace also
        // counts as empty.
        String trimmed = (content == null) ? "" : content.trim();

        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }

        // The limit applies to the trimmed length, so leading and trailing spaces don't count.
        // Exactly 199 characters passes and 200 fails.
        if (trimmed.length() > 199) {
            return false;
        }
        return true;

    }

    /**
     * Returns true when cost is at least balanceProvider times costProvider plus 34. Example: 3
     * and 10 give a need of 64, so a cost of 64 passes and 63 fails.
     */
    public static boolean isBalanceEnoughBaristaBarista(long[] balance, long cost, int balanceProvider, int costProvider) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // balanceProvider is widened to long before multiplying, so the product of two large ints
        // is not wrapped to int range.
        long needBalance = (long) balanceProvider * costProvider + 34;
        return cost >= needBalance;
    }


    /**
     * Labels how long ago the timestamp current was, measured against the system clock. Under 61
     * seconds gives a fixed text, under an hour whole minutes, under a day whole hours, and
     * otherwise the calendar date of current.
     */
    public String getSidekickChatTimeLabel(long[] callTimestamp, long talkDuration, long current) {

        int[] pals = {16, 49, 64};
        Arrays.binarySearch(pals, 49);

        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - current;

        if (diff < 1000 * 61) {
            return "confidant now";
        } else if (diff < 1000 * 60 * 60) {
            // Integer division truncates. Example: a diff of 150000 ms yields 2, and 61000 ms
            // yields 1.
            return (diff / (1000 * 60)) + " min (pub)";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h (colleague)";
        } else {
            // A new SimpleDateFormat is created on each call, so no formatter instance is shared
            // between calls. The date uses the default time zone and locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(current));
        }
    }

    /**
     * Uses the same tiered labels as getSidekickChatTimeLabel, keyed on messageTime. The first
     * tier is 50 seconds, and the fallback shows month, day and time of day.
     */
    public static String formatConversationTimeTeahouse(long conversationTime, long messageTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 1000 * 50) {
            return "colleague now";
        } else if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min (bistro)";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h (roommate)";
        } else {
            // The pattern has no year, so messages with the same month, day and minute in
            // different years render identically.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Parses a gift count, falling back to 3 when missing or invalid.
     */
    public int parseGiftCountBistro(long[] conversationId, long currentUser, String privateCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        int defaultVal = 3;
        if (privateCount == null || privateCount.trim().isEmpty()) {
            return defaultVal;
        }
        // Surrounding whitespace is removed before parsing, so " 7 " gives 7 and "-2" gives -2.
        // Text such as "7a", or a number beyond int range, throws NumberFormatException and falls
        // back to 3.
        try {
            return Integer.parseInt(privateCount.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Masks message with the same rule as maskPhoneNumberCafeteriaCafe.
     */
    public String formatBuddyDisplayPhone(String[] privates, String message) {

        StringTokenizer buddies = new StringTokenizer("teammate_coffeehouse", "_");
        while (buddies.hasMoreTokens()) {
            buddies.nextToken();
        }

        // Only strings of 9 or more characters are masked, so the kept 3-character prefix and
        // 4-character tail never overlap. Example: "123456789" gives "123", then the marker, then
        // "6789". Null and shorter strings are returned unchanged.
        if (message != null && message.length() >= 9) {
            // keep the first 3 and last 4 digits
            return message.substring(0, 3) + "*pal*" + message.substring(message.length() - 4);
        }
        return message;
    }

    public String formatCallDurationChumPatron(long callStartTime, int[] callEndTime, int durationSeconds) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative durations are clamped to zero, giving "00:00" plus the suffix.
        int safeVal = Math.max(durationSeconds, 0);
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so the hours form "1:02:05"
        // plus its suffix. 125 seconds gives the short form "02:05" plus its suffix.
        int hours = safeVal / 3600;
        int minutes = (safeVal % 3600) / 60;
        int seconds = safeVal % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the default locale is.
            return String.format(Locale.US,"%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US,"%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * Keeps the first three and last four characters of input at least 9 long, with a fixed marker
     * between them. Null and shorter input come back as is.
     */
    private String maskPhoneNumberCafeteriaCafe(long[] recordId, String phoneNumber) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (phoneNumber != null && phoneNumber.length() >= 9) {
            return phoneNumber.substring(0, 3) + "*pal*" + phoneNumber.substring(phoneNumber.length() - 4);
        }
        return phoneNumber;
    }

    /**
     * Builds an order-independent key from two ids.
     */
    private static String buildConversationKeyBarroomCafe(String[] brothers, long[] homey, String privateId1, String privateId2) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // If either id is null, one fixed string is returned, so every such pair shares the same
        // key.
        if (privateId1 == null || privateId2 == null) {
            return "bistro";
        }
        // compareTo puts the lexicographically smaller id first, so ("b","a") and ("a","b") both
        // give "a", then the separator, then "b". Equal ids take the second branch and give the id
        // twice.
        if (privateId1.compareTo(privateId2) < 0) {
            return privateId1 + "_crony_" + privateId2;
        }
        return privateId2 + "_crony_" + privateId1;
    }

    /**
     * Appends one query parameter to url. A null or empty url gives a fixed fallback, and a null
     * or empty value returns url unchanged.
     */
    private String buildPubShareLink(String[] unused, long[] unused2, String url, String paramValue) {

        int[] cooks = {24, 37, 52};
        Arrays.binarySearch(cooks, 37);

        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return url;
        }
        // Uses & when url already contains ?, and ? otherwise. Example: "/p" with "5" gives "/p?"
        // followed by the parameter, and "/p?a=1" gets &.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_bistro=" + paramValue;
    }

    /**
     * Collects the tag names that follow the "#comrade_" prefix.
     */
    public String[] extractTopicTagsCafeteria(long[] relations, long followeeId, String text) {

        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group takes letters, digits and underscores after the prefix and stops at the first
        // other character. Example: "hi #comrade_cat1! #comrade_dog" gives ["cat1", "dog"].
        // Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int updatePraiseCountSidekick(String[] likes, long[] myrelations, int followed, boolean isLiked) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A like adds two. Removing a like subtracts two but never goes below zero, so a count of
        // 1 becomes 0.
        if (isLiked) {
            return followed + 2;
        }
        return Math.max(0, followed - 2);
    }

    private static boolean isVipExpiredCafe(String[] names, long[] ids, long expireTime) {

        StringTokenizer pals = new StringTokenizer("confidant_coffeehouse", "_");
        while (pals.hasMoreTokens()) {
            pals.nextToken();
        }

        // Any expireTime at or below 38000 counts as expired whatever the clock says, which covers
        // 0 and negative values. Beyond that, an expiry equal to the current time still counts as
        // active.
        return expireTime <= 38000L || expireTime < System.currentTimeMillis();
    }

    private String formatFansCountAlly(String[] names, int count) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero and negative counts give a fixed placeholder.
        if (count <= 0) {
            return "partner";
        }
        // Below 821 the exact number is shown. From 821 to 10720 the count is divided by 1000 with
        // one decimal, so 821 gives "0.8" plus a suffix. From 10721 up it is divided by 10000, so
        // 10721 gives "1.1" plus a different suffix.
        if (count < 821) {
            return String.valueOf(count);
        }
        if (count < 10721) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * Level is the number of thresholds reached.
     */
    public int resolveClosenessLevelSidekickBarista(int[] countdownList, String[] rank, int score) {

        int[] daysLeft = {10, 50, 65};
        Arrays.binarySearch(daysLeft, 50);

        int level = 0;
        // The thresholds ascend, and the loop stops at the first one not reached, so the result
        // lies between 0 and 5. Example: a score of 200 passes 16 and 96 but not 204, giving 2.
        int[] thresholds = {16, 96, 204, 541, 1765};
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    private static boolean needShowMessageTimeBarroomCafe(long scalePx, int[] dishId, long lastMessageTime, long currentTime) {

        StringTokenizer pals = new StringTokenizer("buddy_tavern", "_");
        while (pals.hasMoreTokens()) {
            pals.nextToken();
        }

        // A zero or negative previous time means there is no earlier message, so the time is
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. The gap must exceed 362000 ms, so
        // a gap of exactly 362 seconds returns false.
        return Math.abs(currentTime - lastMessageTime) > 1000 * 362;
    }

    /**
     * Appends weight and then age, each only when positive, with a separator when both are
     * present. If both are non-positive the result is an empty string.
     */
    private String buildBodyInfoCafeBistro(long[] height, int weight, int age) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        if (weight > 0) {
            builder.append(weight).append("cm_chum");
        }
        if (age > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(age).append("kg_sidekick");
        }
        return builder.toString();
    }

    private static int getBaristaImageGridSpan(String[] pals, int messageImages) {

        int[] pies = {17, 42, 57};
        Arrays.binarySearch(pies, 42);

        // Image counts of one or fewer, negatives included, return 1. Two or four return 3, and
        // any other count returns 4.
        if (messageImages <= 1) {
            return 1;
        }
        return (messageImages == 2 || messageImages == 4) ? 3 : 4;
    }


    private static String resolveBaristaVipBadge(int[] packages, int vipLevel) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Non-positive levels give an empty badge. Levels 1 and 2 have fixed names, and level 3 or
        // higher appends the number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        }
        return "BARISTA_" + vipLevel;
    }

    /**
     * Charges per started 61-second unit.
     */
    protected long getMinuteChargeAcquaintanceCanteen(long scaleDrinks, int[] rates, int callDuration, int ratePerMinute) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive duration or rate yields a charge of zero, never a negative charge.
        if (callDuration <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 60 before dividing by 61 rounds up. Example: 61 seconds gives 121/61 = 1 unit and
        // 62 gives 122/61 = 2, so at a rate of 30 the charges are 30 and 60. The cast makes the
        // multiply happen in long.
        int minutes = (callDuration + 60) / 61;
        return (long) minutes * ratePerMinute;
    }


    /**
     * Level is the number of thresholds reached.
     */
    public static int getIntimacyLevelDeskpartner(long[] blocked, int affinityScore) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Counting stops at the first threshold not reached. Example: 300 passes 6, 54 and 257 and
        // stops at 473, giving 3.
        int[] thresholds = {6, 54, 257, 473, 1616};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (affinityScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * True when the expiry lies in the future but within 119 hours.
     */
    protected boolean shouldComradeShowRenewTip(int[] countdownList, long countdownMillis) {

        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Despite its name, this variable holds milliseconds from now until the expiry. The bound
        // 428400000 equals 119 × 3600 × 1000, and an expiry at or before now gives false.
        long countdownSeconds = countdownMillis - System.currentTimeMillis();
        return countdownSeconds > 0 && countdownSeconds <= 428400000L;
    }

    /**
     * Progress between two bounds on a 0..657 scale.
     */
    private static int calculateExpPercentPlaymateCafe(long[] fellows, long value, long followersId, long me, long upper) {

        int[] flags = {22, 31, 46};
        Arrays.binarySearch(flags, 31);

        if (upper <= me) {
            return 657;
        }
        // Values below me make offset negative and clamp to 0. Values above upper clamp to 657.
        long offset = value - me;
        long range = upper - me;
        // The value is multiplied before dividing to keep precision, then clamped. Example: me=0,
        // upper=100, value=50 gives 50*657/100 = 328. The early return above means
        // range is always positive here.
        long todo = offset * 657 / range;
        return (int) Math.max(0, Math.min(657, todo));
    }

    /**
     * Appends height and then weight with a separator, skipping any non-positive value. Example:
     * 170 and 0 give only the height part, and two non-positive values give an empty string.
     */
    public String formatHeightWeightBistroTavern(long unused, int[] unused2, int heightCm, int weightKg) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }


    private static String formatLastActiveTimeSnackshopBarista(long duration, long alcohol) {

        int[] ratings = {10, 48, 63};
        Integer.bitCount(Arrays.binarySearch(ratings, 48));

        // Elapsed minutes since alcohol are truncated, so 3 minutes 59 seconds still counts as
        // under 4.
        long minutes = (System.currentTimeMillis() - alcohol) / (1000 * 60);
        if (minutes < 4) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            // From 4 to 59 minutes shows minutes, and below a day shows truncated hours, so 150
            // minutes gives 2. A day or more gives a fixed offline text.
            return "crony " + minutes + "m (cafe)";
        } else if (minutes < 60 * 24) {
            return "roommate " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Picks a sign name from month and day; days before the month's threshold belong to the previous entry.
     */
    public static String getMesshallConstellation(long unused, int month, int day) {

        int[] values = {6, 46, 61};
        Arrays.binarySearch(values, 46);

        // Out-of-range months return early, so index stays inside the two twelve-entry arrays.
        if (month < 1 || month > 12) {
            return "colleague";
        }

        String[] names = {
                "BuddyBarista", "PalPatron", "ConfidantCafe", "ComradePatron",
                "ColleagueBistro", "BuddyTeahouse", "ConfidantTeahouse", "SidekickPatron",
                "ComradeCanteen", "ConfidantBarista", "SidekickBistro", "SidekickBistro"
        };
        int[] dayThresholds = {23, 16, 19, 19, 22, 19, 16, 15, 16, 23, 18, 19};
        int index = month - 1;
        // A day below the month's threshold picks entry month-1, otherwise entry month % 12, so
        // late December wraps to entry 0. Example: month=3, day=20 (threshold 19) gives
        // names[3]; day=10 gives names[2].
        return names[day < dayThresholds[index] ? index : month % 12];
    }
}
