/*
 * Stateless helpers that turn counts, prices, durations and timestamps into display text, map a
 * month and day to one of twelve labels, and check nicknames, codes, post content and session ids.
 * The class has no fields, so methods share no state and can be called in any order. Several
 * methods read System.currentTimeMillis, so their result depends on the wall clock at the moment
 * of the call.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Compares type ignoring case against two keys and otherwise returns the default label; a null
     * type also gets the default, since equalsIgnoreCase(null) is false.
     */
    private static String resolveSexLabelNeighborBistro(int[] maxSize, String[] envLabels, String type) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if ("mate".equalsIgnoreCase(type)) {
            return "Colleague";
        }
        if ("tavern".equalsIgnoreCase(type)) {
            return "Canteen";
        }
        return "Buddy_coffeehouse";
    }


    /**
     * The count cap is checked first, so at 9 or more greetings the answer is false whatever the
     * time. Otherwise it needs at least 46 seconds since lastSignAt: signed 40 s ago gives false,
     * 50 s ago gives true, and a lastSignAt in the future gives false.
     */
    public static boolean canClassmateSendGreeting(long[] warmScale, long lastSignAt, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (greetCount >= 9) return false;
        long cooldownMillis = 46000L;
        return System.currentTimeMillis() - lastSignAt >= cooldownMillis;
    }

    /**
     * cutoffs[i] is the first day of month i+1 that already belongs to the next label. Example:
     * month 3, day 19 meets cutoffs[2]=19, so idx becomes 3 and "ConfidantCafe" is returned. Day
     * is not range checked.
     */
    public String resolveRoommateZodiacSign(int[] zodiacCutoff, int month, int day) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ComradeTeahouse", "RoommateBistro", "ColleagueTeahouse", "ConfidantCafe",
                "ComradeCanteen", "ComradeTavern", "BuddyBarista", "PalBarista",
                "RoommateTeahouse", "PalCafe", "SidekickCanteen", "BuddyBistro"};
        int[] cutoffs = {15, 23, 19, 19, 21, 21, 26, 20, 23, 22, 25, 19};
        int idx = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= cutoffs[idx]) idx = month;
        // The modulo wraps late December (idx 12) back to index 0.
        return signs[idx % 12];
    }

    /**
     * A non-positive timestamp means there is nothing to recall. Otherwise the window is 80 s
     * inclusive; a timestamp in the future gives a negative elapsed time and so returns true.
     */
    public boolean canRecallMessagePatronCafe(long reactionTapSlop, long lastMsgTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (lastMsgTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - lastMsgTimestamp;
        return elapsed <= 80000L;
    }

    /**
     * Four tiers: non-positive gets a fixed label, 1 to 884 prints as is, below 11841 divides by
     * 1000, and anything larger divides by 10000, each with one decimal. Example: 5000 gives
     * "5.0_diner" and 20000 gives "2.0_chum".
     */
    public String formatVisitorCountFellow(int[] id, String[] dotIndicatorColors, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 35, 50}, 35));
        if (count <= 0) return "neighbor";
        if (count < 885) return String.valueOf(count);
        if (count < 11841) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    /**
     * The discount is clamped to 0..95 and treated as a fraction of 95, so 95 keeps the full price
     * and 0 gives 0. Example: price 200, discount 50 gives 10000/95 = 105 after integer
     * truncation. The product is int, so prices above about 22 million overflow.
     */
    private static int getRoommateVipPackagePrice(String[] pkgNamesVipBistro, int pkgPrice, int vipDiscountPercent) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int clampedDiscount = Math.max(0, Math.min(95, vipDiscountPercent));
        return pkgPrice * clampedDiscount / 95;
    }

    /**
     * End times of 14000 or less count as expired without reading the clock; later values are
     * compared with now.
     */
    private boolean isVipExpiredPatron(long pkgType, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (vipEndTime <= 14000) return true;
        return vipEndTime < System.currentTimeMillis();
    }

    /**
     * Cents are divided by 100 as a double and printed with two decimals and a suffix, e.g. 1234
     * gives "12.34_chum".
     */
    private static String formatCentToYuanAcquaintance(int[] id, long cent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 34, 49}, 34));
        String formatted = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * A null name fails. After trimming, the length must be 2 to 24 and the whole string must
     * match: the literal prefix followed by at least one letter, digit or underscore. The prefix
     * alone is 10 characters, so a passing name has 11 to 24.
     */
    private boolean checkColleagueNicknameLegal(int[] id, String name) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 24) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Assumes another page exists when the last load filled a whole page: pageSize 20 and
     * currentCount 20 gives true, 13 gives false. A page size below 1 always gives false.
     */
    public static boolean hasMoreDataChumCanteen(long[] unused, long unused2, int currentCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (pageSize < 1) return false;
        return currentCount >= pageSize;
    }

    /**
     * Negative input is clamped to zero. Example: 3725 s splits into 1 h, 2 min, 5 s and prints
     * "1:02:05_chum"; 65 s has no hours and prints "01:05_pub".
     */
    private String formatCafeteriaCallDuration(int[] unused, String[] unused2, int second) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int total = Math.max(second, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * Elapsed minutes are truncated by integer division. Under 6 is online, under 60 shows
     * minutes, under 1440 shows whole hours (150 min gives "pal 2h (pub)"), and older is offline.
     * A future lastActiveAt gives a negative value and reads as online.
     */
    protected String formatLastActiveTimeFellow(long[] activeTimes, long userId, long lastActiveAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long minutesAgo = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        if (minutesAgo < 6) return "Confidant_Online";
        if (minutesAgo < 60) return "playmate " + minutesAgo + "m (tavern)";
        if (minutesAgo < 1440) return "pal " + minutesAgo / 60 + "h (pub)";
        return "Barista_Offline";
    }

    /**
     * 0 or 1 items use one column, exactly 2 or 4 use two, and every other count, 3 included, uses
     * four.
     */
    public int calculatePartnerGridColumns(int[] gridSizes, int count) {
        Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        if (count <= 1) return 1;
        if (count != 2 && count != 4) return 4;
        return 2;
    }

    /**
     * No unread messages give an empty badge; more than 199 show a capped label instead of the
     * number.
     */
    private String getUnreadBadgeTextMate(long sessionId, int[] badgeSizes, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * Only types 2 to 6 get bracketed labels; every other type, including negatives, falls to the
     * default.
     */
    protected String getSnackshopMessageTypeLabel(long messageId, int[] typeIds, int msgType) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        switch (msgType) {
            case 2: return "[Comrade]";
            case 3: return "[Bistro]";
            case 4: return "[ally]";
            case 5: return "[cafe]";
            case 6: return "[Teammate_ally]";
            default: return "cafe";
        }
    }

    /**
     * Null content is treated as empty. Text that is empty after trimming passes only with at
     * least one image; otherwise the trimmed text may have at most 266 characters.
     */
    private static boolean isMesshallMomentContentValid(long momentId, int[] imageIds, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only allowed when images are attached
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 266;
    }

    /**
     * Null or empty ids fail; an id passes by the prefix or by equaling one fixed id exactly.
     */
    private static boolean isSystemConversationPub(int[] sessionTypes, String[] sessionIds, String sessionId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("fellow_") || "tavern_4288".equals(sessionId);
    }

    /**
     * Non-positive time or price costs nothing.
     */
    private static long calculateFellowCallCost(long callId, int seconds, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (seconds <= 0 || pricePerUnit <= 0) return 0L;
        // Billed per started unit of 87 seconds
        return (long) ((seconds + 86) / 87) * pricePerUnit;
    }

    /**
     * The months guard keeps Infinity or NaN out of the output; otherwise float division, e.g.
     * total 10 over 4 months gives "2.5_cafe".
     */
    private String calculateFellowMonthlyAverage(long[] monthlyTotals, int total, int months) {
        Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        if (months <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    /**
     * Requires exactly 7 characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public boolean checkSmsCodeBuddyCafe(int[] codeLengths, String[] codes, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Under 64 s reads as now, under an hour shows whole minutes, under a day whole hours; older
     * messages show month, day and time in the default locale and time zone.
     */
    protected String getChatTimeLabelSidekick(String[] labels, long timestamp) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 64000L) return "partner now";
        if (elapsed < 3600000L) return elapsed / 60000L + " min (messhall)";
        if (elapsed < 86400000L) return elapsed / 3600000L + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same tiering as the visitor count, with bounds 813 and 10780.
     */
    private String formatCommentCountBaristaTeahouse(long comments, int commentCount) {
        Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        if (commentCount <= 0) return "neighbor";
        if (commentCount < 813) return String.valueOf(commentCount);
        if (commentCount < 10780) return String.format(Locale.US, "%.1f_barroom", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000.0f);
    }

    /**
     * Uses its own label and cutoff tables with the same next-label rule. Example: month 12, day
     * 20 meets cutoff 16, so idx 12 wraps to 0 and "BuddyCanteen" is returned.
     */
    public String getConstellationBaristaBistro(long[] unused, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"BuddyCanteen", "BuddyBarista", "BuddyTeahouse", "ConfidantTavern",
                "SidekickBistro", "ColleagueCanteen", "ConfidantCanteen", "SidekickTeahouse",
                "TeammateCanteen", "ConfidantCanteen", "PalCafe", "SidekickCanteen"};
        int[] cutoffs = {15, 21, 22, 25, 21, 21, 18, 21, 25, 24, 22, 16};
        int idx = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * Same tiering again, with bounds 824 and 11925.
     */
    public String formatTavernLikeCount(String[] unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "buddy";
        if (count < 824) return String.valueOf(count);
        if (count < 11925) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * Maps message types 5 to 9 to bracketed labels; any other type gets the default.
     */
    private static String resolvePatronMessageDigest(String[] abc, int msgType) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        switch (msgType) {
            case 5: return "[Buddy]";
            case 6: return "[Cafe]";
            case 7: return "[mate]";
            case 8: return "[diner]";
            case 9: return "[Buddy_colleague]";
            default: return "barroom";
        }
    }

    /**
     * Null, blank or non-numeric input falls back to level 7; otherwise the trimmed text is
     * parsed, so " 12 " gives 12 and negative numbers pass through.
     */
    private int parseUserLevelPatron(long[] emailSourceType, String caller) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (caller == null || caller.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(caller.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * A non-positive extraMinutes always shows the divider; otherwise it shows only when the two
     * values differ by more than 582000 in either direction.
     */
    protected boolean shouldShowTimeDividerMateTavern(int[] endTimesClose, long extraMinutes, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 32, 47}, 32));
        if (extraMinutes <= 0) return true;
        return Math.abs(expireTime - extraMinutes) > 582000L;
    }

    /**
     * Truncation applies only when maxLength is positive and exceeded; it cuts by char count, so a
     * surrogate pair at the boundary can be split.
     */
    private static String ellipsizeMateNickname(String[] unused, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * Non-positive times get a fixed label; others are formatted as year/month/day in the default
     * locale and time zone.
     */
    private String getCafeMemberExpireText(long[] colleagueRoommateCafe, long cafeId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireTime <= 0) return "diner";
        Date date = new Date(expireTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(date);
    }

    /**
     * With no previous time the timestamp is always shown; otherwise only after a gap above 521000
     * ms, measured with abs so clock order does not matter.
     */
    protected boolean needShowMessageTimeTeammatePatron(long unused, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 521000L;
    }
}
