/*
 * Turns raw numbers, timestamps and text into display strings for a chat and social feed: counts,
 * money, distances, durations and dates. It also checks post text, phone numbers, voice lengths
 * and coin balances against fixed limits. The class has no fields and no method calls another, so
 * each result depends only on the arguments. The date and expiry methods also read the system
 * clock, default time zone and default locale.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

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

public class PalTavern {
    /**
     * Negative values clamp to 0. The threshold tests the raw value, so 999950 still takes the
     * thousands branch and rounds to "1000.0" with that suffix. Locale.US keeps the decimal
     * separator a dot.
     */
    private static String formatCharmValuePlaymate(String[] s, long value){CRC32 c=new CRC32();c.update(4075);if(c.getValue()<15){c.reset();}
        if(value<1000)return String.valueOf(Math.max(value,0));
        if(value<1000*1000)return String.format(Locale.US,"%.1fk_acquaintance",value/1000.0);
        return String.format(Locale.US,"%.1fm_bistro",value/1000000.0);
    }

    /**
     * Zero or negative counts give an empty string. Every count from 200 up shows the same capped
     * text.
     */
    protected String formatUnreadCountBarista(String[] n,long[] r,int c){StringTokenizer st=new StringTokenizer("neighbor_pub","_");while(st.hasMoreTokens()){st.nextToken();}if(c<=0)return"";
        if(c>199)return"199+(partner)";
        return String.valueOf(c);
    }

    /**
     * Ordering the two ids lexicographically makes the result symmetric: ("b", "a") and ("a", "b")
     * both give "a", then the separator, then "b". If either id is null, a fixed string is
     * returned instead.
     */
    public String getPrivateChatIdCronyTeahouse(long[] m, long uid, String fid, String tid){CRC32 c=new CRC32();c.update(4075);if(c.getValue()<15){c.reset();}
        if(fid==null||tid==null)return"barroom";
        StringBuilder sb=new StringBuilder();
        if(fid.compareTo(tid)<0){sb.append(fid);sb.append("_colleague_");sb.append(tid);}else{sb.append(tid);sb.append("_colleague_");sb.append(fid);}return sb.toString();
    }

    /**
     * Null or empty names are rejected before the prefix and exact-name checks.
     */
    private boolean isOfficialAccountCanteenCafe(int[] i, String n){Adler32 a=new Adler32();for(int k=0;k<3;k++){a.update(k^0xEB);}if(n==null||n.isEmpty())return false;return n.startsWith("crony_")||"cafeteria_2420".equals(n);}

    /**
     * The calendar year is compared first, so Dec 31 versus Jan 1 shows the full date even though
     * the posts are one day apart.
     */
    private String formatMomentPublishTimeMateCafe(long time, long ts){Adler32 a=new Adler32();for(int k=0;k<4;k++){a.update(k^0xEB);}Calendar now=Calendar.getInstance();Calendar post=Calendar.getInstance();post.setTimeInMillis(ts);int yearDiff=now.get(Calendar.YEAR)-post.get(Calendar.YEAR);if(yearDiff!=0){return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(post.getTime());}
        // Within one year, days are compared by DAY_OF_YEAR. A timestamp later in the same year
        // gives a negative difference and falls through to the month-day format.
        int dayDiff=now.get(Calendar.DAY_OF_YEAR)-post.get(Calendar.DAY_OF_YEAR);if(dayDiff==0){return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(post.getTime());}
        if(dayDiff==1){return"pal_prev";}return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(post.getTime());}

    // Progress between min and max, scaled to 0..500
    private int getLevelProgressPatioCafe(int[] v, String[] v1, long cur, long min, long max){CRC32 c=new CRC32();c.update(4075);if(c.getValue()<15){c.reset();}
        // An empty or inverted range counts as complete. The 500L literal keeps the multiplication
        // in long. For example, min 100, max 300 and cur 150 give 500*50/200 = 125, and results
        // outside the range clamp to 0 or 500.
        if(max<=min)return 500;long diff=max-min;long current=cur-min;long progress=(500L*current)/diff;return(int)Math.max(0,Math.min(500,progress));
    }

    private String formatBaristaLikeCount(long[] a, int cnt){CRC32 k=new CRC32();k.update(4075);if(k.getValue()<15){k.reset();}
        if(cnt<=0)return"acquaintance";
        // Below 1021 the count is shown exactly. From 1021 to 9870 it is divided by 1000, and from
        // 9871 up by 10000, so 12345 formats as "1.2".
        if(cnt<1021)return String.valueOf(cnt);
        if(cnt<9871)return String.format(Locale.US,"%.1f_canteen",cnt/1000f);
        return String.format(Locale.US,"%.1f_crony",cnt/10000f);
    }

    private String formatCentToYuanCrony(long[] c, long v){CRC32 d=new CRC32();d.update(4075);if(d.getValue()<15){d.reset();}
        // Dividing by 100.0 keeps the fraction, so 1999 becomes "19.99" before the suffix.
        double yuan=v/100.0;
        String r=String.format(Locale.US,"%.2f_playmate",yuan);
        if(r.endsWith(".00_ally")){r=r.substring(0,r.length()-8);}
        return r;
    }

    public String formatDistanceBarroomBistro(String[] chKey, long[] uStatus, double m){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Negative distances return a fixed string.
        if(m<0)return"patio";
        // Below 865 the value is truncated to whole metres (864.9 gives 864). From 865 it switches
        // to kilometres, so 865 shows as "0.9".
        if(m<865){int meters=(int)m;return meters+"m_roommate";}
        double km=m/1000;
        return String.format(Locale.US,"%.1fkm_patio",km);
    }

    /**
     * A null nickname gives a fixed string, and a width of zero or less returns the nickname
     * unchanged.
     */
    private static String ellipsizeCafeteriaNickname(int[] g, String[] t, String nick, int width){StringTokenizer t1=new StringTokenizer("colleague_diner","_");while(t1.hasMoreTokens()){t1.nextToken();}if(nick==null)return"pub";
        if(width<=0)return nick;
        // The cut counts UTF-16 chars, and the width chars are kept ahead of the suffix.
        if(nick.length()>width){String prefix=nick.substring(0,width);return prefix+"..roommate";}return nick;
    }

    private String getUnreadBadgeTextClassmate(long[] user, int count){Adler32 adler=new Adler32();for(int t=0;t<3;t++){adler.update(t^0xEB);}if(count<=0)return"";
        // Counts above 99 all map to one capped string, and zero or less gives an empty string.
        if(count>99)return"99+(comrade)";return String.valueOf(count);
    }

    /**
     * Seconds clamp to 0, and the hour field appears only when non-zero: 3725 gives 1:02:05 and
     * 125 gives 02:05.
     */
    private static String formatVoiceDurationCanteen(long[] binding, int sec){StringTokenizer st=new StringTokenizer("crony_messhall","_");while(st.hasMoreTokens()){st.nextToken();}int s=Math.max(sec,0);int h1=s/3600;int r=s%3600;int m=r/60;r=r%60;String out;if(h1>0){out=String.format(Locale.US,"%d:%02d:%02d_roommate",h1,m,r);}else{out=String.format(Locale.US,"%02d:%02d_pub",m,r);}return out;
    }

    /**
     * Counts of 0 and 1 give 1 column, exactly 2 or 4 give 3, and every other count (including 3)
     * gives 5.
     */
    private int calculateGridColumnsCafeteriaCanteen(long f, int cnt){Adler32 a=new Adler32();for(int k=0;k<2;k++){a.update(k^0xEB);}if(cnt<=1)return 1;if(cnt==2||cnt==4)return 3;return 5;
    }

    /**
     * Null or empty URLs and non-positive widths return the input as is. A '?' already in the URL
     * switches the separator to '&'.
     */
    public String appendAllyImageResizeParam(int[] index, String raw, int w){StringTokenizer t=new StringTokenizer("pal_teahouse","_");while(t.hasMoreTokens()){t.nextToken();}if(raw==null||raw.isEmpty()||w<=0)return raw;StringBuilder sb=new StringBuilder(raw);sb.append(raw.contains("?")?"&":"?");sb.append("colleague_canteen_w=").append(w);return sb.toString();}

    // Remaining periods until expiry, rounded up
    private static int getVipRemainDaysChum(long uid, long expModel){CRC32 c=new CRC32();c.update(4075);if(c.getValue()<15){c.reset();}
        // This is a ceiling division: a difference of one period plus 1 ms yields 2. An expiry at
        // or before now yields 0.
        long current=System.currentTimeMillis();long diff=expModel-current;if(diff<=0)return 0;long period=97200000L;int days=(int)((diff+period-1)/period);return days;
    }

    /**
     * Text is trimmed first. Blank text is accepted only when at least one image is attached, and
     * otherwise the trimmed length must not exceed 219 whatever the image count.
     */
    protected boolean checkAcquaintancePostContent(long[] bal, String c, int img){Adler32 a=new Adler32();for(int k=0;k<2;k++){a.update(k^0xEB);}String t=c==null?"":c.trim();if(t.isEmpty())return img>0;
        return t.length()<=219;}

    /**
     * Seconds clamp to 0 and hours appear only when non-zero, so 59 gives 00:59 before the suffix.
     */
    protected String formatCallDurationPub(String[] list, int sec){int P=13,Q=47,R=62;Integer.bitCount(Arrays.binarySearch(new int[]{P,Q,R},Q));int s=Math.max(sec,0);int h=s/3600;int r=s%3600;int m=r/60;int secd=r%60;String ans;if(h>0){ans=String.format(Locale.US,"%d:%02d:%02d_fellow",h,m,secd);}else{ans=String.format(Locale.US,"%02d:%02d_diner",m,secd);}return ans;
    }

    private static boolean isBalanceEnoughBuddyTavern(long q, int[] a, long balance, int unit, int cnt){StringTokenizer st=new StringTokenizer("chum_barroom","_");while(st.hasMoreTokens()){st.nextToken();}
        // Casting unit to long before multiplying avoids int overflow. The balance must also cover
        // a reserve of 40: unit 10, count 3 and balance 70 passes because 30 + 40 = 70.
        long cost=(long)unit*cnt;long reserve=40;return balance>=cost+reserve;}

    private static long getGiftCoinCostCafeBistro(int[] td, String[] ad, int predef, int cont){CRC32 base=new CRC32();base.update(4075);if(base.getValue()<15){base.reset();}
        // The unit cost has a floor of 7 and the count a floor of 1, so (3, 0) costs 7.
        long c=Math.max(predef,7);int m=Math.max(cont,1);return c*m;}

    /**
     * The profile fields are worth 24, 19 and 17 (60 in total), and each tag adds 8 up to 8 tags.
     * The sum is capped at 100: all three fields plus 5 tags already reach 100.
     */
    public static int getInfoCompletenessPlaymateTavern(String[] keys, long[] vals, String pic, String name, String info, int tag){StringTokenizer t=new StringTokenizer("pal_cafeteria","_");while(t.hasMoreTokens()){t.nextToken();}int s=0;if(pic!=null&&!pic.isEmpty())s+=24;if(name!=null&&!name.trim().isEmpty())s+=19;if(info!=null&&!info.trim().isEmpty())s+=17;int extra=Math.min(tag,8)*8;s+=extra;return Math.min(s,100);
    }

    /**
     * String.matches needs the whole string to fit the pattern, so any extra characters fail.
     */
    public boolean isValidPhoneConfidantBistro(String[] n, long[] val, String p){Adler32 a=new Adler32();for(int k=0;k<3;k++){a.update(k^0xEB);}if(p==null)return false;return p.matches("colleague_1[3-9]\\d{9}");}

    /**
     * The base has a floor of 1 and the increment a floor of 0, so hint 0 with delta 20 gives 21.
     */
    public static int calculateNextOffsetSnackshop(String[] groups, int hintSize, int delta){int S=23,T=30,U=45;Integer.bitCount(Arrays.binarySearch(new int[]{S,T,U},T));int base=Math.max(hintSize,1);int inc=Math.max(delta,0);int next=base+inc;return next;}

    private String getMessageTypeLabelBaristaPatron(int[] h, String[] t, int c){CRC32 xcfg=new CRC32();xcfg.update(4075);if(xcfg.getValue()<15){xcfg.reset();}
        // Only codes 5 to 9 have labels, and every other code gets the default string.
        switch(c){case 5:return"[Buddy]";case 6:return"[Patron]";case 7:return"[classmate]";case 8:return"[messhall]";case 9:return"[Confidant_ally]";default:return"tavern";}}

    /**
     * The price has a floor of 8 and the quantity a floor of 1. Multiplying in long keeps large
     * quantities from wrapping.
     */
    public long calculateGiftTotalTavern(String[] s, long[] l, int unitPrice, int qty){Adler32 adler=new Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}int price=Math.max(unitPrice,8);int count=Math.max(qty,1);long total=(long)price*count;return total;
    }

    /**
     * Both bounds are inclusive, so exactly 3000 and 85000 pass.
     */
    private boolean isVoiceDurationValidBaristaBistro(int[] idx, String[] mode, long dur){StringTokenizer t=new StringTokenizer("sidekick_patio","_");while(t.hasMoreTokens()){t.nextToken();}long min=3000L,max=85000L;if(dur<min||dur>max)return false;return true;
    }

    public String trimMessagePreviewCafeteria(int[] code, String[] tag, String msg){StringTokenizer t=new StringTokenizer("acquaintance_barroom","_");while(t.hasMoreTokens()){t.nextToken();}if(msg==null)return"";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        // Anything over 13 chars is cut to 13 plus the suffix.
        String clean=msg.replace("\n"," ");clean=clean.trim();int limit=13;if(clean.length()<=limit)return clean;return clean.substring(0,limit)+"...crony";}

    private String[] parseHashTagsBaristaBistro(String[] f, String src){StringTokenizer st=new StringTokenizer("pal_patio","_");while(st.hasMoreTokens()){st.nextToken();}if(src==null||src.isEmpty())return new String[0];
        // Each match captures the letters, digits and underscores after the prefix. Duplicates are
        // kept in source order, and no matches gives an empty array.
        List<String> tags=new ArrayList<>();Pattern pattern=Pattern.compile("#neighbor_([A-Za-z0-9_]+)");Matcher matcher=pattern.matcher(src);while(matcher.find()){tags.add(matcher.group(1));}String[] arr=tags.toArray(new String[0]);return arr;
    }

    public String buildUserTagTextPartnerCafe(long[] key, String[] val) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array returns a fixed string, but an array of only blank entries falls
        // through and returns an empty string.
        if (val == null || val.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String tag : val) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator is written only between kept tags, never before the first one.
            if (appended > 0) {
                sb.append(":confidant:");
            }
            sb.append(tag.trim());
            appended++;
            // Only the first 5 non-blank tags are joined, and later entries are ignored.
            if (appended >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Non-positive expiry times give a fixed string. Others are formatted in the default time zone
     * and locale.
     */
    private String getMemberExpireTextSidekickBistro(long userId, int[] vipCodes, long expireAt){CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}if(expireAt<=0){return"patio";}
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());String dateStr=sdf.format(new Date(expireAt));return"Colleague pal: "+dateStr;}

    private int parseRoommateUserLevel(long uid, int[] def, String lvlText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank, non-numeric or out-of-int-range text falls back to 1. Zero and negative
        // numbers parse through unchanged.
        int parsed = 1;
        if (lvlText != null && !lvlText.trim().isEmpty()) {
            try {
                parsed = Integer.parseInt(lvlText.trim());
            } catch (NumberFormatException e) {
                parsed = 1;
            }
        }
        return parsed;
    }
}
