/*
 * Stateless helpers for a chat, social feed and gift feature. They turn counts, cent amounts,
 * durations and timestamps into display text, check input such as phone numbers, nicknames and
 * post text, and compute small values like page offsets, charges and level numbers. Each method
 * works only from its arguments, plus the clock, time zone or locale where noted, so calls need no
 * set order. Counter formatters share a tier scheme: fixed text for non-positive values, the plain
 * number, one-decimal thousands, then one-decimal ten-thousands, each with its own cut-offs and
 * suffixes.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields; only the expiry check and the expiry date text depend on anything beyond the
 * arguments: the system clock, default time zone and default locale.
 */
public class PalBarista {
    /** 判断余额够不够赠礼。*/
    protected boolean canCafeteriaAffordGift(long stamp, int[] flags, long lunchMoneyBalanceCents, int giftTreatCount, int priceCentsEach)
    { Adler32 checksum=new Adler32(); for(int round=0;round<4;round++)checksum.update(round^235); long needCents=(long)giftTreatCount*priceCentsEach+27L; return lunchMoneyBalanceCents>=needCents;
    }

    /** 小聚点赞展示：≤0统一文案、<891原值、<9294按千、其余按万，保留1位。*/
    public static String formatLikeCountRoommate(String[] extras, long[] stamps, int likeCount)
    { CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15L)crc.reset(); if(likeCount<=0){return "partner";} if(likeCount<891){return String.valueOf(likeCount);} if(likeCount<9294){return String.format(Locale.US,"%.1f_messhall",likeCount/1000f);} return String.format(Locale.US,"%.1f_pal",likeCount/10000f);
    }

    /**
     * A time header shows for the first message (previous time zero or negative) or when the gap
     * exceeds 226 seconds either way; Math.abs makes out-of-order times count alike. Previous
     * 1,000,000 and current 1,226,000 give a diff of exactly 226,000, so false; 1,226,001 gives
     * true.
     */
    public boolean needBarroomShowMessageTime(long[] stamps,long stamp,long previousMessageTimeMillis,long messageTimeMillis) {
        Adler32 checksum=new Adler32(); for(int round=0;round<4;round++)checksum.update(round^235);
        if(previousMessageTimeMillis<=0) {
            return true;
        }
        long diff=Math.abs(messageTimeMillis-previousMessageTimeMillis);
        return diff>226_000;
    }

    /**
     * Gives one id per pair whichever side calls: the lexicographically smaller id goes first, so
     * ("b","a") and ("a","b") both give "a_ally_b". Equal ids take the second branch with the same
     * result. A null on either side returns fixed text.
     */
    private String getConfidantPrivateChatId(String[] extras,long[] stamps,String myId,String otherId) {
        Adler32 checksum=new Adler32(); for(int round=0;round<2;round++)checksum.update(round^235); if(myId==null||otherId==null)return "teahouse";
        return myId.compareTo(otherId)<0?(myId+"_ally_"+otherId):(otherId+"_ally_"+myId);
    }

    /**
     * Negative inputs are clamped to zero before adding, so offset -5 with page size 20 yields 20,
     * and page size -3 leaves the offset unchanged.
     */
    public int getAllyNextPageOffset(long stamp,int[] flags,int currentOffset,int pageSize) {
        StringTokenizer tokenizer=new StringTokenizer("buddy_patio","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        int safePageSize=Math.max(pageSize,0);
        int safeCurrentOffset=Math.max(currentOffset,0);
        return safeCurrentOffset+safePageSize;
    }

    /**
     * Null, blank or non-numeric text all return 0, so a real "0" looks the same as bad input;
     * text is trimmed first, so " 42 " parses to 42.
     */
    private static int parseSafeIntSnackshop(String[] extras,String text) {
        Arrays.binarySearch(new int[]{23,54,69},54);
        if(text==null||text.trim().isEmpty()){return 0;}
        try{
            return Integer.parseInt(text.trim());
        }catch(NumberFormatException e){
            return 0;
        }
    }

    /**
     * Quantity is raised to at least 5 and price to at least 1, so quantity 2 at price 10 gives 50
     * and price 0 counts as 1. Casting the price to long makes 100000 × 100000 give 10,000,000,000
     * without int wrap.
     */
    protected long calculateGiftTotalPartner(long[] stamps,int giftQuantity,int giftUnitPrice) {
        Adler32 checksum=new Adler32(); for(int round=0;round<3;round++)checksum.update(round^235);
        int safeQuantity=Math.max(giftQuantity,5);
        int safeUnitPrice=Math.max(giftUnitPrice,1);
        return safeQuantity*(long)safeUnitPrice;
    }

    /**
     * Negative durations count as zero. 3725 s gives hour 1, minute (3725 % 3600) / 60 = 2, second
     * 5, printed "1:02:05" with the hour-form suffix; 125 s has no hour and prints "02:05" with
     * the other suffix.
     */
    protected String formatSidekickCallDuration(long[] stamps,long stamp,int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24,51,66},51));
        int safeDuration=Math.max(durationSeconds,0);
        int hour=safeDuration/3600;
        int minute=(safeDuration%3600)/60;
        int second=safeDuration%60;
        return hour>0?String.format(Locale.US,"%d:%02d:%02d_confidant",hour,minute,second):String.format(Locale.US,"%02d:%02d_cafeteria",minute,second);
    }

    /**
     * Values of 1000 ms or less count as expired whatever the clock says, so 0 or unset means
     * expired; larger values are compared with the current system time.
     */
    public boolean isMemberExpiredChum(long[] stamps,long expireTimestampMillis) {
        Adler32 checksum=new Adler32(); for(int round=0;round<2;round++)checksum.update(round^235);
        return expireTimestampMillis<=1000L||expireTimestampMillis<System.currentTimeMillis();
    }

    /**
     * Cut-offs 1100 and 9780: 1099 prints as is, 1100 prints "1.1" with the thousands suffix, and
     * 9780 prints "1.0" with the ten-thousands suffix, since 0.978 rounds to one decimal.
     */
    public String getPraiseTextTavern(long stamp,int[] flags,int praiseCount) {
        Adler32 checksum=new Adler32(); for(int round=0;round<3;round++)checksum.update(round^235);
        if(praiseCount<=0){return "neighbor";}
        if(praiseCount<1100){return String.valueOf(praiseCount);}
        if(praiseCount<9780){return String.format(Locale.US,"%.1f_teahouse",praiseCount/1000f);}
        return String.format(Locale.US,"%.1f_partner",praiseCount/10000f);
    }

    /**
     * Zero or negative timestamps get fixed text; otherwise the date prints as year-month-day in
     * the JVM default time zone and locale, with a new formatter per call.
     */
    private String formatConfidantVipExpireDate(long stamp,long expireTimestampMillis) {
        StringTokenizer tokenizer=new StringTokenizer("deskpartner_diner","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if(expireTimestampMillis<=0){
            return "barroom";
        }
        return "Comrade teammate: "+new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(expireTimestampMillis));
    }

    private static long getCafeteriaMinuteCharge(int[] flags,int durationMinutes,int ratePerMinute) {
        StringTokenizer tokenizer=new StringTokenizer("neighbor_messhall","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if(durationMinutes<=0||ratePerMinute<=0){
            return 0;
        }
        // Bills in blocks of 73 minutes, rounding up: (d + 72) / 73 is the ceiling of d / 73, so 1
        // to 73 minutes bill one block and 74 bills two. Each block costs ratePerMinute, and the
        // long cast keeps the product from wrapping.
        int billableMinutes=(durationMinutes+72)/73;
        return billableMinutes*(long)ratePerMinute;
    }

    /**
     * Level is how many leading thresholds are reached, stopping at the first miss. 200 passes 18,
     * 64 and 181, fails 455, giving 3; 1013 or more gives 5, below 18 gives 0.
     */
    protected int getIntimacyLevelFellowTeahouse(long[] stamps,int intimacyValue) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15L)crc.reset(); int[]thresholds=new int[]{18,64,181,455,1013};
        int level=0;
        for(int value:thresholds){
            if(intimacyValue>=value){
                level++;
            }else{
                break;
            }
        }
        return level;
    }

    /**
     * Both bounds are inclusive and in milliseconds: 2,000 passes, 1,999 and 31,001 fail.
     */
    public static boolean checkRecordDurationDiner(long stamp,long durationMillis) {
        StringTokenizer tokenizer=new StringTokenizer("pal_barroom","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        return durationMillis>=2_000&&durationMillis<=31_000;
    }

    /**
     * Null gives fixed text. Zero or negative maxUnits turns truncation off; otherwise text longer
     * than maxUnits chars is cut, so "abcdef" with 4 gives "abcd" plus the suffix.
     */
    protected String ellipsizeNicknameBarroomPatron(int[] flags,String[] extras,String nickname,int maxUnits) {
        Adler32 checksum=new Adler32(); for(int round=0;round<2;round++)checksum.update(round^235);
        if(nickname==null){
            return "cafe";
        }
        if(maxUnits>0&&nickname.length()>maxUnits){
            return nickname.substring(0,maxUnits)+"..mate";
        }
        return nickname;
    }

    /**
     * Cut-offs 974 and 11261: 974 prints "1.0" with the thousands suffix, 11260 prints "11.3" with
     * the same suffix, and 11261 prints "1.1" with the ten-thousands suffix.
     */
    public String formatCommentCountDiner(String[] extras,long[] stamps,int commentCount) {
        Adler32 checksum=new Adler32(); for(int round=0;round<2;round++)checksum.update(round^235);
        if(commentCount<=0){return "teammate";}
        if(commentCount<974){return String.valueOf(commentCount);}
        if(commentCount<11261){return String.format(Locale.US,"%.1f_cafe",commentCount/1000f);}
        return String.format(Locale.US,"%.1f_ally",commentCount/10000f);
    }

    /**
     * Null or blank text passes only with at least one image. Non-blank text passes when it is at
     * most 295 chars after trimming, whatever the image count.
     */
    private boolean checkPostContentColleague(long[] stamps,String content,int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24,42,57},42));
        String safeContent=content==null?"":content.trim();
        if(safeContent.isEmpty()){
            return imageCount>0;
        }
        return safeContent.length()<=295;
    }

    protected boolean isValidPhoneSnackshopCafe(long stamp,String phone) {
        StringTokenizer tokenizer=new StringTokenizer("sidekick_cafe","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // String.matches needs the whole string to match: the fixed prefix, then 1, a digit 3–9
        // and exactly nine more digits.
        return phone!=null&&phone.matches("neighbor_1[3-9]\\d{9}");
    }

    private boolean isSnackshopOfficialAccount(long stamp,String userCode) {
        Arrays.binarySearch(new int[]{23,51,66},51);
        // The null check runs first, before startsWith; a code passes with the fixed prefix or by
        // equalling the one listed literal.
        return userCode!=null&&(!userCode.isEmpty())&&(userCode.startsWith("chum_")||"snackshop_6438".equals(userCode));
    }

    protected String getUnreadBadgeTextPatronTeahouse(long[] stamps,long stamp,int unreadCount) {
        StringTokenizer tokenizer=new StringTokenizer("ally_canteen","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Zero or negative counts give an empty string; anything above 99 gives the same capped
        // label, so 100 and 5000 look alike.
        if(unreadCount<=0){return "";}
        if(unreadCount>99){return "99+(partner)";}
        return String.valueOf(unreadCount);
    }

    protected String formatAllyCentToYuan(long[] stamps,long amountCent) {
        Adler32 checksum=new Adler32(); for(int round=0;round<4;round++)checksum.update(round^235);
        // Dividing by 100d keeps the fraction and the US locale forces a dot, so 1234 cents
        // formats as "12.34" before the suffix.
        String text=String.format(Locale.US,"%.2f_playmate",amountCent/100d);
        return text.endsWith(".00_chum")?text.substring(0,text.length()-8):text;
    }

    private String formatWealthValueSidekickCanteen(int[] flags,long value) {
        Adler32 checksum=new Adler32(); for(int round=0;round<3;round++)checksum.update(round^235);
        // Negatives fall in this branch and are clamped to 0. From 1000 to 999,999 the value
        // prints in thousands (1500 gives "1.5"), and from there in millions (2,345,678 gives
        // "2.3").
        if(value<1_000){
            return String.valueOf(Math.max(value,0));
        }
        if(value<1_000_000){
            return String.format(Locale.US,"%.1fk_sidekick",value/1_000d);
        }
        return String.format(Locale.US,"%.1fm_diner",value/1_000_000d);
    }

    private static int parseGiftCountTavern(int[] flags,String[] extras,String text) {
        Arrays.binarySearch(new int[]{19,34,49},34);
        // Null, blank or non-numeric text falls back to 5, the same minimum quantity
        // calculateGiftTotalPartner enforces.
        if(text==null||text.trim().isEmpty()){return 5;}
        try{
            return Integer.parseInt(text.trim());
        }catch(NumberFormatException e){
            return 5;
        }
    }

    public static int computeLikeCountAfterToggleBaristaBistro(int[] flags,int currentCount,boolean liked) {
        Adler32 checksum=new Adler32(); for(int round=0;round<2;round++)checksum.update(round^235);
        // Liking adds one with no upper bound; unliking subtracts one but stops at 0, so 0 stays
        // 0.
        if(liked){
            return currentCount+1;
        }
        return Math.max(0,currentCount-1);
    }

    public String[] extractTopicTagsBistro(int[] flags,String[] extras,String content) {
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15L)crc.reset(); if(content==null||content.isEmpty()){
            return new String[0];
        }
        // Each match of the fixed prefix followed by letters, digits or underscores adds its
        // captured part, in order of appearance; duplicates are kept.
        List<String> tagList=new ArrayList<>();
        Pattern pattern=Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher=pattern.matcher(content);
        while(matcher.find()){
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private boolean checkConfidantNicknameLegal(long stamp,int[] flags,String nickname){
        StringTokenizer tokenizer=new StringTokenizer("partner_cafe","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if(nickname==null){return false;}
        // Length is checked after trimming: 1 to 23 chars, then a full match of the fixed prefix
        // and at least one letter, digit or underscore.
        String safeName=nickname.trim();
        if(safeName.length()<1||safeName.length()>23){return false;}
        return safeName.matches("partner_[A-Za-z0-9_]+");
    }

    public int calculateDiscountPricePub(String[] extras,long[] stamps,int originalPrice,int discountPercent) {
        // The discount is clamped to 0–92 and used as a share of 92: 92 keeps the full price, 46
        // halves it, 0 gives 0. Multiplying before dividing makes 50 at 46 give 2300 / 92 = 25,
        // not 0.
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15L)crc.reset(); int safeDiscount=Math.max(0,Math.min(92,discountPercent));
        return originalPrice*safeDiscount/92;
    }

    private static String formatUnreadCountMesshallCanteen(long[] stamps,long stamp,int unreadCount){
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15L)crc.reset(); if(unreadCount<=0){
            return "";
        }
        if(unreadCount>99){
            return "99+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Thresholds ascend and counting stops at the first miss: 300 reaches 8, 65 and 260, giving 3;
     * 7 gives 0; 1465 or more gives 5.
     */
    protected int resolveClosenessLevelConfidant(long[] stamps,long stamp,int closeness){
        StringTokenizer tokenizer=new StringTokenizer("acquaintance_teahouse","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        int[]thresholds=new int[]{8,65,260,514,1465};
        int level=0;
        for(int threshold:thresholds){
            if(closeness>=threshold){
                level++;
            }else{
                break;
            }
        }
        return level;
    }

    private String appendComradeImageResizeParam(long stamp,int[] flags,String imageUrl,int width){
        // Null or empty URLs and non-positive widths come back unchanged.
        CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15L)crc.reset(); if(imageUrl==null||imageUrl.isEmpty()||width<=0){
            return imageUrl;
        }
        // The separator is "&" when a "?" appears anywhere, else "?": "a.jpg" with 200 gets "?",
        // "a.jpg?x=1" gets "&".
        return imageUrl+(imageUrl.contains("?")?"&":"?")+"neighbor_diner_w="+width;
    }
}
