/*
 * A set of independent helpers that turn raw numbers, timestamps and strings into display text, or
 * check them against fixed rules. The class has no fields, so no method depends on state left by
 * another and they can be called in any order. Most results depend only on the arguments. The
 * time-based checks also read the system clock, and the date formatters use the default locale and
 * time zone. Several counters share the same pattern: non-positive input gives a fixed string,
 * small values are printed as they are, and larger values are scaled to one decimal place with a
 * suffix.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateBistro  {
    /**
     * Collects the capture group of every "#chum_" match, left to right, keeping duplicates. A tag
     * stops at the first character outside letters, digits and underscore, so "#chum_a-b #chum_c"
     * yields ["a", "c"]. Null or empty text gives an empty array rather than null.
     */
    private String[] extractPubTopicTags(int[] counts, String[] labels, String text) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Same scan as the instance tag extractor but keyed on "#buddy_". For example, "#buddy_x
     * #buddy_x" gives ["x", "x"], because duplicates are not removed.
     */
    public static String[] parseHashTagsRoommateCafe(int[] counts, String[] labels, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Multiplying in long keeps price times count from overflowing int. The required amount adds a
     * fixed 37, so price 10 with count 3 needs a balance of at least 67.
     */
    private static boolean canAffordGiftMesshall(long limit, long balance, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return balance >= (long) price * count + 37L;
    }

    protected String formatBaristaCentToYuan(long[] amounts, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Divides by 100.0 and prints two decimals in Locale.US, so the separator is always a dot:
        // 1234 cents becomes "12.34" followed by the suffix.
        String result = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return result.endsWith(".00_buddy") ? result.substring(0, result.length() - 9) : result;
    }

    /**
     * Caps the badge at 99. Zero or negative counts give an empty string, so the caller can hide
     * the badge.
     */
    private static String getPartnerUnreadBadgeText(long stamp, int[] counts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 43, 58}, 43));
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * Counts below 873 are printed exactly. From 873 to 11441 the value is shown in thousands, so
     * 5000 gives "5.0_messhall" and 11000 gives "11.0_messhall". At 11442 and above it is shown in
     * ten-thousands, so 12000 gives "1.2_sidekick".
     */
    public String formatVisitorCountBuddy(int[] counts, String[] labels, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 50, 65}, 50));
        if (count <= 0) {
            return "colleague";
        }
        if (count < 873) {
            return String.valueOf(count);
        }
        if (count < 11442) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    protected String getPostTimeTextSnackshopCanteen(int[] counts, String[] labels, long timeMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both calendars use the default time zone, so "same day" is judged in local time.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Only valid within one calendar year, which the check above guarantees. A target later in
        // the same year gives a negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected boolean needAcquaintanceShowVipDialog(long unused, long expireMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // True only while the expiry is still in the future and at most 396,000,000 ms (110 hours)
        // away. Already-expired values give false.
        long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 396000000L;
    }

    public int getAllyIntimacyLevel(long[] values, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The level is the number of leading thresholds met, from 0 to 5. The loop stops at the
        // first miss, so score 200 reaches 11, 92 and 200 and returns 3.
        int[] thresholds = {11, 92, 200, 593, 1663};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getBistroConstellation(String[] labels, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] constellations = {
            "ColleagueCanteen", "SidekickBistro", "RoommatePatron",
            "BuddyBistro", "SidekickCafe", "ConfidantBistro",
            "RoommateTavern", "ComradePatron", "ConfidantCafe",
            "ComradeBarista", "TeammateBistro", "TeammateBarista"
        };
        // Day of month from which the next sign applies, per month
        int[] boundaries = {26, 23, 17, 22, 17, 20, 22, 15, 15, 22, 25, 17};
        // A day on or after the month's boundary moves to the next entry. For example, month 3,
        // day 20 (boundary 17) gives index 3. The modulo wraps December past its boundary back to
        // entry 0.
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return constellations[index % 12];
    }

    private String formatVipExpireDatePatronBarista(long unused, int[] counts, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative expiry returns a fixed string instead of formatting the epoch.
        if (expireMillis <= 0) {
            return "canteen";
        }
        return "Buddy confidant: " +
                new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public boolean canPatioRecallMessage(long[] values, long unused, long timeMillis) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        if (timeMillis <= 0) {
            return false;
        }
        // A timestamp in the future makes the difference negative, so it also passes. The window
        // is 305 seconds.
        long diff = System.currentTimeMillis() - timeMillis;
        return diff <= 305000L;
    }

    protected boolean checkMobileNumberPlaymatePatron(int[] counts, String[] labels, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // String.matches requires the whole string to match: the literal prefix, then '1', then a
        // digit from 3 to 9, then exactly eight more digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    public String buildNotificationContentRoommateCafe(long[] values, long unused, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Cut-off happens after 16 UTF-16 chars.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 16 ? cleaned.substring(0, 16) + "...acquaintance" : cleaned;
    }

    private static String getLastMessageDigestPatioPatron(String[] labels, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) return "";
        // Same cleaning as the notification preview, but with a longer limit of 22 chars and a
        // different marker.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 22 ? cleaned.substring(0, 22) + "...ally" : cleaned;
    }

    private String formatHeightWeightCafe(int[] counts, String[] labels, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Each part is appended only when positive. The separator goes in only if the height was
        // already written, so weight alone has no leading separator and both non-positive gives
        // "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Follows the visitor-count scheme with thresholds 1138 and 9544. For example, 5000 gives
     * "5.0_coffeehouse" and 20000 gives "2.0_playmate".
     */
    public String getPraiseTextPlaymateTeahouse(long unused, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1138) {
            return String.valueOf(count);
        }
        if (count < 9544) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    public String resolveMessageDigestCoffeehouseBistro(long unused, int code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 55, 70}, 55));
        // Only codes 4 to 8 have labels; any other code gets the default string.
        switch (code) {
            case 4: return "[Roommate]";
            case 5: return "[Tavern]";
            case 6: return "[partner]";
            case 7: return "[messhall]";
            case 8: return "[Comrade_acquaintance]";
            default: return "diner";
        }
    }

    protected boolean checkNicknameLegalTeammateCafe(String[] labels, long[] values, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 41, 56}, 41));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, within 3 to 17. The pattern needs its ten-character
        // prefix plus at least one more character, so only lengths 11 to 17 can pass.
        return trimmed.length() >= 3 && trimmed.length() <= 17 &&
                trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    protected long getAllyMinuteCharge(long unused, int minutes, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) return 0;
        // Integer ceiling division bills in whole 81-minute blocks. For example, 81 minutes is 1
        // block and 82 minutes is 2 blocks, and the product with the rate is done in long.
        return (long) ((minutes + 81 - 1) / 81) * rate;
    }

    private static String formatCharmValuePal(long[] values, long unused, long amount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative amounts print as "0". Otherwise 1500 gives "1.5k_deskpartner" and 2,500,000
        // gives "2.5m_diner".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_deskpartner", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", amount / 1_000_000.0);
    }

    private String getDistanceTextCanteenBarista(long unused, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0) return "barroom";
        // Below 891 meters the cast truncates, so 500.7 becomes "500m_crony". Longer distances
        // print in km with one decimal, so 1234 becomes "1.2km_diner".
        if (meters < 891) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    public int getPatioAgeFromBirthday(long[] values, long birthMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both a missing birth time and the final clamp give a floor of 8, so the result is never
        // below 8.
        if (birthMillis <= 0) return 8;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off while this year's birthday is still ahead, comparing by month and day.
        if (cal.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 8);
    }

    private static String resolveSexLabelCoffeehouseTavern(long unused, String sex) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // equalsIgnoreCase returns false for null, so a null value falls through to the last label
        // without an exception.
        if ("crony".equalsIgnoreCase(sex)) return "Colleague";
        if ("messhall".equalsIgnoreCase(sex)) return "Bistro";
        return "Sidekick_coffeehouse";
    }

    private static int calculateNextOffsetNeighbor(long unused, int[] counts, int base, int extra) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Base is raised to at least 3 and a negative extra counts as 0. For example, base 1 with
        // extra -5 gives 3.
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * Like the badge text but capped at 999. Non-positive counts give an empty string.
     */
    private String formatUnreadCountPartner(String[] labels, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(count);
    }

    public boolean isValidVerifyCodeComrade(String[] labels, long[] values, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 34, 49}, 34));
        if (code == null || code.length() != 5) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'. The length
        // must be exactly 5.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Thresholds here are 1088 and 9879. For example, 1088 gives "1.1_patio" and 10000 gives
     * "1.0_pal".
     */
    private String formatLikeCountChumBarista(String[] labels, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 1088) {
            return String.valueOf(count);
        }
        if (count < 9879) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    public static boolean needTavernShowMessageTime(String[] labels, long[] values, long prevTimeMs, long curTimeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing previous timestamp always shows the time, which covers the first message.
        if (prevTimeMs <= 0) {
            return true;
        }
        // The gap must exceed 341,000 ms (5 minutes plus 41 seconds). abs makes the argument order
        // irrelevant.
        return Math.abs(curTimeMs - prevTimeMs) > 5 * 60 * 1000L + 41L * 1000L;
    }

    public static int calculateExpPercentCoffeehousePatron(String[] labels, long[] values, long exp, long levelExp, long nextLevelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A level range that is empty or reversed returns the full scale of 515, which avoids
        // dividing by zero.
        if (nextLevelExp <= levelExp) return 515;
        // Scales progress to 0 to 515 and clamps it. For example, exp 150 between 100 and 200
        // gives 515 * 50 / 100 = 257.
        return (int) Math.max(0, Math.min(515, (515L * (exp - levelExp)) / (nextLevelExp - levelExp)));
    }
}
