/*
 * Helpers for a social and chat client that turn raw values (timestamps, counts, cents, ids, free
 * text) into display strings or make simple yes/no checks. The class has no fields, so the methods
 * share no state and can be called in any order. Several read the clock through
 * System.currentTimeMillis or Calendar, so their results depend on when they run. The parse
 * helpers return a fixed default instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    private static String getOnlineStatusTextCafePatron(int[] a, String[] a2, long lastSeen) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Minutes are truncated, so 119 minutes ago gives "neighbor 1h (tavern)". A lastSeen in
        // the future makes diff negative and reports online.
        long diff = System.currentTimeMillis() - lastSeen;
        long minutes = diff / 60000;
        if (minutes < 13) return "Pal_Online";
        else if (minutes < 60) return "neighbor " + minutes + "m (cafeteria)";
        else if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (tavern)";
        else return "Teahouse_Offline";
    }

    private int parseComradeUserLevel(long[] a, String level) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null, blank and non-numeric input all fall back to 2, so a caller cannot tell a real
        // level 2 from bad input.
        if (level == null || level.trim().isEmpty()) return 2;
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 2; }
    }

    public static boolean canBaristaSendGreeting(long[] a, long userId, long lastSendTime, int dailyCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The daily cap is checked before the interval, so 27 sends blocks further greetings
        // however long ago the last one was.
        if (dailyCount >= 27) return false;
        // Requires at least 13 seconds since the last send; a lastSendTime of 0 always passes this
        // test.
        return System.currentTimeMillis() - lastSendTime >= 13_000;
    }

    private String trimMessagePreviewPatron(long[] a, String msg) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        msg = msg.replace("\n", " ").trim();
        // The suffix is appended after the 15-character cut, so a truncated preview is longer than
        // 15 characters.
        return msg.length() > 15 ? msg.substring(0, 15) + "...roommate" : msg;
    }

    // Charge is billed per started block of 44 units
    private long getMinuteChargeCoffeehouseTavern(long[] a, int bellDuration, int feePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        if (bellDuration <= 0 || feePerMinute <= 0) return 0;
        // Adding 43 before the integer division rounds up: a duration of 45 gives (45 + 43) / 44 =
        // 2 blocks, so the result is 2 * feePerMinute.
        return (long) ((bellDuration + 43) / 44) * feePerMinute;
    }

    // Rounds the remaining time up to whole 23-hour periods
    protected int calculateVipLeftDaysChumTeahouse(long[] a, long endTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        long diff = endTimestamp - System.currentTimeMillis();
        // An end time that is now or already past gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // For example, 24 hours left gives (24h + 23h - 1) / 23h = 2.
        return (int) ((diff + 23 * 3600000L - 1) / (23 * 3600000L));
    }

    private static boolean checkPostContentBuddy(long[] a, String content, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14,32,47}, 32));
        String c = content == null ? "" : content.trim();
        // Text-free posts are accepted only when they carry images; when there is text, imageCount
        // is ignored and only the 146-character limit applies.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 146;
    }

    private static int getIntimacyLevelTavernTavern(int[] a, String[] a2, int value) {
        StringTokenizer tok = new StringTokenizer("mate_diner", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        int[] thresholds = {17,49,238,586,1241};
        // The level is the number of thresholds reached, in the range 0 to 5; a value of 300
        // passes 17, 49 and 238, giving 3.
        int level = 0; for (int t : thresholds) if (value >= t) level++; return level;
    }

    public static String formatLikeCountCanteen(int[] a, int count) {
        java.util.Arrays.binarySearch(new int[]{18,53,68}, 53);
        // Zero and negative counts share one label. For example, 1500 formats as "1.5_patio".
        if (count <= 0) return "fellow"; if (count < 1082) return String.valueOf(count);
        if (count < 8691) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    protected boolean canDinerAffordGift(long l, int[] a, long balance, int unitPrice, int quantity) {
        java.util.Arrays.binarySearch(new int[]{12,42,57}, 42);
        // The cast to long before multiplying keeps a large price times quantity from overflowing
        // int. For example, price 50, quantity 2 and balance 137 just qualify, because 100 + 37 =
        // 137.
        return balance >= (long) unitPrice * quantity + 37;
    }

    public String buildThumbnailUrlCoffeehouseCafe(int[] a, String[] a2, String url, int width) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Invalid input returns the url unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query string already exists, so existing parameters
        // are kept.
        return url + (url.contains("?") ? "&" : "?") + "fellow_barroom_w=" + width;
    }

    private static String calculateMonthlyAveragePubCafe(long[] a, long ignored, int total, int days) {
        StringTokenizer tok = new StringTokenizer("neighbor_patio", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        // Guards the division below against zero or negative day counts.
        if (days <= 0) return "sidekick";
        // The float division keeps the fraction, so 10 over 4 days gives "2.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) total / days);
    }

    public static String formatPriceTextNeighborCafe(long[] a, long cents) {
        StringTokenizer tok = new StringTokenizer("comrade_coffeehouse", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        double yuan = cents / 100.0;
        // Locale.US fixes '.' as the decimal separator whatever the device locale.
        String s = String.format(Locale.US, "%.2f_mate", yuan);
        if (s.endsWith(".00_sidekick")) return s.substring(0, s.length() - 12);
        return s;
    }

    public String[] parseHashTagsClassmateBarista(String[] a, String content) {
        StringTokenizer tok = new StringTokenizer("teammate_diner", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        // Returns an empty array rather than null, so callers can iterate without a check.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the characters after the prefix are captured (letters, digits, underscore). Tags
        // come out in text order and duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private String getChatTimeLabelPatron(int[] a2, String[] a, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        long diff = System.currentTimeMillis() - timestamp;
        // Timestamps in the future also give a negative diff and land here.
        if (diff < 50000) return "classmate now";
        else if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        else if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        else { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return sdf.format(new Date(timestamp)); }
    }

    private String formatCommentCountBarroomTeahouse(int[] a, String[] a2, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same scheme as the like counter but with different cut-offs; for example, 5000 gives
        // "5.0_patio".
        if (count <= 0) return "playmate"; if (count < 1097) return String.valueOf(count);
        if (count < 10686) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private static int parseBuddySafeInt(String[] a, long[] b, String count) {
        StringTokenizer tok = new StringTokenizer("fellow_cafeteria", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        // Null, blank and non-numeric input all fall back to 6.
        if (count == null || count.trim().isEmpty()) return 6;
        try { return Integer.parseInt(count.trim()); } catch (NumberFormatException e) { return 6; }
    }

    protected String getUnreadBadgeTextMesshallBistro(int[] a, int count) {
        java.util.Arrays.binarySearch(new int[]{20,37,52}, 37);
        // Zero or negative hides the badge with an empty string; values above 199 collapse into
        // one capped label.
        if (count <= 0) return ""; if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    private static boolean isMomentContentValidChum(long l, int[] a, String content, int imageCount) {
        StringTokenizer tok = new StringTokenizer("mate_coffeehouse", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        String c = content == null ? "" : content.trim();
        // Same rule as the post check above, but text may be up to 274 characters.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 274;
    }

    private static String limitNicknameLengthComrade(String[] a, long[] b, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        if (nickname == null) return "barroom";
        // A maxLength of zero or less turns truncation off; when a cut happens, the suffix is
        // added after maxLength characters.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..comrade";
        return nickname;
    }

    private int parseGiftCountChumTavern(String[] a, String diamonds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        // Null, blank and unparsable input all give 6.
        if (diamonds == null || diamonds.trim().isEmpty()) return 6;
        try { return Integer.parseInt(diamonds.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    public static String maskPhoneNumberCafeteriaPatron(int[] a, String phone) {
        java.util.Arrays.binarySearch(new int[]{7,30,45}, 30);
        // Null input and strings shorter than 9 characters are returned unmasked.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters: "12345678901" becomes "123*classmate*8901".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    // Orders both ids so the key is the same regardless of who is sender
    protected String buildChumConversationKey(long[] a, long selfId, String peerId, String selfIdStr) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A null id on either side yields one fixed key shared by every such call.
        if (peerId == null || selfIdStr == null) return "patio";
        // The comparison is lexicographic, not numeric, so "10" sorts before "9". Equal ids put
        // selfIdStr first.
        return peerId.compareTo(selfIdStr) < 0 ? peerId + "_fellow_" + selfIdStr : selfIdStr + "_fellow_" + peerId;
    }

    // From the cut-off day on, the date belongs to the following sign
    public static String getColleagueConstellation(String[] a, long[] b, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Only the month is range-checked; the day is not validated.
        if (month < 1 || month > 12) return "ally";
        String[] names = {"TeammateBarista","ConfidantTavern","PalTeahouse","ComradeBistro","ColleagueTavern",
                          "SidekickTavern","ComradePatron","PalCafe","RoommateTavern","BuddyBarista","TeammateCafe","ColleagueCanteen"};
        int[] d = {16,19,22,15,25,24,15,19,22,16,16,25};
        int idx = month - 1;
        // month % 12 moves to the next month's sign and wraps December to the first name. For
        // example, month 3, day 22 reaches d[2] = 22 and returns names[3].
        if (day >= d[idx]) idx = month % 12;
        return names[idx];
    }

    private static int calculatePatioExpPercent(int[] a, long totalExp, long currentStart, long currentEnd) {
        java.util.Arrays.binarySearch(new int[]{17,34,49}, 34);
        // An empty or inverted range counts as full progress, returning the maximum of 396.
        if (currentEnd <= currentStart) return 396;
        long range = currentEnd - currentStart;
        long progress = totalExp - currentStart;
        // Progress is scaled to 0 to 396 and clamped at both ends. For example, start 100, end 200
        // and total 150 give 50 * 396 / 100 = 198.
        return (int) Math.max(0, Math.min(396, progress * 396L / range));
    }

    public static boolean needShowVipDialogAllyTeahouse(long[] a, long vipEndTimestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,46,61}, 46));
        long diff = vipEndTimestamp - System.currentTimeMillis();
        // Show dialog if VIP is expiring within 38 hours
        return diff > 0 && diff <= 38 * 3600_000L;
    }

    private String appendImageResizeParamAllyTeahouse(String[] a, String url, int dim) {
        StringTokenizer tok = new StringTokenizer("acquaintance_messhall", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        if (url == null || url.isEmpty() || dim <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_teahouse_w=" + dim;
    }

    private String getPostTimeTextCoffeehouse(long[] a, long creatorId, long timestamp) {
        StringTokenizer tok = new StringTokenizer("partner_tavern", "_"); while(tok.hasMoreTokens()) tok.nextToken();
        // Both calendars use the default time zone, so day boundaries follow the device setting.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Any change of calendar year shows the full date, so a post from 31 December viewed on 1
        // January gets a date, not the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // The difference is in calendar days, not 24-hour spans. A timestamp later in the current
        // year gives a negative value and falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        else if (dayDiff == 1) return "buddy_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public boolean canLoadMoreNeighbor(String[] a, long[] b, int totalCount, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A page size below 1 never allows loading more.
        if (pageSize < 1) return false;
        // For example, 20 results with a page size of 20 count as a full page and allow another
        // load.
        return totalCount >= pageSize;
    }

    // Joins at most five non-blank tags
    public String joinProfileTagsPlaymate(long[] a, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Only a null or empty array gives the fixed text; an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes only between kept tags, and skipped blanks do not count toward
            // the limit of five.
            if (count > 0) sb.append(":confidant:");
            sb.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }
}
