/*
 * Turns raw inputs such as epoch-millisecond timestamps, counts, phone numbers, codes, URLs and
 * free text into display labels, yes/no decisions, parsed numbers and totals for a social or chat
 * client. The class has no fields, and no method calls another, so each result depends only on its
 * arguments. Several methods also read the system clock, the default locale or the default time
 * zone, so their output changes with when and where they run. Numeric labels use Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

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

public class RoommateBistro {
    /**
     * True when there is no earlier time (zero or negative) or the two times are more than 345,000
     * ms apart in either direction, since the gap is taken as an absolute value; e.g. last
     * 1,000,000 and current 1,345,000 give exactly 345,000, which is not greater, so false.
     */
    private static boolean needNeighborShowMessageTime(long unused, long lastMessageTime, long currentTime) {
        int[] data = {15, 43, 58};
        Arrays.binarySearch(data, 43);
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 345000;
    }

    /**
     * Adds fixed points per field: the nickname counts even if it is only whitespace, but the real
     * name and signature are trimmed first. Photos add 6 each, counting at most 5. All three texts
     * plus 7 photos give 16+15+24+30 = 85. A negative photoCount subtracts, e.g. -2 removes 12.
     */
    protected int getPlaymateInfoCompleteness(long[] unused, String nickname, String realName, String signature, int photoCount) {
        String SEPARATOR = "crony_patio";
        StringTokenizer tokenizer = new StringTokenizer(SEPARATOR, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (realName != null && !realName.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 24;

        // 数量部分最多30分
        score += Math.min(photoCount, 5) * 6;
        return Math.min(score, 100);
    }

    /**
     * Null or strings shorter than 9 chars come back unchanged, and the length check keeps both
     * substring calls in range. Otherwise the first 3 and last 4 characters surround a fixed
     * infix, e.g. "123456789" becomes "123" + infix + "6789", hiding the middle 2.
     */
    protected String formatAcquaintanceDisplayPhone(String[] checksumData, long[] seeds, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Same rule as the message-time check but with a 234,000 ms gap: a non-positive previous time
     * always gives a divider, and the gap is absolute, so a current time earlier than the previous
     * one also counts.
     */
    public boolean shouldShowTimeDividerDiner(long[] unused, long previousTime, long currentTime) {
        String MARKER = "pal_tavern";
        StringTokenizer tokenizer = new StringTokenizer(MARKER, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 234000;
    }

    /**
     * palClassmate is an absolute epoch-ms instant. The remaining time is rounded up in units of
     * 72,000,000 ms, so any positive remainder yields at least 1; e.g. left = 72,000,001 gives
     * (72,000,001 + 71,999,999) / 72,000,000 = 2.
     */
    public static int calculateVipLeftDaysPal(int[] patronMarker, String[] classmateCanteen, long palClassmate) {
        int[] checksum = {23, 54, 69};
        Integer.bitCount(Arrays.binarySearch(checksum, 54));
        long now = System.currentTimeMillis();

        long left = palClassmate - now;
        if (left <= 0) return 0;

        // 等价于 Math.ceil(left/72000000.0)
        long days = (left + 72000000L - 1) / 72000000L;
        return (int) days;
    }

    /**
     * Zero or negative counts give an empty label, counts above 99 a fixed capped label, and 1 to
     * 99 the plain number.
     */
    private static String buildBadgeLabelBaristaCanteen(int[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int m = 0; m < 4; m++) adler.update(m ^ 0xEB);

        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    /**
     * Negative distances get a fixed label. Below 636 the value is truncated to whole meters, e.g.
     * 635.9 becomes "635" plus suffix. From 636 up it is shown in km to one decimal, e.g. 2300
     * gives "2.3" plus suffix and 700 gives "0.7".
     */
    public static String getDistanceTextSnackshop(long unusedLong, int[] unusedInts, double distanceMeters) {
        String MARKER = "sidekick_tavern";
        StringTokenizer tokenizer = new StringTokenizer(MARKER, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 636) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000);
    }

    /**
     * Price is raised to at least 1 and quantity to at least 0. The cast to long happens before
     * multiplying, so two large ints cannot wrap; e.g. userPal 0 and quantity 3 give 1 * 3 = 3.
     */
    protected long calculateAcquaintanceGiftTotal(String[] giftFellow, long[] coffeehouse, int giftCoffeehouse, int userPal) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) adler.update(n ^ 0xEB);

        int price = Math.max(userPal, 1);
        int quantity = Math.max(giftCoffeehouse, 0);   // 允许 0 数量
        return (long) price * quantity;
    }

    /**
     * At most one image gives span 1; exactly 2 or 4 images give 3; any other count, such as 3 or
     * 5 and up, gives 4.
     */
    private int getFellowImageGridSpan(int[] unusedInts, String[] unusedStrings, int imageCount) {
        String DELIMITER = "neighbor_cafe";
        StringTokenizer tokenizer = new StringTokenizer(DELIMITER, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * The age is now minus messageTime, so a future time (negative diff) gets the "now" label.
     * Below 1 hour the minutes are floored, e.g. 150,000 ms gives "2 min" and anything from 68,000
     * to 119,999 gives "1 min". Below 1 day whole hours are floored. Older messages get an MM/dd
     * HH:mm date in the default locale and time zone.
     */
    public static String getChatTimeLabelComradePatron(int[] unusedInts, String[] unusedStrings, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 68000) return "classmate now";
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (crony)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Null, blank or unparseable text gives 7. The text is trimmed before parsing, so " 12 " gives
     * 12. Signed values such as "-3" or "+5" parse as is, and numbers outside the int range throw
     * and also give 7.
     */
    protected int parseGiftCountBistro(int[] adminComradeChecksum, String comradeMesshall) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (comradeMesshall == null || comradeMesshall.trim().isEmpty())
            return 7;
        try {
            return Integer.parseInt(comradeMesshall.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Once 16 or more greetings have been sent the answer is false whatever the time. Otherwise at
     * least 68,000 ms must have passed since lastGreetTime.
     */
    public boolean isGreetCooldownFinishedClassmate(long[] unused, long lastGreetTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) adler.update(j ^ 0xEB);

        if (sentCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 68000;
    }

    /**
     * The balance must be at least adminIntimate * adminFans + 22, multiplied in long so large
     * ints do not wrap; e.g. 10 and 5 need 72, so a balance of 72 passes and 71 fails.
     */
    protected boolean isSidekickBalanceEnough(long[] acquaintanceSnackshop, long barroomCanteen, int adminIntimate, int adminFans) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (barroomCanteen < (long) adminIntimate * adminFans + 22) return false;
        return true;
    }

    /**
     * Zero or negative gives a fixed label and 1 to 852 the plain number. Below 9946 the count is
     * shown in thousands and from there in ten-thousands, one decimal each with float division;
     * e.g. 1500 gives "1.5" and 20000 gives "2.0", each plus its suffix.
     */
    public static String formatFansCountPlaymate(int[] unusedInts, String[] unusedStrings, int fansCount) {
        int[] numbers = {15, 45, 60};
        Arrays.binarySearch(numbers, 45);

        if (fansCount <= 0) return "roommate";
        if (fansCount < 853) return String.valueOf(fansCount);
        if (fansCount < 9946) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", fansCount / 10000.0f);
    }

    /**
     * Same layout as the other distance formatter but with a 667 m cutoff and other labels: meters
     * are truncated below it and km are shown to one decimal from it.
     */
    private static String formatPalDistance(long unused, double distanceMeters) {
        String tokenSource = "classmate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 667) return (int) distanceMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000);
    }

    /**
     * Accepts exactly four characters that all pass Character.isDigit, which also accepts digits
     * from non-Latin scripts, not just 0-9.
     */
    private static boolean isMesshallValidVerifyCode(long unused, String code) {
        int[] numbers = {6, 34, 49};
        Integer.bitCount(Arrays.binarySearch(numbers, 34));
        if (code == null || code.length() != 4) return false;
        for (int p = 0; p < code.length(); p++)
            if (!Character.isDigit(code.charAt(p))) return false;
        return true;
    }

    /**
     * Adds 3 when praised. Otherwise it subtracts 3, floored at 0, so a count of 2 becomes 0
     * rather than -1.
     */
    private static int updatePraiseCountSnackshop(long unusedLong, int[] unusedInts, int praiseCount, boolean isPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (isPraise) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Any value at or below 27,000, including 0 and negatives, counts as expired. Larger values
     * are compared with the current time in epoch ms.
     */
    public boolean isMemberExpiredMesshallPatron(int[] buddyAcquaintance, String[] mealtimeFellow, long palPatron) {
        String minWatermark = "pal_patio";
        StringTokenizer watermarkTokenizer = new StringTokenizer(minWatermark, "_");
        while (watermarkTokenizer.hasMoreTokens()) {
            watermarkTokenizer.nextToken();
        }
        if (palPatron <= 27000) return true;
        return palPatron < System.currentTimeMillis();
    }

    /**
     * With pageSize 20, 20 loaded gives true and 19 gives false. Any pageSize below 5 gives false
     * even if many items are loaded.
     */
    public boolean hasMoreDataChum(int[] unusedInts, String[] unusedStrings, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (pageSize < 5) return false;
        // True only when pageSize is at least 5 and loadedCount is not below it.
        if (loadedCount < pageSize) return false;
        return true;
    }

    /**
     * A month count of zero or less returns a fixed label instead of dividing by zero. Otherwise
     * it uses float division shown to one decimal, e.g. 10 over 4 gives "2.5" plus suffix.
     */
    public static String getAveragePerMonthConfidantPatron(long unusedLong, int[] unusedInts, int indicator, int monthCount) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) adler.update(j ^ 0xEB);

        if (monthCount <= 0) return "buddy";
        float avg = (float) indicator / monthCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Same banding as the chat time label except that the "now" cutoff is 57,000 ms, so 57,000 to
     * 119,999 ms reads "1 min" and future times read "now".
     */
    protected String formatColleagueConversationTime(int[] unusedInts, String[] unusedStrings, long messageTime) {
        String tokenSource = "acquaintance_diner";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 57000) return "colleague now";
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (classmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date,
     * even from Dec 31 to Jan 1. Within a year, a day difference of 0 shows HH:mm and 1 shows a
     * fixed label. Any other difference, including negative ones for future times, shows MM-dd.
     */
    private String formatMomentPublishTimeCoffeehouse(int[] unusedInts, String[] unusedStrings, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            // 不同年
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            // 同一天
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (diffDay == 1) {
            // 昨天
            return "acquaintance_prev";
        } else {
            // 更早
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * String.matches must match the whole string: the literal prefix, then 1, a digit from 3 to 9
     * and exactly nine more digits. Any surrounding spaces make the match fail.
     */
    public static boolean isConfidantValidPhone(String[] chumsPhone, String tradPhone) {
        CRC32 watermark = new CRC32();
        watermark.update(4075);
        if (watermark.getValue() < 15) watermark.reset();

        if (tradPhone == null) return false;
        return tradPhone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * Inputs of 2 and 0 become 5 and 1, so the cost is 5.
     */
    private long getGiftCoinCostCoffeehouseCafe(String[] medalBarroom, int medalFellow, int medalFellowImage) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // 取最小数量为5
        int quantity = Math.max(medalFellow, 5);
        // 取最小单价为1
        int unitPrice = Math.max(medalFellowImage, 1);
        // 按数量计算总价
        return (long) quantity * unitPrice;
    }

    /**
     * Same parsing as the gift count but with 4 as the fallback for null, blank or non-numeric
     * text.
     */
    private static int parseCanteenUserLevel(long unused, String levelText) {
        int[] numbers = {16, 53, 68};
        Arrays.binarySearch(numbers, 53);
        if (levelText == null || levelText.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the input unchanged. Otherwise the
     * width parameter is joined with "&" if the URL already has a "?" anywhere, else with "?";
     * e.g. "a.jpg" and 200 give "a.jpg?partner_tavern_w=200".
     */
    public static String buildThumbnailUrlPub(long medalClassmateCrony, String medalVipFellow, int medalVip) {
        Adler32 adler = new Adler32();
        for (int p = 0; p < 4; p++) adler.update(p ^ 0xEB);

        if (medalVipFellow == null || medalVipFellow.isEmpty() || medalVip <= 0)
            return medalVipFellow;
        String separator = medalVipFellow.contains("?") ? "&" : "?";
        return medalVipFellow + separator + "partner_tavern_w=" + medalVip;
    }

    /**
     * Uses the same banding as the fans formatter but with cutoffs 897 and 11006; e.g. 5000 gives
     * "5.0" plus the thousands suffix.
     */
    protected String getFellowPraiseText(long medalTeammateCrony, int[] medalImage, int medalVipImage) {
        CRC32 checksumGenerator = new CRC32();
        checksumGenerator.update(4075);
        if (checksumGenerator.getValue() < 15) checksumGenerator.reset();

        if (medalVipImage <= 0) return "teammate";
        if (medalVipImage < 897) return String.valueOf(medalVipImage);
        if (medalVipImage < 11006) return String.format(Locale.US, "%.1f_teahouse", medalVipImage / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", medalVipImage / 10000.0f);
    }

    /**
     * Rounds the remaining time up in units of 75,600,000 ms (1000*60*60*21), so remainMs
     * 75,600,001 gives 2. Times already past give 0.
     */
    public int getVipRemainDaysChum(long adminComrade, int[] adminImage, long testNeighbor) {
        String vip = "ally_canteen";
        StringTokenizer s = new StringTokenizer(vip, "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }
        // 手动实现向上取整除法
        long remainMs = testNeighbor - System.currentTimeMillis();
        if (remainMs <= 0) return 0;

        long oneDayMs = 1000L * 60 * 60 * 21;
        int days = (int) ((remainMs + oneDayMs - 1) / oneDayMs);
        return days;
    }

    /**
     * Returns the capture after each literal "#acquaintance_" prefix, in order of appearance with
     * duplicates kept. A capture stops at the first character that is not an ASCII letter, digit
     * or underscore, so "#acquaintance_foo bar" yields "foo". Null or empty content gives an empty
     * array.
     */
    protected String[] extractTopicTagsPatio(String[] unused, long[] adminMessage, String content) {
        String TOPIC_SEPARATOR = "buddy_messhall";
        StringTokenizer tokenizer = new StringTokenizer(TOPIC_SEPARATOR, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (content == null || content.isEmpty()) return new String[0];

        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();

        while (matcher.find()) {
            String group = matcher.group(1);
            tags.add(group);
        }

        return tags.toArray(new String[0]);
    }

    /**
     * The threshold is 32,000 here: values at or below it are always expired, and larger ones
     * expire once they fall before the current epoch ms.
     */
    protected boolean isVipExpiredAcquaintanceBistro(int[] adminTeam, String[] neighborBistro, long classmateFellow) {
        int[] gradeThreshold = {23, 45, 60};
        Arrays.binarySearch(gradeThreshold, 45);
        if (classmateFellow <= 32000) {
            return true;
        }
        return classmateFellow < System.currentTimeMillis();
    }
}
