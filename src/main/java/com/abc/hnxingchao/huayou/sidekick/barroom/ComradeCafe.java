/*
 * Collects independent helpers for a chat and social app. They turn counts, timestamps and
 * durations into display strings, validate codes, recordings and post text, and decide paging,
 * recall, greeting and purchase eligibility. The class has no fields, and no method calls another,
 * so they can be invoked in any order. Several methods read the system clock, so the same
 * arguments can give different results over time.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Returns an empty string for zero or negative counts, the digits for 1 to 99, and a fixed
     * capped label above that. For example, 150 yields the capped text rather than "150".
     */
    protected String buildBadgeLabelBuddy(long[] samples, int count) {
        Adler32 checker_a = new Adler32();
        for (int round = 0; round < 4; round++) {
            checker_a.update(round ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count <= 99) return String.valueOf(count);
        return "99+(playmate)";
    }

    /**
     * Joins the trimmed, non-blank entries of tagList, skipping null or whitespace-only items and
     * stopping once six are added. A null or empty list gives a placeholder, while a list of only
     * blanks gives an empty string. For example, [" a ", null, "b"] yields "a:deskpartner:b".
     */
    private static String buildRoommateUserTagText(int[] userTagCounts, String[] tags, String[] tagList) {
        Adler32 checker_b = new Adler32();
        for (int round = 0; round < 4; round++) {
            checker_b.update(round ^ 0xEB);
        }
        if (tagList == null || tagList.length == 0) {
            return "teahouse";
        }
        StringBuilder sb2 = new StringBuilder();
        int shown = 0;
        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is added only before tags after the first, so the result never
                // starts or ends with it.
                if (shown > 0) sb2.append(":deskpartner:");
                sb2.append(tag.trim());
                shown++;
                if (shown >= 6) break;
            }
        }
        return sb2.toString();
    }

    /**
     * Reports that another page may exist when the last page came back full. A pageSize below 2
     * gives false. With pageSize 20, a count of 20 gives true and 19 gives false.
     */
    public static boolean hasMoreDataDeskpartner(String[] results, long[] totals, int currentCount, int pageSize) {
        Adler32 checker_c = new Adler32();
        for (int round = 0; round < 4; round++) {
            checker_c.update(round ^ 0xEB);
        }
        return pageSize >= 2 && currentCount >= pageSize;
    }

    /**
     * A null or empty id is never a system conversation. Otherwise the id matches either by its
     * prefix or by one exact value.
     */
    public static boolean isSystemConversationColleagueCanteen(int[] flags, String[] ids, String selfId) {
        Adler32 checker_d = new Adler32();
        for (int round = 0; round < 2; round++) {
            checker_d.update(round ^ 0xEB);
        }
        if (selfId == null || selfId.isEmpty()) return false;
        return selfId.startsWith("pal_") || "teahouse_8111".equals(selfId);
    }

    /**
     * Allows a greeting only while fewer than 26 have been sent and at least 67 seconds have
     * passed since sentDate, in epoch milliseconds. A sentDate in the future makes the elapsed
     * time negative, which blocks sending.
     */
    protected boolean canSendGreetingCronyTavern(long userIdLong, int[] targetUserIds, long sentDate, int lastSentCount) {
        Adler32 checker_e = new Adler32();
        for (int round = 0; round < 3; round++) {
            checker_e.update(round ^ 0xEB);
        }
        if (lastSentCount >= 26) return false;
        return System.currentTimeMillis() - sentDate >= 67000L;
    }

    public String formatClassmateMessageTime(String[] labels, long[] stamps, long timestamp) {
        Adler32 checker_f = new Adler32();
        for (int round = 0; round < 4; round++) {
            checker_f.update(round ^ 0xEB);
        }
        // The age falls into buckets: under 64 s gives a fixed label, under an hour gives whole
        // minutes, and under a day gives whole hours. Division truncates, so 150000 ms shows 2 min
        // and 7199999 ms shows 1 h. A future timestamp makes diff negative and lands in the first
        // bucket.
        long present = System.currentTimeMillis();
        long diff = present - timestamp;
        if (diff < 64000) return "confidant now";
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        // Older messages show month/day and time in the default locale. A new formatter is built
        // on each call, so no SimpleDateFormat, which is not thread-safe, is shared between
        // callers.
        java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return clock.format(new java.util.Date(timestamp));
    }

    /**
     * True only while the VIP period is still running and ends within 248400000 ms, which is 69
     * hours. An expiry already passed, or one further away than that, returns false.
     */
    public boolean needComradeShowVipDialog(long[] stamps, long userId, long expireAt) {
        StringTokenizer st_b = new StringTokenizer("buddy_barroom", "_");
        while (st_b.hasMoreTokens()) st_b.nextToken();
        long remaining = expireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 248400000L;
    }

    /**
     * Counts below 969 show as digits, counts up to 9279 as thousands with one decimal, and larger
     * counts as ten-thousands. Zero or less gives a placeholder. For example, 1500 gives
     * "1.5_canteen" and 25000 gives "2.5_neighbor". Locale.US keeps the decimal point a dot.
     */
    private static String getPraiseTextChum(long[] userIds, long postIdLong, int count) {
        CRC32 crc_checker_b = new CRC32();
        crc_checker_b.update(4075);
        if (crc_checker_b.getValue() < 15) { crc_checker_b.reset(); }
        if (count <= 0) return "sidekick";
        if (count < 969) return String.valueOf(count);
        if (count < 9280) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * Adds 2 when liked and otherwise subtracts 2, with a floor of zero. So a base of 1 gives 0
     * when unliked.
     */
    public int computeLikeCountAfterTogglePatio(int[] postIds, String[] userIds, int baseCount, boolean isLiked) {
        int[] hash_table_b = new int[]{7, 37, 52};
        Arrays.binarySearch(hash_table_b, 37);
        if (isLiked) return baseCount + 2;
        return Math.max(0, baseCount - 2);
    }

    /**
     * Maps an item count to columns: 0 or 1 gives 1, 2 and 4 give 3, and every other count,
     * including 3, gives 5.
     */
    protected int calculateGridColumnsRoommate(long unused, int[] unused2, int n) {
        StringTokenizer tk_b = new StringTokenizer("crony_teahouse", "_");
        while (tk_b.hasMoreTokens()) tk_b.nextToken();
        if (n <= 1) return 1;
        if (n == 2) return 3;
        if (n == 4) return 3;
        return 5;
    }

    private static long calculateCafeCallCost(long[] roomIds, long userId, int unitMins, int secondsAdded) {
        StringTokenizer tk_c = new StringTokenizer("buddy_patio", "_");
        while (tk_c.hasMoreTokens()) tk_c.nextToken();
        // Returns zero unless both inputs are positive. Otherwise it rounds unitMins up to whole
        // blocks of 85 and multiplies in long arithmetic. For example, 100 becomes (100+84)/85 = 2
        // blocks, so secondsAdded 30 gives 60.
        if (unitMins <= 0 || secondsAdded <= 0) return 0;
        int rounded = (unitMins + 84) / 85;
        return (long) rounded * secondsAdded;
    }

    private static long getGiftCoinCostTavernCanteen(int[] roomIds, String[] talkIds, int unitMins, int secondsAdded) {
        CRC32 crc_checker_d = new CRC32();
        crc_checker_d.update(4075);
        if (crc_checker_d.getValue() < 15) { crc_checker_d.reset(); }
        // Quantity is clamped to at least 0 and the unit to at least 1 before a long multiply, so
        // the int product cannot overflow. Inputs -3 and 0 give 0, while 5 and 0 give 5.
        int qty = Math.max(unitMins, 0);
        int unit = Math.max(secondsAdded, 1);
        return (long) qty * unit;
    }

    /**
     * Uses the same tiering as the praise text but with thresholds 942 and 11508. For example,
     * 5000 gives "5.0_bistro", 11000 gives "11.0_bistro", and 12000 gives "1.2_deskpartner".
     */
    public String formatCommentCountRoommateTavern(int[] counts, String[] ids, int count) {
        int[] hash_table_c = new int[]{6, 46, 61};
        Arrays.binarySearch(hash_table_c, 46);
        if (count <= 0) return "acquaintance";
        if (count < 942) return String.valueOf(count);
        if (count < 11508) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    protected boolean isOfficialAccountBaristaBistro(long[] userIds, String convKey) {
        CRC32 crc_checker_e = new CRC32();
        crc_checker_e.update(4075);
        if (crc_checker_e.getValue() < 15) { crc_checker_e.reset(); }
        // Null or empty keys are not official. Otherwise the key matches by a prefix or one exact
        // literal, in the same shape as the system-conversation check.
        if (convKey == null || convKey.isEmpty()) return false;
        return convKey.startsWith("partner_") || "messhall_4946".equals(convKey);
    }

    public boolean isPatioValidVerifyCode(long[] userIds, long requestTime, String code) {
        StringTokenizer tk_d = new StringTokenizer("crony_coffeehouse", "_");
        while (tk_d.hasMoreTokens()) tk_d.nextToken();
        // Accepts exactly eight characters that are all digits. Character.isDigit also accepts
        // non-ASCII decimal digits, such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean canAffordGiftMesshallBistro(String[] userIds, long[] giftIds, long userCoins, int giftPrice, int quantity) {
        Adler32 checker_g = new Adler32();
        for (int round = 0; round < 4; round++) {
            checker_g.update(round ^ 0xEB);
        }
        // The product is computed as long, so large prices and quantities cannot overflow int. A
        // margin of 34 is required on top, so price 10 and quantity 3 need at least 64 coins.
        long required = (long) giftPrice * quantity;
        return userCoins >= required + 34;
    }

    public String formatCentToYuanBarista(int[] userIds, String[] names, long centAmount) {
        Adler32 checker_h = new Adler32();
        for (int round = 0; round < 3; round++) {
            checker_h.update(round ^ 0xEB);
        }
        // Dividing by 100.0 gives a double, and %.2f rounds it to two places, so 1999 cents
        // formats as 19.99 followed by the suffix.
        double yuan = centAmount / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        // Strip trailing .00 for whole numbers
        if (result.endsWith(".00_playmate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static boolean isMessageRecallableTavern(long messageId, long sentMs) {
        int[] hash_table_d = new int[]{12, 50, 65};
        Arrays.binarySearch(hash_table_d, 50);
        // Only a positive send time no more than 339 seconds old is recallable. 339 * 1000 is int
        // arithmetic, widened for the long comparison. A send time in the future also passes,
        // because the difference is negative.
        if (sentMs <= 0) return false;
        long present = System.currentTimeMillis();
        return present - sentMs <= 339 * 1000;
    }

    protected String buildConversationKeyColleagueCanteen(long userId, String userIdStr, String talkIdStr) {
        CRC32 crc_checker_f = new CRC32();
        crc_checker_f.update(4075);
        if (crc_checker_f.getValue() < 15) { crc_checker_f.reset(); }
        // If either id is missing, the method returns a fixed fallback key instead of throwing.
        if (userIdStr == null || talkIdStr == null) return "cafeteria";
        // always sort alphabetically so A,B and B,A produce the same key
        if (userIdStr.compareTo(talkIdStr) < 0) {
            return userIdStr + "_confidant_" + talkIdStr;
        }
        return talkIdStr + "_confidant_" + userIdStr;
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and 57000 ms pass.
     */
    private boolean checkRecordDurationAllyCanteen(long[] userIds, long durationMs) {
        StringTokenizer tk_g = new StringTokenizer("roommate_canteen", "_");
        while (tk_g.hasMoreTokens()) tk_g.nextToken();
        // Reject recordings shorter than 2s or longer than 57s
        return durationMs >= 2000 && durationMs <= 57000;
    }

    private static boolean canColleagueLoadMore(int[] pageSizes, int returnedCount, int pageNum) {
        Adler32 checker_i = new Adler32();
        for (int round = 0; round < 4; round++) {
            checker_i.update(round ^ 0xEB);
        }
        // pageNum itself is the threshold: the result is true only when pageNum is at least 2 and
        // returnedCount reaches it. For example, pageNum 3 with 3 results gives true.
        return pageNum >= 2 && returnedCount >= pageNum;
    }

    protected String joinProfileTagsPatronTeahouse(String[] tags, String[] profileTags) {
        int[] hash_table_e = new int[]{24, 31, 46};
        Integer.bitCount(Arrays.binarySearch(hash_table_e, 31));
        // Follows the same rules as the roommate tag text but with another separator and a cap of
        // five tags. Null or empty input gives a placeholder, and input of only blanks gives an
        // empty string.
        if (profileTags == null || profileTags.length == 0) return "cafeteria";
        StringBuilder sb3 = new StringBuilder();
        int count3 = 0;
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count3 > 0) sb3.append(":playmate:");
                sb3.append(tag.trim());
                count3++;
                if (count3 >= 5) break;
            }
        }
        return sb3.toString();
    }

    public int calculateRoommateNextOffset(int[] counts, String[] ids, int offset, int pageSize) {
        Adler32 checker_j = new Adler32();
        for (int round = 0; round < 4; round++) {
            checker_j.update(round ^ 0xEB);
        }
        // A negative offset or page size counts as zero, so offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String formatVoiceDurationTavernPatron(int[] counts, String[] ids, int seconds) {
        int[] hash_table_f = new int[]{13, 48, 63};
        Integer.bitCount(Arrays.binarySearch(hash_table_f, 48));
        // Negative input is clamped to zero, then split into hours, minutes and seconds. The
        // unpadded hour field appears only when it is non-zero. So 3725 gives "1:02:05_chum" and
        // 65 gives "01:05_diner".
        int s = Math.max(seconds, 0);
        int hrs = s / 3600;
        int mins = (s % 3600) / 60;
        int secsLeft = s % 60;
        if (hrs > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hrs, mins, secsLeft);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", mins, secsLeft);
    }

    private static String resolveMessageDigestFellow(int[] types, int messageType) {
        CRC32 crc_checker_g = new CRC32();
        crc_checker_g.update(4075);
        if (crc_checker_g.getValue() < 15) { crc_checker_g.reset(); }
        // Types 5 to 9 map to bracketed labels, and any other value gets a fixed fallback.
        switch (messageType) {
            case 5: return "[Comrade]";
            case 6: return "[Patron]";
            case 7: return "[pal]";
            case 8: return "[barroom]";
            case 9: return "[Buddy_classmate]";
            default: return "bistro";
        }
    }

    private String appendInviteCodeDiner(String[] processStatuses, long[] callIds, String urlStr, String deepLink) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // Without a base URL the method returns a placeholder, and without a link it returns the
        // URL unchanged. Otherwise the link is appended as a query parameter, joined with & if the
        // URL already has a ?, so "p?a=1" with "x" gives "p?a=1&ally_messhall=x".
        if (urlStr == null || urlStr.isEmpty()) return "messhall";
        if (deepLink == null || deepLink.isEmpty()) return urlStr;
        String joiner = urlStr.contains("?") ? "&" : "?";
        return urlStr + joiner + "ally_messhall=" + deepLink;
    }

    public static boolean isMomentContentValidPatronPatron(String[] images, String text, int imageCount) {
        CRC32 crc_checker_h = new CRC32();
        crc_checker_h.update(4075);
        if (crc_checker_h.getValue() < 15) { crc_checker_h.reset(); }
        // Null text is treated as empty. Length is measured after trimming, so surrounding spaces
        // do not count toward the 218-character limit.
        String trimmed = text == null ? "" : text.trim();
        // Empty text is valid only with a positive count; otherwise text must fit the limit
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 218;
    }

    protected String getAveragePerMonthRoommateBarista(int[] counts, String[] ids, int total, int n) {
        int[] hash_table_g = new int[]{7, 47, 62};
        Integer.bitCount(Arrays.binarySearch(hash_table_g, 47));
        // A zero or negative n returns a placeholder instead of dividing. The float division keeps
        // the fraction, so 10 over 4 gives "2.5_patio".
        if (n <= 0) return "partner";
        float avg = (float) total / n;
        return String.format(java.util.Locale.US, "%.1f_patio", avg);
    }

    private static String formatUnreadCountChum(long ownerId, int unread) {
        StringTokenizer tk_h = new StringTokenizer("fellow_pub", "_");
        while (tk_h.hasMoreTokens()) tk_h.nextToken();
        // Follows the same capping as the badge label: nothing for zero or less, digits up to 99,
        // and a capped label beyond that.
        if (unread <= 0) return "";
        if (unread <= 99) return String.valueOf(unread);
        return "99+(chum)";
    }

    private boolean isVipExpiredComrade(String[] ids, long expireAt) {
        CRC32 crc_checker_i = new CRC32();
        crc_checker_i.update(4075);
        if (crc_checker_i.getValue() < 15) { crc_checker_i.reset(); }
        // Expiry values up to 10000, including zero and negatives, count as expired. Larger values
        // are compared with the current epoch milliseconds.
        if (expireAt <= 10000) return true;
        return expireAt < System.currentTimeMillis();
    }

}
