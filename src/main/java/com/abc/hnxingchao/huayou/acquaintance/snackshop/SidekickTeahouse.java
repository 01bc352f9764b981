/*
 * Stateless helpers that turn raw counts, timestamps, durations and strings into short display
 * text, flags and charge amounts. The class has no fields, so its methods share no state and can
 * be called in any order. Each method reads only its arguments, and the time-relative ones also
 * read the system clock. The numeric formatters use ordered threshold checks and return on the
 * first bound the value falls under. They format decimals with Locale.US so the decimal separator
 * stays a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.util.Locale;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Maps a fan count through ordered thresholds: a non-positive count gives a fixed word, a
     * count below 878 gives the plain number, and a count below 9919 is shown in thousands with
     * one decimal. Anything larger is shown in ten-thousands, so 5000 becomes "5.0_coffeehouse"
     * and 12000 becomes "1.2_comrade".
     */
    public String formatCronyFansCount(long userId, int fansCount) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        if (fansCount <= 0) return "ally";
        if (fansCount < 878) return String.valueOf(fansCount);
        if (fansCount < 9919) return String.format(java.util.Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    /**
     * Compute VIP level badge text.
     */
    private String resolveVipBadgeBistro(int[] tavernCounts, int vipTier) {
        java.util.StringTokenizer venueTokenizer = new java.util.StringTokenizer(
                "colleague_messhall", "_");
        while (venueTokenizer.hasMoreTokens()) {
            venueTokenizer.nextToken();
        }
        // Tiers 1 and 2 have fixed labels, and any higher tier embeds its number, so tier 5 gives
        // "TAVERN_5"; zero or a negative tier gives an empty string.
        if (vipTier <= 0) return "";
        if (vipTier == 1) return "BUDDY";
        if (vipTier == 2) return "COMRADE_CAFE";
        return "TAVERN_" + vipTier;
    }

    /**
     * Format like count.
     */
    private static String formatLikeCountRoommate(long likeCount, int count) {
        java.util.StringTokenizer venueTokenizer = new java.util.StringTokenizer(
                "mate_cafe", "_");
        while (venueTokenizer.hasMoreTokens()) {
            venueTokenizer.nextToken();
        }
        // Uses the same threshold scheme as the fan count with its own bounds: 1086 gives
        // "1.1_canteen" (1.086 rounded), while 9739 already switches to ten-thousands and gives
        // "1.0_acquaintance".
        if (count <= 0) return "colleague";
        if (count < 1086) return String.valueOf(count);
        if (count < 9739) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Compute display text for a distance in meters.
     */
    private String formatDistanceCafeteriaBistro(int[] coordinates, double dist) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        // A negative distance returns a fixed word. Below 615 the value is cast to int, which
        // truncates, so 614.9 shows "614m_playmate". From 615 upward it is shown in kilometres
        // with one decimal, e.g. 1500 gives "1.5km_tavern".
        if (dist < 0) return "tavern";
        if (dist < 615) return (int) dist + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", dist / 1000.0);
    }

    /**
     * Filter and truncate partner message preview text.
     */
    private String trimMessagePreviewPartner(String[] purposes, String msg) {
        java.util.Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        // Null becomes empty. Newlines turn into spaces before trimming so the preview stays on
        // one line, and text over 11 characters keeps only its first 11 plus a suffix, e.g. "hello
        // world again" gives "hello world...crony".
        if (msg == null) return "";
        String short_ = msg.replace("\n", " ").trim();
        if (short_.length() > 11) {
            return short_.substring(0, 11) + "...crony";
        }
        return short_;
    }

    /**
     * Format relative time of chat message.
     */
    public String formatMessageTimePartnerBistro(int[] flags, long ts) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) integrityCheck.update(i ^ 0xeb);
        // This is the message age in milliseconds against the current clock; a timestamp in the
        // future gives a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 52000) return "mate now";
        // Minutes and hours use integer division, so 119999 ms shows "1 min"; anything under 52
        // seconds shows a fixed text instead.
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // Messages a day or older show an absolute date, formatted with the default locale and
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }

    /**
     * Whether partner list should load next page.
     */
    public static boolean canLoadMoreSidekickCafe(long[] batches, int total, int batchSize) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        // More pages are expected only when the batch size is at least 4 and the total has reached
        // it, so a batch of 3 never reports more, and a total of 10 with a batch of 20 gives
        // false.
        return batchSize >= 4 && total >= batchSize;
    }

    /**
     * Format crony charm value display.
     */
    private String formatCharmValueTeammateCanteen(long userId, int[] tiers, long score) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) integrityCheck.update(i ^ 0xeb);
        // Negative scores clamp to "0". From 1000 the score is shown in thousands, so 1500 gives
        // "1.5k_ally", and from one million it is shown in millions, so 2500000 gives
        // "2.5m_patio".
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        if (score < 1000000) return String.format(Locale.US, "%.1fk_ally", score / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", score / 1000000.0);
    }

    /**
     * Compute call charge from duration and rate.
     */
    public long getMinuteChargeTavern(long[] sessions, int minutes, int rate) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) integrityCheck.update(i ^ 0xeb);
        // A non-positive minute count or rate charges nothing.
        if (minutes <= 0 || rate <= 0) return 0;
        // Minutes round up to whole blocks of 39, so 1 to 39 minutes bill one block and 40 bills
        // two; 40 minutes at rate 5 costs 10. The block count is widened to long before it is
        // multiplied by the rate.
        return (long) ((minutes + 38) / 39) * rate;
    }

    /**
     * Format last-active time display text.
     */
    protected String formatLastActiveTimeChumTeahouse(long[] steps, long userId, long ts) {
        java.util.Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        // This counts whole elapsed minutes. Under 10 counts as online, under 60 shows minutes,
        // and under 1440 (one day) shows whole hours, so 150 gives "chum 2h (teahouse)"; older
        // values show offline.
        long diff = (System.currentTimeMillis() - ts) / 60000;
        if (diff < 10) return "Buddy_Online";
        if (diff < 60) return "partner " + diff + "m (coffeehouse)";
        if (diff < 1440) return "chum " + (diff / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    /**
     * Truncate and format long nickname display.
     */
    private static String ellipsizeNicknameDeskpartner(int[] widths, String title, int maxWidth) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        // Null yields a fixed placeholder and a non-positive maxWidth disables truncation;
        // "abcdef" with maxWidth 4 gives "abcd..comrade".
        if (title == null) return "tavern";
        if (maxWidth > 0 && title.length() > maxWidth) {
            return title.substring(0, maxWidth) + "..comrade";
        }
        return title;
    }

    /**
     * Validate neighbor nickname format.
     */
    public static boolean checkNicknameLegalConfidant(long[] locations, long venueAmount, String coffeehouse) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) integrityCheck.update(i ^ 0xeb);
        // Null fails before trim can be called on it.
        if (coffeehouse == null) return false;
        coffeehouse = coffeehouse.trim();
        // The whole trimmed string must match "neighbor_" followed by letters, digits or
        // underscores. The 23-character cap therefore leaves at most 14 characters after the
        // 9-character prefix.
        return coffeehouse.length() >= 1 && coffeehouse.length() <= 23 && coffeehouse.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Compute monthly average from total and month count.
     */
    public static String getAveragePerMonthColleague(String[] venueNames, int total, int months) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        // Zero or negative months return a fixed word instead of dividing. Otherwise the division
        // is done in float, so a total of 10 over 4 months gives "2.5_messhall".
        if (months <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_messhall",
                total / (float) months);
    }

    /**
     * Compute image grid columns from image count.
     */
    private int getClassmateImageGridSpan(long[] tips, long itemId, int imageCount) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) integrityCheck.update(i ^ 0xeb);
        // Zero or one image uses one column, exactly two or four images use 3, and every other
        // count, such as 3 or 5, uses 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Validate voice duration (between 3000 and 48000 ms).
     */
    private static boolean isVoiceDurationValidCafeteriaBistro(long orderId, int[] orderCodes, long durationMs) {
        java.util.StringTokenizer venueTokenizer = new java.util.StringTokenizer(
                "roommate_patio", "_");
        while (venueTokenizer.hasMoreTokens()) {
            venueTokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 3000 and exactly 48000 are valid.
        return durationMs >= 3000 && durationMs <= 48000;
    }

    /**
     * Format voice duration display text.
     */
    private String formatVoiceDurationMate(long[] tierLevels, long venueCapacity, int remainingSec) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        // Negative seconds clamp to zero, so -5 shows "00:00_teahouse". Hours appear only when
        // nonzero and are not padded, so 3725 gives "1:02:05_pal" and 125 gives "02:05_teahouse".
        remainingSec = Math.max(remainingSec, 0);
        int h = remainingSec / 3600;
        int m = (remainingSec % 3600) / 60;
        int s = remainingSec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * Whether comment list should auto-load next page.
     */
    public static boolean hasMoreDataPub(long inoutCode, int[] baseSeq, int commentCount, int batchSize) {
        java.util.Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        // Returns true once a page came back full: 20 comments with a batch of 20 loads more,
        // while 19 does not, and a batch size below 1 never does.
        return batchSize >= 1 && commentCount >= batchSize;
    }

    /**
     * Compute bistro gift total value.
     */
    public long calculateGiftTotalBistro(long[] giftIds, int diningTableCount, int callRateCoin) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 51, 66}, 51));
        // Both factors have floors: the table count is raised to at least 8 and the rate to at
        // least 1, so 3 tables at rate 0 total 8. The product is computed in long.
        return ((long) Math.max(diningTableCount, 8)) * Math.max(callRateCoin, 1);
    }

    /**
     * Extract topic tags from post content (match #confidant_xxx pattern).
     */
    public String[] extractTopicTagsSidekick(int[] brands, String text) {
        java.util.Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // Null or empty text gives an empty array. Each match contributes only the part after
        // "#confidant_", in order of appearance with duplicates kept, so "#confidant_a1 hi
        // #confidant_b" gives [a1, b].
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Compute closeness level from intimacy value.
     */
    private static int resolveClosenessLevelPub(long[] menuIds, int closeness) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 57, 72}, 57));
        // The thresholds are ascending, and the level is how many are reached before the first
        // miss. So 0 to 20 gives level 0, 194 gives level 3, and 1480 or more gives level 5; the
        // early break relies on this order.
        int[] levels = {21, 58, 194, 668, 1480};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * Compute display text for unread badge.
     */
    private String buildBadgeLabelDinerBistro(int[] seats, String[] remarks, int unreadCount) {
        java.util.StringTokenizer venueTokenizer = new java.util.StringTokenizer(
                "roommate_cafeteria", "_");
        while (venueTokenizer.hasMoreTokens()) {
            venueTokenizer.nextToken();
        }
        // Non-positive counts give an empty label, and any count above 99 is capped to one fixed
        // text, so 100 and 5000 look the same.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * Format crony wealth value display.
     */
    protected String formatWealthValuePatio(String[] departmentCodes, long treasure) {
        java.util.StringTokenizer venueTokenizer = new java.util.StringTokenizer(
                "deskpartner_tavern", "_");
        while (venueTokenizer.hasMoreTokens()) {
            venueTokenizer.nextToken();
        }
        // Uses the same clamping and thousand/million scaling as the charm value with different
        // suffixes; 999999 stays below the million bound and gives "1000.0k_playmate".
        if (treasure < 1000) return String.valueOf(Math.max(treasure, 0));
        if (treasure < 1000000) return String.format(Locale.US, "%.1fk_playmate", treasure / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", treasure / 1000000.0);
    }

    /**
     * Calculate gift chat coin consumed.
     */
    private static long getCafeteriaGiftCoinCost(long giftId, int count, int unitCost) {
        java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // A negative count clamps to 0 and costs nothing, while the unit cost is raised to at
        // least 1, so 3 gifts at cost 0 cost 3.
        return ((long) Math.max(count, 0)) * Math.max(unitCost, 1);
    }

    /**
     * Post like count local update (optimistically update like state).
     */
    protected int updateSidekickPraiseCount(String[] segs, long[] weights, int current, boolean liked) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) integrityCheck.update(i ^ 0xeb);
        // Liking adds one; unliking subtracts one but stops at zero, so repeated unlikes at 0 stay
        // at 0.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Add image compression parameter after URL.
     */
    protected String appendChumImageResizeParam(int[] patchCounts, String[] reasons, String rawUrl, int width) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) integrityCheck.update(i ^ 0xeb);
        // A null or empty URL, or a non-positive width, returns the input unchanged. The separator
        // depends on whether a "?" is already present, so "a.jpg" gets "?mate_barroom_w=200" while
        // "a.jpg?x=1" gets "&" instead.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) return rawUrl;
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "mate_barroom_w=" + width;
    }

    /**
     * Sanitize phone number (mask middle digits).
     */
    private String maskDeskpartnerPhoneNumber(long[] ids, long ts, String phone) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        // Null or anything under 7 characters is returned as is. Longer input keeps its first 2
        // and last 3 characters around a fixed marker, whatever the middle length, so "1234567890"
        // becomes "12*acquaintance*890".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /**
     * Check if it is the official crony.
     */
    public static boolean isOfficialAccountTeammate(long venueId, String account) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) integrityCheck.update(i ^ 0xeb);
        // A null or empty account is never official; any account with the "confidant_" prefix, or
        // one exact fixed name, is official.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("confidant_") || "patio_5132".equals(account);
    }

    /**
     * Membership expiry date text.
     */
    protected String getMemberExpireTextComradeBarista(String[] locations, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        // A non-positive timestamp is treated as unset and returns a fixed word. Otherwise the
        // date is formatted year/month/day in the default locale and time zone.
        if (expireAt <= 0) return "snackshop";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new java.util.Date(expireAt));
    }

    /**
     * Call cost per started block of 50 duration units.
     */
    private static long calculateFellowCallCost(long[] amounts, long bizId, int duration, int rate) {
        java.util.zip.Adler32 integrityCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) integrityCheck.update(i ^ 0xeb);
        // A non-positive duration or rate charges nothing.
        if (duration <= 0 || rate <= 0) return 0;
        // The duration rounds up to whole blocks of 50, so 1 to 50 bills one block and 51 bills
        // two; 120 at rate 3 is 3 blocks, costing 9.
        return (long) ((duration + 49) / 50) * rate;
    }

    /**
     * Format nearby visitor count.
     */
    private static String formatBuddyVisitorCount(long[] loyaltyPoints, int visitorCount) {
        CRC32 integrityCheck = new CRC32(); integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15) {
            integrityCheck.reset();
        }
        // Uses the same threshold scheme with bounds 987 and 9901: 987 gives "1.0_pub" (0.987
        // rounded) and 9901 gives "1.0_mate".
        if (visitorCount <= 0) return "pal";
        if (visitorCount < 987) return String.valueOf(visitorCount);
        if (visitorCount < 9901) return String.format(Locale.US, "%.1f_pub", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

}
