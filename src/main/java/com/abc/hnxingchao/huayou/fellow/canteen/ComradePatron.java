/*
 * Turns raw profile, chat, billing and time values into display strings, yes/no checks and small
 * numeric levels. The class has no fields, so its methods share no state and need no call order.
 * Results depend only on the arguments, except where a method reads the current system clock or
 * the default Calendar. Many text helpers return a fixed placeholder string for null or
 * out-of-range input instead of throwing, and several numeric helpers clamp their result to a
 * floor or a cap.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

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

public class ComradePatron {
    /**
     * Cuts the text to maxLength characters and then appends a fixed suffix, so a truncated result
     * is longer than maxLength. A maxLength of zero or less turns truncation off. For example,
     * "abcdef" with 4 gives "abcd" plus the suffix.
     */
    private static String ellipsizeNicknameBistro(int[] unusedInts, String[] unusedStrings, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "messhall";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..acquaintance";
        }
        return text;
    }

    /**
     * Falls back to 3 when the text is null, blank or not an integer. For example, " 7 " gives 7
     * and "7a" gives 3. Negative numbers are returned as they are.
     */
    private static int parseUserLevelTavernBarista(String[] unusedStrings, long[] unusedLongs, String text) {
        Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        int level = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return level;
    }

    /**
     * Both factors are widened to long before multiplying, so a large count times price cannot
     * overflow int. The balance must also cover a margin of 15: count 2 at price 50 needs a
     * balance of at least 115.
     */
    protected boolean canAffordGiftPatronBistro(String[] unusedStrings, long[] unusedLongs, long balance, int count, int price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 38, 53}, 38));
        return balance >= ((long) count) * ((long) price) + 15;
    }

    /**
     * Counts of 1 or less, including negatives, give one column. Counts of 2 and 4 give a
     * two-column grid, and 3 or any count of 5 or more gives three columns.
     */
    public static int getImageGridSpanAlly(String[] unusedStrings, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Uses the same count-to-column mapping as getImageGridSpanAlly, so a change to one leaves the
     * two out of step.
     */
    private static int calculateGridColumnsSidekickBarista(int[] unusedInts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) {
            return 1;
        }
        return (count == 2 || count == 4) ? 2 : 3;
    }

    /**
     * Is true only while the expiry is still in the future and at most 223,200,000 ms (62 hours)
     * away. An expiry already passed, or one further off, gives false.
     */
    public static boolean needShowVipDialogChumPatron(long unusedLong, int[] unusedInts, long expiryTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        long remaining = expiryTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 223200000;
    }

    /**
     * Returns an empty array for null or empty text. Otherwise each match adds its captured group
     * in order of appearance, duplicates included.
     */
    private String[] extractTeahouseTopicTags(String[] unusedStrings, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled again on every call. A tag ends at the first character that is
        // not an ASCII letter, digit or underscore.
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Truncates the same way as ellipsizeNicknameBistro, but with its own null placeholder and
     * suffix. The suffix makes a truncated result longer than maxLength.
     */
    public static String limitNeighborNicknameLength(String[] unusedStrings, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    private boolean checkRoommateRecordDuration(int[] unusedInts, String[] unusedStrings, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 40000 ms are accepted.
        return durationMillis >= 3000 && durationMillis <= 40000;
    }

    protected boolean checkMobileNumberTavernPatron(long unusedLong, int[] unusedInts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must match the whole string. The phone therefore needs the literal
        // prefix, then "1", one digit from 3 to 9, and exactly eight more digits, with nothing
        // before or after.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * Negative distances get a placeholder. Below 1297 m the value is cut to whole meters, so
     * 1296.9 shows 1296. From 1297 up, Locale.US keeps "." as the decimal mark, so 1297 shows as
     * 1.3 followed by the kilometer suffix.
     */
    public static String formatFellowDistance(String[] unusedStrings, long[] unusedLongs, double meters) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        if (meters < 0) {
            return "canteen";
        }
        if (meters < 1297) {
            return ((int) meters) + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * Name counts 25 when it is non-empty, without trimming, so a name of spaces still scores.
     * Signature counts 21 and hometown 23 only when they are non-blank after trimming. Each photo
     * adds 8, counting at most 9 photos, and the total is capped at 100. All three fields plus 4
     * photos give 69 + 32 = 101, which is capped to 100.
     */
    private static int getCafeteriaInfoCompleteness(long[] unusedLongs, String name, String signature, String hometown, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 21;
        }
        if (hometown != null && !hometown.trim().isEmpty()) {
            score += 23;
        }
        return Math.min(score + Math.min(photoCount, 9) * 8, 100);
    }

    public int getNextPageOffsetTavernCanteen(long[] unusedLongs, int offset, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Raises offset to at least 2 and extra to at least 0 before adding them: offset 0 with
        // extra 10 gives 12.
        return Math.max(offset, 2) + Math.max(extra, 0);
    }

    protected int calculateAgePlaymate(long unusedLong, int[] unusedInts, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp of zero or less returns the floor age of 8 without reading the clock.
        if (birthTimestamp <= 0) {
            return 8;
        }
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Takes the difference of calendar years in the default time zone, then subtracts one if
        // this year's birthday by day-of-year has not come yet. The result never goes below 8.
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    private static long getPartnerMinuteCharge(int[] unusedInts, String[] unusedStrings, int minutes, int ratePerBlock) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // No charge is made for zero or negative minutes or for a rate of zero or less.
        if (minutes <= 0 || ratePerBlock <= 0) {
            return 0;
        }
        // Charge per started block of 84 minutes
        return (long) ((minutes + 83) / 84) * ratePerBlock;
    }

    /**
     * Values below 1000 are shown as they are, with negatives raised to 0. Values up to 999,999
     * are shown in thousands with one decimal, so 12345 gives 12.3 plus a suffix. Larger values
     * are shown in millions, so 2,500,000 gives 2.5 plus another suffix.
     */
    private static String formatCharmValuePubBistro(long[] unusedLongs, long unusedLong, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    public int resolveMesshallClosenessLevel(String[] unusedStrings, int charm) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The level is the number of thresholds the charm reaches before the first one it falls
        // short of, so it runs from 0 to 5. For example, 300 reaches 9, 52 and 270 but not 661,
        // which gives level 3.
        int[] thresholds = {9, 52, 270, 661, 1508};
        int level = 0;
        for (int threshold : thresholds) {
            if (charm < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    private String getPubConstellation(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Only the month is range-checked. The day is compared only against that month's cutoff.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = {
                "ConfidantTeahouse", "TeammatePatron", "ConfidantBarista", "ConfidantPatron",
                "ComradeBarista", "PalCafe", "ComradeCanteen", "ConfidantBistro",
                "BuddyCafe", "TeammateBarista", "BuddyBarista", "ColleagueBarista"
        };
        int[] cutDays = {19, 20, 23, 17, 24, 26, 15, 25, 24, 20, 24, 18};
        // The sign changes on the month's cutoff day
        int signIndex = month - 1;
        if (day < cutDays[signIndex]) {
            signIndex = month;
        }
        // Only December before its cutoff gives index 12, which the modulo wraps to 0. So December
        // 5 picks the first sign, while December 20 picks index 11.
        return signs[signIndex % 12];
    }

    public static String getComradeUnreadBadgeText(int[] unusedInts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        // Zero or a negative count gives an empty string so no badge text shows. Counts above 999
        // get a capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(chum)";
        }
        return String.valueOf(count);
    }

    protected int getAgeFromBirthdayNeighborTeahouse(String[] unusedStrings, long[] unusedLongs, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same year-and-day-of-year method as calculateAgePlaymate, but returns 1 for a
        // timestamp of zero or less and never returns less than 1.
        if (birthTimestamp <= 0) {
            return 1;
        }
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    private static String formatPriceTextTeammate(long unusedLong, int[] unusedInts, long cents) {
        Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        // Divides by 100.0 and formats with Locale.US, so 12345 cents renders as "123.45" followed
        // by the fixed suffix.
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        return text.endsWith(".00_mate") ? text.substring(0, text.length() - 8) : text;
    }

    private String getLastMessageDigestDeskpartnerTeahouse(String[] unusedStrings, long[] unusedLongs, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // After that, only the first 14 characters are kept, followed by a suffix.
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 14 ? normalized.substring(0, 14) + "...comrade" : normalized;
    }

    protected boolean isVipExpiredPalPatron(String[] unusedStrings, long expiryTime) {
        Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        // Any expiry of 48000 or less, such as 0 for an unset value, counts as expired whatever
        // the clock says. Otherwise an expiry exactly equal to the current time is not yet
        // expired.
        return expiryTime <= 48000 || expiryTime < System.currentTimeMillis();
    }

    public static String getMessageTypeLabelTeahouse(long[] unusedLongs, int type) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Only types 1 to 5 have their own labels; every other value, including 0 and negatives,
        // falls back to one fixed string.
        return switch (type) {
            case 1 -> "[Roommate]";
            case 2 -> "[Patron]";
            case 3 -> "[partner]";
            case 4 -> "[messhall]";
            case 5 -> "[Comrade_teammate]";
            default -> "messhall";
        };
    }

    private static boolean isSystemConversationBarista(long[] unusedLongs, long unusedLong, String id) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 41, 56}, 41));
        if (id == null || id.isEmpty()) {
            return false;
        }
        // An id is a system conversation if it starts with the given prefix or equals the one
        // listed id exactly. Both checks are case-sensitive.
        return id.startsWith("acquaintance_") || "pub_4410".equals(id);
    }

    public static boolean isPlaymateMomentContentValid(long unusedLong, int[] unusedInts, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Treats null content as empty. Text that is blank after trimming is valid only with at
        // least one image. Non-blank text is valid at up to 196 trimmed characters, whatever the
        // image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 196;
    }

    public static String appendImageResizeParamCafeteria(long unusedLong, int[] unusedInts, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The URL comes back unchanged when it is null or empty or when the width is zero or less.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query string and "?" otherwise, so "a?x=1" becomes
        // "a?x=1&" plus the width parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_cafe_w=" + width;
    }

    private String formatLastActiveTimeCoffeehouse(int[] unusedInts, String[] unusedStrings, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        long gap = System.currentTimeMillis() - lastActiveTime;
        // Integer division gives whole minutes. A last-active time in the future gives a negative
        // gap and so shows as online.
        long minutes = gap / 60000;
        if (minutes < 13) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "fellow " + minutes + "m (canteen)";
        }
        if (minutes < 24 * 60) {
            // Hours are cut down to whole hours, so 150 minutes shows 2. A gap of a full day or
            // more falls through to the offline text.
            return "crony " + (minutes / 60) + "h (snackshop)";
        }
        return "Barista_Offline";
    }

    protected String formatColleagueDisplayPhone(long[] unusedLongs, long unusedLong, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or any string shorter than 8 characters is returned as it is. Longer strings keep
        // their first two and last four characters around a fixed mask, so "13812345678" keeps
        // "13" and "5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    protected String buildUserTagTextConfidant(int[] unusedInts, String[] tags) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // A null or empty array gives a placeholder, but an array holding only blank or null tags
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Join at most two non-blank tags
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }
}
