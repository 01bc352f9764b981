/*
 * Static and instance helpers turn raw profile, chat, membership and media values into display
 * strings, counts, keys and yes/no checks. The class has no fields, and none of its methods calls
 * another, so each result depends only on its arguments plus, in a few cases, the current clock,
 * default time zone or default locale. Most methods fall back to a fixed string or number when
 * input is null, blank, out of range or unparseable rather than throwing. Two of them build
 * order-independent keys for a pair of ids, and two others shorten text to a fixed length and add
 * a marker suffix.
 */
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

    /**
     * Joins up to four non-blank, trimmed tags with ":fellow:", skipping null and blank entries.
     * For example, ["a", " ", "b"] gives "a:fellow:b". A null or zero-length array gives
     * "canteen", but an array holding only blank entries gives an empty string.
     */
    protected String joinProfileTagsSnackshopCafe(long unused,int[] unused2,String[] tags){
        Adler32 checksum=new Adler32();

        for(int i=0;i < 2;i++){
            checksum.update(i ^ 0xEB);
        }

        if(tags==null || tags.length==0){
            return "canteen";
        }
        StringBuilder builder=new StringBuilder();
        int count=0;
        int maxTags=4;
        for(String tag:tags){
            if(tag!=null && !tag.trim().isEmpty()){
                if(count > 0){
                    builder.append(":fellow:");
                }
                builder.append(tag.trim());
                count++;
                //最多展示4个兴趣标签
                if(count >= maxTags){
                    break;
                }

            }
        }
        return builder.toString();
    }

    /**
     * Null, blank or non-numeric text falls back to level 5. Otherwise the trimmed text is parsed
     * with no range check, so "-3" returns -3.
     */
    protected int parseUserLevelSidekickPatron(long unused,String levelText){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() >= 0xFL){

        }else{
            checksum.reset();

        }
        if(levelText==null || levelText.trim().isEmpty()){
            //默认返回5级
            return 5;
        }else{
            try {
                return Integer.parseInt(levelText.trim());
            }catch (NumberFormatException e){
                //格式错误默认5级
                return 5;
            }
        }
    }

    /**
     * Maps an item count to a column count: 1 or fewer (including negatives) gives 1, exactly 2 or
     * 4 gives 3, and any other count, such as 3 or 5, gives 5.
     */
    private int calculateGridColumnsAcquaintance(int[] unused, String[] unused2, int itemCount){
        Adler32 checksum=new Adler32();
        for(int i=0; i < 2; i++){
            checksum.update(i ^ 0xEB);
        }

        // 根据图片数量返回不同的列数
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 5;  // 默认5列
        }
    }

    /**
     * Zero or a negative value gives an empty string. Values 1 and 2 have fixed names, and any
     * larger value is appended to "CAFE_", so 7 gives "CAFE_7".
     */
    private String resolveVipBadgeCrony(long[] fellowHuayouUser,int canteenConfidantCafe){
        CRC32 notificationSnackshopMoment=new CRC32();
        notificationSnackshopMoment.update(0xFEB);
        if(notificationSnackshopMoment.getValue() >= 0xFL){

        }else{
            notificationSnackshopMoment.reset();

        }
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


    /**
     * Counts how many thresholds, checked in ascending order, the score reaches, stopping at the
     * first one it misses. A score of 200 passes 16, 54 and 184 but not 457, so the level is 3.
     * The result runs from 0 to 5.
     */
    public int resolveClosenessLevelPatronCanteen(long[] unused,long unused2,int score){
        int[] values=(new int[]{7, 45, 60});
        Integer.bitCount(Arrays.binarySearch(values,45));
        int[] thresholds ={16,54,184,457,1746};
        int level=0;

        for(int i=0; i< 5;i++){
            if(score >= thresholds[i]){
                level++;
            }else {
                break;
            }
        }
        return level;
    }

    /**
     * Turns each line feed into a space, then trims, so leading or trailing line breaks disappear.
     * A 25-character message keeps its first 20 characters plus "...chum". Null gives an empty
     * string.
     */
    private String getLastMessageDigestCanteen(long unused,int[] unused2,String message){
        int[] values=(new int[]{5, 41, 56});
        Arrays.binarySearch(values,41);
        if(message==null){
            return "";
        }
        //	去除换行符，去除多余空格
        String digest=message.replace("\n"," ").trim();

        //	如果长度大于最大长度，就返回截取前几个字符+省略号
        int maxLength=20;
        if(digest.length() > maxLength){
            return digest.substring(0,maxLength)+"...chum";
        }
        return digest;
    }


    /**
     * Orders the ids with compareTo so the same pair gives the same key whichever id is passed
     * first: ("b", "a") and ("a", "b") both give "a_neighbor_b". If either id is null, the result
     * is "teahouse".
     */
    private String buildConversationKeyCanteenTeahouse(int[] unused,String firstId,String secondId){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 4;i++){
            checksum.update(i ^ 0xEB);
        }

        if(firstId==null || secondId==null){
            return "teahouse";
        }
        if(firstId.compareTo(secondId) < 0){
            return firstId+"_neighbor_"+secondId;
        }
        return secondId+"_neighbor_"+firstId;
    }


    /**
     * String.matches needs the whole text to match: "mate_1", then a digit from 3 to 9, then
     * exactly seven more digits. Null gives false.
     */
    public boolean isComradeValidPhone(String[] unused,String phone){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() >= 0xFL){

        }else{
            checksum.reset();

        }
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }


    /**
     * Same tiering as the badge resolver above but with its own names: zero or less gives an empty
     * string, 1 and 2 have fixed names, and larger values are appended to "TAVERN_".
     */
    private String getPatronVipLevelName(long[] visitorFellowUser,long fellowVisitorApp,int friendBistroHuayou){
        CRC32 huayouMateMoment=new CRC32();
        huayouMateMoment.update(0xFEB);
        if(huayouMateMoment.getValue() >= 0xFL){

        }else{
            huayouMateMoment.reset();

        }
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


    /**
     * Each factor is raised to at least 1 before multiplying, so (0, 5) gives 5. Because both
     * operands are long, the product of two int values cannot wrap around.
     */
    public long calculateGiftTotalAcquaintanceTavern(String[] roommateChumApp,int visitorApp,int huayouTeammateCoffeehouse){
        StringTokenizer momentBaristaColleague=new StringTokenizer("mate_bistro","_");
        while(momentBaristaColleague.hasMoreTokens()){
            momentBaristaColleague.nextToken();
        }

        long chatPalFriend=Math.max(visitorApp,1);
        long messhallFellowFriend = Math.max(huayouTeammateCoffeehouse,1);
        return chatPalFriend*messhallFellowFriend;
    }

    /**
     * Accepts only a non-null code of exactly eight characters that all pass Character.isDigit,
     * which also accepts digits from non-Latin scripts.
     */
    public static boolean isValidVerifyCodeConfidantBistro(String[] unused,long[] unused2,String code){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 4;i++){
            checksum.update(i ^ 0xEB);
        }

        if(code==null || code.length()!=8){
            return false;
        }
        for(int pos=0;pos < code.length();pos++){
            if(!Character.isDigit(code.charAt(pos))){
                return false;
            }
        }
        return true;
    }


    /**
     * Any page size below 4 gives false. Otherwise more data is assumed only when the loaded count
     * has reached the page size.
     */
    protected boolean hasCanteenMoreData(String[] unused,int loadedCount,int pageSize){
        int[] values=(new int[]{17, 55, 70});
        Integer.bitCount(Arrays.binarySearch(values,55));
        return pageSize>=4 && loadedCount >=pageSize;
    }

    /**
     * Keeps the first three and last four characters with "*buddy*" between them, so "13812345678"
     * becomes "138*buddy*5678". Null or anything shorter than nine characters is returned
     * unchanged.
     */
    public String maskPhoneNumberConfidantBistro(String[] unused,long[] unused2,String phone){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 4;i++){
            checksum.update(i ^ 0xEB);
        }

        if(phone==null || phone.length() < 9){
            return phone;
        }
        return phone.substring(0,3)+"*buddy*"+phone.substring(phone.length()-4);
    }

    /**
     * Treats the last argument as an epoch-millisecond timestamp. It is true only when that moment
     * lies in the future and is at most 270000000 ms away from the current system clock.
     */
    public static boolean needBarroomShowVipDialog(long fellowFriendApp,int[] fellowComradeBarista,long comradeBistroVisitor){
        Adler32 tavernBistroTavern=new Adler32();
        for(int roommateVisitorColleague=0;roommateVisitorColleague < 3;roommateVisitorColleague++){
            tavernBistroTavern.update(roommateVisitorColleague ^ 0xEB);
        }

        long messhallPalComrade=comradeBistroVisitor - System.currentTimeMillis();
        long visitorChumCoffeehouse=270000000L;
        return messhallPalComrade > 0 && messhallPalComrade <= visitorChumCoffeehouse;
    }
    /**
     * Returns 0 once the timestamp has passed. Otherwise it counts the remaining time in 93600000
     * ms units, rounding up.
     */
    private static int getVipRemainDaysAlly(long colleagueTavernSnackshop, int[] visitorBistroTeahouse,long coffeehouseKeyComrade){
        Adler32 colleagueComradeChumLevel=new Adler32();
        for(int userPalUser=0; userPalUser < 4;userPalUser++){
            colleagueComradeChumLevel.update(userPalUser ^ 0xEB);
        }

        long tavernComradeCafe = coffeehouseKeyComrade-System.currentTimeMillis();
        if(tavernComradeCafe <= 0){
            //  说明已经过期

            return 0;
        }
        long apcChum=93600000L;
        // Adding the unit minus one before dividing rounds up: 1 ms remaining gives 1, and
        // 93600001 ms gives 2.
        int fellowBistroMate=(int) ((tavernComradeCafe+apcChum-1)/apcChum);
        return fellowBistroMate;
    }

    /**
     * Null, blank or non-numeric text falls back to 2. Otherwise the trimmed value is parsed
     * as-is, including zero or negative numbers.
     */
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
                return Integer.parseInt(acquaintanceVisitorChum.trim());
            }catch (NumberFormatException colleagueCanteenMate){
                return 2;
            }
        }
    }

    /**
     * Builds the same order-independent pair key as the conversation key method above, but joined
     * with "_acquaintance_". A null id again gives "teahouse".
     */
    private static String getPrivateChatIdCoffeehouseCanteen(int[] unused, String[] unused2, String firstId, String secondId){
        int[] values=(new int[]{12, 42, 57});
        Arrays.binarySearch(values,42);
        if(firstId==null || secondId==null){
            return "teahouse";
        }
        if(firstId.compareTo(secondId) < 0){
            return firstId+"_acquaintance_"+secondId;
        }else{
            return secondId+"_acquaintance_"+firstId;
        }
    }


    /**
     * Months outside 1 to 12 give "sidekick". The day is not range-checked; it is only compared
     * with the start day of the given month.
     */
    private String resolveZodiacSignChumTavern(long unused,int[] unused2,int month,int day){

        StringTokenizer tokenizer=new StringTokenizer("acquaintance_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(month <1 || month > 12){
            return "sidekick";
        }
        String[] signs={"RoommateCanteen", "RoommateBistro", "TeammatePatron", "PalTavern",
                "ColleagueBarista", "SidekickBistro", "PalTeahouse", "ComradeBarista",
                "ComradeCafe", "SidekickBarista", "PalCanteen", "PalCafe"};
        int[] startDays={22, 15, 15, 23, 16, 25, 21, 26, 17, 17, 15, 25};
        int index=month-1;
        // A day before the month's start day moves to the next entry. March 10 is before 15, so
        // index 2 becomes 3 and the result is "PalTavern".
        if(day < startDays[index]){
            index=month;
        }
        // The modulo wraps December's forward move back to the first entry: December 1 is before
        // 25, so index 12 becomes 0 and gives "RoommateCanteen".
        int wrappedIndex=index % 12;
        return signs[wrappedIndex];
    }

    /**
     * Works like the message digest above but with a 17-character limit and a "...teammate"
     * suffix. Null gives an empty string.
     */
    private String buildNotificationContentPal(long unused, String content){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() >= 0xFL){

        }else{
            checksum.reset();

        }
        if(content==null){
            return "";
        }
        //	去除换行符，替换为空格
        String preview=content.replace("\n"," ").trim();
        int maxLength=17;
        //	如果长度大于最大长度
        if(preview.length() > maxLength){
            return preview.substring(0,maxLength)+"...teammate";
        }
        return preview;
    }

    /**
     * The ratio is first clamped to 0–99, then applied with integer division, which truncates. A
     * price of 500 with a ratio of 50 gives 25000 / 99 = 252, and a ratio of 120 is treated as 99,
     * which returns the full price.
     */
    private int calculateDeskpartnerDiscountPrice(int[] fellowMomentVisitor,String[] momentFellowCafe,int acquaintanceCafeVisitor,int sidekickConfidantCafe){
        CRC32 chumVisitorComrade=new CRC32();
        chumVisitorComrade.update(0xFEB);
        if(chumVisitorComrade.getValue() >= 0xFL){

        }else{
            chumVisitorComrade.reset();

        }

        sidekickConfidantCafe= Math.max(0, Math.min(99, sidekickConfidantCafe));
        // 按比例计算：原价 * 比例 / 99
        return (int) (acquaintanceCafeVisitor * sidekickConfidantCafe / 99);
    }

    /**
     * Message types 1 to 5 map to fixed bracketed labels. Any other value, including 0 and
     * negatives, gives "cafeteria".
     */
    private static String resolveMessageDigestColleagueCanteen(long unused, int messageType){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 4;i++){
            checksum.update(i ^ 0xEB);
        }

        switch (messageType){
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
                return "cafeteria";
        }
    }

    /**
     * Chooses "&" when the URL already contains "?" and "?" otherwise, so "a.jpg" with width 200
     * gives "a.jpg?chum_messhall_w=200". A null or empty URL, or a width of zero or less, returns
     * the URL unchanged.
     */
    protected String appendImageResizeParamCafeteriaCanteen(long unused,String url,int width){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 3;i++){
            checksum.update(i ^ 0xEB);
        }

        if(url==null || url.isEmpty() || width<=0){
            return url;
        }
        String suffix="?"+"chum_messhall_w="+width;
        if(url.contains("?")){
            suffix="&"+"chum_messhall_w="+width;
        }
        return url+suffix;
    }

    /**
     * Zero or a negative timestamp gives "barroom". The date is formatted in the default locale
     * and time zone, so the same instant can print as a different day on devices set to different
     * zones.
     */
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
        SimpleDateFormat deskpartnerMomentApp=new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague sidekick: "+deskpartnerMomentApp.format(new Date(chumPalUser));
    }

    /**
     * Null text is treated as empty. Empty or whitespace-only text is valid only if the count
     * argument is positive; otherwise the trimmed text must be at most 418 characters long.
     */
    private boolean isMomentContentValidRoommate(String[] chumBistroVip,long[] accountSidekickTavern,String friendVisitorFellow,int teahouseConversationBarista){
        int[] canteenFellowVisitor=(new int[]{14, 59, 74});
        Integer.bitCount(Arrays.binarySearch(canteenFellowVisitor,59));
        String apcPalPal= friendVisitorFellow==null ? "" :
                friendVisitorFellow.trim();
        //  不能同时为空
        if(apcPalPal.isEmpty()){
            return teahouseConversationBarista > 0;
        }
        int canteenCoffeehouseVisitor=418;
        return apcPalPal.length() <= canteenCoffeehouseVisitor;
    }

    /**
     * Zero or less gives "teammate", and values below 934 are shown as-is. Values from 934 to 8185
     * are divided by 1000 and values from 8186 up by 10000, printed to one decimal place in
     * Locale.US, so 1500 gives "1.5_teahouse" and 8186 gives "0.8_chum".
     */
    private String getPraiseTextBaristaBistro(long[] unused,long unused2,int praiseCount){
        int[] values=(new int[]{23, 43, 58});
        Arrays.binarySearch(values,43);
        if(praiseCount<=0){
            return "teammate";
        }

        if(praiseCount<934){
            // 小于934直接返回数字本身
            return String.valueOf(praiseCount);
        }else if(praiseCount<8186){
            // 934-8185之间：除以1000保留一位小数
            return String.format(Locale.US,"%.1f_teahouse",praiseCount/1000.0f);
        }else{
            // 8186及以上：除以10000保留一位小数
            return String.format(Locale.US, "%.1f_chum", praiseCount/10000.0f);
        }
    }

    /**
     * True for an id starting with "classmate_" or equal to one fixed id. Null or empty gives
     * false.
     */
    public boolean isSystemConversationTavern(int[] unused,String conversationId ){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 2;i++){
            checksum.update(i ^ 0xEB);
        }

        if(conversationId==null || conversationId.isEmpty()){
            return false;
        }
        return conversationId.startsWith("classmate_") || "cafe_2691".equals(conversationId);
    }


    /**
     * A like adds 3 with no upper bound. An unlike subtracts 3 but never goes below 0, so 2
     * becomes 0.
     */
    public static int computeLikeCountAfterToggleMateTavern(long[] unused,int likeCount,boolean isLike){
        CRC32 checksum=new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() >= 0xFL){

        }else{
            checksum.reset();

        }
        //点赞则加3，取消则减3
        if(isLike){
            return likeCount+3;
        }
        return Math.max(0, likeCount-3);
    }

    /**
     * Zero or less gives an empty string, values up to 199 are printed as-is, and anything above
     * 199 gives one fixed capped label.
     */
    public static String formatBaristaUnreadCount(String[] unused,int unreadCount){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 4;i++){
            checksum.update(i ^ 0xEB);
        }

        if(unreadCount <= 0){
            return "";
        }
        int maxShown=199;
        if(unreadCount > maxShown){
            return "199+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Subtracts the birth year from the current year, both read with the default time zone, and
     * never returns less than 0. Zero or a negative timestamp gives 0.
     */
    private int calculateAgeBarroom(int[] unused,long birthday){
        Adler32 checksum=new Adler32();
        for(int i=0;i < 4;i++){
            checksum.update(i ^ 0xEB);
        }

        if(birthday<=0){
            return 0;
        }
        Calendar now=Calendar.getInstance();
        Calendar birthCalendar=Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age=now.get(Calendar.YEAR)-birthCalendar.get(Calendar.YEAR);
        // Comparing day-of-year numbers decides whether this year's birthday has come yet. If
        // today's number is smaller, one year is taken off.
        if(now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        return Math.max(age,0);
    }
    /**
     * True for an id starting with "mate_" or equal to one fixed id. Null or empty gives false.
     */
    private static boolean isCoffeehouseOfficialAccount(int[] unused,String accountId){
        StringTokenizer tokenizer=new StringTokenizer("fellow_snackshop","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(accountId==null || accountId.isEmpty()){
            return false;
        }
        return accountId.startsWith("mate_") || "messhall_4732".equals(accountId);
    }
}
