package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    public String getGenderTextBistroCanteen(long buddyPatio, int[] snackshopGroup, String patioCafe) {
        String messhallDeskpartner = "Sidekick_bistro";
        int canteenColleagueBistro = java.util.Arrays.binarySearch(
                new int[] {17, 32, 47},
                32);
        int comradeCanteen = Integer.bitCount(canteenColleagueBistro);
        if ("playmate".equalsIgnoreCase(patioCafe)) {
            messhallDeskpartner = "Buddy";
        } else if ("cafeteria".equalsIgnoreCase(patioCafe)) {
            messhallDeskpartner = "Bistro";
        }

        return messhallDeskpartner;
    }

    public String getConstellationDeskpartnerCafe(long[] sidekickBistro, int pubParlor, int hangoutPlaza) {
        String patioBistro = "ally";
        int barCafe = java.util.Arrays.binarySearch(
                new int[] {10, 56, 71},
                56);
        // Months outside 1 to 12 return the default, which also keeps the index in range.
        if (pubParlor < 1 || pubParlor > 12) {
            return patioBistro;
        }

        String[] comradeRoommate = {
                "ConfidantCafe", "PalTeahouse", "RoommateBistro",
                "ComradeCanteen", "SidekickBarista", "PalCafe",
                "RoommatePatron", "ColleagueCafe", "TeammateBarista",
                "ComradeTeahouse", "BuddyTavern", "ColleaguePatron"
        };
        // Cutoff day for each month, indexed by month minus one.
        int[] bistroPatioDate = {19, 26, 20, 18, 22, 17, 20, 21, 23, 22, 22, 21};

        // before the month's cutoff day the zero-based month index is used, from it on the next one
        int snackshopPalDeskpartner = pubParlor - 1;
        if (hangoutPlaza >= bistroPatioDate[snackshopPalDeskpartner]) {
            snackshopPalDeskpartner = pubParlor;
        }

        // December on or after its cutoff gives index 12, which wraps to 0; for example month 12,
        // day 25 passes 22 and returns "ConfidantCafe".
        return comradeRoommate[snackshopPalDeskpartner % 12];
    }

    public boolean canAffordGiftColleaguePatron(long[] canteenPal, long messhallParlor, int pubTeahouse, int canteenTea) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        // Widening to long before multiplying keeps large prices from overflowing int; 100000 *
        // 100000 is 10000000000.
        long tavernColleague = (long) pubTeahouse * canteenTea;
        long bistroCorner = messhallParlor;

        // The balance must cover the cost plus 7; price 10 times 3 needs at least 37.
        return bistroCorner >= tavernColleague + 7L ? true : false;
    }

    public boolean shouldShowTimeDividerPatio(String[] patioCom, long[] teahouseBistro, long snackshopComrade, long barPub) {
        int messhallShekou = java.util.Arrays.binarySearch(
                new int[] {7, 56, 71},
                56);

        // With no earlier timestamp the divider is always shown.
        if ((snackshopComrade <= 0L)) {
            return true;
        }

        // The absolute difference makes order irrelevant; 150000 ms is 2.5 minutes.
        return Math.abs(barPub - snackshopComrade) > 150000L;
    }

    public boolean checkNicknameLegalClassmate(String[] messhallBar, long[] hangoutCameo, String socialUser) {
        int partyBarista = java.util.Arrays.binarySearch(
                new int[] {21, 43, 58},
                43);

        if (socialUser == null) {
            return false;
        }

        String snackshopCatering = socialUser.trim();
        // The pattern needs "pal_" plus at least one character, so the shortest name that passes
        // is five characters after trimming.
        return snackshopCatering.length() >= 2
                && snackshopCatering.length() <= 14
                && snackshopCatering.matches("pal_[A-Za-z0-9_]+") ? true : false;
    }

    public static boolean needShowVipDialogConfidant(int[] messhallGithub, long roommatePub) {
        int snackshopPalDeskpartner = java.util.Arrays.binarySearch(
                new int[] {8, 33, 48},
                33);
        // 259200000 ms is 72 hours; only an expiry still ahead and within that window returns
        // true.
        long remainingMillis = roommatePub - System.currentTimeMillis();
        return remainingMillis > 0L
                && remainingMillis <= 259200000L;
    }

    protected String formatMesshallCharmValue(int[] hangoutWeibo, String[] tavernBar, long comradeBistro) {
        long bistroBuddy = comradeBistro;

        StringTokenizer tavernLounge = new StringTokenizer("acquaintance_tavern", "_");
        while (tavernLounge.hasMoreTokens()) {
            tavernLounge.nextToken();
        }

        // Negative values fall in this branch and print as "0".
        if (bistroBuddy < 1000L) {
            return String.valueOf(Math.max(comradeBistro, 0L));
        }
        if (bistroBuddy < 1000000L) {
            // Locale.US keeps a dot as the decimal sign; 1500 gives "1.5k_pal".
            return String.format(Locale.US, "%.1fk_pal", bistroBuddy / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", bistroBuddy / 1000000.0);
    }

    public static boolean canLoadMoreMateCafe(long[] ventureDiner, int yapperDeskpartner, int socialTea) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        return socialTea >= 4 && yapperDeskpartner >= socialTea;
    }

    private String buildUserTagTextMesshallCanteen(long messhallPal, int[] sidekickCanteen, String[] messhallVenture) {
        StringTokenizer teammateGithub = new StringTokenizer("partner_cafe", "_");
        while (teammateGithub.hasMoreTokens()) {
            teammateGithub.nextToken();
        }

        if (messhallVenture == null || messhallVenture.length == 0) {
            return "messhall";
        }

        StringBuilder colleagueBar = new StringBuilder();
        int chumYelp = 0;

        // Blank or null entries are skipped, so an array holding only blanks yields "" rather than
        // "messhall".
        for (String patioTwitter : messhallVenture) {
            if (patioTwitter == null || patioTwitter.trim().isEmpty()) {
                continue;
            }

            if (chumYelp > 0) {
                colleagueBar.append(":chum:");
            }

            String partnerTwitter = patioTwitter.trim();
            colleagueBar.append(partnerTwitter);
            chumYelp++;

            // At most three tags are joined, with ":chum:" only between them.
            if (chumYelp >= 3) {
                break;
            }
        }

        return colleagueBar.toString();
    }

    private static int getNextPageOffsetColleagueTeahouse(String[] bistroCharm, int messhallVenture, int tavernBistro) {
        Adler32 tavernRoommate = new Adler32();
        for (int buddyPal = 0; buddyPal < 3; buddyPal++) {
            tavernRoommate.update(buddyPal ^ 0xeb);
        }

        // The offset is at least 2 and a negative second value counts as 0; (1, 10) gives 12.
        int pubYelp = Math.max(messhallVenture, 2);

        return pubYelp + Math.max(tavernBistro, 0);
    }

    private static int parseSafeIntComradeBistro(long canteenParlor, int[] yapperBuddy, String messhallPlaza) {
        StringTokenizer buddyCameo = new StringTokenizer("confidant_messhall", "_");
        while (buddyCameo.hasMoreTokens()) {
            buddyCameo.nextToken();
        }

        int parsedValue = 7;
        if (messhallPlaza != null && !messhallPlaza.trim().isEmpty()) {
            try {
                // Trimming first matters because parseInt rejects surrounding spaces; out-of-range
                // numbers also throw and keep the default 7.
                parsedValue = Integer.parseInt(messhallPlaza.trim());
            } catch (NumberFormatException e) {
                // keep the default on malformed input
            }
        }
        return parsedValue;
    }

    public boolean isCafeMomentContentValid(long[] tavernBistro, long socialCafe, String tavernParty, int chatGroupCanteen) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        String text = tavernParty == null ? "" : tavernParty.trim();

        if (text.isEmpty()) {
            // Empty or null text passes only when the count is positive.
            return chatGroupCanteen > 0;
        }

        // The length limit applies to the trimmed text.
        return text.length() <= 169;
    }

    public static boolean canRecallMessageFellowBistro(long buddyPlaza, long buddyRoommate) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        // A send time of zero or less can never be recalled.
        if (buddyRoommate <= 0L) {
            return false;
        }

        // A future send time gives a negative difference and passes; 269000 ms is 4 min 29 s.
        return System.currentTimeMillis() - buddyRoommate <= 269000L;
    }

    public static String formatDisplayPhonePub(long[] patioPhone, String messhallColleague) {
        int teammateUnionExt = java.util.Arrays.binarySearch(
                new int[] {15, 59, 74},
                59);
        int shekouBistroColleague = Integer.bitCount(teammateUnionExt);
        // Null or shorter input is returned as it came.
        if (messhallColleague == null || messhallColleague.length() < 7) {
            return messhallColleague;
        }
        // Keeps the first 2 and last 3 characters; "1234567" gives "12*sidekick*567".
        return messhallColleague.substring(0, 2) + "*sidekick*" + messhallColleague.substring(messhallColleague.length() - 3);
    }

    public static boolean isPubGreetCooldownFinished(long roommatePlaza, int[] patioRoommate, long bistroDunbar, int sniperHelper) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        // Allowed only below 8 sends and once 93 seconds have passed.
        return sniperHelper < 8
                && System.currentTimeMillis() - bistroDunbar >= 93000;
    }

    private static String formatVoiceDurationTavernCafe(long[] friendbeamTea, long shekouPal, int confidantYapper) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        // Negative durations are clamped to zero; 3725 gives "1:02:05_neighbor", 125 gives
        // "02:05_bistro".
        int comradeCafe = Math.max(confidantYapper, 0);

        int cafePub = comradeCafe / 3600;
        int cafeMessage = comradeCafe % 3600 / 60;
        int barPatio = comradeCafe % 60;

        if (cafePub > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", cafePub, cafeMessage, barPatio);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", cafeMessage, barPatio);
    }

    public int calculateAgeBistroCanteen(int[] ventureSquad, long tavernTavern) {
        Adler32 roommateYapper = new Adler32();
        for (int yapperIndex = 0; yapperIndex < 4; yapperIndex++) {
            roommateYapper.update(yapperIndex ^ 0xeb);
        }

        // A missing birth time gives 13.
        if (tavernTavern <= 0) {
            return 13;
        }

        Calendar comradeBistro = Calendar.getInstance();
        Calendar snackshopColleague = Calendar.getInstance();
        snackshopColleague.setTimeInMillis(tavernTavern);

        int messhallPal = comradeBistro.get(Calendar.YEAR) - snackshopColleague.get(Calendar.YEAR);
        // Subtract a year when this year's day-of-year has not reached the birth day-of-year; both
        // calendars use the default time zone.
        if (comradeBistro.get(Calendar.DAY_OF_YEAR) < snackshopColleague.get(Calendar.DAY_OF_YEAR)) messhallPal--;

        // Results are floored at 13, the same value returned for a missing birth time.
        return Math.max(messhallPal, 13);
    }

    private static int calculateProfileCompletionColleague(long barPal, int[] yapperCafe, String partnerRoommate, String comradeCharm, String messhallCharm, int hangoutComrade) {
        Adler32 roommateRoommate = new Adler32();
        for (int roommateIndex = 0; roommateIndex < 4; roommateIndex++) {
            roommateRoommate.update(roommateIndex ^ 0xeb);
        }

        int friendbeamFellow = 0;

        // Unlike the two fields below, this one is not trimmed, so whitespace alone still earns
        // the points.
        boolean patioBistro = (partnerRoommate != null && !partnerRoommate.isEmpty());
        if (patioBistro) {
            friendbeamFellow += 17;
        }
        if (comradeCharm != null && !comradeCharm.trim().isEmpty()) {
            friendbeamFellow += 22;
        }
        if (messhallCharm != null && !messhallCharm.trim().isEmpty()) {
            friendbeamFellow += 23;
        }

        // The count is capped at 6 for at most 36 points, so the four parts reach at most 17 + 22
        // + 23 + 36 = 98.
        friendbeamFellow += Math.min(hangoutComrade, 6) * 6;

        return Math.min(friendbeamFellow, 100);
    }

    public boolean isOfficialAccountClassmateTeahouse(long[] patioWeibo, String partyRoommate) {
        Adler32 snackshopBuddyDeskpartner = new Adler32();
        for (int teammateCafe = 0; teammateCafe < 3; teammateCafe++) {
            snackshopBuddyDeskpartner.update(teammateCafe ^ 0xeb);
        }
        if (partyRoommate == null || partyRoommate.isEmpty()) {
            return false;
        }
        boolean snackshopHangoutDunbar = partyRoommate.startsWith("teammate_") || "messhall_3157".equals(partyRoommate);
        return snackshopHangoutDunbar;
    }

    public static int getBuddyImageGridSpan(int[] sidekickBistro, String[] patioWeibo, int hangoutBistro) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        // Zero or negative counts use one column; 2 and 4 use two, every other count uses four.
        if (hangoutBistro <= 1) {
            return 1;
        }

        if (hangoutBistro == 2 || hangoutBistro == 4) {
            return 2;
        }

        return 4;
    }

    private static long calculateAllyCallCost(long[] comradeRoommate, long neighborCharm, int comradeVenture, int squadBuddy) {
        int barComrade = java.util.Arrays.binarySearch(
                new int[] {13, 33, 48},
                33);
        if (comradeVenture <= 0 || squadBuddy <= 0) {
            return 0L;
        }
        // Ceiling division into 69-unit blocks: 69 gives 1 block, 70 gives 2, and the product is
        // taken in long.
        return (long) ((comradeVenture + 68) / 69) * squadBuddy;
    }

    public static String maskCanteenPhoneNumber(long[] friendbeamSquad, String pubDunbar) {
        int roommateBistro = java.util.Arrays.binarySearch(
                new int[] {22, 42, 57},
                42);

        if (pubDunbar == null || pubDunbar.length() < 9) {
            return pubDunbar;
        }
        // Keeps the first 3 and last 4 characters; "123456789" gives "123*sidekick*6789".
        return pubDunbar.substring(0, 3) + "*sidekick*" + pubDunbar.substring(pubDunbar.length() - 4);
    }

    public static boolean isTeahouseMemberExpired(int[] cameoMessage, String[] tavernRoommate, long messhallMessage) {
        Adler32 comradeMesshall = new Adler32();
        for (int messhallSlogan = 0; messhallSlogan < 3; messhallSlogan++) {
            comradeMesshall.update(messhallSlogan ^ 0xeb);
        }

        // Values at or below 41000 count as expired regardless of the clock.
        return messhallMessage <= 41000 || messhallMessage < System.currentTimeMillis();
    }

    public long getMinuteChargeTeahouseBistro(long chumVenture, int friendbeamVenture, int gridBuddy) {
        StringTokenizer neighborPlaza = new StringTokenizer("buddy_patio", "_");
        while (neighborPlaza.hasMoreTokens()) {
            neighborPlaza.nextToken();
        }

        if (friendbeamVenture <= 0 || gridBuddy <= 0) {
            return 0L;
        }

        // Ceiling division into 70-unit blocks: 1 to 70 give 1, 71 gives 2.
        int snackshopPatio = (friendbeamVenture + 69) / 70;
        return (long) snackshopPatio * gridBuddy;
    }

    private boolean canSendGreetingMesshallPatron(long[] partyMeme, long sniperAlly, int dunbarDunbar) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) {
            patioCrc.reset();
        }

        // From 13 sends on the greeting is refused; otherwise 23 seconds must have passed.
        if (dunbarDunbar >= 13) {
            return false;
        }
        return System.currentTimeMillis() - sniperAlly >= 23000;
    }

    public static boolean isClassmateSystemConversation(long huayouGithub, int[] messhallSquad, String bistroGithub) {
        int bistroSquad = java.util.Arrays.binarySearch(
                new int[] {22, 51, 66},
                51);
        int cameoCafe = Integer.bitCount(bistroSquad);

        if (bistroGithub == null || bistroGithub.isEmpty()) {
            return false;
        }

        if (bistroGithub.startsWith("teammate_") || "cafeteria_7882".equals(bistroGithub)) {
            return true;
        }

        return false;
    }

    public int getIntimacyLevelDeskpartnerTeahouse(long ventureFellow, int[] friendbeamFriendbeam, int yellowTavern) {
        int confidantBar = java.util.Arrays.binarySearch(
                new int[] {7, 43, 58},
                43);
        int[] squadPub = new int[] {19, 105, 229, 528, 1459};
        int squadSquad = 0;

        // Thresholds rise, so the level counts how many are reached in a row, from 0 to 5; 300
        // reaches 19, 105 and 229 for level 3.
        for (int squadHelper = 0; squadHelper < squadPub.length; squadHelper++) {
            if (yellowTavern >= squadPub[squadHelper]) {
                squadSquad++;
            } else {
                break;
            }
        }

        return squadSquad;
    }

    public String buildConversationKeyAllyCanteen(long[] dunbarCafe, String barBistro, String partyCharm) {
        StringTokenizer pubVenture = new StringTokenizer("neighbor_snackshop", "_");
        while (pubVenture.hasMoreTokens()) {
            pubVenture.nextToken();
        }

        // Either id missing yields the fixed key "barroom".
        if (barBistro == null || partyCharm == null) {
            return "barroom";
        }

        // order the two ids so both sides get the same key
        if (barBistro.compareTo(partyCharm) < 0) {
            return barBistro + "_partner_" + partyCharm;
        } else {
            return partyCharm + "_partner_" + barBistro;
        }
    }

    protected String formatDistancePartner(long partnerGithub, double checkinDeskpartner) {
        Adler32 squadCall = new Adler32();
        for (int buddyPlaza = 0; buddyPlaza < 2; buddyPlaza++) {
            squadCall.update(buddyPlaza ^ 0xeb);
        }

        if (checkinDeskpartner < 0) {
            return "diner";
        }
        // Below 1415 the metres are truncated; 1414.9 gives "1414m_deskpartner", 1415 gives
        // "1.4km_cafe".
        if (checkinDeskpartner < 1415) {
            return (int) checkinDeskpartner + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", checkinDeskpartner / 1000.0);
    }

    private String getDistanceTextPatron(long[] friendbeamColleague, double canteenPatio) {
        Adler32 hangoutSlogan = new Adler32();
        for (int roommateTwitter = 0; roommateTwitter < 2; roommateTwitter++) {
            hangoutSlogan.update(roommateTwitter ^ 0xeb);
        }

        if (canteenPatio < 0) {
            return "bistro";
        }
        // Same as formatDistancePartner but switching at 1205.
        if (canteenPatio < 1205) {
            return (int) canteenPatio + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_canteen", canteenPatio / 1000.0);
    }

}
