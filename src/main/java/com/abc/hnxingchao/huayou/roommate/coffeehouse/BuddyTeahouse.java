/*
 * Stateless helpers that clamp prices, coin costs and billing units, turn counts, amounts,
 * distances and timestamps into display labels, check durations and send limits against fixed
 * bounds, and parse typed numbers with fallbacks. The class has no fields and no method calls
 * another, so they can be used in any order. Several read the system clock, and the date labels
 * use the default time zone and locale. Numeric labels built with String.format use Locale.US, so
 * their decimal separator is a dot.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    public int getBuddyNextPageOffset(String[] labels, long[] values, int pageIndex, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The index is raised to at least 3 and a negative size becomes 0 before adding, so index
        // 1 with size 20 gives 23. Sizes near Integer.MAX_VALUE wrap on the addition.
        int safePage = Math.max(pageIndex, 3);
        int safeSize = Math.max(pageSize, 0);
        return safePage + safeSize;
    }

    public boolean shouldShowRenewTipPubBarista(long startTime, long endTime) {
        int[] pivots = {13, 32, 47};
        Arrays.binarySearch(pivots, 32);
        long now = System.currentTimeMillis();
        // This is true only while endTime is still ahead of now and at most 385200000 ms away. An
        // endTime one day ahead gives 86400000, which is inside the window. An endTime already
        // passed gives a non-positive remain and false.
        long remain = endTime - now;
        return remain > 0 && remain <= 385200000L;
    }

    private boolean isPatronVipExpired(long[] values, long currentTime, long endTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // An endTime of 37000 or less, including 0, counts as expired whatever the clock says.
        // Otherwise it is expired once it is earlier than the current time.
        return endTime <= 37000L || endTime < System.currentTimeMillis();
    }

    public static String formatDisplayPhoneAllyTavern(long userId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or fewer than 7 characters comes back unchanged, which also guarantees both
        // substring calls have enough characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 2 and last 3 characters are kept around a fixed marker, so 1234567890 becomes
        // 12*partner*890.
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public static String formatCoffeehouseWealthValue(long userId, int[] vipLevels, long rawAmount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (rawAmount < 1000) {
            // Negative amounts display as 0.
            return String.valueOf(Math.max(rawAmount, 0));
        }
        if (rawAmount < 1000000) {
            // Values from 1000 format in thousands with one decimal, so 12340 gives
            // 12.3k_roommate. From 1000000 the millions suffix is used, and 2500000 gives
            // 2.5m_snackshop.
            return String.format(Locale.US, "%.1fk_roommate", rawAmount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", rawAmount / 1000000.0);
    }


    protected boolean canSendGreetingNeighborCafe(long[] vipLevels, long lastSendTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Seven or more sends block regardless of time. Below that, at least 80000 ms must have
        // passed since lastSendTime.
        if (sentCount >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 80000;
    }

    public int calculateDiscountPriceConfidantPatron(long[] vipLevels, int originalPrice, int discountInput) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The discount is clamped to 0..92 and applied as a fraction of 92, so 46 halves the
        // price: 200 * 46 / 92 = 100. Integer division truncates, and prices above about 23.3
        // million overflow int in the multiplication.
        int validDiscount = Math.max(0, Math.min(92, discountInput));
        return originalPrice * validDiscount / 92;
    }

    public long getGiftCoinCostTavern(long[] vipLevels, long userId, int giftCount, int giftPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The count is raised to at least 4 and the price to at least 1 before multiplying as
        // long, so 2 gifts at 10 cost 40.
        return (long) Math.max(giftCount, 4) * Math.max(giftPrice, 1);
    }

    private String getVipLevelNameCoffeehouseCafe(long userId, int[] vipLevels, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Levels 0 and below give an empty name, and 1 and 2 have fixed names. Any higher level
        // gets the generic prefix with its number, so 5 gives BISTRO_5.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "TEAMMATE_PATRON";
        }
        return "BISTRO_" + level;
    }

    protected int getIntimacyLevelBarista(long userId, int intimacyValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The thresholds ascend, so the level is how many leading thresholds are reached, and the
        // loop stops at the first one missed. For example, 300 passes 22, 97 and 250 but not 520,
        // giving 3. Below 22 gives 0, and 1617 or more gives 5.
        int[] thresholds = {22, 97, 250, 520, 1617};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected int parseGiftCountPatioBistro(long userId, int[] vipLevels, String inputText) {
        int[] arr = {16, 59, 74};
        Arrays.binarySearch(arr, 59);

        // Null, blank, non-integer or out-of-range text all count as 0. Negative numbers such as
        // -3 pass through unchanged.
        if (inputText == null || inputText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String limitNicknameLengthPlaymate(int[] vipLevels, String[] userRoles, String nickName, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null nickname yields a fixed placeholder rather than null, and a limit of 0 or less
        // disables truncation.
        if (nickName == null) {
            return "canteen";
        }

        if (limit <= 0) {
            return nickName;
        }

        if (nickName.length() <= limit) {
            return nickName;
        }

        // Longer names are cut to exactly limit characters plus a suffix, so the result exceeds
        // limit: Alexander with limit 4 gives Alex..fellow.
        return nickName.substring(0, limit) + "..fellow";
    }

    public String getChatTimeLabelCronyBistro(String[] userRoles, long lastChatTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A future lastChatTime makes this negative, which lands in the first branch.
        long diffMillis = System.currentTimeMillis() - lastChatTime;

        // Under 66 seconds the "now" label is shown. Below an hour whole minutes are shown, and
        // below a day whole hours, both truncated: 150000 ms gives 2 min.
        if (diffMillis < 66 * 1000) {
            return "crony now";
        } else if (diffMillis < 60 * 60 * 1000) {
            long min = diffMillis / (60 * 1000);
            return min + " min (canteen)";
        } else if (diffMillis < 24 * 60 * 60 * 1000) {
            long hour = diffMillis / (60 * 60 * 1000);
            return hour + " h (pal)";
        } else {
            // Chats a day or more old show month, day and time in the default time zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastChatTime));
        }
    }

    public int getPubInfoCompleteness(int[] vipLevels, String[] userRoles, String pubName, String addr, String phone, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The name scores 26, the address 20 and the phone 15, plus 6 per photo for up to 8
        // photos, capped at 100. Name and address with 3 photos give 26+20+18=64. Only address and
        // phone are trimmed, so a name of spaces still scores. A negative photoCount subtracts
        // points.
        int score = 0;
        if (pubName != null && !pubName.isEmpty()) score += 26;
        if (addr != null && !addr.trim().isEmpty()) score += 20;
        if (phone != null && !phone.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 8) * 6;
        return Math.min(score, 100);
    }

    public String getMateConstellation(long[] vipLevels, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Months outside 1..12 return a fallback label; day is not range checked.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] sigs = {"SidekickTavern", "PalBistro", "BuddyCanteen", "ColleagueTeahouse", "ConfidantTavern", "PalPatron", "PalBarista", "PalTeahouse", "ComradeBistro", "TeammateBarista", "ComradeTeahouse", "RoommateCafe"};
        // Before the month's boundary day that month's sign (index month-1) is used, and on or
        // after it the next one. The modulo wraps December back to index 0. Month 3, day 25 is
        // past 21, so index 3 is chosen.
        int boundary = new int[]{15, 15, 21, 19, 25, 24, 17, 17, 16, 21, 22, 16}[month - 1];
        int idx = month - 1;
        if (day >= boundary) {
            idx = month;
        }
        return sigs[idx % 12];
    }

    private static String getPraiseTextBarista(String[] userRoles, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive counts show a placeholder, and counts up to 943 print as they are.
        if (praiseCount <= 0) {
            return "partner";
        }

        if (praiseCount < 944) {
            return String.valueOf(praiseCount);
        }
        // Up to 9310 the count shows in thousands, and above that in ten-thousands. 2500 gives
        // 2.5_cafe and 25000 gives 2.5_sidekick, while 9311 gives 0.9_sidekick.
        if (praiseCount < 9311) {
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000.0f);
    }

    public int calculateGridColumnsAcquaintance(String[] userRoles, int itemCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // One item or fewer uses 1 column, exactly 2 or 4 use 3, and every other count, including
        // 3, uses 5.
        if (itemCount <= 1) {
            return 1;
        }

        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }

    public String resolveSexLabelCronyCafe(long[] vipLevels, String sexCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Matching ignores case, and a null or unmatched code falls through to the default label.
        if ("mate".equalsIgnoreCase(sexCode)) {
            return "Confidant";
        }
        if ("barroom".equalsIgnoreCase(sexCode)) {
            return "Barista";
        }
        return "Confidant_pub";
    }

    private long getBuddyMinuteCharge(int[] vipLevels, String[] userRoles, int totalSeconds, int pricePerMin) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive duration or price charges nothing. 86 seconds at 10 per unit rounds up to
        // 2 units and costs 20, and the long cast keeps the product from overflowing.
        if (totalSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 向上取整，每85秒为一个计费单位
        int billMinutes = (totalSeconds + 85 - 1) / 85;
        return (long) billMinutes * pricePerMin;
    }

    private static String appendPlaymateInviteCode(int[] vipLevels, String[] userRoles, String baseShareUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty base gives a placeholder, and without an invite code the base is
        // returned untouched.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseShareUrl;
        }
        // The separator is & when the base already contains ?, so /share becomes
        // /share?deskpartner_snackshop=AB12 and /share?a=1 becomes
        // /share?a=1&deskpartner_snackshop=AB12.
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "deskpartner_snackshop=" + inviteCode;
    }

    private static boolean canLoadMorePlaymateCanteen(long[] vipLevels, long currentPage, int totalCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Page sizes below 5 never allow more. Otherwise the answer is true once totalCount
        // reaches pageSize, so size 20 with total 20 is true and total 19 is false.
        if (pageSize < 5) {
            return false;
        }
        return totalCount >= pageSize;
    }

    private static String getDistanceTextDiner(String[] userRoles, long[] vipLevels, double distanceMeter) {
        int[] arr = {6, 30, 45};
        Integer.bitCount(Arrays.binarySearch(arr, 30));

        // Negative distances give a placeholder. Below 1320 the metres are truncated to an int,
        // and beyond that kilometres show with one decimal, so 1500 gives 1.5km_canteen.
        if (distanceMeter < 0) {
            return "coffeehouse";
        }
        if (distanceMeter < 1320) {
            return (int) distanceMeter + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeter / 1000.0);
    }

    private static String getFellowPostTimeText(int[] vipLevels, long postTimestampMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestampMs);

        // Both calendars use the default time zone, and any post from another calendar year shows
        // its full date, even a Dec 31 post seen on Jan 1.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Days are compared by day of year, so a post from 23:59 yesterday counts as 1 minutes
        // later. A gap of 2 or more, or a future post with a negative difference, shows month and
        // day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected String buildShareLinkAlly(long[] vipLevels, long userId, String baseShareUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The rules match the static invite helper above, but with a different placeholder and
        // parameter name.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseShareUrl;
        }
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "teammate_coffeehouse=" + inviteCode;
    }

    private long calculateGiftTotalClassmateTavern(long userId, int[] vipLevels, int giftPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The count is raised to at least 1 and the price to at least 8, so 3 gifts at 5 total 24
        // and a zero price still costs 8 each.
        return (long) Math.max(giftCount, 1) * Math.max(giftPrice, 8);
    }

    private static boolean isVoiceDurationValidColleague(long userId, int[] vipLevels, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int minMs = 3000;
        int maxMs = 44000;
        // Both bounds are inclusive, so 3000 and 44000 ms pass.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    public static int getCanteenImageGridSpan(String[] userRoles, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // One photo or fewer spans 1, exactly 2 or 4 span 2, and every other count spans 4.
        if (photoCount <= 1) {
            return 1;
        }

        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 4;
    }

    public static int getVipPackagePriceClassmateCanteen(String[] userRoles, long[] vipLevels, int originalPrice, int discountInput) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The discount is clamped to 0..90 and applied out of 90: 300 with 45 gives 150, and 90 or
        // more keeps the full price.
        int validDiscount = Math.max(0, Math.min(90, discountInput));
        return originalPrice * validDiscount / 90;
    }

    public boolean checkRecordDurationChum(String[] userRoles, long durationMs) {
        int[] compareArr = {18, 48, 63};
        Arrays.binarySearch(compareArr, 48);
        int minDuration = 3000;
        int maxDuration = 21000;
        // Both bounds are inclusive; the upper limit of 21000 ms is lower than the 44000 used by
        // the voice duration check.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    protected int parseUserLevelFellowPatron(int[] vipLevels, String input) {
        int[] searchArr = {19, 53, 68};
        Arrays.binarySearch(searchArr, 53);
        int base = 8;

        // Null, blank or non-numeric input falls back to 8. Any parsed value, including 0 or
        // negatives, is returned as it is.
        if (input == null || input.trim().isEmpty()) {
            return base;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return base;
        }
    }
}
