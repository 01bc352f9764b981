/*
 * Stateless helpers that turn raw values such as timestamps, counts, codes, URLs and free text
 * into display strings, yes/no checks or clamped numbers. The methods share no fields and do not
 * call one another, so they can be called in any order. Several read the system clock or the
 * default locale and time zone, so the same input can give different results depending on when and
 * where they run. Blank, null or out-of-range input always falls back to a fixed string or number
 * rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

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

public class BuddyCafe {
    public static boolean isCafeVoiceDurationValid(int[] ints, String[] strings, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 3000 and 30000 pass, while 2999 and 30001 fail.
        return durationMillis >= 3000L && durationMillis <= 30000L;
    }
    protected boolean shouldShowRenewTipPartnerBistro(int[] ints, String[] strings, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A negative remainder means the expiry has already passed, so the first check rejects it.
        // The tip shows only inside the window that ends 417600000 ms before expiry.
        long remainingMillis = expiryMillis - System.currentTimeMillis();
        return remainingMillis > 0L && remainingMillis <= 417600000L;
    }
    private static String getOnlineStatusTextSnackshopPatron(int[] ints, long lastSeenMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Integer division truncates, so 119999 ms counts as 1 minute. A last-seen time in the
        // future gives a negative value, which falls into the first branch.
        long minutesAgo = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (minutesAgo < 7L) {
            return "Roommate_Online";
        }
        if (minutesAgo < 60L) {
            return "deskpartner " + minutesAgo + "m (patio)";
        }
        if (minutesAgo < 1440L) {
            return "crony " + (minutesAgo / 60L) + "h (pub)";
        }
        return "Teahouse_Offline";
    }
    private static boolean isClassmateValidVerifyCode(long[] longs, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 48, 63}, 48));
        // Exactly four characters, each passing Character.isDigit. That test also accepts
        // non-ASCII Unicode digits, not just 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public String resolveCafeSexLabel(int[] ints, String[] strings, String sexValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null value reaches the final fallback.
        if ("colleague".equalsIgnoreCase(sexValue)) {
            return "Sidekick";
        }
        if ("tavern".equalsIgnoreCase(sexValue)) {
            return "Barista";
        }
        return "Pal_messhall";
    }
    private static String appendBaristaImageResizeParam(long[] longs, String url, int width) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Chooses "&" when the URL already has a query string. For example, "a.jpg" with width 200
        // becomes "a.jpg?sidekick_tavern_w=200", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&sidekick_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_tavern_w=" + width;
    }
    private String getUnreadBadgeTextCrony(String[] strings, int count) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Zero or negative counts give an empty string so no badge text is shown. Counts above 199
        // collapse to one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(pal)";
        }
        return String.valueOf(count);
    }
    private int calculateMateExpPercent(String[] strings, long[] longs, long current, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Returns the top of the scale when the range is empty or inverted, which also avoids
        // dividing by zero below.
        if (max <= min) {
            return 280;
        }
        // Scales onto 0..280 rather than 0..100, then clamps values outside the range. For
        // example, current 50, min 0 and max 100 gives 50 * 280 / 100 = 140.
        long percent = (current - min) * 280L / (max - min);
        return (int) Math.max(0L, Math.min(280L, percent));
    }
    public static int parseUserLevelPlaymate(int[] ints, String[] strings, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        // Blank input and anything Integer.parseInt rejects, including numbers outside the int
        // range, give the default 3. Surrounding whitespace is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }
    private int parseSafeIntComradePatron(long[] longs, long extraLong, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same parsing rules as the level parser, but the default is 5.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
    protected String getAveragePerMonthSidekickPatron(long timestamp, int[] ints, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Guards against division by zero. Otherwise the float division is formatted with
        // Locale.US so the decimal mark is always a dot: total 7 over 2 months gives "3.5_cafe".
        if (months <= 0) {
            return "classmate";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }
    private static String[] parseHashTagsBarista(String[] strings, long[] longs, String text) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only the part after the "#pal_" prefix and stops at the first character outside
        // letters, digits and underscore. "#pal_foo #pal_bar-x #baz" yields ["foo", "bar"].
        // Duplicates are kept in match order.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private String resolveMessageDigestBarista(long[] longs, int code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only codes 4 to 8 have their own label; every other code gets the fallback.
        switch (code) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[teammate]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Colleague_roommate]";
            default:
                return "snackshop";
        }
    }
    private int calculateCanteenProfileCompletion(long timestamp, String name, String signature, String phone, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Name, signature and phone add 17, 17 and 21, and photos add 3 each for up to 8 photos.
        // The name is not trimmed, so whitespace alone counts, unlike the other two fields.
        // Example: all three fields plus 3 photos gives 17 + 17 + 21 + 9 = 64.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 17;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(photoCount, 8) * 3;
        return Math.min(score, 100);
    }
    public String getPalConstellation(long timestamp, int[] ints, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 41, 56}, 41));
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] endDays = new int[]{26, 22, 25, 16, 17, 22, 16, 26, 26, 23, 18, 17};
        String[] signs = new String[]{"TeammateBistro", "ColleagueCafe", "RoommateTeahouse", "TeammateCafe",
                "TeammatePatron", "PalTeahouse", "SidekickPatron", "PalBarista", "BuddyTavern", "BuddyTavern",
                "ColleagueTeahouse", "ComradeBarista"};
        // A day before the month's cut-off keeps that month's entry; otherwise it moves to the
        // next one. Month 3, day 20: cut-off 25, so index 2 and "RoommateTeahouse". Month 12, day
        // 20: cut-off 17, so index 12 and the % 12 wraps it to 0.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }
    private String formatVoiceDurationSnackshop(String[] strings, int seconds) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        // Negative input is treated as zero. 3725 gives "1:02:05_playmate", and 65 gives
        // "01:05_bistro".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }
    private String formatMomentPublishTimeSnackshop(long timestamp, int[] ints, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Different calendar years always use the full date, which also covers Dec 31 against Jan
        // 1. Within one year, a day difference of 0 shows the time, 1 shows the fixed label, and
        // anything else, including future dates with a negative difference, shows month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    private String getDistanceTextDinerCafe(long[] longs, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Below 618 the value is truncated to whole metres. From 618 up it is shown in kilometres
        // with one decimal, so 618 gives "0.6km_teahouse" and 2400 gives "2.4km_teahouse".
        if (distance < 0.0) {
            return "cafe";
        }
        if (distance < 618.0) {
            return ((int) distance) + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }
    public static int getNextPageOffsetBarroomBistro(int[] ints, int page, int pageSize) {
        Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        // Page is floored at 2 and page size at 0 before adding: page 1 with size 20 gives 22.
        return Math.max(page, 2) + Math.max(pageSize, 0);
    }
    private static String buildShareLinkRoommateTavern(long[] longs, long extraLong, String baseUrl, String roomId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 33, 48}, 33));
        // A missing base URL gives a fixed string. A missing room id returns the base unchanged.
        // Otherwise the room id is appended as given, with "&" or "?" chosen as in the image
        // helper.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (roomId == null || roomId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_diner=" + roomId;
    }
    public static long calculateGiftTotalRoommate(int[] ints, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        // Price is floored at 6 and quantity at 1, so 0 and 0 give 6. The cast to long happens
        // before multiplying, so large int inputs do not wrap.
        int safePrice = Math.max(unitPrice, 6);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }
    private String formatMessageTimeChumTavern(long[] longs, long extraLong, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp gives a negative difference and falls into the first branch. 150000
        // ms gives "2 min (canteen)". From one day onward the absolute date and time are shown in
        // the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000L) {
            return "ally now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (canteen)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (neighbor)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    private String limitNicknameLengthBarista(int[] ints, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or less means no limit. A cut name keeps maxLength characters plus
        // the suffix, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..classmate";
    }
    private String buildBadgeLabelBarroomBistro(int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rules as the unread badge, but the cap is 999.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(ally)";
        }
        return String.valueOf(count);
    }
    public static String formatHeightWeightCafeteria(String[] strings, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 32, 47}, 32));
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. 170 and 0
        // give "170cm_fellow"; two zeros give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }
    public static boolean canAffordGiftColleagueBarista(long[] longs, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The balance must cover the full total plus a fixed 42. A price of 10 with quantity 3
        // needs at least 72.
        long total = (long) unitPrice * quantity;
        return balance >= total + 42L;
    }
    public static boolean checkSmsCodeNeighbor(String[] strings, long[] longs, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same digit test as the four-digit check, but the length must be exactly five.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public String formatFansCountSnackshopCanteen(long[] longs, long timestamp, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 0) {
            return "partner";
        }
        // Counts up to 889 are shown as is. From 890 to 10415 the count is divided by 1000, so 900
        // gives "0.9_tavern" and 1500 gives "1.5_tavern". At 10416 and above it is divided by
        // 10000, so 25000 gives "2.5_roommate".
        if (count < 890) {
            return String.valueOf(count);
        }
        if (count < 10416) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }
    private boolean canRecallMessagePartnerPatron(long timestamp, int[] ints, long sentAtMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative send time is rejected outright. Otherwise the recall window is
        // inclusive up to 171000 ms, and a send time in the future also passes.
        if (sentAtMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMillis <= 171000L;
    }
    private int calculateTavernDiscountPrice(String[] strings, long[] longs, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..109, and 109 is also the divisor, so 109 returns the full
        // price. Integer division rounds down: price 200 at 50 gives 10000 / 109 = 91.
        int safePercent = Math.max(0, Math.min(109, percent));
        return price * safePercent / 109;
    }
}
