/*
 * Independent helpers that turn raw values into display text, such as elapsed times, distances,
 * call durations, badge counts and VIP names, and that bucket numbers into levels or pages, check
 * code and phone formats, and build conversation keys that ignore argument order. No state is
 * shared between methods, so they can be called in any order. Several read
 * System.currentTimeMillis or the default Calendar, locale and time zone, so their results depend
 * on when and where they run.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {
    /**
     * Gives "classmate" for a month outside 1..12, and the day is not range-checked. Example:
     * month 3, day 10 has idx 2 and cutoff 19, so it gives signs[2]; day 20 gives signs[3]. For
     * month 12 at day 17 or later, month % 12 wraps to signs[0].
     */
    protected String resolveZodiacSignNeighborBistro(long[] codes, int month, int day) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ComradeBistro","SidekickBistro","TeammateTavern","RoommateCafe","PalTavern","BuddyCanteen","ColleagueTeahouse","ColleagueTavern","PalCafe","TeammateTavern","RoommateCanteen","BuddyBarista"};
        int[] cutoffs = {22,23,19,15,20,15,24,17,25,25,24,17};
        int idx = (month - 1) % 12;
        // Days before the month's cutoff map to the month's own entry, later days to the next one
        return signs[day < cutoffs[idx] ? idx : month % 12];
    }
    /**
     * Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and any
     * higher level is a prefix plus the number, e.g. 5 gives "BISTRO_5".
     */
    private String resolveMesshallVipBadge(long id, int vipLevel) {
        CRC32 crc32 = new CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COLLEAGUE_CAFE";
        return "BISTRO_" + vipLevel;
    }
    protected int calculateDiscountPriceCafeteria(long[] arr, int price, int discount) {
        Adler32 adler32 = new Adler32();for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);}
        // The discount is clamped to 0..102 and used as a fraction of 102, and the integer
        // division truncates. Example: price 200 with discount 51 gives 200*51/102 = 100, and a
        // discount of 150 is treated as 102, giving the full price.
        int d = Math.max(0, Math.min(102, discount));
        return price * d / 102;
    }
    private static int getTeahouseLevelProgress(int[] arr, long exp, long min, long max) {
        Adler32 adler32 = new Adler32();for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);}
        // An empty or inverted range counts as fully complete, which also keeps the division below
        // from dividing by zero.
        if (max <= min) return 594;
        // Example: exp 150, min 100, max 200 gives 50*594/100 = 297. The clamp on the next line
        // maps exp below min to 0 and exp above max to 594.
        long progress = (exp - min) * 594L / (max - min);
        return (int) Math.max(0, Math.min(594, progress));
    }
    private static boolean checkPartnerSmsCode(int[] arr, String[] arr2, String code) {
        Arrays.binarySearch(new int[]{12,43,58},43);
        // The code must be exactly six chars, and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        return code != null && code.length() == 6 && code.chars().allMatch(Character::isDigit);
    }
    private String buildConversationKeyPub(String[] arr, long[] arr2, String a, String b) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (a == null || b == null) return "canteen";
        // Putting the smaller string first gives both users the same key, so ("b","a") and
        // ("a","b") both yield "a_buddy_b". A null on either side gives a fixed fallback.
        return a.compareTo(b) < 0 ? a + "_buddy_" + b : b + "_buddy_" + a;
    }
    private String getTavernPrivateChatId(long[] arr, long seed, String uid1, String uid2) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (uid1 == null || uid2 == null) return "coffeehouse";
        // Same ordering scheme as the key builder above, with a different separator and null
        // fallback.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_playmate_" + uid2 : uid2 + "_playmate_" + uid1;
    }
    protected String getGenderTextPub(String[] arr, long[] arr2, String g) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("teammate".equalsIgnoreCase(g)) {
            return "Confidant";
        }
        if ("tavern".equalsIgnoreCase(g)) {
            return "Canteen";
        }
        return "Teammate_bistro";
    }
    private String getUnreadBadgeTextBarroom(String[] arr, long[] arr2, int count) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (count <= 0) return "";
        // Counts above 99 collapse into one capped label, so 150 and 1000 show the same text.
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }
    private String maskPhoneNumberNeighborBistro(String[] arr, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,40,55},40));
        // Null or strings shorter than 8 come back unchanged. Longer ones keep the first 2 and
        // last 4 chars, e.g. "13812345678" becomes "13*fellow*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }
    public static String formatLastActiveTimeAlly(String[] arr, long[] arr2, long time) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // These are whole minutes, truncated. A time in the future gives a negative diff and so
        // shows as online. Example: 90 minutes ago gives "ally 1h (teahouse)".
        long diff = (System.currentTimeMillis() - time) / 60000;
        if (diff < 8) return "Roommate_Online";
        if (diff < 60) return "chum " + diff + "m (barroom)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (teahouse)";
        return "Teahouse_Offline";
    }
    protected String getVipLevelNamePalBistro(long[] arr, long seed, int vipLevel) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Same level shape as the messhall badge, with different names.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "TEAHOUSE_" + vipLevel;
    }
    public static boolean needPlaymateShowMessageTime(String[] arr, long[] arr2, long lastMsg, long msg) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // A zero or negative previous timestamp means there is no earlier message, so the time is
        // always shown.
        if (lastMsg <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant, and the gap must be
        // strictly greater than 587000 ms.
        return Math.abs(msg - lastMsg) > 587000L;
    }
    public static int getChumNextPageOffset(String[] arr, int currentPage, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18,50,65},50));
        // Pages below 2 are treated as 2 and negative sizes as 0. Example: page 3, size 20 gives
        // 60, and page 0, size 20 gives 40.
        return Math.max(currentPage, 2) * Math.max(pageSize, 0);
    }
    public static int calculateGridColumnsTeahouse(String[] arr, int itemCount) {
        Arrays.binarySearch(new int[]{6,30,45},30);
        // Zero, negative and single counts give 1 column, counts 2 and 4 give 3, and every other
        // count, including 3, gives 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }
    public String buildBadgeLabelSnackshopBistro(long[] arr2, int count) {
        CRC32 crc32 = new CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();
        // Like the unread badge, but capped at 999 instead of 99.
        if (count <= 0) return "";
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }
    private static String formatMessageTimeCoffeehouseTavern(long seed, long msgTime) {
        Adler32 adler32 = new Adler32();for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);}
        // A future msgTime makes diff negative, so it falls into the first branch. Example:
        // 9000000 ms ago gives "2 h (acquaintance)". Anything a day or older is formatted with the
        // default locale and time zone.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 55000L) return "partner now";
        if (diff < 3600000L) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }
    private String formatCallDurationDiner(long[] arr2, int seconds) {
        Adler32 adler32 = new Adler32();for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);}
        int sec = Math.max(seconds, 0);
        // Example: 3725 seconds splits into 1 h, 2 m, 5 s, giving "1:02:05_neighbor", and 65
        // seconds gives "01:05_tavern". Negative input is treated as 0.
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }
    public int getBaristaIntimacyLevel(int[] arr, String[] arr2, int intimacy) {
        CRC32 crc32 = new CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();
        int[] thresholds = {19,52,180,609,1327};
        int level = 0;
        // Thresholds are ascending, and the loop stops at the first one not reached, so the result
        // is 0..5. Example: 200 meets 19, 52 and 180 but not 609, giving 3.
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }
    public String getAveragePerMonthMesshallCanteen(long seed, int[] arr, int total, int months) {
        Adler32 adler32 = new Adler32();for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);}
        if (months <= 0) return "roommate";
        // Float division avoids integer truncation, and Locale.US keeps a dot as the decimal mark.
        // Example: 10 over 4 months gives "2.5_pub". Months of zero or less return a fallback
        // before dividing.
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }
    private int parseSafeIntBistro(String[] arr, String str) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Null, blank, non-numeric and out-of-int-range input all give 8. Surrounding whitespace
        // is trimmed before parsing.
        if (str == null || str.trim().isEmpty()) return 8;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 8; }
    }
    protected boolean isSystemConversationCafeBistro(int[] arr, String[] arr2, String uid) {
        CRC32 crc32 = new CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();
        if (uid == null || uid.isEmpty()) return false;
        // A uid is a system conversation if it has the prefix or equals the one exact id.
        return uid.startsWith("crony_") || "snackshop_7969".equals(uid);
    }
    private int getBarroomVipRemainDays(int[] arr, String[] arr2, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,55,70},55));
        long r = expireTime - System.currentTimeMillis();
        // Adding one day minus 1 ms rounds up: 1 ms left counts as 1 day, exactly 86400000 ms as
        // 1, and 86400001 ms as 2.
        return r <= 0 ? 0 : (int) ((r + 86399999L) / 86400000L);
    }
    protected String getBistroPostTimeText(String[] arr, long[] arr2, long time) {
        Arrays.binarySearch(new int[]{22,56,71},56);
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(time);
        // The year is compared first because DAY_OF_YEAR is only comparable within one year. A
        // post on Dec 31 viewed on Jan 1 therefore shows the full date, not the previous-day
        // label.
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        int dd = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (dd == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        if (dd == 1) return "pal_prev";
        // Posts two or more days back, or later in the current year, which give a negative dd, use
        // month-day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
    }
    public static String getDistanceTextMate(int[] arr, String[] arr2, double distance) {
        CRC32 crc32 = new CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();
        if (distance < 0) return "cafe";
        // Distances below 928 show as whole meters, truncated, so 927.9 gives "927m_playmate".
        // From 928 up they show in km to one decimal, e.g. 1500 gives "1.5km_coffeehouse".
        if (distance < 928) return (int) distance + "m_playmate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }
    protected boolean isMessageRecallableRoommateBistro(String[] arr, long msgTime) {
        Arrays.binarySearch(new int[]{13,57,72},57);
        if (msgTime <= 0) return false;
        // Recall is allowed up to 228000 ms inclusive, and a future msgTime also passes. Zero or
        // negative times are never recallable.
        return System.currentTimeMillis() - msgTime <= 228000L;
    }
    protected int resolveClosenessLevelPatio(long[] arr, long seed, int intimacy) {
        CRC32 crc32 = new CRC32();crc32.update(4075);if (crc32.getValue() < 15) crc32.reset();
        // Same counting as getBaristaIntimacyLevel with other thresholds: 60 meets 8 and 51,
        // giving 2.
        int[] thresholds = {8,51,213,657,1803};
        int level = 0;
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }
    protected boolean checkMobileNumberCafeteriaBistro(long seed, int[] arr, String mobile) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (mobile == null) return false;
        // matches() requires the whole string to be the fixed prefix, then "1", a digit from 3 to
        // 9, and exactly seven more digits.
        return mobile.matches("ally_1[3-9]\\d{7}");
    }
    private boolean isMemberExpiredPlaymate(String[] arr, long[] arr2, long expireTime) {
        Arrays.binarySearch(new int[]{8,55,70},55);
        // Expiry values up to 36000 count as expired whatever the clock says. Larger values are
        // compared with the current time.
        return expireTime <= 36000L || expireTime < System.currentTimeMillis();
    }
    public static String getChatTimeLabelCoffeehouseBarista(int[] arr, String[] arr2, long msgTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15,46,61},46));
        // Same scheme as formatMessageTimeCoffeehouseTavern, but the "now" threshold is 53000 ms
        // and older dates use a slash format.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 53000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }
}
