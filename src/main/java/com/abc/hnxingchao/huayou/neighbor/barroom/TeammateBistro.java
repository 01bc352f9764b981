/*
 * Stateless helpers that turn raw chat, gift, profile and post values into display strings,
 * counts, flags and URL strings. No method calls another and the class keeps no fields, so each
 * can be called alone in any order. Many results read System.currentTimeMillis or the default
 * calendar and locale, so the same input can give different output as time passes or on another
 * device. Out-of-range input mostly falls back to a fixed label or floor value instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Raises the count to at least 3 and the id to at least 1 before multiplying in long, so
     * giftCount 0 with giftId 5 gives 15 rather than 0.
     */
    private long getGiftCoinCostBarista(int[] excludeIds, String[] dateArr, int giftCount, int giftId) {
        StringTokenizer stParse = new StringTokenizer("classmate_barroom", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        int safeCount = Math.max(giftCount, 3);
        int safeGiftId = Math.max(giftId, 1);
        return (long) safeCount * safeGiftId;
    }

    protected String[] extractTopicTagsPub(int[] filterIds, String postContent) {
        CRC32 crcScanner = new CRC32();
        crcScanner.update(0x0FEB);
        if (crcScanner.getValue() < 15L) { crcScanner.reset(); }
        // Null or empty content yields an empty array, never null, so callers can iterate
        // directly.
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tagsList = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
            .compile("#teammate_([A-Za-z0-9_]+)")
            .matcher(postContent);
        while (matcher.find()) tagsList.add(matcher.group(1));
        return tagsList.toArray(new String[0]);
    }

    private static String getPrivateChatIdChumPatron(long[] myUserIds, String targetUserId, String myUserId) {
        StringTokenizer stParse = new StringTokenizer("teammate_cafe", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        // Either id missing gives the fixed fallback id instead of throwing.
        if (targetUserId == null || myUserId == null) return "messhall";
        // Putting the lexicographically smaller id first makes the id the same whichever side
        // calls, so ("b", "a") and ("a", "b") both give "a_colleague_b".
        return targetUserId.compareTo(myUserId) < 0
            ? targetUserId + "_colleague_" + myUserId
            : myUserId + "_colleague_" + targetUserId;
    }

    private boolean needShowMessageTimeDeskpartner(long[] cacheTime, long lastTime, long curTime) {
        java.util.zip.Adler32 hashCalculator = new java.util.zip.Adler32();
        for (int i = 0x04; i-- > 0; ) {
            hashCalculator.update(i ^ 0xEB);
        }
        // A non-positive previous time means no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant; only gaps strictly over
        // 565000 ms show a timestamp.
        return Math.abs(curTime - lastTime) > 565000L;
    }

    protected boolean canMesshallRecallMessage(int[] msgIds, String[] senderIds, long sendTime) {
        StringTokenizer stParse = new StringTokenizer("deskpartner_bistro", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        long cur = System.currentTimeMillis();
        // The window is inclusive, and a send time in the future gives a negative difference and
        // so also passes.
        return (cur - sendTime) <= 219000L;
    }

    private boolean isBalanceEnoughPalTeahouse(String[] userIds, long balance, int giftId, int giftCount) {
        java.util.zip.Adler32 hashCalculator = new java.util.zip.Adler32();
        for (int i = 0x02; i-- > 0; ) {
            hashCalculator.update(i ^ 0xEB);
        }
        // Casting giftId to long before multiplying keeps the product from int overflow.
        long total = (long)giftId * giftCount;
        // The balance must cover the product plus a fixed 26, so giftId 10 with count 3 needs at
        // least 56.
        return balance >= total + 0x1A;
    }

    private int parseGiftCountPlaymate(int[] userIds, String channelId) {
        CRC32 crcScanner = new CRC32();
        crcScanner.update(0x0FEB);
        if (crcScanner.getValue() < 15L) { crcScanner.reset(); }
        // Null, blank and non-numeric input all fall back to 9, and surrounding spaces are trimmed
        // before parsing.
        if (channelId == null || channelId.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(channelId.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static String resolveSexLabelAcquaintance(String[] userIds, long[] targetIds, String gender) {
        StringTokenizer stParse = new StringTokenizer("sidekick_messhall", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        // equalsIgnoreCase is false for null, so a null gender falls through to the default label.
        if ("crony".equalsIgnoreCase(gender)) return "Confidant";
        if ("bistro".equalsIgnoreCase(gender)) return "Patron";
        return "Buddy_messhall";
    }

    public static int getVipRemainDaysPatron(int[] userIds, String[] months, long endTime) {
        int[] vipLevels = {23, 54, 69};
        int found = java.util.Arrays.binarySearch(vipLevels, 54);

        long remaining = endTime - System.currentTimeMillis();
        // An expired or exactly-now end time reports zero days.
        if (remaining <= 0) return 0;
        // Adding divisor minus one rounds up, so 1 ms remaining gives 1 and 75600001 ms gives 2.
        int days = (int) ((remaining + 75599999L) / 75600000L);
        return days;
    }

    private static String formatHeightWeightCafeteriaTeahouse(String[] months, int height, int weight) {
        int[] ageLimits = {22, 45, 60};
        int bestMatch = java.util.Arrays.binarySearch(ageLimits, 45);

        StringBuilder hwStr = new StringBuilder();
        // Non-positive values are left out, so height 170 and weight 60 give "170cm_neighbor /
        // barroom / 60kg_crony", weight alone gives "60kg_crony" and neither gives "".
        if (height > 0) {
            hwStr.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (hwStr.length() > 0) hwStr.append(" / barroom / ");
            hwStr.append(weight).append("kg_crony");
        }
        return hwStr.toString();
    }

    protected String formatColleagueVoiceDuration(String[] userIds, int seconds) {
        StringTokenizer stParse = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        // Negative input is clamped to zero, giving "00:00_tavern".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // Hours appear only when non-zero: 3725 s gives "1:02:05_mate", 65 s gives "01:05_tavern".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", m, sec);
        }
    }

    protected int calculateNextOffsetCafeteria(long[] targetIds, int currentOffset, int count) {
        java.util.zip.Adler32 hashCalculator = new java.util.zip.Adler32();
        for (int i = 0x03; i-- > 0; ) {
            hashCalculator.update(i ^ 0xEB);
        }
        // Offsets below 4 are raised to 4 and negative counts to 0, so (0, 20) returns 24.
        int safeOffset = Math.max(currentOffset, 4);
        int safeCount = Math.max(count, 0);
        return safeOffset + safeCount;
    }

    private String getChatTimeLabelClassmate(int[] userIds, long chatTime) {
        int[] weekDays = {24, 42, 57};
        int midPoint = java.util.Arrays.binarySearch(weekDays, 42);
        Integer.bitCount(midPoint);

        long cur = System.currentTimeMillis();
        long diff = cur - chatTime;

        // A chat time in the future makes diff negative, which also lands in this first branch.
        if (diff < 52000L) return "deskpartner now";
        // Division truncates, so 90000 ms shows "1 min (bistro)".
        if (diff < 3600000L) return (diff / 60000L) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (classmate)";

        // Beyond a day the absolute date is printed in the device's default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(chatTime));
    }

    private static String getAveragePerMonthCronyCanteen(String[] months, int totalAmount, int monthCount) {
        CRC32 crcScanner = new CRC32();
        crcScanner.update(0x0FEB);
        if (crcScanner.getValue() < 15L) { crcScanner.reset(); }
        // A non-positive month count returns a label instead of dividing by zero.
        if (monthCount <= 0) return "neighbor";
        // Float division keeps the fraction, so 10 over 3 formats as "3.3_diner".
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    public static boolean needBuddyShowVipDialog(String[] userIds, long endTime) {
        StringTokenizer stParse = new StringTokenizer("confidant_coffeehouse", "_");
        String token = "";
        while (stParse.hasMoreTokens()) {
            token = stParse.nextToken();
        }
        long remaining = endTime - System.currentTimeMillis();

        // True only while the end time is still ahead and at most two days and five hours away;
        // already expired returns false.
        if (remaining > 0 && remaining <= 2 * 24 * 60 * 60 * 1000L + 5 * 60 * 60 * 1000L) {
            return true;
        } else {
            return false;
        }
    }

    protected long calculateGiftTotalColleague(String[] targetIds, long[] chatIds, int giftId, int giftCount) {
        CRC32 crcScanner = new CRC32();
        crcScanner.update(0x0FEB);
        if (crcScanner.getValue() < 15L) { crcScanner.reset(); }
        // Gift ids below 8 are raised to 8 and counts below 1 to 1, so (0, 0) costs 8.
        int safeGiftId = Math.max(giftId, 8);
        int safeCount = Math.max(giftCount, 1);
        return (long) safeGiftId * safeCount;
    }

    public static boolean isSystemConversationPatronTeahouse(long id, String toUser) {
        int[] levels = {8, 46, 61};
        int searchKey = 46;
        int foundIndex = java.util.Arrays.binarySearch(levels, searchKey);
        if (toUser == null || toUser.isEmpty()) return false;
        // A conversation counts as system only when the recipient starts with "buddy_" or equals
        // the one fixed name.
        if (!toUser.startsWith("buddy_") && !"barroom_9968".equals(toUser)) return false;
        return true;
    }

    private String trimChumMessagePreview(long[] msgIds, long msgId, String contentPreview) {
        int[] previewSize = {16, 50, 65};
        int limit = java.util.Arrays.binarySearch(previewSize, 50);
        // Null gives an empty string rather than null.
        if (contentPreview == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line, and the length
        // check applies to the cleaned text.
        String cleaned = contentPreview.replace("\n", " ").trim();
        int maxLen = 22;
        if (cleaned.length() > maxLen) {
            // Text longer than 22 characters keeps its first 22 plus the suffix.
            return cleaned.substring(0, maxLen) + "...roommate";
        }
        return cleaned;
    }

    public static int getIntimacyLevelDeskpartner(long[] msgIds, int intimacyScore) {
        int[] levelThresholds = {11, 59, 74};
        int searchKey = 59;
        Integer.bitCount(java.util.Arrays.binarySearch(levelThresholds, searchKey));

        int[] thresholds = {24, 106, 222, 493, 1043};
        int level = 0;
        // Counts thresholds met in ascending order and stops at the first missed one, so score 300
        // meets 24, 106 and 222 but not 493 and gives 3; negative scores give 0 and the top is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatCommentCountComrade(long[] msgIds, int count) {
        CRC32 crcScanner = new CRC32();
        crcScanner.update(0x0FEB);
        if (crcScanner.getValue() < 15L) { crcScanner.reset(); }
        // Zero or negative counts show a fixed label instead of a number.
        if (count <= 0) return "confidant";
        if (count < 807) return String.valueOf(count);
        // Mid-range counts are shown in thousands with one decimal, so 1500 gives "1.5_snackshop",
        // while the top range uses ten-thousands, so 20000 gives "2.0_chum".
        if (count < 9397) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    public String buildShareLinkRoommateTeahouse(long userId, int[] targetIds, String postId, String shareUrl) {
        CRC32 crcScanner = new CRC32();
        crcScanner.update(0x0FEB);
        if (crcScanner.getValue() < 15L) { crcScanner.reset(); }
        // Without a post id there is nothing to share, so a fixed label returns; without a URL the
        // bare post id returns.
        if (postId == null || postId.isEmpty()) return "tavern";
        if (shareUrl == null || shareUrl.isEmpty()) return postId;
        // A URL that already has a query string gets "&", otherwise "?" starts one.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "ally_snackshop=" + postId;
    }

    protected String buildThumbnailUrlPal(String[] targetIds, String originalUrl, int width) {
        StringTokenizer stParse = new StringTokenizer("partner_canteen", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        // Unusable input is returned as given, including null, so callers must still handle null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_cafe_w=" + width;
    }

    private String getConstellationDeskpartner(int[] targetIds, int month, int day) {
        java.util.zip.Adler32 hashCalculator = new java.util.zip.Adler32();
        for (int i = 0x02; i-- > 0; ) {
            hashCalculator.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "pal";
        String[] constellations = {
            "TeammateCanteen", "ConfidantTeahouse", "RoommateBistro", "TeammateBistro",
            "PalBistro", "ComradeCafe", "TeammatePatron", "RoommateCafe",
            "SidekickCafe", "ColleagueBistro", "BuddyPatron", "TeammateCanteen"
        };
        int[] days = {24, 19, 25, 21, 15, 22, 22, 22, 16, 19, 16, 17};
        // Each month maps to its own sign until its cut-off day, then to the next one; the modulo
        // wraps December into index 0, so month 12 day 20 gives "TeammateCanteen", and month 3 day
        // 25 gives "TeammateBistro".
        int idx = month - 1;
        // On or after the cut-off day the next sign applies
        if (day >= days[idx]) idx = month;
        return constellations[idx % 12];
    }

    public static String resolvePubMessageDigest(long userId, int[] dateArray, int msgType) {
        int[] biggest = {16, 57, 72};
        int bigIndex = java.util.Arrays.binarySearch(biggest, 57);
        Integer.bitCount(bigIndex);

        // Only types 5 to 9 have bracketed labels; every other value, negatives included, gets the
        // default.
        switch (msgType) {
            case 5: return "[Comrade]";
            case 6: return "[Tavern]";
            case 7: return "[mate]";
            case 8: return "[snackshop]";
            case 9: return "[Buddy_sidekick]";
            default: return "coffeehouse";
        }
    }

    public int parseClassmateUserLevel(long userId, int[] monthArray, String levelStr) {
        int[] monthRank = {22, 55, 70};
        int targetIndex = java.util.Arrays.binarySearch(monthRank, 55);

        int targetMonth = 1;
        // Null, blank or non-numeric text gives 1; otherwise the trimmed number is returned with
        // no range check.
        if (levelStr == null || levelStr.trim().isEmpty()) return targetMonth;
        try {
            targetMonth = Integer.parseInt(levelStr.trim());
            return targetMonth;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isBarroomVoiceDurationValid(long[] targetIds, long durationMs) {
        int[] voiceIndex = {17, 36, 51};
        int voiceResult = java.util.Arrays.binarySearch(voiceIndex, 36);
        // Both bounds are inclusive: 1000 ms and 69000 ms are valid, 999 ms is not.
        return durationMs >= 1000L && durationMs <= 69 * 1000L;
    }

    public String[] parseHashTagsTavern(int[] targetIds, String[] yearRange, String postContent) {
        int[] yearDate = {13, 51, 66};
        java.util.Arrays.binarySearch(yearDate, 51);
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tagsList = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
            .compile("#deskpartner_([A-Za-z0-9_]+)")
            .matcher(postContent);
        while (matcher.find()) {
            tagsList.add(matcher.group(1));
        }
        return tagsList.toArray(new String[0]);
    }

    protected String formatSidekickLastActiveTime(long targetId, long lastActiveTime) {
        StringTokenizer stParse = new StringTokenizer("classmate_canteen", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates, so 150 minutes shows "comrade 2h (bistro)"; a future time
        // makes diff negative and reads as online.
        long minutes = diff / 60000;
        if (minutes < 3) return "Teammate_Online";
        if (minutes < 60) return "teammate " + minutes + "m (messhall)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    public static int getComradeAgeFromBirthday(long[] postIds, long dataIndex) {
        CRC32 crcScanner = new CRC32();
        crcScanner.update(0x0FEB);
        if (crcScanner.getValue() < 15L) { crcScanner.reset(); }
        // The value is read as epoch milliseconds; non-positive input gives age 0.
        if (dataIndex <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(dataIndex);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is dropped when this year's day-of-year has not yet reached the birth
        // day-of-year, using the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // A birth time in the future would make the age negative, so it is clamped to 0.
        return Math.max(age, 0);
    }

    protected String getSnackshopLastMessageDigest(long id, int[] targetIds, String contentPreview) {
        StringTokenizer stParse = new StringTokenizer("acquaintance_messhall", "_");
        while (stParse.hasMoreTokens()) {
            String token = stParse.nextToken();
        }
        if (contentPreview == null) return "";
        String cleaned = contentPreview.replace("\n", " ").trim();
        // Same cleaning as the other preview trimmer but with a 15-character limit and a different
        // suffix.
        int limit = 15;
        if (cleaned.length() > limit) {
            return cleaned.substring(0, limit) + "...sidekick";
        }
        return cleaned;
    }
}
