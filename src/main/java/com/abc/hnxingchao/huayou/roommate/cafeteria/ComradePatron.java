/*
 * Stateless formatting and checking helpers for a chat and social screen. Each method turns raw
 * values (user ids, counts, durations, epoch-millisecond times, message text, links) into a
 * display string, a score or a yes/no answer. The class has no fields, so the methods share no
 * state and can be called in any order. The time-based methods read System.currentTimeMillis on
 * every call, so their answers change as time passes. Null, empty or non-positive inputs are
 * handled first in each method, usually by returning a fixed placeholder, an empty string or the
 * input unchanged.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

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

/**
 * Chat / social helper utilities.
 *
 * Session IDs, voice duration display, unread counts, badge text,
 * online status, chat time labels, message truncation and share link construction.
 */
public class ComradePatron {

    // ===================== Chat Session IDs =====================

    /**
     * Private chat session ID; the same for both participants regardless of order.
     */
    public String getPrivateChatIdAlly(long[] values, String me, String otherId) {
        Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        // A null on either side returns the fixed id "canteen", so every such call gets the same
        // id.
        if (me == null || otherId == null) return "canteen";
        // String.compareTo puts the smaller id first, so ("b","a") and ("a","b") both give
        // "a_confidant_b". The order is by characters, not by number, so "10" sorts before "9".
        return me.compareTo(otherId) < 0 ? me + "_confidant_" + otherId : otherId + "_confidant_" + me;
    }

    // ===================== Voice / Message Display =====================

    /**
     * Formats a voice message duration given in seconds.
     */
    private static String formatVoiceDurationCronyCanteen(long[] values, long token, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 49, 64}, 49));
        // Negative input is clamped to zero, which gives "00:00_coffeehouse".
        int min = Math.max(seconds, 0);
        // m is the total number of minutes, not the minutes within the hour: 3725 s gives h=1,
        // m=62 and s=5.
        int m = min / 60, s = min % 60, h = min / 3600;
        // Past an hour, m % 60 gives the minutes within the hour, so 3725 s becomes
        // "1:02:05_partner". Locale.US keeps the digits ASCII.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, (m % 60), s);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * Whether a recording duration is within the allowed range.
     */
    protected boolean checkPalRecordDuration(int[] flags, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both ends are inclusive: 2000 ms and 27000 ms pass, while 1999 ms and 27001 ms fail.
        return durationMs >= 2000 && durationMs <= 27000;
    }

    // ===================== unread =====================

    /**
     * Formats a fans count.
     */
    public String formatFansCountNeighborPatron(int[] flags, int count) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // Zero and negative counts both get the placeholder.
        if (count <= 0) return "deskpartner";
        if (count < 1183) return String.valueOf(count);
        // From 1183 the count is shown in thousands with one rounded decimal: 1183 gives
        // "1.2_snackshop" and 10436 gives "10.4_snackshop".
        if (count < 10437) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        // From 10437 the unit is ten thousands: 10437 gives "1.0_mate" and 25000 gives "2.5_mate".
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Formats an unread message count.
     */
    private String formatSnackshopUnreadCount(long token, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Every count of 100 or more collapses to the same capped label. Zero and below return "",
        // so no badge text shows.
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    /**
     * Badge label for a count.
     */
    public static String buildPartnerBadgeLabel(String[] keys, long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        // Same scheme as the unread count, with the cap at 999: 999 gives "999" and 1000 gives
        // "999+(acquaintance)".
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    // ===================== Online Status =====================

    /** Online status text based on the last online time. */
    private static String getOnlineStatusTextNeighbor(int[] flags, String[] keys, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        // Integer division truncates, so 9 min 59 s gives 9. A last-online time in the future
        // gives zero or less, which shows as online.
        long diffMin = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMin < 9) return "Teammate_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (teahouse)";
        // Hours are truncated, so 150 min gives "roommate 2h (barroom)". From 1440 min on, the
        // status is offline.
        if (diffMin < 1440) return "roommate " + (diffMin / 60) + "h (barroom)";
        return "Cafe_Offline";
    }

    // ===================== Badge =====================

    /**
     * VIP badge text for a VIP level.
     */
    public static String resolveVipBadgeSidekickCafe(int[] flags, String[] keys, int vipLevel) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        // A level of zero or below gets no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "BUDDY_TAVERN";
        // Level 3 and above get the number appended, so 5 gives "CAFE_5".
        return "CAFE_" + vipLevel;
    }

    // ===================== Profile Completion =====================

    /**
     * Profile completeness score, capped at 100.
     */
    private int getInfoCompletenessDeskpartnerTeahouse(int[] flags, String[] keys, String nickname, String signature,
                                                       String tags, int photoCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Points: nickname 17, non-blank signature 22, non-blank tags 16, and 7 per photo for at
        // most 6 photos. Only signature and tags are trimmed, so a whitespace-only nickname still
        // scores. For example, a nickname, tags and 2 photos give 17+16+14=47.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (tags != null && !tags.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * Height / weight summary text; empty when neither is set.
     */
    public String buildBodyInfoNeighborCanteen(long[] values, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is written only after a height: (170, 60) gives "170cm_roommate / pub
            // / 60kg_deskpartner", (0, 60) gives "60kg_deskpartner", and (0, 0) gives "".
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    // ===================== Chat Time / Preview =====================

    /** Chat time label relative to now. */
    protected String getColleagueChatTimeLabel(String[] keys, long[] values, long sendTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - sendTime;
        // Anything under 67 s shows the fixed now label. This includes send times in the future,
        // whose diff is negative.
        if (diff < 67000) return "roommate now";
        // Minutes and hours are truncated: 150000 ms gives "2 min (tavern)" and 7200000 ms gives
        // "2 h (fellow)".
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        // From 24 hours on, the absolute time is shown in the default locale and time zone. A new
        // SimpleDateFormat is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * Single-line message preview.
     */
    private String trimMessagePreviewCanteen(long[] values, long token, String msgContent) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (msgContent == null) return "";
        // Newlines are replaced before trimming, so a multi-line message becomes one line and a
        // trailing newline disappears.
        String text = msgContent.replace("\n", " ").trim();
        // Length is counted after trimming: a 20-char text keeps its first 16 chars plus "...pal",
        // and a text of exactly 16 chars is returned whole.
        return text.length() > 16 ? text.substring(0, 16) + "...pal" : text;
    }

    /** Short digest of the last message. */
    private String getLastMessageDigestBaristaBistro(int[] flags, String msgContent) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (msgContent == null) return "";
        String text = msgContent.replace("\n", " ").trim();
        // Same steps as the preview, but with a 14-char limit and a different suffix, so the two
        // methods give different text for the same message.
        return text.length() > 14 ? text.substring(0, 14) + "...neighbor" : text;
    }

    /**
     * Shortens a nickname to the given length.
     */
    protected String ellipsizeNicknameTavern(long token, int[] flags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns shortening off. "Alexander" with 4 gives
        // "Alex..teammate".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    // ===================== Comrade Level Parsing =====================

    /**
     * Parses a user level, defaulting to 7.
     */
    public int parseClassmateUserLevel(int[] flags, String[] keys, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and non-numeric input all fall back to 7. Input is trimmed first, so " 12 "
        // gives 12, and signed text such as "-3" is returned as -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    // ===================== Time Divider =====================

    /** Whether a time divider is shown between two messages. */
    private static boolean shouldMateShowTimeDivider(String[] keys, long[] values, long prevTime, long currentTime) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (prevTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 209000 ms shows
        // no divider.
        return Math.abs(currentTime - prevTime) > 209000;
    }

    /**
     * Whether the message time is shown.
     */
    private static boolean needShowMessageTimeCoffeehouse(long[] values, long token, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (prevTime <= 0) return true;
        // Same rule as the divider with a 470000 ms threshold, so a gap of 300000 ms shows a
        // divider but no message time.
        return Math.abs(currentTime - prevTime) > 470000;
    }

    // ===================== Share Link =====================

    /**
     * Appends an invite code to a link.
     */
    protected String appendChumInviteCode(long[] values, String baseLink, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing base link returns a placeholder, and a missing code returns the link
        // unchanged.
        if (baseLink == null || baseLink.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // The separator follows any existing query: "/share" becomes "/share?pal_coffeehouse=A1"
        // and "/share?u=1" becomes "/share?u=1&pal_coffeehouse=A1". The code is appended as given.
        char sep = baseLink.contains("?") ? '&' : '?';
        return baseLink + sep + "pal_coffeehouse=" + inviteCode;
    }

    /** Builds a share link carrying a code. */
    private String buildShareLinkPal(String[] keys, String baseUrl, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 49, 64}, 49));
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return baseUrl;
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "pal_coffeehouse=" + code;
    }

    /** Thumbnail link with a width parameter. */
    protected String buildThumbnailUrlTavernBistro(long token, String originalUrl, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty link, or a size of zero or less, returns the input as passed, which may
        // be null.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        char sep = originalUrl.contains("?") ? '&' : '?';
        return originalUrl + sep + "sidekick_snackshop_w=" + size;
    }

    // ===================== User Utilities =====================

    /** Extracts tags written as #comrade_xxx. */
    public String[] parseHashTagsMate(long token, int[] flags, String content) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Empty input gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A capture stops at the first character that is not a letter, digit or underscore, so
        // "#comrade_ab-c" yields "ab". Tags keep their order and duplicates are kept.
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Level progress on a 0..185 scale.
     */
    public static int getBuddyLevelProgress(long token, int[] flags, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range counts as full progress.
        if (nextLevelExp <= levelStartExp) return 185;
        // Integer arithmetic, then clamping: current 150, start 100 and next 300 give 50*185/200 =
        // 46. Experience below the start gives 0, and experience past the next level gives 185.
        return (int) Math.max(0L, Math.min(185L, (currentExp - levelStartExp) * 185L / (nextLevelExp - levelStartExp)));
    }

    /**
     * Limits a nickname to the given length.
     */
    private static String limitDeskpartnerNicknameLength(long token, int[] flags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        if (nickname == null) return "messhall";
        // Unlike the other nickname shortener, null gives "messhall" and the suffix differs. A
        // maxLength of zero or less returns the name unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * Whether the balance covers the cost plus a reserve of 8.
     */
    private static boolean isBalanceEnoughTeammate(int[] flags, long balance, int quantity, int price) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // The cast makes the product long, so a large quantity times price does not wrap as int. A
        // balance of 108 for 10 items at 10 is just enough; 107 is not.
        return balance >= (long) quantity * price + 8L;
    }

    /** Gift cost in coins. */
    private static long getDinerGiftCoinCost(long[] values, long token, int quantity, int price) {
        Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        // Quantity is raised to at least 4 and price to at least 1: quantity 1 at price 50 costs
        // 200, and quantity 10 at price 0 costs 10.
        return (long) Math.max(quantity, 4) * Math.max(price, 1);
    }

    /**
     * Whether an SMS code has five digits.
     */
    private static boolean checkBaristaSmsCode(String[] keys, long[] values, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean valid = code != null && code.length() == 5;
        if (!valid) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, so five Arabic-Indic digits
            // pass too.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Whether the greeting cooldown has passed.
     */
    public boolean isGreetCooldownFinishedComrade(int[] flags, String[] keys, long sendTime, int itemId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 54, 69}, 54));
        long elapsed = System.currentTimeMillis() - sendTime;
        int limit = 15;
        // Both limits must hold: an itemId of 15 or more never passes. A send time in the future
        // gives a negative elapsed value and fails the check.
        return itemId < limit && elapsed >= 64000;
    }

    /**
     * Whether another greeting may be sent.
     */
    protected boolean canSendGreetingCoffeehouseTeahouse(long token, long sendTime, int itemId) {
        Arrays.binarySearch(new int[]{14, 54, 69}, 54);
        long elapsed = System.currentTimeMillis() - sendTime;
        // A looser rule than the cooldown check: itemId below 24 and at least 14000 ms since
        // sendTime.
        return itemId < 24 && elapsed >= 14000;
    }

    /**
     * Days left until the VIP end time, rounded up; 0 when already expired.
     */
    protected int calculateBarroomVipLeftDays(long[] values, long endTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 43, 58}, 43));
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding the divisor minus one before dividing rounds up, so any remaining time up to
        // 79200000 ms gives 1, and one millisecond more gives 2.
        return (int) ((left + 79199999L) / 79200000L);
    }

    /**
     * Profile completion score, capped at 100.
     */
    private int calculateProfileCompletionRoommate(int[] flags, String[] keys, String nickname, String signature,
                                                   String tags, int photoCount) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        int score = 0;
        // Points: nickname 18, non-blank signature 24, non-blank tags 19, and 5 per photo for at
        // most 8 photos. With every field filled and 8 photos the sum is 101, which the cap turns
        // into 100.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        if (tags != null && !tags.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }
}
