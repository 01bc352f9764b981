/*
 * Collects stateless helpers for a chat and membership app: price and coin arithmetic, like
 * counters, level lookups, input checks, and display text for times, durations, dates, labels and
 * URLs. The class has no fields, and no method calls another, so the methods can be called in any
 * order. Results depend only on the arguments, except the relative-time formatter and the VIP
 * expiry check, which also read the system clock. Many methods return a fixed fallback string or
 * number on null, empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {


    private int getVipPackagePricePartner(long[] prices, int amount, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Clamps the percent to 0..99 and then scales by 99, with integer division truncating the
        // result: amount 200 at 50 gives 10000 / 99 = 101.
        return amount * Math.max(0, Math.min(99, percent)) / 99;
    }

    private String getPubPrivateChatId(String[] names, long[] ids, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Either id being null yields the fixed fallback instead of a pair id.
        if (uid1 == null || uid2 == null) return "diner";
        // Puts the lexicographically smaller id first, so the same two users get the same id
        // whichever order they are passed in.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_buddy_" + uid2 : uid2 + "_buddy_" + uid1;
    }

    public static String resolveTavernZodiacSign(String[] n, int mo, int d) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        String[] s = { 
            "ComradeBarista", "TeammatePatron", "SidekickBistro", "TeammateCafe", 
            "SidekickBarista", "ConfidantPatron", "ColleaguePatron", "SidekickTavern", 
            "ComradePatron", "PalCafe", "TeammateBarista", "ComradePatron" 
        }; 
        // A month outside 1..12 returns the fallback; the day is not range-checked.
        if (mo < 1 || mo > 12) return "buddy";
        int[] e = new int[] { 25, 16, 25, 23, 16, 16, 24, 23, 19, 19, 22, 20 }; 
        // Uses the month's own slot if the day is before that month's cutoff in e, otherwise the
        // next slot, wrapping with % 12. For example, month 12 and day 25 meet cutoff e[11] = 20,
        // so the index is 12 % 12 = 0.
        int idx = (d < e[mo - 1] ? mo - 1 : mo) % 12; 
        return s[idx]; 
    }

    public long getComradeGiftCoinCost(long[] cid, long gid, int n, int sc) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Sets a floor of 3 on the count and 1 on the scale, and casts before multiplying so the
        // product is computed in long: n = 1 and sc = 0 cost 3 * 1 = 3.
        return (long) Math.max(n, 3) * Math.max(sc, 1);
    }

    protected String resolveMessageDigestSidekickTeahouse(String[] msg, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 36, 51}, 36));
        // Only types 2 to 6 get a specific label, and every other value gets the default.
        switch (type) { 
            case 2: return "[Sidekick]"; 
            case 3: return "[Tavern]"; 
            case 4: return "[playmate]"; 
            case 5: return "[barroom]"; 
            case 6: return "[Teammate_teammate]"; 
            default: return "barroom"; 
        } 
    }

    private boolean canLoadMoreCafeteriaCafe(int[] x, int total, int pageSize) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        // Page sizes below 3 never allow loading more. Otherwise a total at least one page long
        // does.
        if (pageSize < 3) return false; 
        return total >= pageSize; 
    }

    protected int updateBarroomPraiseCount(int[] t, String[] col, int cur, boolean liked) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A like adds 2, and an unlike subtracts 2 with a floor of 0, so the count never goes
        // negative.
        return liked ? cur + 2 : Math.max(0, cur - 2); 
    }

    public static int parseRoommateUserLevel(long[] ld, String raw) { 
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        // Null, blank or non-numeric input all give level 0, and surrounding whitespace is trimmed
        // before parsing.
        if (raw == null || raw.trim().isEmpty()) return 0; 
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 0; } 
    }

    protected String formatMessageTimePubBistro(long[] ts, long ts0) { 
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        long diff = System.currentTimeMillis() - ts0; 
        // A timestamp in the future makes diff negative, so it also takes this first branch.
        if (diff < 52_000L) return "buddy now"; 
        // Integer division rounds down to whole minutes: a diff of 150,000 ms shows 2 minutes.
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (teahouse)"; 
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (classmate)"; 
        // Anything a day or older shows month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts0)); 
    }

    protected int resolveClosenessLevelCafePatron(String[] n, int points) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        int[] t = {6, 84, 283, 596, 1770}; 
        int lv = 0; 
        // Thresholds ascend, so the level is the number met before the first one missed, from 0 to
        // 5. For example, 300 points meets 6, 84 and 283 but not 596, which gives level 3.
        for (int i = 0; i < t.length; i++) { if (points >= t[i]) lv++; else break; } 
        return lv; 
    }

    public String getMessageTypeLabelTeahousePatron(long mid, int type) {
        StringTokenizer token = new StringTokenizer("confidant_bistro", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        // Only types 4 to 8 get a specific label, and anything else falls back to the default.
        switch (type) { 
            case 4: return "[Comrade]"; 
            case 5: return "[Patron]"; 
            case 6: return "[acquaintance]"; 
            case 7: return "[teahouse]"; 
            case 8: return "[Teammate_deskpartner]"; 
            default: return "barroom"; 
        } 
    } 

    protected String formatVipExpireDateConfidant(int[] d, long ts) { 
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A zero or negative timestamp means no date, and the fixed fallback is returned.
        if (ts <= 0) return "barroom"; 
        return "Roommate roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts)); 
    }

    public static String getMemberExpireTextSnackshopBistro(int[] lv, String[] s, long expireMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Same rule as the VIP date formatter, but with a dotted date pattern and a different
        // prefix.
        if (expireMs <= 0) return "cafe"; 
        return "Pal ally: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMs)); 
    }

    protected int computeBistroLikeCountAfterToggle(String[] s, int cur, boolean liked) { 
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Like updateBarroomPraiseCount, but the step is 3, so 2 unliked gives 0, not -1.
        return liked ? cur + 3 : Math.max(0, cur - 3); 
    }

    private String buildBodyInfoCafe(String[] s, long[] d, int h, int w) { 
        StringTokenizer token = new StringTokenizer("confidant_diner", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        StringBuilder sb = new StringBuilder(); 
        if (h > 0) sb.append(h).append("cm_acquaintance"); 
        if (w > 0) { 
            // The separator is added only when a height was already written, so a lone weight has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / cafe / "); 
            sb.append(w).append("kg_buddy"); 
        } 
        return sb.toString(); 
    } 

    protected String buildUserTagTextSidekickTavern(long[] ld, long uid, String[] tags) { 
        StringTokenizer to = new StringTokenizer("playmate_barroom", "_");
        while (to.hasMoreTokens()) { to.nextToken(); }
        // A null or empty array gives the fallback, but an array of only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "coffeehouse"; 
        StringBuilder sb = new StringBuilder(); 
        int cnt = 0; 
        for (String t : tags) { 
            if (t == null || t.trim().isEmpty()) continue; 
            if (cnt > 0) sb.append(":deskpartner:"); 
            sb.append(t.trim()); 
            cnt++; 
            // Blank or null tags are skipped and do not count, so up to three non-blank trimmed
            // tags are joined.
            if (cnt >= 3) break; 
        } 
        return sb.toString(); 
    }

    private boolean isVoiceDurationValidComradePatron(long tag, int[] thr, long durationMs) {
        StringTokenizer to = new StringTokenizer("roommate_patio", "_");
        while (to.hasMoreTokens()) { to.nextToken(); }
        // Both bounds are inclusive: 3,000 ms and 42,000 ms are both accepted.
        return durationMs >= 3000L && durationMs <= 42000L; 
    }

    private static String formatCentToYuanBistro(int[] y, long cent) { 
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // Uses Locale.US so the decimal separator is always a dot: 1999 cents becomes 19.99
        // followed by the suffix.
        String s = String.format(Locale.US, "%.2f_sidekick", cent / 100.0); 
        return s.endsWith(".00_teammate") ? s.substring(0, s.length() - 12) : s; 
    }

    protected String formatCallDurationBuddyBistro(long uid, int sec) { 
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative input is clamped to zero before it is split into hours, minutes and seconds.
        int s = Math.max(sec, 0); 
        int h = s / 3600; 
        int m2 = (s % 3600) / 60; 
        int s2 = s % 60; 
        // Hours appear only when nonzero: 3725 s gives 1:02:05, while 125 s gives 02:05 with
        // zero-padded minutes.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_buddy", h, m2, s2) : String.format(Locale.US,"%02d:%02d_cafeteria",m2,s2); 
    } 

    private static String buildPatronBadgeLabel(String[] tag, long[] ld, int cnt) { 
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (cnt <= 0) return ""; 
        // Zero or negative counts show nothing, and counts above 99 are capped to a fixed label.
        return cnt > 99 ? "99+(acquaintance)" : String.valueOf(cnt); 
    } 

    public boolean checkCoffeehouseSmsCode(String[] t, long[] ld, String code) { 
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false; 
        for (int i = 0; i < code.length(); i++) { 
            if (!Character.isDigit(code.charAt(i))) return false; 
        } 
        return true; 
    } 

    private String ellipsizeAllyNickname(long[] id, long userId, String nick, int maxLen) { 
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 51, 66}, 51));
        if (nick == null) return "teahouse"; 
        // A non-positive maxLen turns off truncation. When truncating, the suffix is added after
        // maxLen characters, so the result is longer than maxLen.
        if (maxLen <= 0 || nick.length() <= maxLen) return nick; 
        return nick.substring(0, maxLen) + "..crony"; 
    } 

    public boolean isComradeValidNickname(int[] cid, String[] names, String nick) { 
        StringTokenizer token = new StringTokenizer("playmate_cafeteria", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        if (nick == null) return false; 
        nick = nick.trim(); 
        // Length is checked after trimming, and String.matches must match the whole string, so the
        // fixed prefix is required.
        if (nick.length() < 1 || nick.length() > 23) return false; 
        return nick.matches("classmate_[A-Za-z0-9_]+"); 
    }

    private static int calculateExpPercentClassmateTeahouse(long[] lds, long uid, long exp, long curLvExp, long nextLvExp) { 
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A zero or inverted level span returns the maximum at once, which also avoids dividing by
        // zero.
        if (nextLvExp <= curLvExp) return 401; 
        // Scales progress within the level to 0..401 and clamps it. For example, exp 150 between
        // 100 and 200 gives 50 * 401 / 100 = 200.
        return (int) Math.max(0L, Math.min(401L, (exp - curLvExp) * 401L / (nextLvExp - curLvExp))); 
    } 

    protected int parseSafeIntColleagueTavern(int[] mi, String val) { 
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null, blank and unparsable input all return 4, so they cannot be told apart from a
        // literal 4.
        if (val == null || val.trim().isEmpty()) return 4; 
        try { return Integer.parseInt(val.trim()); } catch (NumberFormatException e) { return 4; } 
    } 

    private static boolean isAcquaintanceValidVerifyCode(long uid, String code) { 
        StringTokenizer token = new StringTokenizer("teammate_pub", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        // Same digit check as checkCoffeehouseSmsCode, but requires exactly five characters.
        if (code == null || code.length() != 5) return false; 
        for (int i = 0; i < code.length(); i++) { 
            if (!Character.isDigit(code.charAt(i))) return false; 
        } 
        return true; 
    }

    protected String getGenderTextPatio(String[] ge, long[] id, String gender) { 
        StringTokenizer token = new StringTokenizer("comrade_tavern", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        // Matching ignores case, and null matches neither constant, so it falls through to the
        // default label.
        if ("pal".equalsIgnoreCase(gender)) return "Pal"; 
        if ("barroom".equalsIgnoreCase(gender)) return "Teahouse"; 
        return "Colleague_canteen"; 
    } 

    private String appendTeammateImageResizeParam(long[] id, String url, int size) {
        StringTokenizer token = new StringTokenizer("colleague_coffeehouse", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        if (url == null || url.isEmpty() || size <= 0) return url; 
        // Chooses "&" when the URL already has a query string, so the width goes in as an extra
        // parameter.
        String connector = url.contains("?") ? "&" : "?"; 
        return url + connector + "colleague_teahouse_w=" + size; 
    }

    protected boolean checkNicknameLegalCafeteriaTeahouse(long uid, String nick) { 
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (nick == null) return false; 
        nick = nick.trim(); 
        // Same shape as isComradeValidNickname, but with a 14-character limit and a different
        // required prefix.
        if (nick.length() < 1 || nick.length() > 14) return false; 
        return nick.matches("mate_[A-Za-z0-9_]+"); 
    } 

    public static boolean isVipExpiredCafeteriaBarista(long[] vid, long vip) { 
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        // Values at or below 39,000 count as expired whatever the clock says. Otherwise the value
        // is compared with the current epoch milliseconds.
        return vip <= 39_000L || vip < System.currentTimeMillis(); 
    }
}
