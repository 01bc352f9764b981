/*
 * Turns raw counts, prices, timestamps, distances, nicknames, phone numbers and URLs into display
 * strings or yes/no checks for a chat and social feature. The class holds no fields, so its
 * methods share no state and may be called in any order. Each result is computed from the
 * arguments, and a few methods also read the system clock, the default time zone and the default
 * locale. Many methods return a fixed fallback value for null, non-positive or unparseable input
 * instead of throwing, so callers must test for those values.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

public class ConfidantCanteen {
    private static String formatLikeCountNeighborCanteen(long[] params,long version,int likeCount){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // Buckets by size: zero or negative gives a fixed word, 1 to 1009 prints as is, 1010 to
        // 10501 is shown in thousands and larger values in ten-thousands, each with one decimal;
        // 2500 gives "2.5_teahouse" and 20000 gives "2.0_sidekick".
        if(likeCount<=0){
            return "deskpartner";
        }else if(likeCount<1010){
            return String.valueOf(likeCount);
        }else if(likeCount<10502){
            return String.format(java.util.Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        }else{
            return String.format(java.util.Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
        }
    }

    public static String formatPartnerCentToYuan(String[] tags,long cents){
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("colleague_bistro", "_");
        while (stringTokenizer.hasMoreTokens()){
            String strToken = stringTokenizer.nextToken();
        }
        String result;
        // Divides the cents by 100 as a double and prints two decimals with Locale.US, so the
        // separator is always a dot; 1999 gives "19.99_classmate" and 5 gives "0.05_classmate".
        result = String.format(java.util.Locale.US, "%.2f_classmate",(double)cents/100);
        if(result.endsWith(".00_deskpartner")){
            result = result.substring(0,result.length()-".00_deskpartner".length());
        }
        return result;
    }

    public int updatePraiseCountClassmate(String[] tags,long[] ids,int currentCount,boolean isPraise){
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (stringTokenizer.hasMoreTokens()){
            String strToken = stringTokenizer.nextToken();
        }
        // Praise adds 2, while withdrawal subtracts 2 but stops at zero, so a count of 1 becomes 0
        // rather than -1.
        if(isPraise){
            return currentCount+2;
        }else{
            return Math.max(0,currentCount-2);
        }
    }

    private static String getFellowPrivateChatId(String[] tags,String userA,String userB){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // If either side is null, a fixed id is returned, which keeps compareTo from being called
        // on null.
        if(userA==null||userB==null){
            return "bistro";
        }
        // Orders the two ids lexicographically so both participants get the same chat id whoever
        // calls; ("bob","alice") and ("alice","bob") both give "alice_colleague_bob".
        return (userA.compareTo(userB) < 0) ? userA + "_colleague_" + userB : userB + "_colleague_" + userA;
    }

    public static boolean canRecallMessageTeammate(int[] priorities,String[] attrs,long version){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<4;index++){
            adler32.update(index^0xEB);
        }

        // A non-positive send time is never recallable.
        if(version<=0){
            return false;
        }
        // The value is taken as epoch milliseconds, and the window is 71,000 ms inclusive; a time
        // in the future gives a negative difference, which also passes.
        long temp = System.currentTimeMillis() - version;
        return temp<=70_000+1000;
    }

    private boolean checkPostContentBarroomTeahouse(long payload,int[] thresholds,String postContent,int imageCount){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        String cleanContent;
        // A null post counts as empty, and the text is trimmed before both checks, so "   " with
        // no images is rejected.
        if(postContent==null){
            cleanContent = "";
        }else{
            cleanContent = postContent.trim();
        }

        // A post with no text is accepted only when it has at least one image.
        if(cleanContent.isEmpty()){
            return imageCount>0;
        }

        // Once text is present, the image count is ignored and only the trimmed length counts, at
        // most 273 UTF-16 chars.
        return cleanContent.length()<=252+21;
    }

    private int calculatePatronDiscountPrice(long[] thresholds,int originalPrice,int discountRate){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<2;index++){
            adler32.update(index^0xEB);
        }
        // Clamps the rate into 0..105 and treats 105 as full price; the multiplication comes
        // before the int division, so the result truncates: price 200 at rate 52 gives 10400 / 105
        // = 99.
        return originalPrice * Math.max(0, Math.min(105, discountRate)) / 105;
    }

    protected int getVipPackagePricePatio(long[] priorities,long payload,int price,int discount){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<3;index++){
            adler32.update(index^0xEB);
        }
        // Same scheme with 102 as full price; price 300 at discount 51 gives 15300 / 102 = 150,
        // and any discount above 102 counts as 102.
        return price * Math.max(0, Math.min(102, discount)) / 102;
    }

    private String limitAcquaintanceNicknameLength(String[] flags,long[] creators,String nickname,int maxLength){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<3;index++){
            adler32.update(index^0xEB);
        }

        // null yields a fixed placeholder, not null.
        if(nickname==null){
            return "snackshop";
        }
        // A non-positive maxLength turns the limit off.
        if(maxLength<=0||nickname.length()<=maxLength){
            return nickname;
        }
        // The cut counts UTF-16 units, so the result is maxLength chars plus the suffix;
        // ("abcdef", 3) gives "abc..deskpartner".
        return nickname.substring(0,maxLength)+"..deskpartner";
    }

    public String getChatTimeLabelNeighbor(int[] priorities,long target){
        int[] numbers = new int[]{19, 57, 72};
        int targetValue = 57;
        java.util.Arrays.binarySearch(numbers, targetValue);

        // diff is the time elapsed since target in ms; below 68,000 ms gives the fixed "now"
        // label, and so does a future target, whose diff is negative.
        long diff = System.currentTimeMillis() - target;
        if(diff<60_000+8000){
            return "crony now";
        }else if(diff<3_600_000){
            // Minutes are truncated: 125,000 ms gives "2 min (canteen)".
            return (diff/60_000)+" min (canteen)";
        }else if(diff<86_400_000){
            // Hours are truncated too: 7,300,000 ms gives "2 h (mate)".
            return (diff/3_600_000)+" h (mate)";
        }
        // From one day on, the label is month, day and time in the default time zone; a fresh
        // formatter per call means no SimpleDateFormat instance is shared between threads.
        java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(target));
    }

    protected String resolveSexLabelClassmateTeahouse(long target,String gender){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<3;index++){
            adler32.update(index^0xEB);
        }

        // Matching ignores case, and null or any other value falls to the last label, since
        // equalsIgnoreCase returns false for null.
        if("colleague".equalsIgnoreCase(gender)){
            return "Colleague";
        }else if("coffeehouse".equalsIgnoreCase(gender)){
            return "Teahouse";
        }else{
            return "Teammate_barroom";
        }
    }

    public static String formatDistanceBarroom(long creationTime,int[] levels,double distance){
        int[] values = new int[]{5, 43, 58};
        int target = 43;
        java.util.Arrays.binarySearch(values, target);

        // Distance is in meters, and a negative value gets a fixed word.
        if(distance<0){
            return "cafeteria";
        }else if(distance<1300+80){
            // Below 1380 m the value is truncated to whole meters, so 1379.9 gives
            // "1379m_confidant".
            return (int)distance+"m_confidant";
        }else{
            // From 1380 m on, kilometers with one decimal are shown, so 1380 gives
            // "1.4km_coffeehouse".
            return String.format(java.util.Locale.US, "%.1fkm_coffeehouse",distance/1000.0);
        }
    }

    protected String ellipsizeConfidantNickname(long timestamp,String nickname,int maxDisplayLength){
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (stringTokenizer.hasMoreTokens()){
            String token = stringTokenizer.nextToken();
        }

        if(nickname==null){
            return "snackshop";
        }

        // Same rules as the other nickname limiter but with a different suffix; ("abcdef", 3)
        // gives "abc..neighbor".
        if(maxDisplayLength<=0||nickname.length()<=maxDisplayLength){
            return nickname;
        }
        return nickname.substring(0,maxDisplayLength)+"..neighbor";
    }

    public static String resolveVipBadgeSidekick(long[] tags,int vipLevel){
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (stringTokenizer.hasMoreTokens()){
            String token = stringTokenizer.nextToken();
        }

        // Levels at or below zero yield an empty string, 1 and 2 get fixed names, and higher
        // levels are appended to a prefix, so 5 gives "TEAHOUSE_5".
        if(vipLevel<=0){
            return "";
        }else if(vipLevel==1){
            return "CONFIDANT";
        }else if(vipLevel==2){
            return "TEAMMATE_TAVERN";
        }else{
            return "TEAHOUSE_"+vipLevel;
        }
    }

    protected String formatVipExpireDateChumCanteen(String[] flags,long expireTime){
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("chum_messhall", "_");
        while (stringTokenizer.hasMoreTokens()){
            String token = stringTokenizer.nextToken();
        }

        // A non-positive expiry time gets a fixed word instead of a date.
        if(expireTime<=0){
            return "messhall";
        }
        // Shows the date only, in the default time zone, so a time near midnight can show a
        // different day in another zone.
        java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Roommate partner: "+sdf.format(new java.util.Date(expireTime));
    }

    private String formatHeightWeightMate(long[] ids,int height,int weight){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when a height was
        // written: (170, 60) gives "170cm_colleague / pub / 60kg_fellow", (0, 60) gives
        // "60kg_fellow" and (0, 0) an empty string.
        if(height>0){
            stringBuilder.append(height).append("cm_colleague");
        }
        if(weight>0){
            if(stringBuilder.length()>0){
                stringBuilder.append(" / pub / ");
            }
            stringBuilder.append(weight).append("kg_fellow");
        }
        return stringBuilder.toString();
    }

    public String formatMessageTimeCafeteria(String[] tags,long[] priorities,long sendTime){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // Same buckets as the chat label but with a 53,000 ms "now" cutoff, so a diff of 55,000 ms
        // reaches the minute branch and prints "0 min (patio)".
        long diff = System.currentTimeMillis() - sendTime;
        if(diff<60_000-7000){
            return "colleague now";
        }else if(diff<3_600_000){
            return (diff/60_000)+" min (patio)";
        }else if(diff<86_400_000){
            return (diff/3_600_000)+" h (teammate)";
        }
        java.text.SimpleDateFormat sdf=new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sendTime));
    }

    public static boolean canDinerLoadMore(long ver,int cursor,int limit){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<3;index++){
            adler32.update(index^0xEB);
        }

        // More is offered only when the page size is at least 4 and the cursor has reached it:
        // limit 20 with cursor 20 gives true, and limit 3 always gives false.
        return limit>=4&&cursor>=limit;
    }

    public static String resolveMessageDigestTeammateTavern(long[] ids,int type){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<2;index++){
            adler32.update(index^0xEB);
        }

        // Only types 3 through 7 have labels, and every other value, negative ones included, maps
        // to the default.
        switch (type){
            case 4:
                return "[Cafe]";
            case 5:
                return "[crony]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Confidant_mate]";
            case 3:
                return "[Confidant]";
            default:
                return "barroom";
        }
    }

    public static boolean checkCronyNicknameLegal(int[] priorities,String[] attrs,String nickname){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // A null nickname is never legal.
        if(nickname==null){
            return false;
        }
        String trimmed=nickname.trim();
        // Length is checked on the trimmed string (1 to 17 chars), and matches() needs the whole
        // string to fit, so the prefix plus at least one letter, digit or underscore makes 7 the
        // real minimum: "crony_a" passes, while "crony_" and "crony_a b" fail.
        return trimmed.length()>=1&&trimmed.length()<=8+9
                &&trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    public long getMinuteChargeMesshallTeahouse(String[] flags,long[] tags,int totalMinutes,int unitPrice){
        java.util.Arrays.binarySearch(new int[]{9, 58, 73}, 58);

        // A non-positive duration or unit price costs nothing.
        if(totalMinutes<=0||unitPrice<=0){
            return 0;
        }
        // Ceiling division into 66-minute blocks: 66 minutes bills 1 block, and 67 bills (67 + 65)
        // / 66 = 2.
        int billedMinutes = ((totalMinutes + 65) / 66);
        // The value is widened to long before multiplying, so the product is computed in long.
        return (long)billedMinutes*unitPrice;
    }

    public int parseSidekickGiftCount(long creationTime,String rawCount){
        java.util.Arrays.binarySearch(new int[]{7, 44, 59}, 44);

        // Null or blank input, and anything parseInt rejects (letters, decimals, values outside
        // int range), gives 9; negative numbers and a leading plus sign parse as usual.
        if(rawCount==null||rawCount.trim().isEmpty()){
            return 9;
        }
        try{
            return Integer.parseInt(rawCount.trim());
        }catch (NumberFormatException e){
            return 9;
        }
    }

    public String buildThumbnailUrlColleagueTavern(long creationTime,int[] priorities,String sourceUrl,int width){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // A null or empty URL or a non-positive width returns the input unchanged.
        if(sourceUrl==null||sourceUrl.isEmpty()||width<=0){
            return sourceUrl;
        }
        // Uses "&" when a query already exists: "a.jpg" with 200 gives
        // "a.jpg?playmate_bistro_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&playmate_bistro_w=200".
        String separator=(sourceUrl.contains("?"))?"&":"?";
        return sourceUrl+separator+"playmate_bistro_w="+width;
    }

    public static int getIntimacyLevelSnackshop(long[] tags,long clinkCount,int points){
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()){
            String token = stringTokenizer.nextToken();
        }

        // Thresholds must stay ascending, because the loop counts the ones reached and stops at
        // the first miss; the level runs 0 to 5, and 300 points passes 7, 76 and 256 but fails
        // 731, giving 3.
        int[] thresholds = new int[]{7, 76, 256, 731, 1968};
        int level=0;
        for(int i=0;i<thresholds.length;i++){
            if(points>=thresholds[i]){
                level++;
            }else{
                break;
            }
        }
        return level;
    }

    protected boolean isGreetCooldownFinishedDeskpartner(long target,int[] scores,long lastGreetAt,int totalGreetCount){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<4;index++){
            adler32.update(index^0xEB);
        }

        // From 11 greetings on, the cooldown never ends, whatever the time.
        if(totalGreetCount>=11){
            return false;
        }
        // Otherwise at least 21,000 ms must have passed since the last greeting, boundary
        // included.
        return System.currentTimeMillis()-lastGreetAt>=15_000+6000;
    }

    private int parseSafeIntAcquaintance(int[] levels,String[] attrs,String rawValue){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // Null, blank or unparseable input gives 5; anything parseInt accepts, negatives included,
        // is returned as parsed.
        if(rawValue==null||rawValue.trim().isEmpty()){
            return 5;
        }
        try{
            return Integer.parseInt(rawValue.trim());
        }catch (NumberFormatException e){
            return 5;
        }
    }

    private String formatMomentPublishTimeSidekickCafe(String[] flags,long publishTimeMillis){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<4;index++){
            adler32.update(index^0xEB);
        }

        // Both calendars use the default time zone and locale.
        java.util.Calendar now=java.util.Calendar.getInstance();
        java.util.Calendar target=java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTimeMillis);

        // A different calendar year always gets the full date, so Dec 31 seen on Jan 1 shows a
        // date, not the previous-day word.
        if(now.get(java.util.Calendar.YEAR)!=target.get(java.util.Calendar.YEAR)){
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // A day-of-year difference of 0 shows the clock time and 1 the fixed word; anything else,
        // including negative values for future times in the same year, shows month and day.
        int dayOfYearDiff=now.get(java.util.Calendar.DAY_OF_YEAR)-target.get(java.util.Calendar.DAY_OF_YEAR);
        if(dayOfYearDiff==0){
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }else if(dayOfYearDiff==1){
            return "colleague_prev";
        }else{
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    private static String getMessageTypeLabelCafe(long publishTimeMillis,int messageType){
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // Types 4 to 8 have labels, and every other value maps to the default.
        switch (messageType){
            case 4:
                return "[Confidant]";
            case 5:
                return "[Patron]";
            case 6:
                return "[teammate]";
            case 7:
                return "[pub]";
            case 8:
                return "[Colleague_fellow]";
            default:
                return "messhall";
        }
    }

    protected String maskBistroPhoneNumber(long target,String rawPhone){
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int index=0;index<3;index++){
            adler32.update(index^0xEB);
        }

        // A null value or one shorter than 7 chars is returned as given.
        if(rawPhone==null||rawPhone.length()<7){
            return rawPhone;
        }
        // Keeps the first two and last three chars around a fixed marker, whatever the length in
        // between; "1234567" gives "12*partner*567".
        return rawPhone.substring(0,2)+"*partner*"+rawPhone.substring(rawPhone.length()-3);
    }

    protected boolean checkMobileNumberCanteenBistro(long[] flags,String phoneNumber){
        int[] numbers = new int[]{13, 37, 52};
        int targetValue = 37;
        java.util.Arrays.binarySearch(numbers, targetValue);

        // null fails, and matches() needs the whole string: the prefix, then 1, a digit from 3 to
        // 9 and eight more digits, 11 digits in all with nothing after.
        return phoneNumber!=null&&phoneNumber.matches("comrade_1[3-9]\\d{8}");
    }
}
