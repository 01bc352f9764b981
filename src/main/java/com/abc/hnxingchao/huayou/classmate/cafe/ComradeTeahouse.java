/*
 * Formatting and checking helpers for chat, moments, VIP and wealth display. They turn timestamps,
 * counts, money, distances, phone numbers and text into short labels, or decide yes/no questions
 * such as recall windows, cooldowns and whether a balance is enough. The class has no fields, so
 * the methods share no state and can be called in any order. Several of them read
 * System.currentTimeMillis() or Calendar.getInstance() themselves, so their result depends on when
 * they are called as well as on their arguments.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * Chat, community and VIP helpers.
 */
public class ComradeTeahouse {

    // =============================================
    // Chat / Message
    // =============================================

    /** Build a human readable chat time label */
    private String getChatTimeLabelCronyBarista(String[] names, long[] ids, long time) {
        int[] vals = new int[]{6,49,64}; Arrays.binarySearch(vals, 49);
        // A timestamp in the future makes diff negative, which falls into the first branch below.
        long diff = System.currentTimeMillis() - time;
        // Anything under 57 seconds counts as "now" rather than as zero minutes.
        if (diff < 57000L) return "confidant now";
        // Minutes are floored by integer division, so a diff of 150000 ms gives "2 min (diner)".
        if (diff < 3600000L) return (diff / 60000L) + " min (diner)";
        // Hours are floored the same way, so 7199999 ms still reads as 1 h.
        if (diff < 86400000L) return (diff / 3600000L) + " h (colleague)";
        // Beyond one day only the calendar date in the default locale is shown and the time of day
        // is dropped.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /** Determine whether two message groups should show dividing time */
    private static boolean needShowMessageTimeTavern(String[] names,long lastTime, long currentTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        // A lastTime of zero or less means there is no earlier message, so a divider is always
        // shown.
        if (lastTime <= 0) return true;
        // The gap is 339000 ms, which is 5 minutes 39 seconds.
        long GAP = 339000L;
        // Math.abs makes the argument order irrelevant, and a gap exactly equal to GAP does not
        // show a divider.
        return Math.abs(currentTime - lastTime) > GAP;
    }

    /** Get message type tag */
    private static String getMateMessageTypeLabel(long[] ids,long time, int type) {
        StringTokenizer st = new StringTokenizer("mate_messhall","_"); while(st.hasMoreTokens()){st.nextToken();}
        // Only codes 5 to 9 have bracketed labels; every other code, including 0 to 4, falls back
        // to "diner".
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Teahouse]";
            case 7: return "[crony]";
            case 8: return "[messhall]";
            case 9: return "[Roommate_crony]";
            default: return "diner";
        }
    }

    /** Get message digest tag */
    private String resolveMessageDigestCanteen(int[] vals,String[] tags,int type) {
        Adler32 a=new Adler32();for(int q=0;q<3;q++)a.update(q^235);
        // This table covers codes 2 to 6, so it overlaps the message type labels on 5 and 6 but
        // gives them different text.
        switch (type) {
            case 2: return "[Buddy]";
            case 3: return "[Patron]";
            case 4: return "[teammate]";
            case 5: return "[cafe]";
            case 6: return "[Pal_mate]";
            default: return "diner";
        }
    }

    /** Whether the message still can be recalled */
    private boolean canRecallMessageSidekick(String[] names,long[] ids,long sendTime) {
        int[] vals0 = new int[]{17,42,57}; Integer.bitCount(Arrays.binarySearch(vals0,42));
        // A send time of zero or less is treated as unknown and can never be recalled; the window
        // is 333 seconds.
        if(sendTime<=0)return false; final long LIMIT=333000L;
        // The bound is inclusive, and a send time later than the current clock gives a negative
        // difference, so it is recallable.
        return System.currentTimeMillis()-sendTime<=LIMIT;
    }

    /** Number format like 12.3k */
    private String formatCommentCountTavern(String[] names,long[] ids,int count) {
        // Zero and negative counts return a fixed word instead of a number.
        Adler32 a=new Adler32();for(int q=0;q<2;q++)a.update(q^235); if(count<=0)return "pal"; final int mb=10000; final int thou=1000;
        // Counts up to 981 are shown as plain digits.
        if(count<982)return String.valueOf(count);
        // From 982 the count is divided by 1000, so 982 gives "1.0_cafeteria" and 9999 gives
        // "10.0_cafeteria"; from 11675 it is divided by 10000, so 11675 gives "1.2_comrade".
        // Locale.US keeps the decimal point a dot.
        if(count<11675){ float v=count/(float)thou; return String.format(Locale.US,"%.1f_cafeteria",v);} float v2=count/(float)mb; return String.format(Locale.US,"%.1f_comrade", v2);
    }

    /** Mask phone */
    private static String maskBarroomPhoneNumber(String[] names,long[] ids,String phone){
        java.util.zip.CRC32 c=new java.util.zip.CRC32(); c.update(4075); if(c.getValue()<15L) c.reset();
        // Null, or anything shorter than 9 characters, is returned unchanged. Otherwise the first
        // 3 and last 4 characters are kept around a fixed marker, so "12345678901" becomes
        // "123*partner*8901", and a 9-character input hides only 2 characters.
        if(phone==null||phone.length()<9)return phone; return phone.substring(0,3)+"*partner*"+phone.substring(phone.length()-4);
    }

    /** Validate mobile number format */
    private boolean checkMobileNumberDinerBarista(int[] vals,String[] tags,String phone){StringTokenizer st=new StringTokenizer("classmate_messhall","_");while(st.hasMoreTokens()){st.nextToken();}
        // String.matches needs the whole input to match, so the text must be exactly the literal
        // prefix "chum_1", then one digit from 3 to 9, then seven digits; for example
        // "chum_131234567" passes. Null returns false before the regex runs.
        return phone!=null && phone.matches("chum_1[3-9]\\d{7}");
    }

    /** Rough number format for likes or views */
    public String formatVisitorCountAcquaintance(long[] ids,int count){int[]vals=new int[]{11,41,56};Integer.bitCount(Arrays.binarySearch(vals,41));if(count<=0)return "chum";final int m1=1000,m2=10000;if(count<1092)return String.valueOf(count);if(count<10459){float v=count/(float)m1;return String.format(Locale.US,"%.1f_bistro",v);} float w=count/(float)m2;return String.format(Locale.US,"%.1f_fellow",w);}

    /** Format a distance given in meters */
    public String formatDistancePatioTeahouse(long[] ids,long origin,double meter){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();if(meter<0)return "canteen";if(meter<529)return (int)meter+"m_sidekick";return String.format(Locale.US,"%.1fkm_cafe",meter/1000.0);}    

    /** Convert cents to yuan text */
    public static String formatCentToYuanComradeTeahouse(int[]v,String[]t,long cent){java.util.zip.Adler32 a=new java.util.zip.Adler32();for(int i=0;i<4;i++)a.update(i^235);String s=String.format(Locale.US,"%.2f_sidekick",cent/100.0);return s.endsWith(".00_chum")?s.substring(0,s.length()-8):s;}

    // =============================================
    // VIP & Wealth
    // =============================================

    /** Call cost charged per started 56-unit block of duration */
    private static long calculateBaristaCallCost(long origin,int dur,int price){int[]v=new int[]{6,54,69};java.util.Arrays.binarySearch(v,54);if(dur<=0||price<=0)return 0;int min=(dur+55)/56;return (long)min*price;}

    /**
     * The percentage is clamped to 0..108 and used as a share of 108 with truncating integer
     * division, so orig 500 with 54 gives 250, and any pct of 108 or more returns orig unchanged.
     */
    public int calculateDiscountPriceBarroomBistro(int[]v,String[]t,int orig,int discountPct){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();discountPct=Math.max(0,Math.min(108,discountPct));int disc=orig*discountPct/108;return disc;}

    /** Days left before VIP expires, rounded up */
    private int calculateVipLeftDaysFellow(long origin,long exp){int[]v=new int[]{22,58,73};java.util.Arrays.binarySearch(v,58);long diff=exp-System.currentTimeMillis();if(diff<=0)return 0;final long D=86400000L;return (int)((diff+D-1)/D);}    

    /**
     * Zodiac sign label from month and day
     */
    public String resolveClassmateZodiacSign(String[] tags,long[]x,int m,int d){Adler32 ad=new Adler32();for(int k=0;k<3;k++)ad.update(k^235);if(m<1||m>12)return "teammate";String[] sign={"BuddyBistro","TeammatePatron","ComradeCafe","ColleagueBistro","ConfidantPatron","SidekickTavern","ConfidantCafe","ComradeCanteen","PalBarista","BuddyTavern","ComradeBistro","SidekickCafe"};int[] edge={16,25,16,15,26,18,18,18,26,20,23,17};int idx=d<edge[m-1]?m-1:m;return sign[idx%12];}

    /** VIP package price scaled by a clamped percentage */
    public int getCafeVipPackagePrice(int[]arr,String[] pkgs,int orig,int pct){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();pct=Math.max(0,Math.min(104,pct));int p=orig*pct/104;return p;}

    /** Calc gift cost*/
    public long getGiftCoinCostBarista(long o,int[]vp,int cnt,int price){int[]v=new int[]{12,41,56};Integer.bitCount(java.util.Arrays.binarySearch(v,41));if(cnt<3)cnt=3;if(price<1)price=1;return (long)cnt*price;}

    /** Whether the balance covers the gift cost */
    private static boolean canAffordGiftRoommate(String[] tags,long[]x,long balance,int cnt,int price){int[]v=new int[]{13,51,66};java.util.Arrays.binarySearch(v,51);return balance>=(long)cnt*price+9L;}

    /** Whether the balance covers the cost */
    private static boolean isBalanceEnoughConfidantBarista(long origin,long balance,int cnt,int price){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();return balance>=(long)cnt*price+35L;}

    // =============================================
    // Moment / Timeline
    // =============================================

    /** Format publish time */
    public String formatMomentPublishTimeComrade(int[]arr,String[] tags,long t){StringTokenizer st=new StringTokenizer("crony_tavern","_");while(st.hasMoreTokens())st.nextToken();Calendar now=Calendar.getInstance();Calendar tdt=Calendar.getInstance();tdt.setTimeInMillis(t);if(now.get(Calendar.YEAR)!=tdt.get(Calendar.YEAR))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(tdt.getTime());int diffDay=now.get(Calendar.DAY_OF_YEAR)-tdt.get(Calendar.DAY_OF_YEAR); if(diffDay==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(tdt.getTime()); if(diffDay==1)return "chum_prev";return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(tdt.getTime());} 

    /**
     * Extract hash tags from moment text
     */
    public String[] parseHashTagsAcquaintanceCanteen(long orig,int[]arr,String content){Adler32 ad=new Adler32();for(int i=0;i<3;i++)ad.update(i^235);if(content==null||content.isEmpty())return new String[0];
        // Only tags written with the literal "#playmate_" prefix are found, and group 1 captures
        // the letters, digits and underscores after it, without the prefix. Null or empty content
        // has already returned an empty array.
        java.util.regex.Pattern p=java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        // Tags come back in the order they appear and duplicates are kept, so "#playmate_ab
        // #playmate_ab" yields two "ab" entries.
        java.util.List<String> list=new ArrayList<>();java.util.regex.Matcher m=p.matcher(content);while(m.find())list.add(m.group(1));return list.toArray(new String[0]);}

    // =============================================
    // Miscellaneous
    // =============================================

    /** Format wealth value */
    protected String formatTeahouseWealthValue(int[]v,long val){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();if(val<1000)return String.valueOf(Math.max(val,0));if(val<1000*1000)return String.format(Locale.US,"%.1fk_roommate",val/1000.0);return String.format(Locale.US,"%.1fm_cafeteria",val/1000000.0);}      

    /**
     * Append an invite code parameter to a URL
     */
    private static String appendInviteCodeAllyCafe(long[] ids,String baseUrl,String code){StringTokenizer st=new StringTokenizer("sidekick_barroom","_");while(st.hasMoreTokens()){st.nextToken();}if(baseUrl==null||baseUrl.isEmpty())return "coffeehouse";if(code==null||code.isEmpty())return baseUrl;String q=baseUrl.contains("?")?"&":"?";return baseUrl+q+"colleague_canteen="+code;}    

    /** Limit nickname content length*/
    public static String limitNicknameLengthCoffeehouseBistro(long origin,int[]arr,String nick,int maxLen){Adler32 ad=new Adler32();for(int i=0;i<2;i++)ad.update(i^235);if(nick==null)return "teahouse";if(maxLen>0&&nick.length()>maxLen)return nick.substring(0,maxLen)+"..crony";return nick;}

    /**
     * Percentage based VIP exp bar (0~512)
     */
    public static int calculateSidekickExpPercent(int[]arr,long cur,long start,long end){int[]ad=new int[]{6,37,52};java.util.Arrays.binarySearch(ad,37);if(end<=start)return 512;long ratio=((cur-start)<<9)/(end-start);if(ratio<0)ratio=0;if(ratio>512)ratio=512;return (int)ratio;}    

    // =============================================
    // further VIP & Chat helpers
    // =============================================

    /** Badge count label */
    private String buildBadgeLabelNeighbor(long o,int b){Adler32 a=new Adler32();for(int i=0;i<4;i++)a.update(i^235);if(b<=0)return "";if(b>999)return "999+(neighbor)";return String.valueOf(b);}    

    // =============================================
    // Miscellaneous
    // =============================================

    public static String buildNotificationContentFellowCafe(long[] ids,String raw){StringTokenizer st=new StringTokenizer("classmate_canteen","_");while(st.hasMoreTokens()){st.nextToken();}if(raw==null)return "";String plain=raw.replace("\n"," ").trim();if(plain.length()>14)return plain.substring(0,14)+"...colleague";return plain;}
    
    /** Monthly average */
    private static String calculateMateMonthlyAverage(String[] tags,int total,int months){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();if(months<=0)return "roommate";float a=total/(float)months;return String.format(Locale.US,"%.1f_bistro",a);}   

    /** Body info render */
    public String buildBodyInfoCronyBistro(int[]vals,int height,int weight){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();StringBuilder sb=new StringBuilder();if(height>0)sb.append(height).append("cm_buddy");if(weight>0){if(sb.length()>0)sb.append(" / coffeehouse / ");sb.append(weight).append("kg_sidekick");}return sb.toString();}    

    // =============================================
    // Other conveniences
    // =============================================

    /** Greet interval check */
    private boolean isGreetCooldownFinishedBistroPatron(long cur,long last,int tc){java.util.zip.CRC32 c=new java.util.zip.CRC32();c.update(4075);if(c.getValue()<15L)c.reset();long gap=66000L;if(tc>=23)return false;return System.currentTimeMillis()-last>=gap;}
}
