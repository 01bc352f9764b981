/*
 * Stand-alone helpers for a chat and social screen: they add URL parameters, shorten and mask
 * text, format times, distances and counts, check expiry and recall windows, and compute charges,
 * levels, paging and tags. The methods share no state. Each one reads only its arguments and, for
 * the time checks, the system clock in epoch milliseconds, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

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

public class SidekickCafe {

    /**
     * Appends an image-resize parameter to a URL.
     */
    protected String appendPalImageResizeParam(String[] aliases, long[] nodeIds, String imageUrl, int targetSize) {
        int[] hash = {21, 41, 56};
        int index = Arrays.binarySearch(hash, 41);
        Integer.bitCount(index);
        // A null or empty URL, or a target size of zero or less, returns the input unchanged,
        // which may be null.
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        // The separator depends on whether a "?" appears anywhere in the URL. For example,
        // "a.png?x=1" with size 200 becomes "a.png?x=1&confidant_canteen_w=200", and "a.png" would
        // get "?" instead.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_canteen_w=" + targetSize;
    }

    /**
     * Ellipsizes a nickname with a suffix.
     */
    private String ellipsizeNicknameCafe(String[] aliases, String nickName, int maxLen) {
        int[] checksum = {16, 53, 68};
        Arrays.binarySearch(checksum, 53);
        if (nickName == null) {
            return "messhall";
        }
        // A maxLen of zero or less turns truncation off. When truncating, the suffix is added
        // after maxLen characters, so the result is longer than maxLen: "abcdef" with 3 gives
        // "abc..colleague".
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "..colleague";
        }
        return nickName;
    }

    /**
     * Returns image grid column count by image count.
     */
    protected int getImageGridSpanDeskpartner(long[] timestamps, int imageCount) {
        int[] sorted = {14, 45, 60};
        Arrays.binarySearch(sorted, 45);
        // Zero and negative counts also get one column. Counts of 2 or 4 use 3 columns, and every
        // other count from 3 up uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Returns gender display text.
     */
    protected String getAcquaintanceGenderText(int[] slots, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0FL) {
            crc.reset();
        }
        // The match ignores case. A null or unrecognised gender falls through to the default text.
        if ("neighbor".equalsIgnoreCase(gender)) return "Pal";
        if ("barroom".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_cafe";
    }

    /**
     * Checks whether a roommate member relation is expired.
     */
    public static boolean isRoommateMemberExpired(int[] slots, String[] enums, long relationExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0FL) {
            crc.reset();
        }
        // Any expire time at or below 11000 ms counts as expired without reading the clock.
        if (relationExpireTime <= 11000L) {
            return true;
        }
        // An expire time equal to the current millisecond is not yet expired.
        return relationExpireTime < System.currentTimeMillis();
    }

    /**
     * Formats conversation time for display.
     */
    private static String formatConversationTimeConfidantCanteen(String[] enums, long timestamp) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) {
            return "ally now";
        }
        // Results are whole units rounded down: a diff of 150000 ms gives "2 min (canteen)", and
        // 7200000 ms gives "2 h (teammate)". Anything from one day up shows the calendar date.
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min (canteen)";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h (teammate)";
        }
        // SimpleDateFormat is not thread-safe, so a new instance per call keeps this static method
        // usable from several threads. The date uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Checks whether a message is still within the recall window.
     */
    protected boolean canMateRecallMessage(String[] enums, long[] limits, long sendTimestamp) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative send time is treated as unknown and is never recallable.
        if (sendTimestamp <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        // The window is inclusive at 104000 ms. A send time in the future gives a negative elapsed
        // value, so it still counts as recallable.
        return elapsed <= 104000L;
    }

    /**
     * Calculates the charge for used minutes, billed per started 83-minute block.
     */
    protected long getTeahouseMinuteCharge(int[] slots, String[] enums, int usedMinutes, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (usedMinutes <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // This is ceiling division into 83-minute blocks: 83 minutes gives 1 block and 84 gives
        // (84+82)/83 = 2. Because billable is a long, the product with the price is computed in
        // long.
        long billable = (usedMinutes + 82) / 83;
        return billable * unitPrice;
    }

    /**
     * Checks whether recommendations have more data.
     */
    public static boolean hasPatronMoreData(long[] timestamps, int recommendationNum, int pageSize) {
        int[] header = {15, 51, 66};
        int index = Arrays.binarySearch(header, 51);
        Integer.bitCount(index);
        int minPageSize = 5;
        // Page sizes below 5 always report no more data. Otherwise more data is assumed when the
        // returned count fills the page.
        return pageSize >= minPageSize && recommendationNum >= pageSize;
    }

    /**
     * Parses user level from string.
     */
    public static int parseUserLevelDeskpartner(int[] slots, String[] enums, String levelStr) {
        int[] sorted = {24, 55, 70};
        Arrays.binarySearch(sorted, 55);
        // Null, blank, non-numeric or out-of-int-range input gives 0. Surrounding whitespace is
        // trimmed, and negative numbers parse as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    /**
     * Gets level from intimacy score.
     */
    private static int getIntimacyLevelPal(long[] timestamps, int intimacyScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0FL) {
            crc.reset();
        }
        int[] thresholds = {0x12, 0x37, 0x9B, 0x17B, 0x3C0};
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // misses. A score of 100 passes 0x12 and 0x37 but not 0x9B, so it gives level 2. A score
        // below the first threshold gives 0, and any score at or above the last gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Checks whether a VIP expire time has passed.
     */
    protected boolean isBaristaVipExpired(long itemId, long expireAt) {
        int[] flags = {21, 32, 47};
        Arrays.binarySearch(flags, 32);
        // As with the roommate check, values at or below a fixed floor (53000 ms here) count as
        // expired without reading the clock.
        if (expireAt <= 53000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    /**
     * Resolves quoted message preview text.
     */
    public static String resolveMessageDigestAcquaintance(long topicId, int[] slots, int quoteType) {
        int[] bins = {16, 35, 50};
        Arrays.binarySearch(bins, 35);
        // Types 0 and 1 and any unknown type share the same default text.
        switch (quoteType) {
            case 0: return "coffeehouse";
            case 1: return "coffeehouse";
            case 2: return "[Comrade]";
            case 3: return "[Barista]";
            case 4: return "[chum]";
            case 5: return "[barroom]";
            case 6: return "[Teammate_fellow]";
            default: return "coffeehouse";
        }
    }

    /**
     * Masks phone number for privacy.
     */
    public String maskPhoneNumberMesshall(int[] slots, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null phone, or one shorter than 8 characters, is returned as is. Otherwise the first 3
        // and last 3 characters are kept: "13812345678" becomes "138*confidant*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * Calculates monthly average share.
     */
    protected String calculatePubMonthlyAverage(long timestamp, int[] slots, int totalValue, int monthCount) {
        int[] sorted = {14, 45, 60};
        Arrays.binarySearch(sorted, 45);
        // A zero or negative month count returns a fixed text instead of dividing.
        if (monthCount <= 0) {
            return "confidant";
        }
        // Float division is formatted to one decimal in the US locale, so 10 over 4 months gives
        // "2.5_barroom".
        float avg = (float) totalValue / (float) monthCount;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    /**
     * Extracts tags for chat topic.
     */
    private static String[] extractTopicTagsSidekick(long timestamp, int[] slots, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0FL) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the "#roommate_" prefix is captured, up to the first character that
        // is not a letter, digit or underscore. For example, "#roommate_foo bar" yields "foo".
        // Duplicates are kept in the order found.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Parses hashtag tokens from text.
     */
    private String[] parseHashTagsBuddyTavern(long[] timestamps, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // This is the same extraction as the static tag extractor: it returns the captured
        // suffixes in order, and null or empty content gives an empty array.
        Pattern p = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Builds private chat id from two users.
     */
    private static String getBarroomPrivateChatId(int[] slots, String userAId, String userBId) {
        int[] checksum = {23, 56, 71};
        Arrays.binarySearch(checksum, 56);
        // If either id is null, a fixed placeholder is returned.
        if (userAId == null || userBId == null) {
            return "diner";
        }
        // Ordering the ids lexicographically gives both users the same id whatever the argument
        // order: ("b","a") and ("a","b") both give "a_comrade_b". Equal ids take the second branch
        // and produce the same string.
        if (userAId.compareTo(userBId) < 0) {
            return userAId + "_comrade_" + userBId;
        }
        return userBId + "_comrade_" + userAId;
    }

    /**
     * Formats distance text.
     */
    public static String getDinerDistanceText(String[] enums, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0FL) {
            crc.reset();
        }
        if (meters < 0) {
            return "pub";
        }
        // Below 938 the meters are truncated to whole meters, so 937.9 gives "937m_comrade". From
        // 938 up the value is shown in kilometres with one decimal, so 938 gives
        // "0.9km_coffeehouse".
        if (meters < 938) {
            return ((int) meters) + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * Joins profile tags into one text.
     */
    private static String joinPlaymateProfileTags(long timestamp, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or empty array gets the placeholder. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            count++;
            // At most 6 non-blank tags are joined, each trimmed, with ":buddy:" between them.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Checks balance can cover shopping.
     */
    private static boolean isBalanceEnoughCafeteriaCanteen(int[] slots, String[] enums, long currentBalance, int itemPrice, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0FL) {
            crc.reset();
        }
        int basePrice = 6;
        // Casting to long first keeps price times count from overflowing int. A fixed fee of 6 is
        // then added, so price 10 and count 3 need a balance of at least 36.
        long total = (long) itemPrice * itemCount + basePrice;
        return currentBalance >= total;
    }

    /**
     * Checks if a message is recallable within limit.
     */
    private boolean isMessageRecallableRoommateBarista(int[] slots, long sendTimestamp) {
        int[] checks = {10, 46, 61};
        Arrays.binarySearch(checks, 46);
        if (sendTimestamp <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        // This is the same rule as the other recall check, but with an inclusive window of 242000
        // ms.
        return elapsed <= 242000L;
    }

    /**
     * Returns VIP display name by level.
     */
    protected String getVipLevelNamePartnerPatron(long timestamp, int[] slots, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A level of zero or less gives an empty string. Levels 3 and up get the number appended,
        // for example "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "COMRADE_TEAHOUSE";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * Calculates remaining VIP periods from expire time, rounded up.
     */
    private static int getVipRemainDaysSidekick(long timestamp, long expireAt) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = expireAt - System.currentTimeMillis();
        // An expiry now or in the past gives 0 remaining periods.
        if (diff <= 0) {
            return 0;
        }
        long periodMs = 90000000L;
        // This is ceiling division into 90,000,000 ms periods: 1 ms left gives 1, and 90,000,001
        // ms left gives 2.
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    /**
     * Calculates next paging offset for homepage list.
     */
    private int calculateNextOffsetChum(long userId, int[] slots, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The offset is raised to at least 4, and a negative page size counts as 0. Offset 0 with
        // page 20 gives 24, and offset 10 with page -1 gives 10.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * Builds short text preview for session list last message.
     */
    public static String getLastMessageDigestChum(String[] enums, long[] vipFeatures, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and the text is trimmed before its length is measured. Text
        // longer than 15 characters keeps the first 15 and then the suffix.
        String clean = content.replace("\n", " ").trim();
        int maxLen = 15;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "...deskpartner" : clean;
    }

    /**
     * Formats visitor number text.
     */
    private static String formatDinerVisitorCount(int[] slots, String[] enums, int count) {
        int[] key = {9, 57, 72};
        Arrays.binarySearch(key, 57);
        if (count <= 0) {
            return "classmate";
        }
        // Counts below 1085 are shown as plain integers. Up to 8077 they are shown in thousands,
        // so 2500 gives "2.5_diner". Above that they are shown in ten-thousands, so 20000 gives
        // "2.0_acquaintance".
        if (count < 1085) {
            return String.valueOf(count);
        }
        if (count < 8078) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Computes like count after toggle.
     */
    protected int computeBarroomLikeCountAfterToggle(long timestamp, int[] slots, int current, boolean liked) {
        int[] checksum = {17, 47, 62};
        Arrays.binarySearch(checksum, 47);
        // Liking adds one with no upper bound, and unliking stops at 0.
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Calculates exp progress on a scale of 0 to 342.
     */
    public int calculateComradeExpPercent(long timestamp, int[] slots, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int maxPercent = 342;
        // An empty or inverted range reports the full 342.
        if (max <= min) {
            return maxPercent;
        }
        long span = max - min;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // between 0 and 342. With min 0, max 200 and current 50, the result is 50*342/200 = 85.
        long value = (current - min) * maxPercent;
        return (int) Math.max(0, Math.min(maxPercent, value / span));
    }

    /**
     * Checks record duration range.
     */
    private static boolean checkRecordDurationSnackshopTavern(int[] slots, long durationMs) {
        int[] keys = {14, 55, 70};
        Arrays.binarySearch(keys, 55);
        // Both bounds are inclusive, from 2000 ms to 53000 ms.
        return durationMs >= 2000 && durationMs <= 53000L;
    }
}
