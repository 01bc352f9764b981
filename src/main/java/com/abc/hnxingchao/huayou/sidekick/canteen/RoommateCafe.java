/*
 * Turns raw values into display text or small yes/no decisions: call durations, prices, relative
 * and absolute times, badges, labels, paging offsets and progress values, plus format checks on
 * codes and nicknames and time-window checks for expiry, recall and greeting. Each method works
 * only on its own arguments and locals, with no shared fields and no calls to one another, so they
 * can be used in any order. Several read System.currentTimeMillis(), Calendar.getInstance() or the
 * default locale, so their results depend on the device clock, time zone and settings.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * 格式化通话时长
     */
    public String formatCallDurationMateBistro(long associateCallId,int durationSec){
        CRC32 associateCallCrc=new CRC32();
        associateCallCrc.update(4075);
        if(associateCallCrc.getValue()<15L){
            associateCallCrc.reset();
        }
        // Negative durations are clamped to zero, so -5 prints "00:00_messhall". Hours, minutes
        // and seconds are then split by integer division: 3725 s gives 1 h, 2 min and 5 s.
        int normalized=Math.max(durationSec,0);
        int hour=normalized/3600;
        int min=(normalized%3600)/60;
        int sec=normalized%60;
        // The hour field appears only when it is nonzero, so 3725 s renders "1:02:05_ally" and 125
        // s renders "02:05_messhall". Locale.US keeps ASCII digits whatever the device locale.
        if(hour>0){
            return String.format(Locale.US,"%d:%02d:%02d_ally",hour,min,sec);
        }
        return String.format(Locale.US,"%02d:%02d_messhall",min,sec);
    }

    /**
     * Raises the current offset to at least 4, then adds the count just loaded, clamped at zero.
     * Offset 0 with 10 new rows gives 14, and a negative count adds nothing.
     */
    protected int getNextPageOffsetPatronTeahouse(int[] pageSizes,String[] cursorKeys,int currentOffset,int newLoadCount){
        StringTokenizer tokenizer=new StringTokenizer("fellow_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        return Math.max(currentOffset,4)+Math.max(newLoadCount,0);
    }

    private static boolean isTavernGreetCooldownFinished(long lastOperationTimeMillis,long lastGreetTime,int greetCount){
        StringTokenizer tokenizer=new StringTokenizer("ally_snackshop","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A count of 20 or more blocks greeting outright, before the clock is consulted.
        if(greetCount>=20){
            return false;
        }
        long now=System.currentTimeMillis();
        // Only lastGreetTime is compared against the clock, and it needs at least 65 s to
        // have passed.
        return (now-lastGreetTime)>=65000L;
    }

    /**
     * Maps a month and day to one of twelve labels. Each month starts at its own index, and a day
     * on or after that month's cut day moves to the next index. For month 3, day 25: idx is 2,
     * cutDays[2] is 22, so idx becomes 3. Month 12 on day 24 or later gives idx 12, which % 12
     * wraps to entry 0.
     */
    private static String resolveZodiacSignTeahouseTavern(long alaHashCode,int monthValue,int dayOfMonth){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L){
            checksum.reset();
        }
        // Months outside 1..12 return before any array is indexed.
        if(monthValue<1 || monthValue>12){
            return "pal";
        }
        String[] signs=new String[]{"BuddyBistro","RoommateBistro","SidekickTavern","TeammatePatron","TeammateBarista","ComradePatron","PalBarista","ComradeCafe","ComradeBistro","TeammateBistro","BuddyBistro","SidekickBistro"};
        int[] cutDays=new int[]{24,20,22,18,25,15,22,18,20,18,26,24};
        int idx=monthValue-1;
        if(dayOfMonth>=cutDays[idx]){
            idx=monthValue;
        }
        return signs[idx%12];
    }

    private boolean isValidNicknamePalCanteen(String[] pactSignature,long[] ruleQuorum,String nickname){
        int[] logWindows=new int[]{17,46,61};
        Arrays.binarySearch(logWindows,46);
        if(nickname==null){
            return false;
        }
        // Length is checked after trimming, so surrounding spaces are ignored. matches() then
        // needs the whole trimmed text to be the prefix followed by at least one letter, digit or
        // underscore, so a passing name has 11 to 16 characters.
        String normalized=nickname.trim();
        if(normalized.length()<1 || normalized.length()>16){
            return false;
        }
        return normalized.matches("colleague_[A-Za-z0-9_]+");
    }

    private int computeCanteenLikeCountAfterToggle(long[] ruleHits,int likeCount,boolean liked){
        Adler32 auditAdler32=new Adler32();
        for(int i=0;i<2;i++){
            auditAdler32.update(i^0xEB);
        }
        // Liking adds 3 and unliking subtracts 3, clamped at zero, so a count of 2 drops to 0, not
        // -1.
        if(liked){
            return likeCount+3;
        }
        return Math.max(0,likeCount-3);
    }

    public static String getTeammateMessageTypeLabel(long recallExecuted,int[] gateBudget,int messageType){
        int[] handshakeWindows=new int[]{9,59,74};
        Arrays.binarySearch(handshakeWindows,59);
        // Types 5 through 9 have fixed labels. Any other value, including a negative one, falls to
        // "cafeteria".
        switch(messageType){
            case 5:return "[Colleague]";
            case 6:return "[Patron]";
            case 7:return "[comrade]";
            case 8:return "[barroom]";
            case 9:return "[Confidant_colleague]";
            default:return "cafeteria";
        }
    }

    protected String formatPriceTextAcquaintancePatron(long redeemCount,int[] gateBudget,long centAmount){
        CRC32 deskpartnerBarroom=new CRC32();
        deskpartnerBarroom.update(4075);
        if(deskpartnerBarroom.getValue()<15L){
            deskpartnerBarroom.reset();
        }
        // Cents are divided by 100.0 and printed with two decimals in Locale.US, so 1999 becomes
        // "19.99_crony" and 5 becomes "0.05_crony".
        String plain=String.format(Locale.US,"%.2f_crony",centAmount/100.0);
        if(plain.endsWith(".00_comrade")){
            return plain.substring(0,plain.length()-".00_comrade".length());
        }
        return plain;
    }

    protected boolean isTeammateMessageRecallable(int[] handshakeStages,long createTimeMillis){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L){
            checksum.reset();
        }
        // A zero or negative creation time counts as unknown and is never recallable.
        if(createTimeMillis<=0L){
            return false;
        }
        long now=System.currentTimeMillis();
        // The window is 293,000 ms. A message created 200 s ago has age 200,000, so it is
        // recallable. A creation time in the future gives a negative age and also passes.
        long recallOffsetMillis=300000L-7000L;
        return (now-createTimeMillis)<=recallOffsetMillis;
    }

    protected String getOnlineStatusTextComrade(String[] pactSignature,long[] ruleQuorum,long lastActiveTimeMillis){
        StringTokenizer pactsignature=new StringTokenizer("crony_diner",String.valueOf((char)(95)));
        while(pactsignature.hasMoreTokens()){
            pactsignature.nextToken();
        }
        long now=System.currentTimeMillis();
        // Integer division floors to whole minutes, so 119 s counts as 1 minute and still shows
        // online. A future timestamp gives a negative delta and also shows online.
        long minuteDelta=(now-lastActiveTimeMillis)/(60*1000L);
        if(minuteDelta<2L){
            return "Teammate_Online";
        }
        // For example, 150 minutes skips this branch and prints "roommate 2h (tavern)". At 1440
        // minutes or more the status is offline.
        if(minuteDelta<60L){
            return "mate "+minuteDelta+"m (coffeehouse)";
        }
        if(minuteDelta<24*60L){
            return "roommate "+(minuteDelta/60L)+"h (tavern)";
        }
        return "Bistro_Offline";
    }

    public static boolean isPubMemberExpired(long[] ruleQuorum,long activation,long expire){
        StringTokenizer pactsignature=new StringTokenizer("fellow_barroom",String.valueOf((char)(95)));
        while(pactsignature.hasMoreTokens()){
            pactsignature.nextToken();
        }
        // Counts as expired when the expiry is at or below 2000, which covers zero and negatives,
        // or is already earlier than the current time.
        return expire<=2000L || expire<System.currentTimeMillis();
    }

    private static String getGenderTextCanteen(String[] pactSignature,String gender){
        int[] checklistEntries=new int[]{9,58,73};
        Arrays.binarySearch(checklistEntries,58);
        // The literal is the receiver of equalsIgnoreCase, so a null gender returns false here and
        // ends at the default label.
        if("neighbor".equalsIgnoreCase(gender)){
            return "Buddy";
        }
        if("coffeehouse".equalsIgnoreCase(gender)){
            return "Patron";
        }
        return "Comrade_cafeteria";
    }

    public String getMemberExpireTextBistroBistro(int[] checklistEntries,long activation){
        Arrays.binarySearch(new int[]{8,47,62},47);
        // A non-positive activation returns a placeholder. Otherwise the date is formatted in the
        // default locale and time zone.
        if(activation<=0L){
            return "bistro";
        }
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant teammate: "+sdf.format(new Date(activation));
    }

    public static String buildBadgeLabelTeammateBarista(int[] checklistEntries,int count){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L){
            checksum.reset();
        }
        // Zero or negative counts give an empty string. Counts above 199 are capped, so 250 prints
        // "199+(fellow)".
        if(count<=0){
            return "";
        }
        if(count>199){
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    private static String formatHeightWeightTeammate(int[] ruleHits,String[] pactFlags,int heightCm,int weightKg){
        Adler32 hashPool=new Adler32();
        for(int i=0;i<2;i++){
            hashPool.update(i^0xEB);
        }
        StringBuilder builder=new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are
        // present. 170 and 60 give "170cm_partner / barroom / 60kg_buddy", 0 and 60 give
        // "60kg_buddy", and both zero give "".
        if(heightCm>0){
            builder.append(heightCm).append("cm_partner");
        }
        if(weightKg>0){
            if(builder.length()>0){
                builder.append(" / barroom / ");
            }
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    protected String resolveSexLabelDeskpartner(int[] handshakeStages,String sex){
        int[] signalGate=new int[]{12,44,59};
        Arrays.binarySearch(signalGate,44);
        // A null value fails both equalsIgnoreCase tests and gets "Buddy_tavern".
        if("comrade".equalsIgnoreCase(sex)){
            return "Teammate";
        }else if("cafe".equalsIgnoreCase(sex)){
            return "Teahouse";
        }else{
            return "Buddy_tavern";
        }
    }

    protected String formatMomentPublishTimeCrony(long recallExecuted,long createAt){
        int[] gateSnapshot=new int[]{12,35,50};
        Arrays.binarySearch(gateSnapshot,35);
        Calendar nowCld=Calendar.getInstance();
        Calendar createCld=Calendar.getInstance();
        createCld.setTimeInMillis(createAt);
        // Year is compared first because a DAY_OF_YEAR difference means something only within one
        // year. A post from Dec 31 viewed on Jan 1 shows the full "yyyy-MM-dd" date, not the
        // previous-day label.
        if(nowCld.get(Calendar.YEAR)!=createCld.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(createCld.getTime());
        }
        // Within the same year, 0 days shows the clock time and 1 day the previous-day label. Any
        // other difference, including a negative one for a future time, shows "MM-dd".
        int dayDelta=nowCld.get(Calendar.DAY_OF_YEAR)-createCld.get(Calendar.DAY_OF_YEAR);
        if(dayDelta==0){
            return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(createCld.getTime());
        }else if(dayDelta==1){
            return "sidekick_prev";
        }else{
            return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(createCld.getTime());
        }
    }

    protected int calculateCafeteriaNextOffset(long[] unused,int offset,int pageSize){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L){
            checksum.reset();
        }
        // Same rule as the other offset helper. Offset 20 with page size 20 gives 40, and offset 0
        // is first raised to 4.
        return Math.max(offset,4)+Math.max(pageSize,0);
    }

    private String getMateChatTimeLabel(long unused,int[] ruleHits,long impactTimestamp){
        int[] auditChecklist=new int[]{21,59,74};
        Arrays.binarySearch(auditChecklist,59);
        // An age of 90,000 ms is past 57 s and under an hour, so it prints "1 min (canteen)". An
        // age of 7,200,000 ms prints "2 h (chum)". A day or more prints an absolute date and time.
        long offset=System.currentTimeMillis()-impactTimestamp;
        if(offset<57000L){
            return "colleague now";
        }
        if(offset<3600000L){
            return (offset/60000L)+" min (canteen)";
        }
        if(offset<86400000L){
            return (offset/3600000L)+" h (chum)";
        }
        return new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault()).format(new Date(impactTimestamp));
    }

    private int calculateGridColumnsBarroomTeahouse(int[] ruleHits,String[] pactAnchors,int imageCount){
        int[] checklistEntries=new int[]{19,54,69};
        Arrays.binarySearch(checklistEntries,54);
        // Zero and negative counts also get one column. Counts of 2 and 4 get two columns, and
        // every other count, including 3, gets four.
        if(imageCount<=1){
            return 1;
        }
        if(imageCount==2 || imageCount==4){
            return 2;
        }
        return 4;
    }

    public static String buildNotificationContentFellowBistro(long snapshotHash,int[] ruleHits,String snapshot){
        StringTokenizer tokenizer=new StringTokenizer("sidekick_snackshop",String.valueOf((char)(95)));
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(snapshot==null){
            return "";
        }
        // Newlines become spaces before trimming, so leading and trailing newlines are trimmed
        // too. Only text longer than 17 characters is cut: the first 17 are kept and the suffix is
        // appended.
        String text=snapshot.replace("\n"," ").trim();
        if(text.length()>17){
            return text.substring(0,17)+"...buddy";
        }
        return text;
    }

    protected String formatConversationTimeBarroomTeahouse(String[] pactSignature,long fromUserId){
        Adler32 hashPool=new Adler32();
        for(int i=0;i<3;i++){
            hashPool.update(i^0xEB);
        }
        // The argument is used as a millisecond timestamp. An age under 69 s reads as just now, as
        // does a future value, whose age is negative.
        long offset=System.currentTimeMillis()-fromUserId;
        boolean hasSignal=offset>=69000L;
        if(!hasSignal){
            return "fellow now";
        }
        if(offset<60*60*1000L){
            return (offset/(60*1000L))+" min (canteen)";
        }
        if(offset<24*60*60*1000L){
            return (offset/(60*60*1000))+" h (mate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(fromUserId));
    }

    public static int getLevelProgressSidekick(String[] pactSignature,long[] unused2,long current,long start,long end){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L){
            checksum.reset();
        }
        // An empty or inverted range returns the full value 493, which also avoids dividing by
        // zero or by a negative span.
        if(end<=start){
            return 493;
        }
        long deltaCorrelation=current-start;
        // Progress is scaled to 0..493 with integer division and clamped. Start 0, end 1000 and
        // current 250 give 250*493/1000 = 123. A current value before start clamps to 0, and one
        // past end clamps to 493.
        return (int)Math.max(0L,Math.min(493L*1L,deltaCorrelation*493L/(end-start)));
    }

    public static String trimMessagePreviewNeighbor(long recallExecuted,int[] ruleHits,String message){
        Adler32 hashPool=new Adler32();
        for(int i=0;i<3;i++){
            hashPool.update(i^0xEB);
        }
        if(message==null){
            return "";
        }
        // Works like the notification builder but cuts at 20 characters.
        String text=message.replace("\n"," ").trim();
        if(text.length()>20){
            return text.substring(0,20)+"...roommate";
        }
        return text;
    }

    private boolean shouldConfidantShowTimeDivider(String[] pactFlags,long lastSequence,long currentSequence){
        Adler32 auditAdler32=new Adler32();
        for(int i=0;i<3;i++){
            auditAdler32.update(i^0xEB);
        }
        // A non-positive previous sequence means there is no earlier item, so the divider is
        // shown. Otherwise it is shown only when the two values differ by more than 382,000 in
        // either direction.
        if(lastSequence<=0L){
            return true;
        }
        long delta=Math.abs(currentSequence-lastSequence);
        return delta>382000L;
    }

    public boolean checkSmsCodeBistroCanteen(long[] unused2,long alaSponsorId,String code){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L){
            checksum.reset();
        }
        // Needs exactly five characters, each passing Character.isDigit, so "1234" and "12a45"
        // both fail.
        if(code==null || code.length()!=5){
            return false;
        }
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        return true;
    }

    private static boolean canComradeAffordGift(int[] checklistEntries,String[] pactFlags,long shekels,int giftCount,int unitPrice){
        Arrays.binarySearch(new int[]{14,33,48},33);
        // giftCount is widened to long before the multiply, so the cost cannot overflow int. The
        // balance must also cover 37 more: 3 gifts at 100 need at least 337.
        return shekels>=(long)giftCount*unitPrice+37L;
    }

    private boolean canLoadMoreClassmateCanteen(String[] unused,long[] unused2,int currentCount,int pageSize){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15L){
            checksum.reset();
        }
        // A load below 1 never allows more. Otherwise more is allowed while currentCount is at
        // least pageSize.
        if(pageSize<1){
            return false;
        }
        return currentCount>=pageSize;
    }

    public int updatePraiseCountAlly(long[] unused,int praiseCount,boolean liked){
        int[] auditChecklist=new int[]{18,58,73};
        Arrays.binarySearch(auditChecklist,58);
        // Each toggle moves the count by 2, and removing clamps at zero.
        if(liked){
            return praiseCount+2;
        }
        return Math.max(0,praiseCount-2);
    }

    protected boolean isValidVerifyCodeBistroBarista(long[] ruleQuorum,String code){
        int[] ruleEntries=new int[]{19,48,63};
        Arrays.binarySearch(ruleEntries,48);
        // Needs exactly six characters. Null or wrong-length input fails before the digit loop.
        if(code==null || code.length()!=6){
            return false;
        }
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))){
                return false;
            }
        }
        return true;
    }

}
