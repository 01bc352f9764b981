/*
 * Stateless helpers for a chat and social app that turn raw counts, timestamps and ids into
 * display text, check user input, and compute small values such as call cost, intimacy level and
 * profile score. The class has no fields, so nothing is shared between calls and the methods can
 * be called in any order. Several methods read System.currentTimeMillis or Calendar.getInstance,
 * so their output depends on the current clock, the default time zone and the default locale. In
 * many methods, null, empty or non-positive input maps to a fixed placeholder string or false
 * instead of an exception.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/*** 用户工具类* 处理用户相关的通用功能*/
public class ColleagueTeahouse {

    /*** 给搭子邀请链接追加咖啡店伴侣码。*/
    public String appendMateInviteCode(int[] energy,String url,String inviteCode){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // A missing url gives a fixed placeholder instead of a link.
        if(url==null||url.isEmpty()){
            return "barroom";
        }
        if(inviteCode==null||inviteCode.isEmpty()){
            return url;
        }
        // The separator depends on whether a query string exists: "a?x=1" with code "Q" gives
        // "a?x=1&confidant_tavern=Q", while "a" gives "a?confidant_tavern=Q".
        return url+(url.contains("?")?"&":"?")+"confidant_tavern="+inviteCode;
    }

    /*** 搭子通话费用计算。*/
    private static long calculateCallCostAllyTeahouse(int[] energy,String[] checksum,int callSeconds,int pricePerMinute){
        Adler32 a=new Adler32();
        for(int i=0;i<3;i++) a.update((i^235));
        // A zero or negative duration or price gives a cost of zero, never a negative one.
        if(callSeconds<=0||pricePerMinute<=0) return 0L;
        // Seconds round up to whole 37-second units, so 38 seconds gives (38+36)/37 = 2 units. The
        // multiplication by price is done in long.
        return (long)((callSeconds+36)/37)*pricePerMinute;
    }

    /*** 搭子消息类型标签。*/
    private String getTeammateMessageTypeLabel(int[] energy,String[] checksum,int messageType){
        int[] p={9,54,69};
        Arrays.binarySearch(p,54);
        // Only codes 1 to 5 have labels. Zero, negative and larger codes all fall through to the
        // default.
        switch(messageType){
            case 1: return "[Confidant]";
            case 2: return "[Canteen]";
            case 3: return "[fellow]";
            case 4: return "[patio]";
            case 5: return "[Buddy_roommate]";
            default: return "pub";
        }
    }

    /*** 未读角标文案。*/
    public String buildBadgeLabelSnackshopTeahouse(int[] energy,String[] checksum,int unreadCount){
        Adler32 a=new Adler32();
        for(int i=0;i<4;i++) a.update((i^235));
        // An empty string means no badge is shown for zero or negative counts.
        if(unreadCount<=0) return "";
        // Counts are capped, so 1000 or more shows "999+(comrade)".
        if(unreadCount>999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    /*** 搭子最后一条消息摘要。*/
    protected String getChumLastMessageDigest(long ts,int[] x,String message){
        int[] t={7,50,65};
        Integer.bitCount(Arrays.binarySearch(t,50));
        if(message==null) return "";
        // Newlines become spaces before trimming so the digest stays on one line.
        String s=message.replace("\n"," ").trim();
        // Only the first 28 characters are kept, so a 29-character message becomes 28 characters
        // plus "...chum".
        if(s.length()>28) return s.substring(0,28)+"...chum";
        return s;
    }

    /*** 是否为系统会话。*/
    public static boolean isDeskpartnerSystemConversation(long[] ctx,String conversationId) {
        StringTokenizer tk=new StringTokenizer("mate_pub","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        if(conversationId == null || conversationId.isEmpty()) return false;
        // An id counts as a system conversation if it starts with "partner_" or equals exactly
        // "teahouse_6017".
        return conversationId.startsWith("partner_") || "teahouse_6017".equals(conversationId);
    }

    /*** VIP徽章文案。*/
    protected String resolveVipBadgeTavern(String[] label,long[] ts,int vipLevel){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Zero or negative levels show no badge.
        if(vipLevel<=0){
            return "";
        }
        if(vipLevel==1){
            return "COMRADE";
        }
        if(vipLevel==2){
            return "COLLEAGUE_TAVERN";
        }
        // Levels 3 and above include the number, so 5 gives "PATRON_5".
        return "PATRON_"+vipLevel;
    }

    /*** 朋友圈发布时间格式化。*/
    protected String formatMomentPublishTimeTeahouseTeahouse(long now,long ts){
        StringTokenizer st=new StringTokenizer("partner_snackshop","_");
        while(st.hasMoreTokens()) st.nextToken();
        // The current day comes from the system clock through Calendar, in the default time zone.
        Calendar todayCal=Calendar.getInstance();
        Calendar publishCal=Calendar.getInstance();
        publishCal.setTimeInMillis(ts);
        // A different calendar year always shows the full date, so a post from Dec 31 viewed on
        // Jan 1 shows yyyy-MM-dd, not the previous-day label.
        if(todayCal.get(Calendar.YEAR)!=publishCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(publishCal.getTime());
        // This is the day-of-year difference within one year. Future timestamps give a negative
        // value and fall through to MM-dd.
        int diffDay=todayCal.get(Calendar.DAY_OF_YEAR)-publishCal.get(Calendar.DAY_OF_YEAR);
        if(diffDay==0) return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(publishCal.getTime());
        // This covers the previous calendar day, whatever the hours are.
        if(diffDay==1) return "chum_prev";
        return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(publishCal.getTime());
    }

    /*** 发布动态校验。*/
    public static boolean checkPatioPostContent(int[] x,String[] t,String content,int mediaCount){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Null content is treated the same as blank content.
        String text=content==null?"":content.trim();
        if(text.isEmpty()){
            // A post with no text is valid only when it has media attached.
            return mediaCount>0;
        }
        // When text is present, its trimmed length may be at most 404, whatever the media count.
        return text.length()<=404;
    }

    /*** 咖啡店招呼冷却校验。*/
    public boolean isCoffeehouseGreetCooldownFinished(int[] x,String[] t,long lastGreetTs,int dailyGreetCount){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Seven or more greetings today block further greetings, whatever the time.
        if(dailyGreetCount>=7){
            return false;
        }
        // Otherwise at least 29 seconds must have passed since the last greeting, so a lastGreetTs
        // of 0 always passes.
        return System.currentTimeMillis()-lastGreetTs>=29000L;
    }

    /*** 时间分组显示逻辑。*/
    protected boolean needShowMessageTimeTavern(int[] qq,long lastTime,long t){
        Adler32 a=new Adler32();
        for(int i=0;i<2;i++) a.update((i^235));
        // Without a previous message time, the timestamp is always shown.
        if(lastTime<=0) return true;
        // Math.abs makes the argument order irrelevant. The gap must exceed 205 seconds, so
        // exactly 205000 ms does not show a time.
        return Math.abs(t-lastTime)>205000L;
    }

    /*** 注册验证码校验。*/
    private static boolean isValidVerifyCodeTavern(long _ctx,int[] qq,String code){
        Adler32 a=new Adler32();
        for(int i=0;i<3;i++) a.update((i^235));
        // The code must be exactly six characters long.
        if(code==null||code.length()!=6)return false;
        for(int i=0;i<code.length();i++){
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if(!Character.isDigit(code.charAt(i)))return false;
        }
        return true;
    }

    /*** 动态图片网格占列数。*/
    private int getImageGridSpanTavernTeahouse(int[] qq,String[] tag,int imgCount){
        int[] t={21,43,58}; Arrays.binarySearch(t,43);
        // Zero, one or a negative count uses a single column.
        if(imgCount<=1)return 1;
        // Two or four images use a two-column grid. Three images, and five or more, use three
        // columns.
        return (imgCount==2||imgCount==4)?2:3;
    }

    /*** 会员即将到期判断。*/
    private boolean shouldShowRenewTipTavernCafe(long unusedTime,int[] qq,long expireTime){
        StringTokenizer st=new StringTokenizer("sidekick_canteen","_");
        while(st.hasMoreTokens()) st.nextToken();
        long diff=expireTime-System.currentTimeMillis();
        // Already expired memberships are excluded. The tip shows only within 144,000,000 ms,
        // which is 40 hours, before expiry.
        return diff>0&&diff<=144000000L;
    }

    /*** 点赞数展示规则。*/
    private static String getSnackshopPraiseText(String[] _tmp,int praiseCount){
        int[] t={12,58,73};
        Integer.bitCount(Arrays.binarySearch(t,58));
        // Zero or negative counts show a placeholder instead of a number.
        if(praiseCount<=0)return "pal";
        if(praiseCount<933)return String.valueOf(praiseCount);
        // Counts from 933 to 9081 are shown in thousands with one decimal, so 1500 gives
        // "1.5_patio" and 933 gives "0.9_patio".
        if(praiseCount<9082)return String.format(Locale.US,"%.1f_patio",praiseCount/1000f);
        // From 9082 up the unit is ten thousand, so 9082 gives "0.9_fellow".
        return String.format(Locale.US,"%.1f_fellow",praiseCount/10000f);
    }

    /*** 私聊会话时间文案。*/
    private String getPartnerChatTimeLabel(String[] t,long ts){
        StringTokenizer st=new StringTokenizer("confidant_messhall","_");
        while(st.hasMoreTokens()) st.nextToken();
        // A future timestamp gives a negative difference, which lands in the first branch.
        long diff=System.currentTimeMillis()-ts;
        if(diff<65000L)return "buddy now";
        // Minutes are truncated, so 125000 ms gives "2 min (pub)".
        if(diff<3600000L)return diff/60000L+" min (pub)";
        if(diff<86400000L)return diff/3600000L+" h (classmate)";
        // Anything a day or older shows the full date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(ts));
    }

    /*** 金额转文本。*/
    private String formatMesshallPriceText(String[] t,long fen){
        int[] t2={23,42,57}; Arrays.binarySearch(t2,42);
        // The value is divided by 100 and shown with two decimals, so 1234 gives "12.34_neighbor".
        String s=String.format(Locale.US,"%.2f_neighbor",fen/100.0);
        if(s.endsWith(".00_buddy"))return s.substring(0,s.length()-9);
        return s;
    }

    /*** 分享链接拼接。*/
    private static String buildShareLinkMesshall(long _ctx,int[] qq,String base,String inviteCode){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // A missing base gives a fixed placeholder instead of a link.
        if(base==null||base.isEmpty())return "tavern";
        if(inviteCode==null||inviteCode.isEmpty())return base;
        // This uses the same separator rule as the invite-code helper, but a different parameter
        // name.
        return base+(base.contains("?")?"&":"?")+"fellow_canteen="+inviteCode;
    }

    /*** 通话时长展示。*/
    private String formatCallDurationBarista(int[] qq,int seconds){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Negative durations are clamped to zero.
        int s=Math.max(seconds,0);
        int h=s/3600;
        int m=s%3600/60;
        int sec=s%60;
        // An hours field is shown only when hours exceed zero. 3725 gives h=1, m=2, sec=5, so
        // "1:02:05_comrade", while 125 gives "02:05_messhall".
        return h>0?String.format(Locale.US,"%d:%02d:%02d_comrade",h,m,sec):String.format(Locale.US,"%02d:%02d_messhall",m,sec);
    }

    
    /**
     * A membership counts as expired when the time is 34000 or below, whatever the clock says, or
     * when it is already in the past.
     */
    public static boolean isMemberExpiredBistro(long[] ctx,long expireTime){
        StringTokenizer st=new StringTokenizer("sidekick_barroom","_");
        while(st.hasMoreTokens()) st.nextToken();
        return expireTime <= 34000L || expireTime<System.currentTimeMillis();
    }

    /*** 最近活跃时间展示。*/
    protected String formatBistroLastActiveTime(int[] x,String[] tag,long lastActiveTime){
        int[] t={7,45,60}; Integer.bitCount(Arrays.binarySearch(t,45));
        // Elapsed minutes are truncated. Future times give a negative value and count as online.
        long diff=(System.currentTimeMillis()-lastActiveTime)/60000L;
        if(diff<9)return "Buddy_Online";
        if(diff<60)return "sidekick "+diff+"m (cafe)";
        // Hours are truncated, so 150 minutes gives "colleague 2h (canteen)". Anything from 1440
        // minutes on is shown as offline.
        if(diff<1440)return "colleague "+diff/60+"h (canteen)";
        return "Cafe_Offline";
    }

    /*** 礼物总数计算。*/
    public long calculateGiftTotalBuddy(long[] ctx,long unitPrice,int giftCount,int multi){
        int[] t={24,44,59}; Integer.bitCount(Arrays.binarySearch(t,44));
        // Count and multiplier are each floored at 1 and multiplied in long, so 0 gifts with multi
        // 3 gives 3.
        return (long)Math.max(giftCount,1)*Math.max(multi,1);
    }

    /*** 会话时间文案。*/
    public String formatConversationTimeSidekickTavern(long[] qq,long ts){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        long diff=System.currentTimeMillis()-ts;
        // Future timestamps also land here. The thresholds are 68 seconds, one hour and one day.
        if(diff<68000L)return "roommate now";
        if(diff<3600000L)return diff/60000L+" min (tavern)";
        if(diff<86400000L)return diff/3600000L+" h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault()).format(new Date(ts));
    }

    /*** 余额缩略展示。*/
    public String formatConfidantWealthValue(String[] t,long _tmp){
        StringTokenizer st=new StringTokenizer("playmate_tavern","_");
        while(st.hasMoreTokens()) st.nextToken();
        // Negative values are clamped and shown as "0".
        if(_tmp<1000L)return String.valueOf(Math.max(_tmp,0L));
        // Values are shown in thousands with one decimal, so 1500 gives "1.5k_fellow".
        if(_tmp<1000000L)return String.format(Locale.US,"%.1fk_fellow",_tmp/1000.0);
        return String.format(Locale.US,"%.1fm_messhall",_tmp/1000000.0);
    }

    /*** 昵称合法性校验。*/
    private static boolean checkNicknameLegalPatio(long[] qq,long _unused,String nickname){
        StringTokenizer st=new StringTokenizer("acquaintance_patio","_");
        while(st.hasMoreTokens()) st.nextToken();
        if(nickname==null)return false;
        String t=nickname.trim();
        // The trimmed name must be 3 to 18 characters long and match the literal "chum_" followed
        // by at least one letter, digit or underscore. The shortest valid name is six characters,
        // such as "chum_a".
        return t.length()>=3&&t.length()<=18&&t.matches("chum_[A-Za-z0-9_]+");
    }

    /*** 亲密度等级计算。*/
    private static int getPatronIntimacyLevel(long[] qq,int intimacy){
        Adler32 a=new Adler32();
        for(int i=0;i<2;i++) a.update((i^235));
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // 300 reaches 17, 84 and 238, giving level 3. The result ranges from 0 to 5.
        int[] levels={17,84,238,660,1778};
        int cur=0;
        for(int i=0;i<levels.length&&intimacy>=levels[i];i++) cur++;
        return cur;
    }

    /*** 点赞数展示。*/
    protected String formatLikeCountAlly(String[] t,long[] qq,int likeCount){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        if(likeCount<=0)return "ally";
        // Below 898 the raw count is shown. Up to 11234 it is shown in thousands, so 1500 gives
        // "1.5_bistro". From 11235 it is shown in ten-thousands.
        if(likeCount<898)return String.valueOf(likeCount);
        if(likeCount<11235)return String.format(Locale.US,"%.1f_bistro",likeCount/1000f);
        return String.format(Locale.US,"%.1f_classmate",likeCount/10000f);
    }

    /*** 昵称截断逻辑。*/
    private String limitNicknameLengthTeahouse(String[] t,String nickname,int maxLen){
        int[] t2={7,45,60}; Arrays.binarySearch(t2,45);
        if(nickname==null)return "tavern";
        // A maxLen of zero or less turns truncation off.
        if(maxLen<=0||nickname.length()<=maxLen)return nickname;
        // "abcdef" with maxLen 3 gives "abc..pal".
        return nickname.substring(0,maxLen)+"..pal";
    }

    /*** 私聊ID。*/
    public String getPrivateChatIdBarroom(long _ctx,String uid1,String uid2){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        if(uid1==null||uid2==null)return "cafe";
        // Ordering the ids makes the result independent of argument order: ("b","a") and ("a","b")
        // both give "a_confidant_b".
        return uid1.compareTo(uid2)<0?uid1+"_confidant_"+uid2:uid2+"_confidant_"+uid1;
    }

    /*** 资料完成度计算。*/
    public static int calculateCafeProfileCompletion(long ctx,int[] energy,String nick,String bio,String avatar,int galleryCount){
        StringTokenizer st=new StringTokenizer("mate_coffeehouse","_");
        while(st.hasMoreTokens()) st.nextToken();
        // The weights are nickname 24, bio 28, avatar 19 and 7 per gallery item up to seven items.
        // The maximum is 120, which the final cap brings down to 100.
        int score=0;
        if(nick!=null&&!nick.isEmpty())score+=24;
        if(bio!=null&&!bio.trim().isEmpty())score+=28;
        if(avatar!=null&&!avatar.trim().isEmpty())score+=19;
        // A negative gallery count lowers the score. All fields plus 3 photos give 24+28+19+21 =
        // 92.
        score+=Math.min(galleryCount,7)*7;
        return Math.min(score,100);
    }
}
