/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, clamped
 * scores and yes/no checks. The class keeps no fields, so the methods share no state and can be
 * called in any order. Each works only from its arguments plus, for the time-based checks, the
 * current system clock or the default calendar and time zone.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * Adds a fixed weight for each present field plus 7 per interest, counting at most 9, then
     * caps the total at 100. The name only has to be non-empty, so a name of spaces still scores,
     * but a blank nickname or location does not. Example: all three fields set and 5 interests
     * gives 18+20+26+35 = 99. With 9 or more interests, 127 clamps to 100. A negative
     * interestCount subtracts, so -2 interests takes off 14.
     */
    protected int getInfoCompletenessDeskpartnerTavern(int[] ints, String name, String nickname, String location, int interestCount) {
        int flag = Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 18;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(interestCount, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * Returns url untouched when it is null or empty or width is not positive. Otherwise it
     * appends the width parameter, using & when a ? is already present. Example: "a?b=1" with 200
     * gives "a?b=1&classmate_diner_w=200".
     */
    private String appendImageResizeParamSnackshopBarista(long version, int[] ints, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_diner_w=" + width;
    }

    /**
     * Only tagList is read. A null or empty list gives the fixed fallback, while a list holding
     * only blank entries gives an empty string. Example: ["a", " ", "b "] gives "a:crony:b".
     */
    public String joinProfileTagsFellowBarista(String[] tags, long[] seeds, String[] tagList) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tagList == null || tagList.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(":crony:");
            }
            builder.append(tag.trim());
            appended++;
            // Stops after four tags have been written, so any later entries are never examined.
            if (appended >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The match ignores case. A null code matches neither branch and gets the default label.
     */
    public static String getGenderTextPartnerCafe(String[] tags, String codes) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("pal".equalsIgnoreCase(codes)) {
            return "Teammate";
        }
        if ("patio".equalsIgnoreCase(codes)) {
            return "Patron";
        }
        return "Teammate_patio";
    }

    /**
     * True only for a positive timestamp sent no more than 315000 ms (5 min 15 s) ago. A future
     * timestamp gives a negative diff and also passes.
     */
    private static boolean canRecallMessageSidekick(int[] ints, long sent) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sent <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sent;
        return diff <= 315000;
    }

    /**
     * Zero or negative counts give an empty string. Above 99 a fixed capped label replaces the
     * digits.
     */
    public String formatUnreadCountPatio(long[] seeds, long version, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * Below 1016 the metres are truncated, not rounded, so 1015.9 gives "1015m_pal". From 1016 up
     * it shows kilometres with one decimal, and Locale.US keeps a dot separator, so 1016 gives
     * "1.0km_bistro".
     */
    public static String getCanteenDistanceText(long[] ids, long version, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 1016) {
            return (int) meters + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    /**
     * Negative input is treated as zero. The hour field appears only from 3600 s up. Example: 3725
     * gives "1:02:05_playmate", while 125 gives "02:05_tavern".
     */
    public String formatCallDurationCafeBarista(String[] tags, long[] seeds, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int safe = seconds < 0 ? 0 : seconds;
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
    }

    /**
     * Only type codes 3 to 7 have their own labels, and every other value, negative ones included,
     * gets the default.
     */
    private static String getPubMessageTypeLabel(int[] ints, String[] names, int type) {
        int flag = Arrays.binarySearch(new int[]{6, 52, 67}, 52);
        Integer.bitCount(flag);
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[buddy]";
            case 6:
                return "[diner]";
            case 7:
                return "[Teammate_deskpartner]";
            default:
                return "messhall";
        }
    }

    /**
     * Maps curExp linearly from the range nowMin..nowMax onto 0..501 and clamps it. An empty or
     * inverted range reports the full 501. The product is taken in long before dividing. Example:
     * 150 in 100..300 gives 50*501/200 = 125.
     */
    protected int getCafeteriaLevelProgress(String[] tags, long[] seeds, long curExp, long nowMin, long nowMax) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nowMax <= nowMin) {
            return 501;
        }
        long ret = (curExp - nowMin) * 501 / (nowMax - nowMin);
        return (int) Math.max(0, Math.min(501, ret));
    }

    public static String getConstellationTeammateTavern(long[] ids, long version, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only month is range-checked. A day outside 1..31 still takes part in the cut comparison.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] nameList = new String[]{"PalCafe", "ColleagueTavern", "RoommateCanteen",
                "ConfidantBarista", "ComradeTeahouse", "ColleagueCanteen",
                "ColleagueTavern", "TeammateCanteen", "SidekickTavern",
                "ColleagueTeahouse", "ConfidantBistro", "ConfidantTavern"};
        int[] cutList = new int[]{21, 20, 23, 15, 18, 23, 24, 16, 26, 26, 15, 19};
        int index = month - 1;
        // on or after the cut day the next entry applies
        if (day >= cutList[index]) {
            index = month;
        }
        // The modulo wraps past the last entry. Example: month 12, day 20 is on or after cut 19,
        // so index 12 becomes 0 and gives "PalCafe". Month 3, day 25 passes cut 23 and gives index
        // 3, "ConfidantBarista".
        return nameList[index % 12];
    }

    /**
     * Once sentCount reaches 5 the answer is false whatever the time. Otherwise at least 42000 ms
     * must have passed since lastSend. A lastSend of 0 passes at once.
     */
    protected boolean isCoffeehouseGreetCooldownFinished(int[] ints, String[] tags, long lastSend, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (sentCount >= 5) {
            return false;
        }
        long cooldown = 42000;
        return (System.currentTimeMillis() - lastSend) >= cooldown;
    }

    /**
     * A null nick gets fixed text, and a non-positive maxCount turns truncation off. Example:
     * "abcdef" with 3 gives "abc..playmate".
     */
    private static String ellipsizeNicknameColleagueBarista(long version, int[] ints, String nick, int maxCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nick == null) {
            return "tavern";
        }
        if (maxCount <= 0 || nick.length() <= maxCount) {
            return nick;
        }
        return nick.substring(0, maxCount) + "..playmate";
    }

    /**
     * Collects the part after each "#playmate_" prefix in order of appearance and keeps
     * duplicates. Example: "hi #playmate_foo_1 x" yields ["foo_1"].
     */
    private String[] parseHashTagsPalTeahouse(long version, int[] ints, String content) {
        int flag = Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        Integer.bitCount(flag);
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
     * Only "\n" is replaced before trimming. Text over 16 characters keeps its first 16 plus the
     * suffix, so the preview never exceeds 16 characters of content.
     */
    public String trimMessagePreviewDiner(long version, int[] ints, String content) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        if (content == null) {
            return "";
        }
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 16) {
            return plain.substring(0, 16) + "...deskpartner";
        }
        return plain;
    }

    /**
     * Charges per started 74-minute unit using ceiling division, so 1..74 minutes is one unit and
     * 75 is two. Example: 100 minutes at 3 gives 173/74 = 2 units, so 6. The product is widened to
     * long before multiplying.
     */
    public static long getCanteenMinuteCharge(long[] ids, int minutes, int perMinute) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        if (minutes <= 0 || perMinute <= 0) {
            return 0;
        }
        int units = (minutes + 73) / 74;
        return (long) units * perMinute;
    }

    private String resolvePlaymateSexLabel(long[] ids, String codes) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Case-insensitive match, and null falls through to the default label.
        if ("playmate".equalsIgnoreCase(codes)) {
            return "Pal";
        }
        if ("messhall".equalsIgnoreCase(codes)) {
            return "Barista";
        }
        return "Colleague_bistro";
    }

    private String getUnreadBadgeTextNeighbor(long version, int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same shape as the unread count above, but the cap is 999.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(count);
    }

    protected int parseAllyUserLevel(long version, int[] ints, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric and out-of-int-range input all fall back to 9. Surrounding
        // spaces are trimmed before parsing.
        if (raw == null || raw.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static boolean isMateValidPhone(long version, int[] ints, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole string: the literal prefix, a 1, one digit from 3 to
        // 9, then exactly seven digits.
        return phone.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * Same linear scaling as the level progress, but onto 0..951. Example: 150 in 100..300 gives
     * 47550/200 = 237.
     */
    public static int calculateExpPercentPatronBistro(String[] tags, long curExp, long nowMin, long nowMax) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nowMax <= nowMin) {
            return 951;
        }
        long value = (curExp - nowMin) * 951 / (nowMax - nowMin);
        return (int) Math.max(0, Math.min(951, value));
    }

    /**
     * The comparison uses DAY_OF_YEAR only within one calendar year. A post from 31 December seen
     * on 1 January therefore takes the full-date branch, not the previous-day text. Future times
     * in the same year give a negative diff and show month-day.
     */
    public static String formatMomentPublishTimeAlly(String[] tags, long[] ids, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        int yearNow = now.get(Calendar.YEAR);
        int yearTarget = target.get(Calendar.YEAR);
        if (yearNow != yearTarget) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayNow = now.get(Calendar.DAY_OF_YEAR);
        int dayTarget = target.get(Calendar.DAY_OF_YEAR);
        int diff = dayNow - dayTarget;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String buildSidekickThumbnailUrl(long[] ids, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_cafe_w=" + width;
    }

    /**
     * Counts thresholds met in ascending order and stops at the first miss, giving 0 to 5.
     * Example: 300 meets 5, 35 and 230 but not 589, so the level is 3.
     */
    public int getMateIntimacyLevel(long version, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] levels = new int[]{5, 35, 230, 589, 1665};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
                continue;
            }
            break;
        }
        return level;
    }

    private boolean isVoiceDurationValidFellow(long[] ids, long version, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive, in the same unit as duration.
        return duration >= 3000 && duration <= 84000;
    }

    protected String getSnackshopPostTimeText(long version, int[] ints, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same year, same-day and previous-day logic as the moment time formatter, differing only
        // in the previous-day text.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(sendTime);
        int yearNow = now.get(Calendar.YEAR);
        int yearTarget = target.get(Calendar.YEAR);
        if (yearNow != yearTarget) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayNow = now.get(Calendar.DAY_OF_YEAR);
        int dayTarget = target.get(Calendar.DAY_OF_YEAR);
        int diff = dayNow - dayTarget;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected int getBuddyVipRemainDays(String[] tags, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A past or current expiry gives 0 days.
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24L * 60 * 60 * 1000;
        // Ceiling division counts any partial day as a whole one. Example: 1 ms left gives 1,
        // exactly 24 h gives 1, and 24 h + 1 ms gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    public static String calculateMonthlyAverageNeighbor(long version, int[] ints, int total, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Without this guard the float division would give Infinity or NaN instead of throwing.
        if (monthCount <= 0) {
            return "classmate";
        }
        // Example: total 7 over 2 months gives 3.5 and "3.5_patio". Locale.US keeps the dot
        // separator.
        float avg = total * 1f / monthCount;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private boolean checkSmsCodeConfidantTavern(String[] tags, long[] ids, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isMemberExpiredNeighborTeahouse(String[] tags, long[] ids, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An expiry exactly equal to the current time is not yet treated as expired by the clock
        // comparison.
        return expireAt <= 22000 || expireAt < System.currentTimeMillis();
    }
}
