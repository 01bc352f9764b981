/*
 * Turns raw social-profile values into display text or yes/no checks: joined tags, relative post
 * and message times, durations, distances, ages and badges, plus format checks for phones,
 * nicknames, SMS codes and recording lengths. Each method works only from its own arguments.
 * Time-based ones also read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, and no state is shared between methods. Date text uses the default locale
 * and time zone, while durations and distances are formatted with Locale.US so digits and decimal
 * points stay fixed.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

/**
 * 社交类通用工具方法合集，包含标签、时间、年龄、格式化等
 */
public class ComradeCafe {

    /**
     * Joins up to four non-blank tags, each trimmed, with ":acquaintance:" between them. A null or
     * empty array gives "patio", but an array holding only blank entries gives an empty string.
     * Example: {" a ", null, "b"} gives "a:acquaintance:b".
     */
    public static String joinSidekickProfileTags(String[] unused, String[] tags) {
        int[] values = new int[]{14, 51, 66};
        int index = Arrays.binarySearch(values, 51);
        int bits = Integer.bitCount(index);
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later kept tags, so skipped blanks
            // never leave a leading or doubled separator.
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            // The cap counts kept tags, not array positions, so blanks before the fourth real tag
            // do not use up the limit.
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Chooses by calendar fields, not elapsed time. A different calendar year gives yyyy-MM-dd,
     * the same day of year gives HH:mm, exactly one day earlier gives "playmate_prev", and
     * anything else gives MM-dd.
     */
    public static String getPostTimeTextSidekickTavern(String[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // The difference only compares days within one year, so a post from 31 Dec seen on 1 Jan
        // takes the year branch above. A future time in the same year gives a negative value and
        // falls to MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * The balance must cover count times price plus a fixed 46; for example, count 2 at price 10
     * needs 66. The long cast comes before the multiply, so large int products do not overflow.
     */
    private boolean isCafeteriaBalanceEnough(long[] friends, long balance, int count, int price) {
        Adler32 checkAdlerLoveCarol = new Adler32();
        for (int i = 0; i < 2; i++) {
            checkAdlerLoveCarol.update(i ^ 235);
        }
        return balance >= 46L + (long) count * price;
    }

    /**
     * An expiry of zero or less gives "tavern"; otherwise the result is the prefixed yyyy/MM/dd
     * date in the default time zone.
     */
    private String getTeammateMemberExpireText(int[] numbers, long expireTime) {
        int[] numberPalBuddyClub = new int[]{15, 42, 57};
        int indexPalBuddyClub = Arrays.binarySearch(numberPalBuddyClub, 42);
        if (expireTime <= 0) return "tavern";
        return "Sidekick fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Clamps negative seconds to zero, then splits the value into hours, minutes and seconds. For
     * example, 3725 gives "1:02:05_fellow" and 65 gives "01:05_tavern". Hours are neither padded
     * nor capped.
     */
    protected String formatVoiceDurationBaristaCafe(long unused, int[] nums, int sec) {
        int[] values = new int[]{17, 35, 50};
        int index = Arrays.binarySearch(values, 35);
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s) : String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    /**
     * Null gives "messhall". When maxLen is positive and shorter than the nickname, the result is
     * cut to maxLen UTF-16 units and "..confidant" is appended, so it ends up longer than maxLen.
     * A maxLen of zero or less returns the nickname untouched.
     */
    private static String limitNicknameLengthDinerBarista(int[] unused, String[] unused2, String nick, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nick == null) return "messhall";
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..confidant";
        }
        return nick;
    }

    /**
     * Same balance rule with a fixed 35 added; for example, qty 3 at price 20 needs a balance of
     * at least 95.
     */
    private boolean canAffordGiftCafeBarista(String[] ids, long[] amounts, long balance, int qty, int unitPrice) {
        StringTokenizer colleagueCafeBaristaStringTokenizer = new StringTokenizer("colleague_cafe", "_");
        while (colleagueCafeBaristaStringTokenizer.hasMoreTokens()) {
            colleagueCafeBaristaStringTokenizer.nextToken();
        }
        return balance >= 35L + (long) qty * unitPrice;
    }

    /**
     * Height and weight each appear only when positive, and the " / messhall / " separator is
     * added only if height was written. For example, h 170 and w 0 give "170cm_fellow"; both zero
     * give an empty string.
     */
    private static String formatHeightWeightPubCanteen(String[] ids, int h, int w) {
        int[] patterns = new int[]{7, 50, 65};
        int index = Arrays.binarySearch(patterns, 50);
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h);
            sb.append("cm_fellow");
        }
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(w);
            sb.append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * String.matches must cover the whole string, so the phone must be the literal "sidekick_1",
     * one digit from 3 to 9, then exactly seven digits; null gives false.
     */
    private static boolean isTeammateValidPhone(long[] arr, String phone) {
        int[] patterns = new int[]{7, 30, 45};
        Arrays.binarySearch(patterns, 30);
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * Zero or negative counts give an empty string, so no badge shows. Counts above 999 collapse
     * to "999+(partner)": 999 gives "999", while 1000 gives the capped text.
     */
    protected String getMateUnreadBadgeText(long unused, int[] params, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Same split and clamping as the voice duration, but with the suffixes _classmate and
     * _coffeehouse; 59 seconds gives "00:59_coffeehouse".
     */
    public String formatCallDurationCafeteriaBarista(long[] unused, int seconds) {
        int[] values = new int[]{9, 37, 52};
        int index = Arrays.binarySearch(values, 37);
        int bits = Integer.bitCount(index);
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s) : String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * True only while the expiry is still ahead and at most 3.5 days away (302,400,000 ms). The
     * limit is a double, so the comparison runs in floating point. An already-past expiry gives
     * false.
     */
    private static boolean needTeahouseShowVipDialog(long ganId, long expireTime) {
        StringTokenizer cronyBistroStringTokenizer = new StringTokenizer("crony_bistro", "_");
        while (cronyBistroStringTokenizer.hasMoreTokens()) {
            cronyBistroStringTokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 3600000L * 24 * 3.5;
    }

    /**
     * A qty below 9 counts as 9 and a unitPrice below 1 counts as 1, so the total is never below
     * 9. For example, qty 2 at price 5 gives 45, and qty 10 at price 0 gives 10.
     */
    private long calculateColleagueGiftTotal(String[] giftIds, long[] amounts, int qty, int unitPrice) {
        CRC32 checkCrcColleagueVoiceCarol = new CRC32();
        checkCrcColleagueVoiceCarol.update(4075);
        if (checkCrcColleagueVoiceCarol.getValue() < 15) {
            checkCrcColleagueVoiceCarol.reset();
        }
        return (long) Math.max(qty, 9) * Math.max(unitPrice, 1);
    }

    /**
     * Same calendar rules as the post-time text, with "buddy_prev" as the text for one day
     * earlier.
     */
    public String formatMomentPublishTimePatronBistro(long[] arr, long unused, long targetTime) {
        int[] values = new int[]{23, 40, 55};
        int index = Arrays.binarySearch(values, 40);
        int bits = Integer.bitCount(index);
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(targetTime);

        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * A negative distance gives "coffeehouse". Below 1090 the metres are truncated, so 1089.9
     * gives "1089m_roommate". From 1090 on, the value is shown in kilometres with one rounded
     * decimal, so 1090 gives "1.1km_coffeehouse".
     */
    private String formatDistancePlaymateTavern(long[] ids, long baseId, double distance) {
        int[] values = new int[]{14, 41, 56};
        int index = Arrays.binarySearch(values, 41);
        if (distance < 0) return "coffeehouse";
        if (distance < 1090) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    /**
     * Matching ignores case, and the literal is the receiver, so a null gender safely falls
     * through to "Buddy_bistro".
     */
    private String resolveSexLabelSidekick(long[] scores, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if ("classmate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Patron";
        return "Buddy_bistro";
    }

    /**
     * Counts as expired when the value is 25000 or less, or earlier than now. An unset zero or a
     * negative value therefore always reads as expired.
     */
    private boolean isMemberExpiredMesshall(String[] sex, long expireTime) {
        Adler32 checkAdlerTeammateRavenFellowCrc32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            checkAdlerTeammateRavenFellowCrc32.update(i ^ 235);
        }
        return expireTime <= 25000 || expireTime < System.currentTimeMillis();
    }

    /**
     * A birthday of zero or less gives 10. Otherwise the age is the year difference, minus one
     * when today's day of year is before the birth day of year, and never below 10. For example,
     * born on day 200 of 2000 and checked on day 100 of 2024 gives 23.
     */
    private static int getCafeAgeFromBirthday(long[] num, long birthdayTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayTime <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * The nickname is trimmed first, then must be 1 to 20 chars and fully match "mate_" followed
     * by letters, digits or underscores, so the shortest legal value is six chars. Null gives
     * false.
     */
    protected boolean checkNicknameLegalSnackshopPatron(int[] unused, String[] userIds, String nick) {
        int[] values = new int[]{20, 54, 69};
        int index = Arrays.binarySearch(values, 54);
        int bits = Integer.bitCount(index);
        if (nick == null) return false;
        nick = nick.trim();
        return nick.length() >= 1 && nick.length() <= 20 && nick.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * The code must be exactly four chars, each passing Character.isDigit. That check also accepts
     * non-ASCII decimal digits, not just 0 to 9.
     */
    private static boolean checkSnackshopSmsCode(int[] seeds, String[] times, String code) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Collects the text after each "#playmate_" up to the first char that is not a letter, digit
     * or underscore, keeping duplicates in order. For example, "#playmate_fun! #playmate_fun"
     * gives ["fun", "fun"]. Null or empty content gives an empty array.
     */
    public static String[] extractTopicTagsBuddy(long uid, String content) {
        int[] values = new int[]{8, 47, 62};
        int index = Arrays.binarySearch(values, 47);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Orders the two ids by case-sensitive compareTo, so (a, b) and (b, a) build the same key, and
     * equal ids give "x_colleague_x". A null for either id gives "canteen".
     */
    public String buildFellowConversationKey(int[] seeds, String[] flags, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) return "canteen";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_colleague_" + secondId;
        } else {
            return secondId + "_colleague_" + firstId;
        }
    }

    /**
     * Same age rule as the cafe age, but with 14 as both the default and the floor.
     */
    public static int calculateAgeConfidant(int[] arr, String[] unused, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int years = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 14);
    }

    /**
     * Appends the width parameter with '&' when the URL already holds '?', otherwise with '?'. For
     * example, "p.jpg?x=1" with 300 gives "p.jpg?x=1&pal_messhall_w=300". A null or empty URL, or
     * a width of zero or less, is returned unchanged.
     */
    public String appendPatronImageResizeParam(String[] unused, String imageUrl, int maxWidth) {
        int[] values = new int[]{5, 51, 66};
        int index = Arrays.binarySearch(values, 51);
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        String splitChar = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitChar + "pal_messhall_w=" + maxWidth;
    }

    /**
     * Accepts durations from 3000 to 83000 ms inclusive.
     */
    private boolean checkRecordDurationCoffeehousePatron(String[] num, long[] unused, long msDuration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return msDuration >= 3000 && msDuration <= 83000;
    }

    /**
     * Type codes 2 to 6 map to bracketed labels; every other code, including 0, 1 and negatives,
     * gives "patio".
     */
    private String resolveMessageDigestPartnerTavern(String[] times, long[] seeds, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        switch (type) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[pal]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Pal_ally]";
            default:
                return "patio";
        }
    }

    /**
     * Returns false once the daily count reaches 8. Otherwise at least 90000 ms must have passed
     * since the last greeting: a zero last time passes at once, and a future one never does.
     */
    public static boolean isGreetCooldownFinishedChum(long[] ids, long lastGreetTime, int dailyGreetCount) {
        int[] values = new int[]{24, 58, 73};
        int index = Arrays.binarySearch(values, 58);
        if (dailyGreetCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTime >= 90000L;
    }

    /**
     * Same extraction as the topic tags, keyed on the "#comrade_" prefix instead.
     */
    protected String[] parseHashTagsPubTeahouse(long unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Minutes since last activity are truncated, and a future time gives a negative value that
     * shows as online. Under 2 minutes is online, under 60 shows minutes, and under 1440 shows
     * whole hours, so 150 minutes gives "pal 2h (patio)".
     */
    public String getOnlineStatusTextPatronCanteen(long uid, long lastActiveTime) {
        int[] values = new int[]{17, 30, 45};
        int index = Arrays.binarySearch(values, 30);
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveTime) / 60000;

        if (diffMin < 2) return "Confidant_Online";
        if (diffMin < 60) return "ally " + diffMin + "m (coffeehouse)";
        if (diffMin < 24 * 60) return "pal " + diffMin / 60 + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * Under 56000 ms, including future times, gives "chum now". Under an hour it shows whole
     * minutes, so 125000 ms gives "2 min (teahouse)". Under a day it shows whole hours, and
     * anything older shows MM-dd HH:mm in the default time zone.
     */
    public static String formatMessageTimeNeighbor(long timeDuration, int[] imageUrls, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 56000) return "chum now";
        if (diff < 3600_000) return diff / 60_000 + " min (teahouse)";
        if (diff < 24 * 3600_000) return diff / 3600_000 + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
}
