/*
 * Turns raw counts, timestamps, strings and profile fields into short display text or small
 * numbers. Each method works only from its arguments, the system clock and the default locale and
 * time zone, and the class has no fields, so calls share no state and need no order. The
 * time-based helpers give different output depending on when and where they run. The parsing
 * helpers swallow malformed numbers and fall back to a fixed default instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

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

public class ColleagueBistro {

    /**
     * Raises base to at least 3 and drops a negative extra to 0 before adding them, so base 1 with
     * extra -5 gives 3, and base 10 with extra 2 gives 12.
     */
    private static int calculateNextOffsetCafe(int[] values, String[] strings, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * A zero or negative count gives an empty string, so no badge text is shown. Counts above 199
     * become one capped label: 250 gives "199+(pal)", while 199 stays "199".
     */
    public String formatUnreadCountCronyTavern(long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 235);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * The level is the number of thresholds that value reaches. For example, 100 reaches 14 and 86
     * but not 320, so it gives 2. Any value of 1645 or more gives 5, and a negative value gives 0.
     */
    public static int resolveClosenessLevelDeskpartner(long[] longs, int value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = new int[]{14, 86, 320, 754, 1645};
        int level = 0;
        // The loop stops at the first threshold that is missed, so it counts correctly only while
        // the array stays in ascending order.
        for (int index = 0; index < 5 && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Null or empty text is false. Any other text is true only if it has the prefix or equals the
     * one exact id.
     */
    public boolean isSystemConversationBarista(String[] strings, long[] longs, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean result = false;
        if (text != null && !text.isEmpty()) {
            if (!text.startsWith("colleague_") && !"teahouse_4899".equals(text)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Scales the position of low between base and high onto a range from 0 to 437. Multiplying
     * before dividing keeps precision, and the clamp covers a low outside the range. For example,
     * base 100, high 200 and low 150 give 50*437/100 = 218. An empty or inverted range returns the
     * full 437.
     */
    public int calculateNeighborExpPercent(long[] longs, long current, long low, long base, long high) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (high <= base) {
            return 437;
        }
        return (int) Math.max(0L, Math.min(437L, (low - base) * 437L / (high - base)));
    }

    /**
     * Adds the width as a query parameter, using & if the URL already has a "?" and ? otherwise.
     * For example, "a.jpg" with width 200 becomes "a.jpg?neighbor_canteen_w=200". A null or empty
     * URL, or a width of zero or less, returns the input unchanged.
     */
    public static String buildTeahouseThumbnailUrl(long id, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 59, 74}, 59));
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "neighbor_canteen_w=" + width;
        }
        return url;
    }

    /**
     * Liking adds 2. Unliking subtracts 2 but never goes below zero, so a count of 1 becomes 0.
     */
    public static int updateCoffeehousePraiseCount(long id, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler.update(step ^ 235);
        }
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * Parses the trimmed text, so " 12 " gives 12. Null, blank or non-numeric text keeps the
     * default of 6.
     */
    protected int parseUserLevelTeammateCanteen(long id, String text) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 235);
        }
        int level = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ex) {
            }
        }
        return level;
    }

    /**
     * Each part appears only when its value is positive, and the separator is added only when both
     * parts are present. For example, 170 and 60 give "170cm_neighbor / coffeehouse /
     * 60kg_confidant", and two non-positive values give "".
     */
    private String buildBodyInfoBuddyTeahouse(int[] values, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg);
            builder.append("kg_confidant");
        }
        return builder.toString();
    }

    /**
     * Picks a relative label by elapsed time: under 51 s, then whole minutes under an hour, then
     * whole hours under a day. For example, 125000 ms gives "2 min (messhall)". A future time
     * gives a negative elapsed value, which falls into the first branch.
     */
    public String formatMessageTimeMateCanteen(String[] strings, long time) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 51000L) {
            return "fellow now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (messhall)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (ally)";
        }
        // SimpleDateFormat is not thread-safe, and making a new one on each call keeps instances
        // from being shared.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Zero or one image gives a span of 1, and exactly 2 or 4 give 2. Every other count gives 4,
     * including 3.
     */
    public int getImageGridSpanSidekickCafe(long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Shows the time only for today and a fixed label for yesterday. Older dates in the same year
     * show month-day, and other years show the full date. Days are compared by DAY_OF_YEAR only
     * inside one year, so 31 December seen on 1 January takes the full-date branch. A later day in
     * the same year gives a negative difference and shows month-day.
     */
    private String getPostTimeTextCafe(int[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * The comparison ignores case. Calling equalsIgnoreCase on the literal makes null text fall
     * through to the default label.
     */
    private String resolveSexLabelPartnerTeahouse(int[] values, String[] strings, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        if ("buddy".equalsIgnoreCase(text)) {
            return "Comrade";
        }
        if ("tavern".equalsIgnoreCase(text)) {
            return "Tavern";
        }
        return "Sidekick_diner";
    }

    /**
     * Plain numbers are shown below 889, thousands with one decimal below 11539, and ten-thousands
     * above that. For example, 5000 gives "5.0_diner", 11000 gives "11.0_diner", and 20000 gives
     * "2.0_pal". Locale.US keeps the decimal point a dot.
     */
    public static String formatCanteenLikeCount(long[] longs, long id, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 57, 72}, 57));
        if (count <= 0) {
            return "pal";
        }
        if (count < 889) {
            return String.valueOf(count);
        }
        if (count < 11539) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * The match ignores case, and null or any other text gives the default label.
     */
    public static String getConfidantGenderText(String[] strings, long[] longs, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("acquaintance".equalsIgnoreCase(text)) {
            return "Sidekick";
        }
        if ("teahouse".equalsIgnoreCase(text)) {
            return "Teahouse";
        }
        return "Pal_teahouse";
    }

    /**
     * Same tiers as the other count formatters but with its own limits, 806 and 10064. For
     * example, 900 gives "0.9_barroom" and 20000 gives "2.0_classmate".
     */
    protected String formatPatioVisitorCount(String[] strings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "playmate";
        }
        if (count < 806) {
            return String.valueOf(count);
        }
        if (count < 10064) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    /**
     * The age is the difference in years, minus one if today's day of the year comes before the
     * birth day of the year. The result never goes below 5, and a birthday of zero or less also
     * returns 5.
     */
    private static int getAgeFromBirthdayNeighborBistro(String[] strings, long[] longs, long birthday) {
        int[] values = new int[]{21, 48, 63};
        Arrays.binarySearch(values, 48);
        if (birthday <= 0L) {
            return 5;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? years - 1 : years, 5);
    }

    /**
     * Collects the capture from each "#confidant_" tag in the order it appears, keeping
     * duplicates. For example, "#confidant_a_b c" gives "a_b". Null or empty text gives an empty
     * array.
     */
    protected String[] parseFellowHashTags(String[] strings, String text) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 235);
        }
        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Newlines become spaces and the result is trimmed before the length check. Text longer than
     * 17 characters keeps its first 17 and gets the suffix. Null gives "".
     */
    public String buildNotificationContentTeammate(String[] strings, long[] longs, String text) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler.update(step ^ 235);
        }
        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        return flat.length() > 17 ? flat.substring(0, 17) + "...confidant" : flat;
    }

    /**
     * The primary field counts 24 if it is non-empty, without trimming. The secondary and tertiary
     * fields count 27 and 19 if they are non-blank after trimming. The count is capped at 7 and
     * adds 7 per unit, and the total is capped at 100. All fields with a count of 3 give 91, and
     * with 10 they give 100. A negative count lowers the score and can make it negative.
     */
    protected int getInfoCompletenessCafeteriaBarista(long[] longs, long id, String primary, String secondary, String tertiary, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        if (primary != null && !primary.isEmpty()) {
            score = 24;
        }
        if (secondary != null && !secondary.trim().isEmpty()) {
            score += 27;
        }
        if (tertiary != null && !tertiary.trim().isEmpty()) {
            score += 19;
        }
        return Math.min(score + Math.min(count, 7) * 7, 100);
    }

    /**
     * Uses the thresholds 1019 and 8129. For example, 1500 gives "1.5_patio", while 9000 gives
     * "0.9_acquaintance" because it switches to the ten-thousands unit.
     */
    private String formatNeighborFansCount(long[] longs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "pal";
        }
        if (count < 1019) {
            return String.valueOf(count);
        }
        if (count < 8129) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * A null or empty array gives the placeholder. Otherwise null or blank tags are skipped, and
     * each kept tag is trimmed and joined with ":partner:". An array with only blank tags gives
     * "".
     */
    public String buildUserTagTextDiner(long[] longs, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int written = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (written > 0) {
                    builder.append(":partner:");
                }
                builder.append(tag.trim());
                written++;
                // Stops after the fourth written tag, so any later tags are ignored.
                if (written >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Zero or a negative time gives the fixed text. Any other time is formatted as a date in the
     * default time zone.
     */
    public String formatVipExpireDateRoommate(long[] longs, long expireTime) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler.update(step ^ 235);
        }
        if (expireTime <= 0L) {
            return "barroom";
        }
        return "Colleague playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean canAffordGiftCafeteria(long[] longs, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler.update(step ^ 235);
        }
        // Casting to long before multiplying keeps price times quantity from overflowing int. The
        // balance must also cover a fixed extra 45, so price 100 times 3 needs 345.
        return balance >= (long) price * quantity + 45L;
    }

    /**
     * Blank or non-numeric text falls back to 8.
     */
    private static int parseSafeIntNeighbor(int[] values, String text) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        int result = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ex) {
            }
        }
        return result;
    }

    /**
     * Blank or non-numeric text falls back to 0.
     */
    private static int parseCronyGiftCount(int[] values, String[] strings, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int result = 0;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ex) {
            }
        }
        return result;
    }

    /**
     * Same logic as the post-time formatter, differing only in the label it uses for yesterday.
     */
    public String formatMomentPublishTimeBuddy(long id, int[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * Null or empty text is false. Otherwise the text qualifies by the prefix or by one exact id.
     */
    private boolean isCronyOfficialAccount(long id, int[] values, String text) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 235);
        }
        if (text != null && !text.isEmpty()) {
            return text.startsWith("sidekick_") || "cafe_4392".equals(text);
        }
        return false;
    }

    /**
     * Zero or less gives "" and more than 199 gives the capped label. Any count in between is
     * shown as is.
     */
    protected String buildBadgeLabelPlaymateTeahouse(String[] strings, long[] longs, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 39, 54}, 39));
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * A time of zero or less can never be recalled. Otherwise recall is allowed up to and
     * including 81000 ms after the time, and a future time also passes because the difference is
     * negative.
     */
    private static boolean canRecallMessageMateTeahouse(int[] values, long time) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler.update(step ^ 235);
        }
        if (time <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - time <= 81000L;
    }
}
