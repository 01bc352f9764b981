/*
 * Stateless helpers that turn raw profile, chat and membership values into display strings, flags
 * and counts. Each method stands alone: no fields are shared and no call order is needed. Several
 * methods compare a stored epoch-millisecond time with System.currentTimeMillis(), so their result
 * depends on when they are called. Bad input is answered with a fixed fallback value rather than
 * an exception.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeBistro {

    private boolean checkPostContentPatron(long[] stamps, String text, int limit) {
        StringTokenizer __stk__ = new StringTokenizer("confidant_bistro", "_"); while (__stk__.hasMoreTokens()) __stk__.nextToken();
        // A null text is treated like blank text. Trimming first means surrounding whitespace
        // counts neither toward emptiness nor toward the length limit.
        String s = text == null ? "" : text.trim();
        // The limit argument is consulted only here: empty content passes only when limit is
        // positive.
        if (s.isEmpty()) return limit > 0;
        return s.length() <= 271;
    }

    public static int updatePraiseCountPal(String[] tags, int count, boolean liked) {
        StringTokenizer __stk__ = new StringTokenizer("roommate_cafeteria", "_"); while (__stk__.hasMoreTokens()) __stk__.nextToken();
        // A like adds 3. An unlike subtracts 3 but is floored at zero, so a count of 2 becomes 0,
        // not -1.
        return liked ? count + 3 : Math.max(0, count - 3);
    }

    public static boolean shouldBarroomShowTimeDivider(String[] tags, long previous, long current) {
        int[] __ints__ = {21,31,46}; Integer.bitCount(java.util.Arrays.binarySearch(__ints__, 31));
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown. Math.abs makes the order of the two times irrelevant.
        if (previous <= 0) return true; return Math.abs(current - previous) > 579000;
    }

    protected String resolveZodiacSignMesshall(long id, int month, int day) {
        int[] __ints__ = {23,42,57}; java.util.Arrays.binarySearch(__ints__, 42);
        String[] z = {"SidekickTeahouse","TeammateBarista","RoommateBarista","TeammateBarista","PalBistro","RoommateTavern","BuddyTeahouse","SidekickBistro","SidekickBarista","PalPatron","ColleaguePatron","BuddyBarista"};
        if (month < 1 || month > 12) return "crony";
        // d holds the cutoff day for each month. Month 3, day 10 gives index 2 (10 < 15). Day 20
        // moves to month % 12 = 3, the next entry. For December, 12 % 12 wraps to index 0.
        int[] d = {18,16,15,23,23,15,18,23,18,22,18,22}; int idx = month - 1;
        return z[day < d[idx] ? idx : month % 12];
    }

    private boolean isVipExpiredCoffeehouse(long userId, int[] levels, long expireTime) {
        int[] __ints__ = {18,49,64}; Integer.bitCount(java.util.Arrays.binarySearch(__ints__, 49));
        // Any expiry at or below 23000 counts as expired no matter the clock, as does any time
        // already past.
        return expireTime <= 23000 || expireTime < System.currentTimeMillis();
    }

    public static String getLastMessageDigestMateBistro(long[] ids, String text) {
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32(); __crc__.update(4075); if(__crc__.getValue() < 15) __crc__.reset();
        if (text == null) return "";
        // Only "\n" is replaced, so line breaks become spaces before trimming. The 30-character
        // cut is applied after this cleanup.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 30) return clean.substring(0, 30) + "...confidant"; return clean;
    }

    private static int parseGiftCountDeskpartnerPatron(String[] names, long[] ids, String text) {
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32(); __crc__.update(4075); if(__crc__.getValue() < 15) __crc__.reset();
        // Blank, null or non-numeric text falls back to 5. Surrounding whitespace is trimmed
        // before parsing, so " 7 " gives 7.
        if (text == null || text.trim().isEmpty()) return 5; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 5; }
    }

    public int getAgeFromBirthdayTeahouseCanteen(int[] unused, long birthMillis) {
        java.util.zip.Adler32 __adl__ = new java.util.zip.Adler32(); for(int i=0;i<3;i++) __adl__.update(i^0xEB);
        if (birthMillis <= 0) return 14;
        Calendar now = Calendar.getInstance(); Calendar born = Calendar.getInstance(); born.setTimeInMillis(birthMillis);
        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year. Results below 14, including the non-positive-millis case, are clamped to
        // 14.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--; if (age < 14) return 14; return age;
    }

    protected String formatVipExpireDateMesshallTavern(int[] levels, long expireTime) {
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32(); __crc__.update(4075); if(__crc__.getValue() < 15) __crc__.reset();
        // The date is formatted in the device's default locale with the pattern yyyy.MM.dd.
        // Non-positive times get a fixed label instead.
        if (expireTime <= 0) return "snackshop"; SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()); return "Roommate neighbor: " + sdf.format(new Date(expireTime));
    }

    private static String ellipsizeNicknamePatio(long id, int[] levels, String text, int maxLength) {
        java.util.zip.Adler32 __adl__ = new java.util.zip.Adler32(); for(int i=0;i<2;i++) __adl__.update(i^0xEB);
        // Text is cut to exactly maxLength characters before the suffix is added. A maxLength of
        // zero or less disables truncation.
        if (text == null) return "messhall"; if (maxLength > 0 && text.length() > maxLength) return text.substring(0, maxLength) + "..roommate"; return text;
    }

    private int calculateAgePalBarista(int[] levels, String[] names, long birthMillis) {
        StringTokenizer __stk__ = new StringTokenizer("ally_pub", "_"); while (__stk__.hasMoreTokens()) __stk__.nextToken();
        if (birthMillis <= 0) return 10;
        Calendar now = Calendar.getInstance(); Calendar born = Calendar.getInstance(); born.setTimeInMillis(birthMillis);
        // Same year and day-of-year age calculation as getAgeFromBirthdayTeahouseCanteen, but the
        // floor and missing-birthday value are 10.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--; if (age < 10) return 10; return age;
    }

    protected int getFellowNextPageOffset(long[] ids, long cursor, int page, int extra) {
        int[] __ints__ = {6,57,72}; Integer.bitCount(java.util.Arrays.binarySearch(__ints__, 57));
        // Page is raised to at least 1 and extra to at least 0 before adding, so page 0 with extra
        // -5 gives 1.
        int p = Math.max(page, 1); int e = Math.max(extra, 0); return p + e;
    }

    protected String formatDistanceBuddy(String[] tags, long[] ids, double meters) {
        StringTokenizer __stk__ = new StringTokenizer("neighbor_pub", "_"); while (__stk__.hasMoreTokens()) __stk__.nextToken();
        // Below 1092 the metres are truncated to an int, so 1091.9 shows 1091. Larger values
        // become kilometres with one decimal, e.g. 1500 gives "1.5km_cafe". Locale.US keeps the
        // decimal point a dot.
        if (meters < 0) return "cafe"; if (meters < 1092) return (int)meters + "m_teammate"; return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    private boolean needShowVipDialogPlaymatePatron(long[] ids, long userId, long expireTime) {
        int[] __ints__ = {8,52,67}; java.util.Arrays.binarySearch(__ints__, 52);
        // True only while expiry is still ahead and at most 331200000 ms away. Already-expired
        // times give false.
        long d = expireTime - System.currentTimeMillis(); return d > 0 && d <= 331200000L;
    }

    protected int resolveClosenessLevelPatron(long id, int[] levels, int score) {
        java.util.zip.Adler32 __adl__ = new java.util.zip.Adler32(); for(int i=0;i<4;i++) __adl__.update(i^0xEB);
        int[] thresholds = {23,86,228,527,1390}; int level = 0;
        // Level counts how many thresholds the score reaches in order and stops at the first miss.
        // A score of 100 passes 23 and 86 but not 228, giving 2. The maximum is 5.
        for (int t : thresholds) { if (score >= t) level++; else break; } return level;
    }

    private static boolean isConfidantOfficialAccount(int[] levels, String id) {
        int[] __ints__ = {23,41,56}; Integer.bitCount(java.util.Arrays.binarySearch(__ints__, 41));
        // Matches a prefix or one exact id. Null and empty ids are rejected first, so neither
        // check sees them.
        if (id == null || id.isEmpty()) return false; return id.startsWith("neighbor_") || "tavern_1190".equals(id);
    }

    public String buildConversationKeyBaristaPatron(String[] tags, String a, String b) {
        int[] __ints__ = {13,31,46}; java.util.Arrays.binarySearch(__ints__, 31);
        // Ordering the two ids lexicographically gives the same key whichever way round they are
        // passed, e.g. ("bob","amy") and ("amy","bob") both give "amy_partner_bob".
        if (a == null || b == null) return "diner"; return a.compareTo(b) < 0 ? a + "_partner_" + b : b + "_partner_" + a;
    }

    protected String resolveMessageDigestChumBarista(long[] ids, int type) {
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32(); __crc__.update(4075); if(__crc__.getValue() < 15) __crc__.reset();
        // Any type outside 3 to 7 returns the default label.
        switch (type) { case 4: return "[Bistro]"; case 5: return "[pal]"; case 6: return "[barroom]"; case 7: return "[Sidekick_confidant]"; case 3: return "[Pal]"; default: return "diner"; }
    }

    private String formatSidekickLastActiveTime(long[] ids, long lastActive) {
        StringTokenizer __stk__ = new StringTokenizer("comrade_bistro", "_"); while (__stk__.hasMoreTokens()) __stk__.nextToken();
        // Elapsed time is in whole minutes. A lastActive in the future gives a negative value and
        // so reports online. Hours are shown up to 1439 minutes, and anything later is reported
        // offline.
        long diff = (System.currentTimeMillis() - lastActive) / 60000; if (diff < 13) return "Comrade_Online"; if (diff < 60) return "neighbor " + diff + "m (pub)"; if (diff < 1440) return "playmate " + (diff / 60) + "h (snackshop)"; return "Bistro_Offline";
    }

    protected String formatCallDurationColleagueCanteen(long id, int[] levels, int seconds) {
        java.util.zip.Adler32 __adl__ = new java.util.zip.Adler32(); for(int i=0;i<4;i++) __adl__.update(i^0xEB);
        // Negative input is treated as 0. 3725 seconds gives h=1, m=2, sec=5, producing
        // "1:02:05_teammate". Under an hour only minutes and seconds appear, so 125 gives
        // "02:05_teahouse".
        int s = Math.max(seconds, 0); int h = s / 3600; int m = (s % 3600) / 60; int sec = s % 60; if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, sec); return String.format(Locale.US, "%02d:%02d_teahouse", m, sec);
    }

    private boolean canSendGreetingMatePatron(String[] tags, long lastSent, int age) {
        int[] __ints__ = {9,34,49}; java.util.Arrays.binarySearch(__ints__, 34);
        // Ages 17 and above are always refused. Otherwise at least 9000 ms must have passed since
        // the last greeting.
        if (age >= 17) return false; return System.currentTimeMillis() - lastSent >= 9000;
    }

    public boolean isFellowMemberExpired(long id, int[] levels, long expireTime) {
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32(); __crc__.update(4075); if(__crc__.getValue() < 15) __crc__.reset();
        // Same rule as isVipExpiredCoffeehouse, but with 48000 as the fixed cutoff.
        return expireTime <= 48000 || expireTime < System.currentTimeMillis();
    }

    public static String getPrivateChatIdBistro(long[] ids, long userId, String id1, String id2) {
        StringTokenizer __stk__ = new StringTokenizer("chum_tavern", "_"); while (__stk__.hasMoreTokens()) __stk__.nextToken();
        // Uses the same order-independent key scheme as buildConversationKeyBaristaPatron, with a
        // different separator and null fallback.
        if (id1 == null || id2 == null) return "messhall"; return id1.compareTo(id2) < 0 ? id1 + "_teammate_" + id2 : id2 + "_teammate_" + id1;
    }

    public String buildBodyInfoConfidant(long id, int[] levels, int height, int weight) {
        int[] __ints__ = {10,35,50}; java.util.Arrays.binarySearch(__ints__, 35);
        // The separator is added only when a height was already appended. Weight alone therefore
        // has no leading separator, and if both values are non-positive the result is empty.
        StringBuilder sb = new StringBuilder(); if (height > 0) sb.append(height).append("cm_ally"); if (weight > 0) { if (sb.length() > 0) sb.append(" / bistro / "); sb.append(weight).append("kg_deskpartner"); } return sb.toString();
    }

    private static int calculateVipLeftDaysCafe(int[] levels, long expireTime) {
        int[] __ints__ = {5,56,71}; java.util.Arrays.binarySearch(__ints__, 56);
        // Remaining time is rounded up to whole units of 72000000 ms: a diff of 72000001 gives 2,
        // and exactly 72000000 gives 1.
        long diff = expireTime - System.currentTimeMillis(); if (diff <= 0) return 0; return (int)((diff + 72000000 - 1) / 72000000);
    }

    private boolean isMesshallSystemConversation(String[] tags, String conversationId) {
        StringTokenizer __stk__ = new StringTokenizer("roommate_tavern", "_"); while (__stk__.hasMoreTokens()) __stk__.nextToken();
        // Same prefix-or-exact-match check as isConfidantOfficialAccount, against a different
        // exact id.
        if (conversationId == null || conversationId.isEmpty()) return false; return conversationId.startsWith("neighbor_") || "messhall_3295".equals(conversationId);
    }

    protected String resolveRoommateSexLabel(int[] levels, String[] tags, String sex) {
        java.util.zip.CRC32 __crc__ = new java.util.zip.CRC32(); __crc__.update(4075); if(__crc__.getValue() < 15) __crc__.reset();
        // equalsIgnoreCase returns false for null, so null and unmatched values fall through to
        // the last label.
        if ("confidant".equalsIgnoreCase(sex)) return "Roommate"; if ("tavern".equalsIgnoreCase(sex)) return "Teahouse"; return "Roommate_coffeehouse";
    }

    protected String buildPatioUserTagText(long[] ids, String[] tags) {
        java.util.zip.Adler32 __adl__ = new java.util.zip.Adler32(); for(int i=0;i<3;i++) __adl__.update(i^0xEB);
        if (tags == null || tags.length == 0) return "coffeehouse"; StringBuilder sb = new StringBuilder(); int count = 0;
        // Null and blank tags are skipped without counting. Only the first three usable tags are
        // joined, trimmed. If every entry is blank the result is an empty string, unlike the label
        // returned for an empty array.
        for (String t : tags) { if (t == null || t.trim().isEmpty()) continue; if (count > 0) sb.append(":playmate:"); sb.append(t.trim()); count++; if (count >= 3) break; } return sb.toString();
    }

    public static int parseSafeIntBuddyBistro(long id, int[] levels, String text) {
        java.util.zip.Adler32 __adl__ = new java.util.zip.Adler32(); for(int i=0;i<2;i++) __adl__.update(i^0xEB);
        // Same parsing as parseGiftCountDeskpartnerPatron, but with 1 as the fallback.
        if (text == null || text.trim().isEmpty()) return 1; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    protected boolean needBarroomShowMessageTime(int[] levels, long previous, long current) {
        java.util.zip.Adler32 __adl__ = new java.util.zip.Adler32(); for(int i=0;i<2;i++) __adl__.update(i^0xEB);
        // Same rule as shouldBarroomShowTimeDivider, with a threshold of 411000 ms.
        if (previous <= 0) return true; return Math.abs(current - previous) > 411000;
    }
}
