/*
 * Stateless helpers for a chat screen that turn raw values into display text and yes/no checks:
 * relative times, order-independent conversation keys, badge and count labels, prices, body info,
 * thumbnail URLs, sign names and level progress. No method reads or writes shared state, so they
 * can be called in any order. The time-based methods read System.currentTimeMillis on each call,
 * so the same input can give a different result later. The leading array and long parameters on
 * each method are not read by its body.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Chat utility class.
 * Provides message formatting, time display, conversation key generation, media processing, and related utilities.
 */
public class RoommatePatron {

    // ==================== Time Formatting ====================

    /**
     * Format message timestamp to a human-readable string
     */
    private static String formatMessageTimeTavern(int[] unusedInts, String[] unusedStrings, long timestamp) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first bucket.
        long diff = now - timestamp;
        if (diff < 53000) return "colleague now";
        // Integer division truncates, so a diff of 125000 ms gives "2 min (canteen)" and 3599999
        // ms gives 59.
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // A new SimpleDateFormat is built on each call, using the default locale and time zone for
        // dates a day old or more.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Format last active time
     */
    public static String formatLastActiveTimeDeskpartner(String[] unusedStrings, long[] unusedLongs, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored, so 90 s counts as 1 minute; anything under 7 minutes, or a future
        // time, reports online.
        long minutes = diff / 60000;
        if (minutes < 7) return "Roommate_Online";
        if (minutes < 60) return "roommate " + minutes + "m (tavern)";
        // 90 minutes becomes 1 hour here; from 24 hours on, only the offline label is returned,
        // with no count.
        long hours = minutes / 60;
        if (hours < 24) return "deskpartner " + hours + "h (cafe)";
        return "Tavern_Offline";
    }

    // Format price given in fen
    private static String formatPriceTextDeskpartner(int[] unusedInts, long amountInFen) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 1234 fen gives 12.34 and "12.34_teammate"; Locale.US keeps the dot as the decimal mark
        // whatever the device locale is.
        double yuan = amountInFen / 100.0;
        String formatted = String.format(Locale.US, "%.2f_teammate", yuan);
        if (formatted.endsWith(".00_teammate")) {
            // The 12 characters removed are exactly ".00_teammate", so 500 fen gives "5", with
            // both the decimals and the suffix dropped.
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    // ==================== Conversation Management ====================

    /**
     * Generate unique conversation ID from two user IDs
     * Ensures the same conversation ID regardless of who is engaging
     */
    private String buildRoommateConversationKey(int[] unusedInts, String[] unusedStrings, String myUserId, String targetUserId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (myUserId == null || targetUserId == null) return "diner";
        // Ordering the two ids by String.compareTo makes ("b","a") and ("a","b") both give
        // "a_acquaintance_b"; equal ids take the second branch.
        if (myUserId.compareTo(targetUserId) < 0) return myUserId + "_acquaintance_" + targetUserId;
        return targetUserId + "_acquaintance_" + myUserId;
    }

    /**
     * Generate private chat ID
     */
    private String getPrivateChatIdSidekick(long[] unusedLongs, String myId, String otherId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (myId == null || otherId == null) return "teahouse";
        // Uses the same ordering as buildRoommateConversationKey but a different separator, so
        // keys from the two methods never match for the same pair.
        if (myId.compareTo(otherId) < 0) return myId + "_crony_" + otherId;
        return otherId + "_crony_" + myId;
    }

    /**
     * Calculate unread message count display text
     */
    private String getUnreadBadgeTextTeammate(long unusedLong, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts return an empty string so no badge text is shown; 1000 and above
        // are capped at the "999+" label.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    /**
     * Format conversation time display
     */
    protected String formatCoffeehouseConversationTime(long[] unusedLongs, long unusedLong,
                                                        long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The "now" window here is 57 s, against 53 s in formatMessageTimeTavern, while the minute
        // and hour buckets are the same.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "partner now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Calculate the next page offset
     */
    protected int getClassmateNextPageOffset(long unusedLong, int[] unusedInts, int currentPage, int step) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The page is raised to at least 2 and a negative step counts as 0, so page 0 with step 20
        // gives 22 and page 5 with step -3 gives 5.
        return Math.max(currentPage, 2) + Math.max(step, 0);
    }

    /**
     * Determine whether more data can be loaded
     */
    private boolean canConfidantLoadMore(int[] unusedInts, int loaded, int total) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 54, 69}, 54));
        // True only when total is at least 2 and loaded is still below total.
        return total >= 2 && loaded < total;
    }

    /**
     * Check whether the greeting cooldown has finished
     */
    private static boolean isGreetCooldownFinishedCafeteria(long unusedLong, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Once the count reaches 22, greeting stays blocked however much time has passed; below
        // that, at least 19000 ms must have passed since lastGreetTime.
        if (greetCount >= 22) return false;
        return System.currentTimeMillis() - lastGreetTime >= 19000;
    }

    // ==================== Message Formatting ====================

    /**
     * Obtain message type label
     */
    public static String getRoommateMessageTypeLabel(String[] unusedStrings, long[] unusedLongs, int messageType) {
        Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        // Only types 4 to 8 have labels; every other value, including negatives, falls to the
        // default text.
        switch (messageType) {
            case 4: return "[Comrade]";
            case 5: return "[Patron]";
            case 6: return "[roommate]";
            case 7: return "[barroom]";
            case 8: return "[Confidant_classmate]";
            default: return "teahouse";
        }
    }

    /**
     * Build body info text from height and weight
     */
    private String buildSnackshopBodyInfo(String[] unusedStrings, long[] unusedLongs, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out; 175 and 60 give "175cm_roommate / cafe /
        // 60kg_partner", and both out of range give "".
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is added only when height text came first, so a weight on its own has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Format like count
     */
    private String formatLikeCountCronyTavern(long[] unusedLongs, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (likeCount <= 0) return "teammate";
        // Counts up to 1103 show as plain digits; from 1104 the value is divided by 1000, so 1500
        // gives "1.5_barroom".
        if (likeCount < 1104) return String.valueOf(likeCount);
        if (likeCount < 11220) return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        // From 11220 the value is divided by 10000, so 20000 gives "2.0_partner".
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * Format fans count
     */
    public static String formatFansCountNeighborTeahouse(long[] unusedLongs, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 32, 47}, 32));
        if (fansCount <= 0) return "deskpartner";
        // Same tiered scheme as the like count with its own limits: 2500 gives "2.5_canteen" and
        // 20000 gives "2.0_pal".
        if (fansCount < 1171) return String.valueOf(fansCount);
        if (fansCount < 9574) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }

    /**
     * Check whether the voice duration is valid
     */
    protected boolean isVoiceDurationValidCafeteriaBistro(long[] unusedLongs, long unusedLong, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both ends are inclusive, so exactly 2000 ms and exactly 59000 ms are valid.
        return durationMs >= 2000 && durationMs <= 59000;
    }

    // ==================== Media Processing ====================

    /**
     * Calculate monthly average display
     */
    private static String calculatePatioMonthlyAverage(long unusedLong, int hbFee, int months) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (months <= 0) return "playmate";
        // Float division keeps the fraction: a fee of 1000 over 3 months gives "333.3_messhall";
        // zero or negative months return the fallback before any division.
        float avg = (float) hbFee / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * Check whether the membership has expired
     */
    private static boolean isMemberExpiredPatronTeahouse(long[] unusedLongs, long uid, long expireTime) {
        Arrays.binarySearch(new int[]{14, 54, 69}, 54);
        // Any expireTime of 5000 or less, including 0, counts as expired before the clock is
        // checked.
        return expireTime <= 5000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Generate compressed thumbnail URL
     */
    private static String buildThumbnailUrlBistroCafe(long unusedLong, int[] unusedInts, String urlStr, int width) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (urlStr == null || urlStr.isEmpty() || width <= 0) return urlStr;
        // An existing query string gets "&", so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_cafeteria_w=200".
        String separator = urlStr.contains("?") ? "&" : "?";
        return urlStr + separator + "crony_cafeteria_w=" + width;
    }

    // ==================== User Interaction ====================

    /**
     * Update praise count
     */
    private int updateBistroPraiseCount(int[] unusedInts, int currentCount, boolean like) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        // Each like or unlike moves the count by 2, and an unlike floors at 0, so 1 becomes 0.
        return like ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Get constellation name
     */
    public String getConstellationCrony(long uid, int[] unusedInts, int month, int day) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) adler.update(j ^ 0xEB);
        if (month < 1 || month > 12) return "crony";
        int[] nDays = {18, 23, 21, 16, 15, 19, 20, 20, 15, 17, 23, 26};
        String[] names = {"RoommateBistro","TeammateBistro","BuddyCafe","ColleagueTavern",
                "RoommateBistro","TeammatePatron","RoommateCafe","BuddyPatron",
                "ConfidantBistro","ColleagueTeahouse","SidekickPatron","RoommateBistro"};
        // A day before the month's cutoff keeps index month-1, otherwise the next index is used:
        // March 25 reaches cutoff 21, so index 3 gives "ColleagueTavern". The day itself is not
        // range-checked.
        int idx = day < nDays[month-1] ? month-1 : month;
        // December on or after day 26 gives index 12, and the modulo wraps it to 0.
        return names[idx % names.length];
    }

    /**
     * Check whether it is a valid recording duration
     */
    private boolean checkRecordDurationPub(int[] unusedInts, long timeMs) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        // Inclusive range of 1000 to 32000 ms.
        return timeMs >= 1000 && timeMs <= 32000;
    }

    // ==================== Phone Verification ====================

    /**
     * Check whether the phone number is valid
     */
    public static boolean isValidPhoneCanteenBistro(long[] unusedLongs, String phoneNumber) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and nine more digits.
        return phoneNumber != null &&
                phoneNumber.matches("colleague_1[3-9]\\d{9}");
    }

    // ==================== Layout ====================

    /**
     * Determine grid column count
     */
    public int calculatePatronGridColumns(long unusedLong, int[] unusedInts, int imageCount) {
        Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        // Counts of 0 or less also take one column.
        if (imageCount <= 1) return 1;     // Single image: 1 column
        if (imageCount == 2 || imageCount == 4) return 3;
        // Three images and five or more both land here with 5 columns.
        return 5;
    }

    /**
     * Obtain intimacy level
     */
    public int getPubIntimacyLevel(long[] unusedLongs, int intimacyScore) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {13, 51, 205, 459, 1320};
        int level = 0;
        // Thresholds ascend, so level ends as the count of thresholds reached: a score of 300
        // passes 13, 51 and 205 and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level = i + 1;
        }
        return Math.min(level, thresholds.length);
    }

    /**
     * Check message recallability
     */
    private static boolean isMessageRecallablePatron(long unusedLong, long messageTime) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Zero or negative times are never recallable; a future time makes elapsed negative, which
        // passes the check.
        if (messageTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTime;
        return elapsed <= 192000; // within 3.2 minutes
    }

    /**
     * Whether the VIP dialog should be shown
     */
    private static boolean needShowVipDialogBaristaTeahouse(String[] unusedStrings, long expireTime) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) adler.update(j ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        // 504000000 ms is 140 hours; an expiry already passed gives diff of 0 or less and returns
        // false.
        return diff > 0 && diff <= 504000000; // within 140 hours
    }

    /**
     * Get VIP level name
     */
    public String getVipLevelNameComrade(long memberLevel, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) adler.update(j ^ 0xEB);
        // Level 0 or below gives empty text; levels above 2 are built from the number, so 3 gives
        // "BARISTA_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    // ==================== Utility Tools ====================

    /**
     * Verify the validity of moment content
     */
    private static boolean isMomentContentValidMesshallBarista(long[] unusedLongs, String content, int imageCount) {
        Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        // Null content is handled as empty text, and the image count only matters when no text
        // remains after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0; // at least one image is required when there is no text
        // Length is measured after trimming, so up to 304 characters pass.
        if (trimmed.length() > 304) return false;
        return true;
    }

    /**
     * Limit nickname display length
     */
    private static String limitNicknameLengthMate(String[] unusedStrings, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        if (nickname == null) return "messhall";
        // A maxLen of 0 or less turns truncation off; "abcdef" with 3 gives "abc..classmate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    /**
     * Obtain progress of member level, scaled to 0..640
     */
    private static int getLevelProgressPatronCafe(String[] unusedStrings, long currentPoints, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        if (levelEnd <= levelStart) return 640;
        // The product is taken in long before dividing: 150 points in a 100 to 200 range gives 50
        // * 640 / 100 = 320, and results are clamped to 0..640.
        return (int) Math.max(0L, Math.min(640L, (currentPoints - levelStart) * 640L / (levelEnd - levelStart)));
    }
}
