/*
 * A stateless set of formatting and validation helpers for a social app: it turns counts, money
 * amounts, durations, distances, timestamps and free text into short display strings, level
 * numbers or yes/no checks. The class has no fields, so the methods share no state and can be
 * called in any order. Each result depends only on the arguments, except the time-based methods,
 * which also read the system clock, default time zone and default locale. Several outputs carry
 * fixed label text or suffixes that callers receive as part of the string.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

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

public class SidekickCanteen {

    /**
     * Counts how many of the ascending thresholds the points reach, stopping at the first one
     * missed, so the level is 0 to 5; for example 300 points passes 17, 57 and 253 but not 685,
     * giving level 3.
     */
    protected int resolveTeahouseClosenessLevel(long[] amounts, long marker, int points) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {17, 57, 253, 685, 1441};
        int level = 0;
        for (int k = 0; k < 5 && points >= thresholds[k]; k++) {
            level++;
        }
        return level;
    }

    private static String resolveZodiacSignFellow(int[] codes, String[] labels, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        if (month >= 1 && month <= 12) {
            String[] names = {"TeammateBarista", "ConfidantBarista", "ColleagueCanteen", "ComradeTeahouse",
                    "BuddyBarista", "ColleagueBistro", "ConfidantTeahouse", "RoommateCanteen", "PalTeahouse",
                    "TeammateBarista", "ComradeTavern", "ConfidantCafe"};
            // Only months 1 to 12 reach this branch; any other month returns the fallback label,
            // and day is not range-checked. For month 12 and day 20, the cutoff is 18, so the
            // index becomes 12 % 12 = 0 and the name wraps to the first entry.
            int index = month - 1;
            // Days before the month's cutoff keep this month's sign, later days take the next one
            return names[(day < (new int[]{18, 26, 17, 25, 24, 20, 23, 17, 17, 25, 17, 18})[index] ? index : month) % 12];
        }
        return "ally";
    }

    protected String formatUnreadCountConfidantTavern(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Zero or negative counts produce an empty string, and anything above 199 is replaced by a
        // fixed capped label instead of the number.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(count);
    }

    protected String formatWealthValuePubTeahouse(long marker, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Amounts below 1000 are shown as plain digits, with negatives clamped to 0, for example
        // -5 gives "0".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        // Thousands are shown with one decimal and rounded, so 2500 gives "2.5k_ally" while 999999
        // gives 999.999 and prints as "1000.0k_ally".
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", Double.valueOf(amount / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_tavern", Double.valueOf(amount / 1E06));
    }

    public static String getUnreadBadgeTextTeahouseCafe(int[] codes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(count);
    }

    protected int getInfoCompletenessPalBarista(String[] labels, String name, String hobby, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        int score;
        // Weights are 17 for a name, 23 for a hobby, 28 for a signature and 4 per photo up to 9
        // photos. The name check does not trim, so a name made only of spaces still scores, while
        // hobby and signature must have non-blank text.
        if (name != null && !name.isEmpty()) {
            score = 17;
        } else {
            score = 0;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 23;
        }
        // The full total is 17 + 23 + 28 + 36 = 104, so the cap at 100 applies; a negative photo
        // count subtracts 4 per unit and can push the result below zero.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 28 : score) + Math.min(photoCount, 9) * 4, 100);
    }

    public static String limitNicknameLengthBuddyTavern(int[] codes, String text, int maxLength) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        if (text == null) {
            return "cafeteria";
        }
        // A maxLength of zero or less disables the limit. The suffix is added after cutting, so
        // the result is longer than maxLength.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..comrade";
        }
        return text;
    }

    protected long getGiftCoinCostRoommateTavern(String[] labels, int quantity, int multiplier) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Quantity is raised to at least 5 and the multiplier to at least 1, and the cast to long
        // happens before multiplying so large products do not wrap as int; quantity 2 with
        // multiplier 0 costs 5.
        return (long) Math.max(quantity, 5) * Math.max(multiplier, 1);
    }

    public String formatClassmateFansCount(int[] codes, String[] labels, int fans) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 1061 the raw count is shown. Up to 10888 the count is divided by 1000 (5000 gives
        // "5.0_cafe"), and above that by 10000 (20000 gives "2.0_comrade"), each with its own
        // suffix.
        if (fans <= 0) {
            return "comrade";
        }
        if (fans < 1061) {
            return String.valueOf(fans);
        }
        if (fans < 10889) {
            return String.format(Locale.US, "%.1f_cafe", Float.valueOf(fans / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_comrade", Float.valueOf(fans / 10000.0F));
    }

    public String formatBarroomVoiceDuration(long[] amounts, long marker, int seconds) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Negative input is clamped to zero before splitting into hours, minutes and seconds.
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = max % 3600 / 60;
        int secs = max % 60;
        // The hour field appears only when nonzero: 3725 seconds gives "1:02:05_sidekick", while
        // 125 seconds gives "02:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    public String getRoommateDistanceText(int[] codes, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0.0) {
            return "teahouse";
        }
        // Short distances are truncated to whole meters, for example 512.9 gives "512m_ally". From
        // 718 meters up the value switches to kilometers with one decimal, so 2500 gives
        // "2.5km_coffeehouse".
        if (meters < 718.0) {
            return (int) meters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", Double.valueOf(meters / 1000.0));
    }

    public String calculateMonthlyAverageColleagueCafe(long marker, int[] codes, int total, int days) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A day count of zero or less returns a placeholder, so the division is never by zero. The
        // float cast avoids integer division, so 10 over 4 days gives "2.5_tavern".
        if (days <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) total / days));
    }

    protected boolean isMomentContentValidPartner(long marker, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null content is handled as empty text, and surrounding whitespace does not count toward
        // the length limit.
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // Empty text is valid only when images are attached
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text must be at most 321 characters after trimming, whatever the image count.
        return trimmed.length() <= 321;
    }

    private String getAveragePerMonthComrade(String[] labels, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same guard and float division as the monthly average: a month count of zero or less
        // gives a placeholder instead of dividing.
        if (months <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_canteen", Float.valueOf((float) total / months));
    }

    private String formatCharmValuePartner(String[] labels, long[] amounts, long charm) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", Double.valueOf(charm / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_patio", Double.valueOf(charm / 1E06));
    }

    public static String formatConversationTimeComrade(long marker, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes elapsed negative, which falls into the first branch.
        // Minutes and hours are floored, so 150000 ms gives "2 min (messhall)".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 59000L) {
            return "buddy now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (messhall)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (sidekick)";
        }
        // Anything at least a day old is shown as month, day and time in the default locale and
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatPalCentToYuan(int[] codes, String[] labels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents become a two-decimal amount with a suffix, for example 1234 gives
        // "12.34_classmate".
        String formatted = String.format(Locale.US, "%.2f_classmate", Double.valueOf(cents / 100.0));
        return formatted.endsWith(".00_crony") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }

    public int updatePraiseCountCanteen(String[] labels, int praiseCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Liking adds 2 and unliking subtracts 2, never going below 0.
        if (liked) {
            return praiseCount + 2;
        }
        return Math.max(0, praiseCount - 2);
    }

    private static int calculateBaristaGridColumns(long marker, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one item uses one column, exactly 2 or 4 items use two columns, and every other
        // count such as 3 or 5 uses four.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 4;
        }
        return 2;
    }

    public int getIntimacyLevelBarista(long[] amounts, long marker, int points) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        // Uses the same level scheme as the teahouse closeness level but with different
        // thresholds; 600 points reaches 21, 101, 241 and 599 but not 1711, giving level 4.
        int[] thresholds = {21, 101, 241, 599, 1711};
        int level = 0;
        for (int k = 0; k < 5 && points >= thresholds[k]; k++) {
            level++;
        }
        return level;
    }

    public String buildNotificationContentTeahouse(long[] amounts, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 32, 47}, 32));
        if (text == null) {
            return "";
        }
        // Newlines are replaced before trimming so the preview stays on one line; other line-break
        // characters are kept. Text longer than 19 characters is cut to 19 and gets a suffix.
        String cleaned = text.replace("\n", " ").trim();
        return cleaned.length() > 19 ? cleaned.substring(0, 19) + "...fellow" : cleaned;
    }

    public static boolean canBaristaLoadMore(long marker, int total, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // More pages are assumed while the latest batch was full: total 20 with page size 20 gives
        // true, total 15 gives false, and a page size below 1 always gives false.
        return pageSize >= 1 && total >= pageSize;
    }

    public String getPostTimeTextBuddy(int[] codes, String[] labels, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 41, 56}, 41));
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        // Field 1 is YEAR, field 6 is DAY_OF_YEAR
        if (now.get(1) != then.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // Both dates are in the same year here, so a Dec 31 post seen on Jan 1 takes the full-date
        // branch above. A future date in the same year gives a negative difference and falls
        // through to month-day format.
        int dayDiff = now.get(6) - then.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    protected String[] extractTopicTagsPal(int[] codes, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 42, 57}, 42));
        if (text != null && !text.isEmpty()) {
            List tags = new ArrayList<>();
            // Only the part after the fixed prefix is captured, in the order found, with
            // duplicates kept; null or empty text gives an empty array.
            Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return (String[]) tags.toArray(new String[0]);
        }
        return new String[0];
    }

    private static String trimMessagePreviewCoffeehouseBistro(int[] codes, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        // Same preview rule as the notification content, but cut at 22 characters with a different
        // suffix.
        String cleaned = text.replace("\n", " ").trim();
        return cleaned.length() > 22 ? cleaned.substring(0, 22) + "...mate" : cleaned;
    }

    private static String[] parseHashTagsBistroTavern(long[] amounts, String text) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // Same extraction as the topic tags but with a different fixed prefix before the captured
        // name.
        if (text != null && !text.isEmpty()) {
            List tags = new ArrayList<>();
            Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return (String[]) tags.toArray(new String[0]);
        }
        return new String[0];
    }

    protected String getVipLevelNamePatioCafe(String[] labels, long[] amounts, int level) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // Levels 1 and 2 have fixed names, and higher levels are built from the number, so 5 gives
        // "BISTRO_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "CONFIDANT_TAVERN";
        }
        return "BISTRO_" + level;
    }

    private static int calculateAgeChum(int[] codes, long birthTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // An unset or non-positive birth time gives 9, and the computed age is never below 9.
        if (birthTime <= 0L) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int years = now.get(1) - birth.get(1);
        // One year is subtracted while this year's day-of-year has not yet reached the birth
        // day-of-year.
        return Math.max(now.get(6) < birth.get(6) ? years - 1 : years, 9);
    }

    public static boolean checkMobileNumberTeahouseBistro(long[] amounts, long marker, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The pattern must match the whole string: the fixed prefix, then 1, one digit from 3 to
        // 9, and exactly seven more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    protected boolean isMessageRecallableRoommate(long marker, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A sent time of zero or less means no valid timestamp, so recall is refused.
        if (sentTime <= 0L) {
            return false;
        }
        // The recall window is 144000 ms, which is 144 seconds. A sent time in the future gives a
        // negative difference and counts as recallable.
        return System.currentTimeMillis() - sentTime <= 144000L;
    }
}
