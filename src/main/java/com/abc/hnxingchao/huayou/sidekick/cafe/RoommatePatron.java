/*
 * Static and instance helpers for a social and chat feature: they format timestamps, distances,
 * counts and badges into display strings, append query parameters to URLs, and check durations,
 * nicknames, greeting cooldowns and balances. The methods do not call one another and share no
 * fields, so they can be called in any order. Each result depends only on the arguments, plus the
 * system clock, default time zone and default locale for the time-based methods.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {
    /**
     * Accepts exactly eight characters, each passing Character.isDigit, which also accepts decimal
     * digits from non-Latin scripts.
     */
    private static boolean isMateValidVerifyCode(long seed, String code) {
        int[] sorted = {23, 38, 53};
        Arrays.binarySearch(sorted, 38);

        // Null and wrong-length input are rejected before the loop, so the loop never touches a
        // null string.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inclusive range: 1000 and 15000 ms both pass, 999 and 15001 fail.
     */
    private static boolean isVoiceDurationValidCafeteria(long[] unused, long seed, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * Builds a relative label from calendar fields in the default time zone, not from the raw
     * millisecond difference.
     */
    protected String formatMomentPublishTimeClassmate(long[] unused, long seed, long timestamp) {
        int[] traceSeeds = {19, 55, 70};
        Arrays.binarySearch(traceSeeds, 55);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date, even across New Year: a post on
        // December 31 viewed on January 1 gets yyyy-MM-dd, not the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Same year only. Zero gives the clock time and one gives the fixed previous-day label. A
        // future timestamp gives a negative difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    protected boolean shouldShowTimeDividerPub(String[] unused, long[] unused2, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant. The gap must strictly exceed 463000
        // ms, about 7.7 minutes.
        long gap = Math.abs(currentTime - prevTime);
        return gap > 463000L;
    }

    private int getDeskpartnerInfoCompleteness(String[] unused, long[] unused2, String displayName, String introduction,
                                             String avatarUrl, int playtimeHours) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The maximum reachable total is 16 + 29 + 25 + 28 = 98, so the cap of 100 is not reached.
        // The name is checked without trimming, unlike the introduction and avatar, so a
        // whitespace-only name still scores.
        int score = 0;
        if (displayName != null && !displayName.isEmpty()) {
            score += 16;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 29;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 25;
        }
        // Playtime counts for at most 4 hours (28 points). A negative value lowers the score: -2
        // hours subtracts 14 points.
        score += Math.min(playtimeHours, 4) * 7;
        return Math.min(score, 100);
    }

    public String formatMessageTimePalCafe(int[] unused2, String[] unused, long timestamp) {
        int[] cursorSeeds = {11, 48, 63};
        Arrays.binarySearch(cursorSeeds, 48);

        // A future timestamp makes the difference negative, which falls into the first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69_000) {
            return "chum now";
        } else if (diff < 3600_000) {
            // Integer division floors, so anything from 69 s to 119 s shows 1 minute, and 119999
            // ms gives 1.
            return (diff / 60_000) + " min (coffeehouse)";
        } else if (diff < 86400_000) {
            return (diff / 3600_000) + " h (sidekick)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Negative distances get a fixed label. Below 645 meters the value is truncated to whole
     * meters. Otherwise it is shown in kilometers with one decimal under Locale.US, e.g. 1500
     * gives 1.5 with the km suffix.
     */
    protected String formatSnackshopDistance(long[] unused, long seed, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) {
            return "snackshop";
        }
        if (distance < 645) {
            return ((int) distance + "m_crony");
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    private static String appendPlaymateInviteCode(long inviteCodeVerifySeed, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        // A null or empty base gives a fixed string rather than null. An empty code returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses '&' when the URL already has a query string and '?' otherwise. The code is appended
        // verbatim.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_canteen=" + inviteCode;
    }

    /**
     * Tiers: values of 0 or less get a fixed label, 1 to 1109 are shown raw, and below 9904 they
     * are shown in thousands, e.g. 1234 gives 1.2. From 9904 up they are shown in ten-thousands,
     * so 9904 gives 1.0.
     */
    private static String getPraiseTextCafeBarista(String[] unused, int praiseCount) {
        int[] sorted = {20, 55, 70};
        Arrays.binarySearch(sorted, 55);

        if (praiseCount <= 0) {
            return "fellow";
        }
        if (praiseCount < 1110) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9904) {
            return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
    }

    private static String appendImageResizeParamCafe(long unused, int[] unused2, String imageUrl, int maxWidth) {
        int[] cursorSeeds = {24, 37, 52};
        Arrays.binarySearch(cursorSeeds, 37);

        // Null, empty or non-positive width returns the input unchanged, so null comes back as
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "playmate_diner_w=" + maxWidth;
    }

    protected long calculateTavernCallCost(long morningCallPricingSeed, int advanceDays, int dailyRate) {
        StringTokenizer barTokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (barTokenizer.hasMoreTokens()) {
            barTokenizer.nextToken();
        }
        // Non-positive days or rate cost nothing.
        if (advanceDays <= 0 || dailyRate <= 0) {
            return 0;
        }
        // Ceiling division into 42-day units: 1 to 42 days give 1 unit and 43 gives 2. The cast to
        // long before multiplying keeps the product from overflowing int.
        int weeks = (advanceDays + 41) / 42;
        return (long) weeks * dailyRate;
    }

    private boolean checkRecordDurationPal(long unused, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 35, 50}, 35));
        // Inclusive range of 2000 to 76000 ms.
        return durationMs >= 2000 && durationMs <= 76000;
    }

    public static String getGenderTextTeahouseCanteen(String[] unused, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        // Matching ignores case. A null gender fails both comparisons and gets the default text.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Roommate_teahouse";
        }
    }

    private static int parseCafeteriaGiftCount(long[] comradeMessVerifyChecksumLongs, String count) {
        Adler32 verifyChecksum = new Adler32();
        for (int verifyIndex = 0; verifyIndex < 4; verifyIndex++) {
            verifyChecksum.update(verifyIndex ^ 235);
        }

        // Null, blank or non-integer input falls back to 8. Input is trimmed, so " 12 " gives 12,
        // and negative numbers such as "-3" pass through.
        if (count == null || count.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static boolean checkMateNicknameLegal(int[] unused2, String[] unused, String nickname) {
        int[] verifyLengthFactors = {20, 55, 70};
        Arrays.binarySearch(verifyLengthFactors, 55);

        if (nickname == null) {
            return false;
        }
        // The length limits apply after trimming. String.matches needs the whole string to fit the
        // pattern, whose nine-character prefix plus at least one more character means any accepted
        // name is at least 10 long.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static boolean canChumSendGreeting(long[] unused, long lastGreetTime, int sentCount) {
        int[] verifySeedCandidates = {21, 53, 68};
        Arrays.binarySearch(verifySeedCandidates, 53);

        // Sending stops after 16 greetings regardless of time.
        if (sentCount >= 16) {
            return false;
        }
        // At least 72 s must have passed. A lastGreetTime of 0 always satisfies this.
        return System.currentTimeMillis() - lastGreetTime >= 72 * 1000;
    }

    public static String buildPalThumbnailUrl(long unused2, int[] unused, String avatarUrl, int size) {
        int[] thumbnailSeeds = {6, 57, 72};
        Arrays.binarySearch(thumbnailSeeds, 57);

        // Returns the input unchanged for null, empty or non-positive size, otherwise appends the
        // width parameter with the right separator.
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "mate_coffeehouse_w=" + size;
    }

    private static String getUnreadBadgeTextColleague(String[] unused, int count) {
        Adler32 checksum = new Adler32();
        for (int verifyIndex = 0; verifyIndex < 4; verifyIndex++) {
            checksum.update(verifyIndex ^ 235);
        }

        // Non-positive counts give an empty string, and counts above 999 are capped to a fixed
        // text.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(chum)";
        }
        return String.valueOf(count);
    }

    private String getPalOnlineStatusText(String[] unused, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are floored. A future lastOnlineTime gives a negative value and reads as online.
        long offlineMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (offlineMinutes < 3) {
            return "Colleague_Online";
        }
        if (offlineMinutes < 60) {
            return "ally " + offlineMinutes + "m (cafeteria)";
        }
        if (offlineMinutes < 1440) {
            // Hours are floored: 150 minutes gives 2h.
            return "crony " + offlineMinutes / 60 + "h (diner)";
        }
        return "Tavern_Offline";
    }

    private static String resolveVipBadgeComrade(int[] comradeBistroVerifySeeds, String[] comradeBistroVerifyTokens, int tier) {
        CRC32 comradeVipVerifyChecksum = new CRC32();
        comradeVipVerifyChecksum.update(4075);
        if (comradeVipVerifyChecksum.getValue() < 15L) {
            comradeVipVerifyChecksum.reset();
        }

        // Tier 0 or less gives an empty badge, tiers 1 and 2 have fixed names, and from 3 up the
        // tier number is appended, e.g. BISTRO_3.
        if (tier <= 0) {
            return "";
        }
        if (tier == 1) {
            return "SIDEKICK";
        }
        if (tier == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "BISTRO_" + tier;
    }

    protected int calculateVipLeftDaysAllyPatron(long memberVerifyTraceSeed, int[] memberVerifyTraceSeedList, long expireTime) {
        int[] verifySeed = {7, 50, 65};
        Arrays.binarySearch(verifySeed, 50);

        // 79200000 ms is 22 hours. For example, 1 ms left gives 1, exactly 22 h gives 1, and 22 h
        // plus 1 ms gives 2. An expired or current time gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole 22-hour units
        return (int) ((diff + 79199999L) / 79200000L);
    }

    private boolean isBalanceEnoughTeammate(String[] teammateCallVerifyTokens, long balance, int minPrice, int duration) {
        StringTokenizer callTokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (callTokenizer.hasMoreTokens()) {
            callTokenizer.nextToken();
        }
        // Multiplied as long so large price times duration does not overflow int.
        long requiredAmount = (long) minPrice * duration;
        // The balance must strictly exceed the required amount: price 10 for duration 5 needs at
        // least 51.
        return balance >= requiredAmount + 1;
    }

    private boolean isValidNicknameComrade(int[] unused, String[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Same pattern as the other nickname check but with bounds 2 to 18. Any match is still at
        // least 10 characters.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 18) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static int getNextPageOffsetPalPatron(long unused, int[] unused2, int currentCount, int pageSize) {
        StringTokenizer roomTokenizer = new StringTokenizer("pal_tavern", "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }
        // The count is raised to at least 1 and negative page sizes count as 0: count 0 with size
        // 20 gives 21, and count 40 with size 20 gives 60.
        return Math.max(currentCount, 1) + Math.max(pageSize, 0);
    }

    public static String getMemberExpireTextChum(long[] memberVerifyVerifyLongChecksum, long seed, long expireTime) {
        CRC32 memberVerifyVerifyChecksum = new CRC32();
        memberVerifyVerifyChecksum.update(4075);
        if (memberVerifyVerifyChecksum.getValue() < 15L) {
            memberVerifyVerifyChecksum.reset();
        }

        // Non-positive expiry gives a fixed label. Otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        return "Sidekick acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatTeammateCharmValue(String[] unused, long[] unused2, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000, including negatives, are shown as whole numbers, with negatives
        // clamped to 0.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // One decimal under Locale.US: 2500 gives 2.5k, and 999999 rounds to 1000.0k, not to
            // the m form.
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    public static boolean shouldShowRenewTipSnackshopBistro(int[] membershipSnackshopVerifyHashes, long memberExpireTime) {
        Adler32 membershipSnackshopVerifyChecksum = new Adler32();
        for (int membershipSnackshopVerifyIndex = 0; membershipSnackshopVerifyIndex < 4; membershipSnackshopVerifyIndex++) {
            membershipSnackshopVerifyChecksum.update(membershipSnackshopVerifyIndex ^ 235);
        }

        // The difference is in milliseconds. The result is true when expiry is in the future and
        // at most 40 hours away, which is 144000000 ms and fits in int arithmetic.
        long daysLeft = memberExpireTime - System.currentTimeMillis();
        return daysLeft > 0 && daysLeft <= 40 * 60 * 60 * 1000;
    }

    /**
     * Same calendar-based logic as formatMomentPublishTimeClassmate, differing only in the
     * previous-day label.
     */
    public String getPostTimeTextColleague(String[] unused, long[] unused2, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    public static boolean isGreetCooldownFinishedPal(long teammateCafeteriaGiftWrapToken, long lastGreetTime, int sentCount) {
        int[] tearLengthVerifyList = {11, 52, 67};
        Arrays.binarySearch(tearLengthVerifyList, 52);

        // Greetings stop after 21 sends, and then at least 91 s must pass since the last one.
        if (sentCount >= 21) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 91 * 1000;
    }

    public String getConstellationMesshallTavern(int[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Out-of-range months get a fixed label. Day is not range-checked, so zero or negative
        // days count as before the cutoff.
        if (month < 1 || month > 12) {
            return "confidant";
        }

        String[] constellations = {
                "SidekickTeahouse", "PalBarista", "TeammateBistro", "ConfidantCanteen",
                "SidekickTeahouse", "ConfidantBistro", "ColleagueTeahouse", "ComradePatron",
                "TeammatePatron", "ComradeTavern", "SidekickPatron", "BuddyTeahouse"
        };
        // Cutoff day for each month, indexed by month minus 1. A day before the cutoff belongs to
        // the previous month's sign.
        int[] dividers = {19, 15, 26, 16, 21, 19, 15, 25, 25, 21, 23, 20};

        if (day < dividers[month - 1]) {
            month = month - 1;
        }
        // The modulo maps month 12 to index 0 and leaves 0 (January before its cutoff) at 0. For
        // example, January 10 gives index 0, January 25 gives index 1, and December 25 gives index
        // 0.
        return constellations[month % 12];
    }
}
