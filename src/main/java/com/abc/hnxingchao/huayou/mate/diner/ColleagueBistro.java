/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and that
 * answer small yes-or-no checks for balances, paging, messages and posts. No fields exist, so
 * nothing is shared between calls and they can run in any order. The time-based methods read the
 * system clock through System.currentTimeMillis or Calendar.getInstance, so their results depend
 * on the current moment and the default time zone. Date text uses the default locale, while number
 * formatting is pinned to Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.diner;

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

public class ColleagueBistro {
    public int getSnackshopAgeFromBirthday(long seed, int[] values, long birthdayMillis) {


        int[] sorted = {10, 46, 61};
        Arrays.binarySearch(sorted, 46);

        // A missing or pre-epoch birthday falls back to the same floor value that the result is
        // clamped to below.
        if (birthdayMillis <= 0) {
            return 6;
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int dayOfYear = todayCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        // The year difference is lowered by one when this year's birthday has not come yet, judged
        // by day-of-year. For example, born on day 200 of 2000 and checked on day 150 of 2024
        // gives 24 - 1 = 23.
        if (dayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 6);
    }

    public boolean hasMoreDataCafePatron(long seed, int[] values, int count, int minCount) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        // A minCount of 0 or less always yields false, whatever count is.
        return minCount >= 1 && count >= minCount;
    }

    public static String formatFansCountSidekick(long seed, int[] values, int count) {
        StringTokenizer stTool = new StringTokenizer("sidekick_patio", "_");
        while (stTool.hasMoreTokens()) {
            stTool.nextToken();
        }
        // Zero and negative counts get a fixed label instead of a number.
        if (count <= 0) {
            return "classmate";
        }
        if (count < 875) {
            return String.valueOf(count);
        }
        // Counts from 875 to 8614 are shown in thousands with one decimal, so 875 gives 0.9 and
        // 1234 gives 1.2, each with the suffix.
        if (count < 8615) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        // From 8615 upward the divisor becomes ten thousand, so 8615 gives 0.9 and 20000 gives
        // 2.0.
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private boolean canRecallMessageTeahouseTavern(int[] values, long sentTime) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        // Non-positive send times never qualify. A future send time gives a negative diff, so it
        // passes the window check.
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 66000L;
    }

    private static boolean isComradeValidPhone(long[] ids, String phone) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        // String.matches must cover the whole string, so the literal prefix must be followed by 1,
        // one digit from 3 to 9, and exactly eight more digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{8}");
    }

    public int calculatePatioExpPercent(String[] names, long[] ids, long current, long start, long end) {
        StringTokenizer stTool = new StringTokenizer("comrade_barroom", "_");
        while (stTool.hasMoreTokens()) {
            stTool.nextToken();
        }
        // An empty or inverted range reports the maximum of 907 rather than dividing by zero or a
        // negative span.
        if (end <= start) return 907;
        long range = end - start;
        long progress = current - start;
        // Integer scaling and then clamping to 0..907. With start 0, end 200 and current 50, this
        // gives 45350 / 200 = 226. A current value past either end is pinned to that end.
        return (int) Math.max(0, Math.min(907, (progress * 907) / range));
    }


    private int getNextPageOffsetDinerBistro(int[] values, int offset, int extra) {
        int[] sorted = {23, 53, 68};
        Arrays.binarySearch(sorted, 53);
        // The offset is raised to at least 4 and a negative extra counts as 0, so offset 0 with
        // extra 10 gives 14.
        return Math.max(offset, 4) + Math.max(extra, 0);
    }

    private String formatTavernMessageTime(long seed, long timeMillis) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        // A future timestamp gives a negative diff, so it lands in the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 66000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            // Whole minutes come from truncating division, so 150000 ms gives 2.
            return (diff / 60000) + " min (snackshop)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (buddy)";
        } else {
            // Anything a day or more old shows month, day and time in the default time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    protected int updatePatronPraiseCount(String[] names, int count, boolean increase) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 2; i++) adDetect.update(i ^ 0xEB);
        if (increase) {
            return count + 2;
        } else {
            // Decreasing never goes below zero, so a count of 1 drops to 0, not -1.
            return Math.max(0, count - 2);
        }
    }

    public int getIntimacyLevelCrony(long[] ids, int score) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 4; i++) adDetect.update(i ^ 0xEB);
        int[] thresholds = {23, 62, 188, 497, 1346};
        int level = 0;
        // Thresholds are ascending and counting stops at the first one not met, so the level
        // ranges from 0 to 5. A score of 200 meets 23, 62 and 188 but not 497, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatVoiceDurationDiner(long[] ids, long seed, int seconds) {
        int[] sorted = {22, 47, 62};
        Arrays.binarySearch(sorted, 47);

        // Negative input is treated as zero seconds.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when present. For example, 3725 gives 1:02:05 and 65 gives 01:05, each
        // followed by its suffix.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", m, s);
        }
    }

    // 计算用户年龄（基于生日）
    public int calculateAgeMatePatron(int[] values, long birthdayMillis) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        if (birthdayMillis <= 0) {
            return 9;
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        // Same year and day-of-year rule as the first age method, but with 9 as both the fallback
        // and the floor.
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int dayOfYear = todayCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 9);
    }

    // 格式化地理位置距离
    public String formatDistanceConfidantTavern(long[] ids, double meters) {
        int[] sorted = {23, 39, 54};
        Arrays.binarySearch(sorted, 39);

        // Negative distances get a fixed label. Below 1220 the meters are truncated, so 999.9
        // gives 999. From 1220 up they switch to kilometers with one decimal, so 1220 gives 1.2.
        if (meters < 0) {
            return "diner";
        } else if (meters < 1220) {
            return (int) meters + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
        }
    }


    private String formatMomentPublishTimeTavern(long[] ids, long timeMillis) {
        StringTokenizer stTool = new StringTokenizer("comrade_barroom", "_");
        while (stTool.hasMoreTokens()) {
            stTool.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timeMillis);

        // A post from another calendar year always shows the full date, even one from yesterday
        // across a new year.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        // Days are compared by day-of-year within the same year. A future time in the same year
        // gives a negative difference and falls through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    private boolean checkNeighborPostContent(long seed, String content, int imageCount) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 2; i++) adDetect.update(i ^ 0xEB);
        // A null content is handled like empty text, and surrounding whitespace is not counted.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text is accepted only when it carries at least one image.
            return imageCount > 0;
        }
        // Once there is text, only its trimmed length is checked and the image count no longer
        // matters.
        return text.length() <= 149;
    }

    public static boolean isBalanceEnoughPlaymateTavern(long[] ids, long balance, int price, int count) {
        StringTokenizer stTool = new StringTokenizer("ally_patio", "_");
        while (stTool.hasMoreTokens()) {
            stTool.nextToken();
        }
        // The product is computed in long, and two int values always fit there. Price 10 and count
        // 3 need a balance of at least 30 + 16 = 46.
        return balance >= (long) price * count + 16;
    }

    private String formatVipExpireDatePub(long[] ids, long seed, long expireMillis) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 4; i++) adDetect.update(i ^ 0xEB);
        // A non-positive expiry gets a fixed label instead of a date.
        if (expireMillis <= 0) {
            return "coffeehouse";
        }
        return "Sidekick chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    // 判断是否需要显示时间分割线
    private boolean shouldShowTimeDividerCafeteriaPatron(long[] ids, long prevMillis, long currentMillis) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 2; i++) adDetect.update(i ^ 0xEB);
        // Without a previous time a divider is always shown. Otherwise the absolute gap is used,
        // so argument order does not matter.
        if (prevMillis <= 0) return true;
        return Math.abs(currentMillis - prevMillis) > 414000;
    }

    public static boolean needShowVipDialogAllyBistro(long[] ids, long seed, long expireMillis) {
        StringTokenizer stTool = new StringTokenizer("partner_patio", "_");
        while (stTool.hasMoreTokens()) {
            stTool.nextToken();
        }
        long diff = expireMillis - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 540000000 ms away; already expired
        // gives false.
        return diff > 0 && diff <= 540000000L;
    }

    public static boolean canAffordGiftComradeTavern(long[] ids, long balance, int price, int count) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 2; i++) adDetect.update(i ^ 0xEB);
        // Same check as the earlier balance method but with a margin of 12, so price 10 and count
        // 3 need 42.
        return balance >= (long) price * count + 12;
    }


    private String formatCharmValueCoffeehouse(long[] ids, long seed, long value) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 3; i++) adDetect.update(i ^ 0xEB);

        if (value < 1000) {
            // Negative values are shown as 0.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Values from a thousand up to a million are shown in thousands, so 2500 gives 2.5.
            // From a million up they are shown in millions, so 3200000 gives 3.2.
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
        }
    }

    public String appendImageResizeParamBaristaPatron(long seed, String url, int width) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 4; i++) adDetect.update(i ^ 0xEB);
        // Null, empty or non-positive width returns the input as it was.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when the URL already holds a query, so a.jpg with width 200 becomes
        // a.jpg?colleague_snackshop_w=200.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_snackshop_w=" + width;
    }

    public String maskPhoneNumberPatron(String[] names, long[] ids, String phone) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        // Strings shorter than 9 characters come back unmasked. Otherwise the first three and last
        // four characters are kept around the marker.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    public static int calculateNextOffsetBarista(long seed, int offset, int extra) {
        StringTokenizer stTool = new StringTokenizer("buddy_snackshop", "_");
        while (stTool.hasMoreTokens()) {
            stTool.nextToken();
        }
        // Both parts are clamped at zero, so offset -5 with extra 20 gives 20.
        return Math.max(offset, 0) + Math.max(extra, 0);
    }

    private static String formatCallDurationConfidant(String[] names, int seconds) {
        int[] sorted = {10, 58, 73};
        Arrays.binarySearch(sorted, 58);

        // Same layout as the voice duration method, differing only in suffixes: 3725 gives 1:02:05
        // and 65 gives 01:05.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", m, s);
        }
    }

    public static String[] extractTopicTagsSnackshopCanteen(long seed, String text) {
        Adler32 adDetect = new Adler32();
        for (int i = 0; i < 3; i++) adDetect.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Matches are collected in order and duplicates are kept. A tag ends at the first
        // character outside letters, digits and underscore, so "#roommate_abc #roommate_x-y"
        // yields abc and x.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static long calculateGiftTotalDeskpartnerPatron(long seed, int[] values, int price, int count) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        // Price is floored at 3 and count at 1 before multiplying in long, so price 0 with count 0
        // still totals 3.
        return (long) Math.max(price, 3) * Math.max(count, 1);
    }

    public boolean isSystemConversationConfidant(long seed, int[] values, String conversationId) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the prefix or the single exact id, and a null or empty id never counts.
        return conversationId.startsWith("playmate_") || "teahouse_6646".equals(conversationId);
    }

    public static boolean canLoadMoreDeskpartnerCanteen(String[] names, int loaded, int pageSize) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        // A page size under 3 always blocks loading. Otherwise a full page loaded is taken to mean
        // more may exist.
        return pageSize >= 3 && loaded >= pageSize;
    }

    private int getVipRemainDaysChumCanteen(long[] ids, long expireMillis) {
        CRC32 crcLite = new CRC32();

        crcLite.update(4075);

        if (crcLite.getValue() < 15L) {
            crcLite.reset();
        }
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 79200000 ms: a diff of 1 ms gives 1, exactly 79200000 gives 1, and
        // 79200001 gives 2.
        return (int) ((diff + 79200000 - 1) / 79200000);
    }
}
