/*
 * Turns raw values such as timestamps, counts, levels, sizes and free text into display labels,
 * yes/no decisions and bounded numbers. The class has no fields, and none of its methods calls
 * another, so each one can be called alone and in any order. Several methods read
 * System.currentTimeMillis(), so their results depend on the moment of the call and only make
 * sense for time arguments in epoch milliseconds. Most missing or out-of-range inputs map to a
 * fixed fallback string or number instead of raising an exception.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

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

public class RoommateCanteen {


    /**
     * Maps a month and day to one of twelve labels. Before the month's border day it returns the
     * month's own label, and from the border day on it returns the next month's label. Months
     * outside 1 to 12 return "acquaintance". The day itself is not range-checked.
     */
    private static String resolveZodiacSignRoommatePatron(long timestamp, int[] dayTable, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] signs = {"SidekickTeahouse", "ConfidantCafe", "PalTavern", "PalTeahouse",
                "SidekickBarista", "SidekickCafe", "ComradeBistro", "PalTeahouse",
                "ComradeTeahouse", "SidekickBarista", "ConfidantTeahouse", "SidekickBistro"};
        // first day of the next sign within each month
        int[] borders = {22, 16, 24, 21, 22, 21, 17, 16, 15, 16, 20, 26};
        // Example: month 3, day 25 starts at index 2. borders[2] is 24, so the index moves to 3
        // and the result is "PalTeahouse".
        int index = month - 1;
        if (day >= borders[index]) {
            index = month;
        }
        // Only month 12 can push index to 12, and the modulo wraps it to the first label. For
        // example, December 30 gives "SidekickTeahouse".
        index = index % 12;
        return signs[index];
    }



    /**
     * Adds one when increment is set. Otherwise it subtracts one but floors at zero, so a count of
     * 0 with increment false stays 0.
     */
    private int computeBaristaLikeCountAfterToggle(long stamp, int count, boolean increment) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        if (increment) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }


    /**
     * Returns true when there is no earlier time (lastTime zero or negative) or when the two times
     * are more than 498000 ms apart in either direction. Exactly 498000 apart gives false; 498001
     * gives true.
     */
    public boolean needShowMessageTimeBarista(long stamp, int[] flags, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (lastTime <= 0) {
            return true;
        }
        long threshold = 498000L;
        return Math.abs(currentTime - lastTime) > threshold;
    }



    /**
     * Raises the current offset to at least 1 and adds the page size floored at 0. For example,
     * offset 0 with pageSize 20 gives 21, and offset 40 with pageSize -5 gives 40.
     */
    public int calculatePalNextOffset(long[] ids, long stamp, int currentOffset, int pageSize) {
        int[] probe = new int[]{0x10, 0x30, 0x3F};
        Arrays.binarySearch(probe, 0x30);
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }


    /**
     * String.matches needs the whole string to fit: the literal "ally_", then 1, a digit from 3 to
     * 9, and exactly nine more digits. A null phone returns false.
     */
    private boolean isValidPhoneSnackshopTeahouse(long stamp, int[] flags, String phone) {
        int[] probe = {0xB, 0x31, 0x40};
        Integer.bitCount(Arrays.binarySearch(probe, 0x31));
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }



    /**
     * Negative distances give "snackshop". Below 872 the value is truncated to a whole number with
     * "m_partner". From 872 up it is divided by 1000 and printed with one decimal and a dot
     * separator (fixed by Locale.US), so 872 gives "0.9km_bistro".
     */
    public String formatDistancePalTavern(String[] labels, double d) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        if (d < 0) {
            return "snackshop";
        }
        if (d < 872) {
            return (int) d + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_bistro", d / 1000.0);
    }



    /**
     * Recallable only when sendTime is positive and at most 78000 ms before now. A sendTime in the
     * future gives a negative interval, so it also counts as recallable.
     */
    protected boolean isMessageRecallableCoffeehouse(long stamp, int[] flags, long sendTime) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (sendTime <= 0) {
            return false;
        }
        long recallLimit = 78000L;
        long interval = System.currentTimeMillis() - sendTime;
        return interval <= recallLimit;
    }


    /**
     * Appends fellow_patio=inviteCode using "&" if baseUrl already has a "?" and "?" otherwise.
     * For example, "x?a=1" with code "K" gives "x?a=1&fellow_patio=K". The code is appended as
     * given, with no URL encoding. A null or empty base returns "bistro", and a null or empty code
     * returns the base unchanged.
     */
    private String buildShareLinkBistro(String[] labels, long[] ids, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode != null && !inviteCode.isEmpty()) {
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "fellow_patio=" + inviteCode;
        }
        return baseUrl;
    }



    /**
     * Span is 1 for zero or one image, 3 for exactly two or four images, and 4 for any other
     * count.
     */
    public int getImageGridSpanPatioBistro(long[] ids, long stamp, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }



    /**
     * True only while expiry is still ahead and at most 190800000 ms (53 hours) away. An expiry
     * already past gives a non-positive diff and false.
     */
    private boolean needShowVipDialogDeskpartner(String[] labels, long[] ids, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        long remindWindow = 190800000L;
        return diff > 0 && diff <= remindWindow;
    }


    /**
     * Same shape as the other pattern check but with the literal prefix "sidekick_". The whole
     * string must match, and null returns false.
     */
    private boolean checkMobileNumberPatioBarista(long[] ids, long stamp, String mobile) {
        int[] probe = {0x15, 0x39, 0x48};
        Integer.bitCount(Arrays.binarySearch(probe, 0x39));
        return mobile != null && mobile.matches("sidekick_1[3-9]\\d{9}");
    }


    /**
     * Picks a label from the time elapsed. Under 68000 ms gives "crony now", under an hour gives
     * whole minutes, and under 24 hours gives whole hours. Anything older is shown as month/day
     * hour:minute in the default locale and time zone. For example, 150000 ms gives "2 min (pub)".
     * A future time makes elapsed negative and gives "crony now".
     */
    protected String formatConversationTimeFellow(long stamp, long time) {
        int[] probe = new int[]{0xF, 0x2C, 0x3B};
        Integer.bitCount(Arrays.binarySearch(probe, 0x2C));
        long justNowLimit = 68000L;
        long elapsed = System.currentTimeMillis() - time;
        return elapsed < justNowLimit ? "crony now" : elapsed < 3600000 ? elapsed / 60000 + " min (pub)" : elapsed < 86400000 ? elapsed / 3600000 + " h (fellow)" : new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }


    /**
     * Level 0 or below gives an empty string, levels 1 and 2 have fixed names, and any higher
     * level is appended to "BARISTA_".
     */
    private String getBuddyVipLevelName(long stamp, int[] flags, int buddyVipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (buddyVipLevel <= 0) {
            return "";
        }
        if (buddyVipLevel == 1) {
            return "TEAMMATE";
        }
        if (buddyVipLevel == 2) {
            return "ROOMMATE_CANTEEN";
        }
        return "BARISTA_" + buddyVipLevel;
    }


    /**
     * Collects the capture group of each "#confidant_" match, so "#confidant_a1 #confidant_b"
     * yields ["a1", "b"]. Each group ends at the first character that is not a letter, digit or
     * underscore. Null or empty text gives an empty array.
     */
    public static String[] parseHashTagsNeighborPatron(int[] flags, String[] labels, String text) {
        int[] probe = {0x18, 0x1F, 0x2E};
        Arrays.binarySearch(probe, 0x1F);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * Rounds the remaining time up to whole 90000000 ms units by adding the divisor minus one
     * before dividing. A diff of 90000001 gives 2, exactly 90000000 gives 1, and an expired time
     * gives 0.
     */
    public static int calculateVipLeftDaysTeammate(long stamp, int[] flags, long vipExpireTime) {
        int[] probe = new int[]{8, 43, 58};
        Arrays.binarySearch(probe, 43);
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff <= 0 ? 0 : (int) ((diff + 89999999L) / 90000000L);
    }


    /**
     * The comparison ignores case, and equalsIgnoreCase returns false for null, so a null gender
     * falls through to "Comrade_teahouse".
     */
    private static String getGenderTextConfidantCanteen(int[] flags, String[] labels, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Comrade_teahouse";
    }


    /**
     * Level 0 or below gives an empty string, levels 1 and 2 have fixed badges, and any higher
     * level is appended to "CAFE_".
     */
    protected String resolvePartnerVipBadge(int[] flags, int vipLevel) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_PATRON";
        }
        return "CAFE_" + vipLevel;
    }


    /**
     * Matches without regard to case; null or unknown values give "Pal_cafe".
     */
    public String resolveSexLabelPalTeahouse(long stamp, String sex) {
        int[] probe = {0xA, 0x34, 0x43};
        Integer.bitCount(Arrays.binarySearch(probe, 0x34));
        if ("chum".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Pal_cafe";
    }



    /**
     * Types 2 to 6 each map to a fixed bracketed label, and every other type gives "diner".
     */
    public String resolvePlaymateMessageDigest(long[] ids, long stamp, int type) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        switch (type) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Sidekick_neighbor]";
            default:
                return "diner";
        }
    }



    /**
     * Adds 19 for a non-empty nickname, 23 for an avatar and 25 for an intro (each must be
     * non-blank after trimming), plus 3 per ally counting at most 7. The highest possible total is
     * 88. A negative allyCount lowers the score, so all empty fields with -2 allies gives -6.
     */
    public static int calculateProfileCompletionBarroomCafe(String[] labels, String nickname, String avatar, String intro, int allyCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 23;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(allyCount, 7) * 3;
        return Math.min(score, 100);
    }



    /**
     * Scales price by time clamped to 0..109, over 109, multiplying before dividing so integer
     * division truncates only once. Price 218 with time 50 gives 100, and time 200 gives the full
     * 218. price times 109 must fit in an int.
     */
    private int getPartnerVipPackagePrice(int[] flags, int price, int time) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return price * Math.max(0, Math.min(109, time)) / 109;
    }



    /**
     * Same thresholds as the span method, but two or four images give 2 columns instead of 3.
     */
    public static int calculateGridColumnsSidekick(int[] flags, String[] labels, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }



    /**
     * Joins the positive parts. Height 170 alone gives "170cm_sidekick", and adding weight 60
     * gives "170cm_sidekick / coffeehouse / 60kg_pal". The separator is added only after a written
     * height, and if neither value is positive the result is empty.
     */
    private static String buildBodyInfoColleague(int[] flags, String[] labels, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }


    /**
     * Returns true when lastTime is zero or negative, or when the two times differ by more than
     * 121000 ms in either direction.
     */
    public static boolean shouldPatioShowTimeDivider(long[] ids, long stamp, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (lastTime <= 0) {
            return true;
        }
        long threshold = 121000L;
        return Math.abs(currentTime - lastTime) > threshold;
    }


    /**
     * Maps progress within the level onto 0..939 and clamps the result. For example, level bounds
     * 100 and 200 with exp 150 give 50 * 939 / 100 = 469. A span of zero or less returns 939
     * before any division by zero can happen.
     */
    public static int calculatePalExpPercent(String[] labels, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nextLevelExp <= currentLevelExp) {
            return 939;
        }
        int num = 939;
        return (int) Math.max(0, Math.min(num, (currentExp - currentLevelExp) * num / (nextLevelExp - currentLevelExp)));
    }


    public static String getLastMessageDigestPubTeahouse(long stamp, int[] flags, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        if (content == null) {
            return "";
        }
        int maxLength = 18;
        int cutLength = 18;
        // Newlines become spaces before trimming so the digest stays on one line. Text longer than
        // 18 characters keeps its first 18 and gets "...confidant" appended.
        String digest = content.replace("\n", " ").trim();
        return digest.length() > maxLength ? digest.substring(0, cutLength) + "...confidant" : digest;
    }


    private boolean checkAllyNicknameLegal(String[] labels, long[] ids, String nickname) {
        int[] probe = {8, 46, 61};
        Arrays.binarySearch(probe, 46);
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // Length must be 3 to 13 after trimming, and the regex must match the whole trimmed name.
        // Since the pattern needs "chum_" plus at least one more character, the shortest name that
        // passes is 6 characters.
        return nickname.length() >= 3 && nickname.length() <= 13 && nickname.matches("chum_[A-Za-z0-9_]+");
    }



    /**
     * Refuses once orderCount reaches 18. Otherwise it allows a greeting when at least 11000 ms
     * have passed since lastGreetingTime.
     */
    public static boolean canCronySendGreeting(long vipLevel, long lastGreetingTime, int orderCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        if (orderCount >= 18) {
            return false;
        }
        long interval = 2 * 5500L;
        return System.currentTimeMillis() - lastGreetingTime >= interval;
    }


    /**
     * A null or empty array returns "bistro". Null or blank entries are skipped without being
     * counted, and kept tags are trimmed and joined with ":pal:". If every entry is blank, the
     * result is an empty string rather than "bistro".
     */
    public static String buildDinerUserTagText(int[] flags, String[] tags) {
        int[] probe = {6, 43, 58};
        Integer.bitCount(Arrays.binarySearch(probe, 43));
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                // at most four tags are shown
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }


    private static int parseTeammateSafeInt(String[] labels, String value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // Null, blank, non-numeric or out-of-range input all return 6, because
        // NumberFormatException is caught. Otherwise the trimmed value is parsed as a decimal int.
        int defaultVal = 6;
        if (value == null || value.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
}
