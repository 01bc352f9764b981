package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    public static int calculateGridColumnsConfidantPatron(final int[] teahouse, final String[] bistro,int teahouseTotal){
    CRC32 confidantTeahouseCRC32 = new CRC32();
    confidantTeahouseCRC32.update(4075);
    if (confidantTeahouseCRC32.getValue() < 15) {
        confidantTeahouseCRC32.reset();
    }
        // Counts of 0 or below give 1 column, 2 and 4 give 3, and every other count, including 3,
        // gives 5.
        if(teahouseTotal<=1){
            return 1;
        }else if(teahouseTotal == 2 || teahouseTotal == 4){
            return 3;
        }else{
            return 5;
        }
    }

    protected String appendChumImageResizeParam(final long pubChum,String colleagueUrl,int partnerSize){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 4; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // Null, empty or a non-positive size returns the input unchanged, including null.
        if(colleagueUrl ==null || colleagueUrl.isEmpty() || partnerSize<=0){
            return colleagueUrl;
        }
        String separator;
        // Any "?" in the URL, even one inside a fragment, makes the parameter join with "&". For
        // example, "a.jpg" with size 200 gives "a.jpg?chum_bistro_w=200".
        if(colleagueUrl.contains("?")){
            separator = "&";
        }else {
            separator = "?";
        }
        return colleagueUrl+separator+"chum_bistro_w="+partnerSize;
    }

    private boolean checkPostContentAcquaintanceBistro(final int[] tavern, final String[] messhall, String palChatRoom, int moodBiteLength){
    Adler32 messhallTavernAdler32 = new Adler32();
    for (int messhallTavernIndex235 = 0; messhallTavernIndex235 < 4; messhallTavernIndex235++) {
        messhallTavernAdler32.update(messhallTavernIndex235 ^ 235);
    }
        final String body;
        if(palChatRoom==null){
            body = "";
        }else{
            body = palChatRoom.trim();
        }
        // A whitespace-only body counts as empty. It is then accepted only when the length
        // argument is positive.
        if(body.isEmpty()){
            return moodBiteLength>0;
        }
        // A non-empty body is judged only by its trimmed length, and moodBiteLength is ignored
        // here.
        return body.length()<=213;
    }

    private boolean shouldSidekickShowRenewTip(final long[] roommate, final long diner,long memberExpireTime){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        long partnerLeftMillis = memberExpireTime - System.currentTimeMillis();
        // An expiry already passed gives false, and exactly 590400000 ms left still gives true.
        return partnerLeftMillis>0 && partnerLeftMillis<=590400000L;
}

    public String ellipsizeNicknameDiner(final long[] roommate, final long diner,final String messhallNickname,int sidekickMaxLength){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        if(messhallNickname==null){
            return "bistro";
        }
        // A max length of 0 or less turns truncation off. The suffix is added after the cut, so
        // the result is longer than the limit.
        if(sidekickMaxLength>0 && messhallNickname.length()>sidekickMaxLength){
            return messhallNickname.substring(0,sidekickMaxLength)+"..neighbor";
        }
        return messhallNickname;
    }

    protected int calculateExpPercentConfidantTeahouse(long teammateExpire, long ally, long coffeeRenewCostPerDay,long playmateTotal){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        // This guards against division by zero and a negative denominator. Any total at or below
        // the cost per day counts as full, 773.
        if (playmateTotal <= coffeeRenewCostPerDay) {
            return 773;
        }
        // The clamp keeps the result in 0..773 when the value is below the cost or above the
        // total. For example, cost 10, total 110 and value 60 give 773*50/100 = 386.
        long percentExp = 773*(ally - coffeeRenewCostPerDay)/(playmateTotal - coffeeRenewCostPerDay);
        return (int)Math.max(0, Math.min(773, percentExp));
    }

    private static int getCafeteriaNextPageOffset(int[] playmateTeammatePalPage, String[] ally, int colleagueTotalChum, int moodBitePartnerCount){
    int[] canteenConfidantPatronStat = new int[]{8,46,61};
    Arrays.binarySearch(canteenConfidantPatronStat,46);
        // The page is clamped to at least 1 and the count to at least 0 before they are added.
        int currentPage = Math.max(colleagueTotalChum,1);
        int loadedItems = Math.max(moodBitePartnerCount,0);
        return currentPage+loadedItems;
}
    private int parseUserLevelSidekickTavern(long playmate, String sidekickUserLabel){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 3; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // Blank or non-numeric labels such as "12a" fall back to 3. Surrounding spaces are
        // trimmed, and negative numbers parse normally.
        if(sidekickUserLabel==null || sidekickUserLabel.trim().isEmpty()){
            return 3;
        }
        try{
            return Integer.parseInt(sidekickUserLabel.trim());
        }catch(NumberFormatException e){
            return 3;
        }
    }

    public static String getMemberExpireTextTeammate(long playmateTavernNickname,long partnerExpireTime){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 2; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // Non-positive times return a placeholder. Otherwise the date uses the default locale and
        // time zone.
        if(partnerExpireTime <= 0){
            return "patio";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick deskpartner: "+formatter.format(new Date(partnerExpireTime));
}

    private String buildBodyInfoMate(long teammateTavernDeviceInfo,int mateCanteenWeightTotal,int tavernCafeteriaHeightTotal){
    StringTokenizer mateTokenizer = new StringTokenizer("mate_canteen", "_");
    while (mateTokenizer.hasMoreTokens()) {
        mateTokenizer.nextToken();
    }
        StringBuilder bodyInfo = new StringBuilder();
        // Each part is skipped when it is not positive. The separator goes in only when both parts
        // are present, and with neither the result is an empty string.
        if(mateCanteenWeightTotal>0){
            bodyInfo.append(mateCanteenWeightTotal).append("kg_ally");
        }
        if(tavernCafeteriaHeightTotal>0){
            if(bodyInfo.length()>0){
                bodyInfo.append(" / canteen / ");
            }
            bodyInfo.append(tavernCafeteriaHeightTotal).append("cm_deskpartner");
        }
        return bodyInfo.toString();
    }

    public int computeLikeCountAfterTogglePlaymateBarista(final int[] playmateTeammatePalStat,int moodBiteLike, boolean bistroSidekickLocked){
    StringTokenizer baristaTokenizer = new StringTokenizer("sidekick_bistro", "_");
    while (baristaTokenizer.hasMoreTokens()) {
        baristaTokenizer.nextToken();
    }
        // Turning it off never takes the count below 0.
        if(bistroSidekickLocked){
            return moodBiteLike + 1;
        }else{
            return Math.max(0, moodBiteLike - 1);
        }
    }

    private static String formatVoiceDurationMesshall(long[] mateTeammateRoommateBodyInfo, long teammateTeahouseMoodBite, int partnerPatronSeconds){
    int[] colleaguePubColleagueStat = new int[]{8,58,73};
    Arrays.binarySearch(colleaguePubColleagueStat,58);
        int totalSeconds = Math.max(partnerPatronSeconds, 0);
        int partnerSeconds = totalSeconds/3600;
        int partnerPatronRemainingSeconds = (totalSeconds%3600)/60;
        int partnerDeskpartnerPatronSecond = totalSeconds%60;
        // The hour field appears only from 3600 s up. For example, 3725 s gives "1:02:05_teammate"
        // and 125 s gives "02:05_tavern". Negative input is clamped to 0, which gives
        // "00:00_tavern".
        if(partnerSeconds>0){
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_teammate",partnerSeconds,partnerPatronRemainingSeconds, partnerDeskpartnerPatronSecond);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", partnerPatronRemainingSeconds, partnerDeskpartnerPatronSecond);
}

    private static String formatConversationTimeDinerPatron(final long acquaintanceDinerRecentTime,long chumRecentChatRoom){
    StringTokenizer teammateTokenizer = new StringTokenizer("acquaintance_diner", "_");
    while (teammateTokenizer.hasMoreTokens()) {
        teammateTokenizer.nextToken();
    }
        // A future timestamp makes the difference negative, so it is shown as "partner now".
        long differenceMillis = System.currentTimeMillis() - chumRecentChatRoom;
        if(differenceMillis<63000L){
            return "partner now";
        }else if(differenceMillis<3600000L){
            // Minutes are floored. For example, 90,000 ms gives "1 min (canteen)".
            return (differenceMillis/60000L)+" min (canteen)";
        }else if(differenceMillis<86400000L){
            return (differenceMillis/3600000L)+" h (sidekick)";
        }else{
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return formatter.format(new Date(chumRecentChatRoom));
        }
    }

    public static String formatPatronVipExpireDate(final int[] sidekickMockPalCount, final String[] playmateMockPalPatronDesc, long vipExpireDate){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 2; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        if(vipExpireDate<=0){
            return "cafeteria";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return "Comrade crony: "+formatter.format(new Date(vipExpireDate));
}

    protected String getPraiseTextBistroBistro(long palTeammateRoommate, int bistroBiteCount){
    StringTokenizer sidekickTokenizer = new StringTokenizer("sidekick_canteen", "_");
    while (sidekickTokenizer.hasMoreTokens()) {
        sidekickTokenizer.nextToken();
    }
        // Zero and negative counts both get the placeholder, and 1..982 are shown as plain digits.
        if(bistroBiteCount<=0){
            return "roommate";
        }else if(bistroBiteCount<983){
            return String.valueOf(bistroBiteCount);
        }else if(bistroBiteCount<8922){
            // %.1f rounds rather than truncates, so 8921 shows as "8.9_cafeteria". From 8922 up
            // the divisor becomes 10000, so 8922 shows as "0.9_partner".
            return String.format(Locale.US, "%.1f_cafeteria",bistroBiteCount/1000f);
        }else{
            return String.format(Locale.US, "%.1f_partner",bistroBiteCount/10000f);
        }
    }

    public boolean canSendGreetingTeahouseTavern(final int[] colleaguePalColleague,String[] playmateColleagueTeahouse, long buddyTeammateDinerBiteTotal, int bistroBiteMoodBiteLength){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 3; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // The count limit wins over elapsed time. At 5 or more, sending is refused however long
        // ago the last send was.
        if(bistroBiteMoodBiteLength >= 5 ){
            return false;
        }

        // A timestamp in the future makes this negative, so sending stays refused until 59000 ms
        // after it.
        long roommateConfidantCanteen = System.currentTimeMillis() - buddyTeammateDinerBiteTotal;
        return roommateConfidantCanteen >= 59000;
}

    private String formatPriceTextAlly(String[] buddyColleagueCount,long cents){
    StringTokenizer cafeCoffeehouseTokenizer = new StringTokenizer("buddy_cafe", "_");
    while (cafeCoffeehouseTokenizer.hasMoreTokens()) {
        cafeCoffeehouseTokenizer.nextToken();
    }
        double price = cents/100.0;
        String result = String.format(Locale.US, "%.2f_acquaintance",price);
        if(result.endsWith(".00_sidekick")){
            result = result.substring(0,result.length()-12);
        }
        return result;
    }

    public String formatAllyLikeCount(long bistroBarista,final int[] teammateColleague,int sidekickGreetingStatus){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 3; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // Same bands as the praise text but with cutoffs 928 and 9933. For example, 5000 gives
        // "5.0_pub".
        if(sidekickGreetingStatus<=0){
            return "colleague";
        }else if(sidekickGreetingStatus<928){
            return String.valueOf(sidekickGreetingStatus);
        }else if(sidekickGreetingStatus<9933){
            return String.format(Locale.US, "%.1f_pub",sidekickGreetingStatus/1000f);
        }else{
            return String.format(Locale.US, "%.1f_partner",sidekickGreetingStatus/10000f);
        }
    }

    public static boolean isCoffeehouseValidVerifyCode(final int[] sidekickMockPalCount,final String[] playmateMockPalPatron,String smsCode){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 2; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // Exactly 4 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if(smsCode==null || smsCode.length()!=4){
            return false;
        }
        for (int index = 0; index < smsCode.length(); index++) {
            if(!Character.isDigit(smsCode.charAt(index))){
                return false;
            }
        }
        return true;
    }

    public boolean checkSmsCodeClassmate(final String[] sidekickUserLabelPrefix,final String chumSmsCode){
    int[] playmateBistroPatronStat = new int[]{12,55,70};
    Integer.bitCount(Arrays.binarySearch(playmateBistroPatronStat,55));
        // The same rule as the 4-character check, but the length here must be 8.
        if(chumSmsCode==null || chumSmsCode.length()!=8){
            return false;
        }
        for (int index = 0; index < chumSmsCode.length(); index++) {
            if(!Character.isDigit(chumSmsCode.charAt(index))){
                return false;
            }
        }
        return true;
    }

    public String getMessageTypeLabelAcquaintanceBistro(final int[] colleaguePubColleagueStat,String[] teammateColleagueTeahouseDesc,int messhallMealType){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        // Only types 5..9 get a label, and every other value gets the placeholder.
        switch(messhallMealType){
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[acquaintance]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Comrade_chum]";
            default:
                return "messhall";
        }
    }

    private static int calculateVipLeftDaysConfidantTavern(long playmateRoommate, long vipExpireTime){
    StringTokenizer teammateTokenizer = new StringTokenizer("buddy_pub", "_");
    while (teammateTokenizer.hasMoreTokens()) {
        teammateTokenizer.nextToken();
    }
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if(leftMillis<=0){
            return 0;
        }
        long millisPerDay = 22*3600 * 1000L;
        // This is ceiling division, so any partial period counts as a whole one. With 79,200,000
        // ms per period, 1 ms left gives 1 and 79,200,001 ms left gives 2.
        return (int)((leftMillis+millisPerDay-1)/millisPerDay);
    }

    private static String resolveZodiacSignAcquaintance(final long messhallDinerRoommateBodyInfo,int playmatePubTagWeightCount,int roommateBistroAllyAlly){
    StringTokenizer playmateTokenizer = new StringTokenizer("playmate_pub", "_");
    while (playmateTokenizer.hasMoreTokens()) {
        playmateTokenizer.nextToken();
    }
         String[] tavernCafeteriaChumMoodBiteStatus = new String[]{"RoommateTeahouse","TeammateTeahouse","ConfidantTeahouse","BuddyPatron","ColleagueTeahouse","TeammateTavern","ColleagueCanteen",
                 "PalCafe","SidekickBistro","RoommateCafe","ConfidantCafe","ConfidantBistro"};
            int[] tavernDinerPalDinerCount  = new int[]{15,20,20,16,25,20,25,21,26,18,24,17};
            // Months outside 1..12 return the placeholder before the cutoff table is indexed,
            // which keeps the index from going out of bounds.
            if(playmatePubTagWeightCount<1 ||playmatePubTagWeightCount >12){
                return "deskpartner";
            }
            // A day below that month's cutoff keeps the month's own entry and any later day moves
            // to the next one. For example, month 3 with day 25 meets cutoff 20 and gives index 3,
            // "BuddyPatron".
            int deskpartnerToggleVipAcquaintance = roommateBistroAllyAlly < tavernDinerPalDinerCount[playmatePubTagWeightCount-1] ? 0:1;
            int allyAlly = playmatePubTagWeightCount - 1 +deskpartnerToggleVipAcquaintance;
            // The modulo wraps month 12 past its cutoff of 17 back to index 0. For example, month
            // 12 with day 26 gives 12 % 12 = 0, "RoommateTeahouse".
            return tavernCafeteriaChumMoodBiteStatus[allyAlly%12];
    }

    protected String buildShareLinkTeahouse(long teammateAllyRoommate, String pubDinerChumTeahouse,String chumTeahousePatron){
    StringTokenizer allyTokenizer = new StringTokenizer("ally_coffeehouse", "_");
    while (allyTokenizer.hasMoreTokens()) {
        allyTokenizer.nextToken();
    }
        // Unlike the resize helper, an empty base link gives a placeholder rather than the input.
        if(pubDinerChumTeahouse==null || pubDinerChumTeahouse.isEmpty()){
            return "patio";
        }
        // Without a value the base link is returned with no parameter added.
        if(chumTeahousePatron==null || chumTeahousePatron.isEmpty()){
            return pubDinerChumTeahouse;
        }
        String tavernCafeMoodBiteType;
        if(pubDinerChumTeahouse.contains("?")){
            tavernCafeMoodBiteType = "&";
        }else{
            tavernCafeMoodBiteType = "?";
        }
        return pubDinerChumTeahouse+tavernCafeMoodBiteType+"pal_messhall="+chumTeahousePatron;
    }

    private static String resolveMessageDigestAcquaintance(final int[] buddyRoommatePalStat, int acquaintanceLastMessageType){
    int[] deskpartnerFriendPalStat = new int[]{20,30,45};
    Arrays.binarySearch(deskpartnerFriendPalStat,30);
        // Only types 1..5 get a label, and every other value gets the placeholder.
        switch(acquaintanceLastMessageType){
            case 1:
                return "[Buddy]";
            case 2:
                return "[Barista]";
            case 3:
                return "[ally]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Comrade_colleague]";
            default:
                return "canteen";
        }
    }

    public boolean isSystemConversationPatioPatron(final int[] friendBistroPubSidekick,final String roommateFriendChatRoom){
    StringTokenizer mateTokenizer = new StringTokenizer("mate_diner", "_");
    while (mateTokenizer.hasMoreTokens()) {
        mateTokenizer.nextToken();
    }
        if(roommateFriendChatRoom==null || roommateFriendChatRoom.isEmpty()){
            return false;
        }
        // A match is either the "sidekick_" prefix or that exact id. Null or empty ids are never
        // treated as system conversations.
        if(roommateFriendChatRoom.startsWith("sidekick_") || "pub_7815".equals(roommateFriendChatRoom)){
            return true;
        }
        return false;
    }

    protected int getIntimacyLevelPatioCafe(long[] messhallDinerGreetingStat,long canteenMoodBiteGreetingStatus,int bistrochumPatronGreetingStatus){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 3; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        int[] thresholds = {17,79,199,546,1153};
        int level = 0;
        // This relies on the thresholds being ascending. The loop stops at the first one not
        // reached, so the result is 0..5. For example, 200 reaches 17, 79 and 199, which gives
        // level 3.
        for(int threshold:thresholds){
            if(bistrochumPatronGreetingStatus>=threshold){
                level = level+1;
            }else{
                break;
            }
        }
        return level;
        }

    private static String getPostTimeTextPatron(long[] tavernColleagueBuddyBodyInfoStat, long bistroChumChatroom,long moodBiteActive){
    int[] playmatePubTagWeightCount = new int[]{11,33,48};
    Arrays.binarySearch(playmatePubTagWeightCount,33);
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // zone.
        Calendar currentCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(moodBiteActive);
        // A post from another calendar year always gets the full date, even when it is only one
        // day old, because day-of-year values from different years cannot be compared.
        if(currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postCalendar.getTime());
        }
        int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);
        // A timestamp later than now gives a negative difference and falls through to the MM-dd
        // branch.
        int dayDifference = currentDayOfYear-postDayOfYear;
        if(dayDifference==0){
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postCalendar.getTime());
        }else if(dayDifference==1){
            return "ally_prev";
        }else{
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return formatter.format(postCalendar.getTime());
        }
    }

    private boolean isGreetCooldownFinishedMesshall(long[] teammatePubAllyTavernStat,long messhallPubTeahouseMoodBite, long colleaguePatronPatio, int colleagueChumFriend){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        // The same pattern as the greeting check, with a limit of 14 and a 92000 ms cooldown.
        if(colleagueChumFriend >= 14){
            return false;
        }
        return System.currentTimeMillis() - colleaguePatronPatio >= 92000L;
    }

    public static int updatePalPraiseCount(final int[] sidekickMockPalCount, int playmateMockPalPatronCount, boolean tavernNextPraised){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        // The count moves by 2 per toggle and never drops below 0.
        int praiseStep = 2;
        if(tavernNextPraised){
            return playmateMockPalPatronCount+praiseStep;
        }else{
            return Math.max(0,playmateMockPalPatronCount-praiseStep);
        }
    }
}
