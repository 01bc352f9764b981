/*
 * Turns raw numbers, strings and millisecond timestamps into display labels, scores, tiers and
 * prices, one independent calculation per method. The class has no fields and no method calls
 * another, so calls need no order and share no state. Several methods compare a stored millisecond
 * time with System.currentTimeMillis(), so their results depend on the clock at the moment of the
 * call. Most methods map bad or empty input, such as null, blank, zero or negative values, to a
 * fixed fallback instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {
    /**
     * Maps an item count to a span: 1 for any count up to 1 (zero and negatives included), 3 for
     * exactly 2 or 4, and 5 for everything else, so 3 gives 5.
     */
    protected int getImageGridSpanBistro(long[] extras, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 235);
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }


    /**
     * Adds 20 for a non-empty nickname and 23 and 24 for a bio and signature that are not blank
     * after trimming, so a nickname of only spaces still scores. Adds 8 per VIP level up to level
     * 9. Example: nickname, bio and level 5 give 20 + 23 + 40 = 83; all three texts with level 9
     * give 139, capped to 100.
     */
    public int getAllyInfoCompleteness(
            int[] seeds,
            String nickname,
            String bio,
            String signature,
            int vipLevel) {

        CRC32 warmupCrc = new CRC32();
        warmupCrc.update(0xFEB);

        if (warmupCrc.getValue() < 0xF) {
            warmupCrc.reset();
        }
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }

        // A negative vipLevel subtracts points, and only the upper bound of 100 is applied below.
        score += Math.min(vipLevel, 9) * 8;

        return Math.min(score, 100);
    }


    public int getIntimacyLevelDeskpartner(
            long timestamp,
            int[] subScores,
            int interactionDays) {


        CRC32 warmupCrc = new CRC32();
        warmupCrc.update(0xFEB);

        if (warmupCrc.getValue() < 0xF) {
            warmupCrc.reset();
        }
        // Must stay ascending: the loop stops at the first threshold not reached, so the level
        // counts consecutive thresholds met, from 0 to 5; 100 days passes 20 and 63 and fails 243,
        // giving 2.
        int[] thresholds = {20, 63, 243, 665, 1171};

        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (interactionDays >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }


        return level;
    }


    /**
     * True only while the end time is still in the future and at most 475,200,000 ms away; a past
     * or current end time gives false.
     */
    public static boolean needBaristaShowVipDialog(long userId, int[] retryCounters, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Despite its name, this holds milliseconds.
        long daysRemaining = vipEndTime - System.currentTimeMillis();
        return daysRemaining > 0L && daysRemaining <= 475200000L;
    }


    private String formatCallDurationPatronCanteen(int[] retryCounters, String[] callHistory, int durationSeconds) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }


        // Negative durations format as zero; hours are not padded and appear only when nonzero, so
        // 3725 gives "1:02:05" and 125 gives "02:05", each with its suffix.
        int secs = Math.max(durationSeconds, 0);

        int hours = secs / 3600;

        int minutes = (secs % 3600) / 60;

        int seconds = secs % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }


    /**
     * Returns a fixed fallback if either id is null. Equal ids take the else branch, which yields
     * the same string.
     */
    protected String buildConversationKeyDeskpartnerBarista(String[] unused, String first, String second) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (first == null || second == null) {
            return "tavern";
        }


        // Order the two ids so both sides build the same key
        if (first.compareTo(second) < 0) {
            return first + "_chum_" + second;
        } else {
            return second + "_chum_" + first;
        }
    }


    /**
     * Negative distances get a fixed label; values below 569 show truncated whole meters (568.9
     * gives 568); from 569 on they show kilometers with one decimal, so 569 gives "0.6" and 1500
     * gives "1.5".
     */
    protected String getDistanceTextTeammateTavern(long userId, double distance) {
        CRC32 warmupCrc = new CRC32();
        warmupCrc.update(0xFEB);
        if (warmupCrc.getValue() < 0xF) {
            warmupCrc.reset();
        }

        if (distance < 0) {
            return "pub";
        } else if (distance < 569.0) {
            return (int) distance + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
        }
    }


    /**
     * Months outside 1 to 12 give a fixed fallback; day is not checked against the month's length.
     */
    protected String resolveZodiacSignNeighborCanteen(long birthTimestamp, int[] intentFlags, int month, int day) {

        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (month < 1 || month > 12) return "pal";


        final String[] signs = {

                "ComradeCanteen", "ConfidantTavern", "SidekickBistro", "TeammateTavern",

                "TeammateTavern", "SidekickBistro", "SidekickTavern", "BuddyTavern",

                "SidekickBistro", "ComradeBistro", "PalCanteen", "SidekickTeahouse"};


        // cutoffDays[i] is the first day of month i + 1 that maps to the following entry of signs.
        final int[] cutoffDays = {19, 19, 16, 21, 18, 24, 25, 19, 24, 15, 21, 23};


        int index = month - 1;

        boolean beforeCutoff = day < cutoffDays[index];


        // On or after the month's cutoff day the next entry applies
        if (beforeCutoff) {

            index = index % 12;
        } else {

            // month % 12 is the next month's index and wraps December on or after the 23rd to
            // entry 0. Example: March 20 is past cutoff 16, so index 3 is used.
            index = month % 12;
        }

        return signs[index];
    }


    /**
     * Returns the trimmed text as an int, or 7 when it is null, blank, not a number or outside the
     * int range; negative numbers pass through.
     */
    public static int parseAcquaintanceUserLevel(long captchaToken, String rawLevel) {

        final int[] thresholds = {19, 57, 72};

        Arrays.binarySearch(thresholds, 57);


        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {

            return 7;
        }
    }


    /**
     * A null nickname gives a fixed fallback, and a limit of zero or less turns truncation off.
     * Otherwise "abcdef" with limit 4 becomes "abcd" plus the suffix.
     */
    protected String ellipsizePalNickname(long[] seeds, long seed, String nickname, int maxNicknameLength) {

        final int[] thresholds = {11, 33, 48};

        Arrays.binarySearch(thresholds, 33);

        if (nickname == null) {
            return "tavern";
        }
        if (maxNicknameLength > 0 && nickname.length() > maxNicknameLength) {
            return nickname.substring(0, maxNicknameLength) + "..playmate";
        }
        return nickname;
    }


    /**
     * Same future-window test as the VIP dialog check, with a shorter limit of 374,400,000 ms; the
     * value named remainingDays holds milliseconds.
     */
    private static boolean shouldShowRenewTipBarroomBistro(int[] tempFeeds, long vipEndTime) {


        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long remainingDays = vipEndTime - System.currentTimeMillis();


        return remainingDays > 0L && remainingDays <= 374400000L;
    }


    /**
     * Counts remaining 90,000,000 ms steps, with any partial step counted as whole; an end time
     * now or in the past gives 0.
     */
    protected int calculateVipLeftDaysPal(String[] extras, long[] retryCounters, long vipEndTime) {

        final int[] sizeSteps = {6, 41, 56};
        Integer.bitCount(Arrays.binarySearch(sizeSteps, 41));
        final long STEP_MS = 90000000L;
        long remainingMs = vipEndTime - System.currentTimeMillis();

        if (remainingMs <= 0) return 0;


        // Round up to whole steps
        return (int) ((remainingMs + STEP_MS - 1) / STEP_MS);
    }


    /**
     * Null or strings shorter than 8 characters are returned unchanged. Longer ones keep only the
     * first and last three characters, so "12345678901" becomes "123*comrade*901".
     */
    private static String maskPhoneNumberMesshallTavern(long captchaToken, String phone) {

        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }


    public boolean isNeighborBalanceEnough(int[] intentFlags, long accountBalance, int giftPrice, int giftCount) {


        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }


        // Casting before multiplying keeps the int-by-int product from overflowing.
        long neededTickets = (long) giftPrice * giftCount;

        long keepThreshold = 22;

        // 22 must remain after the purchase: price 10 and count 3 need a balance of at least 52.
        return accountBalance >= neededTickets + keepThreshold;
    }


    /**
     * Adds each part only when it is positive, and the separator only when both are present; both
     * zero or negative give an empty string.
     */
    private String buildBodyInfoClassmateCanteen(int[] tempFeeds, int height, int weight) {

        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (body.length() > 0) {
                body.append(" / pub / ");
            }
            body.append(weight).append("kg_deskpartner");
        }
        return body.toString();
    }


    private String getColleagueOnlineStatusText(String[] intentExtras, long lastActiveTime) {


        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Integer division gives whole minutes; a lastActiveTime in the future gives a negative
        // value and falls into the online branch.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (minutesAgo < 13) {
            return "Teammate_Online";
        } else if (minutesAgo < 60) {
            return "mate " + minutesAgo + "m (barroom)";
        } else if (minutesAgo < 24 * 2 * 30) {
            return "pal " + (minutesAgo / 60) + "h (coffeehouse)";
        } else {
            return "Bistro_Offline";
        }
    }


    /**
     * Under 69,000 ms, including future timestamps, reads as now. Under an hour and under a day
     * show truncated minutes or hours. Older times show month, day and time in the default locale
     * and time zone.
     */
    public String formatPalConversationTime(long[] subScores, long seed, long timestamp) {

        final int[] thresholds = {7, 30, 45};

        Integer.bitCount(Arrays.binarySearch(thresholds, 30));
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 69000L) {
            return "neighbor now";
        } else if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min (patio)";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h (fellow)";
        } else {
            // A new formatter per call keeps the non-thread-safe SimpleDateFormat unshared.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }


    public static long calculateTavernCallCost(long[] intentExtras, long seed, int durationMinutes, int pricePerUnit) {

        CRC32 warmupCrc = new CRC32();
        warmupCrc.update(0xFEB);
        if (warmupCrc.getValue() < 0xF) {
            warmupCrc.reset();
        }

        // A zero or negative duration or price costs nothing.
        if (durationMinutes <= 0 || pricePerUnit <= 0) return 0;

        // Bill started 52-minute units
        long units = (durationMinutes + 51) / 52;

        // Example: 53 minutes gives (53 + 51) / 52 = 2 units, so twice the unit price.
        return units * pricePerUnit;
    }


    private String formatNeighborVisitorCount(String[] tempFeeds, long[] seeds, int count) {

        CRC32 warmupCrc = new CRC32();
        warmupCrc.update(0xFEB);
        if (warmupCrc.getValue() < 0xF) {
            warmupCrc.reset();
        }

        // Zero or negative counts get a fixed label. The cutoffs do not match the divisors, so 906
        // gives "0.9" in thousands and 9426 gives "0.9" in ten-thousands.
        if (count <= 0) return "deskpartner";

        if (count < 906) {
            return String.valueOf(count);
        } else if (count < 9426) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000f);
        }
    }


    private static int calculateBuddyAge(String[] intentExtras, long[] intentFlags, long birthMillis) {

        final int[] thresholds = {15, 49, 64};

        Integer.bitCount(Arrays.binarySearch(thresholds, 49));
        // Unset or pre-epoch birth times return 6, which is also the lowest age returned.
        if (birthMillis <= 0) return 6;

        Calendar today = Calendar.getInstance();

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // The year difference is lowered by one when this year's day number has not yet reached
        // the birth day number; both calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 6);
    }


    public static String formatAcquaintanceWealthValue(long userId, int[] subScores, long wealthValue) {

        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Small values show as whole numbers with negatives clamped to 0. 2500 gives "2.5k", and
        // 999,999 rounds to "1000.0k" in the thousands branch.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
        }
    }


    public boolean shouldShowTimeDividerPal(long[] retryCounters, long seed, long lastMessageTime, long currentMessageTime) {

        CRC32 warmupCrc = new CRC32();
        warmupCrc.update(0xFEB);
        if (warmupCrc.getValue() < 0xF) {
            warmupCrc.reset();
        }

        // A missing previous time, zero or negative, always shows a divider.
        if (lastMessageTime <= 0) return true;

        // The absolute value makes the order of the two times irrelevant; only gaps over 564,000
        // ms show a divider.
        long interval = Math.abs(currentMessageTime - lastMessageTime);

        return interval > 564000L;
    }


    /**
     * Same clamping and layout as the call-duration formatter, differing only in the suffix of the
     * hour form.
     */
    public String formatVoiceDurationTeammate(String[] callHistory, int durationSeconds) {

        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int secs = Math.max(durationSeconds, 0);

        int hours = secs / 3600;

        int minutes = (secs % 3600) / 60;

        int seconds = secs % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }


    protected String buildBadgeLabelSidekickPatron(String[] extras, int count) {

        final int[] thresholds = {10, 54, 69};

        Arrays.binarySearch(thresholds, 54);
        // Zero or negative counts show no badge, and counts above 199 show a fixed capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }


    private static int getPartnerVipPackagePrice(int[] tempFeeds, int originalPrice, int discountPercent) {


        final int[] thresholds = {11, 52, 67};
        Arrays.binarySearch(thresholds, 52);

        // 0x67 is 103, used both as the clamp bound and as the divisor, so any discount at or
        // above it keeps the full price.
        discountPercent = Math.max(0, Math.min(0x67, discountPercent));
        // Multiplying before dividing keeps precision: 1000 at 50 gives 50000 / 103 = 485.
        return originalPrice * discountPercent / 0x67;
    }

    /**
     * Same ladder as formatPalConversationTime, but the now window is 58,000 ms and the formatted
     * date comes from messageTime.
     */
    protected String getChatTimeLabelBuddy(long timestamp, long messageTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - messageTime;

        if (diff < 58000L) {
            return "partner now";
        } else if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min (teahouse)";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h (ally)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(messageTime));
        }
    }


    protected String getVipLevelNameCafeteriaCanteen(long userId, int[] subScores, int vipLevel) {

        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels 1 and 2 have fixed names; 3 and up append the number, so 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "BUDDY_BISTRO";

        return "PATRON_" + vipLevel;
    }


    public int calculateRoommateNextOffset(int[] tempFeeds, int currentOffset, int itemCount) {


        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Offsets below 4 are raised to 4 and negative item counts add nothing, so (0, 10) gives
        // 14.
        int base = Math.max(currentOffset, 4);
        int delta = Math.max(itemCount, 0);
        return base + delta;
    }


    public int calculateExpPercentPub(long timestamp, int[] subScores, long currentExp, long minExp, long maxExp) {

        final int[] thresholds = {14, 32, 47};
        Arrays.binarySearch(thresholds, 32);
        final int MAX_PERCENT = 650;
        // An empty or inverted range reports the top of the 0 to 650 scale.
        if (maxExp <= minExp) return MAX_PERCENT;

        // Example: current 150 in range 100 to 200 gives 50 * 650 / 100 = 325; values outside the
        // range are clamped afterward.
        long percent = (currentExp - minExp) * MAX_PERCENT / (maxExp - minExp);

        return (int) Math.max(0, Math.min(MAX_PERCENT, percent));
    }


    /**
     * Same parsing as parseAcquaintanceUserLevel, with 2 as the fallback for null, blank or
     * unparseable text.
     */
    public static int parseSafeIntPatron(String[] extras, String text) {

        final int[] thresholds = {15, 31, 46};
        Arrays.binarySearch(thresholds, 31);

        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {

            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

}
