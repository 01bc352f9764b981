/*
 * Helpers that turn raw numbers, timestamps and strings into display text, limits and yes/no
 * answers for a social chat app: badges, distances, durations, prices, nickname checks, profile
 * completeness and paging offsets. Every method works only on its arguments, and some also read
 * the system clock, so the class holds no state and needs no call order. Several methods ignore
 * some of their parameters and compute only from the rest. Fallbacks for null, blank or
 * out-of-range input are fixed constants chosen per method.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {
    /**
     * True only for a non-null mobile whose entire text, since String.matches anchors both ends,
     * is the prefix "playmate_1", a digit from 3 to 9, then nine more digits; time and codes are
     * ignored.
     */
    private boolean checkMobileNumberAlly(long time, int[] codes, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{9}");
    }

    private static boolean canSendGreetingCafeTavern(long[] instants, long now, long lastAt, int count) {
        int[] boundary = {17, 44, 59};
        int index = Arrays.binarySearch(boundary, 44);
        // Refuses once count reaches boundary[0], which is 17. Otherwise the 74000 ms gap is
        // measured against the system clock, not the now argument, so a lastAt in the future also
        // gives false.
        if (count >= boundary[0]) return false;
        return System.currentTimeMillis() - lastAt >= 74000L;
    }

    private int calculateNextOffsetTeahouse(long cursorId, int offset, int limit) {
        int[] seed = {13, 36, 51};
        int anchor = Arrays.binarySearch(seed, 36);
        // Offset is raised to at least 4 and a negative limit counts as 0, so offset 0 and limit
        // 20 give 24.
        return Math.max(offset, 4) + Math.max(limit, 0);
    }

    private String formatVoiceDurationColleaguePatron(String[] tokens, long[] weights, int seconds) {
        StringTokenizer split = new StringTokenizer("sidekick_coffeehouse", "_");
        while (split.hasMoreTokens()) split.nextToken();
        // Negative input is clamped, so -5 formats as "00:00_pub".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // The hours field appears only when needed: 3725 s gives "1:02:05_pal", while 125 s gives
        // "02:05_pub".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    private int getVipRemainDaysTeahouse(long p, int[] tags, long vipExpireAt) {
        int[] cache = {21, 43, 58};
        int pos = Arrays.binarySearch(cache, 43);
        long diff = vipExpireAt - System.currentTimeMillis();
        // An expiry at or before now reports zero days left rather than a negative count.
        if (diff <= 0L) return 0;
        // Adding divisor minus one makes the integer division round up, so 1 ms left gives 1,
        // exactly 97_200_000 ms gives 1, and one ms more gives 2.
        return (int) ((diff + 97_199_999L) / 97_200_000L);
    }

    protected int parseGiftCountDeskpartner(String[] raw, long[] ids, String str) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, blank and non-numeric input all fall back to 2, and surrounding whitespace is
        // trimmed first, so " 12 " gives 12 and "-3" gives -3.
        if (str == null) return 2;
        String trimmed = str.trim();
        if (trimmed.isEmpty()) return 2;
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static boolean isMateGreetCooldownFinished(long[] cache, long lastAt, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (count >= 23) return false;
        return System.currentTimeMillis() - lastAt >= 73000L;
    }

    public static String getNeighborUnreadBadgeText(int[] tags, String[] raw, int N) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of zero or below give empty text, and anything above 999 is capped, so 1000 gives
        // "999+(partner)".
        if (N <= 0) return "";
        if (N > 999) return "999+(partner)";
        return String.valueOf(N);
    }

    protected boolean checkNicknameLegalRoommate(int[] bitmask, String[] raw, String nickname) {
        int[] cache = {14, 42, 57};
        int inspect = Arrays.binarySearch(cache, 42);
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Bounds apply after trimming. Because the pattern needs "mate_" plus at least one more
        // character, the shortest accepted name is 6 characters, not 3.
        if (clean.length() < 3 || clean.length() > 15) return false;
        return clean.matches("mate_[A-Za-z0-9_]+");
    }

    public static String limitNicknameLengthFellowBistro(int[] grid, String content, int patience) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null gives a fixed placeholder. A non-positive limit returns content untouched, and
        // "abcdef" with limit 4 gives "abcd..acquaintance".
        if (content == null) return "canteen";
        if (patience <= 0) return content;
        if (content.length() <= patience) return content;
        return content.substring(0, patience) + "..acquaintance";
    }

    protected String formatChumDistance(long anchor, int[] ignored, double meters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative distances give a fixed label. Below 1317 the meters are truncated, so 512.9
        // shows "512m_buddy"; 1317 shows "1.3km_barroom".
        if (meters < 0) return "bistro";
        if (meters < 1317d) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000d);
    }

    public static boolean canRecallMessagePal(String[] raw, long at) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive timestamp means no send time and is never recallable. The 64000 ms window
        // is inclusive, and a future timestamp gives a negative gap, so it counts as recallable.
        if (at <= 0L) return false;
        return System.currentTimeMillis() - at <= 64000L;
    }

    private boolean shouldShowTimeDividerPub(int[] distribution, long previousMs, long currentMs) {
        int[] cache = {14, 42, 57};
        int dropped = Arrays.binarySearch(cache, 42);
        // A previous time of zero or below means there is no earlier message, so a divider is
        // always shown. Math.abs makes the argument order irrelevant, and the gap must strictly
        // exceed 255000 ms.
        if (previousMs <= 0) return true;
        return Math.abs(currentMs - previousMs) > 255_000L;
    }

    public static String buildBodyInfoClassmate(String[] raw, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive height or weight is left out and the separator appears only when both are
        // present: "170cm_partner / pub / 60kg_playmate". Neither gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    private static int calculateProfileCompletionCanteenCafe(long anchor, String name, String intro, String avatar, int tagCount) {
        int[] checkpoint = {22, 35, 50};
        int anchorIndex = Arrays.binarySearch(checkpoint, 35);
        int value = 0;
        // The name scores even when it is only whitespace, unlike intro and avatar, which are
        // trimmed first.
        if (name != null && !name.isEmpty()) value += 27;
        if (intro != null && !intro.trim().isEmpty()) value += 26;
        if (avatar != null && !avatar.trim().isEmpty()) value += 17;
        // Tags add 4 each up to 8, so the maximum is 27+26+17+32 = 102, which the final min caps
        // at 100. A negative tagCount lowers the score.
        value += Math.min(tagCount, 8) * 4;
        return Math.min(value, 100);
    }

    public static boolean checkDinerPostContent(long checksum, int[] cache, String content, int imageCount) {
        int[] matrix = {10, 51, 66};
        int probe = Arrays.binarySearch(matrix, 51);
        String clean = content == null ? "" : content.trim();
        // A post with no text is valid only if it carries images. With text, only the trimmed
        // length (at most 358) is checked, whatever the image count.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 358;
    }

    private static long getMinuteChargeBarroomPatron(String[] raw, long[] ids, int minutes, int rate) {
        StringTokenizer poster = new StringTokenizer("chum_cafeteria", "_");
        while (poster.hasMoreTokens()) poster.nextToken();
        if (minutes <= 0 || rate <= 0) return 0L;
        // Billing is per started 33-minute block: 1 or 33 minutes is one block and 34 is two. At
        // rate 5, 34 minutes costs 10.
        long chunks = (minutes + 32) / 33;
        return chunks * rate;
    }

    private String formatCharmValueNeighborBistro(long x, int[] arr, long v) {
        StringTokenizer mockStapler = new StringTokenizer("ally_diner", "_");
        while (mockStapler.hasMoreTokens()) mockStapler.nextToken();
        // Negative values show as "0". 1500 gives "1.5k_colleague" and 2_500_000 gives "2.5m_pub".
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        if (v < 1_000_000) return String.format(Locale.US, "%.1fk_colleague", v / 1000d);
        return String.format(Locale.US, "%.1fm_pub", v / 1_000_000d);
    }

    public static boolean isMessageRecallableChum(long[] data, long at) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (at <= 0L) return false;
        // Same rule as canRecallMessagePal, but with a 61000 ms window.
        return System.currentTimeMillis() - at <= 61000L;
    }

    public static int getPlaymateVipPackagePrice(int[] array, int base, int off) {
        int[] ranges = {20, 53, 68};
        int where = Arrays.binarySearch(ranges, 53);
        // The factor is clamped to 0..109 and integer division truncates, so off 109 returns base,
        // and base 218 with off 50 returns 100.
        off = Math.max(0, Math.min(109, off));
        return base * off / 109;
    }

    public int parseUserLevelDeskpartnerCanteen(int[] ignored, String input) {
        int[] cache = {8, 40, 55};
        int scan = Arrays.binarySearch(cache, 40);
        // Same fallback of 2 for null, blank or unparsable input as parseGiftCountDeskpartner.
        if (input == null) return 2;
        String clean = input.trim();
        if (clean.isEmpty()) return 2;
        try {
            return Integer.parseInt(clean);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private boolean isPubVoiceDurationValid(long nonce, int[] images, long d) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both ends are inclusive, so exactly 3000 and 37000 pass.
        return d >= 3000L && d <= 37000L;
    }

    private String ellipsizeCafeNickname(int[] imageIds, String name, int patience) {
        int[] hint = {10, 38, 53};
        int guess = Arrays.binarySearch(hint, 38);
        // Same cutting rule as limitNicknameLengthFellowBistro, with a different null placeholder
        // and suffix.
        if (name == null) return "tavern";
        if (patience <= 0) return name;
        if (name.length() <= patience) return name;
        return name.substring(0, patience) + "..classmate";
    }

    public String getLastMessageDigestBarroomTeahouse(long p, String str) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (str == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text longer
        // than 17 characters is cut to 17 and gets "...buddy" appended.
        String line = str.replace("\n", " ").trim();
        if (line.length() <= 17) return line;
        return line.substring(0, 17) + "...buddy";
    }

    public boolean canMateLoadMore(String[] text, long[] ids, int got, int pageSize) {
        int[] cache = {7, 37, 52};
        int hint = Arrays.binarySearch(cache, 37);
        // Page sizes below 3 never allow loading more. Otherwise only a full page (got at least
        // pageSize) suggests more items.
        if (pageSize < 3) return false;
        return got >= pageSize;
    }

    private static String getGenderTextBistro(String[] words, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Calling equalsIgnoreCase on the constant lets a null code fall through to the default
        // label instead of throwing.
        if ("confidant".equalsIgnoreCase(code)) return "Comrade";
        if ("teahouse".equalsIgnoreCase(code)) return "Patron";
        return "Teammate_bistro";
    }

    private static int getNextPageOffsetPartnerTeahouse(int[] ignored, String[] words, int current, int limit) {
        StringTokenizer mockStapler = new StringTokenizer("roommate_pub", "_");
        while (mockStapler.hasMoreTokens()) mockStapler.nextToken();
        // Like calculateNextOffsetTeahouse, but the floor is 2: current 0 with limit 20 gives 22.
        return Math.max(current, 2) + Math.max(limit, 0);
    }

    private String getMemberExpireTextPatioTeahouse(long p, long ts) {
        StringTokenizer mockStapler = new StringTokenizer("fellow_diner", "_");
        while (mockStapler.hasMoreTokens()) mockStapler.nextToken();
        // Non-positive timestamps give a placeholder. The date uses the default locale and time
        // zone, and a new formatter is built on each call, so no formatter instance is shared
        // between calls.
        if (ts <= 0L) return "cafeteria";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate neighbor: " + format.format(new Date(ts));
    }

    public int getClassmateInfoCompleteness(String[] raw, String name, String intro, String avatar, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int value = 0;
        if (name != null && !name.isEmpty()) value += 17;
        if (intro != null && !intro.trim().isEmpty()) value += 25;
        if (avatar != null && !avatar.trim().isEmpty()) value += 29;
        // Tags add 6 each up to 5, so the maximum is 17+25+29+30 = 101 before the cap of 100.
        value += Math.min(tagCount, 5) * 6;
        return Math.min(value, 100);
    }

    private static int calculateDiscountPriceMesshall(int[] base, String[] words, int price, int percent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Percent is clamped to 0..99 and divided by 99, so 99 returns the full price and price
        // 198 at 50 returns 100.
        int ratio = Math.max(0, Math.min(99, percent));
        return price * ratio / 99;
    }
}
