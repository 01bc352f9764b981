/*
 * Formats numbers, timestamps and strings as display text, and answers yes/no checks on counts,
 * durations, codes and time windows. Each method is independent: it reads only its arguments and,
 * in some cases, the system clock or the default-time-zone Calendar. No fields are shared, so the
 * methods can be called in any order. Text results often end in a fixed suffix such as "_ally" or
 * "(pub)", which callers receive as part of the string.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * Returns "bistro" when baseUrl is null or empty, and returns baseUrl unchanged when roomId is
     * null or empty. Otherwise it appends the room parameter, using "&" if baseUrl already holds a
     * "?". For example, "/p" and "42" give "/p?sidekick_barroom=42", while "/p?a=1" gives
     * "/p?a=1&sidekick_barroom=42".
     */
    public static String buildSidekickShareLink(int[] values, String baseUrl, String roomId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (roomId == null || roomId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_barroom=" + roomId;
    }

    /**
     * Whole minutes since the last activity are cut down by integer division, so 179 seconds
     * counts as 2 minutes and still reads as online. A future timestamp gives a negative
     * difference, which also falls under 3 and reads as online. For example, 90 minutes gives
     * "crony 1h (pub)", and anything from 1440 minutes upward gives "Patron_Offline".
     */
    private String formatLastActiveTimeChumBistro(long[] timestamps, long lastActiveTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimeMillis) / 60000;
        if (diffMinutes < 3) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "comrade " + diffMinutes + "m (pub)";
        } else if (diffMinutes < 24 * 60) {
            long diffHours = diffMinutes / 60;
            return "crony " + diffHours + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * Both bounds are inclusive: 3000 and 75000 ms pass, while 2999 and 75001 fail.
     */
    public boolean checkRecordDurationDeskpartnerPatron(String[] names, long[] timestamps, long recordDurationMillis) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        return recordDurationMillis >= 3000 && recordDurationMillis <= 75000;
    }

    /**
     * Comparisons use Calendar fields in the default time zone. A date in a different calendar
     * year always gets the full yyyy-MM-dd form, even if it was yesterday, so Dec 31 seen on Jan 1
     * prints the full date.
     */
    private static String formatCafeteriaMomentPublishTime(int[] values, long publishTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTimeMillis);
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCalendar.get(Calendar.DAY_OF_YEAR);
        // Within one year, a future time makes this negative, so it falls through to the MM-dd
        // branch.
        int diffDays = nowDay - publishDay;
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        } else if (diffDays == 1) {
            return "neighbor_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
    }

    /**
     * True only while the expiry is still ahead and at most 334800000 ms (93 hours) away. An
     * expiry already passed, or exactly now, gives false.
     */
    private boolean needShowVipDialogDeskpartner(int[] values, long vipExpireTime) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        long currentTime = System.currentTimeMillis();
        long timeLeft = vipExpireTime - currentTime;
        return timeLeft > 0 && timeLeft <= 334800000L;
    }

    /**
     * Counts of zero or below give an empty string, so callers can hide the badge. Counts from 1
     * to 99 show as is, and 100 or more collapse to one capped label.
     */
    public String getBarroomUnreadBadgeText(String[] names, long[] timestamps, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(ally)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Only the month is range-checked. Any day value is compared against that month's threshold.
     */
    protected String getBaristaConstellation(int[] values, String[] names, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "comrade";
        }

        int[] dayThresholds = {25, 25, 19, 17, 23, 23, 15, 20, 20, 23, 24, 17};
        String[] signs = {
                "TeammateBistro", "ConfidantBistro", "ComradeBistro", "RoommateCafe",
                "TeammateTeahouse", "ConfidantCanteen", "RoommateTavern", "BuddyTeahouse",
                "TeammateBarista", "ColleagueBistro", "ConfidantPatron", "ConfidantBarista"
        };

        // If day is at or after the month's threshold, the sign at month-1 is used. Before the
        // threshold, index month is used instead. For example, March 10 is below 19 and picks
        // index 3, "RoommateCafe", while March 20 picks index 2, "ComradeBistro".
        int signIndex = month - 1; // 索引从0开始
        if (day < dayThresholds[signIndex]) {
            signIndex = month;
        }

        // The modulo only matters for December before its threshold: index 12 wraps to 0.
        return signs[signIndex % 12];
    }

    /**
     * Negative distances give "pub". Below 1237 m the value is cut to whole meters, so 1236.9
     * gives "1236m_ally". From 1237 m upward it shows km to one decimal, so 1500 gives
     * "1.5km_canteen". Locale.US keeps the decimal point a dot in every default locale.
     */
    public static String getDistanceTextRoommateCafe(String[] names, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 57, 72}, 57));
        if (distanceMeters < 0) {
            return "pub";
        }
        double threshold1 = 1237.0;
        if (distanceMeters < threshold1) {
            return (int) distanceMeters + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
        }
    }

    private String formatCallDurationAlly(int[] values, String[] names, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative durations are clamped to zero, so they display as "00:00_diner".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only when there is at least one hour, and it is not zero-padded.
        // For example, 3725 s gives "1:02:05_roommate", and 65 s gives "01:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    public static String formatCafeUnreadCount(String[] names, int unreadCount) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Counts thresholds in ascending order and stops at the first one not reached, so the level is
     * 0 to 5. For example, 300 passes 19, 62 and 248 but not 641, so it gives 3. Negative values
     * give 0.
     */
    public static int resolveClosenessLevelMesshall(String[] names, long[] timestamps, int closenessValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int level = 0;
        int[] thresholds = new int[]{19, 62, 248, 641, 1608};
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Zero or negative gives "sidekick". Below 986 the raw number is shown. Up to 11916 the count
     * is divided by 1000, so 11916 gives "11.9_teahouse". From 11917 it is divided by 10000, so
     * 11917 gives "1.2_classmate".
     */
    private String formatLikeCountAcquaintanceBarista(int[] values, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 30, 45}, 30));
        if (likeCount <= 0) {
            return "sidekick";
        }
        if (likeCount < 986) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11917) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
    }

    /**
     * Page size is raised to at least 2 and the start is raised to at least 0 before they are
     * added. For example, (10, -5) gives 10, and (0, 20) gives 22.
     */
    private static int getNextPageOffsetPlaymate(int[] values, int pageSize, int startOffset) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int maxSize = Math.max(pageSize, 2);
        int validStart = Math.max(startOffset, 0);
        return validStart + maxSize;
    }

    /**
     * Only types 4 to 8 have their own label. Every other value, including negatives, gets
     * "coffeehouse".
     */
    private static String resolvePatronMessageDigest(String[] names, long[] timestamps, int messageType) {
        Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        switch (messageType) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[pal]";
            case 7:
                return "[pub]";
            case 8:
                return "[Confidant_ally]";
            default:
                return "coffeehouse";
        }
    }

    public boolean isValidVerifyCodeTeahouseBarista(long[] timestamps, long phoneNumber, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Requires exactly eight characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0 to 9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatDisplayPhoneTeammate(int[] values, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Strings of 8 or more characters keep their first three and last three characters around
        // a fixed mask. For example, "13812345678" gives "138*colleague*678". Null and shorter
        // strings are returned as they are.
        if (phoneNumber != null && phoneNumber.length() >= 8) {
            return phoneNumber.substring(0, 3) + "*colleague*" + phoneNumber.substring(phoneNumber.length() - 3);
        }
        return phoneNumber;
    }

    public String formatWealthValueBarroom(long[] timestamps, long userId, long wealthValue) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values fall in this branch and are clamped to "0".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        // The one-decimal rounding can carry up to the next unit's number: 999999 gives
        // "1000.0k_classmate", not the m form. 2500000 gives "2.5m_patio".
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", wealthValue / 1000000.0);
    }

    /**
     * Same shape as the VIP dialog check, but with a wider window of 471600000 ms (131 hours).
     * Past or current expiry gives false.
     */
    private static boolean shouldShowRenewTipCafe(long[] timestamps, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        long timeLeft = vipExpireTime - currentTime;
        return timeLeft > 0 && timeLeft <= 471600000L;
    }

    private int parsePartnerUserLevel(int[] values, String[] names, String levelStr) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int defaultLevel = 1;
        // Whitespace-only input counts as empty and gets the default 1.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            // No range check is done, so " 7 " gives 7 and "-3" gives -3. Only text that fails to
            // parse falls back to 1.
            int parsed = Integer.parseInt(levelStr.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public static int updatePraiseCountPlaymateCanteen(int[] values, String[] names, int currentCount, boolean isPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A praise adds 3. Removing one subtracts 3 but never goes below zero, so 2 becomes 0.
        if (isPraise) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    protected int computeBarroomLikeCountAfterToggle(String[] names, long[] timestamps, int currentLikeCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Moves the count by one in either direction, with the same zero floor as the praise
        // update.
        if (isLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    private static boolean needShowMessageTimeBarroomCanteen(long[] timestamps, long previousMessageTime, long currentMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative previous time means there is no earlier message, so the time is always
        // shown.
        if (previousMessageTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. The gap must exceed 412000 ms,
        // and exactly 412000 does not show the time.
        long timeDiff = Math.abs(currentMessageTime - previousMessageTime);
        long threshold = 412000L;
        return timeDiff > threshold;
    }

    protected boolean hasMoreDataClassmate(long[] timestamps, int currentPage, int total) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A total below 2 always means no more data. Otherwise a page strictly below total means
        // more remains, so page 3 of 3 gives false.
        if (total < 2) {
            return false;
        }
        return currentPage < total;
    }

    public boolean canCafeteriaRecallMessage(String[] names, long messageSendTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive send time blocks recall.
        if (messageSendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A send time in the future gives a negative difference, which is within the limit and
        // allows recall. The limit of 359000 ms is inclusive.
        long timeDiff = currentTime - messageSendTime;
        return timeDiff <= 359000;
    }

    public static String buildBadgeLabelBaristaTeahouse(long[] timestamps, int unreadCount) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(acquaintance)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Same splitting and clamping as the call-duration formatter. Only the suffixes differ.
     */
    private static String formatCafeVoiceDuration(String[] names, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    public static int calculateProfileCompletionCrony(long userId, String nickname, String avatarUrl, String description, int circleOfFriendsCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int completion = 0;
        // Nickname is checked without trimming, so " " earns its 18 points, while avatar and
        // description must contain non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 18;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 20;
        }
        if (description != null && !description.trim().isEmpty()) {
            completion += 24;
        }
        // Each entry up to 9 adds 5 points, for at most 45. Negative counts are not clamped, so -2
        // subtracts 10. The three text fields plus nine photos reach 107, which the cap below cuts
        // to 100.
        int validPhotos = Math.min(circleOfFriendsCount, 9);
        completion += validPhotos * 5;
        int maxCompletion = 100;
        return Math.min(completion, maxCompletion);
    }

    private long getMinuteChargeClassmateCafe(long userId, int durationMinutes, int pricePerMinute) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any non-positive duration or price charges nothing.
        if (durationMinutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to blocks of 53 minutes: 1 to 53 minutes bill one block, and 54 bills two. The
        // block count is long, so the product is computed in long.
        long chargeMinutes = (durationMinutes + 52) / 53;
        return chargeMinutes * pricePerMinute;
    }

    public static boolean checkPostContentColleague(long[] timestamps, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null content is treated as empty. Blank text passes only when at least one image is
        // attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // When there is text, imageCount is not checked at all. Only the trimmed length, at most
        // 294, decides.
        return trimmed.length() <= 294;
    }

    public static String trimMessagePreviewSidekickCanteen(long measurementTime, String rawContent) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() <= 12) {
            return normalized;
        }
        // Keeps the first 12 characters of the normalized text and adds a fixed marker. A
        // 13-character message is therefore already shortened.
        return normalized.substring(0, 12) + "...buddy";
    }
}
