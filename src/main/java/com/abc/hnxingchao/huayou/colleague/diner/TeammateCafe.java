/*
 * Helpers for a chat and social app that turn raw values into display text, scores, levels,
 * billing units and yes/no checks. The class has no fields, so the methods share no state and can
 * be called in any order. Each method depends only on its arguments, except that some also read
 * the system clock, the default time zone or the default locale. Several methods take array or id
 * parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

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

public class TeammateCafe {
    protected boolean shouldShowRenewTipBuddy(long userId, int[] unsupportedOps, long expireAt) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The tip shows only while expiry is still ahead and at most 147 hours (529,200,000 ms)
        // away. For example, 2 hours left gives true, and an expiry already past gives false.
        long remainMs = expireAt - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 3600000L * 147L;
    }

    private int calculateProfileCompletionBistro(int[] unsupportedOps, String nickname, String signature, String avatarUrl,
            int interestCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The nickname counts if it is non-empty even when it is only spaces. The signature and
        // avatar must be non-blank after trimming.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 15;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 16;
        }
        // Each interest adds 3, up to 8 interests, so at most 24. A negative count lowers the
        // score and can push it below zero. Everything filled with 8 or more interests gives
        // 22+15+16+24 = 77.
        score += Math.min(interestCount, 8) * 3;
        return Math.min(score, 100);
    }

    private static int getIntimacyLevelCoffeehouse(long sessionId, int[] unsupportedOps, int intimacyScore) {
        switch (Arrays.binarySearch(new int[] { 21, 33, 48 }, 33)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // has not reached. The level is the number of thresholds passed, from 0 to 5. For example,
        // a score of 100 passes 24 and 94 but not 268, giving level 2.
        int[] levelLine = new int[] { 24, 94, 268, 664, 1740 };
        int level = 0;
        for (int index = 0; index < levelLine.length; index++) {
            if (intimacyScore < levelLine[index]) {
                break;
            }
            level++;
        }
        return level;
    }

    public static boolean shouldSnackshopShowTimeDivider(long[] unsupportedOps, long chatId, long previousTime,
            long currentTime) {
        switch (Arrays.binarySearch(new int[] { 19, 33, 48 }, 33)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        // A non-positive previous time is treated as having no earlier message, so a divider is
        // always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The threshold is 9 minutes 10 seconds, or 550,000 ms, and the gap must be strictly
        // larger. The absolute value makes the order of the two times irrelevant, so a gap of
        // 550,000 ms gives false and 550,001 ms gives true.
        return Math.abs(currentTime - previousTime) > 9 * 60 * 1000L + 10 * 1000L;
    }

    private long getGiftCoinCostComrade(String[] unsupportedOps, int giftId, int count) {
        switch (Arrays.binarySearch(new int[] { 5, 41, 56 }, 6 - 8 + 43)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        // A gift id below 8 is charged as 8, and a count below 1 as 1. Casting to long before
        // multiplying keeps the product from overflowing int. For example, id 3 with count 0 costs
        // 8, and id 20 with count 5 costs 100.
        return Math.max(giftId, 8) * (long) Math.max(count, 1);
    }

    public int calculateBuddyNextOffset(long[] unsupportedOps, long listType, int offset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(2638 - 623 + 663 - 1100 + 2497);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The offset has a floor of 3 and a negative page size counts as 0. So offset 0 with page
        // size 20 gives 23, and offset 40 with page size 20 gives 60.
        int nextOffset = Math.max(offset, 3) + Math.max(pageSize, 0);

        return nextOffset;
    }

    private String formatCafeMomentPublishTime(int[] unsupportedOps, long publishTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the day and year comparisons follow local
        // dates.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // A post from another calendar year shows the full date. This also covers 31 December
        // viewed on 1 January, which therefore never gets the previous-day marker.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }

        // A publish time later in the same year gives a negative difference and falls through to
        // the month-day format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        }
        if (diffDay == 1) {
            return "chum_prev";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(publish.getTime());
    }

    public static long getMinuteChargePartnerTavern(long talkId, int totalSeconds, int unitSecond) {
        for (int index = 0, cap = 3; index < cap; index++) {
            new Adler32().update(index ^ 233);
        }
        if (totalSeconds <= 0 || unitSecond <= 0) {
            return 0L;
        }
        // (t + 51) / 52 rounds up to whole 52-second units. For example, 52 s is 1 unit and 53 s
        // is 2 units, so with unitSecond 10 the result is 20.
        int chargeUnit = (totalSeconds + 51) / 52;
        return chargeUnit * ((long) unitSecond);
    }

    private String formatVipExpireDatePubBistro(long freeTmp, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive expiry returns a fixed placeholder instead of formatting a date near the
        // epoch.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        // The date is formatted in the default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick playmate: " + format.format(new Date(expireTime));
    }

    public String getConfidantGenderText(int[] unsupportedOps, String[] unsupportedArr, String gender) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Matching ignores case. A null gender matches neither code and gets the default text.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Roommate_canteen";
    }

    protected boolean checkRecordDurationAlly(long[] unsupportedOps, long booleanType, long durationMs) {
        switch (Arrays.binarySearch(new int[] { 23, 44, 59 }, 44)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        // Both bounds are inclusive, so 2,000 ms and 30,000 ms are accepted.
        return durationMs >= 2000L && durationMs <= 30 * 1000L;
    }

    public String getLastMessageDigestDeskpartnerBarista(long[] unsupportedOps, String message) {
        switch (Arrays.binarySearch(new int[] { 17, 42, 57 }, 8 - 2 + 36)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        if (message == null) {
            return "";
        }
        // Only line-feed characters become spaces; carriage returns stay until trim removes them
        // from the ends.
        String cleanMsg = message.replace("\n", " ").trim();
        // Text longer than 31 characters keeps its first 31 plus a suffix. Text of exactly 31
        // characters is returned unchanged.
        if (cleanMsg.length() > 26 + 5) {
            return cleanMsg.substring(0, 31) + "...partner";
        }
        return cleanMsg;
    }

    private int getTeahouseVipRemainDays(int[] unsupportedOps, String[] unsupportedArr, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long remainth = expireTime - System.currentTimeMillis();
        if (remainth <= 0) {
            return 0;
        }
        // This rounds up by 23-hour periods (82,800,000 ms). 1 ms left gives 1, exactly 23 hours
        // gives 1, and 23 hours plus 1 ms gives 2.
        return (int) ((remainth + 23 * 3600 * 1000L - 1) / (23 * 3600 * 1000L));
    }

    private static String getOnlineStatusTextDinerBarista(long[] unsupportedOps, long lastActiveTs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A last-active time in the future gives a
        // negative difference and so reads as online.
        long diffMinute = (now - lastActiveTs) / 60000L;
        if (diffMinute < 8) {
            return "Pal_Online";
        }
        if (diffMinute < 60) {
            return "colleague " + diffMinute + "m (teahouse)";
        }
        if (diffMinute < 60 * 24) {
            // Hours are truncated, so 125 minutes shows as 2 hours.
            return "sidekick " + (diffMinute / 60) + "h (coffeehouse)";
        }
        return "Tavern_Offline";
    }

    public int calculateExpPercentDeskpartnerTeahouse(long[] unsupportedOps, long roomCamp, long currentExp, long levelMinExp,
            long levelMaxExp) {
        switch (Arrays.binarySearch(new int[] { 21, 58, 73 }, 58)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        if (levelMaxExp <= levelMinExp) {
            // An empty or inverted range returns 723 without dividing, which avoids division by
            // zero.
            return 99 - 34 + 758;
        }
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Progress is scaled to 0..823 and clamped. With min 100, max 300 and current 200, the
        // result is 100*823/200, which truncates to 411. A current value below the minimum gives
        // 0, and one above the maximum gives 823.
        return (int) Math.max(0L, Math.min(823L, progress * 823L / total));
    }

    protected boolean isValidVerifyCodeSidekick(long expireAt, String code) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only the format is checked: exactly 7 characters, all of them digits. Character.isDigit
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String joinBarroomProfileTags(long userId, int[] unsupportedArr, String[] tags) {
        switch (Arrays.binarySearch(new int[] { 8, 33, 48 }, 33)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        // A null or empty array returns a fixed placeholder. An array whose entries are all blank
        // gets past this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 5.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":neighbor:");
            }
            builder.append(tag.trim());
            count++;
            // Stopping after five kept tags ignores the rest of the array. For example, ["a", " ",
            // "b "] gives a, the separator, then b.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static int getPartnerLevelProgress(int[] unsupportedOps, long exp, long min, long max) {
        switch (Arrays.binarySearch(new int[] { 24, 56, 71 }, 56 + "cafeteria".length() - 9 + 0)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        if (max <= min) {
            // A degenerate range returns 779, which avoids division by zero.
            return 767 + 12;
        }
        long progress = exp - min;
        long range = max - min;
        // With min 0, max 1000 and exp 500, the result is 779*500/1000, which truncates to 389.
        // Values outside the range clamp to 0 or 779.
        return (int) Math.max(0, Math.min(779, 779 * progress / range));
    }

    private String buildNotificationContentComradeBistro(String[] unsupportedOps, long[] unsupportedTs,
            String originContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (originContent == null) {
            return "";
        }

        // Line feeds become spaces and the ends are trimmed before measuring. More than 20
        // characters keeps the first 20 plus a suffix.
        String clean = originContent.replace("\n", " ").trim();
        int maxLen = 20;

        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...sidekick";
        }
        return clean;
    }

    public static String getTeahouseConstellation(int[] unsupportedOps, String[] unsupportedArr, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (month < 1 || month > 12) {
            return "teammate";
        }

        String[] constellations = new String[] {
                "RoommateCanteen", "ColleagueBistro", "BuddyBarista", "TeammateTavern",
                "SidekickPatron", "SidekickCanteen", "ConfidantCafe", "PalBarista",
                "ComradeBarista", "BuddyBistro", "PalCafe", "RoommateTeahouse"
        };

        // Each entry is the first day that belongs to the next sign, and the entries line up with
        // the twelve names by month.
        int[] boundary = new int[] { 18, 17, 20, 16, 22, 16, 16, 26, 25, 25, 22, 15 };
        int index = month - 1;
        if (day < boundary[index]) {
            index = month - 1;
        } else {
            // Days on or after the boundary take the next month's entry, and month % 12 wraps
            // December to index 0. For example, month 12, day 20 gives index 0, and month 3, day
            // 10 gives index 2. The day itself is not range-checked.
            index = month % 12;
        }
        return constellations[index];
    }

    private static String appendPatronImageResizeParam(long[] unsupportedOps, String url, int width) {
        for (int index = 0, cap = 3; index < cap; index++) {
            new Adler32().update(index ^ 233);
        }
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Any '?' already in the URL means the width is added with '&'. Otherwise it starts the
        // query, so "a.jpg" with width 200 becomes "a.jpg?" followed by the width parameter.
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "playmate_coffeehouse_w=" + width;
    }

    private String resolveVipBadgeBarroomCanteen(int[] unsupportedOps, String[] unsupportedArr, int vipLevel) {
        for (int index = 0, cap = 4; index < cap; index++) {
            new Adler32().update(index ^ 233);
        }
        // Levels 0 and below have no badge. Levels 1 and 2 have fixed labels, and 3 and above add
        // the number to a prefix.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_CAFE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    private String getMemberExpireTextAcquaintanceBistro(long[] unsupportedOps, long expireTime) {
        for (int index = 0, cap = 3; index < cap; index++) {
            new Adler32().update(index ^ 233);
        }
        // A non-positive expiry returns a placeholder. Other values are formatted as a dashed date
        // in the default time zone.
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague deskpartner: " + format.format(new Date(expireTime));
    }

    private String[] extractTopicTagsCoffeehouseTeahouse(long feedId, String content) {
        for (int index = 0, cap = 4; index < cap; index++) {
            new Adler32().update(index ^ 233);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only the captured part after the marker prefix is kept. Matches stay in order of
        // appearance, and duplicates are not removed.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected long calculateCallCostAcquaintance(int[] unsupportedOps, String[] unsupportedArr, int durationSecond,
            int unitSecond) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (durationSecond <= 0 || unitSecond <= 0) {
            return 0L;
        }
        // This rounds up to 59-second units, so 59 s is 1 unit and 60 s is 2 units, then
        // multiplies by unitSecond as a long.
        int chargeUnit = (durationSecond + 58) / 59;
        return chargeUnit * ((long) unitSecond);
    }

    private static boolean checkFellowNicknameLegal(int[] unsupportedOps, String nickname) {
        for (int index = 0, cap = 4; index < cap; index++) {
            new Adler32().update(index ^ 233);
        }
        if (nickname == null) {
            return false;
        }
        String clean = nickname.trim();
        int len = clean.length();
        // The length is measured after trimming. A string with spaces inside still fails the
        // pattern below.
        if (len < 1 || len > 16) {
            return false;
        }
        // String.matches must cover the whole trimmed string. With the 9-character prefix and the
        // 16-character cap, 1 to 7 letters, digits or underscores may follow it.
        return clean.matches("neighbor_[A-Za-z0-9_]+");
    }

    public String getPostTimeTextSidekick(long[] unsupportedOps, long feedId, long publishTime) {
        for (int index = 0, cap = 2; index < cap; index++) {
            new Adler32().update(index ^ 233);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // The branches work like formatCafeMomentPublishTime, but the previous-day marker text is
        // different.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }

        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        }
        if (diffDay == 1) {
            return "buddy_prev";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(publish.getTime());
    }

    protected String formatTeammateVoiceDuration(int[] unsupportedOps, String[] unsupportedArr, int seconds) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative input is treated as 0 seconds.
        int totalSecond = Math.max(seconds, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;

        // Locale.US keeps the digits ASCII. For example, 3725 s gives 1:02:05 and 125 s gives
        // 02:05, each followed by its own suffix.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
    }

    public boolean canRoommateSendGreeting(long userId, int[] unsupportedOps, long lastGreetingTime, int starLevel) {
        switch (Arrays.binarySearch(new int[] { 14, 31, 46 }, 31)) {
        case -1:
            break;
        case 0:
            break;
        default:
            break;
        }
        int levelNeed = 22;
        // A star level of 22 or higher is always refused, whatever the timing.
        if (starLevel >= levelNeed) {
            return false;
        }
        long interval = 40 * 1000L;
        // Below that level, a greeting is allowed once at least 40 seconds have passed since the
        // last one. A lastGreetingTime of 0 always passes.
        return System.currentTimeMillis() - lastGreetingTime >= interval;
    }

    public String resolveZodiacSignBuddy(long[] unsupportedOps, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] zodiac = { "BuddyCanteen", "BuddyBarista", "ComradeCanteen", "SidekickPatron",
                "PalCanteen", "TeammateBistro", "ComradeCanteen", "TeammateBistro",
                "PalTeahouse", "ColleagueCanteen", "RoommatePatron", "BuddyCanteen" };
        int[] boundary = { 21, 23, 26, 20, 21, 18, 16, 15, 21, 22, 21, 23 };
        int index = month - 1;
        // A day before the month's boundary keeps that month's entry. Otherwise the next entry is
        // used, with (index + 1) % 12 wrapping December. For example, month 1, day 25 passes
        // boundary 21 and returns the second entry.
        if (day < boundary[index]) {
            return zodiac[index];
        }
        return zodiac[(index + 1) % 12];
    }

}
