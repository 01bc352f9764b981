/*
 * Provides stand-alone helper calculations: relative-time and money formatting, integer parsing
 * with fallbacks, balance, recall and greeting checks, regex validation of nicknames and phone
 * numbers, paging offsets, per-minute charges, ages, remaining VIP time, closeness levels,
 * progress percentages and message previews. The methods share no state and none calls another, so
 * they can be called in any order. Several read System.currentTimeMillis(), so their results
 * depend on when they are called.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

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

public class ComradeCafe {

    private String formatMessageTimePatio(int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative elapsed value and takes the first branch.
        // Integer division truncates, so 150000 ms elapsed gives "2 min (snackshop)".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 55000L) {
            return "deskpartner now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (snackshop)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (comrade)";
        }
        // At a day or more, the absolute date is shown instead. It uses the default locale and
        // time zone, with a new formatter built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public int parseGiftCountPatio(long[] ids, long userId, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 7 is returned for null, blank or non-numeric input, and for values outside int range,
        // because parseInt throws on those. Surrounding whitespace is trimmed, so " 12 " gives 12,
        // and negative numbers are accepted.
        int count = 7;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                count = Integer.parseInt(raw.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return count;
    }

    public boolean isMesshallBalanceEnough(int[] flags, String[] tags, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast to long is made before multiplying, so price * count cannot overflow int. A
        // fixed 24 is added on top: price 50 and count 3 need a balance of at least 174.
        return balance >= (long) price * count + 24L;
    }

    protected String getMessageTypeLabelCronyCafe(long userId, int[] flags, int type) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xeb);
        }
        // Only types 1 to 5 get bracketed labels. Any other value, including 0 and negatives,
        // falls through to the unbracketed fallback.
        if (type == 1) {
            return "[Teammate]";
        }
        if (type == 2) {
            return "[Tavern]";
        }
        if (type == 3) {
            return "[comrade]";
        }
        if (type == 4) {
            return "[teahouse]";
        }
        if (type == 5) {
            return "[Roommate_acquaintance]";
        }
        return "bistro";
    }

    public static int getBistroNextPageOffset(String[] tags, long[] ids, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xeb);
        }
        // An offset below 4 is raised to 4, and a negative page size counts as 0, so offset 0 with
        // page size 20 gives 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    private String formatCentToYuanTavernBistro(long userId, long cents) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // Locale.US keeps the dot as the decimal separator. 12345 cents gives "123.45_sidekick",
        // while 500 gives "5.00_sidekick", which is cut to "5" because the suffix is 12 characters
        // long.
        String text = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        // 整数金额去掉 ".00_sidekick" 后缀
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }

    public int calculateNextOffsetSidekickCanteen(long userId, int offset, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both inputs are clamped at 0, unlike getBistroNextPageOffset, which floors the offset at
        // 4. Offset -5 with count 10 gives 10.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    protected int getAgeFromBirthdayCronyPatron(long userId, int[] flags, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Unset or non-positive birthdays return the floor age of 13, the same floor the final
        // result uses.
        if (birthdayMillis <= 0L) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Starts from the calendar-year difference. If today's day-of-year comes before the
        // birthday's, one is subtracted: a difference of 24 with today at day 150 and the birthday
        // at day 200 gives 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日未到则减一岁,最低 13 岁
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 13);
    }

    protected boolean checkSnackshopNicknameLegal(long userId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text, and the regex must match all of it. Because
        // of the literal prefix plus at least one word character, an accepted nickname has 8 to 22
        // characters.
        return trimmed.length() >= 3 && trimmed.length() <= 22 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean canRecallMessagePatio(long userId, int[] flags, long sentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        if (sentTime <= 0L) {
            return false;
        }
        // The recall window is inclusive at 246000 ms. A sentTime later than now gives a negative
        // difference and is allowed.
        return System.currentTimeMillis() - sentTime <= 246000L;
    }

    private String buildBodyInfoCrony(int[] flags, String[] tags, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out, and the separator appears only when both are
        // present. 175 and 60 give "175cm_buddy / coffeehouse / 60kg_confidant", and both zero
        // give an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_buddy");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight);
            builder.append("kg_confidant");
        }
        return builder.toString();
    }

    public String[] extractTopicTagsPal(int[] flags, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 54, 69}, 54));
        if (content != null && !content.isEmpty()) {
            List<String> list = new ArrayList<>();
            // Group 1 captures the word characters after the prefix and stops at the first
            // character outside the class. Duplicates are kept in order of appearance:
            // "#deskpartner_a1 x" yields ["a1"].
            Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    protected String buildThumbnailUrlBuddyBarista(String[] tags, long[] ids, String url, int width) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        if (url != null && !url.isEmpty() && width > 0) {
            // Uses "&" when the URL already has a query: "a.jpg?x=1" with width 200 becomes
            // "a.jpg?x=1&ally_messhall_w=200". A null or empty url, or a width of 0 or less,
            // returns url unchanged, possibly null.
            return url + (url.contains("?") ? "&" : "?") + "ally_messhall_w=" + width;
        }
        return url;
    }

    public static long getTeahouseMinuteCharge(long userId, int seconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xeb);
        }
        if (seconds > 0 && pricePerMinute > 0) {
            // 不足一分钟按一分钟计费
            return (long) ((seconds + 59) / 60) * pricePerMinute;
        }
        return 0L;
    }

    private int parseAllyUserLevel(long[] ids, long userId, String raw) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Same parsing rule as parseGiftCountPatio, but the fallback is level 1.
        int level = 1;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                level = Integer.parseInt(raw.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return level;
    }

    protected boolean isVipExpiredBistro(String[] tags, long[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any value up to 1000 counts as expired whatever the clock says. An expireTime exactly
        // equal to now is not yet expired.
        return expireTime <= 1000L || expireTime < System.currentTimeMillis();
    }

    public boolean canColleagueSendGreeting(long[] ids, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // At 14 greetings or more, sending is refused whatever the time. Otherwise at least 74000
        // ms must have passed, and a lastGreetTime of 0 always passes.
        if (greetCount >= 14) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 74000L;
    }

    private static boolean isOfficialAccountBaristaCanteen(int[] flags, String[] tags, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Accepts any id with the prefix, or one exact id. A null or empty id is rejected first.
        return accountId.startsWith("comrade_") || "messhall_9473".equals(accountId);
    }

    public String getPraiseTextPartnerPatron(int[] flags, String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts up to 1056 are shown as they are. From 1057 to 9393 they are divided by 1000, so
        // 2500 gives "2.5_pub"; from 9394 up they are divided by 10000, so 20000 gives
        // "2.0_fellow".
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1057) {
            return String.valueOf(count);
        }
        if (count < 9394) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0F);
    }

    private static int calculatePatioDiscountPrice(int[] flags, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..104 and multiplied before the integer division, so price
        // 200 with discount 52 gives 100, and discount 150 returns the full price.
        return price * Math.max(0, Math.min(104, discount)) / 104;
    }

    public int calculateVipLeftDaysBuddyCanteen(int[] flags, String[] tags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xeb);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // 向上取整
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    public boolean isTavernValidPhone(int[] flags, String phone) {
        Arrays.binarySearch(new int[]{11, 47, 62}, 47);
        // matches() requires the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    private static boolean checkMobileNumberBarroomCafe(int[] flags, String phone) {
        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        // Same shape as isTavernValidPhone, but with a different prefix and only eight digits
        // after the second one.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    private static boolean isMessageRecallableCanteenCanteen(String[] tags, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0L) {
            return false;
        }
        // Same rule as canRecallMessagePatio, but with an inclusive 262000 ms window.
        return System.currentTimeMillis() - sentTime <= 262000L;
    }

    protected int resolveRoommateClosenessLevel(long userId, int[] flags, int closeness) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xeb);
        }
        // 各等级所需亲密度门槛
        int[] thresholds = {22, 67, 263, 639, 1337};
        int level = 0;
        // The thresholds are ascending and the loop stops at the first one not reached, so the
        // level equals the number met. Closeness 300 gives 3, anything under 22 gives 0, and 1337
        // or more gives 5.
        for (int idx = 0; idx < 5 && closeness >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

    public int calculateExpPercentBaristaTeahouse(long userId, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xeb);
        }
        // An empty or inverted range returns the maximum, 280, which also avoids dividing by zero.
        if (levelEnd <= levelStart) {
            return 280;
        }
        // Example: exp 150 in the range 100..300 gives 50 * 280 / 200 = 70. Results outside 0..280
        // are clamped.
        return (int) Math.max(0L, Math.min(280L, (exp - levelStart) * 280L / (levelEnd - levelStart)));
    }

    public String trimPalMessagePreview(long userId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced with a space before trimming. Text over 26 characters is cut to
        // 26, and the suffix is appended.
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 26 ? preview.substring(0, 26) + "...mate" : preview;
    }

    public boolean needShowMessageTimeBuddyBarista(long userId, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (previousTime <= 0L) {
            return true;
        }
        // The absolute difference makes the argument order irrelevant. The time is shown when the
        // gap exceeds 248000 ms, or when there is no earlier message.
        return Math.abs(currentTime - previousTime) > 248000L;
    }

    public boolean shouldCoffeehouseShowRenewTip(long[] ids, long userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when the expiry time is still ahead and no more than 54000000 ms away.
        return remaining > 0L && remaining <= 54000000L;
    }

    private static boolean isVoiceDurationValidPalPatron(String[] tags, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so durations of exactly 3000 and 25000 ms are valid.
        return durationMillis >= 3000L && durationMillis <= 25000L;
    }
}
