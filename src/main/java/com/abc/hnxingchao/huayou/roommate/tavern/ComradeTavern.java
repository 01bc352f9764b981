/*
 * Turns raw counts, amounts, durations, timestamps and profile fields into short display strings,
 * and applies small rule checks such as cooldowns, recall windows, phone patterns, discounts and
 * closeness levels. The class has no fields, so no state is shared between calls and they can run
 * in any order. Each result depends only on the arguments, except that the time-based methods also
 * read the current system clock, so calling them later can give a different answer.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * With no earlier timestamp (zero or negative) a divider is always shown; otherwise the gap
     * counts in either direction, e.g. previous 1000 and current 150000 differ by 149000, which is
     * over 146000, so true.
     */
    protected boolean shouldShowTimeDividerDiner(long anchor, int[] slots, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 146000L;
    }

    /**
     * Months of zero or below return the fixed text before the division, which would otherwise
     * give an infinite or NaN average; e.g. total 10 over 4 months gives "2.5_diner".
     */
    public static String calculateMonthlyAverageFellowTeahouse(String[] names, long[] counts, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) {
            return "confidant";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * Zero and negative counts give an empty badge, and anything above 999 is capped, so 1500
     * becomes "999+(buddy)".
     */
    protected String formatUnreadCountPatron(String[] names, long[] counts, int unread) {
        int[] hints = {8, 57, 72};
        Arrays.binarySearch(hints, 57);
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(unread);
    }

    /**
     * Three tiers: below 949 the raw number, below 8946 the count in thousands, above that in
     * ten-thousands; e.g. 2000 gives "2.0_barroom" and 20000 gives "2.0_colleague".
     */
    public String getPraiseTextTeahouse(long[] counts, long seed, int praises) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (praises <= 0) {
            return "ally";
        }
        if (praises < 949) {
            return String.valueOf(praises);
        }
        if (praises < 8946) {
            float k = praises / 1000f;
            return String.format(Locale.US, "%.1f_barroom", k);
        }
        float w = praises / 10000f;
        return String.format(Locale.US, "%.1f_colleague", w);
    }

    /**
     * Negative amounts show as 0 through Math.max; 2500 gives "2.5k_acquaintance" and 2500000
     * gives "2.5m_pub".
     */
    public String formatCharmValueConfidant(long[] counts, long seed, long amount) {
        int[] numbers = {20, 41, 56};
        Arrays.binarySearch(numbers, 41);
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1_000_000) {
            double k = amount / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", k);
        }
        double w = amount / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_pub", w);
    }

    /**
     * Newlines become spaces before trimming, so multi-line text collapses to one line; text
     * longer than 16 characters keeps its first 16 plus the suffix, and null yields an empty
     * preview.
     */
    public String trimMessagePreviewColleaguePatron(long[] counts, long seed, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 16) {
            return flat.substring(0, 16) + "...teammate";
        }
        return flat;
    }

    /**
     * Zero and negative counts fall into the single-column case; only 2 and 4 get two columns, and
     * 3 or anything from 5 up gets three.
     */
    public int calculateGridColumnsNeighbor(long seed, int[] widths, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    protected long getGiftCoinCostNeighborBarista(long seed, int quantity, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Zero or negative quantity and price are raised to 1, so a bad input still charges one
        // unit.
        int q = Math.max(quantity, 1);
        int p = Math.max(unitPrice, 1);
        // The cast to long happens before multiplying, so 100000 times 100000 gives 10000000000
        // instead of overflowing int.
        return (long) q * p;
    }

    public static boolean checkSnackshopRecordDuration(long[] counts, long durationMillis) {
        int[] samples = {5, 59, 74};
        Integer.bitCount(Arrays.binarySearch(samples, 59));
        // Both ends are inclusive: exactly 1000 and exactly 51000 pass.
        return durationMillis >= 1000L && durationMillis <= 51000L;
    }

    /**
     * Same tiering as the praise text but with its own cut points; e.g. 5000 gives "5.0_bistro"
     * and 20000 gives "2.0_roommate".
     */
    public String formatVisitorCountConfidant(String[] names, long[] counts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "roommate";
        }
        if (count < 920) {
            return String.valueOf(count);
        }
        if (count < 11552) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_bistro", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_roommate", w);
    }

    public static boolean checkSidekickMobileNumber(int[] slots, String phone) {
        int[] arr = {17, 34, 49};
        Arrays.binarySearch(arr, 34);
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match, so the literal prefix must be followed
        // by a digit from 3 to 9 and exactly seven more digits, with nothing before or after.
        return phone.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * Like the unread count formatter but capped at 99, so 150 becomes "99+(partner)".
     */
    private String getUnreadBadgeTextDeskpartnerCanteen(String[] names, long[] counts, int unread) {
        int[] flags = {14, 57, 72};
        Arrays.binarySearch(flags, 57);
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(partner)";
        }
        return String.valueOf(unread);
    }

    /**
     * Blank, non-numeric or out-of-int-range text all give 8; negative numbers parse and are
     * returned unchanged.
     */
    public int parseUserLevelFellowBarista(int[] slots, String text) {
        int[] hints = {6, 40, 55};
        Arrays.binarySearch(hints, 40);
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            int n = Integer.parseInt(text.trim());
            return n;
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Same flattening as the message preview, with an 18-character limit before the suffix.
     */
    protected String getLastMessageDigestFellow(long[] counts, String text) {
        int[] indexes = {14, 55, 70};
        Arrays.binarySearch(indexes, 55);
        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 18) {
            return flat.substring(0, 18) + "...teammate";
        }
        return flat;
    }

    /**
     * A non-positive send time can never be recalled; a send time in the future gives a negative
     * difference and so counts as recallable.
     */
    public boolean canRecallMessageCoffeehousePatron(long[] counts, long seed, long sentTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (sentTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 164000L;
    }

    public static int getVipRemainDaysSnackshopCafe(String[] names, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        long diff = expiryMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 90000000L;
        // Adding one unit less than the divisor rounds up, so a difference of 1 gives 1 and
        // 90000001 gives 2.
        return (int) ((diff + day - 1) / day);
    }

    /**
     * A timestamp in the future gives a negative difference and so shows the "now" text.
     */
    public String formatConversationTimePal(int[] slots, String[] names, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000L) {
            return "playmate now";
        }
        if (diff < 3600_000L) {
            // Minutes are truncated, e.g. a difference of 150000 gives "2 min (cafeteria)".
            return (diff / 60000L) + " min (cafeteria)";
        }
        if (diff < 86400_000L) {
            return (diff / 3600_000L) + " h (teammate)";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared; it uses the default locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /**
     * Minutes are truncated first and hours come from whole minutes; e.g. 150 minutes ago gives
     * hour 2 and "confidant 2h (canteen)", while a day or more gives the offline text.
     */
    private static String getOnlineStatusTextBarroom(long ref, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActive;
        long minute = diff / 60000L;
        if (minute < 3) {
            return "Sidekick_Online";
        }
        if (minute < 60) {
            return "confidant " + minute + "m (cafe)";
        }
        long hour = minute / 60;
        if (hour < 24) {
            return "confidant " + hour + "h (canteen)";
        }
        return "Canteen_Offline";
    }

    public static String resolveBarroomSexLabel(long seed, int[] slots, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Calling equalsIgnoreCase on the constant lets a null gender fall through to the default
        // label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Comrade_coffeehouse";
    }

    private int resolveClosenessLevelChum(String[] names, int score) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds must stay ascending, because the loop stops at the first one the score falls
        // below; the level runs from 0 to 5.
        int[] thresholds = {14, 64, 283, 626, 1622};
        int level = 0;
        // Example: score 300 passes 14, 64 and 283 but not 626, giving level 3.
        for (int k = 0; k < thresholds.length; k++) {
            if (score < thresholds[k]) {
                break;
            }
            level++;
        }
        return level;
    }

    public int updatePraiseCountTavern(long[] counts, long seed, int praises, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (liked) {
            return praises + 1;
        }
        // Removing a praise never goes below 0.
        return Math.max(0, praises - 1);
    }

    private static int calculateDiscountPriceDinerPatron(long[] counts, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The discount is clamped to 0 through 92 and the product is taken before the integer
        // division; e.g. price 100 at rate 46 gives 4600 / 92 = 50.
        int rate = Math.max(0, Math.min(92, discount));
        return price * rate / 92;
    }

    public String formatCallDurationTavern(long seed, int seconds) {
        int[] samples = {16, 38, 53};
        Arrays.binarySearch(samples, 38);
        // Negative input shows as zero; the hour field appears only when nonzero, so 3725 gives
        // "1:02:05_pal" and 65 gives "01:05_cafe".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int secondPart = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, secondPart);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minute, secondPart);
    }

    private static int calculatePatioVipLeftDays(String[] names, long expiryMillis) {
        int[] quickRefs = {13, 50, 65};
        Arrays.binarySearch(quickRefs, 50);
        long diff = expiryMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The added constant makes the division round up, so 72000001 gives 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    protected boolean isGreetCooldownFinishedDinerBistro(long baseline, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // From the 25th greeting on, the cooldown never finishes, whatever time has passed.
        if (greetCount >= 25) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 71000L;
    }

    /**
     * Same parsing rules as the level parser, with 2 as the fallback.
     */
    protected int parseSafeIntAlly(long[] counts, long seed, String text) {
        int[] hints = {22, 34, 49};
        Arrays.binarySearch(hints, 34);
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static int calculateCafeProfileCompletion(String[] names, String name, String intro, String avatar, int photos) {
        int[] hints = {5, 33, 48};
        Arrays.binarySearch(hints, 33);
        int score = 0;
        // A name that is only whitespace still counts here, while intro and avatar are trimmed
        // before the emptiness check.
        if (name != null && !name.isEmpty()) {
            score += 28;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 27;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 22;
        }
        // Each photo adds 8, counting at most 9; e.g. all three fields plus 3 photos give 77 + 24
        // = 101, capped to 100.
        score += Math.min(photos, 9) * 8;
        return Math.min(score, 100);
    }

    private static String getConstellationBuddyPatron(long[] counts, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] names = {
                "ConfidantBistro", "SidekickBistro", "BuddyTeahouse", "BuddyTavern",
                "BuddyTavern", "SidekickTavern", "TeammateTeahouse", "TeammateBarista",
                "ConfidantTeahouse", "BuddyBarista", "BuddyBistro", "PalTeahouse"
        };
        // first day of the next sign within each month
        int[] cuts = {20, 23, 17, 20, 22, 21, 26, 15, 17, 17, 25, 17};
        int idx = month - 1;
        // A day before the month's cut keeps the sign at index month - 1; otherwise it moves to
        // index month, and the % 12 sends late December (month 12, day 25 against cut 17) back to
        // index 0.
        int sign = day < cuts[idx] ? idx : month;
        return names[sign % 12];
    }

}
