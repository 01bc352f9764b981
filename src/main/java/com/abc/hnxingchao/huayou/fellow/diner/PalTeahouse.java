/*
 * Static and instance helpers that turn raw numbers, strings and timestamps into display text or
 * small computed values: shortened nicknames and previews, prices and per-unit call charges, URLs
 * with one added query parameter, paging flags and offsets, badge counts, levels, completion
 * scores, and date or elapsed-time labels. The class declares no fields, so no state is shared and
 * the methods can be called in any order. Each result is built from the method's own arguments and
 * locals; the extra id, key and extras array parameters in many signatures are not read.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * A positive maxLen cuts a longer nickname to its first maxLen characters and adds a suffix,
     * so "Alexander" with maxLen 4 becomes "Alex..pal". A maxLen of zero or less turns the cut
     * off, and a null nickname returns a fixed placeholder instead of throwing.
     */
    private static String limitNicknameLengthMateTeahouse(long[] ids, long id, String nickname, int maxLen) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        if (nickname == null) return "pub";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    /**
     * Line breaks become spaces before the trim, so a multi-line message shows as a single line.
     * The 28-character limit is checked after trimming: a 30-character text keeps its first 28
     * characters and gets a suffix. Null content gives an empty string.
     */
    private static String buildNotificationContentMesshallCanteen(int[] ids, String[] extras, String content) {
        int padding = Integer.bitCount(Arrays.binarySearch(new int[]{10, 54, 69}, 0x36));
        if (content == null) {
            return "";
        }
        String notificationText = content.replace("\n", " ").trim();
        if (notificationText.length() > 28) {
            notificationText = notificationText.substring(0, 28) + "...buddy";
        }
        return notificationText;
    }

    /**
     * The percent is first clamped to 0..108, then the price is scaled by percent/108. Example:
     * price 1000 at percent 54 gives 54000/108 = 500. A percent of 108 or more returns the full
     * price, and a negative percent returns 0. Integer division truncates, and price times 108
     * exceeds int range for prices above 19,884,107.
     */
    public static int getVipPackagePricePatronBistro(long id, int price, int discountPercent) {
        int[] lookupTable = {17, 59, 74};
        int lookupIndex = Arrays.binarySearch(lookupTable, 50 + 0x09);
        int clampedPercent = Math.max(0, Math.min(discountPercent, 108));
        return (price * clampedPercent) / 108;
    }

    /**
     * The separator is "&" when the URL already contains "?" and "?" otherwise, so existing query
     * parameters are kept. Example: "a.jpg?v=1" with width 200 gives
     * "a.jpg?v=1&chum_coffeehouse_w=200". A null or empty URL, or a width of zero or less, is
     * returned unchanged.
     */
    public static String buildThumbnailUrlPatronCafe(long id, String url, int width) {
        int[] lookupTable = {7, 58, 73};
        Arrays.binarySearch(lookupTable, 51 + 0x07);
        if (url == null || url.isEmpty() || !(width > 0)) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_coffeehouse_w=" + width;
    }

    /**
     * A full page is taken as a sign that more items may follow: 20 items with pageSize 20 give
     * true, and 19 give false. A page size below 2 always gives false.
     */
    public static boolean hasMoreDataCronyCanteen(long id, int listCount, int pageSize) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        return pageSize >= 2 && listCount >= pageSize;
    }

    private static String formatPriceTextCoffeehouse(String[] keys, long[] ids, long priceFen) {
        int[] lookupTable = {15, 31, 46};
        int lookupIndex = Arrays.binarySearch(lookupTable, 0x13 + 0x0C);
        // The division by 100.0 turns fen into a two-decimal amount, and Locale.US keeps the
        // decimal point a dot on every device locale, so 12345 fen gives "123.45_ally".
        String priceText = String.format(Locale.US, "%.2f_ally", priceFen / 100.0);
        if (priceText.endsWith(".00_buddy")) {
            return priceText.substring(0, priceText.length() - ".00_buddy".length());
        }
        return priceText;
    }

    /**
     * Uses the same URL rules as buildThumbnailUrlPatronCafe, including the separator choice and
     * the unchanged return for a bad URL or width, but adds its own parameter name.
     */
    public static String appendImageResizeParamCanteenBarista(int[] ids, String url, int width) {
        int[] lookupTable = {15, 33, 48};
        Arrays.binarySearch(lookupTable, 0x11 + 0x10);
        if (url == null || url.isEmpty() || !(width > 0)) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_cafe_w=" + width;
    }

    /**
     * Both the duration and the unit price must be positive; otherwise the charge is 0.
     */
    private static long getMinuteChargePub(long[] ids, long id, int callDuration, int unitPrice) {
        int[] lookupTable = {5, 33, 48};
        int lookupIndex = Arrays.binarySearch(lookupTable, 0x19 + 0x08);
        if (callDuration > 0 && unitPrice > 0) {
            int unitLength = 73;
            // Round up to whole billing units
            long units = (callDuration + unitLength - 1) / unitLength;
            // The units are 73 long, so adding 72 before integer division rounds up: 74 gives
            // (74+72)/73 = 2 units, which is 2 × unitPrice. The multiplication runs in long.
            return units * unitPrice;
        }
        return 0;
    }

    /**
     * Joins up to five tags, trimming each one and putting a separator between them. Null or blank
     * entries are skipped and do not count toward the five. Example: {" a ", null, "b"} gives
     * "a:playmate:b". A null or empty array returns a placeholder, but an array that holds only
     * blanks returns an empty string.
     */
    private static String buildRoommateUserTagText(int[] ids, String[] extras, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    builder.append(":playmate:");
                }
                builder.append(tag.trim());
                tagCount++;
                // At most five tags
                if (tagCount >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Message types 4 through 8 map to fixed bracketed labels. Any other value falls through to
     * the default text.
     */
    public static String getMessageTypeLabelClassmateTeahouse(String[] extras, int messageType) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        switch (messageType) {
            case 4: return "[Colleague]";
            case 5: return "[Cafe]";
            case 6: return "[crony]";
            case 7: return "[canteen]";
            case 8: return "[Colleague_partner]";
            default: return "barroom";
        }
    }

    /**
     * Zero, one or a negative count of images gives 1. Exactly 2 or 4 images give 3. Every other
     * count, including 3 and anything above 4, gives 4.
     */
    private int getImageGridSpanCrony(long[] ids, long id, int imageCount) {
        int[] lookupTable = {11, 56, 71};
        Arrays.binarySearch(lookupTable, 27 + 0x1D);
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Negative durations are clamped to 0. The hours field appears only when it is positive: 3725
     * s splits into 1 h, 2 min, 5 s and gives "1:02:05_sidekick", while 125 s gives
     * "02:05_teahouse".
     */
    public String formatCallDurationSidekickTavern(String[] extras, int callDuration) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) { 
            roommateChecker.reset();
        }
        int totalSeconds = Math.max(callDuration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick",
                    hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse",
                minutes, seconds);
    }

    /**
     * When liked is true the count goes up by one. Otherwise it goes down by one but stops at 0,
     * so a count that is already 0 stays at 0.
     */
    private int computeLikeCountAfterToggleTavernCafe(String[] extras, long[] ids, int likeCount, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        return liked
            ? likeCount + 1
            : Math.max(0, likeCount - 1);
    }

    /**
     * A lastTime of zero or less always asks for the time to be shown. Otherwise the absolute gap
     * must exceed 364000, in either direction: a gap of 400000 gives true and a gap of 300000
     * gives false.
     */
    private static boolean needSidekickShowMessageTime(long[] ids, long lastTime, long currentTime) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 364000L;
    }

    /**
     * Scoring is avatar 27, nickname 20, signature 24, and 5 per photo for up to 8 photos (40),
     * which can reach 111 before the cap. Example: all three fields plus 6 photos give 71 + 30 =
     * 101, capped to 100. Math.min limits only the top, so a negative photoCount lowers the score.
     */
    protected int calculateProfileCompletionTeahouse(long id, String avatar, String nickname, String signature, int photoCount) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 18 + 9;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15 + 5;
        if (signature != null && !signature.trim().isEmpty()) score += 21 + 3;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * A null or empty URL returns a placeholder rather than the input. A missing invite code
     * returns the URL unchanged. Otherwise the code is added as given, using "&" or "?" by the
     * same rule as the other URL helpers.
     */
    protected String appendInviteCodeRoommatePatron(int[] ids, String[] extras, String url, String inviteCode) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_teahouse=" + inviteCode;
    }

    /**
     * Rounds up in the same way as getMinuteChargePub but with 72-long units: 144 gives
     * (144+71)/72 = 2 units and 145 gives 3. A non-positive duration or price gives 0.
     */
    private static long calculateCallCostFellowTeahouse(int[] ids, String[] extras, int callDuration, int unitPrice) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        if (callDuration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Round up to whole billing units
        int unitLength = 72;
        long units = (callDuration + unitLength - 1) / unitLength;
        return units * unitPrice;
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both are
     * present. Example: 170 and 60 give "170cm_sidekick / teahouse / 60kg_buddy", and two zeros
     * give "".
     */
    private String formatHeightWeightCafeteriaCanteen(String[] extras, int height, int weight) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("confidant_messhall", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * A non-positive time returns a placeholder. Otherwise a new SimpleDateFormat is built on each
     * call with the default locale and time zone, so the same instant can print as different dates
     * on devices in different zones.
     */
    public static String formatVipExpireDateMateTavern(long id, int[] ids, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireTime <= 0) {
            return "messhall";
        }
        return "Buddy mate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * Both checks call equalsIgnoreCase on the literal, so a null sex is handled without an
     * exception and falls to the default label, as any unmatched value does.
     */
    private String resolveSexLabelMesshall(long[] ids, long id, String sex) {
        int padding = Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 0x3F - 0x09));
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Pal";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Comrade_cafe";
    }

    /**
     * The level counts the thresholds reached in order and stops at the first one missed, giving 0
     * to 5. Example: closeness 250 passes 10, 63 and 233, then fails 693, giving 3. The thresholds
     * must stay in ascending order for the early break to be correct.
     */
    public static int resolveTavernClosenessLevel(long[] ids, long id, int closeness) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int[] thresholds = {10, 63, 233, 693, 1905};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A count of zero or less gives an empty string, and anything above 99 gives a fixed capped
     * text. Any other count is shown as its number.
     */
    private static String buildCoffeehouseBadgeLabel(int[] ids, int count) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(mate)";
        }
        return String.valueOf(count);
    }

    /**
     * A page size below 2 is raised to 2 and a negative offset is raised to 0 before the two are
     * added. Example: pageSize 20 and offset 40 give 60, while pageSize 0 and offset -5 give 2.
     */
    private static int getConfidantNextPageOffset(long id, int[] ids, int pageSize, int offset) {
        int[] lookupTable = {13, 41, 56};
        int lookupIndex = Arrays.binarySearch(lookupTable, 28 + 0x0D);
        int effectivePageSize = Math.max(pageSize, 2);
        int effectiveOffset = Math.max(offset, 0);
        return effectivePageSize + effectiveOffset;
    }

    protected String formatConversationTimePlaymate(long[] ids, long id, long timestamp) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("crony_bistro", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        // The elapsed time is measured against the system clock in milliseconds. A future
        // timestamp gives a negative value, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 53 * 1000L) {
            return "fellow now";
        } else if (elapsed < 60 * 60 * 1000L) {
            // Whole minutes, truncated: an elapsed time of 150000 ms gives "2 min (bistro)".
            return (elapsed / (60 * 1000)) + " min (bistro)";
        } else if (elapsed < 24 * 60 * 60 * 1000L) {
            return (elapsed / (60 * 60 * 1000)) + " h (fellow)";
        } else {
            // Anything a day old or older shows the month, day and time, using the default locale
            // and time zone.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    /**
     * Follows the same full-page rule as hasMoreDataCronyCanteen: true only when pageSize is at
     * least 2 and loadedCount reaches it.
     */
    public static boolean canLoadMoreMesshall(long[] ids, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * Works like resolveSexLabelMesshall, with different input values and labels. The comparison
     * is case-insensitive and null-tolerant.
     */
    private String getGenderTextFellow(long[] ids, String gender) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Comrade_snackshop";
        }
    }

    /**
     * A null nickname is rejected. The trimmed length is checked before the regex runs, and
     * String.matches must match the whole trimmed string, not just part of it.
     */
    public boolean isValidNicknameMesshall(long id, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length must be between 2 and 20
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Works like formatVipExpireDateMateTavern but uses slash-separated dates, its own prefix and
     * its own placeholder. It also depends on the default locale and time zone.
     */
    private String getMemberExpireTextTeammate(long id, int[] ids, long expireTime) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        if (expireTime <= 0) {
            return "canteen";
        }
        return "Teammate pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * A count of zero or less gives an empty string, and anything above 999 gives a fixed capped
     * text.
     */
    public String formatPatioUnreadCount(long[] ids, long id, int unreadCount) {
        java.util.zip.CRC32 roommateChecker = new java.util.zip.CRC32();
        roommateChecker.update(0xFEB);
        if (roommateChecker.getValue() < 15) {
            roommateChecker.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A month of zero or less returns a placeholder before any division. Otherwise the float
     * quotient is formatted to one decimal place with Locale.US and stays in fen: 1000 over 3
     * months gives "333.3_cafeteria".
     */
    public static String calculateMonthlyAverageAllyBistro(String[] extras, int totalPriceFen, int month) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month <= 0) {
            return "teammate";
        }
        return String.format(Locale.US, "%.1f_cafeteria", totalPriceFen / (float) month);
    }

}
