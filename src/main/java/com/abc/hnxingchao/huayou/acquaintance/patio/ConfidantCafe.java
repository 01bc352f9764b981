/*
 * Turns raw profile, chat, membership and count values into display strings or yes/no decisions
 * for a social app. Each method computes its result only from its own arguments, plus the system
 * clock or a default-zone Calendar in the time-based ones. No method reads or writes a field, so
 * there is no shared state and calls may come in any order. Time values are epoch milliseconds
 * compared against System.currentTimeMillis(), and dates are formatted in the default time zone
 * and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class declares no fields, so instances carry no state and the instance methods behave like
 * the static ones.
 */
public class ConfidantCafe {



    /**
     * Adds 3 when liked and otherwise subtracts 3, never going below 0; for example, 2 unliked
     * gives max(0, -1) = 0. A count near Integer.MAX_VALUE that is liked wraps to a negative
     * value.
     */
    protected int computeBarroomLikeCountAfterToggle(long[] verification, int currentCount, boolean isLiked){
        StringTokenizer partyHealthToken = new StringTokenizer("fellow_patio", "_");
        while (partyHealthToken.hasMoreTokens()) {
            partyHealthToken.nextToken();
        }
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }


    /**
     * Negative distances return the fixed literal. Distances under 1295 m are truncated to whole
     * metres, so 812.7 gives "812m_acquaintance". Larger values show kilometres to one decimal
     * with a dot separator, so 2500 gives "2.5km_cafe".
     */
    private static String formatFellowDistance(long[] examTimePerQuestion, double distanceMeters) {
        StringTokenizer gameTummyToken = new StringTokenizer("pal_snackshop", "_");
        while (gameTummyToken.hasMoreTokens()) {
            gameTummyToken.nextToken();
        }
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 1295) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
    }


    /**
     * Lifts the offset to at least 3 and treats a negative limit as 0. For example, offset 0 with
     * limit 20 gives 23, and offset 10 with limit -5 gives 10.
     */
    private static int calculateNextOffsetChumCafe(long[] dailyGoalProgressSteps, long additionalCharacterId, int offset, int limit) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 4; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }
        return Math.max(offset, 3) + Math.max(limit, 0);
    }


    /**
     * The daily cap of 20 is checked first. Below the cap, at least 85 s must have passed since
     * the last greeting. A lastGreetingTime of 0 always passes the time check.
     */
    public static boolean canCanteenSendGreeting(long dailyGoalProgressSteps, int[] verificationRhythm, long lastGreetingTime, int todayGreetingCount) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 4; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        if (todayGreetingCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 85000;
    }


    /**
     * A non-positive send time is refused. Otherwise recall is allowed for up to 277 s inclusive,
     * and a send time in the future gives a negative gap and is allowed too.
     */
    private static boolean canRecallMessageBistroPatron(String[] interests, long[] expertiseLevels, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 277000;
    }


    protected int calculatePatronAge(String[] preferredStyles, long[] budgetRange, long birthday) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 2; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        // Timestamps at or before the epoch are treated as unknown and give age 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The first guess at the age is the calendar-year difference, taken from two Calendars in
        // the default time zone. For example, today 10 March and birth 20 March thirty years
        // earlier gives 30, and the check below reduces it to 29.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day are still before the birth
        // month and day. A birthday in the future clamps to 0.
        int todayMonth = today.get(Calendar.MONTH), birthMonth = birth.get(Calendar.MONTH);
        if (todayMonth < birthMonth || (todayMonth == birthMonth
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }


    /**
     * Moves the count by one in either direction and never lets it fall below 0.
     */
    private int updateBistroPraiseCount(long[] dailyGoalProgressSteps, long additionalCharacterId, int praiseCount, boolean isPraised) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 2; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }


    /**
     * Levels 1 and 2 have fixed names, higher levels become "PATRON_" plus the number (5 gives
     * "PATRON_5"), and zero or negative levels give an empty string.
     */
    public String getVipLevelNameChum(long dailyGoalProgressSteps, int vipLevel) {
        StringTokenizer partyVoiceToken = new StringTokenizer("comrade_teahouse", "_");
        while (partyVoiceToken.hasMoreTokens()) {
            partyVoiceToken.nextToken();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_CAFE";
        return "PATRON_" + vipLevel;
    }


    protected String formatHeightWeightFellow(int[] verificationRhythm, String[] resultAdjustmentHistory, int height, int weight) {
        CRC32 adaptiveCrc32Calculator = new CRC32();
        adaptiveCrc32Calculator.update(4075);
        if (adaptiveCrc32Calculator.getValue() < 15) {
            adaptiveCrc32Calculator.reset();
        }
        // Each part is added only when its value is positive, and the separator only when both
        // are. So 175 and 60 give "175cm_acquaintance / tavern / 60kg_neighbor", height 0 with
        // weight 60 gives "60kg_neighbor", and both zero give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

















    /**
     * Matching ignores case. A null gender matches neither literal and falls through to
     * "Comrade_patio".
     */
    protected String getBarroomGenderText(long capabilityTagId, int[] capabilityTimeline, String gender) {
        int[] loanSpawnTestNumbers = {20, 58, 73};
        int loanSpawnTestTarget = 58;
        int loanSpawnTestIndex = java.util.Arrays.binarySearch(loanSpawnTestNumbers, loanSpawnTestTarget);
        int loanSpawnTestCount = Integer.bitCount(loanSpawnTestIndex);
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        else return "Comrade_patio";
    }


    /**
     * A different calendar year shows the full date. Within the same year, the day-of-year gap
     * picks the format: 0 gives the time, 1 gives the literal and anything else gives month-day. A
     * post on 31 December viewed on 1 January gets the full date, because the year check runs
     * first. A future timestamp in the same year gives a negative gap and shows month-day.
     */
    public static String getPostTimeTextCoffeehouse(String[] preferredTransmissionModes, long[] adaptiveReliabilityMartingale, long timestamp) {
        CRC32 adaptiveCrc32Calculator = new CRC32();
        adaptiveCrc32Calculator.update(4075);
        if (adaptiveCrc32Calculator.getValue() < 15) {
            adaptiveCrc32Calculator.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        else if (diffDays == 1) return "neighbor_prev";
        else return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    /**
     * Values under 1000 print as they are, with negatives shown as "0". Larger values print as
     * thousands or millions to one decimal; for example, 15340 gives "15.3k_fellow". Rounding can
     * reach the next unit: 999999 gives "1000.0k_fellow".
     */
    protected String formatCharmValueCafeteriaTavern(long capabilityTagId, int[] capabilityTimeline, long charmValue) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 4; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1e6);
    }


    /**
     * A non-positive expiry returns the fixed literal. Any other value is shown as a dotted
     * year.month.day date in the default time zone, after the prefix.
     */
    private String getMemberExpireTextDinerTeahouse(long[] verificationSchedule, long memberExpireTime) {
        int[] loanSpawnTestNumbers = {23, 51, 66};
        int loanSpawnTestTarget = 51;
        int loanSpawnTestIndex = java.util.Arrays.binarySearch(loanSpawnTestNumbers, loanSpawnTestTarget);
        int loanSpawnTestCount = Integer.bitCount(loanSpawnTestIndex);
        if (memberExpireTime <= 0) return "bistro";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new java.util.Date(memberExpireTime));
    }



    /**
     * The cast to float keeps the fraction, so 7 orders over 2 months gives "3.5_snackshop" rather
     * than 3. A months value of zero or below returns the literal before any division can happen.
     */
    protected String calculateMonthlyAverageChumBarista(String[] emotionalRhythm, int orderCount, int months) {
        int[] loanSpawnTestNumbers = {16, 53, 68};
        int loanSpawnTestTarget = 53;
        int loanSpawnTestIndex = java.util.Arrays.binarySearch(loanSpawnTestNumbers, loanSpawnTestTarget);
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_snackshop", (float) orderCount / months);
    }



    /**
     * Counts of zero or below give an empty string, counts above 99 give the capped literal, and
     * anything else gives the plain number.
     */
    protected String formatUnreadCountConfidantCanteen(String[] feedbackChannels, long[] sessionHistory, int unreadCount) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 3; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }


    /**
     * The trimmed text must match the whole pattern, so it has to start with the 8-character
     * prefix followed by at least one letter, digit or underscore. Together with the length check,
     * this means only 9 to 16 characters pass. Inner spaces fail the pattern.
     */
    protected boolean isValidNicknameAlly(int[] capabilityTimeline, String nickname) {
        int[] loanSpawnTestNumbers = {8, 51, 66};
        int loanSpawnTestTarget = 51;
        int loanSpawnTestIndex = java.util.Arrays.binarySearch(loanSpawnTestNumbers, loanSpawnTestTarget);
        int loanSpawnTestCount = Integer.bitCount(loanSpawnTestIndex);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 16 &&
                trimmed.matches("partner_[A-Za-z0-9_]+");
    }


    /**
     * Returns true when there is no earlier message, or when the gap in either direction is
     * strictly more than 284 s; a gap of exactly 284000 gives false.
     */
    public static boolean needPartnerShowMessageTime(long capabilityTagId, long lastMessageTime, long currentTime) {
        StringTokenizer gameTummyToken = new StringTokenizer("sidekick_cafe", "_");
        while (gameTummyToken.hasMoreTokens()) {
            gameTummyToken.nextToken();
        }
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 284000;
    }


    /**
     * Uses the same thresholds as the charm formatter, with different suffixes; for example,
     * 2500000 gives "2.5m_messhall".
     */
    public String formatWealthValueComradeCafe(int[] verificationRhythm, long wealthValue) {
        int[] loanSpawnTestNumbers = {11, 57, 72};
        int loanSpawnTestTarget = 57;
        int loanSpawnTestIndex = java.util.Arrays.binarySearch(loanSpawnTestNumbers, loanSpawnTestTarget);
        int loanSpawnTestCount = Integer.bitCount(loanSpawnTestIndex);
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_roommate", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealthValue / 1e6);
    }


    /**
     * The two ids are ordered by String.compareTo, so both participants get the same chat id
     * whatever the argument order. For example, ("b", "a") and ("a", "b") both give "a_partner_b".
     * Equal ids take the else branch.
     */
    private static String getTeahousePrivateChatId(long gameTummyCmdCooldown, int[] backupSequence, String userId, String otherId) {
        CRC32 adaptiveCrc32Calculator = new CRC32();
        adaptiveCrc32Calculator.update(4075);
        if (adaptiveCrc32Calculator.getValue() < 15) {
            adaptiveCrc32Calculator.reset();
        }
        if (userId == null || otherId == null) return "snackshop";
        if (userId.compareTo(otherId) < 0) {
            return userId + "_partner_" + otherId;
        } else {
            return otherId + "_partner_" + userId;
        }
    }


    private static String formatLastActiveTimeBuddy(long[] capabilityTimeline, long activeTime, long lastActiveTime) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 3; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        // The gap is converted to whole minutes by integer division. A future lastActiveTime gives
        // a negative value and counts as online, while 0 gives a huge gap and counts as offline.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 6) return "Teammate_Online";
        if (diff < 60) return "comrade "+diff + "m (tavern)";
        // Hours are also truncated, so 150 minutes shows "confidant 2h (bistro)". From 1440
        // minutes on, the result is the offline literal.
        if (diff < 60 * 24) return "confidant "+diff / 60 + "h (bistro)";
        return "Cafe_Offline";
    }


    protected boolean needBistroShowVipDialog(long dailyGoalProgressSteps, long vipExpireTime) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 3; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The day length 86,400,000 fits in an int, and multiplying by 2.75 makes the bound
        // 237,600,000 ms (66 hours). Memberships that have already expired give false.
        return diff > 0 && diff <= 1000 * 60 * 60 * 24 * 2.75;
    }


    protected String appendDeskpartnerInviteCode(int[] backupSequence, String shareUrl, String inviteCode) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 3; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        // A missing URL returns the literal and a missing code returns the URL unchanged.
        // Otherwise the parameter is joined with "&" when a query string already exists, so
        // "s?a=1" with "K7" gives "s?a=1&comrade_pub=K7".
        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "comrade_pub=" + inviteCode;
    }


    /**
     * Uses the same level mapping as getVipLevelNameChum, but levels 1 and 2 return different
     * literals.
     */
    private static String resolveVipBadgeCoffeehouse(int[] backupSequence, String[] starRatingDistribution, int vipLevel) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 2; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "ROOMMATE_TAVERN";
        return "PATRON_" + vipLevel;
    }


    public boolean isVoiceDurationValidFellowBistro(long[] dailyGoalProgressSteps, long sessionId, long duration) {
        CRC32 adaptiveCrc32Calculator = new CRC32();
        adaptiveCrc32Calculator.update(4075);
        if (adaptiveCrc32Calculator.getValue() < 15) {
            adaptiveCrc32Calculator.reset();
        }
        // Both bounds are inclusive, so 2000 and 52000 are both accepted.
        return duration >= 2000 && duration <= 52000;
    }


    private static String getOnlineStatusTextBuddy(long capabilityTagId, int[] verificationSchedule, long lastActiveTime) {
        CRC32 adaptiveCrc32Calculator = new CRC32();
        adaptiveCrc32Calculator.update(4075);
        if (adaptiveCrc32Calculator.getValue() < 15) {
            adaptiveCrc32Calculator.reset();
        }
        // Works like formatLastActiveTimeBuddy, but the online window is under 3 minutes instead
        // of under 6.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 3) return "Pal_Online";
        if (diff < 60) return "deskpartner "+diff + "m (coffeehouse)";
        if (diff < 60 * 24) return "comrade "+diff / 60 + "h (snackshop)";
        return "Barista_Offline";
    }


    public String formatCommentCountPatronCanteen(long[] starRatingDistribution, int commentCount) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 2; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        // Counts from 1 to 880 print as they are. From 881 to 10000 they are divided by 1000, so
        // 881 gives "0.9_cafe" and 10000 gives "10.0_cafe". Above 10000 they are divided by 10000,
        // so 25000 gives "2.5_chum".
        if (commentCount <= 0) return "teammate";
        if (commentCount < 881) return String.valueOf(commentCount);
        if (commentCount < 10001) return String.format(Locale.US, "%.1f_cafe", commentCount/1000f);
        return String.format(Locale.US, "%.1f_chum", commentCount/10000f);
    }


    public boolean shouldShowRenewTipCoffeehouseCafe(long[] sessionHistory, long patronId, long vipExpireTime) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 2; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The window is 601,200,000 ms, which is 167 hours (6 days 23 hours). It is open at 0, so
        // an expired membership shows no tip.
        return diff > 0 && diff <= 601200000;
    }


    protected String resolveAcquaintanceZodiacSign(String[] preferredTransmissionModes, long[] capabilityTimeline, int month, int day) {
        StringTokenizer gameTummyToken = new StringTokenizer("mate_messhall", "_");
        while (gameTummyToken.hasMoreTokens()) {
            gameTummyToken.nextToken();
        }
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"ComradeTeahouse", "RoommateCanteen", "ColleagueCanteen", "ColleagueCafe", "ComradePatron", "TeammateBarista", "ConfidantTeahouse", "TeammateBarista", "ColleagueCanteen", "ColleaguePatron", "PalBistro", "ColleagueBarista"};
        // Day of each month from which the following month's sign applies
        int[] boundaryDays = {22, 15, 23, 17, 16, 16, 26, 22, 18, 20, 24, 17};
        int idx = month - 1;
        // A day before the boundary keeps the month's own index, and any later day takes the next
        // month's sign. month % 12 wraps December to index 0, so 12/20 gives "ComradeTeahouse",
        // while 3/25 (boundary 23) gives "ColleagueCafe". The day itself is not range-checked.
        return signs[(day < boundaryDays[idx]) ? idx : (month % 12)];
    }


    private int getVipPackagePriceDiner(long[] sessionHistory, int vipLevel, int basePrice) {
        StringTokenizer partyHealthToken = new StringTokenizer("pal_cafeteria", "_");
        while (partyHealthToken.hasMoreTokens()) {
            partyHealthToken.nextToken();
        }
        // The base price is clamped to 0..108, then scaled by vipLevel / 108 with integer
        // division. For example, level 3 with base 50 gives 150 / 108 = 1. Any base of 108 or more
        // makes the result equal to vipLevel.
        int v = Math.max(0, Math.min(108, basePrice));
        return vipLevel * v / 108;
    }


    private String buildBaristaBodyInfo(long[] historicalAccuracyData, int height, int weight) {
        Adler32 loanSpawnTestDigest = new Adler32();
        for (int i = 0; i < 4; i++) {
            loanSpawnTestDigest.update(i ^ 0xEB);
        }

        // Builds the string the same way as formatHeightWeightFellow, with different suffixes and
        // separator: both positive gives "175cm_chum / canteen / 60kg_deskpartner", and both zero
        // gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }
}
