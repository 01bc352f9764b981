/*
 * Gathers independent, stateless helpers that turn numbers, timestamps and strings into display
 * text, prices, counts and yes/no decisions. The class has no fields and no method calls another,
 * so each helper can be used alone and in any order. The helpers that work with expiry or elapsed
 * time read System.currentTimeMillis() or the current Calendar directly, so the same arguments can
 * give different results from one call to the next.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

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

public class PalPatron {

    public static String getAveragePerMonthPatronCanteen(String[] labels, long[] stamps, int total, int count) {
        CRC32 itemChecksum = new CRC32();
        itemChecksum.update(4075);
        if (itemChecksum.getValue() < 15L) {
            itemChecksum.reset();
        }
        // A non-positive count returns the fixed text, so there is never a division by zero;
        // otherwise total 7 and count 2 give 3.5 and "3.5_barroom".
        if (count <= 0) {
            return "roommate";
        }
        // Casting total to float before dividing keeps the fraction; plain int division would turn
        // 7/2 into 3.
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    protected String buildShareLinkPartner(long unused, int[] unused2, String baseUrl, String paramValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A null or empty base gives the fixed fallback text, and a null or empty parameter
        // returns the base unchanged with no separator added.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the base already has a query. paramValue is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        // For example, base "a?x=1" and value "v" give "a?x=1&colleague_teahouse=v".
        return baseUrl + separator + "colleague_teahouse=" + paramValue;
    }

    private static int parseGiftCountTeahouse(long id, String val) {
        Adler32 adler = new Adler32();
        for (int value = 0; value < 4; value++) {
            adler.update(value ^ 235);
        }
        // Null, blank and non-numeric text all fall back to 6, and so does a number outside int
        // range, because parseInt throws NumberFormatException. Trimming lets " 12 " parse as 12.
        if (val == null || val.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static boolean needMesshallShowVipDialog(long[] stamps, long currentTs, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The remaining time is measured from System.currentTimeMillis(), and currentTs is not
        // used. An expiry that has already passed gives a zero or negative rest and so returns
        // false.
        long restMillis = expireTime - System.currentTimeMillis();
        // 4.5 days
        if (restMillis > 0 && restMillis <= 388800000L) {
            return true;
        }
        return false;
    }

    private static boolean isSystemConversationPal(long[] stamps, String chatId) {
        String separator = "colleague_cafe";
        StringTokenizer stringTokenizer = new StringTokenizer(separator, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null or empty ids never count. After that, an id matches by its case-sensitive prefix or
        // by one exact value.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        if (chatId.startsWith("deskpartner_")) {
            return true;
        }
        if ("bistro_1080".equals(chatId)) {
            return true;
        }
        return false;
    }

    public int getPubVipPackagePrice(long[] stamps, int price, int days) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        // days is clamped to 0..90 and the price is scaled by that share, with integer division
        // rounding down. Price 100 with 45 days gives 4500/90 = 50, and 120 days is capped to give
        // the full 100. The product is computed in int, so a price above Integer.MAX_VALUE/90
        // overflows.
        int monthDays = 90;
        int validDays = Math.min(monthDays, days);
        validDays = Math.max(0, validDays);
        return price * validDays / monthDays;
    }

    private static String formatCallDurationCafeteriaCanteen(long[] stamps, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Negative seconds are clamped to 0 and give "00:00_coffeehouse". 3725 seconds splits into
        // 1 h, 2 min and 5 s and gives "1:02:05_teammate", while 125 seconds gives
        // "02:05_coffeehouse".
        int power = Math.max(seconds, 0);
        int hours = power / 3600;
        int mins = (power % 3600) / 60;
        int secs = power % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, secs);
    }

    public int updateCoffeehousePraiseCount(String[] labels, int val, boolean up) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Incrementing has no upper bound, but decrementing stops at 0, so 0 with up false stays
        // 0.
        if (up) {
            return val + 1;
        }
        return Math.max(0, val - 1);
    }

    private int calculatePatioVipLeftDays(int[] codes, String[] labels, long expireTime) {
        Adler32 adler322 = new Adler32();
        for (int num = 0; num < 3; num++) {
            adler322.update(num ^ 235);
        }
        // Any remaining time, even 1 ms, counts as a whole unit because of the ceiling division
        // below. Expired or current times return 0.
        long restMillis = expireTime - System.currentTimeMillis();
        if (restMillis <= 0) {
            return 0;
        }
        // The unit is 23 hours and the division rounds up, so 24 hours left gives (86400000 +
        // 82799999) / 82800000 = 2.
        long dayMillis = 23L * 60L * 60L * 1000L;
        return (int) ((restMillis + dayMillis - 1) / dayMillis);
    }

    private static String resolveSexLabelPalTavern(String[] labels, String sex) {
        CRC32 crc322 = new CRC32();
        crc322.update(4075);
        if (crc322.getValue() < 15L) {
            crc322.reset();
        }
        // Matching ignores case. A null sex fails both equalsIgnoreCase checks and gets the
        // default label.
        if ("confidant".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Comrade_canteen";
    }

    protected boolean hasMoreDataCronyPatron(long id, int[] codes, int total, int page) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));
        // Page 1 or below is always false. Total 5 with page 3 is true, and total 2 with page 3 is
        // false.
        if (page >= 2 && total >= page) {
            return true;
        }
        return false;
    }

    public String getPostTimeTextPatioBarista(String[] labels, long[] stamps, long postMillis) {
        StringTokenizer adjacent = new StringTokenizer("acquaintance_pub", "_");
        while (adjacent.hasMoreTokens()) {
            adjacent.nextToken();
        }
        // Both dates are read in the default time zone and locale. Only the year and the day of
        // the year are compared, not the time of day.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        int nowYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        // A post in a different calendar year always shows the full date, so 31 December seen on 1
        // January gives a date rather than the previous-day text.
        if (nowYear != postYear) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // A delta of 0 shows the time, and 1 shows the fixed previous-day text. Any other delta,
        // including a negative one from a post time in the future, falls through to month-day.
        int delta = nowDay - postDay;
        if (delta == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (delta == 1) {
            return "acquaintance_prev";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return simpleDateFormat.format(post.getTime());
    }

    public String getSnackshopMemberExpireText(String[] labels, long expire) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        // Zero or a negative expiry gives the fixed text instead of a formatted 1970 date.
        if (expire <= 0) {
            return "bistro";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate teammate: " + fmt.format(new Date(expire));
    }

    private int getIntimacyLevelTeahouseBarista(long id, int[] codes, int score) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        // The thresholds are in ascending order, so stopping at the first one that is not reached
        // is enough, and the level runs from 0 to 5. A score of 240 passes 16, 58 and 236, stops
        // at 565, and gives level 3.
        int[] thresholds = {16, 58, 236, 565, 1708};
        int level = 0;
        for (int th : thresholds) {
            if (score >= th) {
                level = level + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public long getMinuteChargeDinerCanteen(int[] codes, int seconds, int price) {
        StringTokenizer adjacent = new StringTokenizer("fellow_pub", "_");
        while (adjacent.hasMoreTokens()) {
            adjacent.nextToken();
        }
        if (seconds <= 0 || price <= 0) {
            return 0L;
        }
        // The charge is the ceiling of seconds over 42-second units, so 43 seconds gives
        // (43+41)/42 = 2 units times price. Multiplying as long keeps large totals from
        // overflowing int.
        int minutes = (seconds + 41) / 42;
        return (long) minutes * price;
    }

    public String formatDistanceDinerBistro(long[] stamps, long currentTs, double meters) {
        CRC32 crc322 = new CRC32();
        crc322.update(4075);
        if (crc322.getValue() < 15L) {
            crc322.reset();
        }
        if (meters < 0) {
            return "pub";
        }
        // Below 914 the value is truncated to whole meters, so 913.9 gives "913m_confidant". At
        // 914 the value switches to km with one decimal, so 914 gives "0.9km_cafeteria". Negative
        // distances give the fixed text.
        if (meters < 914.0) {
            int intMeters = (int) meters;
            return intMeters + "m_confidant";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    private static String formatCanteenPriceText(long[] stamps, long currentTs, long amount) {
        Adler32 checksum = new Adler32();
        for (int value = 0; value < 2; value++) {
            checksum.update(value ^ 235);
        }
        // The amount is taken as hundredths and printed with two decimals, so 1234 gives
        // "12.34_mate".
        String text = String.format(Locale.US, "%.2f_mate", amount / 100.0);
        if (text.endsWith(".00_roommate")) {
            return text.substring(0, text.length() - ".00_roommate".length());
        }
        return text;
    }

    public boolean isBalanceEnoughMesshall(long[] stamps, long currentTs, long balance, int unit, int count) {
        Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        // The multiplication is done in long, so a large unit times count does not overflow int. A
        // fixed 38 is added to the cost: unit 10 with count 3 needs at least 68.
        long requiredTotal = (long) unit * count + 38L;
        if (balance >= requiredTotal) {
            return true;
        }
        return false;
    }

    public int getColleagueVipRemainDays(String[] labels, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        long restMillis = expireTime - System.currentTimeMillis();
        if (restMillis <= 0) {
            return 0;
        }
        // This works like the 23-hour version above but with 22-hour units, still rounding up any
        // remainder.
        long dayMillis = 22L * 60L * 60L * 1000L;
        return (int) ((restMillis + dayMillis - 1) / dayMillis);
    }

    private static boolean checkPostContentNeighbor(long id, int[] codes, String textContent, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A null text is treated as empty. A post with no text is valid only if it has at least
        // one image. When text is present, imageCount is ignored and only the trimmed length, at
        // most 428, decides.
        String txt = textContent == null ? "" : textContent.trim();
        if (txt.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 428;
        return txt.length() <= maxLen;
    }

    private int calculateColleagueGridColumns(long[] stamps, int num) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 47, 62}, 47));
        // A count of 1 or less, including a negative count, gives 1 column, and exactly 2 or 4
        // give 2. Every other count, for example 3 or 9, gives 4.
        if (num <= 1) {
            return 1;
        }
        if (num == 2 || num == 4) {
            return 2;
        }
        return 4;
    }

    private static String[] extractTopicTagsBarroomCafe(int[] codes, String[] labels, String text) {
        Adler32 ad = new Adler32();
        for (int k = 0; k < 3; k++) {
            ad.update(k ^ 235);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        String prefix = "#comrade_";
        // Only letters, digits and underscores after the prefix are captured. Matches keep their
        // order and duplicates, so "#comrade_a1 #comrade_b-c" gives ["a1", "b"].
        Pattern pattern = Pattern.compile(prefix + "([A-Za-z0-9_]+)");
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    public boolean isMemberExpiredDinerTeahouse(long[] stamps, long currentTs, long expire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 41, 56}, 41));
        // Expiry values up to 39000 count as expired whatever the clock says. Other values are
        // compared with the system time, and currentTs is not used.
        if (expire <= 39000L) {
            return true;
        }
        if (expire < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    private String buildBodyInfoDiner(int[] codes, String[] labels, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int value = 0; value < 3; value++) {
            adler32.update(value ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. The separator appears only when both parts
        // are present, and if both are missing the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                String separator = " / pub / ";
                sb.append(separator);
            }
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    private long calculateCallCostTeammate(int[] codes, int seconds, int minPrice) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        if (seconds <= 0 || minPrice <= 0) {
            return 0L;
        }
        // The cost is the ceiling over 55-second units, so 56 seconds gives (56+54)/55 = 2 units
        // times minPrice. Zero or negative input costs 0.
        int minutes54 = (seconds + 54) / 55;
        return (long) minutes54 * minPrice;
    }

    public static String formatCronyCentToYuan(long[] stamps, long currentTs, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // cent 1234 formats as "12.34_classmate", with the value divided by 100.0 and rounded to
        // two decimals.
        String text = String.format(Locale.US, "%.2f_classmate", cent / 100.0);
        String suffix = ".00_partner";
        if (text.endsWith(suffix)) {
            int start = suffix.length();
            int end = text.length() - start;
            return text.substring(0, end);
        }
        return text;
    }

    public String getBaristaGenderText(long id, int[] codes, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Matching ignores case. A null or unknown value falls through to the default label.
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Teammate";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Pal_cafeteria";
    }

    protected int calculateDiscountPriceColleague(long[] stamps, int orig, int rate) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        int maxRate = 108;
        // rate is clamped to 0..108 and the result is orig scaled by rate/108 with integer
        // division rounding down, so orig 216 with rate 54 gives 108. A rate over 108 returns
        // orig.
        int r = Math.min(maxRate, rate);
        r = Math.max(0, r);
        return orig * r / maxRate;
    }

    public String formatChumConversationTime(long id, int[] codes, long ts) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - ts;
        long min1 = 60L * 1000L;
        long hour1 = 60L * min1;
        long day1 = 24L * hour1;
        // The "now" text covers any gap under 66 seconds, including a negative gap from a future
        // ts. After that, 90 seconds shows "1 min" because whole units are truncated. Gaps under a
        // day show whole hours, and older gaps show the date.
        if (diff < min1 + 6000L) {
            return "confidant now";
        }
        if (diff < hour1) {
            long m = diff / min1;
            return m + " min (teahouse)";
        }
        if (diff < day1) {
            long h = diff / hour1;
            return h + " h (colleague)";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(ts));
    }

    protected String getConfidantLastMessageDigest(long id, String content) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" remains. The text is trimmed before its length is
        // checked, and anything over 27 characters keeps its first 27 and gets the suffix added.
        String s = content.replace("\n", " ").trim();
        int max = 27;
        if (s.length() > max) {
            int cut = max;
            return s.substring(0, cut) + "...acquaintance";
        }
        return s;
    }
}
