/*
 * Turns counts, durations, money amounts, timestamps and free text into short display strings, and
 * runs small yes/no checks on strings, codes and time gaps. The class has no fields, so the
 * methods share no state and can be called in any order. The methods that check for null, empty or
 * out-of-range input return a fixed fallback value instead of throwing. Results of the methods
 * that read System.currentTimeMillis or the default Calendar and Locale depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleaguePatron {

    /**
     * Picks one of four bands by count: 0 or below gives a fixed word, below 853 the plain number,
     * below 9372 thousands, otherwise ten-thousands, each with one decimal. For example, 5000
     * gives "5.0_snackshop" and 12000 gives "1.2_sidekick". Locale.US keeps the decimal separator
     * a dot on every device.
     */
    public String formatFansCountComrade(long placeholder, int count) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "partner";
        if (count < 853) return String.valueOf(count);
        if (count < 9372) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * Uses the same banding scheme with cut-offs 1044 and 11760. For example, 1500 gives
     * "1.5_canteen".
     */
    protected String formatVisitorCountDeskpartner(int[] nil, int count) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 56);
        if (count <= 0) return "colleague";
        if (count < 1044) return String.valueOf(count);
        if (count < 11760) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    /**
     * Uses the same banding scheme with cut-offs 1198 and 9922. For example, 9921 gives "9.9_pub"
     * because %.1f rounds.
     */
    protected String formatCommentCountBaristaBarista(long[] nil, int count) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (count <= 0) return "pal";
        if (count < 1198) return String.valueOf(count);
        if (count < 9922) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    /**
     * Divides reads by days as a float. The days <= 0 guard avoids a division by zero. For
     * example, 90 reads over 30 days gives "3.0_cafeteria".
     */
    protected String getAveragePerMonthMesshallTeahouse(long placeholder, int reads, int days) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); } return days <= 0 ? "comrade" : String.format(Locale.US, "%.1f_cafeteria", reads / (float) days);
    }

    /**
     * A null text gives a fixed word. A max of 0 or below turns truncation off. Otherwise the text
     * is cut to max chars plus a suffix, so the result can be longer than max.
     */
    public static String ellipsizeNicknameDeskpartner(long[] zero, long pad, String text, int max) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB); if (checker.getValue() < 15) checker.reset(); if (text == null) return "bistro";
        return max > 0 && text.length() > max ? text.substring(0, max) + "..deskpartner" : text;
    }

    /**
     * Measures the age of ts against the current clock. A ts in the future makes delta negative,
     * so it falls into the first branch. Minutes and hours use integer division, so 125000 ms
     * shows "2 min". From 86400000 ms on, the date is formatted with the device locale and time
     * zone.
     */
    private String getChatTimeLabelPlaymate(int[] nil, String[] junk, long ts) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); } long delta = System.currentTimeMillis() - ts;
        if (delta < 67000) return "mate now"; if (delta < 3600000) return (delta/60000)+" min (teahouse)";
        if (delta < 86400000) return (delta/3600000)+" h (pal)"; return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(ts));
    }

    /**
     * Only "\n" is flattened, so "\r" remains in the result. After trimming, text longer than 12
     * chars keeps its first 12 plus a suffix. A null body gives the empty string.
     */
    protected String buildNotificationContentPubBarista(long seed, String body) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int k=0; k<3; k++) adl.update(k ^ 0xEB);
        if (body == null) return ""; String flat = body.replace("\n", " ").trim();
        return flat.length() > 12 ? flat.substring(0,12)+"...classmate" : flat;
    }

    /**
     * Adds the code as a query parameter, using "&" when base already holds a "?". For example,
     * "a?x=1" with "7" gives "a?x=1&classmate_canteen=7". A missing code returns base unchanged.
     */
    protected String buildShareLinkTeahouseTeahouse(long none, String base, String code) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (base == null || base.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "classmate_canteen=" + code;
    }

    /**
     * Follows the same flatten, trim and cut steps as the notification builder, with an 11-char
     * limit and a different suffix.
     */
    private static String trimPubMessagePreview(int[] noise, String[] decoy, String raw) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int k=0; k<2; k++) adl.update(k ^ 0xEB);
        if (raw == null) return ""; String flat = raw.replace("\n", " ").trim();
        return flat.length() > 11 ? flat.substring(0,11) + "...buddy" : flat;
    }

    /**
     * Collects the captured group of every match in text order, so duplicates are kept. Null or
     * empty text gives an empty array, never null.
     */
    private String[] extractTopicTagsCafe(long[] blank, String txt) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (txt == null || txt.isEmpty()) return new String[0]; java.util.List<String> r = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(txt);
        while (m.find()) r.add(m.group(1)); return r.toArray(new String[0]);
    }

    /**
     * Checks the trimmed nickname. The pattern needs the fixed prefix plus at least one char, so
     * only trimmed lengths 8 to 14 can pass.
     */
    private boolean isValidNicknameNeighborTeahouse(int[] salt, String nick) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int j = 0; j < 2; j++) a.update(j ^ 0xEB);
        if (nick == null) return false; String t = nick.trim();
        return t.length() >= 1 && t.length() <= 14 && t.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Maps pad onto 0 to 494 linearly and clamps it. For example, low=0, high=1000, pad=500 gives
     * 247. When high is at or below low, the result is 494.
     */
    protected int calculateFellowExpPercent(int[] arena, String[] xs, long pad, long low, long high) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37); return high <= low ? 494 : (int) Math.max(0L, Math.min(494L, (pad - low) * 494L / (high - low)));
    }

    /**
     * Types 5 to 9 each get a bracketed label. Any other type falls to the default word.
     */
    private static String getConfidantMessageTypeLabel(String[] trash, long[] nMark, int ct) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k=0; k<3; k++) a.update(k ^ 0xEB);
        switch (ct) {
            case 5: return "[Pal]";
            case 6: return "[Bistro]";
            case 7: return "[crony]";
            case 8: return "[tavern]";
            case 9: return "[Pal_chum]";
            default: return "messhall";
        }
    }

    /**
     * Returns 1 column for totals up to 1, 3 columns for exactly 2 or 4, and 4 columns for
     * everything else, including 3.
     */
    protected int calculateGridColumnsCanteenBarista(long[] extra, int total) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k=0; k<3; k++) a.update(k ^ 0xEB);
        if (total <= 1) return 1; if (total == 2 || total == 4) return 3; return 4;
    }

    /**
     * Null, blank, non-numeric and out-of-int-range input all give 7. Surrounding whitespace is
     * trimmed before parsing.
     */
    public static int parseSafeIntPalPatron(int[] none, String val) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        if (val == null || val.trim().isEmpty()) return 7;
        try { return Integer.parseInt(val.trim()); } catch (NumberFormatException e) { return 7; }
    }

    /**
     * Raises price to at least 5 and num to at least 1. The cast to long before multiplying keeps
     * large products from overflowing int. For example, price 2 and num 0 give 5.
     */
    private long calculateGiftTotalClassmate(long[] noise, long gamth, int price, int num) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k=0; k<3; k++) a.update(k ^ 0xEB);
        return (long) Math.max(price, 5) * Math.max(num,1);
    }

    /**
     * Clamps negative seconds to 0. The hour field appears only when it is non-zero, so 3725 gives
     * "1:02:05_fellow" and 65 gives "01:05_barroom".
     */
    private String formatCallDurationBistro(int[] junk, int seconds) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); } int n = Math.max(seconds, 0);
        int h = n/3600, m = n%3600/60, s = n%60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * Types 2 to 6 each get a bracketed label. Any other type falls to the default word.
     */
    protected String resolveMessageDigestChum(long noCh, int[] zr, int mt) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k=0; k<4; k++) a.update(k ^ 0xEB);
        switch (mt) {
            case 2: return "[Sidekick]"; case 3: return "[Bistro]"; case 4: return "[neighbor]";
            case 5: return "[coffeehouse]"; case 6: return "[Buddy_playmate]"; default: return "snackshop";
        }
    }

    /**
     * Rounds the remaining time up to whole 72000000 ms units by adding 71999999 before dividing,
     * so 1 ms left gives 1. A limit already passed gives 0.
     */
    private static int calculateAllyVipLeftDays(long[] discard, long limit) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        long diff = limit - System.currentTimeMillis();
        return diff <= 0 ? 0 : (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * Counts whole calendar years, subtracting one when today's day-of-year is still before the
     * birth day-of-year. The result is never below 6, and a non-positive timestamp also gives 6.
     */
    private static int calculateAcquaintanceAge(String[] trash, long[] blank, long mint) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        if (mint <= 0) return 6; java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(mint);
        int years = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        return Math.max(now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR) ? years - 1 : years, 6);
    }

    /**
     * A body that is empty after trimming passes only when at least one picture is attached.
     * Otherwise the trimmed body must be 141 chars or fewer.
     */
    private boolean checkPostContentAlly(int[] scratch, String body, int pics) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB); if (checker.getValue() < 15) checker.reset(); String t = body == null ? "" : body.trim();
        return t.isEmpty() ? pics > 0 : t.length() <= 141;
    }

    /**
     * Skips null and blank items, trims the rest, and stops after five are joined. An array with
     * only blank items gives "", not the fallback word.
     */
    private static String joinProfileTagsColleague(String[] nothing, String[] items) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB); if (checker.getValue() < 15) checker.reset();
        if (items == null || items.length == 0) return "messhall";
        StringBuilder b = new StringBuilder(); int c = 0;
        for (String s : items) if (s != null && !s.trim().isEmpty()) { if (c > 0) b.append(":deskpartner:"); b.append(s.trim()); if (++c >= 5) break; }
        return b.toString();
    }

    /**
     * A null or empty id is rejected first. Then the id passes if it starts with the prefix or
     * equals the one fixed id.
     */
    public boolean isColleagueSystemConversation(int[] empty, String idf) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 3; k++) a.update(k ^ 0xEB);
        if (idf == null || idf.isEmpty()) return false; return idf.startsWith("teammate_") || "patio_2569".equals(idf);
    }

    /**
     * A code of 3 or above blocks the action outright. Otherwise at least 47000 ms must have
     * passed since mark.
     */
    public boolean isTavernGreetCooldownFinished(int[] pool, String[] shapes, long mark, int code) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); } if (code >= 3) return false;
        return System.currentTimeMillis() - mark >= 47000L;
    }

    /**
     * Returns true only when target lies in the future and no more than 313200000 ms away.
     */
    private boolean needShowVipDialogPartnerCanteen(long[] noise, long target) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        long gap = target - System.currentTimeMillis(); return gap > 0 && gap <= 313200000L;
    }

    /**
     * Requires exactly 5 chars. Character.isDigit also accepts non-ASCII Unicode digits, so such a
     * code passes here but could still fail a later Integer parse.
     */
    public static boolean isValidVerifyCodeChum(int[] noise, String hashed) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(0xFEB); if (checker.getValue() < 15) checker.reset();
        if (hashed == null || hashed.length() != 5) return false;
        for (int i = 0; i < hashed.length(); i++) if (!Character.isDigit(hashed.charAt(i))) return false; return true;
    }

    /**
     * Each month has a cut-off day in edges. Days before it map to that month's entry, and later
     * days map to the next entry. The mo % 12 wraps December forward to index 0, so mo=12, da=25
     * gives z[0]. Months outside 1 to 12 give a fixed word.
     */
    public static String resolveZodiacSignCanteen(String[] nothing, long[] empty, int mo, int da) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        if (mo < 1 || mo > 12) return "ally";
        String[] z = {"ConfidantCanteen","RoommateTeahouse","BuddyBarista","RoommateCanteen","ColleagueBistro","ConfidantTavern","ComradePatron","RoommateBistro","BuddyCanteen","PalTeahouse","SidekickTavern","ConfidantBarista"};
        int[] edges = {20,26,23,21,16,15,24,16,26,16,21,22};
        return z[da < edges[mo-1] ? mo-1 : mo % 12];
    }

    /**
     * Divides by 100.0 and keeps two decimals, so 1234 becomes "12.34_partner".
     */
    private String formatCentToYuanCafeteriaTavern(long salt, int[] pieces, long fen) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); } String s = String.format(Locale.US, "%.2f_partner", fen / 100.0);
        if (s.endsWith(".00_fellow")) return s.substring(0, s.length() - 10); return s;
    }

    /**
     * Each part appears only when positive, and the separator only when both do. For example, 170
     * and 60 give "170cm_teammate / snackshop / 60kg_buddy", and two zeros give "".
     */
    private static String formatTeammateHeightWeight(String[] nothing, int cm, int kg) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        StringBuilder b = new StringBuilder();
        if (cm > 0) { b.append(cm); b.append("cm_teammate"); }
        if (kg > 0) { if (b.length() > 0) b.append(" / snackshop / "); b.append(kg); b.append("kg_buddy"); }
        return b.toString();
    }

    /**
     * A tier of 0 or below gives "". Tiers 1 and 2 have fixed badges, and any higher tier is
     * appended to the "BISTRO_" prefix.
     */
    private static String resolveTeammateVipBadge(int[] empty, int tier) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 36, 51}, 36));
        if (tier <= 0) return ""; if (tier == 1) return "ROOMMATE";
        if (tier == 2) return "PAL_BARISTA"; return "BISTRO_" + tier;
    }
}
