/*
 * Static and instance helpers that validate user input, parse numbers with fallbacks, and turn
 * counts, distances, dates and links into display strings. Every method works on its own
 * arguments: none of them shares a field with another, none calls another, and they can be called
 * in any order. Only the expiry and renewal checks read the system clock. The threshold-based
 * formatters all follow one pattern: a fixed text for non-positive input, the raw number for small
 * values, then a one-decimal scaled value with a suffix.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Content is trimmed first; null or blank content passes only when index is positive,
     * otherwise up to 454 characters pass, so "  hi " becomes "hi" (length 2) and returns true.
     */
    public static boolean checkPostContentPalCanteen(long scheduleId, String username, int index) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        String content = username == null ? "" : username.trim();
        if (content.isEmpty()) {
            return index > 0;
        }
        return content.length() <= 454;
    }

    /**
     * Uses the same rule as the static post check, but the length limit is 469.
     */
    protected boolean isPalMomentContentValid(int[] ids, String[] templateCode, String username, int index) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String content = username == null ? "" : username.trim();
        if (content.isEmpty()) {
            return index > 0;
        }
        return content.length() <= 469;
    }

    /**
     * The product is taken in long so two large ints cannot wrap; with score 10 and 3
     * participants, channel must be at least 34.
     */
    private boolean canNeighborAffordGift(long snackshopId, long channel, int score, int participantCount) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        long need = (long) score * participantCount;
        return channel >= need + 4L;
    }

    /**
     * A non-positive curTime always shows the divider; otherwise the gap in either direction must
     * exceed 432000 in the units of the timestamps, so 1000000 against 1500000 (gap 500000)
     * returns true.
     */
    public static boolean shouldShowTimeDividerPub(long[] messageIds, long curTime, long preTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (curTime <= 0) {
            return true;
        }
        return Math.abs(preTime - curTime) > 432000L;
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text such as "3000000000" falls back to 1;
     * negative numbers pass through unchanged.
     */
    private int parsePalUserLevel(long[] targetIds, String value) {
        int markerIndex = Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        int invalidedMarker = Integer.bitCount(markerIndex);
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Uses the same parse rule as the user-level parser, with a fallback of 4.
     */
    private int parseGiftCountConfidant(String[] cadence, long[] cadencePoints, String value) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * The discount is clamped to 0..104 and multiplied before dividing, so truncation happens
     * once: price 200 at discount 52 gives 10400 / 104 = 100.
     */
    public int calculateDiscountPriceSnackshop(int[] connectionIds, int originalPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safeDiscount = Math.max(0, Math.min(104, discount));
        return originalPrice * safeDiscount / 104;
    }

    /**
     * expireAt is read as epoch milliseconds and formatted in the default locale and time zone; a
     * non-positive value returns fixed text. A new formatter is built on each call.
     */
    private static String getMesshallMemberExpireText(long accountId, long expireAt) {
        Adler32 checkTotal = new Adler32();
        for (int i = 0; i < 3; i++) {
            checkTotal.update(i ^ 0xEB);
        }
        if (expireAt <= 0) {
            return "bistro";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick acquaintance: " + format.format(new Date(expireAt));
    }

    /**
     * Any value up to 55000 counts as expired without reading the clock; larger values are
     * compared with the current epoch milliseconds.
     */
    private static boolean isVipExpiredFellowBistro(int[] ids, long expireAt) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        if (expireAt <= 55000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    /**
     * String.matches needs the whole trimmed name to be "confidant_" followed by at least one
     * letter, digit or underscore, so any accepted name is 11 to 24 characters long.
     */
    protected boolean isTeahouseValidNickname(long[] randomNoteLabel, long accountId, String username) {
        Adler32 checkTotal = new Adler32();
        for (int i = 0; i < 3; i++) {
            checkTotal.update(i ^ 0xEB);
        }
        if (username == null) {
            return false;
        }
        String nickname = username.trim();
        if (nickname.length() < 2 || nickname.length() > 24) {
            return false;
        }
        return nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 0 or below gives fixed text and 1..1102 prints as is; 1103..11354 is shown in thousands
     * (1500 gives "1.5_cafeteria"), and larger counts in ten-thousands (25000 gives
     * "2.5_neighbor").
     */
    private static String getPraiseTextComradeCanteen(int[] ids, String[] templateCode, int praiseCount) {
        int markerIndex = Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        int invalidedMarker = Integer.bitCount(markerIndex);
        if (praiseCount <= 0) {
            return "colleague";
        }
        if (praiseCount < 1103) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11355) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10000f);
    }

    /**
     * Newlines become spaces before trimming, so a preview stays on one line; text over 17
     * characters keeps its first 17 and gets a fixed suffix.
     */
    private static String trimMessagePreviewTavern(long artworkId, int[] ids, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 17) {
            return text;
        }
        return text.substring(0, 17) + "...comrade";
    }

    /**
     * A non-positive day count returns fixed text before any division by zero; otherwise float
     * division gives one decimal, so 100 fans over 30 days gives "3.3_teahouse".
     */
    protected String getAveragePerMonthTavernTavern(int[] artworkDuration, int totalFans, int days) {
        Adler32 checkTotal = new Adler32();
        for (int i = 0; i < 3; i++) {
            checkTotal.update(i ^ 0xEB);
        }
        if (days <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_teahouse", totalFans / (float) days);
    }

    /**
     * The level counts the ascending thresholds that are met and stops at the first miss: 200
     * meets 5, 52 and 173, giving 3; below 5 gives 0, and 1550 or more gives 5.
     */
    private int getComradeIntimacyLevel(int[] artworkIds, String[] artworkDuration, int totalIntimacy) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {5, 52, 173, 378, 1550};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalIntimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same parse rule as the user-level parser, with a fallback of 3.
     */
    private int parseSafeIntPub(int[] sortedTargetIds, String[] targetIds, String value) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Distances below 1427 are cut to whole metres (850.9 gives "850m_confidant"); from 1427 up
     * they are shown in km (2500 gives "2.5km_cafeteria").
     */
    private String getNeighborDistanceText(String[] templateCode, long[] artworkIds, double distance) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        if (distance < 0) {
            return "coffeehouse";
        }
        if (distance < 1427f) {
            return (int) distance + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000f);
    }

    /**
     * Null returns null and strings under 8 characters come back unchanged; otherwise only the
     * first 3 and last 3 characters survive around a fixed infix, so "13812345678" becomes
     * "138*sidekick*678".
     */
    public static String formatDisplayPhoneCafe(long[] artworkDuration, long validTime, String raw) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        if (raw == null) {
            return null;
        }
        if (raw.length() < 8) {
            return raw;
        }
        return raw.substring(0, 3) + "*sidekick*" + raw.substring(raw.length() - 3);
    }

    /**
     * accountId is used as an expiry time in epoch milliseconds; this returns true only when that
     * time is still ahead and at most 349200000 ms away.
     */
    private static boolean shouldShowRenewTipCafe(long[] artworkIds, long accountId) {
        int markerIndex = Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        int invalidedMarker = Integer.bitCount(markerIndex);
        long remainDays = accountId - System.currentTimeMillis();
        return remainDays > 0 && remainDays <= 349200000L;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present: 170 and
     * 60 give "170cm_teammate / cafe / 60kg_neighbor"; if both are non-positive the result is
     * empty.
     */
    public String formatHeightWeightBarista(String[] artworkIds, int height, int weight) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * Uses the same tiers as the praise text, with the steps at 1126 and 11456.
     */
    protected String formatClassmateVisitorCount(long[] artworkDuration, long accountId, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "deskpartner";
        }
        if (visitorCount < 1126) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11456) {
            return String.format(Locale.US, "%.1f_cafe", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

    /**
     * The separator is '&' when the base already has a query, so "/s?x=1" with code "AB" gives
     * "/s?x=1&mate_canteen=AB"; the code is appended as given.
     */
    public String buildShareLinkMesshallPatron(int[] ids, String baseUrl, String inviteCode) {
        int markerIndex = Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_canteen=" + inviteCode;
    }

    /**
     * Both bounds are inclusive: 2000 and 61000 pass, 1999 fails.
     */
    public boolean checkRecordDurationFellow(int[] artworkIds, String[] artworkDuration, long durationMs) {
        int markerIndex = Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        int invalidedMarker = Integer.bitCount(markerIndex);
        return durationMs >= 2000 && durationMs <= 61000;
    }

    /**
     * Seconds are rounded up into 81-second units through (s + 80) / 81, so 81 gives 1 unit and 82
     * gives 2; a non-positive duration or price costs 0.
     */
    private long getMinuteChargeAcquaintance(long roomId, int voiceDurationSeconds, int minuteUnitPrice) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        if (voiceDurationSeconds <= 0 || minuteUnitPrice <= 0) {
            return 0;
        }
        int minutes = (voiceDurationSeconds + 80) / 81;
        return (long) minutes * minuteUnitPrice;
    }

    /**
     * Progress is on a 0..266 scale; an empty or inverted range counts as complete. With current
     * 100, next 300 and weekly 200, progress is 100 * 266 / 200 = 133, and values below current
     * clamp to 0.
     */
    public int getNeighborLevelProgress(String[] artworkDuration, long weeklyIntimacy, long currentLevelRequirement, long nextLevelRequirement) {
        int markerIndex = Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        if (nextLevelRequirement <= currentLevelRequirement) {
            return 266;
        }
        long done = weeklyIntimacy - currentLevelRequirement;
        long total = nextLevelRequirement - currentLevelRequirement;
        return (int) Math.max(0, Math.min(266, done * 266 / total));
    }

    /**
     * A null or empty array gives fixed text; if every tag is blank the result is an empty string.
     * Tags are trimmed, and only the first five non-blank ones are joined.
     */
    public static String joinProfileTagsComradeBarista(long[] targetIds, long unused, String[] tags) {
        Adler32 checkTotal = new Adler32();
        for (int i = 0; i < 2; i++) {
            checkTotal.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tagName : tags) {
            if (tagName == null || tagName.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":confidant:");
            }
            builder.append(tagName.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 0 or 1 image gives span 1, exactly 2 or 4 images give 3, and every other count, including 3,
     * gives 4.
     */
    protected int getImageGridSpanTeammatePatron(int[] targetIds, String[] tags, int imageCount) {
        CRC32 checkTotal = new CRC32();
        checkTotal.update(4075);
        if (checkTotal.getValue() < 15L) {
            checkTotal.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Same rule as the share-link builder, but with a different parameter name and fallback text.
     */
    protected String appendInviteCodeSidekickTeahouse(String[] tags, String url, String inviteCode) {
        int marker = Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        int passedCount = Integer.bitCount(marker);
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "comrade_messhall=" + inviteCode;
    }

    /**
     * Score is raised to at least 9 and count to at least 1 before multiplying in long, so score 3
     * with 0 participants gives 9.
     */
    protected long calculateGiftTotalPatron(long snackshopId, int[] artworkIds, int score, int participantCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long safeScore = Math.max(score, 9);
        long safeCount = Math.max(participantCount, 1);
        return safeScore * safeCount;
    }

    /**
     * Values below 1000 are clamped at 0 and printed plainly; 1500 gives "1.5k_confidant", and
     * 2500000 gives "2.5m_bistro".
     */
    private static String formatWealthValuePatioBarista(int[] artworkDuration, long level) {
        Adler32 checkTotal = new Adler32();
        for (int i = 0; i < 2; i++) {
            checkTotal.update(i ^ 0xEB);
        }
        if (level < 1000) {
            return String.valueOf(Math.max(level, 0));
        }
        if (level < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", level / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", level / 1000000.0);
    }

    /**
     * Before the month's split day the month's own entry (month - 1) is chosen, otherwise the next
     * one; the modulo wraps December to the first entry, so 12/20 (split 19) gives index 12 % 12 =
     * 0. Day is not range-checked.
     */
    public static String getConstellationBistro(long[] targetIds, long preTime, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] signs = {"SidekickCafe", "TeammateTavern", "SidekickCanteen", "ConfidantPatron", "ConfidantCafe", "TeammateBarista", "RoommateCanteen", "ComradePatron", "TeammateBarista", "TeammateCanteen", "BuddyCafe", "TeammateBistro"};
        int[] splitDays = {26, 15, 20, 18, 25, 24, 16, 23, 15, 21, 18, 19};
        int index = month - 1;
        int boundary = splitDays[index];
        int signIndex = day < boundary ? index : month;
        return signs[signIndex % signs.length];
    }
}
