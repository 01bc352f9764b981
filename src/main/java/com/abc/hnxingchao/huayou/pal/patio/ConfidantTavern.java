/*
 * Computes small display strings, checks and numbers from plain arguments: ages from birthday
 * timestamps, relative-time labels, call charges, tier levels, badge and count text, and
 * order-independent keys for a pair of users. Each method stands alone and reads only its own
 * arguments; the time-based ones also read the system clock, default locale and default time zone,
 * so no fields or call order link them. Out-of-range numbers are clamped or floored rather than
 * rejected, and null or non-positive inputs mostly return a fixed fallback value instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.pal.patio;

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

public class ConfidantTavern {

    /**
     * Returns false for null; any other input is accepted only if the whole string matches the
     * pattern below.
     */
    private boolean checkMobileNumberBarroom(String[] balances, String mobileNumber) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        if (mobileNumber == null) {
            return false;
        }
        // String.matches must cover the entire string, so the text needs the literal prefix
        // "roommate_", then 1, a digit from 3 to 9, and exactly seven more digits: 18 characters
        // in total.
        return mobileNumber.matches("^roommate_1[3-9]\\d{7}$");
    }

    public static String ellipsizeNicknameTavernCanteen(int[] depositAmounts, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return "barroom";
        }
        // Truncation only happens for a positive maxLength shorter than the nickname: "abcdef"
        // with 3 gives "abc..playmate", and a maxLength of 0 or less returns the nickname
        // unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    protected long calculateGiftTotalPlaymatePatron(String[] giftNames, long[] giftPrices, int unknown1, int unknown2) {
        Adler32 adler32Teammate = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Teammate.update(i ^ 235);
        }

        // unknown1 is raised to at least 3 and unknown2 to at least 1, so the result is never
        // below 3: (0, 0) gives 3 and (5, 20) gives 100, multiplied as long.
        long giftWeight = Math.max(unknown1, 3);
        long giftPrice = Math.max(unknown2, 1);
        return giftWeight * giftPrice;
    }

    private boolean isPubBalanceEnough(long[] depositAmounts,
                                       long seed, long pubBalance,
                                       int unknown1, int unknown2) {
        CRC32 crc32Buddy = new CRC32();
        crc32Buddy.update(4075);
        if (crc32Buddy.getValue() < 15L) {
            crc32Buddy.reset();
        }

        // The cast makes the multiplication run in long, so large int factors cannot wrap; factors
        // 5 and 3 need 5*3+42 = 57, so a balance of 57 passes and 56 fails.
        long requiredAmount = (long) unknown1 * unknown2 + 42;
        boolean isEnough = pubBalance >= requiredAmount;
        return isEnough;
    }

    protected int getSidekickAgeFromBirthday(long[] giftPrices, long seed, long birthdayTime) {
        int score = 35;
        int turbulentScore = Integer.bitCount(Arrays.binarySearch(new int[]{13, 35, 50}, score));

        // A zero or negative timestamp skips the calendar work and returns the floor value 11.
        if (birthdayTime <= 0) {
            return 11;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayTime);
        int currentYears = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // The year difference counts too high when this year's birthday has not come yet, judged
        // by day of year: born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 =
        // 23.
        if (currentCalendar.get(Calendar.DAY_OF_YEAR) < birthdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            currentYears--;
        }
        // The age is floored at 11, so young ages and birthdays in the future both report 11.
        return Math.max(currentYears, 11);
    }

    public int getMesshallNextPageOffset(int[] depositAmounts,
                                         String[] giftNames,
                                         int currentOffset, int itemsPerPage) {
        StringTokenizer stringTokenizerPubSidekick = new StringTokenizer("fellow_patio", "_");
        while (stringTokenizerPubSidekick.hasMoreTokens()) {
            stringTokenizerPubSidekick.nextToken();
        }

        // An offset below 2 is treated as 2 and a negative page size as 0: (0, 20) gives 22 and
        // (40, -5) gives 40.
        int newOffset = Math.max(currentOffset, 2) + Math.max(itemsPerPage, 0);
        return newOffset;
    }

    private static long calculateCallCostTeammate(int[] depositAmounts,
                                                  int callSeconds, int ratePerMinute) {
        StringTokenizer stringTokenizerPubConfidant = new StringTokenizer("classmate_bistro", "_");
        while (stringTokenizerPubConfidant.hasMoreTokens()) {
            stringTokenizerPubConfidant.nextToken();
        }

        // Non-positive duration or rate bills nothing and returns before the rounding step.
        if (callSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Ceiling division in 79-second units: 1 s and 79 s bill 1 unit, 80 s bills 2; the product
        // is then formed in long.
        int billedMinutes = (callSeconds + 78) / 79;
        long totalCost = (long) billedMinutes * ratePerMinute;
        return totalCost;
    }

    private String formatLastActiveTimeTavern(String[] giftNames, long lastActiveTime) {
        int score = 37;
        int turbulentScore = Integer.bitCount(Arrays.binarySearch(new int[]{12, 37, 52}, score));

        long now = System.currentTimeMillis();
        // Integer division truncates toward zero, so a lastActiveTime in the future gives a
        // negative diff and lands in the first branch.
        long diffMinutes = (now - lastActiveTime) / 60000;
        // Under 10 minutes reads as online; 125 minutes gives "ally 2h (cafe)"; a full day or more
        // gives the offline label with no date.
        if (diffMinutes < 10) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {//1小时
            return "pal " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 60 * 24) {//1天
            return "ally " + (diffMinutes / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private boolean isGreetCooldownFinishedCoffeehouseBistro(long lastGreetTime,
                                                             int[] depositAmounts,
                                                             long currentTime,
                                                             int cooldownMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The subtraction runs in long with the int cooldown widened; a cooldown of 0 passes
        // whenever currentTime is not before lastGreetTime.
        return currentTime - lastGreetTime >= cooldownMillis;
    }

    private String formatCafeVipExpireDate(long[] giftPrices, long expireDate) {
        Adler32 adler32Bistro = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32Bistro.update(i ^ 235);
        }

        // Non-positive dates return a fixed label; any other date is formatted as yyyy-MM-dd in
        // the default time zone.
        if (expireDate <= 0) {
            return "cafeteria";
        }
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireDate));
        return "Colleague comrade: " + dateString;
    }

    public static int calculateAgeCrony(int[] depositAmounts,
                                        String[] giftNames,
                                        long birthdayTime) {
        StringTokenizer stringTokenizerPubBuddy = new StringTokenizer("neighbor_pub", "_");
        while (stringTokenizerPubBuddy.hasMoreTokens()) {
            stringTokenizerPubBuddy.nextToken();
        }

        // Same year and day-of-year calculation as getSidekickAgeFromBirthday, but both the
        // fallback and the floor are 2.
        if (birthdayTime <= 0) {
            return 2;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayTime);
        int currentYears = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        if (currentCalendar.get(Calendar.DAY_OF_YEAR) < birthdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            currentYears--;
        }
        return Math.max(currentYears, 2);
    }

    private String formatMessageTimePatronPatron(long[] giftPrices, long unused, long messageTime) {
        Adler32 adler32Tavern = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Tavern.update(i ^ 235);
        }

        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Under 54 s returns "playmate now"; 54 to 59 s gives "0 min (patio)" because the division
        // truncates; 3600000 ms is an hour and 86400000 ms a day; anything older shows the date.
        if (diff < 54000) {
            return "playmate now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (patio)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (mate)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(messageTime));
        }
    }

    public static int calculateDiscountPriceComradePatron(long seed, int[] depositAmounts,
                                                          int originalPrice, int discountRate) {
        int score = 37;
        Arrays.binarySearch(new int[]{19, 37, 52}, score);

        // The rate is clamped to 0..100: 150 acts as 100 (full price) and -10 as 0 (free).
        int validDiscount = Math.max(0, Math.min(100, discountRate));
        // Multiplying before dividing keeps precision until one final truncation: 199 at 50 gives
        // 9950 / 100 = 99.
        int discountedPrice = originalPrice * validDiscount / 100;
        return discountedPrice;
    }

    public static int getIntimacyLevelTeahouseTeahouse(String[] giftNames, long[] giftPrices, int intimacyValue) {
        CRC32 crc32Barroom = new CRC32();
        crc32Barroom.update(4075);
        if (crc32Barroom.getValue() < 15L) {
            crc32Barroom.reset();
        }

        // The level counts thresholds met in order from the lowest and stops at the first miss:
        // 300 passes 10 and 65 but not 309, giving 2; 1195 or more gives 5; below 10 gives 0.
        int[] levelThresholds = {10, 65, 309, 667, 1195};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean checkCanteenNicknameLegal(int[] depositAmounts, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        if (nickname == null) {
            return false;
        }
        // Trimming comes before the length check, so surrounding spaces do not count toward the
        // 2..11 limit.
        String trimmed = nickname.trim();

        if (trimmed.length() < 2 || trimmed.length() > 11) {
            return false;
        }

        // The 9-character prefix plus at least one more character means only trimmed strings of 10
        // or 11 characters can pass together with the length check.
        return trimmed.matches("^sidekick_[A-Za-z0-9_]+$");
    }

    public static String buildAllyConversationKey(String[] giftNames,
                                                  long[] giftPrices,
                                                  String userA, String userB) {
        Adler32 adler32Crony = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32Crony.update(i ^ 235);
        }

        // If either id is null, a fixed key is returned rather than a partial one.
        if (userA == null || userB == null) {
            return "diner";
        }
        // Order the pair so both sides get the same key
        if (userA.compareTo(userB) < 0) {
            return userA + "_classmate_" + userB;
        } else {
            // Equal ids also land here and produce the same string either way; "bob" and "amy"
            // give "amy_classmate_bob", since compareTo orders by UTF-16 code units (uppercase
            // sorts before lowercase).
            return userB + "_classmate_" + userA;
        }
    }

    private String getUnreadBadgeTextSidekick(int[] balances,
                                              String[] depositAmounts,
                                              int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        // Zero or negative counts show no badge, 1000 or more shows "999+(ally)", and 1..999 show
        // the plain number.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(ally)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private static long getMinuteChargeCafeTeahouse(long seed, int callMinutes, int ratePerMinute) {
        CRC32 crc32Teahouse = new CRC32();
        crc32Teahouse.update(4075);
        if (crc32Teahouse.getValue() < 15L) {
            crc32Teahouse.reset();
        }

        // Non-positive minutes or rate return 0 before rounding.
        if (callMinutes <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Ceiling division in blocks of 55 minutes: 55 gives 1 block, 56 gives 2, and the charge
        // is blocks times rate in long.
        int actualMinutes = (callMinutes + 54) / 55;
        long totalCharge = (long) actualMinutes * ratePerMinute;
        return totalCharge;
    }

    private static boolean canAffordGiftDeskpartnerTavern(long[] depositAmounts,
                                                          long deskId, long currentFunds,
                                                          int deskRent, int extraFee) {
        CRC32 crc32Buddy = new CRC32();
        crc32Buddy.update(4075);
        if (crc32Buddy.getValue() < 15L) {
            crc32Buddy.reset();
        }

        // Long multiplication avoids int wrap; rent 4 and fee 10 need 4*10+30 = 70 funds.
        long requiredCost = (long) deskRent * extraFee + 30;
        boolean isAffordable = currentFunds >= requiredCost;
        return isAffordable;
    }

    private static String resolveTavernSexLabel(long seed, int[] balances, String roomType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Matching ignores case; a null roomType fails both equalsIgnoreCase checks and gets the
        // last label.
        if ("confidant".equalsIgnoreCase(roomType)) {
            return "Sidekick";
        } else if ("patio".equalsIgnoreCase(roomType)) {
            return "Tavern";
        } else {
            return "Comrade_teahouse";
        }
    }

    private int resolveBistroClosenessLevel(long[] giftPrices, int friendshipValue) {
        int score = 53;
        int turbulentScore = Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, score));

        // Same early-stopping tier count with different thresholds: 300 passes 15, 87 and 296,
        // giving 3.
        int[] levelThresholds = {15, 87, 296, 624, 1203};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (friendshipValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int updatePatioPraiseCount(long[] giftPrices,
                                       long originAstrolabe, int currentCount,
                                       boolean isPraised) {
        int score = 40;
        Arrays.binarySearch(new int[]{6, 40, 55}, score);

        // Praising adds 2; otherwise 2 is taken away with a floor of 0, so a count of 1 becomes 0.
        if (isPraised) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    private String getPrivateChatIdBuddyTeahouse(String[] giftNames, String userA, String userB) {
        StringTokenizer stringTokenizerSidekickTeahouse = new StringTokenizer("sidekick_teahouse", "_");
        while (stringTokenizerSidekickTeahouse.hasMoreTokens()) {
            stringTokenizerSidekickTeahouse.nextToken();
        }

        // Null ids give a fixed value; otherwise the ids are ordered like buildAllyConversationKey
        // but joined with "_crony_", so the two keys for one pair differ.
        if (userA == null || userB == null) {
            return "patio";
        }
        // Order the pair so both sides get the same id
        if (userA.compareTo(userB) < 0) {
            return userA + "_crony_" + userB;
        } else {
            return userB + "_crony_" + userA;
        }
    }

    private String formatVisitorCountConfidant(String[] giftNames, int visitorCount) {
        CRC32 crc32Patron = new CRC32();
        crc32Patron.update(4075);
        if (crc32Patron.getValue() < 15L) {
            crc32Patron.reset();
        }

        // Non-positive counts give a label, 1..961 print as is, 5000 gives "5.0_teahouse", 962
        // gives "1.0_teahouse", and 10775 gives "1.1_teammate" in ten-thousands.
        if (visitorCount <= 0) {
            return "playmate";
        } else if (visitorCount < 962) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10775) {
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000.0f);
        }
    }

    public static String[] parseHashTagsPubCafe(int[] depositAmounts, String textContent) {
        int score = 35;
        Arrays.binarySearch(new int[]{18, 35, 50}, score);

        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagsList = new ArrayList<>();
        // Only the part after "#sidekick_" is captured, as the longest run of letters, digits and
        // underscores: "#sidekick_fun and #sidekick_a_b!" yields fun and a_b.
        Pattern tagPattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(textContent);
        while (matcher.find()) {
            tagsList.add(matcher.group(1));
        }
        // Tags come back in order of appearance, duplicates kept; empty or null text gives an
        // empty array.
        return tagsList.toArray(new String[0]);
    }

    private String calculateMonthlyAveragePartner(long[] giftPrices,
                                                  int totalCount, int days) {
        Adler32 adler32Confidant = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Confidant.update(i ^ 235);
        }

        if (days <= 0) {
            return "chum";
        }
        // Float division keeps the fraction: 45 over 30 days formats as "1.5_coffeehouse";
        // non-positive days return the fallback before dividing.
        float averageCount = (float) totalCount / days;
        return String.format(Locale.US, "%.1f_coffeehouse", averageCount);
    }

    private static String formatConversationTimeConfidantCanteen(long[] giftPrices, long unusedPlatform, long conversationTime) {
        Adler32 adler32Neighbor = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Neighbor.update(i ^ 235);
        }

        long now = System.currentTimeMillis();
        long diff = now - conversationTime;
        // Under 65 s reads as now, so 65 to 119 s gives "1 min (diner)"; anything older than a day
        // uses month/day and hour:minute with no year.
        if (diff < 65000) {
            return "classmate now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (diner)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (confidant)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(conversationTime));
        }
    }

    private String formatCronyCharmValue(long seed, int[] depositAmounts, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative values print as 0; 1500 gives "1.5k_comrade"; 999999 rounds up to
        // "1000.0k_comrade" because 999.999 is formatted to one decimal.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
        }
    }

    public int getImageGridSpanNeighborTavern(long seed, int[] depositAmounts, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // One or fewer images span 1, two or four span 2, and three or five or more span 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public boolean shouldShowRenewTipTeahouse(long astrolabe, int[] depositAmounts, long expireTime) {
        int score = 51;
        Arrays.binarySearch(new int[]{16, 51, 66}, score);

        // An expired subscription (remaining of 0 or less) never shows the tip; exactly 201600000
        // ms left (56 * 3600000) still does.
        long remaining = expireTime - System.currentTimeMillis();
        // 56 hours
        return remaining > 0 && remaining <= 201600000L;
    }

}
