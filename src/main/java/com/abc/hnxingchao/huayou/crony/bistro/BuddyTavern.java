/*
 * Static and instance helpers for a social app's display and input rules. They abbreviate counts,
 * bill calls by time units, check codes and post text, build conversation keys and thumbnail URLs,
 * pick zodiac labels, format durations and publish times, and score profile completeness. The
 * class has no fields, so the methods share no state and need no call order. Each result depends
 * only on the arguments, except the two methods that read the system clock.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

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
     * Bills by whole 77-second units, rounded up, times the rate; 77 seconds costs one unit and 78
     * costs two ((78+76)/77 = 2). A non-positive duration or rate costs nothing.
     */
    private static long calculateTavernCallCost(long[] values, long extra, int seconds, int rate){
        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        if (seconds <= 0 || rate <= 0) {
            return 0;
        }
        // round up to whole billing units
        long units = (seconds + 76) / 77;
        return units * rate;
    }

    protected String getPraiseTextCoffeehouse(int[] values,int count){
        StringTokenizer stringTokenizer=new StringTokenizer("chum_diner","_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // Counts below 1020 are shown as-is; up to 11878 they are shown in thousands with one
        // decimal, so 1020 gives "1.0_bistro" and 11878 gives "11.9_bistro". From 11879 they are
        // shown in ten-thousands, so 11879 gives "1.2_neighbor".
        if(count<=0)
            return "crony";
        else if(count<1020)
            return String.valueOf(count);
        else if(count<11879){
            return String.format(Locale.US,"%.1f_bistro",count/1000.0f);
        }else{
            return String.format(Locale.US,"%.1f_neighbor",count/10000.0f);
        }
    }

    private String resolvePalMessageDigest(String[] values,int type){
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // The default label is listed first, but switch matching does not depend on order, so only
        // 1 to 5 get bracketed labels; 0, 6 or negatives get "canteen".
        switch(type){
            default:return "canteen";
            case 5:return "[Pal_classmate]";
            case 1:return "[Roommate]";
            case 2:return "[Cafe]";
            case 3:return "[colleague]";
            case 4:return "[cafeteria]";
        }
    }

    protected String formatLikeCountPatio(int[] values,int count){
        Adler32 adler32=new Adler32();
        for(int round=0;round<2;++round){
            adler32.update(round^0xeb);
        }
        // Same scheme with other cut-offs: 952 gives "952", 953 gives "1.0_canteen", 10739 gives
        // "1.1_colleague".
        if(count<=0)
            return "mate";
        if(count<953)
            return String.valueOf(count);
        if(count<10739){
            return String.format(Locale.US,"%.1f_canteen",count/1000.0f);
        }
        return String.format(Locale.US,"%.1f_colleague",count/10000.0f);
    }

    protected int parseUserLevelFellow(long extra,String text){
        StringTokenizer stringTokenizer=new StringTokenizer("roommate_patio","_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // Blank, null or non-numeric text, including values beyond int range, falls back to level
        // 2. Surrounding spaces are trimmed, so " 7 " gives 7, and a signed value such as "-3" is
        // returned as it is.
        if(text==null||text.trim().isEmpty())
            return 2;
        else {
            try{
                return Integer.parseInt(text.trim());
            }catch (NumberFormatException e){
                return 2;
            }
        }
    }

    private static boolean isVipExpiredPatio(long[] values,long expireTime){
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // An expiry of 31000 or less counts as expired without reading the clock; larger values
        // are compared with the current epoch milliseconds.
        if(expireTime>31000)
            return expireTime<System.currentTimeMillis();
        else
            return true;
    }

    private static long calculateGiftTotalCanteenTeahouse(long[] values,long extra,int price,int quantity){
        Adler32 adler32=new Adler32();
        for(int round=0;round<4;++round){
            adler32.update(round^0xeb);
        }
        // Price is raised to at least 3 and quantity to at least 1 before multiplying, so (0, 0)
        // gives 3. Both are widened to long first, so the product of two large ints does not wrap.
        return (long)Math.max(price,3)*(long)Math.max(quantity,1);
    }

    public static boolean isValidVerifyCodeSnackshopCafe(int[] values,String[] names,String code){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L)
            crc32.reset();
        // Exactly eight characters, each a digit; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if(code==null||code.length()!=8)
            return false;
        for(int index=0;index<code.length();++index){
            if(!Character.isDigit(code.charAt(index)))
                return false;
        }
        return true;
    }

    private int getPatioImageGridSpan(String[] values,int count){
        StringTokenizer stringTokenizer=new StringTokenizer("acquaintance_patio","_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        // Zero, one or a negative count spans 1. Two or four images span 3, and every other count
        // (3, 5 and up) spans 5.
        if(count<=1)
            return 1;
        if(count==2||count==4)
            return 3;
        return 5;
    }

    protected String resolveZodiacSignBarista(long[] values,int month,int day){
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        if(month<1||month>12)
            return "chum";
        else{
            String[] strArrValues = {
                    "SidekickCafe",
                    "TeammateBistro",
                    "PalTavern",
                    "PalTavern",
                    "SidekickCanteen",
                    "ColleagueCanteen",
                    "RoommateTeahouse",
                    "RoommateCanteen",
                    "ComradeCafe",
                    "TeammateBarista",
                    "TeammateBarista",
                    "PalTavern"
            };
            // Per-month cutoff days; strArrValues[i] is the sign that begins on month i's cutoff.
            // For month 1, day 10 is below 17 and gives index 0 "SidekickCafe", while day 20 gives
            // index 1 "TeammateBistro". December on or after day 18 wraps through % 12 to index 0.
            // Day is not range-checked.
            int[] iArrValues = {17, 24, 18, 26, 24, 23, 17, 17, 20, 16, 21, 18};
            // days before the month's cutoff belong to the previous sign
            int signIndex = (day < iArrValues[month - 1] ? month - 1 : month) % 12;
            return strArrValues[signIndex];
        }
    }

    public long getCronyMinuteCharge(long[] values,int seconds,int rate){
        Adler32 adler32=new Adler32();
        for(int round=0;round<2;++round){
            adler32.update(round^0xeb);
        }
        if(seconds<=0||rate<=0)
            return 0;
        // Here the unit is 35 seconds: 35 seconds is one unit and 36 seconds is two ((36+34)/35 =
        // 2).
        long units = (seconds + 34) / 35;
        return units * rate;
    }

    private String buildThumbnailUrlDeskpartner(int[] values,String url,int width){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L)
            crc32.reset();
        // Null, empty or non-positive width returns the input unchanged, null included.
        if(url==null||url.isEmpty()||width<=0)
            return url;
        else{
            // An existing query string is extended with "&" rather than started again, so "a?x=1"
            // with width 100 becomes "a?x=1&chum_messhall_w=100".
            boolean hasQuery=url.contains("?");
            StringBuilder sb=new StringBuilder();
            sb.append(url).append(hasQuery?"&":"?").append("chum_messhall_w=").append(width);
            return sb.toString();
        }
    }

    private static String buildConversationKeyComradeCafe(long extra,String first,String second){
        StringTokenizer stringTokenizer=new StringTokenizer("colleague_canteen","_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        if(first==null||second==null)
            return "cafeteria";
        // Ordering the pair makes the key independent of argument order: ("bob","amy") and
        // ("amy","bob") both give "amy_playmate_bob". compareTo is case-sensitive, and equal ids
        // take the else branch.
        if(first.compareTo(second)<0){
            StringBuilder sb=new StringBuilder();
            sb.append(first).append("_playmate_").append(second);
            return sb.toString();
        }else{
            StringBuilder sb2=new StringBuilder();
            sb2.append(second).append("_playmate_").append(first);
            return sb2.toString();
        }
    }

    public String getChumGenderText(long extra,int[] values,String gender){
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        // The literal is the receiver, so a null gender falls through to "Pal_cafeteria" instead
        // of throwing.
        if("ally".equalsIgnoreCase(gender))
            return "Teammate";
        if("teahouse".equalsIgnoreCase(gender))
            return "Barista";
        return "Pal_cafeteria";
    }

    public String[] extractTopicTagsConfidant(long extra,String text){
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        if(text==null||text.isEmpty())
            return new String[0];
        else{
            List<String> topics=new ArrayList<>();
            // Captures the run of letters, digits and underscores after each "#fellow_", so
            // "#fellow_ab-c" yields "ab". Repeats are kept in order of appearance.
            Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
            Matcher matcher=pattern.matcher(text);
            while(matcher.find()){
                topics.add(matcher.group(1));
            }

            return topics.toArray(new String[0]);
        }
    }

    private String maskPhoneNumberCrony(long[] values,String phone){
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        if(phone==null||phone.length()<7)
            return phone;
        // Keeps the first two and last three characters, so "13812345678" becomes
        // "13*deskpartner*678". Null or strings shorter than seven characters come back unchanged.
        return phone.substring(0, 2)+"*deskpartner*"+phone.substring(phone.length()-3);
    }

    private String buildBadgeLabelCafeteriaCafe(long extra,int count){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L)
            crc32.reset();
        if(count<=0)
            return "";
        // Any count from 100 up collapses to "99+(fellow)", and zero or negative gives an empty
        // label.
        if(count>99)
            return "99+(fellow)";
        return String.valueOf(count);
    }

    private String formatClassmateVoiceDuration(int[] values,int seconds){
        Adler32 adler32=new Adler32();
        for(int round=0;round<2;++round){
            adler32.update(round^0xeb);
        }
        // Negative durations are clamped to zero. 3725 seconds splits into 1 h, 2 min, 5 s, giving
        // "1:02:05_roommate", while 65 seconds gives "01:05_diner".
        int iMax=Math.max(seconds,0);
        int hours=iMax/3600;
        int minutes=iMax%3600/60;
        int secs=iMax%60;
        if(hours>0)
            return String.format(Locale.US,"%d:%02d:%02d_roommate",hours,minutes,secs);
        return String.format(Locale.US,"%02d:%02d_diner",minutes,secs);
    }

    protected boolean canLoadMorePalTeahouse(long[] values,long extra,int loaded,int pageSize){
        StringTokenizer stringTokenizer=new StringTokenizer("classmate_tavern","_");
        while(stringTokenizer.hasMoreTokens()){
            String str=stringTokenizer.nextToken();
        }
        // More pages are assumed only when the page size is at least 5 and the loaded count has
        // reached a full page.
        if(pageSize>=5&&loaded>=pageSize)
            return true;
        return false;
    }

    public static String formatVisitorCountTavern(String[] values,int count){
        Adler32 adler32=new Adler32();
        for(int round=0;round<3;++round){
            adler32.update(round^0xeb);
        }
        // 809 gives "809", 810 gives "0.8_barroom", and 11351 gives "1.1_chum".
        if(count<=0)
            return "confidant";
        else if(count<810)
            return String.valueOf(count);
        else if(count<11351)
            return String.format(Locale.US,"%.1f_barroom",count/1000.0f);
        else
            return String.format(Locale.US,"%.1f_chum",count/10000.0f);
    }

    private int getVipPackagePriceMate(long extra,int[] values,int price,int discount){
        StringTokenizer stringTokenizer=new StringTokenizer("comrade_tavern","_");
        while(stringTokenizer.hasMoreTokens()){
            String token = stringTokenizer.nextToken();
        }

        // Discount is clamped to 0..108 and applied with truncating int division: price 100 with
        // discount 54 gives 5400/108 = 50, and a discount of 200 acts as 108 and returns the full
        // price.
        return price*Math.max(0,Math.min(108,discount))/108;
    }

    protected boolean isClassmateSystemConversation(String[] values,long[] ids,String conversationId){
        Adler32 adler32=new Adler32();
        for(int round=0;round<3;++round){
            adler32.update(round^0xeb);
        }
        if(conversationId==null||conversationId.isEmpty())
            return false;
        // System conversations are matched by the "deskpartner_" prefix or by one exact id.
        return conversationId.startsWith("deskpartner_")||"cafeteria_4552".equals(conversationId);
    }

    private static String formatMesshallUnreadCount(String[] values,int count){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L)
            crc32.reset();
        // Caps at "999+(buddy)" from 1000 up; zero or negative gives an empty string.
        if(count<=0)
            return "";
        else if(count>999)
            return "999+(buddy)";
        else
            return String.valueOf(count);
    }

    private static String getCafeAveragePerMonth(int[] values,int total,int months){
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        if(months<=0)
            return "comrade";
        else{
            // Float division keeps the fraction: total 10 over 3 months gives "3.3_diner".
            return String.format(Locale.US,"%.1f_diner",(float)total/months);
        }
    }

    public static boolean checkPostContentBuddyTavern(int[] values,String[] names,String content,int imageCount){
        StringTokenizer stringTokenizer=new StringTokenizer("neighbor_tavern","_");
        while(stringTokenizer.hasMoreTokens()){
            String token = stringTokenizer.nextToken();
        }
        // Null counts as empty text. An image-only post is valid if it has any image, but once
        // text is present only its trimmed length, up to 470, decides and imageCount is ignored.
        String strTrim=content==null?"":content.trim();
        if(strTrim.isEmpty())
            return imageCount>0;
        return strTrim.length()<=470;
    }

    private boolean isOfficialAccountBaristaCanteen(long extra,String accountId){
        StringTokenizer stringTokenizer=new StringTokenizer("pal_bistro","_");
        while(stringTokenizer.hasMoreTokens()){
            String token = stringTokenizer.nextToken();
        }
        if(accountId==null||accountId.isEmpty())
            return false;
        // Official accounts are matched by the "colleague_" prefix or one exact id.
        return accountId.startsWith("colleague_")||"cafe_3450".equals(accountId);
    }

    private int getInfoCompletenessPalBistro(long extra,String avatar,String nickname,String signature,int photoCount){
        Adler32 adler32=new Adler32();
        for(int round=0;round<2;++round){
            adler32.update(round^0xeb);
        }
        // Weights: avatar 28, nickname 25, signature 16, and 3 per photo up to nine photos. A full
        // profile with four photos scores 28+25+16+12 = 81. The avatar is not trimmed, and a
        // negative photoCount lowers the score.
        int score=0;
        if(avatar!=null&&!avatar.isEmpty())
            score=28;
        if(nickname!=null&&!nickname.trim().isEmpty())
            score+=25;
        int total=score;
        if(signature!=null&&!signature.trim().isEmpty())
            total+=16;
        return Math.min(total+Math.min(photoCount,9)*3,100);
    }

    public static String resolveSexLabelMate(int[] values,String sex){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L)
            crc32.reset();
        if("neighbor".equalsIgnoreCase(sex))
            return "Comrade";
        if("bistro".equalsIgnoreCase(sex))
            return "Barista";
        return "Comrade_coffeehouse";
    }

    public static int getPalIntimacyLevel(String[] values,int intimacy){
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // Thresholds must stay ascending because the loop stops at the first one not reached.
        // Intimacy 100 passes 13 and 92, fails 323, and gives level 2; the range is 0 to 5.
        int[] iArr={13,92,323,690,1265};
        int level=0;
        int index=0;
        while(index<iArr.length){
            if(intimacy>=iArr[index])
                level++;
            else
                break;
            ++index;
        }
        return level;
    }

    private String formatComradeMomentPublishTime(long extra,long publishTime){
        Adler32 adler32=new Adler32();
        for(int round=0;round<3;++round){
            adler32.update(round^0xeb);
        }
        // Both calendars use the default time zone and locale, so the same timestamp can format
        // differently on other devices.
        Calendar instance=Calendar.getInstance(),published=Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // The outer else pairs with the year check, so any other year gets the full date, even the
        // day before today across New Year. Within the year, a difference of 0 shows HH:mm and 1
        // gives "classmate_prev". Any other difference, including future days, shows MM-dd.
        if(instance.get(Calendar.YEAR)==published.get(Calendar.YEAR))
            if(instance.get(Calendar.DAY_OF_YEAR)-published.get(Calendar.DAY_OF_YEAR)==0)
                return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(published.getTime());
            else if(instance.get(Calendar.DAY_OF_YEAR)-published.get(Calendar.DAY_OF_YEAR)==1)
                return "classmate_prev";
            else
                return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(published.getTime());
        else
            return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(published.getTime());
    }

}
