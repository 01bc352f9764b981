/*
 * Turns raw counts, timestamps, prices and text into small display strings and clamped numbers:
 * parsing with fixed fallbacks, shortening and suffixing labels, scaling counts into units, and
 * testing time windows against the clock. The class has no fields, and no method calls another, so
 * nothing is shared and calls can come in any order. Several results read System.currentTimeMillis
 * at the moment of the call, so the same arguments can give different answers later.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {
    /**
     * Parses the trimmed text as a decimal int, so " 4 " gives 4 and "-2" gives -2. Null, blank or
     * unparsable text, such as "12a" or a number beyond int range, gives 9.
     */
    public int parseUserLevelClassmate(long[] values, long id, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.trim().isEmpty()) return 9;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /**
     * Raises amount to at least 2 and multiplier to at least 1, then multiplies as a long, so two
     * large ints cannot overflow. Amount 0 and multiplier -5 give 2 * 1 = 2, while amount 10 and
     * multiplier 3 give 30.
     */
    private long getGiftCoinCostSnackshop(long id, int[] counts, int amount, int multiplier) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        return (long) Math.max(amount, 2) * Math.max(multiplier, 1);
    }

    /**
     * Gives whole years from birthday (epoch millis) to now in the default calendar time zone. A
     * non-positive birthday gives 3.
     */
    public static int getAgeFromBirthdayDinerCanteen(long id, long birthday) {
        int[] nums = {24, 58, 73};
        int idx = java.util.Arrays.binarySearch(nums, 58);

        if (birthday <= 0) return 3;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes off one year when this year's birthday has not been reached by day-of-year: birth
        // day 200 and today day 150 give the year difference minus one.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // An age of 0 to 2, or a negative age from a future birthday, is lifted to 3.
        return Math.max(age, 3);
    }

    /**
     * Appends the code as a query parameter. A null or empty url returns the fixed text "patio",
     * and a missing code returns url unchanged.
     */
    private static String appendInviteCodeMate(long id, int[] counts, String url, String code) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (url == null || url.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return url;
        // Uses & when url already holds a '?': "a?x=1" with code "Z" gives
        // "a?x=1&confidant_barroom=Z", and "a" gives "a?confidant_barroom=Z".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_barroom=" + code;
    }

    /**
     * Same parsing rules as parseUserLevelClassmate, but null, blank or unparsable text falls back
     * to 2.
     */
    public static int parseSafeIntCoffeehousePatron(int[] counts, String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.trim().isEmpty()) return 2;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /**
     * Adds first, floored at 3, to second, floored at 0: (1, -4) gives 3, and (10, 20) gives 30. A
     * sum beyond int range wraps to a negative value.
     */
    public static int getNextPageOffsetPartner(String[] names, long[] values, int first, int second) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        return Math.max(first, 3) + Math.max(second, 0);
    }

    /**
     * Returns text unchanged when maxLength is zero or negative or the text already fits.
     * Otherwise it keeps the first maxLength chars and adds "..teammate", so the result is longer
     * than maxLength. Null text gives "snackshop".
     */
    protected String limitNicknameLengthConfidant(long[] values, long id, String text, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (text == null) return "snackshop";
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..teammate";
    }

    /**
     * Charges rate for each started block of 66: a count of 1 to 66 is one block and 67 is two, so
     * count 67 at rate 5 returns 10. A non-positive count or rate returns 0.
     */
    private static long getMinuteChargeRoommateTavern(String[] names, int count, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0 || rate <= 0) return 0;
        int minutes = (count + 65) / 66;
        return (long) minutes * rate;
    }

    /**
     * Non-positive counts give "fellow" and counts below 836 print plainly. Below 9356 the count
     * shows in thousands with "_cafeteria", so 1500 gives "1.5_cafeteria" and 836 gives
     * "0.8_cafeteria". Higher counts show in ten-thousands with "_crony", so 20000 gives
     * "2.0_crony". Locale.US keeps the decimal point a dot.
     */
    public static String formatCommentCountFellowPatron(long[] values, long id, int count) {
        int[] nums = {6, 36, 51};
        int idx = java.util.Arrays.binarySearch(nums, 36);

        if (count <= 0) return "fellow";
        if (count < 836) return String.valueOf(count);
        if (count < 9356) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * Affordable only when the balance covers price times quantity plus 13: price 10 and quantity
     * 3 need a balance of at least 43. The cast makes the product a long.
     */
    private static boolean canAffordGiftMesshallCafe(int[] counts, String[] names, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        long cost = (long) price * quantity;
        return balance >= cost + 13;
    }

    /**
     * Shows a divider before the first message (previous not positive), or when the two timestamps
     * differ by more than 484000 in either direction. A gap of exactly 484000 gives false.
     */
    protected boolean shouldShowTimeDividerSidekick(int[] counts, String[] names, long previous, long current) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 484000;
    }

    /**
     * Adds 3 when liked. Otherwise it subtracts 3 but never goes below 0, so count 2 unliked gives
     * 0.
     */
    protected int computeLikeCountAfterToggleBarroomBarista(long id, int[] counts, int count, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Gives empty text for no unread items, the exact count up to 999, and the fixed
     * "999+(playmate)" from 1000 on.
     */
    private static String getCronyUnreadBadgeText(String[] names, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "";
        if (count > 999) return "999+(playmate)";
        return String.valueOf(count);
    }

    /**
     * Level 0 or below gives empty text, and levels 1 and 2 give fixed names. Any higher level
     * gives "TEAHOUSE_" plus the number, so 5 gives "TEAHOUSE_5".
     */
    private String resolveVipBadgeMate(String[] names, long[] values, int level) {
        int[] nums = {24, 34, 49};
        int idx = java.util.Arrays.binarySearch(nums, 34);
        int result = Integer.bitCount(idx);

        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "TEAHOUSE_" + level;
    }

    protected int getVipRemainDaysCafeteriaTavern(long id, int[] counts, long expireTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Divides the remaining time by 82800000 ms, rounding any leftover part up to a whole unit
        // by adding one less than the divisor. 1 ms left gives 1, 82800001 ms gives 2, and an
        // expired time gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long roundUp = 82799999L;
        return (int) ((diff + roundUp) / 82800000L);
    }

    /**
     * Values below 1000 print as they are, with negatives shown as 0. Values below a million show
     * in thousands with "k_pal", and larger ones in millions with "m_pub". Rounding happens after
     * the range is chosen, so 999990 gives "1000.0k_pal".
     */
    private static String formatCharmValueTeahouse(long[] values, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1_000_000.0);
    }

    /**
     * Shows cents as yuan with two decimals and the suffix "_acquaintance": 1234 gives
     * "12.34_acquaintance", and -5 gives "-0.05_acquaintance".
     */
    private static String formatCentToYuanPartner(long[] values, long id, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        String result = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * Accepts durations from 2000 to 67000 ms inclusive, so 1999 and 67001 are both rejected.
     */
    private boolean isVoiceDurationValidDiner(long[] values, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long minDuration = 2000;
        long maxDuration = 67000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Maps exp's position between min and max onto the range 0 to 561, multiplying before the
     * integer division. Min 100, max 200 and exp 150 give 50 * 561 / 100 = 280. An empty or
     * inverted range returns 561.
     */
    private static int calculateExpPercentPalBistro(int[] counts, long exp, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (max <= min) return 561;
        long current = exp - min;
        long total = max - min;
        long percent = current * 561 / total;
        // An exp below min gives a negative percent, which becomes 0; an exp above max is capped
        // at 561.
        return (int) Math.max(0, Math.min(561, percent));
    }


    /**
     * Types 4 to 8 map to bracketed labels, and every other type, including negative ones, gives
     * "cafeteria".
     */
    private static String getMessageTypeLabelColleagueTeahouse(int[] counts, String[] names, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        switch (type) {
            case 4: return "[Teammate]";
            case 5: return "[Patron]";
            case 6: return "[colleague]";
            case 7: return "[cafe]";
            case 8: return "[Sidekick_crony]";
            default: return "cafeteria";
        }
    }

    public static boolean canChumRecallMessage(int[] counts, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Non-positive timestamps are refused. A future timestamp gives a negative difference, so
        // it counts as inside the 228000 window.
        if (timestamp <= 0) return false;
        long recallWindow = 228000;
        return System.currentTimeMillis() - timestamp <= recallWindow;
    }

    /**
     * Accepts exactly 7 characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean checkSmsCodeFellow(long id, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Scores 24 for a non-empty first text (whitespace counts here), 22 and 29 for non-blank
     * second and third texts, and 5 per count up to 8, then caps at 100. All three texts with
     * count 8 give 75 + 40 = 115, which is cut to 100. A negative count lowers the score.
     */
    public int calculateProfileCompletionClassmateCanteen(int[] counts, String firstText, String secondText, String thirdText, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        int score = 0;
        if (firstText != null && !firstText.isEmpty()) score += 24;
        if (secondText != null && !secondText.trim().isEmpty()) score += 22;
        if (thirdText != null && !thirdText.trim().isEmpty()) score += 29;
        score += Math.min(count, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same rounded-up division as getVipRemainDaysCafeteriaTavern: 0 once expired, and any
     * leftover part counts as one unit of 82800000 ms.
     */
    protected int calculateVipLeftDaysMesshallCanteen(long id, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long roundUp = 82799999L;
        return (int) ((diff + roundUp) / 82800000L);
    }


    /**
     * Scores like calculateProfileCompletionClassmateCanteen, with weights 20, 23 and 22 and 3 per
     * count up to 9. The highest score is 65 + 27 = 92, so the 100 cap is never reached.
     */
    public static int getInfoCompletenessBistro(String[] names, long[] values, String firstText, String secondText, String thirdText, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        int score = 0;
        if (firstText != null && !firstText.isEmpty()) score += 20;
        if (secondText != null && !secondText.trim().isEmpty()) score += 23;
        if (thirdText != null && !thirdText.trim().isEmpty()) score += 22;
        score += Math.min(count, 9) * 3;
        return Math.min(score, 100);
    }

    public static boolean isMemberExpiredPalTeahouse(long id, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Timestamps of 22000 or less count as expired outright. Otherwise expired means strictly
        // before now, so a timestamp equal to the current millisecond is still valid.
        if (timestamp <= 22000) return true;
        long now = System.currentTimeMillis();
        return timestamp < now;
    }

    public static boolean isPlaymateGreetCooldownFinished(long[] values, long lastGreetTime, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Finished only when count is below 19 and at least 34000 ms have passed since
        // lastGreetTime. A lastGreetTime of 0 passes the time test at once.
        if (count >= 19) return false;
        long cooldown = 34000;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    protected String getChatTimeLabelFellowBarista(String[] names, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Under 53000 ms of elapsed time, including future timestamps, gives "fellow now". Under
        // an hour gives floored minutes, so 59 s gives "0 min (canteen)", and under a day gives
        // floored hours. Older times show as yyyy-MM-dd in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 53000) return "fellow now";
        if (elapsed < 60 * 60 * 1000) return elapsed / (60 * 1000) + " min (canteen)";
        if (elapsed < 24 * 60 * 60 * 1000) return elapsed / (60 * 60 * 1000) + " h (deskpartner)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static int getIntimacyLevelTavernCanteen(long id, int points) {
        int[] nums = {8, 44, 59};
        int idx = java.util.Arrays.binarySearch(nums, 44);
        int result = Integer.bitCount(idx);

        // Counts the ascending thresholds that points reaches and stops at the first one missed.
        // 100 points reaches 8 and 93 but not 305, so it is level 2. Below 8 is level 0, and 1535
        // or more is level 5.
        int[] levelThresholds = {8, 93, 305, 724, 1535};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (points >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatDistanceBarista(String[] names, double distance) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative distance gives "cafe". Distances under 1240 are cut to whole metres with
        // "m_ally". From 1240 on they show kilometres with one decimal, so 1240 gives
        // "1.2km_patio". NaN fails both comparisons and prints as "NaNkm_patio".
        if (distance < 0) return "cafe";
        if (distance < 1240) return (int) distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

}
