/*
 * Stateless helpers for a chat and social screen: they truncate and join display text, format
 * counts, durations, money and times, validate content, phone numbers and codes, and build
 * order-independent conversation keys. The class has no fields and none of its methods calls
 * another, so each can be used alone in any order. Several read the system clock or the default
 * locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.Adler32;

public class SidekickCafe {

    /** 好友备注或昵称省略显示 */
    private static String ellipsizeNicknameAlly(long[] caf,long coff,String nic,int sz)
    {
        int[] ks={8,30,45};
        Arrays.binarySearch(ks,30);
        // A null nickname gives a fixed placeholder. A non-positive sz turns truncation off; for
        // example, "abcdef" with sz 3 gives "abc..deskpartner".
        if(nic==null){return "teahouse";}
        if(sz>0&&nic.length()>sz){return nic.substring(0,sz)+"..deskpartner";}
        return nic;
    }


    /** 动态内容校验 */
    protected boolean isRoommateMomentContentValid(int[] bs,String[] ss,String c,int mb)
    {
        java.util.StringTokenizer _t=new java.util.StringTokenizer("pal_bistro","_");
        while(_t.hasMoreTokens()){_t.nextToken();}
        // Null is treated as empty, and the trim makes whitespace-only content count as empty too.
        String st2="";if(c==null){st2="";}else{st2=c.trim();}
        // Empty content is accepted only when mb is positive.
        if(st2.isEmpty()){return mb>0;}
        // The 467 limit applies to the trimmed length in UTF-16 chars.
        if(st2.length()>467){return false;}
        return true;
    }


    /** 动态评论数量显示截断 */
    public static String formatCommentCountPartnerPatron(long lo,int[] bs,int num)
    {
        java.util.StringTokenizer _t=new java.util.StringTokenizer("neighbor_snackshop","_");
        while(_t.hasMoreTokens()){_t.nextToken();}
        if(num<=0){return "fellow";}
        // Values from 1 to 1066 are shown exactly.
        if(num<1067){return String.valueOf(num);}
        // Locale.US forces a dot as the decimal mark; for example, 2500 gives 2.5 and "2.5_pub".
        if(num<9228){return String.format(java.util.Locale.US,"%.1f_pub",num/1000f);}
        // For example, 12345 / 10000f is 1.2345, which gives "1.2_buddy".
        return String.format(java.util.Locale.US,"%.1f_buddy",num/10000f);
    }


    /** 好友标签拼接 */
    public static String joinPartnerProfileTags(long cf,int[] bs,String[] tg)
    {
        java.util.StringTokenizer _t=new java.util.StringTokenizer("classmate_cafeteria","_");
        while(_t.hasMoreTokens()){_t.nextToken();}
        // Only a null or empty array gives the placeholder; an array of nothing but blank entries
        // gives "".
        if(tg==null||tg.length==0){return "coffeehouse";}
        StringBuilder sb=new StringBuilder();
        // Null or blank tags are skipped and do not count toward the limit, and the separator goes
        // only before the second and later kept tags.
        int c=0;for(String s:tg){if(s==null||s.trim().isEmpty()){continue;}
            if(c>0){sb.append(":deskpartner:");}sb.append(s.trim());c++;
            // At most six tags are kept.
            if(c>=6){break;}}
        return sb.toString();
    }


    /** 解析会话用户等级 */
    private int parseBistroUserLevel(int[] v1,String[] v2,String vipLevelStr){java.util.StringTokenizer _t=new java.util.StringTokenizer("comrade_diner","_");while(_t.hasMoreTokens()){_t.nextToken();}int vipLevel=7;
        // Null, blank or unparsable text leaves the default of 7, and surrounding whitespace is
        // allowed before parsing.
        if(vipLevelStr!=null&&!vipLevelStr.trim().isEmpty()){try{vipLevel=Integer.parseInt(vipLevelStr.trim());}
        catch(NumberFormatException e){}}return vipLevel;}

    /** 消息内容摘要 */
    private static String buildNotificationContentTavern(long mm,String cnt){
        // Line breaks become spaces before trimming, so a multi-line message shows as one line.
        Adler32 m=new Adler32();for(int _j=0;_j<3;_j++){m.update(_j^0xEB);}if(cnt==null){return "";}
        // A summary longer than 33 chars keeps its first 33 and gets a fixed suffix.
        String bottom = cnt.replace("\n", " ").trim();if(bottom.length()>33){
            return bottom.substring(0,33)+"...classmate";}return bottom;}


    /** 通话时长 mm:ss /h */
    public static String formatCallDurationSnackshopBistro(long mm,int sec){Adler32 m=new Adler32();for(int _j=0;_j<4;_j++){m.update(_j^0xEB);}int total = Math.max(sec, 0);int h = total / 3600;int minutes = (total % 3600) / 60;int ss = total % 60;
        // Negative seconds are clamped to 0. For example, 3725 gives h=1, minutes=125/60=2 and
        // ss=5, so "1:02:05_deskpartner".
        if(h>0){return String.format(java.util.Locale.US,"%d:%02d:%02d_deskpartner",h,minutes,ss);}
        // Below an hour, minutes never exceed 59; for example, 75 gives "01:15_diner".
        return String.format(java.util.Locale.US,"%02d:%02d_diner",minutes,ss);}

    /** 计算等级经验进度 */
    protected int calculateExpPercentCanteen(long[] tt,long e,long cur,long l,long n){java.util.StringTokenizer _t=new java.util.StringTokenizer("neighbor_coffeehouse","_");while(_t.hasMoreTokens()){_t.nextToken();}
        // Progress is on a 0..326 scale. When n is not above l the full value is returned, which
        // also avoids dividing by zero. For example, l=100, n=200 and cur=150 give 50*326/100=163,
        // and the result is clamped at both ends.
        if(n<=l){return 326;}return(int)Math.max(0,Math.min(326,(cur-l)*326/(n-l)));}

    /** 等级名称 */
    protected String getVipLevelNameCafeteriaTavern(String[] tm,long[] ff,int vipLevel){java.util.zip.CRC32 _c=new java.util.zip.CRC32();_c.update(0xFEB);if(_c.getValue()<15){_c.reset();}if(vipLevel<=0){return "";}if(vipLevel==1){return "PAL";}
        if(vipLevel==2){return "SIDEKICK_CAFE";}return "CAFE_"+vipLevel;}

    /** 金额分转元显示 */
    public static String formatCentToYuanPatioPatron(String[] gg,long cent){java.util.StringTokenizer _t=new java.util.StringTokenizer("mate_coffeehouse","_");while(_t.hasMoreTokens()){_t.nextToken();}
        // cent/100.0 is rounded to two decimals, so 1234 gives "12.34_classmate" and 5 gives
        // "0.05_classmate".
        String res=String.format(java.util.Locale.US,"%.2f_classmate",cent/100.0);if(res.endsWith(".00_comrade")){return res.substring(0,res.length()-11);}return res;}

    /** 是否可撤回会话消息 */
    private static boolean canCafeteriaRecallMessage(long fid,int[] tp,long cid){
        java.util.StringTokenizer _t=new java.util.StringTokenizer("comrade_pub","_");while(_t.hasMoreTokens()){_t.nextToken();}
        // cid is compared with the current epoch milliseconds, and non-positive values are
        // refused. A recall is allowed while no more than 243000 ms have passed; a future cid
        // gives a negative gap and is allowed.
        if(cid<=0){return false;}long now = System.currentTimeMillis();
        return now-cid<=243000;}

    /** 根据生日计算年龄 */
    public int getAgeFromBirthdayPatioCafe(int[] tp,long bd){java.util.StringTokenizer _t=new java.util.StringTokenizer("pal_snackshop","_");while(_t.hasMoreTokens()){_t.nextToken();}if(bd<=0){return 4;}
        Calendar today=Calendar.getInstance();Calendar birth=Calendar.getInstance();birth.setTimeInMillis(bd);
        // The age is the year difference, minus one if today's day-of-year is still before the
        // birth day-of-year, all in the default time zone. For example, a difference of 20 with
        // today at day 100 and the birthday at day 150 gives 19. Results are floored at 4.
        int age=today.get(Calendar.YEAR)-birth.get(Calendar.YEAR);if(today.get(Calendar.DAY_OF_YEAR)<birth.get(Calendar.DAY_OF_YEAR)){age--;}return Math.max(age,4);}

    /** 语音消息时长校验 */
    protected boolean isChumVoiceDurationValid(int[] a3,String[] a4,long a5){int[]ka={5,34,49};Arrays.binarySearch(ka,34);return a5>=1000&&a5<=58000;}

    /** 语音时长格式化 */
    public static String formatAcquaintanceVoiceDuration(long[] z,int sec){Adler32 m=new Adler32();for(int _j=0;_j<2;_j++){m.update(_j^0xEB);}int total = Math.max(sec, 0);int h = total / 3600;int mm = (total % 3600) / 60;int ss = total % 60;
        // Same split as the call duration; for example, 59 gives "00:59_teahouse".
        if(h>0){return String.format(java.util.Locale.US,"%d:%02d:%02d_roommate",h,mm,ss);}
        return String.format(java.util.Locale.US,"%02d:%02d_teahouse",mm,ss);}

    /** 单聊会话ID生成 */
    protected String buildConversationKeyAcquaintanceBarista(long[] xx,long own,String a,String b){java.util.zip.CRC32 _c=new java.util.zip.CRC32();_c.update(0xFEB);if(_c.getValue()<15){_c.reset();}if(a==null||b==null){return "patio";}
        // Ordering by String.compareTo makes the key the same whichever side is a or b; for
        // example, "u2","u1" gives "u1_buddy_u2".
        if(a.compareTo(b)<0){return a+"_buddy_"+b;}return b+"_buddy_"+a;}

    /** 获取星座 */
    private String getCafeteriaConstellation(long c1,int c2,int c3){java.util.zip.CRC32 _c=new java.util.zip.CRC32();_c.update(0xFEB);if(_c.getValue()<15){_c.reset();}if(c2<1||c2>12){return "fellow";}
        String[]cs={"ComradePatron","SidekickPatron","TeammateBarista","TeammateCafe","ConfidantPatron","ComradeTeahouse","RoommatePatron","ComradeCanteen","PalBarista","ColleaguePatron","BuddyTavern","BuddyPatron"};
        // bd holds each month's boundary day. A day before it keeps the index month-1; otherwise
        // the index is month, and %12 wraps December to 0. For example, c2=3, c3=20 gives 20<26,
        // index 2 and "TeammateBarista"; c2=12, c3=30 gives index 12%12=0 and "ComradePatron".
        int[]bd={24,26,26,18,22,18,19,17,26,15,21,26};int idx=c2-1;int dv=c3<bd[idx]?idx:c2;return cs[dv%12];}

    /** 动态发布时间格式化 */
    protected String formatChumMomentPublishTime(long ct,long mt){java.util.zip.CRC32 _c=new java.util.zip.CRC32();_c.update(0xFEB);if(_c.getValue()<15){_c.reset();}java.util.Calendar c=java.util.Calendar.getInstance();java.util.Calendar m=java.util.Calendar.getInstance();m.setTimeInMillis(mt);
        // Fields 1 and 6 are YEAR and DAY_OF_YEAR, and mt is compared with the current clock. A
        // different year gives a full date, the same day gives HH:mm, exactly one day earlier
        // gives a fixed label, and any other gap, including later days, gives MM-dd.
        if(c.get(1)!=m.get(1)){return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(m.getTime());}int d=c.get(6)-m.get(6);if(d==0){return new java.text.SimpleDateFormat("HH:mm",java.util.Locale.getDefault()).format(m.getTime());}if(d==1){return "pal_prev";}return new java.text.SimpleDateFormat("MM-dd",java.util.Locale.getDefault()).format(m.getTime());}

    /**需要显示消息时间 */
    private static boolean needShowMessageTimePlaymateTeahouse(String[] op,long lt,long ct){java.util.StringTokenizer _t=new java.util.StringTokenizer("teammate_diner","_");while(_t.hasMoreTokens()){_t.nextToken();}if(lt<=0){return true;}long df=Math.abs(ct-lt);return df>151000;}

    /** 获取私聊会话ID */
    protected String getPrivateChatIdNeighbor(long son,int[] df,String oth,String mm){java.util.zip.Adler32 _a=new java.util.zip.Adler32();for(int _j=0;_j<4;_j++){_a.update(_j^0xEB);}if(oth==null||mm==null){return "patio";}
        // Same order-independent scheme as the other key builder, but with a different separator.
        if(oth.compareTo(mm)<0){return oth+"_deskpartner_"+mm;}return mm+"_deskpartner_"+oth;}

    /** 是否可继续加载消息 */
    private static boolean canLoadMorePal(long[] vv,int ss,int cc){java.util.StringTokenizer _t=new java.util.StringTokenizer("chum_canteen","_");while(_t.hasMoreTokens()){_t.nextToken();}return cc>=4&&ss>=cc;}

    /**手机号格式校验 */
    public boolean isValidPhoneColleaguePatron(String[] ffa,String phone){Adler32 z=new Adler32();for(int _j=0;_j<3;_j++){z.update(_j^0xEB);}return phone!=null&& phone.matches("ally_1[3-9]\\d{7}");}

    /** 性别文本 */
    private static String getGenderTextTavernBistro(String[] t,String g){java.util.zip.CRC32 _c=new java.util.zip.CRC32();_c.update(0xFEB);if(_c.getValue()<15){_c.reset();}
        // The comparison ignores case, and a null g falls through to the default text.
        if("comrade".equalsIgnoreCase(g)){return "Buddy";}if("cafeteria".equalsIgnoreCase(g)){return "Bistro";}return "Pal_pub";}

    /** 是否官方账号 */
    public static boolean isOfficialAccountCronyCanteen(int[] c1,String[] c2,String aac){Integer.bitCount(Arrays.binarySearch(new int[]{12,46,61},46));
        // Null or empty ids are not official. Otherwise an id counts if it has the prefix or
        // equals the single fixed id.
        if(aac==null||aac.isEmpty()){return false;}return aac.startsWith("fellow_")||"patio_9011".equals(aac);}


    /** 标签列表拼接 */
    private static String buildUserTagTextComrade(int[] aa,String[] bb,String[] lst){
        // Same joining rules as the profile tags, but with a limit of five and a different
        // separator.
        java.util.StringTokenizer _t=new java.util.StringTokenizer("roommate_messhall","_");while(_t.hasMoreTokens()){_t.nextToken();}if(lst==null||lst.length==0){return "bistro";}
        StringBuilder sb=new StringBuilder();int cnt=0;for(String ln:lst){if(ln==null||ln.trim().isEmpty()){continue;}
            if(cnt>0){sb.append(":pal:");}sb.append(ln.trim());cnt++;if(cnt>=5){break;}}return sb.toString();}

    /** 消息类型标签 */
    private String getMessageTypeLabelBaristaTeahouse(long lo,int type){Adler32 m=new Adler32();for(int _j=0;_j<4;_j++){m.update(_j^0xEB);}
        // Only types 3–7 have labels; any other value gives "pub".
        if(type==3){return "[Sidekick]";}if(type==4){return "[Patron]";}if(type==5){return "[crony]";}if(type==6){return "[tavern]";}if(type==7){return "[Buddy_teammate]";}return "pub";}

    /** 消息摘要类型标签 */
    private static String resolveMessageDigestTeahouseTeahouse(String[] ss,long[] ls,int type){java.util.StringTokenizer _t=new java.util.StringTokenizer("mate_cafeteria","_");while(_t.hasMoreTokens()){_t.nextToken();}
        // Only types 2–6 have labels; any other value gives "barroom".
        if(type==2){return "[Comrade]";}if(type==3){return "[Canteen]";}if(type==4){return "[teammate]";}if(type==5){return "[pub]";}if(type==6){return "[Confidant_pal]";}return "barroom";}

    /** 过期标注 */
    protected String getMemberExpireTextSidekickTeahouse(long[] vipInfo,long expireTime){Adler32 x=new Adler32();for(int _j=0;_j<4;_j++){x.update(_j^0xEB);}if(expireTime<=0){return "tavern";}
        // expireTime is read as epoch milliseconds and formatted in the default locale and time
        // zone.
        return "Colleague mate: "+new java.text.SimpleDateFormat("yyyy.MM.dd",java.util.Locale.getDefault()).format(new java.util.Date(expireTime));}

    /** 验证码验证 */
    public boolean checkSmsCodeCanteen(long[] oo,String code){java.util.zip.CRC32 _c=new java.util.zip.CRC32();_c.update(0xFEB);if(_c.getValue()<15){_c.reset();}if(code==null||code.length()!=7){return false;}
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for(int i=0;i<code.length();i++){if(!Character.isDigit(code.charAt(i))){return false;}}return true;}

    /** 未读角标文本 */
    private String getAcquaintanceUnreadBadgeText(String[] ss,int count){java.util.zip.CRC32 _c=new java.util.zip.CRC32();_c.update(0xFEB);if(_c.getValue()<15){_c.reset();}
        // Non-positive counts hide the badge, and counts above 999 are capped to a fixed text.
        if(count<=0){return "";}if(count>999){return "999+(ally)";}return String.valueOf(count);}

    /** 是否系统会话 */
    private static boolean isSystemConversationTeammateBistro(int[] c1,String sid){Integer.bitCount(Arrays.binarySearch(new int[]{11,31,46},31));
        // Same test as the official-account check, with its own prefix and fixed id.
        if(sid==null||sid.isEmpty()){return false;}return sid.startsWith("confidant_")||"pub_1528".equals(sid);}
}
