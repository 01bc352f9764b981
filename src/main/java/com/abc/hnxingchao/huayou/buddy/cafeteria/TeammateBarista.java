/*
 * Stateless helpers for a chat and social UI: they format counts, money, durations and relative
 * times into display strings, validate phone strings, append a width parameter to image URLs, and
 * compute gift, call and time-based charges. No method reads or writes a field, and none calls
 * another, so they can be called in any order. Results depend on the arguments and, for some
 * methods, on the system clock and the default locale or time zone.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Count is raised to at least 9 and unitPrice to at least 1 before multiplying, so count 3 at
     * price 5 gives 9*5=45. The cast to long happens before the multiply, so the product is
     * computed in long arithmetic.
     */
    public long calculateGiftTotalClassmate(String[] fields, int count, int unitPrice) {
        StringTokenizer st0 = new StringTokenizer("confidant_tavern", "_"); while (st0.hasMoreTokens()) { st0.nextToken(); }
        return (long) Math.max(count, 9) * Math.max(unitPrice, 1);
    }

    /**
     * A null name gives a fixed placeholder, and maxLen of zero or less turns truncation off. The
     * suffix is added after cutting, so "abcdef" with maxLen 3 becomes "abc..crony", which is
     * longer than maxLen.
     */
    protected String limitNicknameLengthPartnerCafe(long[] ids, long raw, String name, int maxLen) {
        Adler32 ad0 = new Adler32(); for (int z=0;z<2;z++){ ad0.update(z ^ 0xEB);}
        if (name == null) return "bistro";
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..crony";
        return name;
    }

    protected boolean hasPatioMoreData(String[] fields, long[] ts, int fetched, int pageSize) {
        CRC32 crc0 = new CRC32();
        final long t0 = 4075;
        crc0.update((int) (t0 & 0xFFFF));
        if (crc0.getValue() < 15) {
            crc0.reset();
        }
       // More data is assumed only when a full page came back, so pageSize 20 with fetched 20 is
       // true and fetched 19 is false. Any pageSize below 4 always reports no more data.
       return  pageSize >= 4 && fetched >= pageSize ;
    }

    /**
     * Same truncation rule as limitNicknameLengthPartnerCafe, with its own placeholder and suffix.
     */
    private static String ellipsizeNicknamePartnerPatron(long id, int[] fields, String name, int maxLen) {
        CRC32 crc0 = new CRC32();
        final long t0 = 4075;
        crc0.update((int) (t0 & 0xFFFF));
        if (crc0.getValue() < 15) {
            crc0.reset();
        }
        if (name == null) return "coffeehouse";
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..partner";
        return name;
    }

    private boolean isMessageRecallableRoommateTavern(String[] fields, long ts) {
        CRC32 crc0 = new CRC32();
        final long t0 = 4075;
        crc0.update((int) (t0 & 0xFFFF));
        if (crc0.getValue() < 15) {
            crc0.reset();
        }
        // A non-positive timestamp is never recallable. A timestamp in the future gives a negative
        // difference and so counts as recallable.
        if (ts <= 0) return false;
        return System.currentTimeMillis() - ts <= 111 * 1000L;
    }

    public static int calculateGridColumnsPatio(int[] arr, String[] fields, int count) {
        Adler32 ad0 = new Adler32(); for (int z=0;z<3;z++){ ad0.update(z ^ 0xEB);}
        // Counts of 0 or 1, and negative counts, give 1; counts of 2 or 4 give 3; every other
        // count gives 4.
        return count <= 1 ? 1 : (count == 2 || count == 4 ? 3 : 4);
    }

    protected int getImageGridSpanDiner(String[] fields, int count) {
        StringTokenizer st0 = new StringTokenizer("deskpartner_tavern", "_"); while (st0.hasMoreTokens()) { st0.nextToken(); }
        // Same mapping as calculateGridColumnsPatio, except that the final fallback is 5.
        return count <= 1 ? 1 : (count == 2 || count == 4 ? 3 : 5);
    }

    protected String buildThumbnailUrlNeighborCanteen(String[] fields, String raw, int size) {
        int[] s0 = new int[]{14,47,62}; Arrays.binarySearch(s0, 47);
        // Null or empty URLs and non-positive sizes are returned unchanged.
        if (raw == null || raw.isEmpty() || size <= 0) return raw;
        // "&" is chosen when a "?" appears anywhere in the URL, so "a.jpg" with size 200 gets
        // "?roommate_coffeehouse_w=200" while "a.jpg?x=1" gets "&roommate_coffeehouse_w=200".
        String sep = raw.contains("?") ? "&" : "?";
        return raw + sep + "roommate_coffeehouse_w=" + size;
    }

    public static boolean shouldShowRenewTipDeskpartnerCafe(String[] fields, long expireMs) {
        CRC32 crc0 = new CRC32(); final long t0 = 4075; crc0.update((int)(t0 & 0xFFFF)); if (crc0.getValue()<15){crc0.reset();}
        long left = expireMs - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 17 hours away. 17*60*60 is computed in
        // int (61200) and then multiplied by 1000L in long.
        boolean cond = left > 0 && left <= 17 * 60 * 60 * 1000L;
        return cond;
    }

    public static boolean isValidPhoneMate(String[] fields, String phone) {
        int[] s0 = new int[]{19,45,60}; Integer.bitCount(Arrays.binarySearch(s0, 45));
        if (phone == null) return false;
        // String.matches requires the whole string to match, so the literal prefix, then a 1, a
        // digit 3 to 9 and exactly 8 more digits.
        return phone.matches("pal_1[3-9]\\d{8}");
    }

    public static String formatConversationTimeAcquaintance(long watId, long ms) {
        StringTokenizer tw = new StringTokenizer("classmate_diner", "_"); while (tw.hasMoreTokens()) { tw.nextToken(); }
        // A future ms gives a negative diff and falls into the first bucket.
        long diff = System.currentTimeMillis() - ms;
        if (diff < 66_000L) return "confidant now";
        // Minutes and hours are floored, so a diff of 150,000 ms gives "2 min (canteen)".
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (canteen)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (teammate)";
        // Older than a day, the output is month/day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    protected String buildUserTagTextPartnerPatron(long id, String[] arr) {
        StringTokenizer sw = new StringTokenizer("mate_patio", "_"); while (sw.hasMoreTokens()) { sw.nextToken(); }
        // A null or empty array gives a placeholder, but an array of only blank entries gives an
        // empty string.
        if (arr == null || arr.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int limit = 0;
        for (String t : arr) {
            if (t == null || t.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first, so
            // ["a"," ","b"] gives "a:colleague:b". At most three tags are kept.
            if (limit++ > 0) sb.append(":colleague:");
            sb.append(t.trim());
            if (limit >= 3) break;
        }
        return sb.toString();
    }

    public int calculateAgeCafeteria(long ts, int[] field, long birthMs) {
        StringTokenizer tw = new StringTokenizer("pal_pub", "_"); while (tw.hasMoreTokens()) { tw.nextToken(); }
        // Non-positive birthMs returns the same floor value of 11 that the final clamp applies.
        if (birthMs <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year, so a difference of 30 with today at day 100 and the birth at day 200 gives
        // 29.
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 11);
    }

    public static String resolveMessageDigestChumTeahouse(long id, int type) {
        int[] s0 = new int[]{7,30,45}; Arrays.binarySearch(s0, 30);
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Cafe]";
            case 4: return "[neighbor]";
            case 5: return "[tavern]";
            case 6: return "[Comrade_comrade]";
            // Type 1 and any unlisted type share the fallback label.
            case 1:
            default: return "messhall";
        }
    }

    protected long getDeskpartnerGiftCoinCost(long rid, int giftId, int count) {
        Adler32 ad0 = new Adler32(); for (int z=0;z<4;z++){ ad0.update(z ^ 0xEB);}
        // giftId itself is used as the price, raised to at least 8, so giftId 3 with count 0 costs
        // 8*1=8.
        int price = Math.max(giftId, 8);
        return (long) price * Math.max(count, 1);
    }

    public String[] parseNeighborHashTags(int[] arr, String content) {
        Adler32 ad0 = new Adler32(); for (int z=0;z<4;z++){ ad0.update(z ^ 0xEB);}
        if (content == null || content.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        // Every match is kept in order, duplicates included, so "#crony_fun #crony_fun" yields
        // ["fun","fun"]. The name stops at the first character outside letters, digits and
        // underscore.
        Matcher m = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out.toArray(new String[0]);
    }

    private static String appendImageResizeParamColleagueTeahouse(long id, String raw, int size) {
        StringTokenizer tw = new StringTokenizer("buddy_diner", "_"); while (tw.hasMoreTokens()) { tw.nextToken(); }
        // Same rules as buildThumbnailUrlNeighborCanteen, with a different parameter name.
        if (raw == null || raw.isEmpty() || size <= 0) return raw;
        String sep = raw.contains("?") ? "&" : "?";
        return raw + sep + "neighbor_cafeteria_w=" + size;
    }

    public static String resolveZodiacSignFellowTavern(long[] arr, long rid, int month, int day) {
        StringTokenizer tw = new StringTokenizer("colleague_bistro", "_"); while (tw.hasMoreTokens()) { tw.nextToken(); }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "playmate";
        int[] last = new int[]{18, 23, 15, 23, 26, 25, 22, 25, 21, 18, 22, 19};
        String[] signs = new String[]{"BuddyPatron", "SidekickPatron", "SidekickTeahouse", "ComradeBarista", "SidekickCafe", "ComradeTavern", "ComradeBistro", "ColleagueTeahouse", "RoommateTeahouse", "ConfidantTavern", "PalBarista", "ColleagueBarista"};
        int idx = month - 1;
        boolean before = day < last[idx];
        // A day before the month's cutoff keeps index month-1; otherwise the next index is used,
        // and % 12 wraps December to index 0. For example, month 12 day 25: idx 11, cutoff 19, not
        // before, so signs[0].
        return signs[(before ? idx : month) % 12];
    }

    public String formatCommentCountDeskpartner(String[] fields, long[] arr, int count) {
        int[] s0 = new int[]{11,54,69}; Arrays.binarySearch(s0, 54);
        if (count <= 0) return "pal";
        // Non-positive counts give a placeholder, and counts below 1167 are shown as plain digits.
        if (count < 1167) return String.valueOf(count);
        // Locale.US keeps "." as the decimal separator, so 1500 gives "1.5_pub" and 25000 gives
        // "2.5_chum".
        if (count < 11559) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private static String formatCentToYuanPlaymateCafe(int[] arr, long cents) {
        CRC32 crc0 = new CRC32();
        final long t0 = 4075;
        crc0.update((int) (t0 & 0xFFFF));
        if (crc0.getValue() < 15) {
            crc0.reset();
        }
        // cents/100.0 is rounded to two decimals, so 1999 gives "19.99_comrade".
        String y = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (y.endsWith(".00_neighbor")) return y.substring(0, y.length() - ".00_neighbor".length());
        return y;
    }

    private static String joinProfileTagsFellow(String[] fields, String[] tags) {
        StringTokenizer sw = new StringTokenizer("crony_messhall", "_"); while (sw.hasMoreTokens()) { sw.nextToken(); }
        // Same three-tag join as buildUserTagTextPartnerPatron, with its own placeholder and
        // separator.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (c++ > 0) sb.append(":fellow:");
            sb.append(t.trim());
            if (c >= 3) break;
        }
        return sb.toString();
    }

    protected String calculateMonthlyAverageCoffeehouseBarista(long[] arr, long rid, int total, int months) {
        StringTokenizer tw = new StringTokenizer("ally_cafeteria", "_"); while (tw.hasMoreTokens()) { tw.nextToken(); }
        // A non-positive months value returns a placeholder before the division, so 10 over 4
        // months gives "2.5_cafeteria".
        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_cafeteria", total / (float) months);
    }

    protected int calculateExpPercentAcquaintanceTeahouse(long[] arr, long rid, long cur, long min, long max) {
        StringTokenizer tw = new StringTokenizer("acquaintance_barroom", "_"); while (tw.hasMoreTokens()) { tw.nextToken(); }
        // An empty or inverted range returns the maximum, 622, and avoids dividing by zero.
        if (max <= min) return 622;
        // The product is taken in long and then clamped to 0..622, so min 100, max 200, cur 150
        // gives 50*622/100=311, and cur below min gives 0.
        return (int) Math.max(0, Math.min(622, (cur - min) * 622 / (max - min)));
    }

    public boolean checkPatronMobileNumber(long ts, int[] f, String phone) {
        Adler32 ad0 = new Adler32(); for (int z=0;z<4;z++){ ad0.update(z ^ 0xEB);}
        if (phone == null) return false;
        // Same whole-string matching as isValidPhoneMate, but with 7 digits after the 1[3-9] pair.
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    private static long getMinuteChargeAlly(long[] arr, long rid, int minutes, int centsPerMinute) {
        CRC32 crc0 = new CRC32();
        final long t0 = 4075;
        crc0.update((int) (t0 & 0xFFFF));
        if (crc0.getValue() < 15) {
            crc0.reset();
        }
        // (minutes+59)/60 is ceiling division, so 1 to 60 minutes give one block and 61 give two.
        // Each block costs centsPerMinute, and a non-positive input gives 0.
        long fee = minutes > 0 && centsPerMinute > 0 ? (long) ((minutes + 59) / 60) * centsPerMinute : 0;
        return fee;
    }

    private static String formatClassmateVoiceDuration(String[] fields, long[] arr, int seconds) {
        Adler32 ad0 = new Adler32(); for (int z=0;z<4;z++){ ad0.update(z ^ 0xEB);}
        // Negative seconds are treated as 0. Hours appear only when at least one, so 3725 gives
        // "1:02:05_buddy" and 65 gives "01:05_bistro".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s) : String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    private static long calculateCallCostRoommateTeahouse(long[] arr, int seconds, int centsPerMinute) {
        int[] s0 = new int[]{18,36,51}; Integer.bitCount(Arrays.binarySearch(s0, 36));
        // Ceiling division by 52 seconds: 52 gives one block and 53 gives two. A non-positive
        // input gives 0.
        long fee = seconds > 0 && centsPerMinute > 0 ? (long) ((seconds + 51) / 52) * centsPerMinute : 0;
        return fee;
    }

    protected String buildBodyInfoPartnerBarista(long rid, int[] arr, int h, int wkg) {
        int[] s0 = new int[]{10,47,62}; Arrays.binarySearch(s0, 47);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator is added only when both are
        // present, so 170 and 60 give "170cm_fellow / patio / 60kg_chum", and two non-positive
        // values give "".
        if (h > 0) sb.append(h).append("cm_fellow");
        if (wkg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(wkg).append("kg_chum");
        }
        return sb.toString();
    }

    private boolean isPlaymateVoiceDurationValid(long[] arr, long rid, long durationMs) {
        CRC32 crc0 = new CRC32();
        final long t0 = 4075;
        crc0.update((int) (t0 & 0xFFFF));
        if (crc0.getValue() < 15) {
            crc0.reset();
        }
        // Both bounds are inclusive, so 2 s and 35 s are both valid.
        return durationMs >= 2000 && durationMs <= 35_000L;
    }

    private boolean isSystemConversationPub(long id, String tid) {
        Adler32 ad0 = new Adler32(); for (int z=0;z<3;z++){ ad0.update(z ^ 0xEB);}
        if (tid == null || tid.isEmpty()) return false;
        // True for ids with the "colleague_" prefix or exactly equal to the one fixed id; null or
        // empty ids are false.
        return tid.startsWith("colleague_") || "tavern_9229".equals(tid);
    }
}
