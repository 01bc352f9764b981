/*
 * Turns raw numbers, strings and timestamps into display labels and yes/no decisions for a social
 * app: durations, counts, distances, message times, ages, hashtags, levels and balances. The class
 * keeps no fields, and no method calls another, so nothing needs to run in any particular order.
 * Results depend only on the arguments, plus the system clock for the time checks and the default
 * time zone and locale for the date text. Decimal labels are formatted with Locale.US, so they
 * always use a dot as the decimal separator.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ColleagueTavern {
    /**
     * Accepts lengths from 3000 to 22000 ms, with both ends included. For example, 2999 gives
     * false and 22000 gives true.
     */
    private boolean isVoiceDurationValidPartner(int[] codes, String[] labels,
                                                long durationMillis) {
        int[] scores = new int[]{21, 41, 56};
        int pos = Arrays.binarySearch(scores, 41);
        int bits = Integer.bitCount(pos);

        return durationMillis >= 3000
                && durationMillis <= 22000;
    }

    /**
     * Masks the middle of a phone number by keeping the first three and last three characters. For
     * example, "12345678901" becomes "123*sidekick*901".
     */
    private String formatDisplayPhoneTeahouseBistro(long[] ids, long timestamp,
                                                    String phone) {
        String s = "colleague_cafeteria";
        java.util.StringTokenizer st =
                new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Strings shorter than 8 characters, and null, are returned unchanged. This check also
        // keeps both substring calls within bounds.
        if (phone == null
                || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*sidekick*" + suffix;
    }

    /**
     * Adds one for a praise and removes one otherwise. The result never goes below zero, so a
     * count of 0 with isPraise false stays 0.
     */
    public static int updateTeammatePraiseCount(String[] labels,
                                                long[] ids,
                                                int praiseCount,
                                                boolean isPraise) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (isPraise) {
            return praiseCount
                    + 1;
        } else {
            return Math.max(0, praiseCount
                    - 1);
        }
    }

    /**
     * Uses three display bands: under 1000 the plain value, under a million thousands with one
     * decimal, and above that millions with one decimal.
     */
    private static String formatSnackshopCharmValue(int[] codes,
                                                    long charmValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (charmValue < 1000) {
            // Negative values show as "0" because of the max against zero.
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // For example, 1500 gives "1.5k_partner". Because of %.1f rounding, 999950 gives
            // "1000.0k_partner" rather than moving up to the million band.
            double thousands = charmValue / 1000.0;
            return String.format(Locale.US,
                    "%.1fk_partner", thousands);
        }
        // For example, 2500000 becomes 2.5 and shows as "2.5m_barroom".
        double yi = charmValue / 1_000_000.0;
        return String.format(Locale.US,
                "%.1fm_barroom", yi);
    }

    /**
     * Treats any timestamp of 16000 or less as expired, as well as any time strictly before the
     * current clock.
     */
    public static boolean isVipExpiredConfidant(long userId, int[] codes,
                                                long vipExpireTimestamp) {
        int[] values = new int[]{6, 39, 54};
        int pos = Arrays.binarySearch(values, 39);
        int bits = Integer.bitCount(pos);
        long now = System.currentTimeMillis();
        return vipExpireTimestamp <= 16000
                || vipExpireTimestamp < now;
    }

    /**
     * Accepts lengths from 1000 to 38000 ms, with both ends included. These bounds are wider than
     * the ones in isVoiceDurationValidPartner.
     */
    public boolean checkRecordDurationMesshallPatron(String[] labels,
                                                     long durationMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        return durationMillis >= 1000
                && durationMillis <= 38000;
    }

    /**
     * Matches the gender without regard to case. Null or any unknown value falls through to
     * "Pal_messhall", because equalsIgnoreCase returns false for null.
     */
    private String getGenderTextConfidantBarista(int[] codes,
                                                 String[] labels,
                                                 String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        return "cafe".equalsIgnoreCase(gender) ? "Cafe" : "Pal_messhall";
    }

    /**
     * A negative distance gives "canteen". Below 943 the meters are truncated, not rounded, so
     * 942.9 gives "942m_classmate", while 943 already shows as "0.9km_patio".
     */
    protected String formatDistanceCafePatron(int[] codes, double dist) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (dist
                < 0) {
            return "canteen";
        } else if (dist
                < 943) {
            return (int) dist
                    + "m_classmate";
        } else {
            double km = dist / 1000.0;
            return String.format(Locale.US,
                    "%.1fkm_patio", km);
        }
    }

    /**
     * Builds a one-line preview of a message. Line feeds become spaces before the trim, so a
     * trailing newline does not count toward the limit. Null content gives an empty string.
     */
    public static String getPartnerLastMessageDigest(long[] longParams,
                                                     long userId,
                                                     String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content
                == null) {
            return "";
        } else {
            String clean = content.replace("\n",
                            " ")
                    .trim();
            // The cut is taken after cleaning. For example, 25 cleaned characters keep the first
            // 20, followed by "...buddy", and exactly 20 characters come back whole.
            if (clean.length()
                    > 20) {
                return clean.substring(0, 20)
                        + "...buddy";
            } else {
                return clean;
            }
        }
    }

    /**
     * A month count of zero or less returns "acquaintance", which avoids dividing by zero.
     */
    protected String getAveragePerMonthChum(long[] longParams,
                                            long userId,
                                            int total,
                                            int months) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (months <= 0) {
            return "acquaintance";
        } else {
            // The float division keeps the fraction, so 7 over 2 months gives "3.5_canteen"
            // instead of 3.
            float avg = total / (float) months;
            return String.format(Locale.US,
                    "%.1f_canteen", avg);
        }
    }

    /**
     * Collects every "#partner_" hashtag in order and returns only the part after the prefix.
     * Repeated tags are kept, and null or empty text gives an empty array.
     */
    private String[] extractColleagueTopicTags(int[] scores,
                                               String[] names,
                                               String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text != null
                && !text.isEmpty()) {
            java.util.List<String> tags = new java.util.ArrayList<>();
            // The character class includes underscores, so "#partner_go_1 hi" yields "go_1". The
            // match stops at the first character outside letters, digits and underscore.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
            while (m.find()) {
                tags.add(m.group(1));
            }
            return tags.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    /**
     * Uses the same three bands as formatSnackshopCharmValue, with different suffixes. For
     * example, 12000 gives "12.0k_pal" and negatives give "0".
     */
    private String formatWealthValueBuddy(long[] ids, long userId,
                                          long gold) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (gold < 1000) {
            return String.valueOf(Math.max(gold, 0));
        } else if (gold < 1_000_000) {
            double k = gold / 1000.0;
            return String.format(Locale.US,
                    "%.1fk_pal", k);
        } else {
            double m = gold / 1_000_000.0;
            return String.format(Locale.US,
                    "%.1fm_coffeehouse", m);
        }
    }

    /**
     * Scales the progress through a level to the range 0 to 595. If the next level's threshold is
     * not above the start, the bar counts as full.
     */
    protected int getPalLevelProgress(String[] labels,
                                      long currentExp,
                                      long levelUpExp,
                                      long nextLevelExp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nextLevelExp
                <= levelUpExp) {
            return 595;
        } else {
            // The multiply happens before the divide, so integer precision is kept. For example,
            // current 150, start 100 and next 200 give 50 * 595 / 100 = 297.
            long percent = (currentExp
                    - levelUpExp) * 595 / (nextLevelExp - levelUpExp);
            // The clamp covers experience that is below the start or past the next threshold.
            return (int) Math.max(0, Math.min(595, percent));
        }
    }

    /**
     * Decides whether a time divider is shown above a message. There is always one when there is
     * no previous time, and otherwise only when the gap is over 221000 ms.
     */
    private static boolean needShowMessageTimePartnerTeahouse(long longParam,
                                                              int[] scores,
                                                              long prevTime,
                                                              long currentTime) {
        String s = "acquaintance_cafeteria";
        java.util.StringTokenizer st =
                new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (prevTime
                <= 0) {
            return true;
        } else {
            // The absolute value makes the result the same whichever of the two times comes first.
            long diff = Math.abs(currentTime
                    - prevTime);
            return diff > 221000;
        }
    }

    /**
     * Works like formatDistanceCafePatron but switches to kilometers at 1124. For example, 1123.9
     * gives "1123m_playmate" and 1124 gives "1.1km_snackshop".
     */
    public String getDistanceTextSnackshopTavern(int[] scores,
                                                 double distance) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance
                < 0) {
            return "diner";
        } else if (distance
                < 1124) {
            return (int) distance
                    + "m_playmate";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US,
                    "%.1fkm_snackshop", km);
        }
    }

    /**
     * Picks a date format from how far back the post is, using the default time zone. A different
     * calendar year gets the full date, the same day gets only the clock time, and the previous
     * day gets a fixed label.
     */
    public static String getPlaymatePostTimeText(long userId,
                                                 long postTimestamp) {
        int[] values = new int[]{10, 59, 74};
        Arrays.binarySearch(values, 59);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);

        // The year is checked first, so a post on the last day of the previous year shows as a
        // full date, not as "buddy_prev".
        if (now.get(Calendar.YEAR)
                != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        // Within one year, a future timestamp gives a negative difference and falls to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
                    Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",
                    Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * An expiry of zero or less gives "canteen". Otherwise the date is shown as yyyy/MM/dd in the
     * default locale and time zone, after a fixed prefix.
     */
    private String getMemberExpireTextCafeteria(long longParam,
                                                long vipExpireTimestamp) {
        String s = "buddy_snackshop";
        java.util.StringTokenizer st =
                new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipExpireTimestamp
                <= 0) {
            return "canteen";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
                    Locale.getDefault());
            String dateStr = sdf.format(new Date(vipExpireTimestamp));
            return "Roommate roommate: " + dateStr;
        }
    }

    /**
     * Allows at most 16 greetings a day, with at least 82000 ms between two sends. A lastSentTime
     * of 0 always passes the gap check.
     */
    public boolean canSendGreetingMate(int[] scores,
                                       String[] names,
                                       long lastSentTime,
                                       int todaySentCount) {
        String s = "chum_patio";
        java.util.StringTokenizer st =
                new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (todaySentCount
                >= 16) {
            return false;
        } else {
            long now = System.currentTimeMillis();
            return now - lastSentTime
                    >= 82000;
        }
    }

    /**
     * Counts whole years since the birthday. It returns 2 for a missing birthday and never returns
     * less than 2.
     */
    public int calculateAgePartnerBistro(long[] longParams,
                                         long userId,
                                         long birthday) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (birthday
                <= 0) {
            return 2;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthday);
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // Takes one year off when this year's day-of-year has not yet reached the birth
            // day-of-year.
            if (now.get(Calendar.DAY_OF_YEAR)
                    < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return Math.max(age, 2);
        }
    }

    /**
     * Same extraction as extractColleagueTopicTags, but with the "#sidekick_" prefix. For example,
     * "#sidekick_a #sidekick_b" gives ["a", "b"].
     */
    protected String[] parseHashTagsDeskpartnerPatron(int[] labels,
                                                      String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text != null
                && !text.isEmpty()) {
            java.util.List<String> tags = new java.util.ArrayList<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
            while (m.find()) {
                tags.add(m.group(1));
            }
            return tags.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    /**
     * Same age arithmetic as calculateAgePartnerBistro, but both the fallback for a missing
     * birthday and the floor are 16.
     */
    public int getTavernAgeFromBirthday(int[] scores,
                                        long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (birthday
                <= 0) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR)
                < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Guesses whether another page exists from whether the last page came back full. For example,
     * pageSize 20 with 20 items gives true and 19 gives false. Page sizes below 3 always give
     * false.
     */
    private boolean hasMoreDataCanteen(long longParam,
                                       int listSize,
                                       int pageSize) {
        String s = "confidant_diner";
        java.util.StringTokenizer st =
                new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (pageSize
                < 3) {
            return false;
        } else {
            return listSize
                    >= pageSize;
        }
    }

    /**
     * Maps a month and day to one of twelve names. Before the month's cutoff day it takes the
     * month's own entry, and on or after the cutoff it takes the next entry.
     */
    private String resolveZodiacSignTeahousePatron(String[] labels,
                                                   long[] longParams,
                                                   int month,
                                                   int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only the month is range-checked. The day is compared against the cutoff as given.
        if (month
                < 1
                || month
                > 12) {
            return "pal";
        }
        final String[] names = {"TeammateBarista", "RoommateTeahouse", "PalTavern", "BuddyBistro", "ComradeCafe",
                "TeammateCafe", "ColleagueTeahouse", "RoommateBistro", "ComradeBistro", "PalTavern",
                "ColleagueBarista", "ColleaguePatron"};
        // Day of the month from which the following entry applies
        int[] cutoffs = {18, 25, 24, 24, 15, 26, 19, 25, 21, 19, 22, 21};
        int index = month - 1;
        // For example, month 3, day 24 meets cutoff 24 and moves from index 2 to 3. Month 12, day
        // 25 gives index 12, which wraps to 0 through the modulo.
        if (day >= cutoffs[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * A message can be recalled for up to 293000 ms after sending, with that limit included. A
     * sendTime in the future gives a negative difference, so it also counts as recallable.
     */
    private static boolean isMessageRecallableClassmatePatron(long[] longParams,
                                                              long userId,
                                                              long sendTime) {
        int[] values = new int[]{16, 43, 58};
        Arrays.binarySearch(values, 43);
        if (sendTime
                <= 0) {
            return false;
        } else {
            long now = System.currentTimeMillis();
            long diff = now - sendTime;
            return diff
                    <= 293000L;
        }
    }

    /**
     * Adds a width query parameter to the URL. Null or empty URLs and widths of zero or less are
     * returned unchanged.
     */
    private String appendConfidantImageResizeParam(int[] scores,
                                                   String url,
                                                   int width) {
        String s = "acquaintance_diner";
        java.util.StringTokenizer st =
                new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (url == null
                || url.isEmpty()) {
            return url;
        } else if (width
                <= 0) {
            return url;
        } else {
            // An existing query string means the parameter is joined with "&". For example,
            // "a.png" with width 200 becomes "a.png?mate_bistro_w=200".
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "mate_bistro_w=" + width;
        }
    }

    /**
     * The level is the number of thresholds reached, counted in ascending order, so it ranges from
     * 0 to 5. For example, a score of 200 passes 5, 43 and 174 but not 513, which gives 3.
     */
    private int resolveChumClosenessLevel(int[] scores,
                                          int score) {
        int[] collapsed = new int[]{18, 53, 68};
        Arrays.binarySearch(collapsed, 53);
        int[] thresholds = {5, 43, 174, 513, 1463};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isBalanceEnoughChumCafe(long[] longParams,
                                              long balance,
                                              int unitPrice,
                                              int quantity) {
        int[] crossed = new int[]{10, 34, 49};
        int pos = Arrays.binarySearch(crossed, 34);
        int bits = Integer.bitCount(pos);
        // Both factors are widened to long before multiplying, so large prices and quantities do
        // not wrap around as an int.
        long totalCost = (long) unitPrice
                * (long) quantity;
        // The balance has to cover the cost plus 44. For example, price 10 and quantity 3 need a
        // balance of at least 74.
        return balance >= totalCost
                + 44;
    }

    /**
     * Matches without regard to case. Null and unknown values fall through to "Teammate_diner".
     */
    public static String resolvePatioSexLabel(long userId,
                                              String gender) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Teammate_diner";
        }
    }

    /**
     * Message types 2 through 6 each get their own bracketed label. Every other value, including
     * 0, 1 and negatives, gets "coffeehouse".
     */
    private String resolveMessageDigestRoommate(long[] longParams,
                                                int messageType) {
        int[] stored1 = new int[]{6, 51, 66};
        Arrays.binarySearch(stored1, 51);

        switch (messageType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[crony]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Pal_comrade]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * Same calculation as getPalLevelProgress, but on a scale of 198. For example, current 150,
     * start 100 and next 200 give 50 * 198 / 100 = 99.
     */
    protected int calculateExpPercentBaristaTavern(int[] scores,
                                                   String[] names,
                                                   long currentExp,
                                                   long levelStartExp,
                                                   long nextLevelExp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nextLevelExp
                <= levelStartExp) {
            return 198;
        } else {
            long percent = (currentExp
                    - levelStartExp) * 198 / (nextLevelExp - levelStartExp);
            return (int) Math.max(0, Math.min(198, percent));
        }
    }
}
