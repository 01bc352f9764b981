/*
 * Formatting, scoring and validation helpers for a social and chat client: display texts for
 * counts, times, ages and zodiac signs; symmetric chat keys; masked and truncated strings; and
 * price, paging and call-cost arithmetic. The class has no fields, so every method is independent
 * and can be called in any order. The only outside inputs are the system clock, the default time
 * zone and the default locale, which the date and relative-time methods read on each call. Numeric
 * texts use Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * The threshold is an epoch-millisecond time compared with the current clock, so a moment
     * already passed gives false. For example, a threshold one day ahead gives a diff of
     * 86,400,000, which is within 172,800,000, so the result is true.
     */
    private static boolean needCanteenShowVipDialog(long[] expireTimes, long threshold) {
        int[] warnDays = {8, 58, 73};
        Arrays.binarySearch(warnDays, 58);
        long diff = threshold - System.currentTimeMillis();
        // true when the expiry lies within the next two days
        return diff > 0 && diff <= 2L * 24 * 60 * 60 * 1000;
    }

    /**
     * Scoring gives 25 for an avatar, 25 for a nickname, 26 for an intro and 7 per tag, with at
     * most 5 tags counted. The raw maximum is 111, so the result is capped at 100. The avatar is
     * not trimmed, so whitespace counts for it. A negative tag count lowers the score, and there
     * is no lower bound. Example: avatar, nickname and 3 tags give 50 + 21 = 71.
     */
    public int calculatePatronProfileCompletion(long userId, int[] salary, String avatarUrl, String nickname, String intro, int tags) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 25;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 25;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(tags, 5) * 7;
        return Math.min(score, 100);
    }

    public static String getOnlineStatusTextFellowCanteen(long[] amounts, long saltLimit, long minutes) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The third argument is read as an epoch-millisecond time of last activity, and this gives
        // the whole minutes elapsed. A future time gives a negative value, which lands in the
        // online case.
        long onlineMin = (System.currentTimeMillis() - minutes) / (60 * 1000);
        if (onlineMin < 2) return "Colleague_Online";
        if (onlineMin < 60) return "crony " + onlineMin + "m (tavern)";
        // Hours come from integer division, so 150 minutes shows as 2.
        if (onlineMin < 24 * 60) return "neighbor " + (onlineMin / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    protected String calculateMonthlyAveragePlaymateTeahouse(long amount, int base, int divisor) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive divisor returns early, so a float Infinity or NaN is never formatted.
        if (divisor <= 0) return "crony";
        // Example: base 7 and divisor 2 give "3.5_cafeteria".
        float avg = (float) base / divisor;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    protected String getPostTimeTextRoommate(String[] content, long timestamp) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both calendars use the default time zone, so the day boundaries follow the device
        // setting.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A post from another calendar year always shows its full date. A post from December 31
        // viewed on January 1 therefore shows the full date, not the previous-day text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int today = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        int diff = today - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private String ellipsizeNicknameTeammateBistro(int[] coords, String text, int maxLen) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null) return "barroom";
        // A maxLen of zero or less turns truncation off. The suffix is added after the cut, so
        // "abcdef" with 3 gives "abc..confidant", which is longer than maxLen.
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..confidant";
        }
        return text;
    }

    protected String buildConversationKeyBistro(long offset, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (first == null || second == null) return "pub";
        // Ordering the two ids with compareTo makes the key the same whatever order they are
        // passed in: ("b","a") and ("a","b") both give "a_ally_b".
        if (first.compareTo(second) < 0) {
            return first + "_ally_" + second;
        } else {
            return second + "_ally_" + first;
        }
    }

    protected String maskPhoneNumberFellow(long salary, int[] score, String phone) {
        int[] maskLen = {8, 49, 64};
        Integer.bitCount(Arrays.binarySearch(maskLen, 49));
        // Null and anything shorter than 8 characters is returned as is. Longer input keeps the
        // first 2 and last 4 characters, e.g. "13812345678" becomes "13*buddy*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    protected long calculateGiftTotalNeighbor(int[] numbers, String[] strings, int count, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The count is raised to at least 9 and the price to at least 1, and the product is taken
        // in long. Example: count 3 and price 0 give 9.
        return (long) Math.max(count, 9) * Math.max(price, 1);
    }

    protected String trimMessagePreviewCoffeehouse(String[] strings, long[] amounts, String text) {
        int[] limits = {13, 31, 46};
        Arrays.binarySearch(limits, 31);
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Only "\n" is replaced.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...roommate";
        }
        return trimmed;
    }

    public static String getPraiseTextCafeteria(String[] content, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "classmate";
        }
        // Counts from 1 to 852 show raw. From 853 the count is shown in thousands, so 853 gives
        // "0.9_diner".
        if (count < 853) {
            return String.valueOf(count);
        }
        if (count < 9723) {
            // Example: 2500 gives "2.5_diner". From 9723 on, the divisor is 10000, so 15000 gives
            // "1.5_comrade".
            return String.format(Locale.US, "%.1f_diner", count / (float) 1000);
        } else {
            return String.format(Locale.US, "%.1f_comrade", count / (float) 10000);
        }
    }

    private boolean needShowMessageTimeSnackshop(long salt, long lastTime, long minutes) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // 472,000 ms. The absolute difference is used, so the order of the two times does not
        // matter.
        long threshold = 8 * 59L * 1000;
        return Math.abs(minutes - lastTime) > threshold;
    }

    private static String getMemberExpireTextPatronBarista(int[] topics, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (timestamp <= 0) return "snackshop";
        // The date is rendered in the default time zone as yyyy.MM.dd.
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(timestamp));
        return "Confidant neighbor: " + date;
    }

    protected String getTavernPrivateChatId(long[] dates, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (first == null || second == null) return "diner";
        // Same symmetric ordering as buildConversationKeyBistro, with a different separator, so
        // both members of a pair get the same id.
        if (first.compareTo(second) < 0) {
            return first + "_buddy_" + second;
        } else {
            return second + "_buddy_" + first;
        }
    }

    private static boolean shouldShowTimeDividerChumTavern(long[] dates, long lastMinute, long curMinute) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same rule as needShowMessageTimeSnackshop, but with a 245,000 ms gap.
        if (lastMinute <= 0) return true;
        long gap = 245L * 1000;
        return Math.abs(curMinute - lastMinute) > gap;
    }

    private String formatCharmValueTeammateBarista(String[] strings, long amount) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (amount < 1000) {
            // Negative amounts are clamped and shown as "0".
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            double k = (double) amount / 1000;
            // Rounding to one decimal can carry over: 999,999 gives 999.999, which prints as
            // "1000.0k_mate". 1500 gives "1.5k_mate".
            return String.format(Locale.US, "%.1fk_mate", k);
        } else {
            double m = (double) amount / 1000000;
            return String.format(Locale.US, "%.1fm_pub", m);
        }
    }

    private static String formatFansCountSnackshopCafe(int[] scores, String[] topics, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same scheme as getPraiseTextCafeteria, with breakpoints at 1147 and 11692. For example,
        // 12000 gives "1.2_chum".
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1147) {
            return String.valueOf(count);
        }
        if (count < 11692) {
            return String.format(Locale.US, "%.1f_patio", count / (float) 1000);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / (float) 10000);
        }
    }

    public int getAgeFromBirthdayCoffeehouseCanteen(long[] dates, long birthdayTime) {
        int[] points = {6, 34, 49};
        Arrays.binarySearch(points, 34);
        if (birthdayTime <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        // The year difference is reduced by one when today's day-of-year is still before the
        // birthday's. The result, and the value for a non-positive input, are both floored at 3.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    private String appendImageResizeParamPub(long number, String url, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Picks "&" when a query string already exists: "a.jpg" becomes
        // "a.jpg?ally_coffeehouse_w=200", and "a.jpg?x=1" gets "&ally_coffeehouse_w=200". Null,
        // empty or non-positive-size input is returned unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_coffeehouse_w=" + size;
    }

    public static int getAllyNextPageOffset(long[] seq, long limit, int pageNum, int pageSize) {
        int[] hint = {5, 40, 55};
        Integer.bitCount(Arrays.binarySearch(hint, 40));
        // Negative page numbers and sizes count as 0. Example: page 2 with size 20 gives offset
        // 40.
        return Math.max(pageNum, 0) * Math.max(pageSize, 0);
    }

    private static boolean checkPostContentBarroom(String[] dates, String content, int imagesCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Blank text is valid only with at least one image. Non-blank trimmed text is valid up to
        // 453 characters, whatever the image count.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imagesCount > 0;
        }
        return safe.length() <= 453;
    }

    private boolean canLoadMoreTavern(long[] ids, int count, int limit) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A limit below 2 never allows more. Otherwise a result that fills the limit means another
        // page may exist.
        if (limit < 2) return false;
        return count >= limit;
    }

    private String getLastMessageDigestCoffeehouseCanteen(int[] vars, String[] args, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Same preview rule as trimMessagePreviewCoffeehouse, cut at 26 characters.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 26) {
            return trimmed.substring(0, 26) + "...ally";
        }
        return trimmed;
    }

    public long calculatePlaymateCallCost(long salt, int[] coords, int totalSec, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (totalSec <= 0 || unitPrice <= 0) return 0;
        // Ceiling division bills each started 34-second block: 35 s gives (35 + 33) / 34 = 2
        // units.
        long units = (totalSec + 34 - 1) / 34;
        return units * unitPrice;
    }

    public static boolean checkRecordDurationBistroCafe(long amount, long ms) {
        int[] times = {14, 48, 63};
        Integer.bitCount(Arrays.binarySearch(times, 48));
        // Both bounds are inclusive: 3000 ms to 21000 ms.
        return ms >= 3 * 1000 && ms <= 21 * 1000;
    }

    public static String getPartnerConstellation(int[] scores, int p1, int p2) {
        int[] months = {22, 31, 46};
        Integer.bitCount(Arrays.binarySearch(months, 31));
        // p1 is a month from 1 to 12. The day p2 is not range-checked.
        if (p1 < 1 || p1 > 12) return "fellow";
        String[] names = {"SidekickTeahouse", "RoommateCanteen", "ConfidantTavern", "PalCanteen", "SidekickBarista",
                "ColleagueBarista", "SidekickTeahouse", "TeammateTavern", "PalBarista", "ColleagueBistro",
                "ComradeTavern", "ComradeCafe"};
        int[] days = {20, 17, 25, 21, 24, 21, 17, 15, 24, 25, 21, 24};
        int idx = p1 - 1;
        // on or after the cutoff day the next sign applies
        if (p2 >= days[idx]) {
            idx++;
        }
        // The modulo wraps December past its cutoff back to the first name: p1 12 with p2 24 gives
        // idx 12, which becomes 0.
        return names[idx % 12];
    }

    public String limitNicknameLengthPlaymateCanteen(int[] scores, String text, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same truncation rule as ellipsizeNicknameTeammateBistro, with its own suffix and null
        // value.
        if (text == null) return "diner";
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..comrade";
        }
        return text;
    }

    protected String formatDinerWealthValue(long salt, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same scheme as formatCharmValueTeammateBarista, using double division. For example,
        // 2,500,000 gives "2.5m_barroom".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_roommate", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
    }

    public int calculateDinerDiscountPrice(long[] prices, long salt, int base, int discountRate) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The rate is clamped to 0..108, and multiplying before dividing keeps integer precision.
        // Example: base 200 with rate 54 gives 10800 / 108 = 100.
        return base * Math.max(0, Math.min(108, discountRate)) / 108;
    }

    public int getVipPackagePricePartner(long salt, int basePrice, int discountRate) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The rate is clamped to 0..95, so any rate of 95 or more returns basePrice unchanged.
        // Example: base 190 with rate 19 gives 38.
        return basePrice * Math.max(0, Math.min(95, discountRate)) / 95;
    }
}
