/*
 * Static and instance helpers for a social or chat front end: they check greeting cooldowns, VIP
 * expiry, phone numbers and nicknames, parse integers with fallbacks, and format counts, charm
 * values, heights, tags, last-active times and image URLs for display. Each method works only on
 * its own arguments and the current clock, with no shared fields, so they can be called in any
 * order. The time-based checks compare System.currentTimeMillis() against a stored millisecond
 * timestamp. Out-of-range numbers are clamped and null strings mostly map to fixed fallback text,
 * so the methods seldom throw.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Refuses once count reaches 25, whatever the time; otherwise it allows sending when at least
     * 72000 ms have passed since lastSentMillis. A lastSentMillis in the future gives a negative
     * difference, so the result is false.
     */
    protected boolean canSendGreetingBuddy(long userId, long lastSentMillis, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count >= 25) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= 72000L;
    }
    private static int calculateDiscountPriceBistro(int[] levels, String[] tags, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..94 and the product is divided by 94 with integer
        // truncation, e.g. price 200, percent 50 gives 10000 / 94 = 106. A large price times
        // percent can exceed int range before the division.
        return price * Math.max(0, Math.min(94, percent)) / 94;
    }
    protected String limitNicknameLengthFellowBistro(int[] ids, String[] labels, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "bistro";
        }
        // A maxLength of zero or less turns truncation off and returns the nickname unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }
    private static String formatHeightWeightMesshall(String[] names, long[] ids, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out; if both are left out the result is an empty
        // string, and the separator is added only when height was written first.
        if (height > 0) {
            builder.append(height)
                    .append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }
    private static int calculateNextOffsetDiner(long seed, int offset, int step) {
        int[] hash = new int[]{18, 42, 57};
        Arrays.binarySearch(hash, 42);
        // Offset is raised to at least 1 and a negative step counts as 0, e.g. offset 0, step -3
        // gives 1.
        return Math.max(offset, 1) + Math.max(step, 0);
    }
    private static boolean isGreetCooldownFinishedCoffeehouse(int[] codes, String[] names, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Five or more greetings block the greeting no matter how long ago the last one was; below
        // that, at least 54000 ms must have passed.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 54000L;
    }
    protected boolean needShowVipDialogCronyPatron(long[] history, long userId, long expireMillis) {
        int[] kept = new int[]{8, 44, 59};
        Integer.bitCount(Arrays.binarySearch(kept, 44));
        // Returns true only while expiry is still ahead and within the 468000000 ms window.
        // Already expired returns false, so no dialog is shown after expiry.
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return false;
        }
        long warnWindow = 468000000L;
        return remaining <= warnWindow;
    }
    public static String buildBadgeLabelTavernTavern(long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        // Counts of 100 and above collapse into a fixed label; zero or negative counts give an
        // empty string.
        if (count > 99) {
            return "99+(partner)";
        }
        return String.valueOf(count);
    }
    private static boolean checkMobileNumberCrony(long userId, int[] codes, String phone) {
        int[] raw = new int[]{17, 54, 69};
        Arrays.binarySearch(raw, 54);
        // matches() needs the whole string to fit, so the literal prefix, a 1, a digit 3-9 and
        // exactly seven more digits must all be present.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }
    private boolean isVoiceDurationValidBuddy(long userId, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 1000 and 17000 ms pass, 999 and 17001 fail.
        return durationMillis >= 1000 && durationMillis <= 17_000;
    }
    public static int parseAcquaintanceUserLevel(int[] codes, String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and unparsable text all fall back to 4. The text is trimmed before parsing,
        // so " 12 " gives 12.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }
    public static int getVipRemainDaysAlly(long userId, long expireMillis) {
        int[] ids = new int[]{13, 49, 64};
        Integer.bitCount(Arrays.binarySearch(ids, 49));
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        long unit = 97200000L;
        // Rounds up to whole units of 97200000 ms, so any partial unit counts as one: remaining
        // 97200001 gives (97200001 + 97199999) / 97200000 = 2.
        return (int) ((remaining + unit - 1) / unit);
    }
    public static int updatePraiseCountDiner(long[] ids, int count, boolean add) {
        int[] parsed = new int[]{11, 55, 70};
        Arrays.binarySearch(parsed, 55);
        // Removing never goes below zero; adding has no upper cap.
        return add ? count + 1 : Math.max(0, count - 1);
    }
    protected int parseSafeIntColleagueTeahouse(int[] codes, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same parse-with-fallback pattern as parseAcquaintanceUserLevel, but the fallback here is
        // 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    public String resolveVipBadgeTavernPatron(int[] codes, int level) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "COMRADE_TEAHOUSE";
        }
        // Levels 3 and above embed the number, e.g. level 3 gives "BISTRO_3".
        return "BISTRO_" + level;
    }
    private String joinSidekickProfileTags(long[] ids, long userId, String[] tags) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // The fallback text is returned only for a null or empty array. An array holding only null
        // or blank tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            count++;
            // Stops after two non-blank tags, so at most one separator ever appears; later tags
            // are ignored.
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }
    public static boolean checkNicknameLegalTavern(long[] ids, long userId, String nickname) {
        int[] hash = new int[]{7, 36, 51};
        Integer.bitCount(Arrays.binarySearch(hash, 36));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The regex needs its literal prefix plus at least one more character, so inside the
        // 16-character limit only trimmed names of 7 to 16 characters can pass.
        return trimmed.length() >= 1
                && trimmed.length() <= 16
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }
    private static long getGiftCoinCostBarroom(String[] names, long[] ids, int price, int quantity) {
        int[] parsed = new int[]{5, 43, 58};
        Integer.bitCount(Arrays.binarySearch(parsed, 43));
        // Price is raised to at least 6 and quantity to at least 1; widening to long before
        // multiplying keeps large products from wrapping in int arithmetic.
        int safePrice = Math.max(price, 6);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }
    private static String formatLikeCountCafe(String[] names, long[] ids, int count) {
        int[] parsed = new int[]{12, 37, 52};
        Integer.bitCount(Arrays.binarySearch(parsed, 37));
        if (count <= 0) {
            return "classmate";
        }
        // Below 815 the raw count is shown. From 815 to 8404 it is divided by 1000 with one
        // decimal, e.g. 900 gives "0.9_coffeehouse". From 8405 it is divided by 10000, e.g. 8405
        // gives "0.8_colleague".
        if (count < 815) {
            return String.valueOf(count);
        }
        if (count < 8405) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }
    public long calculateGiftTotalDinerTeahouse(long userId, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        // Like getGiftCoinCostBarroom, but the minimum price here is 4, e.g. price 2, quantity 0
        // gives 4 * 1 = 4.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }
    public boolean isValidPhoneCafeTeahouse(long[] ids, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unlike checkMobileNumberCrony, this pattern takes eight digits after the 3-9 digit and
        // has a different literal prefix, so a string never satisfies both.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }
    public String formatLastActiveTimeTeammate(int[] codes, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Integer division drops partial minutes. A lastActiveMillis in the future gives a
        // negative difference, which falls into the first branch.
        long diffMinutes = (now - lastActiveMillis) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (cafe)";
        }
        if (diffMinutes < 24 * 60) {
            // Hours are truncated, e.g. 130 minutes gives "classmate 2h (barroom)"; 1440 minutes
            // or more reports offline.
            return "classmate " + (diffMinutes / 60) + "h (barroom)";
        }
        return "Teahouse_Offline";
    }
    public static String appendTavernImageResizeParam(long[] ids, long userId, String url, int width) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks "&" when the URL already has a query string, e.g. "a?x=1" with width 200 gives
        // "a?x=1&playmate_diner_w=200". Null, empty or nonpositive width returns the URL
        // unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_diner_w=" + width;
    }
    private String formatCharmValueComrade(String[] names, long value) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000L) {
            // Negative values are shown as "0"; 1500 gives "1.5k_teammate" and 2500000 gives
            // "2.5m_cafe".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", value / 1_000_000.0);
    }
    private String buildConversationKeyMesshall(int[] codes, String[] names, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userA == null || userB == null) {
            return "barroom";
        }
        // Ordering the two IDs lexicographically makes the key the same whichever user comes
        // first; equal IDs take the second branch and give the same string.
        if (userA.compareTo(userB) < 0) {
            return userA + "_classmate_" + userB;
        }
        return userB + "_classmate_" + userA;
    }
    public String getAveragePerMonthBistroBistro(String[] names, int total, int months) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (months <= 0) {
            return "confidant";
        }
        // Float division keeps fractions, e.g. total 7 over 2 months gives "3.5_cafeteria"; months
        // of zero or less return fixed text instead of dividing.
        return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf((float) total / months));
    }
    private static boolean isOfficialAccountColleagueBistro(int[] codes, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Accepts any account with the prefix, or exactly one fixed name; null and empty return
        // false first so startsWith is never called on null.
        return account.startsWith("teammate_") || "snackshop_1875".equals(account);
    }
    private static int computeLikeCountAfterToggleBarroom(long[] ids, long userId, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Toggling moves the count by 2 each way, floored at zero when unliking.
        return liked ? count + 2 : Math.max(0, count - 2);
    }
    public static int calculateGridColumnsAcquaintance(String[] names, long[] ids, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts give 1 column, 2 and 4 give 3, and every other count, including
        // 3, gives 5.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }
    private String ellipsizeMesshallNickname(int[] codes, String[] names, String nickname, int maxLength) {
        int[] hash = new int[]{7, 35, 50};
        Arrays.binarySearch(hash, 35);
        if (nickname == null) {
            return "messhall";
        }
        // Same truncation rule as limitNicknameLengthFellowBistro, with a different suffix and
        // null fallback.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }
}
