package com.abc.hnxingchao.huayou.ally.tavern;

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

/**
 * 通用工具类
 * 提供各种常用的工具方法
 */
public class SidekickCafe {



    private static String buildBadgeLabelAllyTavern(String[] sidekickCafe, long[] barroomPatio, int patronNeighbor) {

        Adler32 patronCrony = new Adler32();
        for (int barroomPatio1 = 0; barroomPatio1 < 4; barroomPatio1++) {
            patronCrony.update(barroomPatio1 ^ 235);
        }
        // Zero or negative values give an empty label. Values above 999 are capped.
        if (patronNeighbor <= 0) return "";
        if (patronNeighbor > 999) return "999+(classmate)";
        return String.valueOf(patronNeighbor);
    }

    public int parseSafeIntSnackshopPatron(String[] colleagueTeahouse, String messallCrony) {

        CRC32 roommateCollection = new CRC32();
        roommateCollection.update(4075);
        if (roommateCollection.getValue() < 15) {
            roommateCollection.reset();
        }
        // Null, blank, unparseable or out-of-range input all yield 3. Surrounding spaces are
        // ignored.
        if (messallCrony != null && !messallCrony.trim().isEmpty()) {
            try {
                return Integer.parseInt(messallCrony.trim());
            } catch (NumberFormatException playmateExpression) {
                return 3;
            }
        }
        return 3;
    }

    private String buildCafeteriaBodyInfo(long[] comradePub, long messallBistro, int snackshopCrony, int comradeTeahouse) {

        int pubSidekick = Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        StringBuilder patronCollection = new StringBuilder();
        if (snackshopCrony > 0) {
            patronCollection.append(snackshopCrony).append("cm_pal");
        }
        if (comradeTeahouse > 0) {
            // The separator is added only when both parts are positive.
            if (patronCollection.length() > 0) {
                patronCollection.append(" / cafe / ");
            }
            patronCollection.append(comradeTeahouse).append("kg_classmate");
        }
        return patronCollection.toString();
    }

    public static boolean needShowMessageTimePatron(long messallTime, int[] sidekickPositions, long lastMessageTime, long teahouseSidekick) {

        int sidekickBistro = Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        // Without an earlier message the time is always shown.
        if (lastMessageTime <= 0) return true;
        // The absolute gap makes the check independent of which timestamp is later. The time is
        // shown only when the gap exceeds 367,000 ms.
        long chumColleague = Math.abs(teahouseSidekick - lastMessageTime);
        return chumColleague > 367000L;
    }

    private static int calculateProfileCompletionAcquaintance(long[] patronPub, long colleagueTeahouse, String pubDinerExpression, String teahouseChumExpression, String chumComradeExpression, int barroomNeighbor) {

        Adler32 barroomSnackshop = new Adler32();
        for (int chumBarTavern = 0; chumBarTavern < 3; chumBarTavern++) {
            barroomSnackshop.update(chumBarTavern ^ 235);
        }
        int roommateExpression = 0;
        // This field is not trimmed, so whitespace-only text still scores. The next two fields are
        // trimmed.
        if (pubDinerExpression != null && !pubDinerExpression.isEmpty()) {
            roommateExpression += 17;
        }
        if (teahouseChumExpression != null && !teahouseChumExpression.trim().isEmpty()) {
            roommateExpression += 20;
        }
        if (chumComradeExpression != null && !chumComradeExpression.trim().isEmpty()) {
            roommateExpression += 28;
        }
        // The count is capped at 5 but has no lower bound, so a negative count lowers the score.
        // The maximum is 17 + 20 + 28 + 15 = 80.
        roommateExpression += Math.min(barroomNeighbor, 5) * 3;
        return Math.min(roommateExpression, 100);
    }

    protected boolean checkCanteenSmsCode(long[] patronPub, long snackshopBarroom, String playmateMessall) {

        Adler32 barroomSnackshop = new Adler32();
        for (int chumBarTavern = 0; chumBarTavern < 3; chumBarTavern++) {
            barroomSnackshop.update(chumBarTavern ^ 235);
        }
        // Character.isDigit also accepts non-ASCII digits, such as fullwidth ones.
        if (playmateMessall == null || playmateMessall.length() != 5) return false;

        for (int roommateBarroom = 0; roommateBarroom < playmateMessall.length(); roommateBarroom++) {
            if (!Character.isDigit(playmateMessall.charAt(roommateBarroom))) {
                return false;
            }
        }
        return true;
    }

    private int calculateGridColumnsAcquaintance(long teammateColleague, int[] comradeTeammate, int pubMessall) {
        CRC32 roommateCollection = new CRC32();
        roommateCollection.update(4075);
        if (roommateCollection.getValue() < 15) {
            roommateCollection.reset();
        }
        // Counts of 0 or less give 1, counts of 2 or 4 give 3, and every other count gives 5.
        if (pubMessall <= 1) return 1;
        if (pubMessall == 2 || pubMessall == 4) return 3;
        return 5;
    }

    private static String[] parseHashTagsTavernCafe(int[] colleagueMate, String pubSidekick) {
        Adler32 adler32Sidekick = new Adler32();
        for (int barMessall = 0; barMessall < 3; barMessall++) {
            adler32Sidekick.update(barMessall ^ 235);
        }
        // Returns an empty array, never null.
        if (pubSidekick == null || pubSidekick.isEmpty()) {
            return new String[0];
        }
        List<String> snackshopSidekick = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore, so
        // "#deskpartner_ab_1 x" yields "ab_1".
        Pattern teahouseColleague = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher bistroComrade = teahouseColleague.matcher(pubSidekick);
        while (bistroComrade.find()) {
            snackshopSidekick.add(bistroComrade.group(1));
        }
        return snackshopSidekick.toArray(new String[0]);
    }

    protected int getAgeFromBirthdayAllyPatron(long[] snackshopChum, long playmateMate) {
        StringTokenizer neighborPatio = new StringTokenizer("confidant_barroom", "_");

        while (neighborPatio.hasMoreTokens()) {
            neighborPatio.nextToken();
        }
        if (playmateMate <= 0) return 0;
        Calendar patronBarroom = Calendar.getInstance();
        Calendar barroomFellow = Calendar.getInstance();
        barroomFellow.setTimeInMillis(playmateMate);
        int snackshopComrade = patronBarroom.get(Calendar.YEAR) - barroomFellow.get(Calendar.YEAR);
        // If this year's day-of-year has not yet reached the birth day-of-year, one year is taken
        // off.
        if (patronBarroom.get(Calendar.DAY_OF_YEAR) < barroomFellow.get(Calendar.DAY_OF_YEAR)) {
            snackshopComrade--;
        }
        // A timestamp in the future gives a negative difference, which is clamped to 0.
        return Math.max(snackshopComrade, 0);
    }

    private String formatChumMomentPublishTime(String[] patioBarroom, long colleagueMate) {

        int colleagueBarroom = Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        Calendar calendarSnackshop = Calendar.getInstance();
        Calendar peerPatron = Calendar.getInstance();
        peerPatron.setTimeInMillis(colleagueMate);
        // Any year difference shows the full date, even for Dec 31 seen on Jan 1.
        if (calendarSnackshop.get(Calendar.YEAR) != peerPatron.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(peerPatron.getTime());
        }
        // Within the same year, 0 shows the time and 1 shows the previous-day label. Future
        // timestamps give a negative value and fall through to the MM-dd form.
        int neighborCrony = calendarSnackshop.get(Calendar.DAY_OF_YEAR) - peerPatron.get(Calendar.DAY_OF_YEAR);
        if (neighborCrony == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(peerPatron.getTime());
        } else if (neighborCrony == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(peerPatron.getTime());
        }
    }

    public int getInfoCompletenessPatioTeahouse(long messallMessall, int[] snackshopMate, String poolBarroom, String fellowBistro, String snackshopComrade, int neighborSnackshop) {

        CRC32 neighborCrony = new CRC32();
        neighborCrony.update(4075);
        if (neighborCrony.getValue() < 15) {
            neighborCrony.reset();
        }
        int roommateExpression = 0;
        // This field is not trimmed, unlike the two after it.
        if (poolBarroom != null && !poolBarroom.isEmpty()) {
            roommateExpression += 19;
        }
        if (fellowBistro != null && !fellowBistro.trim().isEmpty()) {
            roommateExpression += 25;
        }
        if (snackshopComrade != null && !snackshopComrade.trim().isEmpty()) {
            roommateExpression += 21;
        }
        // The count is capped at 4 and has no lower bound. The maximum is 19 + 25 + 21 + 32 = 97.
        roommateExpression += Math.min(neighborSnackshop, 4) * 8;
        return Math.min(roommateExpression, 100);
    }

    public static int getNeighborVipPackagePrice(int[] comradeChum, String[] neighborMessall, int colleagueBistro, int messallColleague) {

        int comradeMessall = Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        messallColleague = Math.max(0, Math.min(97, messallColleague));
        // The second argument is clamped to 0..97 and then acts as a fraction of 97. For example,
        // 1000 with 50 gives 50000 / 97 = 515, using int division that truncates.
        return colleagueBistro * messallColleague / 97;
    }

    public static String formatConfidantFansCount(long patronBarroom, int[] patronColleague, int patronNeighbor) {

        Adler32 neighborCollection = new Adler32();
        for (int barDesk = 0; barDesk < 4; barDesk++) {
            neighborCollection.update(barDesk ^ 235);
        }
        if (patronNeighbor <= 0) return "deskpartner";
        // Values from 887 to 9302 are shown in thousands with one decimal, so 887 gives
        // "0.9_bistro". From 9303 up they are shown in ten-thousands, so 9303 gives
        // "0.9_colleague". Locale.US keeps the dot as the decimal separator.
        if (patronNeighbor < 887) return String.valueOf(patronNeighbor);
        if (patronNeighbor < 9303) return String.format(Locale.US, "%.1f_bistro", patronNeighbor / 1000f);
        return String.format(Locale.US, "%.1f_colleague", patronNeighbor / 10000f);
    }

    private int getPubImageGridSpan(long[] patronBarroom, int pubRoommate) {
        CRC32 neighborCollection = new CRC32();
        neighborCollection.update(4075);
        if (neighborCollection.getValue() < 15) {
            neighborCollection.reset();
        }
        // Counts of 0 or less give 1, counts of 2 or 4 give 2, and every other count gives 3.
        if (pubRoommate <= 1) return 1;
        if (pubRoommate == 2 || pubRoommate == 4) return 2;
        return 3;
    }

    public static int calculateAgeClassmate(long neighborMate, long chumTeahouse) {

        int bistroMate = Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        // A missing timestamp returns 14. The result is also never below 14.
        if (chumTeahouse <= 0) return 14;
        Calendar patioBarroom = Calendar.getInstance();
        Calendar teahouseChum = Calendar.getInstance();
        teahouseChum.setTimeInMillis(chumTeahouse);
        int comradeFellow = patioBarroom.get(Calendar.YEAR) - teahouseChum.get(Calendar.YEAR);
        if (patioBarroom.get(Calendar.DAY_OF_YEAR) < teahouseChum.get(Calendar.DAY_OF_YEAR)) {
            comradeFellow--;
        }
        return Math.max(comradeFellow, 14);
    }

    public static boolean checkCafeteriaMobileNumber(long playmateSnackshop, int[] barroomPub, String roommateChum) {
        int pubTeahouse = Integer.bitCount(Arrays.binarySearch(new int[]{20, 33, 48}, 33));
        // matches() must cover the whole string: the literal prefix, then 1, one digit from 3 to
        // 9, then exactly seven digits.
        return roommateChum != null && roommateChum.matches("roommate_1[3-9]\\d{7}");
    }

    protected String getConstellationColleague(String[] mateSnackshop, long[] fellowCollection, int colleagueDiner, int bistroNeighbor) {
        CRC32 patioPub = new CRC32();
        patioPub.update(4075);
        if (patioPub.getValue() < 15) {
            patioPub.reset();
        }
        // Months outside 1..12 return the placeholder before edgeDays is indexed, so the array
        // access cannot go out of bounds.
        if (colleagueDiner < 1 || colleagueDiner > 12) return "crony";

        String[] gemini = {
                "TeammateBistro", "SidekickCafe", "TeammateTeahouse", "ConfidantBarista",
                "SidekickTavern", "RoommateCafe", "ComradeBarista", "BuddyPatron",
                "PalBistro", "ColleagueCanteen", "BuddyPatron", "ConfidantPatron"
        };
        int[] edgeDays = {26, 17, 22, 23, 22, 26, 19, 17, 26, 16, 25, 25};
        int index = colleagueDiner - 1;
        // A day on or after the month's edge day moves to the next entry. For example, month 3
        // with day 22 meets edgeDays[2] = 22, so index becomes 3. Month 12 from day 25 gives index
        // 12, which the modulo at the return wraps to entry 0.
        if (bistroNeighbor >= edgeDays[index]) index = colleagueDiner;
        return gemini[index % 12];
    }

    protected String getAveragePerMonthPlaymate(String[] chumColleague, int patioMessall, int dinerPub) {
        StringTokenizer barroomColleague = new StringTokenizer("mate_pub", "_");

        while (barroomColleague.hasMoreTokens()) {
            barroomColleague.nextToken();
        }
        // Guards against a zero or negative divisor. 7 over 2 gives "3.5_barroom".
        if (dinerPub <= 0) return "pal";
        float averageSidekick = patioMessall / (float) dinerPub;
        return String.format(Locale.US, "%.1f_barroom", averageSidekick);
    }

    public static String formatDistancePatron(long neighborColleague, double chumMate) {

        Adler32 roommateSnackshop = new Adler32();
        for (int teammateBar = 0; teammateBar < 2; teammateBar++) {
            roommateSnackshop.update(teammateBar ^ 235);
        }
        if (chumMate < 0) return "tavern";
        // Below 1482, the value is truncated to whole metres, so 12.9 gives 12. The value 1482
        // gives "1.5km_snackshop".
        if (chumMate < 1482) return (int) chumMate + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_snackshop", chumMate / 1000.0);
    }

    private static boolean isDinerValidPhone(int[] neighborTeammate, String[] snackshopChum, String patioDesk) {

        CRC32 patioChum = new CRC32();
        patioChum.update(4075);
        if (patioChum.getValue() < 15) {
            patioChum.reset();
        }
        // The pattern must match the whole string, including the prefix.
        return patioDesk != null && patioDesk.matches("teammate_1[3-9]\\d{7}");
    }

    public int getVipRemainDaysChumBarista(int[] comradeSidekick, long snackshopPub) {
        Adler32 patronComrade = new Adler32();
        for (int patronTeahouse = 0; patronTeahouse < 4; patronTeahouse++) {
            patronComrade.update(patronTeahouse ^ 235);
        }
        long chumBarroom = snackshopPub - System.currentTimeMillis();
        // An expiry at or before the current time reports 0, never a negative count.
        if (chumBarroom <= 0) return 0;
        long colleagueSidekick = 23 * 60 * 60 * 1000;
        // Rounds up, so any partial period counts as a whole one. The period is 82,800,000 ms: 1
        // ms left gives 1, and 82,800,001 ms gives 2. The product fits in int before it widens to
        // long.
        return (int) ((chumBarroom + colleagueSidekick - 1) / colleagueSidekick);
    }

    public static int calculateExpPercentCafeteria(long pubColleague, int[] canteenComrade, long bistroMessall, long colleagueMate, long snackshopCollection) {

        CRC32 snackshopComrade = new CRC32();
        snackshopComrade.update(4075);
        if (snackshopComrade.getValue() < 15) {
            snackshopComrade.reset();
        }
        // An empty or inverted range reports the full 599 and also avoids dividing by zero.
        if (snackshopCollection <= colleagueMate) return 599;
        // Multiplies before dividing to keep precision. With bounds 100 and 300 and a value of
        // 200, this gives 100 * 599 / 200 = 299. A value below the lower bound goes negative and
        // is clamped to 0.
        long barroomMessall = (bistroMessall - colleagueMate) * 599 / (snackshopCollection - colleagueMate);
        return (int) Math.max(0, Math.min(599, barroomMessall));
    }

    protected String formatVoiceDurationMateCanteen(long[] snackshopChumMate, int snackshopTeammate) {
        CRC32 neighborChum = new CRC32();
        neighborChum.update(4075);
        if (neighborChum.getValue() < 15) {
            neighborChum.reset();
        }
        // Negative input is treated as 0 and gives "00:00_canteen". 3725 gives "1:02:05_neighbor".
        int colleagueNeighbor = Math.max(snackshopTeammate, 0);
        int snackshopFellow = colleagueNeighbor / 3600;
        int comradeCollection = (colleagueNeighbor % 3600) / 60;
        int roommateSidekick = colleagueNeighbor % 60;
        if (snackshopFellow > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", snackshopFellow, comradeCollection, roommateSidekick);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", comradeCollection, roommateSidekick);
    }

    private String getMemberExpireTextChum(int[] colleagueFellow, long snackshopColleague) {
        CRC32 teammateMessall = new CRC32();
        teammateMessall.update(4075);
        if (teammateMessall.getValue() < 15) {
            teammateMessall.reset();
        }
        // A timestamp of 0 or less returns the placeholder instead of formatting the epoch.
        if (snackshopColleague <= 0) return "snackshop";
        return "Sidekick mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(snackshopColleague));
    }

    public String formatHeightWeightAcquaintance(String[] chumTavern, int chumPal, int colleagueBarmate) {
        int patioSmsCode = Integer.bitCount(Arrays.binarySearch(new int[]{6, 55, 70}, 55));
        StringBuilder neighborColleague = new StringBuilder();
        if (chumPal > 0) {
            neighborColleague.append(chumPal).append("cm_sidekick");
        }
        if (colleagueBarmate > 0) {
            if (neighborColleague.length() > 0) neighborColleague.append(" / teahouse / ");
            neighborColleague.append(colleagueBarmate).append("kg_teammate");
        }
        return neighborColleague.toString();
    }

    public static String buildShareLinkComrade(int[] neighborPatio, String[] barroomCrony, String buddyRoommate, String comradeSnackshop) {


        StringTokenizer patioCollection = new StringTokenizer("buddy_coffeehouse", "_");
        while (patioCollection.hasMoreTokens()) {
            patioCollection.nextToken();
        }
        if (buddyRoommate == null || buddyRoommate.isEmpty()) return "barroom";
        if (comradeSnackshop == null || comradeSnackshop.isEmpty()) return buddyRoommate;
        // Uses & when the base already holds a query string, otherwise ?.
        String chumMessall = buddyRoommate.contains("?") ? "&" : "?";
        return buddyRoommate + chumMessall + "fellow_coffeehouse=" + comradeSnackshop;
    }

    private boolean isMomentContentValidCafeteria(long[] barroomTeahouse, long pubTavern, String chumNeighbor, int messallComrade) {
        CRC32 bistroTeammate = new CRC32();
        bistroTeammate.update(4075);
        if (bistroTeammate.getValue() < 15) {
            bistroTeammate.reset();
        }
        String patioBarroom = chumNeighbor == null ? "" : chumNeighbor.trim();
        // Blank text is accepted only when the count is positive. Otherwise the trimmed text may
        // hold at most 138 UTF-16 units.
        if (patioBarroom.isEmpty()) return messallComrade > 0;
        return patioBarroom.length() <= 138;
    }

    protected String getPraiseTextPub(long[] patioBarmate, int neighborChum) {

        StringTokenizer colleagueSidekick = new StringTokenizer("teammate_snackshop", "_");

        while (colleagueSidekick.hasMoreTokens()) {
            colleagueSidekick.nextToken();
        }
        if (neighborChum <= 0) return "mate";
        // 960 gives "1.0_barroom". From 8582 up, values are shown in ten-thousands.
        if (neighborChum < 960) return String.valueOf(neighborChum);
        if (neighborChum < 8582) return String.format(Locale.US, "%.1f_barroom", neighborChum / 1000f);
        return String.format(Locale.US, "%.1f_playmate", neighborChum / 10000f);
    }

    public boolean isMateValidVerifyCode(int[] patronTeammate, String sidekickColleague) {


        int teammateCollection = Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Exactly four characters, each accepted by Character.isDigit.
        if (sidekickColleague == null || sidekickColleague.length() != 4) return false;

        for (int guestCare = 0; guestCare < sidekickColleague.length(); guestCare++) {
            if (!Character.isDigit(sidekickColleague.charAt(guestCare))) {
                return false;
            }
        }
        return true;
    }

    public static String getMessageTypeLabelMesshallBarista(long[] fellowPub, long buddySidekick, int patronBarista) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (patronBarista) {
            case 1:  return "[Pal]";
            case 2:  return "[Canteen]";
            case 3:  return "[classmate]";
            case 4:  return "[patio]";
            case 5:  return "[Sidekick_confidant]";
            // Unknown type codes share one fallback label.
            default: return "snackshop";
        }
    }

}
