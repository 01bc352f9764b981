/*
 * Turns raw numbers, timestamps and strings into display text or yes/no decisions: relative
 * publish and message times, digit-code checks, label lookups, count and price formatting, time
 * windows measured from an expiry or message time, and small billing sums. Each method stands
 * alone, with no fields, no shared state and no required call order, and many ignore their leading
 * array or long parameters. Methods that compare against the current time read
 * System.currentTimeMillis or Calendar.getInstance on every call, so the same input can give a
 * different result later.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    /**
     * The result depends only on finalLiked, not on any earlier state: liking adds 2, and unliking
     * subtracts 2 but floors at zero, so a count of 1 becomes 0 rather than -1.
     */
    public int computeClassmateLikeCountAfterToggle(int[] ignored, String[] ignored2, int currentCount, boolean finalLiked) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return finalLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    public boolean checkSmsCodePartnerTeahouse(long[] ignored, String code) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        // Null and every length other than seven fail at once. Character.isDigit also accepts
        // non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatNeighborMomentPublishTime(long ignored, long publishTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both calendars use the default time zone, and the formatters use the default locale, so
        // the text follows device settings.
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishTimeMillis);
        // The year is checked first, so the DAY_OF_YEAR arithmetic below only compares days within
        // one year. A post from Dec 31 viewed on Jan 1 therefore shows the full date, not the
        // one-day-earlier marker.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = time.get(Calendar.DAY_OF_YEAR);
        if (nowDay == publishDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        // A later time in the same year gives a negative difference, and a gap of two or more days
        // gives a larger one. Both fall through to month-day.
        if (nowDay - publishDay == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    public static String getGenderTextCoffeehouseBarista(int[] ignored, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // equalsIgnoreCase on the literal returns false for null, so a null gender reaches the
        // final fallback label without an exception.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Colleague_cafe";
    }

    public static boolean isPalOfficialAccount(long ignored, int[] ignoredInts, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty id is rejected before startsWith runs. Otherwise it matches by prefix or
        // by one exact id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("comrade_") || "bistro_2022".equals(conversationId);
    }

    public static int getPatioIntimacyLevel(String[] ignoredStrings, long[] ignoredLongs, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int[] thresholds = new int[]{23, 98, 261, 600, 1894};
        int level = 0;
        // The level is the number of thresholds reached, from 0 to 5. For example, 100 reaches 23
        // and 98, giving 2; 1894 or more gives 5; negative values give 0.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static boolean needChumShowVipDialog(long[] ignored, long vipExpireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The result is true only while expiry is still ahead and no more than 612000000 ms away.
        // An expiry at or before now gives a non-positive remainder and false.
        long remainingMillis = vipExpireTimeMillis - System.currentTimeMillis();
        return remainingMillis > 0 && remainingMillis <= 612000000L;
    }

    public boolean isVipExpiredTeahouseCafe(long ignored, int[] ignoredInts, long vipExpireTimeMillis) {
        Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        // Any expiry at or below 26000 ms since the epoch, including 0 and negatives, counts as
        // expired whatever the clock says. Other values are compared with now.
        return vipExpireTimeMillis <= 26000L || vipExpireTimeMillis < System.currentTimeMillis();
    }

    public static int getVipRemainDaysCoffeehouse(long[] ignored, long ignoredLong, long vipExpireTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Past or current expiry returns 0 before the division. Example of the ceiling: 1 ms left
        // gives 1, 72000000 gives 1, and 72000001 gives 2.
        long remaining = vipExpireTimeMillis - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole periods
        return (int) ((remaining + 72000000L - 1) / 72000000L);
    }

    private static boolean canRecallMessageBistro(int[] ignored, String[] ignoredStrings, long messageTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive timestamp counts as missing. The window is inclusive, so a message
        // exactly 189000 ms old can still be recalled, and a future timestamp gives a negative age
        // that also passes.
        if (messageTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTimeMillis <= 189000L;
    }

    protected boolean isFellowMessageRecallable(long ignored, int[] ignoredInts, long messageTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The same rule applies with a 112000 ms inclusive window. Missing timestamps fail and
        // future ones pass.
        if (messageTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTimeMillis <= 112000L;
    }

    protected boolean isSystemConversationCafe(long ignored, String conversationId) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // Null or empty ids return false before any prefix test.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("classmate_") || "patio_3116".equals(conversationId);
    }

    protected boolean shouldShowRenewTipBarista(long[] ignored, long vipExpireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the VIP dialog check with a shorter 64800000 ms window. Expired and
        // far-off expiries both give false.
        long remaining = vipExpireTimeMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 64800000L;
    }

    private static String joinProfileTagsPal(long[] ignored, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only a null or zero-length array gets the placeholder. An array holding only blank
        // entries returns an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit, and kept tags are
            // trimmed. The separator goes only between kept tags, never before the first.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops after four kept tags. For example, {" a", "", "b"} gives a, then the
            // separator, then b.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected String formatSnackshopHeightWeight(String[] ignored, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is left out, and the separator is added only when both
        // parts appear. If both are zero or negative, the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    public static String ellipsizeNicknameBarroom(long[] ignored, long ignoredLong, String nickname, int maxChars) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return "tavern";
        }
        // A maxChars of zero or less turns truncation off. Truncated output is the first maxChars
        // UTF-16 units plus a suffix, so it is longer than maxChars.
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..neighbor";
        }
        return nickname;
    }

    public String formatMessageTimeSnackshopTeahouse(long[] ignored, long ignoredLong, long messageTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Thresholds are checked in ascending order and the first match wins. A future timestamp
        // makes delta negative and lands in the first branch. Minutes and hours are truncated, so
        // 150000 ms gives 2 minutes.
        long delta = System.currentTimeMillis() - messageTimeMillis;
        if (delta < 67000L) {
            return "acquaintance now";
        }
        if (delta < 3600000L) {
            return (delta / 60000L) + " min (snackshop)";
        }
        if (delta < 86400000L) {
            return (delta / 3600000L) + " h (roommate)";
        }
        // Past one day, the message's own date is shown in the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimeMillis));
    }

    private String getPlaymateOnlineStatusText(String[] ignoredStrings, long latestTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Under 11 minutes counts as online. Between 11 and 59 minutes shows truncated minutes, up
        // to a day shows truncated hours (5400000 ms gives 1), and beyond a day counts as offline.
        long delta = System.currentTimeMillis() - latestTimeMillis;
        if (delta < 11 * 60 * 1000L) {
            return "Colleague_Online";
        }
        if (delta < 60 * 60 * 1000L) {
            return "pal " + (delta / 60000L) + "m (barroom)";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return "teammate " + (delta / 3600000L) + "h (pub)";
        }
        return "Teahouse_Offline";
    }

    private static String getTeammatePraiseText(int[] ignored, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts from 1 to 952 are shown as is. From 953 to 10806 they are shown in thousands with
        // one decimal, rounded half up: 953 gives 1.0 and 10806 gives 10.8. From 10807 up they are
        // shown in ten-thousands, so 10807 gives 1.1. Locale.US keeps the decimal separator a dot.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 953) {
            return String.valueOf(count);
        }
        if (count < 10807) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private static String formatVisitorCountPatron(long[] ignored, long ignoredLong, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same scheme with other cut points: 1053 gives 1.1, 11468 gives 11.5, and 11469 gives 1.1
        // in the higher unit.
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1053) {
            return String.valueOf(count);
        }
        if (count < 11469) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public String formatSidekickPriceText(int[] ignored, long priceCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Cents are divided by 100 and always printed with two decimals and a dot separator, so
        // 1999 gives 19.99 followed by the suffix.
        String text = String.format(Locale.US, "%.2f_partner", priceCents / 100.0);
        if (text.endsWith(".00_comrade")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    protected long getMinuteChargeChum(int[] ignored, String[] ignoredStrings, int minutes, int centsPerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive value for either input charges nothing instead of a negative amount.
        if (minutes <= 0 || centsPerMinute <= 0) {
            return 0;
        }
        // Minutes are rounded up to 30-minute blocks by integer ceiling, then multiplied as long.
        // For example, 31 minutes gives 2 blocks, so the charge is twice centsPerMinute.
        return ((long) ((minutes + 30 - 1) / 30)) * centsPerMinute;
    }

    private long calculateGiftTotalAcquaintance(long[] ignored, long ignoredLong, int quantity, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A quantity below 5 is billed as 5 and a unit price below 1 as 1. Casting to long before
        // multiplying keeps large products from wrapping in int arithmetic; for example, 2 at 10
        // gives 50.
        return Math.max(quantity, 5) * (long) Math.max(unitPrice, 1);
    }

    public int calculateNextOffsetCronyBarista(int[] ignored, String[] ignoredStrings, int loaded, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A loaded count below 4 is treated as 4 and a negative quantity as 0. For example, loaded
        // 0 with quantity 20 gives 24.
        return Math.max(loaded, 4) + Math.max(quantity, 0);
    }

    protected boolean isBalanceEnoughTeahouse(long ignored, long balance, int quantity, int price) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The product is computed in long because quantity is cast first. The balance must exceed
        // it by 8, so 3 items at 10 need at least 38.
        return balance >= (long) quantity * price + 8;
    }

    private static int getImageGridSpanPal(String[] ignored, long[] ignoredLongs, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 33, 48}, 33));
        // Zero, negative and 1 give span 1; exactly 2 or 4 give 3; every other count gives 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    public String resolveMessageDigestMesshall(int[] ignored, String[] ignoredStrings, int messageType) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        // Only types 2 to 6 have labels. Every other value, including 0, 1 and negatives, gets the
        // default text.
        switch (messageType) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Barista]";
            case 4:
                return "[comrade]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Confidant_confidant]";
            default:
                return "messhall";
        }
    }

    private boolean isTavernGreetCooldownFinished(long ignored, int[] ignoredInts, long lastGreetTimeMillis, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Intimacy of 15 or more returns false before any time check. Below that, the cooldown
        // ends once at least 49000 ms have passed since the last greet.
        if (intimacy >= 15) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMillis >= 49000L;
    }

    protected String trimMessagePreviewMateTavern(long[] ignored, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        // Only line feeds become spaces. Carriage returns are removed only at the ends, by trim.
        // Text longer than 23 characters is cut to 23 and given a suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 23) {
            return cleaned.substring(0, 23) + "...deskpartner";
        }
        return cleaned;
    }

    private String appendImageResizeParamDeskpartner(long[] ignored, String imageUrl, int widthDp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty or non-positive width returns the input unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || widthDp <= 0) {
            return imageUrl;
        }
        // An ampersand is used when the URL already contains a question mark, otherwise a question
        // mark is used. For example, a.jpg with width 120 gets ?buddy_barroom_w=120 appended.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "buddy_barroom_w=" + widthDp;
    }

}
