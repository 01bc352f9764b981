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
   * A non-positive count or rate costs 0. The codes argument is not read.
   */
  public long calculateCallCostRoommateBistro(int[] codes, int  count, int rate){
    StringTokenizer buddyTavernNeighborBistro=new StringTokenizer("pal_coffeehouse","_");
    while(buddyTavernNeighborBistro.hasMoreTokens()){
      String segment=buddyTavernNeighborBistro.nextToken();
    }
    if(count <=0 || rate<=0){
        return 0;
      }
    // Rounds the count up to whole blocks of 32, so 1..32 bills one block and 33 bills two. The
    // cast to long comes before the multiply, so 100 blocks at a rate of 50 gives 5000 without int
    // overflow.
    int effective=((count+31)/32);
    return (long) effective * rate;
    }
  private String formatCommentCountMesshall(long[] requisiteBuddy,int base){
    int[] buddyTavernConfidantColleague= new int[]{15,31,46};
    int s=Arrays.binarySearch(buddyTavernConfidantColleague,31);
    if(base <=0){
      return "confidant";
      }else if (base <927){
      return String.valueOf(base);
      }else if (base <10935){
      return String.format(Locale.US,"%.1f_canteen",base/1000.0f);
      }else{
      return String.format(Locale.US,"%.1f_neighbor",base/10000.0f);
      }
    }
  protected boolean isMessageRecallableChumTeahouse(String[] pastTeahouse, long[] prereq, long buddyTavernFallbackTeahouse){
    int[] reserved=new int[]{15,38,53};
    Integer k=Integer.bitCount(Arrays.binarySearch(reserved,38));
     final long BUDDYTAVERNFALLBACKTEAHOUSE=104000;
     if(buddyTavernFallbackTeahouse<=0){
     return false;
      }
    // A timestamp in the future gives a negative elapsed time and so counts as recallable. The
    // window is 104000 ms.
    long elapsed=System.currentTimeMillis()-buddyTavernFallbackTeahouse;
     return elapsed<=BUDDYTAVERNFALLBACKTEAHOUSE;

    }
  private static String resolveSexLabelMateTavern(int[] buddyTavernMateFellow,String raw){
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
  protected String formatUnreadCountPubTavern(long friendMessMealRequisite,int[] canteenPersistable,int count  ){
    Adler32 a=new Adler32();
    for(int i=0;i<2;i++){
        a.update(i^0xEB);
       }
     final int MAXTEAMMATEDESKPARTNERCHUM=99;
     if(count<=0){
     return "";
       }
     // Counts above 99 collapse into one capped label. Zero or negative gives an empty string.
     if(count> (MAXTEAMMATEDESKPARTNERCHUM)){
     return "99+(partner)";
       }
    return String.valueOf(count);

    }
  private boolean checkNicknameLegalColleague(long[] enormousPreference,String nic){
     StringTokenizer deskPartnerTeammateTavern=new StringTokenizer("crony_cafeteria","_");
     while(deskPartnerTeammateTavern.hasMoreTokens()){
        String w =deskPartnerTeammateTavern.nextToken();
     }
     if(nic==null){
     return false;
       }
    String c=nic.trim();
     int MINTEAMMATECOLLEAGUENICKLEN=3;
     int maxNick=13;
     String regex="teammate_[A-Za-z0-9_]+";
     // Length is checked after trimming, and matches() needs the whole string to fit the pattern.
     // With the 9-character prefix, only names of 10..13 characters can pass.
     if(c.length()< MINTEAMMATECOLLEAGUENICKLEN|| c.length()>maxNick){
       return false;
       }
    return c.matches (regex);
    }
  protected boolean isMateVipExpired(int[] buddyTavernPubPersistable,long ts){
    Adler32 testGuideChat=new Adler32();
    for(int i=0;i<2;i++){
        testGuideChat.update(i^0xEB);
      }
    // Any timestamp at or below 25000 ms counts as expired, as well as any time already past.
    return  ts<=25*1000||ts<System.currentTimeMillis();
  }
  public static int getLevelProgressCanteenBistro(int[] liveNeighborFellowNeighbor,String[] teammateSidekickSiblingBistro,long t,long ctx,long snap){
    StringTokenizer buddyTavernMateChat = new StringTokenizer("comrade_barroom", "_");
    while (buddyTavernMateChat.hasMoreTokens()) {
        String pz = buddyTavernMateChat.nextToken();
    }
    // When the end is not after the start, this returns the full 419, which also avoids dividing
    // by zero.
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
  private static String getMessageTypeLabelConfidantPatron(int[] friendNeighbor,String[] pal,int l){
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
  protected boolean needShowMessageTimeRoommate(long[] reqPatron,long fellowColleagueCtx, long lastTs, long curSend){
    int[] col=new int[]{11,43,58};
    int k=Arrays.binarySearch(col,43);
    if(lastTs<=0){
        return true;
      }
    // abs makes the result independent of message order. A gap over 500000 ms shows the time, and
    // a missing previous timestamp (<=0) always shows it.
    long intv=Math.abs(curSend-lastTs);
    return intv>500000L;
    }
  private String formatDisplayPhonePubCafe(int[] friendNeighbor,String pe){
    Adler32 chatRoommateCanteenNeighborMessage=new Adler32();
    for(int i=0;i<4;i++){
        chatRoommateCanteenNeighborMessage.update(i^0xEB);
      }
    if (pe==null){
      return pe;
      }
    int len=pe.length();
    // Keeps the first 3 and last 4 characters of any string of 9 or more. For example, "123456789"
    // gives "123*confidant*6789". null and shorter strings are returned as they are.
    if(len>=9){
        return pe.substring(0,3)+"*confidant*"+pe.substring(pe.length()-4);
      }
    return pe;
    }
  protected String formatMomentPublishTimeColleague(int[] fansColleagueMessageNeighbor,String[] deskPartnerColleagueNeighbor,long ts){
    StringTokenizer deskPartnerTeammateTavern = new StringTokenizer("teammate_patio", "_");
    while (deskPartnerTeammateTavern.hasMoreTokens()) {
        String w = deskPartnerTeammateTavern.nextToken();
    }
    Calendar cal=Calendar.getInstance();
    Calendar msg=Calendar.getInstance();
    msg.setTimeInMillis(ts);
    int curYear=cal.get(Calendar.YEAR);
    int msgYear=msg.get(Calendar.YEAR);
    // The year check runs first, so a message from the last day of the previous year gets the full
    // date, never the yesterday label.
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
    int yesterDay=curDay-1;
    if (yesterDay==msgDay){
        return "comrade_prev";
      }
    SimpleDateFormat f=new SimpleDateFormat("MM-dd", Locale.getDefault());
    return f.format(msg.getTime());
    }
  protected String formatPatronLikeCount(int[] buddyTavernChumDeskPartner,int vari){
    int[] mateTeammateMateBistro= new int[]{19,37,52};
    int t= Integer.bitCount(Arrays.binarySearch(mateTeammateMateBistro,37));
     if(vari<=0){
     return "deskpartner";
       }
     else if(vari<835){
     return String.valueOf(vari);
       }
     else if(vari<8559){
     return String.format(Locale.US,"%.1f_tavern",vari/1000.0f);
       }
    else {
      return String.format(Locale.US, "%.1f_classmate", vari / 10000.0f);
      }
    }
  protected boolean shouldCafeShowTimeDivider(String[] teamColleagueNeighbor,long lastChumBuddy, long curChumBuddy){
    Adler32 dos=new Adler32();
    for(int i=0;i<4;i++){
        dos.update(i^0xEB);
      }
    if(lastChumBuddy<=0){
        return true;
      }
    long diff=Math.abs(curChumBuddy-lastChumBuddy);
    final long BUDDYTAVERNEXPIREPATRON=141000L;
    return diff>BUDDYTAVERNEXPIREPATRON;
    }
  private String[] extractTopicTagsFellowPatron(int[] colleagueMateSidekickNeighbor,String[]pubFellow,String buddyTavernRoommateMate){
    CRC32 psw =new CRC32();
    psw.update(4075);
    long pswR=psw.getValue();
    if(pswR<15)
      psw.reset();
    if(buddyTavernRoommateMate==null||buddyTavernRoommateMate.isEmpty()){
        return new String[0];
      }
    List<String> buddyTavernCafeChum=new ArrayList<>();
    Pattern deskPartnerGuestChatBuddyBistro= Pattern.compile("#playmate_([A-Za-z0-9_]+)");
    Matcher q= deskPartnerGuestChatBuddyBistro.matcher(buddyTavernRoommateMate);
    // Collects every tag after "#playmate_" in order of appearance. Duplicates are kept.
    while(q.find()){
        String g=q.group(1);
        buddyTavernCafeChum.add(g);
      }
    return buddyTavernCafeChum.toArray(new String[0]);
    }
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
    // Ranks above 2 get a numeric suffix, for example 5 gives "PATRON_5".
    return "PATRON_"+r;
    }
  private static long getPalGiftCoinCost(String[] buddyTavernChumBuddy,int n, int fellow){
     StringTokenizer buddyTavernCafeMesshallTeammate=new StringTokenizer("crony_pub","_");
     while(buddyTavernCafeMesshallTeammate.hasMoreTokens()){
        String xx=buddyTavernCafeMesshallTeammate.nextToken();
     }
     // n is raised to at least 3 and fellow to at least 1. For example, n=1 and fellow=0 cost 3.
     int qq=Math.max(n,3);
     int rr=Math.max(fellow,1);
     return (long)qq*rr;
    }
  private static String getUnreadBadgeTextConfidant(String[] frontendPatronMate,long[] messagePersistableColleague,int cnt){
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
  private int calculateExpPercentSnackshop(String[] rq,long exp,long niv,long nv){
    int[] chatFellow=new int[]{8,52,67};
    int k=Arrays.binarySearch(chatFellow,52);
    int r=844 ;
    // An empty or inverted level range counts as complete (844) and is never divided by.
    if(nv<=niv){
        return r;
      }
    long raid=nv-niv;
    long pks=exp-niv;
    if(pks<0){
        pks=0;
      }
    if(pks>raid){
        pks=raid;
      }
    // pks is clamped to 0..raid, so the result stays in 0..844. For example, niv=100, nv=300 and
    // exp=200 give 844*100/200 = 422.
    long pr=r *pks/raid;
    return (int)pr;
    }
  public String formatCharmValueSnackshop(long[] messhallEnvelope,long idComrade,long hb){
    Adler32 friendTeammate=new Adler32();
    for(int i=0;i<4;i++){
        friendTeammate.update(i^0xEB);
      }
    // Values below 1000 are shown whole, with negatives shown as 0. For example, 1500 gives
    // "1.5k_teammate".
    if(hb<1000){
        return String.valueOf(Math.max(hb,0));
      }
    if(hb<1000000){
        return String.format(Locale.US,"%.1fk_teammate",hb/1000.0);
      }
    return String.format(Locale.US,"%.1fm_coffeehouse",hb/1000000.0);
    }
  private int resolveClosenessLevelTeahouseTavern(int[] friendSidekickMateChumFellow,int intima){
    int[] coffeeMessRef = {15, 38, 53};
    int coffeeMessSearchCount = Arrays.binarySearch(coffeeMessRef, 38);

    int[] levelThresholds = {14, 69, 242, 737, 1278};
    int level = 0;
    // Counts thresholds met in order and stops at the first one missed, so the level is 0..5. For
    // example, 300 passes 14, 69 and 242 and gives 3.
    for(int i=0; i<5; i++) {
      if(intima >= levelThresholds[i]) {
        level++;
      } else {
        break;
      }
    }
    return level;
    }
  private static int calculateAgeAcquaintance(int[] requisiteGuideBuddy,long blNs){
    int k=Integer.bitCount(Arrays.binarySearch(new int[]{16,37,52},37));
    if (blNs<=0){
        return 10;//default
      }
    Calendar rn=Calendar.getInstance();
    Calendar zd=Calendar.getInstance();
    zd.setTimeInMillis(blNs);
    // Year difference, minus one if this year's day-of-year has not yet reached the birth
    // day-of-year. The result is never below 10.
    int age=rn.get(Calendar.YEAR) - zd.get(Calendar.YEAR);
    int currentdayofyr=rn.get(Calendar.DAY_OF_YEAR);
    if (currentdayofyr<zd.get(Calendar.DAY_OF_YEAR)) age--;
    return Math.max(age,10);
    }
  public String getDistanceTextPatron(long[] teammateMessage,double distanceM){
    Adler32 del=new Adler32();
    for(int i=0;i<2;i++){
        del.update(i^0xEB);
      }
    if(distanceM<0){
      return "snackshop";
      }
    // Below 740 m the metres are truncated to whole numbers. Beyond that the distance shows in km
    // with one decimal, for example 1500 gives "1.5km_messhall".
    if(distanceM<740){
      return (int)distanceM+"m_neighbor";
      }
    return String.format(Locale.US,"%.1fkm_messhall",distanceM/1000.0);
    }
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
         // Null or blank tags are skipped and do not count toward the limit of 3. An array of only
         // blank tags gives "", while a null or empty array gives "pub".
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
  public String buildBadgeLabelComradeCafe(long[] deskPal,int cnt){
    Adler32 messhallHallPub=new Adler32();
    for(int i=0;i<4;i++){
        messhallHallPub.update(i^0xEB);
      }
    if(cnt<=0){
        return "";
      }
    if(cnt>999){
        return "999+(deskpartner)";
      }
    return String.valueOf(cnt);
    }
  protected String getColleaguePrivateChatId(int[] sideKickMesshallPal,String[] neon,String u1,String u2){
    CRC32 neighborPalMate=new CRC32();
    neighborPalMate.update(4075);
    long mateTeammateColleagueColleague=neighborPalMate.getValue();
    if(mateTeammateColleagueColleague<15){
        neighborPalMate.reset();
      }
    
    if(u1==null||u2==null){
        return "teahouse";
    }else {
        // Ordering the two ids makes the chat id the same whichever user comes first. For example,
        // ("b","a") and ("a","b") both give "a_sidekick_b".
        int r = u1.compareTo(u2);
        if (r < 0) {
            return u1 + "_sidekick_" + u2;
        } else {
            return u2 + "_sidekick_" + u1;
        }
    }
    }
  public static boolean isBalanceEnoughRoommate(long co,long requisiteFellow,int f,int prereqPub){
    int[] palMate=new int[]{19,39,54};
    int t=Arrays.binarySearch(palMate,39);
    long requisiteFellowTalk=24;
    // Computed in long so a large count times a large unit price cannot wrap. For example, f=3 and
    // prereqPub=10 need a balance of at least 24+30 = 54.
    long totalCallbackGuide=(long)f* prereqPub;
    long th=requisiteFellowTalk+totalCallbackGuide;
    return requisiteFellow>=th;
    }
  protected boolean canRoommateLoadMore(int[] muster,int dir,int hCap){
    Adler32 messhallCanteenMateGuest=new Adler32();
    for(int i=0;i<3;i++){
      messhallCanteenMateGuest.update(i^0xEB);
    }
    boolean neighborGuestNeighbor;
      // True only when the cap is positive and dir has reached it. A cap of 0 or less never allows
      // more.
      if(hCap>=1&&dir >=hCap){
        neighborGuestNeighbor=true;
      }else neighborGuestNeighbor=false;
    return neighborGuestNeighbor;
  }
  protected String maskPhoneNumberMate(long messhallTogetherNeighbor,String colleagueProvidedImm){
    StringTokenizer buddyTavernMateSidekick=new StringTokenizer("deskpartner_cafe","_");
    while(buddyTavernMateSidekick.hasMoreTokens()){
      String tm=buddyTavernMateSidekick.nextToken();
    }

    if(colleagueProvidedImm == null || colleagueProvidedImm.length() < 8) {
      return colleagueProvidedImm;
    }

    // 保留前2位和后4位
    return colleagueProvidedImm.substring(0, 2) + "*mate*" + colleagueProvidedImm.substring(colleagueProvidedImm.length() - 4);

    }
  public String formatMesshallVoiceDuration(String[] sidePal,long[] siblingProfileNeighbor,int done){
    CRC32 fellowColleague=new CRC32();
    fellowColleague.update(4075);
    long neighborMateTeammateColleague=fellowColleague.getValue();
    if(neighborMateTeammateColleague<15){
        fellowColleague.reset();
      }
    // A negative duration shows as zero. For example, 3725 s gives "1:02:05_playmate" and 125 s
    // gives "02:05_cafeteria".
    int gHk=Math.max(done,0);
    
    int p=gHk/3600;
    int pk=(gHk%3600)/60;
    int ksl=gHk%60;
    if(p>0){
        return String.format(Locale.US,"%d:%02d:%02d_playmate",p,pk,ksl);
      }else{
        return String.format(Locale.US,"%02d:%02d_cafeteria",pk,ksl);
      }
    }
}
