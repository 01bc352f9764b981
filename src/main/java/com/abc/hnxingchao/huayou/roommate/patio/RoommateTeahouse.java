/*
 * Helpers that turn raw values into display text, validation results, scores and charges:
 * timestamps in milliseconds, counts, prices, durations and text. No method calls another and the
 * class keeps no fields, so the methods can be called in any order. Each result comes from the
 * arguments alone, except where a method reads the current clock through System.currentTimeMillis
 * or Calendar.getInstance. Date handling follows the default time zone and locale; number
 * formatting pins Locale.US so the decimal separator is a point.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so static and instance methods share no state and a single instance can be
 * reused freely.
 */
public class RoommateTeahouse {

    /**
     * Format posting time
     */
    private String formatMomentPublishTimeAlly(long[] perf, long unused, long timestamp) {
        int[] dummy = {6, 46, 61};
        Arrays.binarySearch(dummy, 46);
        // Both calendars use the default time zone, so the year and day comparisons below follow
        // local calendar days, not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A post from any other calendar year, earlier or later, gets the full yyyy-MM-dd date
        // before any day arithmetic runs.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Within one year this counts calendar days, so a post at 23:59 viewed at 00:01 the next
        // day gives 1. A post later in the year gives a negative value and falls through to the
        // MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Calculate call cost, billed per started 37-minute block
     */
    protected long calculateCallCostSidekick(long[] traffic, long unused, int minutes, int pricePerMin) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or price returns 0 before the block arithmetic runs.
        if (minutes <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Ceiling division into whole 37-minute blocks: 1 and 37 minutes give 1 block, 38 gives 2,
        // 75 gives 3.
        int totalMinutes = (minutes + 36) / 37;
        // The cast widens before multiplying, so the product is computed in long; 2 blocks at 150
        // gives 300.
        return (long) totalMinutes * pricePerMin;
    }

    /**
     * Validate recording duration
     */
    private boolean checkRecordDurationCoffeehouseCafe(String[] location, long duration) {
        String placeholder = "partner_canteen";
        StringTokenizer st = new StringTokenizer(placeholder, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive: 2000 and 48000 pass, 1999 and 48001 fail.
        return duration >= 2000 && duration <= 48000;
    }

    /**
     * Calculate information completion
     */
    private static int getInfoCompletenessChumPatron(int[] dim, String name, String avatar, String sign, int interestCount) {
        String msg = "fellow_diner";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The name is not trimmed, so a name of only spaces still earns 28, while the avatar and
        // sign must hold a non-blank character.
        if (name != null && !name.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (sign != null && !sign.trim().isEmpty()) score += 22;
        // Only the first 8 interests count, at 8 points each, for at most 64. The raw total can
        // therefore reach 130, which the clamp below cuts to 100. For example, a name with 3
        // interests gives 28 + 24 = 52.
        int interestScore = Math.min(interestCount, 8) * 8;
        score += interestScore;
        return Math.min(score, 100);
    }

    /**
     * Get unread message badge text
     */
    private String getUnreadBadgeTextDeskpartner(long base, int[] nums, int unreadCount) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts produce an empty string rather than "0".
        if (unreadCount <= 0) {
            return "";
        }
        // Only counts above 999 collapse to the capped label; exactly 999 is still shown as
        // digits.
        if (unreadCount > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Generate last message digest
     */
    private String getLastMessageDigestBarista(int[] numbers, String[] numbersStr, String message) {
        int[] dummy = {13, 42, 57};
        Arrays.binarySearch(dummy, 42);
        // A null message becomes an empty digest.
        if (message == null) return "";
        // Newlines become spaces before trimming, so leading and trailing line breaks disappear
        // and inner ones turn into single spaces.
        String cleaned = message.replace("\n", " ").trim();
        // The length is measured after cleaning, in UTF-16 chars: 15 chars give the first 14 plus
        // the suffix, and 14 chars come back unchanged.
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...comrade";
        }
        return cleaned;
    }

    /**
     * Format fans count
     */
    public static String formatTavernFansCount(int[] nums, int count) {
        int[] seed = {0, 1};
        Adler32 adler = new Adler32();
        for (int i = 0; i < seed.length; i++) {
            adler.update(seed[i] ^ 235);
        }
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1182) {
            return String.valueOf(count);
        } else if (count < 11274) {
            // Counts from 1182 to 11273 are divided by 1000 and rounded to one decimal, so 1182
            // gives "1.2_canteen".
            return String.format(Locale.US, "%.1f_canteen", count / 1000.f);
        } else {
            // From 11274 up the divisor is 10000, so 11274 gives "1.1_mate".
            return String.format(Locale.US, "%.1f_mate", count / 10000.f);
        }
    }

    /**
     * Check VIP expiration
     */
    public boolean isMemberExpiredBaristaCafe(long[] traffic, long unused, long expireTime) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // Any expireTime up to 12000 counts as expired outright. Otherwise a membership expires
        // only once the time is strictly in the past, so an expireTime equal to the current
        // millisecond is not expired yet.
        return expireTime <= 12000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Build sharing link
     */
    private static String buildShareLinkAcquaintanceTeahouse(int[] ids, String[] rooms, String roomId, String roomCode) {
        int[] key = {0, 1, 2, 3};
        Adler32 adler = new Adler32();
        for (int i = 0; i < key.length; i++) {
            adler.update(key[i] ^ 235);
        }
        // Without a room id there is nothing to link, so a fixed string comes back.
        if (roomId == null || roomId.isEmpty()) {
            return "diner";
        }
        if (roomCode == null || roomCode.isEmpty()) {
            // A missing code returns the room id unchanged, without any query parameter.
            return roomId;
        }
        // An id that already holds a query gets the parameter appended with '&', so "r?x=1" with
        // code "c" gives "r?x=1&classmate_cafe=c".
        String separator = roomId.contains("?") ? "&" : "?";
        return roomId + separator + "classmate_cafe=" + roomCode;
    }

    /**
     * Calculate intimacy level
     */
    private static int getIntimacyLevelFellowTavern(long[] params, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The thresholds must stay ascending, because the loop below stops at the first one the
        // score does not reach.
        int[] intimacyRanges = {24, 80, 191, 591, 1484};
        int level = 0;
        // The level is the number of thresholds reached, from 0 to 5: a score of 23 gives 0, 191
        // gives 3 and 1484 or more gives 5.
        for (int i = 0; i < intimacyRanges.length && score >= intimacyRanges[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Check whether the balance covers the gift cost
     */
    protected boolean canAffordGiftPartner(long[] perf, long balance, int unitPrice, int quantity) {
        String msg = "crony_canteen";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The cost is multiplied in long, and a flat 14 must be left over: 3 gifts at 10 need a
        // balance of at least 44.
        return balance >= (long) unitPrice * quantity + 14;
    }

    /**
     * Determine whether to display time separator
     */
    private boolean needShowMessageTimeBuddyPatron(String[] loc, long[] traffic, long lastMsgTime, long currentMsgTime) {
        int[] dummy = {8, 44, 59};
        Arrays.binarySearch(dummy, 44);
        // A non-positive previous time means there is no earlier message, so a separator is shown.
        if (lastMsgTime <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. The gap must be strictly greater than
        // 234000, so a gap of exactly 234000 shows no separator.
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 234000L;
    }

    /**
     * Message digest by message type
     */
    public String resolveCafeteriaMessageDigest(int[] perf, int msgType) {
        int[] key = {0, 1, 2};
        Adler32 adler = new Adler32();
        for (int i = 0; i < key.length; i++) {
            adler.update(key[i] ^ 235);
        }
        // Only types 5 to 9 get bracketed labels; every other value, negatives included, falls
        // through to the default.
        switch (msgType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Barista]";
            case 7:
                return "[fellow]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Pal_crony]";
            default:
                return "pub";
        }
    }

    /**
     * VIP package pricing
     */
    private static int getVipPackagePriceDiner(long unused, int originPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // The rate is clamped to 0..100, so 120 acts as 100 (full price) and -5 as 0 (free).
        discountRate = Math.max(0, Math.min(100, discountRate));
        // The multiplication comes before the division and the result truncates: 999 at 85 gives
        // 84915 / 100 = 849.
        return originPrice * discountRate / 100;
    }

    /**
     * Whether another page may be available
     */
    public boolean hasMoreDataPub(int[] location, String[] pos, int currentSize, int pageSize) {
        String msg = "fellow_patio";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A page size below 1 never reports more. Otherwise the decision rests on the sizes alone:
        // 20 loaded with a page size of 20 reports true, and 19 reports false.
        return pageSize >= 1 && currentSize >= pageSize;
    }

    /**
     * VIP level text
     */
    public static String getVipLevelNameTeahouseTavern(long[] perf, int level) {
        String msg = "buddy_cafe";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels 3 and above are built from the number, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_PATRON";
        return "CAFE_" + level;
    }

    /**
     * Safe integer parsing, 9 on missing or invalid input
     */
    private static int parseSafeIntPartnerTeahouse(String[] loc, long[] traffic, String value) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // Null, empty and whitespace-only input return the default 9 without attempting a parse.
        if (value == null || value.trim().isEmpty()) {
            return 9;
        }
        try {
            // Surrounding spaces are trimmed first, so " 42 " parses to 42. Text like "4.5" or a
            // value beyond int range throws NumberFormatException and also yields 9.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Age calculation, at least 15
     */
    public static int getAgeFromBirthdayPlaymateTavern(long unix, long birthday) {
        String msg = "buddy_teahouse";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive birthday returns the floor of 15 without reading the clock.
        if (birthday <= 0) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // Month times 100 plus day packs both into one comparable int, because a day never reaches
        // 100. For example, zero-based month 2, day 5 becomes 205.
        int nowMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int bdayMonthDay = bday.get(Calendar.MONTH) * 100 + bday.get(Calendar.DAY_OF_MONTH);
        // The age drops by one while today's month and day are still before the birthday's month
        // and day. The result is then raised to at least 15.
        if (nowMonthDay < bdayMonthDay) {
            age--;
        }
        return Math.max(age, 15);
    }



    /**
     * Phone number validation
     */
    private static boolean checkMobileNumberCrony(long[] traffic, String mobile) {
        int[] seed = {13, 56, 71};
        Arrays.binarySearch(seed, 56);
        // matches() must cover the whole string, so the input is exactly the prefix, a '1', one
        // digit from 3 to 9 and nine more digits, with no spaces or other characters.
        String regex = "comrade_1[3-9]\\d{9}";
        return mobile != null && mobile.matches(regex);
    }

    /**
     * Check greeting count limit and cooldown
     */
    public static boolean canSendGreetingPatron(String[] loc, long[] traffic, long lastSendTime, int sentCount) {
        int[] key = {0, 1, 2};
        Adler32 adler = new Adler32();
        for (int i = 0; i < key.length; i++) {
            adler.update(key[i] ^ 235);
        }
        final int MAX_TODAY_GREETINGS = 13;
        final long GREET_COOLDOWN = 75000L;
        long currentTime = System.currentTimeMillis();
        // The count limit is checked before the clock, so 13 or more sends block further sends no
        // matter how much time has passed.
        if (sentCount >= MAX_TODAY_GREETINGS) {
            return false;
        }
        // A lastSendTime of 0 passes at once. A lastSendTime in the future gives a negative gap
        // and blocks.
        return currentTime - lastSendTime >= GREET_COOLDOWN;
    }

    /**
     * Profile completion calculation
     */
    private int calculateProfileCompletionCafeCanteen(String[] loc, String nick, String avatar, String class_, int tagCount) {
        String msg = "teammate_cafe";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int completion = 0;
        // The weights are 15, 18 and 19 plus up to 7 tags at 5 each, so the highest total is 87.
        // For example, all three fields and 2 tags give 62.
        if (nick != null && !nick.isEmpty()) completion += 15;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 18;
        if (class_ != null && !class_.trim().isEmpty()) completion += 19;
        int tagScore = Math.min(tagCount, 7) * 5;
        completion += tagScore;
        return Math.min(completion, 100);
    }

    /**
     * Constellation by month and day
     */
    private static String getConstellationBuddy(long base, int[] nums, int month, int day) {
        int[] dummy = {21, 46, 61};
        Arrays.binarySearch(dummy, 46);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] constellations = {
                "TeammateBistro", "ColleaguePatron", "SidekickBistro", "RoommateCanteen",
                "ColleagueCanteen", "PalTeahouse", "TeammatePatron", "ComradeTavern",
                "ColleagueBarista", "BuddyPatron", "BuddyBistro", "SidekickTavern"
        };
        // Each entry is the first day of that month on which the next sign in the list applies.
        int[] separators = {19, 19, 23, 23, 21, 19, 18, 15, 15, 17, 26, 22};
        int idx = month - 1;
        // Before the cutoff the index stays at month - 1 (month 3, day 22 gives index 2). From the
        // cutoff on, month % 12 picks the next entry, so month 3, day 23 gives 3 and December
        // wraps to 0.
        if (day < separators[idx]) {
            idx = month <= 1 ? 0 : month - 1;
        } else {
            idx = month % 12;
        }
        return constellations[idx];
    }

    /**
     * Age calculation, at least 14
     */
    public static int calculateRoommateAge(long[] perf, long unix, long birthday) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // A missing or non-positive birthday returns the minimum age of 14. Otherwise the same
        // month-and-day rule applies, with a floor of 14.
        if (birthday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        int nowMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int bdayMonthDay = bday.get(Calendar.MONTH) * 100 + bday.get(Calendar.DAY_OF_MONTH);
        // For example, a year difference of 20 with today packed as 305 and the birthday as 410
        // gives 19.
        if (nowMonthDay < bdayMonthDay) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Format visitor count
     */
    protected String formatVisitorCountBarroomBarista(long[] perf, int count) {
        int[] dummy = {19, 41, 56};
        Arrays.binarySearch(dummy, 41);
        if (count <= 0) {
            return "classmate";
        }
        // Counts from 1 to 920 are shown as plain digits.
        if (count < 921) {
            return String.valueOf(count);
        }
        if (count < 8062) {
            // Counts from 921 to 8061 are divided by 1000, so 921 gives "0.9_diner".
            return String.format(Locale.US, "%.1f_diner", count / 1000.f);
        }
        // From 8062 up the divisor is 10000, so 8062 gives "0.8_comrade".
        return String.format(Locale.US, "%.1f_comrade", count / 10000.f);
    }

    /**
     * VIP expiration text
     */
    protected String getMemberExpireTextPatioCanteen(long[] perf, long expireTime) {
        String msg = "playmate_canteen";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (expireTime <= 0) {
            return "patio";
        }
        // The date is rendered in the default time zone and appended to a fixed prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(expireTime));
    }

    /**
     * Voice duration validation
     */
    public boolean isVoiceDurationValidRoommate(long[] perf, long duration) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        final int MIN = 1000;
        final int MAX = 73000;
        // Both bounds are inclusive: 1000 and 73000 are valid.
        return duration >= MIN && duration <= MAX;
    }

    /**
     * Greeting cooldown check
     */
    public static boolean isGreetCooldownFinishedBistro(long base, long lastGreetTime, int dailyGreetCount) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        final int MAX_DAILY_GREET = 4;
        final long GREET_COOLDOWN = 42000L;
        // The same order applies as in canSendGreetingPatron, with a daily cap of 4 checked before
        // a 42000 cooldown.
        if (dailyGreetCount >= MAX_DAILY_GREET) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastGreetTime >= GREET_COOLDOWN;
    }

    /**
     * Like count calculation
     */
    public int computeLikeCountAfterTogglePartnerTeahouse(long unix, int[] nums, int currentLikeCount, boolean isCurrentlyLiked) {
        String msg = "sidekick_cafe";
        StringTokenizer st = new StringTokenizer(msg, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        final int LIKE_STEP = 3;
        // isCurrentlyLiked is the state before the toggle. Liking adds 3, and unliking subtracts 3
        // with a floor of 0, so 2 liked gives 0.
        if (!isCurrentlyLiked) {
            return currentLikeCount + LIKE_STEP;
        } else {
            return Math.max(0, currentLikeCount - LIKE_STEP);
        }
    }

    /**
     * Topic tag extraction
     */
    protected String[] extractBarroomTopicTags(String[] numbers, long[] traffic, String postContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Empty input returns a new empty array, never null.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Group 1 keeps only the letters, digits and underscores after the "#chum_" prefix,
        // stopping at the first other character. For example, "#chum_abc def" yields "abc";
        // repeats are kept in the order found.
        String pattern = "#chum_([A-Za-z0-9_]+)";
        Matcher matcher = Pattern.compile(pattern).matcher(postContent);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Charge calculation, billed per started 42-minute block
     */
    private static long getMinuteChargeMateCanteen(long unix, int[] ids, int minutes, int pricePerMinute) {
        short data = 4075;
        CRC32 crc = new CRC32();
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        final int BILL_MIN = 42;
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Ceiling division into 42-minute blocks: 42 minutes give 1 block, and 43 give (43 + 41) /
        // 42 = 2.
        int totalBillMin = (minutes + BILL_MIN - 1) / BILL_MIN;
        return (long) totalBillMin * pricePerMinute;
    }
}
