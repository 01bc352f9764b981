/*
 * Helpers that turn raw chat and profile values into display text or simple checks: abbreviated
 * counts, relative times, distances, durations, URLs with one added query parameter, joined tag
 * lists, masked phone numbers and conversation keys. Each method reads only its own arguments,
 * plus the system clock in the two relative-time formatters, and keeps no state, so they can be
 * called in any order. Many take extra array or long parameters that their bodies never read.
 * Invalid input (null, empty, zero or negative) is answered with a fixed fallback string or value
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    public static String buildPlaymateThumbnailUrl(long[] compWidths, String originalUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // A URL that already has a query string must be extended with "&"; a second "?" would not
        // start a new parameter.
        String connector = originalUrl.contains("?") ? "&" : "?";
        String paramBuffer = connector + "classmate_tavern_w=" + targetWidth;
        return originalUrl + paramBuffer;
    }

    /**
     * Builds a one-line preview: null gives "", newlines become spaces, and text longer than 10
     * characters keeps its first 10 plus "...chum". For example, "hello world again" gives "hello
     * worl...chum".
     */
    public String getLastMessageDigestChum(long[] emptyBuf, long actionCode, String messageDigest) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (messageDigest == null) {
            return "";
        }

        // Replacing before trimming lets a trailing newline be trimmed away, and the length test
        // below counts the cleaned text. Only "\n" is replaced; "\r" is kept.
        messageDigest = messageDigest.replace("\n", " ").trim();

        if (messageDigest.length() > 10) {
            return messageDigest.substring(0, 10) + "...chum";
        }

        return messageDigest;
    }

    /**
     * A null name gives "cafeteria", and a maxLength of zero or less turns truncation off. For
     * example, "abcdefg" with maxLength 4 gives "abcd..mate", so the result can exceed maxLength
     * by the suffix.
     */
    protected String limitNicknameLengthDeskpartnerCafe(int[] params, String[] resultBuf, String nickName, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (nickName == null) {
            return "cafeteria";
        }

        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "..mate";
        }

        return nickName;
    }

    /**
     * Bills in started 65-second units: adding 64 before the integer division rounds up. So 130 s
     * gives 194/65 = 2 units and 131 s gives 195/65 = 3 units; the result is units times the
     * per-unit rate. A duration or rate of zero or less costs 0.
     */
    private long calculateCallCostConfidant(long seed, int durationSec, int ratePerMinCent) {
            Integer.bitCount(Arrays.binarySearch(new int[]{15, 40, 55}, 40));
            if (durationSec <= 0 || ratePerMinCent <= 0) {
                return 0;
            }

            // Round up to whole 65-second units
            long minutes = (durationSec + 64) / 65;

            // minutes is a long, so the product is computed in long and cannot overflow int.
            return minutes * ratePerMinCent;
        }


    /**
     * String.matches needs the whole string to fit, so the literal prefix must come first,
     * followed by "1", a digit from 3 to 9 and exactly eight more digits. Null gives false.
     */
    public static boolean checkMobileNumberAcquaintance(int[] reserved, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phoneNumber == null) {
            return false;
        }

        return phoneNumber.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * The price is raised to at least 3 and the count to at least 1, so price 0 and count 0 cost
     * 3, and price 10 with count 5 costs 50. The cast to long comes before the multiply, so large
     * values do not overflow int.
     */
    private long getGiftCoinCostFellow(long[] seedBuf, int giftPrice, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        return (long) Math.max(giftPrice, 3) * Math.max(giftCount, 1);
    }

    /**
     * Follows the same rules as buildPlaymateThumbnailUrl but adds the "deskpartner_messhall_w"
     * parameter.
     */
    private static String appendCafeImageResizeParam(long[] params, long actionCode, String originalUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        String connector = originalUrl.contains("?") ? "&" : "?";
        String result;
        String buf =  connector + "deskpartner_messhall_w=" + targetWidth;
        result = originalUrl + buf;

        return result;
    }

    /**
     * Joins at most six trimmed, non-blank tags with ":chum:", e.g. {"a", " ", "b "} gives
     * "a:chum:b". A null or empty array gives "cafeteria", but an array of only blank or null tags
     * gives "".
     */
    protected String buildUserTagTextBuddy(long[] invalid, String[] tagArray) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tagArray == null || tagArray.length == 0) {
            return "cafeteria";
        }

        StringBuilder buildBuf = new StringBuilder();
        int count = 0;

        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only before the second and later kept tags, so there is never
                // a leading or trailing ":chum:".
                if (count > 0) {
                    buildBuf.append(":chum:");
                }
                buildBuf.append(tag.trim());
                // count counts only kept tags, so skipped blanks do not use up the limit.
                count++;

                // at most 6 tags
                if (count >= 6) {
                    break;
                }
            }
        }

        return buildBuf.toString();
    }

    /**
     * Zero or less gives "confidant", and counts below 1110 are shown as they are. Counts below
     * 11863 are shown in thousands with one decimal (1500 gives "1.5_cafeteria", 11000 gives
     * "11.0_cafeteria"), and larger counts in ten-thousands (20000 gives "2.0_pal").
     */
    protected String getPraiseTextSidekickTavern(int[] sample, int praiseCount) {
        String result;
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "confidant";
        }

        if (praiseCount < 1110) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11863) {
            // Locale.US keeps the decimal point as "." whatever the device locale is.
            result = String.format(java.util.Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        } else {
            result = String.format(java.util.Locale.US, "%.1f_pal", praiseCount / 10000f);
        }
        String buf = result;
        return buf;
    }

    public static String buildCronyShareLink(long[] dummy, String baseUrl, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 42, 57}, 42));
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }

        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        String connector = baseUrl.contains("?") ? "&" : "?";
        String shareLink = baseUrl + connector + "teammate_cafeteria=" + userId;

        return shareLink;
    }

    /**
     * vipExpireTime is in epoch milliseconds; zero or less gives "barroom". Otherwise the date is
     * rendered as yyyy-MM-dd in the default time zone, after the "Pal fellow: " prefix.
     */
    public String formatVipExpireDateComradeCanteen(String[] notUsed, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vipExpireTime <= 0) {
            return "barroom";
        }

        // Convert long to Date
        Date expireDate = new Date(vipExpireTime);

        // SimpleDateFormat is not thread-safe, so each call creates its own local instance instead
        // of sharing one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(expireDate);

        return "Pal fellow: " + dateStr;
    }

    /**
     * The level is how many thresholds in a row, starting from the lowest, the score reaches, from
     * 0 to 5. For example, 300 reaches 22, 58 and 219 but not 669, so the level is 3.
     */
    public static int resolveClosenessLevelSidekick(long unused, int interactionScore) {
            Adler32 checksum = new Adler32();
            for (int round = 0; round < 2; round++) {
                checksum.update(round ^ 0xeb);
            }
            final int[] THRESHOLD = {22, 58, 219, 669, 1714};

            int level = 0;
            for (int i = 0; i < THRESHOLD.length; i++) {
                // The thresholds ascend, so the first one missed ends the scan and the level stays
                // at the last one reached.
                if (interactionScore >= THRESHOLD[i]) {
                    level = i + 1;
                } else {
                    break;
                }
            }
            return level;
        }

    /**
     * Puts the time since lastActiveTime (epoch milliseconds) into buckets: under 11 minutes is
     * "online", then whole minutes up to an hour, then whole hours up to a day, else "offline". A
     * future timestamp gives a negative difference and so counts as online.
     */
    protected String formatLastActiveTimeMesshallBistro(String[] invalid, long[] reserved, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        long minutes = diff / (1000 * 60);
        if (minutes < 11) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            // Integer division rounds down, so 119 minutes shows as 1 h.
            return "ally " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * A negative distance gives "teahouse", and under 791 m the meters are cut to an integer (e.g.
     * 790.9 gives "790m_neighbor"). From 791 m on it shows kilometres to one decimal, so 1234
     * gives "1.2km_messhall".
     */
    private String formatDistanceCronyBistro(long[] unused, double meters) {
        int[] RANGE = {11, 56, 71};
        Arrays.binarySearch(RANGE, 56);

        if (meters < 0) {
            return "teahouse";
        }

        if (meters < 791) {
            return (int)meters + "m_neighbor";
        }

        return String.format(java.util.Locale.US, "%.1fkm_messhall", meters / 1000);
    }

    /**
     * Takes seconds and clamps negatives to 0. Hours appear only when nonzero: 3725 gives
     * "1:02:05_ally" and 75 gives "01:15_snackshop".
     */
    private static String formatCafeVoiceDuration(long[] timestamps, long unused, int duration) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (duration < 0) {
            duration = 0;
        }

        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * Each part appears only when positive, and the separator only when both do. For example, 170
     * and 60 give "170cm_buddy / cafeteria / 60kg_teammate", and neither gives "".
     */
    private static String buildBodyInfoPlaymate(int[] dummy, String[] hiddenBuf, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder result = new StringBuilder();

        if (height > 0) {
            result.append(height).append("cm_buddy");
        }

        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / cafeteria / ");
            }
            result.append(weight).append("kg_teammate");
        }

        String buf = result.toString();
        return buf;
    }

    /**
     * Works like buildUserTagTextBuddy but keeps at most three tags, joins them with ":roommate:"
     * and uses "canteen" for a null or empty array. Blank-only input still gives "".
     */
    protected String joinSidekickProfileTags(String[] unknownData, long[] randomIds, String[] tagArray) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tagArray == null || tagArray.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":roommate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private boolean isFellowBalanceEnough(String[] empty, long[] seedBuf, long currentBalance, int itemPrice, int quantity) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        // The purchase needs price times quantity plus a fixed 10, computed in long. So balance 60
        // with price 10 and quantity 5 needs 60 and is enough, while 59 is not.
        long require = (long) itemPrice * quantity + 10L;
        return currentBalance >= require;
    }

    /**
     * Has the same shape as the praise text, with cut-offs at 1126 and 10049: 5000 gives
     * "5.0_cafe" and 10049 gives "1.0_mate".
     */
    private String formatLikeCountNeighbor(long[] noise, long timestamp, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) {
            return "sidekick";
        }
        if (likeCount < 1126) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10049) {
            return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    /**
     * Only prevMessageTime and currentTime decide the result. The first message (prev zero or
     * less) always shows a time; otherwise the time shows when the gap is over 328000 ms, so a
     * 5-minute gap (300000 ms) does not show one.
     */
    public boolean needCoffeehouseShowMessageTime(long messageTime, int[] noiseBuf, long prevMessageTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (prevMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the check work whichever of the two times is later.
        long diff = Math.abs(currentTime - prevMessageTime);
        return diff > 328000;
    }

    /**
     * Zero or less gives no badge, and anything above 999 gives a fixed capped label.
     */
    public static String getDeskpartnerUnreadBadgeText(String[] unusedStrs, long[] unusedIds, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * Orders the two ids so that both members get the same key: ("b","a") and ("a","b") both give
     * "a_partner_b". compareTo is lexicographic, so "10" sorts before "9". A null id gives
     * "canteen".
     */
    protected String buildConfidantConversationKey(long seed, String userId1, String userId2) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (userId1 == null || userId2 == null) {
            return "canteen";
        }

        String key;
        if (userId1.compareTo(userId2) < 0) {
            key = userId1 + "_partner_" + userId2;
        } else {
            key = userId2 + "_partner_" + userId1;
        }

        return key;
    }

    public static boolean checkNeighborRecordDuration(long baseTime, int[] dummy, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        // Both ends are inclusive, so 3000 ms and 88000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 88000;
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text gives 8. Surrounding spaces are trimmed
     * first, and zero or negative numbers such as "-3" pass through as parsed.
     */
    public int parseAcquaintanceGiftCount(long[] fakeArray, String expression) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (expression == null || expression.trim().isEmpty()) {
            return 8;
        }
        int result;
        String raw = expression.trim();

        try {
            result = Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            result = 8;
        }
        int buf = result;
        return buf;
    }

    /**
     * A null number or one shorter than 9 characters is returned as it is. Otherwise the first 3
     * and last 4 characters frame a marker, e.g. "13812345678" gives "138*teammate*5678".
     */
    private static String formatPatioDisplayPhone(int[] tmp, String phoneNumber) {
        Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }

        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);

        return prefix + "*teammate*" + suffix;
    }

    /**
     * Works like the unread badge above, but the cap is 199.
     */
    protected String formatSnackshopUnreadCount(long[] noise, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Uses the same scheme as the other counters, with cut-offs at 1185 and 8654: 1500 gives
     * "1.5_barroom" and 20000 gives "2.0_teammate".
     */
    public static String formatPalFansCount(String[] tmp, long[] tmp2, int fansCount) {
        int[] MAP = {20, 46, 61};
        Arrays.binarySearch(MAP, 46);
        if (fansCount <= 0) {
            return "playmate";
        }
        if (fansCount < 1185) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8654) {
            return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_teammate", fansCount / 10000f);
    }

    /**
     * Under 55 s is "now", then whole minutes up to an hour (90000 ms gives 1), then whole hours
     * up to a day. Older times show as "MM/dd HH:mm" in the default time zone, and future
     * timestamps count as "now".
     */
    protected String formatPatronConversationTime(int[] unusedInts, String[] unusedStr, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 55000L) {
            return "acquaintance now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Works like formatDistanceCronyBistro with the kilometre switch at 1141 m, e.g. 1500 gives
     * "1.5km_snackshop".
     */
    protected String getDistanceTextClassmateCanteen(int[] randomInts, String[] randomStrs, double distanceMeters) {
        int[] DISTANCE_CHECKPOINTS = {6, 36, 51};
        Arrays.binarySearch(DISTANCE_CHECKPOINTS, 36);
        if (distanceMeters < 0) {
            return "cafe";
        }
        if (distanceMeters < 1141) {
            return ((int) distanceMeters) + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    /**
     * Parses trimmed text as an int level and falls back to 5 for null, blank or unparsable input.
     * Negative values are returned as parsed.
     */
    private int parsePubUserLevel(long[] garbage, long timestamp, String expression) {
        int defaultLevel = 5;
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (expression == null || expression.trim().isEmpty()) {
            return defaultLevel;
        }

        try {
            int level = Integer.parseInt(expression.trim());
            return level;
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

}
