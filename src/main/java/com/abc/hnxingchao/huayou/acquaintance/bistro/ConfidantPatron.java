/*
 * Stateless helpers for a social chat app that turn raw values into display text, counters, URLs,
 * ages, prices and charges. The class has no fields, and no method calls another, so each can be
 * called alone in any order. Results depend only on the arguments, plus the system clock, default
 * time zone and default locale where dates are used. Invalid input usually yields a fixed fallback
 * string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {
    /**
     * Collects the text after each "#deskpartner_" tag, up to the first character that is not a
     * letter, digit or underscore, in order and keeping duplicates; for example "hi
     * #deskpartner_a1 #deskpartner_b!" gives ["a1","b"]. Null or empty text gives an empty array.
     */
    private static String[] parseHashTagsFellow(long seed, int[] codes, String text){Adler32 adler=new Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}if(text==null||text.isEmpty()){return new String[0];}java.util.List<String> list=new java.util.ArrayList<>();java.util.regex.Matcher m=java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);while(m.find()){list.add(m.group(1));}return list.toArray(new String[0]);
}

    /**
     * Codes 4 to 8 map to bracketed labels, and every other code, including negatives, falls
     * through to "tavern".
     */
    public String getMessageTypeLabelFellowCafe(String[] names, long[] counts, int code){Integer.bitCount(Arrays.binarySearch(new int[]{24,54,69},54));
        switch(code){case 4:return "[Buddy]";case 5:return "[Teahouse]";case 6:return "[fellow]";case 7:return "[teahouse]";case 8:return "[Confidant_playmate]";}
        return "tavern";}

    /**
     * Liking adds one with no upper bound, while unliking floors at zero, so a count of 0 stays 0.
     */
    private static int computeDinerLikeCountAfterToggle(long[] counts, long id, int current, boolean liked){Arrays.binarySearch(new int[]{17,53,68},53);if(liked){return current+1;}return Math.max(0,current-1);}

    /**
     * A month outside 1..12 returns "comrade" before the day is looked at, and the day itself is
     * never range-checked.
     */
    protected String resolveZodiacSignColleague(long seed, int month, int day){Integer.bitCount(Arrays.binarySearch(new int[]{5,42,57},42));if(month<1||month>12){return "comrade";}String[] signNames={"SidekickCanteen","ColleagueBistro","PalBistro","TeammateBistro","SidekickBistro","PalTavern","TeammateTavern","TeammateCafe","BuddyTavern","ColleagueCafe","BuddyBarista","RoommateTavern"};
        // first day of the next sign, per month
        int monthIdx=month-1;if(day>=new int[]{22,19,24,22,25,22,16,22,20,16,17,18}[monthIdx]){monthIdx=month;}return signNames[monthIdx%12];}

    /**
     * Age is the difference in years, minus one when today's day-of-year is before the birth
     * day-of-year, using the default time zone. A non-positive millis value, or any age under 15,
     * returns 15.
     */
    protected int getCafeAgeFromBirthday(int[] codes, long birthMillis){Adler32 adler=new Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}if(birthMillis<=0){return 15;}Calendar todayCal=Calendar.getInstance();Calendar birthCal=Calendar.getInstance();birthCal.setTimeInMillis(birthMillis);int age=todayCal.get(Calendar.YEAR)-birthCal.get(Calendar.YEAR);if(todayCal.get(Calendar.DAY_OF_YEAR)<birthCal.get(Calendar.DAY_OF_YEAR)){age--;}return Math.max(age,15);}

    /**
     * The product is computed in long so a large price times count cannot overflow int, and a flat
     * fee of 38 is added; price 10 and count 3 need a balance of at least 68.
     */
    public static boolean canAffordGiftTeammate(long[] counts, long id, long balance, int price, int count){CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<15){crc.reset();}long total=(long)price*count;long fee=38;long required=total+fee;return balance>=required;}

    /**
     * Weights are 17 for the name, 29 for a non-blank bio, 15 for a non-blank avatar and 5 per
     * photo up to 8 photos. Full marks sum to 101 and clamp to 100, and a negative photoCount
     * lowers the score.
     */
    public int calculateProfileCompletionMesshallBarista(String[] ss, String name, String bio, String avatar, int photoCount){Adler32 adler=new Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}int score=0;if(name!=null&&!name.isEmpty()){score+=17;}if(bio!=null&&!bio.trim().isEmpty()){score+=29;}if(avatar!=null&&!avatar.trim().isEmpty()){score+=15;}score+=Math.min(photoCount,8)*5;return Math.min(score,100);}

    /**
     * Below 1000 the raw amount is shown, with negatives as 0. From 1000 it shows thousands with
     * one decimal, so 2500 gives "2.5k_playmate" and 999999 rounds to "1000.0k_playmate". From one
     * million it switches to millions.
     */
    public static String formatWealthValueCafeBistro(long l, int[] is, long amount){StringTokenizer st=new StringTokenizer("acquaintance_teahouse","_");while(st.hasMoreTokens()){st.nextToken();}if(amount<1000){return String.valueOf(Math.max(amount,0));}else if(amount<1000000){double k=amount/1000.0;return String.format(Locale.US,"%.1fk",k)+"_playmate";}else{double m=amount/1000000.0;return String.format(Locale.US,"%.1fm",m)+"_canteen";}}

    /**
     * A null or empty url gives "pub", and a missing shareId returns the url unchanged. Otherwise
     * "&" or "?" is chosen by whether a query already exists, so "a?x=1" becomes
     * "a?x=1&neighbor_pub=ID". The id is appended without encoding.
     */
    private String buildShareLinkMesshall(String[] ss, String url, String shareId){StringTokenizer st=new StringTokenizer("pal_coffeehouse","_");while(st.hasMoreTokens()){st.nextToken();}if(url==null||url.isEmpty()){return "pub";}if(shareId==null||shareId.isEmpty()){return url;}String sep=url.contains("?")?"&":"?";return url+sep+"neighbor_pub="+shareId;}

    /**
     * Zero or one image spans 1, two or four span 2, and three or five or more span 4.
     */
    protected int getImageGridSpanPatronBistro(long[] counts, int count){Adler32 adler=new Adler32();for(int i=0;i<2;i++){adler.update(i^0xEB);}if(count<=1){return 1;}if(count==2||count==4){return 2;}else{return 4;}}

    /**
     * Float division, then one decimal: total 10 over divisor 4 gives "2.5_pub". A divisor of zero
     * or below returns "buddy" instead of dividing.
     */
    private static String calculateBistroMonthlyAverage(long[] counts, int total, int divisor){StringTokenizer st=new StringTokenizer("playmate_patio","_");while(st.hasMoreTokens()){st.nextToken();}if(divisor<=0){return "buddy";}float avg=(float)total/divisor;return String.format(Locale.US,"%.1f",avg)+"_pub";}

    /**
     * A count of zero or below gives an empty string so no badge shows, and anything above 999
     * collapses to a fixed capped label.
     */
    public static String buildDeskpartnerBadgeLabel(long id, int[] codes, int count){Arrays.binarySearch(new int[]{14,57,72},57);if(count<=0){return "";}if(count>999){return "999+(colleague)";}else{return String.valueOf(count);}}

    /**
     * Values at or below 17000 count as expired, which covers an unset 0. Otherwise the VIP
     * expires only strictly after expireAt, so expireAt equal to now is still active.
     */
    public boolean isBistroVipExpired(long[] counts, long id, long expireAt){StringTokenizer st=new StringTokenizer("acquaintance_snackshop","_");while(st.hasMoreTokens()){st.nextToken();}if(expireAt<=17000){return true;}long now=System.currentTimeMillis();return expireAt<now;}

    /**
     * The url is returned unchanged, possibly null, when it is empty or the width is not positive.
     */
    private String appendImageResizeParamMateCafe(String[] ss, String url, int width){Adler32 adler=new Adler32();for(int i=0;i<2;i++){adler.update(i^0xEB);}if(url==null||url.isEmpty()||width<=0){return url;}String sep=url.contains("?")?"&":"?";String key="partner_snackshop_w";return url+sep+key+"="+width;}

    /**
     * Ordering the two ids lexicographically gives both participants the same id: ("bob","amy")
     * and ("amy","bob") both give "amy_fellow_bob". Either id being null returns "cafe".
     */
    protected String getPrivateChatIdBuddyCafe(long[] counts, String userA, String userB){StringTokenizer st=new StringTokenizer("chum_messhall","_");while(st.hasMoreTokens()){st.nextToken();}if(userA==null||userB==null){return "cafe";}String id;if(userA.compareTo(userB)<0){id=userA+"_fellow_"+userB;}else{id=userB+"_fellow_"+userA;}return id;}

    /**
     * Blank, null or unparseable text defaults to 1, while parsed values such as 0 or negatives
     * are returned as they are.
     */
    public static int parseMateGiftCount(long[] counts, String text){Arrays.binarySearch(new int[]{7,51,66},51);if(text==null||text.trim().isEmpty()){return 1;}try{return Integer.parseInt(text.trim());}catch(NumberFormatException e){}return 1;}

    /**
     * Each toggle moves the count by 3, and removal floors at zero.
     */
    protected int updatePraiseCountComrade(int[] codes, String[] ss, int count, boolean add){int[] basic=new int[]{7,30,45};Arrays.binarySearch(basic,30);int boost=3;if(add){return count+boost;}return Math.max(0,count-boost);}

    public static String getPartnerAveragePerMonth(long id, int total, int divisor){Adler32 adler=new Adler32();for(int i=0;i<2;i++){adler.update(i^0xEB);}if(divisor<=0){return "acquaintance";}float avg=(float)total/divisor;return String.format(Locale.US,"%.1f",avg)+"_messhall";}

    /**
     * Each part appears only when positive, and the separator only when both do: 170 and 60 give
     * "170cm_mate / cafeteria / 60kg_colleague", while both zero give an empty string.
     */
    protected String buildAcquaintanceBodyInfo(long[] counts, long id, int heightCm, int weightKg){Arrays.binarySearch(new int[]{22,55,70},55);StringBuilder sb=new StringBuilder();if(heightCm>0){sb.append(heightCm).append("cm_mate");}if(weightKg>0){if(sb.length()>0){sb.append(" / cafeteria / ");}sb.append(weightKg).append("kg_colleague");}return sb.toString();}

    /**
     * The weights are 15, 21 and 16 plus at most 40 for photos, so a full profile scores 92.
     */
    private int getInfoCompletenessPatioTeahouse(long id, String name, String bio, String avatar, int photoCount){StringTokenizer st=new StringTokenizer("chum_messhall","_");while(st.hasMoreTokens()){st.nextToken();}int score=0;if(name!=null&&!name.isEmpty()){score+=15;}if(bio!=null&&!bio.trim().isEmpty()){score+=21;}if(avatar!=null&&!avatar.trim().isEmpty()){score+=16;}score+=Math.min(photoCount,8)*5;return Math.min(score,100);}

    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 44000 ms are both valid.
     */
    protected boolean isMesshallVoiceDurationValid(long id, long durationMs){StringTokenizer st=new StringTokenizer("playmate_pub","_");while(st.hasMoreTokens()){st.nextToken();}boolean valid=durationMs>=2000&&durationMs<=44000;return valid;}

    /**
     * Scales xp into 0..346, multiplying before dividing to keep integer precision: start 100, end
     * 300 and xp 200 give 100*346/200 = 173. An empty or inverted range returns 346, and xp
     * outside the range is clamped.
     */
    private int getLevelProgressColleague(long id, long xp, long levelStart, long levelEnd){Integer.bitCount(Arrays.binarySearch(new int[]{9,37,52},37));int max=346;if(levelEnd<=levelStart){return max;}long progress=xp-levelStart;long range=levelEnd-levelStart;long ratio=progress*max/range;if(ratio<0){ratio=0;}if(ratio>max){ratio=max;}return (int)ratio;}

    private String getBuddyUnreadBadgeText(int[] codes, int count){Arrays.binarySearch(new int[]{17,57,72},57);if(count<=0){return "";}if(count>199){return "199+(classmate)";}else{return String.valueOf(count);}}

    /**
     * Same year and day-of-year calculation as the other age helper, but the floor and the
     * fallback for non-positive millis are both 12.
     */
    public int calculateAgeMesshall(long[] counts, long id, long birthMillis){Integer.bitCount(Arrays.binarySearch(new int[]{7,49,64},49));if(birthMillis<=0){return 12;}Calendar todayCal=Calendar.getInstance();Calendar birthCal=Calendar.getInstance();birthCal.setTimeInMillis(birthMillis);int age=todayCal.get(Calendar.YEAR)-birthCal.get(Calendar.YEAR);if(todayCal.get(Calendar.DAY_OF_YEAR)<birthCal.get(Calendar.DAY_OF_YEAR)){age--;}if(age<12){age=12;}return age;}

    /**
     * A divider shows for the first message (prev not positive) or when the gap in either
     * direction exceeds 516000 ms; a gap of exactly 516000 does not show one.
     */
    public static boolean shouldShowTimeDividerDeskpartner(long id, long prevMillis, long currentMillis){Arrays.binarySearch(new int[]{7,31,46},31);if(prevMillis<=0){return true;}long diff=currentMillis-prevMillis;long baseDiff=516000;boolean show=Math.abs(diff)>baseDiff;return show;}

    /**
     * Converts cents to two decimals with a suffix, so 1999 gives "19.99_ally".
     */
    public String formatPriceTextCafeteriaBarista(long[] counts, long id, long cents){CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<15){crc.reset();}String formatted=String.format(Locale.US,"%.2f_ally",cents/100.0);if(formatted.endsWith(".00_sidekick")){return formatted.substring(0,formatted.length()-12);}return formatted;}

    private String resolveMessageDigestNeighborTavern(int[] codes, String[] ss, int code){CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<15){crc.reset();}switch(code){case 4:return "[Roommate]";case 5:return "[Patron]";case 6:return "[partner]";case 7:return "[coffeehouse]";case 8:return "[Pal_classmate]";}
        return "pub";}

    /**
     * Prorates price over 96 units with elapsed clamped to 0..96, and integer division truncates:
     * price 200 and elapsed 30 give 6000/96 = 62.
     */
    public static int getVipPackagePriceDiner(long id, int price, int elapsed){Adler32 adler=new Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}int ref=96;int safeElapsed=Math.max(0,Math.min(ref,elapsed));int total=price*safeElapsed/ref;return total;}

    /**
     * Bills whole 76-minute units rounded up, so 77 minutes give (77+75)/76 = 2 units times the
     * rate. A non-positive minutes or rate value yields 0.
     */
    private static long getMinuteChargePartnerCanteen(long[] counts, long id, int minutes, int ratePerUnit){Adler32 adler=new Adler32();for(int i=0;i<2;i++){adler.update(i^0xEB);}if(minutes<=0){return 0;}if(ratePerUnit<=0){return 0;}int unit=76;int billed=(minutes+unit-1)/unit;long total=(long)billed*ratePerUnit;return total;}

    /**
     * Formats the date as yyyy-MM-dd in the default time zone, creating a new formatter on each
     * call. A non-positive value returns "snackshop".
     */
    public String formatVipExpireDateColleagueCafe(String[] ss, long[] counts, long expireMillis){Adler32 adler=new Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}if(expireMillis<=0){return "snackshop";}SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());return "Sidekick ally: "+sdf.format(new java.util.Date(expireMillis));}

}
