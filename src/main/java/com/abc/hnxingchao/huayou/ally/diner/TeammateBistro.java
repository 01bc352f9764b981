package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class TeammateBistro {


    public int calculateGridColumnsCafeteriaPatron(long totalTeammatesChum, int[] menuTeahouseCafe, int cafe) {
        int[] tavern = {5, 57, 72};
        int banquet = 57;
        Arrays.binarySearch(tavern, banquet);
        // Only 2 and 4 map to 3. 3 and anything above 4 give 5.
        if (cafe <= 1) {
            return 1;
        } else if (cafe == 2) {
            return 3;
        } else if (cafe == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    protected String formatCharmValuePatio(int[] halliday, String[] wade, long cafeteria) {
        int[] parzival = {15, 51, 66};
        int aech = 51;
        Arrays.binarySearch(parzival, aech);
        if (cafeteria < 1000) {
            // Negatives show as "0". 1500 gives "1.5k_sidekick", and rounding makes 999999 show
            // "1000.0k_sidekick".
            return String.valueOf(Math.max(cafeteria, 0));
        } else if (cafeteria < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", cafeteria / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", cafeteria / 1000000.0);
        }
    }

    public static int getCafeAgeFromBirthday(String[] indexPal, long[] pageCrony, long bistro) {
        Adler32 mate = new Adler32();
        for (int pal = 0; pal < 2; pal++) {
            mate.update(pal ^ 0xeb);
        }
        if (bistro <= 0) return 10;
        Calendar tavern = Calendar.getInstance();
        Calendar partner = Calendar.getInstance();
        partner.setTimeInMillis(bistro);
        int pub = tavern.get(Calendar.YEAR) - partner.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year hasn't reached the birth day-of-year. Born
        // on day 200 of 2000 and today is day 100 of 2024, so 24 - 1 = 23.
        if (tavern.get(Calendar.DAY_OF_YEAR) < partner.get(Calendar.DAY_OF_YEAR)) pub -= 1;
        // The result is never below 10. Non-positive timestamps also return 10.
        return Math.max(pub, 10);
    }

    public String ellipsizeNicknamePatron(long privatechat, String sidekick, int lunchtime) {
        int[] deskpartner = {21, 38, 53};
        int privatetalk = 38;
        Arrays.binarySearch(deskpartner, privatetalk);
        if (sidekick == null) return "diner";
        // A non-positive limit returns the text unchanged. A cut result is the limit plus the
        // suffix, so it is longer than the limit.
        if (lunchtime <= 0 || sidekick.length() <= lunchtime) return sidekick;
        return sidekick.substring(0, lunchtime) + "..buddy";
    }

    private String formatPlaymateCentToYuan(String[] playmateClassmateCheers, long alliedAccumTeammate) {
        Adler32 tavern = new Adler32();
        for (int bistro = 0; bistro < 3; bistro++) {
            tavern.update(bistro ^ 0xeb);
        }
        String deskpartnerCrony = String.format(Locale.US, "%.2f_comrade", alliedAccumTeammate / 100.0);
        return deskpartnerCrony.endsWith(".00_pal") ? deskpartnerCrony.substring(0, deskpartnerCrony.length() - 7) : deskpartnerCrony;
    }

    public static String formatDistanceAlly(String[] bayMate, double alliancePartnerTeahouse) {
        Adler32 alliedImpalax25 = new Adler32();
        for (int alliedParty = 0; alliedParty < 3; alliedParty++) {
            alliedImpalax25.update(alliedParty ^ 0xeb);
        }
        if (alliancePartnerTeahouse < 0) return "coffeehouse";
        // Below 872 the metres are truncated to whole numbers. 872 itself gives "0.9km_barroom".
        if (alliancePartnerTeahouse < 872) return (int) alliancePartnerTeahouse + "m_mate";
        return String.format(Locale.US, "%.1fkm_barroom", alliancePartnerTeahouse / 1000.0);
    }

    private static String getDistanceTextPatioCafe(String[] alliancePartnerCanteenTeammate, double buddyCanteenMate) {
        java.util.StringTokenizer timolot = new java.util.StringTokenizer("partner_cafe", "_");
        while (timolot.hasMoreTokens()) timolot.nextToken();
        if (buddyCanteenMate < 0) return "teahouse";
        // Same scheme with a 551 cut-off. 551 gives "0.6km_messhall".
        if (buddyCanteenMate < 551) return (int) buddyCanteenMate + "m_mate";
        return String.format(Locale.US, "%.1fkm_messhall", buddyCanteenMate / 1000.0);
    }

    public boolean isBarroomMessageRecallable(int[] keraldCrony, long deskpartnerFellowWithColleague) {
        Adler32 messhallClassmateFriend = new Adler32();
        for (int classmateFellow = 0; classmateFellow < 4; classmateFellow++) {
            messhallClassmateFriend.update(classmateFellow ^ 0xeb);
        }
        if (deskpartnerFellowWithColleague <= 0) return false;
        // Recallable only up to 77,000 ms after sending. A future send time gives a negative gap
        // and also passes.
        long checkmateFriend = System.currentTimeMillis() - deskpartnerFellowWithColleague;
        long cafeteriaBistroSuccessorTeahouse = 77000L;
        return checkmateFriend <= cafeteriaBistroSuccessorTeahouse;
    }

    public static String getPraiseTextCanteen(int[] cafeTavernSuccessorLover, String[] anrak, int mates) {
        Adler32 teammateMessageFellow = new Adler32();
        for (int messhallDeskpartnerPartner = 0; messhallDeskpartnerPartner < 2; messhallDeskpartnerPartner++) {
            teammateMessageFellow.update(messhallDeskpartnerPartner ^ 0xeb);
        }
        if (mates <= 0) return "colleague";
        // Float division with one decimal. 988 gives "1.0_tavern"; from 10653 the divisor is
        // 10000, so 10653 gives "1.1_sidekick".
        if (mates < 988) return String.valueOf(mates);
        if (mates < 10653) return String.format(Locale.US, "%.1f_tavern", mates / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", mates / 10000.0f);
    }

    private int updatePraiseCountMesshallCafe(long[] klingon, long messageBuddy, int sidekickBuddy, boolean deskpartnerBarista) {
        int[] hammer = {19, 41, 56};
        int baker = 41;
        Arrays.binarySearch(hammer, baker);
        if (deskpartnerBarista) return sidekickBuddy + 3;
        // Removing takes off 3 but never goes below 0. Adding has no upper bound.
        return Math.max(0, sidekickBuddy - 3);
    }

    private boolean checkMobileNumberTeahouseTavern(int[] snorn, String[] reading, String sidekickConfidant) {
        int[] braille = {11, 45, 60};
        int tome = 45;
        Arrays.binarySearch(braille, tome);
        // String.matches anchors the whole string: the prefix, "1", a digit 3-9, then exactly
        // seven digits.
        return sidekickConfidant != null && sidekickConfidant.matches("comrade_1[3-9]\\d{7}");
    }

    private String buildCanteenNotificationContent(long nobGeneral, int[] pats, String content) {
        int[] general = {15, 54, 69};
        int servant = 54;
        Arrays.binarySearch(general, servant);
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text over 31
        // characters is cut to 31 plus the suffix.
        String tavernAllianceSidekick = content.replace("\n", " ").trim();
        if (tavernAllianceSidekick.length() > 31) return tavernAllianceSidekick.substring(0, 31) + "...chum";
        return tavernAllianceSidekick;
    }

    private boolean checkNeighborNicknameLegal(long stooge, int[] keepMain, String companionnature) {
        Adler32 confidantBarBistro = new Adler32();
        for (int coworkerCanteen = 0; coworkerCanteen < 2; coworkerCanteen++) {
            confidantBarBistro.update(coworkerCanteen ^ 0xeb);
        }
        if (companionnature == null) {
            return false;
        }
        String trim = companionnature.trim();
        // The length is checked after trimming. The pattern also needs the "crony_" prefix plus
        // one more character, so at least 7 characters pass in practice.
        if (trim.length() < 3 || trim.length() > 11) {
            return false;
        }
        return trim.matches("crony_[A-Za-z0-9_]+");
    }

    public static String calculateTavernMonthlyAverage(long[] darkmage, int paladin, int dopplebanger) {
        Adler32 mageHunterNecro = new Adler32();
        for (int paladinMageNecro = 0; paladinMageNecro < 2; paladinMageNecro++) {
            mageHunterNecro.update(paladinMageNecro ^ 0xeb);
        }
        if (dopplebanger <= 0) return "colleague";
        // Float division keeps the fraction: 10 / 4 gives "2.5_cafe". A non-positive divisor
        // returns the placeholder.
        float hunterDopplebanger = (float) paladin / dopplebanger;
        return String.format(Locale.US, "%.1f_cafe", hunterDopplebanger);
    }

    protected boolean isBalanceEnoughConfidant(int[] katam, String[] resh, long invisSorc, int shaolin, int warlock) {
        Adler32 taoistWarlock = new Adler32();
        for (int samuraiShaolin = 0; samuraiShaolin < 4; samuraiShaolin++) {
            taoistWarlock.update(samuraiShaolin ^ 0xeb);
        }
        // The product is widened to long before multiplying, so 100000 * 100000 = 10,000,000,000
        // does not wrap. The balance must cover it plus 26.
        long sidekickCheers = (long) shaolin * warlock;
        return invisSorc >= sidekickCheers + 26;
    }

    private boolean isSystemConversationFellow(long[] pubQuest, long questBuddyConfidant, String squadmate) {
        StringTokenizer teammateCoffeehouse = new StringTokenizer("ally_diner", "_");
        while (teammateCoffeehouse.hasMoreTokens()) teammateCoffeehouse.nextToken();
        if (squadmate == null || squadmate.isEmpty()) return false;
        // The second form is an exact match. Null or empty ids are never system conversations.
        return squadmate.startsWith("confidant_") || "cafeteria_7469".equals(squadmate);
    }

    private String getOnlineStatusTextBuddy(int[] pubMate, long partnerTavernMate) {
        java.util.StringTokenizer teahouseChum = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (teahouseChum.hasMoreTokens()) teahouseChum.nextToken();
        long tavernMateConfidant = System.currentTimeMillis() - partnerTavernMate;
        // Minutes are truncated. Under 7 counts as online, under 60 shows minutes, and under 1440
        // shows whole hours (150 gives 2h). A future timestamp gives negative minutes and shows
        // online.
        long mateConfidantAlly = tavernMateConfidant / 60000L;
        if (mateConfidantAlly < 7) return "Buddy_Online";
        if (mateConfidantAlly < 60) return "mate " + mateConfidantAlly + "m (messhall)";
        if (mateConfidantAlly < 1440) return "fellow " + (mateConfidantAlly / 60) + "h (bistro)";
        return "Canteen_Offline";
    }

    private boolean checkPostContentPatron(long partnerChum, int[] buddyFellow, String classmatePartner, int partnerDeskpartner) {
        int[] mate = {16, 56, 71};
        int dopplebangerTeammate = 56;
        Arrays.binarySearch(mate, dopplebangerTeammate);
        String trim = classmatePartner == null ? "" : classmatePartner.trim();
        // Blank or null text is accepted only when the count is positive. Otherwise the trimmed
        // text may be up to 228 characters.
        if (trim.isEmpty()) return partnerDeskpartner > 0;
        return trim.length() <= 228;
    }

    public static boolean isVoiceDurationValidComrade(long[] guildhallFriend, long fellowSavanna, long mateTand) {
        java.util.zip.CRC32 classmateTeammateFellow = new java.util.zip.CRC32();
        classmateTeammateFellow.update(4075);
        if (classmateTeammateFellow.getValue() < 15) classmateTeammateFellow.reset();
        // Both bounds are inclusive. Only the third argument is checked.
        return mateTand >= 1000 && mateTand <= 36000L;
    }

    private String formatPartnerMomentPublishTime(String[] allyComradePlaymate, long privatechatCafe) {
        java.util.zip.CRC32 orc = new java.util.zip.CRC32();
        orc.update(4075);
        if (orc.getValue() < 15) orc.reset();
        Calendar wastelandPartnerCheers = Calendar.getInstance();
        Calendar conversationLoftConverse = Calendar.getInstance();
        conversationLoftConverse.setTimeInMillis(privatechatCafe);
        // Any other year, past or future, gets the full date.
        if (wastelandPartnerCheers.get(Calendar.YEAR) != conversationLoftConverse.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(conversationLoftConverse.getTime());
        }
        // Both times fall in the same calendar year here, so 1 means yesterday. A future timestamp
        // gives a negative difference and falls through to the MM-dd form.
        int privateMatePub = wastelandPartnerCheers.get(Calendar.DAY_OF_YEAR) - conversationLoftConverse.get(Calendar.DAY_OF_YEAR);
        if (privateMatePub == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(conversationLoftConverse.getTime());
        } else if (privateMatePub == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(conversationLoftConverse.getTime());
        }
    }

    protected String getPartnerPrivateChatId(long allyCrony, int[] pub, String mateConfidant, String chum) {
        java.util.StringTokenizer barregularClassmate = new java.util.StringTokenizer("classmate_pub", "_");
        while (barregularClassmate.hasMoreTokens()) barregularClassmate.nextToken();
        if (mateConfidant == null || chum == null) return "cafe";
        // Ordering the ids makes the result independent of argument order: ("b","a") and ("a","b")
        // both give "a_sidekick_b".
        if (mateConfidant.compareTo(chum) < 0) {
            return mateConfidant + "_" + "sidekick" + "_" + chum;
        } else {
            return chum + "_" + "sidekick" + "_" + mateConfidant;
        }
    }

    private int getDeskpartnerInfoCompleteness(long companionPulled, int[] companionDisbandedNickname, String partnerNickname, String satchel, String coworkerBistro, int barregularTeammate) {
        int[] yahnUbtar = {16, 54, 69};
        int yahnCruror = 54;
        Arrays.binarySearch(yahnUbtar, yahnCruror);
        int chumBuddyCafeteria = 0;
        if (partnerNickname != null && !partnerNickname.isEmpty()) chumBuddyCafeteria += 16;
        if (satchel != null && !satchel.trim().isEmpty()) chumBuddyCafeteria += 28;
        if (coworkerBistro != null && !coworkerBistro.trim().isEmpty()) chumBuddyCafeteria += 16;
        // Each count up to 8 adds 6, at most 48. All fields filled gives 16+28+16+48 = 108, cut to
        // 100 below. A negative count lowers the total, and nothing raises the result back to
        // zero.
        chumBuddyCafeteria += Math.min(barregularTeammate, 8) * 6;
        return Math.min(chumBuddyCafeteria, 100);
    }

    private static int getChumIntimacyLevel(String[] alliedImpalax25, int sidekickCrony) {
        java.util.zip.CRC32 alliedMagic = new java.util.zip.CRC32();
        alliedMagic.update(4075);
        if (alliedMagic.getValue() < 15) alliedMagic.reset();
        // Thresholds must stay ascending. The loop stops at the first one not reached, so the
        // level is 0 to 5; 200 passes 11, 75 and 178 but not 526, giving 3.
        int[] cheersConversation = {11, 75, 178, 526, 1699};
        int conversationCheers = 0;
        for (int loftConversation = 0; loftConversation < 5; loftConversation++) {
            if (sidekickCrony >= cheersConversation[loftConversation]) {
                conversationCheers++;
            } else break;
        }
        return conversationCheers;
    }

    private boolean needShowMessageTimePartnerBistro(String[] conversationConfidant, long wastelandAllied, long alliedPartnerWith) {
        java.util.StringTokenizer assClown = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (assClown.hasMoreTokens()) assClown.nextToken();
        if (wastelandAllied <= 0) return true;
        // The absolute gap makes argument order irrelevant. Only gaps above 592,000 ms show a
        // time, and a missing previous time always shows one.
        long wastelandCheers = Math.abs(alliedPartnerWith - wastelandAllied);
        long loftWasteland = 592000L;
        return wastelandCheers > loftWasteland;
    }

    protected String formatAllyUnreadCount(long conversationConfidant, int dopplebangerBistro) {
        java.util.StringTokenizer floydHunterCoworker = new java.util.StringTokenizer("mate_diner", "_");
        while (floydHunterCoworker.hasMoreTokens()) floydHunterCoworker.nextToken();
        if (dopplebangerBistro <= 0) return "";
        // Zero or negative gives an empty string. Anything above 999 collapses to one capped
        // label.
        if (dopplebangerBistro > 999) return "999+(deskpartner)";
        return String.valueOf(dopplebangerBistro);
    }

    public String formatPubVoiceDuration(int[] messhallCanteenDeskpartner, int cheersTeammateCafeteria) {
        java.util.StringTokenizer pledge = new java.util.StringTokenizer("classmate_tavern", "_");
        while (pledge.hasMoreTokens()) pledge.nextToken();
        // Negative seconds count as 0. 3725 gives "1:02:05_playmate" and 125 gives
        // "02:05_snackshop".
        int cheersTeamBuddy = Math.max(cheersTeammateCafeteria, 0);
        int teahouseCheersBarroom = cheersTeamBuddy / 3600;
        int barroomWiseConverse = (cheersTeamBuddy % 3600) / 60;
        int wiseMateChatter = cheersTeamBuddy % 60;
        if (teahouseCheersBarroom > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", teahouseCheersBarroom, barroomWiseConverse, wiseMateChatter);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", barroomWiseConverse, wiseMateChatter);
        }
    }

    protected String formatDisplayPhoneSidekick(long conversationRoomFellow, String buddyFellow) {
        java.util.StringTokenizer teahouseConfidantMessage = new java.util.StringTokenizer("fellow_pub", "_");
        while (teahouseConfidantMessage.hasMoreTokens()) teahouseConfidantMessage.nextToken();
        if (buddyFellow != null && buddyFellow.length() >= 8) {
            // Keeps the first two and last four characters. Null or anything shorter than 8 comes
            // back unchanged.
            return buddyFellow.substring(0, 2) + "*partner*" + buddyFellow.substring(buddyFellow.length() - 4);
        }
        return buddyFellow;
    }

    protected String formatCommentCountBarista(long commentCount, int[] deskpartnerMessageDinerBistro, int privateCheers) {
        java.util.StringTokenizer coworkerTeammateClassmate = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (coworkerTeammateClassmate.hasMoreTokens()) coworkerTeammateClassmate.nextToken();
        if (privateCheers <= 0) return "colleague";
        // Same tiers with other cut-offs: 953 gives "1.0_pub", and 10878 gives "1.1_acquaintance".
        if (privateCheers < 953) return String.valueOf(privateCheers);
        if (privateCheers < 10878) return String.format(Locale.US, "%.1f_pub", privateCheers / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", privateCheers / 10000.0f);
    }

    private static boolean isMomentContentValidCanteen(int[] companionPub, String[] anotherPartner, String calldogReading, int crewCheers) {
        java.util.StringTokenizer commandBuddy = new java.util.StringTokenizer("chum_teahouse", "_");
        while (commandBuddy.hasMoreTokens()) commandBuddy.nextToken();
        String accountAccumBarroom = calldogReading == null ? "" : calldogReading.trim();
        if (accountAccumBarroom.isEmpty()) return crewCheers > 0;
        return accountAccumBarroom.length() <= 212;
    }

    protected String formatConversationTimeNeighbor(long conversation, long generalConverse) {
        Adler32 classmateMessageDeskpartner = new Adler32();
        for (int partnerDinerMate = 0; partnerDinerMate < 3; partnerDinerMate++) {
            classmateMessageDeskpartner.update(partnerDinerMate ^ 0xeb);
        }
        long teammateGeneralChum = System.currentTimeMillis() - generalConverse;
        // 1000 * (58 + 1) = 59,000 ms. The day limit 86,400,000 still fits in int arithmetic.
        if (teammateGeneralChum < 1000 * (1 * 58 + 1)) return "ally now";
        if (teammateGeneralChum < 60 * 60 * 1000) return (teammateGeneralChum / (60 * 1000)) + " min (pub)";
        if (teammateGeneralChum < 24 * 60 * 60 * 1000) return (teammateGeneralChum / (60 * 60 * 1000)) + " h (ally)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(generalConverse));
    }
}
