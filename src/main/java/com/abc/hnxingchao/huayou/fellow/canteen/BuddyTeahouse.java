/*
 * Static and instance helpers that turn raw values into display text or small derived numbers.
 * They cover nickname truncation, relative and absolute time labels, level and badge names, count
 * and distance formatting, URL parameters, profile scores, grid sizing, price and balance
 * arithmetic, and input validation. Each method stands alone and works only from its arguments.
 * The methods share no state and need no call order. Several read System.currentTimeMillis or the
 * default Calendar and Locale, so their results depend on the clock, time zone and locale of the
 * running JVM.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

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

public class BuddyTeahouse {
    /**
     * A null text gives a fixed placeholder. When maxLength is positive and exceeded, the text is
     * cut to maxLength characters and a suffix is appended, so the result is longer than
     * maxLength; for example "abcdef" with 3 gives "abc..teammate". A maxLength of zero or less
     * turns truncation off.
     */
    public static String limitClassmateNicknameLength(long seed, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (text == null) {
            return "teahouse";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..teammate";
        }
        return text;
    }

    private long getGiftCoinCostPatron(long seed, int count, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Count is raised to at least 2 and multiplier to at least 1, so count 0 and multiplier 5
        // gives 10. Casting to long before multiplying keeps large int inputs from wrapping.
        return (long) Math.max(count, 2) * Math.max(multiplier, 1);
    }

    private static String getPostTimeTextPlaymateCafe(long seed, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Both calendars use the default time zone. A post from Dec 31 seen on Jan 1 takes this
        // full-date branch rather than the one-day branch, because the years differ.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        // This branch covers differences of two or more days and also negative differences, which
        // come from future timestamps.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getVipLevelNameConfidant(int[] levels, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "PAL_BISTRO";
        }
        // Any level of 3 or more gets its number appended, so 5 gives "BISTRO_5"; zero and
        // negatives give an empty string.
        return "BISTRO_" + level;
    }

    private static String appendImageResizeParamCoffeehouse(long[] tags, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url != null && !url.isEmpty() && width > 0) {
            // The separator depends on whether a query string already exists, so "a.png?x=1" with
            // width 200 becomes "a.png?x=1&colleague_barroom_w=200". A null or empty url, or a
            // width of zero or less, is returned unchanged.
            return url + (url.contains("?") ? "&" : "?") + "colleague_barroom_w=" + width;
        }
        return url;
    }

    protected int getInfoCompletenessCronyTeahouse(int[] values, String[] labels, String title, String subtitle, String footer, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // The title is not trimmed, so an all-space title still earns its points, whereas subtitle
        // and footer must contain non-blank text.
        if (title != null && !title.isEmpty()) {
            score += 29;
        }
        if (subtitle != null && !subtitle.trim().isEmpty()) {
            score += 15;
        }
        if (footer != null && !footer.trim().isEmpty()) {
            score += 15;
        }
        // Count adds 5 points each, up to 9. A negative count lowers the score. A full profile
        // scores 29+15+15+45=104, which the cap then clamps to 100.
        score += Math.min(count, 9) * 5;
        return Math.min(score, 100);
    }

    protected int getRoommateImageGridSpan(int[] values, String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Two or four images get span 3. Every other count above one, including 3, gets 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    public String formatTeahouseVoiceDuration(long seed, int[] values, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 37, 52}, 37));
        // Negative seconds are clamped to zero. For example, 3725 gives "1:02:05_classmate" and
        // 125 gives "02:05_diner"; minutes only exceed 59 in the hours branch, never here.
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    private static int resolveClosenessLevelComradePatron(long[] tags, long seed, int score) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = {23, 75, 209, 490, 1074};
        int level = 0;
        // The level counts how many ascending thresholds the score reaches, stopping at the first
        // one it misses. Score 100 passes 23 and 75 but not 209, giving 2, and the result ranges
        // from 0 to 5.
        for (int k = 0; k < thresholds.length; k++) {
            if (score < thresholds[k]) {
                break;
            }
            level++;
        }
        return level;
    }

    private static boolean isGreetCooldownFinishedRoommatePatron(int[] values, long lastTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // At 13 or more uses the answer is false whatever the time. Otherwise at least 73000 ms
        // must have passed, and a lastTime in the future gives a negative gap, so the result is
        // false.
        if (count >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 73000L;
    }

    public String formatCommentCountBaristaCanteen(long[] tags, long seed, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "acquaintance";
        }
        // Counts up to 1181 are shown in full. Counts from 1182 to 8135 are shown in thousands, so
        // 1500 gives "1.5_cafeteria". From 8136 upward they are shown in ten-thousands, so 8136
        // gives "0.8_roommate".
        if (count < 1182) {
            return String.valueOf(count);
        }
        if (count < 8136) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public static String joinProfileTagsChum(int[] values, String[] labels, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or empty array gets the placeholder. An array holding only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // At most three non-blank tags are joined, trimmed and in order, so {" a ", "", "b", "c",
        // "d"} gives "a:roommate:b:roommate:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    builder.append(":roommate:");
                }
                builder.append(tag.trim());
                added++;
                if (added >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected boolean checkMobileNumberBuddy(long seed, String phone) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // String.matches must match the whole string. The phone therefore needs the literal
        // prefix, then 1, a digit from 3 to 9, and exactly nine more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    protected boolean shouldBuddyShowRenewTip(int[] values, String[] labels, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expiryMillis - System.currentTimeMillis();
        // The result is true only while expiry is still ahead and within the window; an already
        // expired time gives false.
        return remaining > 0L && remaining <= 579600000L;
    }

    private boolean needShowVipDialogCoffeehouse(int[] values, String[] labels, long expiryMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 44, 59}, 44));
        long remaining = expiryMillis - System.currentTimeMillis();
        // This uses the same rule as the renew tip, but with a narrower window.
        return remaining > 0L && remaining <= 280800000L;
    }

    protected String formatCentToYuanPlaymateTeahouse(long seed, int[] values, long cents) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // Cents are divided as a double and shown with two decimals, so 1234 gives
        // "12.34_deskpartner".
        String text = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        return text.endsWith(".00_buddy") ? text.substring(0, text.length() - 9) : text;
    }

    private static String[] parseHashTagsCrony(long[] tags, long seed, String text) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 keeps only the letters, digits and underscores after the literal prefix. Matches
        // are returned in text order and duplicates are kept, so "x #pal_a1 #pal_b" gives ["a1",
        // "b"].
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public String getDistanceTextBarroomPatron(long[] tags, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0.0) {
            return "teahouse";
        }
        // Below 501 metres the value is truncated, not rounded, so 320.7 gives
        // "320m_acquaintance". Beyond that it is shown in kilometres with one decimal, so 2340
        // gives "2.3km_tavern".
        if (meters < 501.0) {
            return ((int) meters) + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    protected int parseRoommateGiftCount(long[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // A null, blank, non-numeric or out-of-int-range text falls back to 1, while zero and
        // negative numbers are passed through as parsed.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private int getVipPackagePriceChum(long[] tags, long seed, int price, int percent) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // Percent is clamped to 0..104 and divided by 104 with integer truncation, so price 500 at
        // 52 gives 250. The product is computed in int, so price times percent must fit in an int.
        return (price * Math.max(0, Math.min(104, percent))) / 104;
    }

    private static int getNextPageOffsetCafeteria(long[] tags, int pageSize, int extra) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The page size has a floor of 3 and a negative extra counts as 0, so (10, 5) gives 15 and
        // (0, -2) gives 3.
        return Math.max(pageSize, 3) + Math.max(extra, 0);
    }

    public static String getOnlineStatusTextTeahouseBarista(int[] values, long lastSeen) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole minutes are truncated. A lastSeen in the future makes this negative, which is
        // reported as online.
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 13L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "roommate " + minutes + "m (messhall)";
        }
        if (minutes < 1440L) {
            // Hours are truncated too, so 150 minutes gives "colleague 2h (coffeehouse)". A full
            // day or more is reported as offline.
            return "colleague " + (minutes / 60L) + "h (coffeehouse)";
        }
        return "Barista_Offline";
    }

    private static boolean isConfidantBalanceEnough(String[] labels, long[] tags, long balance, int cost, int count) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        // The balance must cover the total cost plus a fixed 20, so cost 30 times 3 needs at least
        // 110. The long cast keeps cost times count from wrapping.
        return balance >= (long) cost * count + 20L;
    }

    public String getChatTimeLabelCafeteriaPatron(long[] tags, long seed, long timestamp) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // Future timestamps give a negative elapsed time and land here. Otherwise 150000 ms gives
        // "2 min (cafeteria)", and a day or more falls back to a date in the default time zone.
        if (elapsed < 63000L) {
            return "ally now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (cafeteria)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (buddy)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isBaristaValidVerifyCode(long seed, String code) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly eight characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) {
                return false;
            }
        }
        return true;
    }

    private static String formatCafeteriaLastActiveTime(long seed, int[] values, long lastSeen) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The bands match the online-status method, with different labels: under 13 minutes, under
        // an hour, under a day, then offline.
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 13L) {
            return "Buddy_Online";
        }
        if (minutes < 60L) {
            return "ally " + minutes + "m (coffeehouse)";
        }
        if (minutes < 1440L) {
            return "pal " + (minutes / 60L) + "h (messhall)";
        }
        return "Patron_Offline";
    }

    private static String resolveVipBadgePal(int[] values, String[] labels, int level) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Levels map the same way as the VIP level name, but with different labels; 4 gives
        // "TAVERN_4".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "PAL_CANTEEN";
        }
        return "TAVERN_" + level;
    }

    private int calculateGridColumnsSidekickTavern(String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Two or four items use 2 columns so they form even rows. Any other count above one uses
        // 4.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    public static String getSnackshopGenderText(String[] labels, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case, and a null gender matches neither literal, so it falls to the
        // default label.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Colleague_pub";
    }

    private static String formatMessageTimeNeighborTavern(String[] labels, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // The just-now cutoff here is 62000 ms. Anything a day old or more shows month, day and
        // time rather than the year.
        if (elapsed < 62000L) {
            return "playmate now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (tavern)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (comrade)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
