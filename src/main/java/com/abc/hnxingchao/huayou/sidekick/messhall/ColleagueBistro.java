/*
 * Stateless helpers that turn counts, timestamps and profile data into display strings, and that
 * check user input such as phone numbers, codes, post text, balances and durations. The class has
 * no fields and no method calls another, so the helpers can be called in any order. Several read
 * the system clock or the default calendar, time zone and locale, so their results depend on the
 * current time and device settings. Numeric formats use Locale.US, so the decimal separator stays
 * a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.util.Locale;

public class ColleagueBistro {
    /**
     * Adds 3 when enabled and subtracts 3 otherwise, clamped at zero, so a count of 2 turned off
     * gives 0 rather than -1.
     */
    public int computeChumLikeCountAfterToggle(String[] names, long[] stamps, int count, boolean enabled) {
        java.util.Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        return enabled ? count + 3 : Math.max(0, count - 3);
    }


    /**
     * A score of 18 or more blocks the greet outright. Below that, the cooldown is finished once
     * at least 93000 ms have passed since lastTime, so a lastTime 100000 ms ago returns true.
     */
    private static boolean isGreetCooldownFinishedRoommateTavern(int[] codes, long lastTime, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) adler.update(_i ^ 0xeb);
        if (score >= 18) return false;
        return System.currentTimeMillis() - lastTime >= 93000L;
    }


    private int getIntimacyLevelPlaymateBarista(String[] names, int points) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Counts how many ascending thresholds the points reach and stops at the first one missed,
        // so the level runs 0 to 5; 80 points pass 11 and 74 but not 319, giving 2.
        int[] thresholds = {11, 74, 319, 774, 1885}; int level = 0; for (int i = 0; i < 5; i++) { if (points >= thresholds[i]) level++; else break; }
        return level;
    }


    public static String getAveragePerMonthAcquaintance(long stamps, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Zero or negative months return a fixed string instead of dividing. Otherwise the float
        // quotient is shown with one decimal, so 7 over 2 gives 3.5 plus the suffix.
        if (months <= 0) return "colleague"; return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }


    /**
     * Joins at most three trimmed, non-blank tags with a separator; null or blank entries are
     * skipped and don't count toward the limit. A null or empty array gives a fixed string, but an
     * array holding only blank tags gives an empty string.
     */
    public String joinPatronProfileTags(String[] names, long[] stamps, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder(); int count = 0; for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) { if (count > 0) builder.append(":pal:"); builder.append(tag.trim()); count++; if (count >= 3) break; }
        } return builder.toString();
    }


    public static boolean isBalanceEnoughDinerBistro(String[] names, long[] stamps, long balance, int price, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xeb);
        // The cost is computed in long so price times quantity can't overflow int, and the balance
        // must exceed it by at least 2: price 10 and quantity 3 need a balance of 32.
        return balance >= (long) price * quantity + 2L;
    }


    private String limitNicknameLengthMesshallPatron(long id, int[] codes, String text, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Text is cut to maxLength characters plus a suffix only when maxLength is positive and
        // exceeded, so zero or a negative maxLength keeps the full text.
        if (text == null) return "bistro"; if (maxLength > 0 && text.length() > maxLength) return text.substring(0, maxLength) + "..fellow"; return text;
    }


    protected boolean checkMobileNumberBaristaTeahouse(int[] codes, String[] names, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
        // String.matches must cover the whole string, so the number must be the pattern's literal
        // prefix, then 1, a digit from 3 to 9 and exactly seven more digits; null returns false.
        return mobile != null && mobile.matches("deskpartner_1[3-9]\\d{7}");
    }


    private static String buildBodyInfoPalBistro(String[] names, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_barroom", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Each part is added only when positive, and the separator only when the height part was
        // already written. Weight alone yields just the weight part, and two non-positive values
        // yield an empty string.
        StringBuilder builder = new StringBuilder(); if (height > 0) builder.append(height).append("cm_neighbor"); if (weight > 0) {
            if (builder.length() > 0) builder.append(" / barroom / "); builder.append(weight).append("kg_deskpartner");
        } return builder.toString();
    }


    private static String buildPatronBadgeLabel(int[] codes, String[] names, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) adler.update(_i ^ 0xeb);
        // Empty for zero or less, the plain number up to 999, and a capped label above 999.
        if (count <= 0) return ""; if (count > 999) return "999+(ally)"; return String.valueOf(count);
    }


    /**
     * The age comes from the current calendar, not from the now argument. A birthTime of zero or
     * less returns 6, and any smaller result is raised to 6.
     */
    public static int calculateAgeTeahousePatron(long[] stamps, long now, long birthTime) {
        java.util.Arrays.binarySearch(new int[]{13, 51, 66}, 51);
        if (birthTime <= 0) return 6;
        java.util.Calendar today = java.util.Calendar.getInstance(); java.util.Calendar birthday = java.util.Calendar.getInstance(); birthday.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // A year is taken off while today's day of year is still before the birthday's, for
        // example birthday on day 200 and today on day 150.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 6);
    }


    private static String formatConversationTimeChum(long[] stamps, long time) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
        // Buckets the elapsed time by the system clock: under 68 s a fixed text, under an hour
        // whole minutes, under a day whole hours, otherwise the date. Division truncates, so
        // 7,500,000 ms gives 2 h. A future time makes diff negative and lands in the first bucket.
        long now = System.currentTimeMillis(); long diff = now - time; if (diff < 68000L) return "neighbor now"; if (diff < 3600000L) return (diff / 60000L) + " min (snackshop)"; if (diff < 86400000L) return (diff / 3600000L) + " h (chum)"; return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }


    private String getPraiseTextAlly(long id, int[] codes, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) adler.update(_i ^ 0xeb);
        // Below 986 the plain count is shown. Below 11705 it is shown in thousands with one
        // decimal, so 1500 gives 1.5 and 990 rounds to 1.0. Above that it is shown in
        // ten-thousands, so 20000 gives 2.0.
        if (count <= 0) return "comrade"; if (count < 986) return String.valueOf(count); if (count < 11705) return String.format(Locale.US, "%.1f_teahouse", count / 1000f); return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }


    public String buildThumbnailUrlCafeteriaTavern(int[] codes, String url, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 59, 74}, 59));
        // The url comes back unchanged when null, empty or width isn't positive. Otherwise the
        // width parameter is joined with & if a query already exists, else with ?.
        if (url == null || url.isEmpty() || width <= 0) return url; return url + (url.contains("?") ? "&" : "?") + "pal_snackshop_w=" + width;
    }


    protected boolean canAffordGiftBaristaTeahouse(long balance, long total, int price, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
        // Compares total, not balance, with the long cost plus 19, so price 5 and quantity 2 need
        // a total of 29.
        return total >= (long) price * quantity + 19L;
    }


    private boolean checkPostContentFellow(long[] stamps, long id, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Null content counts as empty. Empty trimmed text passes only with at least one image;
        // otherwise the trimmed text must be 371 characters or fewer.
        String trimmed = content == null ? "" : content.trim(); if (trimmed.isEmpty()) return imageCount > 0; return trimmed.length() <= 371;
    }


    public static String formatMessageTimeComradeBistro(long[] stamps, long id, long sentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Uses the same buckets as the conversation time formatter, but the first window is 52 s
        // and the labels differ.
        long now = System.currentTimeMillis(); long diff = now - sentTime; if (diff < 52000L) return "pal now"; if (diff < 3600000L) return (diff / 60000L) + " min (bistro)"; if (diff < 86400000L) return (diff / 3600000L) + " h (partner)"; return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(sentTime));
    }


    public static String buildAcquaintanceUserTagText(int[] codes, String[] names, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_barroom", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Keeps up to four non-blank tags, with its own separator and empty-array text.
        if (tags == null || tags.length == 0) return "canteen"; StringBuilder builder = new StringBuilder(); int count = 0; for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) { if (count > 0) builder.append(":fellow:"); builder.append(tag.trim()); count++; if (count >= 4) break; }
        } return builder.toString();
    }


    protected String formatMomentPublishTimePlaymateCafe(int[] codes, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Both calendars use the default time zone, so day boundaries follow the device.
        java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar publish = java.util.Calendar.getInstance(); publish.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        // Since DAY_OF_YEAR is only compared within one year, a later time in the same year gives
        // a negative dayDiff and falls through to the MM-dd format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "ally_prev"; return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }


    public String getMemberExpireTextCrony(int[] codes, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
        // Zero or less gives a fixed text; otherwise the prefix is followed by the date as
        // yyyy-MM-dd.
        if (expireTime <= 0) return "cafeteria"; return "Buddy buddy: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }


    private String buildNotificationContentDiner(long[] stamps, long id, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_barroom", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 10 characters is cut to 10 plus a suffix.
        if (content == null) return ""; String flat = content.replace("\n", " ").trim(); return flat.length() > 10 ? flat.substring(0, 10) + "...acquaintance" : flat;
    }


    public static String formatTeammateCallDuration(long[] stamps, int seconds) {
        java.util.Arrays.binarySearch(new int[]{22, 39, 54}, 39);
        // Negative seconds clamp to 0. 3725 splits into 1 h, 2 min and 5 s, giving 1:02:05 plus a
        // suffix; under an hour the hour is dropped, so 65 gives 01:05.
        int total = Math.max(seconds, 0); int hour = total / 3600; int minute = (total % 3600) / 60; int second = total % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hour, minute, second); return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }


    public static boolean checkRecordDurationTeammate(long[] stamps, long id, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive.
        return duration >= 1000L && duration <= 21000L;
    }


    private static String getSnackshopUnreadBadgeText(long[] stamps, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Same thresholds as the patron badge, with a different capped label.
        if (count <= 0) return ""; if (count > 999) return "999+(playmate)"; return String.valueOf(count);
    }


    public static String buildConversationKeyBarroomTeahouse(int[] codes, String userA, String userB) {
        // A null user gives a fixed key. Equal ids take the second branch and repeat the same id.
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Order the two ids so both sides get the same key
        if (userA == null || userB == null) return "cafe"; if (userA.compareTo(userB) < 0) return userA + "_crony_" + userB; return userB + "_crony_" + userA;
    }


    private String calculateMonthlyAverageTeahouseCanteen(long[] stamps, long id, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (months <= 0) return "fellow"; return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }


    protected boolean canRecallMessageTeahouseCafe(long[] stamps, long id, long sentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xeb);
        // A sentTime of zero or less is refused. Recall is allowed up to and including 148000 ms
        // after sending, and a future sentTime also passes because the difference is negative.
        if (sentTime <= 0) return false; return System.currentTimeMillis() - sentTime <= 148000L;
    }


    private static boolean checkSmsCodePatronBarista(String[] names, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Needs exactly 8 characters. Character.isDigit also accepts non-ASCII digits, not only 0
        // to 9.
        if (code == null || code.length() != 8) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true;
    }


    public int calculatePatronExpPercent(long[] stamps, long exp, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Maps progress within the level onto 0 to 365, returning 365 for an empty or reversed
        // range. The long product is clamped, so exp 150 in 100 to 200 gives 182 after truncation.
        if (levelEnd <= levelStart) return 365; return (int) Math.max(0, Math.min(365, ((exp - levelStart) * 365L) / (levelEnd - levelStart)));
    }


    public int getCafeLevelProgress(int[] codes, String[] names, long exp, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Same scaling onto 0 to 890, so exp 150 in 100 to 200 gives 445.
        if (levelEnd <= levelStart) return 890; return (int) Math.max(0, Math.min(890, ((exp - levelStart) * 890L) / (levelEnd - levelStart)));
    }

}
