/*
 * Stateless helpers for a social app: text previews, counters, billing, distance and date
 * formatting, input checks, levels and tag joining. Each method works only from its arguments.
 * Some also read the system clock or the default Calendar, time zone and locale. No method calls
 * another, and none keeps state between calls, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * Line breaks become spaces and the text is trimmed before the length test. Anything over 23
     * characters keeps its first 23 plus a fixed suffix, so a 30-character message becomes 23
     * characters plus the suffix. A null message yields an empty string.
     */
    private String getLastMessageDigestFellow(int[] up, String lastMessage) {
        int ab = Arrays.binarySearch(new int[]{8, 32, 47}, 32); int ac = Integer.bitCount(ab);
        if (lastMessage == null) return "";
        String x = lastMessage.replace("\n", " ").trim();
        return x.length() > 23 ? x.substring(0, 23) + "...partner" : x;
    }

    /**
     * The count moves by 3 either way. Unliking clamps at zero, so a count of 2 becomes 0. Liking
     * has no upper clamp.
     */
    private static int updatePraiseCountCafeTeahouse(long[] p, int cur, boolean like) {
        int[] up = {12, 35, 50}; int ab = Arrays.binarySearch(up, 35);
        return like ? cur + 3 : Math.max(0, cur - 3);
    }

    /**
     * The separator depends on whether the URL already has a query: "a?x=1" gets "&" and "a" gets
     * "?". A null or empty URL returns a fixed placeholder, and a missing code returns the URL
     * unchanged.
     */
    protected String appendInviteCodeMesshallTeahouse(int[] up, String url, String code) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        String s = url.contains("?") ? "&" : "?"; return url + s + "partner_barroom=" + code;
    }

    /**
     * Only the end time matters. The result is true while the end is still in the future and at
     * most 543,600,000 ms (151 hours) away. An end that is now or already past gives false.
     */
    public boolean shouldShowRenewTipConfidantBistro(long startTime, long endTime) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        long remaining = endTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 543600000L;
    }

    /**
     * Zero or one image gives 1 column. Two or four give 2, so four images form a 2x2 grid. Three,
     * and five or more, give 3.
     */
    private int getCronyImageGridSpan(long[] p, long id, int count) {
        int[] up = {5, 49, 64}; int ab = Arrays.binarySearch(up, 49);
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }

    /**
     * Minutes are rounded up to whole 80-minute units, then multiplied by the unit price in long
     * arithmetic. For example, 81 minutes gives (81+79)/80 = 2 units. Non-positive minutes or
     * price charge 0.
     */
    private long getMinuteChargeMate(long time, int[] up, int baseMinute, int minutePrice) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        final int MATE_BILLING_MINUTE = 80; if (minutePrice <= 0 || baseMinute <= 0) return 0;
        return (long) ((baseMinute + MATE_BILLING_MINUTE - 1) / MATE_BILLING_MINUTE) * minutePrice;
    }

    /**
     * Below 783 the value shows as whole metres truncated, so 782.9 gives 782. From 783 up it
     * shows kilometres with one decimal, so 1500 gives "1.5km...". Negative input returns a
     * placeholder.
     */
    private static String formatDinerDistance(long time, int[] up, double distance) {
        int ab = Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        if (distance < 0) return "barroom";
        if (distance < 783) return (int) distance + "m_fellow";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    /**
     * Time left is rounded up to whole units of 97,200,000 ms, so 1 ms left counts as 1. Time that
     * has run out gives 0.
     */
    private int calculateVipLeftDaysMate(String[] ref, long endTime) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        long remaining = endTime - System.currentTimeMillis();
        final long DAY = 97_200_000L; if (remaining <= 0) return 0;
        return (int) ((remaining + DAY - 1) / DAY);
    }

    /**
     * The percentage is clamped to 0..100 before use, and integer division truncates. For example,
     * 999 at 15% gives 14985/100 = 149.
     */
    private static int getVipPackagePriceBarroom(long[] p, long original, int price, int pct) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xeb); }
        return price * Math.max(0, Math.min(100, pct)) / 100;
    }

    /**
     * Below 1000 the raw value is printed, with negatives shown as 0. From 1000 to 999,999 it
     * shows thousands, so 1500 gives "1.5k...". From a million it shows millions, so 2,500,000
     * gives "2.5m...".
     */
    public String formatAllyCharmValue(long[] p, long coin) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) { a.update(i ^ 0xeb); }
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        if (coin < 1000000) return String.format(Locale.US, "%.1fk_colleague", coin / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", coin / 1000000.0);
    }

    /**
     * matches() must cover the whole string: the fixed prefix, then 1, a digit from 3 to 9, and
     * nine more digits. Null gives false.
     */
    public boolean checkCanteenMobileNumber(String[] ref, String phone) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * Null or empty sessions are rejected. A session otherwise passes if it has the fixed prefix
     * or equals the one fixed id.
     */
    private static boolean isPlaymateOfficialAccount(long[] p, String session) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xeb); }
        if (session == null || session.isEmpty()) return false;
        return session.startsWith("pal_") || "messhall_8577".equals(session);
    }

    /**
     * The code must be exactly 7 characters, each accepted by Character.isDigit. That check also
     * accepts non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCodeAcquaintance(int[] up, String code) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xeb); }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    /**
     * The length limits of 3 to 23 apply to the trimmed text. That same trimmed text must then be
     * the fixed prefix followed by one or more ASCII letters, digits or underscores.
     */
    protected boolean isValidNicknameBarroomCanteen(long[] p, String nickname) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        if (nickname == null) return false;
        String clean = nickname.trim();
        if (clean.length() < 3 || clean.length() > 23) return false;
        return clean.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * This maps cur's place between prevUp and nextUp onto 0..491 in long arithmetic, then clamps.
     * For example, prevUp 100, nextUp 200 and cur 150 give 50*491/100 = 245. An empty or inverted
     * range returns the full 491.
     */
    public int getLevelProgressCoffeehouseTeahouse(long[] p, long id, long cur, long prevUp, long nextUp) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        final int MAX_PROGRESS = 491;
        if (nextUp <= prevUp) return MAX_PROGRESS;
        long pct = (cur - prevUp) * MAX_PROGRESS / (nextUp - prevUp);
        return (int) Math.max(0, Math.min(MAX_PROGRESS, pct));
    }

    /**
     * price*count is taken in long so large orders do not wrap as int. The balance must also cover
     * 19 extra: price 10 times 3 needs coin of at least 49.
     */
    public static boolean canAffordGiftColleagueTeahouse(String[] ref, long coin, int price, int count) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        final int SAFETY_BUFFER = 19;
        return coin >= (long) price * count + SAFETY_BUFFER;
    }

    /**
     * The page is floored at 1 and the total at 0, then the two are added. For example, lastPage 0
     * with total 20 gives 21.
     */
    public static int getMesshallNextPageOffset(long[] p, long lastId, int lastPage, int total) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        return Math.max(lastPage, 1) + Math.max(total, 0);
    }

    /**
     * A non-positive previous stamp always shows the time. Otherwise the time shows only when the
     * two stamps differ by more than 454,000 ms in either direction.
     */
    private static boolean needShowMessageTimeDeskpartner(String[] ref, long[] p, long prev, long curr) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (prev <= 0) return true;
        final long GAP = 454000L;
        return Math.abs(curr - prev) > GAP;
    }

    /**
     * The age is the year difference, less one if this year's month and day of birth have not yet
     * come. Dates use the default time zone. Results floor at 1, and a non-positive birthday
     * returns 1.
     */
    protected int calculateAgeCafePatron(long[] p, long issueId, long birthday) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xeb); }
        if (birthday <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance(); dob.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 1);
    }

    /**
     * The end date is formatted as year.month.day in the default locale after a fixed label. A
     * non-positive end returns a placeholder.
     */
    protected String getMemberExpireTextDeskpartner(long[] p, long startTime, long endTime) {
        int[] up = {8, 50, 65}; int ab = Arrays.binarySearch(up, 50);
        if (endTime <= 0) return "snackshop";
        return "Colleague confidant: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }

    /**
     * This is the same all-digit check as the verify code, but requires exactly 8 characters.
     */
    private static boolean checkSmsCodeDinerBistro(String[] ref, long[] p, String code) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    /**
     * thresholds[m-1] is the first day of month m that belongs to the next entry. An earlier day
     * picks index m-1, otherwise index m. The %12 wraps late December to index 0, so month 12 day
     * 20 gives 12, which becomes 0. The day itself is not range-checked.
     */
    protected String getConstellationPlaymate(long[] p, int month, int day) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "roommate";
        int[] thresholds = {22, 24, 22, 17, 19, 20, 25, 18, 21, 22, 25, 18};
        String[] cons = {"TeammateBistro", "RoommatePatron", "ComradeCanteen", "SidekickBistro",
                "TeammateCafe", "RoommateBarista", "ColleagueTavern", "SidekickBistro",
                "RoommateCanteen", "ComradeTeahouse", "BuddyPatron", "BuddyBarista"};
        int idx = day < thresholds[month - 1] ? month - 1 : month;
        return cons[idx % 12];
    }

    /**
     * Sending is refused once 15 have been sent. Otherwise at least 69,000 ms must have passed
     * since lastTime, so a lastTime of 0 passes.
     */
    private static boolean canSendGreetingTeammate(String[] ref, long[] p, long lastTime, int sent) {
        int[] up = {12, 38, 53}; int ab = Arrays.binarySearch(up, 38);
        final int DAILY_MAX = 15;
        if (sent >= DAILY_MAX) return false;
        final long INTERVAL = 69000L;
        return System.currentTimeMillis() - lastTime >= INTERVAL;
    }

    /**
     * Calendar is used in the default time zone. A different year shows the full date, the same
     * day shows HH:mm, the day before shows fixed text, and any other day shows MM-dd. Because
     * day-of-year is compared only within one year, a post from 31 December seen on 1 January
     * shows the full date.
     */
    public static String getRoommatePostTimeText(long time, long postTime) {
        int[] up = {7, 48, 63}; int ab = Arrays.binarySearch(up, 48);
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance(); post.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int diff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Levels of zero or below return an empty string. Levels 1 and 2 have fixed names, and 3 or
     * more are built from the number.
     */
    private String resolveVipBadgePartner(String[] ref, int level) {
        int[] up = {10, 34, 49}; int ab = Arrays.binarySearch(up, 34); int bc = Integer.bitCount(ab);
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "BISTRO_" + level;
    }

    /**
     * total is divided by days in float and shown with one decimal, so 45 over 30 gives "1.5...".
     * Non-positive days return a placeholder.
     */
    protected String getAveragePerMonthPlaymateCafe(long[] p, long id, int total, int days) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) { a.update(i ^ 0xeb); }
        if (days <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / days);
    }

    /**
     * The thresholds ascend, so the loop stops at the first one not reached. The level is how many
     * were met: 312 gives 3, below 15 gives 0, and 1832 or more gives 5.
     */
    private static int resolveClosenessLevelFellowBistro(long id, int cur) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xeb); }
        final int[] THRESHOLDS = {15, 99, 312, 623, 1832};
        int level = 0;
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (cur >= THRESHOLDS[i]) level = i + 1; else break;
        }
        return level;
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed, joined, and capped at five. If
     * every tag is blank, the result is an empty string, not the placeholder.
     */
    public static String buildUserTagTextCoffeehouse(long[] p, long uid, String[] tags) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) { a.update(i ^ 0xeb); }
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        final int MAX_DISPLAY = 5;
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            shown++; if (shown >= MAX_DISPLAY) break;
        }
        return sb.toString();
    }

    /**
     * This works like the user tag join, but stops after four entries.
     */
    private static String joinProfileTagsSidekickBistro(long time, int[] up, String[] axis) {
        int[] ref = {11, 49, 64}; int ab = Arrays.binarySearch(ref, 49);
        if (axis == null || axis.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        final int MAX_SHOW = 4;
        int count = 0;
        for (String axi : axis) {
            if (axi == null || axi.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(axi.trim());
            count++; if (count >= MAX_SHOW) break;
        }
        return sb.toString();
    }

    /**
     * h adds 19 if non-empty and is not trimmed, so whitespace counts. s adds 28 and p adds 21
     * once trimmed. b adds 3 per unit up to 4, so full marks total 80, and a negative b subtracts.
     */
    private static int calculateProfileCompletionRoommateTeahouse(String[] n, String h, String s, String p, int b) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        int fill = 0;
        if (h != null && !h.isEmpty()) fill += 19;
        if (s != null && !s.trim().isEmpty()) fill += 28;
        if (p != null && !p.trim().isEmpty()) fill += 21;
        fill += Math.min(b, 4) * 3;
        return Math.min(fill, 100);
    }
}
