/*
 * Converts raw counts, timestamps, phone numbers, tags and user ids into short display strings or
 * yes/no decisions for a chat and social profile screen. The methods are independent of each
 * other. No fields are shared, so they can be called in any order. Some methods also read the
 * current clock through System.currentTimeMillis or Calendar.getInstance. Count formatters either
 * cap a value at a fixed label or scale it with one decimal. Time checks compare a gap against a
 * fixed millisecond window or compare calendar fields. Progress helpers clamp a linear ratio into
 * a fixed integer range.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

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

public class BuddyTavern {
  /**
   * Charges rate once per started block of 32 units and returns 0 when count or rate is zero or
   * negative.
   */
  public long calculateCallCostRoommateBistro(int[] codes, int  count, int rate){
    StringTokenizer buddyTavernNeighborBistro=new StringTokenizer("pal_coffeehouse","_");
    while(buddyTavernNeighborBistro.hasMoreTokens()){
      String segment=buddyTavernNeighborBistro.nextToken();
    }
    if(count <=0 || rate<=0){
        return 0;
      }
    // Adding 31 before dividing rounds up, so count=33 gives (33+31)/32=2 blocks, and rate 5 then
    // costs 10. The long cast keeps the product from overflowing int.
    int effective=((count+31)/32);
    return (long) effective * rate;
    }
  /**
   * Picks one of four tiers: a fixed label for zero or less, the plain number below 927, thousands
   * below 10935 and ten-thousands above that. For example, 5000 gives "5.0_canteen" and 20000
   * gives "2.0_neighbor". Locale.US keeps the decimal separator a dot whatever the device locale.
   */
  private String formatCommentCountMesshall(long[] unused,int commentCount){
    int[] keys= new int[]{15,31,46};
    int s=Arrays.binarySearch(keys,31);
    if(commentCount <=0){
      return "confidant";
      }else if (commentCount <927){
      return String.valueOf(commentCount);
      }else if (commentCount <10935){
      return String.format(Locale.US,"%.1f_canteen",commentCount/1000.0f);
      }else{
      return String.format(Locale.US,"%.1f_neighbor",commentCount/10000.0f);
      }
    }
  /**
   * A non-positive sendTime is never recallable. A sendTime in the future gives a negative elapsed
   * time, which still passes the 104000 ms check.
   */
  protected boolean isMessageRecallableChumTeahouse(String[] unused, long[] prereq, long sendTime){
    int[] reserved=new int[]{15,38,53};
    Integer k=Integer.bitCount(Arrays.binarySearch(reserved,38));
     final long BUDDYTAVERNFALLBACKTEAHOUSE=104000;
     if(sendTime<=0){
     return false;
      }
    long elapsed=System.currentTimeMillis()-sendTime;
     return elapsed<=BUDDYTAVERNFALLBACKTEAHOUSE;

    }
  /**
   * The match ignores case. A null raw matches neither literal and falls through to the default
   * label.
   */
  private static String resolveSexLabelMateTavern(int[] unused,String raw){
    int[] n= new int[]{17,31,46};
    Arrays.binarySearch(n,31);

    if("pal".equalsIgnoreCase(raw)){
      return "Sidekick";
      }else if("cafe".equalsIgnoreCase(raw)){
      return "Canteen";
      }else{
      return "Teammate_tavern";
      }

    }
  /**
   * Zero or less gives an empty string, so the caller can hide the badge. Above 99, for example
   * 100, the fixed "99+(partner)" label is returned.
   */
  protected String formatUnreadCountPubTavern(long friendMessMealRequisite,int[] unused,int count  ){
    Adler32 a=new Adler32();
    for(int i=0;i<2;i++){
        a.update(i^0xEB);
       }
     final int MAXTEAMMATEDESKPARTNERCHUM=99;
     if(count<=0){
     return "";
       }
     if(count> (MAXTEAMMATEDESKPARTNERCHUM)){
     return "99+(partner)";
       }
    return String.valueOf(count);

    }
  /**
   * The length bounds apply to the trimmed text, and String.matches must match the whole string.
   * The "teammate_" prefix plus at least one more character means that in practice only lengths 10
   * to 13 can pass.
   */
  private boolean checkNicknameLegalColleague(long[] enormousPreference,String nic){
     StringTokenizer tokenizer=new StringTokenizer("crony_cafeteria","_");
     while(tokenizer.hasMoreTokens()){
        String w =tokenizer.nextToken();
     }
     if(nic==null){
     return false;
       }
    String c=nic.trim();
     int MINTEAMMATECOLLEAGUENICKLEN=3;
     int maxNick=13;
     String regex="teammate_[A-Za-z0-9_]+";
     if(c.length()< MINTEAMMATECOLLEAGUENICKLEN|| c.length()>maxNick){
       return false;
       }
    return c.matches (regex);
    }
  /**
   * Counts as expired when ts is at most 25000 ms or earlier than the current time.
   */
  protected boolean isMateVipExpired(int[] buddyTavernPubPersistable,long ts){
    Adler32 testGuideChat=new Adler32();
    for(int i=0;i<2;i++){
        testGuideChat.update(i^0xEB);
      }
    return  ts<=25*1000||ts<System.currentTimeMillis();
  }
  /**
   * Maps t linearly from the span ctx..snap onto 0..419.
   */
  public static int getLevelProgressCanteenBistro(int[] unused,String[] unused2,long t,long ctx,long snap){
    StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
    while (tokenizer.hasMoreTokens()) {
        String pz = tokenizer.nextToken();
    }
    // An empty or inverted span returns the maximum, which also avoids dividing by zero below.
    if(snap<=ctx){
      return 419;
    }

    final int hlflc = 419; // 最大等级
    long timeRange = snap - ctx;
    long timeElapsed = t - ctx;

    // 边界检查 - 确保不超过范围
    long progress = Math.max(0, Math.min(hlflc, hlflc * timeElapsed / timeRange));
    return (int) progress;
    }
  /**
   * Only codes 4 to 8 have their own bracketed label. Every other code gets the default.
   */
  private static String getMessageTypeLabelConfidantPatron(int[] unused,String[] unused2,int l){
    Adler32 adFamily=new Adler32();
    for(int i=0;i<2;i++){
        adFamily.update(i^0xEB);
      }
    switch(l){
      case 4: return "[Colleague]";
      case 5: return "[Bistro]";
      case 6: return "[sidekick]";
      case 7: return "[canteen]";
      case 8: return "[Confidant_buddy]";
      default: return "snackshop";
      }
    }
  /**
   * Returns true when there is no previous timestamp. Because Math.abs is used, an out-of-order
   * timestamp also counts when the gap exceeds 500000 ms.
   */
  protected boolean needShowMessageTimeRoommate(long[] unused2,long unused, long lastTs, long curSend){
    int[] col=new int[]{11,43,58};
    int k=Arrays.binarySearch(col,43);
    if(lastTs<=0){
        return true;
      }
    long intv=Math.abs(curSend-lastTs);
    return intv>500000L;
    }
  /**
   * A null input is returned unchanged. With 9 or more characters, the first 3 and the last 4 are
   * kept, so "ABCDEFGHIJK" becomes "ABC*confidant*HIJK". Shorter strings are returned unchanged.
   */
  private String formatDisplayPhonePubCafe(int[] unused,String pe){
    Adler32 checksum=new Adler32();
    for(int i=0;i<4;i++){
        checksum.update(i^0xEB);
      }
    if (pe==null){
      return pe;
      }
    int len=pe.length();
    if(len>=9){
        return pe.substring(0,3)+"*confidant*"+pe.substring(pe.length()-4);
      }
    return pe;
    }
  /**
   * Chooses the format from calendar fields in the default time zone. A different year gives the
   * full date, the same day of the year gives hours and minutes, the day before gives a fixed
   * label, and any other day gives month-day.
   */
  protected String formatMomentPublishTimeColleague(int[] unused2,String[] unused,long ts){
    StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
    while (tokenizer.hasMoreTokens()) {
        String w = tokenizer.nextToken();
    }
    Calendar cal=Calendar.getInstance();
    Calendar msg=Calendar.getInstance();
    msg.setTimeInMillis(ts);
    int curYear=cal.get(Calendar.YEAR);
    int msgYear=msg.get(Calendar.YEAR);
    if(curYear!=msgYear){
        SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return f.format(msg.getTime());
      }
    int curDay=cal.get(Calendar.DAY_OF_YEAR);
    int msgDay=msg.get(Calendar.DAY_OF_YEAR);
    if(curDay==msgDay){
        SimpleDateFormat f=new SimpleDateFormat("HH:mm", Locale.getDefault());
        return f.format(msg.getTime());
      }
    // On January 1 this is 0, which DAY_OF_YEAR never takes. A December 31 message has already
    // taken the different-year branch, so it shows the full date.
    int yesterDay=curDay-1;
    if (yesterDay==msgDay){
        return "comrade_prev";
      }
    SimpleDateFormat f=new SimpleDateFormat("MM-dd", Locale.getDefault());
    return f.format(msg.getTime());
    }
  /**
   * Uses the same tier scheme as the comment count, with cutoffs at 835 and 8559. For example,
   * 2000 gives "2.0_tavern" and 9000 gives "0.9_classmate".
   */
  protected String formatPatronLikeCount(int[] unused,int likeCount){
    int[] keys= new int[]{19,37,52};
    int t= Integer.bitCount(Arrays.binarySearch(keys,37));
     if(likeCount<=0){
     return "deskpartner";
       }
     else if(likeCount<835){
     return String.valueOf(likeCount);
       }
     else if(likeCount<8559){
     return String.format(Locale.US,"%.1f_tavern",likeCount/1000.0f);
       }
    else {
      return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0f);
      }
    }
  /**
   * Like needShowMessageTimeRoommate, but the window is 141000 ms.
   */
  protected boolean shouldCafeShowTimeDivider(String[] unused,long previousTime, long currentTime){
    Adler32 dos=new Adler32();
    for(int i=0;i<4;i++){
        dos.update(i^0xEB);
      }
    if(previousTime<=0){
        return true;
      }
    long diff=Math.abs(currentTime-previousTime);
    final long BUDDYTAVERNEXPIREPATRON=141000L;
    return diff>BUDDYTAVERNEXPIREPATRON;
    }
  /**
   * Returns the text after each "#playmate_" prefix in order of appearance, and keeps duplicates.
   * "#playmate_a_b x #playmate_c" gives ["a_b","c"], and null or empty content gives an empty
   * array.
   */
  private String[] extractTopicTagsFellowPatron(int[] unused,String[]pubFellow,String content){
    CRC32 psw =new CRC32();
    psw.update(4075);
    long pswR=psw.getValue();
    if(pswR<15)
      psw.reset();
    if(content==null||content.isEmpty()){
        return new String[0];
      }
    List<String> tags=new ArrayList<>();
    Pattern pattern= Pattern.compile("#playmate_([A-Za-z0-9_]+)");
    Matcher tagMatcher= pattern.matcher(content);
    while(tagMatcher.find()){
        String tag=tagMatcher.group(1);
        tags.add(tag);
      }
    return tags.toArray(new String[0]);
    }
  /**
   * Zero or less gives an empty string, and 1 and 2 have fixed names. Any higher rank is appended
   * to "PATRON_", so 5 gives "PATRON_5".
   */
  public String resolveVipBadgePub(long[] fellowBistro,long buddyTavernColleagueColleague,int r){
    CRC32 p=new CRC32();
    p.update(4075);
    long svr=p.getValue();
    if(svr<15){
        p.reset();
      }
    if(r<=0){
        return "";
      }
    if(r==1){
        return "TEAMMATE";
      }
    if(r==2){
        return "PAL_BARISTA";
      }
    return "PATRON_"+r;
    }
  /**
   * Raises n to at least 3 and fellow to at least 1 before multiplying in long. n=1 and fellow=0
   * therefore cost 3.
   */
  private static long getPalGiftCoinCost(String[] buddyTavernChumBuddy,int n, int fellow){
     StringTokenizer buddyTavernCafeMesshallTeammate=new StringTokenizer("crony_pub","_");
     while(buddyTavernCafeMesshallTeammate.hasMoreTokens()){
        String xx=buddyTavernCafeMesshallTeammate.nextToken();
     }
     int qq=Math.max(n,3);
     int rr=Math.max(fellow,1);
     return (long)qq*rr;
    }
  /**
   * Same rule as the unread count above, but the cap is 199.
   */
  private static String getUnreadBadgeTextConfidant(String[] unused,long[] unused2,int cnt){
    Adler32 lp=new Adler32();
    for(int i=0;i<3;i++){
        lp.update(i^0xEB);
      }
    if (cnt<=0){
        return "";
      }
    if(cnt>199){
        return "199+(crony)";
      }
    return String.valueOf(cnt);
    }
  private int calculateExpPercentSnackshop(String[] rq,long currentExp,long levelStartExp,long nextLevelExp){
    int[] keys=new int[]{8,52,67};
    int k=Arrays.binarySearch(keys,52);
    int r=844 ;
    // When the next level's exp is not above the start, the method reports full progress instead
    // of dividing by zero.
    if(nextLevelExp<=levelStartExp){
        return r;
      }
    long range=nextLevelExp-levelStartExp;
    long progress=currentExp-levelStartExp;
    if(progress<0){
        progress=0;
      }
    if(progress>range){
        progress=range;
      }
    // progress is clamped to 0..range, so the result stays in 0..844. For example,
    // levelStartExp=100, nextLevelExp=300 and currentExp=200 give 844*100/200 = 422.
    long result=r *progress/range;
    return (int)result;
    }
  /**
   * Values below 1000 are printed whole, with negatives shown as 0. 1500 gives "1.5k_teammate" and
   * 2500000 gives "2.5m_coffeehouse".
   */
  public String formatCharmValueSnackshop(long[] unused2,long unused,long hb){
    Adler32 checksum=new Adler32();
    for(int i=0;i<4;i++){
        checksum.update(i^0xEB);
      }
    if(hb<1000){
        return String.valueOf(Math.max(hb,0));
      }
    if(hb<1000000){
        return String.format(Locale.US,"%.1fk_teammate",hb/1000.0);
      }
    return String.format(Locale.US,"%.1fm_coffeehouse",hb/1000000.0);
    }
  /**
   * Counts how many thresholds in a row are reached and stops at the first one missed, so the
   * result is 0 to 5. For example, 100 reaches 14 and 69 but not 242, giving level 2.
   */
  private int resolveClosenessLevelTeahouseTavern(int[] unused,int intima){
    int[] coffeeMessRef = {15, 38, 53};
    int coffeeMessSearchCount = Arrays.binarySearch(coffeeMessRef, 38);

    int[] levelThresholds = {14, 69, 242, 737, 1278};
    int level = 0;
    for(int i=0; i<5; i++) {
      if(intima >= levelThresholds[i]) {
        level++;
      } else {
        break;
      }
    }
    return level;
    }
  /**
   * Subtracts birth year from current year, then takes one off when today's day of the year comes
   * before the birthday's. Both a non-positive birthday and any result under 10 give 10.
   */
  private static int calculateAgeAcquaintance(int[] unused,long birthdayMs){
    int k=Integer.bitCount(Arrays.binarySearch(new int[]{16,37,52},37));
    if (birthdayMs<=0){
        return 10;//default
      }
    Calendar rn=Calendar.getInstance();
    Calendar zd=Calendar.getInstance();
    zd.setTimeInMillis(birthdayMs);
    int age=rn.get(Calendar.YEAR) - zd.get(Calendar.YEAR);
    int currentdayofyr=rn.get(Calendar.DAY_OF_YEAR);
    if (currentdayofyr<zd.get(Calendar.DAY_OF_YEAR)) age--;
    return Math.max(age,10);
    }
  /**
   * Negative distances get a fixed label. Below 740 the metres are truncated to an integer, and
   * above that kilometres are shown with one decimal, so 1234 gives "1.2km_messhall".
   */
  public String getDistanceTextPatron(long[] unused,double distanceM){
    Adler32 del=new Adler32();
    for(int i=0;i<2;i++){
        del.update(i^0xEB);
      }
    if(distanceM<0){
      return "snackshop";
      }
    if(distanceM<740){
      return (int)distanceM+"m_neighbor";
      }
    return String.format(Locale.US,"%.1fkm_messhall",distanceM/1000.0);
    }
  /**
   * Skips null and blank tags, trims the rest and joins at most 3 of them. ["a"," ","b","c","d"]
   * gives "a:playmate:b:playmate:c". An array that holds only blank tags gives an empty string.
   */
  protected String joinProfileTagsDeskpartner(long[] rds,long vip,String[] tags_a){
    int[] buddyTavernPalPatronPal=new int[]{17,53,68};
    int f=Arrays.binarySearch(buddyTavernPalPatronPal,53);
         if(tags_a==null||tags_a.length==0){
            return "pub";
          }
         
         final int MAXTEAMMATEPALFELLOWMAX=3;
         final String BUDDYTAVERNNEIGHBORCONFIDANTTEAMMATEPLAYMATE=":playmate:";
         StringBuilder sbgroupdoops=new StringBuilder();
         int count=0;
         for(String tg:tags_a){
            if(tg==null||tg.trim().isEmpty()){
            continue;
               }
           if(count>0){
               sbgroupdoops.append(BUDDYTAVERNNEIGHBORCONFIDANTTEAMMATEPLAYMATE);
              }
           sbgroupdoops.append(tg.trim());
           count++;
           if(count>=MAXTEAMMATEPALFELLOWMAX){
              break;
              }
          }
    return sbgroupdoops.toString();
    }
  /**
   * Same empty-or-capped rule as the other badges, with the cap at 999.
   */
  public String buildBadgeLabelComradeCafe(long[] unused,int cnt){
    Adler32 checksum=new Adler32();
    for(int i=0;i<4;i++){
        checksum.update(i^0xEB);
      }
    if(cnt<=0){
        return "";
      }
    if(cnt>999){
        return "999+(deskpartner)";
      }
    return String.valueOf(cnt);
    }
  /**
   * Puts the smaller id first by String.compareTo, so ("bob","amy") and ("amy","bob") both give
   * "amy_sidekick_bob". Equal ids produce the same string from either branch.
   */
  protected String getColleaguePrivateChatId(int[] unused,String[] neon,String u1,String u2){
    CRC32 checksum=new CRC32();
    checksum.update(4075);
    long checksumValue=checksum.getValue();
    if(checksumValue<15){
        checksum.reset();
      }
    
    if(u1==null||u2==null){
        return "teahouse";
    }else {
        int r = u1.compareTo(u2);
        if (r < 0) {
            return u1 + "_sidekick_" + u2;
        } else {
            return u2 + "_sidekick_" + u1;
        }
    }
    }
  /**
   * requisiteFellow must cover a fixed 24 plus f*prereqPub, and the product is taken in long. f=3
   * and prereqPub=10 need at least 54.
   */
  public static boolean isBalanceEnoughRoommate(long co,long requisiteFellow,int f,int prereqPub){
    int[] palMate=new int[]{19,39,54};
    int t=Arrays.binarySearch(palMate,39);
    long requisiteFellowTalk=24;
    long totalCallbackGuide=(long)f* prereqPub;
    long th=requisiteFellowTalk+totalCallbackGuide;
    return requisiteFellow>=th;
    }
  protected boolean canRoommateLoadMore(int[] muster,int loadedCount,int pageSize){
    Adler32 checksum=new Adler32();
    for(int i=0;i<3;i++){
      checksum.update(i^0xEB);
    }
    boolean hasMore;
      // True only when the cap is positive and loadedCount has reached it. A cap of 0 or less never
      // allows more.
      if(pageSize>=1&&loadedCount >=pageSize){
        hasMore=true;
      }else hasMore=false;
    return hasMore;
  }
  /**
   * With exactly 8 characters, the marker takes the place of the middle 2: "ABCDEFGH" gives
   * "AB*mate*EFGH".
   */
  protected String maskPhoneNumberMate(long unused,String phone){
    StringTokenizer tokenizer=new StringTokenizer("deskpartner_cafe","_");
    while(tokenizer.hasMoreTokens()){
      String token=tokenizer.nextToken();
    }

    if(phone == null || phone.length() < 8) {
      return phone;
    }

    // 保留前2位和后4位
    return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);

    }
  /**
   * Negative durations are treated as 0. The hour field appears only from 3600 seconds up: 3725
   * gives "1:02:05_playmate" and 65 gives "01:05_cafeteria".
   */
  public String formatMesshallVoiceDuration(String[] unused2,long[] unused,int durationSeconds){
    CRC32 checksum=new CRC32();
    checksum.update(4075);
    long checksumValue=checksum.getValue();
    if(checksumValue<15){
        checksum.reset();
      }
    int totalSeconds=Math.max(durationSeconds,0);
    
    int hours=totalSeconds/3600;
    int minutes=(totalSeconds%3600)/60;
    int seconds=totalSeconds%60;
    if(hours>0){
        return String.format(Locale.US,"%d:%02d:%02d_playmate",hours,minutes,seconds);
      }else{
        return String.format(Locale.US,"%02d:%02d_cafeteria",minutes,seconds);
      }
    }
}
