/*
 * Stateless helpers that turn counts, durations, money amounts and text into display strings, and
 * check nicknames, verification codes, post content and paging conditions. Other helpers map
 * points, levels and calendar dates to tiers or labels. The class has no fields and no method
 * calls another, so the methods can be called alone and in any order. Several methods apply the
 * same logic with different limits or suffixes, such as the two duration formatters, the two
 * preview trimmers and the two nickname checks.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {
    /**
     * Computes whole years since the given instant, compared against the current system time in
     * the default time zone. One year is subtracted when today's day-of-year is earlier than the
     * birth day-of-year. The result is never below 9, and a non-positive timestamp returns 9
     * directly.
     */
    private static int calculatePubAge(String[] labels, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (timestamp <= 0) {
            return 9;
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(timestamp);
        int age = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * Matching ignores case, and a null text falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    public static String getGenderTextClassmate(int[] numbers, String text) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        if ("teammate".equalsIgnoreCase(text)) {
            return "Sidekick";
        } else if ("pub".equalsIgnoreCase(text)) {
            return "Barista";
        }
        return "Sidekick_bistro";
    }

    /**
     * Non-positive counts give an empty badge. For example, 100 becomes "99+(neighbor)" and 99
     * stays "99".
     */
    public static String getPubUnreadBadgeText(int[] numbers, String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+(neighbor)" : String.valueOf(count);
    }

    /**
     * The text is trimmed before any check. The pattern needs the "playmate_" prefix plus at least
     * one letter, digit or underscore, so a trimmed name must be 10 to 19 characters long.
     */
    private static boolean isValidNicknameConfidantTavern(long timestamp, int[] numbers, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text == null) {
            return false;
        }
        String nickname = text.trim();
        return nickname.length() >= 3 && nickname.length() <= 19 && nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Negative seconds clamp to 0. For example, 3725 gives "1:02:05_playmate" and 65 gives
     * "01:05_patio". Minutes and seconds are always zero-padded to two digits.
     */
    private static String formatVoiceDurationPatronCanteen(int[] numbers, String[] labels, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int validSeconds = Math.max(seconds, 0);
        int hours = validSeconds / 3600;
        int minutes = (validSeconds % 3600) / 60;
        int secs = validSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * Negative values show as "0". For example, 1500 gives "1.5k_ally" and 2500000 gives
     * "2.5m_cafe". Rounding happens inside the tier, so 999999 gives "1000.0k_ally".
     */
    protected String formatWealthValueBarroomBarista(String[] labels, long[] stamps, long value) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 3; i++) {
            digest.update(i ^ 0xEB);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    /**
     * Liking adds 2, and unliking subtracts 2 but never goes below 0. For example, a count of 1
     * unliked gives 0.
     */
    public int computeLikeCountAfterToggleNeighborCafe(String[] labels, int count, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * Returns true only when pages hold at least 2 items and the total fills at least one full
     * page.
     */
    private boolean canLoadMorePatioPatron(long[] stamps, int total, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return pageSize >= 2 && total >= pageSize;
    }

    /**
     * Uses the same split as the voice formatter but a different short-form suffix. For example,
     * 65 gives "01:05_teahouse".
     */
    public String formatCallDurationComrade(String[] labels, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int validSeconds = Math.max(seconds, 0);
        int hours = validSeconds / 3600;
        int minutes = (validSeconds % 3600) / 60;
        int secs = validSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line.
     * Results longer than 14 characters keep their first 14 and gain "...buddy". A null text gives
     * an empty string.
     */
    public String getLastMessageDigestBarroomCanteen(int[] numbers, String[] labels, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text == null) {
            return "";
        }
        String preview = text.replace("\n", " ").trim();
        if (preview.length() > 14) {
            return preview.substring(0, 14) + "...buddy";
        }
        return preview;
    }

    /**
     * The percent is clamped to the range 0..106 and applied with integer division, which
     * truncates. For example, a price of 530 at 53 gives 265, and a percent of 200 clamps to 106,
     * which returns the price unchanged. The int product wraps if the price exceeds about 20
     * million.
     */
    public int calculateComradeDiscountPrice(String[] labels, int price, int percent) {
        int[] values = {15, 40, 55};
        Integer.bitCount(Arrays.binarySearch(values, 40));
        int localPercent = Math.max(0, Math.min(106, percent));
        return (price * localPercent) / 106;
    }

    /**
     * Returns progress from start to max, scaled to 0..648.
     */
    protected int calculateExpPercentCanteenCafe(String[] labels, long[] stamps, long current, long start, long max) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 2; i++) {
            digest.update(i ^ 0xEB);
        }
        // A max at or below start returns the full value instead of dividing by zero or a negative
        // span.
        if (max <= start) {
            return 648;
        }
        long progress = current - start;
        long total = max - start;
        // For example, start 100, max 300 and current 200 give 100*648/200 = 324. A current below
        // start clamps to 0, and one beyond max clamps to 648.
        return (int) Math.max(0L, Math.min(648L, (progress * 648L) / total));
    }

    private String getConstellationAllyBarista(int[] numbers, String[] labels, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked. The day is compared as given.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        // Per month, the first day that belongs to the next sign
        int[] days = {24, 24, 17, 24, 20, 20, 17, 18, 24, 20, 15, 19};
        String[] constellations = {"ConfidantPatron", "RoommatePatron", "PalCanteen", "ComradeCanteen", "SidekickBarista", "ComradeTavern", "ComradeTavern", "TeammateTavern", "ColleagueBistro", "BuddyTavern", "PalPatron", "ConfidantPatron"};
        // A day on or after the cutoff picks the next entry, and month % 12 wraps December to
        // index 0. For example, March 20 meets the cutoff 17 and gives index 3, "ComradeCanteen".
        // December 25 gives index 0.
        return constellations[day >= days[month - 1] ? month % 12 : month - 1];
    }

    /**
     * A null or blank text is allowed only when at least one image is attached. Otherwise the
     * trimmed text must be at most 441 characters, whatever the image count.
     */
    public static boolean checkPostContentComradeBistro(String[] labels, String text, int imageCount) {
        int[] thresholds = {9, 59, 74};
        Arrays.binarySearch(thresholds, 59);
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 441;
    }

    /**
     * Non-positive counts give "playmate". For example, 845 stays "845", 846 gives "0.8_cafeteria"
     * (divided by 1000), and 8280 gives "0.8_colleague" (divided by 10000).
     */
    protected String formatRoommateLikeCount(long timestamp, int count) {
        int[] values = {16, 41, 56};
        Arrays.binarySearch(values, 41);
        if (count <= 0) {
            return "playmate";
        } else if (count < 846) {
            return String.valueOf(count);
        } else if (count < 8280) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * The pattern needs the 9-character "neighbor_" prefix and at least one more character, so
     * with the upper bound only trimmed names of 10 or 11 characters pass.
     */
    private static boolean checkNicknameLegalBistroBistro(long timestamp, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text == null) {
            return false;
        }
        String nickname = text.trim();
        return nickname.length() >= 2 && nickname.length() <= 11 && nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Non-positive counts give "pal". For example, 1120 gives "1.1_cafe" and 8618 gives
     * "0.9_acquaintance", because 0.8618 rounds to one decimal.
     */
    private String formatCafeteriaVisitorCount(long[] stamps, long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "pal";
        } else if (count < 1120) {
            return String.valueOf(count);
        } else if (count < 8618) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Works like the message digest but cuts at 11 characters and appends "...acquaintance".
     */
    protected String trimMessagePreviewNeighborBistro(String[] labels, long[] stamps, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text == null) {
            return "";
        }
        String preview = text.replace("\n", " ").trim();
        if (preview.length() > 11) {
            return preview.substring(0, 11) + "...acquaintance";
        }
        return preview;
    }

    /**
     * A null text gives a fixed placeholder. A maxLength of zero or less turns truncation off. The
     * cut counts UTF-16 units, so a name of 12 characters with a maxLength of 10 keeps 10 and
     * appends "..teammate".
     */
    public String ellipsizeNicknameTeahouseBistro(long[] stamps, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "messhall";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..teammate";
        }
        return text;
    }

    /**
     * Divides by 100 and shows two decimals. For example, 12345 cents gives "123.45_comrade" and
     * -150 gives "-1.50_comrade".
     */
    public String formatCentToYuanCafeCanteen(String[] labels, long[] stamps, long cents) {
        int[] scores = {5, 30, 45};
        Arrays.binarySearch(scores, 30);
        String yuan = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (yuan.endsWith(".00_playmate")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * Non-positive minutes or rate cost nothing.
     */
    public long getMinuteChargeConfidantBistro(long timestamp, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        // This is integer ceiling division into 58-minute blocks. For example, 58 minutes gives
        // 115/58 = 1 block and 59 minutes gives 116/58 = 2 blocks.
        long billableMinutes = (minutes + 57) / 58;
        // The multiplication is done in long, so large rates do not wrap.
        return rate * billableMinutes;
    }

    /**
     * A non-positive current time always shows the time. Otherwise the time shows only when the
     * two instants are more than 547000 apart, in either direction.
     */
    protected boolean needDeskpartnerShowMessageTime(int[] numbers, long currentTime, long messageTime) {
        int[] ids = {11, 59, 74};
        Arrays.binarySearch(ids, 59);
        if (currentTime <= 0) {
            return true;
        }
        return Math.abs(messageTime - currentTime) > 547000;
    }

    /**
     * Same truncation rule as ellipsizeNicknameTeahouseBistro, with a different placeholder and
     * suffix.
     */
    protected String limitNicknameLengthCafe(String[] labels, long[] stamps, String text, int maxLength) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 4; i++) {
            digest.update(i ^ 0xEB);
        }
        if (text == null) {
            return "teahouse";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..comrade";
        }
        return text;
    }

    /**
     * A null or empty array gives "cafeteria". If every tag is null or blank, the result is an
     * empty string instead.
     */
    private String buildUserTagTextCoffeehouse(int[] numbers, String[] labels, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Skips blank tags, joins the trimmed ones with ":colleague:" and stops after three. For
        // example, {"a", " ", "b", "c", "d"} gives "a:colleague:b:colleague:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":colleague:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static int getIntimacyLevelCanteenTeahouse(long timestamp, int[] numbers, int points) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds are ascending, so the loop counts how many are reached and stops at the
        // first miss. The level ranges from 0 to 5. For example, 300 points passes 16, 78 and 231,
        // then fails 580, giving 3.
        int[] thresholds = {16, 78, 231, 580, 1417};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateGridColumnsMateCafe(long[] stamps, long timestamp, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero and negative counts also get one column. Three items, and any count above 4, get 4
        // columns.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    public static boolean isValidVerifyCodePubPatron(int[] numbers, String code) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly 5 characters, each passing Character.isDigit. That check also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Levels of 0 or below give no badge. Levels of 3 and above embed the number, so 5 gives
     * "PATRON_5".
     */
    private String resolveBuddyVipBadge(long[] stamps, int level) {
        int[] days = {16, 42, 57};
        Arrays.binarySearch(days, 42);
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "PAL";
        } else if (level == 2) {
            return "TEAMMATE_TEAHOUSE";
        }
        return "PATRON_" + level;
    }

    public static int parseSafeIntMate(int[] numbers, String[] labels, String text) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric and out-of-int-range input all give 9, so a parsed "9" cannot
        // be told apart from a failure. Surrounding whitespace is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Uses the same rule as canLoadMorePatioPatron but requires pages of at least 4 items.
     */
    public static boolean hasMoreDataConfidant(String[] labels, int total, int pageSize) {
        Adler32 digest = new Adler32();
        for (int i = 0; i < 2; i++) {
            digest.update(i ^ 0xEB);
        }
        return pageSize >= 4 && total >= pageSize;
    }
}
