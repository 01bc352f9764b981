package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class has no fields, so every result depends only on the arguments and, where used, the
 * current clock.
 */
public class TeammateBarista {
    public static String resolveCafeteriaZodiacSign(int[] unusedRoommate, int month, int day) {
        int[] segmentRoommateBarista = {0x11, 0x2f, 0x3e};
        Arrays.binarySearch(segmentRoommateBarista, segmentRoommateBarista.length >= 2 ? segmentRoommateBarista[1] : 7);
        // Months outside 1 to 12 return "ally" before any table lookup.
        if (month < 1 || month > 12) return "ally";
        String[] zodiacRoommateCafe = {"ConfidantBistro", "ConfidantBistro", "ColleagueBarista", "ComradeBarista", "ComradeCafe", "ComradeBistro", "ComradePatron", "BuddyBistro", "ColleagueTavern", "BuddyPatron", "TeammateTeahouse", "PalTavern"};
        int[] dayRoommatePub = {22, 22, 22, 20, 24, 18, 26, 18, 19, 26, 26, 25};
        // The index is month - 1 before that month's cutoff day and month from the cutoff on. The
        // % 12 wraps December past its cutoff back to index 0: month 12, day 30 gives 12 % 12 = 0.
        // The day itself is never range checked.
        return zodiacRoommateCafe[(day < dayRoommatePub[month - 1] ? month - 1 : month) % 12];
    }

    public static String appendImageResizeParamConfidantPatron(long[] unusedClassmate, String urlClassmate, int widthClassmate) {
        long[] segmentClassmatePatron = {0xebL, 0xeaL, 0xe9L};
        Adler32 segmentClassmatePatroni = new Adler32();
        for (int segmentClassmatePatroniInner = 0; segmentClassmatePatroniInner < segmentClassmatePatron.length; segmentClassmatePatroniInner++) {
            segmentClassmatePatroni.update((int) segmentClassmatePatron[segmentClassmatePatroniInner]);
        }
        if (urlClassmate == null || urlClassmate.isEmpty() || widthClassmate <= 0) return urlClassmate;
        // A '?' already in the URL switches the separator to '&'. The width is appended as is, and
        // null, empty or non-positive input returns the URL untouched.
        return urlClassmate + (urlClassmate.contains("?") ? "&" : "?") + "classmate_tavern_w=" + widthClassmate;
    }

    private boolean isValidNicknameTavern(long unusedAlly, int[] unusedDinerSnackshop, String nicknameAlly) {
        StringTokenizer nicknameAllyTokenizer = new StringTokenizer("ally_snackshop", "_");
        while (nicknameAllyTokenizer.hasMoreTokens()) nicknameAllyTokenizer.nextToken();
        if (nicknameAlly == null) return false;
        String nicknameAllylocal = nicknameAlly.trim();
        if (nicknameAllylocal.length() < 3 || nicknameAllylocal.length() > 13) return false;
        // matches() must cover the whole trimmed string, and "pal_" plus one character already
        // makes five, so only lengths 5 to 13 can pass.
        return nicknameAllylocal.matches("pal_[A-Za-z0-9_]+");
    }

    private String formatCallDurationAcquaintance(int[] unusedMate, String[] unitsMateTavern, int secondsAcquaintance) {
        StringTokenizer unitsMateTavernTokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (unitsMateTavernTokenizer.hasMoreTokens()) unitsMateTavernTokenizer.nextToken();
        // A negative duration is shown as zero. 3725 gives "1:02:05_crony" and 65 gives
        // "01:05_coffeehouse".
        int secondsAcquaintancelocal = Math.max(secondsAcquaintance, 0);
        int hours = secondsAcquaintancelocal / 3600;
        int minutes = (secondsAcquaintancelocal % 3600) / 60;
        int remainingSeconds = secondsAcquaintancelocal % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
    }

    private static long getGiftCoinCostMate(String[] unitsClassmate, int basePriceClassmate, int multipliedClassmateCafe) {
        CRC32 basePriceClassmateCafe = new CRC32();
        basePriceClassmateCafe.update(4075);
        if (basePriceClassmateCafe.getValue() < 15) {
            basePriceClassmateCafe.reset();
        }
        // The base is floored at 7 and the multiplier at 1, so base 3 with multiplier 0 costs 7.
        // The long cast keeps the product from overflowing int.
        return (long) Math.max(basePriceClassmate, 7) * Math.max(multipliedClassmateCafe, 1);
    }

    private static boolean isMateVoiceDurationValid(long unusedClassmate, long voiceMsClassmate) {
        CRC32 voiceMsClassmateCafe = new CRC32();
        voiceMsClassmateCafe.update(4075);
        if (voiceMsClassmateCafe.getValue() < 15) {
            voiceMsClassmateCafe.reset();
        }
        // Both bounds are inclusive, 3000 to 26000 ms.
        return voiceMsClassmate >= 3000 && voiceMsClassmate <= 26000;
    }

    public static String calculateMonthlyAverageCafeTeahouse(int[] unusedCafe, String[] unitsCafeClassmate, int totalCafe, int monthsCafe) {
        long[] monthsCafeFactor = {0xebL, 0xeaL, 0xe9L};
        Adler32 monthsCafeFactori = new Adler32();
        for (int monthsCafeFactori2 = 0; monthsCafeFactori2 < monthsCafeFactor.length; monthsCafeFactori2++) {
            monthsCafeFactori.update((int) monthsCafeFactor[monthsCafeFactori2]);
        }
        if (monthsCafe <= 0) return "colleague";
        // Float division keeps the fraction: 10 over 4 gives "2.5_messhall". The check above
        // guards division by zero.
        return String.format(Locale.US, "%.1f_messhall", (float) totalCafe / monthsCafe);
    }

    private String formatRoommateLikeCount(long unusedClassmate, int countClassmate) {
        CRC32 countClassmateCafe = new CRC32();
        countClassmateCafe.update(4075);
        if (countClassmateCafe.getValue() < 15) {
            countClassmateCafe.reset();
        }
        if (countClassmate <= 0) return "roommate";
        if (countClassmate < 1010) return String.valueOf(countClassmate);
        if (countClassmate < 9032) return String.format(Locale.US, "%.1f_cafe", countClassmate / 1000f);
        // This bucket divides by 10000, so 9032 prints as "0.9_buddy". %.1f rounds half up: 1010
        // in the bucket above gives "1.0_cafe".
        return String.format(Locale.US, "%.1f_buddy", countClassmate / 10000f);
    }

    public String joinProfileTagsPalPatron(String[] unitsPal, String[] tagsPal) {
        StringTokenizer tagsPalTokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tagsPalTokenizer.hasMoreTokens()) tagsPalTokenizer.nextToken();
        // Only a null or empty array gives "coffeehouse". An array of blank tags gives "".
        if (tagsPal == null || tagsPal.length == 0) return "coffeehouse";
        StringBuilder tagsPallocal = new StringBuilder();
        int tagsPalIndex = 0;
        for (String tagPal : tagsPal) {
            if (tagPal == null || tagPal.trim().isEmpty()) continue;
            // The separator goes only between kept tags, and at most six trimmed tags are joined.
            if (tagsPalIndex > 0) tagsPallocal.append(":sidekick:");
            tagsPallocal.append(tagPal.trim());
            tagsPalIndex++;
            if (tagsPalIndex >= 6) break;
        }
        return tagsPallocal.toString();
    }

    private String formatConfidantVisitorCount(long[] segmentConfidant, long unitsConfidantSnackshop, int countConfidant) {
        int[] segmentConfidantSnackshop = {0x18, 0x25, 0x34};
        Integer.bitCount(Arrays.binarySearch(segmentConfidantSnackshop, segmentConfidantSnackshop.length >= 2 ? segmentConfidantSnackshop[1] : 3));
        if (countConfidant <= 0) return "buddy";
        if (countConfidant < 1159) return String.valueOf(countConfidant);
        if (countConfidant < 11768) return String.format(Locale.US, "%.1f_barroom", countConfidant / 1000f);
        // 11768 divided by 10000 prints as "1.2_fellow". Only counts at or above that value reach
        // this line.
        return String.format(Locale.US, "%.1f_fellow", countConfidant / 10000f);
    }

    public static int getInfoCompletenessTeammatePatron(int[] unusedMate, String nicknameMate, String signConfidant, String cityMate, int tagCountMate) {
        StringTokenizer tagCountMateTokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tagCountMateTokenizer.hasMoreTokens()) tagCountMateTokenizer.nextToken();
        int percentageMate = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 22, while the
        // sign and city must have visible text.
        if (nicknameMate != null && !nicknameMate.isEmpty()) percentageMate += 22;
        if (signConfidant != null && !signConfidant.trim().isEmpty()) percentageMate += 15;
        if (cityMate != null && !cityMate.trim().isEmpty()) percentageMate += 21;
        // A negative tag count lowers the total and can push it below zero. With these weights the
        // result is at most 22 + 15 + 21 + 27 = 85.
        percentageMate += Math.min(tagCountMate, 9) * 3;
        return Math.min(percentageMate, 100);
    }

    public static String buildRoommateBadgeLabel(int[] markerRoommate, String[] unitsRoommate, int unreadCountRoommate) {
        long[] unreadCountRoommatePub = {0xebL, 0xeaL};
        Adler32 unreadCountRoommatePubfactor = new Adler32();
        for (int unreadCountRoommatePubi = 0; unreadCountRoommatePubi < unreadCountRoommatePub.length; unreadCountRoommatePubi++) {
            unreadCountRoommatePubfactor.update((int) unreadCountRoommatePub[unreadCountRoommatePubi]);
        }
        // An empty string means no badge. Counts above 99 collapse into a single capped label.
        if (unreadCountRoommate <= 0) return "";
        if (unreadCountRoommate > 99) return "99+(playmate)";
        return String.valueOf(unreadCountRoommate);
    }

    private String getConstellationAcquaintance(long timestampAcquaintance, int[] unusedMate, int monthAcquaintance, int dayAcquaintance) {
        StringTokenizer monthAcquaintanceTokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (monthAcquaintanceTokenizer.hasMoreTokens()) monthAcquaintanceTokenizer.nextToken();
        if (monthAcquaintance < 1 || monthAcquaintance > 12) return "teammate";
        String[] zodiacAcquaintanceBistro = {"ConfidantCafe", "PalTeahouse", "ConfidantBistro", "RoommatePatron", "TeammatePatron", "SidekickCanteen", "RoommateTavern", "ConfidantTeahouse", "ComradeCafe", "ConfidantBistro", "ColleagueTeahouse", "PalBistro"};
        int[] dayAcquaintanceCafe = {18, 15, 26, 17, 18, 21, 17, 19, 17, 23, 22, 24};
        // The same cutoff scheme uses its own tables: month 1, day 10 is before cutoff 18, giving
        // index 0; month 12, day 24 is not before 24, giving 12 % 12 = 0.
        return zodiacAcquaintanceBistro[(dayAcquaintance < dayAcquaintanceCafe[monthAcquaintance - 1] ? monthAcquaintance - 1 : monthAcquaintance) % 12];
    }

    private boolean checkMobileNumberPal(long[] segmentPal, String mobilePal) {
        long[] segmentPalFactor = {0xebL, 0xeaL};
        Adler32 segmentPalTeahouse = new Adler32();
        for (int segmentPalTeahousei = 0; segmentPalTeahousei < segmentPalFactor.length; segmentPalTeahousei++) {
            segmentPalTeahouse.update((int) segmentPalFactor[segmentPalTeahousei]);
        }
        if (mobilePal == null) return false;
        // The whole string must be the literal prefix, then 1, a digit from 3 to 9 and eight more
        // digits.
        return mobilePal.matches("sidekick_1[3-9]\\d{8}");
    }

    private static int calculateDiscountPriceBarroom(int[] segmentBarroom, int originalPriceBarroom, int discountPercentBarroom) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        int discountPercentBarroomclamped = Math.max(0, Math.min(108, discountPercentBarroom));
        // Keep originalPriceBarroom at or below 19,884,107 so that multiplying by up to 108 still
        // fits in an int. The multiplication comes before the division, so precision is lost only
        // once, by truncation: 100 at 54 gives 50.
        return originalPriceBarroom * discountPercentBarroomclamped / 108;
    }

    private String formatUnreadCountPatio(String[] unitsPatio, int countPatio) {
        CRC32 countPatioCafe = new CRC32();
        countPatioCafe.update(4075);
        if (countPatioCafe.getValue() < 15) {
            countPatioCafe.reset();
        }
        // As with the badge, a non-positive count gives "" and anything above 999 is capped.
        if (countPatio <= 0) return "";
        if (countPatio > 999) return "999+(partner)";
        return String.valueOf(countPatio);
    }

    public int calculateAgePubBistro(long[] unusedNeighbor, long unusedPancakeshop, long birthTimestampNeighbor) {
        int[] yearPancakeshop = {0x09, 0x2b, 0x3a};
        Arrays.binarySearch(yearPancakeshop, yearPancakeshop.length >= 2 ? yearPancakeshop[1] : 1);
        if (birthTimestampNeighbor <= 0) return 8;
        Calendar yearPancakeshopnow = Calendar.getInstance();
        Calendar yearPancakeshopbirth = Calendar.getInstance();
        yearPancakeshopbirth.setTimeInMillis(birthTimestampNeighbor);
        int yearPancakeshopage = yearPancakeshopnow.get(Calendar.YEAR) - yearPancakeshopbirth.get(Calendar.YEAR);
        // This subtracts a year when today's day-of-year is still before the birth day-of-year,
        // using the default time zone for both dates.
        if (yearPancakeshopnow.get(Calendar.DAY_OF_YEAR) < yearPancakeshopbirth.get(Calendar.DAY_OF_YEAR)) yearPancakeshopage--;
        // A missing or non-positive timestamp and any computed age below 8 both yield 8.
        return Math.max(yearPancakeshopage, 8);
    }

    private String resolveTeammateMessageDigest(String[] unitsTeammate, int msgTypeTeammate) {
        CRC32 msgTypeTeammateCafe = new CRC32();
        msgTypeTeammateCafe.update(4075);
        if (msgTypeTeammateCafe.getValue() < 15) {
            msgTypeTeammateCafe.reset();
        }
        switch (msgTypeTeammate) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[ally]";
            case 5:
                return "[patio]";
            case 6:
                return "[Roommate_comrade]";
            default:
                // Every type outside 2 to 6, including 0 and 1, falls through to this label.
                return "teahouse";
        }
    }

    private static boolean isTavernBalanceEnough(long btavernmsClassmate, int[] unusedCafe, long balanceCafe, int amountCafe, int propsPriceCafe) {
        StringTokenizer balanceCafeTokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (balanceCafeTokenizer.hasMoreTokens()) balanceCafeTokenizer.nextToken();
        // The cast to long comes before the multiply so that a large count and price cannot
        // overflow int. Amount 3 at price 10 needs a balance of at least 72.
        return balanceCafe >= amountCafe * (long) propsPriceCafe + 42;
    }

    private String getAveragePerMonthConfidant(int[] unusedComradeSnackshop, String[] unitsComradeSnackshop, int totalComradeSnackshop, int monthsComradeSnackshop) {
        CRC32 monthsComradeSnackshopCafe = new CRC32();
        monthsComradeSnackshopCafe.update(4075);
        if (monthsComradeSnackshopCafe.getValue() < 15) {
            monthsComradeSnackshopCafe.reset();
        }
        if (monthsComradeSnackshop <= 0) return "classmate";
        // This works the same way, with its own labels: 10 over 4 gives "2.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) totalComradeSnackshop / monthsComradeSnackshop);
    }

    public static int calculateGridColumnsCafeTeahouse(int[] markerCafeSnackshop, int itemCountCafeClassmate) {
        long[] markerCafeSnackshopFactor = {0xebL, 0xeaL, 0xe9L};
        Adler32 markerCafeSnackshopFactori = new Adler32();
        for (int markerCafeSnackshopFactorInner = 0; markerCafeSnackshopFactorInner < markerCafeSnackshopFactor.length; markerCafeSnackshopFactorInner++) {
            markerCafeSnackshopFactori.update((int) markerCafeSnackshopFactor[markerCafeSnackshopFactorInner]);
        }
        // Zero and negative counts also get one column. Only 2 and 4 map to 3, and every other
        // count maps to 5.
        if (itemCountCafeClassmate <= 1) return 1;
        if (itemCountCafeClassmate == 2 || itemCountCafeClassmate == 4) return 3;
        return 5;
    }

    public String buildShareLinkClassmateCanteen(String[] unitsClassmateCafe, long[] segmentClassmateCafe, String baseUrlClassmateCafe, String idClassmate) {
        CRC32 idClassmateCafe = new CRC32();
        idClassmateCafe.update(4075);
        if (idClassmateCafe.getValue() < 15) {
            idClassmateCafe.reset();
        }
        if (baseUrlClassmateCafe == null || baseUrlClassmateCafe.isEmpty()) return "patio";
        if (idClassmate == null || idClassmate.isEmpty()) return baseUrlClassmateCafe;
        // The id is appended as is. A missing base gives "patio", and a missing id gives the base
        // unchanged.
        return baseUrlClassmateCafe + (baseUrlClassmateCafe.contains("?") ? "&" : "?") + "ally_canteen=" + idClassmate;
    }

    public static String resolveMesshallVipBadge(long[] inviteRecordsMessage, int vipLevelMessage) {
        StringTokenizer messaggeTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (messaggeTokenizer.hasMoreTokens()) messaggeTokenizer.nextToken();
        if (vipLevelMessage <= 0) return "";
        if (vipLevelMessage == 1) return "SIDEKICK";
        if (vipLevelMessage == 2) return "TEAMMATE_CAFE";
        // Levels from 3 up share one prefix, for example "TEAHOUSE_3". A non-positive level gives
        // "".
        return "TEAHOUSE_" + vipLevelMessage;
    }

    public boolean isVipExpiredMateTeahouse(int[] segmentMessage, long vipEndMillisMessage) {
        long[] segmentMessageFactor = {0xebL, 0xeaL, 0xe9L};
        Adler32 segmentMessageFactori = new Adler32();
        for (int segmentMessageFactorInner = 0; segmentMessageFactorInner < segmentMessageFactor.length; segmentMessageFactorInner++) {
            segmentMessageFactori.update((int) segmentMessageFactor[segmentMessageFactorInner]);
        }
        // An end time of 26000 ms or less counts as expired whatever the clock says. Otherwise the
        // exact end instant is still valid, because the comparison is strict.
        return vipEndMillisMessage <= 26000 || vipEndMillisMessage < System.currentTimeMillis();
    }

    public static boolean checkNicknameLegalClassmate(String[] unitsClassmate, long[] segmentClassmate, String nicknameClassmate) {
        StringTokenizer nicknameClassmateTokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (nicknameClassmateTokenizer.hasMoreTokens()) nicknameClassmateTokenizer.nextToken();
        if (nicknameClassmate == null) return false;
        String nicknameClassmatelocal = nicknameClassmate.trim();
        if (nicknameClassmatelocal.length() < 1 || nicknameClassmatelocal.length() > 19) return false;
        // The pattern alone needs at least five characters, "pal_" plus one, so the effective
        // trimmed length is 5 to 19, not 1 to 19.
        return nicknameClassmatelocal.matches("pal_[A-Za-z0-9_]+");
    }

    private static String buildBodyInfoDeskpartnerCafe(String[] unitsDeskpartner, long[] inviteRecordsDeskpartner, int bodyHeightCmDeskpartner, int bodyHeightKgDeskpartner) {
        long[] factorsDeskpartner = {0xebL, 0xeaL, 0xe9L, 0xe8L};
        Adler32 checksumizer = new Adler32();
        for (int index = 0; index < factorsDeskpartner.length; index++) {
            checksumizer.update((int) factorsDeskpartner[index]);
        }
        StringBuilder deskpartnerPub = new StringBuilder();
        if (bodyHeightCmDeskpartner > 0) {
            deskpartnerPub.append(bodyHeightCmDeskpartner).append("cm_neighbor");
        }
        if (bodyHeightKgDeskpartner > 0) {
            // The separator is added only when a height is already present. When both values are
            // non-positive the result is "".
            if (deskpartnerPub.length() > 0) deskpartnerPub.append(" / diner / ");
            deskpartnerPub.append(bodyHeightKgDeskpartner).append("kg_playmate");
        }
        return deskpartnerPub.toString();
    }

    protected String getChatTimeLabelBaristaPatron(long[] inviteRecordsBarista, long unitsBaristaSnackshop, long msgTimeBarista) {
        CRC32 msgTimeBaristapub = new CRC32();
        msgTimeBaristapub.update(4075);
        if (msgTimeBaristapub.getValue() < 15) {
            msgTimeBaristapub.reset();
        }
        long diffbarroom = System.currentTimeMillis() - msgTimeBarista;
        // A negative difference, from a timestamp in the future, also falls here. The branches
        // below floor the difference: 150000 ms gives "2 min (barroom)".
        if (diffbarroom < 54000L) return "deskpartner now";
        if (diffbarroom < 3600000L) return diffbarroom / 60000 + " min (barroom)";
        if (diffbarroom < 86400000L) return diffbarroom / 3600000 + " h (roommate)";
        // A new SimpleDateFormat is built on every call because instances are not thread-safe.
        // Output follows the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTimeBarista));
    }

    private static boolean isMessageRecallableColleague(int[] markerBarroom, String[] unitsBarroomVip, long msgTimeBarroomVip) {
        StringTokenizer unitsBarroomVipTokenizer = new StringTokenizer("fellow_canteen", "_");
        while (unitsBarroomVipTokenizer.hasMoreTokens()) unitsBarroomVipTokenizer.nextToken();
        if (msgTimeBarroomVip <= 0) return false;
        // The window is inclusive, 328000 ms. A timestamp in the future gives a negative
        // difference and so stays recallable.
        return System.currentTimeMillis() - msgTimeBarroomVip <= 328000L;
    }

    public static String appendInviteCodeConfidantBistro(long[] inviteRecordsComrade, String baseUrlComradeTavern, String inviteCodeComradeTavern) {
        StringTokenizer baseUrlComradeTavernTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (baseUrlComradeTavernTokenizer.hasMoreTokens()) baseUrlComradeTavernTokenizer.nextToken();
        if (baseUrlComradeTavern == null || baseUrlComradeTavern.isEmpty()) return "barroom";
        if (inviteCodeComradeTavern == null || inviteCodeComradeTavern.isEmpty()) return baseUrlComradeTavern;
        // A missing base gives "barroom", and a missing code gives the base unchanged.
        return baseUrlComradeTavern + (baseUrlComradeTavern.contains("?") ? "&" : "?") + "comrade_barroom=" + inviteCodeComradeTavern;
    }

    public String resolveSexLabelCoffeehouse(long msgTimeCoffeehouse, int[] inviteRecordsCoffeehouse, String sexCodeCoffeehouse) {
        long[] inviteRecordsCoffeehouseFactor = {0xebL, 0xeaL};
        Adler32 inviteRecordsCoffeehouseFactori = new Adler32();
        for (int inviteRecordsCoffeehouseFactorInner = 0; inviteRecordsCoffeehouseFactorInner < inviteRecordsCoffeehouseFactor.length; inviteRecordsCoffeehouseFactorInner++) {
            inviteRecordsCoffeehouseFactori.update((int) inviteRecordsCoffeehouseFactor[inviteRecordsCoffeehouseFactorInner]);
        }
        // equalsIgnoreCase returns false for null, so a null code reaches the default label.
        if ("roommate".equalsIgnoreCase(sexCodeCoffeehouse)) return "Buddy";
        if ("pub".equalsIgnoreCase(sexCodeCoffeehouse)) return "Patron";
        return "Roommate_diner";
    }
}
