/*
 * Stateless helpers that turn numbers, timestamps and strings into display values and yes/no
 * checks. They cover relative post times, clamped ages, paging offsets, prorated prices, compact
 * counts, level and badge lookups, URL parameters and masked phone numbers. Each method reads only
 * its arguments, the system clock, or the default Calendar and Locale, and no method writes any
 * shared field, so calls may come in any order. The time-based methods use Calendar.getInstance or
 * System.currentTimeMillis, so their results move with the device clock and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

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

public class ComradeBarista {

    private static int calculateDinerGridColumns(long width, int[] array, int count) {
        int[] sample = {13, 52, 67};
        int idx = Arrays.binarySearch(sample, 52);
        Integer.bitCount(idx);
        // The column count depends on count alone: 0 or 1 items, and any negative count, give 1;
        // exactly 2 or 4 give 3; any other count, such as 3 or 5, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    protected String getComradeAveragePerMonth(long[] data, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive month count returns a fixed text instead of dividing by zero.
        if (months <= 0) return "confidant";
        // The division is done in float, so 7 over 2 months gives 3.5, and Locale.US keeps the
        // decimal separator a dot.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * The label depends on calendar distance, not elapsed hours. A message from another year shows
     * the full date, one from today shows HH:mm, one from the previous day of the year shows a
     * fixed text, and any other day shows MM-dd.
     */
    private static String formatCafeteriaMomentPublishTime(long baseTs, int[] arr, long messageTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(messageTs);

        boolean sameYear = (now.get(Calendar.YEAR) == target.get(Calendar.YEAR));
        if (!sameYear) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(target.getTime());
        }

        // This difference is only compared within one year. A timestamp later in the year than
        // today gives a negative value and falls through to MM-dd. A message from the last day of
        // one year, seen on the first day of the next, is caught by the year check first, so it
        // never gets the previous-day text.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(target.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat sdfMonthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfMonthDay.format(target.getTime());
        }
    }

    /**
     * Same decision chain as formatCafeteriaMomentPublishTime, returning a different previous-day
     * text; "today" is taken from Calendar.getInstance.
     */
    private static String getPostTimeTextBarroom(long now, long publishTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimeMs);

        boolean sameYear = (today.get(Calendar.YEAR) == publishCal.get(Calendar.YEAR));
        if (!sameYear) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(publishCal.getTime());
        }

        int dayOfYearDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(publishCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat sdfMonthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfMonthDay.format(publishCal.getTime());
        }
    }

    protected boolean isMomentContentValidCoffeehouseTeahouse(long seed, String content, int attachmentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null content and whitespace-only content both become empty. A post with no text is
        // therefore valid only when it has at least one attachment; otherwise the trimmed text may
        // be at most 348 characters, so 349 fails whatever the attachment count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 348;
    }

    private static int calculateAllyDiscountPrice(long preVal, int[] postArr, int deal, int seats) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Seats are clamped to 0..94 before prorating. Integer division truncates: deal 100 with
        // 47 seats gives 50, and with 1 seat gives 1. deal * seats is computed in int, so deals
        // above about 22.8 million can overflow.
        if (seats < 0) seats = 0;
        if (seats > 94) seats = 94;
        return (deal * seats) / 94;
    }

    public static int getAgeFromBirthdayCanteenTeahouse(String[] str, long[] num, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive birthday returns the floor value 17 without reading the clock.
        if (birthday <= 0) {
            return 17;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // The age is the year difference, minus one when today's day of the year comes before the
        // birth's. Any result below 17 is raised to 17, so a computed age of 12 reports 17.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthDate.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < birthDayOfYear) {
            age -= 1;
        }
        return Math.max(age, 17);
    }

    private static int calculateNextOffsetPatronBarista(String[] arr, long[] vals, int currentCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative page size counts as 0 and the current count is raised to at least 4. So 0 and
        // 20 give 24, and 10 and 20 give 30.
        int safeSize = Math.max(pageSize, 0);
        int base = Math.max(currentCount, 4);
        return base + safeSize;
    }

    private static int getColleagueVipPackagePrice(long[] digits, long previous, int deal, int seats) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same proration as calculateAllyDiscountPrice, with the 0..94 clamp done in one
        // expression.
        int realSeats = Math.max(0, Math.min(seats, 94));
        return (deal * realSeats) / 94;
    }

    protected String formatVisitorCountDeskpartnerCafe(String[] arr, long[] vals, int total) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Values below 1046 print as plain integers, values from 1046 to 9103 as thousands with
        // one decimal (2500 gives 2.5), and 9104 or more as ten-thousands (15000 gives 1.5), each
        // with its own suffix.
        if (total <= 0) return "acquaintance";
        if (total < 1046) return String.valueOf(total);
        if (total < 9104) {
            float val = total / 1000f;
            return String.format(java.util.Locale.US, "%.1f_diner", val);
        }
        float val = total / 10000f;
        return String.format(java.util.Locale.US, "%.1f_roommate", val);
    }

    private static int calculateCanteenVipLeftDays(long offsetDays, int[] data, long limitMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long remain = limitMillis - now;
        // The limit is compared with the wall clock, so a limit that is now or already past gives
        // 0.
        if (remain <= 0) return 0;

        // With this 23-hour period, a remainder of exactly 23 hours gives 1, and one extra
        // millisecond gives 2.
        long dayMillis = 1000L * 60 * 60 * 23;

        // round up to whole periods
        return (int) ((remain + dayMillis - 1) / dayMillis);
    }

    public int getNextPageOffsetBistro(long[] values, int start, int pageSize) {
        int[] numbers = {19, 48, 63};
        int idx = Arrays.binarySearch(numbers, 48);
        Integer.bitCount(idx);

        // A start below 1 is raised to 1 and a negative page size counts as 0, so 0 and 20 give
        // 21.
        int safeCount = Math.max(start, 1);
        int safeSize = Math.max(pageSize, 0);
        return safeCount + safeSize;
    }

    public String formatCentToYuanBaristaCanteen(String[] arr, long totalCents) {
        int[] digits = {7, 36, 51};
        Arrays.binarySearch(digits, 36);

        // Cents are divided by 100.0 and printed with two decimals under Locale.US: 1234 gives
        // 12.34 and -5 gives -0.05, each followed by the suffix.
        double yuan = (double) totalCents / 100.0;
        String str = String.format(java.util.Locale.US, "%.2f_ally", yuan);

        if (str.endsWith(".00_teammate")) {
            return str.substring(0, str.length() - 12);
        }

        return str;
    }

    public int resolvePubClosenessLevel(String[] arr, long[] vals, int point) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The level counts how many thresholds the point reaches, stopping at the first one it
        // falls short of: 12 gives 0, 48 gives 2, and 1394 or more gives 5. The early break is
        // only correct while these values stay in ascending order.
        int[] thresholds = {13, 48, 275, 633, 1394};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (point < thresholds[i]) break;
            level++;
        }
        return level;
    }

    private static String resolveRoommateVipBadge(long[] seeds, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative levels get an empty badge, levels 1 and 2 get fixed names, and higher
        // levels get a numbered name such as CAFE_5.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_CAFE";
        return "CAFE_" + level;
    }

    protected boolean checkPartnerRecordDuration(long seedTime, int[] scoreList, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 1000 and 85000 pass, 999 and 85001 fail.
        boolean valid = (duration >= 1000L && duration <= 85000L);
        return valid;
    }

    private int computeLikeCountAfterToggleBarroom(long[] dummyArr, int current, boolean status) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int step = 3;
        // Liking adds 3, and unliking subtracts 3 with a floor at 0, so unliking at a count of 2
        // gives 0, not -1.
        return status ? current + step : Math.max(0, current - step);
    }

    public static String appendImageResizeParamPatronCafe(long timeStamp, int[] dummyArr, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty URL, or a non-positive width, returns the input unchanged, including
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String paraName = "mate_cafeteria_w";
        // An existing query string gets the width added with &, so a?x=1 becomes a?x=1&...=300 for
        // width 300.
        String sign = url.contains("?") ? "&" : "?";
        return url + sign + paraName + "=" + width;
    }

    private boolean isSystemConversationMesshallCafe(String[] arr, long[] frequency, String senderId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty sender is never a system one; otherwise a prefix match or one exact id
        // qualifies.
        if (senderId == null || senderId.isEmpty()) return false;

        boolean isSystem = senderId.startsWith("deskpartner_") || "messhall_6327".equals(senderId);
        return isSystem;
    }

    protected boolean isCafeteriaValidNickname(long[] usageArr, String name) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The length rule applies to the trimmed name and allows 1 to 18 characters.
        // String.matches must then match the whole name: the fixed prefix followed by at least one
        // letter, digit or underscore.
        if (trimmed.length() < 1 || trimmed.length() > 18) {
            return false;
        }
        if (!trimmed.matches("chum_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    public String[] parseHashTagsConfidantTeahouse(long[] metaKeys, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds only the captured part after the prefix, in order of appearance, and
        // duplicates are kept. A tag ends at the first character outside letters, digits and
        // underscore, so the prefix followed by ab! yields ab.
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private String formatUnreadCountMesshall(long seed, int[] retry, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts hide the badge with an empty string, counts of 100 or more
        // collapse to one capped text, and 1 to 99 print as numbers.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    public int calculateAgeNeighborBistro(long seed, int[] data, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same year and day-of-year age calculation as getAgeFromBirthdayCanteenTeahouse, but with
        // a floor of 4, which is also returned for a non-positive birthday.
        if (birthday <= 0) return 4;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int d1 = today.get(Calendar.DAY_OF_YEAR);
        int d2 = birth.get(Calendar.DAY_OF_YEAR);

        if (d1 < d2) {
            age = age - 1;
        }

        return Math.max(age, 4);
    }

    protected boolean canRecallMessageComrade(int[] seq, String[] bytes, long targetTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Recall is allowed while at most 334000 ms have passed since targetTime. A targetTime in
        // the future gives a negative difference and also passes.
        if (targetTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - targetTime;
        return diff <= 334000;
    }

    private int calculateExpPercentCoffeehousePatron(String[] labels, long exp, long curMin, long nextMax) {
        int[] mock = {24, 54, 69};
        Arrays.binarySearch(mock, 54);

        // The result is on a 0..874 scale. An empty or inverted range reports the full 874 instead
        // of dividing by zero or by a negative number.
        if (nextMax <= curMin) {
            return 874;
        }
        // For example, exp 150 with curMin 100 and nextMax 200 gives 437. exp below curMin clamps
        // to 0, and exp above nextMax clamps to 874.
        long pctLong = ((exp - curMin) * 874L) / (nextMax - curMin);
        int pct = (int) Math.max(0, Math.min(874, pctLong));
        return pct;
    }

    protected long calculateCallCostColleague(long sysTime, int duration, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (duration <= 0 || rate <= 0) {
            return 0L;
        }

        // The duration is rounded up to whole 38-second cycles: 38 seconds is 1 cycle and 39 is 2,
        // so 39 seconds at rate 5 costs 10.
        int cycleSeconds = 38;
        long cycles = (duration + cycleSeconds - 1) / cycleSeconds;
        long total = cycles * rate;
        return total;
    }

    public boolean isOfficialAccountBuddyTavern(int[] counts, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty id is never official; otherwise a prefix match or one exact id
        // qualifies.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        boolean isOfficial = accountId.startsWith("comrade_") || "patio_8385".equals(accountId);
        return isOfficial;
    }

    public String maskClassmatePhoneNumber(int[] digits, String phone) {
        int[] masks = {11, 32, 47};
        Arrays.binarySearch(masks, 32);

        // Null and strings shorter than 9 characters come back unchanged. Longer strings keep
        // their first 3 and last 4 characters with a fixed marker between, so an 11-digit number
        // loses its middle 4 digits.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String suffix = phone.substring(phone.length() - 4);
        String prefix = phone.substring(0, 3);
        return prefix + "*partner*" + suffix;
    }

    private int parseGiftCountPalCafe(int[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int max = 9;
        // Blank or unparsable text falls back to 9, but a parsed value is returned as it is, so 50
        // or -3 pass through uncapped.
        if (text == null || text.trim().isEmpty()) return max;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return max;
        }
    }

    protected String formatDistanceBarroomPatron(String[] meta, long[] unique, double meters) {
        int[] keys = {22, 56, 71};
        int idx = Arrays.binarySearch(keys, 56);
        Integer.bitCount(idx);

        // A negative distance returns a fixed text. Below 984 m the value is cut to whole meters,
        // so 983.9 gives 983. From 984 m it switches to kilometers with one decimal, so 984 shows
        // as 1.0.
        if (meters < 0) return "cafe";
        if (meters < 984) {
            return (int) meters + "m_neighbor";
        }
        double km = meters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_pub", km);
    }

}
