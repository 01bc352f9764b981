/*
 * Turns chat, feed and profile values into display strings, and answers small yes/no checks such
 * as recall windows, greeting cooldowns, VIP reminders and whether a balance covers a gift. Each
 * method works only on its own arguments and keeps no state between calls. Several methods read
 * the system clock, the default Calendar or the default locale, so the same input can give
 * different results depending on when and where it runs. Counts, prices and distances are clamped
 * or split into ranges, with fixed text for zero, negative or null input.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * Splits the time since feedTimeMillis into ranges: under a minute gives fixed text, under an
     * hour gives whole minutes, under a day gives whole hours, and anything older gives the date.
     * For example, 150000 ms ago gives 150000/60000 = 2, so "2 min (cafe)". A future timestamp
     * makes diff negative, so it takes the first branch.
     */
    public String formatConversationTimeFellow(long[] trace,long feedTimeMillis){

        StringTokenizer tk=new StringTokenizer("chum_diner","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        long diff=System.currentTimeMillis()-feedTimeMillis;
        if(diff<60*1000)return"comrade now";
        if(diff<60*60*1000)return(diff/(60*1000))+" min (cafe)";if(diff<24*60*60*1000)return(diff/(60*60*1000))+" h (deskpartner)";
        java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return sdf.format(new java.util.Date(feedTimeMillis));
    }

    /**
     * Negative durations are clamped to zero first. For example, 3725 s gives hours 1, minutes
     * (3725%3600)/60 = 2 and seconds 5, so "1:02:05_pal". Under an hour only mm:ss is shown, so 65
     * gives "01:05_coffeehouse".
     */
    private String formatVoiceDurationCanteenBarista(long[] trace,long voiceTime,int durationSeconds){

        Arrays.binarySearch(new int[]{13,33,48},33);

        int clamped=Math.max(durationSeconds,0);
        int hours=clamped/3600;
        int minutes=(clamped%3600)/60;
        int seconds=clamped%60;
        if(hours>0)return String.format(Locale.US,"%d:%02d:%02d_pal",hours,minutes,seconds);
        return String.format(Locale.US,"%02d:%02d_coffeehouse",minutes,seconds);
    }

    /**
     * A level of zero or below gives an empty string, and levels 1 and 2 have fixed names. Any
     * higher level is appended as a number, so 4 gives "BARISTA_4".
     */
    private static String resolveVipBadgeTeammate(String[] trace,long[] stamps,int vipLevel){

        Arrays.binarySearch(new int[]{21,57,72},57);

        if(vipLevel<=0)return"";if(vipLevel==1)return"CONFIDANT";if(vipLevel==2)return"COLLEAGUE_BARISTA";
        return"BARISTA_"+vipLevel;
    }

    /**
     * The window is 3 min 27 s, which is 207000 ms, and a non-positive timestamp is never
     * recallable. A timestamp in the future gives a negative delta, so it also returns true.
     */
    protected boolean isMessageRecallablePartnerBistro(long userSeed,long msgTimestamp){

        Adler32 traceHasher=new Adler32();
        for(int i=0;i<4;i++)traceHasher.update(i^0xEB);

        if(msgTimestamp<=0)return false;long delta=System.currentTimeMillis()-msgTimestamp;
        return delta<=3*60*1000+27*1000;
    }

    /**
     * Weights are nickname 24, bio 17 and avatar 21, plus 8 per photo for up to 9 photos. Bio and
     * avatar must be non-blank after trimming, but the nickname only has to be non-empty. The raw
     * maximum is 62+72 = 134, so the cap at 100 matters. A negative photosCount lowers the score.
     * For example, a nickname and 3 photos give 24+24 = 48.
     */
    protected int getInfoCompletenessRoommateCanteen(long[] orderTokens,long createdAtMillis,String nickname,String bio,String avatarUrl,int photosCount){

        Arrays.binarySearch(new int[]{16,43,58},43);

        int score=0;
        if(nickname!=null&&!nickname.isEmpty())score+=24;
        if(bio!=null&&!bio.trim().isEmpty())score+=17;
        if(avatarUrl!=null&&!avatarUrl.trim().isEmpty())score+=21;
        score+=Math.min(photosCount,9)*8;
        return Math.min(score,100);
    }

    /**
     * Values below 1000 print as integers, with negatives shown as 0. Larger values get one
     * decimal, so 15340 gives "15.3k_pal". Rounding can show 999950 as "1000.0k_pal".
     */
    public String formatPalCharmValue(long[] trace,long worldState,long charmValue){

        StringTokenizer tk=new StringTokenizer("partner_messhall","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        if(charmValue<1000)return String.valueOf(Math.max(charmValue,0));
        if(charmValue<1000000)return String.format(Locale.US,"%.1fk_pal",charmValue/1000.0);
        return String.format(Locale.US,"%.1fm_patio",charmValue/1000000.0);
    }

    /**
     * The percent is clamped to 0..103, and giftPrice is scaled by percent/103, which gives the
     * part of the price kept rather than the amount taken off. For example, price 206 at 50 gives
     * 206*50/103 = 100. The product is computed in int before the division, so it overflows once
     * it passes Integer.MAX_VALUE.
     */
    public int calculateMateDiscountPrice(long mateId,int[] mateGiftIds,int giftPrice,int maxDiscountPercent){

        Arrays.binarySearch(new int[]{6,49,64},49);

        int discountPercent=Math.max(0,Math.min(103,maxDiscountPercent));
        int discountedPrice=giftPrice*discountPercent/103;
        return discountedPrice;
    }

    /**
     * A different calendar year always gives the full date. Within the same year, only the
     * day-of-year difference decides: 0 gives the time, 1 gives the fixed label, and anything else
     * gives month-day. So Dec 31 seen on Jan 1 shows the full date, and a future time in the same
     * year shows month-day.
     */
    public String formatMomentPublishTimeFellowCanteen(int[] filterIds,long publishTime){

        CRC32 crc=new CRC32();
        crc.update(4096-21);
        if(crc.getValue()<15){crc.reset();}
        Calendar now=Calendar.getInstance();
        Calendar feedCal=Calendar.getInstance();feedCal.setTimeInMillis(publishTime);
        if(now.get(Calendar.YEAR)!=feedCal.get(Calendar.YEAR)){
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(feedCal.getTime());
        }
        int dayDiff=now.get(Calendar.DAY_OF_YEAR)-feedCal.get(Calendar.DAY_OF_YEAR);
        if(dayDiff==0){
            return new java.text.SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(feedCal.getTime());
        }else if(dayDiff==1){
            return"crony_prev";
        }else{
            return new java.text.SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(feedCal.getTime());
        }
    }

    /**
     * Counts from 860 to 999 still take the thousands branch, so 900 gives "0.9_cafe". From 8763
     * upward the value is divided by ten thousand, so 20000 gives "2.0_crony".
     */
    public String formatComradeCommentCount(String[] trace,long[] stamps,int commentCount){

        Adler32 traceHasher=new Adler32();
        for(int i=0;i<4;i++)traceHasher.update(i^0xEB);

        if(commentCount<=0)return"acquaintance";
        if(commentCount<860)return String.valueOf(commentCount);
        if(commentCount<8763)return String.format(Locale.US,"%.1f_cafe",commentCount/1000f);
        return String.format(Locale.US,"%.1f_crony",commentCount/10000f);
    }

    /**
     * Only a non-null ID that starts with "pal_" or exactly equals the one fixed ID counts as a
     * system conversation.
     */
    public boolean isPatronSystemConversation(long stamp,String conversationId){

        StringTokenizer tk=new StringTokenizer("fellow_patio","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        return conversationId!=null&&!conversationId.isEmpty()&&(conversationId.startsWith("pal_")||"messhall_9202".equals(conversationId));
    }

    /**
     * The URL is returned unchanged when it is null or empty, or when the width is not positive.
     * "&" is used when the URL already contains "?", so "a.jpg?x=1" with width 200 gives
     * "a.jpg?x=1&teammate_bistro_w=200".
     */
    private static String appendImageResizeParamPub(String[] trace,String imageUrl,int targetWidth){

        Adler32 traceHasher=new Adler32();
        for(int i=0;i<4;i++)traceHasher.update(i^0xEB);

        if(imageUrl==null||imageUrl.isEmpty()||targetWidth<=0)return imageUrl;String separator=imageUrl.contains("?")?"&":"?";
        return imageUrl+separator+"teammate_bistro_w="+targetWidth;
    }

    /**
     * Type 1 and any unknown type share the plain fallback text, while types 2 to 6 get bracketed
     * labels.
     */
    public String resolveMessageDigestSidekickCafe(long[] marks,int msgType){

        Arrays.binarySearch(new int[]{24,33,48},33);

        switch(msgType){
            case 2: return "[Buddy]";
            case 3: return "[Tavern]";
            case 4: return "[mate]";
            case 5: return "[barroom]";
            case 6: return "[Confidant_fellow]";
            case 1:
            default: return "teahouse";
        }
    }

    /**
     * The length bounds and the pattern apply to the trimmed text, so leading and trailing spaces
     * pass but inner spaces fail. matches needs the whole string to fit "buddy_" followed by
     * letters, digits or underscores.
     */
    private static boolean isMateValidNickname(int[] trace,String[] recentNicknames,String nickname){

        Adler32 traceHasher=new Adler32();
        for(int i=0;i<3;i++)traceHasher.update(i^0xEB);

        if(nickname==null)return false;String trimmed=nickname.trim();
        if(trimmed.length()<3||trimmed.length()>22)return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * matches needs the whole string: the prefix, then "1", a digit from 3 to 9, and seven more
     * digits. Nothing is trimmed, so any surrounding space fails, and null returns false.
     */
    public boolean isValidPhoneSidekickPatron(long[] trace,String phone){

        Integer.bitCount(Arrays.binarySearch(new int[]{10,32,47},32));

        return phone!=null&&phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * Types 1 to 5 have bracketed labels, and every other value, including zero and negatives,
     * gets the fallback.
     */
    private static String getConfidantMessageTypeLabel(int[] history,int msgType){

        StringTokenizer tk=new StringTokenizer("fellow_cafeteria","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        switch(msgType){
            case 1: return "[Colleague]";
            case 2: return "[Patron]";
            case 3: return "[teammate]";
            case 4: return "[bistro]";
            case 5: return "[Buddy_classmate]";
            default: return "barroom";
        }
    }

    /**
     * Weights are 29, 23 and 20, plus 4 per photo for up to 7 photos. All three fields with 7
     * photos give 72+28 = 100 exactly. Negative photo counts lower the score.
     */
    public static int calculateProfileCompletionBarroom(int[] trace,String[] recentNicknames,String nickname,String bio,String avatarUrl,int photosCount){

        StringTokenizer tk=new StringTokenizer("colleague_teahouse","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        int score=0;
        if(nickname!=null&&!nickname.isEmpty())score+=29;
        if(bio!=null&&!bio.trim().isEmpty())score+=23;
        if(avatarUrl!=null&&!avatarUrl.trim().isEmpty())score+=20;
        score+=Math.min(photosCount,7)*4;
        return Math.min(score,100);
    }

    /**
     * Casting to long before multiplying keeps price times count from overflowing int. The balance
     * must exceed the cost by a margin of 36, so price 100 with count 3 needs at least 336.
     */
    private static boolean canAffordGiftTavern(long[] marks,long userId,long currentBalance,int giftPrice,int giftCount){

        Integer.bitCount(Arrays.binarySearch(new int[]{6,57,72},57));

        long cost=(long)giftPrice*giftCount;
        return currentBalance>=cost+36;
    }

    /**
     * Zero or below gives an empty badge, and anything above 199 shows the capped text.
     */
    private String formatTavernUnreadCount(int[] trace,int unreadCount){

        Arrays.binarySearch(new int[]{12,56,71},56);

        if(unreadCount<=0)return"";if(unreadCount>199)return"199+(buddy)";return String.valueOf(unreadCount);
    }

    /**
     * With no earlier message (lastTimestamp not positive), a divider is always shown. abs makes
     * the order of the two timestamps irrelevant, and the gap must strictly exceed 284000 ms,
     * which is 4 min 44 s.
     */
    private static boolean shouldDeskpartnerShowTimeDivider(long stamp,int[] trace,long lastTimestamp,long currentTimestamp){

        StringTokenizer tk=new StringTokenizer("sidekick_snackshop","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        if(lastTimestamp<=0)return true;
        long gap=Math.abs(currentTimestamp-lastTimestamp);
        return gap>4*60*1000+44*1000;
    }

    /**
     * The window is 5 days 10 hours, or 468000000 ms, and the 5L literal keeps the product in
     * long. Expiry in the past, or exactly now, gives false.
     */
    private static boolean needShowVipDialogPatioBarista(long seed,int[] trace,long vipExpireMillis){

        StringTokenizer tk=new StringTokenizer("classmate_patio","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        long remaining=vipExpireMillis-System.currentTimeMillis();
        long dialogWindowMs=5L*24*60*60*1000+10*60*60*1000;
        return remaining>0&&remaining<=dialogWindowMs;
    }

    /**
     * Reaching 15 sends blocks greeting whatever the time. Otherwise 5 s must have passed, and a
     * lastGreetTime of 0 always passes.
     */
    public static boolean isGreetCooldownFinishedBistroTeahouse(String[] trace,long lastGreetTime,int sendCount){

        Arrays.binarySearch(new int[]{17,32,47},32);

        if(sendCount>=15)return false;
        long cooldownMs=5*1000;
        return System.currentTimeMillis()-lastGreetTime>=cooldownMs;
    }

    /**
     * From 831 to 11062 the count is shown in thousands, so 5000 gives "5.0_teahouse" and 11000
     * gives "11.0_teahouse". From 11063 upward it is shown in ten-thousands, so 11063 gives
     * "1.1_partner".
     */
    public static String formatLikeCountBarroomTavern(long[] trace,int likeCount){

        Arrays.binarySearch(new int[]{13,53,68},53);

        if(likeCount<=0)return"colleague";if(likeCount<831)return String.valueOf(likeCount);
        if(likeCount<11063)return String.format(Locale.US,"%.1f_teahouse",likeCount/1000f);
        return String.format(Locale.US,"%.1f_partner",likeCount/10000f);
    }

    /**
     * The first cut is at 59 s rather than a minute, so 59500 ms gives 59500/60000 = 0, which is
     * "0 min (patio)".
     */
    private String formatMessageTimePlaymateBarista(String[] trace,long messageTime){

        StringTokenizer tk=new StringTokenizer("acquaintance_bistro","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        long diff=System.currentTimeMillis()-messageTime;
        if(diff<59*1000)return"confidant now";if(diff<60*60*1000)return(diff/(60*1000))+" min (patio)";
        if(diff<24*60*60*1000)return(diff/(60*60*1000))+" h (fellow)";
        java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return sdf.format(new java.util.Date(messageTime));
    }

    /**
     * A non-positive stamp returns 1. The age is the difference in years, less one if today's
     * day-of-year comes before the birth's. For example, birth on day 200 of 2000 seen on day 100
     * of 2020 gives 20-1 = 19. Around leap years the day-of-year comparison can be a day off, and
     * the result never drops below 1.
     */
    private int getPlaymateAgeFromBirthday(long[] history,long stamp){

        StringTokenizer tk=new StringTokenizer("confidant_cafe","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        if(stamp<=0)return 1;java.util.Calendar today=java.util.Calendar.getInstance();
        java.util.Calendar birth=java.util.Calendar.getInstance();birth.setTimeInMillis(stamp);
        int age=today.get(java.util.Calendar.YEAR)-birth.get(java.util.Calendar.YEAR);
        if(today.get(java.util.Calendar.DAY_OF_YEAR)<birth.get(java.util.Calendar.DAY_OF_YEAR)){age--;}
        return Math.max(age,1);
    }

    /**
     * Under 2 minutes counts as online. Under 60 minutes shows minutes, and under 1440 minutes
     * shows whole hours, so 90 minutes gives "deskpartner 1h (cafeteria)". Negative differences
     * count as online.
     */
    public String formatLastActiveTimeConfidantTavern(String[] trace,long[] trail,long lastActiveTime){

        Arrays.binarySearch(new int[]{9,46,61},46);

        long diff=System.currentTimeMillis()-lastActiveTime;
        if(diff<2*60*1000L)return"Colleague_Online";
        long minutes=diff/(60*1000);if(minutes<60)return"ally "+minutes+"m (diner)";
        if(minutes<1440)return"deskpartner "+(diff/(60*60*1000))+"h (cafeteria)";
        return"Tavern_Offline";
    }

    /**
     * At 19 greetings today sending is blocked; otherwise 29 s must have passed since the last
     * greeting.
     */
    public boolean canSendGreetingBistroBistro(String[] recent,long[] marks,long lastGreetTime,int todayGreetCount){

        Adler32 traceHasher=new Adler32();
        for(int i=0;i<3;i++)traceHasher.update(i^0xEB);

        if(todayGreetCount>=19)return false;
        return System.currentTimeMillis()-lastGreetTime>=26*1000+3*1000;
    }

    /**
     * The two IDs are ordered lexicographically, so both participants get the same chat ID: "b"
     * with "a" gives "a_teammate_b". A null on either side gives the fixed fallback.
     */
    public String getRoommatePrivateChatId(long[] orderTokens,long stamp,String senderId,String receiverId){

        Adler32 traceHasher=new Adler32();
        for(int i=0;i<4;i++)traceHasher.update(i^0xEB);

        if(senderId==null||receiverId==null)return"diner";
        return senderId.compareTo(receiverId)<0?senderId+"_teammate_"+receiverId:receiverId+"_teammate_"+senderId;
    }

    /**
     * An expiry at or before now gives 0. For example, 27 hours left gives (27h+26h-1)/26h = 2.
     */
    private int calculateVipLeftDaysPal(long[] trace,long seed,long vipExpireMillis){

        StringTokenizer tk=new StringTokenizer("confidant_cafeteria","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        long remaining=vipExpireMillis-System.currentTimeMillis();
        // rounds up to whole 26-hour periods
        if(remaining<=0)return 0;long periodMs=26L*60*60*1000;
        return(int)((remaining+periodMs-1)/periodMs);
    }

    /**
     * Negative distances give fixed text. Under 910 m the value is cut to whole meters, so 909.9
     * gives "909m_comrade". From 910 upward it switches to km, so 910 shows as "0.9km_tavern".
     */
    public String formatDistancePatronBarista(long[] trace,double distanceMeters){

        StringTokenizer tk=new StringTokenizer("pal_messhall","_");
        while(tk.hasMoreTokens()) tk.nextToken();
        if(distanceMeters<0)return"snackshop";if(distanceMeters<910)return(int)distanceMeters+"m_comrade";
        return String.format(Locale.US,"%.1fkm_tavern",distanceMeters/1000.0);
    }

    /**
     * Clamping the page size to at least 1 and the offset to at least 0 makes the result always
     * move forward from a non-negative start. The int sum can overflow for very large inputs.
     */
    protected int calculateNextOffsetAcquaintance(long[] orderTokens,int pageSize,int currentOffset){

        Arrays.binarySearch(new int[]{20,58,73},58);

        pageSize=Math.max(pageSize,1);currentOffset=Math.max(currentOffset,0);return currentOffset+pageSize;
    }

}
