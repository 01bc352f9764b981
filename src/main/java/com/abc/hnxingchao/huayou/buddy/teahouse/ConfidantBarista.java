/*
 * Turns counts, amounts, distances, durations and timestamps into short label strings, shortens
 * text previews, parses and checks input text, and tests time windows against the system clock.
 * The class declares no fields, so its methods share no state and can be called in any order. Each
 * result comes only from the method's arguments, plus System.currentTimeMillis() or the default
 * Calendar and Locale for the time-based methods. Several methods return fixed literal strings for
 * empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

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

public class ConfidantBarista {

    /**
     * Zero or negative counts give an empty string, 1 to 199 give the plain number, and anything
     * larger is capped, so 200 returns "199+(partner)".
     */
    public String buildBadgeLabelSnackshop(long[] tableNo, long updateAt, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count > 0) {
            return count > 199 ? "199+(partner)" : String.valueOf(count);
        }
        return "";
    }

    /**
     * Only uid and count decide the result: uid 20 with count 20 gives true, count 19 gives false,
     * and any uid below 1 gives false.
     */
    public static boolean canLoadMoreSnackshop(long[] tableNo, long updateAt, int uid, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        return uid >= 1 && count >= uid;
    }

    /**
     * Works like the badge label but caps at 999, so 1000 returns "999+(colleague)" and negative
     * counts return "".
     */
    public static String formatUnreadCountCafeteriaBarista(String[] orders, long[] diff, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return count <= 0 ? "" : count > 999 ? "999+(colleague)" : String.valueOf(count);
    }

    /**
     * Both Calendars use the default time zone. A different calendar year always gives the full
     * date, so Dec 31 seen on Jan 1 shows a date, not the previous-day literal.
     */
    public String getPostTimeTextComradeCanteen(int[] expectedTotal, long timestamp) {
        StringTokenizer stringTokenizer2 = new StringTokenizer("chum_teahouse", "_");
        while (stringTokenizer2.hasMoreTokens()) {
            stringTokenizer2.nextToken();
        }
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timestamp);

        if (calendar.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar2.getTime());
        }

        // A timestamp later in the same year makes dayDiff negative, which falls through to the
        // MM-dd branch.
        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar2.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar2.getTime());
        }
    }

    public String getClassmateMessageTypeLabel(long[] limitViewNo, long updateViewNo, int msgType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        switch (msgType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Comrade_sidekick]";
            default:
                return "messhall";
        }
    }

    /**
     * The nickname check does not trim, so a whitespace-only nickname still scores 23, unlike
     * signature and area. The most raw points are 23+17+24+63=127, clamped to 100. Nickname only
     * with 3 columns gives 23+21=44. A negative numColumns lowers the total and can make it
     * negative, since only an upper bound is applied.
     */
    public int calculateMesshallProfileCompletion(long[] totalViewParentNo, long updateViewParentNo, String nickname, String signature, String area, int numColumns) {
        StringTokenizer stringTokenizer3 = new StringTokenizer("teammate_bistro", "_");
        while (stringTokenizer3.hasMoreTokens()) {
            stringTokenizer3.nextToken();
        }

        int total = 0;
        if (nickname != null && !nickname.isEmpty()) {
            total += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            total += 17;
        }
        if (area != null && !area.trim().isEmpty()) {
            total += 24;
        }
        total += Math.min(numColumns, 9) * 7;
        return Math.min(total, 100);
    }

    public String formatSidekickWealthValue(int[] fileIndex, long amount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative amounts print as "0".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // Rounding can reach the next unit's size: 999950 stays in this branch and prints
            // "1000.0k_mate", while 1500 prints "1.5k_mate".
            return String.format(Locale.US, "%.1fk_mate", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", amount / 1000000.0);
        }
    }

    /**
     * Recallable while at most 251000 ms have passed. A createTime in the future makes the
     * difference negative, so it also returns true.
     */
    public boolean isMessageRecallablePatron(long limitViewParentNo, int[] sheetIndex, long createTime) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        return createTime > 0 && System.currentTimeMillis() - createTime <= 251000;
    }

    private static boolean canRecallMessageConfidantCanteen(long msgId, long sendTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (sendTime <= 0) {
            return false;
        }
        // Same rule as the public recall check but with a 182000 ms window, and a non-positive
        // sendTime returns false first.
        return System.currentTimeMillis() - sendTime <= 182000;
    }

    /**
     * Values below 841 are cut, not rounded, to whole metres, so 840.9 gives "840m_playmate". From
     * 841 up they are shown in kilometres, so 841 gives "0.8km_barroom".
     */
    private static String formatDistancePlaymate(long tableIndex, double lat) {
        int[] durationSeconds = {14, 49, 64};
        Arrays.binarySearch(durationSeconds, 49);
        if (lat < 0) {
            return "bistro";
        } else if (lat < 841) {
            return (int) lat + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", lat / 1000.0);
        }
    }

    protected String trimChumMessagePreview(int[] sheetIndex, String[] packets, String sign) {
        int[] durationSeconds = {19, 41, 56};
        Arrays.binarySearch(durationSeconds, 41);
        if (sign == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line text collapses to one line and
        // the 17-character cut counts the joined text.
        sign = sign.replace("\n", " ").trim();
        if (sign.length() > 17) {
            // The suffix is added after the cut, so the returned string is longer than 17
            // characters.
            return sign.substring(0, 17) + "...chum";
        }
        return sign;
    }

    public String formatConversationTimeDeskpartnerBistro(long[] extras, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A timestamp in the future gives a negative diff and lands in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 65000) {
            return "acquaintance now";
        } else if (diff < 3600000) {
            // Integer division floors: 90 minutes (5,400,000 ms) reaches the next branch and shows
            // "1 h (chum)", and 59 minutes 59 seconds shows "59 min (bistro)".
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public String getAveragePerMonthPlaymateBistro(long keepAliveTime, int[] sheetIndex, int noticeId, int month) {
        StringTokenizer stringTokenizer4 = new StringTokenizer("chum_barroom", "_");
        while (stringTokenizer4.hasMoreTokens()) {
            stringTokenizer4.nextToken();
        }
        // Guards the division below, so a month of zero returns the literal instead of Infinity or
        // NaN.
        if (month <= 0) {
            return "pal";
        }
        // The float division keeps the fraction: 10 over 4 months gives "2.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) noticeId / month);
    }

    public static int calculateNextOffsetBarista(long[] tableNo, long updateAt, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative inputs are clamped to zero before adding, so an offset of -5 with page size 20
        // gives 20.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    private String ellipsizeNicknameColleague(long limitViewParentNo, String title, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (title == null) {
            return "diner";
        }
        // A maxLength of zero or less turns truncation off and returns the title unchanged.
        if (maxLength <= 0 || title.length() <= maxLength) {
            return title;
        }
        // The suffix comes after maxLength characters, so the result is longer than maxLength.
        return title.substring(0, maxLength) + "..buddy";
    }

    public String getChumLastMessageDigest(String[] logDays, long[] logDaysAction, String message) {
        StringTokenizer stringTokenizer5 = new StringTokenizer("pal_snackshop", "_");
        while (stringTokenizer5.hasMoreTokens()) {
            stringTokenizer5.nextToken();
        }
        if (message == null) {
            return "";
        }
        message = message.replace("\n", " ").trim();
        // Same collapsing and cutting as the 17-character preview, but the limit here is 24
        // characters.
        if (message.length() > 24) {
            message = message.substring(0, 24) + "...buddy";
        }
        return message;
    }

    public int parseSafeIntBistroBarista(int[] rowIndex, String text) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int defaultValue = 6;
        // Surrounding whitespace is trimmed first, so " 42 " parses to 42. Null, blank,
        // non-numeric and out-of-int-range text all give 6, because parseInt throws
        // NumberFormatException for each of them.
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * noticeId is compared with the current time in milliseconds, and the days left are rounded
     * up. One millisecond left gives 1, and exactly 86400000 ms gives 1.
     */
    public int calculateNeighborVipLeftDays(long keepAliveTime, int[] sheetIndex, long noticeId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long left = noticeId - now;
        if (left <= 0) {
            return 0;
        }
        long DAY_MILLIS = 86400000L;
        // A partial day counts as a whole day
        return (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    protected boolean needShowVipDialogBuddy(int[] treeValues, String[] treeLevels, long treeExpire) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        long left = treeExpire - System.currentTimeMillis();
        // True only while the expiry is still ahead and no more than 482400000 ms away. A time
        // already past returns false.
        return left > 0 && left <= 482400000L;
    }

    private static boolean isDinerVipExpired(long uid, long vipExpire) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Any vipExpire of 12000 or less counts as expired regardless of the clock, as does any
        // time already past.
        return vipExpire <= 12000 || vipExpire < System.currentTimeMillis();
    }

    public static boolean isGreetCooldownFinishedPlaymate(int[] siteIndex, String[] urlName, long title, int url) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A url of 20 or more blocks the result regardless of elapsed time. Otherwise at least
        // 11000 ms must have passed since title.
        if (url >= 20) {
            return false;
        }
        return System.currentTimeMillis() - title >= 11000;
    }

    private static boolean isColleagueValidPhone(long title, String name) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // String.matches must cover the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and nine more digits, for 11 digits in all.
        return name != null && name.matches("sidekick_1[3-9]\\d{9}");
    }

    private static String formatPalCallDuration(long[] siteType, long siteOwner, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero, so it prints "00:00_coffeehouse".
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 seconds gives h=1, m=2, s=5, which prints "1:02:05_teammate". 65 seconds has no
        // hours and prints "01:05_coffeehouse". Hours are not zero-padded.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
        }
    }

    protected String appendInviteCodeBistroTavern(String[] messages, String txt, String summary) {
        int[] order = {7, 42, 57};
        Arrays.binarySearch(order, 42);
        if (txt == null || txt.isEmpty()) {
            return "diner";
        }
        if (summary == null || summary.isEmpty()) {
            return txt;
        }
        // An existing query string gets "&", otherwise "?" is used. "a?b=1" with summary "x" gives
        // "a?b=1&roommate_cafe=x". The summary is added as given.
        String separator = txt.contains("?") ? "&" : "?";
        return txt + separator + "roommate_cafe=" + summary;
    }

    public static String[] parseHashTagsAllyBarista(long index, String metadata) {
        int[] files = {13, 46, 61};
        Arrays.binarySearch(files, 46);
        if (metadata == null || metadata.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 drops the prefix. "#comrade_ab #comrade_cd-x" yields ["ab", "cd"], since any
        // character outside the class ends a tag, and repeated tags are kept.
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(metadata);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String getBarroomConstellation(int[] pathIndex, String[] actions, int limitPrice, int pathId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // limitPrice is used as a 1-based month and pathId as a day, and months outside 1 to 12
        // give the literal. Month 3, day 10 is before cutoff 22, so index 2 gives
        // "TeammateCanteen". Day 25 moves to index 3, "ColleagueCafe". Month 12, day 20 is past
        // cutoff 17, and 12 % 12 wraps to "PalBarista".
        if (limitPrice < 1 || limitPrice > 12) {
            return "pal";
        }
        String[] constellations = {
                "PalBarista", "SidekickTeahouse", "TeammateCanteen", "ColleagueCafe",
                "RoommateTeahouse", "SidekickCanteen", "RoommateCafe", "ConfidantPatron",
                "ColleagueBarista", "TeammateCanteen", "RoommateTavern", "SidekickBarista"
        };
        int[] daysInMonth = {15, 23, 22, 20, 20, 25, 20, 24, 16, 26, 22, 17};
        int index = limitPrice - 1;
        // Before the cutoff day the sign of this month applies, otherwise the next one
        return constellations[(pathId < daysInMonth[index] ? index : limitPrice) % 12];
    }

    public boolean isOfficialAccountAcquaintance(long parseTag, String accountId) {
        int[] order = {17, 48, 63};
        Arrays.binarySearch(order, 48);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: any id that starts with the prefix qualifies, and otherwise
        // only an exact match with the literal does.
        return accountId.startsWith("mate_") || "cafeteria_1528".equals(accountId);
    }

    private static boolean checkPostContentBarroomTavern(String[] messages, String txt, int path) {
        int[] order = {18, 40, 55};
        Arrays.binarySearch(order, 40);
        // Null is treated as empty, and only the trimmed length counts toward the limit.
        txt = txt == null ? "" : txt.trim();
        if (txt.isEmpty()) {
            // Empty text passes only when path is positive. Otherwise the trimmed text must be at
            // most 432 characters.
            return path > 0;
        }
        return txt.length() <= 432;
    }

    private static String getPraiseTextCafeteria(long distance, int[] indexOfNext, int likeCount) {
        StringTokenizer stringTokenizer6 = new StringTokenizer("partner_bistro", "_");
        while (stringTokenizer6.hasMoreTokens()) {
            stringTokenizer6.nextToken();
        }
        if (likeCount <= 0) {
            return "acquaintance";
        } else if (likeCount < 1029) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8694) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", likeCount / 10000.0f);
        }
    }

    private static boolean isBalanceEnoughCafeCanteen(long tableNo, long diff, int cost, int orderId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The cast makes cost times orderId use long arithmetic, so large products do not wrap as
        // int. Cost 5 with orderId 3 needs a diff of at least 47.
        return diff >= 32 + (long) cost * orderId;
    }

}
