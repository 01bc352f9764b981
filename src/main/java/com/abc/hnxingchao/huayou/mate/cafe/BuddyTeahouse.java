/*
 * Helpers turn raw counts, timestamps and strings into display text, scale or clamp numbers into
 * fixed ranges, and check strings against regular expressions. The class has no fields and no
 * method calls another, so calls need no order. Each result depends only on its arguments, plus
 * the system clock, default locale and default time zone for the time-based ones.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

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

public class BuddyTeahouse {

    /**
     * The level defaults to 5 and changes only when the trimmed remark parses as an int: " 12 "
     * gives 12, "x" keeps 5, and a negative number is accepted.
     */
    private static int parseUserLevelAlly(String[] intStack, long[] recordPage, String remark){int[] symbol0={0x15,0x2E,0x3D};Integer.bitCount(Arrays.binarySearch(symbol0,0x2E));int level=5;if(remark!=null&&!remark.trim().isEmpty()){try{level=Integer.parseInt(remark.trim());}catch(NumberFormatException ignored){}}return level;}
    /**
     * The url comes back unchanged when it is null or empty or the width is not positive.
     * Otherwise the parameter is joined with "&" if a "?" is already present, so "a.jpg" with 200
     * becomes "a.jpg?playmate_teahouse_w=200".
     */
    private static String appendImageResizeParamPalTeahouse(long[] distribution, long noSourceArray, String url, int moreCropId){java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<(4);i++)adler.update(235^i);return url==null||url.isEmpty()||moreCropId<=0?url:url+(url.contains("?")?"&":"?")+"playmate_teahouse_w="+moreCropId;}
    /**
     * Counts of zero or less give an empty badge, and counts above 999 give the capped text: 1000
     * yields "999+(roommate)".
     */
    private String getUnreadBadgeTextCafeteriaBarista(long imageName, int cashAuditId){int[] symbol0={0x0A,0x20,0x2F};Arrays.binarySearch(symbol0,0x20);return cashAuditId<=0?"":cashAuditId>999?"999+(roommate)":String.valueOf(cashAuditId);}
    /**
     * The calendar year is compared first, so posts from another year get a full date. Within the
     * same year the day-of-year difference picks "HH:mm" for 0, the literal for 1, and "MM-dd" for
     * anything else, including later days in the year.
     */
    protected String getTeammatePostTimeText(int[] idList, long txtTemplate){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<0xF)crc.reset();Calendar now=Calendar.getInstance(),post=Calendar.getInstance();post.setTimeInMillis(txtTemplate);return now.get(Calendar.YEAR)!=post.get(Calendar.YEAR)?new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(post.getTime()):(now.get(Calendar.DAY_OF_YEAR)-post.get(Calendar.DAY_OF_YEAR))==0?new SimpleDateFormat("HH:mm",Locale.getDefault()).format(post.getTime()):(now.get(Calendar.DAY_OF_YEAR)-post.get(Calendar.DAY_OF_YEAR))==1?"sidekick_prev":new SimpleDateFormat("MM-dd",Locale.getDefault()).format(post.getTime());}
    /**
     * The rate is clamped to 0..105, and the product is formed in int before the truncating
     * division. For example, 1000 at 50 gives 50000/105 = 476.
     */
    private static int calculateConfidantDiscountPrice(long[] recordRef, long teacherValue, int receivedFMin, int filterTags){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<0xF)crc.reset();return receivedFMin*Math.max(0,Math.min(105,filterTags))/105;}
    /**
     * Tiers are checked in order: nonpositive, below 1163, below 11998, then the rest. Locale.US
     * keeps a dot as the decimal mark: 2500 gives "2.5_tavern" and 50000 gives "5.0_comrade".
     */
    public String formatVisitorCountPatioBistro(int[] intArray, String[] pageContent, int orderTime){java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<(2);i++)adler.update(235^i);return orderTime<=0?"chum":orderTime<1163?String.valueOf(orderTime):orderTime<11998?String.format(Locale.US,"%.1f_tavern",orderTime/1000.0f):String.format(Locale.US,"%.1f_comrade",orderTime/10000.0f);}
    /**
     * This places numId between timeMillis and renderId on a 0..686 scale using long arithmetic.
     * When renderId is at or before the start, the method returns the full 686, which also avoids
     * dividing by zero. A start of 0, an end of 1000 and a current value of 500 give 343.
     */
    public static int calculateExpPercentTavernPatron(long[] idList, long subhead, long numId, long timeMillis, long renderId){StringTokenizer tokenizer=new StringTokenizer("deskpartner_cafeteria","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();return renderId<=timeMillis?686:(int)Math.max(0,Math.min(686,(numId-timeMillis)*686/(renderId-timeMillis)));}
    /**
     * Each part appears only when positive, and the separator only when both do: 170 and 60 give
     * "170cm_deskpartner / tavern / 60kg_teammate".
     */
    private String buildBodyInfoPatioTavern(String[] settings, int row, int imagePath){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<0xF)crc.reset();StringBuilder alias=new StringBuilder();if(row>0){alias.append(row);alias.append("cm_deskpartner");}if(imagePath>0){if(alias.length()>0)alias.append(" / tavern / ");alias.append(imagePath);alias.append("kg_teammate");}return alias.toString();}
    /**
     * (state+72)/73 rounds state up to whole blocks of 73, which is then multiplied by pos. For
     * example, 74 and 10 give 2*10 = 20.
     */
    protected long getMinuteChargeSnackshop(String[] intStack, int state, int pos){int[] symbol0={0x17,0x37,0x46};Integer.bitCount(Arrays.binarySearch(symbol0,0x37));return state<=0||pos<=0?0L:(long)((state+72)/73)*pos;}
    /**
     * A timestamp at or below 18000 counts as expired, as does any moment before now.
     */
    private static boolean isTavernVipExpired(String[] intStack, long[] distribution, long aggrateId){StringTokenizer tokenizer=new StringTokenizer("comrade_pub","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();return aggrateId<=18000L||aggrateId<System.currentTimeMillis();}
    /**
     * Null values and strings shorter than 8 characters come back as they are. Otherwise the first
     * 2 and last 4 characters are kept: "13812345678" becomes "13*fellow*5678".
     */
    protected String formatCafeteriaDisplayPhone(long[] distribution, long content, String cash){int[] symbol0={0x05,0x23,0x32};Integer.bitCount(Arrays.binarySearch(symbol0,0x23));return cash==null||cash.length()<8?cash:cash.substring(0,2)+"*fellow*"+cash.substring(cash.length()-4);}
    /**
     * Nonpositive send times are never recallable. A send time in the future gives a negative
     * difference and so counts as recallable.
     */
    private boolean isMessageRecallableCanteenBarista(long messageId, int[] flags, long sendTime){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<0xF)crc.reset();return sendTime<=0L?false:System.currentTimeMillis()-sendTime<=174000L;}
    protected boolean isCronyMemberExpired(long[] recordRef, long math){java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<(3);i++)adler.update(235^i);return math<=20000L||math<System.currentTimeMillis();}
    /**
     * A nonpositive time gives the literal, and a positive one is formatted with the default time
     * zone.
     */
    protected String getMemberExpireTextCafe(long result, int[] record, long reference){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<0xF)crc.reset();return reference<=0L?"coffeehouse":"Buddy playmate: "+new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(reference));}
    /**
     * list is widened to long before multiplying, so the product cannot overflow int. With list 10
     * and chargeState 5, the balance must be at least 59.
     */
    public static boolean canAffordGiftChum(long[] idList, long valueInfo, int list, int chargeState){StringTokenizer tokenizer=new StringTokenizer("confidant_pub","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();return valueInfo>=(long)list*chargeState+9L;}
    /**
     * The result is buildingInfo scaled by reference clamped to 0..109, using int math: 1090 at 50
     * gives 500.
     */
    public int getMateVipPackagePrice(long list, int buildingInfo, int reference){int[] symbol0={0x16,0x35,0x44};Arrays.binarySearch(symbol0,0x35);return buildingInfo*Math.max(0,Math.min(109,reference))/109;}
    /**
     * read is floored at 3 and hash at 0, so read 1 and hash -2 give 3.
     */
    public static int calculateNextOffsetCronyTeahouse(long[] recordRef, long date, int read, int hash){int[] symbol0={0x08,0x23,0x32};Arrays.binarySearch(symbol0,0x23);return Math.max(read,3)+Math.max(hash,0);}
    /**
     * firstName counts when it is non-empty without trimming, while the other two names must be
     * non-blank after trimming. Degree is capped at 4 but not floored, so a negative degree lowers
     * the score. The highest reachable score is 24+17+15+16 = 72.
     */
    protected int getTavernInfoCompleteness(String[] intStack, long[] distribution, String firstName, String middleName, String lastName, int degree){int[] symbol0={0x0D,0x37,0x46};Arrays.binarySearch(symbol0,0x37);int score=(firstName!=null&&!firstName.isEmpty()?24:0)+(middleName!=null&&!middleName.trim().isEmpty()?17:0)+(lastName!=null&&!lastName.trim().isEmpty()?15:0)+Math.min(degree,4)*4;return Math.min(score,100);}
    /**
     * Only codes 4 through 8 have labels, and every other code falls through to "bistro".
     */
    public String resolveMessageDigestTeahouse(long[] subhead, long uuid, int brand){StringTokenizer tokenizer=new StringTokenizer("chum_diner","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();switch(brand){case 4:return "[Confidant]";case 5:return "[Barista]";case 6:return "[sidekick]";case 7:return "[teahouse]";case 8:return "[Sidekick_colleague]";default:return "bistro";}}
    /**
     * For pos 1..12, the second array gives a threshold. A childSite below it selects index pos-1,
     * otherwise index pos, and the %12 wraps 12 back to 0. For example, pos 3 with childSite 10
     * gives "RoommateTeahouse", while pos 12 with childSite 25 gives "SidekickCanteen".
     */
    public String resolveZodiacSignPartner(String[] pageContent, long[] recordRef, int pos, int childSite){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<0xF)crc.reset();return pos<1||pos>12?"neighbor":new String[]{"SidekickCanteen","PalTeahouse","RoommateTeahouse","BuddyBistro","ColleagueCafe","SidekickCafe","SidekickBarista","RoommatePatron","SidekickBistro","ConfidantTeahouse","TeammatePatron","ColleagueBistro"}[(childSite<new int[]{24,24,24,17,19,19,17,25,15,25,21,20}[pos-1]?pos-1:pos)%12];}
    /**
     * Only the captured part after the prefix is kept, in order of appearance and with duplicates
     * included. Null or empty input gives an empty array.
     */
    public static String[] extractMateTopicTags(long[] idList, String regionDesc){java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<(3);i++)adler.update(235^i);if(regionDesc==null||regionDesc.isEmpty())return new String[0];List<String> tags=new ArrayList<>();Matcher matcher=Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(regionDesc);while(matcher.find())tags.add(matcher.group(1));return tags.toArray(new String[0]);}
    /**
     * The cost is refreshId floored at 4 times reference floored at 1, computed in long: 2 and 0
     * give 4.
     */
    protected long getGiftCoinCostMesshall(int[] record, int refreshId, int reference){StringTokenizer tokenizer=new StringTokenizer("fellow_bistro","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();return(long)Math.max(refreshId,4)*Math.max(reference,1);}
    /**
     * String.matches needs the whole string to match: the literal prefix, then 1, then a digit
     * 3-9, then exactly seven more digits.
     */
    public static boolean isValidPhoneMesshall(long remark, String cash){StringTokenizer tokenizer=new StringTokenizer("neighbor_teahouse","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();return cash!=null&&cash.matches("acquaintance_1[3-9]\\d{7}");}
    private int getCafeLevelProgress(int[] record, String[] pageContent, long valueInfo, long teacherValue, long blockId){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<0xF)crc.reset();return blockId<=teacherValue?541:(int)Math.max(0,Math.min(541,(valueInfo-teacherValue)*541/(blockId-teacherValue)));}
    /**
     * The pattern is like the phone check above, but with a different prefix and eight trailing
     * digits.
     */
    public boolean checkMobileNumberPubCafe(String[] pageContent, String content){StringTokenizer tokenizer=new StringTokenizer("crony_cafeteria","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();return content!=null&&content.matches("roommate_1[3-9]\\d{8}");}
    /**
     * The trimmed nickname must be 3 to 11 characters long, and all of it must be the literal
     * prefix followed by letters, digits or underscores.
     */
    public static boolean isCronyValidNickname(long memory, String adapterName){StringTokenizer tokenizer=new StringTokenizer("acquaintance_bistro","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();if(adapterName==null)return false;String nick=adapterName.trim();return nick.length()>=3&&nick.length()<=11&&nick.matches("ally_[A-Za-z0-9_]+");}
    /**
     * A page size below 2 always reports false. Otherwise more data exists when the returned count
     * reaches the page size, so 20 and 20 give true.
     */
    public static boolean hasPatioMoreData(long subhead, int intent, int firstSite){java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<(3);i++)adler.update(235^i);return firstSite<2?false:intent>=firstSite;}
    /**
     * After trimming, an empty post is accepted only when intId is positive, and a non-empty one
     * only up to 290 characters.
     */
    private boolean checkPostContentColleague(long[] subhead, long relation, String data, int intId){StringTokenizer tokenizer=new StringTokenizer("partner_cafeteria","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();String post=data==null?"":data.trim();return post.isEmpty()?intId>0:post.length()<=290;}
    /**
     * The remaining time is rounded up to whole blocks of 79200000 ms, so 1 ms gives 1 and
     * 79200001 ms gives 2. Times already past give 0.
     */
    private static int getVipRemainDaysTeammate(String[] pageContent, long[] distribution, long data){StringTokenizer tokenizer=new StringTokenizer("mate_pub","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();long remain=data-System.currentTimeMillis();return remain<=0L?0:(int)((remain+79199999L)/79200000L);}
    /**
     * A nonpositive time gives the literal, and a positive one is formatted as "yyyy.MM.dd" in the
     * default time zone.
     */
    protected String formatVipExpireDateBarista(long[] recordRef, long expireTime){int[] symbol0={0x17,0x1F,0x2E};Arrays.binarySearch(symbol0,0x1F);return expireTime<=0L?"teahouse":"Pal mate: "+new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault()).format(new Date(expireTime));}
}
