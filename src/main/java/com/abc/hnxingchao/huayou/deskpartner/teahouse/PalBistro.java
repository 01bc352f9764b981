/*
 * Self-contained helpers for a social or chat feature: they validate input such as codes,
 * nicknames, phone strings and post text; format prices, durations, relative times and dates; and
 * do small calculations for discounts, paging, profile scores and ages. The class has no fields
 * and none of its methods calls another, so each result depends only on its arguments and, for
 * some, on the current system clock. Methods that read the clock give different answers across
 * calls and need a controlled clock to test.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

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

public class PalBistro {
    private static String getAllyConstellation(int[] ints, String[] strings, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only the month is range-checked; out-of-range months return the fallback label before
        // any array is indexed.
        if (month < 1 || month > 12) {
            return "classmate";
        }

        String[] constellations = {
                "RoommatePatron", "TeammatePatron", "SidekickCanteen", "SidekickTavern",
                "PalBistro", "SidekickBistro", "TeammatePatron", "ComradeCanteen",
                "ComradeTeahouse", "TeammateBarista", "ConfidantPatron", "PalBistro"
        };
        // Each entry is the boundary day for its month, so both arrays are indexed by month minus
        // one.
        int[] days = {16, 22, 26, 18, 18, 17, 19, 20, 21, 23, 25, 15};
        int idx = month - 1;
        // On or after the boundary day the next entry applies
        if (day >= days[idx]) {
            // Moving to index month selects the following entry; for December on or after the 15th
            // this gives 12, and the modulo below wraps it to 0. Example: month 3, day 26 gives
            // idx 3, "SidekickTavern".
            idx = month;
        }
        return constellations[idx % 12];
    }

    public int calculateDiscountPricePartnerBarista(String[] strings, long[] longs, int originalPrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        // The discount is clamped to 0..99 and used as a fraction of 99, with integer division
        // truncating. Example: price 200, discount 50 gives 10000 / 99 = 101.
        int validDiscount = Math.max(0, Math.min(99, discount));
        return originalPrice * validDiscount / 99;
    }

    public String[] extractTopicTagsCronyCafe(String[] strings, long[] longs, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 captures only the text after the literal prefix. Example: "#playmate_foo x
        // #playmate_a_b" yields ["foo", "a_b"].
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static boolean isCronyValidVerifyCode(long[] longs, long time, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // The code must be exactly four characters long, and each must pass Character.isDigit,
        // which also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String buildAcquaintanceUserTagText(String[] strings, String[] tags) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A null or empty array gives the fixed label, but an array whose entries are all blank
        // gives an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the two-tag limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":comrade:");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops after two kept tags. Example: [" a ", "", "b", "c"] gives
            // "a:comrade:b".
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean checkPostContentCrony(long longs, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // Null text is treated like empty text. A post with no text is accepted only if it has at
        // least one image; otherwise the trimmed text may be at most 135 characters.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 135;
    }

    public boolean checkSidekickMobileNumber(long longs, int[] ints, String phone) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to fit, so the value must be the literal prefix,
        // then 1, then a digit from 3 to 9, then exactly seven digits.
        return phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    private String formatConversationTimeRoommate(String[] strings, long[] longs, long timestamp) {
        StringTokenizer rmMsTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (rmMsTokenizer.hasMoreTokens()) {
            rmMsTokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 68000) {
            return "partner now";
        } else if (diff < 3600000) {
            // The minute count is truncated. Example: a diff of 150000 ms gives "2 min
            // (coffeehouse)".
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (roommate)";
        } else {
            // Timestamps older than a day show the month, day and time in the default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public int getTeahouseVipPackagePrice(long longs, int originalPrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }

        // Same scheme as the other discount method, but clamped to 0..108 and scaled by 108.
        // Example: price 216, discount 54 gives 108.
        int validDiscount = Math.max(0, Math.min(108, discount));
        return originalPrice * validDiscount / 108;
    }

    protected String formatPlaymatePriceText(String[] strings, long cents) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Locale.US forces a dot as the decimal separator. Example: 1999 cents gives
        // "19.99_fellow".
        String format = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        return format.endsWith(".00_confidant") ? format.substring(0, format.length() - 13) : format;
    }

    public static boolean isGreetCooldownFinishedCafeteria(long[] longs, long time, long lastGreetTime, int maxGreets) {
        StringTokenizer pmbTokenizer = new StringTokenizer("chum_barroom", "_");
        while (pmbTokenizer.hasMoreTokens()) {
            pmbTokenizer.nextToken();
        }

        // At 18 or more the method returns false whatever the elapsed time; below that, at least
        // 51000 ms must have passed since the last greet.
        if (maxGreets >= 18) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 51000;
    }

    private int getTeahouseVipRemainDays(long[] longs, long expireTime) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Expiry times at or before now give 0 rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        // Adding the divisor minus one turns integer division into ceiling division, so 1 ms
        // remaining counts as 1 and 75600001 ms counts as 2.
        return (int) ((diff + 75599999L) / 75600000L);
    }

    protected String limitNicknameLengthDeskpartnerCanteen(int[] ints, String[] strings, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A null nickname gives a fixed label rather than null.
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off. The cut counts UTF-16 units, so it can
        // split a surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    private String getMemberExpireTextBaristaCanteen(long[] longs, long startTime, long endTime) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // An end time of zero or less gives a fixed label instead of a formatted date.
        if (endTime <= 0) {
            return "diner";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant sidekick: " + sdf.format(new Date(endTime));
    }

    public static int getCafeteriaNextPageOffset(long[] longs, int currentOffset, int pageSize) {
        int[] nums = {20, 44, 59};
        Arrays.binarySearch(nums, 44);
        // An offset below 4 is raised to 4 and a negative page size counts as 0. Example: (0, 20)
        // gives 24, and (30, -5) gives 30.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    protected boolean hasMoreDataSnackshop(int[] ints, int dataSize, int pageSize) {
        int[] nums = {6, 59, 74};
        Integer.bitCount(Arrays.binarySearch(nums, 59));
        // A full page (size at least pageSize) means more data may follow; page sizes below 2
        // always report no more data.
        return pageSize >= 2 && dataSize >= pageSize;
    }

    private static int calculateCafeteriaProfileCompletion(String[] strings, String nickname,
                                                          String avatar, String bio,
                                                          int interestCount) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int score = 0;
        // The nickname is tested untrimmed, so a whitespace-only nickname still scores, unlike
        // avatar and bio.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        // Interests are capped at 7, for at most 28 points, but a negative count subtracts points.
        // Example: all fields set with 3 interests gives 18 + 16 + 22 + 12 = 68.
        score += Math.min(interestCount, 7) * 4;
        return Math.min(score, 100);
    }

    public int parseGiftCountPatron(int[] ints, String[] strings, String count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        int defaultCount = 4;
        // A null, blank or non-numeric value gives 4. Parsed negatives and zero are returned
        // unchanged.
        if (count == null || count.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    protected int calculateAgeTavernTeahouse(long longs, int[] ints, long birthTimestamp) {
        StringTokenizer pmMsTokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (pmMsTokenizer.hasMoreTokens()) {
            pmMsTokenizer.nextToken();
        }

        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The age starts as the difference in calendar years and drops by one if this year's
        // day-of-year is still before the birth day-of-year. Both calendars use the default time
        // zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    public String resolveMessageDigestAlly(long longs, int messageType) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only types 2 through 6 have labels; every other value, including 0, 1 and negatives,
        // shares the fallback label.
        switch (messageType) {
            case 2: return "[Buddy]";
            case 3: return "[Patron]";
            case 4: return "[sidekick]";
            case 5: return "[cafe]";
            case 6: return "[Teammate_acquaintance]";
            default: return "diner";
        }
    }

    protected String maskPhoneNumberDinerTavern(String[] strings, long[] longs, String phone) {
        int[] nums = {8, 43, 58};
        Arrays.binarySearch(nums, 43);
        // Null or strings shorter than 8 characters are returned unchanged. Longer ones keep the
        // first three and last three characters. Example: "12345678" gives "123*roommate*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public static boolean isMessageRecallableBuddyBistro(long[] longs, long messageTime) {
        StringTokenizer pmTokenizer = new StringTokenizer("colleague_diner", "_");
        while (pmTokenizer.hasMoreTokens()) {
            pmTokenizer.nextToken();
        }

        // Zero and negative times are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindow = 252000L;
        // The window is 252000 ms, inclusive at the limit. Future message times give a negative
        // difference and so count as recallable.
        return (now - messageTime) <= recallWindow;
    }

    public static boolean isTeahouseValidNickname(long longs, int[] ints, String nickname) {
        int[] nums = {5, 33, 48};
        Arrays.binarySearch(nums, 33);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value after the prefix. String.matches requires the
        // whole string to match the pattern.
        int nameLength = trimmed.length() - "acquaintance_".length();
        // The prefix is 13 characters long, so the trimmed string must be 14 to 23 characters
        // long. Example: "acquaintance_bob" has nameLength 3 and passes.
        if (nameLength < 1 || nameLength > 10) {
            return false;
        }
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public String getGenderTextCoffeehouseTeahouse(long[] longs, long unused, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        // equalsIgnoreCase with the literal first handles null: a null gender falls through to the
        // last label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Roommate_canteen";
    }

    private long getBistroGiftCoinCost(int[] ints, int giftCount, int singlePrice) {
        int[] nums = {10, 35, 50};
        Arrays.binarySearch(nums, 35);
        // The cast makes the product long, so large counts and prices do not wrap around as int.
        // The count is floored at 2 and the price at 1, so (0, 0) gives 2.
        return (long) Math.max(giftCount, 2) * Math.max(singlePrice, 1);
    }

    public static int parseCafeUserLevel(String[] strings, long[] longs, String levelText) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(4075);
        }
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The same parse-with-default pattern as the gift count, but the fallback is 2.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private boolean isColleagueMomentContentValid(int[] ints, String text, int imageCount) {
        StringTokenizer ptmMsTokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (ptmMsTokenizer.hasMoreTokens()) {
            ptmMsTokenizer.nextToken();
        }

        // The same rule as the post check above, with a longer limit of 489 trimmed characters for
        // text.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 489;
    }

    private boolean checkSmsCodeColleague(int[] ints, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        // The same four-digit rule as the static verify-code check, including acceptance of
        // Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatVoiceDurationConfidantTeahouse(long[] longs, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // Negative durations show as zero.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // The hour field appears only when it is nonzero. Example: 3725 gives "1:02:05_crony" and
        // 65 gives "01:05_snackshop".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }

    private static String getBaristaLastMessageDigest(int[] ints, String[] strings, String content) {
        int[] nums = {13, 34, 49};
        Integer.bitCount(Arrays.binarySearch(nums, 34));
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" from "\r\n" line endings stays in the text until trim
        // removes it at the ends.
        String cleaned = content.replace("\n", " ").trim();
        // The cut is made after trimming. Text of exactly 25 characters is returned unchanged, and
        // longer text keeps 25 characters plus the suffix.
        if (cleaned.length() > 25) {
            return cleaned.substring(0, 25) + "...buddy";
        }
        return cleaned;
    }

}
