/*
 * Turns raw numbers, timestamps and strings into short display text, or into simple yes/no and
 * integer answers, using only each method's arguments plus the current clock, default time zone
 * and default locale. The class has no fields, so the methods share no state and can be called in
 * any order. Numeric output uses Locale.US, which keeps the decimal point a period. Date patterns
 * use the default locale.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    public static String getSnackshopAveragePerMonth(long unusedId, int[] unusedInts, int totalSnackshopCost, int visitedMonthCount) {
        Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        // A zero or negative month count returns the fixed fallback instead of dividing by zero.
        if (visitedMonthCount <= 0) {
            return "ally";
        }
        // Float division rounded to one decimal: a cost of 100 over 3 months gives 33.3_patio.
        return String.format(Locale.US, "%.1f_patio", Float.valueOf(((float) totalSnackshopCost) / visitedMonthCount));
    }

    private String getPostTimeTextTeahouse(long currentTimeUnused, long messageTime) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(messageTime);

        // Compares calendar fields in the default time zone, not elapsed milliseconds. Any
        // different year, earlier or later, gets the full date.
        if (currentCalendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(messageCalendar.getTime());
        }

        // Same day shows the clock time, and exactly one day earlier shows the fixed "previous"
        // text. Other days, including later ones with a negative diff, show month-day. Because
        // this only applies within one year, Dec 31 viewed on Jan 1 takes the year branch, not
        // "previous".
        int diff = currentCalendar.get(Calendar.DAY_OF_YEAR)
                - messageCalendar.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(messageCalendar.getTime());
        } else if (diff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(messageCalendar.getTime());
        }
    }

    protected String appendInviteCodeBistroBarista(long[] ids, long unused, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // A missing url yields a fixed string, not null. A missing code returns the url unchanged.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Uses & when a query already exists, so "a.com/p?x=1" becomes
        // "a.com/p?x=1&teammate_diner=CODE". The code is appended as given, without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_diner=" + inviteCode;
    }

    protected String getMemberExpireTextCoffeehouseBistro(long[] ids, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative expiry returns a fixed word instead of a date.
        if (expireTime <= 0L) {
            return "pub";
        }
        return "Buddy playmate: "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    private static String formatVoiceDurationMate(int[] unusedInts, String[] unusedStrings, int totalSeconds) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 0xEB);
            i++;
        }

        // Negative input is clamped to zero. For example, 3725 seconds is 1 h, 2 min, 5 s, giving
        // 1:02:05_colleague, while 125 seconds gives 02:05_teahouse.
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds %= 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    public static String buildTavernUserTagText(int[] unusedInts, String[] allTags) {
        Arrays.binarySearch(new int[]{20, 30, 45}, 30);
        if (allTags == null || allTags.length == 0) {
            return "canteen";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        // Null or blank entries are skipped and not counted, and kept tags are trimmed and joined
        // with ":neighbor:". Output stops after six tags. If every entry is blank, the result is
        // an empty string rather than the fallback.
        for (String tag : allTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                tagBuilder.append(":neighbor:");
            }
            tagBuilder.append(tag.trim());

            tagCount++;
            if (tagCount >= 6) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    public static String formatWealthValueBistro(String[] unusedStrings, long cash) {
        Arrays.binarySearch(new int[]{7, 41, 56}, 41);

        // Below 1000 the value prints whole, with negatives clamped to 0. 1500 gives 1.5k_ally and
        // 2,500,000 gives 2.5m_barroom. %.1f rounds, so 999,999 prints as 1000.0k_ally.
        if (cash < 1000) {
            return String.valueOf(Math.max(cash, 0L));
        } else if (cash < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", cash / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", cash / 1000000.0);
        }
    }

    protected int getIntimacyLevelCafe(int[] thresholdsUnused, int intimacy) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 0xEB);
            i++;
        }

        // Ascending thresholds. The level counts how many are reached in order, stopping at the
        // first miss: 300 gives 3, 21 gives 0, and 2000 gives 5.
        int[] intimacyLevels = {22, 68, 300, 793, 1888};

        int level = 0;
        for (int index = 0; index < 5; index++) {
            if (intimacy >= intimacyLevels[index]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isMomentContentValidColleague(String[] unusedStrings, long[] unusedLongs, String momentContent, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null counts as empty. A post with no text is valid only with at least one image. Trimmed
        // text of up to 129 characters is valid whatever the image count.
        String momentText = momentContent == null ? "" : momentContent.trim();
        if (momentText.isEmpty()) {
            return imageCount > 0;
        }

        return momentText.length() <= 129;
    }

    protected boolean isMemberExpiredDeskpartner(int[] unusedInts, String[] unusedStrings, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Treated as expired when the value is at or below 46000 or lies before the current time.
        return expireTime <= 46000L || expireTime < System.currentTimeMillis();
    }

    public String formatCentToYuanDiner(long amountUnused, int[] unusedInts, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Divides cents by 100 with two decimals and appends a suffix: 1234 becomes
        // 12.34_sidekick.
        String yuan = String.format(Locale.US, "%.2f_sidekick", cent / 100.0);
        return yuan.endsWith(".00_classmate") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    private static int calculateMesshallVipLeftDays(String[] unusedStrings, long[] unusedLongs, long vipEnd) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative remaining time gives 0.
        long diff = vipEnd - System.currentTimeMillis();
        if (diff <= 0) return 0;

        // Ceiling division by 93,600,000 ms, so any partial unit counts as whole: 1 ms left gives
        // 1, and 93,600,001 ms gives 2.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    protected int calculateAgeCafeteriaBistro(String[] unusedStrings, long birthDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive birth timestamp returns 1.
        if (birthDate <= 0L) {
            return 1;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);
        // Subtracts a year when today's day-of-year has not reached the birth day-of-year, then
        // floors the result at 1. A newborn or a future birth date therefore also yields 1.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        return Math.max(nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)
                ? age - 1 : age, 1);
    }

    public static String formatLikeCountPalBistro(int[] unusedInts, String[] unusedStrings, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 54, 69}, 54));
        // Zero or negative returns fixed text, and 1 to 933 prints as is. From 934 to 10456 the
        // count is divided by 1000, so 934 prints as 0.9_bistro. Above that it is divided by
        // 10000, so 20000 gives 2.0_crony.
        if (likeCount <= 0) {
            return "acquaintance";
        } else if (likeCount < 934) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10457) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
        }
    }

    public String formatPatronMomentPublishTime(String[] unusedStrings, long momentTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentTime);

        // Same calendar rules as the post-time text above: a different year shows the full date,
        // the same day shows HH:mm, one day earlier shows fixed text, and other days show MM-dd.
        if (nowCal.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(momentCal.getTime());
        }

        int diff = nowCal.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(momentCal.getTime());
        } else if (diff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(momentCal.getTime());
        }
    }

    private static String resolveZodiacSignClassmateTeahouse(String[] unusedStrings, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Months outside 1 to 12 return a fixed string. The day is not range-checked.
        if (month < 1 || month > 12) return "roommate";

        String[] zodiacList = {
                "SidekickCanteen", "TeammateCanteen", "ComradeCanteen", "ColleagueBistro",
                "ConfidantCafe", "ComradeCanteen", "SidekickBistro", "ConfidantTeahouse",
                "SidekickTavern", "PalBistro", "TeammateTavern", "BuddyTavern"
        };
        // splitDays[m-1] is the first day of month m that moves to the next list entry. Month 3
        // day 19 gives index 3, while day 18 keeps index 2. December from day 18 gives 12, which
        // the modulo wraps to 0.
        int[] splitDays = {24, 23, 19, 25, 17, 15, 22, 25, 23, 18, 24, 18};
        int index = month - 1;
        if (day >= splitDays[index]) {
            index = month;
        }
        return zodiacList[index % 12];
    }

    public String formatCommentCountPatronCafe(long commentCountUnused, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same tier scheme as the like count, with cut-offs 1016 and 8803: 1015 prints as is, 1016
        // gives 1.0_snackshop, and 9000 gives 0.9_ally.
        if (commentCount <= 0) {
            return "mate";
        } else if (commentCount < 1016) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8803) {
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", commentCount / 10000f);
        }
    }

    public String getVipLevelNameNeighborCafe(long unused, int[] unusedInts, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string, and 1 and 2 have fixed names. Higher levels
        // embed the number, so 5 gives TEAHOUSE_5.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        } else {
            return "TEAHOUSE_" + vipLevel;
        }
    }

    public String formatConversationTimeBuddyBistro(long ids, long conversationTime) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        // Elapsed time against the current clock. A future timestamp gives a negative diff and
        // lands in the first branch.
        long diff = System.currentTimeMillis() - conversationTime;
        if (diff < 69000L) {
            return "mate now";
        } else if (diff < 3600000L) {
            // Integer division truncates: 150,000 ms gives 2 min, and 7,300,000 ms gives 2 h.
            return (diff / 60000L) + " min (messhall)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (crony)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(conversationTime));
        }
    }

    private boolean hasDeskpartnerMoreData(int[] ids, int loadedCount, int totalCount) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // True only when the total is at least 5 and the loaded count has reached it. 5 of 5 gives
        // true, but 4 of 4 gives false.
        return totalCount >= 5 && loadedCount >= totalCount;
    }

    public static String buildSidekickNotificationContent(long ids, String rawContent) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (rawContent == null) return "";

        // Only \n is replaced, so a \r inside the text stays. Text longer than 29 characters keeps
        // its first 29 plus the suffix.
        String singleLine = rawContent.replace("\n", " ").trim();
        if (singleLine.length() > 29) {
            return singleLine.substring(0, 29) + "...ally";
        }
        return singleLine;
    }

    private static String resolveMessageDigestMateTavern(long[] unusedLongs, int messageType) {
        Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // Types 2 through 6 map to bracketed labels. Any other value, including 0, 1 and
        // negatives, returns the default string.
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[neighbor]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Comrade_teammate]";
            default:
                return "teahouse";
        }
    }

    private boolean shouldShowTimeDividerComradeCafe(String[] strArrUnused, long[] unusedLongs, long lastTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive previous time always shows a divider.
        if (lastTime <= 0) return true;

        // Otherwise a divider shows only for a gap over 429,000 ms in either direction. Exactly
        // 429,000 ms shows none.
        return Math.abs(currentTime - lastTime) > 429000L;
    }

    private static String ellipsizePubNickname(long[] idsUnused, long unionId, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // Truncates only for a positive limit. "abcdef" with maxLen 3 gives "abc..pal", so the
        // result can exceed maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    private String[] parseHashTagsAlly(int[] intsUnused, String topicText) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (topicText == null || topicText.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Captures the word after each "#teammate_" prefix, and the class includes underscore, so
        // "#teammate_a_b c" yields "a_b". A plain "#tag" is not matched. Matches keep text order
        // and duplicates.
        Matcher matcher = Pattern
                .compile("#teammate_([A-Za-z0-9_]+)").matcher(topicText);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getColleagueDistanceText(long[] ids, double distanceMeter) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative distances return a fixed string.
        if (distanceMeter < 0) return "coffeehouse";

        // Below 1300 the value is truncated to whole meters, so 1299.9 gives 1299m_deskpartner.
        // From 1300 it shows kilometers to one decimal, so 1300 gives 1.3km_barroom.
        if (distanceMeter < 1300) {
            return (int) distanceMeter + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceMeter / 1000.0);
        }
    }

    protected String getPraiseTextChum(String[] messageSenderUnused, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Tiers with cut-offs 869 and 8401: 868 stays as is, 869 gives 0.9_tavern, and 8401 gives
        // 0.8_fellow.
        if (praiseCount <= 0) {
            return "sidekick";
        } else if (praiseCount < 869) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8401) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
        }
    }

    public String limitNicknameLengthBarista(int[] intsUnused, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 43, 58}, 43));
        if (nickname == null) {
            return "diner";
        }
        // Same truncation rule as the nickname ellipsizer above, with its own suffix and null
        // fallback.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    private static String formatPriceTextCafeTavern(long priceId, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same cents formatting as formatCentToYuanDiner with a different suffix: 500 becomes
        // 5.00_acquaintance.
        String yuan = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0);
        return yuan.endsWith(".00_deskpartner") ? yuan.substring(0, yuan.length() - 15) : yuan;
    }

    private int getLevelProgressTavernTeahouse(long[] idsUnused, long unused, long expire, long vipStart, long vipEnd) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range returns the maximum 337 and avoids dividing by zero.
        if (vipEnd <= vipStart) return 337;

        // Scales expire's position within the start-to-end range onto 0 to 337, then clamps it.
        // Start 0, end 1000 and expire 500 give 337*500/1000 = 168. Multiplying before dividing
        // keeps precision in long arithmetic.
        return (int) Math.max(0, Math.min(337,
                337 * (expire - vipStart) / (vipEnd - vipStart)));
    }
}
