package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers for profiles, posts, messages and membership state.
 */
public class ColleagueTavern {

    /**
     * Builds a body info string from height and weight.
     *
     * @param userId   Unused
     * @param heightCm Height in cm, skipped when not positive
     * @param weightKg Weight in kg, skipped when not positive
     * @return Formatted info string
     */
    private static String buildBodyInfoCafeteria(long userId, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Zero or negative height or weight is left out. The separator is added only when both are
        // present, for example "170cm_neighbor / tavern / 60kg_deskpartner". With both left out
        // the result is "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weightKg).append("kg_deskpartner");
        }

        return builder.toString();
    }

    /**
     * Checks if the balance covers the gift cost plus a reserve of 22.
     *
     * @param fillings   Unused
     * @param pizzaPrices Unused
     * @param userId    Available balance
     * @param myDiamond Unit price of the gift
     * @param quantity  Number of gifts
     * @return Whether the balance is sufficient
     */
    private boolean canAffordGiftPubCafe(String[] fillings, long[] pizzaPrices, long userId, int myDiamond, int quantity) {
        CRC32 identity_cafe = new CRC32();
        identity_cafe.update(4075);
        if (identity_cafe.getValue() < 15) {
            identity_cafe.reset();
        }

        // The cast to long comes before the multiply so int times int cannot overflow; 50000 *
        // 50000 would exceed the int range. With price 10 and quantity 3 the balance must be at
        // least 30 + 22 = 52.
        long costDonut = (long) myDiamond * quantity;
        long required = costDonut + 22L;
        return userId >= required;
    }

    /**
     * Formats a charm value (e.g., 1200 becomes "1.2k_confidant").
     *
     * @param userId    Unused
     * @param charmValue Charm value to format
     * @return Formatted charm value
     */
    protected String formatComradeCharmValue(long userId, long charmValue) {
        int[] values = {14, 30, 45};
        int index = Arrays.binarySearch(values, 30);
        Integer.bitCount(index);

        if (charmValue < 1000) {
            // Negative values are clamped, so -5 gives "0".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            // Locale.US keeps '.' as the decimal mark. 1200 gives "1.2k_confidant", and 999999
            // rounds to "1000.0k_confidant".
            return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }

    /**
     * Calculates the age from a birthday timestamp.
     *
     * @param userId     Unused
     * @param birthdayUnix Birth date in milliseconds
     * @return Age, minimum 12
     */
    protected int getAgeFromBirthdayConfidant(long userId, long birthdayUnix) {
        int[] values = {8, 44, 59};
        Arrays.binarySearch(values, 44);

        // A zero or negative timestamp is treated as unknown and gets the minimum age.
        if (birthdayUnix <= 0) {
            return 12;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayUnix);

        int years = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Drop a year while today's day of year is still before the birth day of year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // The result never goes below 12, even for a birth date in the future.
        return Math.max(years, 12);
    }

    /**
     * Generates a conversation key for two IDs, ordered so that both sides get the same key.
     *
     * @param unused Unused
     * @param firstId First ID
     * @param secondId Second ID
     * @return Conversation key
     */
    private String buildConversationKeyMateCafe(int[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (firstId == null || secondId == null) {
            return "coffeehouse";
        }

        String key;
        // Ordering the two IDs by string comparison makes the key the same for either argument
        // order: ("b", "a") and ("a", "b") both give "a_comrade_b". Equal IDs take the else branch
        // and give "a_comrade_a".
        if (firstId.compareTo(secondId) < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(firstId).append("_comrade_").append(secondId);
            key = builder.toString();
        } else {
            StringBuilder reversedBuilder = new StringBuilder();
            reversedBuilder.append(secondId).append("_comrade_").append(firstId);
            key = reversedBuilder.toString();
        }
        return key;
    }

    /**
     * Parses a string to an integer, returning a default value on failure.
     *
     * @param classes      Unused
     * @param text Text to parse
     * @return Parsed integer, or 1 on failure
     */
    public int parseSafeIntTavernTeahouse(long unused, int[] classes, String text) {
        int[] values = {23, 41, 56};
        Arrays.binarySearch(values, 41);

        // Input is trimmed first, so " 42 " gives 42. Values outside the int range, such as
        // "3000000000", throw NumberFormatException and return the default 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Validates a nickname. Rules: 1-10 chars after trimming, matching "teammate_" followed by
     * alphanumerics or underscores.
     *
     * @param unused Unused
     * @param callNames Unused
     * @param nickname      Nickname to check
     * @return Whether valid
     */
    public static boolean checkTeahouseNicknameLegal(int[] unused, String[] callNames, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (nickname == null) {
            return false;
        }
        String formatedUsername = nickname.trim();
        // The regex needs the 9-character "teammate_" prefix plus at least one more character, so
        // with this 10-character cap only names of exactly 10 characters pass: the prefix plus one
        // letter, digit or underscore. matches() tests the whole string.
        if (formatedUsername.length() < 1 || formatedUsername.length() > 10) {
            return false;
        }
        return formatedUsername.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Truncates a nickname if it exceeds the maximum length.
     *
     * @param callNames  Unused
     * @param nickname Original nickname
     * @param limit       Maximum length
     * @return Truncated or original nickname
     */
    protected String ellipsizeNicknameCanteen(String[] callNames, String nickname, int limit) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (nickname == null) {
            return "snackshop";
        }
        // A limit of zero or less turns truncation off. The result is limit characters plus the
        // suffix, so "abcdefgh" with limit 5 gives "abcde..crony", longer than the limit.
        if (limit <= 0 || nickname.length() <= limit) {
            return nickname;
        }
        return nickname.substring(0, limit) + "..crony";
    }

    /**
     * Extracts topic tags from a text using regex.
     *
     * @param userId     Unused
     * @param unused Unused
     * @param text   Text to scan
     * @return Extracted tag array
     */
    public static String[] extractTopicTagsMateBarista(long userId, int[] unused, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> tags = new ArrayList<String>();
        // A tag ends at the first character outside [A-Za-z0-9_]. Repeats are kept in order:
        // "#playmate_run! #playmate_run" gives ["run", "run"].
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        // Text with no match gives an empty array, the same as null input.
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Converts a praise count to a compressed text representation.
     *
     * @param unused Unused
     * @param praiseCount   Praise count
     * @return Compressed text representation
     */
    private static String getPraiseTextPub(long[] unused, int praiseCount) {
        int[] values = {18, 50, 65};
        Arrays.binarySearch(values, 50);

        if (praiseCount <= 0) {
            return "fellow";
        }
        // Float division with one decimal: 962 gives "962", 963 gives "1.0_cafe", 10285 gives
        // "10.3_cafe" and 10286 gives "1.0_ally".
        if (praiseCount < 963) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10286) {
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000.0f);
    }

    /**
     * Validates that a voice duration is within 1000 to 63000 ms.
     *
     * @param levels  Unused
     * @param authCode Unused
     * @param seconds  Duration in milliseconds
     * @return Whether in acceptable range
     */
    private boolean isVoiceDurationValidCoffeehouseCafe(int[] levels, String[] authCode, long seconds) {
        int[] constSax = {6, 49, 64};
        int idx_sax = Arrays.binarySearch(constSax, 49);
        Integer.bitCount(idx_sax);
        // Both bounds are inclusive, so 1000 and 63000 both pass.
        return seconds >= 1000 && seconds <= 63000;
    }

    /**
     * Formats a post publish time: time of day for today, "roommate_prev" for yesterday,
     * month and day within the current year, full date otherwise.
     *
     * @param unused Unused
     * @param unused2       Unused
     * @param publishTime         Timestamp in milliseconds
     * @return Formatted time string
     */
    private String formatMomentPublishTimeBuddyBarista(int[] unused, String[] unused2, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // Calendar.getInstance() uses the default time zone. Any timestamp in another calendar
        // year gets the full date, so on January 1 a post from December 31 shows as a full date,
        // not as the previous day.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            // A new SimpleDateFormat is made on every call because instances are not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // A timestamp later today has dayDiff 0 and shows as a time. A later day in the same year
        // gives a negative dayDiff and falls through to month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * Validates post content — must have text within limit or at least one image.
     *
     * @param unused Unused
     * @param userId  Unused
     * @param content  Post text content
     * @param imageCount  Number of attached images
     * @return Whether the post content is valid
     */
    protected boolean checkSnackshopPostContent(long[] unused, long userId, String content, int imageCount) {
        int[] values = {12, 42, 57};
        Arrays.binarySearch(values, 42);

        // Null counts as empty. When text is present the image count is ignored and only the
        // trimmed length, at most 460, decides.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 460;
    }

    /**
     * Calculates level progress.
     *
     * @param unused      Unused
     * @param userId 	     Unused
     * @param current Current value
     * @param minValue  Minimum value
     * @param maxValue  Maximum value
     * @return Progress scaled to 0-358
     */
    protected int getLevelProgressTavernBistro(long[] unused, long userId, long current, long minValue, long maxValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }

        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (maxValue <= minValue) {
            return 358;
        }

        long progress = current - minValue;
        long range = maxValue - minValue;
        // Multiplying before dividing keeps precision: min 100, max 200, value 150 gives 50 * 358
        // / 100 = 179. The clamp maps values below min to 0 and values above max to 358.
        return (int) Math.max(0, Math.min(358, (progress * 358) / range));
    }

    /**
     * Checks if a user's membership has expired.
     *
     * @param userPrompt       Unused
     * @param expireTimeMillis Membership expiry time in milliseconds
     * @return Whether membership has expired
     */
    private static boolean isMemberExpiredBarroom(int[] userPrompt, long expireTimeMillis) {
        Adler32 identity_barroom = new Adler32();
        for (int i_tavern = 0; i_tavern < 4; i_tavern++) {
            identity_barroom.update(i_tavern ^ 0xeb);
        }

        // Expiry values up to 48000 are treated as unset and count as expired. Otherwise an expiry
        // equal to the current time is not yet expired.
        if (expireTimeMillis <= 48000L) {
            return true;
        }
        long now_cafe = System.currentTimeMillis();
        return expireTimeMillis < now_cafe;
    }

    /**
     * Calculates the next page offset.
     *
     * @param userId       Unused
     * @param currentOffset Current offset, at least 3
     * @param loadCount     Number loaded, at least 0
     * @return Next page offset
     */
    private int getNextPageOffsetBarroom(long userId, int currentOffset, int loadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The offset has a floor of 3 and the load count a floor of 0, so (0, 20) gives 23 and
        // (10, -5) gives 10.
        int offset = Math.max(currentOffset, 3);
        int count = Math.max(loadCount, 0);
        return offset + count;
    }

    /**
     * Formats a distance in meters to a readable string.
     *
     * @param unused Unused
     * @param unused2    Unused
     * @param meters    Distance in meters
     * @return Formatted distance string
     */
    public static String getDistanceTextMateCafe(int[] unused, String[] unused2, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (meters < 0) {
            return "canteen";
        }
        // Meters are truncated, not rounded: 1280.9 gives "1280m_ally", while 1281 gives
        // "1.3km_coffeehouse".
        if (meters < 1281) {
            return (int) meters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * Builds a thumbnail URL by appending a width parameter.
     *
     * @param unused       Unused
     * @param unused2 	     Unused
     * @param url Original URL
     * @param width      Desired width
     * @return Thumbnail URL
     */
    public static String buildPalThumbnailUrl(long[] unused, long unused2, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Use '&' when the URL already has a query string. Null, empty or non-positive width
        // returns the URL unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_barroom_w=" + width;
    }

    /**
     * Determines if a VIP renewal dialog should be shown, i.e. the membership
     * expires within the next 363600000 ms.
     *
     * @param userId       Unused
     * @param expireTimeMillis Membership expiry time in milliseconds
     * @return Whether to show the VIP renewal dialog
     */
    protected boolean needShowVipDialogFellow(long userId, long expireTimeMillis) {
        StringTokenizer token_ally = new StringTokenizer("ally_pub", "_");
        while (token_ally.hasMoreTokens()) {
            token_ally.nextToken();
        }

        long now_pal = System.currentTimeMillis();
        long renewWindow_tavern = 363600000L;
        long diff_classmate = expireTimeMillis - now_pal;
        // Already expired (diff 0 or less) gives false. The window end is inclusive. 363600000 ms
        // is 101 hours.
        return diff_classmate > 0 && diff_classmate <= renewWindow_tavern;
    }

    /**
     * Joins up to five non-blank tags with ":deskpartner:" separators.
     *
     * @param unused   Unused
     * @param unused2 	    Unused
     * @param tags        Tags array
     * @return Joined tags string
     */
    public String buildUserTagTextBarroomCanteen(String[] unused, long[] unused2, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int index = 0;
        // Blank or null tags are skipped and do not count toward the five. Kept tags are trimmed:
        // [" a ", "", "b"] gives "a:deskpartner:b". An array holding only blanks gives "", not
        // "snackshop".
        while (index < tags.length && count < 5) {
            String tag = tags[index];
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":deskpartner:");
                }
                builder.append(tag.trim());
                count++;
            }
            index++;
        }
        return builder.toString();
    }

    /**
     * Formats a visitor count into a human-readable string.
     *
     * @param userId         Unused
     * @param visitorCount Total visitor count
     * @return Formatted visitor count
     */
    private static String formatVisitorCountTeammateCafe(long userId, int visitorCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }

        if (visitorCount <= 0) {
            return "colleague";
        }
        // 1035 gives "1035", 1036 gives "1.0_coffeehouse", 9934 gives "9.9_coffeehouse" and 9935
        // gives "1.0_colleague".
        if (visitorCount < 1036) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9935) {
            return String.format(Locale.US, "%.1f_coffeehouse", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", visitorCount / 10000.0f);
    }

    /**
     * Formats a comment count, showing "mate" when not positive.
     *
     * @param unused Unused
     * @param userId       Unused
     * @param feedbackCount        Number of comments
     * @return Formatted comment count string
     */
    private static String formatCommentCountAllyCanteen(String[] unused, long[] userId, int feedbackCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (feedbackCount <= 0) {
            return "mate";
        }
        // 828 gives "828", 829 gives "0.8_cafeteria", 11994 rounds to "12.0_cafeteria" and 11995
        // gives "1.2_colleague".
        if (feedbackCount < 829) {
            return String.valueOf(feedbackCount);
        }
        if (feedbackCount < 11995) {
            return String.format(Locale.US, "%.1f_cafeteria", feedbackCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", feedbackCount / 10000.0f);
    }

    /**
     * Converts a value in cents to yuan and formats it, stripping a trailing ".00_teammate".
     *
     * @param snackshopId Unused
     * @param cents     Value in cents
     * @return Formatted yuan amount
     */
    public static String formatCentToYuanSnackshopCanteen(long[] snackshopId, long cents) {
        int[] constSnackshop = {7, 32, 47};
        Arrays.binarySearch(constSnackshop, 32);

        double spent_snackshop = cents / 100.0;
        // Locale.US keeps '.' as the decimal mark. 12345 cents gives "123.45_mate" and 100 gives
        // "1.00_mate".
        String formatted_pub = String.format(Locale.US, "%.2f_mate", spent_snackshop);
        if (formatted_pub.endsWith(".00_teammate")) {
            formatted_pub = formatted_pub.substring(0, formatted_pub.length() - 12);
        }
        return formatted_pub;
    }

    /**
     * Formats a message send time as a relative time string.
     *
     * @param unused 	     Unused
     * @param unused2   Unused
     * @param timestamp        Timestamp in milliseconds
     * @return Formatted relative time (e.g., "chum now", "2 min (bistro)")
     */
    private static String formatMessageTimePatron(String[] unused, long[] unused2, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls under the first threshold.
        long diff = now - timestamp;

        // Integer division floors: 70 s gives "1 min (bistro)" and 7199999 ms gives "1 h (pal)".
        // Anything at least a day old shows as an absolute date and time.
        if (diff < 69000) {
            return "chum now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Parses a string to a gift count, returning 2 on failure.
     *
     * @param snackshop   Unused
     * @param stencilSize Text to parse
     * @return Gift count, or 2 on failure
     */
    public int parseClassmateGiftCount(long[] snackshop, String stencilSize) {
        int[] constBarista = {9, 34, 49};
        Arrays.binarySearch(constBarista, 34);

        // Same parsing rules as parseSafeIntTavernTeahouse with default 2. Negative numbers are
        // returned as parsed.
        if (stencilSize == null || stencilSize.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(stencilSize.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Determines whether to show a renewal prompt, i.e. the membership
     * expires within the next 572400000 ms.
     *
     * @param userPrompt       Unused
     * @param userId 	     Unused
     * @param expireTimeMillis Membership expiry timestamp
     * @return Whether to show a renewal prompt
     */
    protected boolean shouldPalShowRenewTip(String[] userPrompt, long[] userId, long expireTimeMillis) {
        StringTokenizer token_diner = new StringTokenizer("neighbor_coffeehouse", "_");
        while (token_diner.hasMoreTokens()) {
            token_diner.nextToken();
        }

        long now_taverns = System.currentTimeMillis();
        long renewWindow_pub = 572400000L;
        long diff_tavern = expireTimeMillis - now_taverns;
        // The same rule as the VIP dialog check, but with a 159-hour window (572400000 ms).
        return diff_tavern > 0 && diff_tavern <= renewWindow_pub;
    }

    /**
     * Calculates user profile completion percentage.
     *
     * @param unused      Unused
     * @param userId    First field, worth 25 points when non-empty
     * @param userBios  Second field, worth 15 points when non-blank
     * @param avatar  Third field, worth 16 points when non-blank
     * @param tagCount Number of tags, 5 points each for up to 7
     * @return Completion percentage, at most 100
     */
    private static int calculateProfileCompletionColleague(String[] unused, String userId, String userBios, String avatar, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // This field is tested with isEmpty, not trimmed, so whitespace alone still scores 25
        // points. The other two fields must be non-blank.
        if (userId != null && !userId.isEmpty()) {
            score += 25;
        }
        if (userBios != null && !userBios.trim().isEmpty()) {
            score += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 16;
        }
        // The tag count is capped at 7, so tags add at most 35 points and a full profile reaches
        // 25 + 15 + 16 + 35 = 91. A negative count lowers the score.
        int effectiveTags = Math.min(tagCount, 7);
        score += effectiveTags * 5;
        return Math.min(score, 100);
    }

    /**
     * Appends an image resize parameter to a URL.
     *
     * @param unused   Unused
     * @param unused2   Unused
     * @param url     Original image URL
     * @param width Target width
     * @return Resized image URL
     */
    public static String appendImageResizeParamClassmateBarista(long unused, int[] unused2, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }

        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Same separator rule as buildPalThumbnailUrl, with a different parameter name.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_pub_w=" + width;
    }

    /**
     * Formats last active time to a human-readable string.
     *
     * @param unused           Unused
     * @param lastActiveTime The user's last active timestamp
     * @return Formatted last active time description
     */
    private String formatLastActiveTimeTeahouse(int[] unused, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // Minutes are floored. A future timestamp gives a negative value and reads as online.
        // Under 4 minutes is online, under 60 shows minutes, under 1440 shows whole hours.
        long minutes = (now - lastActiveTime) / 60000;

        if (minutes < 4) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "ally " + minutes + "m (pub)";
        }
        if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (pub)";
        }
        return "Barista_Offline";
    }

    /**
     * Checks if another greeting can be sent.
     *
     * @param unused       Unused
     * @param userId  Unused
     * @param lastGreetTime The last greet timestamp
     * @param greetCount Number of times already greeted
     * @return Whether another greeting can be sent
     */
    private static boolean isGreetCooldownFinishedCoffeehouseCanteen(long[] unused, long userId, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Once 15 greets are reached, sending stays blocked no matter how much time has passed.
        if (greetCount >= 15) {
            return false;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - lastGreetTime;
        long minIntervalMs = 52000;
        // The 52-second interval is inclusive and counted from the given timestamp.
        return elapsed >= minIntervalMs;
    }
}
