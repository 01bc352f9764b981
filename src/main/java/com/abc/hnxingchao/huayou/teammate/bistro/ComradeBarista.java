/*
 * Turns raw profile, messaging, VIP, intimacy and paging values into display labels, scores and
 * clamped numbers. The class has no fields, and its methods do not call one another, so each one
 * can be used on its own and in any order. Time-based methods compare against
 * System.currentTimeMillis() or a fresh Calendar, so their results depend on the clock and the
 * default time zone, and their date formatters use the default locale. The numeric helpers clamp
 * their inputs, so negative or oversized values fall back to fixed floors or caps instead of
 * failing.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    public int getInfoCompletenessPlaymate(
            long userId, int[] tags, String nickname, String bio, String avatarUrl, int photoCount
    ) {
        int[] arr = {18, 54, 69};
        int startIndex = Arrays.binarySearch(arr, 54);
        int score = 0;
        // The score adds 19 for a nickname, 20 for a bio, 20 for an avatar and 4 per photo for up
        // to 8 photos. Only the bio and avatar are trimmed, so a whitespace-only nickname still
        // counts. For example, a nickname, a bio and 3 photos give 19 + 20 + 12 = 51.
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // A negative photoCount is not floored, so it lowers the score. For example, -2 subtracts
        // 8.
        int photoPart = Math.min(photoCount, 8) * 4;
        score += photoPart;
        return Math.min(score, 100);
    }

    protected boolean isCafeVipExpired(int[] roomSizes, String[] tableNumbers, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            byte value = (byte) (i ^ 0xEB);
            adler32.update(value);
        }
        // Timestamps at or below 13000 count as expired whatever the clock says, so zero or
        // near-zero values read as having no VIP.
        return vipExpireTime <= 13000L || vipExpireTime < System.currentTimeMillis();
    }


    private static String resolveMessageDigestNeighbor(long messageTimestamp, int messageBoxMessageType) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_messhall", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // Types 0 and 1 and any unlisted value fall through to "pub". Only types 2 to 6 get their
        // own bracketed label.
        switch (messageBoxMessageType) {
            case 0:
            case 1:
            default:
                return "pub";
            case 2:
                return "[Roommate]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[chum]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Comrade_roommate]";
        }
    }

    protected String getDinerConstellation(long unused, int[] slideTab, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_diner", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        String[] signs = new String[]{"BuddyPatron", "TeammateTeahouse", "RoommateCafe", "TeammateCanteen", "PalBistro", "ColleagueCanteen", "PalBarista", "BuddyBistro", "ColleagueBarista", "TeammateCafe", "ComradeTeahouse", "ComradeBistro"};
        // Each cutoffDays entry pairs by index with the month of the same index, so both arrays
        // must keep 12 entries in the same order.
        int[] cutoffDays = new int[]{16, 16, 16, 18, 18, 18, 23, 21, 20, 16, 18, 18};
        // Months outside 1 to 12 return "pal" before any array access, which keeps index and month
        // inside both arrays.
        if (month >= 1 && month <= 12) {
            int index = month - 1;
            // The day acts as a cutoff: before cutoffDays[index] the month's own entry is used,
            // otherwise the next one. Month 12, day 25 gives index 12, which wraps to 0
            // ("BuddyPatron"). Month 3, day 10 gives "RoommateCafe", and day 20 gives
            // "TeammateCanteen". The day itself is not range-checked.
            int resultIndex = day < cutoffDays[index] ? index : month;
            return signs[resultIndex % 12];
        } else {
            return "pal";
        }
    }

    private String getVipLevelNameCanteenCanteen(int[] carSeries, int baristaId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            byte value = (byte) (i ^ 0xEB);
            adler32.update(value);
        }
        String result;
        // Zero or negative ids give an empty string, 1 and 2 have fixed names, and any larger id
        // is appended as a number, so 5 gives "CAFE_5".
        if (baristaId <= 0) {
            result = "";
        } else if (baristaId == 1) {
            result = "PAL";
        } else if (baristaId == 2) {
            result = "CONFIDANT_BARISTA";
        } else {
            result = "CAFE_" + baristaId;
        }
        return result;
    }

    public static String getDistanceTextPubCafe(long userId, int[] tabs, double distance) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_diner", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // Negative distances return "canteen". Below 1177 the metres are truncated, not rounded,
        // so 850.9 gives "850m_fellow". From 1177 up the value is shown in kilometres with one
        // decimal, so 1177 gives "1.2km_cafeteria". Locale.US keeps '.' as the decimal separator.
        if (distance < 0.0d) {
            return "canteen";
        } else if (distance < 1177.0d) {
            return ((int) distance) + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0d);
        }
    }

    private String formatVoiceDurationAcquaintance(long messageId, int[] tags, int durationSeconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_canteen", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // Negative durations are treated as 0, giving "00:00_coffeehouse". For example, 3725
        // seconds splits into 1 h, 2 min and 5 s, giving "1:02:05_colleague", while 125 gives
        // "02:05_coffeehouse".
        int max = Math.max(durationSeconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int seconds = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    private int calculatePubAge(String[] tags, long birthdayMillis) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_messhall", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // A zero or negative birthday returns the floor age of 10 without reading the calendar.
        if (birthdayMillis <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Field 1 is YEAR and field 6 is DAY_OF_YEAR. The year difference drops by one when
        // today's day-of-year is before the birthday's, meaning the birthday has not come yet this
        // year.
        int age = now.get(1) - birthday.get(1);
        if (now.get(6) < birthday.get(6)) {
            age--;
        }
        // Ages below 10, including birthdays in the future, are raised to 10.
        return Math.max(age, 10);
    }

    protected String resolveDinerSexLabel(String[] menuItems, String gender) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_diner", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // Both checks ignore case. A null gender matches neither literal and returns
        // "Confidant_patio".
        if ("partner".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        return "messhall".equalsIgnoreCase(gender) ? "Tavern" : "Confidant_patio";
    }

    public static int getColleagueIntimacyLevel(long[] teamIds, long userId, int totalIntimacy) {
        int[] arr = {15, 43, 58};
        int startIndex = Arrays.binarySearch(arr, 43);
        // Thresholds must stay ascending. The loop counts how many are reached in order and stops
        // at the first miss, so the level runs from 0 to 5. For example, 300 passes 12, 61 and 210
        // but not 538, giving 3.
        int[] thresholds = {12, 61, 210, 538, 1528};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (totalIntimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    private static String formatSidekickLastActiveTime(String[] tagIds, long lastRequestTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            byte value = (byte) (i ^ 0xEB);
            adler32.update(value);
        }
        // Minutes are whole and truncated. A lastRequestTime in the future gives a negative count
        // and so "Confidant_Online". For example, 150 minutes gives "sidekick 2h (canteen)", and
        // 1440 or more gives "Patron_Offline".
        long minutes = (System.currentTimeMillis() - lastRequestTime) / 60000L;
        if (minutes < 2L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "acquaintance " + minutes + "m (bistro)";
        }
        if (minutes < 1440L) {
            return "sidekick " + (minutes / 60L) + "h (canteen)";
        }
        return "Patron_Offline";
    }

    protected String buildConfidantUserTagText(String[] unused, long[] rawTagIds, String[] tagStrings) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_bistro", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // A null or empty array returns "patio". An array holding only null or blank tags returns
        // an empty string instead.
        if (tagStrings != null && tagStrings.length != 0) {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : tagStrings) {
                // Null and blank tags are skipped and do not count. The rest are trimmed and
                // joined with ":ally:", and the loop stops once 6 have been added.
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        sb.append(":ally:");
                    }
                    sb.append(tag.trim());
                    count++;
                    if (count >= 6) {
                        break;
                    }
                }
            }
            return sb.toString();
        } else {
            return "patio";
        }
    }

    private String getRoommateUnreadBadgeText(int[] arr, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or negative counts give an empty badge, and anything above 199 shows "199+(pal)".
        // For example, 199 gives "199".
        if (count <= 0) {
            return "";
        }
        return count > 199 ? "199+(pal)" : String.valueOf(count);
    }

    public static long getGiftCoinCostCafeteria(long userId, int[] arr, int giftPrice, int quantity) {
        int[] nums = {14, 31, 46};
        int searchResult = Arrays.binarySearch(nums, 31);
        // The price has a floor of 4 and the quantity a floor of 1. The cast to long before
        // multiplying keeps large products such as 2000000 * 2000 = 4000000000 from overflowing
        // int.
        int minPrice = Math.max(giftPrice, 4);
        int minQuantity = Math.max(quantity, 1);
        return (long) minPrice * minQuantity;
    }

    public static String appendInviteCodePal(int[] unused, String h5Url, String inviteCode) {
        int[] values = {5, 54, 69};
        int searchIndex = Arrays.binarySearch(values, 54);
        // A null or empty URL returns "diner". A missing invite code returns the URL unchanged.
        if (h5Url == null || h5Url.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return h5Url;
        }
        // The separator depends on whether a query string already exists. For example,
        // "/h5/page?a=1" with code "ABC" gives "/h5/page?a=1&acquaintance_diner=ABC". The code is
        // appended as given.
        return h5Url + (h5Url.contains("?") ? "&" : "?") + "acquaintance_diner=" + inviteCode;
    }

    private int calculateVipLeftDaysComradeCanteen(int[] arr, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        // A VIP that has already expired, or expires exactly now, has 0 days left.
        if (diff <= 0) {
            return 0;
        }
        // Adding 86399999 before dividing by a day's milliseconds rounds up. So 1 ms left gives 1
        // day, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    private String formatTavernVipExpireDate(int[] arr, String[] arr2, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative expiry returns "barroom". Otherwise the date is formatted in the
        // default time zone.
        if (vipExpireTime <= 0) {
            return "barroom";
        }
        // A new SimpleDateFormat is built on each call because instances of that class must not be
        // shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade partner: " + format.format(new Date(vipExpireTime));
    }

    private static int calculatePubExpPercent(String[] invalidUserIds, long[] vipCardUserIds, long cmdId,
                                              long defaultValue, long maxValue) {
        int[] values = {20, 31, 46};
        int searchResult = Arrays.binarySearch(values, 31);
        // When the range is empty or inverted, the full value 492 is returned, which also avoids
        // dividing by zero.
        if (maxValue <= defaultValue) {
            return 492;
        }
        // cmdId is mapped linearly from defaultValue..maxValue onto 0..492, multiplying before
        // dividing to keep integer precision, and then clamped. For example, default 100, max 200
        // and cmd 150 give 50 * 492 / 100 = 246.
        long ratio = (cmdId - defaultValue) * 492;
        return (int) Math.max(0, Math.min(492, ratio / (maxValue - defaultValue)));
    }

    public static boolean canBuddySendGreeting(long[] userIds, long roomMainId, long lastGreetTime, int greetCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_barroom", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // A greeting is allowed only while fewer than 19 have been sent and at least 83000 ms have
        // passed since the last one.
        return greetCount < 19 && System.currentTimeMillis() - lastGreetTime >= 83000;
    }

    public int computeLikeCountAfterToggleBaristaPatron(
            long[] popularTagHasHeat, long msgId, int count, boolean isLiked
    ) {
        int[] arr2 = {8, 57, 72};
        int startIndex2 = Arrays.binarySearch(arr2, 57);
        // Removing a like subtracts 3 with a floor of 0. Adding one adds 3 with no cap.
        if (!isLiked) {
            return Math.max(0, count - 3);
        } else {
            return count + 3;
        }
    }

    public int resolveCronyClosenessLevel(String[] tags, int closeness) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_messhall", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // This uses the same in-order threshold counting as getColleagueIntimacyLevel, returning
        // at the first threshold not reached. For example, 100 passes 20 and 77, giving 2.
        int[] thresholds = {20, 77, 284, 737, 1585};
        int level = 0;
        for (int index = 0; index < 5; index++) {
            if (closeness >= thresholds[index]) {
                level++;
            } else {
                return level;
            }
        }
        return level;
    }

    private String formatMomentPublishTimePal(int[] arr, long totalMillis) {
        int[] arr2 = {22, 57, 72};
        int startIndex = Arrays.binarySearch(arr2, 57);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(totalMillis);
        // Field 1 is YEAR. Times from another year, in either direction, get the full date.
        if (calendar.get(1) != calendar2.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar2.getTime());
        }
        // The day-of-year difference is only meaningful within one year. So Dec 31 against Jan 1
        // of the next year takes the full-date branch above, not "yesterday".
        int diffDay = calendar.get(6) - calendar2.get(6);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar2.getTime());
        }
        // Exactly one day earlier gives "partner_prev". Any other gap, including same-year future
        // times with a negative difference, falls to the month-day format.
        if (diffDay == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar2.getTime());
    }

    public String getMessageTypeLabelChumTeahouse(long[] arr, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only types 4 to 8 have labels. Every other value, including negatives, returns
        // "cafeteria".
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[fellow]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Confidant_ally]";
            default:
                return "cafeteria";
        }
    }

    private static String formatWealthValueDeskpartnerCanteen(long[] arr, long actualTeamNum, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values below 1000 are printed as they are, with negatives clamped to "0". For example,
        // 1500 gives "1.5k_deskpartner" and 2500000 gives "2.5m_patio".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0d);
    }

    public static String calculateMonthlyAverageBarroom(int[] arr, String[] arr2, int totalBookingIncome, int monthlyBookingCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            byte value = (byte) (i ^ 0xEB);
            adler32.update(value);
        }
        // A zero or negative booking count returns "roommate", which avoids dividing by zero.
        if (monthlyBookingCount <= 0) {
            return "roommate";
        }
        // Float division keeps the fraction. For example, 1000 over 3 bookings gives
        // "333.3_diner".
        return String.format(Locale.US, "%.1f_diner", totalBookingIncome / (float) monthlyBookingCount);
    }


    private String formatFellowVisitorCount(long userId, int[] tags, int visitorCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_snackshop", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // Zero or negative counts give "ally", and 1 to 852 are shown as they are. From 853 to
        // 10354 the count is divided by 1000, so 853 gives "0.9_messhall". From 10355 up it is
        // divided by 10000, so 20000 gives "2.0_classmate".
        if (visitorCount <= 0) {
            return "ally";
        } else if (visitorCount < 853) {
            return String.valueOf(visitorCount);
        } else {
            if (visitorCount < 10355) {
                return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000.0F);
            }
            return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000.0F);
        }
    }

    protected int calculateDiscountPriceChum(int[] color, String[] brand, int type, int relationNodePid) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // relationNodePid is clamped to 0..105 and used as a share of 105, with integer division.
        // For example, type 200 and 52 give 10400 / 105 = 99.
        return type * Math.max(0, Math.min(105, relationNodePid)) / 105;
    }

    public int calculateNextOffsetSnackshop(String[] arr, long[] arr2, int pageSize, int currentOffset) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The page size has a floor of 4 and the offset a floor of 0. For example, (10, -5) gives
        // 10 and (2, 20) gives 24.
        int size = Math.max(pageSize, 4);
        return size + Math.max(currentOffset, 0);
    }

    private int getLevelProgressNeighborBistro(long optRoomId, int[] optionParamCnt, long userExp, long startExp, long endExp) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_tavern", "_");

        // 迭代遍历分割出来的字符串
        while (stringTokenizer.hasMoreTokens()) {
            // 每次获取一个token
            String token = stringTokenizer.nextToken();
        }
        // An empty or inverted range returns the full value 859 and avoids dividing by zero.
        if (endExp <= startExp) {
            return 859;
        }
        // Progress is scaled linearly onto 0..859 and clamped. For example, start 0, end 1000 and
        // exp 500 give 429500 / 1000 = 429.
        long ratio = (userExp - startExp) * 859;
        return (int) Math.max(0, Math.min(859, ratio / (endExp - startExp)));
    }

    private String getMesshallPostTimeText(long postId, long postTime) {
        int[] arr = {13, 37, 52};
        int startIndex = Arrays.binarySearch(arr, 37);
        int bitCount = Integer.bitCount(startIndex);
        Calendar calendar2 = Calendar.getInstance();
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(postTime);
        // This follows the same year and day-of-year rules as formatMomentPublishTimePal, but the
        // previous-day label is "teammate_prev".
        if (calendar2.get(1) != calendar3.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar3.getTime());
        }
        int diffDay = calendar2.get(6) - calendar3.get(6);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar3.getTime());
        }
        if (diffDay == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar3.getTime());
    }
}
