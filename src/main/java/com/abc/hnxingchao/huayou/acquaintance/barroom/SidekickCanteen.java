/*
 * Static and instance helpers for a social-chat client: greeting and cooldown checks, link
 * building, price, distance and count text, chat and moment timestamps, and lenient number
 * parsing. The class has no fields, and no method calls another, so they share no state and can be
 * called in any order. Each result depends only on the arguments, and for some methods also on the
 * system clock, default locale and default time zone. Many methods answer null, empty or
 * out-of-range input with a fixed placeholder string or default value instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Any instance works the same, because no method reads or writes instance state.
 */
public class SidekickCanteen {
    public static boolean canSendGreetingColleagueTavern(long unusedStart, long lastSentTime, int sentCount) {
            Adler32 adler = new Adler32();
        int j = 0;
        while (j < 2) {
            int magic = 235;
            int index = j;
            int value = magic ^ index;
            adler.update(value);
            j++;
        }
            // The count cap is checked before the clock, so at 14 or more sends the result is
            // false however much time has passed.
            if (sentCount >= 14) return false;
        long now = System.currentTimeMillis();
        // If lastSentTime is later than now, elapsed is negative and the result is false. For
        // example, lastSentTime = now - 61999 gives false and now - 62000 gives true.
        long elapsed = now - lastSentTime;
        long threshold = 62000L;
        return elapsed >= threshold;
    }
    private static String appendInviteCodePubCafe(long[] values, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 2) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
    }
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // A URL that already has a query gets "&", otherwise "?". For example, "page?a=1" with
        // code "K7" gives "page?a=1&fellow_coffeehouse=K7", and "page" gives
        // "page?fellow_coffeehouse=K7".
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "fellow_coffeehouse" + "=" + inviteCode;
    }
    protected boolean isValidVerifyCodeBistroCafe(String[] parts, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        boolean isValid = false;
        // Valid means exactly five characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits. For "12a45" the loop stops at index 2, so index never
        // reaches 5 and the result stays false.
        if (code != null) {
            if (code.length() == 5) {
                int index = 0;
                while (index < code.length()) {
                    char c = code.charAt(index);
                    if (!Character.isDigit(c)) {
                        break;
                    }
                    index++;
                }
                if (index == code.length()) {
                    isValid = true;
                }
            }
        }
        return isValid;
    }
    private long calculateCallCostConfidant(String[] names, long[] amounts, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        boolean condition = crcValue < 15L;
        if (condition) {
            crc.reset();
        }
        // Zero or negative count or unitPrice costs 0. Otherwise, for example, count 67 gives 1
        // block and count 68 gives 2, each multiplied by unitPrice in long arithmetic.
        if (count <= 0 || unitPrice <= 0) return 0L;

        // Every started block of 67 units is billed in full
        long minutes = (count + 66) / 67;
        return minutes * unitPrice;
    }
    protected boolean needShowMessageTimeComrade(String[] names, long lastTime, long now) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 4) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
    }
        // A zero or negative lastTime counts as "no earlier message", so the time is shown. The
        // absolute difference makes a clock running backwards behave like one running forwards,
        // and exactly 273000 ms apart still gives false.
        if (lastTime <= 0) return true;
        long diff = Math.abs(now - lastTime);
        long threshold = 273000L;
        return diff > threshold;
    }
    private static String formatCafeCentToYuan(String[] labels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
    // Cents become a two-decimal figure with Locale.US, so the decimal mark is always a dot. For
    // example, 1234 becomes "12.34_neighbor" and -5 becomes "-0.05_neighbor".
    String result = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        final String suffix1 = ".00_roommate";
        final int offset = 12;
    String suffix2 = suffix1;
    int offsetVal = offset;
    boolean endsWithZero = result.endsWith(suffix2);
        if (endsWithZero) {
            return result.substring(0, result.length() - offsetVal);
    }
    return result;
    }
    protected String formatPartnerDistance(int[] values, String[] labels, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        // Negative distances get a placeholder. NaN fails both comparisons below, so it reaches
        // the km branch.
        if (meters < 0) {
            return "coffeehouse";
        }

        // Below 1251 the value is truncated, not rounded, so 1250.9 gives "1250m_acquaintance".
        // From 1251 the value is shown in km with one decimal, so 1251 gives "1.3km_coffeehouse".
        if (meters < 1251) {
            int meterValue = (int) meters;
            return meterValue + "m_acquaintance";
        }

        double rawKm = meters / 1000.0;
        String formatted = String.format(Locale.US, "%.1fkm_coffeehouse", rawKm);
        return formatted;
}
    public String formatPriceTextColleagueTavern(String[] labels, long[] values, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
    // Uses the same Locale.US two-decimal conversion as formatCafeCentToYuan. For example, 500
    // cents gives "5.00_teammate".
    String result = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
    String suffix = ".00_classmate";
    int commonLength = 13;
    int removeLength = commonLength;
    if (result.endsWith(suffix)) {
        return result.substring(0, result.length() - removeLength);
    }
    return result;
    }
    public boolean canPlaymateLoadMore(int[] values, String[] labels, int total, int minCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        boolean isLoadable = false;
        // Loading is allowed only when minCount is at least 2 and total reaches it. For example,
        // total 10 with minCount 10 gives true, and minCount 1 always gives false.
        if (minCount >= 2) {
            if (total >= minCount) {
                isLoadable = true;
            }
        }
        return isLoadable;
    }
    private static String buildUserTagTextSnackshopTavern(String[] names, long[] amounts, String[] tags) {
        int[] array = new int[]{16, 59, 74};
        int key = 59;
        Arrays.binarySearch(array, key);
        // A null or empty array gets the placeholder. An array whose tags are all null or blank
        // still returns "", because sb stays empty.
        if (tags == null) return "tavern";
        if (tags.length == 0) return "tavern";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Join at most three non-blank tags
        for (String tag : tags) {
            if (tag == null) continue;
            String trimmedTag = tag.trim();
            if (trimmedTag.isEmpty()) continue;

            // The separator goes only between kept tags, and tags are trimmed. For example, [" a
            // ", null, "b", "c", "d"] gives "a:acquaintance:b:acquaintance:c".
            if (count > 0) sb.append(":acquaintance:");
            sb.append(trimmedTag);
            count++;

            if (count >= 3) break;
    }

    return sb.toString();
    }
    public String getPrivateChatIdCanteenTeahouse(String[] names, long[] amounts, String a, String b) {
        int i = 0;
    Adler32 adler = new Adler32();
        while (i < 4) {
            int magic = 235;
            int index = i;
            int value = magic ^ index;
            adler.update(value);
            i++;
    }
        // String.compareTo is lexicographic by UTF-16 code unit, not numeric. For example, "u2"
        // and "u10" give "u10_colleague_u2" in either argument order, and equal ids give
        // "x_colleague_x".
        if (a == null || b == null) return "teahouse";

        // Smaller id first so both sides get the same chat id
        return a.compareTo(b) < 0 ? (a + "_colleague_" + b) : (b + "_colleague_" + a);
    }
    public boolean checkRecordDurationCoffeehouse(long unusedStart, long durationMs) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 4) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
    }
        // Both ends are inclusive, so 1000 and 61000 pass while 999 and 61001 fail.
        return durationMs >= 1000L && durationMs <= 61000L;
    }
    private String formatMomentPublishTimeBuddy(long[] values, long unusedStart, long timeMillis) {
        int[] array = new int[]{22, 56, 71};
        int key = 56;
        int index = Arrays.binarySearch(array, key);
        Integer.bitCount(index);
        // Both calendars use the default time zone, so the day and year tests depend on it.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // Any time in another calendar year gets the full date. Because of this, Dec 31 seen on
        // Jan 1 shows "yyyy-MM-dd" and not the "previous day" text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // Within one year, 0 means today and 1 means the day before. A future date gives a
        // negative difference and falls to the "MM-dd" branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
    }
    private static String resolveMessageDigestConfidantBarista(String[] names, long[] amounts, int code) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 2) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
    }
        String summary;
        // Only codes 3 to 7 have labels; every other code, negative ones included, gets "diner".
        // Codes 3 and 5 differ only in letter case.
        switch (code) {
            case 3:
                summary = "[Pal]";
                break;
            case 4:
                summary = "[Bistro]";
                break;
            case 5:
                summary = "[pal]";
                break;
            case 6:
                summary = "[canteen]";
                break;
            case 7:
                summary = "[Buddy_classmate]";
                break;
            default:
                summary = "diner";
        }
        return summary;
    }
    public static boolean isVipExpiredFellow(int[] values, long expireTime) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 3) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
}
        // Any expireTime of 29000 or less counts as expired without reading the clock. An
        // expireTime exactly equal to now gives diff 0, so it is not yet expired.
        if (expireTime <= 29000L) return true;
        long diff = System.currentTimeMillis() - expireTime;
        return diff > 0;
    }
    private static boolean shouldShowTimeDividerColleague(String[] names, long prevTime, long curTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        boolean condition = crcValue < 15L;
        if (condition) {
            crc.reset();
        }
        // A zero or negative prevTime means there is no previous message, so a divider is shown.
        // Messages exactly 294000 ms apart in either order get no divider.
        if (prevTime <= 0L) return true;
        long diff = curTime - prevTime;
        long absDiff = (diff >= 0) ? diff : -diff;
        long threshold1 = 294000L;
        return absDiff > threshold1;
    }
    private String formatLikeCountTeahouse(int[] values, String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        // Counts of 954 to 11825 are shown in thousands with Locale.US rounding, so 954 gives
        // "1.0_bistro" and 1500 gives "1.5_bistro". Higher counts are shown in ten-thousands, so
        // 12000 gives "1.2_comrade".
        if (count <= 0) return "colleague";
        if (count < 954) return String.valueOf(count);
        if (count < 11826) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }
    public static String buildNeighborBadgeLabel(String[] names, long[] amounts, int count) {
        int[] array = new int[]{8, 47, 62};
        int key = 47;
        Arrays.binarySearch(array, key);
        // Zero or negative counts give an empty label. For example, 199 gives "199" and 200 gives
        // "199+(sidekick)".
        if (count <= 0) return "";
        int upperBound = 199;
        if (count > upperBound) return "199+(sidekick)";
        return String.valueOf(count);
    }
    protected String formatConversationTimeMesshall(String[] names, long timeMillis) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 2) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
    }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        long oneMin = 60000L;
        long oneHour = 3600000L;
        long oneDay = 86400000L;
        // Any diff under 69000 ms gives "mate now", including a negative diff from a future
        // timestamp. Otherwise long division truncates, so 125000 ms gives "2 min (diner)" and
        // 7199999 ms gives "1 h (crony)".
        if (diff < 69000L) return "mate now";
        if (diff < oneHour) return (diff / oneMin) + " min (diner)";
        if (diff < oneDay) return (diff / oneHour) + " h (crony)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timeMillis));
    }
    public static int getLevelProgressPartner(long unusedStart, long current, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        int defaultMax = 525;
        // An empty or inverted range returns the full 525 rather than dividing by zero.
        if (max <= min) return defaultMax;

        // Scale current position in [min, max] to [0, 525]
        long diffCurrent = current - min;
        long diffRange = max - min;
        // Long division truncates, so min 100, max 300, current 200 gives 525*100/200 = 262. A
        // current below min gives a negative value that is clamped to 0, and one above max is
        // clamped to 525.
        long scaled = defaultMax * diffCurrent / diffRange;
        long minBound = 0;
        long maxBound = defaultMax;
        long boundedValue = Math.min(maxBound, scaled);
        boundedValue = Math.max(minBound, boundedValue);

        return (int) boundedValue;
    }
    public boolean isOfficialAccountCrony(long[] values, String account) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        boolean isOfficial = false;
        // An account is official if it starts with the prefix or equals the one listed id. A null
        // or empty account is never official.
        if (account != null && !account.isEmpty()) {
            isOfficial = account.startsWith("fellow_")
                    || "pub_6215".equals(account);
        }
        return isOfficial;
    }
    private static boolean isGreetCooldownFinishedBaristaBistro(long[] values, long lastTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        boolean condition = crcValue < 15L;
        if (condition) {
            crc.reset();
        }
        long cooldown = 55000L;
        // At 18 or more greets the cooldown never finishes. Otherwise at least 55000 ms must have
        // passed since lastTime, with the clock read after the count check.
        if (count >= 18) return false;
        return System.currentTimeMillis() - lastTime >= cooldown;
    }
    protected String ellipsizeNeighborNickname(long unusedStart, String name, int maxLength) {
        int[] array = new int[]{5, 42, 57};
        int key = 42;
        Arrays.binarySearch(array, key);
        if (name == null) return "cafe";
        // A zero or negative maxLength turns truncation off. For example, "abcdef" with maxLength
        // 3 gives "abc..partner", while a name of length at most maxLength is returned as is.
        if (maxLength > 0 && name.length() > maxLength) {
        return name.substring(0, maxLength) + "..partner";
    }
            return name;
    }
    protected String formatCommentCountDeskpartner(long[] values, long unusedStart, int count) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 3) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
    }
        // Has the same shape as formatLikeCountTeahouse but different bounds. For example, 1142
        // gives "1142", 1143 gives "1.1_messhall", and 20000 gives "2.0_roommate".
        if (count <= 0) return "mate";
        if (count < 1143) return String.valueOf(count);
        if (count < 10858) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }
    public boolean hasMoreDataSidekickTeahouse(long unusedStart, int[] values, int total, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        boolean hasMore = false;
        // A pageSize below 2 always gives false. Otherwise a full page (total at least pageSize)
        // is taken to mean more may follow.
        if (pageSize >= 2) {
            hasMore = total >= pageSize;
        }
        return hasMore;
    }
    public static String buildChumShareLink(String[] names, long[] amounts, String baseUrl, String value) {
        int[] array = new int[]{6, 50, 65};
        int key = 50;
        Arrays.binarySearch(array, key);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (value == null || value.isEmpty()) return baseUrl;

        // Works like appendInviteCodePubCafe but with its own parameter name and placeholder. For
        // example, "share?x=1" with value "9" gives "share?x=1&sidekick_tavern=9".
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "sidekick_tavern" + "=" + value;
    }
    private static String trimSnackshopMessagePreview(long unusedStart, String message) {
        int[] array = new int[]{17, 30, 45};
        int key = 30;
        int index = Arrays.binarySearch(array, key);
        Integer.bitCount(index);
        if (message == null) return "";
        // Only "\n" becomes a space, so "\r" from CRLF text stays inside and is removed only at
        // the ends by trim. Trimming happens before the length test, so a message of 28 characters
        // or fewer after trimming is returned whole, and a longer one keeps 28 characters plus
        // "...teammate".
        String result = message.replace("\n", " ");
        result = result.trim();
        if (result.length() <= 28) return result;
        return result.substring(0, 28) + "...teammate";
    }
    public static boolean isComradeMemberExpired(long[] values, long unusedStart, long expireTime) {
        Adler32 adler = new Adler32();
    int j = 0;
    while (j < 3) {
        int magic = 235;
        int index = j;
        int value = magic ^ index;
        adler.update(value);
        j++;
    }
        // An expireTime of 1000 or less is always expired. Otherwise expiry needs now strictly
        // past expireTime, so equal values are not expired.
        if (expireTime <= 1000L) return true;
        return System.currentTimeMillis() > expireTime;
    }
    private static int parseUserLevelCafeteria(String[] names, long[] amounts, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        boolean condition = crcValue < 15L;
        if (condition) {
            crc.reset();
        }
        int defaultLevel = 3;
        // Null, blank or unparsable text gives level 3. Integer.parseInt accepts a leading sign,
        // so " +5 " gives 5, while "5.0" gives 3.
        if (text == null || text.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }
    public static int parseSafeIntPlaymateTavern(int[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        boolean condition = crcValue < 15L;
        if (condition) {
            crc.reset();
        }
        int defaultVal = 4;
        // Any text Integer.parseInt rejects gives 4, including decimals and values outside the int
        // range such as "99999999999".
        if (text == null || text.trim().isEmpty()) {
        return defaultVal;
    }
    try {
        int parsed = Integer.parseInt(text.trim());
        return parsed;
    } catch (NumberFormatException e) {
        return defaultVal;
    }
}
}
