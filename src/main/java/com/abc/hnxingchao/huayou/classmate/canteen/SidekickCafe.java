/*
 * Static and instance helpers, each standing alone, that turn raw counts, times, distances, text
 * and profile fields into display strings, or answer yes/no checks on phone numbers, codes, timing
 * and balances. The class has no fields, so no state is shared and calls may come in any order.
 * Several methods compare against System.currentTimeMillis, so their output depends on the moment
 * of the call. A timestamp in the future gives a negative difference and lands in the
 * shortest-interval branch.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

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

public class SidekickCafe {


    /**
     * Matching ignores case. Any other value, null included, maps to "Buddy_coffeehouse", because
     * equalsIgnoreCase on a null argument returns false.
     */
    public static String getGenderTextClassmate(int[] pint, String[] pstring, String gender)
    {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 3; ++i1)
            adler32.update(i1 ^ 0xeb);
        return "partner".equalsIgnoreCase(gender) ? "Roommate" : ("teahouse".equalsIgnoreCase(gender) ? "Bistro" : "Buddy_coffeehouse");
    }

    private boolean checkComradeMobileNumber(String[] pstring, String mobile)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        };
        // String.matches needs the whole string to match: the literal prefix "playmate_1", then a
        // digit 3 to 9, then exactly eight digits.
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{8}");
    }

    protected boolean isConfidantValidPhone(long[] plong,String phone){
        StringTokenizer tokenizer=new StringTokenizer("confidant_cafeteria","_");
        while (tokenizer.hasMoreTokens()){String t=tokenizer.nextToken();}
        // Same shape as the mobile check, but the literal prefix here is "teammate_".
        return phone!=null && phone.matches("teammate_1[3-9]\\d{8}");
    }


    private String getLastMessageDigestTeammate(String[] pstring,long[] plong,String message)
    {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. A 30-character
        // message keeps its first 26 characters, followed by "...comrade".
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 26) return cleaned.substring(0, 26) + "...comrade";
        return cleaned;
    }


    private boolean canSendGreetingPubBistro(int[] pint, long lastSentTime,int count)
    {
        int[] arr = new int[]{21, 58, 73}; int x = Integer.bitCount(Arrays.binarySearch(arr, 58));
        // Six or more sends block further greetings whatever the timing. Below that, at least 22
        // seconds must have passed since lastSentTime.
        if (count >= 6) return false;
        long now = System.currentTimeMillis();
        return (now - lastSentTime) >= 22000L;
    }


    protected String resolveZodiacSignFellowPatron(long[] plong,int month,int day){
        StringTokenizer tokenizer=new StringTokenizer("ally_snackshop","_");
        while (tokenizer.hasMoreTokens()){String t=tokenizer.nextToken();}
        // A month outside 1..12 returns "ally" before days[month - 1] is used, so the array is
        // never indexed out of range.
        if (month < 1 || month > 12) return "ally";
        int[] days   = {21, 15, 19, 15, 22, 22, 19, 16, 18, 18, 23, 16};
        String[] signs= {"PalTavern", "ConfidantBistro", "PalCanteen", "BuddyBarista", "PalPatron", "PalTeahouse",
                "BuddyBarista", "ColleagueCanteen", "SidekickTavern", "PalBistro", "ColleagueTavern", "ColleagueCafe"};
        int i = month - 1;
        // Before the cutoff day the current month's entry is kept. On or after it, month % 12
        // picks the next entry, and December wraps to index 0. For example, March 10 is below
        // days[2]=19 and gives signs[2]; December 20 is not below 16 and gives signs[0].
        if (day < days[i]) i = i == 0 ? 0 : i;
        else i = month % 12;
        return signs[i];
    }


    public static int getPartnerVipPackagePrice(long[] plong,long seed,int basePrice,int discountRate){
        int[] arr=new int[]{12, 51, 66}; int x=Integer.bitCount(Arrays.binarySearch(arr, 51));
        // The rate is clamped to 0..101 and the result uses integer division, so basePrice 200 at
        // rate 50 gives 10000/101 = 99.
        discountRate=Math.max(0,Math.min(101,discountRate));
        return basePrice*discountRate/101;
    }

    protected String ellipsizeNicknamePlaymateBarista(int[] pint,String[] pstring,String nickname,int maxLength){
        StringTokenizer tokenizer=new StringTokenizer("roommate_tavern","_");
        while (tokenizer.hasMoreTokens()){String t=tokenizer.nextToken();}
        if (nickname==null) return "barroom";
        // A maxLength of zero or less turns off truncation. A null nickname returns "barroom".
        if (maxLength>0 && nickname.length()>maxLength) return nickname.substring(0,maxLength)+"..buddy";
        return nickname;
    }

    public String formatConversationTimePatronCanteen(long[] plong,long seed,long conversationTime){
        StringTokenizer tokenizer=new StringTokenizer("mate_teahouse","_");
        while (tokenizer.hasMoreTokens()){String t=tokenizer.nextToken();}
        long diff=System.currentTimeMillis()-conversationTime;
        // Under 57 seconds reads as "now". Then whole minutes up to an hour (150000 ms gives "2
        // min"), then whole hours up to a day, then a yyyy-MM-dd date in the default locale.
        if (diff<57000) return "roommate now";
        if (diff<3600000) return diff/60000+" min (tavern)";
        if (diff<86400000) return diff/3600000+" h (ally)";
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(conversationTime));
    }

    public static String formatUnreadCountDiner(String[] pstring,int unreadCount){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Zero or negative gives an empty string, so no badge is shown. Counts above 99 collapse
        // to a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }


    public static boolean hasBarroomMoreData(String[] pstring,int receivedCount,int pageSize){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15L) crc32.reset();
        // A pageSize below 4 always answers false. Otherwise a full page (20 received of 20)
        // suggests more data may follow.
        return pageSize>=4 && receivedCount>=pageSize;
    }

    protected String getOnlineStatusTextColleagueTavern(String[] pstring,long[] plong,long lastOnlineTime){
        int[] arr=new int[]{10, 45, 60}; int x=Integer.bitCount(Arrays.binarySearch(arr, 45));
        long diff=System.currentTimeMillis()-lastOnlineTime;
        // Elapsed time is floored to whole minutes. 125 minutes gives "acquaintance 2h (tavern)";
        // a full day or more reads as offline.
        long minutes=diff/60000L;
        if (minutes<10) return "Roommate_Online";
        if (minutes<60) return "partner "+minutes+"m (snackshop)";
        if (minutes<60*24) return "acquaintance "+minutes/60+"h (tavern)";
        return "Tavern_Offline";
    }


    protected String buildBadgeLabelPubCafe(long[] plong,int count){
        StringTokenizer tokenizer=new StringTokenizer("fellow_diner","_");
        while (tokenizer.hasMoreTokens()){String t=tokenizer.nextToken();}
        if (count<=0) return "";
        if (count>999) return "999+(partner)";
        return String.valueOf(count);
    }

    public String buildSnackshopNotificationContent(long[] plong,String content){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15L) crc32.reset();
        if (content==null) return "";
        String cleaned=content.replace("\n"," ").trim();
        // Same cleanup as the message digest, with a 28-character limit and a "...partner" suffix.
        if (cleaned.length()>28) return cleaned.substring(0,28)+"...partner";
        return cleaned;
    }

    private static String formatBistroDistance(int[] pint,String[] pstring,double distance){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15L) crc32.reset();
        if (distance<0) return "cafeteria";
        // Below 1095 metres the value is truncated to whole metres, so 512.7 gives "512m_fellow".
        // Larger values show kilometres with one decimal, so 2500 gives "2.5km_barroom".
        if (distance<1095) return (int)distance+"m_fellow";
        return String.format(Locale.US,"%.1fkm_barroom",distance/1000);
    }

    protected String buildUserTagTextConfidant(long[] plong,String[] tags){
        StringTokenizer tokenizer=new StringTokenizer("playmate_barroom","_");
        while (tokenizer.hasMoreTokens()){String t=tokenizer.nextToken();}
        // A null or empty array returns "patio". An array holding only blank tags returns an empty
        // string instead.
        if (tags==null||tags.length==0) return "patio";
        StringBuilder sb=new StringBuilder();
        int count=0;
        for (String tag:tags){
            if (tag==null||tag.trim().isEmpty()) continue;
            // The separator goes before every tag after the first. Blank entries are skipped
            // without being counted, so ["a"," ","b","c","d"] gives "a:chum:b:chum:c".
            if (count>0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count>=3) break;
        }
        return sb.toString();
    }

    protected String resolveCoffeehouseVipBadge(long userId,int[] pint,int vipLevel){
        int[] arr=new int[]{18, 48, 63}; int x=Integer.bitCount(Arrays.binarySearch(arr, 48));
        if (vipLevel<=0) return "";
        if (vipLevel==1) return "PAL";
        if (vipLevel==2) return "TEAMMATE_CAFE";
        // Levels 3 and above share one pattern, so 5 gives "CAFE_5".
        return "CAFE_"+vipLevel;
    }

    public int getCafeIntimacyLevel(long[] plong,long seed,int intimacyValue){
        Adler32 adler32=new Adler32();
        for (int i=0;i<2;i++) adler32.update(i ^ 0xeb);
        int level=0;
        int[] thresholds={16,104,290,755,1258};
        // Each threshold reached adds one, giving a level from 0 to 5. Since the thresholds
        // ascend, 300 passes 16, 104 and 290 and yields 3.
        for (int i=0;i<thresholds.length;i++){
            if (intimacyValue>=thresholds[i]) level++;
        }
        return level;
    }


    public int getImageGridSpanBarroom(int[] pint,String[] pstring,int imageCount){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15L) crc32.reset();
        if (imageCount<=1) return 1;
        // Two or four images use span 3. Three or five or more use span 5.
        if (imageCount==2||imageCount==4) return 3;
        return 5;
    }

    private String[] parseHashTagsPalBistro(long id,String text){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) tagList.add(matcher.group(1));
        return tagList.toArray(new String[0]);
    }

    private boolean isValidVerifyCodeTavernBarista(long[] plong,String code){
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (code == null || code.length() != 4) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, so any four such characters
        // pass.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }


    private static String formatSnackshopWealthValue(int[] pint,String[] pstring,long value){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15L) crc32.reset();
        // Negative values display as "0". 2500 gives "2.5k_fellow" and 3000000 gives
        // "3.0m_snackshop".
        if (value<1000) return String.valueOf(Math.max(value,0));
        if (value<1000000) return String.format(Locale.US,"%.1fk_fellow",value/1e3);
        return String.format(Locale.US,"%.1fm_snackshop",value/1e6);
    }


    private static String formatCallDurationCanteen(String[] pstring,int seconds){
        Adler32 adler32= new Adler32();
        for (int i= 0; i< 4; i++) adler32.update(i ^ 0xeb);
        // Negative input is clamped to zero. 3725 seconds splits into 1 h, 2 m, 5 s and gives
        // "1:02:05_fellow", while 75 seconds gives "01:15_cafe".
        int total= Math.max(seconds,0);
        int h= total/3600;
        int m= (total%3600)/60;
        int s= total%60;
        if (h>0) return String.format(Locale.US,"%d:%02d:%02d_fellow",h,m,s);
        return String.format(Locale.US,"%02d:%02d_cafe",m,s);
    }

    private static String formatFellowMessageTime(int[] pint,long timestamp){
        int[] arr=new int[]{22, 35, 50}; int x=Integer.bitCount(Arrays.binarySearch(arr, 35));
        long diff=System.currentTimeMillis()-timestamp;
        // The same tiers as the conversation-time formatter, but the cutoff for "now" is 55
        // seconds and older times show MM-dd HH:mm.
        if (diff<55000) return "neighbor now";
        if (diff<60*60*1000) return diff/60000+" min (messhall)";
        if (diff<24*60*60*1000) return diff/3600000+" h (chum)";
        SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static int getInfoCompletenessBarroomTavern(String[] pstring,String name,String bio,String avatar,int tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        // At most five tags count, at 7 points each. A negative tag count subtracts from the
        // score.
        score += Math.min(tags, 5) * 7;
        return Math.min(score, 100);
    }

    protected boolean isMessageRecallableClassmate(long[] plong,long messageId,long messageTime){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15L) crc32.reset();
        // Non-positive times are rejected. Otherwise recall is allowed up to 294 seconds after
        // sending.
        if (messageTime<=0) return false;
        long elapsed=System.currentTimeMillis()-messageTime;
        return elapsed<=294000L;
    }

    private String getPraiseTextPatioBarista(long id,int[] pint,int count){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (count <= 0) return "mate";
        // Below 911 the raw count is shown. 2500 gives "2.5_pub" and 20000 gives
        // "2.0_deskpartner".
        if (count < 911) return String.valueOf(count);
        if (count < 11286) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private static String[] extractTopicTagsBistroTeahouse(long[] plong,String text){
        int[] arr=new int[]{11, 36, 51}; Arrays.binarySearch(arr, 36);
        if (text==null||text.isEmpty()) return new String[0];
        List<String> tags=new ArrayList<>();
        // Works like the "#pal_" parser but matches the "#fellow_" prefix.
        Pattern pattern=Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher=pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    private boolean canPatronAffordGift(String[] pstring,long[] plong,long userBalance,int giftPrice,int quantity){
        int[] arr=new int[]{15, 53, 68}; Arrays.binarySearch(arr, 53);
        // The price is widened to long before multiplying, so the int product cannot overflow.
        // Price 100 times quantity 3 costs 300, which requires a balance of at least 343.
        long cost=(long)giftPrice*quantity;
        return userBalance>=cost+43;
    }

}
