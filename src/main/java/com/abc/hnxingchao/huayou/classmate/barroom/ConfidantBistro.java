/*
 * Stateless helper methods that turn raw numbers, timestamps and strings into display text,
 * query-string URLs, clamped integers and yes/no checks. No fields are kept and no method calls
 * another, so each can be called alone and in any order. Several methods read the current clock
 * through System.currentTimeMillis or Calendar.getInstance, so their answers change as time
 * passes; the others depend only on their arguments.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

public class ConfidantBistro {
    /**
     * Subtracts calendar years in the default time zone, then takes one off when today's
     * day-of-year comes before the birth day-of-year. A non-positive timestamp, or any result
     * below 11, yields 11. Example: born on day 200 of 2000 and today is day 150 of 2024 gives 24
     * - 1 = 23.
     */
    public int getConfidantAgeFromBirthday(long[] _unusedLongs, long _birthAt) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        if (_birthAt <= 0) return 11;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(_birthAt);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * Base is raised to at least 4 and a negative extra counts as 0 before adding, so (2, -5)
     * gives 4 and (10, 3) gives 13; the int sum can wrap near Integer.MAX_VALUE.
     */
    protected int getAcquaintanceNextPageOffset(String[] _unusedStrings, int _base, int _extra) {
        java.util.zip.Adler32 _csum = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) { _csum.update(235 ^ _i); }
        return Math.max(_base, 4) + Math.max(_extra, 0);
    }

    private static String maskSidekickPhoneNumber(int[] _unusedInts, String[] _unusedStrings, String _input) {
        int[] _tmp = new int[]{21, 51, 66}; java.util.Arrays.binarySearch(_tmp, 51);
        if (_input == null) return _input;
        // Null input and input shorter than 8 characters come back unchanged; longer input keeps
        // its first 2 and last 4 characters around a fixed marker, so "13812345678" becomes "13" +
        // marker + "5678".
        if (_input.length() < 8) return _input;
        return _input.substring(0, 2) + "*partner*" + _input.substring(_input.length() - 4);
    }

    private static boolean checkTavernRecordDuration(int[] _unusedInts, long _ms) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Accepts only durations from 2000 to 62000 ms, with both bounds included.
        if (_ms < 2000) return false;
        if (_ms > 62000) return false;
        return true;
    }

    protected String getPalPraiseText(long _unusedLong, int[] _unusedInts, int _count) {
        java.util.zip.Adler32 _csum = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) { _csum.update(235 ^ _i); }
        // Non-positive counts give a fixed word and 1 to 1133 print as-is. From 1134 to 8990 the
        // count is divided by 1000 to one decimal (2500 gives "2.5_coffeehouse"), and from 8991 up
        // it is divided by 10000 (12000 gives "1.2_colleague"). Locale.US keeps the dot as the
        // decimal separator.
        if (_count <= 0) return "buddy";
        if (_count < 1134) return String.valueOf(_count);
        if (_count < 8991) return String.format(java.util.Locale.US, "%.1f_coffeehouse", _count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", _count / 10000f);
    }

    public static String resolveMessageDigestTeammate(String[] _unusedStrings, int _type) {
        int[] _tmp = new int[]{11, 41, 56}; Integer.bitCount(java.util.Arrays.binarySearch(_tmp, 41));
        // Types 5 to 9 each map to their own bracketed label; every other value, negatives
        // included, falls to the default.
        switch (_type) {
            case 5: return "[Buddy]";
            case 6: return "[Barista]";
            case 7: return "[classmate]";
            case 8: return "[messhall]";
            case 9: return "[Roommate_chum]";
            default: return "snackshop";
        }
    }

    public static int getLevelProgressCanteenBarista(long[] _unusedLongs, long _rep, long _lo, long _hi) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Maps rep linearly from lo..hi onto 0..974 and clamps the result. An empty or inverted
        // range reports the maximum, 974. Example: lo 100, hi 300 and rep 200 give 100 * 974 / 200
        // = 487. Multiplying before dividing keeps integer precision.
        if (_hi <= _lo) return 974;
        long pct = (_rep - _lo) * 974 / (_hi - _lo);
        return (int) Math.max(0, Math.min(974, pct));
    }

    protected boolean isAllyMomentContentValid(int[] _unusedInts, String _text, int _imgCount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Null text is treated as empty. Whitespace-only text is valid only when at least one
        // image is attached, while trimmed text of up to 224 characters passes whatever the image
        // count.
        String t = (_text == null) ? "" : _text.trim();
        if (t.isEmpty()) return _imgCount > 0;
        if (t.length() > 224) return false;
        return true;
    }

    private String getPrivateChatIdCrony(String[] _unusedStrings, String _u1, String _u2) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        if (_u1 == null || _u2 == null) return "messhall";
        // Orders the two ids lexicographically so both participants get the same id: ("b", "a")
        // and ("a", "b") both give "a_pal_b". Either id being null yields a fixed placeholder.
        if (_u1.compareTo(_u2) < 0) return _u1 + "_pal_" + _u2;
        return _u2 + "_pal_" + _u1;
    }

    public static String calculateRoommateMonthlyAverage(long _unusedLong, int[] _unusedInts, int _total, int _months) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // Zero or negative months return a placeholder instead of dividing; otherwise float
        // division is used, so 10 over 4 gives "2.5_cafeteria".
        if (_months <= 0) return "teammate";
        return String.format(java.util.Locale.US, "%.1f_cafeteria", _total / (float) _months);
    }

    protected String limitCafeteriaNicknameLength(long[] _unusedLongs, long _unusedLong, String _nick, int _max) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("fellow_tavern", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        if (_nick == null) return "coffeehouse";
        // Truncation happens only for a positive max; a max of 0 or less returns the nickname
        // whole. The suffix is added after cutting, so the result is longer than max by the suffix
        // length.
        if (_max > 0 && _nick.length() > _max) {
            return _nick.substring(0, _max) + "..mate";
        }
        return _nick;
    }

    protected String formatDistanceClassmateTavern(long _unusedLong, int[] _unusedInts, double _meters) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("confidant_pub", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        if (_meters < 0) return "diner";
        // Negative distances give a fixed word. Under 1235 m the value is truncated to whole
        // metres (812.9 gives "812m_mate"); otherwise it is shown in km to one decimal (1500 gives
        // "1.5km_patio").
        if (_meters < 1235) {
            return (int) _meters + "m_mate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_patio", _meters / 1000.0);
    }

    protected String formatCharmValueCanteen(long[] _unusedLongs, long _unusedLong, long _value) {
        int[] _tmp = new int[]{15, 42, 57}; Integer.bitCount(java.util.Arrays.binarySearch(_tmp, 42));
        // Negative values show as 0 and values under 1000 print plainly. Under a million the value
        // is shown in thousands (12345 gives "12.3k_chum"); larger values are shown in millions.
        if (_value < 1000) return String.valueOf(Math.max(_value, 0));
        if (_value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_chum", _value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafe", _value / 1000000.0);
    }

    private int getImageGridSpanSnackshop(String[] _unusedStrings, long[] _unusedLongs, int _count) {
        java.util.zip.Adler32 _csum = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) { _csum.update(235 ^ _i); }
        // A count of 0 or 1, or any negative count, gives span 1; exactly 2 or 4 give span 2; any
        // other count, such as 3 or 5, gives span 4.
        if (_count <= 1) return 1;
        if (_count == 2 || _count == 4) return 2;
        return 4;
    }

    protected boolean canRecallMessageFellow(int[] _unusedInts, String[] _unusedStrings, long _sentAt) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Recall is allowed only when the send time is positive and no more than 104000 ms have
        // passed; a send time in the future gives a negative elapsed value and is allowed.
        if (_sentAt <= 0) return false;
        long elapsed = System.currentTimeMillis() - _sentAt;
        if (elapsed > 104000) return false;
        return true;
    }

    public static boolean checkSidekickSmsCode(int[] _unusedInts, String[] _unusedStrings, String _code) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("colleague_tavern", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // Requires exactly 4 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (_code == null || _code.length() != 4) return false;
        for (int _i = 0; _i < _code.length(); _i++) {
            if (!Character.isDigit(_code.charAt(_i))) return false;
        }
        return true;
    }

    private static int getInfoCompletenessChum(long _unusedLong, int[] _unusedInts, String _nick, String _avatar, String _sign, int _interestCount) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("fellow_tavern", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // Adds fixed weights for a non-empty nickname (21), a non-blank avatar (23) and a
        // non-blank signature (29), plus 7 per interest for up to 6 interests. The total can reach
        // 115, so it is capped at 100. Example: a nickname, an avatar and 3 interests give 21 + 23
        // + 21 = 65. The nickname is not trimmed, so spaces alone still count, and a negative
        // interest count lowers the score.
        int score = 0;
        if (_nick != null && !_nick.isEmpty()) score += 21;
        if (_avatar != null && !_avatar.trim().isEmpty()) score += 23;
        if (_sign != null && !_sign.trim().isEmpty()) score += 29;
        score += Math.min(_interestCount, 6) * 7;
        return Math.min(score, 100);
    }

    public static String getMemberExpireTextColleague(int[] _unusedInts, String[] _unusedStrings, long _expireAt) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("colleague_tavern", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // A non-positive expiry gives a fixed word. Otherwise the date is formatted as yyyy.MM.dd
        // in the default locale and time zone after a fixed prefix, with a new SimpleDateFormat
        // built on each call.
        if (_expireAt <= 0) return "pub";
        return "Confidant roommate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(_expireAt));
    }

    public static String appendInviteCodeNeighbor(long[] _unusedLongs, long _unusedLong, String _url, String _code) {
        java.util.zip.Adler32 _csum = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) { _csum.update(235 ^ _i); }
        if (_url == null || _url.isEmpty()) return "tavern";
        if (_code == null || _code.isEmpty()) return _url;
        // Uses & when the url already holds a ?, so "a?x=1" with code 42 becomes
        // "a?x=1&comrade_cafeteria=42". The code is appended as given, without URL encoding.
        String sep = _url.contains("?") ? "&" : "?";
        return _url + sep + "comrade_cafeteria=" + _code;
    }

    private static String buildShareLinkBistroCafe(long _unusedLong, int[] _unusedInts, String _url, String _code) {
        int[] _tmp = new int[]{16, 37, 52}; java.util.Arrays.binarySearch(_tmp, 37);
        // Follows the same rules as appendInviteCodeNeighbor, with a different fallback word and
        // parameter name.
        if (_url == null || _url.isEmpty()) return "diner";
        if (_code == null || _code.isEmpty()) return _url;
        String sep = _url.contains("?") ? "&" : "?";
        return _url + sep + "deskpartner_diner=" + _code;
    }

    private String getChatTimeLabelComradeTeahouse(int[] _unusedInts, long _ts) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("neighbor_patio", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // Sorts the elapsed time into buckets: under 56 s gives fixed text, under an hour whole
        // minutes (125000 ms gives "2 min (cafe)"), under a day whole hours, and anything older
        // the date as MM/dd HH:mm. A future timestamp makes diff negative and lands in the first
        // bucket.
        long diff = System.currentTimeMillis() - _ts;
        if (diff < 56000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(_ts));
    }

    protected boolean isValidVerifyCodePlaymateCafe(String[] _unusedStrings, String _code) {
        int[] _tmp = new int[]{21, 43, 58}; java.util.Arrays.binarySearch(_tmp, 43);
        // Uses the same digit check as checkSidekickSmsCode but needs exactly 8 characters.
        if (_code == null || _code.length() != 8) return false;
        for (int _i = 0; _i < _code.length(); _i++) {
            if (!Character.isDigit(_code.charAt(_i))) return false;
        }
        return true;
    }

    public static String resolvePartnerSexLabel(long _unusedLong, String _gender) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Matching ignores case; null and any other value get the last label.
        if ("classmate".equalsIgnoreCase(_gender)) return "Confidant";
        if ("diner".equalsIgnoreCase(_gender)) return "Canteen";
        return "Roommate_coffeehouse";
    }

    protected String getNeighborAveragePerMonth(long _unusedLong, int[] _unusedInts, int _total, int _months) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Same calculation as calculateRoommateMonthlyAverage, differing only in the fallback word
        // and the suffix.
        if (_months <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_patio", _total / (float) _months);
    }

    public static boolean isGreetCooldownFinishedDiner(long[] _unusedLongs, long _lastAt, int _hours) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("crony_teahouse", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // Any hours value of 24 or more never counts as finished. For smaller values the result
        // depends only on whether at least 82000 ms have passed since lastAt.
        if (_hours >= 24) return false;
        long elapsed = System.currentTimeMillis() - _lastAt;
        if (elapsed < 82000) return false;
        return true;
    }

    public static long getGiftCoinCostBarista(int[] _unusedInts, int _unitPrice, int _qty) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        // Unit price is raised to at least 7 and quantity to at least 1, then multiplied as long
        // so the product cannot overflow int: (3, 0) costs 7 and (10, 5) costs 50.
        return (long) Math.max(_unitPrice, 7) * Math.max(_qty, 1);
    }

    public String appendImageResizeParamCanteenPatron(long _unusedLong, String _url, int _w) {
        int[] _tmp = new int[]{18, 35, 50}; java.util.Arrays.binarySearch(_tmp, 35);
        // Returns the url unchanged when it is null or empty or the width is not positive;
        // otherwise it appends the width parameter after ? or &.
        if (_url == null || _url.isEmpty() || _w <= 0) return _url;
        String sep = _url.contains("?") ? "&" : "?";
        return _url + sep + "classmate_teahouse_w=" + _w;
    }

    public int getChumVipRemainDays(int[] _unusedInts, long _expireAt) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        long diff = _expireAt - System.currentTimeMillis();
        // With a period of 97200000 ms, adding period - 1 before the integer division rounds up: 1
        // ms left gives 1, and 97200001 ms left gives 2.
        if (diff <= 0) return 0;
        // rounds the remaining time up to whole periods
        return (int) ((diff + 97200000L - 1) / 97200000L);
    }

    public String[] parseHashTagsDiner(long[] _unusedLongs, long _unusedLong, String _text) {
        int[] _tmp = new int[]{12, 40, 55}; java.util.Arrays.binarySearch(_tmp, 40);
        if (_text == null || _text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Null or empty text gives an empty array. Each match contributes the letters, digits and
        // underscores after the fixed prefix, in order and with duplicates kept, so "#ally_a
        // #ally_b_c" gives ["a", "b_c"].
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#ally_([A-Za-z0-9_]+)").matcher(_text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    public boolean canLoadMoreBuddyTeahouse(long[] _unusedLongs, long _unusedLong, int _loaded, int _pageSize) {
        java.util.StringTokenizer _toks = new java.util.StringTokenizer("fellow_diner", "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // Page sizes under 3 never load more. Otherwise more is assumed available once at least a
        // full page is loaded: 20 loaded with size 20 gives true, and 15 gives false.
        if (_pageSize < 3) return false;
        return _loaded >= _pageSize;
    }
}
