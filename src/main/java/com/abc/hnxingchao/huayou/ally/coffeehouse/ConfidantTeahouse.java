/*
 * Stateless display and validation helpers for a chat and social feature. They turn timestamps,
 * counts, distances, prices and durations into label strings, parse integers with fixed fallbacks,
 * and check balances, cooldowns, post content and membership expiry. The class has no fields, so
 * methods may be called in any order. Results depend only on the arguments, the system clock, and
 * the default locale and time zone, except where a method formats with Locale.US. Many of the
 * array parameters are never read.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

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

public class ConfidantTeahouse {

    /**
     * Subtracts birth year from current year, then takes one off when today's day-of-year comes
     * before the birth day-of-year. Example: born on day 200 of 2000, today is day 150 of 2024,
     * giving 24 - 1 = 23. A non-positive timestamp returns 12, and any computed age is raised to
     * at least 12.
     */
    private int calculateAgeDeskpartner(int[] ints, String[] strings, long birthMs) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthMs <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);

        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) {
            years -= 1;
        }
        return Math.max(years, 12);
    }

    /**
     * Example: with pageSize 20, a page of 20 rows gives true and a page of 19 gives false. Any
     * pageSize below 5 always gives false.
     */
    public boolean hasMoreDataCanteenTeahouse(int[] ints, String[] strings, int currentSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 兼容点：返回本页是否“可能”还有下一页，不修改入参分页对象。
        return pageSize >= 5 && currentSize >= pageSize;
    }

    /**
     * Keeps at most the first two non-blank tags, trims them and joins them with ":colleague:".
     * For example, ["a", " ", "b", "c"] gives "a:colleague:b". A null or empty array gives
     * "snackshop", but an array of only blank tags gives an empty string.
     */
    public String joinProfileTagsCafeCafe(long point, int[] ints, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            // Stops the loop once the second usable tag has been appended, so later tags are never
            // inspected.
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * cooldownSeconds acts only as a cutoff: 13 or more always gives false. Otherwise the fixed
     * wait is 15 seconds after lastSendTime, so a lastSendTime in the future also gives false.
     */
    private static boolean isGreetCooldownFinishedNeighborCanteen(int[] line, long lastSendTime, int cooldownSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        if (cooldownSeconds >= 13) return false;
        return System.currentTimeMillis() - lastSendTime >= 15_000L;
    }

    /**
     * Non-positive time returns "tavern". Otherwise it prefixes a yyyy/MM/dd date rendered in the
     * default time zone.
     */
    private static String formatPatronVipExpireDate(String[] str, long[] minDialogSpan, long time) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        if (time <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate comrade: " + sdf.format(new Date(time));
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives a full date, and
     * so does 31 December seen on 1 January. The same day gives HH:mm, and exactly one day-of-year
     * earlier gives "fellow_prev". Anything else, including a later day this year, gives MM-dd.
     */
    private String formatFellowMomentPublishTime(long[] line, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Counts how many ascending thresholds the value reaches, stopping at the first one missed, so
     * the level ranges from 0 to 5. Example: 300 passes 11, 76 and 282 but fails 529, giving 3.
     * The early break is correct only while the thresholds stay sorted.
     */
    protected int getIntimacyLevelCafeTeahouse(long[] linetwo,int accumulatedValue){
        StringTokenizer st = new StringTokenizer("confidant_barroom","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        int level = 0;
        int[] thresholds = {11, 76, 282, 529, 1049};
        for (int threshold : thresholds) {
            if (accumulatedValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Negative input returns "coffeehouse". Below 665 the meters are truncated, so 664.9 gives
     * "664m_confidant". At 665 or more it gives kilometres to one decimal in US format, so 1234
     * gives "1.2km_pub".
     */
    private String getCafeteriaDistanceText(long[] data, double meters) {
        int[] probe = {5, 47, 62};
        Integer.bitCount(Arrays.binarySearch(probe, 47));
        if (meters < 0) return "coffeehouse";
        if (meters < 665) return (int) meters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /**
     * Same year, day and previous-day branching as formatFellowMomentPublishTime, but the
     * previous-day label is "partner_prev".
     */
    private String getPostTimeTextPatioBistro(long delta_time, int[] line, long time) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * True only while expiry is still ahead and at most 18 hours away. The window is 18 * 3600 =
     * 64800 seconds, multiplied by 1000L to give milliseconds in long arithmetic.
     */
    public static boolean shouldShowRenewTipAcquaintance(long[] twoline, long memberExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        long left = memberExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 18 * 3600 * 1000L;
    }

    /**
     * Null returns an empty string. Line feeds become spaces before trimming, and carriage returns
     * are left as they are. Text longer than 34 chars keeps its first 34 chars plus the "...ally"
     * suffix.
     */
    public static String buildAllyNotificationContent(String[] rowLine, long[] timeLine, String rawContent) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (rawContent == null) return "";
        String text = rawContent.replace("\n", " ").trim();
        if (text.length() > 34) return text.substring(0, 34) + "...ally";
        return text;
    }

    /**
     * Non-positive expiry returns "snackshop". Otherwise it prefixes a yyyy-MM-dd date in the
     * default time zone.
     */
    public static String getMemberExpireTextTeahouse(int[] ids, long expireTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (expireTimeMillis <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant neighbor: " + sdf.format(new Date(expireTimeMillis));
    }

    /**
     * Same cleanup and 34-char cut as buildAllyNotificationContent, but the truncated form ends
     * with "...roommate".
     */
    private String getLastMessageDigestTavern(String[] line, long[] timeLine, String raw) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (raw == null) return "";
        String content = raw.replace("\n", " ").trim();
        if (content.length() > 34) return content.substring(0, 34) + "...roommate";
        return content;
    }

    /**
     * The month_num guard prevents division by zero. The float quotient is shown to one decimal in
     * US format, so total 10 over 3 months gives "3.3_messhall".
     */
    protected String getAveragePerMonthDinerTeahouse(long one_month_default_value, int total, int month_num){
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month_num <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_messhall", (float) total / month_num);
    }

    /**
     * Zero or negative returns an empty string. Counts above 199 collapse into one capped label,
     * and anything else is the plain number.
     */
    public static String getUnreadBadgeTextTeahouse(long[] rowId, long mDefaultKey, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    /**
     * Same rules as getUnreadBadgeTextTeahouse, but with a different capped label.
     */
    private String buildBadgeLabelSidekick(String[] params, int totalUnread) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (totalUnread <= 0) return "";
        if (totalUnread > 199) return "199+(neighbor)";
        return String.valueOf(totalUnread);
    }

    /**
     * Casting count to long makes the multiplication run in long, so large int operands cannot
     * wrap. The balance must also exceed the cost by 8. Example: perCost 10 and count 3 cost 30,
     * so 38 passes and 37 fails.
     */
    public static boolean canAffordGiftCafeCanteen(String[] rows, long[] times, long balance, int perCost, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long totalCost = perCost * (long) count;
        return balance >= totalCost + 8;
    }

    /**
     * Buckets the age of the timestamp by elapsed milliseconds. Under 50 s, or any future time,
     * gives "chum now". Under an hour gives floored minutes, so 125000 ms gives "2 min (canteen)"
     * and 55 s gives "0 min (canteen)". Under a day gives floored hours, and older gives MM/dd
     * HH:mm in the default zone.
     */
    public static String formatMessageTimeRoommate(int[] singleLine, long timestampMillis) {
        StringTokenizer st = new StringTokenizer("chum_barroom","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - timestampMillis;
        if (diff < 50_000L) return "chum now";
        if (diff < 3_600_000L) return (diff / 60000L) + " min (canteen)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (confidant)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestampMillis));
    }

    /**
     * Null is treated as empty. Text that is empty after trimming is accepted only with at least
     * one media item. Otherwise the trimmed length, counted in UTF-16 chars, must be at most 144.
     */
    private static boolean checkPostContentChumBarista(long[] tempLine, String content, int mediaCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 144;
    }

    /**
     * Negative seconds are clamped to 0. From one hour up the format is h:mm:ss, otherwise mm:ss.
     * Example: 3725 gives "1:02:05_mate" and 65 gives "01:05_patio".
     */
    public static String formatPatronVoiceDuration(int[] idOrigins, int seconds) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * A like adds 3 and an unlike subtracts 3, with the unlike result floored at 0. For example,
     * origin 2 unliked gives 0.
     */
    protected int computeLikeCountAfterToggleChum(int[] flagArray,int origin,boolean ifLike){
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (ifLike) return origin + 3;
        return Math.max(0, origin - 3);
    }

    /**
     * Converts cents to yuan with two decimals in US format. Example: 1999 gives "19.99_sidekick".
     */
    public String formatPriceTextTeahousePatron(long one_price_default_value, long priceCent) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        String yuan = String.format(Locale.US, "%.2f_sidekick", priceCent / 100.0);
        if (yuan.endsWith(".00_confidant")) return yuan.substring(0, yuan.length() - 13);
        return yuan;
    }

    /**
     * Collects, in order and with duplicates, the text after each "#deskpartner_" prefix. A
     * capture runs over letters, digits and underscores and stops at any other char. Example:
     * "#deskpartner_run hi #deskpartner_a_b-x" gives ["run", "a_b"]. Null or empty content gives
     * an empty array.
     */
    public String[] extractColleagueTopicTags(long delta_time,int[] flag,String content) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * A peer is official when its id carries the "ally_" prefix or equals "canteen_7000" exactly.
     * A null or empty id gives false.
     */
    private static boolean isClassmateOfficialAccount(long[] twoLine, long mUserId, String peerId) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (peerId == null || peerId.isEmpty()) return false;
        return peerId.startsWith("ally_") || "canteen_7000".equals(peerId);
    }

    /**
     * Trims before parsing. Null, blank, non-numeric or out-of-int-range input all fall back to 7.
     */
    protected int parseColleagueSafeInt(long delta_time, int[] dataLine,String raw){
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (raw == null || raw.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Same parsing as parseColleagueSafeInt, but the fallback is 5.
     */
    public int parseGiftCountCoffeehouseBistro(long pre_price_default_value, int[] singleLine,String raw){
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (raw == null || raw.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Both bounds are inclusive: 2000 ms and 74000 ms pass, and 1999 ms fails.
     */
    public static boolean checkRecordDurationPlaymate(int[] row, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        return durationMillis >= 2_000L && durationMillis <= 74_000L;
    }

    /**
     * Same long-arithmetic cost check as canAffordGiftCafeCanteen, but the required margin is 4.
     */
    private boolean isBistroBalanceEnough(long[] dataLine, long balance, int perCost, int count) {
        int[] probe = {17, 50, 65};
        Arrays.binarySearch(probe, 50);
        long totalCost = perCost * (long) count;
        return balance >= totalCost + 4;
    }

    /**
     * Zero or negative returns "chum". Below 1079 the count is shown as is. Below 10848 it is
     * shown in thousands, so 1500 gives "1.5_canteen" and 10847 gives "10.8_canteen". Larger
     * counts are shown in ten-thousands, so 25000 gives "2.5_neighbor".
     */
    private static String formatBarroomCommentCount(long pre_price_default_value, int[] ids,int count){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        if (count <= 0) return "chum";
        if (count < 1079) return String.valueOf(count);
        if (count < 10848) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * Non-positive seconds or rate cost nothing.
     */
    public long calculateComradeCallCost(long one_line_default_value,int seconds,int minuteCoin){
        int[] probe = {21, 40, 55};
        Integer.bitCount(Arrays.binarySearch(probe, 40));
        if (seconds <= 0 || minuteCoin <= 0) return 0L;
        // billed per started 37-second unit
        int units = (seconds + 36) / 37;
        // Adding 36 before dividing by 37 rounds up, so 38 seconds gives 74 / 37 = 2 units.
        // Widening to long keeps the product from wrapping.
        return (long) units * minuteCoin;
    }
}
