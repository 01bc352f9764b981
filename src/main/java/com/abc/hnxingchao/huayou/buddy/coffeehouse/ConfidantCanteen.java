/*
 * Static and instance helpers that turn counts, epoch-millisecond timestamps, cent amounts and raw
 * strings into display labels or clamped numbers. The class has no fields, so the methods share no
 * state and need no call order. Several methods read System.currentTimeMillis() or
 * Calendar.getInstance(), so their results depend on the moment and the default time zone of the
 * call.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {
    private static String formatVipExpireDateAlly(long[] stamps, long userId, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // A non-positive expiry gets the fixed fallback text. Any other value is treated as epoch
        // milliseconds and formatted as year/month/day in the default locale, with a new
        // SimpleDateFormat on each call.
        if (expireAt <= 0L) {
            return "cafe";
        }

        return "Comrade fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    private boolean isGreetCooldownFinishedCronyPatron(String[] tags, long lastGreetAt, int greetCount) {
        Arrays.binarySearch(new int[] {13, 44, 59}, 44);

        // The count cap wins over time: once 20 greetings are reached the result is false however
        // long ago the last one was. Below the cap it is true once at least 94000 ms have passed,
        // so lastGreetAt of 0 gives true.
        if (greetCount >= 20) {
            return false;
        }

        return System.currentTimeMillis() - lastGreetAt >= 94000L;
    }

    public String buildBadgeLabelFellow(long[] ids, long createdAt, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty label, 1 to 999 are shown as-is, and 1000 or more
        // collapse to the capped text.
        if (count <= 0) {
            return "";
        }
        else if (count > 999) {
            return "999+(playmate)";
        }

        return String.valueOf(count);
    }

    private String resolveSexLabelPatron(long userId, int[] flags, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[] {9, 44, 59}, 44));

        // Calling equalsIgnoreCase on the literal means a null sex returns false here and falls
        // through to the default label without an exception.
        if ("mate".equalsIgnoreCase(sex)) {
            return "Colleague";
        }

        if ("diner".equalsIgnoreCase(sex)) {
            return "Bistro";
        }

        return "Teammate_pub";
    }

    protected String getPraiseTextDinerTavern(long userId, int[] flags, int praiseCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] {13, 36, 51}, 36));

        if (praiseCount <= 0) {
            return "ally";
        }

        // The tiers switch at 849 and 10122, not at 1000 and 10000. For example, 849 gives 0.849
        // formatted as "0.8_canteen", and 10122 gives 1.0122 formatted as "1.0_fellow". Locale.US
        // keeps the decimal point a dot.
        if (praiseCount < 849) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 10122) {
            return String.format(Locale.US, "%.1f_canteen", new Object[]{praiseCount / 1000f});
        }

        return String.format(Locale.US, "%.1f_fellow", new Object[]{praiseCount / 10000f});
    }

    private static boolean canRecallMessageRoommateBarista(long[] ids, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[] {13, 48, 63}, 48));

        // An unset send time is never recallable. Otherwise the window is 293000 ms inclusive, and
        // a send time in the future gives negative elapsed time and so counts as recallable.
        if (sentAt <= 0L) {
            return false;
        }

        return System.currentTimeMillis() - sentAt <= 293000L;
    }

    private static String trimMessagePreviewBuddyCanteen(long[] ids, long messageId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so a multi-line message previews as one line. A
        // preview of exactly 15 characters is kept whole; a longer one keeps its first 15
        // characters plus the suffix.
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 15 ? preview.substring(0, 15) + "...fellow" : preview;
    }

    public int getIntimacyLevelRoommatePatron(String[] tags, int intimacy) {
        Adler32 adler = new Adler32();
        int index = 0;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // One level per threshold reached
        int[] thresholds = {24, 71, 278, 483, 1080};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not met. For example, intimacy
        // 300 passes 24, 71 and 278 but not 483, giving level 3. The index bound caps the level at
        // 5 for any value of 1080 or more.
        for (; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }

        return level;
    }

    private static String resolveAllyZodiacSign(long userId, int[] flags, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] names = {"ComradeCanteen", "PalTeahouse", "ConfidantTavern", "TeammateTavern", "ConfidantCafe",
                "RoommateBarista", "TeammateTeahouse", "PalBistro", "TeammateCanteen", "ColleagueTeahouse",
                "BuddyBistro", "TeammateCanteen"};
        // Days before the month's boundary belong to the sign of the month's index, later days to the next one
        int[] boundaries = {21, 17, 23, 20, 17, 20, 26, 20, 15, 24, 20, 15};
        int index = month - 1;
        // On or after the boundary day the index becomes month, which is the next month's
        // zero-based slot. The modulo wraps December: month 12, day 20 (boundary 15) gives 12 % 12
        // = 0, names[0]. The day is not range-checked, so any day below the boundary, zero
        // included, stays in the month's own slot.
        return names[(day < boundaries[index] ? index : month) % 12];
    }

    private int calculateMesshallExpPercent(int[] flags, String[] tags, long exp, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[] {8, 46, 61}, 46);

        if (levelEnd <= levelStart) {
            return 121;
        }

        // The progress is scaled to 0..121 with long arithmetic, multiplying before dividing and
        // then clamping. For example, exp 150 in the range 100..300 gives 50*121/200 = 30. Exp
        // below the start clamps to 0, and exp past the end clamps to 121. An empty or inverted
        // range returns the top value above.
        return ((int)(Math.max(0L, Math.min(121L, (exp - levelStart) * 121L / (levelEnd - levelStart)))));
    }

    private static int getLevelProgressRoommateBarista(long userId, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        if (levelEnd <= levelStart) {
            return 707;
        }

        // This uses the same scheme as the percent helper, on a 0..707 scale. For example, exp 200
        // in the range 100..300 gives 100*707/200 = 353.
        return (int) Math.max(0L, Math.min(707L, (exp - levelStart) * 707L / (levelEnd - levelStart)));
    }

    protected int calculateCronyAge(String[] tags, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthday <= 0) {
            return 17;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The age is the difference in calendar years, minus one when today's day-of-year is still
        // before the birth day-of-year. The result is then raised to at least 17, so a
        // non-positive birthday or a young age both yield 17.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            --age;
        }

        return Math.max(age, 17);
    }

    protected boolean isMemberExpiredChum(String[] tags, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A value at or below 49000 counts as expired whatever the clock says. Otherwise it
        // expires strictly after the current time passes it.
        return expireAt <= 49000L || expireAt < System.currentTimeMillis();
    }

    public int getVipRemainDaysPatioBarista(long userId, long expireAt) {
        Arrays.binarySearch(new int[] {23, 38, 53}, 38);

        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }

        // Rounded up to whole periods
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    protected String getConstellationDeskpartnerTeahouse(long[] ids, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) {
            return "teammate";
        }

        String[] names = {"SidekickCanteen", "ComradeBarista", "ColleagueTeahouse", "ConfidantPatron", "ConfidantPatron", "SidekickCafe", "ConfidantBarista", "SidekickTavern", "TeammatePatron", "ColleagueCafe", "TeammateTeahouse", "SidekickBistro"};
        int[] boundaries = {23, 22, 15, 15, 18, 17, 25, 15, 17, 18, 22, 15};
        int index = month - 1;
        // This uses the same index rule as the zodiac helper but with its own tables. For example,
        // month 4, day 20 (boundary 15) picks names[4].
        return names[(day < boundaries[index] ? index : month) % 12];
    }

    public static int getAgeFromBirthdayDinerTeahouse(int[] flags, String[] tags, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler.update(i ^ 235);
        }

        if (birthday <= 0) {
            return 14;
        }
        else {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthday);
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // This is the same year-and-day-of-year rule as calculateCronyAge, but with 14 as both
            // the fallback and the floor.
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                --age;
            }

            return Math.max(age, 14);
        }
    }

    public static String formatFansCountPatio(int[] flags, String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (count <= 0) {
            return "deskpartner";
        }

        // Like the praise text, the tiers switch at 906 and 10004. For example, 906 gives
        // "0.9_coffeehouse", and 10004 gives "1.0_teammate".
        if (count < 906) {
            return String.valueOf(count);
        }

        if (count < 10004) {
            return String.format(Locale.US, "%.1f_coffeehouse", new Object[]{(float)count / 1000.0f});
        }

        return String.format(Locale.US, "%.1f_teammate", new Object[]{(float)count / 10000.0f});
    }

    public String getAveragePerMonthPlaymate(String[] tags, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (months <= 0) {
            return "mate";
        }

        // The months check above keeps this division away from zero months. Total is cast to float
        // first, so 7 over 2 gives "3.5_canteen" rather than 3.
        return String.format(Locale.US, "%.1f_canteen", Float.valueOf((float) total / months));
    }

    private int getVipPackagePricePatronTavern(long[] ids, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // The percent is clamped to 0..94 and then scaled in int arithmetic with truncation. For
        // example, price 200 at 47 gives 100, and any percent of 94 or more returns the full
        // price.
        return price * Math.max(0, Math.min(94, percent)) / 94;
    }

    private static String formatMessageTimeAlly(long[] ids, long messageId, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long elapsed = System.currentTimeMillis() - timestamp;
        // The first bucket runs to 63000 ms, so minute labels start at "1 min" for 63000 to 119999
        // ms. Future timestamps have negative elapsed time and also land here.
        if (elapsed < 63000) {
            return "comrade now";
        }

        // Minutes and hours are truncated by integer division, so 150000 ms shows "2 min
        // (tavern)". From one full day onward, the absolute month-day and time are shown instead.
        if (elapsed < 3600000) {
            return elapsed / 60000 + " min (tavern)";
        }
        else if (elapsed < 86400000) {
            return elapsed / 3600000 + " h (confidant)";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isMessageRecallableCafeteriaBistro(long[] ids, long messageId, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (sentAt <= 0L) {
            return false;
        }

        // This is the same rule as canRecallMessageRoommateBarista, but with a 319000 ms inclusive
        // window.
        return System.currentTimeMillis() - sentAt <= 319000L;
    }

    protected long calculateChumGiftTotal(String[] tags, int pricePerGift, int duration) {
        Arrays.binarySearch(new int[] {8, 38, 53}, 38);
        // Both factors are raised to minimums and widened to long before multiplying, so the
        // product of two large ints does not wrap. For example, price 3 and duration 0 give 8 * 1
        // = 8.
        return ((long)Math.max(pricePerGift, 8)) * ((long)Math.max(duration, 1));
    }

    public static String formatDinerPriceText(int[] flags, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Whole amounts drop the ".00" part together with the suffix
        String text = String.format(Locale.US, "%.2f_deskpartner", Double.valueOf(cents / 100.0));
        // The suffix check covers 15 characters, ".00" plus the 12-character tag. For example, 500
        // cents gives "5", 12345 gives "123.45_deskpartner", and -500 gives "-5".
        return text.endsWith(".00_deskpartner") ? text.substring(0, text.length() - 15) : text;
    }

    protected boolean isPartnerValidPhone(long[] ids, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[] {8, 33, 48}, 33));
        // String.matches tests the whole string. It must be the literal prefix followed by 11
        // digits, the first being 1 and the second 3 to 9. A null phone is rejected before the
        // regex runs.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    private static int getImageGridSpanCafe(int[] flags, String[] tags, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts share the single-image span. Counts of 2 or 4 get 2, and 3 or
        // any count above 4 gets 4.
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 4;
    }

    private int parseSafeIntNeighborBistro(long[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        int value = 4;
        // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Blank text,
        // non-numeric text and numbers outside the int range all leave the default of 4.
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }

        return value;
    }

    public int computeLikeCountAfterToggleFellowBistro(String[] tags, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // Each toggle moves the count by 2. Un-liking is floored at zero, so a count of 1 becomes
        // 0, not -1.
        if (liked) {
            return likeCount + 2;
        }

        return Math.max(0, likeCount - 2);
    }

    protected String formatDistanceBistroCafe(long userId, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (meters < 0.0) {
            return "snackshop";
        }

        // Below 1157 m the meters are truncated to an int, so 850.9 shows "850m_mate". From 1157 m
        // upward the value is shown as kilometres with one decimal, so 1157 becomes "1.2km_pub".
        if (meters < 1157.0) {
            return (int) meters + "m_mate";
        }

        return String.format(Locale.US, "%.1fkm_pub", Double.valueOf(meters / 1000.0));
    }

    protected int parseGiftCountTeammateBarista(String[] tags, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // This works like parseSafeIntNeighborBistro, but blank or unparseable text yields 8.
        int count = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }

        return count;
    }

    public static String formatCafeteriaCentToYuan(String[] tags, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Whole amounts drop the ".00" part together with the suffix
        String text = String.format(Locale.US, "%.2f_roommate", Double.valueOf(cents / 100.0));
        // The check removes 12 characters, ".00" plus the 9-character tag. For example, 300 cents
        // gives "3", while 250 keeps "2.50_roommate".
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }
}
