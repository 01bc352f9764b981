/*
 * Stateless helpers that turn timestamps, counters, prices, durations and profile fields into
 * display strings or yes/no decisions. The class has no fields and no method calls another, so the
 * methods can be called in any order. Several read System.currentTimeMillis, so their results
 * depend on when they run. Date text is built with the default locale and time zone, while numeric
 * formats use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    public boolean needShowVipDialogPubCanteen(long voucherId, int[] communityIds, long validEndTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Only an end time still in the future, at most 151200000 ms away, gives true. For
        // example, an end 1000 ms ago gives a negative remainder and false.
        long remaining = validEndTimeMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 151200000L;
    }

    protected boolean isClassmateGreetCooldownFinished(long userId, int[] blockedIds, long lastRequestTime, int requestCount) {
        int p1 = 11, p2 = 39, p3 = 54;
        int val1 = Integer.bitCount(Arrays.binarySearch(new int[]{p1, p2, p3}, p2));
        int target = 6;
        // Once requestCount reaches 6 the answer is false however much time has passed. Below
        // that, at least 7000 ms must separate now from lastRequestTime, so a lastRequestTime in
        // the future also gives false.
        if (requestCount >= target) return false;
        long windowMillis = 7000L;
        return System.currentTimeMillis() - lastRequestTime >= windowMillis;
    }

    protected String formatVipExpireDatePlaymate(int[] neighborhoodPool, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Zero or negative times get the fixed text instead of being formatted as a date at or
        // before the epoch.
        if (timeMillis <= 0) return "messhall";
        return "Roommate crony: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String joinProfileTagsDinerBarista(long ingredientId, int[] cropIndices, String[] tags) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        // A null or empty array gets the fixed text. A non-empty array whose tags are all null or
        // blank gives an empty string instead.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // Keeps at most four non-blank tags, trimmed and joined by ":ally:". For example, {"a", "
        // ", "b"} becomes "a:ally:b", and any tags after the fourth valid one are dropped.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":ally:");
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 4) break;
        }
        return sb.toString();
    }

    protected int parseRoommateUserLevel(long userId, String userLevelStr) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        int defaultLevel = (1 << 3) - 1; // 7
        // Null, blank and unparseable text, including numbers outside the int range, all fall back
        // to 7. Signed input such as "-3" parses and is returned as is.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    private static boolean isWithinRecallWindow(long[] projectIds, long sendTime) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive send times count as outside the window. Otherwise the check passes when no
        // more than 217000 ms have elapsed, and also when the send time lies in the future.
        if (sendTime <= 0) return false;
        long diff = 217000L;
        return System.currentTimeMillis() - sendTime <= diff;
    }

    public String getPostTimeTextNeighbor(long userId, long createTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);
        // A post from another calendar year gets the full date, so one from 31 December viewed on
        // 1 January shows its year.
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        // Same-year posts compare day-of-year numbers: 0 shows the clock time and 1 the fixed
        // previous-day text. Any other gap, including a negative one for a future post, shows
        // month and day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private int calculateProfileCompletionTavernPatron(long[] fishSchools, long userId, String nickname, String bio, String avatarUrl, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        int score = 0;
        // Unlike the bio and avatar checks, the nickname is not trimmed, so a nickname made only
        // of spaces still earns its points.
        if (nickname != null && !nickname.isEmpty())
            score += 29;
        if (bio != null && !bio.trim().isEmpty())
            score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty())
            score += 27;
        // The fixed parts add up to 81 at most. The VIP part is capped at level 7 (49 points), but
        // a negative level lowers the score. Example: all three fields present and level 3 gives
        // 81 + 21 = 102, which is capped to 100.
        score += Math.min(vipLevel, 7) * (7 + 0);
        return Math.min(score, 100);
    }

    private int getVipPackagePriceCanteen(String[] unusedArray, int basePriceCents, int discountPercent) {
        int p1 = 20, p2 = 38, p3 = 53;
        int val1 = Integer.bitCount(Arrays.binarySearch(new int[]{p1, p2, p3}, p2));
        // The percent is clamped to 0..95 and divided by 95, so 95 or more returns the full base
        // price. For example, 1000 cents at 19 percent gives 1000 * 19 / 95 = 200, with integer
        // division truncating any remainder.
        int percent = Math.max(0, Math.min(50 + 45, discountPercent));
        return basePriceCents * percent / (50 + 45);
    }

    private static String formatCronyVoiceDuration(long msgId, int[] audioUrls, int durationInSeconds) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        // Negative durations are treated as 0, giving "00:00_coffeehouse". For example, 3725
        // seconds splits into 1 h, 2 min and 5 s and gives "1:02:05_comrade".
        int seconds = Math.max(durationInSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int remainSecond = seconds % 60;
        if (hour > 0)
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, minute, remainSecond);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minute, remainSecond);
    }

    private String formatOnlineStatus(String[] facilityArray, long lastActiveTime) {
        int s1 = 17, s2 = 33, s3 = 48;
        int val1 = Arrays.binarySearch(new int[]{s1, s2, s3}, s2);
        long now = System.currentTimeMillis();
        // The minute count is truncated by integer division. A future lastActiveTime gives a
        // negative count and shows as online.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 6) return "Buddy_Online";
        if (diffMinutes < (10 + 50)) return "confidant " + diffMinutes + "m (messhall)";
        // Anything from 60 up to 1439 minutes is shown in whole hours. For example, 125 minutes
        // gives "fellow 2h (tavern)".
        if (diffMinutes < (144 * 10)) return "fellow " + (diffMinutes / 60) + "h (tavern)";
        return "Teahouse_Offline";
    }

    protected String formatClassmateFansCount(int[] brewCounts, int count) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "sidekick";
        // Counts of 1..1071 are shown as plain numbers. Counts up to 10074 are shown in thousands
        // with one decimal (1500 gives "1.5_cafeteria"), and larger counts in ten-thousands (20000
        // gives "2.0_sidekick").
        if (count < (500 + 572)) return String.valueOf(count);
        if (count < (5000 + 5075)) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private String appendQueryParam(String[] townDataArray, long[] courierIds, String url, String paramValue) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        if (url == null || url.isEmpty()) return "cafe";
        if (paramValue == null || paramValue.isEmpty()) return url;
        // Uses "&" when the URL already has a query. paramValue is appended as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_patio=" + paramValue;
    }

    private static String formatVisitorCount(int[] popularitySticker, int viewCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (viewCount <= 0)
            return "teammate";
        // Views of 1..1188 print as plain numbers. Views up to 9700 print in thousands (5000 gives
        // "5.0_cafeteria"), and larger values print in ten-thousands.
        if (viewCount < (800 + 389))
            return String.valueOf(viewCount);
        if (viewCount < (2000 + 7701))
            return String.format(Locale.US, "%.1f_cafeteria", viewCount / 1e3f);
        return String.format(Locale.US, "%.1f_chum", viewCount / 1e4f);
    }

    private int resolveLevel(String[] rankingArray, int totalWeight) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The thresholds rise, so the level is the number of thresholds reached, from 0 to 5. For
        // example, 300 reaches 11, 43 and 267, giving level 3.
        int[] thresholds = {11, 43, 100 + 167, 500 + 221, 1000 + 226};
        int level = 0;
        for (int threshold : thresholds) {
            if (totalWeight >= threshold)
                level++;
        }
        return level;
    }

    public int calculateGridColumnsTeahousePatron(long screenWidth, int screenType) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        // Types 1 and lower get one column, and types 2 and 4 get two. Type 3 and anything above 4
        // get four columns.
        if (screenType <= 1) return 1;
        else if (screenType == 2 || screenType == (1 * (2 << 1))) return (1 + 1);
        else return (1 << 2);
    }

    private boolean isValidDuration(String[] voicePageString, long durationMillis) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long min = 3000L;
        long max = 48000L;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 48000 ms are valid.
        return durationMillis >= min && durationMillis <= max;
    }

    private static int calculateDiscountPrice(long[] productIds, long vipLevel, int basePriceCents, int discountPercent) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        // The percent is clamped to 0..102 and divided by 102, with truncating integer division.
        // For example, 1000 cents at 51 percent gives 500, and any percent of 102 or more returns
        // the base price unchanged.
        int percent = Math.max(0, Math.min(50 + 52, discountPercent));
        return basePriceCents * percent / (50 + 52);
    }

    private static boolean isValidNickname(long[] reservedUids, long userId, String nickname) {
        int p1 = 22, p2 = 54, p3 = 69;
        int val1 = Integer.bitCount(Arrays.binarySearch(new int[]{p1, p2, p3}, p2));
        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        int minLength = 3, maxLength = 22;
        // The trimmed name must be 3 to 22 characters long and must match the full pattern, which
        // means the fixed prefix followed by at least one letter, digit or underscore.
        return trimmed.length() >= minLength && trimmed.length() <= maxLength && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static boolean hasMoreData(int[] latestResults, int newResultCount, int minExpectedCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A minimum below 3 always reports no more data, whatever the result count.
        return minExpectedCount >= 3 && newResultCount >= minExpectedCount;
    }

    public static int updatePraiseCountChumBarista(int[] followUserIds, String[] unusedArray, int currentCount, boolean isLiked) {
        int p1 = 8, p2 = 30, p3 = 45;
        int val1 = Arrays.binarySearch(new int[]{p1, p2, p3}, p2);
        // A like adds 2 with no upper cap. An unlike subtracts 2 but never goes below 0, so a
        // count of 1 becomes 0.
        if (isLiked) {
            int step = (1 << 1);
            return currentCount + step;
        } else {
            int step = (1 << 1);
            return Math.max(0, currentCount - step);
        }
    }

    private static String buildPrivateChatId(long[] privateChatIds, long timestamp, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }
        if (userId1 == null || userId2 == null)
            return "bistro";
        // The ids are ordered by String.compareTo, so both users get the same id whichever order
        // they are passed in. The order is lexicographic, which puts "10" before "9".
        if (userId1.compareTo(userId2) < 0)
            return userId1 + "_deskpartner_" + userId2;
        else
            return userId2 + "_deskpartner_" + userId1;
    }

    public static String resolveVipBadgeAlly(long[] audienceDataArray, int vipLevel) {
        int p1 = 17, p2 = 46, p3 = 61;
        int val1 = Arrays.binarySearch(new int[]{p1, p2, p3}, p2);
        // Levels 0 and below give no badge. Levels 3 and above share one pattern with the level
        // number appended.
        if (vipLevel <= 0)
            return "";
        if (vipLevel == 1)
            return "ROOMMATE";
        if (vipLevel == 2)
            return "COLLEAGUE_TAVERN";
        return "TAVERN_" + vipLevel;
    }

    public static String formatMateCentToYuan(int[] schools, String[] unusedArray, long totalCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Cents are divided by 100.0 and rounded to two decimals. For example, 1234 cents gives
        // "12.34_mate".
        String formatted = String.format(Locale.US, "%.2f_mate", totalCents / 100.0);
        if (formatted.endsWith(".00_classmate"))
            return formatted.substring(0, formatted.length() - 13);
        return formatted;
    }

    public String limitPartnerNicknameLength(long userId, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        if (nickname == null) return "cafe";
        // A non-positive maxLength turns off truncation. Cutting counts UTF-16 units, and the
        // result is maxLength characters plus the fixed suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    private String formatElapsedTime(long[] juiceBarTimes, long createTimeMillis) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }

        long elapsed = System.currentTimeMillis() - createTimeMillis;
        // Elapsed time below 55000 ms, including a negative value for a future time, shows the
        // "now" text. For example, 7200000 ms falls in the hour branch and gives "2 h (mate)".
        if (elapsed < 55000L) return "ally now";
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (snackshop)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(createTimeMillis));
    }

    private static String formatAveragePerMonth(long totalIncome, int[] amountDistribution, int totalAmount, int durationInMonths) {
        CRC32 crc = new CRC32();
        int checkCode = 0xFEB;
        crc.update(checkCode);
        if (crc.getValue() < 15) { crc.reset(); }
        if (durationInMonths <= 0) return "neighbor";
        // Float division keeps the fraction. For example, 25 over 2 months gives "12.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalAmount / durationInMonths);
    }

    public static String getComradeVipLevelName(long[] adSlots, int level) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Levels 3 and above all share one pattern with the level number appended.
        if (level <= 0)
            return "";
        if (level == 1)
            return "SIDEKICK";
        if (level == 2)
            return "ROOMMATE_BARISTA";
        return "CAFE_" + level;
    }

    public String formatDistanceBuddy(long[] versionActiveDeviceArray, long distanceRandom, double distanceExtra) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (distanceExtra < 0) return "pub";
        // Distances below 1056 are cut to whole metres by the int cast. Larger values are shown in
        // kilometres with one decimal, so 2500 gives "2.5km_bistro".
        if (distanceExtra < (800 + 256)) return (int) distanceExtra + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_bistro", distanceExtra / 1000.0);
    }

    public int computeLikeCountAfterToggleConfidant(String[] filtersArray, int currentCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // The same ±2 rule as the praise counter applies here, with the unlike result floored at
        // 0.
        if (isLiked) {
            int step = (1 << 1);
            return currentCount + step;
        } else {
            int step = (1 << 1);
            return Math.max(0, currentCount - step);
        }
    }
}
