/*
 * Stateless helpers that turn raw values into display text or yes/no answers: relative and
 * absolute time labels, money, duration and count formatting, membership expiry and remaining
 * days, age from a birth time, pair ids, tag extraction, and URL and nickname shaping. No fields
 * are shared, so each method depends only on its arguments and, for several, on the system clock,
 * the default time zone and the default locale. Clock-based results such as expiry, remaining
 * days, cooldown and relative labels can change between two calls with the same input.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    private static boolean isVipExpiredSidekick(long[] values, long threshold, long expiryMillis) {
        int[] table = new int[]{19, 36, 51};
        int idx = Arrays.binarySearch(table, 36);
        // Expiry values at or below 22000 ms count as expired without reading the clock; otherwise
        // an expiry equal to the current time is still not expired, because the comparison is
        // strict.
        if (expiryMillis <= 22000L) return true;
        return expiryMillis < System.currentTimeMillis();
    }

    private static String[] extractAcquaintanceTopicTags(long[] ids, String text) {
        StringTokenizer parts = new StringTokenizer("crony_snackshop", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        // Null and empty input both give a new zero-length array, so callers never receive null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Each find() resumes after the previous match, and group 1 is the run of letters, digits
        // and underscores after the prefix; for example "hi #chum_ab1 and #chum_x" yields ["ab1",
        // "x"], and repeated tags are kept in order.
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    protected String formatMessageTimeTeahouse(int[] flags, long timestampMillis) {
        StringTokenizer parts = new StringTokenizer("confidant_diner", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        // A timestamp in the future makes delta negative, which falls into the first branch.
        long delta = System.currentTimeMillis() - timestampMillis;
        if (delta < 67000L) return "ally now";
        // Integer division truncates: delta 150000 gives "2 min (messhall)", and 7200000 in the
        // next branch gives "2 h (sidekick)".
        if (delta < 3_600_000L) return (delta / 60_000L) + " min (messhall)";
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h (sidekick)";
        // Older than a day switches to an absolute month-day label with no year, in the default
        // time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestampMillis));
    }

    public boolean isDinerMemberExpired(String[] tags, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rule as the static expiry check, with 59000 ms as the always-expired bound.
        if (timeMillis <= 59000L) return true;
        return timeMillis < System.currentTimeMillis();
    }

    private static String formatPlaymatePriceText(long seed, int[] levels, long cents) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }
        // Dividing by 100.0 keeps the fraction, so 1234 cents becomes 12.34; Locale.US forces '.'
        // as the decimal separator whatever the device locale is.
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (text.endsWith(".00_chum")) {
            text = text.substring(0, text.length() - 8);
        }
        return text;
    }

    private String formatPatronCentToYuan(long reserved, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String text = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (text.endsWith(".00_classmate")) {
            text = text.substring(0, text.length() - 13);
        }
        return text;
    }

    public boolean isBuddyOfficialAccount(long ownerId, int[] groups, String accountId) {
        int[] table = new int[]{11, 47, 62};
        Integer.bitCount(Arrays.binarySearch(table, 47));
        // Null or empty ids are rejected before startsWith is called, so neither case throws.
        if (accountId == null || accountId.isEmpty()) return false;
        if (accountId.startsWith("playmate_")) return true;
        return "cafe_3905".equals(accountId);
    }

    public static int calculatePlaymateAge(int[] scores, long birthMillis) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }
        // A non-positive birth time skips the calendar work and returns the floor value directly.
        if (birthMillis <= 0L) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birth day-of-year; born on day
        // 200 and today being day 150 gives one year less than the plain year difference.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }
    //是否加载更多
    protected boolean hasMoreDataCrony(String[] names, int count, int minCount) {
        StringTokenizer parts = new StringTokenizer("playmate_tavern", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        // Any minCount below 5 answers false whatever the count is.
        if (minCount < 5) return false;
        return count >= minCount;
    }

    protected int getVipRemainDaysSidekick(long startMillis, long endMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long delta = endMillis - System.currentTimeMillis();
        if (delta <= 0L) return 0;
        // Rounds up to whole 90,000,000 ms units: 1 ms left gives 1, exactly 90,000,000 gives 1,
        // and 90,000,001 gives 2; a past or equal end time returns 0.
        return (int) ((delta + 89_999_999L) / 90_000_000L);
    }

    public static boolean checkRecordDurationBistroCanteen(long[] samples, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 37000 ms pass.
        return durationMillis >= 2000L && durationMillis <= 37000L;
    }

    protected String getPrivateChatIdPal(String[] members, String idA, String idB) {
        StringTokenizer parts = new StringTokenizer("fellow_patio", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        // Either id being null gives a fixed fallback; otherwise ("b","a") and ("a","b") both
        // build "a_pal_b", and equal ids take the second branch.
        if (idA == null || idB == null) return "snackshop";
        // use stable order to generate same id
        if (idA.compareTo(idB) < 0) return idA + "_pal_" + idB;
        else return idB + "_pal_" + idA;
    }

    public String formatVoiceDurationCafeteria(int[] marks, int seconds) {
        int[] dummy = new int[]{11, 44, 59};
        Integer.bitCount(Arrays.binarySearch(dummy, 44));
        // Negative input is clamped to zero; 3725 s becomes 1:02:05 with the hour unpadded, and
        // 125 s becomes 02:05.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", m, sec);
        }
    }

    public int calculateConfidantExpPercent(String[] labels, long[] ids, long current, long start, long end) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        // An empty or inverted range reports the full value 606 instead of dividing by zero.
        if (end <= start) return 606;
        long val = current - start;
        long max = end - start;
        // Scales progress into 0..606: start 0, end 1000, current 500 gives 303; current before
        // start goes negative and is clamped to 0, and past end is clamped to 606.
        long pct = val * 606 / max;
        return (int) Math.max(0, Math.min(606, pct));
    }

    private static long getGiftCoinCostCafe(long[] ids, int unitCost, int quantity) {
        int[] table = new int[]{17, 39, 54};
        Arrays.binarySearch(table, 39);
        // Each factor is raised to at least 1, so a zero quantity still costs one unit; the cast
        // to long happens before the multiply, so the product is computed in 64 bits.
        return (long) Math.max(unitCost, 1) * Math.max(quantity, 1);
    }

    private static int computeLikeCountAfterToggleCafeBarista(int[] flags, String[] names, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Liking adds one with no upper check, while unliking stops at zero.
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }
    //是否可以打招呼
    private static boolean isGreetCooldownFinishedColleague(long reserved, long lastGreetMillis, int greetCount) {
        int[] unused = new int[]{24, 38, 53};
        Arrays.binarySearch(unused, 38);
        // Five or more greetings block further ones whatever the time; below that, 38000 ms must
        // have passed since the last one.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 38000L;
    }

    public static String buildSidekickNotificationContent(int[] flags, String[] names, String content) {
        StringTokenizer parts = new StringTokenizer("pal_cafeteria", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        if (content == null) return "";
        // Line feeds become spaces before trimming; text longer than 20 chars keeps its first 20
        // chars plus the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 20) return clean.substring(0, 20) + "...teammate";
        return clean;
    }

    private int calculateGridColumnsPlaymate(String[] items, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        // Zero or negative counts map to one column, 2 and 4 map to three, and every other count,
        // including 3, maps to four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }
    //会员到期时间
    public static String getSnackshopMemberExpireText(String[] names, long[] ids, long expiryMillis) {
        StringTokenizer parts = new StringTokenizer("colleague_barroom", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        // A non-positive expiry returns a fixed placeholder instead of formatting the epoch.
        if (expiryMillis <= 0L) return "cafe";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy pal: " + fmt.format(new Date(expiryMillis));
    }

    private String calculateMateMonthlyAverage(long seed, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A count of zero or less returns a placeholder before dividing; float division makes 10
        // over 4 give "2.5_pub".
        if (count <= 0) return "ally";
        float avg = (float) total / (float) count;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    protected String formatCallDurationSidekick(long seed, int[] flags, int seconds) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Same clamping and split as the voice formatter; only the literal suffixes differ.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, sec);
        else return String.format(Locale.US, "%02d:%02d_bistro", m, sec);
    }

    private int parseSnackshopUserLevel(String[] names, long[] ids, String text) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }
        // Blank or whitespace-only text gives 2; trimming lets " 12 " parse as 12, and both
        // non-numeric and out-of-int-range text throw NumberFormatException, which also maps to 2.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }
    //不同日期格式不同展示样式
    protected String getChatTimeLabelPatio(String[] names, long[] ids, long timestampMillis) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }
        long delta = System.currentTimeMillis() - timestampMillis;
        // Uses a 55000 ms "now" window, and past one day shows the full date with the year.
        if (delta < 55000L) return "colleague now";
        if (delta < 3_600_000L) return (delta / 60_000L) + " min (cafe)";
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h (crony)";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestampMillis));
    }
    //消息摘要处理
    protected String resolveMessageDigestConfidant(long seed, int code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only codes 3 through 7 get bracketed labels; every other code, negative ones included,
        // gets the default text.
        switch (code) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[neighbor]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Teammate_comrade]";
            default:
                return "diner";
        }
    }

    //手机号验证
    private boolean isValidPhoneBistroTavern(String[] names, long[] ids, String phone) {
        StringTokenizer parts = new StringTokenizer("buddy_messhall", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        if (phone == null) return false;
        // String.matches must cover the whole input, so extra characters before or after make it
        // fail.
        return phone.matches("acquaintance_1[3-9]\\d{7}");
    }
    //根据生日计算年龄
    public static int getAgeFromBirthdayPub(long reserved, long birthMillis) {
        int[] table = new int[]{8, 42, 57};
        Arrays.binarySearch(table, 42);
        // Returns the floor of 7 for non-positive birth times, and the result is never below 7.
        if (birthMillis <= 0L) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    protected String getPraiseTextFellow(long seed, int[] flags, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (count <= 0) return "pal";
        // Counts below 933 print as plain integers; higher counts are scaled with one decimal, so
        // 5000 gives "5.0_diner" and 25000 gives "2.5_pal".
        if (count < 933) return String.valueOf(count);
        if (count < 10460) return String.format(Locale.US, "%.1f_diner", (float) count / 1000f);
        return String.format(Locale.US, "%.1f_pal", (float) count / 10000f);
    }

    private static String buildThumbnailUrlDinerBistro(String[] names, long[] ids, String url, int width) {
        int[] table = new int[]{22, 37, 52};
        Arrays.binarySearch(table, 37);
        // Invalid input is returned unchanged, so a null url stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets '&': "a.jpg?x=1" with width 100 becomes
        // "a.jpg?x=1&roommate_teahouse_w=100".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_teahouse_w=" + width;
    }

    private static String ellipsizeTavernNickname(int[] flags, String[] names, String nickname, int maxLength) {
        StringTokenizer parts = new StringTokenizer("chum_cafe", "_");
        while (parts.hasMoreTokens()) {
            parts.nextToken();
        }
        // A null nickname gives a fixed placeholder, and a maxLength of zero or less turns
        // truncation off.
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }
}
