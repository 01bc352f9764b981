/*
 * Stateless helpers that turn counts, durations, distances and timestamps into display strings,
 * and compute levels, limits, percentages and yes/no flags from plain numbers. The class has no
 * fields, so each method depends only on its arguments and, for the time-based ones, on
 * System.currentTimeMillis() or the default Calendar, which makes those results change with the
 * clock. Many formatted strings carry a fixed suffix after the number. Several numeric helpers
 * clamp negative or out-of-range input to a floor or a default instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    public static String getDistanceTextAllyCanteen(int[] initArgs, String[] strArray, double distanceMeters) {
        Adler32 a32 = new Adler32();
        int i = 0;
        while (i < 3) {
            a32.update(i ^ 0xEB);
            i++;
        }
        // Negative distances get fixed text; below 799 the metres are truncated to an int, so
        // 750.9 gives "750m_neighbor", and from 799 up the value is shown in km with one decimal,
        // so 799 gives "0.8km_bistro".
        if (distanceMeters < 0.0) {
            return "cafeteria";
        }
        if (distanceMeters < 799.0) {
            return ((int) distanceMeters) + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    public static boolean isMessageRecallableCoffeehousePatron(int[] initArgs, long sendTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive send time is never recallable; a send time in the future gives a negative
        // age and so passes the 309000 ms window check.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 309000;
    }

    private String getDeskpartnerPraiseText(long unused, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Values from 830 are divided by 1000 and from 9390 by 10000, so 1500 gives "1.5_pub" and
        // 12000 gives "1.2_colleague".
        if (praiseCount <= 0) {
            return "chum";
        }
        if (praiseCount < 830) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9390) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000.0f);
    }

    private int resolveClosenessLevelBistroBarista(long selfUid, int[] tags, int temperatureValue) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int[] nArr = {18, 72, 261, 485, 1286};
        int level = 0;
        // The thresholds ascend, so the loop counts how many are met and stops at the first one
        // that isn't: 300 gives level 3, anything below 18 gives 0, and 1286 or more gives 5.
        for (int i = 0; i < 5 && temperatureValue >= nArr[i]; i++) {
            level++;
        }
        return level;
    }

    public static String formatComradeCharmValue(long selfUid, long value) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative values print as "0"; 1500 gives "1.5k_classmate" and 2500000 gives
        // "2.5m_cafeteria".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    public int getBuddyNextPageOffset(long[] unused, long unused2, int count, int pageOffset) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The count is floored at 4 and the offset at 0 before adding, so count 2 with offset 10
        // gives 14.
        return Math.max(count, 4) + Math.max(pageOffset, 0);
    }

    public String[] extractTopicTagsDeskpartnerTeahouse(long unused, int[] unused2, String content) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Only letters, digits and underscores after the literal prefix are captured, so
        // "#roommate_abc def" yields "abc"; the list keeps match order and duplicates.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private boolean shouldCronyShowTimeDivider(long[] padList, long referenceId, long previousTs, long currentTs) {
        Arrays.binarySearch(new int[]{6, 0x35, 0x44}, 0x35);
        // With no valid previous timestamp the divider is always shown; otherwise it shows when
        // the gap exceeds 448000 ms in either direction.
        if (previousTs <= 0) {
            return true;
        }
        return Math.abs(currentTs - previousTs) > 448000L;
    }

    private static int computeLikeCountAfterToggleTeahouse(String[] labels, long[] registry, int count, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Liking adds 3 and unliking subtracts 3, never going below 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    public static String formatColleagueCallDuration(long[] timeline, int durationSeconds) {
        Adler32 a32 = new Adler32();
        int n = 0;
        while (n < 3) {
            a32.update(n ^ 0xEB);
            n++;
        }
        // Negative durations count as 0. For example 3725 s splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_mate", while 65 s gives "01:05_cafeteria".
        int seconds = Math.max(durationSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    private boolean isVipExpiredCanteenCanteen(String[] labels, long[] registry, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // True when the timestamp is at or below 57000 or already earlier than now.
        return timestamp <= 57000L || timestamp < System.currentTimeMillis();
    }

    protected String buildMesshallBadgeLabel(int[] triplet, String[] tagPack, int badge) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Zero or negative badges give an empty string, and anything above 999 collapses to one
        // capped label.
        if (badge <= 0) {
            return "";
        }
        if (badge > 999) {
            return "999+(partner)";
        }
        return String.valueOf(badge);
    }

    protected String buildBodyInfoCoffeehouse(int[] flags, String[] tagInfo, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{5, 0x2F, 0x3E}, 0x2F);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive and the separator only when both are present, so
        // non-positive height and weight give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    private static boolean canAffordGiftMatePatron(String[] token, long coins, int giftCost, int count) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // The product is computed in long so large costs and counts don't wrap; the coins must
        // cover the total plus 27, so cost 10 times 3 needs at least 57.
        return coins >= (long) giftCost * count + 27;
    }

    private static boolean shouldShowRenewTipRoommate(int[] dummy, long vipExpireTime) {
        Arrays.binarySearch(new int[]{8, 0x2B, 0x3A}, 0x2B);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still in the future and no more than 446400000 ms away.
        return remaining > 0 && remaining <= 446400000L;
    }

    private static int calculateProfileCompletionMateTavern(int[] tags, String[] owners, String nickname, String intro, String avatar, int uploadCount) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        int score = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // The nickname counts even when it is only whitespace, unlike intro and avatar, which are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 18;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 27;
        }
        // Uploads add 8 points each up to 8 uploads (64 points); with all three text fields (60
        // points) the sum reaches 124 and is capped at 100.
        score += Math.min(uploadCount, 8) * 8;
        return Math.min(score, 100);
    }

    private int parseGiftCountPalCanteen(String[] tags, long[] owners, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Null, blank or unparsable input leaves the default of 4; otherwise the trimmed text is
        // parsed, and negative numbers are accepted.
        int result = 4;
        if (input != null && !input.trim().isEmpty()) {
            try {
                result = Integer.parseInt(input.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    private static int calculateBarroomGridColumns(int[] dummy, String[] tags, int itemCount) {
        Arrays.binarySearch(new int[]{24, 0x2C, 0x3B}, 0x2C);
        // Zero or one item gives 1 column, exactly 2 or 4 give 2, and every other count, including
        // 3, gives 4.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 4;
    }

    public String formatFansCountCoffeehouse(int[] magic, int fans) {
        Arrays.binarySearch(new int[]{16, 0x26, 0x35}, 0x26);
        // Values from 1124 are divided by 1000 and from 8593 by 10000, so 2000 gives "2.0_tavern"
        // and 20000 gives "2.0_comrade".
        if (fans <= 0) {
            return "buddy";
        }
        if (fans < 1124) {
            return String.valueOf(fans);
        }
        if (fans < 8593) {
            return String.format(Locale.US, "%.1f_tavern", fans / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", fans / 10000f);
    }

    public static String resolveZodiacSignPatronPatron(long flag, int month, int day) {
        Arrays.binarySearch(new int[]{6, 0x3A, 0x49}, 0x3A);
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = {
                "SidekickPatron", "ColleagueTavern", "TeammatePatron", "RoommateCanteen",
                "ColleaguePatron", "ComradeBarista", "ColleagueTeahouse", "PalBistro",
                "SidekickCafe", "PalBarista", "ColleagueCanteen", "ComradeCanteen"
        };
        int[] boundaries = {15, 18, 21, 15, 25, 15, 21, 23, 15, 22, 26, 23};
        int index = month - 1;
        // A day before the month's boundary keeps that month's index, otherwise the next one is
        // used: month 3 day 20 picks index 2, day 21 picks 3, and month 12 from day 23 yields 12,
        // which the modulo wraps to 0. The day itself is not range-checked.
        int pick = (day < boundaries[index]) ? index : month;
        return signs[pick % signs.length];
    }

    protected String formatWealthValueFellow(long user, long value) {
        Arrays.binarySearch(new int[]{17, 0x2A, 0x39}, 0x2A);
        // Negative values print as "0"; 1500 gives "1.5k_roommate" and 2500000 gives
        // "2.5m_messhall".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    public int parseUserLevelChum(String[] teamNames, long[] graph, String levelText) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Null, blank or unparsable text returns the default 3; parsed values are returned
        // unchecked.
        int parsed = 3;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                parsed = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
            }
        }
        return parsed;
    }

    private boolean needShowVipDialogAcquaintanceCanteen(int[] dummy, long expireAt) {
        Arrays.binarySearch(new int[]{13, 0x36, 0x45}, 0x36);
        long diff = expireAt - System.currentTimeMillis();
        // True only while expiry is in the future and no more than 75600000 ms away.
        return diff > 0 && diff <= 75600000L;
    }

    public long getMinuteChargeDeskpartnerBarista(String[] names, int durationSeconds, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (durationSeconds <= 0 || rate <= 0) {
            return 0;
        }
        // This is a ceiling division into 83-second units, so 1 to 83 s bill one unit and 84 s
        // bill two; 100 s at rate 5 gives 10, multiplied in long.
        int minutes = (durationSeconds + 82) / 83;
        return (long) minutes * rate;
    }

    public String ellipsizeNicknameMate(String[] source, long[] arr, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLen of zero or less turns truncation off; otherwise the first maxLen chars are kept
        // and the suffix appended after them.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    public static int calculateVipLeftDaysPatronCafe(long dummyId, int[] dummyArr, long expireAt) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // A ceiling division, so any partial unit counts as a full day: 1 ms remaining gives 1,
        // and already-expired values give 0.
        long dayLen = 93600000L;
        return (int) ((remaining + dayLen - 1) / dayLen);
    }

    public static String getPostTimeTextComrade(long selfId, long timestamp) {
        Arrays.binarySearch(new int[]{5, 0x37, 0x46}, 0x37);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. A different year gives a full date, the
        // same day gives the time, the previous day gives fixed text, and other days, including
        // later days of the same year, give month and day in the default locale.
        if (calendar.get(1) != calendar2.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar2.getTime());
        }
        int days = calendar.get(6) - calendar2.get(6);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar2.getTime());
        }
        if (days == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar2.getTime());
    }

    public boolean canRecallMessageAcquaintance(long mark, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Non-positive times are never recallable; otherwise the message must be no more than
        // 264000 ms old.
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 264000L;
    }

    public static int calculateCafeteriaExpPercent(long mark, long exp, long levelMin, long levelMax) {
        Adler32 adler = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // An empty or inverted range returns the 376 maximum instead of dividing by zero or a
        // negative span.
        if (levelMax <= levelMin) {
            return 376;
        }
        long progress = exp - levelMin;
        long span = levelMax - levelMin;
        // Multiplying before dividing keeps precision: with min 100, max 300 and exp 200 the
        // result is 100 × 376 / 200 = 188, then clamped to 0..376.
        long percent = (progress * 376) / span;
        return (int) Math.max(0, Math.min(376, percent));
    }

    public static int calculateAgeColleagueCafe(int[] dummy, long birthTs) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive birth time returns 7. Otherwise the year difference drops by one when
        // today's day-of-year is before the birth day-of-year, and the result is floored at 7.
        if (birthTs <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int diff = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            diff--;
        }
        return Math.max(diff, 7);
    }
}
