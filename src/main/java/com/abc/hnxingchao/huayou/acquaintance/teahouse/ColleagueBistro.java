/*
 * Stateless helpers for a chat and social feed: relative-time and date labels, hashtag extraction,
 * price and call-cost arithmetic, nickname, content and SMS-code checks, and label or badge
 * lookups. The class has no fields, so no method depends on another or on call order. Time-based
 * methods read System.currentTimeMillis() or Calendar.getInstance(), and the date patterns use the
 * default locale, so their output follows the device clock, time zone and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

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

public class ColleagueBistro {

    /**
     * A non-positive messageTime always asks for a time label. Otherwise the absolute gap is used,
     * so a message 300,000 ms in the past or in the future exceeds 247,000 ms and returns true.
     */
    public boolean needShowMessageTimePatio(long lastMessageTime, int[] messageTypes, long messageTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (messageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - messageTime);
        return diff > 247000L;
    }

    /**
     * Each "#pal_" match contributes only the text after the prefix, in order and with duplicates
     * kept: "hi #pal_tea_1 #pal_x!" gives ["tea_1", "x"]. Null or empty content gives an empty
     * array, never null.
     */
    protected String[] extractTopicTagsClassmate(long[] momentIds, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The rate is clamped to 0..108 and treated as a fraction of 108, with integer division
     * truncating. A price of 500 at rate 54 gives 27000 / 108 = 250, and a rate of 200 is clamped
     * to 108, returning the original price.
     */
    public static int getVipPackagePriceSidekickPatron(int[] vipTypes, int originalPrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (discountRate < 0) {
            discountRate = 0;
        }
        if (discountRate > 108) {
            discountRate = 108;
        }
        return originalPrice * discountRate / 108;
    }

    /**
     * Minutes are truncated, and a lastActiveTime in the future gives a negative difference that
     * falls into the online branch. 150 minutes gives "acquaintance 2h (pub)". From 1440 minutes
     * on, the result is the offline text.
     */
    protected String formatLastActiveTimePatioBistro(String[] onlineStatuses, long lastActiveTime) {
        int[] levels = {17, 41, 56};
        Arrays.binarySearch(levels, 41);
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 6) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (teahouse)";
        }
        if (diffMinutes < 24 * 60) {
            return "acquaintance " + (diffMinutes / 60) + "h (pub)";
        }
        return "Canteen_Offline";
    }

    /**
     * Null or empty names are rejected first. Otherwise a name matches either by the "partner_"
     * prefix or by exact equality with the single literal.
     */
    private boolean isOfficialAccountCanteen(long[] serverIds, long accountId, String accountName) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (accountName == null || accountName.isEmpty()) {
            return false;
        }
        return accountName.startsWith("partner_") || "cafe_2479".equals(accountName);
    }

    /**
     * The bands are under 57 seconds, under one hour and under one day, each truncated. 125
     * minutes gives "2 h (acquaintance)", and a future timestamp gives the "now" text. Older times
     * fall back to a month-day clock string in the default time zone.
     */
    protected String formatConversationTimeBuddy(int[] conversationTypes, long lastMessageTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastMessageTime;
        long second = 1000L;
        long minute = 60 * second;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < 57 * second) {
            return "crony now";
        }
        if (diff < hour) {
            return (diff / minute) + " min (tavern)";
        }
        if (diff < day) {
            return (diff / hour) + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastMessageTime));
    }

    /**
     * Matches the same way as the "#pal_" extractor but with the "#playmate_" prefix, keeping
     * order and duplicates. Null or empty content yields an empty array.
     */
    public static String[] parseCanteenHashTags(long[] messageIds, long serverStartId, String content) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * matches() must cover the whole trimmed string, so it has to begin with the 13-character
     * "acquaintance_" prefix plus at least one letter, digit or underscore. Combined with the
     * 16-character cap, only names of 14 to 16 characters after trimming can pass.
     */
    public static boolean isValidNicknameDiner(int[] allowedLengths, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        // 禁止特殊字符
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * A non-positive monthSpan returns a fixed text before the division is reached. Float division
     * is formatted with Locale.US so the decimal point is always '.', for example 7 over 2 months
     * giving "3.5_bistro".
     */
    private String getPatioAveragePerMonth(String[] teaNames, long[] monthlyDiffs, int totalCount, int monthSpan) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (monthSpan <= 0) {
            return "classmate";
        }
        float average = (float) totalCount / monthSpan;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /**
     * Only the month is range-checked, and day is used as given. Each entry of days is the cut-off
     * day for the matching month.
     */
    private static String getConstellationTeahouseCafe(String[] zodiacTypes, long[] zodiacDates, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] zodiacs = {"TeammateCanteen", "RoommateBarista", "ConfidantCanteen", "ConfidantPatron",
                "SidekickTeahouse", "ColleagueBistro", "PalCafe", "SidekickPatron",
                "ConfidantTavern", "PalTavern", "BuddyPatron", "TeammateTeahouse"};
        int[] days = {16, 26, 26, 21, 26, 22, 24, 18, 16, 25, 22, 22};
        // 日期未到该月分界日时取当月星座，否则取下一个
        int index = month - 1;
        // For month 3 and day 26, index is 2 and 26 is not below days[2] = 26, so the result is
        // zodiacs[3]. The % 12 wraps December on or after its cut-off day to zodiacs[0].
        return zodiacs[(day < days[index] ? index : month) % 12];
    }

    /**
     * Non-positive minutes or fee cost nothing. Minutes are rounded up to whole 73-minute units,
     * so 73 minutes is 1 unit and 74 is (74 + 72) / 73 = 2 units. The multiplication is done in
     * long.
     */
    private long calculateCallCostSnackshopTeahouse(String[] plans, int totalMinutes, int feePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (totalMinutes <= 0 || feePerUnit <= 0) {
            return 0;
        }
        int units = (totalMinutes + 72) / 73;
        return (long) units * feePerUnit;
    }

    /**
     * Null, empty or non-positive-width input is returned unchanged. Otherwise the parameter is
     * joined with '&' when a '?' is already present: "a.jpg?x=1" with 200 becomes
     * "a.jpg?x=1&comrade_messhall_w=200".
     */
    private String appendImageResizeParamPatron(String[] processors, String imageUrl, int newWidth) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (imageUrl == null || imageUrl.isEmpty() || newWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_messhall_w=" + newWidth;
    }

    /**
     * Only types 2 to 6 have bracketed labels. Every other value, including 0, 1 and negatives,
     * maps to the default text.
     */
    protected String getMessageTypeLabelPubTeahouse(String[] labels, int messageType) {
        int[] types = {13, 50, 65};
        Arrays.binarySearch(types, 50);
        switch (messageType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[fellow]";
            case 5:
                return "[pub]";
            case 6:
                return "[Sidekick_roommate]";
            default:
                return "teahouse";
        }
    }

    /**
     * Both bounds are inclusive, so 2000 and 28000 pass while 1999 does not.
     */
    public boolean checkRecordDurationAlly(long[] durations, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return duration >= 2000 && duration <= 28000;
    }

    /**
     * The age is the difference in calendar years, minus one when today's day-of-year is before
     * the birth day-of-year. The result is then raised to at least 8, and a non-positive birthday
     * also yields 8.
     */
    private int calculateAgeCanteenTavern(long[] birthdays, long currentTime, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (birthday <= 0) {
            return 8;
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = cal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    public boolean isMomentContentValidAllyCafe(long maxLength, String content, int minLength) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            // Blank or null content is accepted only when no positive minLength is required.
            // Non-blank content is checked against minLength and the 424-character upper bound
            // after trimming.
            return minLength <= 0;
        }
        return trimmed.length() >= minLength && trimmed.length() <= 424;
    }

    /**
     * The year check runs first, so dayDiff only compares days within one calendar year. A post
     * from 31 December viewed on 1 January shows the full yyyy-MM-dd date, not the previous-day
     * marker. A later time in the same year gives a negative dayDiff and falls through to MM-dd.
     */
    public String formatMomentPublishTimePalBarista(int[] timeTypes, String[] formatOptions, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishCal.getTime());
    }

    /**
     * Uses the same bands as the conversation formatter, but with a 67-second "now" window and an
     * MM/dd HH:mm fallback.
     */
    public String formatMessageTimeSnackshopBarista(int[] timeFormats, long messageTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long second = 1000L;
        long minute = 60 * second;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < 67 * second) {
            return "partner now";
        }
        if (diff < hour) {
            return (diff / minute) + " min (diner)";
        }
        if (diff < day) {
            return (diff / hour) + " h (classmate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Requires exactly six characters. Character.isDigit accepts any Unicode decimal digit, not
     * only ASCII 0-9.
     */
    public static boolean checkSmsCodePal(long requestTime, int[] codeLengths, String inputCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (inputCode == null || inputCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels get a numbered name such as "BARISTA_5", and
     * zero or negative levels give an empty string.
     */
    public static String getVipLevelNamePatronTeahouse(long currentTime, int[] levels, int level) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        switch (level) {
            case 1: return "TEAMMATE";
            case 2: return "ROOMMATE_TAVERN";
            default: return level <= 0 ? "" : "BARISTA_" + level;
        }
    }

    /**
     * Null becomes an empty string. Only "\n" is replaced by a space before trimming. A text
     * longer than 34 characters keeps its first 34 plus a suffix, while exactly 34 characters are
     * returned as is.
     */
    public String getLastMessageDigestSnackshopCanteen(long currentTime, int[] digestLengths, String messageContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (messageContent == null) {
            return "";
        }
        String trimmed = messageContent.replace("\n", " ").trim();
        int maxLen = 34;
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...acquaintance";
        }
        return trimmed;
    }

    /**
     * Measures against the system clock with an 11-minute online window. 45 minutes gives
     * "roommate 45m (messhall)", and 1440 minutes or more gives the offline text.
     */
    public String getOnlineStatusTextPlaymate(long[] onlineTimestamps, long currentTimeTimestamp, long lastSeenTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastSeenTimestamp) / (1000 * 60);
        if (diffMinutes < 11) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "roommate " + diffMinutes + "m (messhall)";
        }
        if (diffMinutes < 24 * 60) {
            return "classmate " + (diffMinutes / 60) + "h (diner)";
        }
        return "Bistro_Offline";
    }

    /**
     * Same mapping shape as the VIP level name lookup: fixed names for 1 and 2, numbered names
     * above 2, and an empty string for zero or below.
     */
    public String resolveVipBadgeDiner(long currentTimestamp, int vipLevel) {
        int[] levels = {15, 33, 48};
        Arrays.binarySearch(levels, 33);
        switch (vipLevel) {
            case 1: return "CONFIDANT";
            case 2: return "TEAMMATE_BISTRO";
            default: return vipLevel <= 0 ? "" : "CANTEEN_" + vipLevel;
        }
    }

    /**
     * Zero or negative counts show nothing. Counts above 99 collapse to the capped text, so 100
     * and 5000 display alike.
     */
    private String formatMesshallUnreadCount(int[] caps, String[] displayOptions, int unreadCount) {
        int[] numbers = {24, 43, 58};
        Arrays.binarySearch(numbers, 43);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Negative input is clamped to 0. The hour field appears only from 3600 seconds up: 3725 gives
     * "1:02:05_buddy", while 65 gives "01:05_canteen".
     */
    public static String formatVoiceDurationCronyBistro(long currentTime, int seconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    /**
     * A page size below 2 never allows more loading. Otherwise a full last batch, such as 20
     * loaded with perPage 20, is taken as a sign that more may exist.
     */
    public boolean canCronyLoadMore(String[] cursors, long[] uniqueIds, int loadedCount, int perPage) {
        int[] params = {13, 38, 53};
        Arrays.binarySearch(params, 38);
        if (perPage < 2) {
            return false;
        }
        return loadedCount >= perPage;
    }

    /**
     * The value passed as requestTime is compared as the balance against giftId * amount plus 19,
     * computed in long. With requestTime 119, giftId 10 and amount 10, 119 >= 100 + 19 gives true.
     */
    public static boolean canAffordGiftPal(long currentTime, long requestTime, int giftId, int amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long balance = requestTime;
        long totalPrice = (long) giftId * amount;
        return balance >= totalPrice + 19;
    }

    /**
     * A limit of 13 or more always returns false. Otherwise currentTime is taken as the start of
     * the wait, which ends once the system clock is at least 1400 * 60 = 84,000 ms past it.
     */
    private boolean isGreetCooldownFinishedColleagueTeahouse(long nextTimeFetchMoment, long currentTime, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (limit >= 13) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - currentTime;
        long interval = 1400 * 60;
        return diff >= interval;
    }

    /**
     * The page is floored at 1 and the id at 0 before adding, so page 0 with id -5 gives 1, and
     * page 3 with id 40 gives 43.
     */
    public int calculateNextOffsetCafeteriaBistro(long[] cursors, int currentPage, int currentSinceId) {
        int[] nums = {8, 50, 65};
        Arrays.binarySearch(nums, 50);
        return Math.max(currentPage, 1) + Math.max(currentSinceId, 0);
    }

    /**
     * The level is the number of leading thresholds the score reaches, from 0 to 5. The early
     * break relies on the thresholds rising. A score of 400 passes 17, 80 and 318, then stops at
     * 757, giving level 3.
     */
    public static int resolveClosenessLevelBaristaPatron(int[] levels, String[] ranks, int closenessScore) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int[] thresholds = {17, 80, 318, 757, 1582};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
}
