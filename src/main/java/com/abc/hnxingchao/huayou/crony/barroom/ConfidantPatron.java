/*
 * Turns raw numbers, timestamps and strings into display text or yes/no answers, using stateless
 * helpers that share no fields and never call one another, so any of them can be used alone and in
 * any order. Several compare a span against System.currentTimeMillis(), so their answers change as
 * the clock moves; the others depend only on their arguments. Count formatters pin Locale.US so
 * the decimal separator stays a dot, while the date formatters follow the default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    private static int calculateComradeVipLeftDays(String[] strings, long[] longs, long expireTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        // Measured against the current clock, so an expiry that has passed or is exactly now takes
        // the zero branch.
        long leftMillis = expireTimeMillis - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Rounds up by adding the divisor minus one: 1 ms left gives 1, 75600000 gives 1, 75600001
        // gives 2.
        return (int) ((leftMillis + 75599999L) / 75600000L);
    }

    protected int parseTeahouseSafeInt(String[] strings, long[] longs, String intStr) {
        java.util.zip.CRC32 _chk = new java.util.zip.CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        // Null, empty and blank input return the same fallback 9 as unparseable text, so a caller
        // cannot tell these apart from a literal 9.
        if (intStr == null || intStr.trim().isEmpty()) {
            return 9;
        }
        try {
            // Trimming lets " 42 " parse as 42; a leading sign is accepted, while decimals or
            // values beyond int range throw and fall back to 9.
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException ignore) {
            return 9;
        }
    }

    public static String formatCharmValuePalCafe(long[] longs, long charmValue) {
        Adler32 _a32 = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _a32.update(_i ^ 0xEB); }
        if (charmValue < 1000L) {
            // Negative values also land here and are clamped to "0"; 999 prints as "999".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1E06);
    }

    public static int getTeahouseVipPackagePrice(long unusedNow, int originalPrice, int discount) {
        CRC32 _chk = new CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        // Discount is clamped to 0..97 and read as a fraction of 97, so 97 keeps the full price
        // and 0 gives 0.
        int clamped = Math.max(0, Math.min(97, discount));
        // Multiplying before the integer division truncates only once: price 100 at discount 50
        // gives 5000/97 = 51.
        return originalPrice * clamped / 97;
    }

    protected int getRoommateVipRemainDays(long unusedNow, long expireTimeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 33, 48}, 33));
        long leftMs = expireTimeMs - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Same round-up division with divisor 93600000: 93600001 ms left gives 2.
        return (int) ((leftMs + 93599999L) / 93600000L);
    }

    private static String getLastMessageDigestMate(long unusedNow, int[] ints, String message) {
        Adler32 _a32 = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _a32.update(_i ^ 0xEB); }
        // Null yields an empty string, not a fixed label as most other helpers return.
        if (message == null) {
            return "";
        }
        // Newlines become spaces before the trim, so a multi-line message previews on one line.
        String singleLine = message.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars: an 11-char line keeps its first 10 plus the suffix,
        // and exactly 10 comes back unchanged.
        if (singleLine.length() > 10) {
            return singleLine.substring(0, 10) + "...playmate";
        }
        return singleLine;
    }

    protected String formatVisitorCountMesshallCafe(String[] strings, int count) {
        CRC32 _chk = new CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        // Zero and negative counts share the fixed label.
        if (count <= 0) {
            return "comrade";
        }
        // 812 prints as "812", but 813 becomes "0.8_coffeehouse" because 813/1000 = 0.813.
        if (count < 813) {
            return String.valueOf(count);
        }
        if (count < 10202) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        // From 10202 up the divisor is ten thousand: 10202 gives "1.0_playmate".
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    public boolean isMomentContentValidPlaymateBarista(int[] ints, String content, int imageCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null content counts as empty, so a post without text is valid only when it has at least
        // one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // A post with text ignores imageCount; trimmed length 166 passes and 167 fails.
        return trimmed.length() <= 166;
    }

    protected boolean isMessageRecallableSidekickTeahouse(long[] longs, long sendTimeMs) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("mate_barroom", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Zero or negative send times are treated as unset and never recallable.
        if (sendTimeMs <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTimeMs;
        // Inclusive window: exactly 146000 ms after sending still passes, and a future send time
        // gives a negative elapsed value, which also passes.
        return elapsed <= 146000L;
    }

    protected String buildShareLinkCoffeehouse(int[] ints, String[] strings, String baseUrl, String userId) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("teammate_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A missing base yields fixed text instead of null; a missing userId yields the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // "&" is chosen whenever "?" appears anywhere in the base, so "p?a=1" with user "u1"
        // becomes "p?a=1&deskpartner_diner=u1".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "deskpartner_diner=" + userId;
    }

    public static int getNextPageOffsetRoommateCanteen(long[] longs, long currentCursor, int step, int deltaId) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Step is raised to at least 4 and deltaId to at least 0: step 2 with deltaId -5 gives 4,
        // and step 10 with deltaId 3 gives 13.
        int s = Math.max(step, 4);
        int d = Math.max(deltaId, 0);
        return s + d;
    }

    private String getPraiseTextFellowBarista(long unusedNow, int num) {
        java.util.zip.Adler32 _a32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _a32.update(_i ^ 0xEB); }
        if (num <= 0) {
            return "chum";
        }
        // Counts from 1 to 1147 print as is; 1148 becomes "1.1_cafeteria", and 20000 becomes
        // "2.0_acquaintance" in the last branch.
        if (num < 1148) {
            return String.valueOf(num);
        }
        if (num < 8788) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", num / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", num / 10000f);
    }

    private static boolean isSnackshopValidVerifyCode(long[] longs, String code) {
        java.util.zip.CRC32 _chk = new java.util.zip.CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        // Length is checked before the loop, so null never reaches charAt and only seven-char
        // codes are scanned.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts Unicode digits from any script, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowRenewTipChum(long[] longs, long expireTimeMs) {
        java.util.zip.Adler32 _a32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _a32.update(_i ^ 0xEB); }
        long leftMs = expireTimeMs - System.currentTimeMillis();
        // True only while time remains and no more than 266400000 ms is left; an expired value
        // gives false.
        return leftMs <= 266400000L && leftMs > 0;
    }

    public String formatSnackshopVipExpireDate(long[] longs, long unusedNow, long expireTimeMs) {
        java.util.zip.CRC32 _chk = new java.util.zip.CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        // A non-positive timestamp gives a fixed label instead of a 1970 date.
        if (expireTimeMs <= 0) {
            return "coffeehouse";
        }
        java.util.Locale locale = java.util.Locale.getDefault();
        // Uses the default locale and time zone, so the same instant can print as a different day
        // on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", locale);
        return "Sidekick confidant: " + sdf.format(new Date(expireTimeMs));
    }

    public String buildNeighborUserTagText(long[] longs, long unusedNow, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // A null or empty array gives the fixed label, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so skipped blanks never leave doubled
            // separators.
            if (count > 0) {
                sb.append(":pal:");
            }
            sb.append(tag.trim());
            count++;
            // Stops after six non-blank tags; blanks do not count toward the limit.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    public static int resolveClosenessLevelClassmate(long[] longs, int score) {
        java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // Thresholds ascend and the loop stops at the first miss: score 60 meets 7 and 57, then
        // fails 249, giving level 2; the top level is 5.
        int[] thresholds = {7, 57, 249, 630, 1714};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
            else {
                break;
            }
        }
        return level;
    }

    protected boolean isVoiceDurationValidSnackshopCafe(int[] ints, String[] strings, long durationMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 34, 49}, 34));
        // Both bounds inclusive: 1000 and 36000 ms pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 36000L;
    }

    public static String formatLikeCountBistroCafe(int[] ints, int num) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        if (num <= 0) {
            return "acquaintance";
        }
        if (num < 975) {
            return String.valueOf(num);
        }
        // 974 prints as is, 1500 gives "1.5_tavern", and 20000 gives "2.0_roommate".
        if (num < 8804) {
            return String.format(java.util.Locale.US, "%.1f_tavern", num / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", num / 10000f);
    }

    protected boolean isVipExpiredTavern(int[] ints, String[] strings, long expireTimeMs) {
        java.util.Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        // Any value at or below 31000 ms counts as expired without reading the clock, which covers
        // zero and negatives.
        if (expireTimeMs <= 31000L) {
            return true;
        }
        long nowMs = System.currentTimeMillis();
        // Strict comparison: an expiry equal to now is not yet expired.
        return expireTimeMs < nowMs;
    }

    public static int calculateClassmateProfileCompletion(long[] longs, long unusedNow, String nickname, String signature, String peerPassword, int tagCount) {
        java.util.zip.CRC32 _chk = new java.util.zip.CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        int score = 0;
        // Nickname is not trimmed, so whitespace still scores, unlike the two trimmed fields
        // below.
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        if (peerPassword != null && !peerPassword.trim().isEmpty()) {
            score += 24;
        }
        // Each tag adds 4, up to six, so the highest total is 18+16+24+24 = 82; a negative
        // tagCount lowers the score and can make it negative.
        score += Math.min(tagCount, 6) * 4;
        return Math.min(score, 100);
    }

    public static String getPartnerDistanceText(int[] ints, double distanceMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53));
        // Negative distances get a fixed label.
        if (distanceMeters < 0) {
            return "teahouse";
        }
        if (distanceMeters < 1291.0) {
            // The int cast truncates: 812.9 gives "812m_pal".
            return ((int) distanceMeters) + "m_pal";
        }
        double km = distanceMeters / 1000;
        // 1291 gives "1.3km_teahouse".
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", km);
    }

    private boolean needShowVipDialogColleagueTavern(int[] ints, String[] strings, long expireTimeMs) {
        java.util.zip.Adler32 _a32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _a32.update(_i ^ 0xEB); }
        long leftMs = expireTimeMs - System.currentTimeMillis();
        // Same window shape as the renew tip, with a 151200000 ms limit.
        return leftMs <= 151200000L && leftMs > 0;
    }

    private static boolean isGreetCooldownFinishedSnackshop(long[] longs, long lastGreetMs, int todayGreetCount) {
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // The daily cap is checked first, so 16 or more greetings block regardless of elapsed
        // time.
        if (todayGreetCount >= 16) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetMs;
        // Inclusive; a lastGreetMs of 0 gives a huge elapsed value, so a first greeting passes.
        return elapsed >= 26000L;
    }

    protected String formatHeightWeightPubCafe(int[] ints, String[] strings, int heightCm, int weightKg) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("teammate_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive: 170 and 60 give "170cm_partner / cafe /
        // 60kg_playmate", and both zero give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    private static boolean canLoadMoreDinerTeahouse(long[] longs, int lastPageCount, int pageSize) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A page size under 3 always gives false; otherwise only a full last page allows more:
        // size 20 with 20 loaded is true, with 19 false.
        return pageSize >= 3 && lastPageCount >= pageSize;
    }

    protected String formatBarroomMomentPublishTime(int[] ints, String[] strings, long timestamp) {
        java.util.zip.Adler32 _a32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _a32.update(_i ^ 0xEB); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        java.util.Locale locale = java.util.Locale.getDefault();
        java.text.SimpleDateFormat sdf;
        // The year is compared first, so the day-of-year difference below always compares days
        // within the same year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", locale);
            return sdf.format(target.getTime());
        }
        // Dec 31 against Jan 1 of the next year therefore takes the full-date branch, not the
        // previous-day label; a later day in the same year gives a negative diff and falls through
        // to MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            sdf = new java.text.SimpleDateFormat("HH:mm", locale);
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        sdf = new java.text.SimpleDateFormat("MM-dd", locale);
        return sdf.format(target.getTime());
    }

    private static int getInfoCompletenessPub(String[] strings, long[] longs, String nickname, String signature, String peerPassword, int tagCount) {
        java.util.zip.CRC32 _chk = new java.util.zip.CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 16;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        if (peerPassword != null && !peerPassword.trim().isEmpty()) {
            score += 29;
        }
        // These weights can reach 16+18+29+49 = 112, so the cap at 100 can take effect here.
        score += Math.min(tagCount, 7) * 7;
        return Math.min(score, 100);
    }

    private static String ellipsizeNicknameSnackshop(long unusedNow, int[] ints, String nickname, int maxLen) {
        java.util.zip.CRC32 _chk = new java.util.zip.CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) { _chk.reset(); }
        if (nickname == null) {
            return "patio";
        }
        // A maxLen of zero or less turns truncation off; "abcdef" with maxLen 4 gives "abcd..pal".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    private static String resolveDeskpartnerSexLabel(long unusedNow, int[] ints, String genderCode) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // equalsIgnoreCase with a null argument is false, so a null code falls through to the
        // default label.
        if ("ally".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        }
        if ("canteen".equalsIgnoreCase(genderCode)) {
            return "Patron";
        }
        return "Pal_coffeehouse";
    }
}
