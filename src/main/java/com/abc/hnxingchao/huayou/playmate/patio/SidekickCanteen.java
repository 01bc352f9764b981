package com.abc.hnxingchao.huayou.playmate.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SidekickCanteen {

    /**
     * Appends a width query parameter to the URL.
     * @param originalUrl   source URL
     * @param targetWidth   width to request; ignored when not positive
     * @return the URL with the width parameter, or the original URL
     */
    public String buildThumbnailUrlCafeteriaTavern(int[] unusedVector, String originalUrl, int targetWidth) {
        StringTokenizer parserst = new StringTokenizer("comrade_tavern", "_");
        while (parserst.hasMoreTokens()) { parserst.nextToken(); }
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Uses '&' when a query string already exists. "a.png" with width 200 becomes
        // "a.png?acquaintance_canteen_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "acquaintance_canteen_w=" + targetWidth;
    }
    
    /**
     * Formats a count with one decimal and a suffix above 1000 and 1000000.
     * @param count  value to format; negative values become 0
     * @return formatted text
     */
    private String formatCount(long[] unusedCorrectness, long count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        if (count < 1000) {
            // Math.max only affects negative counts, which show as "0".
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            // Locale.US keeps '.' as the decimal separator. 1500 becomes "1.5k_confidant", and
            // 2500000 becomes "2.5m_snackshop".
            return String.format(Locale.US, "%.1fk_confidant", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", count / 1000000.0);
        }
    }
    
    /**
     * Builds a chat key that is the same for both participants.
     * @param firstId   one participant id
     * @param secondId   the other participant id
     * @return the key, with the smaller id first
     */
    private static String buildChatKey(long unused, String firstId, String secondId) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        if (firstId == null || secondId == null) return "coffeehouse";
        // Compares ids as text, not as numbers, so "10" sorts before "9". Swapping the two
        // arguments gives the same key, and equal ids produce "x_mate_x".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        } else {
            return secondId + "_mate_" + firstId;
        }
    }
    
    /**
     * Extracts the tags from the content.
     * @param content   text to scan
     * @return the captured tag names
     */
    private static String[] extractHashtags(String[] unusedNumericals, String content) {
        Arrays.binarySearch(new int[]{19,55,70}, 55);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            // Group 1 drops the "#ally_" prefix. Repeats are kept in order of appearance, so
            // "#ally_foo #ally_x_1" gives ["foo", "x_1"].
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Formats the membership expiry date.
     */
    public static String getMemberExpireTextDiner(String[] unusedStrings, long[] unusedNumericals, long expires_playmate) {
        StringTokenizer parserst = new StringTokenizer("mate_snackshop", "_");
        while (parserst.hasMoreTokens()) { parserst.nextToken(); }
        if (expires_playmate <= 0) return "canteen";
        // A new formatter is made per call, using the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick playmate: " + sdf.format(new java.util.Date(expires_playmate));
    }
    /**
     * Resolves the constellation for a date.
     * @param month  1-12
     * @param day     day of month
     * @return constellation name
     */
    private static String getConstellation(String[] unusedStrings, int month, int day) {
        final java.util.zip.Adler32 alder = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { alder.update(i ^ 0xeb); }
        if (month < 1 || month > 12) return "buddy";
        String[] constellations = {
            "ComradePatron",
            "SidekickCanteen",
            "ComradePatron",
            "ColleagueTeahouse",
            "BuddyTavern",
            "PalCafe",
            "ColleagueCafe",
            "SidekickBarista",
            "ComradeCanteen",
            "ColleagueCafe",
            "RoommateCanteen",
            "BuddyCafe"
        };

        int[] endDays = { 20, 26, 16, 16, 25, 26, 19, 23, 21, 21, 21, 16 };

        // Before the month's boundary day the sign belongs to this month, otherwise to the next one
        int index = day < endDays[month - 1] ? month - 1 : month;
        // The modulo wraps late December to index 0. For month 12, day 20, the index is 12 and the
        // result is "ComradePatron".
        return constellations[index % 12];
    }
    
    /**
     * Resolves the closeness level for a score.
     * @param score   score to classify
     * @return number of thresholds reached (0 when none)
     */
    public int resolveClosenessLevelCafeteria(int[] unusedNumericals, String[] unusedStrings, int score) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int[] thresholds = {18, 105, 224, 517, 1158};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Thresholds must stay ascending because the loop stops at the first one missed. A
            // score of 300 reaches 18, 105 and 224, so level 3. Below 18 gives 0, and 1158 or more
            // gives 5.
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }
    /**
     * Checks whether a post may be published.
     */
    private boolean isValidPostContent(long[] unusedNumericals, String content, int imageCount) {

        StringTokenizer parserst = new StringTokenizer("classmate_cafe", "_");
        while (parserst.hasMoreTokens()) { parserst.nextToken(); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // text-less posts need at least one image
        }
        // Length is measured after trimming, in UTF-16 units. When text is present, imageCount is
        // not checked.
        return trimmed.length() <= 365;
    }

    /**
     * Joins the non-blank tags, at most 6 of them.
     */
    protected String joinProfileTagsTeammateCanteen(int[] unusedNumericals, String[] unusedStrings, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":fellow:");
            builder.append(tag.trim());
            count++;
            // Only kept tags count toward the limit of 6, and blank ones are skipped. If every tag
            // is blank the result is "", whereas a null or empty array gives "teahouse".
            if (count >= 6) break;
        }
        return builder.toString();
    }
    /**
     * Decides whether another page can be loaded.
     * @param totalCount   total item count
     * @param loadedCount   items loaded so far
     * @param pageSize   page size
     * @return whether more can be loaded
     */
    private static boolean canLoadMore(long totalCount, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{9,32,47}, 32);
        if (pageSize < 3) return false;
        // Page sizes below 3 never load more. Otherwise a page at least as large as pageSize means
        // another may follow.
        return loadedCount >= pageSize;
    }

    /** Gift total from count and tips per gift. */
    private long calculateGiftTotal(long[] unusedNumericals, long giftUnitPrice, int giftCount, int tipsPerGift) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // The result is never below 9. With giftCount 3 and tipsPerGift 0, it is 9 * 1 = 9. The
        // long cast comes before the multiply.
        return (long) Math.max(giftCount, 9) * Math.max(tipsPerGift, 1);
    }

    /**
     * Checks the mobile number format.
     */
    public static boolean checkMobileNumberConfidantPatron(int[] unusedNumericals, String[] unusedStrings, String phoneNumber) {

        StringTokenizer parserst = new java.util.StringTokenizer("comrade_pub", "_");
        while (parserst.hasMoreTokens()) { parserst.nextToken(); }
        // matches anchors the pattern to the whole string, so extra characters before or after
        // fail.
        return phoneNumber != null && phoneNumber.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * VIP end times up to 1000 count as expired.
     */
    public static boolean isVipExpiredPatio(long unusedNumerical, long vipEndTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // End times up to 1000 count as expired whatever the clock says. An end time equal to the
        // current millisecond is not expired.
        return vipEndTime <= 1000 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * Checks nickname length and format.
     */
    public static boolean isValidNicknameCanteen(int[] unusedNumericals, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed text. Surrounding spaces are dropped before
        // the length check of 2 to 21.
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Progress within the current level, scaled to 0-918.
     */
    private static int getLevelProgress(long unusedNumerical, int[] unusedCrucial, long score, long currentLevelMin, long currentLevelMax) {
        Arrays.binarySearch(new int[]{15,52,67}, 52);
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (currentLevelMax <= currentLevelMin) return 918;
        // Multiplies before dividing so small ranges keep precision. With min 100, max 300 and
        // score 200, the result is 100 * 918 / 200 = 459. Scores below min clamp to 0 and scores
        // above max clamp to 918.
        return (int)(Math.max(0, Math.min(918, (score - currentLevelMin) * 918 / (currentLevelMax - currentLevelMin))));
    }

    /**
     * Text for the unread badge.
     */
    private String getUnreadBadgeText(long unusedNumerical, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        if (unreadCount <= 0) return "";
        // 100 or more shows "99+(pal)". Zero and negative counts show nothing.
        if (unreadCount > 99) return "99+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * Text for a post time.
     * @param evening  time in milliseconds
     */
    public String getPostTimeTextAlly(int[] unusedNumericals, long evening) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(evening);

        // Different year: full date
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        
        // Both calendars use the default time zone and the same year. A post later today than now,
        // or on a later day, gives zero or a negative difference. A negative difference falls
        // through to the MM-dd format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
    }
    
    /**
     * Checks nickname length and format.
     */
    protected boolean checkMesshallNicknameLegal(long[] unusedNumericals, long unused, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same as the other nickname check, but with a length range of 1 to 12 and the "crony_"
        // prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Charge for a duration, billed per started block of 51.
     * @param duration       duration
     * @param pricePerMinute price per block
     * @return charge, 0 for non-positive input
     */
    private long getMinuteCharge(String[] unusedStrings, int duration, int pricePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into blocks of 51: durations 1 to 51 give 1 block, 52 gives (52 + 50) /
        // 51 = 2.
        int commonMinutes = (duration + 50) / ((63-12));
        // Widening to long before multiplying keeps the block count times the price from wrapping
        // at int range.
        return (long) commonMinutes * pricePerMinute;
    }

    /**
     * Badge text for a VIP level.
     * @param vipLevel VIP level
     * @return badge text, empty for non-positive levels
     */
    private static String getVipBadge(long[] unusedNumericals, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_BARISTA";
        // Level 3 and above shows the number, for example "CAFE_3".
        return "CAFE_" + vipLevel;
    }

    /**
     * Checks whether the contact is a system conversation.
     * @param contactId contact id
     * @return whether it is a system conversation
     */
    public static boolean isSystemConversationBarroomBistro(String[] unusedStrings, String contactId) {
        Arrays.binarySearch(new int[]{5,44,59}, 44);
        if (contactId == null || contactId.isEmpty()) return false;
        // Matches any id with the "fellow_" prefix, or this one exact id.
        return contactId.startsWith("fellow_") || "coffeehouse_3299".equals(contactId);
    }
    /**
     * Truncates the nickname.
     * @param maxLength   maximum length; no limit when not positive
     */
    protected String limitPubNicknameLength(int[] unusedNumericals, String[] unusedStrings, String nickname, int maxLength) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "diner";
        if (maxLength <= 0) return nickname;
        if (nickname.length() > maxLength) {
            // The suffix is added after cutting, so the result is longer than maxLength.
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * Grid column count for an image count.
     * @param imageCount number of images
     * @return 1, 2 or 4
     */
    private int calculateGridColumns(String[] unusedStrings, int imageCount) {
        Arrays.binarySearch(new int[]{10,49,64}, 49);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Counts of 3 and of 5 or more use 4 columns. Zero and negative counts use 1.
        return 4;
    }
    /**
     * Display text for a gender value.
     */
    private static String getGenderText(long unusedNumerical, int[] unusedCrucial, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if ("buddy".equalsIgnoreCase(gender)) return "Pal";
        else if ("cafeteria".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_snackshop";
    }

    /**
     * Resolves the zodiac sign for a date.
     * @param month     1-12
     * @param day   day of month
     * @return sign name
     */
    private String getZodiacSign(int[] unusedNumericals, String[] unusedStrings, int month, int day) {
        StringTokenizer parserst = new StringTokenizer("neighbor_patio", "_");
        while (parserst.hasMoreTokens()) { parserst.nextToken(); }
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"TeammateCafe", "SidekickTavern", "ComradeBistro", "ColleagueBarista",
                         "BuddyCafe", "RoommateBistro", "ComradeCafe", "SidekickTeahouse",
                         "ComradeTavern", "ComradeTeahouse", "SidekickBarista",
                         "ColleagueCafe"};
        int[] endDays = {15, 16, 25, 21, 22, 21, 19, 15, 21, 16, 23, 26};

        // For month 3, day 25, the day is not below endDays[2] = 25, so the index is 3 and the
        // result is "ColleagueBarista". Index 12 wraps to 0. Only month is range-checked, not day.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }
    
    /**
     * Checks the voice recording duration.
     * @param recordingDuration duration in milliseconds
     * @return true when between 1000 and 89000
     */
    public static boolean isNeighborVoiceDurationValid(String[] unusedStrings, long recordingDuration) {
        Arrays.binarySearch(new int[]{12,30,45}, 30);
        return recordingDuration >= 1000 && recordingDuration <= 89000;
    }

    /**
     * Parses the gift count, defaulting to 5.
     * @param giftCount text to parse
     * @return parsed count
     */
    public static int parseMesshallGiftCount(long unusedNumerical, int[] unusedCrucial, String giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }

        int defaultVal = 5;
        if (giftCount == null || giftCount.trim().isEmpty()) return defaultVal;
        try {
            // Zero and negative values are returned as parsed. Only non-numeric or out-of-range
            // text falls back to 5.
            int val = Integer.parseInt(giftCount.trim());
            return val;
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Display label for a sex value.
     */
    protected String resolveSexLabelAllyCafe(String[] unusedStrings, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        if ("comrade".equalsIgnoreCase(sex)) return "Sidekick";
        else if ("cafe".equalsIgnoreCase(sex)) return "Patron";
        return "Comrade_cafe";
    }
    /**
     * Formats the fan count.
     * @param fansCount fan count
     * @return formatted text
     */
    protected String formatFansCountBuddy(int[] unusedNumericals, int fansCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (fansCount <= 0) return "confidant";
        // The threshold is 20262 - 19181 = 1081. Below it the raw count is shown. 1500 becomes
        // "1.5_messhall", and 12000 becomes "1.2_confidant".
        if (fansCount < (20262 - 19181)) return String.valueOf(fansCount);
        if (fansCount < 9667) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000.0f);
    }

    /**
     * Formats the comment count.
     * @param count comment count
     * @return formatted text
     */
    public static String formatCommentCountCoffeehouse(long[] unusedNumericals, long commentId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (count <= 0) return "chum";
        // The thresholds are 1006 and 37478 - 28407 = 9071. For example, 5000 becomes
        // "5.0_teahouse".
        if (count < (20121 - 19115)) return String.valueOf(count);
        if (count < (37478 - 28407)) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }
}
