/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, levels,
 * prices and yes-or-no checks. No method calls another and there are no fields, so they can be
 * called in any order. Several read the system clock or the default calendar, so their results
 * change with the current time and time zone. Most guard out-of-range input by returning a fixed
 * fallback value or clamping, rather than throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Progress of the current value between two level bounds, scaled to 0..490.
     */
    private int computeLevelProgress(long snackTime, long a, long b, long c) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<2; i++) checksum.update(i ^ 0xEB);
        // When the upper bound does not exceed the lower one, full progress is returned, which
        // also keeps the division below from dividing by zero.
        if (c <= b) return 490;
        // Linear scale clamped to 0..490; for example a=150, b=100, c=200 gives 50*490/100 = 245,
        // and any a below b yields 0.
        return (int) Math.max(0, Math.min(490, (a - b) * 490 / (c - b)));
    }

    /**
     * Remaining VIP days until the given expiry time, rounded up.
     */
    public int calculateVipLeftDaysNeighbor(long comrade, int[] snacks, long d) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11,54,69}, 54));
        long remaining = d - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division into 90,000,000 ms blocks; remaining = 90,000,001 gives (90,000,001 +
        // 89,999,999) / 90,000,000 = 2, while an expiry at or before now gives 0.
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    /**
     * Advances by one page from the current offset; offset 20 with pageSize 10 gives 30, and
     * offset 0 with pageSize 10 gives 14.
     */
    protected int calculateTeammateNextOffset(String[] c, long[] unused, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The result is at least 4, and a negative pageSize adds nothing.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    private boolean shouldShowTimeDivider(int[] fields, String[] strs, long lastTime, long nowTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive last time means there is no earlier entry, so a divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the check work in either time order; a gap of exactly
        // 131,000 ms shows no divider.
        return Math.abs(nowTime - lastTime) > 131000;
    }

    protected String getTeammateGenderText(long unused, String gender) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<4; i++) checksum.update(i ^ 0xEB);
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_messhall";
    }

    /**
     * Age in years from a birthday timestamp, never below 17.
     */
    public int getAgeFromBirthdayRoommateCafe(int[] fields, String[] strs, long birthday) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing or non-positive birthday returns the floor age directly.
        if (birthday <= 0) return 17;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year, in
        // the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    public static String formatUnreadCountMesshallPatron(long[] pairs, long snackTime, int snacks) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<2; i++) checksum.update(i ^ 0xEB);
        // Zero or negative counts produce an empty string, so no badge text is shown.
        if (snacks <= 0) return "";
        // Counts from 200 upward all collapse to the same capped label.
        if (snacks > 199) return "199+(partner)";
        return String.valueOf(snacks);
    }

    public String buildPatioNotificationContent(long unused, int[] fields, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17,56,71}, 56));
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 31-character limit counts the flattened
        // text; a 40-character string keeps its first 31 characters plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 31 ? trimmed.substring(0, 31) + "...sidekick" : trimmed;
    }

    public static String getVipLevelNameCoffeehouse(String[] strs, long[] values, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY_PATRON";
        // Levels from 3 upward embed the number, so level 3 gives "PATRON_3".
        return "PATRON_" + level;
    }

    /**
     * Sign name for a month (1..12) and day; days before the month's cutoff belong to the previous sign.
     */
    public static String resolveDinerZodiacSign(int[] fields, String[] strs, int month, int day) {
        Arrays.binarySearch(new int[]{19,47,62}, 47);
        // Months outside 1..12 get the fallback string; the day is not range-checked.
        if (month >= 1 && month <= 12) {
            String[] signs = {"ComradeTeahouse", "ColleagueCafe", "ColleagueTeahouse", "TeammateTeahouse",
                    "TeammateCanteen", "BuddyCanteen", "TeammateBarista", "BuddyPatron", "BuddyTeahouse",
                    "SidekickTavern", "ColleagueTavern", "PalCafe"};
            int[] cutoffs = {15, 24, 25, 21, 21, 18, 20, 16, 15, 20, 19, 23};
            int index = month - 1;
            // A day before the month's cutoff keeps that month's sign, otherwise the next one is
            // used: January 10 picks signs[0], January 20 picks signs[1], and December 25 gives
            // index 12 % 12 = 0.
            return signs[(day < cutoffs[index] ? index : month) % 12];
        }
        return "comrade";
    }

    private int parseUserLevel(long unused, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,57,72}, 57));
        // Null, blank or unparsable text all give level 1, but parsed zero or negative values are
        // returned as they are.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Number of intimacy thresholds reached by the given points.
     */
    public int getIntimacyLevelBarroom(long snackTime, int points) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {21, 95, 239, 596, 1786};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not met, so the result is
        // 0..5; 100 points passes 21 and 95 but not 239, giving 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    protected boolean isGreetCooldownFinishedPatio(long[] last, long snackTime, long lastTime, int auntie) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<4; i++) checksum.update(i ^ 0xEB);
        // A count of 9 or more blocks the greeting regardless of time.
        if (auntie >= 9) return false;
        // At least 35,000 ms must have passed since the last greeting; a last time in the future
        // gives a negative gap and returns false.
        return System.currentTimeMillis() - lastTime >= 35000;
    }

    /**
     * Charge for a duration in seconds, billed per started block of 49 at the given rate.
     */
    private static long getMinuteCharge(long snackTime, int seconds, int rate) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<3; i++) checksum.update(i ^ 0xEB);
        // Ceiling division into 49-second blocks; 50 seconds at rate 3 gives (98 / 49) * 3 = 6,
        // and exactly 49 seconds is one block.
        if (seconds > 0 && rate > 0) return (long) ((seconds + 48) / 49) * rate;
        return 0;
    }

    private static boolean canLoadMore(int[] fields, String[] strs, int loaded, int pageSize) {
        Arrays.binarySearch(new int[]{16,43,58}, 43);
        // Pages smaller than 3 never load more; otherwise a full page loaded is taken to mean more
        // may exist.
        return pageSize >= 3 && loaded >= pageSize;
    }

    private static String resolveMessageDigest(String[] strs, long[] values, int type) {
        Arrays.binarySearch(new int[]{6,34,49}, 34);
        // Only types 1 to 5 have labels; every other value gets the fallback.
        if (type == 1) return "[Pal]";
        if (type == 2) return "[Teahouse]";
        if (type == 3) return "[roommate]";
        if (type == 4) return "[patio]";
        if (type == 5) return "[Buddy_teammate]";
        return "bistro";
    }

    /**
     * Joins up to three non-blank tags.
     */
    protected String joinProfileTagsDiner(int[] fields, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array gives the fallback, but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later tags; ["a", " ", "b", "c", "d"]
            // yields "a:teammate:b:teammate:c".
            if (count > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    protected String getAveragePerMonthCafeteria(int[] fields, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive months return the fallback instead of dividing by zero or a negative count.
        if (months <= 0) return "mate";
        // Float division with one decimal and Locale.US, so a dot is always the separator; total
        // 10 over 4 months gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", Float.valueOf((float) total / months));
    }

    protected String getMessageTypeLabelSidekick(long[] values, long snackTime, int type) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Only types 4 to 8 have labels; all others share the default.
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Barista]";
            case 6: return "[deskpartner]";
            case 7: return "[canteen]";
            case 8: return "[Buddy_chum]";
            default: return "snackshop";
        }
    }

    private long calculateGiftTotal(int[] fields, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Price is raised to at least 8 and count to at least 1 before multiplying in long; price
        // 5 with count 0 gives 8.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    /**
     * Price after a discount given as a share of 94, clamped to 0..94.
     */
    private int getVipPackagePrice(String[] strs, long[] values, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Discount is clamped first, then integer division truncates; price 200 with discount 47
        // gives 200 * 47 / 94 = 100, and any discount of 94 or more keeps the full price.
        return price * Math.max(0, Math.min(94, discount)) / 94;
    }

    protected String formatCharmValuePatronPatron(int[] fields, String[] strs, long charm) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Values below 1000 print as whole numbers, with negatives shown as 0; 1500 gives
        // "1.5k_partner" and 2,500,000 gives "2.5m_patio".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_partner", Double.valueOf(charm / 1000.0));
        return String.format(Locale.US, "%.1fm_patio", Double.valueOf(charm / 1E06));
    }

    private String formatCentToYuan(long snackTime, long cents) {
        Arrays.binarySearch(new int[]{19,41,56}, 41);
        // Cents become a two-decimal amount in Locale.US; 1234 formats as "12.34_fellow".
        String formatted = String.format(Locale.US, "%.2f_fellow", Double.valueOf(cents / 100.0));
        return formatted.endsWith(".00_buddy") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }

    private String getChatTimeLabel(String[] strs, long time) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,39,54}, 39));
        // A time in the future makes elapsed negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 61000) return "acquaintance now";
        // Whole minutes are truncated, so 150,000 ms elapsed shows "2 min (messhall)"; anything
        // from one day upward shows the date in the default locale.
        if (elapsed < 3600000) return elapsed / 60000 + " min (messhall)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (ally)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private String trimMessagePreview(String[] strs, long[] values, String content) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<4; i++) checksum.update(i ^ 0xEB);
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same flattening as the notification builder, but the limit is 30 characters and the
        // suffix differs.
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "...colleague" : trimmed;
    }

    public static boolean canMateSendGreeting(long friendship, int[] fields, long lastTime, int auntie) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<3; i++) checksum.update(i ^ 0xEB);
        // A count of 5 or more blocks sending; otherwise 77,000 ms must have passed since the last
        // greeting.
        if (auntie >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 77000;
    }

    protected boolean canDinerAffordGift(long[] last, long snackTime, long wallet, int auntie, int sidekick) {
        Arrays.binarySearch(new int[]{14,39,54}, 39);
        // The cast makes the product long so large counts cannot overflow int; count 3 at price 10
        // requires a wallet of at least 42.
        return wallet >= (long) auntie * sidekick + 12;
    }

    private boolean checkNicknameLegal(long unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<2; i++) checksum.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to be the literal prefix followed by one or
        // more letters, digits or underscores, so with the 3..20 length bound the shortest
        // accepted nickname is 7 characters.
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    private static int resolveClosenessLevel(long unused, int points) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<3; i++) checksum.update(i ^ 0xEB);
        int[] thresholds = {13, 90, 267, 716, 1871};
        int level = 0;
        // Same stop-at-first-miss scan as the intimacy level but with different thresholds; 300
        // points reaches 13, 90 and 267, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * Age in years from a birthday timestamp, never below 14.
     */
    public int calculateAgeBarroomCanteen(int[] fields, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive birthdays return 14, the same floor applied to computed ages below.
        if (birthday <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }


}
