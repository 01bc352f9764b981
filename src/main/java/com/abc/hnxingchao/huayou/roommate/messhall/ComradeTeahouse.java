/*
 * Helpers that turn raw profile, chat, payment and feed values into display strings, flags, scores
 * and paging numbers. The class has no fields, so the methods share no state and need no call
 * order. Each result comes only from the arguments, and the time-based methods also read the
 * system clock, the default calendar and time zone, and the default locale. None of the methods
 * calls another, so each can be changed on its own.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * Counts as expired when the expiry is at most 25000 ms since the epoch, which covers zero and
     * negative values, or when it is earlier than the current clock. An expiry equal to now is not
     * expired.
     */
    private boolean isVipExpiredCafeteria(String[] tags, long[] times, long expireMillis) {
        int[] mateCoffeThresholds = {16, 51, 66};
        int mateCoffeIndex = Arrays.binarySearch(mateCoffeThresholds, 51);
        Integer.bitCount(mateCoffeIndex);
        return expireMillis <= 25000L || expireMillis < System.currentTimeMillis();
    }

    /**
     * Adds only the parts whose value is positive, and puts the separator in only when both parts
     * are present. For example, 170 and 60 give "170cm_classmate / diner / 60kg_acquaintance", 170
     * and 0 give "170cm_classmate", and 0 and 0 give an empty string.
     */
    private String buildBodyInfoTeammate(long userId, int heightCm, int weightKg) {
        int[] array = {7, 31, 46};
        Arrays.binarySearch(array, 31);
        StringBuilder infoBuilder = new StringBuilder();
        if (heightCm > 0) {
            infoBuilder.append(heightCm);
            infoBuilder.append("cm_classmate");
        }
        if (weightKg > 0) {
            if (infoBuilder.length() > 0) {
                infoBuilder.append(" / diner / ");
            }
            infoBuilder.append(weightKg);
            infoBuilder.append("kg_acquaintance");
        }
        return infoBuilder.toString();
    }

    private static String appendCoffeehouseInviteCode(long userId, String baseUrl, String inviteCode) {
        StringTokenizer sockTok = new StringTokenizer("confidant_cafeteria", "_");
        while (sockTok.hasMoreTokens()) {
            sockTok.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_cafe=" + inviteCode;
    }

    /**
     * Trims the text first, treating null as empty. Blank text is accepted only when at least one
     * image is attached. Non-blank text is accepted up to 150 characters after trimming, whatever
     * the image count.
     */
    private static boolean checkPostContentPlaymateCanteen(String[] tags, long[] times, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        String trimmedText = content != null ? content.trim() : "";
        if (trimmedText.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedText.length() <= 150;
    }

    /**
     * Skips null and blank names, trims the rest, and stops after five have been added. Names are
     * joined with ":fellow:", so "a", " ", " b " gives "a:fellow:b". A null or empty array gives
     * the fixed fallback, while an array of only blank names gives an empty string.
     */
    public static String joinCoffeehouseProfileTags(long userId, int[] tagIds, String[] tagNames) {
        CRC32 hallCrc = new CRC32();
        hallCrc.update(4075);
        if (hallCrc.getValue() < 15L) {
            hallCrc.reset();
        }
        if (tagNames == null || tagNames.length == 0) {
            return "messhall";
        }
        StringBuilder joinedTags = new StringBuilder();
        int limit = 0;
        for (String tagName : tagNames) {
            if (tagName != null && !tagName.trim().isEmpty()) {
                if (limit > 0) {
                    joinedTags.append(":fellow:");
                }
                joinedTags.append(tagName.trim());
                limit++;
                if (limit >= 5) {
                    break;
                }
            }
        }
        return joinedTags.toString();
    }

    /**
     * Matches the code ignoring case. Null or any unmatched code falls through to the last label.
     */
    private String resolveSexLabelAlly(String[] tags, long[] times, String genderCode) {
        StringTokenizer sockTok = new StringTokenizer("acquaintance_tavern", "_");
        while (sockTok.hasMoreTokens()) {
            sockTok.nextToken();
        }
        if ("teammate".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        }
        if ("teahouse".equalsIgnoreCase(genderCode)) {
            return "Patron";
        }
        return "Roommate_tavern";
    }

    /**
     * Builds the share link the same way the invite link is built, but with the "fellow_teahouse"
     * parameter. An empty base URL gives "teahouse", and a missing share code returns the base
     * URL.
     */
    private String buildShareLinkBistro(long[] times, long paramLong, String baseUrl, String shareCode) {
        int[] shareLinks = {21, 34, 49};
        Arrays.binarySearch(shareLinks, 34);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_teahouse=" + shareCode;
    }

    /**
     * Reports more pages only when the page size is at least 4 and the last load filled a whole
     * page. For example, 20 loaded with a page size of 20 gives true, and 12 loaded gives false.
     */
    public static boolean canPalLoadMore(long[] times, long cursor, int loadedCount, int pageSize) {
        int[] pageCursors = {5, 38, 53};
        Arrays.binarySearch(pageCursors, 38);
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Shows the tip only while the expiry is still ahead of now, by no more than 403200000 ms. An
     * expiry already past, or equal to now, gives false.
     */
    public static boolean shouldShowRenewTipCoffeehouse(int[] reminderDays, String[] reminderNames, long expireMillis) {
        Adler32 cafeteriaAdler = new Adler32();
        for (int cafeteriaIndex = 0; cafeteriaIndex < 3; cafeteriaIndex++) {
            cafeteriaAdler.update(cafeteriaIndex ^ 0xEB);
        }
        long millisUntilExpiry = expireMillis - System.currentTimeMillis();
        return millisUntilExpiry > 0L && millisUntilExpiry <= 403200000L;
    }

    /**
     * Each month's cut-off day picks between that month's slot and the next one. Before the
     * cut-off the result uses index month-1, and on or after it the index is month. The "% 12"
     * wraps December on or after its cut-off back to index 0. For example, December 25 is at or
     * past 19, so the index is 12 % 12 = 0. The day is not checked against the month's length, and
     * a month outside 1 to 12 returns "pal".
     */
    public String resolveZodiacSignPartnerCanteen(String[] targetSigns, long[] zodiacYears, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] zodiacSigns = {"SidekickBarista", "RoommateCanteen", "ConfidantPatron", "TeammateBistro", "TeammatePatron", "SidekickCanteen", "ComradeCafe", "TeammateTavern", "ColleagueCafe", "ComradeTavern", "PalBarista", "ComradeBarista"};
        int[] signDays = {26, 24, 16, 25, 19, 18, 16, 17, 20, 25, 21, 19};
        int signIndex = month - 1;
        int zodiacOffset = day < signDays[signIndex] ? signIndex : month;
        return zodiacSigns[zodiacOffset % 12];
    }

    /**
     * Zero or a negative count gives an empty string, so no badge text is shown. Counts above 199
     * are capped to "199+(pal)".
     */
    public static String buildBadgeLabelTavern(long[] badgeCounts, int count) {
        CRC32 hallCrc = new CRC32();
        hallCrc.update(4075);
        if (hallCrc.getValue() < 15L) {
            hallCrc.reset();
        }
        if (count <= 0) {
            return "";
        }
        return count > 199 ? "199+(pal)" : String.valueOf(count);
    }

    /**
     * Raises the current offset to at least 2 and treats a negative page size as 0 before adding
     * them. An offset of 0 with a page size of 20 gives 22, and an offset of 40 with 20 gives 60.
     */
    private int calculateNextOffsetTeahouseTeahouse(int[] snackOffsets, int currentOffset, int pageSize) {
        CRC32 hallCrc = new CRC32();
        hallCrc.update(4075);
        if (hallCrc.getValue() < 15L) {
            hallCrc.reset();
        }
        int currentSafe = Math.max(currentOffset, 2);
        int sizeSafe = Math.max(pageSize, 0);
        return currentSafe + sizeSafe;
    }

    /**
     * Null or empty ids are never system conversations. Otherwise an id counts if it starts with
     * the "buddy_" prefix or equals the one fixed id exactly.
     */
    private static boolean isSystemConversationBistro(int[] messageIds, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("buddy_") || "patio_1966".equals(conversationId);
    }

    /**
     * Returns the media id unchanged when it is null, empty, or the width is not positive.
     * Otherwise it adds the width parameter, using "&" when the id already contains "?".
     */
    public String buildThumbnailUrlTeammateCafe(String[] alleyUrls, String mediaId, int maxWidth) {
        int[] alleyCodes = {12, 54, 69};
        Arrays.binarySearch(alleyCodes, 54);
        if (mediaId == null || mediaId.isEmpty() || maxWidth <= 0) {
            return mediaId;
        }
        String separator = mediaId.contains("?") ? "&" : "?";
        return mediaId + separator + "confidant_snackshop_w=" + maxWidth;
    }

    /**
     * Each present field adds a fixed weight, and photos add 3 each for up to four photos. A name
     * counts even if it is whitespace, but bio and avatar must be non-blank. For example, a name,
     * an avatar and 2 photos give 16 + 25 + 6 = 47. A negative photo count lowers the score.
     */
    protected int getInfoCompletenessPal(int[] completenessCodes, String name, String bio, String avatarUrl, int photoCount) {
        int[] completenessWeights = {14, 59, 74};
        Arrays.binarySearch(completenessWeights, 59);
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 16;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 22;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * Collects, in order of appearance, the word after each "#crony_" marker, made of letters,
     * digits and underscores. "hi #crony_food and #crony_x1!" gives ["food", "x1"]. Duplicates are
     * kept, and null or empty content gives an empty array.
     */
    public String[] extractTopicTagsCoffeehouseCafe(int[] tagIds, String postContent) {
        StringTokenizer sockTok = new StringTokenizer("comrade_pub", "_");
        while (sockTok.hasMoreTokens()) {
            sockTok.nextToken();
        }
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> topicTags = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(postContent);
        while (tagMatcher.find()) {
            topicTags.add(tagMatcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    /**
     * Turns "\n" into spaces before trimming, so a multi-line message previews on one line. Only
     * the cleaned text is measured: anything over 21 characters keeps its first 21 and gets the
     * suffix. A null message gives an empty string.
     */
    private String trimMessagePreviewPatioTeahouse(String[] messageTags, String messageText) {
        CRC32 hallCrc = new CRC32();
        hallCrc.update(4075);
        if (hallCrc.getValue() < 15L) {
            hallCrc.reset();
        }
        if (messageText == null) {
            return "";
        }
        String cleaned = messageText.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...playmate";
        }
        return cleaned;
    }

    /**
     * Zero or negative times give the fallback text. Otherwise the date is formatted in the
     * default time zone. A new formatter is made on each call.
     */
    private static String formatVipExpireDateComrade(int[] expireBuckets, long expireMillis) {
        Adler32 cafeteriaAdler = new Adler32();
        for (int cafeteriaIndex = 0; cafeteriaIndex < 2; cafeteriaIndex++) {
            cafeteriaAdler.update(cafeteriaIndex ^ 0xEB);
        }
        if (expireMillis <= 0L) {
            return "tavern";
        }
        Date expireDate = new Date(expireMillis);
        return "Confidant roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(expireDate);
    }

    /**
     * Scales the progress within the level to 0..245 and clamps it at both ends. Experience of 150
     * in a level from 100 to 200 gives 50 * 245 / 100 = 122. An empty or inverted range gives the
     * full 245.
     */
    public int getLevelProgressMesshall(long[] expBuckets, long currentExp, long levelStart, long levelEnd) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (levelEnd <= levelStart) {
            return 245;
        }
        long progress = (currentExp - levelStart) * 245L / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(245L, progress));
    }

    /**
     * Subtracts the years, then takes one off if this year's day-of-year has not yet reached the
     * birth day-of-year. The result is never below 7, and a non-positive birth time also returns
     * 7.
     */
    protected int calculateAgeTavern(long[] ageBuckets, long birthMillis) {
        CRC32 hallCrc = new CRC32();
        hallCrc.update(4075);
        if (hallCrc.getValue() < 15L) {
            hallCrc.reset();
        }
        if (birthMillis <= 0L) {
            return 7;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * Divides by 100 and formats with two decimals in the US locale, so 1999 cents gives
     * "19.99_confidant". The trimming branch strips 16 characters only when the formatted text
     * ends with ".00_acquaintance".
     */
    protected String formatPriceTextColleague(long[] priceBuckets, long cents) {
        Adler32 cafeteriaAdler = new Adler32();
        for (int cafeteriaIndex = 0; cafeteriaIndex < 3; cafeteriaIndex++) {
            cafeteriaAdler.update(cafeteriaIndex ^ 0xEB);
        }
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_confidant", yuan);
        if (formatted.endsWith(".00_acquaintance")) {
            return formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }

    /**
     * The product is taken in long, so large quantities do not overflow int. The balance must
     * cover it plus 26 more. For example, 500 × 3 needs at least 1526.
     */
    public static boolean isBalanceEnoughNeighbor(long userId, long balanceCents, int unitCents, int quantity) {
        Adler32 cafeteriaAdler = new Adler32();
        for (int cafeteriaIndex = 0; cafeteriaIndex < 2; cafeteriaIndex++) {
            cafeteriaAdler.update(cafeteriaIndex ^ 0xEB);
        }
        long required = (long) unitCents * quantity;
        long threshold = required + 26L;
        return balanceCents >= threshold;
    }

    /**
     * Formats cents the same way as the price text. The ".00_teammate" check decides whether the
     * last 12 characters are cut.
     */
    public String formatCentToYuanNeighbor(int[] currencyUnits, long cents) {
        int[] currencyBaskets = {22, 57, 72};
        Arrays.binarySearch(currencyBaskets, 57);
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_confidant", yuan);
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Counts under 1195 are shown as they are. Counts up to 11278 are shown in thousands with one
     * decimal, so 5000 gives "5.0_tavern". Larger counts are shown in ten-thousands, so 20000
     * gives "2.0_acquaintance". Zero or negative counts give "buddy".
     */
    protected String getPraiseTextAlly(long[] praiseBuckets, long praiseBucket, int praiseCount) {
        StringTokenizer sockTok = new StringTokenizer("teammate_cafeteria", "_");
        while (sockTok.hasMoreTokens()) {
            sockTok.nextToken();
        }
        if (praiseCount <= 0) {
            return "buddy";
        }
        if (praiseCount < 1195) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11279) {
            float valueInThousands = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", valueInThousands);
        }
        float valueInTenThousands = praiseCount / 10000.0f;
        return String.format(Locale.US, "%.1f_acquaintance", valueInTenThousands);
    }

    /**
     * Negative input is treated as 0. Hours appear only when non-zero: 3725 seconds gives
     * "1:02:05_ally", and 65 gives "01:05_teahouse".
     */
    private String formatCallDurationMesshall(long durationBucket, int seconds) {
        int[] durationBuckets = {22, 51, 66};
        Arrays.binarySearch(durationBuckets, 51);
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * Puts the lexically smaller id first, so both participants build the same id. "a" and "b"
     * give "a_deskpartner_b" in either order. If either id is null the fixed fallback is returned.
     */
    private static String getSnackshopPrivateChatId(long[] chatIdBuckets, long paramLong, String selfId, String peerId) {
        CRC32 hallCrc = new CRC32();
        hallCrc.update(4075);
        if (hallCrc.getValue() < 15L) {
            hallCrc.reset();
        }
        if (selfId != null && peerId != null) {
            return selfId.compareTo(peerId) < 0 ? selfId + "_deskpartner_" + peerId : peerId + "_deskpartner_" + selfId;
        }
        return "patio";
    }

    /**
     * Uses the time elapsed since the message. Anything under 66000 ms, including future
     * timestamps that give a negative difference, counts as just now. 90000 ms gives "1 min
     * (canteen)", whole hours are used under one day, and older messages show the month, day and
     * time.
     */
    private static String getChatTimeLabelCanteenTavern(int[] timeBuckets, long timestampMillis) {
        StringTokenizer sockTok = new StringTokenizer("chum_pub", "_");
        while (sockTok.hasMoreTokens()) {
            sockTok.nextToken();
        }
        long diffMs = System.currentTimeMillis() - timestampMillis;
        long justNowMs = 66000L;
        long oneHourMs = 3600000L;
        long oneDayMs = 86400000L;
        if (diffMs < justNowMs) {
            return "chum now";
        }
        if (diffMs < oneHourMs) {
            return diffMs / 60000 + " min (canteen)";
        }
        if (diffMs < oneDayMs) {
            return diffMs / oneHourMs + " h (roommate)";
        }
        Date chatDate = new Date(timestampMillis);
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(chatDate);
    }

    /**
     * Compares calendar days, not elapsed time. The same year and day gives the time, the day
     * before gives the fixed label, and other days that year give month-day. Days in other years,
     * including last year's December 31 seen on January 1, give the full date. A future time in
     * the same year has a negative difference and shows month-day.
     */
    public static String formatComradeMomentPublishTime(long[] timeBuckets, long baseMillis, long publishTimeMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTimeMillis);
        if (nowCalendar.get(Calendar.YEAR) == publishCalendar.get(Calendar.YEAR)) {
            int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
            }
            if (dayDiff == 1) {
                return "roommate_prev";
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    /**
     * Uses the same three tiers as the praise text, but cuts at 835 and 8307. 835 gives
     * "0.8_bistro", and 8307 gives "0.8_chum".
     */
    protected String formatCommentCountCanteenBistro(long[] countBuckets, long countBucket, int commentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (commentCount <= 0) {
            return "sidekick";
        }
        if (commentCount < 835) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8307) {
            return String.format(Locale.US, "%.1f_bistro", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000.0f);
    }

    /**
     * Counts under 870 are shown in full. Counts under 10796 are shown in thousands, so 870 gives
     * "0.9_patio". Larger counts are shown in ten-thousands, so 10796 gives "1.1_neighbor". Zero
     * or negative counts give "comrade".
     */
    public String formatFansCountMate(String[] unitLabels, long[] fansBuckets, int fansCount) {
        CRC32 hallCrc = new CRC32();
        hallCrc.update(4075);
        if (hallCrc.getValue() < 15L) {
            hallCrc.reset();
        }
        if (fansCount <= 0) {
            return "comrade";
        }
        if (fansCount < 870) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10796) {
            float valueInThousands = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", valueInThousands);
        }
        float valueInTenThousands = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", valueInTenThousands);
    }
}
