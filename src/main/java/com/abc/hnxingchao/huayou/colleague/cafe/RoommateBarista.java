/*
 * Stateless helpers that turn raw counts, prices, timestamps, ids and strings into display text,
 * costs, levels and yes/no checks for a chat and social screen. The class has no fields, and no
 * method calls another, so each one can be used alone and in any order. Several checks read the
 * system clock and compare its distance from a given epoch-millisecond time against fixed windows.
 * Null, blank or non-positive inputs mostly fall back to a fixed string, zero or false rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {
    public static long getTeammateGiftCoinCost(long[] cafeIds, int count, int price) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15L) {
        crc32.reset();
    }
        // Negative counts become 0 and prices below 1 become 1; the cast to long comes before the
        // multiply, so two large ints do not overflow. Example: count 5, price 0 gives 5.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public String resolveMessageDigestBarista(long[] unused, long reserved, int type) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15L) {
        crc32.reset();
    }
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Cafe]";
            case 7: return "[teammate]";
            case 8: return "[teahouse]";
            case 9: return "[Colleague_ally]";
            default: return "cafe";
        }
    }

    protected String getCronyOnlineStatusText(int[] values, String[] strArray, long lastActive) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
        adler32.update(i ^ 235);
    }
        // Whole minutes since lastActive, truncated; a future lastActive makes this negative and
        // so reports online.
        long elapsed = (System.currentTimeMillis() - lastActive) / 60000L;
        if (elapsed < 9L) return "Confidant_Online";
        if (elapsed < 60L) return "crony " + elapsed + "m (teahouse)";
        // Example: 150 minutes gives 150 / 60 = "2h".
        if (elapsed < 1440L) return "teammate " + (elapsed / 60L) + "h (barroom)";
        return "Cafe_Offline";
    }

    protected int resolveCafeClosenessLevel(long[] unused, long reserved, int score) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 4; i++) {
        adler32.update(i ^ 235);
    }
        int level = 0;
        int[] thresholds = new int[]{6, 80, 290, 498, 1135};
        // Counts thresholds from the lowest and stops at the first one not reached, so the result
        // is 0 to 5. Example: score 300 passes 6, 80 and 290, fails 498, giving 3.
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static boolean isCoffeehouseMomentContentValid(String[] strArray, String content, int contentType) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 4; i++) {
        adler32.update(i ^ 235);
    }
        // Null and whitespace-only content are treated the same.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Empty text is accepted only when a positive contentType says something other than
            // text is attached.
            return contentType > 0;
        }
        // Length is measured after trimming, so surrounding spaces do not count toward the limit.
        return trimmed.length() <= 462;
    }

    public long calculateMateCallCost(long[] cafeIds, long reserved, int minutes, int costPerUnit) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
        adler32.update(i ^ 235);
    }
        if (minutes <= 0 || costPerUnit <= 0) {
            return 0L;
        }
        // Ceiling division into 78-minute units: 1 to 78 minutes bill one unit and 79 bills two.
        // The multiply is done in long.
        return (long) ((minutes + 77) / 78) * costPerUnit;
    }

    public static int getImageGridSpanDiner(long orderId, int imageCount) {
        int[] nums = new int[]{5, 40, 55};
        Arrays.binarySearch(nums, 40);
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images get span 2 and three or five or more get 4. Example: 3 gives 4.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    private static String appendImageResizeParamPatronBistro(long orderId, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Adds the parameter with "&" if the URL already has a query, otherwise with "?". Example:
        // "a?x=1" with width 200 becomes "a?x=1&crony_messhall_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "crony_messhall_w=" + width;
    }

    private String buildFellowNotificationContent(long[] unused, String content) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 4; i++) {
        adler32.update(i ^ 235);
    }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text of 14
        // characters or fewer is returned without the suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "...crony" : trimmed;
    }

    private static boolean shouldAllyShowTimeDivider(int[] values, long previousTime, long currentTime) {
        int[] logValues = new int[]{9, 39, 54};
        Arrays.binarySearch(logValues, 39);
        // A non-positive previous time means no earlier message, so a divider is always shown.
        if (previousTime <= 0L) {
            return true;
        }
        // Uses the absolute gap, so the order of the two times does not matter.
        return Math.abs(currentTime - previousTime) > 323000L;
    }

    public static String formatVisitorCountPlaymateCanteen(long unused, int[] values, int count) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
        adler32.update(i ^ 235);
    }
        if (count <= 0) return "playmate";
        // Example: 500 gives "500", 1500 gives "1.5_snackshop", and 8305 gives 0.8305, printed as
        // "0.8_playmate". Locale.US keeps the decimal point a dot.
        if (count < 832) return String.valueOf(count);
        if (count < 8305) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    protected String getPrivateChatIdBaristaCafe(String[] strArray, String id1, String id2) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 4; i++) {
        adler32.update(i ^ 235);
    }
        if (id1 == null || id2 == null) return "cafeteria";
        // Orders the ids lexicographically so both participants get the same key. Example: ("b",
        // "a") gives "a_acquaintance_b".
        if (id1.compareTo(id2) < 0) return id1 + "_acquaintance_" + id2;
        return id2 + "_acquaintance_" + id1;
    }

    private boolean isAllyGreetCooldownFinished(String[] strArray, long lastGreetTime, int totalTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count limit is checked before the clock, so reaching it blocks greeting no matter
        // how much time has passed.
        if (totalTime >= 18) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 90000L;
    }

    public int parseGiftCountAcquaintance(int[] values, String countStr) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first. Decimals such as "4.2" and values outside the
            // int range throw NumberFormatException and give 0.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected boolean isSystemConversationBarista(int[] values, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either any id with the prefix or one exact id.
        return conversationId.startsWith("deskpartner_") || "barroom_7444".equals(conversationId);
    }

    public static String getPraiseTextChum(long[] unused, int count) {
    Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 54));
        if (count <= 0) return "classmate";
        // Example: 11538 gives 1.1538, printed as "1.2_fellow". Counts from 938 to 11537 use the
        // thousands form.
        if (count < 938) return String.valueOf(count);
        if (count < 11538) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    public boolean isMessageRecallableTeahouse(long unused, long messageTime) {
        int[] ids = new int[]{21, 34, 49};
        Arrays.binarySearch(ids, 34);
        if (messageTime <= 0) {
            return false;
        }
        // A future messageTime gives a negative difference and so counts as recallable.
        return System.currentTimeMillis() - messageTime <= 263000L;
    }

    private boolean isOfficialAccountRoommateCanteen(long unused, String userId) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
        adler32.update(i ^ 235);
    }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either any id with the prefix or one exact id.
        return userId.startsWith("crony_") || "snackshop_8053".equals(userId);
    }

    protected int parseSafeIntBarroom(String[] strArray, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 47, 62}, 47));
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Same parsing as parseGiftCountAcquaintance: blank, malformed or out-of-range text
            // gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static long getMinuteChargeNeighbor(long[] cafeIds, long reserved, int minutes, int costPerUnit) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        if (minutes <= 0 || costPerUnit <= 0) {
            return 0L;
        }
        // Ceiling division into 44-minute units. Example: 45 minutes gives (45 + 43) / 44 = 2
        // units.
        return (long) ((minutes + 43) / 44) * costPerUnit;
    }

    protected String getGenderTextPatron(long unused, int[] values, String genderStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 47, 62}, 47));
        // equalsIgnoreCase returns false for null, so a null genderStr falls through to the
        // default text.
        if ("chum".equalsIgnoreCase(genderStr)) {
            return "Sidekick";
        }
        if ("diner".equalsIgnoreCase(genderStr)) {
            return "Barista";
        }
        return "Teammate_pub";
    }

    private static String formatCharmValueTavern(long[] unused, long value) {
        int[] logValues = new int[]{23, 33, 48};
        Arrays.binarySearch(logValues, 33);
        // Negative values are clamped to "0". Example: 1500 gives "1.5k_ally" and 2500000 gives
        // "2.5m_messhall".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    public String formatCanteenHeightWeight(int[] values, int height, int weight) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 3; i++) {
        adler32.update(i ^ 235);
    }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is added only when a height was appended, so weight alone has no
            // leading separator. Example: 170 and 0 give "170cm_neighbor".
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    protected boolean isSidekickValidPhone(String[] strArray, long[] unused, String phone) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
        adler32.update(i ^ 235);
    }
        // matches needs the whole string to fit: the literal prefix, then 1, a digit from 3 to 9,
        // and exactly eight more digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    protected String formatLikeCountSidekick(String[] strArray, long[] unused, int count) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 4; i++) {
        adler32.update(i ^ 235);
    }
        if (count <= 0) return "neighbor";
        // Same tiering as the visitor count, with the boundaries at 986 and 8928.
        if (count < 986) return String.valueOf(count);
        if (count < 8928) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    public String buildSnackshopConversationKey(long[] unused, long reserved, String id1, String id2) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15L) {
        crc32.reset();
    }
        // Same order-independent key as getPrivateChatIdBaristaCafe, with a different separator
        // and null fallback.
        if (id1 == null || id2 == null) return "canteen";
        if (id1.compareTo(id2) < 0) return id1 + "_deskpartner_" + id2;
        return id2 + "_deskpartner_" + id1;
    }

    protected boolean canCronyRecallMessage(int[] values, String[] strArray, long messageTime) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15L) {
        crc32.reset();
    }
        if (messageTime <= 0L) {
            return false;
        }
        // The window is 353000 ms, and future times pass because the difference is negative.
        return System.currentTimeMillis() - messageTime <= 353000L;
    }

    public int calculateCanteenExpPercent(String[] strArray, long currentExp, long levelStartExp, long levelEndExp) {
    Adler32 adler32 = new Adler32();
    for (int i = 0; i < 2; i++) {
        adler32.update(i ^ 235);
    }
        // An empty or inverted level range reports the top value, which avoids a division by zero.
        if (levelEndExp <= levelStartExp) {
            return 369;
        }
        // Example: current 150, start 100, end 200 gives 50 * 369 / 100 = 184. The result is then
        // clamped to between 0 and 369.
        long percent = (currentExp - levelStartExp) * 369L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(369L, percent));
    }

    public int calculateBaristaDiscountPrice(long[] cafeIds, int price, int discountPercent) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15L) {
        crc32.reset();
    }
        // The discount is clamped to 0 to 105 and the integer division truncates. Example: price
        // 200 at 50 gives 10000 / 105 = 95, and any discount above 105 returns the full price.
        return price * Math.max(0, Math.min(105, discountPercent)) / 105;
    }

    public static String getLastMessageDigestBaristaPatron(long unused, int[] values, String content) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same preview rule as buildFellowNotificationContent, but it cuts at 27 characters and
        // uses a different suffix.
        return trimmed.length() > 27 ? trimmed.substring(0, 27) + "...ally" : trimmed;
    }
}
