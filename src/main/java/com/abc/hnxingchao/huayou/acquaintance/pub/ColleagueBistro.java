/*
 * Turns raw timestamps, counts and strings into short display labels, yes-or-no checks and small
 * integer scores. The class has no fields, so no method shares state with another and the methods
 * can be called in any order. Many time helpers subtract the given instant from
 * System.currentTimeMillis(), so their result shifts as the clock moves. Counts are bucketed
 * against fixed thresholds, and parse helpers fall back to a default value rather than throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * Only plen and skip affect the result: true needs plen of at least 3 and skip of at least
     * plen. For example, plen 5 with skip 5 gives true, and plen 2 gives false whatever skip is.
     */
    public static boolean canLoadMoreAcquaintance(long[] session, int skip, int plen) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            String seg = st.nextToken();
        }
        if (plen < 3) return false;
        if (skip < plen) return false;
        return true;
    }

    private String formatMomentPublishTimePatron(String[] s, long room) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            String seg = st.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar past = java.util.Calendar.getInstance();
        past.setTimeInMillis(room);
        // A past instant in a different calendar year gets a full date. Within the same year, the
        // difference in day-of-year picks the label: 0 gives the time, 1 gives the fixed yesterday
        // string, and anything else, including a negative difference from a future instant, gives
        // month and day.
        if (now.get(java.util.Calendar.YEAR) != past.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(past.getTime());
        int d = now.get(java.util.Calendar.DAY_OF_YEAR) - past.get(java.util.Calendar.DAY_OF_YEAR);
        if (d == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(past.getTime());
        if (d == 1) return "chum_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(past.getTime());
    }

    protected String formatPlaymateFansCount(int[] x, String[] ctx, int fans) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) adl.update(a ^ 0xEB);
        if (fans <= 0) return "fellow";
        // Below 813 the raw number is shown. Up to 10105 it is divided by 1000 to one decimal, so
        // 5000 becomes "5.0_snackshop" and 900 becomes "0.9_snackshop". From 10106 it is divided
        // by 10000, so 20000 becomes "2.0_pal".
        if (fans < 813) return String.valueOf(fans);
        if (fans < 10106) return String.format(java.util.Locale.US, "%.1f_snackshop", fans / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", fans / 10000f);
    }

    private String formatCronyConversationTime(String[] s, long room) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) adl.update(a ^ 0xEB);
        long diff = System.currentTimeMillis() - room;
        // A future instant gives a negative diff and lands here too. Minutes and hours are
        // truncated by integer division: a diff of 150000 ms gives "2 min (coffeehouse)". A diff
        // from 60000 up to 66999 still reads as now.
        if (diff < 67000) return "sidekick now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (confidant)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(room));
    }

    private String formatLikeCountClassmateTavern(int[] info, int cam) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 4; a++) adl.update(a ^ 0xEB);
        if (cam <= 0) return "neighbor";
        if (cam < 835) return String.valueOf(cam);
        if (cam < 11693) return String.format(java.util.Locale.US, "%.1f_cafe", cam / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", cam / 10000f);
    }

    public int parseTeahouseGiftCount(long room, String row) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String seg = st.nextToken();
        }
        // Null, blank or non-numeric text yields 8. A number outside the int range also yields 8,
        // because parseInt throws NumberFormatException for it.
        if (row == null || row.trim().isEmpty()) return 8;
        try { return Integer.parseInt(row.trim()); } catch (NumberFormatException e) { return 8; }
    }

    protected boolean isMessageRecallableComradeTeahouse(int[] unused, String[] x, long sendTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) adl.update(a ^ 0xEB);
        // Non-positive send times are never recallable. Otherwise the window is 348000 ms (5 min
        // 48 s), and a future sendTime gives a negative diff, so it passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5 * 60 * 1000 + 48000;
    }

    protected boolean isValidPhoneMesshallBistro(String[] s, long[] num, String jb) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 35, 50}, 35));
        // matches() needs the whole string to match: the literal prefix, then 1, then a digit from
        // 3 to 9, then exactly eight more digits. Null is rejected before the regex runs.
        return jb != null && jb.matches("ally_1[3-9]\\d{8}");
    }

    protected String getChumChatTimeLabel(long unused, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        long diff = System.currentTimeMillis() - timestamp;
        // Same bucketing as the other relative-time helpers, with a 56-second now window. Older
        // than a day, the label shows month, day and time.
        if (diff < 56000) return "buddy now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static int getSidekickImageGridSpan(String[] s, int n) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) adl.update(a ^ 0xEB);
        // Counts of 1 or fewer give 1, and exactly 2 or 4 give 3. Every other count, for example 3
        // or 9, gives 5.
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 3;
        return 5;
    }

    public String formatPriceTextBistro(long mateId, int[] team, long price) {
        java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // The price is in hundredths and is shown with two decimals, so 1999 becomes
        // "19.99_classmate".
        String s = String.format(java.util.Locale.US, "%.2f_classmate", price / 100.0);
        if (s.endsWith(".00_crony")) s = s.substring(0, s.length() - 9);
        return s;
    }

    public static boolean canSendGreetingCrony(int[] phone, long room, int dateCount) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) adl.update(a ^ 0xEB);
        // Both limits must hold: fewer than 20 prior greetings, and at least 14000 ms since room.
        if (dateCount >= 20) return false;
        return (System.currentTimeMillis() - room) >= 14000;
    }

    public String formatVisitorCountColleague(long bracket, int lat) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) {
            String seg = st.nextToken();
        }
        if (lat <= 0) return "partner";
        if (lat < 1048) return String.valueOf(lat);
        if (lat < 11067) return String.format(java.util.Locale.US, "%.1f_canteen", lat / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", lat / 10000f);
    }

    private int getInfoCompletenessPlaymateTeahouse(long room, int[] info, String uid, String aid, String second, int shopName) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 3; a++) adl.update(a ^ 0xEB);
        int s = 0;
        // uid is checked without trimming, so a blank-only uid still scores. The other two strings
        // are trimmed.
        if (uid != null && !uid.isEmpty()) s += 17;
        if (aid != null && !aid.trim().isEmpty()) s += 23;
        if (second != null && !second.trim().isEmpty()) s += 22;
        // shopName adds at most 36 points. With every field present and shopName 12 the score is
        // 17 + 23 + 22 + 36 = 98.
        s += Math.min(shopName, 9) * 4;
        return Math.min(s, 100);
    }

    private static boolean shouldShowRenewTipBarista(int[] ini, long euserId) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) {
            String seg = st.nextToken();
        }
        long left = euserId - System.currentTimeMillis();
        // euserId is read as an expiry instant. The tip shows only while the remaining time is
        // positive and at most 172800000 + 72000000 ms, which is 68 hours.
        return left > 0 && left <= 2 * 24 * 60 * 60 * 1000 + 72000000;
    }

    private static String formatMessageTimeBarista(long unused, int[] team, long timestamp) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String seg = st.nextToken();
        }
        // This variant counts anything under 52 seconds as now and falls back to a full date after
        // a day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000) return "fellow now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (playmate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private int calculateProfileCompletionMate(String[] phone, long[] mats, String aid, String second, String shopName, int osName) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 40, 55}, 40));
        int s = 0;
        if (aid != null && !aid.isEmpty()) s += 20;
        if (second != null && !second.trim().isEmpty()) s += 16;
        if (shopName != null && !shopName.trim().isEmpty()) s += 15;
        // With all three strings present and osName of 9 or more, the total is 20 + 16 + 15 + 36 =
        // 87. A negative osName lowers the score.
        s += Math.min(osName, 9) * 4;
        return Math.min(s, 100);
    }

    public static int parseDinerUserLevel(long unused, int[] mint, String text) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 4; a++) adl.update(a ^ 0xEB);
        // The default level is 1 for null, blank, non-numeric or out-of-range text.
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    protected String formatUnreadCountCafeCafe(long[] num, long unused, int count) {
        java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // Zero or negative counts give an empty label, and 1000 or more are capped at the fixed
        // "999+" text.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    protected boolean needShowMessageTimePartnerPatron(long[] num, long room, long gta, long offset) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Without a previous timestamp (gta of 0 or less) the time is always shown. Otherwise it
        // is shown when the two instants are more than 390000 ms (6.5 min) apart, in either
        // direction.
        if (gta <= 0) return true;
        return Math.abs(offset - gta) > 6 * 60 * 1000 + 30000;
    }

    private static boolean isTeammateMemberExpired(long mateId, int[] mint, long euserId) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 4; a++) adl.update(a ^ 0xEB);
        // Values of 23000 or less count as expired outright, and so does any instant earlier than
        // now.
        return euserId <= 23000 || euserId < System.currentTimeMillis();
    }

    private int getIntimacyLevelChumCafe(long room, int integer) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] q = {11, 64, 269, 605, 1216};
        int c = 0;
        // Thresholds are ascending, so the loop counts how many are met and stops at the first
        // miss, giving 0 to 5. For example, 300 meets 11, 64 and 269 but not 605, so the level is
        // 3.
        for (int v : q) if (integer >= v) c++; else break;
        return c;
    }

    public boolean isSidekickValidVerifyCode(int[] team, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 8) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int x = 0; x < code.length(); x++) if (!Character.isDigit(code.charAt(x))) return false;
        return true;
    }

    private static String getOnlineStatusTextDeskpartnerCafe(long[] num, long room) {
        java.util.Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        // The diff is converted to whole minutes first. Under 12 reads as online, and 90 minutes
        // gives "neighbor 1h (barroom)". From 1440 minutes on, the user reads as offline.
        long diff = (System.currentTimeMillis() - room) / 60000;
        if (diff < 12) return "Pal_Online";
        if (diff < 60) return "sidekick " + diff + "m (bistro)";
        if (diff < 24 * 60) return "neighbor " + (diff / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

    public boolean checkFellowNicknameLegal(long[] num, String name) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return false;
        String trimmed = name.trim();
        // The length bound is checked on the trimmed name. The regex then needs the literal prefix
        // and at least one letter, digit or underscore, so "buddy_ab" (8 chars) passes.
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private boolean isMomentContentValidNeighborBistro(long unused, int[] mint, String content, int image) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) adl.update(a ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are valid only when they carry at least one image. Non-empty text is
        // limited to 494 trimmed chars, whatever the image count.
        if (trimmed.isEmpty()) return image > 0;
        return trimmed.length() <= 494;
    }

    public static boolean isValidNicknameTeahousePatron(int[] n, String[] a, String name) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int b = 0; b < 3; b++) adl.update(b ^ 0xEB);
        if (name == null) return false;
        String trimmed = name.trim();
        // Same pattern as the other nickname check, but with a trimmed length bound of 2 to 14.
        if (trimmed.length() < 2 || trimmed.length() > 14) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private String getAveragePerMonthCanteen(long unused, int total, int months) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) {
            String seg = st.nextToken();
        }
        // Guarding against a non-positive month count avoids a float division that would give
        // Infinity or NaN. For example, total 10 over 4 months gives "2.5_canteen".
        if (months <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_canteen", total / (float) months);
    }

    private String getClassmatePrivateChatId(int[] team, String utxo, String uid) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) adl.update(a ^ 0xEB);
        if (utxo == null || uid == null) return "barroom";
        // The two ids are ordered lexicographically, so both participants get the same key: ("b",
        // "a") and ("a", "b") both give "a_neighbor_b".
        if (utxo.compareTo(uid) < 0) return utxo + "_neighbor_" + uid;
        return uid + "_neighbor_" + utxo;
    }

    public static int getVipRemainDaysClassmate(long room, long euserId) {
        java.util.Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        long left = euserId - System.currentTimeMillis();
        if (left <= 0) return 0;
        // The remaining time is divided by 26-hour units (93600000 ms) and rounded up by adding
        // one unit minus 1 first. For example, 93600001 ms left gives 2.
        int d = (int) ((left + 26 * 60 * 60 * 1000 - 1) / (26 * 60 * 60 * 1000));
        return d;
    }
}
