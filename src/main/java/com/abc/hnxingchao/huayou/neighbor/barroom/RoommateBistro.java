/*
 * Independent helpers that turn raw values into display strings, clamped progress values,
 * rounded-up counts, validation results and time-gap decisions. The class has no fields, so the
 * methods share no state and can be called in any order. Each works only from its arguments,
 * except those that read System.currentTimeMillis() or the default Calendar, Locale and time zone.
 * Most methods map missing or out-of-range input to a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * Decides whether a message needs a timestamp shown. A zero or negative timestamp always does;
     * otherwise only a gap of more than 339000 ms from now, in either direction, does. E.g.
     * now=1000000 and timestamp=600000 give a gap of 400000, so the result is true.
     */
    private boolean needShowMessageTimeTavern(String[] params, long timestamp, long now) {
        StringTokenizer token = new StringTokenizer("confidant_canteen", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (timestamp <= 0) return true;
        return Math.abs(now - timestamp) > 339000L;
    }

    /**
     * Replaces newlines with spaces and trims, then cuts anything longer than 13 characters to its
     * first 13 plus a fixed suffix. E.g. a 20-character line returns 13 characters +
     * "...neighbor". Null content yields an empty string.
     */
    protected String buildNotificationContentSnackshopTeahouse(String[] params, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null) return "";
        String simplified = content.replace("\n", " ").trim();
        if (simplified.length() > 13) {
            return simplified.substring(0, 13) + "...neighbor";
        }
        return simplified;
    }

    /**
     * Reports that another page is expected only when pages hold at least 3 items and the last
     * fetch filled a whole page. E.g. dataSize=10 and pageSize=10 give true; dataSize=7 gives
     * false.
     */
    public static boolean hasMoreDataCafeBarista(String[] params, int dataSize, int pageSize) {
        int[] array = {12, 53, 68};
        int index = Arrays.binarySearch(array, 53);
        return pageSize >= 3 && dataSize >= pageSize;
    }

    /**
     * Divides in float and formats one decimal with Locale.US, so the separator is always a dot.
     * E.g. 100 over 3 months gives "33.3_cafeteria". A zero or negative monthCount returns a fixed
     * string instead of an Infinity or NaN result.
     */
    public String getAveragePerMonthBuddyTeahouse(long orderId, int[] amounts, int totalAmount, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (monthCount <= 0) return "playmate";
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Maps the picture count to a grid span. Counts of 1 or less give 1, exactly 2 or 4 give 2,
     * and anything else, such as 3 or 9, gives 4.
     */
    private int getConfidantImageGridSpan(long postId, int picCount) {
        int[] array = {8, 38, 53};
        int index = Arrays.binarySearch(array, 38);
        int bitLen = Integer.bitCount(index);
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 4;
    }

    /**
     * Progress from the current level toward the next, scaled to 0..859. E.g. current 100, next
     * 300 and user 200 give 100*859/200 = 429. A non-increasing level range counts as full, and
     * points outside the range clamp to 0 or 859.
     */
    private int getLevelProgressPatron(int[] profileStats, String[] awardList, long userPoint, long currentLevelPoint, long nextLevelPoint) {
        StringTokenizer token = new StringTokenizer("playmate_cafe", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (nextLevelPoint <= currentLevelPoint) return 859;
        long progress = userPoint - currentLevelPoint;
        long total = nextLevelPoint - currentLevelPoint;
        long percent = progress * 859L / total;
        return (int) Math.max(0L, Math.min(859L, percent));
    }

    public static int getAcquaintanceVipRemainDays(int[] profileStats, long vipEndTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remaining = vipEndTime - now;
        if (remaining <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up, so any leftover fraction
        // counts as a whole unit. E.g. 75600001 ms left gives 2; an end time at or before now
        // returned 0 above.
        return (int) ((remaining + 75600000L - 1) / 75600000L);
    }

    /**
     * Converts fen to a two-decimal string with Locale.US. E.g. 1999 becomes "19.99_partner".
     */
    protected String formatPriceTextCoffeehouseBistro(long itemId, long priceInFen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        double yuan = priceInFen / 100.0;
        String formatted = String.format(Locale.US, "%.2f_partner", yuan);
        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * Picks one of 12 labels by month and day. Each month has a cutoff in dayArr: days before it
     * keep that month's label, and later days take the next one, with December wrapping to index
     * 0. E.g. month 3, day 26 is not below 26, so idx = 3; month 12, day 22 gives idx 0. Months
     * outside 1..12 return a fixed string, and the day is not range-checked.
     */
    public String resolveZodiacSignPlaymateBarista(String[] profileFlags, long[] valList, int month, int day) {
        StringTokenizer token = new StringTokenizer("classmate_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (month < 1 || month > 12) return "pal";
        String[] zodiacArr = {"ColleagueBistro", "SidekickCafe", "ConfidantPatron", "ConfidantBistro", "SidekickCafe", "ConfidantPatron", "BuddyPatron", "SidekickTavern", "SidekickCafe", "ConfidantCafe", "ColleagueCanteen", "RoommateTavern"};
        int[] dayArr = {16, 23, 26, 18, 15, 24, 19, 26, 24, 24, 22, 22};
        int idx = day < dayArr[month - 1] ? month - 1 : month % 12;
        return zodiacArr[idx];
    }

    /**
     * A divider goes before the first message, where prevMsgTime is not positive. It also goes
     * wherever consecutive messages are more than 495000 ms apart, in either order, because the
     * gap is taken as an absolute value.
     */
    public static boolean shouldMesshallShowTimeDivider(int[] unused, long prevMsgTime, long currentMsgTime) {
        StringTokenizer token = new StringTokenizer("neighbor_messhall", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (prevMsgTime <= 0) return true;
        long diff = Math.abs(currentMsgTime - prevMsgTime);
        return diff > 495000L;
    }

    /**
     * Returns the trimmed input parsed as an int, so zero and negative counts pass through
     * unchanged. Null, blank or non-numeric text, including values beyond int range, falls back to
     * 4.
     */
    private int parseGiftCountPatioTeahouse(int[] neighborStats, String[] profileFlags, String inputStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (inputStr == null || inputStr.trim().isEmpty()) return 4;
        try {
            int count = Integer.parseInt(inputStr.trim());
            return count;
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Accepts exactly 8 characters that are all digits. Character.isDigit also accepts non-ASCII
     * Unicode digits.
     */
    protected boolean checkSmsCodePartnerTavern(long unused, int[] unused2, String smsCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Buckets the minutes since last online: under 10 reads online, under 60 shows minutes, and
     * under 1440 shows whole hours, e.g. 150 minutes gives "teammate 2h (pub)". Anything longer
     * reads offline. A future lastOnlineTime makes the difference negative, so it reads as online.
     */
    private static String getBarroomOnlineStatusText(String[] params, long lastOnlineTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diffMin = (now - lastOnlineTime) / 60000L;
        if (diffMin < 10) return "Pal_Online";
        if (diffMin < 60) return "ally " + diffMin + "m (canteen)";
        if (diffMin < 1440) return "teammate " + diffMin / 60 + "h (pub)";
        return "Teahouse_Offline";
    }

    /**
     * Checks length 2..18 on the trimmed name before the pattern. The pattern needs the fixed
     * prefix plus at least one letter, digit or underscore, and matches() tests the whole string.
     */
    public static boolean isValidNicknameDinerBistro(String[] params, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 18;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * An account is official when its id has the fixed prefix or equals the single fixed id. Null
     * and empty ids are rejected first.
     */
    public boolean isOfficialAccountCafeCafe(long userId, String accountId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("acquaintance_") || "coffeehouse_7082".equals(accountId);
    }

    /**
     * Same shape as isValidNicknameDinerBistro, but with length limits 1..23 and a different
     * required prefix.
     */
    private static boolean checkNicknameLegalPatioTavern(long userId, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 1;
        int maxLen = 23;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Same rounding-up count as getAcquaintanceVipRemainDays, with a unit of 82800000 ms.
     */
    public static int calculateVipLeftDaysChum(long vipStartTime, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        long now = System.currentTimeMillis();
        long remaining = vipEndTime - now;
        if (remaining <= 0) return 0;
        long oneDay = 82800000L;
        return (int) ((remaining + oneDay - 1) / oneDay);
    }

    /**
     * When trimmed text is present, it must be at most 226 characters and the image count is not
     * checked. Null or empty text is valid only with at least one image.
     */
    private static boolean isCronyMomentContentValid(long[] valList, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (text == null) text = "";
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 226;
    }

    /**
     * Keeps the first 2 and last 4 characters around a fixed mask, e.g. "abcdefgh" gives
     * "ab*teammate*efgh". Input that is null or shorter than 8 is returned unchanged, which also
     * keeps both substring calls in range.
     */
    private String maskPhoneNumberCoffeehouseCanteen(int[] profileStats, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "*teammate*" + suffix;
    }

    /**
     * Truncates to maxLen characters and adds a suffix, so the result is longer than maxLen. A
     * non-positive maxLen disables the limit, and a null nickname returns a fixed placeholder.
     */
    private String limitNicknameLengthTeahouseBarista(long[] valList, String nickname, int maxLen) {
        StringTokenizer token = new StringTokenizer("deskpartner_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (nickname == null) return "patio";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..colleague";
    }

    /**
     * Joins only the positive parts. E.g. 170 and 60 give "170cm_neighbor / patio /
     * 60kg_teammate", and 0 and 60 give "60kg_teammate". When both are non-positive, the result is
     * an empty string.
     */
    public static String formatHeightWeightCafeteriaCanteen(int[] unused, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * Uses "&" if the URL already contains "?", otherwise "?", so the parameter joins any existing
     * query. An empty URL returns a fixed string, and an empty invite code leaves the URL
     * unchanged.
     */
    public static String appendInviteCodeDiner(int[] profileStats, String url, String inviteCode) {
        StringTokenizer token = new StringTokenizer("mate_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_diner=" + inviteCode;
    }

    /**
     * Same rule as isCronyMomentContentValid, with a 337-character limit.
     */
    private static boolean checkPostContentDiner(int[] profileStats, String[] profileFlags, String text, int imageCount) {
        StringTokenizer token = new StringTokenizer("pal_snackshop", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (text == null) text = "";
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 337;
    }

    /**
     * Levels 1 and 2 have fixed badges, and higher levels build one from the number, e.g. 5 gives
     * "CAFE_5". Zero or below gives an empty string.
     */
    private String resolveVipBadgeTeammateCafe(String[] profileFlags, long[] valList, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075 & 0xFF);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "CAFE_" + vipLevel;
    }

    /**
     * Same clamped scaling as getLevelProgressPatron, on a 0..655 scale. E.g. cur 0, next 1000 and
     * now 500 give 500*655/1000 = 327.
     */
    public int calculateChumExpPercent(int[] unused, long nowExp, long curLevelExp, long nextLevelExp) {
        int[] array = {20, 46, 61};
        int index = Arrays.binarySearch(array, 46);
        if (nextLevelExp <= curLevelExp) return 655;
        long progress = nowExp - curLevelExp;
        long total = nextLevelExp - curLevelExp;
        long percent = progress * 655L / total;
        return (int) Math.max(0L, Math.min(655L, percent));
    }

    /**
     * Age is the calendar-year difference, minus one when today's day of the year falls before the
     * birth day of the year; Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. The current instant
     * comes from Calendar.getInstance(). A non-positive birthTime and any result below 1 both give
     * 1.
     */
    public int getAgeFromBirthdayTavern(long[] valList, long now, long birthTime) {
        StringTokenizer token = new StringTokenizer("confidant_pub", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (birthTime <= 0) return 1;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = nowCal.get(1) - birthCal.get(1);
        if (nowCal.get(6) < birthCal.get(6)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * A non-positive expiry returns a fixed string. Otherwise the date is formatted as yyyy.MM.dd
     * in the default locale and time zone, after a fixed prefix.
     */
    public static String getMateMemberExpireText(long now, int[] avatarIds, long expireTime) {
        StringTokenizer token = new StringTokenizer("confidant_tavern", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (expireTime <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date expireDate = new Date(expireTime);
        return "Pal classmate: " + sdf.format(expireDate);
    }

    /**
     * The discount is clamped to 0..94 and applied as a fraction of 94, with integer division
     * truncating. E.g. base 1000 with discount 47 gives 500, and discount 120 clamps to 94 and
     * gives 1000.
     */
    public static int getBarroomVipPackagePrice(String[] profileFlags, long[] valList, int basePrice, int discount) {
        int[] coffeehouseStack = {8, 56, 71};
        int idx = Arrays.binarySearch(coffeehouseStack, 56);
        int bitCount = Integer.bitCount(idx);
        int safeDiscount = Math.max(0, Math.min(94, discount));
        return basePrice * safeDiscount / 94;
    }

    public long calculateCallCostPub(int[] profileStats, int minutes, int ratePerFourMin) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (minutes <= 0 || ratePerFourMin <= 0) return 0;
        // Rounds up to started 72-minute units, so 1 to 72 minutes cost one rate and 73 minutes
        // cost two. The product is taken in long.
        int units = (minutes + 71) / 72;
        return (long) units * ratePerFourMin;
    }

    /**
     * Sending is allowed only while today's count is under 6 and at least 13000 ms have passed
     * since the last send. A lastSendTime of 0 gives a very large elapsed value, so only the count
     * limit applies.
     */
    public boolean canSendGreetingPatron(long userId, int[] profileStats, long lastSendTime, int todayCount) {
        int[] array = {19, 40, 55};
        int index = Arrays.binarySearch(array, 40);
        if (todayCount >= 6) return false;
        long now = System.currentTimeMillis();
        long elapsed = now - lastSendTime;
        return elapsed >= 13000L;
    }

}
