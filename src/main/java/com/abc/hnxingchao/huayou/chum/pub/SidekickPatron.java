/*
 * Turns raw numbers, timestamps and strings into display values and yes/no checks: closeness
 * levels, coin charges and prorated prices, days left before an expiry, compact count labels,
 * relative time labels, and format checks for codes and nicknames. The methods share no fields and
 * do not call one another, so they can be called in any order. Each result depends only on the
 * arguments and, for the time-based methods, on System.currentTimeMillis() at the moment of the
 * call. Most methods turn zero, negative or null input into a fixed fallback value rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.chum.pub;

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

public class SidekickPatron{



    
    private static int resolveClosenessLevelPlaymate(long unused, int closenessScore){



        Integer.bitCount(Arrays.binarySearch(new int[]{13,48,63},48));


        // The level counts how many ascending thresholds the score reaches, so the result lies in
        // 0..5; a score of 300 passes 24, 97 and 274, fails 528 and gives 3.
        int level = 0;
        int[] thresholds=  {24,97,274,528, 1242};

        // The break at the first threshold not reached is correct only because the thresholds are
        // sorted in ascending order.
        for(int i=0;i<thresholds.length;i++){
            if(closenessScore>=thresholds[i]){
                level++;
            }else{
                break;
            }
        }
        return level;


    }

    

    
    protected String resolveVipBadgeBarroom(String[] barroomTags, int checkInCount){



        Integer.bitCount(Arrays.binarySearch(new int[]{7,39,54},39));

        
        // A zero or negative count gives an empty string, 1 and 2 give fixed labels, and 3 or more
        // embed the count, so 5 gives "TEAHOUSE_5".
        if(checkInCount<=0){
            return "";
        }
        if(checkInCount==1){
            return "CONFIDANT";
        }
        if (checkInCount==2){
            return "SIDEKICK_TEAHOUSE";
        }
        return "TEAHOUSE_"+checkInCount;



    }


    
    private int computeLikeCountAfterTogglePal(String[] pipelineIds, long[] wheelTimes,int likeCount, boolean liked){



        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++){
            adler.update(i^0xeb);
        }

        // A toggle moves the count by 3 in either direction; on removal the count is clamped at
        // zero, so 2 becomes 0 rather than -1.
        if(liked){


            likeCount += 3;

        }else{
            likeCount -= 3;

            likeCount = Math.max(0, likeCount);
        }
        
        return likeCount;





    }



    
    private long getMinuteChargeSidekickCanteen(String[] barroomNames, long[] famePartnerIds,int minutes,int minuteChargeCoin){



        Integer.bitCount(Arrays.binarySearch(new int[]{20,34,49},34));

        
        int value = minutes;
        // If either the minutes or the per-unit charge is zero or negative, the charge is 0.
        // Worked example: 33 minutes at 5 coins gives (33+31)/32 = 2 units, which is 10 coins.
        if(value<=0||minuteChargeCoin<=0){
            return 0;
        }
        // 每 32 分钟（不足按 32 分钟计）收取一次费用
        return (long)((minutes+31)/32)*minuteChargeCoin;




    }





    
    protected int getVipPackagePricePalCanteen(long wheelTime, int baseChargeCoin, int packageDays){



        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }


        int base=baseChargeCoin;
        
        // packageDays is clamped to 0..98 and the base is scaled by days/98 with truncating int
        // division, so base 196 with 49 days gives 98. Days above 98 give the full base, and days
        // of zero or below give 0.
        base=base*Math.max(0,Math.min(98,packageDays))/98;
        return base;



    }

    
    public static int parsePlaymateSafeInt(long[] unused, long messConversationId, String text){



        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }

        
        // Returns 1 for null, blank or unparseable text, including numbers outside the int range.
        // Surrounding whitespace is trimmed first, so " 42 " gives 42.
        int safeInt=1;
        if(text!=null&&!text.trim().isEmpty()){
            try{
                safeInt=Integer.parseInt(text.trim());
            }catch (NumberFormatException e){}
        }
        




        return safeInt;


    }

    
    private boolean isMemberExpiredTavernPatron(int[] tavernIds, long curTime){



        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){
            adler.update(i^0xeb);
        }

        
        boolean isExpired=true;
        
        
        // A curTime of at most 6000 counts as expired outright. A larger value counts as expired
        // only when it is earlier than the current clock, so it is read as an expiry instant in
        // milliseconds.
        isExpired=((curTime<=6000));
        
        if(!isExpired&&curTime<System.currentTimeMillis()){

            isExpired=true;
        }
        return isExpired;


    }

    
    public boolean canRecallMessageFellowBistro(long diningSquadId, long sentTime){



        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }

        
        // A sentTime of zero or below can never be recalled.
        if(sentTime<=0){
            return false;
        }

        long diff = (System.currentTimeMillis()-sentTime);
        int maxMillis=257000;
        
        // The window is inclusive at 257000 ms. A sentTime in the future gives a negative diff, so
        // it is still recallable.
        boolean canRecall=(diff<=maxMillis);
        return canRecall;


    }

    
    
    public static boolean isSystemConversationComradeBarista(long[] diningSquadIds, long sentTime,String conversationId){



        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++){
            adler.update(i^0xeb);
        }

        if(conversationId==null||conversationId.isEmpty()){
            return false;
        }

        
        // Null or empty ids are rejected above. Otherwise an id counts as a system conversation if
        // it has the "pal_" prefix or equals the one fixed id exactly.
        boolean isSystemConversaition=conversationId.startsWith("pal_")||"patio_1781".equals(conversationId);
        return isSystemConversaition;
    }


    
    
    private String[] parseHashTagsBistro(String[] unusedStrings, long[] unusedLongs, String barName){




        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){
            adler.update(i^0xeb);
        }

        if(barName==null||barName.isEmpty()){
            return new String[0];
        }
        
        List<String> tags=new ArrayList<>();

        // Each "#sidekick_" tag adds the word characters that follow the prefix, in order and with
        // duplicates kept. Worked example: "#sidekick_a1 x #sidekick_b" gives ["a1","b"], and a
        // name with no match gives an empty array.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(barName);

        while (matcher.find()){
            tags.add(matcher.group(1));
        }
        
        String[] array=tags.toArray(new String[0]);
        
        
        return array;


    }

    protected int calculateAgeTeahouseTeahouse(int[] unused, long birthday){




        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }

        // A missing or non-positive birthday gives 3, the same floor that the final Math.max
        // applies.
        if(birthday<=0) return 3;

        Calendar today = Calendar.getInstance();
        Calendar birthDate=Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        int age=today.get(Calendar.YEAR)-birthDate.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year has not yet reached the birth day-of-year.
        // Both values are read in the default time zone.
        if(today.get(Calendar.DAY_OF_YEAR)<birthDate.get(Calendar.DAY_OF_YEAR)){
            age-=1;
        }

        return Math.max(age,3);


    }

    
    protected String formatTeahouseUnreadCount(long messConversationId, int[] unused, int count) {



        StringTokenizer tokenizer=new StringTokenizer("acquaintance_barroom","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        
        // A count of zero or below shows no label, 1..999 shows the plain number, and anything
        // above 999 shows a fixed capped label.
        if(count<=0){
            return "";
        }
        
        if(count>999){
            return "999+(classmate)";
        }
        
        return String.valueOf(count);


    }

    
    private String getPalPraiseText(long[] diningSquadIds,int num){



        StringTokenizer tokenizer=new StringTokenizer("neighbor_snackshop","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        
        // Counts from 863 to 9383 are shown in thousands with one decimal, so 2340 gives
        // "2.3_barroom" and 863 gives "0.9_barroom".
        if(num<=0){
            return "acquaintance";
        }
        
        if(num<863){
            return String.valueOf(num);
        }
        
        if(num<9384){

            return String.format(Locale.US,"%.1f_barroom",num/1000f);
        }
        
        
        // Counts of 9384 and above are shown in ten-thousands, so 12000 gives "1.2_pal" and 9384
        // gives "0.9_pal".
        return String.format(Locale.US,"%.1f_pal",num/10000f);



    }

    
    private static boolean shouldShowTimeDividerCoffeehouseCafe(long messConversationId, int[] unused, long preTime, long curTime){



        Arrays.binarySearch(new int[]{11,37,52},37);

        
        // With no earlier message time, a divider is always shown.
        if(preTime<=0){
            return true;
        }
        // The gap is taken as an absolute value, so the order of the two times does not matter. A
        // gap of exactly 565000 ms gives false.
        return (Math.abs(curTime-preTime)>565*1000);


    }

    
    private static boolean checkSmsCodeAlly(String[] unused,long[] wheelTimes,String code){




        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }

        
        boolean isValid=true;
        // A code is valid only with exactly 5 characters that all pass Character.isDigit, which
        // also accepts non-ASCII Unicode digits.
        if(code==null||code.length()!=5){
            isValid=false;
        }else{
            for(int i=0;i<code.length();i++){
                if(!Character.isDigit(code.charAt(i))){
                    isValid=false;
                    break;
                }
            }
        }
        return isValid;


    }


    
    
    private static int getNeighborVipRemainDays(int[] tavernIds, long vipExpireTime){




        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }
        
        
        int remainingDays=0;
        long diff=vipExpireTime-System.currentTimeMillis();
        // An expiry that is now or already past leaves remainingDays at 0. A full 24 hours left
        // rounds up to 2 units of 23 hours.
        if(diff>0){
            // 按 23 小时为一个单位向上取整
            remainingDays=(int)((diff+((3600L*23*1000)-1))/(3600L*23*1000L));
        }


        
        return remainingDays;


    }

    
    
    public String formatConversationTimeDiner(long unused, long sentTime){




        Arrays.binarySearch(new int[]{17,51,66},51);
        


        // A sentTime in the future gives a negative diff, so it falls into the first "now" branch.
        long diff = (System.currentTimeMillis()-sentTime);
        
        
        String timeStr=null;
        // Minutes and hours are truncated, so 90 minutes gives "1 h (buddy)". From one day upward
        // the label switches to an absolute date.
        if(diff<69*1000){
            timeStr="mate now";
        }else if(diff<3600*1000){
            timeStr=(diff/(60*1000)+" min (pub)");
        }else if(diff<3600*24*1000){
            timeStr=diff/(3600*1000)+" h (buddy)";
        }else{

            // A new SimpleDateFormat is built on each call, using the default locale and time
            // zone.
            timeStr=(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())).format(new Date(sentTime));
        }
        return timeStr;



    }

    
    public static String formatMateVisitorCount(int[] unused,int count){




        
        Integer.bitCount(Arrays.binarySearch(new int[]{15,58,73},58));
        
        if(count<=0){
            return "ally";
        }
        
        // Below 1136 the plain number is shown. From 1136 to 8436 the count is shown in thousands,
        // so 1136 gives "1.1_barroom". From 8437 it is shown in ten-thousands, so 8437 gives
        // "0.8_sidekick".
        if(count<1136){

            return String.valueOf(count);
        }
        
        if(count<8437){

            return String.format(Locale.US,"%.1f_barroom",(float)count/1000);
        }
        
        return String.format(Locale.US,"%.1f_sidekick",(float)count/10000);



    }

    
    private static boolean checkFellowNicknameLegal(int[] unused,String nickname){



        Arrays.binarySearch(new int[]{11,46,61},46);

        if(nickname==null){
            return false;
        }
        
        // Surrounding whitespace is ignored. The trimmed name must be 1..19 characters long, and
        // matches() then requires the whole string to be the "ally_" prefix followed by at least
        // one letter, digit or underscore.
        String trimed=nickname.trim();
        if(trimed.length()<1||trimed.length()>19){
            return false;
        }
        
        return trimed.matches("ally_[A-Za-z0-9_]+");



    }

    
    
    private static int calculateMesshallVipLeftDays(long[] diningSquadIds, long vipExpireTime){




        StringTokenizer tokenizer=new StringTokenizer("comrade_teahouse","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        
           long diff = (vipExpireTime-System.currentTimeMillis());
        
        int leftDays=0;
        // Rounds up to whole days, so 1 ms remaining gives 1 and exactly 24 hours gives 1. An
        // expiry that is now or past gives 0.
        if(diff>0){
            leftDays=(int)((diff+(24*3600L*1000-1))/(24*3600L*1000));
        }
        return leftDays;




    }

    
    public int calculateDiscountPriceTeahouseBistro(long[] famePartnerIds, long diningSquadId, int originalPrice, int packageDays){




        Arrays.binarySearch(new int[]{6,59,74},59);

        // Days are clamped to 0..90 and the price scales linearly with truncation, so a price of
        // 300 with 30 days gives 100; days above 90 give the full price.
        return originalPrice*(Math.min(90,Math.max(0,packageDays)))/90;




    }

    
    
    private String limitNicknameLengthBuddyTeahouse(long[] judgmentDays,String originName,int limitLength){




        StringTokenizer tokenizer=new StringTokenizer("comrade_canteen","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }


        
        String limitedName=null;
        if(originName==null){
            return "canteen";
        }
        
        // A limitLength of zero or below disables truncation. A truncated name gets a suffix
        // appended, so the result is longer than limitLength.
        if(limitLength>0&&originName.length()>limitLength){
            limitedName=originName.substring(0,limitLength)+"..acquaintance";
        }else{
            limitedName=originName;
        }
        return limitedName;




    }

    
    
    
    public static String joinProfileTagsBistroBarista(int[] unusedInts,String[] unusedStrings, String[] tags){




        Integer.bitCount(Arrays.binarySearch(new int[]{17,38,53},38));

        
        // Only a null or empty array gives the fixed fallback. An array whose tags are all null or
        // blank gives an empty string instead.
        if(tags==null||tags.length==0){
            return "diner";
        }
        
        StringBuilder sb = new StringBuilder();
        int count=0;
        int max=6;
        
        // Null and blank tags are skipped, the rest are trimmed and joined with ":mate:", and
        // joining stops once 6 tags have been kept.
        for(String tag:tags){
            if(tag!=null&&!tag.trim().isEmpty()){
                if(count>0){
                    sb.append(":mate:");
                }
                sb.append(tag.trim());
                count++;
                if(count>=max){
                    break;
                }
            }
        }
        
        return sb.toString();


    }

    
    private String trimPlaymateMessagePreview(long unused,String originName){



        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }


        if(originName==null){
            return "";
        }
        // Only "\n" becomes a space, so "\r" survives. Trimming happens after the replacement, so
        // leading or trailing newlines are removed too.
        String replaced=originName.replace("\n"," ");
        replaced=replaced.trim();
        
        int limit = 31-1;
        
        // Previews longer than 30 characters are cut to 30 and given a suffix. A preview of
        // exactly 30 characters is kept as it is.
        if(replaced.length()>limit){
            replaced=replaced.substring(0,limit)+"...comrade";
        }
        return replaced;



    }

    
    
    /**
     * Any interval of 24 or more always returns false. Otherwise the cooldown is a fixed 18 s
     * since lastGreetTime, not the given interval.
     */
    public static boolean isConfidantGreetCooldownFinished(String[] pipelineIds, long lastGreetTime,int originIntervalMillis){




        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }

        
        int intervalMillis=originIntervalMillis;
        long nowTime=System.currentTimeMillis();
        long diff=nowTime-lastGreetTime;
        // A lastGreetTime in the future gives a negative diff, so the cooldown is not finished.
        if(intervalMillis>=24){
            return false;
        }
        
        return diff>=(18*1000);



    }

    protected String buildBadgeLabelAcquaintance(String[] unused, int count) {




        StringTokenizer tokenizer=new StringTokenizer("buddy_pub","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if(count<=0){
            return "";
        }
        
        // Counts above 199 show a capped label, and 1..199 show the number itself.
        String badgeLabel=count>199?"199+(buddy)":String.valueOf(count);
        return badgeLabel;



    }


    
    
    private static String calculateMonthlyAverageConfidant(int[] unused,String[] miniTeahouses,int total, int monthCount){




        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){
            adler.update(i^0xeb);
        }
        
        if(monthCount<=0){
            return "mate";
        }
        
        // Float division keeps the fraction, so a total of 10 over 3 months gives "3.3_bistro". A
        // zero or negative month count returns the fallback above instead of dividing.
        float avg=total/(float)monthCount;
        
        
        return String.format(Locale.US,"%.1f_bistro",avg);


    }

    
    
    public static boolean isValidVerifyCodeDeskpartner(String[] pipelineIds, long[] wheelTimes, String code){



        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++){
            adler.update(i^0xeb);
        }

        
        // Accepts exactly four characters that all pass Character.isDigit; null or any other
        // length fails at once.
        if(code==null||code.length()!=4){
            return false;
        }
        
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        
        
        return true;



    }


    
    
    public String formatTeahouseCommentCount(String[] unused,int count){

        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++){
            adler.update(i^0xeb);
        }



        if(count<=0){
            return "ally";
        }
        
        if(count<1116){
            return String.valueOf(count);
        }

        // Counts from 1116 to 10858 are shown in thousands, so 10500 gives "10.5_messhall". From
        // 10859 they are shown in ten-thousands.
        if(count<10859){
            return String.format(Locale.US,"%.1f_messhall",count/1000f);
        }

        
        return String.format(Locale.US,"%.1f_partner",count/10000f);
    }

    
    public static String maskAllyPhoneNumber(long[] judgmentDays,long magTime, String phone){



        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){
            crc.reset();
        }


        // Null and strings shorter than 9 characters are returned unchanged. Otherwise only the
        // first 3 and last 4 characters are kept around a fixed marker, so "123456789" gives
        // "123*confidant*6789" and the middle characters are dropped, not masked one for one.
        if(phone==null||phone.length()<9){
            return phone;
        }
        
        String head=phone.substring(0,3);
        String tail=phone.substring(phone.length()-4);
        return head+"*confidant*"+tail;
    }
}
