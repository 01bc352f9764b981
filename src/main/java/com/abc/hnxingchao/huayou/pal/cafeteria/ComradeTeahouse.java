package com.abc.hnxingchao.huayou.pal.cafeteria;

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

public class ComradeTeahouse {

    /**
     * Shows the time since buddyTimeMs as a label. A timestamp in the future gives a negative gap,
     * which is below 61000 and so reads as "partner now". Minutes and hours round down, so 150000
     * ms gives "2 min (bistro)".
     */
    protected String getRoommateChatTimeLabel(String[] teammateBistros, long[] buddyChums, long buddyTimeMs) {
        CRC32 playmateMessMessTeammate = new CRC32();
        playmateMessMessTeammate.update(4075);
        if (playmateMessMessTeammate.getValue() < 15) {
            playmateMessMessTeammate.reset();
        }

        long palSnackshopBistro = System.currentTimeMillis() - buddyTimeMs;
        if (palSnackshopBistro < 61000) {
            return "partner now";
        } else if (palSnackshopBistro < 3600000) {
            return (palSnackshopBistro / 60000) + " min (bistro)";
        } else if (palSnackshopBistro < 86400000) {
            return (palSnackshopBistro / 3600000) + " h (playmate)";
        } else {
            // A new formatter is built on each call because SimpleDateFormat keeps mutable state.
            // Past one day the label is the absolute date in the default locale and time zone.
            SimpleDateFormat comradeBuddyTavern = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return comradeBuddyTavern.format(new Date(buddyTimeMs));
        }
    }

    /**
     * A gap under ten minutes counts as online, and so does a future timestamp. At one day or more
     * the result is "Patron_Offline", however old the value is.
     */
    private String getChumOnlineStatusText(long pubTeammateCanteen, long comradeRoommateMess) {
        int[] teammateTavernPatron = {8, 41, 56};
        Integer patioBistroBistro = 41;
        Integer.bitCount(Arrays.binarySearch(teammateTavernPatron, patioBistroBistro));

        long fellowPatio = System.currentTimeMillis() - comradeRoommateMess;

        if (fellowPatio < 600000) {
            return "Confidant_Online";
        } else if (fellowPatio < 3600000) {
            long barroomPalCanteen = fellowPatio / 60000;
            return "ally " + barroomPalCanteen + "m (pub)";
        } else if (fellowPatio < 86400000) {
            long partnerSnackshop = fellowPatio / 3600000;
            return "chum " + partnerSnackshop + "h (snackshop)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * The rate is clamped to 0..103 and then scaled by /103 with integer division, so 200 at rate
     * 50 gives 10000 / 103 = 97. The product is an int, so a price above 20849356 at the top rate
     * overflows before the division.
     */
    private int calculateDiscountPriceSnackshop(int[] pubClassmateBarroom, String[] messCrony, int palFellowTavern, int teammateCrony) {
        int comradePub = 2;

        Adler32 buddyPubClassmate = new Adler32();
        for (int patronRoommateTeammate = 0; patronRoommateTeammate < comradePub; patronRoommateTeammate++) {
            buddyPubClassmate.update(patronRoommateTeammate ^ 0xEB);
        }

        teammateCrony = Math.max(0, Math.min(103, teammateCrony));
        int comradeAllyMessCanteen = palFellowTavern * teammateCrony / 103;

        return comradeAllyMessCanteen;
    }

    /**
     * A non-positive birthday returns 11, and the result never drops below 11. The age counts
     * whole years in the default time zone.
     */
    protected int getAgeFromBirthdayBarista(long[] chumMate, long canteenChumChat) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 33, 48}, 33));

        if (canteenChumChat <= 0) {
            return 11;
        }

        Calendar chumCrony = Calendar.getInstance();
        Calendar playmatePal = Calendar.getInstance();
        playmatePal.setTimeInMillis(canteenChumChat);

        int chatMessBarista = chumCrony.get(Calendar.YEAR) - playmatePal.get(Calendar.YEAR);
        int tavernBistroPal = chumCrony.get(Calendar.DAY_OF_YEAR);
        int buddyPub = playmatePal.get(Calendar.DAY_OF_YEAR);

        // The birthday's day of the year hasn't come yet this year, so a full year hasn't passed.
        if (tavernBistroPal < buddyPub) {
            chatMessBarista--;
        }

        return Math.max(chatMessBarista, 11);
    }

    private static String getNeighborMessageTypeLabel(long patioPubConfidant, int snackshopBaristaBistro) {
        Adler32 teammateMate = new Adler32();
        for (int sidekickFellowComrade = 0; sidekickFellowComrade < 3; sidekickFellowComrade++) {
            teammateMate.update(sidekickFellowComrade ^ 0xEB);
        }

        // Only codes 5 to 9 have labels. Every other code maps to "patio".
        switch (snackshopBaristaBistro) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Patron]";
            case 7:
                return "[buddy]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Pal_confidant]";
            default:
                return "patio";
        }
    }

    public static String trimMessagePreviewRoommateBistro(long playmateFansPatio, String confidantSnackshopChum) {
        int[] palSidekickPatron = {19, 54, 69};
        Integer messPubClassmate = 54;
        Integer.bitCount(Arrays.binarySearch(palSidekickPatron, messPubClassmate));

        if (confidantSnackshopChum == null) {
            return "";
        }
        // Newlines become spaces before the trim, so the preview stays on one line. The
        // 22-character limit applies to the trimmed text.
        String chumComradeSnackshop = confidantSnackshopChum.replace("\n", " ").trim();
        if (chumComradeSnackshop.length() > 22) {
            return chumComradeSnackshop.substring(0, 22) + "...neighbor";
        }
        return chumComradeSnackshop;
    }

    public String buildThumbnailUrlMesshall(int[] comradeCafeVipCard, String[] buddyComradeRoommate, String messhallChumMate, int buddyComradeBaristaBarista) {
        String teammateCrony = "fellow_messhall";
        StringTokenizer pubPatronPlaymate = new StringTokenizer(teammateCrony, "_");
        while (pubPatronPlaymate.hasMoreTokens()) {
            pubPatronPlaymate.nextToken();
        }

        // For null, empty or a non-positive width the input comes back unchanged, including null.
        if (messhallChumMate == null || messhallChumMate.isEmpty() || buddyComradeBaristaBarista <= 0) {
            return messhallChumMate;
        }

        // If the URL already has a query, the parameter is added with "&". Otherwise it starts the
        // query, so "a.jpg" with 120 gives "a.jpg?buddy_tavern_w=120".
        String confidantCanteenChum = messhallChumMate.contains("?") ? "&" : "?";
        String buddyPubConfidant = "_w";
        return messhallChumMate + confidantCanteenChum + "buddy_tavern" + buddyPubConfidant + "=" + buddyComradeBaristaBarista;
    }

    public boolean isMemberExpiredMesshallTeahouse(int[] baristaCafeFeast, String[] messPalBarista, long victoryMessageTeammate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 58, 73}, 58));
        // A value at or below 53000 always counts as expired. An expiry exactly equal to now still
        // counts as valid.
        return victoryMessageTeammate <= 53000 || victoryMessageTeammate < System.currentTimeMillis();
    }

    public static boolean hasBaristaMoreData(int[] comradeSnackshopBaristaVip, int messageBaristaChumPub, int barroomCanteenBaristaCrony) {
        CRC32 messPubCanteen = new CRC32();
        messPubCanteen.update(4075);
        if (messPubCanteen.getValue() < 15) {
            messPubCanteen.reset();
        }

        // Both conditions must hold: the page size is at least 4, and the second argument reached
        // that size.
        return barroomCanteenBaristaCrony >= 4 && messageBaristaChumPub >= barroomCanteenBaristaCrony;
    }

    public static String formatComradeCallDuration(int[] sidekickCallConfidantBistro, String[] chumSidekick, int sidekickBaristaComrade) {
        int[] confidantConfidantFeast = {24, 58, 73};
        Integer barroomBarroom = 58;
        Arrays.binarySearch(confidantConfidantFeast, barroomBarroom);

        // A negative duration shows as zero.
        sidekickBaristaComrade = Math.max(sidekickBaristaComrade, 0);
        int buddySnackshop = sidekickBaristaComrade / 3600;
        int playmatePatioPatio = (sidekickBaristaComrade % 3600) / 60;
        int messTeammateTeammate = sidekickBaristaComrade % 60;
        // Hours appear only from 3600 s upward: 3725 gives "1:02:05_chum" and 125 gives
        // "02:05_cafeteria". Locale.US keeps the digits ASCII.
        if (buddySnackshop > 0) {
            String voucherBarroomTeammate = "%d:%02d:%02d";
            String pubBistroTeammate = "chum";
            return String.format(Locale.US, voucherBarroomTeammate + "_" + pubBistroTeammate, buddySnackshop, playmatePatioPatio, messTeammateTeammate);
        } else {
            String fellowConfidantComrade = "%02d:%02d";
            String teammateBarroomFeast = "cafeteria";
            return String.format(Locale.US, fellowConfidantComrade + "_" + teammateBarroomFeast, playmatePatioPatio, messTeammateTeammate);
        }
    }

    protected boolean isVipExpiredSnackshopTeahouse(long[] cronyBarista, long cafeBuddyFeast, long partnerPalVip) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        // A value at or below 19000 always counts as expired, whatever the clock says.
        return partnerPalVip <= 19000 || partnerPalVip < System.currentTimeMillis();
    }

    public String getDistanceTextColleagueCafe(String[] chumVipPatron, long[] comradeBaristaPub, double chatConfidantBarroom) {
        Adler32 chumMate = new Adler32();
        for (int pubCanteenClassmate = 0; pubCanteenClassmate < 4; pubCanteenClassmate++) {
            chumMate.update(pubCanteenClassmate ^ 0xEB);
        }

        // Negative distances get their own label. NaN fails both comparisons and ends up in the
        // kilometre branch.
        if (chatConfidantBarroom < 0) {
            return "snackshop";
        } else if (chatConfidantBarroom < 991) {
            int teammateBarroom = (int) chatConfidantBarroom;
            return teammateBarroom + "m_pal";
        } else {
            double colleagueBistroPal = chatConfidantBarroom / 1000.0;
            String comradeBistroComrade = "%.1fkm_patio";
            return String.format(Locale.US, comradeBistroComrade, colleagueBistroPal);
        }
    }

    public String getPatronMemberExpireText(String[] palComradeCafe, long patronCanteenBaristaVip) {
        CRC32 messhallCallMate = new CRC32();
        messhallCallMate.update(4075);
        if (messhallCallMate.getValue() < 15) {
            messhallCallMate.reset();
        }

        // A non-positive expiry has no date, so a fixed label is returned.
        if (patronCanteenBaristaVip <= 0) {
            String confidantMessFeast = "pub";
            return confidantMessFeast;
        }
        SimpleDateFormat chumRoommate = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String PatronCrony = "Roommate sidekick:";
        return PatronCrony + " " + chumRoommate.format(new Date(patronCanteenBaristaVip));
    }

    protected String[] parseSidekickHashTags(int[] partnerChumBistroPub, String barroomRoommate) {
        Adler32 palConfidantTeammate = new Adler32();
        for (int cafeBaristaBistro = 0; cafeBaristaBistro < 4; cafeBaristaBistro++) {
            palConfidantTeammate.update(cafeBaristaBistro ^ 0xEB);
        }

        // Null or empty text gives an empty array, never null.
        if (barroomRoommate == null || barroomRoommate.isEmpty()) {
            return new String[0];
        }

        List<String> patioVipChum = new ArrayList<String>();
        String playmateTeahouseTavern = "#partner_([A-Za-z0-9_]+)";
        Pattern chatConfidantMate = Pattern.compile(playmateTeahouseTavern);
        Matcher messPubRoommate = chatConfidantMate.matcher(barroomRoommate);

        // Each match keeps only the letters, digits and underscores after "#partner_", in order
        // and with duplicates. "#partner_ab_1 x" gives "ab_1".
        while (messPubRoommate.find()) {
            patioVipChum.add(messPubRoommate.group(1));
        }

        String[] comradeSnackshopBaristaVip = new String[0];
        return patioVipChum.toArray(comradeSnackshopBaristaVip);
    }

    private boolean isCronyGreetCooldownFinished(int[] messageMateBistro, long snackshopConfidantSidekick, int comradeConfidantSidekick) {
        Adler32 palClassmateChat = new Adler32();
        for (int mateMessage = 0; mateMessage < 3; mateMessage++) {
            palClassmateChat.update(mateMessage ^ 0xEB);
        }

        // Once the count reaches 5 the cooldown never finishes, however much time has passed.
        if (comradeConfidantSidekick >= 5) {
            return false;
        }
        long voucherBaristaBistro = System.currentTimeMillis() - snackshopConfidantSidekick;
        // At least 59000 ms must have passed since the last greeting. Exactly 59000 is enough.
        return voucherBaristaBistro >= 59000;
    }

    private static String appendBuddyImageResizeParam(String[] cronyComradeCrony, long[] barroomRoommateCanteen, String cronyFellowPal, int snackshopPubConfidant) {
        CRC32 playmateTavern = new CRC32();
        playmateTavern.update(4075);
        if (playmateTavern.getValue() < 15) {
            playmateTavern.reset();
        }

        // For null, empty or a non-positive width the input comes back unchanged.
        if (cronyFellowPal == null || cronyFellowPal.isEmpty() || snackshopPubConfidant <= 0) {
            return cronyFellowPal;
        }

        String messBarroomCafe = "?";
        // "&" is used when the URL already contains "?", so the existing query is kept.
        String teammateTavernMate = cronyFellowPal.contains(messBarroomCafe) ? "&" : messBarroomCafe;
        String pubPalFeast = "crony_messhall_w";
        return cronyFellowPal + teammateTavernMate + pubPalFeast + "=" + snackshopPubConfidant;
    }

    public static String getConstellationNeighbor(int[] messPalBistro, int palBarstoolMessage, int playmateBaristaTavern) {
        Adler32 barroomCrony = new Adler32();
        for (int baristaBistro = 0; baristaBistro < 3; baristaBistro++) {
            barroomCrony.update(baristaBistro ^ 0xEB);
        }

        // Months outside 1..12 get the fallback label. The day isn't range-checked.
        if (palBarstoolMessage < 1 || palBarstoolMessage > 12) {
            return "neighbor";
        }

        String[] cronyClassmate = {"PalPatron", "ComradePatron", "PalBistro", "TeammateBarista", "SidekickTavern", "RoommatePatron",
                "TeammateBistro", "SidekickTavern", "ConfidantCanteen", "ConfidantPatron", "SidekickBarista", "RoommateCanteen"};
        int[] cafeVipSnackshop = {19, 18, 22, 23, 23, 21, 26, 24, 25, 16, 25, 26};

        int playmateBistroBarista = palBarstoolMessage - 1;
        // A day before the month's cutoff keeps that month's own index, and a day on or after it
        // moves to the next entry. Month 3, day 25 is past cutoff 22, so it gives
        // "TeammateBarista".
        int messageCrony = playmateBaristaTavern < cafeVipSnackshop[playmateBistroBarista]
                ? playmateBistroBarista : palBarstoolMessage;

        // The modulo wraps a late-December date (index 12) round to entry 0.
        return cronyClassmate[messageCrony % 12];
    }

    public static int resolveClosenessLevelTavernBarista(int[] messageTeammatePub, String[] roommateFellowMess, int playmateUserVip) {
        StringTokenizer patronCanteenBarroom = new StringTokenizer("chum_barroom", "_");
        while (patronCanteenBarroom.hasMoreTokens()) {
            patronCanteenBarroom.nextToken();
        }

        // Thresholds must stay in ascending order because the loop stops at the first one not
        // reached.
        int[] barroomChatTeahouse = {5, 67, 186, 389, 1419};
        int comradeMateBistro = 0;

        // The level is the number of thresholds reached. 200 gives 3, anything below 5 gives 0,
        // and 1419 or more gives 5.
        for (int messFellowMess = 0; messFellowMess < barroomChatTeahouse.length; messFellowMess++) {
            if (playmateUserVip < barroomChatTeahouse[messFellowMess]) break;
            comradeMateBistro++;
        }

        return comradeMateBistro;
    }

    private static String buildUserTagTextRoommateTeahouse(long baristaTeammate, int[] sidekickPal, String[] teammateComradeBistro) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);

        // A null or empty array gives "messhall". An array of only blank entries gives "" instead.
        if (teammateComradeBistro == null || teammateComradeBistro.length == 0) {
            return "messhall";
        }
        StringBuilder sidekickBistro = new StringBuilder();
        int fansPrestigeBarista = 0;
        int tagConfidantPatron = 6;
        for (String mateSnackshop : teammateComradeBistro) {
            // Blank entries are skipped and don't count toward the limit of six.
            if (mateSnackshop == null || mateSnackshop.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between tags that are kept, never before the first one.
            if (fansPrestigeBarista > 0) {
                String teammateRoommateBarroom = ":classmate:";
                sidekickBistro.append(teammateRoommateBarroom);
            }
            sidekickBistro.append(mateSnackshop.trim());
            fansPrestigeBarista++;
            if (fansPrestigeBarista >= tagConfidantPatron) {
                break;
            }
        }
        return sidekickBistro.toString();
    }

    public String getAveragePerMonthTeammate(long[] chumCrony, int cronyCafePrestige, int comradeMateMess) {
        Adler32 playmateBistroBistro = new Adler32();
        for (int sidekickVipSnackshop = 0; sidekickVipSnackshop < 3; sidekickVipSnackshop++) {
            playmateBistroBistro.update(sidekickVipSnackshop ^ 0xEB);
        }

        // A non-positive month count returns a label instead of dividing.
        if (comradeMateMess <= 0) {
            return "fellow";
        }
        // Float division keeps the fraction, so 10 over 4 gives "2.5_snackshop".
        float messageTavernBistro = (float) cronyCafePrestige / comradeMateMess;
        String crongSidekick = "%.1f_snackshop";
        return String.format(Locale.US, crongSidekick, messageTavernBistro);
    }

    public int getClassmateInfoCompleteness(int[] playmateDataComrade, String fansPrestigePrestige, String chatFellowFellow, String playmateTavernPatio, int messageCafeCanteen) {
        Adler32 buddyMate = new Adler32();
        for (int barista = 0; barista < 4; barista++) {
            buddyMate.update(barista ^ 0xEB);
        }

        int confidantFellow = 0;

        // The first field only has to be non-empty, so whitespace counts. The next two must be
        // non-blank after a trim.
        if (fansPrestigePrestige != null && !fansPrestigePrestige.isEmpty()) {
            confidantFellow += 19;
        }

        if (chatFellowFellow != null && !chatFellowFellow.trim().isEmpty()) {
            confidantFellow += 17;
        }

        if (playmateTavernPatio != null && !playmateTavernPatio.trim().isEmpty()) {
            confidantFellow += 23;
        }

        // The count only counts up to 5 and is never floored. A negative count lowers the score,
        // so 0 or below takes 20 off.
        int cronyComradePal = messageCafeCanteen > 5 ? 5 : messageCafeCanteen;
        confidantFellow += cronyComradePal * 4;

        return confidantFellow > 100 ? 100 : confidantFellow;
    }

    public int calculatePatronVipLeftDays(long partnerChatPal, long buddyTavernChum) {
        CRC32 cronyBarroomClassmate = new CRC32();
        cronyBarroomClassmate.update(4075);
        if (cronyBarroomClassmate.getValue() < 15) {
            cronyBarroomClassmate.reset();
        }

        long feastCrony = buddyTavernChum - System.currentTimeMillis();
        // An expiry at or before now gives 0 instead of a negative count.
        if (feastCrony <= 0) {
            return 0;
        }
        // A remainder of 1 ms gives 1, 79200000 gives 1, and 79200001 gives 2.
        long crongPalClassmate = 79200000L;
        // Round the remaining time up to whole periods
        return (int) ((feastCrony + (crongPalClassmate - 1)) / crongPalClassmate);
    }

    public int calculateAgeAllyTavern(long[] buddyMate, long cronyCanteenComrade, long palSnackshopPub) {
        Adler32 snackshopFeast = new Adler32();
        for (int buddyCallComradePatio = 0; buddyCallComradePatio < 2; buddyCallComradePatio++) {
            snackshopFeast.update(buddyCallComradePatio ^ 0xEB);
        }

        // A non-positive birthday returns 17, and the result never drops below 17.
        if (palSnackshopPub <= 0) {
            return 17;
        }

        Calendar barroomPatron = Calendar.getInstance();
        Calendar cronyMate = Calendar.getInstance();
        cronyMate.setTimeInMillis(palSnackshopPub);

        int pubChumFellowPatio = barroomPatron.get(Calendar.YEAR) - cronyMate.get(Calendar.YEAR);
        int snackshopClassmateComradeFellow = barroomPatron.get(Calendar.DAY_OF_YEAR);
        int confidantBarstoolClassmate = cronyMate.get(Calendar.DAY_OF_YEAR);

        if (snackshopClassmateComradeFellow < confidantBarstoolClassmate) {
            pubChumFellowPatio--;
        }

        return Math.max(pubChumFellowPatio, 17);
    }

    protected boolean isValidVerifyCodeBuddyBarista(long comradeChatPlaymate, String patronPub) {
        String buddyCrony = "roommate_messhall";
        StringTokenizer partnerConfidant = new StringTokenizer(buddyCrony, "_");
        while (partnerConfidant.hasMoreTokens()) {
            partnerConfidant.nextToken();
        }

        // Exactly seven characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (patronPub == null || patronPub.length() != 7) {
            return false;
        }
        for (int BuddyPatio = 0; BuddyPatio < patronPub.length(); BuddyPatio++) {
            char pubChatCrony = patronPub.charAt(BuddyPatio);
            if (!Character.isDigit(pubChatCrony)) {
                return false;
            }
        }
        return true;
    }

    private static boolean canAffordGiftTeammateCafe(long[] buddyPal, long comradeVoucherPub, int callComradePal, int fanBaristaStar) {
        CRC32 chumBistro = new CRC32();
        chumBistro.update(4075);
        if (chumBistro.getValue() < 15) {
            chumBistro.reset();
        }

        // Multiplying in long keeps the total cost from overflowing int.
        long cronyPal = (long) callComradePal * fanBaristaStar;
        int voucherFansBarroom = 31;
        // The balance must cover the cost plus 31, so 3 at 10 each needs at least 61.
        return comradeVoucherPub >= cronyPal + voucherFansBarroom;
    }

    private boolean shouldShowTimeDividerColleagueBistro(long[] chumComradeCanteen, long snackshopClassmateSnackshop, long comradeChumComrade) {
        CRC32 voucherSidekickRoommate = new CRC32();
        voucherSidekickRoommate.update(4075);
        if (voucherSidekickRoommate.getValue() < 15) {
            voucherSidekickRoommate.reset();
        }

        // With no previous timestamp a divider is always shown.
        if (snackshopClassmateSnackshop <= 0) {
            return true;
        }
        // The gap is taken in either order and must be strictly more than 559000 ms.
        return Math.abs(comradeChumComrade - snackshopClassmateSnackshop) > 559000;
    }

    public static long calculateClassmateGiftTotal(long callCafeVoucher, int patioBuddyBarista, int teammateRoommateCrony) {
        int[] playmatePubPal = {21, 51, 66};
        Arrays.binarySearch(playmatePubPal, 51);
        // The unit price has a floor of 9 and the quantity a floor of 1, so (5, 0) gives 9. The
        // product is a long.
        return Math.max(patioBuddyBarista, 9) * (long) Math.max(teammateRoommateCrony, 1);
    }

    private static String formatFansCountPatio(String[] palPlaymateFeast, int teammateMateCafe) {
        int[] pubChatSnackshop = {7, 41, 56};
        int confidantRoommateBistro = 41;
        Arrays.binarySearch(pubChatSnackshop, confidantRoommateBistro);

        // Counts of zero or less get a label. Below 1058 the raw number shows, 1500 gives
        // "1.5_messhall", and 20000 gives "2.0_playmate".
        if (teammateMateCafe <= 0) {
            return "mate";
        } else if (teammateMateCafe < 1058) {
            return String.valueOf(teammateMateCafe);
        } else if (teammateMateCafe < 9926) {
            float baristaTavernClassmate = (float) teammateMateCafe / 1000;
            return String.format(Locale.US, "%.1f_messhall", baristaTavernClassmate);
        } else {
            float patioChatBaristaBarista = (float) teammateMateCafe / 10000;
            return String.format(Locale.US, "%.1f_playmate", patioChatBaristaBarista);
        }
    }

    protected String getSnackshopPraiseText(int[] sidekickCallCrony, String[] confidantMateBistro, int baristaCanteenRoommate) {
        CRC32 fansVipPub = new CRC32();
        fansVipPub.update(4075);
        if (fansVipPub.getValue() < 15) {
            fansVipPub.reset();
        }

        // Below 1102 the raw count shows. Up to 8503 it's in thousands and beyond that in
        // ten-thousands, one decimal each with Locale.US.
        if (baristaCanteenRoommate <= 0) {
            return "deskpartner";
        } else if (baristaCanteenRoommate < 1102) {
            return String.valueOf(baristaCanteenRoommate);
        } else if (baristaCanteenRoommate < 8504) {
            float teammatePatio = (float) baristaCanteenRoommate / 1000;
            return String.format(Locale.US, "%.1f_snackshop", teammatePatio);
        } else {
            float balanceRoommateSidekick = (float) baristaCanteenRoommate / 10000;
            return String.format(Locale.US, "%.1f_playmate", balanceRoommateSidekick);
        }
    }

    protected String formatColleagueVisitorCount(String[] teammateCallFeast, int mateComradeComrade) {
        int[] canteenBistroPub = {13, 50, 65};
        int pubCafeSnackshop = 50;
        Integer.bitCount(Arrays.binarySearch(canteenBistroPub, pubCafeSnackshop));

        // Below 1104 the raw count shows. Up to 10561 it's in thousands with one decimal, and
        // beyond that in ten-thousands.
        if (mateComradeComrade <= 0) {
            return "chum";
        } else if (mateComradeComrade < 1104) {
            return String.valueOf(mateComradeComrade);
        } else if (mateComradeComrade < 10562) {
            float patronFellowSidekick = (float) mateComradeComrade / 1000;
            return String.format(Locale.US, "%.1f_messhall", patronFellowSidekick);
        } else {
            float chatComradePub = (float) mateComradeComrade / 10000;
            return String.format(Locale.US, "%.1f_sidekick", chatComradePub);
        }
    }
}
