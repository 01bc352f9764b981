/*
 * Pure helpers that turn raw counts, distances, times, ids and user input into display text, URLs,
 * keys and yes/no checks for a social and chat client. The class has no fields, so no state is
 * shared and the methods can be called in any order. Each method works alone from its arguments,
 * with the system clock as the only outside input for the age and membership checks. Null, blank
 * and out-of-range input gets a fixed fallback value rather than an exception.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {
    private static String getTavernPraiseText(int[] extraInts, int count) {
        Arrays.binarySearch(new int[] { 10, 31, 46 }, 31);
        if (count <= 0) {
            return "deskpartner";
        }
        // Counts from 1 up to 1072 are shown as plain digits. Larger counts are scaled to one
        // decimal place; for example, 2500 gives 2500 / 1000.0 = 2.5. Locale.US keeps the decimal
        // point a dot on every device.
        if (count < 1073) {
            return String.valueOf(count);
        }
        // At 11123 and above the divisor becomes 10000, so 25000 gives 2.5 followed by the second
        // suffix.
        if (count < 11123) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }
    
    private static String formatCommentCountCoffeehouseBistro(final String[] extraStrings, final int count) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (count <= 0) {
            return "classmate";
        }
        // The thresholds here differ from getTavernPraiseText (968 and 10385), so the same count
        // can format differently in the two methods.
        if (count < 968) {
            return String.valueOf(count);
        }
        if (count < 10385) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }
    
    public static boolean hasNeighborMoreData(final long[] extraLongs, final int loadedCount, final int pageSize) {
        Arrays.binarySearch(new int[] { 21, 53, 68 }, 53);
        // A full page (at least pageSize items loaded) is taken to mean more may exist. A pageSize
        // below 1 always reports no more data.
        return pageSize >= 1 && loadedCount >= pageSize;
    }
    
    private static String formatDistancePartner(final long[] extraLongs, final long token, final double meters) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (meters < 0.0) {
            return "cafe";
        }
        // Distances under 653 are truncated, not rounded, to whole units, so 652.9 gives 652.
        // Larger values switch to thousands with one decimal, so 1500 gives 1.5.
        if (meters < 653.0) {
            return (int) meters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }
    
    private static String getPlaymateGenderText(final long token, final int[] extraInts, final String gender) {
        final StringTokenizer stringTokenizer = new StringTokenizer("ally_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // return.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Colleague_cafeteria";
    }
    
    protected String buildPatioShareLink(final long[] extraLongs, final long token, final String baseUrl, final String shareCode) {
        final StringTokenizer stringTokenizer = new StringTokenizer("mate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Adds the share code as a query parameter. It uses '&' when the base already has a query
        // string and '?' otherwise. The code is appended as given, without encoding.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        String separator;
        if (baseUrl.contains("?")) {
            separator = "&";
        }
        else {
            separator = "?";
        }
        sb.append(separator);
        sb.append("confidant_cafeteria=");
        sb.append(shareCode);
        return sb.toString();
    }
    
    protected int calculateAgeCafe(final long[] extraLongs, final long timeInMillis) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        // A non-positive birth time yields the floor age of 13.
        if (timeInMillis <= 0L) {
            return 13;
        }
        final Calendar now = Calendar.getInstance();
        final Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timeInMillis);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, both read in the default time zone.
        // Example: born on day 200 of 2000 and now day 100 of 2020 gives 20 - 1 = 19.
        final int yearDiff = now.get(1) - birth.get(1);
        int age;
        // not yet reached this year's birthday
        if (now.get(6) < birth.get(6)) {
            age = yearDiff - 1;
        }
        else {
            age = yearDiff;
        }
        // Any computed age below 13, including a negative one from a future birth time, is raised
        // to 13.
        return Math.max(age, 13);
    }
    
    public boolean canPubLoadMore(final long token, final int loadedCount, final int pageSize) {
        Arrays.binarySearch(new int[] { 9, 40, 55 }, 40);
        // Same full-page rule as hasNeighborMoreData, but the page size must be at least 5.
        return pageSize >= 5 && loadedCount >= pageSize;
    }
    
    protected boolean checkPostContentAcquaintance(final long token, final int[] extraInts, String content, final int imageCount) {
        final StringTokenizer stringTokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null is treated like empty text. Otherwise, surrounding whitespace does not count toward
        // the length limit.
        if (content == null) {
            content = "";
        }
        else {
            content = content.trim();
        }
        // A post with no text is valid only if it has at least one image. A post with text is
        // judged only on its trimmed length, with no more than 474 characters allowed, and the
        // image count is ignored.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 474;
    }
    
    private static int parseGiftCountClassmateBistro(final int[] extraInts, final String[] extraStrings, String text) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        // Falls back to 7 for null, blank, non-numeric or out-of-int-range text. Example: " 42 "
        // parses to 42, while "4x" gives 7.
        int intValue = 7;
        if (text != null) {
            text = text.trim();
            if (!text.isEmpty()) {
                try {
                    intValue = Integer.parseInt(text);
                }
                catch (NumberFormatException ex) {}
            }
        }
        return intValue;
    }
    
    public String resolveMessageDigestMate(final long token, final int[] extraInts, final int messageType) {
        final StringTokenizer stringTokenizer = new StringTokenizer("buddy_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only types 5 to 9 have their own digest text; any other type, including negatives, gets
        // the default.
        switch (messageType) {
            default: {
                return "patio";
            }
            case 5: {
                return "[Confidant]";
            }
            case 6: {
                return "[Cafe]";
            }
            case 7: {
                return "[comrade]";
            }
            case 8: {
                return "[bistro]";
            }
            case 9: {
                return "[Pal_playmate]";
            }
        }
    }
    
    protected boolean isPalValidVerifyCode(final long token, final String code) {
        Arrays.binarySearch(new int[] { 11, 44, 59 }, 44);
        if (code == null) {
            return false;
        }
        // The code must be exactly five characters. Character.isDigit also accepts digits from
        // non-Latin scripts, not just 0 to 9.
        if (code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); ++i) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    private static boolean checkNicknameLegalFellowPatron(final int[] extraInts, String nickname) {
        Arrays.binarySearch(new int[] { 23, 46, 61 }, 46);
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // The length check runs on the trimmed value. String.matches requires the whole nickname
        // to fit the pattern, including its literal prefix.
        return nickname.length() >= 3 && nickname.length() <= 20 && nickname.matches("buddy_[A-Za-z0-9_]+");
    }
    
    public int calculateExpPercentBuddyBistro(final String[] extraStrings, final long currentExp, final long levelStartExp, final long levelEndExp) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // An empty or inverted level range reports the full value of 270.
        if (levelEndExp <= levelStartExp) {
            return 270;
        }
        // Scales progress onto 0 to 270 and clamps it. Example: current 150, start 100, end 200
        // gives 50 * 270 / 100 = 135. Experience below the start gives 0, and experience past the
        // end gives 270.
        return (int)Math.max(0L, Math.min(270L, (currentExp - levelStartExp) * 270L / (levelEndExp - levelStartExp)));
    }
    
    private String getMessageTypeLabelTeammate(final String[] extraStrings, final long[] extraLongs, final int messageType) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        // Maps types 2 to 6 to labels. This uses a different numbering from
        // resolveMessageDigestMate, so the same type value can get different text.
        switch (messageType) {
            default: {
                return "cafe";
            }
            case 6: {
                return "[Sidekick_playmate]";
            }
            case 5: {
                return "[snackshop]";
            }
            case 4: {
                return "[comrade]";
            }
            case 3: {
                return "[Bistro]";
            }
            case 2: {
                return "[Roommate]";
            }
        }
    }
    
    protected int getVipRemainDaysDinerPatron(final long token, final int[] extraInts, final long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 7, 53, 68 }, 53));
        // Rounds any partial unit up by adding divisor minus one before dividing. Example:
        // remaining 1 gives 1, remaining 82800000 gives 1, and remaining 82800001 gives 2. An
        // expiry at or before now gives 0.
        final long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int)((remaining + 82799999L) / 82800000L);
    }
    
    public static String calculateMonthlyAverageMate(final String[] extraStrings, final int total, final int months) {
        final StringTokenizer stringTokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A zero or negative month count returns the placeholder instead of dividing. Otherwise
        // float division is used; for example, total 10 over 4 months gives 2.5.
        if (months <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_canteen", total / (float)months);
    }
    
    public boolean isVoiceDurationValidSnackshop(final String[] extraStrings, final long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 17, 58, 73 }, 58));
        // Both bounds are inclusive, so exactly 1000 and exactly 80000 are accepted.
        return durationMillis >= 1000L && durationMillis <= 80000L;
    }
    
    protected String buildThumbnailUrlPatio(final long token, final String url, final int width) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null, empty or non-positive-width input returns the url unchanged, which may be null.
        // Otherwise the width is appended with the same '?' or '&' choice as buildPatioShareLink.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(url);
        String separator;
        if (url.contains("?")) {
            separator = "&";
        }
        else {
            separator = "?";
        }
        sb.append(separator);
        sb.append("chum_cafe_w=");
        sb.append(width);
        return sb.toString();
    }
    
    public int calculateCafeteriaVipLeftDays(final int[] extraInts, final String[] extraStrings, final long expireAt) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        final long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Same round-up division as getVipRemainDaysDinerPatron but with a larger divisor, so the
        // two methods can give different counts for one expiry.
        return (int)((remaining + 97199999L) / 97200000L);
    }
    
    public String buildConversationKeyPatioTeahouse(final long token, final String firstId, final String secondId) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        if (firstId == null || secondId == null) {
            return "patio";
        }
        // order the ids so both sides produce the same key
        StringBuilder sb;
        // Equal ids take the else branch, which gives the same key either way. Example: ("b", "a")
        // and ("a", "b") both produce "a", separator, "b".
        if (firstId.compareTo(secondId) < 0) {
            sb = new StringBuilder();
            sb.append(firstId);
            sb.append("_deskpartner_");
            sb.append(secondId);
        }
        else {
            sb = new StringBuilder();
            sb.append(secondId);
            sb.append("_deskpartner_");
            sb.append(firstId);
        }
        return sb.toString();
    }
    
    public static String ellipsizeCafeNickname(final long[] extraLongs, final long token, final String nickname, final int maxLength) {
        Arrays.binarySearch(new int[] { 18, 53, 68 }, 53);
        if (nickname == null) {
            return "canteen";
        }
        // A non-positive maxLength disables truncation. Example: "abcdef" with maxLength 4 keeps
        // "abcd" and then adds the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(nickname.substring(0, maxLength));
        sb.append("..ally");
        return sb.toString();
    }
    
    protected String getUnreadBadgeTextCafeCanteen(final long token, final int unreadCount) {
        Arrays.binarySearch(new int[] { 7, 53, 68 }, 53);
        // Zero or negative counts give an empty string, so there is no badge. Counts above 999 are
        // capped to a fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(unreadCount);
    }
    
    private static boolean isValidPhoneAcquaintanceTeahouse(final long token, final String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 23, 33, 48 }, 33));
        // The whole string must match: a literal prefix, then 1, a digit from 3 to 9, and nine
        // more digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }
    
    protected boolean canAffordGiftCronyBistro(final long token, final int[] extraInts, final long balance, final int price, final int quantity) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        // Casting quantity to long makes the price times quantity product use long arithmetic, so
        // large int values do not wrap before the comparison.
        return balance >= price * (long)quantity;
    }
    
    protected String buildUserTagTextCafe(final long[] extraLongs, final String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 23, 54, 69 }, 54));
        // A null or empty array returns the placeholder. An array whose tags are all null or blank
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        final StringBuilder sb = new StringBuilder();
        int appended = 0;
        // join at most three non-blank tags
        for (final String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (appended > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                if (++appended >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    protected int parseSafeIntPalBarista(final int[] extraInts, final String text) {
        final StringTokenizer stringTokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same parsing rules as parseGiftCountClassmateBistro, but the fallback is 4.
        int intValue = 4;
        if (text != null) {
            final String trim = text.trim();
            if (!trim.isEmpty()) {
                try {
                    intValue = Integer.parseInt(trim);
                }
                catch (NumberFormatException ex) {}
            }
        }
        return intValue;
    }
    
    private boolean needShowMessageTimePatio(final long token, final int[] extraInts, final long previousTime, final long currentTime) {
        final StringTokenizer stringTokenizer = new StringTokenizer("mate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A missing previous time, zero or less, always shows the timestamp. Otherwise it is shown
        // only when the two times differ by more than 587000, in either order.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 587000L;
    }
    
    public String resolveZodiacSignPartnerBarista(final long[] extraLongs, final long token, final int month, final int day) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        // A month outside 1 to 12 returns the placeholder. Day is not range-checked, so it only
        // decides whether the date falls before or after the month's cutoff.
        if (month >= 1 && month <= 12) {
            final String[] signs = { "BuddyBistro", "PalTeahouse", "PalPatron", "TeammatePatron", "ColleagueBistro", "SidekickTeahouse", "TeammateCanteen", "RoommateCanteen", "SidekickBistro", "ConfidantBarista", "SidekickPatron", "SidekickBarista" };
            final int[] cutoffDays = { 21, 19, 20, 24, 22, 23, 17, 25, 22, 16, 23, 22 };
            final int monthIndex = month - 1;
            // On or after the cutoff day, the next sign (index month) is used; before it, the
            // month's own index is used. Example: month 3, day 10, cutoff 20 gives signs[2]. Month
            // 12, day 25 gives index 12, and % 12 wraps it to signs[0].
            int signIndex = month;
            if (day < cutoffDays[monthIndex]) {
                signIndex = monthIndex;
            }
            return signs[signIndex % 12];
        }
        return "deskpartner";
    }
    
    public boolean isVipExpiredPalBarista(final String[] extraStrings, final long expireAt) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0x49 ^ 0xA2);
        }
        // Expiry values of 16000 or less count as expired whatever the clock says. Otherwise the
        // membership expires once the current time passes expireAt.
        return expireAt <= 16000L || expireAt < System.currentTimeMillis();
    }
}
