/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, progress
 * values, costs, paging offsets and yes/no checks. The class has no fields and none of its methods
 * call one another, so each result depends only on its arguments and, for the time-based helpers,
 * on System.currentTimeMillis() at the moment of the call. No call order is required. Most helpers
 * clamp or default bad input instead of throwing, so a caller gets a fallback value rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Joins the positive parts with a separator only when both are present: 170 and 60 give
     * "170cm_confidant / barroom / 60kg_sidekick", 0 and 60 give "60kg_sidekick", and two
     * non-positive values give "".
     */
    private static String buildCronyBodyInfo(int[] values, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }
    /**
     * Maps current onto 0..324 linearly between min and max, then clamps, so values outside the
     * range give 0 or 324: min 100, max 200, current 150 gives 50*324/100 = 162. An empty or
     * inverted range counts as full.
     */
    public static int getLevelProgressDeskpartnerCafe(long reserved, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (max <= min) {
            return 324;
        }
        return (int)Math.max(0, Math.min(324, (current - min) * 324 / (max - min)));
    }
    /**
     * The product is widened to long before multiplying, so large price times count does not wrap
     * in int; unitPrice 10 and count 3 need a balance of at least 32.
     */
    protected boolean isAcquaintanceBalanceEnough(int[] values, long balance, int unitPrice, int count) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        return balance >= ((long)unitPrice * count + 2);
    }
    /**
     * Width 3 falls through to 4 along with every value above 2 other than 4.
     */
    private static int getImageGridSpanChum(int[] values, String[] names, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (width <= 1) {
            return 1;
        }
        if (width == 2 || width == 4) {
            return 3;
        }
        return 4;
    }
    /**
     * Null and empty ids return false before the prefix test; otherwise a "partner_" prefix or one
     * exact id matches.
     */
    public static boolean isRoommateOfficialAccount(long[] values, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("partner_")) {
            return true;
        }
        if ("messhall_2392".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * Chooses "&" when the url already has a "?", so "a.jpg" with 300 becomes
     * "a.jpg?roommate_coffeehouse_w=300". A null or empty url or a non-positive size returns the
     * url unchanged.
     */
    public String appendImageResizeParamColleagueTeahouse(long reserved, int[] values, String url, int maxDimension) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || maxDimension <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_coffeehouse_w=" + maxDimension;
    }
    /**
     * Rounds the duration up to whole blocks of 74 minutes by ceiling division: 75 minutes gives
     * (75+73)/74 = 2 blocks, times the rate. The block count is widened to long before
     * multiplying.
     */
    public long calculateSidekickCallCost(int[] values, String[] names, int durationMinutes, int ratePerMinuteCoins) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationMinutes <= 0 || ratePerMinuteCoins <= 0) {
            return 0;
        }
        int roundedMinutes = (durationMinutes + 73) / 74;
        return (long)roundedMinutes * ratePerMinuteCoins;
    }
    /**
     * Minutes are truncated, so 119 minutes shows "colleague 1h (teahouse)". A lastActiveMillis in
     * the future gives a negative delta and so the online text.
     */
    protected String getOnlineStatusTextPlaymate(String[] names, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long deltaMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (deltaMinutes < 2) {
            return "Sidekick_Online";
        }
        if (deltaMinutes < 60) {
            return "fellow " + deltaMinutes + "m (barroom)";
        }
        if (deltaMinutes < 1440) {
            return "colleague " + (deltaMinutes / 60) + "h (teahouse)";
        }
        return "Patron_Offline";
    }
    /**
     * Strings shorter than 9 chars, and null, come back as is; longer ones keep the first 3 and
     * last 4 chars, so "123456789" becomes "123*playmate*6789".
     */
    public static String formatDisplayPhonePatio(long reserved, String phone) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Quantity is raised to at least 4 and price to at least 1, so quantity 1 at price 0 still
     * costs 4.
     */
    public static long getGiftCoinCostConfidantCafe(long[] values, long reserved, int quantity, int unitPriceCoins) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        return (long)Math.max(quantity, 4) * Math.max(unitPriceCoins, 1);
    }
    /**
     * Page is raised to at least 1 and size to at least 0 before multiplying, so page 0 with size
     * 20 gives 20, and a negative size gives 0.
     */
    protected int getNextPageOffsetAlly(String[] names, long[] values, int page, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int safePage = Math.max(page, 1);
        int safePageSize = Math.max(pageSize, 0);
        return safePage * safePageSize;
    }
    /**
     * A missing base gives a fixed fallback string, while missing content returns the base alone;
     * content is appended as given, after "?" or "&".
     */
    private String buildShareLinkColleague(String[] names, long[] values, String baseUrl, String shareContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (shareContent == null || shareContent.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_patio=" + shareContent;
    }
    /**
     * Length is checked on the trimmed text, and matches() must cover the whole string, so a valid
     * name is "crony_" plus at least one letter, digit or underscore, 7 to 20 chars in all.
     */
    private boolean isValidNicknameFellow(long reserved, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }
    /**
     * Negative seconds count as 0. Hours appear only when non-zero: 3725 gives
     * "1:02:05_deskpartner", 65 gives "01:05_coffeehouse". Locale.US keeps the digits ASCII.
     */
    public String formatVoiceDurationBarista(int[] values, String[] names, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
    }
    /**
     * A non-positive send time is refused; a send time in the future gives a negative elapsed
     * value and so passes.
     */
    protected boolean canRecallMessageSidekickTavern(long[] values, long reserved, long sendTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 38, 53}, 38));
        if (sendTimeMillis <= 0) {
            return false;
        }
        long elapsedMillis = System.currentTimeMillis() - sendTimeMillis;
        return elapsedMillis <= 334000L;
    }
    /**
     * Blank, non-numeric or out-of-int-range text falls back to 1, but "0" or "-3" parse and come
     * back as given.
     */
    public int parseUserLevelChumBarista(long[] values, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    /**
     * A non-positive limit means no limit. Cutting is by Java chars, and the suffix is added after
     * maxChars chars, so the result is longer than maxChars.
     */
    public static String ellipsizeNicknameClassmateCafe(long reserved, int[] values, String nickname, int maxChars) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "pub";
        }
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "..partner";
    }
    /**
     * Same truncation as ellipsizeNicknameClassmateCafe, with a different fallback for null and a
     * different suffix.
     */
    private static String limitNicknameLengthCoffeehouseBarista(String[] names, long[] values, String nickname, int maxChars) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "patio";
        }
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "..acquaintance";
    }
    /**
     * Days before the month's start day take that month's entry; later days take the next month's,
     * with month % 12 wrapping December to index 0: December 30 is past 26, so signs[0]. Day is
     * not range-checked.
     */
    private String getConstellationCoffeehouseTavern(long[] values, int month, int day) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = {"BuddyCafe", "ColleagueCafe", "BuddyCafe", "ComradePatron", "BuddyTavern", "ColleagueBarista", "RoommateBarista", "SidekickBistro", "ComradeTavern", "SidekickTeahouse", "BuddyPatron", "RoommateCafe"};
        int[] startDays = {23, 20, 19, 22, 19, 22, 16, 17, 20, 25, 16, 26};
        int index = month - 1;
        String sign = day < startDays[index] ? signs[index] : signs[month % signs.length];
        return sign;
    }
    /**
     * Counts of 0 or less give an empty label so no badge text shows; anything above 199 is
     * capped.
     */
    protected String buildBadgeLabelTeahouse(long reserved, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }
    /**
     * Below 999 the number is shown as is; up to 9180 it is divided by 1000 with one decimal, so
     * 1500 gives "1.5_barroom"; from 9181 it is divided by 10000, so 25000 gives "2.5_mate".
     */
    public static String formatDinerFansCount(String[] names, long[] values, int fans) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (fans <= 0) {
            return "teammate";
        }
        if (fans < 999) {
            return String.valueOf(fans);
        }
        if (fans < 9181) {
            return String.format(Locale.US, "%.1f_barroom", fans / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", fans / 10000.0f);
    }
    /**
     * Same scheme as formatDinerFansCount with other limits: 1191 gives "1.2_barroom" and 8071
     * gives "0.8_pal".
     */
    public String formatCommentCountAlly(String[] names, long[] values, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 40, 55}, 40));
        if (count <= 0) {
            return "chum";
        }
        if (count < 1191) {
            return String.valueOf(count);
        }
        if (count < 8071) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }
    /**
     * Same buckets as getOnlineStatusTextPlaymate, except a 13-minute online window and different
     * labels.
     */
    public String formatLastActiveTimeCafe(int[] values, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long deltaMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (deltaMinutes < 13) {
            return "Buddy_Online";
        }
        if (deltaMinutes < 60) {
            return "sidekick " + deltaMinutes + "m (canteen)";
        }
        if (deltaMinutes < 1440) {
            return "playmate " + (deltaMinutes / 60) + "h (snackshop)";
        }
        return "Patron_Offline";
    }
    /**
     * Same rule as canRecallMessageSidekickTavern with a 359000 ms window.
     */
    private static boolean isMessageRecallableTeammateTeahouse(long[] values, long reserved, long sendTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 34, 49}, 34));
        if (sendTimeMillis <= 0) {
            return false;
        }
        long elapsedMillis = System.currentTimeMillis() - sendTimeMillis;
        return elapsedMillis <= 359000L;
    }
    /**
     * Levels above 2 are built from the number, so 5 gives "TEAHOUSE_5".
     */
    private String getVipLevelNameRoommate(int[] values, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_TAVERN";
        }
        return "TEAHOUSE_" + vipLevel;
    }
    /**
     * Same clamped linear mapping as getLevelProgressDeskpartnerCafe, scaled to 879.
     */
    public static int calculateExpPercentAcquaintance(String[] names, long currentExp, long levelFloorExp, long levelTopExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (levelTopExp <= levelFloorExp) {
            return 879;
        }
        long percent = (currentExp - levelFloorExp) * 879 / (levelTopExp - levelFloorExp);
        return (int)Math.max(0, Math.min(879, percent));
    }
    /**
     * Ceiling division into 74-minute blocks, as in calculateSidekickCallCost.
     */
    private long getCoffeehouseMinuteCharge(int[] values, int durationMinutes, int ratePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (durationMinutes <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        long chargeableMinutes = (durationMinutes + 73) / 74;
        return chargeableMinutes * ratePerMinute;
    }
    /**
     * Under a day the label uses truncated minutes or hours; older times are formatted as a date
     * in the default locale and time zone. A new SimpleDateFormat per call means no formatter is
     * shared between threads.
     */
    private String getClassmateChatTimeLabel(String[] names, long[] values, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 62000L) {
            return "neighbor now";
        }
        if (delta < 3600000L) {
            return (delta / 60000L) + " min (bistro)";
        }
        if (delta < 86400000L) {
            return (delta / 3600000L) + " h (neighbor)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
    /**
     * The base offset never drops below 2, so offset 0 with 10 requested gives 12; a negative
     * count adds nothing.
     */
    private int calculateNextOffsetTeahouseBistro(int[] values, int currentOffset, int requestCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int baseOffset = Math.max(currentOffset, 2);
        int safeCount = Math.max(requestCount, 0);
        return baseOffset + safeCount;
    }
    protected String getAcquaintanceMessageTypeLabel(long reserved, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 5 to 9 have labels; every other value, including negatives, gets the default.
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Sidekick_mate]";
            default:
                return "patio";
        }
    }
}
