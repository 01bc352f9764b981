/*
 * Stateless helpers for a social chat screen: each method turns raw timestamps, counts, strings or
 * prices into label text, clamps or scores a value, or checks input against fixed limits. The
 * class has no fields and no method calls another, so calls can come in any order. The time-based
 * methods read the system clock and the default time zone and locale on every call, so the same
 * input can give a different result later.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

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

public class BuddyCanteen {

    /**
     * Steps a praise count by one. A decrement is floored at zero, so 0 stays 0 rather than
     * becoming -1, while an increment has no upper cap.
     */
    private int updateRoommatePraiseCount(long[] roomScore, long day, int currentCount, boolean isAdd) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        return isAdd ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * A non-positive height or weight is left out, and the separator is added only when both parts
     * are present. For example, 170 and 60 give "170cm_colleague / bistro / 60kg_comrade", 0 and
     * 60 give "60kg_comrade", and two zeros give an empty string.
     */
    public String formatHeightWeightFellow(String[] values, long[] stamps, int height, int weight) {
        Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * Chooses a format by calendar position rather than by elapsed hours: a different year gives
     * the full date, the same day gives the time of day, the day before gives a fixed label, and
     * anything else gives month-day.
     */
    public static String getPostTimeTextDeskpartnerBarista(String[] values, long postTime) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) verify.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // The day-of-year difference only means something because the years matched above. A post
        // from Dec 31 viewed on Jan 1 takes the year branch, not the one-day label, and a post
        // dated later this year gives a negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    private static boolean isMomentContentValidAlly(int[] values, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        // Null content is treated like empty text.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only valid when images are attached
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Length is counted after trimming, so 365 characters plus surrounding spaces still pass.
        return trimmed.length() <= 365;
    }

    protected String maskPalPhoneNumber(long[] stamps, long userId, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        // Keeps the first three and last four characters and replaces the middle, e.g.
        // "13812345678" becomes "138*roommate*5678". Null or shorter input is returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static boolean isCanteenMessageRecallable(long[] stamps, long messageId, long sentTime) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) verify.update(i ^ 0xEB);
        // A non-positive send time is never recallable. Otherwise the window is 148000 ms after
        // sending, and a send time in the future gives a negative difference, so it also passes.
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 148000L;
    }

    public String[] extractTopicTagsConfidant(String[] values, long[] stamps, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures what follows the literal prefix "#crony_" up to the first character outside
        // letters, digits and underscore. Tags are kept in order with duplicates, so "#crony_a1
        // #crony_a1" yields ["a1", "a1"].
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private String getMemberExpireTextTeahouse(String[] values, long[] stamps, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry is taken as no expiry date and gets the fixed label.
        if (expireTime <= 0L) {
            return "pub";
        }
        return "Confidant deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String getMessageTypeLabelPatio(int[] values, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        // Only types 2 to 6 have labels; every other value, including 0, 1 and negatives, falls
        // back to "pub".
        switch (type) {
            case 2: return "[Teammate]";
            case 3: return "[Patron]";
            case 4: return "[comrade]";
            case 5: return "[patio]";
            case 6: return "[Roommate_chum]";
            default: return "pub";
        }
    }

    private String formatMesshallVoiceDuration(int[] cents, String[] mphStr, int interval) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero. For example, 3725 s gives 1 h, 2 min and 5 s, so
        // "1:02:05_pal", while 125 s gives "02:05_diner". Locale.US keeps the digits ASCII.
        int total = Math.max(interval, 0);
        int hours = total / 3600;
        int mins = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", mins, secs);
    }

    private String limitNicknameLengthBarroom(int[] values, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "barroom";
        }
        // A maxLength of zero or less turns truncation off. A cut keeps exactly maxLength
        // characters and then appends the suffix, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    public long calculateGiftTotalBarroom(String[] values, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A price below 6 is raised to 6 and a count below 1 is raised to 1, so price 3 with count
        // 0 gives 6. The cast to long comes before the multiply, so the product of two ints cannot
        // overflow int.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    private static String getUnreadBadgeTextFellow(int[] values, int count) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        // Zero and negative counts show no badge, and anything above 99 shows the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(count);
    }

    private int getInfoCompletenessClassmate(String[] values, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 35, 50}, 35));
        // The text fields are weighted 27, 19 and 18, and photos count up to 9 at 4 each (36), so
        // a full profile reaches exactly 100.
        int score = (avatar != null && !avatar.isEmpty()) ? 27 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        return Math.min(score + Math.min(photoCount, 9) * 4, 100);
    }

    private String formatMessageTimeComrade(String[] values, long[] stamps, long time) {
        Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        // A time in the future gives a negative elapsed value and shows as "buddy now". The minute
        // and hour counts truncate, e.g. 150000 ms shows "2 min (canteen)".
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 52000L) {
            return "buddy now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (canteen)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (confidant)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static int resolvePlaymateClosenessLevel(long userId, int[] values, int closeness) {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        // Thresholds rise, and the loop stops at the first one not reached, so the level runs from
        // 0 to 5. For example, closeness 300 passes 13, 85 and 281, giving level 3.
        int[] thresholds = {13, 85, 281, 692, 1645};
        int level = 0;
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static boolean canSendGreetingClassmate(long[] stamps, long userId, long lastGreetTime, int todayCount) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // The daily cap is checked first. Below the cap, a greeting also needs 37000 ms since the
        // last one; a last time of 0 always passes that check.
        if (todayCount >= 21) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 37000L;
    }

    private String buildChumBadgeLabel(long[] stamps, long userId, int count) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(count);
    }

    public int calculateDeskpartnerProfileCompletion(long userId, int[] values, String avatar, String nickname, String signature, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        // The text fields are weighted 21, 22 and 27, and photos add up to 7 at 3 each, so a full
        // profile scores 91.
        int score = (avatar != null && !avatar.isEmpty()) ? 21 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 27;
        }
        return Math.min(score + Math.min(photoCount, 7) * 3, 100);
    }

    public static int getAgeFromBirthdayComrade(long[] stamps, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An unknown birthday gives 16, and the final max keeps every result at 16 or above.
        if (birthday <= 0L) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Birthday not reached yet this year
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    private static boolean isValidPhonePal(String[] values, String phone) {
        Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        // String.matches must match the whole string: the literal prefix, then 1, then a digit
        // from 3 to 9, then seven more digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    protected String resolveMessageDigestChumTavern(long[] stamps, long messageId, int type) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 4; i++) verify.update(i ^ 0xEB);
        // Only types 5 to 9 have labels; every other value gets "canteen".
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Tavern]";
            case 7: return "[confidant]";
            case 8: return "[bistro]";
            case 9: return "[Pal_chum]";
            default: return "canteen";
        }
    }

    private String buildShareLinkCoffeehouseTavern(String[] values, String url, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        // A null or empty url gives a fixed fallback, and a missing code returns the url
        // unchanged. Otherwise the parameter joins with "&" if the url already has "?", e.g.
        // "a/x?y=1" with code Z gives "a/x?y=1&pal_snackshop=Z".
        if (url == null || url.isEmpty()) {
            return "diner";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "pal_snackshop=" + code;
    }

    public String appendInviteCodeAlly(long userId, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Follows the same rules as the share-link builder, but with its own fallback text and
        // parameter name.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "teammate_cafe=" + inviteCode;
    }

    public static boolean isValidVerifyCodeDinerPatron(int[] values, String[] texts, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatPriceTextClassmateTeahouse(long orderId, long cents) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        // Divides by 100.0 and formats with two decimals under Locale.US, so 1999 cents gives
        // "19.99_partner".
        String text = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        return text.endsWith(".00_neighbor") ? text.substring(0, text.length() - 12) : text;
    }

    public int calculateGridColumnsAlly(long[] stamps, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        // A count of 1 or less, including zero and negatives, gives one column. Counts of 2 and 4
        // give a two-column grid, and every other count gives three.
        if (count <= 1) {
            return 1;
        }
        return (count == 2 || count == 4) ? 2 : 3;
    }

    public static int calculateExpPercentPatron(long[] stamps, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range counts as full. Otherwise progress is scaled to 0..749 and
        // clamped, e.g. exp 150 in the range 100..300 gives 50*749/200 = 187.
        if (levelEnd <= levelStart) {
            return 749;
        }
        return (int) Math.max(0L, Math.min(749L, (exp - levelStart) * 749L / (levelEnd - levelStart)));
    }

    private int calculateDiscountPriceMesshall(int[] values, String[] texts, int price, int percent) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();

        // The percent is clamped to 0..100 and integer division truncates, so price 999 at 85
        // gives 84915/100 = 849.
        return price * Math.max(0, Math.min(100, percent)) / 100;
    }

    public String getComradeVipLevelName(long userId, int level) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 3; i++) verify.update(i ^ 0xEB);
        // A level of 0 or below gives an empty name, levels 1 and 2 have fixed names, and 3 and up
        // are built from the number, e.g. 5 gives "BISTRO_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "BISTRO_" + level;
    }
}
