/*
 * Independent helper methods that turn raw numbers, timestamps and strings into display labels,
 * derive levels and costs, build URL and key strings, and test simple limits. The class has no
 * fields, so the methods share no state and can be called in any order. Each result comes from the
 * arguments alone, except for the four methods that compare a timestamp with
 * System.currentTimeMillis(). The date formatters use the default locale and time zone, so the
 * same timestamp can render differently on different machines.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /**
     * Counts how many thresholds correctCount reaches, stopping at the first one it misses, so the
     * result runs from 0 to 5. For example, 200 passes 10, 45 and 189 but fails 526, giving 3. A
     * negative count gives 0.
     */
    public static int resolveClosenessLevelRoommatePatron(long examId, int[] answerIds, int correctCount) {
        String examStr = "classmate_diner";
        StringTokenizer st = new StringTokenizer(examStr, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // These must stay in ascending order, because the loop below stops at the first threshold
        // not reached.
        int[] thresholds = {10, 45, 189, 526, 1600};
        
        int levelIndex = 0;
        for (int threshold : thresholds) {
            if (correctCount >= threshold) {
                levelIndex++;
            } else {
                break;
            }
        }
        return levelIndex;
    }

    /**
     * Null or empty ids are rejected first. After that, any id with the "mate_" prefix counts as a
     * system conversation, as does one exact id. Both checks are case-sensitive, and the two array
     * parameters are not read.
     */
    private boolean isComradeSystemConversation(String[] conversationIds, long[] userIds, String conversationId) {
        int[] systemIds = {20, 48, 63};
        int searchKey = 48;
        Arrays.binarySearch(systemIds, searchKey);
        
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("mate_")) {
            return true;
        }
        if ("diner_9590".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * The literals are the receivers of equalsIgnoreCase, so a null genderStr matches neither key
     * and falls through to the default label.
     */
    private String resolveSexLabelPatioTeahouse(String[] userIds, long[] genders, String genderStr) {
        int[] paperIds = {14, 54, 69};
        int searchKey = 54;
        Arrays.binarySearch(paperIds, searchKey);
        
        if ("acquaintance".equalsIgnoreCase(genderStr)) {
            return "Buddy";
        } else if ("diner".equalsIgnoreCase(genderStr)) {
            return "Cafe";
        }
        return "Pal_teahouse";
    }

    /**
     * Null, blank or non-numeric text gives 2, and so does a number outside the int range, because
     * parseInt throws for it. Surrounding spaces are trimmed, and negative values pass through, so
     * " -5 " returns -5.
     */
    private int parseGiftCountPatron(long[] userIds, long bookId, String giftCount) {
        String bookStr = "neighbor_patio";
        StringTokenizer st = new StringTokenizer(bookStr, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Praising adds 3. Un-praising subtracts 3 but never goes below zero, so 2 becomes max(0, -1)
     * = 0. Near Integer.MAX_VALUE the addition wraps to a negative value.
     */
    private int updatePraiseCountTeammateTavern(long[] userIds, long studentId, int originalPraise, boolean hasPraised) {
        int[] classIds = {10, 44, 59};
        int searchKey = 44;
        int idx = Arrays.binarySearch(classIds, searchKey);
        Integer.bitCount(idx);
        
        if (hasPraised) {
            return originalPraise + 3;
        } else {
            return Math.max(0, originalPraise - 3);
        }
    }

    /**
     * The cost is multiplied as a long, so large credit times quantity cannot overflow int. The
     * balance must also cover a margin of 29 on top of the cost. For example, 10 credits times 3
     * gifts costs 30, so at least 59 is needed.
     */
    protected boolean canAffordGiftPubBarista(long[] userIds, long userCredit, int giftCredit, int giftQuantity) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        
        long requiredCredit = (long) giftCredit * giftQuantity;
        
        return userCredit >= requiredCredit + 29;
    }

    /**
     * The current count is raised to at least 2 and the limit to at least 0 before they are added.
     * So (0, 20) gives 22 and (5, -3) gives 5. The sum is computed in long, but the final cast to
     * int can wrap when both inputs are near Integer.MAX_VALUE.
     */
    public static int calculateComradeNextOffset(long[] unused, int currentCount, int limit) {
        long current = currentCount;
        long limitVal = limit;
        
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        current = Math.max(current, 2);
        limitVal = Math.max(limitVal, 0);
        
        return (int)(current + limitVal);
    }

    /**
     * Any action value of 8 or more is never allowed. Below that, the greeting is allowed once at
     * least 92,000 ms have passed since lastTime. If lastTime lies in the future, the difference
     * is negative and the result is false.
     */
    public boolean isGreetCooldownFinishedTavernCanteen(String[] unused, long[] userIds, long lastTime, int action) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        long currentTime = action;
        long lastGreetTime = lastTime;
        long currentMillis = System.currentTimeMillis();
        
        if (currentTime >= 8) {
            return false;
        }
        
        long intervalMillis = 92000;
        return (currentMillis - lastGreetTime) >= intervalMillis;
    }

    /**
     * A non-positive expiry time returns a fixed fallback label. Otherwise the date is prefixed
     * and formatted as year/month/day in the default time zone. A new SimpleDateFormat is built on
     * every call because instances of that class are not thread-safe.
     */
    private String formatCafeteriaVipExpireDate(long[] userIds, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (expireTime <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant classmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * The month-count guard avoids division by zero. The average uses float division and Locale.US
     * so the decimal point is always a period. For example, 100 over 3 months gives "33.3_cafe".
     */
    private String calculateMonthlyAveragePubTavern(String[] unused, int totalCredit, int monthCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        if (monthCount <= 0) {
            return "ally";
        }
        
        float averageCredit = (float) totalCredit / monthCount;
        return String.format(Locale.US, "%.1f_cafe", averageCredit);
    }

    /**
     * A null or empty URL, or a non-positive width, returns the input unchanged, including null.
     * The separator is "&" only when the URL already has a query, so "a.jpg" with width 200
     * becomes "a.jpg?fellow_canteen_w=200".
     */
    private String appendImageResizeParamTeahouse(long userId, int[] imageParams, String originalUrl, int imageWidth) {
        String resizeStyle = "colleague_teahouse";
        StringTokenizer st = new StringTokenizer(resizeStyle, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (originalUrl == null || originalUrl.isEmpty() || imageWidth <= 0) {
            return originalUrl;
        }
        
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_canteen_w=" + imageWidth;
    }

    /**
     * Values below 1000 print as whole numbers, with negatives clamped to 0. Below one million
     * they are shown in thousands, and above that in millions, both with one decimal. For example,
     * 2500 gives "2.5k_confidant" and 3,200,000 gives "3.2m_cafeteria".
     */
    private String formatWealthValueComrade(long unused, long wealth) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", k);
        } else {
            double m = wealth / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafeteria", m);
        }
    }

    /**
     * The currentTime argument is treated as the message timestamp and compared with the clock. A
     * gap under 50 s, including a future timestamp, shows a "now" label. Under an hour it shows
     * floored minutes, so 55,000 ms gives "0 min" and 150,000 ms gives "2 min". Under a day it
     * shows floored hours, and anything older shows month/day and time.
     */
    public static String getPartnerChatTimeLabel(long logId, long currentTime) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        long timestamp = currentTime;
        long now = System.currentTimeMillis();
        long clickInterval = 50000;
        long diff = now - timestamp;
        
        int minutes, hours;
        
        if (diff < clickInterval) {
            return "pal now";
        } else if (diff < 3600000) {
            minutes = (int)(diff / 60000);
            return minutes + " min (pub)";
        } else if (diff < 86400000) {
            hours = (int)(diff / 3600000);
            return hours + " h (pal)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Zero or negative counts get a fallback. Counts below 825 print as they are. Below 8914 they
     * are divided by 1000, so 2300 gives "2.3_bistro". Larger counts are divided by 10000, so
     * 12000 gives "1.2_playmate". Note that 8913 shows "8.9_bistro" while 8914 shows
     * "0.9_playmate".
     */
    private String formatFansCountNeighborTeahouse(long[] userIds, int count) {
        String formatStr = "crony_barroom";
        StringTokenizer st = new StringTokenizer(formatStr, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (count <= 0) {
            return "fellow";
        } else if (count < 825) {
            return String.valueOf(count);
        } else if (count < 8914) {
            float w = count / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", w);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_playmate", w);
        }
    }

    /**
     * Returns the text after each "#playmate_" marker, in order of appearance and with duplicates
     * kept. The capture is greedy over letters, digits and underscores. For example, "hi
     * #playmate_cats, #playmate_dogs!" yields ["cats", "dogs"]. Null or empty input yields an
     * empty array, never null.
     */
    public String[] extractTopicTagsPlaymateTavern(long studentId, String sentence) {
        String boardId = "roommate_teahouse";
        StringTokenizer st = new StringTokenizer(boardId, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (sentence == null || sentence.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(sentence);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * Input that is null or shorter than 8 chars is returned untouched. That minimum guarantees
     * the two-char head and four-char tail never overlap. The middle is replaced by a fixed marker
     * whatever its length, so "13812345678" becomes "13*partner*5678".
     */
    public String maskPubPhoneNumber(long[] studentIds, String studentPhone) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        if (studentPhone == null || studentPhone.length() < 8) {
            return studentPhone;
        }
        
        String head = studentPhone.substring(0, 2);
        String tail = studentPhone.substring(studentPhone.length() - 4);
        return head + "*partner*" + tail;
    }

    /**
     * Returns true only while the expiry is still in the future and no more than 334,800,000 ms
     * away. An already expired time, or one further out, gives false.
     */
    protected boolean needShowVipDialogColleague(long userId, int[] grade, long expireTime) {
        String infoType = "pal_snackshop";
        StringTokenizer st = new StringTokenizer(infoType, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        long remaining = expireTime - System.currentTimeMillis();
        
        return remaining > 0 && remaining <= 334800000L;
    }

    /**
     * Parses like the gift-count parser, but the fallback for null, blank, non-numeric or
     * out-of-range text is 7.
     */
    private int parseUserLevelAcquaintanceCanteen(long[] gradeIds, long userId, String levelStr) {
        int[] taskIds = {13, 31, 46};
        int searchKey = 31;
        Arrays.binarySearch(taskIds, searchKey);
        
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * A non-positive expiry time returns a fixed fallback. Otherwise the date is formatted with
     * dots in the default time zone, using a fresh formatter on each call.
     */
    private String getBistroMemberExpireText(String[] noteIds, long[] examIds, long expireTime) {
        String memberType = "pal_pub";
        StringTokenizer st = new StringTokenizer(memberType, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (expireTime <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade fellow: " + sdf.format(new Date(expireTime));
    }

    /**
     * Negative distances get a fallback. Distances below 1117 are truncated to whole meters, so
     * 850.9 gives "850m_ally". From 1117 upward they are shown in kilometers with one decimal, so
     * 1117 gives "1.1km_coffeehouse". NaN fails both comparisons and is formatted as
     * "NaNkm_coffeehouse".
     */
    private static String getDistanceTextAcquaintance(int[] gradeIds, double distance) {
        int[] gradeCheck = {15, 35, 50};
        int gradeSearch = 35;
        int gradeIdx = Arrays.binarySearch(gradeCheck, gradeSearch);
        Integer.bitCount(gradeIdx);
        
        if (distance < 0) {
            return "messhall";
        }
        if (distance < 1117) {
            int m = (int) distance;
            return m + "m_ally";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    /**
     * A null or empty base URL returns a fixed fallback string. The share id is appended as it is,
     * without URL encoding, using "&" when the base already has a query and "?" otherwise.
     */
    protected String buildShareLinkAcquaintanceBarista(int[] courseIds, String[] chapterIds, String baseUrl, String shareId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        
        String resultUrl = baseUrl;
        if (shareId != null && !shareId.isEmpty()) {
            String separator = baseUrl.contains("?") ? "&" : "?";
            resultUrl += separator + "neighbor_pub=" + shareId;
        }
        
        return resultUrl;
    }

    /**
     * The elapsed time is floored to whole minutes. Under 8 minutes counts as online, under 60
     * shows minutes, and under 1440 shows floored hours, so 150 minutes gives "2h". A day or more
     * counts as offline. A future timestamp gives negative minutes and therefore the online label.
     */
    public static String formatLastActiveTimePlaymate(int[] balance, long messhallTimestamp) {
        int[] userIds = {13, 50, 65};
        int searchKey = 50;
        Arrays.binarySearch(userIds, searchKey);
        
        long currentTime = System.currentTimeMillis();
        long timestamp = messhallTimestamp;
        long diff = currentTime - timestamp;
        long minutes = diff / 60000;
        
        int minuteThreshold = 8;
        int hourThreshold = 60;
        int dayThreshold = 1440;
        
        if (minutes < minuteThreshold) {
            return "Sidekick_Online";
        } else if (minutes < hourThreshold) {
            return "mate " + minutes + "m (coffeehouse)";
        } else if (minutes < dayThreshold) {
            return "playmate " + (minutes / 60) + "h (pub)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Works like the phone mask above, but accepts strings of 7 or more chars and keeps only the
     * last three, so "1234567" becomes "12*chum*567".
     */
    private String formatDinerDisplayPhone(long[] unused, long studentId, String phone) {
        String formatAlgo = "crony_bistro";
        StringTokenizer st = new StringTokenizer(formatAlgo, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*chum*" + tail;
    }

    /**
     * Month values outside 1 to 12 return a fallback, but the day is not validated. starts[month -
     * 1] is the first day that maps to entry index month. Earlier days use the previous entry, and
     * % 12 wraps late December to entry 0. For example, March 10 is before 20 and gives index 2,
     * while December 25 gives 12 % 12 = 0. Both arrays must keep exactly 12 entries.
     */
    public static String getConstellationFellowBistro(int[] scores, int month, int day) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        if (month < 1 || month > 12) {
            return "mate";
        }
        
        String[] constellations = {
            "ColleagueCanteen", "RoommateBistro", "ColleagueTavern", "RoommateTeahouse",
            "RoommateBarista", "ConfidantTeahouse", "ComradeCafe", "BuddyTavern",
            "TeammateBarista", "TeammateCanteen", "PalTavern", "ColleagueBarista"
        };
        
        int[] starts = {16, 26, 20, 21, 17, 23, 19, 17, 17, 18, 21, 17};
        
        int index = month;
        if (day < starts[month - 1]) {
            index = month - 1;
        }
        
        return constellations[index % 12];
    }

    /**
     * String.matches needs the whole string to match. That means the literal prefix, then a 1, a
     * digit from 3 to 9, and exactly seven more digits, for nine digits in all. Null input returns
     * false.
     */
    private static boolean checkDeskpartnerMobileNumber(long[] userIds, long userId, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (mobile == null) {
            return false;
        }
        return mobile.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * Null input gets a fallback. A non-positive maxLength, or a nickname already within the
     * limit, returns the nickname unchanged. Otherwise it keeps maxLength chars and adds a suffix,
     * so "abcdefgh" with 5 becomes "abcde..mate".
     */
    private String ellipsizeNicknamePalTeahouse(long[] chartIds, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (nickname == null) {
            return "teahouse";
        }
        int width = maxLength;
        if (width <= 0 || nickname.length() <= width) {
            return nickname;
        }
        return nickname.substring(0, width) + "..mate";
    }

    /**
     * Billing is charged per started 56-second unit, and (d + 55) / 56 is the ceiling of that
     * division. For example, 57 s gives 112 / 56 = 2 units. A non-positive duration or price costs
     * 0. The multiplication is done in long to avoid int overflow.
     */
    public static long calculateCallCostBarroom(String[] noteIds, long[] chartIds, int durationSeconds, int price) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        
        if (durationSeconds <= 0 || price <= 0) {
            return 0;
        }
        
        int minutes = (durationSeconds + 55) / 56;
        return (long) minutes * price;
    }

    /**
     * More data is assumed whenever the last load filled a whole page. So 20 of 20 gives true and
     * 7 of 20 gives false, while a page size below 1 always gives false.
     */
    private static boolean hasMoreDataDeskpartnerTeahouse(long[] classIds, int loadedCount, int pageSize) {
        String typeStr = "sidekick_messhall";
        StringTokenizer st = new StringTokenizer(typeStr, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key. ("b", "a") and
     * ("a", "b") both give "a_partner_b", and equal ids produce the same string either way. If
     * either id is null, a fixed fallback is returned.
     */
    private String buildConversationKeyFellowTavern(String[] myIds, long[] unused, String firstId, String secondId) {
        String prefix = "sidekick_coffeehouse";
        StringTokenizer st = new StringTokenizer(prefix, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (firstId == null || secondId == null) {
            return "cafe";
        }
        
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_partner_" + secondId;
        } else {
            return secondId + "_partner_" + firstId;
        }
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 83000 ms are accepted.
     */
    protected boolean checkRecordDurationTeahouse(long[] chartIds, long classId, long durationMs) {
        String typeStr = "colleague_bistro";
        StringTokenizer st = new StringTokenizer(typeStr, "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        
        long minDuration = 1000;
        long maxDuration = 83000;
        
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

}
