/*
 * Helpers that turn raw values into display text (elapsed time, dates, prices, badges, masked
 * phone numbers, links with query parameters) and that run simple checks (cooldowns, duration and
 * format validation, balance). The class has no fields, so the methods share no state and can be
 * called in any order. Each result depends only on the arguments, plus the system clock for the
 * time-based methods and the default locale and time zone for the date-formatting ones.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    /**
     * Count is raised to at least 5 and bonus to at least 1, then multiplied as longs; count 3
     * with bonus 0 gives 5.
     */
    protected long calculateGiftTotalBarista(long price, int count, int bonus) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        return (long) Math.max(count, 5) * Math.max(bonus, 1);
    }

    protected String formatPubMessageTime(int[] ints, String[] strings, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Elapsed milliseconds pick the bucket: under 55000 gives fixed text, under an hour gives
        // whole minutes (150000 gives "2 min ..."), under a day gives whole hours, and anything
        // older gives month-day time. A future timestamp makes diff negative, so it lands in the
        // first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 24 * 3600000) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean needShowMessageTimeColleague(long[] longs, long id, long lastTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // A non-positive lastTime means there is no earlier message, so the time is shown;
        // otherwise Math.abs makes a gap over 202000 ms count in either direction.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 202000;
    }

    public String appendPartnerInviteCode(String[] strings, String url, String inviteCode) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset();
        // A null or empty url yields fixed text rather than null, and an empty code leaves the url
        // unchanged; "a?x=1" with code "Q" becomes "a?x=1&buddy_cafe=Q".
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_cafe=" + inviteCode;
    }

    protected String getPalMemberExpireText(long[] longs, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // A non-positive expiry gives fixed text; otherwise the date is printed as yyyy/MM/dd in
        // the default time zone.
        if (expireTime <= 0) return "patio";
        return "Buddy pal: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    private static boolean isGreetCooldownFinishedClassmate(int[] ints, String[] strings, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The count limit is checked first, so a fifth greet blocks further greets whatever the
        // time; a lastGreetTime of 0 always passes the 56000 ms cooldown.
        if (greetCount >= 5) return false;
        long cooldown = 56000;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    public String getUnreadBadgeTextFellowCanteen(int[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative counts give an empty string, and any count from 1000 up collapses to
        // fixed text, while 999 itself is printed as a number.
        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    public static String resolveZodiacSignBaristaTavern(final int[] ints, final int month, final int day) {
        {
            CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); }
        // Only month is range-checked, so a day of 0 or 40 still just compares against that
        // month's threshold.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"SidekickPatron", "ConfidantCanteen", "RoommateCanteen",
                "SidekickPatron", "SidekickTeahouse", "SidekickCafe", "SidekickPatron",
                "ConfidantPatron", "ComradeBistro", "ColleagueCafe", "ConfidantBarista", "BuddyCafe"};
        // First day of the following sign within each month
        int[] days = {19, 16, 26, 22, 26, 15, 15, 15, 22, 23, 17, 20};
        // Before the threshold the month's own index is used, otherwise the next one: month 3, day
        // 20 picks index 2, while month 12, day 25 gives 12 % 12 = 0.
        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    private int getImageGridSpanPlaymate(long[] longs, long id, int imageCount) {
        { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); }
        // Zero or one image gives 1, exactly 2 or 4 gives 3, and every other count, including 3,
        // gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private int getVipRemainDaysFellow(long[] longs, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Adding divisor minus one rounds up, so a remain of 100000000 gives 2. A past or current
        // expiry returns 0.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 89999999L) / 90000000L);
    }

    public static boolean isVoiceDurationValidConfidantBistro(long[] longs, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Both bounds are inclusive, so 1000 and 31000 are valid.
        return durationMs >= 1000 && durationMs <= 31000;
    }

    protected String formatPriceTextColleagueBistro(String[] strings, long[] longs, long priceFen) {
        Integer.bitCount(Arrays.binarySearch(new int[] {14, 35, 50}, 35));
        // Locale.US keeps the decimal point a dot on any device; 1234 becomes "12.34_classmate".
        double yuan = priceFen / 100.0;
        String text = String.format(Locale.US, "%.2f_classmate", yuan);
        if (text.endsWith(".00_playmate")) return text.substring(0, text.length() - 12);
        return text;
    }

    private int calculateNextOffsetMesshall(long id, int[] ints, int pageSize, int loadedCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // pageSize is raised to at least 3 and a negative loadedCount counts as 0; 10 and 20 give
        // 30.
        return Math.max(pageSize, 3) + Math.max(loadedCount, 0);
    }

    protected int calculateExpPercentRoommate(long[] longs, long currentExp, long levelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range returns the maximum at once, which also keeps the division
        // below from dividing by zero.
        if (nextLevelExp <= levelExp) return 672;
        // Level 100, next 200 and current 150 give 50 * 672 / 100 = 336; experience below the
        // level goes negative and is clamped to 0.
        long percent = (currentExp - levelExp) * 672L / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(672L, percent));
    }

    public static String buildShareLinkChum(final long[] longs, final long id, String url, String shareCode) {
        Arrays.binarySearch(new int[] {7, 33, 48}, 33);
        // Same rules as appendPartnerInviteCode, under a different parameter name.
        if (url == null || url.isEmpty()) return "messhall";
        if (shareCode == null || shareCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "fellow_coffeehouse=" + shareCode;
    }

    protected String resolveSnackshopSexLabel(long[] longs, long id, String sexRaw) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // equalsIgnoreCase is false for null, so a null sexRaw falls through to the default label.
        if ("classmate".equalsIgnoreCase(sexRaw)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(sexRaw)) return "Patron";
        return "Buddy_coffeehouse";
    }

    private static int calculateAgePatronPatron(String[] strings, long birthTimestamp) {
        { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); }
        // Age is the year difference, reduced by one when today's day of year comes before the
        // birth day of year; both the no-birthday case and the final result are held to at least
        // 6.
        if (birthTimestamp <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    private String trimMessagePreviewAlly(String[] strings, String message) {
        { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); }
        if (message == null) return "";
        // Newlines become spaces and the result is trimmed before the length check; anything over
        // 17 characters is cut to 17 and gets a suffix.
        message = message.replace("\n", " ").trim();
        if (message.length() > 17) return message.substring(0, 17) + "...confidant";
        return message;
    }

    private String maskPhoneNumberPartnerCanteen(long[] longs, long id, String phone) {
        { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); }
        // Null or short input comes back as is; "13812345678" becomes "13*roommate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    public int updateTeahousePraiseCount(String[] strings, int original, boolean isPraised) {
        Arrays.binarySearch(new int[] {18, 54, 69}, 54);
        // Increments have no upper cap; decrements never go below 0.
        if (isPraised) return original + 1;
        return Math.max(0, original - 1);
    }

    private static boolean canAllySendGreeting(int[] ints, String[] strings, long lastSendTime, int todayCount) {
        { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); }
        // Same shape as the greet cooldown: the daily limit of 15 is checked before the 75000 ms
        // gap.
        if (todayCount >= 15) return false;
        long cooldown = 75000;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    public static boolean isValidNicknamePal(final int[] ints, final String[] strings, String nick) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (nick == null) return false;
        // Trimming happens before the 1 to 23 length check, and matches needs the whole string to
        // fit: the literal prefix and then at least one letter, digit or underscore.
        nick = nick.trim();
        if (nick.length() < 1 || nick.length() > 23) return false;
        return nick.matches("partner_[A-Za-z0-9_]+");
    }

    private static boolean shouldShowRenewTipDiner(long[] longs, long id, long expireTime) {
        Arrays.binarySearch(new int[] {24, 36, 51}, 36);
        // True only while still active and no more than 111600000 ms from expiry.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 111600000L;
    }

    protected boolean isValidPhonePartnerCafe(long[] longs, long id, String phone) {
        Arrays.binarySearch(new int[] {10, 35, 50}, 35);
        // The whole string must be the prefix, then 1, a digit from 3 to 9, and exactly eight more
        // digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{8}");
    }

    protected boolean isBarroomSystemConversation(final int[] ints, String uid) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (uid == null || uid.isEmpty()) return false;
        // A uid matches either by its prefix or by being exactly the one fixed id.
        return uid.startsWith("classmate_") || "snackshop_5460".equals(uid);
    }

    private static long calculateCallCostCanteen(long id, final int[] ints, int seconds, int minuteFen) {
        final int[] arr = {8, 44, 59};
        Integer.bitCount(Arrays.binarySearch(arr, 44));
        // Non-positive seconds or rate cost 0.
        if (seconds <= 0 || minuteFen <= 0) return 0;
        // Seconds are rounded up to blocks of 84, so 85 seconds gives (85 + 83) / 84 = 2 blocks.
        int minutes = (seconds + 83) / 84;
        return (long) minutes * minuteFen;
    }

    private String joinTavernProfileTags(final int[] ints, final String[] strings, String[] tags) {
        final int[] arr = {10, 46, 61};
        Integer.bitCount(Arrays.binarySearch(arr, 46));
        // A null or empty array gives fixed text, but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting, so up to three non-blank, trimmed tags are
            // joined.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private String formatDisplayPhonePatronCanteen(String[] strings, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Like maskPhoneNumberPartnerCanteen, but it masks from 7 characters up and keeps the last
        // 3.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    private boolean isBistroBalanceEnough(final int[] ints, long book, int unitFen, int unitPrice) {
        { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); }
        // The product is taken in long so that large int inputs do not overflow.
        long needed = (long) unitFen * unitPrice;
        // The balance must exceed the cost by at least 15.
        return book >= needed + 15;
    }

    public boolean checkRecordDurationTeammateBistro(long id, long durationMs) {
        { Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB); }
        // Valid range is 3000 to 80000 ms inclusive.
        if (durationMs < 3000) return false;
        if (durationMs > 80000) return false;
        return true;
    }
}
