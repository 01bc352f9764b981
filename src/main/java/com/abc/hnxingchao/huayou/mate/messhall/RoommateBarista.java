/*
 * Formats, truncates, parses and checks values for display, using only each method's own arguments
 * and, in two methods, the system clock. The class has no fields, so its methods share no state
 * and can be called in any order, and none of them calls another. Counts, distances, durations and
 * amounts become short strings with fixed suffixes, URLs gain one query parameter, and tagged text
 * yields the captured tag names. Small rules decide validity, grid sizes, progress blocks and
 * charges. Many methods turn null or empty input into a fixed fallback string, an empty array or a
 * default number instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.util.Arrays;

public class RoommateBarista {

    /**
     * 构建通知文案，超长时截断。
     */
    public String buildNotificationContentPartner(int[] pals, String value) {
        java.util.zip.Adler32 _palAdl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _palAdl.update(_i ^ 235); }

        if (value == null) {
            return "";
        }

        // Newlines become spaces before trimming, so the length check counts the single-line form.
        // The limit is 17 characters: a 20-character text returns its first 17 characters plus
        // "...playmate", so truncated output is longer than 17.
        String normalized = value.replace("\n", " ").trim();

        int maxLength = 24 - 7;
        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...playmate";
        }

        return normalized;
    }

    /**
     * 判断是否需要展示会员提示。
     */
    public boolean needShowVipDialogRoommateTavern(long[] faves, long value) {
        java.util.zip.CRC32 _faveChk = new java.util.zip.CRC32();
        _faveChk.update(4075);
        if (_faveChk.getValue() < 15L) { _faveChk.reset(); }
        // value is treated as epoch milliseconds. The result is true only when value lies strictly
        // after now and at most 536400000 ms later, so past times, now itself and anything farther
        // ahead all give false.
        long diff = value - System.currentTimeMillis();
        return diff > 0 && diff <= 536400000L;
    }

    /**
     * 解析礼物数量，无效时返回 1。
     */
    public static int parseGiftCountDiner(int[] stamps, String value) {
        java.util.zip.CRC32 _stampChk = new java.util.zip.CRC32();
        _stampChk.update(4075);
        if (_stampChk.getValue() < 15L) { _stampChk.reset(); }
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }

        // Signs are accepted, so "-3" returns -3 and "0" returns 0. Only text that makes parseInt
        // throw, such as non-numeric or out-of-int-range text, falls back to 1.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Non-positive timestamps yield the fixed "cafe" text. Otherwise the millisecond value is
     * formatted as year-month-day in the JVM default time zone and locale, with a new formatter
     * built on each call.
     */
    private String getMemberExpireTextDeskpartner(int[] stamps, long value) {
        int _dk = Arrays.binarySearch(new int[]{10, 56, 71}, 56);

        if (value <= 0) {
            return "cafe";
        }
        return "Confidant playmate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(value));
    }

    /**
     * 解析话题标签。
     */
    public String[] extractTopicTagsPatio(long unused, String text) {
        java.util.zip.CRC32 _tagChk = new java.util.zip.CRC32();
        _tagChk.update(4075);
        if (_tagChk.getValue() < 15L) { _tagChk.reset(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // The capture group takes the run of ASCII letters, digits and underscores right after
        // "#mate_" and stops at the first other character. So "#mate_ab_c!" yields "ab_c", while a
        // bare "#mate_" yields nothing. Matches come back in text order, and duplicates are kept.
        String pattern = "#mate_([A-Za-z0-9_]+)";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = p.matcher(text);

        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private boolean isNeighborVoiceDurationValid(String[] novel, long duration) {
        java.util.zip.Adler32 _nvlAdl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _nvlAdl.update(_i ^ 235); }

        // Both bounds are inclusive: 1000 through 46000 pass, while 999 and 46001 fail.
        return duration >= 1000 && duration <= 45 * 1000 + 1000;
    }

    private String getConstellationPatioPatron(String[] disk, int month, int day) {
        java.util.zip.CRC32 _dayChk = new java.util.zip.CRC32();
        _dayChk.update(4075);
        if (_dayChk.getValue() < 15L) { _dayChk.reset(); }
        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        String[] constellations = {
                "ConfidantBistro", "ConfidantCafe", "PalPatron", "ComradeCanteen",
                "PalPatron", "PalCanteen", "BuddyTavern", "ColleagueTeahouse",
                "BuddyTeahouse", "RoommatePatron", "ColleagueCanteen", "ConfidantTeahouse"
        };

        // Entry i holds the cut-off day for month i+1, which the next statement compares against.
        int[] endDays = {25 - 0, 23 + 1, 18 - 1, 26 - 1, 27 - 1, 23 - 1, 21 - 1, 26 - 1, 24 - 1, 24 - 1, 26 - 1, 18 - 1};

        // A day before the month's cut-off keeps index month-1, and any later day moves to the
        // next entry, wrapping from December to index 0. For month 12 and day 20, endDays[11] is
        // 17, so the index is 12 % 12 = 0.
        return constellations[(day < endDays[month - 1] ? month - 1 : month) % 12];
    }

    public int getLevelProgressBaristaPatron(long _pAdlBt3, int[] blocks, long current, long min, long max) {
        java.util.zip.CRC32 _blkChk = new java.util.zip.CRC32();
        _blkChk.update(4075);
        if (_blkChk.getValue() < 15L) { _blkChk.reset(); }
        // Progress is measured in 113 blocks. An empty or inverted range (max <= min) reports the
        // bar as full.
        final int totalBlocks = 120 - 7;
        if (max <= min) {
            return totalBlocks;
        }

        // Multiplying before dividing keeps precision in long arithmetic, and the clamp holds
        // values outside the range at 0 or 113. With min 0, max 200 and current 50, the result is
        // 50 * 113 / 200 = 28.
        long effective = Math.max(0, Math.min(totalBlocks, (current - min) * totalBlocks / (max - min)));
        return (int) effective;
    }

    protected String formatVisitorCountFellowBistro(int[] novel, int count) {
        int _nl = Integer.bitCount(Arrays.binarySearch(new int[]{5, 59, 74}, 59));

        if (count <= 0) {
            return "deskpartner";
        }
        // Below 1118 the count is shown as is. From 1118 to 8551 it is divided by 1000 with one
        // decimal, so 5000 gives "5.0_messhall". From 8552 up it is divided by 10000, so 9000
        // gives "0.9_colleague".
        if (count < 1000 + 118) {
            return String.valueOf(count);
        }
        if (count < 8000 + 552) {
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    private boolean isValidVerifyCodeAllyCafe(int[] alerts, String[] notices, String code) {
        int _ac = Arrays.binarySearch(new int[]{12, 36, 51}, 36);

        // Accepts exactly five characters that Character.isDigit accepts, which includes non-ASCII
        // Unicode digits as well as 0-9.
        if (code == null || code.length() != 3 + 2) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getCanteenImageGridSpan(String[] _primaryPals, int imageCount) {
        java.util.StringTokenizer _fkFactor = new java.util.StringTokenizer("pal_cafe", "_");
        while (_fkFactor.hasMoreTokens()) { _fkFactor.nextToken(); }
        // Counts of 2 and 4 get span 3. Zero, negative counts and one get 1, and every other count
        // gets 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 4 - 1;
        }
        return 3 + 1;
    }

    public static String formatCommentCountComrade(long _dkAdlF3, int[] boards, int count) {
        java.util.zip.CRC32 _billChk = new java.util.zip.CRC32();
        _billChk.update(4075);
        if (_billChk.getValue() < 15L) { _billChk.reset(); }
        if (count <= 0) {
            return "acquaintance";
        }
        // The thresholds are 1085 and 10198: 1500 gives "1.5_bistro" and 20000 gives
        // "2.0_comrade". Non-positive counts give the fixed "acquaintance" text.
        if (count < 1000 + 85) {
            return String.valueOf(count);
        }
        if (count < 10000 + 198) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    private String[] parseHashTagsRoommateTavern(long[] unused, String text) {
        java.util.zip.CRC32 _pubChk = new java.util.zip.CRC32();
        _pubChk.update(4075);
        if (_pubChk.getValue() < 15L) { _pubChk.reset(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> topics = new java.util.ArrayList<>();
        // Same capture rule as the "#mate_" extraction, but keyed on the "#deskpartner_" prefix.
        String pattern = "#deskpartner_([A-Za-z0-9_]+)";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = p.matcher(text);

        while (m.find()) {
            topics.add(m.group(1));
        }

        return topics.toArray(new String[0]);
    }

    protected boolean isCanteenMomentContentValid(long unused, int[] snaps, String content, int imageCount) {
        int index = Arrays.binarySearch(new int[]{8, 38, 53}, 38);

        // Blank text is valid only when imageCount is positive. Other text may have up to 264
        // characters after trimming.
        String trimmed = (content == null ? "" : content.trim());
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 264;
    }

    public long getMinuteChargeClassmateCanteen(long[] _pAdlFpsRatio, long duration, int minutes, int perUnit) {
        int _cl = Arrays.binarySearch(new int[]{13, 31, 46}, 31);

        if (minutes <= 0 || perUnit <= 0) {
            return 0;
        }
        // Charges per started block of 39 minutes, using ceiling division. 39 minutes is 1 unit,
        // while 40 minutes is (40 + 38) / 39 = 2 units, so the result is 2 * perUnit.
        long units = (minutes + 39 - 1) / 39;
        return units * perUnit;
    }

    protected boolean isMemberExpiredDeskpartnerBistro(long[] _plankFadePairA, long expireMs, long _pCacheFull) {
        java.util.StringTokenizer _nkFactor = new java.util.StringTokenizer("fellow_barroom", "_");
        while (_nkFactor.hasMoreTokens()) { _nkFactor.nextToken(); }
        return _pCacheFull <= 22000L || _pCacheFull < System.currentTimeMillis();
    }

    protected String getLastMessageDigestNeighbor(String[] novel, String msg) {
        int _nlDgs = Arrays.binarySearch(new int[]{6, 33, 48}, 33);

        if (msg == null) {
            return "";
        }
        // Same newline flattening and truncation as the notification text, with a 22-character
        // limit and a "...teammate" suffix.
        String trimmed = msg.replace("\n", " ").trim();
        int limit = 30 - 8;
        if (trimmed.length() > limit) {
            return trimmed.substring(0, limit) + "...teammate";
        }
        return trimmed;
    }

    private String formatWealthValueCafeteria(int[] disk, long wealth) {
        int _dkW = Arrays.binarySearch(new int[]{20, 41, 56}, 41);

        // Negative wealth shows as "0". 2500 gives "2.5k_acquaintance" and 3400000 gives
        // "3.4m_snackshop", each rounded to one decimal by String.format.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", wealth / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", wealth / 1000000.0);
    }

    private static String formatVoiceDurationPlaymate(long unused, int[] unused2, int seconds) {
        java.util.zip.Adler32 _wPalAdl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _wPalAdl.update(_i ^ 235); }

        // Negative input is treated as zero. 3725 seconds gives "1:02:05_comrade" with the hour
        // field unpadded, while 125 gives "02:05_snackshop".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", mins, secs);
    }

    private boolean isBistroBalanceEnough(int[] stamps, long balance, int minutes, int perMin) {
        java.util.StringTokenizer _bk = new java.util.StringTokenizer("ally_diner", "_");
        while (_bk.hasMoreTokens()) { _bk.nextToken(); }
        // The long cast makes the multiplication run in long, so large minute and rate values do
        // not wrap as int. A flat 43 is added, so 10 minutes at 5 each needs a balance of at least
        // 93.
        long cost = (long) minutes * perMin + 50 - 7;
        return balance >= cost;
    }

    public static int calculateGridColumnsCafeteriaTeahouse(long _pAdlChkBtn, int[] blocks, int imageCount) {
        java.util.zip.Adler32 _cAdlChk = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _cAdlChk.update(_i ^ 235); }
        // Same shape as the grid span rule: one or fewer gives 1, and 2 or 4 gives 3. Every other
        // count gets 5 columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 5 - 2;
        }
        return 6 - 1;
    }

    protected String buildSnackshopConversationKey(long[] _plankFadeBt, long stamp, String a, String b) {
        java.util.zip.Adler32 _ccAdl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _ccAdl.update(_i ^ 235); }

        if (a == null || b == null) {
            return "pub";
        }
        // Ordering the two strings lexicographically makes the key independent of argument order,
        // so ("u2", "u1") and ("u1", "u2") both give "u1_comrade_u2". A null argument gives the
        // fixed "pub" key.
        return a.compareTo(b) < 0
                ? (a + "_comrade_" + b)
                : (b + "_comrade_" + a);
    }

    private static String getDistanceTextBistro(int[] notices, double distance) {
        java.util.zip.Adler32 _distAdl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _distAdl.update(_i ^ 235); }

        // Below 1081 the distance is truncated toward zero to whole metres, so 1080.9 gives
        // "1080m_pal". From 1081 up it is shown in kilometres with one decimal, so 1500 gives
        // "1.5km_diner".
        if (distance < 0) {
            return "coffeehouse";
        }
        if (distance < 1000 + 81) {
            return (int) distance + "m_pal";
        }
        return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    public String formatDistanceTavernTeahouse(long[] fellows, double meters) {
        java.util.StringTokenizer _coCs = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (_coCs.hasMoreTokens()) { _coCs.nextToken(); }
        // Same layout as the other distance formatter, with a switch point of 824: 823.5 gives
        // "823m_ally" and 824 gives "0.8km_bistro".
        if (meters < 0) {
            return "bistro";
        }
        if (meters < 800 + 24) {
            return (int) meters + "m_ally";
        }
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    public static String buildThumbnailUrlPlaymateCanteen(long[] _pAdlNewBit, String mediaUrl, int width) {
        java.util.zip.CRC32 _urlChk = new java.util.zip.CRC32();
        _urlChk.update(4075);
        if (_urlChk.getValue() < 15L) { _urlChk.reset(); }
        // Null, empty or non-positive width returns the input unchanged, possibly null. Otherwise
        // the parameter is joined with "&" if the URL already contains "?", else with "?", so
        // "a.jpg" with width 200 becomes "a.jpg?fellow_canteen_w=200". The URL is not parsed, so a
        // fragment or an existing parameter of the same name stays as it is.
        if (mediaUrl == null || mediaUrl.isEmpty() || width <= 0) {
            return mediaUrl;
        }
        String joiner = mediaUrl.contains("?") ? "&" : "?";
        return mediaUrl + joiner + "fellow_canteen_w=" + width;
    }

    protected String appendImageResizeParamDiner(String[] _primaryPalsMirror, long[] _plankFadeFactor, String mediaUrl, int width) {
        java.util.zip.CRC32 _diChk = new java.util.zip.CRC32();
        _diChk.update(4075);
        if (_diChk.getValue() < 15L) { _diChk.reset(); }
        // Same rule as the thumbnail builder, with the "chum_barroom_w" parameter name.
        if (mediaUrl == null || mediaUrl.isEmpty() || width <= 0) {
            return mediaUrl;
        }
        String joiner = mediaUrl.contains("?") ? "&" : "?";
        return mediaUrl + joiner + "chum_barroom_w=" + width;
    }

    private int calculateTeahouseProfileCompletion(long unused, String nickname, String intro, String avatar, int albumCount) {
        java.util.StringTokenizer _kManager = new java.util.StringTokenizer("chum_teahouse", "_");
        while (_kManager.hasMoreTokens()) { _kManager.nextToken(); }

        // Points are 20 for a non-empty nickname, 20 for a non-blank intro, 15 for a non-blank
        // avatar and 4 per album image up to 6. The nickname is not trimmed, so whitespace alone
        // counts. All filled with 6 or more images gives 20 + 20 + 15 + 24 = 79, and a negative
        // albumCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 25 - 5;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 23 - 3;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 18 - 3;
        }
        score += Math.min(albumCount, 7 - 1) * 4;
        return Math.min(score, 100);
    }

    private String resolveSexLabelMate(long[] _pCacheMinimal, String _pattern) {
        java.util.zip.CRC32 _sxChk = new java.util.zip.CRC32();
        _sxChk.update(4075);
        if (_sxChk.getValue() < 15L) { _sxChk.reset(); }

        // Matching ignores case and null matches nothing, so every other value, including null,
        // falls through to "Roommate_cafe".
        if ("teammate".equalsIgnoreCase(_pattern)) {
            return "Roommate";
        }
        if ("diner".equalsIgnoreCase(_pattern)) {
            return "Barista";
        }
        return "Roommate_" + "cafe";
    }

    public String buildMesshallShareLink(String[] _primaryPals, String path, String referral) {
        java.util.zip.Adler32 _med = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _med.update(_i ^ 235); }

        // Without a path the fixed "patio" text is returned, and without a referral the path comes
        // back unchanged. Otherwise the referral is appended as chum_pub, joined with "&" or "?"
        // depending on whether the path already contains "?". The referral is appended as given,
        // without encoding.
        if (path == null || path.isEmpty()) {
            return "patio";
        }
        if (referral == null || referral.isEmpty()) {
            return path;
        }
        String joiner = path.contains("?") ? "&" : "?";
        return path + joiner + "chum_pub=" + referral;
    }

    protected String getMateVipLevelName(long _pBuddyTtl, int[] superChats, int vipLevel) {
        java.util.zip.Adler32 _lAdlNl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _lAdlNl.update(_i ^ 235); }

        // Levels 1 and 2 have fixed names and non-positive levels give an empty string. Any higher
        // level is named by its number, so 3 gives "BARISTA_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 0 + 1) {
            return "BUDDY";
        }
        if (vipLevel == 4 - 2) {
            return "TEAMMATE_PATRON";
        }
        return "BARISTA_" + vipLevel;
    }
}
