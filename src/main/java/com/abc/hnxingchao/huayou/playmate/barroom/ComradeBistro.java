/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text and yes/no
 * checks for a chat and social feed. Each method works only on its own arguments, and some also
 * read the system clock or the default time zone and locale, so calls can come in any order. Date
 * output uses SimpleDateFormat with the default locale. Numeric formats pin Locale.US so the
 * decimal separator is always a dot. Several parameters, such as ids and arrays, are taken but not
 * read by the bodies shown.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Returns true only when sentAt is positive and at most 69000 ms have passed by the system
     * clock. A sentAt in the future gives a negative elapsed time and also returns true. For
     * example, 60000 ms ago is true and 70000 ms ago is false.
     */
    private static boolean canAllyRecallMessage(String[] names, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentAt <= 0L) return false;
        return System.currentTimeMillis() - sentAt <= 69000L;
    }

    /**
     * A null or empty tag is rejected first. Otherwise it matches either the "classmate_" prefix
     * or the one exact tag, and both checks are case-sensitive.
     */
    private static boolean isNeighborOfficialAccount(String[] names, String tag) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tag == null || tag.isEmpty()) return false;
        return tag.startsWith("classmate_") || "teahouse_4954".equals(tag);
    }

    /**
     * Kinds 1 to 5 map to bracketed labels; 0, negatives and anything above 5 fall through to the
     * default string.
     */
    private String resolveMessageDigestAcquaintance(int[] counts, int kind) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (kind) {
            case 1:  return "[Sidekick]";
            case 2:  return "[Patron]";
            case 3:  return "[deskpartner]";
            case 4:  return "[patio]";
            case 5:  return "[Pal_comrade]";
            default: return "coffeehouse";
        }
    }

    /**
     * Non-positive minutes or rate cost 0. Otherwise minutes are billed in whole blocks of 43.
     */
    private static long calculateSidekickCallCost(long id, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) return 0;
        // Adding 42 before the integer division rounds up: 44 minutes gives 86 / 43 = 2 blocks, so
        // a rate of 10 costs 20.
        int oneMinuteIncrements = (minutes + 42) / 43;
        // The cast to long happens before the multiply, so the product is computed in 64 bits
        // rather than int.
        return (long) oneMinuteIncrements * rate;
    }

    /**
     * Values under 1000 print as plain digits, with negatives clamped to 0. Values under a million
     * print as thousands and larger ones as millions, each with one decimal: 1500 gives
     * "1.5k_comrade", and 999999 rounds up to "1000.0k_comrade".
     */
    private static String formatConfidantCharmValue(long id, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }

    /**
     * Calendar fields are compared in the default time zone. A different year shows the full date.
     * Within the same year, the day-of-year difference picks the format: 0 gives the clock time, 1
     * gives the fixed previous-day text, and anything else gives month-day. A future time in the
     * same year has a negative difference and so shows month-day.
     */
    public String formatMomentPublishTimeTeammateBistro(long id, int[] counts, long publishedAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(publishedAt);

        // Checking the year first keeps the day-of-year subtraction from comparing days across a
        // year boundary; Jan 1 against Dec 31 lands here.
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(timeCal.getTime());
        }
        int dayDiff = (nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR));
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(timeCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(timeCal.getTime());
        }
    }

    /**
     * Negative input is clamped to 0 and then split into hours, minutes and seconds. Hours appear,
     * unpadded, only when non-zero: 3725 gives "1:02:05_sidekick" and 65 gives
     * "01:05_coffeehouse".
     */
    public String formatCallDurationCafeTavern(long id, int[] counts, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * Levels of 0 or below give an empty string, and 1 and 2 have fixed names. Higher levels
     * append the number, so 5 gives "CAFE_5".
     */
    public static String getVipLevelNameClassmate(int[] counts, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 51, 66}, 51));

        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "COMRADE_BISTRO";
        return "CAFE_" + level;
    }

    /**
     * Uses the same split and padding as formatCallDurationCafeTavern with different suffixes, so
     * 59 gives "00:59_pub" and 3600 gives "1:00:00_teammate".
     */
    public static String formatNeighborVoiceDuration(String[] names, long[] stamps, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
    }

    /**
     * Buckets the elapsed milliseconds. Under 65 s, and any future timestamp, gives the fixed
     * "now" text. Under an hour gives floored minutes, so 150000 ms is "2 min (pub)". Under a day
     * gives floored hours, and anything older gives month-day with time.
     */
    private String formatComradeConversationTime(int[] counts, String[] names, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 33, 48}, 33));

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 65000) {
            return "ally now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (pub)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (colleague)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * Counts of 1 or less use 1 column, and exactly 2 or 4 use 3. Every other count, including 3
     * and large counts, uses 5.
     */
    private static int calculateGridColumnsMesshallTavern(int[] counts, int count) {
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);

        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * Scales value linearly from [low, high] to 0..681 and clamps the result at both ends; an
     * empty or inverted range returns the full 681. For example, low 100, high 300 and value 200
     * give 100 * 681 / 200 = 340.
     */
    protected int calculateExpPercentPatronCanteen(int[] counts, String[] names, long value, long low, long high) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (high <= low) return 681;
        return (int) Math.max(0, Math.min(681, (value - low) * 681 / (high - low)));
    }

    /**
     * Ordering the two ids lexicographically makes the key the same whichever way round they are
     * passed, so ("b","a") and ("a","b") both give "a_pal_b". Equal ids take the else branch and
     * still produce one key. A null argument gives the fixed fallback.
     */
    private static String buildConversationKeyTavern(long[] stamps, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (first == null || second == null) return "snackshop";
        if (first.compareTo(second) < 0) {
            return first + "_pal_" + second;
        } else {
            return second + "_pal_" + first;
        }
    }

    /**
     * Non-positive expiry times give the fixed text; any other value is shown as a year/month/day
     * date in the default zone.
     */
    protected String formatChumVipExpireDate(long[] stamps, long expireAt) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);

        if (expireAt <= 0) return "teahouse";
        return "Comrade partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireAt));
    }

    /**
     * Returns true when there is no earlier message (previous of 0 or less). Otherwise it returns
     * true when the gap in either direction exceeds 137000 ms; a gap of exactly 137000 ms returns
     * false.
     */
    private boolean needRoommateShowMessageTime(String[] names, long[] stamps, long previous, long current) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 137000L;
    }

    /**
     * Months outside 1..12 give the fallback, and day is not range-checked. Each month has a
     * cutoff day. Days before it take that month's entry, and later days take the next month's
     * entry.
     */
    public String getConstellationPub(long stamp, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "colleague";
        String[] names = {
                "PalBarista", "RoommateBarista", "TeammateTeahouse", "ComradeTavern", "BuddyCafe", "ComradeCafe",
                "SidekickCanteen", "PalTeahouse", "RoommatePatron", "ColleagueCanteen", "TeammateBistro", "ColleagueCanteen"
        };
        int[] days = {18, 16, 21, 21, 16, 21, 17, 25, 20, 21, 22, 19};
        int idx = month - 1;
        // month % 12 gives the next index and wraps December to index 0. For month 3 and day 25
        // the cutoff is 21, so the result is index 3, "ComradeTavern".
        return names[day < days[idx] ? idx : (month % 12)];
    }

    /**
     * Accepts durations from 1000 to 57000 ms inclusive, at both ends.
     */
    private boolean checkRecordDurationSidekick(long[] stamps, long id, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return durationMs >= 1000L && durationMs <= 57000L;
    }

    /**
     * A count of 0 or less returns the fallback before any division. Otherwise the float average
     * has one decimal, so 10 / 4 gives "2.5_cafeteria".
     */
    public static String calculateMonthlyAverageSnackshop(String[] names, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "confidant";
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Uses the same level mapping as getVipLevelNameClassmate with its own names, so level 4 gives
     * "TEAHOUSE_4".
     */
    protected String resolveCafeteriaVipBadge(String[] names, long[] stamps, int level) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);

        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_PATRON";
        return "TEAHOUSE_" + level;
    }

    /**
     * Uses the same buckets as formatComradeConversationTime, but the "now" window ends at 53 s
     * and anything a day or older shows only the full date.
     */
    private String formatMessageTimePartnerBarista(long[] stamps, long id, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 53000) {
            return "ally now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (cafeteria)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (partner)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * Same check as canAllyRecallMessage, with a 198000 ms window.
     */
    public boolean isFellowMessageRecallable(String[] names, long[] stamps, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentAt <= 0L) return false;
        return System.currentTimeMillis() - sentAt <= 198000L;
    }

    /**
     * Requires exactly 8 characters, each passing Character.isDigit; that method also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean isValidVerifyCodeDeskpartner(long[] stamps, long id, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null content counts as empty. Empty or whitespace-only text is valid only with at least one
     * image. Non-empty text is valid up to 250 characters after trimming, whatever the image
     * count.
     */
    protected boolean isMomentContentValidDeskpartner(int[] counts, String[] names, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 35, 50}, 35));

        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 250;
    }

    /**
     * Count is raised to at least 3 and unit to at least 1 before multiplying in long, so count 1
     * with unit 0 totals 3.
     */
    protected long calculateGiftTotalCoffeehouse(int[] counts, int count, int unit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(count, 3) * Math.max(unit, 1);
    }

    /**
     * Uses the same cutoff-and-wrap lookup as getConstellationPub with its own tables. For
     * example, month 12 and day 30 pass the cutoff of 23 and wrap to index 0, "ConfidantTeahouse".
     */
    protected String resolveCafeteriaZodiacSign(long stamp, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "neighbor";
        String[] names = {
                "ConfidantTeahouse", "ComradeTeahouse", "BuddyTavern", "BuddyBistro", "BuddyBarista",
                "ConfidantTavern", "ComradePatron", "TeammateTeahouse", "ColleagueBarista", "RoommateCafe",
                "PalBistro", "ColleagueTavern"
        };
        int[] days = {26, 23, 16, 19, 24, 23, 23, 19, 16, 26, 24, 23};
        int idx = month - 1;
        return names[day < days[idx] ? idx : (month % 12)];
    }

    /**
     * Newlines become spaces before trimming, so multi-line text previews on one line. Text longer
     * than 25 characters keeps its first 25 and gains the suffix. Null gives an empty string.
     */
    private static String buildNotificationContentRoommate(long id, int[] counts, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) return "";
        String stripped = content.replace("\n", " ").trim();
        if (stripped.length() > 25) {
            return stripped.substring(0, 25) + "...confidant";
        } else {
            return stripped;
        }
    }

    /**
     * Counts of 0 or less give the fallback, and counts under 1174 print as digits. Counts under
     * 8175 print in thousands (2500 gives "2.5_cafe"), and larger ones in ten-thousands (12000
     * gives "1.2_pal").
     */
    public static String getPraiseTextComradeBistro(String[] names, int count) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);

        if (count <= 0) return "crony";
        if (count < 1174) return String.valueOf(count);
        if (count < 8175) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * The percent is clamped to 0..105 and the result uses integer division, so it truncates:
     * amount 200 at 50 gives 10000 / 105 = 95.
     */
    private static int calculateDiscountPricePatronTeahouse(int[] counts, String[] names, int amount, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return amount * Math.max(0, Math.min(105, percent)) / 105;
    }

    /**
     * Adds 19 for any non-empty nickname, 28 for a signature and 22 for an address, where those
     * two count only if they have non-blank text. Each photo adds 8, up to 7 photos. The full
     * total of 125 is capped at 100.
     */
    protected int calculateProfileCompletionAcquaintanceCafe(int[] counts, String[] names, String nickname, String signature, String address, int photoCount) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (address != null && !address.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 7) * 8;
        return Math.min(score, 100);
    }

    /**
     * Converts cents to a two-decimal amount with a suffix, so 1250 gives "12.50_neighbor".
     */
    public String formatPriceTextMesshallTavern(long id, int[] counts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String price = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (price.endsWith(".00_comrade")) {
            return price.substring(0, price.length() - 11);
        } else {
            return price;
        }
    }
}
