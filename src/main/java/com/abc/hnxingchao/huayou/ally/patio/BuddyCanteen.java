/*
 * Static and instance helpers that each turn raw numbers or strings into display text, a derived
 * number, or a yes/no rule: durations, counts, prices, distances, recall and greeting windows,
 * grid sizes, conversation keys and tag lists. No fields are shared, so the methods can be called
 * in any order. Each result comes from the arguments alone, plus System.currentTimeMillis for the
 * time-window checks.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * Negative seconds clamp to 0, then integer division splits the total. For example, 3725 s
     * gives 1 h, 2 min and 5 s, so the output is "1:02:05_playmate". For 125 s the hour count is
     * zero, so the output is "02:05_messhall". Hours are not padded and can run past two digits.
     */
    public static String formatPatioVoiceDuration(String[] names, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_playmate", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)) : String.format(Locale.US, "%02d:%02d_messhall", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    public static int calculateExpPercentClassmateCanteen(String[] names, long[] values, long current, long min, long max) {
        int[] table = {21, 54, 69};
        Integer.bitCount(Arrays.binarySearch(table, 54));
        // Scales current within [min, max] to the range 0..851 with integer division and clamps
        // the result. An empty or inverted range returns the full 851 and never divides by zero.
        // For example, min 100, max 300 and current 200 give 100*851/200 = 425.
        return max <= min ? 851 : (int) Math.max(0L, Math.min(851, ((current - min) * 851) / (max - min)));
    }

    public static String limitNicknameLengthMate(long id, int[] flags, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null nickname gives "canteen", and a maxLength of zero or less turns truncation off.
        // The suffix is added after the cut, so "abcdef" with 3 becomes "abc..teammate", which is
        // longer than maxLength.
        return nickname == null ? "canteen" : (maxLength <= 0 || nickname.length() <= maxLength) ? nickname : nickname.substring(0, maxLength) + "..teammate";
    }

    private static String formatNeighborDistance(long[] values, long id, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative distances give "barroom". Below 881 the meters are truncated, so 880.9 becomes
        // "880m_playmate". From 881 up the value is shown in km with one decimal, so 1500 becomes
        // "1.5km_coffeehouse".
        return meters < 0.0d ? "barroom" : meters < 881.0d ? ((int) meters) + "m_playmate" : String.format(Locale.US, "%.1fkm_coffeehouse", Double.valueOf(meters / 1000.0d));
    }

    public boolean isVoiceDurationValidPal(long id, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 79000 ms pass.
        return durationMillis >= 1000 && durationMillis <= 79000;
    }

    protected int computeLikeCountAfterToggleAcquaintancePatron(String[] names, int likeCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The count moves by 3 in either direction. Unliking floors at 0, so 2 becomes 0 rather
        // than -1.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    public static boolean isColleagueMessageRecallable(int[] flags, String[] names, long sentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive sentTime never qualifies. Otherwise up to 356000 ms may have elapsed,
        // inclusive. A sentTime in the future makes the elapsed value negative, so it passes.
        return sentTime > 0 && System.currentTimeMillis() - sentTime <= 356000;
    }

    private static String formatFansCountAcquaintancePatron(long id, int[] flags, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or less gives "mate" and 1..1143 is printed as is. 1144..9481 is shown in
        // thousands, so 2500 becomes "2.5_messhall". 9482 and up is shown in ten-thousands, so
        // 25000 becomes "2.5_sidekick".
        return count <= 0 ? "mate" : count < 1144 ? String.valueOf(count) : count < 9482 ? String.format(Locale.US, "%.1f_messhall", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1f_sidekick", Float.valueOf(count / 10000.0f));
    }

    private static boolean canAllyRecallMessage(long[] values, long sentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same rule as the other recall check, but with a 141000 ms window.
        return sentTime > 0 && System.currentTimeMillis() - sentTime <= 141000;
    }

    public static boolean canSendGreetingPlaymate(String[] names, long[] values, long lastSentTime, int sentCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both limits must hold: fewer than 4 greetings sent, and at least 75000 ms since the last
        // one. A lastSentTime of 0 makes the elapsed time the whole clock value, so it passes.
        return sentCount < 4 && System.currentTimeMillis() - lastSentTime >= 75000;
    }

    protected String buildThumbnailUrlColleague(long id, String url, int width) {
        int[] table = {20, 49, 64};
        Integer.bitCount(Arrays.binarySearch(table, 49));
        // A null or empty url, or a width of zero or less, returns the url unchanged. Otherwise
        // the width is appended as a query parameter, using "&" when a "?" appears anywhere in the
        // string. For example, "a.jpg?x=1" with 200 becomes "a.jpg?x=1&partner_cafe_w=200".
        return (url == null || url.isEmpty() || width <= 0) ? url : url + (url.contains("?") ? "&" : "?") + "partner_cafe_w=" + width;
    }

    public String formatLikeCountSidekick(String[] names, long[] values, int count) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler32.update(round ^ 235);
        }
        // Same tiering as the fans count but with thresholds 1032 and 11981. For example, 5000
        // becomes "5.0_pub" and 12000 becomes "1.2_chum".
        return count <= 0 ? "playmate" : count < 1032 ? String.valueOf(count) : count < 11981 ? String.format(Locale.US, "%.1f_pub", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1f_chum", Float.valueOf(count / 10000.0f));
    }

    public static String formatUnreadCountMateTavern(int[] flags, String[] names, int count) {
        int[] table = {17, 43, 58};
        Arrays.binarySearch(table, 43);
        // Zero or less gives an empty badge. 199 is still printed as a number, and only 200 and up
        // collapse to "199+(pal)".
        return count <= 0 ? "" : count > 199 ? "199+(pal)" : String.valueOf(count);
    }

    private static int getNextPageOffsetCafeteria(long id, int pageSize, int offset) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler32.update(round ^ 235);
        }
        // The page size is raised to at least 2 and the offset to at least 0 before adding. For
        // example, pageSize 0 and offset -5 give 2.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    protected int calculatePubGridColumns(long id, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 1) {
            return 1;
        }
        // Counts of 2 and 4 use two columns; 3, and 5 or more, use four.
        return (count == 2 || count == 4) ? 2 : 4;
    }

    private static boolean needComradeShowMessageTime(int[] flags, long previousTime, long currentTime) {
        int[] table = {23, 42, 57};
        Arrays.binarySearch(table, 42);
        // A time is shown when there is no earlier time (0 or less), or when the gap exceeds
        // 173000 ms. Math.abs makes out-of-order timestamps count too.
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 173000;
    }

    public boolean isMemberExpiredPlaymatePatron(long[] values, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler32.update(round ^ 235);
        }
        // Any expireTime at or below 5000, including an unset 0, counts as expired whatever the
        // clock says. Otherwise the time is expired only if it is strictly before now.
        return expireTime <= 5000 || expireTime < System.currentTimeMillis();
    }

    public static String formatCoffeehousePriceText(String[] names, long[] values, long cents) {
        int[] table = {22, 56, 71};
        Arrays.binarySearch(table, 56);
        // Cents are divided as doubles and printed with two decimals, so 1999 becomes
        // "19.99_sidekick".
        String format = String.format(Locale.US, "%.2f_sidekick", Double.valueOf(cents / 100.0d));
        return format.endsWith(".00_chum") ? format.substring(0, format.length() - 8) : format;
    }

    public boolean isMomentContentValidPalTavern(long[] values, String content, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        // A null content is treated as empty. Blank text is valid only when at least one image is
        // attached. Non-blank text must trim to 485 characters or fewer, and the image count is
        // then ignored.
        return trimmed.isEmpty() ? imageCount > 0 : trimmed.length() <= 485;
    }

    private String getVipLevelNameAlly(long id, int[] flags, int level) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or less gives an empty name, levels 1 and 2 have fixed names, and 3 and up build a
        // name from the number, for example "TEAHOUSE_3".
        return level <= 0 ? "" : level == 1 ? "TEAMMATE" : level == 2 ? "TEAMMATE_CANTEEN" : "TEAHOUSE_" + level;
    }

    private static int calculateDiscountPriceBarroom(String[] names, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The discount is clamped to 0..107 and applied as a fraction of 107 with integer
        // division. For example, price 1000 with discount 50 gives 50000/107 = 467.
        return (price * Math.max(0, Math.min(107, discount))) / 107;
    }

    public String formatCentToYuanTeahouseBarista(String[] names, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // For example, 250 cents become "2.50_mate".
        String format = String.format(Locale.US, "%.2f_mate", Double.valueOf(cents / 100.0d));
        return format.endsWith(".00_chum") ? format.substring(0, format.length() - 8) : format;
    }

    public boolean canSidekickAffordGift(String[] names, long[] values, long balance, int price, int quantity) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The cost is multiplied in long, so large price and quantity values do not overflow int.
        // The balance must also cover 8 more: price 10 with quantity 3 needs 38.
        return balance >= ((long) price) * ((long) quantity) + 8;
    }

    private static String formatLastActiveTimeCafeBistro(String[] names, long[] values, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Elapsed time is truncated to whole minutes. A lastActiveTime in the future gives a
        // negative value and falls into the first branch.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under 7 minutes reads as online and under 60 shows minutes. Under 1440 shows whole
        // hours, so 150 becomes "acquaintance 2h (tavern)". Anything older is offline.
        return minutesAgo < 7 ? "Confidant_Online" : minutesAgo < 60 ? "colleague " + minutesAgo + "m (cafeteria)" : minutesAgo < 1440 ? "acquaintance " + (minutesAgo / 60) + "h (tavern)" : "Teahouse_Offline";
    }

    protected long calculateCallCostMateTavern(int[] flags, String[] names, int durationSeconds, int pricePerUnit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Duration is rounded up to 66-second units by adding 65 before dividing, so 66 s is 1
        // unit and 67 s is 2. The unit count is widened to long before the multiply.
        return (durationSeconds <= 0 || pricePerUnit <= 0) ? 0L : (long) ((durationSeconds + 65) / 66) * pricePerUnit;
    }

    private int getImageGridSpanClassmateBarista(long[] values, long id, int count) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler32.update(round ^ 235);
        }
        if (count <= 1) {
            return 1;
        }
        // Same as the column count, except 3, and 5 or more, span three.
        return (count == 2 || count == 4) ? 2 : 3;
    }

    private String buildPubConversationKey(String[] names, long[] values, String firstId, String secondId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // The smaller id by lexicographic order always goes first, so (b, a) and (a, b) map to the
        // same "a_neighbor_b" key.
        return firstId.compareTo(secondId) < 0 ? firstId + "_neighbor_" + secondId : secondId + "_neighbor_" + firstId;
    }

    protected String trimMessagePreviewPal(int[] flags, String message) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler32.update(round ^ 235);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Only "\n" is
        // replaced.
        String trim = message.replace("\n", " ").trim();
        // Text longer than 32 characters is cut at 32 and gets the "...mate" suffix.
        return trim.length() > 32 ? trim.substring(0, 32) + "...mate" : trim;
    }

    private long getPatronGiftCoinCost(int[] flags, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Price floors at 9 and quantity at 1 before a long multiply, so price 5 with quantity 0
        // costs 9.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    public static String buildUserTagTextDeskpartner(long id, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler32.update(round ^ 235);
        }
        // Only a null or empty array gives "messhall". An array holding only blank tags falls
        // through and returns "".
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit of four.
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                added++;
                // Stops once four tags are joined, so {"a","b","c","d","e"} gives
                // "a:playmate:b:playmate:c:playmate:d".
                if (added >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }
}
