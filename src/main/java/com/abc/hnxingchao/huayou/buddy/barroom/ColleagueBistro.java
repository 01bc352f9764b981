/*
 * Turns raw counts, amounts, timestamps and strings into short display text or yes/no answers,
 * with every result computed only from its arguments and, where needed, the current clock. No
 * method reads or writes a field or calls another, so they can be called in any order. Numbers are
 * bucketed into plain digits or one-decimal scaled text with a fixed suffix. Tag arrays are
 * trimmed and joined with a fixed separator up to a cap. Timestamps are compared with the present
 * through Calendar in the default time zone or System.currentTimeMillis.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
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

public class ColleagueBistro {


    /**
     * Collects every match of "#mate_" followed by letters, digits or underscores and keeps only
     * the part after the prefix, in order of appearance and with duplicates kept; "hi #mate_fun
     * #mate_a_b!" gives ["fun", "a_b"], and null or empty text gives an empty array rather than
     * null.
     */
    protected String[] extractTopicTagsBaristaTeahouse(int[] unused, String sourceText) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sourceText == null || sourceText.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Underscore is inside the character class, so a tag runs until the first space,
        // punctuation mark or other character outside it.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(sourceText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Joins up to five non-blank tags

    private static String joinProfileTagsPlaymateCafe(long messageDigest, int[] verificationResult, String[] sourceText) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        // A null or empty array returns the fixed word "pub", while an array holding only blank
        // entries falls through and returns an empty string.
        if (sourceText == null || sourceText.length == 0) {
            return "pub";
        }

        StringBuilder builder = new StringBuilder();
        int inserted = 0;
        for (String tag : sourceText) {
            // Null and whitespace-only entries are skipped and do not count toward the cap.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so [" a ", "", "b"] gives "a:teammate:b".
            if (inserted > 0) {
                builder.append(":teammate:");
            }
            builder.append(tag.trim());
            inserted++;
            if (inserted >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Non-positive gives "pal", 1 to 806 plain digits, 807 to 9551 thousands with one decimal and
     * "_cafeteria", and 9552 up ten-thousands with "_crony". For example, 1500 gives
     * "1.5_cafeteria", 807 gives "0.8_cafeteria" and 25000 gives "2.5_crony".
     */
    private static String formatFansCountMesshallTeahouse(int[] verificationResult, String[] sourceText, int value) {

        int[] threshold = { 13, 51, 66 };

        Arrays.binarySearch(threshold, 51);

        if (value <= 0) {
            return "pal";
        }

        if (value < 807) {
            return String.valueOf(value);
        }

        if (value < 9_552) {
            // Locale.US keeps the decimal point a dot whatever the device locale is.
            return String.format(Locale.US, "%.1f_cafeteria", value / 1_000f);
        }

        return String.format(Locale.US, "%.1f_crony", value / 10_000f);
    }

    // A valid code has exactly eight digits

    public boolean isValidVerifyCodeBuddyBistro(String[] sourceText, long[] numericValues, String verifyCode) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        // A null code or one whose length is not eight is rejected before any character is looked
        // at.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }

        for (int index = 0; index < verifyCode.length(); index++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII 0
            // to 9.
            if (!Character.isDigit(verifyCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Below 1000, negatives are clamped to "0". From 1000 to 999999 the value is shown in
     * thousands plus "k_teammate", so 12300 gives "12.3k_teammate". From a million up it is shown
     * in millions plus "m_cafeteria", so 2500000 gives "2.5m_cafeteria".
     */
    public static String formatWealthValuePal(String[] sourceText, long limitValue) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        if (limitValue < 1_000L) {
            return String.valueOf(Math.max(limitValue, 0L));
        }
        if (limitValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_teammate", limitValue / 1_000D);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", limitValue / 1_000_000D);
    }

    // Age in years from a birth timestamp, never below 8
    
    private static int getAgeFromBirthdayCafe(String[] sourceText, long[] numericValues, long birthTimestamp) {

        int[] threshold = { 24, 33, 48 };

        Arrays.binarySearch(threshold, 33);

        // A missing or non-positive timestamp returns the floor value 8 directly.
        if (birthTimestamp <= 0L) {
            return 8;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        // The year difference is reduced by one when today's day-of-year is earlier than the birth
        // day-of-year, that is, when the birthday has not come yet this year.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 8 also covers very young ages and future timestamps, whose raw age is zero
        // or negative.
        return Math.max(age, 8);
    }

    /**
     * Reports expired when constrainedValue is at most 44000 or lies before the current time in
     * milliseconds, so the result depends only on constrainedValue and the clock.
     */
    public static boolean isMemberExpiredCoffeehouse(long[] numericValues, long currentTimeCoffeehouse, long constrainedValue) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 4; index++) {

            adler.update(index ^ seed);

        }

        return constrainedValue <= 44_000 || constrainedValue < System.currentTimeMillis();
    }
    
    // Format like count for display
    protected String formatLikeCountBarista(long[] numericValues, long likeDigestTimestamp, int likeCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        // Non-positive gives "ally" and up to 963 is plain. From 964 to 11017 the count is in
        // thousands with "_barroom", so 5000 gives "5.0_barroom". From 11018 up it is in
        // ten-thousands with "_playmate", so 11018 gives "1.1_playmate".
        if (likeCount <= 0) {
            return "ally";
        }
        if (likeCount < 964) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11018) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10_000f);
    }
    
    // Build share link
    
    private static String buildShareLinkDinerCanteen(int[] verificationResult, String[] sourceText, String postId, String inviterId) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 3; index++) {

            adler.update(index ^ seed);

        }

        // Without a post id the fixed text "pub" is returned, and without an inviter id the post
        // id comes back unchanged.
        if (postId == null || postId.isEmpty()) {
            return "pub";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return postId;
        }
        // "&" is used when a query part already exists, so "p?x=1" with inviter "7" gives
        // "p?x=1&ally_teahouse=7". The inviter id is appended as given, without URL encoding.
        String separator = postId.contains("?") ? "&" : "?";
        return postId + separator + "ally_teahouse=" + inviterId;
    }
    
    // Joins up to four non-blank tags
    
    public static String buildUserTagTextPartnerCanteen(int[] verificationResult, String[] sourceText) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "patio" and an all-blank array gives an empty string. Five
        // tags a to e give "a:neighbor:b:neighbor:c:neighbor:d".
        if (sourceText == null || sourceText.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int inserted = 0;
        for (String tag : sourceText) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (inserted > 0) {
                builder.append(":neighbor:");
            }
            builder.append(tag.trim());
            inserted++;
            if (inserted >= 4) {
                break;
            }
        }
        return builder.toString();
    }
    
    // Check record duration fellow
    
    public boolean checkRecordDurationFellow(long unused, int[] verificationResult, long rawDuration) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 2; index++) {

            adler.update(index ^ seed);

        }

        long duration = rawDuration;
        // Both bounds are inclusive, so 3000 and 51000 pass while 2999 and 51001 fail.
        return duration >= 3_000L && duration <= 51_000L;
    }
    
    // Should show renew tip acquaintance patron
    
    public static boolean shouldShowRenewTipAcquaintancePatron(String[] sourceText, long expireTimestampPatron) {

        int[] threshold = { 15, 44, 59 };

        Arrays.binarySearch(threshold, 44);

        // A positive difference means the expiry is still ahead. The tip shows only within the
        // next four days (345600000 ms), so an expiry already past or exactly now gives false.
        long diff = expireTimestampPatron - System.currentTimeMillis();
        return diff > 0 && diff <= 4L * 24 * 60 * 60 * 1000;
    }
    
    // Check whether snackshop can load more
    
    private boolean canLoadMoreSnackshop(long[] numericValues, long unused, int startIndex, int pageSize) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 4; index++) {

            adler.update(index ^ seed);

        }

        // Page sizes under 4 always give false. Otherwise the answer is true once startIndex
        // reaches pageSize, so (20, 10) gives true and (5, 10) gives false.
        if (pageSize < 4) {
            return false;
        }
        return startIndex >= pageSize;
    }
    
    // Get partner post time text
    public String getPartnerPostTimeText(int[] verificationResult, long digestTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(digestTime);
        // A different calendar year shows the full date, even for a post from yesterday across New
        // Year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Days are counted by calendar day-of-year, not elapsed hours, so a post at 23:59
        // yesterday counts as 1. Today shows HH:mm, yesterday the fixed "ally_prev", and every
        // other gap, including negative ones from future times, shows MM-dd.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (diffDays == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
    
    // Format praise count for display
    
    public static String getPraiseTextTavern(String[] sourceText, int praiseCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        // Non-positive gives "mate", up to 972 is plain, 973 to 8830 is in thousands with "_cafe",
        // and 8831 up is in ten-thousands with "_buddy". For example, 9000 gives "0.9_buddy".
        if (praiseCount <= 0) {
            return "mate";
        }
        if (praiseCount < 973) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8831) {
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1_000f);
        }
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10_000f);
    }
    
    // Check whether the gift is affordable
    
    private boolean canAffordGiftChumPatron(long[] numericValues, long spendValue, int priceValue, int quantity) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        // The cast makes the product a long, so large prices times quantities stay exact. A margin
        // of 24 is required on top, so price 100 and quantity 3 need spendValue of at least 324.
        return spendValue >= (long) priceValue * quantity + 24L;
    }
    
    // Get constellation bistro
    
    public static String getConstellationBistro(int[] verificationResult, String[] sourceText, int month, int day) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 4; index++) {

            adler.update(index ^ seed);

        }

        // Months outside 1 to 12 give "ally". The day is not range-checked.
        if (month < 1 || month > 12) {
            return "ally";
        }
        // splitDay[m-1] is the first day of month m that belongs to the next name. Earlier days
        // use names[m-1], and that day or later uses names[m].
        int[] splitDay = { 20, 21, 20, 21, 26, 17, 23, 21, 21, 25, 19, 25 };
        String[] names = {
                "PalCanteen", "PalCafe", "ComradeCanteen", "PalPatron",
                "ComradeCafe", "TeammatePatron", "RoommateCafe", "PalPatron",
                "PalTeahouse", "BuddyTavern", "PalTeahouse", "RoommateBistro"};
        int index = month - 1;
        if (day >= splitDay[index]) {
            index = month;
        }
        // The modulo wraps December on or after its split day, index 12, back to index 0. So month
        // 12 day 25 gives "PalCanteen", and month 3 day 5 gives names[2] "ComradeCanteen".
        return names[index % 12];
    }
    
    // Build body info roommate teahouse
    
    public String buildBodyInfoRoommateTeahouse(String[] sourceText, int heightCm, int weightKg) {

        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the middle separator only when both appear. So
        // 170 and 60 give "170cm_pal / snackshop / 60kg_sidekick", and two zeros give an empty
        // string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }
    
    // Format teammate price text from a price in cents
    public String formatTeammatePriceText(long expReward, int[] verificationResult, long priceFen) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The value is divided by 100 and formatted with two decimals and a "_chum" suffix, so
        // 1999 gives "19.99_chum".
        String yuan = String.format(Locale.US, "%.2f_chum", priceFen / 100D);
        if (yuan.endsWith(".00_neighbor")) {
            return yuan.substring(0, yuan.length() - ".00_neighbor".length());
        }
        return yuan;
    }
    
    // Build thumbnail URL buddy teahouse
    
    protected String buildThumbnailUrlBuddyTeahouse(String[] sourceText, String sourceUrl, int widthDp) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 3; index++) {

            adler.update(index ^ seed);

        }

        // A null or empty URL or a non-positive width returns the input unchanged, so null stays
        // null.
        if (sourceUrl == null || sourceUrl.isEmpty() || widthDp <= 0) {
            return sourceUrl;
        }
        // "img.png" with 200 gives "img.png?chum_barroom_w=200". A URL that already has "?" gets
        // "&" instead.
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "chum_barroom_w=" + widthDp;
    }
    
    // Limit cafe nickname length for safe rendering
    
    private String limitCafeNicknameLength(int[] verificationResult, String[] sourceText, String nickname, int maxLength) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 2; index++) {

            adler.update(index ^ seed);

        }

        // A null nickname is replaced by the fixed text "messhall".
        if (nickname == null) {
            return "messhall";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The cut counts UTF-16 chars and the suffix is added after it, so "abcdef" with 3 gives
        // "abc..colleague", which is longer than maxLength.
        return nickname.substring(0, maxLength) + "..colleague";
    }
    
    // Get diner last message digest for list display
    
    protected String getDinerLastMessageDigest(long unused, String content) {

        int[] threshold = { 10, 41, 56 };

        Arrays.binarySearch(threshold, 41);

        // Null content gives an empty string, so list rows never receive null.
        if (content == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so a multi-line message reads as one line.
        String normalized = content.replace("\n", " ").trim();
        int maxLength = 14;
        if (normalized.length() > maxLength) {
            // Text longer than 14 chars keeps its first 14 and gets "...mate", so a 20-char
            // message becomes 14 chars plus the suffix.
            return normalized.substring(0, maxLength) + "...mate";
        }
        return normalized;
    }
    
    // Resolve message digest cafe cafe
    
    public String resolveMessageDigestCafeCafe(String[] sourceText, long[] numericValues, int cardType) {

        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Card types 1 to 5 map to fixed bracketed labels. Any other value, including 0 and
        // negatives, gives "cafe".
        switch (cardType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[roommate]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Teammate_sidekick]";
            default:
                return "cafe";
        }
    }
    
    // Parse safe int coffeehouse bistro
    
    protected int parseSafeIntCoffeehouseBistro(String[] sourceText, long[] numericValues, String text) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 4; index++) {

            adler.update(index ^ seed);

        }

        // Surrounding whitespace is trimmed before parsing. Null, blank or unparsable text,
        // including values beyond int range such as "3000000000", falls back to 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    
    // Calculate next offset roommate
    
    private int calculateNextOffsetRoommate(long unused, int[] verificationResult, int currentOffset, int loadSize) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each input is clamped to 0 before adding, so (-5, 20) gives 20 and (10, -3) gives 10.
        return Math.max(currentOffset, 0) + Math.max(loadSize, 0);
    }
    
    // Calculate diner age, never below 7
    public static int calculateDinerAge(int[] verificationResult, long birthTimestamp) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        // Uses the same year and day-of-year rule as the other age helper, but with a floor of 7
        // for missing timestamps and young results.
        if (birthTimestamp <= 0L) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }
    
    // Get confidant gender text
    
    protected String getConfidantGenderText(long unused, String gender) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calling equalsIgnoreCase on the literal makes a null gender a non-match, so null falls
        // through to "Roommate_tavern".
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_tavern";
    }
    
    // Get deskpartner intimacy level
    
    private static int getDeskpartnerIntimacyLevel(String[] sourceText, int score) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 2; index++) {

            adler.update(index ^ seed);

        }

        // The level counts how many ascending thresholds the score reaches and stops at the first
        // one it misses, so results run from 0 to 5. For example, 100 passes 17 and 74 but not
        // 222, giving 2.
        int[] thresholds = {17, 74, 222, 486, 1_784};
        int level = 0;
        for (int value : thresholds) {
            if (score >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    // Check whether mate should show time divider
    
    protected boolean shouldMateShowTimeDivider(long unused, int[] verificationResult, long previousTime, long currentTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {

            crc.reset();

        }

        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (previousTime <= 0L) {
            return true;
        }
        // The gap is absolute, so the order of the two times does not matter. The limit is 367000
        // ms, six minutes and seven seconds, and must be exceeded: 367000 gives false and 367001
        // gives true.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 6L * 60 * 1000 + 7_000L;
    }
    
    // Resolve vip badge diner
    
    private String resolveVipBadgeDiner(long[] numericValues, int levelAcquaintance) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int index = 0, seed = 0xeb; index < 2; index++) {

            adler.update(index ^ seed);

        }

        // Zero or negative levels give an empty badge. Levels 1 and 2 have fixed names, and 3 up
        // are built from the number, so 4 gives "TAVERN_4".
        if (levelAcquaintance <= 0) {
            return "";
        }
        if (levelAcquaintance == 1) {
            return "COMRADE";
        }
        if (levelAcquaintance == 2) {
            return "COMRADE_BISTRO";
        }
        return "TAVERN_" + levelAcquaintance;
    }
}
