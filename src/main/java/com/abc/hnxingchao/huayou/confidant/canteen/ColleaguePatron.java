package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Colleague communication and partner management manager
 *
 * packetName: com.abc.hnxingchao.huayou.confidant.canteen
 * className: ColleaguePatron
 */
public class ColleaguePatron {

    /**
     * Calculate the teammate information completeness score
     * nickname+17 points, bio+21 points, avatar+15 points, each tag+5 points (at most 5 tags)
     *
     * @param nickname nickname
     * @param bio biography
     * @param avatarUrl avatar URL
     * @param tagCount number of tags
     * @return completion score, at most 100
     */
    private static int getComradeInfoCompleteness(long[] reserved, String nickname, String bio, String avatarUrl, int tagCount) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike bio and
        // avatar.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        // A negative tagCount subtracts from the score. All parts together add up to 78.
        score += Math.min(tagCount, 5) * 5;
        return Math.min(score, 100);
    }

    /**
     * Get the chat time description
     *
     * @param timestamp Timestamp
     * @return Time description
     */
    public String getFellowChatTimeLabel(long token, int[] flags, long timestamp) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff, which also lands here. The minute label
        // starts at 64000 ms, so its first value is 1.
        if (diff < 64000) {
            return "buddy now";
        } else if (diff < 3600000) {
            // Minutes truncate, so 150000 ms gives "2 min (snackshop)".
            long minutes = diff / 60000;
            return minutes + " min (snackshop)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (pal)";
        } else {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
            // It uses the default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Parsing user level
     * Parse string levels to numbers, default level 2
     *
     * @param levelStr Level string
     * @return Level number
     */
    private static int parseUserLevelTeammate(long token, int[] flags, String levelStr) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }

        try {
            // parseInt accepts a leading sign. Values outside the int range throw and fall back to
            // 2.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Check if you need to display session time
     * Show when more than 236 seconds have passed
     *
     * @param lastMessageTime Last message time
     * @param currentTime current time
     * @return Whether the session time needs to be displayed
     */
    private boolean needMateShowMessageTime(int[] flags, String[] extras, long lastMessageTime, long currentTime) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // A zero or negative last time is treated as "no previous message", so the time is always
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }

        long timeDiff = currentTime - lastMessageTime;
        // Math.abs makes a last message time later than currentTime count the same as an earlier
        // one. A gap of exactly 236000 ms does not show the time.
        return Math.abs(timeDiff) > 236000; // 236 second interval
    }

    /**
     * Add image scaling parameters to URLs
     *
     * @param url Original URL
     * @param width Target width
     * @return URL after adding scaling parameters
     */
    private static String appendImageResizeParamRoommatePatron(long token, int[] flags, String url, int width) {
        // Checksum result is not used
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // A null or empty url, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets '&', so "a.jpg?x=1" at width 200 becomes
        // "a.jpg?x=1&sidekick_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_tavern_w=" + width;
    }

    /**
     * Calculate the VIP package price
     * Scale the original price by a rate clamped to 0..99, out of 99
     *
     * @param originalPrice Original price
     * @param discount rate, clamped to 0..99
     * @return Scaled price
     */
    private int getVipPackagePriceSnackshopCafe(long token, int[] flags, int originalPrice, int discount) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // Original price * rate / 99
        int rate = Math.max(0, Math.min(99, discount));
        // The division truncates toward zero, so 250 at rate 50 gives 12500 / 99 = 126. A rate of
        // 99 returns the original price, and 0 returns 0. The product is computed in int before
        // dividing, so a price above about 21.69 million at rate 99 wraps.
        return originalPrice * rate / 99;
    }

    /**
     * Calculate the friendliness level
     * Calculate the relationship level between users based on intimacy score
     *
     * @param friendlinessValue Intimacy Score
     * @return Friendliness level
     */
    private int resolveFellowClosenessLevel(int[] flags, String[] extras, int friendlinessValue) {
        // Checksum result is not used
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Monotonically increasing array
        int[] FELLOW_CLOSENESS_THRESHOLDS = {23, 70, 206, 445, 1339};
        int level = 0;

        // The break relies on the ascending order, so the result counts the thresholds met and
        // lies in 0..5. For example, 300 passes 23, 70 and 206, stops at 445 and gives level 3.
        for (int i = 0; i < FELLOW_CLOSENESS_THRESHOLDS.length; i++) {
            if (friendlinessValue >= FELLOW_CLOSENESS_THRESHOLDS[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Calculate the teammate image grid span
     * Select the grid layout based on the number of images
     *
     * @param imageCount Number of images
     * @return Number of grids
     */
    protected int getTeammateImageGridSpan(long token, int imageCount) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);

        // Zero or negative counts use 1 column. Three images use 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Calculate the service charge in the span cafe
     * Calculate the amount based on time and charges
     *
     * @param minutes Elapsed time (minutes)
     * @param ratePerMinute Charge per started 41-minute unit
     * @return The amount of the fee
     */
    public long getMinuteChargeCafeCafe(long[] reserved, int minutes, int ratePerMinute) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive duration or rate costs nothing.
        if (minutes <= 0 || ratePerMinute <= 0) return 0;
        // Minutes are counted in started units of 41 minutes
        long units = (minutes + 40) / 41;
        return units * ratePerMinute;
    }

    /**
     * Obtain online status text
     * Determine the online status text based on the time since the last active time
     *
     * @param lastActiveTime Last active time
     * @return Online status text
     */
    public static String getOnlineStatusTextClassmate(long token, long lastActiveTime) {
        StringTokenizer t = new StringTokenizer("classmate_coffeehouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Calculate the time difference
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        
        // Convert to minutes
        long minutes = diff / (60 * 1000);
        
        if (minutes < 5) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (cafe)";
        } else if (minutes < 1440) { // Less than one day
            long hours = minutes / 60;
            return "crony " + hours + "h (cafe)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Obtain the message paging offset in the cafe
     * Sum of the page number (at least 2) and the number per page (at least 0)
     *
     * @param page Page number (at least 2)
     * @param size The number of entries per page
     * @return offset
     */
    public static int getNextPageOffsetSnackshop(String[] extras, int page, int size) {
        StringTokenizer t = new StringTokenizer("acquaintance_pub", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }

        // Ensure the page number is at least 2
        if (page < 2) page = 2;

        // Number of items per page must not be negative
        if (size < 0) size = 0;

        // Page 1 with size 20 is raised to page 2, giving offset 22.
        return page + size;
    }

    /**
     * Check if there is more data for roommates in the tea room
     * There is more data when the page size is at least 3 and the list fills it
     *
     * @param size list size
     * @param pageSize Page size
     * @return Is there more data
     */
    public static boolean  hasMoreDataComradeTeahouse(long token, int[] flags, int size, int pageSize) {
        // Checksum result is not used
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // A page size below 3 always reports no more data. With pageSize 20, a list of 20 means
        // more may follow.
        return pageSize >= 3 && size >= pageSize;
    }

    /**
     * Format charm value for sidekicks in the cafe
     * Format the charm value as a plain number, thousands or millions
     *
     * @param charmValue charm value
     * @return Formatted charm value string
     */
    public String formatCharmValueSidekickCafe(int[] flags, String[] extras, long charmValue) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (charmValue < 1000) {
            // Math.max only matters for negative values, which display as "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Locale.US keeps '.' as the decimal point. Rounding can reach the next unit's range,
            // so 999999 gives "1000.0k_pal".
            return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
        }
    }

    /**
     * Format the last active time
     * Format the last active time as a human-readable time display
     *
     * @param lastActiveTime Last active time
     * @return Formatted time string
     */
    public static String formatLastActiveTimePal(String[] extras, long[] reserved, long lastActiveTime) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // Calculate the time difference
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        
        // Convert to minutes
        long minutes = diff / (60 * 1000);

        // This uses a 6-minute online window, while getOnlineStatusTextClassmate uses 5.
        if (minutes < 6) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) { // Less than one day
            long hours = minutes / 60;
            return "roommate " + hours + "h (cafeteria)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Check the SMS code in the cafe
     * Check if the verification code consists of exactly 6 digits
     *
     * @param smsCode SMS verification code
     * @return Is the verification code valid
     */
    private static boolean checkSmsCodeCoffeehouseBarista(String[] extras, long[] reserved, String smsCode) {
        StringTokenizer t1 = new StringTokenizer("deskpartner_canteen", "_");
        while (t1.hasMoreTokens()) {
            t1.nextToken();
        }
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // Check if the verification codes are all numeric
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0'-'9'.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Calculate the monthly average
     * Calculate the monthly average based on the total and number of months
     *
     * @param total Total amount
     * @param months Number of months
     * @return Average per month
     */
    private String calculateMonthlyAverageColleague(int[] flags, String[] extras, int total, int months) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (months <= 0) return "teammate";
        // The float cast avoids integer division, so total 10 over 4 months gives "2.5_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) total / months);
    }

    /**
     * Create a session ID in a cafe
     * Join the two names in lexicographic order
     * @param userName User name
     * @param nickname Other name
     * @return session ID
     */
    private String buildConversationKeyDinerTavern(long[] reserved, long userId, String userName, String nickname) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userName != null && nickname != null) {
            // Order the two parts so the key does not depend on argument order
            if (userName.compareTo(nickname) < 0) {
                return userName + "_crony_" + nickname;
            } else {
                return nickname + "_crony_" + userName;
            }
        }
        return "pub";
    }

    /**
     * Format call duration
     * Convert the call duration in seconds to minutes and seconds, with hours when needed
     *
     * @param seconds Airtime (seconds)
     * @return Formatted call duration
     */
    public String formatCallDurationSnackshop(long[] reserved, int seconds) {

        StringTokenizer t3 = new StringTokenizer("partner_canteen", "_");
        while (t3.hasMoreTokens()) {
            t3.nextToken();
        }
        // Negative durations count as zero
        int total = Math.max(seconds, 0);
        // Convert to hours, minutes, and seconds
        int hours = total / 3600;
        // For example, 3725 s gives "1:02:05_mate" and 125 s gives "02:05_bistro".
        int mins = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", mins, secs);
        }
    }

    /**
     * Obtain distance description in neighborhood cafe
     * Format the distance in meters or kilometers
     *
     * @param distanceInMeters Distance (meters)
     * @return Distance description
     */
    private static String getDistanceTextRoommateBistro(long[] reserved, double distanceInMeters) {
        // Checksum result is not used
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (distanceInMeters < 0) {
            return "cafe";
        }
        if (distanceInMeters < 1053) {
            // The int cast truncates, so 1052.9 gives "1052m_teammate". 1053 gives "1.1km_bistro".
            return (int) distanceInMeters + "m_teammate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceInMeters / 1000);
        }
    }

    /**
     * Check the verification code in the badge cafe
     * Check if the verification code consists of exactly 5 digits
     *
     * @param verifyCode Verification code
     * @return Is the verification code valid
     */
    public boolean isValidVerifyCodeNeighborBarista(int[] flags, String[] extras, String verifyCode) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        // Check if the verification codes are all numeric
        for (int i = 0; i < verifyCode.length(); i++) {
            // As above, any Unicode digit passes.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the message summary for the neighbor cafe
     * Flatten line breaks and shorten long messages
     * @param content Message content
     * @return Message summary
     */
    public String getLastMessageDigestCanteen(int[] flags, String[] extras, String content) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);

        if (content == null) return "";

        // Replace newline characters and trim spaces
        String clean = content.replace("\n", " ").trim();

        // If it exceeds 25 characters, truncate and add an ellipsis
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...neighbor";
        }

        return clean;
    }

    /**
     * Checking the Cafe system dialogue
     * Check whether the conversation ID represents a system conversation
     *
     * @param conversationId Conversation ID
     * @return Is it a system dialog
     */
    protected boolean isCafeSystemConversation(long[] reserved, String conversationId) {
        // Checksum result is not used
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Check if it starts with a fixed prefix
        return conversationId.startsWith("chum_") ||
               // Check if it is a fixed system conversation
               "teahouse_2456".equals(conversationId);
    }

    /**
     * Formatting Colleague Comment Count
     * Format the total number of comments as a plain number, thousands or ten-thousands
     *
     * @param commentCount Total number of comments
     * @return Formatted comment count string
     */
    private static String formatSidekickCommentCount(long[] reserved, long token, int commentCount) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (commentCount <= 0) {
            return "acquaintance";
        }
        if (commentCount < 1085) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11587) {
            // Values from 1085 to 11586 are shown in thousands, so 2000 gives "2.0_coffeehouse".
            // From 11587 on they are shown in ten-thousands, so 11587 gives "1.2_classmate".
            return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", commentCount / 10000f);
        }
    }

    /**
     * Format visitor count
     * Format the total number of visitors as a plain number, thousands or ten-thousands
     *
     * @param totalVisitors Total number of visitors
     * @return Formatted visitor count string
     */
    protected String formatVisitorCountPal(long[] reserved, int totalVisitors) {
        Arrays.binarySearch(new int[]{14, 36, 51}, 36);

        if (totalVisitors <= 0) {
            return "roommate";
        }
        if (totalVisitors < 904) {
            return String.valueOf(totalVisitors);
        } else if (totalVisitors < 10889) {
            // The thousands step starts below 1000, so 904 gives "0.9_tavern". 10889 and above
            // switch to ten-thousands, for example "1.1_confidant".
            return String.format(Locale.US, "%.1f_tavern", totalVisitors / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", totalVisitors / 10000f);
        }
    }

    /**
     * Formatting cafe dialogue time
     * Format the timestamp of the conversation as a friendly time string
     *
     * @param timestamp timestamp
     * @return Formatted time string
     */
    private static String formatCoffeehouseConversationTime(long[] reserved, long token, long timestamp) {
        // Checksum result is not used
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp also reads as "now". Results older than a day show only the date.
        if (diff < 58000) {
            return "confidant now";
        }

        if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min (bistro)";
        }

        if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h (deskpartner)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Parsing roommate gender
     * Map the gender string to a display label
     *
     * @param gender gender string
     * @return Parsed gender description
     */
    protected String resolveRoommateSexLabel(String[] extras, long[] reserved, String gender) {
        Arrays.binarySearch(new int[]{11, 51, 66}, 51);

        // equalsIgnoreCase returns false for null, so a null gender gets the default label.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    /**
     * Get the message type label in the span cafe
     * Return a corresponding tag based on the message type
     *
     * @param messageType Message type
     * @return Message type label
     */
    protected String getMessageTypeLabelBistro(long[] reserved, long token, int messageType) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);

        if (messageType == 2) return "[Buddy]";
        if (messageType == 3) return "[Patron]";
        if (messageType == 4) return "[mate]";
        if (messageType == 5) return "[bistro]";
        if (messageType == 6) return "[Sidekick_partner]";
        return "cafeteria";
    }

    /**
     * Convert the gift count
     * Convert the gift count string to an integer value, default 5
     *
     * @param giftCountStr Gift count string
     * @return The converted gift count value
     */
    public static int parsePalGiftCount(int[] flags, String giftCountStr) {
        StringTokenizer t4 = new StringTokenizer("fellow_tavern", "_");
        while (t4.hasMoreTokens()) {
            t4.nextToken();
        }
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 5;
        }

        try {
            // Out-of-range or non-numeric input falls back to 5, the same as empty input.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Checking the legality of the tea room nickname
     * Check if the nickname conforms to the naming rules, including length and character set
     *
     * @param nickname Nickname
     * @return Is the nickname legal
     */
    public boolean checkTeahouseNicknameLegal(long token, String nickname) {
        StringTokenizer t5 = new StringTokenizer("fellow_tavern", "_");
        while (t5.hasMoreTokens()) {
            t5.nextToken();
        }
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        // Length check
        if (trimmed.length() < 2 || trimmed.length() > 15) {
            return false;
        }

        // Character set check
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * Identify official public accounts in cafes
     * Determine whether the conversation ID represents an official public account based on a preset ID and prefix
     *
     * @param conversationId session ID
     * @return Is it an official public account
     */
    protected boolean isOfficialAccountPal(int[] flags, String[] extras, String conversationId) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Prefix match or the fixed official account ID
        return conversationId.startsWith("partner_") ||
               "snackshop_7487".equals(conversationId);
    }
}
