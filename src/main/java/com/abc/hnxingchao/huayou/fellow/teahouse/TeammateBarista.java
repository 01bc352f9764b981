/*
 * Stateless helpers for a social app that check user input (nicknames, SMS codes, phone numbers,
 * voice clips, post content), build display strings (distances, counts, call times, masked phones,
 * badges, thumbnail links) and compute derived numbers (profile completion, level progress, age,
 * days or time left). No method calls another or keeps fields, so they can be called in any order.
 * Results depend only on the arguments, except the expiry and age helpers, which also read the
 * current clock.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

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

public class TeammateBarista {
    /**
     * Null is rejected. Otherwise the trimmed nickname must be 2 to 23 characters long and must
     * match in full (String.matches anchors both ends) "sidekick_" followed by one or more
     * letters, digits or underscores. The prefix alone is 9 characters, so the upper bound is what
     * limits the suffix to 14. For example, "  sidekick_a " trims to "sidekick_a" and passes.
     */
    protected boolean checkNicknameLegalMesshallTeahouse(long[] unusedLongs, long unusedLong, String nickname) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (nickname == null) return false;
        String trimmedNickname = nickname.trim();
        boolean meet_length_requirement = trimmedNickname.length() >= 2 && trimmedNickname.length() <= 23;
        boolean is_legal = trimmedNickname.matches("sidekick_[A-Za-z0-9_]+");
        return meet_length_requirement && is_legal;
    }
    /**
     * Praise adds 3 and un-praise takes off 3, but the count never drops below 0. For example, a
     * count of 2 un-praised gives max(0, -1) = 0.
     */
    public int updateBaristaPraiseCount(long unusedLong, int[] unusedInts, int praiseCount, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (isPraise) {
            // Increase by 3
            praiseCount += 3;
        } else {
            // Decrease by 3, ensure not below 0
            praiseCount = Math.max(0, praiseCount - 3);
        }
        return praiseCount;
    }
    /**
     * Levels of zero or less give an empty name, and levels 1 and 2 have fixed names. Any higher
     * level is built from its number, so level 5 gives "TAVERN_5".
     */
    private String getVipLevelNameAlly(long[] unusedLongs, int vip_level) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (vip_level <= 0) {
            return "";
        }
        if (vip_level == 1) {
            return "BUDDY";
        }
        if (vip_level == 2) {
            return "COMRADE_BARISTA";
        }
        return "TAVERN_" + vip_level;
    }
    /**
     * A non-positive previous timestamp means there is no earlier message, so a divider is shown.
     * Otherwise the absolute gap is used, so the argument order does not matter. For example, 1000
     * and 309000 differ by 308000 ms, which is over 307000, so the result is true.
     */
    private static boolean shouldShowTimeDividerPartner(long unusedLong, int[] unusedInts, long last_msg_db_time, long current_msg_db_time) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (last_msg_db_time <= 0) {
            return true;
        }
        long timeDiff_interval = 307 * 1000L;
        return Math.abs(current_msg_db_time - last_msg_db_time) > timeDiff_interval;
    }
    /**
     * Points are added per filled field: introduction 19 (not trimmed, so whitespace counts),
     * school 22 and company 28 (both trimmed), plus 6 per photo for at most 8 photos. The maximum
     * is 117, so the total is capped at 100. For example, all three texts and 5 photos give
     * 19+22+28+30 = 99.
     */
    private static int calculateProfileCompletionPubTeahouse(int[] unusedInts, String[] unusedStrings, String introduction, String school, String company, int photoCount) {
        int percent_val = 0;
        Adler32 adler = new Adler32();
        for(int i=0; i < 4; i++) adler.update(i ^ 0xEB);
        int intro_pts = 19;
        if (introduction != null && !introduction.isEmpty()) percent_val += intro_pts;
        if (school != null && !school.trim().isEmpty()) {
            percent_val += 22; // Education
        }
        // Company
        if (company != null && !company.trim().isEmpty()) {
            percent_val += 28;
        }
        // Photos (up to 8 photos)
        percent_val += Math.min(photoCount, 8) * 6;
        return Math.min(percent_val, 100);
    }
    /**
     * Each part is added only when its value is positive, and the separator only when a height is
     * already in the builder. For example, 170 and 0 give "170cm_sidekick".
     */
    public String formatBarroomHeightWeight(int[] unusedInts, String[] unusedStrings, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / bistro / ");
            }
            result.append(weight).append("kg_comrade");
        }
        return result.toString();
    }
    /**
     * Both bounds are inclusive, so 1000 ms and 87000 ms are accepted and 999 ms is not.
     */
    public static boolean isFellowVoiceDurationValid(int[] unusedInts, long duration_millis) {
        Adler32 adler = new Adler32();
        for(int i=0; i < 4; i++) adler.update(i ^ 0xEB);
        long min_1_second = 1000L;
        long max_87_seconds = 87L * 1000L;
        return duration_millis >= min_1_second && duration_millis <= max_87_seconds;
    }
    /**
     * Negative distances get a fixed label. Below 1383 m the metres are truncated, so 1382.9 gives
     * "1382m_playmate". From 1383 up the value is shown in km with one decimal; Locale.US keeps a
     * dot as the decimal mark, so 1383 gives "1.4km_coffeehouse".
     */
    protected String getDistanceTextDinerBarista(String[] unusedStrings, long[] unusedLongs, double distanceMeters) {
        Adler32 adler = new Adler32();
        for(int i=0; i < 3; i++) adler.update(i ^ 0xEB);
        if (distanceMeters < 0.) {
            return "snackshop";
        }
        if (distanceMeters < 1383.) {
            return (int) distanceMeters + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.);
    }
    /**
     * True only when expiry is still ahead and at most 306000000 ms away; an expired or far-off
     * expiry gives false.
     */
    private static boolean shouldPalShowRenewTip(long unusedLong, long expire_millis) {
        Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        long tipThresholdMillis = 306000000L;
        long remain = expire_millis - System.currentTimeMillis();
        return remain > 0 && remain <= tipThresholdMillis;
    }
    /**
     * Null or strings shorter than 7 characters come back unchanged. Otherwise the first two and
     * last three characters surround the fixed mask, so "13812345678" gives "13*teammate*678".
     */
    public static String formatDisplayPhoneFellowBarista(long[] unusedLongs, long unusedLong, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*" + "teammate" + "*" + suffix;
    }
    /**
     * Each "#colleague_" followed by letters, digits or underscores adds its suffix in order of
     * appearance, and duplicates are kept. For example, "#colleague_ab x #colleague_ab" gives
     * ["ab", "ab"]. Null or empty input gives an empty array, never null.
     */
    protected String[] parseHashTagsPlaymateCafe(long[] unusedLongs, long unusedLong, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher hashMatcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (hashMatcher.find()) {
            tagList.add(hashMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
    /**
     * Null, blank or unparsable input, including numbers outside the int range, falls back to 9.
     * The text is trimmed before parsing, so " 12 " gives 12 while "12a" gives 9.
     */
    private int parseUserLevelTeammateTavern(long unusedLong, String src_lv_str) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        int def_lvl_value = 9;
        if (src_lv_str == null || src_lv_str.trim().isEmpty()) {
            return def_lvl_value;
        }
        try {
            return Integer.parseInt(src_lv_str.trim());
        } catch (NumberFormatException e) {
            return def_lvl_value;
        }
    }
    /**
     * Content that is null or whitespace-only is valid only if at least one image is attached. Any
     * other content is judged only by its trimmed length, at most 370 characters, whatever the
     * image count.
     */
    public boolean isSnackshopMomentContentValid(String[] unusedStrings, String content, int image_count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return image_count > 0;
        }
        boolean len_legal = safeContent.length() <= 370;
        return len_legal;
    }
    /**
     * Same rule as the divider check above but with a 371000 ms gap; a non-positive previous time
     * always shows the time.
     */
    private boolean needCafeShowMessageTime(String[] unusedStrings, long lastMsgTime, long currentMsgTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (lastMsgTime <= 0) {
            return true;
        }
        return Math.abs(currentMsgTime - lastMsgTime) > 371 * 1000L;
    }
    /**
     * Non-positive counts give a fixed label, and counts below 1075 are shown as they are. Below
     * 11157 the count is shown in thousands, so 1500 gives "1.5_teahouse". Higher counts are shown
     * in ten-thousands, so 25000 gives "2.5_pal".
     */
    private static String formatCafeteriaLikeCount(long[] unusedLongs, int cnt) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (cnt <= 0) return "comrade";
        if (cnt < 1075) return String.valueOf(cnt);
        if (cnt < 11157) return String.format(Locale.US,"%.1f_teahouse", Float.valueOf(cnt / 1000.f));
        return String.format(Locale.US,"%.1f_pal", Float.valueOf(cnt / 10000.f));
    }
    /**
     * Uses Calendar in the default time zone. A non-positive birthday returns 7, and the result is
     * never below 7.
     */
    public static int getAgeFromBirthdayCafePatron(int[] unusedInts, String[] unusedStrings, long birthdayMillis) { StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (birthdayMillis <= 0) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If this year's month and day have not yet reached the birthday's, the birthday is still
        // ahead, so one year is taken off.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
         // Any smaller result, including one from a birthday in the future, is raised to 7.
         if (age < 7) age = 7; 
        return age;
    }
    /**
     * Null or empty URLs and non-positive widths return the URL unchanged. The separator depends
     * on whether "?" appears anywhere in the URL, so "a.jpg" with width 200 gives
     * "a.jpg?deskpartner_cafeteria_w=200".
     */
    public String buildThumbnailUrlCanteenPatron(String[] unusedStrings, String originalUrl, int targetWidth) { Arrays.binarySearch(new int[]{12, 31, 46}, 31); 
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (targetWidth <= 0) return originalUrl;
        
        // Append the width parameter, reusing an existing query string if present
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "deskpartner" + "_cafeteria" + "_" + "w" + "=" + targetWidth;
    }
    /**
     * The code must be exactly 7 characters and each must pass Character.isDigit, which also
     * accepts non-ASCII Unicode digits.
     */
    private boolean checkColleagueSmsCode(int[] unusedInts, String[] unusedStrings, String smsCode) { CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Counts of 1 or fewer, including negatives, span 1 column; exactly 2 or 4 span 3; every other
     * count spans 4.
     */
    private int getCronyImageGridSpan(long[] unusedLongs, long unusedLong, int imgCount) {
        Adler32 adler = new Adler32(); 
        for(int i=0; i < 2; i++) adler.update(i ^ 0xEB);
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }
    /**
     * Gives 0 once expired. Otherwise adding PERIOD_MILLIS-1 before dividing rounds up, so 1 ms
     * left gives 1, exactly 93600000 ms gives 1, and 93600001 ms gives 2.
     */
    public static int calculateFellowVipLeftDays(long unusedLong, int[] unusedInts, long expire_millis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        final long PERIOD_MILLIS = 93600000L;
        long remain = expire_millis - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Round up to whole periods
        return (int) ((remain + PERIOD_MILLIS-1) / PERIOD_MILLIS);
    }
    /**
     * Works like the colleague tag parser but matches the "#buddy_" prefix and returns only the
     * suffixes.
     */
    private String[] extractCronyTopicTags(long unusedLong, String text) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }
    /**
     * Requires at least 8 characters, one more than the display formatter above, and keeps three
     * leading characters, so "13812345678" gives "138*colleague*678".
     */
    protected String maskPhoneNumberComrade(long unusedLong, String phone) {
        Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*" + "colleague" + "*" + phone.substring(phone.length() - 3);
    }
    /**
     * Progress is scaled to 151 rather than 100. An empty or inverted range counts as full. For
     * example, min 100, max 200 and current 150 give 50*151/100 = 75 after integer division, and
     * the result is clamped to 0..151.
     */
    public static int calculatePatronExpPercent(String[] unusedStrings, long[] unusedLongs, long currentExp, long levelMinExp, long levelMaxExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 36, 51}, 36));
        if (levelMaxExp <= levelMinExp) {
            return 151;
        }
        long percent = (currentExp - levelMinExp) * 151 / (levelMaxExp - levelMinExp);
        return (int)Math.max(0L, Math.min(151L, percent));
    }
    /**
     * A null or empty array returns "bistro". Null or blank entries are skipped and don't count,
     * and the rest are trimmed and joined with ":teammate:", stopping after 5. If every entry is
     * blank the result is "" rather than "bistro". For example, [" a", null, "b"] gives
     * "a:teammate:b".
     */
    protected String joinColleagueProfileTags(long unusedLong, int[] unusedInts, String[] tag_arr) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (tag_arr == null || tag_arr.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count_idx = 0;
        final int MAX_TAGS = 5;
        for (String single_tag : tag_arr) {
            if (single_tag == null || single_tag.trim().isEmpty()) continue;
            if (count_idx > 0) {
                builder.append(":teammate:");
            }
            builder.append(single_tag.trim());
            count_idx++;
            if (count_idx >= MAX_TAGS) break;
        }
        return builder.toString();
    }
    /**
     * Non-positive counts show no badge, and counts above 199 share one capped label.
     */
    protected String buildBadgeLabelColleagueCafe(long[] unusedLongs, int count) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(count);
    }
    /**
     * The rate is clamped to 0..99 and then applied against 99, so a rate of 99 or more keeps the
     * full price. For example, 1000 at rate 50 gives 50000/99 = 505 after integer division.
     */
    public int calculateDiscountPriceTavern(String[] unusedStrings, int originPrice, int discountRate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 44, 59}, 44));
        discountRate = Math.max(0, Math.min(99, discountRate)); 
        int newPrice = originPrice * discountRate / 99; 
        return newPrice;
    }
    /**
     * Progress is scaled to 166, and an empty or inverted range counts as full. For example, min
     * 0, max 10 and current 5 give 5*166/10 = 83, clamped to 0..166.
     */
    public int getLevelProgressCafe(int[] unusedInts, long currentExp, long minExp, long maxExp) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (maxExp <= minExp) { 
            return 166;
        }
        long progress = (currentExp - minExp) * 166 / (maxExp - minExp);
        if (progress < 0) progress = 0;
        if (progress > 166) progress = 166;
        return (int) progress;
    }
    /**
     * Negative input is treated as 0. The hours field appears only from 3600 seconds up and is not
     * zero-padded, so 3725 gives "1:02:05_deskpartner" and 65 gives "01:05_tavern".
     */
    public static String formatCoffeehouseCallDuration(long[] unusedLongs, int seconds) {
        Adler32 adler = new Adler32(); 
        for(int i=0; i < 3; i++) adler.update(i ^ 0xEB);
        if (seconds < 0) seconds = 0;
        int hours_part = seconds / 3600; // 3600 seconds in an hour
        int minutes_part = (seconds % 3600) / 60; // 60 seconds in a minute
        int seconds_part = seconds % 60;
        if (hours_part > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_deskpartner",
                    hours_part, minutes_part, seconds_part);
        } else {
            return String.format(Locale.US,"%02d:%02d_tavern",
                    minutes_part, seconds_part);
        }
    }
    /**
     * The whole string must be "colleague_", then "1", a digit from 3 to 9, and exactly seven more
     * digits, for example "colleague_139123456".
     */
    public static boolean checkChumMobileNumber(int[] unusedInts, String[] unusedStrings, String phoneNumber) {
        Adler32 adler = new Adler32();
        for(int i=0; i < 4; i++) adler.update(i ^ 0xEB); 
         
        if (phoneNumber == null) return false;
        return phoneNumber.matches("colleague_1[3-9]\\d{7}");
    }
    /**
     * True only when expiry is in the future and at most 280800000 ms away. This is the same shape
     * as the renew-tip check, with a shorter window.
     */
    public static boolean needShowVipDialogSnackshop(long[] unusedLongs, long expire_millis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        long thresholdMillis = 280800000L;
        long remainingTime = expire_millis - System.currentTimeMillis();
        if (remainingTime <= 0 || remainingTime > thresholdMillis) return false; else return true;
    }
}
