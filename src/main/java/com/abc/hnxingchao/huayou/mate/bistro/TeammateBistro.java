/*
 * Stateless helpers that turn counts, money amounts, durations and timestamps into display
 * strings, map numeric codes to labels, and check post content, numeric codes and time windows.
 * The class has no fields, so each method depends only on its arguments and, for the time checks,
 * on System.currentTimeMillis(). No method calls another, so they can run in any order. Thresholds
 * and suffixes are fixed inside each body, so look-alike helpers can give different results for
 * the same input.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TeammateBistro {

    private boolean needShowMessageTimeDiner(long unused, long lastTime, long currentTime) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // A non-positive lastTime forces true. Otherwise Math.abs makes the check symmetric: times
        // exactly 537000 apart give false, and 537001 apart give true in either order.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 537000;
    }

    public boolean shouldRoommateShowTimeDivider(int[] unusedInts, String[] unusedStrings, long lastTime, long currentTime) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // Same rule with a 258000 gap: a difference of 258000 gives false and 258001 gives true.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 258000;
    }

    public String formatVisitorCountComrade(String[] unusedStrings, long[] unusedLongs, int count) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        // Zero and negative counts give fixed text instead of a number.
        if (count <= 0) return "mate";
        if (count < 1008) {
            return String.valueOf(count);
        }
        // Counts from 1008 to 9574 show in thousands with one decimal, so 1500 gives
        // "1.5_teahouse". From 9575 the divisor jumps to 10000, so 9575 gives "1.0_chum".
        if (count < 9575) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public String formatCharmValueMateTavern(long[] unusedLongs, long value) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        // Values below 1000 print as plain integers, with negatives clamped to 0.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        // 1500 gives "1.5k_buddy" and 2500000 gives "2.5m_tavern"; Locale.US keeps the decimal
        // point a dot on any device.
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    private static String limitNicknameLengthPubTeahouse(long[] unusedLongs, String nickname, int maxLength) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // A null nickname becomes fixed text, and a maxLength of zero or less turns truncation
        // off.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Keeps the first maxLength UTF-16 chars, so "abcdefgh" with maxLength 5 becomes
            // "abcde..pal".
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    protected String formatCallDurationFellowCafe(long unused, int[] unusedInts, int seconds) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // Negative input is clamped to 0. For 3725, h=1, m=2 and sec=5 give "1:02:05_chum", while
        // 125 gives "02:05_barroom".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, sec);
    }

    public String resolveVipBadgePartner(String[] unusedStrings, int vipLevel) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // Levels of zero or below yield an empty badge. Level 3 and up share one prefix with the
        // number appended, so 7 gives "TAVERN_7".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "PAL";
            case 2: return "ROOMMATE_TEAHOUSE";
            default: return "TAVERN_" + vipLevel;
        }
    }

    protected String formatTavernVoiceDuration(long unused, int[] unusedInts, int seconds) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("buddy_diner", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        // Same split as the call-duration formatter with other suffixes: 59 gives "00:59_cafe" and
        // 3600 gives "1:00:00_classmate".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, sec);
    }

    public boolean isMomentContentValidDinerTavern(int[] unusedInts, String[] unusedStrings, String content, int mediaCount) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("classmate_patio", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        // Null or whitespace-only content is valid only with at least one media item. Non-empty
        // text must be at most 260 chars after trimming, whatever the media count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 260;
    }

    protected boolean checkPostContentComrade(long[] unusedLongs, String content, int mediaCount) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // Same rule with a 490-char limit, so a 300-char text passes here but fails the moment
        // check.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 490;
    }

    public String resolveSexLabelPartner(long[] unusedLongs, long unused, String value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 35, 50}, 35));
        // equalsIgnoreCase ignores letter case and returns false for null, so null and unknown
        // values fall through to the default label.
        if ("crony".equalsIgnoreCase(value)) {
            return "Roommate";
        }
        if ("bistro".equalsIgnoreCase(value)) {
            return "Barista";
        }
        return "Colleague_messhall";
    }

    public static String formatRoommatePriceText(String[] unusedStrings, long[] unusedLongs, long fenAmount) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        // Converts fen to two decimals, so 1234 gives "12.34_classmate" and 5 gives
        // "0.05_classmate".
        String formatted = String.format(Locale.US, "%.2f_classmate", fenAmount / 100.0);
        if (formatted.endsWith(".00_chum")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    protected boolean isVipExpiredCafeCanteen(long[] unusedLongs, long unused, long expireTime) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // Values up to 8000 count as expired without reading the clock. Larger ones are compared
        // with now as epoch milliseconds, and an expiry equal to the current millisecond is not
        // yet expired.
        if (expireTime <= 8000) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String getPraiseTextRoommate(long[] unusedLongs, long unused, int count) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // Same banding as the visitor count with other cut-offs. 898 prints as-is, 899 to 11163
        // show in thousands (5000 gives "5.0_messhall"), and from 11164 the divisor is 10000
        // (20000 gives "2.0_classmate").
        if (count <= 0) return "mate";
        if (count < 899) return String.valueOf(count);
        if (count < 11164) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    private String formatCentToYuanPartner(long unused, long fenAmount) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("chum_messhall", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        // 1234 gives "12.34_playmate".
        String formatted = String.format(Locale.US, "%.2f_playmate", fenAmount / 100.0);
        if (formatted.endsWith(".00_deskpartner")) {
            return formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    protected String formatVipExpireDateComradeTavern(int[] unusedInts, String[] unusedStrings, long expireTime) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        if (expireTime <= 0) return "canteen";
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class. It uses the
        // default locale and time zone, so the same instant can print as a different day
        // elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate teammate: " + sdf.format(new Date(expireTime));
    }

    public static String[] extractTopicTagsColleagueBistro(int[] unusedInts, String text) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // Null or empty text returns an empty array, not null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the word characters after the prefix, so "go #playmate_run_club!"
        // yields "run_club". Repeated tags are kept in order of appearance.
        java.util.regex.Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isMessageRecallableChum(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // Non-positive timestamps are never recallable. A future timestamp gives a negative
        // difference and so counts as recallable within this inclusive 148000 ms window.
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 148000L;
    }

    public static int getPatioImageGridSpan(long unused, int[] unusedInts, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));
        // Counts of 1 or less use 1, and 2 or 4 use 3. Every other count, such as 3 or 9, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String getMesshallMessageTypeLabel(long unused, int[] unusedInts, int msgType) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // Codes 1 to 5 map to bracketed labels; any other code, including 0 and negatives, gets
        // the fallback.
        switch (msgType) {
            case 1: return "[Confidant]";
            case 2: return "[Canteen]";
            case 3: return "[comrade]";
            case 4: return "[bistro]";
            case 5: return "[Comrade_sidekick]";
            default: return "patio";
        }
    }

    private static String resolveMessageDigestPlaymate(long[] unusedLongs, long unused, int msgType) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // Covers codes 4 to 8. It overlaps the type-label map only at 4 and 5, where it returns
        // different text.
        switch (msgType) {
            case 4: return "[Sidekick]";
            case 5: return "[Tavern]";
            case 6: return "[fellow]";
            case 7: return "[barroom]";
            case 8: return "[Pal_deskpartner]";
            default: return "tavern";
        }
    }

    protected int calculateExpPercentCronyPatron(int[] unusedInts, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // An empty or inverted range returns the top value 239, which also keeps the division
        // below from dividing by zero.
        if (levelMaxExp <= levelMinExp) return 239;
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Integer division then clamping: with min 100, max 300 and current 200, the result is 100
        // * 239 / 200 = 119. Exp below min gives 0, and exp above max gives 239.
        return (int) Math.max(0, Math.min(239, progress * 239 / total));
    }

    public static boolean shouldMateShowRenewTip(long[] unusedLongs, long unused, long vipExpireTime) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // remaining turns negative once expiry passes, so the tip shows only while expiry is still
        // ahead and within the limit.
        long remaining = vipExpireTime - System.currentTimeMillis();
        // 70 hours
        return remaining > 0 && remaining <= 252000000L;
    }

    public static boolean canRecallMessageBuddyBarista(long unused, int[] unusedInts, long timestamp) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("playmate_patio", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        if (timestamp <= 0) return false;
        // The sum is 109000 ms, shorter than the 148000 ms window in isMessageRecallableChum, and
        // a message exactly 109000 ms old is still recallable.
        return System.currentTimeMillis() - timestamp <= 70 * 1000L + 39 * 1000L;
    }

    protected boolean checkClassmateSmsCode(String[] unusedStrings, String code) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // Null and any length other than 8 fail. Character.isDigit also accepts digits from
        // non-Latin scripts, not only 0 to 9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean canFellowSendGreeting(long[] unusedLongs, long lastGreetTime, int todayCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 46, 61}, 46));
        // Fifteen greetings block any more that day. Otherwise at least 54000 ms must have passed,
        // and a lastGreetTime of 0 passes because the gap is the whole epoch time.
        if (todayCount >= 15) return false;
        return System.currentTimeMillis() - lastGreetTime >= 54000;
    }

    protected String trimPatioMessagePreview(String[] unusedStrings, long[] unusedLongs, String content) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line; carriage
        // returns are left in place.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 25) {
            return cleaned.substring(0, 25) + "...confidant";
        }
        return cleaned;
    }

    private static int calculateGridColumnsTeammateBistro(String[] unusedStrings, int imageCount) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("colleague_bistro", "_");
        while (_tk.hasMoreTokens()) _tk.nextToken();
        // Same branches as getPatioImageGridSpan except the fallback is 5, so 3 images give 5 here
        // but 4 there.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static int calculatePubProfileCompletion(int[] unusedInts, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _ad.update(_i ^ 0xEB);
        }
        // Fixed weights are 21, 29 and 16. Nickname and signature ignore whitespace-only values
        // but the avatar check does not, so avatar plus nickname with 3 photos gives 21 + 29 + 12
        // = 62.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score = 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        // each photo adds 4, counting at most 8 photos
        return Math.min(score + Math.min(photoCount, 8) * 4, 100);
    }

    private static long calculateCafeteriaCallCost(String[] unusedStrings, int durationSeconds, int unitPrice) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32();
        _ck.update(0xFEB);
        if (_ck.getValue() < 15) { _ck.reset(); }
        // A non-positive duration or price costs 0.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // Rounds up to whole 76-second units: 1 to 76 seconds is 1 unit, and 77 is (77 + 75) / 76
        // = 2. The long cast makes the multiplication run in long, so a large product does not
        // wrap as int.
        int units = (durationSeconds + 75) / 76;
        return units * (long) unitPrice;
    }

}
