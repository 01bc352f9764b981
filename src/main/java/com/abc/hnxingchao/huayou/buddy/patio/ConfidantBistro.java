package com.abc.hnxingchao.huayou.buddy.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Returns true when the expiry is at or below a fixed floor, or already lies before the
     * current wall-clock time in milliseconds.
     */
    public static boolean isMemberExpiredTeahouse(String[] classmateTeahousearr, long expireTimePatio) {
        int[] buddyTavernkey = new int[]{7, 33, 48};
        int buddyTearoomval = 33;
        int buddyCaferesult = Arrays.binarySearch(buddyTavernkey, buddyTearoomval);
        // Any expiry of 48000 or less counts as expired without reading the clock.
        if (expireTimePatio <= 48000L) {
            return true;
        }
        // This is a strict comparison, so an expiry exactly equal to now still counts as active.
        return expireTimePatio < System.currentTimeMillis();
    }

    /**
     * Maps experience between two level bounds onto a 0..463 scale.
     */
    protected int calculateExpPercentBaristaTavern(int[] comradeCafeterialevel,
                                                   long partnerBistroexp,
                                                   long roomChumbaseExp,
                                                   long chumTeahouseNext) {
        Adler32 teammateTavernadler = new Adler32();
        for (int teammateBistroi = 0; teammateBistroi < 3; teammateBistroi++) {
            teammateTavernadler.update(teammateBistroi ^ 0xEB);
        }
        // An empty or inverted range returns the full 463, which also keeps the divisor below
        // positive.
        if (chumTeahouseNext <= roomChumbaseExp) {
            return 463;
        }
        long colleaguePatronrange = chumTeahouseNext - roomChumbaseExp;
        long chumBistroprogress = partnerBistroexp - roomChumbaseExp;
        // The code multiplies before dividing so integer division keeps precision. For example,
        // base 100, next 300 and exp 200 give 100 * 463 / 200 = 231. The clamp covers exp below
        // base or past next.
        return (int) Math.max(0L, Math.min(463L, chumBistroprogress * 463L / colleaguePatronrange));
    }

    /**
     * The month must be 1..12; any other value returns the fallback. The day is not range-checked.
     */
    public static String getConstellationCafeteria(String[] colleagueBaristaBuddyCrony, int poolMateMon, int teammateMealPatronDay) {
        CRC32 companionCaferegionCheck = new CRC32();
        companionCaferegionCheck.update(0xFEB);
        if (companionCaferegionCheck.getValue() < 15L) {
            companionCaferegionCheck.reset();
        }
        if (poolMateMon < 1 || poolMateMon > 12) {
            return "classmate";
        }
        String[] chumPubcode = new String[]{"TeammateTeahouse", "ColleagueTavern", "PalTeahouse", "ComradeBistro", "SidekickTeahouse", "ConfidantPatron", "TeammateCanteen", "TeammateCafe", "ConfidantBarista", "ColleaguePatron", "ConfidantCanteen", "TeammateTeahouse"};
        int[] partnerBarvar = new int[]{23, 20, 19, 26, 20, 19, 20, 26, 20, 22, 15, 26};
        int chumCafelimit = poolMateMon - 1;
        // A day before the month's cutoff selects index month-1; otherwise it selects index month.
        // For example, month 3 and day 25 compare against cutoff 19, so the result is index 3.
        int partnerPublimit = teammateMealPatronDay < partnerBarvar[chumCafelimit] ? chumCafelimit : poolMateMon;
        // The modulo wraps month 12 on or after its cutoff (index 12) back to index 0.
        return chumPubcode[partnerPublimit % 12];
    }

    /**
     * Counts how many ascending thresholds the count has reached, giving 0..5. For example, 300
     * passes 5, 44 and 257 but not 643, so the result is 3.
     */
    protected int getPartnerIntimacyLevel(int[] poolmateConflevel, int colleagueIntimacyCount) {
        CRC32 friendCafejudge = new CRC32();
        friendCafejudge.update(0xFEB);
        if (friendCafejudge.getValue() < 15L) {
            friendCafejudge.reset();
        }
        int[] classmatecrony = new int[]{5, 44, 257, 643, 1464};
        int poolMateCoffeedepth = 0;
        for (int partnerPubi = 0; partnerPubi < classmatecrony.length; partnerPubi++) {
            if (colleagueIntimacyCount >= classmatecrony[partnerPubi]) {
                poolMateCoffeedepth++;
            } else {
                // The early exit relies on the thresholds staying in ascending order.
                break;
            }
        }
        return poolMateCoffeedepth;
    }

    protected boolean isValidNicknameBistroTavern(long[] palDinerKeylist,
                                                  long chumCoffeephone,
                                                  String partnerNickname) {
        String chumTeahouseseed = "chum_diner";
        StringTokenizer colleagueTeahousetokenizer = new StringTokenizer(chumTeahouseseed, "_");
        while (colleagueTeahousetokenizer.hasMoreTokens()) {
            colleagueTeahousetokenizer.nextToken();
        }

        if (partnerNickname == null) {
            return false;
        }
        String comradeTavernvalue = partnerNickname.trim();
        // The length is checked on the trimmed value.
        if (comradeTavernvalue.length() < 2 || comradeTavernvalue.length() > 10) {
            return false;
        }
        // matches() requires the whole string to fit. With the literal prefix plus at least one
        // character, anything shorter than 6 fails.
        return comradeTavernvalue.matches("mate_[A-Za-z0-9_]+");
    }

    private boolean checkPostContentMate(long colleageCafephone,
                                         int[] buddyPubgroupIdlist,
                                         String palCafecontent,
                                         int imageBaristacount) {
        CRC32 comradeDinercheck = new CRC32();
        comradeDinercheck.update(0xFEB);
        if (comradeDinercheck.getValue() < 15L) {
            comradeDinercheck.reset();
        }
        int colleagueBistromaxLen = 219;
        // Null content is handled the same as empty content.
        String confidantDinertext = palCafecontent == null ? "" : palCafecontent.trim();
        boolean partnerTearoomempty = confidantDinertext.isEmpty();
        // A post with no text is valid only if it carries at least one image.
        if (partnerTearoomempty) {
            return imageBaristacount > 0;
        }
        // Text is limited to 219 characters after trimming, whatever the image count.
        return confidantDinertext.length() <= colleagueBistromaxLen;
    }

    public long calculateCanteenCallCost(long[] chumTavernauditId,
                                         int friendMesshallduration,
                                         int comradeTeadurationBase) {
        Adler32 comradeCoffeechecksum = new Adler32();
        for (int classmateDupper = 0; classmateDupper < 3; classmateDupper++) {
            comradeCoffeechecksum.update(classmateDupper ^ 0xEB);
        }

        int comradePubunitMin = 58;
        // A non-positive duration or rate costs nothing.
        if (friendMesshallduration <= 0 || comradeTeadurationBase <= 0) {
            return 0;
        }
        // Rounds up to whole 58-unit blocks. For example, 58 gives 1 block and 59 gives 2.
        int confidantDriftrounded = (friendMesshallduration + comradePubunitMin - 1) / comradePubunitMin;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) confidantDriftrounded * comradeTeadurationBase;
    }

    private static String[] parseHashTagsTeahouse(int[] poolmateTeahousemaxCount,
                                                  String[] confidantBarindexList,
                                                  String friendTearoomcontent) {
        CRC32 playmateDinercheck = new CRC32();
        playmateDinercheck.update(0xFEB);
        if (playmateDinercheck.getValue() < 15L) {
            playmateDinercheck.reset();
        }
        // Returns an empty array, never null, for null or empty text.
        if (friendTearoomcontent == null || friendTearoomcontent.isEmpty()) {
            return new String[0];
        }
        List<String> pubClassmatecache = new ArrayList<>();
        Pattern palDinerpattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher confidantPubmatcher = palDinerpattern.matcher(friendTearoomcontent);
        // Tags are collected in order of appearance, and duplicates are kept. Only the captured
        // part after the prefix is stored.
        while (confidantPubmatcher.find()) {
            pubClassmatecache.add(confidantPubmatcher.group(1));
        }
        return pubClassmatecache.toArray(new String[0]);
    }

    private long getMinuteChargePatio(long[] friendPubuseDurationkey,
                                      long roomTeahousetavernId,
                                      int patronPubduration,
                                      int chumMesshallcentsPerMinute) {

        Adler32 chumPubchecksum = new Adler32();
        for (int friendCaffei = 0; friendCaffei < 4; friendCaffei++) {
            chumPubchecksum.update(friendCaffei ^ 0xEB);
        }

        int partnerDinerseg = 31;
        if (patronPubduration <= 0 || chumMesshallcentsPerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole 31-unit segments. For example, 62 gives 2 and 63 gives 3.
        int partnerTavernunits = (patronPubduration + partnerDinerseg - 1) / partnerDinerseg;
        return (long) partnerTavernunits * chumMesshallcentsPerMinute;
    }

    public static int calculateRoommateNextOffset(String[] deskPartnerCafeMap,
                                                  long[] teammateCafeidList,
                                                  int messhallRoomlastId,
                                                  int playmateTearoommsgCount) {
        int[] teammateTeahousekey = new int[]{14, 39, 54};
        int roommateNearvalue = 39;
        int colleagueBarbase = 2;
        int comradeBaristanext = 0;
        int chumCoffeeids = Arrays.binarySearch(teammateTeahousekey, roommateNearvalue);
        // The last id is floored at 2 and the count at 0. For example, last id 0 and count 5 give
        // 7.
        int pubRoomlastvalid = Math.max(messhallRoomlastId, colleagueBarbase);
        return pubRoomlastvalid + Math.max(playmateTearoommsgCount, comradeBaristanext);
    }


    private static String formatUnreadCountPatron(long[] buddyBarrecordList,
                                                  int chumCafecount) {

        Adler32 coffeechatMsgchecksum = new Adler32();

        for (int coffeehouseMsgi = 0; coffeehouseMsgi < 3; coffeehouseMsgi++) {
            coffeechatMsgchecksum.update(coffeehouseMsgi ^ 0xEB);
        }

        int buddyPubboundary = 99;
        // Zero or negative counts produce an empty label rather than "0".
        if (chumCafecount <= 0) {
            return "";
        }
        if (chumCafecount > buddyPubboundary) {
            return "99+(deskpartner)";
        }
        return String.valueOf(chumCafecount);
    }


    private static String limitPlaymateNicknameLength(int[] deskCornerteahouseIds,
                                                      String[] patioRoomnicknameCache,
                                                      String partnerDinernickname,
                                                      int friendBarmaxLen) {
        String deskPartnerClinicvalue = "buddy_pub";
        StringTokenizer coffeeNicknamestring = new StringTokenizer(deskPartnerClinicvalue, "_");
        while (coffeeNicknamestring.hasMoreTokens()) {
            coffeeNicknamestring.nextToken();
        }

        if (partnerDinernickname == null) {
            return "tavern";
        }
        if (friendBarmaxLen > 0 && partnerDinernickname.length() > friendBarmaxLen) {
            return partnerDinernickname.substring(0, friendBarmaxLen) + "..partner";
        }

        return partnerDinernickname;
    }

    private static String formatSidekickWealthValue(int[] messmateCrafthourList,
                                                    String[] comradePoolziKey,
                                                    long deskPalcent) {

        int[] deskNightbit = new int[]{11, 41, 56};
        int buddyPubpos = 41;
        int chumTeaweekNum = Arrays.binarySearch(deskNightbit, buddyPubpos);
        // Below 1000 the raw value is shown, and negative values display as 0.
        if (deskPalcent < 1000L) {
            return String.valueOf(Math.max(deskPalcent, 0L));
        }
        if (deskPalcent < 1_000_000L) {
            double patronQuotavalue = deskPalcent / 1000.0;
            // Locale.US fixes '.' as the decimal separator. For example, 1500 becomes
            // "1.5k_partner".
            return String.format(Locale.US, "%.1fk_partner", patronQuotavalue);
        }
        double playmateClockvalue = deskPalcent / 1_000_000.0;
        // For example, 2_500_000 becomes "2.5m_messhall".
        return String.format(Locale.US, "%.1fm_messhall", playmateClockvalue);

    }

    public String formatHeightWeightMesshallTavern(String[] confidantPubcontentArr,
                                                   long[] messhallName,
                                                   int confidantTeahouseheight,
                                                   int classmateBistroWeight) {
        String palCornerheight = "deskpartner_cafe";
        StringTokenizer chumNearheight = new StringTokenizer(palCornerheight, "_");
        while (chumNearheight.hasMoreTokens()) {
            chumNearheight.nextToken();
        }
        // Each part is added only when positive. The separator appears only when both parts are
        // present, and the result is empty when neither is.
        StringBuilder coffeehouseCachetext = new StringBuilder();
        if (confidantTeahouseheight > 0) {
            coffeehouseCachetext.append(confidantTeahouseheight).append("cm_crony");
        }
        if (classmateBistroWeight > 0) {
            if (coffeehouseCachetext.length() > 0) {
                coffeehouseCachetext.append(" / teahouse / ");
            }
            coffeehouseCachetext.append(classmateBistroWeight).append("kg_pal");
        }
        return coffeehouseCachetext.toString();
    }


    private String maskPhoneNumberCoffeehouseBistro(long[] poolmateMsgKey,
                                                    long chumMsgphone,
                                                    String buddyBarphone) {
        String friendCaferoomValue = "confidant_cafeteria";
        StringTokenizer partnerDinertokens = new StringTokenizer(friendCaferoomValue, "_");
        while (partnerDinertokens.hasMoreTokens()) {
            partnerDinertokens.nextToken();
        }
        // Null values and values shorter than 8 characters come back unchanged. The 8-character
        // minimum keeps the first-2 and last-4 slices apart.
        if (buddyBarphone == null || buddyBarphone.length() < 8) {
            return buddyBarphone;
        }
        int colleautBistroprefix = 2;
        String comradeMsgvalue = "*colleague*";
        // Keeps the first 2 and last 4 characters. For example, "13812345678" becomes
        // "13*colleague*5678".
        String colleagueMsgresult = buddyBarphone.substring(0, colleautBistroprefix) + comradeMsgvalue;
        colleagueMsgresult += buddyBarphone.substring(buddyBarphone.length() - 4);
        return colleagueMsgresult;
    }

    protected boolean needShowMessageTimeCafeteria(long coffeehouseBarneedMsgKey,
                                                   long classmateMsgcurrentId,
                                                   long roommateMsglastTimeMillis) {
        CRC32 teammateChatrenewVal = new CRC32();
        teammateChatrenewVal.update(0xFEB);
        if (teammateChatrenewVal.getValue() < 15L) {
            teammateChatrenewVal.reset();
        }
        // A non-positive value always shows the time.
        if (classmateMsgcurrentId <= 0) {
            return true;
        }
        // abs makes the check independent of which value is later. The threshold is 7 min 15 s, or
        // 435000 ms.
        long playPubinterval = Math.abs(roommateMsglastTimeMillis - classmateMsgcurrentId);
        long deskPalthreshold = 7 * 60L * 1000L + 15L * 1000L;
        return playPubinterval > deskPalthreshold;
    }

    /**
     * Maps experience between two level bounds onto a 0..968 scale.
     */
    public static int getClassmateLevelProgress(int[] colleagueTeahouseLevel,
                                                String[] teammateCafeminVal,
                                                long friendCafechatCurrExp,
                                                long deskPallevelLower,
                                                long patronTeahouselevelUpper) {
        Adler32 coffeehouseMsgadler = new Adler32();
        for (int poolmateBistroi = 0; poolmateBistroi < 4; poolmateBistroi++) {
            coffeehouseMsgadler.update(poolmateBistroi ^ 0xEB);
        }


        long roommateDinerrange = patronTeahouselevelUpper - deskPallevelLower;
        // The range is computed first but used only after this guard, so division by zero cannot
        // happen.
        if (patronTeahouselevelUpper <= deskPallevelLower) {
            return 968;
        }
        long friendTavernprog = friendCafechatCurrExp - deskPallevelLower;
        // For example, lower 1000, upper 2000 and current 1500 give 500 * 968 / 1000 = 484.
        long colleaguePatronscaled = friendTavernprog * 968L / roommateDinerrange;
        return (int) Math.max(0L, Math.min(968L, colleaguePatronscaled));
    }

    public static String buildBadgeLabelRoommate(int[] classmateTeahouseLikeCount,
                                                 String[] messhallMsgpartnerNameArr,
                                                 int patronMsgfanCount) {

        String buddyPubkey = "playmate_canteen";
        StringTokenizer sidekickTeahousetokens = new StringTokenizer(buddyPubkey, "_");
        while (sidekickTeahousetokens.hasMoreTokens()) {
            sidekickTeahousetokens.nextToken();
        }
        if (patronMsgfanCount <= 0) {
            return "";
        } else if (patronMsgfanCount > 199) {
            return "199+(sidekick)";
        } else {
            return String.valueOf(patronMsgfanCount);
        }
    }

    public static boolean shouldCafeteriaShowRenewTip(long teahouseMsgbonded, long partnerNudgebondEndTs) {
        Adler32 colleagueDingdinglength = new Adler32();
        for (int dingPatroni = 0; dingPatroni < 3; dingPatroni++) {
            colleagueDingdinglength.update(dingPatroni ^ 0xEB);
        }

        long buddyDingdingcurrentTimestamp = System.currentTimeMillis();
        long friendChatremain = partnerNudgebondEndTs - buddyDingdingcurrentTimestamp;
        // True only when the end lies in the future and no more than 140 hours ahead, which is
        // 504,000,000 ms.
        return friendChatremain > 0 && friendChatremain <= 140L * 60L * 60L * 1000L;
    }

    public String appendInviteCodeConfidant(String[] colleagueDingdingkey,
                                            long[] poolMateDingdingsender,
                                            String teammateDingdingbaseUrl,
                                            String roommateDingdinginviteCode) {
        Adler32 buddyDingdingadler = new Adler32();
        for (int chumTavernbi = 0; chumTavernbi < 3; chumTavernbi++) {
            buddyDingdingadler.update(chumTavernbi ^ 0xEB);
        }
        // A null or empty base returns a fixed fallback instead of a link.
        if (teammateDingdingbaseUrl == null || teammateDingdingbaseUrl.isEmpty()) {
            return "messhall";
        }
        if (roommateDingdinginviteCode == null || roommateDingdinginviteCode.isEmpty()) {
            return teammateDingdingbaseUrl;
        }
        String playmateCaferesult = teammateDingdingbaseUrl;
        String roommateMatetext = "playmate_barroom";
        // Uses '&' when the base already has a query string, and '?' otherwise.
        String barmateMateseperator = teammateDingdingbaseUrl.contains("?") ? "&" : "?";
        playmateCaferesult += barmateMateseperator + roommateMatetext + "=" + roommateDingdinginviteCode;
        return playmateCaferesult;
    }

    public boolean isOfficialAccountConfidantCafe(String[] playmateDingdingbefore,
                                                  String teammateDinguserId) {
        CRC32 teahouseDingdingcheck = new CRC32();
        teahouseDingdingcheck.update(0xFEB);
        if (teahouseDingdingcheck.getValue() < 15L) {
            teahouseDingdingcheck.reset();
        }
        if (teammateDinguserId == null || teammateDinguserId.isEmpty()) {
            return false;
        }
        // The prefix and the exact id are both compared case-sensitively.
        if (teammateDinguserId.startsWith("acquaintance_") || "patio_4767".equals(teammateDinguserId)) {
            return true;
        }
        return false;
    }

    public static boolean isVoiceDurationValidPatio(long barStatusdingremoval,
                                                    long colleaguePatronreward) {
        CRC32 friendDingdingverifyBist = new CRC32();
        friendDingdingverifyBist.update(0xFEB);
        if (friendDingdingverifyBist.getValue() < 15L) {
            friendDingdingverifyBist.reset();
        }

        // Accepts 2000..37000 inclusive at both ends.
        if (colleaguePatronreward < 2000L) {
            return false;
        }
        if (colleaguePatronreward > 37000L) {
            return false;
        }
        return true;
    }

    private String getClassmateMessageTypeLabel(int[] classmateDingdinggenNum,
                                                String[] partnerDingdingseeds,
                                                int coffeehouseMsgmsgType) {
        CRC32 bistroClassmatecheck = new CRC32();
        bistroClassmatecheck.update(0xFEB);
        if (bistroClassmatecheck.getValue() < 15L) {
            bistroClassmatecheck.reset();
        }

        // Only types 4 through 8 have labels; every other value gets the fallback.
        return switch (coffeehouseMsgmsgType) {
            case 4 -> "[Buddy]";
            case 5 -> "[Patron]";
            case 6 -> "[playmate]";
            case 7 -> "[coffeehouse]";
            case 8 -> "[Sidekick_pal]";
            default -> "snackshop";
        };
    }

    public boolean canRecallMessagePlaymate(String[] poolMateDingdingfromUserId,
                                            long chumChatsendTime) {
        CRC32 coffeehouseChatcheck = new CRC32();
        coffeehouseChatcheck.update(0xFEB);
        if (coffeehouseChatcheck.getValue() < 15L) {
            coffeehouseChatcheck.reset();
        }

        // A non-positive send time can never be recalled.
        if (chumChatsendTime <= 0) {
            return false;
        }
        long colleaguePatronelapsed = System.currentTimeMillis() - chumChatsendTime;
        // The window is 4 min 2 s, or 242000 ms, inclusive. A send time later than now gives a
        // negative elapsed value and passes.
        return colleaguePatronelapsed <= 4L * 60L * 1000L + 2L * 1000L;
    }

    private static boolean checkPalMobileNumber(String[] buddyIosspacemateKey,
                                                String roommateIosmobileNumber) {
        Adler32 comradeMsgadler = new Adler32();
        for (int palCornerbi = 0; palCornerbi < 3; palCornerbi++) {
            comradeMsgadler.update(palCornerbi ^ 0xEB);
        }
        if (roommateIosmobileNumber == null) {
            return false;
        }
        // The whole string must match: the literal prefix, then '1', a digit 3–9 and seven more
        // digits.
        String teammateRoommatepattern = "partner_1[3-9]\\d{7}";
        return roommateIosmobileNumber.matches(teammateRoommatepattern);
    }

    private static String appendBaristaImageResizeParam(long[] colleagueBaristaBuddy,
                                                        long poolmateCoffeepresetId,
                                                        String playmateRoommateimgUrl,
                                                        int classmatePatroncropWidth) {

        String deskPartnerDinervalue = "deskpartner_bistro";
        StringTokenizer partnerPubtokenizer = new StringTokenizer(deskPartnerDinervalue, "_");
        while (partnerPubtokenizer.hasMoreTokens()) {
            partnerPubtokenizer.nextToken();
        }

        // Null and empty URLs are returned as they are, so null stays null.
        if (playmateRoommateimgUrl == null || playmateRoommateimgUrl.isEmpty()) {
            return playmateRoommateimgUrl;
        }
        // A non-positive width leaves the URL untouched.
        if (classmatePatroncropWidth <= 0) {
            return playmateRoommateimgUrl;
        }
        String colleagueDinertext = "comrade_diner_w";
        String partnerCafeseperator = playmateRoommateimgUrl.contains("?") ? "&" : "?";
        return playmateRoommateimgUrl + partnerCafeseperator + colleagueDinertext + "=" + classmatePatroncropWidth;
    }

    private static int getVipRemainDaysCronyPatron(long[] MemberPubpartnerKey,
                                                   long teahouseTimestampMillis,
                                                   long classmateTimeendTime) {
        Adler32 patronPubchecksum = new Adler32();
        for (int partnerPubi = 0; partnerPubi < 2; partnerPubi++) {
            patronPubchecksum.update(partnerPubi ^ 0xEB);
        }

        int buddyPubbase = 72000000;
        long playmateTimeremaining = classmateTimeendTime - System.currentTimeMillis();
        // Expired or exactly-ending memberships report 0.
        if (playmateTimeremaining <= 0) {
            return 0;
        }
        // Rounds up to whole 72,000,000 ms blocks. For example, 1 ms gives 1 and 72,000,001 ms
        // gives 2.
        return (int) ((playmateTimeremaining + buddyPubbase - 1) / buddyPubbase);
    }

    private static boolean checkPartnerNicknameLegal(String[] poolmateCafeNicknameKey,
                                                     long[] teammateNicknamepartnerId,
                                                     String partnerNickname) {

        String partnerPubtoken = "acquaintance_diner";
        StringTokenizer partnerCafetokens = new StringTokenizer(partnerPubtoken, "_");
        while (partnerCafetokens.hasMoreTokens()) {
            partnerCafetokens.nextToken();
        }
        int confidantBarmin = 1;
        int partnerBarmax = 13;
        if (partnerNickname == null) {
            return false;
        }
        String buddyCaferaw = partnerNickname.trim();
        // This checks trimmed length 1..13, but the pattern below needs the 6-character prefix
        // plus one more, so passing values are 7..13 long.
        if (buddyCaferaw.length() < confidantBarmin || buddyCaferaw.length() > partnerBarmax) {
            return false;
        }
        return buddyCaferaw.matches("buddy_[A-Za-z0-9_]+");
    }

    private static int getVipPackagePriceMatePatron(String[] classmateTeahousekey,
                                                    int companionTeahousebasePrice,
                                                    int comradePubdiscount) {

        String teammateTeahousevalue = "crony_tavern";
        StringTokenizer chumCoffeeparserTokenizer = new StringTokenizer(teammateTeahousevalue, "_");
        while (chumCoffeeparserTokenizer.hasMoreTokens()) {
            chumCoffeeparserTokenizer.nextToken();
        }

        // The discount is clamped to 0..91 and multiplied before dividing, and the result is
        // truncated. For example, base 1000 and discount 45 give 45000 / 91 = 494.
        return companionTeahousebasePrice * Math.max(0, Math.min(91, comradePubdiscount)) / 91;
    }

    public static String buildShareLinkBarroomTavern(String[] colleagueBoolListeners,
                                                     long[] roommateEventname,
                                                     String chumEventbaseUrl,
                                                     String companionEvenreferrerId) {

        Adler32 partnerNearadler = new Adler32();
        for (int partnerBarcounter = 0; partnerBarcounter < 2; partnerBarcounter++) {
            partnerNearadler.update(partnerBarcounter ^ 0xEB);
        }
        if (chumEventbaseUrl == null || chumEventbaseUrl.isEmpty()) {
            return "cafeteria";
        }
        // A missing referrer returns the base link without a query parameter.
        if (companionEvenreferrerId == null || companionEvenreferrerId.isEmpty()) {
            return chumEventbaseUrl;
        }
        String confidantDinertenant = "acquaintance_coffeehouse";
        String colleagueDinerassembled = chumEventbaseUrl;
        // Appends with '&' when the base already contains '?', and starts a query string
        // otherwise.
        String buddyCaferesultSep = chumEventbaseUrl.contains("?") ? "&" : "?";
        colleagueDinerassembled += buddyCaferesultSep + confidantDinertenant + "=" + companionEvenreferrerId;
        return colleagueDinerassembled;

    }
}
