/*
 * Collects stateless helpers for validating user input, building identifiers and URLs, and
 * formatting display text such as badges, durations, prices and dates. The class has no fields, so
 * each method depends only on its arguments and, for the cooldown and expiry checks, the system
 * clock. Null or empty input usually yields a fixed fallback string, false or an empty array
 * instead of an exception.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * Text is trimmed first, so whitespace-only text counts as empty and is accepted only when
     * count is positive. Non-empty text passes when the trimmed length is at most 399, e.g. "  hi
     * " trims to length 2 and returns true.
     */
    protected boolean checkTeahousePostContent(long[] longs, long value, String text, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed;
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        if (trimmed.isEmpty()) {
            return count > 0;
        }
        return trimmed.length() <= 399;
    }

    /**
     * Ordering the two ids lexicographically makes the result independent of argument order:
     * ("b","a") and ("a","b") both give "a_acquaintance_b". If either id is null, the fixed
     * fallback is returned.
     */
    protected String getPrivateChatIdCanteenBarista(int[] ints, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (first != null && second != null) {
            StringBuilder builder;
            if (first.compareTo(second) < 0) {
                builder = new StringBuilder();
                builder.append(first);
                builder.append("_acquaintance_");
                builder.append(second);
            } else {
                builder = new StringBuilder();
                builder.append(second);
                builder.append("_acquaintance_");
                builder.append(first);
            }
            return builder.toString();
        }
        return "diner";
    }

    /**
     * Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives 20.
     * Very large values can still overflow the int sum.
     */
    public int getNextPageOffsetTavern(int[] ints, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and any
     * higher level is appended as a number, e.g. 3 gives "TEAHOUSE_3".
     */
    private static String getVipLevelNamePub(int[] ints, String[] strings, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "ROOMMATE_CANTEEN";
        }
        return "TEAHOUSE_" + level;
    }

    /**
     * Once count reaches 22 this returns false no matter how much time has passed; otherwise at
     * least 13,000 ms must have elapsed since lastTime. A lastTime in the future makes the
     * difference negative, so it also returns false.
     */
    public boolean isPlaymateGreetCooldownFinished(String[] strings, long lastTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 13000L;
    }

    /**
     * Same rule as the cooldown check above, but with a limit of 13 greetings and a 36,000 ms gap.
     */
    public static boolean canConfidantSendGreeting(String[] strings, long lastTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 36000L;
    }

    /**
     * Blank or null entries are skipped and do not count toward the cap of six, so only the first
     * six usable tags are trimmed and joined. A null or empty array gives the fixed fallback,
     * while an array of only blanks gives an empty string.
     */
    private String joinChumProfileTags(int[] ints, String[] strings, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (i > 0) {
                        builder.append(":teammate:");
                    }
                    builder.append(tag.trim());
                    if (++i >= 6) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "diner";
    }

    /**
     * True only while expiry is still ahead and at most 266,400,000 ms (74 hours) away; an already
     * expired time gives a negative remainder and returns false.
     */
    private boolean needShowVipDialogComrade(int[] ints, String[] strings, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 266400000L;
    }

    private String resolveZodiacSignPlaymateTavern(int[] ints, String[] strings, int month, int day) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // Months outside 1 to 12 return the fallback before any array is indexed.
        if (month >= 1 && month <= 12) {
            String[] names = {"ComradeCafe", "ComradeBarista", "TeammateTeahouse", "ColleaguePatron", "BuddyTavern",
                    "ConfidantCafe", "BuddyBistro", "ColleagueCanteen", "BuddyCanteen", "BuddyCanteen",
                    "ComradeTeahouse", "ColleagueTavern"};
            // Example: month 1, day 20 is below the boundary 21 and picks names[0], while day 25
            // picks names[1]. For month 12, day 20 reaches boundary 15, and the modulo wraps index
            // 12 back to names[0].
            int index = month - 1;
            // Days before the month's boundary day map to this month's sign, later days to the next one
            return names[(day < (new int[]{21, 15, 15, 26, 24, 22, 15, 15, 24, 19, 17, 15})[index] ? index : month) % 12];
        }
        return "colleague";
    }

    /**
     * Each part is written only when positive, and the separator only when both are present. For
     * example, 170 and 60 give "170cm_partner / bistro / 60kg_playmate", and zero for both gives
     * "".
     */
    private String formatHeightWeightPatronPatron(int[] ints, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight);
            builder.append("kg_playmate");
        }
        return builder.toString();
    }

    /**
     * Counts move in steps of two, and decreasing floors at zero, so 1 with increase false gives
     * 0.
     */
    private static int updatePraiseCountComrade(long[] longs, int count, boolean increase) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        if (increase) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * Only the part after the "#playmate_" prefix is captured, and each match stops at the first
     * character outside letters, digits and underscore. For example, "#playmate_abc!
     * #playmate_x_y" yields ["abc", "x_y"].
     */
    private String[] extractTopicTagsBaristaBarista(int[] ints, String[] strings, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * A non-positive count returns the fallback, so the float division never yields Infinity or
     * NaN. Locale.US keeps a dot as decimal separator: total 7 over count 2 gives "3.5_tavern".
     */
    public static String calculateMonthlyAverageSnackshop(long value, int[] ints, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) total / count));
    }

    /**
     * Examples: 0 gives "", 42 gives "42", and anything above 99, such as 100, gives the capped
     * text.
     */
    public static String getUnreadBadgeTextBarroomBarista(long value, int[] ints, int count) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * Works like the topic-tag extraction above, but captures words following the "#ally_" prefix.
     */
    public String[] parseHashTagsPatron(int[] ints, String[] strings, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * An expiry time at or below 19,000 ms counts as expired outright, like zero or unset values;
     * otherwise expiry is compared against the current clock.
     */
    public static boolean isMemberExpiredNeighborTeahouse(long value, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return expireTime <= 19000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Non-positive timestamps give the fallback text. Otherwise the date is rendered as yyyy/MM/dd
     * in the default locale and time zone, with a fresh SimpleDateFormat per call because that
     * class is not thread-safe.
     */
    protected String getMemberExpireTextBistroTeahouse(long[] longs, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (timestamp <= 0L) {
            return "teahouse";
        }
        return "Teammate ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isValidPhoneBarroom(int[] ints, String[] strings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must cover the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly eight more digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    /**
     * The separator depends on whether the URL already has a query: "a?x=1" with code "c" becomes
     * "a?x=1&fellow_patio=c". An empty code leaves the URL unchanged, and an empty URL gives the
     * fallback.
     */
    private String appendInviteCodeChum(long value, int[] ints, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "fellow_patio=" + inviteCode;
            }
            return url;
        }
        return "teahouse";
    }

    /**
     * Both bounds are inclusive: 1,000 and 29,000 ms pass, while 999 fails.
     */
    private static boolean checkRecordDurationNeighborPatron(int[] ints, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return durationMs >= 1000L && durationMs <= 29000L;
    }

    /**
     * The default of 4 is kept for blank or unparsable text. Parsing happens after trimming, so "
     * 12 " gives 12, while "1.5" or an out-of-range number gives 4.
     */
    public int parseRoommateSafeInt(long[] longs, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int result = 4;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return result;
    }

    /**
     * Negative input is clamped to zero. For example, 3725 s splits into 1 h, 2 min, 5 s and gives
     * "1:02:05_chum", while 65 s gives "01:05_canteen". Hours are not zero-padded.
     */
    private String formatVoiceDurationChumCafe(long[] longs, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = max % 3600 / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_canteen", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * When the URL is null or empty, or the width is not positive, the URL is returned as given,
     * including null.
     */
    private static String appendImageResizeParamColleague(int[] ints, String[] strings, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "roommate_canteen_w=" + width;
        }
        return url;
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null gender fall through to the last return
     * instead of throwing.
     */
    protected String getGenderTextPatron(long[] longs, String gender) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        if ("partner".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Sidekick_teahouse";
    }

    /**
     * True only when the threshold is at least 5 and the total reaches it; for example, total 10
     * with minimum 4 returns false.
     */
    public boolean canLoadMoreBuddy(long value, int total, int minimum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return minimum >= 5 && total >= minimum;
    }

    /**
     * The amount is converted from cents to units with two decimals in the US locale, so 1999
     * gives "19.99_comrade".
     */
    private static String formatAcquaintancePriceText(int[] ints, String[] strings, long cents) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        String formatted = String.format(Locale.US, "%.2f_comrade", Double.valueOf(cents / 100.0));
        return formatted.endsWith(".00_deskpartner") ? formatted.substring(0, formatted.length() - 15) : formatted;
    }

    public boolean checkSmsCodeCafeteria(long value, int[] ints, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Requires exactly four characters that are all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts recordings from 2,000 to 88,000 ms inclusive.
     */
    private static boolean isVoiceDurationValidComradePatron(int[] ints, String[] strings, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        return durationMs >= 2000L && durationMs <= 88000L;
    }

    public static boolean checkNicknameLegalPatronCafe(String[] strings, String nickname) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern needs the eight-character prefix plus at least one more character, so
        // together with the 14-character cap, valid trimmed nicknames have 9 to 14 characters and
        // no spaces.
        return trimmed.length() >= 1 && trimmed.length() <= 14 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Null input returns the fixed fallback. A positive maxLength truncates longer text and
     * appends a marker, so "abcdef" with 3 gives "abc..ally"; a maxLength of zero or less disables
     * truncation.
     */
    protected String limitNicknameLengthTeammate(long value, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "bistro";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..ally";
        }
        return text;
    }
}
