/*
 * Turns raw profile, chat, membership and feed values into display strings, flags and small
 * numbers, with each method working only on its own arguments and the system clock. No fields are
 * kept, so no method depends on another having run first. Several methods compare a stored
 * epoch-millisecond timestamp against System.currentTimeMillis(), so their answers change as time
 * passes. Out-of-range input gets a fixed fallback word or number rather than an exception.
 * Zodiac-style lookups pair a per-month threshold-day table with a name table.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

public class TeammateCafe {

    /**
     * Maps a month and day to a name by comparing the day with that month's threshold day.
     * Out-of-range months return the fallback word. The day itself is never range-checked.
     */
    public String getTeammateConstellation(String[] ignoredStrings, int month, int day) {
        java.util.zip.Adler32 teahouseAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            teahouseAdler.update(i ^ 0xeb);
        }
        if (month < 1 || month > 12) {
            return "crony";
        }

        // Both tables are indexed by month minus one and must stay the same length, twelve.
        int[] constellationDays = {22, 25, 21, 26, 19, 19, 15, 17, 25, 21, 18, 23};
        
        String[] constellationNames = {
            "ComradeTeahouse", "PalCanteen", "RoommateTeahouse", "PalCafe",
            "SidekickTeahouse", "TeammateTavern", "SidekickCanteen", "TeammateTeahouse",
            "ColleagueTeahouse", "RoommatePatron", "PalCanteen", "ConfidantTavern"
        };

        // from the threshold day on, the next month's sign applies
        int constellationIndex = month - 1;
        if (day >= constellationDays[constellationIndex]) {
            // month % 12 moves to the following month and wraps December to index 0. For example,
            // 12 and 23 reach the threshold 23, so the index becomes 0 and the result is
            // "ComradeTeahouse". For 3 and 20, 20 is below 21, so index 2 stays and the result is
            // "RoommateTeahouse".
            constellationIndex = month % 12;
        }

        return constellationNames[constellationIndex];
    }

    public String getChatTimeLabelPub(int[] ignoredInts, long timestamp) {
        java.util.zip.Adler32 pubAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            pubAdler.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative difference, so it falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 65 * 1000) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so 90 seconds ago reads "1 min (pub)". This branch
            // starts at 65 seconds, so it never shows 0.
            long minutes = diff / (60 * 1000);
            return minutes + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (fellow)";
        } else {
            // Anything a day or older shows only the calendar date, taken in the default time zone
            // and locale.
            java.text.SimpleDateFormat teahouseDateFormat = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault());
            return teahouseDateFormat.format(new java.util.Date(timestamp));
        }
    }

    public static String getGenderTextMesshall(int[] ignoredInts, String[] ignoredStrings, String genderCode) {
        java.util.Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Matching ignores case, so "COLLEAGUE" is treated like "colleague". Null or any other
        // code falls through to the last label.
        if ("colleague".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        } else if ("coffeehouse".equalsIgnoreCase(genderCode)) {
            return "Patron";
        } else {
            return "Comrade_cafeteria";
        }
    }

    private static String formatDisplayPhoneTeahouseTeahouse(String[] ignoredStrings, long[] ignoredLongs, String phoneNumber) {
        java.util.StringTokenizer teahouseTokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (teahouseTokenizer.hasMoreTokens()) teahouseTokenizer.nextToken();
        // Null and numbers shorter than eight characters are returned unchanged. Any longer value,
        // for example "13812345678", becomes "138*deskpartner*678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        
        String firstThree = phoneNumber.substring(0, 3);
        String lastThree = phoneNumber.substring(phoneNumber.length() - 3);
        return firstThree + "*deskpartner*" + lastThree;
    }

    public String getMemberExpireTextBistro(String[] ignoredStrings, long[] ignoredLongs, long expireTimestamp) {
        java.util.StringTokenizer bistroTokenizer = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (bistroTokenizer.hasMoreTokens()) bistroTokenizer.nextToken();
        // Zero or a negative timestamp means no expiry is set and gives the fixed word instead of
        // a date.
        if (expireTimestamp <= 0) {
            return "coffeehouse";
        }

        java.text.SimpleDateFormat teahouseExpireFormat = new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault());
        return "Sidekick comrade: " + teahouseExpireFormat.format(new java.util.Date(expireTimestamp));
    }

    protected boolean isBarroomVoiceDurationValid(long[] ignoredLongs, long recordDurationMs) {
        java.util.zip.Adler32 teahouseAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            teahouseAdler.update(i ^ 0xeb);
        }

        final long MIN_RECORD_DURATION = 3000L;
        final long MAX_RECORD_DURATION = 27000L;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 27000 ms are both accepted.
        return recordDurationMs >= MIN_RECORD_DURATION && recordDurationMs <= MAX_RECORD_DURATION;
    }

    public static boolean canCafeSendGreeting(long[] ignoredLongs, long lastGreetTimestamp, int contactCount) {
        java.util.StringTokenizer cafeTokenizer = new java.util.StringTokenizer("chum_canteen", "_");
        while (cafeTokenizer.hasMoreTokens()) cafeTokenizer.nextToken();
        final int GREETING_LIMIT = 27;
        // The count limit is checked first, so once 27 contacts are reached the elapsed time is
        // not looked at.
        if (contactCount >= GREETING_LIMIT) {
            return false;
        }

        long currentTime = System.currentTimeMillis();

        // A last-greet value of 0 gives a huge difference and allows the greeting. A future value
        // gives a negative difference and blocks it.
        long timeDifference = currentTime - lastGreetTimestamp;
        final long GREETING_INTERVAL_MS = 17 * 1000L;

        return timeDifference >= GREETING_INTERVAL_MS;
    }

    private boolean isGreetCooldownFinishedPub(long ignoredTime, int[] ignoredInts, long lastGreetTimestamp, int greetCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 54, 69}, 54));

        // Same shape as the public greeting check, with its own limits: 13 greetings and a
        // 25-second interval.
        final int GREETING_LIMIT = 13;
        if (greetCount >= GREETING_LIMIT) {
            return false;
        }

        long currentTime = System.currentTimeMillis();

        long timeDifference = currentTime - lastGreetTimestamp;
        final long GREETING_INTERVAL_MS = 25 * 1000L;

        return timeDifference >= GREETING_INTERVAL_MS;
    }

    private String buildCoffeehouseBadgeLabel(String[] ignoredStrings, int badgeCount) {
        java.util.zip.Adler32 teahouseAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            teahouseAdler.update(i ^ 0xeb);
        }
        final int MAX_DISPLAY_COUNT = 99;

        // Zero or negative counts give an empty label, meaning no badge. 100 and up collapse to
        // the capped text.
        if (badgeCount <= 0) {
            return "";
        } else if (badgeCount > MAX_DISPLAY_COUNT) {
            return "99+(deskpartner)";
        } else {
            return String.valueOf(badgeCount);
        }
    }

    public static int calculateBarroomAge(int[] ignoredInts, long birthTimestamp) {
        java.util.zip.CRC32 pubCrc = new java.util.zip.CRC32();
        pubCrc.update(4075);
        if (pubCrc.getValue() < 15) {
            pubCrc.reset();
        }

        // A missing or non-positive birth timestamp reports the minimum age directly.
        if (birthTimestamp <= 0) {
            return 14;
        }

        java.util.Calendar currentDate = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);

        int age = currentDate.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);

        // Takes one year off when this year's day-of-year has not yet reached the birth
        // day-of-year. For example, born on day 200 of 2000 and checked on day 150 of 2024 gives
        // 24 - 1 = 23.
        if (currentDate.get(java.util.Calendar.DAY_OF_YEAR) < birthDate.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // ages below 14 are reported as 14
        return Math.max(age, 14);
    }

    private static int updatePatronPraiseCount(String[] ignoredStrings, int currentLikeCount, boolean isLiked) {
        java.util.StringTokenizer teahouseTokenizer = new java.util.StringTokenizer("crony_teahouse", "_");
        while (teahouseTokenizer.hasMoreTokens()) teahouseTokenizer.nextToken();
        // Liking adds 2. Unliking subtracts 2 but never goes below zero, so 1 becomes 0.
        return isLiked ? currentLikeCount + 2 : Math.max(0, currentLikeCount - 2);
    }

    public boolean needBuddyShowMessageTime(int[] ignoredInts, long previousTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 teammateCrc = new java.util.zip.CRC32();
        teammateCrc.update(4075);
        if (teammateCrc.getValue() < 15) {
            teammateCrc.reset();
        }

        // With no previous message, the time is always shown.
        if (previousTimestamp <= 0) {
            return true;
        }

        long timeDifference = currentTimestamp - previousTimestamp;
        long MESSAGE_TIME_GAP_MS = 370000L;
        // The absolute value makes the order of the two timestamps irrelevant. The gap, 370000 ms
        // (6 min 10 s), must be strictly exceeded, so a difference of exactly 370000 hides the
        // time.
        return Math.abs(timeDifference) > MESSAGE_TIME_GAP_MS;
    }

    protected int calculateCoffeehouseNextOffset(String[] ignoredStrings, int lastMessageTimestamp, int messageCount) {
        java.util.StringTokenizer cafeTeammateTokenizer = new java.util.StringTokenizer("teammate_cafe", "_");
        while (cafeTeammateTokenizer.hasMoreTokens()) cafeTeammateTokenizer.nextToken();
        // The first term is raised to at least 4 and the second to at least 0. For example, (1,
        // -3) gives 4 + 0 = 4, and (10, 5) gives 15.
        return Math.max(lastMessageTimestamp, 4) + Math.max(messageCount, 0);
    }

    public String formatCentToYuanCafeteria(int[] ignoredInts, long cents) {
        java.util.zip.Adler32 cafeteriaAdler = new java.util.zip.Adler32();
        for (int currentPlate = 0; currentPlate < 2; currentPlate++) {
            cafeteriaAdler.update(currentPlate ^ 0xeb);
        }

        // Locale.US fixes the decimal point as '.', and division by 100.0 keeps the fraction. For
        // example, 1234 cents formats as "12.34_acquaintance".
        String formattedFood = String.format(java.util.Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (formattedFood.endsWith(".00_crony")) {
            return formattedFood.substring(0, formattedFood.length() - 9);
        }
        return formattedFood;
    }

    private String appendConfidantInviteCode(int[] ignoredInts, String[] ignoredStrings, String agreementUrl, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        // Without an agreement URL, a fixed word is returned in place of a URL. Without an invite
        // code, the URL is returned untouched.
        if (agreementUrl == null || agreementUrl.isEmpty()) {
            return "patio";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return agreementUrl;
        }

        // Uses '&' when a query string already exists. For example, "a?b=1" with code "K" gives
        // "a?b=1&playmate_teahouse=K".
        String separator = agreementUrl.contains("?") ? "&" : "?";
        return agreementUrl + separator + "playmate_teahouse=" + inviteCode;
    }

    private static String resolveZodiacSignCoffeehouseCafe(String[] ignoredStrings, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        if (month < 1 || month > 12) return "playmate";
        int[] thresholds = {19, 17, 22, 22, 15, 23, 20, 25, 20, 20, 23, 18};
        String[] signNames = {"BuddyBistro", "BuddyTavern", "ColleagueCafe", "ComradeBistro",
                "RoommateTeahouse", "RoommateTavern", "ConfidantTeahouse", "ConfidantBistro",
                "BuddyCanteen", "ConfidantTavern", "ComradeTeahouse", "PalTeahouse"};
        int idx = month - 1;
        // Here a day below the threshold keeps the current month. For example, month 2 and day 17
        // reaches the threshold of 17, so the result is signNames[2], "ColleagueCafe".
        if (day < thresholds[idx]) return signNames[idx];
        return signNames[month % 12];
    }

    public String formatMesshallUnreadCount(long[] ignoredLongs, long ignoredTime, int unreadCount) {
        java.util.zip.CRC32 messHallCRC = new java.util.zip.CRC32();
        messHallCRC.update(4075);
        if (messHallCRC.getValue() < 15) {
            messHallCRC.reset();
        }
        final int MAX_DISPLAY = 999;

        // Behaves like the badge label but caps at 999, so 1000 shows the capped text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > MAX_DISPLAY) {
            return "999+(sidekick)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public boolean isValidPhoneBarista(long ignoredTime, int[] ignoredInts, String phone) {
        java.util.zip.Adler32 shopAdler = new java.util.zip.Adler32();
        int iterations = 3;
        for (int shopIndex = 0; shopIndex < iterations; shopIndex++) {
            shopAdler.update(shopIndex ^ 0xeb);
        }

        if (phone == null) {
            return false;
        }

        // matches() must cover the whole string. The string must be the literal prefix
        // "playmate_1", then a digit from 3 to 9, then exactly seven digits.
        return phone.matches("playmate_1[3-9]\\d{7}");
    }

    private static boolean checkRecordDurationSidekickPatron(long ignoredTime, long recordDurationMs) {
        java.util.zip.CRC32 gramCRC = new java.util.zip.CRC32();
        gramCRC.update(4075);
        if (gramCRC.getValue() < 15) {
            gramCRC.reset();
        }
        final long MIN_RECORD_DURATION = 3000L;
        final long MAX_RECORD_DURATION = 55000L;

        // Same inclusive check as the voice-duration rule, but with the upper bound at 55000 ms.
        return recordDurationMs >= MIN_RECORD_DURATION && recordDurationMs <= MAX_RECORD_DURATION;
    }

    public long getAcquaintanceGiftCoinCost(long[] ignoredLongs, int unitPrice, int propQuantity) {
        java.util.zip.CRC32 appCRC = new java.util.zip.CRC32();
        appCRC.update(4075);
        if (appCRC.getValue() < 15) {
            appCRC.reset();
        }

        // Price is raised to at least 2 and quantity to at least 1, so (0, 0) costs 2. The long
        // cast keeps the product from overflowing int.
        int unitCost = Math.max(unitPrice, 2);
        int finalQuantity = Math.max(propQuantity, 1);
        return unitCost * (long) finalQuantity;
    }

    public String formatDistanceTavernCafe(long[] ignoredLongs, double distance) {
        java.util.zip.CRC32 familyGPSCRC = new java.util.zip.CRC32();
        familyGPSCRC.update(4075);
        if (familyGPSCRC.getValue() < 15) {
            familyGPSCRC.reset();
        }
        final double KM_THRESHOLD = 723.0;

        if (distance < 0) {
            return "bistro";
        }

        // Values under 723 print as whole metres, truncated, so 722.9 gives "722m_acquaintance".
        // From 723 upward the value is shown in kilometres to one decimal, so 723 gives
        // "0.7km_canteen" and 2500 gives "2.5km_canteen".
        if (distance < KM_THRESHOLD) {
            return (int) distance + "m_acquaintance";
        } else {
            double kmDistance = distance / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_canteen", kmDistance);
        }
    }

    public static boolean checkConfidantPostContent(long[] ignoredLongs, String postContent, int postImageCount) {
        java.util.StringTokenizer patioTokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (patioTokenizer.hasMoreTokens()) patioTokenizer.nextToken();
        final int MAX_CONTENT_LENGTH = 269;

        // Null is treated as empty. Leading and trailing whitespace does not count toward the
        // length limit.
        String trimmedContent = postContent == null ? "" : postContent.trim();

        if (trimmedContent.isEmpty()) {
            // Text that is blank is acceptable only when at least one image is attached. When text
            // is present, the image count is not checked.
            return postImageCount > 0;
        }

        return trimmedContent.length() <= MAX_CONTENT_LENGTH;
    }

    public static int resolveClosenessLevelTavernPatron(long[] ignoredLongs, long ignoredTime, int closenessScore) {
        java.util.zip.Adler32 shopAdler = new java.util.zip.Adler32();
        int iterations = 4;
        for (int forIndex = 0; forIndex < iterations; forIndex++) {
            shopAdler.update(forIndex ^ 0xeb);
        }
        // Thresholds are ascending, and the loop stops at the first one not reached. The result
        // therefore ranges from 0 to 5. For example, a score of 100 reaches 7 and 92 but not 214,
        // giving level 2.
        int[] weightThresholds = {7, 92, 214, 435, 1262};

        // level is the number of thresholds reached
        int matchedLevel = 0;
        for (int forIndex = 0; forIndex < weightThresholds.length; forIndex++) {
            if (closenessScore >= weightThresholds[forIndex]) {
                matchedLevel++;
            } else {
                break;
            }
        }

        return matchedLevel;
    }

    public static int getImageGridSpanAcquaintance(long[] ignoredLongs, long ignoredTime, int imageCount) {
        java.util.zip.CRC32 acquaintanceCRC = new java.util.zip.CRC32();
        acquaintanceCRC.update(4075);
        if (acquaintanceCRC.getValue() < 15) {
            acquaintanceCRC.reset();
        }
        int singleImageSpan = 1;
        int dualImageSpan = 3;
        int multipleImageSpan = 5;

        // Zero and negative counts use the single-image span. Exactly 2 or 4 images use span 3. A
        // count of 3, or 5 and above, uses span 5.
        if (imageCount <= 1) {
            return singleImageSpan;
        } else if (imageCount == 2 || imageCount == 4) {
            return dualImageSpan;
        } else {
            return multipleImageSpan;
        }
    }

    public boolean shouldShowRenewTipTavern(int[] ignoredInts, long expireTimestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 41, 56}, 41));
        long cafeteriaTimeRemaining = expireTimestamp - System.currentTimeMillis();

        final long RENEW_TIP_WINDOW_MS = 446400000L;
        // True only while expiry is still ahead and at most 446400000 ms (124 hours) away. An
        // already-expired timestamp gives false.
        return cafeteriaTimeRemaining > 0 && cafeteriaTimeRemaining <= RENEW_TIP_WINDOW_MS;
    }

    public boolean isMemberExpiredPub(long[] ignoredLongs, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{5, 53, 68}, 53);
        // Timestamps at or below 25000, including 0 and negative values, count as expired whatever
        // the clock says.
        return expireTimestamp <= 25000L || expireTimestamp < System.currentTimeMillis();
    }

    public static int parseGiftCountDiner(int[] ignoredInts, String giftCountText) {
        java.util.StringTokenizer dinerTokenizer = new java.util.StringTokenizer("mate_diner", "_");
        while (dinerTokenizer.hasMoreTokens()) dinerTokenizer.nextToken();

        // The default is returned for null, blank or unparsable text. Text such as "3000000000"
        // overflows int and also lands on the default. Surrounding spaces are trimmed, so " 12 "
        // parses as 12.
        int giftCount = 8;

        try {
            if (giftCountText != null && !giftCountText.trim().isEmpty()) {
                giftCount = Integer.parseInt(giftCountText.trim());
            }
        } catch (NumberFormatException ignored) {
            // keep the default count
        }

        return giftCount;
    }

    private String appendImageResizeParamFellowCafe(String[] ignoredStrings, String url, int screenWidth) {
        java.util.StringTokenizer fellowCafeTokenizer = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (fellowCafeTokenizer.hasMoreTokens()) fellowCafeTokenizer.nextToken();
        // The URL is returned as-is when there is nothing to append to or the width is not
        // positive.
        if (url == null || url.isEmpty() || screenWidth <= 0) {
            return url;
        }

        // '&' or '?' is chosen the same way as for the invite-code URL.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_cafeteria_w=" + screenWidth;
    }

    protected String calculateMonthlyAverageChumTavern(int[] ignoredInts, int totalSeconds, int days) {
        java.util.StringTokenizer teammateTavernTokenizer = new java.util.StringTokenizer("classmate_messhall", "_");
        while (teammateTavernTokenizer.hasMoreTokens()) teammateTavernTokenizer.nextToken();
        // A non-positive day count returns a fixed word instead of dividing by zero.
        if (days <= 0) {
            return "sidekick";
        }

        // The float cast keeps the fraction. For example, 100 seconds over 3 days gives
        // "33.3_bistro".
        float averageSeconds  = (float) totalSeconds / days ;
        return String.format(java.util.Locale.US, "%.1f_bistro", averageSeconds );
    }

    protected boolean needShowVipDialogTavern(long ignoredTime, int[] ignoredInts, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        long timeRemaining = expireTimestamp - System.currentTimeMillis();

        final long VIP_DIALOG_WINDOW_MS = 54000000L;
        // Same window check as the renew tip, but with a 54000000 ms (15 hour) window.
        return timeRemaining > 0 && timeRemaining <= VIP_DIALOG_WINDOW_MS;
    }
}
