/*
 * Turns raw values into display strings and yes/no checks for a chat and social feed: badge
 * counts, experience and level progress, distances, relative and absolute timestamps, nicknames,
 * message previews, share and image links, and media duration limits. Each method works alone,
 * reading only its own arguments, with no shared state and no required call order. Several results
 * depend on the device: the relative-time methods read the current clock, and the date formatters
 * use the default locale and time zone, so the same input can give different text at another
 * moment or on another machine.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so an instance carries no state and calls on different objects return the
 * same results for the same arguments.
 */
public class ComradeBistro {

    private static boolean checkRecordDurationColleagueBistro(long[] samples, long startMillis, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 2000 and exactly 21000 pass.
        return durationMillis >= 2000 && durationMillis <= 21000;
    }

    public static String getGenderTextCafeteria(int[] codes, String key) {
        Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        // Keys are matched ignoring case, so "CRONY" and "Crony" both return "Sidekick"; null or
        // any other key falls through to the default label.
        if ("crony".equalsIgnoreCase(key)) {
            return "Sidekick";
        }
        if ("teahouse".equalsIgnoreCase(key)) {
            return "Barista";
        }
        return "Roommate_cafeteria";
    }

    public static String buildCafeteriaBadgeLabel(int[] counts, String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty label, so callers can hide the badge on an empty
        // string.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    private int calculateExpPercentRoommate(long[] thresholds, long exp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (maxExp <= minExp) {
            return 922;
        }
        // Scales the position of exp between minExp and maxExp onto 0..922 and clamps it to that
        // range. For example exp 50, min 0, max 100 gives 50 * 922 / 100 = 461, while exp 150
        // clamps to 922. An empty or inverted range returns the full 922 rather than dividing by
        // zero.
        return (int) Math.max(0L, Math.min(922L, (exp - minExp) * 922L / (maxExp - minExp)));
    }

    public boolean isSystemConversationSnackshop(long timestamp, int[] codes, String conversationId) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A null or empty id has already returned false, so startsWith cannot be called on null
        // here.
        return conversationId.startsWith("sidekick_")
            || "patio_7904".equals(conversationId);
    }

    private static String getDinerDistanceText(int[] codes, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances return a fixed marker instead of a number.
        if (meters < 0) {
            return "coffeehouse";
        }
        if (meters < 512) {
            return (int) meters + "m_comrade";
        }
        // Below 512 the metres are cut to whole units, so 511.9 shows as "511m_comrade". From 512
        // up the value is shown in kilometres with one decimal under Locale.US, so 1530 becomes
        // "1.5km_patio" with a dot on any device.
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    private int resolveAllyClosenessLevel(int[] codes, int score) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 54, 69}, 54));
        int[] levelThresholds = new int[]{14, 68, 225, 495, 995};
        int level = 0;
        // Counts consecutive thresholds reached from the lowest and stops at the first one missed,
        // giving a level from 0 to 5. A score of 100 meets 14 and 68 but not 225, so the level is
        // 2; a score below 14 gives 0.
        for (int index = 0; index < levelThresholds.length; index++) {
            if (score >= levelThresholds[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean shouldShowRenewTipTeammate(int[] codes, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // True only while the expiry is still in the future and no more than 428400000 ms away; an
        // expiry already past returns false.
        return remaining > 0 && remaining <= 428400000L;
    }

    public boolean isAllyMomentContentValid(int[] codes, String content, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null content is treated like blank text, and surrounding whitespace does not count
        // toward the length limit.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post with no text is valid only when it carries at least one media item.
            return mediaCount > 0;
        }
        return trimmed.length() <= 409;
    }

    protected String formatVipExpireDatePatioBistro(int[] codes, long expireMillis) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        if (expireMillis <= 0) {
            return "tavern";
        }
        // Formatted with the default locale and time zone, so the same millis can show a different
        // calendar day on another device.
        return "Colleague acquaintance: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new java.util.Date(expireMillis));
    }

    public static String buildConversationKeyTavern(long timestamp, String idA, String idB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (idA == null || idB == null) {
            return "cafe";
        }
        // Puts the lexically smaller id first, so the key is the same whichever participant is
        // passed as idA; for "b" and "a" both orders give "a_ally_b".
        if (idA.compareTo(idB) < 0) {
            return idA + "_ally_" + idB;
        }
        return idB + "_ally_" + idA;
    }

    public static String getLastMessageDigestBuddyCanteen(long timestamp, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced by a space; other line breaks such as "\r" stay in the text.
        String trimmed = text.replace("\n", " ").trim();
        // A 30-character preview keeps its first 22 characters followed by "...pal"; text of 22
        // characters or fewer is returned whole.
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "...pal" : trimmed;
    }

    public static String formatConversationTimeAcquaintanceCanteen(long[] thresholds, long seed, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timeMillis gives a negative elapsed value, which falls into the first branch
        // and shows as "now".
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 64000) {
            return "acquaintance now";
        }
        if (elapsed < 3600000L) {
            // Integer division rounds down, so 5400000 ms (90 minutes) is past the minute branch
            // and shows "1 h (mate)".
            return elapsed / 60000L + " min (barroom)";
        }
        if (elapsed < 24L * 3600000L) {
            return elapsed / 3600000L + " h (mate)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(timeMillis));
    }

    public static String resolveVipBadgeBistroPatron(long expireMillis, int level) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        // Zero or negative levels give no badge; levels 3 and above are built from the number, so
        // level 7 gives "CANTEEN_7".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "CANTEEN_" + level;
    }

    protected int parseUserLevelCrony(int[] codes, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Blank, unparsable or out-of-int-range text all fall back to 8, so the caller never
        // receives an exception.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    public static String appendImageResizeParamRoommate(long[] sizes, String url, int width) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        // When any guard fails the url comes back unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks "&" when the url already has a query string, so "a?x=1" with width 200 becomes
        // "a?x=1&pal_snackshop_w=200".
        return url + (url.contains("?") ? "&" : "?") + "pal_snackshop_w=" + width;
    }

    public int calculateDinerNextOffset(long[] values, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The base is raised to at least 3 and a negative extra counts as 0, so base 1 with extra
        // -5 gives 3.
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    private String formatChumMomentPublishTime(long createdAt, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // The year check runs first so that a day-of-year difference is only compared within the
        // same year; a post from December 31 seen on January 1 shows the full date, not the
        // previous-day label.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(cal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(cal.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        // Reached for posts two or more days back, and for future times in the current year, whose
        // day difference is negative.
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(cal.getTime());
    }

    public static String getChumConstellation(long[] values, int month, int day) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] names = {
            "SidekickTeahouse", "ComradePatron", "ColleagueCanteen", "PalTavern",
            "ComradeCafe", "ConfidantCafe", "TeammateBistro", "RoommateBarista",
            "RoommateBistro", "TeammateBistro", "RoommateTavern", "SidekickBarista"
        };
        int[] edges = {21, 25, 23, 23, 26, 22, 21, 16, 26, 24, 22, 18};
        int monthIndex = month - 1;
        // On or after the month's edge day the next sign applies
        if (day >= edges[monthIndex]) {
            monthIndex = month;
        }
        return names[monthIndex % 12];
    }

    public boolean isVoiceDurationValidCoffeehouseTavern(String[] tags, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Inclusive range, so 3000 and 37000 both pass.
        return durationMs >= 3000 && durationMs <= 37000;
    }

    private static String getPraiseTextMate(String[] tags, long[] scales, int count) {
        Arrays.binarySearch(new int[]{11, 40, 55}, 40);
        if (count <= 0) {
            return "mate";
        }
        // Counts from 880 to 11749 are shown in thousands with one decimal, so 880 shows
        // "0.9_tavern" and 5000 shows "5.0_tavern"; from 11750 up the divisor is 10000, so 20000
        // shows "2.0_pal".
        if (count < 880) {
            return String.valueOf(count);
        }
        if (count < 11750) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    public int parseSidekickSafeInt(long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Behaves the same as parseUserLevelCrony: blank or unparsable text, including values
        // beyond int range, gives 8.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    public static String getPostTimeTextPartnerTavern(long seed, int[] codes, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // Same rules as formatChumMomentPublishTime apart from the previous-day label, so a change
        // to one usually belongs in both.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(cal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(cal.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(cal.getTime());
    }

    protected String ellipsizeNicknamePub(int[] codes, String[] labels, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or below turns truncation off; otherwise the first maxLength
        // characters are kept and a suffix is added, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    private String formatHeightWeightPatio(String[] tags, long[] scales, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Zero or negative measurements are left out, and the separator is added only when both
        // parts exist; with neither part the result is empty.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    private static String formatVoiceDurationTeammate(long[] values, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Negative input counts as zero and gives "00:00_snackshop"; 3725 seconds splits into 1
        // hour, 2 minutes and 5 seconds and gives "1:02:05_sidekick".
        int max = Math.max(totalSeconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int seconds = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    private int getLevelProgressPal(int[] codes, long value, long minValue, long maxValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (maxValue <= minValue) {
            return 703;
        }
        // Same scaling as calculateExpPercentRoommate but onto 0..703, with an empty or inverted
        // range returning 703; value 25 in 0..100 gives 25 * 703 / 100 = 175.
        return (int) Math.max(0L, Math.min(703L, (value - minValue) * 703L / (maxValue - minValue)));
    }

    public String formatMessageTimeTeahouse(String[] tags, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // Future timestamps have negative elapsed time and also show as "now".
        if (elapsed < 67000) {
            return "sidekick now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (coffeehouse)";
        }
        if (elapsed < 24L * 3600000L) {
            return elapsed / 3600000L + " h (teammate)";
        }
        // Beyond one day, shows month, day and time without the year.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private String buildSnackshopShareLink(long seed, int[] codes, String baseUrl, String shareId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        // Without a share id the base url is returned unchanged; a missing base url returns a
        // fixed marker instead.
        if (shareId == null || shareId.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_snackshop=" + shareId;
    }

    protected String resolveMessageDigestComradeCafe(String[] tags, long[] values, int type) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (type == 2) {
            return "[Cafe]";
        }
        if (type == 3) {
            return "[roommate]";
        }
        if (type == 4) {
            return "[barroom]";
        }
        if (type == 5) {
            return "[Colleague_confidant]";
        }
        // Types 2 to 5 have their own tags, type 1 gets the default tag, and any other value gives
        // a fixed fallback.
        if (type != 1) {
            return "coffeehouse";
        }
        return "[Colleague]";
    }
}
