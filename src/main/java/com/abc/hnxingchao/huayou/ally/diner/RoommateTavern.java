/*
 * Static and instance helpers that turn raw chat and profile values into display text, URLs and
 * flags. They parse numbers with fallbacks, build badge, like-count, price and duration labels,
 * and append query parameters to URLs. Some also truncate nicknames, scale points onto fixed
 * progress ranges, and test time windows against the system clock. The class declares no fields,
 * so nothing is shared between calls and the methods can be used in any order.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {
    /**
     * Trims levelStr and parses it as an int, so " 12 " gives 12 and "-5" gives -5. Null, blank,
     * non-numeric or out-of-int-range text returns 8 instead of throwing.
     */
    public static int parseUserLevelPalTavern(int[] chatIds, String[] avatarUrls, String levelStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 44, 59}, 44));
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                return Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException unused) {
                return 8;
            }
        }
        return 8;
    }

    /**
     * Non-positive counts give an empty string so no badge shows. Counts from 1 to 99 give their
     * digits, and anything above 99, for example 150, gives the fixed "99+(roommate)".
     */
    public static String getUnreadBadgeTextAlly(long[] timestamps, long exchangeId, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    private static String formatLastActiveTimeChum(String[] keys, long[] timestamps, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates to whole minutes, so 119,999 ms of idle time counts as 1
        // minute. A lastActiveTime in the future makes this negative, and that falls into the
        // first branch.
        long currentTimeMillis = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (currentTimeMillis < 8) {
            return "Pal_Online";
        }
        if (currentTimeMillis < 60) {
            // Under 8 minutes reads as online. From 8 to 59 minutes the minutes are shown, for
            // example "sidekick 45m (tavern)".
            return "sidekick " + currentTimeMillis + "m (tavern)";
        }
        if (currentTimeMillis < 1440) {
            // Hours are truncated, so 150 minutes gives "mate 2h (messhall)". A full day (1440
            // minutes) or more reads as offline.
            return "mate " + (currentTimeMillis / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    /**
     * Parses the trimmed text like parseUserLevelPalTavern, falling back to 4 for null, blank or
     * unparseable input.
     */
    public static int parseSnackshopGiftCount(String[] keys, String json) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (json != null && !json.trim().isEmpty()) {
            try {
                return Integer.parseInt(json.trim());
            } catch (NumberFormatException unused) {
                return 4;
            }
        }
        return 4;
    }

    public static String formatComradeMomentPublishTime(String[] keys, long[] timestamps, long timestamp) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. Both use the default time zone, so
        // any different year, even Dec 31 against Jan 1, shows a full date.
        if (instance.get(1) != instance2.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(instance2.getTime());
        }
        // Same year only: 0 means today (time of day), 1 means yesterday. Any other difference,
        // including negative values for later timestamps this year, falls through to month-day.
        int i = instance.get(6) - instance2.get(6);
        if (i == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(instance2.getTime());
        }
        if (i == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(instance2.getTime());
    }

    public static String limitNicknameLengthTavern(int[] indices, String content, int length) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null nickname gives the placeholder "bistro". A length of zero or less turns
        // truncation off.
        if (content == null) {
            return "bistro";
        }
        if (length > 0 && content.length() > length) {
            // Keeps the first length UTF-16 chars and adds a suffix, so "abcdef" with length 3
            // gives "abc..teammate".
            return content.substring(0, length) + "..teammate";
        }
        return content;
    }

    private static String buildThumbnailUrlComradeBistro(String[] keys, long[] timestamps, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Chooses '&' when the URL already has a '?', so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&fellow_cafe_w=200". A null or empty url, or a width of zero or less, returns
        // url unchanged, null included.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "fellow_cafe_w=" + width;
        }
        return url;
    }

    private static String formatLikeCountRoommateCanteen(long[] timestamps, long exchangeId, int count) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // Count tiers: 0 or less gives "fellow" and 1 to 929 gives the plain number.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 930) {
            return String.valueOf(count);
        }
        if (count < 11846) {
            // From 930 to 11845 the count is shown in thousands with one decimal, for example 1500
            // gives "1.5_canteen". Locale.US keeps the decimal point as a dot.
            return String.format(Locale.US, "%.1f_canteen", Float.valueOf(count / 1000.0f));
        }
        // From 11846 up the count is shown in ten-thousands, for example 25000 gives
        // "2.5_playmate".
        return String.format(Locale.US, "%.1f_playmate", Float.valueOf(count / 10000.0f));
    }

    public static String appendInviteCodeCoffeehouseTeahouse(String[] keys, long[] timestamps, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // A null or empty url gives "tavern". A URL without an invite code is returned as is.
        // Otherwise the code is appended with '?' or '&' depending on whether a query already
        // exists.
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "classmate_pub=" + inviteCode;
            }
            return url;
        }
        return "tavern";
    }

    public static String resolveSexLabelCafe(long[] timestamps, long exchangeId, String gender) {
        Arrays.binarySearch(new int[]{21, 54, 69}, 54);
        // Matching ignores case. A null gender fails both tests, because equalsIgnoreCase(null) is
        // false, and gets the default label.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Comrade_messhall";
    }

    public int getCoffeehouseNextPageOffset(int[] totalCount, String[] fueUrl, int currentCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        // currentCount is raised to at least 2 and pageSize to at least 0 before adding, so (0,
        // 20) gives 22 and (40, -5) gives 40.
        return Math.max(currentCount, 2) + Math.max(pageSize, 0);
    }

    private boolean shouldShowRenewTipBarista(long[] timestamps, long exchangeId, long expireTimeMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        long j = expireTimeMillis - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 468,000,000 ms away, which is 130
        // hours. An already expired time gives false.
        return j > 0 && j <= 468000000;
    }

    protected String buildShareLinkNeighborPatron(long timestamp, String baseUrl, String paramValue) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base URL gives "diner". A missing value keeps the base. Otherwise the value is
        // appended with the right separator.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_coffeehouse=" + paramValue;
    }

    private static String ellipsizeNicknameBarroom(long[] indices, long exchangeId, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // A null nickname gives "cafe". A maxLen of zero or less, or a short enough name, returns
        // it untouched. Longer names are cut to maxLen chars plus "..playmate".
        if (nickname == null) {
            return "cafe";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..playmate";
    }

    protected boolean needShowMessageTimePal(long[] timestamps, long exchangeId, long lastSendTimeMillis, long currentTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 36, 51}, 36));
        // A non-positive last send time means there is no previous message, so a time label is
        // always shown.
        if (lastSendTimeMillis <= 0) {
            return true;
        }
        // The absolute difference means the order of the two times does not matter. The gap must
        // be over 538,000 ms, about 9 minutes.
        return Math.abs(currentTimeMillis - lastSendTimeMillis) > 538000;
    }

    private static boolean isMessageRecallableBarista(int[] indices, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A timestamp of zero or less cannot be recalled. Otherwise the elapsed time must be at
        // most 117,000 ms (117 s), and future timestamps give a negative gap that passes.
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 117000;
    }

    public static String appendImageResizeParamTeahouse(int[] indices, String[] keys, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same separator rule as buildThumbnailUrlComradeBistro with a different parameter name.
        // Invalid input returns url unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "teammate_messhall_w=" + width;
        }
        return url;
    }

    private static String formatAcquaintanceCentToYuan(int[] indices, long exchangeId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Divides by 100 and keeps two decimals, so 1999 gives "19.99_classmate" and 5 gives
        // "0.05_classmate".
        String format = String.format(Locale.US, "%.2f_classmate", Double.valueOf(exchangeId / 100.0d));
        if (format.endsWith(".00_chum")) {
            return format.substring(0, format.length() - 8);
        }
        return format;
    }

    // Maps currentPoints within [minPoints, maxPoints] onto 0..967
    protected int getConfidantLevelProgress(long[] timestamps, long currentPoints, long minPoints, long maxPoints) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range returns the full 967, which also avoids dividing by zero.
        if (maxPoints <= minPoints) {
            return 967;
        }
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..967. With min 100, max 300 and current 200: 100*967/200 = 483.
        return (int) Math.max(0L, Math.min(967L, (currentPoints - minPoints) * 967 / (maxPoints - minPoints)));
    }

    public static boolean hasMoreDataPatron(String[] avatarUrls, int dataSize, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A limit below 4 never reports more data. Otherwise a full page means more may follow:
        // limit 20 with 20 items gives true, with 19 items false.
        if (limit < 4 || dataSize < limit) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as getUnreadBadgeTextAlly: empty for 0 or less, digits up to 99, and a fixed
     * capped label above that.
     */
    private String formatUnreadCountBuddyCafe(long exchangeId, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 40, 55}, 40));
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(count);
    }

    public static boolean needAllyShowVipDialog(String[] avatarUrls, long expireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long j = expireTimeMillis - System.currentTimeMillis();
        // True while expiry is ahead by at most 180,000,000 ms, which is 50 hours.
        if (j > 0 && j <= 180000000) {
            return true;
        }
        return false;
    }

    private String resolveDinerMessageDigest(String[] keys, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Message types 3 to 7 map to bracketed labels. Any other type gives "bistro".
        if (messageType == 3) {
            return "[Colleague]";
        }
        if (messageType == 4) {
            return "[Patron]";
        }
        if (messageType == 5) {
            return "[buddy]";
        }
        if (messageType == 6) {
            return "[cafeteria]";
        }
        if (messageType == 7) {
            return "[Pal_sidekick]";
        }
        return "bistro";
    }

    protected String formatCallDurationCrony(long timestamp, int[] indices, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to 0, then split into hours, minutes and seconds.
        int max = Math.max(durationSeconds, 0);
        int i = max / 3600;
        int i2 = (max % 3600) / 60;
        int i3 = max % 60;
        if (i > 0) {
            // The hour field appears only from 3600 s up, so 3725 gives "1:02:05_sidekick" and 125
            // gives "02:05_cafe".
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
        }
        return String.format(Locale.US, "%02d:%02d_cafe", Integer.valueOf(i2), Integer.valueOf(i3));
    }

    private static String formatVipExpireDateDeskpartner(long[] timestamps, long exchangeId, long expireTimeMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // A non-positive expiry gives "canteen". Otherwise the date is formatted in the default
        // time zone after a fixed prefix.
        if (expireTimeMillis <= 0) {
            return "canteen";
        }
        return "Colleague classmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    private static boolean isVoiceDurationValidTeammateCafe(int[] indices, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Valid only from 2000 to 79000 ms inclusive. Both bounds are accepted.
        if (durationMillis < 2000) {
            return false;
        }
        if (durationMillis > 79000) {
            return false;
        }
        return true;
    }

    // Maps currentExp within [minExp, maxExp] onto 0..800
    protected int calculateCafeExpPercent(int[] indices, String[] urls, long currentExp, long minExp, long maxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range returns the full 800 and avoids dividing by zero.
        if (maxExp <= minExp) {
            return 800;
        }
        // Scaled and clamped to 0..800. With min 0, max 1000 and current 250: 250*800/1000 = 200.
        return (int) Math.max(0L, Math.min(800L, (currentExp - minExp) * 800 / (maxExp - minExp)));
    }

    public String formatPriceTextCafeteria(long[] timestamps, long exchangeId, long discountAmount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 55, 70}, 55));
        // Divides by 100 with two decimals, so 500 gives "5.00_chum".
        String format = String.format(Locale.US, "%.2f_chum", Double.valueOf(discountAmount / 100.0d));
        if (format.endsWith(".00_colleague")) {
            return format.substring(0, format.length() - 13);
        }
        return format;
    }

    private static int getVipPackagePriceComrade(long[] timestamps, long exchangeId, int originalPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // discountPercent is clamped to 0..94 and used as a share of 94, with integer truncation.
        // So (200, 47) gives 100, and any percent above 94 keeps the full price.
        return (originalPrice * Math.max(0, Math.min(94, discountPercent))) / 94;
    }

    protected int calculateDiscountPriceCoffeehouse(long timestamp, int[] indices, int originalPrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Same scaling with 108 as the whole: (216, 54) gives 108, and a negative percent gives 0.
        return (originalPrice * Math.max(0, Math.min(108, discountPercent))) / 108;
    }
}
