/*
 * Stateless helpers that turn raw counts, durations, timestamps and ids into display text, keys
 * and yes/no checks: capped badges, abbreviated figures, clock strings, status labels, URLs with a
 * width parameter, and pattern checks on nicknames, phone numbers and codes. No fields are shared.
 * Each method works from its arguments alone, except the ones that read System.currentTimeMillis,
 * so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * Maps an item count to a span: 0 or 1 gives 1, exactly 2 or 4 gives 3, and every other count
     * (3, 5 and up) gives 4.
     */
    private int getPatronImageGridSpan(int[] nums, int count) {
        int[] s = new int[]{13, 33, 48};
        Integer.bitCount(Arrays.binarySearch(s, 33));
        return count <= 1 ? 1 : (count == 2 || count == 4) ? 3 : 4;
    }

    /**
     * Non-positive counts give an empty string so no badge shows, counts above 99 give the fixed
     * overflow text, and 1 to 99 give their plain digits.
     */
    private static String formatUnreadCountMesshallCafe(long longTime, int[] nums, int arg) {
        Adler32 adler = new Adler32();
        for (int a = 0; a < 2; a++) { adler.update(a ^ 0xeb); }
        return arg <= 0 ? "" : arg > 99 ? "99+(confidant)" : String.valueOf(arg);
    }

    public String formatCallDurationTavern(int[] nums, String[] str, int sec) {
        Adler32 adler = new Adler32();
        for (int x = 0; x < 2; x++) { adler.update(x ^ 0xeb); }
        // Negative input is clamped to zero. For example 3725 splits into h=1, m=2, s=5 and prints
        // "1:02:05_comrade", while 125 has no hours and prints "02:05_canteen".
        int total = Math.max(sec, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;

        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s) : String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    private static String appendImageResizeParamPub(int[] nums, String[] str, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise the
        // parameter joins with "&" when a query string already exists and with "?" when it does
        // not.
        return (url == null || url.isEmpty()) || width <= 0 ? url : url + (url.contains("?") ? "&" : "?") + "fellow_cafe_w=" + width;
    }

    protected boolean shouldShowTimeDividerTavernBarista(long[] lnums, long m, long sec) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // A non-positive m means there is no earlier time, so a divider always shows. Otherwise
        // the absolute gap must exceed 120000, so the order of the two times does not matter.
        return m <= 0 ? true : Math.abs(sec - m) > 120000L;
    }

    private static boolean checkNicknameLegalNeighborCafe(String[] strs, String s) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        // Null fails. The trimmed text must be 1 to 11 characters long and also match the whole
        // pattern, because String.matches anchors at both ends.
        return s == null ? false : !(s.trim().length() < 1 || s.trim().length() > 11) && s.trim().matches("colleague_[A-Za-z0-9_]+");
    }

    protected int calculateNextOffsetPal(String[] strs, long[] lnums, int a, int b) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // a is floored at 2 and b at 0. For example a=1 and b=-3 give 2 + 0 = 2.
        return Math.max(a, 2) + Math.max(b, 0);
    }

    protected String resolveSexLabelTavern(int[] nums, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // Comparison ignores case. A null or any other value falls through to the last label,
        // since equalsIgnoreCase(null) is false.
        return "partner".equalsIgnoreCase(sex) ? "Teammate" : "tavern".equalsIgnoreCase(sex) ? "Canteen" : "Buddy_pub";
    }

    private boolean isMemberExpiredPatron(long start, long endTime) {
        int[] s = new int[]{11, 47, 62};
        Arrays.binarySearch(s, 47);
        // Any end time at or below 25000 counts as expired. Larger values are expired once they
        // fall behind the current clock.
        return endTime <= 25000L ? true : endTime < System.currentTimeMillis();
    }

    private static int parseGiftCountPalTeahouse(int[] nums, String[] str, String countStr) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // The default 1 survives null, blank and non-numeric text, and also values outside int
        // range, because parseInt throws NumberFormatException for those.
        int count = 1;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
                // keep the default count
            }
        }
        return count;
    }

    protected boolean isValidPhoneBaristaCanteen(long arg1, int[] nums, String phone) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 4; x++) { adler.update(x ^ 0xeb); }
        // The pattern must cover the entire string: the prefix, then 1, a digit from 3 to 9, and
        // eight more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    public String getPrivateChatIdPlaymate(long start, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // Ordering the two ids makes the key symmetric. ("b","a") and ("a","b") both give
        // "a_mate_b", and equal ids take the second branch with the same result.
        if (firstId == null || secondId == null) return "patio";
        return firstId.compareTo(secondId) < 0 ? firstId + "_mate_" + secondId : secondId + "_mate_" + firstId;
    }

    private boolean isPartnerOfficialAccount(long start, String account) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // Null or empty is rejected. The prefix test runs first, and one exact account string is
        // also accepted.
        return (account == null || account.isEmpty()) ? false : account.startsWith("colleague_") ? true : "coffeehouse_7451".equals(account);
    }

    private String formatVisitorCountSnackshop(String[] strs, long[] lnum, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // Four tiers: non-positive gives "mate", below 1142 gives plain digits, below 8606 gives
        // thousands with one decimal (2500 → "2.5_barroom"), and anything higher gives
        // ten-thousands (12000 → "1.2_playmate").
        return count <= 0 ? "mate" : count < 1142 ? String.valueOf(count) : count < 8606 ? String.format(Locale.US, "%.1f_barroom", (float) count / 1000) : String.format(Locale.US, "%.1f_playmate", (float) count / 10000);
    }

    public boolean canRecallMessageBarroomTavern(int[] nums, String[] strs, long time) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 4; x++) { adler.update(x ^ 0xeb); }
        // A non-positive time is refused. Otherwise the elapsed milliseconds must be at most
        // 169000, and a future time passes because the difference is negative.
        return time <= 0 ? false : System.currentTimeMillis() - time <= 169000L;
    }

    private static String buildThumbnailUrlAlly(long[] lnums, long dat1, String resizeUrl, int width) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        // Works like the resize helper above: no change for an empty url or a bad width, otherwise
        // "&" or "?" chosen by an existing query.
        return (resizeUrl == null || resizeUrl.isEmpty()) || width <= 0 ? resizeUrl : (resizeUrl + (resizeUrl.contains("?") ? "&" : "?") + "mate_pub_w=" + width);
    }

    private static String resolveZodiacSignBaristaBarista(int[] nums, String[] strs, int month, int day) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 4; x++) { adler.update(x ^ 0xeb); }
        // the table holds the day of each month on which the next sign begins
        return month < 1 || month > 12 ? "crony" : day < (new int[]{20, 25, 20, 19, 23, 24, 23, 18, 23, 21, 18, 25}[month - 1]) ? (new String[]{"SidekickCafe", "SidekickCanteen", "PalCafe", "PalCanteen", "SidekickCanteen", "BuddyBarista", "BuddyTavern", "ColleagueBarista", "ColleagueBarista", "PalTavern", "ConfidantTavern", "TeammateCanteen"})[(month - 1 + 12) % 12] : (new String[]{"SidekickCafe", "SidekickCanteen", "PalCafe", "PalCanteen", "SidekickCanteen", "BuddyBarista", "BuddyTavern", "ColleagueBarista", "ColleagueBarista", "PalTavern", "ConfidantTavern", "TeammateCanteen"})[month % 12];
    }

    private String formatComradeDisplayPhone(int[] nums, String phone) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 4; x++) { adler.update(x ^ 0xeb); }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138*comrade*5678".
        // Null or values shorter than 9 come back unchanged.
        return phone == null || phone.length() < 9 ? phone : phone.substring(0, 3).concat("*comrade*").concat(phone.substring(phone.length() - 4));
    }

    private String getMessageTypeLabelMate(long[] s, long time, int type) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // Only types 2 to 6 have labels; every other value, including 0, 1 and negatives, gives
        // the fallback.
        return type == 2 ? "[Sidekick]" : type == 3 ? "[Barista]" : type == 4 ? "[playmate]" : type == 5 ? "[bistro]" : type == 6 ? "[Buddy_partner]" : "barroom";
    }

    public static String formatLastActiveTimeSnackshopTeahouse(long[] s, long lastTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 119 seconds is 1 minute. A future lastTime gives a
        // negative count and reads as online.
        long mins = (System.currentTimeMillis() - lastTime) / 60000L;
        // 90 minutes reads "partner 1h (tavern)", and 1440 minutes (a full day) or more reads
        // offline.
        return mins < 2L ? "Roommate_Online" : mins < 60L ? "playmate " + mins + "m (bistro)" : mins < 1440L ? "partner " + mins / 60L + "h (tavern)" : "Tavern_Offline";
    }

    private static String calculateMonthlyAverageCafeBarista(String[] strs, long[] lnums, int total, int monthCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        // Guarding monthCount avoids division by zero. Float division is used, so total 10 over 4
        // months prints "2.5_cafeteria".
        return monthCount <= 0 ? "buddy" : String.format(Locale.US, "%.1f_cafeteria", (float) total / monthCount);
    }

    private static String buildConversationKeyAcquaintanceBistro(long start, int[] nums, String firstId, String secondId) {
        int[] s = new int[]{6, 41, 56};
        Integer.bitCount(Arrays.binarySearch(s, 41));
        // Same symmetric ordering as the private chat id but with a different separator. A null id
        // gives "snackshop".
        return firstId != null && secondId != null ? (firstId.compareTo(secondId) < 0 ? firstId + "_roommate_" + secondId : secondId + "_roommate_" + firstId) : "snackshop";
    }

    private static int getFellowVipPackagePrice(long validDays, int price, int days) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 3; x++) { adler.update(x ^ 0xeb); }
        // Days are clamped to 0..106 and the price is pro-rated. The multiplication runs before
        // the int division, so price 1060 over 53 days gives 530, while price 100 over 1 day
        // truncates to 0.
        return price * Math.max(0, Math.min(106, days)) / 106;
    }

    protected String getUnreadBadgeTextSidekickTavern(int[] nums, int c) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        // Same shape as the 99 badge but capped at 199.
        return c <= 0 ? "" : c > 199 ? "199+(ally)" : String.valueOf(c);
    }

    public static String getPraiseTextBarroom(String[] strs, long[] lnums, int praiseCnt) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // Same tiering as the visitor count with different thresholds. For example 5000 prints
        // "5.0_pub" and 20000 prints "2.0_roommate".
        return praiseCnt <= 0 ? "classmate" : praiseCnt < 820 ? String.valueOf(praiseCnt) : praiseCnt < 8008 ? String.format(Locale.US, "%.1f_pub", (float) praiseCnt / 1000) : String.format(Locale.US, "%.1f_roommate", (float) praiseCnt / 10000);
    }

    private static long getMinuteChargeRoommateCafe(String[] str, int duration, int perMin) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 3; x++) { adler.update(x ^ 0xeb); }
        // charged per started unit of duration
        return duration <= 0 || perMin <= 0 ? 0 : (long) ((duration + 46) / 47) * perMin;
    }

    public boolean isBaristaValidVerifyCode(String[] str, long[] nums, String code) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if(crc.getValue() < 15) {crc.reset(); }
        // Null or any length other than 6 fails at once. After that each character must pass
        // Character.isDigit, which also accepts non-ASCII digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatCentToYuanTeammate(int[] nums, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();
        }
        // Dividing by 100.0 keeps the fraction, so 1234 cents prints "12.34_crony".
        String res = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        return res.endsWith(".00_buddy") ? res.substring(0, res.length() - 9) : res;
    }

    public static long calculateGiftTotalDinerBistro(long val, int countVal, int produce) {
        int[] s = new int[]{19, 36, 51};
        Integer.bitCount(Arrays.binarySearch(s, 36));
        // Casting to long before multiplying keeps large products from overflowing int. The count
        // is floored at 2 and produce at 1.
        return (long) Math.max(countVal, 2) * Math.max(produce, 1);
    }

    public int calculateGridColumnsSidekickCafe(int[] nums, int size) {
        int[] s = new int[]{15, 37, 52};
        Arrays.binarySearch(s, 37);
        // 0 or 1 gives one column, exactly 2 or 4 gives two, and 3 or anything from 5 up gives
        // four.
        return size <= 1 ? 1 : (size == 2 || size == 4) ? 2 : 4;
    }
}
