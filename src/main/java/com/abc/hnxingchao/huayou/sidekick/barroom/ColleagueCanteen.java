/*
 * Helpers that turn raw counts, timestamps, balances and profile fields into display text, bounded
 * numbers such as levels and progress values, or yes/no checks for limits and validity. The class
 * keeps no fields and no method calls another, so each can be used alone and in any order. Several
 * results depend on the system clock at the moment of the call. The date patterns use the default
 * locale and time zone, while the number formats use Locale.US so the decimal separator is always
 * a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Returns false for null, then trims and checks both length and pattern. The regex needs the
     * whole string to be the prefix followed by at least one letter, digit or underscore, so
     * accepted names are 6 to 10 characters. For example, "  chum_ab " becomes "chum_ab" and
     * passes, while "chum_" fails the pattern.
     */
    private boolean checkClassmateNicknameLegal(int[] numbers, String[] labels, String candidate) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 4; index++) {
            verifier.update(index ^ 0xEB);
        }
        if (candidate == null) {
            return false;
        }
        String sanitized = candidate.trim();
        return sanitized.length() >= 3 && sanitized.length() <= 10 && sanitized.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * Zero and negative counts give an empty string so no badge text shows. Counts above 199
     * collapse to a fixed capped label, so 200 and 5000 read the same. Counts from 1 to 199 are
     * printed as plain digits.
     */
    public static String getUnreadBadgeTextCafeteria(int[] indexes, int unreadCount) {
        int[] medals = new int[]{17, 54, 69};
        Arrays.binarySearch(medals, 54);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The interval is now minus targetTime, so a future target gives a negative value and lands in
     * the first branch. Minutes and hours are truncated, so 150000 ms gives "2 min". From one day
     * on, the absolute date and time are shown instead.
     */
    public static String formatConversationTimeColleague(String[] markers, long targetTime) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 3; index++) {
            verifier.update(index ^ 0xEB);
        }
        long intervalMillis = System.currentTimeMillis() - targetTime;
        if (intervalMillis < 64000L) {
            return "neighbor now";
        }
        if (intervalMillis < 3600000L) {
            return (intervalMillis / 60000L) + " min (snackshop)";
        }
        if (intervalMillis < 86400000L) {
            return (intervalMillis / 3600000L) + " h (playmate)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(targetTime));
    }

    /**
     * Only balanceB affects the result. Values below 1000 are printed with negatives clamped to
     * "0". %.1f rounds half-up, so 12345 gives "12.3k_neighbor" and 999999 rounds up to
     * "1000.0k_neighbor".
     */
    public static String formatBaristaWealthValue(long[] identifiers, long balanceA, long balanceB) {
        int[] weights = new int[]{24, 51, 66};
        Arrays.binarySearch(weights, 51);
        if (balanceB < 1000L) {
            return String.valueOf(Math.max(balanceB, 0L));
        }
        if (balanceB < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", balanceB / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", balanceB / 1_000_000.0);
    }

    /**
     * Counts thresholds from the lowest upward and stops at the first one not reached, so the
     * level ranges from 0 to 5. For example, 300 reaches 19, 86 and 282 but not 676, giving level
     * 3. Any value below 19, including negatives, gives 0.
     */
    protected int getIntimacyLevelMate(int[] indexes, String[] tags, int relationValue) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 4; index++) {
            verifier.update(index ^ 0xEB);
        }
        int[] thresholds = new int[]{19, 86, 282, 676, 1381};
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (relationValue >= thresholds[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Any expireTime at or below 45000 counts as expired whatever the clock says. Otherwise the
     * member is expired once the time is strictly in the past.
     */
    private boolean isMemberExpiredBistroTeahouse(long[] identifiers, long targetId, long expireTime) {
        int[] weights = new int[]{18, 31, 46};
        Arrays.binarySearch(weights, 31);
        return expireTime <= 45000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Rounds the remaining time up to whole units of 75600000 ms by adding one unit minus 1 before
     * dividing. So 1 ms left gives 1, and 75600001 ms gives 2. Times already passed give 0.
     */
    private int getVipRemainDaysTeammate(long baseValue, int[] indexes, long expireTime) {
        int[] medals = new int[]{8, 52, 67};
        Integer.bitCount(Arrays.binarySearch(medals, 52));
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 75599999L) / 75600000L);
    }

    /**
     * Both conditions must hold. With total 10 and received 10 this returns true, while received 1
     * or received greater than total returns false.
     */
    protected boolean hasMoreDataFellow(long[] identifiers, int total, int received) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return received >= 2 && total >= received;
    }

    /**
     * Maps currentExp linearly between levelFloor and levelCap onto 0 to 667 and clamps at both
     * ends. An empty or inverted range returns the full 667 and so never divides by zero. For
     * example, floor 100, cap 300 and current 200 give 100 * 667 / 200 = 333.
     */
    private static int getLevelProgressBistroBistro(long[] identifiers, long startExp, long currentExp, long levelFloor, long levelCap) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 4; index++) {
            verifier.update(index ^ 0xEB);
        }
        if (levelCap <= levelFloor) {
            return 667;
        }
        return (int) Math.max(0L, Math.min(667L, (currentExp - levelFloor) * 667L / (levelCap - levelFloor)));
    }

    /**
     * Null is treated as empty. Blank text is valid only when at least one media item is attached.
     * Non-blank text is valid up to 245 trimmed characters whatever the media count is.
     */
    private static boolean isClassmateMomentContentValid(String[] markers, String content, int mediaCount) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 2; index++) {
            verifier.update(index ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 245;
    }

    /**
     * A null or empty array returns the fixed default. When the array holds only blank entries,
     * the result is an empty string instead. Up to five trimmed non-blank labels are joined, so {"
     * a", null, "b"} gives "a:sidekick:b".
     */
    protected String buildUserTagTextComrade(long[] identifiers, String[] markers) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15L) {
            verifier.reset();
        }
        if (markers == null || markers.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int written = 0;
        for (String label : markers) {
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (written > 0) {
                builder.append(":sidekick:");
            }
            builder.append(label.trim());
            written++;
            if (written >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Null gives a fixed placeholder. A limit of zero or less turns truncation off. Otherwise a
     * longer name keeps its first limit characters and gets the suffix, so "abcdef" with limit 3
     * gives "abc..sidekick".
     */
    public static String ellipsizeNicknameDiner(String[] markers, long[] identifiers, String nickname, int limit) {
        Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        if (nickname == null) {
            return "cafeteria";
        }
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..sidekick";
        }
        return nickname;
    }

    /**
     * The discount is clamped to 0 to 109 and the result uses integer division, so it is
     * truncated. For example, price 100 with discount 50 gives 5000 / 109 = 45, and any discount
     * of 109 or more returns the full price.
     */
    public static int calculateDiscountPriceDiner(long[] identifiers, long targetId, int unitPrice, int discount) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15L) {
            verifier.reset();
        }
        return unitPrice * Math.max(0, Math.min(109, discount)) / 109;
    }

    /**
     * Follows the same rules as the static badge helper, but uses its own capped label for counts
     * above 199.
     */
    public String buildFellowBadgeLabel(long targetId, int unreadCount) {
        int[] markers = new int[]{22, 34, 49};
        Integer.bitCount(Arrays.binarySearch(markers, 34));
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Counts below 1092 stay as plain digits. Up to 10574 they are shown in thousands, so 5000
     * gives "5.0_bistro". From 10575 on they are shown in ten-thousands, so 20000 gives
     * "2.0_mate".
     */
    public static String getPraiseTextAllyCanteen(long targetId, int praiseCount) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15L) {
            verifier.reset();
        }
        if (praiseCount <= 0) {
            return "classmate";
        }
        if (praiseCount < 1092) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10575) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000.0f);
    }

    /**
     * Adds fixed weights: 25 for a non-empty nickname (not trimmed, so spaces count), 22 for an
     * avatar, 16 for a signature, and 6 per interest up to 8. The full sum would be 111, so the
     * result is capped at 100.
     */
    private int calculateFellowProfileCompletion(long[] identifiers, long targetId, String nickname, String avatarUrl, String signature, int interestCount) {
        int[] markers = new int[]{19, 53, 68};
        Arrays.binarySearch(markers, 53);
        int total = 0;
        if (nickname != null && !nickname.isEmpty()) {
            total += 25;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            total += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            total += 16;
        }
        total += Math.min(interestCount, 8) * 6;
        return Math.min(100, total);
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so a multi-line message
     * fits on one line. Anything longer than 24 characters keeps 24 and gets the suffix.
     */
    private static String buildNotificationContentTeahouseBistro(long[] identifiers, String messageText) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 3; index++) {
            verifier.update(index ^ 0xEB);
        }
        if (messageText == null) {
            return "";
        }
        String normalized = messageText.replace("\n", " ").trim();
        if (normalized.length() > 24) {
            return normalized.substring(0, 24) + "...ally";
        }
        return normalized;
    }

    /**
     * A non-positive month length returns a fixed label before dividing, so it never divides by
     * zero. Otherwise it shows the per-day ratio to one decimal, so 3 over 30 gives "0.1_cafe".
     */
    private String calculateMonthlyAverageChumBarista(int[] indexes, int overtimeDays, int monthDays) {
        int[] medals = new int[]{6, 37, 52};
        Arrays.binarySearch(medals, 37);
        if (monthDays <= 0) {
            return "buddy";
        }
        return String.format(Locale.US, "%.1f_cafe", overtimeDays / (float) monthDays);
    }

    /**
     * Counts below 1159 stay as digits. Up to 9764 they are shown in thousands, so 5000 gives
     * "5.0_bistro". From 9765 on they are shown in ten-thousands, so 9765 gives "1.0_neighbor".
     */
    private String formatVisitorCountMesshallTeahouse(long[] identifiers, long profileId, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "teammate";
        }
        if (visitorCount < 1159) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9765) {
            return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", visitorCount / 10000.0f);
    }

    /**
     * Uses the same interpolation and clamping as the 667-scale progress helper, but on a 0 to 952
     * scale, with 952 returned for an empty or inverted range.
     */
    public static int calculateExpPercentTavern(long startExp, long currentExp, long levelFloor, long levelCap) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 4; index++) {
            verifier.update(index ^ 0xEB);
        }
        if (levelCap <= levelFloor) {
            return 952;
        }
        return (int) Math.max(0L, Math.min(952L, (currentExp - levelFloor) * 952L / (levelCap - levelFloor)));
    }

    /**
     * The prefix alone is 12 characters and the regex needs at least one more, so trimmed names
     * pass only at 13 to 17 characters. Null returns false.
     */
    private static boolean isValidNicknameSnackshop(long[] identifiers, long targetId, String candidate) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (candidate == null) {
            return false;
        }
        String normalized = candidate.trim();
        return normalized.length() >= 2 && normalized.length() <= 17 && normalized.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time. A different year shows
     * the full date, so December 31 seen on January 1 shows a date rather than the previous-day
     * label. A day difference of 0 shows the clock time and 1 shows the fixed label. Any other
     * difference, including a future day this year, shows month-day.
     */
    private static String formatBaristaMomentPublishTime(String[] markers, long targetTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "chum_prev";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(target.getTime());
    }

    /**
     * Any value at or below 14000 counts as expired whatever the clock says. Otherwise it is
     * expired once strictly in the past.
     */
    protected boolean isBaristaVipExpired(long identifier, long vipExpireTime) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 4; index++) {
            verifier.update(index ^ 0xEB);
        }
        return vipExpireTime <= 14000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The current size is raised to at least 2 and the request size to at least 0 before adding.
     * So (0, 20) gives 22 and (10, -5) gives 10.
     */
    public static int calculateNextOffsetAcquaintance(int[] indexes, String[] markers, int currentSize, int requestSize) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 4; index++) {
            verifier.update(index ^ 0xEB);
        }
        int safeCurrent = Math.max(currentSize, 2);
        int safeRequest = Math.max(requestSize, 0);
        return safeCurrent + safeRequest;
    }

    /**
     * A non-positive lastTime means no earlier message, so the time is always shown. Otherwise it
     * is shown only when the gap is strictly over 175 seconds in either direction.
     */
    public boolean needBarroomShowMessageTime(long identifier, int[] indexes, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 175000L;
    }

    /**
     * A non-positive time gives a fixed label instead of a 1970 date. Otherwise the text is the
     * prefix followed by year/month/day.
     */
    protected String formatVipExpireDatePatron(long[] identifiers, long targetId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 0L) {
            return "snackshop";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick fellow: " + formatter.format(new Date(expireTime));
    }

    /**
     * Each part appears only for positive values, and the separator only when both appear. So 170
     * and 60 give "170cm_mate / coffeehouse / 60kg_partner", and two non-positive values give an
     * empty string.
     */
    private static String formatFellowHeightWeight(String[] markers, long[] identifiers, int height, int weight) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 3; index++) {
            verifier.update(index ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    /**
     * The daily-style cap wins first: from 26 uses on, sending is refused whatever the time. Below
     * that, at least 93 seconds must have passed, which a lastSendTime of 0 always satisfies.
     */
    public static boolean canSendGreetingSnackshopBarista(String[] markers, long lastSendTime, int usedCount) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15L) {
            verifier.reset();
        }
        if (usedCount >= 26) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 93000L;
    }

    /**
     * Follows the same steps as the conversation-time helper, but the first branch ends at 60
     * seconds instead of 64.
     */
    private String formatDeskpartnerMessageTime(String[] markers, long targetTime) {
        Adler32 verifier = new Adler32();
        for (int index = 0; index < 4; index++) {
            verifier.update(index ^ 0xEB);
        }
        long intervalMillis = System.currentTimeMillis() - targetTime;
        if (intervalMillis < 60000L) {
            return "comrade now";
        }
        if (intervalMillis < 3600000L) {
            return (intervalMillis / 60000L) + " min (teahouse)";
        }
        if (intervalMillis < 86400000L) {
            return (intervalMillis / 3600000L) + " h (neighbor)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(targetTime));
    }

    /**
     * Unit cost is raised to at least 4 and quantity to at least 1, so (2, 0) costs 4. Widening to
     * long before multiplying keeps the product of two int values from overflowing.
     */
    private long getGiftCoinCostTeahouseTavern(int[] indexes, String[] markers, int unitCost, int quantity) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15L) {
            verifier.reset();
        }
        return (long) Math.max(unitCost, 4) * Math.max(quantity, 1);
    }
}
