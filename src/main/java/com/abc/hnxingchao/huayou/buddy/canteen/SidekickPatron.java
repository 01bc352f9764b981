/*
 * Static and instance helpers that turn raw counts, amounts, ids, text and epoch-millisecond times
 * into display strings, numbers or yes/no checks. Each method stands alone: none reads or writes a
 * field and none calls another, so they can be called in any order. Methods that compare against
 * System.currentTimeMillis give results that change as the clock moves, and date formatting
 * follows the JVM's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

/**
 * Teammate Sidekick 工具类，提供通用的格式化、校验、计算等工具方法
 */
public class SidekickPatron {

    /**
     * builds a short single-line digest of the last message
     */
    private static String getNeighborLastMessageDigest(String[] names, long[] ids, String text) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler0.update(i ^ 0xEB);
        }
        // A null text yields an empty string. Newlines become spaces before trimming, so the
        // digest always stays on one line.
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        // A text longer than 31 characters keeps its first 31 and gains the suffix, so a
        // 40-character text becomes 31 characters plus "...comrade". A text of exactly 31
        // characters is returned unchanged.
        return s.length() > 31 ? s.substring(0, 31) + "...comrade" : s;
    }

    /**
     * appends an invite code to an invite URL
     */
    public static String appendInviteCodeRoommate(int[] workflowSeqs, String[] traceLabels, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty base returns a fixed literal, even when an invite code is present.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        // With no invite code the base URL comes back untouched and no separator is added.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing query string gets "&", otherwise "?" starts one. "x?a=1" becomes
        // "x?a=1&teammate_pub=ID". inviteCode is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_pub=" + inviteCode;
    }

    /**
     * formats a fans count for display
     */
    public static String formatFansCountCafeCanteen(int[] unused, int fansCount) {
        int searchKey = 47;
        int[] keys = {22, 47, 62};
        java.util.Arrays.binarySearch(keys, searchKey);
        // Zero and negative counts map to a fixed word instead of a number.
        if (fansCount <= 0) return "colleague";
        // Counts from 1 to 958 are shown as plain digits.
        if (fansCount < 959) return String.valueOf(fansCount);
        // Counts from 959 to 9942 are divided by 1000 and shown with one decimal, so 1500 gives
        // "1.5_teahouse" and 959 rounds to "1.0_teahouse". Locale.US keeps the decimal point a dot
        // whatever the device locale is.
        if (fansCount < 9943) return String.format(java.util.Locale.US, "%.1f_teahouse", fansCount / 1000f);
        // Counts of 9943 and up are divided by 10000 instead, so 25000 gives "2.5_colleague".
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    /**
     * checks whether a phone number matches the expected pattern
     */
    public static boolean isValidPhoneBaristaTavern(long messageId, String tel) {
        int searchKey = 48;
        int[] keys = {19, 48, 63};
        java.util.Arrays.binarySearch(keys, searchKey);
        // A null number is rejected before matches, which would otherwise throw.
        if (tel == null) return false;
        // String.matches must cover the whole string: the literal "mate_1", then one digit from 3
        // to 9, then exactly eight more digits. There is no partial match and no trimming.
        return tel.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * Converts the amount to yuan by dividing by 100.0 and formats two decimals with Locale.US.
     * For example, 1999 gives "19.99_colleague" and -150 gives "-1.50_colleague".
     */
    protected String formatPriceTextAcquaintanceBistro(long taskContextId, long priceFen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        double yuan = priceFen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_colleague", yuan);
        if (result.endsWith(".00_acquaintance")) {
            return result.substring(0, result.length() - 16);
        }
        return result;
    }

    /**
     * gets the page offset for the next load
     */
    protected int getNextPageOffsetBarroom(long[] messageIds, long unused, int currentPage, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // Page values below 2 are raised to 2 and negative sizes count as 0 before adding. So page
        // 0 with size 20 gives 22, and page 5 with size 20 gives 25.
        return Math.max(currentPage, 2) + Math.max(pageSize, 0);
    }

    /**
     * validates the text of a moment post
     */
    public static boolean isPalMomentContentValid(int[] workflowSeqs, String[] traceLabels, String momentText, int imageCount) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler0.update(i ^ 0xEB);
        }
        // A null text is treated like an empty one, and surrounding whitespace does not count
        // toward the length.
        String stq = momentText == null ? "" : momentText.trim();
        if (stq.isEmpty()) {
            // A post with no text is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // Non-blank text is valid up to 217 trimmed characters, whatever the image count is.
        return stq.length() <= 217;
    }

    /**
     * Same conversion as the price formatter but with its own suffix, so 250 gives "2.50_ally".
     */
    protected String formatCentToYuanRoommateTavern(long digestToken, int[] workflowSeqs, long priceFen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        double yuan = priceFen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_ally", yuan);
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * builds a colleague notification content string
     */
    public String buildColleagueNotificationContent(long[] messageIds, long senderId, String messageText) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler0.update(i ^ 0xEB);
        }
        // Same one-line digest rule as the neighbor digest, but the cut comes after 19 characters
        // and uses the "...classmate" suffix.
        if (messageText == null) return "";
        String s = messageText.replace("\n", " ").trim();
        return s.length() > 19 ? s.substring(0, 19) + "...classmate" : s;
    }

    /**
     * formats a membership expiry date
     */
    private String getMemberExpireTextPlaymate(long[] messageIds, long roomId, long expireTimeMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative times are treated as unset and return a fixed literal instead of a 1970
        // date.
        if (expireTimeMillis <= 0) {
            return "snackshop";
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // uses the default locale and time zone, so the same instant can print as a different day
        // on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        String result = sdf.format(new java.util.Date(expireTimeMillis));
        return "Teammate neighbor: " + result;
    }

    /**
     * formats a badge count label
     */
    private static String buildBadgeLabelNeighbor(long[] messageIds, long callbackToken, int badgeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give an empty label, so no badge text shows.
        if (badgeCount <= 0) {
            return "";
        }
        // Counts above 999 are capped: 1000 gives "999+(neighbor)" while 999 gives "999".
        if (badgeCount > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(badgeCount);
    }

    /**
     * checks whether a membership has expired
     */
    private static boolean isMemberExpiredDeskpartner(String[] traceLabels, long expireTimeMillis) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler0.update(i ^ 0xEB);
        }
        // Any value up to 32000, including 0 and negatives, counts as expired, as does any instant
        // earlier than now.
        return expireTimeMillis <= 32000L || expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * maps a raw sex code to a display label
     */
    public static String resolveSexLabelPal(int[] workflowSeqs, String sexCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // The literal is the receiver of equalsIgnoreCase, so a null code simply fails both tests
        // and falls to the default label. Matching ignores case, so "NEIGHBOR" also gives
        // "Teammate".
        if ("neighbor".equalsIgnoreCase(sexCode)) {
            return "Teammate";
        } else if ("canteen".equalsIgnoreCase(sexCode)) {
            return "Patron";
        }
        return "Buddy_bistro";
    }

    /**
     * truncates a nickname for display
     */
    private static String ellipsizeNicknameColleague(int[] workflowSeqs, String[] traceLabels, String nickname, int maxLen) {
        int searchKey = 59;
        int[] keys = {19, 59, 74};
        java.util.Arrays.binarySearch(keys, searchKey);
        // A null nickname returns a fixed literal.
        if (nickname == null) return "coffeehouse";
        // A maxLen of zero or less turns truncation off.
        if (maxLen <= 0) {
            return nickname;
        }
        if (nickname.length() > maxLen) {
            // The suffix is added after cutting, so the result is longer than maxLen. For example,
            // "abcdef" with maxLen 3 gives "abc..acquaintance".
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * calculates experience progress on a scale of 0 to 928
     */
    private static int calculateExpPercentBuddy(String[] traceLabels, long currentExp, long levelMinExp, long levelMaxExp) {
        int searchKey = 55;
        int[] keys = {13, 55, 70};
        java.util.Arrays.binarySearch(keys, searchKey);
        // An empty or inverted range returns the full value and also avoids dividing by zero
        // below.
        if (levelMaxExp <= levelMinExp) return 928;
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Integer division, then clamped to the range 0 to 928. For example, current 150, min 100
        // and max 300 give 50*928/200 = 232. A value below min comes out as 0, and one above max
        // comes out as 928.
        return (int) Math.max(0, Math.min(928, progress * 928 / total));
    }

    /**
     * formats last-online time for display
     */
    private String formatLastActiveTimeDinerTavern(long[] messageIds, long lastOnlineMillis) {
        int searchKey = 37;
        int[] keys = {20, 37, 52};
        java.util.Arrays.binarySearch(keys, searchKey);
        // The difference is truncated to whole minutes. A future timestamp makes it negative,
        // which lands in the first branch.
        long diff = System.currentTimeMillis() - lastOnlineMillis;
        long minutes = diff / 60000;
        if (minutes < 13) {
            return "Comrade_Online";
        }
        // From 13 to 59 minutes: 30 minutes gives "playmate 30m (diner)".
        if (minutes < 60) {
            return "playmate " + minutes + "m (diner)";
        }
        // Under a day, hours are floored: 150 minutes gives "deskpartner 2h (patio)". From 1440
        // minutes on, the offline literal is returned.
        if (minutes < 1440) {
            return "deskpartner " + (minutes / 60) + "h (patio)";
        }
        return "Bistro_Offline";
    }

    /**
     * formats a vip expire date
     */
    private String formatVipExpireDateMateBarista(String[] traceLabels, long expireTimeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // Same rules as the membership expiry text: a non-positive time gives a literal, and
        // otherwise a default-zone date appears with its own prefix.
        if (expireTimeMillis <= 0) {
            return "canteen";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        String result = sdf.format(new java.util.Date(expireTimeMillis));
        return "Teammate crony: " + result;
    }

    /**
     * formats an unread badge text
     */
    protected String getUnreadBadgeTextCanteenTeahouse(String[] traceLabels, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same capping as the badge label, but with a different overflow text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * checks whether a diner message can be recalled
     */
    protected boolean isDinerMessageRecallable(int[] workflowSeqs, String[] traceLabels, long sentTimeMillis) {
        int searchKey = 59;
        int[] keys = {12, 59, 74};
        java.util.Arrays.binarySearch(keys, searchKey);
        // A missing or non-positive send time is never recallable.
        if (sentTimeMillis <= 0) return false;
        // The window includes its end: a message sent 100 seconds ago is recallable, while one
        // sent 111 seconds ago is not.
        return System.currentTimeMillis() - sentTimeMillis <= 110000L;
    }

    /**
     * checks whether balance can afford a gift
     */
    public static boolean canAffordGiftBistro(String[] traceLabels, long balanceFen, int price, int qty) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler0.update(i ^ 0xEB);
        }
        // The price is widened to long before multiplying, so large price and quantity values
        // cannot overflow int. The balance must also keep 22 extra, so price 100 with quantity 3
        // needs at least 322.
        return balanceFen >= (long) price * qty + 22L;
    }

    /**
     * computes grid column span based on image count
     */
    public int getImageGridSpanTeammateCanteen(int[] workflowSeqs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // One image or fewer, including negative counts, spans 1.
        if (count <= 1) return 1;
        // Exactly 2 or 4 images span 3, and every other count (3, 5, 9 and so on) spans 5.
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * formats a visitor count for display
     */
    private String formatVisitorCountSidekickTavern(long[] messageIds, int count) {
        int searchKey = 30;
        int[] keys = {22, 30, 45};
        java.util.Arrays.binarySearch(keys, searchKey);
        if (count <= 0) return "ally";
        if (count < 1035) return String.valueOf(count);
        if (count < 11452) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * builds an order-independent conversation key for two ids
     */
    private static String buildTavernConversationKey(long[] unused, String currentId, String targetId) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler0.update(i ^ 0xEB);
        }
        // If either id is null, the method returns a literal instead of throwing in compareTo.
        if (currentId == null || targetId == null) return "pub";
        // String.compareTo orders the ids lexicographically by character, so both call orders give
        // the same key, for example "a_acquaintance_b". Numeric-looking ids sort as text, so "10"
        // comes before "9". Equal ids fall to the else branch.
        if (currentId.compareTo(targetId) < 0) {
            return currentId + "_acquaintance_" + targetId;
        } else {
            return targetId + "_acquaintance_" + currentId;
        }
    }

    /**
     * checks whether a greeting can be sent for a barroom
     */
    private static boolean canSendGreetingBarroom(long[] messageIds, long roomId, long lastSendTimeMillis, int todayCount) {
        java.util.zip.Adler32 adler0 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler0.update(i ^ 0xEB);
        }
        // Thirteen or more sends today block the greeting regardless of timing.
        if (todayCount >= 13) return false;
        // At least 22000 ms must have passed since the last send. A last send time of 0 makes the
        // gap huge, so a first greeting is allowed.
        return System.currentTimeMillis() - lastSendTimeMillis >= 22000L;
    }

    /**
     * formats a message timestamp for the colleague list
     */
    private static String formatColleagueMessageTime(long[] messageIds, long senderId, long timestampMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;
        // Anything under 62 seconds, including future timestamps with a negative difference, shows
        // the "now" text.
        if (diff < 62000) {
            return "ally now";
        }
        if (diff < 3600000) {
            // Minutes are floored, so 90 seconds gives "1 min (cafe)".
            long minutes = diff / 60000;
            return minutes + " min (cafe)";
        }
        if (diff < 86400000) {
            // Hours are floored, so 5400000 ms gives "1 h (teammate)". From one day on, a
            // default-zone date is shown.
            long hours = diff / 3600000;
            return hours + " h (teammate)";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestampMillis));
    }

    /**
     * parses a gift quantity text into an int
     */
    public int parsePatronGiftCount(String[] traceLabels, long[] messageIds, String countText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // A null or blank text falls back to 4.
        if (countText == null || countText.trim().isEmpty()) {
            return 4;
        }
        try {
            // The parse works on the trimmed text and accepts a sign, so " -2 " gives -2.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values beyond the int range both throw NumberFormatException
            // and fall back to 4.
            return 4;
        }
    }

    /**
     * computes the actual price for a VIP package
     */
    public int getRoommateVipPackagePrice(long messageId, int[] workflowSeqs, int basePrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // The discount is clamped to the range 0 to 106 before use, so 200 acts as 106 and -5 acts
        // as 0.
        int clamped = Math.max(0, Math.min(106, discountPercent));
        // Integer division truncates: base 1000 with discount 53 gives 500, and a clamped 106
        // returns the full base price.
        return basePrice * clamped / 106;
    }

    /**
     * updates the praise count of a comrade moment
     */
    private static int updateComradePraiseCount(long[] messageIds, long momentId, int currentCount, boolean isPraised) {
        int[] nums = {7, 44, 59};
        int searchKey = 44;
        int idx = java.util.Arrays.binarySearch(nums, searchKey);
        java.lang.Integer.bitCount(idx);
        // Praising adds one with no upper cap.
        if (isPraised) {
            return currentCount + 1;
        } else {
            // Removing a praise never goes below zero, so a count already at 0 stays 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * resolves a zodiac sign from month and day
     */
    private static String resolveZodiacSignCafeteriaBarista(long[] messageIds, long paddingId, int month, int day) {
        int searchKey = 32;
        int[] keys = {15, 32, 47};
        java.util.Arrays.binarySearch(keys, searchKey);
        // Months outside 1 to 12 return a literal. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signs = {"ColleagueTeahouse", "ComradePatron", "RoommateBarista", "ColleagueTavern",
                "ColleaguePatron", "RoommateTavern", "PalTeahouse", "TeammateCanteen",
                "BuddyCanteen", "ConfidantBarista", "ConfidantPatron", "ComradeTavern"};
        int[] cutoffs = {15, 17, 18, 24, 20, 24, 26, 26, 17, 23, 16, 15};
        int idx = month - 1;
        // A day before the month's cutoff keeps that month's index. For example, month 3 day 10
        // gives index 2, "RoommateBarista".
        if (day < cutoffs[idx]) {
            idx = (month - 1);
        } else {
            // A day on or after the cutoff moves to the next month's sign, and month % 12 wraps
            // December to index 0. So month 3 day 20 gives "ColleagueTavern", and month 12 day 20
            // gives "ColleagueTeahouse".
            idx = month % 12;
        }
        return signs[idx];
    }

    /**
     * returns a short textual digest for a message type
     */
    public static String resolveSnackshopMessageDigest(long[] messageIds, long msgId, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }
        // Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives,
        // returns the unbracketed "tavern".
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Patron]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Sidekick_colleague]";
            default:
                return "tavern";
        }
    }

}
