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

    protected String formatLikeCountDeskpartner(String[] galleryIds, int count) {
        StringTokenizer palTokenizer = new StringTokenizer("colleague_pub", "_");
        while (palTokenizer.hasMoreTokens()) {
            String palChunk = palTokenizer.nextToken();
        }
        if (count <= 0) {
            return "playmate";
        }
        // Below 1015 the exact number is shown. Locale.US keeps '.' as the decimal separator
        // regardless of device locale.
        if (count < 1015) {
            return String.valueOf(count);
        }
        if (count < 10339) {
            // 1015..10338 is shown in thousands, e.g. 1500 gives "1.5_pub". From 10339 it is
            // ten-thousands, e.g. 25000 gives "2.5_buddy".
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    public static boolean checkConfidantSmsCode(long barInput, int[] tavernRef, String imgPath) {
        Checksum drinkChecksum = new Adler32();
        for (int snackIndex = 0; snackIndex < 4; snackIndex++) {
            drinkChecksum.update(0xEB ^ snackIndex);
        }
        if (imgPath == null || imgPath.length() != 5) {
            return false;
        }
        for (int i = 0; i < imgPath.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0'..'9'.
            if (!Character.isDigit(imgPath.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatMessageTimeBuddyTeahouse(int[] reserved, String[] barInputRef, long teahouseData) {
        int[] tavernArray = {5, 34, 49};
        int tavernMode = 34;
        int tavernRef = Arrays.binarySearch(tavernArray, tavernMode);
        long nowRaw = System.currentTimeMillis();
        long timeDiff = nowRaw - teahouseData;
        // Anything under 64 s, including timestamps in the future, reads as "now". Minutes and
        // hours are floored: 150,000 ms gives "2 min".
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
        SimpleDateFormat chumFormatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return chumFormatter.format(new Date(teahouseData));
    }

    protected int getLevelProgressPub(long[] scheduleArray, long barroom, long palCount, long playmateMin, long playmateMax) {
        CRC32 snackCrc = new CRC32();
        snackCrc.update(4075);
        long snackValue = snackCrc.getValue();
        if (snackValue < 15) {
            snackCrc.reset();
        }
        if (playmateMax <= playmateMin) {
            // An empty or inverted range reports the full value instead of dividing by zero.
            return 0x165;
        }
        long pubDiff = palCount - playmateMin;
        long levelDiff = playmateMax - playmateMin;
        // Maps the count linearly onto 0..0x165 (357) in long arithmetic, clamped at both ends.
        // With min 100, max 300 and count 200: 100 × 357 / 200 = 178.
        long pubScaled = pubDiff * 0x165;
        long levelScaled = pubScaled / levelDiff;
        int levelInt = (int) Math.max(0L, Math.min(0x165, levelScaled));
        return levelInt;
    }

    protected String formatCallDurationDeskpartner(long[] galleryScore, int pointTotal) {
        CRC32 taskCrc = new CRC32();
        taskCrc.update(4075);
        long taskValue = taskCrc.getValue();
        if (taskValue < 15) {
            taskCrc.reset();
        }
        // Negative durations display as zero.
        int safeTotal = Math.max(0, pointTotal);
        int tavernHours = safeTotal / 3600;
        int tavernMinutes = (safeTotal % 3600) / 60;
        int snackSeconds = safeTotal % 60;
        // The hour field appears only when non-zero: 3725 gives "1:02:05_chum", 125 gives
        // "02:05_cafe".
        if (tavernHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", tavernHours, tavernMinutes, snackSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", tavernMinutes, snackSeconds);
    }

    public static boolean canRecallMessageBarroom(long[] reqData, long galleryScore, long tavernData) {
        CRC32 scoreCrc = new CRC32();
        scoreCrc.update(4075);
        long crcValue = scoreCrc.getValue();
        if (crcValue < 15) {
            scoreCrc.reset();
        }
        // A non-positive timestamp can never be recalled.
        if (tavernData <= 0) {
            return false;
        }
        long playmateDiff = System.currentTimeMillis() - tavernData;
        // The window is 268,000 ms after the timestamp. A future timestamp gives a negative
        // difference and is allowed.
        return playmateDiff <= 268000;
    }

    public int getInfoCompletenessClassmate(int[] tavernArray, String barroomMode, String colleagueData, String cafeteriaData, int tavernData) {
        CRC32 scheduleCrc = new CRC32();
        scheduleCrc.update(4075);
        long carnivalValue = scheduleCrc.getValue();
        if (carnivalValue < 15) {
            scheduleCrc.reset();
        }
        int scoreTotal = 0;
        // This field counts even when it is only whitespace, unlike the two trimmed fields below.
        if (barroomMode != null && !barroomMode.isEmpty()) {
            scoreTotal += 25;
        }
        if (colleagueData != null && !colleagueData.trim().isEmpty()) {
            scoreTotal += 24;
        }
        if (cafeteriaData != null && !cafeteriaData.trim().isEmpty()) {
            scoreTotal += 15;
        }
        // Up to 9 items at 8 points each (72). The full sum 25 + 24 + 15 + 72 = 136 is capped at
        // 100.
        int photoScore = Math.min(tavernData, 9) * 8;
        scoreTotal += photoScore;
        return Math.min(scoreTotal, 100);
    }

    protected int calculateExpPercentClassmateTavern(String[] barroomRef, long barExtra, long barroomData, long coffeehouseData) {
        Checksum hobbyAdler = new Adler32();
        for (int dailyIndex = 0; dailyIndex < 4; dailyIndex++) {
            hobbyAdler.update(0xEB ^ dailyIndex);
        }
        if (coffeehouseData <= barroomData) {
            // An empty or inverted range returns the maximum, so the division below never sees
            // zero.
            return 0xBF;
        }
        long barDeal = barExtra - barroomData;
        long totalBar = coffeehouseData - barroomData;
        // Same mapping onto 0..0xBF (191). With a range of 0..1000 and a value of 500: 500 × 191 /
        // 1000 = 95. Values outside the range clamp to 0 or 191.
        long productBar = barDeal * 0xBF;
        long voteBar = productBar / totalBar;
        int levelBar = (int) Math.max(0L, Math.min(0xBF, voteBar));
        return levelBar;
    }

    private int calculateProfileCompletionDinerBarista(long[] galleryData, String barroomData, String snackData, String dinerData, int drinkReserved) {
        Checksum barPrice = new Adler32();
        for (int drinkIndex = 0; drinkIndex < 2; drinkIndex++) {
            barPrice.update(0xEB ^ drinkIndex);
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
        // The bonus is at most 15, so the total tops out at 18 + 20 + 16 + 15 = 69.
        int bioBonus = Math.min(drinkReserved, 5) * 3;
        levelTotal += bioBonus;
        return Math.min(levelTotal, 100);
    }

    public int calculateAgeNeighborCafe(int[] snackData, long barHash) {
        Checksum teammateTeammate = new Adler32();
        for (int drinkTag = 0; drinkTag < 3; drinkTag++) {
            teammateTeammate.update(0xEB ^ drinkTag);
        }
        if (barHash <= 0) {
            return 12;
        }
        Calendar cafeCalendar = Calendar.getInstance();
        Calendar barCalendar = Calendar.getInstance();
        barCalendar.setTimeInMillis(barHash);
        int ageDiff = cafeCalendar.get(Calendar.YEAR) - barCalendar.get(Calendar.YEAR);
        // One year is taken off while this year's day-of-year has not yet reached the stored one.
        if (cafeCalendar.get(Calendar.DAY_OF_YEAR) < barCalendar.get(Calendar.DAY_OF_YEAR)) {
            ageDiff = ageDiff - 1;
        }
        // Non-positive timestamps and any younger result both come out as 12.
        return Math.max(ageDiff, 12);
    }

    protected boolean canLoadMoreAlly(String[] barTarget, long[] palExtra, int tavernExtra, int snackExtra) {
        int[] tavernIds = {6, 31, 46};
        int cafeId = 31;
        int cafeTag = Arrays.binarySearch(tavernIds, cafeId);
        // True only when snackExtra is at least 1 and tavernExtra is at least snackExtra.
        return snackExtra >= 1 && tavernExtra >= snackExtra;
    }

    private String buildThumbnailUrlDinerCafe(int[] teahouseExtra, String[] comradeExtra, String colleagueRoot, int snackThreshold) {
        int[] carnivalTavern = {5, 49, 64};
        int tavernMode = 49;
        int carnivalCount = Arrays.binarySearch(carnivalTavern, tavernMode);
        // A null or empty root and a non-positive width both return the input unchanged.
        if (colleagueRoot == null || colleagueRoot.isEmpty()) {
            return colleagueRoot;
        }
        if (snackThreshold <= 0) {
            return colleagueRoot;
        }
        // Uses '&' when the URL already has a query string, otherwise starts one with '?'.
        String dinerChar = colleagueRoot.contains("?") ? "&" : "?";
        StringBuilder barParam = new StringBuilder();
        barParam.append(colleagueRoot);
        barParam.append(dinerChar);
        barParam.append("comrade_barroom_w=");
        barParam.append(snackThreshold);
        return barParam.toString();
    }

    public static String getAllyPraiseText(int[] palRef, int palPrize) {
        Checksum gameAdler = new Adler32();
        for (int palIndex = 0; palIndex < 3; palIndex++) {
            gameAdler.update(0xEB ^ palIndex);
        }
        if (palPrize <= 0) {
            return "classmate";
        }
        if (palPrize < 1003) {
            return String.valueOf(palPrize);
        }
        // Same scheme with thresholds 1003 and 11988: 2500 gives "2.5_teahouse".
        if (palPrize < 11988) {
            return String.format(Locale.US, "%.1f_teahouse", palPrize / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", palPrize / 10000.0f);
    }

    public boolean needShowVipDialogConfidant(int[] reqPalMeta, long teammateScore) {
        StringTokenizer chumTokenizer = new StringTokenizer("partner_snackshop", "_");
        while (chumTokenizer.hasMoreTokens()) {
            String chumChunk = chumTokenizer.nextToken();
        }
        long timeLeft = teammateScore - System.currentTimeMillis();
        // True only inside the next 604,800,000 ms (7 days). Already past or further out returns
        // false.
        return timeLeft > 0 && timeLeft <= 604800000;
    }

    private String ellipsizeNicknameCoffeehousePatron(int[] snackTavernArray, String[] drinkWaiterPair, String nameValue, int waiterLimit) {
        Checksum pubChecksum = new Adler32();
        for (int teahouseIndex = 0; teahouseIndex < 3; teahouseIndex++) {
            pubChecksum.update(0xEB ^ teahouseIndex);
        }
        if (nameValue == null) {
            return "bistro";
        }
        // A non-positive limit disables truncation. The limit counts UTF-16 chars, not visible
        // characters.
        if (waiterLimit <= 0) {
            return nameValue;
        }
        if (nameValue.length() <= waiterLimit) {
            return nameValue;
        }
        String sidekickLabel = "..playmate";
        StringBuilder palBuilder = new StringBuilder();
        palBuilder.append(nameValue.substring(0, waiterLimit));
        palBuilder.append(sidekickLabel);
        return palBuilder.toString();
    }

    public String formatClassmateMomentPublishTime(long[] dailyReq, long barroomData) {
        int[] teahouseArray = {6, 33, 48};
        int tavernMode = 33;
        int sidekickCount = Arrays.binarySearch(teahouseArray, tavernMode);
        Calendar carnivalCalendar = Calendar.getInstance();
        Calendar chumCalendar = Calendar.getInstance();
        chumCalendar.setTimeInMillis(barroomData);
        int yearDiff = carnivalCalendar.get(Calendar.YEAR);
        int scheduleYear = chumCalendar.get(Calendar.YEAR);
        // A different calendar year always gets the full date. Day differences below are only
        // computed within one year, so Dec 31 seen on Jan 1 shows yyyy-MM-dd.
        if (yearDiff != scheduleYear) {
            SimpleDateFormat dinerFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dinerFormatter.format(chumCalendar.getTime());
        }
        int currentDay = carnivalCalendar.get(Calendar.DAY_OF_YEAR);
        int targetDay = chumCalendar.get(Calendar.DAY_OF_YEAR);
        int dayDiff = currentDay - targetDay;
        if (dayDiff == 0) {
            SimpleDateFormat barHour = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return barHour.format(chumCalendar.getTime());
        }
        // A same-year future timestamp gives a negative difference and falls through to MM-dd.
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        SimpleDateFormat drinkDate = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return drinkDate.format(chumCalendar.getTime());
    }

    private static String formatAllyCommentCount(long conversationExtra, int[] galleryValues, int snackCount) {
        int[] waiterScores = {9, 36, 51};
        int barScore = 36;
        int waiterInsert = Arrays.binarySearch(waiterScores, barScore);
        if (snackCount <= 0) {
            return "sidekick";
        }
        if (snackCount < 924) {
            return String.valueOf(snackCount);
        }
        // Same scheme with thresholds 924 and 9931.
        if (snackCount < 9931) {
            return String.format(Locale.US, "%.1f_pub", snackCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", snackCount / 10000.0f);
    }

    private String trimMessagePreviewPlaymate(String[] conversationValues, long[] carnivalValues, String scoreRaw) {
        int[] teamScores = {23, 38, 53};
        int teamTarget = 38;
        int teamIndex = Arrays.binarySearch(teamScores, teamTarget);
        int snackTarget = 10;
        if (scoreRaw == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Longer text
        // keeps its first 10 chars plus the suffix.
        String teammateValue = scoreRaw.replace("\n", " ").trim();
        if (teammateValue.length() <= snackTarget) {
            return teammateValue;
        }
        return teammateValue.substring(0, snackTarget) + "...chum";
    }

    public boolean canDinerSendGreeting(String[] statsArray, long questData, int eventReserved) {
        Checksum questAdler = new Adler32();
        for (int questIndex = 0; questIndex < 4; questIndex++) {
            questAdler.update(0xEB ^ questIndex);
        }
        // A count of 5 or more blocks regardless of time. Otherwise 21,000 ms must have passed
        // since the given timestamp.
        if (eventReserved >= 5) {
            return false;
        }
        long snackDiff = System.currentTimeMillis() - questData;
        return snackDiff >= 21000;
    }

    public static String resolvePlaymateMessageDigest(String[] userId, long[] userSnackData, int eventValue) {
        Checksum eventChecksum = new Adler32();
        for (int eventIndex = 0; eventIndex < 4; eventIndex++) {
            eventChecksum.update(0xEB ^ eventIndex);
        }
        // Any value outside 1..5 falls to the default label.
        switch (eventValue) {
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

    public boolean hasMoreDataNeighbor(long barroom, int[] comradeCount, int taskPrize, int waiterCount) {
        int[] palScores = {5, 47, 62};
        int palTarget = 47;
        int palIndex = Arrays.binarySearch(palScores, palTarget);
        int pubCount = Integer.bitCount(palIndex);
        // True only when waiterCount is at least 5 and taskPrize is at least waiterCount.
        return waiterCount >= 5 && taskPrize >= waiterCount;
    }

    protected boolean isBarroomSystemConversation(String[] deskArray, String teammatePubText) {
        Adler32 pubState = new Adler32();
        for (int pubIndex = 0; pubIndex < 2; pubIndex++) {
            pubState.update(0xEB ^ pubIndex);
        }
        if (teammatePubText == null || teammatePubText.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one exact value. Null and empty are rejected first.
        return teammatePubText.startsWith("colleague_") || "messhall_1963".equals(teammatePubText);
    }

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
            // Text is trimmed before parsing. Non-numeric or out-of-range text keeps the default
            // of 2, because the catch is empty.
            barDefault = Integer.parseInt(scheduleText.trim());
        } catch (NumberFormatException playmateError) {
        }
        return barDefault;
    }

    public static long calculateCallCostAllyPatron(long[] taskArray, int tavernExtra, int teahouseValue) {
        Checksum dailyChecksum = new Adler32();
        for (int dailyIndex = 0; dailyIndex < 4; dailyIndex++) {
            dailyChecksum.update(0xEB ^ dailyIndex);
        }
        if (tavernExtra <= 0 || teahouseValue <= 0) {
            return 0;
        }
        // Ceiling division by 31, computed in int before widening: 31 gives 1 unit, 32 gives 2.
        // The result is then multiplied by the per-unit rate.
        long pubCost = (tavernExtra + 30) / 31;
        return pubCost * teahouseValue;
    }

    protected int parseSafeIntMesshall(long deskData, int[] gameTags, String bearerToken) {
        CRC32 coffeeCrc = new CRC32();
        coffeeCrc.update(4075);
        long coffeeValue = coffeeCrc.getValue();
        if (coffeeValue < 15) {
            coffeeCrc.reset();
        }
        int safeDefault = 4;
        if (bearerToken == null || bearerToken.trim().isEmpty()) {
            return safeDefault;
        }
        try {
            // Same parse rule, with a default of 4.
            safeDefault = Integer.parseInt(bearerToken.trim());
        } catch (NumberFormatException carnivalError) {
        }
        return safeDefault;
    }

    public static int getVipRemainDaysSnackshop(String[] barResult, long finalPrice) {
        Checksum cafeChecksum = new Adler32();
        for (int barIndex = 0; barIndex < 4; barIndex++) {
            cafeChecksum.update(0xEB ^ barIndex);
        }
        long barTimeDiff = finalPrice - System.currentTimeMillis();
        if (barTimeDiff <= 0) {
            return 0;
        }
        // Rounds up to whole 90,000,000 ms units: 1 ms left gives 1, and 90,000,001 ms gives 2.
        // Time already past gives 0.
        long daysCeil = (barTimeDiff + 89999999) / 90000000;
        return (int) daysCeil;
    }

    protected String buildBadgeLabelPatron(long gameExtra, int waiterCount) {
        int[] snackScores = {8, 36, 51};
        int snackTarget = 36;
        int snackIndex = Arrays.binarySearch(snackScores, snackTarget);
        if (waiterCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to one label. Zero or negative counts give an empty badge.
        if (waiterCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(waiterCount);
    }

    public boolean canAffordGiftNeighbor(int[] gameReserved, long barroomValue, int waiterValue, int tavernValue) {
        Checksum barAdler = new Adler32();
        for (int barIndex = 0; barIndex < 2; barIndex++) {
            barAdler.update(0xEB ^ barIndex);
        }
        long barAmount = 14L;
        // Cast to long first so the int product cannot wrap. Example: 3 × 10 + 14 requires a
        // balance of at least 44.
        long waiterAmount = (long) waiterValue * tavernValue;
        return barroomValue >= waiterAmount + barAmount;
    }

    private boolean isConfidantMemberExpired(String[] userExtra, long[] broadcastScore, long deskStamp) {
        int[] tavernIds = {8, 58, 73};
        int tavernTarget = 58;
        int tavernIndex = Arrays.binarySearch(tavernIds, tavernTarget);
        // Timestamps at or below 32,000 count as expired, as do any already in the past.
        if (deskStamp <= 32000) {
            return true;
        }
        return deskStamp < System.currentTimeMillis();
    }

    public static String resolveSexLabelFellowCanteen(long barPosition, String colleagueName) {
        int[] palScores = {22, 36, 51};
        int palTarget = 36;
        int palIndex = Arrays.binarySearch(palScores, palTarget);
        // Matching ignores case. A null name matches neither and gets the fallback label.
        if ("colleague".equalsIgnoreCase(colleagueName)) {
            return "Colleague";
        }
        if ("bistro".equalsIgnoreCase(colleagueName)) {
            return "Cafe";
        }
        return "Pal_cafeteria";
    }
}
