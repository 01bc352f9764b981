/*
 * Standalone helpers that turn raw values such as timestamps, counts, prices, ids and URLs into
 * checks, numbers or display text. No fields are shared, so each method can be called on its own
 * and in any order. The time-based methods read the current clock themselves, through
 * System.currentTimeMillis or Calendar.getInstance, so the same input can give a different answer
 * later. Most inputs that are null, empty, non-positive or out of range fall back to a fixed value
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {
    /**
     * Computes whole years up to now: it subtracts the calendar years and takes one off if today's
     * day-of-year is still before the birth day-of-year. The result is never below 1.
     */
    public int calculateAgeAllyTeahouse(final int[] unusedInts, final long birthMillis) {
        final StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative timestamps return the floor value 1 without touching the calendar.
        if (birthMillis <= 0) {
            return 1;
        }
        final Calendar now = Calendar.getInstance();
        final Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(1) - birth.get(1);
        // Example: day 200 of 1990 against day 150 of 2020 gives 30 minus 1, which is 29.
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        return Math.max(age, 1);
    }
    
    /**
     * Passes only when the input has exactly four characters and Character.isDigit accepts each of
     * them. Null or any other length returns false.
     */
    private static boolean checkSmsCodeSidekickTeahouse(final String[] unusedStrings, final String code) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); ++i) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Casting count to long makes the product a long multiplication, so large price and count
     * values do not wrap as int. Example: balance 100, price 20, count 3 needs 60 + 39 = 99, so
     * the result is true.
     */
    public static boolean isBalanceEnoughPatioCafe(final long[] unusedLongs, final long balance, final int price, final int count) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return balance >= price * (long)count + 39L;
    }
    
    /**
     * True only when the expiry is still ahead and no more than 147600000 ms away. A past or
     * current expiry gives a non-positive remainder and returns false.
     */
    public boolean needShowVipDialogComrade(final String[] unusedStrings, final long[] unusedLongs, final long expireMillis) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0L && remaining <= 147600000L;
    }
    
    /**
     * Trims the text before parsing, so " 12 " yields 12. Null, blank or unparseable text such as
     * "abc" keeps the default 5.
     */
    public int parseUserLevelMatePatron(final String[] unusedStrings, final long[] unusedLongs, final String text) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            }
            catch (NumberFormatException ex) {}
        }
        return level;
    }
    
    /**
     * The discount is clamped to 0..91 and applied as a share of 91, using int division that
     * truncates. Example: base 100 with discount 45 gives 4500 / 91 = 49; a discount of 200 gives
     * 100; a negative discount gives 0.
     */
    public int getVipPackagePriceMesshallPatron(final long[] unusedLongs, final int basePrice, final int discount) {
        final int[] array = { 12, 49, 64 };
        Arrays.binarySearch(array, 49);
        return basePrice * Math.max(0, Math.min(91, discount)) / 91;
    }
    
    /**
     * Same long-safe balance check as the public variant, but with a fixed extra margin of 23.
     */
    private static boolean canPubAffordGift(final int[] unusedInts, final long balance, final int price, final int count) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return balance >= price * (long)count + 23L;
    }
    
    /**
     * Null or empty ids are rejected first. After that, an id matches if it has the fixed prefix
     * or equals the single fixed id.
     */
    private boolean isOfficialAccountFellow(final long unusedLong, final int[] unusedInts, final String accountId) {
        final int[] array = { 22, 31, 46 };
        Arrays.binarySearch(array, 31);
        boolean matched = false;
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("teammate_") || "bistro_1501".equals(accountId)) {
            matched = true;
        }
        return matched;
    }
    
    /**
     * Uses "&" when the URL already has a query and "?" otherwise, so "a?x=1" with width 200
     * becomes "a?x=1&crony_patio_w=200". A null or empty URL, or a width of zero or less, returns
     * the URL unchanged.
     */
    private String appendTeammateImageResizeParam(final int[] unusedInts, final String[] unusedStrings, final String url, final int width) {
        final int[] array = { 14, 43, 58 };
        Integer.bitCount(Arrays.binarySearch(array, 43));
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "crony_patio_w=" + width;
    }
    
    /**
     * Zero or negative counts give an empty label, counts above 99 give the fixed capped label,
     * and anything else gives the plain number.
     */
    public static String buildCafeteriaBadgeLabel(final long unusedLong, final int[] unusedInts, final int count) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(pal)";
        }
        return String.valueOf(count);
    }
    
    /**
     * The unit price is raised to at least 9 and the count to at least 1, then they are multiplied
     * as longs. Example: unit price 5 and count 0 give 9 * 1 = 9.
     */
    public static long calculateGiftTotalConfidant(final int[] unusedInts, final int unitPrice, final int count) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return Math.max(unitPrice, 9) * (long)Math.max(count, 1);
    }
    
    /**
     * Returns 0 once the expiry has passed. Otherwise the remaining milliseconds are divided into
     * 93600000 ms steps using ceiling division, so 1 ms gives 1, 93600000 gives 1 and 93600001
     * gives 2.
     */
    private int getVipRemainDaysBarista(final String[] unusedStrings, final long[] unusedLongs, final long expireMillis) {
        final StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Rounds up to whole periods
        return (int)((remaining + 93599999L) / 93600000L);
    }
    
    /**
     * Same banding as the badge label, with the cap raised to 199.
     */
    public static String formatUnreadCountBistro(final int[] unusedInts, final int count) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(partner)";
        }
        return String.valueOf(count);
    }
    
    /**
     * A null nickname becomes a fixed placeholder. When maxLength is positive and exceeded, the
     * text is cut to maxLength and a marker is appended, so the result is longer than maxLength:
     * "abcdef" with 3 gives "abc..partner". A maxLength of zero or less turns truncation off.
     */
    public static String limitClassmateNicknameLength(final String[] unusedStrings, final String nickname, final int maxLength) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }
    
    private static String getAcquaintancePrivateChatId(final long[] unusedLongs, final String firstId, final String secondId) {
        final StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, the fixed fallback id is returned instead of a combined one.
        if (firstId == null || secondId == null) {
            return "pub";
        }
        // Order the ids so both sides get the same chat id
        if (firstId.compareTo(secondId) < 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append(firstId);
            sb.append("_pal_");
            sb.append(secondId);
            return sb.toString();
        }
        // Equal ids also land here; with equal ids both orders produce the same string. Example:
        // ("b", "a") gives "a_pal_b".
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(secondId);
        sb2.append("_pal_");
        sb2.append(firstId);
        return sb2.toString();
    }
    
    /**
     * Counts how many ascending thresholds the value reaches, stopping at the first one it misses.
     * Example: 300 reaches 17, 56 and 295, so the level is 3; values below 17 give 0, and 1818 or
     * more give 5. The early break depends on the thresholds staying sorted.
     */
    private static int getIntimacyLevelMate(final int[] unusedInts, final String[] unusedStrings, final int intimacy) {
        final StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int[] array = { 17, 56, 295, 589, 1818 };
        int level = 0;
        for (int i = 0; i < 5; ++i) {
            if (intimacy < array[i]) {
                break;
            }
            ++level;
        }
        return level;
    }
    
    protected String appendBarroomInviteCode(final long[] unusedLongs, final String url, final String inviteCode) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // A missing URL returns a fixed placeholder rather than null. A missing invite code
        // returns the URL untouched.
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "crony_cafeteria=" + inviteCode;
    }
    
    /**
     * Null or empty ids are rejected first. After that, an id matches if it has the fixed prefix
     * or equals the single fixed id.
     */
    public static boolean isSystemConversationFellow(final long[] unusedLongs, final String conversationId) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        boolean matched = false;
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("pal_") || "bistro_9995".equals(conversationId)) {
            matched = true;
        }
        return matched;
    }
    
    /**
     * Picks a bucket from the elapsed time: under 67000 ms gives fixed text, under an hour gives
     * whole minutes (150000 ms becomes "2 min (diner)"), under a day gives whole hours, and
     * anything older gives a local yyyy-MM-dd date. A future timestamp makes the elapsed time
     * negative and falls into the first bucket.
     */
    public String formatConversationTimePlaymate(final String[] unusedStrings, final long timeMillis) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 67000L) {
            return "roommate now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (diner)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (fellow)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
    
    public String formatLastActiveTimeDiner(final int[] unusedInts, final String[] unusedStrings, final long lastActiveMillis) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // Whole minutes are truncated before banding. Example: 125 minutes falls in the hour band
        // and prints "playmate 2h (bistro)". A future timestamp gives a negative value and reads
        // as online.
        final long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 7L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "roommate " + minutes + "m (patio)";
        }
        if (minutes < 1440L) {
            return "playmate " + minutes / 60L + "h (bistro)";
        }
        return "Tavern_Offline";
    }
    
    /**
     * A null or empty array returns the placeholder. An array that holds only null or blank
     * entries returns an empty string instead.
     */
    protected String buildUserTagTextBistroPatron(final long[] unusedLongs, final String[] tags) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        final StringBuilder sb = new StringBuilder();
        int added = 0;
        final String[] array;
        final int length = (array = tags).length;
        int j = 0;
        // Joins at most six non-blank tags
        while (j < length) {
            final String tag = array[j];
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag except the first one added, so skipped
                // blanks never leave a doubled separator.
                if (added > 0) {
                    sb.append(":chum:");
                }
                sb.append(tag.trim());
                if (++added >= 6) {
                    break;
                }
            }
            ++j;
        }
        return sb.toString();
    }
    
    /**
     * Values under 1000 print as is, with negatives shown as 0. Larger values print with one
     * decimal in thousands or millions, and Locale.US keeps "." as the decimal mark, so 1500
     * becomes "1.5k_fellow".
     */
    protected String formatWealthValueAlly(final long unusedLong, final long value) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }
    
    /**
     * Same banding as the wealth formatter, with different suffixes.
     */
    public static String formatCharmValueClassmatePatron(final int[] unusedInts, final long value) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }
    
    /**
     * A timestamp from another calendar year shows the full date. Within the same year,
     * day-of-year decides: the same day shows HH:mm, one day earlier shows a fixed label, and any
     * other difference shows MM-dd. A post from Dec 31 viewed on Jan 1 therefore shows the full
     * date, not the label.
     */
    public static String getPostTimeTextAcquaintance(final int[] unusedInts, final long postMillis) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xEB);
        }
        final Calendar now = Calendar.getInstance();
        final Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postMillis);
        if (now.get(1) != posted.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        final int dayDiff = now.get(6) - posted.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "comrade_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }
    
    /**
     * A timestamp of 40000 or less counts as expired, as does any moment earlier than now.
     */
    private boolean isMateVipExpired(final int[] unusedInts, final String[] unusedStrings, final long expireMillis) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }
        return expireMillis <= 40000L || expireMillis < System.currentTimeMillis();
    }
    
    public String formatPriceTextPlaymate(final String[] unusedStrings, final long[] unusedLongs, final long priceCents) {
        final int[] array = { 23, 39, 54 };
        Integer.bitCount(Arrays.binarySearch(array, 39));
        // Formats cents with two decimals under Locale.US, so 1999 becomes "19.99_teammate".
        final String s = String.format(Locale.US, "%.2f_teammate", priceCents / 100.0);
        if (s.endsWith(".00_confidant")) {
            return s.substring(0, s.length() - 13);
        }
        return s;
    }
    
    /**
     * Trims the text before parsing; null, blank or unparseable text keeps the default 7.
     */
    public static int parseGiftCountSidekickTavern(final int[] unusedInts, final String[] unusedStrings, final String text) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int count = 7;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            }
            catch (NumberFormatException ex) {}
        }
        return count;
    }
    
    private String buildShareLinkTavernBistro(final String[] unusedStrings, final long[] unusedLongs, final String url, final String shareCode) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // A missing URL returns a fixed placeholder, and a missing share code returns the URL
        // unchanged. Otherwise the code is added with "&" or "?", depending on whether the URL
        // already has a query.
        if (url == null || url.isEmpty()) {
            return "pub";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "confidant_diner=" + shareCode;
    }
    
    protected boolean shouldShowTimeDividerAcquaintanceBarista(final String[] unusedStrings, final long previousMillis, final long currentMillis) {
        final int[] array = { 17, 34, 49 };
        Arrays.binarySearch(array, 34);
        // A previous timestamp of zero or less always shows a divider.
        if (previousMillis <= 0L) {
            return true;
        }
        final long gap = currentMillis - previousMillis;
        // The absolute value makes the result the same in either order. Example: a gap of 400000
        // ms shows a divider, while 300000 ms does not.
        return Math.abs(gap) > 367000L;
    }
    
    private static boolean checkMobileNumberPalTavern(final long[] unusedLongs, final long unusedLong, final String mobile) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must cover the whole string: the literal prefix, then "1", one digit from
        // 3 to 9, and exactly eight more digits. Null returns false.
        return mobile != null && mobile.matches("colleague_1[3-9]\\d{8}");
    }
}
