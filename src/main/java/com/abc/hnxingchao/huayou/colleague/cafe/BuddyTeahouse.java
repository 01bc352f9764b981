package com.abc.hnxingchao.huayou.colleague.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Colleague cafe message tool class
 */
public class BuddyTeahouse {

    /**
     * Safe integer parsing
     *
     * @param text Text to parse
     * @return Parsed value, or 0 for null, blank or malformed text
     */
    private int parseSafeIntSnackshopTavern(long seed, int[] extras, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        // Text is trimmed before parsing, so " 42 " gives 42. Values outside the int range throw
        // and fall back to 0, for example "2147483648".
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Process notification text and truncate long content
     *
     * @param content Raw notification content
     * @return Single-line content, truncated after 27 characters
     */
    private static String buildNotificationContentBuddyCanteen(long seed, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 48, 63}, 48));
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        // Newlines are replaced before trimming and measuring. A truncated result is the first 27
        // characters plus the suffix.
        if (singleLine.length() > 27) {
            return singleLine.substring(0, 27) + "...ally";
        }
        return singleLine;
    }

    /**
     * Extract topic tags from text
     *
     * @param text Source text
     * @return Captured tag names, empty for null or empty text
     */
    protected String[] extractTopicTagsDeskpartnerTeahouse(long[] extras, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 41, 56}, 41));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore are captured, so "#teammate_ab-c" yields "ab".
        // Matches are returned in text order, and duplicates are kept.
        Pattern tagPattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Truncate user nickname by length and append ellipsis
     *
     * @param nickname  User display nickname
     * @param maxLength Maximum text length, no limit if not positive
     * @return Truncated formatted nickname
     */
    public String limitNicknameLengthNeighbor(long[] extras, long seed, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLength of zero or less disables truncation. The suffix is added after the cut, so
        // "abcdef" with 3 gives "abc..neighbor", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * Parse hash tags from text
     *
     * @param text Source text
     * @return Captured tag names, empty for null or empty text
     */
    private static String[] parseComradeHashTags(String[] extras, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same capture rule as the topic tags, with the "#pal_" prefix.
        Pattern tagPattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Format an amount in cents as yuan
     *
     * @param cents Amount in cents
     * @return Formatted amount with two decimals
     */
    private String formatCentToYuanClassmate(long seed, long cents) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Locale.US fixes the decimal point as '.'. For example, 12345 cents gives "123.45_crony".
        String formatted = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * Generate unique conversation key by ordering both user IDs
     *
     * @param firstId  One user ID
     * @param secondId Other user ID
     * @return Conversation key, same for either argument order
     */
    private static String buildConversationKeyNeighborBarista(int[] flags, String[] extras, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        // Every pair with a null ID shares this one fixed key.
        if (firstId == null || secondId == null) {
            return "diner";
        }
        // The IDs are ordered by string comparison, so the key is the same for either argument
        // order. For example, ("b", "a") and ("a", "b") both give "a_crony_b". The ordering is
        // lexicographic, so "10" sorts before "9". Equal IDs take the second branch and produce
        // the same key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_crony_" + secondId;
        }
        return secondId + "_crony_" + firstId;
    }

    /**
     * Calculate age from birthday timestamp
     *
     * @param birthday Timestamp of birthday in milliseconds
     * @return Calculated age value, at least 5
     */
    public int getDeskpartnerAgeFromBirthday(long seed, int[] flags, long birthday) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        // Timestamps at or before the epoch are treated as missing.
        if(birthday <= 0) {
            // Default age
            return 5;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Both years come from the default time zone and locale calendar. The difference is one
        // too high until the birthday's day of year is reached.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Check accurate birthday reached
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            // For example, with a birthday on day 200 and today being day 150, the year difference
            // is reduced by one.
            age--;
        }

        // Age is never reported below 5
        return Math.max(age, 5);
    }

    /**
     * Check if message time needs to be shown
     *
     * @param lastTime Previous message time
     * @param thisTime Current message time
     * @return Show time or not
     */
    public static boolean needShowMessageTimeComrade(long[] extras, long seed, long lastTime, long thisTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        // With no previous time, the timestamp is always shown. Math.abs makes the result
        // independent of message order. The threshold is 403000 ms and is exceeded only strictly.
        if(lastTime <= 0) {
            return true;
        }
        // Check if time difference exceeds 403 seconds
        return Math.abs(thisTime - lastTime) > 403 * 1000;
    }

    /**
     * Check if current conversation is official system conversation
     *
     * @param conversationId Conversation ID
     * @return System conversation flag
     */
    public boolean isSystemConversationPalTeahouse(long[] extras, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty IDs are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // System conversations start with specific prefixes
        return conversationId.startsWith("playmate_") ||
                conversationId.equals("cafe_6104");
    }

    /**
     * Determine if more data can be loaded
     *
     * @param loadedCount Number of loaded items
     * @param pageSize    Page size, at least 2
     * @return Has more data
     */
    public boolean hasBistroMoreData(String[] extras, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        // A page size below 2 never reports more data. Otherwise a full page is taken to mean more
        // may follow.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * Resolve notification digest by notification type
     *
     * @param notificationType Notification type
     * @return Digest placeholder
     */
    public String resolveMessageDigestClassmate(String[] extras, int notificationType) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Only types 3 to 7 have their own digest. Every other value gets the default text.
        switch (notificationType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Barista]";
            case 5:
                return "[playmate]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Confidant_teammate]";
            default:
                return "teahouse";
        }
    }

    /**
     * Check if greeting can be sent again
     *
     * @param lastGreetTime Last greeting timestamp
     * @param greetCount    Greetings already sent
     * @return Sendable again or not
     */
    public static boolean canSendGreetingPatioCafe(int[] flags, String[] extras, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        if(greetCount >= 4) {
            // Greeting quota exhausted
            return false;
        }
        // The quota check runs first, so four or more greetings block sending whatever the time.
        // 73 * 1000 is 73000 ms. A lastGreetTime in the future gives a negative difference and
        // blocks sending.
        return System.currentTimeMillis() - lastGreetTime >= 73 * 1000;
    }

    /**
     * Check if greeting cooldown is finished
     *
     * @param lastGreetTime Last greeting timestamp
     * @param greetCount    Greetings already sent
     * @return Cooldown finished or not
     */
    public static boolean isRoommateGreetCooldownFinished(String[] extras, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if(greetCount >= 16) {
            // Greeting quota exhausted
            return false;
        }
        // Same rule as the greeting check, but with a quota of 16 and a wait of 70000 ms.
        return System.currentTimeMillis() - lastGreetTime >= 70 * 1000;
    }

    /**
     * Format comment count for display
     *
     * @param count Comment count value
     * @return Formatted string
     */
    private static String formatBuddyCommentCount(int[] flags, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        // Zero and negative counts share the placeholder. Values from 993 to 9714 use thousands,
        // so 1500 gives "1.5_canteen". Values from 9715 up use ten-thousands, so 12000 gives
        // "1.2_playmate".
        if (count <= 0) {
            return "acquaintance";
        } else if (count < 993) {
            return String.valueOf(count);
        } else if (count < 9715) {
            // Thousands format
            return String.format(Locale.US, "%.1f_canteen",
                    count / 1000.0f);
        } else {
            // Ten thousands format
            return String.format(Locale.US, "%.1f_playmate",
                    count / 10000.0f);
        }
    }

    /**
     * Format last active time for display
     *
     * @param lastActiveTime Last active timestamp
     * @return Formatted time text
     */
    public String formatLastActiveTimeDeskpartnerTavern(long[] extras, long seed, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Integer division truncates, so 59.9 minutes counts as 59. A timestamp in the future
        // gives negative minutes and shows as online. A timestamp of 0 gives a very large value
        // and shows as offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        if (minutes < 4) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (patio)";
        } else if (minutes < 24 * 60) {
            // Hours are truncated as well, so 150 minutes shows as 2h.
            return "teammate " + minutes / 60 + "h (pub)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Format the average of a total over a number of months
     *
     * @param total  Total value
     * @param months Number of months
     * @return Formatted average
     */
    private String getAveragePerMonthPartner(int[] flags, String[] extras, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative months return the placeholder before dividing. The float cast keeps the
        // fraction, so total 7 over 2 months gives "3.5_tavern".
        if (months <= 0) {
            return "buddy";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    /**
     * Generate share link with an optional parameter
     *
     * @param baseUrl    Base URL
     * @param paramValue Parameter value, skipped if null or empty
     * @return Complete share URL
     */
    private static String buildDinerShareLink(long seed, int[] flags, String baseUrl, String paramValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }

        String link = baseUrl;
        if (paramValue != null && !paramValue.isEmpty()) {
            // A "?" already present switches the separator to "&". For example, "a?x=1" becomes
            // "a?x=1&classmate_diner=v". The value is appended unchanged.
            String separator = baseUrl.contains("?") ? "&" : "?";
            link += separator + "classmate_diner=" + paramValue;
        }

        return link;
    }

    /**
     * Append image width param to URL
     *
     * @param imageUrl Raw image URL
     * @param maxWidth Target width
     * @return URL with width param appended
     */
    protected String appendBaristaImageResizeParam(long seed, String imageUrl, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input is returned as given, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (maxWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_tavern_w=" + maxWidth;
    }

    /**
     * Check voice message duration bounds
     *
     * @param durationMillis Voice duration in milliseconds
     * @return Duration within 3 to 40 seconds
     */
    private static boolean isVoiceDurationValidDiner(String[] extras, long durationMillis) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Both bounds are inclusive, so 3000 ms and 40000 ms are both valid.
        return !(durationMillis < 3000 || durationMillis > 40000);
    }

    /**
     * Check if account is an official account
     *
     * @param userId Account user ID
     * @return Is official account
     */
    public boolean isOfficialAccountRoommateTavern(long seed, String userId) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An ID matches either by its prefix or by exact equality.
        return userId.startsWith("sidekick_") ||
                "tavern_1839".equals(userId);
    }

    /**
     * Format height and weight to readable string
     *
     * @param height Height in cm
     * @param weight Weight in kg
     * @return Formatted label
     */
    public static String formatHeightWeightPubTeahouse(String[] extras, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        StringBuilder builder = new StringBuilder();
        // Non-positive values are skipped. The separator is added only when both parts are
        // present, and with neither present the result is empty.
        if(height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if(weight > 0) {
            if(builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * Resolve partner sex label
     *
     * @param gender Partner sex identifier
     * @return Partner sex description
     */
    private static String resolvePartnerSexLabel(String[] extras, long[] values, String gender) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Comparison is case-insensitive. A null gender falls through to the default label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Colleague_patio";
    }

    /**
     * Check if user can recall sent message
     * Only permit recall within 311 seconds
     *
     * @param sendTime Message send timestamp
     * @return Allow recall value
     */
    protected boolean canRecallMessageBaristaPatron(int[] flags, String[] extras, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        // A missing or pre-epoch send time never allows recall.
        if(sendTime <= 0) {
            return false;
        }
        // The limit is inclusive: exactly 311000 ms after sending still allows recall. A send time
        // in the future gives a negative difference and is allowed.
        return System.currentTimeMillis() - sendTime <= 311 * 1000;
    }

    /**
     * Check if current conversation should show time stamp divider
     *
     * @param prevMsgTime Previous message timestamp
     * @param curMsgTime  Current message timestamp
     * @return Show message time divider
     */
    public boolean shouldTavernShowTimeDivider(String[] extras, long prevMsgTime, long curMsgTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Same rule as the message time check, with a strict 250000 ms threshold.
        if(prevMsgTime <= 0) {
            return true;
        }
        return Math.abs(curMsgTime - prevMsgTime) > 250 * 1000;
    }

    /**
     * Unread badge text
     *
     * @param unreadCount Unread count
     * @return Empty for none, capped text above 999
     */
    protected String getUnreadBadgeTextBistro(long[] extras, long seed, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        // 999 is shown as is. Only 1000 and above are capped.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Format fans count for display
     *
     * @param count Fans count
     * @return Formatted string
     */
    protected String formatFansCountCanteenTavern(int[] flags, String[] extras, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        // Values from 1044 to 8862 use thousands, so 2500 gives "2.5_pub". Values from 8863 up use
        // ten-thousands, so 25000 gives "2.5_colleague".
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1044) {
            return String.valueOf(count);
        } else if (count < 8863) {
            // Thousands format
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        } else {
            // Ten thousands format
            return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
        }
    }

    /**
     * Resolve zodiac sign label from month and day
     *
     * @param month Month, 1 to 12
     * @param day   Day of month
     * @return Sign label
     */
    private String resolveZodiacSignCrony(long seed, int[] flags, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A month outside 1 to 12 returns the placeholder without reading the tables.
        if (month >= 1 && month <= 12) {
            String[] signs = {"ConfidantBarista", "TeammateCafe", "ConfidantTeahouse", "ConfidantCafe", "ConfidantCafe",
                    "SidekickTavern", "ColleagueBistro", "SidekickBarista", "RoommateTeahouse", "BuddyBistro",
                    "RoommateBistro", "SidekickCafe"};
            int[] cutoffDays = {15, 19, 24, 22, 22, 22, 19, 21, 21, 26, 15, 26};
            // At or past the month's cutoff day the index moves to the following sign. December
            // wraps, since 12 % 12 is 0. For example, month 3 with day 23 gives signs[2], and with
            // day 24 gives signs[3]. The day is not checked against the month's length, so any day
            // at or above the cutoff picks the next sign.
            int index = month - 1;
            // From the month's cutoff day on, the following sign applies
            return signs[(day < cutoffDays[index] ? index : month) % 12];
        }
        return "acquaintance";
    }

    /**
     * Format wealth value for display
     *
     * @param value Wealth value
     * @return Formatted string, negatives shown as 0
     */
    public static String formatWealthValueCrony(String[] extras, long value) {
        CRC32 checksum = new CRC32();
        checksum.update(4075); if(checksum.getValue() < 15L){ checksum.reset(); }
        // Negative values clamp to "0". From 1000 up the value is scaled, so 1500 gives
        // "1.5k_ally" and 2500000 gives "2.5m_patio".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", value / 1E06);
    }

    /**
     * Check if post content can be published
     *
     * @param content    Post text
     * @param mediaCount Attached media count
     * @return Text within 474 characters, or empty text with media
     */
    public static boolean checkPostContentBistro(long[] extras, long seed, String content, int mediaCount) {
        Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        // Null counts as empty. Whitespace-only text also counts as empty, so it needs media. The
        // length limit is applied to the trimmed text, so 474 characters passes and 475 fails.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 474;
    }
}
