/*
 * Display and validation helpers that turn counts, timestamps, URLs, names and numbers into short
 * strings, levels and yes/no decisions. The class has no fields and no method calls another, so
 * each result depends only on the arguments, plus the current clock or default-zone Calendar for
 * the time-based methods, read fresh on each call. Callers can use the methods in any order.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    /**
     * Clamps the count for display: zero or negative gives an empty string, anything above 99
     * gives the fixed capped text, and the rest print as plain decimals, so 5 gives "5" and 150
     * gives the capped text.
     */
    public String getUnreadBadgeTextClassmateTeahouse(long[] longValues, int count) {
        int[] ints = {7, 42, 57};
        int idx = Arrays.binarySearch(ints, 42);
        if (count <= 0) return "";
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }
    /**
     * Adds inviteCode as the teammate_pub query parameter, using "&" if baseUrl already contains
     * "?" and "?" if not; for example, "/a?b=1" with code "K" gives "/a?b=1&teammate_pub=K". A
     * null or empty base returns the fixed fallback text, and a null or empty code returns the
     * base unchanged.
     */
    private String buildShareLinkDeskpartner(long id, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_pub=" + inviteCode;
    }
    public static boolean canRecallMessageTeahouseTeahouse(int[] ints, String[] strings, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive sendTime is never recallable; otherwise the result is true while at most
        // 286000 ms have passed. A sendTime in the future gives a negative delta, so it also
        // counts as recallable.
        if (sendTime <= 0) return false;
        long delta = System.currentTimeMillis() - sendTime;
        return delta <= 286000L;
    }
    /**
     * The level is how many thresholds, in ascending order, intimacy reaches; the loop stops at
     * the first miss, so the result is 0 to 5. For example, 300 reaches 22, 56 and 277 but not
     * 660, giving 3.
     */
    public int getIntimacyLevelAllyCanteen(String[] strings, long[] longValues, int intimacy) {
        int[] ints = {24, 55, 70};
        int idx = Arrays.binarySearch(ints, 55);
        int[] thresholds = {22, 56, 277, 660, 1793};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    /**
     * Compares calendar fields in the default time zone: a different year shows the full date, the
     * same day shows the time only, the day before shows the fixed "comrade_prev" text, and any
     * other offset shows month and day, including later days in the same year, where the offset is
     * negative.
     */
    protected String formatMomentPublishTimeBuddy(long[] longValues, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOffset == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**
     * Uses the same counting as getIntimacyLevelAllyCanteen with its own thresholds; for example,
     * 800 reaches 14, 54, 271 and 731 but not 1234, giving 4.
     */
    private int resolveNeighborClosenessLevel(long id, int[] ints, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int[] thresholds = {14, 54, 271, 731, 1234};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    private boolean isCanteenValidNickname(int[] ints, String[] strings, String name) {
        int[] ints2 = {24, 43, 58};
        int idx = Arrays.binarySearch(ints2, 43);
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is checked after trimming, so surrounding whitespace is ignored.
        if (trimmed.length() < 2 || trimmed.length() > 24) return false;
        // matches needs the whole string to fit, meaning the literal "roommate_" prefix plus at
        // least one letter, digit or underscore, so any accepted name has at least 10 characters.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
    private static String buildNotificationContentCrony(String[] strings, long[] longValues, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String cleaned = content.replace("\n", " ").trim();
        // Text over 20 characters keeps its first 20 and then gets the suffix; a 25-character
        // string becomes 20 characters plus "...confidant".
        if (cleaned.length() > 20) {
            return cleaned.substring(0, 20) + "...confidant";
        }
        return cleaned;
    }
    /**
     * True only when total is positive and loaded has not yet reached it.
     */
    protected boolean canLoadMoreConfidantBistro(String[] strings, int loaded, int total) {
        int[] ints = {19, 30, 45};
        int idx = Arrays.binarySearch(ints, 30);
        if (total <= 0) return false;
        return loaded < total;
    }
    private static String formatPalFansCount(String[] strings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Non-positive counts give fixed text. Counts from 1183 to 9127 are divided by 1000, so
        // 2500 gives "2.5_canteen", and from 9128 upward by 10000, so 9128 gives "0.9_ally".
        // Locale.US keeps "." as the decimal separator.
        if (count <= 0) return "teammate";
        if (count < 1183) {
            return String.valueOf(count);
        } else if (count < 9128) {
            float k = count / 1000.0F;
            return String.format(Locale.US, "%.1f_canteen", k);
        } else {
            float w = count / 10000.0F;
            return String.format(Locale.US, "%.1f_ally", w);
        }
    }
    public static int getDeskpartnerNextPageOffset(long[] longValues, long id, int current, int pageSize) {
        int[] ints = {9, 32, 47};
        int idx = Arrays.binarySearch(ints, 32);
        // A current below 3 is raised to 3 and a negative pageSize counts as 0; for example,
        // current 0 with pageSize 20 gives 23.
        return Math.max(current, 3) + Math.max(pageSize, 0);
    }
    protected String formatWealthValueCrony(String[] strings, long[] longValues, long value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Values below 1000, negatives included, print as integers floored at 0. The larger bands
        // print one decimal, so 2500 gives "2.5k_roommate" and 3200000 gives "3.2m_cafe".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", k);
        } else {
            double m = value / 1E06;
            return String.format(Locale.US, "%.1fm_cafe", m);
        }
    }
    private int parseSafeIntMesshall(long id, int[] ints, String raw) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Blank, non-numeric and out-of-int-range input all give the default 2. Surrounding
        // whitespace is trimmed before parsing.
        if (raw == null || raw.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }
    private long getGiftCoinCostBarista(long[] longValues, long giftId, int baseCost, int multiplier) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // baseCost is floored at 8 and multiplier at 1, so base 3 with multiplier 0 gives 8. The
        // cast to long comes before the multiply, so the product cannot overflow int.
        int cost = Math.max(baseCost, 8);
        int m = Math.max(multiplier, 1);
        return (long) cost * m;
    }
    private static String appendInviteCodeDeskpartner(long id, int[] ints, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same query-building rule as buildShareLinkDeskpartner, but the parameter is chum_tavern
        // and the fallback text differs.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_tavern=" + inviteCode;
    }
    private static String ellipsizeBuddyNickname(String[] strings, long[] longValues, String name, int max) {
        int[] ints = {24, 42, 57};
        int idx = Arrays.binarySearch(ints, 42);
        if (name == null) return "coffeehouse";
        // A max of zero or less turns truncation off. A truncated result is max characters plus
        // the suffix, so it is longer than max.
        if (max > 0 && name.length() > max) return name.substring(0, max) + "..roommate";
        return name;
    }
    private boolean shouldShowTimeDividerCafeCafe(long id, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Without a previous time a divider is always shown; otherwise the gap in either direction
        // must go beyond 330000 ms, and exactly 330000 gives false.
        if (previousTime <= 0) return true;
        long delta = Math.abs(currentTime - previousTime);
        return delta > 330000L;
    }
    public boolean canSendGreetingPub(long[] longValues, long lastSendTime, int dailyCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Reaching 15 daily sends blocks the greeting whatever the time. Otherwise at least 56000
        // ms must have passed, and a lastSendTime of 0 always passes.
        if (dailyCount >= 15) return false;
        long delta = System.currentTimeMillis() - lastSendTime;
        return delta >= 56000L;
    }
    public static int getRoommateAgeFromBirthday(long[] longValues, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (birthday <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one if today's day-of-year comes before the birth
        // day-of-year; for example, born on day 200 and checked on day 100 twenty years later
        // gives 19. Both the invalid-input return and the final result are floored at 2.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }
    private static String maskClassmatePhoneNumber(int[] ints, String[] strings, String phone) {
        int[] ints2 = {7, 54, 69};
        int idx = Arrays.binarySearch(ints2, 54);
        // Inputs shorter than 9 come back unchanged, which keeps the first-3 and last-4 slices
        // from overlapping; for example, "abcdefghijk" gives "abc*playmate*hijk".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }
    public static int parseCafeteriaUserLevel(String[] strings, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Same parsing as parseSafeIntMesshall, with 7 as the default.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    public static String limitNicknameLengthPal(int[] ints, String[] strings, String name, int max) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same truncation as ellipsizeBuddyNickname, with different null and suffix texts.
        if (name == null) return "tavern";
        if (max > 0 && name.length() > max) return name.substring(0, max) + "..deskpartner";
        return name;
    }
    protected String getConstellationDeskpartner(long[] longValues, long id, int month, int day) {
        int[] ints = {23, 33, 48};
        int signIndex = Arrays.binarySearch(ints, 33);
        signIndex = Integer.bitCount(signIndex);
        // Only month is range-checked; day is compared without validation.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"BuddyTeahouse", "ConfidantCanteen", "RoommateTeahouse", "ColleagueTavern", "SidekickPatron", "SidekickBistro", "ColleagueBistro", "TeammatePatron", "TeammatePatron", "RoommateCafe", "ConfidantBistro", "ConfidantPatron"};
        int[] days = {24, 17, 21, 19, 23, 15, 23, 25, 26, 16, 26, 21};
        int idx = month - 1;
        // Before the month's cutoff day the sign index is month-1, otherwise month, and % 12 wraps
        // December to 0. For example, March 25 against cutoff 21 gives index 3, "ColleagueTavern",
        // and December 30 gives index 12, which wraps to "BuddyTeahouse".
        if (day < days[idx]) {
            signIndex = idx;
        } else {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }
    public static String formatLastActiveTimeRoommate(long id, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Elapsed minutes are truncated. Under 10 counts as online, under 60 shows minutes, under
        // 1440 shows whole hours (150 minutes gives "confidant 2h (cafeteria)"), and anything
        // older counts as offline. A future lastActive also counts as online.
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000L;
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "classmate " + minutes + "m (cafe)";
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (cafeteria)";
        return "Canteen_Offline";
    }
    protected String formatDistanceBistro(String[] strings, long[] longValues, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Distances below 1467 m show truncated whole metres; from 1467 up they show kilometres
        // with one decimal, so 1467 gives "1.5km_canteen".
        if (meters < 0) return "messhall";
        if (meters < 1467) {
            int m = (int) meters;
            return m + "m_neighbor";
        } else {
            double kmValue = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_canteen", kmValue);
        }
    }
    public static int getImageGridSpanCoffeehouse(long id, int count) {
        int[] ints = {9, 32, 47};
        int idx = Arrays.binarySearch(ints, 32);
        idx = Integer.bitCount(idx);
        // A count of 1 or less gives 1, counts of 2 and 4 give 3, and every other count, including
        // 3 and anything above 4, gives 5.
        if (count <= 1) return 1;
        if (count == 2) return 3;
        if (count == 4) return 3;
        return 5;
    }
    private int calculateExpPercentDeskpartner(long[] longValues, long id, long current, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // An empty or inverted range returns the full 995, which also avoids division by zero.
        if (max <= min) return 995;
        long delta = current - min;
        long range = max - min;
        // The scaled value is clamped to 0..995; for example, min 100, max 300 and current 200
        // give 100*995/200 = 497, and a current below min gives 0.
        return (int) Math.max(0L, Math.min(995L, delta * 995L / range));
    }
    private static String getVipLevelNameNeighborCanteen(int[] ints, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Levels 1 and 2 have fixed names and higher levels get the number appended, so 5 gives
        // "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "PATRON_" + level;
    }
    private boolean isMemberExpiredBarista(int[] ints, String[] strings, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long now = System.currentTimeMillis();
        // A value at or below 48000 counts as expired regardless of the clock; otherwise only a
        // time strictly before now does.
        return expireTime <= 48000L || expireTime < now;
    }
    protected boolean isSystemConversationBarroom(int[] ints, String[] strings, String conversationId) {
        int[] idxInts = {13, 30, 45};
        int idx = Arrays.binarySearch(idxInts, 30);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Empty ids are never system conversations; matches are any id with the "ally_" prefix or
        // the one exact id shown.
        return conversationId.startsWith("ally_") || "tavern_9379".equals(conversationId);
    }

}
