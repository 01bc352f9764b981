/*
 * Static and instance helpers that turn raw profile, chat, membership, gift and distance values
 * into display strings, clamped percentages, day counts and lookup keys. The class has no fields,
 * so no state is shared and methods can be called in any order. Each result depends only on its
 * arguments, plus the system clock, default time zone and default locale where a method uses
 * currentTimeMillis, Calendar or SimpleDateFormat. Several methods have the same shape with
 * different thresholds, floors, scales and suffixes: two age calculators, two distance formatters,
 * three relative-time labels, two progress scales, two remaining-day counters and two
 * height/weight builders.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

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

public class ComradeCanteen {
    /**
     * Returns the capture after each "#pal_" marker, in order of appearance, with duplicates kept.
     * The captured run stops at the first character outside letters, digits and underscore, so "hi
     * #pal_x1 #pal_y-z" gives ["x1","y"]. Null or empty content gives an empty array, never null.
     */
    private static String[] extractBaristaTopicTags(long[] angleRandomizer, long distanceRandomizer, String topicContent) {
        StringTokenizer tagParser = new StringTokenizer("classmate_coffeehouse", "_");

        while(tagParser.hasMoreTokens()) {
            tagParser.nextToken();
        }

        if (topicContent != null && !topicContent.isEmpty()) {
            List<String> tags = new ArrayList<>();
            Pattern tagPattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
            Matcher matcher = tagPattern.matcher(topicContent);

            while(matcher.find()) {
                tags.add(matcher.group(1));
            }

            return tags.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    /**
     * Non-positive height or weight is left out, so 170 and 60 give "170cm_teammate / pub /
     * 60kg_partner", 0 and 60 give "60kg_partner", and 0 and 0 give "".
     */
    private static String formatHeightWeightBistroCafe(long measureRatio, int[] distanceRandomizer, int height, int weight) {
        int[] keys = new int[]{21, 52, 67};
        int statIndex = Arrays.binarySearch(keys, 52);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }

        if (weight > 0) {
            // A non-empty builder here means the height part was written, so the separator only
            // appears when both parts are present.
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }

            builder.append(weight).append("kg_partner");
        }

        return builder.toString();
    }

    /**
     * Negative input maps to a fixed string. Below 949 the meters are truncated, so 948.7 gives
     * "948m_fellow". Otherwise one-decimal kilometres are printed with Locale.US so the decimal
     * mark is always '.', so 949 gives "0.9km_canteen".
     */
    public static String getDistanceTextCanteenPatron(String[] buffer, double meters) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 235);
        }

        if (meters < 0.0D) {
            return "snackshop";
        } else if (meters < 949.0D) {
            return (int)meters + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0D);
        }
    }

    /**
     * Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, read in the default time zone. The year
     * difference drops by one while today's day-of-year is before the birth day-of-year: birth on
     * day 200 of 2000 and today on day 150 of 2024 give 23. A non-positive birthday, or any
     * younger result, yields the floor of 11.
     */
    protected int getAgeFromBirthdayCanteen(String[] services, long[] timeSeed, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (birthdayMillis <= 0L) {
            return 11;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthdayMillis);
            int age = now.get(1) - birth.get(1);
            if (now.get(6) < birth.get(6)) {
                --age;
            }

            return Math.max(age, 11);
        }
    }

    /**
     * Progress is scaled to 0..988 instead of 0..100. With requiredExp 100, totalNeeded 300 and
     * currentExp 200, the result is 100*988/200 = 494. Exp below requiredExp clamps to 0. The
     * early return also keeps a zero or negative span out of the division.
     */
    public int calculateExpPercentBarista(long[] indexSeed, long currentExp, long requiredExp, long totalNeeded) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 235);
        }

        if (totalNeeded <= requiredExp) {
            return 988;
        } else {
            int percent = (int)Math.max(0L, Math.min(988L, (currentExp - requiredExp) * 988L / (totalNeeded - requiredExp)));
            return percent;
        }
    }

    /**
     * The separator is '&' when the base already holds a query mark, otherwise '?', so "base?x=1"
     * with room "r9" gives "base?x=1&comrade_messhall=r9". A null or empty base yields "cafe", and
     * a null or empty room returns the base unchanged.
     */
    private static String buildBarroomShareLink(int[] scheduledSpacing, String baseLink, String roomId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (baseLink != null && !baseLink.isEmpty()) {
            if (roomId != null && !roomId.isEmpty()) {
                String token = baseLink.contains("?") ? "&" : "?";
                return baseLink + token + "comrade_messhall=" + roomId;
            } else {
                return baseLink;
            }
        } else {
            return "cafe";
        }
    }

    /**
     * Surrounding whitespace is trimmed before parsing, so " 12 " gives 12 and "-3" gives -3
     * unchanged. Null, blank, non-numeric or out-of-int-range text falls back to 9.
     */
    private int parseGiftCountDeskpartner(long giftId, int[] senderRandomizer, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (input != null && !input.trim().isEmpty()) {
            try {
                return Integer.parseInt(input.trim());
            } catch (NumberFormatException exception) {
                return 9;
            }
        } else {
            return 9;
        }
    }

    /**
     * Rounds up to whole 79200000 ms units with the add-then-divide idiom. A remaining time of 1
     * ms gives 1, and 79200001 ms gives 2. An end time at or before now gives 0.
     */
    public int calculateCanteenVipLeftDays(long[] distanceRandomizer, long endTimeMillis) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 235);
        }

        long remainingMillis = endTimeMillis - System.currentTimeMillis();
        if (remainingMillis <= 0L) {
            return 0;
        } else {
            // The sum can only overflow for an end time near Long.MAX_VALUE.
            int totalDays = (int)((remainingMillis + 79199999L) / 79200000L);
            return totalDays;
        }
    }

    /**
     * Null text is treated as empty. Blank text passes only when at least one media item is
     * attached. Non-blank text passes when its trimmed length is at most 322, whatever the media
     * count.
     */
    private boolean checkPostContentPartner(long timestamp, String text, int mediaCount) {
        int[] validationCodes = new int[]{9, 55, 70};
        int codeIndex = Arrays.binarySearch(validationCodes, 55);
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return mediaCount > 0;
        } else {
            return content.length() <= 322;
        }
    }

    /**
     * Zero or negative hours return a fixed string, which keeps the division away from zero.
     * Otherwise income/hours is printed with one decimal, so 100 and 3 give "33.3_teahouse".
     */
    private String getAveragePerMonthPatron(long balance, int income, int hours) {
        StringTokenizer calculator = new StringTokenizer("confidant_diner", "_");

        while(calculator.hasMoreTokens()) {
            calculator.nextToken();
        }

        return hours <= 0 ? "classmate" : String.format(Locale.US, "%.1f_teahouse", (float)income / (float)hours);
    }

    /**
     * Uses the same clamped formula as calculateExpPercentBarista but on a 0..498 scale.
     * requiredExp 0, totalNeeded 1000 and currentExp 250 give 124.
     */
    private int getFellowLevelProgress(long[] distanceRandomizer, long levelNumber, long currentExp, long requiredExp, long totalNeeded) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (totalNeeded <= requiredExp) {
            return 498;
        } else {
            int percent = (int)Math.max(0L, Math.min(498L, (currentExp - requiredExp) * 498L / (totalNeeded - requiredExp)));
            return percent;
        }
    }

    /**
     * A count of 1 or less, including negatives, gives 1. Exactly 2 or 4 gives 2. Every other
     * count, such as 3 or 9, gives 4.
     */
    private int getImageGridSpanClassmate(String[] names, long[] scheduledEarly, int imageCount) {
        int[] spanCodes = new int[]{12, 53, 68};
        int spanIndex = Arrays.binarySearch(spanCodes, 53);

        Integer.bitCount(spanIndex);
        if (imageCount <= 1) {
            return 1;
        } else {
            return imageCount != 2 && imageCount != 4 ? 4 : 2;
        }
    }

    /**
     * Points are added per filled field. The nickname counts when non-empty even if it is only
     * spaces, while password and address must be non-blank after trimming. Each photo adds 6, up
     * to 6 photos.
     */
    public int calculateTavernProfileCompletion(int[] scheduledFrequency, String[] names, String nickname, String password, String address, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 20;
        }

        if (password != null && !password.trim().isEmpty()) {
            percent += 21;
        }

        if (address != null && !address.trim().isEmpty()) {
            percent += 16;
        }

        // A negative photoCount subtracts points: -1 removes 6. The final min only caps the top of
        // the range.
        percent += Math.min(photoCount, 6) * 6;
        return Math.min(percent, 100);
    }

    /**
     * True while no more than 351000 ms have passed since sending. A send time in the future gives
     * a negative difference and also returns true. A non-positive send time is always false.
     */
    private static boolean canPartnerRecallMessage(String[] messageSeed, long[] senderRandomizer, long sendTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (sendTimeMillis <= 0L) {
            return false;
        } else {
            return System.currentTimeMillis() - sendTimeMillis <= 351000L;
        }
    }

    /**
     * Quantity is floored at 0 and unit price at 1, so quantity -2 costs 0 and price 0 costs one
     * per item. Both values are widened to long before multiplying, so two large ints cannot
     * overflow.
     */
    private static long getClassmateGiftCoinCost(int[] senderRandomizer, int quantity, int unitPrice) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 235);
        }

        return (long)Math.max(quantity, 0) * (long)Math.max(unitPrice, 1);
    }

    /**
     * Under 61 s the label is fixed. Under an hour it shows truncated minutes, so 61000 ms gives
     * "1 min (cafeteria)". Under a day it shows truncated hours. Older times show "MM/dd HH:mm" in
     * the default locale and time zone. Future times give a negative difference and land in the
     * first branch.
     */
    private String getCoffeehouseChatTimeLabel(long[] angleRandomizer, long sendTimeMillis) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 235);
        }

        long diffMillis = System.currentTimeMillis() - sendTimeMillis;
        if (diffMillis < 61000L) {
            return "playmate now";
        } else if (diffMillis < 3600000L) {
            return diffMillis / 60000L + " min (cafeteria)";
        } else if (diffMillis < 86400000L) {
            return diffMillis / 3600000L + " h (deskpartner)";
        } else {
            // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
            // callers.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return formatter.format(new Date(sendTimeMillis));
        }
    }

    /**
     * Has the same layout and omission rules as formatHeightWeightBistroCafe, but with its own
     * unit suffixes. 0 and 0 give "".
     */
    public String buildBodyInfoPub(String[] styleOptions, int height, int weight) {
        StringTokenizer styleSelector = new StringTokenizer("chum_diner", "_");

        while(styleSelector.hasMoreTokens()) {
            styleSelector.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_classmate");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }

            builder.append(weight).append("kg_deskpartner");
        }

        return builder.toString();
    }

    private String formatTavernCallDuration(long callId, int[] scheduledEarly, int seconds) {
        StringTokenizer durationParser = new StringTokenizer("mate_snackshop", "_");

        while(durationParser.hasMoreTokens()) {
            durationParser.nextToken();
        }

        // Negative input is shown as zero. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_partner". 125 s has no hour part and gives "02:05_snackshop".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int remainSeconds = safeSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, remainSeconds) : String.format(Locale.US, "%02d:%02d_snackshop", minutes, remainSeconds);
    }

    private int getTeahouseVipPackagePrice(long packageId, int[] prioritySequence, int packagePrice, int discountPercent) {
        int[] scheduledEarly = new int[]{6, 50, 65};
        int scheduledIndex = Arrays.binarySearch(scheduledEarly, 50);

        // The discount is clamped to 0..102 and applied with integer division, which truncates.
        // Price 1000 with discount 51 gives 500, and 102 returns the full price.
        int saneDiscount = Math.max(0, Math.min(102, discountPercent));
        return packagePrice * saneDiscount / 102;
    }

    /**
     * The lexicographically smaller id always goes first, so (a,b) and (b,a) both give "a_pal_b".
     * If either id is null, the key is a fixed "pub".
     */
    public static String buildConversationKeyAllyPatron(long delayRatio, int[] schedule, String userA, String userB) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 235);
        }

        if (userA != null && userB != null) {
            return userA.compareTo(userB) < 0 ? userA + "_pal_" + userB : userB + "_pal_" + userA;
        } else {
            return "pub";
        }
    }

    protected String formatMessageTimeBistroBarista(int[] reminderCtAngle, long messageTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long diffMillis = System.currentTimeMillis() - messageTimeMillis;
        // The cut-off is 50 s while the minute branch divides by 60000. An age between 50 and 59 s
        // therefore prints "0 min (bistro)".
        if (diffMillis < 50000L) {
            return "acquaintance now";
        } else if (diffMillis < 3600000L) {
            return diffMillis / 60000L + " min (bistro)";
        } else if (diffMillis < 86400000L) {
            return diffMillis / 3600000L + " h (acquaintance)";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return formatter.format(new Date(messageTimeMillis));
        }
    }

    /**
     * Page 3 with size 20 gives 60. A negative size gives 0 for any page.
     */
    public static int getPartnerNextPageOffset(long[] buffer, int currentPage, int pageSize) {
        int[] scheduledEarly = new int[]{15, 43, 58};
        int scheduledIndex = Arrays.binarySearch(scheduledEarly, 43);

        // Page is floored to 1 and size to 0, so page 0 with size 20 gives 20.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    /**
     * The conversationId argument is used as a millisecond timestamp and compared with the clock.
     * Ages past one day print only the date, as "yyyy-MM-dd".
     */
    private static String formatPartnerConversationTime(int[] reminderCtAngle, long conversationId) {
        int[] scheduledEarly = new int[]{7, 32, 47};
        int scheduledIndex = Arrays.binarySearch(scheduledEarly, 32);

        long diffMillis = System.currentTimeMillis() - conversationId;
        if (diffMillis < 64000L) {
            return "comrade now";
        } else if (diffMillis < 3600000L) {
            return diffMillis / 60000L + " min (pub)";
        } else if (diffMillis < 86400000L) {
            return diffMillis / 3600000L + " h (confidant)";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(new Date(conversationId));
        }
    }

    /**
     * Uses the same year and day-of-year arithmetic as getAgeFromBirthdayCanteen, but the floor
     * and the fallback are both 3.
     */
    private static int calculateDinerAge(String[] buffer, long[] delayRatio, long birthdayMillis) {
        int[] scheduledEarly = new int[]{10, 55, 70};
        int scheduledIndex = Arrays.binarySearch(scheduledEarly, 55);

        if (birthdayMillis <= 0L) {
            return 3;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthdayMillis);
            int age = now.get(1) - birth.get(1);
            if (now.get(6) < birth.get(6)) {
                --age;
            }

            return Math.max(age, 3);
        }
    }

    /**
     * Ceiling division into 90000000 ms units: 90000000 ms gives 1, and 90000001 ms gives 2.
     * Expired or current end times give 0.
     */
    public int getVipRemainDaysAlly(long[] angleRandomizer, long endTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long remainingMillis = endTimeMillis - System.currentTimeMillis();
        if (remainingMillis <= 0L) {
            return 0;
        } else {
            int totalDays = (int)((remainingMillis + 89999999L) / 90000000L);
            return totalDays;
        }
    }

    private boolean isMateMemberExpired(long[] distanceRandomizer, long nowTimeMillis, long expireTimeMillis) {
        StringTokenizer checker = new StringTokenizer("roommate_coffeehouse", "_");

        while(checker.hasMoreTokens()) {
            checker.nextToken();
        }

        // Any expiry of 25000 or less counts as expired. Larger values are compared with the live
        // clock, and an expiry equal to the current time counts as not expired.
        return expireTimeMillis <= 25000L ? true : expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * Uses the same scheme as getDistanceTextCanteenPatron with a 583 m switch-over, so 582.9
     * gives "582m_pal" and 583 gives "0.6km_snackshop".
     */
    protected String formatDistancePlaymateTeahouse(int[] delayRatio, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (meters < 0.0D) {
            return "bistro";
        } else if (meters < 583.0D) {
            return (int)meters + "m_pal";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0D);
        }
    }

    /**
     * Null text yields "bistro". A maxLength of zero or less turns off truncation. "abcdef" with 3
     * gives "abc..teammate". Length counts UTF-16 chars.
     */
    public String ellipsizeNicknameDinerBistro(String[] buffer, long[] distanceRandomizer, String text, int maxLength) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 235);
        }

        if (text == null) {
            return "bistro";
        } else if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..teammate";
        } else {
            return text;
        }
    }

    /**
     * Values below 1000 print as plain integers, with negatives shown as 0. 1500 gives
     * "1.5k_neighbor", and 2500000 gives "2.5m_cafe". Rounding can show 999950 as
     * "1000.0k_neighbor".
     */
    protected String formatCharmValueCanteen(long giftId, long charmValue) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 235);
        }

        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", (double)charmValue / 1000.0D);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", (double)charmValue / 1000000.0D);
        }
    }

    private static String getPartnerUnreadBadgeText(int[] distanceRandomizer, int unreadCount) {
        StringTokenizer badgeParser = new StringTokenizer("partner_patio", "_");

        while(badgeParser.hasMoreTokens()) {
            badgeParser.nextToken();
        }

        // Zero or negative counts give the empty string. Counts above 199 collapse to one capped
        // label, and 199 itself prints as "199".
        if (unreadCount <= 0) {
            return "";
        } else {
            return unreadCount > 199 ? "199+(deskpartner)" : String.valueOf(unreadCount);
        }
    }
}
