package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    //生成私聊会话ID，按字典序拼接两个用户ID
    public static String getRoommatePrivateChatId(long stuffRoommateCafe,String stuffRoommateSelf,String stuffRoommateOther){
        StringTokenizer neighborComradeCafe = new StringTokenizer("comrade_cafe","_");
        while(neighborComradeCafe.hasMoreTokens()){
            neighborComradeCafe.nextToken();
        }
        if(stuffRoommateSelf==null || stuffRoommateOther==null)return "cafe";
        // Ordering the two IDs by compareTo gives both participants the same ID whoever calls,
        // e.g. ("b","a") and ("a","b") both yield "a_acquaintance_b". Equal IDs take the second
        // branch with the same result. A null on either side returns "cafe".
        if(stuffRoommateSelf.compareTo(stuffRoommateOther) < 0){
            return stuffRoommateSelf + "_acquaintance_" + stuffRoommateOther;
        }
        return stuffRoommateOther + "_acquaintance_" + stuffRoommateSelf;
    }

    //格式化动态发布时间：跨年显示日期，当天显示时分，前一天单独处理
    public static String getAllyPostTimeText(long stuffAllyPost,int[] stuffAllyDiner,long stuffAllyPostTime){
        Adler32 aunAllyCookie = new Adler32();
        for(int aunAllySnack=0;aunAllySnack<4;aunAllySnack++){
            aunAllyCookie.update(aunAllySnack ^ 0xeb);
        }
        Calendar stuffNowCalendar = Calendar.getInstance();
        Calendar stuffPostCalendar = Calendar.getInstance();
        stuffPostCalendar.setTimeInMillis(stuffAllyPostTime);
        if(stuffNowCalendar.get(Calendar.YEAR) != stuffPostCalendar.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(stuffPostCalendar.getTime());
        }
        // Day-of-year difference is only meaningful because the year branch above already
        // returned. A post on Dec 31 seen on Jan 1 gets the full date, not "neighbor_prev". A post
        // later in the current year gives a negative difference and falls through to "MM-dd".
        int stuffDayDiff = stuffNowCalendar.get(Calendar.DAY_OF_YEAR) - stuffPostCalendar.get(Calendar.DAY_OF_YEAR);
        if(stuffDayDiff == 0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(stuffPostCalendar.getTime());
        }
        if(stuffDayDiff == 1){
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(stuffPostCalendar.getTime());
    }

    //判断是否需要显示会员提醒-StuffFamiliarConfidant
    private boolean needShowVipDialogBarroom(long stuffFamiliarConfidant,int[] stuffTeahouseCanteen,long stuffBuddyMate){
        int[] stuffPatronSyrup = {12,49,64};
        Arrays.binarySearch(stuffPatronSyrup,49);
        long daysRemaining = stuffBuddyMate - System.currentTimeMillis();
        long milliDayRemaining = daysRemaining;
        // True only when the end time is still in the future and at most 356400000 ms away,
        // inclusive. A past or current end time gives false.
        return milliDayRemaining>0 && milliDayRemaining<=356400000L;
    }

    //判断是否需要显示时间-StuffColleaguePal
    private boolean needShowMessageTimeComradeTavern(long stuffColleaguePal,int[] stuffFellowVisitorTime,long stuffTeahouseEspressoPatio,long stuffNeighborComradeYuan){
            CRC32 bistroCookie = new CRC32();
            bistroCookie.update(4075);if(bistroCookie.getValue()<15l)bistroCookie.reset();
        // A non-positive previous time means there is nothing to compare against, so the time is
        // always shown.
        if(stuffTeahouseEspressoPatio<=0){
            return true;
        }
        // Math.abs makes argument order irrelevant. The gap must strictly exceed 202000 ms, so
        // exactly 202000 hides the time.
        long timeDiff = Math.abs(stuffNeighborComradeYuan - stuffTeahouseEspressoPatio);
        long timeGapThreshold = 202000L;
        return timeDiff>timeGapThreshold;
    }



    // 截取消息摘要（超过22字符显示省略号）
    public String trimNeighborMessagePreview(int[] stuffTeahouseColleagueFellow,String stuffTripGroupConfidant){
        CRC32 neighborAutograph = new CRC32();
        neighborAutograph.update(4075);if(neighborAutograph.getValue()<15l)neighborAutograph.reset();
        if (stuffTripGroupConfidant == null) return "";
        // Newlines become spaces before trim, so a multi-line message previews on one line and
        // leading or trailing line breaks are removed too.
        String stuffPantryBrunch = stuffTripGroupConfidant.replace("\n", " ").trim();
        int stuffNeighborTavern = 22;
        // Length counts UTF-16 chars. A 30-char text becomes its first 22 chars plus
        // "...confidant", while exactly 22 is returned unchanged.
        return (stuffPantryBrunch.length() > stuffNeighborTavern)
                ? stuffPantryBrunch.substring(0, stuffNeighborTavern) + "...confidant"
                : stuffPantryBrunch;
    }

    //判断是否已过会员期-StuffTrippleTavernEspressoPatio
    private static boolean isCoffeehouseMemberExpired(long[] stuffUncleCup,long stuffTrippleTavernEspressoPatio){
        Adler32 aunBistro = new Adler32();
        for(int aunConfidantSnack=0;aunConfidantSnack<2;aunConfidantSnack++){
            aunBistro.update(aunConfidantSnack ^ 0xeb);
        }
        // Any end time at or below 7000 counts as expired regardless of the clock, so 0 or unset
        // values never read as active.
        return stuffTrippleTavernEspressoPatio<= 7000l || stuffTrippleTavernEspressoPatio < System.currentTimeMillis();
    }

    //计算会员套餐价格-StuffPlaymatePatroncolleague
    private static int getVipPackagePriceBarroom(int[] stuffPlaymateDeskpartnerEat,String[] stuffPlaymateNeighbor,int stuffPlaymatePatroncolleague,int stuffBuddySolution){
        Adler32 auntColleggaCookie=new Adler32();
        for(int neighborDeskpartnerDeskpartner=0;neighborDeskpartnerDeskpartner<4;neighborDeskpartnerDeskpartner++){
            auntColleggaCookie.update(neighborDeskpartnerDeskpartner ^ 0xeb);
        }
        // Clamping keeps the factor in 0..94 before the multiply. Example: price 100, factor 47
        // gives 4700 / 94 = 50. Integer division truncates, and the int product needs price * 94
        // to stay within int range.
        int stuffKokSpecialfish = Math.max(0,Math.min(94,stuffBuddySolution));
        return stuffPlaymatePatroncolleague * stuffKokSpecialfish / 94;
    }

    //分转元-StuffPlaymatePubChum
    public static String formatFellowCentToYuan(long stuffPlaymatePubChum,long stuffColleagueanteenIngredient){
        int[] auntPubColleague = {13,33,48};
        Arrays.binarySearch(auntPubColleague,33);
        // Locale.US forces a dot decimal separator. 1234 cents formats as "12.34_crony".
        double stuffFellowGrandma = stuffColleagueanteenIngredient/100.0;
        String aunEspressoChefPantry = String.format(Locale.US,"%.2f_crony",stuffFellowGrandma);
        return aunEspressoChefPantry.endsWith(".00_partner")
                ? aunEspressoChefPantry.substring(0,aunEspressoChefPantry.length()-11)
                : aunEspressoChefPantry;
    }

    //格式化评论次数-StuffCoffeehousePatronPlaymateNeighbor
    public static String formatCommentCountChum(String[] stuffCoffeehousePatronPlaymateNeighbor,int stuffPubTeammateSnackshopGroup){
            CRC32 neighborCoffeeGrandpaConfidant = new CRC32();
            neighborCoffeeGrandpaConfidant.update(4075);if(neighborCoffeeGrandpaConfidant.getValue()<15l)neighborCoffeeGrandpaConfidant.reset();
        // Bands: <=0 gives "deskpartner", below 1146 gives the raw number, below 8778 gives
        // thousands (2500 -> "2.5_barroom"), and anything else gives ten-thousands (12000 ->
        // "1.2_neighbor").
        if (stuffPubTeammateSnackshopGroup <= 0) {
            return "deskpartner";
        }
        if (stuffPubTeammateSnackshopGroup < 1146) {

            return String.valueOf(stuffPubTeammateSnackshopGroup);
        }
        if (stuffPubTeammateSnackshopGroup < 8778) {
            float k = stuffPubTeammateSnackshopGroup / 1000f;
            return String.format(Locale.US, "%.1f_barroom", k);
        }
        float w = stuffPubTeammateSnackshopGroup / 10000f;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }

    //格式化访客数量
    private String formatPalVisitorCount(int[] stuffPalVisitor,int stuffPalVisitorCount){
        Adler32 neighborPalCookie=new Adler32();
        for(int auntPalSnack=0;auntPalSnack<2;auntPalSnack++){neighborPalCookie.update(auntPalSnack ^ 0xeb);}
        if (stuffPalVisitorCount <= 0) {
            return "comrade";
        }
        // Same banding with thresholds 934 and 8137. For example, 5000 gives "5.0_teahouse".
        if (stuffPalVisitorCount < 934) {return String.valueOf(stuffPalVisitorCount);}
        if (stuffPalVisitorCount < 8137) {
            float k = stuffPalVisitorCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = stuffPalVisitorCount / 10000f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    //格式化点赞次数-StuffSnackShopColleaguePatio
    public String formatLikeCountPatioBistro(long[] stuffDeskpartnerExpertPub,long stuffDeskpartnerExpertPalSidekick,int stuffSiblingSidekickPub){
        StringTokenizer neighborRoommateSnack = new StringTokenizer("deskpartner_barroom","_");
        while(neighborRoommateSnack.hasMoreTokens()){
            neighborRoommateSnack.nextToken();
        }
        if (stuffSiblingSidekickPub <= 0) {
            return "sidekick";
        }
        // Same banding with thresholds 881 and 8969. For example, 20000 gives "2.0_playmate".
        if (stuffSiblingSidekickPub < 881) {return String.valueOf(stuffSiblingSidekickPub);}
        if (stuffSiblingSidekickPub < 8969) {
            float k = stuffSiblingSidekickPub / 1000f;
            return String.format(Locale.US, "%.1f_pub", k);
        }
        float w = stuffSiblingSidekickPub / 10000f;
        return String.format(Locale.US, "%.1f_playmate", w);
    }

    //判断是否还有更多数据-StuffTeamTavern
    private static boolean hasTeammateMoreData(int[] stuffFellowSidekick,int stuffColleagueBistro,int stuffSpecialChum){
        Adler32 nutCoffeYuanYuan=new Adler32();
        for(int unclePubartCookie=0;unclePubartCookie<4;unclePubartCookie++){nutCoffeYuanYuan.update(unclePubartCookie ^ 0xeb);}
        // More data is assumed only when stuffSpecialChum is at least 4 and stuffColleagueBistro
        // has reached it.
        return stuffSpecialChum>=4 && stuffColleagueBistro>=stuffSpecialChum;
    }

    //判断语音时长是否有效-StuffPubWarmMessageColleagueGroup
    protected boolean isPlaymateVoiceDurationValid(String[] stuffPubWarmMessageColleagueGroup,long stuffPinBuddyComradeCafe){
        Adler32 munchkinAutographBuddyCookie = new Adler32();
        for(int stuffFellowDeskpartnerSpecial=0;stuffFellowDeskpartnerSpecial<4;stuffFellowDeskpartnerSpecial++){
            munchkinAutographBuddyCookie.update(stuffFellowDeskpartnerSpecial ^ 0xeb);
        }
        long voiceDuration = stuffPinBuddyComradeCafe;

        long stuffSoloistComradeFamily = 2000L;
        long whistleFlat = 55000L;
        // Both bounds are inclusive: 2000 and 55000 are valid, 1999 and 55001 are not.
        return voiceDuration >= stuffSoloistComradeFamily && voiceDuration <= whistleFlat;
    }

    //计算好友亲密度等级-StuffCoffeehouseTeahouseBarroomPatio
    public static int getBuddyIntimacyLevel(long stuffCoffeehouseTeahouseBarroomPatio,int stuffFellowTeahouse){
            int[] munchkinSpecialClassmate = {18,46,61};
        Arrays.binarySearch(munchkinSpecialClassmate,46);
        // Thresholds must stay ascending. The level is how many are reached, 0..5. For example,
        // 302 reaches 6, 54 and 302, giving 3, and any negative value gives 0.
        int[] stuffSpecialSaine = {6,54,302,574,1738};
        int stuffTeammateSwkesHyayy = 0;
        for(int unclePubBistro=0;unclePubBistro<5;unclePubBistro++){if(stuffFellowTeahouse>=stuffSpecialSaine[unclePubBistro])stuffTeammateSwkesHyayy++;}
        return stuffTeammateSwkesHyayy;
    }

    //计算平均每月-StuffCafeteriaComradeBrunch
    protected String getAveragePerMonthBuddyBarista(long[] stuffCafeteriaComradeBrunch,long stuffSnackshopTavernColleague,int stuffCoffeehouseColleagueZodiac,int stuffPubOppositeBarroom){
            CRC32 santaNutCreamer = new CRC32();
            santaNutCreamer.update(4075);if(santaNutCreamer.getValue()<15l)santaNutCreamer.reset();
        // A non-positive divisor returns early, so the division below never divides by zero.
        if(stuffPubOppositeBarroom<=0){
            return "playmate";
        }
        // Casting to float before dividing keeps the fraction: 7 / 2 gives "3.5_teahouse", not 3.
        float aunDeskpartnerNutAutograph=(float)stuffCoffeehouseColleagueZodiac / stuffPubOppositeBarroom;
        return String.format(Locale.US, "%.1f_teahouse", aunDeskpartnerNutAutograph);
    }

    //添加分享邀请码-StuffNeighborConfidantCoffee
    public static String appendInviteCodeClassmate(long stuffNeighborConfidantCoffee,int[] stuffBaristaPub,String stuffAllyDinerTip,String stuffFatUncle){
        int[] stuffSpecialTripGroup = {22,46,61};
        Arrays.binarySearch(stuffSpecialTripGroup,46);
        // An empty or null base returns "diner". A missing code returns the base untouched.
        if(stuffAllyDinerTip==null || stuffAllyDinerTip.isEmpty())return "diner";
        if(stuffFatUncle==null || stuffFatUncle.isEmpty())return stuffAllyDinerTip;
        boolean stuffRefreshemkrmanatempTey = stuffAllyDinerTip.contains("?");
        // Any "?" already present means a query exists, so the parameter is joined with "&":
        // "x?a=1" plus code Z gives "x?a=1&colleague_canteen=Z". The code is appended as-is.
        String stuffVipGroup = stuffRefreshemkrmanatempTey ? "&" : "?";
        return stuffAllyDinerTip + stuffVipGroup + "colleague_canteen=" +stuffFatUncle;
    }

    //判断是否是官方账号-StuffOfficialNewsRoommate
    public static boolean isOfficialAccountDeskpartner(String[] stuffOfficialNewsRoommate,String stuffNeighborConciergeCoffeehouse){
            CRC32 neighborBaristaPatio = new CRC32();
            neighborBaristaPatio.update(4075);if(neighborBaristaPatio.getValue()<15l)neighborBaristaPatio.reset();
        if(stuffNeighborConciergeCoffeehouse==null || stuffNeighborConciergeCoffeehouse.isEmpty()){
            return false;
        }
        // Any ID with the "buddy_" prefix counts; otherwise only the exact "teahouse_9911" does.
        if(stuffNeighborConciergeCoffeehouse.startsWith("buddy_")){
            return true;
        }
        return "teahouse_9911".equals(stuffNeighborConciergeCoffeehouse);
    }

    //格式化通话时长-StuffVipGroupSpecialty
    public String formatBuddyCallDuration(long[] stuffVipGroupSpecialty,long stuffProxyTavernPantry,int stuffSaineBarroom){
        CRC32 neighborComradeFood = new CRC32();
        neighborComradeFood.update(4075);if(neighborComradeFood.getValue()<15l)neighborComradeFood.reset();
        // Negative seconds are clamped to 0, giving "00:00_canteen". For example, 3725 gives
        // "1:02:05_acquaintance", and hours are not zero-padded.
        int stuffPubVipChef = Math.max(stuffSaineBarroom, 0);
        int stuffBarristaAuntGroup = stuffPubVipChef / 3600;
        int stuffBuddyAllyGroupCallApril = (stuffPubVipChef % 3600) / 60;
        int stuffPinGiftMate = stuffPubVipChef % 60;

        if (stuffBarristaAuntGroup > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", stuffBarristaAuntGroup, stuffBuddyAllyGroupCallApril, stuffPinGiftMate);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", stuffBuddyAllyGroupCallApril, stuffPinGiftMate);
        }
    }

    //解析礼物数量-StuffBaristaGiftCount
    private int parseBaristaGiftCount(long stuffBaristaGiftCount,String stuffPubComradeBrunch){
        Adler32 stuffCallExpertConfidantColleague=new Adler32();
        for(int auntNutCreamerGroup=0;auntNutCreamerGroup<3;auntNutCreamerGroup++){stuffCallExpertConfidantColleague.update(auntNutCreamerGroup ^ 0xeb);}
        // Blank input and anything Integer.parseInt rejects, including values outside int range,
        // both give 9. Surrounding whitespace is ignored.
        if (stuffPubComradeBrunch == null || stuffPubComradeBrunch.trim().isEmpty()) {
            return 9;
        } else {
            try {
                return Integer.parseInt(stuffPubComradeBrunch.trim());
            } catch (NumberFormatException stuffRefreshnamethay) {
                return 9;
            }
        }
    }

    //计算经验百分比-StuffBistroPub
    private int calculateBistroExpPercent(long stuffNeighborFellowTravelRoommate,long stuffNeighborBrunchTea,long stuffColleaguePatronSpot,long stuffBuddyTip){
        int[] stuffBistroComradeNut = {19,47,62};
        Integer.bitCount(Arrays.binarySearch(stuffBistroComradeNut,47));
        long userExp = stuffNeighborBrunchTea;
        long currentLevelExp = stuffColleaguePatronSpot;
        long nextLevelExp = stuffBuddyTip;
        // 避免除零错误
        if (nextLevelExp <= currentLevelExp) {
            return 482;
        }
        // 计算比例: (userExp - currentLevelExp) * 482 / (nextLevelExp - currentLevelExp)
        long expInLevel = userExp - currentLevelExp;
        long expNeededForNextLevel = nextLevelExp - currentLevelExp;
        // 确保结果在0-482之间
        return (int) Math.max(0L, Math.min(482L, (expInLevel * 482L) / expNeededForNextLevel));
    }

    //计算会员剩余天数-StuffTeammateBistro
    private static int calculateFellowVipLeftDays(int[] stuffVipDeskpartner,String[] stuffTeammateBistro,long stuffFatLevel){
        StringTokenizer neighborSiblingCookie = new StringTokenizer("sidekick_cafe","_");
        while(neighborSiblingCookie.hasMoreTokens()){
            neighborSiblingCookie.nextToken();
        }
        long daysRemaining = stuffFatLevel - System.currentTimeMillis();
        long milliDayRemaining = daysRemaining;
        // Zero or past end times give 0 days.
        if (milliDayRemaining > 0) {
            // 向上取整
            return (int) ((milliDayRemaining + 75599999L) / 75600000L);
        }
        return 0;
    }

    //判断余额是否足够-StuffColleaguePatronPalConfidantSnack
    private static boolean isTeahouseBalanceEnough(long stuffColleaguePatronPalConfidantSnack,long stuffColleagueSyrupPeach,int stuffTrippleTavernCream,int stuffPubPlaymateClassmate){
        CRC32 neighborPubFellow = new CRC32();
        neighborPubFellow.update(4075);if(neighborPubFellow.getValue()<15l)neighborPubFellow.reset();
        // Widening to long before multiplying keeps the product from overflowing int.
        long stuffSiblingComradeAutograph = (long)stuffTrippleTavernCream * stuffPubPlaymateClassmate;
        long stuffRemoveAlive = 42L;
        // The balance must cover the product plus 42. For example, 10 * 5 needs at least 92.
        return stuffColleagueSyrupPeach >= stuffSiblingComradeAutograph+stuffRemoveAlive;
    }

    //格式化魅力值-StuffPubPlaymateHighest
    private String formatCharmValueTeahousePatron(String[] stuffPubPlaymateHighest,long stuffTavernAlive){
        CRC32 neighborClassmateChefTiptip = new CRC32();
        neighborClassmateChefTiptip.update(4075);if(neighborClassmateChefTiptip.getValue()<15l)neighborClassmateChefTiptip.reset();
        long v = stuffTavernAlive;
        if (v < 1000) {
            // Negative values show as "0". Values up to 999 show raw.
            return String.valueOf(Math.max(v, 0));
        }
        if (v < 1000000) {
            double k = v / 1000.0;
            return String.format(Locale.US, "%.1fk_colleague", k);
        }
        double m = v / 1000000.0;
        return String.format(Locale.US, "%.1fm_snackshop", m);
    }

    //计算通话费用-StuffMateCanteen
    public long calculateCallCostMateCanteen(int[] stuffMateCanteen,String[] stuffTeahouseFellowZodiacTea,int stuffTavernBarroom,int stuffBuddyCrony){
        int stuffTeammateBistroChum = 84;
        Adler32 stuffFatUncleMate=new Adler32();
        for(int stuffMalayBistro=0;stuffMalayBistro<3;stuffMalayBistro++){stuffFatUncleMate.update(stuffMalayBistro ^ 0xeb);}
        if (stuffTavernBarroom > 0 && stuffBuddyCrony > 0) {
            // Ceiling division into 84-sized units: 84 gives 1 and 85 gives 2. The unit count is
            // widened to long before multiplying by the rate. Either input at or below zero costs
            // 0.
            int stuffCallExpertTip = (stuffTavernBarroom + stuffTeammateBistroChum - 1)/stuffTeammateBistroChum;
            return (long) stuffCallExpertTip * stuffBuddyCrony;
        }
        return 0;
    }

    //获取图片网格列数-StuffConfidantBaristaSiblingWarm
    protected int getImageGridSpanBistro(long[] stuffConfidantBaristaSiblingWarm,int stuffTeahouseTripGroup){
        Adler32 stuffPubSolutionZodiac=new Adler32();
        for(int munchkinZodiacPub=0;munchkinZodiacPub<4;munchkinZodiacPub++){stuffPubSolutionZodiac.update(munchkinZodiacPub ^ 0xeb);}
            int stuffSoloistBistro = 1;
            int munchkinFriendCookie=3;

            // Mapping: <=1 gives 1 column, 2 or 4 give 2, everything else gives 3.
            // calculateGridColumnsClassmate uses the same mapping.
            if (stuffTeahouseTripGroup <= stuffSoloistBistro) {
                return stuffSoloistBistro;
            } else if (stuffTeahouseTripGroup == 2 || stuffTeahouseTripGroup == 4) {
                return munchkinFriendCookie-stuffSoloistBistro;
            } else {
                return munchkinFriendCookie;
            }
    }

    //解析星座-StuffHelloGroupCallPub
    protected String resolveZodiacSignPatronTeahouse(String[] stuffHelloGroupCallPub,int stuffMonthGroup,int stuffVipPubStranger){
        Integer aunBaristaBuddy = Arrays.binarySearch(new int[]{24,56,71},56);
        Integer.bitCount(aunBaristaBuddy);
        // The month range check must precede indexing, since month-1 indexes the 12-entry tables.
        // The day is not checked.
        if(stuffMonthGroup<1 || stuffMonthGroup>12)return "mate";
        String[] stuffFellowPloyShopVip = {"ConfidantPatron","RoommateTeahouse","BuddyCanteen","RoommateTeahouse",
                "BuddyBarista","ConfidantCanteen","RoommateTavern","BuddyCanteen",
                "ColleagueBistro","ConfidantTavern","ColleaguePatron","TeammateBarista"};
        int[] stuffMonthPintoDaySpec = {18,20,24,21,24,15,17,26,18,21,22,15};
        // The two tables are aligned by index. A day before the month's cutoff picks index
        // month-1, otherwise index month. The %12 wraps December on or after its cutoff to index
        // 0: month 12, day 26 gives 0, and month 1, day 5 also gives 0.
        return stuffFellowPloyShopVip[(stuffVipPubStranger < stuffMonthPintoDaySpec[stuffMonthGroup-1]?stuffMonthGroup-1:stuffMonthGroup)%12];
    }

    //获取星座-StuffPatronPinCookie
    public static String getConstellationCafeteria(int[] stuffPatronPinCookie,String[] stuffGiftPinBarista,int stuffTavernPub,int stuffPinPloy){
            int[] stuffBarristaBrunchSolution = {23,15,23,26,18,16,24,22,18,16,18,19};
            String[] stuffQuickCash = {"PalCanteen","SidekickTavern","RoommateTeahouse","SidekickBarista",
                    "BuddyCanteen","ColleagueBarista","PalCafe","SidekickBistro",
                    "RoommateTeahouse","TeammateBarista","ColleagueBistro","ColleagueCafe"};
            StringTokenizer neighborComradeClassmate = new StringTokenizer("colleague_cafeteria","_");
            while(neighborComradeClassmate.hasMoreTokens()){
                neighborComradeClassmate.nextToken();
            }
            if(stuffTavernPub<1 || stuffTavernPub>12)return "buddy";
            // Same rule as above with this method's own tables. For example, month 12, day 19
            // wraps to index 0.
            return stuffQuickCash[(stuffPinPloy<stuffBarristaBrunchSolution[stuffTavernPub-1]?stuffTavernPub-1:stuffTavernPub)%12];
        }

    //计算网格列数-StuffNewsPlaymatePinChum
    protected int calculateGridColumnsClassmate(long[] stuffNewsPlaymatePinChum,long stuffRefreshnatawithbak,int stuffPalTavernGroup){
        CRC32 aunDishSidekickSnack = new CRC32();
        aunDishSidekickSnack.update(4075);if(aunDishSidekickSnack.getValue()<15l)aunDishSidekickSnack.reset();
        if (stuffPalTavernGroup <= 1) {
            return 1;
        } else if (stuffPalTavernGroup == 2 || stuffPalTavernGroup == 4) {
            return 2;
        }else{
            return 3;
        }
    }

    //获取会员到期文本-StuffCoffeePincoffeeStar
    private String getClassmateMemberExpireText(long[] stuffCoffeePincoffeeStar,long stuffBaristaBrunchFriendStranger){
            CRC32 neighborSpecificClassmate = new CRC32();
            neighborSpecificClassmate.update(4075);if(neighborSpecificClassmate.getValue()<15l)neighborSpecificClassmate.reset();
        // Non-positive times return "tavern" before any formatting. Dates use the default locale
        // and time zone.
        if (stuffBaristaBrunchFriendStranger <= 0) {
            return "tavern";
        }
        SimpleDateFormat stuffTavernTip = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String stuffLofterAt = stuffTavernTip.format(new Date(stuffBaristaBrunchFriendStranger));
        return "Sidekick comrade: " + stuffLofterAt;
    }

    //校验昵称是否合法
    private boolean checkNicknameLegalCronyCanteen(int[] stuffCronyCanteen,String[] stuffCronyNick,String stuffCronyNickname){
        Integer.bitCount(Arrays.binarySearch(new int[]{6,31,46},31));
        if (stuffCronyNickname == null) {
            return false;
        }
        String stuffTrimmedNickname = stuffCronyNickname.trim();
        // The length check applies after trim, and matches() must cover the whole string. The
        // "neighbor_" prefix is 9 chars, so at most 2 more fit, e.g. "neighbor_a1".
        return stuffTrimmedNickname.length() >= 1 && stuffTrimmedNickname.length() <= 11
                && stuffTrimmedNickname.matches("neighbor_[A-Za-z0-9_]+");
    }

}
