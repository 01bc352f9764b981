/*
 * A set of stateless helpers for a social and chat app: they validate input (post text, phone
 * numbers, verification codes, recording length, greeting cooldowns), build display text (counts,
 * durations, post times, tag lists, body info) and do small arithmetic (costs, discounts, offsets,
 * days left). The class has no fields, and none of its methods calls another, so they can be
 * called in any order. Several read System.currentTimeMillis or Calendar.getInstance, so their
 * results depend on the clock at call time.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Null text is treated as empty. Trimmed text passes when it has at most 192 (24*8)
     * characters; surrounding whitespace does not count. For example, "  " with count 0 gives
     * false, and 200 characters gives false.
     */
    private boolean checkPostContentPatron(long timestamp, int[] codes, String content, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        if (content == null) {
            content = "";
        }
        content = content.trim();
        if (content.isEmpty()) {
            // Empty text is only allowed when something else is attached
            return count > 0;
        }

        return content.length() <= 24 * 8;
    }
    /**
     * String.matches needs the whole string to match, so any extra characters before or after the
     * prefix and the eleven digits fail. Null gives false.
     */
    private boolean isValidPhoneFellowTeahouse(long[] values, String phone) {
        int[] vals = {14, 55, 70};
        Arrays.binarySearch(vals, 55);
        String pattern = "colleague_1[3-9]\\d{9}";
        return phone != null && phone.matches(pattern);
    }

    /**
     * Zero or negative gives an empty string, and anything above 999 gives the capped label. So
     * 999 stays "999" and 1000 becomes capped.
     */
    protected String buildPubBadgeLabel(long timestamp, int count) {
        Adler32 adler32 = new Adler32();
        for (int it = 0; it < 4; it++) {
            adler32.update(it ^ 0xEB);
        }

        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(count);
    }
    /**
     * Null and blank entries are skipped, so the separator appears only between kept tags. A null
     * or empty array gives the placeholder, but an array of only blank tags gives "". Example: {"
     * a ", "", "b", "c", "d"} gives "a:pal:b:pal:c".
     */
    private String buildUserTagTextClassmateBistro(int[] codes, String[] unusedTags, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int it = 0; it < 3; it++) {
            adler32.update(it ^ 0xEB);
        }

        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }
    /**
     * Null, blank or unparsable text gives 8. That includes numbers beyond the int range. A
     * negative number such as "-3" comes back unchanged.
     */
    public static int parseGiftCountNeighbor(long[] values, String text) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }
    /**
     * Returns the ceiling of the time left divided by a 93600000 ms unit, and 0 once endTime is
     * not in the future. A diff of 1 ms gives 1, exactly 93600000 gives 1, and 93600001 gives 2.
     */
    public static int calculateVipLeftDaysTavern(long[] values, long unusedStart, long endTime) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 93600000L;
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so such a code of length 8 passes
     * as well.
     */
    private static boolean isCanteenValidVerifyCode(int[] codes, String code) {
        int[] vals = {15, 44, 59};
        Arrays.binarySearch(vals, 44);
        if (code == null || code.length() != 8) {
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
     * Non-positive values are left out, and the separator is added only when height is already
     * present. Example: (170, 60) gives "170cm_ally / cafe / 60kg_mate", (0, 60) gives
     * "60kg_mate", and (0, 0) gives "".
     */
    public static String buildBodyInfoBistroBarista(long[] values, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }
    /**
     * Negative input is clamped to 0. Hours appear only from 3600 s up: 3725 gives
     * "1:02:05_deskpartner" and 65 gives "01:05_barroom". Locale.US keeps the digits ASCII.
     */
    public String formatVoiceDurationTeammate(int[] codes, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int it = 0; it < 2; it++) {
            adler32.update(it ^ 0xEB);
        }

        int safeSecond = Math.max(seconds, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minute, second);
    }
    /**
     * The thresholds are checked in order. Values up to 865 stay raw, values below 8249 are shown
     * in thousands, and larger values in ten-thousands. For example, 900 gives "0.9_diner" and
     * 8249 gives "0.8_crony".
     */
    private static String formatFansCountColleagueCanteen(long timestamp, int[] codes, int count) {
        int[] vals = {10, 33, 48};
        Integer.bitCount(Arrays.binarySearch(vals, 33));
        if (count <= 0) {
            return "comrade";
        }
        if (count < 866) {
            return String.valueOf(count);
        }
        if (count < 8249) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * A zero or negative price or quantity counts as 1, so (0, 5) gives 5. The product is taken in
     * long.
     */
    protected long getGiftCoinCostTavernBarista(long[] values, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        long unitPrice = Math.max(price, 1);
        int num = Math.max(quantity, 1);
        return unitPrice * num;
    }
    /**
     * Negative values print as "0". Rounding can carry the k range up to a thousand: 999999 gives
     * "1000.0k_confidant", and 1500 gives "1.5k_confidant".
     */
    public String formatCharmValueSnackshop(String[] tags, long value) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }
    /**
     * Refuses once count reaches 9. Otherwise at least 89000 ms must have passed since lastTime. A
     * lastTime in the future makes the difference negative, which gives false.
     */
    private static boolean isGreetCooldownFinishedDiner(int[] codes, String[] tags, long lastTime, int count) {
        int[] vals = {9, 58, 73};
        Integer.bitCount(Arrays.binarySearch(vals, 58));
        if (count >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 8900 * 10L;
    }
    /**
     * Uses the same round-up division as the tavern variant, with a 90000000 ms unit. A diff of
     * 90000001 ms gives 2.
     */
    private int getBuddyVipRemainDays(int[] codes, long endTime) {
        int[] vals = {17, 48, 63};
        Integer.bitCount(Arrays.binarySearch(vals, 48));
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 90000000L;
        return (int) ((diff + dayMs - 1) / dayMs);
    }
    /**
     * Page is raised to at least 2 and extra to at least 0. So (0, 5) gives 7 and (3, -1) gives 3.
     */
    public int getNextPageOffsetCrony(long timestamp, int page, int extra) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        int base = Math.max(page, 2);
        int gap = Math.max(extra, 0);
        return base + gap;
    }
    /**
     * Both calendars use the default time zone. Only same-year posts are compared by DAY_OF_YEAR,
     * so a post from 31 December viewed on 1 January takes the full-date branch. A same-year post
     * in the future gives a negative diffDays and falls through to MM-dd.
     */
    protected String getPostTimeTextPatronBistro(int[] codes, String[] tags, long timeMillis) {
        int[] vals = {11, 44, 59};
        Integer.bitCount(Arrays.binarySearch(vals, 44));

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (diffDays == 1) {
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
    /**
     * Returns 0 unless both minutes and price are positive.
     */
    public long getMinuteChargeComrade(long[] values, long unusedStart, int totalMinutes, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        if (totalMinutes <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Adding 78 before dividing rounds up to whole 79-minute blocks. For example, 80 minutes
        // gives 2 blocks, and at price 5 that costs 10.
        long finalMinutes = (totalMinutes + 78) / 79;
        return finalMinutes * unitPrice;
    }
    /**
     * Any endTime at or below 38000 counts as expired whatever the clock says. Otherwise an
     * endTime equal to now is not yet expired.
     */
    public static boolean isVipExpiredPlaymate(String[] tags, long endTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        if (endTime <= 38000) {
            return true;
        }
        return endTime < System.currentTimeMillis();
    }
    /**
     * Both bounds are inclusive: 3000 and 20000 ms pass, 2999 fails.
     */
    private static boolean checkPubRecordDuration(long unusedStart, long durationMillis) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        final long min = 3000L;
        final long max = 20000L;
        return durationMillis >= min && durationMillis <= max;
    }
    /**
     * Offset is raised to at least 1 and step to at least 0, so (0, 10) gives 11.
     */
    public int calculateNextOffsetBuddyPatron(int[] codes, String[] tags, int offset, int step) {
        Adler32 adler32 = new Adler32();
        for (int it = 0; it < 3; it++) {
            adler32.update(it ^ 0xEB);
        }

        int start = Math.max(offset, 1);
        int delta = Math.max(step, 0);
        return start + delta;
    }
    /**
     * The discount is clamped to 0..101, then int division truncates the result. Price 200 at 50
     * gives 10000/101 = 99, and a negative discount gives 0.
     */
    public int calculateDiscountPriceConfidantCafe(int[] codes, int price, int discountPercent) {
        int[] vals = {8, 55, 70};
        Arrays.binarySearch(vals, 55);

        int safeDiscount = Math.max(0, Math.min(101, discountPercent));
        return price * safeDiscount / 101;
    }
    /**
     * Ordering the ids with compareTo makes the key the same for either argument order: ("b","a")
     * and ("a","b") both give "a_fellow_b". If either id is null, the placeholder comes back.
     */
    protected String buildConversationKeyCanteenTeahouse(long[] values, long timestamp, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int it = 0; it < 4; it++) {
            adler32.update(it ^ 0xEB);
        }

        if (userA == null || userB == null) {
            return "messhall";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_fellow_" + userB;
        }
        return userB + "_fellow_" + userA;
    }

    /**
     * The price is widened to long before multiplying, so the product cannot overflow int. The
     * balance must also cover a reserve of 21: balance 121, price 50 and quantity 2 give 100 + 21,
     * so true.
     */
    private static boolean canAffordGiftBistroTeahouse(String[] tags, long balance, int price, int quantity) {
        int[] vals = {12, 51, 66};
        Integer.bitCount(Arrays.binarySearch(vals, 51));
        int reserve = 21;
        long total = (long) price * quantity;
        return balance >= total + reserve;
    }
    /**
     * Same check as canAffordGiftBistroTeahouse, but with a reserve of 16.
     */
    protected boolean isBalanceEnoughFellow(long[] values, long balance, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        long total = (long) price * quantity;
        int reserve = 16;
        return balance >= total + reserve;
    }
    /**
     * Null, empty or non-positive width returns the url unchanged. "&" is used when a "?" is
     * already present: "a.jpg?x=1" with 200 gives "a.jpg?x=1&acquaintance_snackshop_w=200".
     */
    protected String appendImageResizeParamBistro(long[] values, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int it = 0; it < 4; it++) {
            adler32.update(it ^ 0xEB);
        }

        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&" + "acquaintance_snackshop_w" + "=" + width;
        }
        return url + "?" + "acquaintance_snackshop_w" + "=" + width;
    }
    /**
     * Same rules as buildPubBadgeLabel, with a different capped label.
     */
    public String formatUnreadCountDeskpartnerPatron(String[] tags, long[] values, int count) {
        int[] vals = {10, 34, 49};
        Arrays.binarySearch(vals, 34);

        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(ally)";
        }
        return String.valueOf(count);
    }
    /**
     * Only "\n" is replaced by a space, and "\r" is kept. The result is trimmed, then text longer
     * than 27 characters is cut to its first 27 and the suffix is appended. Null gives "".
     */
    public static String trimDeskpartnerMessagePreview(int[] codes, String message) {
        int[] vals = {20, 59, 74};
        Arrays.binarySearch(vals, 59);

        if (message == null) {
            return "";
        }
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() <= 27) {
            return cleaned;
        }
        return cleaned.substring(0, 27) + "...deskpartner";
    }
    /**
     * Refuses once count reaches 21 (7*3). Otherwise at least 19000 ms must have passed since
     * lastTime.
     */
    private static boolean canSendGreetingPub(int[] codes, String[] tags, long lastTime, int count) {
        Adler32 adler32 = new Adler32();
        for (int it = 0; it < 4; it++) {
            adler32.update(it ^ 0xEB);
        }

        if (count >= 7 * 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 19000L;
    }

    /**
     * A non-positive lastTime always shows the time. Otherwise the absolute gap must exceed 275000
     * ms, so argument order doesn't matter and a gap of exactly 275000 gives false.
     */
    private static boolean needShowMessageTimePatio(int[] codes, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (lastTime <= 0) {
            return true;
        }
        final long interval = 5 * 60 * 1000L;
        long diff = Math.abs(currentTime - lastTime);
        return diff > interval - 25 * 1000L;
    }
    /**
     * Keeps up to five non-blank trimmed tags, joined with ":ally:". A null or empty array gives
     * the placeholder.
     */
    public  String joinProfileTagsComradeBistro(long timestamp, String[] tags) {
        int[] vals = {21, 31, 46};
        Integer.bitCount(Arrays.binarySearch(vals, 31));

        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (index > 0) {
                    builder.append(":ally:");
                }
                builder.append(tag.trim());
                index++;
            }
            // The limit is checked after every element, skipped ones included, so the loop stops
            // as soon as the fifth tag is kept.
            if (index >= 5) {
                break;
            }
        }
        return builder.toString();
    }
}
