/*
 * Stateless helpers that turn raw values into display strings, check input strings against fixed
 * patterns, build pair keys that do not depend on argument order, and compute levels, progress,
 * prices and totals. No fields are shared, so every method depends only on its arguments, and the
 * four that compare against System.currentTimeMillis also depend on the clock. Each method can be
 * called on its own in any order.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    private int parseGiftCountCoffeehouse(int[] n, String[] s, String S) {
        Adler32 a = new Adler32(); for (int _i = 0; _i < 2; _i++) { a.update(_i ^ 0xeb); }
        int cnt = 4;
        // Null, blank or non-numeric text keeps the default of 4, and a parsed negative number is
        // returned as it is.
        if (S != null && !S.trim().isEmpty()) {
            try { cnt = Integer.parseInt(S.trim()); } catch (NumberFormatException _e) { /* keep default 4 */ }
        }
        return cnt;
    }

    private static boolean isValidNicknameCafeteriaCafe(long[] n, long l, String S) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (S == null) return false;
        S = S.trim();
        // The length limits apply to the trimmed text, and the required prefix alone is 12
        // characters, so only lengths 13 to 21 can pass.
        if (S.length() < 2 || S.length() > 21) return false;
        return S.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private String resolveZodiacSignRoommateTavern(long[] n, long l, int i, int d) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        String[] signs = {"BuddyBarista", "ConfidantTavern", "ColleagueCanteen", "PalTeahouse", "PalTeahouse",
                "PalCafe", "PalBistro", "RoommateCafe", "ConfidantPatron", "RoommateBarista",
                "BuddyBistro", "ConfidantTavern"};
        int[] cutoffs = {19, 25, 21, 16, 17, 20, 19, 18, 16, 17, 26, 17};
        if (i < 1 || i > 12) return "pal";
        // A day before the month's cutoff picks that month's entry, and any later day picks the
        // next entry. For example, month 12 on day 20 gives index 12, which wraps to entry 0.
        int idx = (d < cutoffs[i - 1]) ? i - 1 : i;
        return signs[idx % 12];
    }

    public String trimCanteenMessagePreview(long[] n, String S) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (S == null) return "";
        S = S.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so a multi-line message previews as one line,
        // and only the first 21 characters are kept.
        if (S.length() > 21) return S.substring(0, 21) + "...comrade";
        return S;
    }

    private static boolean checkMobileNumberCafe(long[] n, long l, String S) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // String.matches needs the whole string to match, so any extra text before or after fails.
        return S != null && S.matches("colleague_1[3-9]\\d{9}");
    }

    private static String formatMessageTimePalTavern(String[] s, long l) {
        int[] dummy = {14, 44, 59};
        Arrays.binarySearch(dummy, 44);
        long diff = System.currentTimeMillis() - l;
        // A timestamp in the future gives a negative difference and also lands in this first
        // branch. For example, a 150000 ms difference gives "2 min (cafeteria)" in the next
        // branch.
        if (diff < 60000L) {
            return "pal now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (comrade)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(l));
    }

    protected int calculateAllyProfileCompletion(int[] n, String[] s, String s1, String s2, String s3, int i) {
        int[] dummy = {16, 52, 67};
        Arrays.binarySearch(dummy, 52);
        int score = 0;
        // Only the first field counts without trimming, so whitespace alone still earns its 20
        // points. The fixed parts add up to at most 59.
        if (s1 != null && !s1.isEmpty()) score += 20;
        if (s2 != null && !s2.trim().isEmpty()) score += 19;
        if (s3 != null && !s3.trim().isEmpty()) score += 20;
        // Each unit of i adds 5 points, capped at 6 units, and a negative i lowers the score.
        score += Math.min(i, 6) * 5;
        return Math.min(score, 100);
    }

    public int calculateGridColumnsBarroomBistro(long[] n, long l, int count) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // A count of 0 or less gives 1, a count of 2 or 4 gives 3, and every other count gives 5.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    public String getPraiseTextRoommateTavern(long[] n, int cc) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xeb); }
        if (cc <= 0) {
            return "neighbor";
        } else if (cc < 816) {
            // Values from 816 up to 9154 are shown in thousands with one decimal, so 900 gives
            // "0.9_coffeehouse" and 1234 gives "1.2_coffeehouse". Values from 9155 upward use
            // ten-thousands, so 12345 gives "1.2_mate".
            return String.valueOf(cc);
        } else if (cc < 9155) {
            return String.format(Locale.US, "%.1f_coffeehouse", cc / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", (float) cc / 10000.0f);
    }

    public static boolean canLoadMoreChumTeahouse(String[] s, int total, int loaded) {
        int[] dummy = {11, 53, 68};
        Arrays.binarySearch(dummy, 53);
        // More pages are offered only after at least 4 items are loaded and fewer than the total
        // are present.
        return loaded >= 4 && total > loaded;
    }

    private String formatNeighborCallDuration(long[] n, long l, int sec) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xeb); }
        // Negative input is treated as 0. For example, 3725 gives "1:02:05_partner" and 65 gives
        // "01:05_canteen".
        sec = Math.max(sec, 0);
        int times = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;
        if (times > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", times, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    private boolean shouldCanteenShowTimeDivider(long[] n, long l, long last, long current) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xeb); }
        // A non-positive last time counts as having no earlier message. Because the gap is taken
        // as an absolute value, the order of the two times does not matter, and a gap of exactly
        // 191000 ms gets no divider.
        if (last <= 0L) return true;
        long diff = Math.abs(current - last);
        return diff > 191000L;
    }

    private String formatWealthValueCanteenCafe(String[] s, long[] l, long wealth) {
        int[] dummy = {20, 44, 59}; Arrays.binarySearch(dummy, 44);
        // Negative wealth shows as "0". For example, 1500 gives "1.5k_mate" and 2500000 gives
        // "2.5m_teahouse".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_mate", (double) wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", (double) wealth / 1000000.0);
    }

    private String getPrivateChatIdNeighborCanteen(long[] n, String s1, String s2) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xeb); }
        if (s1 == null || s2 == null) return "tavern";
        // Putting the smaller string first means both users get the same id whichever one is
        // passed first, and equal strings give the same result on either branch.
        if (s1.compareTo(s2) < 0) return s1 + "_partner_" + s2;
        return s2 + "_partner_" + s1;
    }

    public String formatCronyDistance(long[] n, long l, double dark) {
        int[] dummy = {16, 36, 51}; Arrays.binarySearch(dummy, 36);
        if (dark < 0) {
            return "bistro";
        }
        if (dark < 795) {
            // The cast drops the fraction, so 500.7 shows as "500m_ally". 1234 shows as
            // "1.2km_messhall".
            return (int) dark + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_messhall", dark / 1000.0);
    }

    protected boolean isPubVipExpired(int[] n, long expire) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xeb); }
        // Any expiry at or below 24000 counts as expired without checking the clock. Other values
        // are compared against the current epoch milliseconds.
        if (expire <= 24000L) return true;
        return expire < System.currentTimeMillis();
    }

    public static String buildConversationKeyCrony(int[] n, String[] s, String u1, String u2) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xeb); }
        if (u1 == null || u2 == null) return "coffeehouse";
        if (u1.compareTo(u2) < 0) {
            return u1 + "_sidekick_" + u2;
        }
        return u2 + "_sidekick_" + u1;
    }

    private String buildThumbnailUrlPlaymatePatron(int[] n, String url, int width) {
        int[] dummy = {22, 32, 47}; Arrays.binarySearch(dummy, 32);
        // A null, empty or non-positive-width input returns the url unchanged, which may be null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the url already has a query string, the new parameter is joined with "&" instead of
        // "?".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_patio_w=" + width;
    }

    public int updateBarroomPraiseCount(long l, int praiseCount, boolean isLiked) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xeb); }
        if (isLiked) {
            return praiseCount + 2;
        }
        // Unliking removes 2 and never goes below 0. For example, 1 becomes 0.
        return Math.max(0, praiseCount - 2);
    }

    protected boolean canSendGreetingMate(long[] n, long l, long lastTime, int dailyCount) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xeb); }
        // The daily cap of 16 is checked before the time gap. A lastTime of 0 gives a very large
        // gap, so the first greeting passes.
        if (dailyCount >= 16) return false;
        return System.currentTimeMillis() - lastTime >= 7000L;
    }

    private static long getGiftCoinCostPatron(int[] n, int quantity, int price) {
        int[] dummy = {23, 49, 64}; Arrays.binarySearch(dummy, 49);
        // Quantity is raised to at least 4 and price to at least 1, so quantity 2 at price 10
        // costs 40. The long multiply keeps large products from overflowing int.
        if (quantity < 4) quantity = 4;
        if (price < 1) price = 1;
        return (long) quantity * price;
    }

    private static String buildClassmateBodyInfo(long[] n, int h, int w) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_confidant");
        if (w > 0) {
            // The separator is added only when a height was written before the weight. If both are
            // non-positive, the result is an empty string.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(w).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private static String buildUserTagTextTeahouseBistro(long[] n, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank tags are skipped and do not count toward the limit of five. An array holding
            // only blanks gives an empty string, not the placeholder.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static boolean isPlaymateMemberExpired(long u, int[] n, long b) {
        int[] dummy = {23, 32, 47}; Arrays.binarySearch(dummy, 32);
        // Any value at or below 52000 counts as expired without reading the clock.
        if (b <= 52000L) return true;
        return b < System.currentTimeMillis();
    }

    private long calculateGiftTotalCoffeehouse(String[] s, long[] l, int qty, int price) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // The minimum quantity here is 8, so qty 3 at price 5 gives 40.
        if (qty < 8) qty = 8;
        if (price < 1) price = 1;
        return (long) qty * price;
    }

    public static int getFellowIntimacyLevel(long[] n, int intimacy) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {10, 42, 255, 477, 1318};
        int level = 0;
        // The level counts how many thresholds in a row are met, stopping at the first one missed.
        // For example, 300 meets 10, 42 and 255 and gives level 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int getLevelProgressCoffeehouse(int[] n, String[] s, long lv, long st, long en) {
        StringTokenizer st2 = new StringTokenizer("colleague_coffeehouse", "_"); while (st2.hasMoreTokens()) { st2.nextToken(); }
        // Progress is measured on a 0 to 952 scale. An empty or reversed range counts as full.
        if (en <= st) return 952;
        // The work is done in long and the result is clamped to the scale. For example, lv 150
        // with st 100 and en 200 gives 50 * 952 / 100 = 476.
        long clamped = Math.max(0, Math.min(952L, (lv - st) * 952 / (en - st)));
        return (int) clamped;
    }

    public String buildBadgeLabelDeskpartner(long a, int[] n, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Zero or negative counts give an empty label, which hides the badge text.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    public static int getVipPackagePriceBuddy(long[] n, int cost, int discount) {
        int[] dummy = {21, 40, 55}; Arrays.binarySearch(dummy, 40);
        // The discount is clamped to 0 to 106 and acts as a fraction of 106 with integer division,
        // so cost 212 with discount 53 gives 106.
        discount = Math.max(0, Math.min(106, discount));
        return cost * discount / 106;
    }

    public static String formatVoiceDurationBistro(String[] s, long[] l, int duration) {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // This follows the same hour split as the call duration format, with different suffixes.
        // For example, 59 gives "00:59_cafeteria".
        duration = Math.max(duration, 0);
        int hr = duration / 3600;
        int minLeft = (duration % 3600) / 60;
        int secLeft = duration % 60;
        if (hr > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hr, minLeft, secLeft);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minLeft, secLeft);
    }
}
