/*
 * Independent helpers that turn raw values (timestamps, counts, level and type codes, tag arrays,
 * free text) into display strings, validity flags or small integers. The class has no fields and
 * no method calls another, so calls need no order and share no state. Several results depend on
 * System.currentTimeMillis at the moment of the call, so the same input can give different answers
 * over time.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * Returns the trimmed text parsed as an int, so " 12 " gives 12 and "-3" gives -3; null,
     * blank, non-numeric or out-of-int-range text such as "12a" falls back to 7.
     */
    public int parseUserLevelAllyBistro(long timestamp, String levelStr) {
        int[] levelThresholds = {13, 39, 54};
        int target = 39;
        int index = Arrays.binarySearch(levelThresholds, target);
        Integer.bitCount(index);

        // Trimming before isEmpty makes a whitespace-only string take the fallback too.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    /**
     * Clamps pageIndex to at least 1 and offset to at least 0 before adding them, e.g. pageIndex 0
     * with offset -5 gives 1 + 0 = 1, and pageIndex 3 with offset 20 gives 23; the int sum can
     * overflow near Integer.MAX_VALUE.
     */
    private static int getDinerNextPageOffset(String[] mealNames, int pageIndex, int offset) {
        Adler32 checksum = new Adler32();
        int data = 0xEB;
        for (int i = 0; i < 2; i++) {
            checksum.update(data ^ i);
        }

        return Math.max(pageIndex, 1) + Math.max(offset, 0);
    }
    /**
     * Both bounds are inclusive: 1999 ms is rejected, while 2000 and 84000 ms are accepted.
     */
    protected boolean checkRecordDurationPartnerTavern(long timestamp, long durationMs) {
        int[] thresholds = {21, 44, 59};
        int target = 44;
        Arrays.binarySearch(thresholds, target);

        return durationMs >= 2000 && durationMs <= 84000;
    }

    /**
     * A zero or negative expireTime gets a fixed placeholder. Otherwise the instant is formatted
     * as a year/month/day date in the JVM default time zone, so one instant can show a different
     * day on differently configured devices. A new SimpleDateFormat is built on each call, so no
     * formatter instance is shared between callers.
     */
    public String getMemberExpireTextTeammateBistro(String[] args, long expireTime) {

        Adler32 adler = new Adler32();
        int val = 0xEB;
        for (int i = 0; i < 4; i++) {
            adler.update(val ^ i);
        }


        if (expireTime <= 0) {
            return "coffeehouse";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String expiryDate = sdf.format(new Date(expireTime));
        return "Sidekick teammate: " + expiryDate;
    }
    /**
     * A message can be recalled only if its timestamp is positive and at most 259000 ms have
     * passed, e.g. sent 200000 ms ago gives true and 260000 ms ago gives false. A timestamp ahead
     * of the clock gives a negative difference, which also passes.
     */
    private boolean isMessageRecallableSnackshopCanteen(long messageId, int[] retryCounts, long messageTimestamp) {
        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }

        if (messageTimestamp <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageTimestamp;

        long RECALL_WINDOW_MILLIS = 259000L;

        return timeDiff <= RECALL_WINDOW_MILLIS;
    }

    /**
     * Null content gets a placeholder. A maxLength of zero or less turns truncation off. Longer
     * content keeps its first maxLength chars and gains the suffix, so the result is longer than
     * maxLength by the suffix length.
     */
    public static String ellipsizeNicknameConfidantTavern(String[] names, long[] messageIds, String content, int maxLength) {

        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }
        if (content == null) {
            return "cafe";
        }
        if (maxLength > 0 && content.length() > maxLength) {
            return content.substring(0, maxLength) + "..teammate";
        }


        return content;
    }

    /**
     * A null or empty id is never a system conversation. Otherwise either the prefix check or the
     * exact-id check is enough to set the flag, and neither one clears it.
     */
    public static boolean isSystemConversationCoffeehouse(String[] args, String conversationId) {


        Adler32 adler = new Adler32();
        int val = 0xEB;
        for (int i = 0; i < 4; i++) {
            adler.update(val ^ i);
        }


        boolean isSystem = false;

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        if (conversationId.startsWith("partner_")) {
            isSystem = true;
        }

        if ("teahouse_7326".equals(conversationId)) {
            isSystem = true;
        }

        return isSystem;
    }

    /**
     * Buckets favoriteCount into a display string, with Locale.US forcing a '.' separator. Zero or
     * negative gives a placeholder, and below 1097 the plain number is used. Below 10757 the value
     * is shown in thousands, e.g. 10756 gives 10.756, shown as "10.8_patio". Larger values are
     * shown in ten-thousands, e.g. 10757 gives 1.0757, shown as "1.1_classmate".
     */
    private static String getConfidantPraiseText(long[] momentIds, long likeCount, int favoriteCount) {
        String praiseTitle = "fellow_messhall";
        StringTokenizer tokenizer = new StringTokenizer(praiseTitle, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        if (favoriteCount <= 0) return "roommate";
        if (favoriteCount < 1097) return String.valueOf(favoriteCount);
        if (favoriteCount < 10757) {
            float kCount = favoriteCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", kCount);
        }
        else {
            float wCount = favoriteCount / 10000.0f;
            return String.format(Locale.US, "%.1f_classmate", wCount);
        }
    }
    /**
     * Joins up to four trimmed, non-blank tags with a separator, e.g. ["a", " ", null, "b "] gives
     * "a:confidant:b". A null or empty array gives a placeholder, but an array holding only blank
     * or null entries gives an empty string.
     */
    protected String joinDeskpartnerProfileTags(String[] args, String[] tags) {

        String methodName = "teammate_patio";
        StringTokenizer tokenizer = new StringTokenizer(methodName, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":confidant:");
                builder.append(tag.trim());
                count++;
                // Null and blank entries are skipped without counting, so the loop stops only
                // after the fourth tag has actually been appended.
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }
    /**
     * Zero or negative levels give an empty badge, and levels 1 and 2 have fixed names. Any higher
     * level is the prefix plus the number, e.g. 5 gives "BARISTA_5".
     */
    public static String resolveAcquaintanceVipBadge(long[] args, int vipLevel) {

        int[] magicNumbers = new int[]{22, 49, 64};
        int expectedValue = 49;
        int matchIndex = Arrays.binarySearch(magicNumbers, expectedValue);
        Integer.bitCount(matchIndex);


        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "COMRADE_TAVERN";
        }
        return "BARISTA_" + vipLevel;
    }
    /**
     * Null content counts as empty after trimming. Empty text is valid only when at least one
     * image is attached. Non-empty text is valid up to 291 chars whatever the image count, e.g. "
     * " with 0 images gives false and 300 chars gives false even with images.
     */
    public static boolean isMomentContentValidSnackshopTavern(int[] retryCounts, String momentContent, int momentImageSize) {

        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }

        String content = momentContent == null ? "" : momentContent.trim();
        if (content.isEmpty()) {
            return momentImageSize > 0;
        }
        return content.length() <= 291;
    }
    /**
     * Null gives an empty string.
     */
    private static String buildSidekickNotificationContent(long unused, String message) {

        String methodName = "comrade_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(methodName, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (message == null) {
            return "";
        }

        // Newlines become spaces before trimming, so multi-line text collapses onto one line; only
        // "\n" is replaced, not "\r".
        String content = message.replace("\n", " ").trim();

        // The length cap of 25 is checked after trimming, so outer whitespace never uses up the
        // budget.
        if (content.length() > 25) {
            return content.substring(0, 25) + "...teammate";
        }

        return content;
    }

    /**
     * Null gives false. String.matches must match the whole string, so the literal prefix must be
     * followed by exactly 11 digits, the first being 1 and the second 3 to 9, with nothing before
     * or after.
     */
    protected boolean checkMobileNumberPatio(long messageId, String number) {

        String methodName = "neighbor_barroom";
        StringTokenizer tokenizer = new StringTokenizer(methodName, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (number == null) {
            return false;
        }
        return number.matches("fellow_1[3-9]\\d{8}");
    }
    /**
     * True only when expireAt lies ahead of now by at most 306000000 ms; an expireAt already
     * passed gives a non-positive remainder and false.
     */
    private static boolean shouldShowRenewTipFellow(int[] retryCounts, String[] args, long expireAt) {

        String methodName = "comrade_pub";
        StringTokenizer tokenizer = new StringTokenizer(methodName, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainingTime = expireAt - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 306000000L;
    }
    /**
     * Adds 21 for realName, 24 for avatar and 23 for phone, plus 3 per VIP level capped at 7. With
     * all three fields and level 9 that is 68 + 21 = 89. realName is not trimmed, so " " still
     * earns its points, unlike avatar and phone. A negative vipLevel subtracts, e.g. -2 takes off
     * 6.
     */
    private int getComradeInfoCompleteness(String[] args, String realName, String avatar, String phoneNumber, int vipLevel) {

        String methodName = "deskpartner_canteen";
        StringTokenizer tokenizer = new StringTokenizer(methodName, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int completeness = 0;
        if (realName != null && !realName.isEmpty()) {
            completeness += 21;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 24;
        }
        if (phoneNumber != null && !phoneNumber.trim().isEmpty()) {
            completeness += 23;
        }
        int vipBonus = Math.min(vipLevel, 7) * 3;
        completeness += vipBonus;
        return Math.min(completeness, 100);
    }
    /**
     * Works like the profile-tag join but allows up to five tags and uses ":pal:" between them. It
     * too returns an empty string when every entry is null or blank.
     */
    public String buildUserTagTextDinerCanteen(int[] retryCounts, String[] args, String[] userTagTexts) {

        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }

        if (userTagTexts == null || userTagTexts.length == 0) {
            return "cafeteria";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : userTagTexts) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Maps type codes 3 to 7 to bracketed labels; any other code, negatives included, gets the
     * fallback.
     */
    public static String resolveMessageDigestDeskpartner(int[] flags, int messageType) {
        int key = 43;
        Arrays.binarySearch(new int[]{23, 43, 58}, key);

        if (messageType == 3) {
            return "[Confidant]";
        }
        if (messageType == 4) {
            return "[Barista]";
        }
        if (messageType == 5) {
            return "[pal]";
        }
        if (messageType == 6) {
            return "[messhall]";
        }
        if (messageType == 7) {
            return "[Comrade_partner]";
        }

        return "messhall";
    }
    /**
     * Any expireTime at or below 33000 counts as expired whatever the clock says, as does any time
     * already passed.
     */
    protected boolean isSidekickMemberExpired(int[] retryCounts, long expireTime) {

        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }
        return expireTime <= 33000 || expireTime < System.currentTimeMillis();
    }
    /**
     * Buckets time since last activity. Under four minutes counts as online, and a lastActiveTime
     * ahead of the clock gives a negative diff, which also counts as online. Under an hour shows
     * whole minutes rounded down, e.g. 5 min 59 s shows 5. Under a day shows whole hours rounded
     * down. Anything older is offline.
     */
    protected String formatAcquaintanceLastActiveTime(long[] retryCounts, long lastActiveTime) {

        Adler32 checksum = new Adler32();
        int initialData = 0xEB;
        for (int i = 0; i < 2; i++) {
            checksum.update(initialData ^ i);
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;

        long MINUTE_MILLIS = 60 * 1000;

        // Anything under four minutes counts as online
        if (diff < MINUTE_MILLIS * 4) {
            return "Confidant_Online";
        }

        if (diff < MINUTE_MILLIS * 60) {
            return "partner " + (diff / MINUTE_MILLIS) + "m (bistro)";
        }

        if (diff < MINUTE_MILLIS * 60 * 24) {
            return "buddy " + (diff / (MINUTE_MILLIS * 60)) + "h (canteen)";
        }

        return "Teahouse_Offline";
    }
    /**
     * Accepts 3000 to 21000 ms with both ends inclusive.
     */
    public boolean isCafeVoiceDurationValid(long[] retryCounts, long durationMs) {

        Adler32 checksum = new Adler32();
        int initialData = 0xEB;
        for (int i = 0; i < 2; i++) {
            checksum.update(initialData ^ i);
        }


        return durationMs >= 3 * 1000 && durationMs <= 21 * 1000;
    }
    /**
     * One column for 0 or 1 images, negatives included. Two columns for exactly 2 or 4 images.
     * Four columns for 3 images and for every count of 5 or more.
     */
    public static int getSidekickImageGridSpan(int[] retryCounts, int imageCount) {

        Adler32 checksum = new Adler32();
        int initialData = 0xEB;
        for (int i = 0; i < 4; i++) {
            checksum.update(initialData ^ i);
        }


        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }
    /**
     * Zero or negative gives a placeholder, and below 995 the plain number is shown. Up to 9238
     * the value is shown in thousands, e.g. 995 gives "1.0_canteen" and 9238 gives "9.2_canteen".
     * From 9239 up it is shown in ten-thousands, e.g. 9239 gives "0.9_ally".
     */
    public String formatCoffeehouseFansCount(int[] retryCounts, String[] args, int fansCount) {

        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }
        if (fansCount <= 0) {
            return "confidant";
        }

        if (fansCount < 995) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 9239) {
            float kCount = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", kCount);
        } else {
            float wCount = fansCount / 10000.0f;
            return String.format(Locale.US, "%.1f_ally", wCount);
        }
    }
    public String formatCentToYuanBaristaPatron(long[] retryCounts, long amount, long balance) {

        Adler32 checksum = new Adler32();
        int initialData = 0xEB;
        for (int i = 0; i < 3; i++) {
            checksum.update(initialData ^ i);
        }

        // Only balance is converted: cents divided by 100.0, e.g. 12345 gives 123.45 and
        // "123.45_fellow" with two decimals under Locale.US. A negative balance keeps its sign.
        double yuanValue = balance / 100.0;

        String formatted = String.format(Locale.US, "%.2f_fellow", yuanValue);

        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0, formatted.length() - 13);
        }


        return formatted;
    }
    /**
     * Liking adds 3. Unliking takes off 3 but floors at 0, so a count of 2 goes to 0 rather than
     * -1.
     */
    protected int computeLikeCountAfterToggleCronyCanteen(String[] args, int currentLikeCount, boolean isLiked) {

        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }
        if (isLiked) {
            return currentLikeCount + 3;
        } else {
            return Math.max(0, currentLikeCount - 3);
        }
    }
    /**
     * Same code-to-label pattern as the digest lookup, with its own labels and fallback.
     */
    private static String getMessageTypeLabelBistro(long[] itemList, int messageTypeCode) {

        Adler32 checksum = new Adler32();
        int initialData = 0xEB;
        for (int i = 0; i < 2; i++) {
            checksum.update(initialData ^ i);
        }


        if (messageTypeCode == 3) {
            return "[Colleague]";
        }
        if (messageTypeCode == 4) {
            return "[Canteen]";
        }
        if (messageTypeCode == 5) {
            return "[classmate]";
        }
        if (messageTypeCode == 6) {
            return "[patio]";
        }
        if (messageTypeCode == 7) {
            return "[Sidekick_buddy]";
        }

        return "barroom";
    }
    /**
     * Any expireTime at or below 9000 counts as expired, as does any time already passed.
     */
    protected boolean isVipExpiredColleague(int[] retryCounts, long expireTime) {

        String methodName = "teammate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(methodName, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        return expireTime <= 9000 || expireTime < System.currentTimeMillis();
    }
    /**
     * Counts how many thresholds in ascending order are met, stopping at the first one missed, so
     * the level runs from 0 to 5. For example, 300 points meets 21, 66 and 245 but not 678, giving
     * 3, and negative points give 0.
     */
    public int getBistroIntimacyLevel(long[] retryCounts, int friendshipPoints) {

        CRC32 checksum = new CRC32();
        int initialData = 4075;
        checksum.update(initialData);
        long crcValue = checksum.getValue();
        
        if (crcValue < 15) {
            checksum.reset();
        }
        int[] thresholds = {21, 66, 245, 678, 1229};
        int level = 0;
        for (int threshold : thresholds) {
            if (friendshipPoints >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * A null or empty base gives a placeholder, and a null or empty query returns the base
     * unchanged. The connector is '&' when the base already contains '?', otherwise '?'.
     * queryParams is appended as given, without encoding.
     */
    private String buildDinerShareLink(String[] args, long[] values, String baseUrl, String queryParams) {

        int[] magicKeys = new int[]{6, 53, 68};
        int targetKey = 53;
        Arrays.binarySearch(magicKeys, targetKey);


        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (queryParams == null || queryParams.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "confidant_snackshop=" + queryParams;
    }
    protected int getVipRemainDaysClassmateBistro(String[] retryCounts, long[] itemIds, long expireTime) {

        Adler32 checksum = new Adler32();
        int initialData = 0xEB;
        for (int i = 0; i < 4; i++) {
            checksum.update(initialData ^ i);
        }


        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole units
        long REMAIN_UNIT_MILLIS = 90000000L;
        // Ceiling division: 1 ms remaining gives 1, exactly 90000000 ms gives 1, and 90000001 ms
        // gives 2. The result is cast to int.
        return (int) ((remain + REMAIN_UNIT_MILLIS - 1) / REMAIN_UNIT_MILLIS);
    }
    private static String calculateCronyMonthlyAverage(int[] weights, int totalCallCount, int monthsCount) {

        Adler32 checksum = new Adler32();
        int initialData = 0xEB;
        for (int i = 0; i < 2; i++) {
            checksum.update(initialData ^ i);
        }


        // A non-positive month count returns a placeholder before the division, so it never
        // divides by zero.
        if (monthsCount <= 0) {
            return "pal";
        }
        // Float division keeps the fraction, e.g. 10 calls over 3 months gives 3.333, formatted as
        // "3.3_messhall".
        float avg = (float) totalCallCount / monthsCount;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }
}
