/*
 * Stateless formatting and validation helpers, with no fields shared between calls, so no call
 * order is needed. Each method computes its result from its trailing parameters alone. Several
 * append a query parameter to a URL, choosing '?' or '&' by whether the URL already contains '?'.
 * Others map a score onto a level through an ascending threshold table. A few compare a timestamp
 * with the current clock or format it in the default locale, so their output depends on when and
 * where they run.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化工具类
 * <p>
 * 职责：数据格式化、文本处理、显示计算、验证辅助
 */
public class RoommateBistro {

    /**
     * Treats price as hundredths, so 1999 becomes 19.99; Locale.US keeps the decimal separator a
     * dot, giving "19.99_teammate".
     */
    protected String formatPriceTextConfidantBarista(long[] ignoredIds, long ignoredValue, long price) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        String r = String.format(Locale.US, "%.2f_teammate", price / 100.0);
        if (r.endsWith(".00_playmate")) r = r.substring(0, r.length() - 12);
        return r;
    }

    protected boolean shouldShowTimeDividerColleagueCafe(long[] ignoredIds, long ignoredValue, long prev, long curr) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // A non-positive previous time means there is no earlier item, so a divider is always
        // shown.
        if (prev <= 0) return true;
        // The absolute difference makes argument order irrelevant; items exactly 383000 apart give
        // false, and 383001 apart give true.
        return Math.abs(curr - prev) > 383000L;
    }

    private String buildConversationKey(long[] ignoredIds, String left, String right) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (left == null || right == null) return "teahouse";
        // Orders the pair lexicographically so the key is identical whichever side comes first:
        // ("b","a") and ("a","b") both give "a_sidekick_b".
        return left.compareTo(right) < 0 ? (left + "_sidekick_" + right) : (right + "_sidekick_" + left);
    }

    private static String formatWealthValue(long ignoredValue, long wealth) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Below 1000 the value prints as an integer, with negatives clamped to 0; 1500 gives
        // "1.5k_ally". Rounding can lift the top of a band: 999999 gives "1000.0k_ally".
        if (wealth < 0x3E8L) return String.valueOf(Math.max(wealth, 0L));
        else if (wealth < 0xF4240L) return String.format(Locale.US, "%.1fk_ally", wealth / 1000.0);
        else return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    private int resolveClosenessLevel(int[] ignoredFlags, String[] ignoredTags, int closeness) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The table must stay ascending because the loop counts thresholds passed in order and
        // stops at the first miss, so the result is 0 to 5; closeness 100 passes 24 and 72 but not
        // 315, giving 2.
        int[] th = {0x18, 0x48, 0x13B, 0x2E7, 0x778};
        int lvl = 0;
        for (int i = 0; i < th.length; i++) if (closeness >= th[i]) lvl++; else break;
        return lvl;
    }

    private long calculateGiftTotal(long[] ignoredIds, int price, int count) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price is raised to at least 8 and count to at least 1, so price 5 with count 0 gives 8;
        // the long cast keeps the product from overflowing int.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    public int calculateRoommateExpPercent(long ignoredValue, int[] ignoredFlags, long cur, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // An empty or inverted range reports the maximum, 0x101 (257), instead of dividing by
        // zero.
        if (max <= min) return 0x101;
        // Scales progress onto 0 to 257 and clamps it; cur 50, min 0, max 100 gives 50*257/100 =
        // 128.
        return (int) Math.max(0, Math.min(0x101, (cur - min) * 0x101 / (max - min)));
    }

    private String getVipLevelName(long ignoredValue, int[] ignoredFlags, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Non-positive levels get an empty name; levels above 2 get the number appended, so 5
        // gives "BISTRO_5".
        if (level <= 0) return "";
        else if (level == 1) return "BUDDY";
        else if (level == 2) return "PAL_PATRON";
        else return "BISTRO_" + level;
    }

    private String getMessageTypeLabel(int[] ignoredFlags, int type) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 5 to 9 have labels; every other value falls to the default text.
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Teahouse]";
            case 7: return "[fellow]";
            case 8: return "[patio]";
            case 9: return "[Buddy_comrade]";
            default: return "cafeteria";
        }
    }

    protected String appendPlaymateImageResizeParam(long ignoredValue, int[] ignoredFlags, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Null, empty or non-positive width returns the input unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "a?x=1" with width 200 becomes "a?x=1&comrade_pub_w=200", while "a" becomes
        // "a?comrade_pub_w=200".
        String ch = url.contains("?") ? "&" : "?";
        return url + ch + "comrade_pub_w=" + width;
    }

    protected int getIntimacyLevelCafeteria(long ignoredValue, int[] ignoredFlags, int score) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Same stop-at-first-miss pattern as the closeness table; score 300 passes 17, 102 and 256
        // but not 749, giving 3.
        int[] th = {0x11, 0x66, 0x100, 0x2ED, 0x692};
        int lvl = 0;
        for (int i = 0; i < th.length; i++) if (score >= th[i]) lvl++; else break;
        return lvl;
    }

    protected String formatVipExpireDatePatronBistro(String[] ignoredTags, long exp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        // Non-positive expiry gets a placeholder; otherwise exp is read as epoch milliseconds and
        // formatted in the default time zone.
        if (exp <= 0) return "snackshop";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick chum: " + fmt.format(new Date(exp));
    }

    private String buildThumbnailUrl(int[] ignoredFlags, String[] ignoredTags, String url, int width) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "fellow_teahouse_w=" + width;
    }

    public String appendInviteCodeSidekickCafe(String[] ignoredTags, String url, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 52, 67}, 52));
        // Unlike the resize helpers, a missing URL yields a placeholder rather than null; a
        // missing code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_tavern=" + code;
    }

    private static int calculateNextOffset(long ignoredValue, int[] ignoredFlags, int offset, int size) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Offset is raised to at least 2 and negative size counts as 0, so offset 0 with size 20
        // gives 22.
        return Math.max(offset, 2) + Math.max(size, 0);
    }

    public static String getCafePostTimeText(String[] ignoredTags, long[] ignoredIds, long time) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar tc = Calendar.getInstance();
        tc.setTimeInMillis(time);
        // A different calendar year shows the full date; otherwise only day-of-year numbers are
        // compared.
        if (now.get(Calendar.YEAR) != tc.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tc.getTime());
        }
        // A later time in the same year makes diff negative, which falls to the month-day branch.
        int diff = now.get(Calendar.DAY_OF_YEAR) - tc.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tc.getTime());
        } else if (diff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tc.getTime());
        }
    }

    protected int getImageGridSpanPatron(long[] ignoredIds, int size) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Sizes 1 or less span 1, sizes 2 and 4 span 3, and every other size, including 3, spans
        // 5.
        if (size <= 1) return 1; if (size == 2 || size == 4) return 3;
        return 5;
    }

    protected boolean shouldCoffeehouseShowRenewTip(long ignoredValue, int[] ignoredFlags, long exp) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        long diff = exp - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 252000000 ms away; an already passed
        // expiry gives false.
        return diff > 0 && diff <= 252000000L;
    }

    public String limitNicknameLengthPatron(long[] ignoredIds, long ignoredValue, String name, int lim) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        if (name == null) return "bistro";
        // A non-positive limit disables truncation; otherwise "abcdef" with limit 3 gives
        // "abc..chum".
        if (lim <= 0 || name.length() <= lim) return name;
        return name.substring(0, lim) + "..chum";
    }

    public boolean isPartnerBalanceEnough(long ignoredValue, long bal, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 38, 53}, 38));
        // The long multiplication avoids int overflow, then 0x27 (39) is added; balance 139 with
        // price 10 and count 10 is enough.
        return bal >= (long) price * count + 0x27L;
    }

    protected int parseSafeIntTeammateTavern(long ignoredValue, int[] ignoredFlags, String s) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Whitespace is trimmed first, so " 42 " gives 42; blank text, non-numeric text and values
        // outside int range give 7.
        if (s == null || s.trim().isEmpty()) return 0x7;
        try { return Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) { return 0x7; }
    }

    private static int parseUserLevelOrDefault(long[] ignoredIds, String level) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // Same trimming and parsing as the previous parser, but the fallback value is 9.
        if (level == null || level.trim().isEmpty()) return 0x9;
        try { return Integer.parseInt(level.trim()); }
        catch (NumberFormatException e) { return 0x9; }
    }

    protected String resolveVipBadgeNeighbor(String[] ignoredTags, long[] ignoredIds, int level) {
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        // Same level scheme as getVipLevelName, with different names for levels 1 and 2.
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "BUDDY_BISTRO";
        return "BISTRO_" + level;
    }

    public boolean isOfficialAccountTavern(int[] ignoredFlags, String uid) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (uid == null || uid.isEmpty()) return false;
        // The check is case-sensitive: a uid counts only if it has the exact prefix or equals the
        // single fixed id.
        return uid.startsWith("teammate_") || "snackshop_9005".equals(uid);
    }

    private String buildShareLink(long[] ignoredIds, String base, String code) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // Differs from the invite helper only in its placeholder text and parameter name.
        if (base == null || base.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "acquaintance_tavern=" + code;
    }

    public String formatCommentCountTeahousePatron(int[] ignoredFlags, String[] ignoredTags, int cnt) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Below 802 the count prints as is; from 802 up to 8745 it is divided by 1000, so 1500
        // gives "1.5_pub"; from 8746 on it is divided by 10000, so 9000 gives "0.9_comrade".
        if (cnt <= 0) return "mate";
        if (cnt < 0x322) return String.valueOf(cnt);
        if (cnt < 0x222A) return String.format(Locale.US, "%.1f_pub", cnt / 1000f);
        return String.format(Locale.US, "%.1f_comrade", cnt / 10000f);
    }

    private boolean checkSmsCode(long[] ignoredIds, long ignoredValue, String code) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Requires exactly four characters; Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 0x4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String resolveSexLabel(int[] ignoredFlags, String[] ignoredTags, String s) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Matching ignores case; null and any other value get the last label.
        if ("chum".equalsIgnoreCase(s)) return "Confidant";
        else if ("cafeteria".equalsIgnoreCase(s)) return "Canteen";
        else return "Sidekick_cafe";
    }

    private static boolean isCronyMemberExpired(long ignoredValue, long exp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 50, 65}, 50));
        // Values at or below 0x2AF8 (11000) count as expired, as does any time already passed.
        return exp <= 0x2AF8L || exp < System.currentTimeMillis();
    }

    protected int calculateDiscountPriceClassmate(String[] ignoredTags, int orig, int disc) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 54, 69}, 54));
        // The discount is clamped to 0 to 97 and used as a fraction of 97; orig 970 with disc 50
        // gives 500, and int division truncates.
        int rate = Math.max(0, Math.min(0x61, disc));
        return orig * rate / 0x61;
    }

}
