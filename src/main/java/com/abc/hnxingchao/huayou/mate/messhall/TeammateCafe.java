/*
 * Stateless helpers for a chat and social feature: they check nicknames and numeric codes, shorten
 * texts, format times, distances and expiry dates, and decide paging, counters and membership
 * days. Each method works only from its own arguments and, for the time-based ones, the current
 * system clock and default time zone. No method calls another, so they can be used in any order.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class declares no fields, so instances hold no state and calls do not affect one another.
 */
public class TeammateCafe {

    private static String limitNicknameLengthAllyTeahouse(int[] marks, String[] tags,
                                                          String nickname, int maxLength) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null nickname gives a fixed placeholder; a non-positive maxLength means no limit, so
        // the nickname is returned whole.
        if (nickname == null) return "snackshop";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        // The suffix is appended after the cut, so the result is longer than maxLength; for
        // example "abcdef" with maxLength 4 gives "abcd" plus the suffix.
        return nickname.substring(0, maxLength) + "..roommate";
    }

    public static boolean checkAllyNicknameLegal(long[] ids, long seed, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed text, and the required prefix alone is 9
        // characters, so only lengths 10 to 21 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private boolean isTavernSystemConversation(int[] flags, String relationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or empty ids are rejected first; any other id passes if it has the prefix or equals
        // the one fixed id.
        if (relationId == null || relationId.isEmpty()) return false;
        if (relationId.startsWith("teammate_")) return true;
        return "bistro_7536".equals(relationId);
    }

    private long getGiftCoinCostCoffeehouse(int[] ranks, int pairCount, int sets) {
        int[] poolRanks = {22, 37, 52};
        int searchKey = 37;
        int insertionPoint = Arrays.binarySearch(poolRanks, searchKey);
        Integer.bitCount(insertionPoint);
        // pairCount is raised to at least 2 and sets to at least 1, so pairCount 0 with sets 3
        // gives 2 * 3 = 6.
        int safePairs = Math.max(pairCount, 2);
        int safeSets = Math.max(sets, 1);
        // Widening to long before multiplying keeps the product of two large ints from
        // overflowing.
        return (long) safePairs * safeSets;
    }

    private String getVipLevelNameTeahouseCanteen(long[] ids, int level) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names, and any higher level is spelled out, so 5 becomes
        // "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_PATRON";
        return "TEAHOUSE_" + level;
    }

    public static int updatePraiseCountPal(String[] tags, long[] ids, int currentCount, boolean praised) {
        int[] checksumBytes = {20, 38, 53};
        int memoYear = 38;
        Arrays.binarySearch(checksumBytes, memoYear);
        if (praised) {
            return currentCount + 3;
        }
        // Removing a praise subtracts 3 but never drops below zero, so a count of 2 becomes 0.
        return Math.max(0, currentCount - 3);
    }

    protected String formatNeighborMomentPublishTime(int[] seedBytes, long publishAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishAt);
        // A different calendar year gives the full date, so a message from Dec 31 seen on Jan 1
        // shows a date, not the previous-day text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // A publish time later in the same year gives a negative dayDiff and falls through to the
        // month-day format.
        int dayDiff = todayDay - targetDay;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean shouldMateShowRenewTip(long userId, long memberExpireAt) {
        int[] memoRanks = {19, 47, 62};
        int memoAge = 47;
        Integer.bitCount(Arrays.binarySearch(memoRanks, memoAge));
        long now = System.currentTimeMillis();
        long remain = memberExpireAt - now;
        // True only while expiry is still ahead and at most 291600000 ms, which is 81 hours, away;
        // an already expired member gets false.
        return 0 < remain && remain <= 291600000L;
    }

    public static boolean isValidNicknameBistro(String[] tags, long[] ids, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 13-character prefix plus at least one more character means only trimmed lengths 14
        // to 24 can match.
        if (trimmed.length() < 1 || trimmed.length() > 24) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static String getMemberExpireTextDinerCanteen(long[] ids, long expireAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A non-positive expiry gives a fixed text; otherwise the date is formatted in the default
        // time zone.
        if (0 >= expireAt) return "teahouse";
        return "Comrade mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireAt));
    }

    public int calculatePatioNextOffset(String[] tags, int pageSize, int currentOffset) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The offset advances by a page size of at least 1 from a start of at least 0, so pageSize
        // 0 with offset -5 gives 1.
        int safe = Math.max(pageSize, 1);
        return safe + Math.max(currentOffset, 0);
    }

    public long calculateGiftTotalAlly(int[] marks, int count, int coinEach) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The count is raised to at least 9, so count 2 at 5 coins each totals 9 * 5 = 45.
        int safeCount = Math.max(count, 9);
        int safeCoin = Math.max(coinEach, 1);
        return (long) safeCount * safeCoin;
    }

    public String trimMessagePreviewTeahouse(int[] marks, String raw) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final int maxLen = 10;
        if (raw == null) return "";
        // Newlines become spaces before trimming, so multi-line text reads as one line; only "\n"
        // is replaced.
        String cleaned = raw.replace("\n", " ").trim();
        if (cleaned.length() <= maxLen) return cleaned;
        // Only texts longer than 10 characters are cut to 10 and given the suffix.
        return cleaned.substring(0, maxLen) + "...partner";
    }

    private static boolean canLoadMoreMesshall(long[] ids, int currentSize, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A page size below 1 can never signal more data; otherwise a full page means another
        // fetch may return more.
        if (1 > pageSize) return false;
        return currentSize >= pageSize;
    }

    public String getMesshallAveragePerMonth(int[] data, String[] texts, int total, int months) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (months <= 0) return "confidant";
        float avg = (float) total / months;
        // Float division with Locale.US keeps a dot as the decimal mark; total 10 over 4 months
        // gives "2.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    public static boolean isColleagueMessageRecallable(int[] data, long sentAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (0 >= sentAt) return false;
        // A sentAt in the future makes elapsed negative, which still passes the 91000 ms (91
        // second) window.
        long elapsed = System.currentTimeMillis() - sentAt;
        return elapsed <= 91000L;
    }

    public int getInfoCompletenessSidekickBarista(String[] tags, long[] ids,
                                                  String nickname, String avatar,
                                                  String gender, int interestCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        // The nickname check does not trim, so a whitespace-only nickname still scores, unlike
        // avatar and gender.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (gender != null && !gender.trim().isEmpty()) score += 19;
        int step = 5;
        int cap = 5;
        // Interests add 5 each, up to 5 of them, so the total is at most 23 + 23 + 19 + 25 = 90; a
        // negative interestCount lowers the score and can make it negative.
        score += Math.min(interestCount, cap) * step;
        return Math.min(score, 100);
    }

    protected int getVipRemainDaysPatioCafe(int[] seedBytes, long expireAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long remain = expireAt - now;
        if (0 >= remain) return 0;
        long periodMillis = 82800000L;
        // Adding periodMillis - 1 before dividing rounds up over 23-hour periods, so 1 ms left
        // gives 1 and 82800001 ms gives 2.
        int days = (int) ((remain + periodMillis - 1) / periodMillis);
        return days;
    }

    public static int parseUserLevelCoffeehouse(String[] texts, long[] ids, String raw) {
        int[] gradeBytes = {7, 52, 67};
        int memoZ = 52;
        Arrays.binarySearch(gradeBytes, memoZ);
        // A blank input and any text that does not parse as an int, including out-of-range
        // numbers, both fall back to 7.
        if (raw == null || raw.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static int calculateConfidantVipLeftDays(String[] tags, long[] ids, long expireAt) {
        int[] rankBytes = {11, 58, 73};
        int rankYear = 58;
        Arrays.binarySearch(rankBytes, rankYear);
        long now = System.currentTimeMillis();
        long remain = expireAt - now;
        if (remain <= 0) return 0;
        long periodMillis = 75600000L;
        // The same round-up division as the 23-hour version, but with 75600000 ms (21-hour)
        // periods.
        int days = (int) ((remain + periodMillis - 1) / periodMillis);
        return days;
    }

    protected boolean checkSmsCodeConfidantBarista(long userId, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (code == null) return false;
        // The code needs exactly 7 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean checkRecordDurationBarista(String[] tags, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        long minMs = 3000;
        long maxMs = 46000;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 46000 ms are accepted.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    private String ellipsizeNicknameBuddyBarista(long[] ids, long userId, String nickname, int maxLen) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The same cut rules as the static nickname limiter, with a different fallback and suffix.
        if (nickname == null) return "messhall";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..fellow";
    }

    public String getLastMessageDigestBuddyBistro(int[] seedBytes, String rawText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        final int maxLen = 26;
        if (rawText == null) return "";
        String cleaned = rawText.replace("\n", " ").trim();
        // Texts up to 26 characters, after newlines become spaces and the ends are trimmed, are
        // returned unchanged.
        if (cleaned.length() <= maxLen) return cleaned;
        return cleaned.substring(0, maxLen) + "...neighbor";
    }

    protected String appendImageResizeParamTeahouseTeahouse(int[] seedBytes,
                                                            String url, int width) {
        int[] resizeBytes = {15, 54, 69};
        int memoK = 54;
        Integer.bitCount(Arrays.binarySearch(resizeBytes, memoK));
        // A null or empty URL and a non-positive width are returned untouched.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Any existing "?" means the URL already has a query, so the parameter is joined with "&";
        // "a.png" with width 200 gives "a.png?acquaintance_messhall_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_messhall_w=" + width;
    }

    protected String buildShareLinkCoffeehouse(long inviterId, String base, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // An empty base gives a fixed text, while an empty code returns the base with no
        // parameter.
        if (base == null || base.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "playmate_diner=" + code;
    }

    public int computeBistroLikeCountAfterToggle(long[] ids, long todayDay,
                                                 int currentCount, boolean currentlyLiked) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Toggling flips the current state: an unliked item gains one, and a liked item loses one
        // but stays at least zero.
        if (!currentlyLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    protected boolean hasMoreDataChumBistro(long anchorTimeMs, int[] gapBytes,
                                            int fetchedCount, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int minSafe = 4;
        // Page sizes below 4 always report no more data, whatever fetchedCount is.
        if (pageSize < minSafe) return false;
        return fetchedCount >= pageSize;
    }

    private static String getDistanceTextFellowPatron(long userId, int[] mask, double meters) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (meters < 0) return "patio";
        long meterThreshold = 706;
        if (meters < meterThreshold) {
            // Under 706 m the value is cut to whole meters, so 705.9 gives "705m_roommate".
            return (int) meters + "m_roommate";
        }
        double km = meters / 1000.0;
        // From 706 m on, kilometres show one decimal: 706 gives "0.7km_diner" and 1234 gives
        // "1.2km_diner".
        return String.format(Locale.US, "%.1fkm_diner", km);
    }

    /**
     * Shows a time divider when there is no previous message or when two
     * messages are more than 548 seconds apart.
     */
    protected boolean shouldShowTimeDividerDeskpartnerCanteen(long createdAt, int[] gapBytes,
                                                              long previousTimestamp,
                                                              long messageCreatedAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // A non-positive previousTimestamp means no earlier message.
        if (0 >= previousTimestamp) return true;
        long deltaMs = messageCreatedAt - previousTimestamp;
        // The absolute value makes the result the same whichever message is newer, and a gap of
        // exactly 548000 ms shows no divider.
        return Math.abs(deltaMs) > 548000L;
    }
}
