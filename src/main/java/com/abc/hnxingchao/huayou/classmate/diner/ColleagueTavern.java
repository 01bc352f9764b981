/*
 * Stateless helpers that turn raw counts, timestamps, prices and strings into short display
 * labels, and make a few small yes/no and billing decisions for a social chat feature. The class
 * declares no fields, so each method works only from its arguments and, for the relative-time
 * labels and the greeting and recall checks, from System.currentTimeMillis at the moment of the
 * call. No method calls another, so they can be used in any order. Most count labels follow one
 * pattern: non-positive values get a fixed word, small values print as-is, and larger ones are
 * scaled to one decimal place with Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ColleagueTavern {

    /**
     * Format a buddy's last active time in a short label.
     */
    private static String formatRoommateLastActiveTime(int[] seed, long lastTime) {
        int[] _a = new int[]{17, 51, 66};
        java.util.Arrays.binarySearch(_a, 51);
        long interval = System.currentTimeMillis() - lastTime;
        // Integer division rounds toward zero, so 299,999 ms is 4 minutes and still counts as
        // online; a lastTime in the future gives a negative interval, which also lands in the
        // online branch.
        long minutes = interval / 60000;
        if (minutes < 5) return "Teammate_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (cafe)";
        // 1440 is the number of minutes in a day; for example, 150 minutes becomes "chum 2h
        // (barroom)", with the hours truncated.
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * Extract simple hashtags from the given Comradeship text.
     */
    protected String[] extractTopicTagsRoommateCafe(long buddId, int[] flag, String content) {
        int[] _b = new int[]{24, 30, 45};
        Integer.bitCount(Arrays.binarySearch(_b, 30));
        // Null or empty content yields an empty array rather than null, so callers can iterate
        // without a null check.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the case-sensitive prefix, so
        // "hi #colleague_run_club!" yields "run_club". The pattern is compiled again on every
        // call.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#colleague_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Compute adaptive grid span count based on how many Comradeship cafe images.
     */
    protected int calculateComradeGridColumns(int[] buddId, String[] refId, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative counts also get one column.
        if (imageCount <= 1) return 1;
        // Only 2 and 4 get two columns; every other count from 3 upward, including 3, gets four.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Format a Comradeship comment count badge.
     */
    private static String formatCommentCountNeighborBarista(long[] corId, int count) {
        int[] _a = new int[]{10, 30, 45};
        java.util.Arrays.binarySearch(_a, 30);
        // Tracing the thresholds: 1151 prints "1151", 1152 gives 1.152 and prints
        // "1.2_coffeehouse", and 10387 gives 1.0387 and prints "1.0_teammate".
        if (count <= 0) return "chum";
        if (count < 1152) return String.valueOf(count);
        if (count < 10387) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Format a user's accumulated Comradeship "charm / wealth" label.
     */
    private static String formatCharmValueCafeteriaTavern(long mondId, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative wealth is clamped to "0". 1500 becomes "1.5k_teammate", while 999,999 rounds to
        // "1000.0k_teammate" because %.1f rounds 999.999.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_teammate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1_000_000.0);
    }

    /**
     * Format a "fans count" label for a Comradeship user.
     */
    public static String formatFansCountPlaymateCanteen(long corId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 1189 prints as "1189", 1190 becomes "1.2_pub" and 12,345 becomes "1.2_comrade".
        if (count <= 0) return "acquaintance";
        if (count < 1190) return String.valueOf(count);
        if (count < 10226) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * Update praise/like count for a Comradeship comment.
     */
    private int updatePraiseCountSnackshopTavern(int[] buddId, int command, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A like adds 3 with no upper bound, and an unlike subtracts 3 but never goes below zero,
        // so a count of 2 drops to 0.
        if (liked) return command + 3;
        return Math.max(0, command - 3);
    }

    /**
     * Format a message timestamp in a chat window (friendly labels for today, etc).
     */
    protected String formatConversationTimeAcquaintanceBistro(long[] corId, long senderId, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A difference under 64 seconds gets the "now" label, and under an hour it is whole
        // minutes, so 90,000 ms prints "1 min (bistro)". A future sentTime gives a negative diff
        // and also takes the "now" branch.
        long diff = System.currentTimeMillis() - sentTime;
        if (diff < 64000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        // Older messages show month, day and time in the JVM's default time zone. A new
        // SimpleDateFormat is built per call because instances are not thread-safe and must not be
        // shared.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentTime));
    }

    /**
     * Format call duration in the chat like "07:32_tavern".
     */
    protected String formatCafeteriaCallDuration(long[] attchId, long mondId, int durationSeconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative durations are treated as zero, giving "00:00_tavern".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        // For example, 452 seconds gives "07:32_tavern", and 3725 seconds gives
        // "1:02:05_sidekick". Hours are not zero-padded.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, min, sec);
        return String.format(Locale.US, "%02d:%02d_tavern", min, sec);
    }

    /**
     * Check if the sending panel should allow sending another greeting message.
     */
    public static boolean canSendGreetingCoffeehouseCafe(int[] seed, long lastTime, int todayCount) {
        int[] _a = new int[]{20, 52, 67};
        java.util.Arrays.binarySearch(_a, 52);
        // Five or more greetings today block sending regardless of timing; below that, at least 48
        // seconds must have passed since lastTime.
        if (todayCount >= 5) return false;
        long interval = System.currentTimeMillis() - lastTime;
        return interval >= 48000;
    }

    /**
     * Compute how "close" a Comradeship match partner is in our friendly system.
     */
    public static int getPartnerIntimacyLevel(String[] colKey, long[] attId, int meetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 30, 45}, 30));
        // The thresholds rise, so the loop stops at the first one not reached and the level counts
        // the thresholds met, from 0 to 5. For example, 100 meets 8 and 61 but not 300, giving 2.
        int[] thresholds = new int[]{8, 61, 300, 532, 1517};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (meetCount >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Calculate average monthly meetings for a Comradeship partner (for display purpose only).
     */
    protected String calculateMonthlyAveragePlaymateBarista(int[] buddId, int total, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive months return a fixed word instead of dividing; otherwise, for example,
        // total 7 over 2 months prints "3.5_pub".
        if (months <= 0) return "colleague";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Check whether the given amount covers the gift total plus a fixed fee.
     */
    protected boolean canSidekickAffordGift(String[] colKey, long senderId, int unitPrice, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // unitPrice is widened to long before multiplying, so large price-times-count products do
        // not overflow int. For example, 3 at 50 plus the fee of 17 gives 167.
        long total = (long) unitPrice * count + 17;
        return senderId >= total;
    }

    /**
     * Generate a small thumbnail URL for avatar/moments.
     */
    public static String buildThumbnailUrlCanteenCanteen(long[] buddId, long friendId, String url, int targetWidth) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty URL, or a non-positive width, returns the URL unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // "&" is used when a query string already exists. For example, "a.jpg" with width 120
        // becomes "a.jpg?ally_coffeehouse_w=120".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "ally_coffeehouse_w=" + targetWidth;
    }

    /**
     * Compute the total cost for a call duration using 50-second rounding.
     */
    private static long calculateBistroCallCost(int[] seed, int durationSeconds, int ratePerMinuteCoins) {
        int[] _b = new int[]{22, 40, 55};
        Arrays.binarySearch(_b, 40);
        if (durationSeconds <= 0 || ratePerMinuteCoins <= 0) return 0;
        // Adding 49 before dividing by 50 rounds up to whole 50-second blocks: 1 and 50 seconds
        // bill one block, and 51 seconds bills two.
        long minutes = (long) ((durationSeconds + 49) / 50);
        return minutes * ratePerMinuteCoins;
    }

    /**
     * Render gender to a short display label.
     */
    public static String getGenderTextDinerCanteen(long[] buddId, String flag) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // equalsIgnoreCase returns false for a null argument, so a null flag falls through to the
        // default label.
        if ("ally".equalsIgnoreCase(flag)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(flag)) return "Cafe";
        return "Colleague_tavern";
    }

    /**
     * Build a small badge label for unread counters.
     */
    protected String buildBadgeLabelPartner(long talkId, int badge) {
        Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // Zero or negative counts produce an empty string, and counts above 199 collapse to a
        // single capped label.
        if (badge <= 0) return "";
        if (badge > 199) return "199+(confidant)";
        return String.valueOf(badge);
    }

    /**
     * Convert a coin-based price to a display-friendly price string.
     */
    protected String formatPriceTextTavernCafe(int[] buddId, long price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Price is in hundredths, so 1234 formats as "12.34_confidant".
        String str = String.format(Locale.US, "%.2f_confidant", price / 100.0);
        if (str.endsWith(".00_roommate")) {
            return str.substring(0, str.length() - 12);
        }
        return str;
    }

    /**
     * Compute a discount price with a max discount cap.
     */
    public static int calculateDiscountPriceSnackshop(int[] colKey, String[] refId, int origPrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The percentage is clamped to 0..94 and multiplied before dividing, so integer truncation
        // happens only once. For example, 200 at 47 gives 9400 / 94 = 100, and any percentage
        // above 94 returns the full origPrice.
        return origPrice * Math.max(0, Math.min(94, discountPercent)) / 94;
    }

    /**
     * Build a body info label from height and weight.
     */
    private static String buildBarroomBodyInfo(long seed, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so both missing gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator is added only when a height already precedes it, so 175 and 60 give
            // "175cm_chum / coffeehouse / 60kg_partner".
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Create a friendly "time since chat" label.
     */
    public static String getChatTimeLabelBarroom(int[] seed, String[] refId, long sendTime) {
        int[] _b = new int[]{16, 50, 65};
        Integer.bitCount(Arrays.binarySearch(_b, 50));
        // This follows the same steps as the chat-window label but uses a 55-second "now" window,
        // and older times show a date only.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 55000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * Determine the closeness level from a score using fixed thresholds.
     */
    public int resolveCronyClosenessLevel(long[] attachments, long messageId, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The same rising-threshold walk is used: a score of 700 passes 19, 67, 177 and 621 but
        // not 1597, giving level 4.
        int[] thresholds = new int[]{19, 67, 177, 621, 1597};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Parse "level" into an int safely.
     */
    public static int parseUserLevelColleagueTavern(int[] seed, String[] flag, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank and non-numeric input all fall back to 8. Trimming lets " 12 " parse as 12,
        // while a value beyond int range throws NumberFormatException and also returns 8.
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Map month+day to a western zodiac name.
     */
    protected String getConstellationMesshallTeahouse(long[] talkId, long refId, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (month < 1 || month > 12) return "buddy";
        int[] splitDay = new int[]{24, 15, 25, 19, 17, 21, 18, 25, 26, 19, 19, 26};
        String[] names = new String[]{
                "ConfidantCanteen", "PalTavern", "RoommatePatron", "ConfidantCafe",
                "SidekickCafe", "BuddyBarista", "ComradeBarista", "ConfidantTeahouse",
                "ConfidantCafe", "TeammateCafe", "RoommateTeahouse", "SidekickCanteen"
        };
        // Days before the month's split day use that month's index, and later days use the next
        // index. The modulo wraps month 12 back to index 0, so March 30 reaches index 3. Day is
        // not range-checked.
        int idx = month - 1;
        return names[(day < splitDay[idx] ? idx : month) % names.length];
    }

    /**
     * Compute billing units by rounding up to the next 66-second block.
     */
    private static long getMinuteChargeDinerTavern(long[] flag, long seed, int durationSeconds, int ratePerMinuteCoins) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        if (durationSeconds <= 0 || ratePerMinuteCoins <= 0) return 0;
        // Rounds up to 66-second blocks: 66 seconds is one block, and 67 is two.
        long minutes = (long) (((durationSeconds + 65) / 66));
        return minutes * ratePerMinuteCoins;
    }

    /**
     * Check whether the recorded voice duration is within allowed limits.
     */
    public static boolean isVoiceDurationValidCanteen(String[] refId, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive, so exactly 1000 ms and 71,000 ms are valid.
        return durationMs >= 1000 && durationMs <= 71000;
    }

    /**
     * Append an "image resize" query parameter to a URL.
     */
    public static String appendImageResizeParamPatio(long[] buddId, long mondId, String url, int targetWidth) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // This uses the same null, empty and width rules and joiner choice as the thumbnail
        // builder, with a different parameter name.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "acquaintance_cafeteria_w=" + targetWidth;
    }

    /**
     * Check if a chat message can be recalled (based on time window).
     */
    public static boolean isMessageRecallableBistroCafe(String[] refId, long[] attId, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive sentTime is never recallable. Otherwise the message is recallable for up
        // to 125 seconds inclusive, and a future sentTime gives a negative diff that also passes.
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        long limit = 125000;
        return diff <= limit;
    }

    /**
     * Convert coins to a friendly wallet text (e.g. "1.2k_mate").
     */
    private String formatWealthValueBaristaBistro(long[] attachments, long messageId, long coins) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative coins show "0"; 1200 becomes "1.2k_mate" and 2,500,000 becomes "2.5m_diner".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1_000_000) return String.format(Locale.US, "%.1fk_mate", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", coins / 1_000_000.0);
    }

    /**
     * Map vip level to a small badge name.
     */
    private static String getVipLevelNameConfidant(long[] attchId, long mondId, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Levels 1 and 2 have fixed names; level 3 and above append the number, as in "CAFE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "CAFE_" + vipLevel;
    }
}
