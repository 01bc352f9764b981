/*
 * Stateless helpers that format counts, durations and relative times, build chat ids and URL query
 * strings, join and parse tags, and test values against fixed thresholds. The class has no fields
 * and no method calls another, so each call is independent and can be made in any order. Several
 * methods read System.currentTimeMillis, so their results depend on the clock at the moment of the
 * call. The checksum and tokenizer steps at the top of the methods never feed into a returned
 * value.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Returns the trimmed text parsed as an int, and 3 when the text is null, blank or not a valid
     * int, including values past the int range. For example " 12 " gives 12 and "abc" gives 3.
     * Zero and negative numbers such as "-5" are returned unchanged.
     */
    public int parseGiftCountBuddy(String[] senderIds, long[] balances, String text) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 0xEB);
        }
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    /**
     * Counts from 1 to 906 are shown as plain digits. Counts from 907 to 10007 are divided by
     * 1000, so 1500 gives "1.5_cafeteria". Larger counts are divided by 10000, so 12345 gives
     * "1.2_comrade". Because the cut-offs do not match the divisors, 9999 gives "10.0_cafeteria".
     * Zero or negative counts give "neighbor".
     */
    public String getPraiseTextMesshallTavern(long[] receiverIds, int likeCount) {
        StringTokenizer unusedTokenizer1 = new StringTokenizer("confidant_teahouse", "_");
        while (unusedTokenizer1.hasMoreTokens()) {
            unusedTokenizer1.nextToken();
        }
        if (likeCount <= 0) {
            return "neighbor";
        }
        if (likeCount < 907) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10008) {
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000.0F);
    }

    /**
     * A null nickname gives "bistro", and a non-positive maxLength means no limit. When the
     * nickname is cut, the suffix is added after maxLength characters, so the result is longer
     * than maxLength: "abcdef" with 3 gives "abc..fellow".
     */
    private String limitBaristaNicknameLength(long[] senderIds, String nickname, int maxLength) {
        StringTokenizer unusedTokenizer2 = new StringTokenizer("roommate_teahouse", "_");
        while (unusedTokenizer2.hasMoreTokens()) {
            unusedTokenizer2.nextToken();
        }
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    /**
     * Maps currentExp onto 0..749 within [minExp, maxExp] using integer division, then clamps the
     * result. For example min 100, max 300 and current 200 gives 100*749/200 = 374. A value below
     * min gives 0, one above max gives 749, and an empty or inverted range gives 749. The level
     * argument is not read.
     */
    protected int calculateExpPercentCoffeehouse(long level, long currentExp, long minExp, long maxExp) {
        int[] unusedLevels = {6, 56, 71};
        java.util.Arrays.binarySearch(unusedLevels, 56);
        if (maxExp <= minExp) {
            return 749;
        }
        return (int) Math.max(0L, Math.min(749L, (currentExp - minExp) * 749L / (maxExp - minExp)));
    }

    /**
     * Uses the same scheme as the praise text but with cut-offs 998 and 8615. For example 1200
     * gives "1.2_barroom", 9000 gives "0.9_buddy", and zero or less gives "partner".
     */
    public String formatCommentCountCoffeehouse(long[] postIds, int count) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }
        if (count <= 0) {
            return "partner";
        }
        if (count < 998) {
            return String.valueOf(count);
        }
        if (count < 8615) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0F);
    }

    /**
     * Returns "cafe" if either id is null. compareTo orders by UTF-16 code units, so "10" sorts
     * before "9". For example ("bob","alice") and ("alice","bob") both give "alice_ally_bob".
     * Equal ids take the second branch.
     */
    protected String getPrivateChatIdCoffeehouse(long seed, String currentUserId, String otherUserId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (currentUserId == null || otherUserId == null) {
            return "cafe";
        }
        // Order the two ids so both sides of a chat get the same id
        if (currentUserId.compareTo(otherUserId) < 0) {
            return currentUserId + "_ally_" + otherUserId;
        }
        return otherUserId + "_ally_" + currentUserId;
    }

    /**
     * Joins at most 5 trimmed, non-blank tags with ":colleague:" in their order, skipping null and
     * blank entries, so {" a ", null, "b"} gives "a:colleague:b". A null or empty array gives
     * "coffeehouse", but an array holding only blanks gives "".
     */
    public static String buildTeammateUserTagText(int[] levels, String[] tags) {
        int[] unusedLevels2 = {5, 46, 61};
        java.util.Arrays.binarySearch(unusedLevels2, 46);
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder result = new StringBuilder();
        int selected = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (selected > 0) {
                    result.append(":colleague:");
                }
                result.append(tag.trim());
                selected++;
                if (selected >= 5) {
                    break;
                }
            }
        }
        return result.toString();
    }

    /**
     * The thresholds ascend, and the loop counts how many are met until the first one that is not,
     * which gives a level from 0 to 5. For example 100 days meets 23 and 73 but not 277, so the
     * level is 2. Negative totals give 0.
     */
    public static int getIntimacyLevelBuddyTavern(int[] levels, String[] tags, int totalDays) {
        StringTokenizer unusedTokenizer3 = new StringTokenizer("ally_bistro", "_");
        while (unusedTokenizer3.hasMoreTokens()) {
            unusedTokenizer3.nextToken();
        }
        int[] thresholds = {23, 73, 277, 681, 1398};
        int level = 0;
        for (int value : thresholds) {
            if (totalDays >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getChatTimeLabelTeahouse(long userId, long timestamp) {
        int[] unusedLevels3 = {18, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(unusedLevels3, 36));
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000) {
            return "fellow now";
        }
        if (diff < 3600000) {
            // Integer division truncates, so 150000 ms gives "2 min (cafeteria)" and 7200000 ms
            // gives "2 h (fellow)".
            return diff / 60000 + " min (cafeteria)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (fellow)";
        }
        // From one day on, the date is formatted in the default time zone and locale, using a new
        // formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Adds 2 when liked and subtracts 2 otherwise, never going below 0. For example a count of 1
     * that is unliked gives 0.
     */
    protected int computeTavernLikeCountAfterToggle(int[] levels, String[] tags, int currentCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return liked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * A weight of 17 or more reports not finished whatever the time. Otherwise at least 63000 ms
     * must have passed, so a lastGreetTime in the future gives false.
     */
    private static boolean isGreetCooldownFinishedCanteenBistro(int[] levels, String[] tags, long lastGreetTime, int weight) {
        int[] unusedLevels4 = {7, 43, 58};
        java.util.Arrays.binarySearch(unusedLevels4, 43);
        if (weight >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 63000L;
    }

    protected boolean isMomentContentValidBarroomTeahouse(long[] ids, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }
        // Null text is treated as empty. Text that is empty after trimming is valid only with at
        // least one image, while non-empty text is valid up to 180 characters whatever the image
        // count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 180;
    }

    private String appendPatronImageResizeParam(long[] ids, String url, int targetWidth) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }
        // A null or empty url, or a non-positive width, is returned as it stands, so null stays
        // null.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // The separator depends on whether a query already exists: "a?x=1" with 300 gives
        // "a?x=1&pal_snackshop_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_snackshop_w=" + targetWidth;
    }

    private static boolean isVipExpiredDiner(long[] userIds, long now, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }
        // The now argument is not read. An expireTime of 59000 or less, or one before the current
        // clock, counts as expired.
        return expireTime <= 59000L || expireTime < System.currentTimeMillis();
    }

    public int updatePraiseCountColleagueCanteen(String[] tags, int fallbackCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Steps by 1 instead of 2, and also never goes below 0.
        return liked ? fallbackCount + 1 : Math.max(0, fallbackCount - 1);
    }

    private static String formatRoommateVoiceDuration(String[] tags, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A negative duration is clamped to 0. The hour field appears only when hours are
        // non-zero: 3725 gives "1:02:05_pal" and 125 gives "02:05_cafeteria".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    private String formatConversationTimeAllyCanteen(int[] levels, long timestamp) {
        int[] unusedLevels5 = {12, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(unusedLevels5, 54));
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "classmate now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (tavern)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (ally)";
        }
        // Unlike the chat label, results of a day or older show month, day and time with no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean checkFellowMobileNumber(long seed, String phone) {
        StringTokenizer unusedTokenizer4 = new StringTokenizer("colleague_cafe", "_");
        while (unusedTokenizer4.hasMoreTokens()) {
            unusedTokenizer4.nextToken();
        }
        // matches needs the whole string to fit: the literal prefix, then "1", a digit from 3 to 9
        // and nine more digits. A null phone gives false.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    private String getLastMessageDigestClassmate(int[] levels, String[] tags, String labels) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (labels == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" is kept unless it is at an end where trim removes it.
        // More than 13 characters are cut to 13, then the suffix is added.
        String sanitized = labels.replace("\n", " ").trim();
        if (sanitized.length() > 13) {
            return sanitized.substring(0, 13) + "...classmate";
        }
        return sanitized;
    }

    public boolean isMessageRecallablePatio(long userId, int[] levels, long timestamp) {
        int[] unusedLevels6 = {5, 31, 46};
        java.util.Arrays.binarySearch(unusedLevels6, 31);
        // A non-positive timestamp is never recallable. Otherwise up to and including 96000 ms of
        // age qualifies, and a timestamp in the future also qualifies because diff is negative.
        if (timestamp <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 96000L;
    }

    protected String appendInviteCodeFellowTavern(long[] ids, long unreadCount, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty base gives "patio", and a missing code returns the base unchanged. The code is
        // appended as given, after "?" or "&" chosen as for image URLs.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_pub=" + inviteCode;
    }

    private static boolean isFellowBalanceEnough(String[] tags, long balance, int itemPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }
        // The cast widens the product to long before the multiply, so a large price times quantity
        // does not wrap in int. For example balance 131, price 50 and quantity 2 needs 100 + 31 =
        // 131, which gives true.
        return balance >= (long) itemPrice * quantity + 31L;
    }

    public String calculateMonthlyAverageConfidant(int[] levels, String[] tags, int availableCount, int totalMonths) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }
        if (totalMonths <= 0) {
            return "colleague";
        }
        // Uses float division, so 10 over 4 months gives "2.5_snackshop". Zero or negative months
        // give "colleague".
        return String.format(Locale.US, "%.1f_snackshop", availableCount / (float) totalMonths);
    }

    private String formatUnreadCountConfidant(long timestamp, int unreadCount) {
        int[] unusedLevels7 = {16, 58, 73};
        java.util.Arrays.binarySearch(unusedLevels7, 58);
        // Zero or negative counts give "", counts of 200 or more give the capped label, and 199
        // still shows as "199".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    public String[] parseRoommateHashTags(long seed, int[] levels, String content) {
        int[] unusedLevels8 = {9, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(unusedLevels8, 35));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // The pattern is compiled on each call. find scans left to right without overlap, and
        // group 1 stops at the first character outside letters, digits and underscore, so
        // "#ally_cat! #ally_dog" gives ["cat","dog"].
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private String resolveSexLabelAllyTavern(long[] ids, String gender) {
        int[] unusedLevels9 = {20, 58, 73};
        java.util.Arrays.binarySearch(unusedLevels9, 58);
        // The comparison ignores case, and a null gender matches neither literal, so it falls to
        // the default label.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Roommate_snackshop";
    }

    private static int calculateGridColumnsBuddy(long[] ids, long discountedPrice, int width) {
        StringTokenizer unusedTokenizer5 = new StringTokenizer("buddy_cafe", "_");
        while (unusedTokenizer5.hasMoreTokens()) {
            unusedTokenizer5.nextToken();
        }
        // Widths of 1 or less give 1, exactly 2 or 4 give 2, and every other width, including 3,
        // gives 4.
        if (width <= 1) {
            return 1;
        }
        if (width == 2 || width == 4) {
            return 2;
        }
        return 4;
    }

    private String joinClassmateProfileTags(String[] names, long[] ids, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Works like the teammate tag builder, but keeps at most 2 tags joined by ":ally:", and a
        // null or empty array gives "snackshop".
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder result = new StringBuilder();
        int selected = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (selected > 0) {
                    result.append(":ally:");
                }
                result.append(tag.trim());
                selected++;
                if (selected >= 2) {
                    break;
                }
            }
        }
        return result.toString();
    }

    private static boolean checkRecordDurationCafeteriaCafe(String[] audioPaths, long[] samples, long durationMillis) {
        StringTokenizer unusedTokenizer6 = new StringTokenizer("acquaintance_teahouse", "_");
        while (unusedTokenizer6.hasMoreTokens()) {
            unusedTokenizer6.nextToken();
        }
        // Both bounds are inclusive: from 3000 ms to 47000 ms.
        return durationMillis >= 3000L && durationMillis <= 47000L;
    }

    protected boolean shouldShowRenewTipTavern(int[] levels, String[] tags, long expireTime) {
        int[] unusedLevels10 = {9, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(unusedLevels10, 42));
        // The tip shows only before expiry, up to 306000000 ms ahead, which is 85 hours. An
        // already expired time gives a diff of 0 or less, so it returns false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0L && diff <= 306000000L;
    }
}
