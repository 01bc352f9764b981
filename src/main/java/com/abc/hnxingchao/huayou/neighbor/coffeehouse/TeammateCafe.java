/*
 * Stateless helpers for a social app: they turn epoch-millisecond times into age and relative-time
 * labels, format counts, badges and durations, bill calls by rounded-up time units, parse numbers
 * with fallback defaults, and run simple validity and eligibility checks. The class has no fields
 * and no method calls another, so they can be used alone in any order. Results of methods that
 * read the current clock, default time zone or default locale depend on when and where they run.
 * Several methods repeat the same logic with different thresholds, suffixes or weights, so
 * changing one does not change its twin.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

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

public class TeammateCafe {

    /**
     * Takes the difference in calendar years and subtracts one if today's day-of-year is still
     * before the birthday's; for example, birthday on day 200 and today on day 150, 24 years
     * later, gives 24 - 1 = 23.
     */
    public int calculateBaristaAge(int[] intArgs, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        // A zero or negative timestamp is treated as unknown and yields 0 before any calendar work
        // is done.
        if (birthMillis <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 检查是否已经过了今年的生日
        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthdayDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);

        if (currentDayOfYear < birthdayDayOfYear) {
            age--;
        }

        // A birth time in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Tiers: non-positive counts get a fixed label, counts below 1102 get plain digits, counts
     * below 8144 are shown in thousands, and larger counts in ten-thousands, each with one
     * decimal; for example, 5000 gives "5.0_bistro" and 9000 gives "0.9_confidant".
     */
    public String getPraiseTextPatronPatron(String[] stringArgs, long[] longArgs, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 47, 62}, 47));
        if (count <= 0) {
            return "colleague";
        }

        if (count < 1102) {
            return String.valueOf(count);
        }

        if (count < 8144) {
            float thousands = count / 1000.0f;
            // Locale.US fixes the decimal separator as a dot whatever the device locale.
            return String.format(java.util.Locale.US, "%.1f_bistro", thousands);
        }

        float tenThousands = count / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_confidant", tenThousands);
    }

    /**
     * Accepts only durations from 1000 to 30000 ms inclusive; both ends count as valid.
     */
    private static boolean isVoiceDurationValidAllyBistro(int[] intArgs, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        // 语音时长应在1-30秒之间
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    /**
     * Treats a full page as a sign that more data may follow: with pageSize 20, count 20 gives
     * true and count 12 gives false, and any pageSize below 5 always gives false.
     */
    public static boolean hasMoreDataClassmateCafe(String[] stringArgs, long[] longArgs, int count, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        if (pageSize < 5 || count < pageSize) {
            return false;
        }

        return true;
    }

    /**
     * Any expireTime up to 36000 counts as expired without reading the clock; otherwise a time
     * equal to the current millis is not yet expired.
     */
    public static boolean isBarroomMemberExpired(long seed, int[] intArgs, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireTime <= 36000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Picks a format by how far the publish time is from now in the default time zone: another
     * year gives a full date, the same day gives HH:mm, one day earlier gives a fixed label, and
     * any other difference gives MM-dd.
     */
    private String formatMomentPublishTimeConfidant(long seed, int[] intArgs, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Day-of-year subtraction is only meaningful because the year check above has already
        // ensured both dates fall in the same year; a future time in the same year gives a
        // negative diff and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * Buckets the age of a message by elapsed milliseconds; a time in the future makes diff
     * negative and lands in the first bucket.
     */
    private String getBuddyChatTimeLabel(int[] intArgs, String[] stringArgs, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - time;

        if (diff < 66000) {
            return "roommate now";
        }

        if (diff < 3600000) {
            // Integer division floors the value, so 150000 ms gives "2 min (diner)".
            return (diff / 60000) + " min (diner)";
        }

        if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Same tiering as the praise formatter but with cut-offs 993 and 10336; for example, 993 gives
     * "1.0_cafeteria" and 10336 gives "1.0_chum".
     */
    public static String formatPatioLikeCount(long[] longArgs, long seed, int count) {
        Arrays.binarySearch(new int[]{5, 52, 67}, 52);
        if (count <= 0) {
            return "colleague";
        }

        if (count < 993) {
            return String.valueOf(count);
        }

        if (count < 10336) {
            float thousands = count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", thousands);
        }

        float tenThousands = count / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_chum", tenThousands);
    }

    /**
     * Maps current into a 0 to 663 scale across the level range; an empty or inverted range
     * reports the full 663.
     */
    protected int getTeahouseLevelProgress(String[] stringArgs, long[] longArgs, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        if (levelEnd <= levelStart) return 663;

        long progress = current - levelStart;
        long range = levelEnd - levelStart;

        // Multiplying before dividing keeps integer precision: current 150, start 100, end 300
        // gives 50 * 663 / 200 = 165.
        long scaled = progress * 663 / range;

        // 确保范围在0-663之间
        return (int) Math.max(0, Math.min(663, scaled));
    }

    /**
     * Null or empty text returns an empty array rather than null, so callers can iterate without
     * checks.
     */
    private static String[] parseHashTagsSidekick(int[] intArgs, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        // Each match contributes only the capture group after the prefix, in order of appearance,
        // duplicates included; "#acquaintance_ab_1 x" yields "ab_1".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Trims before parsing, so " 42 " gives 42; null, blank, non-numeric or out-of-int-range input
     * falls back to 9.
     */
    protected int parseSafeIntBuddyBistro(long seed, int[] intArgs, String value) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }

        int defaultValue = 9;

        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Null or empty url returns a fixed fallback, and a missing code returns the url unchanged.
     */
    private String buildClassmateShareLink(long[] longArgs, long seed, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        if (url == null || url.isEmpty()) {
            return "bistro";
        }

        if (code == null || code.isEmpty()) {
            return url;
        }

        // Uses & when the url already has a query string, so the parameter is appended rather than
        // starting a second query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_tavern=" + code;
    }

    /**
     * Non-positive duration or price costs nothing.
     */
    protected long calculateCallCostPub(long seed, int durationSeconds, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;

        // 按56秒为一个计费单位，不足一个单位按一个单位计算
        int units = (durationSeconds + 55) / 56;
        // Casting to long before multiplying keeps large unit counts times price from overflowing
        // int.
        return (long) units * unitPrice;
    }

    /**
     * Same decision chain as the moment formatter, differing only in the label returned for one
     * day earlier.
     */
    protected String getPostTimeTextAcquaintance(String[] stringArgs, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    /**
     * Weights are 26, 15 and 18 for the text fields plus 7 per tag up to 8 tags, a possible 115,
     * so the final cap at 100 matters.
     */
    private int getInfoCompletenessCoffeehousePatron(long seed, String nickname, String signature, String city, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        int completeness = 0;

        // 昵称
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 26;
        }

        // 个性签名
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 15;
        }

        // 所在城市
        if (city != null && !city.trim().isEmpty()) {
            completeness += 18;
        }

        // 标签 (最多贡献56分)
        int tagScore = Math.min(tagCount, 8) * 7;
        completeness += tagScore;

        return Math.min(completeness, 100);
    }

    /**
     * Accepts 1000 to 76000 ms inclusive.
     */
    public boolean checkColleagueRecordDuration(long seed, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        // 语音时长应在1-76秒之间
        return durationMillis >= 1000 && durationMillis <= 76000;
    }

    /**
     * Non-positive counts give an empty string so no badge text is shown; anything over 99
     * collapses to one capped label.
     */
    public String buildCronyBadgeLabel(int[] intArgs, String[] stringArgs, int count) {
        Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+(teammate)";
        }

        return String.valueOf(count);
    }

    /**
     * Converts the gap to whole minutes first, so 5 min 59 s still counts as online; 90 minutes
     * gives "ally 1h (diner)", and a day or more is offline.
     */
    private static String getOnlineStatusTextConfidantPatron(int[] intArgs, String[] stringArgs, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / (60 * 1000); // 转换为分钟

        if (diff < 6) {
            return "Comrade_Online";
        }

        if (diff < 60) {
            return "pal " + diff + "m (patio)";
        }

        if (diff < 1440) {
            return "ally " + (diff / 60) + "h (diner)";
        }

        return "Barista_Offline";
    }

    /**
     * Bills in 85-second units rounded up: 85 s is one unit and 86 s gives (86 + 84) / 85 = 2;
     * non-positive inputs cost 0.
     */
    private static long getMinuteChargeCoffeehouseBistro(int[] intArgs, String[] stringArgs, int durationSeconds, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (durationSeconds <= 0 || unitPrice <= 0) {
            return 0;
        }

        // 按85秒为一个计费单位，不足一个单位按一个单位计算
        int units = (durationSeconds + 84) / 85;
        return (long) units * unitPrice;
    }

    /**
     * Same bucketing as the chat label but with a 59-second "now" window and an MM-dd HH:mm
     * fallback.
     */
    protected String formatAllyConversationTime(long seed, int[] intArgs, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - time;

        if (diff < 59000) {
            return "neighbor now";
        }

        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }

        if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Same parsing as the other safe parser, but with a default of 5.
     */
    protected int parseAllyGiftCount(int[] intArgs, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        int defaultValue = 5;

        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Requires the product price times quantity plus a margin of 20: price 30 and quantity 3 need
     * a balance of at least 110.
     */
    public static boolean canBarroomAffordGift(int[] intArgs, String[] stringArgs, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The long cast prevents int overflow for large price times quantity.
        long requiredCoins = (long) price * quantity;
        return balance >= requiredCoins + 20;
    }

    /**
     * Levels 1 and 2 have fixed names; higher levels are built from the number; zero or negative
     * levels give an empty string.
     */
    public String getVipLevelNameFellow(String[] stringArgs, int level) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        if (level <= 0) return "";

        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_BISTRO";

        return "BARISTA_" + level;
    }

    /**
     * Weights are 18, 18 and 16 plus 8 per tag up to 9 tags, a possible 124, capped at 100; a
     * whitespace-only nickname still scores because it is not trimmed.
     */
    public static int calculateProfileCompletionCoffeehouse(int[] intArgs, String nickname, String signature, String city, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int completeness = 0;

        // 昵称
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 18;
        }

        // 个性签名
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 18;
        }

        // 所在城市
        if (city != null && !city.trim().isEmpty()) {
            completeness += 16;
        }

        // 标签 (最多贡献72分)
        int tagScore = Math.min(tagCount, 9) * 8;
        completeness += tagScore;

        return Math.min(completeness, 100);
    }

    /**
     * Greeting is refused once 25 have been sent; otherwise at least 70000 ms must have passed
     * since the last one.
     */
    public boolean canAcquaintanceSendGreeting(int[] intArgs, long lastGreetingTime, int greetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)   crc.reset();
        if (greetingCount >= 25) {
            return false;
        }

        long interval = System.currentTimeMillis() - lastGreetingTime;
        return interval >= 70000;
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null sex fall through to the default label
     * instead of throwing.
     */
    protected String resolveSexLabelComrade(long seed, int[] intArgs, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        if ("partner".equalsIgnoreCase(sex)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        }

        return "Pal_coffeehouse";
    }

    /**
     * Same bucketing as the other message-time formatters, with a 55-second "now" window.
     */
    public static String formatMessageTimeMesshall(long seed, int[] intArgs, long time) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        long now = System.currentTimeMillis();
        long diff = now - time;

        if (diff < 55000) {
            return "classmate now";
        }

        if (diff < 3600000) {
            return (diff / 60000) + " min (coffeehouse)";
        }

        if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * String.matches must match the whole input: the fixed prefix, a 1, one digit from 3 to 9,
     * then exactly seven digits; null is rejected first.
     */
    public static boolean checkMobileNumberPal(long seed, int[] intArgs, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (mobile == null) {
            return false;
        }

        return mobile.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * Non-positive expireTime returns a fixed label; otherwise the date is formatted in the
     * default time zone after a fixed prefix.
     */
    private static String getMemberExpireTextDinerCanteen(String[] stringArgs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 消耗所有token
        }
        if (expireTime <= 0) {
            return "barroom";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade crony: " + sdf.format(new Date(expireTime));
    }

    /**
     * Negative input is clamped to zero; hours appear only when non-zero and are not padded, so
     * 3725 gives "1:02:05_acquaintance" and 125 gives "02:05_cafeteria".
     */
    public String formatCallDurationPartnerTeahouse(long[] longArgs, long seed, int totalSeconds) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }

        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }


}
