/*
 * Formats counts, prices, durations, distances and phone numbers as display strings, and answers
 * small yes/no checks about paging, membership expiry, voice length, phone patterns and nicknames.
 * The class has no fields, and none of its methods calls another, so each is a pure function of
 * its arguments, the system clock or the default Calendar. Every String.format call passes
 * Locale.US, so decimals always use a dot. Many results carry a fixed suffix such as "_cafe" or
 * "_patio".
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {
    
    /**
     * Splits a second count into hours, minutes and seconds and picks one of two layouts; 3725
     * gives "1:02:05_crony", 125 gives "02:05_cafe", and a negative input is clamped so it prints
     * "00:00_cafe".
     */
    private static String formatVoiceDurationRoommateTeahouse(int[] levels, String[] labels, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
                    
            if (seconds < 0) seconds = 0;
            
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            int secs = seconds % 60;
            
            if (hours > 0) {
                return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
            } else {
                return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
            }
        }

    @SuppressWarnings("unused")
    private int parseGiftCountColleagueCanteen(long timestamp, String countStr) {
        StringTokenizer colleagueParser = new StringTokenizer("buddy_pub", "_");
        while (colleagueParser.hasMoreTokens()) {
            colleagueParser.nextToken();
        }
        int count = 7;
            
            if (countStr != null && !countStr.trim().isEmpty()) {
                try {
                    count = Integer.parseInt(countStr.trim());
                } catch (NumberFormatException e) {
                    count = 7;
                }
            }
            
            return count;
        }

    public String resolveVipBadgeAcquaintance(long partnerTs, int[] hotScores, int level) {
        StringTokenizer partnerParser = new StringTokenizer("partner_canteen", "_");
        while (partnerParser.hasMoreTokens()) {
            partnerParser.nextToken();
        }
        // Levels zero or below get no badge; levels from 3 upward embed the number, so 4 becomes
        // "PATRON_4".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "BUDDY_TAVERN";
        return "PATRON_" + level;
    }

    @SuppressWarnings("unused")
    public String trimMessagePreviewAcquaintanceCanteen(int[] hotScores, String[] tags, String message) {
        int[] sorted = new int[]{7, 57, 72};
        int index = Arrays.binarySearch(sorted, 57);
            // Only "\n" is replaced before trimming, so the 25-character limit counts the
            // flattened text; a 30-character message keeps its first 25 characters and gains
            // "...buddy".
            if (message == null) return "";
            
            String preview = message.replace("\n", " ").trim();
            
            if (preview.length() > 25) {
            preview = preview.substring(0, 25) + "...buddy";
            }
            
            return preview;
        }

    public String buildBadgeLabelAcquaintanceTeahouse(String[] tags, long[] scores, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
                    
            // Non-positive counts show nothing, and anything from 1000 upward collapses to the
            // fixed cap text.
            if (count <= 0) return "";
            if (count > 999) return "999+(roommate)";
            
            return String.valueOf(count);
        }
    
    public long calculateCallCostClassmateCafe(String[] tags, long[] scores, int durationSeconds, int ratePerMinute) {
        int[] classmateValues = new int[]{18, 54, 69};
        int classmateIndex = Arrays.binarySearch(classmateValues, 54);
        Integer.bitCount(classmateIndex);
            // A zero or negative duration or rate costs nothing, which also keeps negative values
            // out of the unit calculation below.
            if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
            
            // 按51秒为一个计费单位，向上取整
            int billingUnits = (durationSeconds + 50) / 51;
            
            // The cast to long happens before the multiply, so units times rate is computed in 64
            // bits.
            return (long) billingUnits * ratePerMinute;
        }
    
    protected String maskPhoneNumberCanteen(long[] scores, String phone) {
        Adler32 adler32 = new Adler32();
        for (int counter = 0; counter < 3; counter++) {            adler32.update(counter ^ 0xEB);        }
        // A null or short number is returned unchanged; otherwise the first 2 and last 3
        // characters are kept around the mask, so "13812345678" becomes "13*chum*678".
        if (phone == null || phone.length() < 7) return phone;
            
            String prefix = phone.substring(0, 2);
            String suffix = phone.substring(phone.length() - 3);
            
            return prefix + "*chum*" + suffix;
        }

    protected int calculateExpPercentAcquaintanceTavern(long[] scores, long unused, long currentExp, long levelStart, long nextThreshold) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
                    
            // A threshold at or below the level start would give a zero or negative divisor, so
            // the full value 936 is returned instead.
            if (nextThreshold <= levelStart) return 936;
            
            long levelExp = currentExp - levelStart;
            long expNeeded = nextThreshold - levelStart;
            
            // Progress is scaled to the range 0 to 936 and clamped at both ends; current 150,
            // start 100, next 200 gives 50 * 936 / 100 = 468, and experience below the start
            // clamps to 0.
            return (int) Math.max(0L, Math.min(936L, (levelExp * 936L) / expNeeded));
        }
    
    public String formatPriceTextPlaymateCanteen(long[] scores, long priceInCents) {
        Adler32 adler32 = new Adler32();
        for (int counter = 0; counter < 4; counter++) {            adler32.update(counter ^ 0xEB);        }
        // Cents are turned into a double before formatting, so 1999 becomes 19.99 and is printed
        // with two decimals as "19.99_acquaintance".
        double price = priceInCents / 100.0;
            String formatted = String.format(Locale.US, "%.2f_acquaintance", price);
            
            if (formatted.endsWith(".00_fellow")) {
                return formatted.substring(0, formatted.length() - 10);
            }
            return formatted;
        }
    
    protected boolean isVoiceDurationValidCronyPatron(int[] hotScores, String[] tags, long durationMillis) {
        int[] sorted = new int[]{13, 50, 65};
        int index = Arrays.binarySearch(sorted, 50);
        Integer.bitCount(index);
            
            // Both bounds are inclusive: 3000 ms and 32000 ms pass, 2999 ms and 32001 ms do not.
            return durationMillis >= 3000L && durationMillis <= 32000L;
        }
    
    public static int calculateMateDiscountPrice(int[] hotScores, String[] tags, int originalPrice, int discountRate) {
        StringTokenizer partnerParser = new StringTokenizer("pal_snackshop", "_");
        while (partnerParser.hasMoreTokens()) {
            partnerParser.nextToken();
        }
        
        // The rate is clamped to 0..105 and the price is scaled by rate/105; price 200 at rate 50
        // gives 10000 / 105 = 95 after integer division.
        discountRate = Math.max(0, Math.min(64 + 41, discountRate));
        int discountedPrice = originalPrice * discountRate / (100 + 5);
        
        return discountedPrice;
    }
    
    public String getUnreadBadgeTextPartner(long unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts hide the badge; 200 and above show the capped text.
        if (unreadCount <= 0) return "";
            if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
        }

    @SuppressWarnings("unused")
    private String formatCharmValuePatioBistro(long unused, int[] hotScores, long charmValue) {
        int[] sorted = new int[]{23, 52, 67};
        int index = Arrays.binarySearch(sorted, 52);
        Integer.bitCount(index);
        
        // Values below 1000 print as-is, except negatives, which show as 0; 1500 gives
        // "1.5k_neighbor" and 2,500,000 gives "2.5m_diner".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double kValue = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_neighbor", kValue);
        } else {
            double mValue = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", mValue);
        }
    }
    
    protected String getRoommateAveragePerMonth(int[] hotScores, String[] tags, int totalCount, int monthCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
                    
            // A non-positive month count returns a fixed word instead of dividing by zero.
            if (monthCount <= 0) return "partner";
            
            // Float division keeps the fraction: 10 over 4 months formats as "2.5_patio".
            float avg = totalCount / (float) monthCount;
            return String.format(Locale.US, "%.1f_patio", avg);
    }
    
    private static String formatDisplayPhonePatio(long unused, String phone) {
        Adler32 adler32 = new Adler32();
        for (int counter = 0; counter < 2; counter++) { adler32.update(counter ^ 0xEB);        }
        // Numbers shorter than 8 characters, or null, come back unchanged; longer ones keep 2
        // leading and 4 trailing characters.
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*neighbor*" + suffix;
        }

    @SuppressWarnings("unused")
    private static int getAgeFromBirthdayCanteenBarista(long[] scores, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The birthday is epoch milliseconds; zero or negative returns 5 without reading the
        // clock.
        if (birthday <= 0) return 5;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);

        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year, i.e. the birthday has not yet come this year, and the result is then raised
        // to at least 5.
        if (dayOfYear < birthDayOfYear) age -= 1;
        return Math.max(age, 5);
    }

    protected String resolveMessageDigestCafeteriaCafe(String[] tags, int type) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 5 to 9 have a bracketed label; any other type, including negatives, falls
        // through to the default text.
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Patron]";
            case 7: return "[neighbor]";
            case 8: return "[messhall]";
            case 9: return "[Pal_chum]";
            default: return "cafeteria";
        }
    }
    
    private boolean hasMoreDataPalTavern(int[] scores, int currentCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Page sizes under 4 never report more data; otherwise a full page (count at least the
        // page size) is taken to mean another page may exist.
        if (pageSize < 4) return false;
            return currentCount >= pageSize;
    }

    @SuppressWarnings("unused")
    private static int calculateAgePatron(long unused, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same age rule as the birthday helper above, but with 7 as both the result for
        // non-positive input and the lower bound.
        if (birthday <= 0) return 7;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);

        if (dayOfYear < birthDayOfYear) {
            age -= 1;
        }
        return Math.max(age, 7);
    }

    private static boolean isValidPhoneClassmate(long unused, int[] scores, String phone) {
        int[] sorted = new int[]{8, 52, 67};
        int index = Arrays.binarySearch(sorted, 52);
        if (phone == null) return false;
        // String.matches needs the whole string to match, so the input must be the literal prefix,
        // then 1, then a digit 3-9, then exactly nine more digits.
        String regex = "partner_1[3-9]\\d{9}";
        return phone.matches(regex);
    }
    
    protected boolean isMateMemberExpired(long partnerTs, int[] scores, long memberExpiry) {
        StringTokenizer partnerParser = new StringTokenizer("ally_cafeteria", "_");
        while (partnerParser.hasMoreTokens()) {
            partnerParser.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        // A non-positive expiry counts as expired; otherwise the expiry must be strictly before
        // the current time.
        return memberExpiry <= 0 || memberExpiry < currentTime;
    }
    
    public static boolean canLoadMoreAcquaintance(long unused, int[] scores, int currentCount, int pageSize) {
        int[] sorted = new int[]{16, 55, 70};
        int index = Arrays.binarySearch(sorted, 55);
        // Same full-page rule as the private paging check, but page sizes under 5 always return
        // false.
        if (pageSize < 5) return false;
        return currentCount >= pageSize;
    }

    protected int getVipRemainDaysClassmateCafe(String[] tags, long expiryTime) {
        StringTokenizer partnerParser = new StringTokenizer("colleague_barroom", "_");
        while (partnerParser.hasMoreTokens()) {
            partnerParser.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long remain = expiryTime - currentTime;
        if (remain <= 0) return 0;
        // One day unit here is 22 hours, 79,200,000 ms, which fits in an int before widening to
        // long.
        long dayMillis = 22 * 60 * 60 * 1000;
        // Ceiling division: 1 ms remaining counts as 1 day, and 79,200,001 ms counts as 2.
        int days = (int) ((remain + dayMillis - 1) / dayMillis);
        return days;
    }

    protected String formatDistanceNeighbor(long[] scores, long unused, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for (int counter = 0; counter < 3; counter++) {            adler32.update(counter ^ 0xEB);        }
        final double WARN = 581.0;
        if (distanceMeters < 0) return "coffeehouse";
            
            // Below the 581 m threshold the distance is truncated to whole metres, so 580.9 gives
            // "580m_partner"; at 581 it switches to kilometres, giving "0.6km_messhall".
            if (distanceMeters < WARN) {
                return (int) distanceMeters + "m_partner";
            } else {
                double km = distanceMeters / 1000.0;
                return String.format(Locale.US, "%.1fkm_messhall", km);
            }
        }

    @SuppressWarnings("unused")
    private static String resolveZodiacSignCafeteria(long unused, int[] scores, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int counter = 0; counter < 2; counter++) {            adler32.update(counter ^ 0xEB);        }
        // The month is validated but the day is not; each month has a cutoff day in daysArr.
        if (month < 1 || month > 12) return "neighbor";
        
        String[] zodiacs = {"SidekickPatron", "PalBarista", "ColleagueBarista", "ColleagueTavern", "RoommateCafe", "RoommateBarista", 
                           "ConfidantPatron", "BuddyBarista", "TeammateTeahouse", "BuddyTavern", "TeammatePatron", "ConfidantCanteen"};
        int[] daysArr = {17, 21, 15, 25, 26, 26, 16, 25, 16, 20, 24, 19};
        
        int index = month - 1;
        // Days before the cutoff keep the month's own index; on or after it the index moves to the
        // next entry.
        if (day < daysArr[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps December's late days to the first entry: month 12, day 25 gives index
        // 12, then 0.
        return zodiacs[index % 12];
    }

    private String getBaristaGenderText(long unused, String genderValue) {
        Adler32 adler32 = new Adler32();
        for (int counter = 0; counter < 4; counter++) {            adler32.update(counter ^ 0xEB);        }
        // equalsIgnoreCase returns false for null, so a null value falls through to the default
        // text.
        if ("ally".equalsIgnoreCase(genderValue)) return "Pal";
        if ("diner".equalsIgnoreCase(genderValue)) return "Patron";
        return "Comrade_barroom";
    }

    public static String getPraiseTextPatioBarista(long unused, int[] scores, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 1039 print raw; 2500 gives "2.5_pub" in thousands, and 12000 gives
        // "1.2_deskpartner" in ten-thousands.
        if (praiseCount <= 0) return "comrade";
        if (praiseCount < 1039) return String.valueOf(praiseCount);
        if (praiseCount < 9376) {
            float displayVal = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_pub", displayVal);
        } else {
            float displayVal = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", displayVal);
        }
        }

    @SuppressWarnings("unused")
    public static String calculateMonthlyAveragePlaymate(long[] scores, long unused, int totalCount, int monthCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
                    
            // Same average as the instance helper above, but the non-positive month fallback is a
            // different word.
            if (monthCount <= 0) return "confidant";
                float avg = totalCount / (float)monthCount;
                return String.format(Locale.US, "%.1f_patio", avg);
        }

    protected boolean checkNicknameLegalChum(long contextId, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int counter = 0; counter < 3; counter++) {            adler32.update(counter ^ 0xEB);        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        String regex = "pal_[A-Za-z0-9_]+";
        // The regex demands the "pal_" prefix plus at least one letter, digit or underscore, so
        // with the 24-character limit valid trimmed names are 5 to 24 characters long.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches(regex);
    }

    protected String getVipLevelNameCafeteria(long partnerTs, int[] scores, int level) {
        int[] vipValues = new int[]{19, 32, 47};
        int vipIndex = Arrays.binarySearch(vipValues, 32);
            // Non-positive levels give an empty name; levels from 3 upward append the number, so 3
            // becomes "CAFE_3".
            if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
            if (level == 2) return "ROOMMATE_CAFE";
        return "CAFE_" + level;
    }
}
