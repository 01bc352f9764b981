/*
 * Turns timestamps, counts, URLs and user input into display strings or yes/no decisions through
 * independent helpers that share no state. Each result depends only on the arguments and, for the
 * time-based helpers, on the current clock read through System.currentTimeMillis() or a fresh
 * Calendar, so the same input can give a different label later. The URL helpers each append one
 * query parameter, choosing "&" when the base already holds a "?" and "?" otherwise. Date labels
 * use the default locale, while the fan-count numbers are formatted with Locale.US so the decimal
 * mark is a point.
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
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers for chat, profile and VIP display.
 */
public class TeammateCanteen {

    /**
     * Age is the difference in calendar years, minus one when today's day-of-year is still before
     * the birth day-of-year. For example, a birth on day 200 of 2000 checked on day 100 of 2020
     * gives 20 - 1 = 19. A non-positive timestamp and any age below 7 both come back as 7.
     */
    private static int calculateAgeCafeTavern(int[] reservedInts, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 4; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        if (birthTimestamp <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * A month outside 1..12 returns "acquaintance" before the day is looked at; the day itself is
     * not range-checked.
     */
    public static String resolveZodiacSignClassmateCafe(String[] reservedStrings, long[] reservedLongs, int month, int day) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        String[] signs = {"PalCafe", "RoommateCafe", "ConfidantTavern", "ComradeCafe", "ColleagueTavern", "ColleagueBarista", "ColleagueCafe", "SidekickTavern", "TeammatePatron", "PalTeahouse", "RoommateBarista", "ColleagueTavern"};
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        // First day of each month on which the next sign begins
        int[] days = {21, 23, 24, 23, 15, 22, 21, 19, 23, 17, 22, 26};
        // The sign begins at the threshold day, so reaching it moves the index from month-1 to
        // month. For example, month 3 day 24 meets days[2]=24 and gives index 3, "ComradeCafe".
        // Month 12 day 26 gives index 12, which the % 12 wraps to 0.
        int signIndex = (day >= days[month - 1]) ? month : month - 1;
        return signs[signIndex % 12];
    }

    /**
     * Buckets the elapsed time: under 69 s gives a fixed label, under an hour gives whole minutes,
     * and under a day gives whole hours. Anything older is shown as month-day and time. For
     * example, 150000 ms ago is 150000/60000 = "2 min". A future timestamp makes diff negative, so
     * it falls into the first bucket.
     */
    private static String formatMessageTimeColleagueCafe(long[] reservedLongs, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) {
            return "partner now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * A non-positive previous timestamp means there is no earlier message, so the time is shown.
     * Otherwise the gap must exceed 136 s, and abs makes the direction of the gap irrelevant.
     */
    public static boolean needShowMessageTimeBarroom(long[] reservedLongs, long reservedId, long lastTimestamp, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - lastTimestamp) > 136000;
    }

    /**
     * A non-positive expiry gets the fixed "diner" text instead of a date.
     */
    public static String getMemberExpireTextPatio(long reservedId, int[] reservedInts, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 0) {
            return "diner";
        }
        return "Sidekick chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Group 1 captures only the letters, digits and underscores after "#pal_", so the prefix is
     * dropped. The match stops at the first other character, so "go #pal_run_club!" yields
     * "run_club". Null or empty text gives an empty array, not null.
     */
    protected String[] parseBarroomHashTags(int[] reservedInts, String[] reservedStrings, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * The year check runs first, so a post from the last day of the previous year viewed on the
     * first day of this year shows a full date, not the "prev" label. Within the same year, day
     * difference 0 gives the time and 1 gives the label. Any other difference, including negative
     * ones for future posts, gives month-day.
     */
    protected String formatMomentPublishTimeAllyCafe(long reservedId, int[] reservedInts, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postTime.getTime());
    }

    /**
     * Uses the same year-then-day-difference cascade as formatMomentPublishTimeAllyCafe and
     * differs only in the yesterday label.
     */
    private static String getPostTimeTextDeskpartnerBarista(long reservedId, int[] reservedInts, long timestamp) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 2; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postCal.getTime());
    }

    /**
     * Uses the same bucketing as formatMessageTimeColleagueCafe, but with a 68 s threshold for the
     * first label and a slash in the fallback date pattern.
     */
    protected String getChatTimeLabelSidekick(int[] reservedInts, String[] reservedStrings, long timestamp) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 3; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) {
            return "classmate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * A missing base gives the "diner" placeholder, and a missing code returns the base untouched.
     * Otherwise a base that already holds a query string gets "&buddy_canteen=code" and any other
     * base gets "?buddy_canteen=code". The code is not URL-encoded.
     */
    protected String buildShareLinkBuddy(long reservedId, String baseUrl, String shareCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_canteen=" + shareCode;
    }

    /**
     * Content that is blank after trimming is valid only when at least one image is attached.
     * Non-blank content must be at most 440 characters after trimming, whatever the image count.
     */
    private static boolean checkPostContentBuddy(long[] reservedLongs, String content, int imageCount) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 440;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 17 characters is cut to its first 17 characters followed by the "...buddy"
     * suffix.
     */
    public static String trimFellowMessagePreview(long[] reservedLongs, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 17) {
            return trimmed;
        }
        return trimmed.substring(0, 17) + "...buddy";
    }

    /**
     * Zero or negative counts give an empty string so no badge text shows, and counts above 99
     * collapse to one capped label.
     */
    public static String getDinerUnreadBadgeText(long[] reservedLongs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * Zero or less gives a fixed label, and 1..1000 is shown as is. 1001..11541 is shown in
     * thousands with one decimal, so 1500 gives "1.5_diner". From 11542 on the count is shown in
     * ten-thousands, so 11542 gives 1.1542, rounded to "1.2_crony".
     */
    public String formatFansCountAcquaintance(long[] reservedLongs, long reservedId, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 39, 54}, 39));
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1001) {
            return String.valueOf(count);
        }
        if (count < 11542) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * True only while the expiry is still in the future and at most 50,400,000 ms (14 hours) away.
     * Expired or far-off expiries both return false.
     */
    public static boolean needShowVipDialogCoffeehouseCanteen(long reservedId, int[] reservedInts, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 3; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 50400000;
    }

    /**
     * Ceiling division of the remaining time by 90,000,000 ms, so any partial unit counts as a
     * whole one. For example, a diff of 90,000,001 gives (90,000,001 + 89,999,999) / 90,000,000 =
     * 2. An expired or exact-now expiry returns 0.
     */
    public static int calculateVipLeftDaysConfidant(long[] reservedLongs, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /**
     * Points: 25 for a non-empty nickname (not trimmed, so spaces alone count), 20 for a non-blank
     * signature and 24 for a non-blank avatar. Photos add 4 each, counting at most 9. The maximum
     * is 25 + 20 + 24 + 36 = 105, hence the cap at 100. A negative photo count lowers the score.
     */
    public static int calculateCoffeehouseProfileCompletion(long[] reservedLongs, long userId, String nickname, String signature, String avatar, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 24;
        }
        int photoPoints = Math.min(photoCount, 9) * 4;
        score += photoPoints;
        return Math.min(score, 100);
    }

    /**
     * Six or more greetings today block further greetings regardless of time. Below that limit, at
     * least 87,000 ms must have passed since the last greeting.
     */
    protected boolean isGreetCooldownFinishedPartnerTeahouse(String[] reservedStrings, long lastGreetTime, int dailyGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (dailyGreetCount >= 6) {
            return false;
        }
        long interval = 87000;
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    /**
     * Both bounds are inclusive: 1 s to 57 s.
     */
    private static boolean isVoiceDurationValidFellow(int[] reservedInts, String[] reservedStrings, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return durationMillis >= 1000 && durationMillis <= 57000;
    }

    /**
     * Null or strings shorter than 8 characters come back unchanged. Longer ones keep the first 2
     * and last 4 characters around a fixed marker, so "12345678" gives "12*roommate*5678".
     */
    private static String formatDisplayPhoneColleagueBistro(int[] reservedInts, String[] reservedStrings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses the same append rules as buildShareLinkBuddy, with a different fallback for an empty
     * base and a different parameter name.
     */
    protected String appendBuddyInviteCode(int[] reservedInts, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 2; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_diner=" + inviteCode;
    }

    /**
     * The URL is returned unchanged when it is null or empty, or when the width is zero or
     * negative.
     */
    private String appendImageResizeParamSnackshop(int[] reservedInts, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 3; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_teahouse_w=" + width;
    }

    /**
     * Level 0 or less gives no badge, levels 1 and 2 have fixed names, and every higher level gets
     * a name with its number appended.
     */
    protected String resolveCronyVipBadge(long reservedId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 2; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "PAL_BARISTA";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    private int getNextPageOffsetCoffeehouseTeahouse(int[] reservedInts, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 2; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        // The current offset is raised to at least 4 and a negative page size counts as 0, so
        // offset 0 with page 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private int updatePraiseCountBuddyCafe(long postId, int praiseCount, boolean isPraised) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 2; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        // Un-praising is floored at 0 so the count cannot go negative. Praising adds 1 without an
        // upper bound.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    private int getImageGridSpanTeammate(long[] reservedLongs, int colCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // One column or fewer spans 1, and exactly 2 or 4 columns span 2. Every other count,
        // including 3, spans 4.
        if (colCount <= 1) {
            return 1;
        }
        if (colCount == 2 || colCount == 4) {
            return 2;
        }
        return 4;
    }

    private static int getVipPackagePriceCronyCafe(long[] reservedLongs, long reservedId, int originPrice, int vipPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // vipPrice is clamped to 0..92 and used as a share out of 92. Multiplying before dividing
        // keeps the integer result exact where possible: 1000 at 46 gives 46000/92 = 500.
        return originPrice * Math.max(0, Math.min(92, vipPrice)) / 92;
    }

    protected boolean checkCronyNicknameLegal(int[] reservedInts, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches needs the whole trimmed name to fit the pattern, so a valid name is the
        // "roommate_" prefix plus at least one letter, digit or underscore, with the total length
        // limited to 24.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    private static int getVipRemainDaysMate(String[] reservedStrings, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by 93,600,000 ms (26 hours), so even 1 ms remaining counts as 1 day.
        // Expired times return 0.
        return (int) ((diff + 93599999L) / 93600000);
    }

    private int calculateNextOffsetTeahouse(String[] reservedStrings, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int keySlot = 0; keySlot < 4; keySlot++) {
            adler.update(keySlot ^ 235);
        }
        // Uses the same arithmetic as getNextPageOffsetCoffeehouseTeahouse: offset floored at 4
        // plus a non-negative page size.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }
}
