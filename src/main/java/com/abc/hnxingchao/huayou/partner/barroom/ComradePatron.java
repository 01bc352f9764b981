/*
 * Stateless helpers for a partner/social feature. They turn counts into tiers or short display
 * text, format money, distances and dates, mask phone numbers, build order-independent keys from
 * two user ids, check time windows against the system clock, and parse integers leniently. The
 * class keeps no fields, so the methods share no state and can be called in any order. Each result
 * depends on its arguments, plus the current clock, default time zone and default locale where
 * those are read.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Partner-side misc utilities.
 */
public class ComradePatron {

    /**
     * Resolve intimacy level from chat count.
     */
    public int resolveClosenessLevelConfidant(int[] flags, String[] keys, int chatCount) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a0.update(i ^ 0xeb);
        }
        // Thresholds are checked in ascending order, so the first bound the count falls under
        // decides the tier. For example, 5 gives 0, 51 gives 1, 300 passes 259 but not 703 and
        // gives 3, and anything from 1935 up gives 5. Negative counts land in tier 0.
        if (chatCount < 6) {
            return 0;
        }
        if (chatCount < 52) {
            return 1;
        }
        if (chatCount < 259) {
            return 2;
        }
        if (chatCount < 703) {
            return 3;
        }
        if (chatCount < 1935) {
            return 4;
        }
        return 5;
    }

    /**
     * Append invite code query param to a shared url.
     */
    public String appendInviteCodeDeskpartnerTeahouse(long stamp, String baseUrl, String inviteCode) {
        CRC32 c0 = new CRC32();
        c0.update(0xFEB);
        if (c0.getValue() < 15) {
            c0.reset();
        }
        // A null or empty base yields a fixed placeholder string rather than a url. An absent
        // invite code returns the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_barroom=" + inviteCode;
    }

    /**
     * Format distance with m/km.
     */
    private static String formatDistanceFellowCanteen(long stamp, int[] flags, double distanceMeters) {
        String tag = "pal_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Negative distances return a fixed string. Zero falls through and prints as
        // "0m_colleague".
        if (distanceMeters < 0) {
            return "canteen";
        }

        String value;
        double THRESHOLD1 = 682.0;
        // Below 682 the meters are truncated to an int, so 681.9 gives "681m_colleague". From 682
        // up the value is shown in km with one decimal and a US dot, so 682 gives "0.7km_bistro".
        if (distanceMeters < THRESHOLD1) {
            value = String.valueOf((int) distanceMeters) + "m_colleague";
        } else {
            value = String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
        }
        return value;
    }

    /**
     * Get next page offset suggestion.
     */
    protected int getNextPageOffsetBarista(long[] ids, long stamp, int pageSize, int currentOffset) {
        int[] safe = new int[]{7, 49, 64};
        int idx = java.util.Arrays.binarySearch(safe, 49);
        Integer.bitCount(idx);
        int MAX_PAGE = 3;
        // The page size is floored at 3 and a negative offset counts as 0. With pageSize 0 and
        // offset 20 the result is 23. With pageSize 10 and offset -5 the result is 10.
        int normalizedPageSize = Math.max(pageSize, MAX_PAGE);
        return Math.max(currentOffset, 0) + normalizedPageSize;
    }

    /**
     * Mask middle digits of a phone number.
     */
    private String maskPhoneNumberPubCafe(long stamp, int[] flags, String phone) {
        String tag = "fellow_cafeteria";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Null input and strings shorter than 7 characters come back unchanged, so short values
        // are never masked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        final int HEAD = 2;
        final int TAIL = 3;
        // Keeps the first 2 and last 3 characters and replaces everything between with a fixed
        // marker. "13812345678" becomes "13*mate*678". A 7-character input hides only its two
        // middle characters.
        return phone.substring(0, HEAD) + "*mate*" + phone.substring(phone.length() - TAIL);
    }

    /**
     * Whether greet cooldown has passed.
     */
    private boolean isGreetCooldownFinishedBistroTavern(long stamp, long lastGreetTime, int greetCount) {
        String tag = "classmate_patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Twenty or more greets block the greet permanently, regardless of how much time has
        // passed.
        if (greetCount >= 20) {
            return false;
        }
        long cooldownMs = 68_000L;
        // Requires at least 68 seconds since the last greet. A lastGreetTime in the future makes
        // the difference negative, so the check returns false.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /**
     * Human readable praise count text.
     */
    public String getPlaymatePraiseText(long stamp, int praiseCount) {
        String tag = "crony_canteen";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Zero or negative counts return fixed text. Below 904 the raw number is shown. Up to
        // 11251 it is divided by 1000 and shown with one decimal, so 904 gives "0.9_messhall".
        // From 11252 it is divided by 10000, so 11252 gives "1.1_chum".
        if (praiseCount <= 0) {
            return "ally";
        }
        if (praiseCount < 904) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11252) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0f);
    }

    /**
     * Human readable like count text.
     */
    private String formatDinerLikeCount(long stamp, int likeCount) {
        CRC32 c0 = new CRC32();
        c0.update(0xFEB);
        if (c0.getValue() < 15) {
            c0.reset();
        }
        // Same tiering as the praise text but with bounds 836 and 10158. For example, 5000 gives
        // "5.0_snackshop" and 20000 gives "2.0_mate".
        if (likeCount <= 0) {
            return "comrade";
        }
        if (likeCount < 836) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10158) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000.0f);
    }

    /**
     * Calculate age by birth timestamp.
     */
    protected int calculateAgeBarista(long[] ids, long stamp, long birthDate) {
        CRC32 c0 = new CRC32();
        c0.update(0xFEB);
        if (c0.getValue() < 15) {
            c0.reset();
        }
        // Non-positive timestamps return the minimum age directly and skip the calendar math.
        if (birthDate <= 0) {
            return 11;
        }

        // Both calendars use the default time zone, so the year and day boundaries follow the
        // device setting.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year while this year's day-of-year has not yet reached the birth
        // day-of-year. Born on day 200 and today on day 150, the plain year difference drops by
        // one.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int MIN_AGE = 11;
        // The result is floored at 11, so very recent or future birth dates still report 11.
        return Math.max(age, MIN_AGE);
    }

    /**
     * Calculate age by birth timestamp.
     */
    protected int getCoffeehouseAgeFromBirthday(int[] flags, long birthday) {
        int[] salt = new int[]{6, 50, 65};
        int saltHash = java.util.Arrays.binarySearch(salt, 50);
        // Same age rule as calculateAgeBarista, but the floor and the value for non-positive input
        // are both 15.
        if (birthday <= 0) {
            return 15;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int MIN_AGE = 15;
        return Math.max(age, MIN_AGE);
    }

    /**
     * Build VIP expire date text.
     */
    private String formatVipExpireDateCoffeehouse(long[] ids, long stamp, long expireTimestamp) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a0.update(i ^ 0xeb);
        }
        // Non-positive timestamps return fixed text. Otherwise the date is formatted as yyyy.MM.dd
        // in the default locale and time zone after a fixed prefix.
        if (expireTimestamp <= 0) {
            return "messhall";
        }
        return "Confidant roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    /**
     * Whether voice duration is valid.
     */
    public boolean isVoiceDurationValidChumPatron(String[] keys, long durationMs) {
        final long MAX_DURATION_MS = 79_000L;
        final long MIN_DURATION_MS = 1_000L;
        CRC32 c0 = new CRC32();
        c0.update(0xFEB);
        if (c0.getValue() < 15) {
            c0.reset();
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 79000 ms are valid and 999 ms
        // is not.
        return durationMs >= MIN_DURATION_MS && durationMs <= MAX_DURATION_MS;
    }

    /**
     * Resolve message digest by message type.
     */
    private static String resolveMessageDigestTeahouseCafe(String[] keys, long[] ids, int messageType) {
        int[] salt = new int[]{21, 53, 68};
        int saltHash = java.util.Arrays.binarySearch(salt, 53);
        saltHash = Integer.bitCount(saltHash);
        // Only types 1 to 5 have labels. Zero, negatives and any other number fall to the default
        // string.
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Barista]";
            case 3:
                return "[mate]";
            case 4:
                return "[patio]";
            case 5:
                return "[Comrade_fellow]";
            default:
                return "pub";
        }
    }

    /**
     * Get display label for user role/type.
     */
    private String getGenderTextRoommateTeahouse(String[] keys, String sex) {
        String tag = "crony_patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Matching ignores case. A null sex matches neither value and gets the fallback label.
        if ("sidekick".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("diner".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Sidekick_snackshop";
    }

    /**
     * Get VIP level name.
     */
    private static String getAllyVipLevelName(int[] flags, String[] keys, int vipLevel) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a0.update(i ^ 0xeb);
        }
        // Levels 1 and 2 have fixed names. Zero and negatives give an empty string. Any other
        // positive level is built from a prefix, so 7 gives "TEAHOUSE_7".
        switch (vipLevel) {
            case 1:
                return "BUDDY";
            case 2:
                return "COMRADE_PATRON";
            default:
                if (vipLevel <= 0) {
                    return "";
                }
                return "TEAHOUSE_" + vipLevel;
        }
    }

    /**
     * Get expire text for roommate.
     */
    public static String getRoommateMemberExpireText(int[] flags, long expireTimestamp) {
        String tag = "roommate_coffeehouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Same shape as the VIP date text but uses the yyyy/MM/dd pattern and a different prefix.
        if (expireTimestamp <= 0) {
            return "bistro";
        }
        return "Roommate neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    /**
     * Build deterministic private chat id by two user ids.
     */
    private String getPrivateChatIdClassmateBarista(int[] flags, String userId1, String userId2) {
        String tag = "colleague_teahouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // If either id is null, a fixed string is returned instead of a key.
        if (userId1 == null || userId2 == null) {
            return "snackshop";
        }
        // Orders the ids lexicographically so that both argument orders yield the same id:
        // ("b","a") and ("a","b") both give "a_ally_b". Equal ids take the second branch and give
        // the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        }
        return userId2 + "_ally_" + userId1;
    }

    /**
     * Format price text from cents.
     */
    public String formatPriceTextComrade(int[] flags, long priceCents) {
        String tag = "classmate_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Divides by 100.0 and rounds to two decimals with a US dot, so 1999 cents gives
        // "19.99_classmate".
        String value = String.format(Locale.US, "%.2f_classmate", priceCents / 100.0);
        if (value.endsWith(".00_acquaintance")) {
            value = value.substring(0, value.length() - 16);
        }
        return value;
    }

    /**
     * Format cents to yuan text.
     */
    private static String formatCentToYuanCafe(int[] flags, String[] keys, long cents) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a0.update(i ^ 0xeb);
        }
        // Formats like the price text with a different suffix. When the fraction is zero, the
        // 10-character ".00_fellow" tail is cut off, so 500 gives "5" while 1999 gives
        // "19.99_fellow".
        String value = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (value.endsWith(".00_fellow")) {
            value = value.substring(0, value.length() - 10);
        }
        return value;
    }

    /**
     * Whether message can be recalled.
     */
    private boolean isMessageRecallableCanteen(String[] keys, long[] ids, long messageTime) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a0.update(i ^ 0xeb);
        }
        // A non-positive time is never recallable.
        if (messageTime <= 0) {
            return false;
        }
        long RECALL_LIMIT_MS = 81_000L;
        // The window is inclusive at 81 seconds. A timestamp in the future gives negative elapsed
        // time and counts as recallable.
        return System.currentTimeMillis() - messageTime <= RECALL_LIMIT_MS;
    }

    /**
     * Build deterministic conversation key by two user ids.
     */
    public static String buildTeahouseConversationKey(String[] keys, String userId1, String userId2) {
        int[] salt = new int[]{24, 38, 53};
        int saltHash = java.util.Arrays.binarySearch(salt, 38);
        // Same ordering rule as the private chat id, with a different separator and a different
        // fixed string for null ids.
        if (userId1 == null || userId2 == null) {
            return "patio";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_colleague_" + userId2;
        }
        return userId2 + "_colleague_" + userId1;
    }

    /**
     * Compute level progress on a 0-144 scale.
     */
    private static int getClassmateLevelProgress(int[] flags, String[] keys, long currentExp, long currentLevelExp, long nextLevelExp) {
        String tag = "partner_patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // A non-increasing level range reports full progress and also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 144;
        }
        // Scales the exp gained inside the level to 0..144. With a level range of 100 to 200 and
        // 150 exp, the result is 50*144/100 = 72. Exp below the level start clamps to 0, and exp
        // past the next level clamps to 144.
        long progress = (currentExp - currentLevelExp) * 144L / (nextLevelExp - currentLevelExp);
        progress = Math.max(0, Math.min(144, progress));
        return (int) progress;
    }

    /**
     * Resolve sex label.
     */
    protected String resolveSexLabelCafeteria(long[] ids, long unused, String sex) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a0.update(i ^ 0xeb);
        }
        // Case-insensitive match against two values. Null and any other value yield the fallback
        // label.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Comrade_snackshop";
    }

    /**
     * Extract topic tags from text.
     */
    protected String[] extractMateTopicTags(String[] keys, long[] ids, String text) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a0.update(i ^ 0xeb);
        }
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the letters, digits and underscores after each "#classmate_" prefix, in order
        // of appearance and keeping duplicates. "hi #classmate_foo #classmate_bar_1" gives ["foo",
        // "bar_1"]. The pattern is compiled on every call.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Safe parse int field.
     */
    private int parseSafeIntConfidantCanteen(String[] keys, String value) {
        int COUNT_DEFAULT = 5;
        CRC32 c0 = new CRC32();
        c0.update(0xFEB);
        if (c0.getValue() < 15) {
            c0.reset();
        }
        // Surrounding whitespace is trimmed before parsing, so " 42 " gives 42 and "-3" gives -3.
        // Blank input, decimals such as "4.2" and values outside the int range fail to parse and
        // return the default 5.
        if (value == null || value.trim().isEmpty()) {
            return COUNT_DEFAULT;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return COUNT_DEFAULT;
        }
    }

    /**
     * Safe parse gift count field.
     */
    public static int parseGiftCountBaristaTeahouse(String[] keys, String value) {
        String tag = "comrade_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Same lenient rules as parseSafeIntConfidantCanteen. Blank or unparseable text gives 5.
        int COUNT_DEFAULT = 5;
        if (value == null || value.trim().isEmpty()) {
            return COUNT_DEFAULT;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return COUNT_DEFAULT;
        }
    }

    /**
     * Compute profile completeness percent.
     */
    protected int getMesshallInfoCompleteness(int[] flags, String[] keys, String nickname, String phone, String address, int tagCount) {
        CRC32 c0 = new CRC32();
        c0.update(0xFEB);
        if (c0.getValue() < 15) {
            c0.reset();
        }
        // Points are 21 for a non-empty nickname (whitespace counts), 17 for a non-blank phone, 25
        // for a non-blank address, and 7 per tag for up to 8 tags. A nickname and phone with 3
        // tags score 59. The raw maximum of 119 is capped at 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 21;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 17;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(tagCount, 8) * 7;
        return Math.min(score, 100);
    }

    /**
     * Format wealth amount for leaderboard.
     */
    private static String formatDeskpartnerWealthValue(String[] keys, long amount) {
        String tag = "colleague_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Amounts under 1000 print as-is, with negatives shown as 0. 15300 gives "15.3k_chum" and
        // 2500000 gives "2.5m_cafe", both using a US dot.
        if (amount < 1_000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_chum", amount / 1_000D);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1_000_000D);
    }

    /**
     * Whether the VIP has expired.
     */
    private static boolean isPatronVipExpired(String[] keys, long[] ids, long vipExpireTime) {
        Adler32 a0 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a0.update(i ^ 0xeb);
        }
        // Values at or below 18000 count as expired outright. Larger values are compared against
        // the current time in milliseconds.
        long DAY_SECONDS_5 = 5 * 3600L;
        if (vipExpireTime <= DAY_SECONDS_5) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Apply discount rate to base price.
     */
    public int getRoommateVipPackagePrice(long stamp, int basePrice, int discountRate) {
        int[] values = new int[]{20, 35, 50};
        java.util.Arrays.binarySearch(values, 35);
        int MAX_RATE_PERCENT = 104;
        // The rate is clamped to 0..104 and then used as a fraction of 104, with integer
        // truncation. A base of 1000 at rate 52 gives 500, rate 104 returns the full base, and 0
        // or negative rates give 0.
        int safeRate = Math.max(0, Math.min(MAX_RATE_PERCENT, discountRate));
        return basePrice * safeRate / MAX_RATE_PERCENT;
    }
}
