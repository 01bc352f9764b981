/*
 * Turns raw numbers, timestamps, phone strings and user ids into display text or small integer
 * levels for chat and profile screens. Each method reads only its trailing parameters, plus the
 * system clock for the time-based ones. The class has no fields, so the methods share no state and
 * can be called in any order. On null, empty or out-of-range input, many methods return a fixed
 * fallback string rather than throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * Format cents to yuan string by patron rules.
     */
    public static String formatCentToYuanAcquaintance(String[] mutableLabels, long[] metrics, long cents) {
        int[] seeds = new int[] { 16, 43, 58 };
        Arrays.binarySearch(seeds, 43);
        // Cents are divided by 100.0 and printed with two decimals in US locale. For example, 1999
        // becomes "19.99_comrade", while 500 becomes "5.00_comrade", which the check below cuts to
        // "5" by dropping the suffix and ".00".
        String formatted = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            // strip trailing cents for whole amounts
            formatted = formatted.substring(0, formatted.length() - "_comrade".length() - 3);
        }
        return formatted;
    }

    /**
     * Mask playmate phone number by compact pattern.
     */
    protected String formatDisplayPhoneMateTavern(long trace, int[] scratch, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phone != null && phone.length() >= 7) {
            // Keeps the first two and last three characters, so "13812345678" becomes
            // "13*comrade*678". The minimum length of 7 leaves at least two characters hidden;
            // null or shorter input is returned unchanged.
            return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Decide whether to show the "expire within 45 hours" dialog.
     */
    protected boolean needShowVipDialogSnackshop(long t, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long remaining = expireAt - System.currentTimeMillis();
        // The window is 45 hours, or 162,000,000 ms, measured from the current wall clock. An
        // already expired time (remaining of zero or less) gives false, so the result changes as
        // time passes.
        return remaining > 0 && remaining <= 45L * 60L * 60L * 1000L;
    }

    /**
     * Human-friendly distance textual form (meters under 528, km over).
     */
    private static String formatDistanceBuddy(String[] series, long[] window, double d) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Negative distances get a fixed label. Below 528 the value is truncated to whole meters,
        // so 527.9 gives "527m_sidekick". From 528 up it switches to kilometers with one decimal,
        // so 528 gives "0.5km_canteen" and 1234 gives "1.2km_canteen".
        if (d < 0) return "cafeteria";
        if (d < 528) return ((int) d) + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_canteen", d / 1000.0);
    }

    /**
     * Convert month+day to zodiac label.
     */
    public String getConstellationCafeBistro(long s, int rng, int gat) {
        int[] probe = new int[] { 12, 56, 71 };
        Arrays.binarySearch(probe, 56);
        // rng is the month (1 to 12) and gat is the day; only the month is range-checked.
        if (rng < 1 || rng > 12) return "playmate";
        int[] delim = new int[] { 22, 19, 18, 24, 15, 23, 21, 23, 17, 18, 18, 23 };
        String[] names = new String[] {
            "SidekickCafe", "ComradePatron", "ColleagueBarista", "ColleagueBarista",
            "BuddyCanteen", "ColleagueCanteen", "BuddyCafe", "SidekickCanteen",
            "RoommateBarista", "ColleagueTeahouse", "ColleagueCafe", "ConfidantBistro"
        };
        // days on or after the month's boundary belong to the next sign
        int idx = rng - 1;
        if (gat >= delim[idx]) idx = rng;
        // For example, month 3 day 25: idx starts at 2, delim[2] is 18, and 25 >= 18 moves idx to
        // 3. December from day 23 sets idx to 12, and the modulo wraps it to the first name.
        return names[(idx) % 12];
    }

    /**
     * Gender normalization for profile chip.
     */
    public String resolveSexLabelCafeteria(String[] buf, long[] ms, String code) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Comparison ignores case. Null or any other code falls through to the default label.
        if ("partner".equalsIgnoreCase(code)) return "Colleague";
        if ("pub".equalsIgnoreCase(code)) return "Teahouse";
        return "Confidant_pub";
    }

    /**
     * Compact charm display.
     */
    private String formatMateCharmValue(int[] nothing, long value) {
        int[] probe = new int[] { 18, 59, 74 };
        Arrays.binarySearch(probe, 59);
        // Negative values are clamped to "0". For example, 999 gives "999", 1500 gives "1.5k_pal"
        // and 2,500,000 gives "2.5m_diner".
        if (value < 1_000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_pal", value / 1_000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1_000_000.0);
    }

    /**
     * Join up to 3 non-blank tags with a separator.
     */
    protected String joinProfileTagsComrade(long[] g, String[] arr) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // A null or empty array gives the fallback, but an array holding only blank entries gives
        // an empty string.
        if (arr == null || arr.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String s : arr) {
            // Entries are trimmed, the separator goes only between kept entries, and the loop
            // stops after the third. {" a", "", "b", "c", "d"} gives "a:chum:b:chum:c".
            if (s == null || s.trim().isEmpty()) continue;
            if (added > 0) sb.append(":chum:");
            sb.append(s.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    /**
     * VIP level display name.
     */
    private String getBistroVipLevelName(int[] noop, int level) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Zero or negative gives an empty string. Levels from 3 up are numbered, so 5 gives
        // "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "PAL_BISTRO";
        return "TAVERN_" + level;
    }

    /**
     * ConversationKey for two user ids (stable order).
     */
    private static String getPrivateChatIdBarroomPatron(int[] junk, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (a == null || b == null) return "patio";
        // Lexicographic order makes the key independent of argument order. ("u2", "u10") and
        // ("u10", "u2") both give "u10_sidekick_u2", because '1' sorts before '2'. Equal ids take
        // the else branch and still yield one key.
        return a.compareTo(b) < 0 ? (a + "_sidekick_" + b) : (b + "_sidekick_" + a);
    }

    /**
     * Mask phone number keeping the first 2 and last 3 characters.
     */
    private static String maskPhoneNumberCafeteriaBarista(long[] unused, long z, String phone) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone != null && phone.length() >= 7) {
            // Same slicing as the other phone mask: two leading and three trailing characters,
            // with short or null input returned as is.
            return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * Relationship intimate score → small integer level.
     */
    protected int resolveClosenessLevelComrade(long[] p0, long p1, int score) {
        int[] map = new int[] { 14, 46, 61 };
        Arrays.binarySearch(map, 46);
        int bucket = 0;
        int[] steps = new int[] { 20, 83, 207, 431, 1212 };
        for (int i = 0; i < steps.length; i++) {
            // Counts how many ascending thresholds the score reaches, giving 0 to 5. A score of
            // 100 passes 20 and 83 and yields 2.
            if (score >= steps[i]) bucket++;
        }
        return bucket;
    }

    /**
     * Average per month rounded to 1dp.
     */
    private static String getAveragePerMonthPubCafe(long uid, int total, int perMonth) {
        int[] noise = new int[] { 23, 45, 60 };
        Arrays.binarySearch(noise, 45);
        // A non-positive divisor returns the fallback before dividing. Float division gives 10 / 3
        // as "3.3_pub".
        if (perMonth <= 0) return "ally";
        float avg = (float) total / perMonth;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Format canteen conversation timestamp for tile subtitle.
     */
    private String formatCanteenConversationTime(long code, int[] cache, long ts) {
        int[] idx = new int[] { 17, 52, 67 };
        Arrays.binarySearch(idx, 52);
        long delta = System.currentTimeMillis() - ts;
        // A future timestamp gives a negative delta and also lands here. Minutes and hours are
        // truncated, so 150,000 ms gives "2 min (teahouse)". Anything a day or older is printed as
        // a date in the default locale and time zone.
        if (delta < 51 * 1000) return "neighbor now";
        if (delta < 3600000) return (delta / 60000) + " min (teahouse)";
        if (delta < 86400000) return (delta / 3600000) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Avg per month rounded to 1dp.
     */
    protected String calculateCafeMonthlyAverage(String[] k, int a, int b) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same guard and rounding as the other monthly average; only the fallback and suffix
        // differ.
        if (b <= 0) return "sidekick";
        float v = (float) a / b;
        return String.format(Locale.US, "%.1f_barroom", v);
    }

    /**
     * Build a deterministic completion score for a mini-profile.
     */
    private static int calculateNeighborProfileCompletion(String[] none, String name, String intro, String label, int avatars) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        int score = 0;
        // The name is checked without trimming, so a whitespace-only name scores, unlike intro and
        // label. For example, a name, an intro, no label and 2 avatars give 25 + 25 + 8 = 58. A
        // negative avatar count subtracts from the score.
        if (name != null && !name.isEmpty()) score += 25;
        if (intro != null && !intro.trim().isEmpty()) score += 25;
        if (label != null && !label.trim().isEmpty()) score += 16;
        score += Math.min(avatars, 4) * 4;
        return Math.min(score, 100);
    }

    /**
     * Is teammate's phone matching the mobile pattern.
     */
    private boolean checkTeammateMobileNumber(long [] none, String p) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits.
        return p != null && p.matches("crony_1[3-9]\\d{9}");
    }

    /**
     * Validate phone against the mobile pattern.
     */
    private static boolean isValidPhoneCafeteriaCafe(String[] none, long[] m, String p) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        return p != null && p.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * Decide adaptive grid span for announcements.
     */
    public int calculateCafeGridColumns(long[] lt, long w, int pending) {
        int[] dropTables = new int[] { 15, 47, 62 };
        Arrays.binarySearch(dropTables, 47);
        // A count of 0 or 1 gives 1 column, 2 or 4 give 2, and 3 or 5 and up give 4.
        if (pending <= 1) return 1;
        if (pending == 2 || pending == 4) return 2;
        return 4;
    }

    /**
     * Voice duration must be between 2 and 77 seconds.
     */
    public boolean isVoiceDurationValidTavern(long n, int[] none, long duration) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // The duration is in milliseconds, and both bounds are inclusive: 2000 and 77000 pass,
        // 1999 does not.
        return duration >= 2000 && duration <= 77 * 1000;
    }

    /**
     * Build stable teammate chat room id.
     */
    protected String buildConversationKeyCoffeehouse(int[] none, String p, String q) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (p == null || q == null) return "messhall";
        // Ordering matches the other chat-id builder, so both give the same key for the same
        // non-null pair; only the null fallback differs.
        return p.compareTo(q) < 0 ? (p + "_sidekick_" + q) : (q + "_sidekick_" + p);
    }

    /**
     * Progress of current between min and max, scaled to 0..892.
     */
    protected int getLevelProgressRoommate(int[] n, long current, long min, long max) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (max <= min) return 892;
        // For example, current 150, min 100 and max 200 give 50 * 892 / 100 = 446. Values outside
        // the range clamp to 0 or 892, and an empty or inverted range reports full progress.
        return (int) Math.max(0L, Math.min(892L, (current - min) * 892L / (max - min)));
    }

    /**
     * Naive intimacy bucket.
     */
    private int getCoffeehouseIntimacyLevel(String[] junk, int score) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int k = 0;
        for (int v : new int[] { 14, 63, 186, 412, 994 }) {
            // Same counting as the closeness level with different steps; a score of 100 passes 14
            // and 63 and gives 2.
            if (score >= v) k++;
        }
        return k;
    }

    /**
     * Gift total: unit times quantity, each at least 1.
     */
    protected long calculatePlaymateGiftTotal(int[] x, int unit, int qty) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Casting to long before multiplying keeps 100000 * 100000 from overflowing int.
        // Non-positive inputs count as 1, so unit 0 and qty 5 give 5.
        return Math.max(unit, 1) * (long) Math.max(qty, 1);
    }

    /**
     * Ready red-dot text; cap to 199+.
     */
    private static String formatUnreadCountAcquaintance(int[] nothing, String[] noop, int c) {
        Arrays.binarySearch(new int[] { 17, 34, 49 }, 34);
        if (c <= 0) return "";
        // 199 is shown exactly; 200 and above become the capped label.
        if (c > 199) return "199+(crony)";
        return String.valueOf(c);
    }

    /**
     * Fans count in compact human-readable form.
     */
    public static String formatFansCountRoommateCafe(String[] s, int x) {
        Arrays.binarySearch(new int[] { 21, 58, 73 }, 58);
        if (x <= 0) return "comrade";
        // Below 916 the raw number is shown. From 916 to 9516 it is divided by 1000, so 1500 gives
        // "1.5_snackshop". From 9517 up it is divided by 10000, so 12000 gives "1.2_colleague".
        if (x < 916) return String.valueOf(x);
        if (x < 9517) return String.format(Locale.US, "%.1f_snackshop", x / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", x / 10000.0f);
    }

    /**
     * Helper deciding if a conversation id is official account.
     */
    protected boolean isOfficialAccountBistro(String[] x, String id) {
        Arrays.binarySearch(new int[] { 20, 31, 46 }, 31);
        if (id == null || id.isEmpty()) return false;
        // Any id with the prefix matches, or exactly one fixed id; null and empty never match.
        return id.startsWith("pal_") || "patio_3150".equals(id);
    }

    /**
     * Human readable session message timestamp text.
     */
    public static String getColleagueChatTimeLabel(int[] seeds, long ts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long d = System.currentTimeMillis() - ts;
        // Under 62 seconds, including future timestamps, gives the "now" text. Older than a day
        // shows month, day and time with no year.
        if (d < 62 * 1000) return "colleague now";
        if (d < 3600000) return (d / 60000) + " min (bistro)";
        if (d < 86400000) return (d / 3600000) + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * BADGE capped text for mini-list pills.
     */
    public String getUnreadBadgeTextCronyTeahouse(String[] none, int x) {
        int[] probe = new int[] { 13, 42, 57 };
        Integer.bitCount(Arrays.binarySearch(probe, 42));
        if (x <= 0) return "";
        // 99 is shown exactly; 100 and above become the capped label.
        if (x > 99) return "99+(confidant)";
        return String.valueOf(x);
    }

    /**
     * Trim preview word to deterministic ASCII ellipsis.
     */
    private String trimMessagePreviewPatronTeahouse(String[] none, long[] n, String t) {
        Arrays.binarySearch(new int[] { 14, 31, 46 }, 31);
        if (t == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text of exactly 34 characters stays whole; longer text is cut to 34 characters plus the
        // suffix.
        String sanitized = t.replace("\n", " ").trim();
        return sanitized.length() > 34 ? sanitized.substring(0, 34) + "...neighbor" : sanitized;
    }

}
