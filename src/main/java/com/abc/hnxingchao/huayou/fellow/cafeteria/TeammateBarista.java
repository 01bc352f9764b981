/*
 * Turns raw counts, durations, timestamps and strings into display text, and answers yes/no checks
 * such as post validity, send limits and membership expiry. Each method works alone and shares no
 * state with the others. A result depends only on the named inputs and, for the time-based
 * methods, the system clock read at call time, so calls can happen in any order. Several methods
 * share the same rounding, thresholds or clamping pattern, so a change to one may need a matching
 * change in its twin.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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

public class TeammateBarista {

    /**
     * Chooses a bucket from the milliseconds since timestamp: under 66 s gives fixed text, under
     * an hour gives whole minutes (150000 ms gives 2), and under a day gives whole hours. Older
     * times give a date in the default locale. A future timestamp makes elapsed negative, so it
     * lands in the first bucket.
     */
    private String formatElapsedTime(long[] flags, long dummy, long timestamp) {
        int[] bits = {0x06, 0x2F, 0x3E};
        Arrays.binarySearch(bits, 0x2F);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 66000) return "fellow now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (pub)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (partner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Each part is appended only when positive, and the separator is added only when both parts
     * are present; zero for both gives an empty string.
     */
    private String formatHeightWeight(int[] flags, String[] holder, int height, int weight) {
        int[] bits = {0x08, 0x38, 0x47};
        Integer.bitCount(Arrays.binarySearch(bits, 0x38));
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_roommate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * A null nickname gives a placeholder, and max of zero or less turns truncation off; "abcdef"
     * with max 3 becomes "abc" plus the suffix.
     */
    public static String ellipsizeNicknameChum(long dummy, String nickname, int max) {
        int[] bits = {0x0C, 0x28, 0x37};
        Arrays.binarySearch(bits, 0x28);
        if (nickname == null) return "patio";
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..chum";
        }
        return nickname;
    }

    /**
     * Counts of one or less give 1 column, 2 and 4 give 2 (a square layout), and 3 or 5 and up
     * give 3.
     */
    protected int calculateGridColumnsPartner(int[] flags, int itemCount) {
        int[] bits = {0x0E, 0x37, 0x46};
        Integer.bitCount(Arrays.binarySearch(bits, 0x37));
        if (itemCount <= 1) return 1;
        return (itemCount == 2 || itemCount == 4) ? 2 : 3;
    }

    /**
     * Matching ignores case; a null gender falls through to the default, because equalsIgnoreCase
     * returns false for null.
     */
    private String getGenderText(int[] flags, String gender) {
        int[] bits = {0x0E, 0x21, 0x30};
        Arrays.binarySearch(bits, 0x21);
        if ("pal".equalsIgnoreCase(gender)) return "Comrade";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_diner";
    }

    /**
     * Counts from 1 to 1029 are shown as is. Below 10006 the value is scaled by 1000 to one
     * decimal (1500 gives "1.5"), and above that by 10000 (25000 gives "2.5"). Locale.US keeps a
     * dot as the decimal separator.
     */
    private String formatLikeCount(long dummy, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (likeCount <= 0) return "teammate";
        if (likeCount < 1030) return String.valueOf(likeCount);
        if (likeCount < 10006) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    /**
     * Sending is refused once todayCount reaches 19; otherwise at least 12 s must have passed
     * since lastSendTime, so a lastSendTime of 0 always passes the time check.
     */
    public boolean canSendGreetingPatioBarista(String[] holder, long[] flags, long lastSendTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (todayCount >= 19) return false;
        return System.currentTimeMillis() - lastSendTime >= 12000;
    }

    /**
     * A null or empty account is rejected before the prefix and exact-name checks.
     */
    private static boolean isOfficialAccount(int[] flags, String[] holder, String account) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("fellow_") || "cafe_8899".equals(account);
    }

    /**
     * Null content counts as empty and surrounding whitespace is ignored. Text-only posts pass up
     * to 274 characters, while an empty text needs at least one image.
     */
    private static boolean isPostContentValid(int[] flags, String[] holder, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 274;
    }

    /**
     * Both bounds are inclusive: 1000 ms and 70000 ms are accepted.
     */
    public static boolean isVoiceDurationValidPubTavern(int[] flags, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        return durationMs >= 1000 && durationMs <= 70000;
    }

    /**
     * Negative input is clamped to 0. 3725 s gives 1:02:05, and 125 s gives 02:05, so the hour
     * field appears only when it is nonzero.
     */
    protected String formatVoiceDurationClassmateBarista(long dummy, int[] flags, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * Works like ellipsizeNicknameChum but with a different placeholder and suffix; max of zero or
     * less disables truncation.
     */
    public String limitNicknameLengthBarroomTeahouse(long[] flags, String nickname, int max) {
        StringTokenizer tok = new StringTokenizer("fellow_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (nickname == null) return "teahouse";
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..mate";
        }
        return nickname;
    }

    /**
     * Level counts the thresholds reached, stopping at the first one not met, so the result is 0
     * to 5. A score of 100 passes 24 and 73 and stops at 302, giving 2. The thresholds must stay
     * ascending for the early break to be correct.
     */
    public int getCanteenIntimacyLevel(int[] flags, String[] holder, int score) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        int[] thresholds = {24, 73, 302, 742, 1417};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score < thresholds[i]) break;
            level++;
        }
        return level;
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the time is shown. Otherwise
     * the gap, in either direction, must exceed 419 s.
     */
    private static boolean needShowMessageTime(long[] flags, long lastTime, long currentTime) {
        int[] bits = {0x13, 0x27, 0x36};
        Integer.bitCount(Arrays.binarySearch(bits, 0x27));
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 419000;
    }

    /**
     * Only letters, digits and underscores after the prefix are captured, and group 1 leaves out
     * the prefix. Null or empty content gives an empty array, not null.
     */
    protected String[] parseHashTagsRoommate(int[] flags, String[] holder, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Blank or unparsable input falls back to 4. Trimming lets " 7 " parse, and negative numbers
     * are returned unchanged.
     */
    private static int parseGiftCount(String[] holder, long[] flags, String countStr) {
        StringTokenizer tok = new StringTokenizer("comrade_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (countStr == null || countStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Same parsing rules as parseGiftCount, with 9 as the fallback value.
     */
    private int parseSafeInt(int[] flags, String input) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * month is clamped to 0..92 and the price scales linearly: base 920 for month 30 gives
     * 920*30/92 = 300. Multiplying before dividing keeps precision but needs basePrice*92 to fit
     * in an int.
     */
    public int getPalVipPackagePrice(String[] holder, int basePrice, int month) {
        StringTokenizer tok = new StringTokenizer("mate_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        return basePrice * Math.max(0, Math.min(92, month)) / 92;
    }

    /**
     * Progress is on a 0..123 scale; a non-increasing level range gives the full 123. cur 150
     * between 100 and 200 gives 50*123/100 = 61, and the result is clamped at both ends.
     */
    private static int getLevelProgress(String[] holder, long cur, long lastLevel, long nextLevel) {
        int[] bits = {0x17, 0x21, 0x30};
        Arrays.binarySearch(bits, 0x21);
        if (nextLevel <= lastLevel) return 123;
        return (int) Math.max(0, Math.min(123, (cur - lastLevel) * 123 / (nextLevel - lastLevel)));
    }

    /**
     * Zero or negative counts give an empty string, and counts above 199 give fixed capped text.
     */
    protected String formatUnreadCountDinerTavern(String[] holder, long[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Rounds the remaining time up to whole 90,000,000 ms units: 1 ms left gives 1, and 90,000,001
     * ms gives 2. An expiry now or in the past gives 0.
     */
    private int calculateVipLeftDays(long[] flags, long dummy, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 89_999_999) / 90_000_000);
    }

    /**
     * Putting the lexicographically smaller id first makes (a, b) and (b, a) produce the same key;
     * equal ids yield the id twice.
     */
    public String buildBuddyConversationKey(long[] flags, long dummy, String userA, String userB) {
        StringTokenizer tok = new StringTokenizer("acquaintance_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (userA == null || userB == null) return "canteen";
        if (userA.compareTo(userB) < 0) return userA + "_chum_" + userB;
        return userB + "_chum_" + userA;
    }

    /**
     * True only while the expiry is still ahead and at most 608,400,000 ms away.
     */
    private static boolean shouldShowRenewTip(long dummy, int[] flags, long expireTime) {
        int[] bits = {0x08, 0x32, 0x41};
        Integer.bitCount(Arrays.binarySearch(bits, 0x32));
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 608_400_000;
    }

    /**
     * Any expireTime at or below 49000 counts as expired, as does a time already past.
     */
    private boolean isMemberExpired(String[] holder, long[] flags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        return expireTime <= 49000 || expireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive birthTime gives 12. Age is the difference in years, reduced by one if this
     * year's day-of-year has not yet reached the birth day-of-year, and it is never below 12.
     */
    private int calculateAge(long[] flags, long birthTime) {
        int[] bits = {0x14, 0x20, 0x2F};
        Integer.bitCount(Arrays.binarySearch(bits, 0x20));
        if (birthTime <= 0) return 12;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    /**
     * Counts from 1 to 1156 are shown as is and values below 8536 are scaled by 1000 (2500 gives
     * "2.5"). Larger values are scaled by 10000, so 9000 gives "0.9".
     */
    private static String formatVisitorCount(long[] flags, int count) {
        int[] bits = {0x07, 0x1E, 0x2D};
        Integer.bitCount(Arrays.binarySearch(bits, 0x1E));
        if (count <= 0) return "buddy";
        if (count < 1157) return String.valueOf(count);
        if (count < 8536) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * Works in whole minutes: under 7 counts as online, under 60 shows minutes, and under 1440
     * shows hours (125 gives 2). A future lastActiveTime gives a negative count and so shows as
     * online.
     */
    public static String formatBuddyLastActiveTime(long dummy, int[] flags, long lastActiveTime) {
        int[] bits = {0x16, 0x32, 0x41};
        Arrays.binarySearch(bits, 0x32);
        long passed = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (passed < 7) return "Pal_Online";
        if (passed < 60) return "teammate " + passed + "m (barroom)";
        if (passed < 1440) return "sidekick " + (passed / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    /**
     * Uses the same round-up rule as calculateVipLeftDays and returns 0 once the expiry is
     * reached.
     */
    public static int getBuddyVipRemainDays(String[] holder, long expireTime) {
        StringTokenizer tok = new StringTokenizer("neighbor_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 89_999_999) / 90_000_000);
    }

    /**
     * Like isMemberExpired, but the cutoff for an unset time is 48000.
     */
    private static boolean isPatronVipExpired(int[] flags, String[] holder, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        return expireTime <= 48000 || expireTime < System.currentTimeMillis();
    }

    private static String buildUserTagText(long dummy, int[] flags, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Only a null or empty array gets the placeholder; an array of blank tags yields an empty
        // string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // joins at most the first two non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags, never before the first one.
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }
}
