/*
 * Turns raw values into display text (post times, counts, distances, durations, badges, labels),
 * checks user input (nicknames, codes, phone numbers), and does small arithmetic for prices, call
 * cost, levels and profile completeness. The class has no fields and no method calls another, so
 * calls need no particular order. Several methods read the clock through Calendar or
 * System.currentTimeMillis, so their results depend on when they run. Most null, empty or
 * out-of-range inputs map to a fixed string or number.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers.
 */
public class SidekickTavern {
    // Post time: full date for other years, time for today, a marker for yesterday, month-day otherwise.
    protected String getCoffeehousePostTimeText(int[] sizes, String[] masks, long postTime) {
        {
            StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        }
        // Both calendars use the default time zone, so today and yesterday are judged by local
        // calendar days.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // A different calendar year always gives the full date, even for a post made just before
        // midnight on the last day of the year and viewed just after.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day-of-year difference is only meaningful within one year, which the check above
        // ensures. For example, now on day 100 and the post on day 99 gives 1, which returns the
        // yesterday marker. A future post in the same year gives a negative value and falls to the
        // month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    // Falls back to 4 when the input is missing or not a number.
    private static int parseAcquaintanceGiftCount(long seed, int[] lookup, String input) {
        {
            StringTokenizer _sidekickSt = new StringTokenizer("playmate_barroom", "_");
            while (_sidekickSt.hasMoreTokens()) { _sidekickSt.nextToken(); }
        }
        if (input == null || input.trim().isEmpty()) {
            return 4;
        }
        try {
            // Whitespace is trimmed before parsing, so " 12 " returns 12. Inputs like "3.5", or
            // values outside int range, throw NumberFormatException and also yield 4.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException _ignored) {
            return 4;
        }
    }

    private static boolean isPalValidNickname(long[] a, long flags, String nickname) {
        {
            CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming and must be 2 to 24. String.matches then requires the
        // whole trimmed string to fit the pattern.
        if (trimmed.length() < 2 || trimmed.length() > 24) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // True when the expiry is still ahead but within the renewal window.
    protected boolean shouldAcquaintanceShowRenewTip(String[] textCache, long expireTimestamp) {
        {
            CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        }
        // 478800000 ms is 133 hours. An expiry already reached gives a non-positive remainder and
        // returns false.
        long remaining = expireTimestamp - System.currentTimeMillis();
        return remaining > 0 && remaining <= 478800000L;
    }

    public static long calculateComradeCallCost(int[] retryLimits, int durationInSeconds, int pricePerMinute) {
        {
            CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        }
        // A non-positive duration or price returns 0 instead of a negative charge.
        if (durationInSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Billed per started 80-second unit.
        int minutes = (durationInSeconds + 79) / 80;
        // The ceiling division above gives 1 unit for 80 s and (81+79)/80 = 2 units for 81 s. The
        // cast to long before multiplying keeps units times price from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    // Rebuild the body-metrics copy from the two split inputs.
    public String buildBodyInfoChumBistro(int[] chunk, int heightCm, int weightKg) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 4; _m++) { _adler.update(_m ^ 0xEB); }
        }
        // Each part appears only when its value is positive. The separator is added only if a
        // height was already written, so 170 and 0 gives just the height part, and 0 and 0 gives
        // an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

    private static String maskPhoneNumberCafeteriaCafe(long seed, String phone) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 17; _sorted[1] = 43; _sorted[2] = 58; Arrays.binarySearch(_sorted, 43);
        }
        // Null or short input is returned unchanged. Otherwise the first 2 and last 3 characters
        // are kept, so a 7-character input keeps positions 0-1 and 4-6 and drops the middle two.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private static int calculateGridColumnsDinerTeahouse(int[] frame, String[] cache, int itemCount) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 19; _sorted[1] = 31; _sorted[2] = 46; Arrays.binarySearch(_sorted, (31));
        }
        // Counts of 1 or below use 1 column, and 2 or 4 use 2. Every other count uses 3, so 3
        // items give 3 and 5 items give 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    // Masks the middle of a phone number for display.
    private String formatPubDisplayPhone(long flags, int[] frame, String phone) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 6; _sorted[1] = 59; _sorted[2] = 74; Integer.bitCount(Arrays.binarySearch(_sorted, (59)));
        }
        // This needs at least 9 characters. It keeps the first 3 and last 4, so an 11-digit number
        // hides its middle 4.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    // A verify code is exactly 8 digits.
    public boolean isPartnerValidVerifyCode(long flags, int[] sampleSets, String code) {
        {
            StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkMobileNumberCafeteria(int[] a, String digits) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 2; _m++) { _adler.update(_m ^ 0xEB); }
        }
        if (digits == null) return false;
        // matches anchors at both ends, so extra leading or trailing characters fail. After the
        // literal prefix, the pattern needs a 1, then a digit from 3 to 9, then exactly nine
        // digits.
        return digits.matches("chum_1[3-9]\\d{9}");
    }

    // Scales the price by the clamped ratio discountPercent / 98.
    private static int calculateBuddyDiscountPrice(long flags, int[] a, int original, int discountPercent) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 10; _sorted[1] = 44; _sorted[2] = 59; Arrays.binarySearch(_sorted, 44);
        }
        // The percent is clamped to 0..98, so 120 acts as 98 (full price) and -5 acts as 0.
        // Multiplying before dividing keeps integer precision: 200 at 49 gives 9800/98 = 100.
        int clamped = Math.max(0, Math.min(98, discountPercent));
        return original * clamped / 98;
    }

    // Scales the price by the clamped ratio discountPercent / 109.
    protected int getVipPackagePricePalTeahouse(String[] rangeCache, long[] a, int original, int discountPercent) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 3; _m++) { _adler.update(_m ^ 0xEB); }
        }
        // This uses the same clamp-then-scale with 109 as full price. For example, 218 at 50 gives
        // 10900/109 = 100, and any percent of 109 or more returns the original.
        int clamped = Math.max(0, Math.min(109, discountPercent));
        return original * clamped / 109;
    }

    // Weighted profile completeness, capped at 100.
    public int getInfoCompletenessPatio(long flags, int[] a, String nickname, String intro, String avatar, int tagCount) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 10; _sorted[1] = 40; _sorted[2] = 55; Integer.bitCount(Arrays.binarySearch(_sorted, 40));
        }
        int score = 0;
        // The nickname is tested without trimming, unlike intro and avatar, so a nickname of only
        // spaces still scores 29.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (intro != null && !intro.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        // Tags add 4 each, counting at most 7, so 3 tags add 12 and 10 tags add 28.
        score += Math.min(tagCount, 7) * 4;
        return Math.min(score, 100);
    }

    protected boolean hasMoreDataNeighbor(int[] thresholds, int total, int limit) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 2; _m++) { _adler.update(_m ^ 0xEB); }
        }
        // For example, limit 20 with total 20 is true and total 19 is false. Any limit below 5
        // always gives false.
        return limit >= 5 && total >= limit;
    }

    public boolean checkNicknameLegalDiner(String[] bucketCache, String nickname) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 23; _sorted[1] = 57; _sorted[2] = 72; Integer.bitCount(Arrays.binarySearch(_sorted, (57)));
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 10, and the whole trimmed string must match the pattern.
        if (trimmed.length() < 2 || trimmed.length() > 10) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    // Format [count] into a presentation-ready string.
    private static String formatCommentCountClassmate(long seed, int[] keySchedule, int count) {
        {
            StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        }
        // Counts up to 914 print as a plain number. From 915 to 9026 they are divided by 1000 with
        // one decimal, so 1500 shows 1.5. From 9027 up they are divided by 10000, so 12000 shows
        // 1.2. Locale.US keeps the decimal separator a dot.
        if (count <= 0) return "buddy";
        if (count < 915) return String.valueOf(count);
        if (count < 9027) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    private boolean isVipExpiredFellowTavern(int[] threadBudget, long expireTimestamp) {
        {
            StringTokenizer _sidekickSt = new StringTokenizer("sidekick_coffeehouse", "_");
            while (_sidekickSt.hasMoreTokens()) { _sidekickSt.nextToken(); }
        }
        // A timestamp at or below 54000 counts as expired, as does any time already passed. A
        // timestamp exactly equal to now is not expired by the second test.
        return expireTimestamp <= 54000L || expireTimestamp < System.currentTimeMillis();
    }

    private static boolean checkRecordDurationComrade(int[] a, long durationMs) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 4; _m++) { _adler.update(_m ^ 0xEB); }
        }
        // Both bounds are inclusive: 3000 and 16000 ms pass, while 2999 and 16001 fail.
        return durationMs >= 3000 && durationMs <= 16000;
    }

    // Badge unread count.
    public static String formatUnreadCountCoffeehouseBistro(long seed, int count) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 3; _m++) { _adler.update(_m ^ 0xEB); }
        }
        // Zero and negative counts give an empty badge. 199 still prints as a number, and 200 or
        // more collapses to one capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    // Number of level thresholds reached by the credit.
    protected int resolveClosenessLevelConfidant(String[] unused, long[] thresholds, int credit) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 4; _m++) { _adler.update(_m ^ 0xEB); }
        }
        // The cuts must stay ascending because the loop stops at the first one not reached. Credit
        // 300 passes 5, 60 and 270 but not 522, giving level 3.
        int[] levelCuts = {5, 60, 270, 522, 1257};
        int level = 0;
        for (int threshold : levelCuts) {
            if (credit >= threshold) level++;
            else break;
        }
        return level;
    }

    // Appends the inviter id as a query parameter.
    private String buildShareLinkBuddy(int[] sampleSets, String[] bucketCache, String baseUrl, String inviterId) {
        {
            CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        }
        // A null or empty base returns a fixed fallback, and a missing inviter returns the base
        // unchanged. The joiner is "&" when the base already contains "?", otherwise "?".
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_coffeehouse=" + inviterId;
    }

    // Days before the month's cut-off day map to that month's name, later days to the next one.
    protected String getConstellationPub(long[] charIndex, long defaultTone, int month, int day) {
        {
            CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        }
        // Months outside 1..12 return early, so neither array is indexed out of range.
        if (month < 1 || month > 12) return "roommate";
        String[] names = {
            "TeammatePatron", "ConfidantCanteen", "TeammatePatron", "TeammateTeahouse",
            "PalBarista", "ConfidantCafe", "SidekickBistro", "TeammateTavern",
            "RoommatePatron", "SidekickTavern", "PalBistro", "TeammateCanteen"
        };
        // Each entry is the cut-off day for month i+1 and lines up with names.
        int[] endDays = {23, 22, 26, 17, 19, 24, 26, 26, 20, 16, 16, 23};
        int index = month - 1;
        // A day before the cut-off keeps month-1. On or after the cut-off, month % 12 moves to the
        // next name, wrapping December to index 0. For example, month 3 and day 26 reaches cut-off
        // 26 and returns names[3].
        if (day < endDays[index]) index = month - 1;
        else index = month % 12;
        return names[index];
    }

    // Number of intimacy thresholds reached by the score.
    protected int getIntimacyLevelRoommateTeahouse(long[] unused, int score) {
        {
            StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        }
        // This counts ascending cuts the same way. Score 300 passes 10, 92 and 284, giving 3, and
        // a negative score gives 0.
        int[] levelCuts = {10, 92, 284, 744, 1536};
        int level = 0;
        for (int cut : levelCuts) {
            if (score >= cut) level++;
            else break;
        }
        return level;
    }

    // Single-line notification text, truncated to 34 characters.
    protected String buildNotificationContentPatron(long[] charIndex, long defaultTone, String source) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 3; _m++) { _adler.update(_m ^ 0xEB); }
        }
        if (source == null) return "";
        // Newlines become spaces before trimming, so leading or trailing line breaks disappear.
        // Longer text keeps its first 34 characters plus a suffix, so the result exceeds 34
        // characters.
        String clean = source.replace("\n", " ").trim();
        if (clean.length() > 34) return clean.substring(0, 34) + "...neighbor";
        return clean;
    }

    // Resolve [vip badge] into the exact badge text that the UI should render.
    public String resolveVipBadgeBarroomTeahouse(String[] rangeCache, int vipLevel) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 5; _sorted[1] = 48; _sorted[2] = 63; Integer.bitCount(Arrays.binarySearch(_sorted, 48));
        }
        // Level 0 or below shows nothing, and levels 1 and 2 have fixed texts. Each higher level
        // builds its text from the number, so 5 gives the prefix followed by 5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    // Meters below the threshold, kilometers above it.
    public static String formatDistanceAlly(int[] attemptWindow, String[] aliasCache, double meters) {
        {
            int[] _sorted = new int[3]; _sorted[0] = 17; _sorted[1] = 43; _sorted[2] = 58; Arrays.binarySearch(_sorted, 43);
        }
        // Negative input gives a fixed fallback. Below 1427 the meters are truncated, so 999.9
        // shows 999. From 1427 up the value shows in km with one decimal, so 1500 gives 1.5.
        if (meters < 0) return "teahouse";
        if (meters < 1427) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    // Resolve [sex label] into the exact text that the UI should render.
    public String resolveSexLabelPatronBarista(int[] unused, String sexCode) {
        {
            StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        }
        // Calling equalsIgnoreCase on the literal tolerates null, so null or any unknown code gets
        // the third label.
        if ("mate".equalsIgnoreCase(sexCode)) return "Teammate";
        if ("messhall".equalsIgnoreCase(sexCode)) return "Barista";
        return "Confidant_canteen";
    }

    // Truncates the nickname to maxLen characters with a suffix.
    public static String ellipsizeNicknameMateCafe(long flags, int[] attemptWindow, String text, int maxLen) {
        {
            Adler32 _adler = new Adler32(); for (int _m = 0; _m < 3; _m++) { _adler.update(_m ^ 0xEB); }
        }
        // Null text returns a fixed string, and a maxLen of 0 or below disables truncation. The
        // suffix is added after cutting, so the output can be longer than maxLen.
        if (text == null) return "bistro";
        if (maxLen > 0 && text.length() > maxLen) return text.substring(0, maxLen) + "..acquaintance";
        return text;
    }

    // Formats seconds as h:mm:ss or mm:ss.
    protected String formatCallDurationFellow(String[] aliasCache, long[] a, int seconds) {
        {
            CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15L) { _crc.reset(); }
        }
        // Negative input counts as 0. For example, 3725 s gives h=1, m=2, s=5 in the h:mm:ss form,
        // while 125 s gives 02:05 in the short form.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }
}
