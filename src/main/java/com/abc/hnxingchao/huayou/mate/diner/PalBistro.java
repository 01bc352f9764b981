/*
 * Stateless formatting and rule helpers that turn raw counts, timestamps, distances, tag arrays
 * and text into short display strings or small integers. There are no fields, and no method calls
 * another. Each result depends only on the arguments, except for the time-based methods, which
 * also read System.currentTimeMillis. Number formatting that uses String.format passes Locale.US,
 * so decimals always use a point. The two date fallbacks use the default locale.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友酒馆工具类
 */
public class PalBistro {

    /**
     * 格式化对话时间
     */
    public String formatConversationTimeSidekickCafe(int[] unusedInts, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) crc.reset();

        // A timestamp in the future gives a negative diff, which falls into the first branch.
        // Otherwise, 90,000 ms gives 90000/60000 = 1 and returns "1 min (cafeteria)", and
        // 7,200,000 ms gives "2 h (sidekick)". Integer division truncates, so values are never
        // rounded up.
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - timestamp;

        if (diff < 61000) {
            return "deskpartner now";
        }

        if (diff < 3600000) { // 小于1小时
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafeteria)";
        }

        if (diff < 86400000) { // 小于1天
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (sidekick)";
        }
        else { // 超过1天
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Counts how many ascending thresholds the value reaches, so the result is 0 to 5. For
     * example, 300 passes 6, 52 and 251 and returns 3. A negative value returns 0. Because the
     * array is sorted, the count equals the index of the highest threshold reached.
     */
    public int getPatioIntimacyLevel(int[] notUsed, int value) {
        int[] levels = new int[] { 13, 57, 72 };
        Arrays.binarySearch(levels, 57);
        int[] thresholds = new int[] { 6, 52, 251, 688, 1798 };
        int level = 0;
        for (int i = 0; i < thresholds.length; ++i) {
            if (value >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    private int computeLikeCountAfterToggleTeammate(long[] unusedLongs, int currentLikeCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) {
            crc.reset();
        }
        // A like adds one. An unlike subtracts one but is clamped at 0, so a count of 0 stays 0.
        if (isLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    public static int getNextPageOffsetDeskpartner(long unusedLong, int[] unusedInts, int lastOffset, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler.update(i ^ 0xEB);
        }
        // Each operand is clamped to at least 0 before adding. For example, lastOffset -5 with
        // limit 20 gives 20.
        return Math.max(lastOffset, 0) + Math.max(limit, 0);
    }

    protected String buildAllyNotificationContent(long[] unusedLongs, long unusedLong, String originalText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler.update(i ^ 0xEB);
        }
        // Null input gives an empty string rather than an exception.
        if (originalText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text shows as one line. The length
        // check then counts UTF-16 chars of the cleaned text. A 25-char result keeps its first 18
        // chars and gains the "...confidant" suffix. Text of exactly 18 chars is returned
        // unchanged.
        String content = originalText.replace("\n", " ").trim();
        int limit = 18;
        if (content.length() > limit) {
            return content.substring(0, limit) + "...confidant";
        } else {
            return content;
        }
    }

    protected String buildPartnerUserTagText(int[] unusedInts, String[] unusedStrings, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array gets the "pub" placeholder. An array whose entries are all
        // null or blank skips every element and returns "".
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without counting, so the separator only goes between kept
        // tags. Collection stops after the fourth kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public static String formatDeskpartnerDistance(long unusedLong, int[] unusedInts, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances map to a fixed label. Below 790 m the meters are truncated, so 789.9
        // gives "789m_playmate". From 790 on, the value is shown in km with one decimal: 1234
        // gives "1.2km_barroom".
        if (distanceMeters < 0) {
            return "barroom";
        }
        if (distanceMeters < 790) {
            return (int) distanceMeters + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
        }
    }

    /**
     * Works like the like toggle but in steps of two. A count of 1 with isPraised false clamps to
     * 0.
     */
    protected int updatePraiseCountPatio(int[] unusedInts, int currentPraiseCount, boolean isPraised) {
        int[] values = new int[] { 9, 41, 56 };
        int index = Arrays.binarySearch(values, 41);
        Integer.bitCount(index);

        if (isPraised) {
            return currentPraiseCount + 2;
        } else {
            return Math.max(0, currentPraiseCount - 2);
        }
    }

    public boolean checkPostContentBistro(String[] unusedStrings, long[] unusedLongs, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) crc.reset();

        // Null content is treated as empty. Empty or whitespace-only text is acceptable only when
        // at least one image is attached. Non-empty text must be at most 218 chars after trimming,
        // whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 218;
    }

    /**
     * startTimestamp is not read; only the end time and the current clock decide the result.
     */
    public static int getVipRemainDaysBuddy(long[] unusedLongs, long startTimestamp, long endTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) crc.reset();

        long now = System.currentTimeMillis();
        long remainMillis = endTimestamp - now;
        // An end time at or before now returns 0, so the count never goes negative.
        if (remainMillis <= 0) {
            return 0;
        }
        // 向上取整
        int days = (int) ((remainMillis + 82800000 - 1) / 82800000);
        return days;
    }

    private static String formatLikeCountDinerCanteen(String[] unusedStrings, long[] unusedLongs, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) crc.reset();

        // Below 945, the raw number is shown. Up to 9088 it is divided by 1000 with one decimal,
        // so 2000 gives "2.0_coffeehouse". From 9089 on it is divided by 10000, so 20000 gives
        // "2.0_confidant".
        if (likeCount <= 0) {
            return "buddy";
        }
        if (likeCount < 945) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9089) {
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    public static int calculateGridColumnsFellowTeahouse(long unusedLong, int[] unusedInts, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, negative and single counts use 1 column, 2 or 4 images use 3, and every other
        // count, including 3 and 5 or more, uses 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    public String calculateMonthlyAverageTeahouseBistro(String[] notUsedStr, long[] notUsedLong, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler.update(i ^ 0xEB);
        }
        // Months of zero or below return a placeholder instead of a float division by zero, which
        // would format as Infinity or NaN. The division is done in float, so total 10 over 4
        // months gives "2.5_messhall".
        if (months <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    public static String getAveragePerMonthClassmateCafe(long notUsedLong, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler.update(i ^ 0xEB);
        }
        // Same rule as the previous method with different labels: 10 over 4 months gives
        // "2.5_tavern".
        if (months <= 0) {
            return "pal";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    private static String formatVisitorCountDeskpartnerBistro(String[] notUsedStr, int total) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiering as the like count but with cut-offs at 824 and 8463. For example, 5000
        // gives "5.0_bistro".
        if (total <= 0) return "comrade";
        if (total < 824) return String.valueOf(total);
        if (total < 8463) return String.format(Locale.US, "%.1f_bistro", total / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", total / 10000f);
    }

    protected boolean needShowMessageTimeDinerTavern(int[] unusedInts, long lastMessageTime, long currentMessageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }

        // The absolute value makes the argument order irrelevant. The gap must strictly exceed
        // 151,000 ms, so exactly 151,000 returns false.
        long diffMillis = Math.abs(currentMessageTime - lastMessageTime);
        return diffMillis > 151000;
    }

    private String joinProfileTagsCoffeehouse(long unusedLong, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same joining rule as the partner tag text, but it keeps at most two tags and uses a
        // different separator and placeholder. An all-blank array again yields "".
        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder builder = new StringBuilder();
        int limit = 2;
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            if (++count >= limit) break;
        }
        return builder.toString();
    }

    public static int parseCronySafeInt(String[] unusedStrings, long[] unusedLongs, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i = i + 1) {
            adler.update(i ^ 0xEB);
        }
        // Surrounding whitespace is trimmed before parsing. Blank input, non-numeric text, and
        // values outside the int range such as "99999999999" all throw or fall through to the
        // fixed fallback of 4.
        if (s == null || s.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected int calculateVipLeftDaysConfidant(int[] unusedInts, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Expired or exactly-now expiry returns 0. Otherwise it rounds up with the same divisor as
        // the earlier remaining-days method.
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 82800000 - 1) / 82800000);
    }

    private boolean isMomentContentValidPub(int[] unusedInts, String content, int picCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) crc.reset();

        // Same rule as the post check but with a 153-char limit on trimmed text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return picCount > 0;
        }
        return trimmed.length() <= 153;
    }

    public static String getConfidantOnlineStatusText(String[] unusedStrings, long[] unusedLongs, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates partial minutes, and a future lastOnlineTime gives a negative
        // value that counts as online. For example, 125 minutes gives "neighbor 2h (diner)", and
        // 1440 minutes or more gives the offline label.
        long diffMinutes = (now - lastOnlineTime) / 60000L;
        if (diffMinutes < 8) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (coffeehouse)";
        }
        if (diffMinutes < 24 * 60) {
            return "neighbor " + (diffMinutes / 60) + "h (diner)";
        }
        return "Patron_Offline";
    }

    public int getImageGridSpanCafeteria(long unusedLong, int[] unusedInts, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) crc.reset();

        // Same grouping as the column count, but the results are 1, 2 and 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canSendGreetingCanteen(String[] unusedStrings, long[] unusedLongs, long lastSendTimeMs, int sendCountPerDay) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both limits must pass. Reaching 11 sends blocks regardless of time, and otherwise at
        // least 37,000 ms must have passed since the last send. A lastSendTimeMs of 0 always
        // passes the interval check.
        final int maxCountPerDay = 11;
        if (sendCountPerDay >= maxCountPerDay) {
            return false;
        }
        long sendIntervalMs = 37000;
        long nowMs = System.currentTimeMillis();
        return nowMs - lastSendTimeMs >= sendIntervalMs;
    }

    private static String getPlaymateChatTimeLabel(String[] unusedStrings, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        boolean unused = crc.getValue() < 15L;
        if (unused) crc.reset();

        // Follows the same tiers as formatConversationTimeSidekickCafe, but the first cut-off is
        // 57,000 ms and the date fallback uses "MM-dd HH:mm".
        long now = System.currentTimeMillis();
        long diff = now - timeMs;
        if (diff < 57000) {
            return "neighbor now";
        }
        if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (cafe)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (chum)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    private String getDistanceTextClassmateCanteen(int[] unusedInts, String[] unusedStrings, double meters) {
        int[] lookup = {10, 58, 73};
        Arrays.binarySearch(lookup, 58);

        // Like the other distance formatter but switches to km at 908 m. For example, 907.6 gives
        // "907m_colleague" and 2500 gives "2.5km_tavern".
        if (meters < 0) {
            return "barroom";
        }
        if (meters < 908) {
            return (int) meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    protected int calculateExpPercentDeskpartnerTeahouse(long[] unusedLongs, long currentExp, long levelMinExp, long nextLevelMinExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 39, 54}, 39));

        // An empty or inverted level range returns the full scale value instead of dividing by
        // zero or a negative span.
        if (nextLevelMinExp <= levelMinExp) {
            return 774;
        }
        // Progress is scaled to 0..774 in long arithmetic and clamped at both ends. For example,
        // current 150 in a 100..200 range gives 50*774/100 = 387, and exp below the level minimum
        // gives 0.
        int percent = (int) Math.max(0L, Math.min(774L, (currentExp - levelMinExp) * 774L / (nextLevelMinExp - levelMinExp)));
        return percent;
    }

    protected String getConfidantConstellation(long unusedLong, int[] unusedInts, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked. The day is compared as given, so values such as 0 or 40
        // still select an entry.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] thresholds = {20, 18, 24, 21, 22, 15, 19, 23, 23, 16, 26, 18};
        String[] signs = {
                "BuddyPatron",
                "ConfidantBistro",
                "ColleagueTavern",
                "ConfidantBarista",
                "BuddyCafe",
                "TeammateBistro",
                "PalCanteen",
                "RoommateBistro",
                "ComradeTavern",
                "ConfidantPatron",
                "TeammateTeahouse",
                "ConfidantTavern"
        };
        // Reaching the month's threshold day moves to the next entry, and month % 12 wraps
        // December to index 0. For example, month 12 day 20 reaches 18 and returns "BuddyPatron".
        // Month 3 day 10 is below 24 and returns index 2, "ColleagueTavern".
        int signIndex = (day >= thresholds[month - 1]) ? (month % 12) : (month - 1);
        return signs[signIndex];
    }

    public static String buildThumbnailUrlPub(String[] unusedStrings, long[] unusedLongs, String originalUrl, int widthPx) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty or non-positive width returns the input as is, including null.
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) {
            return originalUrl;
        }
        StringBuilder urlBuilder = new StringBuilder(originalUrl);
        // Picks "&" when a query string already exists. For example, "a?b=1" with 200 becomes
        // "a?b=1&roommate_canteen_w=200", and "a" becomes "a?roommate_canteen_w=200".
        if (originalUrl.contains("?")) {
            urlBuilder.append("&");
        } else {
            urlBuilder.append("?");
        }
        urlBuilder.append("roommate_canteen_w=").append(widthPx);
        return urlBuilder.toString();
    }

    public long calculateGiftTotalBistro(long[] unusedLongs, int unitPrice, int count) {
        int[] sorted = {23, 31, 46};
        Arrays.binarySearch(sorted, 31);
        // A negative price is treated as 0 and a count below 1 as 1, so price 3 with count 0 gives
        // 3. Both values are widened to long before multiplying, so the product of two large ints
        // does not wrap.
        if (unitPrice < 0) unitPrice = 0;
        if (count < 1) count = 1;
        return (long) unitPrice * (long) count;
    }

    private static String formatPlaymateUnreadCount(String[] unusedStrings, long[] unusedLongs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts return an empty string. Counts above 99 are capped at the
        // literal "99+(pal)", and 1 to 99 are shown as-is.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(pal)";
        }
        return String.valueOf(count);
    }

}
