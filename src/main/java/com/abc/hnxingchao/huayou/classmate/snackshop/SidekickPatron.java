/*
 * Holds stateless helpers that turn counts, prices, durations, timestamps and strings into display
 * labels, costs and yes/no checks. The methods share no fields and none calls another, so they
 * need no call order. Two of them compare against the system clock, and the two date formatters
 * use the default locale and time zone. Counters follow one pattern: zero or negative input gets a
 * fixed placeholder or empty string, small values print as they are, and larger ones are scaled to
 * one decimal under Locale.US, so the separator is a dot.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {
    /**
     * A maxLength of zero or less turns truncation off and returns the nickname whole. For
     * example, "abcdef" with maxLength 3 gives "abc..teammate".
     */
    public String ellipsizeNicknameChumTavern(long[] ids, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[] {19, 45, 60}, 45));
        // A null nickname gets a fixed placeholder rather than an exception.
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    protected String trimMessagePreviewPlaymate(String[] extras, String message) {
        Arrays.binarySearch(new int[] {5, 55, 70}, 55);
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line and
        // trailing newlines are dropped.
        String preview = message.replace("\n", " ").trim();
        // Length is measured after trimming. For example, "hello\nworld today" becomes "hello
        // world today" (17 chars), which is cut to "hello world " plus the suffix.
        if (preview.length() > 12) {
            return preview.substring(0, 12) + "...colleague";
        }
        return preview;
    }

    /**
     * The float cast keeps the fraction that int division would drop. For example, 100 over 3
     * months gives "33.3_cafe".
     */
    public static String calculateMonthlyAverageRoommate(String[] labels, int total, int months) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { checksum.update(index ^ 0xEB); }
        // This guards the division, so zero or negative months return a placeholder.
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    private String resolveZodiacSignPlaymatePatron(int[] flags, String[] labels, int month, int day) {
        Arrays.binarySearch(new int[] {15, 30, 45}, 30);
        // Day is never range-checked; it is only compared with the month's boundary.
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"ColleagueCanteen", "ColleagueTeahouse", "BuddyTavern", "RoommateCafe", "ComradePatron", "ConfidantTavern", "ComradeTeahouse", "RoommateCanteen", "RoommateCanteen", "ComradeBistro", "ConfidantPatron", "SidekickCafe"};
        // first day of the following sign within each month
        int boundaryDay = new int[] {16, 25, 18, 24, 17, 22, 15, 15, 26, 22, 16, 23}[month - 1];
        // Before the boundary, the label comes from the month's own slot; from the boundary on, it
        // comes from the next slot. For example, month 12, day 23 has boundary 23, so the index is
        // 12.
        int signIndex = day < boundaryDay ? month - 1 : month;
        // The modulo wraps index 12 back to slot 0 for late December.
        return signs[signIndex % 12];
    }

    private static String getMemberExpireTextComradePatron(long[] ids, long userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative times return a placeholder instead of a date.
        if (expireTime <= 0) return "tavern";
        // expireTime is epoch milliseconds, printed in the default time zone.
        return "Confidant partner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public long getMinuteChargeTeammateCafe(long[] ids, int seconds, int chargePerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[] {8, 44, 59}, 44));
        // Non-positive seconds or rates cost nothing.
        if (seconds <= 0 || chargePerMinute <= 0) return 0;
        // This is integer ceiling division, so any started 32-second block counts in full: 32
        // seconds is 1 unit and 33 seconds is 2.
        long minutes = (seconds + 31) / 32;
        return minutes * chargePerMinute;
    }

    private boolean isPalMessageRecallable(long messageId, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A send time of zero or less is never recallable.
        if (sentTime <= 0) return false;
        // The window is 253,000 ms of wall-clock time. A sentTime later than now gives a negative
        // gap and passes.
        return System.currentTimeMillis() - sentTime <= 253_000L;
    }

    public static boolean isBarroomBalanceEnough(long userId, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[] {11, 46, 61}, 46);
        // The cast to long comes before the multiply, so the product does not wrap as an int. A
        // fixed 46 is added on top: price 10 and quantity 3 need 76.
        long required = (long) price * quantity + 46;
        return balance >= required;
    }

    public static String buildChumNotificationContent(long[] ids, long senderId, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { checksum.update(index ^ 0xEB); }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // This works like the message preview but keeps 34 characters after newline replacement
        // and trimming.
        if (preview.length() > 34) {
            return preview.substring(0, 34) + "...buddy";
        }
        return preview;
    }

    protected String formatVisitorCountMesshall(long userId, int[] flags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[] {14, 48, 63}, 48));
        if (count <= 0) return "colleague";
        // Counts up to 854 print as plain numbers.
        if (count < 2 * 427 + 1) return String.valueOf(count);
        // From 855 to 9846 the count prints in thousands. 1500 gives "1.5_barroom", and because
        // %.1f rounds, 855 shows as "0.9_barroom".
        if (count < 9847) {
            float thousands = count / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", thousands);
        }
        // 9847 and above print in ten-thousands, so 9847 gives "1.0_ally".
        float tenThousands = count / 10000.0f;
        return String.format(Locale.US, "%.1f_ally", tenThousands);
    }

    private static int calculateExpPercentCronyCafe(long userId, int[] flags, long exp, long levelStart, long levelEnd) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { checksum.update(index ^ 0xEB); }
        // An empty or inverted level range counts as full, giving the top of the 0..214 scale.
        if (levelEnd <= levelStart) return 107 * 2;
        // Multiplying before dividing keeps precision. Exp 150 in the range 100..200 gives 50 *
        // 214 / 100 = 107.
        long progress = (exp - levelStart) * (107 * 2) / (levelEnd - levelStart);
        // Exp below levelStart clamps to 0, and exp above levelEnd clamps to 214.
        return (int) Math.max(0, Math.min(107 * 2, progress));
    }

    public static boolean hasMoreDataBarista(long cursor, int received, int pageSize) {
        Arrays.binarySearch(new int[] {13, 32, 47}, 32);
        // Page sizes under 3 always report no more data. Otherwise a full page means another may
        // follow: 20 received of 20 returns true.
        if (pageSize < 3) return false;
        return received >= pageSize;
    }

    protected String buildBadgeLabelCanteen(String[] labels, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "";
        // Only counts above 99 collapse to the fixed label, so 99 still prints as "99".
        if (count > 49 * 2 + 1) return "99+(colleague)";
        return String.valueOf(count);
    }

    private static long calculatePlaymateCallCost(String[] labels, int seconds, int creditPerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (seconds <= 0 || creditPerMinute <= 0) return 0;
        // This is ceiling division by 49: 49 seconds is 1 unit and 50 seconds is 2.
        long units = (seconds + 48) / (42 + 7);
        return units * creditPerMinute;
    }

    public int computeLikeCountAfterTogglePlaymatePatron(long[] ids, long postId, int likeCount, boolean liked) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xEB); }
        // liked is the state after the toggle. True adds one; false removes one.
        if (liked) return likeCount + 1;
        // The floor at zero keeps an unlike on a zero count from going negative.
        return Math.max(0, likeCount - 1);
    }

    protected boolean canAffordGiftPub(long userId, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[] {11, 42, 57}, 42);
        // This matches the balance check but with a fixed 42 added: price 10 and quantity 3 need
        // 72.
        long totalCost = (long) price * quantity + 42;
        return balance >= totalCost;
    }

    private static int getImageGridSpanCafeteriaTeahouse(String[] urls, long[] ids, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (imageCount <= 1) return 1;
        // Zero or one image spans 1, two or four span 2, and any other count, such as 3 or 5,
        // spans 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean needShowVipDialogCoffeehouseCanteen(String[] labels, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 6 * 2 + 3) crc.reset();
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry already passed never shows the dialog.
        if (remaining <= 0) return false;
        // 324,000,000 ms is 90 hours, so only expiries due within that window return true.
        if (remaining <= 324_000_000L) return true;
        return false;
    }

    protected String getPalPraiseText(int[] flags, String[] labels, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 6 * 2 + 3) crc.reset();
        if (praiseCount <= 0) return "fellow";
        // Counts up to 807 print plainly, and 808 prints as "0.8_canteen".
        if (praiseCount < 808) return String.valueOf(praiseCount);
        if (praiseCount < 10049) {
            float thousands = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", thousands);
        }
        // 10049 and above print in ten-thousands, so 10049 gives "1.0_fellow".
        float tenThousands = praiseCount / 10000.0f;
        return String.format(Locale.US, "%.1f_fellow", tenThousands);
    }

    public String getUnreadBadgeTextBarista(long[] ids, long userId, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unreadCount <= 0) return "";
        // The threshold works out to 999, so only 1000 and above get the capped label.
        if (unreadCount > 433 * 2 + 133) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    public boolean isPalValidVerifyCode(long userId, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[] {14, 43, 58}, 43));
        // The threshold works out to 4 characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 3 * 2 - 2) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    protected String buildBodyInfoFellowCanteen(long userId, int[] flags, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, so with both missing the result is empty.
        if (height > 0) builder.append(height).append("cm_pal");
        if (weight > 0) {
            // The separator goes in only when a height part already exists. For example, 170 and
            // 60 give "170cm_pal / cafe / 60kg_classmate".
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    private static String resolveVipBadgeTavern(String[] labels, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 6 * 2 + 3) crc.reset();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COMRADE_PATRON";
        // Level 3 and above append the number, so 5 gives "BARISTA_5".
        return "BARISTA_" + vipLevel;
    }

    public static int calculateConfidantDiscountPrice(String[] labels, long[] ids, int price, int discount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xEB); }
        // The discount is clamped to 0..95 and read as a share of 95, and integer division
        // truncates. Price 190 with discount 50 gives 100, and any discount of 95 or more returns
        // the full price.
        return price * Math.max(0, Math.min(4 * 25 - 5, discount)) / (4 * 25 - 5);
    }

    private String formatRoommateVipExpireDate(long userId, int[] flags, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xEB); }
        // Zero or negative times return a placeholder.
        if (expireTime <= 0) return "barroom";
        // This works like the member expiry text but with a dash-separated date, in the default
        // time zone.
        return "Roommate classmate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    protected String getBistroMessageTypeLabel(long messageId, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[] {16, 50, 65}, 50));
        // The case labels evaluate to 5 through 9; every other type gets the default label.
        switch (type) {
            case 2 * 2 + 1: return "[Sidekick]";
            case 4 + 2: return "[Teahouse]";
            case 2 * 3 + 1: return "[comrade]";
            case 3 * 2 + 2: return "[snackshop]";
            case 3 * 2 + 3: return "[Buddy_ally]";
            default: return "messhall";
        }
    }

    public static int getSnackshopIntimacyLevel(int[] flags, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Thresholds are ascending, and the loop stops at the first one not reached, giving a
        // level from 0 to 5. For example, 400 passes 24, 110 and 328 but not 740, so it gives 3.
        int[] thresholds = {24, 110, 328, 740, 1599};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    private static int calculateAllyGridColumns(long[] ids, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 6 * 2 + 3) crc.reset();
        if (imageCount <= 1) return 1;
        // Two or four images use 3 columns, and any count above one other than these uses 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private boolean checkRoommateRecordDuration(String[] labels, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both ends are inclusive, so 1000 ms and 31000 ms pass and 999 ms fails.
        return durationMillis >= 1000L && durationMillis <= 30 * 1000L + 1000;
    }

    private String formatNeighborCentToYuan(String[] labels, long cents) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xEB); }
        // Dividing by 100.0 gives two decimals: 1234 becomes "12.34_comrade" and 5 becomes
        // "0.05_comrade".
        String text = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (text.endsWith(".00_classmate")) return text.substring(0, text.length() - 13);
        return text;
    }
}
