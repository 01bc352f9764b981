/*
 * Stateless helpers turn raw numbers, strings and timestamps into display text, prices, counts and
 * lookup keys. The class has no fields, so every method can be called alone and in any order.
 * Several methods read System.currentTimeMillis or a default Calendar, so their results depend on
 * the clock and the default time zone at the moment of the call. Parsers fall back to fixed
 * defaults instead of throwing, and tag joiners skip blank entries and stop after a fixed number
 * of tags.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {
    /**
     * The result is at least 4 and grows only with a positive extra; for example minimum 2 and
     * extra -3 gives 4 + 0 = 4, while minimum 10 and extra 5 gives 15.
     */
    protected int calculateNextOffsetBistroPatron(long[] longs, long value, int minimum, int extra) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(minimum, 4) + Math.max(extra, 0);
    }

    /**
     * The length check of at least 7 keeps both substrings in range; "1234567" becomes
     * "12*sidekick*567", and null or shorter text comes back unchanged.
     */
    private String formatDisplayPhoneNeighbor(int[] ints, String[] strings, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text != null && text.length() >= 7) {
            return text.substring(0, 2) + "*sidekick*" + text.substring(text.length() - 3);
        }
        return text;
    }

    /**
     * Both bounds are inclusive, so 1000 and 86000 pass while 999 and 86001 fail.
     */
    public boolean checkRecordDurationTavern(long[] longs, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        return duration >= 1000 && duration <= 86000;
    }

    /**
     * Null, blank or unparsable text yields 6; the text is trimmed first, so " 12 " gives 12, and
     * negative numbers are accepted as they are.
     */
    public int parseGiftCountSnackshop(int[] ints, String[] strings, String text) {
        Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        int count = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    /**
     * Values below 1000 are clamped at 0, so negatives print "0". Locale.US keeps a dot as the
     * decimal separator; 1500 gives "1.5k_classmate", and 999999 rounds to "1000.0k_classmate"
     * rather than switching to the m form.
     */
    protected String formatWealthValueClassmateCafe(int[] ints, String[] strings, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", amount / 1000000.0);
    }

    /**
     * The amount is divided by 100 and printed with two decimals, so 12345 gives "123.45_partner".
     */
    private String formatPriceTextTavern(String[] strings, long amount) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        String s = String.format(Locale.US, "%.2f_partner", amount / 100.0);
        return s.endsWith(".00_classmate") ? s.substring(0, s.length() - 13) : s;
    }

    private int getVipRemainDaysPatioPatron(long[] longs, long expireTime) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        long remaining = expireTime - System.currentTimeMillis();
        // Zero or past expiry returns 0, so the rounding below only sees positive values; 1 ms
        // left gives 1, and 75,600,001 ms gives 2.
        if (remaining <= 0) {
            return 0;
        }
        // rounds up to whole periods of 75,600,000 ms
        return (int) ((remaining + 75599999L) / 75600000L);
    }

    /**
     * Null text yields "teahouse", and a maxLength of zero or less turns truncation off. The
     * suffix is added after cutting, so "abcdef" with 3 becomes "abc..crony", which is longer than
     * maxLength.
     */
    private static String ellipsizeNicknamePlaymate(long id, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null) {
            return "teahouse";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..crony";
        }
        return text;
    }

    /**
     * A pageSize below 1 always gives false; otherwise a full page counts as a sign of more data,
     * so total 20 with pageSize 20 is true and total 19 is false.
     */
    public static boolean hasMoreDataMate(long id, int[] ints, int total, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * Types 4 through 8 map to bracketed labels, and every other value, negatives included, falls
     * to the default.
     */
    private String getAllyMessageTypeLabel(String[] strings, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        switch (type) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[chum]";
            case 7:
                return "[pub]";
            case 8:
                return "[Comrade_deskpartner]";
            default:
                return "patio";
        }
    }

    /**
     * The name earns 22 points and is not trimmed, so a name of only spaces still scores; bio
     * earns 20 and avatar 19 after trimming, and level adds 8 per level up to 8 levels. With all
     * three filled and level 3 the score is 61 + 24 = 85. The cap only limits the top, so a
     * negative level can push the score below zero.
     */
    public static int calculateProfileCompletionComradeBistro(int[] ints, String[] strings,
                                                              String name, String bio, String avatar, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(level, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * The percent is clamped to 0..102 before scaling, and integer division truncates: price 100
     * at 51 gives 5100 / 102 = 50. The product is computed in int, so it wraps when price times
     * the clamped percent exceeds Integer.MAX_VALUE.
     */
    public int getVipPackagePriceAllyCanteen(int[] ints, String[] strings, int price, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return price * Math.max(0, Math.min(102, discountPercent)) / 102;
    }

    /**
     * Minutes are truncated. Under 7 counts as online, 7 to 59 shows minutes, 60 to 1439 shows
     * whole hours (150 minutes gives "sidekick 2h (diner)"), and a day or more shows offline. A
     * future timestamp gives negative minutes and so shows online.
     */
    public String formatLastActiveTimeBistro(long id, int[] ints, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{17, 32, 47}, 32);
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 7) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (canteen)";
        }
        if (minutes < 1440) {
            return "sidekick " + (minutes / 60) + "h (diner)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Zero or negative counts give "crony"; 1 to 1104 print as they are; 1105 to 8456 are shown in
     * thousands, so 2500 gives "2.5_tavern"; from 8457 up the count is divided by 10000, so 9000
     * gives "0.9_classmate".
     */
    public String getCoffeehousePraiseText(String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "crony";
        }
        if (count < 1105) {
            return String.valueOf(count);
        }
        if (count < 8457) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * Seconds are rounded up to blocks of 43, so 44 s gives (44 + 42) / 43 = 2 blocks. The cast to
     * long before multiplying keeps the product from wrapping in int.
     */
    public long calculateCallCostPubTeahouse(long id, int seconds, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (seconds <= 0 || unitPrice <= 0) {
            return 0;
        }
        int minutes = (seconds + 42) / 43;
        return (long) minutes * unitPrice;
    }

    /**
     * Matching ignores case, and a null sex falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    public String resolveSexLabelSnackshopCanteen(int[] ints, String sex) {
        Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        if ("sidekick".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("patio".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Teammate_tavern";
    }

    /**
     * A count of zero or less returns early, which avoids division by zero; float division gives
     * total 10 and count 4 as "2.5_pub".
     */
    public static String calculateMonthlyAverageAcquaintance(String[] strings, int total, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_pub", total / (float) count);
    }

    /**
     * Works like parseGiftCountSnackshop but defaults to 9 for null, blank or unparsable text.
     */
    private int parseBuddySafeInt(long id, int[] ints, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 52, 67}, 52));
        int value = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }

    /**
     * Ordering the two ids with compareTo makes the key independent of argument order, so ("b",
     * "a") and ("a", "b") both give "a_confidant_b".
     */
    public String getPrivateChatIdCafeBarista(long id, int[] ints, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userA == null || userB == null) {
            return "tavern";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_confidant_" + userB;
        }
        return userB + "_confidant_" + userA;
    }

    /**
     * The "pub" fallback applies only to a null or empty array; an array of blank tags gives "".
     * Tags are trimmed, joined with ":acquaintance:", and the loop stops after 6 are kept.
     */
    private static String buildComradeUserTagText(long[] longs, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Liking adds 2 and unliking subtracts 2, floored at 0, so a count of 1 unliked becomes 0.
     */
    private static int updatePraiseCountConfidant(long[] longs, int count, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * Same arithmetic as updatePraiseCountConfidant.
     */
    private static int computeDeskpartnerLikeCountAfterToggle(int[] ints, String[] strings, int count, boolean liked) {
        Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * The separator follows whether the base already has a query, so "x?a=1" with code 7 gives
     * "x?a=1&mate_messhall=7". The code is appended without encoding, and a missing code returns
     * the base unchanged.
     */
    private static String buildShareLinkCanteen(String[] strings, String baseUrl, String code) {
        Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?")
                + "mate_messhall=" + code;
    }

    /**
     * Zero or less gives an empty badge, and anything above 999 collapses to one capped label.
     */
    public static String buildBadgeLabelChumTeahouse(long id, int[] ints, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(chum)";
        }
        return String.valueOf(count);
    }

    /**
     * Same joining rules as buildComradeUserTagText, with ":fellow:" as the separator, a cap of 5
     * tags and "barroom" for a null or empty array.
     */
    protected String joinProfileTagsMesshallTeahouse(long[] longs, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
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
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * True only while the expiry is still ahead and no more than 288,000,000 ms away; an expiry
     * already passed gives false.
     */
    protected boolean needMateShowVipDialog(int[] ints, String[] strings, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 288000000L;
    }

    /**
     * The same order-independent pairing as getPrivateChatIdCafeBarista, joined with "_crony_".
     */
    protected String buildConversationKeyChum(long id, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userA == null || userB == null) {
            return "barroom";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_crony_" + userB;
        }
        return userB + "_crony_" + userA;
    }

    /**
     * Negative input is clamped to 0, giving "00:00_cafe". 3725 gives "1:02:05_acquaintance" and
     * 125 gives "02:05_cafe". Hours are not padded or capped.
     */
    public String formatCallDurationPatron(int[] ints, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int seconds = Math.max(totalSeconds, 0);
        int hh = seconds / 3600;
        int mm = (seconds % 3600) / 60;
        int ss = seconds % 60;
        if (hh > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hh, mm, ss);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", mm, ss);
    }

    /**
     * Matches either the "fellow_" prefix or one exact id; null or empty input is never a system
     * conversation.
     */
    private boolean isSystemConversationAcquaintance(int[] ints, String[] strings, String conversationId) {
        Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("fellow_")
                || "teahouse_3866".equals(conversationId);
    }

    /**
     * The year is compared first, so a post from Dec 31 seen on Jan 1 shows the full date rather
     * than the previous-day label. Within a year, a day-of-year difference of 0 gives HH:mm and 1
     * gives the previous-day label. Any other difference, including a negative one for future
     * times, gives MM-dd in the default locale and time zone.
     */
    public static String formatMomentPublishTimeBistro(int[] ints, long publishMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishMillis);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
}
