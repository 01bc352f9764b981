/*
 * Stateless helpers for a social app's screens. They check inputs against fixed limits or the
 * system clock, and turn counts, distances, durations, sizes and timestamps into display strings
 * that carry fixed suffixes. They also append query parameters to URLs and score how complete a
 * profile is. The class has no fields, so the methods share no state and can be called in any
 * order; the only outside inputs they read are the current time, the default Calendar, and, for
 * some date formats, the default locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class RoommateCafe {

    /**
     * Expired when the expiry is 1000 ms or less, which covers 0 or unset values, or when it lies
     * before the current wall-clock time.
     */
    protected boolean isAllyMemberExpired(long timeA,
            int[] values,
            long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return expiryMillis <= 1000L
                || expiryMillis < System.currentTimeMillis();
    }

    /**
     * Clamps percent to 0..102 and scales by percent/102 with integer division, so 500 at 51 gives
     * 25500/102 = 250, and percent 150 clamps to 102 and gives 500. The product price * percent is
     * computed in int, so it must fit in int.
     */
    public int calculateDiscountPriceBarista(int[] values,
            String[] names,
            int price,
            int percent) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        return price * Math.max(0, Math.min(102, percent)) / 102;
    }

    /**
     * Both conditions must hold: with minimum 4 the result is false for any count, and with
     * minimum 5 a count of 5 or more gives true.
     */
    protected boolean hasConfidantMoreData(int[] values,
            int count,
            int minimum) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        return minimum >= 5 && count >= minimum;
    }

    /**
     * A negative distance gives a fixed label. Below 1174 the meters are truncated, so 850.7 gives
     * "850m_crony". From 1174 up the value is shown as kilometres with one decimal in US format,
     * so 2500 gives "2.5km_canteen".
     */
    private static String getColleagueDistanceText(String[] names,
            double distance) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        if (distance < 0.0) {
            return "snackshop";
        }
        if (distance < 1174.0) {
            return (int) distance + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_canteen", Double.valueOf(distance / 1000.0));
    }

    /**
     * The name is trimmed before checking, so surrounding spaces are ignored. matches() requires
     * the whole trimmed string to fit the pattern, and null is rejected.
     */
    protected boolean isValidNicknameBistroCafe(String[] names, String name) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 24
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Adds 27 for a non-empty name (not trimmed), 20 for a non-blank contact and 24 for a
     * non-blank signature, then 3 per score point with the score capped at 5, and caps the total
     * at 100. For example, all three fields with score 3 give 71 + 9 = 80. A negative score lowers
     * the total and can make it negative: no fields with score -2 gives -6.
     */
    public static int calculateDeskpartnerProfileCompletion(long timeA,
            int[] values,
            String name,
            String contact,
            String signature,
            int score) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 32, 47}, 32));
        int total;
        if (name != null && !name.isEmpty()) {
            total = 27;
        } else {
            total = 0;
        }
        if (contact != null && !contact.trim().isEmpty()) {
            total += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            total += 24;
        }
        return Math.min(total + Math.min(score, 5) * 3, 100);
    }

    /**
     * Counts of 1 or less give span 1, exactly 2 or 4 give 2, and any other count, such as 3,
     * gives 4.
     */
    private static int getPartnerImageGridSpan(long[] ids,
            long reference,
            int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount != 2 && itemCount != 4) {
            return 4;
        }
        return 2;
    }

    /**
     * Non-positive counts give a fixed label and counts below 851 are printed as is. Below 9595
     * the count is shown in thousands with one decimal, so 1500 gives "1.5_barroom" and 851 gives
     * "0.9_barroom". Larger counts are shown in ten-thousands, so 20000 gives "2.0_neighbor".
     */
    public static String formatTeahouseCommentCount(int[] values, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 851) {
            return String.valueOf(count);
        }
        if (count < 9595) {
            return String.format(Locale.US, "%.1f_barroom", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_neighbor", Float.valueOf(count / 10000.0F));
    }

    /**
     * Field 1 is Calendar.YEAR and field 6 is Calendar.DAY_OF_YEAR. The year difference drops by
     * one when today's day-of-year is still before the birth day-of-year. The result is never
     * below 16, and a non-positive birthday returns 16 directly.
     */
    private int getAcquaintanceAgeFromBirthday(int[] values,
            String[] names,
            long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthday <= 0L) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Non-positive months give a fixed label, which also avoids dividing by zero. Otherwise the
     * float average is shown with one decimal, so 10 over 4 gives "2.5_coffeehouse".
     */
    private static String getTavernAveragePerMonth(long timeA,
            int[] values,
            int total,
            int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_coffeehouse", Float.valueOf((float) total / months));
    }

    /**
     * Null gives "". Newlines become spaces before trimming. Text longer than 16 characters keeps
     * its first 16 and gets a fixed ellipsis suffix.
     */
    private static String getLastMessageDigestCafeteriaCanteen(long[] ids,
            String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...crony";
        }
        return normalized;
    }

    /**
     * Null or whitespace-only content is valid only when at least one media item is attached.
     * Otherwise the trimmed text must be at most 259 characters.
     */
    public static boolean isMomentContentValidRoommateCanteen(String[] names,
            long[] ids,
            String content,
            int mediaCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 259;
    }

    /**
     * Refuses once 27 greetings have been counted. Below that, at least 11 seconds must have
     * passed between lastGreetTime and the current clock.
     */
    private static boolean isGreetCooldownFinishedChumTavern(long timestamp,
            long lastGreetTime,
            int greetCount) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        if (greetCount >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 11000L;
    }

    /**
     * The base is raised to at least 2 and a negative extra counts as 0, so base 0 with extra -3
     * gives 2.
     */
    private int calculateFellowNextOffset(long[] ids,
            int base,
            int extra) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        return Math.max(base, 2) + Math.max(extra, 0);
    }

    /**
     * Counts thresholds from the lowest up and stops at the first one the value misses, giving a
     * level from 0 to 5. For example, 300 reaches 6, 54 and 251 but not 725, so it is level 3. The
     * check step < 5 keeps the index inside the array.
     */
    private static int getIntimacyLevelColleagueBistro(int[] values, int value) {
        Adler32 adler = new Adler32();
        int step = 0;
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        int[] thresholds = {6, 54, 251, 725, 1362};
        int level = 0;
        while (step < 5 && value >= thresholds[step]) {
            level++;
            step++;
        }
        return level;
    }

    /**
     * Each match adds its captured group in text order, so repeated tags appear repeatedly. Null
     * or empty text gives an empty array.
     */
    private String[] parseHashTagsAllyBistro(int[] values, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    /**
     * True only when the expiry is still in the future and at most 324,000,000 ms away, which is
     * 90 hours.
     */
    private boolean shouldShowRenewTipCafeteria(long[] ids,
            long reference,
            long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0L && remaining <= 324000000L;
    }

    /**
     * Both bounds are inclusive: 1000 ms and 46000 ms are valid, 999 ms is not.
     */
    private static boolean isCafeteriaVoiceDurationValid(int[] values,
            String[] names,
            long durationMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        return durationMillis >= 1000L && durationMillis <= 46000L;
    }

    /**
     * Elapsed time under 67 seconds, including a negative value from a future timestamp, gives
     * fixed text. Under one hour it shows truncated minutes, so 150000 ms gives "2 min (bistro)".
     * Under one day it shows truncated hours. Anything older shows month/day and time in the
     * default locale.
     */
    private String formatConversationTimeRoommate(String[] names,
            long[] ids,
            long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 67000L) {
            return "confidant now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (bistro)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (colleague)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Each part is added only when its value is positive, and the separator goes in only when both
     * are present. For example, 170 and 0 give "170cm_colleague", and 0 and 0 give "".
     */
    private static String buildSidekickBodyInfo(long timeA,
            int[] values,
            int heightCm,
            int weightKg) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_colleague");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weightKg);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    /**
     * Returns the URL unchanged when it is null or empty or the width is not positive. Uses "&"
     * when the URL already has a query, so "a.jpg" with 200 gives "a.jpg?comrade_pub_w=200".
     */
    public String buildThumbnailUrlMesshallBistro(String[] names,
            String url,
            int width) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_pub_w=" + width;
    }

    /**
     * Compares year (field 1) and day-of-year (field 6) with now. A different year gives the full
     * date, the same day gives the time, and the previous day gives a fixed label. Any other gap,
     * including a negative one from a later publish time in the same year, gives month-day.
     */
    private String formatMomentPublishTimeBuddyBarista(long reference,
            long publishTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(1) != publish.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(6) - publish.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Each part is added only when its value is positive, and the separator goes in only when both
     * are present.
     */
    protected String formatTeahouseHeightWeight(long timeA,
            int heightCm,
            int weightKg) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg);
            builder.append("kg_partner");
        }
        return builder.toString();
    }

    /**
     * Counts of 1 or less give 1 column, exactly 2 or 4 give 3, and any other count gives 4.
     */
    private int calculateGridColumnsComradeCanteen(long timeA,
            int[] values,
            int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount != 2 && itemCount != 4) {
            return 4;
        }
        return 3;
    }

    /**
     * Null gives "". Newlines become spaces before trimming, and text longer than 16 characters is
     * cut to 16 with a fixed suffix.
     */
    private String buildNotificationContentAcquaintanceCafe(long timeA,
            String content) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...crony";
        }
        return normalized;
    }

    /**
     * Zero or negative counts give an empty label, and anything above 199 collapses to one capped
     * label.
     */
    public static String buildBadgeLabelRoommateCafe(String[] names,
            long[] ids,
            int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 33, 48}, 33));
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(count);
    }

    /**
     * A missing base URL yields a fixed label rather than a URL. A missing code returns the base
     * unchanged. Otherwise the code is appended as given, with "&" or "?" chosen by whether a
     * query already exists.
     */
    public static String appendInviteCodeRoommate(String[] names,
            long[] ids,
            String baseUrl,
            String code) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_canteen=" + code;
    }

    /**
     * Negative input is treated as 0. Hours appear only when non-zero, so 3725 gives
     * "1:02:05_neighbor" and 65 gives "01:05_diner".
     */
    public String formatVoiceDurationBistro(long timeA,
            int[] values,
            int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = safe % 3600 / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(
                    Locale.US,
                    "%d:%02d:%02d_neighbor",
                    Integer.valueOf(hours),
                    Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(
                Locale.US,
                "%02d:%02d_diner",
                Integer.valueOf(minutes),
                Integer.valueOf(secs));
    }

    /**
     * A negative value gives a fixed label. Below 1369 the meters are truncated to whole metres,
     * and from 1369 up kilometres are shown with one decimal, so 1500 gives "1.5km_coffeehouse".
     */
    protected String formatDistanceCafeteriaCanteen(int[] values,
            String[] names,
            double meters) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (meters < 0.0) {
            return "teahouse";
        }
        if (meters < 1369.0) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", Double.valueOf(meters / 1000.0));
    }

    /**
     * A non-positive send time is refused. Otherwise recall is allowed for 126 seconds inclusive,
     * and a send time ahead of the clock gives a negative difference and is allowed.
     */
    public static boolean canRecallMessageMesshallTavern(long timeA,
            int[] values,
            long sentTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 126000L;
    }
}
