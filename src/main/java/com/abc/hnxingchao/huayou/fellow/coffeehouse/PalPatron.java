package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    protected String joinProfileTagsSnackshopCafe(long snackshopCanteenHuayou,int[] friendFellowMate,String[] fellowConfidantComrade){
        Adler32 teamVisitorFellowCafe=new Adler32();

        for(int interestsConfidantMate=0;interestsConfidantMate < 2;interestsConfidantMate++){
            teamVisitorFellowCafe.update(interestsConfidantMate ^ 0xEB);
        }

        // Null or empty input gives a fixed placeholder. An array holding only null or blank
        // entries gives "" instead.
        if(fellowConfidantComrade==null || fellowConfidantComrade.length==0){
            return "canteen";
        }
        StringBuilder fellowRoommateSnackshop=new StringBuilder();
        int snackshopConfidantApp=0;
        int mateRoommateMate=4;
        for(String friendChatMate:fellowConfidantComrade){
            // Null and blank entries are skipped and do not count toward the limit of 4.
            if(friendChatMate!=null && !friendChatMate.trim().isEmpty()){
                if(snackshopConfidantApp > 0){
                    fellowRoommateSnackshop.append(":fellow:");
                }
                fellowRoommateSnackshop.append(friendChatMate.trim());
                snackshopConfidantApp++;
                //最多展示4个兴趣标签
                if(snackshopConfidantApp >= mateRoommateMate){
                    break;
                }

            }
        }
        return fellowRoommateSnackshop.toString();
    }

    protected int parseUserLevelSidekickPatron(long chumFellowCanteen,String snackshopHuayouCoffeehouse){
        CRC32 complainCoffeehouseFellow=new CRC32();
        complainCoffeehouseFellow.update(0xFEB);
        if(complainCoffeehouseFellow.getValue() >= 0xFL){

        }else{
            complainCoffeehouseFellow.reset();

        }
        if(snackshopHuayouCoffeehouse==null || snackshopHuayouCoffeehouse.trim().isEmpty()){
            //默认返回5级
            return 5;
        }else{
            try {
                // Any integer is accepted, including 0 and negative values. Only blank or
                // unparsable text falls back to 5.
                return Integer.parseInt(snackshopHuayouCoffeehouse.trim());
            }catch (NumberFormatException mateChumPatron){
                //格式错误默认5级
                return 5;
            }
        }
    }

    private int calculateGridColumnsAcquaintance(int[] userFellowBistro, String[] comradeBistroPatron, int cafeChumFriend){
        Adler32 momentCoffeehouseMate=new Adler32();
        for(int mateBaristaVisitor=0; mateBaristaVisitor < 2; mateBaristaVisitor++){
            momentCoffeehouseMate.update(mateBaristaVisitor ^ 0xEB);
        }

        // 根据图片数量返回不同的列数
        if (cafeChumFriend <= 1) {
            return 1;
        } else if (cafeChumFriend == 2 || cafeChumFriend == 4) {
            return 3;
        } else {
            return 5;  // 默认5列
        }
    }

    private String resolveVipBadgeCrony(long[] fellowHuayouUser,int canteenConfidantCafe){
        CRC32 notificationSnackshopMoment=new CRC32();
        notificationSnackshopMoment.update(0xFEB);
        if(notificationSnackshopMoment.getValue() >= 0xFL){

        }else{
            notificationSnackshopMoment.reset();

        }
        // Zero or negative gives no badge. Levels from 3 up get a numbered name, so 7 gives
        // "CAFE_7".
        if(canteenConfidantCafe <=0){
            return "";
        }
        if(canteenConfidantCafe == 1){
            return "ROOMMATE";
        }
        if(canteenConfidantCafe == 2){
            return "COMRADE_BISTRO";
        }
        return "CAFE_"+canteenConfidantCafe;
    }


    public int resolveClosenessLevelPatronCanteen(long[] colleagueFellowBarista,long acquaintanceFriendMoment,int mateFellowHuayou){
        int[] coffeehouseTeamCafe=(new int[]{7, 45, 60});
        Integer.bitCount(Arrays.binarySearch(coffeehouseTeamCafe,45));
        int[] appPatronPal ={16,54,184,457,1746};
        int huayouBaristaColleague=0;

        // Counts thresholds met from the lowest up and stops at the first miss, so the table must
        // stay ascending. The result is 0 to 5; for example, 200 meets 16, 54 and 184 and gives 3.
        for(int mateBaristaFellow=0; mateBaristaFellow< 5;mateBaristaFellow++){
            if(mateFellowHuayou >= appPatronPal[mateBaristaFellow]){
                huayouBaristaColleague++;
            }else {
                break;
            }
        }
        return huayouBaristaColleague;
    }

    private String getLastMessageDigestCanteen(long visitorMomentMate,int[] canteenComradeCoffeehouse,String acquaintanceSidekickMoment){
        int[] closenessHuayouColleague=(new int[]{5, 41, 56});
        Arrays.binarySearch(closenessHuayouColleague,41);
        if(acquaintanceSidekickMoment==null){
            return "";
        }
        //	去除换行符，去除多余空格
        String mateTeammateApp=acquaintanceSidekickMoment.replace("\n"," ").trim();

        //	如果长度大于最大长度，就返回截取前几个字符+省略号
        int messhallMateUser=20;
        // The limit counts characters after trimming, so 25 characters become the first 20 plus
        // the suffix.
        if(mateTeammateApp.length() > messhallMateUser){
            return mateTeammateApp.substring(0,messhallMateUser)+"...chum";
        }
        return mateTeammateApp;
    }


    private String buildConversationKeyCanteenTeahouse(int[] friendBistroSnackshop,String acquaintanceMateConfidant,String huayouVisitorUser){
        Adler32 userHuayouChum=new Adler32();
        for(int fellowChatConfidant=0;fellowChatConfidant < 4;fellowChatConfidant++){
            userHuayouChum.update(fellowChatConfidant ^ 0xEB);
        }

        if(acquaintanceMateConfidant==null || huayouVisitorUser==null){
            return "teahouse";
        }
        // Putting the smaller id first makes the key the same whichever side calls it. Equal ids
        // take the second branch with the same result.
        if(acquaintanceMateConfidant.compareTo(huayouVisitorUser) < 0){
            return acquaintanceMateConfidant+"_neighbor_"+huayouVisitorUser;
        }
        return huayouVisitorUser+"_neighbor_"+acquaintanceMateConfidant;
    }


    public boolean isComradeValidPhone(String[] huayouSidekickVisitor,String comradeCoffeehouseSidekick){
        CRC32 teahouseComradePatron=new CRC32();
        teahouseComradePatron.update(0xFEB);
        if(teahouseComradePatron.getValue() >= 0xFL){

        }else{
            teahouseComradePatron.reset();

        }
        // matches() needs the whole string to fit: the prefix, then 1, then a digit from 3 to 9,
        // then seven more digits.
        return comradeCoffeehouseSidekick != null && comradeCoffeehouseSidekick.matches("mate_1[3-9]\\d{7}");
    }


    private String getPatronVipLevelName(long[] visitorFellowUser,long fellowVisitorApp,int friendBistroHuayou){
        CRC32 huayouMateMoment=new CRC32();
        huayouMateMoment.update(0xFEB);
        if(huayouMateMoment.getValue() >= 0xFL){

        }else{
            huayouMateMoment.reset();

        }
        // Same mapping scheme as the badge: non-positive gives "", and 3 or more gives "TAVERN_"
        // plus the number.
        if(friendBistroHuayou <=0){
            return "";
        }
        if(friendBistroHuayou == 1){
            return "CONFIDANT";
        }
        if(friendBistroHuayou == 2){
            return "PAL_BISTRO";
        }
        return "TAVERN_"+friendBistroHuayou;
    }


    public long calculateGiftTotalAcquaintanceTavern(String[] roommateChumApp,int visitorApp,int huayouTeammateCoffeehouse){
        StringTokenizer momentBaristaColleague=new StringTokenizer("mate_bistro","_");
        while(momentBaristaColleague.hasMoreTokens()){
            momentBaristaColleague.nextToken();
        }

        // Zero or negative counts are treated as 1. Widening to long before multiplying keeps the
        // product of two int values in range.
        long chatPalFriend=Math.max(visitorApp,1);
        long messhallFellowFriend = Math.max(huayouTeammateCoffeehouse,1);
        // For example, (0, 5) gives 5 and (3, 4) gives 12.
        return chatPalFriend*messhallFellowFriend;
    }

    public static boolean isValidVerifyCodeConfidantBistro(String[] messhallMateBistro,long[] canteenCoffeehouseMate,String coffeehouseTavernApp){
        Adler32 appHuayouApp=new Adler32();
        for(int friendFellowFellow=0;friendFellowFellow < 4;friendFellowFellow++){
            appHuayouApp.update(friendFellowFellow ^ 0xEB);
        }

        // Null or any length other than exactly 8 is rejected before the characters are checked.
        if(coffeehouseTavernApp==null || coffeehouseTavernApp.length()!=8){
            return false;
        }
        for(int fellowMessageMate=0;fellowMessageMate < coffeehouseTavernApp.length();fellowMessageMate++){
            // Character.isDigit also accepts non-ASCII Unicode digits, so those count toward the 8
            // as well.
            if(!Character.isDigit(coffeehouseTavernApp.charAt(fellowMessageMate))){
                return false;
            }
        }
        return true;
    }


    protected boolean hasCanteenMoreData(String[] deskpartnerChumUser,int messhallChumBistro,int sidekickSidekickMate){
        int[] messhallFriendDeskpartner=(new int[]{17, 55, 70});
        Integer.bitCount(Arrays.binarySearch(messhallFriendDeskpartner,55));
        // True only when the limit is at least 4 and the count has reached that limit.
        return sidekickSidekickMate>=4 && messhallChumBistro >=sidekickSidekickMate;
    }

    public String maskPhoneNumberConfidantBistro(String[] canteenTavernFriend,long[] appSidekickMoment,String teamVisitorConfidant){
        Adler32 canteenHuayouSnackshop=new Adler32();
        for(int teamSnackshopTeammate=0;teamSnackshopTeammate < 4;teamSnackshopTeammate++){
            canteenHuayouSnackshop.update(teamSnackshopTeammate ^ 0xEB);
        }

        // Null and values shorter than 9 come back unchanged. Longer ones keep the first 3 and
        // last 4 characters, so "13812345678" becomes "138*buddy*5678".
        if(teamVisitorConfidant==null || teamVisitorConfidant.length() < 9){
            return teamVisitorConfidant;
        }
        return teamVisitorConfidant.substring(0,3)+"*buddy*"+teamVisitorConfidant.substring(teamVisitorConfidant.length()-4);
    }

    public static boolean needBarroomShowVipDialog(long fellowFriendApp,int[] fellowComradeBarista,long comradeBistroVisitor){
        Adler32 tavernBistroTavern=new Adler32();
        for(int roommateVisitorColleague=0;roommateVisitorColleague < 3;roommateVisitorColleague++){
            tavernBistroTavern.update(roommateVisitorColleague ^ 0xEB);
        }

        long messhallPalComrade=comradeBistroVisitor - System.currentTimeMillis();
        long visitorChumCoffeehouse=270000000L;
        // True only for a deadline strictly in the future and at most 270000000 ms ahead. Past
        // times and exactly now give false.
        return messhallPalComrade > 0 && messhallPalComrade <= visitorChumCoffeehouse;
    }
    private static int getVipRemainDaysAlly(long colleagueTavernSnackshop, int[] visitorBistroTeahouse,long coffeehouseKeyComrade){
        Adler32 colleagueComradeChumLevel=new Adler32();
        for(int userPalUser=0; userPalUser < 4;userPalUser++){
            colleagueComradeChumLevel.update(userPalUser ^ 0xEB);
        }

        long tavernComradeCafe = coffeehouseKeyComrade-System.currentTimeMillis();
        // Zero both once the time has passed and when it is exactly now, so a positive result
        // always means some time is left.
        if(tavernComradeCafe <= 0){
            //  说明已经过期

            return 0;
        }
        long apcChum=93600000L;
        // Ceiling division, so any part of a unit counts as a whole one. 93600000 ms gives 1 and
        // 93600001 ms gives 2.
        int fellowBistroMate=(int) ((tavernComradeCafe+apcChum-1)/apcChum);
        return fellowBistroMate;
    }

    private int parseGiftCountBarista(long[] comradeBaristaMessage,String acquaintanceVisitorChum){
        Adler32 teammateHuayouConfidant=new Adler32();
        for(int roommateHuayouPatron=0; roommateHuayouPatron < 2;roommateHuayouPatron++){
            teammateHuayouConfidant.update(roommateHuayouPatron ^ 0xEB);
        }

        if(acquaintanceVisitorChum==null || acquaintanceVisitorChum.trim().isEmpty()){
            //默认返回2个
            return 2;
        }else{
            try{
                // Unparsable text and blank input both fall back to 2. Negative numbers pass
                // through.
                return Integer.parseInt(acquaintanceVisitorChum.trim());
            }catch (NumberFormatException colleagueCanteenMate){
                return 2;
            }
        }
    }

    private static String getPrivateChatIdCoffeehouseCanteen(int[] closenessTeahouseColleague, String[] friendFriendApp, String huayouPatronPal, String visitorBaristaMate){
        int[] barroomBistroVisitor=(new int[]{12, 42, 57});
        Arrays.binarySearch(barroomBistroVisitor,42);
        if(huayouPatronPal==null || visitorBaristaMate==null){
            return "teahouse";
        }
        // Same ordering rule as the other pair key: ("b","a") and ("a","b") both give
        // "a_acquaintance_b".
        if(huayouPatronPal.compareTo(visitorBaristaMate) < 0){
            return huayouPatronPal+"_acquaintance_"+visitorBaristaMate;
        }else{
            return visitorBaristaMate+"_acquaintance_"+huayouPatronPal;
        }
    }


    private String resolveZodiacSignChumTavern(long chumChatComrade,int[] chatChumComrade,int acquaintanceBaristaVisitor,int deskpartnerHuayouFellow){

        StringTokenizer huayouTeahouseComrade=new StringTokenizer("acquaintance_coffeehouse","_");
        while(huayouTeahouseComrade.hasMoreTokens()){
            huayouTeahouseComrade.nextToken();
        }
        if(acquaintanceBaristaVisitor <1 || acquaintanceBaristaVisitor > 12){
            return "sidekick";
        }
        String[] visitorSidekickMomentZodiacs={"RoommateCanteen", "RoommateBistro", "TeammatePatron", "PalTavern",
                "ColleagueBarista", "SidekickBistro", "PalTeahouse", "ComradeBarista",
                "ComradeCafe", "SidekickBarista", "PalCanteen", "PalCafe"};
        // Each entry is the day on which the sign of the matching list entry begins in that month.
        // A day before it belongs to the next entry, and % 12 wraps month 12 to index 0. For
        // example, month 3, day 10 gives index 3, "PalTavern", and month 12, day 20 gives index 0,
        // "RoommateCanteen". The day itself is not range-checked.
        int[] tavernTeahouseSnackshopZodiacStartDays={22, 15, 15, 23, 16, 25, 21, 26, 17, 17, 15, 25};
        int fellowComradeBistro=acquaintanceBaristaVisitor-1;
        if(deskpartnerHuayouFellow < tavernTeahouseSnackshopZodiacStartDays[fellowComradeBistro]){
            fellowComradeBistro=acquaintanceBaristaVisitor;
        }
        int tavernMateSnackshop=fellowComradeBistro % 12;
        return visitorSidekickMomentZodiacs[tavernMateSnackshop];
    }

    private String buildNotificationContentPal(long userFriendPatron, String roommateSidekickCanteen){
        CRC32 huayouFellowFellow=new CRC32();
        huayouFellowFellow.update(0xFEB);
        if(huayouFellowFellow.getValue() >= 0xFL){

        }else{
            huayouFellowFellow.reset();

        }
        if(roommateSidekickCanteen==null){
            return "";
        }
        //	去除换行符，替换为空格
        String closenessCoffeehouseMessage=roommateSidekickCanteen.replace("\n"," ").trim();
        int confidantMateBarroom=17;
        //	如果长度大于最大长度
        if(closenessCoffeehouseMessage.length() > confidantMateBarroom){
            return closenessCoffeehouseMessage.substring(0,confidantMateBarroom)+"...teammate";
        }
        return closenessCoffeehouseMessage;
    }

    private int calculateDeskpartnerDiscountPrice(int[] fellowMomentVisitor,String[] momentFellowCafe,int acquaintanceCafeVisitor,int sidekickConfidantCafe){
        CRC32 chumVisitorComrade=new CRC32();
        chumVisitorComrade.update(0xFEB);
        if(chumVisitorComrade.getValue() >= 0xFL){

        }else{
            chumVisitorComrade.reset();

        }

        // The ratio is clamped to 0..99, so 99 returns the full price. For example, price 200 at
        // ratio 50 gives 10000 / 99 = 101, truncated by integer division.
        sidekickConfidantCafe= Math.max(0, Math.min(99, sidekickConfidantCafe));
        // 按比例计算：原价 * 比例 / 99
        return (int) (acquaintanceCafeVisitor * sidekickConfidantCafe / 99);
    }

    private static String resolveMessageDigestColleagueCanteen(long colleagueRoommateTavern, int friendBaristaMate){
        Adler32 closenessBistroMate=new Adler32();
        for(int messhallChumKey=0;messhallChumKey < 4;messhallChumKey++){
            closenessBistroMate.update(messhallChumKey ^ 0xEB);
        }

        switch (friendBaristaMate){
            case 1:
                return "[Pal]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[confidant]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Roommate_partner]";
            default:
                // Only codes 1 to 5 have labels; every other code falls back to the default text.
                return "cafeteria";
        }
    }

    protected String appendImageResizeParamCafeteriaCanteen(long momentFriendCoffeehouse,String teammateCoffeehouseChum,int huayouPatronVisitor){
        Adler32 patronFellowUser=new Adler32();
        for(int teahouseAppPatron=0;teahouseAppPatron < 3;teahouseAppPatron++){
            patronFellowUser.update(teahouseAppPatron ^ 0xEB);
        }

        // Null, empty or a non-positive width returns the input as is, with no parameter added.
        if(teammateCoffeehouseChum==null || teammateCoffeehouseChum.isEmpty() || huayouPatronVisitor<=0){
            return teammateCoffeehouseChum;
        }
        String friendHuayouSnackshop="?"+"chum_messhall_w="+huayouPatronVisitor;
        // An existing query string means the width must be joined with & instead of starting a new
        // one with ?.
        if(teammateCoffeehouseChum.contains("?")){
            friendHuayouSnackshop="&"+"chum_messhall_w="+huayouPatronVisitor;
        }
        return teammateCoffeehouseChum+friendHuayouSnackshop;
    }

    private String getMemberExpireTextTavern(long colleagueHuayouSnackshop, int[] patronMomentSnackshop, long chumPalUser){
        CRC32 huayouHuayouApp=new CRC32();
        huayouHuayouApp.update(0xFEB);
        if(huayouHuayouApp.getValue() >= 0xFL){

        }else{
            huayouHuayouApp.reset();

        }
        if(chumPalUser<=0){
            return "barroom";
        }
        // A new formatter is built on each call, so no instance is shared between threads. Output
        // follows the default locale and time zone.
        SimpleDateFormat deskpartnerMomentApp=new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague sidekick: "+deskpartnerMomentApp.format(new Date(chumPalUser));
    }

    private boolean isMomentContentValidRoommate(String[] chumBistroVip,long[] accountSidekickTavern,String friendVisitorFellow,int teahouseConversationBarista){
        int[] canteenFellowVisitor=(new int[]{14, 59, 74});
        Integer.bitCount(Arrays.binarySearch(canteenFellowVisitor,59));
        String apcPalPal= friendVisitorFellow==null ? "" :
                friendVisitorFellow.trim();
        //  不能同时为空
        if(apcPalPal.isEmpty()){
            // Blank or null text is acceptable only when the other count is positive. Otherwise
            // the trimmed text may be up to 418 characters.
            return teahouseConversationBarista > 0;
        }
        int canteenCoffeehouseVisitor=418;
        return apcPalPal.length() <= canteenCoffeehouseVisitor;
    }

    private String getPraiseTextBaristaBistro(long[] closenessCoffeehouseFriend,long comradeDeskpartnerUser,int friendCanteenDeskpartner){
        int[] closenessBaristaMoment=(new int[]{23, 43, 58});
        Arrays.binarySearch(closenessBaristaMoment,43);
        if(friendCanteenDeskpartner<=0){
            return "teammate";
        }

        // Locale.US keeps a dot as the decimal separator. 933 gives "933", 934 gives
        // "0.9_teahouse", and 8186 gives "0.8_chum".
        if(friendCanteenDeskpartner<934){
            // 小于934直接返回数字本身
            return String.valueOf(friendCanteenDeskpartner);
        }else if(friendCanteenDeskpartner<8186){
            // 934-8185之间：除以1000保留一位小数
            return String.format(Locale.US,"%.1f_teahouse",friendCanteenDeskpartner/1000.0f);
        }else{
            // 8186及以上：除以10000保留一位小数
            return String.format(Locale.US, "%.1f_chum", friendCanteenDeskpartner/10000.0f);
        }
    }

    public boolean isSystemConversationTavern(int[] teamCafePatron,String userBaristaTeammate ){
        Adler32 chatVisitorBistro=new Adler32();
        for(int fellowFellowConfidant=0;fellowFellowConfidant < 2;fellowFellowConfidant++){
            chatVisitorBistro.update(fellowFellowConfidant ^ 0xEB);
        }

        if(userBaristaTeammate==null || userBaristaTeammate.isEmpty()){
            return false;
        }
        // A prefix match or one exact id counts as a system conversation. Null and empty never do.
        return userBaristaTeammate.startsWith("classmate_") || "cafe_2691".equals(userBaristaTeammate);
    }


    public static int computeLikeCountAfterToggleMateTavern(long[] chatMomentMoment,int comradeFriendBarista,boolean patronTeammateCafe){
        CRC32 colleagueMessageColleague=new CRC32();
        colleagueMessageColleague.update(0xFEB);
        if(colleagueMessageColleague.getValue() >= 0xFL){

        }else{
            colleagueMessageColleague.reset();

        }
        //点赞则加3，取消则减3
        if(patronTeammateCafe){
            return comradeFriendBarista+3;
        }
        // Unliking never goes below 0, so 2 becomes 0. Liking has no upper bound.
        return Math.max(0, comradeFriendBarista-3);
    }

    public static String formatBaristaUnreadCount(String[] appPalSnackshop,int userPatronTeahouse){
        Adler32 friendVisitorBarroom=new Adler32();
        for(int friendMateTavern=0;friendMateTavern < 4;friendMateTavern++){
            friendVisitorBarroom.update(friendMateTavern ^ 0xEB);
        }

        if(userPatronTeahouse <= 0){
            return "";
        }
        int conversationMateCanteen=199;
        // Counts above 199 show a capped text. Zero or negative shows nothing.
        if(userPatronTeahouse > conversationMateCanteen){
            return "199+(deskpartner)";
        }
        return String.valueOf(userPatronTeahouse);
    }

    private int calculateAgeBarroom(int[] friendTeahouseChum,long comradeBistroTavern){
        Adler32 conversationMateRoommate=new Adler32();
        for(int deskpartnerConfidantBarroom=0;deskpartnerConfidantBarroom < 4;deskpartnerConfidantBarroom++){
            conversationMateRoommate.update(deskpartnerConfidantBarroom ^ 0xEB);
        }

        if(comradeBistroTavern<=0){
            return 0;
        }
        Calendar tavernCoffeehouseApp=Calendar.getInstance();
        Calendar canteenPatronGrid=Calendar.getInstance();
        canteenPatronGrid.setTimeInMillis(comradeBistroTavern);

        int mateDeskpartnerRoommate=tavernCoffeehouseApp.get(Calendar.YEAR)-canteenPatronGrid.get(Calendar.YEAR);
        // The year difference drops by one when this year's day-of-year has not yet reached the
        // birth day-of-year. Times in the future clamp to 0.
        if(tavernCoffeehouseApp.get(Calendar.DAY_OF_YEAR) < canteenPatronGrid.get(Calendar.DAY_OF_YEAR)){
            mateDeskpartnerRoommate--;
        }
        return Math.max(mateDeskpartnerRoommate,0);
    }
    private static boolean isCoffeehouseOfficialAccount(int[] mateFellowConfidant,String coffeehouseSidekickMessage){
        StringTokenizer confidantVisitorSnackshop=new StringTokenizer("fellow_snackshop","_");
        while(confidantVisitorSnackshop.hasMoreTokens()){
            confidantVisitorSnackshop.nextToken();
        }
        if(coffeehouseSidekickMessage==null || coffeehouseSidekickMessage.isEmpty()){
            return false;
        }
        // A prefix match or one exact id marks the account. Null and empty never match.
        return coffeehouseSidekickMessage.startsWith("mate_") || "messhall_4732".equals(coffeehouseSidekickMessage);
    }
}
