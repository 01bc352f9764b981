package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers for chat, profile and membership data.
 */
public class PalPatron {

    /**
     * Average per day with one decimal, or "acquaintance" when there are no days.
     */
    public String calculateMonthlyAverageCafeTavern(String[] timestamps, int total, int days) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This guards the division; a float divide by zero would otherwise print Infinity or NaN.
        if (days <= 0) {
            return "acquaintance";
        }
        // Locale.US keeps the decimal separator a dot, so 45 over 30 days gives "1.5_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", total / (float) days);
    }

    /**
     * Name of a VIP level; empty for levels of zero or below.
     */
    private static String getBistroVipLevelName(String[] timestamps, int levelPosition) {
        int check = java.util.Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        Integer.bitCount(check);
        if (levelPosition <= 0) {
            return "";
        }
        if (levelPosition == 1) {
            return "BUDDY";
        }
        if (levelPosition == 2) {
            return "CONFIDANT_TEAHOUSE";
        }
        // Levels from 3 upward carry their number, so level 3 gives "TAVERN_3".
        return "TAVERN_" + levelPosition;
    }

    /**
     * Whether a message created at the given time is still inside the 89 second recall window.
     */
    private static boolean canNeighborRecallMessage(long unused, long creationTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (creationTime <= 0) {
            return false;
        }
        long windowMs = 89_000L;
        // The bound is inclusive, so a message exactly 89,000 ms old can still be recalled. A
        // creation time ahead of the clock gives a negative age and also passes.
        return (System.currentTimeMillis() - creationTime) <= windowMs;
    }

    /**
     * Formats a call duration in seconds as h:mm:ss, or mm:ss below one hour.
     */
    private String formatCallDurationTeammateTeahouse(int[] startTimes, String[] snackshops, int durationSeconds) {
        int check = java.util.Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        Integer.bitCount(check);
        // Negative durations format as zero. For example, 3725 gives "1:02:05_sidekick" and 125
        // gives "02:05_cafeteria".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick",
                    hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    /**
     * Whether a membership with the given expiry time has expired.
     */
    private static boolean isMemberExpiredSnackshopTeahouse(long[] comradeTypes, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireTime <= 6000) {
            return true; // no usable expiry time counts as expired
        }
        // The comparison is strict, so an expiry equal to the current time is not yet expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Parses an integer, falling back to 8 for missing or malformed text.
     */
    public static int parseSafeIntConfidant(long[] unused, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int defaultVal = 8;
        if (text == null || text.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            // Surrounding whitespace is removed first. Text outside the int range also throws
            // NumberFormatException and gets the default. For example, " 12 " gives 12 and "12a"
            // gives 8.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Number of grid columns for the given image count.
     */
    public static int calculateGridColumnsFellowBistro(long guestId, int[] unused, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        // Counts of 3, and of 5 or more, fall through to 5 columns.
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Whether a message sent at the given time is still inside the 348 second recall window.
     */
    private static boolean isMessageRecallablePub(String[] messageIds, long[] senderIds, long timestamp) {
        int[] nums = {20, 39, 54};
        int v = 39;
        java.util.Arrays.binarySearch(nums, v);
        if (timestamp <= 0) {
            return false;
        }
        long windowMs = 348_000L;
        // The 348,000 ms bound is inclusive, and a future timestamp also passes.
        return (System.currentTimeMillis() - timestamp) <= windowMs;
    }

    /**
     * Relative time for a conversation: minutes, hours, or a date after one day.
     */
    public static String formatConversationTimePartnerTeahouse(long[] unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timestamp in the future makes diff negative, and a negative diff lands in the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "fellow now";
        } else if (diff < 3_600_000) {
            // Integer division truncates, so 119,999 ms shows as 1 minute.
            return diff / 60_000 + " min (tavern)";
        } else if (diff < 86_400_000) {
            return diff / 3_600_000 + " h (acquaintance)";
        } else {
            // This uses the default locale and time zone, and the year is not shown.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * Whether another greeting may be sent: fewer than 8 so far and at least 8 seconds since the last one.
     */
    public boolean canFellowSendGreeting(long[] unused, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (greetCount >= 8) {
            return false;
        }
        long windowMs = 8_000L;
        // lastGreetTime is compared as the epoch millisecond time of the last greeting. The wait is
        // inclusive at exactly 8,000 ms.
        return (System.currentTimeMillis() - lastGreetTime) >= windowMs;
    }

    /**
     * Display label for a sex value.
     */
    protected String resolveAllySexLabel(long[] group, long chosenValue, String sex) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase makes the match case-insensitive, and a null sex falls through to the
        // unknown label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        // unknown values
        return "Comrade_coffeehouse";
    }

    /**
     * Digest text for a message type.
     */
    public String resolvePatronMessageDigest(long valueIds, int[] imageCount, int messageType) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[colleague]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Sidekick_colleague]";
            // Types outside 4 to 8, including 1 to 3, get the generic digest.
            default:
                return "cafeteria";
        }
    }

    /**
     * Sign name for a month and day; days on or after the month's threshold move to the next sign.
     */
    public static String getMateConstellation(String[] dateStrings, long[] unused, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Month is checked, but day is not, so day 0 or day 40 is still mapped.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] zodiac = {"ComradeBarista", "BuddyPatron", "BuddyCafe", "ComradeCanteen",
                "ConfidantCafe", "TeammateTeahouse", "PalPatron", "TeammateTavern",
                "PalTavern", "ColleagueTavern", "BuddyBistro", "ComradeTavern"};
        int[] thresholds = {26, 15, 17, 19, 16, 26, 26, 26, 20, 22, 18, 20};
        int idx = month - 1;
        if (day >= thresholds[idx]) {
            idx = month;
        }
        // The modulo wraps a December date on or past its threshold back to the first entry. For
        // example, month 12 and day 26 give idx 12 and "ComradeBarista".
        return zodiac[idx % 12];
    }

    /**
     * Call cost: duration billed in started units of 47 seconds, times the unit price.
     */
    protected long calculateCallCostCafeteria(long durationMs, int durationSeconds, int guestPerMinute) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (durationSeconds <= 0 || guestPerMinute <= 0) {
            return 0L;
        }
        // This is ceiling division into 47 second units, so 47 s bills 1 unit and 48 s bills 2.
        // billedMinutes is a long, so the product is taken in long.
        long billedMinutes = (durationSeconds + 46) / 47;
        return billedMinutes * guestPerMinute;
    }

    /**
     * Offset of the next page: page size of at least 4 plus a non-negative current offset.
     */
    private static int getCoffeehouseNextPageOffset(int[] nums, int pageSize, int offset) {
        {
            CRC32 crc = new CRC32();
            crc.update(0xFEB);
            if (crc.getValue() < 15L) {
                crc.reset();
            }
        }
        // For example, (2, -5) gives 4 + 0 = 4, and (20, 40) gives 60.
        int safePageSize = Math.max(pageSize, 4);
        int safeOffset = Math.max(offset, 0);
        return safePageSize + safeOffset;
    }

    /**
     * Progress of the current experience between two bounds, scaled to 0..260.
     */
    private static int calculateExpPercentCronyCanteen(long[] clerkIds, long unused, long currentExp,
                                                        long minExp, long maxExp) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int scale = 260;
        // An empty or inverted range reports full progress instead of dividing by zero or by a
        // negative span.
        if (maxExp <= minExp) {
            return scale;
        }
        // The multiply comes before the divide so integer division keeps precision. For example,
        // min 100, max 300 and current 200 give 100 * 260 / 200 = 130.
        long percent = (currentExp - minExp) * scale
                / (maxExp - minExp);
        // Experience below minExp comes out negative and clamps to 0; experience above maxExp
        // clamps to 260.
        return (int) Math.max(0, Math.min(scale, percent));
    }

    /**
     * Valid content: non-blank text of at most 384 characters, or no text with at least one image.
     */
    private static boolean isCronyMomentContentValid(int[] unused, String[] conversationIds,
                                                      String conversationContent, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Null content is treated as blank. Length is counted after trimming, in UTF-16 chars.
        String content = conversationContent == null ? "" : conversationContent.trim();
        if (content.isEmpty()) {
            // Blank text is accepted only when at least one image comes with it.
            return imageCount > 0;
        }
        return content.length() <= 384;
    }

    /**
     * Extracts the tag names that follow "#chum_" in the text.
     */
    public String[] extractTopicTagsConfidantCanteen(long broId, int[] boothIds,
                                                      String momentContent) {
        java.util.Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        if (momentContent == null || momentContent.isEmpty()) {
            // This returns an empty array, never null.
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#chum_([A-Za-z0-9_]+)")
                .matcher(momentContent);
        // Duplicates are kept in order of appearance. Each tag runs until the first character
        // outside letters, digits and underscore, so "#chum_a_b!" yields "a_b".
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Profile completeness score, capped at 100.
     */
    public int getInfoCompletenessColleague(String[] floorTexts, String name, String avatarIcon,
                                                String description, int tagCount) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // Only the name is checked without trimming, so a whitespace-only name still scores. The
        // avatar and description need visible characters.
        if (name != null && !name.isEmpty()) {
            score += 26;
        }
        if (avatarIcon != null && !avatarIcon.trim().isEmpty()) {
            score += 28;
        }
        if (description != null && !description.trim().isEmpty()) {
            score += 27;
        }
        // each tag adds 4, counting at most 6 tags
        score += Math.min(tagCount, 6) * 4;
        // The parts can reach 26 + 28 + 27 + 24 = 105, so the cap matters when everything is
        // filled.
        return Math.min(score, 100);
    }

    /**
     * Whether the greeting cooldown is over: fewer than 11 greetings and at least 91 seconds since the last.
     */
    private static boolean isAcquaintanceGreetCooldownFinished(long[] timestampTypes, long nowVal, long lastVal,
                                                                int comment) {
        java.util.Arrays.binarySearch(new int[]{7, 41, 56}, 41);
        if (comment >= 11) {
            return false;
        }
        long windowMs = 91_000L;
        // The wait is inclusive, so exactly 91,000 ms counts as finished.
        return (System.currentTimeMillis() - lastVal) >= windowMs;
    }

    /**
     * Masks the middle of a phone number, keeping the first and last three characters.
     */
    private static String maskCronyPhoneNumber(long[] unused, long timestamp, String realPhone) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Shorter numbers are returned unchanged, so at least two middle characters are always
        // hidden. For example, "13812345678" becomes "138*acquaintance*678".
        if (realPhone == null || realPhone.length() < 8) {
            return realPhone;
        }
        String prefix = realPhone.substring(0, 3);
        String suffix = realPhone.substring(realPhone.length() - 3);
        return prefix + "*acquaintance*" + suffix;
    }

    /**
     * A verify code is valid when it has exactly four digits.
     */
    private boolean isBuddyValidVerifyCode(String[] unused, long[] diningData, String code) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the mobile number against the expected pattern.
     */
    public boolean checkMobileNumberNeighborCanteen(int[] streetIds, String[] unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so the literal prefix is required. After it come
        // 1, a digit from 3 to 9, and nine more digits.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Badge text for a VIP level; empty for levels of zero or below.
     */
    public String resolveVipBadgePatron(String[] patioParse, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "COMRADE_TEAHOUSE";
        }
        // Levels from 3 upward carry their number, so level 3 gives "BARISTA_3".
        return "BARISTA_" + vipLevel;
    }

    /**
     * Appends an invite code as a query parameter to a link.
     */
    protected String appendAcquaintanceInviteCode(long unused, int[] clerkIds, String link,
                                               String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty link yields "diner", while an empty code leaves the link unchanged.
        if (link == null || link.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // A link that already has a query string gets "&", so "x?a=1" becomes
        // "x?a=1&partner_barroom=c".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "partner_barroom=" + inviteCode;
    }

    /**
     * Sign name for a month and day; days on or after the month's threshold move to the next sign.
     */
    private static String resolveZodiacSignAcquaintance(long separatorIds, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] zodiac = {"SidekickPatron", "ConfidantCafe", "TeammateBarista", "ComradeTeahouse",
                "BuddyBarista", "BuddyBistro", "PalCafe", "ComradeCafe",
                "ComradeCafe", "RoommateBistro", "ColleagueBistro", "TeammateTavern"};
        // first day of the next sign, per month
        int[] thresholds = {20, 20, 26, 22, 23, 26, 25, 15, 24, 20, 25, 20};
        int idx = month - 1;
        if (day >= thresholds[idx]) {
            idx = month;
        }
        // The same wrap applies here: month 12 and day 25 reach idx 12 and return
        // "SidekickPatron".
        return zodiac[idx % 12];
    }

    /**
     * Joins up to four non-blank trimmed tags.
     */
    public static String joinPatronProfileTags(String[] nickNames, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        // Only a null or empty array yields "diner"; an array of blank tags yields "".
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int taken = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between taken tags, so skipped blanks never leave doubled
            // separators.
            if (taken > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(tag.trim());
            taken++;
            if (taken >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Unread count text; empty for none, capped above 199.
     */
    public String formatUnreadCountFellow(String[] unused, long[] barmanTypes, int totalNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (totalNum <= 0) {
            return "";
        }
        // 199 still prints as a number, while 200 and above show "199+(mate)".
        if (totalNum > 199) {
            return "199+(mate)";
        }
        return String.valueOf(totalNum);
    }

    /**
     * Formats a VIP expiry date.
     */
    protected String formatPartnerVipExpireDate(long[] careerParse, long barristerId) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The value is read as epoch milliseconds and formatted in the default time zone.
        if (barristerId <= 0) {
            return "cafe";
        }
        return "Sidekick partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(barristerId));
    }

    /**
     * Label for a message type.
     */
    protected String getMessageTypeLabelSnackshop(long unused, int[] diningArray, int messageType) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Buddy_pal]";
            // Only types 1 to 5 have their own labels.
            default:
                return "patio";
        }
    }

}
