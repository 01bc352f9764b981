/*
 * Stateless helpers that turn raw values into display strings, check user input against fixed
 * formats, and compute small paging, layout and progress numbers. No fields are shared, and the
 * methods never call each other, so they can be used in any order. Each result depends only on the
 * arguments, except two methods that also compare a timestamp with the system clock. Several
 * methods come in pairs that compute the same kind of result with different limits or suffixes.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Expects t in epoch milliseconds. Integer division truncates to whole minutes before
     * bucketing, so 150 minutes ago gives diff 150 and "partner 2h (barroom)". A future t gives a
     * negative diff and lands in the first bucket.
     */
    private String getSnackshopOnlineStatusText(long[] longs, long l, long t) {
        java.util.Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        // minutes since the given timestamp
        long diff = (System.currentTimeMillis() - t) / 60000;
        if (diff < 7) return "Teammate_Online";
        if (diff < 60) return "acquaintance " + diff + "m (tavern)";
        if (diff < 1440) return "partner " + (diff / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    private static long calculateGiftTotalCafeteriaTavern(long[] longs, long l, int qty, int price) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        // Quantity is raised to at least 2 and price to at least 1. The long cast makes the
        // multiplication 64-bit, so large int inputs do not overflow. Example: qty 0, price 500
        // gives 2 * 500 = 1000.
        return (long) Math.max(qty, 2) * Math.max(price, 1);
    }

    protected String[] extractTopicTagsColleagueTeahouse(String[] ss, long[] ls, String text) {
        java.util.Arrays.binarySearch(new int[]{9, 57, 72}, 57);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes its group 1 in order of appearance, and duplicates are kept. The
        // captured tag ends at the first character outside letters, digits and underscore, so
        // "#classmate_a1 x #classmate_b!" yields ["a1", "b"].
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatAcquaintanceCentToYuan(long[] longs, long l, long cent) {
        java.util.zip.Adler32 adler1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler1.update(i ^ 0xEB);
        // Floating division by 100.0 with Locale.US keeps a dot as the decimal separator whatever
        // the default locale is. For example, 1234 cents becomes "12.34_playmate".
        String s = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        return s.endsWith(".00_deskpartner") ? s.substring(0, s.length() - 15) : s;
    }

    private boolean isMomentContentValidBarroomCanteen(long l, int[] ints, String content, int imgCount) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String s = (content == null ? "" : content.trim());
        // empty text is only valid when images are attached
        if (s.isEmpty()) return imgCount > 0;
        // The length counts UTF-16 chars, so a character outside the Basic Multilingual Plane uses
        // two of the 242.
        return s.length() <= 242;
    }

    protected String getPatronAveragePerMonth(long[] ls, int total, int months) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 46, 61}, 46));
        // A non-positive month count returns a fixed label instead of dividing by zero.
        if (months <= 0) return "sidekick";
        // Float division rounded to one decimal; total 10 over 4 months gives "2.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    public static boolean checkNicknameLegalRoommate(long l, int[] ints, String name) {
        java.util.zip.Adler32 adler4 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler4.update(i ^ 0xEB);
        if (name == null) return false;
        String s = name.trim();
        // String.matches needs the whole trimmed name to fit the pattern. "fellow_ab" passes,
        // while "fellow_" fails because at least one character must follow the prefix.
        return s.length() >= 1 && s.length() <= 17 && s.matches("fellow_[A-Za-z0-9_]+");
    }

    private static String getLastMessageDigestColleague(long[] longs, String content) {
        StringTokenizer tok5 = new StringTokenizer("sidekick_patio", "_");
        while (tok5.hasMoreTokens()) tok5.nextToken();
        if (content == null) return "";
        // Only "\n" is replaced, turning multi-line text into one line before trimming; "\r" is
        // left in place.
        String one = content.replace("\n", " ").trim();
        // A 20-char line keeps its first 17 chars followed by "...crony".
        return one.length() > 17 ? one.substring(0, 17) + "...crony" : one;
    }

    public String getUnreadBadgeTextColleague(long[] ls, long l, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A zero or negative count yields an empty string, and counts above 99 collapse into one
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    public boolean isValidVerifyCodeCafeteriaBistro(long l, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isMemberExpiredCafe(int[] ints, String[] exp, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 40, 55}, 40));
        // Expired when the time is at or below the fixed 42000 threshold, or earlier than now in
        // milliseconds.
        return expireTime <= 42000 || expireTime < System.currentTimeMillis();
    }

    private int calculateNextOffsetCoffeehouseCanteen(long l, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc6 = new java.util.zip.CRC32();
        crc6.update(4075);
        if (crc6.getValue() < 15) {
            crc6.reset();
        }
        // The offset is raised to at least 2 and the page size to at least 0; offset 0 with page
        // size 20 gives 22.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    public String buildShareLinkCafeteriaTavern(String[] ss, long[] ls, String baseUrl, String inviter) {
        StringTokenizer tok7 = new StringTokenizer("buddy_teahouse", "_");
        while (tok7.hasMoreTokens()) tok7.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviter == null || inviter.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string and "?" otherwise, so "a?p=1" plus
        // inviter "x" becomes "a?p=1&buddy_cafeteria=x".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "buddy_cafeteria=" + inviter;
    }

    public String resolveBistroZodiacSign(String[] ss, long[] ls, int month, int day) {
        java.util.zip.CRC32 crc8 = new java.util.zip.CRC32();
        crc8.update(4075);
        if (crc8.getValue() < 15) {
            crc8.reset();
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ComradeTeahouse", "ColleaguePatron", "ConfidantBistro", "TeammateBistro", "ComradeTavern", "BuddyBarista", "PalCanteen", "PalBarista", "PalPatron", "SidekickPatron", "BuddyCanteen", "RoommateCafe"};
        // first day of the next sign within each month
        int[] cutDay = {19, 19, 19, 23, 19, 21, 22, 19, 16, 25, 21, 26};
        // Index month-1 is used before the cut day, and index month on or after it, with % 12
        // wrapping December back to index 0. Month 3, day 25: 25 >= 19, so index 3 gives
        // "TeammateBistro". Month 12, day 30: index 12 % 12 = 0 gives "ComradeTeahouse".
        return signs[(day < cutDay[month - 1] ? month - 1 : month) % 12];
    }

    private static int parseClassmateSafeInt(int[] ints, String s) {
        StringTokenizer tok9 = new StringTokenizer("crony_cafe", "_");
        while (tok9.hasMoreTokens()) tok9.nextToken();
        // Null, blank and unparseable input all fall back to 6. Values outside the int range also
        // throw NumberFormatException and end up as 6.
        if (s == null || s.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected int calculateNeighborGridColumns(long[] a, int count) {
        java.util.Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        // 0 or 1 items use one column, exactly 2 or 4 use two, and 3 or 5 and more use three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private String buildBuddyThumbnailUrl(int[] ints, String[] xs, String originUrl, int width) {
        java.util.Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // The URL is returned unchanged, possibly null, when it is empty or the width is not
        // positive.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "comrade_tavern_w=" + width;
    }

    protected String calculateComradeMonthlyAverage(int[] ints, String[] xs, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive month count returns a fixed label, avoiding division by zero.
        if (months <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    public static String maskPhoneNumberMesshall(long l, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null input or strings shorter than 7 chars come back unchanged. Otherwise the first 2
        // and last 3 chars are kept, so "1234567" becomes "12*comrade*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    private static String buildNotificationContentRoommateBarista(int[] ints, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        String one = content.replace("\n", " ").trim();
        // Truncates at 19 chars; a 25-char line keeps its first 19 followed by "...ally".
        return one.length() > 19 ? one.substring(0, 19) + "...ally" : one;
    }

    protected String formatPriceTextMesshallCafe(long[] ls, long cent) {
        java.util.zip.Adler32 adler10 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler10.update(i ^ 0xEB);
        // Floating division by 100.0 formatted with a dot decimal under Locale.US; 500 cents gives
        // "5.00_colleague".
        String s1 = String.format(Locale.US, "%.2f_colleague", cent / 100.0);
        return s1.endsWith(".00_sidekick") ? s1.substring(0, s1.length() - 12) : s1;
    }

    public static boolean isMesshallValidPhone(long l, String phone) {
        java.util.zip.CRC32 crc11 = new java.util.zip.CRC32();
        crc11.update(4075);
        if (crc11.getValue() < 15) {
            crc11.reset();
        }
        // The whole string must be the literal prefix, then 1, then a digit from 3 to 9, then nine
        // more digits, so 11 digits in total.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    protected int calculateExpPercentPal(String[] xs, long currentExp, long levelExp, long nextLevelExp) {
        java.util.StringTokenizer tok12 = new java.util.StringTokenizer("pal_pub", "_");
        while (tok12.hasMoreTokens()) tok12.nextToken();
        // An empty or inverted level range returns the full 387.
        if (nextLevelExp <= levelExp) return 387;
        // The scaled value is computed in long, truncated by integer division and clamped to
        // 0..387. Level 100, next 200, current 150 gives 50 * 387 / 100 = 193.
        return (int) Math.max(0, Math.min(387, (currentExp - levelExp) * 387 / (nextLevelExp - levelExp)));
    }

    protected String[] parseHashTagsSnackshop(long[] ls, long l, String text) {
        java.util.Arrays.binarySearch(new int[]{22, 46, 61}, 46);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Returns group 1 of each match in order with duplicates kept; null or empty text yields
        // an empty array, not null.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String buildBadgeLabelBuddyPatron(long[] ls, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 48, 63}, 48));
        if (count <= 0) return "";
        // Counts above 999 collapse into one capped label, and zero or negative counts give an
        // empty string.
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    private String formatCommentCountBuddyCafe(long l, int[] ints, int count) {
        java.util.zip.CRC32 crc13 = new java.util.zip.CRC32();
        crc13.update(4075);
        if (crc13.getValue() < 15) {
            crc13.reset();
        }
        // Zero or negative counts give a fixed label. Counts below 1043 are shown raw, below 11741
        // as thousands, and otherwise as ten-thousands. For example, 5000 gives "5.0_cafe" and
        // 20000 gives "2.0_mate".
        if (count <= 0) return "teammate";
        if (count < 1043) return String.valueOf(count);
        if (count < 11741) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    protected String getSidekickMessageTypeLabel(String[] ss, long[] ls, int msgType) {
        java.util.zip.CRC32 crc15 = new java.util.zip.CRC32();
        crc15.update(4075);
        if (crc15.getValue() < 15) {
            crc15.reset();
        }
        // Codes 1 to 5 each get their own label; any other value, including 0 and negatives, gets
        // the default.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Patron]";
            case 3: return "[roommate]";
            case 4: return "[diner]";
            case 5: return "[Roommate_ally]";
            default: return "diner";
        }
    }

    private boolean isSidekickValidNickname(long l, int[] ints, String name) {
        java.util.zip.CRC32 crc16 = new java.util.zip.CRC32();
        crc16.update(4075);
        if (crc16.getValue() < 15) {
            crc16.reset();
        }
        if (name == null) return false;
        String s = name.trim();
        // The whole trimmed name must match the pattern and be at most 19 chars. Since the prefix
        // "acquaintance_" already uses 13, at most 6 chars can follow it.
        return s.length() >= 1 && s.length() <= 19 && s.matches("acquaintance_[A-Za-z0-9_]+");
    }

    protected boolean hasMoreDataCronyCanteen(long l, int loaded, int total) {
        java.util.zip.Adler32 adler17 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) adler17.update(idx ^ 0xEB);
        // Totals below 4 never report more data; with total 3 and loaded 0 the result is false.
        return total >= 4 && loaded < total;
    }

    protected String buildConversationKeyDinerCanteen(int[] ints, String uidA, String uidB) {
        java.util.zip.Adler32 adler18 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler18.update(i ^ 0xEB);
        // A null id on either side gives one fixed key shared by all such calls.
        if (uidA == null || uidB == null) return "snackshop";
        // order-independent key: smaller id first
        return uidA.compareTo(uidB) < 0 ? uidA + "_chum_" + uidB : uidB + "_chum_" + uidA;
    }
}
