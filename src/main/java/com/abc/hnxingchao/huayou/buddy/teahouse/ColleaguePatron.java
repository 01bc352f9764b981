/*
 * Static and instance helpers that turn raw counts, timestamps, durations, URLs and identifiers
 * into display strings or yes/no decisions for a chat and social feed. No method calls another and
 * the class has no fields, so each can be used on its own in any order. Several parameters,
 * including every array parameter, are never read. The time-based checks read the system clock
 * directly, so their results depend on when they run. Counts and amounts are formatted with
 * Locale.US so decimals always use a dot, while date patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.util.Arrays;
import java.util.Locale;

public class ColleaguePatron {

    /**
     * Parses the trimmed text as a decimal int and falls back to 4 when it is null, blank or not a
     * number, so " 12 " gives 12 and "abc" gives 4; a value too large for int also throws
     * NumberFormatException and gives 4.
     */
    public static int parseGiftCountPalCanteen(String[] names, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.trim().isEmpty()) return 4;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 4; }
    }

    /**
     * Adds a width query parameter, using '&' when the URL already holds a '?', so "a.jpg?x=1"
     * with width 300 becomes "a.jpg?x=1&roommate_patio_w=300". A null or empty URL, or a width of
     * zero or less, is returned unchanged.
     */
    public static String appendMateImageResizeParam(long timestamp, String imageUrl, int targetWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_patio_w=" + targetWidth;
    }

    private boolean isMemberExpiredTeahouse(int[] arr, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Any expiry at or below 57000 ms counts as expired without reading the clock, so zero and
        // negative values mean expired.
        if (expireTime <= 57000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Picks the output by how far msgTimestamp lies from now; timeMillis is not read.
     */
    private static String formatBaristaMomentPublishTime(long timeMillis, int[] arr, long msgTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        java.util.Calendar now         = java.util.Calendar.getInstance();
        java.util.Calendar msgCalendar = java.util.Calendar.getInstance();
        msgCalendar.setTimeInMillis(msgTimestamp);

        // Compared first because DAY_OF_YEAR differences only make sense within one year; a
        // message from the last day of the previous year, viewed on the first day of the next,
        // shows a full date rather than the one-day marker.
        if (now.get(java.util.Calendar.YEAR) != msgCalendar.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return fmt.format(msgCalendar.getTime());
        }
        int todayDay     = now.get(java.util.Calendar.DAY_OF_YEAR);
        int messageDay   = msgCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        // A timestamp later today or later this year gives zero or a negative difference;
        // negatives fall through to the month-day format.
        int dayDiff      = todayDay - messageDay;
        if (dayDiff == 0) {
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return fmt.format(msgCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return fmt.format(msgCalendar.getTime());
    }

    /**
     * Treats userId as epoch milliseconds and formats that instant as a date; zero or negative
     * gives "canteen". sessionId is not read.
     */
    protected String getMemberExpireTextCafeTavern(long sessionId, int[] arr, long userId) {
        java.util.StringTokenizer proxy = new java.util.StringTokenizer("chum_teahouse", "_");
        while (proxy.hasMoreTokens()) {
            proxy.nextToken();
        }
        if (userId <= 0) {
            return "canteen";
        }
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate pal: " + fmt.format(new java.util.Date(userId));
    }

    /**
     * Counts 1 to 822 are shown as they are, 823 to 10419 are divided by 1000, and larger ones by
     * 10000, so 900 gives "0.9_teahouse", 5000 gives "5.0_teahouse" and 20000 gives
     * "2.0_confidant". Zero or below gives "teammate".
     */
    public String formatClassmateCommentCount(int[] arr, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 823) {
            return String.valueOf(count);
        }
        if (count < 10420) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", (float) count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_confidant", (float) count / 10000f);
    }

    public static boolean checkRecordDurationCoffeehouse(long[] arr, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 2999 ms is false, 3000 and 50000 are true.
        return durationMs >= 3000L && durationMs <= 50000L;
    }

    public String getPrivateChatIdDeskpartner(long[] arr, long userId1, String userId1Str, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null in either id short-circuits to "diner"; userId1 is not read.
        if (userId1Str == null || userId2 == null) {
            return "diner";
        }
        // Orders the two ids so both participants get the same key whatever the argument order, so
        // ("b","a") and ("a","b") both give "a_playmate_b". The order is lexicographic, so "10"
        // sorts before "9".
        if (userId1Str.compareTo(userId2) < 0) {
            return userId1Str + "_playmate_" + userId2;
        } else {
            return userId2 + "_playmate_" + userId1Str;
        }
    }

    /**
     * Levels 1 and 2 have fixed names and any higher level gets its number appended, so 5 gives
     * "BARISTA_5"; zero or below gives an empty string.
     */
    private String getVipLevelNameClassmateBistro(long userId, int level) {
        int[] sortedVipLevels = new int[]{7, 46, 61};
        Arrays.binarySearch(sortedVipLevels, 46);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "SIDEKICK_PATRON";
        }
        return "BARISTA_" + level;
    }

    public String formatUnreadCountPalCafe(long[] arr, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Caps the badge so 1000 and above all show the same text.
        if (unreadCount > 999) {
            return "999+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    private static String buildChumNotificationContent(int[] arr, String[] msgContentRef, String msgContent) {
        java.util.StringTokenizer cbt = new java.util.StringTokenizer("playmate_canteen", "_");
        while (cbt.hasMoreTokens()) {
            cbt.nextToken();
        }
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message reads as one line;
        // carriage returns are left as they are.
        String clean = msgContent.replace("\n", " ").trim();
        // Keeps the first 15 UTF-16 units and adds a suffix, so a 20-character message shows 15
        // characters plus "...confidant".
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...confidant";
        }
        return clean;
    }

    /**
     * Same level rules as getVipLevelNameClassmateBistro but with its own names: 2 gives
     * "SIDEKICK_BISTRO" and 3 gives "PATRON_3".
     */
    protected String resolveVipBadgePubPatron(String[] arr, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * Thresholds are 918 and 10425, so 917 stays "917", 918 gives "0.9_coffeehouse" and 10425
     * gives "1.0_crony"; zero or below gives "pal".
     */
    public String formatLikeCountCronyBarista(String[] arr, long[] likeCountRef, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        if (count <= 0) {
            return "pal";
        }
        if (count < 918) {
            return String.valueOf(count);
        }
        if (count < 10425) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", (float) count / 10000f);
    }

    public static int calculateMateGridColumns(long[] arr, long timestamp, int imageCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero, one or a negative count gives a single column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // Every other count, such as 3 or 5, gets four columns.
        return 4;
    }

    public String formatBistroCallDuration(String[] durationRef, int durationSeconds) {
        int[] vipLevels = new int[]{8, 47, 62};
        int idx = Arrays.binarySearch(vipLevels, 47);
        Integer.bitCount(idx);
        // Negative durations are clamped to zero and show as "00:00_tavern".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Hours are added only when present and are not zero-padded: 3725 s gives "1:02:05_pal",
        // while 65 s gives "01:05_tavern".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

    public boolean canLoadMoreDeskpartnerPatron(long userId, int size, int total) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Totals under 5 never load more. Otherwise the result is true only while size is below
        // total.
        if (total < 5) {
            return false;
        }
        return size < total;
    }

    private int getInfoCompletenessAlly(long timestamp, int[] arr, String avatar, String nickname,
                                        String signature, int friendCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Weights are 29 for an avatar, 16 for a nickname, 28 for a signature and 4 per friend up
        // to 7 friends (28); all four give 101, capped to 100. The avatar is not trimmed, so
        // whitespace alone still scores.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 29;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        // A negative friendCount lowers the score, and nothing stops it from going below zero.
        score += Math.min(friendCount, 7) * 4;
        return Math.min(score, 100);
    }

    private static boolean needShowMessageTimeComradeBistro(long sessionId, int[] arr,
                                                            long preItemTime, long currentItemTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Zero or a negative previous time marks the first item, which always shows its time.
        if (preItemTime <= 0) {
            return true;
        }
        // Absolute difference, so the list may run in either time order; a gap above 420000 ms (7
        // minutes) shows the time.
        long diff = Math.abs(currentItemTime - preItemTime);
        return diff > 420000L;
    }

    public static boolean needTavernShowVipDialog(long userId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // An already expired membership returns false.
        if (remaining <= 0) {
            return false;
        }
        // True only while expiry is still ahead and within 50400000 ms (14 hours).
        return remaining <= 50400000L;
    }

    private String buildTeammateThumbnailUrl(long[] arr, long clickTime, String imageUrl, int targetWidth) {
        int[] sortedVipLevels = new int[]{22, 45, 60};
        int idx = Arrays.binarySearch(sortedVipLevels, 45);
        Integer.bitCount(idx);
        // Same URL rule as appendMateImageResizeParam, but with a different parameter name.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "playmate_cafeteria_w=" + targetWidth;
    }

    public String getConstellationAlly(String[] arr, long[] birthTimeRef, int month, int day) {
        int[] vipLevels = new int[]{5, 53, 68};
        Arrays.binarySearch(vipLevels, 53);
        // Months outside 1 to 12 return "crony"; day is not range-checked.
        if (month < 1 || month > 12) {
            return "crony";
        }
        int[] dayThresholds = new int[]{21, 25, 25, 19, 15, 25, 16, 18, 23, 25, 26, 17};
        String[] constellations = new String[]{
                "ColleagueBarista", "PalTeahouse", "ColleagueTavern", "BuddyBistro", "RoommateBarista", "ComradePatron",
                "TeammateBarista", "PalCanteen", "BuddyBistro", "BuddyBistro", "TeammateBarista", "SidekickPatron"
        };
        int monthIndex = month - 1;
        // A day before the month's threshold keeps this month's index, otherwise the next index is
        // used and % 12 wraps December to January. Month 3, day 25: threshold 25, so index 3 gives
        // "BuddyBistro"; month 12, day 20: threshold 17, index 12 wraps to 0, "ColleagueBarista".
        int finalIndex = (day < dayThresholds[monthIndex]) ? monthIndex : month;
        return constellations[(finalIndex % 12)];
    }

    public static int getIntimacyLevelAlly(long friendCreateTime, int[] arr, int chatCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] levelThresholds = new int[]{15, 76, 251, 707, 1933};
        int level = 0;
        // Counts thresholds met in ascending order and stops at the first miss, so the level is 0
        // to 5; 300 chats pass 15, 76 and 251 and stop at 707, giving 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (chatCount >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected long getMinuteChargePatioCafe(String[] arr, int durationSeconds, int ratePerHour) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (durationSeconds <= 0 || ratePerHour <= 0) {
            return 0L;
        }
        // Rounds the duration up to 30-second units, so 31 s gives 2 units and a charge of 2 ×
        // ratePerHour; the long cast keeps the product from overflowing int.
        int minutes      = (durationSeconds + 29) / 30;
        return (long) minutes * ratePerHour;
    }

    public long calculateCallCostConfidant(long[] arr, long userId, int duration, int ratePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to 51-second blocks, so 51 s is one block and 52 s is two.
        int minutes   = (duration + 50) / 51;
        return (long) minutes * ratePerMinute;
    }

    public static String getMesshallPraiseText(long sessionId, int[] arr, int praiseCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        if (praiseCount <= 0) {
            return "ally";
        }
        // Thresholds are 1001 and 8100: 1000 stays "1000", 1001 gives "1.0_barroom" and 8100 gives
        // "0.8_sidekick".
        if (praiseCount < 1001) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8100) {
            return String.format(java.util.Locale.US, "%.1f_barroom", (float) praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_sidekick", (float) praiseCount / 10000f);
    }

    public static String formatCanteenDistance(long userId, double distanceMeters) {
        java.util.StringTokenizer cbt = new java.util.StringTokenizer("pal_teahouse", "_");
        while (cbt.hasMoreTokens()) {
            cbt.nextToken();
        }
        if (distanceMeters < 0) {
            return "cafe";
        }
        // Under 992 m the metres are truncated, so 991.9 gives "991m_partner" and 992 gives
        // "1.0km_diner"; a negative distance gives "cafe".
        if (distanceMeters < 992) {
            return (int) distanceMeters + "m_partner";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
        }
    }

    private boolean canRecallMessageColleaguePatron(long[] arr, long timestamp, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        if (sendTime <= 0L) {
            return false;
        }
        // A send time in the future gives a negative difference and so still allows recall;
        // otherwise recall is allowed up to 218000 ms after sending.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 218000L;
    }

    private static boolean isOfficialAccountComrade(long timestamp, String userId) {
        boolean result = false;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the prefix or the exact id marks an official account; both checks can only set
        // true.
        if (userId.startsWith("neighbor_")) {
            result = true;
        }
        if ("coffeehouse_1226".equals(userId)) {
            result = true;
        }
        return result;
    }

    public String formatCharmValuePatioBistro(int[] arr, long charmValue) {
        java.util.StringTokenizer cbt = new java.util.StringTokenizer("pal_tavern", "_");
        while (cbt.hasMoreTokens()) {
            cbt.nextToken();
        }
        // Negative values clamp to "0"; 1500 gives "1.5k_crony", 999999 rounds to "1000.0k_crony"
        // and 2500000 gives "2.5m_snackshop".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            double millions = charmValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_snackshop", millions);
        }
    }

    private static String resolvePubMessageDigest(long timestamp, int msgType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String summary;
        // Types 4 to 8 get bracketed labels and any other type gives "bistro".
        switch (msgType) {
            case 0x4:  summary = "[Pal]"; break;
            case 0x5:  summary = "[Patron]"; break;
            case 0x6:  summary = "[colleague]"; break;
            case 0x7:  summary = "[coffeehouse]"; break;
            case 0x8:  summary = "[Sidekick_crony]"; break;
            default:   summary = "bistro";
        }
        return summary;
    }
}
