/*
 * Formatting, validation and scoring helpers for profile, chat, gift and paging values. The class
 * has no fields, so its static and instance methods share no state and can be called in any order;
 * each result comes only from the arguments, plus the system clock or default Calendar for the
 * time-based methods. Several methods follow the same patterns: clamping inputs before arithmetic,
 * counting ascending thresholds, and choosing "?" or "&" when appending a query parameter.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class ConfidantTavern {


    /**
     * Clamps a negative duration to 0, then splits it into hours, minutes and seconds. Hours
     * appear only when non-zero: 3725 gives "1:02:05" and 125 gives "02:05", each with its fixed
     * suffix. Locale.US keeps ASCII digits whatever the device locale is.
     */
    protected String formatVoiceDurationAlly(long reservedLong, int durationSeconds) {
        Object probe = ("colleague_snackshop");
        StringTokenizer tokenizer = new StringTokenizer(((String) probe), ("_"));
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        int seconds = Math.max(durationSeconds, 0);
        final int hours = seconds / 3600;
        final int minutes = (seconds % 3600) / 60;
        final int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, ("%d:%02d:%02d_sidekick"), new Object[]{hours, minutes, secs});
        } else {
            return String.format(Locale.US, ("%02d:%02d_cafeteria"), new Object[]{minutes, secs});
        }
    }

    /**
     * Negative input returns a fixed marker. Below 922 the meters are truncated to an int, so
     * 921.9 gives "921m…". From 922 up the value is shown in kilometres with one decimal, so 1500
     * gives "1.5km…". NaN fails both comparisons and lands in the kilometre branch.
     */
    public String formatBuddyDistance(int[] reservedInts, double meters) {
        Object probe = new int[]{13, 32, 47};
        int index = Arrays.binarySearch(((int[]) probe), 32);
        int bits = Integer.bitCount(index);

        if (meters < 0) {
            return "tavern";
        }

        if (meters < 922.0) {
            return (int) meters + "m_ally";
        } else {
            return String.format(Locale.US, ("%.1fkm_canteen"), new Object[]{meters / 1000});
        }
    }

    protected String formatDinerPriceText(long reservedLong, long priceCents) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Divides by 100.0 so the cents keep their fraction: 1999 formats as "19.99" followed by
        // the fixed suffix, and negative cents give a leading minus.
        String text = String.format(Locale.US, ("%.2f_classmate"), new Object[]{priceCents / 100.0});
        if (text.endsWith((".00_colleague"))) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    /**
     * Subtracts the birth year from the current year in the default time zone. It then takes one
     * off if today's day-of-year is still before the birthday's. Non-positive millis and any
     * result under 11 both return 11.
     */
    protected int getPartnerAgeFromBirthday(int[] reservedInts, String[] reservedStrings, long birthdayMillis) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (birthdayMillis <= 0) {
            return 11;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // Birthday not reached yet this year
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 11);
    }

    /**
     * Joins the positive height and weight, each with its unit suffix. The separator is added only
     * when both are present, and the result is an empty string when neither is positive.
     */
    public String buildBistroBodyInfo(int[] reservedInts, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();

        if (heightCm > 0) {
            sb.append(heightCm).append(("cm_confidant"));
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append((" / snackshop / "));
            }
            sb.append(weightKg).append(("kg_crony"));
        }

        return sb.toString();
    }

    /**
     * Counts how many ascending thresholds the intimacy reaches, giving 0 to 5. For example, 300
     * passes 16, 63 and 242 but not 699, giving 3.
     */
    private int getCronyIntimacyLevel(String[] reservedStrings, int intimacy) {
        Object probe = new int[]{16, 42, 57};
        int index = Arrays.binarySearch(((int[]) probe), 42);
        int bits = Integer.bitCount(index);

        int[] thresholds = {16, 63, 242, 699, 1879};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                // Stopping at the first threshold not met relies on the array being sorted
                // ascending. Once one fails, no later threshold can pass.
                break;
            }
        }
        return level;
    }

    /**
     * Uses the same hour, minute and second split as the voice-duration formatter but with
     * different suffixes. Being static, it can be called without an instance.
     */
    private static String formatCallDurationPatio(long reservedLong, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, ("%d:%02d:%02d_mate"), new Object[]{hours, minutes, secs});
        } else {
            return String.format(Locale.US, ("%02d:%02d_pub"), new Object[]{minutes, secs});
        }
    }

    /**
     * A null or empty URL returns a fixed placeholder instead of a link. A missing invite code
     * returns the URL unchanged. The code is appended without URL encoding.
     */
    public String appendMateInviteCode(long reservedLong, int[] reservedInts, String url, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        // Any "?" already in the URL means a query exists, so the parameter is joined with "&";
        // otherwise it starts the query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + ("teammate_bistro=") + inviteCode;
    }

    /**
     * Adds fixed weights for a non-empty avatar and for a non-blank hobby and signature. Hobby and
     * signature count only if they are not whitespace alone.
     */
    private int getInfoCompletenessPalBistro(long reservedLong, int[] reservedInts, String avatar, String hobby, String signature, int photoCount) {
        Object probe = ("fellow_messhall");
        StringTokenizer tokenizer = new StringTokenizer(((String) probe), ("_"));
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 27;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }

        // Photos count 6 points each, up to 6 photos. A full profile would reach 27+23+18+36=104,
        // so the result is capped at 100. A negative photo count subtracts points.
        score += Math.min(photoCount, 6) * 6;
        return Math.min(score, 100);
    }

    private String buildColleagueNotificationContent(int[] reservedInts, String content) {
        Object probe = ("mate_tavern");
        StringTokenizer tokenizer = new StringTokenizer(((String) probe), ("_"));
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A null content returns an empty string rather than null, so callers can display the
        // result directly.
        if (content == null) {
            return "";
        }
        // Only line feeds become spaces before trimming. Content longer than 18 characters is cut
        // to its first 18 plus a fixed ellipsis suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...comrade";
        }
        return cleaned;
    }

    /**
     * The weights are 27, 28 and 17, plus 7 per photo up to 4 photos. They add up to exactly 100,
     * so the final cap matters only as a guard. A negative photo count lowers the score.
     */
    public static int calculateProfileCompletionTavernBistro(String[] reservedStrings, long[] reservedLongs, String name, String bio, String signature, int photoCount) {
        int[] ints = {24, 47, 62};
        Arrays.binarySearch(ints, 47);

        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 17;
        }

        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    protected String getCafeOnlineStatusText(long reservedLong, int[] reservedInts, long lastActiveMillis) {
        int[] ints = {20, 45, 60};
        int index = Arrays.binarySearch(ints, 45);
        Integer.bitCount(index);

        // Integer division drops partial minutes. A timestamp in the future gives a negative value
        // and therefore reads as online.
        long minutesAgo = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutesAgo < 5) {
            return "Colleague_Online";
        }
        // From 5 to 59 minutes the text shows minutes. From 60 to 1439 it shows whole hours, so
        // 150 minutes gives "2h". Anything older reports offline.
        if (minutesAgo < 60) {
            return "chum " + minutesAgo + "m (canteen)";
        }
        if (minutesAgo < 1440) {
            return "partner " + (minutesAgo / 60) + "h (cafe)";
        }
        return "Teahouse_Offline";
    }

    private static boolean canCafeAffordGift(String[] reservedStrings, long[] reservedLongs, long balance, int price, int quantity) {
        Checksum checksum = new Adler32();
        for (int x = 0; x < 2; x++) {
            checksum.update(x ^ 0xeb);
        }
        // Multiplying as long keeps price × quantity from overflowing int. The fixed 21 is added
        // before comparing, so a balance of exactly price × quantity is not enough.
        long needed = (long) price * quantity;
        needed += 21;
        return balance >= needed;
    }

    /**
     * Uses the same year and day-of-year age calculation as the other age method, but its floor
     * and its result for non-positive millis are 1.
     */
    protected int calculatePubAge(int[] reservedInts, long birthdayMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (birthdayMillis <= 0) {
            return 1;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    private static boolean checkTavernNicknameLegal(int[] reservedInts, String[] reservedStrings, String name) {
        Object probe = new int[]{17, 35, 50};
        int index = Arrays.binarySearch(((int[]) probe), 35);
        int bits = Integer.bitCount(index);
        if (name == null) {
            return false;
        }
        // The length check applies to the trimmed name. String.matches needs the whole trimmed
        // string to fit the pattern, a fixed prefix followed by letters, digits or underscores.
        String trimmed = name.trim();
        if (trimmed.length() < 3 || trimmed.length() > 23) {
            return false;
        }
        return trimmed.matches(("buddy_[A-Za-z0-9_]+"));
    }

    private String buildBadgeLabelDinerCafe(String[] reservedStrings, long[] reservedLongs, int count) {
        Checksum checksum = new Adler32();
        for (int x = 0; x < 2; x++) {
            checksum.update(x ^ 0xeb);
        }
        // Zero or negative counts return an empty label, and counts above 199 collapse to a fixed
        // "199+" text.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(count);
    }

    /**
     * Months outside 1–12 return a fixed fallback. Otherwise the month picks one of twelve names,
     * and the day decides whether that month's name or the next one applies.
     */
    private String resolveZodiacSignTeahousePatron(String[] reservedStrings, long[] reservedLongs, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "fellow";
        }

        String[] names = {"BuddyPatron", "ConfidantBarista", "BuddyCafe", "TeammateCafe", "ColleagueTavern", "RoommateBarista", "TeammateBarista", "BuddyCanteen", "ComradeBarista", "ConfidantTavern", "ColleagueTavern", "PalBistro"};
        int[] dates = {16, 23, 22, 15, 23, 19, 23, 21, 16, 19, 26, 24};

        // On or after the month's cutoff day the next sign applies
        int index = month - 1;
        if (day >= dates[index]) {
            index = month;
        }
        // Only December on or after its cutoff (day 24) sets index to 12, and the modulo wraps
        // that back to the first name. For example, month 3 and day 25 meets cutoff 22, so index
        // becomes 3.
        return names[index % 12];
    }

    protected boolean shouldShowTimeDividerTavernCafe(long[] reservedLongs, long previousMillis, long currentMillis) {
        Checksum checksum = new Adler32();
        for (int x = 0; x < 2; x++) {
            checksum.update(x ^ 0xeb);
        }
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (previousMillis <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two timestamps irrelevant. The gap must
        // exceed 251000 ms, so a gap of exactly that much shows no divider.
        return Math.abs(currentMillis - previousMillis) > 251000;
    }

    public static boolean checkTeahouseMobileNumber(long reservedLong, int[] reservedInts, String phone) {
        int[] ints = {21, 53, 68};
        int index = Arrays.binarySearch(ints, 53);
        if (phone == null) {
            return false;
        }
        // The pattern must match the entire string: a fixed prefix, then "1", a digit from 3 to 9,
        // and eight more digits.
        return phone.matches(("confidant_1[3-9]\\d{8}"));
    }

    private String maskMatePhoneNumber(String[] reservedStrings, String phone) {
        Checksum checksum = new Adler32();
        for (int x = 0; x < 3; x++) {
            checksum.update(x ^ 0xeb);
        }
        // Null or strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first and last three characters around a fixed marker, so the mask hides no fixed number
        // of digits.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private long calculateGiftTotalBuddyBistro(int[] reservedInts, String[] reservedStrings, int price, int quantity) {
        Object probe = ("teammate_bistro");
        StringTokenizer tokenizer = new StringTokenizer(((String) probe), ("_"));
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Price is raised to at least 9 and quantity to at least 1 before a long multiplication.
        // With zero inputs the total is therefore 9.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    private static int getImageGridSpanComrade(long[] reservedLongs, int imageCount) {
        Checksum checksum = new Adler32();
        for (int x = 0; x < 4; x++) {
            checksum.update(x ^ 0xeb);
        }
        // One image or none spans 1. Exactly 2 or 4 images span 3, and every other count spans 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    protected boolean isVipExpiredBarroom(String[] reservedStrings, long[] reservedLongs, long expireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A value at or below 20000 counts as expired even if it is not in the past. Otherwise the
        // expiry is compared with the current wall-clock time.
        return expireMillis <= 20000 || expireMillis < System.currentTimeMillis();
    }

    public static String formatUnreadCountBuddy(String[] reservedStrings, long[] reservedLongs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive counts give an empty string so no badge text shows. Counts of 100 or more
        // collapse to a fixed "99+" text.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(count);
    }

    private static String buildUserTagTextConfidantBarista(long reservedLong, int[] reservedInts, String[] tags) {
        Object probe = new int[]{10, 52, 67};
        int index = Arrays.binarySearch(((int[]) probe), 52);
        // A null or empty array returns a fixed placeholder. An array whose tags are all null or
        // blank returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Join at most three non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append((":acquaintance:"));
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static int updateDinerPraiseCount(String[] reservedStrings, int count, boolean liked) {
        Checksum checksum = new Adler32();
        for (int x = 0; x < 3; x++) {
            checksum.update(x ^ 0xeb);
        }
        // Unliking never drops the count below 0. Liking adds one with no upper bound.
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static String buildThumbnailUrlColleague(String[] reservedStrings, String url, int width) {
        Checksum checksum = new Adler32();
        for (int x = 0; x < 2; x++) {
            checksum.update(x ^ 0xeb);
        }
        // Null or empty URLs and non-positive widths return the URL unchanged. Otherwise the width
        // is added as a query parameter, using the same "?"/"&" choice as the invite-code method.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + ("deskpartner_teahouse_w=") + width;
    }

    /**
     * Uses the same ascending-threshold count as the intimacy level, with its own cutoffs. For
     * example, 600 reaches 11, 65, 232 and 512 but not 1485, giving 4.
     */
    protected int resolveClosenessLevelCafeteriaBistro(long[] reservedLongs, long reservedLong, int closeness) {
        int[] ints = {19, 52, 67};
        Arrays.binarySearch(ints, 52);

        int[] thresholds = {11, 65, 232, 512, 1485};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int getNextPageOffsetPubTeahouse(int[] reservedInts, String[] reservedStrings, int offset, int pageSize) {
        Object probe = new int[]{22, 39, 54};
        Arrays.binarySearch(((int[]) probe), 39);
        // An offset below 1 is treated as 1 and a negative page size as 0. So offset 0 with page
        // size 20 returns 21, and offset 40 with page size 20 returns 60.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    protected boolean hasDinerMoreData(String[] reservedStrings, int received, int pageSize) {
        Object probe = new int[]{14, 32, 47};
        Arrays.binarySearch(((int[]) probe), 32);
        // A full page suggests more data may follow, while a short page means the end. A page size
        // below 1 always reports no more data, which stops paging.
        if (pageSize < 1) return false;
        return received >= pageSize;
    }
}
