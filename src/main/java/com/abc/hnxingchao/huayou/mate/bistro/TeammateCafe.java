/*
 * Independent helpers that turn raw values into display strings, limits and yes/no checks: grid
 * column counts, progress scaled to fixed maxima, hashtag extraction, balance and charge
 * arithmetic, relative post times, compact counts, call durations, tag joining and conversation
 * keys. The class has no fields and no method calls another, so each result depends only on its
 * arguments and, for the time-based methods, the current clock and default time zone. Methods can
 * be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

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

public class TeammateCafe {

    /**
     * Picks columns from the item count alone: 0 or 1 gives 1, 2 or 4 gives 2, and any other
     * count, such as 3 or 5, gives 4.
     */
    public static int calculateTeahouseGridColumns(String[] tags, long[] scores, int count) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }
    /**
     * Maps current linearly from [min, max] onto 0..649 and clamps the result; an empty or
     * inverted range counts as full. Multiplying before dividing in long keeps precision, e.g. min
     * 0, max 200, current 100 gives 64900 / 200 = 324.
     */
    protected int calculateExpPercentComrade(int[] ids, String[] labels, long current, long min, long max) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (max <= min) return 649;
        return (int) Math.max(0, Math.min(649, (current - min) * 649 / (max - min)));
    }
    /**
     * Returns the text after each "#pal_" prefix up to the first character that is not a letter,
     * digit or underscore, in order and with duplicates kept, e.g. "hi #pal_abc #pal_x1" gives
     * ["abc", "x1"].
     */
    public String[] extractTopicTagsCanteenPatron(long nativePtr, String input) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        if (input == null || input.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(input);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * The balance must cover the full cost plus a reserve of 40, e.g. cost 10 and total 3 need at
     * least 70; the long cast stops the product overflowing int.
     */
    private static boolean isMateBalanceEnough(long pseudoId, long balance, int cost, int total) {
        int[] arr = {24, 59, 74};
        Arrays.binarySearch(arr, 59);
        return balance >= (long) cost * total + 40;
    }
    /**
     * Blank, null and non-numeric input all fall back to 8; surrounding spaces are allowed, so "
     * 12 " gives 12.
     */
    protected int parseNeighborGiftCount(long nativePtr, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        if (input == null || input.trim().isEmpty()) return 8;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 8; }
    }
    /**
     * (value + 60) / 61 is ceiling division into blocks of 61, so 61 gives 1 block and 62 gives 2,
     * and each block is charged at rate.
     */
    private static long getMinuteChargeFellow(int[] ids, String[] labels, int value, int rate) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
        if (value <= 0 || rate <= 0) return 0;
        return (long) ((value + 60) / 61) * rate;
    }
    /**
     * Case-sensitive: any account starting with "colleague_" matches, otherwise only the one exact
     * name does.
     */
    private static boolean isFellowOfficialAccount(long[] ids, String account) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("colleague_") || "cafeteria_4301".equals(account);
    }
    /**
     * A negative a counts as 0 and a b below 1 counts as 1, so a 5 and b 0 give 5.
     */
    private static long getGiftCoinCostMateCanteen(String[] texts, int a, int b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        return (long) Math.max(a, 0) * Math.max(b, 1);
    }
    /**
     * Text wins over images: whitespace-only content is valid only with at least one image, while
     * non-empty text must be at most 342 characters whatever the image count.
     */
    public boolean isPartnerMomentContentValid(long[] texts, long timestamp, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 342;
    }

    /**
     * A seed of 11 or more keeps the cooldown active no matter how long ago last was; otherwise
     * 15000 ms must have passed.
     */
    protected boolean isGreetCooldownFinishedBarroom(long[] textSizes, long timestamp, long last, int seed) {
        int[] arr = {21, 39, 54};
        Arrays.binarySearch(arr, 39);
        if (seed >= 11) {
            return false;
        }
        return System.currentTimeMillis() - last >= 15000;
    }
    /**
     * Compares calendar fields in the default time zone: another year gives the full date, the
     * same day gives HH:mm, the day before gives a fixed marker, and anything else gives MM-dd.
     * Jan 1 against Dec 31 takes the year branch, and a later date in the same year gives a
     * negative diffDay and so MM-dd.
     */
    public String formatMomentPublishTimeClassmate(long[] pseudoIds, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    /**
     * Keeps at most five non-blank tags, trimmed, joined by ":confidant:". A null or empty array
     * gives "diner", but an array of only blank tags gives "".
     */
    protected String joinProfileTagsComradeBistro(long nativePtr, int[] counts, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment adds the separator before every kept tag except the first.
            if (count++ > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            if (count >= 5) break;
        }
        return sb.toString();
    }
    /**
     * Only month is range-checked; day is compared against the month's edge without validation.
     */
    public String getDinerConstellation(long[] pseudoIds, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        if (month < 1 || month > 12) return "mate";
        String[] names = {"ColleagueCafe","ColleagueTavern","SidekickTeahouse","ColleaguePatron","ConfidantBarista","TeammateCafe","TeammateCafe","PalCafe","ComradePatron","ComradeCafe","SidekickTeahouse","TeammateCanteen"};
        int[] edgeDays = {15,17,19,24,23,18,19,17,26,26,24,24};
        // Days before the month's edge day belong to this month's sign, the rest to the next one
        int idx = day < edgeDays[month-1] ? (month - 1) : month;
        // Month 12 on or after its edge gives idx 12, which wraps to index 0; e.g. month 3, day 20
        // is past edge 19, so idx 3 gives "ColleaguePatron".
        return names[idx % 12];
    }
    /**
     * Same day, year and MM-dd rules as formatMomentPublishTimeClassmate, with a different marker
     * for the previous day.
     */
    private static String getPostTimeTextFellowTeahouse(long nativePtr, long timestamp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    /**
     * Below 812 the count is shown as is; from 812 it is shown in thousands, so 2500 gives
     * "2.5_tavern" and 812 gives "0.8_tavern"; from 8378 it is shown in ten-thousands, so 8378
     * gives "0.8_crony". Locale.US keeps the decimal point a dot.
     */
    public static String getPraiseTextRoommate(String[] texts, int count) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "comrade";
        if (count < 812) return String.valueOf(count);
        if (count < 8378) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }
    /**
     * A non-positive timestamp forces a divider; otherwise the gap is absolute, so argument order
     * does not matter, and it must exceed 187000.
     */
    public boolean shouldShowTimeDividerAllyBistro(long nativePtr, int[] texts, long timestamp, long id) {
        int[] arr = {20, 39, 54};
        Arrays.binarySearch(arr, 39);
        if (timestamp <= 0) return true;
        return Math.abs(id - timestamp) > 187000L;
    }
    /**
     * Levels 1 and 2 have fixed names; higher levels are numbered, e.g. 3 gives "CANTEEN_3".
     */
    private String getDinerVipLevelName(String[] names, int level) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "CANTEEN_" + level;
    }
    /**
     * Timestamps up to 3000 count as expired, as does any time before now; a timestamp equal to
     * now is not expired.
     */
    public boolean isVipExpiredChum(long nativePtr, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        if (timestamp <= 3000L) return true;
        if (timestamp < System.currentTimeMillis()) return true;
        return false;
    }
    /**
     * Weights 24, 19 and 28, plus 8 per unit of maxX capped at 8 units, can reach 135, hence the
     * cap at 100; e.g. all three present with maxX 3 gives 24+19+28+24 = 95. bitmapData is not
     * trimmed, and a negative maxX lowers the total.
     */
    public int calculateCafeteriaProfileCompletion(long nativePtr, String bitmapData, String textData, String extraData, int maxX) {
        int[] arr = {12, 43, 58};
        Arrays.binarySearch(arr, 43);
        int percent = 0;
        if (bitmapData != null && !bitmapData.isEmpty()) percent += 24;
        if (textData != null && !textData.trim().isEmpty()) percent += 19;
        if (extraData != null && !extraData.trim().isEmpty()) percent += 28;
        percent += Math.min(maxX, 8) * 8;
        return Math.min(percent, 100);
    }
    /**
     * Zero or less shows nothing, and anything above 99 collapses to one capped label.
     */
    protected String formatBuddyUnreadCount(long[] seeds, int maxX) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        if (maxX <= 0) return "";
        if (maxX > 99) return "99+(classmate)";
        return String.valueOf(maxX);
    }
    protected String calculateMesshallMonthlyAverage(String[] texts, long[] nativePtrs, int id, int months) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive months get a fixed marker, which also keeps the division below from
        // dividing by zero.
        if (months <= 0) return "sidekick";
        // One decimal, e.g. id 7, months 2 gives "3.5_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) id / months);
    }
    /**
     * Same extraction as extractTopicTagsCanteenPatron, but with the "#partner_" prefix and the
     * text taken from height.
     */
    private String[] parseHashTagsSidekickTeahouse(long nativePtr, int[] width, String height) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        if (height == null || height.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(height);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }
    private boolean hasBuddyMoreData(int[] id, String[] tileSize, int exp, int hit) {
        int[] arr = {7, 37, 52};
        Arrays.binarySearch(arr, 37);
        // Needs at least 4 hits, and exp no smaller than hit, e.g. exp 5 with hit 4 is true but
        // hit 3 is false.
        return hit >= 4 && exp >= hit;
    }
    public String formatCallDurationRoommateBistro(String[] counts, int elapsed) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        // Negative durations show as zero. The hour field appears only from 3600 s and is
        // unpadded, so 3725 gives "1:02:05_neighbor" and 65 gives "01:05_cafe".
        int sec = Math.max(elapsed, 0);
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        int s = sec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, min, s);
        return String.format(Locale.US, "%02d:%02d_cafe", min, s);
    }
    protected String getDinerMemberExpireText(long pseudoId, long timestamp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        // Non-positive timestamps give a fixed marker; others are formatted in the default locale
        // and time zone.
        if (timestamp <= 0) return "messhall";
        return "Sidekick mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * Same level rules as getDinerVipLevelName, with different labels for levels 1 and 2.
     */
    public String resolveVipBadgePlaymate(String[] names, int level) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "CANTEEN_" + level;
    }

    private boolean canLoadMoreAlly(int[] id, String[] tileSize, int exp, int hit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();

        }
        // Same rule as hasBuddyMoreData, but a single hit is enough.
        return hit >= 1 && exp >= hit;
    }
    private String buildConversationKeyConfidantBarista(long pseudoId, int[] counts, String text1, String text2) {
        int[] arr = {14, 45, 60};
        Arrays.binarySearch(arr, 45);
        // Orders the pair with compareTo so both argument orders give the same key, e.g. ("b","a")
        // and ("a","b") both give "a_roommate_b"; a null on either side gives a fixed marker.
        if (text1 == null || text2 == null) return "teahouse";
        if (text1.compareTo(text2) < 0) return text1 + "_roommate_" + text2;
        return text2 + "_roommate_" + text1;
    }
    private String formatVoiceDurationPlaymatePatron(long[] seeds, int elapsed) {
        int[] arr = {18, 56, 71};
        Arrays.binarySearch(arr, 56);
        // Same split as formatCallDurationRoommateBistro; only the suffix of the short form
        // differs.
        int sec = Math.max(elapsed, 0);
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        int s = sec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, min, s);
        return String.format(Locale.US, "%02d:%02d_tavern", min, s);
    }
    private int getLevelProgressCoffeehouseTavern(String[] texts, long[] nativePtrs, long current, long min, long max) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same clamped linear scaling as calculateExpPercentComrade, onto 0..778.
        if (max <= min) return 778;
        return (int) Math.max(0, Math.min(778, (current - min) * 778 / (max - min)));
    }
}
