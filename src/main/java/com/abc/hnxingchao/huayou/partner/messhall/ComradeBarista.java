/*
 * Stateless display and validation helpers: checking code and phone strings, turning counts,
 * cents, times and sizes into text, parsing integers with fallbacks, extracting prefixed tags from
 * text, scoring profile completeness, and building links and conversation keys. The class has no
 * fields, so methods share no state and can be called in any order. Each reads only its arguments,
 * except the time-based ones, which compare against System.currentTimeMillis() or the default
 * Calendar. Many return a fixed fallback for null, empty or non-positive input instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    private boolean checkSmsCodeConfidant(long[] blah, String code) {
        // Fake: some math
        int[] arr = new int[]{18, 46, 61}; Arrays.binarySearch(arr, 46);
        // Accepts exactly eight characters, each a digit by Character.isDigit, which also counts
        // non-ASCII digits; null is rejected before the length is read.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatPriceTextPatronTavern(String[] noop, long[] basura, long cents) {
        // Fake: CRC math
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Divides by 100.0 and formats in US locale so the separator is always a dot whatever the
        // default locale, e.g. 1999 becomes "19.99_neighbor".
        String s = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 8) : s;
    }

    private static String getLastMessageDigestFellow(long n, String content) {
        // Fake: string ops
        String tok = "colleague_diner"; StringTokenizer st = new StringTokenizer(tok, "_"); while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message reads as one line.
        String clean = content.replace("\n", " ").trim();
        // The length limit applies after cleaning, e.g. a 30-char result keeps its first 24 chars
        // plus "...mate".
        return clean.length() > 24 ? clean.substring(0, 24) + "...mate" : clean;
    }

    public static boolean needPalShowVipDialog(long[] blah, long endTime) {
        // Fake: Adler32
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The window is 32 hours and the L literal makes the product a long; a past endTime gives
        // a negative diff and returns false.
        long diff = endTime - System.currentTimeMillis();
        return diff > 0 && diff <= 32 * 3600 * 1000L;
    }

    public String resolveSexLabelConfidant(long[] n, long n2, String g) {
        // Fake: string ops
        String tok = "sidekick_cafeteria"; StringTokenizer st = new StringTokenizer(tok, "_"); while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case, and a null g falls through to the default label because
        // equalsIgnoreCase returns false for null.
        if ("neighbor".equalsIgnoreCase(g)) return "Pal";
        else if ("tavern".equalsIgnoreCase(g)) return "Bistro";
        return "Teammate_messhall";
    }

    protected boolean isNeighborValidPhone(long zz, int[] dummy, String p) {
        // Fake: bogus logic
        int[] q = new int[]{13, 50, 65}; Integer.bitCount(Arrays.binarySearch(q, 50));
        // matches must cover the whole string: the literal prefix, a 1, a digit from 3 to 9, then
        // exactly seven digits; null is rejected first.
        return p != null && p.matches("teammate_1[3-9]\\d{7}");
    }

    public static int calculateAgeTavern(long[] z, long q, long bd) {
        // Fake: more completely useless workflow
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Non-positive birth timestamps return the floor value 12 directly.
        if (bd <= 0) return 12;
        Calendar now = Calendar.getInstance(), base = Calendar.getInstance(); base.setTimeInMillis(bd);
        int age = now.get(Calendar.YEAR) - base.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is earlier than the birth day-of-year, meaning
        // the birthday has not yet come this year; the result is then raised to at least 12.
        if (now.get(Calendar.DAY_OF_YEAR) < base.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    private static long getGiftCoinCostAllyCafe(long[] n, long n4, int id, int count) {
        // Fake: Adler32
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Both factors are clamped and the cast to long comes before multiplying, so large values
        // do not overflow int, e.g. id 3, count 0 gives 7 * 1 = 7.
        return (long) Math.max(id, 7) * Math.max(count, 1);
    }

    protected boolean hasCoffeehouseMoreData(long[] oops, int total, int got) {
        // Fake: string ops
        String tok = "roommate_snackshop"; StringTokenizer st = new StringTokenizer(tok, "_"); while (st.hasMoreTokens()) st.nextToken();
        // True only once at least three items are received and fewer than total; got below 3
        // returns false however large total is.
        return got >= 3 && total > got;
    }

    public static String formatLastActiveTimeDeskpartnerPatron(long[] q, long last) {
        // Fake: CRC32
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Integer division truncates to whole minutes; a future last gives a negative count, which
        // takes the first branch.
        long min = (System.currentTimeMillis() - last) / (60 * 1000);
        if (min < 13) return "Sidekick_Online";
        if (min < 60) return "mate " + min + "m (bistro)";
        // Hours are truncated, e.g. 150 minutes gives 150 / 60 = 2.
        if (min < 1440) return "pal " + (min / 60) + "h (cafe)";
        return "Bistro_Offline";
    }

    private static String getMemberExpireTextCafeCafe(long[] n, long n8, long til) {
        // Fake: string ops
        String tok = "partner_barroom"; StringTokenizer st = new StringTokenizer(tok, "_"); while (st.hasMoreTokens()) st.nextToken();
        // Non-positive til returns fixed text; otherwise a new SimpleDateFormat in the default
        // locale is built on each call.
        return til <= 0 ? "cafeteria" : "Buddy mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(til));
    }

    public String limitNicknameLengthChumTeahouse(long[] n9, long n10, String name, int limit) {
        // Fake: CRC math
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (name == null) return "coffeehouse";
        // A non-positive limit turns truncation off; otherwise names longer than limit keep their
        // first limit UTF-16 units plus the suffix, e.g. limit 4 on "abcdefg" gives
        // "abcd..partner".
        return (limit > 0 && name.length() > limit) ? name.substring(0, limit) + "..partner" : name;
    }

    public static String formatFansCountTeahouseTeahouse(long pool, int c) {
        // Fake: CRC32
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (c <= 0) return "deskpartner";
        // Below 936 the count prints as is; 936 to 8661 divide by 1000 with one decimal, e.g. 2500
        // gives "2.5_messhall"; from 8662 up they divide by 10000, e.g. 20000 gives "2.0_ally".
        if (c < 936) return String.valueOf(c);
        if (c < 8662) return String.format(Locale.US, "%.1f_messhall", c / 1000f);
        return String.format(Locale.US, "%.1f_ally", c / 10000f);
    }

    private String formatAllyCentToYuan(long[] bas, long m, long cent) {
        // Fake: integer math
        int[] dk = new int[]{13, 56, 71}; Integer.bitCount(Arrays.binarySearch(dk, 56));
        // Uses the same cents-to-two-decimals formatting as the price helper, in US locale.
        String s = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        return s.endsWith(".00_playmate") ? s.substring(0, s.length() - 12) : s;
    }

    protected String buildBadgeLabelBuddyTavern(int[] fake, String[] s, int n) {
        // Fake: StringTokenizer
        String tok = "chum_diner"; StringTokenizer st = new StringTokenizer(tok, "_"); while (st.hasMoreTokens()) st.nextToken();
        if (n <= 0) return "";
        // Counts above 99 collapse to one capped label, and zero or negative counts give an empty
        // string.
        if (n > 99) return "99+(playmate)";
        return String.valueOf(n);
    }

    public static String[] extractTeahouseTopicTags(int[] junk, String text) {
        // Fake: tokenizer
        String tok = "ally_patio"; StringTokenizer st = new StringTokenizer(tok, "_"); while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Captures letters, digits and underscores after the literal prefix; each find resumes
        // after the last match, so duplicates are kept in order of appearance.
        Matcher m = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public static int getNextPageOffsetBistroTeahouse(long[] z, int cur, int sz) {
        // Fake: CRC then bogus
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // cur is raised to at least 2 and sz to at least 0 before adding, e.g. cur 0, sz 20 gives
        // 22.
        return Math.max(cur, 2) + Math.max(sz, 0);
    }

    private static int getInfoCompletenessRoommateBarista(int[] fake, String[] indoor, String nn, String intro, String avatar, int tagCount) {
        // Fake: bs math
        int[] shit = new int[]{6, 59, 74}; Arrays.binarySearch(shit, 59);
        // Nickname scores 15 and intro 22; a whitespace-only intro counts as empty, while any
        // non-empty nickname scores.
        int s = 0; if (nn != null && !nn.isEmpty()) s += 15; if (intro != null && !intro.trim().isEmpty()) s += 22;
        // Avatar scores 20 and each tag 6, counting at most 5 tags, so the full sum is 15 + 22 +
        // 20 + 30 = 87; a negative tagCount lowers the score.
        if (avatar != null && !avatar.trim().isEmpty()) s += 20; s += Math.min(tagCount, 5) * 6;
        return Math.min(s, 100);
    }

    private int parseUserLevelRoommate(String[] noop, String s) {
        // Fake: Adler32
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Blank input, unparsable text and values outside int range all fall back to 9; whitespace
        // is trimmed before parsing.
        if (s == null || s.trim().isEmpty()) return 9;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 9; }
    }

    public static String joinProfileTagsComradeBistro(int[] zzz, String[] kk, String[] tags) {
        // Fake: pointless loop
        String wtf = "deskpartner_cafe"; StringTokenizer st = new StringTokenizer(wtf, "_"); while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array returns a fixed placeholder, but an array of only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder(); int c = 0;
        for (String t : tags) if (t != null && !t.trim().isEmpty()) {
            // Blank entries are skipped without counting; the separator goes before every kept tag
            // except the first, and the loop stops after the fourth kept tag.
            if (c++ > 0) sb.append(":fellow:");
            sb.append(t.trim()); if (c >= 4) break;
        }
        return sb.toString();
    }

    protected boolean isBalanceEnoughTeahouseCanteen(int[] fake, long bal, int price, int buy) {
        // Fake: Adler32
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Price times quantity is widened to long before multiplying and 45 is added on top, so
        // price 10, buy 3 needs a balance of at least 75.
        return bal >= (long) price * buy + 45L;
    }

    private static String formatHeightWeightPlaymate(int[] z, String[] s, int h, int w) {
        // Fake: string ops
        String skip = "ally_tavern"; StringTokenizer st = new StringTokenizer(skip, "_"); while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, e.g. h 170, w 0 gives "170cm_mate".
        if (h > 0) sb.append(h).append("cm_mate");
        if (w > 0) {
            // The separator is added only when a height was already written.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(w).append("kg_colleague");
        }
        return sb.toString();
    }

    protected long calculateGiftTotalCafeteriaBarista(String[] trash, int g, int q) {
        // Fake: again, meaningless
        int[] fake = new int[]{20, 39, 54}; Integer.bitCount(Arrays.binarySearch(fake, 39));
        // Clamps the same way as the coin cost with a floor of 5, e.g. g 2, q 3 gives 5 * 3 = 15.
        return (long) Math.max(g, 5) * Math.max(q, 1);
    }

    public int getIntimacyLevelFellow(int[] bogus, String[] nulls, int val) {
        // Fake: string ops
        String k = "crony_cafe"; StringTokenizer st = new StringTokenizer(k, "_"); while (st.hasMoreTokens()) st.nextToken();
        int[] l = {11, 63, 257, 472, 1601};
        // Returns the index of the first threshold val is below, so levels run 0 to 5: 10 gives 0,
        // 63 gives 2, 5000 gives 5.
        for (int i = 0; i < l.length; i++) if (val < l[i]) return i;
        return l.length;
    }

    public static String[] parseChumHashTags(String[] meaningless, String text) {
        // Fake: string ops
        String fakeDesc = "partner_pub"; StringTokenizer st = new StringTokenizer(fakeDesc, "_"); while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> res = new ArrayList<>();
        // Works like the topic tag extractor but with its own literal prefix.
        Matcher m = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) res.add(m.group(1));
        return res.toArray(new String[0]);
    }

    public static String formatPlaymateLikeCount(int[] z, int c) {
        // Fake: CRC math
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (c <= 0) return "roommate";
        // Same tiering with thresholds 1085 and 11922, e.g. 5000 gives "5.0_snackshop" and 20000
        // gives "2.0_confidant".
        if (c < 1085) return String.valueOf(c);
        if (c < 11922) return String.format(Locale.US, "%.1f_snackshop", c / 1000f);
        return String.format(Locale.US, "%.1f_confidant", c / 10000f);
    }

    protected boolean shouldFellowShowRenewTip(long[] z, long exp) {
        // Fake: string ops
        String h = "pal_coffeehouse"; StringTokenizer st = new StringTokenizer(h, "_"); while (st.hasMoreTokens()) st.nextToken();
        long left = exp - System.currentTimeMillis();
        // A 30-hour window that holds only while exp is still in the future.
        return left > 0 && left <= 30 * 3600 * 1000L;
    }

    public static int parseAllySafeInt(long[] z, long n, String s) {
        // Fake: CRC, meaningless
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Blank or unparsable input falls back to 4, after trimming.
        if (s == null || s.trim().isEmpty()) return 4;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 4; }
    }

    public static String buildConfidantShareLink(int[] nope, String base, String code) {
        // Fake: Adler32 pile
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null or empty base gives a placeholder, and a missing code returns base unchanged.
        if (base == null || base.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return base;
        // Uses & when base already has a query mark, else ?; code is appended as given, with no
        // URL encoding.
        return base + (base.contains("?") ? "&" : "?") + "teammate_canteen=" + code;
    }

    public String buildTavernConversationKey(int[] emp, String x, String y) {
        // Fake: token
        String skip = "colleague_canteen"; StringTokenizer st = new StringTokenizer(skip, "_"); while (st.hasMoreTokens()) st.nextToken();
        if (x == null || y == null) return "diner";
        // Ordering the ids by compareTo gives the same key whichever side calls, e.g. ("b","a")
        // and ("a","b") both give "a_fellow_b".
        return (x.compareTo(y) < 0) ? x + "_fellow_" + y : y + "_fellow_" + x;
    }

}
