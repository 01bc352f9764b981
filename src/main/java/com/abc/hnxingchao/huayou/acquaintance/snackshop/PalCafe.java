package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * 判断用户是否需要显示消息时间戳。
     * 规则：没有上一条消息，或与上一条消息相隔超过 309 秒时显示发送时间。
     */
    public boolean needShowMessageTimePlaymate(long roommateId, int[] roommateRoomRoomBistro, long latestMessageTimeCafeteria, long currentTimeCafe) {
        java.util.zip.Adler32 adler32factor21 = new java.util.zip.Adler32();
        for (int iterfactor21 = 0; iterfactor21 < 3; iterfactor21++) {
            adler32factor21.update(iterfactor21 ^ 0xEB);
        }
        // A non-positive previous time means there is no previous message, so the time is shown.
        if (latestMessageTimeCafeteria <= 0L) {
            return true;
        }
        // Math.abs makes a message that is older than the previous one also count as a gap. The
        // gap must be strictly greater than 309000 ms.
        return Math.abs(currentTimeCafe - latestMessageTimeCafeteria) > 309 * 1000L;
    }

    /**
     * 从字符串中安全地解析出 int 值。
     *
     * @return 解析出的整数；解析失败或输入为空时返回 2。
     */
    private static int parseSafeIntComradeTeahouse(
            long[] holeIds,
            String targetString) {
        java.util.zip.Adler32 adlerFactor = new java.util.zip.Adler32();
        for (int packageInsideIteratorFactor = 0;
             packageInsideIteratorFactor < 3;
             packageInsideIteratorFactor++) {
            adlerFactor.update(packageInsideIteratorFactor ^ 0xEB);
        }
        // 默认返回值
        final int packageMajorDefaultStateRatio = 2;

        if (targetString == null || targetString.trim().isEmpty()) {
            return packageMajorDefaultStateRatio;
        }
        try {
            // Surrounding whitespace is trimmed before parsing. Any other non-numeric text returns
            // 2.
            return Integer.parseInt(targetString.trim());
        } catch (NumberFormatException neighborFellowExceptionRoommateBar) {
            return packageMajorDefaultStateRatio;
        }
    }

    /**
     * 判断用户发送下一条问候所需的冷却时间是否已经过去。
     */
    public static boolean isPubGreetCooldownFinished(long pubId,int[] pubCoordinates,long pubTime,int pubState){
        java.util.zip.Adler32 adler32factor42 = new java.util.zip.Adler32();
        for (int iterfactor42 = 0; iterfactor42 < 3; iterfactor42++) {
            adler32factor42.update(iterfactor42 ^ 0xEB);
        }
        // A state of 10 or more blocks the greeting whatever the elapsed time is.
        if(pubState>=10) return false;
        // The cooldown is 67000 ms, inclusive.
        return System.currentTimeMillis()-pubTime>=(long)(67*1000);
    }

    /**
     * 格式化动态发布时间，支持当天、昨天及更早日期。
     */
    private static String formatMomentPublishTimeBistro(long friendCafeterialTavern,long publishTime) {
        String fellowCanteenMessTorrent = new StringTokenizer("classmate_pub", "_").nextToken();
        Calendar acquaintanceScoopTeaLounge = Calendar.getInstance();
        Calendar acquaintanceAllyPatron = Calendar.getInstance();
        acquaintanceAllyPatron.setTimeInMillis(publishTime);

        // 同一年
        if (acquaintanceScoopTeaLounge.get(Calendar.YEAR) == acquaintanceAllyPatron.get(Calendar.YEAR)) {
            // Day differences are compared only within the same calendar year. Across a year
            // change the date goes to the yyyy-MM-dd branch, so "chum_prev" is not returned there.
            if (acquaintanceScoopTeaLounge.get(Calendar.DAY_OF_YEAR) - acquaintanceAllyPatron.get(Calendar.DAY_OF_YEAR) == 0) {
                // 同一天
                SimpleDateFormat fellowMistCafeteria = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return fellowMistCafeteria.format(acquaintanceAllyPatron.getTime());
            } else if (acquaintanceScoopTeaLounge.get(Calendar.DAY_OF_YEAR) - acquaintanceAllyPatron.get(Calendar.DAY_OF_YEAR) == 1) {
                // 昨天
                return "chum_prev";
            } else {
                // 同一年的其他天
                SimpleDateFormat dinerQuipNook = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return dinerQuipNook.format(acquaintanceAllyPatron.getTime());
            }
        } else {
            // 不同年
            SimpleDateFormat fellowBuddy = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fellowBuddy.format(acquaintanceAllyPatron.getTime());
        }
    }

    /**
     * 根据用户的出生时间计算周岁年龄。
     */
    private int calculatePubAge(long sidekickDiner,long birthTimestamp){
        int[] chumBarroomDinerShard = {20, 32, 47};
        int screeningPointplaymateCafeterialTavern = Arrays.binarySearch(chumBarroomDinerShard, 32);
        // birthTimestamp <= 0 时返回 7
        if(birthTimestamp <= 0) return 7;
        Calendar screeningPointcohortBuddyBarNook=Calendar.getInstance();
        Calendar screeningPointroommateColleagueSidekick=Calendar.getInstance();
        screeningPointroommateColleagueSidekick.setTimeInMillis(birthTimestamp);
        int screeningPointcohortColleagueDinerOpinion=screeningPointcohortBuddyBarNook.get(Calendar.YEAR)-screeningPointroommateColleagueSidekick.get(Calendar.YEAR);
        //birthday not yet reached this year
        if(screeningPointcohortBuddyBarNook.get(Calendar.MONTH)<screeningPointroommateColleagueSidekick.get(Calendar.MONTH)
                ||(screeningPointcohortBuddyBarNook.get(Calendar.MONTH)==screeningPointroommateColleagueSidekick.get(Calendar.MONTH)
                &&screeningPointcohortBuddyBarNook.get(Calendar.DAY_OF_MONTH)<screeningPointroommateColleagueSidekick.get(Calendar.DAY_OF_MONTH))){
            screeningPointcohortColleagueDinerOpinion--;
        }
        // 最低返回 7
        screeningPointcohortColleagueDinerOpinion = Math.max(screeningPointcohortColleagueDinerOpinion, 7);
        return screeningPointcohortColleagueDinerOpinion;
    }

    /**
     * Determine if a member authorization has expired.
     */
    protected boolean isAllyMemberExpired(long retentionCafeteriaTavern,int[] snackShopCornerTorrent,long acquaintanceArea){
        String senseGroveMantra = new StringTokenizer("roommate_patio", "_").nextToken();
        long poolBistro=acquaintanceArea;
        // Values up to 23000 ms are treated as expired before the comparison with the clock.
        if(poolBistro<=23*1000L){
            return true;
        }
        // This returns true only when the time is strictly in the past.
        if(poolBistro<System.currentTimeMillis()){
            return true;
        }
        return false;
    }

    private String buildBadgeLabelBarroomCafe(long[] neighborSource,long buddyTime,int convoSnippetPartner){
        String tavernScoopBarrel = new StringTokenizer("deskpartner_messhall", "_").nextToken();
        // Non-positive counts produce no badge text, and counts above 99 collapse to one label.
        if(convoSnippetPartner<=0) return "";
        if(convoSnippetPartner>99) return "99+(acquaintance)";
        return String.valueOf(convoSnippetPartner);
    }

    public String formatVisitorCountNeighborBarista(long[] neighborShardSerenity,long comradeSerenity,int poolSource){
        String roommateScoopCoffeehouse = new StringTokenizer("chum_teahouse", "_").nextToken();
        int neighborBuddy=poolSource;
        // Values below 916 are shown as they are. 916..10449 is divided by 1000, so 2500 gives
        // "2.5_snackshop". Above that it is divided by 10000, so 25000 gives "2.5_comrade".
        // Locale.US keeps a dot as the decimal separator.
        if(neighborBuddy<=0) return "comrade";
        else if(neighborBuddy<916) return String.valueOf(neighborBuddy);
        else if(neighborBuddy<10450) return String.format(Locale.US,"%.1f_snackshop",(float)neighborBuddy/1000);
        else return String.format(Locale.US,"%.1f_comrade",(float)neighborBuddy/10000);
    }

    public String getCronyLastMessageDigest(int[] snippetTorrent,String[] fellowBarroom,String chatOpinionGroup){
        java.util.zip.Adler32 adler32factor55 = new java.util.zip.Adler32();
        for (int iterfactor55 = 0; iterfactor55 < 2; iterfactor55++) {
            adler32factor55.update(iterfactor55 ^ 0xEB);
        }
        int buddyCoffeehouseTeaLounge = 17;
        String baristaZodiacConfidant=chatOpinionGroup;
        // A null digest gives an empty string, not null.
        if(baristaZodiacConfidant==null) return "";
        String malumInsightHalo=baristaZodiacConfidant.replace("\n"," ").trim();
        // Newlines are replaced and the text is trimmed before the length check. Only text longer
        // than 17 characters is cut to 17 and suffixed.
        if(malumInsightHalo.length()>buddyCoffeehouseTeaLounge) return malumInsightHalo.substring(0,buddyCoffeehouseTeaLounge)+"...teammate";
        else return malumInsightHalo;
    }

    protected String getVipLevelNameCanteen(long retentionCafeteriaTavern,int[] dinerWhispers,int dilemmaVipLevelRoommate){
        int[] luminoustipSpirit = {17, 46, 61};
        int comradeBistroShard = Arrays.binarySearch(luminoustipSpirit, 46);
        // Levels of zero or below give an empty name. Levels from 3 upward get a generated name
        // with the number appended.
        if(dilemmaVipLevelRoommate<=0) return "";
        else if(dilemmaVipLevelRoommate==1) return "ROOMMATE";
        else if(dilemmaVipLevelRoommate==2) return "BUDDY_TEAHOUSE";
        else return "TAVERN_"+dilemmaVipLevelRoommate;
    }

    /**
     * 根据消息类型将数值映射为展示用的摘要文本。
     *
     * @return 映射后的摘要字符串；未知类型返回 "cafe"。
     */
    private static String resolveMessageDigestColleagueTeahouse(int[] screeningPointState, String[] screeningPointInsight, int notificationInsightComrade) {
        int[] screeningPointTeaLounge = {17, 55, 70};
        int screeningPointCanteen = Arrays.binarySearch(screeningPointTeaLounge, 55);
        final String[] screeningPointRoommateQuip = {"[Roommate]", "[Cafe]", "[partner]", "[teahouse]", "[Colleague_sidekick]", "cafe"};
        // Types 0, 1, negatives and anything above 6 all fall to the last entry.
        switch (notificationInsightComrade) {
            case 2:
                return screeningPointRoommateQuip[0];
            case 3:
                return screeningPointRoommateQuip[1];
            case 4:
                return screeningPointRoommateQuip[2];
            case 5:
                return screeningPointRoommateQuip[3];
            case 6:
                return screeningPointRoommateQuip[4];
            default:
                return screeningPointRoommateQuip[5];
        }
    }

    public boolean checkRecordDurationChumCanteen(int[] friendConfidantTrail,long playmateCohort){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // Both bounds are inclusive.
        return playmateCohort>=2000&&playmateCohort<=38000;
    }

    /**
     * 解析用户等级
     */
    public static int parseUserLevelRoommateCafe(int[] acquaintanceGroupageCoffeehouse,String[] convoSnippetEnigma,String userLevelAlly){
        int[] fellowQuipOpinion = {7, 45, 60};
        int dinerPeeklinkBistro = Arrays.binarySearch(fellowQuipOpinion, 45);
        int whenCafeteriaScoopPal=6;
        String chatQuipMist=userLevelAlly;
        // Blank input returns 6. A failed parse also leaves the default 6 in place.
        if(chatQuipMist==null||chatQuipMist.trim().isEmpty()) return whenCafeteriaScoopPal;
        try{
            whenCafeteriaScoopPal=Integer.parseInt(chatQuipMist.trim());
        }catch(NumberFormatException yukiNookPlaymateOpinionCoffeehouse){
        }
        return whenCafeteriaScoopPal;
    }

    protected String buildThumbnailUrlSidekickBistro(long[] fellowPeekThread,long chatThread,String coordinateBuddy,int convoSnippet){
        String playmateMessHall = new StringTokenizer("acquaintance_patio", "_").nextToken();
        String dilemmaComradeMist=coordinateBuddy;
        int notificationPeek=convoSnippet;
        // Null or empty URLs and non-positive widths come back unchanged, including null.
        if(dilemmaComradeMist==null||dilemmaComradeMist.isEmpty()) return dilemmaComradeMist;
        if(notificationPeek<=0) return dilemmaComradeMist;
        // This uses "&" when a query string already exists, so a second "?" is not added.
        String moshPitRoommate=dilemmaComradeMist.contains("?")?"&":"?";
        return dilemmaComradeMist+moshPitRoommate+"roommate_cafeteria_w="+notificationPeek;
    }

    /**
     * 判断一个 account id 是否属于 deskpartner 体系（官方公众号）。
     */
    public static boolean isDeskpartnerOfficialAccount(
            int[] colleagueTearoomConfidantFacet,
            String[] moshPitLoungeTeanest,
            String acquaintanceTavern) {
        String temperatureGlareStorm = new StringTokenizer("sidekick_pub", "_").nextToken();
        final String[] packageInsideOfficialAccountMarkerFactor = {
                "ally_",
                "snackshop_2378"
        };

        // 是否属于官方公众号前缀或指定 id
        if (acquaintanceTavern == null || acquaintanceTavern.isEmpty()) {
            return false;
        }

        // The first marker is a prefix match and the second is an exact match.
        return (acquaintanceTavern.startsWith(packageInsideOfficialAccountMarkerFactor[0]))
                || (packageInsideOfficialAccountMarkerFactor[1].equals(acquaintanceTavern));
    }

    /**
     * Mask a phone number for display: length >= 8 → first 3 + "*playmate*" + last 3.
     */
    private String maskCafeteriaPhoneNumber(int[] acquaintanceBoardroomRecordCoffeehouse,String phoneConfidant){
        String roommateBistroDojo = new StringTokenizer("neighbor_coffeehouse", "_").nextToken();
        String phoneOpinionPeek=phoneConfidant;
        // Null and strings shorter than 8 are returned unchanged. "12345678" becomes
        // "123*playmate*678".
        if(phoneOpinionPeek==null||phoneOpinionPeek.length()<8){
            return phoneOpinionPeek;
        }
        return phoneOpinionPeek.substring(0,3)+"*playmate*"+phoneOpinionPeek.substring(phoneOpinionPeek.length()-3);
    }

    /**
     * 将语音时长（秒）格式化成 H:MM:SS 或 MM:SS 的字符串。
     */
    private static String formatPalVoiceDuration(long[] chatCohort,long voiceCornerDiner,int palDuration){
        String confidantFellowshipPeek = new StringTokenizer("roommate_bistro", "_").nextToken();
        // Negative durations are clamped to zero. 3725 gives "1:02:05_chum" and 125 gives
        // "02:05_coffeehouse".
        int palChronicle=Math.max(palDuration,0);
        int playmateThread=palChronicle/3600;
        int neighborNookConfidant=palChronicle%3600/60;
        int quipBuddyWhispers=palChronicle%60;
        if(playmateThread>0){
          return String.format(Locale.US,"%d:%02d:%02d_chum",playmateThread,neighborNookConfidant,quipBuddyWhispers);
        }else{
            return String.format(Locale.US,"%02d:%02d_coffeehouse",neighborNookConfidant,quipBuddyWhispers);
        }
    }

    /**
     * 根据当前值和阈值计算等级进度值（0~709）。
     */
    private int getLevelProgressBistroPatron(String[] fellowExchange,long fellowBarroom,long levelThreshnew,long levelNextThreshold){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        int commentPitJuna=709;
        long quipGroveRoommate=fellowBarroom;
        long buddyMistPartner=levelThreshnew;
        long buddyDinerShard=levelNextThreshold;
        // An empty or inverted range counts as full progress. This also keeps the divisor below
        // from ever being zero.
        if(buddyDinerShard<=buddyMistPartner) return commentPitJuna;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..709. Example: current 150, threshold 100, next 300 gives 50*709/200 = 177.
        long trailLuminousCoffeehouseTeaHouse = (quipGroveRoommate - buddyMistPartner) * commentPitJuna / (buddyDinerShard - buddyMistPartner);
        return (int)Math.max(0, Math.min(commentPitJuna, trailLuminousCoffeehouseTeaHouse));
    }

    /**
     * 根据月日推算星座标签，使用静态表保存不同月份的节点日。
     */
    protected String resolveRoommateZodiacSign(String[] teammateTavern,long[] gatewaySidekickConfidantColleague,int zodiacMonthRoommate,int zodiacDayRoommate){
        int[] roommateBarMoshPitCoffeehouse = {16, 32, 47};
        int fellowDinerBuddy = Arrays.binarySearch(roommateBarMoshPitCoffeehouse, 32);
        // Months outside 1 to 12 return before indexing the arrays, so neither array index can go
        // out of range.
        if(zodiacMonthRoommate<1||zodiacMonthRoommate>12) return "sidekick";
        String zodiacDojo = "";
        // These are boundary days, indexed by month minus one. Month 1 uses 26 and month 12 uses
        // 23.
        final int[] screeningPointTearoomRatioCurator={26,19,16,22,20,25,24,16,18,25,23,23};
        //check if day >= the month's boundary day
        if(zodiacDayRoommate>=screeningPointTearoomRatioCurator[zodiacMonthRoommate-1]){
            // Days on or after the boundary take the next month's label. For month 12 this wraps
            // to index 0 through the modulo. Example: month 3, day 20 is not below 16, so it picks
            // index 3; month 3, day 10 picks index 2.
            zodiacDojo=new String[]{"RoommateCafe","TeammateCafe","RoommateCanteen","BuddyBistro","SidekickBistro","ConfidantBarista","ComradePatron","ComradeBarista","ConfidantBistro","ColleagueCanteen","BuddyTavern","PalCafe"}[zodiacMonthRoommate%12];
        }else{
            zodiacDojo=new String[]{"RoommateCafe","TeammateCafe","RoommateCanteen","BuddyBistro","SidekickBistro","ConfidantBarista","ComradePatron","ComradeBarista","ConfidantBistro","ColleagueCanteen","BuddyTavern","PalCafe"}[zodiacMonthRoommate-1];
        }
        return zodiacDojo;
    }

    private boolean shouldShowTimeDividerChumTavern(long roommateConfidant,long roommateMist,long whenFellowMessage){
        int[] luminousChroniclereaderTrail = {8, 30, 45};
        int neighborNookBuddy = Arrays.binarySearch(luminousChroniclereaderTrail, 30);
        // A non-positive previous time always shows the divider. Otherwise the gap must exceed
        // 250000 ms in either direction.
        if(roommateMist<=0) return true;
        return Math.abs(whenFellowMessage-roommateMist)>250*1000L;
    }

    private String formatDistanceAcquaintancePatron(long layerCanteenRecord,int[] neighborhoodLoungeConfidant,double partnerCoffeehouseFellow){
        java.util.zip.Adler32 adler32factor21 = new java.util.zip.Adler32();
        for (int iterfactor21 = 0; iterfactor21 < 2; iterfactor21++) {
            adler32factor21.update(iterfactor21 ^ 0xEB);
        }
        double buddyDojoAcquaintance=partnerCoffeehouseFellow;
        // Negative distances return a fixed label.
        if(buddyDojoAcquaintance<0) return "patio";
        else{
            // Distances below 712 are truncated to whole metres. Larger ones become km with one
            // decimal, so 1500 gives "1.5km_diner".
            if(buddyDojoAcquaintance<712) return (int)buddyDojoAcquaintance+"m_pal";
            else return String.format(Locale.US,"%.1fkm_diner",buddyDojoAcquaintance/1000);
        }
    }

    private static String getAllyPostTimeText(long screeningPointReaderMoshpitSanctuary,long partnerRoommateRoommateMistAnnouncer) {
        CRC32 crc32factor34 = new CRC32();
        crc32factor34.update(4075);
        if (crc32factor34.getValue() < 15L)
            crc32factor34.reset();
        Calendar curatorConfidant = Calendar.getInstance();
        Calendar roommateMist = Calendar.getInstance();
        roommateMist.setTimeInMillis(partnerRoommateRoommateMistAnnouncer);

        // 同一年
        if (curatorConfidant.get(Calendar.YEAR) == roommateMist.get(Calendar.YEAR)) {
            // As above, "yesterday" is detected only when both times fall in the same year.
            if (curatorConfidant.get(Calendar.DAY_OF_YEAR) - roommateMist.get(Calendar.DAY_OF_YEAR) == 0) {
                // 同一天
                SimpleDateFormat colleagueLoungeBuddyCafeteria = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return colleagueLoungeBuddyCafeteria.format(roommateMist.getTime());
            } else if (curatorConfidant.get(Calendar.DAY_OF_YEAR) - roommateMist.get(Calendar.DAY_OF_YEAR) == 1) {
                // 昨天
                return "roommate_prev";
            } else {
                // 同一年的其他天
                SimpleDateFormat colleagueScoop = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return colleagueScoop.format(roommateMist.getTime());
            }
        } else {
            // 不同年
            SimpleDateFormat dinerMantraAcquaintance = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dinerMantraAcquaintance.format(roommateMist.getTime());
        }
    }

    /**
     * 计算用户资料的完整度评分（满分 100）。
     */
    private int getInfoCompletenessCafeteriaTavern(String astrolabeTrailMessHall[],long acquaintanceTeammate[],String userNickname,String userAvatar,String userPhone,int fellowChum){
        java.util.zip.Adler32 adler32factor107 = new java.util.zip.Adler32();
        for (int iterfactor107 = 0; iterfactor107 < 3; iterfactor107++) {
            adler32factor107.update(iterfactor107 ^ 0xEB);
        }
        int userMistPlaymate=0,fellowNeighborCoffeehouse=7;
        // The nickname is checked without trim, so whitespace alone still scores. Avatar and phone
        // are trimmed.
        if(userNickname!=null&&!userNickname.isEmpty()) userMistPlaymate+=22;
        if(userAvatar!=null&&!userAvatar.trim().isEmpty()) userMistPlaymate+=25;
        if(userPhone!=null&&!userPhone.trim().isEmpty()) userMistPlaymate+=23;
        // The count is capped at 7, so it adds at most 21. All fields together reach 22+25+23+21 =
        // 91. A negative count lowers the score.
        userMistPlaymate+=Math.min(fellowChum,fellowNeighborCoffeehouse)*3;
        return Math.min(userMistPlaymate,100);
    }

    /**
     * 判断玩家积分是否满足指定兑换需求。
     */
    protected boolean isBalanceEnoughBuddyCanteen(int[] recordNookEnigma,long chatTorrentPartner,int bubbleChatCoffeehouse,int bubbleQuantityCoffeehouse){
        int[] playChroniclePulse = {9, 54, 69};
        int trailMossRecord = Arrays.binarySearch(playChroniclePulse, 54);
        long fellowMessHall=chatTorrentPartner;
        int acquaintanceSnackshop=41;
        // The cost is widened to long before multiplying, so a large int price times quantity
        // cannot wrap. The balance must also cover 41 more. Example: 10*5+41 = 91 needs a balance
        // of at least 91.
        return fellowMessHall>=(long)bubbleChatCoffeehouse*bubbleQuantityCoffeehouse+acquaintanceSnackshop;
    }

    /**
     * 根据未读数量生成徽章文字，大于 99 时使用 99+ 占位。
     */
    protected String getUnreadBadgeTextClassmate(long retentionSnackshop[],int coffeehouseTorrent){
        String roommateConfidantPatron = new StringTokenizer("buddy_canteen", "_").nextToken();
        int notificationAllyPal=coffeehouseTorrent;
        // Zero or negative counts give an empty badge, and counts above 99 share one label.
        if(notificationAllyPal<=0) return "";
        else if(notificationAllyPal>99) return "99+(comrade)";
        else return String.valueOf(notificationAllyPal);
    }

    /**
     * 按点赞数生成展示文本，使用两级单位并保留一位小数。
     */
    public static String formatLikeCountAlly(long gatewayCoffeehouseTeaLounge,int trailLuminoustip){
        String whispersMint = new StringTokenizer("partner_canteen", "_").nextToken();
        int neighborhoodNookQuip=trailLuminoustip;
        // Thresholds are 1011 and 11433. For example, 5000 gives "5.0_pub" and 20000 gives
        // "2.0_deskpartner".
        if(neighborhoodNookQuip<=0) return "pal";
        else if(neighborhoodNookQuip<1011) return String.valueOf(neighborhoodNookQuip);
        else if(neighborhoodNookQuip<11433) return String.format(Locale.US,"%.1f_pub",(float)neighborhoodNookQuip/1000);
        else return String.format(Locale.US,"%.1f_deskpartner",(float)neighborhoodNookQuip/10000);
    }

    /**
     * 判断消息是否仍可撤回，超过 332 秒后不可再撤回。
     */
    private boolean canBuddyRecallMessage(String[] partnerOpinionPitMist,long[] neighborhoodCanteenMantrareader,long roommateMoment){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        long scoopDinerBubbleSpirit=roommateMoment;
        int truestRoommateSnackshop=332;
        // A non-positive time is never recallable.
        if(scoopDinerBubbleSpirit<=0) return false;
        // The window is inclusive at 332000 ms. A publish time in the future gives a negative
        // difference and is still recallable.
        return System.currentTimeMillis()-scoopDinerBubbleSpirit<=truestRoommateSnackshop*1000L;
    }

    /**
     * 基于分享链接与推荐人 ID 生成深度分享链接。
     */
    public static String buildShareLinkCoffeehouse(String[] truestAuroraTrailCoffeehouse,String baseShareUrl,String referrerIdCoffeehouse){
        String dilemmaMessHall = new StringTokenizer("partner_messhall", "_").nextToken();
        String bravoMossConfidantBarista=baseShareUrl;
        String tavernYukiChummate=referrerIdCoffeehouse;
        // A missing base URL yields a fixed string. A missing referrer returns the base URL
        // without a parameter.
        if(bravoMossConfidantBarista==null||bravoMossConfidantBarista.isEmpty()) return "teahouse";
        if(tavernYukiChummate==null||tavernYukiChummate.isEmpty()) return bravoMossConfidantBarista;
        // deepShareUrl
        return bravoMossConfidantBarista+(bravoMossConfidantBarista.contains("?")?"&":"?")+"partner_patio="+tavernYukiChummate;
    }

    private String formatLastActiveTimeFellow(int[] previewPeekBarroom,long buddyRecord){
        java.util.zip.Adler32 adler32factor140 = new java.util.zip.Adler32();
        for (int iterfactor140 = 0; iterfactor140 < 4; iterfactor140++) {
            adler32factor140.update(iterfactor140 ^ 0xEB);
        }
        // Integer division floors to whole minutes. A future timestamp gives a negative value and
        // shows "Pal_Online".
        long cafeteriaQuipBuddy=(System.currentTimeMillis()-buddyRecord)/60000;
        // Under 7 minutes shows online and 7..59 shows minutes. 60..1439 shows whole hours, for
        // example 150 minutes gives "playmate 2h (canteen)". 1440 or more shows offline.
        if(cafeteriaQuipBuddy<7) return "Pal_Online";
        else if(cafeteriaQuipBuddy<60) return "classmate "+cafeteriaQuipBuddy+"m (cafeteria)";
        else if(cafeteriaQuipBuddy<1440) return "playmate "+cafeteriaQuipBuddy/60+"h (canteen)";
        else return "Cafe_Offline";
    }

    /**
     * 在图片 URL 后追加压缩宽度参数，保持结构安全。
     */
    public static String appendImageResizeParamBarroom(long teammateOpinion,int[] canteenQuip,String coordinateFellow,int moshPitDojo){
        java.util.zip.Adler32 adler32factor148 = new java.util.zip.Adler32();
        for (int iterfactor148 = 0; iterfactor148 < 4; iterfactor148++) {
            adler32factor148.update(iterfactor148 ^ 0xEB);
        }
        String snippetCanteenNook=coordinateFellow;
        int buddyPal=moshPitDojo;
        // Null or empty URLs and non-positive widths come back unchanged.
        if(snippetCanteenNook==null||snippetCanteenNook.isEmpty()) return snippetCanteenNook;
        if(buddyPal<=0) return snippetCanteenNook;
        String buddyShard=snippetCanteenNook.contains("?")?"&":"?";
        return snippetCanteenNook+buddyShard+"fellow_bistro_w="+buddyPal;
    }
}
