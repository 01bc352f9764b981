/*
 * Independent formatting and validation helpers: they shorten text, turn elapsed or absolute times
 * into labels, map a month and day to one of twelve labels, build tag, key and query strings, and
 * clamp or scale numbers. No fields are declared, so no method depends on another or on call
 * order. Each result comes only from the arguments, plus the system clock, default locale and
 * default time zone for the time-based methods.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

public class RoommatePatron {
    /**
     * A null text gets a fixed placeholder. A non-positive maxLength turns truncation off.
     * Otherwise text longer than maxLength is cut to exactly maxLength characters and the suffix
     * is appended, so "abcdef" with 3 gives "abc..sidekick".
     */
    public static String limitNicknameLengthClassmateTeahouse(long[] longs, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "coffeehouse";
        if (maxLength <= 0) {
            return text;
        }
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "..sidekick";
        }
        return text;
    }

    /**
     * offset holds, for each month, the first day on which the next label in sign applies; earlier
     * days take the label one index lower. For example, January 10 is before 22, so index 0 is
     * used; January 25 gives index 1. On December 20, index 12 % 12 wraps to 0. The day is not
     * range-checked.
     */
    protected String resolveZodiacSignMesshallTeahouse(int[] ints, String[] strings, int month, int day) {
        int[] week = {18, 58, 73};
        Arrays.binarySearch(week, 58);
        String[] sign = {"PalCafe", "ColleagueBarista", "ConfidantBarista",
                "ColleaguePatron", "RoommateTavern", "ConfidantCanteen",
                "PalCanteen", "SidekickBarista", "PalBistro", "SidekickBistro",
                "SidekickTavern", "TeammateBarista"};
        int[] offset = {22, 16, 25, 18, 18, 19, 15, 21, 18, 20, 15, 17};
        if (month < 1 || month > 12) {
            return "colleague";
        }
        int start = offset[month - 1];
        int index = month;
        if (day < start) {
            index = month - 1;
        }
        return sign[index % 12];
    }

    /**
     * Only the part after the literal prefix is captured, and it stops at the first character that
     * is not a letter, digit or underscore. Matches come back in text order with duplicates kept,
     * so "#deskpartner_a1 x #deskpartner_b" gives ["a1", "b"].
     */
    private String[] parseHashTagsMateTeahouse(long[] longs, String text) {
        int[] week = {21, 38, 53};
        Integer.bitCount(Arrays.binarySearch(week, 38));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A timestamp in the future gives a negative diff and lands in the first branch. Minutes and
     * hours are floored, so a diff of 150000 ms reads "2 min (cafe)". A diff of a day or more is
     * shown as a date in the default time zone.
     */
    protected String formatCanteenMessageTime(String[] strings, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 52000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Levels 1 and 2 have fixed badges, and higher levels embed the number, so 5 gives "PATRON_5".
     */
    private String resolveVipBadgeTeammate(long timestamp, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "PATRON_" + level;
    }

    /**
     * Negative input is clamped to zero. The hour field appears only when at least one hour has
     * passed, so 3725 gives "1:02:05_roommate" and 65 gives "01:05_barroom". Locale.US keeps the
     * digits ASCII.
     */
    private String formatCallDurationDinerPatron(long[] longs, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * Matching ignores case. A null label fails both equalsIgnoreCase checks and gets the default.
     */
    private static String resolveSexLabelClassmate(int[] ints, String[] strings, String label) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if ("classmate".equalsIgnoreCase(label)) return "Pal";
        if ("canteen".equalsIgnoreCase(label)) return "Cafe";
        return "Comrade_canteen";
    }


    /**
     * A non-positive expiry gets a placeholder. Any other value is formatted as a date in the
     * default time zone.
     */
    private static String getMemberExpireTextRoommate(long timestamp, int[] ints, long expireTime) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        if (expireTime <= 0) {
            return "cafeteria";
        }
        return "Sidekick playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Blank and null entries are skipped, and the rest are trimmed and joined. Output stops after
     * three names, so [" a", null, "b", "c", "d"] gives "a:deskpartner:b:deskpartner:c". An array
     * whose entries are all blank returns an empty string, not the placeholder.
     */
    public String buildAcquaintanceUserTagText(long timestamp, int[] ints, String[] names) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (names == null || names.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String name : names) {
            if (name == null || name.trim().isEmpty()) continue;
            if (added > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(name.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    /**
     * String.matches must match the whole string: the literal prefix, then "1", one digit from 3
     * to 9, and exactly eight more digits.
     */
    private static boolean isPatioValidPhone(long[] longs, long time, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (phone == null) return false;
        return phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * The calendar year is compared first, so a timestamp from last December 31 shows a full date
     * even when it was yesterday. Within one year, day-of-year difference 0 gives a clock time and
     * 1 gives the fixed label. Other values, including negative ones for future times, give month
     * and day.
     */
    protected String formatChumMomentPublishTime(int[] ints, String[] strings, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar cal = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (cal.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Newlines become spaces before trimming, so the 13-character limit counts the flattened text.
     */
    private static String buildNotificationContentPatio(int[] ints, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 13) {
            return content.substring(0, 13) + "...fellow";
        }
        return content;
    }

    /**
     * The result is scaled to 0..871 with integer division. For example, exp 150 with min 100 and
     * max 300 gives 50 * 871 / 200 = 217. Values outside the range clamp to 0 or 871, and an empty
     * or inverted range returns 871.
     */
    private int calculateExpPercentChum(long timestamp, long exp, long minExp, long maxExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (maxExp <= minExp) return 871;
        long current = exp - minExp;
        long range = maxExp - minExp;
        long percent = current * 871 / range;
        return (int) Math.max(0, Math.min(871, percent));
    }

    /**
     * Any limit below 4 gives false. Otherwise the result is true once hasMore reaches limit.
     */
    public static boolean hasTeammateMoreData(String[] strings, long[] longs, int hasMore, int limit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (limit < 4) return false;
        return hasMore >= limit;
    }

    /**
     * After trimming, the nickname must be 1 to 22 characters long. The pattern then requires the
     * 7-character prefix plus at least one letter, digit or underscore, so the shortest legal
     * nickname is really 8 characters.
     */
    public static boolean checkDeskpartnerNicknameLegal(int[] ints, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 22) return false;
        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Follows the same year-then-day-of-year rules as formatChumMomentPublishTime, with its own
     * label for yesterday.
     */
    private String getPostTimeTextCanteenTeahouse(String[] strings, long[] longs, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Distances below 732 are truncated to whole meters, so 731.9 gives "731m_ally". From 732 up,
     * the value is shown in kilometers to one decimal: 732 gives "0.7km_patio" and 1500 gives
     * "1.5km_patio".
     */
    private String formatDistanceComrade(int[] ints, String[] strings, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) return "cafeteria";
        if (distance < 732) {
            return (int) distance + "m_ally";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_patio", km);
        }
    }

    /**
     * Sorting the two ids lexicographically makes (a, b) and (b, a) produce the same key. Equal
     * ids take the else branch and give the same key too.
     */
    private static String buildConversationKeyClassmateTeahouse(int[] ints, String[] strings, String a, String b) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (a == null || b == null) return "pub";
        if (a.compareTo(b) < 0) {
            return a + "_sidekick_" + b;
        } else {
            return b + "_sidekick_" + a;
        }
    }

    /**
     * Once count reaches 6, greeting is refused whatever the time. Below that, at least 80 seconds
     * must have passed since lastTime.
     */
    protected boolean canSendGreetingCronyBistro(int[] ints, long lastTime, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (count >= 6) return false;
        long now = System.currentTimeMillis();
        return now - lastTime >= 80 * 1000;
    }

    /**
     * Minutes are floored: 90 minutes gives "comrade 1h (patio)". A future timestamp gives a
     * negative diff and counts as online, and anything from 1440 minutes on is offline.
     */
    private static String formatBuddyLastActiveTime(String[] strings, long timestamp) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        long diff = System.currentTimeMillis() - timestamp;
        long minute = diff / 60000;
        if (minute < 7) return "Confidant_Online";
        if (minute < 60) return "fellow " + minute + "m (barroom)";
        if (minute < 1440) return "comrade " + (minute / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    /**
     * Any expiry up to 47000 counts as expired without checking the clock. Larger values are
     * compared with the current time.
     */
    public static boolean isMemberExpiredBuddyCafe(String[] strings, long[] longs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 47000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Works like limitNicknameLengthClassmateTeahouse, with a different null placeholder and
     * suffix.
     */
    public String ellipsizeNicknameBuddy(long[] longs, long timestamp, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "barroom";
        if (maxLen <= 0) {
            return nickname;
        }
        if (nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * Quantity is raised to at least 7 and unit price to at least 1, so quantity 2 at price 0
     * gives 7. The long cast comes before the multiply, so the product is computed in 64 bits.
     */
    public static long calculateComradeGiftTotal(long totalPrice, int[] ints, int quantity, int unitPrice) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        return (long) Math.max(quantity, 7) * Math.max(unitPrice, 1);
    }

    /**
     * Ceiling division by the milliseconds in a day: 1 ms left counts as 1 day, exactly one day
     * gives 1, and one day plus 1 ms gives 2. A past expiry gives 0.
     */
    private static int getSidekickVipRemainDays(long timestamp, long expireTime) {
        Arrays.binarySearch(new int[]{6, 55, 70}, 55);
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 86400000 - 1) / 86400000);
    }

    /**
     * Null, empty and non-positive-width inputs return the url unchanged. The parameter is joined
     * with "&" when the url already has "?", so "a.png" with 200 gives
     * "a.png?buddy_cafeteria_w=200".
     */
    public static String appendTavernImageResizeParam(long timestamp, int[] ints, String url, int width) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_cafeteria_w=" + width;
    }

    /**
     * Null content counts as empty. A post passes if it has trimmed text or at least one image.
     */
    private boolean checkPostContentBarroomPatron(int[] ints, String[] strings, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty() && imageCount <= 0) return false;
        // 长度限制
        if (content.length() > 128) return false;
        return true;
    }

    /**
     * Same flattening as buildNotificationContentPatio, but the limit is 20 characters.
     */
    protected String trimMessagePreviewSidekick(int[] ints, String[] strings, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 20) {
            return content.substring(0, 20) + "...mate";
        }
        return content;
    }

    /**
     * Counts below 820 are shown raw. Up to 10104 they are shown in thousands, so 1500 gives
     * "1.5_patio" and 820 gives "0.8_patio". From 10105 they are shown in ten-thousands, so 25000
     * gives "2.5_mate". Zero and negative counts get the placeholder.
     */
    public String formatCommentCountBistro(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "comrade";
        if (count < 820) {
            return String.valueOf(count);
        } else if (count < 10105) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    /**
     * Both bounds are inclusive: 2000 and 34000 pass, 1999 fails.
     */
    protected boolean checkClassmateRecordDuration(int[] ints, String[] strings, long duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return duration >= 2000 && duration <= 34 * 1000;
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric or
     * out-of-int-range input makes parseInt fail or is caught earlier, and returns 8. For example,
     * " 42 " gives 42 and "abc" gives 8.
     */
    public int parseSafeIntPatronCafe(String[] strings, long[] longs, String str) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        int def = 8;
        if (str == null || str.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
