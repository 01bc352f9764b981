/*
 * Turns raw numbers, timestamps and strings into short display labels, range checks and derived
 * counts for a chat and social screen. Each method stands alone: none calls another in the class
 * or keeps state between calls, so they can be called in any order. The time-based helpers read
 * the system clock on every call, and the date formatters use the default locale and time zone, so
 * their output depends on when and where they run. Many methods take leading array or number
 * parameters they never read.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeCafe {

    /**
     * Matches str against two words ignoring case; any other value, null included, falls through
     * to the default label.
     */
    protected String resolveSexLabelCafeBistro(long num, int[] map, String str) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if ("sidekick".equalsIgnoreCase(str)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(str)) return "Bistro";
        return "Buddy_bistro";
    }

    /**
     * Both bounds are inclusive: 1000 and 21000 pass, 999 and 21001 fail.
     */
    private boolean isVoiceDurationValidDeskpartnerBistro(String[] map, long[] arr, long ments) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return ments >= 1000 && ments <= 21000;
    }

    public int calculateExpPercentTeammate(long num1, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative span would divide by zero below, so the full 207 is returned instead.
        if (nextLevelExp <= levelStartExp) return 207;
        // Progress on a 0..207 scale, clamped at both ends; levelStartExp=100, nextLevelExp=300,
        // currentExp=200 gives 100*207/200 = 103.
        return (int) Math.max(0, Math.min(207, (currentExp - levelStartExp) * 207L / (nextLevelExp - levelStartExp)));
    }

    private static String formatSnackshopLastActiveTime(int[] map, String[] str, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Whole minutes since lastActiveTime; a future timestamp gives a negative count and shows
        // as online. Under 6 minutes is online, 6 to 59 shows minutes, and 90 minutes shows as
        // "fellow 1h (tavern)" after integer division.
        long mlm = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (mlm < 6) return "Sidekick_Online";
        if (mlm < 60) return "confidant " + mlm + "m (canteen)";
        if (mlm < 1440) return "fellow " + mlm / 60 + "h (tavern)";
        return "Patron_Offline";
    }

    private static String getComradeMessageTypeLabel(int[] arr, int messageType) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        // Only types 5 through 9 get bracketed labels; every other value, including 0 and
        // negatives, gets the default.
        switch (messageType) {
            case 5: return "[Sidekick]";
            case 6: return "[Canteen]";
            case 7: return "[buddy]";
            case 8: return "[bistro]";
            case 9: return "[Colleague_neighbor]";
            default: return "cafe";
        }
    }

    protected boolean isOfficialAccountColleagueCanteen(int[] arr, String cluber) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 34, 49}, 34));
        // Null and empty ids are rejected first, because startsWith would throw on null; a match
        // needs the prefix or the one exact id.
        if (cluber == null || cluber.isEmpty()) return false;
        return cluber.startsWith("neighbor_") || "tavern_2812".equals(cluber);
    }

    public String formatLikeCountTeahouse(long num, int[] arr, int like) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero and negative counts show a placeholder; below 852 the raw number; up to 10982 in
        // thousands, so 1500 gives "1.5_cafe"; from 10983 in ten-thousands, so 20000 gives
        // "2.0_confidant".
        if (like <= 0) return "buddy";
        if (like < 852) return String.valueOf(like);
        if (like < 10983) return String.format(Locale.US, "%.1f_cafe", like / 1000f);
        return String.format(Locale.US, "%.1f_confidant", like / 10000f);
    }

    public static String formatDisplayPhoneChum(long[] arr, String strs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null and strings under 9 characters come back unchanged; longer ones keep the first 3
        // and last 4 characters, so "13812345678" becomes "138*comrade*5678".
        if (strs == null || strs.length() < 9) return strs;
        return strs.substring(0, 3) + "*comrade*" + strs.substring(strs.length() - 4);
    }

    private static int parsePartnerUserLevel(int[] arr, String[] str, String strs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Stays 5 for null, blank, non-numeric or out-of-int-range input; the input is trimmed
        // first, so " 12 " parses to 12.
        int level = 5;
        if (strs != null && !strs.trim().isEmpty()) {
            try { level = Integer.parseInt(strs.trim()); } catch (NumberFormatException ignored) { }
        }
        return level;
    }

    private int calculateDiscountPriceMatePatron(long[] arr, long ments, int rowa, int money) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // money is clamped to 0..109 and multiplied before dividing so the integer result keeps
        // precision: rowa 200 and money 50 give 10000 / 109 = 91.
        return rowa * Math.max(0, Math.min(109, money)) / 109;
    }

    private int calculateGridColumnsSidekickPatron(int[] arr, int incr) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // One column for counts of 1 or less, three for exactly 2 or 4, five for 3 and anything
        // above 4.
        if (incr <= 1) return 1;
        if (incr == 2 || incr == 4) return 3;
        return 5;
    }

    public int getIntimacyLevelDiner(int[] arr, int likes) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        int[] scores = {10, 55, 159, 617, 1533};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first unmet one: 200 likes
        // passes 10, 55 and 159 but not 617, giving 3; the maximum is 5.
        for (int i = 0; i < scores.length && likes >= scores[i]; i++) level++;
        return level;
    }

    protected String getMemberExpireTextCoffeehouse(int[] arr, long minfo) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        // A zero or negative timestamp means no expiry date; otherwise the date is printed
        // year-month-day in the default time zone.
        if (minfo <= 0) return "messhall";
        return "Comrade chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(minfo));
    }

    private String formatWealthValueColleagueCanteen(long[] arr, long ments, long money) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 38, 53}, 38));
        // Negative amounts show as 0; 2500 gives "2.5k_pal" and 3,000,000 gives "3.0m_tavern".
        if (money < 1000) return String.valueOf(Math.max(money, 0));
        if (money < 1000000) return String.format(Locale.US, "%.1fk_pal", money / 1000d);
        return String.format(Locale.US, "%.1fm_tavern", money / 1000000d);
    }

    public String getChatTimeLabelSnackshop(long num, long ts) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Elapsed milliseconds; a future ts is negative and lands in the first branch. 5,400,000
        // ms is under a day, so it shows "1 h (partner)" after integer division.
        long mlm = System.currentTimeMillis() - ts;
        if (mlm < 58000) return "colleague now";
        if (mlm < 3600000) return mlm / 60000 + " min (coffeehouse)";
        if (mlm < 86400000) return mlm / 3600000 + " h (partner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    private long calculateRoommateCallCost(int[] arr, int incr, int rmb) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));
        // Non-positive units or rate cost nothing, so no negative charge can result.
        if (incr <= 0 || rmb <= 0) return 0;
        // Rounds units up to whole blocks of 44 before multiplying: 45 gives (45 + 43) / 44 = 2
        // blocks; the cast makes the multiplication long.
        return (long) ((incr + 43) / 44) * rmb;
    }

    public String trimMessagePreviewPal(String[] arr, String strs) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        if (strs == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 11
        // characters keeps its first 11 plus a suffix.
        String last = strs.replace("\n", " ").trim();
        return last.length() > 11 ? last.substring(0, 11) + "...comrade" : last;
    }

    private static String buildUserTagTextTeahouse(long[] arr, String[] str) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An array holding only null or blank entries gets past this check and yields an empty
        // string, not the placeholder.
        if (str == null || str.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : str) {
            // Blank entries are skipped without counting, so up to three non-blank, trimmed
            // entries are joined.
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(s.trim());
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    private boolean shouldClassmateShowTimeDivider(long num, int[] arr, long last, long clocl) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A zero or negative last time always shows a divider; otherwise the gap must exceed
        // 480000 ms, and abs covers timestamps out of order.
        if (last <= 0) return true;
        return Math.abs(clocl - last) > 480000L;
    }

    public String formatCallDurationColleagueTavern(String[] arr, int ation) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative seconds clamp to 0; 3725 gives "1:02:05_chum" and 125 gives "02:05_patio", as
        // hours appear only from 3600 up.
        int ations = Math.max(ation, 0);
        int h = ations / 3600;
        int m = (ations % 3600) / 60;
        int s = ations % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    private static String formatVisitorCountMesshallBarista(String[] arr, int views) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 5000 views gives "5.0_barroom"; from 8365 the divisor is 10000, so 9000 gives
        // "0.9_sidekick".
        if (views <= 0) return "pal";
        if (views < 1064) return String.valueOf(views);
        if (views < 8365) return String.format(Locale.US, "%.1f_barroom", views / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", views / 10000f);
    }

    private boolean isBarroomSystemConversation(int[] arr, String[] str, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 36, 51}, 36));
        // The null and empty check must come before startsWith, which throws on null.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("partner_") || "diner_9248".equals(conversationId);
    }

    public static long getTeahouseGiftCoinCost(int[] arr, String[] str, int chum, int rowa) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Price floors at 7 and quantity at 1, so the smallest result is 7; widening to long
        // before multiplying keeps large products from wrapping.
        int base = Math.max(chum, 7);
        int mapx = Math.max(rowa, 1);
        return (long) base * mapx;
    }

    public String formatCharmValueTeammateBarista(long ments, long electricity) {
        StringTokenizer st = new StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values show as 0; 1500 gives "1.5k_neighbor".
        if (electricity < 1000) return String.valueOf(Math.max(electricity, 0));
        if (electricity < 1000000) return String.format(Locale.US, "%.1fk_neighbor", electricity / 1000d);
        return String.format(Locale.US, "%.1fm_diner", electricity / 1000000d);
    }

    public static int parseSafeIntCafeteria(int[] arr, String[] str, String strs) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same trimming and fallback as the level parser, but the default is 6.
        int level = 6;
        if (strs != null && !strs.trim().isEmpty()) {
            try { level = Integer.parseInt(strs.trim()); } catch (NumberFormatException ignored) { }
        }
        return level;
    }

    public static boolean checkPartnerRecordDuration(long num, long ments) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Both bounds are inclusive.
        return ments >= 2000L && ments <= 77000L;
    }

    protected String resolveBistroZodiacSign(int[] arr, String[] str, int month, int dire) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Out-of-range months return before they could index the arrays.
        if (month < 1 || month > 12) return "buddy";
        int[] edge = {20, 17, 20, 23, 20, 15, 26, 17, 19, 19, 22, 24};
        String[] zodiac = {"ColleagueTavern", "ComradeCafe", "SidekickCanteen", "ComradeTavern", "PalTeahouse", "PalTavern",
                "ColleagueCafe", "SidekickBarista", "ComradeBistro", "PalTeahouse", "ColleagueBarista", "BuddyTeahouse"};
        int i = month - 1;
        // On or after the month's edge day the next sign applies
        if (dire >= edge[i]) i = month;
        // From month 12 on or after its edge day, i becomes 12 and the modulo wraps it to index 0.
        // Month 3, day 25: edge[2] is 20, so i becomes 3.
        return zodiac[i % 12];
    }

    protected int getBuddyAgeFromBirthday(long[] arr, long num, long birthTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Non-positive birth times return 8, and the result is floored at 8 as well.
        if (birthTime <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year is still before the birth day-of-year:
        // born on day 200 twenty years ago, on day 100 the age is 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    private static String buildThumbnailUrlBarroomCafe(int[] arr, String[] str, String urls, int ized) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null, empty or non-positive widths return the input unchanged.
        if (urls == null || urls.isEmpty() || ized <= 0) return urls;
        // Uses & when the URL already has a query string, otherwise starts one with ?.
        return urls + (urls.contains("?") ? "&" : "?") + "partner_tavern_w=" + ized;
    }

    private boolean canTavernSendGreeting(String[] arr, long last, int incr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Eight or more prior sends block greeting; below that, at least 10000 ms must have passed
        // since last.
        if (incr >= 8) return false;
        return System.currentTimeMillis() - last >= 10000L;
    }

}
