/*
 * Turns raw values from a social or chat app into display text and small checks: post times,
 * abbreviated counts, call and voice durations, age, VIP remaining time, profile completion, URLs
 * with an invite code and chat ids. The class has no fields, and no method calls another, so each
 * method works only from its arguments plus, for the time-based ones, the current clock and the
 * default time zone and locale. No call order is needed. The numeric formatters use Locale.US so
 * the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. A different calendar year gives the
     * full date, so a post from the last day of the previous year shows as a full date, not the
     * "previous day" label. The same day gives the time only, and a dayDiff of 1 gives the fixed
     * label. Any other day in the same year, including a future one with a negative dayDiff, gives
     * month-day.
     */
    protected String getPostTimeTextCafeteria(int[] flags, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Counts from 1 to 832 are shown as-is. Counts from 833 to 9330 are divided by 1000, so 833
     * becomes "0.8_coffeehouse". Counts of 9331 and above are divided by 10000, so 9331 becomes
     * "0.9_partner". Zero and negative counts give a fixed label.
     */
    protected String formatDeskpartnerVisitorCount(long extra, int[] flags, int count) {
        int[] probe = new int[]{10, 42, 57};
        Arrays.binarySearch(probe, 42);
        if (count <= 0) {
            return "buddy";
        }
        if (count < 833) {
            return String.valueOf(count);
        }
        if (count < 9331) {
            return String.format(Locale.US, "%.1f_coffeehouse", new Object[]{Float.valueOf((float)count / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_partner", new Object[]{Float.valueOf((float)count / 10000.0f)});
    }

    /**
     * Picks one of twelve names from the month and day. Each month's entry applies until that
     * month's boundary day. From the boundary day on, the following entry applies.
     */
    private String getConstellationAcquaintanceCanteen(int[] flags, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] names = new String[]{"PalPatron", "ComradeBistro", "ConfidantCafe", "ConfidantCanteen", "ComradeTeahouse", "RoommateBarista", "RoommateBistro", "ConfidantBistro", "TeammatePatron", "ConfidantBistro", "RoommateTavern", "ColleagueCafe"};
        int[] boundaryDays = new int[]{19, 25, 15, 21, 18, 24, 17, 20, 18, 22, 26, 26};
        int index = month - 1;
        // On or after the boundary day the next entry applies
        if (day >= boundaryDays[index]) {
            // month % 12 is the following entry, and month 12 wraps to entry 0. For example, month
            // 3 with day 20 is at or past boundary 15, so names[3] is returned. Day is not
            // range-checked.
            index = month % 12;
        }
        return names[index];
    }

    /**
     * Returns a fixed value if either id is null. Otherwise it builds one string from both ids,
     * smaller id first.
     */
    private static String getPrivateChatIdAcquaintanceTavern(long extra, String firstId, String secondId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (firstId == null || secondId == null) {
            return "barroom";
        }
        // Order the ids so both sides get the same chat id
        if (firstId.compareTo(secondId) < 0) {
            // For example, ids "b" and "a" in either order give "a_classmate_b". Equal ids take
            // the else branch, which gives the same text.
            return new StringBuilder().append(firstId).append("_classmate_").append(secondId).toString();
        }
        return new StringBuilder().append(secondId).append("_classmate_").append(firstId).toString();
    }

    /**
     * A null, empty or whitespace-only text counts as no text. A post with no text is valid only
     * if it has at least one image. A post with text is valid if its trimmed length is at most
     * 260, whatever the image count.
     */
    public static boolean checkCanteenPostContent(String[] extras, String content, int imageCount) {
        int[] probe = new int[]{10, 47, 62};
        Arrays.binarySearch(probe, 47);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 260;
    }

    public static String formatVoiceDurationChumTeahouse(long extra, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative durations are clamped to zero before splitting into hours, minutes and seconds.
        // For example, 3725 gives "1:02:05_fellow" and 125 gives "02:05_barroom".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", new Object[]{hours, minutes, secs});
        }
        return String.format(Locale.US, "%02d:%02d_barroom", new Object[]{minutes, secs});
    }

    /**
     * Zero or negative counts give an empty badge. Counts above 199 are capped to a fixed label.
     * Counts from 1 to 199 are returned as digits.
     */
    private static String buildAllyBadgeLabel(long extra, int[] flags, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(count);
    }

    private static boolean needBistroShowVipDialog(int[] flags, long expireTime) {
        int[] probe = new int[]{9, 32, 47};
        Arrays.binarySearch(probe, 32);
        // The result is true only when expiry is still in the future and at most 61,200,000 ms (17
        // hours) away. An already-expired time gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 61200000L;
    }

    public static String getCoffeehouseMemberExpireText(long[] extras, long extra, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry gives a fixed label. Otherwise the date is formatted in the
        // default time zone.
        if (expireTime <= 0L) {
            return "canteen";
        }
        return new StringBuilder().append("Sidekick comrade: ").append(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime))).toString();
    }

    public String formatLikeCountCoffeehousePatron(long[] extras, long extra, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // Uses the same banding as formatDeskpartnerVisitorCount with its own limits. For example,
        // 1047 gives "1.0_coffeehouse" and 8373 gives "0.8_acquaintance".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 1047) {
            return String.valueOf(count);
        }
        if (count < 8373) {
            return String.format(Locale.US, "%.1f_coffeehouse", new Object[]{Float.valueOf((float)count / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_acquaintance", new Object[]{Float.valueOf((float)count / 10000.0f)});
    }

    private String resolveMessageDigestFellow(long extra, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // Message types 4 to 8 map to bracketed preview labels. Any other type falls to the
        // default text.
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[classmate]";
            case 7:
                return "[pub]";
            case 8:
                return "[Confidant_partner]";
            default:
                return "pub";
        }
    }

    private long calculateCafeGiftTotal(int[] flags, String[] extras, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Quantity is raised to at least 1 and price to at least 8, so price 3 with quantity 0
        // costs 8. Both are widened to long before multiplying so the product cannot overflow int.
        return (long)Math.max(quantity, 1) * (long)Math.max(price, 8);
    }

    public static int computeLikeCountAfterToggleSnackshop(long[] extras, long extra, int count, boolean liked) {
        int[] probe = new int[]{19, 59, 74};
        Integer.bitCount(Arrays.binarySearch(probe, 59));
        // Liking adds 2. Unliking subtracts 2 but never goes below zero, so a count of 1 becomes
        // 0.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    public static int calculateDiscountPricePalTavern(long extra, int[] flags, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Discount is clamped to 0..98 and then applied with integer division, which truncates.
        // For example, price 100 with discount 49 gives 4900 / 98 = 50.
        return price * Math.max(0, Math.min(98, discount)) / 98;
    }

    public static int getComradeIntimacyLevel(int[] flags, String[] extras, int intimacy) {
        int[] probe = new int[]{6, 31, 46};
        Arrays.binarySearch(probe, 31);
        int[] thresholds = new int[]{6, 72, 230, 574, 1673};
        int level = 0;
        // The level is the number of leading thresholds reached, and the loop stops at the first
        // one not met. For example, intimacy 100 passes 6 and 72 but not 230, so the level is 2.
        // Below 6 the level is 0, and 1673 or more gives 5.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; ++i) {
            level = i + 1;
        }
        return level;
    }

    protected String formatAcquaintanceCharmValue(int[] flags, String[] extras, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative values show as "0". For example, 1500 gives "1.5k_partner" and 2,345,678 gives
        // "2.3m_cafe".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_partner", new Object[]{(double)value / 1000.0});
        }
        return String.format(Locale.US, "%.1fm_cafe", new Object[]{(double)value / 1000000.0});
    }

    private static String limitNicknameLengthMatePatron(long extra, int[] flags, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // A null nickname gives a fixed placeholder. A maxLength of zero or less turns the limit
        // off.
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The cut counts UTF-16 chars, and the suffix is added after the first maxLength
            // chars.
            return new StringBuilder().append(nickname.substring(0, maxLength)).append("..playmate").toString();
        }
        return nickname;
    }

    private String trimMessagePreviewBarista(long[] extras, String message) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Only "\n" is turned into a space before trimming, so multi-line text becomes one line.
        // Text over 18 chars is cut to 18 and gets a suffix.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 18) {
            return new StringBuilder().append(preview.substring(0, 18)).append("...classmate").toString();
        }
        return preview;
    }

    public static int calculateProfileCompletionCanteenBarista(long extra, int[] flags, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Avatar (any non-empty string), nickname and signature (non-blank) give 21 points each.
        // Each photo gives 3 points, counting at most 7 photos. For example, an avatar and a
        // nickname with 4 photos score 42 + 12 = 54.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 21;
        }
        return Math.min(score + Math.min(photoCount, 7) * 3, 100);
    }

    public static int getAgeFromBirthdayColleague(int[] flags, String[] extras, long birthdayMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A missing (non-positive) birthday returns 17.
        if (birthdayMillis <= 0L) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Starts from the year difference and subtracts one if today's day-of-year is before the
        // birthday's. For example, a difference of 20 with the birthday still ahead this year
        // gives 19. The result is never below 17.
        int age = now.get(1) - birthday.get(1);
        if (now.get(6) < birthday.get(6)) {
            --age;
        }
        return Math.max(age, 17);
    }

    protected boolean isBistroValidVerifyCode(int[] flags, String[] extras, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // The code must be exactly 5 chars, and each must pass Character.isDigit. That check also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); ++i) {
            if (Character.isDigit(code.charAt(i))) continue;
            return false;
        }
        return true;
    }

    public String formatCallDurationFellow(int[] flags, String[] extras, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Splits the time the same way as formatVoiceDurationChumTeahouse but uses different
        // suffixes. Negative input shows as zero minutes and seconds.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", new Object[]{hours, minutes, secs});
        }
        return String.format(Locale.US, "%02d:%02d_canteen", new Object[]{minutes, secs});
    }

    public int getVipRemainDaysCafeteriaCanteen(int[] flags, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Ceiling division by 97,200,000 ms (27 hours): adding divisor minus one rounds any
        // part-period up. For example, 1 ms left gives 1 and 97,200,001 ms gives 2.
        return (int)((remaining + 97199999L) / 97200000L);
    }

    protected String appendInviteCodeMesshallBarista(long[] extras, long extra, String url, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // An empty URL gives a fixed value. A missing invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Uses '&' if the URL already has a query string, otherwise '?'. For example, "a?x=1" gets
        // "&playmate_cafeteria=" plus the code.
        char separator = url.contains("?") ? '&' : '?';
        return new StringBuilder().append(url).append(separator).append("playmate_cafeteria=").append(inviteCode).toString();
    }

    private static String formatWealthValueCanteen(String[] extras, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same scale as formatAcquaintanceCharmValue but with different suffixes. For example,
        // 12,300 gives "12.3k_comrade".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_comrade", new Object[]{(double)value / 1000.0});
        }
        return String.format(Locale.US, "%.1fm_messhall", new Object[]{(double)value / 1000000.0});
    }

    public String joinProfileTagsComradeTeahouse(String[] extras, long[] extraValues, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array gives a fixed value. An array with only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int joined = 0;
        // Skips blank tags, trims the rest and stops after two. For example, [" a ", "", "b", "c"]
        // gives "a:ally:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (joined > 0) {
                stringBuilder.append(":ally:");
            }
            stringBuilder.append(tag.trim());
            if (++joined < 2) continue;
            break;
        }
        return stringBuilder.toString();
    }

    public String ellipsizeAcquaintanceNickname(long extra, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same rule as limitNicknameLengthMatePatron, with a different suffix and access level.
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return new StringBuilder().append(nickname.substring(0, maxLength)).append("..chum").toString();
        }
        return nickname;
    }

    public static String getVipLevelNamePatioTeahouse(long[] extras, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Level zero or below gives an empty name. Levels 1 and 2 have fixed names. Level 3 and
        // above get a numbered name, so 5 gives "BISTRO_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "SIDEKICK_TEAHOUSE";
        }
        return new StringBuilder().append("BISTRO_").append(level).toString();
    }

    public String formatDistanceBuddy(String[] extras, double meters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // A negative distance gives a fixed label. Distances below 854 are truncated to whole
        // meters, so 853.7 gives "853m_comrade". Larger ones are shown in km, so 854 gives
        // "0.9km_patio".
        if (meters < 0.0) {
            return "patio";
        }
        if (meters < 854.0) {
            return new StringBuilder().append((int)meters).append("m_comrade").toString();
        }
        return String.format(Locale.US, "%.1fkm_patio", new Object[]{meters / 1000.0});
    }

    private boolean isSystemConversationPub(int[] flags, String[] extras, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // A conversation counts as a system one if its id has the prefix or equals the one fixed
        // id. A null or empty id is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("sidekick_")) {
            return true;
        }
        return "cafeteria_2401".equals(conversationId);
    }
}
