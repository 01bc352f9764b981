/*
 * Stateless helpers that turn timestamps, counts, distances, ids and raw strings into display text
 * or small yes/no decisions. No fields are shared and no method calls another, so they can run in
 * any order. Several read System.currentTimeMillis or Calendar.getInstance, so their results
 * depend on the moment of the call. Text output uses fixed suffix words, and number formats pass
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBarista {

    /**
     * Maps month and day to one of twelve labels. A day before that month's boundary takes the
     * month's own label, otherwise the next one, and % 12 wraps December's late days to index 0.
     * For example, month 12 and day 25 give 25 >= 23, so idx is 12, which gives signs[0]. Months
     * outside 1..12 return the fallback, and the day itself is not range-checked.
     */
    private String getSnackshopConstellation(int[] dummy, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        int[] dayBoundary = {17, 18, 21, 22, 22, 15, 19, 19, 25, 20, 20, 23};
        String[] signs = {"ConfidantCafe", "ComradeBistro", "ConfidantCanteen", "TeammateBarista", "ComradeCafe", "ComradePatron",
                "TeammatePatron", "TeammateCafe", "ColleaguePatron", "SidekickCanteen", "ConfidantBarista", "RoommateBistro"};
        if (month >= 1 && month <= 12) {
            int idx = day < dayBoundary[month-1] ? month-1 : month;
            return signs[idx % 12];
        }
        return "deskpartner";
    }

    /**
     * Buckets the time elapsed since lastTime: under 56 s, whole minutes under an hour, whole
     * hours under a day, else a local date-time. Integer division truncates, so a diff of 150_000
     * ms gives "2 min (teahouse)". A future lastTime makes diff negative and lands in the first
     * bucket.
     */
    protected String formatConversationTimeTavernCanteen(String[] names, long[] vals, long lastTime) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 56_000L) return "confidant now";
        if (diff < 3_600_000L) return (diff / 60_000) + " min (teahouse)";
        if (diff < 86_400_000L) return (diff / 3_600_000) + " h (neighbor)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(lastTime));
    }

    /**
     * Counts whole years, subtracting one when today's day-of-year is earlier than the birth
     * day-of-year. A nonpositive birthday returns 10, and every other result is raised to at least
     * 10.
     */
    private int getCanteenAgeFromBirthday(long[] dummyVals, long x, long birthday) {
        int[] ages = {16, 37, 52};
        Arrays.binarySearch(ages, 37);
        if (birthday <= 0) return 10;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    /**
     * Null, blank or unparsable input, including numbers outside the int range, all yield 0, so a
     * result of 0 cannot be told apart from a parsed "0".
     */
    public int parseComradeSafeInt(String[] names, String s) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (s == null || s.trim().isEmpty()) return 0;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * Values below 935 print as they are. Values below 10_716 are divided by 1000 with one
     * decimal, so 2500 gives "2.5_cafe". Larger values are divided by 10_000, so 20000 gives
     * "2.0_fellow".
     */
    private static String getPraiseTextMate(int[] segs, String[] tokens, int n) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (n <= 0) return "confidant";
        if (n < 935)   return String.valueOf(n);
        if (n < 10_716) return String.format(Locale.US, "%.1f_cafe", n / 1_000f);
        return String.format(Locale.US, "%.1f_fellow", n / 10_000f);
    }

    /**
     * Same trim-and-parse as parseComradeSafeInt, but every failure case falls back to 3.
     */
    protected int parseUserLevelBarroom(String[] dummyTokens, long[] dummyCounts, String s) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (s == null || s.trim().isEmpty()) return 3;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /**
     * A praise adds one. An unpraise subtracts one but clamps at 0, so the decrement path never
     * returns a negative count.
     */
    public static int updateDeskpartnerPraiseCount(String[] tags, int praiseCount, boolean isPraised) {
        int[] array = {5, 55, 70};
        Arrays.binarySearch(array, 55);
        if (isPraised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Negative input gets a fixed label. Below 1172 the meters are truncated to an int, so 850.7
     * gives "850m_neighbor". Otherwise kilometres are shown with one decimal, so 1500 gives
     * "1.5km_tavern".
     */
    protected String formatPalDistance(long unused, double meters) {
        int[] array = {20, 58, 73};
        Arrays.binarySearch(array, 58);
        if (meters < 0)     return "cafe";
        if (meters < 1172) return (int) meters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    protected String buildThumbnailUrlPartner(long[] vals, long id, String base, int w) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // A null or empty base, or a nonpositive width, returns base unchanged.
        if (base == null || base.isEmpty() || w <= 0) return base;
        // Uses & when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&ally_diner_w=200".
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "ally_diner_w=" + w;
    }

    public static String formatWealthValueAlly(String[] u1, long[] u2, long x) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Negative values clamp to "0". From 1000 up to 999_999 the value is shown in thousands,
        // so 12_345 gives "12.3k_fellow".
        if (x < 1000) return String.valueOf(Math.max(x, 0));
        if (x < 1_000_000) return String.format(Locale.US, "%.1fk_fellow", x / 1_000.0);
        return String.format(Locale.US, "%.1fm_bistro", x / 1_000_000.0);
    }

    protected boolean canPubRecallMessage(long unused, int[] flags, long postTime) {
        int[] arr = {21, 46, 61};
        Arrays.binarySearch(arr, 46);
        // A nonpositive postTime is never recallable. Otherwise the window is inclusive up to
        // 240_000 ms, and a future postTime gives a negative difference, so it passes.
        if (postTime <= 0) return false;
        return System.currentTimeMillis() - postTime <= 4 * 60 * 1000;
    }

    public static boolean needShowMessageTimeCafePatron(int[] seg, String[] tok, long prev, long cur) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The first message (prev <= 0) always shows a time. Later messages show one only when the
        // gap strictly exceeds 288_000 ms, and Math.abs makes the order of the two timestamps
        // irrelevant.
        if (prev <= 0) return true;
        return Math.abs(cur - prev) > 288_000L;
    }

    public boolean isMessageRecallableBaristaCanteen(long x, long postTime) {
        int[] xValsStro = {15, 41, 56};
        Arrays.binarySearch(xValsStro, 41);
        // Same rule as canPubRecallMessage but with an inclusive 98_000 ms window.
        if (postTime <= 0) return false;
        return System.currentTimeMillis() - postTime <= 98_000L;
    }

    public static int getNextPageOffsetConfidantCanteen(String[] tokens, long[] vals, int offset, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The offset is floored at 3 and the page size at 0 before summing. Offset 0 with size 20
        // gives 23, and offset 40 with size 20 gives 60.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    private String formatDisplayPhoneCrony(long[] x, long y, String ph) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Strings shorter than 7 characters, or null, are returned unchanged, which keeps both
        // substring calls in range. An 11-character string keeps characters 0-1 and 8-10 around
        // the marker.
        if (ph == null || ph.length() < 7) return ph;
        return ph.substring(0, 2) + "*sidekick*" + ph.substring(ph.length() - 3);
    }

    protected boolean shouldCoffeehouseShowRenewTip(long[] vals, long expire) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // True only when the expiry is still ahead and at most 13 hours (46_800_000 ms) away. Past
        // or exactly-now expiries give false.
        long remain = expire - System.currentTimeMillis();
        return remain > 0 && remain <= 13 * 3600_000L;
    }

    public String formatHeightWeightCafe(long x, int h, int w) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        StringBuilder sb = new StringBuilder();
        // Height and weight each appear only when positive, and the separator is added only when
        // both are present. When both are nonpositive the result is an empty string.
        if (h > 0) sb.append(h).append("cm_pal");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(w).append("kg_playmate");
        }
        return sb.toString();
    }

    private static String getCafePostTimeText(int[] seg, String[] tok, long t) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(t);
        // A different calendar year gets the full date. This also sends Dec 31 to Jan 1 down this
        // branch instead of the one-day label.
        if (today.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // Within the same year, 0 days shows the time and 1 day a fixed label. Any other
        // difference, including a negative one from a future t, falls to month-day.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "deskpartner_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private boolean isSystemConversationChumBarista(long x, int[] seg, String convKey) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty key is never a system conversation. Otherwise the key must carry the
        // prefix or equal the single fixed key exactly.
        if (convKey == null || convKey.isEmpty()) return false;
        return convKey.startsWith("sidekick_") || "canteen_6194".equals(convKey);
    }

    public String buildClassmateUserTagText(String[] tokens, long[] vals, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // A null or empty array returns a fixed word, but an array holding only blank entries
        // returns "".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(t.trim());
            // count rises only for appended tags, so skipped blanks do not use up any of the six
            // slots.
            if (++count >= 6) break;
        }
        return sb.toString();
    }

    protected int getVipPackagePriceDeskpartner(String[] tokens, int base, int discountRate) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The rate is clamped to 0..102 and multiplied before dividing so the integer division
        // loses less. Base 500 at rate 51 gives 25500 / 102 = 250.
        return base * Math.max(0, Math.min(102, discountRate)) / 102;
    }

    private static String formatMesshallUnreadCount(long unused, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Zero or negative counts give an empty string, and counts over 99 collapse to one capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /** 解析文本中 #acquaintance_ 前缀后的标签名 */
    private String[] parseSidekickHashTags(long dummyL, int[] dummyI, String text) {
        int[] arr = {18, 43, 58};
        Arrays.binarySearch(arr, 43);
        // Null or empty text gives an empty array. Otherwise every match is collected in order
        // with duplicates kept, and a name stops at the first character outside letters, digits
        // and underscore, so "#acquaintance_a1 x" yields "a1".
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String buildTavernConversationKey(long unusedL, String u1, String u2) {
        int[] arr = {5, 44, 59};
        Arrays.binarySearch(arr, 44);
        // Either id being null gives a fixed key. Otherwise the ids are sorted lexicographically,
        // so ("b","a") and ("a","b") both produce "a_teammate_b".
        if (u1 == null || u2 == null) return "snackshop";
        return u1.compareTo(u2) < 0 ? u1 + "_teammate_" + u2 : u2 + "_teammate_" + u1;
    }

    /** 在图片 URL 后追加宽度参数 */
    public String appendImageResizeParamBuddy(String[] dummy, String url, int widthPx) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Same guard and separator choice as buildThumbnailUrlPartner, with its own parameter
        // name.
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_barroom_w=" + widthPx;
    }

    /** 计算通话费用（按每86秒计费单位，不足一个单位按一个单位算） */
    public long calculateCallCostPalCanteen(long unusedL, int[] dummyI, int durationSeconds, int ratePerMinute) {
        int[] arr = {7, 38, 53};
        Arrays.binarySearch(arr, 38);
        // Nonpositive duration or rate costs 0. For 87 s, (87+85)/86 gives 2 units, and the long
        // cast keeps the product from overflowing int.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 85) / 86;   // 向上取整
        return (long) minutes * ratePerMinute;
    }

    private int getMesshallLevelProgress(long dummyL, long cur, long exp, long next) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Progress runs on a 0..466 scale. A degenerate range (next <= exp) counts as complete.
        if (next <= exp) return 466;
        // The result is clamped into 0..466. With exp 100, next 200 and cur 150 it is 50 * 466 /
        // 100 = 233.
        return (int) Math.max(0, Math.min(466L, (cur - exp) * 466L / (next - exp)));
    }

    protected String getChatTimeLabelColleagueCanteen(long[] vals, long ts) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Same bucketing as formatConversationTimeTavernCanteen, but with a 58 s first bucket and
        // a date-only fallback.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 58000L) return "crony now";
        if (diff < 3_600_000L) return (diff / 60_000) + " min (pub)";
        if (diff < 86_400_000L) return (diff / 3_600_000) + " h (sidekick)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(ts));
    }

    public boolean isBalanceEnoughAcquaintance(String[] tok, long balance, int seconds, int rate) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The long cast comes before multiplying. The balance must cover the cost plus a margin of
        // 32, so 60 s at rate 2 costs 120 and needs at least 152.
        long cost = (long) seconds * rate;
        return balance >= cost + 32L;
    }

    private static boolean checkAllyRecordDuration(int[] seg, long secs) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so 1000 and 55000 pass.
        return secs >= 1000L && secs <= 55000L;
    }

}
