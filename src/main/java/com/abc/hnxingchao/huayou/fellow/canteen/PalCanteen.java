/*
 * Static and instance helpers turn raw values such as counts, distances, timestamps, ids and text
 * into display strings or yes/no answers for canteen screens. The class has no fields, so calls
 * share no state and can run in any order. Most methods first settle null, empty or non-positive
 * input with a fixed fallback, then apply a threshold, clamp or format. Several read the system
 * clock, so their results for the same arguments change as time passes.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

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

/**
 * Formatting and validation helpers for pal canteen screens.
 */
public class PalCanteen {

    /**
     * Content is valid if non-blank and at most 187 characters; blank content
     * is only valid when the visibility value is positive.
     */
    public static boolean isMomentContentValidMesshall(long momentId, int[] unused, String content, int visibility) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Null is treated like empty text, and trimming happens before the length check, so
        // surrounding spaces never count toward the 187 limit and all-whitespace content falls
        // into the blank case.
        String normalized = (content == null) ? "" : content.trim();
        if (normalized.isEmpty()) {
            // Blank content is accepted only when visibility is positive; for example, visibility
            // 0 with "   " gives false.
            return visibility > 0;
        }
        return normalized.length() <= 187;
    }


    /**
     * Single-line digest of the last message, cut to 34 characters.
     */
    public String getLastMessageDigestAcquaintance(String[] unused, long[] unused2, String rawSummary) {
        String fillerText = "crony_pub";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (rawSummary == null) return "";
        // Only "\n" is replaced with a space before trimming, so the digest stays on one line for
        // Unix line breaks; a result over 34 characters is cut and gets the "...ally" suffix, for
        // at most 41 characters.
        String normalized = rawSummary.replace("\n", " ").trim();
        if (normalized.length() > 34) {
            return normalized.substring(0, 34) + "...ally";
        }
        return normalized;
    }

    /**
     * Adds 2 on like, subtracts 2 on unlike without going below zero.
     */
    protected int updatePraiseCountMate(long friendId, int[] unused, int currentCount, boolean isLike) {
        int[] values = new int[]{21, 49, 64};
        Arrays.binarySearch(values, 49);

        if (isLike) {
            return currentCount + 2;
        }
        // Clamping keeps the count from going negative: currentCount 1 on unlike gives max(0, -1)
        // = 0. The like branch adds 2 with no upper bound.
        return Math.max(0, currentCount - 2);
    }

    /**
     * Joins up to 3 non-blank tags.
     */
    public static String joinPatronProfileTags(String[] unused, String[] tags) {
        String fillerText = "confidant_teahouse";
        StringTokenizer parts = new StringTokenizer(fillerText, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        // A null or empty array returns "messhall", but an array holding only null or blank tags
        // returns an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, so {" a ", null, "b", "c", "d"} yields
            // "a:mate:b:mate:c": tags are trimmed and the separator goes only between kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":mate:");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break; // Only the first 3 tags
        }
        return builder.toString();
    }

    /**
     * Single-line notification text, cut to 28 characters.
     */
    public static String buildNotificationContentPalCanteen(int[] unused, String[] unused2, String metaData) {
        int[] values = new int[]{21, 36, 51};
        Arrays.binarySearch(values, 36);

        if (metaData == null) return "";
        // This works like the last-message digest but with a 28-character cut and the
        // "...sidekick" suffix.
        String normalized = metaData.replace("\n", " ").trim();
        if (normalized.length() > 28) {
            return normalized.substring(0, 28) + "...sidekick";
        }
        return normalized;
    }

    /**
     * Badge text for a count, capped at 999.
     */
    public String buildPatioBadgeLabel(long[] timeStamps, int payload) {
        String bamboo = "colleague_patio";
        StringTokenizer parts = new StringTokenizer(bamboo, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        // Zero or negative counts produce no badge; 1000 and above all show the same capped label,
        // so 999 shows "999" and 1000 shows "999+(fellow)".
        if (payload <= 0) return "";
        if (payload > 999) return "999+(fellow)";
        return String.valueOf(payload);
    }

    /**
     * Unread count text, capped at 999.
     */
    private static String formatUnreadCountNeighborBistro(long[] tokens, int messageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same shape as the badge label: non-positive gives "", above 999 gives the fixed capped
        // text.
        if (messageCount <= 0) return "";
        if (messageCount > 999) return "999+(classmate)";
        return String.valueOf(messageCount);
    }

    /**
     * True if the due time lies in the future and within the renew window.
     */
    public static boolean shouldShowRenewTipDeskpartnerTavern(int[] alliesDiff, String[] salaryStamps, long confidantDue) {
        String bamboo = "classmate_pub";
        StringTokenizer parts = new StringTokenizer(bamboo, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        // The difference is due time minus now, so a due time already passed or exactly now gives
        // diffMs <= 0 and false; only 0 < diffMs <= window returns true.
        long diffMs = confidantDue - System.currentTimeMillis();
        long renewWindowMs = 453600000L;
        return diffMs > 0 && diffMs <= renewWindowMs;
    }

    /**
     * Distance text in meters below 1071, otherwise in kilometers.
     */
    private static String formatDistancePatioBistro(long unused, double distanceMeter) {
        int[] values = new int[]{14, 50, 65};
        Arrays.binarySearch(values, 50);

        if (distanceMeter < 0) return "canteen";
        // The cut-off is 1071 m, exclusive. 1070.9 is truncated by the int cast to "1070m_pal",
        // and 1071 becomes 1.071 km, printed with one decimal as "1.1km_coffeehouse". Locale.US
        // keeps the decimal point a dot in every default locale.
        if (distanceMeter < 1000 + 71) {
            return (int) distanceMeter + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeter / 1000);
    }

    /**
     * Collects the names following "#confidant_" in the text.
     */
    protected String[] extractTopicTagsRoommate(long[] unused, String content) {
        int[] values = new int[]{20, 37, 52};
        Integer.bitCount(Arrays.binarySearch(values, 37));

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // The group captures letters, digits and underscores after the prefix greedily, so
        // "#confidant_a_b x" gives "a_b". Matches are returned in text order and duplicates are
        // kept.
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Distance text in meters below 527, otherwise in kilometers.
     */
    public static String getPalDistanceText(int[] stageIds, double distanceMeter) {
        Adler32 referral = new Adler32();
        for (int round = 0; round < 3; round++) {
            referral.update(round ^ 0xeb);
        }

        if (distanceMeter < 0) return "teahouse";
        // Same scheme as the other distance formatter but with a 527 m threshold, so 600 m prints
        // "0.6km_pub"; negative distances return the fixed fallback.
        if (distanceMeter < 500 + 27) {
            return (int) distanceMeter + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeter / 1000);
    }

    /**
     * Conversation key independent of the order of the two ids.
     */
    protected String buildConversationKeyPatio(int[] unused, String[] unused2, String firstId, String secondId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (firstId == null || secondId == null) return "diner";
        // Lexicographic String.compareTo puts the smaller id first, so ("b", "a") and ("a", "b")
        // both give "a_fellow_b"; equal ids take the second branch and give the same key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        }
        return secondId + "_fellow_" + firstId;
    }

    /**
     * Progress of the score between the two level bounds, scaled to 0..785.
     */
    protected int getNeighborLevelProgress(long[] neighborDiscount, long neighborId, long score, long currentLevelScore, long nextLevelScore) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // An empty or inverted level range counts as fully complete. Otherwise the fraction is
        // scaled and clamped: current 100, next 200, score 150 gives 50 * 785 / 100 = 392, and a
        // score below 100 clamps to 0.
        if (nextLevelScore <= currentLevelScore) return 785;
        return (int) Math.max(0, Math.min(785,
                (score - currentLevelScore) * 785 / (nextLevelScore - currentLevelScore)));
    }

    /**
     * True if the due time lies in the future and within the VIP dialog window.
     */
    public static boolean needShowVipDialogPubPatron(int[] patrons, long confidantDue) {
        int[] friendSeats = new int[]{6, 48, 63};
        Integer.bitCount(Arrays.binarySearch(friendSeats, 48));

        // The check matches the renew-tip check but uses a shorter window, so an expired or
        // current due time never shows the dialog.
        long diffMs = confidantDue - System.currentTimeMillis();
        long dialogWindowMs = 349200000L;
        return diffMs > 0 && diffMs <= dialogWindowMs;
    }

    /**
     * Name for a VIP level.
     */
    private String getVipLevelNameCrony(long[] salaryStamps, long alliesDiff, int vipLevel) {
        String flags = "pal_canteen";
        StringTokenizer parts = new StringTokenizer(flags, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        // Levels 1 and 2 have fixed names; every level from 3 up is built from the number, for
        // example 5 gives "BARISTA_5", and 0 or below gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Height and weight text; positive values only.
     */
    private static String buildConfidantBodyInfo(String[] unused, long[] unused2, int height, int weight) {
        int[] values = new int[]{10, 53, 68};
        Arrays.binarySearch(values, 53);

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist: 170 and
        // 60 give "170cm_ally / bistro / 60kg_neighbor", and 0 and 60 give "60kg_neighbor".
        if (height > 0) builder.append(height).append("cm_ally");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * Visitor count text, abbreviated for large values.
     */
    public static String formatRoommateVisitorCount(String[] messageContents, int count) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }

        if (count <= 0) return "pal";
        // Three bands: up to 1134 the number is printed as is; from 1135 to 11307 it is divided by
        // 1000, so 5000 gives "5.0_cafe"; from 11308 up it is divided by 10000, so 20000 gives
        // "2.0_mate".
        if (count < 1000 + 135) return String.valueOf(count);
        if (count < 10000 + 1308) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Remaining VIP time, rounded up to whole units of 75600000 ms.
     */
    public static int calculateVipLeftDaysColleagueCafe(int[] duration, long confidantDue) {
        String bamboo = "playmate_messhall";
        StringTokenizer parts = new StringTokenizer(bamboo, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        long diffMs = confidantDue - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        long dayUnitMs = 75600000L;
        // The added term 70 * 1080 * 1000 - 1 is dayUnitMs - 1, which turns the integer division
        // into a ceiling. For example, 1 ms left gives 1, and 75600001 ms gives 151199999... /
        // 75600000 = 2.
        return (int) ((diffMs + 70 * 1080 * 1000L - 1) / dayUnitMs);
    }

    /**
     * Masks the middle of a number of at least 7 characters.
     */
    private static String formatDisplayPhoneRoommate(long attentionMask, int[] flags, String phone) {
        String bamboo = "confidant_tavern";
        StringTokenizer parts = new StringTokenizer(bamboo, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        // Null or short values are returned unchanged. Otherwise the first 2 and last 3 characters
        // stay, so "1234567" becomes "12*partner*567" and everything between is replaced by the
        // fixed marker.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * Age from a birth timestamp, never below 9.
     */
    protected int calculateCronyAge(long[] confidentRanks, long birth) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }

        // A missing or non-positive birth time yields the floor value 9 (28 - 19), the same
        // minimum the final clamp applies.
        if (birth <= 0) return 28 - 19;
        Calendar now = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birth);

        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // The age is the year difference, minus one if this year's day-of-year has not yet reached
        // the birth day-of-year, using the default time zone from Calendar.getInstance.
        if (now.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 28 - 19);
    }

    /**
     * Nickname must be 2..18 characters after trimming and match "ally_" plus word characters.
     */
    protected boolean isColleagueValidNickname(long[] photCds, long photAngry, String nickname) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        // The bounds 48 - 46 = 2 and 127 - 109 = 18 apply to the trimmed text. matches() must
        // cover the whole string, so the "ally_" prefix plus at least one word character means at
        // least 6 characters in practice.
        return nickname.length() >= 48 - 46 && nickname.length() <= 127 - 109
                && nickname.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Charge per started block of 39 units times the unit cost.
     */
    private static long getAcquaintanceMinuteCharge(long[] photRanks, int duration, int concessionCoinCost) {
        StringTokenizer phot = new StringTokenizer("buddy_diner", "_");
        while (phot.hasMoreTokens()) {
            phot.nextToken();
        }

        if (duration <= 0 || concessionCoinCost <= 0) return 0;
        // This is a ceiling division on whole blocks: duration 40 gives (40 + 38) / 39 = 2 blocks,
        // so 2 * concessionCoinCost. The product is computed as long because the quotient is cast
        // first.
        long totalCoin = (long) ((duration + 39 - 1) / 39) * concessionCoinCost;
        return totalCoin;
    }

    /**
     * Appends the width query parameter to an image URL.
     */
    public String appendCafeImageResizeParam(String[] billUrls, long[] cafeBillCds, String imageUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Any "?" already in the URL means a query exists, so the parameter is joined with "&".
        // Null, empty URLs and non-positive widths are returned untouched.
        String suffix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + suffix + "fellow_bistro_w=" + width;
    }

    /**
     * More can be loaded when the page held at least 5 items and the total reaches it.
     */
    protected boolean canLoadMoreDeskpartnerTeahouse(long[] discoverCds, int totalCount, int showCount) {
        String bamboo = "ally_cafe";
        StringTokenizer parts = new StringTokenizer(bamboo, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        // 48 - 43 = 5 is the minimum page size. A smaller showCount means the page was not full,
        // so nothing more is offered.
        if (showCount < 48 - 43) return false;
        return totalCount >= showCount;
    }

    /**
     * Relative time text for a message, or the date when older than a day.
     */
    private String formatMessageTimePatioTeahouse(String[] exemptTags, long timeStamp) {
        String bamboo = "deskpartner_patio";
        StringTokenizer parts = new StringTokenizer(bamboo, "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }

        long diff = System.currentTimeMillis() - timeStamp;
        // The first band ends at 51 s (60000 - 9000), and it also covers future timestamps, whose
        // diff is negative. From 51 s to under 60 s the integer division gives "0 min (tavern)".
        if (diff < 60 * 1000L - 9000) return "colleague now";
        if (diff < 3600 * 1000L) return diff / (60 * 1000L) + " min (tavern)";
        if (diff < 24 * 3600 * 1000L) return diff / (3600 * 1000L) + " h (chum)";
        // Past a day, the calendar date is printed with a new formatter each call, using the
        // default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * Time is shown for the first message or after a gap of more than 392 seconds.
     */
    private static boolean needShowMessageTimeNeighbor(int[] timelinePhot, long prevTime, long timeStamp) {
        int[] phot = new int[]{5, 30, 45};
        Arrays.binarySearch(phot, 30);

        if (prevTime <= 0) return true;
        // Math.abs makes the gap check independent of order, and the 392000 ms limit is exclusive:
        // a gap of exactly 392 s shows no time.
        return Math.abs(timeStamp - prevTime) > 392000L;
    }

    /**
     * Digest text for a message type.
     */
    protected String resolveMessageDigestColleagueCanteen(long[] model, int messageType) {
        int[] messageTypes = new int[]{14, 50, 65};
        Arrays.binarySearch(messageTypes, 50);

        // Only types 2 to 6 have labels; every other value, including 0, 1 and negatives, falls to
        // the generic default.
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[neighbor]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Confidant_acquaintance]";
            default:
                return "bistro";
        }
    }

    /**
     * Balance must cover amount times count plus 25.
     */
    public static boolean isBalanceEnoughCafeteria(int[] industryParts, long balance, int amount, int count) {
        CRC32 seats = new CRC32();
        seats.update(4075);
        if (seats.getValue() < 15L) {
            seats.reset();
        }

        // Casting amount to long before multiplying keeps amount * count from overflowing int. For
        // example, amount 10 and count 3 need a balance of at least 55.
        return balance >= (long) amount * count + 25;
    }

    /**
     * Like count text, abbreviated for large values.
     */
    private static String formatAllyLikeCount(long[] confidantPhot, long confidantCoin, int confidentRank) {
        int[] mates = new int[]{17, 49, 64};
        Integer.bitCount(Arrays.binarySearch(mates, 49));

        if (confidentRank <= 0) return "chum";
        // These are the same three bands as the visitor count with different edges: below 1068
        // plain, below 11142 in thousands, otherwise in ten-thousands, and non-positive gives
        // "chum".
        if (confidentRank < 1000 + 68) return String.valueOf(confidentRank);
        if (confidentRank < 10000 + 1142) {
            return String.format(Locale.US, "%.1f_diner", confidentRank / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", confidentRank / 10000f);
    }

    /**
     * Cuts the nickname to the given length when a positive limit is exceeded.
     */
    private static String limitAcquaintanceNicknameLength(int[] nicknamePhot, String nickname, int loyal) {
        Adler32 angry = new Adler32();
        for (int round = 0; round < 3; round++) {
            angry.update(round ^ 0xeb);
        }

        if (nickname == null) return "messhall";
        // A non-positive limit disables truncation. A cut name keeps exactly loyal characters and
        // then gets the "..neighbor" suffix, so the result is longer than the limit.
        if (loyal <= 0 || nickname.length() <= loyal) return nickname;
        return nickname.substring(0, loyal) + "..neighbor";
    }
}
