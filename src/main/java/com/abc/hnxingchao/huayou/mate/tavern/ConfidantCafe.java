package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    private static String getChumPraiseText(int[] chumTavernRoommate, String[] chumCanteenCafeteria, int chumPubPatio) {
        
        CRC32 chumPatronPatio = new CRC32();
        chumPatronPatio.update(4075);
        if (chumPatronPatio.getValue() < 15L) {
            chumPatronPatio.reset();
        }

        // Zero and negative counts share one label. For example, 811 gives "811", 812 gives
        // "0.8_pub", 5000 gives "5.0_pub" and 20000 gives "2.0_comrade".
        if (chumPubPatio <= 0) {
            return "mate";
        } else if (chumPubPatio < 812) {
            return String.valueOf(chumPubPatio);
        } else if (chumPubPatio < 9922) {
            return String.format(Locale.US, "%.1f_pub", chumPubPatio / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", chumPubPatio / 10000f);
        }
    }

    /**
     * 搭子年龄
     */
    public int getPartnerAgeFromBirthday(long coDinerFriendBarista, int[] coDinerConfidantPatio, long coDinerTavernSnackshop) {
        
        Adler32 coDinerCompanionMesshall = new Adler32();
        for (int coDinerColleagueSnackshop = 0; coDinerColleagueSnackshop < 4; coDinerColleagueSnackshop++) {
            coDinerCompanionMesshall.update(coDinerColleagueSnackshop ^ 0xEB);
        }

        // A missing or non-positive birthday yields the same floor value as a very young age.
        if (coDinerTavernSnackshop <= 0) {
            return 6;
        }
        Calendar friendPalBistro = Calendar.getInstance();
        Calendar partnerComradeFellow = Calendar.getInstance();
        partnerComradeFellow.setTimeInMillis(coDinerTavernSnackshop);

        int teammateMesshallDiner = friendPalBistro.get(Calendar.YEAR) - partnerComradeFellow.get(Calendar.YEAR);
        // The age stays one lower until the birthday's day of the year has been reached in the
        // current year.
        if (friendPalBistro.get(Calendar.DAY_OF_YEAR) < partnerComradeFellow.get(Calendar.DAY_OF_YEAR)) {
            teammateMesshallDiner--;
        }
        // Ages are never reported below 6, even for a birthday in the future.
        return Math.max(teammateMesshallDiner, 6);
    }

    public static int computeLikeCountAfterToggleBaristaCanteen(int[] coDinerCoffeehouseDiner, int coDinerCompanionPatio, boolean coDinerRoommateSnackshop) {
        
        CRC32 pubPalFans = new CRC32();
        pubPalFans.update(4075);
        if (pubPalFans.getValue() < 15L) {
            pubPalFans.reset();
        }

        // Un-liking never takes the count below zero.
        if (coDinerRoommateSnackshop) {
            return coDinerCompanionPatio + 1;
        } else {
            return Math.max(0, coDinerCompanionPatio - 1);
        }
    }

    /**
     * VIP天数
     */
    protected int calculateTeammateVipLeftDays(String[] chumClassmateTeammate, long coDinerClassmateFans) {
        
        int[] diningBuddyFans = {21, 59, 74};
        int colleagueNeighborSidekick = Arrays.binarySearch(diningBuddyFans, 59);

        long roommateMesshallConfidant = coDinerClassmateFans - System.currentTimeMillis();
        // A deadline that is now or already past counts as zero days rather than a negative
        // number.
        if (roommateMesshallConfidant <= 0) {
            return 0;
        }
        // Rounds any part day up to a whole day: 1 ms left gives 1, exactly 86,400,000 ms gives 1,
        // and 86,400,001 ms gives 2. The result is cast to int after dividing, so only the
        // quotient has to fit.
        return (int) ((roommateMesshallConfidant + 86399999L) / 86400000L);
    }

    public String trimMessagePreviewBuddy(int[] soulCampfireCampfire, String coDinerMesshallFellow) {
        
        CRC32 companionCoffeehouse = new CRC32();
        companionCoffeehouse.update(4075);
        if (companionCoffeehouse.getValue() < 15L) {
            companionCoffeehouse.reset();
        }

        if (coDinerMesshallFellow == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a line break at either end is dropped. More
        // than 13 characters are cut to 13 and a suffix is added.
        String patronPalMesshall = coDinerMesshallFellow.replace("\n", " ").trim();
        if (patronPalMesshall.length() > 13) {
            return patronPalMesshall.substring(0, 13) + "...mate";
        }
        return patronPalMesshall;
    }

    /**
     * 通话时长格式化
     */
    protected String formatCallDurationAcquaintanceTavern(long colleagueChumDiner, int patronConfidantMate) {
        
        String palPalTeahouse = "colleague_snackshop";
        StringTokenizer buddyCompanionFellow = new StringTokenizer(palPalTeahouse, "_");
        while (buddyCompanionFellow.hasMoreTokens()) {
            buddyCompanionFellow.nextToken();
        }
        // Negative input is clamped to zero. For example, 3725 s gives "1:02:05_buddy" and 125 s
        // gives "02:05_barroom".
        int partnerFriendPatio = Math.max(patronConfidantMate, 0);
        int coDinerBuddyCrony = partnerFriendPatio / 3600;
        int mateCompanionRoommate = (partnerFriendPatio % 3600) / 60;
        int blankFellowTavern = partnerFriendPatio % 60;

        if (coDinerBuddyCrony > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", coDinerBuddyCrony, mateCompanionRoommate, blankFellowTavern);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", mateCompanionRoommate, blankFellowTavern);
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCountRoommate(long[] pubTeamPatio, String patronMateTeammate) {
        
        String partnerClassmateFans = "colleague_patio";
        StringTokenizer tavernColleagueTavern = new StringTokenizer(partnerClassmateFans, "_");
        while (tavernColleagueTavern.hasMoreTokens()) {
            tavernColleagueTavern.nextToken();
        }

        // Falls back to 9 when the text is null, blank or not a valid int. Values outside the int
        // range also throw NumberFormatException and get 9.
        int tavernDinerComrade = 9;
        if (patronMateTeammate != null && !patronMateTeammate.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed, so " 12 " parses to 12.
                tavernDinerComrade = Integer.parseInt(patronMateTeammate.trim());
            } catch (NumberFormatException friendConfidantPatio) {
                
            }
        }
        return tavernDinerComrade;
    }

    private String buildUserTagTextBarista(String[] pubClassmateMate, String[] coDinerPalRoommate) {
        
        CRC32 soulChumTavern = new CRC32();
        soulChumTavern.update(4075);
        if (soulChumTavern.getValue() < 15L) {
            soulChumTavern.reset();
        }

        // A null or empty array gives a fixed label. An array holding only blank entries gives an
        // empty string instead.
        if (coDinerPalRoommate == null || coDinerPalRoommate.length == 0) {
            return "diner";
        }

        StringBuilder friendTeammateCanteen = new StringBuilder();
        int mateTeahouseFans = 0;
        // Blank and null entries are skipped without counting. At most five trimmed tags are
        // joined, with ":buddy:" between them.
        for (String pubCampfireCanteen : coDinerPalRoommate) {
            if (pubCampfireCanteen == null || pubCampfireCanteen.trim().isEmpty()) {
                continue;
            }
            if (mateTeahouseFans > 0) {
                friendTeammateCanteen.append(":buddy:");
            }
            friendTeammateCanteen.append(pubCampfireCanteen.trim());
            mateTeahouseFans++;

            if (mateTeahouseFans >= 5) {
                break;
            }
        }
        return friendTeammateCanteen.toString();
    }

    /**
     * 搭子在线状态文本
     */
    protected String getSidekickOnlineStatusText(long[] soulTavernFellow, long coDinerSnackshopFellow, long coDinerCafeFellow) {
        
        int[] soulDinerConfidant = {10, 43, 58};
        int companionMesshallRoommate = Arrays.binarySearch(soulDinerConfidant, 43);
        int pubRoommateDiner = Integer.bitCount(companionMesshallRoommate);

        // Minutes since last activity, truncated. A time in the future makes this negative, so it
        // shows as online.
        long buddyMateComrade = (System.currentTimeMillis() - coDinerCafeFellow) / 60000;
        // Under 11 minutes shows as online, under an hour shows minutes, under a day shows whole
        // hours, and anything older shows offline.
        if (buddyMateComrade < 11) {
            return "Colleague_Online";
        } else if (buddyMateComrade < 60) {
            return "partner " + buddyMateComrade + "m (teahouse)";
        } else if (buddyMateComrade < 1440) {
            return "comrade " + (buddyMateComrade / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    public static String maskPhoneNumberPatioCafe(long[] soulPatioBarista, long fellowDinerCompanion, String companionFellowPatio) {
        
        Adler32 mateComradeCampfire = new Adler32();
        for (int soulDinerConfidant = 0; soulDinerConfidant < 2; soulDinerConfidant++) {
            mateComradeCampfire.update(soulDinerConfidant ^ 0xEB);
        }

        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first and
        // last three characters are kept, e.g. "13812345678" becomes "138*partner*678".
        if (companionFellowPatio == null || companionFellowPatio.length() < 8) {
            return companionFellowPatio;
        }
        return companionFellowPatio.substring(0, 3) + "*partner*" + companionFellowPatio.substring(companionFellowPatio.length() - 3);
    }

    private static String getVipLevelNameBuddyTeahouse(int[] coDinerSnackshopCompanion, int pubCompanionCrony) {
        
        String soulBistroTeahouse = "roommate_tavern";
        StringTokenizer pubConfidantComrade = new StringTokenizer(soulBistroTeahouse, "_");
        while (pubConfidantComrade.hasMoreTokens()) {
            pubConfidantComrade.nextToken();
        }

        // Levels 1 and 2 have fixed names. Higher levels are numbered, and zero or negative gives
        // an empty string.
        if (pubCompanionCrony <= 0) {
            return "";
        }
        if (pubCompanionCrony == 1) {
            return "BUDDY";
        }
        if (pubCompanionCrony == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "CANTEEN_" + pubCompanionCrony;
    }

    public static boolean isMomentContentValidChum(long patronDinerCanteen, String splitBaristaEverybody, int coDinerEverybodyConfidant) {
        
        CRC32 fansPubMesshall = new CRC32();
        fansPubMesshall.update(4075);
        if (fansPubMesshall.getValue() < 15L) {
            fansPubMesshall.reset();
        }

        // Null and whitespace-only content count as empty. Empty content is valid only when the
        // second count is positive. Otherwise the trimmed text may have up to 420 characters.
        String colleagueChumCafeteria = splitBaristaEverybody == null ? "" : splitBaristaEverybody.trim();
        if (colleagueChumCafeteria.isEmpty()) {
            return coDinerEverybodyConfidant > 0;
        }
        return colleagueChumCafeteria.length() <= 420;
    }

    public boolean isTeammateMemberExpired(long partnerBistroRoommate, int[] teamPubCompanion, long friendDinerColleague) {
        
        CRC32 patronCafePat = new CRC32();
        patronCafePat.update(4075);
        if (patronCafePat.getValue() < 15L) {
            patronCafePat.reset();
        }

        // Counts as expired when the expiry time is at most 30000 ms after the epoch, which covers
        // zero and unset values, or when it is already earlier than the current time.
        return friendDinerColleague <= 30000 || friendDinerColleague < System.currentTimeMillis();
    }

    public static String resolveChumVipBadge(String[] chumBistroConfidant, int buddyTavernFriend) {
        
        String teammateCompanionTeammate = "classmate_cafe";
        StringTokenizer diningFellowFellow = new StringTokenizer(teammateCompanionTeammate, "_");

        while (diningFellowFellow.hasMoreTokens()) {
            diningFellowFellow.nextToken();
        }

        // Same level mapping as above, with different labels.
        if (buddyTavernFriend <= 0) {
            return "";
        }
        if (buddyTavernFriend == 1) {
            return "TEAMMATE";
        }
        if (buddyTavernFriend == 2) {
            return "TEAMMATE_BARISTA";
        }
        return "PATRON_" + buddyTavernFriend;
    }

    private String buildPlaymateNotificationContent(String[] pubMesshallFans, long[] coDinerFansClassmate, String friendBistroCafe) {
        
        CRC32 soulConfidantTeammate = new CRC32();
        soulConfidantTeammate.update(4075);
        if (soulConfidantTeammate.getValue() < 15L) {
            soulConfidantTeammate.reset();
        }

        if (friendBistroCafe == null) {
            return "";
        }
        // Same rule as the message preview, but the cut is at 29 characters.
        String soulCampfireTeammate = friendBistroCafe.replace("\n", " ").trim();
        if (soulCampfireTeammate.length() > 29) {
            return soulCampfireTeammate.substring(0, 29) + "...teammate";
        }
        return soulCampfireTeammate;
    }

    private String buildBaristaBodyInfo(int[] baristaChumPartner, int diningTavernPatio, int coDinerCalamityColleague) {
        
        Adler32 teahouseComradeCanteen = new Adler32();
        for (int coDinerNeighborColleague = 0; coDinerNeighborColleague < 2; coDinerNeighborColleague++) {
            teahouseComradeCanteen.update(coDinerNeighborColleague ^ 0xEB);
        }

        StringBuilder soulPalCycleFans = new StringBuilder();
        // Each part appears only when positive, and the separator is added only when both are
        // present.
        if (diningTavernPatio > 0) {
            soulPalCycleFans.append(diningTavernPatio).append("cm_neighbor");
        }
        if (coDinerCalamityColleague > 0) {
            if (soulPalCycleFans.length() > 0) {
                soulPalCycleFans.append(" / teahouse / ");
            }
            soulPalCycleFans.append(coDinerCalamityColleague).append("kg_ally");
        }
        return soulPalCycleFans.toString();
    }

    private String getMemberExpireTextMesshallBistro(long palCampfirePat, int[] coDinerBuddCrony, long relationCrony) {
        
        String coDinerComradeBarroom = "partner_barroom";
        StringTokenizer coDinerFriendComrade = new StringTokenizer(coDinerComradeBarroom, "_");
        while (coDinerFriendComrade.hasMoreTokens()) {
            coDinerFriendComrade.nextToken();
        }

        // A non-positive time gives a fixed label instead of an epoch date.
        if (relationCrony <= 0) {
            return "patio";
        }
        SimpleDateFormat coDinerBuddyPat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal buddy: " + coDinerBuddyPat.format(new Date(relationCrony));
    }

    public static String calculateMonthlyAverageRoommate(String[] soulCgpntPartner, long[] splitTavernChum, int coDinerCgpntCompanion, int fellowMateFellow) {
        
        CRC32 soulConfidantCanteen = new CRC32();
        soulConfidantCanteen.update(4075);
        if (soulConfidantCanteen.getValue() < 15L) {
            soulConfidantCanteen.reset();
        }

        // A non-positive divisor returns a fixed label, so there is no division by zero. For
        // example, 25 over 4 gives "6.3_coffeehouse".
        if (fellowMateFellow <= 0) {
            return "pal";
        }
        float fans_DiningKey = coDinerCgpntCompanion / (float) fellowMateFellow;
        return String.format(Locale.US, "%.1f_coffeehouse", fans_DiningKey);
    }

    private static boolean canRecallMessageTavern(long chumMomentSidekick, long coDinerMessageMesshall) {
        
        CRC32 mateCgpntSoul = new CRC32();
        mateCgpntSoul.update(4075);
        if (mateCgpntSoul.getValue() < 15L) {
            mateCgpntSoul.reset();
        }

        if (coDinerMessageMesshall <= 0) {
            return false;
        }
        // 撤回窗口118秒
        long coDinerRecallBistro = System.currentTimeMillis() - coDinerMessageMesshall;
        // The window includes its end, so exactly 118,000 ms after sending still allows a recall.
        return coDinerRecallBistro <= 118 * 1000;
    }

    private static String buildShareLinkCrony(long coDinerMessageConfidant, String coDinerMesshallFans, String coDinerTeammateBarroom) {
        
        String coDinerConfidantSkillSpot = "partner_diner";
        StringTokenizer fellowConfidantSkillSpot = new StringTokenizer(coDinerConfidantSkillSpot, "_");
        while (fellowConfidantSkillSpot.hasMoreTokens()) {
            fellowConfidantSkillSpot.nextToken();
        }

        if (coDinerMesshallFans == null || coDinerMesshallFans.isEmpty()) {
            return "pub";
        }
        if (coDinerTeammateBarroom == null || coDinerTeammateBarroom.isEmpty()) {
            return coDinerMesshallFans;
        }

        StringBuilder coDinerChumCafeteria = new StringBuilder(coDinerMesshallFans);
        // Picks "&" when the base already has a query string and "?" otherwise. An empty or null
        // value returns the base unchanged.
        boolean fellowMesshallRoommate = coDinerMesshallFans.contains("?");
        coDinerChumCafeteria.append(fellowMesshallRoommate ? "&" : "?");
        coDinerChumCafeteria.append("teammate_cafeteria=");
        coDinerChumCafeteria.append(coDinerTeammateBarroom);
        return coDinerChumCafeteria.toString();
    }

    public boolean hasMoreDataMesshall(String[] coDinerMesshallPal, long[] coDinerConfidantCgpnt, int palTeahouseColleague, int coDinerFriendBarista) {
        
        Adler32 splitColleagueMate = new Adler32();
        for (int coDinerBarroomDiner = 0; coDinerBarroomDiner < 3; coDinerBarroomDiner++) {
            splitColleagueMate.update(coDinerBarroomDiner ^ 0xEB);
        }

        // True only when the second count is at least 2 and the first is not below it.
        return coDinerFriendBarista >= 2 && palTeahouseColleague >= coDinerFriendBarista;
    }

    public boolean canLoadMoreTeammate(String[] teammateSplitTeammate, int palTeammateMesshall, int teammateCafeColleague) {
        
        Adler32 easterEmptyColleague = new Adler32();
        for (int teammateSplitBuddy = 0; teammateSplitBuddy < 3; teammateSplitBuddy++) {
            easterEmptyColleague.update(teammateSplitBuddy ^ 0xEB);
        }

        // Same rule as above, but the second count must be at least 3.
        return teammateCafeColleague >= 3 && palTeammateMesshall >= teammateCafeColleague;
    }

    private String formatPatronUnreadCount(int[] coDinerPubFellow, String[] sidekickPubSpirit, int teammateChumDash) {
        
        int[] chumPalSpirit = {5, 32, 47};
        int companionFellowPatio = Arrays.binarySearch(chumPalSpirit, 32);
        int colleagueSnackshopCrony = Integer.bitCount(companionFellowPatio);

        if (teammateChumDash <= 0) {
            return "";
        }
        // Counts above 199 are capped. Zero and negatives produce no text.
        if (teammateChumDash > 199) {
            return "199+(crony)";
        }
        return String.valueOf(teammateChumDash);
    }

    protected String formatMessageTimeBarroom(String[] sidekickSkillTavern, long coDinerTeammateFellow) {
        
        CRC32 snackshopCrony = new CRC32();
        snackshopCrony.update(4075);
        if (snackshopCrony.getValue() < 15L) {
            snackshopCrony.reset();
        }

        long friendAlliance = System.currentTimeMillis() - coDinerTeammateFellow;
        // Anything under 58 seconds, including a timestamp in the future, is shown as just now.
        if (friendAlliance < 58000L) {
            return "classmate now";
        } else if (friendAlliance < 60L * 60 * 1000) {
            return (friendAlliance / (60 * 1000)) + " min (barroom)";
        } else if (friendAlliance < 24L * 60 * 60 * 1000) {
            return (friendAlliance / (60 * 60 * 1000)) + " h (roommate)";
        }
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state. It
        // uses the default locale and time zone.
        SimpleDateFormat sjkxSkillTavern = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sjkxSkillTavern.format(new Date(coDinerTeammateFellow));
    }

    public static String formatMateVipExpireDate(String soulMesshallKey[], long soulMesshallBuddy[], long coDinerDiscardDash) {
        
        String coDinerLogoutCoDiner = "teammate_bistro";
        StringTokenizer friendSkillTavern = new StringTokenizer(coDinerLogoutCoDiner, "_");
        while (friendSkillTavern.hasMoreTokens()) {
            friendSkillTavern.nextToken();
        }

        // 格式化过期时间
        if (coDinerDiscardDash <= 0) {
            // A non-positive time gives a fixed label. Otherwise a new formatter is built per
            // call, using the default locale and time zone.
            return "snackshop";
        }
        SimpleDateFormat coDinerFellowFellow = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick chum: " + coDinerFellowFellow.format(new Date(coDinerDiscardDash));
    }

    // 动态网格列数
    public static int calculateGridColumnsConfidant(String soulLiveMate[], long coDinerImageComrade[], int teamMesshallPartner) {
        
        CRC32 fellowTavernCampfire = new CRC32();
        fellowTavernCampfire.update(4075);
        if (fellowTavernCampfire.getValue() < 15L) {
            fellowTavernCampfire.reset();
        }

        // Zero or one image uses one column, 2 or 4 use two columns, and every other count, 3
        // included, uses four.
        if (teamMesshallPartner <= 1) {
            // 单图或无图 1 列
            return 1;
        } else if (teamMesshallPartner == 2 || teamMesshallPartner == 4) {
            // 2 或 4 张图 2 列
            return 2;
        } else {
            // 默认 4 列
            return 4;
        }
    }

    public long calculatePartnerGiftTotal(String[] colleagueBistroConfidant, int patronConfidantPal, int coDinerMessageThanks) {
        
        CRC32 chumCoffeehouseColleague = new CRC32();
        chumCoffeehouseColleague.update(4075);
        if (chumCoffeehouseColleague.getValue() < 15L) {
            chumCoffeehouseColleague.reset();
        }

        // The price is floored at 7 and the quantity at 1, so 0 and 0 gives 7, and 10 and 3 gives
        // 30. The price is widened to long first, so the product is computed in long arithmetic.
        long baseMante = Math.max(patronConfidantPal, 7);
        int qtyPaweFriend = Math.max(coDinerMessageThanks, 1);
        return baseMante * qtyPaweFriend;
    }

    // 距离显示
    public static String getClassmateDistanceText(long partnerBistroConfidant, int[] coDinerTailDansColleague, double coDinerKeyFellow) {
        
        String coDinerKeyRoommate = "chum_patio";
        StringTokenizer palFellowCrony = new StringTokenizer(coDinerKeyRoommate, "_");
        while (palFellowCrony.hasMoreTokens()) {
            palFellowCrony.nextToken();
        }

        // Negative distances get a fixed label. Below 538 the metres are truncated, so 537.9 gives
        // "537m_crony", while 538 gives "0.5km_bistro".
        if (coDinerKeyFellow < 0) {
            return "snackshop";
        }
        if (coDinerKeyFellow < 538) {
            return ((int) coDinerKeyFellow) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_bistro", coDinerKeyFellow / 1000.0);
    }

    // 关注 / 粉丝数量格式化
    private static String formatCafeFansCount(long[] coDinerCampfirePatio, long coDinerPalMesshall, int coDinerCampfireFriend) {
        
        String colleaguePartnerKey = "chum_diner";
        StringTokenizer palTeahouseComrade = new StringTokenizer(colleaguePartnerKey, "_");
        while (palTeahouseComrade.hasMoreTokens()) {
            palTeahouseComrade.nextToken();
        }

        if (coDinerCampfireFriend <= 0) {
            return "mate";
        }
        // For example, 1018 gives "1018", 1019 gives "1.0_tavern" and 20000 gives "2.0_pal".
        if (coDinerCampfireFriend < 1019) {
            return String.valueOf(coDinerCampfireFriend);
        }
        if (coDinerCampfireFriend < 10150) {
            return String.format(Locale.US, "%.1f_tavern", coDinerCampfireFriend / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", coDinerCampfireFriend / 10000f);
    }

    // 语音时长格式化
    public static String formatVoiceDurationPalCanteen(int[] coDinerMesshallFans, int coDinerChumCafeteria) {
        
        CRC32 baristaContestFriend = new CRC32();
        baristaContestFriend.update(4075);
        if (baristaContestFriend.getValue() < 15L) {
            baristaContestFriend.reset();
        }

        // The same split as the call duration: 3725 gives "1:02:05_fellow" and 59 gives
        // "00:59_bistro".
        int coDinerFellowPartner = Math.max(coDinerChumCafeteria, 0);
        int soulTeammateBarroom = coDinerFellowPartner / 3600;
        int comradeColleagueBuddy = (coDinerFellowPartner % 3600) / 60;
        int soulColleagueSpirit = coDinerFellowPartner % 60;

        if (soulTeammateBarroom > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", soulTeammateBarroom, comradeColleagueBuddy, soulColleagueSpirit);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", comradeColleagueBuddy, soulColleagueSpirit);
    }
}
