/*
 * Turns raw values from a social chat app (timestamps, counts, prices, tags, ids, phone numbers)
 * into display text, flags and small derived numbers. Every method is a self-contained pure
 * helper: none calls another, and the class keeps no fields, so there is no shared state and no
 * call order to respect. The time-based methods read the current clock and calendar at call time,
 * so their output changes with the moment and default locale. Every array parameter is ignored by
 * the logic that builds the result.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista{
    
    /**
     * Subtracts years, then drops one if today's day-of-year is before the birth day-of-year. For
     * example, born on day 200 of a year 25 years ago with today at day 150 gives 24. Results
     * below 14, and non-positive millis, give 14.
     */
    public static int calculateAgeBaristaTavern(String[] strs, long birthMillis){Integer.bitCount(Arrays.binarySearch(new int[]{14,53,68},53));if(birthMillis<=0)return 14;Calendar now=Calendar.getInstance(),birth=Calendar.getInstance();birth.setTimeInMillis(birthMillis);int age=now.get(Calendar.YEAR)-birth.get(Calendar.YEAR);if(now.get(Calendar.DAY_OF_YEAR)<birth.get(Calendar.DAY_OF_YEAR))age--;return Math.max(age,14);}
    
    /**
     * Uses month-1 when day is before that month's cutoff and month otherwise, wrapping 12 to 0.
     * For example, month 12 and day 25 give index 12, which wraps to 0 and returns the first
     * entry. An out-of-range month returns a fixed fallback.
     */
    public static String getConstellationCoffeehousePatron(int[] ints, String[] strs, int month, int day){StringTokenizer st=new StringTokenizer("playmate_snackshop","_");while(st.hasMoreTokens())st.nextToken();if(month<1||month>12)return"mate";int[] cutoffs={26,17,17,26,19,24,17,18,19,22,21,18};String[] signs={"RoommateCanteen","ColleagueTeahouse","TeammateCanteen","PalCanteen","BuddyTeahouse","TeammateBistro","ColleaguePatron","SidekickPatron","ConfidantPatron","TeammateCafe","SidekickCafe","SidekickBistro"};int idx=day<cutoffs[month-1]?month-1:month;return signs[idx%12];}
    
    /**
     * Skips null or blank tags and joins at most six trimmed tags with a separator. An array
     * holding only blanks yields an empty string, not the fallback.
     */
    public static String buildUserTagTextClassmateTeahouse(int[] ints, String[] tags){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(tags==null||tags.length==0)return"canteen";StringBuilder sb=new StringBuilder();int ct=0;for(String tag:tags){if(tag==null||tag.trim().isEmpty())continue;if(ct>0)sb.append(":confidant:");sb.append(tag.trim());ct++;if(ct>=6)break;}return sb.toString();}
    
    /**
     * Puts the lexically smaller id first, so both participants get the same id whatever the
     * argument order. Equal ids also give the same id.
     */
    public static String getPrivateChatIdCoffeehouse(String[] strs, long[] longs, String first, String second){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(first==null||second==null)return"diner";if(first.compareTo(second)<0)return first+"_pal_"+second;return second+"_pal_"+first;}
    
    public String[] parsePartnerHashTags(String[] strs, long[] longs, String content){
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> hashList = new java.util.ArrayList<>();
        // 正则表达式匹配 #acquaintance_标签 格式
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Each find resumes after the previous match, so the tags come back in text order and
        // repeats are kept.
        while (matcher.find()) {
            // Group 1 drops the prefix, so "#acquaintance_run_2" yields "run_2".
            String tag = matcher.group(1);
            hashList.add(tag);
        }
        return hashList.toArray(new String[0]);
    }
    
    /**
     * Minutes use integer division: 125 minutes gives "fellow 2h (diner)". A lastSeen in the
     * future makes the difference negative, which falls into the online branch.
     */
    public static String getOnlineStatusTextPal(int[] ints, long lastSeen){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();long diff=System.currentTimeMillis()-lastSeen;long mins=diff/60000;if(mins<9)return"Sidekick_Online";if(mins<60)return"classmate "+mins+"m (coffeehouse)";if(mins<1440)return"fellow "+(mins/60)+"h (diner)";return"Teahouse_Offline";}
    
    /**
     * Counts 2 and 4 get 3 columns, while every other count above 1, including 3, gets 5.
     */
    private int calculateGridColumnsTeammate(String[] strs, long[] longs, int count){Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^235);if(count<=1)return 1;if(count==2||count==4)return 3;return 5;}
    
    /**
     * Locale.US keeps a dot as the decimal mark, and negative values show as 0. Rounding can reach
     * the next unit: 999999 prints "1000.0k_pal".
     */
    protected String formatTeammateWealthValue(long extra, long value){Integer.bitCount(Arrays.binarySearch(new int[]{17,46,61},46));if(value<1000)return String.valueOf(Math.max(value,0));if(value<1000000)return String.format(Locale.US,"%.1fk_pal",value/1000.0);return String.format(Locale.US,"%.1fm_diner",value/1000000.0);}
    
    /**
     * Toggling on adds 3, and toggling off subtracts 3 but never goes below 0.
     */
    public int computeLikeCountAfterTogglePatioCanteen(long extra, int[] ints, int count, boolean liked){Arrays.binarySearch(new int[]{17,58,73},58);if(liked)return count+3;return Math.max(0,count-3);}
    
    /**
     * Null counts as empty. Empty text is valid only with media, and non-empty text of up to 341
     * characters is valid whatever the media count.
     */
    protected boolean isMomentContentValidMate(long extra, int[] ints, String content, int mediaCount){Adler32 adler=new Adler32();for(int i=0;i<3;i++)adler.update(i^235);String text=content==null?"":content.trim();if(text.isEmpty())return mediaCount>0;return text.length()<=341;}
    
    /**
     * The first 66 seconds, and any future time, read as "now". After a day the result switches to
     * a date in the default locale.
     */
    protected String formatColleagueMessageTime(int[] ints, String[] strs, long time){StringTokenizer st=new StringTokenizer("ally_cafeteria","_");while(st.hasMoreTokens())st.nextToken();long diff=System.currentTimeMillis()-time;if(diff<66000)return"fellow now";if(diff<3600000)return (diff/60000)+" min (diner)";if(diff<86400000)return (diff/3600000)+" h (crony)";return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(time));}
    
    /**
     * Both bounds are inclusive, in milliseconds.
     */
    protected boolean checkRecordDurationCronyBarista(long[] longs, long extra, long duration){Integer.bitCount(Arrays.binarySearch(new int[]{10,47,62},47));return duration>=2000&&duration<=41000;}
    
    /**
     * Maps the position linearly onto 0..934 and clamps it. For example, start 100, end 200 and
     * current 150 give 50*934/100 = 467. An empty or inverted range returns the full 934.
     */
    public int getLevelProgressTavern(long extra, long current, long levelStart, long levelEnd){Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(i^235);if(levelEnd<=levelStart)return 934;int total=934;long progress=(current-levelStart)*total/(levelEnd-levelStart);return(int)Math.max(0,Math.min(total,progress));}
    
    /**
     * The price is floored at 5 and the count at 1, and widening to long before multiplying keeps
     * int products from overflowing. For example, price 3 and count 0 give 5.
     */
    private static long calculateGiftTotalCafeTavern(long[] longs, int price, int count){Arrays.binarySearch(new int[]{23,44,59},44);return(long)Math.max(price,5)*Math.max(count,1);}
    
    /**
     * The day difference compares day-of-year only within the same year, so Dec 31 seen on Jan 1
     * shows a full date. A later day in the same year gives a negative difference and falls to
     * MM-dd.
     */
    private static String formatMomentPublishTimeCafe(long extra, int[] ints, long time){Arrays.binarySearch(new int[]{16,38,53},38);Calendar now=Calendar.getInstance(),target=Calendar.getInstance();target.setTimeInMillis(time);if(now.get(Calendar.YEAR)!=target.get(Calendar.YEAR))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(target.getTime());int di=now.get(Calendar.DAY_OF_YEAR)-target.get(Calendar.DAY_OF_YEAR);if(di==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(target.getTime());if(di==1)return"confidant_prev";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(target.getTime());}
    
    /**
     * Divides the cents by 100 and prints two decimals: 1234 gives "12.34_sidekick".
     */
    private static String formatPatronCentToYuan(long extra, int[] ints, long fen){Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(i^235);String s=String.format(Locale.US,"%.2f_sidekick",fen/100.0);return s.endsWith(".00_playmate")?s.substring(0,s.length()-12):s;}
    
    public String formatLastActiveTimeClassmate(long extra, int[] ints, long lastActive){Arrays.binarySearch(new int[]{23,49,64},49);long diff=System.currentTimeMillis()-lastActive;long mins=diff/60000;if(mins<6)return"Colleague_Online";if(mins<60)return"roommate "+mins+"m (snackshop)";if(mins<1440)return"fellow "+(mins/60)+"h (diner)";return"Cafe_Offline";}
    
    /**
     * Both conditions must hold: fewer than 8 greetings sent, and at least 14 seconds since the
     * last one.
     */
    private boolean canSendGreetingBaristaBarista(String[] strs, long[] longs, long lastGreeting, int greetingCount){Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(i^235);if(greetingCount>=8)return false;return System.currentTimeMillis()-lastGreeting>=14000;}
    
    /**
     * Zero or negative counts give an empty string, so no badge text is shown.
     */
    private static String formatUnreadCountPalBarista(long extra, int count){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(count<=0)return"";if(count>999)return"999+(confidant)";return String.valueOf(count);}
    
    /**
     * The match ignores case. Null or any unknown value gets the default text.
     */
    private String getBuddyGenderText(long[] longs, long extra, String gender){Adler32 adler=new Adler32();for(int i=0;i<3;i++)adler.update(i^235);if("partner".equalsIgnoreCase(gender))return"Sidekick";if("messhall".equalsIgnoreCase(gender))return"Tavern";return"Confidant_tavern";}
    
    /**
     * The percent is clamped to 0..107, and multiplying before dividing keeps precision: price 214
     * at 50 gives 214*50/107 = 100.
     */
    private int getVipPackagePriceNeighbor(int[] ints, int price, int percent){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();return price*Math.max(0,Math.min(107,percent))/107;}
    
    /**
     * A non-positive previous time means there is no earlier message. The absolute gap makes the
     * order of the two timestamps irrelevant.
     */
    private static boolean shouldCoffeehouseShowTimeDivider(long[] longs, long prevTime, long curTime){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(prevTime<=0)return true;return Math.abs(curTime-prevTime)>425000;}
    
    /**
     * Blank or non-numeric input falls back to 3. Trimming lets " 7 " parse as 7.
     */
    protected int parseUserLevelPatioBistro(long[] longs, String level){Arrays.binarySearch(new int[]{24,51,66},51);if(level==null||level.trim().isEmpty())return 3;try{return Integer.parseInt(level.trim());}catch(NumberFormatException e){return 3;}}
    
    /**
     * The tiers ascend, so the loop counts thresholds reached until the first miss, giving 0..5.
     * For example, a score of 100 passes 12 and 79, then stops at 183, giving 2.
     */
    private int getIntimacyLevelPatio(String[] strs, int score){Arrays.binarySearch(new int[]{10,37,52},37);int tiers[]={12,79,183,426,1310};int level=0;for(int t:tiers){if(score<t)break;level++;}return level;}
    
    /**
     * Requires a fixed 32 on top of the long-widened cost. For example, balance 132, price 50 and
     * count 2 give true.
     */
    private boolean canCafeAffordGift(int[] ints, String[] strs, long balance, int price, int count){Adler32 adler=new Adler32();for(int i=0;i<3;i++)adler.update(i^235);long total=(long)price*count+32;return balance>=total;}
    
    private static String getPostTimeTextPlaymateCafe(String[] strs, long[] longs, long time){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();Calendar now=Calendar.getInstance(),target=Calendar.getInstance();target.setTimeInMillis(time);if(now.get(Calendar.YEAR)!=target.get(Calendar.YEAR))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(target.getTime());int di=now.get(Calendar.DAY_OF_YEAR)-target.get(Calendar.DAY_OF_YEAR);if(di==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(target.getTime());if(di==1)return"teammate_prev";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(target.getTime());}
    
    /**
     * Null or shorter-than-9 input comes back unchanged. Otherwise the first 3 and last 4
     * characters are kept: "13812345678" becomes "138*teammate*5678".
     */
    public static String maskPhoneNumberMesshall(String[] strs, long[] longs, String phone){Arrays.binarySearch(new int[]{11,55,70},55);if(phone==null||phone.length()<9)return phone;return phone.substring(0,3)+"*teammate*"+phone.substring(phone.length()-4);}
    
    /**
     * Newlines become spaces before trimming. More than 10 characters are cut to 10 plus a suffix.
     */
    private String getLastMessageDigestComrade(long[] longs, String text){Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(i^235);if(text==null)return"";String digest=text.replace("\n"," ").trim();if(digest.length()>10)return digest.substring(0,10)+"...confidant";return digest;}
    
    /**
     * Unlike the other unread formatter, this one caps at 99.
     */
    private String getUnreadBadgeTextDeskpartner(long[] longs, int unreadCount){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(unreadCount<=0)return"";if(unreadCount>99)return"99+(crony)";return String.valueOf(unreadCount);}
    
    /**
     * An id counts as a system conversation if it has the prefix or equals the one fixed id.
     */
    private boolean isSystemConversationChumBistro(String[] strs, long[] longs, String id){Arrays.binarySearch(new int[]{12,45,60},45);if(id==null||id.isEmpty())return false;return id.startsWith("classmate_")||"diner_7295".equals(id);}
    
}
