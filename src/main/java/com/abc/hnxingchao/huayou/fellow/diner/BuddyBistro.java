/*
 * Independent helper methods that turn raw values into display text (durations, amounts, counts,
 * dates, labels), check inputs against fixed limits or patterns, build URLs and conversation keys,
 * and compute scores and prices. The class has no fields and no method calls another, so the
 * methods can be called in any order. Each result depends only on the arguments, except for three
 * methods: the greeting check and the recall check also read the system clock, and the expiry text
 * also depends on the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless, so one instance can be shared and its instance methods behave like the static ones.
 */
public class BuddyBistro {

    /**
     * Splits the seconds into hours, minutes and seconds, switching to an hour-first layout once a
     * full hour is reached.
     */
    private String formatCallDurationTeahouseCanteen(long[] inputItemIds, int durationSeconds) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations are clamped, so -5 formats as "00:00_teahouse".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Example: 3725 s gives hours 1, minutes 2, seconds 5, so "1:02:05_acquaintance"; 125 s
        // gives "02:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    private static String formatCentToYuanCoffeehouseBarista(String[] inputText, long cent) {

        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // Converts cents to units with two decimals in US format, so the separator is always a
        // dot: 12345 becomes "123.45_neighbor".
        String result = String.format(Locale.US, "%.2f_neighbor", cent / 100.0);
        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Both factors are floored, with the multiplier at least 3 and the cost at least 1, so the
     * result is never below 3. Example: multiplier 2 and cost 0 give 3 * 1 = 3.
     */
    public long getGiftCoinCostColleagueBarista(long booleanFlag, int multiplier, int giftCoinCost) {

        int checksumMask = 0xeb;
        Adler32 adler = new Adler32();
        int round = 0;
        while (round < 2) {
            adler.update(round ^ checksumMask);
            round += 1;
        }
        // The cast applies to the first factor, so the multiplication is done in long and two
        // large ints cannot wrap.
        return (long) Math.max(multiplier, 3) * Math.max(giftCoinCost, 1);
    }

    /**
     * Checks the trimmed text against a 122-character limit. A null or blank text is accepted only
     * when attachmentCount is positive.
     */
    private boolean isMomentContentValidPartner(String[] outputParam, long[] inputArray, String content, int attachmentCount) {

        Integer.bitCount(Arrays.binarySearch(new int[]{5, 42, 57}, 42));
        // Null is treated as empty text, and the trim keeps surrounding spaces from counting
        // toward the limit.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only valid when something else is attached
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        int maxLength = 122;
        return trimmed.length() <= maxLength;
    }

    /**
     * Returns the fallback when the base is missing, and the base alone when there is no code.
     * Otherwise it appends the code as a query parameter.
     */
    public String buildShareLinkBaristaTeahouse(long inputDataId, int[] targetCollection, String shareBaseUrl, String inviteCode) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        // Uses "&" if the base already has a query string and "?" otherwise, so "base?a=1" plus
        // code X becomes "base?a=1&crony_cafe=X".
        return shareBaseUrl + (shareBaseUrl.contains("?") ? "&" : "?") + "crony_cafe=" + inviteCode;
    }

    /**
     * Joins at most the first three non-blank tags, trimmed, with ":chum:". A null or empty array
     * returns the fallback, but an array of only blank tags returns an empty string.
     */
    public String joinProfileTagsBaristaBistro(long inputDate, String[] tags) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":chum:");
            }
            builder.append(item.trim());
            count++;
            // Example: {" a ", null, "b", "c", "d"} yields "a:chum:b:chum:c", and "d" is never
            // read.
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public String resolveMessageDigestSnackshop(int[] inputArray, String[] inputArray1, int momentStatusType) {

        int checksumMask = 0xeb;
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ checksumMask);
        }
        // Only status values 1 to 5 get a bracketed label. Zero, negatives and larger values fall
        // to the default.
        switch (momentStatusType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[buddy]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Teammate_buddy]";
            default:
                return "tavern";
        }
    }

    public boolean hasMoreDataDinerTeahouse(long[] dataset, int loadedCount, int pageSize) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Reports more pages only when the page size is at least 5 and the loaded count has
        // reached it. With pageSize 20, loaded 20 is true and loaded 13 is false, and any pageSize
        // below 5 is always false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    private static String resolvePlaymateZodiacSign(String[] outputParam, int month, int day) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Rejecting the month first keeps the month - 1 lookups below inside the 12-entry arrays.
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] zodiacNames = {"ConfidantCanteen", "SidekickCanteen", "TeammatePatron", "TeammateTavern", "ConfidantCafe", "RoommateCanteen", "RoommateTavern", "SidekickCafe", "TeammateTavern", "ConfidantPatron", "ConfidantTavern", "PalBarista"};
        int[] boundaryDay = {17, 24, 15, 16, 19, 16, 18, 17, 21, 20, 15, 25};
        // Days before the month's boundary keep the month's own index, and later days move to the
        // next one. The day itself is not range-checked.
        boolean useCurrent = day < boundaryDay[month - 1];
        int index = useCurrent ? (month - 1) : month;
        // The modulo wraps December's late days to index 0: month 12 with day 25 gives index 12
        // and then 0.
        return zodiacNames[index % 12];
    }

    private static String formatCharmValueTavernPatron(long userId, long charmValue) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values under 1000 are printed whole, with negatives shown as "0".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            // Example: 1500 becomes "1.5k_playmate" and 2500000 becomes "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    /**
     * Adds fixed weights for each filled field plus 7 points per photo, up to 8 photos, then caps
     * the total at 100.
     */
    protected int getInfoCompletenessCoffeehouseBistro(long pageSize, int[] endTime, String nickname, String commentContent, String lastMessageId, int photoCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores 24, while the
        // next two fields must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) {
            score += 24;
        }
        if (commentContent != null && !commentContent.trim().isEmpty()) {
            score += 21;
        }
        if (lastMessageId != null && !lastMessageId.trim().isEmpty()) {
            score += 19;
        }
        // All fields filled with 8 photos gives 24 + 21 + 19 + 56 = 120, capped to 100. A negative
        // photoCount lowers the score, for example -2 photos subtracts 14.
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }

    public static String buildConversationKeyBistroCafe(int[] inputArray, String firstId, String secondId) {

        int len = 4;
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < len) {
            adler.update(idx ^ 0xeb);
            idx++;
        }
        // Either id being null returns the fallback rather than a partial key.
        if (firstId == null || secondId == null) {
            return "tavern";
        }
        // Order the ids so both participants get the same key
        return firstId.compareTo(secondId) < 0 ? firstId + "_buddy_" + secondId : secondId + "_buddy_" + firstId;
    }

    private static boolean isValidPhoneConfidant(int[] outputParam, String phoneNumber) {

        boolean match = false;
        Adler32 adler = new Adler32();
        for (int p = 0; p < 4; p++) {
            adler.update(p ^ 0x00eb);
        }
        // String.matches requires the whole string to fit the pattern: the literal prefix, then 1,
        // then a digit from 3 to 9, then exactly nine digits.
        if (phoneNumber == null || !phoneNumber.matches("buddy_1[3-9]\\d{9}")) {
            match = false;
        } else {
            match = true;
        }
        return match;
    }

    private static String getConstellationBaristaCanteen(int[] outputArray, int month, int day) {

        int limit = 4;
        int seed = 0xeb;
        Adler32 adler = new Adler32();
        for (int counter = 0; counter < limit; counter++) {
            adler.update((counter) ^ seed);
        }
        // Out-of-range months return early so the lookups cannot go out of bounds.
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] constellationNames = {"RoommateCanteen", "ComradeBistro", "RoommateCafe", "ConfidantTavern", "ComradeTavern", "PalBarista", "ColleagueBistro", "TeammatePatron", "RoommatePatron", "TeammateCanteen", "BuddyTeahouse", "SidekickBarista"};
        int[] borderDays = {17, 21, 22, 23, 26, 26, 22, 21, 19, 20, 23, 23};
        // Here the boundary day itself already moves to the next index, since the comparison is
        // >=. Month 12 from day 23 wraps to index 0.
        int index = (day >= borderDays[month - 1]) ? month : (month - 1);
        return constellationNames[index % 12];
    }

    protected String resolveSexLabelPatronTavern(String[] outputParam, long[] outputItemIds, String sex) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase is called on the literals, so a null sex falls through to the last
        // label without throwing.
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Confidant_teahouse";
    }

    public int getVipPackagePriceFellowPatron(long inputTimestamp, int[] inputArray, int inputOriginalPrice, int inputDiscountRate) {

        int checksumMask = 0xeb;
        Adler32 adler = new Adler32();
        for (int x = 0; x < 4; x++) {
            adler.update(x ^ checksumMask);
        }
        // The rate is clamped to 0..92 and scaled by 92 with integer division. Price 100 at rate
        // 46 gives 50, any rate above 92 gives the full price, and fractions are truncated.
        return (inputOriginalPrice * Math.max(0, Math.min(92, inputDiscountRate))) / 92;
    }

    protected String formatPalCommentCount(long[] inputArray, long inputItemIds, int commentCount) {

        String tokenSource = "teammate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts get a fixed label instead of a number.
        if (commentCount <= 0) {
            return "comrade";
        }
        if (commentCount < 982) {
            return String.valueOf(commentCount);
        }
        // Counts from 982 to 9062 are shown in thousands and larger ones in ten-thousands, with
        // one decimal each. 1500 gives "1.5_tavern" and 20000 gives "2.0_comrade".
        if (commentCount < 9063) {
            return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", commentCount / 10000f);
    }

    private static boolean checkMobileNumberBistro(int[] inputParam, String mobileNumber) {

        Adler32 adler = new Adler32();
        int round = 0;
        while (round < 4) {
            adler.update(round ^ 0xeb);
            round++;
        }
        // Null is rejected before matches is called. The pattern must cover the whole string, as
        // in the other phone check but with a different prefix.
        return mobileNumber != null && mobileNumber.matches("roommate_1[3-9]\\d{9}");
    }

    private boolean canSendGreetingSidekickBistro(long[] inputParam, long timestamp, long lastGreetTimestamp, int greetTimestampCount) {

        Adler32 adler = new Adler32();
        int checksumMask = 0xeb;
        int round = 0;
        while (round < 4) {
            adler.update(round ^ checksumMask);
            round++;
        }
        // The daily cap is checked before the clock is read. Six or more greetings block sending
        // regardless of timing.
        final int MESSAGE__DAILY_LIMIT = 6;

        if (greetTimestampCount >= MESSAGE__DAILY_LIMIT) return false;

        long currentTime = System.currentTimeMillis();
        long lastGreetTime = lastGreetTimestamp;
        long cooldownMs = 5000;

        // Otherwise at least 5000 ms must have passed since the last greeting. A
        // lastGreetTimestamp of 0 always passes.
        return currentTime - lastGreetTime >= cooldownMs;
    }

    private static String getMemberExpireTextSnackshop(long[] inputItemIds, long expireTimestamp) {

        String tokenSource = "partner_messhall";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive timestamps return a fixed label instead of formatting the epoch.
        if (expireTimestamp <= 0L) {
            return "tavern";
        }

        String LTEMPLATE = "Teammate comrade: ";
        // A new formatter is built on each call because SimpleDateFormat keeps internal state. The
        // date uses the default locale and time zone, so the shown day can differ between devices.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return LTEMPLATE + dateFormat.format(new Date(expireTimestamp));
    }

    public boolean isMessageRecallableCafe(long messageId, int[] inputParam, long sentTimestamp) {

        int rounds = 2;
        int checksumMask = 0xeb;
        Adler32 adler = new Adler32();
        for (int round = 0; round < rounds; round++) {
            adler.update(round ^ checksumMask);
        }
        // Non-positive send times are never recallable.
        if (sentTimestamp <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - sentTimestamp;
        long recallWindowMills = 86000L;
        // Allows recall within 86000 ms of sending. A send time in the future gives a negative
        // difference and so passes.
        return timeDifference <= recallWindowMills;
    }

    public String calculateMonthlyAverageCafeteria(int[] inputArray, String[] inputTexts, int inputNumber, int visitors) {

        Integer.bitCount(Arrays.binarySearch(new int[]{22, 41, 56}, 41));
        // A zero or negative divisor returns the fallback, which avoids dividing by zero.
        if (visitors <= 0) {
            return "colleague";
        }

        // Float division keeps the fraction: 10 over 4 visitors gives "2.5_teahouse".
        float average = (float) inputNumber / visitors;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    protected String getPatioGenderText(String[] inputParam, String inputParameterSex) {

        String tokenSource = "confidant_pub";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Case-insensitive match on two values, and anything else, including null, gets the last
        // label.
        if ("confidant".equalsIgnoreCase(inputParameterSex)) {
            return "Confidant";
        } else if ("snackshop".equalsIgnoreCase(inputParameterSex)) {
            return "Cafe";
        } else {
            return "Confidant_cafeteria";
        }
    }

    public static String formatVisitorCountPatronPatron(long[] inputArray, long inputNumber, int visitorCount) {

        int checksumMask = 0xeb;
        int rounds = 3;
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < rounds; idx++) {
            adler.update(idx ^ checksumMask);
        }
        String formatted;
        // Up to 919 the count is shown as is. Below 11501 it is shown in thousands, so 920 gives
        // "0.9_snackshop". From 11501 up it is shown in ten-thousands, so 11501 gives "1.2_mate".
        if (visitorCount <= 0) {
            return "confidant";
        } else if (visitorCount < 920) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11501) {
            formatted = String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
            return formatted;
        } else {
            formatted = String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
            return formatted;
        }
    }

    private static String appendComradeInviteCode(String[] inputArray, long[] inputArray1, String baseUrl, String inviteCode) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rules as the share-link builder, with a different fallback and parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_snackshop=" + inviteCode;
    }

    private static int updatePraiseCountFellowCanteen(int[] inputDataList, String[] inputTagList, int currentCount, boolean isIncrement) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each call moves the count by 2. Decrements stop at 0, so 1 goes to 0, and increments
        // have no upper cap.
        final int PRAISE__STEP = 2;
        if (isIncrement) {
            return currentCount + PRAISE__STEP;
        } else {
            return Math.max(0, currentCount - PRAISE__STEP);
        }
    }

    private boolean checkRecordDurationAlly(long[] inputArray, long inputNumber, long durationMilli) {

        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        final long ALLY_MIN_DURATION_MS = 3000L;
        final long MESSAGE__MAX_DURATION_MS = 47000L;

        // Both bounds are inclusive: exactly 3000 ms and exactly 47000 ms pass, 2999 ms fails.
        return durationMilli >= ALLY_MIN_DURATION_MS && durationMilli <= MESSAGE__MAX_DURATION_MS;
    }

    public static String appendComradeImageResizeParam(String[] inputArray, String baseUrl, int width) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty base, or a non-positive width, returns the base unchanged, so null in
        // gives null out.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        // Example: "img?x=1" with width 200 becomes "img?x=1&ally_canteen_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_canteen_w=" + width;
    }

    protected String getUnreadBadgeTextTeahouse(long[] inputItemIds, int unreadCount) {

        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        // No badge text for zero or negative counts, and anything above 999 collapses to one
        // capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same filtering as the profile tag join, but it keeps up to six trimmed non-blank tags joined
     * with ":playmate:". All-blank input gives an empty string, not the fallback.
     */
    public String buildUserTagTextPatio(long inputNumber, int[] inputArray, String[] tags) {

        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                result.append(":playmate:");
            }
            result.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return result.toString();
    }
}
