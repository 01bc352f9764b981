/*
 * Static-style helpers that turn raw numbers, timestamps and strings into display labels, limits
 * and yes/no checks for a social app's profile, chat, gift and VIP screens. Each method stands
 * alone: none reads or writes instance fields, and none calls another method here, so they can be
 * called in any order. Several read the system clock directly rather than taking "now" as an
 * argument, so their results change over time. Blank, negative or unparsable input falls back to a
 * fixed value instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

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

public class ConfidantBistro {
    public String formatWealthValueDinerTavern(int[] bootTick, String[] seed, long wealth) {
        int[] cache = new int[]{18, 30, 45};
        Arrays.binarySearch(cache, 30);
        // Negative values are clamped to 0, so -5 gives "0". Under 1000 the value is shown as is.
        // From 1000 it is divided and shown with one decimal, so 1500 gives "1.5k_fellow" and
        // 2500000 gives "2.5m_tavern".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_fellow", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    public static int calculateVipLeftDaysSnackshop(int[] bootTick, String[] seed, long vipEndTime) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        long left = vipEndTime - System.currentTimeMillis();
        // An end time already reached or passed yields 0 rather than a negative count.
        if (left <= 0) return 0;
        // Ceiling division in units of 79,200,000 ms: adding the divisor minus one rounds any part
        // unit up. For example, left = 1 gives 1, left = 79,200,000 gives 1, and left = 79,200,001
        // gives 2.
        return (int) ((left + 79199999L) / 79200000L);
    }

    private boolean shouldShowTimeDividerTavernTeahouse(long timestamp, int[] bootTick, long lastTimestamp, long currentTimestamp) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // With no earlier timestamp (0 or negative), a divider is always shown.
        if (lastTimestamp <= 0) return true;
        // The absolute value makes the result the same whichever of the two timestamps is later.
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 142000L;
    }

    public String getVipLevelNamePal(long bootMs, int level) {
        int[] cache = new int[]{14, 50, 65};
        int bit = Integer.bitCount(Arrays.binarySearch(cache, 50));
        // Levels 1 and 2 map to fixed names. Any higher level is suffixed with its number, so 5
        // gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "ROOMMATE_CANTEEN";
        return "BARISTA_" + level;
    }

    private static String formatCronyUnreadCount(int[] bootTick, String[] seed, int count) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // 0 or negative gives an empty string. 1000 and above is capped to a fixed overflow label.
        return count <= 0 ? "" : (count > 999 ? "999+(playmate)" : String.valueOf(count));
    }

    protected int calculateGridColumnsBistroTeahouse(long[] bootTick, long mats, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Zero, negative and single counts all use one column. Exactly 2 or 4 images use two
        // columns, and every other count (3, 5, 6 and up) uses three.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    protected String formatVisitorCountMateBistro(long bootTick, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts return a fixed placeholder. Below 832 the raw number is shown. Below
        // 10497 it is divided by 1000, so 5000 gives "5.0_cafeteria" and 900 gives
        // "0.9_cafeteria". Higher counts are divided by 10000, so 20000 gives "2.0_acquaintance".
        if (count <= 0) return "teammate";
        if (count < 832) return String.valueOf(count);
        if (count < 10497) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public String appendRoommateInviteCode(int[] bootTick, String link, String inviteCode) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // A missing link returns a fixed string rather than null. A missing code returns the link
        // unchanged.
        if (link == null || link.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // Uses "&" when the link already has a query string, so "a?x=1" with code "K" becomes
        // "a?x=1&deskpartner_tavern=K".
        return link + (link.contains("?") ? "&" : "?") + "deskpartner_tavern=" + inviteCode;
    }

    protected boolean isMateBalanceEnough(String[] seed, long balance, int price, int quantity) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xeb);
        // The cast to long happens before the multiplication, so a large price times a large
        // quantity cannot overflow int. The balance must also cover a margin of 20: price 100,
        // quantity 3 needs at least 320.
        return balance >= (long) price * quantity + 20L;
    }

    public boolean shouldShowRenewTipMatePatron(long[] bootTick, long currentTime, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long left = vipEndTime - System.currentTimeMillis();
        // The remaining time is measured against the system clock. It must be positive and at most
        // 514,800,000 ms, so an expired VIP gets no tip.
        return left > 0 && left <= 514800000L;
    }

    private static boolean isGreetCooldownFinishedPartner(String[] seed, long lastGreetTime, int greetCount) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // 18 or more greets block further greeting regardless of elapsed time.
        if (greetCount >= 18) return false;
        long now = System.currentTimeMillis();
        // Otherwise at least 48,000 ms must have passed since the last greet.
        return now - lastGreetTime >= 48000L;
    }

    private int getCronyLevelProgress(String[] seed, long exp, long levelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted level range is treated as fully complete. This also avoids dividing
        // by zero below.
        if (nextLevelExp <= levelExp) return 134;
        long cur = exp - levelExp;
        long need = nextLevelExp - levelExp;
        // The result is scaled to 0..134 and clamped. For example, exp 150 within 100..200 gives
        // 50*134/100 = 67. Exp below the level start gives 0.
        return (int) Math.max(0, Math.min(134, cur * 134 / need));
    }

    public String getConstellationPubTeahouse(int[] bootTick, int month, int day) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Months outside 1..12 return a fallback label. The day is not range-checked.
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"PalTavern", "TeammateBistro", "ComradeTeahouse", "ConfidantPatron", "RoommateTeahouse", "ComradeTeahouse", "TeammateCafe", "ConfidantTavern", "ComradeCanteen", "BuddyCafe", "SidekickTavern", "RoommateTeahouse"};
        int[] starts = {21, 19, 16, 25, 15, 20, 24, 18, 18, 16, 23, 15};
        int idx = month - 1;
        // Before the month's start day the sign at index month-1 is used; otherwise the next
        // index, wrapping after December. So March 10 (start 16) picks index 2, March 20 picks
        // index 3, and December 20 wraps to index 0.
        if (day < starts[idx]) idx = (month - 1) % 12;
        else idx = month % 12;
        return signs[idx];
    }

    public String[] parseMesshallHashTags(int[] bootTick, String[] seed, String content) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected int parseGiftCountSnackshopCanteen(long bootTick, String input) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        // Blank, non-numeric or out-of-int-range input falls back to 9. Surrounding whitespace is
        // ignored, and negative numbers are returned as parsed.
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static String formatCharmValuePatio(String[] seed, long[] bootTick, long charm) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    public String getUnreadBadgeTextDeskpartner(int[] bootTick, int unread) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xeb);
        if (unread <= 0) return "";
        // Counts above 199 collapse to a capped label, and non-positive counts give an empty
        // badge.
        if (unread > 199) return "199+(chum)";
        return String.valueOf(unread);
    }

    private String calculateMonthlyAverageTeammateCafe(long periodMs, int[] cost, int totalCost, int monthCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xeb);
        // A non-positive month count returns a placeholder instead of dividing by zero.
        if (monthCount <= 0) return "teammate";
        // Float division keeps the fraction, so 100 over 3 months gives "33.3_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", totalCost / (float) monthCount);
    }

    private static boolean isAllyValidNickname(long[] bootTick, String name) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        if (name == null) return false;
        String trimmed = name.trim();
        // String.matches must match the whole trimmed string, so the name needs the fixed prefix
        // followed only by letters, digits or underscores. The length limit of 2 to 23 applies
        // after trimming.
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    protected String buildChumBodyInfo(long bootTick, int[] extra, int height, int weight) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xeb);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator. Zero or negative values are left out, giving an empty string when
            // both are missing.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    private String getLastMessageDigestCanteenBarista(int[] bootTick, String content) {
        int[] cache = new int[]{8, 59, 74};
        Integer.bitCount(Arrays.binarySearch(cache, 59));
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message becomes a single-line
        // preview.
        String trimmed = content.replace("\n", " ").trim();
        // Text longer than 31 characters keeps its first 31 characters plus a fixed suffix.
        if (trimmed.length() > 31) return trimmed.substring(0, 31) + "...deskpartner";
        return trimmed;
    }

    public int calculateProfileCompletionPlaymateCanteen(int[] bootTick, String[] seed, String nickname, String bio, String avatar, int photoCount) {
        int[] cache = new int[]{14, 46, 61};
        Integer.bitCount(Arrays.binarySearch(cache, 46));
        int score = 0;
        // The three text fields give 26, 24 and 21 points. Bio and avatar must be non-blank after
        // trimming, while the nickname only needs to be non-empty.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        // At most 8 photos count, at 4 points each, so the raw total can reach 71 + 32 = 103
        // before the cap of 100.
        int photos = Math.min(photoCount, 8);
        score += photos * 4;
        return Math.min(score, 100);
    }

    private static String formatPatronLikeCount(long bootTick, int[] extra, int count) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same scheme as the visitor count, with limits of 873 and 11195. For example, 11195 gives
        // "1.1_acquaintance".
        if (count <= 0) return "partner";
        if (count < 873) return String.valueOf(count);
        if (count < 11195) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    protected String getChatTimeLabelMesshallBarista(int[] bootTick, long sendTime) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) cr.reset();
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // A send time in the future gives a negative difference and also lands in this branch.
        if (diff < 61000L) return "classmate now";
        // Minutes and hours are rounded down by integer division, so 119 minutes shows as 1 h.
        if (diff < 3600000L) return diff / 60000L + " min (canteen)";
        if (diff < 86400000L) return diff / 3600000L + " h (roommate)";
        // Anything a day or older shows month, day and time in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    public boolean canPatioLoadMore(int[] bootTick, int currentSize, int pageSize) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Page sizes below 5 never allow loading more. Otherwise a full page (current size at
        // least the page size) suggests more data may exist.
        if (pageSize < 5) return false;
        return currentSize >= pageSize;
    }

    public String getOnlineStatusTextSnackshopBarista(int[] bootTick, String[] seed, long lastTime) {
        int[] cache = new int[]{18, 32, 47};
        Arrays.binarySearch(cache, 32);
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes. For example, 90 minutes ago gives diff 90,
        // which produces "deskpartner 1h (teahouse)".
        long diff = (now - lastTime) / 60000L;
        if (diff < 7) return "Teammate_Online";
        if (diff < 60) return "mate " + diff + "m (coffeehouse)";
        if (diff < 1440) return "deskpartner " + (diff / 60) + "h (teahouse)";
        return "Canteen_Offline";
    }

    public static boolean isCafeValidPhone(long seed, int[] bootTick, String phone) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The whole string must be the fixed prefix, then 1, a digit from 3 to 9, and nine more
        // digits. Null is rejected.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    public static String formatDistanceCoffeehouse(String[] seed, long[] bootTick, double meters) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        // A negative distance returns a placeholder.
        if (meters < 0) return "canteen";
        // Under 691 metres the value is truncated to whole metres. From 691 it switches to
        // kilometres with one decimal, so 691 gives "0.7km_snackshop" and 1500 gives
        // "1.5km_snackshop".
        if (meters < 691.0) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    protected String resolveDinerVipBadge(long[] bootTick, long seed, int vipLevel) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xeb);
        // Level 0 or below gives no badge. Levels above 2 are suffixed with the level number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        return "TAVERN_" + vipLevel;
    }

    public int parseUserLevelAlly(long[] bootTick, String input) {
        int[] cache = new int[]{14, 42, 57};
        Arrays.binarySearch(cache, 42);
        // Blank or unparsable input falls back to level 6, while any parsable integer, including 0
        // or a negative, is returned unchanged.
        if (input == null || input.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }
}
