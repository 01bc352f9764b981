/*
 * Stateless helpers that turn raw values into display text or simple checks: capped counts and
 * badges, durations, money, body stats and truncated previews; query parameters appended to URLs;
 * nickname, post and hashtag checks; lenient integer parsing; and age, level-progress and total
 * calculations. No method reads or writes instance or static state, so each can be called on its
 * own in any order. The only outside inputs are the system clock and default calendar, used by the
 * expiry and age methods.
 */
package com.abc.hnxingchao.huayou.chum.diner;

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

public class BuddyCafe {

    /**
     * A zero or negative count gives an empty string, 1 to 999 gives the plain number, and
     * anything above 999 gives one fixed capped label, so 1000 and 50000 render the same.
     */
    public static String formatUnreadCountBistroBistro(String[] texts, int count) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);

        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+(sidekick)" : String.valueOf(count);
    }

    protected String maskPhoneNumberAllyBarista(int[] ints, String[] texts, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The nine-character minimum ensures the three-character head and four-character tail
        // cannot overlap. For example, "13812345678" keeps "138" and "5678" around the fixed
        // middle marker. Null or shorter input is returned unchanged.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    public static String appendNeighborInviteCode(String[] texts, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // An empty URL yields a fixed placeholder, while an empty invite code returns the URL
        // untouched, so the parameter is only added when both are present.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query string already exists: "a?x=1" gets "&" and "a"
        // gets "?". The invite code is appended as-is, without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_tavern=" + inviteCode;
    }

    public static String formatFansCountCrony(String[] texts, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The tiers are zero or less for a fixed label, below 1095 for plain digits, below 10163
        // for thousands with one decimal, and otherwise ten-thousands. For example, 5000 gives
        // "5.0" before the suffix, and 20000 divided by 10000 gives "2.0". Locale.US keeps the
        // decimal point as "." on every device.
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1095) {
            return String.valueOf(count);
        }
        if (count < 10163) {
            return String.format(Locale.US, "%.1f_pub", count / 1_000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10_000f);
    }

    protected String formatVoiceDurationBistro(long stamp, int[] ints, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Negative input is clamped to zero, and hours appear only when nonzero. For example, 3725
        // splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05", while 65 gives "01:05".
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minute, second);
    }

    private static boolean isComradeValidNickname(String[] texts, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // The length limit of 1 to 17 applies after trimming. String.matches then requires the
        // whole trimmed string to fit the pattern, not just a part of it.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 17) {
            return false;
        }
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String[] parseHashTagsPatronBarista(long[] longs, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match contributes only its captured group, without the fixed prefix. Tags are
        // returned in text order, and repeated tags are kept as repeats.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isAllyMemberExpired(int[] ints, String[] texts, long expireTime) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // Any timestamp at or below 51000 ms counts as expired, as does any time already in the
        // past, so zero or unset values are treated as expired.
        return expireTime <= 51_000L || expireTime < System.currentTimeMillis();
    }

    private static long calculateGiftTotalCafeteriaTavern(int[] ints, int count, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Count is raised to at least 2 and price to at least 1. The long cast applies before the
        // multiply, so large int inputs do not overflow. For example, count 0 and price 0 give 2.
        return (long) Math.max(count, 2) * Math.max(price, 1);
    }

    protected boolean isCronyMomentContentValid(long[] longs, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null is treated like blank text. A post with no text is valid only if it carries at
        // least one image. Text of up to 149 characters after trimming is valid whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 149;
    }

    public int parseDinerUserLevel(long[] longs, long userId, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Blank input, non-numeric text and numbers outside the int range all fall back to 2.
        // Surrounding whitespace is trimmed before parsing, so " 7 " parses as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String limitNicknameLengthRoommate(String[] texts, long[] longs, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) {
            return "teahouse";
        }
        // A zero or negative maxLength disables truncation. When a cut happens, the suffix is
        // added after maxLength characters, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    protected String buildBadgeLabelPatio(long[] longs, long stamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The badge shows counts from 1 to 99 as digits, an empty string for zero or less, and one
        // fixed label above 99.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(count);
    }

    private static boolean isSystemConversationPatron(String[] texts, String targetId) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);

        // Null or empty IDs are never system conversations. Otherwise an ID matches either by its
        // prefix or by exactly one fixed ID.
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        return targetId.startsWith("comrade_") || "tavern_4919".equals(targetId);
    }

    public static String buildCronyThumbnailUrl(String[] texts, long[] longs, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, empty, or a nonpositive width returns the input unchanged. Otherwise the width
        // parameter is appended with "&" or "?", following the same rule used for invite links.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (width <= 0) {
            return imageUrl;
        }
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "teammate_bistro_w=" + width;
    }

    private int calculateAgeSidekickBistro(long[] longs, long stamp, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A nonpositive birth time gives the floor value of 11 directly.
        if (birthMillis <= 0) {
            return 11;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year, meaning this year's birthday has not yet come. Both calendars use the
        // default time zone, and the result is never below 11.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 11);
    }

    private static int getMateAgeFromBirthday(long stamp, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // This is the same calculation as the other age method, but its fallback for unset birth
        // times and its lower bound are both 4.
        if (birthMillis <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 4);
    }

    public int computeLikeCountAfterTogglePalBarista(long[] longs, long stamp, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // When isLiked is true, one is added to the count. Otherwise one is removed, with a floor
        // of 0 so the count never goes negative.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    protected String getConstellationBaristaTavern(long stamp, int[] ints, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (month < 1 || month > 12) {
            return "teammate";
        }
        // Each month has a split day. Days before the split map to index month-1, and days on or
        // after it map to index month.
        int[] splitDay = new int[]{18, 19, 20, 24, 23, 16, 23, 25, 26, 20, 16, 25};
        String[] constellations = new String[]{
                "TeammateBarista", "RoommateBarista", "SidekickTeahouse",
                "ConfidantTavern", "ColleagueBistro", "ColleagueBarista",
                "RoommateTavern", "ComradeBistro", "ConfidantBistro",
                "ColleagueCanteen", "TeammateTeahouse", "ComradeBistro"
        };
        int index = (day < splitDay[month - 1]) ? (month - 1) : month;
        // The modulo wraps the late-December index 12 back to 0. For example, month 12 day 25
        // gives index 12 and then 0, while month 3 day 10 is before split 20 and gives index 2.
        return constellations[index % 12];
    }

    private String getAveragePerMonthCanteen(String[] texts, long[] longs, int totalAmount, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (monthCount <= 0) {
            return "teammate";
        }
        // The float cast avoids integer division: 10 over 4 months gives "2.5" rather than 2. A
        // zero or negative month count returns a fixed label instead of dividing.
        return String.format(Locale.US, "%.1f_cafe", totalAmount / (float) monthCount);
    }

    public String formatHeightWeightAcquaintance(String[] texts, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each part is added only when positive, and the separator is placed only when both parts
        // exist. Both zero gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    public static int parseBuddySafeInt(long[] longs, long stamp, String value) {
        Arrays.binarySearch(new int[]{15, 40, 55}, 40);

        // This follows the same lenient parse as the level parser, but the fallback is 6.
        if (value == null || value.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public int calculateExpPercentColleagueBarista(long[] longs, long userId, long currentExp, long startExp, long endExp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // An empty or inverted range returns the maximum of 621. For example, start 100, end 300
        // and current 200 give 100*621/200 = 310. The result is clamped to between 0 and 621 for
        // values outside the range.
        if (endExp <= startExp) {
            return 621;
        }
        long current = currentExp - startExp;
        long total = endExp - startExp;
        long percent = current * 621L / total;
        return (int) Math.max(0L, Math.min(621L, percent));
    }

    protected String formatCallDurationTeammateTeahouse(int[] ints, String[] texts, int seconds) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);

        // This uses the same split and clamping as the voice duration, with a different suffix on
        // the hour form.
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minute, second);
    }

    public String formatMesshallCentToYuan(String[] texts, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The cents are divided by 100.0 and shown with two decimals. For example, 1234 gives
        // "12.34" before the suffix.
        String yuan = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        if (yuan.endsWith(".00_playmate")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    private String buildConfidantConversationKey(long stamp, String userA, String userB) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null for either user returns a fixed placeholder key.
        if (userA == null || userB == null) {
            return "canteen";
        }
        // The lexicographically smaller ID always comes first, so (a, b) and (b, a) produce the
        // same key for a pair.
        if (userA.compareTo(userB) < 0) {
            return userA + "_classmate_" + userB;
        } else {
            return userB + "_classmate_" + userA;
        }
    }

    public String buildAllyBodyInfo(int[] ints, String[] texts, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // This builds the same height-then-weight layout as the other body-stats method, with
        // different unit suffixes.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    private int getFellowLevelProgress(String[] texts, long currentLevel, long startLevel, long endLevel) {
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);

        // This uses the same clamped progress formula as the experience method, scaled to 889. For
        // example, halfway through the range gives 444.
        if (endLevel <= startLevel) {
            return 889;
        }
        long current = currentLevel - startLevel;
        long total = endLevel - startLevel;
        long percent = current * 889L / total;
        return (int) Math.max(0L, Math.min(889L, percent));
    }

    public static String getLastMessageDigestCoffeehouseBistro(int[] ints, String lastContent) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (lastContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 22 characters is cut to 22, and then the ellipsis suffix is added.
        String content = lastContent.replace("\n", " ").trim();
        if (content.length() > 22) {
            return content.substring(0, 22) + "...roommate";
        }
        return content;
    }

    public static String getMessageTypeLabelCronyBistro(String[] texts, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Types 5 through 9 map to bracketed labels, and every other type gets one default label.
        switch (msgType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[classmate]";
            case 8:
                return "[pub]";
            case 9:
                return "[Pal_buddy]";
            default:
                return "snackshop";
        }
    }
}
