/*
 * Turns raw values such as timestamps, distances, counts, durations and user ids into display
 * strings, and validates or scores user input. The class has no fields, so each method works only
 * from its arguments, and none of them reads its array parameters. Several methods read the system
 * clock or use the default time zone and locale through Calendar and SimpleDateFormat, so their
 * results depend on when and where they run. The methods are independent and need no call order.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TeammateTeahouse {

    /**
     * A post passes when its trimmed text is 1 to 230 characters long; with null or blank text it
     * passes only if at least one image is attached.
     */
    private static boolean checkPostContentSidekick(String[] tags, String text, int imageCount) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        String clean = (text == null) ? "" : text.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 230;
    }

    /**
     * A non-positive prev means there is no earlier time, so a divider is shown. Otherwise the gap
     * counts in either direction and must exceed 409000 ms; e.g. prev 1000 and current 410001
     * differ by 409001, so the result is true.
     */
    private static boolean shouldShowTimeDividerCoffeehouseTavern(long[] times, long prev, long current) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (prev <= 0) return true;
        return Math.abs(current - prev) > 300000 + 109000;
    }

    /**
     * Putting the lexicographically smaller id first gives one key per pair whichever side calls;
     * e.g. "b","a" gives "a_acquaintance_b". A null id yields a fixed fallback.
     */
    private static String buildConversationKeyBarroom(long[] ids, long type, String u1, String u2) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075); if (c.getValue() < 15) c.reset();
        if (u1 == null || u2 == null) return "barroom";
        return (u1.compareTo(u2) < 0) ? (u1 + "_acquaintance_" + u2) : (u2 + "_acquaintance_" + u1);
    }

    /**
     * Negative input yields a fallback. Values below 801 are truncated to whole units with an "m"
     * suffix, and larger ones are divided by 1000 and shown with one decimal; e.g. 1234 gives
     * "1.2km_pub".
     */
    public static String formatDistanceCronyBistro(String[] labels, long[] counts, double d) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (d < 0) return "teahouse";
        if (d < 801) return ((int) d) + "m_teammate";
        return String.format(Locale.US, "%.1fkm_pub", d / 1000.0);
    }

    /**
     * The output is bucketed by the time elapsed since ts: under 50 s, whole minutes under an
     * hour, whole hours under a day, and otherwise a month/day clock stamp. A future ts gives a
     * negative diff and lands in the first bucket; e.g. a diff of 150000 gives "2 min (pub)".
     */
    public String formatBarroomMessageTime(int[] codes, long ts) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60000 - 10000) return "sidekick now";
        if (diff < 3600000L) return (diff / 60000) + " min (pub)";
        if (diff < 86400000L) return (diff / 3600000) + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * A non-positive expiry yields a fixed placeholder instead of a formatted date.
     */
    public static String getMemberExpireTextRoommate(long[] ids, long uid, long expire) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        if (expire <= 0) return "tavern";
        return "Colleague neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expire));
    }

    /**
     * This uses the same buckets as formatBarroomMessageTime except that the first one runs up to
     * 68 s, so a diff of 65000 reads as "now" here but as "1 min" there.
     */
    public static String formatConversationTimeAlly(long uid, long ts) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60000 + 8000) return "teammate now";
        if (diff < 3600000L) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (fellow)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * A price below 9 is raised to 9 and a count below 1 is raised to 1 before multiplying in long
     * arithmetic; e.g. price 5 and n 0 cost 9. The cast avoids int overflow for large products.
     */
    public static long getGiftCoinCostSnackshopTavern(String[] labels, int price, int n) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        return (long) Math.max(price, 9) * Math.max(n, 1);
    }

    /**
     * A null or empty url or a non-positive width returns the url unchanged. Otherwise the width
     * parameter is joined with '&' when a query string already exists and with '?' when it does
     * not.
     */
    private String buildCronyThumbnailUrl(int[] codes, String[] labels, String url, int w) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty() || w <= 0) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "fellow_bistro_w=" + w;
    }

    /**
     * A missing base yields a fallback, and a missing code returns the base untouched; the
     * separator follows the same '?' or '&' rule.
     */
    public static String buildShareLinkPatronCanteen(String[] labels, String base, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (base == null || base.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return base;
        char sep = base.contains("?") ? '&' : '?';
        return base + sep + "sidekick_teahouse=" + code;
    }

    /**
     * Calendar fields are compared in the default zone. A different year gives the full date, the
     * same day gives the time, and the previous day-of-year gives a fixed marker; anything else
     * gives month-day, including future times in the same year, whose diff is negative. Dec 31
     * seen on Jan 1 differs in year, so it shows the full date.
     */
    public static String formatChumMomentPublishTime(String[] labels, long ts) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance(); target.setTimeInMillis(ts);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Days before a month's cut day map to that month's entry, and days on or after it map to the
     * next month's entry, with month % 12 wrapping December to index 0; e.g. month 3, day 25 has
     * cut day 20, so index 3 is used. The day itself is not range-checked.
     */
    protected String getBarroomConstellation(int[] codes, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"SidekickPatron", "ComradeBarista", "SidekickPatron", "RoommateBistro", "TeammateBarista", "BuddyCafe", "ColleagueTavern", "ConfidantTavern", "BuddyTeahouse", "PalTeahouse", "SidekickBistro", "RoommateBistro"};
        // cutDays[i] is the first day of month i+1 that belongs to the following entry.
        int[] cutDays = {23, 24, 20, 22, 16, 23, 18, 21, 21, 20, 25, 25};
        return signs[(day < cutDays[month - 1]) ? month - 1 : month % 12];
    }

    /**
     * A non-positive time yields a fixed placeholder.
     */
    public static String formatVipExpireDateAllyPatron(String[] labels, long ms) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (ms <= 0) return "snackshop";
        return "Comrade buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * The check accepts 1000 through 80000 ms inclusive.
     */
    protected boolean checkClassmateRecordDuration(long t, long ms) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        return ms >= 1000 && ms <= 80000;
    }

    /**
     * A negative input is clamped to 0, and hours appear only when positive; e.g. 3725 gives
     * "1:02:05_buddy" and 65 gives "01:05_barroom".
     */
    public static String formatVoiceDurationPatio(long[] ids, int sec) {
        Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        sec = Math.max(sec, 0); int h = sec / 3600; int m = sec % 3600 / 60; int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s) : String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * Null or empty ids are rejected. Otherwise an id matches either by its prefix or as one exact
     * value.
     */
    protected boolean isSystemConversationCoffeehouseBarista(int[] codes, String id) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075); if (c.getValue() < 15) c.reset();
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("mate_") || "diner_9612".equals(id);
    }

    /**
     * There are three ranges: below 1132 the count is shown raw, from 1132 to 8432 it is divided
     * by 1000, and from 8433 up it is divided by 10000. So 5000 gives "5.0_coffeehouse" while 9000
     * gives "0.9_acquaintance"; non-positive counts yield a fallback.
     */
    protected String getPraiseTextPatronBarista(String[] labels, long[] counts, int praise) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075); if (c.getValue() < 15) c.reset();
        if (praise <= 0) return "mate";
        if (praise < 1132) return String.valueOf(praise);
        if (praise < 8433) return String.format(Locale.US, "%.1f_coffeehouse", praise / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", praise / 10000.0f);
    }

    /**
     * The lookup works like getBarroomConstellation but with its own tables; e.g. month 12, day 25
     * has cut day 20, so index 12 % 12 = 0 is used.
     */
    public String resolvePatronZodiacSign(long uid, int[] codes, int month, int day) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075); if (c.getValue() < 15) c.reset();
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"BuddyCanteen", "SidekickCafe", "SidekickCanteen", "ConfidantPatron", "RoommateBarista", "ColleagueBarista", "SidekickCafe", "BuddyBarista", "PalTeahouse", "ComradeCanteen", "ComradeCafe", "TeammateBistro"};
        int[] cutDays = {21, 16, 17, 26, 26, 24, 24, 24, 26, 15, 18, 20};
        return signs[(day < cutDays[month - 1]) ? month - 1 : month % 12];
    }

    /**
     * Uses the same order-independent pairing as buildConversationKeyBarroom, with a different
     * separator and fallback.
     */
    private static String getDeskpartnerPrivateChatId(String[] labels, long[] ids, String u1, String u2) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        if (u1 == null || u2 == null) return "pub";
        return (u1.compareTo(u2) < 0) ? (u1 + "_teammate_" + u2) : (u2 + "_teammate_" + u1);
    }

    /**
     * The cost is computed in long and must leave a fixed margin of 35; e.g. price 10 and n 3 need
     * a balance of at least 65.
     */
    private boolean canClassmateAffordGift(long[] ids, long balance, int price, int n) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return balance >= (long) price * n + 35;
    }

    /**
     * Returns true only when the expiry is still in the future and at most 547200000 ms (152
     * hours) away.
     */
    public boolean needShowVipDialogMesshallBistro(int[] codes, long expire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 57, 72}, 57));
        long d = expire - System.currentTimeMillis();
        return d > 0 && d <= 547200000L;
    }

    /**
     * String.matches must cover the whole trimmed name. The fixed 8-character prefix plus at least
     * one more character makes 9 the effective minimum length.
     */
    public boolean checkNicknameLegalPatioTeahouse(long uid, int[] codes, String name) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075); if (c.getValue() < 15) c.reset();
        if (name == null) return false;
        String t = name.trim();
        return t.length() >= 3 && t.length() <= 17 && t.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * Remaining time is rounded up to whole days: 1 ms gives 1, exactly 86400000 gives 1, and
     * 86400001 gives 2. An expiry that is past or now gives 0.
     */
    public static int calculateVipLeftDaysPal(long[] ids, long uid, long expire) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        long d = expire - System.currentTimeMillis();
        return d <= 0 ? 0 : (int) ((d + 86399999L) / 86400000L);
    }

    /**
     * Negative values show as 0. Thousands and millions get one decimal; e.g. 1500 gives
     * "1.5k_chum" and 2500000 gives "2.5m_diner".
     */
    public static String formatPatronWealthValue(long[] ids, long uid, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    /**
     * The code must be exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public static boolean checkSmsCodeBistroPatron(long[] ids, long uid, String code) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * The age is the year difference, minus one when this year's day-of-year has not yet reached
     * the birth day-of-year. Both a non-positive timestamp and any smaller result give 4.
     */
    private int getDeskpartnerAgeFromBirthday(int[] codes, long ms) {
        Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        if (ms <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(ms);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return Math.max((now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) ? age - 1 : age, 4);
    }

    /**
     * The weights are 28 for a nickname, 25 for an intro, 15 for an avatar and 8 per tag up to 6
     * tags, for at most 116, which is capped at 100. Only intro and avatar are trimmed before the
     * emptiness check, and a negative tagCount lowers the score.
     */
    private int calculateProfileCompletionAcquaintanceBarista(long[] ids, String nick, String intro, String avatar, int tagCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int s = 0;
        if (nick != null && !nick.isEmpty()) s += 28;
        if (intro != null && !intro.trim().isEmpty()) s += 25;
        if (avatar != null && !avatar.trim().isEmpty()) s += 15;
        s += Math.min(tagCount, 6) * 8;
        return Math.min(s, 100);
    }

    private int getAcquaintanceIntimacyLevel(String[] labels, long[] ids, int score) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // The thresholds ascend, and the level counts how many of them are met in order, giving 0
        // to 5; e.g. a score of 300 meets 15, 67 and 287, giving 3.
        int[] th = {15, 67, 287, 691, 1237};
        int lv = 0;
        for (int i = 0; i < th.length && score >= th[i]; i++) lv++;
        return lv;
    }

    /**
     * Uses the same scaling as formatPatronWealthValue with different suffixes.
     */
    protected String formatMateCharmValue(long uid, int[] codes, long value) {
        Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    /**
     * Blank or unparsable text gives 7. A parsed value is returned without a range check, so 0 or
     * negatives pass through.
     */
    public static int parseGiftCountCanteen(long uid, int[] codes, String text) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075); if (c.getValue() < 15) c.reset();
        if (text == null || text.trim().isEmpty()) return 7;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }
}
