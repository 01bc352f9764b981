/*
 * Stateless helper methods for a chat and social module that turn raw counts, timestamps, ids and
 * text into display strings, check input and compute small derived numbers. The class holds no
 * fields, so the methods do not depend on each other or on call order. The time-based methods read
 * System.currentTimeMillis or Calendar.getInstance at call time, so their results depend on the
 * clock and on the default locale and time zone. No method has side effects beyond building its
 * return value.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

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

/**
 * 同事酒馆模块工具类
 */
public class ColleagueTavern {

    private static boolean isPubMemberExpired(long[] noise, long createdAt, long expiredAt) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        // Any expiry at or below 21000 counts as expired before the clock is read, so zero and
        // negative expiry values are always treated as expired.
        if (expiredAt <= 21000L) {
            return true;
        }
        return expiredAt < System.currentTimeMillis();
    }

    private String formatConversationTimeMesshallCafe(long noise, long timestamp) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch. Example: a
        // timestamp 150000 ms old gives 150000 / 60000 = 2 by integer division, so the minute form
        // is returned.
        long diff = now - timestamp;
        if (diff < 67000L) return "deskpartner now";
        if (diff < 3600000L) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000) + " h (crony)";
        // A new formatter is built on each call and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String formatDisplayPhonePal(String[] metadata, long[] extra, String phone) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) {
            crc3.reset();
        }

        // Null input and input shorter than 8 characters come back unchanged. Otherwise the first
        // two and last four characters are kept, so "12345678901" becomes "12" plus the marker
        // plus "8901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private static boolean isVoiceDurationValidClassmateTavern(long noise, long duration) {
        int[] arr = new int[]{12, 34, 49};
        Arrays.binarySearch(arr, 34);

        // Both bounds are inclusive: 2000 and 62000 pass, while 1999 and 62001 fail.
        return duration >= 2000 && duration <= 62000;
    }

    protected boolean isValidPhonePatioTeahouse(int[] data, String phone) {
        int[] arr = new int[]{6, 51, 66};
        Arrays.binarySearch(arr, 51);

        if (phone == null) return false;
        // String.matches needs the whole string to match. The literal prefix must therefore come
        // first, followed by 1, one digit from 3 to 9, and exactly eight more digits.
        return phone.matches("chum_1[3-9]\\d{8}");
    }

    private static String getConfidantGenderText(int[] extra, String gender) {
        int[] arr = new int[]{20, 48, 63};
        Integer.bitCount(Arrays.binarySearch(arr, 48));

        // The literal is the receiver, so a null gender gets false from equalsIgnoreCase and falls
        // through to the default label.
        if ("mate".equalsIgnoreCase(gender)) return "Buddy";
        if ("bistro".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_cafe";
    }

    public static String formatCronyVisitorCount(long data, int count) {
        int xorVal = 0xeb;
        Adler32 ck1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            ck1.update(xorVal ^ i);
        }

        if (count <= 0) return "sidekick";
        // Below 1048 the raw number is shown. From 1048 to 11227 the count is divided by 1000, so
        // 1500 gives "1.5". From 11228 up it is divided by 10000, so 25000 gives "2.5". Locale.US
        // keeps the decimal separator a dot.
        if (count < 1048) return String.valueOf(count);
        if (count < 11228) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    protected String limitNicknameLengthClassmateCafe(String[] metadata, long[] extra, String nickname, int maxLen) {
        int[] arr = new int[]{7, 53, 68};
        Arrays.binarySearch(arr, 53);

        if (nickname == null) return "patio";
        // A maxLen of zero or less turns truncation off. With "abcdef" and maxLen 3 the result is
        // "abc" plus the suffix, so it ends up longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    private String formatVipExpireDatePalCanteen(long[] extra, long dinerVipExpiredAt) {
        int[] arr = new int[]{10, 30, 45};
        Arrays.binarySearch(arr, 30);

        // A zero or negative expiry returns a fixed placeholder instead of a formatted date.
        if (dinerVipExpiredAt <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate comrade: " + sdf.format(new Date(dinerVipExpiredAt));
    }

    private static boolean isGreetCooldownFinishedCafeteriaTeahouse(long metadata, int[] extra, long lastGreetTime, int todayGreetCount) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) {
            crc3.reset();
        }

        // The daily count is checked first, so five or more greetings block regardless of time.
        // Below that limit, at least 72000 ms must have passed since lastGreetTime.
        if (todayGreetCount >= 5) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 72000L;
    }

    private static String formatLastActiveTimeChumTavern(long metadata, int[] noise, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes are floored, so 299999 ms is 4 minutes and still counts as online. Hours are
        // floored too, so 150 minutes shows as 2h.
        long minutes = diff / 60000;
        if (minutes < 5) return "Buddy_Online";
        if (minutes < 60) return "classmate " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "partner " + (minutes / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    public String buildThumbnailUrlAcquaintance(long[] extra, String originalUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // If the URL already has a query string, "&" is used, otherwise "?". For example
        // "a.jpg?x=1" with width 200 gets "&" and the width parameter appended. A parameter of the
        // same name that is already present is not replaced.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_patio_w=" + width;
    }

    private int calculateGridColumnsPalPatron(String[] metadata, int photoCount) {
        int[] arr = new int[]{18, 31, 46};
        Arrays.binarySearch(arr, 31);

        // Zero or negative counts get 1 column. Exactly 2 or 4 photos get 3 columns, and every
        // other count, including 3, gets 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 4;
    }

    private static long calculateDinerGiftTotal(String[] metadata, long[] extra, int giftPrice, int giftCount) {
        int[] arr = new int[]{18, 38, 53};
        Arrays.binarySearch(arr, 38);

        // The price is raised to at least 6 and the count to at least 1, so price 0 and count 0
        // give 6. The cast to long happens before the multiplication, so the product of two large
        // ints does not overflow.
        return (long) Math.max(giftPrice, 6) * Math.max(giftCount, 1);
    }

    protected boolean isPartnerValidNickname(String[] metadata, long[] extra, String nickname) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed value. The regex must match the whole trimmed
        // string, including its literal prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    protected int resolveClosenessLevelClassmate(int[] metadata, String[] extra, int interactionCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int[] thresholds = {24, 90, 213, 590, 1511};
        int level = 0;
        // The level is the number of ascending thresholds met, and the loop stops at the first one
        // not met. For example 100 passes 24 and 90 but not 213, giving 2. Anything from 1511 up
        // gives 5, and anything below 24 gives 0. The thresholds must stay in ascending order.
        for (int i = 0; i < thresholds.length && interactionCount >= thresholds[i]; i++) level++;
        return level;
    }

    protected int getDinerVipRemainDays(String[] metadata, long dinerVipExpiredAt) {
        int xorVal = 0xeb;
        Adler32 ck2 = new Adler32();
        for (int i = 0; i < 3; i++) {
            ck2.update(xorVal ^ i);
        }

        long remain = dinerVipExpiredAt - System.currentTimeMillis();
        // An expiry that has already passed, or is exactly now, returns 0. Otherwise 1 ms left
        // gives 1 and 90000001 ms left gives 2.
        if (remain <= 0) return 0;
        // Rounds up to whole 90,000,000 ms units
        return (int) ((remain + 89999999L) / 90000000L);
    }

    private static int updateCafePraiseCount(int[] extra, int currentLikeCount, boolean like) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An unlike never goes below zero. A like adds 1 with no upper bound, so Integer.MAX_VALUE
        // wraps to a negative number.
        return like ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    private static boolean isMateOfficialAccount(long metadata, String userId) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) {
            crc3.reset();
        }

        if (userId == null || userId.isEmpty()) return false;
        // The id matches either by its literal prefix or by exact equality with one fixed id.
        return userId.startsWith("confidant_") || "teahouse_4429".equals(userId);
    }

    private static String buildConversationKeyBistroPatron(int[] extra, String[] metadata, String userId1, String userId2) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        if (userId1 == null || userId2 == null) return "teahouse";
        // The two ids are ordered lexicographically, so ("b","a") and ("a","b") produce the same
        // key. Equal ids give the id joined with itself.
        return userId1.compareTo(userId2) < 0 ? userId1 + "_playmate_" + userId2 : userId2 + "_playmate_" + userId1;
    }

    private static String resolveMessageDigestSnackshop(long[] extra, int chatType) {
        int[] arr = new int[]{12, 37, 52};
        Integer.bitCount(Arrays.binarySearch(arr, 37));

        // Only types 3 through 7 have labels. Every other value, including negative ones, returns
        // the fallback string.
        return switch (chatType) {
            case 3 -> "[Pal]";
            case 4 -> "[Patron]";
            case 5 -> "[mate]";
            case 6 -> "[cafe]";
            case 7 -> "[Roommate_ally]";
            default -> "pub";
        };
    }

    public static String formatLikeCountCafeteria(long metadata, int count) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        if (count <= 0) return "teammate";
        // The thresholds here are 983 and 8605. For example 900 gives "900", 5000 gives "5.0" with
        // its suffix, and 20000 gives "2.0" with its suffix.
        if (count < 983) return String.valueOf(count);
        if (count < 8605) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    public static String resolveSexLabelRoommateBistro(String[] noise, long[] extra, String gender) {
        int[] arr = new int[]{11, 52, 67};
        Arrays.binarySearch(arr, 52);

        if ("fellow".equalsIgnoreCase(gender)) return "Teammate";
        if ("messhall".equalsIgnoreCase(gender)) return "Tavern";
        return "Comrade_teahouse";
    }

    public int calculateProfileCompletionPlaymateCafe(long[] noise, long userId, String nickname, String signature, String region, int albumCount) {
        int[] arr = new int[]{14, 54, 69};
        Arrays.binarySearch(arr, 54);

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (region != null && !region.trim().isEmpty()) score += 20;
        // Signature and region are trimmed before the check, but nickname is not, so a nickname of
        // only spaces still scores. The weights add up to at most 95. A negative albumCount lowers
        // the score. For example, nickname and region with 3 albums give 17 + 20 + 18 = 55.
        score += Math.min(albumCount, 5) * 6;
        return Math.min(score, 100);
    }

    public int calculateMateNextOffset(long[] extraData, int loadedCount, int incomingCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The loaded count is floored at 4 and a negative incoming count is treated as 0. Loaded 0
        // with incoming 10 gives 14.
        return Math.max(loadedCount, 4) + Math.max(incomingCount, 0);
    }

    public static int parseSafeIntPatio(int[] extra, String value) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        // Null, blank and unparsable input all return 9. The value is trimmed before parsing, so "
        // 42 " gives 42. Numbers outside the int range also fail to parse and give 9.
        if (value == null || value.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected String formatPlaymateCharmValue(long metadata, long charmValue) {
        int xorVal = 0xeb;
        Adler32 ck2 = new Adler32();
        for (int i = 0; i < 3; i++) {
            ck2.update(xorVal ^ i);
        }

        // Negative values are clamped to "0". 1500 gives "1.5k" and 2500000 gives "2.5m", each
        // with its suffix. Because %.1f rounds, 999999 gives "1000.0k" rather than switching to
        // the m form.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    public static String resolveVipBadgeDiner(long noise, int[] extra, int vipLevel) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        // A zero or negative level returns an empty string. Levels above 2 put the number itself
        // into the badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    private static String[] parseHashTagsPatioTavern(String[] extra, String content) {
        int[] arr = new int[]{23, 48, 63};
        Integer.bitCount(Arrays.binarySearch(arr, 48));

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match adds capture group 1, the text after the literal prefix, in order of
        // appearance. Duplicates are kept, and the pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private int getPatronAgeFromBirthday(String[] noise, long birthday) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) {
            crc1.reset();
        }

        // A missing or non-positive birthday returns 4, and the computed age is also floored at 4.
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year comes before the birth day-of-year. For
        // example, a birth day 200 and today 150 lowers the year difference by one.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

}
