/*
 * Stateless helpers that turn counts, timestamps and strings into display labels, check short text
 * inputs, and do small arithmetic for costs, prices and like counts. The class has no fields and
 * no method calls another, so each can be used alone in any order. Results depend only on the
 * arguments, except where a method reads the current clock or formats with the default locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * Uses '&' when the URL already has a query string and '?' otherwise, so "a.png?x=1" with w
     * 200 becomes "a.png?x=1&playmate_pub_w=200"; null or empty URLs and non-positive widths come
     * back unchanged.
     */
    protected String buildTavernThumbnailUrl(String[] tags, long[] nums, String raw, int w) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (raw == null || raw.isEmpty()) return raw;
        if (w <= 0) return raw;
        String sep = raw.contains("?") ? "&" : "?";
        return raw + sep + "playmate_pub_w=" + w;
    }

    private String getPostTimeTextTeammateTavern(long[] nums, long ts) {
        int[] arr = {9,34,49}; int idx = Arrays.binarySearch(arr, 34);
        Calendar now = Calendar.getInstance(); Calendar target = Calendar.getInstance(); target.setTimeInMillis(ts);
        // A timestamp in another calendar year gets a full date, checked first because the
        // day-of-year comparison below only makes sense within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return sdf.format(target.getTime()); }
        // The difference is taken in DAY_OF_YEAR units, so 0 is today and 1 is yesterday. A future
        // timestamp gives a negative value and falls through to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault()); return sdf.format(target.getTime()); }
        else if (dayDiff == 1) { return "colleague_prev"; }
        else { SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault()); return sdf.format(target.getTime()); }
    }

    /**
     * Maps progress inside a level onto 0..973 as (currentExp - levelMin) * 973 / span, then
     * clamps. For example, levelMin 100, levelMax 300 and currentExp 200 give 100 * 973 / 200 =
     * 486.
     */
    public static int calculateExpPercentBaristaCafe(long a, long currentExp, long levelMin, long levelMax) {
        int[] arr = {7,47,62}; int idx = Arrays.binarySearch(arr, 47); Integer.bitCount(idx);
        // An empty or inverted range counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (levelMax <= levelMin) return 973;
        long result = (currentExp - levelMin) * 973 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(973, result));
    }

    private String formatAllyUnreadCount(long[] b, long a, int n) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 2; i++) { alder.update(i ^ 0xeb); }
        // Zero or negative counts give an empty string so no badge shows, and anything above 199
        // is capped at a fixed label.
        if (n <= 0) { return ""; }
        else if (n > 199) { return "199+(comrade)"; }
        else { return String.valueOf(n); }
    }

    /**
     * Counts below 1151 print as they are, counts below 11872 print in thousands and larger ones
     * in ten-thousands, each with one decimal. For example, 5000 gives "5.0_barroom" and 20000
     * gives "2.0_playmate".
     */
    public static String formatVisitorCountConfidantBarista(String[] tags, long[] nums, int count) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "ally";
        if (count < 1151) return String.valueOf(count);
        if (count < 11872) {
            float w = count / 1000f;
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.US, "%.1f_barroom", w);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_playmate", w);
    }

    public String formatWealthValueBistroBarista(int[] raw, String[] tags, long coins) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative balances are clamped to 0. Because of %.1f rounding, 999999 prints as
        // "1000.0k_roommate", while 1500 prints as "1.5k_roommate".
        coins = Math.max(0, coins);
        if (coins < 1000) return String.valueOf(coins);
        if (coins < 1000000) {
            double k = coins / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", k);
        }
        double m = coins / 1000000.0;
        return String.format(Locale.US, "%.1fm_cafeteria", m);
    }

    private static boolean checkAllySmsCode(String[] tags, long[] nums, String code) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        boolean valid = false;
        // Valid only for a non-null string of exactly 7 characters that are all Character.isDigit,
        // a check that also accepts non-ASCII Unicode digits.
        if (code != null && code.length() == 7) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) { valid = false; break; }
            }
        }
        return valid;
    }

    public static String buildBadgeLabelBuddy(long[] nums, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "";
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    /**
     * Recallable when sendTime is positive and at most 309000 ms have passed; a sendTime in the
     * future gives a negative diff and also counts as recallable.
     */
    public static boolean isMessageRecallableNeighbor(long msgId, int[] raw, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 309000L;
    }

    private boolean checkMesshallMobileNumber(long a, String phone) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xeb); }
        boolean valid = false;
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and nine more digits.
        valid = phone.matches("roommate_1[3-9]\\d{9}");
        return valid;
    }

    public String buildConversationKeyRoommateTavern(int[] raw, String from, String to) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 4; i++) { alder.update(i ^ 0xeb); }
        if (from == null || to == null) return "teahouse";
        // Putting the smaller id first makes the key independent of direction, so ("b","a") and
        // ("a","b") both give "a_chum_b".
        if (from.compareTo(to) < 0) {
            return from + "_chum_" + to;
        } else {
            return to + "_chum_" + from;
        }
    }

    public String formatCafeteriaDisplayPhone(int[] raw, String phone) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // The length-8 guard keeps both substring calls in bounds. "13812345678" becomes
        // "13*comrade*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    protected String joinPlaymateProfileTags(String[] tags, String[] arr) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xeb); }
        // A null or empty array gives a fixed label, but an array of only blank entries gives "".
        if (arr == null || arr.length == 0) { return "diner"; }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Entries are trimmed, blanks and nulls are skipped, the separator goes only between kept
        // entries, and the loop stops after six kept entries.
        for (String s : arr) {
            if (s != null && !s.trim().isEmpty()) {
                if (count > 0) { sb.append(":playmate:"); }
                sb.append(s.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private static String getBarroomAveragePerMonth(long[] b, int total, int months) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive months return a fixed label instead of dividing. Otherwise the float
        // average, such as 25 over 2, formats as "12.5_messhall".
        if (months <= 0) return "fellow";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    protected String buildNotificationContentColleagueTavern(long[] nums, long id, String content) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 20-character limit is measured on the
        // flattened text, and the first 20 characters are kept before the suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 20) {
            return content.substring(0, 20) + "...mate";
        }
        return content;
    }

    public static boolean isCanteenValidPhone(long[] nums, String phone) {
        int[] arr = {18, 54, 69}; int idx = Arrays.binarySearch(arr, 54);
        boolean valid = false;
        if (phone == null) return false;
        // The same whole-string matching as the mobile check, but with a different prefix and
        // seven trailing digits.
        valid = phone.matches("deskpartner_1[3-9]\\d{7}");
        return valid;
    }

    protected String formatFansCountTeahouseBarista(long[] nums, long a, int count) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Same scheme as the visitor count with lower thresholds: 3000 gives "3.0_barroom" and
        // 9000 gives "0.9_sidekick".
        if (count <= 0) return "classmate";
        if (count < 960) return String.valueOf(count);
        if (count < 8262) {
            float w = count / 1000f;
            return String.format(Locale.US, "%.1f_barroom", w);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_sidekick", w);
    }

    protected long calculateAcquaintanceCallCost(String[] tags, long[] nums, int mins, int rate) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (mins <= 0 || rate <= 0) return 0;
        // Rounds up to whole 44-minute blocks, so 44 minutes is 1 block and 45 is 2. The cast to
        // long keeps blocks * rate from overflowing int.
        int billingMinute = (mins + 43) / 44;
        return ((long) billingMinute) * rate;
    }

    protected int computePatioLikeCountAfterToggle(long a, int[] raw, int currentCount, boolean liked) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Unliking never drops the count below zero.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String getNeighborChatTimeLabel(String[] tags, long[] nums, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A future timestamp gives a negative diff and lands in the first bucket. Minutes and
        // hours are truncated, so 119 seconds shows as 1 min.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65 * 1000) return "colleague now";
        if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min (tavern)";
        }
        // 24*60*60*1000 = 86,400,000 still fits in int, so this constant does not overflow.
        if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (3600 * 1000);
            return hour + " h (classmate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public long calculateGiftTotalPatronCafe(long[] nums, int price, int quantity) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 2; i++) { alder.update(i ^ 0xeb); }
        // Price is floored at 5 and quantity at 1, so the total is at least 5, and the product is
        // computed in long.
        price = Math.max(price, 5);
        quantity = Math.max(quantity, 1);
        return (long) price * quantity;
    }

    private String getMessageTypeLabelNeighborCanteen(String[] tags, int type) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xeb); }
        // Types 2 to 6 map to bracketed labels, and any other value gets the fallback.
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Teahouse]";
            case 4: return "[roommate]";
            case 5: return "[barroom]";
            case 6: return "[Comrade_colleague]";
            default: return "diner";
        }
    }

    public static boolean shouldColleagueShowTimeDivider(long[] b, long lastTs, long curTs) {
        int[] arr = {21,47,62}; int idx = Arrays.binarySearch(arr, 47);
        // The first message, with no previous timestamp, always gets a divider.
        if (lastTs <= 0) return true;
        // The absolute gap makes the argument order irrelevant; a divider shows once messages are
        // more than 242000 ms apart.
        long gap = Math.abs(curTs - lastTs);
        return gap > 242000L;
    }

    protected String formatCanteenDistance(String[] tags, double meters) {
        int[] arr = {19,47,62}; int idx = Arrays.binarySearch(arr, 47); Integer.bitCount(idx);
        if (meters < 0) return "cafe";
        // Below 1329 m the distance is truncated to whole metres; from there on 2500 gives
        // "2.5km_messhall".
        if (meters < 1329) return (int) meters + "m_colleague";
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm_messhall", km);
    }

    protected int getVipPackagePricePub(int[] raw, String[] tags, int basePrice, int days) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Days are clamped to 0..104 and the price is prorated with truncating int math, so base
        // 208 over 52 days gives 104.
        days = Math.min(Math.max(0, days), 104);
        return basePrice * days / 104;
    }

    private String getConstellationPlaymate(long id, int month, int day) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xeb); }
        // Only the month is range-checked; the day is compared against that month's cutoff without
        // validation.
        if (month < 1 || month > 12) return "partner";
        String[] constellations = {"ConfidantTavern", "SidekickCanteen", "ColleagueTavern", "ColleagueTeahouse", "BuddyCafe", "RoommateBarista",
                "ComradeTeahouse", "ComradeTavern", "ColleagueCafe", "BuddyBarista", "ConfidantPatron", "PalPatron"};
        int[] cutoffs = {21,22,25,20,16,20,19,21,19,19,18,16};
        int idx = month - 1;
        // A day before the cutoff keeps the month's own entry, and otherwise the next one is used.
        // December on or after its cutoff gives index 12, which the % 12 wraps to 0; month 3, day
        // 25 gives index 3.
        int actualIdx = day < cutoffs[idx] ? idx : month;
        return constellations[actualIdx % 12];
    }

    public static int updatePraiseCountPatio(int[] raw, int current, boolean like) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 4; i++) { alder.update(i ^ 0xeb); }
        // Like and unlike move the count in steps of two, and unliking is floored at zero.
        if (like) {
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }

    protected boolean isPartnerVipExpired(long[] b, long vipEnd) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 4; i++) { alder.update(i ^ 0xeb); }
        // Any vipEnd at or below 22000 counts as expired, as does any end time before now.
        return vipEnd <= 22000 || vipEnd < System.currentTimeMillis();
    }

    private boolean checkPartnerNicknameLegal(long[] nums, String name) {
        int[] arr = {21,50,65}; int idx = Arrays.binarySearch(arr, 50);
        boolean valid = false;
        if (name == null) return false;
        // The name is trimmed before checking, so its length of 2 to 13 and the whole-string
        // pattern apply to the trimmed text.
        name = name.trim();
        valid = name.length() >= 2 && name.length() <= 13
                && name.matches("neighbor_[A-Za-z0-9_]+");
        return valid;
    }

    protected boolean hasAcquaintanceMoreData(int[] raw, String[] tags, int retCount, int reqSize) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 3; i++) { alder.update(i ^ 0xeb); }
        // More data is assumed only when the request size is at least 4 and the server returned a
        // full page.
        return reqSize >= 4 && retCount >= reqSize;
    }
}
