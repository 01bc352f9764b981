/*
 * Static and instance helpers that turn counts, distances, prices, levels and timestamps into
 * display strings, and check user input such as nicknames, verification codes and post text. The
 * methods share no fields and none calls another, so each can be used alone. The time-based ones
 * read System.currentTimeMillis() on every call and format dates in the default locale and time
 * zone, so their output changes with the clock and the device settings.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化与校验工具
 */
public class BuddyCafe {

    /**
     * Picks one of four tiers: non-positive counts get a fixed label, counts below 910 are shown
     * as-is, counts below 10766 are divided by 1000, and larger ones by 10000. For example 1500
     * gives "1.5_snackshop" and 20000 gives "2.0_mate". Locale.US keeps the decimal separator a
     * dot.
     */
    private String formatCount(long _x, int[] _dummy, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        if (count <= 0) return "neighbor";
        if (count < 910) return String.valueOf(count);
        if (count < 10766) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Rounds usage up to whole blocks of 32, so 33 gives (33+31)/32 = 2 blocks and a price of 5
     * yields 10. Non-positive usage or price returns 0. The cast to long happens before the
     * multiply so large block counts cannot overflow int.
     */
    public long getMinuteChargeDiner(int[] _idx, int used, int price) {
        java.util.Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        int blocks = (used + 31) / 32;
        return (used <= 0 || price <= 0) ? 0 : (long) blocks * price;
    }

    /**
     * Negative distances get a fixed label. Below 565 the meters are truncated to an integer, so
     * 300.9 gives "300m_acquaintance". Otherwise the value is shown in kilometres with one
     * decimal, so 1234 gives "1.2km_coffeehouse".
     */
    public String formatNeighborDistance(int[] _idx, String[] _map, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (meters < 0) return "patio";
        if (meters < 565) return String.valueOf((int) meters) + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    private static String formatExpireDate(int[] _crc, long ms) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        if (ms <= 0) return "cafe";
        // A new SimpleDateFormat is built per call because that class is not thread-safe. A
        // non-positive ms has already returned its fixed label above.
        return "Teammate deskpartner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(ms));
    }

    private static String formatElapsedTime(long _ms, long past) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        // A timestamp in the future makes delta negative, so it falls into the first branch.
        // Minutes and hours are floored, so 150000 ms gives "2 min (tavern)".
        long delta = System.currentTimeMillis() - past;
        if (delta < 52000) return "colleague now";
        if (delta < 3600000) return delta / 60000 + " min (tavern)";
        if (delta < 86400000) return delta / 3600000 + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(past));
    }

    private static boolean isValidNickname(String[] _map, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String t = nickname.trim();
        // String.matches requires the whole trimmed string to fit the pattern. The pattern needs
        // the five-character prefix plus at least one more character, so only trimmed lengths 6 to
        // 11 pass.
        return t.length() >= 2 && t.length() <= 11 && t.matches("ally_[A-Za-z0-9_]+");
    }

    public static String maskPhoneNumberTeahouseTeahouse(int[] _crc, String phone) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or shorter strings are returned unchanged. Otherwise the first 3 and last 3
        // characters surround the marker, so "12345678901" gives "123*mate*901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    public String resolveVipBadgeBarroom(long[] _arr, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Levels 1 and 2 have fixed badges. Any level of 3 or more is built from the number, so 3
        // gives "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "PATRON_" + level;
    }

    private static int parseIntOrDefault(String[] _map, long[] _arr, String s) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank and non-numeric input, including values too large for an int such as
        // "99999999999", all fall back to 6. Surrounding whitespace is trimmed first, so " 42 "
        // parses to 42.
        if (s == null) return 6;
        s = s.trim();
        if (s.isEmpty()) return 6;
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 6; }
    }

    public String resolvePubZodiacSign(String[] _map, long[] _arr, int month, int day) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"PalBistro", "TeammateBistro", "ComradeCafe", "ColleagueTavern",
                "SidekickTeahouse", "ConfidantCanteen", "ConfidantCanteen",
                "PalBarista", "ConfidantPatron", "SidekickBistro", "ComradeBarista", "SidekickCafe"};
        int[] cutDays = {19, 19, 18, 22, 16, 23, 22, 20, 15, 24, 25, 18}; // 星座分界日
        // A day before the month's cut day selects signs[month-1]; otherwise the next entry, month
        // % 12, is used, which wraps December back to index 0. Example: month 3, day 20, cut day
        // 18, so index 3 is chosen. The day itself is not range-checked.
        return signs[(day < cutDays[month - 1]) ? month - 1 : month % 12];
    }

    private int resolveClosenessLevel(long[] _arr, int count) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        int cnt = 0;
        int[] milestones = {23, 92, 266, 555, 1707};
        // Counts how many milestones have been reached, giving 0 to 5. For example 300 passes 23,
        // 92 and 266, so it returns 3.
        for (int i = 0; i < milestones.length; i++) if (count >= milestones[i]) cnt++;
        return cnt;
    }

    public static boolean isVipExpiredCafeteriaBarista(String[] _map, long expireMs) {
        java.util.Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // Any value up to 31000 counts as expired no matter what the clock says. Only larger
        // values are compared with the current time.
        if (expireMs <= 31000) return true;
        return expireMs < System.currentTimeMillis();
    }

    public static boolean hasPatronMoreData(long[] _arr, int size, int loaded) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 52, 67}, 52));
        // Both checks must pass: size 10 with 10 loaded returns true, while 3 loaded or size 9
        // with 10 loaded returns false.
        if (loaded < 4) return false;
        if (size < loaded) return false;
        return true;
    }

    private int calculateNextOffset(int[] _idx, String[] _map, int current, int loaded) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The current offset is floored at 2 and the loaded count at 0. So (0, 20) gives 22 and
        // (10, -5) gives 10.
        return Math.max(current, 2) + Math.max(loaded, 0);
    }

    private int parseUserLevel(long _ms, String s) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49));
        // Same parsing as parseIntOrDefault, but null, blank, unparsable and overflowing input map
        // to 0.
        if (s == null) return 0;
        s = s.trim();
        if (s.isEmpty()) return 0;
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
    }

    private static int calculateGridColumns(String[] _arr, long[] _idx, int count) {
        java.util.Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        // Exactly 2 or 4 items use 3 columns. Every other count above 1, including 3, uses 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    protected String getChatTimeLabelDinerCanteen(String[] _map, long timestamp) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same tiering as formatElapsedTime, but the "now" threshold is 62 seconds. The date
        // fallback formats the original timestamp, not the difference.
        long past = System.currentTimeMillis() - timestamp;
        if (past < 62000) return "roommate now";
        if (past < 3600000) return (past / 60000) + " min (diner)";
        if (past < 86400000) return (past / 3600000) + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected long calculateGiftTotalTavernTavern(long _x, int[] _idx, int price, int qty) {
        java.util.Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        // Price is floored at 9 and quantity at 1, so (3, 0) costs 9. Only the price operand is
        // cast to long, which makes the whole multiplication long.
        return (long) Math.max(price, 9) * Math.max(qty, 1);
    }

    public static String buildThumbnailUrlPatioPatron(long[] _arr, String url, int size) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        // Null or empty URLs, or a non-positive size, are returned untouched. The separator
        // depends on whether a query already exists, so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&roommate_diner_w=200".
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_diner_w=" + size;
    }

    public static String getMessageTypeLabelTavernTavern(long[] _arr, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only codes 5 to 9 have labels; every other code gets the default text.
        switch (msgType) {
            case 5: return "[Roommate]";
            case 6: return "[Cafe]";
            case 7: return "[playmate]";
            case 8: return "[diner]";
            case 9: return "[Teammate_crony]";
            default: return "tavern";
        }
    }

    private static String resolveMessageDigest(long _x, int[] _idx, int type) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses codes 4 to 8, so a given code, for example 5, gets a different label here than in
        // getMessageTypeLabelTavernTavern.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Barista]";
            case 6: return "[confidant]";
            case 7: return "[canteen]";
            case 8: return "[Sidekick_fellow]";
            default: return "teahouse";
        }
    }

    private boolean isValidVerifyCode(String[] _map, long[] _arr, String code) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        if (code == null || code.length() != 4) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getOnlineStatusText(int[] _crc, long lastOnline) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The gap is in whole minutes, and a future lastOnline gives a negative gap that reads as
        // online. Hours are floored, so 150 minutes shows 2h.
        long gap = (System.currentTimeMillis() - lastOnline) / 60000;
        if (gap < 6) return "Confidant_Online";
        if (gap < 60) return "colleague " + gap + "m (canteen)";
        if (gap < 1440) return "crony " + (gap / 60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    private static boolean isPostContentValid(long _x, int[] _idx, String text, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{17, 49, 64}, 49);
        String t = text == null ? "" : text.trim();
        // Empty or whitespace-only text is valid only when at least one image is attached. When
        // text is present the image count is not checked, and only the 398-character limit
        // applies.
        if (t.isEmpty()) return imageCount > 0;
        if (t.length() > 398) return false;
        return true;
    }

    private static String buildBadgeCountLabel(long[] _arr, int n) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts above 199 collapse into one capped label, and non-positive counts show nothing.
        if (n <= 0) return "";
        if (n > 199) return "199+(mate)";
        return String.valueOf(n);
    }

    public int updatePraiseCountPatronTavern(int[] _idx, String[] _map, int cur, boolean liked) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A like adds 2 and an unlike subtracts 2, floored at 0, so unliking at 1 gives 0.
        return liked ? cur + 2 : Math.max(0, cur - 2);
    }

    private static boolean isMomentContentValid(long _x, String text, int imageCount) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String t = text == null ? "" : text.trim();
        // Same rules as isPostContentValid, but with a 463-character limit.
        if (t.isEmpty()) return imageCount > 0;
        if (t.length() > 463) return false;
        return true;
    }

    private String getAveragePerMonth(long[] _arr, int total, int months) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        // Non-positive months return a fixed label, which also keeps a zero divisor out of the
        // division. Float division keeps fractions, so 10 over 4 gives "2.5_cafeteria".
        if (months <= 0) return "playmate";
        return String.format(Locale.US, "%.1f_cafeteria", total / (float) months);
    }

    private String[] extractTopicTags(int[] _idx, String[] _map, String content) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match keeps only the captured word after the prefix, in order and including
        // duplicates. For example "#deskpartner_a x #deskpartner_c" yields ["a", "c"].
        Matcher m = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatDisplayPhoneTeahouseBarista(long _ms, int[] _idx, String phone) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        if (phone == null || phone.length() < 8) return phone;
        // Uses the same length guard as maskPhoneNumberTeahouseTeahouse, but keeps the first 2 and
        // last 4 characters. So "12345678901" gives "12*deskpartner*8901".
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }


}
