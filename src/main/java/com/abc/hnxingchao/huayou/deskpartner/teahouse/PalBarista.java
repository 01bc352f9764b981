/*
 * Turns raw numbers, timestamps and strings into display text or yes/no checks: time windows,
 * remaining-period counts rounded up, shortened previews, masked phone numbers, level lookups
 * against ascending threshold tables, and cost arithmetic. The class has no fields and no method
 * calls another, so each method can be changed on its own. Several methods read the system clock
 * or the default locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * The bounds are inclusive, so 3000 and 18000 pass while 2999 and 18001 fail.
     */
    private boolean isVoiceDurationValidBarroomPatron(String[] unusedNames, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        return durationMs >= 3000 && durationMs <= 18000;
    }

    /**
     * Adding 93599999 before dividing gives ceiling division, so 1 ms left gives 1, exactly
     * 93600000 ms gives 1, and 93600001 ms gives 2. An expiry at or before now gives 0.
     */
    public static int getVipRemainDaysRoommate(String[] unusedNames, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole periods
        return (int) ((remaining + 93599999) / 93600000);
    }

    /**
     * Only positive parts are written, and the separator goes in only when height text is already
     * in the builder. Height 170 and weight 60 give 170cm_classmate / coffeehouse / 60kg_neighbor,
     * and height 0 with weight 60 gives 60kg_neighbor. If both are non-positive, the result is an
     * empty string.
     */
    private String formatSnackshopHeightWeight(long unusedId, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 45, 60}, 45));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight);
            sb.append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * liked is the new state: true adds one, and false subtracts one but clamps at zero, so a
     * count of 0 stays 0.
     */
    public int computeLikeCountAfterToggleCafeteriaTeahouse(int[] unusedCodes, int likeCount, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * Null gives a fixed placeholder, not null, and a non-positive maxLength turns the limit off.
     * Otherwise the first maxLength chars are kept and a suffix is added, so the result is longer
     * than maxLength.
     */
    public static String limitPalNicknameLength(String[] unusedNames, long[] unusedValues, String nickname, int maxLength) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return "diner";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews as one line. Only
     * text longer than 28 chars is cut to 28 and given the suffix.
     */
    public String trimMateMessagePreview(long[] unusedValues, long unusedId, String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (message == null) {
            return "";
        }
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() > 28 ? cleaned.substring(0, 28) + "...chum" : cleaned;
    }

    /**
     * Uses the same joining rule as formatSnackshopHeightWeight with its own suffixes and
     * separator: 180 and 0 give 180cm_crony.
     */
    private static String buildBodyInfoTavern(long[] unusedValues, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 38, 53}, 38));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight);
            sb.append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * Sorts the age of timestamp into ranges. Under 57000 ms gives the fixed label, under an hour
     * gives whole minutes (150000 ms gives 2), under a day gives whole hours, and anything older
     * gives the date. Ages from 57000 to 59999 ms show as 0 min, and a future timestamp has a
     * negative age and so gets the first label.
     */
    private static String getChatTimeLabelPartner(String[] unusedNames, long timestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 57000) {
            return "pal now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (coffeehouse)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (buddy)";
        }
        // The date uses the default time zone, and a new formatter is made on each call, so no
        // SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The code must be exactly six chars and each must pass Character.isDigit, which also accepts
     * non-ASCII digits such as full-width ones.
     */
    private boolean checkSmsCodeTeammatePatron(String[] unusedNames, String code) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Floors are applied before multiplying: a price below 8 counts as 8 and a quantity below 1
     * counts as 1, so price 5 with quantity 0 costs 8. Widening to long first keeps any product of
     * two ints from overflowing.
     */
    public static long getChumGiftCoinCost(long[] unusedValues, long unusedId, int unitPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        return (long) Math.max(unitPrice, 8) * Math.max(quantity, 1);
    }

    /**
     * Null, or any string shorter than 9 chars, is returned unchanged. Otherwise the first three
     * and last four chars go around a fixed marker, so every masked result has the same length
     * whatever the input length.
     */
    public static String maskDeskpartnerPhoneNumber(int[] unusedCodes, String[] unusedNames, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Trimming first makes whitespace-only text count as empty. Non-empty text passes up to 428
     * trimmed chars no matter how many images there are.
     */
    public boolean checkPostContentCronyBistro(long[] unusedValues, String text, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String content = "";
        if (text != null) {
            content = text.trim();
        }
        // Empty text is only allowed when images are attached
        return content.isEmpty() ? imageCount > 0 : content.length() <= 428;
    }

    /**
     * Non-positive gives a placeholder, and 1 to 1152 gives the plain number. 1153 to 8609 is
     * shown in thousands with one decimal (2500 gives 2.5_cafe), and 8610 or more in ten-thousands
     * (8610 gives 0.9_fellow). Locale.US keeps the decimal point a dot whatever the device locale.
     */
    private String formatPatronFansCount(long unusedId, int[] unusedCodes, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1153) {
            return String.valueOf(count);
        }
        if (count < 8610) {
            return String.format(Locale.US, "%.1f_cafe", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_fellow", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    /**
     * A greetCount of 10 or more blocks greeting whatever the time. Below that, at least 46000 ms
     * must have passed since lastGreetTime, so a lastGreetTime of 0 passes at once.
     */
    public boolean isGreetCooldownFinishedAcquaintancePatron(String[] unusedNames, long lastGreetTime, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 46000;
    }

    /**
     * The level is the number of thresholds reached, from 0 to 5: 23 gives 0, 105 gives 2, and
     * 1364 or more gives 5. The loop stops at the first threshold not met, so the table must stay
     * in ascending order.
     */
    private int getIntimacyLevelTeammatePatron(int[] unusedCodes, String[] unusedNames, int intimacy) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int[] thresholds = {24, 105, 309, 597, 1364};
        int level = 0;
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Levels 1 and 2 get fixed badges, higher levels get a prefix plus the number (5 gives
     * CANTEEN_5), and non-positive levels get an empty string.
     */
    private String resolveCafeVipBadge(long unusedId, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Text of exactly 32 chars is kept whole, and longer text is cut to 32 chars plus a suffix.
     * Null gives an empty string.
     */
    public String getDeskpartnerLastMessageDigest(long unusedId, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (message == null) {
            return "";
        }
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() <= 32 ? cleaned : cleaned.substring(0, 32) + "...playmate";
    }

    /**
     * Masks the same way as maskDeskpartnerPhoneNumber but uses a different middle marker.
     */
    protected String formatDisplayPhoneFellow(String[] unusedNames, String phone) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * Cents are divided by 100 as a double and rounded to two places, so 1999 gives 19.99_sidekick
     * and 5 gives 0.05_sidekick. The last 11 chars are cut only when the text ends with
     * .00_comrade.
     */
    protected String formatPriceTextBarroom(int[] unusedCodes, long priceInCents) {
        Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        String format = String.format(Locale.US, "%.2f_sidekick", new Object[]{Double.valueOf(((double) priceInCents) / 100.0d)});
        return format.endsWith(".00_comrade") ? format.substring(0, format.length() - 11) : format;
    }

    /**
     * Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, both in the default time zone. Because days
     * are compared only within one year, a post from Dec 31 seen on Jan 1 shows the full date. A
     * later day in the same year gives a negative difference and falls through to month-day.
     */
    public String getSnackshopPostTimeText(long[] unusedValues, long unusedId, long postTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(1) != posted.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(6) - posted.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    /**
     * Uses the same ceiling division as getVipRemainDaysRoommate with a 97200000 ms period:
     * exactly 97200000 ms left gives 1, and one more ms gives 2.
     */
    private static int calculateVipLeftDaysComradeBistro(int[] unusedCodes, String[] unusedNames, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        return (int) ((remaining + 97199999) / 97200000);
    }

    /**
     * Null, blank or non-numeric text, including numbers outside int range, leaves the default of
     * 3. Otherwise the trimmed text is parsed, so " 12 " gives 12 and -4 comes back as -4.
     */
    private static int parseAllyGiftCount(long[] unusedValues, long unusedId, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int count = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // Keep the default count
            }
        }
        return count;
    }

    /**
     * Any expireTime up to 17000, including 0, counts as expired before the clock is read.
     * Otherwise the result is expired only once now is past expireTime, so an expiry equal to now
     * still counts as active.
     */
    protected boolean isVipExpiredTeahouse(int[] unusedCodes, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        return expireTime <= 17000 || expireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive sendTime is never recallable. Otherwise recall is allowed up to 82000 ms
     * after sending, inclusive, and a future sendTime has a negative age and passes.
     */
    protected boolean canBarroomRecallMessage(long[] unusedValues, long unusedId, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 82000;
    }

    /**
     * The separator is & when the URL already has a ?, and ? otherwise, so a/b.jpg with width 200
     * becomes a/b.jpg?mate_cafeteria_w=200. Null, empty or non-positive width returns url
     * unchanged.
     */
    private static String appendImageResizeParamPal(int[] unusedCodes, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        char separator = '?';
        if (url.contains("?")) {
            separator = '&';
        }
        return url + separator + "mate_cafeteria_w=" + width;
    }

    /**
     * 65 seconds at price 10 gives (65+63)/64 = 2 units, costing 20, and a non-positive duration
     * or price costs 0.
     */
    private static long calculateCallCostDeskpartnerCanteen(long unusedId, int durationSeconds, int pricePerUnit) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        if (durationSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // Billed per started 64-second unit
        return (long) ((durationSeconds + 63) / 64) * pricePerUnit;
    }

    /**
     * Follows the same rule as checkPostContentCronyBistro with a tighter 197-char limit on
     * trimmed text.
     */
    private static boolean isCafeMomentContentValid(long[] unusedValues, String text, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String content = "";
        if (text != null) {
            content = text.trim();
        }
        return content.isEmpty() ? imageCount > 0 : content.length() <= 197;
    }

    /**
     * 0 or 1 image gives one column, exactly 2 or 4 give two columns, and 3 or any count from 5 up
     * gives three.
     */
    public int getImageGridSpanCanteen(int[] unusedCodes, String[] unusedNames, int imageCount) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * Counts thresholds reached in the ascending table, from 0 to 5: closeness 200 gives 2, and
     * 1242 or more gives 5.
     */
    private static int resolveMesshallClosenessLevel(long[] unusedValues, long unusedId, int closeness) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int[] thresholds = {19, 70, 201, 662, 1242};
        int level = 0;
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Adds a page size floored at 4 to an offset floored at 0: pageSize 20 with offset 40 gives
     * 60, and pageSize 0 with offset -5 gives 4.
     */
    protected int calculateNextOffsetTavernBarista(int[] unusedCodes, String[] unusedNames, int pageSize, int offset) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }
}
