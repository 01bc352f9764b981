/*
 * Static and instance helpers that turn timestamps, amounts and user text into display strings,
 * flags and small integers. Several methods compare a timestamp with System.currentTimeMillis, so
 * their answers change as the clock moves. The other methods depend only on their arguments. No
 * fields are kept, so the methods share no state and can be called in any order.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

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

public class ComradeBistro {

    /**
     * Divides as float and prints one decimal with Locale.US, so the separator is always a dot,
     * e.g. total 7 and count 2 give "3.5_tavern". A count of zero or below returns "mate" before
     * the division can happen.
     */
    public String calculateMonthlyAverageFellow(long[] values, long time, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) total / count);
    }

    /**
     * Reports expired when expireTime is at or below 56000 or already earlier than the current
     * clock. An unset value of 0 therefore counts as expired.
     */
    protected boolean isVipExpiredAllyTavern(int[] ints, String[] strings, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return expireTime <= 56000L || expireTime < System.currentTimeMillis();
    } 

    /**
     * Any hour of 24 or more gives false regardless of time. Otherwise at least 36000 ms must have
     * passed since lastTime. A lastTime in the future makes the difference negative, which gives
     * false.
     */
    private static boolean isBaristaGreetCooldownFinished(String[] strings, long lastTime, int hour) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (hour >= 24) {
            return false;
        }
        return System.currentTimeMillis() - lastTime>= 36000L;
    }

    /**
     * A non-positive expiry returns "diner". Otherwise the date is printed in the default locale
     * and time zone. A new SimpleDateFormat is built on each call because that class is not
     * thread-safe.
     */
    protected String getMemberExpireTextMate(String[] strings, long[] values, long expireTime) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        if (expireTime <= 0L) {
            return "diner";
        }
        return "Buddy fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Amount is raised to at least 7 and multiplier to at least 1, and the product is taken in
     * long so it cannot overflow int, e.g. amount 3 and multiplier 0 give 7.
     */
    public static long calculateGiftTotalBistro(long time, int amount, int multiplier) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        return (long) Math.max(amount, 7) * Math.max(multiplier, 1);
    }

    /**
     * Collects capture group 1 of each match in order, keeping duplicates, e.g. "#acquaintance_a1
     * hi #acquaintance_b" gives ["a1", "b"]. Null or empty text gives an empty array, never null.
     */
    public static String[] extractTopicTagsColleague(long time, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Page is floored at 1 and size at 0 before adding, e.g. page 0 and size 20 give 21.
     */
    public static int getNextPageOffsetTeammate(int[] ints, String[] strings, int page, int size) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(page, 1) + Math.max(size, 0);
    }

    /**
     * Values under 1000 print as plain digits, with negatives shown as "0". Larger values are
     * scaled and rounded to one decimal, so 999999 becomes "1000.0k_comrade" and 2500000 becomes
     * "2.5m_patio".
     */
    private String formatWealthValueComradeTeahouse(long[] values, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_comrade", amount / 1000.0);
        }
        return String.format(Locale.US,"%.1fm_patio",amount / 1000000.0);
    }

    /**
     * Both bounds are inclusive: 2000 and 31000 pass, 1999 fails.
     */
    private static boolean isVoiceDurationValidColleagueTeahouse(long time, int[] ints, long duration) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return duration >= 2000L && duration <= 31000L;
    }

    /**
     * Buckets the elapsed time by thresholds and truncates with integer division, e.g. a diff of
     * 150000 ms gives "2 min (teahouse)". A future time yields a negative diff and therefore "ally
     * now". Gaps of a day or more fall back to a default-locale date.
     */
    public String getChatTimeLabelColleaguePatron(long[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < 54000L) {
            return "ally now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (teahouse)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (neighbor)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A non-positive previous time counts as the first item and always gets a divider. Math.abs
     * lets out-of-order timestamps compare by gap size alone.
     */
    protected boolean shouldShowTimeDividerPubTeahouse(long[] values, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 508000L;
    }

    /**
     * Null input or input shorter than 8 characters is returned unchanged. Otherwise only the
     * first 3 and last 3 characters stay, e.g. "abcdefgh" becomes "abc*classmate*fgh".
     */
    private String formatDisplayPhoneBarroom(int[] ints, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Rounds the remaining time up to whole units, so a diff of 1 ms gives 1, 72000000 gives 1,
     * and 72000001 gives 2. Past or exact expiry gives 0.
     */
    public static int calculateVipLeftDaysTavernBistro(String[] strings, long[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * String.matches must cover the whole input: the "classmate_1" prefix, then one digit from 3
     * to 9, then nine more digits.
     */
    public boolean isValidPhoneSnackshopTavern(long time, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * Scales progress onto 0..351 and clamps the result. For example, start 0, end 100 and current
     * 50 give 17550 / 100 = 175. An empty or inverted range returns 351 before the division by
     * zero can happen.
     */
    private static int calculateBarroomExpPercent(int[] ints, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if(end <= start) {
            return 351;
        }
        long result = (current - start) * 351L / (end - start);
        return (int) Math.max(0L, Math.min(351L, result));
    }

    /**
     * Trims the nickname first, then checks the trimmed length and requires a full match of the
     * "ally_" prefix followed by letters, digits or underscores.
     */
    public static boolean checkSnackshopNicknameLegal(String[] strings, long[] values, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 17 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Puts the lexicographically smaller id first, so the id is the same whichever user opens the
     * chat, e.g. ("bob", "amy") and ("amy", "bob") both give "amy_confidant_bob". If either
     * argument is null, "patio" is returned.
     */
    protected String getPlaymatePrivateChatId(String[] strings, long[] values, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (first == null || second == null) {
            return "patio";
        }
        return first.compareTo(second) < 0 ? first + "_confidant_" + second : second + "_confidant_" + first;
    }

    /**
     * Counts the difference in calendar years in the default time zone, then subtracts one if this
     * year's day-of-year has not yet reached the birth day-of-year. Both the non-positive case and
     * the final max keep the result at 8 or more.
     */
    private int calculateBarroomAge(int[] ints, String[] strings, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthTime <= 0L) {
            return 8;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 8);
    }

    /**
     * True only while expiry is still ahead and no more than 93600000 ms away. Already expired
     * values give false.
     */
    private boolean needShowVipDialogCoffeehouse(long time, int[] ints, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0L && diff <= 93600000L;
    }

    /**
     * Null or empty URLs and non-positive widths are returned as they are. The separator depends
     * on whether a query already exists, e.g. "a.png?x=1" with 200 becomes
     * "a.png?x=1&buddy_barroom_w=200".
     */
    public static String appendImageResizeParamCafe(long[] values, String url, int width) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "buddy_barroom_w=" + width;
    }

    /**
     * The cost is computed in long so price times count cannot overflow int, and 30 more is
     * required on top, e.g. price 10 and count 3 need a balance of 60.
     */
    protected boolean canAffordGiftPal(long[] values, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        return balance >= (long) price * count + 30L;
    }


    /**
     * Counts of 1 or less, including negatives, give one column. Counts of 2 and 4 give two
     * columns, and every other count gives 3.
     */
    protected int getImageGridSpanBistroBistro(long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Null or empty text is rejected first. After that, text matches on the "ally_" prefix or on
     * exact equality with the fixed id.
     */
    private boolean isSystemConversationCanteenCanteen(long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.startsWith("ally_")|| "coffeehouse_4996".equals(text);
    }

    /**
     * Uses the same round-up division as the method above it, but with a divisor of 86400000, so 1
     * ms left still counts as 1.
     */
    public int getVipRemainDaysBarroomBarista(long time, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int)((diff + 86399999L) / 86400000L);
    }

    /**
     * Converts cents to units with two decimals using Locale.US, e.g. 1999 gives "19.99_crony".
     */
    public String formatNeighborPriceText(String[] strings, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String text = String.format(Locale.US,"%.2f_crony", cents / 100.0);
        return text.endsWith(".00_teammate") ?text.substring(0,text.length() -12) :text;
    }

    /**
     * Follows the same buckets as getChatTimeLabelColleaguePatron, except the first threshold is
     * 53000 ms. The fully qualified Date is the same class as the imported one.
     */
    public static String formatDinerMessageTime(long time, int[] ints, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 31, 46}, 31));
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 53000L) {
            return "acquaintance now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (snackshop)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (sidekick)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(sendTime));
    }  

    /**
     * Minutes are truncated, so 90 minutes gives "pal 1h (pub)". Anything under 2 minutes,
     * including a future lastActive, reads as online, and 1440 minutes or more reads as offline.
     */
    private String formatLastActiveTimeDeskpartner(int[] ints, String[] strings, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 2L) {
            return "Buddy_Online";
        }
        if (minutes < 60L) {
            return "sidekick " + minutes + "m (bistro)";
        }
        if (minutes < 1440L) {
            return "pal " + (minutes / 60L) + "h (pub)";
        }
        return "Barista_Offline";
    }

    /**
     * Same split as getImageGridSpanBistroBistro, except that the fallback for other counts is 4
     * columns.
     */
    protected int calculateDeskpartnerGridColumns(long[] values, int count) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * A non-positive send time is never recallable. Otherwise the limit of 258000 ms is inclusive,
     * and a future send time also passes because its difference is negative.
     */
    private boolean canClassmateRecallMessage(int[] ints, String[] strings, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 258000L;
    }

    /**
     * Trims first, then requires a trimmed length from 3 to 10 together with a full match of the
     * "neighbor_" pattern.
     */
    public static boolean isValidNicknameBarroomBarista(int[] ints, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 10 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    } 

}
