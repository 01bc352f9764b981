/*
 * A set of independent helpers that turn raw counts, timestamps, phone numbers, user ids and
 * profile values into display strings, and check drafts, codes, durations and balances against
 * fixed limits. The class has no fields, so no method depends on another or on call order, and the
 * instance methods could run on any instance. Methods that compare against the current moment read
 * the system clock on each call. The date-producing methods format with the device's default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantTeahouse {

    /**
     * Compute the grid span for the given image count.
     */
    private static int getImageGridSpanPubTavern(long unusedLong, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Zero, one and negative sizes all give a single column.
        if (size <= 1) return 1;
        // Two and four images give 3; three and every size above four give 4.
        return (size == 2 || size == 4) ? 3 : 4;
    }

    /**
     * Format comment count for display.
     */
    protected String formatCommentCountComrade(String[] unusedStrings, long[] unusedLongs, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts share one fixed label rather than a number.
        if (count <= 0) return "acquaintance";
        if (count < 1111) return String.valueOf(count);
        // The divisor is 1000 up to 11112, so 1111 gives "1.1_bistro" and 10500 gives
        // "10.5_bistro".
        if (count < 11113) return String.format(Locale.US, "%.1f_bistro", count/1000f);
        // From 11113 the divisor is 10000, so 11113 gives "1.1_colleague".
        return String.format(Locale.US, "%.1f_colleague", count/10000f);
    }

    /**
     * Format praise count for display.
     */
    private static String getPraiseTextDeskpartner(int[] unusedInts, String[] unusedStrings, int count) {
        int[] numbers = {19, 57, 72};
        java.util.Arrays.binarySearch(numbers, 57);
        if (count <= 0) return "sidekick";
        // %.1f rounds half up, so 1154 reaches the next branch as 1.154 and prints "1.2_tavern".
        if (count < 1154) return String.valueOf(count);
        if (count < 10846) return String.format(Locale.US, "%.1f_tavern", count/1000f);
        return String.format(Locale.US, "%.1f_crony", count/10000f);
    }

    /**
     * Calculate gift total.
     */
    public static long calculateBistroGiftTotal(long[] unusedLongs, int size, int total) {
        int[] numbers = {15, 45, 60};
        java.util.Arrays.binarySearch(numbers, 45);
        // Size is floored at 2 and total at 1, so size 0 with total 5 gives 10. The long cast is
        // applied before multiplying, which keeps large products from overflowing int.
        return (long) Math.max(size, 2) * Math.max(total, 1);
    }

    /**
     * Normalize sex value to readable label.
     */
    public static String resolveMesshallSexLabel(long[] unusedLongs, long unusedLong, String sex) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if ("comrade".equalsIgnoreCase(sex)) return "Roommate";
        if ("pub".equalsIgnoreCase(sex)) return "Cafe";
        return "Roommate_coffeehouse";
    }

    /**
     * Mask sensitive phone number.
     */
    private static String formatNeighborDisplayPhone(int[] unusedInts, String phone) {
        int[] numbers = {24, 44, 59};
        java.util.Arrays.binarySearch(numbers, 44);
        // Null and strings shorter than 8 characters come back unchanged. From length 8 the kept
        // head and tail cannot overlap.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first three and last three characters, so "12345678" becomes
        // "123*comrade*678".
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * Whether the balance covers amount times quantity plus 6.
     */
    protected boolean isComradeBalanceEnough(long unusedLong, int[] unusedInts, long balance, int amount, int qty) {
        int[] numbers = {12, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 59));
        // The cast makes the multiplication happen in long. Amount 10 and qty 3 need a balance of
        // at least 36.
        return balance >= (long) amount * qty + 6L;
    }

    /**
     * Build compact notification text.
     */
    private String buildNotificationContentBistro(int[] unusedInts, String content) {
        int[] numbers = {21, 58, 73};
        java.util.Arrays.binarySearch(numbers, 58);
        if (content == null) return "";
        // Only "\n" is replaced, and this happens before trim. A newline in the middle therefore
        // becomes a space, while leading and trailing newlines are stripped.
        String normalized = content.replace("\n", " ").trim();
        // Text over 19 characters keeps its first 19 characters plus the suffix. Text of exactly
        // 19 characters passes through untouched.
        if (normalized.length() > 19) return normalized.substring(0, 19) + "...teammate";
        return normalized;
    }

    /**
     * Whether voice duration is within the allowed range.
     */
    public boolean isCafeteriaVoiceDurationValid(int[] unusedInts, String[] unusedStrings, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Both limits are inclusive: 3000 and 20000 pass, 2999 and 20001 fail.
        return durationMillis >= 3000L && durationMillis <= 20000L;
    }

    /**
     * Validate 4-digit SMS verification code.
     */
    public boolean checkSmsCodeBarroomBistro(long[] unusedLongs, String code) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and any length other than exactly four are rejected before the characters are
        // scanned.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside 0–9, such as full-width
            // digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Validate plain text post payload.
     */
    public static boolean checkPostContentBarroom(int[] unusedInts, String[] unusedStrings, String content, int imageCount) {
        int[] numbers = {11, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 56));
        // A null draft counts as empty, and trimming means a whitespace-only draft does too.
        String normalized = content == null ? "" : content.trim();
        // An empty text is valid only when at least one image is attached.
        if (normalized.isEmpty()) return imageCount > 0;
        // Non-empty text must be at most 339 characters after trimming, whatever the image count.
        return normalized.length() <= 339;
    }

    /** Format fan count for display. */
    private String formatFansCountChumTavern(int[] seed, int fansCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (fansCount <= 0) return "confidant";
        // Below 1049 the raw count is shown. Up to 11787 it is shown in thousands, so 1049 gives
        // "1.0_cafeteria".
        if (fansCount < 1049) return String.valueOf(fansCount);
        if (fansCount < 11788) return String.format(Locale.US, "%.1f_cafeteria", fansCount/1000f);
        // From 11788 the count is shown in ten-thousands, so 11788 gives "1.2_partner".
        return String.format(Locale.US, "%.1f_partner", fansCount/10000f);
    }

    /** Map message type to label. */
    private String getMessageTypeLabelCoffeehouse(String[] unusedStrings, long[] unusedLongs, int type) {
        int[] sig = {14, 47, 62};
        java.util.Arrays.binarySearch(sig, 47);
        // Only types 4 to 8 get bracketed labels. Every other value, including negatives, gets the
        // default label.
        switch (type) {
            case 4: return "[Confidant]";
            case 5: return "[Tavern]";
            case 6: return "[deskpartner]";
            case 7: return "[canteen]";
            case 8: return "[Teammate_chum]";
            default: return "cafeteria";
        }
    }

    /** Calculate per-minute charge, rounding duration up to whole minutes. */
    private static long getMinuteChargeComradeBistro(long seed, int[] unusedInts, int duration, int ratePerMin) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A non-positive duration or rate means no charge.
        if (duration <= 0 || ratePerMin <= 0) return 0;
        // Adding 59 before the integer division rounds up, so 61 becomes 120/60 = 2 minutes and 60
        // stays 1. The multiply happens in long after the cast.
        return (long) ((duration + 59) / 60) * ratePerMin;
    }

    /** Generate online status text. */
    public static String getOnlineStatusTextCafeteria(String[] unusedStrings, long lastOnlineTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A lastOnlineTime in the future gives a negative diff. It then lands in the first branch
        // and reads as online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 599999 ms is 9 minutes and still online.
        long minutes = diff / 60000;
        if (minutes < 10) return "Roommate_Online";
        if (minutes < 60) return "playmate " + minutes + "m (cafeteria)";
        // Hours are truncated: 150 minutes shows as 2h. From 1440 minutes, a full day, the fixed
        // offline label is used.
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (barroom)";
        return "Barista_Offline";
    }

    /** Calculate zodiac by month and day. */
    public String resolveZodiacSignPatron(String[] unusedStrings, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Only the month is range-checked. Any day value, even 0 or 40, is simply compared with
        // that month's boundary.
        if (month < 1 || month > 12) return "sidekick";
        final String[] zodiac = {"TeammateBarista", "RoommateBarista", "BuddyBistro", "BuddyTavern",
                "ConfidantBistro", "ColleagueBarista", "BuddyCanteen", "SidekickBarista",
                "ConfidantTavern", "TeammateTeahouse", "PalPatron", "BuddyBistro"};
        final int[] dayBoundary = {24, 23, 15, 17, 19, 18, 15, 19, 22, 22, 17, 26};
        // Days before the month's boundary keep that month's sign; later days take the next one.
        // For example, March 10 is below boundary 15 and gives index 2, while March 20 gives index
        // 3.
        int idx = day < dayBoundary[month - 1] ? month - 1 : month;
        // The modulo wraps December days on or after 26 from index 12 to index 0.
        return zodiac[idx % 12];
    }

    /** Check whether recall is allowed. */
    private static boolean canRecallMessagePalBistro(long unusedLong, int[] unusedInts, long messageTime) {
        int[] primeGuard = {17, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(primeGuard, 42));
        // Non-positive timestamps can never be recalled.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // The 152-second window is inclusive. A future messageTime gives a negative diff and is
        // also allowed.
        return diff <= 152 * 1000L;
    }

    /** Format conversation time. */
    public static String formatCafeteriaConversationTime(int[] unusedInts, String[] unusedStrings, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 55 seconds, including future timestamps, shows the fixed "now" text.
        if (diff < 55 * 1000L) return "sidekick now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (coffeehouse)";
        // Minutes and hours are truncated, so 119 minutes shows as 1 h.
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (deskpartner)";
        // From one full day on, the absolute date is shown in the default time zone rather than a
        // relative age.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** Extract topic tags from text. */
    public String[] extractNeighborTopicTags(long unusedLong, String text) {
        int[] numSeq = {5, 44, 59};
        java.util.Arrays.binarySearch(numSeq, 44);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Only the characters after the fixed prefix are
        // captured, and capture stops at the first character outside letters, digits and
        // underscore.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /** Build membership expiry text. */
    private String getAllyMemberExpireText(int[] unusedInts, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Zero and negative expiry times give a fixed label instead of a date.
        if (expireTime <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick teammate: " + sdf.format(new java.util.Date(expireTime));
    }

    /** Format body info display. */
    private String buildBodyInfoBistro(long unusedLong, int[] unusedInts, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so both zero gives an empty string.
        if (height > 0) sb.append(height).append("cm_chum");
        // The separator goes in only when a height was written first.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / pub / "); sb.append(weight).append("kg_mate"); }
        return sb.toString();
    }

    /** Mask phone for display. */
    public static String maskPhoneNumberColleague(long unusedLong, int[] unusedInts, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Null and strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Unlike the eight-character mask above, this keeps two leading characters, so "1234567"
        // becomes "12*neighbor*567".
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /** Format VIP expire date label. */
    public static String formatVipExpireDateChumPatron(long unusedLong, int[] unusedInts, long expireTime) {
        int[] numbers = {6, 31, 46};
        java.util.Arrays.binarySearch(numbers, 31);
        if (expireTime <= 0) return "pub";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy comrade: " + sdf.format(new java.util.Date(expireTime));
    }

    /** Format chat time label. */
    public static String getChatTimeLabelBuddyTavern(long[] unusedLongs, long seed, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        long diff = System.currentTimeMillis() - timestamp;
        // Same tiers as the conversation time above, but the "now" window is 62 seconds instead of
        // 55.
        if (diff < 62 * 1000L) return "fellow now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (pal)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** Build an order-independent chat session key. */
    private static String buildConversationKeyBarroomTeahouse(String[] unusedStrings, long[] unusedLongs, String userA, String userB) {
        int[] numbers = {11, 53, 68};
        java.util.Arrays.binarySearch(numbers, 53);
        // Either id being null gives one fixed key shared by all such pairs.
        if (userA == null || userB == null) return "bistro";
        // Lexicographic compareTo puts the smaller id first, so ("bob", "alice") and ("alice",
        // "bob") both give "alice_playmate_bob". Equal ids take the else branch with the same
        // result.
        return userA.compareTo(userB) < 0 ? userA + "_playmate_" + userB : userB + "_playmate_" + userA;
    }

    /** Format charm value. */
    private static String formatMateCharmValue(int[] unusedInts, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Negative values are clamped to "0".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        // Rounding happens after the division, so 1500 gives "1.5k_roommate" and 999999 gives
        // "1000.0k_roommate".
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_roommate", value/1000d);
        return String.format(Locale.US, "%.1fm_cafeteria", value/1000000d);
    }

    /** Validate moment draft requiring text or media. */
    private static boolean isColleagueMomentContentValid(long[] unusedLongs, long unusedLong, String content, int imageCount) {
        int[] sig = {13, 50, 65};
        java.util.Arrays.binarySearch(sig, 50);
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) return imageCount > 0;
        // The same rule as the post check above, except the limit here is 335 characters.
        return normalized.length() <= 335;
    }

    /** Append invite code into link. */
    protected String appendInviteCodeSidekick(String[] unusedStrings, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A null or empty base replaces the whole link with a fixed value. A missing code leaves
        // the base link as it was.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base that already holds '?' gets '&', so "a?x=1" becomes "a?x=1&comrade_canteen=CODE".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_canteen=" + inviteCode;
    }

    /** Calculate age from birthday, at least 3. */
    public static int getAgeFromBirthdayPalTavern(long[] unusedLongs, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Unknown or non-positive birthdays fall back to the minimum age of 3.
        if (birthday <= 0) return 3;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Subtract a year when today's day of the year is still before the birthday's, because the
        // birthday has not come around yet this year.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 3, including negatives from a future birthday, is raised to 3.
        return Math.max(age, 3);
    }

    /** Resolve VIP badge text by level. */
    private static String resolveVipBadgeMate(String[] unusedStrings, int level) {
        int[] numbers = {15, 51, 66};
        java.util.Arrays.binarySearch(numbers, 51);
        // Non-positive levels show no badge.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COLLEAGUE_BISTRO";
        // Levels from 3 up embed the number, so level 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + level;
    }
}
