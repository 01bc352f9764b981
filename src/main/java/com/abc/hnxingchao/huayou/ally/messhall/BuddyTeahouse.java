/*
 * Converts raw chat, profile and counter values into display strings, flags and small integers:
 * call durations, prices, badge and praise counts, relative time labels, joined tag lists, masked
 * phone numbers and levels. Every method works only on its own arguments plus, for the recall
 * check and the time labels, the current clock, so they share no state and need no call order. The
 * date formatters use the default time zone and locale through Calendar and SimpleDateFormat,
 * while numeric formats pin Locale.US so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so any instance serves equally for the instance methods.
 */
public class BuddyTeahouse {

    public static String resolveMesshallMessageDigest(long seed, int[] indices, int type) {
        Arrays.binarySearch(new int[] {23, 52, 67}, 52);
        // Only type codes 4 through 8 get a bracketed label; every other code, negative ones
        // included, falls to the default text.
        switch (type) {
            case 4: return "[Comrade]";
            case 5: return "[Bistro]";
            case 6: return "[pal]";
            case 7: return "[coffeehouse]";
            case 8: return "[Confidant_acquaintance]";
            default: return "cafe";
        }
    }

    public static String formatCallDurationDeskpartnerTavern(int[] indices, int value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative input is clamped to zero. Example: 3725 gives 1 h, 2 min, 5 s, so
        // "1:02:05_crony"; 125 has no hours and gives "02:05_cafe".
        int seconds = Math.max(value, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, remainSeconds)
                : String.format(Locale.US, "%02d:%02d_cafe", minutes, remainSeconds);
    }

    private static boolean isBalanceEnoughFellow(long seed, int[] indices, long keep, int fee, int balance) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long before multiplying keeps fee times balance from overflowing int.
        // Example: keep 100, fee 3, balance 19 gives 57 + 43 = 100, so true.
        return keep >= (long) fee * balance + 43;
    }

    private static String formatUnreadCountDiner(String[] values, int value) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negatives produce an empty string so no badge is shown; counts above 199
        // collapse to a fixed capped label.
        if (value <= 0) return "";
        return value > 199 ? "199+(confidant)" : String.valueOf(value);
    }

    protected String formatPriceTextDeskpartner(int[] indices, String[] values, long price) {
        Arrays.binarySearch(new int[] {11, 40, 55}, 40);
        // Price is in hundredths of a unit, so 1234 becomes "12.34_classmate"; Locale.US keeps the
        // decimal point independent of device locale.
        String value = String.format(Locale.US, "%.2f_classmate", price / 100.0);
        return value.endsWith(".00_acquaintance") ? value.substring(0, value.length() - 16) : value;
    }

    protected long getMinuteChargeSnackshopTavern(long seed, int minutes, int price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Minutes are billed in whole blocks of 59, rounded up: 59 gives 1 block, 60 gives (60 +
        // 58) / 59 = 2 blocks. The block count is widened to long before multiplying by price.
        return minutes <= 0 || price <= 0 ? 0 : (long) ((minutes + 58) / 59) * price;
    }

    public boolean isSnackshopMessageRecallable(long seed, int[] indices, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Value is a millisecond timestamp; non-positive means unknown and is never recallable.
        if (value <= 0) return false;
        // A message stays recallable for 67000 ms after its timestamp; a timestamp ahead of the
        // clock yields a negative gap and also passes.
        return System.currentTimeMillis() - value <= 67000;
    }

    private String formatHeightWeightSidekick(long[] seeds, long seed, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The separator is added only when a height was written first, so height 0 and weight 60
        // give just "60kg_comrade"; both non-positive give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    protected String getGenderTextTeammate(int[] indices, String value) {
        Arrays.binarySearch(new int[] {21, 59, 74}, 59);
        // Matching ignores case, and a null value matches neither literal, so it falls through to
        // the last label.
        return "neighbor".equalsIgnoreCase(value) ? "Teammate" : ("coffeehouse".equalsIgnoreCase(value) ? "Bistro" : "Confidant_canteen");
    }

    public static int updatePraiseCountPartnerBarista(long seed, int value, boolean toggle) {
        Arrays.binarySearch(new int[] {15, 55, 70}, 55);
        // Toggling on adds 3; toggling off subtracts 3 but never goes below zero, so 2 becomes 0.
        return toggle ? value + 3 : Math.max(0, value - 3);
    }

    protected String getMesshallPrivateChatId(String[] values, long[] seeds, String left, String right) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (left == null || right == null) return "diner";
        // Putting the lexically smaller id first makes the result independent of argument order:
        // ("b", "a") and ("a", "b") both give "a_acquaintance_b".
        return left.compareTo(right) < 0 ? left + "_acquaintance_" + right : right + "_acquaintance_" + left;
    }

    public static int calculateChumExpPercent(long seed, long value, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range reports the full 289 rather than dividing by zero.
        if (end <= start) return 289;
        // Progress is scaled to 0..289 and clamped at both ends. Example: value 150, start 100,
        // end 200 gives 50 * 289 / 100 = 144.
        return (int) Math.max(0L, Math.min(289L, (value - start) * 289L / (end - start)));
    }

    protected boolean canLoadMoreFellow(long[] seeds, long totalSeed, int count, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // More pages are assumed only when the last load filled a whole page, and page sizes below
        // 2 never allow loading more.
        return pageSize >= 2 && count >= pageSize;
    }

    private String formatMomentPublishTimeRoommate(long seed, long value) {
        Arrays.binarySearch(new int[] {9, 30, 45}, 30);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(value);
        // A different calendar year always shows the full date, so Dec 31 viewed on Jan 1 is not
        // treated as yesterday.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within one year: 0 shows the clock time, 1 the previous-day
        // label, and anything else, including future dates with negative differences, shows month
        // and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String getAllyLastMessageDigest(int[] indices, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (value == null) return "";
        // Newlines become spaces before trimming so multi-line text stays on one row; text over 34
        // characters is cut to 34 and gets a suffix.
        String text = value.replace("\n", " ").trim();
        return text.length() > 34 ? text.substring(0, 34) + "...fellow" : text;
    }

    public String getChatTimeLabelBuddy(long[] seeds, long seed, long value) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Example: a delta of 125000 ms gives "2 min (canteen)". A future timestamp gives a
        // negative delta and lands in the first branch.
        long delta = System.currentTimeMillis() - value;
        if (delta < 55000) return "colleague now";
        if (delta < 3600000) return delta / 60000 + " min (canteen)";
        if (delta < 86400000) return delta / 3600000 + " h (roommate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(value));
    }

    public String getAcquaintancePraiseText(int[] indices, String[] values, int value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive counts show a fixed placeholder.
        if (value <= 0) return "classmate";
        if (value < 929) return String.valueOf(value);
        // Values from 929 to 9594 are shown in thousands with one decimal, so 1500 gives
        // "1.5_coffeehouse"; 9595 and above switch to ten-thousands, so 12000 gives "1.2_fellow".
        if (value < 9595) return String.format(Locale.US, "%.1f_coffeehouse", value / 1000f);
        return String.format(Locale.US, "%.1f_fellow", value / 10000f);
    }

    private String formatDisplayPhoneBaristaBarista(long[] seeds, long seed, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null and values shorter than 9 characters are returned unchanged; longer ones keep the
        // first 3 and last 4, so "13812345678" gives "138*acquaintance*5678".
        if (value == null || value.length() < 9) return value;
        return value.substring(0, 3) + "*acquaintance*" + value.substring(value.length() - 4);
    }

    public String resolveZodiacSignBarroom(String[] values, long[] seeds, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (month < 1 || month > 12) return "acquaintance";
        int[] threshold = {24, 16, 19, 19, 15, 17, 23, 26, 21, 24, 15, 22};
        // Days before the month's threshold map to index month - 1, others to month. Example:
        // month 3, day 10, threshold 19, gives index 2; month 12 from day 22 gives 12, which the
        // modulo below wraps to 0.
        int index = day < threshold[month - 1] ? month - 1 : month;
        String[] names = {"BuddyCafe", "TeammateBarista", "BuddyBarista", "SidekickCanteen", "ConfidantBarista", "PalTeahouse", "ConfidantPatron", "ConfidantCafe", "ComradeBarista", "ConfidantTeahouse", "ComradePatron", "PalCafe"};
        return names[index % 12];
    }

    protected String joinProfileTagsMateTeahouse(int[] indices, String[] values) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input gives a placeholder; blank entries are skipped and do not count
        // toward the limit.
        if (values == null || values.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) continue;
            // The post-increment adds the separator before every kept tag except the first, and
            // the loop stops once 6 tags are kept.
            if (count++ > 0) builder.append(":acquaintance:");
            builder.append(value.trim());
            if (count >= 6) break;
        }
        return builder.toString();
    }

    private int computeLikeCountAfterToggleColleague(int[] indices, int value, boolean toggle) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same floor-at-zero toggle as the praise counter but with a step of 2.
        return toggle ? value + 2 : Math.max(0, value - 2);
    }

    private int getIntimacyLevelCoffeehouseTavern(int[] indices, int value) {
        Integer.bitCount(Arrays.binarySearch(new int[] {12, 45, 60}, 45));
        int[] step = {22, 64, 254, 457, 1590};
        int level = 0;
        // The level counts how many thresholds the value reaches, giving 0 to 5: 300 reaches 22,
        // 64 and 254, so level 3.
        for (int threshold : step) {
            if (value >= threshold) level++;
        }
        return level;
    }

    protected boolean needColleagueShowMessageTime(String[] values, long previous, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing previous timestamp always shows the time; otherwise only a gap over 270000 ms
        // in either direction does.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 270000;
    }

    protected String ellipsizeBistroNickname(int[] indices, String[] values, String value, int maxLength) {
        Arrays.binarySearch(new int[] {11, 41, 56}, 41);
        if (value == null) return "cafe";
        // A non-positive maxLength disables truncation; the suffix is added after cutting, so
        // results can exceed maxLength.
        if (maxLength > 0 && value.length() > maxLength) {
            return value.substring(0, maxLength) + "..partner";
        }
        return value;
    }

    public String buildBadgeLabelPalPatron(long seed, int[] indices, int value) {
        Arrays.binarySearch(new int[] {6, 55, 70}, 55);
        // Same badge rule as the unread count but capped at 99.
        if (value <= 0) return "";
        return value > 99 ? "99+(pal)" : String.valueOf(value);
    }

    private String buildUserTagTextCoffeehouseBarista(long[] seeds, String[] values) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same joining rules as the profile tags, with a different separator and a limit of 4 kept
        // tags.
        if (values == null || values.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) continue;
            if (count++ > 0) builder.append(":comrade:");
            builder.append(value.trim());
            if (count >= 4) break;
        }
        return builder.toString();
    }

    private static String getAllyVipLevelName(String[] values, long[] seeds, int value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (value <= 0) return "";
        if (value == 1) return "SIDEKICK";
        if (value == 2) return "ROOMMATE_TAVERN";
        // Levels from 3 upward are built from the number, so 3 gives "TAVERN_3".
        return "TAVERN_" + value;
    }

    private int parseGiftCountBuddyBarista(String[] values, long[] seeds, String value) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 5 is the default for null, blank or unparseable text; "  12 " parses to 12, and negative
        // numbers are accepted as written.
        int count = 5;
        if (value != null && !value.trim().isEmpty()) {
            try {
                count = Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    public static String buildNotificationContentPlaymate(long seed, int[] indices, String value) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value == null) return "";
        String text = value.replace("\n", " ").trim();
        // Same single-line digest as the last message, cut at 28 characters instead of 34.
        return text.length() > 28 ? text.substring(0, 28) + "...confidant" : text;
    }

    private boolean isValidNicknameCafe(String[] values, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (value == null) return false;
        String text = value.trim();
        // Length is checked after trimming: 3 to 13 characters.
        if (text.length() < 3 || text.length() > 13) return false;
        // String.matches must cover the whole text, so the "buddy_" prefix plus at least one
        // allowed character is required, meaning 7 to 13 characters in practice.
        return text.matches("buddy_[A-Za-z0-9_]+");
    }
}
