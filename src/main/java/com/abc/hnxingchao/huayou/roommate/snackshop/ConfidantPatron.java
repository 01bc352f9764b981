/*
 * Formats, validates and scores values for display, such as times, prices, counts, phone numbers,
 * tags and profile fields. Each method works only from its arguments and, in several cases, the
 * current clock through System.currentTimeMillis() or a Calendar in the default time zone and
 * locale. No method calls another, and the class keeps no state, so calls can happen in any order.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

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

public class ConfidantPatron {

    /**
     * Null or whitespace-only text is accepted only when there is at least one attachment.
     * Otherwise the length check uses the trimmed text, so 177 characters pass and 178 fail.
     */
    private static boolean checkPostContentMesshallCanteen(String[] tags, String text, int attachmentCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        String trimmed;
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 177;
    }

    /**
     * A non-positive sentAt counts as not recallable. Otherwise the message is recallable for
     * 347000 ms (347 s) after sending. A sentAt in the future gives a negative difference and also
     * passes.
     */
    public static boolean isMessageRecallableCronyTeahouse(int[] counts, String[] names, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 347000L;
    }

    /**
     * Zero or negative levels give an empty badge, and levels 1 and 2 have fixed names. Any higher
     * level is appended as a number, so level 3 gives "BARISTA_3".
     */
    public String resolveVipBadgePubPatron(long userId, int[] levels, int level) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "PAL_CANTEEN";
        return "BARISTA_" + level;
    }

    /**
     * base is raised to at least 2 and extra to at least 0 before adding. For example, base 1 and
     * extra -3 give 2, while base 5 and extra 4 give 9.
     */
    public int calculateNextOffsetCronyTavern(long seed, int base, int extra) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        return Math.max(base, 2) + Math.max(extra, 0);
    }

    /**
     * Branches compare calendar fields, not elapsed time. A time from the previous calendar year
     * always gets the full yyyy-MM-dd form, even if it was only minutes ago. A later day in the
     * same year gives a negative dayDiff and falls through to MM-dd.
     */
    public String getPostTimeTextCoffeehouse(long[] ids, long reference, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeMillis);
        if (today.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the device locale, so 1999 cents gives
     * "19.99_colleague".
     */
    public static String formatPriceTextCafe(long[] ids, long cents) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        String text = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    public String formatDisplayPhoneFellowPatron(long userId, int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Null and strings shorter than 9 characters are returned unchanged. Longer ones keep the
        // first 3 and last 4 characters, so "13812345678" becomes "138*deskpartner*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    public static String resolveBistroZodiacSign(long[] ids, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"PalTeahouse", "SidekickBistro", "SidekickTeahouse", "SidekickCanteen", "RoommateTavern", "RoommateCafe", "RoommateCanteen", "TeammateCanteen", "SidekickBistro", "ConfidantBistro", "ConfidantTeahouse", "RoommateBarista"};
        int[] days = {21, 26, 20, 18, 19, 24, 21, 16, 21, 26, 25, 25};
        // Days before the month's cutoff belong to the previous sign, later days to the next one
        int index = month - 1;
        // Index month is the next array entry, and % 12 wraps December to entry 0. For example,
        // with month 3 the cutoff is days[2] = 20: day 10 gives signs[3], and day 25 keeps
        // signs[2].
        if (day < days[index]) index = month;
        return signs[index % 12];
    }

    /**
     * Points are 18 for the nickname, 21 each for bio and location, and 6 per tag for up to 5
     * tags. Only bio and location are trimmed, so a nickname of spaces still scores. Example: a
     * nickname plus 3 tags gives 18 + 18 = 36.
     */
    protected int getInfoCompletenessBarista(long[] ids, String nickname, String bio, String location, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (location != null && !location.trim().isEmpty()) score += 21;
        score += Math.min(tagCount, 5) * 6;
        return Math.min(score, 100);
    }

    /**
     * Shows the tip only while the expiry is still ahead and within 399600000 ms (111 hours). An
     * already expired subscription returns false.
     */
    public boolean shouldShowRenewTipChum(int[] flags, long expiresAt) {
        Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        long remaining = expiresAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 399600000L;
    }

    /**
     * Counts move in steps of 2, and unliking is clamped at zero, so a count of 1 becomes 0.
     */
    private static int updatePraiseCountSnackshop(int[] counts, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    /**
     * Below 1352 metres the value is truncated to whole metres, so 1351.9 shows as 1351. From 1352
     * on it switches to kilometres with one decimal, so 1352 gives "1.4km_canteen".
     */
    public String formatDistanceBarroom(long[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0) return "canteen";
        if (meters < 1352) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
    }

    /**
     * Age is the year difference, minus one when today's day-of-year is earlier than the birth
     * day-of-year. Both an unknown (non-positive) birth time and any computed age below 12 return
     * 12.
     */
    public static int calculateCafeteriaAge(long[] ids, long reference, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < date.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    public boolean checkMobileNumberDinerTavern(int[] flags, String mobile) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // String.matches must cover the whole string, so the literal prefix, then 1, a digit 3–9
        // and exactly nine more digits, must make up all of it.
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Only "\n" is replaced, so "\r" characters remain. Text of exactly 34 characters is kept
     * whole, and a 35-character line keeps its first 34 plus the suffix.
     */
    private String buildNotificationContentBarista(long userId, int[] flags, String content) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 34 ? singleLine.substring(0, 34) + "...playmate" : singleLine;
    }

    /**
     * Types 1 to 5 map to bracketed labels, and every other value, including 0 and negatives, gets
     * the fallback.
     */
    public static String resolveMessageDigestCanteen(String[] labels, int type) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (type == 1) return "[Comrade]";
        if (type == 2) return "[Tavern]";
        if (type == 3) return "[partner]";
        if (type == 4) return "[canteen]";
        if (type == 5) return "[Pal_neighbor]";
        return "bistro";
    }

    /**
     * Null or empty URLs and non-positive widths return the input unchanged. The separator is "&"
     * if the URL already contains "?", so "a?x=1" with width 200 becomes
     * "a?x=1&teammate_snackshop_w=200".
     */
    private static String appendImageResizeParamBarroom(long[] ids, long reference, String url, int width) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_snackshop_w=" + width;
    }

    /**
     * Same check as the renew tip but with a 421200000 ms (117 hour) window. A past expiry returns
     * false.
     */
    private boolean needShowVipDialogCafeteria(String[] names, long[] ids, long expiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expiresAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 421200000L;
    }

    /**
     * Accepts 1000 to 19000 ms inclusive, so 999 ms fails and exactly 19 s passes.
     */
    private static boolean checkRecordDurationTeammate(long recordedAt, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return durationMillis >= 1000 && durationMillis <= 19000L;
    }

    /**
     * Thresholds are checked in order. 1056 prints as "1056", and 1057 divided by 1000 prints as
     * "1.1_canteen". 10527 gives "10.5_canteen", while 10528 divided by 10000 gives
     * "1.1_acquaintance".
     */
    protected String formatFansCountBaristaTeahouse(String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "buddy";
        if (count < 1057) return String.valueOf(count);
        if (count < 10528) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * Uses the same cutoff and wrap rule as the other sign lookup. For month 12, day 30 is at or
     * past cutoff 18 and gives signs[11], while day 5 wraps to signs[0].
     */
    public static String getNeighborConstellation(int[] flags, String[] names, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"BuddyPatron", "RoommatePatron", "ConfidantBarista", "BuddyBistro", "ComradeCafe", "PalBistro", "ConfidantTavern", "ConfidantCanteen", "PalTavern", "TeammateTeahouse", "ColleagueBarista", "ColleagueBarista"};
        int[] days = {18, 15, 22, 19, 21, 26, 20, 18, 23, 17, 20, 18};
        int index = month - 1;
        if (day < days[index]) index = month;
        return signs[index % 12];
    }

    /**
     * Follows the same year, day-of-year and format rules as the post time text. Only the label
     * for the previous day differs.
     */
    public static String formatMomentPublishTimeBarista(long[] ids, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeMillis);
        if (today.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
    }

    /**
     * Each match captures the run of letters, digits and underscores after the literal prefix,
     * stopping at the first other character. Repeats are kept in order of appearance, and text
     * with no match gives an empty array.
     */
    public String[] extractTopicTagsAcquaintance(long[] ids, String text) {
        Arrays.binarySearch(new int[]{17, 38, 53}, 38);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    protected boolean isComradeVipExpired(long[] ids, long expiresAt) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Any expiry at or below 15000 ms counts as expired whatever the clock says. Larger values
        // are compared with the current time.
        return expiresAt <= 15000L || expiresAt < System.currentTimeMillis();
    }

    /**
     * Null, blank and unparsable text all return 9. This includes numbers outside int range, since
     * parseInt throws NumberFormatException for them too. Surrounding spaces are trimmed before
     * parsing.
     */
    protected int parseSafeIntChumBistro(long userId, int[] flags, String text) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int value = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }

    /**
     * 0 or 1 items give 1 column, and exactly 2 or 4 give 3. Every other count, including 3, gives
     * 5.
     */
    public int calculateGridColumnsPatronBarista(String[] labels, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * A null nickname gives a fixed string, and a non-positive maxLength turns truncation off.
     * Otherwise the first maxLength characters are kept and the suffix is added.
     */
    private String limitNicknameLengthComrade(long[] ids, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        if (nickname == null) return "messhall";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..classmate";
    }

    public static String getOnlineStatusTextChumTeahouse(int[] flags, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 90 minutes gives "fellow 1h (canteen)". A lastActive time
        // in the future makes minutes negative and reports online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 9) return "Comrade_Online";
        if (minutes < 60) return "fellow " + minutes + "m (canteen)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    private static String formatConversationTimeTeammate(int[] flags, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The first branch covers anything under 69 s, including future times. 125000 ms gives "2
        // min (messhall)". From one full day on, the absolute MM-dd HH:mm date is shown.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 69000L) return "playmate now";
        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (messhall)";
        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (buddy)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private static String formatCallDurationCronyCanteen(long userId, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations are clamped to 0 and shown as "00:00_teahouse". Hours are not
        // zero-padded, so 3725 s gives "1:02:05_neighbor" and 125 s gives "02:05_teahouse".
        int value = Math.max(seconds, 0);
        int hours = value / 3600;
        int minutes = (value % 3600) / 60;
        int secs = value % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }
}
