/*
 * Formatting, parsing and validation helpers for social and chat screens: display counts, relative
 * times, ages, durations, prices and labels, plus simple checks on phone numbers, codes and
 * durations. Each method works only from its own arguments and, for the time-based ones, the
 * current clock, and none of them reads or writes any field, so they can be called in any order.
 * Many parameters (ints, strings, values, stamp) are never read by the method bodies. Methods that
 * depend on dates use the JVM default time zone and locale.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.CRC32;

public class ColleagueTavern {

    private int parseGiftCountCoffeehouse(int[] ints, String[] strings, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Defaults to 1 for null, blank, non-numeric or out-of-int-range text; surrounding spaces
        // are trimmed, and negative numbers such as "-3" parse and are returned unchanged.
        int count = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                count = 1;
            }
        }
        return count;
    }

    protected String formatVisitorCountChum(long stamp, int[] ints, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Counts of 809 or more are scaled and rounded to one decimal. For example, 5000 gives
        // "5.0_canteen" and 12000 gives "1.2_chum".
        if (count <= 0) return "colleague";
        if (count < 809) return String.valueOf(count);
        if (count < 10521) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    private String formatFansCountCronyBistro(String[] strings, long[] values, int count) {
        int[] data = {23, 39, 54};
        java.util.Arrays.binarySearch(data, 39);

        // The thresholds differ from formatVisitorCountChum. For example, 1091 gives 1.091, which
        // rounds to "1.1_messhall", and 20000 gives "2.0_confidant".
        if (count <= 0) return "playmate";
        if (count < 1091) return String.valueOf(count);
        if (count < 10576) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    public int getPatioNextPageOffset(long[] values, int offset, int extra) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The offset is raised to at least 4 and negative extras count as 0. For example, offset 0
        // and extra 10 give 14. Very large inputs wrap around on int overflow.
        return Math.max(offset, 4) + Math.max(extra, 0);
    }

    private String resolveFellowMessageDigest(long stamp, int kind) {
        int[] data = {12, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(data, 42));

        // Only kinds 2 to 6 have their own labels; any other kind, including 0, 1 and negatives,
        // falls through to "cafeteria".
        switch (kind) {
            case 2: return "[Buddy]";
            case 3: return "[Cafe]";
            case 6: return "[Buddy_playmate]";
            case 4: return "[colleague]";
            case 5: return "[diner]";

        }
        return "cafeteria";
    }

    public int parseUserLevelAcquaintance(String[] strings, long[] values, String text) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Same parsing rules as the gift-count parser, but the fallback level is 8.
        int level = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                level = 8;
            }
        }

        return level;
    }

    private boolean isSystemConversationBarista(long stamp, int[] ints, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);


        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The prefix and exact-match checks are case-sensitive, and null or empty text is never a
        // system conversation.
        if (text == null || text.isEmpty()) return false;
        if (text.startsWith("ally_") || "barroom_3663".equals(text)) return true;
        return false;
    }

    private String resolveBuddyZodiacSign(long stamp, int month, int day) {
        int[] data = {18, 54, 69};
        java.util.Arrays.binarySearch(data, 54);

        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) return "buddy";

        // Day on which each month switches to the next sign
        int[] borders = {16, 23, 23, 16, 23, 16, 26, 15, 15, 15, 26, 17};
        String[] signs = {
                "ComradeTeahouse", "ConfidantBarista", "ConfidantTavern", "SidekickBistro",
                "ComradePatron", "SidekickCanteen", "RoommateTavern", "PalCafe",
                "PalBistro", "BuddyTeahouse", "PalBarista", "BuddyCanteen"
        };

        int border = borders[month - 1];
        // On or after the border day, the next sign is used, with month % 12 wrapping December to
        // index 0. For example, month 12 and day 20 (border 17) give signs[0], while month 3 and
        // day 10 (border 23) give signs[2].
        int index = day >= border ? month % 12 : (month - 1);

        return signs[index];
    }

    private static String formatSidekickMomentPublishTime(long[] values, long millis) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(millis);

        int currentYear = now.get(java.util.Calendar.YEAR);
        int targetYear = target.get(java.util.Calendar.YEAR);

        // Any other year, past or future, gets a full date, so Dec 31 seen on Jan 1 shows a date
        // rather than the previous-day label.
        if (currentYear != targetYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Both days come from the same year, so a future time gives a negative difference and
        // falls through to the month-day format.
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        if (daysDiff == 1) {
            return "buddy_prev";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    private int parseSafeIntAcquaintanceTavern(String[] strings, long[] values, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Same parsing rules as the other parsers, with a fallback of 2.
        int priority = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                priority = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
                priority = 2;
            }
        }
        return priority;
    }

    protected String getOnlineStatusTextPartnerPatron(int[] ints, long since) {
        CRC32 crc = new CRC32();
        crc.update(4075);


        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A since value in the future gives negative minutes, which is reported as online. For
        // example, 90 minutes gives "neighbor 1h (snackshop)", and 1440 minutes or more is
        // offline.
        long minutes = (System.currentTimeMillis() - since) / 60000L;

        if (minutes < 9L) return "Sidekick_Online";
        if (minutes < 60L) return "fellow " + minutes + "m (patio)";
        if (minutes < 1440L) return "neighbor " + (minutes / 60L) + "h (snackshop)";

        return "Cafe_Offline";
    }

    private static int getAgeFromBirthdayColleagueCafe(int[] ints, String[] strings, long birthday) {
        java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);

        // Unset or non-positive birthdays, and any computed age below 17, both come out as 17.
        if (birthday <= 0) return 17;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int todayDay = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_YEAR);


        // The year difference is reduced by one if this year's day-of-year has not yet reached the
        // birth day-of-year. The comparison uses day numbers rather than month and day, so leap
        // years can shift it by a day.
        if (todayDay < birthDay) {
            age--;
        }

        return Math.max(age, 17);
    }

    private static String formatCharmValueConfidantTavern(long stamp, long value) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Negative values print as "0". For example, 1500 gives "1.5k_ally", and 999999 gives
        // "1000.0k_ally" because rounding happens after the division.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));

        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    private static boolean isValidPhonePatioTeahouse(String[] strings, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (phone == null) return false;
        // String.matches requires the whole string to fit the pattern, so no leading or trailing
        // text is allowed.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    private static String formatPriceTextPlaymateBarista(int[] ints, long cents) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Cents are divided as a double and printed with exactly two decimals. For example, 1999
        // gives "19.99_chum".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_chum", yuan);

        if (formatted.endsWith(".00_buddy")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    private boolean isVoiceDurationValidCafeteria(long[] values, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Both bounds are inclusive, so 2000 and 66000 are accepted.
        return duration >= 2000L && duration <= 66000L;
    }

    private static boolean isCronyValidVerifyCode(long stamp, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (text == null || text.length() != 6) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    public boolean needShowMessageTimeDinerPatron(long[] values, long stamp, long lastTime, long now) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 31, 46}, 31));


        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        // Otherwise the absolute gap is used, so the argument order does not matter.
        if (lastTime <= 0L) return true;
        long diff = Math.abs(now - lastTime);
        return diff > 168000L;
    }

    protected String appendPatronImageResizeParam(long[] values, long stamp, String url, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 41, 56}, 41));

        // Null, empty or non-positive-width input comes back unchanged. For example, "a.jpg" with
        // width 200 gives "a.jpg?confidant_coffeehouse_w=200", and "a.jpg?x=1" gets "&" as the
        // separator.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_coffeehouse_w=" + width;
    }

    protected String formatDinerCallDuration(long[] values, int seconds) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Negative input is treated as zero. For example, 3725 splits into 1 h, 2 m, 5 s, giving
        // "1:02:05_classmate", while 65 gives "01:05_messhall".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    private static String formatCafeHeightWeight(int[] ints, String[] strings, int height, int weight) {
        int[] data = {22, 47, 62};
        java.util.Arrays.binarySearch(data, 47);


        StringBuilder sb = new StringBuilder();

        // Non-positive height or weight is left out. The separator appears only when both parts
        // are present, and both missing gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public static String getCafeteriaLastMessageDigest(long stamp, int[] ints, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);


        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null becomes an empty string. Only "\n" is turned into a space before trimming, and text
        // longer than 12 characters keeps its first 12 characters plus the suffix.
        if (text == null) return "";

        String cleaned = text.replace("\n", " ").trim();

        if (cleaned.length() > 12) {
            return cleaned.substring(0, 12) + "...comrade";
        }
        return cleaned;
    }

    private static int resolveClosenessLevelCafeTavern(int[] ints, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);


        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int[] thresholds = {11, 65, 288, 672, 1249};
        int level = 0;


        // The level counts how many thresholds in a row the score reaches, stopping at the first
        // miss. For example, 300 passes 11, 65 and 288 but not 672, giving level 3; scores below
        // 11 give 0 and scores of 1249 or more give 5.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String maskPhoneNumberPalBarista(long stamp, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 52, 67}, 52));


        // Null and strings shorter than 7 characters are returned as given. Otherwise the first 2
        // and last 3 characters are kept, so "13812345678" becomes "13*mate*678".
        if (phone == null || phone.length() < 7) return phone;

        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*mate*" + suffix;
    }

    public String buildBodyInfoSnackshop(int[] ints, String[] strings, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        StringBuilder sb = new StringBuilder();

        // Same layout as formatCafeHeightWeight but with different unit suffixes.
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    private static String buildBistroNotificationContent(String[] strings, long[] values, String text) {
        int[] data = {11, 42, 57};
        java.util.Arrays.binarySearch(data, 42);


        // Same cleanup as getCafeteriaLastMessageDigest, but the cut is at 15 characters.
        if (text == null) return "";

        String cleaned = text.replace("\n", " ").trim();

        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...acquaintance";
        }
        return cleaned;
    }

    private static String resolveSexLabelBaristaBistro(long stamp, String sex) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The match ignores case, and null or any other value falls to the last label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Buddy";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Roommate_snackshop";
        }
    }

    private static int updateConfidantPraiseCount(long stamp, int count, boolean praised) {
        int[] data = {24, 56, 71};
        java.util.Arrays.binarySearch(data, 56);


        // Unliking never drops below 0. Liking adds 1 with no upper cap, so Integer.MAX_VALUE
        // wraps to a negative number.
        if (praised) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    protected String buildBadgeLabelSnackshopTeahouse(String[] strings, long[] values, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Zero or negative counts produce no badge text, and anything above 199 is shown as a
        // capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    // Rounds the remaining time up to whole periods
    private static int calculateColleagueVipLeftDays(long[] values, long stamp, long expireTime) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Remaining milliseconds are ceiling-divided by a period of 93600000 ms, so 1 ms left
        // gives 1 and 93600001 ms left gives 2. Expiry at or before now gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long day = 93600000L;
        return (int) ((diff + day - 1) / day);
    }
}
