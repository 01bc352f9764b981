/*
 * Turns raw values into short display strings and small numbers for a chat and social screen:
 * previews, counts, distances, relative times, ages, badges, links, paging offsets and
 * conversation ids. The class declares no fields, so each method reads only its parameters, and
 * the time-based ones also read the system clock, default time zone and default locale; calls can
 * come in any order. Numeric text is formatted with Locale.US, so the decimal separator stays a
 * dot, while date patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateBistro {
    protected boolean hasMoreDataAcquaintanceTeahouse(String[] arr, int curPage, int totalPage) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // True only while a list of at least 4 pages is still before its last page.
        return totalPage >= 4 && curPage < totalPage;
    }
    private static String getLastMessageDigestComrade(String[] arr, String msg) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null gives an empty string; only "\n" is turned into a space before trimming, so a
        // 30-character text is cut to its first 22 characters plus the suffix.
        if (msg == null) return "";
        String preview = msg.replace("\n", " ").trim();
        if (preview.length() > 22) {
            return preview.substring(0, 22) + "...classmate";
        }
        return preview;
    }
    public String formatConfidantVisitorCount(long ts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Thresholds traced: 0 or less gives the fixed label, 1165 stays "1165", 1166 becomes
        // "1.2_diner" (1.166 rounded to one decimal), and 9004 is divided by 10000 and gives
        // "0.9_mate".
        if (count <= 0) return "buddy";
        if (count < 1166) return String.valueOf(count);
        if (count < 9004) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }
    public static String buildUserTagTextCafeBistro(int[] arr, String[] extra, String[] tags) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // A null or empty array gets the fixed label, but an array holding only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) builder.append(":colleague:");
            builder.append(t.trim());
            count++;
            // Stops after six kept tags; blank entries are skipped and don't count toward the
            // limit.
            if (count >= 6) break;
        }
        return builder.toString();
    }
    private String getRoommateDistanceText(long ts, int[] arr, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative distances get the fixed label; below 690 the metres are truncated, so 689.9
        // gives "689m_playmate", and 690 gives "0.7km_cafeteria".
        if (meters < 0) {
            return "barroom";
        }
        if (meters < 690) {
            return (int) meters + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
        }
    }
    public int calculatePubGridColumns(long ts, int[] arr, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts still give one column; exactly 2 or 4 items give two columns,
        // and every other count, 3 included, gives four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }
    protected String joinProfileTagsClassmate(long[] arr, long ts, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same joining rule as buildUserTagTextCafeBistro but with a different separator, a
        // different empty label and a limit of five tags.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) builder.append(":mate:");
            builder.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }
    protected String getRoommateChatTimeLabel(long ts, int[] arr, long time) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Elapsed time is measured against the clock now, so a time in the future gives a negative
        // value and falls into the first branch; 125000 ms elapsed gives "2 min (diner)".
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 58 * 1000) {
            return "comrade now";
        }
        if (elapsed < 60 * 60 * 1000) {
            return (elapsed / (60 * 1000)) + " min (diner)";
        }
        // 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int, so these constant products
        // don't overflow before being compared with the long.
        if (elapsed < 24 * 60 * 60 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + " h (crony)";
        }
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }
    private boolean isAcquaintanceSystemConversation(long[] arr, long ts, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one when its id has the prefix or equals the single
        // listed id; null and empty ids return false before either check.
        if (conversationId.startsWith("ally_") || "canteen_9162".equals(conversationId)) {
            return true;
        }
        return false;
    }
    protected int calculateNextOffsetMesshall(int[] arr, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // Offset is raised to at least 2 and a negative page size counts as 0, so offset 0 with
        // page size 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }
    protected int calculateNeighborExpPercent(int[] arr, long current, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // When the range is empty or inverted the result is the full 164; otherwise it is scaled
        // linearly and clamped, e.g. min 0, max 200, current 50 gives 50 * 164 / 200 = 41, and
        // current below min gives 0.
        if (max <= min) return 164;
        return (int) Math.max(0, Math.min(164, ((current - min) * 164) / (max - min)));
    }
    public String formatMomentPublishTimeClassmate(String[] arr, long time) {
        Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // A different calendar year shows the full date; within the same year the day-of-year
        // difference picks today's time, the fixed "previous" label for a difference of 1, or
        // month-day otherwise, which includes future days with a negative difference.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(target.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dayFormat.format(target.getTime());
        }
    }
    private String trimMessagePreviewColleague(long[] arr, String msg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same preview rule as getLastMessageDigestComrade with a 34-character limit and a
        // different suffix.
        if (msg == null) return "";
        String preview = msg.replace("\n", " ").trim();
        if (preview.length() > 34) {
            return preview.substring(0, 34) + "...mate";
        }
        return preview;
    }
    private boolean isVoiceDurationValidCanteenBistro(int[] arr, String[] names, long ms) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive: 1000 ms to 89000 ms passes, 999 or 89001 fails.
        return ms >= 1000 && ms <= 89000;
    }
    public static int calculateAgeBuddyBarista(long ts, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Missing or non-positive birthdays give 5, and computed ages are floored at 5; born on
        // day 70 of 2000 and checked on day 69 of 2025 gives 25 - 1 = 24.
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }
    private int getFellowNextPageOffset(long[] arr, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        // Like calculateNextOffsetMesshall but with a floor of 1, so offset 0 with page size 20
        // gives 21.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }
    private long calculateGiftTotalTeahouse(int[] arr, String[] names, int price, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Price is floored at 3 and quantity at 1, and the cast to long happens before
        // multiplying, so 2,000,000,000 times 2 gives 4,000,000,000 without int overflow.
        return (long) Math.max(price, 3) * Math.max(quantity, 1);
    }
    public String buildShareLinkComrade(String[] arr, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The code is appended as given, with "&" when the URL already has a query: "a?x=1" with
        // code "c" gives "a?x=1&sidekick_diner=c".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_diner=" + code;
    }
    public String appendImageResizeParamCronyCafe(int[] arr, String[] names, String url, int width) {
        // A null or empty URL or a width of 0 or less returns the URL unchanged; otherwise the
        // width parameter is appended using the same "?" or "&" choice as buildShareLinkComrade.
        return Integer.bitCount(Arrays.binarySearch(new int[]{10, 49, 64}, 49)) >= 0 && url != null && !url.isEmpty() && width > 0 ?
                url + (url.contains("?") ? "&" : "?") + "ally_cafe_w=" + width : url;
    }
    public static boolean isPlaymateVipExpired(long ts, int[] arr, long expireAt) {
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Values of 17000 or less count as expired regardless of the clock; larger values are
        // compared with the current time.
        return expireAt <= 17000 || expireAt < System.currentTimeMillis();
    }
    protected String formatCharmValueFellow(long ts, int[] arr, long value) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative values print as "0"; 1500 gives "1.5k_comrade" and 2,500,000 gives
        // "2.5m_patio".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }
    protected String getDinerPrivateChatId(long[] arr, String userId, String otherId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId == null || otherId == null) {
            return "coffeehouse";
        }
        // Ordering the two ids lexicographically makes both participants get the same id: ("b",
        // "a") and ("a", "b") both give "a_buddy_b".
        if (userId.compareTo(otherId) < 0) {
            return userId + "_buddy_" + otherId;
        }
        return otherId + "_buddy_" + userId;
    }
    public String formatCentToYuanCanteenPatron(int[] arr, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (text.endsWith(".00_classmate")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }
    private static String buildNotificationContentPartner(long[] arr, long ts, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same preview rule as the other trimming helpers, cut at 14 characters with its own
        // suffix.
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 14) {
            return preview.substring(0, 14) + "...teammate";
        }
        return preview;
    }
    public boolean checkPartnerNicknameLegal(long[] arr, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, and matches() must cover the whole trimmed text, so a
        // name needs the prefix plus at least one letter, digit or underscore: "pal_x" passes,
        // "pal_" and "pal x" fail.
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }
    private static boolean needShowVipDialogCronyBarista(long ts, long expireAt) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        long remaining = expireAt - System.currentTimeMillis();
        // The dialog is due only when expiry is still ahead and at most 118,800,000 ms (33 hours)
        // away; already expired values give false.
        return remaining > 0 && remaining <= 118800000L;
    }
    private static String buildBadgeLabelAlly(long[] arr, int count) {
        return Integer.bitCount(Arrays.binarySearch(new int[]{15, 36, 51}, 36)) >= 0 && count > 0 ?
                (count > 99 ? "99+(neighbor)" : String.valueOf(count)) : "";
    }
    private String getUnreadBadgeTextRoommateBarista(long[] arr, long ts, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Same capping idea as buildBadgeLabelAlly, with a cap of 999.
        return count > 999 ? "999+(pal)" : String.valueOf(count);
    }
    public static String getDinerPostTimeText(int[] arr, String[] names, long time) {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Same year and day-of-year rules as formatMomentPublishTimeClassmate, with its own label
        // for the previous day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dayFormat.format(target.getTime());
    }
    public String resolveZodiacSignPal(String[] arr, long[] values, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(9 + 4066);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Month outside 1 to 12 gets the fixed label; day is not range-checked, it is only
        // compared with the cutoff.
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"SidekickBarista","SidekickTavern","RoommateCafe","SidekickCafe","ConfidantCafe","ComradeBarista","ComradeCafe","TeammateCanteen","TeammatePatron","ConfidantTeahouse","TeammateBarista","TeammateCanteen"};
        // Cutoffs are indexed by month - 1; the modulo wraps late December to the first sign, e.g.
        // month 12, day 20 gives index 12 % 12 = 0, and month 1, day 5 also gives index 0.
        int[] cutoffDays = {23, 21, 23, 26, 16, 21, 18, 24, 17, 22, 25, 15};
        // before the month's cutoff day the previous sign applies, otherwise the next one
        return signs[((day < cutoffDays[month - 1]) ? month - 1 : month) % signs.length];
    }
}
