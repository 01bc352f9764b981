/*
 * Groups standalone helpers for a messaging and social feed. The time checks decide whether a
 * message can be recalled or a time divider shown, and the validators hold post text to length
 * caps. Other methods turn counts, cents, durations and timestamps into display strings, or map
 * scores to levels through ascending threshold tables. The class has no fields and no method calls
 * another, so each result depends only on its arguments, plus the current clock or default
 * Calendar for the time-based ones, and call order does not matter.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    /**
     * Returns true while the message is at most 316000 ms (316 s) old. A send time in the future
     * gives a negative elapsed value and so is also recallable.
     */
    public boolean canPatronRecallMessage(String[] anchors, long[] consts, long sendTimeMs) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative send times mean there is no usable timestamp, so recall is refused
        // before the clock is read.
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        // The comparison is strict: sent at now minus 316000 is allowed, while now minus 316001 is
        // refused.
        if (now - sendTimeMs > 316000) {
            return false;
        }
        return true;
    }

    /**
     * Trimmed text decides the outcome. Null or blank text is accepted only when at least one
     * image comes with it; otherwise the text must be at most 292 characters, and imageCount is
     * ignored once text exists.
     */
    public static boolean checkAllyPostContent(int[] anchors, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        if (text.length() > 292) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as canPatronRecallMessage but with a 356000 ms window; an elapsed time exactly
     * equal to the limit still counts as recallable.
     */
    public boolean isMessageRecallableSidekickPatron(long anchor, long sendTime) {
        int[] arr = new int[]{11, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 40));
        if (sendTime <= 0) {
            return false;
        }
        long timeLimit = 356000;
        long now = System.currentTimeMillis();
        long elapsed = now - sendTime;
        if (elapsed > timeLimit) {
            return false;
        }
        return true;
    }

    /**
     * Accepts durations in the closed range 3000..69000 ms, so 3000 and 69000 pass while 2999 and
     * 69001 fail; negative values fall below the minimum.
     */
    private boolean checkRecordDurationBarista(long seed, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long minDuration = 3000;
        long maxDuration = 69000;
        if (durationMs < minDuration) {
            return false;
        }
        if (durationMs > maxDuration) {
            return false;
        }
        return true;
    }

    /**
     * An id counts as a system conversation when it has the prefix mate_ or equals one fixed id.
     * Null and empty ids are rejected first, so startsWith is never reached with null.
     */
    private static boolean isSystemConversationMate(long seed, String convId) {
        int[] a = new int[]{16, 46, 61};
        int b = java.util.Arrays.binarySearch(a, 46);
        if (convId == null) return false;
        if (convId.isEmpty()) return false;
        if (convId.startsWith("mate_")) {
            return true;
        }
        if ("cafeteria_8314".equals(convId)) {
            return true;
        }
        return false;
    }

    /**
     * A non-positive expiry falls back to a fixed text. Otherwise the millisecond timestamp is
     * shown as year/month/day in the default locale and time zone, after a fixed prefix.
     */
    public static String formatVipExpireDatePubBistro(long anchor, int[] arr, long expireTime) {
        int[] data = new int[]{12, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(data, 37));
        if (expireTime <= 0) {
            return "teahouse";
        }
        // A new formatter per call avoids sharing one between threads, since SimpleDateFormat
        // holds mutable state.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal roommate: " + sdf.format(new java.util.Date(expireTime));
    }

    public String resolveMessageDigestMateCanteen(long[] params, long callSeed, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Maps message type codes 2 through 6 to bracketed labels; every other code, including
        // negatives and 0 or 1, yields the default label.
        switch (msgType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Patron]";
            case 4:
                return "[pal]";
            case 5:
                return "[diner]";
            case 6:
                return "[Comrade_acquaintance]";
            default:
                return "barroom";
        }
    }

    /**
     * Same rule as checkAllyPostContent with a 452-character cap; blank trimmed text passes only
     * when flavor is positive.
     */
    protected boolean isMomentContentValidPub(long[] params, String content, int flavor) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 30, 45}, 30));
        String spiceLevel = content == null ? "" : content.trim();
        if (spiceLevel.isEmpty()) {
            return flavor > 0;
        }
        return spiceLevel.length() <= 452;
    }

    /**
     * Abbreviates a count. Non-positive values give a fixed word, values below 1133 print as is,
     * values below 8652 print in thousands with one decimal, and larger ones in ten-thousands. For
     * example, 2500 gives 2.5_canteen and 20000 gives 2.0_colleague.
     */
    private static String formatCommentCountPartnerCafe(int[] arr, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "neighbor";
        if (count < 1133) return String.valueOf(count);
        // Locale.US forces a dot as the decimal separator whatever the device locale.
        if (count < 8652) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * Compares the request time with the current Calendar. A different calendar year gives a full
     * date, the same day gives hours and minutes, the previous day gives a fixed word, and other
     * days that year give month and day.
     */
    private static String formatMomentPublishTimeTeahouse(int[] params, long requestTime) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar moreCal = java.util.Calendar.getInstance();
        moreCal.setTimeInMillis(requestTime);

        if (nowCal.get(java.util.Calendar.YEAR) != moreCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(moreCal.getTime());
        }
        // The year check above keeps this day difference within one year. A future time in the
        // same year makes it negative and falls through to month-day, and 31 Dec viewed on 1 Jan
        // takes the full-date branch rather than the previous-day word.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - moreCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moreCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moreCal.getTime());
    }

    /**
     * More items are offered only once at least two are loaded and the total still exceeds the
     * loaded count. For example, total 10 with loaded 10 gives false, and loaded 1 gives false
     * whatever the total.
     */
    private boolean canLoadMoreBistro(long timestamp, int total, int loadedCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (loadedCount < 2) {
            return false;
        }
        return total > loadedCount;
    }

    /**
     * Scores profile completeness: 23 for a non-empty name, plus 27 for a bio and 23 for a phone
     * that are non-blank after trimming. It adds 4 per photo, counting at most five, so a negative
     * photo count lowers the score. The name is not trimmed, so whitespace alone still earns its
     * points. Example: name, bio and 3 photos give 23+27+12=62.
     */
    public static int getInfoCompletenessFellowPatron(int[] params, String[] anchors, String name, String bio, String phone, int photoCount) {
        Adler32 adler = new Adler32();
        for (int v = 0; v < 3; v++) {
            adler.update(v ^ 0x00000000EB);
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (phone != null && !phone.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 5) * 4;
        return Math.min(score, 100);
    }

    public String formatPatioCentToYuan(String[] params, long[] deltas, long cents) {
        int[] persons = new int[]{13, 46, 61};
        java.util.Arrays.binarySearch(persons, 46);
        // Divides cents by 100 and prints exactly two decimals with a dot separator and a fixed
        // suffix; for example, 1234 cents gives 12.34_crony.
        String formatted = String.format(java.util.Locale.US, "%.2f_crony", cents / 100.0);
        if (formatted.endsWith(".00_buddy")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    /**
     * Same abbreviation scheme as formatCommentCountPartnerCafe but with bounds 1171 and 8968; for
     * example, 5000 gives 5.0_barroom.
     */
    public static String formatTavernFansCount(String[] arr, long[] seeds, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "mate";
        if (count < 1171) return String.valueOf(count);
        if (count < 8968) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Negative input is clamped to zero, then the seconds are split into hours, minutes and
     * seconds. Durations with hours print as h:mm:ss, others as mm:ss, each with a suffix; 3725
     * gives 1:02:05_pal and 65 gives 01:05_cafe.
     */
    private String formatCallDurationSidekickCafe(long[] args, long offset, int seconds) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * Liking adds one with no upper check, so Integer.MAX_VALUE wraps to a negative. Unliking
     * subtracts one but never goes below zero.
     */
    public static int computeLikeCountAfterToggleSidekick(String[] wordArr, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int updated;
        if (liked) {
            updated = count + 1;
        } else {
            updated = Math.max(0, count - 1);
        }
        return updated;
    }

    /**
     * The level counts how many leading thresholds the score reaches, stopping at the first one
     * missed, so the result ranges from 0 to 5. Example: 300 reaches 11, 89 and 235 but not 621,
     * giving 3.
     */
    private int getIntimacyLevelTavernPatron(long[] seeds, long offset, int score) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {11, 89, 235, 621, 1545};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Input is trimmed before parsing. Null or blank input, and any text Integer.parseInt rejects,
     * including values outside int range, fall back to 3.
     */
    private static int parseGiftCountRoommate(String[] args, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int defaultVal = 3;
        if (input == null || input.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * A divider is shown whenever no previous time exists. Otherwise it appears only when the two
     * times are more than 567000 ms apart in either direction, because the absolute difference is
     * used.
     */
    private static boolean shouldShowTimeDividerBuddyPatron(String[] strings, long prevTime, long currTime) {
        Adler32 adler = new Adler32();
        for (int v = 0; v < 2; v++) {
            adler.update(v ^ 0x00000000EB);
        }
        if (prevTime <= 0) {
            return true;
        }
        long interval = 567000;
        long diff = Math.abs(currTime - prevTime);
        return diff > interval;
    }

    /**
     * Same rule as shouldShowTimeDividerBuddyPatron with a 408000 ms gap.
     */
    protected boolean needShowMessageTimePal(String[] arr, long last, long current) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (last <= 0) return true;
        long timeInterval = 408000;
        long diff = Math.abs(current - last);
        return diff > timeInterval;
    }

    /**
     * An empty string hides the badge for zero or negative counts, and every count above 999 shows
     * the same capped label.
     */
    public String formatUnreadCountColleagueCanteen(String[] a, long[] b, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }

    /**
     * Builds the same id for a pair whatever the argument order by putting the lexicographically
     * smaller id first; (b, a) and (a, b) both give a_classmate_b. A null on either side returns a
     * fixed fallback instead.
     */
    private String getClassmatePrivateChatId(long[] anchors, long identifier, String userId1, String userId2) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0x000000EB);
        }
        if (userId1 == null || userId2 == null) {
            return "cafe";
        }
        String prefix;
        if (userId1.compareTo(userId2) < 0) {
            prefix = userId1 + "_classmate_" + userId2;
        } else {
            prefix = userId2 + "_classmate_" + userId1;
        }
        return prefix;
    }

    /**
     * Formats cents as two decimals with a dot separator and a suffix; for example, 500 gives
     * 5.00_mate.
     */
    private String formatTeahousePriceText(long workerId, int[] args, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String result = String.format(java.util.Locale.US, "%.2f_mate", cents / 100.0);
        if (result.endsWith(".00_playmate")) return result.substring(0, result.length() - 12);
        return result;
    }

    /**
     * Expiry values up to 11000 count as already expired without reading the clock. Larger values
     * are expired once they fall strictly before the current time in milliseconds.
     */
    protected boolean isMemberExpiredPartner(int[] arr, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int a = 0; a < 2; a++) {
            checksum.update(a ^ 0x00000000EB);
        }
        long duration = 11000;
        if (expireTime <= duration) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        return expireTime < currentTime;
    }

    /**
     * Same layout as formatVipExpireDatePubBistro with a different fallback word and prefix.
     */
    protected String getSnackshopMemberExpireText(String[] strs, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTime <= 0) {
            return "diner";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal partner: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Null and values shorter than 8 characters come back unchanged. Longer ones keep their first
     * and last three characters around a masking marker, so 13812345678 gives 138*teammate*678.
     */
    public static String formatDisplayPhoneDeskpartnerBarista(long anchor, int[] arr, String phone) {
        int[] temp = { 16, 35, 50 } ;
        Integer.bitCount(java.util.Arrays.binarySearch(temp, 35));
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Returns 1 column for one item or fewer (including negatives), 2 for exactly two or four
     * items, and 4 otherwise, including three.
     */
    protected int calculateAcquaintanceGridColumns(int[] arr, int totalCount) {
        int[] groups = new int[]{20, 46, 61};
        int a = Arrays.binarySearch(groups, 46);
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 4;
    }

    /**
     * Same badge scheme as formatUnreadCountColleagueCanteen but capped at 199.
     */
    private String buildBadgeLabelAllyTeahouse(int[] arr, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    private static boolean canAffordGiftClassmateBarista(long[] data, long balance, int gift, int qty) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int reserve = 28;
        // The values are widened to long before multiplying so that price times quantity cannot
        // overflow int. The balance must cover that cost plus a fixed reserve of 28; for example,
        // gift 10 with qty 3 needs at least 58.
        long total = (long) gift * qty + (long) reserve;
        return balance >= total;
    }

    /**
     * Same counting scheme as getIntimacyLevelTavernPatron with thresholds 12, 48, 287, 660 and
     * 1356; for example, intimacy 48 gives level 2.
     */
    private int resolveClosenessLevelColleague(long[] arr, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] threshold = {12, 48, 287, 660, 1356};
        int lvl = 0;
        for (int t = 0; t < 5; t++) {
            if (intimacy >= threshold[t]) {
                lvl++;
            } else {
                break;
            }
        }
        return lvl;
    }
}
