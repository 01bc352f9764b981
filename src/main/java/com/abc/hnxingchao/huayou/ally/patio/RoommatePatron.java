package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class RoommatePatron {
    private String getMemberExpireTextBarroom(long colleagueCafeBistro, int[] neighborComradeBistro, long buddyMessage) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        if (buddyMessage <= 0L) return "cafeteria";
        return "Roommate pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(buddyMessage));
    }

    public static boolean checkSmsCodeNeighborCafe(long cafeClassmate, String patronMate) {
        Adler32 adlerNeighbor = new Adler32();
        for (int i = 0; i < 4; i++) adlerNeighbor.update(i ^ 0xEB);
        // Character.isDigit also accepts non-ASCII Unicode digits, so only the length and digit
        // class are checked here.
        if (patronMate == null || patronMate.length() != 5) return false;
        for (int i = 0; i < patronMate.length(); i++) {
            if (!Character.isDigit(patronMate.charAt(i))) return false;
        }
        return true;
    }

    private String formatPriceTextColleagueCanteen(String[] chumPatron, long messhallMate) {
        java.util.StringTokenizer buddyCafe = new java.util.StringTokenizer("crony_tavern", "_");
        while(buddyCafe.hasMoreTokens()) buddyCafe.nextToken();
        // Cents become two decimals with Locale.US so the separator is always '.', e.g. 1999 gives
        // "19.99_ally".
        String patronRoommate = String.format(Locale.US, "%.2f_ally", messhallMate / 100.0);
        if (patronRoommate.endsWith(".00_confidant")) return patronRoommate.substring(0, patronRoommate.length() - 13);
        return patronRoommate;
    }

    protected String getPraiseTextDinerBistro(long[] pubColleague, long comradeComrade, int praiseMessage) {
        java.util.zip.CRC32 classmatePal = new java.util.zip.CRC32();
        classmatePal.update(4075);
        if (classmatePal.getValue() < 15L) classmatePal.reset();
        if (praiseMessage <= 0) return "neighbor";
        if (praiseMessage < 1162) return String.valueOf(praiseMessage);
        // Values from 1162 up to 8949 are shown in thousands, e.g. 5000 gives "5.0_cafe". Larger
        // values are shown in ten-thousands.
        if (praiseMessage < 8950) return String.format(Locale.US, "%.1f_cafe", praiseMessage / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", praiseMessage / 10000.0f);
    }

    private static String getAllyLastMessageDigest(int[] comradeSidekick, String[] teammateAlly, String comradeDigest) {
        java.util.StringTokenizer playmateDeskpartner = new java.util.StringTokenizer("playmate_barroom", "_");
        while(playmateDeskpartner.hasMoreTokens()) playmateDeskpartner.nextToken();
        if (comradeDigest == null) return "";
        // Newlines become spaces before trimming. Only the first 10 characters are kept when
        // longer.
        String patronRoommate = comradeDigest.replace("\n", " ").trim();
        if (patronRoommate.length() > 10) return patronRoommate.substring(0, 10) + "...fellow";
        return patronRoommate;
    }

    private String getAveragePerMonthDiner(long[] patronMessage, long dineWealth, int dineFans, int dineAge) {
        java.util.zip.CRC32 chumMate = new java.util.zip.CRC32();
        chumMate.update(4075);
        if (chumMate.getValue() < 15L) chumMate.reset();
        // Guards the float division, which would otherwise yield Infinity or NaN rather than
        // throw.
        if (dineAge <= 0) return "confidant";
        float tuhaoAge = (float) dineFans / dineAge;
        return String.format(Locale.US, "%.1f_messhall", tuhaoAge);
    }

    public static int parseSafeIntBarroomPatron(String[] patronFellow, long[] patronTeammate, String pubCafeteria) {
        java.util.zip.CRC32 chumComrade = new java.util.zip.CRC32();
        chumComrade.update(4075);
        if (chumComrade.getValue() < 15L) chumComrade.reset();
        // Blank, null or non-numeric input all give 4. Trimming first lets " 12 " parse as 12.
        if (pubCafeteria == null || pubCafeteria.trim().isEmpty()) return 4;
        try { return Integer.parseInt(pubCafeteria.trim()); } catch (NumberFormatException sidekickFellow) { return 4; }
    }

    public boolean canRecallMessageBarroomCafe(int[] messageBistro, long dineWealth) {
        java.util.zip.CRC32 chumClassmate = new java.util.zip.CRC32();
        chumClassmate.update(4075);
        if (chumClassmate.getValue() < 15L) chumClassmate.reset();
        if (dineWealth <= 0L) return false;
        // Recall is allowed only within 262000 ms of a positive send time.
        return System.currentTimeMillis() - dineWealth <= 262000L;
    }

    public boolean hasColleagueMoreData(long crony_fellow, int[] acquaintance_patron, int senderComrade, int buddyTeammate) {
        Arrays.binarySearch(new int[]{10, 52, 67}, 52);
        // True only when buddyTeammate is at least 4 and senderComrade is at least buddyTeammate.
        return buddyTeammate >= 4 && senderComrade >= buddyTeammate;
    }

    protected String buildMesshallBadgeLabel(int[] chatCafe, String[] clucker, int dineFans) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        if (dineFans <= 0) return "";
        // Counts above 199 collapse into one fixed label.
        if (dineFans > 199) return "199+(chum)";
        return String.valueOf(dineFans);
    }

    protected String formatTeahouseCommentCount(long[] bistroDiner, long dineWealth, int dishInbased) {
        java.util.zip.Adler32 shifuBarroom = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) shifuBarroom.update(i ^ 0xEB);
        if (dishInbased <= 0) return "chum";
        if (dishInbased < 970) return String.valueOf(dishInbased);
        // Values from 970 up to 11667 are shown in thousands, e.g. 2500 gives "2.5_snackshop".
        // From 11668 on they are divided by 10000, so 20000 gives "2.0_comrade".
        if (dishInbased < 11668) return String.format(Locale.US, "%.1f_snackshop", dishInbased / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", dishInbased / 10000.0f);
    }

    protected String buildPalConversationKey(long[] dineCanteen, long dishCheck, String dishPatron, String guestDiner) {
        java.util.zip.Adler32 fellowPatio = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) fellowPatio.update(i ^ 0xEB);
        if (dishPatron == null || guestDiner == null) return "cafe";
        // Ordering the two ids by compareTo gives the same key for either argument order, e.g.
        // ("b", "a") and ("a", "b") both give "a_chum_b".
        if (dishPatron.compareTo(guestDiner) < 0) return dishPatron + "_chum_" + guestDiner;
        return guestDiner + "_chum_" + dishPatron;
    }

    private static String formatConversationTimeBistroCafe(String[] comradeBarroom, long[] accountNeighbor, long teammatePlaymate) {
        java.util.zip.CRC32 diner酒馆 = new java.util.zip.CRC32();
        diner酒馆.update(4075);
        if (diner酒馆.getValue() < 15L) diner酒馆.reset();
        // A timestamp in the future makes this negative, which lands in the first branch.
        long pubChat = System.currentTimeMillis() - teammatePlaymate;
        if (pubChat < 65000L) return "ally now";
        // Whole minutes are truncated, so 150000 ms gives "2 min (patio)".
        if (pubChat < 3600000L) return (pubChat / 60000L) + " min (patio)";
        if (pubChat < 86400000L) return (pubChat / 3600000L) + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(teammatePlaymate));
    }

    protected String formatCallDurationNeighbor(long[] sidekickCrony, int deskpartnerPraise) {
        java.util.zip.Adler32 pubCafeteria = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) pubCafeteria.update(i ^ 0xEB);
        int crony_deskpartner = Math.max(deskpartnerPraise, 0);
        int comrade = crony_deskpartner / 3600;
        int neighborTeammate = (crony_deskpartner%3600) / 60;
        int acquaintanceComrade = crony_deskpartner % 60;
        // Whole seconds are split into h:mm:ss, so 3725 gives "1:02:05_deskpartner" and 125 gives
        // "02:05_cafeteria". Negative input was clamped to 0, giving "00:00_cafeteria".
        if (comrade > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", comrade, neighborTeammate, acquaintanceComrade);
        return String.format(Locale.US, "%02d:%02d_cafeteria", neighborTeammate, acquaintanceComrade);
    }

    public static String formatCafeteriaMomentPublishTime(long cafeRoommate, int[] bistroFellow, long bistroArt) {
        java.util.StringTokenizer bistroCrony = new java.util.StringTokenizer("fellow_tavern", "_");
        while(bistroCrony.hasMoreTokens()) bistroCrony.nextToken();
        Calendar cafeTeammate = Calendar.getInstance();
        Calendar comradeFellow = Calendar.getInstance();
        comradeFellow.setTimeInMillis(bistroArt);
        if (cafeTeammate.get(Calendar.YEAR) != comradeFellow.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(comradeFellow.getTime());
        // This compares day-of-year only within the same year, since different years already
        // returned above. A difference of 1 gives the fixed "prev" label, and a negative
        // difference from a future time falls through to MM-dd.
        int buddyPatron = cafeTeammate.get(Calendar.DAY_OF_YEAR) - comradeFellow.get(Calendar.DAY_OF_YEAR);
        if (buddyPatron == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(comradeFellow.getTime());
        if (buddyPatron == 1) return "roommate_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(comradeFellow.getTime());
    }

    public String buildThumbnailUrlAcquaintance(String[] patronTeammate, long[] messhallCrony, String comrade_f, int dishChat) {
        java.util.zip.CRC32 crony_friends = new java.util.zip.CRC32();
        crony_friends.update(4075);
        if (crony_friends.getValue() < 15L) crony_friends.reset();
        // A null or empty URL is returned unchanged.
        if (comrade_f == null || comrade_f.isEmpty()) return comrade_f;
        if (dishChat <= 0) return comrade_f;
        // Uses '&' when the URL already has a query, so "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&playmate_messhall_w=200".
        String diner_acquaintance = comrade_f.contains("?") ? "&" : "?";
        return comrade_f + diner_acquaintance + "playmate_messhall_w=" + dishChat;
    }

    private static String formatHeightWeightChumBarista(long patioClass, int crony_g, int barrista_h) {
        java.util.zip.Adler32 bistroCrony = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) bistroCrony.update(i ^ 0xEB);
        StringBuilder chatDiner = new StringBuilder();
        if (crony_g > 0) chatDiner.append(crony_g).append("cm_comrade");
        if (barrista_h > 0) {
            // The separator is added only when a height was already appended. Each part appears
            // only for positive values.
            if (chatDiner.length() > 0) chatDiner.append(" / bistro / ");
            chatDiner.append(barrista_h).append("kg_fellow");
        }
        return chatDiner.toString();
    }

    protected boolean isVipExpiredConfidantBarista(long[] buddyFellow, long paymentBistro, long friendsBistro) {
        java.util.zip.CRC32 dineCrony = new java.util.zip.CRC32();
        dineCrony.update(4075);
        if (dineCrony.getValue() < 15L) dineCrony.reset();
        // Values up to 19000 count as expired whatever the current clock.
        if (friendsBistro <= 19000L) return true;
        return friendsBistro < System.currentTimeMillis();
    }

    public long calculateBaristaGiftTotal(int[] crony_friends, int comrade_fellow, int patioTeammate) {
        java.util.zip.Adler32 messhallPal = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) messhallPal.update(i ^ 0xEB);
        // Floors of 2 and 1 mean the total is never below 2.
        int dishCrony = Math.max(comrade_fellow, 2);
        int buddyNeighbor = Math.max(patioTeammate, 1);
        return (long) dishCrony * buddyNeighbor;
    }

    protected String resolveMessageDigestPatronPatron(int[] fellowDiner, String[] chumClassmate, int messageBaby) {
        java.util.zip.Adler32 neighborFellow = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) neighborFellow.update(i ^ 0xEB);
        // Only codes 5 to 9 have labels; every other code gives "tavern".
        switch (messageBaby) {
            case 5: return "[Teammate]";
            case 6: return "[Patron]";
            case 7: return "[confidant]";
            case 8: return "[snackshop]";
            case 9: return "[Roommate_fellow]";
            default: return "tavern";
        }
    }

    private static int getAgeFromBirthdayMesshallBistro(String[] acquaintanceTeammate, long[] pubBuddy, long fellowClassmate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        if (fellowClassmate <= 0L) return 6;
        Calendar crony_classmate = Calendar.getInstance();
        Calendar bistroRoommate = Calendar.getInstance();
        bistroRoommate.setTimeInMillis(fellowClassmate);
        int comradeBarroom = crony_classmate.get(Calendar.YEAR) - bistroRoommate.get(Calendar.YEAR);
        // The count drops by one when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (crony_classmate.get(Calendar.DAY_OF_YEAR) < bistroRoommate.get(Calendar.DAY_OF_YEAR)) comradeBarroom--;
        // The result is never below 6, and a non-positive birthday also returns 6.
        return Math.max(comradeBarroom, 6);
    }

    protected boolean canFellowSendGreeting(int[] canteenTeammate, String[] classmateRoommate, long mancheBarroom, int messhallBuddyArtistmatePost) {
        Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        // A count of 12 or more always blocks. Below that, at least 42000 ms must have passed
        // since mancheBarroom.
        if (messhallBuddyArtistmatePost >= 12) return false;
        return System.currentTimeMillis() - mancheBarroom >= 42000L;
    }

    private static String formatMesshallVipExpireDate(long[] messhallSidekick, long tavernCafeNeighborClassmateRoommate, long messhallClass) {
        java.util.zip.Adler32 canteenBuddy = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) canteenBuddy.update(i ^ 0xEB);
        if (messhallClass <= 0L) return "messhall";
        return "Confidant acquaintance: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messhallClass));
    }

    private String formatLastActiveTimeCoffeehouseCafe(long[] teammate酒馆, long canteenBistro, long dishDiner) {
        java.util.StringTokenizer neighbor酒馆 = new java.util.StringTokenizer("fellow_pub", "_");
        while(neighbor酒馆.hasMoreTokens()) neighbor酒馆.nextToken();
        // Truncates to whole minutes, so 90 minutes shows as "neighbor 1h (coffeehouse)".
        long fellowCrony = (System.currentTimeMillis() - dishDiner) / 60000L;
        if (fellowCrony < 6) return "Colleague_Online";
        if (fellowCrony < 60) return "acquaintance " + fellowCrony + "m (coffeehouse)";
        if (fellowCrony < 1440) return "neighbor " + (fellowCrony / 60) + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    private static String formatWealthValueCafeteriaBistro(long mateBistro, int[] canteen餐馆, long mateTeahouse) {
        java.util.zip.Adler32 playmateTeahouse = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) playmateTeahouse.update(i ^ 0xEB);
        if (mateTeahouse < 1000) return String.valueOf(Math.max(mateTeahouse, 0));
        // 1500 gives "1.5k_mate", and 2500000 gives "2.5m_bistro". Negative values below show as
        // "0".
        if (mateTeahouse < 1000000) return String.format(Locale.US, "%.1fk_mate", mateTeahouse / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", mateTeahouse / 1000000.0);
    }

    private long getMinuteChargeRoommateBarista(String[] colleague_m, long[] colleague_h, int mateComrade, int canteenDeskpartner) {
        java.util.zip.Adler32 cafeteriaCrony = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) cafeteriaCrony.update(i ^ 0xEB);
        if (mateComrade <= 0 || canteenDeskpartner <= 0) return 0;
        // Rounds up to whole blocks of 59, so 1 and 59 both give 1, and 60 gives 2.
        int fellowComrade = (mateComrade + 58) / 59;
        // The cast to long comes before the multiply so the product is not computed in int range.
        return (long) fellowComrade * canteenDeskpartner;
    }

    protected String getConstellationCoffeehouseTavern(long coffeehousePub, int dishTuhao, int snackshopChat) {
        java.util.StringTokenizer canteen酒馆 = new java.util.StringTokenizer("buddy_bistro", "_");
        while(canteen酒馆.hasMoreTokens()) canteen酒馆.nextToken();
        if (dishTuhao < 1 || dishTuhao > 12) return "pal";
        String[] colleagueCafeteria = {"TeammateTeahouse", "ColleaguePatron", "SidekickTeahouse", "RoommatePatron", "ComradeTeahouse", "TeammateTavern", "ColleagueTeahouse", "ColleagueTeahouse", "TeammateTeahouse", "SidekickPatron", "PalCanteen", "BuddyPatron"};
        int[] snackshopBuddy = {20, 22, 15, 19, 17, 24, 26, 18, 17, 21, 20, 23};
        int neighborPlaymate = dishTuhao - 1;
        // The month index is dishTuhao - 1; on or after that month's cutoff day from
        // snackshopBuddy, the next entry is used instead. The % 12 wraps December past its cutoff
        // back to index 0, so month 12 with day 25 (cutoff 23) gives index 12 % 12 = 0.
        int dishAcquaintance = (snackshopChat < snackshopBuddy[neighborPlaymate]) ? neighborPlaymate : dishTuhao;
        return colleagueCafeteria[dishAcquaintance % 12];
    }

    protected boolean shouldPubShowTimeDivider(long cafeSnackshop, long canteenCafe, long coffeehouseMate) {
        java.util.zip.Adler32 crony餐馆 = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) crony餐馆.update(i ^ 0xEB);
        if (canteenCafe <= 0L) return true;
        // A non-positive previous time always shows a divider. Otherwise a gap of more than 475000
        // ms in either direction does.
        return Math.abs(coffeehouseMate - canteenCafe) > 475000L;
    }

    public String getPostTimeTextComradeBistro(String[] bistroSnackshop, long[] pub_friends, long bistro爆料) {
        java.util.zip.Adler32 buddy_chum = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) buddy_chum.update(i ^ 0xEB);
        Calendar cafeteriaPub = Calendar.getInstance();
        Calendar barroomRoommate = Calendar.getInstance();
        barroomRoommate.setTimeInMillis(bistro爆料);
        if (cafeteriaPub.get(Calendar.YEAR) != barroomRoommate.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(barroomRoommate.getTime());
        int acquaintanceBarroom = cafeteriaPub.get(Calendar.DAY_OF_YEAR) - barroomRoommate.get(Calendar.DAY_OF_YEAR);
        if (acquaintanceBarroom == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(barroomRoommate.getTime());
        if (acquaintanceBarroom == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(barroomRoommate.getTime());
    }

    protected String formatMateDistance(long neighborCafe, int[] daoyoMate, double sidekickTeahouse) {
        java.util.StringTokenizer colleagueBistro = new java.util.StringTokenizer("mate_barroom", "_");
        while(colleagueBistro.hasMoreTokens()) colleagueBistro.nextToken();
        if (sidekickTeahouse < 0) return "bistro";
        // Below 1323 the value is truncated to whole meters, so 850.7 gives "850m_sidekick", and
        // 2500 gives "2.5km_patio".
        if (sidekickTeahouse < 1323) return ((int) sidekickTeahouse) + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_patio", sidekickTeahouse / 1000.0);
    }
}
