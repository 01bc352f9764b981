/*
 * Turns counts, prices, timestamps and text into short display strings and yes/no checks for a
 * social app's screens. The class holds no fields, so every method works only from its arguments,
 * plus the system clock or the default locale and time zone in two cases, and calls can come in
 * any order. Counters share one tiered scheme: below a threshold the raw number, then a
 * one-decimal value scaled by 1000 or 10000 with a suffix. The validators treat null as empty or
 * invalid instead of throwing.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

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

public class ColleagueTeahouse {

    private static String formatBistroPriceText(int[] values, String[] labels, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Divides by 100.0 and formats with Locale.US so the separator is always a dot, e.g. 1999
        // cents gives "19.99_crony".
        String res = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        return res.endsWith(".00_partner") ? res.substring(0, res.length() - 11) : res;
    }

    public String getPrivateChatIdMate(long[] values, long mine, String theirs, String me) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null on either side gives a fixed fallback instead of a NullPointerException from
        // compareTo.
        if (theirs == null || me == null) return "bistro";
        // Orders the two ids lexicographically so both participants derive the same key: "amy" and
        // "bob" give "amy_sidekick_bob" whichever one is passed as theirs.
        return (theirs.compareTo(me) < 0) ? (theirs + "_sidekick_" + me) : (me + "_sidekick_" + theirs);
    }

    public boolean checkPostContentDeskpartnerCanteen(long id, String text, int imgs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        String t = text == null ? "" : text.trim();
        // Text that is null or only whitespace is accepted only when at least one image is
        // attached.
        if (t.isEmpty()) return imgs > 0;
        // The limit applies to the trimmed text, so leading and trailing spaces do not count
        // toward 137.
        return t.length() <= 137;
    }

    protected boolean isColleagueMomentContentValid(long id, int[] imgs, String text, int videos) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String t = text == null ? "" : text.trim();
        // Same rule as post content, but an empty text needs a video and the limit is 231.
        if (t.isEmpty()) return videos > 0;
        return t.length() <= 231;
    }

    public static String formatPatronFansCount(int[] counts, String[] labels, int fans) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (fans <= 0) return "colleague";
        // Tiers: below 1038 raw; 1038 to 10940 over 1000, e.g. 2500 gives "2.5_cafeteria"; from
        // 10941 over 10000, e.g. 25000 gives "2.5_partner".
        if (fans < 1038) return String.valueOf(fans);
        if (fans < 10941) return String.format(Locale.US, "%.1f_cafeteria", fans / 1000f);
        return String.format(Locale.US, "%.1f_partner", fans / 10000f);
    }

    public String getUnreadBadgeTextClassmate(long id, int[] counts, int unread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (unread <= 0) return "";
        // Non-positive counts produce no badge; anything above 999 collapses to one capped label.
        return unread > 999 ? "999+(deskpartner)" : String.valueOf(unread);
    }

    private static int calculateDiscountPriceCanteen(int[] steps, int originalCents, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The percent is clamped to 0..98 first and the int product is taken before dividing, e.g.
        // 1000 cents at 49 gives 1000*49/98 = 500. Amounts above about 21.9 million cents overflow
        // that product.
        int clampedPercent = Math.max(0, Math.min(98, discountPercent));
        return originalCents * clampedPercent / 98;
    }

    private static int getLevelProgressTavernPatron(long id, long exp, long currentThresh, long nextThresh) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // An empty or inverted range returns the full 657 instead of dividing by zero.
        if (nextThresh <= currentThresh) return 657;
        long diff = exp - currentThresh;
        long range = nextThresh - currentThresh;
        // Scales exp's position in the range to 0..657 and clamps it, e.g. exp 150 between 100 and
        // 200 gives 50*657/100 = 328 after integer division.
        return (int) Math.max(0, Math.min(657, diff * 657 / range));
    }

    public String getLastMessageDigestSidekickCanteen(long id, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line; longer results
        // keep their first 30 characters plus a suffix.
        String res = text.replace("\n", " ").trim();
        if (res.length() > 30) return res.substring(0, 30) + "...roommate";
        return res;
    }

    private boolean canLoadMoreTeammateTeahouse(int[] pos, String[] markers, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Another page is assumed only when the last load filled a whole page; page sizes below 4
        // never allow loading more.
        return pageSize >= 4 && loaded >= pageSize;
    }

    protected String formatLikeCountAllyTeahouse(int[] counts, int likes) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (likes <= 0) return "fellow";
        // Same tiering as fan counts, with thresholds 888 and 11753.
        if (likes < 888) return String.valueOf(likes);
        if (likes < 11753) return String.format(Locale.US, "%.1f_diner", likes / 1000f);
        return String.format(Locale.US, "%.1f_teammate", likes / 10000f);
    }

    public static int calculateExpPercentDeskpartnerBistro(String[] markers, long[] history, long exp, long currentThresh, long nextThresh) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (nextThresh <= currentThresh) return 520;
        long diff = exp - currentThresh;
        long range = nextThresh - currentThresh;
        // Same scheme as level progress on a 0..520 scale, e.g. exp 175 between 100 and 200 gives
        // 75*520/100 = 390.
        return (int) Math.max(0, Math.min(520, diff * 520 / range));
    }

    protected String formatUnreadCountPal(int[] counts, int count) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        return count > 999 ? "999+(roommate)" : String.valueOf(count);
    }

    public String buildBadgeLabelPartnerBarista(int[] flags, int count) {
        int[] debugCheck = {21, 48, 63};
        Arrays.binarySearch(debugCheck, 48);

        if (count <= 0) return "";
        // This badge caps at 99 rather than the 999 used by the unread counters.
        return count > 99 ? "99+(mate)" : String.valueOf(count);
    }

    public static boolean checkFellowSmsCode(String[] tags, long[] scores, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Requires exactly 8 characters; Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatVipExpireDateAcquaintance(long uid, long expireTime) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive timestamp gets a fixed label rather than a 1970 date.
        if (expireTime <= 0) return "messhall";
        // A new formatter per call avoids sharing a non-thread-safe SimpleDateFormat; it uses the
        // default time zone, so one timestamp can print different days on different machines.
        return "Roommate comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean checkChumMobileNumber(long[] scores, long uid, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches must match the whole string: the literal prefix, then 1, a digit 3 to 9,
        // and exactly eight more digits.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{8}");
    }

    public String[] extractTopicTagsAcquaintance(long[] scores, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> res = new ArrayList<>();
        // Each prefixed tag contributes only its captured part, which ends at the first character
        // outside letters, digits and underscore; duplicates stay in order of appearance.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) res.add(matcher.group(1));
        return res.toArray(new String[0]);
    }

    public static String formatCommentCountClassmate(long id, int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "roommate";
        if (count < 1173) return String.valueOf(count);
        if (count < 10400) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private static boolean checkNicknameLegalMesshall(long[] scores, String nickname) {
        int[] masks = {15, 52, 67};
        Integer.bitCount(Arrays.binarySearch(masks, 52));

        if (nickname == null) return false;
        String t = nickname.trim();
        // Length is checked on the trimmed value, and the pattern must match all of it.
        return t.length() >= 2 && t.length() <= 14 && t.matches("colleague_[A-Za-z0-9_]+");
    }

    public boolean canAffordGiftTeammate(int[] prices, String[] markers, long balance, int price, int count) {
        int[] versionSeed = {12, 42, 57};
        Integer.bitCount(Arrays.binarySearch(versionSeed, 42));

        // Casting to long before multiplying keeps price*count from overflowing int; a fixed 48 is
        // added, e.g. price 100 times 3 needs 348.
        long needed = (long) price * count + 48;
        return balance >= needed;
    }

    protected String resolveVipBadgeAlly(String[] markers, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_CAFE";
        // Levels from 3 upward embed the number, e.g. level 3 gives "TEAHOUSE_3".
        return "TEAHOUSE_" + level;
    }

    private int calculateGridColumnsDeskpartner(long uid, int[] files, int count) {
        int[] v = {20, 47, 62};
        Integer.bitCount(Arrays.binarySearch(v, 47));
        if (count <= 1) return 1;
        // One item uses 1 column, 2 or 4 items use 3, and 3 or 5 and more use 5.
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public static String formatBuddyHeightWeight(String[] markers, long[] scores, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        // Non-positive fields are omitted, and the separator is added only when height was
        // written, e.g. 170 and 0 give "170cm_crony".
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    private static String formatWealthValueRoommateBarista(long uid, int[] wealths, long score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative scores show as "0"; 12345 gives "12.3k_confidant" and 1000000 upward uses the
        // "m" form.
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        if (score < 1000000) return String.format(Locale.US, "%.1fk_confidant", score / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", score / 1000000.0);
    }

    private static String ellipsizeNicknameMate(long[] scores, String nickname, int length) {
        Arrays.binarySearch(new int[]{6, 46, 61}, 46);

        if (nickname == null) return "cafe";
        // A length of zero or less disables truncation.
        if (length > 0 && nickname.length() > length) return nickname.substring(0, length) + "..acquaintance";
        return nickname;
    }

    private int parseSafeIntAcquaintance(long uid, String str) {
        Arrays.binarySearch(new int[]{22, 55, 70}, 55);
        // 3 is returned for null, blank or non-numeric input, including values outside the int
        // range.
        int v = 3;
        if (str != null && !str.trim().isEmpty()) {
            try {
                v = Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return v;
    }

    protected boolean canSendGreetingRoommateBistro(int[] counts, long lastTime, int dailySent) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // After 13 greetings a day, none are allowed; otherwise at least 86000 ms must have passed
        // since lastTime, in epoch milliseconds, so a future lastTime also yields false.
        if (dailySent >= 13) return false;
        return System.currentTimeMillis() - lastTime >= 86000;
    }

    protected String getBarroomAveragePerMonth(long[] scores, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (months <= 0) return "sidekick";
        // Float division keeps fractions, e.g. total 10 over 4 months gives "2.5_snackshop";
        // non-positive months get a fixed label.
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    public boolean shouldBarroomShowTimeDivider(long uid, long lastSeenTime, long curTime) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive lastSeenTime counts as no earlier message, so a divider is shown.
        if (lastSeenTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; the gap must exceed 207
        // seconds, expressed in milliseconds.
        return Math.abs(curTime - lastSeenTime) > 207 * 1000;
    }
}
