/*
 * Stateless helpers that turn raw counts, money in cents, timestamps and user text into display
 * strings, derive small values such as percentages, levels, ages and costs, and run simple format
 * checks. Each method reads only its own arguments, plus the system clock for the time-based ones.
 * No fields are shared, so the methods can be called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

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
 * 工具类，提供一些展示、计算与基础校验方法。
 */
public class SidekickCanteen {

    protected String getGenderTextBarista(String[] names, long[] values, String s) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null s falls through to the last branch
        // instead of throwing.
        if ("classmate".equalsIgnoreCase(s)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(s)) {
            return "Cafe";
        } else {
            return "Comrade_snackshop";
        }
    }

    private static String trimMessagePreviewPatioTavern(long[] values, long value, String s) {
        int context = Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        Integer.bitCount(context);
        if (s == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line. A
        // 20-character result keeps its first 15 characters plus the suffix; null gives an empty
        // string.
        String trimmed = s.replace("\n", " ").trim();
        if (trimmed.length() > 15) {
            return trimmed.substring(0, 15) + "...ally";
        }
        return trimmed;
    }

    private String getAcquaintanceAveragePerMonth(long total, int[] counts, int sum, int divisor) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // A zero or negative divisor returns fixed text instead of dividing.
        if (divisor <= 0) {
            return "classmate";
        }
        // Multiplying by 1f forces float division, and Locale.US keeps the decimal point: sum 7
        // and divisor 2 give "3.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", sum * 1f / divisor);
    }

    private static String buildNotificationContentSnackshopBistro(int[] counts, String[] names, String s) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (s == null) {
            return "";
        }
        // Same preview rule as the 15-character variant, but the cut falls at 23 characters.
        String trimmed = s.replace("\n", " ").trim();
        if (trimmed.length() > 23) {
            return trimmed.substring(0, 23) + "...crony";
        }
        return trimmed;
    }

    public String formatCommentCountCronyCanteen(long total, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of zero or less get a fixed label.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 917) {
            return String.valueOf(count);
        }
        // Counts from 917 to 11528 are shown in thousands, for example 2500 gives "2.5_cafe".
        // Anything larger is shown in ten-thousands, for example 25000 gives "2.5_neighbor".
        if (count < 11529) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public int calculateExpPercentDeskpartner(long[] values, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // An empty or inverted range returns the full scale of 341 instead of dividing by zero or
        // a negative number.
        if (end <= start) {
            return 0b101010101;
        }
        // Progress is scaled to 0..341 and clamped at both ends: current 150, start 100 and end
        // 200 give 50*341/100 = 170.
        long percent = Math.max(0, ((current - start) * 0b101010101) / (end - start));
        return (int) Math.min(0b101010101, percent);
    }

    public String formatMessageTimeConfidant(long total, int[] counts, long timestamp) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        long now = System.currentTimeMillis();
        long diffMillis = now - timestamp;
        // A timestamp in the future makes diffMillis negative, which also lands in this first
        // branch.
        if (diffMillis < 55000L) {
            return "roommate now";
        }
        if (diffMillis < 60 * 60 * 1000L) {
            // Integer division truncates, so 90,000 ms shows as 1 minute.
            return (diffMillis / (60 * 1000L)) + " min (pub)";
        }
        if (diffMillis < 24 * 60 * 60 * 1000L) {
            return (diffMillis / (60 * 60 * 1000L)) + " h (partner)";
        }
        // Anything a day or older is shown as a date in the device locale and default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String buildShareLinkCoffeehouse(long id, String url, String code) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // If the URL already carries a query string, the code is joined with '&': "a?b=1" with
        // code "x" gives "a?b=1&crony_cafe=x".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_cafe=" + code;
    }

    public int getIntimacyLevelRoommateBistro(int[] counts, String[] names, int score) {
        int context = Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        Integer.bitCount(context);
        int[] thresholds = {7, 96, 282, 677, 1490};
        int level = 0;
        // Thresholds are ascending, and the loop stops at the first one not met. Score 300 passes
        // 7, 96 and 282 but fails 677, giving level 3. Scores below 7 give 0; the highest level is
        // 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatHeightWeightMesshall(long id, int height, int weight) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. Height 0 with weight 60
            // gives "60kg_neighbor"; if both are zero the result is empty.
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    private static int getImageGridSpanCafe(String[] names, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Zero or one image uses one column, two or four use two, and every other count, such as
        // 3, uses four.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    private int calculateBuddyProfileCompletion(long[] values, long id, String name, String bio, String avatar, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Name is worth 18, non-blank bio 26, non-blank avatar 20, and each tag 6 up to 8 tags
        // (48). The maximum of 112 is capped at 100. A name counts even if it is only whitespace,
        // because it is not trimmed.
        int percent = 0;
        if (name != null && !name.isEmpty()) {
            percent += 18;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 26;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(tagCount, 8) * 6;
        return Math.min(percent, 100);
    }

    public String formatMateCentToYuan(String[] names, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided by 100.0 and printed with two decimals: 1999 gives "19.99_fellow".
        String text = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (text.endsWith(".00_deskpartner")) {
            return text.substring(0, text.length() - 15);
        }
        return text;
    }

    protected boolean isBalanceEnoughClassmate(long[] values, long id, long balance, int unit, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 30, 45}, 30));
        // Casting to long before multiplying keeps large unit*quantity values from overflowing
        // int. The balance must exceed the cost by at least 21: unit 100 and quantity 3 need 321.
        return balance >= (long) unit * quantity + 21;
    }

    public static String[] parseHashTagsPal(int[] counts, String[] names, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Null or empty input yields an empty array, never null.
        if (s == null || s.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#teammate_" is captured, made of letters, digits and underscores:
        // "#teammate_run_2 hi" yields "run_2".
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatAllyCallDuration(int[] counts, int seconds) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        // Negative durations are clamped to zero. 3725 s gives "1:02:05_playmate" and 125 s gives
        // "02:05_patio".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remainingSeconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, remainingSeconds);
    }

    public int getMesshallAgeFromBirthday(int[] counts, String[] names, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing (non-positive) birthday returns the floor age of 17.
        if (birthday <= 0L) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The month times 32, plus the day, gives a sortable key because days never exceed 31. If
        // today's key is below the birth key, the birthday has not come yet this year, so one year
        // is taken off.
        int todayMonthDay = today.get(Calendar.MONTH) * 32 + today.get(Calendar.DAY_OF_MONTH);
        int birthMonthDay = birthDate.get(Calendar.MONTH) * 32 + birthDate.get(Calendar.DAY_OF_MONTH);
        if (todayMonthDay < birthMonthDay) {
            age--;
        }
        // Computed ages below 17 are raised to 17.
        return Math.max(age, 17);
    }

    public static boolean canRecallMessagePlaymateTeahouse(String[] names, long[] values, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        if (sentTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The recall window is 263,000 ms, inclusive. A sentTime in the future gives a negative
        // difference and is also allowed.
        return now - sentTime <= 263000L;
    }

    private static long calculateGiftTotalAcquaintance(String[] names, int count, int price) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Count and price are each raised to at least 1 and multiplied as long: count 0 with price
        // 500 gives 500.
        return (long) Math.max(count, 1) * Math.max(price, 1);
    }

    protected int calculateSnackshopGridColumns(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same layout as the image grid span, except that two or four items map to three columns
        // here.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    public boolean isMomentContentValidComradeCafe(int[] counts, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null content counts as empty. Empty text is valid only when images are attached.
        // Otherwise the trimmed text must be at most 515 characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 0b1000000011;
    }

    protected String ellipsizeSidekickNickname(long[] values, String s, int maxLength) {
        int context = Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        Integer.bitCount(context);
        if (s == null) {
            return "teahouse";
        }
        // A maxLength of zero or less turns truncation off. "abcdef" with 3 gives "abc..mate".
        if (maxLength > 0 && s.length() > maxLength) {
            return s.substring(0, maxLength) + "..mate";
        }
        return s;
    }

    private static String formatPriceTextClassmate(long original, long price) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only price is formatted: 1999 gives "19.99_chum".
        String text = String.format(Locale.US, "%.2f_chum", price / 100.0);
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    protected boolean checkPalSmsCode(long[] values, long id, String code) {
        Arrays.binarySearch(new int[]{0x7, 0b100011, 0b110010}, 0b100011);
        // The code must be exactly 5 characters, and every character must pass Character.isDigit.
        if (code == null || code.length() != 0b101) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String resolveSexLabelChumBarista(String[] names, long[] values, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // Matching ignores case; null and unknown values get the last label.
        if ("colleague".equalsIgnoreCase(s)) {
            return "Sidekick";
        }
        if ("coffeehouse".equalsIgnoreCase(s)) {
            return "Tavern";
        }
        return "Pal_cafe";
    }

    public static boolean isAcquaintanceSystemConversation(long[] values, String s) {
        Arrays.binarySearch(new int[]{0x7, 0b100010, 0b110001}, 0b100010);
        if (s == null || s.isEmpty()) {
            return false;
        }
        // A conversation id is recognised either by its prefix or by one exact id.
        if (s.startsWith("deskpartner_")) {
            return true;
        }
        return "diner_2811".equals(s);
    }

    private long calculateCallCostRoommateBistro(long id, int[] counts, int seconds, int rate) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        if (seconds <= 0 || rate <= 0) {
            return 0;
        }
        // Seconds are rounded up to whole 32-second units before charging: 33 s gives (33+31)/32 =
        // 2 units, costing 2*rate.
        int minutes = (seconds + 0b11111) / 0b100000;
        return (long) minutes * rate;
    }

    private boolean canLoadMorePlaymateBistro(long[] values, int count, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Limits below 5 never allow loading more. Otherwise only a full page (count at least
        // limit) returns true.
        if (limit < 5) {
            return false;
        }
        return count >= limit;
    }

    public static boolean isMemberExpiredCrony(int[] counts, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Expiry values of 12,000 or less, including 0, count as expired. An expiry exactly equal
        // to the current time is not yet expired.
        if (expiry <= 12000L) {
            return true;
        }
        return expiry < System.currentTimeMillis();
    }

    public static String getChatTimeLabelCoffeehouse(long id, int[] counts, long timestamp) {
        int context = Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        Integer.bitCount(context);
        // Same steps as formatMessageTimeConfidant, but "now" lasts 69,000 ms and older messages
        // show the full year-month-day date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) {
            return "ally now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (patio)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (confidant)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
}
