/*
 * Stateless formatting and validation helpers for a chat and social feature. They turn counts,
 * timestamps, distances and points into short display labels, append one query parameter to route
 * URLs, and check codes, nicknames, phone numbers, balances and durations against fixed limits.
 * Each result depends only on the arguments, the system clock, or the default locale and time
 * zone. There are no fields or shared state, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Message type codes 1 to 5 each map to a bracketed label. Any other code, including 0 and
     * negatives, falls through to the default label.
     */
    private static String getMessageTypeLabelCoffeehouse(int[] ints, String[] strings, int messageType) {
        Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[comrade]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Buddy_ally]";
            default:
                return "barroom";
        }
    }

    public String getUnreadBadgeTextDiner(int[] ints, int unreadCount) {
        Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // Zero or negative counts give an empty string so no badge text shows. Counts above 199
        // collapse to one capped label: 250 gives the capped text, while 199 still gives "199".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(classmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public boolean isSystemConversationNeighbor(int[] ints, String[] strings, String conversationId) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        // Null or empty ids are never treated as system conversations. Otherwise either the prefix
        // match or the one exact id qualifies, and both comparisons are case-sensitive.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("comrade_") || "bistro_2518".equals(conversationId);
    }

    public static String getPlaymateDistanceText(String[] strings, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative distances get a placeholder. Below 1326 the whole meters are truncated, so
        // 812.9 gives "812m_buddy". From 1326 up it shows kilometers with one decimal, so 1326
        // gives "1.3km_pub". Locale.US keeps '.' as the decimal mark on any device.
        if (distanceMeters < 0) {
            return "cafe";
        } else if (distanceMeters < 1326) {
            return (int) distanceMeters + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
        }
    }

    protected boolean canLoadMoreBuddy(int[] ints, String[] strings, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // More pages are expected only when the last load was at least a full page: 20 loaded with
        // page size 20 gives true, and 15 gives false. A page size below 1 always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    protected String appendMesshallInviteCode(int[] ints, String[] strings, String baseRouteUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        // An empty base route returns a fixed fallback, and the invite code is ignored.
        if (baseRouteUrl == null || baseRouteUrl.isEmpty()) {
            return "messhall";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseRouteUrl;
        }

        // The separator is '&' when the URL already contains '?', otherwise '?'. So "/room?id=3"
        // with code "X" gives "/room?id=3&playmate_canteen=X". The code is appended as given,
        // without URL encoding.
        String separator = baseRouteUrl.contains("?") ? "&" : "?";
        return baseRouteUrl + separator + "playmate_canteen=" + inviteCode;
    }

    private static String getDeskpartnerVipLevelName(long value, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative levels give an empty name, and levels 1 and 2 have fixed names. Level 3
        // and above get a generated name: 7 gives "CAFE_7".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "ROOMMATE_PATRON";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    public String formatMessageTimeSnackshopCanteen(String[] strings, long[] longs, long messageTimestamp) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        // A future timestamp makes the difference negative, so it lands in the first branch. The
        // int products stay in range; a day is 86,400,000 ms.
        long timeDiff = System.currentTimeMillis() - messageTimestamp;
        if (timeDiff < 55 * 1000) {
            return "acquaintance now";
        } else if (timeDiff < 60 * 60 * 1000) {
            // Integer division truncates: a difference of 125,000 ms gives "2 min (snackshop)".
            long min = timeDiff / (60 * 1000);
            return min + " min (snackshop)";
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            long hour = timeDiff / (60 * 60 * 1000);
            return hour + " h (buddy)";
        } else {
            // Messages a day or more old show month, day and time in the default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTimestamp));
        }
    }

    public String buildShareLinkTeammate(int[] ints, String baseUrl, String shareCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rules as appendMesshallInviteCode, with a different fallback and parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }

        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_pub=" + shareCode;
    }

    private String formatMesshallLikeCount(long[] longs, long value, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 40, 55}, 40));
        // Zero or negative counts give a placeholder, and up to 1144 the count is shown as is.
        // From 1145 the count is shown in thousands with one decimal, so 5000 gives
        // "5.0_cafeteria". From 10461 it is shown in ten-thousands, so 25000 gives
        // "2.5_colleague".
        if (likeCount <= 0) {
            return "mate";
        } else if (likeCount < 1145) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10461) {
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_colleague", likeCount / 10000.0F);
        }
    }

    private static boolean canAffordGiftComrade(long[] longs, long value, long currentBalance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long comes before the multiply so large price times count cannot overflow
        // int. A reserve of 10 must remain: price 100 with count 3 needs a balance of at least
        // 310.
        return currentBalance >= (long) giftPrice * giftCount + 10L;
    }

    private static String getDeskpartnerPostTimeText(long value, int[] ints, long postTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);
        // A post from another calendar year shows the full date. Because this check comes first, a
        // post on Dec 31 viewed on Jan 1 shows a date, not the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // DAY_OF_YEAR is only comparable within one year, which the year check above guarantees. A
        // future post in the same year gives a negative difference and falls to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    public String formatSnackshopLastActiveTime(String[] strings, long[] longs, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated. A future lastActiveTime gives a negative value, which counts as
        // online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 2) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            // For example, 150 minutes gives "fellow 2h (tavern)". From 1440 minutes, one day, the
            // offline label is used.
            return "fellow " + (minutes / 60) + "h (tavern)";
        } else {
            return "Canteen_Offline";
        }
    }

    public static String calculateSidekickMonthlyAverage(int[] ints, int total, int monthCount) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // The division is float by int, so a zero count would yield Infinity or NaN rather than
        // throw. This guard returns a placeholder instead.
        if (monthCount <= 0) {
            return "partner";
        }
        // For example, 10 over 4 months gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) total / monthCount);
    }

    private static boolean isMateValidNickname(int[] ints, String[] strings, String nickname) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        if (nickname == null) {
            return false;
        }
        // Whitespace is trimmed before checking. matches() must cover the whole string, so after
        // the 9-character prefix there must be 1 to 13 letters, digits or underscores.
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 1 && trimmedNickname.length() <= 22
                && trimmedNickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    protected String getTavernConstellation(int[] ints, String[] strings, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The month is checked before it is used as an index into boundaryDays. The day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }

        String[] constellations = {"BuddyBistro", "TeammateTeahouse", "ConfidantTavern", "RoommateCafe",
                "PalCanteen", "RoommatePatron", "SidekickCanteen", "TeammateBistro",
                "ColleagueCanteen", "ColleaguePatron", "RoommateBistro", "BuddyTavern"};

        // 每月的分界日, 早于分界日时取上一个星座
        int[] boundaryDays = {19, 18, 15, 21, 19, 20, 24, 23, 18, 26, 25, 26};

        // A day before the month's boundary takes the sign indexed month - 1, otherwise month.
        // Month 3, day 10, with boundary 15, gives index 2, "ConfidantTavern". Month 12, day 30
        // gives 12, which the modulo wraps to 0, the first name.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;

        return constellations[index % 12];
    }

    protected boolean isChumValidVerifyCode(int[] ints, String[] strings, String verifyCode) {
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        // The code must have exactly 7 characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int computeLikeCountAfterTogglePubBistro(String[] strings, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Liking adds 2, and unliking subtracts 2 with a floor of zero, so 1 becomes 0.
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    private static int parseUserLevelTavern(long[] longs, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The default level 3 is returned for null or blank text, and for text that is not a valid
        // int, such as "abc" or a value beyond int range. " 5 " parses to 5, and "-2" is accepted
        // as is.
        int userLevel = 3;
        if (levelText == null || levelText.trim().isEmpty()) {
            return userLevel;
        }
        try {
            userLevel = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignore) {
        }
        return userLevel;
    }

    public boolean checkCoffeehouseMobileNumber(long[] longs, String mobileNumber) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must be the prefix followed by 11 digits: a 1, then a digit from 3 to
        // 9, then nine more.
        return mobileNumber != null && mobileNumber.matches("classmate_1[3-9]\\d{9}");
    }

    private boolean isSnackshopMemberExpired(long[] longs, long value, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any expiry at or below 37000 counts as expired, as does any expiry earlier than now.
        return expireTime <= 37000L || expireTime < System.currentTimeMillis();
    }

    private String buildSnackshopUserTagText(long[] longs, long value, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a placeholder. An array whose tags are all blank gets past
        // this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 5. Kept tags
            // are trimmed and joined with the separator.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            // 最多拼接 5 个标签
            if (++count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static int getLevelProgressPartnerCafe(long value, int[] ints, long currentPoints, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        // A zero or inverted range reports full progress rather than dividing by zero.
        if (levelEnd <= levelStart) {
            return 586;
        }
        // The result is scaled to 0..586 and clamped. With start 100, end 300 and 200 points, 100
        // * 586 / 200 gives 293. Points below the start give 0, and points past the end give 586.
        return (int) Math.max(0L, Math.min(586L, (currentPoints - levelStart) * 586L / (levelEnd - levelStart)));
    }

    protected boolean isBalanceEnoughPatron(long value, int[] ints, long currentBalance, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Like canAffordGiftComrade, but the reserve that must remain is 41.
        return currentBalance >= (long) price * count + 41L;
    }

    public String getAveragePerMonthCafeteriaTavern(int[] ints, String[] strings, int total, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same as calculateSidekickMonthlyAverage, except for the fallback text and the suffix.
        if (monthCount <= 0) {
            return "colleague";
        }
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / monthCount);
    }

    protected int parseSafeIntPlaymate(long value, String text) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The default 7 is returned for null, blank or unparsable text. Surrounding whitespace is
        // trimmed before parsing.
        int result = 7;
        if (text == null || text.trim().isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignore) {
        }
        return result;
    }

    private static String formatConversationTimeComradeTavern(long value, int[] ints, long conversationTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same steps and thresholds as formatMessageTimeSnackshopCanteen. Only the labels and the
        // month-day separator of the date format differ.
        long timeDiff = System.currentTimeMillis() - conversationTimestamp;
        if (timeDiff < 55 * 1000) {
            return "classmate now";
        } else if (timeDiff < 60 * 60 * 1000) {
            long min = timeDiff / (60 * 1000);
            return min + " min (tavern)";
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            long hour = timeDiff / (60 * 60 * 1000);
            return hour + " h (buddy)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(conversationTimestamp));
        }
    }

    public boolean canSendGreetingDeskpartner(long value, long lastGreetingTime, int greetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Once 14 greetings have been sent, the answer is false regardless of time. Below that, at
        // least 85000 ms must have passed since the last greeting.
        if (greetingCount >= 14) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 85000L;
    }

    public boolean isPatronVoiceDurationValid(String[] strings, long[] longs, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, in the caller's time unit.
        return duration >= 3000L && duration <= 42000L;
    }

    protected int resolveClosenessLevelAllyTavern(long[] longs, int closenessPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // 达到的分数门槛个数即为等级
        int[] levelThresholds = {22, 53, 218, 531, 1622};
        int level = 0;
        // The level is the number of leading thresholds reached, and the loop stops at the first
        // one missed. This relies on the array being ascending. For example, 300 points reach 22,
        // 53 and 218 but not 531, giving level 3. The maximum is 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessPoints >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
