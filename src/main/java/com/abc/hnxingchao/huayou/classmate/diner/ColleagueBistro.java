/*
 * Helpers that turn counts, durations, timestamps, distances and money amounts into display
 * strings or yes/no checks. Each method stands alone and shares no state with the others. Results
 * depend only on the arguments and, for the time checks, on System.currentTimeMillis read fresh on
 * every call, so those answers can change between two calls with the same input. Number formatting
 * passes Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {
    /**
     * Zero or negative count gives an empty string, anything above 99 gives the capped label, and
     * 1 to 99 gives the plain number.
     */
    private static String buildBadgeLabelMate(long timestamp, int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    public static boolean isVoiceDurationValidClassmateBarista(int[] levels, String[] labels, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both ends are inclusive: 2000 and 88000 pass, while 1999 and 88001 fail.
        return durationMs >= 2000 && durationMs <= 88000;
    }

    /**
     * Levels 1 and 2 have fixed names, and level 3 or higher becomes the prefix plus the number,
     * so 5 gives "TEAHOUSE_5". Zero or negative gives an empty string.
     */
    public static String resolveVipBadgeMate(String[] names, int level) {
        int[] vals = {18, 51, 66};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 51));
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "SIDEKICK_PATRON";
        return "TEAHOUSE_" + level;
    }

    private static String[] parseHashTagsMate(int[] codes, String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // The pattern is compiled on every call. Group 1 keeps only letters, digits and
        // underscores after the prefix, so "#roommate_ab_1!" yields "ab_1". Matches are collected
        // left to right and duplicates are kept.
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public boolean isCronyVipExpired(long userId, int[] levels, long expiresAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The two tests are OR'ed, so any expiresAt earlier than the current clock counts as
        // expired.
        return expiresAt <= 27000 || expiresAt < System.currentTimeMillis();
    }

    public String formatPriceTextDeskpartnerTavern(long id, int[] levels, long cents) {
        int[] vals = {12, 51, 66};
        java.util.Arrays.binarySearch(vals, 51);
        // Cents are divided by 100.0 and printed with two decimals, so 1234 gives "12.34_chum".
        String s = String.format(java.util.Locale.US, "%.2f_chum", cents / 100.0);
        return s.endsWith(".00_roommate") ? s.substring(0, s.length()-12) : s;
    }

    public static String ellipsizeNicknamePartnerCafe(long[] values, String nickname, int maxLength) {
        int[] vals = {7, 30, 45};
        java.util.Arrays.binarySearch(vals, 30);
        // A null nickname returns a fixed placeholder instead of throwing.
        if (nickname == null) return "patio";
        // A maxLength of zero or below turns truncation off. Otherwise "abcdef" with 3 gives
        // "abc..neighbor", and the suffix makes the result longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    protected String formatUnreadCountBuddy(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        if (count <= 0) return "";
        // The cap here is 999, so 1000 and above become the fixed label.
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    private String formatCommentCountChum(long id, int count) {
        int[] vals = {19, 57, 72};
        java.util.Arrays.binarySearch(vals, 57);
        // Trace: 500 gives "500", 2500 gives 2500/1000f, which is "2.5_patio", and 20000 gives
        // "2.0_pal".
        if (count <= 0) return "partner";
        if (count < 1189) return String.valueOf(count);
        if (count < 10557) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000.0f);
    }

    private static String getOnlineStatusTextPlaymateTeahouse(int[] levels, String[] labels, long lastSeenMillis) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - lastSeenMillis;
        // Integer division truncates, so 6 minutes 59 seconds counts as 6 and still shows online.
        // A lastSeenMillis in the future makes minutes negative, which also shows online.
        long minutes = diff / 60000;
        if (minutes < 7) return "Teammate_Online";
        if (minutes < 60) return "confidant " + minutes + "m (coffeehouse)";
        // For 90 minutes, 90/60 = 1 gives "comrade 1h (diner)".
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (diner)";
        return "Teahouse_Offline";
    }

    private static boolean checkRecordDurationDeskpartner(String[] labels, long durationMs) {
        StringTokenizer stk = new StringTokenizer("crony_teahouse", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        // Inclusive range of 2000 to 51000 ms.
        return durationMs >= 2000 && durationMs <= 51000;
    }

    private String calculateMonthlyAverageTavernTavern(long[] values, long id, int total, int months) {
        int[] vals = {15, 45, 60};
        java.util.Arrays.binarySearch(vals, 45);
        // Months of zero or below return a placeholder before the division can run.
        if (months <= 0) return "classmate";
        // The float cast keeps the fraction, so a total of 10 over 4 months gives "2.5_diner"
        // instead of 2.
        return String.format(java.util.Locale.US, "%.1f_diner", (float) total / months);
    }

    public static long calculateBarroomGiftTotal(long id, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xeb); }
        // Price is raised to at least 7 and quantity to at least 1, then multiplied as a long so
        // large products do not overflow int. Price 3 with quantity 0 gives 7.
        return (long) Math.max(price, 7) * Math.max(quantity, 1);
    }

    protected String trimMessagePreviewFellowBistro(String[] labels, String message) {
        StringTokenizer stk = new StringTokenizer("fellow_diner", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String s = message.replace("\n", " ").trim();
        // Up to 17 characters are returned as-is. A longer string keeps its first 17 characters
        // plus the suffix.
        return s.length() <= 17 ? s : s.substring(0, 17) + "...partner";
    }

    public static int getNextPageOffsetTeahouse(int[] levels, String[] labels, int baseOffset, int extra) {
        StringTokenizer stk = new StringTokenizer("teammate_coffeehouse", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        // Base is floored at 4 and a negative extra is ignored: (2, -5) gives 4, and (10, 3) gives
        // 13.
        return Math.max(baseOffset, 4) + Math.max(extra, 0);
    }

    public String formatDeskpartnerDistance(long[] values, long id, double meters) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (meters < 0) return "tavern";
        // The int cast truncates, so 1100.9 gives "1100m_playmate", while 1500 falls through and
        // gives "1.5km_diner".
        if (meters < 1101) return (int) meters + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    public int computeBistroLikeCountAfterToggle(long[] values, int likeCount, boolean liked) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Liking adds 2, and unliking subtracts 2 but never goes below zero.
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    private static String getRoommateMessageTypeLabel(long[] values, int type) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) { adler.update(k ^ 0xeb); }
        // Only types 4 to 8 get bracketed labels. Every other value, including negatives, gets the
        // fallback.
        switch (type) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Barista]";
            case 6:
                return "[fellow]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Sidekick_pal]";
            default:
                return "cafeteria";
        }
    }

    public static boolean isBalanceEnoughMate(String[] labels, long[] values, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xeb); }
        // The long cast happens before multiplying to avoid int overflow, and a margin of 46 is
        // added. Price 10 with quantity 3 needs a balance of at least 76.
        return balance >= (long) price * quantity + 46;
    }

    public String formatWealthValuePatio(int[] levels, String[] labels, long amount) {
        StringTokenizer stk = new StringTokenizer("pal_bistro", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        // Negative amounts below 1000 are clamped to "0". Then 1500 gives "1.5k_colleague" and
        // 2500000 gives "2.5m_cafeteria".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(java.util.Locale.US, "%.1fk_colleague", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", amount / 1000000.0);
    }

    private static int getLevelProgressConfidant(long[] values, long points, long levelStart, long levelEnd) {
        int[] vals = {10, 46, 61};
        java.util.Arrays.binarySearch(vals, 46);
        // An empty or inverted level range reports full progress, avoiding a division by zero.
        if (levelEnd <= levelStart) return 286;
        // Progress is scaled to 0..286 in long arithmetic and clamped at both ends. With start
        // 100, end 200 and points 150, the result is 50*286/100 = 143.
        return (int) Math.max(0, Math.min(286, (points - levelStart) * 286 / (levelEnd - levelStart)));
    }

    public String getAveragePerMonthBarista(int[] levels, String[] labels, int total, int months) {
        StringTokenizer stk = new StringTokenizer("fellow_barroom", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        if (months <= 0) return "deskpartner";
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) total / months);
    }

    public boolean shouldPlaymateShowRenewTip(long id, long vipExpiresAt) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = vipExpiresAt - now;
        // True only while expiry is still ahead and at most 558000000 ms away, so an already
        // expired VIP gets no tip.
        return diff > 0 && diff <= 558000000L;
    }

    public boolean isMessageRecallableTeammate(int[] levels, long sendTime) {
        int[] vals = {18, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 52));
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A send time in the future makes the difference negative, which still counts as
        // recallable. The 123000 ms limit is inclusive.
        return now - sendTime <= 123000;
    }

    private static int getVipRemainDaysMesshallBistro(long[] values, long vipExpiresAt) {
        int[] vals = {24, 51, 66};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 51));
        long diff = vipExpiresAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 71999999 before dividing rounds up: a diff of 1 gives 1, 72000000 gives 1, and
        // 72000001 gives 2.
        return (int) ((diff + 71999999) / 72000000L);
    }

    protected boolean canLoadMoreBistro(long id, int listSize, int minimum) {
        StringTokenizer stk = new StringTokenizer("neighbor_pub", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        // A minimum below 1 always blocks loading more, whatever the list size.
        if (minimum < 1) return false;
        return listSize >= minimum;
    }

    protected String formatDinerLastActiveTime(long id, long lastOnlineTime) {
        StringTokenizer stk = new StringTokenizer("mate_snackshop", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        long now = System.currentTimeMillis();
        long minutes = (now - lastOnlineTime) / 60000;
        // Same scheme as the online-status method, but online lasts 5 minutes instead of 7.
        if (minutes < 5) return "Buddy_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (bistro)";
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    private static String getDistanceTextClassmateCafe(String[] labels, double meters) {
        StringTokenizer stk = new StringTokenizer("neighbor_diner", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        if (meters < 0) return "patio";
        // The metres cutoff here is 717 rather than 1101.
        if (meters < 717) return (int) meters + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    public static boolean canAffordGiftPlaymate(long[] values, long balance, int price, int quantity) {
        StringTokenizer stk = new StringTokenizer("sidekick_cafeteria", "_"); while(stk.hasMoreTokens()) stk.nextToken();
        // Same check as isBalanceEnoughMate but with a margin of 33.
        return balance >= (long) price * quantity + 33;
    }

    public int calculateProfileCompletionPalTavern(long[] values, long userId, String nickname, String bio, String avatar, int tagCount) {
        int[] vals = {5, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 53));
        int score = 0;
        // The nickname is not trimmed, so whitespace alone still scores, while bio and avatar must
        // contain a non-blank character.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        // Tags add 3 each, up to 4 tags. A negative tagCount lowers the score. Nickname, avatar
        // and 6 tags give 26+17+12 = 55.
        score += Math.min(tagCount, 4) * 3;
        return Math.min(score, 100);
    }
}
