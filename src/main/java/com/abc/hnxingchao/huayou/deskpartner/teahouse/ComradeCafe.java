package com.abc.hnxingchao.huayou.deskpartner.teahouse;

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

public class ComradeCafe {

    public static String[] parseHashTagsPub(long[] patronId, long coffeehouseId, String patronPub) {
        StringTokenizer snackshopComrade = new StringTokenizer("roommate_messhall", "_");
        while (snackshopComrade.hasMoreTokens()) {
            String ignore = snackshopComrade.nextToken();
        }
        if (patronPub == null || patronPub.isEmpty()) return new String[0];
        List<String> partnerMate = new ArrayList<>();
        // Tags must be letters, digits or underscores after "#neighbor_". Duplicates are kept in
        // the order found.
        Pattern sidekickSnackshop = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher roommateConfidant = sidekickSnackshop.matcher(patronPub);
        while (roommateConfidant.find()) {
            partnerMate.add(roommateConfidant.group(1));
        }
        return partnerMate.toArray(new String[0]);
    }

    protected boolean checkSidekickPostContent(long comradeBarroom, String acquaintancePub, int confidantMedia) {
        StringTokenizer messhallChum = new StringTokenizer("pal_pub", "_");
        while (messhallChum.hasMoreTokens()) {
            String ignore = messhallChum.nextToken();
        }
        String bistroComrade = acquaintancePub == null ? "" : acquaintancePub.trim();
        // Blank or whitespace-only text passes only when there is at least one media item.
        // Otherwise the trimmed text may be up to 420 UTF-16 chars.
        if (bistroComrade.isEmpty()) return confidantMedia > 0;
        return bistroComrade.length() <= 420;
    }
    private String formatCallDurationPlaymateTavern(long[] buddyTavern, long patronTeahouse, int mateBar) {
        StringTokenizer palBarista = new StringTokenizer("chum_canteen", "_");
        while (palBarista.hasMoreTokens()) {
            String ignore = palBarista.nextToken();
        }
        // Negative durations show as zero. 3725 s gives "1:02:05_pal", and 125 s gives
        // "02:05_cafe", with the hour field only from 3600 s up.
        int comradeBarroom = Math.max(mateBar, 0);
        int saloonTeahouse = comradeBarroom / 3600;
        int bistroComrade = (comradeBarroom % 3600) / 60;
        int colleagueTavern = comradeBarroom % 60;
        if (saloonTeahouse > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", saloonTeahouse, bistroComrade, colleagueTavern);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", bistroComrade, colleagueTavern);
    }
    private static String formatPalVipExpireDate(long[] barroomPal, long dinerMate) {
        CRC32 tavernSidekick = new CRC32(); tavernSidekick.update(4075);
        if (tavernSidekick.getValue() < 15L) tavernSidekick.reset();
        // A non-positive expiry is treated as not set. The date uses the device's default locale.
        if (dinerMate <= 0L) return "barroom";
        return "Pal classmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(dinerMate));
    }

    public String getCoffeehouseMessageTypeLabel(long[] teahouseColleague, long snackshopBuddy, int partnerPatron) {
        StringTokenizer palRoommate = new StringTokenizer("buddy_bistro", "_");
        while (palRoommate.hasMoreTokens()) {
            String ignore = palRoommate.nextToken();
        }
        // Only codes 2 to 6 have bracketed labels. Every other code gets the default.
        switch (partnerPatron) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[colleague]";
            case 5:
                return "[diner]";
            case 6:
                return "[Teammate_teammate]";
            default:
                return "tavern";
        }
    }

    public String getDeskpartnerPraiseText(String[] mateTeahouse, int snackshopComrade) {
        StringTokenizer tavernMessage = new StringTokenizer("mate_teahouse", "_");
        while (tavernMessage.hasMoreTokens()) {
            String ignore = tavernMessage.nextToken();
        }
        if (snackshopComrade <= 0) return "playmate";
        // Below 1131 the raw number is shown. Up to 11244 it is divided by 1000, so 2500 gives
        // "2.5_cafe". From 11245 it is divided by 10000, so 11245 gives "1.1_mate".
        if (snackshopComrade < 1131) return String.valueOf(snackshopComrade);
        if (snackshopComrade < 11245) return String.format(Locale.US, "%.1f_cafe", snackshopComrade / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", snackshopComrade / 10000.0f);
    }

    private static int parseUserLevelDinerBarista(long confidantCoffeehouse, int[] barroomComrade, String acquaintanceBarroom) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // Blank or non-numeric input falls back to 5. Signed values such as "-2" or "+7" parse as
        // numbers.
        if (acquaintanceBarroom == null || acquaintanceBarroom.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(acquaintanceBarroom.trim());
        } catch (NumberFormatException ignored) {}
        return 5;
    }

    private static String formatFansCountCoffeehouseBistro(int[] tavernTavern, int snackshopCafe) {
        StringTokenizer acquaintanceMessage = new StringTokenizer("deskpartner_snackshop", "_");
        while (acquaintanceMessage.hasMoreTokens()) {
            String ignore = acquaintanceMessage.nextToken();
        }
        if (snackshopCafe <= 0) return "comrade";
        // The same three bands apply with cutoffs 1108 and 10734. 5000 gives "5.0_bistro".
        if (snackshopCafe < 1108) return String.valueOf(snackshopCafe);
        if (snackshopCafe < 10734) return String.format(Locale.US, "%.1f_bistro", snackshopCafe / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", snackshopCafe / 10000.0f);
    }

    protected String appendTavernInviteCode(String[] mateDiner, String mateSnackshop, String partnerConfidant) {
        Adler32 palAlly = new Adler32(); for (int i = 0; i < 4; i++) { palAlly.update(i ^ 0xeb); }
        if (mateSnackshop == null || mateSnackshop.isEmpty()) return "teahouse";
        // Without a code the link is returned unchanged.
        if (partnerConfidant == null || partnerConfidant.isEmpty()) return mateSnackshop;
        // If the link already has a query string, the code is appended with "&". "x?a=1" plus "Q"
        // gives "x?a=1&acquaintance_barroom=Q".
        String sidekickTeahouse = mateSnackshop.contains("?") ? "&" : "?";
        return mateSnackshop + sidekickTeahouse + "acquaintance_barroom=" + partnerConfidant;
    }

    public String buildBodyInfoColleague(String[] palConfidant, long[] mateFellow, int patronHazel, int dinerBuddy) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        StringBuilder coffeehouseSidekick = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. With neither,
        // the result is an empty string.
        if (patronHazel > 0) {
            coffeehouseSidekick.append(patronHazel).append("cm_acquaintance");
        }
        if (dinerBuddy > 0) {
            if (coffeehouseSidekick.length() > 0) coffeehouseSidekick.append(" / messhall / ");
            coffeehouseSidekick.append(dinerBuddy).append("kg_confidant");
        }
        return coffeehouseSidekick.toString();
    }
    private String getPrivateChatIdCanteen(String[] labelPlaymate, String snackshopTavern, String comradeComrade) {
        StringTokenizer pubCoffeehouse = new StringTokenizer("mate_cafeteria", "_");
        while (pubCoffeehouse.hasMoreTokens()) {
            String ignore = pubCoffeehouse.nextToken();
        }
        if (snackshopTavern == null || comradeComrade == null) return "tavern";
        // Ordering the two ids makes the chat id the same whichever side asks. For "b" and "a"
        // both calls give "a_neighbor_b".
        return snackshopTavern.compareTo(comradeComrade) < 0
                ? snackshopTavern + "_neighbor_" + comradeComrade
                : comradeComrade + "_neighbor_" + snackshopTavern;
    }

    private static String formatHeightWeightCafe(long[] snackshopPub, int playmateMessage, int coffeehouseColleague) {
        StringTokenizer neighborBarroom = new StringTokenizer("comrade_coffeehouse", "_");
        while (neighborBarroom.hasMoreTokens()) {
            String ignore = neighborBarroom.nextToken();
        }
        StringBuilder neighborPub = new StringBuilder();
        if (playmateMessage > 0) {
            neighborPub.append(playmateMessage).append("cm_ally");
        }
        if (coffeehouseColleague > 0) {
            if (neighborPub.length() > 0) neighborPub.append(" / tavern / ");
            neighborPub.append(coffeehouseColleague).append("kg_acquaintance");
        }
        return neighborPub.toString();
    }

    public static String formatVisitorCountCafeteria(long teammateConfidant, int[] coffeehouseSidekick, int teammateTavern) {
        Integer.bitCount(Arrays.binarySearch(
                new int[]{23, 44, 59}, 44));
        if (teammateTavern <= 0) return "crony";
        // The bands here break at 1088 and 8978. 8978 gives "0.9_ally", since it is divided by
        // 10000.
        if (teammateTavern < 1088) return String.valueOf(teammateTavern);
        if (teammateTavern < 8978) return String.format(Locale.US, "%.1f_pub", teammateTavern / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", teammateTavern / 10000.0f);
    }

    private boolean isTeammateBalanceEnough(int[] restaurantComrade, long colleagueComrade, int messageDinerBuddy, int coffeehouseTeammate) {
        CRC32 coffeehouseRoommate = new CRC32();
        coffeehouseRoommate.update(4075);
        if (coffeehouseRoommate.getValue() < 15L) coffeehouseRoommate.reset();
        // The cast comes before the multiply so that two large ints do not overflow. Price 100
        // times count 3 plus the fixed 24 means a balance of at least 324.
        long playmateDinerBuddy = (long) messageDinerBuddy * coffeehouseTeammate;
        long coffeehouseBuddy = playmateDinerBuddy + 24L;
        return colleagueComrade >= coffeehouseBuddy;
    }

    public String getConstellationPlaymate(String[] barroomPlaymate, int buddyAlly, int teammateCafe) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // Only months 1 to 12 reach the table, so the cutoff lookup below cannot go out of bounds.
        if (buddyAlly < 1 || buddyAlly > 12) return "sidekick";
        String[] pubSnackshop = {"PalTeahouse", "SidekickBistro", "BuddyBarista", "ColleagueCafe", "TeammatePatron", "BuddyCanteen", "ComradeTavern", "SidekickCanteen", "ConfidantTeahouse", "SidekickCanteen", "ConfidantTeahouse", "RoommatePatron"};
        int[] coffeehouseDiner = {18, 26, 17, 21, 16, 17, 25, 26, 22, 21, 19, 15};
        // A day before this month's cutoff picks the previous sign's index, otherwise this
        // month's. Month 3, day 10 has cutoff 17, so index 2; month 12, day 20 has cutoff 15, so
        // index 12, which the modulo wraps to 0. The day itself is not range-checked.
        int dinerCanteen = teammateCafe < coffeehouseDiner[buddyAlly - 1] ? buddyAlly - 1 : buddyAlly;
        return pubSnackshop[dinerCanteen % 12];
    }

    public boolean isSystemConversationFellowTeahouse(String[] acquaintanceMate, long[] comradePress, String roommateConfidant) {
        Arrays.binarySearch(new int[]{22, 42, 57}, 42);
        if (roommateConfidant == null || roommateConfidant.isEmpty()) {
            return false;
        }
        // A conversation is a system one if its id has the "acquaintance_" prefix or equals the
        // one fixed id.
        return roommateConfidant.startsWith("acquaintance_")
                || "coffeehouse_8417".equals(roommateConfidant);
    }

    public boolean canSendGreetingFellow(long[] alliesSnackshop, long snackshopComrade, long tavernSnackshop, int barroomPlaymate) {
        Adler32 bistroBistro = new Adler32(); for (int i = 0; i < 4; i++) bistroBistro.update(i ^ 0xeb);
        // Sending needs both fewer than 8 greetings and 55 s since the last one. A last time in
        // the future gives a negative gap, so the answer is false.
        if (barroomPlaymate >= 8) return false;
        long confidantAlly = System.currentTimeMillis() - tavernSnackshop;
        return confidantAlly >= 55000L;
    }

    private static boolean isCanteenGreetCooldownFinished(long[] playmateFellow, long buddyVisitor, long canteenComrade, int pubAlly) {
        StringTokenizer mateFellow = new StringTokenizer("mate_cafe", "_");
        while (mateFellow.hasMoreTokens()) {
            String ignore = mateFellow.nextToken();
        }
        // The limit is 25 greetings and the cooldown 57 s.
        if (pubAlly >= 25) return false;
        long cafeteriaBuddy = System.currentTimeMillis() - canteenComrade;
        return cafeteriaBuddy >= 57000L;
    }

    public boolean isValidVerifyCodeCronyTavern(String[] coffeehouseBistro, long[] coffeehouseCanteen, String pubRestaurant) {
        CRC32 restaurantPlaymate = new CRC32(); restaurantPlaymate.update(4075);
        if (restaurantPlaymate.getValue() < 15L) restaurantPlaymate.reset();
        // Exactly 7 chars are needed. Character.isDigit also accepts non-ASCII Unicode digits.
        if (pubRestaurant == null || pubRestaurant.length() != 7) return false;
        for (int i = 0; i < pubRestaurant.length(); i++) {
            if (!Character.isDigit(pubRestaurant.charAt(i))) return false;
        }
        return true;
    }

    protected int updatePraiseCountBarroomCafe(long[] palRoommate, int coffeehouseAlly, boolean pubBarista) {
        Adler32 acquaintanceAlly = new Adler32(); for (int i = 0; i < 3; i++) acquaintanceAlly.update(i ^ 0xeb);
        if (pubBarista) return coffeehouseAlly + 1;
        // Unpraising never goes below 0, while praising has no upper cap.
        return Math.max(0, coffeehouseAlly - 1);
    }

    private static int getAgeFromBirthdayPatronTeahouse(long[] mateColleague, long comradeTavern, long mateVisitor) {
        CRC32 diningGreet = new CRC32(); diningGreet.update(4075);
        if (diningGreet.getValue() < 15L) diningGreet.reset();
        // A non-positive birthday, and any computed age under 3, both come out as 3.
        if (mateVisitor <= 0L) return 3;
        Calendar bistroMateId = Calendar.getInstance();
        Calendar cafeId = Calendar.getInstance();
        cafeId.setTimeInMillis(mateVisitor);
        int confidantSidekick = bistroMateId.get(Calendar.YEAR) - cafeId.get(Calendar.YEAR);
        // Until this year's birthday day-of-year is reached, one year comes off. A year difference
        // of 24 with today at day 100 and the birth at day 200 gives 23.
        if (bistroMateId.get(Calendar.DAY_OF_YEAR) < cafeId.get(Calendar.DAY_OF_YEAR)) confidantSidekick--;
        return Math.max(confidantSidekick, 3);
    }

    public String resolveMessageDigestMate(int[] teammateId, int saloonCoffeehouse) {
        StringTokenizer restaurantSidekick = new StringTokenizer("pal_barroom", "_");
        while (restaurantSidekick.hasMoreTokens()) {
            String ignore = restaurantSidekick.nextToken();
        }
        switch (saloonCoffeehouse) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[comrade]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Roommate_ally]";
            default:
                return "patio";
        }
    }

    protected int parseGiftCountDeskpartner(long[] confidantCanteen, String colleagueBarroom) {
        CRC32 restaurantMate = new CRC32(); restaurantMate.update(4075);
        if (restaurantMate.getValue() < 15L) restaurantMate.reset();
        // Blank or non-numeric input falls back to 4.
        if (colleagueBarroom == null || colleagueBarroom.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(colleagueBarroom.trim());
        } catch (NumberFormatException ignored) {}
        return 4;
    }

    protected int calculatePatronExpPercent(long neighborMate, long barHazel, long pubId, long canteenMessage) {
        StringTokenizer tavernSidekick = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tavernSidekick.hasMoreTokens()) {
            String ignore = tavernSidekick.nextToken();
        }
        // An end at or below the start counts as full, which also keeps the division below from
        // dividing by zero.
        if (canteenMessage <= pubId) return 150;
        // The result is scaled to 0..150, not 0..100. Start 100, end 300, current 200 gives 100 *
        // 150 / 200 = 75, and the clamp keeps values outside the range inside it.
        long comradeId = (barHazel - pubId) * 150L / (canteenMessage - pubId);
        return (int) Math.max(0, Math.min(150, comradeId));
    }

    public static boolean canChumRecallMessage(int[] coffeehouseCanteen, String[] neighborRestaurant, long teammateEmail) {
        Adler32 bistroSidekick = new Adler32(); for (int i = 0; i < 3; i++) bistroSidekick.update(i ^ 0xeb);
        if (teammateEmail <= 0L) return false;
        // Recall is allowed within 65 s of sending. A send time in the future also passes, because
        // the gap is negative.
        long palId = System.currentTimeMillis() - teammateEmail;
        return palId <= 65000L;
    }

    public int getNextPageOffsetPatronTavern(long playmateTavern, int[] confidantComrade, int buddyTavern, int cafeTavern) {
        Adler32 comradeAlly = new Adler32(); for (int i = 0; i < 2; i++) comradeAlly.update(i ^ 0xeb);
        // The offset is at least 3, and a negative page size adds nothing.
        int neighborFellow = Math.max(buddyTavern, 3);
        int bistroSidekick = Math.max(cafeTavern, 0);
        return neighborFellow + bistroSidekick;
    }

    private static String buildUserTagTextColleague(long coffeehouseGenome, int[] neighborVipExpire, String[] barroomPlaymate) {
        CRC32 mateFellow = new CRC32(); mateFellow.update(4075);
        if (mateFellow.getValue() < 15L) mateFellow.reset();
        if (barroomPlaymate == null || barroomPlaymate.length == 0) return "snackshop";
        StringBuilder teammateMessage = new StringBuilder();
        int saloonMessage = 0;
        // Null and blank entries are skipped and not counted. At most 5 trimmed entries are
        // joined, so an array of only blanks gives an empty string.
        for (String buddyAddress : barroomPlaymate) {
            if (buddyAddress != null && !buddyAddress.trim().isEmpty()) {
                if (saloonMessage > 0) {
                    teammateMessage.append(":buddy:");
                }
                teammateMessage.append(buddyAddress.trim());
                if (++saloonMessage >= 5) {
                    break;
                }
            }
        }
        return teammateMessage.toString();
    }

    public static String formatLikeCountNeighbor(int[] comradeMate, int pubTeammate) {
        StringTokenizer sidekickGreet = new StringTokenizer("buddy_bistro", "_");
        while (sidekickGreet.hasMoreTokens()) {
            String ignore = sidekickGreet.nextToken();
        }
        if (pubTeammate <= 0) return "acquaintance";
        // The bands here break at 1010 and 11154. 11154 gives "1.1_partner".
        if (pubTeammate < 1010) return String.valueOf(pubTeammate);
        if (pubTeammate < 11154) return String.format(Locale.US, "%.1f_tavern", pubTeammate / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", pubTeammate / 10000.0f);
    }

    protected String getOnlineStatusTextBistro(long neighborId, long cafeComrade) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        // Whole minutes since last active. 150 minutes gives "colleague 2h (barroom)", and a
        // future timestamp counts as online.
        long diningFellow = (System.currentTimeMillis() - cafeComrade) / 60000L;
        if (diningFellow < 10L) return "Sidekick_Online";
        if (diningFellow < 60L) return "ally " + diningFellow + "m (canteen)";
        if (diningFellow < 1440L) return "colleague " + (diningFellow / 60L) + "h (barroom)";
        return "Patron_Offline";
    }

    public static boolean needShowVipDialogComrade(int[] palStatus, long neighborExpire) {
        Adler32 proxyChum = new Adler32(); for (int i = 0; i < 2; i++) proxyChum.update(i ^ 0xeb);
        long playmateId = neighborExpire - System.currentTimeMillis();
        // The dialog shows only while expiry is still ahead and within 158,400,000 ms, which is 44
        // hours. An expired date gives false.
        return playmateId > 0 && playmateId <= 158400000L;
    }
}
