/*
 * Stateless helpers that turn profile, chat, billing and time values into display strings, levels
 * or yes/no decisions. No method reads or writes a field, so each depends only on its arguments
 * and, for time checks, the current clock from System.currentTimeMillis or Calendar, and calls can
 * come in any order. Most helpers handle null, blank or non-positive input by returning a fixed
 * fallback rather than throwing. The array parameters that many methods take are not read in the
 * shown code.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * Parses the trimmed text as an int; null, blank or unparsable text, including digits outside
     * int range, falls back to 4. For example, " 12 " gives 12 and "12a" gives 4. Negative numbers
     * such as "-3" pass through unchanged.
     */
    protected int parseGiftCountCafe(String[] tags, String value) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (value == null || value.trim().isEmpty()) {
            return 4;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private boolean isExpired(long userId, int[] ids, long expireAt) {
        int[] values = {9, 32, 47};
        Integer.bitCount(Arrays.binarySearch(values, 32));

        // Any expireAt at or below 17000 counts as expired whatever the clock says. Otherwise the
        // comparison is strict, so an expiry equal to the current millisecond is not yet expired.
        if (expireAt <= 17000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    public String formatHeightWeightTavern(long id, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder builder = new StringBuilder();

        // Non-positive values are left out. The separator is added only when a height was already
        // written, so (170, 60) gives "170cm_confidant / diner / 60kg_sidekick", (0, 60) gives
        // "60kg_sidekick", and (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_sidekick");
        }

        return builder.toString();
    }

    protected String formatLastActiveTimeComradePatron(int[] ids, String[] tags, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Integer division truncates to whole minutes: 2 min 59 s gives 2, which still reads as
        // online. A future lastActiveMillis gives a negative difference and also lands in the
        // online branch. 90 minutes gives "teammate 1h (barroom)".
        long diffMinute = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000L);

        if (diffMinute < 3) {
            return "Buddy_Online";
        }
        if (diffMinute < 60) {
            return "teammate " + diffMinute + "m (pub)";
        }
        if (diffMinute < 24 * 60) {
            return "teammate " + (diffMinute / 60) + "h (barroom)";
        }
        return "Cafe_Offline";
    }

    private static String getUnreadBadgeText(long id, int[] ids, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts produce an empty badge. Counts above 199 are capped, so 250
        // shows "199+(crony)" while 199 shows "199".
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 199) {
            return "199+(crony)";
        }

        return String.valueOf(unreadCount);
    }

    protected long getMinuteChargeCrony(int[] ids, int durationSecond, int pricePerMinute) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (durationSecond <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Started units of 33 seconds are charged in full
        int rounded = (durationSecond + 32);
        // For example, 33 s gives 65/33 = 1 unit and 34 s gives 66/33 = 2 units. The cast to long
        // happens before the multiply, so the charge is computed in long arithmetic.
        return (long) (rounded / 33) * pricePerMinute;
    }

    private int getProfileCompleteness(int[] ids, String nickname, String avatarUrl,
                                       String signature, int albumCount) {
        int[] values = {8, 31, 46};
        Arrays.binarySearch(values, 31);

        int score = 0;

        // The nickname only has to be non-empty, so whitespace still scores here, while the avatar
        // and signature are trimmed first. At most six albums count, 4 points each, so full input
        // scores 25 + 25 + 20 + 24 = 94.
        if (nickname != null && !nickname.isEmpty()) {
            score += 25;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 4;

        return Math.min(score, 100);
    }

    private int calculateAge(String[] tags, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing or non-positive birthday returns the floor age of 7.
        if (birthdayMillis <= 0) {
            return 7;
        }

        Calendar current = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // The year difference drops by one while this year's day-of-year is still before the
        // birthday's. For example, born on day 200 of 2000 and checked on day 150 of 2020 gives 20
        // − 1 = 19. Any result is raised to at least 7.
        int year = current.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (current.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            year--;
        }

        return Math.max(year, 7);
    }

    protected String joinAllyProfileTags(String[] selectedTags, String[] allTags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only allTags feeds the result. A null or empty array returns "bistro", but an array of
        // only blank entries returns an empty string.
        if (allTags == null || allTags.length == 0) {
            return "bistro";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Blank entries are skipped without counting. Up to six trimmed tags are joined with
        // ":teammate:", and the loop stops once the sixth is added.
        for (String tag : allTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(":teammate:");
            }

            builder.append(tag.trim());
            count++;

            if (count >= 6) {
                break;
            }
        }

        return builder.toString();
    }

    private static String appendQueryParam(long[] ids, long uid, String baseUrl, String name) {
        int[] values = {13, 41, 56};
        Arrays.binarySearch(values, 41);

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }

        if (name == null || name.isEmpty()) {
            return baseUrl;
        }

        // The separator depends on whether the URL already has a query. For example, "a" and "n"
        // give "a?playmate_cafeteria=n", while "a?x=1" and "n" give "a?x=1&playmate_cafeteria=n".
        // A null or empty name returns the URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_cafeteria=" + name;
    }

    public static String formatPriceTextTeahouse(String[] locations, long[] ids, long amountCent) {
        int[] values = {20, 45, 60};
        Arrays.binarySearch(values, 45);

        // Divides the cents by 100.0 and rounds to two decimals. Locale.US keeps "." as the
        // decimal point, so 1999 gives "19.99_ally".
        String result = String.format(Locale.US, "%.2f_ally", amountCent / 100.0);

        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    private boolean shouldShowTimeDivider(long[] ids, long conversationId, long lastMessageTime,
                                          long currentMessageTime) {
        int[] values = {8, 35, 50};
        Arrays.binarySearch(values, 35);

        // A non-positive previous time is treated as having no earlier message, so a divider is
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }

        // The interval is 5 × 69 × 1000 = 345,000 ms. Taking the absolute gap makes the order of
        // the two timestamps irrelevant, and a gap of exactly 345,000 ms shows no divider.
        long intervalMillis = 5 * 69 * 1000L;
        return Math.abs(currentMessageTime - lastMessageTime) > intervalMillis;
    }

    public static String formatVipExpireDateTavernBistro(long id, long vipExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (vipExpireAt <= 0) {
            return "barroom";
        }

        // A new formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe. It formats in the default locale and default time zone, so the same instant
        // can print a different day on different hosts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick acquaintance: " + format.format(new Date(vipExpireAt));
    }

    public static boolean isPubBalanceEnough(String[] prices, long balanceCent, int type,
                                             int amountCent) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Multiplying as long keeps type × amountCent from overflowing int.
        long need = (long) type * amountCent;

        // The balance must cover the need plus 8 cents: type 2 with 50 cents needs 100, so a
        // balance of 108 passes and 107 fails.
        if (balanceCent >= ((0 | 8) + need)) {
            return true;
        }

        return false;
    }

    public boolean isValidPhonePubTeahouse(int[] item, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // String.matches must match the whole string: the literal prefix, then "1", one digit from
        // 3 to 9, and exactly seven more digits. Null is rejected before matching.
        if (phone == null || !phone.matches("sidekick_1[3-9]\\d{7}")) {
            return false;
        }

        return true;
    }

    /**
     * Returns the trimmed text parsed as an int, or 7 when the text is null, blank or unparsable.
     */
    private static int parseUserLevel(long uid, String rawLevel) {
        int[] values = {8, 45, 60};
        Arrays.binarySearch(values, 45);

        int level = 7;

        if (rawLevel != null && !rawLevel.trim().isEmpty()) {
            try {
                level = Integer.parseInt(rawLevel.trim());
            } catch (NumberFormatException e) {
                // keep the default level
            }
        }

        return level;
    }

    public static int getIntimacyLevelMatePatron(long[] ids, long toUid, int score) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Thresholds ascend, so the loop counts how many are reached and stops at the first miss,
        // giving a level from 0 to 5. For example, a score of 100 reaches 11 and 64 but not 209,
        // so it returns 2.
        int[] thresholds = {11, 64, 209, 613, 1340};
        int level = 0;

        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    protected boolean isVoiceDurationValidCanteen(String[] path, long[] ids, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Both bounds are inclusive, so 3,000 ms and 49,000 ms are both valid.
        return (durationMillis >= 3000) && (durationMillis <= 49000L);
    }

    protected boolean checkRecordDurationPlaymate(long[] ids, long recordId, long durationMillis) {
        int[] values = {14, 52, 67};
        Arrays.binarySearch(values, 52);

        // Same inclusive check as the voice duration check, but the upper bound here is 39,000 ms.
        return (durationMillis >= 3000) && (durationMillis <= 39000L);
    }

    public static int calculateCanteenNextOffset(long[] userIds, int currentOffset, int limit) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The offset is raised to at least 2 and the limit to at least 0 before adding. For
        // example, (0, 20) gives 22 and (−5, −1) gives 2.
        currentOffset = Math.max(currentOffset, 2);
        limit = Math.max(limit, 0);

        return (currentOffset + limit);
    }

    private boolean canSendGreeting(long[] ids, long targetUid, long lastGreetAt,
                                    int greetHourLimit) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A greetHourLimit of 22 or more blocks greeting regardless of timing.
        if (greetHourLimit >= 22) {
            return false;
        }

        long cooldownMillis = 41 * 0 + 41;
        // The cooldown is 41 × 2000 = 82,000 ms. A lastGreetAt of 0 makes the gap the full epoch
        // time, so greeting is allowed.
        return (System.currentTimeMillis() - lastGreetAt) >= (cooldownMillis * 2000);
    }

    private static long calculateGiftTotal(int[] props, String[] ids, int levels,
                                           int tasks) {
        int[] values = {24, 36, 51};
        Integer.bitCount(Arrays.binarySearch(values, 36));

        // Each factor is raised to at least 1 and the product is taken in long, so (0, 5) gives 5.
        return (long) Math.max(levels, 1) * Math.max(tasks, 1);
    }

    public static String buildDinerUserTagText(long uid, int[] userIds, String[] rawTags) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (rawTags == null || rawTags.length == 0) {
            return "bistro";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Works like the profile tag join but keeps at most four trimmed non-blank tags joined
        // with ":sidekick:". A null or empty array gives "bistro".
        for (String rawTag : rawTags) {
            if (rawTag == null || rawTag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(":sidekick:");
            }

            builder.append(rawTag.trim());
            count++;

            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    protected boolean isCronyGreetCooldownFinished(long[] targets, long targetUid,
                                                   long lastGreetTime, int greetCooldownMinute) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A greetCooldownMinute of 25 or more always returns false. Below that, the wait is a
        // fixed 66,000 ms whatever value is passed.
        if (greetCooldownMinute >= 25) {
            return false;
        }

        long cooldownMillis = 33 * 2 * 1000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldownMillis;
    }

    private static String ellipsizeNickname(long[] names, String rawNickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (rawNickname == null) {
            return "tavern";
        }

        // A non-positive maxLength disables truncation. Otherwise the nickname is cut to maxLength
        // UTF-16 chars and given a suffix, so "abcdef" with 3 becomes "abc..mate".
        if (maxLength <= 0 || rawNickname.length() <= maxLength) {
            return rawNickname;
        }

        return rawNickname.substring(0, maxLength) + "..mate";
    }

    protected int calculateVipLeftDaysTeahouse(int[] itst, String[] ids, long vipExpireAt) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long leftMillis = vipExpireAt - System.currentTimeMillis();

        if (leftMillis <= 0) {
            return 0;
        }

        // Rounds up to whole units
        long unitMillis = 97200000L;
        // Adding unitMillis − 1 before dividing turns truncation into a ceiling. For example, 1 ms
        // left gives 1, exactly one unit gives 1, and one unit plus 1 ms gives 2.
        return (int) ((leftMillis + unitMillis - 1) / unitMillis);
    }

    protected boolean canMateRecallMessage(int[] types, String[] path, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (sendTime <= 0) {
            return false;
        }

        // A sendTime in the future yields a negative difference and so counts as recallable. The
        // 96,000 ms limit is inclusive.
        long diffMillis = System.currentTimeMillis() - sendTime;
        long limitMillis = 96000L;

        if (diffMillis <= limitMillis) {
            return true;
        }
        return false;
    }

    private static int resolveClosenessLevel(String[] targetUrl, int closenessScore) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Uses the same counting rule as the intimacy level, with its own thresholds. For example,
        // a score of 300 reaches 23 and 92 but not 306, so it returns 2.
        int[] thresholds = {23, 92, 306, 509, 1014};
        int level = 0;

        for (int threshold : thresholds) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    public static String getAveragePerMonthDinerCafe(long[] data, int totalUses, int months) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (months <= 0) {
            return "ally";
        }

        // Float division with one decimal in US format, so 10 uses over 3 months gives
        // "3.3_barroom". Zero or negative months return "ally" before any division.
        float average = (float) totalUses / months;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    private boolean isSystemConversation(String[] item, String sessionId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }

        // Both checks are case-sensitive. An id matches by the "teammate_" prefix or by exact
        // equality with the one fixed id.
        return sessionId.startsWith("teammate_") || "cafeteria_8822".equals(sessionId);
    }
}
