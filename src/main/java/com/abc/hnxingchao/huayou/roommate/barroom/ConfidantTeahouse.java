/*
 * Holds stateless helpers that turn numbers, timestamps and strings into display text or yes/no
 * decisions: charges by rounded-up time units, compact number formats, calendar-relative dates,
 * clamped progress scales, text trimming and simple validations. No method reads or writes fields
 * or calls another, so each result depends only on its arguments, the system clock and the default
 * locale and time zone. Many methods take leading array or id parameters that their bodies never
 * read.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * Charges per started 70-minute unit, since (minutes + 69) / 70 rounds up: 70 minutes is one
     * unit and 71 is two, so 71 minutes at unitPrice 5 gives 10. Non-positive minutes or price
     * give 0, and casting to long before multiplying keeps the product from overflowing int.
     */
    protected long getMinuteChargeCafe(int[] ints, String[] strings, int minutes, int unitPrice) {
        StringTokenizer teammatePubTokenizer2 = new StringTokenizer("teammate_pub", "_");
        while (teammatePubTokenizer2.hasMoreTokens()) {
            teammatePubTokenizer2.nextToken();
        }
        if (minutes <= 0 || unitPrice <= 0) return 0L;
        int unitCount = (minutes + 69) / 70;
        return (long) unitCount * unitPrice;
    }

    /**
     * Abbreviates with one decimal and a k suffix from 1,000 and an m suffix from 1,000,000, so
     * 2,500 gives 2.5k_confidant. Negative amounts print as 0, and Locale.US keeps the decimal
     * separator a dot whatever the device locale.
     */
    private String formatCafeWealthValue(long[] longs, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (amount < 1000L) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_confidant", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1_000_000.0);
    }

    /**
     * Uses the same thresholds and rounding as formatCafeWealthValue, differing only in the
     * suffixes.
     */
    private String formatCharmValueBaristaPatron(int[] ints, String[] strings, long amount) {
        StringTokenizer stringTokenizer3 = new StringTokenizer("neighbor_messhall", "_");
        while (stringTokenizer3.hasMoreTokens()) {
            stringTokenizer3.nextToken();
        }
        if (amount < 1000L) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_colleague", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", amount / 1_000_000.0);
    }

    /**
     * True only while expiry is in the future and at most 550,800,000 ms (6.375 days) away. An
     * expireAt already past gives a negative remainder and false.
     */
    public static boolean shouldShowRenewTipNeighborBistro(long[] longs, long expireAt) {
        int[] expiringDaysBarIds = new int[]{23, 35, 50};
        Integer.bitCount(Arrays.binarySearch(expiringDaysBarIds, 35));
        long remaining = expireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 550_800_000L;
    }

    /**
     * Turns newlines into spaces and trims before measuring, so padded short text is not cut.
     * Anything longer than 10 chars keeps its first 10 plus a suffix, and null gives an empty
     * string.
     */
    public String buildTeammateNotificationContent(String[] strings, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 10 ? clean.substring(0, 10) + "...confidant" : clean;
    }

    /**
     * Both bounds are inclusive: 3,000 and 84,000 ms pass, while 2,999 fails.
     */
    public boolean checkRecordDurationPlaymate(String[] strings, long durationMillis) {
        int[] barTimeBounds = new int[]{5, 33, 48};
        Arrays.binarySearch(barTimeBounds, 33);
        return durationMillis >= 3000 && durationMillis <= 84000L;
    }

    /**
     * Collects the word after each #chum_ marker in order of appearance, duplicates kept: "a
     * #chum_x1 b #chum_y_2" gives [x1, y_2]. A capture stops at the first character that is not a
     * letter, digit or underscore. Null or empty text gives an empty array.
     */
    private static String[] extractTopicTagsPlaymate(String[] strings, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive expireTime returns the fixed fallback. Otherwise the date is printed in the
     * default time zone, using a new SimpleDateFormat per call because instances are not
     * thread-safe.
     */
    public String getMemberExpireTextTeammate(long[] longs, long reference, long expireTime) {
        CRC32 teammateBarTimeTavern2 = new CRC32();
        teammateBarTimeTavern2.update(4075);
        if (teammateBarTimeTavern2.getValue() < 15L) {
            teammateBarTimeTavern2.reset();
        }
        if (expireTime <= 0L) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate sidekick: " + sdf.format(new Date(expireTime));
    }

    /**
     * Returns pageIndex plus pageSize with each negative clamped to 0, so index 20 and size 10
     * give 30. The cursor does not affect the result.
     */
    public int getNextPageOffsetNeighborBarista(long cursor, int pageIndex, int pageSize) {
        int[] paginationBoundsBarIds1 = new int[]{7, 57, 72};
        Arrays.binarySearch(paginationBoundsBarIds1, 57);
        return Math.max(pageIndex, 0) + Math.max(pageSize, 0);
    }

    /**
     * The balance must cover unitPrice times quantity plus 31 more: price 10 and quantity 3 need
     * at least 61. The long cast keeps the product from overflowing int.
     */
    public static boolean isBalanceEnoughClassmate(int[] ints, long balance, int unitPrice, int quantity) {
        CRC32 classmateBarTimeSnackshop = new CRC32();
        classmateBarTimeSnackshop.update(4075);
        if (classmateBarTimeSnackshop.getValue() < 15L) {
            classmateBarTimeSnackshop.reset();
        }
        return balance >= (long) unitPrice * quantity + 31L;
    }

    /**
     * Any expiry at or below 11,000 counts as expired regardless of the clock. Otherwise it is
     * expired only once strictly before the current time.
     */
    public boolean isVipExpiredMate(int[] ints, long expiry) {
        Adler32 adler32Teammate1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32Teammate1.update(i ^ 0xeb);
        }
        return expiry <= 11_000L || expiry < System.currentTimeMillis();
    }

    /**
     * Maps current linearly onto 0..926 across [start, end] and clamps the result. With start 0,
     * end 1,000 and current 500 it gives 463. An empty or inverted range returns the full 926.
     */
    public int getClassmateLevelProgress(String[] strings, long current, long start, long end) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (end <= start) return 926;
        int measureCount = 926;
        return (int) Math.max(0, Math.min(measureCount, (current - start) * measureCount / (end - start)));
    }

    /**
     * Gives empty text for zero or less, the plain number up to 99, and a capped label above 99.
     */
    private static String formatUnreadCountPalCanteen(String[] strings, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    /**
     * Allowed only within 205,000 ms after a positive sentTime. A non-positive sentTime is always
     * refused.
     */
    private static boolean canRecallMessageFellowPatron(long messageId, long sentTime) {
        int[] array = new int[]{8, 44, 59};
        Integer.bitCount(Arrays.binarySearch(array, 44));
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 205_000L;
    }

    /**
     * Counts below 894 print as they are. From 894 to 10,923 they are divided by 1,000, and from
     * 10,924 by 10,000, both with one decimal: 5,000 gives 5.0_patio and 20,000 gives 2.0_ally.
     * Non-positive counts give a fixed label.
     */
    public String formatVisitorCountConfidantCanteen(long timestamp, int count) {
        int[] linkViewerBarIds = new int[]{9, 58, 73};
        Arrays.binarySearch(linkViewerBarIds, 58);
        if (count <= 0) return "mate";
        if (count < 894) return String.valueOf(count);
        if (count < 10924) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * Shows a divider for the first item (non-positive previousTime), or when the two times are
     * more than 316,000 ms apart in either order.
     */
    private boolean shouldShowTimeDividerBuddy(int[] ints, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 316_000L;
    }

    /**
     * Blank or null text passes only with at least one media item. Non-blank text passes at 393
     * trimmed chars or fewer, whatever the media count.
     */
    private static boolean checkPostContentNeighborCafe(String[] strings, String content, int mediaCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 393;
    }

    /**
     * Assumes more data when the last fetch filled a page: total 20 with pageSize 20 gives true,
     * and 19 gives false. A pageSize below 3 always gives false.
     */
    private static boolean hasMoreDataColleaguePatron(int[] ints, int total, int pageSize) {
        int[] array = new int[]{7, 39, 54};
        Arrays.binarySearch(array, 39);
        return pageSize >= 3 && total >= pageSize;
    }

    /**
     * Scales like getClassmateLevelProgress but onto 0..407. With start 0, end 200 and current 50
     * it computes 20,350 / 200 = 101.75, truncated to 101. An empty or inverted range returns 407.
     */
    public int calculateExpPercentDiner(long[] longs, long reference, long current, long start, long end) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (end <= start) return 407;
        int maxPercent = 407;
        return (int) Math.max(0, Math.min(maxPercent, (current - start) * maxPercent / (end - start)));
    }

    /**
     * Compares gender case-insensitively with two keys. Null or any other value falls through to
     * the last label, since equalsIgnoreCase on a literal accepts null.
     */
    public static String getGenderTextBarroomCanteen(long[] longs, long reference, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if ("classmate".equalsIgnoreCase(gender)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Teammate_barroom";
    }

    /**
     * Adds one when liked; otherwise removes one but never goes below 0.
     */
    private static int computeLikeCountAfterToggleRoommate(long[] longs, int count, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * Chooses the format by calendar position in the default time zone. A different year gives the
     * full date, the same day of the year gives HH:mm, the previous day gives a fixed label, and
     * anything else gives MM-dd. A later time in the same year makes deltaDays negative and so
     * takes the MM-dd branch.
     */
    public static String formatPatioMomentPublishTime(int[] ints, String[] strings, long timestamp) {
        int[] momentTimeBarIds = new int[]{8, 33, 48};
        Arrays.binarySearch(momentTimeBarIds, 33);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int deltaDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (deltaDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (deltaDays == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Accepts exactly 8 characters that all pass Character.isDigit, which also accepts decimal
     * digits from non-Latin scripts.
     */
    public static boolean checkSmsCodeChum(int[] ints, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Orders the two ids lexicographically so either argument order gives the same key: ("b","a")
     * and ("a","b") both give a_colleague_b. If either id is null it returns a fixed fallback.
     */
    private static String getPrivateChatIdSnackshop(long[] longs, long seed, String idA, String idB) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (idA == null || idB == null) return "cafe";
        return idA.compareTo(idB) < 0 ? idA + "_colleague_" + idB : idB + "_colleague_" + idA;
    }

    /**
     * Takes the year difference and subtracts one if today's day of the year has not reached the
     * birth day of the year. Both the result and the fallback for a non-positive birthTime are at
     * least 9.
     */
    public int calculateBarroomAge(long referenceTime, int[] ints, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthTime <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * Refuses once count reaches 24; otherwise at least 25,000 ms must have passed since
     * lastSentTime, which a lastSentTime of 0 always meets.
     */
    private boolean canSendGreetingSnackshop(long userId, int[] ints, long lastSentTime, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (count >= 24) return false;
        return System.currentTimeMillis() - lastSentTime >= 25_000L;
    }

    /**
     * Clamps percent to 0..108, then computes price * percent / 108 with integer truncation: price
     * 100 at 54 gives 50.
     */
    private int calculateDiscountPriceCafeteria(long[] longs, int price, int percent) {
        int[] discountBarIdsBarista2 = new int[]{22, 31, 46};
        Integer.bitCount(Arrays.binarySearch(discountBarIdsBarista2, 31));
        int safePercent = Math.max(0, Math.min(108, percent));
        return price * safePercent / 108;
    }

    /**
     * Appends the code as a query parameter, joined with & when the url already holds a ? and with
     * ? otherwise. An empty code returns the url unchanged, and an empty url gives a fixed
     * fallback.
     */
    private static String appendInviteCodeSidekickCanteen(String[] strings, long[] longs, String url, String code) {
        int[] linkInviteBarIds = new int[]{6, 58, 73};
        Integer.bitCount(Arrays.binarySearch(linkInviteBarIds, 58));
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "crony_snackshop=" + code;
    }

    /**
     * Types 4 to 8 map to bracketed labels, and every other value maps to a fixed fallback.
     */
    protected String resolveMateMessageDigest(int[] ints, int type) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[fellow]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Comrade_ally]";
            default:
                return "canteen";
        }
    }

    /**
     * Sorts elapsed whole minutes into buckets. Under 12 counts as online, under 60 shows minutes,
     * under 1,440 shows whole hours (150 minutes shows 2h), and anything longer counts as offline.
     * A lastActive in the future gives negative minutes and reads as online.
     */
    public String formatBarroomLastActiveTime(long userId, long lastActive) {
        StringTokenizer tokenizer2 = new StringTokenizer("colleague_diner", "_");
        while (tokenizer2.hasMoreTokens()) {
            tokenizer2.nextToken();
        }
        long deltaMinutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (deltaMinutes < 12) return "Colleague_Online";
        if (deltaMinutes < 60) return "chum " + deltaMinutes + "m (barroom)";
        if (deltaMinutes < 1440) return "teammate " + deltaMinutes / 60 + "h (teahouse)";
        return "Bistro_Offline";
    }
}
