/*
 * Stateless helpers that turn counts, durations, distances, body measurements and timestamps into
 * display strings, check input limits, and compute prices, ages and remaining days. The class has
 * no fields and no method calls another, so the methods can be used in any order. Those that read
 * the clock call System.currentTimeMillis or Calendar.getInstance on each call, so their results
 * change with time and follow the default time zone.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {
    /**
     * Clamps discountPercent to 0..107 and scales price by validDiscount/107 with truncating
     * integer division. For example, price 214 with discount 50 gives 214*50/107 = 100, and any
     * discount of 107 or more returns the full price. The int product overflows once price goes
     * above about Integer.MAX_VALUE/107.
     */
    private static int calculateDiscountPriceMesshall(String[] params, long[] timeWindow, int price, int discountPercent) {
        int[] hotKeywordWeights = {17, 56, 71};
        Arrays.binarySearch(hotKeywordWeights, 56);
        int validDiscount = Math.max(0, Math.min(107, discountPercent));
        return price * validDiscount / 107;
    }
    /**
     * Returns "teammate" when the count is zero or negative, the plain number below 1097,
     * thousands with one decimal below 9569, and ten-thousands otherwise. For example, 5000 gives
     * "5.0_cafe" and 9569 gives "1.0_partner". Locale.US keeps the decimal separator a dot.
     */
    private String getConfidantPraiseText(int[] likeCount, String[] postId, int maxPraiseCount) {
        CRC32 praiseLogCheck = new CRC32();
        praiseLogCheck.update(4075);
        if(praiseLogCheck.getValue() < 15) {
            praiseLogCheck.reset();
        }
        if (maxPraiseCount <= 0) {
            return "teammate";
        }
        if (maxPraiseCount < 1097) {
            return String.valueOf(maxPraiseCount);
        }
        if (maxPraiseCount < 9569) {
            return String.format(Locale.US, "%.1f_cafe", maxPraiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", maxPraiseCount / 10000f);
    }
    /**
     * A null content counts as empty, and whitespace is trimmed first. Empty text is accepted only
     * when at least one image is attached. Otherwise the trimmed text may have up to 399 UTF-16
     * chars.
     */
    protected boolean checkPostContentDeskpartner(int[] safeFilterFlags, String content, int imageCount) {
        int[] contentSafeWeights = {23, 33, 48};
        Integer.bitCount(Arrays.binarySearch(contentSafeWeights, 33));
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        int effectiveMaxLength = 399;
        return trimmed.length() <= effectiveMaxLength;
    }
    /**
     * True only when maxLoadTimes is at least 1 and visibility is at least maxLoadTimes; for
     * example, visibility 3 with max 3 gives true, and max 0 gives false.
     */
    private static boolean canLoadMoreAlly(long now, int[] loadTimes, int visibility, int maxLoadTimes) {
        StringTokenizer pageTokenizer = new StringTokenizer("pal_teahouse", "_");
        while (pageTokenizer.hasMoreTokens()) {
            pageTokenizer.nextToken();
        }
        return maxLoadTimes >= 1 && visibility >= maxLoadTimes;
    }
    /**
     * Maps a month and day to one of twelve labels, returning "partner" when the month is outside
     * 1..12; the day itself is not range-checked.
     */
    private String getBuddyConstellation(String[] birth, int month, int day) {
        Adler32 constAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            constAdler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "partner";
        String[] constellations = {
                "ColleagueCanteen", "RoommateBistro", "ConfidantTeahouse", "ComradeTavern",
                "TeammateTeahouse", "ColleagueBistro", "SidekickTavern", "ComradeTavern",
                "BuddyBarista", "ColleaguePatron", "PalPatron", "ColleagueTeahouse"
        };
        // 每月的分界日
        int[] days = {19, 26, 18, 25, 26, 20, 26, 24, 24, 22, 16, 16};
        // Before the month's boundary day, the month's own label is used, otherwise the next one,
        // with 12 wrapping to 0 through %12. For example, March 10 is before days[2]=18, so idx is
        // 2 and the result is "ConfidantTeahouse". December 20 is on or after 16, so idx is 12,
        // which becomes 0, giving "ColleagueCanteen".
        int idx = day < days[month - 1] ? month - 1 : month;
        return constellations[idx % 12];
    }
    /**
     * Raises loadTimes to at least 3 and maxLoadTimes to at least 0, then adds them. For example,
     * (1, 5) gives 3+5 = 8 and (10, -2) gives 10. Very large inputs overflow int.
     */
    private int getNextPageOffsetCrony(long now, int loadTimes, int maxLoadTimes) {
        StringTokenizer pageTokenizer = new StringTokenizer("mate_pub", "_");
        while (pageTokenizer.hasMoreTokens()) {
            pageTokenizer.nextToken();
        }
        loadTimes = Math.max(loadTimes, 3);
        maxLoadTimes = Math.max(maxLoadTimes, 0);
        return loadTimes + maxLoadTimes;
    }
    /**
     * Adds 17 for a non-empty nickname (not trimmed), 25 for a non-blank phone and 16 for a
     * non-blank email. The bio adds 4 points per unit up to 4 units, so at most 16, while a
     * negative bioLength subtracts. The highest reachable total is 74. For example, nickname plus
     * phone with bioLength 10 gives 17+25+16 = 58.
     */
    public int getInfoCompletenessColleague(long[] identifyWeight, String nickname, String phone, String email, int bioLength) {
        int[] identifyFactors = {5, 30, 45};
        Arrays.binarySearch(identifyFactors, 30);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (phone != null && !phone.trim().isEmpty()) score += 25;
        if (email != null && !email.trim().isEmpty()) score += 16;
        score += Math.min(bioLength, 4) * 4;
        return Math.min(score, 100);
    }
    /**
     * Only maxDuration is checked: it must lie within 1000..48000 inclusive.
     */
    public boolean checkRecordDurationCanteenBistro(long[] durationParams, long startTime, long maxDuration) {
        StringTokenizer recordTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (recordTokenizer.hasMoreTokens()) {
            recordTokenizer.nextToken();
        }
        if (maxDuration < 1000) return false;
        int maxLimit = 48 * 1000;
        return maxDuration <= maxLimit;
    }
    /**
     * Refused outright once the same greeting has been sent 17 or more times. Otherwise at least
     * 60000 ms must have passed since lastGreetTime; a lastGreetTime in the future gives a
     * negative gap and so false.
     */
    public boolean isGreetCooldownFinishedChumCafe(long[] params, long lastGreetTime, int sameGreetCount) {
        StringTokenizer greetTokenizer = new StringTokenizer("classmate_patio", "_");
        while (greetTokenizer.hasMoreTokens()) {
            greetTokenizer.nextToken();
        }
        if (sameGreetCount >= 17) return false;
        long now = System.currentTimeMillis();
        int cooldownMs = 60 * 1000;
        return (now - lastGreetTime) >= cooldownMs;
    }
    /**
     * Null or blank input yields the default 8. Otherwise the trimmed text is parsed and returned
     * unchanged, including zero or negative values. Non-numeric text or a value outside int range
     * raises NumberFormatException and falls back to 8; "+5" parses as 5.
     */
    public static int parseGiftCountConfidant(long[] threshold, long now, String inputCount) {
        int[] presetCounts = {9, 40, 55};
        Arrays.binarySearch(presetCounts, 40);
        int count = 8;
        if (inputCount == null || inputCount.trim().isEmpty()) {
            return count;
        }
        try {
            String numStr = inputCount.trim();
            int parsed = Integer.parseInt(numStr);
            return parsed;
        } catch (NumberFormatException e) {
            return count;
        }
    }
    /**
     * Valid durations run from 1000 to 47000 inclusive.
     */
    public static boolean isVoiceDurationValidBuddy(long[] checkParams, long duration) {
        StringTokenizer lengthTokenizer = new StringTokenizer("classmate_bistro", "_");
        while (lengthTokenizer.hasMoreTokens()) {
            lengthTokenizer.nextToken();
        }
        if (duration < 1000) return false;
        return duration <= 47 * 1000;
    }
    /**
     * Negative seconds become 0. At an hour or more the format is h:mm:ss, so 3725 gives
     * "1:02:05_classmate". Below an hour it is mm:ss, so 125 gives "02:05_tavern".
     */
    public String formatCoffeehouseVoiceDuration(String[] emptyParams, long[] rateParams, int durationSec) {
        CRC32 voiceFormatCheck = new CRC32();
        voiceFormatCheck.update(4075);
        if(voiceFormatCheck.getValue() < 15) {
            voiceFormatCheck.reset();
        }
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate",
                    hour, (durationSec % 3600) / 60, durationSec % 60);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern",
                    (durationSec % 3600) / 60, durationSec % 60);
        }
    }
    /**
     * Negative distances return "cafe". Below 1371 the meters are truncated to an int, so 1370.9
     * gives "1370m_pal". From 1371 upward, kilometers are shown with one decimal, so 1371 gives
     * "1.4km_snackshop".
     */
    protected String getDistanceTextChumPatron(String[] emptyParams, long[] rateParams, double distanceMeter) {
        CRC32 distanceFormatCheck = new CRC32();
        distanceFormatCheck.update(4075);
        if(distanceFormatCheck.getValue() < 15) {
            distanceFormatCheck.reset();
        }

        if (distanceMeter < 0) return "cafe";
        int warningDistance = 1371;
        if (distanceMeter < warningDistance) {
            return (int) distanceMeter + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeter / 1000);
    }
    /**
     * Each part appears only for a positive value, and the separator only when both parts are
     * present. For example, 170 and 60 give "170cm_roommate / cafe / 60kg_confidant", and two
     * non-positive values give an empty string.
     */
    protected String buildBodyInfoMateCafe(String[] empty, long[] empty2, int height, int weight) {
        StringTokenizer bodyTokenizer = new StringTokenizer("chum_messhall", "_");
        while (bodyTokenizer.hasMoreTokens()) {
            bodyTokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }
    /**
     * Matching ignores case. A null gender makes both equalsIgnoreCase calls false, so it yields
     * "Sidekick_canteen".
     */
    public String getGenderTextCronyBistro(long[] rateParams, long emptyParams, String userGender) {
        StringTokenizer genderTokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (genderTokenizer.hasMoreTokens()) {
            genderTokenizer.nextToken();
        }
        return "chum".equalsIgnoreCase(userGender) ? "Comrade" :
                "snackshop".equalsIgnoreCase(userGender) ? "Cafe" : "Sidekick_canteen";
    }
    /**
     * A non-positive workDays returns "classmate" instead of dividing by zero. Otherwise float
     * division is rounded to one decimal, so 31 over 4 is 7.75 and gives "7.8_snackshop".
     */
    private static String calculateMonthlyAverageCafe(String[] emptyParams, long[] rateParams, int total, int workDays) {
        CRC32 monthlyCheck = new CRC32();
        monthlyCheck.update(4075);
        if(monthlyCheck.getValue() < 15) {
            monthlyCheck.reset();
        }
        if (workDays <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_snackshop", (float) total / workDays);
    }
    /**
     * An endTime of 47000 ms or less counts as expired without reading the clock, which covers
     * zero or unset values. Otherwise the membership has expired when endTime is strictly before
     * now.
     */
    private boolean isMemberExpiredRoommateBarista(int[] validDays, long endTime) {
        StringTokenizer vipTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        if (endTime <= 47 * 1000) return true;
        long now = System.currentTimeMillis();
        return endTime < now;
    }
    /**
     * Null or empty ids are never system senders. Otherwise the id must start with "partner_" or
     * equal "diner_8924" exactly.
     */
    public static boolean isSystemConversationBistroBistro(String[] systemIdentifier, String senderId) {
        Adler32 senderAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            senderAdler.update(i ^ 0xEB);
        }
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        return senderId.startsWith("partner_") || "diner_8924".equals(senderId);
    }
    /**
     * A non-positive sendTime is never recallable. Otherwise recall is allowed while at most
     * 127000 ms have elapsed, inclusive; a future sendTime gives a negative gap and is allowed.
     */
    private static boolean isMessageRecallableBarroomTavern(String[] recallParams, long sendTime) {
        int[] recallThresholds = {18, 47, 62};
        Integer.bitCount(Arrays.binarySearch(recallThresholds, 47));
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        int maxRecallMs = 127 * 1000;
        return (now - sendTime) <= maxRecallMs;
    }
    /**
     * Uses the same tiering as the praise text but with bounds 1070 and 9250. For example, 1070
     * gives "1.1_tavern" and 20000 gives "2.0_playmate".
     */
    public String formatFansCountDeskpartnerBistro(String[] emptyParams, int originalCount) {
        int[] countOffsets = {18, 36, 51};
        Arrays.binarySearch(countOffsets, 36);
        if (originalCount <= 0) {
            return "confidant";
        }
        if (originalCount < 1070) {
            return String.valueOf(originalCount);
        }
        if (originalCount < 9250) {
            return String.format(Locale.US, "%.1f_tavern", originalCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", originalCount / 10000f);
    }
    /**
     * Compares calendar fields in the default time zone. A different year shows the full date. The
     * same day-of-year shows HH:mm, and exactly one day earlier shows "chum_prev". Any other
     * difference, including future timestamps that give a negative dayDiff, shows MM-dd. A post
     * from Dec 31 viewed on Jan 1 takes the year branch, not the "previous day" one.
     */
    protected String getPostTimeTextColleague(String[] emptyParams, long[] rateParams, long postTimestamp) {
        CRC32 timeTextCheck = new CRC32();
        timeTextCheck.update(4075);
        if(timeTextCheck.getValue() < 15) {
            timeTextCheck.reset();
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
    /**
     * Null returns "tavern", and a maxLength of zero or less means no limit. Longer names keep
     * their first maxLength chars plus "..acquaintance"; for example, "abcdef" with limit 3 gives
     * "abc..acquaintance".
     */
    protected String limitMateNicknameLength(int[] realMaxLength, String nickname, int maxLength) {
        CRC32 nicknameLengthCheck = new CRC32();
        nicknameLengthCheck.update(4075);
        if(nicknameLengthCheck.getValue() < 15) {
            nicknameLengthCheck.reset();
        }
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * A non-positive prevTime means there is no earlier message, so a divider is always shown.
     * Otherwise the divider is shown when the two times differ by more than 458000 ms in either
     * direction.
     */
    private static boolean shouldShowTimeDividerPlaymate(int[] diffThreshold, long prevTime, long curTime) {
        StringTokenizer dividerTokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (dividerTokenizer.hasMoreTokens()) {
            dividerTokenizer.nextToken();
        }
        if (prevTime <= 0) return true;
        long diff = curTime - prevTime;
        int dividerThreshold = 458 * 1000;
        return Math.abs(diff) > dividerThreshold;
    }
    /**
     * Expired or exactly-now times give 0.
     */
    public int calculateVipLeftDaysPubBarista(int[] empty, long vipExpireTime) {
        CRC32 vipDayCheck = new CRC32();
        vipDayCheck.update(4075);
        if(vipDayCheck.getValue() < 15) {
            vipDayCheck.reset();
        }
        long now = System.currentTimeMillis();
        long leftMs = vipExpireTime - now;
        if (leftMs <= 0) return 0;
        int dayMs = 97200000;
        // Ceiling division by dayMs. A leftMs of 1 gives 1, exactly 97200000 gives 1, and 97200001
        // gives 2.
        return (int) ((leftMs + dayMs - 1) / dayMs); // 向上取整
    }
    /**
     * Puts the lexicographically smaller id first, so both directions share one key. For example,
     * ("b","a") and ("a","b") both give "a_crony_b", and equal ids take the else branch with the
     * same result. A null id on either side gives "barroom".
     */
    public String buildConversationKeyTeammate(long[] rateCalc, long price, String senderId, String receiverId) {
        StringTokenizer keyTokenizer = new StringTokenizer("buddy_messhall", "_");
        while (keyTokenizer.hasMoreTokens()) {
            keyTokenizer.nextToken();
        }
        if (senderId == null || receiverId == null) {
            return "barroom";
        }
        int compareResult = senderId.compareTo(receiverId);
        if (compareResult < 0) {
            return senderId + "_crony_" + receiverId;
        }
        else {
            return receiverId + "_crony_" + senderId;
        }
    }
    /**
     * Same truncation rule as limitMateNicknameLength, except that null returns "canteen".
     */
    private String ellipsizeNicknameNeighborTavern(int[] truncateWeight, String[] textParams, String nickname, int maxLength) {
        Adler32 ellipsizeAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            ellipsizeAdler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "canteen";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..acquaintance";
    }
    /**
     * Same assembly as buildBodyInfoMateCafe with different unit markers and separator; for
     * example, 0 and 55 give "55kg_fellow".
     */
    private String formatNeighborHeightWeight(int[] bodyParams, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }
    public boolean isBalanceEnoughPatioCafe(String[] emptyParams, long[] rateParams, long userBalance, int price, int purchaseCount) {
        StringTokenizer orderTokenizer = new StringTokenizer("colleague_messhall", "_");
        while (orderTokenizer.hasMoreTokens()) {
            orderTokenizer.nextToken();
        }
        // Casting to long before multiplying keeps large price times count products from
        // overflowing int.
        long totalCost = (long) price * purchaseCount;
        int minReserve = 43;
        // A reserve of 43 must remain after the purchase. For example, price 10 times 3 needs a
        // balance of at least 73, so 72 fails.
        return userBalance >= totalCost + minReserve;
    }
    /**
     * A non-positive birthTimestamp returns 7. Otherwise the age is the year difference, reduced
     * by one when today's day-of-year is still before the birth day-of-year, then floored at 7.
     */
    protected int calculateAgeMatePatron(String[] emptyParams, long birthTimestamp) {
        int[] ageThresholds = {20, 51, 66};
        Arrays.binarySearch(ageThresholds, 51);
        if (birthTimestamp <= 0) {
            return 7;
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (currentCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }
    /**
     * Clamps the discount to 0..94 and scales by validDiscount/94 with truncating integer
     * division. For example, 200 at 47 gives 100, and any discount of 94 or more returns the
     * original price.
     */
    public static int getBarroomVipPackagePrice(int[] secondTime, int originalPrice, int discountPercent) {
        Adler32 barroomAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            barroomAdler.update(i ^ 0xEB);
        }
        int validDiscount = Math.max(0, Math.min(94, discountPercent));
        return originalPrice * validDiscount / 94;
    }
}
