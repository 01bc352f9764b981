/*
 * Computes levels, progress values, display strings and yes/no checks from plain numbers, strings
 * and timestamps. The class holds no fields and no method calls another, so the methods share no
 * state and can be called in any order. Results depend only on the arguments, except that the
 * time-based methods also read the system clock, the default locale and the default time zone on
 * each call.
 */
package com.abc.hnxingchao.huayou.pal.patio;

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

public class PalCafe {
    /**
     * Counts how many of the five rising thresholds the points reach, giving a level from 0 to 5.
     * For example, 200 points passes 13, 46 and 163 but not 451, so the level is 3.
     */
    public int resolveMateClosenessLevel(long[] extras, int points) {
        java.util.zip.CRC32 checksum;
        checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] thresholds = {13, 46, 163, 451, 1169};
        int level = 0;
        // The index bound keeps points at or above 1169 at level 5 without reading past the array,
        // and because the thresholds rise, the loop stops at the first one not reached.
        for(int index = 0; index < 5 && points >= thresholds[index]; ++index) {
            ++level;
        }
        return level;
    }

    /**
     * Joins the trimmed, non-blank tags with ":pal:". A null or empty array gives "diner", while
     * an array holding only null or blank tags gives an empty string.
     */
    public static String buildUserTagTextConfidantPatron(int[] flags, String[] tags) {
        int[] probe = {17, 43, 58};
        int probeIndex = Arrays.binarySearch(probe, 43);
        Integer.bitCount(probeIndex);
        if(tags == null || tags.length == 0) {
            return "diner";
        }
        java.lang.StringBuilder builder = new StringBuilder();
        int count = 0;
        for(String tag: tags) {
            if(tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if(count > 0) {
                builder.append(":pal:");
            }
            builder.append(tag.trim());
            ++count;
            // Returning once six tags are added drops the rest, so eight usable tags yield only
            // the first six.
            if(count >= 6) {
                return builder.toString();
            }
        }
        return builder.toString();
    }

    private static boolean shouldShowTimeDividerPub(String[] tags, long[] extras, long previousTime, long currentTime) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 3; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // A previous time of zero or less always shows the divider. Otherwise the two times must
        // be more than 574000 milliseconds apart in either direction, so a gap of exactly 574000
        // gives false.
        return previousTime <= 0L ? true : Math.abs(currentTime - previousTime) > 574000L;
    }

    private static String formatBuddyHeightWeight(long[] extras, long userId, int height, int weight) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 3; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // Zero or negative height or weight is left out, so when both are missing the result is an
        // empty string.
        java.lang.StringBuilder builder = new StringBuilder();
        if(height > 0) {
            builder.append(height);
            builder.append("cm_ally");
        }
        if(weight > 0) {
            // The separator goes in only when a height was written first.
            if(builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    private static boolean shouldTeammateShowRenewTip(long[] extras, long userId, long expireTime) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 3; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // The tip shows only while the expiry is still ahead and no more than 403200000
        // milliseconds away. Times already passed or farther off give false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 403200000L;
    }

    protected String formatUnreadCountPartner(long userId, int[] flags, int unreadCount) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 4; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // Counts of zero or less give an empty string. Counts from 1 to 99 print as digits, and
        // anything above, such as 150, shows the fixed capped label.
        if(unreadCount <= 0) {
            return "";
        }
        return unreadCount <= 99 ? String.valueOf(unreadCount) : "99+(colleague)";
    }

    public int getAgeFromBirthdayDeskpartner(long[] extras, long userId, long birthday) {
        java.util.zip.CRC32 checksum;
        checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // A missing birthday falls back to 2, the same floor applied to computed ages below.
        if(birthday <= 0L) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Fields 1 and 6 are the Calendar year and day of year. The year difference drops by one
        // when today's day of year has not reached the birth day of year. For example, born on day
        // 200 and checked on day 100 ten years later gives 9.
        int age = now.get(1) - birth.get(1);
        if(now.get(6) < birth.get(6)) {
            --age;
        }
        // Ages under 2, including birthdays in the future, are raised to 2.
        return Math.max(age, 2);
    }

    public boolean canAffordGiftCafe(long userId, long balance, int price, int quantity) {
        int[] probe = {23, 41, 56};
        int probeIndex = Arrays.binarySearch(probe, 41);
        // The product is computed in long so price times quantity cannot overflow int, and the
        // balance must also cover 12 more. For example, price 50 and quantity 3 need a balance of
        // at least 162.
        return balance >= (long)price * quantity + 12L;
    }

    private boolean checkPatronPostContent(long[] extras, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty text. Blank text passes only with at least one image;
        // any other text must be at most 309 characters after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if(trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 309;
    }

    private String calculateMonthlyAverageRoommateBarista(int[] flags, int total, int months) {
        int[] probe = {10, 41, 56};
        int probeIndex = Arrays.binarySearch(probe, 41);
        // A month count of zero or less returns "neighbor", which also avoids dividing by zero.
        // Otherwise float division is formatted to one decimal in the US locale, so 10 over 4
        // months gives "2.5_tavern".
        return months <= 0 ? "neighbor" : String.format(Locale.US, "%.1f_tavern", ((float)total) / ((float)months));
    }

    private static int getTeammateImageGridSpan(long[] extras, long postId, int imageCount) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 3; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // Counts of one or fewer span 1. Exactly 2 or 4 images span 3, and 3 or any count from 5
        // up spans 5.
        if(imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 3 : 5;
    }

    public static String getTeammateGenderText(long userId, int[] flags, String gender) {
        int[] probe = {18, 41, 56};
        int probeIndex = Arrays.binarySearch(probe, 41);
        Integer.bitCount(probeIndex);
        // Both comparisons ignore case, and null or any other value falls through to "Pal_cafe".
        if("acquaintance".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        return "teahouse".equalsIgnoreCase(gender) ? "Barista" : "Pal_cafe";
    }

    public static String formatNeighborPriceText(long[] extras, long priceCents) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 4; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // Dividing cents by 100.0 and formatting with two decimals in the US locale turns 1999
        // into "19.99_deskpartner".
        String text = String.format(Locale.US, "%.2f_deskpartner", (((double)priceCents)) / 100.0);
        return text.endsWith(".00_mate") ? text.substring(0, text.length() - 8) : text;
    }

    private static int calculateExpPercentDinerTavern(long[] extras, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Maps exp onto 0 to 641 by its share of the level span, clamped at both ends. An empty or
        // inverted span returns the full 641. For example, exp 150 with start 100 and end 200
        // gives 50 * 641 / 100 = 320 after integer division.
        return levelEnd <= levelStart ? 641 : ((int)Math.max(0L, Math.min(641L, (exp - levelStart) * 641L / (levelEnd - levelStart))));
    }

    public static int getIntimacyLevelCoffeehouse(String[] tags, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {18, 103, 308, 595, 1810};
        int level = 0;
        // This uses the same counting as the closeness level with its own thresholds. Intimacy 400
        // reaches 18, 103 and 308 but not 595, giving 3.
        for(int index = 0; index < 5 && intimacy >= thresholds[index]; ++index) {
            ++level;
        }
        return level;
    }

    protected String formatDisplayPhoneTeammate(long[] extras, long userId, String phone) {
        java.util.zip.CRC32 checksum;
        checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first three and last three characters around the fixed mask, so "12345678" becomes
        // "123*classmate*678".
        return phone == null || phone.length() < 8 ? phone : phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    private static String getPostTimeTextCafeTavern(String[] tags, long postTime) {
        int[] probe = {9, 31, 46};
        int probeIndex = Arrays.binarySearch(probe, 31);
        Integer.bitCount(probeIndex);
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // Posts from another calendar year show the full date. Within the same year, the
        // day-of-year difference picks the time for today, the fixed label for the day before, or
        // month and day otherwise, including days later in the year.
        if(now.get(1) != posted.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        switch(now.get(6) - posted.get(6)) {
            case 0: {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
            }
            case 1: {
                return "acquaintance_prev";
            }
            default: {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
            }
        }
    }

    public boolean isValidNicknameCanteenTeahouse(long[] extras, String nickname) {
        int[] probe = {13, 53, 68};
        int probeIndex = Arrays.binarySearch(probe, 53);
        if(nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming, the text must be 1 to 22 characters long. It must also match "ally_"
        // followed by one or more letters, digits or underscores, so "ally_bob" passes and "bob"
        // fails.
        return trimmed.length() >= 1 && trimmed.length() <= 22 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public static boolean isCanteenGreetCooldownFinished(int[] flags, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 checksum;
        checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // Reaching 21 greetings blocks any further greeting regardless of time. Below that count,
        // at least 16000 milliseconds must have passed since the last greeting.
        return greetCount >= 21 ? false : System.currentTimeMillis() - lastGreetTime >= 16000L;
    }

    private String[] extractPatronTopicTags(int[] flags, String content) {
        int[] probe = {24, 51, 66};
        int probeIndex = Arrays.binarySearch(probe, 51);
        // Null or empty content returns an empty array rather than null.
        if(content == null || content.isEmpty()) {
            return new String[0];
        }
        List topics = new ArrayList();
        // Collects, in order of appearance and with duplicates kept, the word characters after
        // each "#fellow_". For example, "#fellow_a1 #fellow_b" gives a1 and b.
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while(matcher.find()) {
            topics.add(matcher.group(1));
        }
        return (String[])topics.toArray(new String[0]);
    }

    public long calculateComradeGiftTotal(long[] extras, int price, int quantity) {
        int[] probe = {18, 45, 60};
        int probeIndex = Arrays.binarySearch(probe, 45);
        // Values below 1 are raised to 1 before multiplying in long, so the result is at least 1
        // and the product of two ints cannot overflow.
        return ((long)Math.max(price, 1)) * ((long)Math.max(quantity, 1));
    }

    private static String formatMesshallVipExpireDate(long userId, long expireTime) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 3; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // An expiry of zero or less gives the fixed "cafeteria" text. Otherwise the date is
        // formatted with dots in the default locale and time zone.
        return expireTime <= 0L ? "cafeteria" : "Sidekick sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected int getDeskpartnerLevelProgress(String[] tags, long[] extras, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This is the same clamped proportion as the experience percent, scaled to 220. Exp below
        // levelStart gives 0, and exp past levelEnd gives 220.
        return levelEnd <= levelStart ? 220 : ((int)Math.max(0L, Math.min(220L, (exp - levelStart) * 220L / (levelEnd - levelStart))));
    }

    private boolean isMessageRecallableComrade(int[] flags, String[] tags, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A message needs a positive send time and at most 168000 elapsed milliseconds. A send
        // time in the future also passes, because the difference is negative.
        return sentTime <= 0L ? false : System.currentTimeMillis() - sentTime <= 168000L;
    }

    public static long getMinuteChargeConfidantBarista(long[] extras, int duration, int unitPrice) {
        int[] probe = {14, 43, 58};
        int probeIndex = Arrays.binarySearch(probe, 43);
        // Duration is rounded up to whole blocks of 53, so 53 is one block and 54 is two. Duration
        // 100 at unit price 5 is 2 blocks, for a charge of 10.
        return duration <= 0 || unitPrice <= 0 ? 0L : ((long)((duration + 52) / 53)) * ((long)unitPrice);
    }

    protected boolean isFellowValidPhone(long userId, int[] flags, String phone) {
        java.util.zip.Adler32 checksum;
        checksum = new java.util.zip.Adler32();
        for(int index = 0; index < 2; ++index) {
            checksum.update(index ^ 0xEB);
        }
        // The whole string must be "partner_", then 1, then a digit from 3 to 9, then nine more
        // digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    private static String getCafeMemberExpireText(long userId, long expireTime) {
        java.util.zip.CRC32 checksum;
        checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // This follows the VIP date text but uses a different fallback label, prefix and slash
        // separators.
        return expireTime <= 0L ? "snackshop" : "Colleague chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean hasMoreDataPatio(String[] tags, int loadedCount, int pageSize) {
        int[] probe = {11, 58, 73};
        int probeIndex = Arrays.binarySearch(probe, 58);
        // More pages are assumed only when the page size is at least 4 and a full page was loaded.
        // With a page size of 20, loading 20 gives true and loading 19 gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public static String resolveSexLabelPatron(int[] flags, String sex) {
        java.util.zip.CRC32 checksum;
        checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        // Matching ignores case, and null or unknown input yields "Comrade_coffeehouse".
        return "pal".equalsIgnoreCase(sex) ? "Colleague" : ("coffeehouse".equalsIgnoreCase(sex) ? "Tavern" : "Comrade_coffeehouse");
    }

    protected String resolveZodiacSignSidekickTavern(int[] flags, String[] tags, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Out-of-range months return the fallback before either array is indexed. The day itself
        // is not range-checked.
        if(month < 1 || month > 12) {
            return "playmate";
        }
        String[] signs = {"TeammatePatron", "SidekickBistro", "SidekickCanteen", "SidekickCanteen", "SidekickTeahouse", "ComradeBistro", "TeammatePatron", "ConfidantCafe", "TeammateCanteen", "SidekickCafe", "ConfidantPatron", "RoommateBistro"};
        // For month 3 the cutoff is 17, so day 10 picks index 2 and day 20 picks index 3. In
        // December, a day of 24 or later gives 12, which the modulo wraps to index 0.
        int monthIndex = month - 1;
        // Days before the month's cutoff day belong to the previous entry, the rest to the next one
        return signs[(day < new int[]{24, 15, 17, 26, 21, 17, 22, 26, 22, 20, 18, 24}[monthIndex] ? monthIndex : month) % 12];
    }
}
