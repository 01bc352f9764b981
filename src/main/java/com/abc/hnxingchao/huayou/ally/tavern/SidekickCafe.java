/*
 * Stateless helper methods that turn counts, timestamps and short strings into display text,
 * validity flags, scores and grid sizes. The class has no fields, so no state is shared and the
 * methods can be called in any order. No method calls another in this class; each reads only its
 * own named arguments, the system clock or the default Calendar and Locale. Date results depend on
 * the default time zone and locale, while number formatting pins Locale.US so the decimal mark is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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
 * 通用工具类
 * 提供各种常用的工具方法
 */
public class SidekickCafe {



    private static String buildBadgeLabelAllyTavern(String[] unused, long[] unused2, int count) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Zero and negative counts give an empty label; 1000 and above collapse to the fixed
        // capped text, so 1500 yields "999+(classmate)".
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    public int parseSafeIntSnackshopPatron(String[] unused, String text) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Blank, null or unparsable text, including digits beyond the int range such as
        // "3000000000", falls back to 3, so callers cannot tell a real 3 from a failure.
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 3;
            }
        }
        return 3;
    }

    private String buildCafeteriaBodyInfo(long[] unused, long unused2, int height, int weight) {

        int index = Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        StringBuilder builder = new StringBuilder();
        // A separator is added only when both parts are present; height 170 and weight 0 gives
        // "170cm_pal", and both non-positive give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    public static boolean needShowMessageTimePatron(long unused, int[] unused2, long lastMessageTime, long currentTime) {

        int index = Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // A non-positive previous time always shows the time; otherwise the absolute gap is used,
        // so argument order does not matter and a gap of exactly 367000 returns false.
        if (lastMessageTime <= 0) return true;
        long gap = Math.abs(currentTime - lastMessageTime);
        return gap > 367000L;
    }

    private static int calculateProfileCompletionAcquaintance(long[] unused, long unused2, String pubDinerExpression, String teahouseChumExpression, String chumComradeExpression, int itemCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        int score = 0;
        // Only this first field counts when it is whitespace, because it is not trimmed like the
        // other two.
        if (pubDinerExpression != null && !pubDinerExpression.isEmpty()) {
            score += 17;
        }
        if (teahouseChumExpression != null && !teahouseChumExpression.trim().isEmpty()) {
            score += 20;
        }
        if (chumComradeExpression != null && !chumComradeExpression.trim().isEmpty()) {
            score += 28;
        }
        // The item bonus is capped at 5 items (15 points), so the maximum reachable score is
        // 17+20+28+15 = 80; a negative itemCount subtracts, e.g. -2 gives -6, and the result can
        // go below zero.
        score += Math.min(itemCount, 5) * 3;
        return Math.min(score, 100);
    }

    protected boolean checkCanteenSmsCode(long[] unused, long unused2, String code) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Accepts exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;

        for (int pos = 0; pos < code.length(); pos++) {
            if (!Character.isDigit(code.charAt(pos))) {
                return false;
            }
        }
        return true;
    }

    private int calculateGridColumnsAcquaintance(long unused, int[] unused2, int itemCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or negative counts give 1 column, counts of 2 or 4 give 3, and every other count
        // gives 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    private static String[] parseHashTagsTavernCafe(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#deskpartner_" marker; a tag
        // stops at the first other character, so "#deskpartner_c-d" yields "c", and matches are
        // returned in text order including duplicates.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getAgeFromBirthdayAllyPatron(long[] unused, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Age is the year difference, minus one when today's day-of-year is before the birth
        // day-of-year; in leap years the day-of-year shifts by one after February, which can move
        // the birthday by a day. Future birthdays clamp to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatChumMomentPublishTime(String[] unused, long publishTime) {

        int index = Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // Any year difference, even between 31 December and 1 January, takes the full-date branch
        // rather than the one-day branch.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    public int getInfoCompletenessPatioTeahouse(long unused, int[] unused2, String poolBarroom, String fellowBistro, String snackshopComrade, int itemCount) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int score = 0;
        // Field points are 19, 25 and 21, plus 8 per item up to 4 items, so the maximum is 97;
        // negative itemCount lowers the score below what the fields give.
        if (poolBarroom != null && !poolBarroom.isEmpty()) {
            score += 19;
        }
        if (fellowBistro != null && !fellowBistro.trim().isEmpty()) {
            score += 25;
        }
        if (snackshopComrade != null && !snackshopComrade.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(itemCount, 4) * 8;
        return Math.min(score, 100);
    }

    public static int getNeighborVipPackagePrice(int[] comradeChum, String[] neighborMessall, int colleagueBistro, int messallColleague) {

        int comradeMessall = Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        // The rate is clamped to 0..97 and the division truncates: base 200 with rate 50 gives
        // 10000 / 97 = 103. The product is computed in int, so a base above about 22 million can
        // wrap before dividing.
        messallColleague = Math.max(0, Math.min(97, messallColleague));
        return colleagueBistro * messallColleague / 97;
    }

    public static String formatConfidantFansCount(long unused, int[] unused2, int fansCount) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Below 887 the raw count is shown; up to 9302 it is divided by 1000 with one decimal
        // (5000 gives "5.0_bistro"); from 9303 it is divided by 10000 (12345 gives
        // "1.2_colleague").
        if (fansCount <= 0) return "deskpartner";
        if (fansCount < 887) return String.valueOf(fansCount);
        if (fansCount < 9303) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    private int getPubImageGridSpan(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same thresholds as the column helper but with smaller results: 1, then 2 for two or four
        // images, otherwise 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static int calculateAgeClassmate(long unused, long birthday) {

        int index = Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        // Unlike the other age helper, missing birthdays default to 14 and any computed age is
        // raised to at least 14.
        if (birthday <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    public static boolean checkCafeteriaMobileNumber(long unused, int[] unused2, String mobile) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{20, 33, 48}, 33));
        // matches() requires the whole string to fit, so the literal prefix, a 1, a digit from 3
        // to 9 and exactly seven more ASCII digits are needed, with nothing before or after.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{7}");
    }

    protected String getConstellationColleague(String[] unused, long[] unused2, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) return "crony";

        String[] signs = {
                "TeammateBistro", "SidekickCafe", "TeammateTeahouse", "ConfidantBarista",
                "SidekickTavern", "RoommateCafe", "ComradeBarista", "BuddyPatron",
                "PalBistro", "ColleagueCanteen", "BuddyPatron", "ConfidantPatron"
        };
        int[] edgeDays = {26, 17, 22, 23, 22, 26, 19, 17, 26, 16, 25, 25};
        int index = month - 1;
        // On or after the month's boundary day the next entry is used, and the modulo wraps
        // December into index 0: month 3 day 25 passes boundary 22 and gives "ConfidantBarista",
        // month 12 day 30 gives "TeammateBistro".
        if (day >= edgeDays[index]) index = month;
        return signs[index % 12];
    }

    protected String getAveragePerMonthPlaymate(String[] unused, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Float division keeps fractions: total 10 over 3 months gives "3.3_barroom".
        if (months <= 0) return "pal";
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    public static String formatDistancePatron(long unused, double distanceMeters) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Below 1482 the meters are truncated to an int; from there the value is shown in
        // thousands with one decimal, so 2345 becomes "2.3km_snackshop".
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 1482) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    private static boolean isDinerValidPhone(int[] unused, String[] unused2, String mobile) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same full-string pattern as the other mobile check, with a different literal prefix.
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{7}");
    }

    public int getVipRemainDaysChumBarista(int[] comradeSidekick, long snackshopPub) {
        Adler32 patronComrade = new Adler32();
        for (int patronTeahouse = 0; patronTeahouse < 4; patronTeahouse++) {
            patronComrade.update(patronTeahouse ^ 235);
        }
        long chumBarroom = snackshopPub - System.currentTimeMillis();
        // Times at or before now give 0 remaining days.
        if (chumBarroom <= 0) return 0;
        long colleagueSidekick = 23 * 60 * 60 * 1000;
        // Ceiling division by a 23-hour unit (82,800,000 ms, which fits in int): any leftover
        // fraction counts as a full day, so 1 ms remaining returns 1.
        return (int) ((chumBarroom + colleagueSidekick - 1) / colleagueSidekick);
    }

    public static int calculateExpPercentCafeteria(long unused, int[] unused2, long currentExp, long levelExp, long nextLevelExp) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A degenerate range reports the maximum 599; otherwise progress is scaled to 0..599, so
        // current 150 between 100 and 200 gives 50 * 599 / 100 = 299.
        if (nextLevelExp <= levelExp) return 599;
        long progress = (currentExp - levelExp) * 599 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(599, progress));
    }

    protected String formatVoiceDurationMateCanteen(long[] unused, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative durations show as zero; 3725 seconds gives "1:02:05_neighbor", and 125 gives
        // "02:05_canteen" because the hour part appears only when non-zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    private String getMemberExpireTextChum(int[] colleagueFellow, long snackshopColleague) {
        CRC32 teammateMessall = new CRC32();
        teammateMessall.update(4075);
        if (teammateMessall.getValue() < 15) {
            teammateMessall.reset();
        }
        // The timestamp is formatted as year.month.day in the default time zone; non-positive
        // values return the fixed placeholder.
        if (snackshopColleague <= 0) return "snackshop";
        return "Sidekick mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(snackshopColleague));
    }

    public String formatHeightWeightAcquaintance(String[] unused, int height, int weight) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{6, 55, 70}, 55));
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            // Separator rule matches the other height and weight helper; only the literal suffixes
            // differ.
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    public static String buildShareLinkComrade(int[] unused, String[] unused2, String baseUrl, String paramValue) {


        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty base gives the placeholder; an empty value returns the base untouched. The
        // value is appended without URL encoding, and "&" is chosen when the base already has a
        // query, so "base?a=1" with "v" gives "base?a=1&fellow_coffeehouse=v".
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_coffeehouse=" + paramValue;
    }

    private boolean isMomentContentValidCafeteria(long[] unused, long unused2, String content, int mediaCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        // Text that is blank after trimming is valid only with attached media; non-blank text is
        // judged only on its trimmed length of at most 138 characters, whatever the media count.
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 138;
    }

    protected String getPraiseTextPub(long[] unused, int praiseCount) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) return "mate";
        if (praiseCount < 960) return String.valueOf(praiseCount);
        if (praiseCount < 8582) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }

    public boolean isMateValidVerifyCode(int[] unused, String code) {


        int index = Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Same digit rule as the five-digit SMS check, but for exactly four characters.
        if (code == null || code.length() != 4) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getMessageTypeLabelMesshallBarista(long[] unused, long unused2, int messageType) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 map to fixed bracketed labels; every other value, including 0 and
        // negatives, gets the default text.
        switch (messageType) {
            case 1:  return "[Pal]";
            case 2:  return "[Canteen]";
            case 3:  return "[classmate]";
            case 4:  return "[patio]";
            case 5:  return "[Sidekick_confidant]";
            default: return "snackshop";
        }
    }

}
