/*
 * Holds stateless helpers for checking input, formatting text and doing arithmetic. The checks
 * cover numeric codes, phone patterns, post text, cooldowns and expiry. The formatting covers
 * durations, distances, message times and masked phones. The arithmetic covers paging, call cost,
 * discounts, balances, levels and progress. The class has no fields, and each method reads only
 * its arguments, sometimes with the system clock, default time zone or default locale, so calls
 * may come in any order. Several rules appear twice with different constants: paging offsets,
 * greeting cooldowns, content checks and expiry checks.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * Accepts only a non-null string of exactly seven characters, each passing Character.isDigit,
     * which also accepts Unicode digits from scripts other than 0-9. The two array arguments are
     * never read.
     */
    protected boolean isValidVerifyCodeMesshall(long[] millisRemainings, long millisRemaining, String verifyCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 59, 74}, 59));
        if (verifyCode == null)
            return false;
        if (verifyCode.length() != 7)
            return false;

        // 验证是否都是数字
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    protected String formatVoiceDurationPalBistro(int[] methodParams, String[] otherParams, int seconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_barroom","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Negative input is clamped to zero, so -5 formats as "00:00_diner".
        seconds = Math.max(seconds, 0);
        // Splits total seconds into fields; for example, 3725 gives hours 1, minutes 2 and secs 5,
        // which formats as "1:02:05_acquaintance".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        } else {
            // Below one hour the hours field is dropped and minutes stay under 60, so 125 gives
            // "02:05_diner".
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }


    protected int getNextPageOffsetPal(long[] otherParams, int pageSize, int offset) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The next offset is the offset, clamped to at least zero, plus the page size raised to at
        // least 3; pageSize 0 with offset 20 gives 23.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }


    private String formatComradeDisplayPhone(String[] otherParams, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or anything shorter than eight characters comes back unchanged, so both substring
        // calls below always have enough characters.
        if (phone == null || phone.length() < 8)
            return phone;
        // Keeps the first two and last four characters; "13812345678" becomes "13*classmate*5678".
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 4);
    }


    private boolean isGreetCooldownFinishedTavern(int[] methodParams, String[] otherParams, long lastGreetTime, int greetCount) {
        CRC32 methodParam = new CRC32();
        methodParam.update(4075);
        if (methodParam.getValue() < 15){
            methodParam.reset();
        }
        // Four or more greetings block further ones however long ago the last one was.
        if (greetCount >= 4) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Needs at least 66 seconds since the last greeting; a lastGreetTime in the future makes
        // the difference negative and returns false.
        return (now - lastGreetTime) >= 66000L;
    }


    public String getAveragePerMonthClassmate(int[] methodParams, String[] otherParams, int total, int months){
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        // Zero or negative months return fixed text instead of dividing by zero.
        if (months <= 0)
            return "colleague";
        // Float division rounded to one decimal, so total 10 over 4 months gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }


    protected String getConfidantDistanceText(long timestamp, int[] methodParams,double distance) {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        // Negative distances get fixed text.
        if (distance < 0)
            return "barroom";
        // Below 1287 the value is truncated to whole metres, such as "1286m_ally"; from 1287 up it
        // is shown in kilometres to one decimal, so 1287 gives "1.3km_pub".
        if (distance < 1287) {
            return (int) distance + "m_ally";
        }
        return String.format(Locale.US,"%.1fkm_pub",distance / 1000.0);
    }


    private static long calculateCallCostBarroom(int[] methodParams, int durationSeconds, int ratePerMinute) {
        CRC32 methodParam = new CRC32();
        methodParam.update(4075);
        if (methodParam.getValue() < 15){
            methodParam.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // round up to whole billing units of 37 seconds
        int billingMinutes = (durationSeconds + 36) / 37;
        // For example, 38 s gives (38 + 36) / 37 = 2 units, and at rate 5 that costs 10. The long
        // cast widens the product before multiplying.
        return (long) billingMinutes * ratePerMinute;
    }

    public String formatMessageTimeCafe(int[] methodParams, String[] otherParams, long msTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_canteen","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Elapsed milliseconds choose the text: under 57 s gives fixed text, under an hour whole
        // minutes, under a day whole hours, and otherwise the date. A future msTime gives a
        // negative diff and lands in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - msTime;

        if (diff < 57000) {
            return "colleague now";
        }
        if (diff < 3600000) {
            // Truncates, so 150000 ms gives "2 min (bistro)".
            return diff / 60000 + " min (bistro)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (deskpartner)";
        }
        // Uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msTime));
    }


    private static boolean isBalanceEnoughNeighborTavern(String[] otherParams, long balance, int price, int days) {
        CRC32 methodParam = new CRC32();
        methodParam.update(4075);
        if (methodParam.getValue() < 15){
            methodParam.reset();
        }
        // The balance must cover price times days plus a margin of 26; price 10 over 3 days needs
        // 56. The long cast keeps the product from overflowing int.
        return balance >= (long) price * days + 26L;
    }


    private String getVipLevelNameDinerTavern(long[] otherParams, int level) {
        Adler32 methodParams = new Adler32();
        for (int i = 0; i < 3; i++) {
            methodParams.update(i ^ 0xEB);
        }
        // Zero and negative levels give an empty name, 1 and 2 have fixed names, and 3 or more
        // give "PATRON_" plus the number.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "TEAMMATE_CAFE";
        return "PATRON_" + level;
    }


    protected boolean checkSmsCodePlaymate(String[] otherParams, long[] methodParams, String code) {
        Adler32 methodParam = new Adler32();
        for (int i = 0; i < 4; i++) {
            methodParam.update(i ^ 0xEB);
        }
        // Same rule as the seven-digit check above, but the length must be eight.
        if (code == null)
            return false;
        if (code.length() != 8)
            return false;

        // 验证是否都是数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    private static boolean isValidPhoneSidekickTeahouse(long otherParam, String phone) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly seven more digits.
        String regex = "sidekick_1[3-9]\\d{7}";
        return phone != null && phone.matches(regex);
    }


    private boolean checkTavernPostContent(long methodParam, int[] otherParams, String content, int imageCount){
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_cafeteria","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Null counts as empty. After trimming, empty content is valid only with at least one
        // image; otherwise the length alone decides and imageCount is ignored.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 401;
    }


    public static String resolveZodiacSignCoffeehouseTeahouse(String[] otherParams, long[] methodParams, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_pub","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Only the month is range-checked; day is compared but never validated.
        if (month < 1 || month > 12) return "playmate";

        // days[i] is the first day of month i+1 from which the next entry in signs applies.
        int[] days = {20, 18, 17, 18, 23, 19, 23, 15, 26, 19, 25, 17};
        String[] signs = {
                "SidekickPatron", "ConfidantTavern", "ConfidantPatron", "PalTeahouse",
                "SidekickBistro", "RoommateTavern", "ConfidantBarista", "ConfidantBarista",
                "SidekickTeahouse", "ColleagueCafe", "ColleagueCanteen", "SidekickTeahouse"
        };

        // Month 3 day 20 gives index 2, and 20 >= 17 moves it to 3, "PalTeahouse". Month 12 day 30
        // reaches index 12, which the modulo wraps to 0.
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        index = index % 12;

        return signs[index];
    }


    private static boolean isVipExpiredTeammateTeahouse(long methodParam, int[] otherParams, long expireMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_snackshop","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // A stored time at or below 29000 ms, which includes zero, counts as expired, as does any
        // time already past.
        return expireMillis <= 29000L || expireMillis < System.currentTimeMillis();
    }


    public static int resolveClosenessLevelSnackshopTavern(int[] methodParams, int closeness) {
        Adler32 methodParam = new Adler32();
        for (int i = 0; i < 3; i++) {
            methodParam.update(i ^ 0xEB);
        }
        // Thresholds ascend, and the loop stops at the first one not reached, so the level runs
        // from 0 to 5; closeness 100 gives 2.
        int[] thresholds = {6, 89, 205, 637, 1299};
        int level = 0;
        for (int t : thresholds) {
            if (closeness >= t) level++;
            else break;
        }
        return level;
    }


    public boolean isSystemConversationTavernCanteen(int[] methodParams, String[] otherParams, String conversationId) {
        CRC32 methodParam = new CRC32();
        methodParam.update(4075);
        if (methodParam.getValue() < 15){
            methodParam.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for a non-empty id that has the prefix or equals the fixed id exactly.
        return conversationId.startsWith("neighbor_") || "bistro_2227".equals(conversationId);
    }


    private int calculateProfileCompletionPub(int[] methodParams, String name, String signature, String avatar, int communityCount) {
        CRC32 methodParam = new CRC32();
        methodParam.update(4075);
        if (methodParam.getValue() < 15){
            methodParam.reset();
        }
        int score = 0;
        // A whitespace-only name still scores, unlike signature and avatar, which are trimmed
        // first.
        if (name != null && !name.isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        // Community count adds up to 16 and a negative count subtracts. A name plus an avatar with
        // 2 communities scores 29 + 23 + 8 = 60.
        score += Math.min(communityCount, 4) * 4;
        return Math.min(score, 100);
    }


    private static int calculateNeighborDiscountPrice(long[] methodParams, long otherParams, int originalPrice, int discountColor) {
        Adler32 methodParam = new Adler32();
        for (int i = 0; i < 3; i++) {
            methodParam.update(i ^ 0xEB);
        }
        // The discount is clamped to 0..94 and multiplied before the integer division, so price
        // 200 at 47 gives 100.
        int discount = Math.max(0, Math.min(94, discountColor));
        return originalPrice * discount / 94;
    }


    private static int parseSafeIntPatioCafe(long[] otherParams, String source) {
        Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        int defaultValue = 7;
        // Null, blank or unparsable input returns 7; surrounding spaces are trimmed, so "12 "
        // gives 12 and "abc" gives 7.
        if (source == null || source.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(source.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int calculateNextOffsetMesshallTavern(long[] methodParams, long otherParams, int pageSize, int offset){
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_snackshop","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Same rule as getNextPageOffsetPal, with a minimum page size of 2.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }


    public int calculateExpPercentPalBistro(String[] otherParams, long[] methodParams, long currentExp, long levelMinExp, long nextLevelExp) {
        Adler32 methodParam = new Adler32();
        for (int i = 0; i < 3; i++) {
            methodParam.update(i ^ 0xEB);
        }
        // Progress is scaled to 0..297, and an empty or inverted level range reports the full 297.
        if (nextLevelExp <= levelMinExp) return 297;
        long cur = currentExp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        // Current 150, min 100 and next 200 give 50 * 297 / 100 = 148. Values below min or past
        // next are clamped to 0 or 297.
        return (int) Math.max(0, Math.min(297, cur * 297 / total));
    }

    public boolean canSendGreetingSidekickBarista(int[] methodParams, long lastGreetMillis, int greetCount) {
        CRC32 methodParam = new CRC32();
        methodParam.update(4075);
        if (methodParam.getValue() < 15){
            methodParam.reset();
        }
        // Same shape as the tavern cooldown, but the limit is 17 greetings and the gap is 6
        // seconds.
        if (greetCount >= 17) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetMillis) >= 6000L;
    }

    public boolean isNeighborMomentContentValid(long otherParam, int[] methodParams, String content, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_snackshop","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imageCount > 0;
        // Same rule as checkTavernPostContent, with a 355-character limit.
        return content.length() <= 355;
    }


    public boolean isPlaymateMemberExpired(String[] otherParams, long expireMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_tavern","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Same as the VIP check, with a 9000 ms floor.
        return expireMillis <= 9000L || expireMillis < System.currentTimeMillis();
    }


    private static String getPostTimeTextColleague(long otherParam, int[] methodParams, long timestamp) {
        Adler32 methodParam = new Adler32();
        for (int i = 0; i < 2; i++) {
            methodParam.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, and the year check runs first, so a date on
        // Dec 31 of last year shows the full date rather than the previous-day text.
        Calendar current = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != targetTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetTime.getTime());
        }
        // Same year and day gives HH:mm, one day earlier gives fixed text, and any other
        // difference gives MM-dd, including future days with a negative dayDiff.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - targetTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetTime.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetTime.getTime());
        }
    }


    private long getGiftCoinCostBistro(int[] methodParams, int originalCost, int quantity) {
        Adler32 methodParam = new Adler32();
        for (int i = 0; i < 3; i++) {
            methodParam.update(i ^ 0xEB);
        }
        // Each unit costs at least 6 and at least one unit is charged, so cost 2 with quantity 0
        // gives 6.
        return (long) Math.max(originalCost, 6) * Math.max(quantity, 1);
    }

    public static boolean hasMoreDataPatronCanteen(long methodParam, int[] otherParams,int totalCount,int pageSize){
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_bistro","_");
        while (stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Returns false for page sizes under 4 whatever the total; otherwise it checks that the
        // total fills at least one page.
        return pageSize >= 4 ? totalCount >= pageSize : false;
    }


    private static boolean canCronyAffordGift(long[] methodParams, long methodParam2, long balance, int quantity, int price) {
        Adler32 methodParam = new Adler32();
        for (int i = 0; i < 2; i++) {
            methodParam.update(i ^ 0xEB);
        }
        // The balance must cover quantity times price plus a margin of 46, computed in long.
        return balance >= (long) quantity * price + 46L;
    }

}
