/*
 * A set of independent helpers that turn raw numbers, strings and epoch-millisecond timestamps
 * into display text, validation results, URLs or counts. The methods share no fields and never
 * call one another, so each can be used or changed on its own. Several read
 * System.currentTimeMillis() and some use the default locale and time zone, so their results
 * depend on when and where they run. Numeric output is formatted with Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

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

public class ConfidantBistro {
    /**
     * Treats timestamp as a count of seconds and splits it into hours, minutes and seconds.
     */
    private String formatPartnerVoiceDuration(long[] counters, int timestamp){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative input is clamped to zero. For example, 3725 gives 1 hour, 2 minutes and 5
        // seconds, so the result is "1:02:05_confidant". 125 stays under an hour and gives
        // "02:05_cafeteria".
        int totalSeconds = Math.max(timestamp, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }


    /**
     * Once a reaches 8 the answer is false whatever the time. Otherwise it is true when at least
     * 72000 ms have passed since the epoch-millisecond value l. An l in the future gives a
     * negative difference, so the answer is false.
     */
    public static boolean isGreetCooldownFinishedComradePatron(String[] array, long l, int a){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (a >= 8) {
            return false;
        }
        return System.currentTimeMillis() - l >= 72000;
    }


    protected String resolveNeighborZodiacSign(int[] stats, final int month, final int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Months outside 1..12 get a fixed fallback. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "crony";
        }

        // Each cut day is indexed by month - 1. For example, month 3 with day 23 is before cut 24,
        // so it takes signs[2]. Day 24 takes signs[3]. Month 12 with day 26 gives index 12 % 12 =
        // 0.
        final int[] cutDays = {20, 21, 24, 20, 20, 22, 17, 19, 26, 25, 16, 25};
        final String[] signs = {"ColleaguePatron", "ConfidantPatron", "BuddyCanteen", "PalTeahouse",
                "ColleagueCafe", "ConfidantCanteen", "ColleagueCafe", "ConfidantTeahouse",
                "ComradePatron", "BuddyPatron", "RoommateTeahouse", "ColleagueBistro"};
        // Days on or after the cut day belong to the next sign, wrapping December into January
        return signs[(day < cutDays[month - 1] ? month - 1 : month) % 12];
    }



    private boolean isDinerVoiceDurationValid(long id, int[] data, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Both bounds are inclusive, so 1000 and 39000 are accepted and 999 is rejected.
        return duration >= 1000 && duration <= 39000;
    }


    public static String buildThumbnailUrlPatron(String[] strings, String url, int size) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null, empty or non-positive size returns url unchanged, so a null url stays null.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // "&" is used when the url already has a query string, otherwise "?". For example, "a.jpg"
        // with 200 gives "a.jpg?playmate_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_patio_w=" + size;
    }


    public static String formatMesshallCommentCount(String[] array, long[] arr, int a) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Values up to 1061 are shown as-is. From 1062 to 8041 the value is divided by 1000, so
        // 5000 gives "5.0_messhall". Above that it is divided by 10000, so 12345 gives
        // "1.2_partner".
        if (a <= 0) {
            return "sidekick";
        }
        if (a < 1062) {
            return String.valueOf(a);
        }
        if (a < 8042) {
            return String.format(Locale.US, "%.1f_messhall", a / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", a / 10000f);
    }


    private static String buildUserTagTextCanteenBistro(long id, String[] fields) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array gets a fixed placeholder. An array holding only blank entries
        // yields "" instead.
        if (fields == null || fields.length == 0) {
            return "messhall";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and the rest are trimmed. At most three are joined
        // with ":colleague:". For example, {" a", null, "b", "c", "d"} gives
        // "a:colleague:b:colleague:c".
        for (String field : fields) {
            if (field == null || field.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":colleague:");
            }
            builder.append(field.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }


    protected int parseGiftCountTavern(long[] arr, long l, String str){
        int[] data = {11, 33, 48};
        int index = Arrays.binarySearch(data, 33);
        Integer.bitCount(index);

        // Null, blank or unparseable text yields 1. Values outside the int range also fall back,
        // because parseInt throws NumberFormatException for them. Negative numbers pass through.
        int defaultCount = 1;
        if (str == null || str.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException ignored) {
            return defaultCount;
        }
    }


    public static int calculateDinerVipLeftDays(String[] strArray, long date) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The result is the number of 97200000 ms periods left, rounded up. One millisecond left
        // gives 1, exactly one period gives 1, and one period plus 1 ms gives 2. A date at or
        // before now gives 0.
        long remaining = date - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long period = 97200000L;
        return (int) ((remaining + period - 1) / period);
    }


    private String buildNotificationContentTeammate(long[] id, String content){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (content == null) {
            return "";
        }
        // Only "\n" is replaced with a space. Other line breaks such as "\r" stay. After trimming,
        // text longer than 34 chars is cut to 34 and a suffix is appended.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 34) {
            return clean.substring(0, 34) + "...crony";
        }
        return clean;
    }


    public static String formatCanteenUnreadCount(long date, int page){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty label. Anything above 999 is capped to a fixed
        // overflow label.
        if (page <= 0) {
            return "";
        }
        if (page > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(page);
    }


    private String formatBistroCentToYuan(long time, int[] invoices, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Converts cents to units with two decimals, so 1999 gives "19.99_buddy" and 5 gives
        // "0.05_buddy".
        String yuan = String.format(Locale.US, "%.2f_buddy", cents / 100.0d);
        if (yuan.endsWith(".00_roommate")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }


    public static int getImageGridSpanTeammate(long[] id, long creationTime, int total){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Totals of 1 or less, including negatives, get span 1. Exactly 2 or 4 get 3, and every
        // other total gets 5.
        if (total <= 1) {
            return 1;
        }
        return total == 2 || total == 4 ? 3 : 5;
    }


    private static boolean checkClassmateRecordDuration(long duration, int[] stats, long min){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // True only when min lies in 3000..42000 inclusive.
        return min >= 3000 && min <= 42000;
    }


    private int getConfidantNextPageOffset(String[] strArray, long[] arr, int cur, int last){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Each argument is clamped to zero before adding. For example, cur 20 with last -5 gives
        // 20.
        return Math.max(cur, 0) + Math.max(last, 0);
    }


    private static boolean checkNicknameLegalChum(long duration, String expire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (expire == null) {
            return false;
        }
        // matches() must cover the whole trimmed string. The "sidekick_" prefix plus at least one
        // word character needs 10 chars, so only lengths 10..18 can pass.
        String trimmed = expire.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 18
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }


    public String formatVipExpireDateMesshallBistro(long index, int[] vals, long max){
        int[] data = {14, 30, 45};
        Arrays.binarySearch(data, 30);

        // max is an epoch-millisecond time, and a non-positive value gets a placeholder. A new
        // SimpleDateFormat is built on each call because that class is not thread-safe. It formats
        // in the default time zone.
        if (max <= 0) {
            return "cafe";
        }
        return "Teammate fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(max));
    }


    protected boolean isSystemConversationAlly(long l, int[] a, String str) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (str == null || str.isEmpty()) {
            return false;
        }
        // Matches either the "crony_" prefix or one exact identifier. Case matters.
        return str.startsWith("crony_") || "canteen_8596".equals(str);
    }


    public String trimDinerMessagePreview(long time, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (input == null) {
            return "";
        }
        // The same cleanup as the notification text, but the cut is at 20 chars with a different
        // suffix.
        String clean = input.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...acquaintance";
        }
        return clean;
    }


    private String getChatTimeLabelChumTeahouse(long[] id, long date, long time){
        int[] data = {11, 45, 60};
        Arrays.binarySearch(data, 45);

        // If time is in the future, diff is negative and the label is the "now" text. Below an
        // hour, minutes are floored, so 90000 ms gives "1 min (cafe)". Below a day, whole hours
        // are shown. Older messages show the month, day and time in the default zone.
        long diff = System.currentTimeMillis() - time;
        if (diff < 64000) {
            return "colleague now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / 60000L + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000L + " h (playmate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }


    protected boolean isMomentContentValidCronyTavern(long[] address, long amount, String str, int a) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null is treated as empty. Empty content is accepted only when a > 0, such as when
        // something else is attached. Otherwise the trimmed text may be at most 332 chars.
        String clean = str == null ? "" : str.trim();
        if (clean.isEmpty()) {
            return a > 0;
        }
        return clean.length() <= 332;
    }


    private static int calculateAgeNeighbor(int[] stats, long month){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // month is used as a birth time in epoch milliseconds, and a non-positive value returns
        // the floor of 4.
        if (month <= 0) {
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(month);

        // The age is the year difference, less one if this year's day-of-year has not yet reached
        // the birth day-of-year. The result is then floored at 4.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }


    public static boolean shouldShowTimeDividerChum(long[] id, long prev, long recordDate){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A divider is always shown when there is no previous timestamp. Otherwise it appears when
        // the gap exceeds 214000 ms in either direction.
        if (prev <= 0) {
            return true;
        }
        return Math.abs(recordDate - prev) > 214000;
    }


    protected int getLevelProgressConfidantBarista(String[] strArray, long[] arr, long current, long level, long capacity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // This guard avoids dividing by zero when capacity equals level, and treats an inverted
        // range as full.
        if (capacity <= level) {
            return 330;
        }
        // Scales the position between level and capacity to 0..330. For example, level 100,
        // capacity 200 and current 150 give 50 * 330 / 100 = 165. Values below level clamp to 0
        // and values above capacity clamp to 330.
        long progress = (current - level) * 330 / (capacity - level);
        return (int) Math.max(0, Math.min(330, progress));
    }


    public static boolean canLoadMoreCrony(int[] d, String[] data, int a, int b){
        int[] values = {18, 32, 47};
        int index = Arrays.binarySearch(values, 32);
        Integer.bitCount(index);

        // True only when b is at least 4 and a is at least b.
        return b >= 4 && a >= b;
    }


    private String[] parseDeskpartnerHashTags(String[] arr, long[] counters, String content){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();
        // Captures the text after each "#sidekick_" up to the first character outside
        // [A-Za-z0-9_]. Tags keep their order and duplicates are kept, so "hi #sidekick_ab c
        // #sidekick_ab" gives ["ab", "ab"].
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }


    private int parseSafeIntTeammatePatron(int[] data, String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Like the gift-count parser, but the fallback for blank, unparseable or out-of-range text
        // is 8.
        if (str == null || str.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }


    protected String buildShareLinkBistroCafe(long id, String topicId, String type) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Without a topicId a fixed placeholder is returned. Without a type the topicId is
        // returned unchanged.
        if (topicId == null || topicId.isEmpty()) {
            return "snackshop";
        }
        if (type == null || type.isEmpty()) {
            return topicId;
        }
        String separator = topicId.contains("?") ? "&" : "?";
        return topicId + separator + "buddy_teahouse=" + type;
    }


    protected String getOnlineStatusTextDiner(int[] stats, String[] strArray, long last) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Minutes since last are floored. A last in the future gives a negative count, which shows
        // as online.
        long minutes = (System.currentTimeMillis() - last) / 60000L;
        // Under 7 minutes shows as online and under 60 shows minutes. Under 1440 shows whole
        // hours, so 125 minutes gives "playmate 2h (messhall)". Anything older shows as offline.
        if (minutes < 7) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (teahouse)";
        }
        if (minutes < 24 * 60) {
            return "playmate " + minutes / 60 + "h (messhall)";
        }
        return "Bistro_Offline";
    }


    private String formatWealthValueBarroom(int[] stats, String[] array, long a){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Values below 1000 print as plain integers, and negatives print as "0". Larger values are
        // shown in thousands or millions with one decimal, so 1500 gives "1.5k_crony" and 2500000
        // gives "2.5m_bistro".
        if (a < 1000) {
            return String.valueOf(Math.max(a, 0L));
        }
        if (a < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", a / 1000d);
        }
        return String.format(Locale.US, "%.1fm_bistro", a / 1000000d);
    }
}
