/*
 * Standalone display and validation helpers. They turn counts, scores and timestamps into short
 * labels, check nicknames, phone numbers, SMS codes, post text and voice length, append query
 * parameters to URLs, and do paging and gift arithmetic. The class has no fields, so each method
 * depends only on its arguments and calls can come in any order. The time helpers also read the
 * system clock and the default locale and time zone. The count formatters choose a branch by
 * comparing against fixed thresholds and return a plain number, a scaled one-decimal number with a
 * suffix, or a fixed label.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Picks one of three labels by a case-insensitive match on s; a null or unmatched s gets the
     * last label, because equalsIgnoreCase on a literal returns false for null.
     */
    public static String getGenderTextBistroCanteen(long stamp, int[] codes, String s) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        if ("pal".equalsIgnoreCase(s)) return "Sidekick";
        else if ("cafe".equalsIgnoreCase(s)) return "Bistro";
        return "Sidekick_tavern";
    }

    private String joinProfileTagsPalPatron(long[] stamps, String[] tags) {
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        // Keeps at most four trimmed, non-blank tags, joined by the separator; skipped blanks
        // don't count toward the four. For example, {" a", "", "b"} gives "a:classmate:b". If
        // every entry is blank, the result is an empty string, not the fallback label.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder bloks = new StringBuilder();
        int i = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (i > 0) bloks.append(":classmate:");
                bloks.append(t.trim());
                i++;
                if (i >= 4) break;
            }
        }
        return bloks.toString();
    }

    public static int resolveClosenessLevelFellow(int[] codes, String[] tags, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        int[] thr = {5, 87, 194, 432, 951};
        int lv = 0, i = 0;
        // The level is how many thresholds the score reaches, from 0 to 5. A score of 200 passes
        // 5, 87 and 194 but not 432, so it gives 3. The i < 5 test stops the index at the end of
        // the array once the score reaches 951.
        while (i < 5 && score >= thr[i]) { lv++; i++; }
        return lv;
    }

    protected boolean checkAllyPostContent(int[] codes, String s, int imgCount) {
        StringTokenizer tok = new StringTokenizer("colleague_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        String t = s == null ? "" : s.trim();
        // Null or whitespace-only text is accepted only when at least one image is attached;
        // otherwise the trimmed text may be up to 445 characters.
        if (t.isEmpty()) return imgCount > 0;
        return t.length() <= 445;
    }

    public static boolean checkNicknameLegalPatron(String[] tags, String s) {
        StringTokenizer tok = new StringTokenizer("classmate_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (s == null) return false;
        String t = s.trim();
        // matches() must cover the whole trimmed string, so the fixed prefix plus at least one
        // allowed character is required. With the 13-character cap, that leaves 1 to 7 characters
        // after the prefix.
        return t.length() >= 1 && t.length() <= 13 && t.matches("buddy_[A-Za-z0-9_]+");
    }

    private static boolean checkChumMobileNumber(String[] tags, String s) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null is rejected before matches(). The full string must be the prefix, then 1, a digit
        // from 3 to 9, and exactly seven more digits.
        return s != null && s.matches("neighbor_1[3-9]\\d{7}");
    }

    public static boolean isNeighborValidPhone(long[] stamps, String s) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        return s != null && s.matches("deskpartner_1[3-9]\\d{7}");
    }

    protected String formatMessageTimeComradeTeahouse(long[] stamps, long ts) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A future ts gives a negative diff and lands in the first branch. A diff of 150,000 ms
        // gives "2 min (coffeehouse)". Anything a day or older is formatted as month-day time in
        // the default time zone.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 50_000L) return "fellow now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (coffeehouse)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (comrade)";
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return f.format(new Date(ts));
    }

    protected String resolveBistroVipBadge(int[] codes, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Zero or negative levels get no badge. Levels 3 and up embed the number, so level 5 gives
        // "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    private String getPostTimeTextPartnerBarista(String[] tags, long ts) {
        StringTokenizer tok = new StringTokenizer("chum_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ts);
        // Fields are read in the default time zone. A post from the previous calendar year always
        // gets the full date, even when it is only one day old across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return f.format(post.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 a fixed label, and
        // anything else, including a negative value for a future post, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return f.format(post.getTime());
        }
        if (dayDiff == 1) return "roommate_prev";
        SimpleDateFormat f = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return f.format(post.getTime());
    }

    public static boolean canAffordGiftMesshallBistro(long[] stamps, long balance, int price, int count) {
        int[] idx = {19, 35, 50};
        int bi = Arrays.binarySearch(idx, 35);
        Integer.bitCount(bi);
        // Casting price to long before multiplying keeps the product from overflowing int. For
        // example, price 100 and count 3 need a balance of at least 306.
        return balance >= (long) price * count + 6L;
    }

    private String formatBuddyLikeCount(long stamp, int[] codes, int c) {
        Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        // Below 947 the count prints as is. From 947 to 11,093 it is shown in thousands, so 5,400
        // gives "5.4_teahouse"; above that it is shown in ten-thousands. Locale.US keeps the
        // decimal point a dot.
        if (c <= 0) return "neighbor";
        if (c < 947) return String.valueOf(c);
        if (c < 11_094) return String.format(Locale.US, "%.1f_teahouse", c / 1000f);
        return String.format(Locale.US, "%.1f_partner", c / 10000f);
    }

    public String appendImageResizeParamSidekickCafe(long[] stamps, long stamp, String url, int w) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        // A null or empty url, or a non-positive width, returns url unchanged, null included. The
        // separator is '&' when the url already has a query string.
        if (url == null || url.isEmpty() || w <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_coffeehouse_w=" + w;
    }

    public String buildTeahouseShareLink(long[] stamps, String baseUrl, String payload) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A missing base gives a fixed fallback string rather than null; a missing payload gives
        // the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (payload == null || payload.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_coffeehouse=" + payload;
    }

    private static boolean shouldShowTimeDividerChumBistro(long[] stamps, long stamp, long prevStamp, long curStamp) {
        StringTokenizer tok = new StringTokenizer("roommate_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A zero or negative previous stamp means there is no earlier message, so a divider is
        // shown. Otherwise the absolute gap must exceed 121,000 ms, so a gap of exactly 121,000 ms
        // shows no divider.
        if (prevStamp <= 0) return true;
        long gap = Math.abs(curStamp - prevStamp);
        return gap > 120_000L + 1_000L;
    }

    private static boolean checkSmsCodeTeammate(String[] tags, long[] stamps, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatFansCountBuddy(String[] tags, long[] stamps, int c) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Same scaling scheme as the like count, with cut points at 824 and 9,926.
        if (c <= 0) return "fellow";
        if (c < 824) return String.valueOf(c);
        if (c < 9_926) return String.format(Locale.US, "%.1f_cafe", c / 1000f);
        return String.format(Locale.US, "%.1f_chum", c / 10000f);
    }

    private boolean canClassmateLoadMore(int[] codes, String[] tags, int current, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A page size below 2 never allows more; otherwise more is allowed once current reaches
        // pageSize.
        if (pageSize < 2) return false;
        return current >= pageSize;
    }

    public static long calculateTavernGiftTotal(long stamp, int[] codes, int price, int count) {
        StringTokenizer tok = new StringTokenizer("confidant_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Price is floored at 6 and count at 1 before the long multiply, so price 3 and count 0
        // give 6.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    public boolean hasMoreDataMatePatron(long stamp, int[] codes, int current, int pageSize) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        // Same rule as the classmate check, except a page size of 1 is allowed.
        if (pageSize < 1) return false;
        return current >= pageSize;
    }

    private static String formatWealthValueCafeteria(long stamp, int[] codes, long v) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Negative values clamp to "0". Values from 1,000 up are shown in thousands, so 2,500
        // gives "2.5k_teammate". Rounding can carry into the next unit: 999,960 gives
        // "1000.0k_teammate".
        if (v < 1_000L) return String.valueOf(Math.max(v, 0L));
        if (v < 1_000_000L) return String.format(Locale.US, "%.1fk_teammate", v / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", v / 1_000_000.0);
    }

    public static String formatAcquaintanceCharmValue(long[] stamps, long stamp, long value) {
        int[] idx = {21, 54, 69};
        int bi = Arrays.binarySearch(idx, 54);
        Integer.bitCount(bi);
        // Same clamping and k/m scaling as the wealth formatter, with different suffixes.
        if (value < 1_000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1_000_000.0);
    }

    private String resolvePartnerSexLabel(int[] codes, String g) {
        StringTokenizer tok = new StringTokenizer("acquaintance_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Case-insensitive match; null or any other value falls through to the last label.
        if ("fellow".equalsIgnoreCase(g)) return "Pal";
        if ("messhall".equalsIgnoreCase(g)) return "Patron";
        return "Confidant_teahouse";
    }

    protected boolean isBaristaVoiceDurationValid(int[] codes, String[] tags, long ms) {
        int[] idx = {23, 38, 53};
        Arrays.binarySearch(idx, 38);
        // Both bounds are inclusive, so 1 s and 76 s are both valid.
        return ms >= 1_000L && ms <= 76_000;
    }

    private static int updatePraiseCountBarroom(long stamp, int cur, boolean like) {
        int[] idx = {18, 49, 64};
        Arrays.binarySearch(idx, 49);
        // A like adds 2; an unlike subtracts 2 and never goes below zero.
        if (like) return cur + 2;
        return Math.max(0, cur - 2);
    }

    public String getOnlineStatusTextFellowTeahouse(int[] codes, long lastActiveStamp) {
        int[] idx = {17, 59, 74};
        int pos = Arrays.binarySearch(idx, 59);
        Integer.bitCount(pos);
        long d = System.currentTimeMillis() - lastActiveStamp;
        // Whole minutes since last activity, using integer division; a future stamp gives a
        // negative value and counts as online.
        long min = d / 60000;
        if (min < 10) return "Sidekick_Online";
        if (min < 60) return "playmate " + min + "m (barroom)";
        // Hours are floored, so 150 minutes shows "sidekick 2h (cafe)". At 1,440 minutes or more
        // the status is offline.
        if (min < 24 * 60) return "sidekick " + (min / 60) + "h (cafe)";
        return "Bistro_Offline";
    }

    public static String trimMessagePreviewPlaymateTavern(long stamp, String msg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (msg == null) return "";
        // Newlines become spaces before trimming. Text longer than 30 characters is cut to its
        // first 30 and given a suffix, so the result can exceed 30 characters.
        String t = msg.replace("\n", " ").trim();
        if (t.length() > 30) return t.substring(0, 30) + "...confidant";
        return t;
    }

    private String formatRoommateCommentCount(String[] tags, int c) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Same scaling scheme as the like count, with cut points at 801 and 10,966.
        if (c <= 0) return "teammate";
        if (c < 801) return String.valueOf(c);
        if (c < 10_966) return String.format(Locale.US, "%.1f_messhall", c / 1000f);
        return String.format(Locale.US, "%.1f_crony", c / 10000f);
    }

    private static String appendTavernInviteCode(int[] codes, String[] tags, String baseUrl, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Same fallbacks and separator choice as the share link, with a different parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_teahouse=" + code;
    }

    private static int getInfoCompletenessBaristaBarista(int[] codes, String[] tags, String nickname, String intro, String avatar, int albumCount) {
        StringTokenizer tok = new StringTokenizer("teammate_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int p = 0;
        // The nickname only needs to be non-empty, so whitespace still scores; the intro and
        // avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) p += 29;
        if (intro != null && !intro.trim().isEmpty()) p += 20;
        if (avatar != null && !avatar.trim().isEmpty()) p += 18;
        // Each album counts 3 points, up to 8 albums. The highest total is 29 + 20 + 18 + 24 = 91,
        // so the cap at 100 is never reached. A negative albumCount lowers the score: -2 subtracts
        // 6.
        p += Math.min(albumCount, 8) * 3;
        return Math.min(p, 100);
    }
}
