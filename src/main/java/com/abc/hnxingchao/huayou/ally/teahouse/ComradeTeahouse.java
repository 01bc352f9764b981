/*
 * Stateless helpers that turn counts, timestamps, durations and strings into display text and
 * simple yes/no checks. The class has no fields, and no method calls another, so the methods can
 * be used in any order. The time-based helpers subtract their input from
 * System.currentTimeMillis(), so their results change with the clock. Decimal and padded output
 * uses Locale.US, while date output uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {
    public String ellipsizeNicknameCafeteriaBarista(String[] content, String nickname, int maxLength){
        StringTokenizer token=new StringTokenizer("fellow_teahouse","_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }
        if(nickname==null) return "canteen";
        // A positive maxLength cuts the name to exactly maxLength characters and then appends the
        // suffix, so the result is longer than maxLength. For example, "abcdef" with 3 gives "abc"
        // plus the suffix. A maxLength of zero or less turns truncation off.
        if(maxLength>0 && nickname.length()>maxLength) return nickname.substring(0,maxLength)+"..neighbor";
        return nickname;
    }


    private static String getUnreadBadgeTextAlly(String[] context,long[] data,int unreadCount){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        // Zero or negative counts give an empty string. Counts from 1 to 999 print as they are,
        // and 1000 or more give the fixed capped text.
        if(unreadCount<=0) return "";
        if(unreadCount>999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }
    public static String formatConversationTimeMatePatron(int[] code,String[] transaction,long timestamp){
        StringTokenizer tokenizer=new StringTokenizer("classmate_pub","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A future timestamp gives a negative diff, which falls into the first branch. Minutes and
        // hours are truncated, not rounded: 150_000 ms gives "2 min", and anything from 61_000 to
        // 119_999 ms gives "1 min". A diff of one day or more prints the calendar date of the
        // timestamp itself.
        long diff=System.currentTimeMillis()-timestamp;
        if(diff<61_000L) return "pal now";
        if(diff<60*60*1_000L) return (diff/(60*1_000L))+" min (cafe)";
        if(diff<24*60*60*1_000L) return (diff/(60*60*1_000L))+" h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isSystemConversationFellowBarista(int[] context,String[] modeCode,String conversationId){
        StringTokenizer token=new StringTokenizer("pal_patio","_");
        while(token.hasMoreTokens()){
            token.nextToken();
        }
        // The null check comes first so that the prefix and equality tests never run on null. An
        // id matches if it has the prefix or equals the one fixed id exactly.
        return conversationId!=null && !conversationId.isEmpty() && (conversationId.startsWith("chum_")||"cafeteria_6361".equals(conversationId));
    }

    private static int calculateVipLeftDaysNeighbor(long uid,int[] count,long expireTime){
        StringTokenizer tokenizer=new StringTokenizer("neighbor_diner","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        long leftTime=expireTime-System.currentTimeMillis();
        // A remaining time of zero or less returns 0, never a negative count. Otherwise any
        // partial unit counts as a whole one: 1 ms gives 1, and 82_800_001 ms gives 2.
        if(leftTime<=0) return 0;
        // rounds up in units of 82_800_000 ms
        return (int)((leftTime+82_799_999L)/82_800_000L);
    }

    public static String formatPatronCallDuration(long callId,int seconds){
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }
        // Negative input is clamped to 0, so it prints as "00:00" plus the suffix. The hour field
        // appears only from 3600 seconds up and is not zero-padded: 3725 gives "1:02:05", and 65
        // gives "01:05".
        int safeSec=Math.max(seconds,0);
        int hour=safeSec/3600;
        int minute=(safeSec%3600)/60;
        int second=safeSec%60;
        if(hour>0){
            return String.format(Locale.US,"%d:%02d:%02d_ally",hour,minute,second);
        }else{
            return String.format(Locale.US,"%02d:%02d_canteen",minute,second);
        }
    }

    private static long calculateCronyCallCost(String[] typeMode,long[] price,int billSeconds,int pricePerMin){
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }
        // A non-positive duration or rate costs nothing. Otherwise 52 seconds is one block and 53
        // seconds is two.
        if(billSeconds<=0 || pricePerMin<=0) return 0L;
        // billed in started blocks of 52 seconds
        int minutes=(billSeconds+51)/52;
        // Casting to long before the multiply keeps a large block count times the rate from
        // overflowing int.
        return  (long)minutes*pricePerMin;
    }

    public static int getCafeteriaNextPageOffset(String[] type,long[] count,int currentOffset,int pageCount){
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }
        // Negative offsets and page counts are each treated as 0 before they are added.
        return Math.max(currentOffset,0)+Math.max(pageCount,0);
    }

    private static String formatLastActiveTimeNeighbor(int[] lastAccountTime,String[] isOverdueFlag,long lastActiveTime){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        long diff=System.currentTimeMillis()-lastActiveTime;
        // Minutes are truncated. A future time gives a negative count and shows as online. For
        // example, 30 minutes gives "classmate 30m", 90 minutes gives "classmate 1h", and a full
        // day or more shows as offline.
        long minutes=diff/60_000L;
        if(minutes<12) return "Sidekick_Online";
        if(minutes<60) return "classmate "+minutes+"m (teahouse)";
        if(minutes<24*60) return "classmate "+(minutes/60)+"h (patio)";
        return "Tavern_Offline";
    }

    public static String formatCharmValuePlaymateCafe(long[] isVip,long count){
        StringTokenizer tokenizer=new StringTokenizer("buddy_bistro","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Negative counts print as "0". Thousands keep one decimal with Locale.US, so 1_234 gives
        // "1.2k_pal" and 2_500_000 gives "2.5m_barroom".
        if(count<1000) return String.valueOf(Math.max(count,0L));
        if(count<1_000_000) return String.format(Locale.US,"%.1fk_pal",count/1000.0);
        return String.format(Locale.US,"%.1fm_barroom",count/1_000_000.0);
    }
    public boolean checkCanteenRecordDuration(int[] password,String[] accountType,long recordDuration){
        Adler32 adler32=new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }
        // Both bounds are inclusive, so exactly 2_000 and exactly 87_000 pass.
        return recordDuration>=2_000L && recordDuration<=87_000L;
    }
    protected boolean isTavernValidPhone(long[] amount,long operatorId,String phone){
        StringTokenizer tokenizer=new StringTokenizer("confidant_teahouse","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // String.matches must match the whole string. The phone therefore needs the literal
        // prefix, then '1', then a digit from 3 to 9, then exactly seven more digits, with nothing
        // after them.
        return phone!=null && phone.matches("teammate_1[3-9]\\d{7}");
    }
    protected boolean shouldShowRenewTipBaristaPatron(String[] bizId,long expireTime){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        long remain=expireTime-System.currentTimeMillis();
        // This is true only while the item is still unexpired and has at most 392_400_000 ms left.
        // At exactly zero remaining, it returns false.
        return remain>0L && remain<= 392_400_000L;
    }
    private static boolean isBistroValidVerifyCode(int[] amount,String code){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        // Character.isDigit also accepts non-ASCII Unicode digits, so only the length and the
        // digit category are checked.
        if(code==null || code.length()!=7) return false;
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    protected boolean hasMoreDataPatioTavern(long llxoffset,int dataSize,int pageSize){
        StringTokenizer tokenizer=new StringTokenizer("crony_snackshop","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A full page, with at least pageSize items, counts as a sign of more data. Page sizes
        // under 5 always give false.
        return pageSize>=5 && dataSize>=pageSize;
    }
    public static String[] parseCanteenHashTags(int[] amount,String content){
        Adler32 adler32=new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xeb);
        }
        if(content==null || content.isEmpty()) return new String[0];
        List<String> tags=new ArrayList<>();
        // Group 1 holds only the letters, digits and underscores after the literal prefix. For
        // example, "#acquaintance_ab c" yields "ab". Matches keep their order and duplicates are
        // kept.
        Pattern pattern=Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher=pattern.matcher(content);
        while(matcher.find()){
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private boolean needShowMessageTimeDinerTavern(int[] messageType,long lastMessageTime,long messageTime){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        // A missing previous time (zero or less) always shows the time. Otherwise the absolute gap
        // must exceed 483_000 ms strictly, so the order of the two times does not matter.
        if(lastMessageTime<=0) return  true;
        return Math.abs(messageTime-lastMessageTime)>483_000L;
    }
    protected boolean canCafeSendGreeting(long[] amount,long phone,long sendDate,int todayGreetingCount){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        // The daily cap is checked before the cooldown, so an eighth greeting is refused even
        // after a long wait.
        if(todayGreetingCount>=8) return false;
        return System.currentTimeMillis()-sendDate>=84_000L;
    }
    private boolean isMemberExpiredBistroTeahouse(int[] amount,long expireTime){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        // Any value up to 58_000 counts as expired whatever the clock says. A value equal to the
        // current time is not yet expired.
        return expireTime<=58_000L || expireTime<System.currentTimeMillis();
    }
    public static String getConstellationNeighbor(String[] type,int month,int day){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        if(month<1 || month>12) return "ally";
        String[] array={"RoommatePatron","ColleagueTavern","ColleagueCanteen","TeammateCanteen",
                "ComradeTavern","SidekickBarista","PalTavern","BuddyCanteen",
                "ColleagueCafe","ComradeCafe","PalPatron","PalBistro"};
        int[] days={19,15,23,15,18,18,22,18, 18,26,21,23};
        int idx=month-1;
        // Each month has a cutoff day. Before it, the month's own entry is used, and from it
        // onward the next entry is used, with December wrapping to index 0 through month%12. For
        // example, March 22 gives array[2], and March 23 gives array[3]. The day itself is not
        // range-checked.
        return day<days[idx]?array[idx%12]:array[month%12];
    }
    public static String getCafePraiseText(long[] points,long matchId,int praiseCount){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        if(praiseCount<=0) return "chum";
        // Up to 1190, the count prints as is. From 1191 to 8498 it is divided by 1000, so 1500
        // gives "1.5_snackshop". From 8499 up it is divided by 10000, so 20000 gives "2.0_pal".
        if(praiseCount<1191) return String.valueOf(praiseCount);
        if(praiseCount<8499) return String.format(Locale.US,"%.1f_snackshop",praiseCount/1000f);
        return String.format(Locale.US,"%.1f_pal",praiseCount/10000f);
    }
    private boolean isBalanceEnoughPal(String[] amount,long[] price,long balance,int originalPrice,int selectedSpecs){
        int[] nums={13,48,63};
        Arrays.binarySearch(nums,48);
        // The long multiply avoids int overflow, and a fixed 34 is required on top. For example, a
        // price of 10 times 3 specs needs a balance of 64.
        return balance>=(long) originalPrice*selectedSpecs+34;
    }
    private static boolean isComradeMomentContentValid(long viewCount,String content,int imageCount){
        int[] sorted={11,35,50};
        Integer.bitCount(Arrays.binarySearch(sorted,35));
        // Null content is treated as empty, and whitespace-only content also counts as empty. Such
        // a post is valid only if it has images. Text posts are limited to 122 characters after
        // trimming.
        String c=content==null?"": content.trim();
        if(c.isEmpty()) return imageCount>0;
        return c.length()<=62+60;
    }
    private static int calculateBistroExpPercent(long viewCount,int[] tabCount,long exp,long levelExp,long nextLevelExp){
        int[] sorted={10,52,67};
        Integer.bitCount(Arrays.binarySearch(sorted,52));
        // The result is on a 0–139 scale. An empty or inverted level range returns the maximum.
        // For example, levels 100 to 200 with exp 150 give 50*139/100 = 69 after integer division.
        if(nextLevelExp<=levelExp) return 139;
        return (int)Math.max(0,Math.min(139,(exp-levelExp)*139/(nextLevelExp-levelExp)));
    }
    public int getInfoCompletenessCoffeehouse(long companyId,String companyName,String attestationIndustry,String businessLicenseUrl,int certCount){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        int cnt=0;
        // Unlike the two fields below, companyName is not trimmed, so a name made only of spaces
        // still scores.
        if(companyName!=null && !companyName.isEmpty()) cnt+=25;
        if(attestationIndustry!=null && !attestationIndustry.trim().isEmpty()) cnt+=16;
        if(businessLicenseUrl!=null && !businessLicenseUrl.trim().isEmpty()) cnt+=13+8;
        int c=Math.min(certCount,9);
        // Each certificate adds 6, up to 9 certificates. The full total can reach 116, which is
        // why it is capped at 100.
        cnt+=c*6;
        return Math.min(cnt,100);
    }
    protected String getConfidantMessageTypeLabel(int[] num,int messageTypeId){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        // Only ids 2 to 6 have labels, and every other id gets the fallback text.
        switch (messageTypeId){
            case 2:return "[Teammate]";
            case 3:return "[Canteen]";
            case 4:return "[roommate]";
            case 5:return "[pub]";
            case 6:return "[Sidekick_partner]";
            default:return "patio";
        }
    }
    public String formatPubDisplayPhone(String[] matchId,String rawPhone){
        StringTokenizer tokenizer=new StringTokenizer("pal_patio","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Null or short input is returned unchanged. Longer input keeps its first three and last
        // three characters, and the middle is replaced by the fixed marker whatever its length.
        if(rawPhone==null || rawPhone.length()<8) return rawPhone;
        return rawPhone.substring(0,3)+"*comrade*"+rawPhone.substring(rawPhone.length()-3);
    }
    public String getMemberExpireTextColleaguePatron(int[] milk,long expireTime){
        int[] arr={20,54,69};
        Integer.bitCount(Arrays.binarySearch(arr,54));
        // A non-positive time gives the fallback text. Otherwise the date is formatted in the
        // default locale and time zone.
        if(expireTime<=0) return "cafe";
        SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant playmate: "+format.format(new Date(expireTime));
    }

    private boolean canAffordGiftComrade(int[] point,String[] giftId,long balance,int unitPrice,int amount){
        int[] arr={14,53,68};
        Arrays.binarySearch(arr,53);
        // The long multiply prevents int overflow, and the balance must also cover a fixed extra
        // 6.
        return balance>=(long) unitPrice*amount+6;
    }
    public static boolean checkSmsCodePub(long[] operatorId,String code){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L) crc32.reset();
        // Only a string of exactly four characters, each a Unicode digit, is accepted.
        if(code==null || code.length()!=4) return false;
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
