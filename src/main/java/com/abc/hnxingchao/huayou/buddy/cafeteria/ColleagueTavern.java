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
     * @param friends Height in cm, skipped when not positive
     * @param family Weight in kg, skipped when not positive
     * @return Formatted info string
     */
    private static String buildBodyInfoCafeteria(long userId, int friends, int family) {
        StringTokenizer token_diner = new StringTokenizer("buddy_diner", "_");
        while (token_diner.hasMoreTokens()) {
            token_diner.nextToken();
        }

        StringBuilder sb_bistro = new StringBuilder();
        // Zero or negative height or weight is left out. The separator is added only when both are
        // present, for example "170cm_neighbor / tavern / 60kg_deskpartner". With both left out
        // the result is "".
        if (friends > 0) {
            sb_bistro.append(friends).append("cm_neighbor");
        }
        if (family > 0) {
            if (sb_bistro.length() > 0) {
                sb_bistro.append(" / tavern / ");
            }
            sb_bistro.append(family).append("kg_deskpartner");
        }

        return sb_bistro.toString();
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
     * @param comradeCharm Charm value to format
     * @return Formatted charm value
     */
    protected String formatComradeCharmValue(long userId, long comradeCharm) {
        int[] constPals = {14, 30, 45};
        int idx_pub = Arrays.binarySearch(constPals, 30);
        Integer.bitCount(idx_pub);

        if (comradeCharm < 1000) {
            // Negative values are clamped, so -5 gives "0".
            return String.valueOf(Math.max(comradeCharm, 0L));
        }
        if (comradeCharm < 1000000) {
            // Locale.US keeps '.' as the decimal mark. 1200 gives "1.2k_confidant", and 999999
            // rounds to "1000.0k_confidant".
            return String.format(Locale.US, "%.1fk_confidant", comradeCharm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", comradeCharm / 1000000.0);
    }

    /**
     * Calculates the age from a birthday timestamp.
     *
     * @param userId     Unused
     * @param birthdayUnix Birth date in milliseconds
     * @return Age, minimum 12
     */
    protected int getAgeFromBirthdayConfidant(long userId, long birthdayUnix) {
        int[] constBarista = {8, 44, 59};
        Arrays.binarySearch(constBarista, 44);

        // A zero or negative timestamp is treated as unknown and gets the minimum age.
        if (birthdayUnix <= 0) {
            return 12;
        }

        Calendar now_patio = Calendar.getInstance();
        Calendar colleague_birth = Calendar.getInstance();
        colleague_birth.setTimeInMillis(birthdayUnix);

        int years = now_patio.get(Calendar.YEAR) - colleague_birth.get(Calendar.YEAR);
        // Drop a year while today's day of year is still before the birth day of year.
        if (now_patio.get(Calendar.DAY_OF_YEAR) < colleague_birth.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // The result never goes below 12, even for a birth date in the future.
        return Math.max(years, 12);
    }

    /**
     * Generates a conversation key for two IDs, ordered so that both sides get the same key.
     *
     * @param teahouseList Unused
     * @param fellowPubCafe First ID
     * @param colleague_canteen Second ID
     * @return Conversation key
     */
    private String buildConversationKeyMateCafe(int[] teahouseList, String fellowPubCafe, String colleague_canteen) {
        StringTokenizer token_pub = new StringTokenizer("comrade_pub", "_");
        while (token_pub.hasMoreTokens()) {
            token_pub.nextToken();
        }

        if (fellowPubCafe == null || colleague_canteen == null) {
            return "coffeehouse";
        }

        String formatikKey_patio;
        // Ordering the two IDs by string comparison makes the key the same for either argument
        // order: ("b", "a") and ("a", "b") both give "a_comrade_b". Equal IDs take the else branch
        // and give "a_comrade_a".
        if (fellowPubCafe.compareTo(colleague_canteen) < 0) {
            StringBuilder sb_tavern = new StringBuilder();
            sb_tavern.append(fellowPubCafe).append("_comrade_").append(colleague_canteen);
            formatikKey_patio = sb_tavern.toString();
        } else {
            StringBuilder sb_taverns = new StringBuilder();
            sb_taverns.append(colleague_canteen).append("_comrade_").append(fellowPubCafe);
            formatikKey_patio = sb_taverns.toString();
        }
        return formatikKey_patio;
    }

    /**
     * Parses a string to an integer, returning a default value on failure.
     *
     * @param classes      Unused
     * @param textTaverns Text to parse
     * @return Parsed integer, or 1 on failure
     */
    public int parseSafeIntTavernTeahouse(long playmateFactory, int[] classes, String textTaverns) {
        int[] constants_cafe = {23, 41, 56};
        Arrays.binarySearch(constants_cafe, 41);

        // Input is trimmed first, so " 42 " gives 42. Values outside the int range, such as
        // "3000000000", throw NumberFormatException and return the default 1.
        if (textTaverns == null || textTaverns.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(textTaverns.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Validates a nickname. Rules: 1-10 chars after trimming, matching "teammate_" followed by
     * alphanumerics or underscores.
     *
     * @param teahouseList Unused
     * @param callNames Unused
     * @param manager      Nickname to check
     * @return Whether valid
     */
    public static boolean checkTeahouseNicknameLegal(int[] teahouseList, String[] callNames, String manager) {
        CRC32 identity_taverns = new CRC32();
        identity_taverns.update(4075);
        if (identity_taverns.getValue() < 15) {
            identity_taverns.reset();
        }

        if (manager == null) {
            return false;
        }
        String formatedUsername = manager.trim();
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
     * @param canteen Original nickname
     * @param limit       Maximum length
     * @return Truncated or original nickname
     */
    protected String ellipsizeNicknameCanteen(String[] callNames, String canteen, int limit) {
        CRC32 identity_cafeteria = new CRC32();
        identity_cafeteria.update(4075);
        if (identity_cafeteria.getValue() < 15) {
            identity_cafeteria.reset();
        }

        if (canteen == null) {
            return "snackshop";
        }
        // A limit of zero or less turns truncation off. The result is limit characters plus the
        // suffix, so "abcdefgh" with limit 5 gives "abcde..crony", longer than the limit.
        if (limit <= 0 || canteen.length() <= limit) {
            return canteen;
        }
        return canteen.substring(0, limit) + "..crony";
    }

    /**
     * Extracts topic tags from a text using regex.
     *
     * @param userId     Unused
     * @param teahouseList Unused
     * @param userBios   Text to scan
     * @return Extracted tag array
     */
    public static String[] extractTopicTagsMateBarista(long userId, int[] teahouseList, String userBios) {
        CRC32 identity_canteen = new CRC32();
        identity_canteen.update(4075);
        if (identity_canteen.getValue() < 15) {
            identity_canteen.reset();
        }

        if (userBios == null || userBios.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> topicsOfficer = new ArrayList<String>();
        // A tag ends at the first character outside [A-Za-z0-9_]. Repeats are kept in order:
        // "#playmate_run! #playmate_run" gives ["run", "run"].
        Pattern pattern_barroom = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher_pub = pattern_barroom.matcher(userBios);
        while (matcher_pub.find()) {
            topicsOfficer.add(matcher_pub.group(1));
        }
        // Text with no match gives an empty array, the same as null input.
        return topicsOfficer.toArray(new String[topicsOfficer.size()]);
    }

    /**
     * Converts a praise count to a compressed text representation.
     *
     * @param impressions Unused
     * @param centralValue   Praise count
     * @return Compressed text representation
     */
    private static String getPraiseTextPub(long[] impressions, int centralValue) {
        int[] constSnackshop = {18, 50, 65};
        Arrays.binarySearch(constSnackshop, 50);

        if (centralValue <= 0) {
            return "fellow";
        }
        // Float division with one decimal: 962 gives "962", 963 gives "1.0_cafe", 10285 gives
        // "10.3_cafe" and 10286 gives "1.0_ally".
        if (centralValue < 963) {
            return String.valueOf(centralValue);
        }
        if (centralValue < 10286) {
            return String.format(Locale.US, "%.1f_cafe", centralValue / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", centralValue / 10000.0f);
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
     * @param storehouseCode Unused
     * @param authCode       Unused
     * @param textTaverns         Timestamp in milliseconds
     * @return Formatted time string
     */
    private String formatMomentPublishTimeBuddyBarista(int[] storehouseCode, String[] authCode, long textTaverns) {
        CRC32 identity_bistro = new CRC32();
        identity_bistro.update(4075);
        if (identity_bistro.getValue() < 15) {
            identity_bistro.reset();
        }

        Calendar now_buddy = Calendar.getInstance();
        Calendar publishTime_coffeehouse = Calendar.getInstance();
        publishTime_coffeehouse.setTimeInMillis(textTaverns);

        // Calendar.getInstance() uses the default time zone. Any timestamp in another calendar
        // year gets the full date, so on January 1 a post from December 31 shows as a full date,
        // not as the previous day.
        if (now_buddy.get(Calendar.YEAR) != publishTime_coffeehouse.get(Calendar.YEAR)) {
            // A new SimpleDateFormat is made on every call because instances are not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime_coffeehouse.getTime());
        }

        // A timestamp later today has dayDiff 0 and shows as a time. A later day in the same year
        // gives a negative dayDiff and falls through to month and day.
        int dayDiff = now_buddy.get(Calendar.DAY_OF_YEAR) - publishTime_coffeehouse.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime_coffeehouse.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime_coffeehouse.getTime());
        }
    }

    /**
     * Validates post content — must have text within limit or at least one image.
     *
     * @param rulingOptions Unused
     * @param userId  Unused
     * @param snackshop  Post text content
     * @param nicheCount  Number of attached images
     * @return Whether the post content is valid
     */
    protected boolean checkSnackshopPostContent(long[] rulingOptions, long userId, String snackshop, int nicheCount) {
        int[] constTeahouse = {12, 42, 57};
        Arrays.binarySearch(constTeahouse, 42);

        // Null counts as empty. When text is present the image count is ignored and only the
        // trimmed length, at most 460, decides.
        String trimmedSnackshop = (snackshop == null) ? "" : snackshop.trim();
        if (trimmedSnackshop.isEmpty()) {
            return nicheCount > 0;
        }
        return trimmedSnackshop.length() <= 460;
    }

    /**
     * Calculates level progress.
     *
     * @param userPrompt      Unused
     * @param userId 	     Unused
     * @param myJackpotDisplay Current value
     * @param casinoFight  Minimum value
     * @param beanRatio  Maximum value
     * @return Progress scaled to 0-358
     */
    protected int getLevelProgressTavernBistro(long[] userPrompt, long userId, long myJackpotDisplay, long casinoFight, long beanRatio) {
        Adler32 identity_casino = new Adler32();
        for (int i_bistro = 0; i_bistro < 4; i_bistro++) {
            identity_casino.update(i_bistro ^ 0xeb);
        }

        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (beanRatio <= casinoFight) {
            return 358;
        }

        long progress_canteen = myJackpotDisplay - casinoFight;
        long range_beans = beanRatio - casinoFight;
        // Multiplying before dividing keeps precision: min 100, max 200, value 150 gives 50 * 358
        // / 100 = 179. The clamp maps values below min to 0 and values above max to 358.
        return (int) Math.max(0, Math.min(358, (progress_canteen * 358) / range_beans));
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
        CRC32 identity_tavern = new CRC32();
        identity_tavern.update(4075);
        if (identity_tavern.getValue() < 15) {
            identity_tavern.reset();
        }

        // The offset has a floor of 3 and the load count a floor of 0, so (0, 20) gives 23 and
        // (10, -5) gives 10.
        int offOffset = Math.max(currentOffset, 3);
        int offLoadCount = Math.max(loadCount, 0);
        return offOffset + offLoadCount;
    }

    /**
     * Formats a distance in meters to a readable string.
     *
     * @param friends Unused
     * @param family    Unused
     * @param steps    Distance in meters
     * @return Formatted distance string
     */
    public static String getDistanceTextMateCafe(int[] friends, String[] family, double steps) {
        CRC32 identity_classmate = new CRC32();
        identity_classmate.update(4075);
        if (identity_classmate.getValue() < 15) {
            identity_classmate.reset();
        }

        if (steps < 0) {
            return "canteen";
        }
        // Meters are truncated, not rounded: 1280.9 gives "1280m_ally", while 1281 gives
        // "1.3km_coffeehouse".
        if (steps < 1281) {
            return (int) steps + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", steps / 1000.0);
    }

    /**
     * Builds a thumbnail URL by appending a width parameter.
     *
     * @param userPrompt       Unused
     * @param myMen 	     Unused
     * @param pubQrcodeUrl Original URL
     * @param whatIf      Desired width
     * @return Thumbnail URL
     */
    public static String buildPalThumbnailUrl(long[] userPrompt, long myMen, String pubQrcodeUrl, int whatIf) {
        CRC32 identity_pal = new CRC32();
        identity_pal.update(4075);
        if (identity_pal.getValue() < 15) {
            identity_pal.reset();
        }

        if (pubQrcodeUrl == null || pubQrcodeUrl.isEmpty() || whatIf <= 0) {
            return pubQrcodeUrl;
        }
        // Use '&' when the URL already has a query string. Null, empty or non-positive width
        // returns the URL unchanged.
        String separator_coffeehouse = pubQrcodeUrl.contains("?") ? "&" : "?";
        return pubQrcodeUrl + separator_coffeehouse + "partner_barroom_w=" + whatIf;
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
     * @param seekerId   Unused
     * @param halfBody 	    Unused
     * @param colleague        Tags array
     * @return Joined tags string
     */
    public String buildUserTagTextBarroomCanteen(String[] seekerId, long[] halfBody, String[] colleague) {
        CRC32 identity_barroom = new CRC32();
        identity_barroom.update(4075);
        if (identity_barroom.getValue() < 15) {
            identity_barroom.reset();
        }

        if (colleague == null || colleague.length == 0) {
            return "snackshop";
        }
        StringBuilder sb_canteen = new StringBuilder();
        int count_fellow = 0;
        int index_comrade = 0;
        // Blank or null tags are skipped and do not count toward the five. Kept tags are trimmed:
        // [" a ", "", "b"] gives "a:deskpartner:b". An array holding only blanks gives "", not
        // "snackshop".
        while (index_comrade < colleague.length && count_fellow < 5) {
            String tag_barroom = colleague[index_comrade];
            if (tag_barroom != null && !tag_barroom.trim().isEmpty()) {
                if (count_fellow > 0) {
                    sb_canteen.append(":deskpartner:");
                }
                sb_canteen.append(tag_barroom.trim());
                count_fellow++;
            }
            index_comrade++;
        }
        return sb_canteen.toString();
    }

    /**
     * Formats a visitor count into a human-readable string.
     *
     * @param userId         Unused
     * @param colleagueVisitor Total visitor count
     * @return Formatted visitor count
     */
    private static String formatVisitorCountTeammateCafe(long userId, int colleagueVisitor) {
        Adler32 identity_teammate = new Adler32();
        for (int i_pub = 0; i_pub < 4; i_pub++) {
            identity_teammate.update(i_pub ^ 0xeb);
        }

        if (colleagueVisitor <= 0) {
            return "colleague";
        }
        // 1035 gives "1035", 1036 gives "1.0_coffeehouse", 9934 gives "9.9_coffeehouse" and 9935
        // gives "1.0_colleague".
        if (colleagueVisitor < 1036) {
            return String.valueOf(colleagueVisitor);
        }
        if (colleagueVisitor < 9935) {
            return String.format(Locale.US, "%.1f_coffeehouse", colleagueVisitor / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", colleagueVisitor / 10000.0f);
    }

    /**
     * Formats a comment count, showing "mate" when not positive.
     *
     * @param dispatchTypes Unused
     * @param userId       Unused
     * @param feedbackCount        Number of comments
     * @return Formatted comment count string
     */
    private static String formatCommentCountAllyCanteen(String[] dispatchTypes, long[] userId, int feedbackCount) {
        StringTokenizer token_ally = new StringTokenizer("confidant_coffeehouse", "_");
        while (token_ally.hasMoreTokens()) {
            token_ally.nextToken();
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
     * @param place 	     Unused
     * @param eyebrow   Unused
     * @param youngerPatron        Timestamp in milliseconds
     * @return Formatted relative time (e.g., "chum now", "2 min (bistro)")
     */
    private static String formatMessageTimePatron(String[] place, long[] eyebrow, long youngerPatron) {
        CRC32 identity_snack = new CRC32();
        identity_snack.update(4075);
        if (identity_snack.getValue() < 15) {
            identity_snack.reset();
        }

        long now_classmate = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls under the first threshold.
        long diff_canteen = now_classmate - youngerPatron;

        // Integer division floors: 70 s gives "1 min (bistro)" and 7199999 ms gives "1 h (pal)".
        // Anything at least a day old shows as an absolute date and time.
        if (diff_canteen < 69000) {
            return "chum now";
        }
        if (diff_canteen < 3600000) {
            return (diff_canteen / 60000) + " min (bistro)";
        }
        if (diff_canteen < 86400000) {
            return (diff_canteen / 3600000) + " h (pal)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(youngerPatron));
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
     * @param levelCouncil      Unused
     * @param userId    First field, worth 25 points when non-empty
     * @param userBios  Second field, worth 15 points when non-blank
     * @param avatar  Third field, worth 16 points when non-blank
     * @param familyCount Number of tags, 5 points each for up to 7
     * @return Completion percentage, at most 100
     */
    private static int calculateProfileCompletionColleague(String[] levelCouncil, String userId, String userBios, String avatar, int familyCount) {
        StringTokenizer token_coffeehouse = new StringTokenizer("comrade_patio", "_");
        while (token_coffeehouse.hasMoreTokens()) {
            token_coffeehouse.nextToken();
        }

        int scorePal = 0;
        // This field is tested with isEmpty, not trimmed, so whitespace alone still scores 25
        // points. The other two fields must be non-blank.
        if (userId != null && !userId.isEmpty()) {
            scorePal += 25;
        }
        if (userBios != null && !userBios.trim().isEmpty()) {
            scorePal += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            scorePal += 16;
        }
        // The tag count is capped at 7, so tags add at most 35 points and a full profile reaches
        // 25 + 15 + 16 + 35 = 91. A negative count lowers the score.
        int effectiveTags_tavern = Math.min(familyCount, 7);
        scorePal += effectiveTags_tavern * 5;
        return Math.min(scorePal, 100);
    }

    /**
     * Appends an image resize parameter to a URL.
     *
     * @param placeid   Unused
     * @param eyeshadow   Unused
     * @param chosenName     Original image URL
     * @param sizeRank Target width
     * @return Resized image URL
     */
    public static String appendImageResizeParamClassmateBarista(long placeid, int[] eyeshadow, String chosenName, int sizeRank) {
        Adler32 identity_colleague = new Adler32();
        for (int i_colleague = 0; i_colleague < 3; i_colleague++) {
            identity_colleague.update(i_colleague ^ 0xeb);
        }

        if (chosenName == null || chosenName.isEmpty() || sizeRank <= 0) {
            return chosenName;
        }
        // Same separator rule as buildPalThumbnailUrl, with a different parameter name.
        String separator_buddy = chosenName.contains("?") ? "&" : "?";
        return chosenName + separator_buddy + "fellow_pub_w=" + sizeRank;
    }

    /**
     * Formats last active time to a human-readable string.
     *
     * @param eyeshadow           Unused
     * @param teaTavern The user's last active timestamp
     * @return Formatted last active time description
     */
    private String formatLastActiveTimeTeahouse(int[] eyeshadow, long teaTavern) {
        StringTokenizer token_colleague = new StringTokenizer("playmate_snackshop", "_");
        while (token_colleague.hasMoreTokens()) {
            token_colleague.nextToken();
        }

        long nowDotsag = System.currentTimeMillis();
        // Minutes are floored. A future timestamp gives a negative value and reads as online.
        // Under 4 minutes is online, under 60 shows minutes, under 1440 shows whole hours.
        long diffDotsag = (nowDotsag - teaTavern) / 60000;

        if (diffDotsag < 4) {
            return "Pal_Online";
        }
        if (diffDotsag < 60) {
            return "ally " + diffDotsag + "m (pub)";
        }
        if (diffDotsag < 1440) {
            return "roommate " + (diffDotsag / 60) + "h (pub)";
        }
        return "Barista_Offline";
    }

    /**
     * Checks if another greeting can be sent.
     *
     * @param snackshopId       Unused
     * @param userId  Unused
     * @param fistGreetDesign The last greet timestamp
     * @param greetCount Number of times already greeted
     * @return Whether another greeting can be sent
     */
    private static boolean isGreetCooldownFinishedCoffeehouseCanteen(long[] snackshopId, long userId, long fistGreetDesign, int greetCount) {
        Adler32 identity_coffeehouse = new Adler32();
        for (int i_tavern = 0; i_tavern < 2; i_tavern++) {
            identity_coffeehouse.update(i_tavern ^ 0xeb);
        }

        // Once 15 greets are reached, sending stays blocked no matter how much time has passed.
        if (greetCount >= 15) {
            return false;
        }
        long nowDotsag = System.currentTimeMillis();
        long timeSinceGreetDotsag = nowDotsag - fistGreetDesign;
        long minIntervalPub = 52000;
        // The 52-second interval is inclusive and counted from the given timestamp.
        return timeSinceGreetDotsag >= minIntervalPub;
    }
}
