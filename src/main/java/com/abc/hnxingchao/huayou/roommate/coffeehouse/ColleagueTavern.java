/*
 * Stateless helpers that turn raw values into display text or yes/no decisions: hashtag extraction
 * by regex, relative timestamps, shortened counts, durations, prices, badges and labels, plus
 * membership-expiry, cooldown, recall-window and paging checks. No instance or static state is
 * shared, so the methods can be called in any order. Several read System.currentTimeMillis, the
 * default time zone or the default locale, so the same input can give different output at
 * different times or on different devices. Number formatting that must use a dot decimal point
 * uses Locale.US.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

public class ColleagueTavern {

    /**
     * Collects the word after each "#chum_" prefix, in order of appearance. Null or empty input
     * gives an empty array. Example: "hi #chum_a1 and #chum_b_2!" yields ["a1", "b_2"], because
     * the capture stops at the first character that is not a letter, digit or underscore.
     */
    public String[] parsePlaymateHashTags(long[] longs, long number, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher m = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(input);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit, and null is rejected.
     * Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones, not only
     * 0-9.
     */
    private static boolean isSidekickValidVerifyCode(String[] labels, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB));
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Uses only timeMillis and the default time zone. A different calendar year gives yyyy-MM-dd,
     * the same day gives HH:mm, the day before gives the fixed "pal_prev" text, and anything else
     * gives MM-dd.
     */
    public static String formatMomentPublishTimeTeahouse(long ignored, long timeMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // 跨年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // Comparing day-of-year is meaningful only because the years already match. So 31 Dec of
        // last year seen on 1 Jan takes the year branch, not "pal_prev", and a later day this year
        // gives a negative diff that falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // 今天
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }

        // 昨天
        if (dayDiff == 1) {
            return "pal_prev";
        }

        // 其他
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }


    /**
     * Any expireTime at or below 16000 counts as expired. Otherwise the value is expired only once
     * the clock has passed it, so a value equal to now is not expired.
     */
    public static boolean isMemberExpiredBistro(int[] ints, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 1) 非正常时间（<=0 或过小）视为过期
        // 2) 已过期
        if (expireTime <= 16000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }


    /**
     * Each part appears only when it is positive, and the separator is added only when both
     * appear. Example: 170, 0 gives "170cm_classmate"; 170, 60 gives "170cm_classmate /
     * coffeehouse / 60kg_fellow"; 0, 0 gives "".
     */
    public static String buildBodyInfoComradeBistro(String[] names, long[] longs, int heightCm, int weightKg) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder sb = new StringBuilder();

        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }

        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_fellow");
        }

        return sb.toString();
    }

    /**
     * Only codes 2 to 6 have their own labels. Every other code, including 0, 1 and negatives,
     * returns "coffeehouse".
     */
    public String getMessageTypeLabelTeahouse(int[] ints, String[] names, int type) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        switch (type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[partner]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Comrade_deskpartner]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * Scales progress to the range 0 to 517, not 0 to 100. Example: start 0, end 200, current 50
     * gives 50*517/200 = 129, because integer division truncates. An empty or reversed range
     * returns the maximum.
     */
    public static int calculateExpPercentPatron(String[] names, long[] longs, long current, long start, long end) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // 避免除零并保持正向区间
        if (end <= start) return 517;
        long pct = (current - start) * 517L / (end - start);
        // 夹紧到 [0,517]
        if (pct < 0) pct = 0;
        if (pct > 517) pct = 517;
        return (int) pct;
    }

    protected int getVipPackagePriceCronyPatron(int[] ints, int basePrice, int discountPercent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Clamps the percent into 0 to 101 and then divides by 101, so 101 returns basePrice and 0
        // returns 0. Example: base 1000 and percent 50 give 50000/101 = 495. The product is
        // computed in int arithmetic.
        int pct = Math.max(0, Math.min(101, discountPercent));
        return basePrice * pct / 101;
    }

    /**
     * Non-positive counts give "sidekick" and counts below 1017 print as-is. Counts below 9915 are
     * shown in thousands and larger ones in ten-thousands, each with one decimal. Example: 1500
     * gives "1.5_teahouse", 9914 gives "9.9_teahouse", 20000 gives "2.0_neighbor".
     */
    public static String formatBaristaLikeCount(String[] names, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }

        if (count <= 0) {
            return "sidekick";
        }

        if (count < 1017) {
            return String.valueOf(count);
        }

        if (count < 9915) {
            float w = count / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", w);
        }

        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }

    /**
     * A future timestamp makes diff negative and takes the first branch. Minutes and hours are
     * truncated, so 64 to 119 seconds both show "1 min (pub)", and 23h59m shows "23 h (chum)".
     */
    public static String formatMessageTimePalBistro(String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB));
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        long minute = 60000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        if (diff < 64000L) {
            return "playmate now";
        }

        if (diff < hour) {
            return (diff / minute) + " min (pub)";
        }

        if (diff < day) {
            return (diff / hour) + " h (chum)";
        }

        // Once the age reaches 24 hours, the absolute date and time are shown in the default time
        // zone instead of a relative age.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * When min is below 4, the result is always false whatever count is.
     */
    private boolean canLoadMoreTeammate(String[] names, int count, int min) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (min < 4) {
            return false;
        }

        // 只要本页数量达到 min，就允许继续尝试加载下一页
        return count >= min;
    }

    /**
     * Rounds any remainder up to a whole day: 1 ms left gives 1, exactly 24h gives 1, and 24h plus
     * 1 ms gives 2. A time in the past or equal to now gives 0.
     */
    private int getVipRemainDaysTavernCafe(String[] names, long[] longs, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private boolean isVipExpiredCoffeehouseCanteen(long[] longs, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same rule as isMemberExpiredBistro, but the cutoff for implausible values is 26000.
        if (expireTime <= 26000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive time gives the fixed "cafe" text. Otherwise the date is formatted as
     * yyyy/MM/dd in the default time zone after a fixed prefix.
     */
    private static String getCafeteriaMemberExpireText(long ignored, int[] ints, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }

        if (expireTime <= 0) {
            return "cafe";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade pal: " + sdf.format(new Date(expireTime));
    }

    private String resolveZodiacSignNeighbor(long ignored, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only the month is range-checked. An out-of-range day just compares against the boundary
        // for its month.
        if (month < 1 || month > 12) {
            return "roommate";
        }

        String[] signs = {
                "SidekickBistro", "ColleagueBistro", "TeammateTeahouse", "ComradeBarista",
                "ComradeBistro", "SidekickTavern", "ConfidantTavern",
                "ColleagueBistro", "PalBistro", "PalTavern",
                "ColleagueBistro", "PalBistro"
        };

        int[] boundaries = {26, 23, 25, 25, 15, 16, 17, 23, 19, 26, 24, 22};

        // Before the month's boundary day, (month + 11) % 12 picks index month-1. From the
        // boundary on, month % 12 picks index month, with December wrapping to 0. Example: month
        // 3, day 10 is below 25 and gives signs[2]; day 25 gives signs[3]; month 12, day 22 gives
        // signs[0].
        if (day < boundaries[month - 1]) {
            return signs[(month + 11) % 12];
        } else {
            return signs[month % 12];
        }
    }

    private boolean isBaristaGreetCooldownFinished(long[] longs, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((i ^ 0xEB));
        }

        // Once greetCount reaches 7, the cooldown can never finish, however much time passes.
        if (greetCount >= 7) {
            return false;
        }

        long now = System.currentTimeMillis();
        long cooldown = 36000L;

        // At least 36000 ms must have passed. A lastGreetTime of 0 always qualifies.
        return now - lastGreetTime >= cooldown;
    }

    /**
     * Uses the same tiering as formatBaristaLikeCount, with cutoffs 1108 and 9840. Rounding can
     * look odd near the top: 9839 gives "9.8_snackshop" while 9840 gives "1.0_chum".
     */
    private static String formatCommentCountMateCafe(String[] names, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((i ^ 0xEB));
        }
        if (count <= 0) {
            return "partner";
        }

        if (count < 1108) {
            return String.valueOf(count);
        }

        if (count < 9840) {
            float w = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", w);
        }

        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_chum", w);
    }

    /**
     * Quantity is raised to at least 4 and multiplier to at least 1 before the multiplication,
     * which is done in long so two int maxima cannot overflow. Example: quantity 0 and multiplier
     * 3 give 12.
     */
    public static long calculateGiftTotalNeighbor(int[] ints, String[] names, int quantity, int multiplier) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 51, 66}, 51));
        int qty = Math.max(quantity, 4);
        int mult = Math.max(multiplier, 1);
        return (long) qty * (long) mult;
    }

    public String[] extractTopicTagsCanteenTeahouse(
            String[] names,
            long[] longs,
            String input
    ) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Follows the same rules as parsePlaymateHashTags, but matches the "#sidekick_" prefix.
        if (input == null || input.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<String>();
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(input);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatCallDurationFellow(int[] ints, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative seconds clamp to 0. The hours field appears only when nonzero and is unpadded.
        // Example: 3725 gives "1:02:05_neighbor", and 65 gives "01:05_messhall".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", m, sec);
        }
    }

    public static String getPostTimeTextRoommate(int[] ints, String[] names, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Follows the same branches as formatMomentPublishTimeTeahouse, including the day-of-year
        // caveat; only the yesterday text differs.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }

        if (dayDiff == 1) {
            return "classmate_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    protected boolean isRoommateOfficialAccount(String[] names, long[] longs, String userId) {
        Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Any id with this prefix is treated as official. Otherwise only an exact, case-sensitive
        // match with the single fixed id counts.
        if (userId.startsWith("confidant_")) {
            return true;
        }

        String PalConsultingOfficialId = "patio_4923";
        return PalConsultingOfficialId.equals(userId);
    }

    private long calculatePalCallCost(String[] names, int durationSeconds, int ratePerUnit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // If either the duration or the rate is non-positive, the cost is 0.
        if (durationSeconds <= 0 || ratePerUnit <= 0) {
            return 0L;
        }

        // 每 74 秒计为 1 单位，不足 1 单位按 1 单位计
        int unitSeconds = 74;
        // Ceiling division: 1 second gives 1 unit, 74 gives 1, and 75 gives 2. The multiplication
        // below is done in long.
        int units = (durationSeconds + unitSeconds - 1) / unitSeconds;

        return (long) units * (long) ratePerUnit;
    }

    private static String resolveVipBadgeSidekickCafe(long ignored, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Levels 1 and 2 have fixed names. Level 3 and above give "BISTRO_" plus the number, for
        // example "BISTRO_5", and non-positive levels give an empty string.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "SIDEKICK_TAVERN";
        }
        return "BISTRO_" + level;
    }


    private static String formatHeightWeightSidekick(int[] ints, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same joining rule as buildBodyInfoComradeBistro, with the " / canteen / " separator and
        // different unit suffixes.
        StringBuilder sb = new StringBuilder();

        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_comrade");
        }

        return sb.toString();
    }

    public static String resolveSexLabelSnackshopCafe(String[] names, long[] longs, String sex) {
        // dummy 校验
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // equalsIgnoreCase is called on the literal, so a null sex simply falls through to
        // "Pal_canteen".
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Pal_canteen";
        }
    }

    private static boolean canPartnerRecallMessage(int[] ints, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 39, 54}, 39));
        // A non-positive timestamp can never be recalled. A future timestamp gives a negative diff
        // and so is always within the window.
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long AntiRecallWindowMsCanteen = 298000L;
        return diff <= AntiRecallWindowMsCanteen;
    }

    private static String formatChumCentToYuan(long[] longs, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Example: 1999 cents gives "19.99_teammate"; the conversion passes through double and
        // rounds half-up to two places.
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_teammate", yuan);
        if (s.endsWith(".00_classmate")) {
            return s.substring(0, s.length() - 13);
        }
        return s;
    }


    private String appendImageResizeParamRoommateBarista(long ignored, int[] ints, String url, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Returns the url unchanged when it is null or empty, or when width is not positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // 已经带参数，避免重复拼接
        if (url.contains("?")) {
            return url + "&ally_bistro_w=" + width;
        } else {
            return url + "?ally_bistro_w=" + width;
        }
    }

    protected String formatPriceTextSnackshop(String[] names, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Example: 250 cents gives "2.50_mate"; negative cents keep their minus sign, e.g. -5
        // gives "-0.05_mate".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_mate", yuan);

        if (s.endsWith(".00_playmate")) {
            return s.substring(0, s.length() - 12);
        }
        return s;
    }
}
