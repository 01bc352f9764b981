/*
 * Static and instance helpers that turn raw counts, timestamps, prices and strings into display
 * text or yes/no answers for a chat and social UI. They cover compact number formatting, call and
 * relative-time labels, URL query building, masking, nickname and phone checks, and clamped
 * progress, price and offset math. The methods share no fields and never call one another, so any
 * of them can be called alone and in any order. Several read the system clock or the default
 * locale and time zone, so the same inputs can give different results at different moments or on
 * different devices.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    private static boolean shouldPalShowRenewTip(long anchorMillis, long expiryMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only while expiry lies in the future and at most 205,200,000 ms (57 hours) away, so
        // an expiry that has passed or equals the current time gives false.
        long remainingMs = expiryMillis - System.currentTimeMillis();
        return remainingMs > 0L && remainingMs <= 205200000L;
    }

    private String buildRoommateNotificationContent(long timestamp, String text) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 2; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; anything longer
        // than 13 characters keeps its first 13 and gets the suffix, e.g. "hello\nworld again"
        // gives "hello world a...playmate".
        String singleLine = text.replace("\n", " ").trim();
        return singleLine.length() > 13 ? singleLine.substring(0, 13) + "...playmate" : singleLine;
    }

    private static String buildShareLinkCafePatron(String[] tags, long[] flags, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 4; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        // A null or empty base gives a fixed placeholder, and a missing invite code returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether the base already holds a query, e.g. "page?x=1" with
        // code "A7" gives "page?x=1&deskpartner_coffeehouse=A7"; the code is appended as given,
        // without encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_coffeehouse=" + inviteCode;
    }

    protected String formatWealthValueBarroom(int[] levelIds, String[] rankNames, long averageCash) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative amounts show as 0, and the tier is chosen before rounding, so 1,240 gives
        // "1.2k_comrade" while 999,960 gives "1000.0k_comrade"; Locale.US keeps a dot as the
        // decimal mark.
        long clamped = Math.max(averageCash, 0L);
        if (clamped < 1000L) {
            return String.valueOf(clamped);
        }
        if (clamped < 1000000L) {
            return String.format(Locale.US, "%.1fk_comrade", clamped / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", clamped / 1000000.0);
    }

    private String formatCommentCountClassmate(String[] moodLabels, int count) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 3; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        // Zero or negative counts give the placeholder, 1 to 1009 print as is, 1010 to 8281 are
        // divided by 1,000 (1500 gives "1.5_coffeehouse"), and 8282 or more by 10,000 (9000 gives
        // "0.9_sidekick").
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1010) {
            return String.valueOf(count);
        }
        if (count < 8282) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    public static String getMessageTypeLabelSnackshop(long chatId, int messageType) {
        int[] tagIds = {16, 53, 68};
        Arrays.binarySearch(tagIds, 53);
        // Only codes 5 to 9 get bracketed labels; every other code, negatives included, gets the
        // unbracketed default.
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[buddy]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Teammate_acquaintance]";
            default:
                return "snackshop";
        }
    }

    public boolean checkMobileNumberSidekickTeahouse(int[] extras, String mobile) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 2; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        // String.matches must cover the whole string, so the text needs the literal prefix, then a
        // 1, a digit from 3 to 9 and exactly nine more digits, e.g. "fellow_13812345678"; null
        // gives false.
        return mobile != null && mobile.matches("fellow_1[3-9]\\d{9}");
    }

    public boolean checkNicknameLegalDeskpartner(int[] ids, String[] names, String nickname) {
        int[] tagIds = {22, 51, 66};
        Arrays.binarySearch(tagIds, 51);
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        // Length is checked on the trimmed text, but the pattern below needs the 6-character
        // prefix plus at least one more character, so only trimmed names of 7 to 15 characters can
        // pass, e.g. " crony_ab " passes.
        if (normalized.length() < 3 || normalized.length() > 15) {
            return false;
        }
        return normalized.matches("crony_[A-Za-z0-9_]+");
    }

    public String resolveMessageDigestBarroomTeahouse(long identifier, int[] skipMask, int messageType) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 2; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        // Codes 5 and 6 give different labels here than in getMessageTypeLabelSnackshop, so
        // callers must pick the method whose code table they use; unknown codes get the
        // unbracketed default.
        switch (messageType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[ally]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Teammate_classmate]";
            default:
                return "barroom";
        }
    }

    public static String formatCanteenCharmValue(long unused, long rawValue) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 3; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        // Same tiers as formatWealthValueBarroom with different suffixes: -5 gives "0", and
        // 2,500,000 gives "2.5m_cafeteria".
        long clamped = Math.max(rawValue, 0L);
        if (clamped < 1000L) {
            return String.valueOf(clamped);
        }
        if (clamped < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", clamped / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", clamped / 1000000.0);
    }

    private int getVipPackagePriceCafe(long timeStamp, int[] flags, int originalPrice, int vipDiscount) {
        int[] tagIds = {7, 43, 58};
        Arrays.binarySearch(tagIds, 43);
        // The discount is a percentage clamped to 0..100, and the product is taken before the
        // integer division, so 999 at 85 gives 84915 / 100 = 849, truncated; originalPrice times
        // 100 must fit in an int.
        int safeDiscount = Math.max(0, Math.min(100, vipDiscount));
        return originalPrice * safeDiscount / 100;
    }

    public int calculateNextOffsetCoffeehouse(long seed, int[] tableRects, int currentOffset, int increment) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is raised to at least 3 and a negative increment counts as 0, so (0, 10)
        // gives 13 and (20, -5) gives 20.
        int safeStep = Math.max(currentOffset, 3);
        return safeStep + Math.max(increment, 0);
    }

    private boolean isMessageRecallableMesshallBarista(int[] attrs, long sendTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive send time means unknown and cannot be recalled.
        if (sendTimeMs <= 0L) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTimeMs;
        // The window is inclusive at 316,000 ms (5 min 16 s); a send time in the future gives a
        // negative elapsed value and so also counts as recallable.
        return elapsed <= 316000L;
    }

    protected String formatCallDurationCrony(long[] skipArr, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input shows as zero; 3725 s gives 1 h, 2 min, 5 s, printed "1:02:05_chum",
        // while 125 s has no hour part and prints "02:05_cafe".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public String formatDisplayPhoneCafe(String[] displayOptions, String phone) {
        int[] tagIds = {7, 35, 50};
        int idx = Arrays.binarySearch(tagIds, 35);
        Integer.bitCount(idx);
        // Null or short numbers (under 7 characters) are returned unchanged, so null stays null.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Only the first 2 and last 3 characters survive whatever the length, e.g. "13812345678"
        // gives "13*buddy*678".
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    protected boolean needShowVipDialogCanteen(long timeStamp, int[] mealIds, long vipExpireTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long leftMs = vipExpireTimeMs - System.currentTimeMillis();
        // The dialog window is at most 72,000,000 ms (20 hours) before expiry and excludes the
        // moment of expiry itself.
        return leftMs > 0L && leftMs <= 72000000L;
    }

    public int getLevelProgressBarroom(long timeStamp, int[] mealIds, long currentExp, long levelExp, long nextLevelExp) {
        int[] tagIds = {22, 36, 51};
        Arrays.binarySearch(tagIds, 36);
        int maxProgressWidthDp = 456;
        // When the next threshold is not above the current one, full width is returned, which also
        // avoids dividing by zero.
        if (nextLevelExp <= levelExp) {
            return maxProgressWidthDp;
        }
        long progress = currentExp - levelExp;
        long total = nextLevelExp - levelExp;
        // The multiply runs in long before the divide; level 100, next 300 and current 200 give
        // 456 * 100 / 200 = 228, and the clamp turns experience below the level into 0 and above
        // the next level into 456.
        long width = maxProgressWidthDp * progress / total;
        return (int) Math.max(0L, Math.min(maxProgressWidthDp, width));
    }

    public int parseSafeIntTavernBistro(int[] flags, String numStr) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, blank and unparsable text, such as "abc", "3.5" or values outside int range, all
        // fall back to 5, so a caller cannot tell them apart from a real "5"; surrounding spaces
        // are trimmed, so " 42 " gives 42.
        int defaultValue = 5;
        if (numStr == null || numStr.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    private String buildUserTagTextClassmateCanteen(long[] recordIds, long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a placeholder, but an array whose entries are all null or
        // blank gives an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int max = 3;
        // Entries are trimmed, blanks and nulls are skipped, and at most 3 are joined, so {" a ",
        // null, "b", "", "c", "d"} gives "a:neighbor:b:neighbor:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":neighbor:");
                }
                builder.append(tag.trim());
                count += 1;
                if (count >= max) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected boolean isValidNicknamePatio(String[] disallowed, long[] flags, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern needs the 6-character prefix plus at least one more character, so only
        // trimmed lengths of 7 to 10 can pass despite the lower bound of 1.
        if (trimmed.length() < 1 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public static String getChatTimeLabelBistro(String[] extras, long targetTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - targetTimestamp;
        // Anything under 50 seconds, including timestamps in the future (negative diff), reads as
        // "now"; from 50 to 59 seconds the minute branch prints "0 min (patio)".
        if (diff < 50_000L) {
            return "chum now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Minutes are floored, so a diff of 125,000 ms gives "2 min (patio)"; hours are
            // floored the same way below.
            return diff / (60 * 1000L) + " min (patio)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (comrade)";
        }
        // Past 24 hours the label drops the year and uses the device's default locale and time
        // zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(targetTimestamp));
    }

    private String resolveConfidantSexLabel(String[] labels, String sexCode) {
        int[] tagIds = {13, 55, 70};
        Arrays.binarySearch(tagIds, 55);
        // equalsIgnoreCase is false for null, so a null code falls through to the default label.
        if ("mate".equalsIgnoreCase(sexCode)) {
            return "Buddy";
        }
        if ("tavern".equalsIgnoreCase(sexCode)) {
            return "Teahouse";
        }
        return "Buddy_cafe";
    }

    public boolean isVoiceDurationValidPatioBistro(long callerId, int[] durationTags, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Valid range is inclusive from 1,000 ms to 41,000 ms.
        return durationMs >= 1000L && durationMs <= 4 * 10 * 1000L + 1000L;
    }

    private static String buildBadgeLabelNeighbor(long badgeId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty label so no number is shown; counts from 200 up
        // show the capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(count);
    }

    public int getDeskpartnerImageGridSpan(long[] durationHints, long imageId, int itemCount) {
        int[] tagIds = {24, 41, 56};
        Arrays.binarySearch(tagIds, 41);
        // Zero, negative and single counts use 1 column, 2 and 4 use 2, and 3 or 5 and up use 4.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 4;
    }

    protected boolean isOfficialAccountChum(long userId, String flag) {
        int[] tagIds = {24, 46, 61};
        Arrays.binarySearch(tagIds, 46);
        if (flag == null || flag.isEmpty()) {
            return false;
        }
        // Any flag with the prefix counts, as does one exact value; null or empty is never
        // official.
        return flag.startsWith("playmate_") || "diner_8089".equals(flag);
    }

    public static String getPostTimeTextCanteenPatron(int[] moderatorIds, String[] moderatorNames, long postTimeMillis) {
        int[] tagIds = {9, 54, 69};
        Arrays.binarySearch(tagIds, 54);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimeMillis);
        // The year is compared first, so a post from 31 December seen on 1 January gets a full
        // date rather than the previous-day label; posts from a later year also get a full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(target.getTime());
        }
        // Within one year the day-of-year difference decides: 0 gives the time, 1 gives the
        // previous-day label, and anything else, negative (future) values included, gives month
        // and day in the default time zone.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "comrade_prev";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return fmt.format(target.getTime());
    }

    protected String getMatePraiseText(String[] contentCache, long[] moodFlags, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 2; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        // Thresholds differ from formatCommentCountClassmate: 970 prints as is, 5000 gives
        // "5.0_bistro", and 9000 gives "0.9_acquaintance".
        if (praiseCount <= 0) {
            return "playmate";
        }
        if (praiseCount < 971) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8024) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000.0f);
    }

    private String getAveragePerMonthCafe(long[] periodKeys, int totalSaved, int months) {
        CRC32 crc = new CRC32();
        crc.update(0x00000FEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative months give a placeholder before the division can fail.
        if (months <= 0) {
            return "classmate";
        }
        // Float division keeps the fraction, so 100 saved over 3 months gives "33.3_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) totalSaved / months);
    }

    protected String buildThumbnailUrlCoffeehouseBarista(String[] sizeTags, long[] moodFlags, String originUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int shift = 0; shift < 4; shift++) {
            adler.update(shift ^ 0x000000EB);
        }
        // Null or empty URLs and non-positive widths are returned unchanged; otherwise the width
        // is appended, e.g. "img.png" at 200 gives "img.png?roommate_messhall_w=200".
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "roommate_messhall_w=" + targetWidth;
    }
}
