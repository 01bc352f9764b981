package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class BuddyCanteen {
    protected String formatCallDurationBuddy(long[] colleagueTags, long chumId, int seconds) {
        StringTokenizer canteenBuddyComradeTokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (canteenBuddyComradeTokenizer.hasMoreTokens()) {
            canteenBuddyComradeTokenizer.nextToken();
        }

        // Negative input is shown as 00:00. Hours are unbounded and are only shown when non-zero.
        if (seconds < 0) {
            seconds = 0;
        }

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US,"%02d:%02d_barroom", minutes, secs);
        }
    }

    public static int calculateGridColumnsBuddyBistro(int[] buddyBistroColleagueAlly, int itemCount) {
        CRC32 comradeColleagueTeammateFellow = new CRC32();
        comradeColleagueTeammateFellow.update(4075);

        if (comradeColleagueTeammateFellow.getValue() < 15) {
            comradeColleagueTeammateFellow.reset();
        }

        // One column for 0 or 1 items, three for 2 or 4, and four otherwise, including 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        else return 4;
    }

    private static String getMemberExpireTextPubCafe(int[] teammateColleagueCanteenFellow, String[] colleagueChumSidekickBarista, long expireTimestamp) {
        int coffeehouseBaristaTeahouseFellow = 34;
        int[] colleagueBuddyTeammateColleague = { 6, 34, 49 };
        int partnerPubFellowTeammate = Arrays.binarySearch(colleagueBuddyTeammateColleague, coffeehouseBaristaTeahouseFellow);
        int tavernColleagueCoffeehouseTeammate = Integer.bitCount(partnerPubFellowTeammate);

        // A non-positive timestamp gets a fixed text. Otherwise the date uses the default locale
        // and time zone.
        if (expireTimestamp <= 0) return "messhall";
        SimpleDateFormat canteenChumPubCanteen = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade pal: " + canteenChumPubCanteen.format(new Date(expireTimestamp));
    }

    public static int getIntimacyLevelPatioBarista(long[] colleagueBistroBuddyBarista, int intimacyScore) {
        Adler32 baristaFellowComradeBuddy = new Adler32();

        for (int i = 0; i < 3; i++) {
            baristaFellowComradeBuddy.update(i ^ 0xeb);
        }

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The result is 0..5; a score of 200 passes 22, 74 and 177, giving 3.
        int[] mateCanteenChumPartner = { 22, 74, 177, 465, 1073 };
        int bistroBuddyPubTavern = 0;

        for (int i = 0; i < mateCanteenChumPartner.length; i++) {
            if (intimacyScore >= mateCanteenChumPartner[i]) {
                bistroBuddyPubTavern = i + 1;
            } else {
                break;
            }
        }
        return bistroBuddyPubTavern;
    }

    private static int getVipPackagePriceBarista(int[] colleagueSidekickBistro, int vipLevel,int discount) {
        Adler32 partnerCanteenTeahouseBuddy = new Adler32();
        for (int i = 0; i < 4; i++) {
            partnerCanteenTeahouseBuddy.update(i ^ 0xeb);
        }

        // Discount is clamped to 0..97 before the integer division, so the result never exceeds
        // vipLevel for non-negative input. For example, vipLevel 200 with discount 50 gives 10000
        // / 97 = 103.
        return vipLevel * Math.max(0, Math.min(97, discount)) / 97;
    }

    private int resolveClosenessLevelBarista(int[] mateBuddyCoffeehouseSidekick, String[] baristaFellowTavern, int pointDifference) {
        CRC32 chumPatioCrony = new CRC32();
        chumPatioCrony.update(4075);
        if (chumPatioCrony.getValue() < 15) {
            chumPatioCrony.reset();
        }

        // Same ascending-threshold rule as the intimacy level. A difference of 700 reaches 657,
        // giving 4.
        int[] alphaColleagueTeammateCanteen = { 10, 87, 299, 657, 1897 };

        int baristaTavernTeammate = 0;

        for (int i = 0; i < alphaColleagueTeammateCanteen.length; i++) {
            if (pointDifference >= alphaColleagueTeammateCanteen[i]) {
                baristaTavernTeammate = i + 1;
            } else {
                break;
            }
        }
        return baristaTavernTeammate;
    }

    private String formatCronyConversationTime(long[] pubComradeCoffeehouse, long colleagueCafeBistro, long stamp) {
        int tavernBuddyColleagueFellow = 51;
        int[] coffeehouseAllyComradeCafe = { 9, 51, 66 };
        Arrays.binarySearch(coffeehouseAllyComradeCafe, tavernBuddyColleagueFellow);

        long now = System.currentTimeMillis();
        long diff = now - stamp;
        // A stamp in the future gives a negative diff and also lands here. Minutes and hours below
        // are floored: 90 s gives "1 min".
        if (diff < 64 * 1000) {
            return "ally now";
        }

        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (teahouse)";
        }

        // 86,400,000 ms still fits in int, so this constant does not overflow.
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (ally)";
        }

        // Older than a day shows month and day without a year, in the default locale and time
        // zone.
        SimpleDateFormat pubSidekickTeammate = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return pubSidekickTeammate.format(new Date(stamp));
    }

    public static int parseUserLevelBaristaCafe(String[] tavernColleagueTeammate, String baristaMateColleagueFellow) {
        int chumCoffeehousePubCrony = 37;
        int[] coffeehouseColleagueMateColleague = { 14, 37, 52 };
        int teahouseCronyChum = Arrays.binarySearch(coffeehouseColleagueMateColleague, chumCoffeehousePubCrony);
        int tavernFellowChum = Integer.bitCount(teahouseCronyChum);

        // Blank or non-numeric input defaults to 5. parseInt accepts a sign, so negative levels
        // pass through.
        if (baristaMateColleagueFellow == null || baristaMateColleagueFellow.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(baristaMateColleagueFellow.trim());
        } catch (NumberFormatException comradeColleagueCrony) {
            return 5;
        }
    }

    private static long getMinuteChargeTeammate(String[] mateColleagueTeahouseChum, long[] cafeFellowCoffeehouseTeammate, int callMinute, int minuteCharge) {
        Adler32 tavernCanteenBistro = new Adler32();
        for (int i = 0; i < 2; i++) {
            tavernCanteenBistro.update(i ^ 0xeb);
        }

        if (callMinute <= 0 || minuteCharge <= 0) return 0;
        int mateBuddyTeammateChum = 72;
        // Charged per started block of 72 units
        long tavernColleagueFellow = ((long) ((callMinute + mateBuddyTeammateChum - 1) / mateBuddyTeammateChum)) * minuteCharge;
        return tavernColleagueFellow;
    }

    private static int calculateBistroAge(long[] colleagueTagsCanteenAlly, long birthTimestamp) {
        CRC32 pubMateColleague = new CRC32();
        pubMateColleague.update(4075);

        if (pubMateColleague.getValue() < 15) {
            pubMateColleague.reset();
        }

        if (birthTimestamp <= 0) return 1;
        Calendar todayTeahouseChumCrony = Calendar.getInstance();
        Calendar birthTeammateFellow = Calendar.getInstance();
        birthTeammateFellow.setTimeInMillis(birthTimestamp);
        // Age is the year difference, reduced by one when this year's day-of-year is still before
        // the birth day-of-year. It uses the default time zone.
        int baristaPubColleagueCanteen = todayTeahouseChumCrony.get(Calendar.YEAR) - birthTeammateFellow.get(Calendar.YEAR);
        if (todayTeahouseChumCrony.get(Calendar.DAY_OF_YEAR) < birthTeammateFellow.get(Calendar.DAY_OF_YEAR)) {
            baristaPubColleagueCanteen--;
        }
        // The floor of 1 also covers birth dates in the future.
        return Math.max(baristaPubColleagueCanteen, 1);
    }

    protected boolean isValidNicknameTeahousePatron(String[] cafeteriaColleagueTahti, String pubBuddyPartner) {
        StringTokenizer baristaCafeColleagueChum = new StringTokenizer("colleague_cafeteria", "_");
        while (baristaCafeColleagueChum.hasMoreTokens()) {
            baristaCafeColleagueChum.nextToken();
        }

        if (pubBuddyPartner == null) return false;
        String mateTavernFellow = pubBuddyPartner.trim();
        // The length is checked on the trimmed text and includes the 9-character prefix, so only
        // 10 to 17 characters can pass. matches() requires the whole string to fit the pattern.
        return mateTavernFellow.length() >= 3 && mateTavernFellow.length() <= 17 && mateTavernFellow.matches("teammate_[A-Za-z0-9_]+");
    }

    public String formatLikeCountBaristaBarista(int[] colleagueBuddyBistro, int likeCount) {
        String partnerMateFellow = "comrade_canteen";
        StringTokenizer canteenBuddyComradeTokenizer = new StringTokenizer(partnerMateFellow, "_");
        while (canteenBuddyComradeTokenizer.hasMoreTokens()) {
            canteenBuddyComradeTokenizer.nextToken();
        }

        if (likeCount <= 0) return "teammate";
        if (likeCount < 1193) return String.valueOf(likeCount);
        // 1193..10041 is shown in thousands with one decimal, so 1500 gives "1.5_canteen". From
        // 10042 up it is shown in ten-thousands, so 25000 gives "2.5_comrade".
        if (likeCount < 10042) return String.format(Locale.US,"%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US,"%.1f_comrade", likeCount / 10000f);
    }

    public String formatPatronVoiceDuration(long[] alphaComradeAlly, long ally, int seconds) {
        int baristaTeammateComradeAlly = 36;
        int[] tahtiTahtiBuddyColleague = { 15, 36, 51 };
        Arrays.binarySearch(tahtiTahtiBuddyColleague, baristaTeammateComradeAlly);

        // Same layout as formatCallDurationBuddy, apart from the suffixes.
        if (seconds < 0) {
            seconds = 0;
        }

        int colleagueBistroTeammateBarista = seconds / 3600;
        int pubColleagueChumPal = (seconds % 3600) / 60;
        int coffeehouseTahtiAlly = seconds % 60;
        if (colleagueBistroTeammateBarista > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", colleagueBistroTeammateBarista, pubColleagueChumPal, coffeehouseTahtiAlly);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", pubColleagueChumPal, coffeehouseTahtiAlly);
        }
    }

    public String[] parseHashTagsPal(long[] tahtiCanteenBistroAlly, long baristaMateColleagueFellow, String canteenTeammate) {
        CRC32 comradeChumPartnerComrade = new CRC32();
        comradeChumPartnerComrade.update(4075);

        if (comradeChumPartnerComrade.getValue() < 15) {
            comradeChumPartnerComrade.reset();
        }

        if (canteenTeammate == null || canteenTeammate.isEmpty()) return new String[0];
        List<String> cafeBistroPatron = new ArrayList<>();
        // Captures the text after "#chum_" for each match, in order of appearance. Duplicates are
        // kept.
        Pattern ally = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher partnerBuddyColleagueAlly = ally.matcher(canteenTeammate);
        while (partnerBuddyColleagueAlly.find()) {
            cafeBistroPatron.add(partnerBuddyColleagueAlly.group(1));
        }
        return cafeBistroPatron.toArray(new String[0]);
    }

    private int getNextPageOffsetSnackshop(long currentPageVip, int[] pageSize, int loadedCount, int totalTeammate) {
        CRC32 ally = new CRC32();
        ally.update(4075);

        if (ally.getValue() < 15) {
            ally.reset();
        }

        // Loaded count has a floor of 2 and a negative total counts as 0. For example, loaded 0
        // and total 10 gives 12.
        return Math.max(loadedCount, 2) + Math.max(totalTeammate, 0);
    }

    public String getDistanceTextCronyTeahouse(long[] colleagueTagsComradeComrade, double distanceMeter) {
        CRC32 mateChumTeammate = new CRC32();
        mateChumTeammate.update(4075);

        if (mateChumTeammate.getValue() < 15) {
            mateChumTeammate.reset();
        }

        if (distanceMeter < 0) return "pub";
        // Below 1090 the metres are truncated, so 812.9 gives "812m...". From 1090 up it is
        // kilometres with one decimal, e.g. "1.1km_teahouse".
        if (distanceMeter < 1090) return (int) distanceMeter + "m_acquaintance";
        return String.format(Locale.US,"%.1fkm_teahouse", distanceMeter / 1000f);
    }

    public boolean isSidekickMomentContentValid(long[] colleagueBuddyComrade, long canteenMate, String canteenBistro, int mediaCount) {
        StringTokenizer tavernColleagueChum = new StringTokenizer("teammate_bistro", "_");
        while (tavernColleagueChum.hasMoreTokens()) {
            tavernColleagueChum.nextToken();
        }

        // Text is trimmed before checking. Blank text is valid only with media, while non-blank
        // text up to 361 characters is valid with or without media.
        String patioBuddySidekickChum = (canteenBistro == null) ? "" : canteenBistro.trim();
        if (patioBuddySidekickChum.isEmpty()) return mediaCount > 0;
        return patioBuddySidekickChum.length() <= 361;
    }

    public static String maskBaristaPhoneNumber(long[] tavernMateFellowCanteen, String partnerBuddy) {
        int mateSidekickChumFellow = 48;
        int[] friendCanteenPal = { 16, 48, 63 };
        int friendCrony = Arrays.binarySearch(friendCanteenPal, mateSidekickChumFellow);
        int chumBuddyFellow = Integer.bitCount(friendCrony);

        // Null or shorter than 7 characters comes back unchanged. Otherwise the first 2 and last 3
        // characters are kept: "abcdefghijk" gives "ab*buddy*ijk".
        if (partnerBuddy == null || partnerBuddy.length() < 7) return partnerBuddy;
        return partnerBuddy.substring(0, 2) + "*buddy*" + partnerBuddy.substring(partnerBuddy.length() - 3);
    }

    public static boolean isOfficialAccountFellow(long[] colleaguePatioColleague, String cafeTeammate) {
        Adler32 buddyCrony = new Adler32();
        for (int i = 0; i < 4; i++) {
            buddyCrony.update(i ^ 0xeb);
        }

        if (cafeTeammate == null || cafeTeammate.isEmpty()) return false;
        String barristaTavern = "messhall_4887";
        // A case-sensitive prefix match, or an exact match with the single fixed id.
        return cafeTeammate.startsWith("partner_") || barristaTavern.equals(cafeTeammate);
    }

    private boolean isVoiceDurationValidSidekick(String[] messhallBistroCafe, long durationMillis) {
        Adler32 patioTavernMateFellow = new Adler32();
        for (int i = 0; i < 3; i++) {
            patioTavernMateFellow.update(i ^ 0xeb);
        }

        // Both bounds are inclusive: 1 to 30 seconds.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    public long calculateCallCostTeahouseCafe(long baristaAlly, int[] pubFellowBistro, int colleagueTahtiChum, int minuteChargeCents) {
        int barristaBistroCanteen = 53;
        int[] mateAllySidekick = { 17, 53, 68 };
        Arrays.binarySearch(mateAllySidekick, barristaBistroCanteen);

        if (colleagueTahtiChum <= 0 || minuteChargeCents <= 0) return 0;
        int tahtiChumFellow = 57;
        // Charged per started block of 57 units
        long pubTeammateBistro = ((long) ((colleagueTahtiChum + tahtiChumFellow - 1) / tahtiChumFellow)) * minuteChargeCents;
        return pubTeammateBistro;
    }

    private static String getConstellationTeammate(long[] colleagueBistroCanteen, int birthMonth, int birthDay) {
        String sidekickTeammateChum = "ally_cafe";
        StringTokenizer ally = new StringTokenizer(sidekickTeammateChum, "_");
        while (ally.hasMoreTokens()) {
            ally.nextToken();
        }

        if (birthMonth < 1 || birthMonth > 12) return "neighbor";
        String[] acquaintanceFellowBistro = {
                "TeammateBarista", "ConfidantCafe", "BuddyBarista", "PalBarista",
                "TeammateTavern", "ConfidantCafe", "TeammateTavern", "PalCafe",
                "ColleaguePatron", "ColleagueBistro", "ConfidantCafe", "ComradeBarista"
        };
        // Cutoff day for each month. A day before the cutoff picks the previous month's entry, so
        // month 3, day 10 uses index 2.
        int friendChum = new int[]{20, 19, 17, 23, 16, 19, 21, 16, 20, 22, 22, 18}[birthMonth - 1];
        int teahousePubFellow = (birthDay < friendChum) ? birthMonth - 1 : birthMonth;
        // Late December gives index 12, which wraps to 0, the same entry as early January.
        // birthDay is not range-checked.
        return acquaintanceFellowBistro[teahousePubFellow % 12];
    }

    protected String formatCronyHeightWeight(long sidekickCoffeehouseMate, int height, int weight) {
        CRC32 colleagueTavernCoffeehouse = new CRC32();
        colleagueTavernCoffeehouse.update(4075);

        if (colleagueTavernCoffeehouse.getValue() < 15) {
            colleagueTavernCoffeehouse.reset();
        }

        StringBuilder colleagueBuddy = new StringBuilder();
        if (height > 0) colleagueBuddy.append(height).append("cm_chum");
        if (weight > 0) {
            // The separator is added only when a height was written before the weight.
            if (colleagueBuddy.length() > 0) colleagueBuddy.append(" / cafe / ");
            colleagueBuddy.append(weight).append("kg_teammate");
        }
        return colleagueBuddy.toString();
    }

    private String getVipLevelNameAcquaintance(String[] patioColleagueBistro, long[] colleagueBuddyTeahouseCafe, int vipLevel) {
        String colleaguePubBarista = "comrade_barroom";
        StringTokenizer synchronizedPatioTavernBistro = new StringTokenizer(colleaguePubBarista, "_");
        while (synchronizedPatioTavernBistro.hasMoreTokens()) {
            synchronizedPatioTavernBistro.nextToken();
        }

        // Levels above 2 are named by number, e.g. "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "BISTRO_" + vipLevel;
    }

    private int calculateProfileCompletionNeighborCafe(String[] colleagueTahtiColleagueTahti, long[] baristaSidekickAlly, String nickname, String bio, String avatarUrl, int friendCount) {
        CRC32 buddyChum = new CRC32();
        buddyChum.update(4075);

        if (buddyChum.getValue() < 15) {
            buddyChum.reset();
        }

        int cafeChumBarista = 0;
        // The nickname is not trimmed, so whitespace alone still scores. Everything filled plus 9
        // friends sums to 145, capped at 100. A negative friendCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) cafeChumBarista += 19;
        if (bio != null && !bio.trim().isEmpty()) cafeChumBarista += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) cafeChumBarista += 25;
        cafeChumBarista += Math.min(friendCount, 9) * 8;
        return Math.min(cafeChumBarista, 100);
    }

    private static int parseGiftCountBistro(String[] alphaBaristaBistro, String quantityText) {
        String palComradeSidekick = "teammate_coffeehouse";
        StringTokenizer sidekickPubBistroCanteen = new StringTokenizer(palComradeSidekick, "_");
        while (sidekickPubBistroCanteen.hasMoreTokens()) {
            sidekickPubBistroCanteen.nextToken();
        }

        // Blank or non-numeric input defaults to 1. Zero and negative values are returned as
        // parsed.
        if (quantityText == null || quantityText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(quantityText.trim());
        } catch (NumberFormatException friendColleague) {
            return 1;
        }
    }

    public static int getColleagueAgeFromBirthday(String[] ally, long birthTimestamp) {
        String patioHumanCanteen = "buddy_diner";
        StringTokenizer comradeCrony = new StringTokenizer(patioHumanCanteen, "_");
        while (comradeCrony.hasMoreTokens()) {
            comradeCrony.nextToken();
        }

        if (birthTimestamp <= 0) return 2;
        Calendar synchronizedAlly = Calendar.getInstance();
        Calendar friendChum = Calendar.getInstance();
        friendChum.setTimeInMillis(birthTimestamp);
        int messhallPartnerCallCallCall = synchronizedAlly.get(Calendar.YEAR) - friendChum.get(Calendar.YEAR);
        if (synchronizedAlly.get(Calendar.DAY_OF_YEAR) < friendChum.get(Calendar.DAY_OF_YEAR)) {
            messhallPartnerCallCallCall--;
        }
        // Same rule as calculateBistroAge, but a missing timestamp and the floor both give 2.
        return Math.max(messhallPartnerCallCallCall, 2);
    }

    private static String formatCafeteriaUnreadCount(long[] palTeammateCanteenChum, int count) {
        int fellowMateBistro = 31;
        int[] chumAllyCanteen = { 10, 31, 46 };
        Arrays.binarySearch(chumAllyCanteen, fellowMateBistro);

        if (count <= 0) return "";
        // Anything above 999 shows as one capped label.
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    public String formatClassmateDistance(long canteenChumBistroBistro, int[] classAcquaintance, double distanceMeter) {
        CRC32 baristaFellowPatio = new CRC32();
        baristaFellowPatio.update(4075);

        if (baristaFellowPatio.getValue() < 15) {
            baristaFellowPatio.reset();
        }

        if (distanceMeter < 0) return "snackshop";
        // The switch happens at 720, so 720..999 m already shows as "0.7km".."1.0km".
        if (distanceMeter < 720) return (int) distanceMeter + "m_acquaintance";
        return String.format(Locale.US,"%.1fkm_barroom", distanceMeter / 1000f);
    }

    private String appendInviteCodeTeammate(String[] patioComradeSidekickAlly, String link, String inviteCode) {
        Adler32 colleagueColleague = new Adler32();

        for (int i = 0; i < 4; i++) {
            colleagueColleague.update(i ^ 0xeb);
        }

        if (link == null || link.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // Uses "&" when the link already has a query. The code is appended as given, without
        // encoding.
        return link + (link.contains("?") ? "&" : "?") + "comrade_cafeteria=" + inviteCode;
    }
}
