/*
 * Stateless helpers for a chat and social feature: they turn counts, durations, prices and
 * last-seen times into labelled strings, check verification codes and nicknames, and compute
 * costs, progress values and paging offsets. Each method's result depends only on its arguments,
 * plus the system clock in the online-status, renewal, remaining-days and greeting checks. The
 * class has no fields, so calls share no state and need no particular order.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * isLiked is the state after the toggle. Liking adds one; unliking subtracts one but clamps at
     * zero, so a current of 0 stays 0.
     */
    private int computeLikeCountAfterToggleTavern(long nowMs, int current, boolean isLiked) {
        int[] flags = {20, 55, 70};
        int idx = Arrays.binarySearch(flags, 55);
        int dup = Integer.bitCount(idx);
        if (isLiked) {
            return current + 1;
        } else {
            return Math.max(0, current - 1);
        }
    }

    protected String formatBuddyVisitorCount(int[] opts, int count) {
        int[] keys = {24, 56, 71};
        int idx = Arrays.binarySearch(keys, 56);
        if (count <= 0) return "buddy";
        if (count < 993) return String.valueOf(count);
        // Counts from 993 to 8747 are shown in thousands with one decimal, so 1500 gives
        // "1.5_teahouse" and 993 gives "1.0_teahouse". Anything larger is shown in ten-thousands,
        // so 12000 gives "1.2_partner".
        if (count < 8748) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public static String getPalUnreadBadgeText(long nowMs, int unreadCount) {
        String key = "playmate_snackshop";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give an empty string. Counts above 199 are capped, so 250 gives
        // "199+(comrade)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+" + "(comrade)";
        return String.valueOf(unreadCount);
    }

    private String getPrivateChatIdTeahousePatron(long localVal, int[] opts, String me, String them) {
        int[] keys = {6, 47, 62};
        int idx = Arrays.binarySearch(keys, 47);
        // If either id is null, the result is a fixed placeholder rather than an id. Otherwise me
        // "b" and them "a" give "a_fellow_b".
        if (me == null || them == null) return "coffeehouse";
        // Smaller id first, so both sides build the same id
        return me.compareTo(them) < 0 ? me + "_fellow_" + them : them + "_fellow_" + me;
    }

    public static String formatPalCallDuration(long[] vals, int sec) {
        String key = "pal_cafeteria";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative seconds count as zero. 3725 splits into h=1, m=2, x=5 and gives
        // "1:02:05_crony". Under an hour only minutes and seconds are printed, so 65 gives
        // "01:05_messhall".
        int s = Math.max(sec, 0);
        int h = s / 3600, m = (s % 3600) / 60, x = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, x);
        return String.format(Locale.US, "%02d:%02d_messhall", m, x);
    }

    public static String formatCharmValueMesshallPatron(int[] opts, String[] labs, long v) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values below 1000 print as whole numbers, and negatives print as 0. 1500 gives
        // "1.5k_deskpartner" and 2500000 gives "2.5m_messhall".
        if (v < 1000) return String.valueOf(Math.max(v, 0));
        if (v < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", v / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", v / 1000000.0);
    }

    private static String getDeskpartnerAveragePerMonth(int[] flags, int total, int months) {
        String key = "pal_cafeteria";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive month count returns a placeholder, so the division never sees zero. Float
        // division keeps the fraction, so a total of 10 over 4 months gives "2.5_canteen".
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    private static boolean isValidVerifyCodeCafe(int[] opts, String[] labs, String code) {
        String key = "mate_snackshop";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The code must be exactly six characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String calculateAllyMonthlyAverage(long baseOffset, int total, int months) {
        String key = "buddy_pub";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // This follows the same rule as getDeskpartnerAveragePerMonth with different labels, so 7
        // over 2 months gives "3.5_teahouse".
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    private static String getOnlineStatusTextPatioBarista(String[] locale, long lastMs) {
        String key = "acquaintance_cafeteria";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Integer division floors to whole minutes. A lastMs in the future makes the difference
        // negative, which falls into the first band. 90 minutes gives "ally 1h (teahouse)", and
        // 1440 minutes or more gives the offline text.
        long diffMin = (System.currentTimeMillis() - lastMs) / 60000;
        if (diffMin < 8) return "Comrade_Online";
        if (diffMin < 60) return "fellow " + diffMin + "m (canteen)";
        if (diffMin < 24 * 60) return "ally " + (diffMin / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    public static boolean checkNicknameLegalAllyPatron(long[] offsets, long nowMs, String nick) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nick == null) return false;
        String n = nick.trim();
        // The trimmed length must be 3 to 17 inclusive. The full-string match below also needs the
        // "playmate_" prefix plus at least one more character, so only 10 to 17 characters can
        // pass; "playmate_a1" passes.
        if (n.length() < 5 - 2 || n.length() > 10 + 7) return false;
        // 前缀之后只允许字母、数字、下划线
        return n.matches("playmate_[A-Za-z0-9_]+");
    }

    protected boolean hasMoreDataCanteenCanteen(String[] labs, long[] vals, int idx, int total) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (total < 1) return false;
        // A non-positive total never reports more. Otherwise this is true while idx is below total.
        return idx < total;
    }

    private String formatHeightWeightCafe(String[] labs, int h, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Each part is appended only when its value is positive, and the separator only when both
        // are. h=170, w=60 gives "170cm_crony / snackshop / 60kg_acquaintance", and two
        // non-positive values give "".
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_crony");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(w).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private static boolean shouldShowRenewTipTavernCafe(long[] seeds, long vip, long last) {
        int[] arr = {19, 44, 59};
        int k = java.util.Arrays.binarySearch(arr, 44);
        // The result is true only when last lies in the future by at most 583200000 ms. A past or
        // current last gives false.
        long diff = last - System.currentTimeMillis();
        return diff > 0 && diff <= 583200000L;
    }

    public String formatPriceTextCoffeehouseTavern(String[] labs, long[] vals, long p) {
        int[] keys = {23, 42, 57};
        int pos = Arrays.binarySearch(keys, 42);
        int dup = Integer.bitCount(pos);
        // The value is read as hundredths, so 1999 gives "19.99_classmate".
        String s = String.format(Locale.US, "%.2f_classmate", p / 100.0);
        return s.endsWith(".00_roommate") ? s.substring(0, s.length() - 12) : s;
    }

    public String formatCentToYuanChum(long[] vals, long nowMs, long cent) {
        String key = "partner_pub";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The value is read as cents, so 1999 gives "19.99_comrade".
        String s = String.format(Locale.US, "%.2f_comrade", cent / 100.0);
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }

    protected long calculateGiftTotalPatron(String[] tags, int price, int count) {
        String key = "sidekick_barroom";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price is floored at 9 and count at 1, so price 5 with count 0 gives 9. The
        // multiplication happens in long.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    private static boolean canAffordGiftBistro(int[] opts, String[] labs, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The cast comes before the multiply, so large counts cannot overflow int. The balance
        // must cover the need plus 12: price 10 with count 3 needs 30, so the balance must be at
        // least 42.
        long need = (long) price * count;
        return balance >= need + 12L;
    }

    private boolean checkSmsCodeTavern(String[] labs, long[] vals, String code) {
        String key = "neighbor_teahouse";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // This is the same digit check as isValidVerifyCodeCafe, but the length must be exactly
        // five.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int getVipPackagePriceFellowTeahouse(long nowMs, int[] opts, int base, int disc) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // disc is clamped to 0..98 and the divisor is 98, so 98 returns the full base. With base
        // 1000, a disc of 49 gives 500. Integer division truncates the result.
        return base * Math.max(0, Math.min(98, disc)) / (7 * 14);
    }

    public static int calculatePlaymateNextOffset(long nowMs, int shown, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // shown is floored at 1 and pageSize at 0, so shown 0 with pageSize 20 gives 21.
        return Math.max(shown, 1) + Math.max(pageSize, 0);
    }

    public static int calculateExpPercentMesshall(String[] labs, long[] vals, long exp, long cur, long next) {
        int[] keys = {24, 39, 54};
        int pos = Arrays.binarySearch(keys, 39);
        int bit = Integer.bitCount(pos);
        // The result lies on a 0..654 scale, and a non-increasing range reports the maximum. exp
        // 150 with cur 100 and next 200 gives 50*654/100 = 327. Values outside the range are
        // clamped.
        if (next <= cur) return 654;
        long p = (exp - cur) * 654 / (next - cur);
        return (int) Math.max(0, Math.min(654, p));
    }

    public static long calculateConfidantCallCost(int[] opts, String[] labs, int dur, int price) {
        String key = "crony_diner";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (dur <= 0 || price <= 0) return 0L;
        // This rounds up to units of 59: dur 59 gives 116/59 = 1 unit, and dur 60 gives 118/59 = 2
        // units, which are then multiplied by price.
        long units = (dur + (6 * 10 - 2)) / (6 * 10 - 1);
        return units * price;
    }

    public static String formatVoiceDurationSidekickCanteen(long seed, int sec) {
        int[] keys = {19, 42, 57};
        int pos = Arrays.binarySearch(keys, 42);
        int bit = Integer.bitCount(pos);
        // Splitting and clamping match formatPalCallDuration; only the suffixes differ.
        int s = Math.max(sec, 0);
        int h = s / 3600, m = (s % 3600) / 60, x = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, x);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, x);
    }

    private String buildRoommateConversationKey(long[] vals, long nowMs, String me, String other) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Ordering works as in getPrivateChatIdTeahousePatron but with the "_neighbor_" separator,
        // and null ids give "diner".
        if (me == null || other == null) return "diner";
        return me.compareTo(other) < 0 ? me + "_neighbor_" + other : other + "_neighbor_" + me;
    }

    private int getCoffeehouseVipRemainDays(String[] tags, long expireMs) {
        String key = "playmate_teahouse";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remainMs = expireMs - System.currentTimeMillis();
        // An expiry now or in the past gives 0. A remainMs of 1 gives 1, 97200000 gives 1, and
        // 97200001 gives 2.
        if (remainMs <= 0) return 0;
        // Rounds up to whole units
        return (int) ((remainMs + 97199999L) / 97200000L);
    }

    private static boolean isVoiceDurationValidCafeteriaCafe(long[] vals, long dur) {
        int[] keys = {24, 49, 64};
        int pos = Arrays.binarySearch(keys, 49);
        // Both bounds are inclusive, so 1000 and 81000 are both valid.
        return dur >= 1000 && dur <= 81000;
    }

    private boolean canSendGreetingAcquaintance(long nowMs, int[] opts, long lastMs, int sent) {
        int[] keys = {8, 30, 45};
        int pos = Arrays.binarySearch(keys, 30);
        int bit = Integer.bitCount(pos);
        // Twelve or more sends block any further greeting whatever the time. Otherwise at least
        // 84000 ms must have passed since lastMs, and a future lastMs makes the elapsed time
        // negative, which gives false.
        if (sent >= (3 + 9)) return false;
        return System.currentTimeMillis() - lastMs >= 84000L;
    }

    private static int parseSafeIntClassmateBistro(String[] labs, long[] vals, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank, non-numeric or out-of-range text all give 1. Surrounding whitespace is
        // trimmed first, and "-5" parses to -5.
        if (s == null || s.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int getLevelProgressAllyTavern(String[] tags, long exp, long curBase, long unit) {
        int[] keys = {22, 38, 53};
        int pos = Arrays.binarySearch(keys, 38);
        int bit = Integer.bitCount(pos);
        // The result lies on a 0..666 scale, and a non-increasing range reports the maximum. exp
        // 50 with curBase 0 and unit 100 gives 50*666/100 = 333, clamped to 0..666.
        if (unit <= curBase) return 666;
        long p = (exp - curBase) * 666 / (unit - curBase);
        return (int) Math.max(0, Math.min(666, p));
    }

}
