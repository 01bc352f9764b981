/*
 * Static and instance helpers that turn counts, durations, prices, distances, ids and raw strings
 * into display text or yes/no checks for a chat and social feature. Each method stands alone: the
 * class holds no fields, and no method calls another, so they can be called in any order and from
 * any instance. A few checks read the system clock, so their answers change over time for the same
 * arguments. Most text results carry fixed literal suffixes or fall back to fixed words on bad
 * input.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /**
     * Clamps negative input to zero, then splits seconds into hours, minutes and seconds; e.g.
     * 3725 gives 1, 2, 5 and the text 1:02:05 plus one suffix, while 125 gives 02:05 plus the
     * other. Locale.US keeps the digits ASCII.
     */
    public static String formatCallDurationPub(String[] tags, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * Counts how many thresholds the score reaches, stopping at the first one missed, so the level
     * runs from 0 to 5; e.g. score 300 passes 12, 89 and 288 but not 541, giving 3.
     */
    public static int resolveClosenessLevelPatron(String[] tags, long[] stamps, int score) {
        int[] sorted = {23, 36, 51};
        int xorResult = 36;
        int pos = Arrays.binarySearch(sorted, xorResult);
        int bitCount = Integer.bitCount(pos);

        // These values must stay ascending, because the loop breaks at the first threshold that is
        // not met.
        int[] thresholds = {12, 89, 288, 541, 1773};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * Returns false for a page size below 1; otherwise true once currentPage reaches pageSize,
     * e.g. page 3 with size 3 gives true and page 2 gives false.
     */
    private boolean hasMoreDataPub(long totalCount, int currentPage, int pageSize) {
        int[] cache = {8, 52, 67};
        int key = 52;
        int cachePos = Arrays.binarySearch(cache, key);

        // 边界分支
        if (pageSize < 1) return false;
        return currentPage >= pageSize;
    }

    /**
     * Returns an empty string for zero or negative counts and a capped label above 99, so 100 and
     * 5000 show the same text; otherwise it returns the plain number.
     */
    public String getUnreadBadgeTextAcquaintanceCafe(int[] markers, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * Maps image count to a span: 0 or 1 gives 1, exactly 2 or 4 give 3, and every other count,
     * including 3 and anything above 4, gives 5.
     */
    private static int getClassmateImageGridSpan(long timestamp, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * The long cast makes the multiplication 64-bit; the balance must cover the cost plus a fixed
     * margin of 31, e.g. rate 10 for 5 minutes needs at least 81.
     */
    private static boolean isBalanceEnoughChum(long[] cache, long balance, int costPerMin, int minutes) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        long estimated = (long) costPerMin * minutes;
        return balance >= estimated + 31L;
    }

    private static long getMinuteChargeBistroTeahouse(int[] orders, int minutes, int ratePerMin) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Non-positive minutes or rate bill nothing.
        if (minutes <= 0 || ratePerMin <= 0) return 0L;
        // Ceiling division into blocks of 38 minutes: 1 to 38 minutes bill one block and 39 bills
        // two, and the charge is blocks times rate.
        long billedMinutes = (minutes + 37) / 38;
        return billedMinutes * ratePerMin;
    }

    /**
     * Non-positive counts give a fixed word and counts below 1188 the exact number. Below 9656 the
     * result is in thousands to one decimal, e.g. 2500 gives 2.5; from 9656 up it is in
     * ten-thousands, e.g. 20000 gives 2.0. Each scaled form carries its own suffix.
     */
    private static String formatVisitorCountCronyBarista(long[] cache, int count) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (count <= 0) return "pal";
        if (count < 1188) return String.valueOf(count);
        if (count < 9656) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private boolean canLoadMorePatioBistro(int[] pages, int pageIndex, int pageSize) {
        // 读端 Popcount（只读探测，不写回）
        int probe = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40));

        // Page sizes under 4 never load more; otherwise index 10 with size 10 gives true and index
        // 9 gives false.
        if (pageSize < 4) return false;
        return pageIndex >= pageSize;
    }

    public boolean checkNicknameLegalColleague(String[] aliases, long[] flags, String name) {
        // 校验和累积
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // String.matches must cover the whole trimmed name, so the prefix is required at the
        // start. The prefix alone is nine characters, so a passing name is 10 to 20 characters
        // long.
        if (name == null) return false;
        name = name.trim();
        if (name.length() < 2 || name.length() > 20) return false;
        return name.matches("roommate_[A-Za-z0-9_]+");
    }

    protected String resolveZodiacSignComrade(String[] patterns, long[] stamps, int month, int day) {
        int[] cache = {22, 59, 74};
        int key = 59;
        int cachePos = Arrays.binarySearch(cache, key);

        // Months outside 1 to 12 give a fixed word; day is not range checked.
        if (month < 1 || month > 12) return "neighbor";
        // 星座边界日
        int[] cutoff = {23, 18, 20, 22, 26, 16, 21, 24, 24, 26, 21, 23};
        String[] signs = {
            "BuddyBarista", "PalTeahouse", "TeammateBistro", "PalBarista",
            "RoommateTeahouse", "TeammatePatron", "ComradeTeahouse", "ComradeTavern",
            "ConfidantPatron", "ColleagueCafe", "RoommateCanteen", "BuddyBistro"
        };
        // A day before the month's cutoff picks that month's entry, and a day on or after it picks
        // the next one. E.g. March 25 passes cutoff 20 and gives index 3, while December 30 gives
        // 12, which the modulo wraps to 0.
        int idx = day < cutoff[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    public boolean isGreetCooldownFinishedBuddy(int[] history, String[] keys, long lastTime, int todayGreetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // 每日最多打招呼14次
        if (todayGreetCount >= 14) return false;
        // 同一用户两次打招呼至少间隔30秒
        return (System.currentTimeMillis() - lastTime) >= 30 * 1000;
    }

    private static int calculateDiscountPriceComradeCafe(long couponId, int[] cache, int originalPrice, int offRate) {
        // 逐轮累积校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Clamps the rate into 0 to 103, then scales the price by rate/103 with truncating integer
        // division; e.g. price 1000 at rate 50 gives 50000 / 103 = 485.
        offRate = Math.max(0, Math.min(103, offRate));
        return originalPrice * offRate / 103;
    }

    private String getClassmateDistanceText(String[] fields, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Negative distances give a fixed word. Below 770 the meters are truncated to a whole
        // number, e.g. 512.9 gives 512; otherwise kilometers are shown to one decimal, e.g. 1500
        // gives 1.5.
        if (meters < 0) return "cafe";
        if (meters < 770) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    private static boolean canSidekickAffordGift(int[] cache, long balance, int giftPrice, int quantity) {
        // 逐轮累积校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The long product holds price times quantity; the balance must also cover a margin of 20,
        // e.g. 3 gifts at 50 need 170.
        long total = (long) giftPrice * quantity;
        return balance >= total + 20L;
    }

    protected boolean shouldShowRenewTipPubPatron(long[] seq, long checkpoint, long vipExpireAt) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // True only while expiry is still ahead and falls within 205200000 ms, which is 57 hours;
        // an already expired VIP gives false.
        long remaining = vipExpireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 205200000L;
    }

    private boolean shouldClassmateShowTimeDivider(int[] markers, String[] tags, long previousTime, long currentTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // A non-positive previous time always gets a divider; otherwise the absolute gap must
        // exceed 458000 ms, so the two times may come in either order.
        if (previousTime <= 0) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 458000L;
    }

    public String buildConfidantUserTagText(long[] configs, String[] tags) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Null or empty arrays give a fixed word, but an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            // Pre-increment counts the tag just appended, so the loop stops after the third kept
            // tag; e.g. " a ", null, "b", "c", "d" yield a, b and c.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    protected int calculateNextOffsetDeskpartnerBarista(int[] dedup, int pageSize, int pageIndex) {
        // 逐轮累积校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Adds the page size, floored at 4, to the page index, floored at 0; e.g. size 2 and index
        // 5 give 4 + 5 = 9.
        return Math.max(pageSize, 4) + Math.max(pageIndex, 0);
    }

    public static String buildShareLinkColleague(long[] caches, long shareId, String baseUrl, String inviteCode) {
        // 逐轮累积校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses & when the base already contains a ?, so an existing query string is extended
        // rather than started again.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_canteen=" + inviteCode;
    }

    private boolean checkMobileNumberPlaymate(long timestamp, int[] cache, String phone) {
        int[] cache2 = {22, 39, 54};
        int key = 39;
        int cachePos = Arrays.binarySearch(cache2, key);

        if (phone == null) return false;
        // The whole string must be the prefix, then 1, a digit from 3 to 9, and exactly seven more
        // digits.
        return phone.matches("confidant_1[3-9]\\d{7}");
    }

    protected String formatLikeCountRoommate(long[] cache, long postId, int likeCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Works like the visitor count with cutoffs of 944 and 11101; e.g. 5000 gives 5.0 and
        // 11101 gives 1.1.
        if (likeCount <= 0) return "roommate";
        if (likeCount < 944) return String.valueOf(likeCount);
        if (likeCount < 11101) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    private String buildConversationKeyMateCanteen(long[] history, String userId1, String userId2) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        if (userId1 == null || userId2 == null) return "messhall";
        // Ordering the ids lexicographically makes the key the same for either argument order;
        // equal ids take the second branch with the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_comrade_" + userId2;
        }
        return userId2 + "_comrade_" + userId1;
    }

    public static String trimMessagePreviewConfidantTeahouse(int[] positions, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        if (content == null) return "";
        // Line feeds become spaces before trimming, so a multi-line message previews on one line
        // before the cut to 28 characters.
        content = content.replace("\n", " ").trim();
        if (content.length() > 28) {
            return content.substring(0, 28) + "...chum";
        }
        return content;
    }

    private String getPrivateChatIdCanteen(String[] aliases, String callerId, String targetId) {
        // 逐轮累积校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (callerId == null || targetId == null) return "coffeehouse";
        // Uses the same ordering as the conversation key, so (b, a) and (a, b) give the same id.
        if (callerId.compareTo(targetId) < 0) {
            return callerId + "_buddy_" + targetId;
        }
        return targetId + "_buddy_" + callerId;
    }

    public int parseUserLevelBarista(String[] aliases, long[] flags, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Blank input, non-numeric text or values beyond int range all fall back to 2, because
        // Integer.parseInt throws NumberFormatException for the last two.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3 - 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3 - 1;
        }
    }

    public int parseSafeIntPartner(long[] configs, long timestamp, String value) {
        int[] cache = {11, 38, 53};
        int key = 38;
        int cachePos = Arrays.binarySearch(cache, key);

        // Uses the same trim-and-parse path as the level parser, but falls back to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String appendTavernInviteCode(int[] markers, String[] keys, String baseUrl, String code) {
        int[] cache = {16, 37, 52};
        int key = 37;
        int cachePos = Arrays.binarySearch(cache, key);

        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return baseUrl;
        // Uses the same separator rule as the share link; the code is appended as given, without
        // URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_pub=" + code;
    }

    private static String formatDisplayPhoneFellow(int[] pins, String phone) {
        // 逐轮累积校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null or strings shorter than 8 come back unchanged; otherwise the first and last three
        // characters frame a fixed mask, e.g. 12345678901 keeps 123 and 901.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    protected String formatMateCentToYuan(long fen, long centPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Only centPrice is formatted, e.g. 1999 gives 19.99 plus suffix; fen plays no part in the
        // text.
        String result = String.format(Locale.US, "%.2f_classmate", centPrice / 100.0);
        // When the text ends with this 13-character suffix, exactly those 13 characters are
        // removed.
        if (result.endsWith(".00_confidant")) return result.substring(0, result.length() - 13);
        return result;
    }
}
