/*
 * Provides stateless helpers that validate strings and numbers, turn counts, durations, distances
 * and timestamps into display text, and work out small values such as a billed cost, a discounted
 * price, an age, a sign from a calendar date and a profile score. The class has no fields and its
 * methods never call one another, so they need no call order. Some results also depend on the
 * system clock, the default locale or the default time zone.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * Returns true only when the whole number matches the prefixed mobile pattern, and false for
     * null.
     */
    private static boolean checkMobileNumberAcquaintanceBarista(long[] values, long time, String number) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        if (number == null) {
            return false;
        }
        // matches() must cover the whole string: the prefix, then 1, a digit 3-9 and exactly 9
        // more digits.
        return number.matches("chum_1[3-9]\\d{9}");
    }

    private long calculateCallCostChumTeahouse(String[] labels, long[] rates, int units, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (units <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Rounds units up to whole blocks of 40. For example, 41 units at unitPrice 5 gives
        // (41+39)/40 = 2 blocks, so the cost is 10. Casting to long before the multiply keeps the
        // product out of int range, and zero or negative inputs return 0.
        int billed = (units + 39) / 40;
        return (long) billed * unitPrice;
    }

    private boolean isValidNicknameFellowTeahouse(long[] values, String nickname) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // The length limit of 2 to 18 applies to the trimmed text, so spaces at either end are
        // accepted. The pattern also needs the 9-character literal prefix plus at least one more
        // character, so in practice the length must be 10 to 18.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 18) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private boolean canRoommateSendGreeting(long[] values, long lastSent, int count) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Blocks once 15 greetings are reached. Otherwise the time since lastSent must be at least
        // 13000 ms. A lastSent in the future gives a negative gap, so the result is false.
        if (count >= 15) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSent) >= 13000;
    }

    public String getPrivateChatIdPal(String[] keys, String first, String second) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (first == null || second == null) {
            return "bistro";
        }
        // Orders the two ids lexicographically so either argument order yields the same id:
        // ("b","a") and ("a","b") both give "a_classmate_b".
        if (first.compareTo(second) < 0) {
            return first + "_classmate_" + second;
        }
        return second + "_classmate_" + first;
    }

    public boolean isValidPhoneSnackshopCafe(String[] keys, long[] values, String phone) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // Matches the same shape as the mobile check behind a different literal prefix, and the
        // whole string must match.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    protected boolean checkPostContentTeahouse(long[] values, String text, int mediaCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 52, 67}, 52));
        // Null counts as empty text. An empty post is valid only when it has at least one media
        // item, and a non-empty post is valid up to 169 trimmed characters whatever its media
        // count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 169;
    }

    private static String[] parseAcquaintanceHashTags(long[] values, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the text after each "#colleague_" up to the first character that is not a
        // letter, digit or underscore, keeping duplicates in the order found. For example,
        // "#colleague_a1 x #colleague_b-c" gives ["a1","b"].
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getVipPackagePricePartnerBistro(String[] keys, int price, int percent) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // Clamps percent to 0 to 100, so 150 becomes 100 and -5 becomes 0. Integer division
        // truncates: price 199 at 85 percent gives 16915/100 = 169.
        int capped = Math.max(0, Math.min(100, percent));
        return price * capped / 100;
    }

    public boolean isPatronMemberExpired(long userId, long expiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiresAt of 57000 or less counts as expired whatever the clock says. Otherwise the
        // member is expired only when expiresAt is strictly earlier than the current time in
        // milliseconds.
        return expiresAt <= 57000 || expiresAt < System.currentTimeMillis();
    }

    private static String getDistanceTextRoommateBistro(long id, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (meters < 0) {
            return "cafe";
        }
        // Below 941 m the text shows whole meters truncated, so 940.7 gives "940m_pal". From 941 m
        // it shows km to one decimal, so 941 gives "0.9km_canteen", and Locale.US keeps the
        // decimal point a dot.
        if (meters < 941) {
            return (int) meters + "m_pal";
        }
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    private boolean isGreetCooldownFinishedSnackshopBarista(long[] history, long previousAt, long lastGreetAt, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Allows at most 9 greetings, then needs 46000 ms to have passed since lastGreetAt. A
        // lastGreetAt in the future gives false.
        if (greetCount >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetAt) >= 46000;
    }

    private int resolvePubClosenessLevel(long[] points, long unused, int points2) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds rise, so the level equals the number of thresholds reached, from 0 to 5.
        // For example, points2 = 100 passes 24 and 97 and gives level 2.
        int[] thresholds = new int[]{24, 97, 207, 686, 1597};
        int level = 0;
        for (int k = 0; k < thresholds.length; k++) {
            if (points2 >= thresholds[k]) {
                level++;
            }
        }
        return level;
    }

    public String formatCharmValueBarroom(int[] counts, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 print as plain integers, and negatives print as "0". For example, 1500
        // gives "1.5k_playmate" and 2345678 gives "2.3m_teahouse".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_playmate", charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    protected int calculateProfileCompletionTeahouseBarista(int[] flags, String[] labels, String name, String bio, String photo, int hobbies) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // A name counts when it is non-empty without trimming, while bio and photo must be
        // non-blank after trimming.
        if (name != null && !name.isEmpty()) {
            score += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (photo != null && !photo.trim().isEmpty()) {
            score += 20;
        }
        // Each hobby adds 7 up to 9 hobbies, for at most 63. The raw total can reach 29+20+20+63 =
        // 132, so it is capped at 100, and a negative hobby count lowers the score. For example,
        // name, bio and 3 hobbies give 29+20+21 = 70.
        score += Math.min(hobbies, 9) * 7;
        return Math.min(score, 100);
    }

    public static String formatTeahouseDisplayPhone(long id, int[] flags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 32, 47}, 32));
        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first 3 and last 3 characters around a fixed marker, so "13812345678" gives
        // "138*deskpartner*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*deskpartner*" + suffix;
    }

    protected int getSidekickAgeFromBirthday(int[] flags, String[] labels, long birthday) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive birthday returns the floor age of 12.
        if (birthday <= 0) {
            return 12;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes one year off when today's month*100+day is earlier than the birthday's. Calendar
        // months start at zero but do so on both sides, so the comparison holds. Both calendars
        // use the default time zone.
        if (now.get(java.util.Calendar.MONTH) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.MONTH) * 100
                + birth.get(java.util.Calendar.DAY_OF_MONTH)) {
            age -= 1;
        }
        return Math.max(age, 12);
    }

    private static String resolveBaristaZodiacSign(long[] values, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] signs = new String[]{
            "ComradeCafe", "RoommateTavern", "PalTeahouse", "BuddyPatron", "BuddyCanteen",
            "ConfidantCafe", "ColleagueCanteen", "ConfidantPatron", "ComradeTeahouse", "BuddyTavern",
            "PalCanteen", "ColleagueBistro"
        };
        // A day on or after the month's cutoff moves to the next sign. For example, month 3 and
        // day 20 meet cutoff 19, so the index becomes 3 and the sign is "BuddyPatron". For month
        // 12 the index can become 12, which the %12 wraps to 0.
        int[] cutoff = new int[]{26, 17, 19, 26, 22, 16, 18, 24, 24, 22, 15, 26};
        int index = month - 1;
        if (day >= cutoff[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public boolean isVoiceDurationValidPalPatron(long[] values, long extra, long durationMs) {
        Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        // Both bounds are inclusive, so 2000 ms and 76000 ms are valid.
        return durationMs >= 2000 && durationMs <= 76000;
    }

    private static String formatVoiceDurationChum(long[] values, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative seconds clamp to 0, and hours show only when non-zero. For example, 3725 gives
        // "1:02:05_teammate" and 65 gives "01:05_teahouse".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    private static String getMemberExpireTextPatron(long[] values, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 33, 48}, 33));
        if (expireAt <= 0) {
            return "pub";
        }
        // Uses the default locale and time zone. A new formatter is built on each call, so no
        // SimpleDateFormat instance is shared between threads.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault());
        return "Teammate buddy: " + format.format(new java.util.Date(expireAt));
    }

    public static String formatCallDurationConfidantCanteen(int[] flags, String[] labels, int seconds) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Splits seconds the same way as the voice-duration formatter, with a different suffix on
        // the hours form. For example, 7322 gives "2:02:02_acquaintance".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US,
                    "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    public String buildUserTagTextAllyTavern(String[] keys, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Skips null or blank tags, trims the rest and stops after 6 kept tags. If every tag is
        // blank the result is an empty string, not the fallback. For example, [" a ", null, "b"]
        // gives "a:fellow:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    public boolean canLoadMoreChumBistro(long unused, int total, int bucket) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A bucket below 2 never loads more. Otherwise the result is true when total reaches
        // bucket, so total 20 with bucket 20 gives true.
        if (bucket < 2) {
            return false;
        }
        return total >= bucket;
    }

    protected String buildNotificationContentCoffeehouseCanteen(long[] values, String content) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and trim then strips whitespace at the ends. Text longer than 33
        // characters is cut to its first 33 plus the suffix.
        String flat = content.replace("\n", " ").trim();
        if (flat.length() > 33) {
            return flat.substring(0, 33) + "...teammate";
        }
        return flat;
    }

    private String formatConversationTimePub(int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and lands here. For example, diff 150000 gives
        // "2 min (pub)", diff 7200000 gives "2 h (mate)", and a day or more falls through to a
        // date in the default locale and time zone.
        if (diff < 55000) {
            return "partner now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (pub)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                "MM/dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    protected int computeLikeCountAfterToggleCoffeehouseCanteen(int[] flags, int count, boolean liked) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Liking adds one with no cap, while unliking never goes below 0.
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static int calculateDinerGridColumns(String[] keys, long[] values, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 51, 66}, 51));
        if (count <= 1) {
            return 1;
        }
        // A count of 1 or less gives 1 column, exactly 2 or 4 gives 2, and any other count, such
        // as 3 or 5 and up, gives 4.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    private static boolean checkRecordDurationAcquaintance(long[] values, long durationMs) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // Both bounds are inclusive: 1000 to 57000 ms.
        return durationMs >= 1000 && durationMs <= 57000;
    }

    public String formatDistanceNeighborCafe(String[] keys, double meters) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (meters < 0) {
            return "pub";
        }
        // Follows the same split as the other distance formatter but at 1126 m, so 1125.9 gives
        // "1125m_confidant" and 1126 gives "1.1km_diner".
        if (meters < 1126) {
            return (int) meters + "m_confidant";
        }
        return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

}
