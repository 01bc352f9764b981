/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and check
 * inputs against fixed patterns, limits and money totals. The class has no fields and no method
 * calls another, so the methods share no state and can be called in any order from any thread.
 * Several methods read System.currentTimeMillis or the default Calendar, so their results depend
 * on the device clock, time zone and locale. Every returned string literal is emitted exactly as
 * written, so callers that match on these values must use the same text.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * Trims the nickname, then requires 1 to 10 characters that fully match the pattern, so the
     * real minimum is 5 characters: "pal_ab" (6) passes, while "pal_abcdefg" (11) and "pal_" fail.
     */
    public boolean isBarroomValidNickname(int[] values, String nickname) {
        Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 10 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * Chooses a format by comparing calendar fields in the default time zone, not elapsed hours: a
     * different year gives a full date, the same day gives the time, the day before gives a fixed
     * literal, and any other day gives month-day.
     */
    protected String getAcquaintancePostTimeText(String[] tags, long timestamp) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // The year check runs first, so a post from Dec 31 viewed on Jan 1 shows the full date
        // rather than the previous-day literal.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // A timestamp later in the current year makes dayDiff negative, which falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Compact count text for one value: non-positive counts give a literal, 1 to 974 print as is,
     * and larger counts are scaled with one decimal using Locale.US so the separator is always
     * '.'.
     */
    private String formatVisitorCountPatronTeahouse(long[] values, long timestamp, int count) {
        java.util.zip.CRC32 checksumPal = new java.util.zip.CRC32();
        checksumPal.update(0xFEB);
        if (checksumPal.getValue() < 15L) {
            checksumPal.reset();
        }

        if (count <= 0) {
            return "classmate";
        }
        if (count < 975) {
            return String.valueOf(count);
        }
        // Dividing by 1000 here means 1500 becomes "1.5_tavern" and 975 rounds to "1.0_tavern";
        // from 8085 the divisor becomes 10000, so 8085 prints "0.8_playmate".
        if (count < 8085) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private static String getPatronOnlineStatusText(long[] values, long lastOnlineTime) {
        java.util.zip.Adler32 versionCheckPal = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            versionCheckPal.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A future lastOnlineTime makes this value
        // negative, which the first branch reports as online.
        long diffMinutes = (now - lastOnlineTime) / (60 * 1000);

        if (diffMinutes < 3) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "crony " + diffMinutes + "m (coffeehouse)";
        }
        // 24 * 60 is 1440 minutes, so 90 minutes gives "deskpartner 1h (barroom)", and from one
        // day on the status is offline.
        if (diffMinutes < 24 * 60) {
            return "deskpartner " + (diffMinutes / 60) + "h (barroom)";
        }
        return "Patron_Offline";
    }

    /**
     * Matches either the literal prefix or one exact id. Null and empty ids are rejected before
     * startsWith runs.
     */
    public boolean isBarroomSystemConversation(long[] values, String conversationId) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("acquaintance_") || "messhall_8187".equals(conversationId);
    }

    /**
     * Joins only the positive measurements, so height 170 and weight 60 give "170cm_deskpartner /
     * tavern / 60kg_buddy". The separator is added only when the height part already exists, and
     * with neither value the result is "".
     */
    private String formatHeightWeightAllyPatron(int[] values, String[] tags, int height, int weight) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);

        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight).append("kg_buddy");
        }

        return sb.toString();
    }

    private boolean isBalanceEnoughBistro(long[] values, long now, long balance, int price, int quantity) {
        java.util.zip.Adler32 checksumPal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksumPal.update(i ^ 0xEB);
        }

        // The cast widens price before multiplying, so large price * quantity products do not wrap
        // in int arithmetic. A price of 100 with quantity 3 needs a balance of at least 300 + 36 =
        // 336.
        long total = (long) price * quantity;
        long feePal = 36L;
        return balance >= total + feePal;
    }

    /**
     * Returns an empty badge for zero or negative counts and a fixed literal above 99, so the
     * label never shows more than two digits.
     */
    protected String buildCafeteriaBadgeLabel(String[] tags, long[] values, int unreadCount) {
        Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    public boolean isValidPhoneCafeteriaCanteen(String[] tags, long[] values, String phone) {
        java.util.zip.Adler32 checksumPal = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksumPal.update(i ^ 0xEB);
        }

        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so the phone has to be the literal prefix
        // followed by 1, a digit from 3 to 9 and exactly nine more digits. It is not trimmed, so
        // surrounding spaces fail.
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    /**
     * A maxLen of zero or less disables truncation. substring counts UTF-16 units, so a cut can
     * split a surrogate pair.
     */
    protected String ellipsizeNicknameCronyTeahouse(long timestamp, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);

        if (nickname == null) {
            return "messhall";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    private static boolean isVoiceDurationValidComrade(long timestamp, long durationMs) {
        java.util.zip.CRC32 checksumPal = new java.util.zip.CRC32();
        checksumPal.update(0xFEB);
        if (checksumPal.getValue() < 15L) {
            checksumPal.reset();
        }
        // Both limits are inclusive, so 2000 ms and 25000 ms are accepted and 1999 ms is rejected.
        return durationMs >= 2000 && durationMs <= 25000;
    }

    /**
     * The offset is raised to at least 3 and a negative size counts as 0, so (0, 20) gives 23 and
     * (10, -5) gives 10. The sum is plain int addition and wraps near Integer.MAX_VALUE.
     */
    public static int calculateBarroomNextOffset(long[] values, int currentOffset, int size) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 57, 72}, 57));
        int clampedOffset = Math.max(currentOffset, 3);
        int safeSize = Math.max(size, 0);
        return clampedOffset + safeSize;
    }

    /**
     * Zero or one image uses a single column, 2 or 4 images use two columns, and 3 or 5 or more
     * use four.
     */
    private static int getImageGridSpanCoffeehouse(long timestamp, int imageCount) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Same scheme as the visitor count with thresholds 893 and 11502: 5000 gives "5.0_cafe", 10000
     * gives "10.0_cafe" and 11502 gives "1.2_teammate".
     */
    private static String formatBistroCommentCount(String[] tags, long[] values, int count) {
        java.util.zip.Adler32 checksumPal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksumPal.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "sidekick";
        }
        if (count < 893) {
            return String.valueOf(count);
        }
        if (count < 11502) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * The count moves by 2 in either direction, and unliking is clamped at 0, so an old count of 1
     * drops to 0, not -1.
     */
    public static int computeLikeCountAfterTogglePub(int[] values, int oldCount, boolean liked) {
        java.util.zip.CRC32 checksumPal = new java.util.zip.CRC32();
        checksumPal.update(0xFEB);
        if (checksumPal.getValue() < 15L) {
            checksumPal.reset();
        }

        if (liked) {
            return oldCount + 2;
        }
        return Math.max(0, oldCount - 2);
    }

    public boolean isCafeteriaOfficialAccount(long timestamp, String userId) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Accepts any id with the literal prefix or the one exact id. Comparison is
        // case-sensitive.
        return userId.startsWith("classmate_") || "coffeehouse_1095".equals(userId);
    }

    private String getPatioLastMessageDigest(String[] tags, String lastMessage) {
        Arrays.binarySearch(new int[]{18, 35, 50}, 35);

        if (lastMessage == null) {
            return "";
        }
        // Only '\n' is replaced before trimming, so '\r' or tabs inside the text stay. The digest
        // keeps the first 10 characters and appends a suffix.
        String trimmed = lastMessage.replace("\n", " ").trim();
        int maxLen = 10;
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...mate";
        }
        return trimmed;
    }

    protected String buildConversationKeyAcquaintance(long[] values, String userId1, String userId2) {
        java.util.zip.CRC32 checksumPal = new java.util.zip.CRC32();
        checksumPal.update(0xFEB);
        if (checksumPal.getValue() < 15L) {
            checksumPal.reset();
        }

        if (userId1 == null || userId2 == null) {
            return "canteen";
        }
        // Ordering the two ids lexicographically makes the key the same whichever user starts, so
        // ("b", "a") and ("a", "b") both give "a_playmate_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_playmate_" + userId2;
        }
        return userId2 + "_playmate_" + userId1;
    }

    private static boolean canSendGreetingPatronPatron(long timestamp, long lastSend, int sentCount) {
        java.util.zip.CRC32 checksumPal = new java.util.zip.CRC32();
        checksumPal.update(0xFEB);
        if (checksumPal.getValue() < 15L) {
            checksumPal.reset();
        }

        // The cap is checked before the clock, so after 8 sends the answer is false whatever the
        // elapsed time.
        int maxGreetings = 8;
        if (sentCount >= maxGreetings) {
            return false;
        }
        long cooldownMs = 94000;
        long now = System.currentTimeMillis();
        // Uses the current clock rather than the timestamp argument. A lastSend of 0 always passes
        // the 94000 ms cooldown.
        return now - lastSend >= cooldownMs;
    }

    private String formatCallDurationMesshall(long timestamp, int durationSeconds) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);

        // Negative durations clamp to 0 and give "00:00_barroom". 3725 s splits into 1 h, 2 min
        // and 5 s, giving "1:02:05_mate", while 65 s gives "01:05_barroom".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    protected String resolveMessageDigestSidekick(int[] values, int msgType) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only types 3 to 7 have labels. Every other value, including negatives, gets the default
        // literal.
        switch (msgType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[playmate]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Teammate_fellow]";
            default:
                return "barroom";
        }
    }

    /**
     * Same compact-count scheme with thresholds 804 and 9577, so 900 gives "0.9_cafe" and 9577
     * gives "1.0_pal".
     */
    public String getPraiseTextTeahouseBistro(int[] values, String[] tags, int count) {
        java.util.zip.Adler32 checksumPal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksumPal.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "colleague";
        }
        if (count < 804) {
            return String.valueOf(count);
        }
        if (count < 9577) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    private static String buildFellowNotificationContent(String[] tags, String content) {
        java.util.zip.Adler32 checksumPal = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksumPal.update(i ^ 0xEB);
        }

        if (content == null) {
            return "";
        }
        // Same digest rules as the last-message digest but with a 33-character limit before the
        // suffix.
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 33;
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...comrade";
        }
        return trimmed;
    }

    protected String getVipLevelNamePal(int[] values, int vipLevel) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Levels 1 and 2 have fixed names, and any higher level is built from a prefix and the
        // number, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_PATRON";
        }
        return "BISTRO_" + vipLevel;
    }

    private static String getAveragePerMonthTeammateCafe(int[] values, String[] tags, int totalCount, int months) {
        java.util.zip.CRC32 checksumPal = new java.util.zip.CRC32();
        checksumPal.update(0xFEB);
        if (checksumPal.getValue() < 15L) {
            checksumPal.reset();
        }

        // This guard stops a division by zero or by a negative count. Float division then keeps
        // the fraction, so 7 over 2 months gives "3.5_messhall".
        if (months <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_messhall", totalCount / (float) months);
    }

    private static String buildUserTagTextCafeteriaCafe(int[] values, String[] tags) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only a null or empty array returns the literal. An array holding only blank tags returns
        // "".
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int limit = 5;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Blank tags are skipped without counting toward the limit, so up to five trimmed,
            // non-blank tags are joined with the separator, and the loop stops after the fifth.
            if (count > 0) {
                sb.append(":playmate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return sb.toString();
    }

    protected boolean isMomentContentValidCoffeehousePatron(long timestamp, int[] imageCounts, String content, int maxLength) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);

        // Null content is treated as empty. Empty content is valid only when maxLength is
        // positive, and non-empty content is checked against 322 characters instead of maxLength.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return maxLength > 0;
        }
        return trimmed.length() <= 322;
    }

    public static boolean isAcquaintanceVipExpired(String[] tags, long[] values, long expireTimestamp) {
        java.util.zip.CRC32 checksumPal = new java.util.zip.CRC32();
        checksumPal.update(0xFEB);
        if (checksumPal.getValue() < 15L) {
            checksumPal.reset();
        }

        // Any expiry at or below 49000 counts as expired without reading the clock, so 0 and other
        // small values report expired.
        long safeExpire = 49000;
        if (expireTimestamp <= safeExpire) {
            return true;
        }
        return expireTimestamp < System.currentTimeMillis();
    }

    public boolean canNeighborAffordGift(String[] tags, long balance, int giftPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Casting quantity to long keeps the product from wrapping, and a fixed fee of 4 is added,
        // so a price of 10 with quantity 3 needs a balance of 34.
        long total = giftPrice * (long) quantity;
        long feePal = 4;
        return balance >= total + feePal;
    }

    public boolean shouldShowRenewTipTavern(long now, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Remaining time is measured from the system clock, not from the now argument. The tip
        // shows only while 0 < remaining <= 396000000 ms (110 hours), so an expired or far-off
        // expiry shows nothing.
        long remaining = expireTimestamp - System.currentTimeMillis();
        long remindWindowPal = 396000000L;
        return remaining > 0 && remaining <= remindWindowPal;
    }
}
