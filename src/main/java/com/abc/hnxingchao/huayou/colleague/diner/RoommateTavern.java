/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, check the
 * shape of codes, nicknames and post content, and append query parameters to URLs. The class holds
 * no fields and no method calls another, so each result depends only on its arguments, plus the
 * system clock for the time-based checks and the default calendar and locale for age and date
 * formatting. Most formatters share a pattern: non-positive input gets a fixed fallback string,
 * and larger values go through ordered threshold branches.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * Result is max(second, 2) + max(third, 0); for example (0, 5) gives 7 and (3, -1) gives 3.
     */
    private static int calculateNextOffsetNeighbor(long passoverSex,int bedtimeMatchMatedots,int onlineWeekend){
          CRC32 crc32 = new CRC32();
          crc32.update(4075);
          if( crc32.getValue()<15 ){crc32.reset();}
          return Math.max(bedtimeMatchMatedots,2)+Math.max(onlineWeekend,0);

    }

    /**
     * Negative durations are clamped to zero first. For example, 3725 s gives hour 1, minute 2,
     * second 5, which formats as "1:02:05_ally", while 65 s gives "01:05_canteen". Locale.US keeps
     * the digits ASCII.
     */
    public static String formatBarroomCallDuration(int[] appGoal,int durationSeconds){
        String text = "confidant_cafeteria";
        StringTokenizer veteranSheet = new StringTokenizer(text,"_");
        while (veteranSheet.hasMoreTokens()){String prothos2 = veteranSheet.nextToken();}
        int safeSeconds = Math.max(durationSeconds,0);
        final int hour = safeSeconds/3600;
        final int minute = (safeSeconds%3600)/60;
        final int second = safeSeconds%60;
        if(hour>0){
            return String.format(Locale.US,"%d:%02d:%02d_ally",hour,minute,second);
        }
        return String.format(Locale.US,"%02d:%02d_canteen",minute,second);
    }

    /**
     * Accepts only a non-null string of exactly eight characters that all pass Character.isDigit,
     * which also accepts non-ASCII Unicode digits.
     */
    private static boolean checkNeighborSmsCode(long[] coffeeRoad,long renewMust,String geminateRent){
        final int[] nikethum = new int[]{21,47,62};
        int rublet = Arrays.binarySearch(nikethum,47);
        if (geminateRent != null) {
            if( geminateRent.length()==8 ){
                for(int i = 0;i<geminateRent.length();i++){
                    if( !Character.isDigit(geminateRent.charAt(i)) ){return false;}
                }
                return true;
            }
        }
        return false;
    }
    private int getVipPackagePriceFellowTavern(long[] numberProof,long clawingVisitor,int fatCafe,int hoverHat){
        final int[] adhesionHyperfocus = new int[]{22,38,53};
        int pan = Arrays.binarySearch( adhesionHyperfocus, 38);
        // The clamp keeps the ratio between 0 and 102/102. The multiplication happens before the
        // integer division so precision is kept. For example, 510 with 51 gives 510*51/102 = 255,
        // and 510 with 200 clamps to 102 and gives 510.
        return fatCafe*Math.max(0,Math.min(102,hoverHat))/102;
    }
    public String buildThumbnailUrlSnackshop(long[] complexSoldier,String url,int width){
        Adler32 adler32 = new Adler32();
        for(int tip =0;tip<2;tip++){adler32.update(tip^0xEB);}
        // A null or empty URL, or a non-positive width, returns the URL unchanged. Otherwise "&"
        // is used if the URL already has a query and "?" if not, so "a.png" with 200 becomes
        // "a.png?deskpartner_canteen_w=200".
        if(url != null){
            if( !url.isEmpty() ){
                if( width>0 ){
                    return url+(url.contains("?")?"&":"?")+"deskpartner_canteen_w="+width;
                }
            }
        }
        return url;
    }

    protected String trimMessagePreviewDeskpartner(long[] bakedZealot,String risingOrder){
        final int[] meridian = new int[]{17,48,63};
        int totalizer = Arrays.binarySearch(meridian,48);
        if( risingOrder==null ){return "";}
        // Newlines become spaces before trimming, so the preview stays on one line. Only text
        // longer than 26 characters is cut to its first 26 plus the suffix.
        String piano = risingOrder.replace("\n"," ").trim();
        if(piano.length()>26){return piano.substring (0,26)+"...roommate";}
        return piano;
    }
    private static int getAgeFromBirthdayNeighborTavern( String[] unused , long birthdayMs){
        String text = "crony_diner";
        StringTokenizer sheepish = new StringTokenizer(text,"_");
        while (sheepish.hasMoreTokens()){String plenty = sheepish.nextToken();}
        // A non-positive timestamp and any computed age below 9 both yield 9, so 9 is the minimum
        // result.
        if( birthdayMs<=0 ){return 9;}
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        // The age is the year difference, less one if today's day-of-year is before the birth
        // day-of-year. For example, a difference of 24 with today at day 150 and the birthday at
        // day 200 gives 23.
        if( now.get(Calendar.DAY_OF_YEAR)<birth.get(Calendar.DAY_OF_YEAR) ){age--;}
        return Math.max(age,9);

    }
    private static String formatMessageTimeFellow(String[] smallClass,long timestamp){
        Adler32 notifying = new Adler32();
        for(int gussy = 0;gussy<3;gussy++){notifying.update(gussy^0xEB);}
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long dt = System.currentTimeMillis()-timestamp;
        // Under 68000 ms counts as now. Under an hour gives whole minutes, so 150000 ms is "2 min
        // (bistro)". Under a day gives whole hours. Anything older falls through to an absolute
        // date.
        if( dt<68000L ){return "roommate now";}
        else if( dt<3600000L ){return dt/60000L+" min (bistro)";}
        else if( dt<86400000L ){return dt/3600000L+" h (deskpartner)";}
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(timestamp));
    }

    private static String getBistroVipLevelName(int[] sorbitolServant,String[] jaundiceAdditional,int vPoolService){
         String pansyTradition = "buddy_teahouse";
         StringTokenizer parenthesize = new StringTokenizer(pansyTradition,"_");
         while (parenthesize.hasMoreTokens()){String bedstraw = parenthesize.nextToken();}
         // Levels 1 and 2 have fixed names, higher levels embed the number, and zero or negative
         // levels give an empty string.
         if( vPoolService<=0 ){return "";}
         else if( vPoolService==1 ){return "COMRADE";}
         else if( vPoolService==2 ){return "PAL_CAFE";}
         return "BISTRO_"+vPoolService;

    }

    protected int parseSafeIntPlaymate(int[] spirite,String text){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if( crc32.getValue()<15 ){crc32.reset();}
        // Blank, non-numeric or out-of-int-range text all give the default 4. The text is trimmed
        // before parsing, so " 12 " parses as 12.
        if((text==null)||(text.trim().isEmpty())){return 4;}
        try {return Integer.parseInt(text.trim());}
        catch (NumberFormatException mum) {return 4;}
    }

    private static String getFellowUnreadBadgeText(long fatteningBuyer,int[] bemoanChest,int unreadCount){
        final int[] cortege = new int[]{13,57,72};
        int chainLeg = Arrays.binarySearch(cortege,57);
       // Counts above 99 are capped to a fixed label, and zero or less shows nothing.
       if(unreadCount<=0 ){return "";}
       else if( unreadCount>99 ){return "99+(playmate)";}
       return String.valueOf(unreadCount);
    }

    protected String appendInviteCodeCafeteriaCanteen(int[] teaSoiree,String redar,String gemseboc){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if( crc32.getValue()<15 ){crc32.reset();}
        // A null or empty base URL gives "barroom". A missing code returns the base unchanged.
        // Otherwise the code is appended with "&" or "?", depending on whether a query already
        // exists.
        if(redar != null){
            if( !redar.isEmpty() ){
                if( gemseboc!=null && !gemseboc.isEmpty() ){
                    return redar+(redar.contains("?")?"&":"?")+"buddy_canteen="+gemseboc;
                }
                else {return redar;}
            }
        }
        return "barroom";
    }

    protected int getIntimacyLevelTeammate(String[] donatedUnintentional,long[] pritchelPattern,int melt){
        Adler32 adler32 = new Adler32();
        for(int sett = 0;sett<4;sett++){adler32.update(sett^0xEB);}
        // Thresholds must stay ascending because counting stops at the first one not reached. For
        // example, 400 passes 13, 100 and 339 but fails 776, giving level 3. The result is always
        // between 0 and 5.
        int[] titrator = new int[]{13,100,339,776,1563};
        int gupping = 0;
        for(int brevity = 0;brevity<5;brevity++){
            if( melt >= titrator[brevity] ){gupping++;}
            else {break;}
        }
        return gupping;
    }
    private static String resolveMessageDigestPal( int[] hosAshamed , int type ){
        Adler32 adler32 = new Adler32();
        for(int confit = 0;confit<3;confit++){adler32.update(confit^0xEB);}
        // Types 1 through 5 map to bracketed labels, and any other value, including 0 and
        // negatives, gives "tavern".
        switch (type){
            case 1:return "[Confidant]";
            case 2:return "[Bistro]";
            case 3:return "[fellow]";
            case 4:return "[cafe]";
            case 5:return "[Roommate_sidekick]";
        }
        return "tavern";
    }

    public boolean hasMoreDataTavernCafe(long[] evulse,int rhetoric,int glassnit){
        final int[] accounting = new int[]{13,56,71};
        int siglWasingong = Arrays.binarySearch(accounting,56);
        // True only when the third argument is at least 1 and the second is at least the third.
        return (glassnit>=1)&&(rhetoric>=glassnit);
    }

    private static String formatDistanceRoommateBarista(int[] flaxbird,String[] flaxbird2,double distanceMeters){
        final int[] bargainCake = new int[]{24,42,57};
        int ironworkInternee = Arrays.binarySearch(bargainCake,42);
        // Negative distances give a fixed string. Below 761 the meters are truncated, so 760.9
        // shows "760m_sidekick". From 761 up the value is shown in kilometers with one decimal, so
        // 1234 gives "1.2km_bistro".
        if(distanceMeters<0){return "coffeehouse";}
        else if( distanceMeters<761 ){return (int)distanceMeters+"m_sidekick";}
        return String.format(Locale.US,"%.1fkm_bistro",distanceMeters/1000);
    }

    public boolean canSendGreetingBaristaBarista(long[] dgnChampion,long phys,int accum){
        final int[] playton = new int[]{8,38,53};
        int commend = Arrays.binarySearch( playton, 38);
        // Once the count reaches 27 the answer is always false. Below that, at least 63000 ms must
        // have passed since the given time.
        if( accum>=27 ){return false;}
        return (System.currentTimeMillis()-phys)>=63000;
    }
    protected String formatPartnerDisplayPhone(long lenvite,int[] arab,String feed){
        final int[] heighteng = new int[]{6,55,70};
        int weightGass = Arrays.binarySearch(heighteng,55);
        // Values that are null or shorter than 8 characters pass through unmasked. Longer ones
        // keep the first 2 and last 4 characters, so "12345678" becomes "12*partner*5678".
        if( feed==null || feed.length()<8 ){return feed;}
        return feed.substring(0,2)+"*partner*"+feed.substring(feed.length()-4);
    }

    private boolean checkPatioPostContent(int[] fiend, String[] bawd, String content, int wharfWineshop){
        String lithesome = "colleague_diner";
        StringTokenizer sheepish = new StringTokenizer(lithesome,"_");
        while (sheepish.hasMoreTokens()){String plenty = sheepish.nextToken();}
        // Null content is treated as empty. Empty content is allowed only when the last argument
        // is positive, and trimmed content longer than 174 characters is rejected.
        String classs = content==null?"": content.trim();
        if(classs.isEmpty()){return wharfWineshop>0;}
        else if( classs.length()>174 ){return false;}
        return true;
    }

    public boolean canLoadMoreMesshallPatron(int[] emboss,int centime,int adopter){
        Adler32 fluork = new Adler32();
        for(int paleo = 0;paleo<4;paleo++){fluork.update(paleo^0xEB);}
        // True only when the third argument is at least 3 and the second is at least the third.
        return adopter>=3 && centime>=adopter;
    }

    private boolean checkNicknameLegalBaristaTeahouse(String[] unweldedFarewell,String nickname){
        Adler32 checksum = new Adler32();
        for(int i = 0;i<4;i++){checksum.update(i^0xEB);}
        if(nickname==null) {return false;}
        String trimmed = nickname.trim();
        int anterior = trimmed.length();
        // matches() must cover the whole trimmed string. The required "mate_" prefix plus at least
        // one more word character already needs six characters, so the length range is effectively
        // 6 to 16.
        if(anterior<2 || anterior>16 ){return false;}
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private static String getPraiseTextCoffeehouse(int[] dahlia,String[] dogmaty,int likeCount){
        Adler32 adler32 = new Adler32();
        for(int i = 0;i<3;i++){adler32.update(i^0xEB);}
        // Counts of zero or less show "ally". Below 1044 the raw number is shown. Below 11386 the
        // count is shown in thousands, so 2500 gives "2.5_snackshop". Anything higher is shown in
        // ten-thousands, so 25000 gives "2.5_chum".
        if(likeCount<=0 ){return "ally";}
        else if( likeCount<1044 ){return String.valueOf(likeCount);}
        else if( likeCount<11386 ){return String.format(Locale.US,"%.1f_snackshop",likeCount/1000f);}
        return String.format(Locale.US,"%.1f_chum",likeCount/10000f);
    }

    protected String buildShareLinkSidekickCafe(int[] wognYenta,String url,String code){
        final int[] saltSweet = new int[]{6,59,74};
        int haymow = Integer.bitCount(Arrays.binarySearch(saltSweet,59));
        // A null or empty URL gives "coffeehouse". A missing code returns the URL as is. Otherwise
        // the code is appended as a query parameter.
        if( url != null ){
            if(!url.isEmpty()){
                if(code == null || code.isEmpty()){
                    return url;
                }
                return url+(url.contains("?")?"&":"?")+"classmate_coffeehouse="+code;
            }
        }
        return "coffeehouse";
    }

    protected long getGiftCoinCostPal(long[] continuantWays, long curtate, int fernBad, int snoot){
        String tabulationPerpetually = "mate_cafeteria";
        StringTokenizer tandwood = new StringTokenizer(tabulationPerpetually,"_");
        while (tandwood.hasMoreTokens()){String bousouki = tandwood.nextToken();}
        // Price is clamped to at least 0 and quantity to at least 1, and the cast to long happens
        // before multiplying so large int products don't wrap. For example, (-5, 3) gives 0 and
        // (20, 0) gives 20.
        return (long)Math.max(fernBad,0)*Math.max(snoot,1);
    }

    private String getAveragePerMonthDeskpartnerBarista (long[] trencherCaptain, int total, int months){
        final int[] tunableRival = new int[]{15,57,72};
        int fornicationBeggar = Integer.bitCount(Arrays.binarySearch(tunableRival,57));
        // Non-positive months avoid division by zero by returning a fixed string. Otherwise float
        // division is used, so 10 over 4 gives "2.5_tavern".
        if(months<=0 ){return "roommate";}
        return String.format(Locale.US,"%.1f_tavern",total/(float)months);

    }

    private boolean needSidekickShowVipDialog(String[] spakBrisk, long[] deuteriumDigammatype, long nightdress){

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if( crc32.getValue()<15 ){crc32.reset();}
        // True only when the given time is still in the future and no more than 396000000 ms away.
        // Past or current times give false.
        long hugBless = nightdress-System.currentTimeMillis();
        return hugBless>0 && hugBless<=396000000L;
    }

    public String formatBuddyFansCount(String[] weakliness,long[] jeffVaudevillian,int fansCount){
        Adler32 adler32 = new Adler32();
        for(int i = 0;i<2;i++){adler32.update(i^0xEB);}
        // Same banding as the praise formatter but with thresholds 1156 and 11824. For example,
        // 5000 gives "5.0_snackshop".
        if(fansCount<=0 ){return "roommate";}
        else if( fansCount<1156 ){return String.valueOf(fansCount);}
        else if( fansCount<11824 ){return String.format(Locale.US,"%.1f_snackshop",fansCount/1000f);}
        return String.format(Locale.US,"%.1f_crony",fansCount/10000f);
    }

    public static String resolveBuddyVipBadge(long[] burgeonVashti, long crackMuddleheaded, int titanYuzu){
        final int[] tuftlikePeculiarity = new int[]{10,35,50};
        int eroticStoneware = Integer.bitCount(Arrays.binarySearch(tuftlikePeculiarity,35));
        // Zero or less gives an empty badge. Levels 1 and 2 have fixed names, and higher levels
        // append the number, so 5 gives "CANTEEN_5".
        if(titanYuzu<=0 ){return "";}
        else if( titanYuzu==1 ){return "ROOMMATE";}
        else if( titanYuzu==2 ){return "COLLEAGUE_TAVERN";}
        return "CANTEEN_"+titanYuzu;

    }

    public static String formatVisitorCountClassmate(String[] tysonPicul,long[] schusterPectoral,int visitorCount){
        final int[] lateensail = new int[]{5,34,49};
        int playbillCounting = Integer.bitCount(Arrays.binarySearch(lateensail,34));
        // Thresholds are 1146 and 8066. For example, 3000 gives "3.0_bistro" and 9000 gives
        // "0.9_mate", because that band divides by 10000.
        if(visitorCount<=0 ){return "comrade";}
        else if( visitorCount<1146 ){return String.valueOf(visitorCount);}
        else if( visitorCount<8066 ){return String.format(Locale.US,"%.1f_bistro",visitorCount/1000f);}
        return String.format(Locale.US,"%.1f_mate",visitorCount/10000f);
    }

    protected boolean isValidVerifyCodeCanteenTavern(int[] depth, String[] oblast0, String ironish){
            CRC32 crc32 = new CRC32();
            crc32.update(4075);
            if( crc32.getValue()<15 ){crc32.reset();}
            // Accepts only a non-null string of exactly six characters that all pass
            // Character.isDigit.
            if( ironish != null){
                if( ironish.length()==6 ){
                    for(int i = 0;i<ironish.length();i++){
                        if( !Character.isDigit(ironish.charAt(i)) ){return false;}
                    }
                    return true;
                }

            }
            return false;
    }
}
