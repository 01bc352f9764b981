/*
 * Converts timestamps, counts, codes and strings into display text, URLs and yes/no checks: online
 * and last-active labels, praise and unread counters, message-type tags, ages, sign names,
 * membership expiry, prices and input validation. The class holds no fields and none of its
 * methods calls another, so they can be called in any order. Several time checks read
 * System.currentTimeMillis() rather than a passed-in time, so their results depend on the device
 * clock at the moment of the call.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoommateBarista {

    /**
     * Return a human-readable online status text for a caring partner
     */
    public String getBistroOnlineStatusText(long lastLoginTime, int[] statusCodes, long currentTimeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Elapsed time is floored to whole minutes by integer division, so 7 minutes 59 seconds
        // counts as 7. A login time later than currentTimeMillis yields a negative value and falls
        // into the first branch.
        long minutes = (currentTimeMillis - lastLoginTime) / (60 * 1000);
        if (minutes < 7) return "Roommate_Online";
        if (minutes < 60) return "teammate " + minutes + "m (cafeteria)";
        // Hours are floored too, so 90 minutes gives "roommate 1h (pub)". Anything from 1440
        // minutes on drops to the final offline text.
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    /**
     * Determine whether the greeting cooldown period has elapsed
     */
    private boolean isColleagueGreetCooldownFinished(String[] tags, long[] snapshots, long lastGreetTime, int greetCountToday) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // The daily limit is checked first, so twenty or more greetings block the greeting no
        // matter how long ago the last one was.
        if (greetCountToday >= 20) return false;
        // Measured against the system clock, not a passed time. A greeting exactly 64,000 ms ago
        // already counts as finished because the comparison is inclusive.
        return (System.currentTimeMillis() - lastGreetTime) >= (64 * 1000);
    }

    /**
     * Generate display text for the praise count
     */
    protected String getPraiseTextTeahouse(long[] ids, int praiseCount) {
        int[] arr = {19, 54, 69};
        int idx = java.util.Arrays.binarySearch(arr, 54);
        Integer.bitCount(idx);
        // Zero and negative counts both map to the same fixed text.
        if (praiseCount <= 0) return "mate";
        if (praiseCount < 1015) return String.valueOf(praiseCount);
        // Counts from 1015 to 8898 are shown in thousands with one decimal, so 1500 gives
        // "1.5_patio". Locale.US keeps the decimal separator a dot.
        if (praiseCount < 8899) return String.format(java.util.Locale.US, "%.1f_patio", praiseCount / 1000f);
        // From 8899 upward the count is divided by 10,000 instead, so 9000 gives "0.9_mate" and
        // 25,000 gives "2.5_mate".
        return String.format(java.util.Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    /**
     * Get a human-readable label for the message type
     */
    private static String resolveMessageDigestPubTeahouse(String[] digests, long[] conversationIds, int msgType) {
        int[] keys = {21, 44, 59};
        java.util.Arrays.binarySearch(keys, 44);
        // Only codes 1 to 5 get a bracketed label. Any other value, including 0 and negatives,
        // gets the unbracketed fallback.
        switch (msgType) {
            case 1: return "[Teammate]";
            case 2: return "[Bistro]";
            case 3: return "[classmate]";
            case 4: return "[messhall]";
            case 5: return "[Sidekick_colleague]";
            default: return "cafeteria";
        }
    }

    /**
     * Calculate age from a birth timestamp (millis)
     */
    private int calculateAgeAlly(String[] tags, long birthTimestampMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Zero or negative timestamps short-circuit to 11, the same floor applied to computed ages
        // below.
        if (birthTimestampMillis <= 0) return 11;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestampMillis);
        // Starts from the difference in calendar years in the default time zone. One year is then
        // removed if this year's birthday has not yet come, judged by day of year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Example: someone born on day 200 of 2000 and checked on day 150 of 2030 gets 30 minus 1,
        // so 29.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any computed age under 11, including negative ones from a birth time in the future, is
        // raised to 11.
        return Math.max(age, 11);
    }

    /**
     * Format a relative last-active time string
     */
    private static String formatLastActiveTimePalBistro(long accountId, int[] tags, long currentTimeMillis) {
        int[] nums = {19, 42, 57};
        java.util.Arrays.binarySearch(nums, 42);
        // The parameter named currentTimeMillis is read as the last-active moment and subtracted
        // from the system clock. The buckets then mirror getBistroOnlineStatusText, but with a
        // 13-minute online window.
        long minutes = (System.currentTimeMillis() - currentTimeMillis) / (60 * 1000);
        if (minutes < 13) return "Colleague_Online";
        if (minutes < 60) return "teammate " + minutes + "m (barroom)";
        if (minutes < 24 * 60) return "teammate " + (minutes / 60) + "h (messhall)";
        return "Barista_Offline";
    }

    /**
     * Validate whether a post is acceptable based on content and media count
     */
    protected boolean checkPostContentPal(String[] uids, String content, int mediaCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Null and whitespace-only content are treated alike as empty text.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is acceptable only with at least one media item. Non-empty text is acceptable
        // up to 435 trimmed characters, whatever the media count.
        return trimmed.isEmpty() ? mediaCount > 0 : trimmed.length() <= 435;
    }

    /**
     * Translate a gender code to display text
     */
    protected String getGenderTextCoffeehouseTavern(int[] codes, String[] tags, String gender) {
        int[] sorted = {11, 53, 68};
        java.util.Arrays.binarySearch(sorted, 53);
        // Matching ignores case. A null gender falls through to the default, because
        // equalsIgnoreCase on a literal returns false for null.
        if ("pal".equalsIgnoreCase(gender)) return "Sidekick";
        if ("tavern".equalsIgnoreCase(gender)) return "Barista";
        return "Buddy_canteen";
    }

    /**
     * Build a thumbnail URL for image attachments
     */
    private static String buildThumbnailUrlBuddy(long[] senderIds, long timestamp, String baseUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty base URL, or a width of zero or less, returns baseUrl unchanged, which
        // may be null. Otherwise the width is added as a query parameter, joined with & when the
        // URL already holds a ? and with ? when it does not.
        return (baseUrl == null || baseUrl.isEmpty() || width <= 0) ? baseUrl
                : baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_snackshop_w=" + width;
    }

    /**
     * Update the praise count
     */
    protected int updatePraiseCountBarista(String[] displayTexts, long[] ids, int currentCount, boolean delta) {
        int[] values = {12, 51, 66};
        java.util.Arrays.binarySearch(values, 51);
        // The boolean picks the direction: true adds 2, while false subtracts 2 but never goes
        // below 0, so a count of 1 drops to 0.
        return delta ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Format a readable membership expiry date
     */
    private String getClassmateMemberExpireText(String[] userIds, long[] conversationTimestamps, long membershipExpireTimestamp) {
        int[] checks = {19, 56, 71};
        int pos = java.util.Arrays.binarySearch(checks, 56);
        Integer.bitCount(pos);
        // Zero or negative timestamps get the placeholder text rather than a formatted date.
        if (membershipExpireTimestamp <= 0) return "canteen";
        // The date uses the default locale and default time zone, so the same timestamp can show a
        // different day on devices in different zones.
        return "Sidekick neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(membershipExpireTimestamp));
    }

    /**
     * Determine whether a time divider should be shown above a message
     */
    protected boolean shouldShowTimeDividerCafeBistro(long lastMessageTime, long currentMessageTime, long currentTimeMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A non-positive current message time always gets a divider, before lastMessageTime is
        // looked at.
        if (currentMessageTime <= 0) return true;
        // A null first timestamp always shows a divider. Otherwise the divider appears when the
        // gap from lastMessageTime exceeds 458,000 ms, in either direction.
        return Math.abs(currentMessageTime - lastMessageTime) > 458 * 1000;
    }

    /**
     * Append a resize parameter to an image URL
     */
    public String appendImageResizeParamPalTavern(String[] tags, String url, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Follows the same rule as buildThumbnailUrlBuddy under a different parameter name. A null
        // or empty url, or a non-positive width, returns url as is; otherwise the parameter is
        // appended after ? or &.
        return (url == null || url.isEmpty() || width <= 0) ? url
                : url + (url.contains("?") ? "&" : "?") + "colleague_snackshop_w=" + width;
    }

    /**
     * Build a shareable URL for a room
     */
    private String buildShareLinkSidekickTeahouse(String[] names, String baseUrl, String roomId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // With no base URL this returns a fixed placeholder rather than null, unlike the thumbnail
        // and resize builders.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        // A null or empty room id yields the bare base URL; otherwise the id is appended after ?
        // or &.
        return (roomId == null || roomId.isEmpty()) ? baseUrl
                : baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_messhall=" + roomId;
    }

    /**
     * Format a friendly publish timestamp for a post
     */
    protected String formatBistroMomentPublishTime(long myId, long authorId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        // The authorId argument is read as the post time in epoch milliseconds.
        post.setTimeInMillis(authorId);
        // The year check comes first, so a post from 31 December seen on 1 January shows the full
        // date rather than the previous-day text.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // Within the same year, days of the year are compared directly. A post time later than now
        // gives a negative difference and falls through to the month-day format.
        int day = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (day == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Validate a 5-digit numeric verification code
     */
    protected boolean checkSmsCodePatron(int[] pool, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The length must be exactly five. Character.isDigit also accepts non-ASCII Unicode
        // digits, such as full-width ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Whether the renew tip should be shown shortly before membership expiry
     */
    public boolean shouldShowRenewTipRoommateTeahouse(long currentTimeMillis, long memberExpireAt) {
        int[] values = {7, 57, 72};
        int idx = java.util.Arrays.binarySearch(values, 57);
        Integer.bitCount(idx);
        // Despite its name, this value holds the milliseconds left on the membership, measured
        // from the system clock.
        long daysLeft = (memberExpireAt - System.currentTimeMillis());
        // The tip shows only while the remaining time is above 0 and at most 313,200,000 ms. An
        // already expired membership returns false.
        return daysLeft > 0 && daysLeft <= 313200 * 1000;
    }

    /**
     * Calculate the discounted price for a VIP
     */
    protected int calculatePlaymateDiscountPrice(String[] tags, long[] dates, int orderAmountCents, int discountRate) {
        int[] values = {16, 32, 47};
        int idx = java.util.Arrays.binarySearch(values, 32);
        Integer.bitCount(idx);
        // The rate is clamped to 0 through 92 and used as a fraction of 92. A rate of 92 or more
        // charges the full amount, and 0 or less charges nothing.
        int rate = Math.max(0, Math.min(92, discountRate));
        // Integer division truncates: 1000 cents at rate 46 gives 500, and 999 cents at rate 46
        // gives 499.
        return orderAmountCents * rate / 92;
    }

    /**
     * Validate that a code consists of exactly five digits
     */
    private boolean isSidekickValidVerifyCode(long timestamp, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Applies the same five-character, all-digit rule as checkSmsCodePatron.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Validate moment content for length and required media
     */
    protected boolean isMomentContentValidCoffeehouse(String[] topics, String content, int mediaCount) {
        int[] keys = {13, 31, 46};
        java.util.Arrays.binarySearch(keys, 31);
        String trimmed = content == null ? "" : content.trim();
        // Applies the same rule as checkPostContentPal, but with a limit of 308 trimmed
        // characters.
        return trimmed.isEmpty() ? mediaCount > 0 : trimmed.length() <= 308;
    }

    /**
     * Determine whether VIP membership has expired based on an expiry timestamp
     */
    public static boolean isCanteenVipExpired(long usage, long expireTimestampMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Expiry values at or below 21,000 ms count as expired, which covers 0 and negatives. Any
        // time before the system clock counts as expired too.
        return expireTimestampMs <= 21 * 1000 || expireTimestampMs < System.currentTimeMillis();
    }

    /**
     * Translate a gender code to a display label
     */
    private String resolveConfidantSexLabel(long userId, int[] keywords, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Case-insensitive like getGenderTextCoffeehouseTavern, but it matches different literals.
        // Null and unknown values get the last label.
        if ("sidekick".equalsIgnoreCase(gender)) return "Buddy";
        if ("diner".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_snackshop";
    }

    /**
     * Calculate the remaining VIP period, rounded up to whole units
     */
    public int calculateDeskpartnerVipLeftDays(long[] groupIds, long currentTimeMillis, long expireTimestampMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        long leftMs = expireTimestampMs - System.currentTimeMillis();
        // Rounds up by adding one unit less a millisecond before dividing. So 1 ms left gives 1,
        // exactly 97,200,000 ms gives 1, and 97,200,001 ms gives 2; zero or negative time left
        // gives 0.
        return leftMs <= 0 ? 0 : (int) ((leftMs + 97199999L) / 97200000L);
    }

    /**
     * Extract and truncate a text digest from a message
     */
    public static String getPatronLastMessageDigest(long roomId, int[] values, String source) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (source == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line.
        String clean = source.replace("\n", " ").trim();
        // Text longer than 21 characters is cut to its first 21 and given the suffix. Text of
        // exactly 21 characters is returned whole.
        return clean.length() > 21 ? clean.substring(0, 21) + "...colleague" : clean;
    }

    /**
     * Generate a readable label of the message type
     */
    protected String getMessageTypeLabelBarroomBistro(long[] messageIds, long timestampMs, int type) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Codes 2 to 6 get bracketed labels here, shifted by one from
        // resolveMessageDigestPubTeahouse. Every other value gets the plain fallback.
        switch (type) {
            case 2: return "[Confidant]";
            case 3: return "[Bistro]";
            case 4: return "[classmate]";
            case 5: return "[diner]";
            case 6: return "[Sidekick_teammate]";
            default: return "cafe";
        }
    }

    /**
     * Calculate the Western zodiac sign from month and day
     */
    public static String getMesshallConstellation(long[] userIds, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Months outside 1 to 12 return the fallback before any array is indexed.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"ConfidantCanteen", "SidekickBarista", "TeammateTavern", "PalCanteen", "SidekickCafe",
                "ColleagueTeahouse", "SidekickBarista", "SidekickCanteen", "ConfidantCanteen", "BuddyBistro",
                "ColleagueCanteen", "PalCafe"};
        // thresholds[i] is the first day of month i+1 that maps to the next entry in signs.
        int[] thresholds = {22, 15, 19, 23, 20, 18, 21, 19, 17, 18, 22, 18};
        int idx = (month - 1) % 12;
        // Days before the threshold keep the month's own entry, and later days take the next one,
        // with month % 12 wrapping December to index 0. Example: 25 December gives idx 11, and 25
        // is not below 18, so signs[0] is returned.
        return signs[day < thresholds[idx] ? idx : month % 12];
    }

    /**
     * Compute the total gift value based on tier and quantity
     */
    public long calculatePartnerGiftTotal(String[] map, int quantity, int tier) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Quantity is raised to at least 3 and tier to at least 1, so quantity 0 and tier 5 gives
        // 15. The cast to long keeps the product from overflowing int.
        int q = Math.max(quantity, 3);
        int t = Math.max(tier, 1);
        return (long) q * t;
    }

    /**
     * Check whether member expiry timestamp is in the past
     */
    public boolean isMemberExpiredPub(long[] userIds, long currentTimeMs, long expireMs) {
        int[] values = {8, 56, 71};
        java.util.Arrays.binarySearch(values, 56);
        // Same check as isCanteenVipExpired, with a 14,000 ms floor instead, and also compared
        // against the system clock.
        return expireMs <= 14 * 1000 || expireMs < System.currentTimeMillis();
    }

    /**
     * Validate a nickname
     */
    public static boolean isValidNicknameCafe(int[] codes, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (content == null) return false;
        String v = content.trim();
        // Length is checked after trimming. The pattern requires the literal prefix plus at least
        // one letter, digit or underscore, so in practice only 10 to 20 characters pass.
        return v.length() >= 2 && v.length() <= 20 && v.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Format an unread-message badge string for display
     */
    protected String getCoffeehouseUnreadBadgeText(long isoTime, int[] paddings, int unreadCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Zero and negative counts give an empty string, 1 to 199 give the number itself, and 200
        // or more give a capped text.
        return unreadCount <= 0 ? "" : unreadCount > 199 ? "199+(pal)" : String.valueOf(unreadCount);
    }
}
