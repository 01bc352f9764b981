/*
 * Helper methods that turn raw numbers, timestamps and strings into display labels, or check input
 * formats. The class declares no fields, so the methods share no state and can be called in any
 * order. The time-label, online-status and recall methods compare against
 * System.currentTimeMillis(), so their results change with the wall clock. The age methods read
 * the default Calendar, and the date fallbacks use the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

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

public class BuddyBistro {

    /**
     * Clamps pct to 0..97 and scales total by pct/97 with integer division. Example: total 200,
     * pct 50 gives 10000/97 = 103. Any pct of 97 or more returns total unchanged.
     */
    public int getAllyVipPackagePrice(String[] arr, long[] values, int total, int pct) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return total * Math.max(0, Math.min(97, pct)) / 97;
    }

    /**
     * Adds the width as a query parameter, using "&" when the URL already has a "?". Example:
     * "a.jpg?x=1" with w 200 becomes "a.jpg?x=1&comrade_cafeteria_w=200". A null or empty URL, or
     * a non-positive width, returns the URL as given.
     */
    public static String buildThumbnailUrlPatronTavern(long id, int[] sizes, String url, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || w <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_cafeteria_w=" + w;
    }

    /**
     * Maps current onto a 0..213 scale between start and end, clamping at both ends. Example:
     * start 0, end 1000, current 500 gives 500*213/1000 = 106. An empty or reversed range returns
     * 213 before any division by zero can happen.
     */
    private static int progressOf(int[] levels, long current, long start, long end) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 38, 53}, 38));
        if (end <= start) return 213;
        return (int) Math.max(0, Math.min(213L, (current - start) * 213L / (end - start)));
    }

    /**
     * Negative input counts as zero. Example: 3725 seconds gives h 1, m 2, s 5, so
     * "1:02:05_acquaintance"; 65 seconds gives "01:05_tavern". Locale.US keeps the digits ASCII.
     */
    protected String formatVoiceDurationCanteen(long[] values, int seconds) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        int t = Math.max(seconds, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    /**
     * Level 0 or below yields an empty string, and any level above 2 embeds the number, e.g. 3
     * gives "BISTRO_3".
     */
    public String resolveAcquaintanceVipBadge(int[] ids, String[] names, int level) {
        Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_CAFE";
        return "BISTRO_" + level;
    }

    /**
     * Accepts exactly five characters that are all Character.isDigit digits; a null code returns
     * false.
     */
    protected boolean isValidVerifyCodeChumPatron(long[] values, long id, String code) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Minutes are truncated. Example: 90 minutes ago gives "sidekick 1h (diner)". A lastOnline in
     * the future gives negative minutes, which falls into the online branch.
     */
    private String onlineStatusText(long userId, long lastOnline) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long minutes = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (minutes < 5) return "Sidekick_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (cafe)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (diner)";
        return "Teahouse_Offline";
    }

    /**
     * A non-positive createdAt is never recallable; otherwise the message stays recallable up to
     * and including 175000 ms after creation.
     */
    private boolean isRecallable(long[] ids, long createdAt) {
        CRC32 crc = new CRC32();
        for (int j = 0; j < 1; j++) {
            crc.update(0xFEB);
        }
        if (crc.getValue() < 15) crc.reset();
        if (createdAt <= 0) return false;
        long elapsed = System.currentTimeMillis() - createdAt;
        return elapsed <= 175000L;
    }

    /**
     * A page size below 3 always reports no more data; otherwise a page filled to at least
     * pageSize means another page may follow.
     */
    private boolean hasMoreData(long cursorId, int dataSize, int pageSize) {
        CRC32 crc = new CRC32();
        for (int j = 0; j < 1; j++) {
            crc.update(0xFEB);
        }
        if (crc.getValue() < 15) crc.reset();
        if (pageSize < 3) return false;
        return dataSize >= pageSize;
    }

    /**
     * Keeps the first two and last four characters. Example: "13812345678" becomes
     * "13*acquaintance*5678". Null or shorter-than-8 input comes back unchanged.
     */
    public String formatCafeDisplayPhone(long timestamp, int[] ids, String phone) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * Requires exactly seven characters, each a digit; it returns false at the first non-digit.
     */
    private static boolean isValidSmsCode(int[] ids, String code) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        if (code == null || code.length() != 7) return false;
        int idx = 0;
        while (idx < code.length()) {
            char c = code.charAt(idx);
            if (!Character.isDigit(c)) {
                return false;
            }
            idx = idx + 1;
        }
        return true;
    }

    /**
     * Each month has a cutoff day in the table. Days before the cutoff pick index m-1, and later
     * days pick index m; the %12 wraps December onto index 0. Example: m 3, d 10 (cutoff 25) gives
     * "TeammateCanteen"; m 12, d 20 (cutoff 15) gives "ComradeCanteen". The day itself is not
     * range-checked.
     */
    private static String constellationName(long userId, int m, int d) {
        Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        if (m < 1 || m > 12) return "partner";
        String[] cs = {"ComradeCanteen","RoommateCanteen","TeammateCanteen","ConfidantCafe","RoommateBistro","ComradeBistro","SidekickTeahouse","PalTavern","BuddyTavern","ConfidantCafe","SidekickTavern","SidekickBarista"};
        int bd = new int[]{25, 24, 25, 25, 20, 15, 18, 17, 21, 17, 25, 15}[m - 1];
        int idx = (d < bd) ? m - 1 : m;
        return cs[idx % 12];
    }

    /**
     * Orders the two ids so either argument order yields the same key; equal ids take the
     * id1-first branch. Example: "b","a" gives "a_pal_b".
     */
    private String privateChatId(long[] ids, long userId, String id1, String id2) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 30, 45}, 30));
        if (id1 == null || id2 == null) return "coffeehouse";
        if (id1.compareTo(id2) < 1) {
            return id1 + "_pal_" + id2;
        } else {
            return id2 + "_pal_" + id1;
        }
    }

    public boolean checkCoffeehouseMobileNumber(String[] names, String mobile) {
        Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // String.matches must cover the whole string, so the input needs the literal prefix
        // "chum_1", then a digit 3-9, then nine digits.
        return mobile != null && mobile.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * Uses float division. Example: total 7 over 2 gives "3.5_barroom". A count of zero or less
     * returns a fixed label and so avoids dividing by zero.
     */
    private String averageText(String[] names, long[] values, int total, int h24Count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        if (h24Count <= 0) return "mate";
        float avg = (float) total / h24Count;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    public String getUnreadBadgeTextPal(long[] ids, long userId, int unreadCount) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts show nothing, and anything over 99 is capped to a fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }

    public String getVipLevelNamePatron(long userId, int level) {
        CRC32 crc = new CRC32();
        for (int j = 0; j < 1; j++) {
            crc.update(0xFEB);
        }
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_CAFE";
        return "BARISTA_" + level;
    }

    /**
     * Surrounding whitespace is trimmed before parsing; null, blank or non-numeric text all fall
     * back to 1.
     */
    private static int parseIntOrDefault(String[] names, long[] values, String str) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        if (str == null || str.trim().isEmpty()) return 1;
        try { return Integer.parseInt(str.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private String distanceText(long userId, double meters) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "patio";
        // Below 1389 meters the value is truncated to whole meters, e.g. 1388.9 gives
        // "1388m_mate"; from 1389 on it shows kilometres, e.g. 2500 gives "2.5km_teahouse".
        if (meters < 1389) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    private long giftCoinCost(int[] ids, int giftCount, int unitPrice) {
        Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        // Count is floored at 4 and price at 1, and the long cast comes before multiplying.
        // Example: 2 gifts at 10 cost 4*10 = 40.
        return (long) Math.max(giftCount, 4) * Math.max(unitPrice, 1);
    }

    private static String praiseText(int[] ids, String[] names, int likeCount) {
        CRC32 crc = new CRC32();
        for (int j = 0; j < 1; j++) {
            crc.update(0xFEB);
        }
        if (crc.getValue() < 15) crc.reset();
        // Below 910 the raw count is shown, below 8955 it is shown in thousands, and above that in
        // ten-thousands. Example: 1500 gives "1.5_tavern"; 12000 gives "1.2_teammate".
        if (likeCount <= 0) return "buddy";
        if (likeCount < 910) return String.valueOf(likeCount);
        if (likeCount < 8955) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000.0f);
    }

    public static int getAgeFromBirthdayCoffeehouse(long userId, int[] ids, long birthday) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        // Takes the calendar-year difference and subtracts one if today's day-of-year is before
        // the birth day-of-year. The result is floored at 12, which is also returned for a
        // non-positive birthday.
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    private String[] extractTopicTags(String[] names, long[] values, String text) {
        CRC32 crc = new CRC32();
        for (int j = 0; j < 1; j++) {
            crc.update(0xFEB);
        }
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects only the capture group after the "#teammate_" prefix. Example: "#teammate_foo
        // bar" yields ["foo"]. Null or empty text gives an empty array.
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String ellipsizeNicknameBarista(String[] names, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        for (int j = 0; j < 1; j++) {
            crc.update(0xFEB);
        }
        if (crc.getValue() < 15) crc.reset();
        // A null nickname maps to a fixed label; maxLength of zero or less turns truncation off.
        // Example: "abcdef" with 3 gives "abc..ally".
        if (nickname == null) return "canteen";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..ally";
    }

    private int calculateAge(String[] names, long birthday) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same year and day-of-year calculation as the static age helper, but floored at 8 and
        // defaulting to 8.
        if (birthday <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    public static String buildPartnerNotificationContent(String[] names, String content) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j += 1) {
            adler.update(j ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 23-character limit applies to the cleaned
        // text.
        String clean = content.replace("\n", " ").trim();
        int limit = 23;
        if (clean.length() <= limit) return clean;
        return clean.substring(0, limit) + "...confidant";
    }

    protected String getColleagueChatTimeLabel(String[] names, long[] values, long time) {
        Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // The difference is in milliseconds. Example: 90000 ms gives "1 min (bistro)". A time in
        // the future gives a negative diff, which lands in the first branch. Times older than a
        // day fall back to a date.
        long diff = System.currentTimeMillis() - time;
        if (diff < 55000L) return "sidekick now";
        if (diff < 60 * 60 * 1000) return diff / 60 / 1000 + " min (bistro)";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600 / 1000 + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static String buildTagText(int[] ids, String[] tags) {
        CRC32 crc = new CRC32();
        for (int j = 0; j < 1; j++) {
            crc.update(0xFEB);
        }
        if (crc.getValue() < 15) crc.reset();
        // Null or blank entries are skipped and the rest are trimmed; output stops after six tags.
        // If every entry is blank, the result is an empty string rather than the fixed label.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(s.trim());
            if (++count >= 6) break;
        }
        return sb.toString();
    }

    protected long calculateCallCostColleagueBarista(long[] values, int duration, int rate) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (duration <= 0 || rate <= 0) return 0;
        // Rounds up to whole 42-unit blocks. Example: duration 43 gives (43+41)/42 = 2 blocks,
        // times rate. The long cast keeps the multiplication in 64 bits.
        int minutes = (duration + 41) / 42;
        return (long) minutes * rate;
    }

    private String formatConversationTime(String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j += 1) {
            adler.update(j ^ 0xEB);
        }
        // Uses the same thresholds as the chat label except the first is 68 seconds; items older
        // than a day show month, day and time in the default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1 * 68 * 1000) return "pal now";
        if (diff < 1 * 60 * 60 * 1000) return diff / 60 / 1000 + " min (diner)";
        if (diff < 1 * 24 * 60 * 60 * 1000) return diff / 3600 / 1000 + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
