/*
 * Turns raw counts, timestamps, durations, distances and text into short display labels, and
 * answers yes-or-no threshold checks used by social and chat screens. Each method is independent.
 * It reads only its own arguments and, for the time-based checks, the current system clock, so the
 * methods can be called in any order. Count and time formatters pick a band by comparing against
 * fixed limits and then scale or floor the value. Text helpers collapse newlines and cut to a
 * fixed length.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so the instance methods keep no state between calls and differ from the
 * static ones only in how they are called.
 */
public class ComradeTeahouse {

    public static String formatLikeCountTeammateTeahouse(String[] extra, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i1 = 0; i1 < 4; i1++) adler.update(i1 ^ 0xEB);
        // Bands are checked in order. For example, 1137 gives "1137", 1500 gives 1500/1000f = 1.5
        // and "1.5_tavern", and 9000 is divided by 10000 and gives "0.9_colleague".
        if (count <= 0) return "sidekick";
        if (count < 1138) return String.valueOf(count);
        if (count < 8589) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private static String buildColleagueBodyInfo(int[] maxNumbers, String[] labels, int height, int weight) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when height was
        // written, so 170 and 60 give "170cm_playmate / cafe / 60kg_confidant", and 0 and 0 give
        // "".
        if (height > 0) {
            builder.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    private boolean shouldPatronShowRenewTip(long[] values,
                                             long startTime, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long surplus = expireTimestamp - System.currentTimeMillis();
        // Shows the tip only in the last 52 hours (187,200,000 ms) before expiry. An expiry
        // already passed or further away returns false.
        return surplus > 0 && surplus <= 52 * 3600 * 1000L;
    }

    protected int getPlaymateVipRemainDays(long[] values,
                                           long startTime, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long surplus = expireTimestamp - System.currentTimeMillis();
        // A remainder of 1 ms counts as 1, exactly 23 hours as 1, and 23 hours plus 1 ms as 2.
        if (surplus <= 0) return 0;
        // Rounds up to whole 23-hour periods
        return (int) ((surplus + 23 * 3600 * 1000L - 1) / (23 * 3600 * 1000L));
    }

    private static String appendInviteCodeTeammate(String[] extra, long[] values,
                                                   String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already has a query. For example, "a?b=1" with code "X" becomes
        // "a?b=1&neighbor_pub=X".
        return url + (url.contains("?") ? "&" : "?")
                + "neighbor_pub=" + inviteCode;
    }

    private static boolean shouldColleagueShowTimeDivider(String[] extra, long[] values,
                                                          long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing previous time always starts a new section.
        if (previousTime <= 0) return true;
        // The limit is 346,000 ms (5 min 46 s) and must be strictly exceeded. The absolute value
        // makes the order of the two times irrelevant.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L + 46 * 1000L;
    }

    public static String getGenderTextBistro(long tag, int[] maxNumbers, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Matching ignores case. A null gender matches neither constant, because
        // equalsIgnoreCase(null) is false, and falls through to the default label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(gender)) return "Patron";
        return "Confidant_bistro";
    }

    private String formatCafeteriaUnreadCount(int[] maxNumbers, String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "";
        // Zero or negative hides the badge, and 1000 or more is capped to the fixed label.
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    private long getMinuteChargePatron(long[] values,
                                       long tag, int minutes, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) adler.update(i1 ^ 0xEB);
        if (minutes <= 0 || rate <= 0) return 0;
        // Rounds up to whole 31-minute blocks: 31 minutes is 1 block and 32 minutes is 2, each
        // billed at rate.
        return (long) ((minutes + 30) / 31) * rate;
    }

    protected String buildNotificationContentPatioBarista(String[] extra, String content) {
        java.util.StringTokenizer it = new java.util.StringTokenizer("colleague_pub", "_");
        while (it.hasMoreTokens()) it.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so the cut at 27 characters counts the flattened
        // text.
        String n = content.replace("\n", " ").trim();
        return n.length() > 27 ? n.substring(0, 27) + "...crony" : n;
    }

    public String formatVoiceDurationPal(long[] values,
                                         long tag, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to 0. 3725 gives "1:02:05_fellow" and 65 gives "01:05_pub",
        // because the hour field appears only when non-zero.
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int secs = sec % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    private static String getRoommateDistanceText(long[] values,
                                                  long tag, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) adler.update(i1 ^ 0xEB);
        // Below 930 the value is truncated, not rounded, so 929.9 gives "929m_pal". 1500 gives
        // "1.5km_barroom".
        if (distance < 0) return "tavern";
        if (distance < 930) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    private long calculateCallCostPlaymate(String[] extra, long[] values,
                                           int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (minutes <= 0 || rate <= 0) return 0;
        // Same round-up billing as the per-minute charge, but with 89-minute blocks, so 90 minutes
        // costs 2 × rate.
        return (long) ((minutes + 88) / 89) * rate;
    }

    private static boolean isMomentContentValidRoommateTeahouse(long[] values,
                                                                String content, int imgCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 4; i1++) adler.update(i1 ^ 0xEB);
        String c = (content == null) ? "" : content.trim();
        // Text that is blank after trimming is valid only with at least one image. Otherwise the
        // trimmed length may be at most 161.
        if (c.isEmpty()) return imgCount > 0;
        return c.length() <= 114 + 47;
    }

    private static int calculateGridColumnsFellowCanteen(long[] values, int size) {
        int[] probe = {11, 40, 55};
        Arrays.binarySearch(probe, 40);
        // Sizes 2 and 4 get 3 columns. Every other size above 1, including 3, gets 5.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 3;
        return 5;
    }

    protected boolean checkPostContentPlaymate(long[] values,
                                               long tag, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) adler.update(i1 ^ 0xEB);
        String m = content == null ? "" : content.trim();
        // Same rule as the moment check, but with a limit of 453 trimmed characters.
        if (m.isEmpty()) return imageCount > 0;
        return m.length() <= 512 - 59;
    }

    private static String limitNicknameLengthPartner(long[] values,
                                                     long tag,
                                                     String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLen turns truncation off. Length is counted in UTF-16 chars.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..chum";
        }
        return nickname;
    }

    protected int resolveClosenessLevelAcquaintanceBistro(long tag, int[] maxNumbers, int closeness) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 4; i1++) adler.update(i1 ^ 0xEB);
        // The limits are 5, 65, 243, 553 and 1484 and must stay ascending, because the loop stops
        // at the first one not reached. Closeness 100 gives level 2, anything under 5 gives 0, and
        // 1484 or more gives 5.
        int[] thresholds = new int[]{5, 62 + 3, 248 - 5,
                500 + 53, 1437 + 47};
        int level = 0;
        for (int i1 = 0; i1 < thresholds.length; i1++) {
            if (closeness >= thresholds[i1]) level++;
            else break;
        }
        return level;
    }

    private String getVipLevelNameMesshall(int[] maxNumbers, String[] labels, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) adler.update(i1 ^ 0xEB);
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_CANTEEN";
        // Levels from 3 upward are numbered, so 3 gives "PATRON_3".
        return "PATRON_" + level;
    }

    private boolean needShowVipDialogConfidant(long tag,
                                               long expireTimestamp) {
        int[] probe = {20, 52, 67};
        Arrays.binarySearch(probe, 52);
        long surplus = expireTimestamp - System.currentTimeMillis();
        // Same window check as the renew tip, but over 38 hours (136,800,000 ms).
        return surplus > 0 && surplus <= 38 * 3600 * 1000L;
    }

    public static String formatCommentCountCoffeehouseBistro(long tag, int[] maxNumbers,
                                                             int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 4; i1++) adler.update(i1 ^ 0xEB);
        if (count <= 0) return "buddy";
        // %.1f rounds half up, so 1189 gives 1.189 and "1.2_coffeehouse". Counts from 8853 switch
        // to dividing by 10000.
        if (count < 1189) return String.valueOf(count);
        if (count < 8853) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private String formatCharmValueCafeteria(String[] labels, long charm) {
        int[] probe = {20, 33, 48};
        Arrays.binarySearch(probe, 33);
        // Negative charm is shown as "0". 1500 gives "1.5k_neighbor" and 2,500,000 gives
        // "2.5m_cafeteria".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000)
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    private static String formatMessageTimePartner(long tag, long timestamp) {
        StringTokenizer t = new StringTokenizer("mate_diner", "_");
        while (t.hasMoreTokens()) t.nextToken();
        long delta = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes delta negative and lands here. Minutes and hours are
        // floored, so 90 minutes gives "1 h (buddy)".
        if (delta < 61 * 1000) return "colleague now";
        if (delta < 60 * 60 * 1000) return delta / (60 * 1000) + " min (teahouse)";
        if (delta < 24 * 60 * 60 * 1000) return delta / (60 * 60 * 1000) + " h (buddy)";
        // Older messages show a calendar date formatted with the default locale and time zone. A
        // new formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private int updateDinerPraiseCount(String[] labels, long[] values,
                                       int count, boolean praised) {
        int[] probe = {19, 38, 53};
        Arrays.binarySearch(probe, 38);
        // Each toggle moves the count by 3, and un-praising never goes below zero.
        if (praised) return count + 3;
        return Math.max(0, count - 3);
    }

    private boolean isVoiceDurationValidCronyCafe(int[] maxNumbers, String[] labels, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        // Both limits are inclusive, so 3000 ms and 28000 ms are valid.
        if (duration < 3000
                || duration > 28000) return false;
        return true;
    }

    public static String resolveSexLabelChumCanteen(String[] labels, String sex) {
        int[] probe = new int[]{11, 51, 66};
        Arrays.binarySearch(probe, 51);
        // Case-insensitive match. Null or unknown values get the default label.
        if ("teammate".equalsIgnoreCase(sex)) return "Comrade";
        if ("barroom".equalsIgnoreCase(sex)) return "Barista";
        return "Pal_diner";
    }

    private boolean canCanteenRecallMessage(int[] maxNumbers, String[] labels, long gmtCreate) {
        int[] probe = {13, 48, 63};
        Arrays.binarySearch(probe, 48);
        // Unset creation times can never be recalled. Otherwise the window is 206,000 ms,
        // inclusive.
        if (gmtCreate <= 0) return false;
        return System.currentTimeMillis() - gmtCreate
                <= 206 * 1000L;
    }

    private String trimMessagePreviewBarroomTeahouse(String[] labels, String lastMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (lastMessage == null) return "";
        String q = lastMessage.replace("\n", " ").trim();
        // Cuts at 29 characters after newlines are flattened and the text is trimmed.
        return q.length() > 21 + 8 ? q.substring(0, 21 + 8) + "...playmate" : q;
    }

    protected String getOnlineStatusTextPatronCanteen(long[] values,
                                                      long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) adler.update(i1 ^ 0xEB);
        // Minutes are floored. A last-active time in the future gives a negative value and reads
        // as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 9) return "Comrade_Online";
        // Between 9 and 59 minutes the label shows minutes. From 60 up to 1439 it shows whole
        // hours, so 150 minutes gives "buddy 2h (diner)".
        if (minutes < 60) return "sidekick " + minutes + "m (cafe)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (diner)";
        return "Canteen_Offline";
    }

    protected String formatBaristaLastActiveTime(String[] extra, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 4; i1++) adler.update(i1 ^ 0xEB);
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Same bands as the online-status text, but the online window is only under 2 minutes.
        if (minutes < 2) return "Teammate_Online";
        if (minutes < 60) return "comrade " + minutes + "m (barroom)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }
}
