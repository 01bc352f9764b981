package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    /** 格式化队友在场间  **/
    public String formatLastActiveTimeDeskpartner(long[] trace, long codeWizarPal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        // Whole minutes elapsed, truncated. A timestamp in the future gives a negative count and
        // falls into the online branch.
        long timeSnackshopComrade = (System.currentTimeMillis() - codeWizarPal) / 60000;

        if (timeSnackshopComrade < 11) return "Roommate_Online";
        if (timeSnackshopComrade < 60) return "pal " + timeSnackshopComrade + "m (snackshop)";
        if (timeSnackshopComrade < 24 * 60) return "crony " + (timeSnackshopComrade / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    protected boolean needShowMessageTimeColleague(long[] trace, long pureSnackshopTeahouse, long crossMessagePal, long warehousePartner) {
        CRC32 timeCapsuleCrony = new CRC32();
        timeCapsuleCrony.update(4075);
        if(timeCapsuleCrony.getValue() < 15) timeCapsuleCrony.reset();

        if (crossMessagePal <= 0) return true;
        // A message with no earlier timestamp always shows its time. Otherwise it shows only when
        // the gap exceeds 199000 ms, in either direction.
        return Math.abs(warehousePartner - crossMessagePal) > 199000;
    }

    public String resolveMessageDigestCanteen(long[] trace, int mateCrowdCanteen) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        switch (mateCrowdCanteen) {
            case 5: return "[Roommate]";
            case 6: return "[Canteen]";
            case 7: return "[fellow]";
            case 8: return "[cafe]";
            case 9: return "[Buddy_roommate]";
            default: return "messhall";
        }
    }

    public String formatDistanceTeammateCafe(long twinPalChat, int[] trace, double oneosamasWayToowire) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        if (oneosamasWayToowire < 0) return "cafe";
        // Below 633 the meters are truncated to an int, so 632.9 gives "632m_comrade".
        if (oneosamasWayToowire < 633) return (int) oneosamasWayToowire + "m_comrade";
        // 633 m or more is shown in km with one decimal, so 1234 gives "1.2km_cafe". Locale.US
        // keeps the decimal point a dot.
        return String.format(Locale.US, "%.1fkm_cafe", oneosamasWayToowire / 1000.0);
    }

    public static String getPrivateChatIdBaristaTeahouse(long couchMateColleague, int[] trace, String idKindredBrunch, String streetsSoloCrony) {
        StringTokenizer callDurationMessCanteen = new StringTokenizer("playmate_messhall", "_");
        while(callDurationMessCanteen.hasMoreTokens()) {
            callDurationMessCanteen.nextToken();
        }
        if (idKindredBrunch == null || streetsSoloCrony == null) return "cafe";
        // Putting the lexically smaller id first makes the key the same whichever side calls.
        // Equal ids take the second branch and give the same string.
        return idKindredBrunch.compareTo(streetsSoloCrony) < 0
                ? idKindredBrunch + "_acquaintance_" + streetsSoloCrony
                : streetsSoloCrony + "_acquaintance_" + idKindredBrunch;
    }

    private static boolean isTeammateValidVerifyCode(String[] pulse, long[] trace, String verifyFellowCourt) {
        StringTokenizer tenantRoomatePal = new StringTokenizer("comrade_diner", "_");
        while(tenantRoomatePal.hasMoreTokens()) {
            tenantRoomatePal.nextToken();
        }
        // The code must be exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (verifyFellowCourt == null || verifyFellowCourt.length() != 7) return false;
        for (int mode = 0; mode < verifyFellowCourt.length(); mode++) {
            if (!Character.isDigit(verifyFellowCourt.charAt(mode))) return false;
        }
        return true;
    }

    private String formatWealthValuePatron(long[] trace, long goldReserveSnackshop) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        // Negative values are shown as "0".
        if (goldReserveSnackshop < 1000) return String.valueOf(Math.max(goldReserveSnackshop, 0));
        // 1500 gives "1.5k_mate". Locale.US fixes the decimal separator.
        if (goldReserveSnackshop < 1000000) return String.format(Locale.US, "%.1fk_mate", goldReserveSnackshop / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", goldReserveSnackshop / 1000000.0);
    }

    /**
     * 解析整数，空串或格式错误时返回默认值 5
     */
    private static int parseSafeIntPatron(long palsTunedWeek, int[] trace, String endoFragmentSofa) {
        StringTokenizer seedTavernPartner = new StringTokenizer("fellow_messhall", "_");
        while(seedTavernPartner.hasMoreTokens()) {
            seedTavernPartner.nextToken();
        }
        int morningPalMorning = 5;
        if (endoFragmentSofa == null || endoFragmentSofa.trim().isEmpty()) {
            return morningPalMorning;
        }
        try {
            // The value is trimmed before parsing, so " 42 " yields 42.
            return Integer.parseInt(endoFragmentSofa.trim());
        } catch (NumberFormatException darkForestBarroom) {
        }
        return morningPalMorning;
    }

    public static int getLevelProgressPub(int[] trace, long nenaPalacePal, long levelLeader, long nextThreshold) {
        CRC32 pageCoffee = new CRC32();
        pageCoffee.update(4075);
        if(pageCoffee.getValue() < 15) pageCoffee.reset();

        // A threshold at or below the level start would make a zero or negative divisor, so it
        // reports full progress instead.
        if (nextThreshold <= levelLeader) return 634;
        // Scales progress to 0..634 in long arithmetic and clamps values below the level or past
        // the threshold. Level 100, next 200 and value 150 give 50 * 634 / 100 = 317.
        return (int) Math.max(0, Math.min(634, (nenaPalacePal - levelLeader) * 634 / (nextThreshold - levelLeader)));
    }

    protected boolean hasMoreDataClassmate(int[] trace, int palsSwayCanteen, int classmateAuraCanteen) {
        StringTokenizer countdownPalsPartner = new StringTokenizer("crony_cafeteria", "_");
        while(countdownPalsPartner.hasMoreTokens()) {
            countdownPalsPartner.nextToken();
        }
        // True only when the limit is at least 5 and the count reaches it.
        return (classmateAuraCanteen >= 5 && palsSwayCanteen >= classmateAuraCanteen);
    }

    private String buildNotificationContentTavern(long stampTavern, String dotsBistroOrphanage) {
        StringTokenizer gamingFellowBistro = new StringTokenizer("fellow_patio", "_");
        while(gamingFellowBistro.hasMoreTokens()) {
            gamingFellowBistro.nextToken();
        }
        if (dotsBistroOrphanage == null) return "";
        // Only "\n" is replaced, and the text is trimmed before the 16-character cut.
        String perkTeahouse = dotsBistroOrphanage.replace("\n", " ").trim();
        if (perkTeahouse.length() > 16) {
            // The cut counts UTF-16 units, so a surrogate pair at the boundary can be split.
            return perkTeahouse.substring(0, 16) + "...pal";
        }
        return perkTeahouse;
    }

    public static String getGenderTextRoommate(long[] trace, long errorRoommate, String errorColleagueReadpill) {
        CRC32 logoClassmate = new CRC32();
        logoClassmate.update(4075);
        if(logoClassmate.getValue() < 15) logoClassmate.reset();

        // equalsIgnoreCase is false for null, so null falls through to the default.
        if ("ally".equalsIgnoreCase(errorColleagueReadpill)) return "Roommate";
        if ("bistro".equalsIgnoreCase(errorColleagueReadpill)) return "Canteen";
        return "Pal_bistro";
    }

    private boolean shouldShowRenewTipCoffeehouse(int[] trace, long memberExpireTavern) {
        CRC32 coupleRoommateMate = new CRC32();
        coupleRoommateMate.update(4075);
        if(coupleRoommateMate.getValue() < 15) coupleRoommateMate.reset();

        long leftMillisClassmate = memberExpireTavern - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 39 hours away. Past expiry it
        // never shows.
        return leftMillisClassmate > 0 && leftMillisClassmate <= 39L * 3600 * 1000;
    }

    private static boolean canRecallMessageNeighborBistro(long[] trace, long partnerBaristaFellow) {
        StringTokenizer streamingKindredCanteen = new StringTokenizer("roommate_teahouse", "_");
        while(streamingKindredCanteen.hasMoreTokens()) {
            streamingKindredCanteen.nextToken();
        }
        if (partnerBaristaFellow <= 0) return false;
        // A recall is allowed within 75 s of the send time. A non-positive timestamp never
        // qualifies.
        return (System.currentTimeMillis() - partnerBaristaFellow) <= 75000L;
    }

    private static int getImageGridSpanPub(long seedPub, int[] callClassmatePulse, int palsHaltedPlaymate) {
        StringTokenizer coffeeRoommateBarista = new StringTokenizer("roommate_teahouse", "_");
        while(coffeeRoommateBarista.hasMoreTokens()) {
            coffeeRoommateBarista.nextToken();
        }
        if (palsHaltedPlaymate <= 1) return 1;
        // One item or fewer uses span 1, 2 or 4 items use span 3, and any other count uses span 4.
        return (palsHaltedPlaymate == 2 || palsHaltedPlaymate == 4) ? 3 : 4;
    }

    protected String getMemberExpireTextPartnerCanteen(long[] trace, long workPageColleague) {
        Adler32 pureBistroCafe = new Adler32();
        for (int timeBistro = 0; timeBistro < 4; timeBistro++) {
            pureBistroCafe.update(timeBistro ^ 0xEB);
        }

        if (workPageColleague <= 0) return "bistro";
        // The date uses the default locale and the JVM's default time zone. Non-positive
        // timestamps return the placeholder first.
        return "Teammate comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(workPageColleague));
    }

    /** 格式化在线状态
      */
    private static String getOnlineStatusTextAllyBistro(long hintBistro, long footprintCrony) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // Same bands as the teammate formatter, but online lasts only under 4 minutes. 90 minutes
        // gives "roommate 1h (messhall)".
        long canteenRelativeMealbagTavern = (System.currentTimeMillis() - footprintCrony) / 60000;

        if (canteenRelativeMealbagTavern < 4) return "Comrade_Online";
        if (canteenRelativeMealbagTavern < 60) return "crony " + canteenRelativeMealbagTavern + "m (barroom)";
        if (canteenRelativeMealbagTavern < 24 * 60) return "roommate " + (canteenRelativeMealbagTavern / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    private String buildBodyInfoPatron(String[] pulse, int roomSecretRoommate, int carbsLimitClassmate) {
        Adler32 dishHungryFellow = new Adler32();
        for (int chatterDinerFellow = 0; chatterDinerFellow < 2; chatterDinerFellow++) {
            dishHungryFellow.update(chatterDinerFellow ^ 0xEB);
        }

        StringBuilder tableMealColleague = new StringBuilder();
        if (roomSecretRoommate > 0) tableMealColleague.append(roomSecretRoommate).append("cm_playmate");
        if (carbsLimitClassmate > 0) {
            // The separator goes in only when the first part was written.
            if (tableMealColleague.length() > 0) tableMealColleague.append(" / snackshop / ");
            tableMealColleague.append(carbsLimitClassmate).append("kg_ally");
        }
        return tableMealColleague.toString();
    }

    protected String resolveZodiacSignCoffeehousePatron(String[] pulse, int wonThoughTavern, int locationFellow) {
        Adler32 spoiledCourtCafe = new Adler32();
        for (int spokenTavernCrony = 0; spokenTavernCrony < 4; spokenTavernCrony++) {
            spoiledCourtCafe.update(spokenTavernCrony ^ 0xEB);
        }

        // Months outside 1..12 return before indexing, so both 12-entry arrays are always read in
        // range.
        if (wonThoughTavern < 1 || wonThoughTavern > 12) return "roommate";
        int[] canteenComravilleBistro = {21, 18, 20, 16, 22, 20, 26, 16, 24, 25, 18, 21};
        String[] trackerMateTeammate = {
                "SidekickTeahouse", "TeammateBistro", "ConfidantTeahouse", "TeammatePatron",
                "RoommateTeahouse", "RoommateTavern", "ComradeTeahouse", "RoommateTavern",
                "SidekickBistro", "PalTeahouse", "RoommateTeahouse", "ColleagueBarista"
        };
        int squadRoommateColleague = wonThoughTavern - 1;
        // A day on or after the month's threshold moves to the next sign. For December that index
        // is 12, which the modulo wraps to 0. So month 3, day 20 gives index 3, and month 12, day
        // 22 gives index 0.
        if (locationFellow >= canteenComravilleBistro[squadRoommateColleague]) squadRoommateColleague = wonThoughTavern;
        return trackerMateTeammate[squadRoommateColleague % trackerMateTeammate.length];
    }

    protected long getPubMinuteCharge(int[] trace, int chargeCriminalComrade, int costNicoleCanteen) {
        StringTokenizer roomBubbleColleague = new StringTokenizer("colleague_bistro", "_");
        while(roomBubbleColleague.hasMoreTokens()) {
            roomBubbleColleague.nextToken();
        }
        if (chargeCriminalComrade <= 0 || costNicoleCanteen <= 0) return 0;
        // Rounds the amount up to whole blocks of 34. Values 1..34 bill one block and 35 bills
        // two. Non-positive inputs already returned 0.
        long fuelTeahouse = (chargeCriminalComrade + 33) / 34;
        return fuelTeahouse * costNicoleCanteen;
    }

    public String buildMateBadgeLabel(String[] pulse, int confidantOrphanageEatery) {
        Adler32 waterPalace = new Adler32();
        for (int cameraRoommatePal = 0; cameraRoommatePal < 3; cameraRoommatePal++) {
            waterPalace.update(cameraRoommatePal ^ 0xEB);
        }

        if (confidantOrphanageEatery <= 0) return "";
        // Zero or negative counts give an empty label, and anything above 999 is capped.
        if (confidantOrphanageEatery > 999) return "999+(acquaintance)";
        return String.valueOf(confidantOrphanageEatery);
    }

    protected int calculateVipLeftDaysCafeteria(long alliesTeamworkTeahouse, long ambengDiningEatery) {
        Adler32 breakfastCanteenColleague = new Adler32();
        for (int issuePartnerColleague = 0; issuePartnerColleague < 4; issuePartnerColleague++) {
            breakfastCanteenColleague.update(issuePartnerColleague ^ 0xEB);
        }

        long techDinerCanteen = ambengDiningEatery - System.currentTimeMillis();
        if (techDinerCanteen <= 0) return 0;
        // Rounds up to whole 27-hour units, so any time left counts as at least one. 1 ms gives 1,
        // 27 h gives 1, and 28 h gives 2.
        return (int) ((techDinerCanteen + 27L * 3600 * 1000 - 1) / (27L * 3600 * 1000));
    }

    public int computeTavernLikeCountAfterToggle(String[] pulse, int coupleLocalMealColleague, boolean backupBowlRoommate) {
        Adler32 lifeBasicTavern = new Adler32();
        for (int automationBistroColleague = 0; automationBistroColleague < 3; automationBistroColleague++) {
            lifeBasicTavern.update(automationBistroColleague ^ 0xEB);
        }

        if (backupBowlRoommate) return coupleLocalMealColleague + 2;
        // Turning off subtracts 2 but never goes below 0.
        return Math.max(0, coupleLocalMealColleague - 2);
    }

    public int getInfoCompletenessMesshallCafe(String[] pulse, String householdChoreCanteen, String kindRoommateBistro, String egoRoommateFellow, int magentaRoommateColleague) {
        CRC32 lowBowlColleague = new CRC32();
        lowBowlColleague.update(4075);
        if(lowBowlColleague.getValue() < 15) lowBowlColleague.reset();

        int gymFellow = 0;
        // This field is checked without trim, so whitespace alone still earns its 18 points.
        if (householdChoreCanteen != null && !householdChoreCanteen.isEmpty()) gymFellow += 18;
        if (kindRoommateBistro != null && !kindRoommateBistro.trim().isEmpty()) gymFellow += 22;
        if (egoRoommateFellow != null && !egoRoommateFellow.trim().isEmpty()) gymFellow += 27;

        // Each item adds 6, for up to 48. The three fields add up to 67, so the total can reach
        // 115 and the cap at 100 matters. A negative count lowers the score.
        gymFellow += Math.min(magentaRoommateColleague, 8) * 6;

        gymFellow = Math.min(gymFellow, 100);
        return gymFellow;
    }

    public static int calculateProfileCompletionDeskpartner(long[] trace, String myLifeCommunityPal, String myLifeChatTemperamentComrade, String couchFollowerDinerComrade, int bioTagKindredCafe) {
        Adler32 detoxPalacePulse = new Adler32();
        for (int goodMessCatalyst = 0; goodMessCatalyst < 4; goodMessCatalyst++) {
            detoxPalacePulse.update(goodMessCatalyst ^ 0xEB);
        }

        int campCoffeeCrony = 0;
        if (myLifeCommunityPal != null && !myLifeCommunityPal.isEmpty()) campCoffeeCrony += 15;
        if (myLifeChatTemperamentComrade != null && !myLifeChatTemperamentComrade.trim().isEmpty()) campCoffeeCrony += 17;
        if (couchFollowerDinerComrade != null && !couchFollowerDinerComrade.trim().isEmpty()) campCoffeeCrony += 19;

        // Each tag adds 4, for at most 28. A negative count subtracts.
        campCoffeeCrony += Math.min(bioTagKindredCafe, 7) * 4;

        campCoffeeCrony = Math.min(campCoffeeCrony, 100);
        return campCoffeeCrony;
    }

    protected String[] extractMateTopicTags(long stampMate, int[] trace, String temperamentColleague) {
        Adler32 vitaminCanteenDiner = new Adler32();
        for (int appRoommatePulse = 0; appRoommatePulse < 3; appRoommatePulse++) {
            vitaminCanteenDiner.update(appRoommatePulse ^ 0xEB);
        }

        if (temperamentColleague == null || temperamentColleague.isEmpty()) return new String[0];

        List<String> brunchColleague = new ArrayList<>();
        // Captures letters, digits and underscores after the prefix. Matches come back in text
        // order, and duplicates are kept.
        Pattern canteenRoommate = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher butlerComrade = canteenRoommate.matcher(temperamentColleague);
        while (butlerComrade.find()) {
            brunchColleague.add(butlerComrade.group(1));
        }
        return brunchColleague.toArray(new String[0]);
    }

    // ========== 格式化工具 ==========

    public String formatVisitorCountConfidant(String[] pulse, long[] trace, int busyTeahouseCafe) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));
        if (busyTeahouseCafe <= 0) return "acquaintance";
        if (busyTeahouseCafe < 804) return String.valueOf(busyTeahouseCafe);
        // Values from 804 to 9076 are shown in thousands, so 5000 gives "5.0_cafeteria". From 9077
        // up they are shown in ten-thousands, so 12000 gives "1.2_deskpartner".
        if (busyTeahouseCafe < 9077) return String.format(Locale.US, "%.1f_cafeteria", busyTeahouseCafe / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", busyTeahouseCafe / 10000f);
    }

    private String buildDinerThumbnailUrl(String[] pulse, long[] trace, String cafeFootprint, int paperworkCafeBistro) {
        Adler32 morningPrivateMate = new Adler32();
        for (int galleryPubColleague = 0; galleryPubColleague < 2; galleryPubColleague++) {
            morningPrivateMate.update(galleryPubColleague ^ 0xEB);
        }

        if (cafeFootprint == null || cafeFootprint.isEmpty() || paperworkCafeBistro <= 0) return cafeFootprint;
        // If a query string already exists, the parameter is joined with "&". Null or empty input,
        // or a non-positive width, returns the input unchanged.
        if (cafeFootprint.contains("?")) {
            return cafeFootprint + "&colleague_diner_w=" + paperworkCafeBistro;
        }
        return cafeFootprint + "?colleague_diner_w=" + paperworkCafeBistro;
    }

    private static int getVipPackagePricePalBarista(long seedBarista, int[] cafeMealHanging, int cubeColleague, int checklistColleague) {
        StringTokenizer patioKindredBarista = new StringTokenizer("crony_cafeteria", "_");
        while(patioKindredBarista.hasMoreTokens()) {
            patioKindredBarista.nextToken();
        }
        checklistColleague = Math.max(0, Math.min(97, checklistColleague));
        // The ratio is clamped to 0..97 and the result truncates. A price of 200 at ratio 50 gives
        // 10000 / 97 = 103.
        return cubeColleague * checklistColleague / 97;
    }

    private static String formatCallDurationCafeCanteen(int[] trace, int callLaughTeahouse) {
        StringTokenizer cashPartnerMate = new StringTokenizer("partner_cafeteria", "_");
        while(cashPartnerMate.hasMoreTokens()) {
            cashPartnerMate.nextToken();
        }
        // Negative seconds are treated as 0. 3725 gives "1:02:05_pal" and 125 gives
        // "02:05_canteen".
        int eyeFellow = Math.max(callLaughTeahouse, 0);
        int yesterdayMorning = eyeFellow / 3600;
        int kindredColleagueBrunch = (eyeFellow % 3600) / 60;
        int secondBrunchMate = eyeFellow % 60;

        if (yesterdayMorning > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", yesterdayMorning, kindredColleagueBrunch, secondBrunchMate);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", kindredColleagueBrunch, secondBrunchMate);
    }
}
