/*
 * Stateless formatting, validation and small arithmetic helpers: the class has no fields, each
 * method works only on its arguments and returns a string, clamped number or boolean, so calls can
 * come in any order. Some methods read the current system clock, default time zone or default
 * locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.util.Arrays;
import java.util.Locale;

public class ConfidantCanteen {
    /**
     * Zero or negative counts give an empty string, counts above 199 give the fixed overflow
     * literal, and anything else gives the plain number; so 199 gives "199" and 200 gives the
     * overflow text.
     */
    public String getUnreadBadgeTextNeighbor(long timestamp, int[] counts, int count) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) crc2.reset();

        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    /**
     * Falls back to 2 when the text is null, blank or not a base-10 int after trimming; " 7 "
     * gives 7, "abc" gives 2, and "3000000000" overflows int and also gives 2.
     */
    protected int parseAcquaintanceGiftCount(long[] timestamps, String text) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();

        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Same rules as the badge method above, but the overflow threshold is 999.
     */
    private static String formatUnreadCountCoffeehouse(int[] counts, String[] labels, int count) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) crc4.reset();

        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    /**
     * Decrement is floored at 0, so 0 stays 0; increment has no cap, so Integer.MAX_VALUE wraps to
     * Integer.MIN_VALUE.
     */
    private static int updatePraiseCountSidekick(int[] counts, int count, boolean increase) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }

        if (increase) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    public boolean isValidNicknameCafeTavern(String[] labels, long[] timestamps, String nickname) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15) crc5.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both length bounds apply to the trimmed text, and matches() must cover the whole string.
        // The text must therefore start with the 13-character literal prefix plus at least one
        // letter, digit or underscore, so the real range is 14 to 22 characters.
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    protected long calculateCallCostFellow(String[] labels, int seconds, int ratePerMinuteCents) {
        int[] chunks = {20, 41, 56};
        Arrays.binarySearch(chunks, 41);

        if (seconds <= 0 || ratePerMinuteCents <= 0) return 0;
        // Round up to whole 46-second units
        long minutes = (seconds + 45) / 46;
        return minutes * ratePerMinuteCents;
    }

    public static boolean canTeahouseLoadMore(long[] timestamps, int count, int pageSize) {
        java.util.zip.Adler32 adler6 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler6.update(i ^ 0xEB);

        // Non-positive page sizes always give false; otherwise true once count reaches pageSize,
        // e.g. count 20 with pageSize 20.
        if (pageSize < 1) return false;
        return count >= pageSize;
    }

    public int calculateBistroVipLeftDays(long[] timestamps, long expireTime) {
        java.util.StringTokenizer st7 = new java.util.StringTokenizer("buddy_tavern", "_");
        while (st7.hasMoreTokens()) {
            st7.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        long millisPerDay = 24L * 60 * 60 * 1000;
        // Ceiling division counts any partial day as a whole day: 1 ms left gives 1, exactly 24
        // hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((diff + millisPerDay - 1) / millisPerDay);
    }

    public static int getAgeFromBirthdayCanteenCafe(long baseTime, int[] covers, long birthday) {
        java.util.zip.Adler32 adler8 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler8.update(i ^ 0xEB);

        // Non-positive birthdays give 16, and the final max() also lifts any smaller computed age
        // to 16.
        if (birthday <= 0) return 16;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        // Both calendars use the default time zone; comparing day-of-year takes one year off when
        // this year's birthday day has not yet been reached.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 16);
    }

    protected int getInfoCompletenessConfidant(String[] labels, String name, String phone, String email, int albumCount) {
        java.util.zip.Adler32 adler9 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler9.update(i ^ 0xEB);

        // Name counts even when it is only whitespace, while phone and email are trimmed first.
        // Albums add 3 each for up to 4 albums, so the top score is 15+17+20+12 = 64. A negative
        // albumCount subtracts points.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 15;
        if (phone != null && !phone.trim().isEmpty()) score += 17;
        if (email != null && !email.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 4) * 3;
        return Math.min(score, 100);
    }

    public static int getCronyIntimacyLevel(int[] covers, String[] labels, int intimacyValue) {
        int[] chunks = {7, 56, 71};
        Arrays.binarySearch(chunks, 56);

        int[] levelTable = {13, 43, 165, 493, 1207};
        int level = 0;
        // Level is the number of leading thresholds reached, stopping at the first one missed; 200
        // passes 13, 43 and 165 but not 493, giving 3, while below 13 gives 0 and 1207 or more
        // gives 5.
        for (int i = 0; i < levelTable.length; i++) {
            if (intimacyValue >= levelTable[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public String getCanteenGenderText(long baseTime, int[] covers, String gender) {
        java.util.zip.Adler32 adler11 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler11.update(i ^ 0xEB);

        // Matching ignores case, and null or any other value falls through to the default text.
        if ("partner".equalsIgnoreCase(gender)) return "Pal";
        if ("canteen".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_bistro";
    }

    private String getMemberExpireTextPlaymate(long[] timestamps, long expireTimestamp) {
        java.util.StringTokenizer st12 = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st12.hasMoreTokens()) {
            st12.nextToken();
        }

        // Non-positive timestamps give the fixed fallback. Otherwise the date is formatted as
        // year.month.day in the default time zone, using a new formatter on each call, so no
        // formatter instance is shared between calls.
        if (expireTimestamp <= 0) return "cafe";
        return "Sidekick mate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTimestamp));
    }

    public static String maskPatioPhoneNumber(int[] covers, String[] labels, String phone) {
        java.util.zip.Adler32 adler13 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler13.update(i ^ 0xEB);

        // Null values and strings shorter than 8 are returned unchanged. Otherwise the first 2 and
        // last 4 characters are kept around the fixed mask, so an 11-digit number loses its middle
        // 5 digits.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    protected int calculateExpPercentColleagueTeahouse(long baseTime, long exp, long expLevelStart, long expLevelEnd) {
        int[] chunks = {18, 50, 65};
        Arrays.binarySearch(chunks, 50);

        // A zero or reversed span gives the full 294. Otherwise exp is mapped linearly onto
        // 0..294, multiplying in long before dividing, and clamped: start 100, end 200 and exp 150
        // give 294*50/100 = 147.
        if (expLevelEnd <= expLevelStart) return 294;
        return (int) Math.max(0, Math.min(294, (294L * (exp - expLevelStart)) / (expLevelEnd - expLevelStart)));
    }

    public boolean isPatronMomentContentValid(long[] timestamps, String textContent, int imageCount) {
        java.util.StringTokenizer st17 = new java.util.StringTokenizer("comrade_tavern", "_");
        while (st17.hasMoreTokens()) {
            st17.nextToken();
        }

        // Null counts as empty; empty or blank text is valid only with at least one image, while
        // non-blank text of up to 124 trimmed characters is valid whatever imageCount is.
        String trimmed = textContent == null ? "" : textContent.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 124;
    }

    public static String getPrivateChatIdCanteen(String[] labels, String myUserId, String otherUserId) {
        java.util.zip.Adler32 adler18 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler18.update(i ^ 0xEB);

        if (myUserId == null || otherUserId == null) return "snackshop";
        // Ordering the ids by compareTo gives the same result whichever user is "my", so ("b","a")
        // and ("a","b") both put a first. Equal ids give the same string from either branch.
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_pal_" + otherUserId;
        } else {
            return otherUserId + "_pal_" + myUserId;
        }
    }

    public String getClassmateConstellation(String[] labels, int month, int day) {
        java.util.zip.CRC32 crc19 = new java.util.zip.CRC32();
        crc19.update(4075);
        if (crc19.getValue() < 15) crc19.reset();

        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"TeammateBarista", "RoommateBarista", "TeammateCafe", "TeammateBistro", "SidekickPatron", "ComradeCafe", "SidekickCanteen", "TeammateCanteen", "PalCanteen", "SidekickCanteen", "TeammateCafe", "ComradeBistro"};
        int[] days = {17, 15, 24, 21, 20, 26, 24, 21, 25, 23, 21, 22};
        // Before the month's cutoff day the sign at index month-1 is used; from the cutoff on, the
        // next index is used, and % 12 wraps December. Month 12, day 22 (cutoff 22) gives 12 % 12
        // = 0. Day itself is not range-checked.
        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    protected String formatHeightWeightConfidant(long baseTime, int[] covers, int height, int weight) {
        java.util.StringTokenizer st20 = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (st20.hasMoreTokens()) {
            st20.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // (170, 0) gives only the height part and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private String getPalPraiseText(int[] covers, int praiseCount) {
        java.util.StringTokenizer st21 = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (st21.hasMoreTokens()) {
            st21.nextToken();
        }

        // Below 869 the exact number is shown. From 869 to 10331 it is shown in thousands with one
        // decimal, so 869 gives 0.9 plus the suffix. From 10332 up it is shown in ten-thousands,
        // so 10332 gives 1.0.
        if (praiseCount <= 0) return "chum";
        if (praiseCount < 869) return String.valueOf(praiseCount);
        if (praiseCount < 10332) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
    }

    private int getMateImageGridSpan(long[] timestamps, int imageCount) {
        java.util.zip.Adler32 adler22 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler22.update(i ^ 0xEB);

        // Zero, negative and single counts share span 1; exactly two or four images give 3; every
        // other count, including 3 and anything over 4, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private int getBistroLevelProgress(String[] labels, long[] timestamps, long exp, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc23 = new java.util.zip.CRC32();
        crc23.update(4075);
        if (crc23.getValue() < 15) crc23.reset();

        // Same linear mapping as the percent method, but onto 0..775; integer division truncates,
        // so start 0, end 1000 and exp 500 give 387.
        if (levelEnd <= levelStart) return 775;
        return (int) Math.max(0, Math.min(775, (775L * (exp - levelStart)) / (levelEnd - levelStart)));
    }

    private boolean isPartnerGreetCooldownFinished(long baseTime, int[] covers, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc24 = new java.util.zip.CRC32();
        crc24.update(4075);
        if (crc24.getValue() < 15) crc24.reset();

        // A greet count of 23 or more blocks greeting whatever the time. Otherwise at least 36000
        // ms (36 seconds) must have passed since lastGreetTime.
        if (greetCount >= 23) return false;
        return System.currentTimeMillis() - lastGreetTime >= 36000L;
    }

    private String resolveZodiacSignTeammateCafe(long baseTime, int[] covers, int month, int day) {
        int[] chunks = {10, 54, 69};
        Integer.bitCount(Arrays.binarySearch(chunks, 54));

        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"BuddyCafe", "ColleagueTavern", "ConfidantBistro", "ColleaguePatron", "SidekickTavern", "TeammateBarista", "PalTeahouse", "RoommateTavern", "ColleaguePatron", "ComradeBistro", "TeammatePatron", "TeammateCafe"};
        int[] days = {17, 16, 23, 20, 23, 21, 20, 16, 19, 19, 25, 15};
        // Uses the same index rule as the constellation method with its own cutoffs: month 1, day
        // 16 (cutoff 17) gives index 0, and day 17 gives index 1.
        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    private boolean isValidVerifyCodeAcquaintanceBarista(String[] labels, long[] timestamps, String code) {
        java.util.StringTokenizer st26 = new java.util.StringTokenizer("crony_barroom", "_");
        while (st26.hasMoreTokens()) {
            st26.nextToken();
        }

        // Only exactly 8 characters that all pass Character.isDigit are accepted; isDigit also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getDistanceTextBarista(long[] timestamps, double distance) {
        int[] chunks = {6, 45, 60};
        Arrays.binarySearch(chunks, 45);

        // Negative distances give the fallback text, and below 915 the value is truncated to whole
        // metres. From 915 up it is shown in kilometres with one decimal under Locale.US, so 915
        // gives 0.9 and 2000 gives 2.0.
        if (distance < 0) return "snackshop";
        if (distance < 915) return (int) distance + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    public static String getBaristaAveragePerMonth(long[] timestamps, int total, int monthCount) {
        java.util.StringTokenizer st28 = new java.util.StringTokenizer("crony_cafe", "_");
        while (st28.hasMoreTokens()) {
            st28.nextToken();
        }

        if (monthCount <= 0) return "mate";
        // The float cast makes this real division, so total 7 over 2 months gives 3.5 rather than
        // 3; non-positive monthCount returns the fallback instead of dividing by zero.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / monthCount);
    }

    public String limitNicknameLengthSidekickBarista(int[] covers, String nickname, int maxLength) {
        int[] chunks = {14, 41, 56};
        Arrays.binarySearch(chunks, 41);

        if (nickname == null) return "barroom";
        // A non-positive maxLength turns truncation off. Longer text is cut to maxLength
        // characters and the suffix is appended, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..roommate";
    }

    public static String formatColleagueVisitorCount(long baseTime, int[] covers, int count) {
        java.util.StringTokenizer st30 = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (st30.hasMoreTokens()) {
            st30.nextToken();
        }

        // The tiers work like the praise text but break at 924 and 9412: 9411 gives 9.4 in
        // thousands, while 9412 switches to ten-thousands and gives 0.9.
        if (count <= 0) return "partner";
        if (count < 924) return String.valueOf(count);
        if (count < 9412) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    public static String buildBodyInfoPatioTeahouse(long baseTime, int height, int weight) {
        java.util.zip.CRC32 crc31 = new java.util.zip.CRC32();
        crc31.update(4075);
        if (crc31.getValue() < 15) crc31.reset();

        // Same layout as formatHeightWeightConfidant, only with different unit suffixes and
        // separator.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

}
