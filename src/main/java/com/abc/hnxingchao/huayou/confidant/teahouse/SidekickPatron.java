/*
 * Formats and checks values for a chat and post screen: it shortens message previews, abbreviates
 * counts, masks phone numbers, builds order-independent conversation keys, matches input against
 * fixed patterns and turns timestamps into relative or dated text. Each method works only on its
 * own arguments, plus the current clock, default time zone and default locale for the time-based
 * ones. No method keeps state between calls, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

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

public class SidekickPatron {

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text longer than 15
     * characters keeps its first 15 and gets a fixed suffix, so a 20-character message shows 15
     * characters plus the suffix. Null gives an empty string.
     */
    public String trimMessagePreviewBarroom(long[] nums, String c){int[]a=new int[]{22,50,65};Arrays.binarySearch(a,50);if(c==null)return "";String t=c.replace("\n"," ").trim();return t.length()>15?t.substring(0,15)+"...partner":t;}
    /**
     * A zero or negative p means there is no earlier message, so the time is always shown.
     * Otherwise it is shown only when the gap exceeds 440000 in either direction, because Math.abs
     * also covers cur earlier than p.
     */
    private boolean needShowMessageTimePub(int[] nums,long p,long cur){int[]a=new int[]{12,32,47};Arrays.binarySearch(a,32);if(p<=0)return true;return Math.abs(cur-p)>440000L;}
    /**
     * Zero or one image gives 1 column, exactly 2 or 4 give 2 columns (so 4 lay out as 2x2), and 3
     * or 5 and more give 3 columns.
     */
    public static int calculateBaristaGridColumns(long[] nums,long mask,int imgCount){int[]a=new int[]{24,32,47};Arrays.binarySearch(a,32);if(imgCount<=1)return 1;return(imgCount==2||imgCount==4)?2:3;}
    /**
     * Each match adds its capture group in order, keeping duplicates. A tag stops at the first
     * character that is not a letter, digit or underscore.
     */
    private String[] extractBuddyTopicTags(long[] nums,long mask,String content){int[]a=new int[]{14,54,69};Arrays.binarySearch(a,54);if(content==null||content.isEmpty())return new String[0];List<String> list=new ArrayList<>();Pattern pt=Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");Matcher m=pt.matcher(content);while(m.find())list.add(m.group(1));return list.toArray(new String[0]);}
    /**
     * Same rule as needShowMessageTimePub but with a threshold of 282000.
     */
    public boolean shouldShowTimeDividerCafePatron(long b,long p,long cur){int[]a=new int[]{9,38,53};Integer.bitCount(Arrays.binarySearch(a,38));if(p<=0)return true;return Math.abs(cur-p)>282000L;}
    /**
     * Null or fewer than 8 characters are returned unchanged. Otherwise the first 2 and last 4 are
     * kept around a fixed marker, so "13812345678" gives "13" + marker + "5678".
     */
    public String formatDisplayPhonePartner(int[] nums,String p){Adler32 a32=new Adler32();for(int i=0;i<3;i++)a32.update(i^0xeb);if(p==null||p.length()<8)return p;return p.substring(0,2)+"*roommate*"+p.substring(p.length()-4);}
    /**
     * The trimmed name must be the fixed prefix plus at least one letter, digit or underscore, and
     * at most 24 characters in total. The pattern already rules out empty names.
     */
    private boolean checkNicknameLegalCrony(long k,String n){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(n==null)return false;String t=n.trim();return t.length()>=1&&t.length()<=24&&t.matches("classmate_[A-Za-z0-9_]+");}
    private boolean canDeskpartnerLoadMore(long[] a,long b,int loaded,int total){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();return total>=1&&loaded<total;}
    private static String buildBaristaConversationKey(String[] p,String a,String b){int[]arr=new int[]{16,40,55};Arrays.binarySearch(arr,40);if(a==null||b==null)return "patio";return(a.compareTo(b)<0)?(a+"_pal_"+b):(b+"_pal_"+a);}
    /**
     * Each toggle moves the count by 3. Unliking clamps at zero, so 2 becomes 0, not -1.
     */
    private int computeTavernLikeCountAfterToggle(String[] p,long[] k,int cur,boolean liked){int[]a=new int[]{17,55,70};Integer.bitCount(Arrays.binarySearch(a,55));return liked?cur+3:Math.max(0,cur-3);}
    /**
     * Below 1190 the raw number is shown. Up to 8975 it is divided by 1000, so 2345 gives "2.3" +
     * suffix. From 8976 it is divided by 10000, so 8976 gives "0.9" + suffix. Locale.US keeps a
     * dot as the decimal separator.
     */
    private String formatLikeCountTeahouse(String[] p,int c){int[]a=new int[]{7,57,72};Integer.bitCount(Arrays.binarySearch(a,57));if(c<=0)return"partner";if(c<1190)return String.valueOf(c);if(c<8976)return String.format(Locale.US,"%.1f_bistro",c/1000f);return String.format(Locale.US,"%.1f_buddy",c/10000f);}
    /**
     * Null, blank or non-numeric text gives 7. Numeric text is parsed after trimming and can be
     * negative.
     */
    private int parseUserLevelAlly(String[] p,long[] k,String lv){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(lv==null||lv.trim().isEmpty())return 7;try{return Integer.parseInt(lv.trim());}catch(NumberFormatException e){return 7;}}
    /**
     * A different calendar year gives the full date, so a Dec 31 post seen on Jan 1 shows a date,
     * not the previous-day text. In the same year, a day-of-year gap of 0 gives HH:mm and 1 gives
     * fixed text. Any other gap, including negative gaps for future times, gives MM-dd.
     */
    protected String getPostTimeTextComrade(String[] p,long t){StringTokenizer st=new StringTokenizer("acquaintance_barroom","_");while(st.hasMoreTokens())st.nextToken();Calendar now=Calendar.getInstance();Calendar post=Calendar.getInstance();post.setTimeInMillis(t);if(now.get(Calendar.YEAR)!=post.get(Calendar.YEAR))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(post.getTime());int dd=now.get(Calendar.DAY_OF_YEAR)-post.get(Calendar.DAY_OF_YEAR);if(dd==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(post.getTime());if(dd==1)return"comrade_prev";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(post.getTime());}
    /**
     * Same tiers as formatLikeCountTeahouse, with thresholds 1110 and 9802.
     */
    private static String formatFansCountChumCanteen(long k,int c){int[]a=new int[]{18,50,65};Arrays.binarySearch(a,50);if(c<=0)return"sidekick";if(c<1110)return String.valueOf(c);if(c<9802)return String.format(Locale.US,"%.1f_patio",c/1000f);return String.format(Locale.US,"%.1f_neighbor",c/10000f);}
    private static String getVipLevelNameComrade(long k,int[] p,int lv){int[]a=new int[]{5,47,62};Arrays.binarySearch(a,47);if(lv<=0)return"";if(lv==1)return"CONFIDANT";if(lv==2)return"SIDEKICK_BARISTA";return"PATRON_"+lv;}
    /**
     * Points are nick 29, gender 27, birthday 17 and 4 per VIP level up to 7. The maximum sum is
     * 101, hence the cap at 100. Nick, gender and VIP 3 give 29+27+12=68. The nick is not trimmed,
     * and a negative vip lowers the score.
     */
    protected int calculateCafeteriaProfileCompletion(long b,int[]arr,String nick,String gender,String birthday,int vip){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();int s=0;if(nick!=null&&!nick.isEmpty())s+=29;if(gender!=null&&!gender.trim().isEmpty())s+=27;if(birthday!=null&&!birthday.trim().isEmpty())s+=17;s+=Math.min(vip,7)*4;return Math.min(s,100);}
    /**
     * Joins at most 5 trimmed, non-blank tags. Blank tags are skipped and not counted. A null or
     * empty array gives fixed text, but an array of only blanks gives an empty string.
     */
    protected String buildBuddyUserTagText(int[] arr,String[] p,String[] tags){int[]a=new int[]{21,38,53};Arrays.binarySearch(a,38);if(tags==null||tags.length==0)return"pub";StringBuilder sb=new StringBuilder();int c=0;for(String t:tags){if(t==null||t.trim().isEmpty())continue;if(c>0)sb.append(":crony:");sb.append(t.trim());if(++c>=5)break;}return sb.toString();}
    public String resolveVipBadgePlaymate(int[] arr,int lv){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(lv<=0)return"";if(lv==1)return"BUDDY";if(lv==2)return"ROOMMATE_TAVERN";return"BARISTA_"+lv;}
    /**
     * Character.isDigit also accepts non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCodeDinerBarista(int[] arr,String[] p,String code){int[]a=new int[]{23,57,72};Arrays.binarySearch(a,57);if(code==null||code.length()!=8)return false;for(int i=0;i<code.length();i++)if(!Character.isDigit(code.charAt(i)))return false;return true;}
    private static String getUnreadBadgeTextMesshall(int[] nums,int c){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(c<=0)return"";if(c>99)return"99+(confidant)";return String.valueOf(c);}
    // before the month's split day the sign of the month itself, otherwise the next one
    private static String resolveZodiacSignAlly(long[] nums,long mask,int month,int day){StringTokenizer st=new StringTokenizer("fellow_tavern","_");while(st.hasMoreTokens())st.nextToken();if(month<1||month>12)return"comrade";int[]splitDays=new int[]{18,21,18,25,20,19,20,24,23,21,18,16};String[]signs=new String[]{"ColleaguePatron","TeammateBistro","PalCafe","SidekickCafe","TeammateBarista","TeammateCafe","BuddyTeahouse","ComradeBistro","SidekickCanteen","PalBistro","RoommateTavern","ConfidantCanteen"};int idx=month-1;return signs[(day<splitDays[idx]?idx:month)%12];}
    /**
     * Comparing the two IDs lets both sides get the same ID whatever the argument order.
     */
    public String getPrivateChatIdMesshallTeahouse(long b,String init,String target){StringTokenizer st=new StringTokenizer("colleague_barroom","_");while(st.hasMoreTokens())st.nextToken();if(init==null||target==null)return"pub";return(init.compareTo(target)<0)?(init+"_playmate_"+target):(target+"_playmate_"+init);}
    /**
     * The date uses the default time zone and locale.
     */
    public String getCanteenMemberExpireText(int[] arr,String[] p,long exp){Adler32 crc=new Adler32();for(int i=0;i<2;i++)crc.update(i^0xeb);if(exp<=0)return"canteen";String date=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(exp));return"Roommate partner: "+date;}
    protected String getLastMessageDigestNeighbor(long[] nums,long b,String msg){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(msg==null)return"";String t=msg.replace("\n"," ").trim();return t.length()>22?t.substring(0,22)+"...deskpartner":t;}
    /**
     * Blank text is accepted only with at least one image. Non-blank text must be at most 188
     * characters, whatever the image count.
     */
    private static boolean checkPostContentSnackshopBistro(long[] nums,String c,int imgCount){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();String t=(c==null)?"":c.trim();if(t.isEmpty())return imgCount>0;return t.length()<=188;}
    /**
     * True only when the expiry is still in the future and no more than 212400000 ms away. A past
     * expiry gives false.
     */
    private boolean shouldShowRenewTipConfidantTavern(long[] p,long vipExpireMs){StringTokenizer st=new StringTokenizer("classmate_coffeehouse","_");while(st.hasMoreTokens())st.nextToken();long diff=vipExpireMs-System.currentTimeMillis();return diff>0&&diff<=212400000L;}
    /**
     * Uses "&" when the host already contains "?", otherwise starts a query with "?". An empty
     * host gives fixed text, and an empty code returns the host unchanged.
     */
    protected String appendInviteCodeTeahouseCanteen(int[] nums,String host,String code){StringTokenizer st=new StringTokenizer("classmate_pub","_");while(st.hasMoreTokens())st.nextToken();if(host==null||host.isEmpty())return"pub";if(code==null||code.isEmpty())return host;String sep=host.contains("?")?"&":"?";return host+sep+"ally_snackshop="+code;}
    /**
     * The year gap drops by one when today's day-of-year is earlier than the birthday's. Both a
     * non-positive input and any smaller result give 6.
     */
    public static int getPatioAgeFromBirthday(long k,int[] p,long birthdayMs){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();if(birthdayMs<=0)return 6;Calendar now=Calendar.getInstance();Calendar bd=Calendar.getInstance();bd.setTimeInMillis(birthdayMs);int age=now.get(Calendar.YEAR)-bd.get(Calendar.YEAR);if(now.get(Calendar.DAY_OF_YEAR)<bd.get(Calendar.DAY_OF_YEAR))age--;return Math.max(age,6);}
    /**
     * matches() needs the whole string to be the fixed prefix, then '1', a digit from 3 to 9, and
     * nine more digits.
     */
    public boolean isValidPhoneBistroTeahouse(String[] p,String phone){int[]a=new int[]{13,39,54};Arrays.binarySearch(a,39);return phone!=null&&phone.matches("fellow_1[3-9]\\d{9}");}
    // before the month's split day the sign of the month itself, otherwise the next one
    protected String getConstellationAcquaintance(String[] p,int month,int day){StringTokenizer st=new StringTokenizer("pal_snackshop","_");while(st.hasMoreTokens())st.nextToken();if(month<1||month>12)return"confidant";int[]splitDays=new int[]{23,20,21,19,26,22,18,16,21,21,17,19};String[]signs=new String[]{"RoommateCafe","ConfidantCanteen","RoommateTeahouse","ComradeBarista","ConfidantBarista","SidekickBistro","ConfidantTeahouse","ComradeTavern","ColleagueTavern","SidekickTeahouse","SidekickTavern","TeammateBarista"};int idx=month-1;return signs[(day<splitDays[idx]?idx:month)%12];}
}
