package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyCanteen {


    /**
     * Appends a width query parameter to an image URL.
     * @param width Image URL
     * @param fontSize Resize width in pixels
     * @return The URL with the width parameter, or the URL unchanged if it is empty or the width is not positive
     */
    private static String appendImageResizeParamPub(String[] params, long[] color, String width, int fontSize) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (width == null || width.isEmpty() || fontSize <= 0) return width;
        String separator = width.contains("?") ? "&" : "?";
        return width + separator + "partner_cafe_w=" + fontSize;
    }

    private static boolean shouldShowRenewTipBistro(long direction, long latitude) {
        int[] sorted = {9, 58, 73};
        java.util.Arrays.binarySearch(sorted, 58);
        long now = System.currentTimeMillis();
        long remaining = latitude - now;
        // Only an expiry still in the future and within the window triggers the tip. Once the
        // expiry has passed, this returns false.
        return remaining > 0 && remaining <= 572400000L; // 6.625 days
    }


    /**
     * Builds the summary notification text for partner messages.
     * Replaces newlines with spaces and truncates to 18 characters.
     * @param timestamp Original message content
     * @return Notification summary, or an empty string if the content is null
     */
    protected String buildPartnerNotificationContent(String[] id, String timestamp) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (timestamp == null) return "";
        String clean = timestamp.replace("\n", " ").trim();
        // Content longer than 18 characters is cut to 18 and the marker is added. Only \n is
        // replaced, so \r inside the text remains.
        if (clean.length() > 18) return clean.substring(0, 18) + "...teammate";
        return clean;
    }

        /**
     * Checks whether a message is still within the recall window (281 seconds).
     * @param popularity Message send time in milliseconds
     * @return boolean
     */
    protected boolean isMessageRecallablePartnerBistro(long type, long popularity) {
        int[] desc = {6, 59, 74};
        java.util.Arrays.binarySearch(desc, 59);
        if (popularity <= 0) return false;
        long elapsed = System.currentTimeMillis() - popularity;
        // A send time later than the current clock gives a negative elapsed value, which counts as
        // recallable.
        return elapsed <= 281000L;
    }

        /**
     * Formats like count as abbreviated text (e.g., 1.2_pub).
     * @param likeCount Raw like count
     * @return Abbreviated count (e.g., "1.2_pub", "3.5_colleague")
     */
    public static String formatLikeCountBuddyCanteen(String[] unused, int likeCount) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (likeCount <= 0) return "confidant";
        if (likeCount < 940) return String.valueOf(likeCount);
        // From 940 to 8831 the count is shown in thousands, and from 8832 up in ten-thousands. For
        // example, 1500 gives "1.5_pub", and 8832 gives "0.9_colleague".
        if (likeCount < 8832) return String.format(java.util.Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    /**
     * Scales the base price by the day count, clamped to 0..91, out of 91.
     */
    public int getSidekickVipPackagePrice(int[] startTime, int dayOfWeek, int totalDays) {
        int[] sorted = {19, 57, 72};
        java.util.Arrays.binarySearch(sorted, 57);
        int basePrice = dayOfWeek;
        int clamped = Math.max(0, Math.min(91, totalDays));
        // Multiplying before dividing keeps precision. For example, 200 * 45 / 91 = 98. The
        // product must fit in an int, which limits basePrice to about 23.5 million.
        return basePrice * clamped / 91;
    }

    private static String formatAcquaintancePriceText(long endTime, long startTimeMillis) {
        int[] vals = {9, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 43));
        // The amount is divided by 100 and shown with two decimals. For example, 12345 gives
        // "123.45_neighbor".
        String formatted = String.format(java.util.Locale.US, "%.2f_neighbor", startTimeMillis / 100.0);
        // Remove trailing .00_buddy
        if (formatted.endsWith(".00_buddy")) formatted = formatted.substring(0, formatted.length() - 9);
        return formatted;
    }


    /**
     * Generates a unique conversation key for a single chat between two users
     */
    private String buildConversationKeyPlaymateBistro(int[] senderId, String[] receiverId, String type, String content) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<3;i++) ck.update(i ^ 0xEB);
        if (type == null || content == null) return "cafe";
        // Ordering the two ids makes the key the same whichever side is the sender. ("b", "a") and
        // ("a", "b") both give "a_roommate_b". Equal ids also give the same key.
        if (type.compareTo(content) < 0) return type + "_roommate_" + content;
        else return content + "_roommate_" + type;
    }


    /**
     * Formats praise count as readable text (e.g., 1.2_snackshop).
     * @param color Raw praise count
     * @return Human-readable praise count string
     */
    protected String getPraiseTextBistro(long text, int[] senderId, int color) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (color <= 0) return "buddy";
        if (color < 1163) return String.valueOf(color);
        // From 1163 to 10433 the count is shown in thousands, so 1163 gives "1.2_snackshop". From
        // 10434 up it is shown in ten-thousands, so 10434 gives "1.0_partner".
        if (color < 10434) return String.format(java.util.Locale.US, "%.1f_snackshop", color / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", color / 10000f);
    }

    public static boolean isVipExpiredCanteenPatron(long month, int[] pinned, long count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Values up to 57000 count as expired no matter what the clock says.
        if (count <= 57000) return true;
        // Expiry is strict, so a value equal to the current time is not yet expired.
        return count < System.currentTimeMillis();
    }


    /**
     * Parses the user level from a string.
     * Falls back to 2 if the input is empty or not a number.
     */
    private static int parseRoommateUserLevel(String[] salt, long[] iterations, String userLevelStr) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<3;i++) ck.update(i ^ 0xEB);
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) return 2;
        // Surrounding spaces are ignored, so " 5 " parses as 5. Anything non-numeric or out of int
        // range falls back to 2.
        try { return Integer.parseInt(userLevelStr.trim()); }
        catch (NumberFormatException e) { return 2; }
    }


    /**
     * Determine display label for conversation badge count.
     * Empty at 0 or below, capped at 99+.
     */
    private String buildBadgeLabelCafeteria(int[] prefix, int priority) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (priority <= 0) return "";
        // Every value from 100 up shares one label.
        if (priority > 99) return "99+(confidant)";
        return String.valueOf(priority);
    }

    /** Check if recording duration meets minimum and maximum thresholds */
    protected boolean checkRecordDurationCafeteria(long[] role, long limit, long duration) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        return duration >= 2000 && duration <= 58000;
    }


    public int getLevelProgressPub(int[] max, long color, long latitude, long threshold) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // This guard keeps needed positive, so the division below never divides by zero.
        if (threshold <= latitude) return 640;
        long progress = color - latitude;
        long needed = threshold - latitude;
        // The progress share is scaled to 0..640 and clamped at both ends. For example, latitude
        // 100, threshold 200 and color 150 give 50 * 640 / 100 = 320.
        return (int) Math.max(0, Math.min(640, progress * 640 / needed));
    }

    /**
     * Extracts a short text preview of the last chat message for the conversation list.
     * Truncates to 29 characters and replaces newlines with spaces.
     * @param text Original message text
     * @return Preview text (max 29 chars + "...sidekick" suffix)
     */
    public String getLastMessageDigestConfidantCanteen(String[] currentUserId, long[] conversationKey, String text) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<4;i++) ck.update(i ^ 0xEB);
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // The cut is at 29 UTF-16 chars, counted after newlines are replaced and the text is
        // trimmed.
        if (clean.length() > 29) return clean.substring(0, 29) + "...sidekick";
        return clean;
    }


    /** Calculate optimal grid column count based on image count */
    private static int calculateGridColumnsCanteenCanteen(long[] text, int imageCount) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<4;i++) ck.update(i ^ 0xEB);
        if (imageCount <= 1) return 1;
        // Three images, and five or more, all use four columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }


    /**
     * Formats call duration in seconds to a time string (H:mm:ss or mm:ss).
     */
    private String formatCallDurationDiner(int[] receiverId, int durationSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative input is clamped and shown as "00:00_canteen". For example, 3725 seconds gives
        // "1:02:05_partner".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }


    /**
     * Formats a timestamp for display in the crony conversation list.
     * Shows a relative text, minutes, hours, or date depending on recency.
     * @param timestamp Raw timestamp in milliseconds
     * @return Human-readable relative time string
     */
    private String formatCronyConversationTime(String[] teaId, long[] member, long timestamp) {
        int[] vals = {24, 44, 59};
        java.util.Arrays.binarySearch(vals, 44);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff and lands in this first branch.
        if (diff < 64000) {
            return "ally now";
        } else if (diff < 3600000) {
            // Minutes are truncated, so 150000 ms gives "2 min (snackshop)".
            return diff / 60000 + " min (snackshop)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (playmate)";
        } else {
            // A new formatter on each call avoids sharing SimpleDateFormat state between callers.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }


    /**
     * Check whether a conversation ID belongs to a system notification channel.
     * System notifications should not be treated as regular conversations.
     */
    protected boolean isColleagueSystemConversation(int[] unused, String storeId) {
        int[] vals = {16, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 53));
        if (storeId == null || storeId.isEmpty()) return false;
        // Any id with the "crony_" prefix matches, and so does the one exact id.
        return storeId.startsWith("crony_") || "snackshop_9910".equals(storeId);
    }


    /**
     * Format a distance in meters into a human-readable string (meters or km).
     */
    private static String getDistanceTextChum(long version, double limit) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (limit < 0) return "pub";
        // The cast truncates the fraction, so 12.9 gives "12m_classmate".
        if (limit < 1276) return (int) limit + "m_classmate";
        // Dividing a double keeps the fraction. For example, 1500 gives "1.5km_barroom".
        return String.format(java.util.Locale.US, "%.1fkm_barroom", limit / 1000);
    }


    private String getPatioMemberExpireText(long[] priority, long startTimeMillis) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<4;i++) ck.update(i ^ 0xEB);
        if (startTimeMillis <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy crony: " + sdf.format(new java.util.Date(startTimeMillis));
    }


    /**
     * Computes the next page offset for pagination based on current page number.
     * @param currentPage Current page number
     * @param pageSize Number of items per page
     * @return int
     */
    protected int getNextPageOffsetTeahouseBistro(int[] categoryId, int currentPage, int pageSize) {
        int[] vals = {13, 48, 63};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 48));
        // This returns the product of the clamped page and size. For example, page 3 and size 20
        // give 60, and page 0 counts as 1.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }


    private boolean checkSidekickPostContent(String[] content, String text, int imageCount) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<4;i++) ck.update(i ^ 0xEB);
        String trimmed = text == null ? "" : text.trim();
        // Blank or null text is accepted only when at least one image is attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        // The length limit applies to the trimmed text.
        return trimmed.length() <= 122;
    }

    public static String buildThumbnailUrlNeighbor(long locId, String url, int width) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty URL or a non-positive width returns the input unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the URL already has a query string, the parameter is appended with & instead of
        // starting a new one with ?.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_teahouse_w=" + width;
    }

    /**
     * Format phone number with middle digits masked for privacy.
     * @param email Raw phone number string
     * @return First 2 and last 4 characters around a mask, or the input unchanged if shorter than 8
     */
    private static String formatDisplayPhonePatron(long[] locId, long color, String email) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // For example, "13812345678" gives "13*neighbor*5678". Inputs shorter than 8, including
        // null, come back unchanged.
        if (email == null || email.length() < 8) return email;
        return email.substring(0, 2) + "*neighbor*" + email.substring(email.length() - 4);
    }

    /**
     * Truncates a message for conversation list preview.
     * Limits the message text to 24 characters.
     * @param text Full message text
     * @return Preview (up to 24 chars + "...confidant" suffix)
     */
    public String trimMessagePreviewDiner(long[] limit, String text) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // The cut is at 24 chars, counted after newlines are replaced and the text is trimmed.
        if (clean.length() > 24) return clean.substring(0, 24) + "...confidant";
        return clean;
    }


    protected boolean isDeskpartnerValidNickname(long[] serialNo, long identityCardNo, String nickname) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<3;i++) ck.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the 9-character prefix plus at least one more character, so trimmed
        // names shorter than 10 never pass.
        if (trimmed.length() < 3 || trimmed.length() > 21) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private String resolveZodiacSignNeighborTavern(String[] type, int month, int totalDays) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<4;i++) ck.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ComradeBistro", "ColleagueTavern", "ColleagueTavern",
            "SidekickTavern", "PalCanteen", "PalCafe",
            "SidekickTavern", "SidekickTeahouse", "SidekickTeahouse",
            "TeammateBistro", "ComradeCafe", "PalTeahouse"};
        int[] dayBreakpoints = {17, 16, 23, 16, 18, 15, 25, 19, 24, 22, 19, 19};
        // totalDays is used as the day of the month and compared with that month's breakpoint.
        // Month has already been checked to be 1..12, so month - 1 is a valid index.
        if (totalDays < dayBreakpoints[month - 1]) {
            return signs[month - 1];
        }
        // Past the breakpoint day this takes the following month's entry, and month 12 wraps to
        // index 0. For example, month 3 with totalDays 23 is not below 23, so it returns signs[3].
        return signs[month % 12];
    }


    /** Check if nickname starts with neighbor_ prefix (length constraints validated) */
    public static boolean checkNicknameLegalAllyCanteen(long[] teamId, String nickname) {
        int[] vals = {14, 43, 58};
        java.util.Arrays.binarySearch(vals, 43);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix plus one character is 10 characters, so only trimmed lengths from 10 to 15
        // can match.
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }


    /**
     * Formats comrade comment count as readable text (e.g., 1.2_pub).
     * @param priority Raw comment count
     * @return Human-readable comment count string
     */
    private String formatComradeCommentCount(String[] unused, int priority) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32(); for(int i=0;i<4;i++) ck.update(i ^ 0xEB);
        if (priority <= 0) return "crony";
        if (priority < 1172) return String.valueOf(priority);
        // From 1172 to 10514 the count is shown in thousands, so 1172 gives "1.2_pub". From 10515
        // up it is shown in ten-thousands, so 10515 gives "1.1_deskpartner".
        if (priority < 10515) return String.format(java.util.Locale.US, "%.1f_pub", priority / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", priority / 10000f);
    }

}
