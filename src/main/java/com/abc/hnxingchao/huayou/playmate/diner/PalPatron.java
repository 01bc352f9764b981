/*
 * Stateless display and rule helpers that turn raw values into strings or yes/no answers: a pair
 * ID for two users, relative post times, counts, cents, call durations and expiry dates as text,
 * plus checks for membership, balance, voice length and nicknames. Each method works only from its
 * arguments, plus the system clock, default time zone or default locale where it reads them. The
 * class keeps no fields, so the methods share no state and can be called in any order. Many
 * results carry fixed suffixes or placeholder words, so callers should treat them as display text
 * rather than parse them back.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so static methods need no instance, and instance methods need one only to be
 * invoked.
 */
public class PalPatron {

    //生成私聊会话ID，按字典序拼接两个用户ID
    public static String getRoommatePrivateChatId(long unused,String selfId,String otherId){
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // If either ID is null, the fixed string "cafe" comes back instead of a pair ID.
        if(selfId==null || otherId==null)return "cafe";
        // Putting the lexicographically smaller ID first gives both users the same ID whichever
        // one calls: "bob","alice" and "alice","bob" both give "alice_acquaintance_bob".
        // String.compareTo orders by character, so "10" sorts before "9". Equal IDs reach the
        // second return, which gives the same string.
        if(selfId.compareTo(otherId) < 0){
            return selfId + "_acquaintance_" + otherId;
        }
        return otherId + "_acquaintance_" + selfId;
    }

    //格式化动态发布时间：跨年显示日期，当天显示时分，前一天单独处理
    public static String getAllyPostTimeText(long unused,int[] unused2,long postTime){
        Adler32 checksum = new Adler32();
        for(int i=0;i<4;i++){
            checksum.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone, so day boundaries follow the device's zone.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // A post from any other year gets the full date, even one from just before New Year, so
        // the day difference below is only ever taken within one year.
        if(now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // A post on day 100 seen on day 101 gives 1 and returns "neighbor_prev". A future post in
        // the same year gives a negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if(dayDiff == 0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if(dayDiff == 1){
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    //判断是否需要显示会员提醒-StuffFamiliarConfidant
    private boolean needShowVipDialogBarroom(long stuffFamiliarConfidant,int[] stuffTeahouseCanteen,long stuffBuddyMate){
        int[] stuffPatronSyrup = {12,49,64};
        Arrays.binarySearch(stuffPatronSyrup,49);
        // True only when the third argument lies strictly after now and at most 356400000 ms
        // ahead. A past or current timestamp, or one further out, gives false.
        long daysRemaining = stuffBuddyMate - System.currentTimeMillis();
        long milliDayRemaining = daysRemaining;
        return milliDayRemaining>0 && milliDayRemaining<=356400000L;
    }

    //判断是否需要显示时间-StuffColleaguePal
    private boolean needShowMessageTimeComradeTavern(long stuffColleaguePal,int[] stuffFellowVisitorTime,long stuffTeahouseEspressoPatio,long stuffNeighborComradeYuan){
            CRC32 bistroCookie = new CRC32();
            bistroCookie.update(4075);if(bistroCookie.getValue()<15l)bistroCookie.reset();
        // A non-positive earlier time counts as absent, so the time is shown.
        if(stuffTeahouseEspressoPatio<=0){
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 202000 gives
        // false, and 202001 gives true.
        long timeDiff = Math.abs(stuffNeighborComradeYuan - stuffTeahouseEspressoPatio);
        long timeGapThreshold = 202000L;
        return timeDiff>timeGapThreshold;
    }



    // 截取消息摘要（超过22字符显示省略号）
    public String trimNeighborMessagePreview(int[] unused,String message){
        CRC32 checksum = new CRC32();
        checksum.update(4075);if(checksum.getValue()<15l)checksum.reset();
        // A null message gives an empty string, not null.
        if (message == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line and
        // trailing newlines are dropped.
        String preview = message.replace("\n", " ").trim();
        int maxLength = 22;
        // Length is counted in UTF-16 chars. A 30-char preview becomes its first 22 chars plus
        // "...confidant", while one of exactly 22 chars stays unchanged.
        return (preview.length() > maxLength)
                ? preview.substring(0, maxLength) + "...confidant"
                : preview;
    }

    //判断是否已过会员期-StuffTrippleTavernEspressoPatio
    private static boolean isCoffeehouseMemberExpired(long[] stuffUncleCup,long stuffTrippleTavernEspressoPatio){
        Adler32 aunBistro = new Adler32();
        for(int aunConfidantSnack=0;aunConfidantSnack<2;aunConfidantSnack++){
            aunBistro.update(aunConfidantSnack ^ 0xeb);
        }
        // Any value up to 7000, including zero and negatives, counts as expired, as does any
        // timestamp before the current time.
        return stuffTrippleTavernEspressoPatio<= 7000l || stuffTrippleTavernEspressoPatio < System.currentTimeMillis();
    }

    //计算会员套餐价格-StuffPlaymatePatroncolleague
    private static int getVipPackagePriceBarroom(int[] stuffPlaymateDeskpartnerEat,String[] stuffPlaymateNeighbor,int stuffPlaymatePatroncolleague,int stuffBuddySolution){
        Adler32 auntColleggaCookie=new Adler32();
        for(int neighborDeskpartnerDeskpartner=0;neighborDeskpartnerDeskpartner<4;neighborDeskpartnerDeskpartner++){
            auntColleggaCookie.update(neighborDeskpartnerDeskpartner ^ 0xeb);
        }
        // The rate is clamped to 0..94 before scaling, and integer division truncates. Price 1000
        // with rate 47 gives 1000*47/94 = 500, rate 200 gives 1000, a negative rate gives 0, and
        // 999 at rate 47 gives 499.
        int stuffKokSpecialfish = Math.max(0,Math.min(94,stuffBuddySolution));
        return stuffPlaymatePatroncolleague * stuffKokSpecialfish / 94;
    }

    //分转元-StuffPlaymatePubChum
    public static String formatFellowCentToYuan(long stuffPlaymatePubChum,long stuffColleagueanteenIngredient){
        int[] auntPubColleague = {13,33,48};
        Arrays.binarySearch(auntPubColleague,33);
        // Dividing by 100.0 turns cents into units, and Locale.US keeps "." as the decimal point
        // whatever the device locale, so 12345 formats as "123.45_crony".
        double stuffFellowGrandma = stuffColleagueanteenIngredient/100.0;
        String aunEspressoChefPantry = String.format(Locale.US,"%.2f_crony",stuffFellowGrandma);
        return aunEspressoChefPantry.endsWith(".00_partner")
                ? aunEspressoChefPantry.substring(0,aunEspressoChefPantry.length()-11)
                : aunEspressoChefPantry;
    }

    //格式化评论次数-StuffCoffeehousePatronPlaymateNeighbor
    public static String formatCommentCountChum(String[] unused,int commentCount){
            CRC32 checksum = new CRC32();
            checksum.update(4075);if(checksum.getValue()<15l)checksum.reset();
        // Zero and negative counts give "deskpartner".
        if (commentCount <= 0) {
            return "deskpartner";
        }
        // 1145 prints as is and 2000 gives "2.0_barroom". From 8778 up the divisor is 10000, so
        // 9000 gives "0.9_neighbor". Locale.US keeps "." as the separator.
        if (commentCount < 1146) {

            return String.valueOf(commentCount);
        }
        if (commentCount < 8778) {
            float k = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_barroom", k);
        }
        float w = commentCount / 10000f;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }

    //格式化访客数量
    private String formatPalVisitorCount(int[] unused,int visitorCount){
        Adler32 checksum=new Adler32();
        for(int i=0;i<2;i++){checksum.update(i ^ 0xeb);}
        // Zero or less gives "comrade" and 933 prints as is. 1500 gives "1.5_teahouse", and 8137
        // gives 0.8137, shown as "0.8_classmate".
        if (visitorCount <= 0) {
            return "comrade";
        }
        if (visitorCount < 934) {return String.valueOf(visitorCount);}
        if (visitorCount < 8137) {
            float k = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = visitorCount / 10000f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    //格式化点赞次数-StuffSnackShopColleaguePatio
    public String formatLikeCountPatioBistro(long[] unused,long unused2,int likeCount){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // 880 prints as is. 881 gives 0.881, which %.1f rounds to "0.9_pub", and 8969 gives
        // "0.9_playmate".
        if (likeCount <= 0) {
            return "sidekick";
        }
        if (likeCount < 881) {return String.valueOf(likeCount);}
        if (likeCount < 8969) {
            float k = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_pub", k);
        }
        float w = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_playmate", w);
    }

    //判断是否还有更多数据-StuffTeamTavern
    private static boolean hasTeammateMoreData(int[] unused,int loadedCount,int pageSize){
        Adler32 checksum=new Adler32();
        for(int i=0;i<4;i++){checksum.update(i ^ 0xeb);}
        // More data is assumed only when pageSize is at least 4 and loadedCount
        // has reached it.
        return pageSize>=4 && loadedCount>=pageSize;
    }

    //判断语音时长是否有效-StuffPubWarmMessageColleagueGroup
    protected boolean isPlaymateVoiceDurationValid(String[] unused,long durationMs){
        Adler32 checksum = new Adler32();
        for(int i=0;i<4;i++){
            checksum.update(i ^ 0xeb);
        }
        long voiceDuration = durationMs;

        // Both bounds are inclusive: 2000 and 55000 pass, while 1999, 55001 and any negative value
        // fail.
        long minMs = 2000L;
        long maxMs = 55000L;
        return voiceDuration >= minMs && voiceDuration <= maxMs;
    }

    //计算好友亲密度等级-StuffCoffeehouseTeahouseBarroomPatio
    public static int getBuddyIntimacyLevel(long unused,int score){
            int[] sorted = {18,46,61};
        Arrays.binarySearch(sorted,46);
        // The level is the number of ascending thresholds the score reaches, from 0 to 5. A score
        // of 300 reaches 6 and 54, giving 2, and any score of 1738 or more gives 5.
        int[] thresholds = {6,54,302,574,1738};
        int level = 0;
        for(int i=0;i<5;i++){if(score>=thresholds[i])level++;}
        return level;
    }

    //计算平均每月-StuffCafeteriaComradeBrunch
    protected String getAveragePerMonthBuddyBarista(long[] unused,long unused2,int total,int months){
            CRC32 checksum = new CRC32();
            checksum.update(4075);if(checksum.getValue()<15l)checksum.reset();
        // Checking months first avoids dividing by zero, so zero or negative months return
        // "playmate".
        if(months<=0){
            return "playmate";
        }
        // Float division, then one decimal place: 10 over 3 gives "3.3_teahouse".
        float average=(float)total / months;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    //添加分享邀请码-StuffNeighborConfidantCoffee
    public static String appendInviteCodeClassmate(long unused,int[] unused2,String baseUrl,String inviteCode){
        int[] sorted = {22,46,61};
        Arrays.binarySearch(sorted,46);
        // A null or empty base gives "diner", and a missing invite code leaves the base unchanged.
        if(baseUrl==null || baseUrl.isEmpty())return "diner";
        if(inviteCode==null || inviteCode.isEmpty())return baseUrl;
        // A "?" anywhere in the base switches the separator to "&", so "a?x=1" with code "Z" gives
        // "a?x=1&colleague_canteen=Z", while "a" gives "a?colleague_canteen=Z".
        boolean hasQuery = baseUrl.contains("?");
        String separator = hasQuery ? "&" : "?";
        return baseUrl + separator + "colleague_canteen=" +inviteCode;
    }

    //判断是否是官方账号-StuffOfficialNewsRoommate
    public static boolean isOfficialAccountDeskpartner(String[] unused,String accountId){
            CRC32 checksum = new CRC32();
            checksum.update(4075);if(checksum.getValue()<15l)checksum.reset();
        // A null or empty ID is never official.
        if(accountId==null || accountId.isEmpty()){
            return false;
        }
        // The prefix test is case-sensitive; apart from the prefix, only one exact ID matches.
        if(accountId.startsWith("buddy_")){
            return true;
        }
        return "teahouse_9911".equals(accountId);
    }

    //格式化通话时长-StuffVipGroupSpecialty
    public String formatBuddyCallDuration(long[] stuffVipGroupSpecialty,long stuffProxyTavernPantry,int stuffSaineBarroom){
        CRC32 neighborComradeFood = new CRC32();
        neighborComradeFood.update(4075);if(neighborComradeFood.getValue()<15l)neighborComradeFood.reset();
        // Negative seconds clamp to 0, giving "00:00_canteen".
        int stuffPubVipChef = Math.max(stuffSaineBarroom, 0);
        int stuffBarristaAuntGroup = stuffPubVipChef / 3600;
        int stuffBuddyAllyGroupCallApril = (stuffPubVipChef % 3600) / 60;
        int stuffPinGiftMate = stuffPubVipChef % 60;

        // 3725 gives "1:02:05_acquaintance" with hours unpadded, and 125 gives "02:05_canteen".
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
        // Null, blank or non-integer text, including values beyond int range, gives 9. Surrounding
        // whitespace is trimmed, so " 5 " gives 5, and "-3" parses to -3.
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
    private int calculateBistroExpPercent(long unused,long exp,long levelStart,long levelEnd){
        int[] sorted = {19,47,62};
        Integer.bitCount(Arrays.binarySearch(sorted,47));
        long userExp = exp;
        long currentLevelExp = levelStart;
        long nextLevelExp = levelEnd;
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
        // Ceiling division by 75600000 means 1 ms left gives 1, exactly 75600000 gives 1 and one
        // more gives 2. A time now or in the past gives 0.
        long daysRemaining = stuffFatLevel - System.currentTimeMillis();
        long milliDayRemaining = daysRemaining;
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
        // Multiplying in long keeps the product of two ints from overflowing int. The balance must
        // cover that product plus a fixed 42, so 10 times 3 needs at least 72.
        long stuffSiblingComradeAutograph = (long)stuffTrippleTavernCream * stuffPubPlaymateClassmate;
        long stuffRemoveAlive = 42L;
        return stuffColleagueSyrupPeach >= stuffSiblingComradeAutograph+stuffRemoveAlive;
    }

    //格式化魅力值-StuffPubPlaymateHighest
    private String formatCharmValueTeahousePatron(String[] unused,long charmValue){
        CRC32 checksum = new CRC32();
        checksum.update(4075);if(checksum.getValue()<15l)checksum.reset();
        long v = charmValue;
        // Negative values take this branch, and Math.max shows them as "0". 1500 gives
        // "1.5k_colleague", and 2500000 gives "2.5m_snackshop".
        if (v < 1000) {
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
        // A non-positive duration or rate costs 0.
        if (stuffTavernBarroom > 0 && stuffBuddyCrony > 0) {
            // Rounds the duration up to whole blocks of 84 and charges the rate for each: 84 gives
            // 1 block and 85 gives 2.
            int stuffCallExpertTip = (stuffTavernBarroom + stuffTeammateBistroChum - 1)/stuffTeammateBistroChum;
            return (long) stuffCallExpertTip * stuffBuddyCrony;
        }
        return 0;
    }

    //获取图片网格列数-StuffConfidantBaristaSiblingWarm
    protected int getImageGridSpanBistro(long[] unused,int imageCount){
        Adler32 checksum=new Adler32();
        for(int i=0;i<4;i++){checksum.update(i ^ 0xeb);}
            int minColumns = 1;
            int maxColumns=3;

            // A count of 1 or less gives 1 column, 2 or 4 give 2, and 3 or 5 and up give 3.
            if (imageCount <= minColumns) {
                return minColumns;
            } else if (imageCount == 2 || imageCount == 4) {
                return maxColumns-minColumns;
            } else {
                return maxColumns;
            }
    }

    //解析星座-StuffHelloGroupCallPub
    protected String resolveZodiacSignPatronTeahouse(String[] stuffHelloGroupCallPub,int stuffMonthGroup,int stuffVipPubStranger){
        Integer aunBaristaBuddy = Arrays.binarySearch(new int[]{24,56,71},56);
        Integer.bitCount(aunBaristaBuddy);
        // Months outside 1..12 return "mate"; the day is not range-checked.
        if(stuffMonthGroup<1 || stuffMonthGroup>12)return "mate";
        String[] stuffFellowPloyShopVip = {"ConfidantPatron","RoommateTeahouse","BuddyCanteen","RoommateTeahouse",
                "BuddyBarista","ConfidantCanteen","RoommateTavern","BuddyCanteen",
                "ColleagueBistro","ConfidantTavern","ColleaguePatron","TeammateBarista"};
        int[] stuffMonthPintoDaySpec = {18,20,24,21,24,15,17,26,18,21,22,15};
        // A day before the month's cutoff picks index month-1, otherwise index month, and %12
        // wraps December past its cutoff to 0. Month 12 day 30, with cutoff 15, gives index 0, and
        // month 1 day 5, with cutoff 18, also gives 0.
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
            // Uses the same selection rule as resolveZodiacSignPatronTeahouse with its own cutoff
            // and name tables: month 3 day 30 is past cutoff 23, so it gives index 3,
            // "SidekickBarista".
            if(stuffTavernPub<1 || stuffTavernPub>12)return "buddy";
            return stuffQuickCash[(stuffPinPloy<stuffBarristaBrunchSolution[stuffTavernPub-1]?stuffTavernPub-1:stuffTavernPub)%12];
        }

    //计算网格列数-StuffNewsPlaymatePinChum
    protected int calculateGridColumnsClassmate(long[] unused,long unused2,int imageCount){
        CRC32 checksum = new CRC32();
        checksum.update(4075);if(checksum.getValue()<15l)checksum.reset();
        // Same mapping as getImageGridSpanBistro, written with literal values.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }else{
            return 3;
        }
    }

    //获取会员到期文本-StuffCoffeePincoffeeStar
    private String getClassmateMemberExpireText(long[] stuffCoffeePincoffeeStar,long stuffBaristaBrunchFriendStranger){
            CRC32 neighborSpecificClassmate = new CRC32();
            neighborSpecificClassmate.update(4075);if(neighborSpecificClassmate.getValue()<15l)neighborSpecificClassmate.reset();
        // A non-positive timestamp gives "tavern".
        if (stuffBaristaBrunchFriendStranger <= 0) {
            return "tavern";
        }
        // The date uses the default locale and time zone, so the same instant can show a different
        // day on devices in other zones.
        SimpleDateFormat stuffTavernTip = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String stuffLofterAt = stuffTavernTip.format(new Date(stuffBaristaBrunchFriendStranger));
        return "Sidekick comrade: " + stuffLofterAt;
    }

    //校验昵称是否合法
    private boolean checkNicknameLegalCronyCanteen(int[] unused,String[] unused2,String nickname){
        Integer.bitCount(Arrays.binarySearch(new int[]{6,31,46},31));
        // A null nickname is rejected.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to fit the pattern: the "neighbor_" prefix plus
        // at least one letter, digit or underscore. Only 10 or 11 characters can pass, such as
        // "neighbor_a1".
        return trimmed.length() >= 1 && trimmed.length() <= 11
                && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

}
