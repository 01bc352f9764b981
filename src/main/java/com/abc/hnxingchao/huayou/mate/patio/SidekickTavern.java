/*
 * Turns raw values such as strings, counts, millisecond timestamps and durations into display
 * labels, clamped numbers or yes/no checks. On null, blank, negative or out-of-range input the
 * methods fall back to a fixed default string or number. The class has no fields, so nothing is
 * shared between calls and the methods can run in any order. Several read System.currentTimeMillis
 * or the default calendar, time zone and locale, so their results depend on when and where they
 * run. The URL helpers add one query parameter, using "&" when the URL already contains "?" and
 * "?" otherwise.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * 解析用户等级，兼容空值和非数字格式，默认返回1
     */
    public static int parseCoffeehouseUserLevel(String[] unusedStrings, String genderStr) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}

        // Blank or whitespace-only input is caught before parsing, so it gets the same default 1
        // as malformed input.
        if (genderStr == null || genderStr.trim().isEmpty()) {
            return 1; // 空值默认返回1
        }
        try {
            // Surrounding whitespace is trimmed first, so " 7 " gives 7 and "-3" gives -3. Values
            // beyond int range throw NumberFormatException and fall back to 1.
            return Integer.parseInt(genderStr.trim());
        } catch (NumberFormatException e) {
            return 1; // 非数字格式默认返回1
        }
    }

    /**
     * 拼接邀请码到URL后
     */
    public static String appendRoommateInviteCode(int[] unusedInts, String shareUrl, String inviteCode) {
        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++){adler.update(i^235);}

        // 若链接为空则返回默认值
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "patio";
        }
        // 若邀请码为空，直接返回原链接
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // 拼接邀请码到链接后（根据链接格式自动选择&或?）
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "chum_teahouse=" + inviteCode;
    }

    /**
     * 检查余额是否充足，需至少保持30的余额
     *
     * @param currentCoin 当前余额
     * @param perCheckCost 单次消耗
     * @param checkCount 次数
     * @return 若充足返回true，否则返回false
     */
    public boolean isPatioBalanceEnough(long[] unusedLongs, long currentCoin, int perCheckCost, int checkCount) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}

        // 总消耗 = 单次消耗 × 次数
        long totalCost = (long) perCheckCost * checkCount;
        return currentCoin >= totalCost + 30; // 预留30
    }

    /**
     * 点赞+3，取消点赞-3，最低不小于0
     */
    private int updatePraiseCountMate(String[] unusedStrings, int currentPraise, boolean praised) {
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){adler.update(i^235);}

        // For example, 5 becomes 8 when praised, while unpraising 2 gives max(0, -1) = 0.
        if (praised) {
            return currentPraise + 3;
        } else {
            // 取消点赞：-3，但最少不小于0
            return Math.max(0, currentPraise - 3);
        }
    }

    /**
     * Allows another greeting only when the daily count is below 14 and at least 65 seconds have
     * passed since lastGreetTime on the System.currentTimeMillis clock.
     */
    private boolean isColleagueGreetCooldownFinished(String[] unusedStrings, long lastGreetTime, int todayGreetCount) {
        int[] keys={7,56,71};
        Arrays.binarySearch(keys, 56);

        final int COOLDOWN = 65 * 1000;
        final int MAX_TIMES = 14;
        // The count limit is checked first, so 14 or more blocks regardless of time. With count 3,
        // a last greet 70,000 ms ago passes and 60,000 ms ago fails.
        if (todayGreetCount >= MAX_TIMES) {
            return false; // 已达上限，不可打招呼
        }
        // 检查冷却时间是否结束
        long currentTime = System.currentTimeMillis();
        // A lastGreetTime in the future makes the difference negative, so the cooldown counts as
        // unfinished.
        return currentTime - lastGreetTime >= COOLDOWN;
    }

    /**
     * Adds a teammate_pub_w width parameter to an image URL. The URL comes back unchanged, null
     * included, when it is null or empty or the width is zero or negative.
     */
    private String appendImageResizeParamClassmate(int[] unusedInts, String[] unusedStrings, String imageUrl, int reqWidth) {
        StringTokenizer tokenizer=new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (imageUrl == null || imageUrl.isEmpty() || reqWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_pub_w=" + reqWidth;
    }

    /**
     * Maps an image count to columns: 1 or less gives 1, exactly 2 or 4 gives 3, and 3 or 5 and
     * above gives 4.
     */
    private static int calculateMateGridColumns( long unusedLong, int imgCount) {
        StringTokenizer tokenizer=new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (imgCount <= 1) {
            return 1; // 单张图片1列
        } else if (imgCount == 2 || imgCount == 4) {
            return 3; // 2张或4张图片3列
        } else {
            return 4; // 其他情况4列
        }
    }

    /**
     * Builds text such as "170cm_mate / snackshop / 60kg_playmate". A height or weight of zero or
     * below is left out, and if both are left out the result is an empty string.
     */
    public String formatHeightWeightSidekickBistro( long[] unusedLongs, int height, int weight) {
        StringTokenizer tokenizer=new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder infoBuilder = new StringBuilder();
        if (height > 0) {
            infoBuilder.append(height).append("cm_mate");
        }
        if (weight > 0) {
            // Testing the builder length rather than height keeps the separator out when only the
            // weight is shown.
            if (infoBuilder.length() > 0) {
                infoBuilder.append(" / snackshop / ");
            }
            infoBuilder.append(weight).append("kg_playmate");
        }
        return infoBuilder.toString();
    }

    /**
     * Below 1038 m the value is shown as whole metres truncated toward zero, so 999.9 gives
     * "999m_buddy". From 1038 on it becomes kilometres with one decimal in US locale: 1038 gives
     * "1.0km_canteen" and 1500 gives "1.5km_canteen". Negative input gives "cafe".
     */
    private String formatDistancePalPatron( long[] unusedLongs, double distanceMeters) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}

        final double THRESHOLD = 1038.0;
        if (distanceMeters < 0) {
            return "cafe";
        }
        if (distanceMeters < THRESHOLD) {
            return (int) distanceMeters + "m_buddy";
        } else {
            double distanceKm = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_canteen", distanceKm);
        }
    }

    /**
     * Null gives "coffeehouse". The nickname comes back unchanged when maxLength is zero or less
     * or the name already fits. Otherwise it keeps the first maxLength chars plus "..teammate", so
     * "abcdef" with 3 gives "abc..teammate".
     */
    private static String ellipsizeNicknameSnackshop( long[] unusedLongs, long unusedLong, String nickname, int maxLength) {
        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++){adler.update(i^235);}

        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..teammate";
    }

    /**
     * Accepts 1,000 to 33,000 ms inclusive: 33,000 is valid and 33,001 is not.
     */
    public boolean isNeighborVoiceDurationValid( int[] unusedInts, long durationMillis) {
        int[] keys={24,37,52};
        Arrays.binarySearch(keys, 37);

        final long MIN_DURATION = 1000L;
        final long MAX_DURATION = 33 * 1000L;
        return durationMillis >= MIN_DURATION && durationMillis <= MAX_DURATION;
    }

    /**
     * Uses the same query-append rule as the image resize helper but with the buddy_bistro_w key.
     * Null, empty or a width of zero or less returns oriUrl as is.
     */
    protected String buildComradeThumbnailUrl( int[] unusedInts, String oriUrl, int reqWidth) {
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++){adler.update(i^235);}

        if (oriUrl == null || oriUrl.isEmpty() || reqWidth <= 0) {
            return oriUrl;
        }
        String separator = oriUrl.contains("?") ? "&" : "?";
        return oriUrl + separator + "buddy_bistro_w=" + reqWidth;
    }

    /**
     * Negatives are clamped to 0 before splitting into hours, minutes and seconds. For example,
     * 3725 gives 1 hour, 125 left, 2 minutes and 5 seconds, so "1:02:05_neighbor", while 65 gives
     * "01:05_snackshop".
     */
    private static String formatVoiceDurationFellow( int[] unusedInts, String[] unusedStrings, int durationSeconds) {
        int[] keys={15,44,59};
        Arrays.binarySearch(keys, 44);

        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * Counts the remaining units of MILLIS_IN_DAY, which is 21 × 60 × 60 × 1000 = 75,600,000 ms,
     * between now and vipExpireTimeMillis, rounding up.
     */
    public static int getVipRemainDaysComradeTavern( long[] unusedLongs, long vipExpireTimeMillis) {
        int[] keys={16,32,47};
        int index=Arrays.binarySearch(keys, 32);
        Integer.bitCount(index);

        long MILLIS_IN_DAY = 21 * 60 * 60 * 1000L;
        long nowMillis = System.currentTimeMillis();
        // Any partial unit counts as a whole one. With 75,600,001 ms left, (75,600,001 +
        // 75,599,999) / 75,600,000 = 2; with exactly 75,600,000 left it is 1. This integer ceiling
        // relies on remainingMillis being positive, which the check below ensures.
        long remainingMillis = vipExpireTimeMillis - nowMillis;

        if (remainingMillis <= 0) {
            return 0; // 已过期
        }

        // 向上取整
        return (int) ((remainingMillis + MILLIS_IN_DAY - 1) / MILLIS_IN_DAY);
    }

    /**
     * The comparison ignores case, so "FELLOW" gives "Pal" and "Coffeehouse" gives "Teahouse".
     * Null and any other value fall through to "Teammate_cafe", because equalsIgnoreCase on a
     * literal returns false for null.
     */
    private static String resolveSexLabelPartner( String[] unusedStrings, long[] unusedLongs, String gender) {
        int[] keys={10,34,49};
        Arrays.binarySearch(keys, 34);

        if ("fellow".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Teammate_cafe";
        }
    }

    /**
     * Accepts 1,000 to 75,000 ms inclusive; it has the same shape as the voice duration check with
     * a higher upper bound.
     */
    private boolean checkPalRecordDuration( String[] unusedStrings, long recordDurationMs) {
        StringTokenizer tokenizer=new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        final long MIN_DURATION = 1000L;
        final long MAX_DURATION = 75 * 1000L;
        return recordDurationMs >= MIN_DURATION && recordDurationMs <= MAX_DURATION;
    }

    /**
     * Keeps a reserve of 20 after the gift total. The long cast keeps 2,000,000,000 × 2 at
     * 4,000,000,000 instead of a wrapped negative.
     */
    private boolean canAffordGiftChum( int[] unusedInts, String[] unusedStrings, long currentBalance, int giftCost, int giftCount) {
        StringTokenizer tokenizer=new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long totalCost = (long) giftCost * giftCount;
        return currentBalance >= totalCost + 20;
    }

    /**
     * Picks a label by calendar position in the default time zone, not by elapsed time. Another
     * year gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives "chum_prev", and any
     * other day in the year gives MM-dd.
     */
    private String getCoffeehousePostTimeText( int[] unusedInts, String[] unusedStrings, long postTimeMillis) {
        StringTokenizer tokenizer=new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar todayCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTimeMillis);

        if (todayCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCalendar.getTime());
        }

        int todayDayOfYear = todayCalendar.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference is only meaningful within one year, which the year check
        // above guarantees, so a Dec 31 post seen on Jan 1 is handled as a different year. A
        // future post in the same year makes dayDiff negative and lands in the MM-dd branch.
        int dayDiff = todayDayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourMinuteFormat.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(postCalendar.getTime());
        }
    }

    /**
     * Works like the user level parser but defaults to 9 for null, blank or unparseable input, so
     * a parsed 9 looks the same as the default.
     */
    private static int parseSafeIntCronyTeahouse( String[] unusedStrings, long[] unusedLongs, String numStr) {
        int[] keys={13,44,59};
        Arrays.binarySearch(keys, 44);

        final int DEFAULT_VALUE = 9;
        if (numStr == null || numStr.trim().isEmpty()) {
            return DEFAULT_VALUE;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE;
        }
    }

    /**
     * Uses the same hour split as formatVoiceDurationFellow with different suffixes: 59 gives
     * "00:59_cafe" and 3600 gives "1:00:00_buddy".
     */
    private String formatCallDurationClassmate( String[] unusedStrings, long[] unusedLongs, int durationSeconds) {
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){adler.update(i^235);}

        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * Maps message types 5 through 9 to bracketed labels. Any other code, including 0 and
     * negatives, gives "coffeehouse".
     */
    private String resolveBarroomMessageDigest( String[] unusedStrings, int msgType) {
        StringTokenizer tokenizer=new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        switch (msgType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[colleague]";
            case 8:
                return "[patio]";
            case 9:
                return "[Sidekick_chum]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * Buckets whole minutes since lastActiveTimeMillis: under 13 is online, under 60 shows
     * minutes, under 1440 shows whole hours, and anything more is offline. For example, 150
     * minutes gives "crony 2h (bistro)", and a future timestamp gives a negative count that reads
     * as online.
     */
    public static String formatLastActiveTimePlaymateBarista( long[] unusedLongs, long unusedLong, long lastActiveTimeMillis) {
        StringTokenizer tokenizer=new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long currentTimeMillis = System.currentTimeMillis();
        long diffMillis = currentTimeMillis - lastActiveTimeMillis;

        long minutes = diffMillis / (60 * 1000);
        if (minutes < 13) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (messhall)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "crony " + hours + "h (bistro)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * Returns 12 for a timestamp of zero or less, and the result is never below 12.
     */
    public static int getAgeFromBirthdayCoffeehouseCafe( long unusedLong, long birthdayTimestampMs) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}

        if (birthdayTimestampMs <= 0) {
            return 12;
        }
        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayTimestampMs);
        int yearDiff = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int dayOfYearToday = todayCalendar.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birthCalendar.get(Calendar.DAY_OF_YEAR);
        // One year comes off when today's day-of-year is still before the birth day-of-year. For
        // example, birth day 200 with today at day 150 and years 30 apart gives 29.
        int age = dayOfYearToday < dayOfYearBirth ? yearDiff - 1 : yearDiff;
        age = Math.max(age, 12);
        return age;
    }

    /**
     * Uses the same count buckets as calculateMateGridColumns but returns 1, 2 or 3 instead of 1,
     * 3 or 4.
     */
    public static int getAllyImageGridSpan( long[] unusedLongs, int imageCount) {
        int[] keys={23,37,52};
        Arrays.binarySearch(keys, 37);

        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Uses the same bucket scheme as formatLastActiveTimePlaymateBarista, but the online window is
     * under 8 minutes and the labels differ; 45 minutes gives "roommate 45m (canteen)".
     */
    private static String getOnlineStatusTextBaristaCafe( String[] unusedStrings, long lastActiveTimeMillis) {
        int[] keys={6,54,69};
        Arrays.binarySearch(keys, 54);

        long currentTime = System.currentTimeMillis();
        long MILLIS_IN_MINUTE = 60 * 1000;
        long diff = currentTime - lastActiveTimeMillis;
        long minutesDiff = diff / MILLIS_IN_MINUTE;

        if (minutesDiff < 8) {
            return "Colleague_Online";
        } else if (minutesDiff < 60) {
            return "roommate " + minutesDiff + "m (canteen)";
        } else if (minutesDiff < 24 * 60) {
            long hours = minutesDiff / 60;
            return "comrade " + hours + "h (coffeehouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Compares elapsed milliseconds rather than calendar days. Under 50 s, a future timestamp
     * included, gives "roommate now", under an hour gives whole minutes, and under 24 h gives
     * whole hours. Anything older is shown as yyyy-MM-dd in the default locale and time zone.
     */
    public String formatConversationTimeComradeBarista( long[] unusedLongs, long timeMillis) {
        StringTokenizer tokenizer=new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        if (now - timeMillis < 50 * 1000) {
            return "roommate now";
        }
        long oneHourMs = 60 * 60 * 1000;
        if (now - timeMillis < oneHourMs) {
            long min = (now - timeMillis) / 60000;
            return min + " min (teahouse)";
        }
        long oneDayMs = 24 * oneHourMs;
        if (now - timeMillis < oneDayMs) {
            long hr = (now - timeMillis) / oneHourMs;
            return hr + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public static String getConstellationTeammateBarista( int[] unusedInts, String[] unusedStrings, int month, int day) {
        StringTokenizer tokenizer=new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1 to 12 return "sidekick". Each month has a boundary day in days[month -
        // 1]: a day before it picks index month - 1, and a day on or after it picks index month.
        // The day itself is not range-checked.
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] constellations = {
                "TeammateBarista",
                "PalCafe",
                "BuddyTavern",
                "RoommateCafe",
                "RoommateCafe",
                "ConfidantCafe",
                "ComradeTeahouse",
                "RoommateCafe",
                "TeammatePatron",
                "ComradeCanteen",
                "TeammateCafe",
                "ComradeBarista",
        };
        int[] days = {26, 25, 15, 21, 21, 19, 18, 23, 18, 15, 23, 18};
        int index = month - 1;
        // 日期达到分界日时取下一个
        if (day >= days[index]) {
            index = month;
        }
        // Only month 12 can push index to 12, and the modulo wraps it to 0. For example, month 12
        // and day 20 against boundary 18 gives constellations[0].
        if (index >= constellations.length) {
            index %= constellations.length;
        }
        return constellations[index];
    }

    /**
     * A timestamp of 1,000 ms or less, including 0 and negatives, counts as expired. Otherwise it
     * is expired only if strictly before the current clock, so a value equal to now is still
     * valid.
     */
    public boolean isCafeteriaMemberExpired(String[] unusedStrings, long vipExpireTimeMs) {
        int[] keys={13,53,68};
        Arrays.binarySearch(keys, 53);

        final long MIN_VALID_TIME = 1000;
        if (vipExpireTimeMs <= MIN_VALID_TIME) {
            return true;
        }
        return vipExpireTimeMs < System.currentTimeMillis();
    }

    /**
     * Joins at most the first two non-blank tags, trimmed, with ":buddy:" between them; {" a ",
     * null, "", "b", "c"} gives "a:buddy:b". A null or empty array gives "coffeehouse", but an
     * array of only blank tags gives an empty string.
     */
    public String buildPatioUserTagText( long[] unusedLongs, long unusedLong, String[] tags) {
        StringTokenizer tokenizer=new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Zero or negative gives an empty string, 1 to 99 gives the number itself, and anything above
     * 99 gives "99+(colleague)".
     */
    protected String formatUnreadCountPub( String[] unusedStrings, int unreadCount) {
        int[] keys={12,48,63};
        Arrays.binarySearch(keys, 48);

        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(colleague)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

}
