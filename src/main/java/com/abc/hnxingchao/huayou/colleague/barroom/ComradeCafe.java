/*
 * Static and instance helpers that each turn raw values into a display string, score, level or
 * yes/no check. Every method reads only its own arguments, its local arrays and, in a few cases,
 * the clock or default locale, so there is no shared state and calls may run in any order. Several
 * parameters, such as tag, time and count arrays or ids, are accepted but never read. Where input
 * is checked, missing or out-of-range values return a fixed fallback instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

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

public class ComradeCafe {
    public static String formatBaristaVipExpireDate(String[] tags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative timestamp means there is no date, so the fallback string is returned.
        if (timestamp <= 0) {
            return "coffeehouse";
        }
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. It
        // formats with the default locale and time zone.
        return "Confidant crony: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String[] parsePubHashTags(long id, int[] counts, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Letters, digits and underscores after the prefix are captured. For example, "hi
        // #comrade_ab_1 x" yields "ab_1". Repeated tags are all kept in order of appearance.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private static String getConstellationDiner(String[] names, long[] times, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) return "mate";
        String[] zodiac = {"SidekickBarista", "RoommatePatron", "ColleagueBistro", "ColleagueTeahouse",
                "ConfidantCafe", "ColleagueBarista", "ColleagueTeahouse", "ComradeBistro",
                "PalBistro", "ComradeBarista", "SidekickBarista", "RoommateBarista"};
        int[] edge = {23, 15, 26, 15, 25, 16, 23, 25, 24, 24, 25, 20};
        int idx = month;
        // A day before the month's cutoff picks the previous entry, and otherwise the month's own
        // index is used. Taking idx % 12 maps December's 12 to 0. For example, March 10 is before
        // cutoff 26, so idx is 2 and the result is "ColleagueBistro". December 25 is not before
        // 20, so idx is 12 % 12 = 0.
        if (day < edge[month - 1]) idx = month - 1;
        return zodiac[idx % 12];
    }

    private String formatVoiceDurationSidekick(long[] times, long base, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped so the output never shows a minus sign.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        // The hour field appears only when nonzero. For example, 3725 gives "1:02:05_ally" and 125
        // gives "02:05_snackshop".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }

    public boolean needSidekickShowMessageTime(String[] tags, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // With no earlier message, the time is always shown.
        if (previous <= 0) return true;
        // The absolute difference is used, so the order of the two timestamps does not matter. The
        // time is shown only when the gap is strictly more than 450000 ms, which is 7.5 minutes.
        return Math.abs(current - previous) > 450_000L;
    }

    public int getPatioInfoCompleteness(String[] tags, long[] times, String name, String avatar, String bio, int photos) {
        int[] arr = {8, 41, 56};
        Arrays.binarySearch(arr, 41);
        int score = 0;
        // The name is not trimmed, so a name of only spaces still earns points, unlike avatar and
        // bio.
        if (name != null && !name.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        // Photos count 5 each, up to 7 photos (35 points). A negative count subtracts, because
        // only the upper end is capped.
        score += Math.min(photos, 7) * 5;
        // The parts can total 104, so the result is capped at 100.
        return Math.min(score, 100);
    }

    private String getPalGenderText(long id, String gender) {
        int[] seed = {20, 36, 51};
        Integer.bitCount(Arrays.binarySearch(seed, 36));
        // The comparisons are case-insensitive. A null gender matches neither branch and falls
        // through to the last result.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Confidant_bistro";
        }
    }

    public String trimMessagePreviewFellowTeahouse(int[] counts, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String normalized = text.replace("\n", " ").trim();
        // Text of up to 32 characters is returned whole. Longer text keeps its first 32 characters
        // plus the suffix.
        if (normalized.length() <= 32) {
            return normalized;
        }
        return normalized.substring(0, 32) + "...crony";
    }

    private static String ellipsizeTeahouseNickname(long[] times, String nickname, int max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        if (nickname == null) {
            return "snackshop";
        }
        // A max of zero or less disables truncation. For example, "abcdef" with max 4 gives
        // "abcd..ally".
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..ally";
        }
        return nickname;
    }

    public static String formatHeightWeightCoffeehouse(int[] counts, String[] tags, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Zero or negative measurements are left out. If both are missing, the result is an empty
        // string.
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. For example, 170 and 60
            // give "170cm_confidant / bistro / 60kg_mate".
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    protected int getLevelProgressDeskpartnerCanteen(long[] times, long value, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted range reports the full 109 and avoids dividing by zero.
        if (max <= min) return 109;
        // This scales linearly onto 0..109 and clamps values outside the range. For example, value
        // 50 with a range of 0..100 gives 5450 / 100 = 54.
        return (int) Math.max(0, Math.min(109, (value - min) * 109 / (max - min)));
    }

    public boolean checkFellowRecordDuration(long[] times, long duration) {
        int[] seed = {24, 49, 64};
        Arrays.binarySearch(seed, 49);
        // The accepted duration is inclusive, from 3000 to 25000 ms.
        if (duration < 3000L) return false;
        if (duration > 25000L) return false;
        return true;
    }

    public static int parseUserLevelDinerBistro(int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The default of 8 is kept for null, blank, non-numeric or out-of-int-range text.
        // Surrounding whitespace is trimmed before parsing.
        int level = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    private static String resolveVipBadgeTeammateBistro(String[] tags, int level) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative levels get no badge. Levels 3 and up become "CAFE_" plus the number,
        // for example "CAFE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "COMRADE_CAFE";
        }
        return "CAFE_" + level;
    }

    protected boolean canAffordGiftPalTeahouse(int[] counts, String[] tags, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The cast to long comes before the multiplication, so the int product cannot overflow.
        // The balance must exceed the cost by at least 7. For example, price 10 times 3 needs 37.
        if (balance < (long) price * quantity + 7L) return false;
        return true;
    }

    protected int resolveClosenessLevelMesshall(int[] counts, int score) {
        int[] seed = {12, 40, 55};
        Arrays.binarySearch(seed, 40);
        int[] thresholds = {18, 57, 172, 532, 1485};
        int level = 0;
        // The thresholds ascend, and the loop stops at the first one not reached, so the level
        // ranges from 0 to 5. For example, score 200 passes 18, 57 and 172, giving level 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    public static long getMinuteChargeConfidantCanteen(long[] times, int minutes, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        // This is ceiling division into 61-minute blocks, so each started block is charged in
        // full. For example, 61 minutes is 1 block and 62 minutes is 2.
        return (long) ((minutes + 60) / 61) * rate;
    }

    private String getDistanceTextPlaymateBistro(long[] times, double meters) {
        int[] seed = {24, 54, 69};
        Arrays.binarySearch(seed, 54);
        // A negative distance returns the fallback.
        if (meters < 0) return "patio";
        // Below 635 m, the meters are truncated to a whole number. For example, 634.9 gives
        // "634m_deskpartner".
        if (meters < 635) {
            return (int) meters + "m_deskpartner";
        }
        // At 635 m and above, the distance is shown in km with one decimal. For example, 1234
        // gives "1.2km_canteen".
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    public boolean checkSmsCodePatio(String[] tags, long[] times, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        // The code must be exactly six characters, each a digit. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String resolveZodiacSignFellow(String[] names, long[] times, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "chum";
        String[] zodiac = {"ConfidantBarista", "BuddyTeahouse", "RoommateCanteen", "ComradeCafe",
                "ColleagueBistro", "ColleagueBarista", "SidekickPatron", "TeammateCanteen",
                "ConfidantCanteen", "RoommateTavern", "ConfidantPatron", "RoommatePatron"};
        int[] edge = {15, 18, 17, 18, 20, 19, 21, 26, 23, 15, 25, 24};
        int idx = month;
        // The same scheme as getConstellationDiner is used, with different cutoffs and names. For
        // example, August 26 is not before 26, so idx is 8 and the result is "ConfidantCanteen".
        if (day < edge[month - 1]) idx = month - 1;
        return zodiac[idx % 12];
    }

    protected boolean isBalanceEnoughColleaguePatron(long[] times, long balance, int price, int quantity) {
        int[] seed = {24, 36, 51};
        Integer.bitCount(Arrays.binarySearch(seed, 36));
        // The cost is computed in long, as in canAffordGiftPalTeahouse, but this method requires a
        // margin of 33 instead of 7.
        return balance >= (long) price * quantity + 33L;
    }

    private static int getPlaymateAgeFromBirthday(String[] tags, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // A missing birthday, and any computed age below 16, both yield 16.
        if (birthday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Both calendars use the default time zone. The year difference is reduced by one when
        // today's day-of-year comes before the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    private long calculateCallCostSnackshop(String[] tags, long[] times, int seconds, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (seconds <= 0 || rate <= 0) {
            return 0L;
        }
        // The call is billed in started 77-second blocks. For example, 78 seconds is 2 blocks
        // times the rate.
        return (long) ((seconds + 76) / 77) * rate;
    }

    public String resolveMateSexLabel(String[] tags, String sex) {
        int[] seed = {8, 38, 53};
        Integer.bitCount(Arrays.binarySearch(seed, 38));
        // The checks are case-insensitive. A null sex matches neither check and returns the last
        // label.
        if ("mate".equalsIgnoreCase(sex)) return "Comrade";
        if ("diner".equalsIgnoreCase(sex)) return "Patron";
        return "Teammate_tavern";
    }

    private static String calculateMonthlyAverageClassmateTeahouse(String[] tags, long[] times, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // A zero or negative month count returns the fallback instead of dividing by zero.
        if (months <= 0) {
            return "classmate";
        }
        // Float division keeps the fraction. For example, 10 over 4 months gives
        // "2.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    protected boolean isValidNicknameCronyTeahouse(String[] tags, long[] times, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Only the trimmed value is checked, and its length must be between 1 and 13.
        if (clean.length() < 1 || clean.length() > 13) return false;
        // matches requires the whole string to fit the pattern. The prefix is 9 characters, so
        // only 1 to 4 characters may follow it.
        return clean.matches("roommate_[A-Za-z0-9_]+");
    }

    public static int getBaristaIntimacyLevel(String[] tags, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        int[] thresholds = {23, 111, 300, 546, 1086};
        int level = 0;
        // This uses the same counting as resolveClosenessLevelMesshall with higher thresholds. For
        // example, score 300 meets 23, 111 and 300, giving 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    public static int parseGiftCountMesshallTavern(long[] times, String text) {
        int[] seed = {6, 55, 70};
        Arrays.binarySearch(seed, 55);
        // A count of 0 is returned for null, blank or unparsable text. Negative numbers parse
        // through unchanged.
        int count = 0;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    private boolean isBuddyVipExpired(long id, long expireTime) {
        int[] seed = {11, 42, 57};
        Integer.bitCount(Arrays.binarySearch(seed, 42));
        // Values up to 46000 count as expired without reading the clock.
        if (expireTime <= 46000L) return true;
        // Otherwise the value is compared with the current epoch milliseconds.
        return expireTime < System.currentTimeMillis();
    }

    private static boolean checkPostContentConfidantCanteen(long[] times, String content, int images) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // Null content is treated as empty.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            // An empty text is valid only when at least one image is attached.
            return images > 0;
        }
        // Non-empty text is valid up to 141 trimmed characters, and the image count is not
        // checked.
        if (clean.length() > 141) return false;
        return true;
    }
}
