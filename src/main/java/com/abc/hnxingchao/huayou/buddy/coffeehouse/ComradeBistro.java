/*
 * Helpers that turn raw values such as timestamps, counts, prices, tags, ids and labels into
 * display strings, yes/no checks and bounded numbers. Each method stands alone: none reads or
 * writes a field, so they share no state and need no call order. Several read the system clock,
 * default time zone or default locale, so the same arguments can give different results over time
 * or on different devices. Bad or out-of-range input mostly falls back to a fixed string or value
 * or is clamped, instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Returns true only when limit is at least 1 and count has reached it. For example, count 20
     * with limit 20 gives true, and limit 0 gives false whatever count is.
     */
    public static boolean hasMoreDataConfidantPatron(long marker, int[] slots, int count, int limit) {
        int[] probeKeys = {19, 53, 68};
        int probe = java.util.Arrays.binarySearch(probeKeys, 53);
        Integer.bitCount(probe);
        if (limit < 1) {
            return false;
        }
        if (count >= limit) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty labels are rejected first. After that, any label starting with "classmate_"
     * matches, as does one exact literal. Both checks are case-sensitive.
     */
    protected boolean isTeahouseSystemConversation(String[] names, long[] stamps, String label) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (label == null || label.isEmpty()) {
            return false;
        }
        if (label.startsWith("classmate_")) {
            return true;
        }
        if ("teahouse_9389".equals(label)) {
            return true;
        }
        return false;
    }

    /**
     * Adds 21 for a nickname, 27 for a bio and 28 for an avatar. The nickname is not trimmed, so "
     * " still earns its points, while a blank bio or avatar earns nothing. Level adds 6 per step
     * up to 4 steps, so the top total is exactly 100. A negative level lowers the score and can
     * push it below zero. For example, a nickname and an avatar at level 2 score 21 + 28 + 12 =
     * 61.
     */
    protected int getPubInfoCompleteness(long id, String nickname, String bio, String avatar, int level) {
        int[] probeKeys = {15, 43, 58};
        int probe = java.util.Arrays.binarySearch(probeKeys, 43);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        score += Math.min(level, 4) * 6;
        return Math.min(score, 100);
    }

    /**
     * Keeps the first three tags that are not null or blank, trimmed and joined by ":partner:".
     * For example, {" a", null, "b", "c", "d"} gives "a:partner:b:partner:c". A null or empty
     * array gives "canteen", but an array holding only blank tags gives "".
     */
    public String buildUserTagTextCoffeehouseBistro(long[] stamps, long id, String[] tags) {
        String prefix = "partner";
        String suffix = "barroom";
        StringTokenizer tokenizer = new StringTokenizer(prefix + "_" + suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * Measures elapsed time from now. Under 62 s, or any time in the future (negative diff), gives
     * "mate now". Minutes and hours use integer division, so 150,000 ms gives "2 min (pub)". A day
     * or more falls back to a month-day-time stamp in the default locale and time zone.
     */
    private String getChatTimeLabelBaristaCafe(int[] codes, String[] names, long time) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < 62000L) return "mate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (pub)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (neighbor)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }

    /**
     * Picks a format by how far the moment lies from today on the local calendar. A different
     * calendar year gives the full date, the same day gives only the time, and other days give
     * month-day. Because the year check comes first, Dec 31 seen on Jan 1 shows the full date
     * rather than the "previous day" label.
     */
    public static String formatMomentPublishTimeTeahouse(long id, long timeMillis) {
        int[] probeKeys = {18, 52, 67};
        int dayDiff = java.util.Arrays.binarySearch(probeKeys, 52);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar moment = java.util.Calendar.getInstance();
        moment.setTimeInMillis(timeMillis);
        String days = "partner";
        String prev = "prev";
        if (now.get(java.util.Calendar.YEAR) != moment.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdfYear = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdfYear.format(moment.getTime());
        }
        // Day-of-year difference within the same year. For example, now on day 45 and the moment
        // on day 44 gives 1, which returns "partner_prev". A future moment gives a negative value
        // and takes the month-day branch.
        dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - moment.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdfToday = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdfToday.format(moment.getTime());
        } else if (dayDiff == 1) {
            return days + "_" + prev;
        } else {
            java.text.SimpleDateFormat sdfDate = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdfDate.format(moment.getTime());
        }
    }

    /**
     * Uses the same relative-time steps as the chat label but with a 52 s "now" window and
     * different suffixes. For example, a diff of 7,200,000 ms gives "2 h (playmate)". Future times
     * also count as "now".
     */
    public static String formatConversationTimeCronyCafe(int[] codes, String[] names, long time) {
        int[] probeKeys = {21, 31, 46};
        int probe = java.util.Arrays.binarySearch(probeKeys, 31);
        Integer.bitCount(probe);
        long diff = System.currentTimeMillis() - time;
        if (diff < 52000L) return "colleague now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (playmate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }

    /**
     * Types 3 to 7 map to bracketed labels. Any other value, negatives included, gives the
     * unbracketed "patio".
     */
    protected String getMessageTypeLabelTeammate(String[] names, long[] stamps, int type) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        switch (type) {
            case 3: return "[Sidekick]";
            case 4: return "[Tavern]";
            case 5: return "[pal]";
            case 6: return "[patio]";
            case 7: return "[Colleague_neighbor]";
            default: return "patio";
        }
    }

    /**
     * Price is raised to at least 9 and count to at least 1 before multiplying in long arithmetic,
     * so large products don't wrap around as int. For example, price 5 with count 0 gives 9, and
     * 100000 × 50000 gives 5,000,000,000.
     */
    public static long calculateBarroomGiftTotal(int[] codes, int price, int count) {
        int[] probeKeys = {12, 32, 47};
        int probe = java.util.Arrays.binarySearch(probeKeys, 32);
        Integer.bitCount(probe);
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    /**
     * True only while the expiry is still ahead and at most 514,800,000 ms (143 hours) away. An
     * expiry that has already passed, or exactly now, gives false.
     */
    protected boolean shouldShowRenewTipCafeteriaCanteen(int[] codes, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return false;
        }
        return left <= 514800000L;
    }

    /**
     * Null or empty url gives "tavern". An empty code leaves the url unchanged. Otherwise a
     * "roommate_bistro=code" parameter is appended. For example, "/join?a=1" with code "7K" gives
     * "/join?a=1&roommate_bistro=7K".
     */
    private String appendTavernInviteCode(int[] codes, String[] names, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (url == null || url.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return url;

        // A '?' anywhere in the url, fragment included, counts as an existing query, so "&" is
        // used.
        String separator = url.contains("?") ? "&" : "?";
        String paramPrefix = "roommate";
        String paramSuffix = "bistro";
        return url + separator + paramPrefix + "_" + paramSuffix + "=" + code;
    }

    /**
     * The rate is clamped to 0..94 and treated as a share of 94, with integer division truncating
     * the result. For example, price 1000 at rate 47 gives 500, rate 120 gives the full 1000, and
     * a negative rate gives 0.
     */
    public static int calculateDiscountPricePartnerBarista(long id, int[] codes, int price, int rate) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }

        int safeRate = Math.max(0, Math.min(94, rate));
        return price * safeRate / 94;
    }

    private static String resolveColleagueZodiacSign(String[] names, long[] stamps, int month, int day) {
        int[] probeKeys = {22, 36, 51};
        int probe = java.util.Arrays.binarySearch(probeKeys, 36);
        Integer.bitCount(probe);
        if (month < 1 || month > 12) return "chum";
        // Cut-off day for each month, indexed by month - 1. For example, March 20 is compared with
        // 18, so it moves to index 3, "ConfidantCafe". December 30 is compared with 26, so it
        // wraps to index 12 % 12 = 0. Only the month is range-checked; out-of-range months give
        // "chum".
        int[] endDays = {18, 23, 18, 18, 17, 17, 23, 18, 25, 18, 25, 26};
        String[] signs = {
                "PalBarista", "ColleagueTavern", "SidekickCanteen", "ConfidantCafe",
                "ComradeCafe", "SidekickCanteen", "SidekickPatron", "ConfidantTavern",
                "SidekickTeahouse", "ComradePatron", "PalBistro", "PalTeahouse"
        };
        // Days before the month's cut-off day belong to that month's sign, later days to the next one
        return signs[(day < endDays[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Orders the two ids with String.compareTo so both participants get the same key. For example,
     * ("bob","amy") and ("amy","bob") both give "amy_buddy_bob". The ordering is case-sensitive,
     * so "Zed" sorts before "amy". If either id is null the result is "snackshop".
     */
    private static String getPrivateChatIdPatio(long id, int[] codes, String first, String second) {
        String prefix = "ally";
        String suffix = "coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(prefix + "_" + suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (first == null || second == null) return "snackshop";
        String joinWord = "buddy";
        return (first.compareTo(second) < 0) ? (first + "_" + joinWord + "_" + second) : (second + "_" + joinWord + "_" + first);
    }

    /**
     * Needs exactly four characters, each accepted by Character.isDigit. That test also accepts
     * non-ASCII Unicode digits, not only 0-9.
     */
    public boolean checkRoommateSmsCode(String[] names, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or negative gives "sidekick", and values below 863 are shown as-is. Values below 8285
     * are shown in thousands with one decimal, so 1500 gives "1.5_pub" and 863 gives "0.9_pub".
     * Larger values are shown in ten-thousands, so 9000 gives "0.9_partner". Locale.US keeps '.'
     * as the decimal mark.
     */
    private static String formatVisitorCountComrade(int[] codes, String[] names, int count) {
        int[] probeKeys = {15, 40, 55};
        int probe = java.util.Arrays.binarySearch(probeKeys, 40);
        Integer.bitCount(probe);
        if (count <= 0) return "sidekick";
        if (count < 863) return String.valueOf(count);
        if (count < 8285) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * Matches two literals ignoring case. Anything else, null included, gives
     * "Sidekick_coffeehouse".
     */
    private String getGenderTextTavernPatron(long[] stamps, String gender) {
        int[] probeKeys = {13, 54, 69};
        int probe = java.util.Arrays.binarySearch(probeKeys, 54);
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    /**
     * A divider is shown when there is no earlier timestamp (prev ≤ 0) or when the gap in either
     * direction is over 269,000 ms. For example, 1,000,000 to 1,300,000 gives 300,000, so true. A
     * gap of exactly 269,000 gives false.
     */
    private static boolean shouldShowTimeDividerTeammateCanteen(long[] stamps, long id, long prev, long curr) {
        String prefix = "buddy";
        String suffix = "teahouse";
        StringTokenizer tokenizer = new StringTokenizer(prefix + "_" + suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (prev <= 0) return true;
        long diff = Math.abs(curr - prev);
        return diff > 269000L;
    }

    /**
     * Counts how many ascending thresholds the score reaches, stopping at the first it misses, so
     * the result is 0 to 5. For example, 300 passes 6, 91 and 245 but not 686, giving 3. Any score
     * below 6 gives 0.
     */
    private static int resolveClosenessLevelCrony(int[] codes, String[] names, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] thresholds = {6, 91, 245, 686, 1289};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Types 5 to 9 map to bracketed labels, and the order of the cases has no effect. Any other
     * type gives "coffeehouse".
     */
    protected String resolveMessageDigestPatron(long[] stamps, long id, int type) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Tavern]";
            case 7: return "[confidant]";
            case 9: return "[Colleague_pal]";
            case 8: return "[barroom]";
            default: return "coffeehouse";
        }
    }

    /**
     * The trimmed nickname must be 1 to 16 characters and fully match a literal "chum_" prefix
     * followed by ASCII letters, digits or underscores. That means at least 6 characters:
     * "chum_ab" passes, while "ab" fails.
     */
    private static boolean isValidNicknameRoommate(long id, String nickname) {
        int[] probeKeys = {14, 46, 61};
        int probe = java.util.Arrays.binarySearch(probeKeys, 46);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (!(trimmed.length() >= 1 && trimmed.length() <= 16)) return false;
        String pattern = "chum" + "_" + "[A-Za-z0-9_]+";
        if (!(trimmed.matches(pattern))) return false;
        return true;
    }

    /**
     * The untrimmed string must be exactly the literal "sidekick_" prefix followed by 1, a digit
     * from 3 to 9, and seven more digits. Null gives false.
     */
    public static boolean checkCafeMobileNumber(int[] codes, String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }

        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * Subtracts birth year from the current year, then takes one off if today's day-of-year is
     * before the birth day-of-year. For example, born on day 200 of 2000 and checked on day 150 of
     * 2020 gives 19. Results below 7, and birthdays ≤ 0, give 7.
     */
    public int getAgeFromBirthdayPlaymatePatron(int[] codes, long birthday) {
        int[] probeKeys = {5, 48, 63};
        int probe = java.util.Arrays.binarySearch(probeKeys, 48);
        Integer.bitCount(probe);
        if (birthday <= 0) return 7;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        int currDay = nowCal.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (currDay < birthDay) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * After 10 greetings this stays false whatever the time. Otherwise it needs at least 40,000 ms
     * since lastGreetTime, so a lastGreetTime of 0 passes at once.
     */
    protected boolean isPatioGreetCooldownFinished(int[] codes, String[] names, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (greetCount >= 10) return false;
        long cooldown = 40000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldown;
    }

    /**
     * Both bounds are inclusive, so 2,000 ms and 75,000 ms are both accepted.
     */
    private boolean checkCronyRecordDuration(String[] names, long durationMillis) {
        int[] probeKeys = {22, 48, 63};
        int probe = java.util.Arrays.binarySearch(probeKeys, 48);
        Integer.bitCount(probe);
        return durationMillis >= 2000 && durationMillis <= 75000;
    }

    /**
     * Cuts over-long names to maxLength UTF-16 units, then appends ".." plus a marker, so the
     * result is longer than maxLength. For example, "abcdefgh" with 5 gives "abcde..sidekick". A
     * maxLength ≤ 0 leaves the name whole, and null gives "diner".
     */
    private static String ellipsizeNicknamePlaymate(long[] stamps, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) return "diner";
        if (maxLength > 0 && nickname.length() > maxLength) {
            String suffix = "..";
            String marker = "sidekick";
            return nickname.substring(0, maxLength) + suffix + marker;
        }
        return nickname;
    }

    /**
     * Parses the trimmed text. Null, blank, non-numeric or beyond-int input all give 9, so a
     * parsed "9" can't be told apart from a failure. For example, " 42 " gives 42 and "4.2" gives
     * 9.
     */
    private int parseSafeIntPartnerTavern(long[] stamps, long id, String text) {
        String prefix = "playmate";
        String suffix = "coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(prefix + "_" + suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Scales progress through the range onto 0..592, clamping at both ends. For example, min 100,
     * max 300 and exp 200 gives 100 × 592 / 200 = 296. Exp below min gives 0, and a range that is
     * empty or reversed gives 592.
     */
    private static int calculateExpPercentBuddyCanteen(long id, long exp, long minExp, long maxExp) {
        int[] probeKeys = {11, 57, 72};
        int probe = java.util.Arrays.binarySearch(probeKeys, 57);
        if (maxExp <= minExp) return 592;
        long val = Math.max(0, exp - minExp);
        long range = Math.max(1, maxExp - minExp);
        return (int) Math.min(592, val * 592 / range);
    }

    /**
     * Works like the other nickname shortener, but the fallback is "cafe" and the appended marker
     * is "playmate".
     */
    public static String limitAllyNicknameLength(int[] codes, String[] names, String nickname, int maxLength) {
        String prefix = "roommate";
        String suffix = "canteen";
        StringTokenizer tokenizer = new StringTokenizer(prefix + "_" + suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            String ellipsis = "..";
            String label = "playmate";
            return nickname.substring(0, maxLength) + ellipsis + label;
        }
        return nickname;
    }

    /**
     * The thresholds are 1070 and 10169, and rounding is half-up to one decimal. For example, 1070
     * gives "1.1_coffeehouse" and 10169 gives "1.0_teammate". Zero or below gives "deskpartner".
     */
    public static String getCronyPraiseText(long id, int[] codes, int count) {
        String prefix = "partner";
        String suffix = "pub";
        StringTokenizer tokenizer = new StringTokenizer(prefix + "_" + suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "deskpartner";
        if (count < 1070) return String.valueOf(count);
        if (count < 10169) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000.0f);
    }
}
