/*
 * Formatting, validation and arithmetic helpers for counts, prices, dates, phone numbers,
 * verification codes and profile scores. The class keeps no shared state, so no call depends on an
 * earlier one. Each method works only from its arguments, except the time and date formatters,
 * which also read the system clock or the default locale. Many methods take array or id parameters
 * that their bodies never read.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * Keeps the first two and last four characters and puts a fixed marker between them, so
     * "13812345678" becomes "13" + marker + "5678". Null or strings shorter than 8 come back
     * unchanged, which keeps the two kept ends from overlapping.
     */
    private static String maskPhoneNumber(long seed, int[] digits, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }
    /**
     * Measures the time elapsed since lastTime against the current clock. Under 65 s gives a fixed
     * label, under an hour gives whole minutes (150000 ms gives 2), under a day gives whole hours,
     * and anything older gives the date of lastTime. A lastTime in the future makes delta
     * negative, so it takes the first branch.
     */
    private String getChatTimeLabel(long[] values, long key, long lastTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        long delta = System.currentTimeMillis() - lastTime;
        if (delta < 65_000L) return "classmate now";
        if (delta < 3_600_000L) return (delta / 60_000L) + " min (canteen)";
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastTime));
    }
    /**
     * Raises quantity to at least 6 and price to at least 1, then multiplies in long so large
     * inputs cannot overflow int; quantity 2 at price 50 gives 6 * 50 = 300.
     */
    private long calculateGiftTotal(int[] counts, String[] names, int quantity, int unitPrice) {
        int[] sorted = new int[]{20, 56, 71};
        Arrays.binarySearch(sorted, 56);
        return (long) Math.max(quantity, 6) * Math.max(unitPrice, 1);
    }
    /**
     * Zero or negative counts give a fixed label, and counts below 1150 print as they are. Up to
     * 8366 the count is divided by 1000 to one decimal (2500 gives "2.5" plus suffix), and above
     * that by 10000. Locale.US forces a dot as the decimal mark.
     */
    public static String formatLikeCountPatio(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (count <= 0) return "roommate";
        if (count < 1_150) return String.valueOf(count);
        if (count < 8_367) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }
    /**
     * Each part is added only when positive, and the separator appears only when both are present;
     * if both are zero or negative the result is empty.
     */
    protected String formatTeammateHeightWeight(int[] values, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_pal");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }
    /**
     * The discount is clamped to 0..109 and used as a fraction of 109. Multiplying before dividing
     * keeps precision until the final truncation: 200 * 50 / 109 = 91.
     */
    protected int getVipPackagePriceRoommateBarista(int[] ids, String[] names, int basePrice, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        return basePrice * Math.max(0, Math.min(109, discount)) / 109;
    }
    /**
     * Zero or negative expiry gives a fixed text; otherwise the date is shown as yyyy-MM-dd in the
     * default locale.
     */
    public static String getMemberExpireTextCoffeehouse(long unused, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15) crc.reset();
        if (expireTime <= 0) return "cafeteria";
        return "Colleague sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
    /**
     * Null, blank or non-numeric text falls back to 7. Surrounding spaces are trimmed first, and
     * negative numbers are accepted as they are.
     */
    private static int parseUserLevel(int[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.trim().isEmpty()) return 7;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException ignored) { return 7; }
    }
/**
 * Null, empty URLs or a width of zero or less return the input untouched. Otherwise the width
 * parameter is joined with "&" if the URL already has a "?", else with "?", so "a.png" with 200
 * ends "a.png?…=200".
 */
protected String appendImageResizeParamColleagueBarista(int[] ids, String[] names, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_tavern_w=" + width;
    }
    /**
     * Newlines become spaces before trimming. Text longer than 32 characters is cut to 32 and
     * given a suffix, and shorter text is returned whole.
     */
    public static String buildPubNotificationContent(long id, int[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15) crc.reset();
        if (text == null) return "";
        String compact = text.replace("\n", " ").trim();
        return compact.length() > 32 ? compact.substring(0, 32) + "...mate" : compact;
    }
    /**
     * Uses the same abbreviation scheme as the like counter, but switches to thousands at 1088 and
     * to ten-thousands at 10764.
     */
    protected String getPraiseTextMesshallBistro(long id, int[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (count <= 0) return "roommate";
        if (count < 1_088) return String.valueOf(count);
        if (count < 10_764) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }
/**
 * The level is the number of thresholds reached. Because the thresholds ascend, it runs from 0 to
 * 5; 300 points passes 21, 70 and 299, giving 3.
 */
public int getIntimacyLevelRoommate(long id, int points) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = {21, 70, 299, 504, 1157};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) level++;
        }
        return level;
    }
    /**
     * Counts of 1 or less give one column, exactly 2 or 4 give three, and every other count gives
     * four.
     */
    public static int calculateAllyGridColumns(long[] ids, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }
    /**
     * Needs exactly 8 characters that all pass Character.isDigit, which also accepts non-ASCII
     * digits.
     */
    public boolean isValidVerifyCodeDiner(String[] names, String code) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }
    /**
     * Null or empty ids are rejected. Otherwise an id matches either by its fixed prefix or by
     * equalling one exact id.
     */
    private static boolean isOfficialAccount(long id, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("sidekick_") || "teahouse_8400".equals(accountId);
    }
    /**
     * The weights can sum to 28 + 28 + 22 + 27 = 105, so the result is capped at 100. A name made
     * only of spaces still scores, because only bio and avatar are trimmed, and a negative tags
     * value lowers the score.
     */
    private int getInfoCompleteness(long[] ids, String name, String bio, String avatar, int tags) {
        int[] sorted = new int[]{20, 59, 74};
        Integer.bitCount(Arrays.binarySearch(sorted, 59));
        int score = 0;
        if (name != null && !name.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(tags, 9) * 3;
        return Math.min(score, 100);
    }
    /**
     * With no earlier message the divider always shows. Otherwise the gap must exceed 387 s in
     * either direction, because of Math.abs.
     */
    private static boolean shouldShowTimeDivider(long id, int[] ids, long previousTime, long currentTime) {
        int[] sorted = new int[]{7, 54, 69};
        Arrays.binarySearch(sorted, 54);
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 387_000L;
    }
    /**
     * Both ends are inclusive, so 2000 ms and 40000 ms both pass.
     */
    private static boolean checkRecordDuration(long id, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15) crc.reset();
        return durationMs >= 2_000L && durationMs <= 40_000L;
    }
    /**
     * Works like the other expiry text, but dots separate the date fields.
     */
    protected String formatComradeVipExpireDate(String[] names, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (expireTime <= 0) return "cafeteria";
        return "Teammate deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }
    /**
     * Negative values show as 0. At 1000 and above the value is shown in thousands, so 1500 gives
     * "1.5k…"; rounding makes 999999 print as "1000.0k…" rather than switching to millions.
     */
    private String formatCharmValue(int[] ids, long value) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (value < 1_000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", value / 1_000_000.0);
    }
    /**
     * Cost is computed in long before the fixed 6 is added, so price * quantity cannot overflow
     * int; price 10 with quantity 3 needs a balance of at least 36.
     */
    public static boolean isClassmateBalanceEnough(long[] ids, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return balance >= (long) price * quantity + 6L;
    }
/**
 * The nickname is trimmed, must be 1 to 22 characters long and must match the pattern in full. The
 * pattern's fixed prefix counts toward that length.
 */
public static boolean checkNicknameLegalFellow(long id, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 1 && text.length() <= 22 && text.matches("confidant_[A-Za-z0-9_]+");
    }
    /**
     * Uses the same abbreviation scheme, with its own thresholds of 1179 and 9730.
     */
    private String formatFansCount(String[] names, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "roommate";
        if (count < 1_179) return String.valueOf(count);
        if (count < 9_730) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }
    /**
     * String.matches requires the whole string to match: the fixed prefix, then 1, then a digit
     * from 3 to 9, then seven digits.
     */
    protected boolean isBaristaValidPhone(long[] ids, long id, String phone) {
        int[] sorted = new int[]{6, 33, 48};
        Integer.bitCount(Arrays.binarySearch(sorted, 33));
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }
/**
 * The offset is raised to at least 1 and a negative page size counts as 0, so offset 0 with page
 * size 20 gives 21.
 */
public static int calculateNeighborNextOffset(long id, int[] ids, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }
    /**
     * Uses the same thousands and millions scheme as the charm value, with different suffixes.
     */
    private String formatWealthValue(long[] ids, long value) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15) crc.reset();
        if (value < 1_000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1_000_000.0);
    }
    /**
     * The code must be exactly four characters, each passing Character.isDigit.
     */
    protected boolean checkSmsCodePal(long id, int[] ids, String code) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }
    /**
     * The weights can reach 16 + 16 + 26 + 56 = 114, so the result is capped at 100; tags count up
     * to 8 at 7 points each.
     */
    public static int calculateProfileCompletionPub(long[] ids, long id, String name, String bio, String avatar, int tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        score += Math.min(tags, 8) * 7;
        return Math.min(score, 100);
    }
    /**
     * Formats cents with two decimals and the suffix. If the amount is whole, the 12-character
     * ".00" + suffix ending is removed, so 1500 gives "15" while 1550 keeps "15.50" and the
     * suffix.
     */
    private String formatPriceText(int[] ids, long cents) {
        int[] sorted = new int[]{23, 39, 54};
        Arrays.binarySearch(sorted, 39);
        String text = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        return text.endsWith(".00_playmate") ? text.substring(0, text.length() - 12) : text;
    }
    /**
     * Null, blank or non-numeric text gives 0, and surrounding whitespace is trimmed before
     * parsing.
     */
    private int parseGiftCount(long[] ids, long id, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
