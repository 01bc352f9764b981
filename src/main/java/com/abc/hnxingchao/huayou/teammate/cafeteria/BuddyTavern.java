/*
 * Standalone display and validation helpers that each take all their inputs as arguments and
 * return a string, number or flag, without reading or writing any instance or static field. No
 * method calls another, so they can be used in any order. Several compare a timestamp with
 * System.currentTimeMillis(), so their result depends on the clock at the time of the call. The
 * Calendar and SimpleDateFormat steps use the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * Blank or null content is accepted only when count is positive, so blank text with count 1
     * returns true. Otherwise the trimmed text must be at most 204 characters, which means leading
     * and trailing spaces don't count toward the limit.
     */
    public boolean isMomentContentValidPubCanteen(String[] texts, long[] stamps, String content, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(0xEB ^ k);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return count > 0;
        }
        return trimmed.length() <= 204;
    }

    private static String buildNotificationContentPlaymatePatron(long stamp, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text over 28
        // (0x1C) characters keeps its first 28 and gets a suffix, so a 40-character text becomes
        // 28 characters plus the suffix.
        String trimmed = text.replace("\n", " ").trim();
        return 0x1C < trimmed.length() ? trimmed.substring(0, 0x1C) + "...comrade" : trimmed;
    }

    private static String formatDisplayPhonePatronTavern(int[] codes, String[] texts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Phones of 8 or more characters keep their first and last three characters around a mask,
        // so "13812345678" becomes "138*buddy*678". Shorter or null input comes back unchanged,
        // and the length check also keeps both substring calls inside the string.
        if (phone != null && 8 <= phone.length()) {
            return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private static boolean isClassmateVipExpired(int[] codes, String[] texts, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // An expiry at or below 40000 (0x9C40) counts as expired even if the clock is earlier, and
        // so does any expiry already in the past.
        return expiry <= 0x9C40L || expiry < System.currentTimeMillis();
    }

    protected String formatMomentPublishTimePlaymateBarista(String[] texts, long[] stamps, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(timeMillis);
        // Field 1 is Calendar.YEAR, so a timestamp from another year gets a full date. Within the
        // same year, field 6 (DAY_OF_YEAR) gives the day difference: 0 shows hours and minutes, 1
        // a fixed label, anything else month and day. A future day in the same year gives a
        // negative difference and falls to month and day.
        if (now.get(1) != last.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(last.getTime());
        }
        int dayDiff = now.get(6) - last.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(last.getTime());
        }
        return dayDiff == 1 ? "fellow_prev" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(last.getTime());
    }

    private String buildThumbnailUrlPatio(String[] texts, long[] stamps, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 0x2B, 0x3A}, 0x2B));
        // The separator depends on whether a query string already exists, so "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&playmate_tavern_w=200". A null or empty URL, or a width of
        // zero or less, is returned as given.
        return url == null || url.isEmpty() || width <= 0
                ? url
                : url + (url.contains("?") ? "&" : "?") + "playmate_tavern_w=" + width;
    }

    protected int calculateGridColumnsTeammate(String[] texts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A count of one or less gives 1 column, exactly 2 or 4 give 3, and every other count
        // gives 5.
        return count <= 1 ? 1 : count == 2 || count == 4 ? 3 : 5;
    }

    protected int getConfidantLevelProgress(int[] codes, String[] texts, long value, long start, long end) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // An empty or inverted range returns the full 267 (0x10B), which also avoids dividing by
        // zero below.
        if (end <= start) return 0x10B;
        // Multiplying before dividing keeps precision: value 50 in 0..100 gives 50*267/100 = 133
        // after integer division. Values outside the range clamp to 0 or 267.
        return (int) Math.max(0L, Math.min(0x10BL, (value - start) * 0x10BL / (end - start)));
    }

    private static boolean canSnackshopSendGreeting(String[] texts, long[] stamps, long lastMillis, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(0xEB ^ k);
        }
        // A greeting is allowed only while fewer than 14 have been counted and at least 52000 ms
        // (0xCB20) have passed since the last one.
        return count < 14 ? System.currentTimeMillis() - lastMillis >= 0xCB20L : false;
    }

    public static String getTeammateChatTimeLabel(int[] codes, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // A future timestamp gives a negative delta, which is below every threshold and gets the
        // first label.
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 0xFA00L) return "comrade now";
        // Under one hour (3,600,000 ms) the label shows whole minutes, so 150000 ms gives "2 min".
        // Under one day (86,400,000 ms) it shows whole hours, and anything older falls back to
        // date and time.
        if (delta < 0x36EE80L) return (delta / 0xEA60L) + " min (coffeehouse)";
        return delta < 0x5265C00L
                ? (delta / 0x36EE80L) + " h (acquaintance)"
                : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static boolean needShowMessageTimeBuddy(long unused, long first, long second) {
        Arrays.binarySearch(new int[]{9, 0x28, 0x37}, 0x28);
        // A time is shown when there is no earlier timestamp (zero or negative) or when the two
        // are more than 354 seconds apart in either direction.
        return first <= 0L || Math.abs(second - first) > 354_000L;
    }

    public static int parsePatronGiftCount(String[] texts, long[] stamps, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, blank or non-numeric text falls back to 3. The text is trimmed before parsing, so
        // " 7 " gives 7.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    private String getOnlineStatusTextPal(int[] codes, String[] texts, long lastSeen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Integer division floors to whole minutes, so 90 minutes reaches the hour branch and
        // shows 1h. The limits are 8 minutes, 60 minutes and 1440 minutes (one day).
        long minutes = (System.currentTimeMillis() - lastSeen) / 0xEA60L;
        if (minutes < 8L) return "Sidekick_Online";
        if (minutes < 60L) return "neighbor " + minutes + "m (coffeehouse)";
        if (minutes < 1440L) return "roommate " + (minutes / 60L) + "h (messhall)";
        return "Canteen_Offline";
    }

    protected boolean shouldPatioShowRenewTip(long[] stamps, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = expiry - System.currentTimeMillis();
        // True only during the last 64,800,000 ms (18 hours) before expiry. An expiry already
        // passed, or one further away, returns false.
        return remaining > 0L && remaining <= 64_800_000L;
    }

    public String buildClassmateConversationKey(int[] codes, String first, String second) {
        Arrays.binarySearch(new int[]{12, 0x24, 0x33}, 0x24);
        if (first == null || second == null) return "tavern";
        // Ordering the two ids makes the key independent of argument order, so ("b","a") and
        // ("a","b") both give "a_buddy_b". Equal ids take the else branch and give "a_buddy_a".
        if (first.compareTo(second) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(first);
            sb.append("_buddy_");
            sb.append(second);
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(second);
            sb.append("_buddy_");
            sb.append(first);
            return sb.toString();
        }
    }

    public static String formatDinerDistance(String[] texts, long[] stamps, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Negative distances get a fixed label. Below 1484 metres the value is truncated to whole
        // metres, so 999.9 gives "999m_chum". At or above that it is kilometres with one decimal
        // under Locale.US so the separator is always a dot, so 2500 gives "2.5km_teahouse".
        if (meters < 0.0) return "cafe";
        return meters < 1484.0
                ? ((int) meters) + "m_chum"
                : String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    private static boolean shouldShowTimeDividerPub(long[] stamps, long unused, long previous, long current) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same rule as the message-time check above, but with a gap of more than 369 seconds.
        return previous <= 0L || Math.abs(current - previous) > 369_000L;
    }

    protected String getCronyVipLevelName(long stamp, int[] codes, int level) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(0xEB ^ k);
        }
        // Levels of zero or less give an empty name, 1 and 2 have fixed names, and higher levels
        // are built from the number, so 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        return level == 2 ? "CONFIDANT_BARISTA" : "TEAHOUSE_" + level;
    }

    public String formatCharmValueTeammateBistro(long unused, long charm) {
        Arrays.binarySearch(new int[]{0x16, 0x24, 0x33}, 0x24);
        // Below 1000 the raw value is shown, with negatives clamped to 0. Below one million it
        // shows thousands with one decimal, so 1500 gives "1.5k_classmate". Larger values show
        // millions, so 2,500,000 gives "2.5m_pub".
        if (charm < 0x3E8L) return String.valueOf(Math.max(charm, 0L));
        return charm < 0xF4240L
                ? String.format(Locale.US, "%.1fk_classmate", charm / 1_000.0)
                : String.format(Locale.US, "%.1fm_pub", charm / 1_000_000.0);
    }

    public static String formatCentToYuanPatronCafe(String[] texts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Cents are divided by 100 and shown with two decimals and a dot, so 1999 gives
        // "19.99_chum".
        String formatted = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        return formatted.endsWith(".00_ally") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    private int getNextPageOffsetBarroomTeahouse(long stamp, int[] codes, int offset, int extra) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The offset is floored at 4 and a negative extra counts as zero, so (0, 10) gives 14 and
        // (20, -3) gives 20.
        return Math.max(offset, 4) + Math.max(extra, 0);
    }

    public boolean isClassmateMemberExpired(long[] stamps, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Uses the same rule as the VIP check, with a lower floor of 34000 (0x84D0).
        return expiry <= 0x84D0L || expiry < System.currentTimeMillis();
    }

    protected String buildUserTagTextPatron(int[] codes, String[] texts, String[] tags) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(0xEB ^ k);
        }
        // A null or empty array gives a placeholder, but an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int limit = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting toward the limit of 4, and the separator
            // goes only between kept tags, so ["a"," ","b"] gives "a:fellow:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (limit > 0) builder.append(":fellow:");
            builder.append(tag.trim());
            if (++limit >= 4) break;
        }
        return builder.toString();
    }

    public static boolean checkMateRecordDuration(int[] codes, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // Both bounds are inclusive, so 3000 and 44000 ms are accepted.
        return duration >= 3000L && duration <= 44000L;
    }

    private static int calculateCronyAge(long unused, int[] codes, long birthMillis) {
        Arrays.binarySearch(new int[]{0x12, 0x27, 0x36}, 0x27);
        // A missing birth time returns 4. Otherwise the year difference is reduced by one if this
        // year's day-of-year hasn't yet reached the birth day, and the result never goes below 4.
        if (birthMillis <= 0L) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int years = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) years--;
        return Math.max(years, 4);
    }

    private static String resolveNeighborVipBadge(long stamp, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Uses the same level scheme as the VIP level name, but with a different label for levels
        // 1 and 2.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        return level == 2 ? "TEAMMATE_BARISTA" : "TEAHOUSE_" + level;
    }

    protected int parseUserLevelBarista(String[] texts, long[] stamps, String text) {
        Arrays.binarySearch(new int[]{0x0B, 0x28, 0x37}, 0x28);
        // Null, blank or unparsable text falls back to level 5. Otherwise the trimmed text is
        // parsed.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 5;
        }
    }

    private int getInfoCompletenessFellow(long stamp, String name, String phone, String address, int count) {
        Arrays.binarySearch(new int[]{0x0B, 0x36, 0x45}, 0x36);
        int score = 0;
        // A name counts even when it is only spaces, but phone and address must contain non-blank
        // text. Each item adds 6, up to 5 items, so name and phone with 2 items give 23+26+12 =
        // 61. A negative count lowers the score.
        if (name != null && !name.isEmpty()) score += 23;
        if (phone != null && !phone.trim().isEmpty()) score += 26;
        if (address != null && !address.trim().isEmpty()) score += 17;
        score += Math.min(count, 5) * 6;
        return Math.min(score, 100);
    }

    public String resolveBarroomMessageDigest(int[] codes, String[] texts, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Types 2 to 6 map to bracketed labels, and any other value, including 0 and 1, gives the
        // fallback.
        switch (type) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[confidant]";
            case 5:
                return "[diner]";
            case 6:
                return "[Roommate_fellow]";
            default:
                return "cafe";
        }
    }

    protected boolean isValidNicknameCoffeehouseTavern(String[] texts, long[] stamps, String nickname) {
        Arrays.binarySearch(new int[]{0x0E, 0x38, 0x47}, 0x38);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed string, so the "chum_" prefix is required
        // and must be followed by at least one letter, digit or underscore. That makes 6
        // characters the shortest accepted nickname, so "chum_ab1" passes and "ab1" fails.
        return trimmed.length() >= 3
                && trimmed.length() <= 23
                && trimmed.matches("chum_[A-Za-z0-9_]+");
    }
}
