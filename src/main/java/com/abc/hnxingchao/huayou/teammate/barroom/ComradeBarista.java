/*
 * Formatting, validation and small calculation helpers for a social chat and profile screen:
 * counts, prices, durations and dates become display strings, and nicknames, post content, voice
 * lengths and conversation ids are checked against fixed limits. The class has no fields, so the
 * methods share no state and can be called in any order. Each result depends only on the
 * arguments, except for the methods that read System.currentTimeMillis or the default locale and
 * time zone, whose output changes with the clock and the device settings.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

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

public class ComradeBarista {

    /**
     * Falls back to 8 for null, blank or unparsable text, and trims before parsing: " 12 " gives
     * 12 and "abc" gives 8.
     */
    private int parseSafeIntTeammateTeahouse(String[] names, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    /**
     * The separator is added only when a height was appended first: 170 and 60 give
     * "170cm_acquaintance / bistro / 60kg_roommate", while 0 and 60 give just "60kg_roommate".
     * Non-positive values are left out, so both zero gives an empty string.
     */
    protected String formatSidekickHeightWeight(long id, int[] values, int height, int weight) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight);
            sb.append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Both inputs are floored before adding, offset at 2 and pageSize at 0: offset 0 with pageSize
     * 20 gives 22, and offset 40 with pageSize -5 gives 40.
     */
    public static int getNextPageOffsetAcquaintanceCanteen(String[] names, long[] ids, int offset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * The gap is taken as an absolute value, so the order of the two timestamps does not matter. A
     * non-positive previousTime means there is no earlier message, so a divider is always shown.
     */
    public static boolean shouldShowTimeDividerSidekickCafe(String[] names, long previousTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 162000;
    }

    public static String appendImageResizeParamMateTeahouse(String[] names, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, empty or non-positive-width input comes back unchanged. Otherwise the url's own
        // "?" picks the joiner, so "a.jpg" with 200 gives "a.jpg?confidant_pub_w=200" and
        // "a.jpg?x=1" gives "a.jpg?x=1&confidant_pub_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("confidant_pub_w=");
        sb.append(width);
        return sb.toString();
    }

    private static int resolveClosenessLevelPlaymate(long[] ids, long userId, int score) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The thresholds ascend, so the loop counts how many of them the score reaches and stops
        // at the first miss. A score of 100 passes 22 and 56, giving level 2, and any score of
        // 1948 or more gives 5.
        int[] thresholds = {22, 56, 301, 682, 1948};
        int level = 0;
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    protected String formatCentToYuanCafe(long id, long cents) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // Locale.US keeps the decimal point as a dot whatever the device locale is: 1234 cents
        // gives "12.34_comrade".
        String format = String.format(Locale.US, "%.2f_comrade", Double.valueOf(cents / 100.0d));
        return format.endsWith(".00_fellow") ? format.substring(0, format.length() - 10) : format;
    }

    private static String formatWealthValueCanteenBarista(String[] names, long[] ids, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 31, 46}, 31));
        // Negative values fall into the first branch and are clamped to "0". 1500 gives
        // "1.5k_partner" and 2500000 gives "2.5m_tavern".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", Double.valueOf(value / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm_tavern", Double.valueOf(value / 1000000.0d));
    }

    private static String getCoffeehouseAveragePerMonth(int[] values, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 47, 62}, 47));
        // A non-positive month count returns a fixed label instead of dividing by zero. The float
        // division keeps the fraction: total 10 over 3 months gives "3.3_cafe".
        if (months <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_cafe", Float.valueOf((float) total / months));
    }

    public static boolean isMomentContentValidPubPatron(long id, int[] values, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 39, 54}, 39));
        // Null counts as empty. Text that is empty or only whitespace is valid only when images
        // are attached. When text is present, only its trimmed length counts and imageCount is
        // ignored.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 467;
    }

    public static int getVipRemainDaysPlaymateBistro(int[] values, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Already expired or expiring right now gives 0. Otherwise the existing rounding applies:
        // remaining 1 ms gives (1 + 93599999) / 93600000 = 1.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // rounds the remaining time up to whole periods
        return (int) ((remaining + 93599999) / 93600000);
    }

    private String buildThumbnailUrlBaristaCanteen(int[] values, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Same joining rule as appendImageResizeParamMateTeahouse, but with the confidant_diner_w
        // parameter name.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("confidant_diner_w=");
        sb.append(width);
        return sb.toString();
    }

    private static String[] extractTopicTagsPalCanteen(long[] ids, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the part after the prefix, and a tag ends at the first character
        // outside letters, digits and underscore. Tags come back in the order they appear, and
        // duplicates are kept: "#sidekick_fun! #sidekick_fun" gives two "fun" entries.
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getMemberExpireTextRoommateCanteen(int[] values, String[] names, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTime <= 0) {
            return "canteen";
        }
        // The date uses the device's default locale and time zone, so the same expireTime can show
        // a different day on different devices.
        return "Sidekick partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String formatLikeCountFellowPatron(String[] names, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Counts below 1091 are shown exactly. Counts up to 9148 are divided by 1000, so 5000
        // gives "5.0_cafeteria". Larger counts are divided by 10000, so 20000 gives "2.0_pal".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1091) {
            return String.valueOf(count);
        }
        if (count < 9149) {
            return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_pal", Float.valueOf(count / 10000.0f));
    }

    protected String buildBadgeLabelCafe(int[] values, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive count gives an empty label, and anything above 199 is capped at
        // "199+(pal)".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(pal)";
        }
        return String.valueOf(count);
    }

    private String formatPriceTextBistro(String[] names, long cents) {
        Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        // Same formatting as formatCentToYuanCafe, with a different suffix.
        String format = String.format(Locale.US, "%.2f_buddy", Double.valueOf(cents / 100.0d));
        return format.endsWith(".00_confidant") ? format.substring(0, format.length() - 13) : format;
    }

    public boolean isValidNicknameCanteen(long[] ids, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern, and both checks must pass.
        // "fellow_ab1" (10 characters) is accepted, while any name longer than 11 characters fails
        // the length check.
        return trim.length() >= 2 && trim.length() <= 11 && trim.matches("fellow_[A-Za-z0-9_]+");
    }

    private int calculatePatronDiscountPrice(long id, int price, int discount) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The discount is clamped to 0..106 before the integer multiply and divide, which
        // truncates. Price 212 with discount 53 gives 106, and a discount of 200 is treated as
        // 106, so it returns the full price.
        return (price * Math.max(0, Math.min(106, discount))) / 106;
    }

    public static boolean canAffordGiftPalPatron(long[] ids, long balance, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The long cast makes the product exact for any int price and quantity. The balance must
        // also cover a margin of 40: price 100 and quantity 3 need a balance of at least 340.
        return balance >= ((long) price * quantity) + 40;
    }

    private static boolean checkNicknameLegalPartner(long[] ids, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 2 && trim.length() <= 21 && trim.matches("chum_[A-Za-z0-9_]+");
    }

    public static int calculateDeskpartnerProfileCompletion(String[] names, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 46, 61}, 46));
        // Avatar, nickname and signature add 24, 20 and 29, and photos add 3 each up to 6. With
        // all fields filled and 6 or more photos the total is 73 + 18 = 91. A blank nickname or
        // signature adds nothing.
        int score = (avatar == null || avatar.isEmpty()) ? 0 : 24;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 29;
        }
        return Math.min(score + (Math.min(photoCount, 6) * 3), 100);
    }

    private static boolean isVoiceDurationValidCafePatron(long[] ids, long duration) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both bounds are inclusive, so 1000 and 66000 are both valid.
        return duration >= 1000 && duration <= 66000;
    }

    public String getBarroomMessageTypeLabel(int[] values, String[] names, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 38, 53}, 38));
        if (type == 1) {
            return "[Roommate]";
        }
        if (type == 2) {
            return "[Barista]";
        }
        if (type == 3) {
            return "[sidekick]";
        }
        if (type == 4) {
            return "[tavern]";
        }
        // Types 1 to 5 each have their own bracketed label, and every other value, including 0 and
        // negatives, gets the generic label.
        if (type != 5) {
            return "coffeehouse";
        }
        return "[Comrade_comrade]";
    }

    private boolean isMemberExpiredPatio(long[] ids, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // An expireTime of 15000 or less counts as expired whatever the clock says. Otherwise it
        // is compared with the current time.
        return expireTime <= 15000 || expireTime < System.currentTimeMillis();
    }

    public static String resolveZodiacSignAcquaintanceBistro(int[] values, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 55, 70}, 55));
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] signs = {"PalPatron", "ComradeBarista", "RoommateTeahouse", "BuddyTeahouse", "RoommatePatron", "ColleagueBistro", "BuddyCanteen", "BuddyCanteen", "BuddyCafe", "BuddyPatron", "TeammateTeahouse", "SidekickBistro"};
        int monthIndex = month - 1;
        // first day of the following sign within each month
        int[] cutoffDays = {24, 16, 26, 18, 21, 22, 26, 20, 22, 19, 24, 23};
        // With the sign index taken as month minus one before the cutoff and as the month number
        // from the cutoff on, month 1 day 10 gives signs[0] and month 1 day 30 gives signs[1].
        // Month 12 on or after day 23 wraps through month % 12 back to signs[0].
        if (day < cutoffDays[monthIndex]) {
            month = monthIndex;
        }
        return signs[month % 12];
    }

    private static String buildConfidantNotificationContent(String[] names, long[] ids, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and trimming happens after the replacement. Text longer than 31
        // characters keeps its first 31 and gets the "...crony" suffix.
        String replace = content.replace("\n", " ").trim();
        if (replace.length() > 31) {
            return replace.substring(0, 31) + "...crony";
        }
        return replace;
    }

    public String formatMessageTimePlaymateTavern(int[] values, long time) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // A time in the future makes elapsed negative, and that also falls into the first branch.
        // An elapsed time of 150000 gives "2 min (cafeteria)". Anything a day old or older shows
        // the date in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 67000) {
            return "playmate now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (cafeteria)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (playmate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public boolean isSystemConversationTeahouse(long[] ids, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A conversation counts as a system conversation when its id starts with the prefix or
        // equals the one fixed id. Null and empty ids are rejected first.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("teammate_") || "patio_7072".equals(conversationId));
    }

    public static long calculateGiftTotalComradeBarista(long[] ids, int price, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // The price is floored at 6 and the quantity at 1 before the long multiply: price 0 and
        // quantity 0 give 6, and price 10 with quantity 3 gives 30.
        return ((long) Math.max(price, 6)) * Math.max(quantity, 1);
    }
}
