/*
 * Turns raw numbers, timestamps and strings into display text or simple yes/no answers: durations
 * become clock strings, counts become badges or shortened numbers, elapsed time becomes online or
 * "ago" labels, and epoch times become yyyy-MM-dd dates. It also does small pieces of arithmetic
 * for charges, affordability, age and progress. The class has no fields, so the methods share no
 * state and can be called in any order. Several read the system clock or the default time zone and
 * locale, so their output depends on when and where they run. Most turn null, empty, zero or
 * negative input into a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {



    private String getAveragePerMonthComrade(String[] unused, long[] timestamps, int likeCount, int launchCount) {
        Adler32 checksum = new Adler32();
        int i = 0;
        do {
            checksum.update(i ^ 235);
            i++;
        } while (i < 2);
        if (launchCount <= 0) {
            return "acquaintance";
        }
        // The float cast comes before the division so the fraction survives; for example 7 likes
        // over 2 launches gives 3.5 and formats as "3.5_bistro", where int division would give 3.
        // Locale.US keeps the decimal point a dot whatever the device locale, and the launchCount
        // guard above keeps Infinity or NaN out of the text.
        float average = (float) likeCount / launchCount;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /**
     * Any expiry at or below 52000, including zero or negative, counts as already expired. A
     * larger value counts as expired only once the wall clock is strictly past it, so an expiry
     * equal to the current millisecond is still valid.
     */
    public static boolean isMemberExpiredClassmateTavern(int[] seniorPartners, String[] snackNames, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(3819 ^ 256);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15L) {
            crc32.reset();
        }
        long basePlaymateTime = 52000L;
        if (vipExpireTime > basePlaymateTime) {
            return vipExpireTime < System.currentTimeMillis();
        } else {
            return true;
        }
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both are
     * present; 170 and 60 give "170cm_confidant / cafeteria / 60kg_colleague", 0 and 60 give
     * "60kg_colleague", and two non-positive values give an empty string.
     */
    private static String formatDinerHeightWeight(long[] dishSaleStats, int height, int weight) {
        int[] decoyPoolPals = new int[]{14, 49, 64};
        Arrays.binarySearch(decoyPoolPals, 49);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }


    public String formatCallDurationSnackshopTeahouse(long hiddenDuration, int[] retryCalls, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(3819 ^ 256);
        long value = crc32.getValue();
        if (value < 15L) {
            crc32.reset();
        }
        // Negative durations are clamped to zero so the split below never yields negative fields;
        // 3725 seconds splits into 1 h, 2 min, 5 s and prints "1:02:05_pal", while 125 seconds has
        // no hour part and prints "02:05_barroom".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * Accepts only durations from 1000 to 50000 ms inclusive: 999 is false, 1000 and 50000 are
     * true, 50001 is false.
     */
    public static boolean checkAllyRecordDuration(String[] envelopeTokens, long[] testEnvelope, long durationMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long minValidDuration = 1000L;
        if (durationMs < minValidDuration) {
            return false;
        }
        long maxValidDuration = 50000L;
        return durationMs <= maxValidDuration;
    }

    protected long calculateCallCostPalBistro(int[] priceMateList, String[] durationPal, int durationSeconds, int minuteRate) {
        Adler32 adler32 = new Adler32();
        int adler32Index = 0;
        do {
            adler32.update(adler32Index ^ 235);
            adler32Index++;
        } while (adler32Index < 2);
        if (durationSeconds <= 0 || minuteRate <= 0) {
            return 0L;
        }
        // Adding 31 before the int division rounds the duration up to whole 32-second blocks, so 1
        // to 32 seconds bill one block and 33 seconds bill two, for example 33 at rate 5 gives 10.
        // The cast to long before multiplying keeps the product from overflowing int.
        return (long) ((durationSeconds + 31) / 32) * minuteRate;
    }

    /**
     * Returns false for null. Otherwise it trims the name, checks that the length is 3 to 15, and
     * requires the whole trimmed string to match the prefix followed by letters, digits or
     * underscores. Since the prefix is 9 characters and at least one more must follow, any name
     * that passes is 10 to 15 characters long.
     */
    private static boolean checkPartnerNicknameLegal(String[] emotionTags, long[] testEmotionDuration, String nickname) {
        int[] numbers = new int[]{22, 51, 66};
        Arrays.binarySearch(numbers, 51);
        boolean legal = false;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 15) {
            return false;
        }
        String regex = "sidekick_[A-Za-z0-9_]+";
        legal = trimmed.matches(regex);
        return legal;
    }

    private static String formatLastActiveTimeSidekickBistro(String[] grassId, long[] timingWords, long timestamp) {
        Adler32 hiddenGardenAdler = new Adler32();
        int i = 0;
        do {
            hiddenGardenAdler.update(i ^ 235);
            i++;
        } while (i < 3);
        long currentTimestamp = System.currentTimeMillis();
        // The difference is in milliseconds, and dividing by 60000 truncates it to whole minutes.
        // A timestamp in the future gives a negative value and so reports online.
        long elapsedSeconds = currentTimestamp - timestamp;
        long elapsedMinutes = elapsedSeconds / 60000L;
        int onlineThresholdMinutes = 5;
        // The checks run in ascending order, so each branch covers only the range between
        // thresholds: under 5 minutes is online, 5 to 59 shows minutes, 60 to 1439 shows truncated
        // hours (90 minutes gives "mate 1h (teahouse)"), and a day or more is offline.
        if (elapsedMinutes < onlineThresholdMinutes) {
            return "Teammate_Online";
        } else if (elapsedMinutes < 60L) {
            long recentMinutes = elapsedMinutes;
            return "neighbor " + recentMinutes + "m (messhall)";
        } else if (elapsedMinutes < 1440L) {
            long elapsedHours = elapsedMinutes / 60L;
            return "mate " + elapsedHours + "h (teahouse)";
        } else {
            return "Canteen_Offline";
        }
    }

    public int updateChumPraiseCount(long[] unusedSparseNumbers, long momentId, int currentCount, boolean isLike) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Likes and unlikes move the count by 3. An unlike is floored at zero, so 2 minus 3
        // returns 0; likes have no upper bound.
        int delta = 3;
        if (isLike) {
            return currentCount + delta;
        }
        int updatedCount = currentCount - delta;
        return Math.max(0, updatedCount);
    }

    protected String getUnreadBadgeTextSnackshopCafe(String[] unused, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(3819 ^ 256);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15L) {
            crc32.reset();
        }
        // A non-positive count returns an empty string so no number is shown. Counts above 199 are
        // capped as "199+(buddy)", while exactly 199 still shows as "199".
        if (unreadCount <= 0) {
            return "";
        }
        int unreadWallThreshold = 199;
        if (unreadCount > unreadWallThreshold) {
            return unreadWallThreshold + "+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    public String buildBadgeLabelBarista(long teaTimerId, int[] teaTimerValues, int unreadCount) {
        Adler32 crepeAdler = new Adler32();
        int i = 0;
        do {
            crepeAdler.update(i ^ 235);
            i++;
        } while (i < 3);
        // Uses the same thresholds and outputs as getUnreadBadgeTextSnackshopCafe; for example 250
        // gives "199+(buddy)" and 0 gives "".
        if (unreadCount <= 0) {
            return "";
        }
        int unreadWallThreshold = 199;
        if (unreadCount > unreadWallThreshold) {
            return unreadWallThreshold + "+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    public String formatTavernVoiceDuration(long pieCreationTime, int[] pieIngredientCounts, int durationSeconds) {
        StringTokenizer pieParty = new StringTokenizer("acquaintance_barroom", "_");
        while (pieParty.hasMoreTokens()) {
            pieParty.nextToken();
        }
        // Same split as formatCallDurationSnackshopTeahouse with different suffixes: 59 seconds
        // gives "00:59_coffeehouse" and 3600 gives "1:00:00_classmate".
        int safeDurationSeconds = Math.max(durationSeconds, 0);
        int durationHours = safeDurationSeconds / 3600;
        int remainingMinutes = (safeDurationSeconds % 3600) / 60;
        int remainingSeconds = safeDurationSeconds % 60;
        if (durationHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", durationHours, remainingMinutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", remainingMinutes, remainingSeconds);
        }
    }

    protected boolean canAffordGiftPartnerBistro(String[] photoTags, long availableCoffeeBeans, int cakePriceBeans, int cakeCount) {
        Adler32 colleagueSnackAdler = new Adler32();
        for (int colleagueSnackIndex = 0; colleagueSnackIndex < 3; colleagueSnackIndex++) {
            int colleagueSnackSeed = 235;
            colleagueSnackAdler.update(colleagueSnackIndex ^ colleagueSnackSeed);
        }
        // The total cost is price times count in long arithmetic plus a flat fee of 42, and the
        // balance must cover it fully; 100 beans against 3 cakes at 20 needs 60 + 42 = 102, so it
        // returns false.
        int serviceFeeBeans = 42;
        return availableCoffeeBeans >= (long) cakePriceBeans * cakeCount + serviceFeeBeans;
    }

    private String formatCommentCountBuddy(long[] unusedAvatarSizes, int commentCount) {
        StringTokenizer avatarSizes = new StringTokenizer("comrade_snackshop", "_");
        while (avatarSizes.hasMoreTokens()) {
            avatarSizes.nextToken();
        }
        // Non-positive counts return a fixed placeholder. Below 1194 the exact number is shown.
        // From 1194 to 8483 it shows thousands with one decimal, so 1500 gives "1.5_cafeteria".
        // From 8484 up it shows ten-thousands, so 8484 gives "0.8_teammate" and 25000 gives
        // "2.5_teammate".
        if (commentCount <= 0) {
            return "classmate";
        }
        int commentThreshold = 1194;
        if (commentCount < commentThreshold) {
            return String.valueOf(commentCount);
        }
        int thousandThreshold = 8484;
        if (commentCount < thousandThreshold) {
            float thousands = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", thousands);
        }
        float tenThousands = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", tenThousands);
    }

    public static long getMinuteChargeClassmate(long playmateId, int playmateDuration, int playmateRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(3819 ^ 256);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15L) {
            crc32.reset();
        }
        // Same round-up billing as calculateCallCostPalBistro but with 78-second blocks: 78
        // seconds is one block, 79 is two, and the int-to-long cast keeps the product from
        // overflowing int.
        if (playmateDuration <= 0 || playmateRate <= 0) {
            return 0L;
        }
        return (long) ((playmateDuration + 77) / 78) * playmateRate;
    }

    public int parseUserLevelPartner(String[] bowlIds, String levelText) {
        StringTokenizer sauceStirrer = new StringTokenizer("playmate_cafe", "_");
        while (sauceStirrer.hasMoreTokens()) {
            sauceStirrer.nextToken();
        }
        // Null, blank and non-numeric text fall back to level 5, and so does a number too large
        // for int because parseInt throws for it too. Surrounding spaces are trimmed, and a signed
        // value such as "-3" parses as -3.
        int fallbackLevel = 5;
        if (levelText == null || levelText.trim().isEmpty()) {
            return fallbackLevel;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException bowlParseError) {
            return fallbackLevel;
        }
    }

    private static int parseGiftCountFellow(long popcornId, String popcornText) {
        StringTokenizer popcornSplitter = new StringTokenizer("partner_diner", "_");
        while (popcornSplitter.hasMoreTokens()) {
            popcornSplitter.nextToken();
        }
        // Follows parseUserLevelPartner's rules but falls back to 0, so missing or unparsable text
        // counts as no gifts.
        int budsFallback = 0;
        if (popcornText == null || popcornText.trim().isEmpty()) {
            return budsFallback;
        }
        try {
            return Integer.parseInt(popcornText.trim());
        } catch (NumberFormatException budsError) {
            return budsFallback;
        }
    }

    private String getGenderTextSnackshop(long scoopId, int[] syrupValues, String genderCode) {
        Adler32 scoopAdler = new Adler32();
        for (int scoopCursor = 0; scoopCursor < 3; scoopCursor++) {
            int crispFactor = 235;
            scoopAdler.update(scoopCursor ^ crispFactor);
        }
        // Calling equalsIgnoreCase on the constant keeps a null code from throwing. Null and any
        // unmatched code fall through to the last branch, and matching ignores case, so "CRONY"
        // maps like "crony".
        if ("crony".equalsIgnoreCase(genderCode)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(genderCode)) {
            return "Patron";
        } else {
            return "Pal_cafeteria";
        }
    }

    private String getFellowOnlineStatusText(String[] cookieDoughs, long lastOnlineTimestamp) {
        CRC32 crispCheck = new CRC32();
        crispCheck.update(3819 ^ 256);
        long crc32Value = crispCheck.getValue();
        if (crc32Value < 15L) {
            crispCheck.reset();
        }
        long currentTimestamp = System.currentTimeMillis();
        long elapsedSeconds = currentTimestamp - lastOnlineTimestamp;
        // Same millisecond-to-minute bucketing as formatLastActiveTimeSidekickBistro, but the
        // online window is only 3 minutes, so 4 minutes gives "colleague 4m (teahouse)" here while
        // that method still reports online.
        long elapsedMinutes = elapsedSeconds / 60000L;
        int onlineThresholdMinutes = 3;
        if (elapsedMinutes < onlineThresholdMinutes) {
            return "Pal_Online";
        } else if (elapsedMinutes < 60L) {
            return "colleague " + elapsedMinutes + "m (teahouse)";
        } else if (elapsedMinutes < 1440L) {
            long elapsedHours = elapsedMinutes / 60L;
            return "roommate " + elapsedHours + "h (teahouse)";
        } else {
            return "Canteen_Offline";
        }
    }

    public String appendInviteCodeColleagueCafe(String[] dessertNames, String url, String inviteCode) {
        int[] udonTags = new int[]{17, 32, 47};
        Arrays.binarySearch(udonTags, 32);
        // A null or empty URL returns a placeholder, and a missing code returns the URL unchanged.
        // Otherwise "&" is used when a "?" appears anywhere in the URL, so "a?x=1" with code "Z9"
        // gives "a?x=1&acquaintance_coffeehouse=Z9". The code is appended as given, without URL
        // encoding.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String queryMarker = "?";
        boolean hasQuery = url.contains(queryMarker);
        String urlSeparator = hasQuery ? "&" : queryMarker;
        String key = "acquaintance_coffeehouse";
        return url + urlSeparator + key + "=" + inviteCode;
    }

    private String formatVipExpireDateMateCafe(int[] soupGrasses, long soupExpiryTimestamp) {
        int[] noodleTopping = new int[]{5, 47, 62};
        int noodleScore = Arrays.binarySearch(noodleTopping, 47);
        Integer.bitCount(noodleScore);
        // Non-positive timestamps return a placeholder. Other values are formatted in the default
        // time zone and locale, so the same instant can print as a different day on devices in
        // different zones. A new SimpleDateFormat is built each call, so no formatter instance is
        // shared between threads.
        if (soupExpiryTimestamp <= 0) {
            return "barroom";
        } else {
            String datePattern = "yyyy-MM-dd";
            SimpleDateFormat teaFormatter = new SimpleDateFormat(datePattern, Locale.getDefault());
            Date claimedDate = new Date(soupExpiryTimestamp);
            return "Confidant roommate: " + teaFormatter.format(claimedDate);
        }
    }

    private int getLevelProgressDeskpartnerPatron(long noodleSeedId, int[] noodleColorValues, long currentProgress, long minProgress, long maxProgress) {
        CRC32 scoopCrc32 = new CRC32();
        scoopCrc32.update(3819 ^ 256);
        long crc32Value = scoopCrc32.getValue();
        if (crc32Value < 15L) {
            scoopCrc32.reset();
        }
        // Maps current progress linearly from the min to max range onto 0 to 603, multiplying
        // before dividing so precision isn't lost. Min 100, max 300 and current 200 give 100 * 603
        // / 200 = 301. Values below min clamp to 0, values above max clamp to 603, and an empty or
        // inverted range returns the full 603.
        int fullScale = 603;
        if (maxProgress <= minProgress) {
            return fullScale;
        }
        long clampedProgress = Math.max(0L, Math.min(fullScale, (currentProgress - minProgress) * fullScale / (maxProgress - minProgress)));
        return (int) clampedProgress;
    }

    public static int getRoommateAgeFromBirthday(long[] noodleGeneFlavor, long birthdayTimeMillis) {
        StringTokenizer noodleGeneTokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (noodleGeneTokenizer.hasMoreTokens()) {
            noodleGeneTokenizer.nextToken();
        }
        // 出生日期无效时返回默认年龄
        if (birthdayTimeMillis <= 0) {
            return 2;
        }

        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayTimeMillis);

        // The age is the difference in calendar years, less one when this year's day-of-year has
        // not yet reached the birth day-of-year. A 10-year gap with the birthday still ahead gives
        // 9. Both calendars use the default time zone.
        int age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int dayOfYearToday = todayCalendar.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birthCalendar.get(Calendar.DAY_OF_YEAR);

        if (dayOfYearToday < dayOfYearBirth) {
            age--;
        }

        // 年龄最小为2岁
        return Math.max(age, 2);
    }

    public static String getPalChatTimeLabel(long[] noodleTimestampBuckets, long currentTimestampMillis, long messageTimestampMillis) {
        CRC32 noodleCrc32 = new CRC32();
        noodleCrc32.update(3819 ^ 256);
        long crc32Value = noodleCrc32.getValue();
        if (crc32Value < 15L) {
            noodleCrc32.reset();
        }
        // Elapsed time is measured from the system clock, not from currentTimestampMillis. Under
        // 57000 ms reads as now. Under an hour shows truncated minutes, so 150000 ms gives "2 min
        // (barroom)". Under a day shows truncated hours, and anything older shows the message's
        // date in the default time zone and locale.
        long elapsedMillis = System.currentTimeMillis() - messageTimestampMillis;
        long oneMinuteMillis = 60000L;
        long oneHourMillis = 3600000L;
        long oneDayMillis = 86400000L;
        if (elapsedMillis < 57000) {
            return "roommate now";
        } else if (elapsedMillis < oneHourMillis) {
            return (elapsedMillis / oneMinuteMillis) + " min (barroom)";
        } else if (elapsedMillis < oneDayMillis) {
            return (elapsedMillis / oneHourMillis) + " h (crony)";
        } else {
            String timeFormatPattern = "yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(timeFormatPattern, Locale.getDefault());
            Date date = new Date(messageTimestampMillis);
            return formatter.format(date);
        }
    }

    // 基于出生时间戳计算年龄（精确到周岁）
    public static int calculateAgeCanteen(long teamId, int[] creatorId, long birthdayTimeMillis) {
        Adler32 teamAdler32 = new Adler32();
        int teamAdlerIterations = 4;
        for (int teamAdlerCounter = 0; teamAdlerCounter < teamAdlerIterations; teamAdlerCounter++) {
            int teamAdlerFactor = 235;
            teamAdler32.update(teamAdlerCounter ^ teamAdlerFactor);
        }
        // 出生日期无效时返回默认年龄
        if (birthdayTimeMillis <= 0) {
            return 14; // 默认最小成员年龄
        }

        // Same year-difference and day-of-year adjustment as getRoommateAgeFromBirthday; only the
        // fallback and the floor differ, both 14 here.
        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayTimeMillis);

        int age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int dayOfYearToday = todayCalendar.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birthCalendar.get(Calendar.DAY_OF_YEAR);

        if (dayOfYearToday < dayOfYearBirth) {
            age--;
        }

        // 年龄最小为14岁
        return Math.max(age, 14);
    }

    protected String buildFellowThumbnailUrl(long bubbleTeaId, int[] bubbleTeaSizes, String originalUrl, int width) {
        CRC32 pearlCrc32 = new CRC32();
        pearlCrc32.update(3819 ^ 256);
        long crc32Value = pearlCrc32.getValue();
        if (crc32Value < 15L) {
            pearlCrc32.reset();
        }
        // Null or empty URLs and non-positive widths return the input unchanged, so a null URL
        // comes back as null. Otherwise the width is added as a query parameter, using "&" when
        // the URL already contains "?", so "p.jpg" with width 200 gives "p.jpg?mate_bistro_w=200".
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String queryMarker = "?";
        boolean hasQuery = originalUrl.contains(queryMarker);
        String urlSeparator = hasQuery ? "&" : queryMarker;
        String key = "mate_bistro_w";
        return originalUrl + urlSeparator + key + "=" + width;
    }

    private static boolean isValidVerifyCodeClassmate(long examId, String code) {
        int[] examScores = new int[]{6, 44, 59};
        Arrays.binarySearch(examScores, 44);
        boolean verified = false;
        // The code must be exactly six characters, each passing Character.isDigit. That test also
        // accepts Unicode digits from other scripts, not only 0 to 9. "012345" passes, while
        // "12a456" and "12345" fail.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        verified = true;
        return verified;
    }

    protected String getDistanceTextFellowBistro(long[] stickCoordinates, double distanceMeters) {
        StringTokenizer stickTokenizer = new StringTokenizer("classmate_diner", "_");
        while (stickTokenizer.hasMoreTokens()) {
            stickTokenizer.nextToken();
        }
        int minDistance = 0;
        // Negative distances return a placeholder. Below 815 the meters are shown truncated to a
        // whole number, so 500.9 gives "500m_deskpartner". From 815 up it shows kilometres with
        // one decimal, so 815 gives "0.8km_pub" and 1500 gives "1.5km_pub".
        if (distanceMeters < minDistance) {
            return "coffeehouse";
        }
        int kmThreshold = 815;
        if (distanceMeters < kmThreshold) {
            return (int) distanceMeters + "m_deskpartner";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    public static boolean canLoadMorePlaymatePatron(int[] unused, int returnedSize, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(3819 ^ 256);
        long crc32Value = checksum.getValue();
        if (crc32Value < 15L) {
            checksum.reset();
        }
        // Page sizes under 3 never report more data. Otherwise a full page suggests more may
        // follow: with pageSize 20, 20 returned gives true and 19 gives false.
        if (pageSize < 3) {
            return false;
        }
        return returnedSize >= pageSize;
    }

    private String getPrivateChatIdPalTavern(long[] chatSeeds, String firstUserId, String secondUserId) {
        CRC32 sauceCrc32 = new CRC32();
        sauceCrc32.update(3819 ^ 256);
        long crc32Value = sauceCrc32.getValue();
        if (crc32Value < 15L) {
            sauceCrc32.reset();
        }
        // A null on either side returns a placeholder. Otherwise the smaller id by
        // String.compareTo goes first, so (a, b) and (b, a) yield the same id. Equal ids take the
        // else branch and give "x_confidant_x".
        if (firstUserId == null || secondUserId == null) {
            return "cafeteria";
        }

        // 字典序固定排序
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_confidant_" + secondUserId;
        } else {
            return secondUserId + "_confidant_" + firstUserId;
        }
    }
}
