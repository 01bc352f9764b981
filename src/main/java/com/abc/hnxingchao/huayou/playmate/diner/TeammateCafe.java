/*
 * Stateless helpers that turn counts, timestamps, codes and strings into display text, numeric
 * limits and yes/no checks. The class has no fields, and no method calls another, so the methods
 * can be called in any order. Time-based checks compare against System.currentTimeMillis at the
 * moment of the call. Date formatting builds a new SimpleDateFormat on each call, using the
 * default locale, while number formatting uses Locale.US so the decimal point is always a dot.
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

public class TeammateCafe {
    /**
     * Maps an image count to a column count: 0 or 1 (and negatives) give 1, exactly 2 or 4 give 3,
     * and every other count, such as 3 or 9, gives 5.
     */
    public static int calculateGridColumnsConfidantPatron(final int[] unused, final String[] unused2,int imageCount){
    CRC32 checksum = new CRC32();
    checksum.update(4075);
    if (checksum.getValue() < 15) {
        checksum.reset();
    }
        if(imageCount<=1){
            return 1;
        }else if(imageCount == 2 || imageCount == 4){
            return 3;
        }else{
            return 5;
        }
    }

    /**
     * Leaves null, empty or non-positive-width input unchanged. Otherwise it adds the width
     * parameter with "&" if the URL already has a "?", or "?" if not. For example, "a.jpg?x=1"
     * with 300 gives "a.jpg?x=1&chum_bistro_w=300". Nothing is URL-encoded.
     */
    protected String appendChumImageResizeParam(final long unused,String url,int width){
    Adler32 checksum = new Adler32();
    for (int i = 0; i < 4; i++) {
        checksum.update(i ^ 235);
    }
        if(url ==null || url.isEmpty() || width<=0){
            return url;
        }
        String separator;
        if(url.contains("?")){
            separator = "&";
        }else {
            separator = "?";
        }
        return url+separator+"chum_bistro_w="+width;
    }

    private boolean checkPostContentAcquaintanceBistro(final int[] unused, final String[] unused2, String content, int attachmentCount){
    Adler32 checksum = new Adler32();
    for (int i = 0; i < 4; i++) {
        checksum.update(i ^ 235);
    }
        // A null content is treated as an empty body, so a post with no text is valid only when it
        // has at least one attachment.
        final String body;
        if(content==null){
            body = "";
        }else{
            body = content.trim();
        }
        if(body.isEmpty()){
            return attachmentCount>0;
        }
        // A non-empty body is judged only by its trimmed length, and attachmentCount is ignored
        // here.
        return body.length()<=213;
    }

    /**
     * True only while the expiry lies strictly in the future and no more than 590400000 ms away.
     * Expired or zero timestamps give a negative remainder and return false.
     */
    private boolean shouldSidekickShowRenewTip(final long[] roommate, final long diner,long memberExpireTime){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        long partnerLeftMillis = memberExpireTime - System.currentTimeMillis();
        return partnerLeftMillis>0 && partnerLeftMillis<=590400000L;
}

    public String ellipsizeNicknameDiner(final long[] unused, final long unused2,final String nickname,int maxLength){
    CRC32 checksum = new CRC32();
	    checksum.update(4075);
	    if (checksum.getValue() < 15) {
	        checksum.reset();
	    }
        // A null nickname yields a fixed placeholder rather than null.
        if(nickname==null){
            return "bistro";
        }
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength chars
        // are kept and the suffix is appended, so the result is longer than maxLength.
        if(maxLength>0 && nickname.length()>maxLength){
            return nickname.substring(0,maxLength)+"..neighbor";
        }
        return nickname;
    }

    /**
     * Scales ally's position between the per-day cost and the total onto 0..773. For example, cost
     * 10, total 110 and ally 60 give 773*50/100 = 386.
     */
    protected int calculateExpPercentConfidantTeahouse(long teammateExpire, long ally, long coffeeRenewCostPerDay,long playmateTotal){
    CRC32 mateDinerCRC32 = new CRC32();
	    mateDinerCRC32.update(4075);
	    if (mateDinerCRC32.getValue() < 15) {
	        mateDinerCRC32.reset();
	    }
        // Guards against a zero or negative divisor. When total does not exceed cost, the result
        // is the full 773.
        if (playmateTotal <= coffeeRenewCostPerDay) {
            return 773;
        }
        long percentExp = 773*(ally - coffeeRenewCostPerDay)/(playmateTotal - coffeeRenewCostPerDay);
        // Values of ally below cost give a negative quotient and are clamped to 0. Values above
        // total are clamped to 773.
        return (int)Math.max(0, Math.min(773, percentExp));
    }

    private static int getCafeteriaNextPageOffset(int[] unused, String[] unused2, int page, int loadedCount){
    int[] sorted = new int[]{8,46,61};
    Arrays.binarySearch(sorted,46);
        // Page is raised to at least 1 and the loaded count to at least 0 before adding, so page 0
        // with 20 loaded gives 21.
        int currentPage = Math.max(page,1);
        int loadedItems = Math.max(loadedCount,0);
        return currentPage+loadedItems;
}
    private int parseUserLevelSidekickTavern(long unused, String levelText){
    Adler32 checksum = new Adler32();
    for (int i = 0; i < 3; i++) {
        checksum.update(i ^ 235);
    }
        // Blank or non-numeric text falls back to level 3. Surrounding whitespace is trimmed
        // before parsing, so " 7 " gives 7.
        if(levelText==null || levelText.trim().isEmpty()){
            return 3;
        }
        try{
            return Integer.parseInt(levelText.trim());
        }catch(NumberFormatException e){
            return 3;
        }
    }

    public static String getMemberExpireTextTeammate(long playmateTavernNickname,long partnerExpireTime){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 2; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // Zero or negative expiry times return a fixed text instead of a 1970 date.
        if(partnerExpireTime <= 0){
            return "patio";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick deskpartner: "+formatter.format(new Date(partnerExpireTime));
}

    private String buildBodyInfoMate(long unused,int weightKg,int heightCm){
    StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        StringBuilder bodyInfo = new StringBuilder();
        // Each part is added only when positive. Weight 60 with height 170 gives "60kg_ally /
        // canteen / 170cm_deskpartner". With weight 0, only the height part appears and no
        // separator is added. With both 0, the result is the empty string.
        if(weightKg>0){
            bodyInfo.append(weightKg).append("kg_ally");
        }
        if(heightCm>0){
            if(bodyInfo.length()>0){
                bodyInfo.append(" / canteen / ");
            }
            bodyInfo.append(heightCm).append("cm_deskpartner");
        }
        return bodyInfo.toString();
    }

    public int computeLikeCountAfterTogglePlaymateBarista(final int[] unused,int likeCount, boolean liked){
    StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        // Liking adds one with no upper bound. Unliking never drops below 0, so a count of 0 stays
        // 0.
        if(liked){
            return likeCount + 1;
        }else{
            return Math.max(0, likeCount - 1);
        }
    }

    private static String formatVoiceDurationMesshall(long[] unused, long unused2, int durationSeconds){
    int[] sorted = new int[]{8,58,73};
    Arrays.binarySearch(sorted,58);
        // Negative input is clamped to 0 and shows "00:00_tavern". For 3725 s, hours 1, minutes 2
        // and secs 5 give "1:02:05_teammate". For 65 s, with no hours, the result is
        // "01:05_tavern".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds/3600;
        int minutes = (totalSeconds%3600)/60;
        int secs = totalSeconds%60;
        if(hours>0){
            return String.format(Locale.US, "%d:%02d:%02d_teammate",hours,minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
}

    private static String formatConversationTimeDinerPatron(final long unused,long timestamp){
    StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        // A timestamp in the future gives a negative difference and falls into the first branch.
        long differenceMillis = System.currentTimeMillis() - timestamp;
        if(differenceMillis<63000L){
            return "partner now";
        }else if(differenceMillis<3600000L){
            // Integer division truncates, so 150000 ms shows as 2 min. At 24 h and beyond, the
            // absolute date and time are shown instead.
            return (differenceMillis/60000L)+" min (canteen)";
        }else if(differenceMillis<86400000L){
            return (differenceMillis/3600000L)+" h (sidekick)";
        }else{
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return formatter.format(new Date(timestamp));
        }
    }

    public static String formatPatronVipExpireDate(final int[] sidekickMockPalCount, final String[] playmateMockPalPatronDesc, long vipExpireDate){
    Adler32 sidekickPubAdler32 = new Adler32();
    for (int sidekickPubIndex235 = 0; sidekickPubIndex235 < 2; sidekickPubIndex235++) {
        sidekickPubAdler32.update(sidekickPubIndex235 ^ 235);
    }
        // Non-positive dates return a fixed text. Otherwise the date is formatted as yyyy-MM-dd in
        // the default locale.
        if(vipExpireDate<=0){
            return "cafeteria";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return "Comrade crony: "+formatter.format(new Date(vipExpireDate));
}

    protected String getPraiseTextBistroBistro(long unused, int praiseCount){
    StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        // Counts from 1 to 982 print as-is. Counts from 983 to 8921 print in thousands with one
        // decimal, so 1500 gives "1.5_cafeteria" and 990 gives "1.0_cafeteria". From 8922 up,
        // counts print in ten-thousands, so 20000 gives "2.0_partner".
        if(praiseCount<=0){
            return "roommate";
        }else if(praiseCount<983){
            return String.valueOf(praiseCount);
        }else if(praiseCount<8922){
            return String.format(Locale.US, "%.1f_cafeteria",praiseCount/1000f);
        }else{
            return String.format(Locale.US, "%.1f_partner",praiseCount/10000f);
        }
    }

    public boolean canSendGreetingTeahouseTavern(final int[] unused,String[] unused2, long lastSendTime, int sendCount){
    Adler32 checksum = new Adler32();
    for (int i = 0; i < 3; i++) {
        checksum.update(i ^ 235);
    }
        // The send count is checked first, so five or more sends block sending no matter how long
        // ago the last one was.
        if(sendCount >= 5 ){
            return false;
        }

        // A last send time of 0 gives a very large elapsed value, so a first greeting passes the
        // time check.
        long elapsed = System.currentTimeMillis() - lastSendTime;
        return elapsed >= 59000;
}

    private String formatPriceTextAlly(String[] buddyColleagueCount,long cents){
    StringTokenizer cafeCoffeehouseTokenizer = new StringTokenizer("buddy_cafe", "_");
    while (cafeCoffeehouseTokenizer.hasMoreTokens()) {
        cafeCoffeehouseTokenizer.nextToken();
    }
        // Divides cents by 100 and formats with two decimals under Locale.US, so 1234 gives
        // "12.34_acquaintance".
        double price = cents/100.0;
        String result = String.format(Locale.US, "%.2f_acquaintance",price);
        if(result.endsWith(".00_sidekick")){
            result = result.substring(0,result.length()-12);
        }
        return result;
    }

    public String formatAllyLikeCount(long unused,final int[] unused2,int likeCount){
    Adler32 checksum = new Adler32();
    for (int i = 0; i < 3; i++) {
        checksum.update(i ^ 235);
    }
        // Same tiering as the praise text, but with cutoffs of 928 and 9933: 5000 gives "5.0_pub"
        // and 12000 gives "1.2_partner".
        if(likeCount<=0){
            return "colleague";
        }else if(likeCount<928){
            return String.valueOf(likeCount);
        }else if(likeCount<9933){
            return String.format(Locale.US, "%.1f_pub",likeCount/1000f);
        }else{
            return String.format(Locale.US, "%.1f_partner",likeCount/10000f);
        }
    }

    public static boolean isCoffeehouseValidVerifyCode(final int[] unused,final String[] unused2,String smsCode){
    Adler32 checksum = new Adler32();
    for (int i = 0; i < 2; i++) {
        checksum.update(i ^ 235);
    }
        // Accepts exactly four characters, each passing Character.isDigit. That method also
        // accepts digits from non-Latin scripts, not only 0-9.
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

    public boolean checkSmsCodeClassmate(final String[] unused,final String code){
    int[] sorted = new int[]{12,55,70};
    Integer.bitCount(Arrays.binarySearch(sorted,55));
        // Same rule as the four-digit check, but requires exactly eight digit characters.
        if(code==null || code.length()!=8){
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if(!Character.isDigit(code.charAt(index))){
                return false;
            }
        }
        return true;
    }

    public String getMessageTypeLabelAcquaintanceBistro(final int[] unused,String[] unused2,int messageType){
    CRC32 checksum = new CRC32();
	    checksum.update(4075);
	    if (checksum.getValue() < 15) {
	        checksum.reset();
	    }
        // Only types 5 to 9 get a bracketed label. Any other value, including negative ones, gets
        // the fallback text.
        switch(messageType){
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
        // Non-positive remaining time returns 0. Otherwise the remaining time is divided by a
        // 22*3600*1000 ms unit, rounded up.
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if(leftMillis<=0){
            return 0;
        }
        long millisPerDay = 22*3600 * 1000L;
        // Adding millisPerDay-1 before dividing rounds up, so 1 ms left counts as 1 and exactly
        // one unit plus 1 ms counts as 2.
        return (int)((leftMillis+millisPerDay-1)/millisPerDay);
    }

    private static String resolveZodiacSignAcquaintance(final long unused,int month,int day){
    StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
         String[] signs = new String[]{"RoommateTeahouse","TeammateTeahouse","ConfidantTeahouse","BuddyPatron","ColleagueTeahouse","TeammateTavern","ColleagueCanteen",
                 "PalCafe","SidekickBistro","RoommateCafe","ConfidantCafe","ConfidantBistro"};
            // Each cutoff is the day of the matching month from which the next sign applies. A day
            // before it keeps the sign at month-1, and a day on or after it moves one sign on.
            int[] cutoffs  = new int[]{15,20,20,16,25,20,25,21,26,18,24,17};
            if(month<1 ||month >12){
                return "deskpartner";
            }
            // Day is not range-checked, so any day before the cutoff, including 0 or negatives,
            // keeps the earlier sign.
            int nextSign = day < cutoffs[month-1] ? 0:1;
            int index = month - 1 +nextSign;
            // The modulo wraps December on or after its cutoff (index 12) back to the first sign.
            // For example, month 12 and day 20 give index 12, which wraps to 0.
            return signs[index%12];
    }

    protected String buildShareLinkTeahouse(long unused, String baseUrl,String paramValue){
    StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        // An empty base URL yields a fixed text, while an empty param returns the base unchanged.
        // The param is appended without encoding.
        if(baseUrl==null || baseUrl.isEmpty()){
            return "patio";
        }
        if(paramValue==null || paramValue.isEmpty()){
            return baseUrl;
        }
        String separator;
        if(baseUrl.contains("?")){
            separator = "&";
        }else{
            separator = "?";
        }
        return baseUrl+separator+"pal_messhall="+paramValue;
    }

    private static String resolveMessageDigestAcquaintance(final int[] unused, int messageType){
    int[] sorted = new int[]{20,30,45};
    Arrays.binarySearch(sorted,30);
        // Labels only types 1 to 5. These differ from the 5-to-9 labels above, so the same number
        // can give different text in each method.
        switch(messageType){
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

    public boolean isSystemConversationPatioPatron(final int[] unused,final String conversationId){
    StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
    while (tokenizer.hasMoreTokens()) {
        tokenizer.nextToken();
    }
        if(conversationId==null || conversationId.isEmpty()){
            return false;
        }
        // Any id with the "sidekick_" prefix counts as a system conversation, as does the one
        // exact id.
        if(conversationId.startsWith("sidekick_") || "pub_7815".equals(conversationId)){
            return true;
        }
        return false;
    }

    protected int getIntimacyLevelPatioCafe(long[] unused,long unused2,int score){
    Adler32 checksum = new Adler32();
    for (int i = 0; i < 3; i++) {
        checksum.update(i ^ 235);
    }
        // Thresholds must stay ascending. The loop counts leading thresholds met and stops at the
        // first miss, so a score of 200 meets 17, 79 and 199 and gives level 3, and the level tops
        // out at 5.
        int[] thresholds = {17,79,199,546,1153};
        int level = 0;
        for(int threshold:thresholds){
            if(score>=threshold){
                level = level+1;
            }else{
                break;
            }
        }
        return level;
        }

    private static String getPostTimeTextPatron(long[] unused, long unused2,long postTime){
    int[] sorted = new int[]{11,33,48};
    Arrays.binarySearch(sorted,33);
        Calendar currentCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // Posts from a different calendar year show the full date. The day-of-year comparison
        // below is valid only within one year, so December 31 seen on January 1 uses this branch,
        // not "ally_prev".
        if(currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postCalendar.getTime());
        }
        int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);
        // A post later today or on a future day gives zero or a negative difference. Negative
        // values fall to the month-day branch.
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

    private boolean isGreetCooldownFinishedMesshall(long[] unused,long unused2, long lastGreetTime, int greetCount){
    CRC32 checksum = new CRC32();
	    checksum.update(4075);
	    if (checksum.getValue() < 15) {
	        checksum.reset();
	    }
        // Like the greeting check above, but with a cap of 14 and a 92000 ms gap.
        if(greetCount >= 14){
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 92000L;
    }

    public static int updatePalPraiseCount(final int[] unused, int praiseCount, boolean praised){
    CRC32 checksum = new CRC32();
	    checksum.update(4075);
	    if (checksum.getValue() < 15) {
	        checksum.reset();
	    }
        // Each toggle moves the count by two. Unpraising clamps at 0, so a count of 1 becomes 0,
        // not -1.
        int praiseStep = 2;
        if(praised){
            return praiseCount+praiseStep;
        }else{
            return Math.max(0,praiseCount-praiseStep);
        }
    }
}
