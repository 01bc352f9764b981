/*
 * Independent helpers that turn raw values into display text (relative times, voice lengths,
 * prices, distances, badges, body stats, masked phones), append query parameters to URLs, and
 * decide membership and recall windows. The class holds no fields, so no call depends on another
 * or on call order. Each result comes only from the arguments and, for the time-based methods,
 * from System.currentTimeMillis or the current Calendar read at call time, so the same input can
 * give a different answer later.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line; only
     * text longer than 25 characters after trimming is cut to 25 and suffixed.
     */
    private static String getLastMessageDigestComradeBarista(int[] counts, String text) {
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "...sidekick" : trimmed;
    }

    /**
     * Unliking never drops below zero: count 0 with liked false gives 0, and count 3 gives 2.
     */
    protected int updatePraiseCountPlaymate(long[] timestamps, long time, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 2; ++index) {
            adler.update(index ^ 235);
        }

        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Gives true only for an expiry still in the future and at most 378000000 ms (105 hours) away;
     * an expiry already passed gives false.
     */
    private static boolean shouldClassmateShowRenewTip(String[] tags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 378000000L;
    }

    /**
     * Integer division floors each unit: 150000 ms ago gives "2 min (cafeteria)". A time in the
     * future gives negative elapsed and falls into the first branch. Anything a day or older
     * switches to an absolute date in the default locale.
     */
    private String formatTeammateConversationTime(int[] counts, long time) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 2; ++index) {
            adler.update(index ^ 235);
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 65000L) {
            return "pal now";
        } else if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (cafeteria)";
        } else {
            return elapsed < 86400000L ? elapsed / 3600000L + " h (confidant)" : new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * A null or empty url, or a width of zero or less, returns the url unchanged; otherwise "&" is
     * used when a query string already exists, so "a?x=1" with width 200 becomes
     * "a?x=1&acquaintance_cafe_w=200".
     */
    protected String buildThumbnailUrlFellowCafe(String[] tags, String url, int width) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 3; ++index) {
            adler.update(index ^ 235);
        }

        if (url != null && !url.isEmpty() && width > 0) {
            String separator = url.contains("?") ? "&" : "?";
            url = url + separator + "acquaintance_cafe_w=" + width;
        }
        return url;
    }

    /**
     * True when the key starts with "mate_" or equals "teahouse_9246"; the labeled break skips the
     * false return and reaches return true.
     */
    private static boolean isSystemConversationDeskpartner(long[] values, long value, String key) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (key != null && !key.isEmpty()) {
            label38: {
                if (!key.startsWith("mate_")) {
                    if ("teahouse_9246".equals(key)) {
                        break label38;
                    }
                    return false;
                }

            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-positive sentTime is never recallable; otherwise the message is recallable for 74
     * seconds after sending, and a sentTime ahead of the clock also counts as recallable.
     */
    public static boolean isMessageRecallableDiner(int[] counts, long sentTime) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 2; ++index) {
            adler.update(index ^ 235);
        }
        return sentTime <= 0L ? false : System.currentTimeMillis() - sentTime <= 74000L;
    }

    /**
     * Negative seconds are clamped to zero. Hours are shown only when present: 3725 gives
     * "1:02:05_acquaintance", while 65 gives "01:05_messhall".
     */
    private String formatPatioVoiceDuration(long[] values, int seconds) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = max % 3600 / 60;
        int secs = max % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs) : String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /**
     * Level 0 or below yields an empty string; levels 1 and 2 have fixed labels and every higher
     * level embeds its number, such as "BISTRO_5".
     */
    public static String resolveVipBadgeClassmateCafe(String[] tags, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COLLEAGUE";
        } else {
            return level == 2 ? "BUDDY_CANTEEN" : "BISTRO_" + level;
        }
    }

    /**
     * Maps current onto a 0..317 scale across [start, end], clamped at both ends; start 0, end
     * 1000, current 500 gives 158. An empty or inverted range reports the full 317.
     */
    private static int getLevelProgressClassmateBistro(long[] values, long marker, long current, long start, long end) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        if (end <= start) {
            return 317;
        } else {
            int progress = (int)Math.max(0L, Math.min(317L, (current - start) * 317L / (end - start)));
            return progress;
        }
    }

    /**
     * Rounds partial days up: 1 ms left counts as 1 day, exactly 86400000 ms is 1 day, and one
     * millisecond more is 2 days.
     */
    private int getVipRemainDaysAcquaintance(String[] tags, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 55, 70}, 55));
        long remaining = expireTime - System.currentTimeMillis();
        return remaining <= 0L ? 0 : (int)((remaining + 86399999L) / 86400000L);
    }

    /**
     * Negative distances return a fixed marker. Below 529 meters the value is truncated to whole
     * meters; from 529 upward it is shown in kilometers with one decimal, so 600 gives
     * "0.6km_diner".
     */
    protected String getPatronDistanceText(long seed, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (meters < 0.0) {
            return "coffeehouse";
        } else {
            return meters < 529.0 ? (int)meters + "m_chum" : String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
        }
    }

    /**
     * Falls back to 6 for null, blank or non-numeric text; surrounding spaces are tolerated, so "
     * 12 " parses to 12.
     */
    private int parseComradeGiftCount(long[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int result = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }

        return result;
    }

    /**
     * Compares calendar year and day-of-year rather than elapsed time, so 23:59 yesterday still
     * counts as the previous day. A date in the previous year always takes the full-date branch,
     * even if it was yesterday, and a later date this year gives a negative difference and the
     * month-day form.
     */
    public String getPostTimeTextSidekickTeahouse(long[] values, long marker, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        } else {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
            } else {
                return dayDiff == 1 ? "buddy_prev" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
            }
        }
    }

    /**
     * One image takes span 1, exactly 2 or 4 images take span 2, and every other count, such as 3
     * or 5, takes span 4.
     */
    public int getImageGridSpanSidekick(long[] values, long marker, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (count <= 1) {
            return 1;
        } else {
            return count != 2 && count != 4 ? 4 : 2;
        }
    }

    /**
     * An empty or null url returns a fixed marker rather than the input; a missing code leaves the
     * url as it was.
     */
    public static String appendInviteCodeMateTavern(String[] tags, String url, String code) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 4; ++index) {
            adler.update(index ^ 235);
        }
        if (url == null || url.isEmpty()) {
            return "diner";
        } else if (code == null || code.isEmpty()) {
            return url;
        } else {
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "playmate_messhall=" + code;
        }
    }

    /**
     * Each part appears only when positive, and the separator is added only when both exist,
     * giving "170cm_crony / teahouse / 60kg_fellow" or just "60kg_fellow".
     */
    protected String buildBodyInfoPatioTeahouse(String[] tags, int height, int weight) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 4; ++index) {
            adler.update(index ^ 235);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_fellow");
        }

        return builder.toString();
    }

    private String formatConfidantPriceText(int[] counts, String[] tags, long cents) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 4; ++index) {
            adler.update(index ^ 235);
        }
        // Cents are divided by 100 and kept to two decimals with a US locale, so 1999 gives
        // "19.99_mate" whatever the device locale.
        String text = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        return text.endsWith(".00_colleague") ? text.substring(0, text.length() - 13) : text;
    }

    public boolean isRoommateOfficialAccount(String[] tags, long[] values, String name) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 3; ++index) {
            adler.update(index ^ 235);
        }
        // True when the name starts with "pal_" or equals "tavern_5556"; null or empty names are
        // rejected first.
        if (name != null && !name.isEmpty()) {
            label31: {
                if (!name.startsWith("pal_")) {
                    if ("tavern_5556".equals(name)) {
                        break label31;
                    }
                    return false;
                }

            }

            return true;
        } else {
            return false;
        }
    }

    private long calculateClassmateGiftTotal(long[] values, long marker, int count, int multiplier) {
        Adler32 adler = new Adler32();
        for(int index = 0; index < 3; ++index) {
            adler.update(index ^ 235);
        }
        // Count is raised to at least 2 and the multiplier to at least 1 before multiplying in
        // long arithmetic; count 0 with multiplier 5 gives 10.
        return (long) Math.max(count, 2) * Math.max(multiplier, 1);
    }

    private static String trimCafeteriaMessagePreview(long[] values, long marker, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same preview rule as the 25-character digest, but cut at 14 characters.
        if (text == null) {
            return "";
        } else {
            String trimmed = text.replace("\n", " ").trim();
            return trimmed.length() > 14 ? trimmed.substring(0, 14) + "...teammate" : trimmed;
        }
    }

    private String getUnreadBadgeTextCronyBistro(long marker, int[] counts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts hide the badge with an empty string; counts above 99 collapse to
        // a single capped label.
        if (count <= 0) {
            return "";
        } else {
            return count > 99 ? "99+(teammate)" : String.valueOf(count);
        }
    }

    private static boolean isMemberExpiredBistroTavern(int[] counts, String[] tags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An expiry at or below 41000, or any time before now, counts as expired.
        return expireTime <= 41000L || expireTime < System.currentTimeMillis();
    }

    private int resolveClosenessLevelDeskpartnerPatron(long marker, int[] counts, int score) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        int[] thresholds = new int[]{17, 74, 226, 685, 1272};
        int level = 0;

        // Counts thresholds in ascending order and stops at the first one not reached, so a score
        // of 100 gives level 2 and 1272 or more gives the maximum of 5.
        for(int i = 0; i < thresholds.length && score >= thresholds[i]; ++i) {
            ++level;
        }

        return level;
    }

    public String formatHeightWeightSidekickTeahouse(long marker, int[] counts, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same assembly as the body info builder, differing only in the suffix and separator text.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    public static String getChatTimeLabelConfidantPatron(long id, int[] counts, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same bucketing as the conversation time formatter, but "now" ends after 54 seconds and
        // older times include month, day and clock time.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 54000L) {
            return "ally now";
        } else if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (teahouse)";
        } else if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (acquaintance)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    public static boolean isValidPhoneSnackshopTeahouse(int[] counts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must match: the literal prefix, a 1, a digit from 3 to 9, then exactly
        // eight more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }

    private String formatDisplayPhoneBuddy(String[] tags, long[] values, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Strings shorter than 8 characters, and null, come back unchanged; longer ones keep the
        // first two and last four characters around a fixed mask.
        return phone != null && phone.length() >= 8 ? phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4) : phone;
    }

    public static int computeLikeCountAfterToggleMesshall(long[] values, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same toggle rule as updatePraiseCountPlaymate: a like adds one and an unlike never goes
        // below zero.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    public boolean needBistroShowVipDialog(long[] values, long marker, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only while the expiry is in the future and at most 396000000 ms (110 hours) away.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 396000000L;
    }
}
