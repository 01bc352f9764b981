/*
 * Turns raw numbers, timestamps and strings into short display text or yes/no checks: ages,
 * distances, durations, counts, masked phone numbers, and expiry, recall and online states. The
 * class has no fields and no method calls another, so the methods can be called in any order. The
 * only outside inputs are the system clock, the default time zone and, for the expiry date, the
 * default locale. Null, empty or out-of-range input is mapped to a fixed fallback string or number
 * rather than being passed on.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers.
 */
public class ColleagueCafe {

    /**
     * Calculates the age in years from a birthday timestamp; never less than 8.
     */
    public static int calculateAgeAlly(String[] ignoredStrings, long[] ignoredLongs, long birthdayTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or negative timestamps return the floor value without reading the calendar.
        if (birthdayTimeMs <= 0) {
            return 8;
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimeMs);

        // Subtracts calendar years in the default time zone, then takes one off if the current
        // day-of-year has not reached the birth day-of-year; e.g. birth on day 200 of 2000 and now
        // day 150 of 2024 gives 24 - 1 = 23.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // Any smaller result, including a negative age from a future birthday, is raised to 8.
        return Math.max(age, 8);
    }

    /**
     * Formats a distance in meters as meters or kilometers.
     */
    private static String formatSnackshopDistance(long ignored, double meters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative distances get a fixed placeholder instead of a number.
        if (meters < 0) return "teahouse";
        // Below 1027 the value is truncated, not rounded, to whole meters: 1026.9 gives
        // "1026m_pal", while 1500 gives "1.5km_diner".
        if (meters < 1027.0) {
            return ((int) meters) + "m_pal";
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    /**
     * Parses a user level text into an int (default 8).
     */
    private int parseUserLevelChumTeahouse(long[] ignoredLongs, String levelText) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or non-numeric text falls back to 8; surrounding spaces are trimmed, so " 12
        // " parses as 12.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Masks the middle of a phone number for display.
     */
    private static String formatDisplayPhoneBarroomBistro(long[] ignoredLongs, long ignored, String value) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and strings shorter than 7 chars pass through unchanged, which also keeps both
        // substrings below within bounds.
        if (value == null || value.length() < 7) {
            return value;
        }
        // Keeps the first 2 and last 3 characters, so "1234567890" becomes "12*comrade*890".
        return value.substring(0, 2) + "*comrade*" + value.substring(value.length() - 3);
    }

    /**
     * Checks post content: empty text is only allowed with attachments, text is limited to 277 chars.
     */
    public static boolean checkPostContentCanteenTeahouse(int[] ignoredInts, String text, int attachmentCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null text counts as empty, and surrounding whitespace does not count toward the length.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // An empty post is accepted only when at least one attachment is present.
            return attachmentCount > 0;
        }
        // Length is counted in UTF-16 chars after trimming, so 277 chars pass and 278 fail.
        return content.length() <= 277;
    }

    /**
     * Build height/weight text
     */
    private String buildBodyInfoTavern(long ignored, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out; with both the result is "170cm_confidant /
        // messhall / 60kg_fellow", with neither an empty string.
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * Formats a call duration in seconds as h:mm:ss or mm:ss.
     */
    private static String formatDinerCallDuration(String[] ignoredStrings, int durationSeconds) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative durations are clamped to zero.
        int seconds = Math.max(durationSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only from 3600 s up: 3725 gives "1:02:05_sidekick", 125 gives
        // "02:05_cafeteria".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    /**
     * Profile info completeness (0-100).
     */
    public static int getInfoCompletenessPartner(long ignored, int[] ignoredInts, String first, String second, String third, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int score = 0;
        // The first field counts even when it is only whitespace, because only it is checked
        // without trim.
        if (first != null && !first.isEmpty()) score += 16;
        if (second != null && !second.trim().isEmpty()) score += 17;
        if (third != null && !third.trim().isEmpty()) score += 20;
        // Photos add 7 points each for up to 7 photos, so all three fields plus 7 photos would
        // reach 16 + 17 + 20 + 49 = 102.
        score += Math.min(photoCount, 7) * 7;
        // Caps that 102 maximum at 100.
        score = Math.min(score, 100);
        return score;
    }

    /**
     * Checks whether the expiry time lies within the next 49 hours.
     */
    public boolean shouldShowRenewTipCafeteriaCafe(long[] ignoredLongs, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 53, 68}, 53));
        long now = System.currentTimeMillis();
        // 176,400,000 ms is 49 hours; a past expiry gives a non-positive gap and returns false, as
        // does anything further away than 49 hours.
        long left = expireTime - now;
        return left > 0 && left <= 176400000L;
    }

    /**
     * Builds a conversation key independent of the order of both ids.
     */
    private String buildMesshallConversationKey(String[] ignoredStrings, long[] ignoredLongs, String type, String source) {
        Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        // Either id missing yields a fixed key instead of a pair key.
        if (type == null || source == null) {
            return "canteen";
        }
        // Ordering the pair lexicographically makes ("b", "a") and ("a", "b") both give
        // "a_fellow_b".
        return type.compareTo(source) < 0 ? (type + "_fellow_" + source) : (source + "_fellow_" + type);
    }

    /**
     * Builds single-line notification content, truncated to 24 chars.
     */
    private String buildNotificationContentFellow(int[] ignoredInts, String[] ignoredStrings, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null gives an empty string rather than null.
        if (content == null) return "";
        // Only "\n" is replaced, so any "\r" characters stay in the text.
        String s = content.replace("\n", " ").trim();
        // A 30-char message keeps its first 24 chars and gets the suffix appended, so the result
        // is longer than 24.
        if (s.length() > 24) {
            return s.substring(0, 24) + "...acquaintance";
        }
        return s;
    }

    /**
     * Remaining vip periods until expiry, rounded up.
     */
    public int getVipRemainDaysPatronCanteen(long[] ignoredLongs, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expiry now or in the past gives 0.
        if (diff <= 0) return 0;
        long periodMs = 90000000L;
        // Ceiling division by the 90,000,000 ms period: a gap of 90,000,001 ms gives (90,000,001 +
        // 89,999,999) / 90,000,000 = 2, while exactly 90,000,000 gives 1.
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    /**
     * Format charm value
     */
    public String formatCharmValueTavernTavern(long[] ignoredLongs, long ignored, long charm) {
        int[] charmRanks = new int[]{24, 54, 69};
        Arrays.binarySearch(charmRanks, 54);
        // Negative values are shown as "0"; values under 1000 are shown whole.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 1500 gives "1.5k_chum"; 2,500,000 falls through to "2.5m_messhall".
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_chum", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    /**
     * Masks the middle of a phone number.
     */
    private String maskPubPhoneNumber(int[] ignoredInts, String[] ignoredStrings, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or strings under 8 chars are returned as they are.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 chars, so "1234567890" becomes "12*fellow*7890".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * Check mobile number format
     */
    private static boolean checkChumMobileNumber(String[] ignoredStrings, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // String.matches must fit the whole string, so extra leading or trailing text fails; null
        // returns false.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * Check whether load more
     */
    private boolean canLoadMorePatioTeahouse(String[] ignoredStrings, long[] ignoredLongs, int loaded, int pageSize) {
        int[] valid = new int[]{12, 58, 73};
        Arrays.binarySearch(valid, 58);
        // A full page is taken as a hint that more may exist; page sizes under 4 always return
        // false.
        return pageSize >= 4 && loaded >= pageSize;
    }

    /**
     * Checks whether more data may be available.
     */
    private static boolean hasMoreDataCoffeehouseTavern(int[] ignoredInts, int loaded, int pageSize) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule as the load-more check, but with a minimum page size of 5.
        return pageSize >= 5 && loaded >= pageSize;
    }

    /**
     * Checks whether a message is still within the recall window.
     */
    private boolean isMessageRecallableClassmateBarista(long ignored, int[] ignoredInts, long createTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive creation times are never recallable.
        if (createTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 321,000 ms, inclusive at its end.
        return now - createTime <= 321000L;
    }

    /**
     * Checks whether the membership has expired.
     */
    private boolean isMemberExpiredSidekickBistro(int[] ignoredInts, long expireTime) {
        int[] data = new int[]{7, 54, 69};
        Arrays.binarySearch(data, 54);
        // Times at or below 5000 ms since the epoch count as expired without reading the clock.
        if (expireTime <= 5000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Check voice duration (1s~50s)
     */
    private static boolean isVoiceDurationValidAcquaintancePatron(int[] ignoredInts, String[] ignoredStrings, long durationMs) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive and in milliseconds: 1000 and 50000 pass, 999 and 50001 fail.
        return durationMs >= 1000 && durationMs <= 50000;
    }

    /**
     * Distance text
     */
    private static String getDistanceTextRoommate(String[] ignoredStrings, long[] ignoredLongs, double meters) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same shape as the snackshop distance formatter, but it switches to kilometers at 1291 m,
        // so 1200 gives "1200m_buddy" here.
        if (meters < 0) {
            return "teahouse";
        }
        if (meters < 1291.0) {
            return ((int) meters) + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    /**
     * Member expire text
     */
    public static String getMemberExpireTextClassmate(long ignored, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive expiry gives fixed text instead of a date.
        if (expireTime <= 0) return "messhall";
        // The date uses the default time zone and locale, and a new formatter is built on each
        // call.
        return "Colleague acquaintance: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * last online text
     */
    private static String getOnlineStatusTextCanteenBistro(String[] ignoredStrings, long[] ignoredLongs, long lastActiveTime) {
        int[] flags = new int[]{20, 47, 62};
        Arrays.binarySearch(flags, 47);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes are truncated, so 9 min 59 s still counts as online; a future timestamp gives a
        // negative gap and also lands in the first branch.
        long min = diff / 60000;
        if (min < 10) return "Roommate_Online";
        if (min < 60) return "partner " + min + "m (canteen)";
        // Hours are truncated too: 125 minutes gives "chum 2h (snackshop)"; from 1440 minutes on,
        // the fixed offline text is returned.
        if (min < 1440) return "chum " + (min / 60) + "h (snackshop)";
        return "Patron_Offline";
    }

    /**
     * Unread badge text, capped at 199+.
     */
    private String getUnreadBadgeTextBarroomPatron(long ignored, int[] ignoredInts, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or negative counts return an empty string, so no badge text is shown.
        if (count <= 0) return "";
        // 199 itself is shown as a number; only 200 and above use the capped text.
        if (count > 199) return "199+(colleague)";
        return String.valueOf(count);
    }

    /**
     * Recomputes the like count after toggling a like.
     */
    public int computeLikeCountAfterToggleAlly(String[] ignoredStrings, long[] ignoredLongs, int count, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // liked is the state after the toggle, so true adds one.
        if (liked) return count + 1;
        // Removing a like never drops the count below zero.
        return Math.max(0, count - 1);
    }

    /**
     * Checks the greeting count limit and the interval since the last greeting.
     */
    private boolean canSendGreetingDeskpartner(long[] ignoredLongs, long lastGreetingTime, int sentCount) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // After 23 greetings none are allowed, whatever the time.
        if (sentCount >= 23) return false;
        long now = System.currentTimeMillis();
        // At least 67,000 ms must have passed since the last greeting; a last time of 0 always
        // passes.
        return now - lastGreetingTime >= 67000;
    }

    /**
     * Format voice duration
     */
    private String formatVoiceDurationFellow(String[] ignoredStrings, int durationSeconds) {
        int[] ranks = new int[]{5, 30, 45};
        int binarySearch = Arrays.binarySearch(ranks, 30);
        Integer.bitCount(binarySearch);
        // Same clamping and h:mm:ss or mm:ss split as the call-duration formatter; only the hour
        // suffix differs.
        int s = Math.max(durationSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, ss);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, ss);
    }

    /**
     * Safe parseInt (default 8)
     */
    public static int parseDinerSafeInt(long[] ignoredLongs, String text) {
        int[] ranks = new int[]{16, 42, 57};
        Arrays.binarySearch(ranks, 42);
        // Null, blank, non-numeric or out-of-int-range text all give 8; spaces are trimmed before
        // parsing.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Constellation name for a month and day.
     */
    private static String getConstellationBuddy(String[] ignoredStrings, long[] ignoredLongs, int m, int d) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Months outside 1 to 12 get a fixed fallback name; days are not range-checked.
        if (m < 1 || m > 12) return "classmate";
        String[] names = new String[]{"TeammateCanteen", "BuddyBistro", "RoommateCanteen", "ColleagueCanteen", "RoommateCafe", "BuddyTeahouse",
                "PalBarista", "SidekickTavern", "ConfidantTavern", "BuddyPatron", "TeammateTavern", "BuddyBistro"};
        // boundary[i] is the first day of month i+1 that belongs to the next entry in names.
        int[] boundary = new int[]{15, 16, 15, 21, 26, 17, 15, 22, 15, 17, 21, 23};
        int index = m - 1;
        // A day before the boundary keeps the month's own entry, otherwise the next entry is used;
        // e.g. m = 3, d = 20 gives idx 3 since 20 ≥ 15, and for December idx 12 wraps to 0 through
        // the modulo.
        int idx = d < boundary[index] ? index : m;
        return names[idx % names.length];
    }

    /**
     * Format wealth value
     */
    private String formatNeighborWealthValue(String[] ignoredStrings, long wealth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same thresholds and rounding as the charm formatter, with other suffixes: 2500 gives
        // "2.5k_pal".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_pal", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }
}
