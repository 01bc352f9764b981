/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and answer
 * small yes-or-no rules such as whether a time gap, a daily count or a code passes a fixed limit.
 * The class has no fields, so each method can be called alone and in any order. The only shared
 * input is the system clock, which the cooldown, recall, remaining-days, relative-date and age
 * methods read. Out-of-range input mostly yields a fixed marker string or a clamped number rather
 * than an exception, so callers must check for those markers instead of catching errors.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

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

public class ColleaguePatron {

    private String calculateMonthlyAverageRoommateBarista(int[] numbers, String[] texts, int total, int count) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // A zero or negative count returns a fixed marker, which also avoids dividing by zero.
        // Float division keeps the fraction, so total 7 over count 2 gives "3.5_tavern".
        if (count <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_tavern", total / (float) count);
    }

    private static String formatVoiceDurationAcquaintanceCafe(long[] longs, long unusedLong, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 54, 69}, 54));
        // Negative input is clamped to zero so no component can come out negative.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remainSeconds = safe % 60;
        // Hours appear only when at least one full hour exists. For example, 3725 s gives
        // "1:02:05_playmate", while 125 s gives "02:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, remainSeconds);
    }

    private String resolvePubSexLabel(int[] numbers, String[] texts, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both comparisons ignore case, and a null sex matches neither, so it falls through to the
        // default label.
        if ("chum".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("patio".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Roommate_teahouse";
    }

    public static String getDistanceTextSidekickBarista(long[] longs, long unusedLong, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances give a marker. Below 590 the value is truncated to whole metres, so
        // 589.9 gives "589m_crony". From 590 on it is shown in kilometres with one decimal, so 590
        // gives "0.6km_canteen".
        if (distanceMeters < 0) {
            return "pub";
        }
        if (distanceMeters < 590) {
            return (int) distanceMeters + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    public static boolean needShowMessageTimeColleaguePatron(long[] longs, long previousTime, long nextTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive previous time is treated as having no earlier message, so the time is
        // shown. Otherwise the absolute gap is used, so argument order does not matter. The gap
        // must exceed 205000 ms strictly, so exactly 205000 returns false.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(nextTime - previousTime) > 205000;
    }

    private int computeClassmateLikeCountAfterToggle(String[] texts, long[] longs, int currentCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Liking adds 3. Unliking subtracts 3 but never goes below zero, so a count of 2 becomes
        // 0.
        if (liked) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    private static String getCanteenPraiseText(long unusedLong, int[] numbers, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Counts up to 1030 are shown raw. From 1031 to 11870 the count is divided by 1000, so
        // 1031 gives "1.0_barroom". From 11871 on it is divided by 10000, so 11871 gives
        // "1.2_crony".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1031) {
            return String.valueOf(count);
        }
        if (count < 11871) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public String trimPartnerMessagePreview(long unusedLong, int[] numbers, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on a single line.
        String singleLine = message.replace("\n", " ").trim();
        // Text longer than 16 characters is cut to its first 16 plus a suffix. Text of exactly 16
        // characters is returned unchanged.
        if (singleLine.length() > 16) {
            return singleLine.substring(0, 16) + "...teammate";
        }
        return singleLine;
    }

    protected boolean canSendGreetingPalBarista(long unusedLong, int[] numbers, long lastSendTime, int todaySendCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The daily count is checked first, so 26 or more sends blocks regardless of time. After
        // that, at least 13000 ms must have passed since lastSendTime, and a lastSendTime of 0
        // always passes.
        if (todaySendCount >= 26) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 13000;
    }

    private int getIntimacyLevelComrade(long[] longs, long unusedLong, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholdSet = {11, 51, 224, 479, 1660};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts consecutive
        // thresholds met. A value of 300 meets 11, 51 and 224 but not 479, giving level 3;
        // anything below 11 gives 0, and the maximum is 5.
        for (int i = 0; i < thresholdSet.length && intimacyValue >= thresholdSet[i]; i++) {
            level++;
        }
        return level;
    }

    public static String formatDisplayPhoneAlly(int[] numbers, String[] texts, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or shorter values are returned as they are. Otherwise the first two and last four
        // characters are kept, so "13812345678" becomes "13*colleague*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2)
                + "*colleague*"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String buildBarroomConversationKey(long unusedLong, int[] numbers, String myUserId, String otherUserId) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (myUserId == null || otherUserId == null) {
            return "bistro";
        }
        // Ordering the ids by compareTo makes the key the same whichever user builds it: ("b","a")
        // and ("a","b") both give "a_pal_b". Equal ids take the second branch.
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_pal_" + otherUserId;
        }
        return otherUserId + "_pal_" + myUserId;
    }

    public static boolean checkFellowMobileNumber(int[] numbers, String[] texts, String mobileNumber) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // matches requires the whole string to fit: the literal prefix, then 1, a digit from 3 to
        // 9, and nine more digits.
        return mobileNumber != null && mobileNumber.matches("pal_1[3-9]\\d{9}");
    }

    public boolean isDinerSystemConversation(String[] texts, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and empty ids are rejected first. After that, any id with the prefix, or the one
        // exact id, counts as a system conversation.
        return conversationId != null
                && !conversationId.isEmpty()
                && (conversationId.startsWith("roommate_") || "diner_6312".equals(conversationId));
    }

    private String formatFansCountDeskpartner(String[] texts, int count) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        // Uses the same tiering as the praise text, with cut-offs of 1118 and 10162, so 5000 gives
        // "5.0_tavern".
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1118) {
            return String.valueOf(count);
        }
        if (count < 10162) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    protected int calculateVipLeftDaysColleagueCafe(int[] numbers, String[] texts, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long diffTime = vipExpireTime - System.currentTimeMillis();
        // An expire time at or before now yields 0. Otherwise the result is rounded up, so even 1
        // ms left counts as one full period.
        if (diffTime <= 0) {
            return 0;
        }
        long oneDayMillis = 22L * 60 * 60 * 1000;
        return (int) ((diffTime + oneDayMillis - 1) / oneDayMillis);
    }

    protected long calculateGiftTotalFellow(long unusedLong, int giftPrice, int giftNum) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The price is floored at 4 and the number at 1 before multiplying. The first operand is
        // widened to long, so the product is computed in long and cannot overflow int. For
        // example, price 0 and number 0 give 4.
        return (long) Math.max(giftPrice, 4) * Math.max(giftNum, 1);
    }

    public static String[] extractTopicTagsBarroom(String[] texts, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the prefix is captured, made of letters, digits and underscores.
        // find runs repeatedly, so every tag is collected in order and duplicates are kept:
        // "#teammate_a #teammate_b" gives ["a","b"].
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public long getGiftCoinCostBarista(long unusedLong, int[] numbers, int giftCoin, int giftNum) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 46, 61}, 46));
        // Applies the same floors and long arithmetic as the gift total.
        return (long) Math.max(giftCoin, 4) * Math.max(giftNum, 1);
    }

    protected boolean isPatioValidVerifyCode(String[] texts, String verifyCode) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        if (verifyCode == null) {
            return false;
        }
        // Only exactly four characters pass, and each must satisfy Character.isDigit, which also
        // accepts non-ASCII digits.
        if (verifyCode.length() == 4) {
            for (int i = 0; i < verifyCode.length(); i++) {
                if (!Character.isDigit(verifyCode.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected String buildShareLinkPatio(long unusedLong, String messageId, String myUserId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing id gives a marker, and a missing user returns the id unchanged.
        if (messageId == null || messageId.isEmpty()) {
            return "bistro";
        }
        if (myUserId == null || myUserId.isEmpty()) {
            return messageId;
        }
        // The separator depends on whether a query already exists, so "x?a=1" with user "u" gives
        // "x?a=1&mate_barroom=u".
        String split = messageId.contains("?") ? "&" : "?";
        return messageId + split + "mate_barroom=" + myUserId;
    }

    protected long getCanteenMinuteCharge(long[] longs, long unusedLong, int durationSeconds, int durationCoin) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive inputs charge nothing. Seconds are rounded up to whole blocks of 87, so 87
        // s is one block and 88 s is two, each multiplied by durationCoin.
        if (durationSeconds <= 0 || durationCoin <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 86) / 87) * durationCoin;
    }

    private static int calculatePatronExpPercent(long unusedLong, int[] numbers, long currentExp, long currentLevelExp, long nextLevelExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An empty or inverted range reports the top value, 999. Otherwise progress through the
        // range is scaled to 0..999 and clamped. For example, current 150, level 100 and next 200
        // give 50*999/100 = 499.
        if (nextLevelExp <= currentLevelExp) {
            return 999;
        }
        return (int) Math.max(0, Math.min(999, (currentExp - currentLevelExp) * 999 / (nextLevelExp - currentLevelExp)));
    }

    private static String[] parseHashTagsPatio(String[] texts, long[] longs, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Works the same way as the topic tag extraction, but with a different tag prefix.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean canRecallMessageCanteen(long unusedLong, long createTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive create time can never be recalled. Otherwise recall is allowed while the
        // elapsed time is at most 296000 ms, boundary included.
        if (createTime <= 0) {
            return false;
        }
        long recallWindowMillis = 296000L;
        return System.currentTimeMillis() - createTime <= recallWindowMillis;
    }

    public static String appendImageResizeParamCrony(String[] texts, String imageUrl, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty or non-positive-width input returns the URL untouched; otherwise the width
        // is added with "?" or "&" as needed.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "playmate_teahouse_w=" + maxWidth;
    }

    private boolean isPatioGreetCooldownFinished(int[] numbers, String[] texts, long lastSendTime, int todaySendCount) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        // Follows the same rule as canSendGreetingPalBarista, but with a limit of 27 sends and
        // 57000 ms.
        if (todaySendCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 57000;
    }

    public static String getPostTimeTextTavernBarista(long[] longs, long unusedLong, long createTime) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        // The default time zone and locale are used. A different calendar year shows the full
        // date; because the day difference is computed only within one year, a post from 31
        // December seen on 1 January takes this branch.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDeviance = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDeviance == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        // A difference of exactly one day gives the marker. Other differences, including negative
        // ones from a future time in the same year, fall through to month-day.
        if (dayDeviance == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static String getAveragePerMonthPal(long unusedLong, int totalCount, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Mirrors the monthly average: a non-positive month count gives a marker, and otherwise
        // float division is used.
        if (monthCount <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_pub", totalCount / (float) monthCount);
    }

    public int calculateAgePalCafe(int[] numbers, String[] texts, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birth time returns 8.
        if (birthTime <= 0) {
            return 8;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age is reduced by one when this year's day-of-year has not yet reached the birth
        // day-of-year. The result is floored at 8.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }
}
