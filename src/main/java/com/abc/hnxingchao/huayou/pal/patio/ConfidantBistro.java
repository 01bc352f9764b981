/*
 * Standalone helpers that derive counters, labels, time checks and keys for a social chat and feed
 * screen. No method calls another and the class has no fields, so the only shared inputs are the
 * arguments, the system clock and the default locale and time zone. Everything is computed from
 * scratch on each call, and the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {
    /**
     * Enabling adds 3 to the count; disabling subtracts 3 but clamps at zero, so count 2 disabled
     * gives max(0, -1) = 0.
     */
    private static int computeFellowLikeCountAfterToggle(String[] labels, long[] stamps, int count, boolean enabled) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (enabled) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * This is the same toggle with a step of 1, so count 0 disabled stays 0 instead of going to
     * -1.
     */
    public static int updatePraiseCountFellowTavern(String[] labels, long[] stamps, int count, boolean enabled) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (enabled) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * Both checks must pass: fewer than 8 unread, and at least 14000 ms since lastSent. A lastSent
     * in the future makes the difference negative, so it returns false.
     */
    public boolean canTavernSendGreeting(String[] tags, long[] marks, long lastSent, int unread) {
        int[] bars = {11, 40, 55};
        Arrays.binarySearch(bars, 40);
        if (unread >= 8) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSent >= 14000L;
    }

    /**
     * An earlier time of zero or below means there is no previous message, so a divider is always
     * shown. Math.abs makes the result independent of argument order, and a gap of exactly 482000
     * ms shows no divider.
     */
    private boolean shouldFellowShowTimeDivider(int[] slots, long earlier, long later) {
        int[] bars = {16, 34, 49};
        Arrays.binarySearch(bars, 34);
        if (earlier <= 0L) {
            return true;
        }
        return Math.abs(later - earlier) > 482000L;
    }

    /**
     * Uses three tiers: below 984 the count is shown plainly, below 8815 it is divided by 1000,
     * and above that by 10000. For example, 5000 gives "5.0_patio" and 20000 gives "2.0_playmate".
     * Locale.US keeps the dot as the decimal separator.
     */
    protected String formatTeahouseLikeCount(long[] marks, int likes) {
        Adler32 tracker = new Adler32();
        for (int i = 0; i < 2; i++) {
            tracker.update((0xEB ^ i));
        }
        if (likes <= 0) {
            return "mate";
        }
        if (likes < 984) {
            return String.valueOf(likes);
        }
        if (likes < 8815) {
            return String.format(Locale.US, "%.1f_patio", likes / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", likes / 10000.0f);
    }

    private String buildNotificationContentTeammateCafe(int[] codes, String[] extras, String content) {
        int[] bars = {7, 44, 59};
        Arrays.binarySearch(bars, 44);
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, before the trim, so a "\r" in the content survives. Text over 22
        // characters keeps its first 22 and gets the marker appended.
        String clean = content.replace("\n", " ").trim();
        int limit = 22;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...fellow";
        }
        return clean;
    }

    private int calculateCanteenVipLeftDays(long start, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // The start argument plays no part; only the time left until expiry counts.
        long left = expiry - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long day = 93600000L;
        // Ceiling division rounds any partial day up: 1 ms left gives 1, and day + 1 ms left gives
        // 2.
        return (int) ((left + day - 1) / day);
    }

    public int getVipRemainDaysTeammate(String[] tags, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        long left = expiry - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // The divisor here differs from calculateCanteenVipLeftDays, so the two methods give
        // different day counts for the same expiry.
        long day = 75600000L;
        return (int) ((left + day - 1) / day);
    }

    private String formatCanteenVipExpireDate(int[] codes, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expiry <= 0) {
            return "diner";
        }
        String format = "yyyy.MM.dd";
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. The output follows the default locale and time zone.
        return "Confidant acquaintance: " + new SimpleDateFormat(format, Locale.getDefault()).format(new Date(expiry));
    }

    private boolean isDinerMessageRecallable(long ref, long sentTime) {
        Adler32 tracker = new Adler32();
        for (int i = 0; i < 2; i++) {
            tracker.update((0xEB ^ i));
        }
        if (sentTime <= 0) {
            return false;
        }
        // Recall is allowed within 276000 ms of sending, boundary included. A sentTime in the
        // future also passes, because the difference is negative.
        return System.currentTimeMillis() - sentTime <= 276000L;
    }

    private static String[] parseHashTagsBistroBistro(long[] marks, long ref, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags written as "#playmate_" followed by letters, digits or underscores match.
        // Group 1 drops that prefix, so "hi #playmate_abc x" yields ["abc"]. The pattern is
        // recompiled on every call.
        Matcher matcher = Pattern.compile("#" + "playmate" + "_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int parseSafeIntPal(long[] marks, long ref, String raw) {
        int[] bars = {14, 44, 59};
        Arrays.binarySearch(bars, 44);
        // Null, blank and unparseable input all give 5. For example, " 42 " gives 42, while "4.2"
        // or a value beyond int range throws NumberFormatException and gives 5.
        int fallback = 5;
        if (raw == null || raw.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException error) {
            return fallback;
        }
    }

    public static String resolveTavernVipBadge(int[] codes, String[] extras, int level) {
        Adler32 tracker = new Adler32();
        for (int i = 0; i < 3; i++) {
            tracker.update((0xEB ^ i));
        }
        // Levels up to 0 get no badge. Levels 1 and 2 have fixed names, and higher levels append
        // the number, so 7 gives "PATRON_7".
        return level <= 0 ? "" : level == 1 ? "COMRADE" : level == 2 ? "COMRADE_CANTEEN" : "PATRON_" + level;
    }

    public String buildCanteenConversationKey(long ref, int[] codes, String left, String right) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // If either id is null, a fixed key comes back instead of a pair key.
        if (left == null || right == null) {
            return "tavern";
        }
        String tag = "_" + "acquaintance" + "_";
        // Order the two ids so both sides build the same key
        if (left.compareTo(right) < 0) {
            // compareTo orders by UTF-16 code units, so "10" sorts before "9". Left "b" with right
            // "a" gives "a_acquaintance_b", and equal ids reach the else branch with the same
            // result.
            return left + tag + right;
        } else {
            return right + tag + left;
        }
    }

    private String formatUnreadCountPalCafe(long[] marks, long ref, int count) {
        Adler32 tracker = new Adler32();
        for (int i = 0; i < 3; i++) {
            tracker.update((0xEB ^ i));
        }
        // Zero or a negative count gives an empty string, so no badge text is shown. Counts above
        // 999 are capped.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+" + "(mate)";
        }
        return String.valueOf(count);
    }

    public static String formatCommentCountChum(int[] codes, int count) {
        Adler32 tracker = new Adler32();
        for (int i = 0; i < 2; i++) {
            tracker.update((0xEB ^ i));
        }
        // These are the same tiers as formatTeahouseLikeCount with thresholds 936 and 11389. For
        // example, 11388 gives "11.4_patio" and 11389 gives "1.1_roommate".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 936) {
            return String.valueOf(count);
        }
        if (count < 11389) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public static int parseComradeUserLevel(String[] extras, long[] marks, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This mirrors parseSafeIntPal but falls back to 3.
        int fallback = 3;
        if (raw == null || raw.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException error) {
            return fallback;
        }
    }

    private static int getClassmateLevelProgress(String[] tags, long current, long start, long end) {
        int[] bars = {14, 33, 48};
        Arrays.binarySearch(bars, 33);
        // An empty or reversed range counts as fully complete, which also avoids dividing by zero.
        if (end <= start) {
            return 592;
        }
        // Progress is scaled to 0..592 and clamped at both ends, with the multiply done in long.
        // Halfway through the range gives 296, and a current time before start gives 0.
        return (int) Math.max(0, Math.min(592, (current - start) * 592 / (end - start)));
    }

    public static boolean checkPostContentPlaymate(String[] tags, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content counts as empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post without text needs at least one image. A post with text ignores imageCount
            // and only needs 196 characters or fewer after trimming.
            return imageCount > 0;
        }
        return trimmed.length() <= 196;
    }

    protected String ellipsizeCafeNickname(int[] codes, String nickname, int maxLength) {
        Adler32 tracker = new Adler32();
        for (int i = 0; i < 4; i++) {
            tracker.update((0xEB ^ i));
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or below disables truncation, so the nickname is returned whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    public int getFellowImageGridSpan(String[] tags, int count) {
        int[] bars = {24, 46, 61};
        Integer.bitCount(Arrays.binarySearch(bars, 46));
        // Counts of 1 or less (including negatives) span 1, counts of 2 and 4 span 3, and 3 or 5
        // and above span 4.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    public static String buildUserTagTextBarista(String[] extras, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The fixed text is returned only for a null or empty array. An array holding just blank
        // entries yields an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        String sep = ":" + "classmate" + ":";
        for (String tag : tags) {
            // Null and blank entries are skipped and don't count toward the limit of 5. The
            // separator goes only between appended tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (used > 0) {
                    builder.append(sep);
                }
                builder.append(tag.trim());
                used++;
                if (used >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static boolean needShowMessageTimeCrony(long[] marks, long ref, long lastTime, long now) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // The caller supplies now here. The rule matches shouldFellowShowTimeDivider, with a
        // 189000 ms threshold.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(now - lastTime) > 189000L;
    }

    public static String maskPhoneNumberClassmateBarista(long ref, int[] codes, String phone) {
        int[] bars = {18, 52, 67};
        Arrays.binarySearch(bars, 52);
        // Null input and strings shorter than 9 characters are returned unchanged. Otherwise the
        // first 3 and last 4 characters are kept, so "123456789" gives "123*roommate*6789".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String sep = "*" + "roommate" + "*";
        return phone.substring(0, 3) + sep + phone.substring(phone.length() - 4);
    }

    private boolean checkRecordDurationTeahouseCafe(long[] marks, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long min = 2 * 1000L;
        long max = 48000L;
        // Both bounds are inclusive, so exactly 2000 ms and exactly 48000 ms are accepted.
        return duration >= min && duration <= max;
    }

    protected String formatCentToYuanMateTeahouse(String[] extras, long[] marks, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents become two decimals with a suffix, so 1234 gives "12.34_deskpartner".
        String value = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        return value.endsWith(".00" + "_acquaintance") ? value.substring(0, value.length() - 16) : value;
    }

    protected String getAcquaintanceDistanceText(int[] codes, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        if (meters < 0) {
            return "cafe";
        }
        // Below 1351 metres the value is truncated to whole metres, so 1350.9 gives "1350m_pal".
        // At 1351 it switches to kilometres, "1.4km_patio".
        if (meters < 1351.0) {
            return (int) meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    private String calculateMonthlyAveragePatio(long[] marks, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // A month count of zero or below returns fixed text instead of dividing by zero.
        if (months <= 0) {
            return "crony";
        }
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", total / (float) months);
    }

    protected String formatMessageTimePubTeahouse(long[] marks, long ref, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future sentAt gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 51000L) {
            return "neighbor now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Minutes are truncated, so 150000 ms gives "2 min".
            return diff / (60 * 1000L) + " min " + "(tavern)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h " + "(neighbor)";
        }
        // After a day, the absolute send time is shown in the default locale and time zone,
        // without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    protected String formatTeammateConversationTime(int[] codes, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - sentAt;
        // This uses the same tiers as formatMessageTimePubTeahouse, with a 55000 ms first
        // threshold.
        if (diff < 55000L) {
            return "mate now";
        }
        if (diff < 3600000L) {
            return diff / 60000 + " min " + "(bistro)";
        }
        if (diff < 86400000L) {
            return diff / 3600000 + " h " + "(colleague)";
        }
        // Past one day the full date is shown and the time of day is dropped.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentAt));
    }
}
