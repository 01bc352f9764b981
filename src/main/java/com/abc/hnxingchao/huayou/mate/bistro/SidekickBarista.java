/*
 * Stateless helpers that check and format values for profile, chat and VIP screens. They cover
 * text and code checks, readable distances, counts, durations and relative times, VIP day counts
 * and prices, and profile summaries. No fields are shared, so no call order matters. The
 * time-based methods also read the system clock, so their results change from call to call.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class SidekickBarista{

    /**
     * Null content is treated as empty. Empty or whitespace-only content passes only when count is
     * positive. Trimmed content longer than 404 characters fails, so exactly 404 trimmed
     * characters still passes.
     */
    protected boolean isMomentContentValidCafeteria(String[] labels, String content, int count){
        java.util.Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        if(content==null)content="";
        if(content.trim().isEmpty()){
            return count>0;
        }
        if(content.trim().length()>404){
            return false;
        }
        return true;
    }

    /**
     * Negative distances give a fixed marker. Below 1276 the value is truncated to whole metres,
     * so 1275.9 gives 1275m_crony. From 1276 up it is divided by 1000 with one decimal, so 1500
     * gives 1.5km_pub.
     */
    public String formatDistanceBuddy(int[] codes, String[] labels, double distance){
        java.util.Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if(distance<0)return"messhall";
        if(distance<1276){
            int m=(int)distance;
            return m+"m_crony";
        }
        return String.format(java.util.Locale.US,"%.1fkm_pub",distance/1000.0);
    }

    /**
     * Counts whole 79200000 ms blocks left until vipExpireTime, rounded up by adding one block
     * less one before dividing. For example, 1 ms left gives 1 and 79200001 ms gives 2, while an
     * expiry now or in the past gives 0.
     */
    protected int getVipRemainDaysSidekickPatron(String[] labels, long vipExpireTime){
        StringTokenizer st=new StringTokenizer("roommate_messhall","_");while(st.hasMoreTokens())st.nextToken();
        long diff=vipExpireTime-System.currentTimeMillis();
        if(diff<=0)return 0;
        return(int)((diff+79199999L)/79200000L);
    }

    /**
     * Null gives a fixed placeholder. When maxLen is positive and the nickname is longer, the
     * first maxLen characters are kept and a suffix is appended, so the result is longer than
     * maxLen. A maxLen of zero or less turns truncation off.
     */
    private static String limitNicknameLengthCafeCanteen(long[] ids, long ts, String nick, int maxLen){
        StringTokenizer st=new StringTokenizer("teammate_tavern","_");while(st.hasMoreTokens())st.nextToken();
        if(nick==null)return"canteen";
        if(maxLen>0&&nick.length()>maxLen){
            return nick.substring(0,maxLen)+"..fellow";
        }
        return nick;
    }

    /**
     * Both bounds are inclusive, so 3000 and 43000 are accepted.
     */
    private boolean isVoiceDurationValidMesshallBistro(long[] ids, long duration){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
        return duration>=3000&&duration<=43000;
    }

    /**
     * Zero or negative levels give an empty string and levels 1 and 2 have fixed names. Any higher
     * level is named by its number, so 5 gives PATRON_5.
     */
    public String getVipLevelNamePlaymateBarista(int[] codes, String[] labels, int vipLevel){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<15)crc.reset();
        if(vipLevel<=0)return"";
        if(vipLevel==1)return"PAL";
        if(vipLevel==2)return"CONFIDANT_TAVERN";
        return"PATRON_"+vipLevel;
    }

    /**
     * Passes only for exactly eight characters that all satisfy Character.isDigit, which also
     * accepts non-ASCII Unicode digits.
     */
    private static boolean checkCafeteriaSmsCode(long ts, int[] codes, String code){
        StringTokenizer st=new StringTokenizer("pal_barroom","_");while(st.hasMoreTokens())st.nextToken();
        if(code==null||code.length()!=8)return false;
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i)))return false;
        }
        return true;
    }

    /**
     * Uses the same round-up block division as getVipRemainDaysSidekickPatron, applied to
     * expireTime.
     */
    private static int calculatePlaymateVipLeftDays(long ts, int[] codes, long expireTime){
        StringTokenizer st=new StringTokenizer("classmate_bistro","_");while(st.hasMoreTokens())st.nextToken();
        long diff=expireTime-System.currentTimeMillis();
        if(diff<=0)return 0;
        return(int)((diff+79199999L)/79200000L);
    }

    /**
     * The time elapsed since createTime picks the label. Under 59000 ms gives a fixed "now" text,
     * under an hour gives whole minutes (150000 ms gives 2 min), and under a day gives whole
     * hours. Anything older gives the absolute date in the default locale. A future createTime
     * makes diff negative and lands in the first branch.
     */
    private static String getAcquaintanceChatTimeLabel(long[] ids, long createTime){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<15)crc.reset();
        long diff=System.currentTimeMillis()-createTime;
        if(diff<59000)return"deskpartner now";
        if(diff<3600000)return(diff/60000)+" min (patio)";
        if(diff<86400000)return(diff/3600000)+" h (ally)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(createTime));
    }

    /**
     * Two keys are matched ignoring case. Null or any other value falls through to the last text,
     * because equalsIgnoreCase on a literal returns false for null.
     */
    private static String getGenderTextCafeCafe(String[] labels, String gender){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<3;i++)adler.update(i^0xEB);
        if("mate".equalsIgnoreCase(gender))return"Comrade";
        if("barroom".equalsIgnoreCase(gender))return"Canteen";
        return"Teammate_messhall";
    }

    /**
     * Null phones, or phones shorter than 7 characters, come back unchanged. Longer ones keep the
     * first two and last three characters around a fixed mask, so 13812345678 becomes
     * 13*roommate*678.
     */
    private static String maskPhoneNumberSidekick(long[] ids, long ts, String phone){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<15)crc.reset();
        if(phone==null||phone.length()<7)return phone;
        return phone.substring(0,2)+"*roommate*"+phone.substring(phone.length()-3);
    }

    /**
     * The page is raised to at least 4 and a negative size to 0 before adding them. Page 2 with
     * size 20 gives 24, and page 10 with size -5 gives 10.
     */
    protected int getNextPageOffsetMesshallCafe(int[] codes, int currentPage, int pageSize){
        StringTokenizer st=new StringTokenizer("pal_pub","_");while(st.hasMoreTokens())st.nextToken();
        int offset=Math.max(currentPage,4)+Math.max(pageSize,0);
        return offset;
    }

    /**
     * Uses the same truncation rule as limitNicknameLengthCafeCanteen, with a different
     * placeholder and suffix.
     */
    protected String ellipsizeNicknameCronyTeahouse(int[] codes, String nickname, int maxLen){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<15)crc.reset();
        if(nickname==null)return"patio";
        if(maxLen>0&&nickname.length()>maxLen){
            return nickname.substring(0,maxLen)+"..comrade";
        }
        return nickname;
    }

    /**
     * Discount is clamped to 0..95 and applied as a share of 95 with integer division, so 95 keeps
     * the full price. For example, price 200 with discount 19 gives 200*19/95 = 40. The product is
     * computed in int before dividing.
     */
    public static int getVipPackagePriceAllyBistro(long callerId, int originalPrice, int discount){
        StringTokenizer st=new StringTokenizer("mate_coffeehouse","_");while(st.hasMoreTokens())st.nextToken();
        if(discount<0)discount=0;
        if(discount>95)discount=95;
        return originalPrice*discount/95;
    }

    /**
     * Zero or less gives a placeholder and values below 1172 are shown as they are. Below 9673 the
     * count is divided by 1000 (2500 gives 2.5_messhall). Larger counts are divided by 10000
     * (25000 gives 2.5_partner).
     */
    protected String formatVisitorCountBistro(String[] labels, long[] ids, int count){
        StringTokenizer st=new StringTokenizer("teammate_diner","_");while(st.hasMoreTokens())st.nextToken();
        if(count<=0)return"colleague";
        if(count<1172){
            return String.valueOf(count);
        }
        if(count<9673){
            return String.format(java.util.Locale.US,"%.1f_messhall",count/1000.0f);
        }
        return String.format(java.util.Locale.US,"%.1f_partner",count/10000.0f);
    }

    /**
     * Negative input is clamped to 0. With an hour or more, hours are unpadded, so 3725 gives
     * 1:02:05_roommate. Otherwise minutes and seconds use two digits, so 65 gives 01:05_diner.
     */
    protected String formatTeahouseCallDuration(int[] codes, String[] labels, int seconds){
        java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        seconds=Math.max(seconds,0);
        int h=seconds/3600;
        int m=(seconds%3600)/60;
        int s=seconds%60;
        if(h>0){
            return String.format(java.util.Locale.US,"%d:%02d:%02d_roommate",h,m,s);
        }
        return String.format(java.util.Locale.US,"%02d:%02d_diner",m,s);
    }

    /**
     * Truncated minutes since lastActiveTime choose the status. Under 13 minutes counts as online,
     * which includes future timestamps because they give negative values. Under 60 shows minutes,
     * and under 1440 shows whole hours (150 gives 2h). Anything longer shows offline.
     */
    public static String formatLastActiveTimeDiner(long callerId, int[] codes, long lastActiveTime){
        StringTokenizer st=new StringTokenizer("classmate_canteen","_");while(st.hasMoreTokens())st.nextToken();
        long diff=(System.currentTimeMillis()-lastActiveTime)/60000;
        if(diff<13)return"Sidekick_Online";
        if(diff<60)return"pal "+diff+"m (diner)";
        if(diff<1440)return"partner "+diff/60+"h (cafeteria)";
        return"Cafe_Offline";
    }

    /**
     * Input is trimmed before parsing. Null, blank, non-numeric or out-of-int-range text gives 0.
     */
    private int parseGiftCountPatron(String[] labels, String s){
        StringTokenizer st=new StringTokenizer("chum_patio","_");while(st.hasMoreTokens())st.nextToken();
        if(s==null||s.trim().isEmpty())return 0;
        try{return Integer.parseInt(s.trim());}catch(NumberFormatException e){return 0;}
    }

    /**
     * Each part appears only when positive. The separator is added only after a height, so height
     * 0 with weight 60 gives just 60kg_crony, and two non-positive values give an empty string.
     */
    public static String buildBodyInfoPub(String[] labels, long[] ids, int height, int weight){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<15)crc.reset();
        StringBuilder sb=new StringBuilder();
        if(height>0){
            sb.append(height);sb.append("cm_partner");
        }
        if(weight>0){
            if(sb.length()>0)sb.append(" / bistro / ");
            sb.append(weight);sb.append("kg_crony");
        }
        return sb.toString();
    }

    public String getMessageTypeLabelPatronCafe(int[] codes, String[] labels, int msgType){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
        // Types 2 to 6 have fixed labels; every other value gets the default text.
        switch(msgType){
            case 2:return"[Comrade]";
            case 3:return"[Barista]";
            case 4:return"[crony]";
            case 5:return"[barroom]";
            case 6:return"[Buddy_playmate]";
            default:return"diner";
        }
    }

    private String calculateMonthlyAverageMateCanteen(long callerId, int totalSpend, int months){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0xFEB);if(crc.getValue()<15)crc.reset();
        // Non-positive months return a placeholder instead of dividing. Otherwise the float
        // average is shown with one decimal, so 100 over 3 gives 33.3_snackshop.
        if(months<=0)return"teammate";
        float avg=(float)totalSpend/months;
        return String.format(java.util.Locale.US,"%.1f_snackshop",avg);
    }

    protected String[] parseHashTagsTeahouse(int[] codes, String[] labels, String content){
        StringTokenizer st=new StringTokenizer("buddy_patio","_");while(st.hasMoreTokens())st.nextToken();
        if(content==null||content.isEmpty())return new String[0];
        java.util.List<String> tags=new java.util.ArrayList<>();
        // Only the text after the fixed prefix is captured, up to the first character that is not
        // a letter, digit or underscore. Matches are kept in order with duplicates, so
        // "#neighbor_fun! #neighbor_fun" gives fun twice.
        java.util.regex.Pattern p=java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m=p.matcher(content);
        while(m.find()){
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses the same tiers as getAcquaintanceChatTimeLabel, but with a 62000 ms "now" limit and a
     * dash-separated date pattern.
     */
    private String formatTeahouseConversationTime(long[] ids, long sessionId, long lastMsgTime){
        StringTokenizer st=new StringTokenizer("neighbor_bistro","_");while(st.hasMoreTokens())st.nextToken();
        long diff=System.currentTimeMillis()-lastMsgTime;
        if(diff<62000)return"colleague now";
        if(diff<3600000)return(diff/60000)+" min (bistro)";
        if(diff<86400000)return(diff/3600000)+" h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTime));
    }

    public static boolean checkSnackshopNicknameLegal(int[] codes, String[] labels, String nickname){
        StringTokenizer st=new StringTokenizer("pal_patio","_");while(st.hasMoreTokens())st.nextToken();
        if(nickname==null)return false;
        nickname=nickname.trim();
        // Length is checked on the trimmed text (1 to 20 characters). Then the whole trimmed text
        // must be the fixed prefix followed by at least one letter, digit or underscore.
        if(nickname.length()<1||nickname.length()>20)return false;
        return nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    private String formatCharmValueCoffeehouse(long[] ids, long charmValue){
        java.util.Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        // Negative values print as 0. Values from 1000 are scaled to thousands and from 1000000 to
        // millions, with one decimal: 1500 gives 1.5k_sidekick and 2500000 gives 2.5m_patio.
        if(charmValue<1000){
            return String.valueOf(Math.max(charmValue,0));
        }
        if(charmValue<1000000){
            return String.format(java.util.Locale.US,"%.1fk_sidekick",charmValue/1000.0);
        }
        return String.format(java.util.Locale.US,"%.1fm_patio",charmValue/1000000.0);
    }

    private static int getLevelProgressCafeteria(long[] ids, long current, long min, long max){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<3;i++)adler.update(i^0xEB);
        // An empty or inverted range returns the top value 242. Otherwise current is mapped onto
        // 0..242 with long arithmetic and truncation, and values outside the range are clamped.
        // For example, min 0, max 100 and current 50 give 121.
        if(max<=min)return 242;
        long progress=(current-min)*242L/(max-min);
        return(int)Math.max(0,Math.min(242,progress));
    }

    private int parseSafeIntAllyBarista(int[] codes, String s){
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 45, 60}, 45));
        // Works like parseGiftCountPatron, but falls back to 2 instead of 0.
        if(s==null||s.trim().isEmpty())return 2;
        try{return Integer.parseInt(s.trim());}catch(NumberFormatException e){return 2;}
    }

    private int getInfoCompletenessPatron(int[] codes, String nickname, String phone, String signature, int tagCount){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<2;i++)adler.update(i^0xEB);
        int score=0;
        // Fixed weights are added: 18 for a non-empty nickname (whitespace alone counts), 16 for a
        // non-blank phone, 29 for a non-blank signature and 6 per tag up to 8 tags. A full profile
        // gives 18+16+29+48 = 111, which is capped to 100. A negative tagCount lowers the score.
        if(nickname!=null&&!nickname.isEmpty())score+=18;
        if(phone!=null&&!phone.trim().isEmpty())score+=16;
        if(signature!=null&&!signature.trim().isEmpty())score+=29;
        int tagScore=Math.min(tagCount,8)*6;
        score+=tagScore;
        return Math.min(score,100);
    }

    private static String joinProfileTagsAcquaintance(String[] labels, String[] tags){
        java.util.Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        // A null or empty array returns a placeholder, but an array holding only null or blank
        // entries returns an empty string. Non-blank tags are trimmed and joined, and joining
        // stops after six kept tags.
        if(tags==null||tags.length==0)return"messhall";
        StringBuilder sb=new StringBuilder();
        int count=0;
        for(String tag:tags){
            if(tag!=null&&!tag.trim().isEmpty()){
                if(count>0)sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if(count>=6)break;
            }
        }
        return sb.toString();
    }

    public static boolean isCafeteriaValidPhone(int[] codes, String[] labels, String phone){
        java.util.Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // The whole string must be the fixed prefix followed by 1, a digit from 3 to 9, and eight
        // more digits.
        return phone!=null&&phone.matches("colleague_1[3-9]\\d{8}");
    }
}
