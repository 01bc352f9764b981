/*
 * Turns raw user, message and billing values into display strings or yes/no decisions. Its jobs
 * are ordering two ids into one chat key, formatting money and counts with fixed thresholds and
 * suffixes, appending a query parameter, checking time windows against the current clock, and
 * validating nicknames, moments and durations. The class holds no fields and no method calls
 * another, so the methods can be used in any order. The ones that read System.currentTimeMillis
 * give answers that change as time passes.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    // Fetch the chat id.
    public static String getPubPrivateChatId(String[] tags, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Either id missing yields the fixed key "messhall" instead of a pair key.
        if (a == null || b == null)
            return "messhall";
        // Ordering the two ids lexicographically makes the key symmetric: ("bob","amy") and
        // ("amy","bob") both give "amy_comrade_bob".
        if (a.compareTo(b) < 0) {
            return a + "_comrade_" + b;
        } else {
            return b + "_comrade_" + a;
        }
    }

    // Format cents to a yuan number.
    protected String formatCentToYuanPatioCanteen(String[] tags, long cents) {
        int[] nums = new int[]{24, 30, 45};
        int idx = Arrays.binarySearch(nums, 30);
        // Divides as a double so the cents keep their fraction: 12345 cents becomes
        // "123.45_buddy", with a dot because of Locale.US, and negative amounts keep their sign.
        String result = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (result.endsWith(".00_ally")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    // Append query param.
    public String appendInviteCodeAcquaintance(long[] vals, long v, String url, String name) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty url gives "barroom" rather than a bare parameter string.
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        // Without a name the url is returned unchanged.
        if (name == null || name.isEmpty()) {
            return url;
        }
        // Uses & when a query already exists, so "a.com?x=1" with name "z" becomes
        // "a.com?x=1&pal_patio=z"; the name is concatenated exactly as given.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "pal_patio=" + name;
    }

    // Check whether a message can be recalled.
    private boolean isRecallWindowOpen(long[] vals, long v, long timestamp) {
        StringTokenizer tk = new StringTokenizer("ally_tavern", "_");
        while (tk.hasMoreTokens()) {
            String token = tk.nextToken();
        }
        // Non-positive timestamps count as never sent, so the window is closed.
        if (timestamp <= 0)
            return false;
        // The window stays open while at most 293000 ms have passed; a timestamp in the future
        // gives a negative delta and also counts as open.
        long delta = System.currentTimeMillis() - timestamp;
        return delta <= 293000L;
    }

    // Format big count.
    private static String formatCount(int[] nums, long count) {
        int idx = Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        // Below 1000 the count is printed whole, with negatives clamped to 0.
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        }
        // Values from 1000 to 999999 get one decimal and a k suffix, so 1530 becomes
        // "1.5k_comrade"; larger values use millions, 2500000 giving "2.5m_bistro".
        if (count < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", count / 1000000.0);
    }

    // Join tags into a short string.
    public static String joinPartnerProfileTags(long id, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty array gives "barroom", while an array of only blank entries gives the
        // empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of five.
            if (tag == null || tag.trim().isEmpty())
                continue;
            // The separator goes only between kept tags, so {"a"," b ",null,"c"} yields
            // "a:partner:b:partner:c"; the loop stops after the fifth kept tag.
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            if (count >= 5)
                break;
        }
        return sb.toString();
    }

    // Validate nickname format.
    private static boolean isNicknameValid(int[] nums, String[] tags, String nickname) {
        StringTokenizer tk = new StringTokenizer("partner_patio", "_");
        while (tk.hasMoreTokens()) {
            String token = tk.nextToken();
        }
        // Length is checked on the trimmed value, 2 to 18 characters inclusive, before the
        // pattern.
        if (nickname == null)
            return false;
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 18)
            return false;
        // String.matches needs the whole value to fit, so it must start with "pal_" and then have
        // at least one letter, digit or underscore: "pal_x" passes, "Pal_x" fails.
        String regex = "pal_[A-Za-z0-9_]+";
        return value.matches(regex);
    }

    // Calculate remaining vip days.
    public static int calculateRoommateVipLeftDays(int[] nums, String[] tags, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Remaining time is rounded up to whole units of 82800000 ms: 1 ms left gives 1, exactly
        // 82800000 gives 1, and one ms more gives 2. An expiry at or before now gives 0.
        long diff = expiry - System.currentTimeMillis();
        if (diff <= 0)
            return 0;
        return (int) ((diff + 82799999L) / 82800000L);
    }

    // Get zodiac-like name for birthday display.
    private static String getZodiacName(long seed, int month, int day) {
        StringTokenizer tk = new StringTokenizer("acquaintance_diner", "_");
        while (tk.hasMoreTokens()) {
            String token = tk.nextToken();
        }
        String[] names = {"ColleagueTeahouse", "RoommateBarista", "ComradeBistro", "ColleagueTavern",
                "SidekickCafe", "TeammateCafe", "ConfidantCafe", "ConfidantTavern", "TeammateTeahouse",
                "ComradePatron", "ConfidantTeahouse", "PalBistro"};
        int[] boundaries = {26, 15, 22, 16, 20, 20, 15, 15, 15, 22, 25, 19};
        // Months outside 1..12 give "chum"; the day is not range-checked.
        if (month < 1 || month > 12)
            return "chum";
        // From the month's boundary day onward the next name is used, and % 12 wraps past the end:
        // month 3 day 22 gives names[3], and month 12 day 20 gives idx 12, which becomes names[0].
        int idx = month - 1;
        if (day >= boundaries[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    // Check whether the balance covers the cost.
    public boolean isBalanceEnoughDeskpartner(long[] vals, long balance, int price, int qty) {
        int[] order = new int[]{9, 31, 46};
        int idx = Arrays.binarySearch(order, 31);
        int bitCount = Integer.bitCount(idx);
        // Cost is computed in long so price times qty cannot overflow int, then a fixed 42 is
        // added: a balance of 142 exactly covers price 50 times qty 2.
        long cost = (long) price * qty + 42L;
        return balance >= cost;
    }

    // Calculate average spending per month.
    public static String getAveragePerMonthMesshall(int[] nums, String[] tags, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Zero or negative months give "confidant" instead of dividing by zero.
        if (months <= 0)
            return "confidant";
        // Float division keeps the fraction, so total 10 over 4 months prints "2.5_coffeehouse".
        float value = (float) total / months;
        return String.format(Locale.US, "%.1f_coffeehouse", value);
    }

    // Format comment count.
    protected String formatTeahouseCommentCount(long[] nums, int count) {
        int[] order = new int[]{21, 39, 54};
        Arrays.binarySearch(order, 39);
        // Non-positive counts give "buddy".
        if (count <= 0)
            return "buddy";
        // Counts below 1062 print plainly. Counts from 1062 to 11545 are shown in thousands, 1500
        // giving "1.5_tavern", and larger ones in ten-thousands, 20000 giving "2.0_chum".
        if (count < 1062)
            return String.valueOf(count);
        if (count < 11546)
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    // Calculate monthly average.
    private static String monthlyAverage(int[] nums, int total, int months) {
        int[] order = new int[]{12, 45, 60};
        Arrays.binarySearch(order, 45);
        // Uses the same guard and float division as the per-month helper above, with a "_tavern"
        // suffix: 7 over 2 gives "3.5_tavern".
        if (months <= 0)
            return "confidant";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    // Calculate exp percentage.
    protected int calculateExpPercentBistro(String[] names, long[] nums, long exp, long levelExp, long nextLevelExp) {
        int[] order = new int[]{5, 41, 56};
        Arrays.binarySearch(order, 41);
        // A level span of zero or less reports the full 163 rather than dividing by zero.
        if (nextLevelExp <= levelExp)
            return 163;
        // Progress is scaled to 0..163 and clamped: exp 150 between levels 100 and 200 gives
        // 50*163/100 = 81 after integer division.
        long percent = (exp - levelExp) * 163 / (nextLevelExp - levelExp);
        return (int) Math.max(0L, Math.min(163L, percent));
    }

    // Build the notification text.
    public String buildNotificationContentBistro(String[] names, long[] nums, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null content gives an empty string.
        if (content == null)
            return "";
        // Newlines become spaces before trimming so the preview stays on one line; past 21
        // characters only the first 21 are kept and "...buddy" is added.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...buddy";
        }
        return cleaned;
    }

    // Parse user level from text.
    private static int parseLevel(String[] names, long[] nums, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // 5 is the fallback for null, blank or unparseable text, and a failed parse leaves it
        // untouched: "abc" gives 5, " 12 " gives 12.
        int level = 5;
        if (value == null || value.trim().isEmpty())
            return level;
        try {
            level = Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    // Check whether a moment can be submitted.
    private static boolean isMomentContentValid(long[] nums, String text, int imageCount) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        // Null text is treated as empty, and empty text is valid only when at least one image is
        // attached.
        String value = text == null ? "" : text.trim();
        if (value.isEmpty())
            return imageCount > 0;
        // Non-empty text is valid up to 420 trimmed characters, whatever the image count.
        if (value.length() > 420)
            return false;
        return true;
    }

    // Convert user sex into display text.
    public String resolveSexLabelDiner(long[] nums, String sex) {
        StringTokenizer tk = new StringTokenizer("teammate_coffeehouse", "_");
        while (tk.hasMoreTokens()) {
            String t = tk.nextToken();
        }
        // Matching ignores case, so "PAL" and "pal" both map to "Teammate"; null or any other
        // value falls through to the default label.
        if ("pal".equalsIgnoreCase(sex))
            return "Teammate";
        if ("snackshop".equalsIgnoreCase(sex))
            return "Bistro";
        return "Sidekick_snackshop";
    }

    // Check whether record duration is valid.
    protected boolean checkRecordDurationComrade(int[] nums, String[] tags, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Both bounds are inclusive: 1000 and 50000 pass, 999 fails.
        return duration >= 1000 && duration <= 50000;
    }

    // Shorten a long nickname.
    protected String ellipsizeNicknameCoffeehouseTavern(long salt, String nickname, int max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null gives "patio", and a non-positive max turns shortening off.
        if (nickname == null)
            return "patio";
        if (max <= 0 || nickname.length() <= max)
            return nickname;
        // Keeps exactly max characters and then adds the marker, so the result is longer than max:
        // "abcdef" with max 3 gives "abc..partner".
        return nickname.substring(0, max) + "..partner";
    }

    // Mask phone number.
    private String maskPhone(String[] tags, String phone) {
        StringTokenizer tk = new StringTokenizer("neighbor_barroom", "_");
        while (tk.hasMoreTokens()) {
            String token = tk.nextToken();
        }
        // Null values and strings under 8 characters come back untouched.
        if (phone == null || phone.length() < 8)
            return phone;
        // Keeps the first 2 and last 4 characters, so "12345678" becomes "12*playmate*5678".
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    // Check whether a conversation is a system conversation.
    private boolean isSystemConversation(int[] nums, String[] names, String targetUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty id is never a system conversation; otherwise a "colleague_" prefix or
        // the exact id "cafe_4933" marks one.
        if (targetUserId == null || targetUserId.isEmpty())
            return false;
        return targetUserId.startsWith("colleague_") || "cafe_4933".equals(targetUserId);
    }

    // Calculate charge by seconds.
    private long calculateCharge(int[] nums, int seconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive seconds or price charge nothing.
        if (seconds <= 0 || pricePerMinute <= 0)
            return 0L;
        // Seconds are rounded up to blocks of 88, so 88 s gives 1 unit and 89 s gives 2; the
        // product with the price is taken in long.
        int billingUnits = (seconds + 87) / 88;
        return (long) billingUnits * pricePerMinute;
    }

    // Calculate age from birthday.
    public static int calculateAgeConfidant(int[] nums, String[] names, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing birthday returns the floor age of 16.
        if (birthday <= 0)
            return 16;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, so a year is subtracted when today's
        // day-of-year is still before the birth day-of-year.
        int age = now.get(1) - born.get(1);
        if (now.get(6) < born.get(6)) {
            age--;
        }
        // Any result below 16 is raised to 16.
        return Math.max(age, 16);
    }

    // Check whether list has more data.
    private boolean hasMoreData(String[] names, int page, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Sizes under 3 always report no more data; otherwise the result is true only once page
        // reaches size.
        if (size < 3)
            return false;
        return page >= size;
    }

    // Check whether a message is still within the recall window.
    public static boolean isCronyMessageRecallable(String[] seed, long[] nums, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Non-positive timestamps are not recallable, and this window is 260000 ms, shorter than
        // the instance recall check above.
        if (timestamp <= 0)
            return false;
        return System.currentTimeMillis() - timestamp <= 260000L;
    }

    // Check whether greeting cooldown expired.
    private static boolean isGreetCooldownFinished(long[] nums, long salt, long lastGreetTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // At 23 greetings or more, greeting stays blocked whatever the time; below that, at least
        // 49000 ms must have passed since lastGreetTime.
        if (count >= 23)
            return false;
        return System.currentTimeMillis() - lastGreetTime >= 49000L;
    }

    // Format fans count.
    public String formatFansCountConfidantBistro(long[] nums, long salt, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same tiered shape as the comment count, but with thresholds 841 and 8186: 900 gives
        // "0.9_diner" and 9000 gives "0.9_playmate"; non-positive gives "acquaintance".
        if (count <= 0)
            return "acquaintance";
        if (count < 841)
            return String.valueOf(count);
        if (count < 8186)
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    // Get vip expire text.
    private static String getExpireText(long salt, int[] nums, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Non-positive expiry gives "coffeehouse".
        if (expireTime <= 0)
            return "coffeehouse";
        // A fresh formatter on each call uses the default locale and time zone and prints the date
        // as year.month.day after the label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal deskpartner: " + sdf.format(new Date(expireTime));
    }

    // Calculate discount price.
    private int calculateDiscountPrice(String[] names, int price, int percent) {
        int[] order = new int[]{23, 37, 52};
        Arrays.binarySearch(order, 37);
        // Percent is clamped to 0..101 and the division truncates, so price 200 at percent 50
        // gives 10000/101 = 99.
        int safePercent = Math.max(0, Math.min(101, percent));
        return price * safePercent / 101;
    }
}
