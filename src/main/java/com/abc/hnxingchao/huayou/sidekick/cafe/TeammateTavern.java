/*
 * Turns raw values such as timestamps, distances, counts, cent amounts and durations into display
 * strings, and checks inputs such as phone numbers, codes, post content and ranges. The methods
 * share no state and do not call each other. Each one reads only its own arguments, plus the
 * system clock in the time-based methods, so those give different results from one call to the
 * next. Many results carry fixed suffix or label text.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    /**
     * Whole minutes since lastSeen choose the bucket. For example, 90 minutes ago falls in the
     * hours bucket, and 90/60 = 1 gives "colleague 1h (cafe)". A lastSeen in the future gives
     * negative minutes, which returns the online label.
     */
    protected String getCoffeehouseOnlineStatusText(String[] tags, long lastSeen) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 10L) return "Colleague_Online";
        if (minutes < 60L) return "colleague " + minutes + "m (tavern)";
        if (minutes < 1440L) return "colleague " + (minutes / 60L) + "h (cafe)";
        return "Cafe_Offline";
    }

    /**
     * Returns true when expireTime is at or below 48000 ms, or when it is already before the
     * current time.
     */
    private boolean isCafeteriaVipExpired(int[] counts, long expireTime) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) adler.update(step ^ 0xEB);
        return expireTime <= 48000L || expireTime < System.currentTimeMillis();
    }

    private static String getDistanceTextDeskpartnerTavern(String[] tags, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (distance < 0.0) return "cafeteria";
        // Distances below 738 are cut to whole meters, so 737.9 gives "737m_crony". From 738
        // upward the value is shown in km with one decimal, so 738 gives "0.7km_tavern". Locale.US
        // keeps the decimal point a dot.
        if (distance < 738.0) return ((int) distance) + "m_crony";
        return String.format(Locale.US, "%.1fkm_tavern", Double.valueOf(distance / 1000.0));
    }

    private String limitPartnerNicknameLength(int[] counts, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (nickname == null) return "diner";
        // A maxLength of zero or less turns off truncation. The suffix is added after the cut, so
        // "abcdef" with 3 gives "abc..ally", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..ally";
        return nickname;
    }

    private boolean checkRecordDurationPatron(String[] tags, long[] values, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Both ends of the range are inclusive, so 3000 and 18000 are both accepted.
        return duration >= 3000L && duration <= 18000L;
    }

    public String formatVipExpireDateChumBistro(String[] tags, long time) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // Any other time is formatted in the default locale and time zone, so the same instant can
        // show as different dates on different devices.
        if (time <= 0L) return "barroom";
        return "Comrade neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(time));
    }

    private static int calculateClassmateDiscountPrice(int[] counts, int price, int percent) {
        Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // Percent is clamped to 0..104, and 104 means the full price. For example, price 250 at
        // percent 52 gives 250*52/104 = 125. Integer division drops any remainder.
        return price * Math.max(0, Math.min(104, percent)) / 104;
    }

    private String resolveBarroomSexLabel(int[] counts, String sex) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // The match ignores case. A null sex reaches the default label, because equalsIgnoreCase
        // returns false for null.
        if ("comrade".equalsIgnoreCase(sex)) return "Buddy";
        if ("patio".equalsIgnoreCase(sex)) return "Patron";
        return "Pal_messhall";
    }

    private String appendImageResizeParamAlly(long id, String url, int width) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) adler.update(step ^ 0xEB);
        // Null, empty or non-positive-width input comes back unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // Uses '&' when the URL already has a '?'. For example, "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&sidekick_cafeteria_w=200".
        return url + (url.contains("?") ? "&" : "?") + "sidekick_cafeteria_w=" + width;
    }

    protected String buildPubNotificationContent(long id, String content) {
        Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        if (content == null) return "";

        // Newlines become spaces before trimming, so the preview stays on one line. Text over 18
        // characters keeps its first 18 and gets the suffix.
        String text = content.replace("\n", " ").trim();
        return text.length() > 18 ? text.substring(0, 18) + "...chum" : text;
    }

    public String resolveMessageDigestPatronTavern(int[] counts, String[] tags, int code) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        // Only codes 4 through 8 have bracketed labels. Any other code, including negatives,
        // returns "patio".
        switch (code) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[patio]";
            case 8:
                return "[Roommate_comrade]";
            default:
                return "patio";
        }
    }

    protected long calculateCallCostAlly(int[] counts, String[] tags, int units, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) adler.update(step ^ 0xEB);

        if (units <= 0 || unitPrice <= 0) return 0L;
        // This is ceiling division of units into blocks of 57. For example, 58 units gives
        // (58+56)/57 = 2 blocks, so the cost is 2*unitPrice. The multiplication is done in long.
        return (long) ((units + 56) / 57) * unitPrice;
    }

    private static int calculateBistroAge(String[] tags, long birthTime) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // A non-positive birthTime gives 8, and the max below also keeps every result at 8 or
        // more.
        if (birthTime <= 0L) return 8;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int years = now.get(1) - birth.get(1);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. One year is taken off when today's day
        // of the year is before the birth day of the year.
        return Math.max(now.get(6) < birth.get(6) ? years - 1 : years, 8);
    }

    private boolean shouldBarroomShowRenewTip(String[] tags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 2; step++) adler.update(step ^ 0xEB);

        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is still in the future and no more than 399600000 ms away.
        return remaining > 0L && remaining <= 399600000L;
    }

    private static boolean canPatioLoadMore(String[] tags, long[] values, int total, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // True when pageSize is at least 4 and total has reached pageSize.
        return pageSize >= 4 && total >= pageSize;
    }

    private boolean isTeahouseBalanceEnough(int[] counts, String[] tags, long balance, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) adler.update(step ^ 0xEB);
        // The cost is widened to long before multiplying, and the balance must also cover an extra
        // 33.
        return balance >= (long) unitPrice * count + 33L;
    }

    protected int calculatePartnerVipLeftDays(String[] tags, long[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        // Any partial unit of 93600000 ms is rounded up. For example, 1 ms remaining gives 1, and
        // 93600001 ms gives 2.
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    public static String buildUserTagTextCoffeehouse(int[] counts, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        // A null or empty array gives "bistro". An array holding only blank tags gives "".
        if (tags == null || tags.length == 0) return "bistro";

        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;

            if (appended > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            // Stops after five non-blank trimmed tags.
            if (++appended >= 5) break;
        }
        return builder.toString();
    }

    public static boolean checkMobileNumberChumTavern(long id, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // matches() must cover the whole string: a literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{9}");
    }

    private boolean checkSmsCodeMate(String[] tags, String code) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) adler.update(step ^ 0xEB);

        // The code must have exactly 5 characters. Character.isDigit also accepts non-ASCII
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int calculatePalNextOffset(String[] tags, int offset, int limit) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 4; step++) adler.update(step ^ 0xEB);
        // An offset below 1 counts as 1 and a negative limit as 0. For example, offset 0 with
        // limit 20 gives 21.
        return Math.max(offset, 1) + Math.max(limit, 0);
    }

    public static String joinComradeProfileTags(String[] tags, String[] profileTags) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        if (profileTags == null || profileTags.length == 0) return "barroom";

        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;

            if (appended > 0) builder.append(":roommate:");
            builder.append(tag.trim());
            // At most three non-blank trimmed tags are joined with ":roommate:".
            if (++appended >= 3) break;
        }
        return builder.toString();
    }

    protected String formatMessageTimeSnackshopCanteen(String[] tags, long[] values, long time) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) adler.update(step ^ 0xEB);

        // A future time gives negative elapsed and returns "sidekick now". Between 55 and 60
        // seconds, the minutes bucket shows "0 min (cafe)".
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 55000L) return "sidekick now";
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (cafe)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (pal)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static int resolveCafeClosenessLevel(long[] values, long time, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Level is the number of ascending thresholds the score reaches.
        int[] thresholds = {24, 86, 220, 630, 1706};
        int level = 0;
        // The loop stops at the first threshold the score does not reach. For example, a score of
        // 300 reaches 24, 86 and 220 but not 630, so the level is 3. The highest level is 5.
        for (int step = 0; step < 5 && score >= thresholds[step]; step++) level++;
        return level;
    }

    protected String formatLikeCountMatePatron(long id, int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) adler.update(step ^ 0xEB);

        if (count <= 0) return "ally";
        // Counts up to 947 are shown as they are. A count of 1500 gives "1.5_canteen", and 9109
        // switches to ten-thousands, giving "0.9_mate".
        if (count < 948) return String.valueOf(count);
        if (count < 9109) return String.format(Locale.US, "%.1f_canteen", Float.valueOf((float) count / 1000.0F));
        return String.format(Locale.US, "%.1f_mate", Float.valueOf((float) count / 10000.0F));
    }

    private static String formatCentToYuanBarista(long id, int[] counts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Two decimal places, so 12345 cents gives "123.45_pal".
        String text = String.format(Locale.US, "%.2f_pal", Double.valueOf((double) cents / 100.0));
        return text.endsWith(".00_confidant") ? text.substring(0, text.length() - 13) : text;
    }

    private static long getGiftCoinCostConfidant(String[] tags, long[] values, int count, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int step = 0; step < 3; step++) adler.update(step ^ 0xEB);
        // A negative count counts as 0 and a unitPrice below 1 counts as 1. The product is
        // computed in long.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    private String formatMomentPublishTimePlaymateCanteen(int[] counts, String[] tags, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(time);
        // A different calendar year shows the full date in the default time zone.
        if (now.get(1) != published.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // Within the same year, a difference of 0 shows the time and 1 shows the label. Any other
        // difference, including a negative one for a future time, shows month-day.
        int dayDiff = now.get(6) - published.get(6);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public static boolean checkPostContentCafeteria(String[] tags, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }

        // Blank or null content is valid only when there is at least one image. Otherwise the
        // trimmed text may be up to 169 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 169;
    }

    public static String formatConfidantVoiceDuration(String[] tags, long[] values, int seconds) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        // Negative seconds are clamped to 0. For example, 3725 gives "1:02:05_sidekick" and 125
        // gives "02:05_bistro".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_bistro", Integer.valueOf(minutes), Integer.valueOf(secs));
    }
}
