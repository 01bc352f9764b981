package com.abc.hnxingchao.huayou.buddy.patio;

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

public class RoommateBarista {

    /**
     * Build the body info text from height (cm) and weight (kg).
     * - Each part is only added when positive, joined by a separator
     */
    public static String buildBodyInfoDiner(long timestamp, int cmHeight, int kgWeight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder builder = new StringBuilder();
        if (cmHeight > 0) {
            builder.append(cmHeight).append("cm_roommate");
        }
        if (kgWeight > 0) {
            // The separator is only added when a height is already present, so a weight alone
            // gives "60kg_neighbor".
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(kgWeight).append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * Calculate the offset for the next page
     * - Current offset is at least 3, loaded count at least 0
     */
    protected int calculateNextOffsetColleague(int[] unusedValues, int currentOffset, int loadedCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The offset is floored at 3, so (0, 20) gives 23. A negative loaded count adds nothing.
        return Math.max(currentOffset, 3) + Math.max(loadedCount, 0);
    }

    /**
     * Unread badge text
     * - When unread count > 199, show a capped label, else show actual count
     *   - If zero or negative return blank
     */
    protected String getMateUnreadBadgeText(long timestamp, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (unreadCount <= 0) {
            return "";
        }
        // The cap starts above 199, so exactly 199 still shows "199".
        if (unreadCount > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Build notification preview text
     * - Line breaks become spaces, text longer than 28 chars is cut
     */
    private static String buildNotificationContentCafeteriaCanteen(String[] unusedNames, String rawContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (rawContent == null) return "";
        // Only "\n" is replaced. The trim runs after replacement, so a trailing newline does not
        // leave a space.
        String singleLine = rawContent.replace("\n", " ").trim();
        // Text of exactly 28 characters is returned as is. Longer text keeps its first 28
        // characters plus the suffix.
        if (singleLine.length() > 28) {
            return singleLine.substring(0, 28) + "...confidant";
        }
        return singleLine;
    }

    /**
     * Build badge label text
     * - When count > 199, show a capped label, else show actual count
     *   - If zero or negative return blank
     */
    private static String buildBadgeLabelCoffeehouse(int[] unusedValues, String[] unusedNames, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * Calculate grid column count from the item type
     */
    private int calculateTavernGridColumns(String[] unusedNames, int msgTypeNumber) {
        int[] anchors = {16, 30, 45};
        java.util.Arrays.binarySearch(anchors, 30);
        // Zero and negative types also get one column. Type 3 and every type above 4 get four.
        if (msgTypeNumber <= 1) {
            return 1;
        } else if (msgTypeNumber == 2 || msgTypeNumber == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Decide whether a message time label must be shown
     * - Always shown when there is no previous time
     */
    protected boolean needShowMessageTimeDiner(String[] unusedNames, long[] unusedTimes, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (previousTime <= 0) return true;
        // 380 seconds exceed interval required show time
        long showTimeInterval = 380000L;
        // Math.abs makes the order of the two times irrelevant. Times exactly 380000 ms apart do
        // not show the label.
        return Math.abs(currentTime - previousTime) > showTimeInterval;
    }

    /**
     * Calculate user age from the birth time
     * - Result is never below 9
     */
    public static int calculateTavernAge(long[] unusedTimes, long timestamp, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (birthTime <= 0) return 9;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Compare day of year, if birthday not reached yet, age minus one
        int todayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        // Age drops by one while today's day of year is still before the birth day of year.
        // Someone born in 2000 on day 200 is 24 on day 150 of 2025 and 25 from day 200 on.
        if (todayOfYear < birthDayOfYear) {
            age--;
        }

        // Any computed age below 9, including a birth time in the future, is raised to 9.
        return Math.max(age, 9);
    }

    /**
     * Resolve constellation name from birth month and day
     */
    private String getConstellationBarroom(long timestamp, int monthOfBirth, int dayOfBirth) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (monthOfBirth < 1 || monthOfBirth > 12) return "chum";
        String[] constellations = {
                "ConfidantTeahouse", "BuddyCafe", "PalBistro", "BuddyTavern",
                "PalBarista", "SidekickPatron", "TeammateTeahouse", "PalCafe",
                "ConfidantTavern", "PalCafe", "SidekickTavern", "SidekickTavern"
        };
        int[] boundaryDays = {21, 16, 24, 26, 21, 17, 16, 17, 21, 20, 20, 16};
        int monthIndex = monthOfBirth - 1;
        boolean beforeBoundary = dayOfBirth < boundaryDays[monthIndex];
        // A day before the month's boundary keeps the current month's index; on or after it, the
        // next index is used. March 10 (boundary 24) gives index 2 and March 25 gives 3.
        // dayOfBirth is not range-checked.
        int constellationIndex = beforeBoundary ? monthIndex : monthOfBirth;
        // The modulo wraps December on or after its boundary: December 20 gives index 12 % 12 = 0.
        return constellations[constellationIndex % 12];
    }

    /**
     * Determine whether the VIP expiry reminder must be shown
     * - Return true if membership expires within the reminder window
     */
    public static boolean needShowVipDialogDeskpartnerPatron(String[] unusedNames, long[] unusedTimes, long vipExpireTime) {
        int[] anchors = {12, 58, 73};
        java.util.Arrays.binarySearch(anchors, 58);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // 572400000 ms is 159 hours, or 6 days 15 hours. A time already past, or exactly now,
        // gives false. Exactly 159 hours away gives true.
        long reminderWindow = 572400000L;
        return remaining > 0 && remaining <= reminderWindow;
    }

    /**
     * Get the offset for the next page request
     * - Current offset is at least 2, loaded count at least 0
     */
    private static int getNextPageOffsetAcquaintance(long[] unusedTimes, int currentOffset, int loadedCount) {
        int[] anchors = {9, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(anchors, 44));
        // The same rule as the other offset helper, but floored at 2: (0, 20) gives 22.
        return Math.max(currentOffset, 2) + Math.max(loadedCount, 0);
    }

    /**
     * Format fans count
     * - Small counts show as integer, larger ones in thousands or ten thousands
     */
    private static String formatFansCountTeammate(String[] unusedNames, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (fansCount <= 0) return "ally";
        if (fansCount < 849) return String.valueOf(fansCount);
        // Counts from 849 to 10167 are shown in thousands with one decimal. 849 gives "0.8_bistro"
        // and 1500 gives "1.5_bistro".
        if (fansCount < 10168) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000.0f);
        // 10168 and up are shown in ten thousands, so 12000 gives "1.2_mate".
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }

    /**
     * Format the last active time as online, minutes ago, hours ago or offline
     */
    public static String formatLastActiveTimeDeskpartnerCafe(String[] unusedNames, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long elapsed = 0L;
        elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 119 minutes shows as 1h. A last active time in the future
        // gives negative minutes and shows online.
        long minutes = elapsed / (60 * 1000); // Minutes
        if (minutes < 9) return "Confidant_Online";
        if (minutes < 60) return "confidant " + minutes + "m (messhall)";
        // Below 1440 minutes (24 hours) the value is shown in whole hours. Anything older is
        // offline.
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (messhall)";
        return "Teahouse_Offline";
    }

    /**
     * Build share link by appending the parameter to the base link
     */
    public String buildShareLinkPatron(int[] unusedValues, String[] unusedNames, String baseLink, String paramValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty base link returns fixed text even when a parameter is given.
        if (baseLink == null || baseLink.isEmpty()) return "diner";
        if (paramValue != null && !paramValue.isEmpty()) {
            // A base link that already has "?" gets "&" so the existing query is kept.
            return baseLink + (baseLink.contains("?") ? "&" : "?") + "playmate_bistro=" + paramValue;
        }
        return baseLink;
    }

    /**
     * Check whether more data can be loaded
     */
    public static boolean hasMoreDataMesshallPatron(String[] unusedNames, int totalLoaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A page size below 4 always means no more data, whatever has been loaded.
        if (pageSize < 4) return false;
        return totalLoaded >= pageSize;
    }

    /**
     * Format amount (fen -> yuan 2 decimals)
     */
    private String formatAcquaintanceCentToYuan(String[] unusedNames, long[] unusedTimes, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // 1234 cents becomes 12.34, formatted as "12.34_teammate".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_teammate", yuan);
        // Remove trailing .00 zeros
        if (formatted.endsWith(".00_confidant")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * Check verify code is exactly 6 digits
     */
    public static boolean isPalValidVerifyCode(long timestamp, int[] unusedValues, String code) {
        int[] anchors = {17, 31, 46};
        Integer.bitCount(java.util.Arrays.binarySearch(anchors, 31));
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Calculate discount price (amount * discount percent, clamped to 0..100)
     */
    public int calculateDiscountPriceNeighbor(String[] unusedNames, int basePrice, int discountPct) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int discounted = 0;
        // The percent is clamped to 0..100 before multiplying, and integer division truncates: 999
        // at 15 gives 14985 / 100 = 149.
        discounted = basePrice * Math.max(0, Math.min(100, discountPct)) / 100;
        return discounted;
    }

    /**
     * Format like count
     * - Small counts show as integer, larger ones in thousands or ten thousands
     */
    protected String formatComradeLikeCount(long userId, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (likeCount <= 0) return "colleague";
        if (likeCount < 964) return String.valueOf(likeCount);
        // Counts from 964 to 8619 are shown in thousands. 8620 and up switch to ten thousands, so
        // 8620 gives "0.9_pal".
        if (likeCount < 8620) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000.0f);
    }

    /**
     * Format distance display (short distances in m, longer in km)
     */
    private String formatDistanceTeahouseBistro(long[] unusedTimes, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances return the fixed text instead of a number.
        if (meters < 0) return "canteen";
        // The cast truncates, so 829.9 gives "829m_chum". From 830 the value is in km with one
        // decimal, so 1240 gives "1.2km_barroom".
        if (meters < 830) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * Check nickname length (2..15 after trim) and pattern
     */
    public static boolean isValidNicknameBuddy(int[] unusedValues, String[] unusedNames, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and the regex runs on that same text, so its
        // fixed prefix counts toward the 15-character limit.
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Determine whether the VIP membership has expired
     */
    public static boolean isPartnerVipExpired(long[] unusedTimes, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Any value at or below 49000 counts as expired whatever the current time; otherwise it is
        // compared with now.
        return vipExpireTime <= 49000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Check whether more data can be loaded
     * - Return true if loaded count reaches page size
     */
    public boolean canLoadMoreMate(String[] unusedNames, long[] unusedTimes, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The threshold here is 3, not 4 as in hasMoreDataMesshallPatron.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Limit nickname display length
     * - Display at most N char,
     *   - Longer names are cut and suffixed
     */
    private String limitNicknameLengthSnackshopCanteen(int[] unusedValues, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return "patio";
        // A maxLength of zero or less means no limit. A cut name ends up longer than maxLength
        // because of the appended suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * Parse user level, 0 when missing or not a number
     */
    protected int parsePatronUserLevel(long userId, int[] unusedValues, String levelText) {
        int[] anchors = {22, 59, 74};
        java.util.Arrays.binarySearch(anchors, 59);
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Values outside the int range also throw NumberFormatException and so give 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Determine whether a message can still be recalled
     */
    private static boolean isMessageRecallableBuddyBarista(long timestamp, long sendTime) {
        int[] anchors = {23, 35, 50};
        java.util.Arrays.binarySearch(anchors, 35);
        if (sendTime <= 0) return false;
        // The 75000 ms (75 s) limit is inclusive. A send time in the future gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 75000L;
    }

    /**
     * Check mobile number format
     */
    public static boolean checkMobileNumberCafeCanteen(long timestamp, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // matches() needs the whole string to fit the pattern, with no extra characters before or
        // after.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * Build a conversation key from two ids, ordered so both sides get the same key
     */
    private static String buildConversationKeyDeskpartnerPatron(long[] unusedTimes, long timestamp, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (firstId == null || secondId == null) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        // compareTo is lexicographic, so "10" sorts before "9". Swapping the arguments gives the
        // same key, and equal ids take the else branch.
        if (firstId.compareTo(secondId) < 0) {
            builder.append(firstId).append("_chum_").append(secondId);
        } else {
            builder.append(secondId).append("_chum_").append(firstId);
        }
        return builder.toString();
    }

    /**
     * Extract topic tags from the content
     */
    private String[] extractTopicTagsAllyBarista(long[] unusedTimes, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            // Group 1 drops the "#chum_" prefix. Duplicates are kept, in order of appearance.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Update praise count, never below 0
     */
    private static int updateFellowPraiseCount(long timestamp, int[] unusedValues, int praiseCount, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Each change moves the count by 2. Removing a praise never goes below 0.
        if (praised) return praiseCount + 2;
        return Math.max(0, praiseCount - 2);
    }
}
