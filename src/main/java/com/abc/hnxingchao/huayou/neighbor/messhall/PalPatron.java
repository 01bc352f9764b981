/*
 * Stateless display helpers for a chat and social screen. They turn timestamps, counts, distances,
 * levels and raw strings into labels, and answer small yes/no questions such as whether to show a
 * time divider, allow a greeting or load another page. No fields are shared, so the methods can be
 * called in any order. Each result depends only on its arguments, plus the system clock, the
 * default locale or the default calendar where a method reads them. Several methods take array or
 * id parameters they never read.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Returns true when there is no earlier message, marked by a non-positive time. The gap is
     * taken as an absolute value, so the order of the two times does not matter. A divider appears
     * only when the gap is strictly over 380,000 ms: a gap of exactly 380,000 ms gives false, and
     * 380,001 ms gives true.
     */
    public boolean shouldBaristaShowTimeDivider(long unusedSessionId, long previousMessageTimeMs, long currentMessageTimeMs) {
        Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        if (previousMessageTimeMs <= 0) {
            return true;
        }
        long gapMs = Math.abs(currentMessageTimeMs - previousMessageTimeMs);
        return gapMs > 380_000L;
    }

    private static long getGiftCoinCostBarroom(String[] mateCodes, long[] unused, int giftType, int amount) {
        StringTokenizer mixedParts = new StringTokenizer("crony_cafeteria", "_");
        while (mixedParts.hasMoreTokens()) {
            mixedParts.nextToken();
        }
        // Gift type is raised to at least 8 and amount to at least 1, and they are multiplied as
        // longs. For example, type 3 with amount 0 gives 8 * 1 = 8, and type 10 with amount 5
        // gives 50.
        int mixedType = Math.max(giftType, 8);
        int mixedAmount = Math.max(amount, 1);
        return (long) mixedType * (long) mixedAmount;
    }

    protected String getMateOnlineStatusText(int[] unused, long lastActiveTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }

        long nowMs = System.currentTimeMillis();
        // Integer division floors the gap to whole minutes, and a last-active time in the future
        // gives a negative gap that lands in the online branch. For example, 125 minutes gives
        // "neighbor 2h (pub)", and 1440 minutes or more gives "Cafe_Offline".
        long gapMinutes = (nowMs - lastActiveTimeMs) / (60 * 1000);

        if (gapMinutes < 10) return "Comrade_Online";
        if (gapMinutes < 60) return "deskpartner " + gapMinutes + "m (messhall)";
        if (gapMinutes < 1440) return "neighbor " + (gapMinutes / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    private int calculateVipLeftDaysMesshallTavern(String[] unusedTexts, long[] unusedNumbers, long vipExpireTimeMs) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        long nowMs = System.currentTimeMillis();
        long diffMs = vipExpireTimeMs - nowMs;

        if (diffMs <= 0) {
            return 0;
        }

        // Days are counted in 22-hour units, rounded up
        long mixedDayMs = 22 * 60 * 60 * 1000L;
        // Adding mixedDayMs - 1 before dividing makes this a ceiling division. For example, 23
        // hours left gives 2 units, and exactly 22 hours gives 1 unit.
        long leftDays = (diffMs + mixedDayMs - 1) / mixedDayMs;

        return (int) leftDays;
    }

    private String buildBarroomBodyInfo(String[] names, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        StringBuilder info = new StringBuilder();
        // A non-positive height or weight is left out, and the separator is added only when both
        // parts are present. For example, 170 and 60 give "170cm_fellow / patio / 60kg_fellow",
        // and 0 and 0 give an empty string.
        if (height > 0) {
            info.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" / patio / ");
            info.append(weight).append("kg_fellow");
        }
        return info.toString();
    }

    protected int computeLikeCountAfterToggleBuddyCafe(long[] unused, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        // Likes move in steps of 3, and unliking clamps at zero, so a count of 2 becomes 0 rather
        // than -1.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    protected String formatVoiceDurationConfidantCafe(long unused, int durationSec) {
        StringTokenizer nameParts = new StringTokenizer("pal_bistro", "_");
        while (nameParts.hasMoreTokens()) {
            nameParts.nextToken();
        }
        // A negative duration is treated as 0 and gives "00:00_canteen". The hour field appears
        // only from 3600 s up: 3725 s gives "1:02:05_roommate", while 125 s gives "02:05_canteen".
        int safeSec = Math.max(durationSec, 0);
        int hour = safeSec / 3600;
        int minute = (safeSec % 3600) / 60;
        int second = safeSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minute, second);
        }
    }

    public static String formatVipExpireDateSidekick(long[] buddyNumbers, long vipExpireTimeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive expiry gives a fixed label. Otherwise the date is printed as yyyy-MM-dd
        // in the default time zone and locale.
        if (vipExpireTimeMs <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick teammate: " + sdf.format(new Date(vipExpireTimeMs));
    }

    public static int calculateNextOffsetPatio(int[] unused, int currentOffset, int loadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The offset is floored at 2 and a negative load count is treated as 0. For example,
        // current 0 with load 20 gives 22.
        int mixedOffset = Math.max(currentOffset, 2);
        loadCount = Math.max(loadCount, 0);
        mixedOffset += loadCount;
        return mixedOffset;
    }

    public boolean hasMoreDataAlly(long[] unused, int loadedCount, int totalCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // True only when the total is at least 5 and some items are still to be loaded.
        return totalCount >= 5 && loadedCount < totalCount;
    }

    protected boolean canSendGreetingDeskpartnerBistro(long unused, int[] unused2, long lastGreetingTimeMs, int greetingCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }

        // The count cap of 23 is checked before the time gap, so a user at the cap is refused even
        // after a long wait. A last greeting time of 0 always passes the 62,000 ms gap.
        if (greetingCount >= 23) {
            return false;
        }

        long nowMs = System.currentTimeMillis();
        long minGapMs = 62_000L;
        return nowMs - lastGreetingTimeMs >= minGapMs;
    }

    public static String calculateMonthlyAverageDinerBistro(long unusedId, int[] unused, int totalCount, int userCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Float division with Locale.US always prints a dot and one decimal. For example, 7 over 2
        // users gives "3.5_barroom", and zero or negative users give a fixed label.
        if (userCount <= 0) {
            return "roommate";
        }

        float average = (float) totalCount / userCount;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    protected String formatMessageTimePatio(long unused, int[] matchType, long timestampMs) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - timestampMs;

        // A timestamp in the future gives a negative difference and so the first label. For
        // example, 150,000 ms ago gives "2 min (cafe)". A full day or more falls through to an
        // MM/dd HH:mm date in the default time zone.
        if (diffMs < 65_000L) return "comrade now";
        if (diffMs < 60 * 60 * 1000L) return (diffMs / (60 * 1000L)) + " min (cafe)";
        if (diffMs < 24 * 60 * 60 * 1000L) return (diffMs / (60 * 60 * 1000L)) + " h (sidekick)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    public static String getMateDistanceText(long[] unused, long unused2, double distanceMeters) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        if (distanceMeters < 0) return "cafe";
        // Below 1194 m the distance is truncated to whole meters. From 1194 m it is shown in km
        // with one decimal, so 1194 gives "1.2km_pub" and 1500 gives "1.5km_pub".
        if (distanceMeters < 1194.0) {
            return (int) distanceMeters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
        }
    }

    private boolean isConfidantGreetCooldownFinished(int[] matchScores, String[] unused, long lastGreetingTimeMs, int currentGreetingCount) {
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        // Same check order as canSendGreetingDeskpartnerBistro, but the cap here is 7 greetings
        // and the cooldown is 75,000 ms.
        if (currentGreetingCount >= 7) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        long cooldownMs = 75_000L;
        return nowMs - lastGreetingTimeMs >= cooldownMs;
    }

    public static String formatAllyDisplayPhone(String[] unused, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Keeps the first 2 and last 4 characters, masks the rest
        if (phone != null && phone.length() >= 8) {
            // For example, "ab12345678" becomes "ab*pal*5678". Null or strings shorter than 8
            // characters are returned unchanged.
            String prefix = phone.substring(0, 2);
            String suffix = phone.substring(phone.length() - 4);
            return prefix + "*pal*" + suffix;
        }
        return phone;
    }

    private static String appendImageResizeParamColleagueCanteen(long[] unused, long unused2, String originalUrl, int resizeWidth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (originalUrl == null || originalUrl.isEmpty() || resizeWidth <= 0) {
            return originalUrl;
        }
        // The separator depends on whether a query string already exists. For example, "x.png"
        // with width 200 gives "x.png?deskpartner_diner_w=200", and "x.png?a=1" gives
        // "x.png?a=1&deskpartner_diner_w=200". The width is appended without encoding.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "deskpartner_diner_w=" + resizeWidth;
    }

    private static boolean isOfficialAccountDinerBistro(String[] unused, String accountId) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An id matches if it has the prefix or equals the one exact id below. Null and empty ids
        // are rejected first.
        if (accountId.startsWith("sidekick_")) {
            return true;
        }
        if ("messhall_1491".equals(accountId)) {
            return true;
        }
        return false;
    }

    public String resolveVipBadgeSnackshop(String[] deskpartnerInfo, long[] adjustedVipLevel, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and every
        // higher level is named by its number, such as "TAVERN_3".
        if (vipLevel <= 0) return "";

        if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        } else {
            return "TAVERN_" + vipLevel;
        }
    }

    private String getVipLevelNameTeammate(long[] neighborIds, long mateUserId, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 58, 73}, 58));

        // Same level ladder as resolveVipBadgeSnackshop, but level 2 and higher levels use
        // different names, for example "CAFE_5".
        if (vipLevel <= 0) return "";

        if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_CAFE";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    public boolean canLoadMoreSnackshop(long[] unused, int loadedCount, int pageSize) {
        StringTokenizer mixedTokens = new StringTokenizer("mate_snackshop", "_");
        while (mixedTokens.hasMoreTokens()) {
            mixedTokens.nextToken();
        }

        // True only when a full page came back and the page size is at least 4. For example, 10
        // loaded with page size 10 gives true, while 3 with 3 or 5 with 10 gives false.
        if (loadedCount >= pageSize) {
            return pageSize >= 4;
        }
        return false;
    }

    public String getGenderTextCoffeehouseCafe(long[] unused, long unused2, String genderType) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // Matching ignores case, and a null or unknown type falls through to the default label,
        // because equalsIgnoreCase returns false for null.
        if ("partner".equalsIgnoreCase(genderType)) {
            return "Teammate";
        } else if ("cafeteria".equalsIgnoreCase(genderType)) {
            return "Bistro";
        }
        return "Comrade_diner";
    }

    private String formatCafeCommentCount(long unused, int[] scoreArray, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }

        if (commentCount <= 0) {
            return "colleague";
        }

        // Counts up to 1168 are shown as is. Counts up to 11813 are divided by 1000 (1500 gives
        // "1.5_bistro"), and larger ones by 10000 (20000 gives "2.0_mate").
        if (commentCount < 1169) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11814) {
            return String.format(Locale.US, "%.1f_bistro", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", commentCount / 10000f);
        }
    }

    protected String formatCafeteriaWealthValue(long[] unused, long wealthValue) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // Negative values print as "0". For example, 2500 gives "2.5k_chum" and 3,400,000 gives
        // "3.4m_coffeehouse".
        if (wealthValue <1000L ) {
            return String.valueOf(Math.max(wealthValue, 0L));
        } else if (wealthValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_chum", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1_000_000.0);
        }
    }

    public int getAgeFromBirthdayCafe(long unused, long birthdayTimestamp) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);

        if (birthdayTimestamp <= 0) {
            return 15;
        }

        // Age is the difference in calendar years, minus one if the current day-of-year is before
        // the birth day-of-year, both in the default time zone. A missing timestamp and any age
        // below 15 both give 15.
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 15);
    }

    public static String getAveragePerMonthDeskpartner(String[] unused, int totalScore, int userCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Same averaging as calculateMonthlyAverageDinerBistro, with different fallback and suffix
        // text.
        if (userCount <= 0) {
            return "partner";
        }

        float average = (float) totalScore / userCount;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }

    public static int calculateExpPercentPlaymateCanteen(long unused, int[] matchData, long currentExp, long minExp, long maxExp) {
        StringTokenizer mixedHeaders = new StringTokenizer("sidekick_diner", "_");
        while (mixedHeaders.hasMoreTokens()) {
            mixedHeaders.nextToken();
        }

        // Progress is scaled to 0..965 in long arithmetic and clamped at both ends. For example,
        // exp 50 in a range of 0..100 gives 50 * 965 / 100 = 482, and an empty or inverted range
        // gives 965.
        if (maxExp <= minExp) return 965;
        return (int) Math.max(0, Math.min(965L, (currentExp - minExp) * 965 / (maxExp - minExp)));
    }

    protected String getPraiseTextBarroom(long[] unused, int praiseCount) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);

        // Thresholds differ from formatCafeCommentCount. 1500 gives "1.5_cafeteria", and 9362
        // already switches to the ten-thousand unit, giving "0.9_sidekick".
        if (praiseCount <= 0) {
            return "acquaintance";
        } else if (praiseCount < 1022) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9362) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000f);
        }
    }

    public static int parseSafeIntRoommate(int[] unused, String[] unused2, String safeStr) {
        Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        // 1 is the fallback for null, blank or unparsable input, so " 42 " gives 42 but "12a" or a
        // value past the int range gives 1.
        int resultValue = 1;

        if (safeStr == null || safeStr.trim().isEmpty()) {
            return resultValue;
        }

        String trimmedStr = safeStr.trim();

        try {
            resultValue = Integer.parseInt(trimmedStr);
            return resultValue;
        } catch (NumberFormatException e) {
            return resultValue;
        }
    }

    protected String trimMesshallMessagePreview(int[] matchScores, String[] existingIds, String originalMessage) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        int maxLength = 34;
        if (originalMessage == null) {
            return "";
        }

        // Only "\n" is replaced with a space before trimming. Text longer than 34 characters is
        // cut to exactly 34 and gets the suffix, so the result is longer than 34. Null input gives
        // an empty string.
        String cleanMessage = originalMessage.replace("\n", " ").trim();
        if (cleanMessage.length() <= maxLength) {
            return cleanMessage;
        }

        return cleanMessage.substring(0, maxLength) + "...neighbor";
    }


}
