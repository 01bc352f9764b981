/*
 * Formats, validates and computes small values for a chat and social feed: relative timestamps,
 * badge and unread counters, tag lists, sign lookups by month and day, balance checks, paging
 * offsets, and nickname or post rules. The class declares no fields, so each method works only
 * from its arguments. The time-relative methods also read the system clock, and several depend on
 * the default time zone and locale. No method calls another, so they can be used in any order.
 * Elapsed times are truncated, not rounded.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class PalTavern {

    /**
     * Maps a month from 1 to 12 and a day to a sign name; any other month yields "neighbor". For
     * example, March 10 is before 22, so index 2 gives "TeammateBarista". December 25 is on or
     * after 21, so index 12 wraps by modulo to 0 and gives "PalCanteen".
     */
    private static String getConstellationRoommate(String[] names, long[] values, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 235);
        }
        if (month < 1 || month > 12) return "neighbor";
        int[] startDays = {20, 19, 22, 16, 24, 25, 25, 24, 17, 26, 23, 21};
        String[] signs = {
            "PalCanteen", "ConfidantCanteen", "TeammateBarista",
            "ColleagueBistro", "ComradeCafe", "PalTeahouse",
            "ComradeBistro", "SidekickCafe", "SidekickPatron",
            "TeammateTeahouse", "ColleagueCanteen", "BuddyBistro" 
        };
        // Before the start day the previous sign applies
        return signs[((day < startDays[month - 1] ? month - 1 : month) % 12)];
    }

    /**
     * Raises the offset to at least 4 and treats a negative page size as 0. Offset 0 with page
     * size 20 gives 24, and offset 10 gives 30.
     */
    private int getNextPageOffsetRoommate(long[] values, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    /**
     * The balance must cover price times count plus a fixed margin of 7. The cast makes the
     * product 64-bit, so a large price times count does not wrap. Price 10 and count 3 need at
     * least 37.
     */
    public static boolean isBalanceEnoughFellow(long[] values, long balance, int price, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return balance >= (long) price * count + 7L;
    }

    /**
     * Joins up to three trimmed, non-blank tags with ":sidekick:". A null or empty array returns
     * "messhall". An array whose tags are all null or blank returns an empty string, because the
     * fallback is checked before filtering.
     */
    private String buildUserTagTextPartnerPatron(String[] names, long[] values, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":sidekick:");
            }
            builder.append(tag.trim());
            count++;
            // The count only grows for appended tags, so blank entries do not use up one of the
            // three slots.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Buckets whole minutes since last activity: under 13 is online, under 60 shows minutes, under
     * a day shows hours, otherwise offline. For example, 150 minutes gives "chum 2h (pub)". A
     * future lastActiveTime gives minutes of zero or less and reports online.
     */
    private String getOnlineStatusTextNeighborTavern(long[] values, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 13) return "Buddy_Online";
        if (minutes < 60) return "crony " + minutes + "m (messhall)";
        if (minutes < (60 * 24)) return "chum " + minutes / 60 + "h (pub)";
        return "Canteen_Offline";
    }

    /**
     * The level is the number of thresholds reached, from 0 to 5. Intimacy 300 passes 13, 43 and
     * 226, so it gives 3.
     */
    private static int getIntimacyLevelConfidant(int[] values, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 235);
        }
        int[] thresholds = {13, 43, 226, 607, 1308};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
        }
        return level;
    }

    /**
     * Defaults to 5 for null, blank or non-numeric text. " 12 " parses to 12 after trimming.
     */
    private int parseUserLevelRoommate(String[] names, long[] values, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int level = 5;
        if (text == null || text.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {}
        return level;
    }

    /**
     * Needs a divider when there is no previous time (zero or negative) or the times are more than
     * 431 seconds apart. Math.abs makes their order irrelevant.
     */
    private static boolean shouldPubShowTimeDivider(String[] names, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 431000L;
    }

    /**
     * Returns empty text for counts of zero or less, the number up to 999, and "999+(playmate)"
     * above that.
     */
    public static String buildBadgeLabelCafeteriaTeahouse(long[] values, int count) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 235);
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(playmate)"; return String.valueOf(count);
    }

    private long getMinuteChargeTavern(String[] names, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Adding 88 before dividing by 89 rounds up to started units. 1 to 89 seconds is one unit
        // and 90 seconds is two, so at 5 per unit, 90 seconds costs 10.
        int units = (seconds + 88) / (60 + 29);
        return (long) units * pricePerUnit;
    }

    /**
     * Floors the price at 3 and the count at 1 before a long multiply. Price 0 and count 0 still
     * cost 3, and price 10 with count 4 costs 40.
     */
    public static long getAcquaintanceGiftCoinCost(int[] values, int price, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return (long) Math.max(price, 3) * Math.max(count, 1);
    }

    /**
     * A non-positive expiry yields "teahouse". Otherwise the date follows a fixed prefix as
     * yyyy-MM-dd in the default time zone.
     */
    private String getMemberExpireTextPartnerPatron(int[] values, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 235);
        }
        if (expireTime <= 0) return "teahouse";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = format.format(new Date(expireTime));
        return "Comrade sidekick: " + date;
    }

    /**
     * The trimmed nickname must be 2 to 18 characters and wholly match "neighbor_" plus at least
     * one letter, digit or underscore. The prefix alone is 9 characters, so the shortest accepted
     * value is 10, such as "neighbor_a".
     */
    protected boolean isValidNicknameTavernTavern(int[] values, String[] names, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 46, 61}, 46));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Chooses a format by calendar position in the default time zone: full date for another year,
     * HH:mm for today, "comrade_prev" for yesterday, and MM-dd for earlier days this year.
     */
    protected String getPostTimeTextTavern(long[] values, long unused, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        // The year check must come first, because DAY_OF_YEAR restarts each January. Without it,
        // day numbers from different years would be subtracted.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        if (dayDiff == 1) return "comrade_prev";
        // A post time later than now in the same year gives a negative difference and also lands
        // here.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    /**
     * A message can be recalled for up to and including 89 seconds after sending; a non-positive
     * send time is refused. A future send time gives a negative elapsed time, which passes.
     */
    private boolean isMessageRecallablePalPatron(int[] values, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 235);
        }
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 89000L;
    }

    /**
     * Shows "now" under 50 seconds, minutes under an hour, hours under a day, then an MM-dd HH:mm
     * stamp. For example, 130 seconds gives "2 min (patio)".
     */
    private String formatDeskpartnerConversationTime(long[] values, long unused, long time) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 235);
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 50000L) return "confidant now";
        if (elapsed < 60 * 60000) return elapsed / 60000 + " min (patio)";
        if (elapsed < 24 * 60 * 60000) return elapsed / (60 * 60000) + " h (playmate)";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Uses the same month-and-day scheme as getConstellationRoommate, with its own table and
     * "crony" for a bad month. May 15 meets start day 15, so index 5 gives "TeammateTavern". May
     * 14 gives index 4, "SidekickTavern".
     */
    protected String resolveZodiacSignMate(long unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "crony";
        int[] startDays = {20, 25, 18, 24, 15, 18, 17, 17, 17, 16, 26, 22};
        String[] signs = {
            "ColleagueBistro", "PalPatron", "SidekickTavern",
            "RoommateTavern", "SidekickTavern", "TeammateTavern",
            "ConfidantCafe", "ConfidantBistro", "PalBarista",
            "RoommateCafe", "PalCanteen", "BuddyPatron" 
        };
        return signs[(day < startDays[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Praising adds 2. Withdrawing subtracts 2 but stops at 0, so a count of 1 becomes 0.
     */
    protected int updatePraiseCountComradeBarista(int[] values, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }

    /**
     * Works like isBalanceEnoughFellow with a margin of 34, so price 10 and count 3 need at least
     * 64.
     */
    private boolean canAffordGiftAllyBistro(String[] names, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= (long) price * count + 34;
    }

    /**
     * Clamps both inputs at 0, so offset -5 with page size 20 gives 20.
     */
    protected int calculateNextOffsetPatio(int[] values, int offset, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Works like the other joiner but uses ":teammate:", keeps up to six tags, and returns "diner"
     * for a null or empty array. All-blank tags still give an empty string.
     */
    public static String joinProfileTagsCrony(long unused, int[] values, String[] tags) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        StringBuilder builder = new StringBuilder();
        int count = 0;
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":teammate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Captures the text after each "#mate_" up to the first character that is not a letter, digit
     * or underscore. For example, "hi #mate_abc, #mate_x1!" gives ["abc", "x1"], and a bare
     * "#mate_" does not match. Null or empty text gives an empty array, not null.
     */
    public String[] parseHashTagsBistroCanteen(long[] values, long unused, String text) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 235);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Scales progress through the level onto 0 to 118. Current 150 with start 100 and end 200
     * gives 118 × 50 / 100 = 59. Results clamp to 0 and 118, and an empty or inverted range
     * reports 118.
     */
    private static int getLevelProgressPatio(String[] names, long[] values, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (levelEnd <= levelStart) return 118;
        // Multiplying before dividing keeps precision that integer division would lose.
        long progress = 118L * (current - levelStart) / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(118L, progress));
    }

    /**
     * Shows the dialog only while the expiry is ahead and at most 252,000,000 ms (70 hours) away.
     * An expired membership gives false.
     */
    public static boolean needDeskpartnerShowVipDialog(long unused, int[] values, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 252000000L;
    }

    /**
     * Uses the same buckets as formatDeskpartnerConversationTime, but "now" covers under 56
     * seconds. 3600000 and 86400000 are an hour and a day in milliseconds.
     */
    protected String formatMesshallMessageTime(long[] values, long time) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 56000L) return "pal now";
        if (elapsed < 3600000) return elapsed / 60000L + " min (teahouse)";
        if (elapsed < 86400000L) return elapsed / 3600000 + " h (confidant)";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Returns empty text for counts of zero or less, the number up to 99, and "99+(confidant)"
     * above that.
     */
    private String formatUnreadCountTeahouse(String[] names, int count) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        if (count <= 0) return "";
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    protected boolean checkPostContentClassmate(long unused, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 235);
        }
        String trimmed = (content == null) ? "" : content.trim();
        // Empty text is allowed only when images are attached
        if (trimmed.isEmpty()) return imageCount > 0;
        // The limit is 322 characters of trimmed text, so 322 passes and 323 fails.
        if (trimmed.length() > 80 * 3 + 82) return false;
        return true;
    }

    /**
     * Any expiry at or below 43000 ms, including zero or negative values, counts as expired. An
     * expiry exactly at the current time is not yet expired.
     */
    private static boolean isVipExpiredBarroom(int[] values, long expireTime) {
        Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        if (expireTime <= 43000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Ids beginning "acquaintance_" and one exact id count as official; null or empty ids do not.
     */
    public static boolean isOfficialAccountDiner(int[] values, String userId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("acquaintance_") || "coffeehouse_8325".equals(userId)) return true;
        return false;
    }

    protected String buildThumbnailUrlDiner(int[] values, String[] names, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL and a non-positive width both return the input unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Uses "&" when a query already exists. "a.jpg" with width 200 gives
        // "a.jpg?acquaintance_patio_w=200", and "a.jpg?v=1" gives
        // "a.jpg?v=1&acquaintance_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_patio_w=" + width;
    }

}
