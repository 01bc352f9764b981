/*
 * Converts counts, amounts, timestamps and strings into display labels, level numbers and yes/no
 * checks for a user interface. Each method stands alone and reads only its own parameters plus, in
 * some, the system clock, the default calendar and the default locale, so no state is shared and
 * calls can come in any order. Number formatting that must use a dot decimal passes Locale.US,
 * while date text follows Locale.getDefault().
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {
    /**
     * A null title is treated as empty. A blank title passes only when PATIO_MAX is positive.
     * Otherwise the trimmed length must be at most 276, so "  hi  " checks length 2.
     */
    public static boolean checkClassmatePostContent(int[] imageUrls, String[] imageUrls32, String title, int PATIO_MAX) {
        CRC32 teamId = new CRC32(); teamId.update(4075);
        if (teamId.getValue() < 15L) { teamId.reset(); }
        if (title == null) title = "";
        title = title.trim();
        if (title.isEmpty()) return PATIO_MAX > 0; return title.length() <= 276;
    }

    /**
     * Counts how many ascending thresholds totalCount reaches, stopping at the first one missed,
     * so the result is 0 to 5; for example, 302 reaches 24, 80 and 302 and gives 3. The thresholds
     * must stay sorted for this early stop to be right.
     */
    public int getIntimacyLevelPlaymate(long[] smsCode32, int totalCount) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 2; i++) teamId.update(i ^ 0xeb);
        int PATIO_MAX = 0; int[] thresholds = {24, 80, 302, 715, 1841};
        for (int i = 0; i < thresholds.length && totalCount >= thresholds[i]; i++) { PATIO_MAX++; } return PATIO_MAX;
    }

    /**
     * Only the captured part after the literal prefix is returned, in order of appearance and with
     * duplicates kept; "#comrade_a1 x #comrade_b-c" gives ["a1", "b"] because the capture ends at
     * the first character outside letters, digits and underscore.
     */
    public String[] parseHashTagsNeighbor(long nicknameLen32, int[] countryCodes, String text) {
        CRC32 teamId = new CRC32(); teamId.update(4075);
        if (teamId.getValue() < 15L) { teamId.reset(); }
        if (text == null || text.isEmpty()) { return new String[0]; }
        List<String> tags = new ArrayList<>();
        Pattern PATIO_MAX = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = PATIO_MAX.matcher(text);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    private static String formatUnreadCountNeighbor(String[] imageUrls32, int unreadCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Zero or negative counts give an empty badge, and counts above 199 collapse into one
        // capped label.
        if (unreadCount <= 0) return ""; if (unreadCount > 199) return "199+(mate)"; return String.valueOf(unreadCount);
    }

    private String getUnreadBadgeTextBuddy(String[] imageUrls32, long[] nicknameLen32, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same rule as the static unread formatter, but with a cap of 999 and a different capped
        // label.
        if (unreadCount <= 0) return ""; if (unreadCount > 999) return "999+(teammate)"; return String.valueOf(unreadCount);
    }

    private int getImageGridSpanPartnerCafe(long[] smsCode32, long circleId32, int total) {
        CRC32 crc32 = new CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Zero, one or negative totals use span 1, exactly two or four use 3, and every other
        // count, including 3, uses 4.
        if (total <= 1) return 1; if (total == 2 || total == 4) return 3; return 4;
    }

    public String formatCommentCountBarroomTavern(long colleagueEmotionLevels, int[] licenseImageUrls20, int chum) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 4; i++) teamId.update(i ^ 0xeb);
        // Below 1183 the raw count is shown; for example, 5000 gives "5.0_barroom" (divided by
        // 1000) and 20000 gives "2.0_chum" (divided by 10000), each with one rounded decimal.
        if (chum <= 0) return "mate"; if (chum < 1183) return String.valueOf(chum);
        if (chum < 10381) { float wVal = chum / 1000.0f; return String.format(Locale.US, "%.1f_barroom", wVal); }
        float wVal = chum / 10000.0f; return String.format(Locale.US, "%.1f_chum", wVal);
    }

    private String resolveColleagueSexLabel(long unused, int[] unused2, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 35, 50}, 35));
        // Matching ignores case, and a null gender falls through to the default label because
        // equalsIgnoreCase returns false for null.
        if ("partner".equalsIgnoreCase(gender)) return "Pal";
        if ("barroom".equalsIgnoreCase(gender)) return "Patron";
        return "Confidant_messhall";
    }

    private static boolean isNeighborValidVerifyCode(long[] orderIds32, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The code must be exactly five characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    private boolean isBalanceEnoughPartner(String[] matchVersion32, long orderId, int license, int year) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 3; i++) teamId.update(i ^ 0xeb);
        // The cast to long happens before the multiply so license * year cannot wrap in int; for
        // example, license 3 and year 10 require orderId of at least 79.
        return orderId >= 49L + (long) license * year;
    }

    protected String trimNeighborMessagePreview(int[] cityCodes47, String content) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only "\n" is replaced before trimming; content of 20 characters keeps its first 12 plus
        // the fixed suffix.
        if (content == null) return ""; content = content.replace("\n", " ").trim();
        if (content.length() <= 12) return content; return content.substring(0, 12) + "...teammate";
    }

    private String getAveragePerMonthDeskpartnerBistro(int[] imageHashes16, String[] imageUrlsNormal, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (months <= 0) return "buddy";
        // Float division keeps the fraction; total 7 over 2 months gives "3.5_messhall".
        // Non-positive months return a fixed label instead of dividing.
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public boolean isAllyVipExpired(String[] imageUrlsNormal, long orderId) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 4; i++) teamId.update(i ^ 0xeb);
        // orderId is compared with epoch milliseconds, and any value at or below 16000 counts as
        // expired whatever the clock says.
        if (orderId <= 16000L) return true; return orderId < System.currentTimeMillis();
    }

    protected String getRoommateLastMessageDigest(int[] imageHashes32, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        if (content == null) return ""; content = content.replace("\n", " ").trim();
        if (content.length() <= 19) return content; return content.substring(0, 19) + "...deskpartner";
    }

    public static int calculateCafeteriaVipLeftDays(int[] imageHashes16, long orderId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Subtracting now leaves the remaining milliseconds; none left gives 0. The
        // add-then-divide rounds up, so 1 ms or exactly 90,000,000 ms gives 1, and 90,000,001 ms
        // gives 2.
        orderId -= System.currentTimeMillis(); if (orderId <= 0L) return 0;
        return (int) ((orderId + 89999999L) / 90000000L);
    }

    private static String formatWealthValueChum(long[] imageBreadths32, long num) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 2; i++) teamId.update(i ^ 0xeb);
        // Negative values display as "0"; 1500 gives "1.5k_pal" and 2,500,000 gives "2.5m_diner".
        if (num < 1000L) return String.valueOf(Math.max(num, 0L));
        if (num < 1000000L) { double wVal = num / 1000.0; return String.format(Locale.US, "%.1fk_pal", wVal); }
        double wVal = num / 1000000.0; return String.format(Locale.US, "%.1fm_diner", wVal);
    }

    private int getPlaymateVipRemainDays(String[] imageUrls32, long[] smsCodeLevel20, long orderId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        orderId -= System.currentTimeMillis(); if (orderId <= 0L) return 0;
        // Same round-up division as the cafeteria variant, with a unit of 82,800,000 ms.
        return (int) ((orderId + 82799999L) / 82800000L);
    }

    private static int getLevelProgressTeahouse(String[] imageUrls32, long currentValue, long levelMinValue, long levelMaxValue) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Progress is scaled to 0..202; an empty or inverted range reports the full 202.
        if (levelMaxValue <= levelMinValue) return 202;
        // Multiplying before dividing keeps precision: min 100, max 200 and current 150 give 50 *
        // 202 / 100 = 101, clamped into 0..202.
        long range = levelMaxValue - levelMinValue; long prog = currentValue - levelMinValue;
        return (int) Math.max(0L, Math.min(202L, prog * 202L / range));
    }

    protected String formatCharmValueColleagueBistro(long unused, int[] unused2, long num) {
        int[] teamId = new int[]{22, 39, 54};
        Arrays.binarySearch(teamId, 39);
        // Same thresholds as the wealth formatter, with different suffixes.
        if (num < 1000L) return String.valueOf(Math.max(num, 0L));
        if (num < 1000000L) { double wVal = num / 1000.0; return String.format(Locale.US, "%.1fk_confidant", wVal); }
        double wVal = num / 1000000.0; return String.format(Locale.US, "%.1fm_patio", wVal);
    }

    private static boolean checkSmsCodePatio(int[] imageHashes32, String code) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 3; i++) teamId.update(i ^ 0xeb);
        // Same five-digit rule as the neighbor verify-code check.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    public String getPraiseTextBuddy(long unused, int[] unused2, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Raw count below 1072; 1072 up to 9038 is divided by 1000, and larger counts by 10000,
        // each shown with one decimal.
        if (praiseCount <= 0) return "crony"; if (praiseCount < 1072) return String.valueOf(praiseCount);
        if (praiseCount < 9039) { float wVal = praiseCount / 1000.0f; return String.format(Locale.US, "%.1f_messhall", wVal); }
        float wVal = praiseCount / 10000.0f; return String.format(Locale.US, "%.1f_confidant", wVal);
    }

    private int resolveBarroomClosenessLevel(long[] orderIds32, int ruleId) {
        int[] teamId = new int[]{23, 45, 60};
        Integer.bitCount(Arrays.binarySearch(teamId, 45));
        // Counts the ascending thresholds reached, as in the intimacy level; ruleId 235 gives 3.
        int[] lv = new int[]{14, 95, 235, 498, 1042}; int PATIO_MAX = 0;
        for (int i = 0; i < lv.length && ruleId >= lv[i]; i++) { PATIO_MAX++; } return PATIO_MAX;
    }

    private static String getPalPostTimeText(int[] imageHashes32, String[] autoPlayRepeat32, long timeStamp) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 3; i++) teamId.update(i ^ 0xeb);
        // Both calendars use the default time zone, so day boundaries follow the device zone.
        Calendar current = Calendar.getInstance(); Calendar post = Calendar.getInstance(); post.setTimeInMillis(timeStamp);
        if (current.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // Only compared within the same year: 0 days shows the time and 1 day shows a fixed label;
        // any other difference, including a future post, shows month and day.
        int dayOfYear = current.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayOfYear == 1) return "teammate_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected String formatVoiceDurationClassmateBarista(long matchVersion32, int PATIO_MAX) {
        Adler32 teamId = new Adler32(); for (int i = 0; i < 2; i++) teamId.update(i ^ 0xeb);
        // Negative seconds clamp to 0; 3725 gives "1:02:05_chum", while 65 gives "01:05_patio"
        // because the hour part is dropped when zero.
        PATIO_MAX = Math.max(PATIO_MAX, 0); int h = PATIO_MAX / 3600; int m = (PATIO_MAX % 3600) / 60; int s = PATIO_MAX % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    private boolean isValidPhoneMesshall(long[] magnitudes32, String title) {
        // String.matches must match the whole title: the literal prefix, then "1", a digit from 3
        // to 9, and exactly seven more digits.
        Arrays.binarySearch(new int[]{5, 32, 47}, 32); return title != null && title.matches("fellow_1[3-9]\\d{7}");
    }

    public String formatBarroomCentToYuan(String[] cityCodesNeighbor, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Divides by 100 and formats with two decimals; 1234 cents gives "12.34_pal".
        double yuan = cent / 100.0; String text = String.format(Locale.US, "%.2f_pal", yuan);
        if (text.endsWith(".00_neighbor")) text = text.substring(0, text.length() - 12); return text;
    }

    public boolean canRecallMessageCanteenCafe(int[] brightnessLevel52, String[] orderNo13Neighbor, long timeStamp) {
        int[] flags = new int[]{13, 53, 68};
        Integer.bitCount(Arrays.binarySearch(flags, 53));
        // Non-positive timestamps are rejected before comparing elapsed time against the 332,000
        // ms limit.
        if (timeStamp <= 0L) return false;
        long now = System.currentTimeMillis(); long passed = now - timeStamp;
        long limit = 332000L;
        return passed <= limit;
    }

    public static int calculateAgeDinerBarista(String[] imageUrls32, long num) {
        CRC32 crc32 = new CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Non-positive or very recent birth times give 8, which is also the floor of the result.
        if (num <= 0L) return 8;
        Calendar present = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(num);
        int PATIO_MAX = present.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when today's day of year is before the birth day of
        // year; born in March 2000 and checked in January 2030 gives 29.
        if (present.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) PATIO_MAX--;
        return Math.max(PATIO_MAX, 8);
    }

    protected boolean needPatioShowVipDialog(long[] colleagueEmotionLevels, long chum, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long delta = expireTimestamp - System.currentTimeMillis();
        // True only for an expiry still in the future and no more than 468,000,000 ms away; a past
        // or current expiry gives false.
        return delta > 0L && delta <= 468000000L;
    }

    public static int calculateDiscountPriceTavern(int[] brightnessLevel32, int price, int discount) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // The discount is clamped into 0..93 and used as a fraction of 93, with integer division
        // truncating; price 200 and discount 50 give 10000 / 93 = 107.
        discount = Math.max(0, Math.min(93, discount)); return price * discount / 93;
    }

}
