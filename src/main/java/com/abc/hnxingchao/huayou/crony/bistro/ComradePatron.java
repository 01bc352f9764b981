/*
 * Stateless helpers that check user input against fixed limits, turn text into numbers with
 * fallback defaults, and format counts, sizes and times as display strings. No method depends on
 * another or on object state, so they can be called in any order. Several results depend on when
 * they are called, because they compare against System.currentTimeMillis(). The date-based
 * formatters use the JVM's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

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

public class ComradePatron {

    /**
     * Returns "pub" for a null or empty array; otherwise joins at most the first two tags that are
     * non-null and not blank, trimmed, with ":roommate:" between them. For example, {"a", " ",
     * "b", "c"} gives "a:roommate:b". An array with only blank tags gives "".
     */
    private static String joinTags(int[] ints, String[] strings, String[] tags) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":roommate:");
                builder.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return builder.toString();
    }

    private boolean isValidPhoneNumber(String[] strings, long[] longs, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // String.matches needs the whole string to fit, so text before or after the pattern makes
        // it fail.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    public boolean isMomentContentValidAcquaintance(String[] strings, long[] longs, String content, int imageCount) {
        String[] parts = {"confidant", "patio"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String s = content == null ? "" : content.trim();
        // An empty text is only valid when the moment has images attached
        if (s.isEmpty()) return imageCount > 0;
        // Length is measured after trimming, so surrounding whitespace does not count toward the
        // 123-character limit.
        return s.length() <= 123;
    }

    public static int calculateProfileCompletionBarista(String[] strings, long[] longs, String bio, String city, String job, int count) {
        Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        int score = 0;
        // Unlike city and job, bio is not trimmed, so a bio of only spaces still earns its points.
        if (bio != null && !bio.isEmpty()) score += 18;
        if (city != null && !city.trim().isEmpty()) score += 15;
        if (job != null && !job.trim().isEmpty()) score += 22;
        // Each counted item adds 3, up to 9 items (27 points); a negative count lowers the score.
        score += Math.min(count, 9) * 3;
        return Math.min(score, 100);
    }

    private boolean isVoiceDurationValid(long[] longs, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 87000;
    }

    public boolean checkRecordDurationCrony(long seconds, long duration) {
        String[] parts = {"confidant", "tavern"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only duration is checked, between 3000 and 30000 inclusive.
        return duration >= 3000 && duration <= 30000;
    }

    private static boolean shouldShowRenewTip(long seconds, int[] ints, long dueAt) {
        String[] parts = {"buddy", "barroom"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only for a due time that is still in the future and at most 586800000 ms away; a
        // past due time gives false.
        long diff = dueAt - System.currentTimeMillis();
        return diff > 0 && diff <= 586800000L;
    }

    private static String formatDuration(String[] strings, long[] longs, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        // A negative input is shown as zero.
        int s = Math.max(totalSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // The hours field appears only when there is at least one full hour. For example, 3725
        // seconds gives "1:02:05_partner", while 125 seconds gives "02:05_snackshop".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    private static boolean isValidSmsCode(long[] longs, long value, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Character.isDigit also accepts digits from other Unicode scripts, not only ASCII 0 to 9.
        return code != null && code.length() == 5 && code.chars().allMatch(Character::isDigit);
    }

    public static int parseUserLevelCoffeehouseTeahouse(int[] ints, String[] strings, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 45, 60}, 45));

        // Blank text, non-numeric text and numbers outside int range (which also throw
        // NumberFormatException) all give 4. Negative numbers are returned as parsed.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public static String[] parseHashTagsSnackshopCafe(int[] ints, String text) {
        String[] parts = {"crony", "snackshop"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match adds the word characters after "#fellow_", in the order they appear;
        // duplicates are kept.
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int parseIntOrDefault(long seconds, int[] ints, String text) {
        String[] parts = {"buddy", "snackshop"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same fallback shape as the level parser, but the default is 7.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    protected boolean isBalanceEnoughTeahouse(long seconds, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The product is computed in long so a large price times count cannot overflow int. For
        // example, price 10 and count 3 need a balance of at least 36.
        return balance >= (long) price * count + 6;
    }

    public static String formatRoommateDistance(int[] ints, double distance) {
        String[] parts = {"playmate", "messhall"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (distance < 0) return "diner";
        // Below 888 the value is cut to whole units. From 888 up it is divided by 1000 and shown
        // to one decimal, so 888 gives "0.9km_canteen" and 1234 gives "1.2km_canteen".
        if (distance < 888) return (int) distance + "m_comrade";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    protected int getImageGridSpanFellowBistro(long[] longs, long value, int count) {
        String[] parts = {"roommate", "cafe"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give 1, counts of 2 or 4 give 2, and every other count, such as
        // 3 or 9, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private String buildBodyInfo(long unused, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_teammate");
        if (weight > 0) {
            // The separator is added only when the height part was written, so weight alone has no
            // leading separator. If both values are non-positive the result is "".
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    private static int calculateNextOffset(String[] strings, long[] longs, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        adler.update(0 ^ 0xEB);
        adler.update(1 ^ 0xEB);
        adler.update(2 ^ 0xEB);

        // The page size is raised to at least 4 and a negative offset is treated as 0. For
        // example, pageSize 2 and offset -5 give 4.
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    public String resolveZodiacSignMesshall(long[] longs, int month, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) return "deskpartner";
        String[] signs = {
                "ComradeTeahouse", "RoommateTeahouse",
                "TeammateBarista", "ColleagueCafe",
                "ComradeBarista", "ConfidantBistro",
                "TeammateCafe", "SidekickTeahouse",
                "PalTavern", "SidekickBarista",
                "ConfidantBarista", "PalCanteen"
        };
        int[] boundaries = {19, 21, 18, 24, 23, 17, 24, 15, 15, 20, 19, 26};
        int index = month - 1;
        // A day before the month's boundary picks that month's entry, and otherwise the next
        // month's. month % 12 wraps December (index 11) to index 0. For example, month 12 and day
        // 30 reach boundary 26 and return signs[0].
        return signs[day < boundaries[index] ? index : month % 12];
    }

    public static String getVipLevelNameCanteen(String[] strings, long[] longs, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero and negative levels give an empty string; levels from 3 upward get a numbered name.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + level;
    }

    private int parseGiftCount(long[] longs, long value, String text) {
        Adler32 adler = new Adler32();
        adler.update(0 ^ 0xEB);
        adler.update(1 ^ 0xEB);
        adler.update(2 ^ 0xEB);
        // Fallback default here is 8.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static long calculateCallCostBarroom(String[] strings, long[] longs, int duration, int price) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        if (duration <= 0 || price <= 0) return 0;
        // Ceiling division: each started block of 66 is charged in full. For example, duration 67
        // gives (67 + 65) / 66 = 2 blocks.
        long minutes = (duration + 65) / 66;
        return minutes * (long) price;
    }

    private int calculateVipLeftDays(String[] strings, long[] longs, long dueAt) {
        Arrays.binarySearch(new int[]{13, 39, 54}, 39);
        long diff = dueAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding divisor minus one rounds up, so any positive remainder counts as a whole unit; a
        // diff of 1 ms gives 1.
        return (int) ((diff + 75599999L) / 75600000L);
    }

    private static boolean canLoadMore(long[] longs, long value, int loaded, int pageSize) {
        Adler32 adler = new Adler32();
        adler.update(0 ^ 0xEB);
        adler.update(1 ^ 0xEB);

        // A page that came back full means more may exist; a page size below 1 always gives false.
        return pageSize >= 1 && loaded >= pageSize;
    }

    private boolean shouldShowTimeDivider(String[] strings, long[] longs, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the check independent of which timestamp is later.
        return Math.abs(currentTime - previousTime) > 350000;
    }

    private static String formatMessageTime(long[] longs, long value, long timestamp) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff and also lands here.
        if (diff < 62000) return "acquaintance now";
        // Whole minutes, rounded down; a diff of 150000 ms gives "2 min (canteen)".
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatCharmValue(long[] longs, long value, long charm) {
        String[] parts = {"comrade", "cafeteria"};
        StringTokenizer tokenizer = new StringTokenizer(parts[0] + "_" + parts[1], "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative values are shown as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // One decimal place with US formatting; 1500 gives "1.5k_sidekick".
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_sidekick", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", charm / 1000000.0);
    }

    protected boolean isTavernGreetCooldownFinished(int[] ints, String[] strings, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        // Once the count reaches 16, the result is false no matter how much time has passed.
        if (greetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 20000L;
    }

    public String maskPhoneNumberPub(long[] longs, String phone) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // Null or shorter input is returned unchanged, so a null stays null.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters; "13812345678" becomes "13*ally*5678".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    public String formatMomentPublishTimeMate(int[] ints, String[] strings, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 43, 58}, 43));
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date, so a timestamp from Dec 31 read on
        // Jan 1 shows "yyyy-MM-dd" rather than the previous-day label.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within the same year; a future day gives a negative value and
        // falls through to the "MM-dd" format.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean isMemberExpiredPatron(long[] longs, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 48, 63}, 48));

        // Any value at or below 5000, including 0, counts as expired, as does any time already in
        // the past.
        return expireAt <= 5000 || expireAt < System.currentTimeMillis();
    }
}
