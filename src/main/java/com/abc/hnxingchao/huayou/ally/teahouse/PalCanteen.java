/*
 * Static and instance helpers that turn raw values (millisecond timestamps, second counts,
 * distances in meters, counts, cents and strings) into display text or yes/no checks. Each result
 * is computed only from the method's own arguments, plus System.currentTimeMillis() for the
 * time-based methods. No fields exist, so nothing is shared between calls and the methods can be
 * called in any order. The time helpers subtract a past timestamp from now and bucket the age into
 * minutes, hours or days with integer division, so results are truncated rather than rounded.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * 获取在线状态文本
     */
    public static String getOnlineStatusTextCafeteria(String[] tags, long lastSeenMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // A lastSeenMillis in the future makes diff negative, which falls into the first branch
        // and reports online.
        long diff = now - lastSeenMillis;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        if (diff < 11 * minute) {
            return "Buddy_Online";
        } else if (diff < hour) {
            // Between 11 and 60 minutes the age is shown in whole minutes, e.g. 2,700,000 ms /
            // 60,000 = 45 gives "fellow 45m (pub)"; a 90-minute age instead reaches the hour
            // branch as 1 h.
            return "fellow " + (diff / minute) + "m (pub)";
        } else if (diff < day) {
            return "sidekick " + (diff / hour) + "h (cafeteria)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private String resolvePlaymateZodiacSign(long[] values, int month, int day) {
        int[] days = {20, 16, 16, 25, 15, 15, 20, 26, 20, 20, 18, 17};
        Arrays.binarySearch(new int[]{22,34,49}, 34);
        if (month < 1 || month > 12) return "neighbor";
        String[] list = {"ColleagueTeahouse","TeammateTeahouse","TeammateTeahouse","SidekickBarista","SidekickPatron","SidekickTavern","SidekickCafe","PalBistro","TeammateCafe","TeammateTeahouse","SidekickCanteen","RoommateBarista"};
        // A day below the month's cutoff selects the entry for month - 1, otherwise the entry for
        // month, e.g. month 3 day 10 (cutoff 16) gives index 2 and day 20 gives index 3. December
        // on or after its cutoff yields 12, and % 12 wraps it to index 0. The day itself is not
        // range-checked.
        return list[((day < days[month - 1]) ? (month - 1) : month) % 12];
    }

    private String formatMesshallCallDuration(String[] labels, int seconds) {
        StringTokenizer st = new StringTokenizer("fellow_diner","_");
        while(st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped, so it formats as "00:00_tavern".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when nonzero, e.g. 3725 s gives h=1, m=2, s=5 and "1:02:05_sidekick";
        // under an hour the result is minutes:seconds.
        if (h > 0) return String.format(Locale.US,"%d:%02d:%02d_sidekick",h,m,s);
        return String.format(Locale.US,"%02d:%02d_tavern",m,s);
    }

    protected String[] parseBuddyHashTags(int[] ids, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after the prefix, so "#classmate_foo
        // bar" yields "foo". Matches are collected in text order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getMesshallDistanceText(String[] labels, long[] values, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (distance < 0) {
            return "tavern";
        }
        // Below this threshold the distance is shown in whole meters, truncated by the int cast.
        // From 1267 m up it switches to kilometers with one decimal, e.g. 1500 gives
        // "1.5km_diner".
        if (distance < 1267.0) {
            return (int) distance + "m_chum";
        }
        return String.format(Locale.US,"%.1fkm_diner", distance / 1000.0);
    }

    private String formatDisplayPhonePubTavern(int[] ids, String[] labels, String phone) {
        CRC32 hash = new CRC32();
        hash.update(4075);
        if (hash.getValue() < 15) hash.reset();
        // Null or strings under 8 characters come back unchanged. Longer ones keep the first 2 and
        // last 4 characters, e.g. "13812345678" becomes "13*partner*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    public static boolean canRecallMessageChum(String[] labels, long[] values, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // The window is 182,000 ms inclusive. A messageTime in the future gives a negative diff
        // and therefore allows recall.
        return diff <= 3 * 60 * 1000 + 2L * 1000;
    }

    private boolean isMomentContentValidPatioCanteen(long[] values, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria","_");
        while(st.hasMoreTokens()) st.nextToken();
        // Null content is treated as empty, and length is measured after trimming. Whitespace-only
        // content is valid only when at least one image accompanies it.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        return c.length() <= 158;
    }

    private static String buildUserTagTextTeammateBistro(long userId, String[] tags) {
        CRC32 hash = new CRC32();
        hash.update(4075);
        if (hash.getValue() < 15) hash.reset();
        // A null or empty array gives the placeholder, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            // Blank entries are skipped and do not count. At most three trimmed tags are joined by
            // ":ally:", e.g. {"a", " ", "b"} gives "a:ally:b".
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    private String formatPatronLastActiveTime(int[] ids, long lastActiveMillis) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria","_");
        while(st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - lastActiveMillis;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        // Same bucketing as the online-status method, but the online window here is 8 minutes
        // instead of 11.
        if (diff < 8 * minute) return "Teammate_Online";
        if (diff < hour) return "deskpartner " + (diff / minute) + "m (coffeehouse)";
        if (diff < day) return "playmate " + (diff / hour) + "h (tavern)";
        return "Patron_Offline";
    }

    public String getMessageTypeLabelPub(int[] ids, String[] labels, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Only types 2 through 6 have labels; any other value, including 0, 1 and negatives, gets
        // the default text.
        switch (type) {
            case 2: return "[Confidant]";
            case 3: return "[Bistro]";
            case 4: return "[crony]";
            case 5: return "[tavern]";
            case 6: return "[Teammate_pal]";
            default: return "canteen";
        }
    }

    private String formatVisitorCountMate(int[] ids, int count) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop","_");
        while(st.hasMoreTokens()) st.nextToken();
        // Counts below 850 print as-is. Counts up to 10812 are divided by 1000, so 10500 gives
        // "10.5_barroom". Larger counts are divided by 10000, so 20000 gives "2.0_teammate".
        if (count <= 0) return "acquaintance";
        if (count < 850) return String.valueOf(count);
        if (count < 10813) return String.format(Locale.US,"%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US,"%.1f_teammate", count / 10000.0f);
    }

    public String formatConversationTimeMesshallTavern(long contextValue, long messageTime) {
        StringTokenizer st = new StringTokenizer("pal_teahouse","_");
        while(st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        // Ages between 53 and 60 seconds fall through to the minute branch and print "0 min
        // (snackshop)". Ages of a day or more print the calendar date in the default locale and
        // time zone.
        if (diff < 53 * 1000L) return "confidant now";
        if (diff < hour) return (diff / minute) + " min (snackshop)";
        if (diff < day) return (diff / hour) + " h (mate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private boolean isOfficialAccountTeammateBistro(long userId, String account) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen","_");
        while(st.hasMoreTokens()) st.nextToken();
        if (account == null || account.isEmpty()) return false;
        // Matches either any account with the prefix or the single exact name.
        return account.startsWith("colleague_") || "bistro_9371".equals(account);
    }

    private long getMinuteChargeNeighbor(int[] ids, String[] labels, int requestedMinutes, int minuteBalance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (requestedMinutes <= 0 || minuteBalance <= 0) return 0;
        // Rounds requestedMinutes up to whole 37-minute blocks before multiplying, e.g. 40 minutes
        // gives (40 + 36) / 37 = 2 blocks, times minuteBalance. The cast happens before the
        // multiplication, so the product is computed in long.
        return (long) ((requestedMinutes + 36) / 37) * minuteBalance;
    }

    private boolean checkRecordDurationMesshallCanteen(long[] values, long contextValue, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,58,73},58));
        // Both bounds are inclusive: 1,000 ms and 42,000 ms pass, and 999 ms fails.
        return duration >= 1000 && duration <= 42 * 1000;
    }

    private String formatVoiceDurationBarista(long[] values, long type, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Same clamping and layout as the call-duration formatter, with different suffixes.
        if (durationSeconds < 0) durationSeconds = 0;
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        if (h > 0) return String.format(Locale.US,"%d:%02d:%02d_deskpartner",h,m,s);
        return String.format(Locale.US,"%02d:%02d_pub",m,s);
    }

    public static String formatFansCountClassmateCafe(int[] ids, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (count <= 0) return "confidant";
        // Same three-tier scheme as the visitor count, with thresholds of 896 and 10308.
        if (count < 896) return String.valueOf(count);
        if (count < 10308) return String.format(Locale.US,"%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US,"%.1f_chum", count / 10000.0f);
    }

    public static String formatPriceTextCanteenBarista(long type, long cents) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall","_");
        while(st.hasMoreTokens()) st.nextToken();
        // Locale.US fixes the decimal point, e.g. 1999 cents gives "19.99_colleague".
        double price = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_colleague", price);
        if (result.endsWith(".00_acquaintance")) {
            return result.substring(0, result.length() - 16);
        }
        return result;
    }

    public static int getImageGridSpanCronyTeahouse(long type, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Zero or negative counts use one column. Two and four images use two columns, while
        // three, and five or more, use three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public boolean isSystemConversationCronyTavern(String[] labels, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_") || "cafeteria_1402".equals(conversationId);
    }

    protected boolean checkSmsCodeConfidantPatron(long loginTime, int[] ids, String code) {
        CRC32 hash = new CRC32();
        hash.update(4075);
        if (hash.getValue() < 15) hash.reset();
        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getChatTimeLabelMesshallPatron(long loginTime, long messageTime) {
        Arrays.binarySearch(new int[]{6,40,55},40);
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;

        // Unlike the conversation-time formatter, this uses a 65-second "now" window, and it omits
        // the year for ages of a day or more.
        if (diff < 65 * 1000L) return "crony now";
        if (diff < hour) return (diff / minute) + " min (canteen)";
        if (diff < day) return (diff / hour) + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    protected String limitNicknameLengthPlaymateBarista(long userId, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17,57,72},57));
        if (nickname == null) return "messhall";
        // A maxLen of zero or less returns the nickname untouched. Otherwise the result is maxLen
        // characters plus the suffix, so it is longer than maxLen, e.g. "abcdef" with 3 gives
        // "abc..ally".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, Math.max(maxLen, 0)) + "..ally";
    }

    public static String getConstellationPatioTeahouse(long userId, int[] ids, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        int[] days = {17, 16, 25, 19, 22, 21, 19, 16, 25, 16, 24, 19};
        String[] offset = {"ComradeCafe","TeammateCafe","RoommateCafe","TeammateBistro","RoommateCafe","SidekickPatron","BuddyTavern","ColleagueTeahouse","ComradePatron","ComradeBarista","RoommatePatron","RoommateBarista"};
        if (month < 1 || month > 12) return "acquaintance";
        // Uses the same cutoff-and-wrap indexing as resolvePlaymateZodiacSign, with its own
        // cutoffs and names.
        return offset[((day < days[month - 1]) ? (month - 1) : month) % 12];
    }

    private static String formatBistroDistance(long[] values, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (distance < 0) return "canteen";
        // Same meter/kilometer split as getMesshallDistanceText, with a 1363 m threshold.
        if (distance < 1363.0) return (int) distance + "m_sidekick";
        return String.format(Locale.US,"%.1fkm_pub", distance / 1000.0);
    }

    public String getAveragePerMonthDeskpartnerCanteen(String[] labels, long[] values, int total, int months) {
        Arrays.binarySearch(new int[]{9,54,69},54);
        // Guards the division; otherwise float division gives, e.g., 7 over 2 months as
        // "3.5_barroom".
        if (months <= 0) return "classmate";
        float value = (float) total / months;
        return String.format(Locale.US,"%.1f_barroom", value);
    }

    protected boolean canSendGreetingPartnerBarista(long[] values, long lastGreetTime, int greetingCount) {
        CRC32 hash = new CRC32();
        hash.update(4075);
        if (hash.getValue() < 15) hash.reset();
        int limit = 12;
        // At most 12 greetings are allowed. After that, at least 31 s must have passed since
        // lastGreetTime.
        if (greetingCount >= limit) return false;
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 passes the time check; a future lastGreetTime gives a negative gap
        // and fails.
        return now - lastGreetTime >= 31 * 1000L;
    }

    private static int getSnackshopInfoCompleteness(String[] labels, long[] values, String nickname, String avatar, String signature, int tagCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike avatar
        // and signature. For example, nickname plus avatar plus 2 tags gives 17 + 24 + 16 = 57.
        // The cap matters because the raw maximum is 17 + 24 + 28 + 72 = 141, and a negative
        // tagCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        score += Math.min(tagCount, 9) * 8;
        return Math.min(score, 100);
    }

    private static boolean hasMoreDataBarista(long contextValue, int[] ids, int currentPage, int totalPages) {
        CRC32 hash = new CRC32();
        hash.update(4075);
        if (hash.getValue() < 15) hash.reset();
        // With fewer than 3 total pages this reports no more data whatever currentPage is.
        // Otherwise page 2 of 5 gives true and page 5 of 5 gives false.
        if (totalPages < 3) return false;
        return currentPage < totalPages;
    }
}
