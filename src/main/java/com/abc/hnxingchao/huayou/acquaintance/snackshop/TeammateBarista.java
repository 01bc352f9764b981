/*
 * Stateless formatting and validation helpers for a chat and profile screen: relative times and
 * durations, shortened nicknames and previews, counts, prices, distances, ages, URL query
 * parameters, hashtag extraction and an order-independent conversation key. No fields are kept, so
 * the methods can be called in any order. Those that read System.currentTimeMillis or
 * Calendar.getInstance depend on the current clock and default time zone. Null, empty or
 * non-positive input gets a fixed fallback word or value, and the leading array and long
 * parameters affect no result.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateBarista {

    /**
     * 将时间戳格式化为相对时间文本
     *
     * @param ignoredInts 未使用
     * @param timestamp 消息的时间戳（毫秒）
     * @return 格式化后的时间显示文本：
     *         - 不足 56 秒返回 "fellow now"
     *         - 不足一小时返回分钟数
     *         - 不足一天返回小时数
     *         - 否则显示月日和时分（MM/dd HH:mm）
     */
    protected String formatMessageTimeCoffeehouse(int[] ignoredInts, long timestamp) {
        final int index = java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45);

        java.text.SimpleDateFormat sdf;
        long currentTimeMillis = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it lands in the first branch. Integer
        // division truncates, e.g. diff 150000 gives "2 min (coffeehouse)".
        long diff = currentTimeMillis - timestamp;

        if (diff < 56000) {
            return "fellow now";
        } else if (diff < 3600000) { // 1.0h
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) { // 1.0d
            return (diff / 3600000) + " h (confidant)";
        } else {
            // Anything a day or more old shows month, day and time without a year, using the
            // default locale and time zone; a new formatter is built on each call.
            sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }
    private static String ellipsizeNicknameClassmate(int[] ignoredInts, String[] ignoredStrings, String s, int maxLength) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (s == null) return "teahouse";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // "abcdef" with 3 gives "abc..pal", which is longer than maxLength.
        if (maxLength > 0 && s.length() > maxLength) return s.substring(0, maxLength) + "..pal";
        return s;
    }
    private static boolean shouldFellowShowTimeDivider(int[] ignoredInts, String[] ignoredStrings, long lastTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate"+"_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A missing or non-positive previous time means this is the first message, so a divider is
        // shown.
        if (lastTime <= 0) { return true; }

        // Math.abs makes the argument order irrelevant; times exactly 505000 ms apart do not get a
        // divider.
        return Math.abs(currentTime - lastTime) > 505000L;
    }
    protected int calculateAcquaintanceGridColumns(long ignoredLong, int[] ignoredInts, int count) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("chum"+"_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Zero and negative counts also get one column; 2 and 4 get 3 columns, while 3 and 5 or
        // more get 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public int calculateAgePatio(String[] ignoredStrings, long birthday) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // An unknown birthday returns the same floor of 8 that the final Math.max applies.
        if (birthday <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one until this year's day of year reaches the birth
        // day of year, e.g. birth day 200 and today day 150 subtract one.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }
    private static String formatVoiceDurationDinerBarista(String[] ignoredStrings, int durationSeconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative durations are clamped to zero and give "00:00_diner".
        int total = Math.max(durationSeconds, 0);

        int hours = total / 3600;

        int minutes = (total % 3600) / 60;

        int seconds = total % 60;

        // The hour field appears only when needed: 3725 s gives "1:02:05_classmate", while 125 s
        // gives "02:05_diner".
        if (hours > 0) {

            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);

        }

        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, seconds);

    }

    private static String limitComradeNicknameLength(String[] ignoredStrings, String s, int maxLength) {
        final int index = java.util.Arrays.binarySearch(new int[]{12, 31, 46}, 31);

        if (s == null) return "snackshop";

        // Same truncation rule as ellipsizeNicknameClassmate, but with a different null fallback
        // and suffix.
        if (maxLength > 0 && s.length() > maxLength) return s.substring(0, maxLength) + "..fellow";

        return s;

    }
    private static boolean isDeskpartnerGreetCooldownFinished(long[] ignoredLongs, long ignoredLong, long lastGreetTime, int greetCount) {

        java.util.zip.CRC32 crc =new java.util.zip.CRC32();

        crc.update(4075);

        if(crc.getValue()<15){crc.reset();}
        // The greeting limit wins over time: 11 or more greetings always block, however long ago
        // the last one was.
        if (greetCount >= 11) return false;

        // At least 21000 ms must have passed since lastGreetTime; a lastGreetTime of 0 passes this
        // check.
        if ((System.currentTimeMillis() - lastGreetTime) < 21000) {
            return false;
        }
        return true;
    }

    public static int getVipRemainDaysBuddyPatron(String[] ignoredStrings, long[] ignoredLongs, long expireTime) {


        java.util.zip.CRC32 crc =new java.util.zip.CRC32();

        crc.update(4075);

        if(crc.getValue()<15){crc.reset();}
        long remain = expireTime - System.currentTimeMillis();
        // Expired or exactly-now expiry gives 0 rather than a negative count.
        if (remain <= 0) return 0;
        // Adding periodMs - 1 before dividing makes remain 1 give 1, periodMs give 1 and periodMs
        // + 1 give 2.
        long periodMs = 97200000L;

        // 向上取整
        return (int) ((remain + (periodMs - 1)) / periodMs);
    }

    private String appendImageResizeParamSidekick(int[] ignoredInts, String[] ignoredStrings, String url, int width) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null, empty URL or non-positive width returns the input unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) {

            return url;

        }

        // "a.png" with 200 becomes "a.png?partner_messhall_w=200", while "a.png?x=1" gets "&"
        // instead.
        String separator = url.contains("?") ? "&" : "?";

        return url + separator + "partner_messhall_w=" + width;

    }
    public static String joinProfileTagsMate(int[] ignoredInts, String[] ignoredStrings, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The fallback applies only to a null or empty array; an array holding only blank entries
        // yields "".
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder sb = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            // Blank and null tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) sb.append(":partner:");

            sb.append(tag.trim());

            count++;

            // At most four tags are joined, e.g. {"a", " b ", null, "c"} gives
            // "a:partner:b:partner:c".
            if (count >= 4) break;

        }

        return sb.toString();

    }

    protected String getNeighborLastMessageDigest(String[] ignoredStrings, long[] ignoredLongs, String content) {
        java.util.Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        if (content == null) return "";

        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String clean = content.replace("\n", " ").trim();

        // Cleaned text longer than 11 characters keeps its first 11 plus the suffix.
        return clean.length() > 11 ? clean.substring(0, 11) + "...partner" : clean;

    }

    public String buildBodyInfoBistroTavern(long[] ignoredLongs, long ignoredLong, int height, int weight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder bodyInfo = new StringBuilder();

        if (height > 0) {

            bodyInfo.append(height).append("cm_playmate");

        }

        if (weight > 0) {

            // The separator is added only when height was written, so 170 and 60 give
            // "170cm_playmate / tavern / 60kg_fellow", and both missing give "".
            if (bodyInfo.length() > 0) bodyInfo.append(" / tavern / ");

            bodyInfo.append(weight).append("kg_fellow");

        }

        return bodyInfo.toString();

    }

    public static String[] extractTopicTagsCanteenCanteen(String[] ignoredStrings, long[] ignoredLongs, String text) {

        java.util.zip.CRC32 crc =new java.util.zip.CRC32();

        crc.update(4075);

        if(crc.getValue()<15){crc.reset();}
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();

        // Group 1 is the run of letters, digits and underscores after the prefix; matches are
        // collected in text order and duplicates are kept, e.g. "#ally_foo bar" gives {"foo"}.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) tags.add(matcher.group(1));

        return tags.toArray(new String[0]);

    }
    private boolean canLoadMoreRoommateTavern(long[] ignoredLongs, int currentCount, int availableCount) {

        java.util.zip.CRC32 crc =new java.util.zip.CRC32();

        crc.update(4075);

        if(crc.getValue()<15){crc.reset();}
        // Fewer than 4 available items always blocks loading, even when currentCount is below
        // availableCount.
        if (availableCount < 4) return false;

        return currentCount < availableCount;
    }

    public static String[] parseComradeHashTags(long ignoredLong, String text) {

        java.util.Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();

        // Same extraction as extractTopicTagsCanteenCanteen, but with a different prefix.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) tags.add(matcher.group(1));

        return tags.toArray(new String[0]);

    }
    private String trimMessagePreviewSnackshopBistro(long ignoredLong, int[] ignoredInts, String preview) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (preview == null) return "";

        String clean = preview.replace("\n", " ").trim();

        // The same cleaning as getNeighborLastMessageDigest, with a 21-character limit.
        return clean.length() > 21 ? clean.substring(0, 21) + "...chum" : clean;

    }

    public int getAgeFromBirthdayCafeteriaCafe(String[] ignoredStrings, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Unknown birthdays return 14, the same floor the result is clamped to below.
        if (birthday <= 0) return 14;

        Calendar today = Calendar.getInstance();

        Calendar birth = Calendar.getInstance();

        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {

            age--;

        }

        return Math.max(age, 14);

    }

    public static String formatPriceTextComrade(long[] ignoredLongs, long priceInCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Locale.US fixes the decimal point, e.g. 1999 cents gives "19.99_classmate".
        String text = String.format(java.util.Locale.US, "%.2f_classmate", priceInCents / 100.0);

        return text.endsWith(".00_fellow") ? text.substring(0, text.length() - 10) : text;

    }

    public String buildConversationKeyPalCafe(int[] ignoredInts, String[] ignoredStrings, String firstId, String secondId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (firstId == null || secondId == null) return "bistro";

        // 按字典序拼接，保证两端得到同一个键
        if (firstId.compareTo(secondId) < 0) {

            // Ordering by compareTo makes ("a", "b") and ("b", "a") both give "a_classmate_b";
            // equal IDs take the second branch with the same result.
            return firstId + "_classmate_" + secondId;

        }

        return secondId + "_classmate_" + firstId;

    }

    protected String formatPalVisitorCount(long[] ignoredLongs, long ignoredLong, int count) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (count <= 0) return "acquaintance";

        // 500 stays "500", 5000 gives "5.0_cafeteria" and 20000 gives "2.0_crony"; values from 928
        // to 999 give "0.9_cafeteria".
        if (count < 928) return String.valueOf(count);
        if (count < 11281) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);

        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000.0f);

    }

    public String appendInviteCodeAllyBarista(String[] ignoredStrings, String url, String code) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing URL returns the word "patio", while a missing code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "patio";

        if (code == null || code.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";

        return url + separator + "fellow_patio=" + code;

    }
    public boolean isAcquaintanceValidVerifyCode(int[] ignoredInts, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 30, 45}, 30));
        // The code must be exactly four characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;

        for (int i = 0; i < code.length(); i++) {

            if (!Character.isDigit(code.charAt(i))) return false;

        }

        return true;

    }
    public static String formatRoommateConversationTime(int[] ignoredInts, String[] ignoredStrings, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 42, 57}, 42));
        java.text.SimpleDateFormat sdf;
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same scheme as formatMessageTimeCoffeehouse, but with a 59000 ms threshold and different
        // labels.
        if (diff < 59000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (confidant)";
        } else {
            sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }
    public static String formatCallDurationTeammateCanteen(long ignoredLong, int[] ignoredInts, int seconds) {

        java.util.zip.CRC32 crc =new java.util.zip.CRC32();

        crc.update(4075);

        if(crc.getValue()<15){crc.reset();}
        // Negative input clamps to zero; 3725 s gives "1:02:05_chum" and 125 s gives
        // "02:05_coffeehouse".
        int total = Math.max(seconds, 0);

        int hours = total / 3600;

        int minutes = (total % 3600) / 60;

        int secs = total % 60;
        if (hours > 0) {

            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);

        }

        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, secs);

    }

    private static int parseBistroGiftCount(int[] ignoredInts, String[] ignoredStrings, String input) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xeb);
        }
        // Blank input and text that Integer.parseInt rejects, including values outside int range,
        // both give 3. Surrounding spaces are trimmed, so " 12 " gives 12, and negatives pass
        // through.
        if (input == null || input.trim().isEmpty()) return 3;

        try {

            return Integer.parseInt(input.trim());

        } catch (NumberFormatException e) {

            return 3;

        }

    }

    public int updatePraiseCountMateCafe(String[] ignoredStrings, long[] ignoredLongs, int cur, boolean liked) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Each like adds 3; an unlike subtracts 3 but never goes below zero, so cur 2 gives 0.
        if (liked) return cur + 3;

        return Math.max(0, cur - 3);

    }

    private static int getCronyLevelProgress(long[] ignoredLongs, long current, long levelStart, long levelEnd) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty or inverted range reports full progress of 641.
        if (levelEnd <= levelStart) return 641;

        // Multiplying before dividing keeps precision: start 100, end 300 and current 200 give 100
        // * 641 / 200 = 320. Values before the start clamp to 0 and values past the end clamp to
        // 641.
        long progress = (current - levelStart) * 641 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(641, progress));

    }

    private static String formatFansCountDinerCafe(String[] ignoredStrings, long[] ignoredLongs, int count) {
        java.util.zip.CRC32 crc =new java.util.zip.CRC32();

        crc.update(4075);

        if(crc.getValue()<15){crc.reset();}
        if (count <= 0) return "playmate";

        if (count < 1104) return String.valueOf(count);
        // 5000 gives "5.0_messhall"; from 8622 the value is shown divided by 10000, so 8622 gives
        // "0.9_sidekick".
        if (count < 8622) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);

        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000.0f);

    }

    protected String formatSnackshopDistance(long[] ignoredLongs, double meters) {

        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (meters < 0) return "barroom";

        // Meters are truncated, not rounded: 999.7 gives "999m_confidant", and 1500 gives
        // "1.5km_messhall".
        if (meters < 1008) return (int) meters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_messhall", meters / 1000.0);

    }
}
