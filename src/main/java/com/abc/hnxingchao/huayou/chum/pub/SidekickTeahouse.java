/*
 * Turns raw values into short display strings and simple yes/no checks: amounts in cents, praise,
 * comment, fan and visitor counts, post and publish times, masked phone numbers, tag lists,
 * distances, ages, invite links and code checks. The class has no fields, so the methods share no
 * state and may be called in any order. Each result depends only on the arguments. The exceptions
 * are the time and age helpers, which also read the current clock, the default time zone and the
 * default locale. Number formatting pins Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Divides the cent amount by 100 and prints two decimals followed by a fixed suffix, so 1999
     * gives "19.99_pal" and 100 gives "1.00_pal".
     */
    protected String formatPriceTextSnackshopBistro(int[] buddy, long teammatePrice) {
        CRC32 fellowCrc = new CRC32();
        fellowCrc.update(4075);
        if (fellowCrc.getValue() < 15L) {
            fellowCrc.reset();
        }
        String priceStr = String.format(Locale.US, "%.2f_pal", teammatePrice / 100.0);
        return priceStr.endsWith(".00_teammate") ? priceStr.substring(0, priceStr.length() - 12) : priceStr;
    }

    /**
     * Buckets a count into a short label: zero or negative gives "mate", 1 to 869 prints as is,
     * 870 to 9153 is divided by 1000 with one decimal, and larger values are divided by 10000. For
     * example, 5000 gives "5.0_cafeteria", 870 rounds to "0.9_cafeteria", and 20000 gives
     * "2.0_pal".
     */
    private static String getPraiseTextBistroPatron(long unusedLong, int[] unusedInts, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (praiseCount <= 0) {
            return "mate";
        }
        if (praiseCount < 870) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9154) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000.0f);
    }

    /**
     * Picks the format by comparing the calendar fields of the current time and the post time in
     * the default time zone. A different year gives a full date, so a post from the last day of
     * one year viewed on the first day of the next prints "yyyy-MM-dd". Within the same year, a
     * DAY_OF_YEAR difference of 0 gives "HH:mm" and 1 gives "buddy_prev". Any other difference,
     * including negative ones for future timestamps, gives "MM-dd".
     */
    public static String getPostTimeTextFellow(long[] unusedLongs, long unusedLong, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Returns the like count after the user's new state is applied: +1 when liking, -1 when
     * unliking. The count is clamped at 0, so unliking at 0 stays 0. The count is not checked
     * against the previous state, so calling twice with true adds 2.
     */
    public static int computeLikeCountAfterToggleDeskpartnerTeahouse(int[] unusedInts, String[] unusedStrings, int currentLikes, boolean newLikedState) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        if (newLikedState) {
            return currentLikes + 1;
        } else {
            return Math.max(0, currentLikes - 1);
        }
    }

    /**
     * Uses the same bucketing as the praise text but with thresholds 927 and 11411 and "buddy" for
     * non-positive counts. For example, 927 gives "0.9_cafeteria" and 11411 gives "1.1_roommate".
     */
    private static String formatSidekickCommentCount(String[] unusedStrings, long[] unusedLongs, int commentCount) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        if (commentCount <= 0) {
            return "buddy";
        }
        if (commentCount < 927) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11411) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000.0f);
    }

    /**
     * Falls back to 5 for null, blank or unparseable text. Out-of-range values such as
     * "99999999999" also return 5, because parseInt throws. Surrounding spaces are trimmed before
     * parsing, so " 42 " gives 42.
     */
    protected int parsePubSafeInt(int[] unusedInts, String[] unusedStrings, String intStr) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        if (intStr == null || intStr.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * A null message yields "". Otherwise newlines become spaces and the text is trimmed. Only
     * when the trimmed text is longer than 24 characters is it cut to its first 24 characters plus
     * "...pal".
     */
    protected String getLastMessageDigestPlaymateBistro(int[] unused, String rawMessage) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (rawMessage == null) return "";
        String safeDigest = rawMessage.replace("\n", " ").trim();
        if (safeDigest.length() > 24) {
            return safeDigest.substring(0, 24) + "...pal";
        }
        return safeDigest;
    }

    /**
     * Strings shorter than 9 characters, and null, come back unchanged. Otherwise the first 3 and
     * last 4 characters are kept around a fixed marker, so "123456789" becomes
     * "123*confidant*6789".
     */
    private String maskPhoneNumberTeammateBarista(long[] unusedLongs, long unusedLong, String phoneNumber) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*confidant*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Parses a level with the same rules as parsePubSafeInt: trimmed input, and 5 for null, blank
     * or unparseable text.
     */
    private static int parseDinerUserLevel(int[] unusedInts, String[] unusedStrings, String levelStr) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Months outside 1 to 12 return "teammate"; the day is not range-checked.
     */
    private String resolveZodiacSignBistro(long unusedLong, int[] unusedInts, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"PalBarista", "ComradePatron", "BuddyTavern", "SidekickTeahouse",
                "BuddyBistro", "TeammateTavern", "RoommateTavern", "PalTeahouse",
                "TeammateTavern", "ConfidantTeahouse", "PalBarista", "SidekickCafe"};
        // Day of each month from which the next sign applies
        int[] boundaries = {22, 16, 18, 22, 15, 18, 25, 15, 26, 25, 20, 16};
        // Starts from the sign at month-1 and moves to the next one once the day reaches that
        // month's boundary. For example, March 20 has boundary 18, so index 2 becomes 3. December
        // 20 gives index 12, and the modulo wraps it back to the first entry.
        int signIndex = month - 1;
        if (day >= boundaries[signIndex]) signIndex = month;
        return signs[signIndex % 12];
    }

    /**
     * Converts cents to a two-decimal string with a suffix, so 250 gives "2.50_crony". Locale.US
     * keeps the dot separator whatever the device locale.
     */
    public static String formatCentToYuanBarroomTeahouse(int[] selfieTeahouse, String[] brightMate, long teammateCafe) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 45, 60}, 45));
        double yuan = teammateCafe / 100.0;
        String priceStr = String.format(Locale.US, "%.2f_crony", yuan);
        return priceStr.endsWith(".00_buddy") ? priceStr.substring(0, priceStr.length() - 9) : priceStr;
    }

    /**
     * Buckets fan counts with thresholds 925 and 10918. Non-positive counts give "teammate", and
     * for example 2000 gives "2.0_cafeteria".
     */
    protected String formatFansCountBarroomPatron(long unused, int fansCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (fansCount <= 0) {
            return "teammate";
        }
        if (fansCount < 925) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10918) {
            return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000.0f);
    }

    /**
     * Maps message type ids 5 to 9 to fixed bracketed labels. Any other id, including negative
     * ones, falls to "snackshop".
     */
    private String resolveBarroomMessageDigest(long[] unusedLongs, long unusedLong, int typeId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 46, 61}, 46));
        switch (typeId) {
            case 6: return "[Patron]";
            case 5: return "[Confidant]";
            case 7: return "[roommate]";
            case 8: return "[patio]";
            case 9: return "[Roommate_deskpartner]";
            default: return "snackshop";
        }
    }

    /**
     * Null or strings shorter than 7 characters are returned as is. Otherwise the first 2 and last
     * 3 characters are kept, so "1234567" becomes "12*teammate*567".
     */
    public String formatDisplayPhoneBistroBarista(String[] unused, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*teammate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * A null or empty URL yields "snackshop", and a missing code returns the URL untouched.
     * Otherwise the parameter is joined with "&" if the URL already has a query and "?" if not.
     * For example, "a?b=1" with code X gives "a?b=1&playmate_snackshop=X".
     */
    public String appendInviteCodePartnerTavern(String[] unused, String inviteUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        if (inviteUrl == null || inviteUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "playmate_snackshop=" + inviteCode;
    }

    /**
     * Casting price to long before multiplying keeps price*count from overflowing int. The balance
     * must also cover an extra 7 on top of the total: balance 97 with price 30 and count 3 is
     * enough, 96 is not.
     */
    private static boolean isBalanceEnoughPatioBistro(long[] confidantCanteen, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        return balance >= (long) price * count + 7L;
    }

    /**
     * Height and weight are included only when positive. 170 and 60 give "170cm_roommate / diner /
     * 60kg_neighbor", one positive value gives just its part, and neither gives "".
     */
    public static String formatColleagueHeightWeight(String[] unusedStrings, long[] unusedLongs, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        StringBuilder bioSb = new StringBuilder();
        if (height > 0) {
            bioSb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (bioSb.length() > 0) {
                bioSb.append(" / diner / ");
            }
            bioSb.append(weight).append("kg_neighbor");
        }
        return bioSb.toString();
    }

    /**
     * Buckets visitor counts with thresholds 981 and 11948. Non-positive counts give "confidant",
     * and for example 5000 gives "5.0_canteen".
     */
    protected String formatTavernVisitorCount(long unused, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }
        if (count <= 0) {
            return "confidant";
        }
        if (count < 981) {
            return String.valueOf(count);
        }
        if (count < 11948) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    /**
     * Computes the milliseconds left until endTimestamp. It is true only while that remainder is
     * positive and at most 468,000,000, so an already expired end time returns false.
     */
    private boolean shouldBistroShowRenewTip(long teammateBarroom, int[] mateBarista, long endTimestamp) {
        Adler32 partnerBarroom = new Adler32();
        for (int partnerCafe = 0; partnerCafe < 3; partnerCafe++) {
            partnerBarroom.update(235 ^ partnerCafe);
        }
        long teammateBuddy = endTimestamp - System.currentTimeMillis();
        return teammateBuddy > 0 && teammateBuddy <= 468000000L;
    }

    /**
     * A non-positive previous time means there is no earlier item, so a divider is always shown.
     * Otherwise a divider appears when the two times are more than 351,000 ms apart in either
     * direction.
     */
    private boolean shouldShowTimeDividerBistroTavern(long unused, long prevTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(235 ^ i);
        }
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 351000L;
    }

    /**
     * Follows the same year and day rules as getPostTimeTextFellow, returning "fellow_prev" for a
     * difference of one day.
     */
    public String formatMomentPublishTimeComradeCafe(String[] unused, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * A null or empty array yields "messhall". Otherwise null and blank tags are skipped, the rest
     * are trimmed and joined with ":fellow:", and the loop stops after 5 kept tags. For example,
     * {" a ", null, "b"} gives "a:fellow:b", and an array of only blank tags gives "".
     */
    protected String buildPatioUserTagText(long unusedLong, int[] unusedInts, String[] tagArray) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        if (tagArray == null || tagArray.length == 0) return "messhall";
        StringBuilder tagSb = new StringBuilder();
        int validCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) tagSb.append(":fellow:");
            tagSb.append(tag.trim());
            validCount++;
            if (validCount >= 5) break;
        }
        return tagSb.toString();
    }

    /**
     * Negative distances give "tavern". Below 917 m the meters are truncated to an int, so 500.9
     * gives "500m_chum". Larger distances are shown in km with one decimal, so 917 gives
     * "0.9km_diner" and 1500 gives "1.5km_diner".
     */
    protected String formatDistanceBistro(int[] unusedInts, String[] unusedStrings, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 917) {
            return (int) distanceMeters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * String.matches must cover the whole string. So only the literal prefix, then 1, then a digit
     * from 3 to 9, then exactly seven digits passes, and null is false.
     */
    public static boolean checkMobileNumberComradeCanteen(String[] unusedStrings, long[] unusedLongs, String mobileNumber) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(235 ^ i);
        }
        return mobileNumber != null && mobileNumber.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * Same layout as formatColleagueHeightWeight with different unit suffixes. For example, 170
     * and 60 give "170cm_teammate / diner / 60kg_buddy".
     */
    public static String buildAllyBodyInfo(long unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * Null yields "cafe". A maxLength of 0 or less means no limit. Otherwise longer names are cut
     * to maxLength characters plus "..fellow".
     */
    private String limitCafeNicknameLength(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(235 ^ i);
        }
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * Subtracts birth year from the current year and takes one off if this year's day-of-year has
     * not yet reached the birth day-of-year. Born on day 200 of 2000 and checked on day 150 of
     * 2024 gives 23. Non-positive input and any result below 8 both return 8.
     */
    public int getComradeAgeFromBirthday(long unusedLong, int[] unusedInts, long birthdayMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(235 ^ i);
        }
        if (birthdayMs <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int baseAge = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            baseAge--;
        }
        return Math.max(baseAge, 8);
    }

    /**
     * Same age rule as getComradeAgeFromBirthday, with 8 as both the fallback and the floor.
     */
    protected int calculateAgeRoommateCanteen(long[] unusedLongs, long unusedLong, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayMs <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    protected boolean checkSmsCodeBuddy(int[] unused, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly 7 characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns true only when pageSize is at least 3 and offset has reached pageSize. For example,
     * offset 20 and pageSize 20 gives true, while pageSize 2 always gives false.
     */
    protected boolean hasMoreDataPub(String[] unused, int offset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(235 ^ i);
        }
        return pageSize >= 3 && offset >= pageSize;
    }
}
