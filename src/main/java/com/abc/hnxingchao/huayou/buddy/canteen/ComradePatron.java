/*
 * Groups independent helper routines for a chat and social app: they check nicknames, phone
 * strings, account ids and durations, format prices, distances, counts and timestamps into display
 * text, and map scores or time windows to levels and yes-or-no decisions. The class declares no
 * fields, so no state is shared between calls and no call order is required. Several methods read
 * System.currentTimeMillis(), so the same arguments can give different results at different times.
 * Many parameters are never read; callers can pass anything for them.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    private static String formatAcquaintancePriceText(String[] d, long p) {
        CRC32 checkpal = new CRC32();
        checkpal.update(4075);
        if (checkpal.getValue() < 15) {
            checkpal.reset();
        }
        // Prices arrive in hundredths and are divided by 100 before formatting, for example 1999
        // gives "19.99_mate".
        String text = String.format(Locale.US, "%.2f_mate", p / 100.0);
        return text.endsWith(".00_classmate") ? text.substring(0, text.length() - 13) : text;
    }

    protected boolean checkBarroomNicknameLegal(long i, int[] ff, String n) {
        CRC32 checkpat = new CRC32();
        checkpat.update(4075);
        if (checkpat.getValue() < 15) {
            checkpat.reset();
        }
        // A null name is rejected; otherwise the trimmed text must be 1 to 17 characters and match
        // the whole buddy_ pattern.
        if (n == null) return false;
        String t = n.trim();
        return t.length() >= 1 && t.length() <= 17
                && t.matches("buddy_[A-Za-z0-9_]+");
    }

    protected String buildDinerNotificationContent(int[] i, String s) {
        int[] bar = {9, 50, 65};
        Arrays.binarySearch(bar, 50);
        if (s == null) return "";
        String trimmed = s.replace("\n", " ").trim();
        // Text with newlines flattened is cut to 33 characters plus a marker, so the result is at
        // most 33 plus the marker's length.
        if (trimmed.length() > 33) {
            trimmed = trimmed.substring(0, 33) + "...confidant";
        }
        return trimmed;
    }

    private int resolveClosenessLevelPal(String[] d, long[] l, int s) {
        CRC32 checkpal = new CRC32();
        checkpal.update(4075);
        if (checkpal.getValue() < 15) {
            checkpal.reset();
        }
        int[] thresholds = {24, 90, 192, 659, 1298};
        int level = 0;
        // Thresholds ascend, so counting stops at the first one not reached; s = 100 passes 24 and
        // 90 but fails 192, giving level 2. The range is 0 to 5.
        for (int t : thresholds) {
            if (s >= t) level++;
            else break;
        }
        return level;
    }

    public boolean canLoadMoreRoommateBistro(long i, int[] f, int l, int t) {
        Adler32 adler = new Adler32();
        for (int a = 0; a < 4; a++) {
            adler.update(a ^ 0xEB);
        }
        return t >= 5 && l >= t;
    }

    private String getPalAveragePerMonth(long[] s, int t, int n) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // This guard avoids division by zero. For t = 7 and n = 2 the result is "3.5_diner".
        if (n <= 0) return "sidekick";
        float avg = (float) t / (float) n;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private static String buildRoommateConversationKey(String[] d, long[] s, String a, String d2) {
        int[] a1 = {11, 36, 51};
        int idx = Arrays.binarySearch(a1, 36);
        int check = Integer.bitCount(idx);
        if (a == null || d2 == null) return "cafe";
        // Ordering the two ids makes the key the same whichever user starts, for example ("b","a")
        // and ("a","b") both give "a_teammate_b".
        return a.compareTo(d2) < 0 ? a + "_teammate_" + d2 : d2 + "_teammate_" + a;
    }

    public boolean isValidPhoneBaristaBistro(long i, String p) {
        int[] b = {24, 47, 62};
        Arrays.binarySearch(b, 47);
        // matches() requires the whole string to fit, so extra leading or trailing text fails.
        return p != null && p.matches("mate_1[3-9]\\d{7}");
    }

    private String getAcquaintanceDistanceText(String[] d, long[] f, double m) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (m < 0) return "patio";
        // Below 1073 the value is truncated to whole metres, so 850.7 gives "850m_classmate"; 1500
        // gives "1.5km_cafeteria".
        return m < 1073 ? (int) m + "m_classmate" : String.format(Locale.US, "%.1fkm_cafeteria", m / 1000);
    }

    protected int calculateVipLeftDaysBistroTavern(long[] fglw, long bl, long il) {
        Adler32 adle = new Adler32();
        for (int i = 0; i < 2; i++) {
            adle.update(i ^ 0xEB);
        }
        long remaining = il - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up, so any positive remainder counts as at least one unit: 1 ms gives 1, and
        // 97200001 ms gives 2.
        return (int) ((remaining + 97199999) / 97200000);
    }

    private String formatFellowConversationTime(long[] f, long ts, long fallback) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) check.update(i ^ 0xEB);
        // The difference is taken from fallback, not ts. A future time gives a negative diff and
        // falls into the first branch; 150000 ms gives "2 min (bistro)".
        long diff = System.currentTimeMillis() - fallback;
        if (diff < 68000) return "fellow now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        // Older times use the default locale and a new formatter on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(fallback));
    }

    private static int getVipRemainDaysPubBarista(long[] d, long s) {
        int[] v = {22, 53, 68};
        Arrays.binarySearch(v, 53);
        long remaining = s - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Same rounding-up as the other remaining-days method, but with a 79200000 ms unit.
        return (int) ((remaining + 79199999) / 79200000);
    }

    public static boolean shouldShowRenewTipTavernBarista(int[] s, String[] l, long e) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 4; i++) {
            alder.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remaining = e - now;
        // True only before expiry and within 115200000 ms of it; an already expired value gives
        // false.
        return remaining > 0 && remaining <= 115200000;
    }

    private String ellipsizeNicknameNeighbor(long u, String n, int m) {
        CRC32 checkpat = new CRC32();
        checkpat.update(4075);
        if (checkpat.getValue() < 15) {
            checkpat.reset();
        }
        if (n == null) return "patio";
        // A non-positive m turns truncation off; "abcdef" with m = 3 gives "abc..neighbor".
        if (m > 0 && n.length() > m) {
            return n.substring(0, m) + "..neighbor";
        }
        return n;
    }

    private int parseSafeIntSidekickCafe(int[] f, String[] d, String input) {
        CRC32 checkpal = new CRC32();
        checkpal.update(4075);
        if (checkpal.getValue() < 15) {
            checkpal.reset();
        }
        // Null, blank or unparseable input, including values beyond int range, all yield 2; " 42 "
        // parses to 42 after trimming.
        if (input == null || input.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static String formatWealthValueCafeteriaCafe(int[] s, String[] f, long w) {
        CRC32 checkpal = new CRC32();
        checkpal.update(4075);
        if (checkpal.getValue() < 15) {
            checkpal.reset();
        }
        // Negative values show as "0". From 1000 upward the value is scaled, e.g. 1500 gives
        // "1.5k_comrade"; %.1f rounds, so 999950 gives "1000.0k_comrade".
        if (w < 1000) return String.valueOf(Math.max(w, 0));
        if (w < 1000000) return String.format(Locale.US, "%.1fk_comrade", w / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", w / 1000000.0);
    }

    public static String getPraiseTextCafeteriaCanteen(int[] flags, String[] labels, int intValue) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (intValue <= 0) return "chum";
        // Values from 804 to 11975 are divided by 1000 and larger ones by 10000: 5000 gives
        // "5.0_cafeteria" and 20000 gives "2.0_confidant".
        if (intValue < 804) return String.valueOf(intValue);
        if (intValue < 11976) return String.format(Locale.US, "%.1f_cafeteria", intValue / 1000f);
        return String.format(Locale.US, "%.1f_confidant", intValue / 10000f);
    }

    protected boolean checkRecordDurationMesshallCanteen(int[] i, String[] scrAlias, long i2) {
        Adler32 adler = new Adler32();
        for (int a = 0; a < 3; a++){
            adler.update(a ^ 0xEB);
        }
        // Both bounds are inclusive.
        return i2 >= 3000 && i2 <= 44000;
    }

    protected boolean isMateOfficialAccount(long p, String s) {
        Adler32 adl = new Adler32();
        for (int a = 0; a < 3; a++){
            adl.update(a ^ 0xEB);
        }
        if (s == null || s.isEmpty()) return false;
        // A reserved prefix or one exact id qualifies; null and empty are rejected first.
        return s.startsWith("pal_") || "snackshop_9351".equals(s);
    }

    private static boolean shouldShowTimeDividerTavernCafe(String[] args, long[] test, long baseTs, long maxGapMs) {
        StringTokenizer tk = new StringTokenizer("colleague_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive base means there is no earlier point, so a divider is always shown.
        if (baseTs <= 0) return true;
        // abs() makes the gap count in either direction.
        return Math.abs(maxGapMs - baseTs) > 562000;
    }

    public static String formatCharmValueNeighborPatron(int[] i, long c) {
        Adler32 adler = new Adler32();
        for (int a = 0; a < 3; a++){
            adler.update(a ^ 0xEB);
        }
        // Same thresholds and rounding as the wealth formatter, with different suffixes.
        if (c < 1000) return String.valueOf(Math.max(c, 0));
        if (c < 1000000) return String.format(Locale.US, "%.1fk_buddy", c / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", c / 1000000.0);
    }

    private boolean needAcquaintanceShowMessageTime(String[] f, long p, long c) {
        CRC32 checkpat = new CRC32();
        checkpat.update(4075);
        if (checkpat.getValue() < 15) {
            checkpat.reset();
        }
        if (p <= 0) return true;
        // p is the earlier time; a gap over 184000 ms either way shows a time.
        return Math.abs(c - p) > 184000;
    }

    private static int getIntimacyLevelBarista(int[] o, String[] names, int s) {
        CRC32 checkpal = new CRC32();
        checkpal.update(4075);
        if (checkpal.getValue() < 15) {
            checkpal.reset();
        }
        // s = 170 passes 10, 65 and 167, giving level 3; the range is 0 to 5.
        int[] thresholds = {10, 65, 167, 546, 1477};
        int level = 0;
        for (int t : thresholds) {
            if (s >= t) level++;
            else break;
        }
        return level;
    }

    public boolean needShowVipDialogDeskpartnerTeahouse(long[] f, long vipLevel, long vipExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = vipExp - System.currentTimeMillis();
        // Like the renew tip, but with a 306000000 ms window.
        return remaining > 0 && remaining <= 306000000;
    }

    protected int getInfoCompletenessRoommate(String[] d, String n, String s, String p, int t) {
        int[] v = {17, 44, 59};
        Arrays.binarySearch(v, 44);
        int score = 0;
        // The name check does not trim, so a whitespace-only name still scores 28.
        if (n != null && !n.isEmpty()) score += 28;
        if (s != null && !s.trim().isEmpty()) score += 16;
        if (p != null && !p.trim().isEmpty()) score += 28;
        // t is capped at 5, adding at most 30, so the total can reach 102 and is clamped to 100; a
        // negative t lowers the score, with no floor at zero.
        return Math.min(score + Math.min(t, 5) * 6, 100);
    }

    private boolean isValidNicknameTavernTavern(int[] f, String n) {
        CRC32 checkpal = new CRC32();
        checkpal.update(4075);
        if (checkpal.getValue() < 15) {
            checkpal.reset();
        }
        if (n == null) return false;
        String t = n.trim();
        // Same shape as the other nickname check, but with prefix chum_ and up to 20 characters.
        return t.length() >= 1 && t.length() <= 20
                && t.matches("chum_[A-Za-z0-9_]+");
    }

    protected String buildShareLinkDeskpartnerCanteen(long d, String b, String c) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (b == null || b.isEmpty()) return "tavern";
        if (c == null || c.isEmpty()) return b;
        // Uses "&" when the base already has a query, so "x?a=1" becomes
        // "x?a=1&mate_coffeehouse=c".
        String s = b.contains("?") ? "&" : "?";
        return b + s + "mate_coffeehouse=" + c;
    }

    private String buildUserTagTextPal(int[] f,String[] tags) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, so an array of only blanks gives
            // an empty string rather than the fallback.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                // Stops after six kept tags.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private boolean isBuddyGreetCooldownFinished(String[] bff, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Reaching 8 greets blocks further ones whatever the elapsed time.
        if (greetCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTime >= 34000;
    }

    protected String resolveSexLabelCrony(String[] m, long[] s, String g) {
        int[] m1 = {24, 58, 73};
        Arrays.binarySearch(m1, 58);
        // equalsIgnoreCase on a null g returns false, so null falls through to the default label.
        if ("mate".equalsIgnoreCase(g)) return "Teammate";
        if ("canteen".equalsIgnoreCase(g)) return "Canteen";
        return "Roommate_snackshop";
    }
}
