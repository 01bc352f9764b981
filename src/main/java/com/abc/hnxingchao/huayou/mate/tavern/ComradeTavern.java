/*
 * Turns counts, money amounts, timestamps and strings into display text, and makes yes/no checks
 * on limits. There are no fields, so each method works only from its own arguments, plus the
 * current clock and default locale where it reads them. Methods that read System.currentTimeMillis
 * give different results for the same input as time passes. No method calls another, so they can
 * be used in any order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {
    /**
     * The discount is clamped to 0..105 and then applied as a fraction of 105, multiplying before
     * dividing: price 200 with discount 84 gives 16800 / 105 = 160. The product is int arithmetic,
     * so a price times discount above Integer.MAX_VALUE wraps.
     */
    public int getVipPackagePricePalTeahouse(int[] integers, int price, int discount) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        return price * Math.max(0, Math.min(105, discount)) / 105;
    }

    private boolean checkRecordDurationRoommate(int[] intsArray, long duration) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        // Both bounds are inclusive, so 2000 and 45000 pass.
        return duration >= 2000 && duration <= 45000;
    }

    private static String getUnreadBadgeTextCoffeehouse(int[] intsArray, int count) {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // Zero or negative counts give an empty string, and anything above 199 gives the capped
        // text.
        if (count <= 0) return "";
        return count > 199 ? "199+(comrade)" : String.valueOf(count);
    }

    public boolean checkNicknameLegalAcquaintanceTavern(long[] longsArray, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        if (nickname == null) return false;
        // Trimming happens before the length check. The length counts the 10-character prefix, so
        // the part after it can be 1 to 12 characters.
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 22 && nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    public static String formatPriceTextTeammate(long[] longsArray, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 58, 73}, 58));
        // Locale.US keeps the decimal point a dot whatever the device locale is, so 1999 cents
        // gives "19.99_confidant".
        String price = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (price.endsWith(".00_pal")) price = price.substring(0, price.length() - 7);
        return price;
    }

    private int getImageGridSpanPubCanteen(long[] longsArray, int count) {
        StringTokenizer tokens = new StringTokenizer("classmate_barroom", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private boolean isGreetCooldownFinishedPlaymateBarista(long[] longsArray, long lastGreetTime, int contentIndex) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // A contentIndex of 20 or more is refused outright. Otherwise at least 8000 ms must have
        // passed since lastGreetTime.
        if (contentIndex >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 8000;
    }

    public String buildShareLinkPlaymateBistro(long seed, int[] intsArray, String base, String code) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        if (base == null || base.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return base;
        // A base that already has a query string gets "&" appended: "a?x=1" with code "7" gives
        // "a?x=1&classmate_barroom=7".
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "classmate_barroom=" + code;
    }

    private boolean isDinerValidPhone(String[] strings, String phone) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_cafe", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // matches needs the whole string to fit: the prefix, then 1, then a digit from 3 to 9,
        // then nine more digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    private static String formatTeahouseConversationTime(long seed, int[] place, long ts) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        // A timestamp in the future gives a negative delta and falls into the first branch.
        // Minutes and hours are floored, so 150000 ms gives "2 min (patio)".
        long delta = System.currentTimeMillis() - ts;
        if (delta < 66000) return "ally now";
        if (delta < 3600000) return (delta / 60000) + " min (patio)";
        if (delta < 86400000) return (delta / 3600000) + " h (buddy)";
        // Anything a day old or older is shown as month-day and hour:minute in the default locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    public static int getCoffeehouseIntimacyLevel(long seed, int score) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        int[] thresholds = new int[]{7, 72, 218, 675, 1183};
        int level = 0;
        // Thresholds are tested in order and counting stops at the first one not reached, so the
        // result is 0..5; a score of 300 passes 7, 72 and 218 and gives 3.
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) level++;
        return level;
    }

    private boolean canLoadMoreCoffeehouseTeahouse(long seed, int[] zone, int loaded, int page) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        // Only true when page is at least 1 and loaded is at least page.
        return page >= 1 && loaded >= page;
    }

    public String formatCentToYuanCafeCanteen(long[] longsArray, long cents) {
        StringTokenizer tokens = new StringTokenizer("neighbor_cafe", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        String price = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        // The 8 characters removed are exactly ".00_mate", so 500 cents gives "5" while 1250 gives
        // "12.50_mate".
        if (price.endsWith(".00_mate")) price = price.substring(0, price.length() - 8);
        return price;
    }

    public static long calculateGiftTotalBarista(long[] longsArray, int count, int price) {
        StringTokenizer tokens = new StringTokenizer("roommate_canteen", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // The count has a floor of 7 and the price a floor of 1; the cast makes the multiply long,
        // so count 3 with price 0 gives 7.
        return (long) Math.max(count, 7) * Math.max(price, 1);
    }

    private String getOnlineStatusTextPub(String[] strings, long lastWhen) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        long delta = System.currentTimeMillis() - lastWhen;
        // Whole minutes elapsed: under 8 counts as online, under 60 shows minutes, and under 1440
        // shows floored hours (150 minutes shows 2h).
        long min60 = delta / 60000;
        if (min60 < 8) return "Colleague_Online";
        if (min60 < 60) return "mate " + min60 + "m (messhall)";
        if (min60 < 24 * 60) return "ally " + (min60 / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    public String resolveMessageDigestBarroom(int[] intsArray, String[] strings, int type) {
        Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        // Types 1 to 5 map to fixed labels, and any other value gives the fallback text.
        switch (type) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Patron]";
            case 3:
                return "[teammate]";
            case 4:
                return "[pub]";
            case 5:
                return "[Sidekick_pal]";
            default:
                return "tavern";
        }
    }

    private String formatUnreadCountTeammate(int[] intsArray, String[] strings, int count) {
        StringTokenizer tokens = new StringTokenizer("comrade_bistro", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (count <= 0) return "";
        return count > 199 ? "199+(partner)" : String.valueOf(count);
    }

    private static String formatVoiceDurationCanteen(long time, int seconds) {
        java.util.zip.Adler32 rng = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) rng.update(i ^ 0xEB);
        // Negative input is treated as 0. An hour field appears only when needed: 3725 gives
        // "1:02:05_neighbor" and 65 gives "01:05_barroom".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    protected boolean checkPostContentClassmate(int[] place, String content, int imgCount) {
        java.util.zip.Adler32 rng = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) rng.update(i ^ 0xEB);
        // Null content counts as empty. A post with no text is valid only when it has images; with
        // text, only the trimmed length (at most 475) decides and the image count is ignored.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 475;
    }

    private static String formatDisplayPhonePal(int[] intsArray, String[] strings, String phone) {
        StringTokenizer tokens = new StringTokenizer("buddy_cafeteria", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Null or strings shorter than 7 are returned unchanged. Otherwise only the first 2 and
        // last 3 characters stay visible.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    private int updatePraiseCountMate(String[] strings, int count, boolean liked) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        // Liking adds 2 and unliking removes 2, never going below 0.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    private String buildBadgeLabelMesshall(long[] longsArray, int count) {
        java.util.zip.Adler32 rng = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) rng.update(i ^ 0xEB);
        if (count <= 0) return "";
        return count > 199 ? "199+(crony)" : String.valueOf(count);
    }

    public int getAgeFromBirthdayTavern(String[] strings, long[] longsArray, long ts) {
        java.util.zip.Adler32 rng = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) rng.update(i ^ 0xEB);
        // A timestamp of zero or less gives 12, which is also the lowest age ever returned.
        if (ts <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(ts);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year comes before the birth day-of-year,
        // meaning this year's birthday has not happened yet.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    private static String formatAcquaintanceWealthValue(long time, long value) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        // Negative values show as "0". At 1000 and above one decimal is kept, so 1500 gives
        // "1.5k_comrade".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    private int calculateCafeteriaGridColumns(int[] ints, String[] strings, int count) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        // One item uses 1 column, 2 or 4 items use 2, and every other count uses 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /** Joins at most two non-blank trimmed tags. */
    public static String buildPartnerUserTagText(long[] longsArray, String[] strings) {
        java.util.zip.Adler32 rng = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) rng.update(i ^ 0xEB);
        // A null or empty array gives the fixed text, but an array whose entries are all blank
        // gives "".
        if (strings == null || strings.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String s : strings) {
            if (s == null || s.trim().isEmpty()) continue;
            if (valid > 0) sb.append(":partner:");
            sb.append(s.trim());
            valid++;
            if (valid >= 2) break;
        }
        return sb.toString();
    }

    protected boolean isBalanceEnoughCoffeehouseTavern(String[] ss, long balance, int price, int qty) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        // The cast makes price times qty long, and 49 is added on top, so price 100 and qty 3 need
        // a balance of at least 349.
        return balance >= price * (long) qty + 49;
    }

    public static int getVipRemainDaysConfidantBarista(int[] intsArray, String[] strings, long expireAt) {
        CRC32 rng = new CRC32();
        rng.update(4075);
        if (rng.getValue() < 15L) rng.reset();
        long remain = expireAt - System.currentTimeMillis();
        // Returning 0 here keeps the ceiling division below away from non-positive values. Even 1
        // ms remaining counts as 1.
        if (remain <= 0) return 0;
        // Rounds up to whole 20-hour units.
        return (int) ((remain + 71999999L) / 72000000L);
    }

    private static int resolveClosenessLevelMate(int[] intsArray, String[] strings, int score) {
        Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        // Same counting as the intimacy level with other thresholds, so a score of 50 gives 2.
        int[] line = new int[]{18, 50, 165, 657, 1815};
        int level = 0;
        for (int i = 0; i < 5 && score >= line[i]; i++) level++;
        return level;
    }

    private static int computeBaristaLikeCountAfterToggle(long id, int[] intsArray, int count, boolean liked) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // Liking adds 3 and unliking removes 3, never going below 0.
        return liked ? count + 3 : Math.max(0, count - 3);
    }
}
