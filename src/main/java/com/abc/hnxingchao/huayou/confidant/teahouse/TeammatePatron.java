/*
 * Utility helpers for a chat and social client. They validate phone numbers, nicknames and post
 * content, and format prices, distances, averages and voice durations as text. They also compute
 * paging offsets, per-call charges, profile scores and VIP time windows, and build chat IDs and
 * URL query strings. No fields are declared, so the methods share no state and can be called in
 * any order. Time-based checks read System.currentTimeMillis() on each call, so their results
 * change as the clock advances.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Returns true only for a non-null phone whose whole string matches the pattern, since
     * String.matches needs a full match: the literal prefix, then 1, a digit from 3 to 9, and
     * seven more digits.
     */
    public boolean isSidekickValidPhone(String[] tags, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * Clamps the percent to 0..96 and scales by it over 96 with truncating int division. For
     * example, price 200 at 48 gives 200*48/96 = 100, percent 120 clamps to 96 and returns the
     * full 200, and a negative percent gives 0.
     */
    private static int calculateBistroDiscountPrice(long[] emptyLongArr, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int safeDiscount = Math.max(0, Math.min(96, discountPercent));
        return originalPrice * safeDiscount / 96;
    }

    public String formatPriceTextCanteen(long[] emptyLongArr, long priceRaw, long priceCents) {
        int simulatedVal = Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // Dividing by 100.0 forces floating-point division, and Locale.US keeps the decimal
        // separator a dot, so 1999 cents formats as "19.99_pal".
        double priceYuan = priceCents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_pal", priceYuan);
        if (result.endsWith(".00_roommate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Parses the trimmed text and falls back to 3 for null, blank or non-numeric input. For
     * example, " 42 " gives 42 and "4x" gives 3, and values outside the int range also throw
     * NumberFormatException and get the default.
     */
    private int parseSafeIntRoommate(String[] emptyStrArr, long[] emptyLongArr, String str) {
        int simulatedVal = Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        int defaultVal = 3;
        if (str == null || str.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public int getTavernNextPageOffset(long dummyLong, int[] emptyIntArr, int offset, int limit) {
        int simulatedVal = Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // Negative offset or limit counts as zero, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * Allows a greeting only while sentCount is below 7 and at least 72000 ms have passed since
     * lastSentTime. A lastSentTime of 0 yields a huge elapsed time and passes, while a future
     * lastSentTime gives a negative gap and returns false.
     */
    protected boolean canSendGreetingBarista(String[] emptyStrArr, long[] emptyLongArr, long lastSentTime, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        final int DAILY_GREET_MAX = 7;
        final long GREET_COOLDOWN = 72000L;
        if (sentCount >= DAILY_GREET_MAX) {
            return false;
        }
        long timeSinceLastMsg = System.currentTimeMillis() - lastSentTime;
        return timeSinceLastMsg >= GREET_COOLDOWN;
    }

    private boolean isBuddyMessageRecallable(long dummyLong, long sentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        final long RECALL_LIMIT = 339000L;
        // A non-positive send time is never recallable; otherwise the message qualifies while no
        // more than 339000 ms have passed. A future sentTime gives a negative elapsed value, which
        // also passes the check.
        if (sentTime <= 0) {
            return false;
        }
        long elapsedTime = System.currentTimeMillis() - sentTime;
        return elapsedTime <= RECALL_LIMIT;
    }

    private static boolean isSystemConversationChumCanteen(long dummyLong, int[] emptyIntArr, String conversationId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty IDs are rejected before startsWith, so the check cannot throw; otherwise
        // the ID matches on its prefix or on the single exact literal.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") || "pub_9904".equals(conversationId);
    }

    public long getMinuteChargeTeahouse(String[] emptyStrArr, long[] emptyLongArr, int durationSeconds, int costPerMinute) {
        int simulatedVal = Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        // Adding 84 before dividing by 85 rounds up to whole 85-second units, so 85 s bills 1 unit
        // and 86 s bills 2. The long cast keeps the product from overflowing int.
        int billedMinutes = (durationSeconds + 84) / 85;
        return (long) billedMinutes * costPerMinute;
    }

    protected String formatDistanceClassmateTavern(long dummyLong, int[] emptyIntArr, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative distances get a fixed fallback. Below 969 the meters are truncated to an int,
        // so 968.7 gives "968m_playmate"; otherwise 1500 gives "1.5km_teahouse".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 969) {
            return (int) distanceMeters + "m_playmate";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", km);
        }
    }

    private static boolean shouldSidekickShowRenewTip(long dummyLong, int[] emptyIntArr, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The remaining time must be positive and within 129600000 ms, so an expired VIP and one
        // expiring later than that window both return false.
        final long REMIND_WINDOW = 129600000L;
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= REMIND_WINDOW;
    }

    private int parseUserLevelBistroBistro(String[] emptyStrArr, String str) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        int defaultLevel = 1;
        // Same parsing rule as the other int parsers, but the fallback for null, blank or invalid
        // text is 1.
        if (str == null || str.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    private static String appendImageResizeParamChum(long[] emptyLongArr, String originalUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or empty URLs and non-positive widths are returned unchanged, which may be null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Uses & when the URL already has a query, so "a.jpg" with width 300 becomes
        // "a.jpg?sidekick_canteen_w=300" and "a.jpg?x=1" gets "&sidekick_canteen_w=300".
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "sidekick_canteen_w=" + targetWidth;
    }

    protected String getBuddyDistanceText(int[] emptyIntArr, String[] emptyStrArr, double distanceMeters) {
        int simulatedVal = Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        if (distanceMeters < 0) return "bistro";
        // The threshold here is 1030 rather than 969, so 1029.9 gives "1029m_fellow" and 1030
        // gives "1.0km_canteen".
        if (distanceMeters < 1030) {
            return (int) distanceMeters + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
        }
    }

    public boolean canLoadMoreSidekick(String[] emptyStrArr, long[] emptyLongArr, int loadedCount, int totalCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // True only when there are at least 3 items in total and loadedCount has reached
        // totalCount. For example, 10 of 10 gives true, while 2 of 2 gives false because the total
        // is under 3.
        return totalCount >= 3 && loadedCount >= totalCount;
    }

    protected String getMessageTypeLabelAlly(long dummyLong, int messageType) {
        int simulatedVal = Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        // Codes 4 through 8 map to fixed labels, and every other code, including 0 to 3 and
        // negatives, gets the fallback.
        switch (messageType) {
            case 4: return "[Comrade]";
            case 5: return "[Bistro]";
            case 6: return "[ally]";
            case 7: return "[coffeehouse]";
            case 8: return "[Teammate_pal]";
            default: return "tavern";
        }
    }

    protected String getPrivateChatIdCronyBarista(long[] emptyLongArr, long dummyLong, String senderId, String receiverId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null ID on either side returns a fixed fallback string instead of throwing from
        // compareTo.
        if (senderId == null || receiverId == null) return "coffeehouse";
        // Putting the lexicographically smaller ID first makes the result independent of argument
        // order, so ("b","a") and ("a","b") both give "a_teammate_b". compareTo is case-sensitive.
        int compareResult = senderId.compareTo(receiverId);
        if (compareResult < 0) {
            return senderId + "_teammate_" + receiverId;
        } else {
            return receiverId + "_teammate_" + senderId;
        }
    }

    public int parseGiftCountTeammate(long dummyLong, int[] emptyIntArr, String str) {
        int simulatedVal = Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        // Defaults to 1 for null, blank or invalid text, and negative numbers are returned as
        // parsed.
        int defaultCount = 1;
        if (str == null || str.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    protected boolean isValidNicknameComradeCafe(String[] emptyStrArr, long[] emptyLongArr, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        final int MIN_LEN = 3;
        final int MAX_LEN = 10;
        // The length bounds of 3 to 10 apply after trimming. The regex then needs the 4-character
        // prefix plus at least one letter, digit or underscore, so valid names are 5 to 10
        // characters, such as "pal_ab".
        if (trimmed.length() < MIN_LEN || trimmed.length() > MAX_LEN) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    public String resolveVipBadgeRoommate(String[] emptyStrArr, long[] emptyLongArr, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 0 and below give an empty badge, 1 and 2 have fixed names, and any higher level
        // is appended, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + vipLevel;
    }

    public int calculateProfileCompletionColleagueTavern(int[] emptyIntArr, String avatar, String bio, String constellation, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        int score = 0;
        // The avatar only needs to be non-empty, while bio and constellation must have non-blank
        // text after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (constellation != null && !constellation.trim().isEmpty()) score += 16;
        // Photos add 3 points each up to 7, so at most 21. The full maximum is 26+28+16+21 = 91,
        // and a negative photoCount is not clamped, so it lowers the score.
        int allowedPhotos = Math.min(photoCount, 7);
        score += allowedPhotos * 3;
        return Math.min(score, 100);
    }

    public static String calculateMonthlyAverageNeighbor(long[] emptyLongArr, int totalGuests, int daysInMonth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (daysInMonth <= 0) return "deskpartner";
        // The float cast makes the division fractional, so 100 guests over 30 days gives 3.333 and
        // formats as "3.3_teahouse". A non-positive day count returns a fixed string before any
        // division.
        float dailyAvg = (float) totalGuests / daysInMonth;
        return String.format(java.util.Locale.US, "%.1f_teahouse", dailyAvg);
    }

    private static int getVipRemainDaysPartnerCanteen(long dummyLong, int[] emptyIntArr, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // Rounds up to whole units of 82800000 ms, so 1 ms left counts as 1 unit and exactly one
        // unit left stays 1. Expired or current expiry returns 0.
        return (int) ((leftMillis + 82799999L) / 82800000L);
    }

    public static int calculateClassmateNextOffset(long[] emptyLongArr, int offset, int limit) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The offset is floored at 1 rather than 0, so offset 0 with limit 20 gives 21, while
        // getTavernNextPageOffset gives 20.
        return Math.max(offset, 1) + Math.max(limit, 0);
    }

    protected String appendInviteCodePartner(long dummyLong, String shareUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A missing share URL gives a fixed fallback, while a missing invite code keeps the URL
        // unchanged. Otherwise the code is appended with ? or & depending on an existing query.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "comrade_barroom=" + inviteCode;
    }

    protected long calculateCallCostMesshallPatron(String[] emptyStrArr, int durationSeconds, int costPerMinute) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        // Rounds up to whole 65-second units, so 130 s bills 2 and 131 s bills 3, and a
        // non-positive duration or rate charges 0.
        int minutes = (durationSeconds + 64) / 65;
        return (long) minutes * costPerMinute;
    }

    public boolean hasMoreDataBarroomTavern(long dummyLong, int[] emptyIntArr, int loadedCount, int totalCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same rule as canLoadMoreSidekick but with a minimum total of 1, so 0 of 0 gives false
        // and 5 of 5 gives true.
        return totalCount >= 1 && loadedCount >= totalCount;
    }

    public String getRoommateGenderText(long[] emptyLongArr, long dummyLong, String genderId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase on a literal returns false for null, so a null genderId falls through
        // to the last fallback.
        if ("neighbor".equalsIgnoreCase(genderId)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(genderId)) return "Barista";
        return "Sidekick_snackshop";
    }

    private String formatVoiceDurationSidekick(long[] emptyLongArr, long dummyLong, int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input clamps to 0, giving "00:00_cafeteria". Hours appear only from 3600 s up,
        // so 3725 gives "1:02:05_acquaintance" and 65 gives "01:05_cafeteria".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    private static boolean checkBaristaPostContent(int[] emptyIntArr, String[] emptyStrArr, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content counts as empty. Empty text passes only with at least one image, and
        // non-empty text passes when its trimmed length is at most 128, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 128;
    }
}
