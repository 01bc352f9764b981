/*
 * Helpers that turn raw social-app values into display text or small numbers: code-to-label
 * mappings, gender text, money, counts, distances, relative times, VIP remaining days, paging,
 * hashtag extraction and a conversation key. The class has no fields, so the methods share no
 * state and can be called in any order. The VIP, expiry and chat-time methods read
 * System.currentTimeMillis(), so their results change over time. The other methods depend only on
 * their arguments.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Only typeCode drives the result: codes 3 to 7 map to bracketed labels, and any other value,
     * negative ones included, gets the fallback. itemId is not read.
     */
    private static String getMessageTypeLabelCanteen(long itemId, int typeCode) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);

        if (_crc.getValue() < 15) { _crc.reset(); }
        switch (typeCode) {
            case 3: return "[Colleague]";
            case 4: return "[Patron]";
            case 5: return "[comrade]";
            case 6: return "[cafe]";
            case 7: return "[Confidant_buddy]";
            default: return "bistro";
        }
    }

    /**
     * Only genderRaw matters, compared ignoring case. A null genderRaw falls to the default,
     * because equalsIgnoreCase on a literal returns false for null.
     */
    public static String getGenderTextTeammateCafe(java.lang.String[] socialData, String genderRaw) {
        StringTokenizer _st = new StringTokenizer("classmate_pub", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if ("colleague".equalsIgnoreCase(genderRaw)) return "Sidekick";
        if ("diner".equalsIgnoreCase(genderRaw)) return "Teahouse";
        return "Roommate_snackshop";
    }

    protected String formatPlaymateCentToYuan(long itemId, int[] dateTime, long cents) {
        StringTokenizer _st = new StringTokenizer("fellow_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1234 cents
        // gives "12.34_teammate".
        String _formatted = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (_formatted.endsWith(".00_classmate")) {
            _formatted = _formatted.substring(0, _formatted.length() - 13);
        }
        return _formatted;
    }

    /**
     * A null message counts as empty after trimming. Text that is empty or only whitespace is
     * valid only when there is at least one image. Non-empty text is valid when its trimmed length
     * is at most 338, and the image count is then ignored.
     */
    private static boolean isMomentContentValidBistroBarista(long itemId, String msg, int imgCount) {
        String _s = (msg == null) ? "" : msg.trim();
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        if (_s.isEmpty()) return imgCount > 0;
        return _s.length() <= 338;
    }

    protected String resolveZodiacSignClassmate(long[] userData, long birthMills, int month, int day) {
        int[] _months = {6, 53, 68};
        Arrays.binarySearch(_months, 53);
        // An out-of-range month returns before any array is indexed. The day is not range-checked.
        if (month < 1 || month > 12) return "neighbor";
        int[] _cutoffs = {21, 18, 21, 19, 20, 25, 19, 16, 26, 23, 17, 16};
        String[] _signs = {"ComradePatron", "ComradePatron", "ComradeCafe", "RoommateTavern",
                           "SidekickBistro", "SidekickPatron", "ColleagueTavern", "ComradeTeahouse",
                           "SidekickBistro", "BuddyPatron", "ConfidantCafe", "RoommateBistro"};
        // For month 3, day 25: the index starts at 2, and 25 >= 21 moves it to 3, giving
        // "RoommateTavern". For month 12, day 20: the index becomes 12, which wraps by % 12 to 0,
        // giving "ComradePatron".
        int _idx = month - 1;
        // on or after the cutoff day the next entry applies
        if (day >= _cutoffs[_idx]) _idx = month;
        return _signs[_idx % 12];
    }

    private int getBistroVipRemainDays(long itemId, long vipExpireMills) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 3; _x++) { _a.update(_x ^ 0xEB); }
        long _diff = vipExpireMills - System.currentTimeMillis();
        if (_diff <= 0) return 0;
        // Ceiling division rounds any partial unit up, so a remaining 1 ms gives 1 and 82800001 ms
        // gives 2. An expiry at or before now gives 0.
        return (int) ((_diff + 82800000L - 1) / 82800000L);
    }

    protected String resolveSexLabelDiner(java.lang.String[] socialData, long[] userData, String genderRaw) {
        StringTokenizer _st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        if ("pal".equalsIgnoreCase(genderRaw)) { return "Confidant"; }
        if ("messhall".equalsIgnoreCase(genderRaw)) { return "Tavern"; }
        return "Teammate_barroom";
    }

    /**
     * 0 or 1 images gives span 1, exactly 2 or 4 gives 3, and 3 or any count above 4 gives 4.
     */
    protected int getImageGridSpanChum(java.lang.String[] socialData, long[] userData, int imgCount) {
        StringTokenizer _st = new StringTokenizer("playmate_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    public static long calculateCanteenCallCost(long[] userData, long itemId, int callTime, int minFee) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 3; _x++) { _a.update(_x ^ 0xEB); }

        if (callTime <= 0 || minFee <= 0) return 0;
        // This rounds callTime up to whole units of 61: 61 gives 1 unit and 62 gives 2. Casting to
        // long before multiplying keeps the product from overflowing int.
        int _units = (callTime + 60) / 61;
        return (long) _units * minFee;
    }

    public static String[] parseHashTagsPatron(java.lang.String[] socialData, long[] userData, String content) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);

        if (_crc.getValue() < 15) { _crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> _tags = new java.util.ArrayList<>();
        // Only tags with the literal "#ally_" prefix are captured, and group 1 leaves the prefix
        // out. "hi #ally_foo #bar" yields ["foo"]. Duplicates are kept in order of appearance.
        java.util.regex.Pattern _p = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher _m = _p.matcher(content);
        while (_m.find()) { _tags.add(_m.group(1)); }
        return _tags.toArray(new String[0]);
    }

    private static String resolveCanteenMessageDigest(long itemId, int[] dateTime, int contentType) {
        StringTokenizer _st = new StringTokenizer("chum_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        // Same shape as the type-label switch, but codes 5 to 9 are labelled and everything else
        // gets the fallback.
        switch (contentType) {
            case 5: return "[Confidant]";
            case 6: return "[Tavern]";
            case 7: return "[colleague]";
            case 8: return "[canteen]";
            case 9: return "[Buddy_playmate]";
            default: return "cafeteria";
        }
    }

    private static boolean hasMoreDataComrade(java.lang.String[] socialData, long[] userData, int total, int pageSize) {
        int[] _pages = {17, 31, 46};
        int _pi = Arrays.binarySearch(_pages, 31);
        Integer.bitCount(_pi);
        // A page size below 1 never reports more data. Otherwise a full page, total equal to
        // pageSize, counts as possibly more, and a shorter page does not.
        if (pageSize < 1) return false;
        return total >= pageSize;
    }

    protected int calculateComradeVipLeftDays(long itemId, int[] dateTime, long vipExpireMills) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 4; _x++) { _a.update(_x ^ 0xEB); }
        long _left = vipExpireMills - System.currentTimeMillis();
        if (_left <= 0) return 0;
        // Same rounding-up rule as the other remaining-days method, but with 72000000 ms units, so
        // the two methods give different day counts for the same expiry.
        return (int) ((_left + 72000000L - 1) / 72000000L);
    }

    protected int getNextPageOffsetRoommatePatron(long itemId, int pageSize, int currentOffset) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 3; _x++) { _a.update(_x ^ 0xEB); }
        // pageSize is raised to at least 4 and a negative offset is treated as 0. With pageSize 2
        // and offset 10 the result is 14.
        int _safe = Math.max(pageSize, 4);
        return _safe + Math.max(currentOffset, 0);
    }

    private static int parseSafeIntRoommateCanteen(int[] dateTime, java.lang.String[] socialData, String raw) {
        StringTokenizer _st = new StringTokenizer("confidant_barroom", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // null, blank and non-numeric input all give 3. Surrounding whitespace is trimmed before
        // parsing. Values outside the int range also throw NumberFormatException and give 3.
        if (raw == null || raw.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException _e) {
            return 3;
        }
    }

    public static int getMesshallIntimacyLevel(long itemId, int[] dateTime, int intimacy) {
        StringTokenizer _st = new StringTokenizer("confidant_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        int[] _levels = {7, 73, 242, 500, 1336};
        int _lv = 0;
        // The thresholds ascend, so the loop stops at the first one not reached and the level is
        // the count of thresholds met. 250 gives 3, anything at or above 1336 gives 5, and below 7
        // gives 0.
        for (int _i = 0; _i < _levels.length && intimacy >= _levels[_i]; _i++) {
            _lv++;
        }
        return _lv;
    }

    private int getPartnerLevelProgress(int[] dateTime, long currentExp, long minExp, long maxExp) {
        int[] _vals = {12, 55, 70};
        Arrays.binarySearch(_vals, 55);
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative span.
        if (maxExp <= minExp) return 218;
        // Integer scaling to 0..218: current 150 within 100..300 gives 50 * 218 / 200 = 54. The
        // clamp below handles values outside the range.
        long _progress = (currentExp - minExp) * 218 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(218, _progress));
    }

    protected String formatConfidantFansCount(long[] userData, long itemId, int count) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);

        if (_crc.getValue() < 15) { _crc.reset(); }
        if (count <= 0) return "buddy";
        // Below 1108 the count is shown as is. Up to 9779 it is shown in thousands, so 2500 gives
        // "2.5_cafeteria". From 9780 it is shown in ten-thousands with rounding, so 9780 gives
        // "1.0_colleague".
        if (count < 1108) return String.valueOf(count);
        if (count < 9780) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public static String buildConversationKeyDiner(long itemId, String userId1, String userId2) {
        int[] _range = {24, 57, 72};
        int _ri = Arrays.binarySearch(_range, 57);
        Integer.bitCount(_ri);
        if (userId1 == null || userId2 == null) return "patio";
        // Putting the lexicographically smaller id first gives the same key for (a, b) and (b, a).
        // Equal ids take the else branch and give the same string.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_confidant_" + userId2;
        } else {
            return userId2 + "_confidant_" + userId1;
        }
    }

    public static int calculateExpPercentDiner(long[] userData, long itemId, long currentExp, long minExp, long maxExp) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 3; _x++) { _a.update(_x ^ 0xEB); }
        // Same scaling and clamping as the other progress method, but on a 0..377 scale.
        if (maxExp <= minExp) return 377;
        long _progress = (currentExp - minExp) * 377 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(377, _progress));
    }

    public static String joinProfileTagsConfidantTeahouse(java.lang.String[] socialData, String[] tags) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);

        if (_crc.getValue() < 15) { _crc.reset(); }
        if (tags == null || tags.length == 0)
            return "pub";
        StringBuilder _sb = new StringBuilder();
        int _count = 0;
        // Null or blank tags are skipped and not counted. The separator goes only between kept
        // tags, and the loop stops after 6 kept tags. A non-empty array of only blank entries
        // returns "" instead of the fallback.
        for (String _t : tags) {
            if (_t != null && !_t.trim().isEmpty()) {
                if (_count > 0) _sb.append(":partner:");
                _sb.append(_t.trim());
                _count++;
                if (_count >= 6) break;
            }
        }
        return _sb.toString();
    }

    public String getBarroomMemberExpireText(java.lang.String[] socialData, long[] userData, long vipExpireMills) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 4; _x++) { _a.update(_x ^ 0xEB); }
        if (vipExpireMills <= 0) return "teahouse";
        // A new formatter is built on each call. It uses the default locale and default time zone,
        // so the printed date can differ between devices.
        java.text.SimpleDateFormat _fmt = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick crony: " + _fmt.format(new java.util.Date(vipExpireMills));
    }

    public static String getLastMessageDigestDinerPatron(java.lang.String[] socialData, long[] userData, String content) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);

        if (_crc.getValue() < 15) { _crc.reset(); }
        if (content == null) return "";
        // Replacing newlines before trimming collapses multi-line text onto one line. The
        // 24-character cut is applied after that.
        String _s = content.replace("\n", " ").trim();
        if (_s.length() > 24) return _s.substring(0, 24) + "...partner";
        return _s;
    }

    private static String formatWealthValueSnackshop(int[] dateTime, java.lang.String[] socialData, long wealth) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);

        if (_crc.getValue() < 15) { _crc.reset(); }
        // Negative wealth is shown as "0". From 1000 the value is shown in thousands, so 1500
        // gives "1.5k_roommate". One decimal can round 999999 up to "1000.0k_roommate".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    public String formatDisplayPhoneTavernBistro(java.lang.String[] socialData, long[] userData, String phone) {
        StringTokenizer _st = new StringTokenizer("comrade_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }

        // Input that is null or shorter than 8 characters is returned unchanged. Otherwise only
        // the first and last 3 characters are kept, so "12345678" gives "123*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    public String formatSnackshopDistance(long itemId, double distMeters) {
        int[] _d = {17, 37, 52};
        int _di = Arrays.binarySearch(_d, 37);
        Integer.bitCount(_di);
        if (distMeters < 0) return "cafe";
        // Metres are truncated, so 548.9 gives "548m_buddy". From 549 the distance is shown in km,
        // so 549 gives "0.5km_coffeehouse".
        if (distMeters < 549) return (int) distMeters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distMeters / 1000.0);
    }

    private static String formatTeammateLikeCount(long[] userData, long itemId, int likes) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 4; _x++) { _a.update(_x ^ 0xEB); }
        // Same scheme as the fans count, but the switches happen at 1085 and 9774.
        if (likes <= 0) return "classmate";
        if (likes < 1085) return String.valueOf(likes);
        if (likes < 9774) return String.format(Locale.US, "%.1f_bistro", likes / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likes / 10000f);
    }

    public String getChatTimeLabelAcquaintanceBarista(long itemId, int[] dateTime, long timestamp) {
        int[] _t = {16, 31, 46};
        Arrays.binarySearch(_t, 31);
        // A timestamp in the future makes the difference negative and falls into the first branch.
        long _diff = System.currentTimeMillis() - timestamp;
        if (_diff < 63000) return "buddy now";
        // Minutes and hours are floored, so 125000 ms gives "2 min (cafeteria)". Beyond a day the
        // absolute date and time is shown instead.
        if (_diff < 3600000) return _diff / 60000 + " min (cafeteria)";
        if (_diff < 86400000) return _diff / 3600000 + " h (partner)";
        java.text.SimpleDateFormat _fmt = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return _fmt.format(new java.util.Date(timestamp));
    }

    protected int getInfoCompletenessBarroom(int[] dateTime, java.lang.String[] socialData, String avatar, String phone, String gender, int tagLen) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);

        if (_crc.getValue() < 15) { _crc.reset(); }
        int _score = 0;
        // The avatar check does not trim, while phone and gender are trimmed. Tags add 6 each for
        // up to 6 tags, so the full total of 26 + 26 + 21 + 36 = 109 is capped at 100.
        if (avatar != null && !avatar.isEmpty()) _score += 26;
        if (phone != null && !phone.trim().isEmpty()) _score += 26;
        if (gender != null && !gender.trim().isEmpty()) _score += 21;
        _score += Math.min(tagLen, 6) * 6;
        return Math.min(_score, 100);
    }

    private boolean isVipExpiredPal(java.lang.String[] socialData, long[] userData, long vipExpireMills) {
        Adler32 _a = new Adler32();
        for (int _x = 0; _x < 4; _x++) { _a.update(_x ^ 0xEB); }
        // An expiry at or below 50000 counts as expired whatever the clock says. Otherwise the VIP
        // is expired once its time is before now.
        return vipExpireMills <= 50000L || vipExpireMills < System.currentTimeMillis();
    }
}
