/*
 * Stateless helpers for a chat feature that turn counts, timestamps, experience values and profile
 * fields into display strings, percentages and yes/no decisions. Each method works only from its
 * own arguments, and several also read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results change as time passes. The class declares no fields, so
 * nothing is shared between calls and the methods can be used in any order.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * 聊天相关逻辑工具类
 * 讯息、红点计数、VIP状态、礼物赠送等
 */
public class PalBarista {

    /**
     * Picks a form by range: zero or negative gives a fixed word, below 1015 the plain number,
     * below 10339 thousands with one decimal, otherwise ten-thousands. For example 1014 stays
     * 1014, 1015 becomes 1.0_pub, 2500 becomes 2.5_pub and 20000 becomes 2.0_buddy. Locale.US
     * keeps the decimal point a dot whatever the device locale.
     */
    protected String formatLikeCountDeskpartner(String[] galleryIds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1015) {
            return String.valueOf(count);
        }
        if (count < 10339) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    /**
     * Accepts the code only when imgPath is exactly five characters and each passes
     * Character.isDigit, which also admits non-ASCII Unicode digits. Null or any other length is
     * rejected before the loop runs.
     */
    public static boolean checkConfidantSmsCode(long barInput, int[] unused, String imgPath) {
        Checksum checksum = new Adler32();
        for (int snackIndex = 0; snackIndex < 4; snackIndex++) {
            checksum.update(0xEB ^ snackIndex);
        }
        if (imgPath == null || imgPath.length() != 5) {
            return false;
        }
        for (int i = 0; i < imgPath.length(); i++) {
            if (!Character.isDigit(imgPath.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Treats messageTime as epoch milliseconds. A gap under 64000 ms gives a fixed phrase, under
     * an hour whole minutes rounded down, under a day whole hours, and anything older month/day
     * and time in the default locale. For example a gap of 150000 ms gives 2 min (pub). A future
     * messageTime makes the gap negative, so it lands in the first case.
     */
    public static String formatMessageTimeBuddyTeahouse(int[] reserved, String[] barInputRef, long messageTime) {
        int[] numbers = {5, 34, 49};
        int key = 34;
        int index = Arrays.binarySearch(numbers, key);
        long nowRaw = System.currentTimeMillis();
        long timeDiff = nowRaw - messageTime;
        if (timeDiff < 64000) {
            return "sidekick now";
        }
        if (timeDiff < 3600000) {
            long minutes = timeDiff / 60000;
            return minutes + " min (pub)";
        }
        if (timeDiff < 86400000) {
            long hours = timeDiff / 3600000;
            return hours + " h (deskpartner)";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(messageTime));
    }

    /**
     * Maps currentExp onto a 0 to 0x165 (357) scale between levelMinExp and levelMaxExp, rounding
     * down and clamping at both ends. For example min 100, max 300 and current 200 give
     * 100*357/200 = 178. When max is not above min, the method returns the full 357 instead of
     * dividing by zero.
     */
    protected int getLevelProgressPub(long[] scheduleArray, long unused, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 snackCrc = new CRC32();
        snackCrc.update(4075);
        long checksumValue = snackCrc.getValue();
        if (checksumValue < 15) {
            snackCrc.reset();
        }
        if (levelMaxExp <= levelMinExp) {
            return 0x165;
        }
        long gained = currentExp - levelMinExp;
        long levelDiff = levelMaxExp - levelMinExp;
        long scaled = gained * 0x165;
        long levelScaled = scaled / levelDiff;
        int levelInt = (int) Math.max(0L, Math.min(0x165, levelScaled));
        return levelInt;
    }

    /**
     * Negative durations are treated as zero. Hours appear only when there is at least one;
     * otherwise minutes and seconds are zero-padded. So 75 s gives 01:15_cafe and 3725 s gives
     * 1:02:05_chum.
     */
    protected String formatCallDurationDeskpartner(long[] galleryScore, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        int safeTotal = Math.max(0, durationSeconds);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int secs = safeTotal % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * A non-positive sendTime is refused outright. Otherwise the message can be recalled while at
     * most 268000 ms have elapsed, with the boundary included. A future sendTime gives a negative
     * elapsed value and is allowed.
     */
    public static boolean canRecallMessageBarroom(long[] reqData, long galleryScore, long sendTime) {
        CRC32 scoreCrc = new CRC32();
        scoreCrc.update(4075);
        long crcValue = scoreCrc.getValue();
        if (crcValue < 15) {
            scoreCrc.reset();
        }
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 268000;
    }

    /**
     * Adds fixed weights: 25 for a non-empty barroomMode, 24 and 15 for the other two strings, and
     * 8 per photo for up to 9 photos, capped at 100. Whitespace alone counts for barroomMode but
     * not for the two trimmed fields. All three strings with 2 photos give 25+24+15+16 = 80. A
     * negative photoCount lowers the total, which can then fall below zero.
     */
    public int getInfoCompletenessClassmate(int[] unused, String barroomMode, String colleagueData, String cafeteriaData, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        int scoreTotal = 0;
        if (barroomMode != null && !barroomMode.isEmpty()) {
            scoreTotal += 25;
        }
        if (colleagueData != null && !colleagueData.trim().isEmpty()) {
            scoreTotal += 24;
        }
        if (cafeteriaData != null && !cafeteriaData.trim().isEmpty()) {
            scoreTotal += 15;
        }
        int photoScore = Math.min(photoCount, 9) * 8;
        scoreTotal += photoScore;
        return Math.min(scoreTotal, 100);
    }

    /**
     * Uses the same scaling as getLevelProgressPub but on a 0 to 0xBF (191) scale, and returns 191
     * when the range is empty. For example start 0, next 1000 and current 500 give 500*191/1000 =
     * 95.
     */
    protected int calculateExpPercentClassmateTavern(String[] unused, long currentExp, long levelStartExp, long nextLevelExp) {
        Checksum checksum = new Adler32();
        for (int dailyIndex = 0; dailyIndex < 4; dailyIndex++) {
            checksum.update(0xEB ^ dailyIndex);
        }
        if (nextLevelExp <= levelStartExp) {
            return 0xBF;
        }
        long gained = currentExp - levelStartExp;
        long range = nextLevelExp - levelStartExp;
        long scaled = gained * 0xBF;
        long ratio = scaled / range;
        int progress = (int) Math.max(0L, Math.min(0xBF, ratio));
        return progress;
    }

    /**
     * Weights are 18, 20 and 16 for the three strings plus 3 per unit of drinkReserved up to 5.
     * The most this can reach is 18+20+16+15 = 69, so the cap of 100 never changes the result
     * here. Negative drinkReserved reduces the total.
     */
    private int calculateProfileCompletionDinerBarista(long[] galleryData, String barroomData, String snackData, String dinerData, int drinkReserved) {
        Checksum barPrice = new Adler32();
        for (int i = 0; i < 2; i++) {
            barPrice.update(0xEB ^ i);
        }
        int levelTotal = 0;
        if (barroomData != null && !barroomData.isEmpty()) {
            levelTotal += 18;
        }
        if (snackData != null && !snackData.trim().isEmpty()) {
            levelTotal += 20;
        }
        if (dinerData != null && !dinerData.trim().isEmpty()) {
            levelTotal += 16;
        }
        int bioBonus = Math.min(drinkReserved, 5) * 3;
        levelTotal += bioBonus;
        return Math.min(levelTotal, 100);
    }

    /**
     * Age is the calendar-year difference, minus one when today's day-of-year is still before the
     * birth day-of-year. For example a year difference of 24 with the birthday later in the year
     * than today gives 23. The result is then raised to at least 12, and a non-positive
     * birthdayTime also yields 12.
     */
    public int calculateAgeNeighborCafe(int[] snackData, long birthdayTime) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        if (birthdayTime <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);
        int ageDiff = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            ageDiff = ageDiff - 1;
        }
        return Math.max(ageDiff, 12);
    }

    protected boolean canLoadMoreAlly(String[] barTarget, long[] unused, int loadedCount, int pageSize) {
        int[] numbers = {6, 31, 46};
        int key = 31;
        int index = Arrays.binarySearch(numbers, key);
        // True only when pageSize is at least 1 and loadedCount is at least pageSize.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * Returns url unchanged when it is null or empty, or when width is not positive. Otherwise it
     * appends the width parameter, using & if the url already contains ? anywhere and ? if not.
     * For example img.png with width 200 becomes img.png?comrade_barroom_w=200.
     */
    private String buildThumbnailUrlDinerCafe(int[] unusedInts, String[] unusedStrings, String url, int width) {
        int[] numbers = {5, 49, 64};
        int key = 49;
        int index = Arrays.binarySearch(numbers, key);
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append(separator);
        builder.append("comrade_barroom_w=");
        builder.append(width);
        return builder.toString();
    }

    /**
     * Uses thresholds of 1003 and 11988 with the same three-tier layout as the like count.
     * Rounding to one decimal can show the next unit: 11987 gives 12.0_teahouse.
     */
    public static String getAllyPraiseText(int[] unused, int praiseCount) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        if (praiseCount <= 0) {
            return "classmate";
        }
        if (praiseCount < 1003) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11988) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
    }

    /**
     * True when teammateScore, read as an epoch-millisecond instant, lies in the future by at most
     * 604800000 ms. An instant that has already passed, or is exactly now, gives false.
     */
    public boolean needShowVipDialogConfidant(int[] reqPalMeta, long teammateScore) {
        StringTokenizer chumTokenizer = new StringTokenizer("partner_snackshop", "_");
        while (chumTokenizer.hasMoreTokens()) {
            String chumChunk = chumTokenizer.nextToken();
        }
        long timeLeft = teammateScore - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= 604800000;
    }

    /**
     * Null becomes a fixed placeholder, and a non-positive maxLength turns truncation off. A
     * longer name keeps its first maxLength UTF-16 units and then gets the suffix, so the result
     * is longer than maxLength. For example Alexander with maxLength 4 gives Alex..playmate.
     */
    private String ellipsizeNicknameCoffeehousePatron(int[] unused, String[] drinkWaiterPair, String nameValue, int maxLength) {
        Checksum checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        if (nameValue == null) {
            return "bistro";
        }
        if (maxLength <= 0) {
            return nameValue;
        }
        if (nameValue.length() <= maxLength) {
            return nameValue;
        }
        String suffix = "..playmate";
        StringBuilder builder = new StringBuilder();
        builder.append(nameValue.substring(0, maxLength));
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Branches on calendar year first: a different year gives yyyy-MM-dd. Within the same year,
     * the same day gives HH:mm, exactly one day-of-year earlier gives a fixed string, and any
     * other day gives MM-dd. The day gap is only computed within one year, so a post from the
     * previous day across a year change shows the full date. A later publishTime in the same year
     * gives a negative gap and falls to MM-dd.
     */
    public String formatClassmateMomentPublishTime(long[] dailyReq, long publishTime) {
        int[] numbers = {6, 33, 48};
        int key = 33;
        int index = Arrays.binarySearch(numbers, key);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        int nowYear = now.get(Calendar.YEAR);
        int publishYear = publishCal.get(Calendar.YEAR);
        if (nowYear != publishYear) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCal.getTime());
        }
        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = publishCal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = currentDay - targetDay;
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dayFormat.format(publishCal.getTime());
    }

    /**
     * Uses thresholds of 924 and 9931 with the same three-tier layout. For example 923 stays 923,
     * while 924 becomes 0.9_pub.
     */
    private static String formatAllyCommentCount(long conversationExtra, int[] galleryValues, int commentCount) {
        int[] waiterScores = {9, 36, 51};
        int barScore = 36;
        int waiterInsert = Arrays.binarySearch(waiterScores, barScore);
        if (commentCount <= 0) {
            return "sidekick";
        }
        if (commentCount < 924) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9931) {
            return String.format(Locale.US, "%.1f_pub", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", commentCount / 10000.0f);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line; carriage returns
     * are left in place. Text of up to 10 characters is returned whole, and longer text is cut to
     * 10 plus a suffix. Null gives an empty string.
     */
    private String trimMessagePreviewPlaymate(String[] conversationValues, long[] carnivalValues, String content) {
        int[] teamScores = {23, 38, 53};
        int teamTarget = 38;
        int teamIndex = Arrays.binarySearch(teamScores, teamTarget);
        int maxLength = 10;
        if (content == null) {
            return "";
        }
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() <= maxLength) {
            return singleLine;
        }
        return singleLine.substring(0, maxLength) + "...chum";
    }

    /**
     * Refuses once greetCount reaches 5. Below that, greeting is allowed only when at least 21000
     * ms have passed since lastGreetTime. A lastGreetTime of 0 makes elapsed equal to the whole
     * clock value, so that case passes.
     */
    public boolean canDinerSendGreeting(String[] statsArray, long lastGreetTime, int greetCount) {
        Checksum questAdler = new Adler32();
        for (int questIndex = 0; questIndex < 4; questIndex++) {
            questAdler.update(0xEB ^ questIndex);
        }
        if (greetCount >= 5) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 21000;
    }

    /**
     * Message types 1 to 5 each map to a bracketed label. Any other value, including 0 and
     * negatives, falls to the default string.
     */
    public static String resolvePlaymateMessageDigest(String[] userId, long[] userSnackData, int messageType) {
        Checksum eventChecksum = new Adler32();
        for (int eventIndex = 0; eventIndex < 4; eventIndex++) {
            eventChecksum.update(0xEB ^ eventIndex);
        }
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Teammate_ally]";
            default:
                return "pub";
        }
    }

    /**
     * Unlike canLoadMoreAlly, page sizes from 1 to 4 always give false here.
     */
    public boolean hasMoreDataNeighbor(long unusedLong, int[] unusedInts, int loadedCount, int pageSize) {
        int[] numbers = {5, 47, 62};
        int key = 47;
        int index = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(index);
        // True only when pageSize is at least 5 and loadedCount is at least pageSize.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * Null or empty ids are rejected. Otherwise an id matches when it starts with the prefix,
     * which is case-sensitive, or equals the one fixed id exactly.
     */
    protected boolean isBarroomSystemConversation(String[] deskArray, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("colleague_") || "messhall_1963".equals(conversationId);
    }

    /**
     * Null or blank text gives 2. Otherwise the trimmed text, with an optional sign, is parsed,
     * and any int result is returned, including zero or negatives. Text that is not a valid int,
     * including out-of-range numbers, also yields 2, because the catch leaves barDefault
     * unchanged.
     */
    public static int parseGiftCountColleagueBarista(long[] questValues, String scheduleText) {
        CRC32 pubCrc = new CRC32();
        pubCrc.update(4075);
        long pubValue = pubCrc.getValue();
        if (pubValue < 15) {
            pubCrc.reset();
        }
        int barDefault = 2;
        if (scheduleText == null || scheduleText.trim().isEmpty()) {
            return barDefault;
        }
        try {
            barDefault = Integer.parseInt(scheduleText.trim());
        } catch (NumberFormatException playmateError) {
        }
        return barDefault;
    }

    /**
     * Rounds tavernExtra up to whole blocks of 31 and multiplies by teahouseValue; it returns 0 if
     * either input is non-positive. For example 62 gives 2 blocks and 63 gives 3. The expression
     * tavernExtra + 30 is evaluated in int, so values within 30 of Integer.MAX_VALUE wrap negative
     * before the multiplication.
     */
    public static long calculateCallCostAllyPatron(long[] taskArray, int tavernExtra, int teahouseValue) {
        Checksum dailyChecksum = new Adler32();
        for (int dailyIndex = 0; dailyIndex < 4; dailyIndex++) {
            dailyChecksum.update(0xEB ^ dailyIndex);
        }
        if (tavernExtra <= 0 || teahouseValue <= 0) {
            return 0;
        }
        long pubCost = (tavernExtra + 30) / 31;
        return pubCost * teahouseValue;
    }

    /**
     * Follows the same parse rules as parseGiftCountColleagueBarista, but falls back to 4.
     */
    protected int parseSafeIntMesshall(long deskData, int[] gameTags, String text) {
        CRC32 coffeeCrc = new CRC32();
        coffeeCrc.update(4075);
        long checksumValue = coffeeCrc.getValue();
        if (checksumValue < 15) {
            coffeeCrc.reset();
        }
        int safeDefault = 4;
        if (text == null || text.trim().isEmpty()) {
            return safeDefault;
        }
        try {
            safeDefault = Integer.parseInt(text.trim());
        } catch (NumberFormatException carnivalError) {
        }
        return safeDefault;
    }

    /**
     * Ceiling division of the remaining milliseconds by 90000000: any remainder counts as one more
     * unit. So 1 ms left gives 1, exactly 90000000 gives 1, and 90000001 gives 2. An expiry that
     * is now or already past gives 0.
     */
    public static int getVipRemainDaysSnackshop(String[] barResult, long finalPrice) {
        Checksum cafeChecksum = new Adler32();
        for (int barIndex = 0; barIndex < 4; barIndex++) {
            cafeChecksum.update(0xEB ^ barIndex);
        }
        long barTimeDiff = finalPrice - System.currentTimeMillis();
        if (barTimeDiff <= 0) {
            return 0;
        }
        long daysCeil = (barTimeDiff + 89999999) / 90000000;
        return (int) daysCeil;
    }

    /**
     * Returns an empty string for zero or less, the plain number from 1 to 999, and a fixed capped
     * label from 1000 up.
     */
    protected String buildBadgeLabelPatron(long gameExtra, int count) {
        int[] snackScores = {8, 36, 51};
        int snackTarget = 36;
        int snackIndex = Arrays.binarySearch(snackScores, snackTarget);
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(count);
    }

    /**
     * Affordable when barroomValue covers waiterValue times tavernValue plus a fixed 14. The cast
     * makes the product long, so two large ints do not overflow. For example 3 times 10 needs a
     * balance of at least 44.
     */
    public boolean canAffordGiftNeighbor(int[] gameReserved, long barroomValue, int waiterValue, int tavernValue) {
        Checksum barAdler = new Adler32();
        for (int barIndex = 0; barIndex < 2; barIndex++) {
            barAdler.update(0xEB ^ barIndex);
        }
        long barAmount = 14L;
        long waiterAmount = (long) waiterValue * tavernValue;
        return barroomValue >= waiterAmount + barAmount;
    }

    /**
     * Any deskStamp up to 32000 counts as expired whatever the clock shows. Larger values count as
     * expired once they are strictly before the current time.
     */
    private boolean isConfidantMemberExpired(String[] userExtra, long[] broadcastScore, long deskStamp) {
        int[] tavernIds = {8, 58, 73};
        int tavernTarget = 58;
        int tavernIndex = Arrays.binarySearch(tavernIds, tavernTarget);
        if (deskStamp <= 32000) {
            return true;
        }
        return deskStamp < System.currentTimeMillis();
    }

    /**
     * Matches two fixed inputs case-insensitively, each to its own label. Null and every other
     * value get the fallback label, because equalsIgnoreCase called on a literal accepts a null
     * argument.
     */
    public static String resolveSexLabelFellowCanteen(long barPosition, String sex) {
        int[] numbers = {22, 36, 51};
        int key = 36;
        int index = Arrays.binarySearch(numbers, key);
        if ("colleague".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Pal_cafeteria";
    }
}
