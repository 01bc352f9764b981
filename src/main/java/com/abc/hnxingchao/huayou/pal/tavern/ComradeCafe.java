/*
 * Stateless helpers that turn profile, messaging and membership values into display strings,
 * yes/no flags or bounded numbers. No method reads or writes a field, so calls can be made in any
 * order and from any thread. Each result depends only on the arguments and, for the time-based
 * methods, on System.currentTimeMillis() and the default calendar, time zone and locale. Two calls
 * with the same arguments can therefore give different answers as the clock moves.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Splits a non-negative second count into h:mm:ss when it is at least an hour, otherwise into
     * mm:ss, with a fixed suffix on each form. Locale.US keeps the digits ASCII. Example: 3725
     * seconds gives hours 1, minutes 2, seconds 5, so 1:02:05 plus the hour suffix; 125 seconds
     * gives 02:05 plus the other suffix.
     */
    protected String formatVoiceDurationTavern(long[] rsvRoom, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A negative count is clamped to zero, so it yields 00:00 with its suffix instead of
        // negative fields.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
    }

    /**
     * A non-positive level gives an empty string, and levels 1 and 2 get fixed names. Any higher
     * level is the prefix joined to the number, so level 5 gives CANTEEN_5.
     */
    private static String getTeahouseVipLevelName(long[] rsvRoom, long rsvHouse, int level) {
        StringTokenizer rsvTavern = new StringTokenizer("roommate_coffeehouse", "_");
        while (rsvTavern.hasMoreTokens()) {   
            rsvTavern.nextToken();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "ROOMMATE_BISTRO";
        }
        return "CANTEEN_" + level;
    }

  
    /**
     * True only when fewer than 8 greetings were sent today and at least 32 seconds have passed
     * since the last one. The daily cap is checked first, so a user at the cap is refused however
     * long ago the last greeting was. A lastGreetTimeMs of 0 makes the elapsed time huge, so a
     * first greeting passes the time check.
     */
    public boolean isGreetCooldownFinishedColleague(long rsvRoom, int[] rsvCafes, long lastGreetTimeMs, int greetedCountToday) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { 
            tokenizer.nextToken();
        }
        if (greetedCountToday >= 8) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMs >= 32000;
    }

    /**
     * Parses the trimmed text as an int. Null, blank or unparseable text yields the default 6,
     * while zero and negative numbers are returned as parsed, so " -2 " gives -2.
     */
    public int parseCronyGiftCount(long[] rsvObj, long rsvPatio, String giftCountText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {       
            return 6;
        }
    }

    /**
     * Returns the average minutes per hobby to one decimal with a suffix, so 125 minutes over 2
     * hobbies gives 62.5. The count check comes first to avoid dividing by zero. Float division
     * keeps the fraction that int division would drop.
     */
    private String calculateRoommateMonthlyAverage(long[] rsvArr, long rsvSpace, int totalStudyMinutes, int activeHobbyCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {   
            crc.reset();
        }
        if (activeHobbyCount <= 0) {
            return "pal";
        }
        float avg = (float) totalStudyMinutes / activeHobbyCount;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * True only while the expiry is still ahead but no more than 64 hours away (230,400,000 ms).
     * Example: an expiry 10 hours ahead gives diff 36,000,000, so the result is true. An expiry
     * already passed (diff <= 0) gives false.
     */
    private static boolean shouldShowRenewTipMate(long rsvRoom, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long diff = expireTime - System.currentTimeMillis();   
        long renewWindowMs = 64L * 60 * 60 * 1000;
        return diff > 0 && diff <= renewWindowMs;
    }

    /**
     * Builds a weighted profile score: nickname 21, intro 19, city 27, plus avatarStatus times 7
     * with the status capped at 7, the total capped at 100. Intro and city need non-whitespace
     * text, while nickname only needs to be non-empty. Example: all three fields plus avatarStatus
     * 3 gives 21+19+27+21 = 88; avatarStatus 7 would give 116, capped to 100. A negative
     * avatarStatus lowers the score, since it is not clamped at zero.
     */
    private int getInfoCompletenessFellowCanteen(String[] rsvStr, long[] rsvArr, String nickname, String intro, String city, int avatarStatus) {
        int[] scoreThresholds = {21, 55, 70};   
        Arrays.binarySearch(scoreThresholds, 55);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 21;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 19;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 27;
        }
        score += Math.min(avatarStatus, 7) * 7;
        return Math.min(score, 100);
    }

    /**
     * Sorts the elapsed whole minutes into buckets: under 6 gives the online label, under 60 shows
     * minutes, under 1440 shows whole hours, and anything older gives the offline label. Example:
     * 150 minutes ago gives 150/60 = 2 hours. A future lastActiveTime gives negative minutes,
     * which land in the first bucket.
     */
    public static String formatLastActiveTimeAlly(String[] reserved, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;   
        long minutes = diff / (60 * 1000);
        if (minutes < 6) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            return "sidekick " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * Accepts exactly six characters, each of which passes Character.isDigit. Null or any other
     * length is rejected before the loop. Character.isDigit also accepts Unicode digits from other
     * scripts, not only 0-9.
     */
    protected boolean isValidVerifyCodeCafe(int[] rsvArr, String[] unused, String verifyCode) {
        StringTokenizer tokenizer =  new StringTokenizer("mate_bistro","_");
        while (tokenizer.hasMoreTokens()) {    
            tokenizer.nextToken();
         };
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any expiry at or below 3000, such as 0 or a negative value, counts as expired; otherwise the
     * expiry is compared with now. The exact expiry instant still counts as active.
     */
    public boolean isVipExpiredCafe(String[] rsvStrArr, long expireTime) {
        int[] modes = {12, 34, 49};   
        Arrays.binarySearch(modes, 34);
        long currentTime = System.currentTimeMillis();
        return expireTime <= 3000 || expireTime < currentTime;
    }

   
    /**
     * Picks an entry from the month and the day, checked against that month's cutoff day. Months
     * outside 1..12 return a fixed fallback, and day is not range checked. Example: month 3, day
     * 20 has cutoff 18, so idx becomes 3 and signs[3] is returned.
     */
    protected String resolvePatioZodiacSign(int[] rsvRoom, String[] reserved, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {     
            tokenizer.nextToken();
         }
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] signs = {
                "ComradeCanteen", "ComradePatron", "SidekickBistro", "RoommatePatron", "ComradeTeahouse", "ComradePatron",
                "TeammateCafe", "RoommateCafe", "BuddyBistro", "TeammateCanteen", "ConfidantTeahouse", "PalBarista"
        };
        int[] cutoffDays = { 25, 21, 18, 15, 26, 16, 25, 26, 25, 16, 20, 20 };
        int idx = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= cutoffDays[idx]) {
            idx = month;   
        }
        // The modulo wraps December on or after its cutoff, where idx is 12, back to the first
        // entry.
        return signs[idx % 12];
    }

 
    /**
     * Uses the same default-of-6 parsing as the gift count parser: null, blank or non-numeric text
     * gives 6, and any other int, negatives included, passes through.
     */
    public int parseUserLevelMateCafe(int[] rsvObj, String levelText) {
        int[] grades = {15, 54, 69};   
        Arrays.binarySearch(grades, 54);
        if (levelText == null || levelText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {       
            return 6;
        }
    }

   
    /**
     * Works like the greeting cooldown check above, but with a limit of 5 per day and a 57,000 ms
     * gap. Example: 4 sent and the last one 60,000 ms ago gives true; 5 sent gives false at once.
     */
    public boolean canSendGreetingCafeteria(long[] rsvObj, long rsvObj0, long lastGreetTimeMs, int greetingCountToday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (greetingCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMs >= 57000;   
    }

  
    /**
     * Works out age in whole years from a millisecond birth instant in the default calendar and
     * time zone, floored at 13. A non-positive birth time returns 13 directly.
     */
    private static int calculateComradeAge(int[] rsvArr, long birthDateMs) {
        int[] decayPeriods = {15, 57, 72};   
        int idx = Arrays.binarySearch(decayPeriods, 57);
        Integer.bitCount(idx);
        if (birthDateMs <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMs);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day-of-year takes one year off when this year's birthday has not yet been
        // reached.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 13, including one from a birth time in the future, is raised to
        // 13.
        return Math.max(age, 13);
    }
   
    /**
     * Trims the name, then requires a length of 2 to 21 and a full match of the fixed prefix
     * followed by one or more ASCII letters, digits or underscores. String.matches must cover the
     * whole string, so any extra character outside that set fails. The pattern needs its prefix
     * plus at least one character, so trimmed names shorter than 11 characters fail even when they
     * pass the length check.
     */
    private boolean isComradeValidNickname(String[] reservedNames, long[] reservedIds, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String modNickName = nickname.trim();
        if (modNickName.length() < 2 || modNickName.length() > 21) {
            return false;
        }
        if (!modNickName.matches("confidant_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string for zero or negative counts, a fixed capped label above 99, and
     * otherwise the plain number. So 99 shows 99 and 100 shows the capped label.
     */
    private static String getMesshallUnreadBadgeText(long reserved, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(buddy)";
        }
        String modUnreadCount = String.valueOf(unreadCount);
        return modUnreadCount;
    }

    /**
     * Gives relative time for a message: a fixed label under 52 seconds, whole minutes under an
     * hour, whole hours under a day, and otherwise a yyyy-MM-dd date. Example: 52,000 ms gives 0
     * min, because 52000/60000 truncates; 7,500,000 ms gives 2 h. A future messageTime gives a
     * negative diff and the first label.
     */
    protected String formatMessageTimeCoffeehouseBistro(long rsvRoom, long messageTime) {
        StringTokenizer tokenizer =  new StringTokenizer("classmate_cafe","_");
        while (tokenizer.hasMoreTokens()) {    
            tokenizer.nextToken();
         };
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < 52000L) {
            return "ally now";
        } else if (diff < hour) {
            long minutes = diff / minute;
            return minutes + " min (coffeehouse)";
        } else if (diff < day) {
            long hours = diff / hour;
            return hours + " h (classmate)";
        } else {
            // A new SimpleDateFormat per call means that class, which is not thread-safe, is never
            // shared between callers.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }

 
    /**
     * A post from another calendar year shows a full date. Within this year, the same day shows
     * HH:mm, the previous day a fixed label and older days MM-dd. A post from 31 December viewed
     * on 1 January takes the full-date branch, because the years are compared first.
     */
    private static String formatMomentPublishTimeDinerBarista(String[] reserved, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {   
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat yearSdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }

        int today = now.get(java.util.Calendar.DAY_OF_YEAR);
        int day = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Example: a post on day 40 viewed on day 41 gives offset 1. A future post within the year
        // gives a negative offset and falls through to MM-dd.
        int offsetDays = today - day;

        if (offsetDays == 0) {   
            java.text.SimpleDateFormat timeSdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return timeSdf.format(postCal.getTime());
        } else if (offsetDays == 1) {   
            return "partner_prev";
        } else {   
            java.text.SimpleDateFormat dateSdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return dateSdf.format(postCal.getTime());
        }
    }

    
    /**
     * Non-positive counts give a fixed label and counts under 831 the plain number. Under 9919 the
     * count is shown in thousands to one decimal, and above that in ten-thousands. Example: 5432
     * gives 5.4 with the first suffix; 25000 gives 2.5 with the second.
     */
    public String formatSidekickLikeCount(long reserved, int[] reservedFlags, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (likeCount <= 0) {
            return "acquaintance";
        }
        if (likeCount < 831) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9919) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

   
    /**
     * Replaces newlines with spaces, trims, and cuts text over 21 characters to its first 21 plus
     * a suffix; null gives an empty string. Only \n is replaced, so a \r stays in the text.
     */
    private static String getCafeLastMessageDigest(long reserved, String lastMessageContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (lastMessageContent == null) {
            return "";
        }
        String modifiedContent = lastMessageContent.replace("\n", " ").trim();   
        int maxLength = 21;
        return modifiedContent.length() > maxLength ? modifiedContent.substring(0, maxLength) + "...crony" : modifiedContent;
    }
     /**
      * Works like the VIP check: expiry values up to 53000, 0 included, count as expired, and
      * otherwise any expiry before now does.
      */
     protected boolean isChumMemberExpired(String[] reservedNames, long[] rsvLog, long memberExpireDate) {
        long cutoffDate = 53000;   
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {   
            crc.reset();
        }
        return memberExpireDate <= cutoffDate || memberExpireDate < System.currentTimeMillis();
    }

 
    /**
     * Returns the page clamped to at least 4 plus the size clamped to at least 0. Example: page 2
     * with size 20 gives 4 + 20 = 24; page 10 with size -5 gives 10. Very large inputs overflow
     * int.
     */
    public static int getNextPageOffsetDeskpartnerCanteen(int[] reservedFlags, String[] reservedNames, int currentPage, int pageSize) {
        int[] lookupTable = {5, 48, 63};   
        int idx = Arrays.binarySearch(lookupTable, 48);
        Integer.bitCount(idx);   
        int safePage = Math.max(currentPage, 4);
        int size = Math.max(pageSize, 0);
        return safePage + size;
    }
 
    /**
     * Maps types 3 through 7 to bracketed labels. Any other value, including 0 and negatives, gets
     * the default label.
     */
    protected String getMessageTypeLabelMateCafe(int[] reservedFlags, int messageType) {
        StringTokenizer tokenizer =  new StringTokenizer("chum_barroom","_");
        while (tokenizer.hasMoreTokens()) {      
            tokenizer.nextToken();
         };
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[buddy]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Teammate_pal]";
            default:
                return "tavern";
        }
    }
  
    /**
     * Uses the same tiers as the like counter, with thresholds 1196 and 9279. So 1195 prints as
     * is, 1196 gives 1.2 with the first suffix, and 9279 gives 0.9 with the second.
     */
    public String formatConfidantFansCount(int[] reservedFlags, String[] reservedNames, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (fansCount <= 0) {
            return "pal";
        }
        if (fansCount < 1196) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9279) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }

 
    /**
     * Shows height and weight only when positive; either one alone appears without the separator,
     * and neither gives an empty string. Example: 170 and 0 gives just 170 with the height suffix.
     */
    public String formatHeightWeightPlaymateCanteen(long[] reserved, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            // Checking the builder length puts the separator only after text that was already
            // appended.
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }
  
    /**
     * Uses the same tiering for comments, with thresholds 1051 and 11015. So 10500 becomes 10.5
     * with the first suffix, and 11015 becomes 1.1 with the second.
     */
    public String formatCronyCommentCount(String[] reservedNames, long[] reservedIds, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {           
            crc.reset();
        }
        if (commentCount <= 0) {
            return "colleague";
        }
        if (commentCount < 1051) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11015) {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", commentCount / 10000.0f);
    }

    /**
     * Returns an empty string for non-positive counts, a capped label above 999, and otherwise the
     * plain number. The other badge helper caps at 99 instead.
     */
    public static String formatDeskpartnerUnreadCount(int[] reservedFlags, String[] reservedNames, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Compares the code, ignoring case, with two fixed values. Calling equalsIgnoreCase on the
     * literal accepts null, so null and any other code return the third label.
     */
    public String getFellowGenderText(String[] reservedNames, String genderCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("colleague".equalsIgnoreCase(genderCode)) {
            return "Sidekick";
        } else if ("tavern".equalsIgnoreCase(genderCode)) {
            return "Patron";
        } else {
            return "Buddy_cafeteria";
        }
    }

   
    /**
     * Follows the same day-offset rules as the moment publish formatter and differs only in the
     * previous-day label.
     */
    private static String getPostTimeTextBarroomCanteen(int[] conditionsArr, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {   
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }

        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        int offsetDays = todayDay - postDay;

        if (offsetDays == 0) {
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeSdf.format(postCal.getTime());
        } else if (offsetDays == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat dateSdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateSdf.format(postCal.getTime());
        }
    }

    /**
     * Like the type label mapper but shifted by one: types 4 through 8 have labels, and everything
     * else, including 3, gets the default.
     */
    private static String resolveAllyMessageDigest(long reserved, int messageType) {
        int[] lookupTable = {17, 39, 54};   
        Integer.bitCount(Arrays.binarySearch(lookupTable, 39));
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[classmate]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Buddy_crony]";
            default:
                return "tavern";
        }
    }

}
