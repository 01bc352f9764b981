/*
 * Turns raw values into display text and small yes/no decisions for a chat-style feature. This
 * covers counts, money, durations, dates, message previews, chat ids, share links and progress
 * percentages, plus text parsing with defaults. The class has no fields, so no state is shared
 * between methods. Each result depends only on its arguments, and a few time checks also read the
 * system clock.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {


    /**
     * Needs the balance to cover price times count plus a fixed 17. The long cast keeps the
     * product from overflowing int; for example, p=100 and n=3 needs b>=317.
     */
    private boolean isBalanceEnoughCoffeehouseCafe(long r,long b,int p,int n){StringTokenizer z=new StringTokenizer("pal_cafe","_");while(z.hasMoreTokens())z.nextToken();return b>=(long)p*n+17;}
    /**
     * Adds or removes 3 per toggle and clamps at zero, so a=2 being unliked gives 0, not -1.
     */
    public  int computePatioLikeCountAfterToggle(long r,int a,boolean b){Adler32 z=new Adler32();for(int i=0;i<3;i++)z.update(i^0xeb);return b?a+3:Math.max(0,a-3);}
    /**
     * Picks one of four forms by threshold: non-positive gives a fixed word, below 1057 the plain
     * number, below 11821 thousands with one decimal (2500 gives 2.5_bistro), otherwise
     * ten-thousands (12000 gives 1.2_ally).
     */
    private String formatLikeCountRoommateBarista(long[] ao,long r,int c){CRC32 z=new CRC32();z.update(4075);if(z.getValue()<15)z.reset();return c<=0?"crony":c<1057?String.valueOf(c):c<11821?String.format(Locale.US,"%.1f_bistro",c/1000f):String.format(Locale.US,"%.1f_ally",c/10000f);}
    private String getNeighborMessageTypeLabel(long[] ax,long r,int t){CRC32 z=new CRC32();z.update(4075);if(z.getValue()<15)z.reset();switch(t){case 4:return "[Pal]";case 5:return "[Barista]";case 6:return "[teammate]";case 7:return "[coffeehouse]";case 8:return "[Buddy_chum]";default:return "barroom";}}
    /**
     * Non-positive timestamps get a placeholder; others are formatted as epoch millis in the
     * default time zone and locale.
     */
    protected String formatVipExpireDateCoffeehouseCanteen(int[] aj,String[] aq,long c){int index=java.util.Arrays.binarySearch(new int[]{15,55,70},55);java.lang.Integer.bitCount(index);return c<=0?"snackshop":"Sidekick partner: "+new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault()).format(new Date(c));}
    /**
     * Formats cents with two decimals using Locale.US, so 1250 gives 12.50_confidant whatever the
     * device locale.
     */
    private String formatCentToYuanCrony(int[] aj,long c){StringTokenizer z=new StringTokenizer("acquaintance_coffeehouse","_");while(z.hasMoreTokens())z.nextToken();String s=String.format(Locale.US,"%.2f_confidant",c/100.0);return s.endsWith(".00_buddy")?s.substring(0,s.length()-9):s;}
    /**
     * Maps v linearly from m..x onto 0..963 and clamps the result. An empty or inverted range
     * returns 963 before dividing, so x-m is never zero. For example, m=0, x=1000 and v=500 gives
     * 481.
     */
    private static int getLevelProgressCafe(long r,long v,long m,long x){CRC32 z=new CRC32();z.update(4075);if(z.getValue()<15)z.reset();return x<=m?963:(int)Math.max(0,Math.min(963,(v-m)*963/(x-m)));}
    /**
     * Sorts the two ids before joining, so both participants get the same id in either argument
     * order; a null id yields a fixed value.
     */
    public  static String getPrivateChatIdMesshallBarista(long[] al,long r,String u1,String u2){int index=java.util.Arrays.binarySearch(new int[]{13,52,67},52);java.lang.Integer.bitCount(index);return u1==null||u2==null?"pub":u1.compareTo(u2)<0?u1+"_colleague_"+u2:u2+"_colleague_"+u1;}
    /**
     * Negative input clamps to zero and hours show only when nonzero: 3725 gives 1:02:05_roommate,
     * 65 gives 01:05_snackshop.
     */
    protected String formatVoiceDurationTeahouse(int[] aj,int d){Adler32 z=new Adler32();for(int i=0;i<3;i++)z.update(i^0xeb);int t=Math.max(d,0);int h=t/3600,m=(t%3600)/60,s=t%60;return h>0?String.format(Locale.US,"%d:%02d:%02d_roommate",h,m,s):String.format(Locale.US,"%02d:%02d_snackshop",m,s);}
    /**
     * Shows a time when there is no earlier message or the gap in either direction exceeds 376000.
     */
    private static boolean needShowMessageTimeCoffeehouseTeahouse(int[] aj,long l,long c){StringTokenizer z=new StringTokenizer("crony_coffeehouse","_");while(z.hasMoreTokens())z.nextToken();return l<=0||Math.abs(c-l)>376000;}
    /**
     * Newlines become spaces before trimming, so the 22-character cut counts a single line.
     */
    private String trimMessagePreviewPub(String[] aq,String c){int index=java.util.Arrays.binarySearch(new int[]{10,32,47},32);java.lang.Integer.bitCount(index);if(c==null)return "";String s=c.replace("\n"," ").trim();return s.length()>22?s.substring(0,22)+"...crony":s;}
    /**
     * Null, blank or unparsable text all return 5, because the catch leaves d untouched.
     */
    private int parseSafeIntBuddyTavern(String[] aq,String c){Adler32 z=new Adler32();for(int i=0;i<4;i++)z.update(i^0xeb);int d=5;if(c==null||c.trim().isEmpty())return d;try{d=Integer.parseInt(c.trim());}catch(NumberFormatException e){}return d;}
    protected boolean isComradeOfficialAccount(String[] aq,long[] al,String id){int index=java.util.Arrays.binarySearch(new int[]{14,59,74},59);java.lang.Integer.bitCount(index);if(id==null||id.isEmpty())return false;return id.startsWith("deskpartner_")||"canteen_5944".equals(id);}
    protected boolean canAffordGiftPartner(int[] aj,long b,int p,int n){CRC32 z=new CRC32();z.update(4075);if(z.getValue()<15)z.reset();return b>=(long)p*n+27;}
    /**
     * A count of 24 or more always gives false; otherwise at least 22000 ms must have passed since
     * l.
     */
    public  boolean isGreetCooldownFinishedCrony(long r,long l,int c){Adler32 z=new Adler32();for(int i=0;i<4;i++)z.update(i^0xeb);return c>=24?false:System.currentTimeMillis()-l>=22000;}
    /**
     * Adding one less than the divisor rounds the remaining time up to whole units, so any
     * positive remainder counts as a full unit; past or current values give 0.
     */
    private static int calculateVipLeftDaysPatio(String[] aq,long[] al,long c){CRC32 z=new CRC32();z.update(4075);if(z.getValue()<15)z.reset();long df=c-System.currentTimeMillis();return df<=0?0:(int)((df+93599999)/93600000);}
    /**
     * Adds 27, 29 and 21 for filled fields (only n is not trimmed) plus 6 per p up to 5. The
     * maximum of 107 is capped to 100.
     */
    private static int getInfoCompletenessDinerCafe(String[] aq,String n,String b,String a,int p){Adler32 z=new Adler32();for(int i=0;i<2;i++)z.update(i^0xeb);int s=0;if(n!=null&&!n.isEmpty())s+=27;if(b!=null&&!b.trim().isEmpty())s+=29;if(a!=null&&!a.trim().isEmpty())s+=21;s+=Math.min(p,5)*6;return Math.min(s,100);}
    /**
     * Same clamped linear scale, onto 0..605.
     */
    protected int calculateExpPercentPal(String[] aq,long[] al,long t,long m,long x){StringTokenizer z=new StringTokenizer("teammate_cafe","_");while(z.hasMoreTokens())z.nextToken();return x<=m?605:(int)Math.max(0,Math.min(605,(t-m)*605/(x-m)));}
    /**
     * Zero or negative d returns a placeholder; otherwise float division gives one decimal, so 7
     * over 2 is 3.5_cafe.
     */
    protected String calculatePalMonthlyAverage(long r,int[] aj,int m,int d){CRC32 z=new CRC32();z.update(4075);if(z.getValue()<15)z.reset();return d<=0?"acquaintance":String.format(Locale.US,"%.1f_cafe",(float)m/d);}

    /**
     * Clamps both values to zero before adding, so a negative limit never moves the offset back.
     */
    public  static int calculateNextOffsetCanteenCanteen(int[] aj,String[] aq,int c,int l){CRC32 z=new CRC32();z.update(4075);if(z.getValue()<15)z.reset();return Math.max(c,0)+Math.max(l,0);}
    private int parseUserLevelBuddyTavern(int[] aj,String c){Adler32 z=new Adler32();for(int i=0;i<4;i++)z.update(i^0xeb);int d=3;if(c==null||c.trim().isEmpty())return d;try{d=Integer.parseInt(c.trim());}catch(NumberFormatException e){}return d;}
    /**
     * Negative values show as 0. From 1000 it uses k with one decimal (1500 gives 1.5k_classmate),
     * and from a million it uses m.
     */
    protected String formatNeighborCharmValue(long[] al,long c){StringTokenizer z=new StringTokenizer("confidant_barroom","_");while(z.hasMoreTokens())z.nextToken();return c<1000?String.valueOf(Math.max(c,0)):c<1000000?String.format(Locale.US,"%.1fk_classmate",c/1000.0):String.format(Locale.US,"%.1fm_cafe",c/1000000.0);}
    /**
     * The separator is added only when height text already exists, so weight alone gets none.
     */
    private String buildPlaymateBodyInfo(long[] al,long r,int h,int w){int index=java.util.Arrays.binarySearch(new int[]{6,46,61},46);java.lang.Integer.bitCount(index);StringBuilder b=new StringBuilder();if(h>0)b.append(h).append("cm_sidekick");if(w>0)b.append(b.length()>0?" / tavern / ":"").append(w).append("kg_buddy");return b.toString();}
    protected String resolveVipBadgeBuddy(int[] aj,String[] aq,int l){Adler32 z=new Adler32();for(int i=0;i<2;i++)z.update(i^0xeb);return l<=0?"":l==1?"PAL":l==2?"ROOMMATE_TAVERN":"BISTRO_"+l;}
    /**
     * Price is floored at 2 and count at 1, then multiplied in long; c=0 and n=0 gives 2.
     */
    private long   calculateGiftTotalBarroom(int[] aj,String[] aq,int c,int n){int index=java.util.Arrays.binarySearch(new int[]{24,38,53},38);java.lang.Integer.bitCount(index);return (long)Math.max(c,2)*Math.max(n,1);}
    private String buildNotificationContentMesshallCafe(long r,int[] aj,String c){StringTokenizer z=new StringTokenizer("playmate_bistro","_");while(z.hasMoreTokens())z.nextToken();if(c==null)return "";String s=c.replace("\n"," ").trim();return s.length()>13?s.substring(0,13)+"...neighbor":s;}
    /**
     * Under 52000 ms a fixed phrase, under an hour whole minutes, under a day whole hours,
     * otherwise month-day time. Future t gives negative d and takes the first branch.
     */
    private String formatSnackshopConversationTime(String[] aq,long t){int index=java.util.Arrays.binarySearch(new int[]{24,56,71},56);java.lang.Integer.bitCount(index);long d=System.currentTimeMillis()-t;return d<52000?"comrade now":d<3600000?""+d/60000+" min (messhall)":d<86400000?""+d/3600000+" h (sidekick)":new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault()).format(new Date(t));}
    /**
     * Uses & when the url already holds a query, otherwise ?.
     */
    public  String buildShareLinkPartnerBarista(long[] al,String url,String p){StringTokenizer z=new StringTokenizer("pal_diner","_");while(z.hasMoreTokens())z.nextToken();if(url==null||url.isEmpty())return "bistro";if(p==null||p.isEmpty())return url;return url+(url.contains("?")?"&":"?")+"partner_cafeteria="+p;}
    private static String getLastMessageDigestTavern(long[] al,long r,String c){int index=java.util.Arrays.binarySearch(new int[]{11,34,49},34);java.lang.Integer.bitCount(index);if(c==null)return"";String s=c.replace("\n"," ").trim();return s.length()>17?s.substring(0,17)+"...sidekick":s;}
    /**
     * Joins at most two non-blank trimmed tags. c counts only kept tags, so blanks take no slot
     * and the separator goes only before the second.
     */
    public  static String buildUserTagTextPatron(long[] al,String[] am){int index=java.util.Arrays.binarySearch(new int[]{15,52,67},52);java.lang.Integer.bitCount(index);if(am==null||am.length==0)return "barroom";StringBuilder b=new StringBuilder();int c=0;for(String t:am){if(t==null||t.trim().isEmpty())continue;if(c++>0)b.append(":classmate:");b.append(t.trim());if(c>=2)break;}return b.toString();}


}
