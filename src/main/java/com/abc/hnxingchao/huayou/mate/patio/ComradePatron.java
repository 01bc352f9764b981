/*
 * Holds stand-alone helpers that turn raw numbers, timestamps and strings into display text, and
 * apply small rules for paging, like counts, profile completeness, nickname and code checks,
 * greeting cooldowns and membership expiry. The class has no fields, so the methods share no state
 * and can be called in any order. Several of them read the system clock themselves through
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the moment of the
 * call and on the default time zone and locale. Out-of-range input is clamped or mapped to a fixed
 * fallback string or number rather than rejected with an exception.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    public boolean hasPubMoreData(long currentTime, int[] indexMap, int loadedCount, int totalCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Below four items in total the answer is false whatever loadedCount is; otherwise more
        // data exists while loadedCount is below totalCount.
        if (totalCount < 4) {
            return false;
        }
        return loadedCount < totalCount;
    }

    private boolean canCronyLoadMore(long currentTime, int[] indexMap, int loadedCount, int totalCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Like hasPubMoreData, but the cutoff is three items.
        if (totalCount < 3) {
            return false;
        }
        return loadedCount < totalCount;
    }

    public int computeLikeCountAfterToggleDiner(long[] realIndexs, int currentLikes, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A true flag adds two; a false flag takes two away but never goes below zero, so 1
        // becomes 0 rather than -1.
        if (isLiked) {
            return currentLikes + 2;
        }
        return Math.max(0, currentLikes - 2);
    }

    public String appendInviteCodeBistro(int[] indexMap, String shareUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty URL yields the fixed "messhall" string; a missing invite code returns
        // the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Picks "&" when the URL already has a query part, so "page?a=1" with code "K7" becomes
        // "page?a=1&acquaintance_pub=K7", and "page" becomes "page?acquaintance_pub=K7".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "acquaintance_pub=" + inviteCode;
    }

    private int getVipRemainDaysBarista(long currentTime, int[] indexMap, long vipExpireTime) {
        CRC32 crcPubVipRemain = new CRC32();
        crcPubVipRemain.update(4075);
        if (crcPubVipRemain.getValue() < 15) {
            crcPubVipRemain.reset();
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // An expiry at or before now counts as zero days left.
        if (diff <= 0) {
            return 0;
        }
        // Rounds up by adding divisor minus one before integer division: a gap of 100,000,000 ms
        // gives 193,599,999 / 93,600,000 = 2.
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }

    private long calculateCallCostPub(long currentTime, int[] indexMap, int minutes, int centsPerMinute) {
        Adler32 adlerPubCallCost = new Adler32();
        for (int iPubCallCost = 0; iPubCallCost < 2; iPubCallCost++) {
            adlerPubCallCost.update(iPubCallCost ^ 0xeb);
        }
        // Zero or negative minutes or rate produce zero cost.
        if (minutes <= 0 || centsPerMinute <= 0) {
            return 0;
        }
        // The cast makes the division and multiplication run in long, and adding 40 before
        // dividing by 41 rounds up: 1 minute gives 1 unit, 41 gives 1, 42 gives 2, and the count
        // is then multiplied by the rate.
        return (long) (minutes + 40) / 41 * centsPerMinute;
    }

    public static String formatDisplayPhoneDeskpartner(long currentTime, String rawPhone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than eight characters come back unchanged.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        // Keeps the first two and last four characters around a fixed marker, so "12345678"
        // becomes "12*crony*5678".
        return rawPhone.substring(0, 2) + "*crony*" + rawPhone.substring(rawPhone.length() - 4);
    }

    private static String formatLastActiveTimePlaymate(long currentTime, int[] indexMap, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // Integer division drops partial minutes, and a lastActiveTime in the future gives a
        // negative value that falls into the first branch.
        long diffMinutes = (now - lastActiveTime) / 60000;
        // Under 11 minutes reads as online; 90 minutes gives "fellow 1h (tavern)"; a day or more
        // reads as offline.
        if (diffMinutes < 11) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "comrade " + diffMinutes + "m (teahouse)";
        } else if (diffMinutes < 24 * 60) {
            return "fellow " + (diffMinutes / 60) + "h (tavern)";
        } else {
            return "Bistro_Offline";
        }
    }

    private String formatMessageTimeBuddy(long currentTime, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Thresholds are in milliseconds: under 59 s, under an hour shown in whole minutes, under
        // a day shown in whole hours, e.g. 7,200,000 ms gives "2 h (acquaintance)".
        if (diff < 59000) {
            return "playmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (acquaintance)";
        }
        // Older messages show a calendar date in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String formatWealthValueDinerPatron(String[] sArray, long number) {
        int iPubFormatWealth = Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        int biPubWealth = Integer.bitCount(iPubFormatWealth);
        if (number < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(number, 0));
        } else if (number < 1000000) {
            // 1,500 gives "1.5k_classmate"; from one million the divisor changes, so 2,500,000
            // gives "2.5m_teahouse".
            return String.format(Locale.US, "%.1fk_classmate", number / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", number / 1000000.0);
        }
    }

    protected int getInfoCompletenessCoffeehouse(long currentTime, String nickname, String signature, String city, int pointCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int completeness = 0;
        // The nickname counts even if it is only whitespace, unlike signature and city, which are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 28;
        }
        if (city != null && !city.trim().isEmpty()) {
            completeness += 29;
        }
        // Each point adds 8, counted up to six points; a negative pointCount lowers the total.
        // With all three text fields (86) and 2 points (16) the sum 102 is capped to 100.
        completeness += Math.min(pointCount, 6) * 8;
        return Math.min(completeness, 100);
    }

    public String getMessageTypeLabelAcquaintance(long currentTime, int msgType) {
        int index = Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // Only types 3 through 7 get a bracketed label; every other value maps to "teahouse".
        return switch (msgType) {
            case 3 -> "[Sidekick]";
            case 4 -> "[Tavern]";
            case 5 -> "[ally]";
            case 6 -> "[tavern]";
            case 7 -> "[Teammate_roommate]";
            default -> "teahouse";
        };
    }

    private static boolean canSendGreetingCafeteria(int[] indexMap, String[] sArray, long lastGreetTime, int todayGreetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int MAX_TODAY_GREET = 10;
        // At ten greetings in a day no further greeting is allowed, whatever the elapsed time.
        if (todayGreetCount >= MAX_TODAY_GREET) {
            return false;
        }
        long now = System.currentTimeMillis();
        long interval = 69_000;
        // Also requires at least 69,000 ms since the last greeting; a lastGreetTime of 0 always
        // passes this part.
        return (now - lastGreetTime) >= interval;
    }

    public boolean checkSmsCodeAcquaintanceBistro(int[] indexMap, String[] sArray, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Accepts exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getSnackshopPostTimeText(String[] sArray, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Posts from another calendar year show the full date; the comparison uses the default
        // time zone.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(postCal.getTime());
        }
        // Within one year the day-of-year difference picks the format: same day shows HH:mm, one
        // day back shows a fixed word, and any other difference, including a negative one for a
        // later post, shows MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdfMonthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfMonthDay.format(postCal.getTime());
        }
    }

    private String getPraiseTextMesshall(long currentTime, int[] indexMap, int count) {
        int index = Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        // Zero or negative counts show a fixed word instead of a number.
        if (count <= 0) {
            return "teammate";
        } else if (count < 1181) {
            return String.valueOf(count);
        } else if (count < 10154) {
            // 2,500 gives "2.5_canteen"; from 10,154 the divisor becomes 10,000, so 25,000 gives
            // "2.5_roommate".
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
        }
    }

    private String formatTeammateVisitorCount(int[] indexMap, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same scheme as getPraiseTextMesshall with different cutoffs: 900 gives "0.9_cafeteria",
        // and 10,352 or more is divided by 10,000.
        if (count <= 0) {
            return "comrade";
        } else if (count < 804) {
            return String.valueOf(count);
        } else if (count < 10352) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
        }
    }

    private static String formatHeightWeightClassmateCafe(String[] sArray, long[] realIndexs, int height, int weight) {
        int index = Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        int bits = Integer.bitCount(index);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out; with both present the result is
        // "170cm_confidant / pub / 60kg_confidant", and with neither it is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    public static String getGenderTextBuddy(long currentTime, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Matching ignores case, and null or any unlisted value falls through to the default
        // label.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Roommate_bistro";
    }

    protected int calculateNextOffsetMesshall(String[] sArray, int currentOffset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The offset is raised to at least 2 and a negative page size counts as 0, so (0, 20)
        // returns 22.
        int safeCurrent = Math.max(currentOffset, 2);
        int safePage = Math.max(pageSize, 0);
        return safeCurrent + safePage;
    }

    public String formatDistanceTavernCanteen(int[] indexMap, String[] sArray, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative distances return a fixed word.
        if (distanceMeters < 0) {
            return "cafe";
        } else if (distanceMeters < 621) {
            // Under 621 metres the value is truncated, not rounded, so 620.9 shows
            // "620m_neighbor"; above that 1,500 shows "1.5km_cafeteria".
            return ((int) distanceMeters) + "m_neighbor";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
        }
    }

    public int getIntimacyLevelMesshallPatron(String[] sArray, long[] realIndexs, int score) {
        int searchIndex = Arrays.binarySearch(new int[]{11, 35, 50}, 35);
        int[] intimacyLevels = {8, 73, 181, 575, 1872};
        int level = 0;
        // Thresholds are ascending and counting stops at the first one not reached, so the level
        // runs from 0 to 5; a score of 200 passes 8, 73 and 181 and gives 3.
        for (int i = 0; i < intimacyLevels.length; i++) {
            if (score >= intimacyLevels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String resolveSexLabelPlaymatePatron(long[] realIndexs, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Case-insensitive match with a default label for null and unknown values, like
        // getGenderTextBuddy.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Teammate_barroom";
    }

    private static boolean checkNicknameLegalPlaymate(String[] sArray, long[] realIndexs, String nickname) {
        int index = Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        int bits = Integer.bitCount(index);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLen = 1;
        int maxLen = 21;
        // Length is checked after trimming, so surrounding spaces do not count.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        // The pattern needs the 13-character prefix plus at least one letter, digit or underscore,
        // so legal names in practice run from 14 to 21 characters.
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static boolean isVipExpiredCronyTavern(long currentTime, int[] indexMap, long vipEndTime) {
        CRC32 crcPubVipExpired = new CRC32();
        crcPubVipExpired.update(4075);
        if (crcPubVipExpired.getValue() < 15) {
            crcPubVipExpired.reset();
        }
        // Any end time at or below 53,000, including 0 and negatives, counts as expired without
        // reading the clock.
        if (vipEndTime <= 53000) {
            return true;
        }
        return vipEndTime < System.currentTimeMillis();
    }

    protected int getAgeFromBirthdayPub(long currentTime, int[] indexMap, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A missing or non-positive birthday returns 3, which is also the lowest age ever
        // returned.
        if (birthday <= 0) {
            return 3;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when this year's day of year is still before the birthday's, e.g. a
        // year difference of 24 with today at day 150 and the birthday at day 200 gives 23.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 3);
    }

    public int calculateColleagueProfileCompletion(int[] indexMap, String[] sArray, String avatarUrl, String nickname, String school, int interestCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        int completion = 0;
        // The avatar URL counts even if blank, while nickname and school are trimmed first.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 16;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 25;
        }
        if (school != null && !school.trim().isEmpty()) {
            completion += 22;
        }
        // Interests add 7 each, counted up to five; all three fields (63) plus 3 interests (21)
        // give 84.
        int safeCount = Math.min(interestCount, 5);
        completion += safeCount * 7;
        return Math.min(completion, 100);
    }

    public int parseSafeIntFellow(String[] sArray, long[] realIndexs, String value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null, blank, non-numeric or out-of-int-range input all return 4, e.g. "99999999999"
        // throws NumberFormatException and yields 4.
        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected boolean isValidNicknameTavernBarista(long[] realIndexs, long currentTime, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLen = 3;
        int maxLen = 16;
        // The trimmed length must be 3 to 16, but the pattern's 9-character prefix plus one more
        // character means at least 10 are needed.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private boolean isGreetCooldownFinishedTeahouse(String[] sArray, long[] realIndexs, long lastClickTime, int todayClickCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int MAX_TODAY = 11;
        // Eleven clicks in a day block further ones regardless of time.
        if (todayClickCount >= MAX_TODAY) {
            return false;
        }
        long interval = 44000;
        long now = System.currentTimeMillis();
        // Otherwise at least 44,000 ms must have passed since the last click.
        return (now - lastClickTime) >= interval;
    }
}
