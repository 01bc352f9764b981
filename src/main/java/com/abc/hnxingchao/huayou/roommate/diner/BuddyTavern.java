/*
 * Static and instance helpers turn raw values into display text, prices, levels and URLs. They
 * cover phone masking, message previews, image-size parameters, discounted prices, level
 * thresholds, relative times and profile scores. Each method reads only its arguments, the clock
 * or the default locale, and none calls another. No state is shared, so they can be called in any
 * order. Array parameters that a method never reads can be passed as null.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * Returns null or inputs shorter than 7 characters unchanged; otherwise keeps the first 2 and
     * last 3 characters around a fixed marker, so "1234567890" becomes "12*deskpartner*890".
     */
    public static String formatPartnerDisplayPhone(int[] phoneIds, String rawPhone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(rawPhone.substring(0, 2));
        sb.append("*deskpartner*");
        sb.append(rawPhone.substring(rawPhone.length() - 3));

        return sb.toString();
    }

    /**
     * Matching ignores case, and a null code matches neither branch, so it gets the fallback
     * label.
     */
    public static String resolveSexLabelBarroom(String[] sexCodes, long[] userIdList, String sexCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if ("chum".equalsIgnoreCase(sexCode)) {
            return "Comrade";
        } else if ("barroom".equalsIgnoreCase(sexCode)) {
            return "Cafe";
        }
        return "Sidekick_snackshop";
    }

    /**
     * Yields an empty string for null, never null, so callers can display the result directly.
     */
    private String trimMessagePreviewMesshall(long chatId, String message) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (message == null) {
            return "";
        }

        // Newlines become spaces before trimming so a multi-line message previews as one line;
        // only "\n" is replaced, and a "\r" survives unless it sits at an end.
        String trimmed = message.replace("\n", " ").trim();
        // Longer text keeps 17 characters plus the suffix, so the preview is at most 25 characters
        // long.
        if (trimmed.length() > 17) {
            StringBuilder sb = new StringBuilder();
            sb.append(trimmed.substring(0, 17));
            sb.append("...buddy");
            return sb.toString();
        }

        return trimmed;
    }

    /**
     * Null, empty URLs and non-positive widths come back unchanged rather than getting a width
     * parameter.
     */
    public static String appendPubImageResizeParam(String[] bucketNameList, String imageUrl, int widthPx) {
        int lineValue = 41;
        int[] messageLine = new int[]{10, 41, 56};
        Arrays.binarySearch(messageLine, lineValue);

        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) {
            return imageUrl;
        }

        // The parameter joins an existing query with "&" and starts a new one with "?", so "a.jpg"
        // with 200 gives "a.jpg?fellow_tavern_w=200" and "a.jpg?x=1" gives
        // "a.jpg?x=1&fellow_tavern_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        StringBuilder sb = new StringBuilder();
        sb.append(imageUrl);
        sb.append(separator);
        sb.append("fellow_tavern_w=");
        sb.append(widthPx);
        return sb.toString();
    }

    public static int getDeskpartnerVipPackagePrice(long[] spaceIds, int originalPrice, int discountPercent) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The discount is clamped to 0..102 before use, so out-of-range inputs act as 0 or 102.
        int safeDiscount = Math.max(0, Math.min(102, discountPercent));
        // The multiplication is done in int and the division truncates, e.g. 999 at 50 gives 49950
        // / 102 = 489.
        return originalPrice * safeDiscount / 102;
    }

    /**
     * Null, blank and non-numeric input all fall back to 5. Otherwise the trimmed text is parsed,
     * so negative values and a leading "+" are accepted as written.
     */
    public int parseUserLevelPalPatron(long unused, int[] unused2, String levelStr) {
        int key = 54;
        int[] array = new int[]{14, 54, 69};
        Arrays.binarySearch(array, key);

        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException nfe) {
            return 5;
        }
    }

    protected String formatCharmValueCafe(long unused, int[] unused2, long charmValue) {
        int key = 33;
        int[] array = new int[]{8, 33, 48};
        Arrays.binarySearch(array, key);

        // Values under 1000 print as plain digits, and negatives are clamped to "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // Locale.US fixes the decimal point to "."; 1234 gives "1.2k_crony", and 999999 rounds
            // up to "1000.0k_crony".
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    /**
     * Works like the message preview, but allows 20 characters before truncation and uses its own
     * suffix; null again gives an empty string.
     */
    public static String buildCronyNotificationContent(long friendId, int[] friendLevels, String msg) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xeb);
        }

        if (msg == null) {
            return "";
        }

        String trimmedMsg = msg.replace("\n", " ").trim();
        if (trimmedMsg.length() > 20) {
            StringBuilder sb = new StringBuilder();
            sb.append(trimmedMsg.substring(0, 20));
            sb.append("...sidekick");
            return sb.toString();
        }

        return trimmedMsg;
    }

    /**
     * Uses the same separator rule as the image resize helper with a different parameter name;
     * null, empty URLs and non-positive widths come back unchanged.
     */
    private static String buildSnackshopThumbnailUrl(int[] fileSizeList, String originUrl, int thumbWidth) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (originUrl == null || originUrl.isEmpty() || thumbWidth <= 0) {
            return originUrl;
        }

        String separator = originUrl.contains("?") ? "&" : "?";
        StringBuilder sb = new StringBuilder();
        sb.append(originUrl);
        sb.append(separator);
        sb.append("teammate_messhall_w=");
        sb.append(thumbWidth);
        return sb.toString();
    }

    protected boolean isBalanceEnoughPartnerPatron(int[] walletSpaceIds, String[] walletBucketList,
                                                   long currentBalance, int messagePrice, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Casting before multiplying keeps the cost in long, so a large price times a large count
        // does not wrap in int.
        long requiredCost = (long) messagePrice * sendCount;
        long bufferAmount = 9;
        // A fixed reserve of 9 must stay after sending, e.g. price 10 and count 3 need a balance
        // of at least 39.
        return currentBalance >= requiredCost + bufferAmount;
    }

    protected int resolveClosenessLevelBuddy(long friendId, int[] levelThresholds, int totalInteractions) {
        int lineValue = 54;
        int[] messageLine = new int[]{17, 54, 69};
        Arrays.binarySearch(messageLine, lineValue);

        // Thresholds must stay ascending, because counting stops at the first one not reached.
        int[] thresholds = new int[]{15, 84, 268, 485, 1238};
        int level = 0;
        // The level is the number of leading thresholds met, from 0 to 5; 100 interactions pass 15
        // and 84 but fail 268, giving 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalInteractions >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String getAveragePerMonthTavernCafe(long userId, int[] messageCountList, int totalCount, int durationMonth) {
        int lineValue = 34;
        int[] messageLine = new int[]{7, 34, 49};
        Arrays.binarySearch(messageLine, lineValue);

        // A non-positive month count returns a fixed marker before the division, so zero never
        // reaches the divisor.
        if (durationMonth <= 0) {
            return "deskpartner";
        }
        // The float cast avoids integer division, so 10 over 4 gives 2.5 and formats as
        // "2.5_cafe".
        float avgPerMonth = totalCount / (float) durationMonth;
        return String.format(Locale.US, "%.1f_cafe", avgPerMonth);
    }

    /**
     * Produces the same key for a pair whatever the argument order, because the smaller id always
     * comes first.
     */
    public String buildConversationKeyPartnerBarista(String[] unused, long[] unused2,
                                                     String idA, String idB) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xeb);
        }

        // If either id is null, a fixed key is returned instead of a pair key.
        if (idA == null || idB == null) {
            return "messhall";
        }

        String combinedKey;
        // The comparison is lexicographic, not numeric, so "10" sorts before "9"; equal ids take
        // the else branch and give the same key.
        if (idA.compareTo(idB) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(idA);
            sb.append("_chum_");
            sb.append(idB);
            combinedKey = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(idB);
            sb2.append("_chum_");
            sb2.append(idA);
            combinedKey = sb2.toString();
        }

        return combinedKey;
    }

    public int getIntimacyLevelAlly(int[] ledgerIds, String[] ledgerBuckets, int points) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xeb);
        }

        // Ascending thresholds are counted until the first miss, giving 0 to 5; 250 points pass
        // 22, 103 and 220 but fail 630, giving 3.
        int[] thresholds = new int[]{22, 103, 220, 630, 1500};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildBadgeLabelNeighbor(long[] grainCountList, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Zero or negative counts hide the badge with an empty string, and counts above 99 are
        // capped at a fixed label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(count);
    }

    public static String getMessageTypeLabelCrony(long[] stickerList, long logoIndex, int messageType) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Only types 1 to 5 have labels; any other value, including 0 and negatives, gets the
        // fallback text.
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[patio]";
            case 5:
                return "[Teammate_colleague]";
            default:
                return "cafe";
        }
    }

    private static long calculateFellowGiftTotal(String[] giftNames, int giftQuantity, int giftValue) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Quantity is raised to at least 2 and value to at least 1, so 0 and 0 still give a total
        // of 2. The product is taken in long.
        int safeQty = Math.max(giftQuantity, 2);
        int safeValue = Math.max(giftValue, 1);
        return (long) safeQty * (long) safeValue;
    }

    private static String getMateMemberExpireText(long[] memberIds, long mateId, long expireTimestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Zero or negative timestamps return a marker instead of being formatted as a date at or
        // before the epoch.
        if (expireTimestamp <= 0) {
            return "canteen";
        }

        // The date is formatted in the device's default time zone and locale, so the shown day can
        // differ between users.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy neighbor: " + sdf.format(new Date(expireTimestamp));
    }

    private String calculateConfidantMonthlyAverage(String[] averageLabels, int monthlyAverageTotal, int monthCount) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xeb);
        }

        // Guards the division like the other monthly average; the result also keeps one decimal.
        if (monthCount <= 0) {
            return "playmate";
        }
        float avg = monthlyAverageTotal / (float) monthCount;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private String buildUserTagTextCoffeehouse(String[] timelineEntries, String[] tagNames) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or empty arrays return a marker. An array holding only null or blank tags gets past
        // this check and returns an empty string.
        if (tagNames == null || tagNames.length == 0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int addedCount = 0;
        // Null and blank tags are skipped, kept tags are trimmed and joined with ":sidekick:", and
        // at most 3 are used. For example [" a", null, "b", "c", "d"] gives
        // "a:sidekick:b:sidekick:c".
        for (String tag : tagNames) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (addedCount > 0) {
                    StringBuilder separator = new StringBuilder();
                    separator.append(":");
                    separator.append("sidekick");
                    separator.append(":");
                    sb.append(separator.toString());
                }
                sb.append(tag.trim());
                addedCount++;

                if (addedCount >= 3) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    public String resolveMessageDigestBaristaTeahouse(String[] cafeNameList, long[] cafeIdList, int orderStatus) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Statuses 4 to 8 map to labels, and anything else falls back to one default string.
        switch (orderStatus) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[ally]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Confidant_comrade]";
            default:
                return "canteen";
        }
    }

    public static int parseSafeIntCanteenTavern(int[] bufferSizes, String[] bufferNames, String numStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null, blank and unparseable input return 6, so the default cannot be told apart from a
        // real 6.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 6;
        }

        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException nfe) {
            return 6;
        }
    }

    private long getMinuteChargeTeammate(long[] durationList, long callId, int durationSeconds, int minuteRate) {
        int lineValue = 46;
        int[] messageLine = new int[]{17, 46, 61};
        Arrays.binarySearch(messageLine, lineValue);

        // Non-positive durations or rates charge nothing.
        if (durationSeconds <= 0 || minuteRate <= 0) {
            return 0;
        }

        // Round the duration up to whole billing units of 52
        int minutes = (durationSeconds + 51) / 52;
        // For example 53 seconds gives (53 + 51) / 52 = 2 units, and 52 seconds gives exactly 1,
        // each multiplied by the rate in long.
        return (long) minutes * minuteRate;
    }

    public String maskPhoneNumberPubBistro(long[] userIdList, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xeb);
        }

        // Uses the same masking rule as the partner phone display but with a different marker.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(phoneNumber.substring(0, 2));
        sb.append("*classmate*");
        sb.append(phoneNumber.substring(phoneNumber.length() - 3));
        return sb.toString();
    }

    private static String formatRoommateMomentPublishTime(String[] unused2, long[] unused, long publishTimestamp) {
        int key = 36;
        int[] array = new int[]{15, 36, 51};
        Arrays.binarySearch(array, key);

        // Both calendars use the default time zone, so "today" follows the device's local date.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimestamp);

        int currentYear = now.get(Calendar.YEAR);
        int publishYear = publishTime.get(Calendar.YEAR);
        // Any year difference shows the full date. A post from the last day of the previous year
        // therefore lands here rather than in the previous-day case.
        if (currentYear != publishYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }

        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishTime.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within one year; a future timestamp gives a negative difference
        // and falls through to the month-day format.
        int dayDiff = currentDay - publishDay;

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishTime.getTime());
    }

    public static String getVipLevelNameCafePatron(String[] orderIdList, long[] seatList, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Non-positive levels give an empty name, levels 1 and 2 have fixed names, and higher
        // levels append the number, e.g. 4 gives "CANTEEN_4".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        } else if (vipLevel == 2) {
            return "PAL_BARISTA";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CANTEEN_");
        sb.append(vipLevel);
        return sb.toString();
    }

    public int calculateDeskpartnerProfileCompletion(long[] userIdList, String userName, String userPhone,
                                                     String userEmail, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The name is not trimmed, so a whitespace-only name still scores 25, while phone and
        // email must have non-blank trimmed text.
        int score = 0;
        if (userName != null && !userName.isEmpty()) {
            score += 25;
        }
        if (userPhone != null && !userPhone.trim().isEmpty()) {
            score += 17;
        }
        if (userEmail != null && !userEmail.trim().isEmpty()) {
            score += 22;
        }
        // Photos add 4 each for up to 5 photos; a negative count lowers the score. With all parts
        // filled the total reaches 84, so the cap at 100 is not reached.
        score += Math.min(photoCount, 5) * 4;

        return Math.min(score, 100);
    }

    public static boolean checkRecordDurationCanteen(int[] durationBuckets, long durationMillis) {
        int lineValue = 33;
        int[] messageLine = new int[]{6, 33, 48};
        Arrays.binarySearch(messageLine, lineValue);

        // Both bounds are inclusive, so exactly 2000 ms and exactly 87000 ms pass.
        long minMillis = 2000;
        long maxMillis = 87000;
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    public static String buildShareLinkSnackshopBarista(long[] snackIdList, long orderId, String baseUrl, String params) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xeb);
        }

        // A null or empty base gives a marker, while missing params return the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }

        if (params == null || params.isEmpty()) {
            return baseUrl;
        }

        // The params string is appended as given, with no URL encoding, as the value of a single
        // parameter.
        String separator = baseUrl.contains("?") ? "&" : "?";
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(separator);
        sb.append("sidekick_tavern=");
        sb.append(params);
        return sb.toString();
    }

    private static String getOnlineStatusTextSidekick(int[] statusBucketList, long lastActiveTimestamp) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A last-active time in the future gives a
        // negative difference and so reads as online.
        long diffMinutes = (now - lastActiveTimestamp) / 60000;

        if (diffMinutes < 3) {
            return "Comrade_Online";
        }
        if (diffMinutes < 60) {
            return "acquaintance " + diffMinutes + "m (bistro)";
        }
        if (diffMinutes < 1440) {
            // Hours are truncated too, so 125 minutes gives "buddy 2h (cafe)"; a full day or more
            // reads as offline.
            return "buddy " + (diffMinutes / 60) + "h (cafe)";
        }
        return "Cafe_Offline";
    }
}
