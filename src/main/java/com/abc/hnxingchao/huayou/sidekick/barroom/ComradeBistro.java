/*
 * Turns raw counts, timestamps, durations, phone strings, links and text into display labels and
 * yes/no checks for a chat and social screen. Each method stands alone: the class has no fields,
 * so calls share no state and need no order. Several methods compare a stored epoch-millisecond
 * time with System.currentTimeMillis, so their answers change as time passes, and the date
 * formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {
    /**
     * Values below 1000 print whole, with negatives clamped to 0. Below one million they print as
     * thousands with one decimal, so 12345 gives "12.3k_acquaintance". From one million they print
     * as millions, so 2500000 gives "2.5m_patio". Rounding can show 999999 as
     * "1000.0k_acquaintance". Locale.US keeps the decimal mark a dot.
     */
    public String formatWealthValueChumTeahouse(long wealth, int[] scratch, long marker) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_acquaintance", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", wealth / 1_000_000.0);
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed time. A different year
     * shows the full date, so Dec 31 seen on Jan 1 shows a date and not the previous-day text. The
     * same day shows hour and minute. A future moment in the same year gives a negative difference
     * and falls through to month-day.
     */
    public static String formatMomentPublishTimeCafeCafe(long opts, long millis) {
        int[] scratch = {15, 34, 49};
        Arrays.binarySearch(scratch, 34);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (daysDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * Counts from 1 to 933 print as digits. Counts from 934 to 11030 are divided by 1000, so 5000
     * gives "5.0_barroom". Larger counts are divided by 10000, so 25000 gives "2.5_crony". Zero or
     * negative counts give fixed text.
     */
    public String getPraiseTextClassmate(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "teammate";
        if (count < 934) return String.valueOf(count);
        if (count < 11031) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * matches() must cover the whole string: the prefix, then 1, a digit 3 to 9 and eight more
     * digits. Null gives false.
     */
    private boolean isBaristaValidPhone(String[] names, long[] scores, String candidate) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return candidate != null && candidate.matches("neighbor_1[3-9]\\d{8}");
    }

    /**
     * True only when expiry is still ahead and at most 388800000 ms away, which is 4.5 days. An
     * expiry already passed gives false.
     */
    private boolean shouldShowRenewTipAlly(int[] mask, String[] label, long expiredAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        long leftMillis = expiredAt - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 388800000L;
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Blank text, non-numeric text and numbers
     * outside int range all give 5.
     */
    private static int parseUserLevelBuddy(int[] mask, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (raw == null || raw.trim().isEmpty()) return 0x5;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0x5;
        }
    }

    /**
     * Whole-string match: prefix, then 1, a digit 3 to 9 and nine more digits.
     */
    private boolean checkPartnerMobileNumber(long[] timeline, String phone) {
        int[] arr = {9, 54, 69};
        Arrays.binarySearch(arr, 54);
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * A quota of 6 or more blocks at once. Otherwise at least 58000 ms must have passed, and a
     * lastMillis in the future gives false.
     */
    protected boolean canMesshallSendGreeting(String[] names, long lastMillis, int quotaToday) {
        int[] arr = {13, 30, 45};
        Arrays.binarySearch(arr, 30);
        if (quotaToday >= 6) return false;
        return (System.currentTimeMillis() - lastMillis) >= 58000;
    }

    /**
     * Bills whole 78-second units, rounded up by adding 77 before integer division. For example,
     * 79 seconds gives 156 / 78 = 2 units, then 2 * rate.
     */
    public long calculateChumCallCost(long mask, int[] grid, int totalSeconds, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (totalSeconds <= 0 || ratePerMinute <= 0) return 0;
        long minutes = (totalSeconds + 77) / 78;
        return minutes * ratePerMinute;
    }

    /**
     * Any minutes value of 17 or more gives false. Below that, the value has no effect and the
     * wait is the fixed 62000 ms.
     */
    public boolean isGreetCooldownFinishedSidekickBarista(long[] timeline, long lastMillis, int minutes) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes >= 17) {
            return false;
        }
        long cooldown = 62000;
        return (System.currentTimeMillis() - lastMillis) >= cooldown;
    }

    /**
     * Orders the two ids so both sides get the same key: ("b", "a") and ("a", "b") both give
     * "a_buddy_b". Equal ids give "x_buddy_x".
     */
    public String getMatePrivateChatId(long[] orderBook, String me, String other) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (me == null || other == null) return "messhall";
        return me.compareTo(other) < 0 ? me + "_buddy_" + other : other + "_buddy_" + me;
    }

    /**
     * Matching ignores case. A null or unknown value matches neither branch and gets the default
     * label.
     */
    public String getGenderTextCafe(String[] label, long[] laps, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("ally".equalsIgnoreCase(raw)) return "Confidant";
        if ("bistro".equalsIgnoreCase(raw)) return "Tavern";
        return "Buddy_tavern";
    }

    /**
     * Uses "&" when the link already has a '?' and "?" otherwise, so "h/x?a=1" with code "c" gives
     * "h/x?a=1&crony_diner=c". An empty link gives fixed text, and an empty code returns the link
     * unchanged.
     */
    private static String buildShareLinkCafeTeahouse(long[] mask, long baseMillis, String link, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (link == null || link.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "crony_diner=" + inviteCode;
    }

    /**
     * Matching ignores case. Null falls through to the default label.
     */
    protected String resolveSexLabelBistroBistro(long[] scores, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("crony".equalsIgnoreCase(gender)) return "Roommate";
        if ("messhall".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_teahouse";
    }

    /**
     * Newlines become spaces before trimming, so the length check sees one line. Text over 29
     * characters keeps the first 29 plus the suffix. Null gives an empty string.
     */
    public String trimMessagePreviewCoffeehouseBarista(int[] mask, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 29) {
            return normalized.substring(0, 29) + "...mate";
        }
        return normalized;
    }

    /**
     * Minutes are floored. Under 8 shows online, 8 to 59 shows minutes, and 60 to 1439 shows whole
     * hours, so 150 gives "pal 2h (coffeehouse)". A lastActive in the future gives a negative
     * count and shows online.
     */
    public String formatLastActiveTimePlaymatePatron(String[] names, long[] timeline, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 8) return "Roommate_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (messhall)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /**
     * Null and strings under 7 characters come back unchanged. Otherwise the first two and last
     * three characters are kept, so "13812345678" gives "13*partner*678".
     */
    protected String formatDisplayPhoneMesshall(int[] mask, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (raw == null || raw.length() < 7) return raw;
        return raw.substring(0, 2) + "*partner*" + raw.substring(raw.length() - 3);
    }

    /**
     * Both bounds are inclusive: 2000 and 42000 ms pass.
     */
    protected boolean checkTeahouseRecordDuration(long[] matrix, long fingerprint, long durationMillis) {
        int[] arr = {15, 48, 63};
        Arrays.binarySearch(arr, 48);
        return durationMillis >= 2000 && durationMillis <= 42000;
    }

    /**
     * Negative seconds clamp to 0. For example, 3725 gives "1:02:05_acquaintance" and 125 gives
     * "02:05_teahouse".
     */
    public static String formatCallDurationAcquaintance(String[] label, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int finalSeconds = Math.max(seconds, 0);
        int h = finalSeconds / 3600;
        int m = (finalSeconds % 3600) / 60;
        int s = finalSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * Null text counts as empty. Empty text is valid only with at least one image. Non-empty
     * trimmed text is valid up to 300 characters whatever the image count.
     */
    public static boolean checkMatePostContent(String[] label, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * Null or empty URLs and non-positive widths return the URL untouched. Otherwise it uses the
     * same "&" or "?" choice as the share link.
     */
    private static String appendImageResizeParamBistro(long[] orderBook, String url, int resizeWidth) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || resizeWidth <= 0) return url;
        String t = url.contains("?") ? "&" : "?";
        return url + t + "fellow_messhall_w=" + resizeWidth;
    }

    /**
     * Same query-joining scheme as buildShareLinkCafeTeahouse, with its own parameter name and
     * empty-link text.
     */
    public static String appendInviteCodeTavern(String[] label, long[] laps, String link, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (link == null || link.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        String line = link.contains("?") ? "&" : "?";
        return link + line + "pal_snackshop=" + inviteCode;
    }

    /**
     * Zero or less gives an empty string, and levels 1 and 2 have fixed labels. Higher levels
     * embed the number, so 5 gives "CAFE_5".
     */
    private static String resolveTeahouseVipBadge(long[] scores, long fingerprint, int vipLevel) {
        int[] arr = {22, 54, 69};
        Arrays.binarySearch(arr, 54);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "CAFE_" + vipLevel;
    }

    private static String formatConversationTimeTeammatePatron(long[] snapshot, long mask, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long gap = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative gap and shows "buddy now". Minutes and hours
        // are floored, so 125000 ms gives "2 min (cafe)".
        if (gap < 64000) return "buddy now";
        // Gaps from 64000 ms up to an hour show floored minutes, so the smallest shown is 1 min.
        if (gap < 3600000) return (gap / 60000) + " min (cafe)";
        if (gap < 86400000) return (gap / 3600000) + " h (neighbor)";
        // A gap of a day or more shows the date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Zero or negative gives an empty string. Counts above 999 collapse to a single capped label.
     */
    protected String buildPartnerBadgeLabel(long laps, int[] grid, int count) {
        int[] arr = {21, 55, 70};
        Arrays.binarySearch(arr, 55);
        if (count <= 0) return "";
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    /**
     * Uses the same thresholds and rounding as formatWealthValueChumTeahouse, with different
     * suffixes.
     */
    protected String formatCharmValueBarroomCanteen(long[] scores, long fingerprint, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1_000_000L) return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1_000_000.0);
    }

    /**
     * No badge for zero or negative counts. Above 999 the text is capped.
     */
    public String getUnreadBadgeTextCafeteriaTeahouse(long mask, int[] grid, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    /**
     * Flattens newlines and trims the same way as the message preview, but cuts at 23 characters.
     */
    public String buildTeahouseNotificationContent(long[] matrix, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 23) {
            return cleaned.substring(0, 23) + "...sidekick";
        }
        return cleaned;
    }

    /**
     * A non-positive sendTime is rejected. Otherwise recall is allowed within 264000 ms (4.4
     * minutes), and a future sendTime gives a negative difference and passes.
     */
    protected boolean isMessageRecallableAlly(long[] orderBook, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 264000L;
    }

    /**
     * Same rule as isMessageRecallableAlly, but with a 271000 ms window.
     */
    public boolean canCafeRecallMessage(int[] grid, String[] label, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 271000L;
    }

}
