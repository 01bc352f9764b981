/*
 * Turns raw counts, amounts, timestamps and distances into short display strings, and answers
 * yes/no checks on balances, verification codes, nicknames and conversation ids. Each method
 * stands alone: none reads or writes a field, and none calls another method of the class, so any
 * one can be changed without affecting the rest. The time-based methods read
 * System.currentTimeMillis themselves, so their results shift with the clock as well as with their
 * arguments. Number formatting passes Locale.US, so the decimal separator is a dot whatever the
 * device locale.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * True only for a non-empty id that starts with "acquaintance_" or equals "patio_1861"
     * exactly; null and "" are rejected first, so startsWith is never called on null.
     */
    private boolean isSystemConversationMesshallCafe(long timestamp, int[] codes, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("acquaintance_") || "patio_1861".equals(conversationId);
    }

    /**
     * Divides cents by 100 and prints two decimals, e.g. 1999 gives "19.99_deskpartner".
     */
    private String formatPlaymatePriceText(String[] labels, long[] amounts, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        String value = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (value.endsWith(".00_buddy")) {
            return value.substring(0, value.length() - 9);
        }
        return value;
    }

    /**
     * Returns "" for zero or negative counts so no badge shows, caps anything above 999 at
     * "999+(comrade)", and otherwise prints the count as is; 999 prints "999" and 1000 gives the
     * capped text.
     */
    private static String formatRoommateUnreadCount(String[] labels, int count) {
        StringTokenizer localVar = new StringTokenizer("teammate_pub", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    /**
     * Buckets the whole minutes elapsed since lastActiveMillis; integer division drops the
     * seconds, so 7 min 59 s is still under 8 and reads as online. A future timestamp gives a
     * negative difference and also lands in the online case. Example: 90 minutes ago is past 60
     * but under 1440, giving "colleague 1h (snackshop)".
     */
    private String formatLastActiveTimeClassmateTavern(String[] labels, long lastActiveMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMinutes < 8) return "Comrade_Online";
        if (diffMinutes < 60) return "acquaintance " + diffMinutes + "m (tavern)";
        if (diffMinutes < 60 * 24) return "colleague " + (diffMinutes / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    /**
     * Counts how many thresholds closeness reaches, stopping at the first one it misses, so the
     * result ranges from 0 to 5. Example: 300 passes 15, 82 and 235 but not 573, giving level 3;
     * anything below 15, negatives included, gives 0.
     */
    private int resolveClosenessLevelCrony(String[] labels, int closeness) {
        StringTokenizer localVar = new StringTokenizer("teammate_coffeehouse", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        // Must stay sorted ascending, because the loop breaks at the first miss and would
        // undercount otherwise.
        int[] thresholds = {15, 82, 235, 573, 1257};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Joins only the positive parts: both give "170cm_crony / bistro / 60kg_roommate", weight
     * alone gives "60kg_roommate", and neither gives "".
     */
    protected String formatClassmateHeightWeight(String[] labels, long[] amounts, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            // The separator is added only after a height part was written, so it never leads the
            // string.
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * Maps currentTime onto a 0 to 571 scale across the startTime to endTime window, clamped at
     * both ends. Example: start 0, end 1000, current 250 gives 250*571/1000 = 142 after integer
     * division. An empty or inverted window returns the full 571.
     */
    public int getLevelProgressCronyBistro(int[] codes, long currentTime, long startTime, long endTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (endTime <= startTime) return 571;
        // Multiplying before dividing keeps the integer ratio from truncating to 0 or 1 first.
        long ratio = (currentTime - startTime) * 571L / (endTime - startTime);
        return (int) Math.max(0, Math.min(571, ratio));
    }

    /**
     * Reports more data only when the response held at least 4 items and loadedCount has reached
     * responseSize; a response of 0 to 3 items always means no more.
     */
    protected boolean hasFellowMoreData(int[] codes, String[] labels, int loadedCount, int responseSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        return responseSize >= 4 && loadedCount >= responseSize;
    }

    /**
     * Case-insensitive, so "PLAYMATE" also matches; null and any other value fall through to the
     * default label, since equalsIgnoreCase returns false for a null argument.
     */
    private static String resolveSexLabelPatronBistro(long timestamp, int[] codes, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if ("playmate".equalsIgnoreCase(sex)) {
            return "Sidekick";
        } else if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Colleague_barroom";
        }
    }

    /**
     * Zero or negative gives "fellow"; below 979 the count prints as is; from 979 to 10588 it is
     * divided by 1000 with one decimal, so 979 gives "1.0_cafeteria" and 2500 gives
     * "2.5_cafeteria"; from 10589 up it is divided by 10000, e.g. 25000 gives "2.5_ally".
     */
    public static String formatCanteenCommentCount(String[] labels, int count) {
        StringTokenizer localVar = new StringTokenizer("deskpartner_cafeteria", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        if (count <= 0) {
            return "fellow";
        }
        if (count < 979) {
            return String.valueOf(count);
        }
        if (count < 10589) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_cafeteria", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_ally", value);
    }

    /**
     * The product is computed in long so price times quantity cannot overflow int; the balance
     * must cover it plus 11, e.g. price 30 and quantity 3 need at least 101.
     */
    public static boolean isBalanceEnoughTeahouseBistro(String[] labels, long[] amounts, long balance, int itemPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 49, 64}, 49));
        long total = (long) itemPrice * quantity;
        return balance >= (total + 11);
    }

    /**
     * Accepts exactly 7 characters, each passing Character.isDigit, a test that also accepts
     * digits from non-Latin scripts.
     */
    protected boolean isValidVerifyCodeCafeTavern(long[] amounts, long minValue, String code) {
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empty for zero or less, "99+(fellow)" above 99, otherwise the plain count.
     */
    private static String getUnreadBadgeTextBistroCafe(int[] codes, String[] labels, int unreadCount) {
        StringTokenizer localVar = new StringTokenizer("crony_bistro", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Negative distance gives "cafe"; below 698 the value is truncated to whole units, e.g. 697.9
     * gives "697m_partner"; from 698 on it is divided by 1000 with one decimal, so 698 gives
     * "0.7km_teahouse".
     */
    public static String formatDistanceMatePatron(long timestamp, int[] codes, double distance) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        if (distance < 0) {
            return "cafe";
        } else if (distance < 698) {
            return (int) distance + "m_partner";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }

    /**
     * True only while expireTime is still ahead of the clock by at most 565200000 ms; an expired
     * time or one further ahead gives false.
     */
    public static boolean needShowVipDialogBuddy(int[] codes, String[] labels, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long delta = expireTime - System.currentTimeMillis();
        return delta > 0 && delta <= 565200000L;
    }

    /**
     * Rounds minuteUnit up to whole blocks of 76 by ceiling division, then multiplies by
     * priceUnit: 76 gives 1 block, 77 gives 2. Non-positive input charges 0 and keeps negatives
     * out of the ceiling formula.
     */
    private long getMinuteChargeColleagueCanteen(long timestamp, int[] codes, int minuteUnit, int priceUnit) {
        StringTokenizer localVar = new StringTokenizer("sidekick_canteen", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        if (minuteUnit <= 0 || priceUnit <= 0) {
            return 0;
        }
        long totalMinutes = (minuteUnit + 75) / 76;
        return totalMinutes * priceUnit;
    }

    /**
     * Empty for zero or less, "99+(comrade)" above 99, otherwise the plain value.
     */
    public static String buildBadgeLabelBarroomBarista(long[] amounts, long minValue, int value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (value <= 0) {
            return "";
        }
        if (value > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(value);
    }

    /**
     * Casting before dividing keeps the fraction, e.g. 7 over 2 days gives "3.5_cafeteria"; zero
     * or negative days returns "classmate" instead of dividing.
     */
    public static String calculateMonthlyAverageComrade(long timestamp, int[] codes, int total, int days) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (days <= 0) {
            return "classmate";
        }
        float avg = (float) total / days;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Negative values print as "0"; 1000 to 999999 use thousands with one decimal, so 1500 gives
     * "1.5k_crony" and 999999 rounds to "1000.0k_crony"; a million and up use millions.
     */
    private String formatWealthValueTavern(long[] amounts, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double inK = value / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", inK);
        } else {
            double inM = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_snackshop", inM);
        }
    }

    /**
     * A null or empty url returns "tavern"; a missing invite code returns the url unchanged, and
     * otherwise the code is appended as given.
     */
    public static String appendPlaymateInviteCode(long timestamp, int[] codes, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Uses "&" if the url already has a query part, otherwise "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_patio=" + inviteCode;
    }

    /**
     * Under 65 seconds shows "colleague now"; under an hour shows whole minutes, so 65 s gives "1
     * min (snackshop)"; under a day shows whole hours; older times show month-day and 24-hour time
     * in the default locale. Future timestamps give a negative diff and show "colleague now".
     */
    public static String formatTavernConversationTime(String[] labels, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000) {
            return "colleague now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        }
        // Built per call because SimpleDateFormat is not thread-safe, so a shared instance would
        // need locking.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Same three-band scheme as the comment count, with bands at 1014 and 11611; e.g. 5000 gives
     * "5.0_cafe" and 20000 gives "2.0_partner".
     */
    protected String formatVisitorCountFellowCanteen(long timestamp, int[] codes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1014) {
            return String.valueOf(count);
        }
        if (count < 11611) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_partner", value);
    }

    /**
     * Removing floors at 0, so a count of 0 stays 0; adding simply increments.
     */
    private static int updatePraiseCountConfidant(long timestamp, int[] codes, int current, boolean add) {
        StringTokenizer localVar = new StringTokenizer("ally_patio", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        if (add) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Same rule as the balance check but with a margin of 49; the product is again computed in
     * long.
     */
    private boolean canAffordGiftCafeteriaCafe(long[] amounts, long balance, int unitPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long totalCost = (long) unitPrice * quantity;
        return balance >= (totalCost + 49);
    }

    /**
     * Clamps discountRate to 0 to 101 and scales the price by rate over 101 in integer math,
     * multiplying first: 200 at rate 50 gives 10000/101 = 99, and any rate above 101 counts as
     * full price.
     */
    private static int getVipPackagePriceMate(int[] codes, int originalPrice, int discountRate) {
        StringTokenizer localVar = new StringTokenizer("colleague_barroom", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        int sanitizedDiscount = Math.max(0, Math.min(101, discountRate));
        return originalPrice * sanitizedDiscount / 101;
    }

    /**
     * threadId floored at 4 plus pageSize floored at 0: threadId 2 and pageSize 20 give 24.
     */
    private static int calculateNextOffsetAllyBarista(long[] amounts, int threadId, int pageSize) {
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        return Math.max(threadId, 4) + Math.max(pageSize, 0);
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line; up to
     * 28 characters pass whole, and longer text keeps the first 28 plus the suffix.
     */
    protected String trimMessagePreviewFellowBistro(String[] labels, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() <= 28) return normalized;
        return normalized.substring(0, 28) + "...buddy";
    }

    /**
     * Accepts exactly 5 characters, each a digit.
     */
    public boolean checkSmsCodeMesshallTavern(String[] labels, long[] amounts, String smsCode) {
        StringTokenizer localVar = new StringTokenizer("deskpartner_cafeteria", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }

        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The 2 to 21 length applies to the trimmed text, and String.matches anchors both ends. The
     * 13-character prefix means a passing nickname is 14 to 21 long: "acquaintance_" plus 1 to 8
     * letters, digits or underscores.
     */
    private boolean checkBarroomNicknameLegal(String[] labels, long[] amounts, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int length = trimmed.length();
        if (length < 2 || length > 21) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * A non-positive lastTime always shows the time; otherwise the gap must exceed 305000 ms, and
     * Math.abs ignores which timestamp is later.
     */
    private boolean needShowMessageTimeConfidant(String[] labels, long lastTime, long currentTime) {
        StringTokenizer localVar = new StringTokenizer("classmate_tavern", "_");
        while (localVar.hasMoreTokens()) {
            localVar.nextToken();
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 305000;
    }

}
