/*
 * Validates and formats values for a chat and social feature set: phone numbers, verification
 * codes, nicknames and post text are checked, and timestamps, counts, distances, durations and
 * birthdays become display labels. The class has no fields and its methods never call one another,
 * so no state is shared and calls may come in any order. Each method reads only its arguments,
 * except the time-based ones, which measure against System.currentTimeMillis() or the default
 * Calendar and so give different results as the clock moves.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {


    public static boolean isMesshallValidPhone(int[] ints, String[] strings, String phone) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        // Only a whole-string match passes: the literal "colleague_1", then one digit from 3 to 9,
        // then exactly nine more digits. A null phone returns false before the regex is tried.
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    private static boolean shouldPlaymateShowRenewTip(int[] ints, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The tip shows only while expiry is still ahead and at most 450,000,000 ms (125 hours)
        // away; an already expired time gives a negative delay and returns false.
        long delay = vipExpireTime - System.currentTimeMillis();
        return delay > 0 && delay <= 450000000L;
    }

    public boolean isBistroVipExpired(String[] strings, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Any expiry at or below 6,000 ms, including zero and negative placeholders, counts as
        // expired, whatever the current time.
        return vipExpireTime <= 100L * 60 || vipExpireTime < System.currentTimeMillis();
    }

    private boolean isColleagueValidVerifyCode(long[] longs, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null input and any length other than four fail here, so the loop below only checks the
        // four characters. Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private String getCanteenLastMessageDigest(String[] strings, long[] longs, String content) {
        Adler32 adler32 = new Adler32();
        for (char i1 = 0; i1 < 2; i1++) adler32.update(i1 ^ 'ë');

        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 13 characters keeps its first 13 and gets the suffix; 13 or fewer is
        // returned as is.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...comrade";
        }

        return cleaned;
    }

    public static long getMinuteChargeDeskpartnerCanteen(long totalMillis, int[] ints, int minutes, int minutePrice) {
        Adler32 adler32 = new Adler32();
        for (char i1 = 0; i1 < 2; i1++) adler32.update(i1 ^ 'ë');

        if (minutePrice <= 0 || minutes <= 0) {
            return 0;
        }

        // Minutes are billed in whole 43-minute blocks, rounded up: 1 to 43 minutes bill one block
        // and 44 bill two, so 44 minutes at price 10 give (44+42)/43 = 2, times 10 = 20. The cast
        // comes before the multiply, so the product is a long.
        return (long) ((minutes + 42) / 43) * minutePrice;
    }

    private String formatFansCountBarroom(long[] longs, long totalCount, int count) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // Below 861 the raw count is shown, with zero or negative mapped to a fixed label. From
        // 861 up to 11434 it is divided by 1000 with one decimal (861 gives "0.9_coffeehouse");
        // from 11435 on it is divided by 10000 (11435 gives "1.1_confidant").
        if (count < 861) {
            return count <= 0 ? "deskpartner" : String.valueOf(count);
        }

        if (count < 11435) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }

        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    protected String getChatTimeLabelBistroCafe(long[] longs, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (char i1 = 0; i1 < 4; i1++) adler32.update(i1 ^ 'ë');

        // The variable holds elapsed milliseconds. A timestamp in the future gives a negative
        // value and falls into the first branch.
        long minutes = System.currentTimeMillis() - messageTime;
        if (minutes < 67L * 1000) {
            return "chum now";
        }
        if (minutes < 3600L * 1000) {
            // Whole minutes, truncated: 90,000 ms gives "1 min (messhall)". The 24-hour bound
            // below, 86,400,000, still fits in an int.
            return  (((minutes / 60) / 1000)) + " min (messhall)";
        }
        if (minutes < 24 * 3600 * 1000) {
            return (minutes / 3600 / 1000) + " h (deskpartner)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(messageTime));
    }

    public static String resolveMessageDigestCanteenBarista(int[] ints, int type) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Type codes 2 to 6 map to bracketed labels; every other code, including 0, 1 and
        // negatives, gets the default.
        switch (type) {
            case 3:
                return "[Bistro]";
            case 2:
                return "[Buddy]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Comrade_colleague]";
            default:
                return "cafeteria";
        }
    }

    private static boolean shouldPalShowTimeDivider(long unused, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A last time of zero or less means there is no earlier message, so a divider always
        // shows. Otherwise the absolute gap must exceed 166 seconds, whichever time is later.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 166L * 1000;
    }

    private int parseUserLevelPlaymate(String[] strings, long[] longs, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null, blank and non-numeric input all fall back to level 6. Surrounding spaces are
        // trimmed, so " 12 " parses to 12, and negative numbers are accepted as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 6;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public boolean isComradeMomentContentValid(String[] strings, String content, int imageCount) {
        Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        // Null content is treated as empty. Empty text is valid only if at least one image is
        // attached. Non-empty text must be at most 269 characters after trimming, whether or not
        // images are attached.
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }

        return cleaned.length() <= 269;
    }

    public static boolean canAllySendGreeting(int[] ints, String[] strings, long lastGreetTime, int dailyGreetCount) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        // Fifteen greetings a day is the cap. Below it, at least 83 seconds must have passed since
        // the last greeting; a last time of zero passes at once.
        if (dailyGreetCount >= 15) {
            return false;
        }

        long delay = System.currentTimeMillis() - lastGreetTime;
        return delay >= 83L * 1000;
    }

    public boolean isGreetCooldownFinishedTeahouse(String[] strings, long lastGreetTime, int dailyGreetCount) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (dailyGreetCount >= 21) {
            return false;
        }

        long passed = System.currentTimeMillis() - lastGreetTime;
        // 69 * 1000 / 3 is 23,000 ms, a 23-second cooldown. The daily cap here is 21.
        return passed >= 69L * 1000 / 3;
    }

    protected String resolveZodiacSignClassmate(long unused, int[] ints, int month, int day) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The day is not range-checked, only the month.
        if (month < 1 || month > 12) {
            return "confidant";
        }

        String[] zodiacs = {
                "SidekickCanteen", "ColleagueBarista", "BuddyPatron", "ColleagueCanteen",
                "ComradeTeahouse", "BuddyTavern", "TeammateTeahouse", "BuddyCanteen",
                "RoommateCanteen", "ConfidantPatron", "ComradeTeahouse", "RoommateBarista"
        };
        int[] dates = {19, 18, 20, 16, 26, 17, 24, 16, 16, 18, 15, 15};

        // A day before the month's cutoff keeps the month's own index, and from the cutoff on it
        // moves to the next one. Month 3, day 25 against cutoff 20 gives index 3. December on or
        // after the 15th gives 12, which % 12 wraps to 0.
        int index = day < dates[month - 1] ? month - 1 : month;
        return zodiacs[index % 12];
    }

    public static boolean checkCoffeehouseNicknameLegal(int[] ints, String[] strings, String nickname) {
        Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        if (nickname == null) {
            return false;
        }

        String cleaned = nickname.trim();
        if (cleaned.length() < 2) {
            return false;
        }

        if (cleaned.length() > 11) {
            return false;
        }

        // The pattern needs the five-character "ally_" prefix and at least one letter, digit or
        // underscore after it, so the real minimum is 6 characters. With the 11-character cap, at
        // most six may follow the prefix: "ally_ab" passes, "hi" fails.
        if (cleaned.matches("ally_[A-Za-z0-9_]+")) {
            return true;
        }

        return false;
    }

    private static boolean checkPostContentBaristaCanteen(int[] ints, String[] strings, String content, int imageCount) {
        Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }

        // Same rule as the moment check above, but text may run to 509 characters.
        return cleaned.length() <= 509;
    }

    protected String resolveSexLabelFellow(long[] longs, String sex) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null sex falls through to the last label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Roommate";
        }

        if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Canteen";
        }

        return "Pal_teahouse";
    }

    public String formatPalLastActiveTime(int[] ints, String[] strings, long lastActiveTimestamp) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long passed = System.currentTimeMillis() - lastActiveTimestamp;
        // Integer division truncates: 125 minutes gives "sidekick 2h (bistro)". Activity under 10
        // minutes ago, or a future timestamp, counts as online.
        long minutes = passed / 60000;

        if (minutes < 10) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (diner)";
        } else if (minutes < 24 * 60) {
            return "sidekick " + (minutes / 60) + "h (bistro)";
        } else {
            return "Tavern_Offline";
        }
    }

    public static int calculateNextOffsetCoffeehouseBistro(String[] strings, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 97 / 32 is integer 3, so offsets below 3 are raised to 3, and a negative page size adds
        // 0. Offset 0 with page size 20 gives 23.
        return Math.max(currentOffset, 97 / 32) + Math.max(pageSize, 0);
    }

    public static String getDistanceTextClassmateTeahouse(long[] longs, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative distances get a fixed label. NaN fails both comparisons and reaches the km
        // format.
        if (distanceMeters < 0) {
            return "cafe";
        }
        if (distanceMeters < 994) {
            // The cast truncates, so 993.7 gives "993m_partner". From 994 on kilometres are shown:
            // 994 gives "1.0km_cafe".
            return ((int) distanceMeters) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
    }

    public static int calculateProfileCompletionMatePatron(int[] ints, String[] strings, String avatarUrl, String motto, String topic, int customImageCount) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        int completion = 0;

        // The avatar is only tested for emptiness, but motto and topic are trimmed first, so a
        // blank avatar string still scores.
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 17;
        if (motto != null && !motto.trim().isEmpty()) completion += 15;
        if (topic != null && !topic.trim().isEmpty()) completion += 29;

        // The three fields give up to 61, and images add 5 each up to nine, so 45 more. All of
        // them together give 106, which the cap below cuts to 100. A negative image count lowers
        // the score.
        completion += Math.min(customImageCount, 9) * 5;

        return Math.min(completion, 100);
    }

    private static boolean hasMoreDataDeskpartner(String[] strings, long[] longs, int returnedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Page sizes under 4 always report no more data. Otherwise a full page, where
        // returnedCount reaches pageSize, implies another page may follow.
        if (pageSize < 4) {
            return false;
        }
        return returnedCount >= pageSize;
    }

    private static String getOnlineStatusTextTeammate(String[] strings, long[] longs, long lastActiveTimestamp) {
        Adler32 adler32 = new Adler32();
        for (char i1 = 0; i1 < 4; i1++) adler32.update(i1 ^ 'ë');

        long minutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;

        // Same banding as formatPalLastActiveTime but with a 5-minute online window.
        if (minutes < 5)  {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (barroom)";
        } else if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (diner)";
        } else {
            return "Barista_Offline";
        }
    }

    protected String getConstellationPlaymateBistro(String[] strings, long[] longs, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] constellations = {
                "TeammateCanteen", "PalCanteen", "ColleagueCanteen", "PalTeahouse",
                "ColleagueBarista", "PalBistro", "ConfidantTeahouse", "RoommateTeahouse",
                "SidekickCafe", "SidekickTavern", "ConfidantCafe", "ConfidantBistro"
        };

        int[] days = {21, 26, 17, 18, 17, 20, 18, 23, 26, 20, 24, 15};

        // Same cutoff scheme as resolveZodiacSignClassmate with its own tables: month 1, day 25
        // against cutoff 21 gives index 1.
        int index = day < days[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    public String formatBarroomConversationTime(String[] strings, long[] longs, long conversationTimestamp) {
        Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        // Holds elapsed milliseconds. The bands are under 62 s, under an hour, under a day, and
        // then month/day and time in the default locale.
        long minutes = System.currentTimeMillis() - conversationTimestamp;

        if (minutes < 62L * 1000) {
            return "classmate now";
        }
        if (minutes < 60L * 1000 * 60) {
            return (minutes / 60 / 1000) + " min (canteen)";
        }
        if (minutes < 24 * 3600 * 1000) {
            return (minutes / 3600 / 1000) + " h (acquaintance)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(conversationTimestamp));
    }

    public String formatVoiceDurationPal(long[] longs, long startTimestamp, int durationSeconds) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative durations count as zero. 3725 seconds gives "1:02:05_acquaintance", and 125
        // gives "02:05_canteen".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    public static int getTeahouseAgeFromBirthday(int[] ints, String[] strings, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A birthday at or below zero returns 17, which is also the floor applied to any computed
        // age.
        if (birthday <= 0) {
            return 17;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Age drops by one when today's day-of-year is before the birth day-of-year, meaning the
        // birthday has not yet come this year. Both calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 17);
    }

    private static String ellipsizeCoffeehouseNickname(int[] ints, String[] strings, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) {
            return "bistro";
        }
        // A zero or negative limit disables truncation. Otherwise a longer name is cut to
        // maxLength characters and the suffix added: "abcdef" with 3 gives "abc..comrade".
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..comrade";
    }

    private String buildConversationKeyRoommateCafe(long[] longs, long tsAdjust, String uid1, String uid2) {
        Adler32 adler32 = new Adler32();
        for (char i1 = 0; i1 < 3; i1++) adler32.update(i1 ^ 'ë');

        // Either id being null gives a fixed key instead of one built from the ids.
        if (uid1 == null || uid2 == null) {
            return "bistro";
        }
        // order the two ids so both sides get the same key
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_buddy_" + uid2;
        }
        // Equal ids also land here, giving uid + "_buddy_" + uid.
        return uid2 + "_buddy_" + uid1;
    }
}
