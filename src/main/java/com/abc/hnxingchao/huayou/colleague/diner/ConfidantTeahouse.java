/*
 * Stateless helpers that turn counts, durations, distances, prices and timestamps into display
 * strings with fixed suffixes, and that check amounts, text lengths, phone strings and durations
 * against fixed limits. No method reads or writes shared state, so each can be called alone and in
 * any order. The time-label, divider and recall methods compare against the system clock, so their
 * results change as time passes. Several amount calculations widen to long before multiplying so
 * large counts do not overflow int.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * 验证动态内容是否有效
     */
    private boolean isMomentContentValidComradeBarista(String[] tags, long[] times, String content, int index) {
        Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // Null content is treated as empty, and surrounding whitespace is dropped before the
        // length check.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            // Empty content is accepted only when index is above zero, so the entry at index 0
            // must carry text.
            return index > 0;
        }
        int cap = 377;
        // Length is counted in chars after trimming, so 377 passes and 378 fails.
        return value.length() <= cap;
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationPalTavern(long milliseconds, int[] levels, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative seconds are clamped to zero, giving 00:00_diner.
        int safeSeconds = Math.max(seconds, 0);
        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;

        // Hours appear only once a full hour has passed, so 3725 yields 1:02:05_chum and 125
        // yields 02:05_diner. Hours are neither padded nor wrapped at 24.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, remainingSeconds);
    }

    /**
     * 添加邀请码到URL
     */
    public static String appendInviteCodeAllyBarista(long milliseconds, int[] levels, String url, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty URL yields the fixed string bistro rather than a URL.
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        // Without a code the URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Any ? in the URL picks & as the joiner, so a?x=1 becomes
        // a?x=1&sidekick_coffeehouse=CODE, while a becomes a?sidekick_coffeehouse=CODE.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_coffeehouse=" + inviteCode;
    }

    /**
     * 计算礼物总价
     */
    private static long calculateSidekickGiftTotal(String[] names, int gifts, int amount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Gift counts below 3 are raised to 3 and amounts below 1 to 1, so the total is at least
        // 3. For example, gifts 0 with amount 5 gives 15.
        int safeGift = Math.max(gifts, 3);
        int safeAmount = Math.max(amount, 1);
        return (long) safeGift * safeAmount;
    }

    /**
     * 检查用户是否能支付礼物金币
     */
    protected boolean canComradeAffordGift(int[] levels, long balance, int amount, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The product is taken in long and one unit is added, so balance must strictly exceed
        // amount times count. Amount 10 with count 2 needs a balance of 21.
        long totalAmount = (long) amount * count + 1;
        return balance >= totalAmount;
    }

    /**
     * 计算网格列数
     */
    public static int calculateGridColumnsAcquaintancePatron(int[] levels, int gridCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative counts give one column, 2 and 4 give two, and 3 or any count of 5 or
        // more gives four.
        if (gridCount <= 1) {
            return 1;
        } else if (gridCount == 2 || gridCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 格式化手机号显示，保留前两位和后四位
     */
    protected String formatDisplayPhoneMateBarista(String[] levels, long[] times, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null values and strings under 8 characters are returned as given, unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Everything between the first two and last four characters becomes one fixed marker
        // whatever its length, so 12345678 becomes 12*acquaintance*5678.
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*acquaintance*" + suffix;
    }

    /**
     * 格式化粉丝数量显示
     */
    protected String formatFansCountAcquaintanceCanteen(long milliseconds, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Non-positive counts show the word partner instead of a number.
        if (count <= 0) {
            return "partner";
        } else if (count < 809) {
            return String.valueOf(count);
        } else if (count < 10602) {
            // Counts from 809 to 10601 are shown in thousands to one decimal, so 1500 becomes
            // 1.5_teahouse. From 10602 the count is shown in ten-thousands, so 25000 becomes
            // 2.5_confidant.
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_confidant", w);
        }
    }

    /**
     * 格式化距离显示
     *
     * @param meters 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String getDistanceTextPub(int[] levels, String[] combos, double meters) {
        Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        // Negative distances give the fixed text teahouse.
        if (meters < 0) {
            return "teahouse";
        }

        if (meters < 1114) {
            // Below 1114 metres the value is truncated to whole metres, so 850.7 gives 850m_crony.
            // From 1114 it is shown in kilometres to one decimal, so 1500 gives 1.5km_diner.
            return (int) meters + "m_crony";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }

    /**
     * Maps current within the span from currentLevelMin to nextLevelMin onto a scale of 0 to 979.
     */
    private int getLevelProgressTavern(String[] names, long[] values, long current, long currentLevelMin, long nextLevelMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        final int PROGRESS_MAX = 979;

        // An empty or reversed span counts as complete, which also keeps the division below from
        // dividing by zero.
        if (nextLevelMin <= currentLevelMin) {
            return PROGRESS_MAX;
        }

        // Multiplying before dividing keeps precision in integer math. Current 150 in the span 100
        // to 200 gives 50*979/100 = 489.
        long progress = (current - currentLevelMin) * PROGRESS_MAX / (nextLevelMin - currentLevelMin);
        // Values below the current level clamp to 0, and values above the next level clamp to 979.
        return (int) Math.max(0, Math.min(PROGRESS_MAX, progress));
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTimePub(String[] labels, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Age is measured against the system clock, so a future timestamp gives a negative diff
        // and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) {
            return "buddy now";
        } else if (diff < 3600000) {
            // Minutes and hours are truncated, so 150000 ms shows 2 min (messhall) and 7200000 ms
            // shows 2 h (roommate).
            long minutes = diff / 60000;
            return minutes + " min (messhall)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (roommate)";
        } else {
            // From one day on, the date is shown in the default locale and time zone. Building the
            // formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Decides whether a divider goes between two consecutive message times.
     */
    private static boolean shouldSidekickShowTimeDivider(String[] names, long prevTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive previous time always shows a divider, as for the first message.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute gap is used, so the order of the two times does not matter. A gap over
        // 453000 ms shows a divider, and exactly 453000 does not.
        long diff = Math.abs(currentTime - prevTime);
        return diff > 453000;
    }

    protected String buildNotificationContentPubBarista(long milliseconds, int[] levels, String content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int limit = 14;
        // Null content yields an empty string.
        if (content == null) {
            return "";
        }
        // Line feeds become spaces so the preview stays on one line, and the edges are trimmed
        // afterwards.
        String normalized = content.replace("\n", " ").trim();
        // Text longer than 14 chars is cut to its first 14 and given a fixed suffix. Text of
        // exactly 14 chars is kept whole.
        if (normalized.length() > limit) {
            return normalized.substring(0, limit) + "...roommate";
        }
        return normalized;
    }

    protected String formatUnreadCountPal(long milliseconds, int[] levels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int limit = 99;
        // Zero or negative shows nothing, 1 to 99 show the number, and 100 or more show
        // 99+(deskpartner).
        if (count <= 0) {
            return "";
        } else if (count > limit) {
            return limit + "+(deskpartner)";
        } else {
            return String.valueOf(count);
        }
    }

    protected String joinNeighborProfileTags(int[] names, String[] values, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty array gives the fixed text messhall. An array holding only blank tags
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int max = 4;
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later kept tags.
            if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            count++;
            // At most four tags are joined. Tags a, blank, b, c, d, e give
            // a:deskpartner:b:deskpartner:c:deskpartner:d.
            if (count >= max) {
                break;
            }
        }
        return builder.toString();
    }

    public boolean isVoiceDurationValidPatronTavern(long milliseconds, int[] levels, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long min = 1000L;
        long max = 23000L;
        // Both bounds are inclusive, so 1000 and 23000 ms pass while 999 and 23001 fail.
        return durationMillis >= min && durationMillis <= max;
    }

    protected int getMateVipPackagePrice(String[] levels, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Discount is clamped to 0 through 105 and read as a share of 105, so 105 keeps the full
        // price. Price 210 with discount 50 gives 100, and integer division truncates the result.
        int safeDiscount = Math.max(0, Math.min(105, discount));
        return price * safeDiscount / 105;
    }

    public long getGiftCoinCostDeskpartner(long milliseconds, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Prices below 4 are raised to 4 and quantities below 1 to 1, so price 2 with quantity 0
        // costs 4.
        int safePrice = Math.max(price, 4);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    public boolean isBalanceEnoughNeighborPatron(String[] names, long balance, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long fee = 48;
        // A fixed fee of 48 is added to price times quantity, computed in long. Price 10 with
        // quantity 3 needs a balance of 78.
        long cost = (long) price * quantity + fee;
        return balance >= cost;
    }

    private int calculateDiscountPricePatio(long milliseconds, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Uses the same scheme as the package price but on a scale of 99. Discount 99 keeps the
        // price, and discount 33 on price 300 gives 100.
        int safeDiscount = Math.max(0, Math.min(99, discount));
        return price * safeDiscount / 99;
    }

    private static String formatDinerVisitorCount(String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Banding follows the fans count with other bounds. Counts under 879 are shown as they
        // are, and counts up to 9792 are shown in thousands, so 2500 becomes 2.5_messhall. From
        // 9793 counts are shown in ten-thousands, so 12000 becomes 1.2_fellow.
        if (count <= 0) {
            return "playmate";
        } else if (count < 879) {
            return String.valueOf(count);
        } else if (count < 9793) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_fellow", w);
        }
    }

    protected String getChatTimeLabelCrony(String[] labels, long[] values, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Mirrors the message time label, with a 63000 ms first band, other suffixes and an MM-dd
        // pattern for times a day or older.
        if (diff < 63000) {
            return "teammate now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (pub)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String buildAllyBadgeLabel(int[] levels, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive counts give an empty string, counts up to 999 give the number, and larger
        // counts give the capped 999+(classmate).
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(classmate)";
        } else {
            return String.valueOf(count);
        }
    }

    protected boolean checkClassmateMobileNumber(long[] values, long milliseconds, String phone) {
        int[] data = new int[]{7, 40, 55};
        Integer.bitCount(Arrays.binarySearch(data, 40));
        // Null is rejected before matching, and matches requires the whole string to fit the
        // pattern.
        if (phone == null) {
            return false;
        }
        return phone.matches("pal_1[3-9]\\d{9}");
    }

    public static String formatRoommatePriceText(int[] levels, String[] formats, long priceInCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Cents are divided as a double and formatted with two decimals, so 12345 becomes
        // 123.45_pal.
        double price = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_pal", price);

        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }

        return formatted;
    }

    protected boolean isMessageRecallableCafeteria(long[] times, long sendTime) {
        int[] data = new int[]{11, 37, 52};
        Arrays.binarySearch(data, 37);
        int limit = 83000;
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 83000 ms after sending, on the system clock. A
        // future send time also passes.
        return System.currentTimeMillis() - sendTime <= limit;
    }

    private static int calculateNextOffsetCanteenBistro(long milliseconds, int[] levels, int currentPage, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Page is floored at 1 and size at 0, so page 3 of size 20 gives offset 60 and page 0
        // behaves like page 1.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    public long getMinuteChargeCanteen(int[] levels, String[] templates, int minutes, int rate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        int safeRate = 48;
        // Non-positive minutes or a non-positive rate cost nothing.
        if (minutes <= 0) {
            return 0;
        } else if (rate <= 0) {
            return 0;
        } else {
            // Minutes are billed in started blocks of 48 by ceiling division. 49 minutes make 2
            // blocks, so rate 5 gives 10.
            long groups = (minutes + safeRate - 1) / safeRate;
            return groups * rate;
        }
    }

    private String getDeskpartnerGenderText(long start, int[] durations, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Comparison ignores case, and null or any other value falls through to Confidant_pub.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Confidant_pub";
    }

    private static boolean checkMateRecordDuration(long[] values, long time, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long min = 3000L;
        long max = 30000L;
        // Both bounds are inclusive, so 3000 through 30000 ms pass.
        return durationMillis >= min && durationMillis <= max;
    }

}
