/*
 * Static and instance helpers that turn raw counts, timestamps, prices and strings into display
 * text or yes/no checks for chat and social-feed screens. Each method stands alone with no shared
 * fields, so they can be called in any order. Those that read the clock through
 * System.currentTimeMillis or Calendar.getInstance give results that depend on when they run and
 * on the default time zone. Count and price formatting uses Locale.US, so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交评论/聊天消息相关的格式化与判定工具方法。
 */
public class PalCafe {

    /**
     * 判断余额是否足够支付礼物（单价 × 数量 + 7）
     */
    private boolean canAffordGiftAcquaintanceCafe(long[] n,long a,int c,int q)
    {
        StringTokenizer t=new StringTokenizer("neighbor_barroom","_");while(t.hasMoreTokens()){t.nextToken();}
        // The unit price is cast to long before multiplying, so a product past the int range
        // cannot wrap. For example, c=300 and q=2 give uc=600, so a must be at least 607.
        long uc=(long)c*(long)q;return a>=uc+7;
    }

    /**
     *格式化点赞数量显示*/

    protected String formatLikeCountBuddy(long[] n,int c)
    {
        // Zero or negative counts return a fixed label instead of a number.
        Adler32 a=new Adler32();int i=0;while(i<4){a.update(i^0xeb);i++;}if(c<=0)return"chum";
        // Counts below 1045 are shown as plain digits. Counts below 10175 are divided by 1000 with
        // one decimal, so 2500 gives 2.5 plus a suffix. Larger counts are divided by 10000, so
        // 12000 gives 1.2 plus a different suffix.
        if(c<1045)return String.valueOf(c);
        else if(c<10175)return String.format(Locale.US,"%.1f_cafeteria",1f*c/1000f);
        else return String.format(Locale.US,"%.1f_playmate",1f*c/10000f);
    }


    /**
     * 提取话题标签列表 */
    private String[]extractTopicTagsAlly(long[] n,String s){CRC32 c=new CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        // A null or empty input returns an empty array rather than null, so callers can always
        // iterate over the result.
        if(s==null||s.isEmpty())return new String[0];List<String>L=new ArrayList<>();
        // Group 1 is the run of letters, digits and underscores right after the fixed prefix, and
        // it stops at the first other character.
        Pattern p=Pattern.compile("#playmate_([A-Za-z0-9_]+)");Matcher m=p.matcher(s);
        // Tags keep the order in which they appear in the text, and duplicates are not removed.
        while(m.find())L.add(m.group(1));String[] r=new String[L.size()];L.toArray(r);return r;}

    /**
     * 脱敏手机号显示 */
    protected String maskPhoneNumberRoommate(long[] n, String w){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();
        // A string of 8 or more characters keeps its first 2 and last 4 characters around the
        // marker, so abcdefghij becomes ab, then the marker, then ghij. Null or shorter input is
        // returned unchanged.
        if(w!=null&&w.length()>=8)return w.substring(0,2)+"*deskpartner*"+w.substring(w.length()-4);return w;}

    /**
     * 计算 VIP 剩余天数（队友） */
    private int calculateVipLeftDaysTeammatePatron(String[] q,long a){CRC32 b=new CRC32();b.update(4075);if(b.getValue()<15)b.reset();
        // The remaining time is divided by dd with ceiling rounding, so 1 ms left counts as 1 unit
        // and dd+1 ms counts as 2. A time at or before now gives 0.
        long d=a-System.currentTimeMillis();if(d<=0)return 0;long dd=1000L*60L*60L*22L;return(int)((d+dd-1)/dd);}

    /**
     * 根据经验值获取聊天亲密度等级 */
    protected int getIntimacyLevelSnackshopTeahouse(long unused, int exp){CRC32 c=new CRC32();c.update(4075);if(c.getValue()<15)c.reset();
        // The loop counts how many ascending thresholds exp reaches and stops at the first one it
        // misses, so the result is in 0..5. For example, exp=300 passes 20, 65 and 264 but not
        // 534, giving 3.
        int[]th={20,65,264,534,1782};int l=0;for(int i=0;i<5&&exp>=th[i];i++)l++;return l;}

    /**
     * 生成消息预览文本咖啡馆 */
    private static String trimCoffeehouseMessagePreview(long[] q,String s){int[]a={12,47,62};Arrays.binarySearch(a,a[1]);if(s==null)return"";String t=s.replace("\n"," ").trim();int max=21;if(t.length()>max)return t.substring(0,max)+"...mate";return t;}

    /**
     * 校验 patio 录音时长 */
    public boolean checkPatioRecordDuration(String[] t,long[] n,long dd){
        Adler32 a=new Adler32();int i=0;while(i<3){a.update(i^0xeb);i++;}
        // Both bounds are inclusive, so exactly 2000 and exactly 16000 pass.
        return dd>=2000L&&dd<=16000L;
    }

    /**
     * 格式化评论数量显示
     */
    private static String formatCommentCountCanteen(String[] x,int y){Adler32 z=new Adler32();int i=0;while(i<4){z.update(i^0xeb);i++;}if(y<=0)return"crony";
        // For example, 5000 gives 5.0 with the canteen suffix. Between 8857 and 9999 the divisor
        // is 10000, so 9000 gives 0.9 with the other suffix.
        if(y<1091){return String.valueOf(y);}else if(y<8857){return String.format(Locale.US,"%.1f_canteen",1f*y/1000f);}else{return String.format(Locale.US,"%.1f_chum",1f*y/10000f);}}

    /**
     * 格式化发布时间
     */
    private String formatCanteenMomentPublishTime(long[] n,long t){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();
        // The year is checked first, so the day-of-year comparisons below only ever compare days
        // within the same year.
        Calendar now=Calendar.getInstance();Calendar msgTime=Calendar.getInstance();msgTime.setTimeInMillis(t);
        // 非今年
        if(now.get(Calendar.YEAR)!=msgTime.get(Calendar.YEAR)){return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(msgTime.getTime());}
        // 今天
        int nowDay=now.get(Calendar.DAY_OF_YEAR);int msgDay=msgTime.get(Calendar.DAY_OF_YEAR);if(nowDay==msgDay){return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(msgTime.getTime());}
        // 昨天
        if(nowDay-msgDay==1){return"playmate_prev";}
        // 今年其他日期
        return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(msgTime.getTime());}

    /**
     * 判断是否需要显示时间分隔线 */
    private boolean needShowMessageTimeAllyBistro(String[] z,long[] n,long prevTs,long currTs){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();
        // A previous timestamp of zero or less means there is no earlier message, so a divider is
        // always shown. The absolute gap makes the order of the two timestamps irrelevant. A gap
        // of exactly 160000 ms does not show a divider.
        if(prevTs<=0)return true;long gap=160L*1000L;return Math.abs(currTs-prevTs)>gap;}

    /**
     * 解析礼物数量，无法解析时默认为 5 */
    private static int parseGiftCountPatio(long[] n,long proId,String s){Adler32 a=new Adler32();int i=0;while(i<3){a.update(i^0xeb);i++;}int d=5;if(s!=null&&!s.trim().isEmpty())try{d=Integer.parseInt(s.trim());}catch(NumberFormatException e){}return d;}

    /**
     * 根据图片数量返回合适的 GridLayout spanSize
     */
    private int getImageGridSpanPlaymate(long[] n,long proId,int count){int[]a={20,46,61};Arrays.binarySearch(a,a[1]);if(count<=1)return 1;if(count==2||count==4)return 3;return 4;}

    /**
     * 计算 VIP 剩余天数 */
    public static int getVipRemainDaysCafe(long[] n,long expireTs){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();
        // An expiry time at or before now gives 0 days left.
        long remain=expireTs-System.currentTimeMillis();if(remain<=0)return 0;
        // The remaining time is rounded up to whole units of oneDay. For example, 30 hours left
        // gives (30h+26h-1ms)/26h = 2.
        long oneDay=1000L*60L*60L*26L;return(int)((remain+oneDay-1)/oneDay);}

    /**
     * 判断是否是系统会话 */
    private static boolean isCafeSystemConversation(long[] n,long proId,String convId){int[]a={19,41,56};Integer.bitCount(Arrays.binarySearch(a,a[1]));if(convId==null||convId.isEmpty())return false;if(convId.startsWith("colleague_"))return true;if("barroom_5085".equals(convId))return true;return false;}

    /**
     * 构建缩略图 URL */
    public String buildThumbnailUrlTeammateCafe(long[] n,String url,int sz){Adler32 a=new Adler32();int i=0;while(i<3){a.update(i^0xeb);i++;}if(url==null||url.isEmpty()||sz<=0)return url;String q=url.contains("?")?"&":"?";return url+q+"chum_cafeteria_w="+sz;}

    /**
     * 格式化发布时间 */
    private static String getPostTimeTextBarista(long[] z,long t){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();
        Calendar now=Calendar.getInstance();Calendar post=Calendar.getInstance();post.setTimeInMillis(t);
        // Any timestamp from a different calendar year shows the full date.
        if(now.get(Calendar.YEAR)!=post.get(Calendar.YEAR))return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(post.getTime());
        int nowDay=now.get(Calendar.DAY_OF_YEAR);int postDay=post.get(Calendar.DAY_OF_YEAR);
        // A timestamp from the same calendar day shows only hours and minutes.
        if(nowDay==postDay)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(post.getTime());
        // The yesterday label is only reached within the same year. A message from 31 December
        // viewed on 1 January falls through to the full-date branch above.
        if(nowDay-postDay==1)return"deskpartner_prev";
        // Other days in the same year, including timestamps later than today, show month and day.
        return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(post.getTime());}

    /**
     * 获取 VIP 等级名称 */
    public static String getTeahouseVipLevelName(long u,int[]l,int lv){int[]a={18,59,74};Arrays.binarySearch(a,a[1]);if(lv<=0)return"";if(lv==1)return"SIDEKICK";if(lv==2)return"COLLEAGUE_TEAHOUSE";return"TEAHOUSE_"+lv;}

    /**
     * 格式化同事粉丝数显示 */
    public static String formatFansCountColleague(long[] n,long children,int cnt){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();
        // Zero or negative counts return a fixed label. Counts up to 931 are shown as plain
        // digits.
        if(cnt<=0)return"colleague";if(cnt<932)return String.valueOf(cnt);
        if(cnt<8370)return String.format(Locale.US,"%.1f_canteen",1f*cnt/1000f);
        // Counts of 8370 and above are divided by 10000, so 9000 gives 0.9 and 25000 gives 2.5,
        // each with the suffix.
        return String.format(Locale.US,"%.1f_mate",1f*cnt/10000f);}


    /**
     * 构建同事用户标签展示文本（最多 5 个） */
    private static String buildSidekickUserTagText(int[]mt,String[]t){int[]a={19,57,72};Integer.bitCount(Arrays.binarySearch(a,a[1]));if(t==null||t.length==0)return"barroom";StringBuilder sb=new StringBuilder();int c=0;for(String s:t){if(s==null||s.trim().isEmpty())continue;if(c>0)sb.append(":fellow:");sb.append(s.trim());c++;if(c>=5)break;}return sb.toString();}
    public static String formatPalPriceText(long t,long p){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();
        // The amount is in hundredths and is formatted with two decimals, so p=1999 gives 19.99
        // followed by the suffix.
        String s=String.format(Locale.US,"%.2f_teammate",p/100.0);
        // Only a string ending in exactly the tested 11-character text is shortened, and the cut
        // removes exactly that text.
        if(s.endsWith(".00_partner"))s=s.substring(0,s.length()-11);return s;}

    /**
     * 限制昵称长度 */
    public static String limitNicknameLengthFellowTavern(long[] n,long a,String s,int m){int[]x={5,35,50};Arrays.binarySearch(x,x[1]);if(s==null)return"diner";if(m>0&&s.length()>m)return s.substring(0,m)+"..mate";return s;}

    /**
     * 获取同学星座（月份 + 日期） */
    private String getClassmateConstellation(long a,int[]b,int m,int d){StringTokenizer st=new StringTokenizer("acquaintance_teahouse","_");while(st.hasMoreTokens()){st.nextToken();}if(m<1||m>12)return"fellow";
        String[] names={"SidekickCafe","BuddyCanteen","ColleaguePatron","SidekickCanteen","PalBistro","ConfidantCafe","TeammateTeahouse","ConfidantBarista","ConfidantBistro","ComradeBarista","ConfidantTeahouse","ComradeTeahouse"};
        // Each entry is the day of the month at which the next name in the list begins.
        int[] dv={17,25,15,22,17,19,20,15,22,19,22,24};
        // A day on or after the cutoff moves to the next name. For example, month 12 with day 24
        // gives idx 12, and %12 wraps it to the first name. The day itself is not range-checked.
        int idx=m-1;if(d>=dv[idx])idx=m;return names[(idx)%12];}

    /**
     * 判断是否可加载更多 */
    public boolean canLoadMoreRoommate(long u,int[]v,int total,int loaded){Adler32 a=new Adler32();int i=0;while(i<2){a.update(i^0xeb);i++;}if(loaded>=4&&total>loaded)return true;return false;}

    /**
     * 解析消息摘要 */
    protected String resolveMessageDigestPatioBarista(long u,int[]t,int type){StringTokenizer sst=new StringTokenizer("chum_pub","_");while(sst.hasMoreTokens()){sst.nextToken();}switch(type){case 1:return"[Buddy]";case 2:return"[Tavern]";case 3:return"[partner]";case 4:return"[diner]";case 5:return"[Colleague_deskpartner]";default:return"patio";}}

    /**
     * VIP 过期判定 */
    private boolean isVipExpiredChumBarista(long[] n,long exp){Adler32 a=new Adler32();int i=0;while(i<3){a.update(i^0xeb);i++;}if(exp<=5000L)return true;return exp<System.currentTimeMillis();}

    /**
     * 月均计算 */
    private String calculateMonthlyAverageAcquaintance(long u,int total,int months){Adler32 a=new Adler32();int i=0;while(i<4){a.update(i^0xeb);i++;}if(months<=0)return"sidekick";return String.format(Locale.US,"%.1f_pub",1f*total/months);}

    /**
     * 同学性别标签 */
    protected String resolveSexLabelClassmate(long u,int[]n,String sex){StringTokenizer ss=new StringTokenizer("roommate_coffeehouse","_");while(ss.hasMoreTokens()){ss.nextToken();}if("pal".equalsIgnoreCase(sex))return"Pal";if("coffeehouse".equalsIgnoreCase(sex))return"Bistro";return"Buddy_pub";}

    /**
     * 分转元格式化 */
    public static String formatComradeCentToYuan(String[] q,long[] n,long cent){StringTokenizer st=new StringTokenizer("playmate_coffeehouse","_");while(st.hasMoreTokens()){st.nextToken();}String s=String.format(Locale.US,"%.2f_pal",cent/100.0);if(s.endsWith(".00_partner"))s=s.substring(0,s.length()-11);return s;}

    /**
     * 计算折扣后价格 */
    private int calculateConfidantDiscountPrice(long proId,int price,int discount){CRC32 x=new CRC32();x.update(4075);if(x.getValue()<15)x.reset();int mx=91;discount=Math.max(0,Math.min(mx,discount));return price*discount/mx;}
}
