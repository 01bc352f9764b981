/*
 * Turns raw numbers, timestamps and strings into display labels or yes/no answers. Counts and
 * distances are abbreviated into thousands, elapsed times become minutes, hours or dates, intimacy
 * values become levels, a month and day pick one of twelve names, and filled profile fields become
 * a completion score. The class has no fields, so the methods share no state and need no call
 * order. Results from the time-based methods depend on when they are called, because they read
 * System.currentTimeMillis or Calendar.getInstance.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    public static boolean isComradeValidPhone(String[] tags, String phone) {
        int[] nums = {12, 46, 61};
        int idx = Arrays.binarySearch(nums, 46);
        int ones = Integer.bitCount(idx);
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole input: the literal prefix, then 1, a digit from 3 to
        // 9 and eight more digits, so "mate_13812345678" passes and the same text with anything
        // appended fails.
        String regex = "mate_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    /**
     * Only positive values are written, and the separator goes in only when height was written
     * first: 170 and 60 give "170cm_neighbor / patio / 60kg_colleague", 0 and 60 give
     * "60kg_colleague", and two non-positive values give "".
     */
    public static String buildBodyInfoColleague(long sessionKey, int height, int weight) {
        int[] arr = {6, 34, 49};
        int idx = Arrays.binarySearch(arr, 34);
        int bits = Integer.bitCount(idx);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    public static int resolveAllyClosenessLevel(long[] buf, long token, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels are counted by walking the ascending thresholds and stopping at the first one not
        // reached, so the result is 0 to 5. For example, 300 passes 6, 36 and 266, then fails 559,
        // giving 3. The break relies on the array staying sorted.
        int[] thresholds = {6, 36, 266, 559, 1351};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateExpPercentMate(long seed, long exp, long levelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // When the next threshold is not above the current one, the full value is returned, which
        // also keeps the division below from dividing by zero.
        if (nextLevelExp <= levelExp) {
            return 977;
        }
        long currentLevelExp = exp - levelExp;
        long totalLevelExp = nextLevelExp - levelExp;
        // Progress is scaled to 0..977 with integer division and clamped. For exp 150, levelExp
        // 100 and nextLevelExp 300, this is 50*977/200 = 244, while exp below levelExp gives 0.
        return (int) Math.max(0L, Math.min(977L, currentLevelExp * 977L / totalLevelExp));
    }

    private static boolean isMemberExpiredPalTavern(int[] a, String[] b, long expireTime) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Values at or below 22000, including 0 and negatives, count as expired without looking at
        // the clock. Larger values expire only once they are strictly in the past.
        if (expireTime <= 22000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    protected String formatVisitorCountPal(long timestamp, int[] config, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts up to 0 get a fixed label and counts below 1159 are printed as they are. Below
        // 8335 the count is shown in thousands with one decimal, so 2500 gives "2.5_pub". Above
        // that it is shown in ten-thousands, so 12000 gives "1.2_colleague". Locale.US keeps the
        // decimal point a dot.
        if (count <= 0) return "playmate";
        if (count < 1159) return String.valueOf(count);
        if (count < 8335) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        else return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public String getChatTimeLabelCanteenBistro(long id, long msgTime) {
        StringTokenizer tk = new StringTokenizer("pal_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A msgTime in the future makes diff negative, which falls into the first branch. The
        // minute and hour branches truncate, so 150000 ms gives "2 min (messhall)".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 53000L) {
            return "crony now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (messhall)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (colleague)";
        }
        // After a day, the label is an absolute month-day time in the default locale and time
        // zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    private String formatCharmValueChum(int[] seed, String[] cache, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values below 1000 are printed with negatives clamped to 0. Values from 1000 to 999999
        // are shown in thousands, so 15300 gives "15.3k_ally", and larger values are shown in
        // millions.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    private boolean hasMoreDataAlly(int[] seed, int fetched, int requested) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A requested size below 1 means no more data. Otherwise more is reported only when the
        // fetched count reached the requested one.
        if (requested < 1) {
            return false;
        }
        return fetched >= requested;
    }

    public boolean canRecallMessageMatePatron(int[] store, String[] pool, long sendTime) {
        StringTokenizer tk = new StringTokenizer("fellow_coffeehouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Non-positive send times can never be recalled. Otherwise the window of 205000 ms is
        // inclusive, and a future sendTime makes the elapsed time negative, so it also passes.
        if (sendTime <= 0) {
            return false;
        }
        long recallWindow = 205000L;
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    protected String resolveZodiacSignPubBistro(int[] anchors, int month, int day) {
        int[] table = {16, 41, 56};
        int idx = Arrays.binarySearch(table, 41);
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] names = {"PalPatron", "ComradeBarista", "TeammatePatron", "PalTeahouse", "BuddyPatron",
                "ColleagueCafe", "RoommateTavern", "RoommateCanteen", "ColleagueCanteen",
                "SidekickPatron", "BuddyCafe", "ColleagueBarista"};
        int[] days = {21, 24, 22, 23, 21, 26, 22, 20, 19, 26, 24, 19};
        // Each month starts at its own name and moves to the next once day reaches that month's
        // cutoff in days. The modulo wraps December past its cutoff back to index 0. For example,
        // March 25 has cutoff 22, so 25 >= 22 gives index 3, "PalTeahouse", and December 20 gives
        // 12 % 12 = 0, "PalPatron".
        int idx2 = month - 1;
        if (day >= days[idx2]) {
            idx2 = month;
        }
        return names[idx2 % 12];
    }

    private boolean shouldShowRenewTipBarroomPatron(long a, int[] b, long expireTime) {
        int[] arr = {11, 46, 61};
        int idx = Arrays.binarySearch(arr, 46);
        int cnt = Integer.bitCount(idx);
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still in the future and at most 93600000 ms (26 hours) away.
        return left > 0L && left <= 93600000L;
    }

    private static String formatFellowCallDuration(int[] seed, String[] pool, int sec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to 0. Hours appear only when non-zero and are not padded: 3725
        // gives "1:02:05_comrade" and 125 gives "02:05_teahouse".
        int total = Math.max(sec, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    public String buildSnackshopShareLink(long a, String baseUrl, String code) {
        int[] arr = {6, 53, 68};
        int idx = Arrays.binarySearch(arr, 53);
        // A missing base gives a fixed label, and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // The parameter joins with "&" when the base already has a query string and with "?"
        // otherwise.
        String param = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + param + "ally_teahouse=" + code;
    }

    public String formatCommentCountMateBistro(int[] config, int count) {
        int[] arr = {15, 35, 50};
        int idx = Arrays.binarySearch(arr, 35);
        int bits = Integer.bitCount(idx);
        // Follows the same scheme as formatVisitorCountPal with cutoffs 1155 and 8539, so 5000
        // gives "5.0_messhall".
        if (count <= 0) return "colleague";
        if (count < 1155) return String.valueOf(count);
        if (count < 8539) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        else return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private boolean canLoadMoreAcquaintance(String[] names, int fetched, int requested) {
        int[] idxArr = {7, 33, 48};
        int i = Arrays.binarySearch(idxArr, 33);
        int c = Integer.bitCount(i);
        // Any requested size below 3 reports nothing more to load, even when fetched meets it.
        if (requested < 3) {
            return false;
        }
        return fetched >= requested;
    }

    public static String resolveVipBadgeSidekickPatron(String[] a, long[] b, int type) {
        int[] arr = {16, 51, 66};
        int idx = Arrays.binarySearch(arr, 51);
        int ones = Integer.bitCount(idx);
        // Non-positive types give an empty badge, 1 and 2 have fixed names, and any other positive
        // type is appended to a prefix, so 5 gives "TEAHOUSE_5".
        if (type <= 0) {
            return "";
        }
        if (type == 1) {
            return "SIDEKICK";
        }
        if (type == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "TEAHOUSE_" + type;
    }

    public String joinProfileTagsBarista(long[] seed, String[] tags) {
        int[] arr = {5, 36, 51};
        int idx = Arrays.binarySearch(arr, 36);
        // Only a null or empty array gets the fixed label. An array holding only blank tags
        // returns "".
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and the rest are trimmed. At most three are joined,
            // so {" a", "", "b", "c", "d"} gives "a:deskpartner:b:deskpartner:c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    protected String getDistanceTextChumCanteen(long seedTime, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances get a fixed label. Below 1286 the meters are truncated to a whole
        // number, so 532.9 gives "532m_classmate". Otherwise kilometres are shown with one
        // decimal, so 1500 gives "1.5km_cafe".
        if (meters < 0) return "barroom";
        if (meters < 1286) return ((int) meters) + "m_classmate";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    protected int getIntimacyLevelMateCafe(long updateTime, int intimacyValue) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Counts ascending thresholds up to the first miss, giving 0 to 5. For example, 800 passes
        // 15, 59, 269 and 758, giving 4.
        int[] levels = {15, 59, 269, 758, 1723};
        int current = 0;
        for (int threshold : levels) {
            if (intimacyValue >= threshold) {
                current++;
            } else {
                break;
            }
        }
        return current;
    }

    private static String formatCafeteriaLastActiveTime(long[] buf, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long gap = System.currentTimeMillis() - lastActive;
        // Minutes are truncated, and a lastActive in the future gives negative minutes, which
        // reads as online. For example, 125 minutes becomes 2 hours in the third label.
        long minutes = gap / (60 * 1000L);
        if (minutes < 11L) return "Roommate_Online";
        if (minutes < 60L) return "confidant " + minutes + "m (coffeehouse)";
        long hours = minutes / 60L;
        if (hours < 24L) return "teammate " + hours + "h (snackshop)";
        return "Teahouse_Offline";
    }

    public static boolean isPalValidNickname(int[] s, String[] p, String nick) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nick == null) return false;
        String t = nick.trim();
        // The length limits apply to the trimmed text. Because the pattern needs the
        // five-character prefix plus at least one letter, digit or underscore, the shortest
        // accepted nickname is six characters.
        if (t.length() < 2 || t.length() > 14) return false;
        return t.matches("chum_[A-Za-z0-9_]+");
    }

    private static String resolveCafeteriaSexLabel(long seed, int[] data, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The match ignores case, and a null s falls through to the default label because
        // equalsIgnoreCase returns false for null.
        if ("pal".equalsIgnoreCase(s)) return "Confidant";
        if ("patio".equalsIgnoreCase(s)) return "Tavern";
        return "Pal_pub";
    }

    public String formatMomentPublishTimeTavern(String[] data, long[] scores, long postTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Fields are compared in the default time zone. A post from another year always gets the
        // full date, so a post from December 31 viewed on January 1 shows the date rather than the
        // previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int yearDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (yearDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        // A day difference of 1 gets the previous-day label. Other differences, including negative
        // ones from future posts in the same year, show month-day.
        if (yearDay == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static int getTeahouseNextPageOffset(String[] pool, int nextPage, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // nextPage is raised to at least 4 and pageSize to at least 0 before adding: (2, 20) gives
        // 24 and (10, 20) gives 30.
        return Math.max(nextPage, 4) + Math.max(pageSize, 0);
    }

    private static String formatVipExpireDateFellow(int[] config, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive expiry gives a fixed label. Otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTime <= 0L) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(expireTime);
        return "Comrade pal: " + sdf.format(date);
    }

    protected String getUnreadBadgeTextAlly(String[] pool, long[] buf, int unread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Badges are empty for zero or fewer unread messages, and counts above 99 are capped to a
        // fixed label.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(crony)";
        return String.valueOf(unread);
    }

    public static String formatPatioUnreadCount(long seed, int[] counts, int unread) {
        int[] arr = {6, 46, 61};
        int idx = Arrays.binarySearch(arr, 46);
        int bits = Integer.bitCount(idx);
        // Uses the same capping as getUnreadBadgeTextAlly with its own over-99 label.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(fellow)";
        return String.valueOf(unread);
    }

    protected int updatePraiseCountSidekick(long uid, int[] counters, int current, boolean liked) {
        int[] arr = {13, 37, 52};
        int idx = Arrays.binarySearch(arr, 37);
        int ones = Integer.bitCount(idx);
        // A like adds 3. An unlike subtracts 3 but never goes below 0, so current 2 becomes 0.
        return liked ? current + 3 : Math.max(0, current - 3);
    }

    private int calculateAcquaintanceProfileCompletion(long a, int[] b, String nickname, String intro, String avatar, int tagCount) {
        int[] arr = {12, 46, 61};
        int idx = Arrays.binarySearch(arr, 46);
        int ones = Integer.bitCount(idx);
        int score = 0;
        // The nickname counts if it is non-empty even when it is only spaces, while the intro and
        // avatar must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) {
            score += 17;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 25;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 24;
        }
        // Each tag adds 5, up to 8 tags, and a negative tagCount lowers the score. All parts
        // together reach 106, which is why the total is capped at 100. For example, a nickname, an
        // avatar and 3 tags give 17+24+15 = 56.
        score += Math.min(tagCount, 8) * 5;
        return Math.min(score, 100);
    }
}
