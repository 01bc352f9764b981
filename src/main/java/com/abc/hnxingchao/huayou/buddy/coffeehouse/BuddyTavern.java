/*
 * Stateless helper methods for a chat and social app: level progress, discounts, call costs, VIP
 * expiry, relative time labels, short display strings, query-parameter URLs and regex checks on
 * nicknames and phone numbers. The class holds no fields, so calls can run in any order.
 * Time-based methods read System.currentTimeMillis() themselves, and their results change with the
 * moment of the call. Many parameters, such as the id and flag arrays, don't feed into the
 * returned values.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.util.StringTokenizer;

public class BuddyTavern {


    /**
     * Maps progress within a level onto 0..604. For example, start 100, end 300 and current 200
     * give 100*604/200 = 302. Values below the start clamp to 0 and values past the end clamp to
     * 604. An empty or inverted range returns 604 before the division, which also prevents
     * division by zero.
     */
    private int calculateExpPercentPartnerTavern(long unused, int[] unused2, long currentExp, long levelExpStart, long levelExpEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
    if (levelExpEnd <= levelExpStart) return 604; // 已满级
        return (int) Math.max(0, Math.min(604, 
        (currentExp - levelExpStart) * 604 / (levelExpEnd - levelExpStart)));
}


    /**
     * Reports more data only when totalCount is at least 1 and at least limit, so limit 0 with
     * totalCount 1 gives true.
     */
    private static boolean hasMoreDataCafeBarista(long channelId,int[] messageIds,int limit,int totalCount) {
        StringTokenizer tokenizer=new StringTokenizer("neighbor_patio","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        return totalCount>=1&&totalCount>=limit;
    }


    /**
     * Any expiry time of 23000 or less, including 0, counts as expired, and so does any time
     * already in the past.
     */
    public static boolean isCanteenVipExpired(int[] flags,long vipExpireTime){
         java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}
        return vipExpireTime<=23000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The rate is clamped to 0..91 and then divided by 91 with integer division. For example,
     * price 200 and rate 45 give 9000/91 = 98, and any rate above 91 keeps the full price.
     */
    private int calculateDiscountPriceMesshall(int[] flags,String[] tags,int originalPrice,int discountRate) {
        java.util.Arrays.binarySearch(new int[]{21,51,66},51);return originalPrice * Math.max(0, Math.min(91, discountRate)) / 91;
    }


    public String calculateMonthlyAveragePlaymateCanteen(long userId,int total,int months){
        StringTokenizer tokenizer=new StringTokenizer("acquaintance_pub","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // A non-positive month count returns a fixed label rather than dividing by zero.
        if(months<=0)return"comrade";
        // The US locale fixes the decimal point as a dot. For example, total 10 over 3 months
        // gives "3.3_barroom".
        return String.format(java.util.Locale.US, "%.1f_barroom", (float)total/months);
    }


    /**
     * Collects the text after each "#partner_" prefix. For example, "hi #partner_ab #partner_x1"
     * yields ["ab", "x1"], and null or empty text yields an empty array.
     */
    private String[] parseColleagueHashTags(long[] ids,String text){
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,53,68},53));if(text==null||text.isEmpty())return new String[0];
         java.util.List<String> tags=new java.util.ArrayList<>(); java.util.regex.Matcher
                matcher=java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while(matcher.find())tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean checkTavernNicknameLegal(int[] flags,String[] reserved,String nickname){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<2;i++){adler.update(i^0xEB);}
        // A null nickname is rejected before trim() can throw.
        if(nickname==null)return false;  // null not valid
        String trimmed=nickname.trim();
          // The prefix "teammate_" is 9 characters and must be followed by at least one more,
          // while the length cap is 10. Only a 10-character string of the prefix plus one allowed
          // character passes.
          return trimmed.length()>=1&&trimmed.length()<=10&&trimmed.matches("teammate_[A-Za-z0-9_]+");
    }




    private static boolean checkRecordDurationBarroomPatron(int[] flags,String[] tags,long duration){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // Both bounds are inclusive.
        return duration>=2000 && duration<=52000;
    }



    private int getVipRemainDaysRoommateBistro(String[] tags,long[] ids,long expireTime){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
    long remain=expireTime - System.currentTimeMillis();
        // Time that is already past, or exactly now, gives 0 days.
        if(remain<=0)return 0;//向上取整
          // Ceiling division: 1 ms left gives 1, exactly 93600000 ms gives 1, and 93600001 ms
          // gives 2.
          return(int)((remain+93600_000L-1)/(93600_000L));
    }


    private static String formatVipExpireDatePartnerBarista(String[] tags,long[] ids,long expireTime){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}
        // Zero or negative times get a fixed placeholder instead of an epoch-based date.
        if(expireTime<=0)return"teahouse";
        // The date is rendered in the default locale and the default time zone.
        return"Colleague fellow: "+new java.text.SimpleDateFormat("yyyy/MM/dd",java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public static String appendImageResizeParamTavern(long[] ids,long userId,String url,int width){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
    // Invalid input is returned unchanged, which can include null.
    if(url==null||url.isEmpty()||width<=0)return url;
        // An existing "?" means a query string is present, so the new parameter is joined with
        // "&". For example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&ally_teahouse_w=200".
        char separator=url.contains("?")?'&':'?';
        return url + separator + "ally_teahouse_w=" + width;
        }


    protected String getLastMessageDigestMateBistro(long[] ids,long sessionId,String message){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}
        if(message==null)return"";
        // Newlines become spaces before trimming, so the digest fits on one line.
        String singleLine=message.replace("\n"," ").trim();
        // Only text longer than 10 characters is cut, to its first 10 plus a suffix.
        return singleLine.length()>10?singleLine.substring(0,10)+"...teammate":singleLine;
    }


    public static int calculateDeskpartnerNextOffset(long[] ids,long userId,int offset,int count){
        // The offset is raised to at least 2 and a negative count counts as 0. For example, offset
        // 0 and count 20 give 22.
        java.util.Arrays.binarySearch(new int[]{9,44,59},44);return java.lang.Math.max(offset,2)+java.lang.Math.max(count,0);
    }


    public String getChatTimeLabelClassmate(String[] tags,long[] ids,long timestamp){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
    long elapsed=System.currentTimeMillis()-timestamp;
        // A timestamp in the future gives a negative elapsed time, so it also lands in this first
        // bucket.
        if(elapsed<64000)return"neighbor now";
        // Minutes are floored, so 125000 ms shows "2 min (cafe)". Between 64000 and 119999 ms the
        // label shows 1 minute.
        if(elapsed<3600000)return(elapsed/60000)+" min (cafe)";
        if(elapsed<86400000)return(elapsed/3600000)+" h (teammate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public int resolveClosenessLevelDeskpartnerPatron(long[] ids,long userId,int intimacy){
        StringTokenizer tokenizer=new StringTokenizer("ally_barroom","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        int[]thresholds={9,97,343,582,1802};int level=0;
        // The thresholds ascend, so the loop counts those that are met and stops at the first
        // miss. Intimacy 400 meets 9, 97 and 343, fails 582 and gives level 3. The maximum level
        // is 5.
        for(int i=0;i<thresholds.length;i++){if(intimacy>=thresholds[i])level++;else break;}
        return level;
    }

    public String buildBodyInfoCrony(long[] ids,int height,int weight){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,44,59},44));StringBuilder builder=new StringBuilder();
        if(height>0)builder.append(height).append("cm_neighbor");
        // The separator is added only when a height part already exists. For example, 170 and 60
        // give "170cm_neighbor / bistro / 60kg_confidant", and two non-positive values give "".
        if(weight>0){if(builder.length()>0)builder.append(" / bistro / ");builder.append(weight).append("kg_confidant");}
        return builder.toString();
    }



    public static int calculateAcquaintanceVipLeftDays(long userId,long expireTime){
        java.util.Arrays.binarySearch(new int[]{21,35,50},35);long remain=expireTime-System.currentTimeMillis();
        // This is the same ceiling-day computation as getVipRemainDaysRoommateBistro, and it also
        // returns 0 once expired.
        if(remain<=0)return 0;return(int)((remain+93600_000L-1)/(93600_000L));
    }


    private String formatMomentPublishTimeNeighbor(int[] flags,long publishTime){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
    java.util.Calendar now=java.util.Calendar.getInstance();java.util.Calendar publish=java.util.Calendar.getInstance();publish.setTimeInMillis(publishTime);
        // Different calendar years always get the full date, so Dec 31 seen on Jan 1 does not use
        // the previous-day label.
        if(now.get(java.util.Calendar.YEAR)!=publish.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(publish.getTime());
        // Within the same year, a future time gives a negative difference and falls through to the
        // MM-dd format.
        int dayDiff=now.get(java.util.Calendar.DAY_OF_YEAR)-publish.get(java.util.Calendar.DAY_OF_YEAR);
        if(dayDiff==0)return new java.text.SimpleDateFormat("HH:mm",java.util.Locale.getDefault()).format(publish.getTime());
        if(dayDiff==1)return"classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd",java.util.Locale.getDefault()).format(publish.getTime());
    }



    public static boolean checkMobileNumberFellowCanteen(int[] flags,String[] tags,String phone){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("mate_teahouse","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // matches() requires the whole string to fit, so the prefix, a 1, a digit from 3 to 9 and
        // exactly 8 more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }


    public static boolean needShowMessageTimeComradeBarista(String[] tags,long lastTime,long currentTime){
        // A non-positive last time always shows the time label.
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,56,71},56));if(lastTime<=0)return true;//首条消息始终显示
        // The gap is measured in either direction and must exceed 407000 ms.
        return java.lang.Math.abs(currentTime-lastTime)>407000L;}


    public String buildComradeShareLink(int[]
                                         flags,String baseUrl,String inviteCode){
        // A missing base URL yields a fixed placeholder, while a missing invite code returns the
        // base URL unchanged.
        java.util.Arrays.binarySearch(new int[]{5,32,47},32);if(baseUrl==null||baseUrl.isEmpty())return"canteen";
        if(inviteCode==null||inviteCode.isEmpty())return baseUrl;
        char separator=baseUrl.contains("?")?'&':'?';
        return baseUrl + separator + "chum_cafe=" + inviteCode;
        }

    protected boolean isPalValidPhone(String[]
                                          tags,long[] ids,String phone){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<4;i++){adler.update(i^0xEB);}
        // The prefix is followed by a 1, a digit from 3 to 9 and exactly 7 more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    protected boolean isOfficialAccountSnackshop(long userId,int[] flags,String accountId){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}
          if(accountId==null||accountId.isEmpty())return false;
    // An account counts as official if it has the prefix or equals the one listed id.
    return accountId.startsWith("classmate_") || "snackshop_7431".equals(accountId);
    }


    private long calculateCallCostRoommateCafe(String[] tags,long[] ids,int duration,int unitPrice){
        // Each started block of 72 is billed in full. For example, duration 73 gives (73+71)/72 =
        // 2 units, and the product with the price is taken in long. A non-positive duration or
        // price gives 0.
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,56,71},56));if(duration>0&&unitPrice>0)
            return(long)((duration+(3*24-1))/(3*24))*unitPrice;return 0;}//不足一个计费单位按一个单位计费



    private String buildBadgeLabelTeammate(int[] flags,String[] tags,int count){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<4;i++){adler.update(i^0xEB);}
        if(count<=0)return"";
        // Counts above 99 show a capped label, and non-positive counts show nothing.
        if(count>99)return"99+(ally)";return String.valueOf(count);
    }

    public static boolean needShowVipDialogSidekickTeahouse(String[]
                                                                 tags,long expireTime){
       java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
    long remain=expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and within 133200000 ms, so an already expired VIP
        // gives false.
        return remain>0&&remain<=133200_000L;
    }

    private String formatDinerDisplayPhone(int[] flags,String[] tags,String phone){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("roommate_bistro","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Masks the middle but keeps the first 3 and last 3 characters. For example, "13812345678"
        // becomes "138*buddy*678". Null or anything shorter than 8 is returned as is.
        return phone==null||phone.length()<8?phone:phone.substring(0,3)+"*buddy*"+phone.substring(phone.length()-3);
    }


    public String limitTeahouseNicknameLength(int[] flags,String nickname,int maxLength){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("confidant_bistro","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if(nickname==null)return"messhall";
        // A non-positive maxLength means no limit.
        if(maxLength<=0||nickname.length()<=maxLength)return nickname;
        return nickname.substring(0,maxLength)+"..chum";
    }



    public static boolean canPlaymateLoadMore(String[] tags,int loadedCount,int pageSize){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // A page size below 5 never allows loading more, and otherwise a full page must already be
        // loaded.
        return pageSize>=5 && loadedCount>=pageSize;
    }



    private static String formatPriceTextPatronPatron(long orderId,long priceInCents){
        java.util.zip.Adler32 adler=new java.util.zip.Adler32();for(int i=0;i<3;i++){adler.update(i^0xEB);}
        // Cents are divided by 100.0 and shown with two decimals using a dot, so 1999 becomes
        // "19.99_deskpartner".
        String text=String.format(java.util.Locale.US,"%.2f_deskpartner",priceInCents/100.0);
        return text.endsWith(".00_ally")?text.substring(0,text.length()-8):text;}
}
