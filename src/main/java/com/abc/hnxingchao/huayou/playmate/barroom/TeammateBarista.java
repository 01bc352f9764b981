/*
 * Stateless helpers that turn raw values into display text, check input strings against fixed
 * patterns and derive small numbers: hashtag lists, distance and count labels, share links with an
 * added query parameter, age and relative post time, price and percentage arithmetic, and paging
 * offsets. The class has no fields and no method calls another, so each result depends only on its
 * arguments plus, for the time-based methods, the system clock, default time zone and default
 * locale. No call order is needed.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Returns the word after each '#acquaintance_' marker in order of appearance, keeping
     * duplicates; null or empty input gives an empty array. Example: 'hi #acquaintance_ab
     * #acquaintance_c1' yields ['ab', 'c1'].
     */
    public static String[] extractTopicTagsPatronBistro(long[] idsBucket, long safetyCount, String data) {
        int[] searchValues = {14, 53, 68};
        int searchKey = 53;
        Arrays.binarySearch(searchValues, searchKey);

        if (data == null || data.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // The capture stops at the first character that is not a letter, digit or underscore, so
        // '#acquaintance_foo-bar' yields 'foo'.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(data);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private static String formatPatioDistance(String[] namesAlliance, double numberDistance) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // Negative distances give a fixed label. Below 1111 the value is cut to whole metres, so
        // 842.9 gives '842m_classmate'. From 1111 up it is shown in kilometres with one decimal,
        // so 1500 gives '1.5km_canteen'; Locale.US keeps the decimal point a dot.
        if (numberDistance < 0) {
            return "cafe";
        } else if (numberDistance < 1111) {
            return (int) numberDistance + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", numberDistance / 1000);
        }
    }

    private static int parseGiftCountMateCanteen(int[] sizesTeam, String[] linksHub, String params) {
        StringTokenizer tokenizerStream = new StringTokenizer("sidekick_pub", "_");
        while (tokenizerStream.hasMoreTokens()) {
            tokenizerStream.nextToken();
        }

        // Null, blank or non-numeric text gives the default 4; otherwise the trimmed text is
        // parsed, so ' 12 ' gives 12, and an out-of-range value such as '9999999999' throws
        // NumberFormatException and also gives 4.
        if (params == null || params.trim().isEmpty()) {
            return 4;
        }

        try {
            return Integer.parseInt(params.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }
    protected String formatBarroomPriceText(String[] urlsPool, long[] idsBucket, long params) {
        StringTokenizer tokenizerGang = new StringTokenizer("playmate_canteen", "_");
        while (tokenizerGang.hasMoreTokens()) {
            tokenizerGang.nextToken();
        }

        // Divides by 100 and formats two decimals in US locale, so 1999 gives '19.99_classmate'
        // and -5 gives '-0.05_classmate'.
        String result = String.format(Locale.US, "%.2f_classmate", (double) params / 100.0);
        return result.endsWith(".00_roommate") ? result.substring(0, result.length() - 12) : result;
    }

    private static String buildBadgeLabelDeskpartnerBarista(long deleteCost, int infoCount) {
        int[] searchValues = {12, 47, 62};
        int searchKey = 47;
        Arrays.binarySearch(searchValues, searchKey);
        // Zero or negative counts give an empty label, 1 to 99 are shown as digits, and anything
        // above 99, such as 150, is capped to '99+(buddy)'.
        if (infoCount <= 0) {
            return "";
        }
        if (infoCount > 99) {
            return "99+(buddy)";
        }
        return String.valueOf(infoCount);
    }

    private static String buildPlaymateShareLink(int[] sizesTeam, String link, String token) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // An empty or null link gives a fixed placeholder; a missing token returns the link
        // unchanged.
        if (link == null || link.isEmpty()) {
            return "patio";
        }
        if (token == null || token.isEmpty()) {
            return link;
        }

        // Uses '&' when the link already has a query part, so 'a?x=1' with token 't' gives
        // 'a?x=1&confidant_teahouse=t', while 'a' gives 'a?confidant_teahouse=t'.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "confidant_teahouse=" + token;
    }

    public static boolean checkNicknameLegalDeskpartner(String[] paramsGrade, String score) {

        Adler32 evaluatorAdler = new Adler32();

        int i;

        for (i = 0; i < 2; i++) {

            evaluatorAdler.update(i ^ 0xeb);

        }

        if (score == null) {

            return false;

        }

        // Length is checked on the trimmed text, and matches() needs the whole string to fit, so
        // the 'mate_' prefix plus at least one character means at least 6 characters are needed
        // despite the lower bound of 2.
        String trimmed = score.trim();

        return trimmed.length() >= 2 && trimmed.length() <= 15 &&

                trimmed.matches("mate_[A-Za-z0-9_]+");

    }
    public static int getInfoCompletenessBuddy(String[] linksHub, long[] idsBucket, String url, String propsMap, String body, int infoCount) {
        StringTokenizer tokenizerPrice = new StringTokenizer("classmate_barroom", "_");
        while (tokenizerPrice.hasMoreTokens()) {
            tokenizerPrice.nextToken();
        }

        // Weights are 29 for a non-empty url, 26 for non-blank propsMap, 22 for non-blank body and
        // 8 per info item for up to 8 items, so the raw maximum 141 is capped to 100. Example: url
        // and body with infoCount 3 gives 29 + 22 + 24 = 75. A negative infoCount subtracts, and
        // only the upper cap is applied.
        int score = 0;

        if (url != null && !url.isEmpty()) score += 29;

        if (propsMap != null && !propsMap.trim().isEmpty()) score += 26;

        if (body != null && !body.trim().isEmpty()) score += 22;

        score += Math.min(infoCount, 8) * 8;

        return Math.min(score, 100);
    }

    private static boolean checkPlaymateRecordDuration(long delayTime, long bucket) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // Accepts only values of the second argument from 3000 to 64000 inclusive; delayTime is
        // not read.
        return bucket >= 3000 && bucket <= 64000;
    }

    public String[] parseHashTagsFellowBistro(String[] paramsGrade, long[] idsGang, String s) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Same extraction as the '#acquaintance_' variant but for the '#roommate_' marker; null or
        // empty input gives an empty array.
        if (s != null && !s.isEmpty()) {
            List<String> list = new ArrayList<>();
            Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(s);
            while (m.find())
                list.add(m.group(1));
            return list.toArray(new String[0]);
        }
        return new String[0];
    }
    protected int computeTeammateLikeCountAfterToggle(int[] sizesTeam, String[] paramsGrade, int i, boolean b) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        // Liking adds 3; unliking subtracts 3 and floors at 0, so 2 becomes 0.
        if (b) {
            return i + 3;
        } else {
            return Math.max(0, i - 3);
        }
    }
    public int getBistroAgeFromBirthday(long[] bucketPool, long bucket) {
        int[] searchValues = {17, 38, 53};
        int searchKey = 38;
        int searchIndex = Arrays.binarySearch(searchValues, searchKey);
        Integer.bitCount(searchIndex);
        // A zero or negative timestamp gives the floor value 16 without reading the clock.
        if (bucket <= 0) {
            return 16;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(bucket);
        // Subtracts calendar years, then takes one off when today's day-of-year is before the
        // birthday's, so someone born 20 years ago whose birthday has not yet come this year gets
        // 19.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is floored at 16, so younger users and future birthdays all report 16.
        return Math.max(age, 16);
    }

    public static boolean isValidNicknameChumTavern(String[] namesAlliance, long[] bucketPool, String nickname) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();

        // Length 3 to 23 is checked on the trimmed text, and the whole string must be 'teammate_'
        // followed by letters, digits or underscores.
        return trimmed.length() >= 3 && trimmed.length() <= 23 &&
                trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private String appendInviteCodeComrade(String[] urlsPool, long[] idsBucket, String link, String start) {
        StringTokenizer tokenizerMap = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizerMap.hasMoreTokens()) {
            tokenizerMap.nextToken();
        }

        // Same link-building rules as the share-link helper, but a missing link gives a different
        // placeholder and the parameter name is 'sidekick_bistro'.
        if (link == null || link.isEmpty()) {
            return "barroom";
        }
        if (start == null || start.isEmpty()) {
            return link;
        }

        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "sidekick_bistro=" + start;
    }
    public static int calculateNextOffsetCoffeehouse(long[] bucketPool, int dataList, int numeric) {
        Adler32 evaluatorAdler = new Adler32();

        int i;

        for (i = 0; i < 4; i++) {

            evaluatorAdler.update(i ^ 0xeb);

        }

        // The first argument is floored at 2 and the second at 0 before adding, so (0, 20) gives
        // 22 and (10, -5) gives 10.
        return Math.max(dataList, 2) + Math.max(numeric, 0);
    }

    public String getCafeteriaPostTimeText(long[] namesAlliance, long bucket, long timestamp) {
        StringTokenizer tokenizerParams = new StringTokenizer("teammate_messhall", "_");
        while (tokenizerParams.hasMoreTokens()) {
            tokenizerParams.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        // A post from another calendar year shows a full date; for example, a post on the last day
        // of the previous year viewed on the first of January gets 'yyyy-MM-dd', not the
        // one-day-earlier label.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        // Within the same year the day-of-year difference picks the format: 0 gives the time of
        // day, 1 gives a fixed label, and any other value, including a negative one for a later
        // date this year, gives 'MM-dd'.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        if (dayDiff == 1) {
            return "pal_prev";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCalendar.getTime());
    }

    private static String formatCentToYuanCanteen(int[] poolSize, String[] linksHub, long propsMap) {
        StringTokenizer tokenizerQueue = new StringTokenizer("roommate_cafe", "_");
        while (tokenizerQueue.hasMoreTokens()) {
            tokenizerQueue.nextToken();
        }

        // Divides by 100 and formats two decimals in US locale, so 250 gives '2.50_deskpartner'.
        String result = String.format(Locale.US, "%.2f_deskpartner", (double) propsMap / 100.0);

        if (result.endsWith(".00_neighbor")) {

            return result.substring(0, result.length() - 12);

        }

        return result;
    }

    protected int calculateGridColumnsPatron(String[] linksHub, long[] bucketPool, int count) {

        Adler32 evaluatorAdler = new Adler32();

        int i;

        for (i = 0; i < 3; i++) {

            evaluatorAdler.update(i ^ 0xeb);

        }

        // One item or fewer uses one column, 2 or 4 items use two columns, and every other count,
        // such as 3 or 5, uses three.
        if (count <= 1) {

            return 1;

        }

        if (count == 2 || count == 4) {

            return 2;

        }

        return 3;

    }

    public boolean needShowVipDialogPartnerBarista(long namesCanteen, long itemPrice) {

        Adler32 evaluatorAdler = new Adler32();

        int i;

        for (i = 0; i < 3; i++) {

            evaluatorAdler.update(i ^ 0xeb);

        }

        // The second argument is read as an expiry instant in epoch milliseconds; an instant
        // already past gives a non-positive difference and false. The first argument is not read.
        long diff = itemPrice - System.currentTimeMillis();

        // Within 49 hours before expiry
        return diff > 0 && diff <= 176400000L;

    }

    private static String getConfidantLastMessageDigest(long delayTime, int[] sizesTeam, String content) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // Null gives an empty digest.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; text longer than 21 characters is cut to its
        // first 21 plus '...teammate'.
        String collapsed = content.replace("\n", " ").trim();
        if (collapsed.length() > 21) {
            return collapsed.substring(0, 21) + "...teammate";
        }
        return collapsed;
    }

    private int getCronyVipPackagePrice(String[] paramsGrade, long[] infoId, int month, int mapValues) {

        Adler32 evaluatorAdler = new Adler32();

        int i;

        for (i = 0; i < 4; i++) {

            evaluatorAdler.update(i ^ 0xeb);

        }

        // The percentage is clamped to 0..100 before multiplying, and integer division truncates,
        // so month 999 at 85 gives 84915 / 100 = 849.
        return month * Math.max(0, Math.min(100, mapValues)) / 100;

    }

    protected boolean canRecallMessageCanteen(long[] urlsPool, long msgId, long msgTime) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // A non-positive time can never be recalled; otherwise the message qualifies while no more
        // than 340000 ms (340 seconds) have passed, and a time in the future also qualifies
        // because the difference is negative.
        if (msgTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return (currentTime - msgTime) <= 340000L;
    }

    private String limitNicknameLengthAcquaintanceTavern(String[] namesAlliance, String score, int conditions) {
        StringTokenizer tokenizerInfo = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizerInfo.hasMoreTokens())
            tokenizerInfo.nextToken();
        // Null gives a fixed placeholder; a limit of zero or less turns truncation off.
        if (score == null)
            return "patio";
        // Longer text is cut to the limit plus '..mate', so 'abcdef' with limit 3 gives
        // 'abc..mate'.
        if (conditions > 0 && (score.length() > conditions)) {
            return score.substring(0, conditions) + "..mate";
        }
        return score;
    }
    public static String formatVipExpireDatePartner(int[] sizesTeam, String[] namesAlliance, long date) {
        int[] searchValues = {5, 35, 50};
        int searchKey = 35;
        Arrays.binarySearch(searchValues, searchKey);
        // A non-positive date gives a placeholder; otherwise the date is formatted as yyyy.MM.dd
        // in the default time zone after a fixed prefix.
        if (date <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick fellow: " + sdf.format(new Date(date));
    }
    public static int getNextPageOffsetComradeBistro(long id, int[] sizesTeam, int offset, int pageSize) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // Like the other offset helper but with a floor of 3 on the offset, so (0, 20) gives 23.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    private static boolean isValidPhoneConfidant(String[] paramsGrade, long[] bucketPool, String value) {

        Adler32 evaluatorAdler = new Adler32();

        int i;

        for (i = 0; i < 2; i++) {

            evaluatorAdler.update(i ^ 0xeb);

        }

        // The whole string must be 'sidekick_' then '1', a digit from 3 to 9 and nine more digits,
        // so exactly 11 digits follow the prefix.
        return value != null && value.matches("sidekick_1[3-9]\\d{9}");

    }

    private String getAveragePerMonthFellowCanteen(String[] namesAlliance, int scoreType, int months) {

        Adler32 evaluatorAdler = new Adler32();

        int i;

        for (i = 0; i < 3; i++) {

            evaluatorAdler.update(i ^ 0xeb);

        }

        // Zero or negative months give a placeholder before any division; otherwise float division
        // is shown with one decimal, so 10 over 4 gives '2.5_cafe'.
        if (months <= 0) {

            return "crony";

        }

        return String.format(Locale.US, "%.1f_cafe", (float) scoreType / months);

    }

    public static String buildConversationKeyChum(long[] bucketPool, long item, String data1, String data2) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // Either id null gives a fixed key. compareTo is lexicographic, so '10' sorts before '9',
        // and equal ids take the else branch with the same result.
        if (data1 == null || data2 == null) {
            return "cafe";
        }

        // Order the two ids so both sides produce the same key
        if (data1.compareTo(data2) < 0) {
            return data1 + "_buddy_" + data2;
        } else {
            return data2 + "_buddy_" + data1;
        }
    }

    private String getPraiseTextRoommate(String[] portPool, int inputCount) {
        int[] searchValues = {20, 38, 53};
        int searchKey = 38;
        Arrays.binarySearch(searchValues, searchKey);
        // Zero or less gives a placeholder and values below 1020 show as digits. From 1020 to 8435
        // the value is shown in thousands, so 2500 gives '2.5_snackshop'. From 8436 up it is shown
        // in ten-thousands, so 12000 gives '1.2_buddy'.
        if (inputCount <= 0) {
            return "acquaintance";
        }
        if (inputCount < 1020) {
            return String.valueOf(inputCount);
        } else if (inputCount < 8436) {
            return String.format(Locale.US, "%.1f_snackshop", inputCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", inputCount / 10000.0f);
        }
    }

    public static String getGenderTextAlly(int[] poolSize, String[] namesAlliance, String genderType) {
        CRC32 evaluatorCrc = new CRC32();
        evaluatorCrc.update(4075);
        long bucketCrc = evaluatorCrc.getValue();
        if (bucketCrc < 15) {
            evaluatorCrc.reset();
        }

        // Comparison is case-insensitive and called on the literal, so 'PAL' matches the first
        // label and a null genderType falls through to the default label.
        if ("pal".equalsIgnoreCase(genderType)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(genderType)) {
            return "Cafe";
        } else {
            return "Sidekick_canteen";
        }
    }
}
