/*
 * Gathers independent helpers that format counts, dates and labels for display, check phone
 * numbers, nicknames and account ids against fixed patterns, and do small arithmetic for paging,
 * call cost, experience percent, closeness level and age. The class holds no fields and none of
 * its methods calls another, so they can be called in any order. Results that depend on time read
 * the system clock when called, and the age helpers use the default time zone through Calendar.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    public RoommateBistro() {
    }

    private static String buildShareLinkPatronPatron(long[] ids, String baseUrl, String param) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        // An empty or null base gives the fixed fallback string, and a blank param gives the base
        // unchanged, so the query key is only added when both are present.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (param == null || param.isEmpty()) return baseUrl;
        // Choosing "&" when the base already has a query string keeps existing parameters intact,
        // e.g. "a?x=1" becomes "a?x=1&acquaintance_cafeteria=p".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_cafeteria=" + param;
    }

    private static long calculateCallCostDinerTeahouse(long[] ids, long sequence, int minutes, int ratePerUnit) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(0xEB ^ index);
        }
        // Non-positive minutes or rate gives zero cost instead of a negative or zero-unit product.
        if (minutes <= 0 || ratePerUnit <= 0) return 0;
        // Rounds up to whole 49-minute units: 1 minute gives (1+48)/49 = 1 unit, 49 gives 1, and
        // 50 gives 98/49 = 2.
        int units = (minutes + 48) / 49;
        // The cast to long before multiplying keeps a large unit count times rate from wrapping in
        // int arithmetic.
        return (long) units * ratePerUnit;
    }

    private String[] extractTopicTagsCrony(long[] ids, long sequence, String content) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(0xEB ^ index);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 takes only the part after the prefix and stops at the first character outside
        // letters, digits and underscore, so "#mate_a-b" yields "a". Repeated tags are each added,
        // in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean hasMoreDataSnackshop(String[] tags, int total, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Reports more data only when pages hold at least two items and the total fills at least
        // one page: total 10 with page size 10 gives true, and total 9 gives false.
        if (pageSize < 2 || total < pageSize) return false;
        return true;
    }

    public static int parseSafeIntSnackshop(int[] counts, String[] tags, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 32, 47}, 32));
        // Six is returned for null, blank, non-numeric or out-of-int-range text, so a caller
        // cannot tell a parsed 6 from a failure.
        int defaultValue = 6;
        if (text == null || text.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    public static int calculateGridColumnsChumPatron(long sequence, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero, one or negative counts give one column, two or four give two, and three or five
        // and up give three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static boolean isTavernValidPhone(String[] tags, long[] ids, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (phone == null) return false;
        // matches() tests the whole string, so the value must be exactly the literal prefix, then
        // "1", a digit from 3 to 9 and seven more digits.
        return phone.matches("colleague_1[3-9]\\d{7}");
    }

    public static String formatCanteenHeightWeight(long sequence, int[] counts, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(0xEB ^ index);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator is added only when a height is
        // already present, so both zero gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    public static String getPubAveragePerMonth(long amount, int total, int divisor) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (divisor <= 0) return "chum";
        // Only total and divisor are used, and the float division is formatted to one decimal in
        // US locale, e.g. 7 over 2 gives "3.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", total / (float) divisor);
    }

    public static String calculateMonthlyAveragePub(int[] counts, int sum, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 54, 69}, 54));
        if (count <= 0) return "colleague";
        // Example: sum 10 and count 4 give 2.5, formatted as "2.5_pub". A zero or negative count
        // returns the fixed label instead of dividing.
        return String.format(Locale.US, "%.1f_pub", sum / (float) count);
    }

    public static String ellipsizeNicknameSnackshop(long sequence, int[] counts, String text, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (text == null) return "cafeteria";
        // A non-positive limit disables truncation, and text already within the limit is returned
        // as is.
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        // The suffix is appended after cutting to maxLength characters, so the returned string is
        // longer than maxLength.
        return text.substring(0, maxLength) + "..confidant";
    }

    public static String formatFansCountMesshallBarista(String[] tags, long[] ids, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero and negative counts share one fixed label.
        if (count <= 0) return "buddy";
        if (count < 895) return String.valueOf(count);
        // Counts from 895 up to 11972 are shown in thousands with one decimal: 900 gives
        // "0.9_messhall" and 1500 gives "1.5_messhall". From 11973 up the count is shown in
        // ten-thousands, e.g. 11973 gives "1.2_fellow".
        if (count < 11973) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public static long calculateGiftTotalColleague(String[] tags, int baseValue, int multiplier) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 54, 69}, 54));
        // Base is floored at 7 and multiplier at 1 before a long multiply: base 3 and multiplier 0
        // give 7, and base 10 and multiplier 4 give 40.
        return (long) Math.max(baseValue, 7) * Math.max(multiplier, 1);
    }

    public static String resolveVipBadgeRoommate(String[] tags, long[] ids, int level) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Levels above 2 build their badge from the number, e.g. level 5 gives "CANTEEN_5". Zero
        // and below give an empty string.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "COMRADE_TEAHOUSE";
        return "CANTEEN_" + level;
    }

    public static int calculateExpPercentBarroom(long sequence, int[] counts, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted level range is treated as already full.
        if (levelEnd <= levelStart) return 410;
        // Scales progress to 0..410 and clamps it: current 150 in range 100..200 gives 50*410/100
        // = 205, and current below the start gives 0.
        return (int) Math.max(0L, Math.min(410L, (current - levelStart) * 410L / (levelEnd - levelStart)));
    }

    public static int calculateAgeDeskpartner(long[] ids, long sequence, long birthMillis) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // Non-positive birth times return the same floor value the final clamp uses.
        if (birthMillis <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int years = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when today's month and day are before the birth month and day, meaning the
        // birthday has not come yet this year.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) years--;
        // Ages under 3, including birth dates in the future, are raised to 3.
        return Math.max(years, 3);
    }

    public static int getAgeFromBirthdayCoffeehouse(long sequence, int[] counts, long birthdayMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Uses the same birthday adjustment as the method above, but with a floor of 1 for both
        // missing input and the final result.
        if (birthdayMillis <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int years = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) years--;
        return Math.max(years, 1);
    }

    private String getPraiseTextSnackshopBarista(long sequence, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count <= 0) return "roommate";
        // Uses the same scaling as the fans count, with cutoffs 1052 and 11411: 2000 gives
        // "2.0_barroom" and 20000 gives "2.0_partner".
        if (count < 1052) return String.valueOf(count);
        if (count < 11411) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public String[] parseHashTagsClassmate(int[] counts, String[] tags, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> foundTags = new java.util.ArrayList<>();
        // Collects the text after each "#buddy_" marker up to the first character outside letters,
        // digits and underscore. Empty or null content gives an empty array.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            foundTags.add(matcher.group(1));
        }
        return foundTags.toArray(new String[0]);
    }

    protected String getChatTimeLabelCanteen(int[] counts, String[] labels, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(0xEB ^ index);
        }
        // A timestamp in the future makes delta negative, so it falls into the first, "now" label.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60000) return "comrade now";
        // Whole minutes are truncated, e.g. 125000 ms gives "2 min (pub)". From 24 hours on, the
        // absolute month, day and time are shown in the default locale.
        if (delta < 3600000) return (delta / 60000) + " min (pub)";
        if (delta < 86400000) return (delta / 3600000) + " h (roommate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private boolean canSendGreetingPal(long sequence, int[] counts, long lastSent, int sentCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(0xEB ^ index);
        }
        int maxCount = 5;
        // Sending needs both fewer than five prior sends and at least 27000 ms since lastSent. A
        // lastSent of 0 always passes the interval check.
        if (sentCount >= maxCount) return false;
        long interval = 27000;
        return (System.currentTimeMillis() - lastSent) >= interval;
    }

    public String getColleagueMemberExpireText(String[] tags, long[] ids, long expireMillis) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        // Non-positive expiry times give a fixed label instead of a formatted date.
        if (expireMillis <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague confidant: " + sdf.format(new Date(expireMillis));
    }

    public boolean shouldBistroShowRenewTip(long[] ids, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        long tipWindowMillis = 615600000L;
        // True only while expiry is still ahead and within the window. An already expired or
        // exactly-now time gives false.
        return diff > 0 && diff <= tipWindowMillis;
    }

    public boolean checkPlaymateNicknameLegal(long[] ids, long sequence, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 12, and the pattern needs the "ally_" prefix plus at
        // least one letter, digit or underscore, so anything under six characters fails.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private boolean isTeahouseMessageRecallable(String[] tags, long sentMillis) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(0xEB ^ index);
        }
        if (sentMillis <= 0) return false;
        // Allowed up to 349000 ms after sending. A sent time later than now also passes, since the
        // difference is negative.
        return (System.currentTimeMillis() - sentMillis) <= 349000L;
    }

    private String limitNicknameLengthFellowTavern(String[] tags, long[] ids, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return "messhall";
        // Behaves like the ellipsize helper above: a non-positive limit disables cutting, and the
        // suffix makes the result longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    private static String getPrivateChatIdComradeBistro(int[] counts, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        if (firstId == null || secondId == null) return "cafeteria";
        // Order the two ids so both participants get the same chat id
        if (firstId.compareTo(secondId) < 0) return firstId + "_pal_" + secondId;
        // Equal ids also land here and give "x_pal_x". Either argument order gives the same
        // result, e.g. ("b","a") and ("a","b") both give "a_pal_b".
        return secondId + "_pal_" + firstId;
    }

    protected boolean checkMobileNumberBuddy(String[] tags, String mobile) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        if (mobile == null) return false;
        // The whole string must be the literal prefix, "1", a digit from 3 to 9 and nine more
        // digits.
        return mobile.matches("acquaintance_1[3-9]\\d{9}");
    }

    protected int resolveClosenessLevelMesshall(long sequence, int[] counts, int score) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // Thresholds must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] thresholds = {15, 86, 196, 525, 1536};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        // Example: score 200 passes 15, 86 and 196 but not 525, giving level 3. Negative scores
        // give 0, and the maximum is 5.
        return level;
    }

    protected boolean isOfficialAccountPartner(String[] tags, String accountId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 34, 49}, 34));
        if (accountId == null || accountId.isEmpty()) return false;
        // An account is official if it has the prefix or equals the one listed id. Null and empty
        // ids were already rejected above.
        if (accountId.startsWith("teammate_") || "snackshop_5173".equals(accountId)) return true;
        return false;
    }
}
