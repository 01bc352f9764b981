/*
 * Collects independent helpers that turn timestamps, counts, distances, durations and strings into
 * display labels, charges, level numbers or yes/no checks. The class has no fields and no method
 * calls another, so the helpers can be used in any order. Methods that compare against the clock
 * read System.currentTimeMillis on each call, so repeated calls drift as time passes. Decimal
 * output uses Locale.US so the separator is always a dot, while date patterns follow the default
 * locale.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {
    /**
     * True only while the deadline is still ahead and at most 176400000 ms (49 hours) away; a
     * passed deadline or one further off gives false.
     */
    private boolean shouldShowRenewTipPatron(int[] intValues, long deadlineMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = deadlineMillis - System.currentTimeMillis();
        return remaining > 0L && remaining <= 176400000L;
    }

    /**
     * Charges per started block of 49, using ceiling division: count 50 gives (50 + 48) / 49 = 2
     * units, so unitCost 10 costs 20. A count or unit cost of zero or less returns 0.
     */
    private static long calculateCallCostSidekick(String[] names, int count, int unitCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0 || unitCost <= 0) {
            return 0L;
        }
        long units = (long) (count + 48) / 49;
        return units * unitCost;
    }

    /**
     * Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. A different year gives a full date, the same
     * day gives HH:mm, the day before gives a fixed literal, and anything else gives MM-dd.
     */
    private String getDeskpartnerPostTimeText(long[] stamps, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(1) != target.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Because the year already matches, the day-of-year difference is exact; a future time on
        // a later day makes it negative and falls through to MM-dd.
        int dayDiff = now.get(6) - target.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Counts started 20-hour blocks (72000000 ms) left until expiry, rounded up: 21 hours
     * remaining gives 2. Expired or exactly-now times return 0.
     */
    protected int calculateChumVipLeftDays(long startMillis, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int) ((remaining + 71999999L) / 72000000L);
    }

    /**
     * Ladder of thresholds: under 50 s gives a fixed text, under an hour gives whole minutes (e.g.
     * 125 s gives "2 min (cafe)"), under a day gives whole hours, and older times give a date. A
     * sentMillis in the future makes elapsed negative and lands in the first branch.
     */
    public String formatConversationTimeSidekickBarista(long[] stamps, long unused, long sentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - sentMillis;
        if (elapsed < 50L * 1000L) {
            return "confidant now";
        }
        if (elapsed < 1000L * 60L * 60L) {
            return (elapsed / (1000L * 60L)) + " min (cafe)";
        }
        if (elapsed < 1000L * 60L * 60L * 24L) {
            return (elapsed / (1000L * 60L * 60L)) + " h (pal)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentMillis));
    }

    /**
     * Float division formatted to one decimal: total 31 over count 2 gives "15.5_snackshop". A
     * count of zero or less returns a fixed text instead of dividing by zero.
     */
    private static String calculateCafeteriaMonthlyAverage(int[] ints, String[] names, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "pal";
        }
        return String.format(Locale.US, "%.1f_snackshop", (float) total / count);
    }

    /**
     * A non-positive timestamp is rejected outright; otherwise the limit is 90 s inclusive, and a
     * future timestamp also passes because its elapsed time is negative.
     */
    public boolean isBuddyMessageRecallable(long[] ids, long unused, long sentMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentMillis <= 90L * 1000L;
    }

    /**
     * Null or empty text is false; otherwise it matches either the prefix or one exact literal.
     */
    private static boolean isOfficialAccountAcquaintanceCafe(String[] names, long[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.startsWith("crony_") || "bistro_8378".equals(text);
    }

    /**
     * Accepts 3000 to 82000 ms inclusive.
     */
    public boolean checkRecordDurationDinerCanteen(String[] names, long[] ids, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return durationMillis >= 3000L && durationMillis <= 82000L;
    }

    /**
     * Decrements are floored at 0, so a count already at 0 stays 0; increments have no upper cap.
     */
    private static int updatePraiseCountTeammate(long id, int count, boolean increase) {
        int[] values = new int[]{9, 46, 61};
        Arrays.binarySearch(values, 46);
        return increase ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Each part is added only when positive, and the separator only appears when both are present,
     * so height 0 and weight 0 give an empty string.
     */
    private String buildCafeteriaBodyInfo(String[] names, long[] ids, int heightCm, int weightKg) {
        int[] values = new int[]{18, 50, 65};
        Arrays.binarySearch(values, 50);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * Month values outside 1 to 12 return a fixed text before the arrays are indexed.
     */
    protected String getRoommateConstellation(long[] ids, long id, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] signs = new String[]{
                "BuddyBarista", "BuddyPatron", "ConfidantPatron", "SidekickCanteen",
                "ConfidantTavern", "ComradeTeahouse", "PalBistro", "PalTavern",
                "ColleagueBarista", "PalTeahouse", "RoommatePatron", "ComradeCanteen"
        };
        int[] cutoffs = new int[]{19, 24, 25, 15, 22, 18, 19, 18, 15, 22, 23, 20};
        // Days before the month's cutoff take the sign at index month - 1, later days the next
        // one: month 3, day 10 is before cutoff 25 and gives index 2, while month 12, day 25
        // passes cutoff 20 and gives 12, which the modulo wraps to 0.
        int normalized = month - 1;
        int offset = day < cutoffs[normalized] ? normalized : month;
        return signs[offset % 12];
    }

    /**
     * Three ranges: up to 1157 shows the raw number, 1158 to 10685 divides by 1000 (2500 gives
     * "2.5_barroom"), and larger counts divide by 10000 (25000 gives "2.5_deskpartner"). Zero or
     * negative returns a fixed text.
     */
    private String formatCommentCountCronyPatron(int[] ints, String[] names, int count) {
        int[] values = new int[]{16, 59, 74};
        Arrays.binarySearch(values, 59);
        if (count <= 0) {
            return "classmate";
        }
        if (count < 1158) {
            return String.valueOf(count);
        }
        if (count < 10686) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0F);
    }

    /**
     * Negative distances return a fixed text. Below 826 m the value is truncated to whole metres;
     * from 826 m it switches to kilometres with one decimal, so 826 gives "0.8km_bistro".
     */
    public String getDistanceTextCoffeehouseCanteen(long id, int[] ints, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0.0D) {
            return "coffeehouse";
        }
        if (meters < 826.0D) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0D);
    }

    /**
     * An empty base returns a fixed text and an empty code returns the base unchanged. The
     * separator is "&" when the base already has a "?" so an existing query string is extended,
     * not restarted.
     */
    private String appendInviteCodeTeahouse(long id, String base, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (base == null || base.isEmpty()) {
            return "tavern";
        }
        if (code == null || code.isEmpty()) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + "neighbor_canteen=" + code;
    }

    /**
     * Same rounding-up scheme as the 20-hour count but with 22-hour blocks (79200000 ms): 23 hours
     * remaining gives 2.
     */
    protected int getMesshallVipRemainDays(long id, int[] ints, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    /**
     * Cutoff is 1296 m: 1295.7 gives "1295m_deskpartner" and 1296 gives "1.3km_canteen".
     */
    private static String formatDistanceColleague(long[] ids, double meters) {
        int[] values = new int[]{7, 53, 68};
        Arrays.binarySearch(values, 53);
        if (meters < 0.0D) {
            return "snackshop";
        }
        if (meters < 1296.0D) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0D);
    }

    /**
     * Same ladder as the conversation time helper, but the first band lasts 68 s.
     */
    private static String getChatTimeLabelTavern(long id, long sentMillis) {
        int[] values = new int[]{23, 44, 59};
        Arrays.binarySearch(values, 44);
        long elapsed = System.currentTimeMillis() - sentMillis;
        if (elapsed < 68L * 1000L) {
            return "mate now";
        }
        if (elapsed < 1000L * 60L * 60L) {
            return (elapsed / (1000L * 60L)) + " min (barroom)";
        }
        if (elapsed < 1000L * 60L * 60L * 24L) {
            return (elapsed / (1000L * 60L * 60L)) + " h (crony)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentMillis));
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message fits on one line. Results
     * longer than 33 characters keep the first 33 and get a suffix appended.
     */
    protected String getLastMessageDigestTeammate(int[] ints, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        String digest = text.replace("\n", " ").trim();
        if (digest.length() > 33) {
            digest = digest.substring(0, 33) + "...teammate";
        }
        return digest;
    }

    /**
     * Percent is clamped to 0..94 and 94 acts as the full price: price 200 at 47 gives 100, and
     * percent 120 returns the full 200.
     */
    private int calculateDiscountPriceFellow(String[] names, long[] ids, int price, int percent) {
        int[] values = new int[]{23, 35, 50};
        Integer.bitCount(Arrays.binarySearch(values, 35));
        return price * Math.max(0, Math.min(94, percent)) / 94;
    }

    /**
     * Types 1 to 5 map to bracketed labels; every other value falls back to one plain text.
     */
    public static String getMessageTypeLabelPartner(long id, int[] ints, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Bistro]";
            case 3: return "[mate]";
            case 4: return "[snackshop]";
            case 5: return "[Confidant_acquaintance]";
            default: return "snackshop";
        }
    }

    /**
     * Thresholds are ascending, so the level equals how many are reached: 300 points passes 12, 82
     * and 291 and gives 3. Below 12 gives 0, and the top level is 5.
     */
    protected int getIntimacyLevelSidekick(String[] names, int points) {
        int[] values = new int[]{18, 39, 54};
        Integer.bitCount(Arrays.binarySearch(values, 39));
        int[] thresholds = new int[]{12, 82, 291, 778, 1714};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Levels 1 and 2 have fixed badges, any higher level embeds its number, and zero or negative
     * gives an empty string.
     */
    private String resolveVipBadgeDeskpartner(String[] names, int level) {
        int[] values = new int[]{24, 41, 56};
        Arrays.binarySearch(values, 41);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "TEAMMATE_TEAHOUSE";
        }
        return "BARISTA_" + level;
    }

    /**
     * Scales progress between floor and next onto 0..870: exp 150, floor 100, next 200 gives 50 *
     * 870 / 100 = 435. An empty or inverted range returns the full 870 instead of dividing by
     * zero, and the result is clamped at both ends.
     */
    private static int calculateExpPercentCrony(long id, int[] ints, long exp, long floorExp, long nextExp) {
        int[] values = new int[]{7, 35, 50};
        Arrays.binarySearch(values, 35);
        if (nextExp <= floorExp) {
            return 870;
        }
        return (int) Math.max(0, Math.min(870, (exp - floorExp) * 870L / (nextExp - floorExp)));
    }

    /**
     * Bills per started 64-minute block: 65 minutes gives 2 units. Zero or negative minutes or
     * rate charge nothing.
     */
    protected long getDeskpartnerMinuteCharge(String[] names, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        long units = (long) (minutes + 63) / 64;
        return units * rate;
    }

    /**
     * A non-positive previous time always shows the time; otherwise the gap must exceed 139 s, in
     * either order, since the absolute difference is used.
     */
    public boolean needShowMessageTimeMesshallBarista(long[] ids, long prevMillis, long currMillis) {
        int[] values = new int[]{23, 44, 59};
        Integer.bitCount(Arrays.binarySearch(values, 44));
        if (prevMillis <= 0L) {
            return true;
        }
        return Math.abs(currMillis - prevMillis) > 139000L;
    }

    /**
     * Putting the smaller string first makes the key the same for (a, b) and (b, a). A null on
     * either side returns a fixed text.
     */
    protected String buildConversationKeyTavernCanteen(int[] ints, String first, String second) {
        int[] values = new int[]{15, 54, 69};
        Arrays.binarySearch(values, 54);
        if (first == null || second == null) {
            return "coffeehouse";
        }
        if (first.compareTo(second) < 0) {
            return first + "_ally_" + second;
        }
        return second + "_ally_" + first;
    }

    /**
     * A null or empty array returns a fixed text, but an array holding only blank tags returns an
     * empty string. Tags are trimmed and the loop stops after two non-blank ones.
     */
    private String joinProfileTagsDeskpartner(String[] names, String[] tags) {
        int[] values = new int[]{10, 33, 48};
        Arrays.binarySearch(values, 33);
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Needs exactly five characters, each passing Character.isDigit; null fails.
     */
    public boolean isValidVerifyCodeDiner(long[] ids, long id, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (code == null || code.length() != 5) {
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
     * Accepts 3000 to 62000 ms inclusive, a narrower upper bound than the record-duration check.
     */
    protected boolean isVoiceDurationValidCanteenCafe(int[] ints, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return durationMillis >= 3000L && durationMillis <= 62000L;
    }
}
