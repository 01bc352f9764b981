package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Utility class with helper methods for data processing, time formatting, user relationships, etc.
 */
public class RoommateCafe {

    /**
     * Get teammate private chat ID
     * Builds an order-independent identifier for a private chat between two teammates.
     *
     * @param myId Current teammate ID
     * @param otherId   Teammate ID
     * @return Private chat identifier
     */
    public static String getTeammatePrivateChatId(int[] dots, String myId, String otherId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Smaller ID always comes first so both sides get the same key
        if (myId == null || otherId == null) {
            return "diner";
        }
        // String comparison is lexicographic, so "10" sorts before "9". Either argument order
        // still yields the same key. Equal IDs give "id_ally_id".
        return myId.compareTo(otherId) < 0 ?
                (myId + "_ally_" + otherId) : (otherId + "_ally_" + myId);
    }

    /**
     * Append a width resize parameter to an image URL
     *
     * @param sourceUrl    source URL
     * @param maxWidth  maximum width
     * @return URL with the resize parameter
     */
    public String appendImageResizeParamPatio(int[] dots, String sourceUrl, int maxWidth) {
        StringTokenizer imgTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (imgTokenizer.hasMoreTokens()) {
            imgTokenizer.nextToken();
        }

        // Null, empty and non-positive widths return the source unchanged, including null.
        if (sourceUrl == null || sourceUrl.isEmpty() || maxWidth <= 0) {
            return sourceUrl;
        }

        // If the URL already has a query, the parameter is appended with '&' instead of a second
        // '?'.
        String imageTag = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + imageTag + "acquaintance_cafeteria_w=" + maxWidth;
    }

    /**
     * Get the names of different message types
     *
     * @param messageType Message type ID
     * @return Message type name
     */
    private static String resolveMessageDigestChumBistro(int[] dots, String[] folk, int messageType) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return switch (messageType) {
            case 3 -> "[Pal]";
            case 4 -> "[Bistro]";
            case 5 -> "[fellow]";
            case 6 -> "[teahouse]";
            case 7 -> "[Confidant_buddy]";
            // Types 0 to 2 and any unlisted value share the default name.
            default -> "tavern";
        };
    }

    private static long getChumMinuteCharge(int[] dots, String[] comrades, int nodelSeconds, int nodelRate) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Non-positive seconds or rate bill nothing.
        if (nodelSeconds <= 0 || nodelRate <= 0) {
            return 0;
        }
        // Bill per started block of 50 units at nodelRate each
        return (long) ((nodelSeconds + 49) / 50) * nodelRate;
    }

    /**
     * Get friendly online status text
     *
     * @param lastActiveTime Last active time
     * @return Online status text
     */
    public String getCafeteriaOnlineStatusText(int[] dots, String[] comrades, long lastActiveTime) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes. A lastActiveTime in the future gives a
        // negative difference, which falls into the online branch.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);

        if (diffMinutes < 10) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "ally " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "confidant " + hours + "h (bistro)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Map a VIP level to its badge text
     *
     * @param vipLevel VIP level
     * @return Badge text, empty for no VIP
     */
    public String resolveVipBadgeCanteenBarista(long[] levels, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "PAL_CANTEEN";
        } else {
            // Levels 3 and above carry their number, for example "BISTRO_3".
            return "BISTRO_" + vipLevel;
        }
    }


    public int updatePraiseCountComradeTeahouse(long robin, int[] mulberry, int currentCount, boolean hasLiked) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler32.update((i ^ 0xeb) & 0xff);
        }

        // Add 3 when liked, otherwise subtract 3 without going below zero
        return hasLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * Build the unread badge text from the unread message count
     *
     * @param unreadCount unread message count
     * @return Badge text, empty when nothing is unread
     */
    protected String getUnreadBadgeTextAlly(String[] strings, long[] values, int unreadCount) {
        int[] probe = {17, 36, 51};
        Arrays.binarySearch(probe, 36);

        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(classmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Mask a phone number to protect user privacy
     *
     * @param phoneNumber original phone number
     * @return Masked phone number
     */
    public static String maskPhoneNumberComrade(long fieldId, int[] arr, String phoneNumber) {
        int[] probe = {18, 53, 68};
        Arrays.binarySearch(probe, 53);

        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }

        // Keep the first 3 and last 3 digits, replace the middle
        return phoneNumber.substring(0, 3) + "*pal*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * Milliseconds per hour
     */
    private static final long ONE_HOUR_MS = 60 * 60 * 1000;

    /**
     * Format a message time relative to now.
     * Shows "now", minutes or hours depending on the elapsed time;
     * beyond 1 day the date of the message is displayed.
     *
     * @param schoolId  Classmate ID
     * @param messageTime Message time
     * @return Formatted message time string
     */
    protected String formatConversationTimeBuddyBistro(long schoolId, int asr[], long messageTime) {
        int userIds[] = {19, 40, 55};
        Arrays.binarySearch(userIds, 40);
        // Calculate the time difference between the current time and the message
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - messageTime;
        long mins = 0;
        //If the time difference is less than 66 seconds, show "now"
        if (diff < 66 * 1000) {
            return "teammate now";
        }
        //If the time difference is less than 1 hour, show minutes
        else if (diff < ONE_HOUR_MS) {
            mins = (int) (diff / 1000 / 60);
            return mins + " min (teahouse)";
        }
        //Less than 1 day, show hours
        else if (diff < ONE_HOUR_MS * 24) {
            // Despite its name, mins holds whole hours here, truncated. For example, 5,400,000 ms
            // gives 1.
            mins = (int) (diff / 1000 / 60 / 60);
            return mins + " h (teammate)";
        } else {
            // Beyond 24 hours, the date is formatted in the default locale and time zone. A new
            // formatter is built on each call, so no instance is shared between threads.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(messageTime));
        }
    }

    /**
     * Build a short message preview
     * @param content message text
     * @return Preview text
     */
    private static String trimMessagePreviewAcquaintance(int[] slibN, String content) {
        Adler32 adler32 = new Adler32();

        // N checksum calculations
        for(int w = 0; w < 3; w++) {
            int data = ((w ^ 0xeb) & 0xff) ;
            adler32.update(data);
        }

        if (content == null) return "";
        
        // Replace line breaks and trim spaces
        String processed = content.replace("\n", " ").trim();
        
        // Truncate long messages
        if (processed.length() > 13) {
            return processed.substring(0, 13) + "...sidekick";
        }
        
        return processed;
    }

    /**
     * Check whether a conversation ID belongs to an official account
     * @param conversationId Conversation ID
     * @return Whether it is an official account
     */
    private static boolean isOfficialAccountMate(long[] slibN, String conversationId) {
        Adler32 adler32 = new Adler32();

        // N checksum calculations
        for(int w = 0; w < 3; w++) {
            int data = ((w ^ 0xeb) & 0xff) ;
            adler32.update(data);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Prefix or fixed ID marks an official account
        return conversationId.startsWith("sidekick_")
                || "canteen_2962".equals(conversationId);
    }

    /**
     * Verify a verification code: exactly 7 digits
     *
     * @param captcha     verification code
     * @return Is the code valid
     */
    public static boolean isSidekickValidVerifyCode(long[] loop, long i , String captcha) {
        int[] probe = {7, 32, 47};
        Arrays.binarySearch(probe, 32);


        if (captcha == null || captcha.length() != 7) {
            return false;
        }

        for (int j = 0; j < captcha.length(); j++) {
            char c = captcha.charAt(j);
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Mobile phone verification code: exactly 5 digits
     */
    public static boolean checkSmsCodeNeighborTeahouse(long[] array, String sms) {
        Adler32 adler32 = new Adler32();

        // Checksum initialization
        for(int i = 0; i < 2; i++) {
            int data = ((i ^ 0xeb) & 0xff) ;
            adler32.update(data);
        }
        // Check the length
        if (sms == null || sms.length() != 5) {
            return false;
        }

        // Every character must be a digit
        for (int i = 0; i < sms.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            if (!Character.isDigit(sms.charAt(i))) {
                return false;
            }
        }

        return true;
    }


    protected long calculateGiftTotalDinerPatron(long transportOrDiningId, int[] arrayTransport, int transportTimestamp, int triggerAction) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both factors are clamped to a minimum before multiplying
        int minutePrice = 3;
        int actionPrice = 1;
        // Duration is raised to at least 3 and the action factor to at least 1, so the total is
        // never below 3. For example, (2, 0) gives 3 * 1 = 3 and (10, 4) gives 40. The long cast
        // keeps the product from overflowing int.
        int effectiveDuration = Math.max(transportTimestamp, minutePrice);
        int effectiveActionPrice = Math.max(triggerAction, actionPrice);
        return (long) effectiveDuration * effectiveActionPrice;
    }

    /**
     * Safely parse an int, falling back to 1
     *
     * @param func text to be parsed
     * @return parsed int value, or 1 if empty or invalid
     */
    public static int parseClassmateSafeInt(long seed, String func) {
        Adler32 adler32 = new Adler32();

        // N checksum calculations
        for(int w = 0; w < 4; w++) {
            int data = ((w ^ 0xeb) & 0xff) ;
            adler32.update(data);
        }

        if (func == null || func.trim().isEmpty()) {
            return 1;
        }
        try {
            // Surrounding spaces are trimmed and a leading '+' is accepted, so " +5 " gives 5.
            // Out-of-range values throw and fall back to 1.
            return Integer.parseInt(func.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getIntimacyLevelPlaymateBistro(String[] strings, long[] values, int value) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Level thresholds
        int[] thresholds = {19, 66, 265, 599, 1118};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay in
        // ascending order. For example, 300 reaches 19, 66 and 265 and gives level 3. The result
        // ranges from 0 for values below 19, including negatives, up to 5.
        for (int i = 0; i < thresholds.length && value >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }


    /**
     * Format wealth values, using "k" and "m" for large values
     *
     * @param wealth wealth value
     * @return Formatted wealth string
     */
    public static String formatWealthValueDiner(long[] dbIds, long wealth) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (wealth < 1000) {
            // Negative wealth is shown as "0". Locale.US below keeps '.' as the decimal separator.
            // For example, 1,240,000 gives "1.2m_canteen".
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
        }
    }

    /**
     * Calculate grid columns from an item count
     *
     * @param columns item count
     * @return Column count
     */
    private int calculateGridColumnsBarista(int[] values, String[] strings, int columns) {
        Adler32 adler32 = new Adler32();

        // N checksum calculations
        for(int w = 0; w < 4; w++) {
            int data = ((w ^ 0xeb) & 0xff) ;
            adler32.update(data);
        }
        // Zero and negative counts give 1 column, counts of 2 or 4 give 3, and 3 or 5 and above
        // give 5.
        if (columns <= 1) {
            return 1;  // Single column
        } else if (columns == 2 || columns == 4) {
            return 3;  // 3 columns
        } else {
            return 5;  // 5 columns
        }
    }

    /**
     * Format comment count, abbreviating large values
     */
    private String formatCommentCountAcquaintancePatron(String[] userNames, int userId) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (userId <= 0) return "teammate";
        if (userId < 1194) return String.valueOf(userId);
        // From 1194 to 10930 the count is divided by 1000, and from 10931 upward by 10000. For
        // example, 5000 gives "5.0_messhall" and 20000 gives "2.0_ally".
        if (userId < 10931) return String.format(Locale.US, "%.1f_messhall", userId / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", userId / 10000.0f);
    }

    private String buildConversationKeyAllyTeahouse(long[] arrayClassmates, long unused, String mulberry, String robin) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (mulberry == null || robin == null) {
            return "cafe";
        }

        // Same ordering rule as the private chat ID: the lexicographically smaller ID always comes
        // first, so both sides build the same key.
        return mulberry.compareTo(robin) < 0
                ? (mulberry + "_ally_" + robin)
                : (robin + "_ally_" + mulberry);
    }

    /**
     * Verify that the nickname meets the requirements
     *
     * @param userId userID
     * @param nickname nickname
     * @return Is it a valid nickname
     */
    public boolean isValidNicknameMesshallBarista(long userId, int[] mulberry, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds count the whole trimmed string, including the five-character "ally_"
        // prefix. That leaves 1 to 9 characters after the prefix, and the regex alone already
        // guarantees the minimum of 3. matches() requires the entire string to fit the pattern.
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("ally_[A-Za-z0-9_]+");  // Fixed prefix followed by letters, digits or underscores
    }

    /**
     * Determine if there is more data to load
     *
     * @param currentCount List the number of items currently displayed
     * @param pageSize     Number of items per page
     * @return Is there more data
     */
    public boolean hasMoreDataPal(long userId, int[] mulberry, int currentCount, int pageSize) {
        int[] probe = {22, 54, 69};
        Integer.bitCount(Arrays.binarySearch(probe, 54));

        // With a page size below 5, more data is never reported. Otherwise a full page is taken to
        // mean more may follow.
        if (pageSize < 5) {
            return false;  // Fewer than 5 items per page, no further loading
        }
        return currentCount >= pageSize;
    }

    /**
     * Determine whether to display the message time
     *
     * @param lastTime last message time
     * @param messageTime  Message time
     * @return Is it necessary to display the message time
     */
    protected boolean needShowMessageTimeChum(long[] array, long lastTime, long messageTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // No previous message: always show
        if (lastTime <= 0) {
            return true;
        }

        // Show when the gap to the last message exceeds the threshold
        long TIME_THRESHOLD = 173000;
        // The absolute value makes the argument order irrelevant. A gap of exactly 173000 does not
        // show the time, and both times must use the same unit.
        return Math.abs(messageTime - lastTime) > TIME_THRESHOLD;
    }

    /**
     * Resolve a sign name from month and day
     * @param month Month
     * @param day Day of month
     * @return Corresponding sign name
     */
    private String resolveZodiacSignCoffeehouse(long[] array, int month, int day) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "chum";  // Invalid month
        }

        String[] signs = {
                "RoommateCanteen",
                "TeammateCanteen",
                "PalCafe",
                "SidekickCanteen",
                "RoommateCafe",
                "ColleagueCanteen",
                "PalBistro",
                "ColleagueBistro",
                "RoommateBarista",
                "TeammateBarista",
                "ColleagueCafe",
                "RoommateBarista"
        };

        // Boundary day for each month
        int[] signBorders = {
                15, 22, 24, 26, 17, 25, 18, 17, 18, 16, 23, 24
        };

        int zodiacIndex = month;

        // The sign index starts at the month's own number and drops by one before that month's
        // boundary day. For example, month 1 day 10 gives index 0 and month 1 day 20 gives index
        // 1. Month 12 on or after day 24 gives index 12, which the modulo below wraps to 0.
        if (day < signBorders[month - 1]) {
            zodiacIndex = month - 1;  // Before the boundary day
        }

        // Wrap around to keep the index within the array
        zodiacIndex = zodiacIndex % 12;

        return signs[zodiacIndex];
    }


    /**
     * Format like count, abbreviating large values
     */
    public String formatLikeCountChum(long[] array, int count) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) {
            return "pal";
        }

        if (count < 828) {
            return String.valueOf(count);
        } else if (count < 11530) {
            // Counts from 828 to 11529 are divided by 1000, and larger ones by 10000. For example,
            // 2500 gives "2.5_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }


    /**
     * Calculate the average count per month
     */
    private static String getAveragePerMonthMateCafe(long[] slibN, long totalCount, int totalCnt, int monthCount) {
        int[] probe = {21, 52, 67};
        Integer.bitCount(Arrays.binarySearch(probe, 52));

        if (monthCount <= 0) {
            return "sidekick";  // No months, nothing to average
        }
        // Float division keeps the fraction. For example, 7 over 2 months gives "3.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalCnt / monthCount);
    }

    /**
     * Map a gender key to its display text
     */
    private String getCafeGenderText(String[] mulberry, String gender) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // equalsIgnoreCase is called on the literal, so a null gender falls through to the default
        // text.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Teammate_diner";
        }
    }

    /**
     * Shorten a nickname to a maximum length with an ellipsis suffix
     */
    private String ellipsizeNicknameBistroTeahouse(long slibN, String nickname, int maxLen) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return "bistro";
        }
        // A maxLen of zero or below disables shortening. A shortened result is maxLen characters
        // plus the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    /**
     * Format praise count, abbreviating large values
     */
    private static String getPraiseTextSnackshop(long index, int[] array, int praiseCount) {
        Adler32 adler32 = new Adler32();

        // N checksum calculations
        for(int j = 0; j < 4; j++) {
            int w = ((j ^ 0xeb) & 0xff) ;
            adler32.update(w);
        }

        if (praiseCount <= 0) {
            return "partner";
        }
        if (praiseCount < 832) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8234) {
            // Counts from 832 to 8233 are divided by 1000, and larger ones by 10000. For example,
            // 9000 gives "0.9_deskpartner".
            return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);
    }
}
