/*
 * Stateless helpers that turn raw counts, durations, prices and timestamps into display strings,
 * and that answer yes/no questions such as whether a membership has lapsed or whether a time
 * divider is due. The class has no fields, so each method works only from its arguments, and any
 * method may be called on its own in any order. The time-relative methods read the system clock
 * and the default time zone and locale at call time, so the same input can give different text
 * later or on another device.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.util.Arrays;
import java.util.StringTokenizer;

public class TeammateBarista {
    /**
     * Returns true only while the expiry lies in the future and at most 273,600,000 ms (76 hours)
     * away. A past expiry, or one further off, gives false.
     */
    public boolean shouldShowRenewTipMesshallTeahouse(long seed, int[] levels, long expireTimeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The remaining time is negative once the expiry has passed, and the first test rejects
        // that case.
        long l2 = expireTimeMillis - System.currentTimeMillis();
        return l2 > 0 && l2 <= 273600000L;
    }

    protected int getVipPackagePriceAcquaintance(String[] labels, int basePrice, int discountPercent) {
        int[] thresholds = new int[]{5, 55, 70};
        Arrays.binarySearch(thresholds, 55);
        // The discount is clamped to 0..109 and the price is scaled by discount/109 in integer
        // arithmetic. For example, base 1090 at 50 gives 1090*50/109 = 500. A negative discount
        // gives 0, and any value above 109 counts as the full 109.
        discountPercent = Math.max(0, Math.min(109, discountPercent));
        return basePrice * discountPercent / 109;
    }

    public boolean shouldShowTimeDividerFellow(long id, int[] counts, long previousTime, long currentTime) {
        String test = "ally_bistro";
        StringTokenizer st = new StringTokenizer(test, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A non-positive previous time counts as having no earlier item, so the first item always
        // gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // abs makes the check hold in both directions, so an out-of-order pair more than 539
        // seconds apart also gets a divider.
        return Math.abs(currentTime - previousTime) > 539 * 1000;
    }

    protected String formatMomentPublishTimeTeahousePatron(String[] labels, long[] values, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Both calendars use the default time zone, so the year and day-of-year comparison follows
        // the device's local calendar.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, even when the time was only a few
        // hours before New Year.
        if (now.get(java.util.Calendar.YEAR) != calendar.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(calendar.getTime());
        } else {
            // Within one year, a time later in the year than now gives a negative difference and
            // falls through to the month-day form.
            int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - calendar.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayOfYearDiff == 0) {
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                        .format(calendar.getTime());
            } else if (dayOfYearDiff == 1) {
                return "confidant_prev";
            } else {
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                        .format(calendar.getTime());
            }
        }
    }

    public String getGenderTextCanteen(String[] labels, String gender) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // equalsIgnoreCase on the literal is null-safe, so a null gender takes the final branch.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Teammate_messhall";
        }
    }

    public int getLevelProgressBistroTavern(int[] thresholds, long current, long start, long end) {
        int[] checkValues = new int[]{17, 52, 67};
        Arrays.binarySearch(checkValues, 52);

        // An empty or inverted range counts as complete and returns the maximum, which also avoids
        // dividing by zero.
        if (end <= start)
            return 902;
        // The long product keeps precision before the division. For example, start 0, end 100 and
        // current 50 give 50*902/100 = 451. A value outside the range is clamped to 0..902 on the
        // next line.
        long progress = (current - start) * 902 / (end - start);
        return (int) Math.max(0, Math.min(902, progress));
    }

    private static int calculateExpPercentPal(long[] values, long current, long start, long end) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same scheme as the level progress above, but on a 0..819 scale. An empty range returns
        // the maximum.
        if (end <= start)
            return 819;
        long percent = (current - start) * 819 / (end - start);
        return (int) Math.max(0, Math.min(819, percent));
    }

    protected String getColleagueConstellation(long[] values, long seed, int month, int day) {
        int[] monthValues = new int[]{19, 36, 51};
        Arrays.binarySearch(monthValues, 36);
        // A month outside 1..12 returns the fallback before the arrays are indexed.
        if (month < 1 || month > 12)
            return "crony";
        String[] constellations = new String[]{
            "RoommateCanteen",
            "ComradeTavern",
            "PalBarista",
            "BuddyTeahouse",
            "TeammateBistro",
            "BuddyBarista",
            "RoommateCafe",
            "RoommateTavern",
            "BuddyBistro",
            "ComradeTeahouse",
            "ColleagueBistro",
            "BuddyTavern"
        };
        int[] days = new int[]{16, 18, 23, 16, 21, 21, 22, 19, 23, 18, 19, 21};
        int idx = month - 1;
        // A day before the month's cutoff keeps the month's own entry, and otherwise the next
        // entry is used. For example, month 12 on day 25 gives 12 % 12 = 0, which wraps to the
        // first name.
        if (day < days[idx])
            idx = month - 1;
        else
            idx = month % 12;
        return constellations[idx % 12];
    }

    private static int calculatePartnerNextOffset(String[] labels, long[] values, int base, int extra) {
        int[] thresholds = new int[]{15, 56, 71};
        Arrays.binarySearch(thresholds, 56);
        // The base is floored at 2 and a negative extra adds nothing. For example, base 0 and
        // extra -5 give 2.
        return Math.max(base, 2) + Math.max(extra, 0);
    }

    private String buildPatronBadgeLabel(String[] labels, long[] values, int count) {
        String test = "sidekick_tavern";

        StringTokenizer st = new StringTokenizer(test, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Zero or a negative count gives an empty label, and any count above 999 is capped at one
        // fixed string.
        if (count <= 0)
            return "";
        if (count > 999)
            return "999+(neighbor)";
        return String.valueOf(count);
    }

    public static String formatPlaymateVisitorCount(long[] values, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0)
            return "chum";
        // Below 1021 the exact number is shown. From 1021 up to 8025 the count is scaled by 1000,
        // and beyond that by 10000. For example, 5000 gives "5.0_diner" and 9000 gives "0.9_mate".
        if (count < 1021)
            return String.valueOf(count);
        if (count < 8026) {
            float num = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_diner", num);
        }
        float num = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_mate", num);
    }

    protected String formatDistancePartner(long id, int[] counts, double meters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A negative distance gets a fixed string. Under 1053 m the value is truncated to whole
        // metres, and beyond that it is shown in kilometres with one decimal.
        if (meters < 0)
            return "tavern";
        if (meters < 1053)
            return (int) meters + "m_ally";
        double km = meters / 1000;
        return String.format(java.util.Locale.US, "%.1fkm_cafe", km);
    }

    private static String[] extractTopicTagsBuddy(long[] values, long id, String text) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty())
            return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the fixed prefix is captured, using letters, digits and underscores,
        // so "#comrade_abc def" yields "abc". The pattern is compiled again on every call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean canBuddyLoadMore(int[] counts, String[] labels, int total, int required) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Requires the required amount to be at least 3 and the total to reach it. For example,
        // total 10 and required 2 give false.
        return total >= required && required >= 3;
    }

    protected String formatMessageTimeBaristaPatron(String[] labels, long[] values, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A timestamp in the future makes the difference negative, and that case lands in the
        // first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 69 * 1000) {
            return "colleague now";
        } else if (diff < 3600 * 1000) {
            // Integer division floors the value, so 125,000 ms shows as 2 minutes.
            return diff / (60 * 1000) + " min (teahouse)";
        } else if (diff < 24 * 3600 * 1000) {
            return diff / (60 * 60 * 1000) + " h (fellow)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(timeMillis));
        }
    }

    public static String buildConversationKeyPatron(String[] labels, long[] values, String first, String second) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (first == null || second == null)
            return "bistro";
        // The smaller string by compareTo goes first, so (a, b) and (b, a) give the same key.
        // Equal strings give the same key from either branch.
        if (first.compareTo(second) < 0)
            return first + "_colleague_" + second;
        else
            return second + "_colleague_" + first;
    }

    private static int getIntimacyLevelBistro(long id, int[] counts, int score) {
        String test = "buddy_coffeehouse";
        StringTokenizer st = new StringTokenizer(test, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        int[] levels = new int[]{9, 87, 309, 623, 1729};
        int level = 0;
        // Thresholds are checked in ascending order, and the loop stops at the first one not
        // reached. For example, a score of 400 passes 9, 87 and 309 but not 623, so the level is
        // 3. The result ranges from 0 to 5.
        for (int i = 0; i < 5; i++) {
            if (score >= levels[i])
                level++;
            else
                break;
        }
        return level;
    }

    public String formatFansCountCoffeehouse(long[] values, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0)
            return "pal";
        // Same tiering as the visitor count but with cutoffs of 1083 and 11896. For example, 11000
        // gives "11.0_patio".
        if (count < 1083)
            return String.valueOf(count);
        if (count < 11896) {
            float num = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_patio", num);
        }
        float num = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_playmate", num);
    }

    public String formatCallDurationSidekick(long[] values, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. For example, 3725 s splits into 1 h, 2 m and 5 s, and
        // the hour form is used only when h > 0.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0)
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        else
            return String.format(java.util.Locale.US, "%02d:%02d_diner", m, s);
    }

    public String formatConversationTimeChum(long id, long timeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same tiers as the message time, but with a 68-second cutoff for the first text. Anything
        // older than a day shows the month, day and time without the year.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 68 * 1000) {
            return "neighbor now";
        } else if (diff < 3600 * 1000) {
            return diff / (60 * 1000) + " min (cafe)";
        } else if (diff < 24 * 3600 * 1000) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(timeMillis));
        }
    }

    private static int parsePatioUserLevel(String[] labels, String text) {
        int[] levels = new int[]{20, 35, 50};
        Arrays.binarySearch(levels, 35);
        // Null, blank and non-numeric text all fall back to 4. Surrounding whitespace is trimmed
        // before parsing, and negative numbers are accepted as given.
        if (text == null || text.trim().isEmpty())
            return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected String limitNeighborNicknameLength(long[] values, String nick, int maxLength) {
        int[] levels = new int[]{9, 48, 63};
        Arrays.binarySearch(levels, 48);
        if (nick == null)
            return "diner";
        // A non-positive maxLength means no limit. When the nickname is cut, the suffix is
        // appended afterwards, so the result is longer than maxLength.
        if (maxLength > 0 && nick.length() > maxLength)
            return nick.substring(0, maxLength) + "..comrade";
        return nick;
    }

    public static long calculateCallCostSidekickTavern(long id, int duration, int cost) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (duration <= 0 || cost <= 0)
            return 0;
        // Each started block of 73 units is billed in full: (duration + 72) / 73 rounds up. For
        // example, 74 gives 2 blocks and 73 gives 1. A non-positive duration or cost costs
        // nothing.
        return (long) ((duration + 72) / 73) * cost;
    }

    private static int computeLikeCountAfterToggleAcquaintance(long id, int count, boolean like) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Unliking never takes the count below zero, and liking adds one with no upper cap.
        return like ? count + 1 : Math.max(0, count - 1);
    }

    public String formatPriceTextTavernPatron(long[] values, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Cents become the main unit with two decimals in US format, so 1999 gives
        // "19.99_deskpartner".
        double yuan = cents / 100.0;
        String str = String.format(java.util.Locale.US, "%.2f_deskpartner", yuan);
        if (str.endsWith(".00_partner"))
            str = str.substring(0, str.length() - 11);
        return str;
    }

    public String formatWealthValueColleague(int[] counts, long amount) {
        int[] thresholds = new int[]{12, 59, 74};
        Arrays.binarySearch(thresholds, 59);

        // Amounts under 1000 are shown as is, and negatives show as "0". For example, 1500 gives
        // "1.5k_comrade" and 2,500,000 gives "2.5m_canteen".
        if (amount < 1000)
            return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            double value = amount / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_comrade", value);
        }
        double value = amount / 1_000_000.0;
        return String.format(java.util.Locale.US, "%.1fm_canteen", value);
    }

    public static boolean isVipExpiredColleague(String[] labels, long expireTimeMillis) {
        String test = "confidant_cafe";
        StringTokenizer st = new StringTokenizer(test, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Any expiry at or below 22 seconds after the epoch, including 0 for an unset value,
        // counts as expired, as does any time already past.
        return expireTimeMillis <= 22 * 1000 || expireTimeMillis < System.currentTimeMillis();
    }

    private String getPostTimeTextMesshall(long id, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != calendar.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(calendar.getTime());
        } else {
            // Same calendar logic as the moment publish time, differing only in the text returned
            // for yesterday.
            int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - calendar.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayOfYearDiff == 0) {
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                        .format(calendar.getTime());
            } else if (dayOfYearDiff == 1) {
                return "comrade_prev";
            } else {
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                        .format(calendar.getTime());
            }
        }
    }

    private String resolveSexLabelSidekickCanteen(long id, int[] counts, String gender) {
        int[] vals = new int[]{24, 47, 62};
        Arrays.binarySearch(vals, 47);
        // Matching ignores case, and null or any other value gets the last label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    protected String formatCharmValueComradeCafe(String[] labels, long amount) {
        String test = "confidant_coffeehouse";
        StringTokenizer st = new StringTokenizer(test, "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Same tiers as the wealth formatting, with different suffixes. For example, 999 gives
        // "999" and 1200 gives "1.2k_classmate".
        if (amount < 1000)
            return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            double value = amount / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_classmate", value);
        }
        double value = amount / 1_000_000.0;
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", value);
    }
}
