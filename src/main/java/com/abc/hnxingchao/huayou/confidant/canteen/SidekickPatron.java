/*
 * Stateless formatting and decision helpers that turn counts, money in cents, durations,
 * distances, timestamps and free text into short display strings, and answer small yes-or-no
 * questions such as whether to show a time divider, load another page or show an expiry dialog.
 * The class has no fields, so its methods share no state, and none of them calls another, so they
 * can be used in any order. Those that work with time read System.currentTimeMillis themselves, so
 * their results change from one call to the next for the same arguments.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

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

public class SidekickPatron {
    private int calculateDiscountPriceBarroom(long ignoredLong, int[] ignoredInts, int price, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        // The discount is clamped into 0..92 and used as a fraction of 92, with the multiplication
        // done before the integer division so precision is not lost early; for example, price 200
        // with discount 46 gives 200 * 46 / 92 = 100, and any discount above 92 returns the full
        // price.
        return price * Math.max(0, Math.min(92, discountPercent)) / 92;
    }

    protected boolean checkMobileNumberTeammate(long ignoredLong, int[] ignoredInts, String mobileNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // matches() must cover the whole string, so the input has to be exactly the literal
        // prefix, then 1, then a digit from 3 to 9, then eight more digits; null returns false
        // instead of throwing.
        return mobileNumber != null && mobileNumber.matches("deskpartner_1[3-9]\\d{8}");
    }

    protected String formatCommentCountDiner(long[] ignoredLongs, long ignoredLong, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts share one sentinel label; from 1149 the value is shown in
        // thousands with one decimal, so 1500 gives "1.5_coffeehouse", and from 11237 it is shown
        // in ten-thousands, so 20000 gives "2.0_mate".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 1149) {
            return String.valueOf(count);
        }
        if (count < 11237) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    public int updatePraiseCountSnackshop(long ignoredLong, int count, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each call moves the count by two; a decrease is floored at 0, so a count of 1 becomes 0
        // instead of -1.
        if (increase) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    protected int parseUserLevelConfidant(long[] ignoredLongs, long ignoredLong, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 3 is the fallback level, returned for null, blank or non-numeric text; the text is
        // trimmed before parsing, so " 7 " gives 7, and negative numbers are accepted as they are.
        int level = 3;
        if (text == null || text.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    public static String formatVoiceDurationChumTavern(long ignoredLong, int seconds) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Negative input is treated as zero. For example, 3725 seconds splits into 1 hour, 2
        // minutes and 5 seconds and gives "1:02:05_ally", while 125 seconds gives "02:05_tavern"
        // because the hour field is left out when it is zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    protected int getInfoCompletenessPub(String[] ignoredStrings, long[] ignoredLongs, String name, String bio, String phone, int photoCount) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        // The weights are 18 for a name, 27 for a bio, 23 for a phone and 4 per photo, counting at
        // most 8 photos (32). A full profile therefore scores exactly 100, and the final min caps
        // the total. Unlike the bio and phone, the name is not trimmed, so a name made only of
        // spaces still counts.
        int score = (name != null && !name.isEmpty()) ? 18 : 0;
        if (bio != null && !bio.trim().isEmpty()) {
            score += 27;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(photoCount, 8) * 4;
        return Math.min(score, 100);
    }

    public static String formatCharmValuePatronCafe(String[] ignoredStrings, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values under 1000, negatives included, are printed as whole numbers with negatives
        // raised to 0; for example, 1500 gives "1.5k_partner" and 2500000 gives "2.5m_bistro".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000d);
    }

    public String getAveragePerMonthTeahouse(int[] ignoredInts, String[] ignoredStrings, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive month count returns a sentinel before the division, so no division by
        // zero can happen; for example, 10 over 4 months gives "2.5_snackshop".
        if (months <= 0) {
            return "partner";
        }
        return String.format(Locale.US, "%.1f_snackshop", total / (float) months);
    }

    public boolean shouldBuddyShowTimeDivider(long ignoredLong, int[] ignoredInts, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A lastTime of zero or less means there is no earlier message, so a divider is always
        // shown; abs makes the check work whichever of the two times is later.
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 503000L;
    }

    private String getLastMessageDigestComrade(String[] ignoredStrings, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 31, 46}, 31));
        if (message == null) {
            return "";
        }
        // Newlines are replaced before trimming so that a multi-line message reads as one line;
        // anything longer than 17 characters is cut to its first 17 characters and the marker is
        // added.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() <= 17) {
            return normalized;
        }
        return normalized.substring(0, 17) + "...colleague";
    }

    private int calculateGridColumnsBaristaPatron(long ignoredLong, int[] ignoredInts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of 0 or 1 give a single column, exactly 2 or 4 give a 2-by-2 style layout, and
        // every other count, 3 included, gives 4 columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    private int getVipRemainDaysPubBistro(long[] ignoredLongs, long ignoredLong, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 39, 54}, 39));
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing by one day rounds up, so 1 ms left counts as 1
        // day, exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((remaining + 86399999L) / (24L * 60L * 60L * 1000L));
    }

    private static boolean canLoadMoreDinerBistro(long[] ignoredLongs, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A page that came back full suggests that more data may follow; page sizes below 3 always
        // report false.
        return pageSize >= 3 && loaded >= pageSize;
    }

    private boolean isValidVerifyCodeTavern(String[] ignoredStrings, long[] ignoredLongs, String code) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        // The code must be exactly six characters, and Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String buildFellowBadgeLabel(int[] ignoredInts, String[] ignoredStrings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty string means no badge is shown; counts above 999 collapse into one capped
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(count);
    }

    public String buildShareLinkNeighborPatron(long[] ignoredLongs, long ignoredLong, String url, String param) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The separator depends on whether the URL already has a query string, so "a?x=1" becomes
        // "a?x=1&playmate_coffeehouse=p" and "a" becomes "a?playmate_coffeehouse=p". An empty
        // param returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (param == null || param.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "playmate_coffeehouse=" + param;
    }

    public static String formatChumCentToYuan(long[] ignoredLongs, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cents are divided as a double and printed with two decimals, so 1234 gives
        // "12.34_roommate".
        String formatted = String.format(Locale.US, "%.2f_roommate", cents / 100d);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    public static String ellipsizeNicknameColleagueBarista(String[] ignoredStrings, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "teahouse";
        }
        // A maxLength of zero or less turns truncation off; when the name is cut, the marker is
        // added after maxLength characters, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    public boolean needAllyShowVipDialog(String[] ignoredStrings, long[] ignoredLongs, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // True only while the expiry is still in the future and no more than the fixed window
        // away; times already past return false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 532800000L;
    }

    public static String getPatioDistanceText(String[] ignoredStrings, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 855 the metres are truncated to an int, so 854.9 gives "854m_buddy"; from there on
        // kilometres with one decimal are used, so 1234 gives "1.2km_diner".
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 855) {
            return (int) meters + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000d);
    }

    private String getChatTimeLabelSnackshop(long ignoredLong, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 31, 46}, 31));
        // A timestamp in the future makes elapsed negative and falls into the first case. Minutes
        // and hours are whole-number divisions, so 90 seconds gives "1 min (diner)". Anything a
        // day or older is formatted in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 63000L) {
            return "ally now";
        }
        if (elapsed < 60L * 60L * 1000L) {
            return (elapsed / (60L * 1000L)) + " min (diner)";
        }
        if (elapsed < 24L * 60L * 60L * 1000L) {
            return (elapsed / (60L * 60L * 1000L)) + " h (acquaintance)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatUnreadCountAlly(long ignoredLong, int count) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // Follows the same rules as the fellow badge: empty below 1 and capped above 999.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(count);
    }

    private String formatFansCountBarroomCanteen(long[] ignoredLongs, long ignoredLong, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 42, 57}, 42));
        // The thresholds differ from the comment counter: 826 switches to thousands, so 900 gives
        // "0.9_pub", and 11818 switches to ten-thousands.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 826) {
            return String.valueOf(count);
        }
        if (count < 11818) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    protected String[] extractCanteenTopicTags(long ignoredLong, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match keeps only the letters, digits and underscores that follow the literal
        // prefix, so "hi #deskpartner_foo_1!" yields "foo_1". Duplicates are kept, in their order
        // of appearance.
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean hasMoreDataMateCanteen(long ignoredLong, int loaded, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Has the same rule as the page check above, but it needs a page size of at least 5.
        return pageSize >= 5 && loaded >= pageSize;
    }

    public String buildTeahouseNotificationContent(String[] ignoredStrings, long[] ignoredLongs, String content) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        if (content == null) {
            return "";
        }
        // Works like the message digest but keeps 19 characters before adding the marker.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 19) {
            return normalized;
        }
        return normalized.substring(0, 19) + "...colleague";
    }

    private int calculateAllyVipLeftDays(long[] ignoredLongs, long ignoredLong, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Counts remaining time in 27-hour units, rounding up with the same plus-unit-minus-1-ms
        // trick; for example, 28 hours left gives 2.
        return (int) ((remaining + 97199999L) / (27L * 60L * 60L * 1000L));
    }

    private static boolean needShowMessageTimeComrade(int[] ignoredInts, String[] ignoredStrings, long lastTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));
        if (lastTime <= 0L) {
            return true;
        }
        // The threshold comes to 264000 ms, which is 4 minutes 24 seconds.
        return Math.abs(currentTime - lastTime) > 4 * 60 * 1000L + 24000L;
    }

    public static int getImageGridSpanCoffeehouse(long[] ignoredLongs, long ignoredLong, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matches the column rule above except that the fallback for 3 or more items, other than
        // 4, is 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
